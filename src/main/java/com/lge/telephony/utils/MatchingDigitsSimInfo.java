/*
 * Tracks which subscription and phone slot number matching should use. A lazily created singleton
 * registers with a SubscriptionMonitor for default-subscription broadcasts and call-state changes,
 * and both callbacks overwrite subId. getCurrentPhoneId then turns the latest subId into a phone
 * id, caching the lookup per subId and falling back to the default voice phone when the id is out
 * of range.
 */
package com.lge.telephony.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MatchingDigitsSimInfo {
    private static final String TAG = "MatchingDigitsSimInfo";
    private static MatchingDigitsSimInfo sSimInfo = null;
    /**
     * Maps subId to phone id. Entries are never removed, so the first lookup for a subId stays in
     * effect for the lifetime of the instance.
     */
    private Map<Integer, Integer> phoneIdMap = new HashMap();
    /**
     * Built on the main looper, so its callbacks are delivered on the main thread.
     */
    private PhoneStateListener phoneListener = new PhoneStateListener(Looper.getMainLooper()) {
        public void onCallStateChanged(int state, String incomingNumber) {
            // Any non-idle call state switches to the subscription that carries voice calls. If that
            // is unavailable, it falls back to the default subscription.
            if (state > 0) {
                try {
                    MatchingDigitsSimInfo.this.subId = SubscriptionManager.getDefaultVoiceSubscriptionId();
                    return;
                } catch (NullPointerException e) {
                    MatchingDigitsSimInfo.this.subId = SubscriptionManager.getDefaultSubscriptionId();
                    return;
                }
            }
            MatchingDigitsSimInfo.this.subId = SubscriptionManager.getDefaultSubscriptionId();
        }
    };
    private SubscriptionMonitor.SubscriptionDefaultChangedListener switchListener = new SubscriptionMonitor.SubscriptionDefaultChangedListener() {
        public void onDefaultChanged() {
            MatchingDigitsSimInfo.this.subId = SubscriptionManager.getDefaultSubscriptionId();
        }
    };
    /**
     * Starts at the default subscription, and only the two listeners write to it afterwards.
     */
    private int subId = SubscriptionManager.getDefaultSubscriptionId();
    private Integer currentPhoneId = Integer.valueOf(0);
    private Context context = ActivityThread.currentApplication();
    private SubscriptionMonitor subscriptionMonitor = new SubscriptionMonitor(this.context);

    /**
     * Registration happens once, because the constructor runs only from getInstance when no
     * instance exists yet. Mask 32 is the Android call-state event, which drives
     * onCallStateChanged.
     */
    private MatchingDigitsSimInfo() {
        this.subscriptionMonitor.addSubscriptionSwitchListener(this.switchListener);
        this.subscriptionMonitor.addPhoneStateListener(this.phoneListener, 32);
        this.subscriptionMonitor.registerSubscriptionBroadcast();
    }

    public static MatchingDigitsSimInfo getInstance() {
        if (sSimInfo == null) {
            Log.d(TAG, "[LGESP] getInstance()");
            sSimInfo = new MatchingDigitsSimInfo();
        }
        return sSimInfo;
    }

    private void checkPhoneId() {
        this.currentPhoneId = (Integer) this.phoneIdMap.get(Integer.valueOf(this.subId));
        if (this.currentPhoneId == null) {
            this.currentPhoneId = Integer.valueOf(SubscriptionManager.getPhoneId(this.subId));
            this.phoneIdMap.put(Integer.valueOf(this.subId), this.currentPhoneId);
        }
        // A cached or looked-up id that is negative or not below the monitor's phone count is
        // replaced with the default voice phone id. That replacement is not stored in the map.
        if (this.currentPhoneId.intValue() < 0 || this.currentPhoneId.intValue() >= this.subscriptionMonitor.getPhoneCount()) {
            this.currentPhoneId = Integer.valueOf(SubscriptionManager.getDefaultVoicePhoneId());
        }
    }

    public int getPhoneCount() {
        return this.subscriptionMonitor.getPhoneCount();
    }

    public int getCurrentPhoneId() {
        checkPhoneId();
        return this.currentPhoneId.intValue();
    }

    public int getSubId() {
        return this.subId;
    }
}
