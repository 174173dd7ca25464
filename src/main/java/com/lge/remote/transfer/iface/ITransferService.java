/*
 * Defines the binder contract between a client and a transfer service. The service side registers
 * callbacks, scans for and lists devices, reports an int state, and starts, stops or cancels
 * transfers that are identified by two strings and a list of URIs. Stub is the service side:
 * onTransact reads each incoming parcel, calls the abstract method that matches the transaction
 * code and writes the result into the reply. Proxy is the client side: it writes the same
 * arguments in the same order, sends them with the same code and reads the reply back. The
 * transaction codes and the write and read order in each pair of methods must match exactly.
 */
package com.lge.remote.transfer.iface;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method can throw RemoteException, because on the client side each call crosses a process
 * boundary through Proxy.
 */
public interface ITransferService extends IInterface {
	/**
	 * A service implementation extends this class and supplies the interface methods. The
	 * constructor attaches the descriptor, so queryLocalInterface on this binder returns the
	 * object itself.
	 */
	public static abstract class Stub extends Binder implements ITransferService {
		/**
		 * Every proxy call writes this string as the interface token, and every onTransact case
		 * checks it with enforceInterface. Both sides must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.lge.remote.transfer.iface.ITransferService";
		/**
		 * Each code pairs one proxy method with one onTransact case, and the values 1 to 11 are
		 * all distinct. If a code changes on only one side, calls reach the wrong method or fall
		 * through to Binder's default handling.
		 */
		static final int TRANSACTION_cancel = 9;
		static final int TRANSACTION_getDevices = 5;
		static final int TRANSACTION_getState = 4;
		static final int TRANSACTION_register = 1;
		static final int TRANSACTION_scan = 3;
		static final int TRANSACTION_startTransfer = 6;
		static final int TRANSACTION_startUpload = 7;
		static final int TRANSACTION_stopAll = 10;
		static final int TRANSACTION_stopTransfer = 8;
		static final int TRANSACTION_terminate = 11;
		static final int TRANSACTION_unregister = 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. If the binder lives in this process and its local
		 * interface implements this type, the object is returned directly and no parcels are used.
		 * Otherwise the binder is wrapped in a Proxy, so every call goes through transact.
		 */
		public static ITransferService asInterface(IBinder obj) {
			ITransferService retPackageRequest = null;
			if (obj != null) {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				if (iin != null && (iin instanceof ITransferService)) {
					retPackageRequest = (ITransferService) iin;
				} else {
					retPackageRequest = new ITransferService.Stub.Proxy(obj);
				}
			}

			return retPackageRequest;
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * INTERFACE_TRANSACTION is answered first by writing the descriptor, before any token
		 * check. Every other known code enforces the token, reads the arguments, calls the method,
		 * and writes the no-exception marker before the result. The marker comes first because the
		 * proxy calls readException before reading a value.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			}

			// True when the code was handled here. Unknown codes take the value that
			// Binder.onTransact returns.
			boolean _result;

