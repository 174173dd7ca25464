/*
 * Gives DiagDataResponse its own Parcelable type for uKnight chunks: CREATOR rebuilds one from a
 * Parcel through the private constructor, which leaves all reading to the superclass.
 */
package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/** A chunk of uKnight data. */
public class KNDataResponse extends DiagDataResponse {
    public KNDataResponse() {
    }

    /**
     * Private so that only CREATOR builds an instance from a Parcel, which keeps read order
     * matched to DiagDataResponse's writing.
     */
    private KNDataResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<KNDataResponse> CREATOR = new Parcelable.Creator<KNDataResponse>() {
        public KNDataResponse createFromParcel(Parcel in) {
            return new KNDataResponse(in);
        }

        public KNDataResponse[] newArray(int size) {
            return new KNDataResponse[size];
        }
    };
}
