package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Out-of-band kind a peer was found through: DIRECT over the air, UNKNOWN before any.
 * Parcels as the constant's name string, so renaming or removing a constant breaks decoding of
 * values sent by the other side. valueOf throws on a name it does not know.
 */
public enum LGP2pOobType implements Parcelable {
    UNKNOWN,
    DIRECT;
    


    public static final Parcelable.Creator<LGP2pOobType> CREATOR = new Parcelable.Creator<LGP2pOobType>() {
        @Override
        public LGP2pOobType createFromParcel(Parcel in) {
            return LGP2pOobType.valueOf(in.readString());
        }
        @Override
        public LGP2pOobType[] newArray(int size) {
            return new LGP2pOobType[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