			switch (code) {
			case TRANSACTION_register: {
				data.enforceInterface(DESCRIPTOR);

				// The callback arrives as a raw binder and is wrapped by the callback stub. A null
				// binder yields a null callback.
				ITransferCallback _arg0 = ITransferCallback.Stub
						.asInterface(data.readStrongBinder());

				register(_arg0);
				reply.writeNoException();
				_result = true;
				break;
			}

			case TRANSACTION_unregister: {
				data.enforceInterface(DESCRIPTOR);

				ITransferCallback _arg0 = ITransferCallback.Stub
						.asInterface(data.readStrongBinder());

				unregister(_arg0);
				reply.writeNoException();
				_result = true;
				break;
			}

			case TRANSACTION_scan: {
				data.enforceInterface(DESCRIPTOR);

				boolean _result_addDevice = scan();
				reply.writeNoException();
				// A boolean travels as an int, 1 or 0. The proxy turns any nonzero int into true.
				reply.writeInt(_result_addDevice ? 1 : 0);
				_result = true;
				break;
			}

			case TRANSACTION_getState: {
				data.enforceInterface(DESCRIPTOR);

				int _result_getState = getState();
				reply.writeNoException();
				reply.writeInt(_result_getState);

				_result = true;
				break;
			}

			case TRANSACTION_getDevices: {
				data.enforceInterface(DESCRIPTOR);

				List<RemoteDeviceInfo> _result_getDevices = getDevices();
				reply.writeNoException();
				// Each element is written through RemoteDeviceInfo.writeToParcel. The proxy
				// rebuilds the list with RemoteDeviceInfo.CREATOR.
				reply.writeTypedList(_result_getDevices);

				_result = true;
				break;
			}

			case TRANSACTION_startTransfer: {
				data.enforceInterface(DESCRIPTOR);

				// The read order is transferID, deviceID, then the URI list, which is the order
				// the proxy writes them. startUpload and cancel use the same layout.
				String _arg0 = data.readString();

				String _arg1 = data.readString();

				// Each Uri is rebuilt with Uri.CREATOR.
				java.util.List<android.net.Uri> _arg2 = data
						.createTypedArrayList(android.net.Uri.CREATOR);

				boolean _result_startTransfer = startTransfer(_arg0, _arg1,
						_arg2);
				reply.writeNoException();
				reply.writeInt(_result_startTransfer ? 1 : 0);
				_result = true;
				break;
			}

			case TRANSACTION_startUpload: {
				data.enforceInterface(DESCRIPTOR);

				String _arg0 = data.readString();

				String _arg1 = data.readString();

				java.util.List<android.net.Uri> _arg2 = data
						.createTypedArrayList(android.net.Uri.CREATOR);

				boolean _result_startUpload = startUpload(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result_startUpload ? 1 : 0);
				_result = true;
				break;
			}

			// Unlike startTransfer and cancel, this call carries only the two strings and no URI
			// list.
			case TRANSACTION_stopTransfer: {
				data.enforceInterface(DESCRIPTOR);

				String _arg0 = data.readString();

				String _arg1 = data.readString();

				boolean _result_stopTransfer = stopTransfer(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result_stopTransfer ? 1 : 0);
				_result = true;
				break;
			}

			case TRANSACTION_cancel: {
				data.enforceInterface(DESCRIPTOR);

				String _arg0 = data.readString();

				String _arg1 = data.readString();

				java.util.List<android.net.Uri> _arg2 = data
						.createTypedArrayList(android.net.Uri.CREATOR);

				boolean _result_cancel = cancel(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result_cancel ? 1 : 0);
				_result = true;
				break;
			}

			case TRANSACTION_stopAll: {
				data.enforceInterface(DESCRIPTOR);

				boolean _result_stopAll = stopAll();
				reply.writeNoException();
				reply.writeInt(_result_stopAll ? 1 : 0);
				_result = true;
				break;
			}

			case TRANSACTION_terminate: {
				data.enforceInterface(DESCRIPTOR);

				boolean _result_terminate = terminate();
				reply.writeNoException();
				reply.writeInt(_result_terminate ? 1 : 0);
				_result = true;
				break;
			}

			// Codes that are not matched above go to Binder's default handling.
			default:
				_result = super.onTransact(code, data, reply, flags);
			}
			return _result;
		}

		/**
		 * Holds the remote binder. Each method obtains two pooled parcels, writes the token and
		 * then the arguments, and calls transact with flags 0, so it waits for the reply.
		 * readException rethrows an exception the service reported before any result is read. The
		 * finally block recycles both parcels even when transact or readException throws.
		 */
		private static class Proxy implements ITransferService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			/* Common API */
			public void register(ITransferCallback callback)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder. The stub turns it back into a null
					// callback.
					_data.writeStrongBinder(callback != null ? callback
							.asBinder() : null);

