package com.lge.zdi.splitwindow;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class containing information for a particular screen
 */
public class ScreenInfo implements Parcelable {

    /**
     * int screen id of screen
     */
    public int screenId;
    /**
     * int screen zone of screen
     */
    public int screenZone;
    /**
     * attribute flags of screen, e.g. {@link #SCREEN_ATTRIBUTE_NOT_RESIZABLE},
     * {@link #SCREEN_ATTRIBUTE_FLOATING}
     */
    public int screenAttribute;
    /**
     * state of screen, it can be one of followings: <br>
     * SCREEN_STATE_INVISIBLE <br>
     * SCREEN_STATE_MINIMIZED <br>
     * SCREEN_STATE_NORMAL <br>
     * SCREEN_STATE_FULL
     */
    public ScreenState screenState;
    /**
     * display area rectangle of screen
     */
    public Rect screenRect;

    /**
     * full view rectangle of screen
     */
    public Rect screenRectFull;

    /**
     * Reads in write order: id, zone, rect, attribute, state, full rect. This differs from the
     * field order, so keep this and writeToParcel in step.
     */
    private ScreenInfo(Parcel source) {
        screenId = source.readInt();
        screenZone = source.readInt();
        screenRect = Rect.CREATOR.createFromParcel(source);
        screenAttribute = source.readInt();
        screenState = ScreenState.CREATOR.createFromParcel(source);
        screenRectFull = Rect.CREATOR.createFromParcel(source);
    }

    /**
     * Constructor
     *
     * @param screenId - Screen ID
     * @param screenZone - Screen Zone
     * @param screenRect - Screen size
     * @param screenAttribute - Screen attribute
     * @param screenState - Screen state
     * @param screenRectFull - full rect Screen size
     */
    public ScreenInfo(int screenId, int screenZone, Rect screenRect, int screenAttribute, ScreenState screenState, Rect screenRectFull) {
        this.screenId = screenId;
        this.screenZone = screenZone;
        this.screenRect = screenRect;
        this.screenAttribute = screenAttribute;
        this.screenState = screenState;
        this.screenRectFull = screenRectFull;
    }

    /**
     * Copy constructor
     *
     * @param si source object to be copied
     */
    public ScreenInfo(ScreenInfo si) {
        screenId = si.screenId;
        screenZone = si.screenZone;
        // New Rects are made so later edits to the copy's rectangles leave si unchanged. The enum
        // state can be shared.
        screenRect = new Rect(si.screenRect);
        screenAttribute = si.screenAttribute;
        screenState = si.screenState;
        screenRectFull = new Rect(si.screenRectFull);
    }

    /**
     * @return screen zone of screen
     */
    public int getScreenZone() {
        return screenZone;
    }

    /**
     * @return screen id of screen
     */
    public int getScreenId() {
        return screenId;
    }

    /**
     * @return screen attribute of screen
     */
    public int getScreenAttribute() {
        return screenAttribute;
    }

    /**
     * @return Returns the display area rectangle if split.
     */
    public Rect getScreenRect() {
        // Returns the stored Rect itself, so changes made by the caller alter this object.
        return screenRect;
    }

