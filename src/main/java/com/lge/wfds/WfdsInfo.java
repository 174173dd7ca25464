/*
 * Holds one advertised service's identity and status and, once session details arrive, the peer's
 * session data, and carries them between processes as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel handle the same ten fields in the same order, so any change to one must
 * be mirrored in the other or every later field is read into the wrong slot. The constructors mark
 * unset ids with -1 and unknown text with null, and toString prints only the groups whose strings
 * are set.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

public class WfdsInfo implements Parcelable {
    /**
     * Values stored in mWfdsServiceStatus; the constructors start every object as AVAILABLE.
     */
    public static final int WFDS_SERVICE_STATUS_AVAILABLE     = 1;
    public static final int WFDS_SERVICE_STATUS_NOT_AVAILABLE = 0;
    public static final int WFDS_SERVICE_STATUS_LOST = 2;

    public String mWfdsServiceName;    // the symbol name of service
    public int    mWfdsAdvertiseId;    // wfds advertise_id
    public String mWfdsServiceInfo;    // the information of service
    public int    mWfdsServiceStatus;  // service status (0: not_available, 1: available, 2: lost)

    // if Service info has been received, below will be available.
    public String mWfdsSessionInfo;    // the information of session
    public int    mWfdsSessionId;      // the id of session
    public String mWfdsSessionMac;     // the mac address of device
    public String mWfdsSessionDeviceName; // the device name of device
    public String mWfdsInterfaceAddress; // interface address of the peer
    public int    mWfdsRequestRole;    // requested socket role



    /**
     * Defaults: -1 marks an unset advertise or session id, null marks unknown text, and the
     * requested role starts at 0.
     */
    public WfdsInfo() {
        mWfdsServiceName  = null;
        mWfdsAdvertiseId  = -1;
        mWfdsServiceInfo  = null;
        mWfdsServiceStatus = WFDS_SERVICE_STATUS_AVAILABLE;

        mWfdsSessionInfo  = null;
        mWfdsSessionId    = -1;
        mWfdsSessionMac   = null;
        mWfdsSessionDeviceName = null;
        mWfdsInterfaceAddress   = null;
        mWfdsRequestRole = 0;
    }

    /**
     * Sets the given service name and advertise id; the session fields keep their unset values.
     */
    public WfdsInfo(String name, int id) {
        mWfdsServiceName  = name;
        mWfdsAdvertiseId  = id;
        mWfdsServiceInfo  = null;
        mWfdsServiceStatus = WFDS_SERVICE_STATUS_AVAILABLE;

        mWfdsSessionInfo  = null;
        mWfdsSessionId    = -1;
        mWfdsSessionMac   = null;
        mWfdsSessionDeviceName = null;
        mWfdsRequestRole = 0;
    }

    /**
     * Copies field values from src. With a null src it returns at once, so the fields keep the
     * Java defaults instead of the usual ones: strings are null, both ids are 0 rather than -1,
     * and the status is 0, which reads as NOT_AVAILABLE.
     */
    public WfdsInfo(WfdsInfo src) {
        if (src == null) {
            return;
        }
        mWfdsServiceName  = src.mWfdsServiceName;
        mWfdsAdvertiseId  = src.mWfdsAdvertiseId;
        mWfdsServiceInfo  = src.mWfdsServiceInfo;
        mWfdsServiceStatus = src.mWfdsServiceStatus;

        mWfdsSessionInfo  = src.mWfdsSessionInfo;
        mWfdsSessionId    = src.mWfdsSessionId;
        mWfdsSessionMac   = src.mWfdsSessionMac;
        mWfdsSessionDeviceName = src.mWfdsSessionDeviceName;
        mWfdsRequestRole = src.mWfdsRequestRole;
    }

    public static final Creator<WfdsInfo> CREATOR = new Creator<WfdsInfo>() {
        @Override
        public WfdsInfo createFromParcel(Parcel in) {
            // Starts from the no-argument defaults, then overwrites each field in exactly the
            // order writeToParcel wrote them.
            WfdsInfo info = new WfdsInfo();
            info.mWfdsServiceName   = in.readString();
            info.mWfdsAdvertiseId   = in.readInt();
            info.mWfdsServiceInfo   = in.readString();
            info.mWfdsServiceStatus = in.readInt();

            info.mWfdsSessionInfo   = in.readString();
            info.mWfdsSessionId     = in.readInt();
            info.mWfdsSessionMac    = in.readString();
            info.mWfdsSessionDeviceName  = in.readString();
            info.mWfdsInterfaceAddress   = in.readString();
            info.mWfdsRequestRole   = in.readInt();

            return info;
        }

        @Override
        public WfdsInfo[] newArray(int size) {
            return new WfdsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mWfdsServiceName);
        dest.writeInt(mWfdsAdvertiseId);
        dest.writeString(mWfdsServiceInfo);
        dest.writeInt(mWfdsServiceStatus);

        dest.writeString(mWfdsSessionInfo);
        dest.writeInt(mWfdsSessionId);
        dest.writeString(mWfdsSessionMac);
        dest.writeString(mWfdsSessionDeviceName);
        dest.writeString(mWfdsInterfaceAddress);
        dest.writeInt(mWfdsRequestRole);
    }

    @Override
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        // Prints the advertise id as eight hex digits, e.g. 10 gives 0x0000000a and the unset -1
        // gives 0xffffffff.
        String strId = String.format("0x%08x", mWfdsAdvertiseId);
        sbuf.append(" advertise id: ").append(strId);

        if (mWfdsServiceName != null) {
            sbuf.append("\n service name: ").append(mWfdsServiceName);
        }

        // The status is printed only when service info is present, so a bare status value never
        // appears alone.
        if (mWfdsServiceInfo != null) {
            sbuf.append("\n service info: ").append(mWfdsServiceInfo);
            sbuf.append("\n service status: ").append(mWfdsServiceStatus);
        }

        // The session block appears only when the MAC, device name and session info are all
        // non-null; the session id alone never triggers it.
        if (mWfdsSessionMac != null && mWfdsSessionDeviceName != null && mWfdsSessionInfo != null) {
            sbuf.append("\n session id: ").append(mWfdsSessionId);
            sbuf.append("\n session Mac: ").append(mWfdsSessionMac);
            sbuf.append("\n session info: ").append(mWfdsSessionInfo);

            sbuf.append("\n session device: ").append(mWfdsSessionDeviceName);
        }

        return sbuf.toString();
    }
}
