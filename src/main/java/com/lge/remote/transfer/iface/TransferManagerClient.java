/*
 * Owns the binding to the external transfer service and translates between its binder interface
 * and the public TransferManager types. initiailize starts an asynchronous bind;
 * onServiceConnected stores the ITransferService and registers mITransferCallback, and the
 * service's onInitialized then marks the client ready. Outgoing calls go through
 * mITransferService, while incoming callbacks are turned into DeviceInfo and TransferInfo objects
 * and forwarded to the single stored listener. A small state machine, together with the bound and
 * initialized flags, decides which calls may proceed, and terminate leads through onTerminated to
 * unbinding and clearing those flags.
 */
package com.lge.remote.transfer.iface;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lge.remote.transfer.iface.TransferManager.DeviceInfo;
import com.lge.remote.transfer.iface.TransferManager.ITransferListener;
import com.lge.remote.transfer.iface.TransferManager.TransferInfo;

import java.util.ArrayList;
import java.util.List;

class TransferManagerClient {
    private static String sTAG = TransferManagerClient.class.getSimpleName();
    private ITransferService mITransferService = null;
    /**
     * The only listener; each callback is forwarded here, or dropped with a log line when it is
     * null.
     */
    private ITransferListener mLeccpListener = null;
    private Context mContext = null;
    /**
     * Set in onServiceConnected; together with mIsTransferInitialized, which onInitialized sets on
     * code 0, it makes isIniailized true, and clearAllValues resets both.
     */
    private boolean mIsTransferBind = false;
    private boolean mIsTransferInitialized = false;
    private RemoteLog mRLog = null;

    /**
     * INITILIZING lasts from a successful bindService until onServiceConnected or onInitialized;
     * TEMINATING lasts from terminate's remote call until onTerminated or a disconnect clears it.
     * scan, getTransferServiceState, getDevices and terminate run only in IDLE.
     */
    private enum State {
        IDLE, INITILIZING, TEMINATING
    }

    private State mState = State.IDLE;

    private void setState(State now) {
        mState = now;
    }

    protected TransferManagerClient() {
        mRLog = new RemoteLog();
    }

    /**
     * When both flags are already set, neither branch runs and result keeps its starting value, so
     * the call returns true without rebinding. Example: bound, initialized and IDLE gives true.
     * While a bind is pending it returns false; otherwise true only means bindService accepted the
     * request.
     */
    protected boolean initiailize(Context context) {
        boolean result = true;
        mRLog.d("mIsTransferBind = " + mIsTransferBind + ", mIsTransferInitialized = "
                + mIsTransferInitialized);

        if (mState == State.INITILIZING) {
            mRLog.d("mState is INITILIZING");
            result = false;
        } else if (!mIsTransferBind || !mIsTransferInitialized) {
            mContext = context;
            Intent intent = new Intent("com.lge.remote.lgairdrive.Transfer");
            intent.setClassName("com.lge.remote.lgairdrive", "com.lge.remote.transfer.TransferService");
            intent.putExtra("com.lge.remote.transfer.extra.version", 100000);
            result = false;

            try {
                // The state becomes INITILIZING only when bindService succeeds, so later calls
                // are refused until a connection callback resets it.
                result = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                setState(result ? State.INITILIZING : State.IDLE);
            } catch (Exception e) {
                mRLog.d("initiailize(), bindService fail!");
                setState(State.IDLE);
                e.printStackTrace();
            }
        }

        return result;
    }

    protected boolean isIniailized() {
        mRLog.d("mIsTransferBind = " + mIsTransferBind + ", mIsTransferInitialized = "
                + mIsTransferInitialized);
        return (mIsTransferBind && mIsTransferInitialized);
    }

    /**
     * Stores the listener in place of any earlier one.
     */
    protected boolean addListener(ITransferListener listener) {
        boolean result = false;
        mRLog.d("addListener()");

        if (listener == null) {
            mRLog.d("addListener null parameter");
        } else {
            mLeccpListener = listener;
            result = true;
        }

        return result;
    }

