/*
 * Extends the platform Ringtone so a failed or missing sound falls back to a default file chosen
 * by stream type, DRM-protected files are checked before playback, and titles resolve through
 * settings and the media store. Playback state stays in Ringtone's own private fields, which this
 * class reads, writes and calls by reflection through the read/write helpers, ringtoneField,
 * setRingtoneField and callRingtone. The nested aspect sends accesses to the same-named fields
 * declared here to those Ringtone fields as well. setUri must run before play: it builds and
 * prepares the local MediaPlayer that play starts, and play installs the error listener that can
 * swap in the default file once per setUri. When no local player is left, play goes to the remote
 * player or to playFallbackRingtone.
 */
package android.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.lgdrm.DrmContentSession;
import com.lge.lgdrm.DrmFwExt;
import com.lge.lgdrm.DrmManager;
import com.lge.media.RingtoneManagerEx;

import java.io.File;
import java.io.IOException;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Used like a Ringtone: setUri, then play and stop. mErrorCheck links the error listener, setUri
 * and isPlaying, and mDrmPath links setUri's DRM branch to stop.
 */
public class RingtoneEx extends Ringtone {
    /**
     * Joined with "ringtone", "notification_sound" and "alarm_alert" to read the system properties
     * that name the default file for each kind of sound.
     */
    private static final String DEFAULT_RINGTONE_PROPERTY_PREFIX      = "ro.config.";
    private static final String TAG                                   = "RingtoneEx";
    /**
     * A constant true, so the guarded logs in playFallbackRingtone always run.
     */
    private static final boolean LOGD                                 = true;

    /**
     * The static block below calls an empty method, so this field stays null unless
     * ajc$set$MEDIA_COLUMNS assigns it. getTitle reads Ringtone's MEDIA_COLUMNS by reflection
     * instead.
     */
    private static String[] MEDIA_COLUMNS;

    static {
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$MEDIA_COLUMNS();
    }

