/*
 * Wraps a platform Wi-Fi P2P device with an out-of-band type (mOobType) and a list of LG service
 * entries (mServiceInfoList). The copy constructors let super copy the base fields and then set or
 * copy the two extra fields. The String constructor parses a space- or newline-separated event
 * line and fills the service list from key=value tokens. The update and reset methods pass the
 * work to LGP2pServiceInfoList. writeToParcel and CREATOR must agree on one order: base fields
 * first, then the OOB type, then the service list.
 */
package com.lge.wifi.p2p;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceEx;
import android.net.wifi.p2p.WifiP2pWfdInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * A class representing the LG device mode of WiFi P2P device
 */
public class LGP2pDevice extends WifiP2pDeviceEx implements Parcelable {
    private static final String TAG = "LGP2pDevice";
    /**
     * Static, so it is shared by every instance; setDebugMode on any one device changes logging
     * for all of them.
     */
    private static boolean sDBG = false;

    /**
     * LgOobType information of the peer device
     */
    public LGP2pOobType mOobType = LGP2pOobType.UNKNOWN;

    /**
     * A List of LG P2p service information.
     */
    public LGP2pServiceInfoList mServiceInfoList = new LGP2pServiceInfoList();


    /**
     * Leaves mOobType as UNKNOWN and the service list empty; CREATOR relies on this and then fills
     * every field from the parcel.
     */
    public LGP2pDevice() {
    }

    /**
     * @hide
     */
    public LGP2pDevice(WifiP2pDevice source) {
        super(source);
        // A plain platform device given with no explicit type is treated as DIRECT.
        mOobType = LGP2pOobType.DIRECT;
    }

    /**
     * @hide
     */
    public LGP2pDevice(WifiP2pDevice source, LGP2pOobType sourceOobType) {
        super(source);
        mOobType = sourceOobType;
    }

    /**
     * @hide
     */
    public LGP2pDevice(WifiP2pDeviceEx source) {
        super(source);
        mOobType = LGP2pOobType.DIRECT;

    }

    /**
     * @hide
     */
    public LGP2pDevice(WifiP2pDeviceEx source, LGP2pOobType sourceOobType) {
        super(source);
        mOobType = sourceOobType;
    }

    /**
     * @hide
     */
    public LGP2pDevice(LGP2pDevice source) {
        super(source);
        // The copy builds a new LGP2pServiceInfoList from the source's list, so this device does
        // not hold the same list instance as source.
        copyLGP2pDeviceInfo(source);
    }

    /**
     * @hide
     */
    public LGP2pDevice(LGP2pDevice source, LGP2pOobType sourceOobType) {
        super(source);
        copyLGP2pDeviceInfo(source);
        // Must come after copyLGP2pDeviceInfo, which would otherwise overwrite the requested type
        // with the source's mOobType.
        mOobType = sourceOobType;
    }

    /**
     * @hide
     */
    public LGP2pDevice(String string) throws IllegalArgumentException {
        super(string);

        // Splits on each single space or newline, so two separators in a row give an empty token
        // that still counts toward length; a line such as "LGP2P-DEVICE-FOUND addr a=b
        // lgp2p_serv_name=x service_info=y" gives 5 tokens and takes the default branch.
        String[] tokens = string.split("[ \n]");

        switch (tokens.length) {
            case 1: /* Just address, ignore */
            case 2: /* Address and ignored string */
            case 4: /* some unknown strings? ignore this.*/
                break;
            case 3: /* LGP2P-DEVICE-LOST event */
                // A lost event only records the service entry; status is left unchanged and
                // mOobType stays UNKNOWN.
                if (tokens[0].startsWith("LGP2P-DEVICE-LOST")) {
                    parseLGP2pServiceInfo(tokens);
                }
                break;
            default:    /* >= 5*/
                if (tokens[0].startsWith("LGP2P-DEVICE-FOUND")
                        || tokens[0].startsWith("LGP2P-PROV-DISC-REQ")) {
                    status = WifiP2pDevice.AVAILABLE;
                    mOobType = LGP2pOobType.DIRECT;
                    parseLGP2pServiceInfo(tokens);
                }
                break;
        }
    }

    /**
     * @hide
     */
    private void parseLGP2pServiceInfo(String[] tokens) {
        LGP2pServiceInfo serviceInfo = new LGP2pServiceInfo();
        // Starts at 1 to skip the event name. The value is everything after the first '='; with no
        // '=', indexOf gives -1 and substring(0) keeps the whole token. A repeated key overwrites
        // the earlier value.
        for (int i = 1; i < tokens.length; i++) {
            if (tokens[i].startsWith("lgp2p_serv_name")) {
                serviceInfo.mServiceName = tokens[i].substring(tokens[i].indexOf("=") + 1);
            } else if (tokens[i].startsWith("service_info")) {
                serviceInfo.mServiceInfo = tokens[i].substring(tokens[i].indexOf("=") + 1);
            }
        }
        // Only an entry whose name was set to a non-empty value is merged into the list.
        if (!serviceInfo.mServiceName.isEmpty()) {
            mServiceInfoList.update(serviceInfo);
        }
    }

