/*
 * Extends RingtoneManager with six extra sound types, one bit each, and maps type masks to a
 * Settings.System name and a default URI by testing bits in a fixed order, and to an audio stream
 * by exact value. A valid ringtone URI comes from the first row of the base class's internal, then
 * media, ringtone cursor, reached by reflection through baseMember. Three nested AspectJ aspects,
 * each a singleton built in its static initializer, hook the base class: PrivateAccess reroutes
 * reads of mType and two private cursor methods to reflection, MethodOverride swaps column arrays,
 * Ringtone construction and filter columns, and InterTypeDeclaration adds ringtone lookup by
 * subscription index.
 */
package com.lge.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneEx;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.lge.provider.LGSettings;

import java.util.List;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RingtoneManagerEx extends RingtoneManager {
    private static final String TAG = "RingtoneManagerEx";

    /**
     * Projection returned in place of RingtoneManager's own MEDIA_COLUMNS by MethodOverride. The
     * third entry is the external content URI wrapped in double quotes, so each row carries that
     * base URI as a constant, which getUriFromCursor reads at URI_COLUMN_INDEX and appends the
     * row's _ID to. It is not final, so MethodOverride's inline setter can replace it.
     */
    static String[] MEDIA_COLUMNS = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"", MediaStore.Audio.Media.TITLE_KEY,
            MediaStore.Audio.Media.DISPLAY_NAME
    };

    /**
     * Same layout as MEDIA_COLUMNS but quoting the internal content URI, so rows from internal
     * storage produce internal URIs.
     */
    static String[] INTERNAL_COLUMNS = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"", MediaStore.Audio.Media.TITLE_KEY,
            MediaStore.Audio.Media.DISPLAY_NAME
    };

    /**
     * This class's own mType, separate from the private mType of RingtoneManager; inferStreamType
     * reads the base field, not this one, and this one is only touched through the ajc accessors
     * and the PrivateAccess dispatchers.
     */
    private int mType;

    // Accessors used by the woven code for the inter-type field mType.
    public static int ajc$get$mType(RingtoneManagerEx ex) {
        // Stays 0 unless a setter has run: the field has no initializer and the constructor's init
        // hook has an empty body.
        return ex.mType;
    }

    public static void ajc$set$mType(RingtoneManagerEx ex, int mType) {
        // Writes only the subclass field, so it does not change the base mType that
        // inferStreamType reads.
        ex.mType = mType;
    }

    /**
     * Instance entry for the internal ringtone cursor: it goes to PrivateAccess, which runs its
     * around advice on the aspect singleton and ends in a reflective call to RingtoneManager's
     * private getInternalRingtones.
     */
    public Cursor ajc$interMethodDispatch2$com_lge_media_RingtoneManagerEx$getInternalRingtones() {
        return PrivateAccess.ajc$interMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getInternalRingtones(this);
    }

    /**
     * Same route as above for the media ringtone cursor, ending in RingtoneManager's private
     * getMediaRingtones.
     */
    public Cursor ajc$interMethodDispatch2$com_lge_media_RingtoneManagerEx$getMediaRingtones() {
        return PrivateAccess.ajc$interMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getMediaRingtones(this);
    }

    /**
     * Runs the base constructor first, then the mType init hook, whose body is empty, so the
     * subclass mType keeps its default 0.
     */
    public RingtoneManagerEx(Context context) {
        super(context);
        PrivateAccess.ajc$interFieldInit$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(this);
    }

    /**
     * Reads a private field of RingtoneManager, or calls a private method when the name ends in
     * "()": what the weaver's accessors did.
     */
    static Object baseMember(RingtoneManager rm, String name) {
        try {
            // A trailing "()" marks a no-argument method: for "getInternalRingtones()" the last
            // two characters are cut to get getInternalRingtones; methods taking parameters cannot
            // be reached this way.
            if (name.endsWith("()")) {
                // Lookup is on RingtoneManager.class only, so members declared in its own
                // superclasses are not found and end as IllegalStateException below.
                java.lang.reflect.Method m = RingtoneManager.class.getDeclaredMethod(name.substring(0, name.length() - 2));
                // setAccessible lets a private member be invoked or read; without it invoke and
                // get throw IllegalAccessException.
                m.setAccessible(true);
                return m.invoke(rm);
            }
            java.lang.reflect.Field f = RingtoneManager.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(rm);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Exceptions thrown inside the invoked method are unwrapped: a RuntimeException cause
            // is rethrown unchanged, while a checked exception or Error cause is wrapped in
            // IllegalStateException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e);
        } catch (ReflectiveOperationException e) {
            // A missing member or denied access becomes IllegalStateException, so the method
            // declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    protected static Uri getUriFromCursor(Cursor cursor) {
        return ContentUris.withAppendedId(Uri.parse(cursor.getString(URI_COLUMN_INDEX)),
                cursor.getLong(ID_COLUMN_INDEX));
    }

    /**
     * Returns the URI of the first row, or null when the cursor is null or empty, and closes a
     * non-null cursor after reading it, so callers must not reuse it.
     */
    protected static Uri getValidRingtoneUriFromCursorAndClose(Context context, Cursor cursor) {
        Uri uri = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = getUriFromCursor(cursor);
            }
            cursor.close();
        }

        return uri;
    }

    /**
     * Finds any usable ringtone: the first internal-storage ringtone if one exists, otherwise the
     * first media-storage one, otherwise null. A new manager is built on each call, and each
     * cursor is closed by the helper.
     */
    public static Uri getValidRingtoneUri(Context context) {
        RingtoneManagerEx rm = new RingtoneManagerEx(context);

        Uri uri = getValidRingtoneUriFromCursorAndClose(context,
                PrivateAccess.ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getInternalRingtones(rm));

        // Media storage is queried only when internal storage gave no row, so an internal ringtone
        // always wins.
        if (uri == null) {
            uri = getValidRingtoneUriFromCursorAndClose(context,
                    PrivateAccess.ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getMediaRingtones(rm));
        }

        return uri;
    }

    /**
     * Picks the audio stream from the private mType of RingtoneManager, read through
     * readTypeAdvice and reflection, not from this class's own mType. The switch matches exact
     * values, so a combined mask such as TYPE_RINGTONE_SIM2 | TYPE_NOTIFICATION_SIM2 (8 | 16 = 24)
     * hits no case and gets STREAM_RING.
     */
    @Override
    public int inferStreamType() {
        int type = 0;
        int mType = readTypeAdvice(this, this, PrivateAccess.aspectOf(), this, null);
        switch (mType) {
            // All three notification types share the notification stream.
            case (int) TYPE_NOTIFICATION:
            case (int) TYPE_NOTIFICATION_SIM2:
            case (int) TYPE_NOTIFICATION_SIM3:
                type = AudioManager.STREAM_NOTIFICATION;
                break;
            // The timer type plays on the alarm stream like TYPE_ALARM.
            case (int) TYPE_ALARM:
            case (int) TYPE_ALRAM_TIMER:
                type = AudioManager.STREAM_ALARM;
                break;
            // Ringtone, video call and the SIM2 and SIM3 ringtone types, plus any unknown or
            // combined value, use the ring stream.
            default:
                type = AudioManager.STREAM_RING;
                break;
        }
        return type;
    }

    /**
     * Builds a RingtoneEx bound to the given stream; any exception from construction or setUri is
     * logged and turns into a null return, so callers must check for null.
     */
    public static Ringtone getRingtoneWithStreamType(Context context, Uri ringtoneUri, int streamType) {
        Ringtone r = null;
        try {
            r = new RingtoneEx(context, true, streamType);
            r.setUri(ringtoneUri);
        } catch (Exception ex) {
            Log.e(TAG, "Failed to open ringtone " + ringtoneUri + ": " + ex);
            r = null;
        }
        return r;
    }

    /**
     * Maps a type mask to the settings key that stores its ringtone. Bits are tested in a fixed
     * order, base types first, and the first set bit wins: TYPE_RINGTONE_SIM2 |
     * TYPE_NOTIFICATION_SIM2 (8 | 16) misses the base bits 1, 2 and 4 and the video call bit 32,
     * then matches 8 and returns "ringtone_sim2". A mask with none of the nine bits gives null.
     */
    protected static String getSettingForType(int type) {
        if ((type & (int) TYPE_RINGTONE) != 0) {
            return Settings.System.RINGTONE;
        } else if ((type & (int) TYPE_NOTIFICATION) != 0) {
            return Settings.System.NOTIFICATION_SOUND;
        } else if ((type & (int) TYPE_ALARM) != 0) {
            return Settings.System.ALARM_ALERT;
        } else if ((type & TYPE_RINGTONE_VIDEOCALL) != 0) {
            return "ringtone_videocall";
        } else if ((type & TYPE_RINGTONE_SIM2) != 0) {
            return "ringtone_sim2";
        } else if ((type & TYPE_NOTIFICATION_SIM2) != 0) {
            return "notification_sound_sim2";
        } else if ((type & TYPE_ALRAM_TIMER) != 0) {
            return "timer_alert";
        } else if ((type & TYPE_RINGTONE_SIM3) != 0) {
            return "ringtone_sim3";
        } else if ((type & TYPE_NOTIFICATION_SIM3) != 0) {
            return "notification_sound_sim3";
        }

        return null;
    }

    /**
     * Reads the stored ringtone URI for the key chosen by getSettingForType, with the same user
     * handle -3 that setActualDefaultRingtoneUri writes with. Returns null when the type maps to
     * no key or nothing is stored.
     */
    public static Uri getActualDefaultRingtoneUri(Context context, int type) {
        String setting = getSettingForType(type);
        Uri uri = null;

        if (setting != null) {
            String uriString = Settings.System.getStringForUser(context.getContentResolver(), setting, -3);

            Log.d(TAG, "getActualDefaultRingtoneUri type is " + type + " uriString is" + uriString);
            if (uriString != null) {
                uri = Uri.parse(uriString);
            }
        }

        return uri;
    }

    /**
     * Stores the URI string, or null when ringtoneUri is null, under the key for type; a type with
     * no key is only logged and nothing is written.
     */
    public static void setActualDefaultRingtoneUri(Context context, int type, Uri ringtoneUri) {
        String setting = getSettingForType(type);
        Log.d(TAG, "setActualDefaultRingtoneUri getSettingForType type is " + type + " ringtoneUri is" + ringtoneUri);

        if (setting != null) {
            Settings.System.putStringForUser(context.getContentResolver(), setting,
                    ringtoneUri != null ? ringtoneUri.toString() : null, -3);
        }
    }

    /**
     * Reverse of getDefaultUri by exact URI equality: the nine listed default URIs map to their
     * type constant, and anything else, including null, gives -1. For each of them
     * getDefaultUri(getDefaultType(u)) returns u again, because every type here is a single bit.
     */
    public static int getDefaultType(Uri defaultRingtoneUri) {
        if (defaultRingtoneUri == null) {
            return -1;
        } else if (defaultRingtoneUri.equals(Settings.System.DEFAULT_RINGTONE_URI)) {
            return (int) TYPE_RINGTONE;
        } else if (defaultRingtoneUri.equals(Settings.System.DEFAULT_NOTIFICATION_URI)) {
            return (int) TYPE_NOTIFICATION;
        } else if (defaultRingtoneUri.equals(Settings.System.DEFAULT_ALARM_ALERT_URI)) {
            return (int) TYPE_ALARM;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_VIDEOCALL_URI)) {
            return TYPE_RINGTONE_VIDEOCALL;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_SIM2_URI)) {
            return TYPE_RINGTONE_SIM2;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_NOTIFICATION_SIM2_URI)) {
            return TYPE_NOTIFICATION_SIM2;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_TIMER_ALERT_URI)) {
            return TYPE_ALRAM_TIMER;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_SIM3_URI)) {
            return TYPE_RINGTONE_SIM3;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_NOTIFICATION_SIM3_URI)) {
            return TYPE_NOTIFICATION_SIM3;
        }

        return -1;
    }

    /**
     * Returns the default-sound alias URI for a type mask, testing bits in the same order as
     * getSettingForType, so both pick the same type for a combined mask; null when no bit matches.
     */
    public static Uri getDefaultUri(int type) {
        if ((type & (int) TYPE_RINGTONE) != 0) {
            return Settings.System.DEFAULT_RINGTONE_URI;
        } else if ((type & (int) TYPE_NOTIFICATION) != 0) {
            return Settings.System.DEFAULT_NOTIFICATION_URI;
        } else if ((type & (int) TYPE_ALARM) != 0) {
            return Settings.System.DEFAULT_ALARM_ALERT_URI;
        } else if ((type & TYPE_RINGTONE_VIDEOCALL) != 0) {
            return LGSettings.DEFAULT_RINGTONE_VIDEOCALL_URI;
        } else if ((type & TYPE_RINGTONE_SIM2) != 0) {
            return LGSettings.DEFAULT_RINGTONE_SIM2_URI;
        } else if ((type & TYPE_NOTIFICATION_SIM2) != 0) {
            return LGSettings.DEFAULT_NOTIFICATION_SIM2_URI;
        } else if ((type & TYPE_ALRAM_TIMER) != 0) {
            return LGSettings.DEFAULT_TIMER_ALERT_URI;
        } else if ((type & TYPE_RINGTONE_SIM3) != 0) {
            return LGSettings.DEFAULT_RINGTONE_SIM3_URI;
        } else if ((type & TYPE_NOTIFICATION_SIM3) != 0) {
            return LGSettings.DEFAULT_NOTIFICATION_SIM3_URI;
        }

        return null;
    }

    /**
     * True only for one of the nine default alias URIs; null and any stored or media URI give
     * false.
     */
    public static boolean isDefault(Uri ringtoneUri) {
        return getDefaultType(ringtoneUri) != -1;
    }

    /**
     * Returns RingtoneManager's private mType through reflection; every parameter except obj is
     * ignored, and a missing field surfaces as IllegalStateException from baseMember. The cast
     * unboxes the Integer that Field.get gives for an int field.
     */
    private static final int readTypeAdvice(com.lge.media.RingtoneManagerEx ringtoneManagerEx,
            com.lge.media.RingtoneManagerEx target,
            com.lge.media.RingtoneManagerEx.PrivateAccess ajc$aspectInstance,
            com.lge.media.RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) {
        return (Integer) baseMember(obj, "mType");
    }

    /**
     * Reads this class's own mType through the PrivateAccess dispatcher, unlike readTypeAdvice,
     * which reads the base field.
     */
    private static final int readType(com.lge.media.RingtoneManagerEx ringtoneManagerEx,
            com.lge.media.RingtoneManagerEx obj) {
        return com.lge.media.RingtoneManagerEx.PrivateAccess.ajc$interFieldGetDispatch$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(obj);
    }

    /**
     * Aspect holding two settings-related static fields and the ringtone lookups by subscription
     * index, each reached through static get, set or dispatch methods; its singleton is created in
     * the static initializer.
     */
    @ajcPrivileged
    @Aspect
    public static class InterTypeDeclaration {
        public InterTypeDeclaration() {
        }

        // The fields this aspect adds to Settings.System.
        static String DEFAULT_RINGTONE = "ringtone_default";
        /**
         * Highest ringtone number accepted: while it is 3, URI suffixes 1 to 3 and sub ids 0 to 2
         * are valid, and changing it widens or narrows both lookups together.
         */
        static int MAX_NUM_RINGTONES = 3;

        /**
         * Resets DEFAULT_RINGTONE, through the set dispatcher, to the same value its static
         * initializer already gave.
         */
        public static void ajc$interFieldInit$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE() {
            ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE("ringtone_default");
        }

        /**
         * Replaces the settings key that getStaticDefaultRingtoneUri reads; the field is static,
         * so every caller sees the change.
         */
        public static void ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE(
                String value) {
            DEFAULT_RINGTONE = value;
        }

        public static String ajc$interFieldGetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$DEFAULT_RINGTONE() {
            return DEFAULT_RINGTONE;
        }

        /**
         * Resets MAX_NUM_RINGTONES to 3, the value it already has from its initializer.
         */
        public static void ajc$interFieldInit$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES() {
            ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES(
                    3);
        }

        public static void ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES(
                int value) {
            // Changes the accepted range for both subscription lookups at once.
            MAX_NUM_RINGTONES = value;
        }

        public static int ajc$interFieldGetDispatch$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_provider_Settings$System$MAX_NUM_RINGTONES() {
            return MAX_NUM_RINGTONES;
        }

        public static int ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(
                Uri defaultRingtoneUri) {
            // Forwards to the implementation below with no other work.
            return ajc$interMethod$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(defaultRingtoneUri);
        }

        /**
         * Turns a default ringtone alias into a zero-based subscription index.
         * DEFAULT_RINGTONE_URI itself gives 0, and a URI that extends its string is parsed after
         * its last underscore: a suffix "_2" gives 2, which lies in 1..MAX_NUM_RINGTONES and
         * yields index 1. A suffix of 0 or above the maximum, any other URI, or null gives -1.
         */
        public static int ajc$interMethod$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(
                Uri defaultRingtoneUri) {
            int default_sub_id = -1;

            if (defaultRingtoneUri == null) {
                return default_sub_id;
            }

            if (defaultRingtoneUri.equals(Settings.System.DEFAULT_RINGTONE_URI)) {
                default_sub_id = 0;
            } else if (defaultRingtoneUri.toString().startsWith(Settings.System.DEFAULT_RINGTONE_URI.toString())) {
                String defaultUri = defaultRingtoneUri.toString();
                // If the text after the last underscore is not a number, or there is no underscore
                // and lastIndexOf's -1 makes the whole string be parsed, Integer.parseInt throws
                // NumberFormatException, which is not caught here.
                int index = defaultUri.lastIndexOf("_");
                String defaultRingtone = defaultUri.substring(index + 1);
                int converted_sub_id = Integer.parseInt(defaultRingtone);
                if (converted_sub_id > 0 && converted_sub_id <= MAX_NUM_RINGTONES) {
                    default_sub_id = converted_sub_id - 1;
                } else {
                    default_sub_id = -1;
                }
            }

            return default_sub_id;
        }

        public static Uri ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getActualRingtoneUriBySubId(
                Context contex, int subId) {
            return ajc$interMethod$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getActualRingtoneUriBySubId(contex, subId);
        }

        /**
         * Resolves the stored ringtone for a zero-based subscription index, numbered the same way
         * as getDefaultRingtoneSubIdByUri: index 0 reads Settings.System.RINGTONE and index 1
         * reads that name plus "_2". A stored URI is returned only if querying it yields at least
         * one row; otherwise the static default ringtone URI, which can itself be null, is
         * returned.
         */
        public static Uri ajc$interMethod$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getActualRingtoneUriBySubId(
                Context context, int sub_id) {
            Uri resultUri = null;

            // With MAX_NUM_RINGTONES at 3, only sub ids 0, 1 and 2 pass; others return null before
            // any settings read.
            if (sub_id < 0 || sub_id >= MAX_NUM_RINGTONES) {
                return null;
            }

            String settingsName = null;
            if (sub_id == 0) {
                settingsName = Settings.System.RINGTONE;
            } else {
                settingsName = Settings.System.RINGTONE + "_" + (sub_id + 1);
            }

            String uriString = null;
            // Unlike getActualDefaultRingtoneUri, this read passes no explicit user handle.
            uriString = Settings.System.getString(context.getContentResolver(), settingsName);

            if (uriString == null) {
                return null;
            }

            // The fallback is read before the query, so it is ready for both the empty-result path
            // and the SQLiteException path.
            Uri defaultUri = getStaticDefaultRingtoneUri(context);

            Cursor cursor = null;
            try {
                // The query only tests that the URI resolves to existing rows; no column is read.
                cursor = context.getContentResolver().query(Uri.parse(uriString), null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    resultUri = Uri.parse(uriString);
                } else {
                    resultUri = defaultUri;
                }
            } catch (SQLiteException ex) {
                Log.e("RingtoneManager", "ex " + ex);
                resultUri = defaultUri;
            } finally {
                // The cursor is closed on every path, including the exception one.
                if (cursor != null) {
                    cursor.close();
                }
            }

            return resultUri;
        }

        /**
         * Parses the URI stored under the DEFAULT_RINGTONE settings key, or returns null when that
         * setting is unset.
         */
        public static Uri getStaticDefaultRingtoneUri(Context context) {
            String uriString = Settings.System.getString(context.getContentResolver(), DEFAULT_RINGTONE);
            Uri uri = null;
            if (uriString != null) {
                uri = Uri.parse(uriString);
            }
            return uri;
        }

        /**
         * Holds whatever the static initializer threw, so aspectOf can report it as the cause.
         */
        private static Throwable ajc$initFailureCause;
        /**
         * Set once by the static initializer; aspectOf and hasAspect test it for null.
         */
        public static InterTypeDeclaration ajc$perSingletonInstance;

        static {
            // Any Throwable while creating the singleton is caught, so class loading still
            // succeeds and the failure shows up only when aspectOf is called.
            try {
                ajc$postClinit();
            } catch (Throwable throwable) {
                ajc$initFailureCause = throwable;
            }
        }

        private static void ajc$postClinit() {
            ajc$perSingletonInstance = new InterTypeDeclaration();
        }

        /**
         * Returns the singleton, or throws NoAspectBoundException carrying the recorded init
         * failure when creation failed.
         */
        public static InterTypeDeclaration aspectOf() {
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("com_lge_media_RingtoneManagerEx$InterTypeDeclaration",
                        ajc$initFailureCause);
            } else {
                return ajc$perSingletonInstance;
            }
        }

        /**
         * Tests for the singleton without the exception aspectOf would throw.
         */
        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }
    }

    /**
     * Aspect that gives the subclass access to RingtoneManager's private mType and private cursor
     * methods; each around advice body goes straight to baseMember reflection.
     */
    @ajcPrivileged
    @Aspect
    public static class PrivateAccess {
        public PrivateAccess() {
        }

        /**
         * Empty, so constructing a RingtoneManagerEx leaves its own mType at 0.
         */
        public static void ajc$interFieldInit$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(
                RingtoneManagerEx ringtonemanagerex) {
        }

        public static void ajc$interFieldSetDispatch$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(
                RingtoneManagerEx ringtonemanagerex, int i) {
            // Writes the subclass field, not the base mType.
            ringtonemanagerex.mType = i;
        }

        public static int ajc$interFieldGetDispatch$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$mType(
                RingtoneManagerEx ringtonemanagerex) {
            // Reads the subclass field, not the base mType.
            return ringtonemanagerex.mType;
        }

        /**
         * Static entry used by getValidRingtoneUri; it calls the instance dispatcher, which
         * returns to the interMethod below, so the call passes through the object before reaching
         * the advice.
         */
        public static Cursor ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getInternalRingtones(
                RingtoneManagerEx ringtonemanagerex) {
            return ringtonemanagerex.ajc$interMethodDispatch2$com_lge_media_RingtoneManagerEx$getInternalRingtones();
        }

        /**
         * Returns null; it is reached only when a GetInternalRingtonesClosure is run.
         */
        static Cursor getInternalRingtonesImpl(RingtoneManagerEx ajc$this) {
            return null;
        }

        /**
         * Wraps obj in a GetInternalRingtonesClosure and hands both to the around advice on the
         * singleton, whose reflective call to the base method gives the cursor callers receive.
         * aspectOf throws NoAspectBoundException if the aspect failed to initialize.
         */
        public static Cursor ajc$interMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getInternalRingtones(
                RingtoneManagerEx obj) {
            return aspectOf().ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$2$a66504b(obj,
                    new GetInternalRingtonesClosure(new Object[] { obj }));
        }

        public static Cursor ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getMediaRingtones(
                RingtoneManagerEx ringtonemanagerex) {
            // Same round trip as the internal entry, for media ringtones.
            return ringtonemanagerex.ajc$interMethodDispatch2$com_lge_media_RingtoneManagerEx$getMediaRingtones();
        }

        static Cursor getMediaRingtonesImpl(RingtoneManagerEx ajc$this) {
            // Returns null; it is reached only when a GetMediaRingtonesClosure is run.
            return null;
        }

        public static Cursor ajc$interMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$com_lge_media_RingtoneManagerEx$getMediaRingtones(
                RingtoneManagerEx obj) {
            // Same as the internal path, with a GetMediaRingtonesClosure and the media advice.
            return aspectOf().ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$3$14386b18(obj,
                    new GetMediaRingtonesClosure(new Object[] { obj }));
        }

        /**
         * Returns the singleton or throws NoAspectBoundException with the recorded init failure.
         */
        public static PrivateAccess aspectOf() {
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("com_lge_media_RingtoneManagerEx$PrivateAccess",
                        ajc$initFailureCause);
            } else {
                return ajc$perSingletonInstance;
            }
        }

        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        private static Throwable ajc$initFailureCause;
        public static PrivateAccess ajc$perSingletonInstance;

        static {
            try {
                // A failure here is stored, not thrown, so it surfaces later through aspectOf.
                ajc$postClinit();
            } catch (Throwable throwable) {
                ajc$initFailureCause = throwable;
            }
        }

        static int ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$1$e6ac1f76proceed(RingtoneManagerEx obj,
                AroundClosure ajc$aroundClosure) throws Throwable {
            // Continues an intercepted mType read by running the closure with obj and unboxing its
            // result with Conversions.intValue.
            return Conversions.intValue(ajc$aroundClosure.run(new Object[] { obj }));
        }

        /**
         * Around advice for reads of RingtoneManagerEx.mType on target obj; its body returns
         * RingtoneManager's private mType through baseMember and does not proceed.
         */
        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private int RingtoneManagerEx.mType))")
        public int ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$1$e6ac1f76(
                RingtoneManagerEx obj, final AroundClosure ajc$aroundClosure) {
            return (Integer) baseMember(obj, "mType");
        }

        static Cursor ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$2$a66504bproceed(RingtoneManagerEx obj,
                AroundClosure ajc$aroundClosure) throws Throwable {
            // Continues the intercepted call by running the closure, which for
            // GetInternalRingtonesClosure returns getInternalRingtonesImpl's result.
            return (Cursor) ajc$aroundClosure.run(new Object[] { obj });
        }

        /**
         * Around advice for execution of the private getInternalRingtones; its body reflectively
         * invokes RingtoneManager's private getInternalRingtones on obj and does not proceed.
         * Runtime exceptions from that method pass through baseMember unchanged.
         */
        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && execution(private Cursor RingtoneManagerEx.getInternalRingtones()))")
        public Cursor ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$2$a66504b(
                RingtoneManagerEx obj, final AroundClosure ajc$aroundClosure) {
            return (Cursor) baseMember(obj, "getInternalRingtones()");
        }

        static Cursor ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$3$14386b18proceed(RingtoneManagerEx obj,
                AroundClosure ajc$aroundClosure) throws Throwable {
            // Runs the closure, which for GetMediaRingtonesClosure returns getMediaRingtonesImpl's
            // result.
            return (Cursor) ajc$aroundClosure.run(new Object[] { obj });
        }

        /**
         * Around advice for execution of the private getMediaRingtones; its body reflectively
         * invokes the base class's getMediaRingtones on obj and does not proceed.
         */
        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && execution(private Cursor RingtoneManagerEx.getMediaRingtones()))")
        public Cursor ajc$around$com_lge_media_RingtoneManagerEx$PrivateAccess$3$14386b18(
                RingtoneManagerEx obj, final AroundClosure ajc$aroundClosure) {
            return (Cursor) baseMember(obj, "getMediaRingtones()");
        }

        private static void ajc$postClinit() {
            // Called from the static initializer; a throw here is kept in ajc$initFailureCause.
            ajc$perSingletonInstance = new PrivateAccess();
        }

    }

    /**
     * Aspect that changes RingtoneManager behaviour for RingtoneManagerEx objects: it substitutes
     * this class's column arrays, builds RingtoneEx inside getRingtone, and adds filter columns
     * for the extra types.
     */
    @Aspect
    @ajcPrivileged
    public static class MethodOverride {
        public MethodOverride() {
        }

        static String[] ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$1$673c9d14proceed(
                com.lge.media.RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) throws Throwable {
            // Continues the intercepted INTERNAL_COLUMNS read by running the closure with obj.
            return (String[]) ajc$aroundClosure.run(new Object[] { obj });
        }

        /**
         * Around advice for reads of RingtoneManager's private INTERNAL_COLUMNS while the
         * executing object is a RingtoneManagerEx; it returns this class's array, which adds
         * DISPLAY_NAME as a fifth column.
         */
        @Around(argNames = "obj,ajc$aroundClosure", value = "(this(obj) && get(private static final String RingtoneManager.INTERNAL_COLUMNS))")
        public String[] ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$1$673c9d14(
                com.lge.media.RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) {
            return INTERNAL_COLUMNS;
        }

        static String[] ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$2$bf3caf09proceed(
                com.lge.media.RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) throws Throwable {
            // Continues the intercepted MEDIA_COLUMNS read by running the closure with obj.
            return (String[]) ajc$aroundClosure.run(new Object[] { obj });
        }

        /**
         * Same substitution for MEDIA_COLUMNS, returning this class's external-storage projection.
         */
        @Around(argNames = "obj,ajc$aroundClosure", value = "(this(obj) && get(private static final String RingtoneManager.MEDIA_COLUMNS))")
        public String[] ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$2$bf3caf09(
                com.lge.media.RingtoneManagerEx obj, AroundClosure ajc$aroundClosure) {
            return MEDIA_COLUMNS;
        }

        static Ringtone ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$3$4b336493proceed(Context context,
                boolean allowRemote, AroundClosure ajc$aroundClosure) throws Throwable {
            // Boxes allowRemote with Conversions.booleanObject because the closure takes an Object
            // array.
            return (Ringtone) ajc$aroundClosure.run(new Object[] { context, Conversions.booleanObject(allowRemote) });
        }

        /**
         * Around advice for Ringtone constructor calls with (Context, boolean) arguments inside
         * RingtoneManager.getRingtone; it builds a RingtoneEx from the same arguments instead and
         * does not proceed, so getRingtone hands back the subclass.
         */
        @Around(argNames = "context,allowRemote,ajc$aroundClosure", value = "(withincode(* RingtoneManager.getRingtone(..)) && (call(Ringtone.new(..)) && args(context, allowRemote)))")
        public Ringtone ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$3$4b336493(
                Context context, boolean allowRemote, final AroundClosure ajc$aroundClosure) {
            return new RingtoneEx(context, allowRemote);
        }

        /**
         * Runs after RingtoneManager.setFilterColumnsList(int) on a RingtoneManagerEx target and
         * appends, to the base class's private mFilterColumns list, the MediaStore flag column for
         * each extra type bit. Each set bit adds its column on its own, so type 8 | 32 (SIM2
         * ringtone and video call) adds IS_RINGTONE twice.
         */
        @After(argNames = "obj,type", value = "(target(obj) && (args(type) && execution(private void RingtoneManager.setFilterColumnsList(int))))")
        public void ajc$after$com_lge_media_RingtoneManagerEx$MethodOverride$4$ea2c9c7f(
                com.lge.media.RingtoneManagerEx obj, int type) {
            // The list is changed in place, so this relies on baseMember returning the live list
            // held by the base object.
            List columns = (List) baseMember(obj, "mFilterColumns");
            if ((type & TYPE_RINGTONE_SIM2) != 0) {
                columns.add(MediaStore.Audio.AudioColumns.IS_RINGTONE);
            }
            if ((type & TYPE_NOTIFICATION_SIM2) != 0) {
                columns.add(MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
            }
            if ((type & TYPE_RINGTONE_VIDEOCALL) != 0) {
                columns.add(MediaStore.Audio.AudioColumns.IS_RINGTONE);
            }
            if ((type & TYPE_ALRAM_TIMER) != 0) {
                columns.add(MediaStore.Audio.AudioColumns.IS_ALARM);
            }
            if ((type & TYPE_RINGTONE_SIM3) != 0) {
                columns.add(MediaStore.Audio.AudioColumns.IS_RINGTONE);
            }
            if ((type & TYPE_NOTIFICATION_SIM3) != 0) {
                columns.add(MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
            }
        }

        /**
         * Returns the singleton or throws NoAspectBoundException with the recorded init failure.
         */
        public static MethodOverride aspectOf() {
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("com_lge_media_RingtoneManagerEx$MethodOverride",
                        ajc$initFailureCause);
            } else {
                return ajc$perSingletonInstance;
            }
        }

        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        private static Throwable ajc$initFailureCause;
        public static MethodOverride ajc$perSingletonInstance;

        static {
            try {
                // A failure here is stored, not thrown, so it surfaces later through aspectOf.
                ajc$postClinit();
            } catch (Throwable throwable) {
                ajc$initFailureCause = throwable;
            }
        }

        public static String[] ajc$inlineAccessFieldGet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$INTERNAL_COLUMNS() {
            return com.lge.media.RingtoneManagerEx.INTERNAL_COLUMNS;
        }

        public static void ajc$inlineAccessFieldSet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$INTERNAL_COLUMNS(
                String as[]) {
            // Replacing the array changes what the INTERNAL_COLUMNS advice returns for later
            // queries.
            com.lge.media.RingtoneManagerEx.INTERNAL_COLUMNS = as;
        }

        public static String[] ajc$inlineAccessFieldGet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$MEDIA_COLUMNS() {
            return com.lge.media.RingtoneManagerEx.MEDIA_COLUMNS;
        }

        public static void ajc$inlineAccessFieldSet$com_lge_media_RingtoneManagerEx$MethodOverride$com_lge_media_RingtoneManagerEx$MEDIA_COLUMNS(
                String as[]) {
            // Replacing the array changes what the MEDIA_COLUMNS advice returns for later queries.
            com.lge.media.RingtoneManagerEx.MEDIA_COLUMNS = as;
        }

        private static void ajc$postClinit() {
            // Called from the static initializer; a throw here is kept in ajc$initFailureCause.
            ajc$perSingletonInstance = new MethodOverride();
        }

    }

    /**
     * Extra type bits, each a distinct single bit above the base TYPE_RINGTONE (1),
     * TYPE_NOTIFICATION (2) and TYPE_ALARM (4), so they can be OR-ed into one mask: video call 32,
     * SIM2 notification 16, SIM2 ringtone 8, timer 64, SIM3 ringtone 128, SIM3 notification 256.
     */
    public static final int TYPE_RINGTONE_VIDEOCALL = 1 << 5;
    public static final int TYPE_NOTIFICATION_SIM2 = 1 << 4;
    public static final int TYPE_RINGTONE_SIM2 = 1 << 3;
    public static final int TYPE_ALRAM_TIMER = 1 << 6;
    public static final int TYPE_RINGTONE_SIM3 = 1 << 7;
    public static final int TYPE_NOTIFICATION_SIM3 = 1 << 8;
}
