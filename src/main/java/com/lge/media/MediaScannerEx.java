/*
 * Reads the scanner's defaults through an AspectJ aspect instead of doing so directly. Each public
 * method wraps this in a new closure and passes it to an around advice on the singleton
 * PrivateAccess aspect. That advice runs the closure through proceed and returns what it yields.
 * The static aroundBody methods hold the property reads themselves: three ringtone file names
 * stored on the scanner, and the DRM flag.
 */
package com.lge.media;

import android.content.Context;
import android.os.SystemProperties;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The media scanner's defaults: the default ringtone, notification and alarm file names from the
 * system properties, and whether the DRM service is on. (Android 15's MediaScanner is a shell that
 * can no longer be built, so the names are kept here.)
 */
public class MediaScannerEx {
    private final Context mContext;
    /**
     * Holds the string the property read returns, unchecked; each call to
     * setDefaultRingtoneFileNames overwrites all three names together.
     */
    private String mDefaultRingtoneFilename;
    private String mDefaultNotificationFilename;
    private String mDefaultAlarmAlertFilename;

    public MediaScannerEx(Context c) {
        mContext = c;
    }

    public void setDefaultRingtoneFileNames() {
        // aspectOf throws NoAspectBoundException here if the aspect's static initialiser failed,
        // so the names stay unset.
        PrivateAccess.aspectOf().ajc$around$com_lge_media_MediaScannerEx$PrivateAccess$1(this,
                new MediaScannerEx$PrivateAccess$AjcClosure1(new Object[] { this }));
    }

    public boolean isDrmEnabled() {
        // The advice's Object result is unboxed to boolean before it comes back here.
        return PrivateAccess.aspectOf().ajc$around$com_lge_media_MediaScannerEx$PrivateAccess$2(this,
                new MediaScannerEx$PrivateAccess$AjcClosure3(new Object[] { this }));
    }

    @ajcPrivileged
    @Aspect
    public static class PrivateAccess {
        /**
         * Created once in the static block; stays null only if the constructor threw, which
         * aspectOf then reports.
         */
        public static PrivateAccess ajc$perSingletonInstance = null;
        private static Throwable ajc$initFailureCause;

        static {
            try {
                ajc$perSingletonInstance = new PrivateAccess();
            } catch (Throwable ex) {
                // Kept so that aspectOf can attach the original failure as the cause.
                ajc$initFailureCause = ex;
            }
        }

        public static PrivateAccess aspectOf() {
            if (ajc$perSingletonInstance == null)
                throw new NoAspectBoundException("com_lge_media_MediaScannerEx$PrivateAccess", ajc$initFailureCause);
            return ajc$perSingletonInstance;
        }

        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        static final void setDefaultRingtoneFileNames_aroundBody0(MediaScannerEx scanner) {
            scanner.mDefaultRingtoneFilename = SystemProperties.get("ro.config.ringtone");
            scanner.mDefaultNotificationFilename = SystemProperties.get("ro.config.notification_sound");
            scanner.mDefaultAlarmAlertFilename = SystemProperties.get("ro.config.alarm_alert");
        }

        static final boolean isDrmEnabled_aroundBody2(MediaScannerEx scanner) {
            // Matches only the exact lowercase text, so "TRUE" or "1" give false, and comparing
            // from the literal keeps a null property from throwing.
            return "true".equals(SystemProperties.get("drm.service.enabled"));
        }

        /**
         * Runs the closure with obj as its only argument. A RuntimeException passes through as is,
         * and any other Throwable is wrapped in IllegalStateException, so callers only ever see
         * unchecked exceptions.
         */
        private static Object proceed(AroundClosure closure, MediaScannerEx obj) {
            try {
                return closure.run(new Object[] { obj });
            } catch (RuntimeException e) {
                throw e;
            } catch (Throwable t) {
                throw new IllegalStateException(t);
            }
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && execution(private void MediaScannerEx.setDefaultRingtoneFileNames()))")
        public void ajc$around$com_lge_media_MediaScannerEx$PrivateAccess$1(MediaScannerEx obj,
                AroundClosure ajc$aroundClosure) {
            // The closure's return value is dropped because the advised method returns void.
            proceed(ajc$aroundClosure, obj);
        }

        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && execution(private boolean MediaScannerEx.isDrmEnabled()))")
        public boolean ajc$around$com_lge_media_MediaScannerEx$PrivateAccess$2(MediaScannerEx obj,
                AroundClosure ajc$aroundClosure) {
            // Conversions.booleanValue unboxes the Boolean that proceed returns as an Object.
            return Conversions.booleanValue(proceed(ajc$aroundClosure, obj));
        }
    }
}
