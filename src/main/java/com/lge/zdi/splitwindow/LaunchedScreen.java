/*
 * Carries where an activity is to be launched and how: a screen zone plus five boolean flags, sent
 * between processes as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the six values in the same order, which differs from the order the fields are declared in. The
 * copy constructor and equals cover the same six fields, so copies compare equal to their source.
 */
package com.lge.zdi.splitwindow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LaunchedScreen class describes screen to be launched.
 */
public class LaunchedScreen implements Parcelable {
    /*
     * definitions of screen zones.
     */
    /**
     * Screen zone is unknown (main screen)
     */
    public static final int SCREEN_ZONE_MAIN = 0;
    /**
     * Screen zone is screen A
     */
    public static final int SCREEN_ZONE_A = 1;
    /**
     * Screen zone is screen B
     */
    public static final int SCREEN_ZONE_B = 2;
    /**
     * Screen zone is screen C
     */
    public static final int SCREEN_ZONE_C = 3;
    /**
     * Screen zone is screen D
     */
    public static final int SCREEN_ZONE_D = 4;
    /**
     * Screen zone is screen E
     */
    public static final int SCREEN_ZONE_E = 5;
    /**
     * Screen zone is screen F
     */
    public static final int SCREEN_ZONE_F = 6;

    /**
     * Special zone id for focused screen
     */
    public static final int SCREEN_ZONE_FOCUSED = 10;

    /**
     * The zone is not range-checked anywhere in this class, so any int passes through unchanged.
     */
    public int screenZone;
    public boolean isSupportSplit;
    public boolean isFullScreen;
    public boolean isMultipleStarted;

    public boolean isSupportMultipleInstance;

    public boolean autoSplit;

    /**
     * Used only by CREATOR, and it must read in writeToParcel's order. Any nonzero int becomes
     * true, and isMultipleStarted is read last even though it is declared earlier.
     */
    private LaunchedScreen(Parcel source) {
        screenZone = source.readInt();
        isSupportSplit = (source.readInt() == 0) ? false : true;
        isFullScreen = (source.readInt() == 0) ? false : true;
        isSupportMultipleInstance = (source.readInt() == 0) ? false : true;
        autoSplit = (source.readInt() == 0) ? false : true;
        isMultipleStarted = (source.readInt() == 0) ? false : true;
    }

    /**
     * Constructor
     */
    public LaunchedScreen(int screenZone, boolean isSupportSplit, boolean isFullScreen,
            boolean isSupportMultipleInstance, boolean autoSplit, boolean isMultipleStarted) {
        // The parameter order matches the parcel order, not the field declaration order.
        this.screenZone = screenZone;
        this.isSupportSplit = isSupportSplit;
        this.isFullScreen = isFullScreen;
        this.isSupportMultipleInstance = isSupportMultipleInstance;
        this.autoSplit = autoSplit;
        this.isMultipleStarted = isMultipleStarted;
    }

    /**
     * Copy Constructor
     *
     * @param ls
     *            source object to be copied
     */
    public LaunchedScreen(LaunchedScreen ls) {
        // Every field is a primitive, so the copy shares no state with ls.
        screenZone = ls.screenZone;
        isSupportSplit = ls.isSupportSplit;
        isFullScreen = ls.isFullScreen;
        isSupportMultipleInstance = ls.isSupportMultipleInstance;
        autoSplit = ls.autoSplit;
        isMultipleStarted = ls.isMultipleStarted;
    }

    public int getScreenZone() {
        return screenZone;
    }

    public boolean isSupportSplit() {
        return isSupportSplit;
    }

    public boolean isAutoSplit() {
        return autoSplit;
    }

    public boolean isSupportMultipleInstance() {
        return isSupportMultipleInstance;
    }

    public boolean isMultipleStarted() {
        return isMultipleStarted;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0. For example, zone B with only isSupportSplit set writes 2, 1,
        // 0, 0, 0, 0.
        dest.writeInt(screenZone);
        dest.writeInt(isSupportSplit ? 1 : 0);
        dest.writeInt(isFullScreen ? 1 : 0);
        dest.writeInt(isSupportMultipleInstance ? 1 : 0);
        dest.writeInt(autoSplit ? 1 : 0);
        dest.writeInt(isMultipleStarted ? 1 : 0);
    }

    /**
     * Interface for CREATOR
     */
    public static final Parcelable.Creator<LaunchedScreen> CREATOR = new Parcelable.Creator<LaunchedScreen>() {
        public LaunchedScreen createFromParcel(Parcel source) {
            // Delegates to the private constructor, which consumes exactly the six ints written
            // above.
            return new LaunchedScreen(source);
        }

        public LaunchedScreen[] newArray(int size) {
            return new LaunchedScreen[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o instanceof LaunchedScreen) {
            LaunchedScreen ls = (LaunchedScreen) o;
            // Two objects are equal only when the zone and all five flags match.
            return screenZone == ls.screenZone &&
                    isSupportSplit == ls.isSupportSplit &&
                    isFullScreen == ls.isFullScreen &&
                    isSupportMultipleInstance == ls.isSupportMultipleInstance &&
                    autoSplit == ls.autoSplit &&
                    isMultipleStarted == ls.isMultipleStarted;
        }
        else {
            // Here o is not a LaunchedScreen, so Object's identity check always returns false,
            // including for null.
            return super.equals(o);
        }
    }

}