    /**
     * @return state of screen
     */
    public int getScreenState() {
        // Maps the enum to the SCREEN_STATE_* values, which equal the ordinals. For example,
        // NORMAL gives 2. A null screenState gives -1.
        return (screenState == ScreenState.INVISIBLE) ? 0 :
                (screenState == ScreenState.MINIMIZED) ? 1 :
                        (screenState == ScreenState.NORMAL) ? 2 :
                                (screenState == ScreenState.FULL) ? 3 : -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screenId);
        dest.writeInt(screenZone);
        // screenRect, screenState and screenRectFull are written with no null marker, so all three
        // must be non-null or this throws NullPointerException.
        screenRect.writeToParcel(dest, flags);
        dest.writeInt(screenAttribute);
        screenState.writeToParcel(dest, flags);
        screenRectFull.writeToParcel(dest, flags);
    }

    /**
     * Interface for CREATOR
     */
    public static final Parcelable.Creator<ScreenInfo> CREATOR = new Parcelable.Creator<ScreenInfo>() {
        public ScreenInfo createFromParcel(Parcel source) {
            return new ScreenInfo(source);
        }

        public ScreenInfo[] newArray(int size) {
            return new ScreenInfo[size];
        }
    };

    /**
     * Special zone id for main screen
     */
    public static final int SCREEN_ZONE_MAIN = 0x00000000;

    /**
     * Special zone id for A screen
     */
    public static final int SCREEN_ZONE_A = 0x00000001;

    /**
     * Special zone id for B screen
     */
    public static final int SCREEN_ZONE_B = 0x00000002;

    /**
     * Special zone id for C screen
     */
    public static final int SCREEN_ZONE_C = 0x00000003;

    /**
     * Special zone id for D screen
     */
    public static final int SCREEN_ZONE_D = 0x00000004;

    /**
     * Special zone id for E screen
     */
    public static final int SCREEN_ZONE_E = 0x00000005;

    /**
     * Special zone id for F screen
     */
    public static final int SCREEN_ZONE_F = 0x00000006;

    /**
     * Special zone id for HOME screen
     */
    public static final int SCREEN_ZONE_HOME = 0xFFFFFFFF;

    /*
     * Definition of screen states, as returned by getScreenState().
     */
    /**
     * Screen is invisible.
     */
    public static final int SCREEN_STATE_INVISIBLE = 0x00000000;

    /**
     * Screen is minimized.
     */
    public static final int SCREEN_STATE_MINIMIZED = 0x00000001;

    /**
     * Screen is normal.
     */
    public static final int SCREEN_STATE_NORMAL = 0x00000002;

    /**
     * Screen is full.
     */
    public static final int SCREEN_STATE_FULL = 0x00000003;

    /*
     * Screen attributes.
     */
    /**
     * Screen is not resizable.
     */
    public static final int SCREEN_ATTRIBUTE_NOT_RESIZABLE = 0x00000001;
    /**
     * Screen is floating.
     */
    public static final int SCREEN_ATTRIBUTE_FLOATING = 0x00000002;

    public static final int SCREEN_AUTOSPLIT = 0x0000000F;

    /**
     * <p>States of screen: {@link ScreenInfo#SCREEN_STATE_INVISIBLE},
     * {@link ScreenInfo#SCREEN_STATE_MINIMIZED}, {@link ScreenInfo#SCREEN_STATE_NORMAL},
     * {@link ScreenInfo#SCREEN_STATE_FULL}</p>
     */
    public enum ScreenState implements Parcelable {
        /**
         * Screen is invisible.
         */
        INVISIBLE,
        /**
         * Screen is minimized.
         */
        MINIMIZED,
        /**
         * Screen is normal.
         */
        NORMAL,
        /**
         * Screen is full.
         */
        FULL;

        public static final Parcelable.Creator<ScreenState> CREATOR = new Parcelable.Creator<ScreenState>() {
            public ScreenState createFromParcel(Parcel source) {
                // The constant order is both the wire value and the SCREEN_STATE_* numbering. An
                // ordinal past FULL throws ArrayIndexOutOfBoundsException.
                return ScreenState.values()[source.readInt()];
            }

            public ScreenState[] newArray(int size) {
                return new ScreenState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    /**
     * Update screen info without the screen state.
     *
     * @param screenInfo source screen info object to be assigned.
     * @return always true
     */
    public boolean updateWithoutState(ScreenInfo screenInfo) {
        // Takes every field except screenState, which keeps its current value. Always returns
        // true.
        screenId = screenInfo.screenId;
        screenZone = screenInfo.screenZone;
        screenRect = new Rect(screenInfo.screenRect);
        screenAttribute = screenInfo.screenAttribute;
        screenRectFull = new Rect(screenInfo.screenRectFull);
        return true;
    }

    /**
     * Check if this screen info object is equal to the object except state
     *
     * @param screenInfo screen info object to be compared.
     * @return boolean true equal to this object, false otherwise
     */
    public boolean equalsExceptState(ScreenInfo screenInfo) {
        boolean result = false;

        // A null argument gives false. Only id, zone, screenRect and attribute are compared.
        // screenState and screenRectFull are ignored.
        if (screenInfo == null)
            return false;

        if (   this.screenId == screenInfo.screenId
                && this.screenZone == screenInfo.screenZone
                && this.screenRect.equals(screenInfo.screenRect)
                && this.screenAttribute == screenInfo.screenAttribute
            ) {
            result = true;
        }

        return result;
    }

    /**
     * Update screen info and determine if any updates were made
     *
     * @param screenInfo source screen info object to be assigned.
     * @return true screen info is updated, false otherwise
     */
    public boolean update(ScreenInfo screenInfo) {
        // screenInfo must not be null. If it equals this object in all six fields, nothing changes
        // and false is returned. Otherwise every field, state included, is taken over.
        boolean bIsScreenInfoChanged = false;

        //if nothing is changed then consider screen info is not updated.
        if (this.equals(screenInfo)) {
            bIsScreenInfoChanged = false;
        }
        else {
            screenId = screenInfo.screenId;
            screenZone = screenInfo.screenZone;
            screenRect = screenInfo.screenRect;
            screenAttribute = screenInfo.screenAttribute;
            screenState = screenInfo.screenState;
            screenRectFull = screenInfo.screenRectFull;

            bIsScreenInfoChanged = true;
        }

        return bIsScreenInfoChanged;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScreenInfo) {
            ScreenInfo si = (ScreenInfo) obj;
            // All six fields are compared. A null screenRect, screenState or screenRectFull on
            // this object throws NullPointerException.
            return this.screenId == si.screenId
                    && this.screenZone == si.screenZone
                    && this.screenRect.equals(si.screenRect)
                    && this.screenAttribute == si.screenAttribute
                    && this.screenState.equals(si.screenState)
                    && this.screenRectFull.equals(si.screenRectFull);
        }
        else {
            // Any argument that is not a ScreenInfo, including null, is compared by identity and
            // so gives false.
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        StringBuffer sbuff = new StringBuffer();
        sbuff
                .append("screenId = " + screenId)
                .append(", screenZone = " + screenZone)
                .append(", screenAttribute = " + screenAttribute)
                .append(", screenState = " + screenState)
                .append(", screenRect = " + screenRect)
                .append(", screenRectFull = " + screenRectFull);
        return sbuff.toString();
    }

    @Override
    protected ScreenInfo clone() {
        // Goes through the copy constructor, so the clone gets its own Rects.
        ScreenInfo si = new ScreenInfo(this);
        return si;
    }
}
