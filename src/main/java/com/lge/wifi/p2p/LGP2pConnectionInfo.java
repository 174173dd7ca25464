/*
 * Holds the result of forming a peer-to-peer group: whether it is formed, the group description
 * and the IP details. It can be built empty, from a space-separated event string, or from another
 * instance. It crosses processes through a Parcel in which each nullable part is preceded by a
 * presence byte.
 */
package com.lge.wifi.p2p;

import android.net.NetworkUtils;
import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Parcel;
import android.os.Parcelable;

public class LGP2pConnectionInfo implements Parcelable
{
    private boolean mGroupFormed;
    private WifiP2pGroup mWifiP2pGroup;
    private LGP2pIpInfo mLGP2pIpInfo;

    public static final Parcelable.Creator<LGP2pConnectionInfo> CREATOR = new Parcelable.Creator<LGP2pConnectionInfo>() {
        @Override
        public LGP2pConnectionInfo createFromParcel(Parcel in) {
            LGP2pConnectionInfo connInfo = new LGP2pConnectionInfo();

            // Reads in the same order writeToParcel writes: the formed byte, then a presence byte
            // and the group, then a presence byte and the IP info. A 0 presence byte leaves that
            // field null.
            connInfo.mGroupFormed = in.readByte() == 1;
            if (in.readByte() == 1) {
                connInfo.mWifiP2pGroup = WifiP2pGroup.CREATOR.createFromParcel(in);
            }
            if (in.readByte() == 1) {
                connInfo.mLGP2pIpInfo = LGP2pIpInfo.CREATOR.createFromParcel(in);
            }
            return connInfo;
        }

        @Override
        public LGP2pConnectionInfo[] newArray(int size) {
            return new LGP2pConnectionInfo[size];
        }
    };

    /**
     * Leaves both the group and the IP info null.
     */
    public LGP2pConnectionInfo() {
        mGroupFormed = false;
    }

    public LGP2pConnectionInfo(String eventString) {
        mLGP2pIpInfo = new LGP2pIpInfo();
        mWifiP2pGroup = new WifiP2pGroup(eventString);
        
        if (eventString.startsWith("P2P-GROUP-STARTED")) {
            mGroupFormed = true;
        } else {
            mGroupFormed = false;
        }

        String ipAddress = null;
        // Only tokens whose text before the first '=' is exactly ip_addr are used, and if several
        // appear the last one wins.
        final String[] tokens = eventString.split(" ");
        for (String token : tokens) {
            final String[] nameValue = token.split("=");
            if (nameValue[0].equals("ip_addr")) {
                ipAddress = nameValue[1];
                mLGP2pIpInfo.setMyAddress(NetworkUtils.numericToInetAddress(ipAddress));
            }
        }
    }

    /**
     * Builds new group and IP-info objects from the source's fields. A null source leaves both
     * null and the group unformed.
     */
    public LGP2pConnectionInfo(LGP2pConnectionInfo srcInfo) {
        if(srcInfo != null) {
            mGroupFormed = srcInfo.mGroupFormed;
            mWifiP2pGroup = new WifiP2pGroup(srcInfo.mWifiP2pGroup);
            mLGP2pIpInfo = new LGP2pIpInfo(srcInfo.mLGP2pIpInfo);
        } else {
            mGroupFormed = false;
        }
    }


    public boolean isGroupFormed()
    {
        return mGroupFormed;
    }

    public void setGroupFormed(boolean formed)
    {
        mGroupFormed = formed;
    }


    public WifiP2pGroup getWifiP2pGroup()
    {
        return mWifiP2pGroup;
    }


    public void setWifiP2pGroup(WifiP2pGroup wifiP2pGroup)
    {
        mWifiP2pGroup = wifiP2pGroup;
    }


    public LGP2pIpInfo getLGP2pIpInfo()
    {
        return mLGP2pIpInfo;
    }


    public void setLGP2pIpInfo(LGP2pIpInfo lgP2pIpInfo)
    {
        mLGP2pIpInfo = lgP2pIpInfo;
    }


    @Override
    public String toString() {
        final StringBuffer sbuf = new StringBuffer();
        sbuf.append("mGroupFormed: ").append(mGroupFormed);
        if (mWifiP2pGroup != null) {
            sbuf.append("\n ").append(mWifiP2pGroup.toString());
        }
        if (mLGP2pIpInfo != null) {
            sbuf.append("\n ").append(mLGP2pIpInfo.toString());
        }
        return sbuf.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The presence bytes let createFromParcel restore null parts, so the field order here must
     * stay in step with that reader.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeByte(mGroupFormed ? (byte) 1 : (byte) 0);
        if (mWifiP2pGroup != null) {
            dest.writeByte((byte) 1);
            mWifiP2pGroup.writeToParcel(dest, flags);
        } else {
            dest.writeByte((byte) 0);
        }

        if (mLGP2pIpInfo != null) {
            dest.writeByte((byte) 1);
            mLGP2pIpInfo.writeToParcel(dest, flags);
        } else {
            dest.writeByte((byte) 0);
        }
    }
}
