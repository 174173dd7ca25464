/*
 * A single shared object gives access to vendor Wi-Fi controls: a fixed feature bitmask, a
 * manual-connection flag sent out as a broadcast, a disconnection-priority mode stored as an RSSI
 * threshold in system settings, and the latest extended scan results that arrive by broadcast.
 * Call getInstance with a non-null Context first, because the setters and getters reach the system
 * only through the static mContext. Each time the context changes, the static receiver is moved to
 * the new context and a scan update is requested. Results then arrive asynchronously in the static
 * list that getGWSScanResultsEx returns.
 */
package com.kt.wifiapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

public class OEMExtension {

    /**
     * Created lazily on the first getInstance call and returned by every later call.
     */
    private static OEMExtension mWifiLgeKTOEMExt = null;
    /**
     * Context the static receiver is registered on, and the one the setters use; stays null until
     * getInstance receives a non-null context.
     */
    private static Context mContext;
    private static final String TAG = "WifiKTAPI";

    /**
     * Changed only by setManualConnection, and only when a context is present.
     */
    private boolean mManualConnection = false;

    /**
     * Single-bit flags that getFeature ORs together; all six combined give 63 (0x3F).
     */
    public static final int FEATURE_KT_WIFIAPI_OEM_MANUAL_CONNECTION = 1 << 0;
    public static final int FEATURE_KT_WIFIAPI_OEM_DISCONNECTION_PRIORITY = 1 << 1;
    public static final int FEATURE_KT_WIFIAPI_OEM_ERROR_NOTIFICATON = 1 << 2;
    public static final int FEATURE_KT_WIFIAPI_OEM_EAP_NOTIFICATON = 1 << 3;
    public static final int FEATURE_KT_WIFIAPI_OEM_EAP_AKA_NOTIFICATON = 1 << 4;
    public static final int FEATURE_KT_WIFIAPI_OEM_SCAN_RESULT_EXTENSION = 1 << 5;
    private int mFeatureSupport = 0;

    public static final String NOTIFICATION =
            "com.kt.wifiapi.OEMExtension.NOTIFICATION";
    public static final String MANUAL_CONN_ENABLE_QUERY =
            "com.kt.wifiapi.OEMExtension.MANUAL_CONN_ENABLE_QUERY";
    public static final String ERROR_NOTIFICATION =
            "ERROR_NOTIFICATION";
    public static final String EAP_NOTIFICATION =
            "EAP_NOTIFICATION";
    public static final String EAP_AKA_NOTIFICATION =
            "EAP_AKA_NOTIFICATION";

    public static final int ERROR_NOTIFICATION_INVALID_USIM   =-1;
    public static final int ERROR_NOTIFICATION_NO_USIM        =-2;
    public static final int ERROR_NOTIFICATION_PW_MISPATCH    =-3;
    public static final int ERROR_NOTIFICATION_IDPW_MISPATCH  =-4;
    public static final int ERROR_NOTIFICATION_AUTH_FAIL      =-5;
    public static final int ERROR_NOTIFICATION_NO_RESPONSE    =-6;

    /**
     * Modes accepted by setDisconnectionPriority; each maps to one RSSI threshold in dBm.
     */
    public static final int DP_MODE_OFF     = 0;
    public static final int DP_MODE_CITY    = 1;
    public static final int DP_MODE_GENERAL = 2;
    public static final int DP_MODE_HOME    = 3;

    private OEMExtension() {}

    public static OEMExtension getInstance(Context context) {
        if (mWifiLgeKTOEMExt == null) {
            mWifiLgeKTOEMExt = new OEMExtension();
            Log.d(TAG, "[getInstance] mWifiLgeKTOEMExt");
        }

        // A null context keeps the current one, and passing the same context again skips
        // re-registration, so the receiver is registered on at most one context at a time.
        if (context != null) {
            if (context != mContext) {
                if (mContext != null) {
                    // Android throws IllegalArgumentException when the receiver is not registered
                    // on that context; it is logged and ignored so the switch can continue.
                    try {
                        mContext.unregisterReceiver(mReceiver);
                    } catch (IllegalArgumentException e) {
                        Log.w(TAG, "[getInstance] mReceiver was not registered on previous context");
                    }
                }
                mContext = context;
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.lge.wifi.WIFI_GWS_SCAN_RESULT");
                mContext.registerReceiver(mReceiver, filter);
                // Requests fresh scan results so the receiver just registered fills
                // mGWSScanResults soon afterwards.
                Intent intent = new Intent("com.lge.wifi.WIFI_GWS_SCAN_UPDATE");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.sendBroadcastAsUser(intent, UserHandle.OWNER);
                Log.i(TAG, "[getInstance] mReceiver registerReceiver");
            }
        }
        Log.d(TAG, "[getInstance] is called mContext : " + mContext + " mWifiLgeKTOEMExt" +
                mWifiLgeKTOEMExt);
        return mWifiLgeKTOEMExt;
    }

