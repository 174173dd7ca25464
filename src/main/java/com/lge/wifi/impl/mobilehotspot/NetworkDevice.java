/*
 * Holds one hotspot client as a mutable record of MAC address, device name, IP address and an int
 * state, with the state constants below. Equality and hashCode are keyed on the MAC alone, so two
 * records with the same MAC match in hashed collections whatever their other fields. Parceling
 * writes MAC, name and IP in that order and CREATOR reads them back in the same order; the state
 * is not written, so a device rebuilt from a Parcel starts as IDLE.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkDevice implements Parcelable {
    public static final int IDLE = 0;
    public static final int BLOCKED = 1;
    public static final int ALLOWED = 2;
    public static final int CONNECTED = 3;
    public static final int DISCONNECTED = 4;

    private String mIPAddress;
    private String mMacAddress;
    private String mDeviceName;
    /**
     * Starts as IDLE; only setState changes it, and it is not carried through writeToParcel.
     */
    private int mState =IDLE;

    public NetworkDevice(String macAddress, String deviceName, String ipAddress) {
        mDeviceName = deviceName;
        mIPAddress = ipAddress;
        mMacAddress = macAddress;
    }

    /**
     * Chains through the two-argument constructor, so the device gets name "No name" and an empty
     * IP string.
     */
    public NetworkDevice(String macAddress) {
        this(macAddress, "No name");
    }

    public NetworkDevice(String macAddress, String deviceName) {
        this(macAddress, deviceName, "");
    }

    public void setIPAddress(String ipaddr) {
        mIPAddress = ipaddr;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    public void setDeviceName(String name) {
        mDeviceName = name;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setMacAddress(String macaddr) {
        mMacAddress = macaddr;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setState(int state) {
        mState =state;
    }
    public int getState() {
        return mState;
    }
    public void disconnect() {
    }

    /**
     * Throws ClassCastException for a non-NetworkDevice argument and NullPointerException when
     * either MAC is null; hashCode is derived from the MAC to match.
     */
    public boolean equals(Object o) {
        NetworkDevice nd = (NetworkDevice) o;
        return this.getMacAddress().equals(nd.getMacAddress());
    }

    public int hashCode() {
        // A null MAC hashes to 0, while equals on such an object would throw instead.
        return mMacAddress == null ? 0 : mMacAddress.hashCode();
    }

    public String toString() {
        // A device built from a MAC alone prints as "No name____" followed by the MAC, because the
        // empty IP sits between the two separators.
        return mDeviceName + "__" + mIPAddress + "__" + mMacAddress;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order that createFromParcel relies on; changing one without
        // the other swaps fields on the way back.
        dest.writeString(mMacAddress);
        dest.writeString(mDeviceName);
        dest.writeString(mIPAddress);
    }

    public static final Parcelable.Creator<NetworkDevice> CREATOR
        = new Parcelable.Creator<NetworkDevice>() {
        public NetworkDevice createFromParcel(Parcel in) {
            String macAddr = in.readString();
            String devName = in.readString();
            String ipAddr = in.readString();
            // The parceled fields go back through the three-argument constructor, which leaves
            // mState at its IDLE default.
            NetworkDevice device = new NetworkDevice(macAddr, devName, ipAddr);
            return device;
        }

        public NetworkDevice[] newArray(int size) {
            return new NetworkDevice[size];
        }
    };
}
