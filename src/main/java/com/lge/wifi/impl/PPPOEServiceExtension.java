/*
 * Runs PPPoE sessions over the Wi-Fi interface through the PPPOEExtNative calls and reports
 * results and link changes by broadcast. Setup happens only when the configured country is "CN".
 * It creates two handler threads, one for starts, daemon polling and delayed link updates and one
 * for stops, and registers a receiver that tracks Wi-Fi state. Public calls check their input and
 * queue messages, and the handlers do the work. Both handlers share mPPPOEInfo.status, which goes
 * from OFFLINE to CONNECTING to ONLINE and back to OFFLINE; the start result check and
 * stopPPPOEHandle both lock this instance. A connected Wi-Fi state must have been received before
 * any start is queued.
 */
package com.lge.wifi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.RouteInfo;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;

import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.extension.IPPPOEServiceExtension;

import java.net.InetAddress;

public class PPPOEServiceExtension implements IPPPOEServiceExtension {
    private static final String TAG = "PPPOEServiceExtension";
    private static final boolean DBG = true;

    public final static String PPPOE_COMPLETED_ACTION = "android.net.wifi.PPPOE_COMPLETED_ACTION";
    public final static String PPPOE_LINK_CONFIGURATION_ACTION = "android.net.wifi.PPPOE_LINK_CONFIGURATION_ACTION";

    public static final String EXTRA_PPPOE_RESULT_STATE = "pppoe_result_status";
    public static final String EXTRA_PPPOE_RESULT_ERROR_CODE = "pppoe_result_error_code";
    public static final String PPPOE_RESULT_STATE_SUCCESS = "SUCCESS";
    public static final String PPPOE_RESULT_STATE_FAILURE = "FAILURE";
    public static final String PPPOE_RESULT_STATE_ALREADY_ONLINE = "ALREADY_ONLINE";

    /** extra for pppoe link configuration, @hide */
    public static final String EXTRA_LINK_STATUS = "pppoeLinkStatus";
    public static final String EXTRA_LINK_PROPERTIES = "linkProperties";

    /**
     * Delay between checks of the daemon service state while the session is ONLINE; each check
     * posts the next one.
     */
    public static final int QOS_PPPOE_POLLING_INTERVAL_MS = 10000;

    /**
     * Delay for link-change updates. Each new change removes the pending message and restarts the
     * delay, so changes 300 ms apart give one broadcast 1000 ms after the last.
     */
    public static final int UPDATECONFIG_DELAY_MS = 1000;

    /**
     * Start, poll and update messages go to mPPPoEStart, and the stop message goes to mPPPoEStop.
     */
    public static final int MSG_CMD_PPPOE               = 0;
    public static final int MSG_START_PPPOE             = 1;
    public static final int MSG_STOP_PPPOE              = 2;
    public static final int MSG_QOS_PPPOE               = 3;
    public static final int MSG_UPDATECONFIG_PPPOE      = 4;

    private Context mContext;
    /**
     * Merged session settings. interf is set once at init, and credentials and tunables on each
     * start from a caller's config. The polling restart reuses this object.
     */
    private PPPOEConfig mPPPOEConfig;
    private PPPOEInfo mPPPOEInfo;

    /**
     * SystemClock.elapsedRealtime() in milliseconds when the session went ONLINE; getPPPOEInfo
     * derives the uptime from it.
     */
    private long mOnlineTime;
    /**
     * PPPoE link built by handleSuccessfulIpConfiguration, cleared on stop and sent in every PPPoE
     * link broadcast.
     */
    private LinkProperties mLinkProperties;
    /**
     * Last Wi-Fi link seen while PPPoE was ONLINE and Wi-Fi was CONNECTED; it is sent again when
     * an ONLINE session is stopped.
     */
    private LinkProperties mWiFiLinkProperties;

    /**
     * Latest Wi-Fi NetworkInfo from NETWORK_STATE_CHANGED_ACTION. It stays null until the first
     * such broadcast, and while it is null starts are refused.
     */
    private NetworkInfo mNetworkInfo;

    /**
     * Start and stop run on separate loopers, so a queued stop does not wait behind messages on
     * the start queue.
     */
    private PPPoEStartHandler mPPPoEStart;
    private PPPoEStopHandler  mPPPoEStop;

    public void PPPOEServiceExtension() {
    }

