/*
 * Marks a DiagDataResponse chunk as MOCA data; it adds no fields, and CREATOR unparcels it by
 * passing the Parcel straight to the superclass constructor.
 */
package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/** A chunk of MOCA data. */
public class MOCADataResponse extends DiagDataResponse {
    public MOCADataResponse() {
    }

    private MOCADataResponse(Parcel in) {
        super(in);
    }

    /**
     * Lets Android's Parcel machinery rebuild this exact subclass rather than a plain
     * DiagDataResponse.
     */
    public static final Parcelable.Creator<MOCADataResponse> CREATOR = new Parcelable.Creator<MOCADataResponse>() {
        public MOCADataResponse createFromParcel(Parcel in) {
            return new MOCADataResponse(in);
        }

        public MOCADataResponse[] newArray(int size) {
            return new MOCADataResponse[size];
        }
    };
}
