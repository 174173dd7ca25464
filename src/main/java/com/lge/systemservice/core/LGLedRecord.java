package com.lge.systemservice.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A parcelable description of one LED request. Instances cross process boundaries through the
 * Parcel constructor and writeToParcel, so both must keep the same field order.
 */
public class LGLedRecord implements Parcelable {

    /**
     * Maps a pattern ID to the name of its pattern file and is filled once by the static block
     * below. IDs with no entry, such as ID_STOP, ID_BT_CONNECTED and ID_BT_DISCONNECTED, return
     * null from get().
     */
    public static final Map<Integer, String> sMatchPathMap = new HashMap<Integer, String>();

    /**
     * Values for whichLedPlay. SET_ALL_LED equals SET_FRONT_LED | SET_BACK_LED (1 | 2 = 3), so the
     * values can be read as bit flags.
     */
    public static final int SET_FRONT_LED = 1;
    public static final int SET_BACK_LED = 2;
    public static final int SET_ALL_LED = 3;

    /** Turns on both led */
    @Deprecated
    public static final int ALL_LED_PLAY = SET_ALL_LED;
    /** Turns on front led only */
    @Deprecated
    public static final int ONLY_FRONT_LED_PLAY = SET_FRONT_LED;
    /** Turns on back led only */
    @Deprecated
    public static final int ONLY_BACK_LED_PLAY = SET_BACK_LED;

    /** 
     * Stops recording led service.
     */
    public static final int ID_STOP      = 0;
    /**
     * Set this when you want to play power on led record.
     */
    public static final int ID_POWER_ON  = 1;
    /** 
     * This is for LCD on record.
     */
    public static final int ID_LCD_ON  = 2;
    /** 
     * Set this when you want to play charging led record.
     */
    public static final int ID_CHARGING  = 3;
    /** 
     * Set this when you want to play charging full led record.
     */
    public static final int ID_CHARGING_FULL = 4;
    /**
     * Set this when you want to play calendar remind led record.
     */
    public static final int ID_CALENDAR_REMIND = 5;
    /**
     * Set this when you want to play power off led record.
     */
    public static final int ID_POWER_OFF = 6;
    /**
     * Set this when you want to play missed call led record.
     */
    public static final int ID_MISSED_NOTI = 7;
    /**
     * Set this when you want to play alarm led record.
     */
    public static final int ID_ALARM = 8;
    /**
     * Set this when you want to play call 01 led record.
     */
    public static final int ID_CALL_01 = 9;
    /**
     * Set this when you want to play call 02 led record.
     */
    public static final int ID_CALL_02 = 10;
    /**
     * Set this when you want to play call 03 led record.
     */
    public static final int ID_CALL_03 = 11;
    /**
     * Set this when you want to play volume up led record.
     */
    public static final int ID_VOLUME_UP = 12;
    /**
     * Set this when you want to play volume down led record.
     */
    public static final int ID_VOLUME_DOWN = 13;
    
    /**
     * IDs are not contiguous: 15 and 16 are unused, 91 and 92 sit apart, and 101 to 106 form a
     * separate block. New IDs must not reuse any existing value, or they would overwrite an entry
     * in sMatchPathMap.
     */
    public static final int ID_FAVORITE_MISSED_NOTI = 14;
    
