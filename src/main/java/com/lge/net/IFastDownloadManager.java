/*
 * Defines a Binder remote-call contract of twenty-one methods for a download service: status and
 * bandwidth queries, local address get and set, usage counters, start and stop calls, callback
 * registration and a failed-URL record. Stub runs on the service side: onTransact reads the
 * arguments of each numbered transaction from a Parcel, calls the matching abstract method and
 * writes the result back. Proxy runs on the client side and mirrors each method, writing arguments
 * in the same order and reading the reply. asInterface joins the two, handing back the local
 * object when caller and service share a process and a Proxy otherwise. Both sides must agree on
 * the descriptor string, the transaction numbers and the order of fields in every Parcel.
 */
package com.lge.net;

import android.net.LinkAddress;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Contract shared by the service and its clients; every method can throw RemoteException because a
 * call may cross a process boundary and the peer may die.
 */
public abstract interface IFastDownloadManager extends IInterface {
    /**
     * The length travels as a 64-bit long and the MIME type as a possibly null string; the int
     * result is passed back unchanged, so its meaning rests wholly with the implementation.
     */
    public abstract int getFDSEnabled(long contentlength, String mimetype) throws RemoteException;

    public abstract boolean getMobileConnectionStatus() throws RemoteException;

    public abstract boolean getWifiConnectionStatus() throws RemoteException;

    public abstract double getWifiBandwidth() throws RemoteException;

    public abstract double getMobileBandwidth() throws RemoteException;

    public abstract double getAccumulatedWifiBandwidth() throws RemoteException;

    public abstract double getAccumulatedMobileBandwidth() throws RemoteException;

    /**
     * The raw bytes come back as-is; a null array is carried through the Parcel as null, not as an
     * empty array.
     */
    public abstract byte[] getWifiLocalAddress() throws RemoteException;

    public abstract byte[] getMobileLocalAddress() throws RemoteException;

    /**
     * The three ints are sent in the order mask, start, end, and the service receives them in that
     * order; the call returns a single long.
     */
    public abstract long getFDSUsageList(int PDPRidMask, int startIndex, int endIndex) throws RemoteException;

    public abstract boolean getFDSLogEnabled() throws RemoteException;

    /**
     * The array length is not fixed by the contract; whatever length the implementation returns,
     * including null, reaches the caller.
     */
    public abstract double[] getAverageBandwidthCache() throws RemoteException;

    public abstract double[] getPeakBandwidthCache() throws RemoteException;

    /**
     * The flag crosses the wire as an int, 1 for true and 0 for false.
     */
    public abstract void updateFDSUsage(int RID, String packageName, boolean includeMobileTraffic) throws RemoteException;

    /**
     * The address may be null; the Proxy sends a presence flag ahead of it so the service can tell
     * null from a real LinkAddress.
     */
    public abstract void setLocalAddress(int networkType, LinkAddress addr) throws RemoteException;

    /**
     * The timeout is passed as a plain int with no unit or range check on either side of the call.
     */
    public abstract boolean startFDS(int timeout) throws RemoteException;

    public abstract boolean stopFDS(int timeout) throws RemoteException;

    /**
     * The callback is sent as a Binder object, so the service gets a proxy to it when the caller
     * lives in another process.
     */
    public abstract boolean registerFDCallback(IFDCallback cb) throws RemoteException;

    public abstract boolean unregisterFDCallback(IFDCallback cb) throws RemoteException;

    public abstract boolean isMaxBandwidthForOneSession() throws RemoteException;

    public abstract void addFailedUrlHistory(String url) throws RemoteException;

