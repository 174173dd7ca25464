/*
 * Gives client access to a binder service registered as SERVICE_NAME, and checks locally whether
 * the app named in an intent may be offered Wi-Fi offloading. The service handle lives in a static
 * field: getService fills it lazily, getInstance reuses it for the singleton, and a death
 * recipient clears it, so every method sees the same handle and the lookup is retried after the
 * service dies. isOffloadingAvailable stores its context and intent in instance fields, and the
 * package-name, permission, reminder and Settings helpers read those fields, so it must run first.
 */
package com.lge.wifi.impl.offloading;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;

public class WiFiOffloadingManager {

    /**
     * Intent extra whose string value is the package name checked by isOffloadingAvailable; when
     * the extra is missing, getPackageName turns it into "".
     */
    private static final String EXTRA_PACKAGENAME = "com.lge.intent.extra.PACKAGE_NAME";
    private static final String TAG = "WiFiOffloadingManager";
    private static final String INTERNET_PERMISSION = "android.permission.INTERNET";
    private static final String NET_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";
    private static final String WIFI_PERMISSION = "android.permission.ACCESS_WIFI_STATE";

    /**
     * Shared by every instance and by the static methods; set by getService and the private
     * constructor, and reset to null by deathBinderNotificator.
     */
    private static IWiFiOffloading mWiFiOffloadingService = null;
    /**
     * Created lazily by getInstance; objects built with the public constructor are separate from
     * this singleton.
     */
    private static WiFiOffloadingManager mWiFiOffloadingManager = null;

    public static final String SERVICE_NAME = "wifiOffloadingService";
    /**
     * These three fields are set only by isOffloadingAvailable and are read by the private helpers
     * and the Wifi_offloading_start accessors, which take no context or intent of their own.
     */
    private String mPackageName;
    private Context mContext;
    private Intent mIntent;
    /**
     * Packages for which isOffloadingAvailable returns false without looking at permissions or the
     * reminder timer; matching uses exact, case-sensitive String.equals.
     */
    public static final String[] WIFI_OFFLOADING_BLACK_LIST = {

             "com.android.settings",
             "com.android.LGSetupWizard",
             "com.lge.AppSetupWizard",
             "com.android.LGSetupWizardApp",
             "com.android.phone",
             "com.android.contacts",
             "com.lge.LgHiddenMenu",
             "com.android.gallery3d",
             "com.lge.music",
             "com.android.music",
             "com.lge.videoplayer",
             "com.lge.clock",
             "com.android.calendar",
             "com.lge.helpcenter",
             "com.lge.deskhome",
             "com.lge.smartshare",
             "com.google.android.apps.maps",
             "com.infraware.polarisoffice",
             "com.pv.android.verizon.avod",
             "com.pv.android.verizon.mod",
             "com.vzw.hs.android.modlite",
             "com.android.mms",
             "com.lge.hotspotprovision",
             "com.lge.vvm",
             "com.mobitv.client.nfl2010",
             "com.vcast.mediamanager",
             "com.vzw.hss.myverizon",
             "com.vznavigator.VS9304G",
             "com.vznavigator.VS9204G",
             "com.vznavigator.VS9504G",
             "com.vznavigator.VS8704G",
             "com.vznavigator.VS8904G",
             "com.vznavigator.VS9804G",
             "com.vznavigator.VS8764G",
             "com.lge.phonetestmode",
             "com.lge.mobilehotspot.ui",
             "com.lge.mobilehotspot.util",
             "itectokyo.sharegenie.app",
             "itectokyo.fileshare.ics20",
             "com.android.gallery3d",
             "com.lge.music",
             "com.lge.cloudvmm",
             "com.vcast.service",
             "com.lge.voicerecorder",
             "com.lge.vzw.bua",
             "com.lge.comsso.ssoclient",
             "com.cequint.ecid",
             "com.lge.filemanager",
             "com.popcap.pvz",
             "com.lge.tagplus.ui",
             "com.lge.app.richnote",
             "com.verizon.messaging.vzmsgs",
             "com.belkin.android.androidbelkinnetcam",
             "com.androidhub",
             "com.vcast.mediamanager",
             "com.vzw.hs.android.modlite",
             "com.verizon.messaging.vzmsgs",
             "com.vznavigator.Tablet",
             "com.vznavigator.Generic",
             "com.lge.vzw.bua",
             "com.lge.cloudservice",
             "com.lge.wifisettings",
             "com.lge.camera"};