    /**
     * Set this when you want to play missed noti pink led record.
     */
    public static final int ID_MISSED_NOTI_PINK = 17;
    /**
     * Set this when you want to play missed noti blue led record.
     */
    public static final int ID_MISSED_NOTI_BLUE = 18;
    /**
     * Set this when you want to play missed noti orange led record.
     */
    public static final int ID_MISSED_NOTI_ORANGE = 19;
    /**
     * Set this when you want to play missed noti yellow led record.
     */
    public static final int ID_MISSED_NOTI_YELLOW = 20;
    /**
     * Set this when you want to play pink color incoming call led record.
     */
    public static final int ID_INCALL_PINK = 21;
    /**
     * Set this when you want to play blue color incoming call led record.
     */
    public static final int ID_INCALL_BLUE = 22;
    /**
     * Set this when you want to play orange color incoming call led record.
     */
    public static final int ID_INCALL_ORANGE = 23;
    /**
     * Set this when you want to play yellow color incoming call led record.
     */
    public static final int ID_INCALL_YELLOW = 24;
    /**
     * Set this when you want to play turquoise color incoming call led record.
     */
    public static final int ID_INCALL_TURQUOISE = 25;
    /**
     * Set this when you want to play purple color incoming call led record.
     */
    public static final int ID_INCALL_PURPLE = 26;
    /**
     * Set this when you want to play red color incoming call led record.
     */
    public static final int ID_INCALL_RED = 27;
    /**
     * Set this when you want to play lime color incoming call led record.
     */
    public static final int ID_INCALL_LIME = 28;
    /**
     * Set this when you want to play turquoise color missed call led record.
     */
    public static final int ID_MISSED_NOTI_TURQUOISE = 29;
    /**
     * Set this when you want to play purple color missed call led record.
     */
    public static final int ID_MISSED_NOTI_PURPLE = 30;
    /**
     * Set this when you want to play red color missed call led record.
     */
    public static final int ID_MISSED_NOTI_RED = 31;
    /**
     * Set this when you want to play lime color missed noti led record.
     */
    public static final int ID_MISSED_NOTI_LIME = 32;
    /**
     * This is for tangible application.
     */
    public static final int ID_TANGILE_CONNECT = 33;
    /**
     * This is for Sound Recording led record.
     */
    public static final int ID_SOUND_RECORDING = 34;
    /**
     * This is for Voice Command Call led record.
     */
    public static final int ID_CALLING       = 35;
    /**
     * These IDs have entries in sMatchPathMap like the documented ones around them.
     */
    public static final int ID_REAR_MISSED_NOTI = 36;
    public static final int ID_URGENT_CALL_MISSED_NOTI = 37;
    /** This is for incoming call led record. */
    public static final int ID_INCOMING_CALL = 38;
    /**
     * Set this when you want to play missed noti once led record.
     */
    public static final int ID_MISSED_NOTI_ONCE = 39;
    
    /**
     * Set this when you want to play missed noti once pink led record.
     */
    public static final int ID_MISSED_NOTI_PINK_ONCE = 40;
    /**
     * Set this when you want to play missed noti once blue led record.
     */
    public static final int ID_MISSED_NOTI_BLUE_ONCE = 41;
    /**
     * Set this when you want to play missed noti once orange led record.
     */
    public static final int ID_MISSED_NOTI_ORANGE_ONCE = 42;
    /**
     * Set this when you want to play missed noti once yellow led record.
     */
    public static final int ID_MISSED_NOTI_YELLOW_ONCE = 43;
    /**
     * Set this when you want to play missed noti once turquoise led record.
     */
    public static final int ID_MISSED_NOTI_TURQUOISE_ONCE = 44;
    /**
     * Set this when you want to play missed noti once purple led record.
     */
    public static final int ID_MISSED_NOTI_PURPLE_ONCE = 45;
    /**
     * Set this when you want to play missed noti once red led record.
     */
    public static final int ID_MISSED_NOTI_RED_ONCE = 46;
    /**
     * Set this when you want to play missed noti once lime led record.
     */
    public static final int ID_MISSED_NOTI_LIME_ONCE = 47;
    /**
     * This is urgent incoming call led record.
     */
    public static final int ID_URGENT_INCOMING_CALL = 48;
    /**
     * This is for Felica led record.
     */
    public static final int ID_FELICA_ON = 101;
    /**
     * This is for GPS LED record
     */
    public static final int ID_GPS_ENABLED = 102;
    /**
     * This is for Knock On led record.
     */
    public static final int ID_KNOCK_ON = 103;
    /**
     * This is for Failed Checkuser led record.
     */
    public static final int ID_FAILED_CHECKPASSWORD = 104;
    
    /**
     * These IDs have no entry in sMatchPathMap, so a path lookup for them gives null.
     */
    public static final int ID_BT_CONNECTED = 105;
    public static final int ID_BT_DISCONNECTED = 106;

