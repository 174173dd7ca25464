/*
 * Defines a Binder interface for sending FeliCa commands to a service in another process, with the
 * usual Stub and Proxy pair. A client gets an IFeliCaManager from Stub.asInterface and calls a cmd
 * method on the Proxy. The Proxy writes the interface token and arguments into a Parcel and sends
 * them with a transaction code. The service's Stub subclass decodes them in onTransact, calls its
 * own implementation and writes back a status plus any filled arrays. Array parameters act as
 * output buffers: only their length crosses to the service, and the results are copied back into
 * the caller's array.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * NFC stack interface for other modules on system
 */
public interface IFeliCaManager extends IInterface {
    /**
     * The array is an output buffer, like the String arrays below: the caller allocates it at the
     * size it wants filled, its incoming contents are never sent, and after the call it holds the
     * bytes the service wrote.
     */
    public boolean cmdEXTIDM(byte[] cIDm) throws RemoteException;
    public boolean cmdIDM(final String[] strIDm) throws RemoteException;
    /**
     * Returns the service's int unchanged, unlike the other commands, which reduce the reply to a
     * boolean sent as 1 or 0.
     */
    public int cmdRFIDCK() throws RemoteException;
    public boolean cmdSwitchRange(final String[] strSnss) throws RemoteException;
    public boolean cmdSwitchWrite(int dwSwitch) throws RemoteException;
    public boolean cmdSwitchRead(final String[] strSwitch) throws RemoteException;
	/**
	 * The only command with a float input; it is sent by value with writeFloat and read with
	 * readFloat in the Stub.
	 */
	public boolean cmdFreqCalWrite(float fTargetFrequency) throws RemoteException;
	public boolean cmdFreqCalRead(final String[] strFreq) throws RemoteException;
	public boolean cmdFreqCalRange(final String[] strRange) throws RemoteException;
	public boolean cmdRFRegCalLoad() throws RemoteException;
	public boolean cmdRFRegCalCheck() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IFeliCaManager {       
        /**
         * Interface token written at the front of every request and checked by enforceInterface on
         * arrival, so a Parcel built for another interface is rejected. It also keys the local
         * lookup in asInterface, and it must be identical on both sides.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IFeliCaManager";

        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface return it when the caller shares the service's process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lge.systemservice.core.IFeliCaManager interface,
         * generating a proxy if needed.
         */
        public static IFeliCaManager asInterface(IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the Binder lives in this process, so the object itself is
            // returned and calls skip parceling; otherwise a Proxy forwards each call through
            // transact.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFeliCaManager))) {
                return ((IFeliCaManager) iin);
            }
            return new IFeliCaManager.Stub.Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Runs on the service side for each incoming call. Each case reads arguments in
            // exactly the order the matching Proxy method wrote them, and writes the reply in the
            // order the Proxy reads it.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // The framework's descriptor query is answered without checking an interface
                    // token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_cmdEXTIDM: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only a length arrives: -1 stands for a null array, and any other value sizes
                    // a fresh zero-filled buffer; for example 8 gives new byte[8], which the
                    // implementation fills before it is written back.
                    int size = data.readInt();
                    final byte[] cIDm = size < 0 ? null : new byte[size];
                    boolean _result = this.cmdEXTIDM(cIDm);
                    // The no-exception header must come before the result so that the Proxy's
                    // readException passes and its next readInt lands on the 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    reply.writeByteArray(cIDm);
                    return true;
                }
                case TRANSACTION_cmdIDM: {
                    data.enforceInterface(DESCRIPTOR);
                    int size = data.readInt();
                    // Same length-only scheme: a caller passing String[2] makes the Stub create a
                    // new String[2] of nulls, which the implementation fills and writeStringArray
                    // sends back.
                    final String[] strIDm = size < 0 ? null : new String[size];
                    boolean _result = this.cmdIDM(strIDm);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    reply.writeStringArray(strIDm);
                    return true;
                }
                case TRANSACTION_cmdRFIDCK: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cmdRFIDCK();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cmdSwitchRange: {
                    data.enforceInterface(DESCRIPTOR);
                    int size = data.readInt();
                    final String[] strSnss = size < 0 ? null : new String[size];

                    boolean _result = this.cmdSwitchRange(strSnss);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    reply.writeStringArray(strSnss);
                    return true;
                }
                case TRANSACTION_cmdSwitchWrite: {
                    data.enforceInterface(DESCRIPTOR);
                    // A plain int input; the reply carries only the status, with no array after
                    // it.
                    int dwSwitcht = data.readInt();
                    boolean _result = this.cmdSwitchWrite(dwSwitcht);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_cmdSwitchRead: {
                    data.enforceInterface(DESCRIPTOR);
                    int size = data.readInt();
                    final String[] strSwitcht = size < 0 ? null : new String[size];
                    boolean _result = this.cmdSwitchRead(strSwitcht);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    reply.writeStringArray(strSwitcht);
                    return true;
                }
				case TRANSACTION_cmdFreqCalWrite: {
					data.enforceInterface(DESCRIPTOR);
					// Read with readFloat to match the Proxy's writeFloat; a mismatched read would
					// misinterpret the bytes.
					float fTargetFrequency = data.readFloat();
					boolean _result = this.cmdFreqCalWrite(fTargetFrequency);
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				}
				case TRANSACTION_cmdFreqCalRead: {
					data.enforceInterface(DESCRIPTOR);
					int size = data.readInt();
					final String[] strFreq = size < 0 ? null : new String[size];
					boolean _result = this.cmdFreqCalRead(strFreq);
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					reply.writeStringArray(strFreq);
					return true;
				}
				case TRANSACTION_cmdFreqCalRange: {
					data.enforceInterface(DESCRIPTOR);
					int size = data.readInt();
					final String[] strRange = size < 0 ? null : new String[size];
					boolean _result = this.cmdFreqCalRange(strRange);
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					reply.writeStringArray(strRange);
					return true;
				}
				case TRANSACTION_cmdRFRegCalLoad: {
					data.enforceInterface(DESCRIPTOR);
					boolean _result = this.cmdRFRegCalLoad();
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				}
				case TRANSACTION_cmdRFRegCalCheck: {
					data.enforceInterface(DESCRIPTOR);
					boolean _result = this.cmdRFRegCalCheck();
					reply.writeNoException();
					reply.writeInt(((_result) ? 1 : 0));
					return true;
				}
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Proxy and Stub must
         * be built with the same numbering, so inserting a command in the middle shifts every
         * later code.
         */
        static final int TRANSACTION_cmdEXTIDM = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_cmdIDM = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_cmdRFIDCK = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_cmdSwitchRange = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_cmdSwitchWrite = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_cmdSwitchRead = (IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_cmdFreqCalWrite = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_cmdFreqCalRead = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_cmdFreqCalRange = (IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_cmdRFRegCalLoad = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_cmdRFRegCalCheck = (IBinder.FIRST_CALL_TRANSACTION + 10);

        /**
         * Remote-side IPC proxy class.
         */
        private static class Proxy implements IFeliCaManager
        {
            /**
             * The service's Binder handle; every call goes through it, and asBinder returns it
             * rather than the Proxy.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public boolean  cmdEXTIDM(byte[] cIDm) throws RemoteException {
                // Parcels come from a shared pool and are returned in the finally block even when
                // transact or readException throws, so they must not be used after the call.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the array length is sent, -1 for null; the Stub builds its own buffer
                    // of that size.
                    if (cIDm == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(cIDm.length);
                    }
                    // Flags 0 makes the call synchronous: transact blocks until the Stub has
                    // written the reply.
                    mRemote.transact(TRANSACTION_cmdEXTIDM, _data, _reply, 0);
                    // Rethrows here any exception the service recorded in the reply header, before
                    // any result is read.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                    // The Stub writes back the same array object it allocated, so its length
                    // equals cIDm.length and the bytes are copied into the caller's array in
                    // place.
                    _reply.readByteArray(cIDm);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean cmdIDM(final String[] strIDm) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (strIDm == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(strIDm.length);
                    }
                    mRemote.transact(TRANSACTION_cmdIDM, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                    // Fills strIDm in place with the strings the service wrote; the returned
                    // boolean and the array contents come from the same reply.
                    _reply.readStringArray(strIDm);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cmdRFIDCK() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result = -1;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_cmdRFIDCK, _data, _reply, 0);
                    _reply.readException();
                    // After the exception header, the int result is the only payload in the reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean  cmdSwitchRange(final String[] strSnss) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (strSnss == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(strSnss.length);
                    }
                    mRemote.transact(TRANSACTION_cmdSwitchRange, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                    _reply.readStringArray(strSnss);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean  cmdSwitchWrite(int dwSwitch) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The switch value goes by value as the only argument; the Stub reads it back
                    // with readInt.
                    _data.writeInt(dwSwitch);
                    mRemote.transact(TRANSACTION_cmdSwitchWrite, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean  cmdSwitchRead(final String[] strSwitch) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (strSwitch == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(strSwitch.length);
                    }
                    mRemote.transact(TRANSACTION_cmdSwitchRead, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                    _reply.readStringArray(strSwitch);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
			
			@Override
			public boolean	cmdFreqCalWrite(float fTargetFrequency) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The float is the only argument and follows the interface token directly.
					_data.writeFloat(fTargetFrequency);
					mRemote.transact(TRANSACTION_cmdFreqCalWrite, _data, _reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean	cmdFreqCalRead(final String[] strFreq) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (strFreq == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(strFreq.length);
					}
					mRemote.transact(TRANSACTION_cmdFreqCalRead, _data, _reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
					// The frequency strings are copied into strFreq in place, as with the other
					// array commands.
					_reply.readStringArray(strFreq);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean	cmdFreqCalRange(final String[] strRange) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (strRange == null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(strRange.length);
					}
					mRemote.transact(TRANSACTION_cmdFreqCalRange, _data, _reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
					_reply.readStringArray(strRange);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean	cmdRFRegCalLoad() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The request holds nothing beyond the interface token, and the reply holds
					// only the status.
					mRemote.transact(TRANSACTION_cmdRFRegCalLoad, _data, _reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public boolean	cmdRFRegCalCheck() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_cmdRFRegCalCheck, _data, _reply, 0);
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
}
