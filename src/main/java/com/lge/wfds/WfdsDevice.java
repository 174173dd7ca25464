package com.lge.wfds;

import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

/**
 * A peer found by WFDS: the P2P device with the service it advertises and, for a provision
 * discovery request, the session it asks for.
 */
public class WfdsDevice extends WifiP2pDevice implements Parcelable {
    public WfdsInfo wfdsInfo;
    /** elapsedRealtime() when the peer was last found */
    public long wfdsDeviceFound;

    public WfdsDevice() {
    }

    public WfdsDevice(WifiP2pDevice source) {
        super(source);
        wfdsDeviceFound = SystemClock.elapsedRealtime();
    }

    /**
     * Reads "WFDS-DEVICE-FOUND <mac> key=value ..." or "WFDS-PROV-DISC-REQ <mac> key=value ..." with
     * the keys adv_id, service_name, service_information, service_status, session_mac, session_id,
     * session_info and name.
     */
    public WfdsDevice(String supplicantEvent) {
        String[] tokens = supplicantEvent.split("[ \n]");
        if (tokens.length > 1) {
            deviceAddress = tokens[1];
        }
        status = AVAILABLE;
        wfdsDeviceFound = SystemClock.elapsedRealtime();
        wfdsInfo = new WfdsInfo();
        for (int i = 2; i < tokens.length; i++) {
            String[] nameValue = tokens[i].split("=", 2);
            if (nameValue.length != 2) continue;
            String value = nameValue[1];
            try {
                switch (nameValue[0]) {
                    case "adv_id": wfdsInfo.mWfdsAdvertiseId = Integer.decode(value); break;
                    case "service_name": wfdsInfo.mWfdsServiceName = value; break;
                    case "service_information": wfdsInfo.mWfdsServiceInfo = value; break;
                    case "service_status": wfdsInfo.mWfdsServiceStatus = Integer.decode(value); break;
                    case "session_mac": wfdsInfo.mWfdsSessionMac = value; break;
                    case "session_id": wfdsInfo.mWfdsSessionId = Integer.decode(value); break;
                    case "session_info": wfdsInfo.mWfdsSessionInfo = value; break;
                    case "name":
                        deviceName = value;
                        wfdsInfo.mWfdsSessionDeviceName = value;
                        break;
                    default: break;
                }
            } catch (NumberFormatException e) {
                // keeps the default of a malformed number
            }
        }
    }

    /** @return the P2P part of this peer, without its WFDS info */
    public WifiP2pDevice getWifiP2pDevice() {
        return new WifiP2pDevice(this);
    }

    @Override
    public String toString() {
        return super.toString() + (wfdsInfo != null ? "\n" + wfdsInfo : "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(wfdsDeviceFound);
        if (wfdsInfo != null) {
            dest.writeInt(1);
            wfdsInfo.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<WfdsDevice> CREATOR = new Parcelable.Creator<WfdsDevice>() {
        @Override
        public WfdsDevice createFromParcel(Parcel in) {
            WfdsDevice device = new WfdsDevice(WifiP2pDevice.CREATOR.createFromParcel(in));
            device.wfdsDeviceFound = in.readLong();
            if (in.readInt() == 1) {
                device.wfdsInfo = WfdsInfo.CREATOR.createFromParcel(in);
            }
            return device;
        }

        @Override
        public WfdsDevice[] newArray(int size) {
            return new WfdsDevice[size];
        }
    };
}