    /**
     * This is for ExceptionalNoti application led record.
     */
    public static final int ID_MISSED_NOTI_SECRET = 91;
    /**
     * This value comes after ID_MISSED_NOTI_SECRET in numbering, not in declaration order.
     */
    public static final int ID_MISSED_NOTI_SECRET_ONCE = 92;
    
    /** priority which means MAX => 2, HIGH => 1, DEFAULT =>0, LOW => -1, MIN => -2 */
    public static final int PRIORITY_DEFAULT = 0;
    /**
     * Priorities are ordered integers from PRIORITY_MIN (-2) to PRIORITY_MAX (2), so they can be
     * compared numerically.
     */
    public static final int PRIORITY_HIGH    = 1;
    public static final int PRIORITY_LOW     = -1;
    public static final int PRIORITY_MAX     = 2;
    public static final int PRIORITY_MIN     = -2;

    /** flags which means ONLY_LED_ON, ONLY_LED_OFF, FORCE */
    public static final int FLAG_SHOW_LIGHTS_ONLY_LED_OFF = 0;
    /**
     * These are plain values, not bits: FLAG_SHOW_LIGHTS_ONLY_LED_OFF is 0, the same as the
     * default flags set by the constructor.
     */
    public static final int FLAG_SHOW_LIGHTS_ONLY_LED_ON  = 1;
    public static final int FLAG_SHOW_LIGHTS_FORCE        = 2;

    /**
     * This is carried as the first int in the parcel. It is distinct from the flags argument of
     * writeToParcel.
     */
    public int flags;

    /**
     * Usually one of the ID_* constants. ID_STOP (0) is the default.
     */
    public int patternId;
    /**
     * Printed in hex by toString.
     */
    public int color;
    /**
     * On and off durations. Both default to 0.
     */
    public int onMS;
    public int offMS;

    /** priority which means MAX => 2, HIGH => 1, DEFAULT =>0, LOW => -1, MIN => -2 */
    public int priority;
    /**
     * Another ID_* value kept separately from patternId. Both default to ID_STOP.
     */
    public int recordId;
    public String pkgName;
    /**
     * Booleans travel through the parcel as an int, where 1 means true and anything else means
     * false.
     */
    public boolean mExceptional;

    public boolean mNativeNotification;
    /**
     * Only set here and shown in toString. It is not written to or read from the parcel, and clone
     * does not copy it, so copies and unparcelled records keep the default of true.
     */
    public boolean infinite = true;
    /**
     * Also reassigned in the constructor. The two assignments must agree, or the default would
     * depend on which constructor ran.
     */
    public int whichLedPlay = SET_ALL_LED;
    public String patternFilePath;

