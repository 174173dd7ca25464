/*
 * Lists the lifecycle events a split-window service reports. Each constant crosses a parcel as its
 * ordinal alone.
 */
package com.lge.zdi.splitwindow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Service CallBack Event Class
 */
public enum SplitWindowStateChangedEvent implements Parcelable {
    /**
     * Service is created
     */
    EVENT_SERVICE_CREATED,
    EVENT_CONFIGURING,
    EVENT_SERVICE_READY,
    EVENT_REQUEST_TO_PREPARE,
    EVENT_PREPARING,
    EVENT_PREPARED,
    EVENT_COMPLETED,
    EVENT_REQUEST_TO_CANCEL,
    EVENT_CANCELING,
    EVENT_CANCELED;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the position is sent, so reordering or inserting constants changes what a receiver
        // built from different source will decode.
        dest.writeInt(ordinal());
    }

    /**
     * Interface for CREATOR
     */
    public static final Parcelable.Creator<SplitWindowStateChangedEvent> CREATOR =
            new Parcelable.Creator<SplitWindowStateChangedEvent>() {
        public SplitWindowStateChangedEvent createFromParcel(Parcel source) {
            // An ordinal outside the array bounds throws ArrayIndexOutOfBoundsException rather
            // than yielding null.
            return SplitWindowStateChangedEvent.values()[source.readInt()];
        }

        public SplitWindowStateChangedEvent[] newArray(int size) {
            return new SplitWindowStateChangedEvent[size];
        }
    };

}