    public int getFeature() {
        // Recomputed on every call from constants, so the result is always 63.
        mFeatureSupport = FEATURE_KT_WIFIAPI_OEM_MANUAL_CONNECTION |
                          FEATURE_KT_WIFIAPI_OEM_DISCONNECTION_PRIORITY |
                          FEATURE_KT_WIFIAPI_OEM_ERROR_NOTIFICATON |
                          FEATURE_KT_WIFIAPI_OEM_EAP_NOTIFICATON |
                          FEATURE_KT_WIFIAPI_OEM_EAP_AKA_NOTIFICATON |
                          FEATURE_KT_WIFIAPI_OEM_SCAN_RESULT_EXTENSION;
        return mFeatureSupport;
    }

    /**
     * With no context, nothing is stored or broadcast, yet the method still returns true.
     */
    public boolean setManualConnection(boolean value) {
        if (mContext != null) {
            mManualConnection = value;
            Log.i(TAG, "[setManualConnection] mManualConnection : " + mManualConnection);
            Intent intent = new Intent("com.lge.wifi.WIFI_MANUAL_CONNECTION");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("manual_connection_cmd", 1);
            intent.putExtra("manual_connection_value", value);
            mContext.sendBroadcastAsUser(intent, UserHandle.OWNER);
        }
        return true;
    }

    public boolean getManualConnection() {
        return mManualConnection;
    }

    public boolean setDisconnectionPriority(int priority) {
        boolean ret = false;
        int rssi_threshold = -100;
        // Out-of-range modes such as -1 or 4 return false; the upper bound 3 equals DP_MODE_HOME.
        if (priority < DP_MODE_OFF || 3 < priority) return ret;

        // Each mode maps to an RSSI threshold (dBm) below which the connection is dropped
        switch (priority) {
            case DP_MODE_OFF:
                rssi_threshold = -100;
                break;
            case DP_MODE_CITY:
                rssi_threshold = -75;
                break;
            case DP_MODE_GENERAL:
                rssi_threshold = -85;
                break;
            case DP_MODE_HOME:
                rssi_threshold = -90;
                break;
        }
        // Valid modes return true even when no context exists and nothing is written.
        if (mContext != null) {
            Settings.System.putInt(mContext.getContentResolver(),
                    "wifi_rssi_polling_threshold_db", rssi_threshold);
        }
        return true;
    }

    /**
     * Reverses the mapping used by setDisconnectionPriority. With no context or no stored setting,
     * -85 is used, which gives DP_MODE_GENERAL.
     */
    public int getDisconnectionPriority() {
        int priority = DP_MODE_OFF;
        int rssi_threshold = -85;
        if (mContext != null) {
            rssi_threshold = Settings.System.getInt(mContext.getContentResolver(),
                    "wifi_rssi_polling_threshold_db",
                    -85);
        }
        // A stored threshold that matches none of the four cases, such as -80, falls through and
        // leaves DP_MODE_OFF.
        switch (rssi_threshold) {
            case -100:
                priority = DP_MODE_OFF;
                break;
            case -75:
                priority = DP_MODE_CITY;
                break;
            case -85:
                priority = DP_MODE_GENERAL;
                break;
            case -90:
                priority = DP_MODE_HOME;
                break;
        }
        return priority;
    }

    /**
     * Written only by mReceiver; null until the first scan-result broadcast arrives.
     */
    private static List<GWSScanResult> mGWSScanResults;

    public List<GWSScanResult> getGWSScanResultsEx() {
        // Returns the list object the receiver last stored, which may be null.
        return mGWSScanResults;
    }

    private static final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the broadcast has no such extra, this is null and replaces any earlier results.
            List<GWSScanResult> rList = intent.getParcelableArrayListExtra(
                    "gws_scan_result");
            mGWSScanResults = rList;
        }
    };
}
