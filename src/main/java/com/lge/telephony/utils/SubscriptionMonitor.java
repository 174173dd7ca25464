/*
 * Wraps telephony access for a context. It reads the phone count once at construction, forwards
 * phone-state listeners to TelephonyManager, and relays a fixed set of subscription broadcasts to
 * registered SubscriptionDefaultChangedListener objects. Listeners added before or after
 * registerSubscriptionBroadcast are all notified, because the receiver walks the live list on each
 * broadcast.
 */
package com.lge.telephony.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ServiceManager;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telecom.ITelecomService;
import com.android.internal.telephony.TelephonyIntents;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionMonitor {
    private static final String TAG = "SubscriptionMonitor";
    private Context context;
    private List<SubscriptionDefaultChangedListener> listen = new ArrayList();
    private int phoneCount;
    private BroadcastReceiver subscriptionReceiver;
    private ITelecomService telecomService;
    private TelephonyManager telephonyManager;

    /**
     * The default implementation only logs, so callers override onDefaultChanged to react.
     */
    public static class SubscriptionDefaultChangedListener {
        public void onDefaultChanged() {
            Log.d(SubscriptionMonitor.TAG, "do something...");
        }
    }

    /**
     * Each constant carries an intent action string for the receiver's filter, so adding a
     * constant adds that action to the filter.
     */
    public enum Action {
        SUB_DEFAULT_CHANGED("android.intent.action.SUB_DEFAULT_CHANGED"),
        SMS_DELIVER_ACTION(Telephony.Sms.Intents.SMS_DELIVER_ACTION),
        DEFAULT_SUBSCRIPTION_CHANGED(TelephonyIntents.ACTION_DEFAULT_SUBSCRIPTION_CHANGED),
        DUAL_SIM_SWITCHING_DONE("com.lge.android.intent.action.DUAL_SIM_SWITCHING_DONE");
        
        private String action;

        private Action(String action) {
            this.action = action;
        }

        public String toString() {
            return this.action;
        }

        public String getValue() {
            return this.action;
        }
    }

    public SubscriptionMonitor(Context context) {
        Log.d(TAG, "[LGESP] create instance.");
        this.context = context;
        this.telecomService = ITelecomService.Stub.asInterface(ServiceManager.getService("telecom"));
        Object temp = context.getSystemService("phone");
        // Without a phone service the monitor assumes one phone and leaves telephonyManager null,
        // so addPhoneStateListener then does nothing.
        if (temp == null) {
            this.phoneCount = 1;
            return;
        }
        this.telephonyManager = (TelephonyManager) temp;
        this.phoneCount = this.telephonyManager.getPhoneCount();
    }

    public void registerSubscriptionBroadcast() {
        // A second call does nothing while a receiver exists, so each monitor registers its
        // receiver at most once.
        if (this.subscriptionReceiver == null) {
            this.subscriptionReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // Every listener is notified for any of the filtered actions, and the intent's
                    // action and extras are ignored.
                    for (SubscriptionDefaultChangedListener listener : SubscriptionMonitor.this.listen) {
                        listener.onDefaultChanged();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            for (Action temp : Action.values()) {
                intentFilter.addAction(temp.getValue());
            }
            this.context.registerReceiver(this.subscriptionReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
    }

    public int getPhoneCount() {
        return this.phoneCount;
    }

    public ITelecomService getTelecomService() {
        return this.telecomService;
    }

    public void addPhoneStateListener(PhoneStateListener listener, int state) {
        if (this.telephonyManager != null) {
            this.telephonyManager.listen(listener, state);
        }
    }

    public void addSubscriptionSwitchListener(SubscriptionDefaultChangedListener subscriptionSwitchListener) {
        // There is no duplicate check, so a listener added twice runs twice per broadcast.
        this.listen.add(subscriptionSwitchListener);
    }
}