    /**
     * Service-side base class: an implementation extends Stub, fills in the abstract methods, and
     * hands the Stub out as its IBinder. Incoming calls arrive on Binder threads through
     * onTransact.
     */
    public static abstract class Stub extends Binder implements IFastDownloadManager {
        private static final String DESCRIPTOR = "com.lge.net.IFastDownloadManager";
        /**
         * Transaction codes start at 1, the first code free for user calls. A client and a service
         * must use the same number for each method; renumbering one side sends calls to the wrong
         * method or misreads their Parcels.
         */
        static final int TRANSACTION_getFDSEnabled = 1;
        static final int TRANSACTION_getMobileConnectionStatus = 2;
        static final int TRANSACTION_getWifiConnectionStatus = 3;
        static final int TRANSACTION_getWifiBandwidth = 4;
        static final int TRANSACTION_getMobileBandwidth = 5;
        static final int TRANSACTION_getAccumulatedWifiBandwidth = 6;
        static final int TRANSACTION_getAccumulatedMobileBandwidth = 7;
        static final int TRANSACTION_getWifiLocalAddress = 8;
        static final int TRANSACTION_getMobileLocalAddress = 9;
        static final int TRANSACTION_getFDSUsageList = 10;
        static final int TRANSACTION_getFDSLogEnabled = 11;
        static final int TRANSACTION_getAverageBandwidthCache = 12;
        static final int TRANSACTION_getPeakBandwidthCache = 13;
        static final int TRANSACTION_updateFDSUsage = 14;
        static final int TRANSACTION_setLocalAddress = 15;
        static final int TRANSACTION_startFDS = 16;
        static final int TRANSACTION_stopFDS = 17;
        static final int TRANSACTION_registerFDCallback = 18;
        static final int TRANSACTION_unregisterFDCallback = 19;
        static final int TRANSACTION_isMaxBandwidthForOneSession = 20;
        static final int TRANSACTION_addFailedUrlHistory = 21;

        /**
         * Registering this object under the descriptor lets queryLocalInterface return it later,
         * which is what gives asInterface its same-process shortcut.
         */
        public Stub() {
            this.attachInterface(this, "com.lge.net.IFastDownloadManager");
        }

