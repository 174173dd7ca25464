/*
 * Stand-in for the platform SystemUI's GlanceViewStatusBar: the status-bar contents that the
 * glance view shows, passed through IGlanceViewManager[Callback] as a Parcelable.
 */
package com.lge.systemui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GlanceViewStatusBar implements Parcelable {
    public final Bundle mItems;

    public GlanceViewStatusBar(Bundle items) {
        mItems = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mItems);
    }

    @Override
    public String toString() {
        return "GlanceViewStatusBar" + mItems;
    }

    public static final Creator<GlanceViewStatusBar> CREATOR = new Creator<GlanceViewStatusBar>() {
        @Override
        public GlanceViewStatusBar createFromParcel(Parcel in) {
            return new GlanceViewStatusBar(in.readBundle(GlanceViewStatusBar.class.getClassLoader()));
        }

        @Override
        public GlanceViewStatusBar[] newArray(int size) {
            return new GlanceViewStatusBar[size];
        }
    };
}
