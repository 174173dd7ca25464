/*
 * Marks a DiagDataResponse chunk as MOCA misc data; it adds no fields, so CREATOR rebuilds it by
 * passing the Parcel straight to the superclass constructor.
 */
package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/** A chunk of MOCA misc (kind 1 = qsr.bin) data. */
public class MOCAMiscResponse extends DiagDataResponse {
    public MOCAMiscResponse() {
    }

    private MOCAMiscResponse(Parcel in) {
        super(in);
    }

    /**
     * Needed so that unparcelling yields this subclass; newArray only sizes the typed array and
     * fills nothing.
     */
    public static final Parcelable.Creator<MOCAMiscResponse> CREATOR = new Parcelable.Creator<MOCAMiscResponse>() {
        public MOCAMiscResponse createFromParcel(Parcel in) {
            return new MOCAMiscResponse(in);
        }

        public MOCAMiscResponse[] newArray(int size) {
            return new MOCAMiscResponse[size];
        }
    };
}