    /**
     * Returns false without calling the service unless the state is IDLE, the service is connected
     * and the remote call succeeds.
     */
    protected boolean scan() {
        mRLog.d("scan()");
        boolean result = false;

        if (mState != State.IDLE) {
            mRLog.d("mState is not IDEL! mState = " + mState);
        } else {
            try {
                if (mITransferService != null) {
                    result = mITransferService.scan();
                } else {
                    Log.e(sTAG, "mITransferService is null!");
                }
            } catch (RemoteException e) {
                mRLog.d("scan() fail! RemoteException!");
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns 0 in every failure case (state not IDLE, no service, or a RemoteException), so a
     * caller cannot tell a failure from a service state of 0.
     */
    protected int getTransferServiceState() {
        mRLog.d("getState()");
        int result = 0;

        if (mState != State.IDLE) {
            mRLog.d("mState is not IDEL! mState = " + mState);
        } else {
            try {
                if (mITransferService != null) {
                    result = mITransferService.getState();
                } else {
                    Log.e(sTAG, "mITransferService is null!");
                }
            } catch (RemoteException e) {
                mRLog.e("getState() fail!");
            }
        }

        return result;
    }

    /**
     * Returns null when the state is not IDLE, the service is missing, or the remote call fails or
     * returns null; an empty remote list yields an empty list.
     */
    protected List<DeviceInfo> getDevices() {
        List<RemoteDeviceInfo> remotes = null;
        List<DeviceInfo> renderings = null;
        mRLog.d("getDevices()");

        if (mState != State.IDLE) {
            mRLog.d("mState is not IDEL! mState = " + mState);
        } else {
            try {
                if (mITransferService != null) {
                    remotes = mITransferService.getDevices();
                } else {
                    Log.e(sTAG, "mITransferService is null!");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (remotes != null) {
                renderings = convertRemote2Device(remotes);
            }
        }

        return renderings;
    }

    /**
     * Unlike scan, the transfer calls below ignore mState and need only a connected service; a
     * missing service or a RemoteException gives false.
     */
    protected boolean startTransfer(String transferId, String deviceId, List<Uri> infos) {
        mRLog.d("startTransfer(), transferId = " + transferId);
        boolean result = false;

        try {
            if (mITransferService != null) {
                result = mITransferService.startTransfer(transferId, deviceId, infos);
            } else {
                Log.e(sTAG, "mITransferService is null!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected boolean startUpload(String transferId, String deviceId, List<Uri> infos) {
        mRLog.d("startUpload(), transferId = " + transferId);
        boolean result = false;

        try {
            if (mITransferService != null) {
                result = mITransferService.startUpload(transferId, deviceId, infos);
            } else {
                Log.e(sTAG, "mITransferService is null!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected boolean stopTransfer(String transferId, String deviceId) {
        mRLog.d("stopTransfer(), transferId = " + transferId);
        boolean result = false;

        try {
            if (mITransferService != null) {
                result = mITransferService.stopTransfer(transferId, deviceId);
            } else {
                Log.e(sTAG, "mITransferService is null!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected boolean stopAll() {
        mRLog.d("stopAll()");
        boolean result = false;

        try {
            if (mITransferService != null) {
                result = mITransferService.stopAll();
            } else {
                Log.e(sTAG, "mITransferService is null!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected boolean cancel(String transferId, String deviceId, List<Uri> infos) {
        mRLog.d("cancel(), transferId = " + transferId);
        boolean result = false;

        try {
            if (mITransferService != null) {
                result = mITransferService.cancel(transferId, deviceId, infos);
            } else {
                Log.e(sTAG, "mITransferService is null!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Clears the stored listener whichever non-null listener is passed, without checking that it
     * is the one that was added.
     */
    protected boolean removeListener(ITransferListener listener) {
        boolean result = false;
        mRLog.d("removeListener()");

        if (listener == null) {
            mRLog.d("removeListener null parameter");
        } else {
            mLeccpListener = null;
            result = true;
        }

        return result;
    }

    /**
     * Returns false when already terminating or not IDLE. With a connected service it enters
     * TEMINATING and asks the service to terminate, leaving unbinding and the flag reset to
     * onTerminated. Without a service it only resets the flags, and if the remote call throws it
     * cleans up locally; each of these paths returns true.
     */
    protected boolean terminate() {
        boolean result = false;
        mRLog.d("terminate()");

        if (mState == State.TEMINATING) {
            mRLog.d("mState is TEMINATING");
        } else if (mState != State.IDLE) {
            mRLog.d("mState is not IDEL! mState = " + mState);
        } else {
            try {
                if (mITransferService != null) {
                    // The state changes before the remote call so that a second terminate in the
                    // meantime is refused.
                    setState(State.TEMINATING);
                    mITransferService.terminate();
                } else {
                    clearAllValues();
                    mRLog.d("mITransferService is null!");
                }
            } catch (Exception e) {
                mRLog.d("terminate(), unbindService fail!");
                // Does the same cleanup as onTerminated, so the client gets back to IDLE without
                // waiting for that callback; each step catches its own failure.
                try {
                    mITransferService.unregister(mITransferCallback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (mContext != null) {
                    try {
                        mContext.unbindService(mServiceConnection);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                clearAllValues();
                e.printStackTrace();
            }

            result = true;
        }

        return result;
    }

    /**
     * Returns to IDLE and clears both readiness flags; mITransferService and the listener are left
     * in place.
     */
    private void clearAllValues() {
        setState(State.IDLE);
        mIsTransferBind = false;
        mIsTransferInitialized = false;
    }

    /**
     * Binding callbacks; they run on the application's main thread.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        // Treated like an orderly shutdown: readiness is cleared and the listener receives
        // onTerminated.
        public void onServiceDisconnected(ComponentName name) {
            mRLog.d("onServiceDisconnected()");
            clearAllValues();

            if (mLeccpListener != null) {
                mLeccpListener.onTerminated();
            } else {
                mRLog.d("onTerminated(), mLeccpListener is null!");
            }

        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mRLog.d("onServiceConnected()");
            // Leaving INITILIZING here lets the IDLE-gated calls run even before onInitialized
            // arrives.
            setState(State.IDLE);

            // mIsTransferBind is set only with a non-null name and binder; the client is still not
            // ready until onInitialized reports success.
            if (name != null && service != null) {
                mIsTransferBind = true;
                mITransferService = ITransferService.Stub.asInterface(service);
                try {
                    // Registration gives the service the callback stub it calls back into; a
                    // failure here is only logged.
                    mITransferService.register(mITransferCallback);
                } catch (RemoteException e) {
                    mRLog.d("initiailize(), register() fail!");
                }
            } else {
                mRLog.d("onServiceConnected(), wrong parameta!");
            }

        }
    };

    /**
     * Binder stub the service calls back into; each method converts the remote types and forwards
     * them to mLeccpListener.
     */
    private ITransferCallback mITransferCallback = new ITransferCallback.Stub() {
        @Override
        public void onInitialized(int resultCode, int storageSize) throws RemoteException {
            mRLog.d("onInitialized(), resultCode = " + resultCode);
            // IDLE is set before the check so that terminate, which requires IDLE, goes ahead on a
            // failed initialization. Example: resultCode 1 leaves the flag false, terminate runs,
            // and the listener still gets onInitialized(1, 1).
            setState(State.IDLE);

            if (resultCode == 0) {
                mIsTransferInitialized = true;
            } else {
                terminate();
            }

            if (mLeccpListener != null) {
                // storageSize is not passed on; the version argument is always 1.
                mLeccpListener.onInitialized(resultCode, 1);
            } else {
                mRLog.d("onInitialized(), mLeccpListener is null!");
            }
        }

        @Override
        public void onDeviceAdded(int errorCode, List<RemoteDeviceInfo> device)
                throws RemoteException {
            mRLog.d("onDeviceAdded()");

            // A null or empty list is dropped without notifying the listener; the removal and
            // update callbacks below follow the same rule.
            if (device != null && device.size() > 0) {
                if (mLeccpListener != null) {
                    mLeccpListener.onAddDevice(errorCode, convertRemote2Device(device));
                } else {
                    mRLog.d("onDeviceAdded(), mLeccpListener is null!");
                }
            }
        }

        @Override
        public void onDeviceRemoved(int errorCode, List<RemoteDeviceInfo> device)
                throws RemoteException {
            mRLog.d("onDeviceRemoved()");

            if (device != null && device.size() > 0) {
                if (mLeccpListener != null) {
                    mLeccpListener.onRemoveDevice(errorCode, convertRemote2Device(device));
                } else {
                    mRLog.d("onRemoveDevice(), mLeccpListener is null!");
                }
            }
        }

        @Override
        public void onUpdateDevice(int errorCode, List<RemoteDeviceInfo> device)
                throws RemoteException {
            mRLog.d("onUpdateDevice()");

            if (device != null && device.size() > 0) {
                if (mLeccpListener != null) {
                    mLeccpListener.onUpdateDevice(errorCode, convertRemote2Device(device));
                } else {
                    mRLog.d("onUpdateDevice(), mLeccpListener is null!");
                }
            }
        }

        @Override
        public void onStart(String transferId, int errorCode) throws RemoteException {
            mRLog.d("onStart(), errorCode = " + errorCode);

            if (mLeccpListener != null) {
                mLeccpListener.onStart(transferId, errorCode);
            } else {
                mRLog.d("onStart(), mLeccpListener is null!");
            }

        }

        // Only uri, byte counts and state are copied, plus a DeviceInfo built from the id,
        // nickname and state, so the forwarded TransferInfo has no title, MIME type or icon.
        @Override
        public void onUpdateTransferInfo(String transferId, RemoteTransferInfo remote, RemoteDeviceInfo deviceInfo)
                throws RemoteException {
            mRLog.d("onUpdateTransferInfo(), state = " + remote.getState());

            if (mLeccpListener != null) {
                TransferInfo info = new TransferInfo();

                info.setUri(remote.getUri());
                info.setTotalBytes(remote.getTotalBytes());
                info.setSendBytes(remote.getSendBytes());
                info.setState(remote.getState());

                DeviceInfo dvc = new DeviceInfo(deviceInfo.getUniqueID(), deviceInfo.getNickName(), deviceInfo.getDevState());
                info.setDevice(dvc);

                mLeccpListener.onUpdateTransferInfo(transferId, info);
            } else {
                mRLog.d("onUpdateTransferInfo(), mLeccpListener is null!");
            }
        }

        @Override
        public void onCompleted(String transferId, int errorCode) throws RemoteException {
            mRLog.d("onCompleted(), errorCode = " + errorCode);

            if (mLeccpListener != null) {
                mLeccpListener.onCompleted(transferId, errorCode);
            } else {
                mRLog.d("onCompleted(), mLeccpListener is null!");
            }

        }

        // Last step of a terminate: unregister the callback, unbind, reset to IDLE and notify the
        // listener. Each failing step is caught so the later ones still run.
        @Override
        public void onTerminated(int resultCode) throws RemoteException {
            mRLog.d("onTerminated(), resultCode = " + resultCode);

            try {
                if (mITransferService != null) {
                    mITransferService.unregister(mITransferCallback);
                } else {
                    mRLog.d("mITransferService is null!");
                }
            } catch (Exception e) {
                mRLog.d("terminate(), unbindService fail!");
                e.printStackTrace();
            }

            if (mContext != null) {
                try {
                    mContext.unbindService(mServiceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // After this isIniailized is false and the next initiailize binds again.
            clearAllValues();

            if (mLeccpListener != null) {
                mLeccpListener.onTerminated();
            }
        }

    };

    /**
     * Builds a new list in input order, copying only id, nickname and state into each DeviceInfo;
     * the other fields keep their defaults.
     */
    private List<DeviceInfo> convertRemote2Device(List<RemoteDeviceInfo> device) {
        List<DeviceInfo> list = new ArrayList<DeviceInfo>();

        for (RemoteDeviceInfo data : device) {
            list.add(new DeviceInfo(data.getUniqueID(), data.getNickName(), data.getDevState()));
        }
        return list;
    }

}
