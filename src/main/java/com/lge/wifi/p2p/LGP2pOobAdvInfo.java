/*
 * Holds a single int P2P listen frequency, which defaults to 0, and carries it across a Parcel as
 * one int.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

public class LGP2pOobAdvInfo implements Parcelable {
    
    private int     mP2pListenFrequency  = 0;
    
    public LGP2pOobAdvInfo() {
    }
    
    public LGP2pOobAdvInfo(int P2pListenFrequency) {
        this.mP2pListenFrequency = P2pListenFrequency;
    }
    
    /**
     * A null source leaves the frequency at its default of 0 instead of throwing.
     */
    public LGP2pOobAdvInfo(LGP2pOobAdvInfo advInfo) {
        if(advInfo != null) {
            mP2pListenFrequency = advInfo.getP2pListenFrequency();
        }
    }
    
    public int getP2pListenFrequency() {
        return mP2pListenFrequency;
    }
    
    public void setP2pListenFrequency(int P2pListenFrequency) {
        this.mP2pListenFrequency = P2pListenFrequency;
    }

    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        
        sbuf.append("mP2pListenFrequency: ").append(mP2pListenFrequency);
        
        return sbuf.toString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes exactly one int, which createFromParcel reads back; any added field must be
        // written and read in matching order.
        out.writeInt(mP2pListenFrequency);
    }

    public static final Parcelable.Creator<LGP2pOobAdvInfo> CREATOR = new Parcelable.Creator<LGP2pOobAdvInfo>() {
        public LGP2pOobAdvInfo createFromParcel(Parcel in) {
            LGP2pOobAdvInfo advInfo = new LGP2pOobAdvInfo();
            advInfo.mP2pListenFrequency = in.readInt();
            return advInfo;
        }

        public LGP2pOobAdvInfo[] newArray(int size) {
            return new LGP2pOobAdvInfo[size];
        }
    };
}
