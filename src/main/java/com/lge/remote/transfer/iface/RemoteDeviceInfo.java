/*
 * Carries four strings describing a device across binder calls: a nickname, a unique ID, a type
 * and a state. writeToParcel and readFromParcel handle the fields in the same fixed order, and
 * CREATOR rebuilds instances when getDevices returns a list.
 */
package com.lge.remote.transfer.iface;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteDeviceInfo implements Parcelable {
    private String mNickName = null;
    private String mUniqueID = null;
    private String mDevType = null;
    private String mDevState = null;
    
    /**
     * Used by the proxy's createTypedArrayList to rebuild each device read from a reply.
     */
    public static final Parcelable.Creator<RemoteDeviceInfo> CREATOR = new Parcelable.Creator<RemoteDeviceInfo>() {

        @Override
        public RemoteDeviceInfo createFromParcel(Parcel source) {
            return new RemoteDeviceInfo(source);
        }

        @Override
        public RemoteDeviceInfo[] newArray(int size) {
            return new RemoteDeviceInfo[size];
        }
    };

    /**
     * All four fields stay null. Parcel accepts null strings, so such an instance can still be
     * written.
     */
    public RemoteDeviceInfo() {

    }
    
    public RemoteDeviceInfo(String aNickName, String aUniqueID, String aDevType, String aDevState) {
    	mNickName = aNickName;
		mUniqueID = aUniqueID;
		mDevType = aDevType;
		mDevState = aDevState;
    }

    public RemoteDeviceInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The read order must match writeToParcel: nickname, unique ID, type, state. Swapping two
     * lines on one side silently swaps the values.
     */
    public void readFromParcel(Parcel in) {
    	mNickName = in.readString();
		mUniqueID = in.readString();
		mDevType = in.readString();
		mDevState = in.readString();
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
    	dest.writeString(mNickName);
    	dest.writeString(mUniqueID);
    	dest.writeString(mDevType);
    	dest.writeString(mDevState);
    }

	public String getNickName() {
		return mNickName;
	}

	
	public String getUniqueID() {
		return mUniqueID;
	}

	public String getDevType() {
		return mDevType;
	}

	public String getDevState() {
		return mDevState;
	}    
	
}