    @Override
    public void initPPPOESerivceExt(Context context, String wlanInterface) {
        // Outside "CN" nothing is set up: the handlers stay null and the receiver is not
        // registered, so mNetworkInfo stays null. startPPPOE then returns early, stopPPPOE logs
        // and returns, and getPPPOEInfo hands out a fresh PPPOEInfo.
        if ("CN".equals(LgeWifiConfig.getCountry())) {
            this.mContext = context;
            mPPPOEConfig = new PPPOEConfig();
            mPPPOEConfig.interf = wlanInterface;

            mPPPOEInfo = new PPPOEInfo();

            HandlerThread pppoeThread = new HandlerThread("PPPoEStartHandler");
            pppoeThread.start();
            Looper pppoeLooper = pppoeThread.getLooper();
            // A null looper leaves the handler null, which the public calls report as not
            // initialized.
            if (pppoeLooper != null) {
                mPPPoEStart = new PPPoEStartHandler(pppoeLooper);
            }

            pppoeThread = new HandlerThread("PPPoEStopHandler");
            pppoeThread.start();
            pppoeLooper = pppoeThread.getLooper();
            if (pppoeLooper != null) {
                mPPPoEStop = new PPPoEStopHandler(pppoeLooper);
            }

            mLinkProperties = new LinkProperties();

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
            mContext.registerReceiver(mPPPOEReceiver, filter);
        }
    }

