/*
 * Binder plumbing for a remote LED pattern service with seven calls, built like ICliptrayService.
 * Stub unpacks transactions on the service side, Proxy packs calls on the client side, and
 * asInterface chooses between them. Arguments travel in declaration order, with strings and ints
 * written directly and an LGLedRecord sent as a presence flag followed by the record's own Parcel
 * content. Every method returns void, so each reply holds only the exception header.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILEDManager extends IInterface {
    /**
     * rec may be null: the Proxy then sends a 0 flag and the Stub passes null on.
     */
    public void startPattern(String pkgName, int apkVersion, LGLedRecord rec) throws RemoteException;
    public void stopPattern(String pkgName, int pid) throws RemoteException;
    public void updatePattern(String pkgName, int pid, LGLedRecord rec) throws RemoteException;
    public void clearAllPatterns() throws RemoteException;
    public void restartPatterns() throws RemoteException;
    public void updatePatternList(int colorIndex, int color, int priority, int start, int end, int cycle, String pkgName) throws RemoteException;
    public void setBrightnessLed(int dim, int type) throws RemoteException;

    /**
     * A concrete service extends this and implements the seven methods, which onTransact feeds.
     */
    abstract class Stub extends Binder implements ILEDManager {
        /**
         * Must equal the token Proxy writes; enforceInterface in each case rejects a request
         * carrying any other token.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILEDManager";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a binder in this process yields the Stub itself, and any other
         * is wrapped in a Proxy.
         */
        public static ILEDManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILEDManager) {
                return (ILEDManager) iin;
            }
            return new ILEDManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the descriptor query with the string alone, with no token check or
                    // exception header.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startPattern: {
                    data.enforceInterface(DESCRIPTOR);
                    // Values are read in the order Proxy.startPattern writes them: string, int,
                    // then the record.
                    String _pkgName = data.readString();
                    int _apkVersion = data.readInt();
                    // A nonzero flag means a record follows, and CREATOR rebuilds it from the rest
                    // of the Parcel; 0 means the caller passed null and nothing follows.
                    LGLedRecord _rec = data.readInt() != 0 ? LGLedRecord.CREATOR.createFromParcel(data) : null;
                    this.startPattern(_pkgName, _apkVersion, _rec);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopPattern: {
                    data.enforceInterface(DESCRIPTOR);
                    String _pkgName = data.readString();
                    int _pid = data.readInt();
                    this.stopPattern(_pkgName, _pid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updatePattern: {
                    data.enforceInterface(DESCRIPTOR);
                    String _pkgName = data.readString();
                    int _pid = data.readInt();
                    // Same flag-then-record decoding as startPattern, except that the int before
                    // it is pid here instead of apkVersion.
                    LGLedRecord _rec = data.readInt() != 0 ? LGLedRecord.CREATOR.createFromParcel(data) : null;
                    this.updatePattern(_pkgName, _pid, _rec);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearAllPatterns: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearAllPatterns();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restartPatterns: {
                    data.enforceInterface(DESCRIPTOR);
                    this.restartPatterns();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updatePatternList: {
                    data.enforceInterface(DESCRIPTOR);
                    // Six ints and then a string, in exactly the order the Proxy writes them;
                    // reading them in another order would hand, say, the start value to end with
                    // no error raised.
                    int _colorIndex = data.readInt();
                    int _color = data.readInt();
                    int _priority = data.readInt();
                    int _start = data.readInt();
                    int _end = data.readInt();
                    int _cycle = data.readInt();
                    String _pkgName = data.readString();
                    this.updatePatternList(_colorIndex, _color, _priority, _start, _end, _cycle, _pkgName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBrightnessLed: {
                    data.enforceInterface(DESCRIPTOR);
                    // dim is read before type, matching the Proxy.
                    int _dim = data.readInt();
                    int _type = data.readInt();
                    this.setBrightnessLed(_dim, _type);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside these seven fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILEDManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startPattern(String pkgName, int apkVersion, LGLedRecord rec) throws RemoteException {
                // Both Parcels come from the pool, and the finally block returns them even when
                // the transaction throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeInt(apkVersion);
                    // Writes a flag of 1 followed by the record's fields, or 0 alone for null; the
                    // Stub's readInt on the flag decides whether it calls CREATOR.
                    if (rec != null) { _data.writeInt(1); rec.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // Flags 0 make this block until the service has run startPattern and written
                    // its reply.
                    mRemote.transact(Stub.TRANSACTION_startPattern, _data, _reply, 0);
                    // Rethrows an exception the service reported; otherwise it consumes the header
                    // and the call returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopPattern(String pkgName, int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeInt(pid);
                    mRemote.transact(Stub.TRANSACTION_stopPattern, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updatePattern(String pkgName, int pid, LGLedRecord rec) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeInt(pid);
                    // Same encoding as startPattern, so a null rec reaches updatePattern on the
                    // service as null.
                    if (rec != null) { _data.writeInt(1); rec.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_updatePattern, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearAllPatterns() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearAllPatterns, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void restartPatterns() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_restartPatterns, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updatePatternList(int colorIndex, int color, int priority, int start, int end, int cycle, String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order is the contract: the Stub reads colorIndex, color, priority,
                    // start, end, cycle and then pkgName.
                    _data.writeInt(colorIndex);
                    _data.writeInt(color);
                    _data.writeInt(priority);
                    _data.writeInt(start);
                    _data.writeInt(end);
                    _data.writeInt(cycle);
                    _data.writeString(pkgName);
                    mRemote.transact(Stub.TRANSACTION_updatePatternList, _data, _reply, 0);
                    // Checked even though nothing is returned, so exceptions from the service side
                    // reach this caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBrightnessLed(int dim, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(dim);
                    _data.writeInt(type);
                    // setBrightnessLed is FIRST_CALL_TRANSACTION + 6, which is 7 on the wire.
                    mRemote.transact(Stub.TRANSACTION_setBrightnessLed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes run upward from FIRST_CALL_TRANSACTION, which is 1, in declaration order, so
         * startPattern is 1; the Stub's switch and the Proxy's transact calls must use these same
         * constants.
         */
        static final int TRANSACTION_startPattern = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_stopPattern = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updatePattern = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_clearAllPatterns = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_restartPatterns = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_updatePatternList = IBinder.FIRST_CALL_TRANSACTION + 5;
        /**
         * The seventh and last code, 7 on the wire.
         */
        static final int TRANSACTION_setBrightnessLed = IBinder.FIRST_CALL_TRANSACTION + 6;
    }
}