    /**
     * @hide
     */
    private void copyLGP2pDeviceInfo(LGP2pDevice source) {
        if (sDBG) Log.d(TAG, "copyLGP2pDeviceInfo");
        if (source != null) {
            mOobType = source.mOobType;
            mServiceInfoList = new LGP2pServiceInfoList(source.mServiceInfoList);
        }
        return;
    }

    /**
     * @hide
     */
    public void update(LGP2pDevice device) {
        if (sDBG) Log.d(TAG, "update");
        // Base fields are merged from a plain WifiP2pDeviceEx snapshot of device. mOobType is
        // replaced outright, but the service list is merged through updateList rather than
        // replaced.
        super.update(device.getWifiP2pDeviceEx());
        mOobType = device.mOobType;
        mServiceInfoList.updateList(device.mServiceInfoList);
    }

    /**
     * @hide
     */
    public void updateServiceInfo(LGP2pServiceInfo serviceInfo) {
        if (sDBG) Log.d(TAG, "updateServiceInfo");
        mServiceInfoList.update(serviceInfo);
    }

    /**
     * @hide
     */
    public void updateServiceInfoList(LGP2pServiceInfoList serviceInfoList) {
        if (sDBG) Log.d(TAG, "updateServiceInfoList");
        mServiceInfoList.updateList(serviceInfoList);
    }

    /**
     * @hide
     */
    public LGP2pServiceInfo removeServiceInfo(LGP2pServiceInfo serviceInfo) {
        return mServiceInfoList.remove(serviceInfo);
    }

    /**
     * @hide
     */
    public void resetServiceInfoList(LGP2pServiceInfoList serviceInfoList) {
        if (sDBG) Log.d(TAG, "resetServiceInfoList");
        // Clearing first means the list ends up with only the entries that updateList takes from
        // serviceInfoList, with none of the old ones left.
        mServiceInfoList.clear();
        mServiceInfoList.updateList(serviceInfoList);
    }

    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(super.toString());
        sbuf.append("\n OobType: ").append(mOobType.toString());
        sbuf.append("\n ServiceInfoList");
        sbuf.append("\n ").append(mServiceInfoList.toString());
        return sbuf.toString();
    }

    /**
     * @hide
    */
    public void setDebugMode(boolean enableDbg) {
        sDBG = enableDbg;
        // Passes the flag only to this instance's list, even though sDBG itself is shared by all
        // devices.
        mServiceInfoList.setDebugMode(sDBG);
    }

    /**
     * @hide
     */
    public WifiP2pDeviceEx getWifiP2pDeviceEx() {
        WifiP2pDeviceEx dst = new WifiP2pDeviceEx();
        if (dst != null) {
            dst.deviceName = deviceName;
            dst.deviceAddress = deviceAddress;
            dst.primaryDeviceType = primaryDeviceType;
            dst.secondaryDeviceType = secondaryDeviceType;
            dst.wpsConfigMethodsSupported = wpsConfigMethodsSupported;
            dst.deviceCapability = deviceCapability;
            dst.groupCapability = groupCapability;
            dst.status = status;
            // wfdInfo is wrapped in a new WifiP2pWfdInfo, so the snapshot does not share that
            // object with this device.
            dst.wfdInfo = new WifiP2pWfdInfo(wfdInfo);
            dst.mIpAddr = mIpAddr;
        } else {
            dst = null;
        }
        return dst;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The OOB type and list are appended after the base fields; CREATOR reads them back in
        // exactly this order.
        super.writeToParcel(dest, flags);
        mOobType.writeToParcel(dest, flags);
        mServiceInfoList.writeToParcel(dest, flags);
    }

    /** Implement the Parcelable interface */
    public static final Creator<LGP2pDevice> CREATOR =
        new Creator<LGP2pDevice>() {
                public LGP2pDevice createFromParcel(Parcel in) {

                LGP2pDevice device = new LGP2pDevice();
                device.deviceName = in.readString();
                device.deviceAddress = in.readString();
                device.primaryDeviceType = in.readString();
                device.secondaryDeviceType = in.readString();
                device.wpsConfigMethodsSupported = in.readInt();
                device.deviceCapability = in.readInt();
                device.groupCapability = in.readInt();
                device.status = in.readInt();

                // An int flag of 1 comes before the WFD block; any other value means none was
                // written, and wfdInfo keeps its default.
                if (in.readInt() == 1) {
                    device.wfdInfo = WifiP2pWfdInfo.CREATOR.createFromParcel(in);
                }
                device.mIpAddr = in.readString();
                // Read only after mIpAddr, so the parcel position lines up with where
                // writeToParcel appended mOobType.
                device.mOobType = LGP2pOobType.CREATOR.createFromParcel(in);
                if (sDBG) Log.d(TAG, "createFromParcel");
                device.mServiceInfoList = LGP2pServiceInfoList.CREATOR.createFromParcel(in);
                return device;
            }

            public LGP2pDevice[] newArray(int size) {
                return new LGP2pDevice[size];
            }
        };
}
