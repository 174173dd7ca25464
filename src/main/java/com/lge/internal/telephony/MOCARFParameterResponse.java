/*
 * Marks a DiagDataResponse chunk as MOCA RF parameter data; it adds no fields, so CREATOR
 * unparcels it by handing the whole Parcel to the superclass constructor unchanged.
 */
package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/** A chunk of MOCA RF parameter data. */
public class MOCARFParameterResponse extends DiagDataResponse {
    public MOCARFParameterResponse() {
    }

    private MOCARFParameterResponse(Parcel in) {
        super(in);
    }

    /**
     * Gives Android's Parcel machinery a typed factory, so a received chunk keeps this subclass
     * instead of becoming a plain DiagDataResponse.
     */
    public static final Parcelable.Creator<MOCARFParameterResponse> CREATOR = new Parcelable.Creator<MOCARFParameterResponse>() {
        public MOCARFParameterResponse createFromParcel(Parcel in) {
            return new MOCARFParameterResponse(in);
        }

        public MOCARFParameterResponse[] newArray(int size) {
            return new MOCARFParameterResponse[size];
        }
    };
}
