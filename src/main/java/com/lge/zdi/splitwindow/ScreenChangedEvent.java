package com.lge.zdi.splitwindow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen changed events.
 */
public enum ScreenChangedEvent implements Parcelable {
    /**
     * Screen size or position has been changed.
     */
    EVENT_SIZE_CHANGED,
    /**
     * Screen visibility is changed.
     */
    EVENT_STATE_CHANGED,
    /**
     * Screen orientation is changed.
     */
    EVENT_ORIENTATION_CHANGED,
    /**
     * Screen changed event or when switch to force split.
     */
    EVENT_SCREEN_SWITCHED,
    /**
     * Screen changed event when application with fullscreen option in split
     * screen.
     */
    EVENT_SPLIT_TO_FULL_VIEW,
    /**
     * Screen changed event when application with fullscreen option change to
     * split screen.
     */
    EVENT_FULL_TO_SPLIT_VIEW;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is sent, so reordering or inserting constants changes what the other
        // side decodes.
        dest.writeInt(ordinal());
    }

    /**
     * Interface for CREATOR
     */
    public static final Parcelable.Creator<ScreenChangedEvent> CREATOR = new Parcelable.Creator<ScreenChangedEvent>() {
        public ScreenChangedEvent createFromParcel(Parcel source) {
            // An ordinal outside the constants throws ArrayIndexOutOfBoundsException rather than
            // yielding null.
            return ScreenChangedEvent.values()[source.readInt()];
        }

        public ScreenChangedEvent[] newArray(int size) {
            return new ScreenChangedEvent[size];
        }
    };
}
