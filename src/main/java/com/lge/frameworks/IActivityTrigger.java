/*
 * Defines a Binder interface that sends activity names across processes as one-way notices of an
 * activity starting or resuming. Stub.onTransact checks the interface token and hands the name to
 * the matching method a subclass implements. asInterface returns the in-process object when one is
 * registered under the descriptor, otherwise a Proxy that parcels the token and name and sends
 * them without waiting. Both sides must share the descriptor and transaction codes.
 */
package com.lge.frameworks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * WM trigger interface
 */
public interface IActivityTrigger extends IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements IActivityTrigger {
		private static final String DESCRIPTOR = "com.lge.frameworks.IActivityTrigger";

		/** Construct the stub and attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.lge.frameworks.IActivityTrigger
		 * interface, generating a proxy if needed.
		 */
		public static IActivityTrigger asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A non-null result means the Binder lives in this process, so calls skip parceling
			// entirely.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IActivityTrigger))) {
				return ((IActivityTrigger) iin);
			}
			return new Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_activityStarting: {
				// Rejects parcels whose leading token differs from the descriptor the Proxy writes
				// first.
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				this.activityStarting(_arg0);
				return true;
			}
			case TRANSACTION_activityResuming: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				this.activityResuming(_arg0);
				return true;
			}
			}
			// Other codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IActivityTrigger {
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

			@Override
			public void activityStarting(String activityName)
					throws RemoteException {
				Parcel _data = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(activityName);
					// One-way, so no reply parcel is passed and the call returns without waiting
					// for the receiver to run.
					mRemote.transact(Stub.TRANSACTION_activityStarting, _data,
							null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void activityResuming(String activityName)
					throws RemoteException {
				Parcel _data = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(activityName);
					mRemote.transact(Stub.TRANSACTION_activityResuming, _data,
							null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

		}

		/**
		 * Proxy and Stub must agree on each code; these offsets from FIRST_CALL_TRANSACTION fix
		 * which method each number selects.
		 */
		static final int TRANSACTION_activityStarting = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_activityResuming = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	public void activityStarting(String activityName) throws RemoteException;

	public void activityResuming(String activityName) throws RemoteException;

}