    /**
     * Builds a stopped record: no pattern, default priority, all LEDs, and no package or pattern
     * file.
     */
    public LGLedRecord() {

        flags = 0x00000000;

        patternId = ID_STOP;
        color = 0;
        onMS = 0;
        offMS = 0;

        priority = PRIORITY_DEFAULT;
        recordId = ID_STOP;
        pkgName = null;
        mExceptional = false;

        mNativeNotification = false;
        whichLedPlay = SET_ALL_LED;
        patternFilePath = null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added, removed or
     * reordered on one side must be changed on the other, or every later field will be misread.
     */
    public LGLedRecord(Parcel in) {
        // This value is overwritten by the next line before any use.
        flags = 0x00000000;
        flags = in.readInt();
        patternId = in.readInt();
        color = in.readInt();
        onMS = in.readInt();
        offMS = in.readInt();

        priority = in.readInt();
        recordId = in.readInt();
        pkgName = in.readString();
        // Only an int of exactly 1 reads as true.
        mExceptional = in.readInt() == 1 ? true : false;
        mNativeNotification = in.readInt() == 1 ? true : false;
        whichLedPlay = in.readInt();
        patternFilePath = in.readString();
    }

    @Override
    public LGLedRecord clone() {
        LGLedRecord record = new LGLedRecord();
        record.flags = flags;
        record.patternId = patternId;
        record.color = color;
        record.onMS = onMS;
        record.offMS = offMS;

        record.priority = priority;
        record.recordId = recordId;
        record.pkgName = pkgName;
        record.mExceptional = mExceptional;

        record.mNativeNotification = mNativeNotification;
        record.whichLedPlay = whichLedPlay;
        record.patternFilePath = patternFilePath;

        return record;
    }

    /**
     * Compares every parcelled field. A null pkgName or patternFilePath on this record matches any
     * value on the other, so the result can depend on which side is the receiver. Not equal to
     * null or to other types.
     */
    public boolean equals(Object obj) {

        boolean equal = false;

        if (obj instanceof LGLedRecord) {
            LGLedRecord otherRecord = (LGLedRecord) obj;
            equal = (flags == otherRecord.flags) 
                    && (patternId == otherRecord.patternId)
                    && (color == otherRecord.color) 
                    && (onMS == otherRecord.onMS)
                    && (offMS == otherRecord.offMS) 
                    && (priority == otherRecord.priority)
                    && (recordId == otherRecord.recordId)
                    && (null == pkgName || pkgName.equals(otherRecord.pkgName)) 
                    && (mExceptional == otherRecord.mExceptional)
                    && (mNativeNotification == otherRecord.mNativeNotification)
                    && (whichLedPlay == otherRecord.whichLedPlay)
                    && (null == patternFilePath || patternFilePath
                            .equals(otherRecord.patternFilePath));
        }

        return equal;
    }

    /**
     * Uses only the fields that equals always compares. pkgName and patternFilePath are left out
     * because a null value on this record matches any value.
     */
    @Override
    public int hashCode() {
        int result = flags;
        result = 31 * result + patternId;
        result = 31 * result + color;
        result = 31 * result + onMS;
        result = 31 * result + offMS;
        result = 31 * result + priority;
        result = 31 * result + recordId;
        result = 31 * result + (mExceptional ? 1 : 0);
        result = 31 * result + (mNativeNotification ? 1 : 0);
        result = 31 * result + whichLedPlay;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flags);
        dest.writeInt(this.patternId);
        dest.writeInt(this.color);
        dest.writeInt(this.onMS);
        dest.writeInt(this.offMS);

        dest.writeInt(this.priority);
        dest.writeInt(this.recordId);
        dest.writeString(this.pkgName);
        // Booleans are written as 1 or 0 to match the == 1 test when reading.
        dest.writeInt(this.mExceptional ? 1 : 0);
        dest.writeInt(this.mNativeNotification ? 1 : 0);
        dest.writeInt(this.whichLedPlay);
        dest.writeString(this.patternFilePath);

    }

    /**
     * Required by Parcelable. Delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<LGLedRecord> CREATOR = new Parcelable.Creator<LGLedRecord>() {
        public LGLedRecord createFromParcel(Parcel in) {
            return new LGLedRecord(in);
        }

        public LGLedRecord[] newArray(int size) {
            return new LGLedRecord[size];
        }
    };

    /**
     * No file descriptors are written, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The identity hash tells apart records that compare equal. The color is shown in hex.
     */
    public final String toString() {
        return "LGLedRecord{" + Integer.toHexString(System.identityHashCode(this))
        + " flags=" + flags + " patternId=" + patternId
        + " color=" + Integer.toHexString(color) + " priority=" + priority
        + " recordId=" + recordId + " pkg=" + pkgName
        + " infinite=" + infinite
        + " mExceptional="         + mExceptional 
        + " mNativeNotification="  + mNativeNotification
        + " whichLedPlay=" + whichLedPlay
        + " patternFilePath=" + patternFilePath + "}";
    }

