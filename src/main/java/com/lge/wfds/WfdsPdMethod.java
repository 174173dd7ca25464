/*
 * Carries a peer address, session info, advertisement id, GO role and network config as one
 * Parcelable value. writeToParcel and CREATOR must agree on field order, with the two strings
 * first and then the three ints. Adding a field therefore means changing both at the same
 * position.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

public class WfdsPdMethod implements Parcelable {
    private String mPeerAddress;
    private String mSessionInfo;
    private int mAdvertiseId;
    private int mGoRole;
    private int mNetworkConfig;

    /**
     * Used by CREATOR, which fills the fields directly; until then the strings are null and the
     * ints are 0.
     */
    public WfdsPdMethod() {
    }

    public WfdsPdMethod(String peerAddress, int advertiseId, String sessionInfo, int goRole, int networkConfig) {
        mPeerAddress = peerAddress;
        mAdvertiseId = advertiseId;
        mSessionInfo = sessionInfo;
        mGoRole = goRole;
        mNetworkConfig = networkConfig;
    }

    public String getPeerAddress() {
        return mPeerAddress;
    }

    public void setPeerAddress(String peerAddress) {
        mPeerAddress = peerAddress;
    }

    public String getSessionInfo() {
        return mSessionInfo;
    }

    public void setSessionInfo(String sessionInfo) {
        mSessionInfo = sessionInfo;
    }

    public int getAdvertiseId() {
        return mAdvertiseId;
    }

    public void setAdvertiseId(int advertiseId) {
        mAdvertiseId = advertiseId;
    }

    public int getGoRole() {
        return mGoRole;
    }

    public void setGoRole(int goRole) {
        mGoRole = goRole;
    }


    public int getNetworkConfig() {
        return mNetworkConfig;
    }

    public void setNetworkConfig(int networkConfig) {
        mNetworkConfig = networkConfig;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and readString returns null for it.
        dest.writeString(mPeerAddress);
        dest.writeString(mSessionInfo);
        dest.writeInt(mAdvertiseId);
        dest.writeInt(mGoRole);
        dest.writeInt(mNetworkConfig);
    }

    public static final Parcelable.Creator<WfdsPdMethod> CREATOR = new Parcelable.Creator<WfdsPdMethod>() {
        public WfdsPdMethod createFromParcel(Parcel in) {
            WfdsPdMethod pdMethod = new WfdsPdMethod();
            pdMethod.mPeerAddress = in.readString();
            pdMethod.mSessionInfo = in.readString();
            pdMethod.mAdvertiseId = in.readInt();
            pdMethod.mGoRole = in.readInt();
            pdMethod.mNetworkConfig = in.readInt();
            return pdMethod;
        }

        // Required by Parcelable for arrays; every slot starts as null.
        public WfdsPdMethod[] newArray(int size) {
            return new WfdsPdMethod[size];
        }
    };


}
