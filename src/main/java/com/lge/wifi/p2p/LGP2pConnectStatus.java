/*
 * Lists the states a peer connection can report and sends each state across a Parcel as its
 * constant name. createFromParcel rebuilds the state with valueOf, so both sides must share the
 * same constant names; an unknown name throws IllegalArgumentException.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

public enum LGP2pConnectStatus implements Parcelable {
    REQUEST_SENT,
    REQUEST_RECEIVED,
    CONNECTED,
    DISCONNECTED,
    REQUEST_CANCELED,
    REQUEST_TIMEOUT,
    REQUEST_FAILED;
    


    public static final Parcelable.Creator<LGP2pConnectStatus> CREATOR = new Parcelable.Creator<LGP2pConnectStatus>() {
        @Override
        public LGP2pConnectStatus createFromParcel(Parcel in) {
            return LGP2pConnectStatus.valueOf(in.readString());
        }
        @Override
        public LGP2pConnectStatus[] newArray(int size) {
            return new LGP2pConnectStatus[size];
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
