/*
 * Pairs a service name with a service-info string and carries both across a Parcel as two strings,
 * name first and info second.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

public class LGP2pServiceInfo implements Parcelable {

    public String mServiceName = "";
    public String mServiceInfo = "";
    
    public LGP2pServiceInfo() {
        mServiceName = ""; 
        mServiceInfo = "";
    }
    
    /**
     * A null source leaves both fields as empty strings.
     */
    public LGP2pServiceInfo(LGP2pServiceInfo serviceInfo) {
        if (serviceInfo != null) {
            mServiceName = serviceInfo.mServiceName;
            mServiceInfo = serviceInfo.mServiceInfo;
        }   
    }

    /**
     * Only info is guarded: a null info keeps the empty default, while a null name is stored as
     * given.
     */
    public LGP2pServiceInfo(String name, String info) {
        mServiceName = name; 
        if (info != null) {
            mServiceInfo = info;
        }
    }

    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        
        sbuf.append("ServiceName: ").append(mServiceName);
        sbuf.append("\n ServiceInfo: ").append(mServiceInfo);
        return sbuf.toString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mServiceName);
        out.writeString(mServiceInfo);
    }

    public static final Parcelable.Creator<LGP2pServiceInfo> CREATOR = new Parcelable.Creator<LGP2pServiceInfo>() {
        // Reads the strings in the order writeToParcel wrote them into an object that the
        // no-argument constructor creates first.
        public LGP2pServiceInfo createFromParcel(Parcel in) {
            LGP2pServiceInfo lgP2pServiceInfo = new LGP2pServiceInfo();
            lgP2pServiceInfo.mServiceName  = in.readString();
            lgP2pServiceInfo.mServiceInfo  = in.readString();
            return lgP2pServiceInfo;
        }

        public LGP2pServiceInfo[] newArray(int size) {
            return new LGP2pServiceInfo[size];
        }
    }; 
}
