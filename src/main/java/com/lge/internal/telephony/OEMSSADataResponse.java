/*
 * Marks a DiagDataResponse chunk as OEM SSA data; it adds no fields, so CREATOR unparcels it by
 * handing the Parcel straight to the superclass constructor.
 */
package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/** A chunk of OEM SSA data. */
public class OEMSSADataResponse extends DiagDataResponse {
    public OEMSSADataResponse() {
    }

    private OEMSSADataResponse(Parcel in) {
        super(in);
    }

    /**
     * Required for Parcelable: createFromParcel rebuilds this subclass, and newArray only
     * allocates a typed array of nulls.
     */
    public static final Parcelable.Creator<OEMSSADataResponse> CREATOR = new Parcelable.Creator<OEMSSADataResponse>() {
        public OEMSSADataResponse createFromParcel(Parcel in) {
            return new OEMSSADataResponse(in);
        }

        public OEMSSADataResponse[] newArray(int size) {
            return new OEMSSADataResponse[size];
        }
    };
}
