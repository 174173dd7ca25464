/*
 * Public entry point for finding remote devices and moving files to them through a separately
 * installed transfer service. Every instance method forwards to its own TransferManagerClient,
 * which owns the binding, the state checks and the single listener. The wrappers here add only
 * null checks on the context and the listener. Readiness arrives asynchronously: initiailize only
 * starts the bind, and iniailized becomes true after the service connects and the listener's
 * onInitialized reports code 0. Add the listener before initiailize so that onInitialized is not
 * dropped; terminate ends the session through onTerminated.
 */
package com.lge.remote.transfer.iface;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class TransferManager {
    private static String sTAG = TransferManager.class.getSimpleName();
    /**
     * Shared instance created when the class loads; the public constructor can still create
     * others, each with its own client and its own binding.
     */
    private static TransferManager sTransferManager = new TransferManager();
    private Context mContext = null;
    private TransferManagerClient client = null;

    public TransferManager() {
        client = new TransferManagerClient();
    }

    /**
     * Receives every event the client forwards; only one listener is held at a time, and
     * onTerminated fires both after terminate completes and when the service disconnects.
     */
    public interface ITransferListener {
        /**
         * resultCode 0 means the client marked itself initialized, and any other value makes it
         * call terminate; the client always passes 1 as version.
         */
        public void onInitialized(int resultCode, int version);

        public void onAddDevice(int errorCode, List<DeviceInfo> device);

        public void onRemoveDevice(int errorCode, List<DeviceInfo> device);

        public void onUpdateDevice(int errorCode, List<DeviceInfo> device);

        public void onStart(String transferId, int result);

        public void onUpdateTransferInfo(String transferId, TransferInfo info);

        public void onCompleted(String transferId, int errorCode);

        public void onTerminated();
    }

    /**
     * Progress snapshot built fresh for each update by the client, which sets only uri, byte
     * counts, state and device, so getIcon, getTitle and getMimeType return null on those objects.
     */
    public static class TransferInfo {
        private long mSendBytes;
        private long mTotalBytes;
        private DeviceInfo mDevice;
        private Bitmap mIcon;
        private String mTitle;
        private String mMimeType;
        private Uri mUri;
        private int mState;

        public TransferInfo() {
        }

        public void setUri(Uri uri) {
            this.mUri = uri;
        }

        public void setSendBytes(long sendBytes) {
            this.mSendBytes = sendBytes;
        }

        public void setTotalBytes(long totalBytes) {
            this.mTotalBytes = totalBytes;
        }

        public void setDevice(DeviceInfo device) {
            this.mDevice = device;
        }

        public void setState(int state) {
            this.mState = state;
        }

        public Bitmap getIcon() {
            return this.mIcon;
        }

        public Uri getUri() {
            return this.mUri;
        }

        public DeviceInfo getDevice() {
            return this.mDevice;
        }

        public String getTitle() {
            return this.mTitle;
        }

        public String getMimeType() {
            return this.mMimeType;
        }

        public long getSendBytes() {
            return this.mSendBytes;
        }

        public long getTotalBytes() {
            return this.mTotalBytes;
        }

        public int getState() {
            return this.mState;
        }
    }

    /**
     * Filled only through the constructor; the client copies id, nickname and state, so
     * getDeviceType returns 0 and the other fields stay null or 0.
     */
    public static class DeviceInfo {
        String mDeviceId;
        String mName;
        String mState;
        int mDeviceType;
        Bitmap mIcon;
        String mWifiMacAddress;
        int mBatteryPercent;
        String mBtMacAddress;

        public DeviceInfo(String deviceId, String name, String state) {
            this.mDeviceId = deviceId;
            this.mName = name;
            this.mState = state;
        }

        public String getDeviceId() {
            return this.mDeviceId;
        }

        public String getName() {
            return this.mName;
        }

        public int getDeviceType() {
            return this.mDeviceType;
        }

        public String getState() {
            return this.mState;
        }
    }

    public static TransferManager getInstance() {
        return sTransferManager;
    }

    /**
     * True only when the service package is installed, enabled and has a version code of at least
     * 20000000; a missing package throws NameNotFoundException, which is caught and yields false.
     * Example: versionCode 19999999 gives false.
     */
    public static boolean isSupported(Context context) {
        boolean result = false;

        try {
            if (context.getPackageManager()
                    .getApplicationInfo("com.lge.remote.lgairdrive".toLowerCase(), PackageManager.GET_META_DATA).enabled) {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                        "com.lge.remote.lgairdrive", 0);
                Log.d(sTAG, "isSupported(), VersionCode = " + pinfo.versionCode);
                Log.d(sTAG, "Support VersionCode        = 20000000");

                if (pinfo != null && pinfo.versionCode >= 20000000) {
                    result = true;
                }
            } else {
                Log.d(sTAG, "LGAirDrive is not enabled.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True only while the service is bound and has reported a successful initialization; false
     * again after terminate or a disconnect.
     */
    public boolean iniailized() {
        return client.isIniailized();
    }

    /**
     * A null context returns false without touching the client; otherwise true means the bind was
     * requested or the client was already ready, not that it is ready yet.
     */
    public boolean initiailize(Context context) {
        boolean result = false;

        if(context == null) {
            result = false;
        } else  {
            mContext = context;
            result = client.initiailize(mContext);
        }

        return result;
    }

    /**
     * Replaces whatever listener the client held before.
     */
    public boolean addListener(ITransferListener listener) {
        boolean result = false;

        if(listener == null) {
            result = false;
        } else {
            result = client.addListener(listener);
        }

        return result;
    }

    /**
     * The client refuses scan, getState, getDevices and terminate unless it is idle, so during
     * binding or terminating they return false, 0 or null.
     */
    public boolean scan() {
        return client.scan();
    }

    public boolean startTransfer(String transferId, String deviceId, List<Uri> infos) {
        return client.startTransfer(transferId, deviceId, infos);
    }

    public boolean startUpload(String transferId, String deviceId, List<Uri> infos) {
        return client.startUpload(transferId, deviceId, infos);
    }

    public boolean stopTransfer(String transferId, String deviceId) {
        return client.stopTransfer(transferId, deviceId);
    }

    public boolean stopAll() {
        return client.stopAll();
    }

    public boolean cancel(String transferId, String deviceId, List<Uri> infos) {
        return client.cancel(transferId, deviceId, infos);
    }

    /**
     * Any non-null argument clears the held listener, even one that was never added.
     */
    public boolean removeListener(ITransferListener listener) {
        boolean result = false;

        if(listener == null) {
            result = false;
        } else {
            result = client.removeListener(listener);
        }

        return result;
    }

    public boolean terminate() {
        return client.terminate();
    }

    public int getState() {
        return client.getTransferServiceState();
    }

    public List<DeviceInfo> getDevices() {
        return client.getDevices();
    }

}
