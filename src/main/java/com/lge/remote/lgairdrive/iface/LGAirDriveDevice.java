/*
 * Holds one AirDrive device as a nickname, unique ID, type code and online status, and can travel
 * in a Parcel. writeToParcel and the Parcel constructor use the same field order, and CREATOR
 * connects them for the framework. Two instances are equal by unique ID alone, and hashCode
 * follows the same rule.
 */
package com.lge.remote.lgairdrive.iface;

import android.os.Parcel;
import android.os.Parcelable;

public class LGAirDriveDevice implements Parcelable {

    /**
     * Type codes; setDeviceType and the constructor store any int without checking it against
     * these.
     */
    public final static int DEVICE_TYPE_UNKNOWN = 0;
    public final static int DEVICE_TYPE_MOBILE = 1;
    public final static int DEVICE_TYPE_TABLET = 2;
    public final static int DEVICE_TYPE_PC = 3;
    
    /**
     * Status values; mStatus holds whatever int is set.
     */
    public final static int OFFLINE = 0x0000;
    public final static int ONLINE = 0x0001;
    
    private String mNickName;

    private String mUniqueID;

    private int mDeviceType;

    private int mStatus;

    /**
     * Leaves both strings null and both ints 0, which reads as DEVICE_TYPE_UNKNOWN and OFFLINE.
     */
    public LGAirDriveDevice() {

    }

    public LGAirDriveDevice(int deviceType, String nickname, String uniqueID, int status) {
        mDeviceType = deviceType;
        mNickName = nickname;
        mUniqueID = uniqueID;
        mStatus = status;
    }
    
    /**
     * Reads two strings and then two ints, in exactly the order writeToParcel writes them;
     * changing either side alone corrupts every field.
     */
    public LGAirDriveDevice(Parcel in) {
        mNickName = in.readString();
        mUniqueID = in.readString();
        mDeviceType = in.readInt();
        mStatus = in.readInt();
    }
    
    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getUniqueID() {
        return mUniqueID;
    }

    public void setUniqueID(String uniqueID) {
        mUniqueID = uniqueID;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int type) {
        mDeviceType = type;
    }

    public int getDeviceStatus() {
        return mStatus;
    }

    public void setDeviceStatus(int status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        // Anything that prints the object shows only the nickname, which is null for a
        // default-built device.
        return mNickName;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNickName);
        dest.writeString(mUniqueID);
        dest.writeInt(mDeviceType);
        dest.writeInt(mStatus);
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(object instanceof LGAirDriveDevice) {
            LGAirDriveDevice another = (LGAirDriveDevice) object;
            // Only the unique ID counts; nickname, type and status are ignored. Two distinct
            // objects with null IDs are never equal.
            return getUniqueID() != null && getUniqueID().equals(another.getUniqueID());
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Starts from a fixed base and adds the ID's hash. Equal devices share an ID, so they
        // share a hash, and a null ID yields the base alone.
        int code = 1122867;
        if(mUniqueID != null) {
            code += mUniqueID.hashCode();
        }
        return code;
    }
    
    /**
     * Used by Parcel readers to rebuild devices through the Parcel constructor, and to size typed
     * arrays.
     */
    public static final Parcelable.Creator<LGAirDriveDevice> CREATOR = new Creator<LGAirDriveDevice>() {

        @Override
        public LGAirDriveDevice createFromParcel(Parcel source) {
            return new LGAirDriveDevice(source);
        }

        @Override
        public LGAirDriveDevice[] newArray(int size) {
            return new LGAirDriveDevice[size];
        }
    };

}
