/*
 * Watches hostapd on a background thread and turns what it hears into handler messages. The thread
 * first sends PING until hostapd answers PONG and reports either a connection or a load failure.
 * It then blocks on waitForEvent and forwards each recognized event, with the event text as the
 * message object. startMonitoring and stopMonitoring are synchronized and share the mThread field
 * with the running thread.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Listens to hostapd while the soft AP runs: reports to the handler (WifiSapTypes codes) that
 * hostapd answers, or that it never did, then each station and WPS event it sends.
 */
public class WifiHostapdMonitor {
    private static final String TAG = "WifiHostapdMonitor";
    private static final int CONNECT_TRIES = 10;
    /**
     * Parallel to MESSAGES: the event prefix at index i is sent as the code at the same index, so
     * both arrays must keep the same order and length, nine entries each.
     */
    private static final String[] EVENTS = {
        "AP-STA-CONNECTED", "AP-STA-DISCONNECTED", "WPS-PBC-ACTIVE", "WPS-PBC-DISABLE", "WPS-TIMEOUT",
        "WPS-SUCCESS", "WPS-FAIL", "WPS-REG-SUCCESS", "CTRL-EVENT-DRIVER-STATE HANGED"
    };
    private static final int[] MESSAGES = {
        WifiSapTypes.MESSAGE_SAP_STA_ASSOCIATED, WifiSapTypes.MESSAGE_SAP_STA_DISASSOCIATED,
        WifiSapTypes.MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE, WifiSapTypes.MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE,
        WifiSapTypes.MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT, WifiSapTypes.MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS,
        WifiSapTypes.MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL, WifiSapTypes.MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS,
        WifiSapTypes.MESSAGE_SAP_DRIVER_HUNG_EVENT
    };

    private final Handler mHandler;
    private volatile MonitorThread mThread;

    public WifiHostapdMonitor(Handler handler) {
        mHandler = handler;
    }

    public synchronized void startMonitoring() {
        if (mThread == null) {
            mThread = new MonitorThread();
            mThread.start();
        }
    }

    public synchronized void stopMonitoring() {
        if (mThread != null) {
            // A thread blocked inside waitForEvent sees this flag only after the next event
            // returns.
            mThread.mRunning = false;
            mThread = null;
        }
    }

    private class MonitorThread extends Thread {
        volatile boolean mRunning = true;

        MonitorThread() {
            super(TAG);
        }

        @Override
        public void run() {
            int tries = 0;
            while (mRunning && !"PONG".equals(WifiHostapdNative.doStringCommandNative("PING"))) {
                // With 10 tries and a 500 ms sleep after each of the first nine failures, hostapd
                // gets about 4.5 seconds before the load-failure message is sent. An interrupt
                // during the sleep ends the thread without any message.
                if (++tries == CONNECT_TRIES) {
                    Log.e(TAG, "hostapd does not answer");
                    Message.obtain(mHandler, WifiSapTypes.MESSAGE_SAP_HOSTAPD_LOAD_FAILED_EVENT).sendToTarget();
                    return;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // Skips the connected message if monitoring was stopped while the ping loop was still
            // running.
            if (mRunning) {
                Message.obtain(mHandler, WifiSapTypes.MESSAGE_SAP_HOSTAPD_CONNECTED).sendToTarget();
            }
            while (mRunning) {
                String event = WifiHostapdNative.waitForEvent();
                // Null events and text that matches no prefix are dropped, and the first matching
                // prefix wins.
                for (int i = 0; event != null && (mRunning || mThread != null) && i < EVENTS.length; i++) {
                    if (event.startsWith(EVENTS[i])) {
                        Message.obtain(mHandler, MESSAGES[i], event).sendToTarget();
                        break;
                    }
                }
            }
        }
    }
}