        /**
         * Turns a raw IBinder into the interface. Null in gives null out; a binder owned by this
         * process yields the Stub itself, so calls are direct Java calls with no Parcel copying;
         * any other binder is wrapped in a new Proxy.
         */
        public static IFastDownloadManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface("com.lge.net.IFastDownloadManager");
            // The instanceof check guards against a local object that registered this descriptor
            // but does not implement this interface; such an object falls through to a Proxy.
            if (iin != null && iin instanceof IFastDownloadManager) {
                return (IFastDownloadManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without a token check; a Proxy-side
                // getInterfaceDescriptor on the binder is served here.
                case Stub.INTERFACE_TRANSACTION: {
                    reply.writeString("com.lge.net.IFastDownloadManager");
                    return true;
                }
                case Stub.TRANSACTION_getFDSEnabled: {
                    // Reads the interface token the Proxy wrote first; a token that does not match
                    // the descriptor makes enforceInterface throw SecurityException before any
                    // argument is read.
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    // Long first, then string, matching the Proxy's writeLong and writeString
                    // order.
                    final long arg0 = data.readLong();
                    final String arg1 = data.readString();
                    final int result = this.getFDSEnabled(arg0, arg1);
                    // The no-exception header must precede the result, because the Proxy's
                    // readException consumes it before reading the value.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case Stub.TRANSACTION_getMobileConnectionStatus: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final boolean result = this.getMobileConnectionStatus();
                    reply.writeNoException();
                    // Booleans are encoded as ints: true becomes 1, false becomes 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case Stub.TRANSACTION_getWifiConnectionStatus: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final boolean result = this.getWifiConnectionStatus();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case Stub.TRANSACTION_getWifiBandwidth: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final double result = this.getWifiBandwidth();
                    reply.writeNoException();
                    reply.writeDouble(result);
                    return true;
                }
                case Stub.TRANSACTION_getMobileBandwidth: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final double result = this.getMobileBandwidth();
                    reply.writeNoException();
                    reply.writeDouble(result);
                    return true;
                }
                case Stub.TRANSACTION_getAccumulatedWifiBandwidth: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final double result = this.getAccumulatedWifiBandwidth();
                    reply.writeNoException();
                    reply.writeDouble(result);
                    return true;
                }
                case Stub.TRANSACTION_getAccumulatedMobileBandwidth: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final double result = this.getAccumulatedMobileBandwidth();
                    reply.writeNoException();
                    reply.writeDouble(result);
                    return true;
                }
                case Stub.TRANSACTION_getWifiLocalAddress: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final byte[] result = this.getWifiLocalAddress();
                    reply.writeNoException();
                    // A null array is written with a length of -1, which createByteArray on the
                    // client turns back into null.
                    reply.writeByteArray(result);
                    return true;
                }
                case Stub.TRANSACTION_getMobileLocalAddress: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final byte[] result = this.getMobileLocalAddress();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case Stub.TRANSACTION_getFDSUsageList: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    // Three ints read in the order mask, start index, end index; a call with mask
                    // m, start 0 and end 9 arrives here as arg0 = m, arg1 = 0, arg2 = 9.
                    final int arg0 = data.readInt();
                    final int arg1 = data.readInt();
                    final int arg2 = data.readInt();
                    final long result = this.getFDSUsageList(arg0, arg1, arg2);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case Stub.TRANSACTION_getFDSLogEnabled: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final boolean result = this.getFDSLogEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case Stub.TRANSACTION_getAverageBandwidthCache: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final double[] result = this.getAverageBandwidthCache();
                    reply.writeNoException();
                    // Same null convention as byte arrays: null is sent as length -1 and read back
                    // as null.
                    reply.writeDoubleArray(result);
                    return true;
                }
                case Stub.TRANSACTION_getPeakBandwidthCache: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final double[] result = this.getPeakBandwidthCache();
                    reply.writeNoException();
                    reply.writeDoubleArray(result);
                    return true;
                }
                case Stub.TRANSACTION_updateFDSUsage: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final int arg0 = data.readInt();
                    final String arg1 = data.readString();
                    // Any nonzero int is taken as true, so 1 and 2 both decode to true and only 0
                    // gives false.
                    final boolean arg2 = 0 != data.readInt();
                    this.updateFDSUsage(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case Stub.TRANSACTION_setLocalAddress: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final int arg0 = data.readInt();
                    // Starts as null and stays null when the presence flag is 0; only a nonzero
                    // flag causes the LinkAddress body to be read.
                    LinkAddress arg1 = null;
                    if (0 != data.readInt()) {
                        // The body is read through LinkAddress.CREATOR, matching writeToParcel on
                        // the client, so both sides must agree on LinkAddress's own field layout.
                        arg1 = LinkAddress.CREATOR.createFromParcel(data);
                    }
                    this.setLocalAddress(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case Stub.TRANSACTION_startFDS: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final int arg0 = data.readInt();
                    final boolean result = this.startFDS(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case Stub.TRANSACTION_stopFDS: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final int arg0 = data.readInt();
                    final boolean result = this.stopFDS(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case Stub.TRANSACTION_registerFDCallback: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    // The incoming binder is wrapped with IFDCallback.Stub.asInterface, giving a
                    // proxy for a remote callback, the callback object itself for a local one, and
                    // null for a null binder.
                    final IFDCallback arg0 = IFDCallback.Stub.asInterface(data.readStrongBinder());
                    final boolean result = this.registerFDCallback(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case Stub.TRANSACTION_unregisterFDCallback: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    // Unregistration gets a fresh wrapper each time, so the implementation should
                    // match callbacks by their underlying binder, not by wrapper identity, to find
                    // the earlier registration.
                    final IFDCallback arg0 = IFDCallback.Stub.asInterface(data.readStrongBinder());
                    final boolean result = this.unregisterFDCallback(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case Stub.TRANSACTION_isMaxBandwidthForOneSession: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    final boolean result = this.isMaxBandwidthForOneSession();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case Stub.TRANSACTION_addFailedUrlHistory: {
                    data.enforceInterface("com.lge.net.IFastDownloadManager");
                    // Only a possibly null string is read; the call writes no result, just the
                    // no-exception header.
                    final String arg0 = data.readString();
                    this.addFailedUrlHistory(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handler, which deals with the
            // framework's reserved codes and otherwise reports the code as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFastDownloadManager {
            /**
             * The remote binder every call is sent through; asBinder returns it, so two proxies
             * for the same service compare equal by binder.
             */
            private IBinder mRemote;

            Proxy(final IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same descriptor string used for the interface token, matching the Stub's
             * answer to INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return "com.lge.net.IFastDownloadManager";
            }

            @Override
            public int getFDSEnabled(final long contentlength, final String mimetype) throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally, so they go
                // back to the pool even when transact or readException throws.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    _data.writeLong(contentlength);
                    _data.writeString(mimetype);
                    // Flags 0 make this a two-way call: the thread blocks until the service has
                    // run the method and filled the reply.
                    this.mRemote.transact(Stub.TRANSACTION_getFDSEnabled, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply, so service-side
                    // failures surface here before the result is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getMobileConnectionStatus() throws RemoteException {
                // The false default is never returned on failure, since any error throws out of
                // the try; it only lets the value be assigned inside the block and returned after
                // finally.
                boolean _result = false;
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getMobileConnectionStatus, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the service's 1 or 0; any nonzero value counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getWifiConnectionStatus() throws RemoteException {
                boolean _result = false;
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getWifiConnectionStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public double getWifiBandwidth() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getWifiBandwidth, _data, _reply, 0);
                    _reply.readException();
                    // Returning from inside try is fine here because finally still recycles both
                    // Parcels after readDouble has taken the value.
                    return _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public double getMobileBandwidth() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getMobileBandwidth, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public double getAccumulatedWifiBandwidth() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getAccumulatedWifiBandwidth, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public double getAccumulatedMobileBandwidth() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getAccumulatedMobileBandwidth, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getWifiLocalAddress() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getWifiLocalAddress, _data, _reply, 0);
                    _reply.readException();
                    // The array is copied out of the reply before recycling; a length of -1 sent
                    // by the service gives null here.
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getMobileLocalAddress() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getMobileLocalAddress, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getFDSUsageList(final int PDPRidMask, final int startIndex, final int endIndex) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    // Argument order here fixes the read order in the Stub; swapping any two
                    // writes would silently swap the service's parameters.
                    _data.writeInt(PDPRidMask);
                    _data.writeInt(startIndex);
                    _data.writeInt(endIndex);
                    this.mRemote.transact(Stub.TRANSACTION_getFDSUsageList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getFDSLogEnabled() throws RemoteException {
                boolean _result = false;
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getFDSLogEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public double[] getAverageBandwidthCache() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getAverageBandwidthCache, _data, _reply, 0);
                    _reply.readException();
                    // The array is copied out before the reply Parcel is recycled, so the caller
                    // keeps valid data after the call returns.
                    return _reply.createDoubleArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public double[] getPeakBandwidthCache() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_getPeakBandwidthCache, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createDoubleArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateFDSUsage(final int RID, final String packageName, final boolean includeMobileTraffic) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    _data.writeInt(RID);
                    _data.writeString(packageName);
                    // Encodes the flag as 1 or 0, which the Stub decodes with a nonzero test.
                    _data.writeInt(includeMobileTraffic ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_updateFDSUsage, _data, _reply, 0);
                    // Void calls still read the reply header so that a service-side exception is
                    // rethrown to the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLocalAddress(final int networkType, final LinkAddress addr) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    _data.writeInt(networkType);
                    // Writes a presence flag before the address: for a null address the Parcel
                    // holds the network type then 0, and the Stub passes null on; otherwise it
                    // holds the type, 1 and the LinkAddress fields.
                    if (addr != null) {
                        _data.writeInt(1);
                        addr.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_setLocalAddress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startFDS(final int timeout) throws RemoteException {
                boolean _result = false;
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    _data.writeInt(timeout);
                    this.mRemote.transact(Stub.TRANSACTION_startFDS, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean stopFDS(final int timeout) throws RemoteException {
                boolean _result = false;
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    _data.writeInt(timeout);
                    this.mRemote.transact(Stub.TRANSACTION_stopFDS, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean registerFDCallback(final IFDCallback cb) throws RemoteException {
                boolean _result = false;
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    IBinder iBinder;
                    // A null callback is sent as a null binder, which the Stub turns back into a
                    // null IFDCallback before calling registerFDCallback.
                    if (cb != null) {
                        iBinder = cb.asBinder();
                    } else {
                        iBinder = null;
                    }
                    // Sending the callback as a strong binder keeps the caller's object alive
                    // across the process boundary while the service holds a reference to it.
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(Stub.TRANSACTION_registerFDCallback, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unregisterFDCallback(final IFDCallback cb) throws RemoteException {
                boolean _result = false;
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    IBinder iBinder;
                    if (cb != null) {
                        iBinder = cb.asBinder();
                    } else {
                        iBinder = null;
                    }
                    // The same binder that was registered must be sent here for the service to
                    // recognise it; a different callback object has a different binder.
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(Stub.TRANSACTION_unregisterFDCallback, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isMaxBandwidthForOneSession() throws RemoteException {
                boolean _result = false;
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    this.mRemote.transact(Stub.TRANSACTION_isMaxBandwidthForOneSession, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addFailedUrlHistory(final String url) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lge.net.IFastDownloadManager");
                    // The URL is the only argument; a null string is carried through as null.
                    _data.writeString(url);
                    this.mRemote.transact(Stub.TRANSACTION_addFailedUrlHistory, _data, _reply, 0);
                    // No return value is read, but the exception header is, so a failure in the
                    // service still reaches the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
