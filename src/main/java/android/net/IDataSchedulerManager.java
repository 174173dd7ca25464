/*
 * Carries four calls to the data scheduler service across a binder: a policy lookup for an app's
 * alarm, an upload of app information, an on/off switch and a query of an alarm's control state.
 * Clients wrap the service binder with Stub.asInterface. Each Proxy method writes the interface
 * token and its arguments into a parcel, sends it synchronously with the method's transaction
 * code, then reads an exception marker and any result. On the service side onTransact reads the
 * same fields in the same order, calls the implementation and writes the reply in the layout the
 * Proxy expects.
 */
package android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * Binder interface of the data scheduler service "lgdatascheduler", used through
 * DataSchedulerManager.
 */
public interface IDataSchedulerManager extends IInterface {
    public DataSchedulerPolicy getPolicy(int uid, String alarm, long repeat, long triggerAt) throws RemoteException;
    public void updateAppInfo(DataSchedulerAppInfo[] appInfos) throws RemoteException;
    public void setDataSchedulerEnabled(boolean enable) throws RemoteException;
    public int getAlarmControlState(int uid, String alarm, long repeat) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IDataSchedulerManager {
        private static final String DESCRIPTOR = "android.net.IDataSchedulerManager";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position, 0 to 3 here. Renumbering
         * one sends the call to a different method on any peer built with the old numbers.
         */
        static final int TRANSACTION_getPolicy = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_updateAppInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setDataSchedulerEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getAlarmControlState = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the Stub constructor
         * registered it in this process, and otherwise a new Proxy each time it is called.
         */
        public static IDataSchedulerManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IDataSchedulerManager) {
                return (IDataSchedulerManager) iin;
            }
            return new IDataSchedulerManager.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    // The four reads mirror the Proxy's write order (int, String, long, long) and
                    // depend on Java evaluating arguments left to right. Swapping the two long
                    // reads would compile and silently pass repeat as triggerAt.
                    DataSchedulerPolicy _result = this.getPolicy(data.readInt(), data.readString(),
                            data.readLong(), data.readLong());
                    reply.writeNoException();
                    // A leading int tells whether a policy follows: 1 and then the policy's own
                    // fields, or 0 alone for null. The Proxy turns a 0 back into null without
                    // reading further.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_updateAppInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the array from the length and the per-element presence markers that
                    // writeTypedArray wrote. A null array or null elements therefore arrive as
                    // null here.
                    this.updateAppInfo(data.createTypedArray(DataSchedulerAppInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setDataSchedulerEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true; the Proxy sends 1 or 0.
                    this.setDataSchedulerEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAlarmControlState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAlarmControlState(data.readInt(), data.readString(), data.readLong());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder, which answers its own standard codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDataSchedulerManager {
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

            public DataSchedulerPolicy getPolicy(int uid, String alarm, long repeat, long triggerAt)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(uid);
                    _data.writeString(alarm);
                    _data.writeLong(repeat);
                    _data.writeLong(triggerAt);
                    mRemote.transact(TRANSACTION_getPolicy, _data, _reply, 0);
                    // readException has to come before the presence int. When the implementation
                    // throws, the service writes the exception in place of the result.
                    _reply.readException();
                    return _reply.readInt() != 0 ? DataSchedulerPolicy.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void updateAppInfo(DataSchedulerAppInfo[] appInfos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the array length and then each element behind a 1/0 presence int; a
                    // null array is written as length -1.
                    _data.writeTypedArray(appInfos, 0);
                    mRemote.transact(TRANSACTION_updateAppInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setDataSchedulerEnabled(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setDataSchedulerEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getAlarmControlState(int uid, String alarm, long repeat) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(uid);
                    _data.writeString(alarm);
                    _data.writeLong(repeat);
                    mRemote.transact(TRANSACTION_getAlarmControlState, _data, _reply, 0);
                    _reply.readException();
                    // The reply holds only the exception marker and this int, in the order
                    // onTransact wrote them.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
