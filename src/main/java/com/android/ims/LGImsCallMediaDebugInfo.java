package com.android.ims;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media statistics of an IMS video call (codec, bit rates, loss...) as the IMS stack reports them,
 * carried as named values to the in-call screen's debug view.
 */
public class LGImsCallMediaDebugInfo implements Parcelable {

    private final Bundle mValues;

    public LGImsCallMediaDebugInfo(Bundle values) {
        mValues = values != null ? values : new Bundle();
    }

    public LGImsCallMediaDebugInfo(Parcel in) {
        mValues = in.readBundle(LGImsCallMediaDebugInfo.class.getClassLoader());
    }

    public Bundle getValues() {
        return mValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(mValues);
    }

    public static final Creator<LGImsCallMediaDebugInfo> CREATOR = new Creator<LGImsCallMediaDebugInfo>() {
        @Override
        public LGImsCallMediaDebugInfo createFromParcel(Parcel in) {
            return new LGImsCallMediaDebugInfo(in);
        }

        @Override
        public LGImsCallMediaDebugInfo[] newArray(int size) {
            return new LGImsCallMediaDebugInfo[size];
        }
    };

    @Override
    public String toString() {
        return "[ImsCallMediaDebugInfo: " + mValues + "]";
    }
}
