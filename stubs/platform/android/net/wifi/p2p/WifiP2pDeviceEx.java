/*
 * Stand-in for the phone platform's android.net.wifi.p2p.WifiP2pDeviceEx, which Android 15 lacks: a P2P
 * peer with its IP address, parcelled in the platform's older WifiP2pDevice layout that LGP2pDevice reads.
 */
package android.net.wifi.p2p;

import android.os.Parcel;

public class WifiP2pDeviceEx extends WifiP2pDevice {
    public String mIpAddr;

    public WifiP2pDeviceEx() {
    }

    public WifiP2pDeviceEx(WifiP2pDevice source) {
        super(source);
        if (source instanceof WifiP2pDeviceEx) {
            mIpAddr = ((WifiP2pDeviceEx) source).mIpAddr;
        }
    }

    public WifiP2pDeviceEx(String string) throws IllegalArgumentException {
        super(string);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceAddress);
        dest.writeString(primaryDeviceType);
        dest.writeString(secondaryDeviceType);
        dest.writeInt(wpsConfigMethodsSupported);
        dest.writeInt(deviceCapability);
        dest.writeInt(groupCapability);
        dest.writeInt(status);
        if (wfdInfo != null) {
            dest.writeInt(1);
            wfdInfo.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(mIpAddr);
    }
}
