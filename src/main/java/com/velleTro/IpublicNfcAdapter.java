/*
 * Lets a client switch an NFC adapter and its reader on or off and read its state over Binder,
 * with both ends in one type. Stub is extended by the service: onTransact reads a transaction
 * code, checks the interface token, calls the matching abstract method and writes a no-exception
 * header followed by the result as an int. Proxy is the client end: each method writes the same
 * token, sends the matching code through transact, rethrows any exception the reply carries and
 * decodes the int. asInterface picks between a local object and a Proxy.
 */
package com.velleTro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpublicNfcAdapter extends IInterface {
	public boolean enable() throws RemoteException;
	public boolean disable() throws RemoteException;
	public boolean readerEnable() throws RemoteException;
	public boolean readerDisable() throws RemoteException;
	/**
	 * The state is a raw int; the Proxy returns whatever the service wrote, with no mapping to
	 * named states.
	 */
	public int getState() throws RemoteException;
	
	public static abstract class Stub extends Binder implements IpublicNfcAdapter{
		/**
		 * Every Proxy call writes this token and every Stub case enforces it, so both ends must
		 * use the same string; asInterface also uses it to find a local implementation.
		 */
		private static final String DESCRIPTOR = "com.velleTro.IpublicNfcAdapter";
		/**
		 * Stub and Proxy share these codes, so renumbering or reordering them on one end alone
		 * routes calls to the wrong method; codes below FIRST_CALL_TRANSACTION are reserved by
		 * Binder, such as INTERFACE_TRANSACTION.
		 */
		static final int TRANSACTION_enable = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_disable = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_readerEnable = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_readerDisable = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 4;
		
		public Stub() {
			// Registering under DESCRIPTOR lets queryLocalInterface hand this object back to
			// callers in the same process.
			attachInterface(this, DESCRIPTOR);
		}
		
		public static IpublicNfcAdapter asInterface(IBinder obj) {
			if (obj == null)
				return null;
			
			// A binder from this process yields the registered object, so calls skip parceling; a
			// remote binder gets wrapped in a Proxy, and a null binder has already returned null.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IpublicNfcAdapter)
				return (IpublicNfcAdapter) iin;
			return new Proxy(obj);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean result;
			boolean value;
			switch (code) {
			// Answers Binder's descriptor query with the interface name.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				result = true;
				break;
			case TRANSACTION_enable:
				// Throws SecurityException unless the incoming parcel starts with DESCRIPTOR,
				// which the Proxy writes first.
				data.enforceInterface(DESCRIPTOR);
				value = this.enable();
				// The header must come before the result because the Proxy calls readException
				// before readInt; a boolean travels as 1 or 0, so true is written as 1 and read
				// back as readInt() != 0.
				reply.writeNoException();
				reply.writeInt(value ? 1 : 0);
				result = true;
				break;
			case TRANSACTION_disable:
				data.enforceInterface(DESCRIPTOR);
				value = this.disable();
				reply.writeNoException();
				reply.writeInt(value ? 1 : 0);
				result = true;
				break;
			case TRANSACTION_readerEnable:
				data.enforceInterface(DESCRIPTOR);
				value = this.readerEnable();
				reply.writeNoException();
				reply.writeInt(value ? 1 : 0);
				result = true;
				break;
			case TRANSACTION_readerDisable:
				data.enforceInterface(DESCRIPTOR);
				value = this.readerDisable();
				reply.writeNoException();
				reply.writeInt(value ? 1 : 0);
				result = true;
				break;
			case TRANSACTION_getState:
				data.enforceInterface(DESCRIPTOR);
				int state = this.getState();
				reply.writeNoException();
				reply.writeInt(state);
				result = true;
				break;
			default:
				// Codes not handled here fall through to Binder's default handling.
				result = super.onTransact(code, data, reply, flags);
			}
			return result;
		}
		
		/**
		 * Holds nothing but the remote binder, so one Proxy per binder is enough.
		 */
		private static class Proxy implements IpublicNfcAdapter {
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			
			public boolean enable() throws RemoteException {
				// Both parcels come from Parcel's pool and are recycled in finally, even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes the call synchronous, so the reply is filled before transact
					// returns.
					mRemote.transact(Stub.TRANSACTION_enable, _data, _reply, 0);
					// Rethrows an exception the service wrote into the reply instead of reading
					// its header as the result.
					_reply.readException();
					result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			
			public boolean disable() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_disable, _data, _reply, 0);
					_reply.readException();
					result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			
			public boolean readerEnable() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_readerEnable, _data, _reply, 0);
					_reply.readException();
					result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			
			public boolean readerDisable() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_readerDisable, _data, _reply, 0);
					_reply.readException();
					result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			
			public int getState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getState, _data, _reply, 0);
					_reply.readException();
					result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
		}
	}
}