    private final BroadcastReceiver mPPPOEReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                processNetworkStateChangedAction(intent);
            } else if ("android.net.wifi.LINK_CONFIGURATION_CHANGED".equals(action)) {
                // The new Wi-Fi link is kept, and a PPPoE link broadcast scheduled, only while
                // PPPoE is ONLINE and Wi-Fi is CONNECTED; other changes are dropped.
                LinkProperties config =  (LinkProperties)intent.getParcelableExtra("linkProperties");
                if (config != null && mPPPOEInfo.status == PPPOEInfo.Status.ONLINE && mNetworkInfo != null
                    && mNetworkInfo.getDetailedState() == DetailedState.CONNECTED) {
                    if (DBG) Log.i(TAG, "Linkstate configutaion old: " + mWiFiLinkProperties);
                    if (DBG) Log.i(TAG, "Linkstate configutaion new: " + config);
                    mWiFiLinkProperties = config;
                    // Removing the pending message before posting again turns a burst of changes
                    // into one broadcast.
                    mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
                    mPPPoEStart.sendEmptyMessageDelayed(MSG_UPDATECONFIG_PPPOE, UPDATECONFIG_DELAY_MS);
                }
            }
        }
    };

    /**
     * Starts, polling checks and delayed link broadcasts run on one thread, so a poll never runs
     * in the middle of a start.
     */
    private class PPPoEStartHandler extends Handler {
        public PPPoEStartHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PPPOE: {
                    PPPOEConfig config = (PPPOEConfig)msg.obj;
                    startPPPOEHandle(config);
                    break;
                }
                case MSG_QOS_PPPOE: {
                    monitorPPPOEHandle();
                    break;
                }
                case MSG_UPDATECONFIG_PPPOE: {
                    sendPPPOELinkConfigurationBroadcast();
                    break;
                }
                default:
                    break;
            }
        }
    }

    private class PPPoEStopHandler extends Handler {
        public PPPoEStopHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_PPPOE: {
                    stopPPPOEHandle();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void startPPPOE(PPPOEConfig config) {
        if (config == null) {
            Log.e(TAG, "startPPPOE PPPOEConfig is null");
            return;
        }
        if (config.username == null || config.password == null) {
            Log.e(TAG, "startPPPOE fail username or password is null");
            return;
        }
        // The daemon command joins its fields with spaces, so a space or control character in a
        // credential would shift the later fields.
        if (containsWhitespace(config.username) || containsWhitespace(config.password)) {
            Log.e(TAG, "startPPPOE fail username or password contains whitespace");
            return;
        }

        if (mNetworkInfo == null) {
            Log.i(TAG, "mNetworkInfo is null, can't startPPPOEHandle");
            return;
        } else if (mNetworkInfo.isConnected() == false) {
            Log.i(TAG, "Wi-Fi is not connected yet. getDetailedState : " + mNetworkInfo.getDetailedState());
            return;
        }

        // A CONNECTING session rejects new starts here. A start while ONLINE is still queued, and
        // the handler answers it with ALREADY_ONLINE.
        if (mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING) {
            Log.i(TAG, "startPPPOE is processing");
            return;
        }

        if (mPPPoEStart == null) {
            Log.e(TAG, "PPPOEServiceExtension is not initialized");
            return;
        }
        mPPPoEStart.sendMessage(Message.obtain(mPPPoEStart, MSG_START_PPPOE, config));
    }

    @Override
    public void stopPPPOE() {
        if (mPPPoEStop == null) {
            Log.e(TAG, "PPPOEServiceExtension is not initialized");
            return;
        }
        mPPPoEStop.sendEmptyMessage(MSG_STOP_PPPOE);
    }

    @Override
    public PPPOEInfo getPPPOEInfo() {
        if (mPPPOEInfo == null) {
            return new PPPOEInfo();
        }
        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) {
            mPPPOEInfo.online_time = (SystemClock.elapsedRealtime() - mOnlineTime) / 1000;
        } else {
            mPPPOEInfo.online_time = 0;
        }
        if (DBG) Log.i(TAG, "getPPPOEInfo staus : " + mPPPOEInfo.status + " time : " + mPPPOEInfo.online_time);
        return mPPPOEInfo;
    }

    /**
     * An empty string returns false; any character Java treats as whitespace or as an ISO control
     * character returns true.
     */
    private static boolean containsWhitespace(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (Character.isWhitespace(value.charAt(i)) || Character.isISOControl(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the start thread and repeats the caller-side checks. Example: two starts are queued
     * while OFFLINE; the first goes ONLINE, and the second then sees ONLINE and only broadcasts
     * ALREADY_ONLINE. monitorPPPOEHandle also calls this with mPPPOEConfig after a stop.
     */
    private void startPPPOEHandle(PPPOEConfig config) {
        if (config == null) {
            Log.e(TAG, "startPPPOE PPPOEConfig is null");
            return;
        }
        if (config.username == null || config.password == null) {
            Log.e(TAG, "startPPPOE fail username or password is null");
            return;
        }
        if (containsWhitespace(config.username) || containsWhitespace(config.password)) {
            Log.e(TAG, "startPPPOE fail username or password contains whitespace");
            return;
        }

        if (mNetworkInfo == null) {
            Log.i(TAG, "mNetworkInfo is null, can't startPPPOEHandle");
            return;
        } else if (mNetworkInfo.isConnected() == false) {
            Log.i(TAG, "Wi-Fi is not connected yet. getDetailedState : " + mNetworkInfo.getDetailedState());
            return;
        }

        if (mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING) {
            Log.i(TAG, "startPPPOE is processing");
            return;
        }

        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) {
            sendPPPOECompleteBroadcast(PPPOE_RESULT_STATE_ALREADY_ONLINE, "0");
            return;
        }

        // Setting CONNECTING before the daemon call makes later startPPPOE calls return early. It
        // also lets a concurrent stop cancel the attempt by moving it to OFFLINE.
        mPPPOEInfo.status = PPPOEInfo.Status.CONNECTING;

        // Fields are reset to defaults on each start from a caller's config; a restart with
        // mPPPOEConfig keeps its merged values. Only positive values from the caller
        // override them, so zero or negative keeps the default.
        if (config != mPPPOEConfig) mPPPOEConfig.setDefaultPPPOEConfig(config.username, config.password);
        if (config.lcp_echo_interval > 0) {
            mPPPOEConfig.lcp_echo_interval = config.lcp_echo_interval;
        }
        if (config.lcp_echo_failure > 0) {
            mPPPOEConfig.lcp_echo_failure = config.lcp_echo_failure;
        }
        if (config.mtu > 0) {
            mPPPOEConfig.mtu = config.mtu;
        }
        if (config.mru > 0) {
            mPPPOEConfig.mru = config.mru;
        }
        if (config.timeout > 0) {
            mPPPOEConfig.timeout = config.timeout;
        }
        if (config.MSS > 0) {
            mPPPOEConfig.MSS = config.MSS;
        }

        // Any running daemon is stopped before the new command is issued.
        PPPOEExtNative.stopPppoe();

        // The field order is interf, MSS, mtu, mru, user name, password, lcp_echo_interval, then
        // lcp_echo_failure. timeout is merged into the config but is not part of the command.
        String cmd = mPPPOEConfig.interf + " " + mPPPOEConfig.MSS + " " + mPPPOEConfig.mtu + " " +
            mPPPOEConfig.mru + " " + config.username + " " + config.password + " " +
            mPPPOEConfig.lcp_echo_interval + " " + mPPPOEConfig.lcp_echo_failure;

        // The password is masked in the logged command
        if (DBG) Log.i(TAG, "startPPPOE cmd : " + mPPPOEConfig.interf + " " + mPPPOEConfig.MSS + " " +
            mPPPOEConfig.mtu + " " + mPPPOEConfig.mru + " " + config.username + " **** " +
            mPPPOEConfig.lcp_echo_interval + " " + mPPPOEConfig.lcp_echo_failure);

        // The lock is taken only after this call returns, so a stop can run while the call is in
        // progress.
        boolean cmd_result =  PPPOEExtNative.startPppoe(cmd);

        // Success needs the daemon result, no stop in the meantime and a readable IP configuration.
        synchronized (this) {
            if (cmd_result && mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING
                && handleSuccessfulIpConfiguration()) {
                mPPPOEInfo.status = PPPOEInfo.Status.ONLINE;
                mPPPOEInfo.online_time = 0;
                mOnlineTime = SystemClock.elapsedRealtime();
                // The link broadcast goes out before SUCCESS. Polling then begins, with the first
                // check 10 s later.
                sendPPPOELinkConfigurationBroadcast();
                sendPPPOECompleteBroadcast("SUCCESS", "0");

                mPPPoEStart.sendEmptyMessageDelayed(MSG_QOS_PPPOE, QOS_PPPOE_POLLING_INTERVAL_MS);
            } else {
                // A stop on the other thread may already have set OFFLINE. In that case no FAILURE
                // is broadcast, and only a daemon that started anyway is stopped again.
                if (mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING) {
                    sendPPPOECompleteBroadcast("FAILURE", Integer.toString(PPPOEExtNative.getPppoeErrorCode()));
                    stopPPPOEHandle();
                } else if (cmd_result) {
                    PPPOEExtNative.stopPppoe();
                }
            }
        }
    }

    /**
     * Synchronized with the result block of startPPPOEHandle. It does nothing when already
     * OFFLINE. Otherwise it stops the daemon, clears the PPPoE link and sets OFFLINE. It then
     * broadcasts the empty link with status 0 and cancels pending polls and link updates on the
     * start handler. It is also called directly on the start thread after a failed start and from
     * the poll.
     */
    private synchronized void stopPPPOEHandle() {
        boolean bUpdateWifiLink = false;

        if (DBG) Log.i(TAG, "stopPPPOE");

        // This is decided before the status changes, because afterwards the status would be
        // OFFLINE.
        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE && mNetworkInfo != null
            && mNetworkInfo.getDetailedState() == DetailedState.CONNECTED) {
            bUpdateWifiLink = true;
        }

        if (mPPPOEInfo.status != PPPOEInfo.Status.OFFLINE) {
            mPPPOEInfo.online_time = 0;
            PPPOEExtNative.stopPppoe();
            mLinkProperties.clear();
            mPPPOEInfo.status = PPPOEInfo.Status.OFFLINE;
            sendPPPOELinkConfigurationBroadcast();

            mPPPoEStart.removeMessages(MSG_QOS_PPPOE);
            mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
        }

        // The saved Wi-Fi link is sent again only when an ONLINE session was dropped while Wi-Fi
        // stayed CONNECTED.
        if (bUpdateWifiLink) {
            sendWiFiLinkConfigurationBroadcast();
        }
    }

    /**
     * One poll step on the start thread. The chain ends once the status is not ONLINE, and
     * stopPPPOEHandle also removes any pending poll.
     */
    private void monitorPPPOEHandle() {
        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) {
            // A missing property reads as "stopped", so it also triggers a restart.
            String status = SystemProperties.get("init.svc.pppoe_extd", "stopped");
            if (status.equals("stopped")) {
                Log.i(TAG, "ppp daemon is stopped, start ppp daemon : " + status);
                // The stop has to come first, because startPPPOEHandle answers ALREADY_ONLINE and
                // returns while the status is ONLINE. Passing mPPPOEConfig keeps the merged
                // settings.
                stopPPPOEHandle();
                startPPPOEHandle(mPPPOEConfig);
            } else {
                mPPPoEStart.sendEmptyMessageDelayed(MSG_QOS_PPPOE, QOS_PPPOE_POLLING_INTERVAL_MS);
            }
        }
    }

    /**
     * Sends the result to all users, with the error code as a string; nothing is sent when
     * mContext is null.
     */
    private void sendPPPOECompleteBroadcast(String resultStatus, String resultErrorCode) {
        if (DBG) Log.i(TAG, "send resultStatus : " + resultStatus + ", resultErrorCode : " + resultErrorCode);
        Intent intent = new Intent(PPPOE_COMPLETED_ACTION);
        if (intent == null || mContext == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PPPOE_RESULT_STATE, resultStatus);
        intent.putExtra(EXTRA_PPPOE_RESULT_ERROR_CODE, resultErrorCode);
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }

    private void sendPPPOELinkConfigurationBroadcast() {
        int state;
        if (DBG) Log.i(TAG, "pppoe link configutaion : " + mLinkProperties);

        // The link status extra is 2 while ONLINE and 0 otherwise.
        state = (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) ? 2 : 0;

        Intent intent = new Intent(PPPOE_LINK_CONFIGURATION_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A copy is sent so that a later clear() of mLinkProperties does not change the extra.
        intent.putExtra(EXTRA_LINK_PROPERTIES, new LinkProperties(mLinkProperties));
        intent.putExtra(EXTRA_LINK_STATUS, state);
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }

    private void sendWiFiLinkConfigurationBroadcast() {
        if (DBG) Log.i(TAG, "wifi link configutaion : " + mWiFiLinkProperties);

        // Uses the same action and the same extra key that this class's receiver reads.
        Intent intent = new Intent("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_LINK_PROPERTIES, new LinkProperties(mWiFiLinkProperties));
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }

    /**
     * Builds the PPPoE link from system properties. The interface comes from net.ppp.interface
     * (default ppp0), the address from net.ppp0.ipaddress with a fixed prefix of 24, and one route
     * from net.ppp0.gateway. Any exception returns false and leaves mLinkProperties as it was; the
     * result decides whether the start goes ONLINE.
     */
    private boolean handleSuccessfulIpConfiguration() {
        boolean result = true;
        LinkProperties linkProperties = new LinkProperties();
        try {
            String iface = SystemProperties.get("net.ppp.interface", "ppp0");
            linkProperties.setInterfaceName(iface);
            InetAddress inetAddress = InetAddress.getByName(SystemProperties.get("net.ppp0.ipaddress", ""));
            int prefixLength = 24;
            linkProperties.addLinkAddress(new LinkAddress(inetAddress, prefixLength));
            inetAddress = InetAddress.getByName(SystemProperties.get("net.ppp0.gateway", ""));
            linkProperties.addRoute(new RouteInfo(inetAddress));
            // The DNS values are looked up only so that a value getByName cannot resolve fails the
            // configuration; they are not added to the link.
            InetAddress.getByName(SystemProperties.get("net.ppp0.dns1", ""));
            InetAddress.getByName(SystemProperties.get("net.ppp0.dns2", ""));
        } catch (Exception e) {
            Log.e(TAG, "handleSuccessfulIpConfiguration exception : " + e);
            result = false;
        }
        if (result) {
            mLinkProperties = linkProperties;
        }
        return result;
    }

    /**
     * Runs on the main thread through the receiver. Each broadcast replaces mNetworkInfo, with
     * null when the extra is absent. While PPPoE is ONLINE and Wi-Fi is CONNECTED, it keeps the
     * Wi-Fi link and schedules a PPPoE link broadcast, as the link-change branch does.
     */
    private void processNetworkStateChangedAction(Intent intent) {
        mNetworkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (mNetworkInfo != null) {
            LinkProperties config =  (LinkProperties)intent.getParcelableExtra("linkProperties");
            DetailedState state = mNetworkInfo.getDetailedState();
            if (config != null && state == DetailedState.CONNECTED && mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) {
                if (DBG) Log.i(TAG, "Netstate configutaion old: " + mWiFiLinkProperties);
                if (DBG) Log.i(TAG, "Netstate configutaion new: " + config);
                mWiFiLinkProperties = config;
                mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
                mPPPoEStart.sendEmptyMessageDelayed(MSG_UPDATECONFIG_PPPOE, UPDATECONFIG_DELAY_MS);
            }

            // A Wi-Fi disconnect queues a stop, which does nothing when PPPoE is already OFFLINE.
            if (state == DetailedState.DISCONNECTED) {
                stopPPPOE();
            }
        }
    }
}