    /**
     * Each public default path joins a fixed system directory with the file name from the matching
     * property. getDefaultPath picks these last, after any readable user or customisation file.
     */
    public static final String DEFAULT_RINGTONES_FILEPATH = "/system/media/audio/ringtones/"
        + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "ringtone");
    public static final String DEFAULT_NOTIFICATIONS_FILEPATH = "/system/media/audio/notifications/"
        + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "notification_sound");
    public static final String DEFAULT_ALARMS_FILEPATH = "/system/media/audio/alarms/"
        + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "alarm_alert");

    /**
     * The customisation root comes from a property and is "/cust" when that property is unset. For
     * the ring stream this path is tried only after USER_RINGTONE_FILEPATH.
     */
    private static final String CUPSS_RINGTONE_FILEPATH = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust") + "/media/audio/ringtones/"
        + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "ringtone");
    /**
     * Checked first in getDefaultPath, and only for the ring stream.
     */
    private static final String USER_RINGTONE_FILEPATH = "/data/local/media/audio/ringtones/"
        + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "ringtone");
    private static final String CUPSS_ALARM_FILEPATH = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust") + "/media/audio/alarms/"
        + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "alarm_alert");
    private static final String CUPSS_NOTIFICATION_FILEPATH = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust") + "/media/audio/notifications/"
        + SystemProperties.get(DEFAULT_RINGTONE_PROPERTY_PREFIX + "notification_sound");

    /**
     * The values mErrorCheck takes. setUri resets it to INIT, the error listener moves it forward,
     * and isPlaying reports false while it is START and a local player exists.
     */
    private static final int ERROR_CHECK_INIT = 0;
    private static final int ERROR_CHECK_START = 1;
    private static final int ERROR_CHECK_SETDEFAULT = 2;

    // Counterparts of the private Ringtone fields; the aspect redirects access to the Ringtone ones.
    private boolean mAllowRemote;
    private AudioAttributes mAudioAttributes;
    private AudioManager mAudioManager;
    private boolean mIsLooping;
    private MediaPlayer mLocalPlayer;
    private Object mPlaybackSettingsLock;
    private IRingtonePlayer mRemotePlayer;
    private Binder mRemoteToken;
    private Uri mUri;
    private float mVolume;

    /**
     * The context passed to the constructor, kept here for DRM checks, data sources, settings
     * lookups and the fallback path.
     */
    private Context mContext;
    /**
     * Written by setUri and the error listener, read by isPlaying and the error listener.
     */
    private int mErrorCheck;
    /**
     * Recovers from playback errors at most once per setUri() call. The first error moves mErrorCheck
     * from ERROR_CHECK_INIT to ERROR_CHECK_START, and later errors never reach the recovery
     * branches. ERROR_CHECK_SETDEFAULT is set only when the fallback actually started.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Server death and other errors are handled separately: the first stops playback, the
            // second tries the default sound.
            switch (what){
            // Only the first error after setUri stops playback. Returning true tells MediaPlayer
            // the error was handled, so no completion callback follows.
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED :
                if( mErrorCheck == ERROR_CHECK_INIT ) {
                    mErrorCheck = ERROR_CHECK_START;
                    stop();
                }
                return true;
            default:
                // The recovery only runs while a local player is set. The player is released and
                // cleared before playFallbackRingtone, which builds a fresh one from
                // getDefaultPath.
                if (readLocalPlayer() != null) {
                    if( mErrorCheck == ERROR_CHECK_INIT ) {
                        Log.d("RingtoneEx", "LocalPlayer play a default ringtone.");

                        mErrorCheck = ERROR_CHECK_START;
                        readLocalPlayer().release();
                        writeLocalPlayer(null);

                        // true only when the default file was prepared and started. On false,
                        // mErrorCheck stays START, so isPlaying keeps returning false.
                        if (playFallbackRingtone()) {
                            mErrorCheck = ERROR_CHECK_SETDEFAULT;
                        }
                    }
                } else if (readAllowRemote() && readRemotePlayer() != null) {
                    boolean looping;
                    float volume;
                    // Looping and volume are read together under Ringtone's settings lock, the
                    // same way play() reads them.
                    synchronized (readPlaybackSettingsLock()) {
                        looping = readIsLooping();
                        volume = readVolume();
                    }
                    try {
                        Log.d("RingtoneEx", "RemotePlayer play a default ringtone.");
                        // The remote player gets the default file path parsed as a Uri rather than
                        // the Uri that failed.
                        readRemotePlayer().play(readRemoteToken(), Uri.parse(getDefaultPath()),
                                readAudioAttributes(), volume, looping);
                    } catch (RemoteException e) {
                        Log.w(TAG, "Problem playing default ringtone: " + e);
                    }
                }
                // Returning false lets MediaPlayer go on to its completion handling after the
                // recovery attempt.
                return false;
            }
        }
    };

    /**
     * Read once per instance from a boolean property, false when unset. It lets play start ring,
     * voice-call and Bluetooth SCO streams at zero volume, and lets playFallbackRingtone run for
     * stream type 2 at zero volume.
     */
    private boolean mIsSoundException;

    /**
     * The interFieldInit calls have empty bodies, so the fields declared here keep their Java
     * defaults, and all real state stays in Ringtone.
     */
    public RingtoneEx(Context context, boolean allowRemote) {
        super(context,allowRemote);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(this);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(this);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(this);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(this);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioManager(this);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mRemotePlayer(this);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mIsLooping(this);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mVolume(this);
        PrivateAccess.ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mPlaybackSettingsLock(this);
        mContext = context;
        mErrorCheck = ERROR_CHECK_INIT;
        mIsSoundException = SystemProperties.getBoolean("ro.lge.audio_soundexception", false);
    }

    /**
     * The stream type set here decides later what getDefaultPath and getDefaultAudioType return.
     */
    public RingtoneEx(Context context, boolean allowRemote, int streamType) {
	    this(context, allowRemote);
	    setStreamType(streamType);
    }

    @Override
    public String getTitle(Context context) {
		// This local copy hides the field name, and only the null and empty-path checks use it.
		final Uri mUri = readUri();
	    if (context == null) {
	    	Log.e(TAG, "getTitle() context is null");
	    	return "";
	    } else if (mUri != null && mUri.getPath().equals("")) {
	        return context.getString(com.android.internal.R.string.ringtone_silent);
	    } else {
	        // followSettingsUri is true, so a settings Uri is shown as "default (actual title)".
	        String title = getTitle(context, readUri(), true);
	        if (title == null) {
	            title = getDefaultTitle(context);
	        }
	        return title;
	    }
    }

    /**
     * Three outcomes. A settings-authority Uri with followSettingsUri gets a "default with actual"
     * label. A media-store Uri gets the TITLE of its single row. Anything else, including a
     * settings Uri when followSettingsUri is false, gives null. The recursive call passes false,
     * so it goes at most one level deep.
     */
    protected static String getTitle(Context context, Uri uri, boolean followSettingsUri) {
        Cursor cursor = null;
        ContentResolver res = context.getContentResolver();
        String title = null;
        int ringToneType = 0;

        if (uri != null) {
          final String authority = uri.getAuthority();
          if (Settings.AUTHORITY.equals(authority)) {
              if (followSettingsUri) {
                  // The Uri is mapped to a default type, and that type to the Uri currently set
                  // for it. A null actual Uri means the default is silent.
                  ringToneType = RingtoneManagerEx.getDefaultType(uri);
                  Uri actualUri = RingtoneManagerEx.getActualDefaultRingtoneUri(context, ringToneType);
                  String actualTitle;
                  if (actualUri == null) {
                      actualTitle =
                          context.getString(com.android.internal.R.string.ringtone_silent);
                  } else {
                      actualTitle =
                          getTitle(context, actualUri, false);
                      // A null inner title makes the whole result null, so getTitle(Context) falls
                      // back to getDefaultTitle.
                      if (actualTitle == null) {
                          return null;
                      }
                  }

                  // The notification type and types 16 and 256 use the notification wording; every
                  // other type uses the ringtone wording.
                  if ((ringToneType == RingtoneManager.TYPE_NOTIFICATION) || (ringToneType == 16) || (ringToneType == 256)) {
                      title =
                          context.getString(com.lge.internal.R.string.notification_default_with_actual, actualTitle);
                  } else {
                      title =
                          context.getString(
                              com.android.internal.R.string.ringtone_default_with_actual,
                              actualTitle);
                  }
              }
          } else {
              // Only media-store Uris are queried. For any other authority the cursor stays null
              // and the result is null. A SecurityException is swallowed with the same result.
              try {
                  if (MediaStore.AUTHORITY.equals(authority)) {
                      // With a null target, ringtoneField reads Ringtone's static MEDIA_COLUMNS
                      // projection.
                      cursor = res.query(uri, ringtoneField(null, "MEDIA_COLUMNS"), null, null, null);
                  }
              } catch (SecurityException ex) {

              }
              try {
                  // Exactly one row is required; zero or duplicate rows give null. The title column
                  // is found by name in Ringtone's MEDIA_COLUMNS projection.
                  if (cursor != null && cursor.getCount() == 1) {
                      cursor.moveToFirst();
                      return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                  } else {
                      title = null;
                  }
              } finally {
                  if (cursor != null) {
                      cursor.close();
                  }
              }
          }
      }
      return title;
    }

    @Override
    public void setUri(Uri uri) {
        dispatchDestroyLocalPlayer();
        writeUri(uri);
        mErrorCheck = ERROR_CHECK_INIT;

        // Uri.parse("") stands for the silent choice, so it returns early like null.
        if (readUri() == null || readUri().equals(Uri.parse(""))) {
            return;
        }

        boolean setDefault = false;
        // Created before the try so that every branch can set its data source. Exceptions that
        // escape are caught below, and the player is destroyed there.
        writeLocalPlayer(new MediaPlayer());

        try {
            String path = null;
            int nStatus = 0;

            // The DRM lookup only runs when the build flag is set. Otherwise path stays null and
            // nStatus stays 0, so the general branch is taken.
            if (ConfigBuildFlags.CAPP_DRM) {
                path = DrmFwExt.getActualRingtoneUri(mContext,
                        readUri().getCanonicalUri());
                if (path != null) {
                    nStatus = DrmFwExt.checkDRMRingtone(mContext, path,
                            true, false, false);
                }
            }

            // 1: play the default ringtone instead, 2: play the DRM file directly
            if (nStatus == 1) {
                readLocalPlayer().setDataSource(getDefaultPath());
                readLocalPlayer().setAudioAttributes(readAudioAttributes());
            } else if (nStatus == 2) {
                readLocalPlayer().setDataSource(path);
                readLocalPlayer().setAudioAttributes(readAudioAttributes());
                // Kept so that stop() can report the end of DRM playback. Nothing in setUri clears
                // it.
                mDrmPath = path;
            } else {
                try {
                    Log.d(TAG,"ringtone uri :" + readUri() + "  path :" + path);

                    // Holds the authority, not the scheme. Only a settings authority takes the
                    // check below.
                    String scheme = readUri().getAuthority();
                    // Here uri is the argument, which writeUri has just stored as the ring tone
                    // Uri.
                    int ringToneType = RingtoneManagerEx.getDefaultType(uri);
                    Uri ringtoneUri = RingtoneManagerEx
                            .getActualDefaultRingtoneUri(mContext, ringToneType);

                    // A non-settings Uri, or a settings Uri whose actual default is set, goes on.
                    // A settings Uri whose default is silent throws NotFoundException, which the
                    // outer catch turns into no local player and no default file. The one
                    // exception is the operator check below during encryption startup.
                    if (!Settings.AUTHORITY.equals(scheme)
                            || ringtoneUri != null) {
                        // A DRM path pointing at a missing file is dropped, so the Uri itself is
                        // used.
                        if (path != null) {
                            File vcalFile = new File(path);
                            if (!vcalFile.exists()) {
                                 Log.e(TAG, "File not exists, Change path to null");
                                 path = null;
                             }
                        }
                    } else {
                        if (("DCM"
                                .equals(SystemProperties.get("ro.build.target_operator")))
                                && ("trigger_restart_min_framework"
                                        .equals(SystemProperties.get("vold.decrypt")))) {
                            Log.d(TAG,"Play ringtone in Encryption Mode for DCM");
                        } else {
                            throw (new Resources.NotFoundException());
                        }
                    }
                    // Without a usable file path, any exception from the Uri source falls back to
                    // the default file for the stream.
                    if (path == null) {
                        try {
                            if (readUri() != null) {
                                readLocalPlayer().setDataSource(mContext, readUri());
                                readLocalPlayer().setAudioAttributes(
                                        readAudioAttributes());
                            } else {
                                readLocalPlayer().setDataSource(getDefaultPath());
                                readLocalPlayer().setAudioAttributes(
                                        readAudioAttributes());
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Problem setDataSource; try to play default ringtone e = " + e);
                            readLocalPlayer().setDataSource(getDefaultPath());
                            readLocalPlayer().setAudioAttributes(
                                    readAudioAttributes());
                        }
                    } else {
                        // Even with a valid file path, the data source is the Uri. An IOException
                        // here is caught just below and the default file is used instead.
                        readLocalPlayer().setDataSource(mContext, readUri());
                        readLocalPlayer().setAudioAttributes(
                                readAudioAttributes());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Problem setDataSource; try to play default ringtone");
                    readLocalPlayer().setDataSource(getDefaultPath());
                    readLocalPlayer().setAudioAttributes(readAudioAttributes());
                }
            }

            // The stream type is set after the data source and before prepare, as MediaPlayer
            // requires.
            readLocalPlayer().setAudioStreamType(getStreamType());
            // On the operator build tested here, a failed prepare rebuilds the player on the
            // default file and tries once more. A second failure leaves this catch for the outer
            // handlers.
            if ("DCM".equals(SystemProperties
                    .get("ro.build.target_operator"))) {
                try {
                    Log.e(TAG, "[hy] mLocalPlayer.prepare();");

                    // Volume and looping are applied under Ringtone's settings lock before
                    // prepare, so the prepared player already has them.
                    synchronized (readPlaybackSettingsLock()) {
                        dispatchApplyPlaybackProperties_sync();
                    }
                    readLocalPlayer().prepare();
                } catch (Exception e) {
                    Log.e(TAG,"[run][hy] exception is occurred. mLocalPlayer.prepare() Error: Try to play a default Ringtone!!!");
                    readLocalPlayer().release();
                    writeLocalPlayer(null);
                    writeLocalPlayer(new MediaPlayer());
                    readLocalPlayer().setDataSource(getDefaultPath());
                    readLocalPlayer().setAudioAttributes(readAudioAttributes());
                    readLocalPlayer().setAudioStreamType(getStreamType());
                    synchronized (readPlaybackSettingsLock()) {
                        dispatchApplyPlaybackProperties_sync();
                    }
                    readLocalPlayer().prepare();
                }
            } else {
                synchronized (readPlaybackSettingsLock()) {
                    dispatchApplyPlaybackProperties_sync();
                }
                readLocalPlayer().prepare();
            }
        } catch (SecurityException e) {
            // SecurityException can be thrown when trying to read from the uri or open the file.
            dispatchDestroyLocalPlayer();
            // When remote playback is not allowed, the default file is loaded locally. When it is
            // allowed, the local player stays null and play delegates to the remote player.
            if (!readAllowRemote()) {
                Log.w(TAG, "Remote playback not allowed: " + e);
                setDefault = true;
            }
        } catch (IOException e) {
            dispatchDestroyLocalPlayer();
            if (!readAllowRemote()) {
                Log.w(TAG, "Remote playback not allowed: " + e);
                setDefault = true;
            }
        } catch (Resources.NotFoundException e){
            dispatchDestroyLocalPlayer();
            if (!readAllowRemote()) {
                Log.w(TAG, "Remote playback not allowed: " + e);
            }
        }

        // Builds a new player on the default file. Only IOException is caught, and then the player
        // is destroyed; other exceptions leave setUri.
        if(setDefault){
            Log.i(TAG, "Set default ringtone!");
            try {
                writeLocalPlayer(new MediaPlayer());
                readLocalPlayer().setDataSource(getDefaultPath());
                readLocalPlayer().setAudioAttributes(readAudioAttributes());
                readLocalPlayer().setAudioStreamType(getStreamType());
                synchronized (readPlaybackSettingsLock()) {
                    dispatchApplyPlaybackProperties_sync();
                }
                readLocalPlayer().prepare();
            } catch (IOException e) {
                Log.i(TAG, "setDefault Ringtone is errer:"+e);
                dispatchDestroyLocalPlayer();
            }
        }
        // A null player here means play() will use the remote player or playFallbackRingtone.
        if (readLocalPlayer() != null) {
            Log.d(TAG, "Successfully created local player");
        } else {
            Log.d(TAG, "Problem opening; delegating to remote player");
        }
    }

    @ajcPrivileged
    @Aspect
    public static class PrivateAccess {
        /**
         * Set in the static block, so the instance exists once the class is initialised unless
         * ajc$postClinit throws.
         */
        public static PrivateAccess ajc$perSingletonInstance = null;
        private static Throwable ajc$initFailureCause;

        static {
            try {
                ajc$postClinit();
            } catch(Throwable ex) {
                // The failure is kept so that aspectOf can report it as the cause.
                ajc$initFailureCause = ex;
            }
        }

        private static void ajc$postClinit() {
            ajc$perSingletonInstance = new PrivateAccess();
        }

        /**
         * Throws NoAspectBoundException carrying the saved init failure when no instance was made.
         */
        public static PrivateAccess aspectOf() {
            if ( ajc$perSingletonInstance == null )
                               throw new NoAspectBoundException("android_media_RingtoneEx$PrivateAccess" ,
                                                                ajc$initFailureCause);
            return ajc$perSingletonInstance;
        }

        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        /**
         * These interFieldInit methods have empty bodies, so the constructor and static block
         * calls that reach them change nothing.
         */
        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(RingtoneEx ringtone) {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(RingtoneEx ringtone) {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(RingtoneEx ringtone) {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(RingtoneEx ringtone) {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$MEDIA_COLUMNS() {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioManager(RingtoneEx ringtone) {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mRemotePlayer(RingtoneEx ringtone) {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mIsLooping(RingtoneEx ringtone) {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mVolume(RingtoneEx ringtone) {}

        public static void ajc$interFieldInit$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mPlaybackSettingsLock(RingtoneEx ringtone) {}

        /**
         * Runs the destroyLocalPlayer advice on the singleton. The closure built here is passed
         * along, but the advice never runs it, so the call ends in Ringtone.destroyLocalPlayer.
         */
        public static void ajc$interMethod$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(RingtoneEx ringtone) {
            PrivateAccess access = aspectOf();
            Object[] closureArgs = {ringtone};
            access.ajc$around$android_media_RingtoneEx$PrivateAccess$11$b6e1204e(ringtone,
                    new RingtoneEx$PrivateAccess$AjcClosure1(closureArgs));
        }

        static final void destroyLocalPlayer_aroundBody0(RingtoneEx ringtone) {}

        /**
         * Each proceed helper runs the closure with the target, and for setters the new value,
         * boxed in an array. Conversions unboxes primitive results.
         */
        static MediaPlayer ajc$around$android_media_RingtoneEx$PrivateAccess$1$dfd8214dproceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return (MediaPlayer) closure.run(new Object[]{ringtone});
        }

        /**
         * A read of mLocalPlayer returns Ringtone's mLocalPlayer instead of this class's field.
         */
        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private MediaPlayer RingtoneEx.mLocalPlayer))")
        public MediaPlayer ajc$around$android_media_RingtoneEx$PrivateAccess$1$dfd8214d(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mLocalPlayer");
        }

        static void ajc$around$android_media_RingtoneEx$PrivateAccess$2$6d91299dproceed(RingtoneEx ringtone,
                MediaPlayer player, AroundClosure closure) throws Throwable {
            Conversions.voidValue(closure.run(new Object[]{ringtone, player}));
        }

        /**
         * A write of mLocalPlayer goes to Ringtone's field through setRingtoneField.
         */
        @Around(argNames = "obj,val,ajc$aroundClosure", value = "(target(obj) && (set(private MediaPlayer RingtoneEx.mLocalPlayer) && args(val)))")
        public void ajc$around$android_media_RingtoneEx$PrivateAccess$2$6d91299d(RingtoneEx obj, MediaPlayer val,
                AroundClosure ajc$aroundClosure) {
            setRingtoneField(obj, "mLocalPlayer", val);
        }

        static AudioAttributes ajc$around$android_media_RingtoneEx$PrivateAccess$3$9372cc16proceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return (AudioAttributes) closure.run(new Object[]{ringtone});
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private AudioAttributes RingtoneEx.mAudioAttributes))")
        public AudioAttributes ajc$around$android_media_RingtoneEx$PrivateAccess$3$9372cc16(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mAudioAttributes");
        }

        static Uri ajc$around$android_media_RingtoneEx$PrivateAccess$4$e2f84354proceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return (Uri) closure.run(new Object[]{ringtone});
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private Uri RingtoneEx.mUri))")
        public Uri ajc$around$android_media_RingtoneEx$PrivateAccess$4$e2f84354(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mUri");
        }

        static void ajc$around$android_media_RingtoneEx$PrivateAccess$5$3011ff64proceed(RingtoneEx ringtone, Uri uri,
                AroundClosure closure) throws Throwable {
            Conversions.voidValue(closure.run(new Object[]{ringtone, uri}));
        }

        @Around(argNames = "obj,val,ajc$aroundClosure", value = "(target(obj) && (set(private Uri RingtoneEx.mUri) && args(val)))")
        public void ajc$around$android_media_RingtoneEx$PrivateAccess$5$3011ff64(RingtoneEx obj, Uri val,
                AroundClosure ajc$aroundClosure) {
            setRingtoneField(obj, "mUri", val);
        }

        static boolean ajc$around$android_media_RingtoneEx$PrivateAccess$6$f8b609f3proceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return Conversions.booleanValue(closure.run(new Object[]{ringtone}));
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private boolean RingtoneEx.mAllowRemote))")
        public boolean ajc$around$android_media_RingtoneEx$PrivateAccess$6$f8b609f3(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mAllowRemote");
        }

        static String[] ajc$around$android_media_RingtoneEx$PrivateAccess$7$19bf89f4proceed(AroundClosure closure)
                throws Throwable {
            return (String[]) closure.run(new Object[0]);
        }

        /**
         * Reads Ringtone's static MEDIA_COLUMNS with a null target, since static fields need no
         * instance.
         */
        @Around(argNames = "ajc$aroundClosure", value = "get(private static String RingtoneEx.MEDIA_COLUMNS)")
        public String[] ajc$around$android_media_RingtoneEx$PrivateAccess$7$19bf89f4(AroundClosure ajc$aroundClosure) {
            return ringtoneField(null, "MEDIA_COLUMNS");
        }

        static AudioManager ajc$around$android_media_RingtoneEx$PrivateAccess$8$3e891904proceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return (AudioManager) closure.run(new Object[]{ringtone});
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private AudioManager RingtoneEx.mAudioManager))")
        public AudioManager ajc$around$android_media_RingtoneEx$PrivateAccess$8$3e891904(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mAudioManager");
        }

        static IRingtonePlayer ajc$around$android_media_RingtoneEx$PrivateAccess$9$920bbadfproceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return (IRingtonePlayer) closure.run(new Object[]{ringtone});
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private IRingtonePlayer RingtoneEx.mRemotePlayer))")
        public IRingtonePlayer ajc$around$android_media_RingtoneEx$PrivateAccess$9$920bbadf(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mRemotePlayer");
        }

        static Binder ajc$around$android_media_RingtoneEx$PrivateAccess$10$5c34a259proceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return (Binder) closure.run(new Object[]{ringtone});
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private Binder RingtoneEx.mRemoteToken))")
        public Binder ajc$around$android_media_RingtoneEx$PrivateAccess$10$5c34a259(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mRemoteToken");
        }

        static void ajc$around$android_media_RingtoneEx$PrivateAccess$11$b6e1204eproceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            Conversions.voidValue(closure.run(new Object[]{ringtone}));
        }

        /**
         * Replaces the whole body of destroyLocalPlayer with a reflective call to Ringtone's
         * no-argument destroyLocalPlayer.
         */
        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && execution(private void RingtoneEx.destroyLocalPlayer()))")
        public void ajc$around$android_media_RingtoneEx$PrivateAccess$11$b6e1204e(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            callRingtone(obj, "destroyLocalPlayer");
        }

        static boolean ajc$around$android_media_RingtoneEx$PrivateAccess$12$b6d91ef8proceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return Conversions.booleanValue(closure.run(new Object[]{ringtone}));
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private boolean RingtoneEx.mIsLooping))")
        public boolean ajc$around$android_media_RingtoneEx$PrivateAccess$12$b6d91ef8(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mIsLooping");
        }

        static float ajc$around$android_media_RingtoneEx$PrivateAccess$13$c54d2de2proceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return Conversions.floatValue(closure.run(new Object[]{ringtone}));
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private float RingtoneEx.mVolume))")
        public float ajc$around$android_media_RingtoneEx$PrivateAccess$13$c54d2de2(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mVolume");
        }

        static Object ajc$around$android_media_RingtoneEx$PrivateAccess$14$f8c628eeproceed(RingtoneEx ringtone,
                AroundClosure closure) throws Throwable {
            return closure.run(new Object[]{ringtone});
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private Object RingtoneEx.mPlaybackSettingsLock))")
        public Object ajc$around$android_media_RingtoneEx$PrivateAccess$14$f8c628ee(RingtoneEx obj,
                AroundClosure ajc$aroundClosure) {
            return ringtoneField(obj, "mPlaybackSettingsLock");
        }

        /**
         * These two go straight to Ringtone through callRingtone, with no advice in between.
         */
        public static void ajc$interMethod$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$applyPlaybackProperties_sync(RingtoneEx ringtone) {
            callRingtone(ringtone, "applyPlaybackProperties_sync");
        }

        public static void ajc$interMethod$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$startLocalPlayer(RingtoneEx ringtone) {
            callRingtone(ringtone, "startLocalPlayer");
        }

        /**
         * The dispatch getters and setters forward to the ajc$get and ajc$set statics, which touch
         * the RingtoneEx fields. Where the advice applies, those accesses end up on Ringtone.
         */
        public static String[] ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$MEDIA_COLUMNS() {
            return RingtoneEx.ajc$get$MEDIA_COLUMNS();
        }

        public static boolean ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mAllowRemote(ringtone);
        }

        public static AudioAttributes ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mAudioAttributes(ringtone);
        }

        public static AudioManager ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioManager(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mAudioManager(ringtone);
        }

        public static boolean ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mIsLooping(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mIsLooping(ringtone);
        }

        public static MediaPlayer ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mLocalPlayer(ringtone);
        }

        public static Object ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mPlaybackSettingsLock(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mPlaybackSettingsLock(ringtone);
        }

        public static IRingtonePlayer ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mRemotePlayer(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mRemotePlayer(ringtone);
        }

        public static Uri ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mUri(ringtone);
        }

        public static float ajc$interFieldGetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mVolume(RingtoneEx ringtone) {
            return RingtoneEx.ajc$get$mVolume(ringtone);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$MEDIA_COLUMNS(String[] value) {
            RingtoneEx.ajc$set$MEDIA_COLUMNS(value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAllowRemote(RingtoneEx ringtone,
                boolean value) {
            RingtoneEx.ajc$set$mAllowRemote(ringtone, value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioAttributes(RingtoneEx ringtone,
                AudioAttributes value) {
            RingtoneEx.ajc$set$mAudioAttributes(ringtone, value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mAudioManager(RingtoneEx ringtone,
                AudioManager value) {
            RingtoneEx.ajc$set$mAudioManager(ringtone, value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mIsLooping(RingtoneEx ringtone,
                boolean value) {
            RingtoneEx.ajc$set$mIsLooping(ringtone, value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mLocalPlayer(RingtoneEx ringtone,
                MediaPlayer value) {
            RingtoneEx.ajc$set$mLocalPlayer(ringtone, value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mPlaybackSettingsLock(RingtoneEx ringtone,
                Object value) {
            RingtoneEx.ajc$set$mPlaybackSettingsLock(ringtone, value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mRemotePlayer(RingtoneEx ringtone,
                IRingtonePlayer value) {
            RingtoneEx.ajc$set$mRemotePlayer(ringtone, value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mUri(RingtoneEx ringtone,
                Uri value) {
            RingtoneEx.ajc$set$mUri(ringtone, value);
        }

        public static void ajc$interFieldSetDispatch$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$mVolume(RingtoneEx ringtone,
                float value) {
            RingtoneEx.ajc$set$mVolume(ringtone, value);
        }

        /**
         * Each dispatch1 method calls the instance's dispatch2 method, which calls the matching
         * interMethod, which calls Ringtone.
         */
        public static void ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$applyPlaybackProperties_sync(RingtoneEx ringtone) {
            ringtone.ajc$interMethodDispatch2$android_media_RingtoneEx$applyPlaybackProperties_sync();
        }

        public static void ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(RingtoneEx ringtone) {
            ringtone.ajc$interMethodDispatch2$android_media_RingtoneEx$destroyLocalPlayer();
        }

        public static void ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$startLocalPlayer(RingtoneEx ringtone) {
            ringtone.ajc$interMethodDispatch2$android_media_RingtoneEx$startLocalPlayer();
        }
    }

    /**
     * Instance entry points of the chain that starts at the private dispatch helpers below.
     */
    public void ajc$interMethodDispatch2$android_media_RingtoneEx$applyPlaybackProperties_sync() {
        PrivateAccess.ajc$interMethod$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$applyPlaybackProperties_sync(this);
    }

    public void ajc$interMethodDispatch2$android_media_RingtoneEx$destroyLocalPlayer() {
        PrivateAccess.ajc$interMethod$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(this);
    }

    public void ajc$interMethodDispatch2$android_media_RingtoneEx$startLocalPlayer() {
        PrivateAccess.ajc$interMethod$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$startLocalPlayer(this);
    }

    /**
     * Used by setUri and playFallbackRingtone while holding Ringtone's settings lock.
     */
    private void dispatchApplyPlaybackProperties_sync() {
        PrivateAccess.ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$applyPlaybackProperties_sync(this);
    }

    /**
     * Used by setUri, playFallbackRingtone and the error paths. It ends in
     * Ringtone.destroyLocalPlayer.
     */
    private void dispatchDestroyLocalPlayer() {
        PrivateAccess.ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$destroyLocalPlayer(this);
    }

    /**
     * Used by play and playFallbackRingtone once the volume checks pass.
     */
    private void dispatchStartLocalPlayer() {
        PrivateAccess.ajc$interMethodDispatch1$android_media_RingtoneEx$PrivateAccess$android_media_RingtoneEx$startLocalPlayer(this);
    }

    /**
     * Direct accessors for the RingtoneEx copies of the fields, reached through the aspect's
     * dispatch getters.
     */
    public static String[] ajc$get$MEDIA_COLUMNS() {
        return MEDIA_COLUMNS;
    }

    public static boolean ajc$get$mAllowRemote(RingtoneEx ringtoneEx) {
        return ringtoneEx.mAllowRemote;
    }

    public static AudioAttributes ajc$get$mAudioAttributes(RingtoneEx ringtoneEx) {
        return ringtoneEx.mAudioAttributes;
    }

    public static AudioManager ajc$get$mAudioManager(RingtoneEx ringtoneEx) {
        return ringtoneEx.mAudioManager;
    }

    public static boolean ajc$get$mIsLooping(RingtoneEx ringtoneEx) {
        return ringtoneEx.mIsLooping;
    }

    public static MediaPlayer ajc$get$mLocalPlayer(RingtoneEx ringtoneEx) {
        return ringtoneEx.mLocalPlayer;
    }

    public static Object ajc$get$mPlaybackSettingsLock(RingtoneEx ringtoneEx) {
        return ringtoneEx.mPlaybackSettingsLock;
    }

    public static IRingtonePlayer ajc$get$mRemotePlayer(RingtoneEx ringtoneEx) {
        return ringtoneEx.mRemotePlayer;
    }

    public static Uri ajc$get$mUri(RingtoneEx ringtoneEx) {
        return ringtoneEx.mUri;
    }

    public static float ajc$get$mVolume(RingtoneEx ringtoneEx) {
        return ringtoneEx.mVolume;
    }

    /**
     * Direct setters for the RingtoneEx copies, reached through the aspect's dispatch setters.
     */
    public static void ajc$set$MEDIA_COLUMNS(String[] value) {
        MEDIA_COLUMNS = value;
    }

    public static void ajc$set$mAllowRemote(RingtoneEx ringtoneEx, boolean value) {
        ringtoneEx.mAllowRemote = value;
    }

    public static void ajc$set$mAudioAttributes(RingtoneEx ringtoneEx, AudioAttributes value) {
        ringtoneEx.mAudioAttributes = value;
    }

    public static void ajc$set$mAudioManager(RingtoneEx ringtoneEx, AudioManager value) {
        ringtoneEx.mAudioManager = value;
    }

    public static void ajc$set$mIsLooping(RingtoneEx ringtoneEx, boolean value) {
        ringtoneEx.mIsLooping = value;
    }

    public static void ajc$set$mLocalPlayer(RingtoneEx ringtoneEx, MediaPlayer value) {
        ringtoneEx.mLocalPlayer = value;
    }

    public static void ajc$set$mPlaybackSettingsLock(RingtoneEx ringtoneEx, Object value) {
        ringtoneEx.mPlaybackSettingsLock = value;
    }

    public static void ajc$set$mRemotePlayer(RingtoneEx ringtoneEx, IRingtonePlayer value) {
        ringtoneEx.mRemotePlayer = value;
    }

    public static void ajc$set$mUri(RingtoneEx ringtoneEx, Uri value) {
        ringtoneEx.mUri = value;
    }

    public static void ajc$set$mVolume(RingtoneEx ringtoneEx, float value) {
        ringtoneEx.mVolume = value;
    }

    // Private members of Ringtone, reached by reflection where the weaver's accessors were.
    @SuppressWarnings("unchecked")
    static <T> T ringtoneField(Ringtone ringtone, String name) {
        try {
            java.lang.reflect.Field f = Ringtone.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(ringtone);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Field.set unboxes wrapper values for primitive fields. A missing field gives
     * IllegalStateException; a wrong value type gives IllegalArgumentException.
     */
    static void setRingtoneField(Ringtone ringtone, String name, Object value) {
        try {
            java.lang.reflect.Field f = Ringtone.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(ringtone, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only no-argument methods are found. A RuntimeException thrown inside the target is rethrown
     * as it is, so callers see the original error; checked exceptions and errors are wrapped in
     * IllegalStateException.
     */
    static void callRingtone(Ringtone ringtone, String name) {
        try {
            java.lang.reflect.Method m = Ringtone.class.getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(ringtone);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Accessors for the private Ringtone state.
    private MediaPlayer readLocalPlayer() {
        // Each accessor does a fresh reflective lookup, so later changes Ringtone makes to these
        // fields are always seen.
        return ringtoneField(this, "mLocalPlayer");
    }

    private void writeLocalPlayer(MediaPlayer value) {
        setRingtoneField(this, "mLocalPlayer", value);
    }

    private Uri readUri() {
        return ringtoneField(this, "mUri");
    }

    private void writeUri(Uri value) {
        setRingtoneField(this, "mUri", value);
    }

    private AudioAttributes readAudioAttributes() {
        return ringtoneField(this, "mAudioAttributes");
    }

    private boolean readAllowRemote() {
        return ringtoneField(this, "mAllowRemote");
    }

    private AudioManager readAudioManager() {
        return ringtoneField(this, "mAudioManager");
    }

    private IRingtonePlayer readRemotePlayer() {
        return ringtoneField(this, "mRemotePlayer");
    }

    private Binder readRemoteToken() {
        return ringtoneField(this, "mRemoteToken");
    }

    private boolean readIsLooping() {
        return ringtoneField(this, "mIsLooping");
    }

    private float readVolume() {
        return ringtoneField(this, "mVolume");
    }

    private Object readPlaybackSettingsLock() {
        return ringtoneField(this, "mPlaybackSettingsLock");
    }

    /**
     * Returns false at once when the stream volume is zero, unless mIsSoundException is set and
     * the stream type is 2. It also returns false when the Uri maps to a default type whose
     * current Uri is null. Otherwise it prepares and starts the default file and returns true.
     */
    protected boolean playFallbackRingtone() {
        if (LOGD) Log.d(TAG, "playFallbackRingtone");
        if (readAudioManager().getStreamVolume(AudioAttributes.toLegacyStreamType(readAudioAttributes())) == 0 && !(mIsSoundException && getStreamType() == 2)) {
            return false;
        }

        // A type of -1 skips the silent-default check below.
        int ringtoneType = RingtoneManagerEx.getDefaultType(readUri());

        if (ringtoneType != -1 && RingtoneManagerEx.getActualDefaultRingtoneUri(mContext, ringtoneType) == null) {
            if (LOGD) Log.w(TAG, "not playing fallback for " + readUri());
            return false;
        }

        String filepath = getDefaultPath();
        Log.e(TAG, "playFallbackRingtone() path " + filepath);
        if (filepath != null) {
            try {
                // A new player on the default file. The error listener releases and clears the old
                // one before calling here.
                writeLocalPlayer(new MediaPlayer());
                readLocalPlayer().setDataSource(filepath);
                readLocalPlayer().setAudioAttributes(readAudioAttributes());
                readLocalPlayer().setAudioStreamType(getStreamType());
                synchronized (readPlaybackSettingsLock()) {
                    dispatchApplyPlaybackProperties_sync();
                }
                // Prepared synchronously, so start below runs on a ready player.
                readLocalPlayer().prepare();
                dispatchStartLocalPlayer();
                return true;
            } catch (IOException ex) {
                // On IOException the new player is destroyed and the method returns false.
                dispatchDestroyLocalPlayer();
                Log.e(TAG, "default filepath is not set", ex);
            }
        }

        return false;
    }

    /**
     * Priority by stream type. Ring: the user file, then the customisation file, then the system
     * default. Alarm and notification: the customisation file, then the system default. Any other
     * stream gets the system notification file. For example, an alarm stream with no readable
     * customisation file gets DEFAULT_ALARMS_FILEPATH. Every call checks the file system.
     */
    private String getDefaultPath() {
        String defaultRingtonePath;

        switch(getStreamType()) {
        case AudioManager.STREAM_RING:
            File custRingtonePath = new File(CUPSS_RINGTONE_FILEPATH);
            File userRingtonePath = new File(USER_RINGTONE_FILEPATH);
            if ((userRingtonePath.exists()) && (userRingtonePath.canRead())) {
                defaultRingtonePath = USER_RINGTONE_FILEPATH;
            } else if ((custRingtonePath.exists()) && (custRingtonePath.canRead())) {
                defaultRingtonePath = CUPSS_RINGTONE_FILEPATH;
            } else {
                defaultRingtonePath = DEFAULT_RINGTONES_FILEPATH;
            }
            break;
        case AudioManager.STREAM_ALARM:
            File custAlarmPath = new File(CUPSS_ALARM_FILEPATH);
            if ((custAlarmPath.exists()) && (custAlarmPath.canRead())) {
                defaultRingtonePath = CUPSS_ALARM_FILEPATH;
            } else {
                defaultRingtonePath = DEFAULT_ALARMS_FILEPATH;
            }
            break;
        case AudioManager.STREAM_NOTIFICATION:
            File custNotiPath = new File(CUPSS_NOTIFICATION_FILEPATH);
            if ((custNotiPath.exists()) && (custNotiPath.canRead())) {
                defaultRingtonePath = CUPSS_NOTIFICATION_FILEPATH;
            } else {
                defaultRingtonePath = DEFAULT_NOTIFICATIONS_FILEPATH;
            }
            break;
        default:
            defaultRingtonePath = DEFAULT_NOTIFICATIONS_FILEPATH;
            break;
        }
        Log.d(TAG, "default ringtone path: " + defaultRingtonePath);
        return defaultRingtonePath;
    }

    /**
     * Returns the media-store column that getDefaultTitle tests for 1 in its query. Unlisted
     * streams count as ringtones.
     */
    private String getDefaultAudioType() {
        String type = "is_ringtone";

        switch(getStreamType()) {
        case AudioManager.STREAM_RING:
            type = "is_ringtone";
            break;
        case AudioManager.STREAM_ALARM:
            type = "is_alarm";
            break;
        case AudioManager.STREAM_NOTIFICATION:
            type = "is_notification";
            break;
        default:
            type = "is_ringtone";
            break;
        }
        Log.d(TAG, "getDefaultAudioType : " + type);
        return type;
    }

    /**
     * Looks up the default file's title in the internal audio store. It needs exactly one row
     * whose _data equals the path, whose mime type is application/ogg, and whose type column is 1.
     * Anything else gives the "unknown" label.
     */
    private String getDefaultTitle(Context context) {
        Cursor cursor = null;
        ContentResolver res = context.getContentResolver();
        String title = null;
        String path;
        String mType;

        // Notification-type Uris and types 16 and 256 always use the system notification file,
        // whatever the stream type.
        if (RingtoneManagerEx.getDefaultType(readUri()) == RingtoneManager.TYPE_NOTIFICATION || RingtoneManagerEx.getDefaultType(readUri()) == 16 || RingtoneManagerEx.getDefaultType(readUri()) == 256) {
            path = DEFAULT_NOTIFICATIONS_FILEPATH;
            mType = "is_notification";
        } else {
            path = getDefaultPath();
            mType = getDefaultAudioType();
        }

        try {
            // mType is concatenated into the selection text, but it only ever holds one of the
            // fixed column names from this class.
            cursor =  res.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Audio.Media.TITLE }, "_data =? AND mime_type =?  AND "+mType+" =? ",
                    new String[]{ path , "application/ogg","1" }, null);
        } catch (SecurityException e) {
        }
         try {
        if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                title = cursor.getString(0);
                // The wording depends on the stream type, not on the Uri type.
                if (getStreamType() == AudioManager.STREAM_NOTIFICATION)
                    title = context.getString(com.lge.internal.R.string.notification_default_with_actual, title);
                else
                    title = context.getString(com.android.internal.R.string.ringtone_default_with_actual, title);
            }
            else {
                Log.e(TAG, "Default ringtone does NOT exist. ");
                title = context.getString(com.android.internal.R.string.ringtone_unknown);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return title;
    }

    /**
     * Only reaches the current local player. A player built later by setUri or
     * playFallbackRingtone does not get this listener.
     */
    public void setOnCompletionListener(android.media.MediaPlayer.OnCompletionListener listener) {
        if (readLocalPlayer() != null) {
            Log.d(TAG, "setOnCompletionListener");
            readLocalPlayer().setOnCompletionListener(listener);
        }
    }

    @Override
    public void play() {
        if (readLocalPlayer() != null) {
            // Installed on every play, so errors during this playback reach the one-time recovery.
            readLocalPlayer().setOnErrorListener(errorListener);
            if (readAudioManager().getStreamVolume(AudioAttributes.toLegacyStreamType(readAudioAttributes())) != 0) {
                dispatchStartLocalPlayer();
            } else if (mIsSoundException &&
                      (getStreamType() == AudioManager.STREAM_RING || getStreamType() == AudioManager.STREAM_VOICE_CALL || getStreamType() == AudioManager.STREAM_BLUETOOTH_SCO)) {
                dispatchStartLocalPlayer();
            }
        } else if (readAllowRemote() && readRemotePlayer() != null && readUri() != null) {
            // Remote playback receives the canonical form of the Uri. readUri() is non-null here
            // because the condition above checks it.
            Uri canonicalUri = readUri().getCanonicalUri();
            boolean looping;
            float volume;
            synchronized (readPlaybackSettingsLock()) {
                looping = readIsLooping();
                volume = readVolume();
            }
            try {
                readRemotePlayer().play(readRemoteToken(), canonicalUri, readAudioAttributes(), volume, looping);
            } catch (RemoteException e) {
                if (!playFallbackRingtone()) {
                    Log.w(TAG, "Problem playing ringtone: " + e);
                }
            }
        } else if (!playFallbackRingtone()) {
            Log.w(TAG, "Neither local nor remote playback available");
        }
    }

    @Deprecated
    public void play(boolean loop) {
        if (readLocalPlayer() != null) {
            readLocalPlayer().setOnErrorListener(errorListener);
            if (readAudioManager().getStreamVolume(AudioAttributes.toLegacyStreamType(readAudioAttributes())) != 0) {
                setLooping(loop);
                dispatchStartLocalPlayer();
            } else if (mIsSoundException &&
                      (getStreamType() == AudioManager.STREAM_RING || getStreamType() == AudioManager.STREAM_VOICE_CALL || getStreamType() == AudioManager.STREAM_BLUETOOTH_SCO)) {
                setLooping(loop);
                dispatchStartLocalPlayer();
            }
        } else {
            if (readAllowRemote() && readRemotePlayer() != null && readUri() != null) {
                Uri canonicalUri = readUri().getCanonicalUri();
                boolean looping;
                float volume;
                synchronized (readPlaybackSettingsLock()) {
                    looping = readIsLooping();
                    volume = readVolume();
                }

                try {
                    readRemotePlayer().play(readRemoteToken(), canonicalUri, readAudioAttributes(), volume, looping);
                } catch (RemoteException e) {
                    if (!playFallbackRingtone()) {
                        Log.w(TAG, "Problem playing ringtone: " + e);
                    }
                }
            } else {
                if (!playFallbackRingtone()) {
                    Log.w(TAG, "Neither local nor remote playback available");
                }
            }
        }
    }

    @Override
    public void stop() {
            if (mDrmPath != null) {
                DrmFwExt.checkDRMRingtone(mContext, mDrmPath, false, true,
                        false);
            }
            super.stop();
    }

    @Override
    public boolean isPlaying() {
        if (readLocalPlayer() != null && mErrorCheck == ERROR_CHECK_START) {
            Log.w(TAG, "Can't check isPlaying() during ErrorChecking");
            return false;
        }
        return super.isPlaying();
    }

    // DRM functions
    private int mDrmFile = 0;
    private boolean mDrmValid = false;
    private String mDrmPath = null;

    private static final int CHECK_DRM_FAIL = 0;
    private static final int CHECK_DRM_FILE = 1;
    private static final int CHECK_DRM_VALID = 2;

    /**
     * Returns 1 or 0. Property 1: 1 for a non-DRM file, otherwise mDrmValid. Property 2: 0 when
     * mDrmFile is 0, 49, 1281 or 6144, otherwise 1. Any other id returns 0. For example, with
     * mDrmFile 0, property 1 gives 1 and property 2 gives 0.
     */
    public int getProperty(int propertyId) {
        boolean result = false;
        if(propertyId == 1){
            if(mDrmFile != 0){
                result = mDrmValid;
            } else{
                result = true;
            }
        }else if(propertyId == 2){
            if(mDrmFile == 0 || mDrmFile == 49 || mDrmFile == 1281 || mDrmFile == 6144){
                result = false;
            }else{
                result = true;
            }
        }
        return (result? 1 : 0);
    }

    /**
     * Returns FAIL when path is null, the extension is unsupported, or isDRM falls outside 16 to
     * 12288, and the last case also resets mDrmFile to 0. A null session, an unsupported action 2,
     * a non-zero setDecryptionInfo result or any exception gives FILE. Only when every step passes
     * does it set mDrmValid and return VALID. mDrmValid is never set back to false here.
     */
    private int checkDRM(String path)
    {
        int result = CHECK_DRM_FAIL;
        if(path != null){
            if(DrmManager.isSupportedExtension(2, path, null)){
                mDrmFile = DrmManager.isDRM(path);
                if(mDrmFile >= 16 && mDrmFile <= 12288){
                    result = CHECK_DRM_FILE;
                }else{
                    mDrmFile = 0;
                    return CHECK_DRM_FAIL;
                }

                try{
                    DrmContentSession cSession = DrmManager.createContentSession(path, mContext);
                    if(cSession == null){
                        return CHECK_DRM_FILE;
                    }

                    if(!cSession.isActionSupported(2)){
                        return CHECK_DRM_FILE;
                    }

                    if(cSession.setDecryptionInfo(false) != 0){
                        return CHECK_DRM_FILE;
                    }

                    mDrmValid = true;
                    result = CHECK_DRM_VALID;
                }catch (Exception e) {
                    result = CHECK_DRM_FILE;
                }
            }
        }
        return result;
    }
}
