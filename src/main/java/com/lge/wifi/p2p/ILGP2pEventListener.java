/*
 * Defines a Binder callback interface for peer-to-peer events: a service request, a discovered or
 * lost device, and a connection status change. It includes a Stub that receives these events and a
 * Proxy that sends them. A caller gets a listener from Stub.asInterface. The Proxy writes the
 * arguments into a Parcel, and the receiving Stub's onTransact reads them back in the same order
 * and calls the matching method. Every Proxy call is one-way, so it returns without waiting for a
 * reply. Nullable objects travel as an int flag, 1 followed by the object's own parcel data, or 0
 * alone.
 */
package com.lge.wifi.p2p;

public interface ILGP2pEventListener extends android.os.IInterface
{
    public static abstract class Stub extends android.os.Binder implements ILGP2pEventListener
    {
        /**
         * Every Proxy call writes this as its interface token and enforceInterface checks it on
         * each receive, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.p2p.ILGP2pEventListener";
        /**
         * Proxy and Stub share these codes. Changing one without the other sends calls to the
         * wrong method.
         */
        static final int TRANSACTION_onConnectStatus = 3;
        static final int TRANSACTION_onDiscoverResult = 2;
        static final int TRANSACTION_onServiceRequested = 1;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface can
         * return it directly within the same process.
         */
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object when the binder lives in this
         * process. Otherwise it returns a Proxy that forwards calls over the binder.
         */
        public static ILGP2pEventListener asInterface(android.os.IBinder obj)
        {
            ILGP2pEventListener listener;
            if (obj == null) {
                listener = null;
            } else {
                android.os.IInterface localInterface =  obj.queryLocalInterface(DESCRIPTOR);
                if ((localInterface != null) && (localInterface instanceof ILGP2pEventListener)) {
                    listener = (ILGP2pEventListener) localInterface;
                } else {
                    listener = new Proxy(obj);
                }
            }

            return listener;
        }

        public android.os.IBinder asBinder()
        {
            return this;
        }

        /**
         * Returns true for the three callback codes and for the interface query. Other codes go to
         * Binder's default handling, and its result is returned.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException
        {
            boolean result = true;

            switch (code)
            {
                // Answers the descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION:   
                    reply.writeString(DESCRIPTOR);
                    break;

                case TRANSACTION_onServiceRequested:
                    data.enforceInterface(DESCRIPTOR);
                    String serviceName = data.readString();
                    String deviceAddr = data.readString();
                    this.onServiceRequested(serviceName, deviceAddr);
                    break;

                case TRANSACTION_onDiscoverResult:
                    data.enforceInterface(DESCRIPTOR);
                    LGP2pDevice srcDevice;
                    // A 0 flag means the sender passed a null device. The int that follows carries
                    // isLost as 1 or 0.
                    if (0 != data.readInt()) {
                        srcDevice = LGP2pDevice.CREATOR.createFromParcel(data);
                    } else {
                        srcDevice = null;
                    }

                    this.onDiscoverResult(srcDevice, 0 != data.readInt());
                    break;

                case TRANSACTION_onConnectStatus:
                    data.enforceInterface(DESCRIPTOR);
                    String peerDeviceMac = data.readString();
                    // Reads status before info, matching the write order in Proxy.onConnectStatus.
                    // Swapping them would misparse the parcel.
                    LGP2pConnectStatus status = 0 != data.readInt() ? LGP2pConnectStatus.CREATOR.createFromParcel(data) : null;
                    LGP2pConnectionInfo info = 0 != data.readInt() ? LGP2pConnectionInfo.CREATOR.createFromParcel(data) : null;
                    this.onConnectStatus(peerDeviceMac, status, info);
                    break;

                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return result;
        }

        private static class Proxy implements ILGP2pEventListener
        {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void onServiceRequested(String serviceName, String deviceAddr)
                    throws android.os.RemoteException
            {
                // The Parcel comes from the pool and is recycled in finally even when transact
                // throws. No reply parcel is used because the call is one-way.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    _data.writeString(deviceAddr);
                    mRemote.transact(TRANSACTION_onServiceRequested, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onDiscoverResult(LGP2pDevice srcDevice, boolean isLost) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 flag before the device tells onTransact whether a device body
                    // follows.
                    if (null != srcDevice) {
                        _data.writeInt(1);
                        srcDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(isLost ? 1 : 0);
                    mRemote.transact(TRANSACTION_onDiscoverResult, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onConnectStatus(String peerDeviceMac, LGP2pConnectStatus status, LGP2pConnectionInfo info) 
                    throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(peerDeviceMac);
                    // Each nullable argument gets its own flag, written in the order status then
                    // info.
                    if (null != status) {
                        _data.writeInt(1);
                        status.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (null != info) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onConnectStatus, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void onServiceRequested(String serviceName, String deviceAddr) throws android.os.RemoteException;

    void onDiscoverResult(LGP2pDevice srcDevice, boolean isLost) throws android.os.RemoteException;

    void onConnectStatus(String peerDevice, LGP2pConnectStatus status, LGP2pConnectionInfo connectionInfo) throws android.os.RemoteException;
}