					mRemote.transact(TRANSACTION_register, _data, _reply, 0);
					_reply.readException();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unregister(ITransferCallback callback)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callback != null ? callback
							.asBinder() : null);

					mRemote.transact(TRANSACTION_unregister, _data, _reply, 0);
					_reply.readException();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean scan() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					mRemote.transact(TRANSACTION_scan, _data, _reply, 0);
					_reply.readException();

					// A nonzero int means true, matching the 1 or 0 the stub writes.
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

				return _result;
			}

			public int getState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					mRemote.transact(TRANSACTION_getState, _data, _reply, 0);
					_reply.readException();

					_result = _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public List<RemoteDeviceInfo> getDevices() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				List<RemoteDeviceInfo> _result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					mRemote.transact(TRANSACTION_getDevices, _data, _reply, 0);
					_reply.readException();

					// A list that the service wrote as null arrives here as null, not as an empty
					// list.
					_result = _reply
							.createTypedArrayList(RemoteDeviceInfo.CREATOR);

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean startTransfer(String transferID, String deviceID,
					List<Uri> xlist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(transferID);
					_data.writeString(deviceID);
					// Arguments are written in the order the stub reads them: transferID,
					// deviceID, then the typed URI list.
					_data.writeTypedList(xlist);

					mRemote.transact(TRANSACTION_startTransfer, _data, _reply,
							0);
					_reply.readException();

					_result = 0 != _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean startUpload(String transferID, String deviceID,
					List<Uri> xlist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(transferID);
					_data.writeString(deviceID);
					_data.writeTypedList(xlist);

					mRemote.transact(TRANSACTION_startUpload, _data, _reply, 0);
					_reply.readException();

					_result = 0 != _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean stopTransfer(String transferID, String deviceID)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(transferID);
					_data.writeString(deviceID);

					// Only the two IDs are sent. The stub reads exactly two strings for this code.
					mRemote.transact(TRANSACTION_stopTransfer, _data, _reply, 0);
					_reply.readException();

					_result = 0 != _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean cancel(String transferID, String deviceID,
					List<Uri> xlist) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(transferID);
					_data.writeString(deviceID);
					_data.writeTypedList(xlist);


					mRemote.transact(TRANSACTION_cancel, _data, _reply, 0);
					_reply.readException();

					_result = 0 != _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean stopAll() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					mRemote.transact(TRANSACTION_stopAll, _data, _reply, 0);
					_reply.readException();

					_result = 0 != _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean terminate() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					mRemote.transact(TRANSACTION_terminate, _data, _reply, 0);
					_reply.readException();

					_result = 0 != _reply.readInt();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
	
	//Common
	public void register(ITransferCallback callback) throws RemoteException;
	/**
	 * Removes a callback that was earlier passed to register. It is sent the same way, as the
	 * callback's binder.
	 */
	public void unregister(ITransferCallback callback) throws RemoteException;
	public boolean scan() throws RemoteException;
	public int getState() throws RemoteException;
	/**
	 * The stub writes this list with writeTypedList, and the proxy rebuilds it with
	 * RemoteDeviceInfo.CREATOR.
	 */
	public List<RemoteDeviceInfo> getDevices() throws RemoteException;
	
	//transfer
	public boolean startTransfer(String transferID, String deviceID, List<Uri> uriList) throws RemoteException;
	/**
	 * Same arguments and wire layout as startTransfer, but sent under its own transaction code.
	 */
	public boolean startUpload(String transferID, String deviceID, List<Uri> uriList) throws RemoteException;
	public boolean stopTransfer(String transfferID, String deviceID) throws RemoteException;
	
	//cancel
	public boolean cancel(String transferID, String deviceID, List<Uri> uriList) throws RemoteException;
	/**
	 * Takes no arguments. The result crosses as an int, 1 or 0.
	 */
	public boolean stopAll() throws RemoteException;

	//terminate
	public boolean terminate() throws RemoteException;
}
