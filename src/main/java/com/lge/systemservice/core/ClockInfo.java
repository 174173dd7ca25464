/*
 * Parcelable value holder for the layout of a clock display: a start point, the x positions of two
 * hour digits, a colon and two minute digits, and the digit and colon sizes. The constructors each
 * fill a subset of the fields and leave the rest at zero. writeToParcel and readFromParcel move
 * all ten ints in one fixed order, so every field survives a trip through a Parcel.
 */
package com.lge.systemservice.core;

import android.os.Parcel;
import android.os.Parcelable;

public class ClockInfo implements Parcelable {

    public int mStartx;
    public int mStarty;
    public int mHour10x;
    public int mHour1x;
    public int mColonx;
    public int mMin10x;
    public int mMin1x;
    public int mNumberWidth;
    public int mNumberHeight;
    public int mColonWidth;

    private static String TAG = "ClockInfo";

    /**
     * Rebuilds an instance through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<ClockInfo> CREATOR = new Creator<ClockInfo>() {
        public ClockInfo createFromParcel(Parcel in) {
            return new ClockInfo(in);
        }

        public ClockInfo[] newArray(int size) {
            return new ClockInfo[size];
        }
    };

    public ClockInfo() {
    }

    public ClockInfo(Parcel in) {
        readFromParcel(in);
    }

        /**
         * The only constructor that sets the digit width, digit height and colon width.
         */
        public ClockInfo(int startx, int starty, int hour10x, int hour1x, int colonx, int min10x, int min1x,
            int number_width, int number_height, int colon_width) {
        mStartx = startx;
        mStarty = starty;
        mHour10x = hour10x;
        mColonx = colonx;
        mHour1x = hour1x;
        mMin10x = min10x;
        mMin1x = min1x;
        mNumberWidth = number_width;
        mNumberHeight = number_height;
        mColonWidth = colon_width;
    }

    /**
     * Leaves mNumberWidth, mNumberHeight and mColonWidth at their default of 0.
     */
    public ClockInfo(int startx, int starty, int hour10x, int hour1x, int colonx, int min10x, int min1x) {
        mStartx = startx;
        mStarty = starty;
        mHour10x = hour10x;
        mHour1x = hour1x;
        mColonx = colonx;
        mMin10x = min10x;
        mMin1x = min1x;
    }

    /**
     * Same as the seven-argument form, but with mStarty fixed at 0.
     */
    public ClockInfo(int startx, int hour10x, int hour1x, int colonx, int min10x, int min1x) {
        mStartx = startx;
        mStarty = 0;
        mHour10x = hour10x;
        mHour1x = hour1x;
        mColonx = colonx;
        mMin10x = min10x;
        mMin1x = min1x;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in exactly the order writeToParcel writes. All fields are plain ints, so swapping
     * two reads would silently exchange their values. For example, if mStartx=10 and mStarty=20
     * were written but mStarty were read first, mStarty would become 10.
     */
    public void readFromParcel(Parcel in) {
        mStartx = in.readInt();
        mStarty = in.readInt();
        mHour10x = in.readInt();
        mHour1x = in.readInt();
        mColonx = in.readInt();
        mMin10x = in.readInt();
        mMin1x = in.readInt();
        mNumberWidth = in.readInt();
        mNumberHeight = in.readInt();
        mColonWidth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStartx);
        dest.writeInt(mStarty);
        dest.writeInt(mHour10x);
        dest.writeInt(mHour1x);
        dest.writeInt(mColonx);
        dest.writeInt(mMin10x);
        dest.writeInt(mMin1x);
        dest.writeInt(mNumberWidth);
        dest.writeInt(mNumberHeight);
        dest.writeInt(mColonWidth);
    }
    @Override
    public String toString() {
        String sPosition = "";
        String sNumber   = "";
        String sColon    = "";

        sPosition = "mStartx = " + mStartx + " mStarty = " + mStarty;
        sPosition += " mHour10x = " + mHour10x + " mHour1x = " + mHour1x + " mColonx = " + mColonx +
                     " mMin10x = " + mMin10x + " mMin1x = " + mMin1x;
        sNumber = " mNumberWidth = " + mNumberWidth + " mNumberHeight = " + mNumberHeight;
        sColon = " mColonWidth = " + mColonWidth;

        return  sPosition + sNumber + sColon;
    }
}