    /**
     * Clears the cached mWiFiOffloadingService when the binder dies, so the next getService()
     * looks the service up again.
     */
    private static IBinder.DeathRecipient deathBinderNotificator = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            Log.d(TAG, "Binder death, we will clean-up rest thing");
            mWiFiOffloadingService = null;
        }
    };

    /**
     * Leaves the static handle and all instance fields as they are, so such an object sees a
     * handle only if getService or getInstance has already filled it.
     */
    public WiFiOffloadingManager(Context context) {
    }

    /**
     * Called only from getInstance, so creating the singleton also primes the shared service
     * cache.
     */
    private WiFiOffloadingManager(IWiFiOffloading service) {
        mWiFiOffloadingService = service;
    }

    public static IWiFiOffloading getService() {
        if (mWiFiOffloadingService != null) {
            return mWiFiOffloadingService;
        }
        // When nothing is registered under SERVICE_NAME, this lookup gives null, the cache stays
        // null, and the next call looks up again.
        IBinder b = ServiceManager.getService(SERVICE_NAME);
        mWiFiOffloadingService = IWiFiOffloading.Stub.asInterface(b);

        try {
            if (mWiFiOffloadingService != null) {
                // Registering for death notification lets a dead service drop out of the cache; a
                // RemoteException here is only printed, and the handle is still returned.
                mWiFiOffloadingService.asBinder().linkToDeath(deathBinderNotificator, 0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mWiFiOffloadingService;
    }

    public static WiFiOffloadingManager getInstance() {
        if (mWiFiOffloadingManager == null) {
            mWiFiOffloadingManager = new WiFiOffloadingManager(getService());
            Log.d(TAG, "Get a service instance in WiFiOffloadingManager() : ");
        }

        // Covers a singleton that already exists but whose handle was cleared by binder death; the
        // singleton itself is never null here, though its handle can still be null if the lookup
        // fails again.
        if (mWiFiOffloadingService == null) {
            mWiFiOffloadingService = getService();
            Log.d(TAG, "Get a service instance in WiFiOffloadingManager() : ");
        }
        return mWiFiOffloadingManager;
    }

    public void processingOffloading() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null on processingOffloading()");
            return;
        }
        boolean ret = false;
        try {
            // init must return true before start(true) is tried; a RemoteException from init
            // returns at once, while a false result just skips start.
            ret = mWiFiOffloadingService.init();
        } catch (RemoteException e) {
            Log.e(TAG, "Could not init offloading in processingOffloading()");
            return;
        }
        try {
            if (ret) {
                ret = mWiFiOffloadingService.start(true);
                if (!ret) {
                    Log.d(TAG, "Could not start offloading in processingOffloading()");
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Could not start offloading in processingOffloading()");
        }
    }

    public void disableBackgroundOffloading() {
        if (mWiFiOffloadingService != null) {
            try {
                // Background offloading is left running while the service reports the Wi-Fi access
                // point as on.
                if (!mWiFiOffloadingService.isWifiAPOn()) {
                    mWiFiOffloadingService.disable_background();
                }
            } catch (RemoteException e) {
                Log.e(TAG, "WiFi Offloading enable error");
            }
        }
    }

    public void setWifiOffloadingStart(int WiFiOffloadingStart) {
        Log.e(TAG, "[W Offloading] setWifiOffloadingStart" + WiFiOffloadingStart);
        if (mContext != null) {
            // Writes only once isOffloadingAvailable has stored a context; before that the value
            // is dropped without error.
            Settings.System.putInt(mContext.getContentResolver(), "Wifi_offloading_start",
                    WiFiOffloadingStart);
        }
    }

    public int getWifiOffloadingStart() {
        int WiFiOffloadingStart = 0;

        if (mContext != null) {
            // Returns 0 both when the setting is absent and when no context has been stored yet.
            WiFiOffloadingStart = Settings.System.getInt(mContext.getContentResolver(),
                    "Wifi_offloading_start", 0);
        }
        return WiFiOffloadingStart;
    }

    public boolean isOffloadingAvailable(Context context, Intent intent) {
        boolean isBlackPackage = false;
        boolean result = false;

        // These stores must come before getPackageName and the checks below, which read the fields
        // instead of taking parameters.
        mIntent = intent;
        mContext = context;
        mPackageName = getPackageName();
        Log.d(TAG, "isOffloadingAvailable " + mPackageName);
        // The first exact match ends the scan; an empty name from a missing extra matches no entry
        // and goes on to the permission check.
        for (int index = 0; index < WIFI_OFFLOADING_BLACK_LIST.length; index++) {
            if (mPackageName.equals(WIFI_OFFLOADING_BLACK_LIST[index])) {
                Log.d(TAG, "WiFi Offloading found " + WIFI_OFFLOADING_BLACK_LIST[index] + "in the B-list");
                Log.d(TAG, "WiFiOffloading checks Package Name : " + mPackageName);
                Log.d(TAG, "WiFi Offloading found this application in the B-list");
                isBlackPackage = true;
                break;
            }
        }
        if (isBlackPackage == false) {
            // Both gates must pass: a package requesting INTERNET and ACCESS_WIFI_STATE gives true
            // when the reminder returns 0, and false while an unexpired reminder returns 1.
            // Because of short-circuiting, the reminder and its possible Settings reset are
            // evaluated only when permissions pass.
            if (checkPermissionGranted() && isCheckedWifioffloadTimerReminder() == 0) {
                Log.d(TAG, "WiFi Offloading Ready to Launch");
                result = true;
            } else {
                Log.d(TAG, "This application is in B-List!!!");
                result = false;
            }
        }
        return result;
    }

    /**
     * Accepts a package whose manifest requests INTERNET plus at least one of ACCESS_NETWORK_STATE
     * or ACCESS_WIFI_STATE; it looks at requested permissions, not runtime grant state.
     */
    private boolean checkPermissionGranted() {
        PackageInfo pkgInfo = null;
        PackageManager pm = null;
        String[] permission = null;
        boolean internet_permission = false;
        boolean net_permission = false;
        boolean wifi_permission = false;
        boolean isPackageOk = false;

        Log.d(TAG, "checkPermissionGranted " + mPackageName);
        try {
            pm = mContext.getPackageManager();

            pkgInfo = pm.getPackageInfo(mPackageName, PackageManager.GET_PERMISSIONS);
            permission = pkgInfo.requestedPermissions;
            Log.d(TAG, "mPackageName " + mPackageName);
            // A package that requests no permissions leaves isPackageOk false and is rejected.
            if (permission != null) {
                for (int i = 0; i < permission.length; i++) {
                    if (permission[i].equals(INTERNET_PERMISSION)) {
                        Log.d(TAG, "internet_permission = 1");
                        internet_permission = true;
                    }
                    if (permission[i].equals(NET_PERMISSION)) {
                        Log.d(TAG, "net_permission =1;");
                        net_permission = true;
                    }
                    if (permission[i].equals(WIFI_PERMISSION)) {
                        Log.d(TAG, "wifi_permission =1;");
                        wifi_permission = true;
                    }
                }
                if ((internet_permission == true) && ((net_permission || wifi_permission) == true)) {
                    isPackageOk = true;
                } else {
                    isPackageOk = false;
                }
            } else {
                Log.d(TAG, "This package has no permission ");
            }
        } catch (Exception e) {
            return false;
        }
        if (isPackageOk) {
            Log.d("Wifi", "finally launch offloading");
            return true;
        } else {
            Log.d("Wifi", "finally do not launch offloading");
            return false;
        }
    }

    /**
     * Returns 1 while the reminder flag is set and has not expired, else 0; when it finds the
     * reminder expired, it clears both Settings keys so later calls see the flag off. Needs
     * mContext to be set.
     */
    public int isCheckedWifioffloadTimerReminder() {
        int result = 0;

        if (Settings.System.getInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", 0) == 1) {
            long curTime = System.currentTimeMillis();
            Log.d("Wifi", "isCheckedWifioffloadTimerReminder() Timer : " + curTime);
            // 12 * 3600 * 1000 is 43,200,000 ms and fits in an int; for example, a start of
            // 1,000,000 and a current time of 44,200,000 differ by exactly 43,200,000, so both
            // keys reset and 0 is returned.
            long savedStartTime = Settings.System.getLong(mContext.getContentResolver(),
                    "wifi_offloading_timer_start_time", 0);
            // the reminder expires after 12 hours
            if (savedStartTime != 0 && (curTime - savedStartTime >= 12 * 3600 * 1000)) {

                Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer reset: " + (curTime - savedStartTime));

                Settings.System.putInt(mContext.getContentResolver(),
                        "wifi_offloading_timer_reminder", 0);
                Settings.System.putLong(mContext.getContentResolver(),
                        "wifi_offloading_timer_start_time", 0);

            } else {
                Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer keep going:1 ");
                // Also reached when the flag is 1 but no start time was saved (0), so such a
                // reminder never expires on its own.
                result = 1;
            }
        } else {
            Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer keep going:2 ");
        }

        Log.d("Wifi", "Does Current timer keep going :" + result);
        return result;
    }

    private int isAirplane() {
        // Requires mContext; returns 0 when the setting is absent.
        return Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
    }

    private String getPackageName() {
        // mIntent must already be set; mapping a missing extra to "" keeps the equals calls in the
        // blacklist scan from hitting null.
        String packageName = mIntent.getStringExtra(EXTRA_PACKAGENAME);
        if (packageName == null) {
            packageName = "";
        }
        return packageName;
    }

    /**
     * This and the forwarding methods below call the remote service, log when the handle is null
     * and ignore RemoteException; both cases give the default 0 or false, which looks the same as
     * a real remote answer.
     */
    public int isWifiOffloadingEnabled() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on isWifiOffloadingEnabled");
        } else {
            try {
                return mWiFiOffloadingService.isWifiOffloadingEnabled();
            } catch (RemoteException e) {
            }
        }
        return 0;
    }

    public boolean isOffloadingTimer_on() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on isOffloadingTimer_on()");
        } else {
            try {
                return mWiFiOffloadingService.isOffloadingTimer_on();
            } catch (RemoteException e) {
            }
        }
        return false;
    }

    public int isOffloadingReminder_on() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on isOffloadingReminder_on()");
        } else {
            try {
                return mWiFiOffloadingService.isOffloadingReminder_on();
            } catch (RemoteException e) {
            }
        }
        return 0;
    }

    /**
     * When the handle is null, nothing happens beyond the log.
     */
    public void disableWifioffloadTimerReminder() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on disableWifioffloadTimerReminder()");
        } else {
            try {
                mWiFiOffloadingService.disableWifioffloadTimerReminder();
            } catch (RemoteException e) {
            }
        }
    }

    public void stopWifioffloadTimer() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on stopWifioffloadTimer()");
        } else {
            try {
                mWiFiOffloadingService.stopWifioffloadTimer();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Returns false when the remote call could not be made.
     */
    public boolean resetWifioffloadTimerReminder(int check) {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on resetWifioffloadTimerReminder()");
        } else {
            try {
                return mWiFiOffloadingService.resetWifioffloadTimerReminder(check);
            } catch (RemoteException e) {
            }
        }
        return false;
    }

    /**
     * The log text names setWifiOffloadingOngoing, which differs from this method's name; search
     * for that string when tracing logs.
     */
    public void setWifiOffloadOngoing(boolean OffloadOngoing) {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG, "mWiFiOffloadingService is null! on setWifiOffloadingOngoing()");
        } else {
            try {
                mWiFiOffloadingService.setWifiOffloadOngoing(OffloadOngoing);
            } catch (RemoteException e) {
            }
        }
    }
}