    static {

        // Runs once when the class loads. Each put must use a distinct ID, since a repeated key
        // silently replaces the earlier file name.
        sMatchPathMap.put(ID_POWER_ON   , "Power_On.txt");
        sMatchPathMap.put(ID_LCD_ON   , "Lcd_On.txt");
        sMatchPathMap.put(ID_CHARGING   , "Charging.txt");
        sMatchPathMap.put(ID_CHARGING_FULL  , "Charging_Full.txt");
        sMatchPathMap.put(ID_CALENDAR_REMIND   , "Calendar_Reminder.txt");
        sMatchPathMap.put(ID_POWER_OFF   , "Power_Off.txt");
        sMatchPathMap.put(ID_MISSED_NOTI   , "Missed_Noti.txt");
        sMatchPathMap.put(ID_ALARM   , "Alarm.txt");
        sMatchPathMap.put(ID_CALL_01  , "Incoming_Call01.txt");
        sMatchPathMap.put(ID_CALL_02 ,"Incoming_Call02.txt");
        sMatchPathMap.put(ID_CALL_03 ,"Incoming_Call03.txt");
        sMatchPathMap.put(ID_VOLUME_UP   , "Volume_Up.txt");
        sMatchPathMap.put(ID_VOLUME_DOWN   , "Volume_Down.txt");
        sMatchPathMap.put(ID_FAVORITE_MISSED_NOTI   , "Favorite_Missed_Noti.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_PINK   , "Missed_Noti_Pink.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_BLUE   , "Missed_Noti_Blue.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_ORANGE   , "Missed_Noti_Orange.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_YELLOW   , "Missed_Noti_Yellow.txt");
        sMatchPathMap.put(ID_INCALL_PINK   , "Incoming_Call_Pink.txt");
        sMatchPathMap.put(ID_INCALL_BLUE   , "Incoming_Call_Blue.txt");
        sMatchPathMap.put(ID_INCALL_ORANGE  , "Incoming_Call_Orange.txt");
        sMatchPathMap.put(ID_INCALL_YELLOW   , "Incoming_Call_Yellow.txt");
        sMatchPathMap.put(ID_INCALL_TURQUOISE   , "Incoming_Call_Turquoise.txt");
        sMatchPathMap.put(ID_INCALL_PURPLE   , "Incoming_Call_Purple.txt");
        sMatchPathMap.put(ID_INCALL_RED   , "Incoming_Call_Red.txt");
        sMatchPathMap.put(ID_INCALL_LIME   , "Incoming_Call_Lime.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_TURQUOISE   , "Missed_Noti_Turquoise.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_PURPLE   , "Missed_Noti_Purple.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_RED   , "Missed_Noti_Red.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_LIME   , "Missed_Noti_Lime.txt");
        sMatchPathMap.put(ID_TANGILE_CONNECT   , "Tangible_Connect.txt");
        sMatchPathMap.put(ID_SOUND_RECORDING   , "SoundRecording.txt");
        sMatchPathMap.put(ID_CALLING, "Calling.txt");
        sMatchPathMap.put(ID_REAR_MISSED_NOTI   , "Rear_Missed_Noti.txt");
        sMatchPathMap.put(ID_URGENT_CALL_MISSED_NOTI   , "Urgent_Call_Missed_Noti.txt");
        sMatchPathMap.put(ID_INCOMING_CALL   , "Incoming_Call.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_ONCE   , "Missed_Noti_Once.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_PINK_ONCE   , "Missed_Noti_Once_Pink.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_BLUE_ONCE   , "Missed_Noti_Once_Blue.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_ORANGE_ONCE   , "Missed_Noti_Once_Orange.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_YELLOW_ONCE   , "Missed_Noti_Once_Yellow.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_TURQUOISE_ONCE   , "Missed_Noti_Once_Turquoise.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_PURPLE_ONCE   , "Missed_Noti_Once_Purple.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_RED_ONCE   , "Missed_Noti_Once_Red.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_LIME_ONCE   , "Missed_Noti_Once_Lime.txt");
        sMatchPathMap.put(ID_URGENT_INCOMING_CALL   , "UrgentIncomingCall.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_SECRET   , "Missed_Noti_Secret.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_SECRET_ONCE   , "Missed_Noti_Secret_Once.txt");
        sMatchPathMap.put(ID_FELICA_ON   , "Felica_On.txt");
        sMatchPathMap.put(ID_GPS_ENABLED , "Gps_Enabled.txt");
        sMatchPathMap.put(ID_KNOCK_ON    , "Knock_On.txt");
        sMatchPathMap.put(ID_FAILED_CHECKPASSWORD    , "Failed_CheckPassword.txt");
    }
}
