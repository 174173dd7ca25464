/*
 * Parcelable bundle of a package name, a PendingIntent and an Intent, which DeathMonitor.register
 * passes to the service along with the binder. writeToParcel and readFromParcel must keep the same
 * order: the string, then the PendingIntent, then the Intent.
 */
package com.lge.systemservice.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class DeathMonitorResponse implements Parcelable {

    String mPackageName = null;

    PendingIntent mPendingIntent = null;

    Intent mIntent = null;

    public DeathMonitorResponse(String packageName, PendingIntent pi, Intent intent) {
        mPackageName = packageName;
        mPendingIntent = pi;
        mIntent = intent;
    }

    public DeathMonitorResponse(Parcel p) {
        readFromParcel(p);
    }

    public String getPackageName() {
        return mPackageName;
    }

    public PendingIntent getPendingIntent() {
        return mPendingIntent;
    }

    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(mPackageName);
        // writeValue records the type of each value and accepts null, so either intent may be
        // absent.
        p.writeValue(mPendingIntent);
        p.writeValue(mIntent);
    }

    public void readFromParcel(Parcel p) {
        mPackageName = p.readString();
        // The casts rely on writeToParcel having written the two values in this order.
        mPendingIntent = (PendingIntent) p.readValue(null);
        mIntent = (Intent) p.readValue(null);
    }

    public static final Parcelable.Creator<DeathMonitorResponse> CREATOR
    = new Parcelable.Creator<DeathMonitorResponse>() {
        public DeathMonitorResponse createFromParcel(Parcel p) {
            return new DeathMonitorResponse(p);
        }
        public DeathMonitorResponse[] newArray(int size) {
            return new DeathMonitorResponse[size];
        }
    };
}
