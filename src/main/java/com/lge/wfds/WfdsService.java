/*
 * Runs a Wi-Fi Direct service discovery and session setup service behind a binder stub. Clients
 * get a Messenger to a hierarchical state machine that takes advertise, seek, connect and cancel
 * commands and answers through an AsyncChannel. Platform broadcasts, wake-up alarms that come back
 * as broadcasts, and native monitor events are all turned into state machine messages, so most
 * changes to the shared peer, config, session and deferral fields happen inside its states; the
 * P2P info callbacks also overwrite the group and connection info. A Handler-based Scanner repeats
 * native finds while discovery entries exist. Once a group forms, the peer's IP is resolved and
 * the session is passed to a SessionController running on its own thread.
 */
package com.lge.wfds;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.WpsInfoConstant;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pProvDiscEventEx;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.android.internal.util.IState;
import com.android.internal.util.State;
import com.android.internal.util.StateMachine;
import com.lge.wfds.session.AspSession;
import com.lge.wifi.impl.WifiExtManager;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The binder methods only hand out Messengers and manage event listeners, and getMessenger is the
 * only one that enforces permissions; all protocol work runs later on the state machine and
 * session controller threads.
 */
public class WfdsService extends IWfdsManager.Stub {

    private static final String TAG = "WfdsService";
    /**
     * Every message code is an offset from this base so the ranges stay apart: internal messages
     * use BASE+1 to BASE+23, dialog codes start 40 above, session controller codes 50 above and
     * monitor events 0x1000 above.
     */
    private static final int BASE = 0x901000;
    public  static final int WFDS_MONITOR_BASE = BASE + 0x1000;
    public  static final int WFDS_DIALOG_BASE  = BASE + 40;
    public  static final int WFDS_SESSION_CONTROLLER_BASE = BASE + 50;

    /**
     * Internal messages of the state machine; each one is posted from inside this class, by the
     * receiver, the P2P listeners or the states themselves, and handled by the states below.
     */
    private static final int WFDS_DISABLE     = BASE + 1;
    private static final int WFDS_ENABLE      = BASE + 2;
    private static final int WIFI_SUPPLICANT_CONNECTED    = BASE + 3;
    private static final int WIFI_SUPPLICANT_DISCONNECTED = BASE + 4;
    private static final int WIFI_P2P_DISCONNECTED        = BASE + 5;
    private static final int WFDS_PEER_CONNECT_COMPLETED  = BASE + 6;
    private static final int WFDS_CONNECTION_FAILED       = BASE + 7;
    private static final int WFDS_PD_DEFERRED_TIMEOUT     = BASE + 8;
    private static final int WFDS_PD_RECEIVED_TIMEOUT     = BASE + 9;
    private static final int WFDS_CONNECTION_TIMEOUT      = BASE + 10;
    private static final int WFDS_SCAN_ALWAYS_MODE_CHANGED      = BASE + 11;
    private static final int WFDS_SESSION_OPENING_START         = BASE + 12;
    private static final int WFDS_REMOVE_AUTONOMOUS_GROUP       = BASE + 13;
    private static final int WFDS_PEER_DEVICE_DISCONNECTED      = BASE + 14;
    private static final int WFDS_CONTINUALLY_SCAN_EVENT        = BASE + 15;
    private static final int WFDS_START_LISTEN                  = BASE + 16;
    private static final int WFDS_P2P_KNOWN_DEVICE              = BASE + 17;
    private static final int WFDS_P2P_UNKNOWN_DEVICE            = BASE + 18;

    /**
     * Values of mWfdsNative.getConfigMethod() that selectWpsConfig maps to the DISPLAY and KEYPAD
     * WPS setups; any other value makes a connect request fail with WpsInfo.INVALID.
     */
    private static final int WFDS_DISPLAY_METHOD              = 1;
    private static final int WFDS_KEYPAD_METHOD               = 2;

    /**
     * Marks "no id". Search ids from the store are compared against it, it is the unset value of
     * mAutonomousGroupId, and cancelSeekService treats it as a cancel that removes no entry.
     */
    private static final int WFDS_INVALID_SEEK_ID             = -1;

    /**
     * Listen period in ms passed to p2pListen after the enter-PIN dialog opens in ProvisionState.
     */
    private static final int LISTEN_TIMEOUT                   = 12 * 1000;

    /**
     * Alarm delays in ms: 30 s for the platform connection, 10 s for a provision discovery
     * response and 120 s for a deferred provision discovery to be resolved.
     */
    private static final int WFDS_CONNECTION_TIME             = 30 * 1000;
    private static final int WFDS_PD_RECEIVED_TIME            = 10 * 1000;
    private static final int WFDS_PD_DEFERRED_TIME            = 120 * 1000;

    /**
     * Actions of the alarm PendingIntents; WfdsBroadcastReceiver catches each one and posts the
     * matching timeout message.
     */
    private static final String WFDS_CONNECTION_TIMEOUT_ACTION = "com.lge.wfds.CONNECTION_TIMEOUT";

    private static final String WFDS_PD_DEFERRED_TIMEOUT_ACTION = "com.lge.wfds.PD_DEFER_TIMEOUT";

    private static final String WFDS_PD_RECEIVED_TIMEOUT_ACTION = "com.lge.wfds.PD_RECEIVE_TIMEOUT";

    /**
     * Number of supplicant-terminating events tolerated. Because DefaultState post-increments
     * before comparing with >=, counts 0 to 4 pass, and the sixth event since the last reset stops
     * the monitor.
     */
    private static final int SUPPLICANT_DISCONNECT_COUNT      = 5;

    /**
     * Candidate scan channels. 185 is the sum 36 + 149 that selectPreferredScanChannel builds when
     * the capability string names both, so it stands for "both available" and is never used as a
     * single channel.
     */
    private static final int PREFERRED_SCAN_CHANNEL_149 = 149;
    private static final int PREFERRED_SCAN_CHANNEL_36  = 36;
    private static final int PREFERRED_SCAN_CHANNEL_36_149  = 185;
    public static final int PREFERRED_SCAN_CHANNEL_6   = 6; // 2G

    /**
     * Public so that other objects holding the state machine can post them;
     * ConnectionCompleteState handles the opening failure, and the disconnect request is handled
     * by each of the four in-group child states.
     */
    public static final int WFDS_SESSION_OPENING_FAILED        = BASE + 21;
    public static final int WFDS_SESSION_REQUEST_DISCONNECT    = BASE + 22;
    public static final int WFDS_DHCP_FILE_MODIFIED            = BASE + 23;

    private WifiManager mWifiManager                = null;
    private WfdsNative mWfdsNative                  = null;
    private WfdsEvent mWfdsEvent                    = null;
    private Context mContext                        = null;
    private String mInterfaceName;
    private WifiP2pManager mWifiP2pManager          = null;
    private WfdsDiscoveryStore mWfdsDiscoveryStore  = null;
    /**
     * Channel from WifiP2pManager.initialize on the main looper, so P2P listener callbacks run on
     * the main thread; it stays null if the P2P manager is unavailable.
     */
    private WifiP2pManager.Channel mP2pChannel;
    private BroadcastReceiver mWfdsBroadcastReceiver = null;
    private WfdsDialog mWfdsDialog                  = null;
    private WfdsPeerList mWfdsPeerList              = null;
    /**
     * Armed alarm intents. A non-null value means an alarm may be pending; the matching remove
     * method cancels it and sets the field back to null.
     */
    private PendingIntent mConnectionTimeoutIntent  = null;
    private PendingIntent mPdDeferredTimeoutIntent  = null;
    private PendingIntent mPdReceivedTimeoutIntent  = null;
    /**
     * Used only to send replies to the Messenger in a client command's replyTo.
     */
    private AsyncChannel mReplyChannel              = new AsyncChannel();
    private SessionController mSessionController    = null;
    private WfdsStateMachine mWfdsStateMachine      = null;
    private AlarmManager mAlarmManager              = null;
    private WfdsMonitor mWfdsMonitor                = null;
    private DhcpFileObserver mDhcpFileObserver      = null;

    /**
     * Latest connection and group info. The broadcast receiver and the async P2P callbacks write
     * them on the main thread, and the state machine reads them on its own thread.
     */
    private WifiP2pInfo mP2pInfo                    = null;
    private WifiP2pGroup mGroupInfo                 = null;
    /**
     * Peer device and P2P config of the attempt in progress; connectSession, provision events and
     * procPeerConnComp fill them in, and WfdsDisabledState.enter clears them.
     */
    private WfdsDevice mPeerDevice                  = null;
    private WifiP2pDevice mThisP2pDevice            = null;
    private WifiP2pConfigEx mPeerConfigEx           = null;

    private boolean mWifiP2pEnabled                 = false;
    private boolean mSuppConnected                  = false;
    /**
     * True after a provision discovery was deferred; it decides which of the two provisioning
     * alarms is cleared and how default-PIN events are answered.
     */
    private boolean mPdDeferred                     = false;
    /**
     * mAutonomousGroup marks a group this device formed as owner by itself; mRemoveAutonomousGroup
     * asks AutonomousGoState to remove that group without deleting its persistent entry.
     */
    private boolean mAutonomousGroup                = false;
    private boolean mRemoveAutonomousGroup          = false;
    private boolean mWfdsMonitorConnected           = false;
    /**
     * Counts supplicant-terminating events while the monitor is connected; reset on supplicant
     * reconnection and on entering WfdsDisabledState.
     */
    private int mSuppDisconnectCount                = 0;
    /**
     * Network id of the autonomous group, captured when a peer connects in AutonomousGoState and
     * used to delete the persistent entry; WFDS_INVALID_SEEK_ID means none.
     */
    private int mAutonomousGroupId                  = WFDS_INVALID_SEEK_ID;
    /**
     * PIN parsed from the last display event, 0 when none or not numeric; CMD_TEST_GET_DISPLAY_PIN
     * replies a fixed value instead of 0.
     */
    private int mDisplayPin                         = 0;
    /**
     * Keypad event held while the enter-PIN dialog is open, so the accept path can append the
     * entered PIN and broadcast it; set back to null after that use.
     */
    private String mKeypadEventString               = null;
    /**
     * This device's P2P MAC, read from native when first needed; comparing a session's session_mac
     * with it tells the seek role (equal) from the advertise role.
     */
    private String mThisDeviceAddress               = null;

    /**
     * Session being set up: connectSession builds it for an outgoing request, procWfdsDevice for
     * an incoming one, and ConnectionCompleteState.enter and CMD_TEST_CREATE_GROUP set it back to
     * null.
     */
    private AspSession mLatestAspSession            = null;
    private WifiP2pManager.ConnectionInfoListener mConnectionInfoListener;
    private WifiP2pManager.GroupInfoListener mGroupInfoListener;
    private Scanner mScanner                        = null;
    /**
     * mScanOnlyOneChannel restricts the Scanner and new discovery entries to one channel, 0
     * meaning all channels. mPreferredScanOnlyOneChannel is computed once from capabilities as
     * 149, 36, 185 or 6, and stays 0 until the capability read succeeds.
     */
    private int mScanOnlyOneChannel                 = 0;
    private int mPreferredScanOnlyOneChannel        = 0;
    /**
     * Listen channel forced by the test command, only recorded outside certification mode; 0 when
     * unset.
     */
    private int mListenChannelForTest                       = 0;
    /**
     * Retries of the peer check in ProvisionState; with the post-increment test "> 3", unknown
     * answers one to four retry and the fifth gives up.
     */
    private int mRetryConnectionCnt                         = 0;
    private boolean mIsCertificationMode                    = false;
    /**
     * Lets only the first provision-request-sent event after a connectSession report status 1.
     */
    private boolean mSentServiceRequestSentEvent            = false;

    /**
     * Rescan period of the Scanner in ms; the certification mode command sets it to 10 s, and
     * enableSeekService schedules its first scan after half of it.
     */
    private int mWFDS_RESCAN_INTERVAL_MS            = 7 * 1000;


    public WfdsService(Context context) {
        Log.i(TAG, "WfdsService is created");

        mContext = context;
        // The P2P interface name is fixed here; selectPreferredScanChannel builds a separate
        // WfdsNative on wlan0 just for the capability query.
        mInterfaceName = "p2p0";
        mWfdsNative = new WfdsNative(mInterfaceName, mContext);
        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiP2pManager = (WifiP2pManager)mContext.getSystemService(Context.WIFI_P2P_SERVICE);
        // Initialized on the main looper, so the listeners created below run there and only post
        // messages to the state machine.
        if (mWifiP2pManager != null) {
            mP2pChannel = mWifiP2pManager.initialize(mContext, mContext.getMainLooper(), null);
        }
        mWfdsDiscoveryStore = new WfdsDiscoveryStore(mWfdsNative);
        mWfdsEvent = new WfdsEvent();

        // The session controller gets its own looper so session work does not block the state
        // machine; the two are linked through setWfdsStateMachine after both have started.
        HandlerThread wfdsThread = new HandlerThread("WfdsAspSession");
        wfdsThread.start();
        mSessionController = new SessionController(mContext, mWfdsNative, mWfdsEvent,
                                                   mWfdsDiscoveryStore, wfdsThread.getLooper());
        mSessionController.start();

        // The machine starts in WfdsDisabledState and must be started before anything sends to it;
        // the peer list and dialog created next keep a reference to it.
        mWfdsStateMachine = new WfdsStateMachine(TAG);
        mWfdsStateMachine.start();

        mSessionController.setWfdsStateMachine(mWfdsStateMachine);

        mWfdsPeerList = new WfdsPeerList(mContext, mWfdsEvent, mWfdsNative);
        mWfdsDialog = new WfdsDialog(mContext, mWfdsStateMachine, mWfdsPeerList);

        // Registration comes after the state machine is running, so the first broadcasts that
        // arrive, including the current P2P state, find a started machine.
        registerWfdsBroadcastReceiver();
        registerScanModeChange();

        // Fired after requestConnectionInfo: a formed group becomes WFDS_PEER_CONNECT_COMPLETED
        // and anything else, including null info, WIFI_P2P_DISCONNECTED.
        mConnectionInfoListener = new WifiP2pManager.ConnectionInfoListener() {
            @Override
            public void onConnectionInfoAvailable(WifiP2pInfo p2pInfo) {
                mP2pInfo = p2pInfo;
                if (mP2pInfo != null && mP2pInfo.groupFormed) {
                    mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_COMPLETED);
                } else {
                    mWfdsStateMachine.sendMessage(WIFI_P2P_DISCONNECTED);
                }
            }
        };

        // Stores the group and forwards it to the session controller; a null group is only logged
        // and leaves mGroupInfo null, which later makes procPeerConnComp reject the connection.
        mGroupInfoListener = new WifiP2pManager.GroupInfoListener() {
            @Override
            public void onGroupInfoAvailable(WifiP2pGroup groupInfo) {
                mGroupInfo = groupInfo;

                if (mGroupInfo != null) {
                    Log.d(TAG, "GroupInfoAvailable: " + mGroupInfo.toString());
                    mSessionController.sendMessage(SessionController.EVT_P2P_GROUP_INFO_AVLBL, mGroupInfo);
                } else {
                    Log.d(TAG, "GroupInfoAvailable: mGroupInfo is null");
                }
            }
        };

        mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        // Scanner uses the default Handler constructor, so it runs on the looper of the thread
        // that constructs this service.
        mScanner = new Scanner();

        // Sent sticky, so clients that register later still see that the service is up.
        sendWfdsServiceStartedBroadcast();
    }

    /**
     * A second call only logs. Besides the platform P2P actions it listens for the three alarm
     * actions, so timeouts arrive on the main thread through the same receiver as other events.
     */
    private void registerWfdsBroadcastReceiver() {
        if (mWfdsBroadcastReceiver == null) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
            mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
            mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
            mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
            mIntentFilter.addAction(WFDS_PD_DEFERRED_TIMEOUT_ACTION);
            mIntentFilter.addAction(WFDS_PD_RECEIVED_TIMEOUT_ACTION);
            mIntentFilter.addAction(WFDS_CONNECTION_TIMEOUT_ACTION);

            mWfdsBroadcastReceiver = new WfdsBroadcastReceiver();
            mContext.registerReceiver(mWfdsBroadcastReceiver, mIntentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            Log.d(TAG, "registerWfdsBroadcastRecevier: already registered");
        }
    }

    /**
     * The reference is cleared so that a later registration builds a new receiver.
     */
    private void unregisterWfdsBroadcastReceiver() {
        if (mWfdsBroadcastReceiver != null) {
            mContext.unregisterReceiver(mWfdsBroadcastReceiver);
            mWfdsBroadcastReceiver = null;
        } else {
            Log.d(TAG, "unregisterWfdsBroadcastReceiver: already unregistered");
        }
    }

    /**
     * The observer has no Handler, so onChange runs on a binder thread. It updates the monitor's
     * view of the setting first, then posts a message that only WfdsDisabledState acts on.
     */
    private void registerScanModeChange() {
        ContentObserver contentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                Log.d(TAG, "WifiScanAlwaysAvailable is changed");
                if (mWfdsMonitor != null) {
                    mWfdsMonitor.handleWifiScanAlwaysAvailable();
                }
                mWfdsStateMachine.sendMessage(WFDS_SCAN_ALWAYS_MODE_CHANGED);
            }
        };

        mContext.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor(Settings.Global.WIFI_SCAN_ALWAYS_AVAILABLE),
                false, contentObserver);
    }

    /**
     * Stops a soft AP that is on or starting before enabling Wi-Fi; a SecurityException from
     * stopSoftAp is only logged and Wi-Fi is still enabled.
     */
    private void enableWifi() {
        int wifiApState = mWifiManager.getWifiApState();
        if (wifiApState == WifiManager.WIFI_AP_STATE_ENABLING ||
                wifiApState == WifiManager.WIFI_AP_STATE_ENABLED) {
            try {
                mWifiManager.stopSoftAp();
            } catch (SecurityException se) {
                Log.e(TAG, "SecurityException : " + se.toString());
            }
        }

        mWifiManager.setWifiEnabled(true);
    }

    /**
     * Only logs the interface status; the device itself is kept in mThisP2pDevice for the
     * group-owner address comparisons in connectSession and processProvDiscDefaultPin.
     */
    private void updateP2pInterfaceState() {
        if (mThisP2pDevice != null) {
            int interfaceState = mThisP2pDevice.status;
            Log.d(TAG, "Update P2p Interface State: " + interfaceState);
        }
    }

    /**
     * Fetches the platform peer list asynchronously and hands it to WfdsPeerList on the main
     * thread.
     */
    private void updateP2pPeersList() {
        if (mWifiP2pManager != null) {
            mWifiP2pManager.requestPeers(mP2pChannel, new WifiP2pManager.PeerListListener() {
                @Override
                public void onPeersAvailable(WifiP2pDeviceList peers) {
                    mWfdsPeerList.updatePeerList(peers);
                }
            });
        }
    }

    /**
     * Turning on creates and registers the monitor on first use, then starts it. Turning off keeps
     * monitoring alive in scan-always mode unless onlyControl is set, which the supplicant-loss
     * paths use to force a stop; any stop clears mWfdsMonitorConnected so the next supplicant
     * connection restarts the monitor.
     */
    private void setWfdsMonitor(boolean on, boolean onlyControl) {
        Log.d(TAG, "Set the WFDS Monitor: " + on);
        if (on) {
            if (mWfdsMonitor == null) {
                mWfdsMonitor = new WfdsMonitor(mContext, mWfdsStateMachine, mWfdsNative);
                mWfdsMonitor.registerMonitor();
            }
            mWfdsMonitor.startMonitoring();
        } else {
            if (mWfdsMonitor != null) {
                if (!onlyControl && mWfdsMonitor.getScanAlwaysAvailable()) {
                    Log.d(TAG, "Do not stopped the monitor because of ScanAlwaysAvailable mode");
                } else {
                    mWfdsMonitor.stopMonitoring();
                    mWfdsMonitorConnected = false;
                }
            }
        }
    }

    /**
     * The normal off respects scan-always mode.
     */
    private void setWfdsMonitor(boolean on) {
        setWfdsMonitor(on, false);
    }

    /**
     * Requires both Wi-Fi state permissions; the Messenger targets the state machine handler, so
     * each command is handled in order by the current state.
     */
    @Override
    public Messenger getMessenger() {
        enforceAccessPermission();
        enforceChangePermission();

        return new Messenger(mWfdsStateMachine.getHandler());
    }

    /**
     * Returns the session controller's Messenger without the checks done in getMessenger.
     */
    @Override
    public Messenger getSessionMessenger() {
        // do not check permission
        return new Messenger(mSessionController.getHandler());
    }

    /**
     * Returns the listener id from WfdsEvent, which deinitEventListener takes back, or -1 when no
     * event hub exists.
     */
    @Override
    public int initEventListener(IWfdsEventListener listener) {
        if (mWfdsEvent == null) {
            Log.e(TAG, "initEventListener mWfdsEvent is null");
            return -1;
        } else {
            return mWfdsEvent.initEventListener(listener);
        }
    }

    @Override
    public void deinitEventListener(int id) {
        if (mWfdsEvent != null) {
            mWfdsEvent.deinitEventListener(id);
        }
    }

    /**
     * Both checks throw SecurityException when neither the caller nor this process holds the
     * permission; the exception text names WifiP2pService.
     */
    private void enforceAccessPermission() {
        mContext.enforceCallingOrSelfPermission(
                Manifest.permission.ACCESS_WIFI_STATE, "WifiP2pService");
    }

    private void enforceChangePermission() {
        mContext.enforceCallingOrSelfPermission(
                Manifest.permission.CHANGE_WIFI_STATE, "WifiP2pService");

    }

    /**
     * Runs on the main thread and only converts intents into state machine messages or cached
     * fields; state changes happen later in the state machine.
     */
    private class WfdsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Supplicant link changes drive monitor restart or forced stop in DefaultState.
            if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                mSuppConnected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED,
                        false);
                Log.d(TAG, "Supplicant Connection state is changed : " + mSuppConnected);
                mWfdsStateMachine.sendMessage(mSuppConnected ? WIFI_SUPPLICANT_CONNECTED
                        : WIFI_SUPPLICANT_DISCONNECTED);
            } else if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                processP2pStateChanged(intent);
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                Log.d(TAG, "WIFI_P2P_CONNECTION_CHANGED_ACTION");
                processP2pConnectionChanged(intent);
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                Log.d(TAG, "WIFI_P2P_THIS_DEVICE_CHANGED_ATCION");
                // Cached so group-owner addresses can be compared with this device's address.
                mThisP2pDevice = (WifiP2pDevice)intent.getParcelableExtra(
                        WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                updateP2pInterfaceState();
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                Log.d(TAG, "WIFI_P2P_PEERS_CHANGED_ACTION");
                updateP2pPeersList();
            } else if (WFDS_PD_DEFERRED_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "WFDS_PD_DEFERRED_TIMEOUT_ACTION");
                // Each alarm action maps one to one onto its timeout message, handled by whichever
                // provisioning or group state is active.
                mWfdsStateMachine.sendMessage(WFDS_PD_DEFERRED_TIMEOUT);
            } else if (WFDS_PD_RECEIVED_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "WFDS_PD_RECEIVED_TIMEOUT_ACTION");
                mWfdsStateMachine.sendMessage(WFDS_PD_RECEIVED_TIMEOUT);
            } else if (WFDS_CONNECTION_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "WFDS_CONNECTION_TIMEOUT_ACTION");
                mWfdsStateMachine.sendMessage(WFDS_CONNECTION_TIMEOUT);
            } else {
                Log.e(TAG, "Invaild intent");
            }
        }

        /**
         * A missing extra counts as disabled. On enable the peer list is cleared before
         * WFDS_ENABLE so peers from an earlier P2P session are not offered.
         */
        private void processP2pStateChanged(Intent intent) {
            int wifiP2pState = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE,
                    WifiP2pManager.WIFI_P2P_STATE_DISABLED);

            // Read by WfdsDisabledState when the supplicant connects, so enabling waits for both
            // P2P on and supplicant up.
            mWifiP2pEnabled = (wifiP2pState == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
            Log.d(TAG, "WifiP2pState is changed : " + mWifiP2pEnabled);

            if (mWifiP2pEnabled) {
                mWfdsPeerList.clearPeerDevice();
                mWfdsStateMachine.sendMessage(WFDS_ENABLE);
            } else {
                mWfdsStateMachine.sendMessage(WFDS_DISABLE);
            }
        }

        /**
         * The intent's WifiP2pInfo is stored at once, then group and connection info are requested
         * again; their callbacks update the session controller and post connect-completed or
         * disconnected. A FAILED detailed state also posts WFDS_CONNECTION_FAILED with arg1 0.
         */
        private void processP2pConnectionChanged(Intent intent) {
            NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra(
                    WifiP2pManager.EXTRA_NETWORK_INFO);
            mP2pInfo = (WifiP2pInfo)intent.getParcelableExtra(
                    WifiP2pManager.EXTRA_WIFI_P2P_INFO);

            if (mWifiP2pManager != null) {
                mWifiP2pManager.requestGroupInfo(mP2pChannel, mGroupInfoListener);
                mWifiP2pManager.requestConnectionInfo(mP2pChannel, mConnectionInfoListener);
            }

            if (networkInfo != null) {
                Log.d(TAG, "isConnected: " + networkInfo.isConnected());
                if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
                    Log.d(TAG, "Connection Failed from P2pService");
                    mWfdsStateMachine.sendMessage(
                            mWfdsStateMachine.obtainMessage(WFDS_CONNECTION_FAILED, 0, 0));
                }
            }
        }
    }

    private void sendWfdsServiceStartedBroadcast() {
        Intent intent = new Intent("com.lge.wfds.SERVICE_STARTED");
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        mContext.sendStickyBroadcast(intent);
    }

    /**
     * Sticky broadcast carrying the found device; like the other senders here it sends nothing for
     * a null argument.
     */
    private void sendWfdsPeersChangedBroadcast(WfdsDevice device) {
        if (device != null) {
            Log.d(TAG, "WfdsPeersChangedBroadcast");
            Intent intent = new Intent("com.lge.wfds.DEVICE_CHANGED");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
            intent.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, device);
            mContext.sendStickyBroadcast(intent);
        }
    }

    /**
     * A lost peer is sent as its address string under the same extra key the other senders use for
     * device objects.
     */
    private void sendWfdsPeerLostBroadcast(String peerAddr) {
        if (peerAddr != null) {
            Log.d(TAG, "WfdsPeersLostBroadcast");
            Intent intent = new Intent("com.lge.wfds.DEVICE_LOST");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
            intent.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, peerAddr);
            mContext.sendStickyBroadcast(intent);
        }
    }

    private void sendWfdsPeerInfoLostBroadcast(WfdsDevice device) {
        if (device != null) {
            Log.d(TAG, "WfdsPeerInfoLostBroadcast");
            Intent intent = new Intent("com.lge.wfds.DEVICE_INFO_LOST");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
            intent.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, device);
            mContext.sendStickyBroadcast(intent);
        }
    }

    /**
     * Carries the raw provision discovery event text, sometimes with " ignore" or a PIN appended,
     * under the wfdsPdEvent extra.
     */
    private void sendWfdsProvisionDiscoveryChangedBroadcast(String info) {
        if (info != null) {
            Log.d(TAG, "WfdsProvisionDiscoveryBroadcast");
            Intent intent = new Intent("com.lge.wfds.PROVISION_DISCOVERY_CHANGED");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
            intent.putExtra("wfdsPdEvent", info);
            mContext.sendStickyBroadcast(intent);
        }
    }

    private void sendWfdsPersistentResultBroadcast(WfdsDevice device) {
        if (device != null) {
            Log.d(TAG, "WfdsPersistentResultBroadcast");
            Intent intent = new Intent("com.lge.wfds.PERSISTENT_RESULT");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
            intent.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, device);
            mContext.sendStickyBroadcast(intent);
        }
    }

    private void sendWfdsPersistentUnknownGroupBroadcast(String info) {
        if (info != null) {
            Intent intent = new Intent("com.lge.wfds.PERSISTENT_UNKNOWN_GROUP");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
            intent.putExtra("wfdsUnknownGroupId", info);
            mContext.sendStickyBroadcast(intent);
        }
    }

    /**
     * Unlike most senders above it sets no flags and carries no extras.
     */
    private void sendWfdsCreatGroupBroadcast() {
        Log.d(TAG, "sendWfdsCreatGroupBroadcast");
        Intent intent = new Intent("com.lge.wfds.CREATE_GROUP");
        mContext.sendStickyBroadcast(intent);
    }

    private void sendWfdsSetCertiModeBroadcast() {
        Log.d(TAG, "sendWfdsSetCertiModeBroadcast");
        Intent intent = new Intent("com.lge.wfds.SET_CERTI_MODE");
        mContext.sendStickyBroadcast(intent);
    }

    /**
     * Reports a numeric status for the session's mac and id to WfdsEvent. The id is logged as 8
     * hex digits, so id 255 appears as 0x000000ff. A null session is only logged.
     */
    private void sendConnectStatus(AspSession session, int status) {
        if (session == null) {
            Log.e(TAG, "Send ConnectStatus: session is null");
        } else {
            String sessionId = String.format("0x%08x", session.session_id);
            Log.d(TAG, "Send ConnectStatus: status = " + status
                    + ", SessionMAC = " + session.session_mac + ", SessionID = " + sessionId);
            mWfdsEvent.notifyConnectStatusToService(
                    session.session_mac, session.session_id, status, null);
        }
    }

    /**
     * Builds a broadcast PendingIntent for the action and sets a wake-up alarm 10 s from now on
     * wall-clock time. The intent and request code are always the same, so setting it again gives
     * a matching PendingIntent and the new alarm replaces the old one.
     */
    private void setProvisionReceivedTimeout() {

        Intent intent = new Intent(WFDS_PD_RECEIVED_TIMEOUT_ACTION);
        mPdReceivedTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (mPdReceivedTimeoutIntent != null) {
            Log.d(TAG, "setProvisionReceivedTimeout");
            long triggerTimeMs = System.currentTimeMillis() + WFDS_PD_RECEIVED_TIME;
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMs, mPdReceivedTimeoutIntent);
        }
    }

    /**
     * Cancels only when an intent is held and then always clears the field, so a second call does
     * nothing.
     */
    private void removeProvisionReceivedTimeout() {
        if (mPdReceivedTimeoutIntent != null) {
            Log.d(TAG, "removeProvisionReceivedTimeout");
            mAlarmManager.cancel(mPdReceivedTimeoutIntent);
        }
        mPdReceivedTimeoutIntent = null;
    }

    /**
     * Same scheme as the received timeout, with the 120 s delay.
     */
    private void setProvisionDeferredTimeout() {
        Intent intent = new Intent(WFDS_PD_DEFERRED_TIMEOUT_ACTION);
        mPdDeferredTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (mPdDeferredTimeoutIntent != null) {
            Log.d(TAG, "setProvisionDeferredTimeout");
            long triggerTimeMs = System.currentTimeMillis() + WFDS_PD_DEFERRED_TIME;
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMs, mPdDeferredTimeoutIntent);
        }
    }

    private void removeProvisionDeferredTimeout() {
        if (mPdDeferredTimeoutIntent != null) {
            Log.d(TAG, "removeProvisionDeferredTimeout");
            mAlarmManager.cancel(mPdDeferredTimeoutIntent);
        }
        mPdDeferredTimeoutIntent = null;
    }

    /**
     * Same scheme, with the 30 s delay.
     */
    private void setConnectionTimeout() {
        Intent intent = new Intent(WFDS_CONNECTION_TIMEOUT_ACTION);
        mConnectionTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (mConnectionTimeoutIntent != null) {
            Log.d(TAG, "setConnectionTimeout");
            long triggerTimeMs = System.currentTimeMillis() + WFDS_CONNECTION_TIME;
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMs, mConnectionTimeoutIntent);
        }
    }

    private void removeConnectionTimeout() {
        if (mConnectionTimeoutIntent != null) {
            Log.d(TAG, "removeConnectionTimeout");
            mAlarmManager.cancel(mConnectionTimeoutIntent);
        }
        mConnectionTimeoutIntent = null;
    }

    /**
     * Clears all three alarms; WfdsEnabledState.enter calls it so no timeout from an earlier
     * attempt reaches the idle state.
     */
    private void resetWfdsTimer() {
        removeProvisionReceivedTimeout();
        removeProvisionDeferredTimeout();
        removeConnectionTimeout();
    }

    /**
     * Creates one observer on dnsmasq.leases under the data directory's misc/dhcp folder, wired to
     * the state machine, and starts it. Returns true whenever the observer exists, which holds
     * once creation has succeeded.
     */
    private boolean startDhcpFileObserver() {
        boolean ret = false;

        if (mDhcpFileObserver == null) {
            mDhcpFileObserver = new DhcpFileObserver(mWfdsStateMachine,
                    Environment.getDataDirectory() + "/misc/dhcp/", "dnsmasq.leases");
        }
        if (mDhcpFileObserver != null) {
            mDhcpFileObserver.startObserving();
            ret = true;
        }

        return ret;
    }

    private void checkDiscoveryAndExcute() {
        // when there are advertise or seek information, resume the scanner
        if (mWfdsDiscoveryStore.hasAdvertisement() || mWfdsDiscoveryStore.hasSearch()) {
            if (mScanner != null) {
                Log.d(TAG, "WFDS: There are Advertise/Seek Information, Scan after "
                        + mWFDS_RESCAN_INTERVAL_MS/1000 + " sec");
                // Scanner.resume ignores the call when a scan is already queued, so repeated calls
                // do not stack scans.
                mScanner.resume(mWFDS_RESCAN_INTERVAL_MS);
            }
        }
    }

    /**
     * Uses message what 0 as the single pending-scan token: resume queues it only if none is
     * queued, pause removes it, and each handled scan queues the next, so finds repeat every
     * mWFDS_RESCAN_INTERVAL_MS until paused.
     */
    private class Scanner extends Handler {
        void resume(int delay) {
            if (!hasMessages(0)) {
                sendEmptyMessageDelayed(0, delay);
                Log.d(TAG, "WFDS: Scanner will be resumed after " + delay + " ms");
            }
        }

        void pause() {
            removeMessages(0);
            Log.d(TAG, "WFDS: Scanner is paused");
        }

        @Override
        public void handleMessage(Message msg) {
            // A nonzero scan-only channel limits the find to that channel; otherwise a full find
            // starts.
            if (getScanOnlyChannel() != 0) {
                mWfdsNative.p2pFind(getScanOnlyChannel());
            } else {
                mWfdsNative.p2pFind(true);
            }
            sendEmptyMessageDelayed(0, mWFDS_RESCAN_INTERVAL_MS);
        }
    }


    /**
     * Returns 6 when capabilities were never read or whenever advertisements or searches are
     * stored; otherwise the computed preference, which can be 185 for both 36 and 149.
     */
    private int getPreferredScanChannel() {
        // default is 6 ch (2G ch) while advertise or seek information exists

        if (mPreferredScanOnlyOneChannel == 0
                || mWfdsDiscoveryStore.hasAdvertisement() || mWfdsDiscoveryStore.hasSearch()) {
            return PREFERRED_SCAN_CHANNEL_6;
        }

        return mPreferredScanOnlyOneChannel;
    }

    /**
     * Runs its work once: a WfdsNative on wlan0 reads the channels capability string and the field
     * adds up the matching candidates, so a string naming both gives 149 + 36 = 185, only 36 gives
     * 36 and neither gives 6.
     */
    private void selectPreferredScanChannel() {
        if (mPreferredScanOnlyOneChannel == 0) {
            String channelString = null;

            // A null capability string leaves the field 0, so the next entry into WfdsEnabledState
            // tries again.
            WfdsNative wfdsNative = new WfdsNative("wlan0", mContext);
            channelString = wfdsNative.getCapabilies("channels");
            if (channelString != null) {
                if (channelString.contains(Integer.toString(PREFERRED_SCAN_CHANNEL_149))) {
                    mPreferredScanOnlyOneChannel += PREFERRED_SCAN_CHANNEL_149;
                }
                if (channelString.contains(Integer.toString(PREFERRED_SCAN_CHANNEL_36))) {
                    mPreferredScanOnlyOneChannel += PREFERRED_SCAN_CHANNEL_36;
                }
                if (mPreferredScanOnlyOneChannel == 0) {
                    mPreferredScanOnlyOneChannel = PREFERRED_SCAN_CHANNEL_6;
                }
            }
        }
        Log.d(TAG, "selectPreferredScanChannel [" + mPreferredScanOnlyOneChannel + "]");
    }

    /**
     * Reconciles a peer's requested channel with this side's preference and stores the outcome as
     * the scan-only channel. Traces: preference 185 and request 36 gives 36; preference 36 and
     * request 149 gives 6; request 6 always gives 6; equal values stay except 185, which becomes
     * 149; any other request leaves the preference, e.g. preference 149 and request 11 gives 149.
     */
    private int confirmScanOnlyChannel(int requestedChannel) {
        int currentSessionChannel = getPreferredScanChannel();

        Log.d(TAG, "confirmScanOnlyChannel [" + currentSessionChannel + "/" + requestedChannel + "]");

        if (currentSessionChannel != requestedChannel) {
            if (requestedChannel == PREFERRED_SCAN_CHANNEL_6
                    || (currentSessionChannel == PREFERRED_SCAN_CHANNEL_36_149
                            && (requestedChannel == PREFERRED_SCAN_CHANNEL_36 || requestedChannel == PREFERRED_SCAN_CHANNEL_149))) {
                currentSessionChannel = requestedChannel;
            } else if (requestedChannel == PREFERRED_SCAN_CHANNEL_36 && currentSessionChannel == PREFERRED_SCAN_CHANNEL_149
                    || requestedChannel == PREFERRED_SCAN_CHANNEL_149 && currentSessionChannel == PREFERRED_SCAN_CHANNEL_36) {
                currentSessionChannel = PREFERRED_SCAN_CHANNEL_6;
            }
        } else {
            // Both sides preferring both 5 GHz candidates settle on 149.
            if (currentSessionChannel == PREFERRED_SCAN_CHANNEL_36_149) {
                currentSessionChannel = PREFERRED_SCAN_CHANNEL_149;
            }
        }

        // Stored even when unchanged; a result of 0 only happens when the preference is still 0.
        setScanOnlyChannel(currentSessionChannel);

        return currentSessionChannel;
    }

    private void setScanOnlyChannel(int channel) {
        // Only a change from a restriction to none moves the native channel; setting 0 twice or
        // switching between nonzero channels leaves it alone.
        if (mScanOnlyOneChannel != 0 && channel == 0) {
            // move to a random social channel (1, 6 or 11)
            Random random = new Random();
            // nextInt(256) % 3 is 0 for 86 of the 256 values and 1 or 2 for 85 each, so the
            // channel is 1, 6 or 11 with near-equal odds, e.g. 200 % 3 = 2 gives 2 * 5 + 1 = 11.
            int changedChannel = (random.nextInt(256) % 3) * 5 + 1;

            mWfdsNative.p2pSetChannel(changedChannel);
        }

        mScanOnlyOneChannel = channel;
    }

    private int getScanOnlyChannel() {
        return mScanOnlyOneChannel;
    }

    /**
     * Prefers the cached P2P MAC. Otherwise it derives one from a 12-digit Wi-Fi MAC by setting
     * the locally administered bit of the first byte, so 001122334455 becomes 02:11:22:33:44:55.
     * Any other case returns ff:ff:ff:ff:ff:ff, which CMD_GET_DEVICE_ADDRESS turns into a failure
     * reply.
     */
    private String getDeviceAddress() {
        String addr = null;

        if (mThisDeviceAddress != null) {
            addr = mThisDeviceAddress;
        } else {
            WifiExtManager wifiExtMgr = WifiExtManager.getInstance();
            if (wifiExtMgr != null) {
                String macAddr = wifiExtMgr.getMacAddress();

                if (macAddr != null && macAddr.length() == 12) {
                    final int locallyAdministeredBit = 0x2;
                    byte firstByte = 0;
                    // NumberFormatException is an IllegalArgumentException, so non-hex digits are
                    // caught too and the first byte becomes just the bit, printed as 02.
                    try {
                        firstByte = byteFromHex(macAddr.substring(0, 2));
                    } catch (IllegalArgumentException ex) {
                        // ignored
                    }
                    firstByte |= new Integer(locallyAdministeredBit).byteValue();
                    // The & 0xFF passes a non-negative int, so a first byte of 0xaa prints as aa.
                    String fMacAddr = String.format("%02x", firstByte & 0xFF);
                    addr = String.format("%2s:%2s:%2s:%2s:%2s:%2s",
                            fMacAddr, macAddr.substring(2, 4),
                            macAddr.substring(4, 6), macAddr.substring(6, 8),
                            macAddr.substring(8, 10), macAddr.substring(10, 12));
                }
            }
        }

        if (addr == null) { // invalid address
            addr = "ff:ff:ff:ff:ff:ff";
        }
        Log.d(TAG, "getDeviceAddress [" + addr + "]");

        return addr;
    }

    /**
     * @param hexString a string of hex digits
     * @return the byte value of the string
     * @throws IllegalArgumentException if hexString doesn't fit in a byte.
     */
    private byte byteFromHex(String hexString)
                  throws IllegalArgumentException {
        // Integer.parseInt accepts a sign, so "-1" parses to -1 and is rejected by the range check
        // below; two hex digits always fit.
        int rawVal = Integer.parseInt(hexString, 16);
        if (rawVal < 0 || rawVal > 0xFF) {
            throw new IllegalArgumentException(
                    "input string [" + hexString + "] does not fit into a Byte");
        }
        return (byte) rawVal;
    }

    /**
     * Runs all WFDS control on the state machine's own thread. A message goes to the current state
     * and moves up to its parent when a state returns NOT_HANDLED, so child states only list what
     * they treat differently.
     */
    private class WfdsStateMachine extends StateMachine {

        private DefaultState mDefaultState                      = new DefaultState();
        private WfdsDisabledState mWfdsDisabledState            = new WfdsDisabledState();
        private WfdsEnabledState mWfdsEnabledState              = new WfdsEnabledState();
        private WifiP2pConnectedState mWifiP2pConnectedState    = new WifiP2pConnectedState();
        private ProvisionState mProvisionState                  = new ProvisionState();
        private ProvisionDeferredState mProvisionDeferredState  = new ProvisionDeferredState();
        private P2pConnectingState mP2pConnectingState          = new P2pConnectingState();
        private GroupExistedState mGroupExistedState            = new GroupExistedState();
        private AutonomousGoState mAutonomousGoState            = new AutonomousGoState();
        private IpObtainingState mIpObtainingState              = new IpObtainingState();
        private ConnectingWithinGroupState mConnectingWithinGroupState =
                new ConnectingWithinGroupState();
        private ConnectionCompleteState mConnectionCompleteState = new ConnectionCompleteState();

        WfdsStateMachine(String name) {
            super(name);
            // Tree: DefaultState is the root; WfdsDisabledState and WfdsEnabledState sit under it;
            // the provisioning, connecting and group states sit under WfdsEnabledState; and the
            // four in-group states sit under GroupExistedState.
            addState(mDefaultState);
            addState(mWfdsDisabledState, mDefaultState);
            addState(mWfdsEnabledState, mDefaultState);
            addState(mWifiP2pConnectedState, mWfdsEnabledState);
            addState(mProvisionState, mWfdsEnabledState);
            addState(mProvisionDeferredState, mWfdsEnabledState);
            addState(mP2pConnectingState, mWfdsEnabledState);
            addState(mGroupExistedState, mWfdsEnabledState);
            addState(mAutonomousGoState, mGroupExistedState);
            addState(mIpObtainingState, mGroupExistedState);
            addState(mConnectingWithinGroupState, mGroupExistedState);
            addState(mConnectionCompleteState, mGroupExistedState);

            // The machine leaves the disabled state only after WFDS_ENABLE starts the monitor and
            // the monitor reports the supplicant connection.
            setInitialState(mWfdsDisabledState);
        }

        /**
         * Stops the native find and pauses the scanner, stores the advertisement with the listen
         * channel chosen below, replies the new id or failure 2, and resumes scanning only on
         * success. A null method, or one without advertise data, replies failure 2.
         */
        private void enableAdvertiseService(Message msg,
                WfdsDiscoveryMethod advertiseMethod, boolean within_group) {
            if (advertiseMethod != null && advertiseMethod.mAdvertiseMethod != null) {
                mWfdsNative.p2pStopFind(false);

                if (mScanner != null) {
                    mScanner.pause();
                }

                // Inside a group a client stores the service with status 0, while an owner first
                // sleeps 3 s, blocking the state machine thread.
                if (within_group && mGroupInfo != null && !mGroupInfo.isGroupOwner()) {
                    advertiseMethod.mAdvertiseMethod.setServiceStatus(0); // not available
                } else if (within_group && mGroupInfo != null && mGroupInfo.isGroupOwner()){
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        Log.d(TAG, "Interrupted Exception : " + e);
                    }
                }

                // Listen channel: the scan-only channel, else the test channel, else 0;
                // certification mode always uses 0.
                int listen_channel = 0;
                if (!mIsCertificationMode) {
                    if (getScanOnlyChannel() != 0) {
                        listen_channel = getScanOnlyChannel();
                    } else if (mListenChannelForTest != 0) {
                        listen_channel = mListenChannelForTest;
                    }
                }
                // add the advertise method into store
                int advertiseId = mWfdsDiscoveryStore.requestAdvertise(advertiseMethod, listen_channel);
                // -1 from the store means the advertisement was not stored.
                if (advertiseId != -1) {
                    replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, advertiseId);

                    if (mScanner != null) {
                        mScanner.resume(mWFDS_RESCAN_INTERVAL_MS);
                    }
                } else {
                    replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 2);
                }
            } else {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 2);
            }
        }

        /**
         * Removes the entry while scanning is stopped, then decides: if an entry was removed and
         * nothing is left to discover, or the session controller blocks all scans, the channel
         * restriction is dropped; scanning resumes only when entries remain and scans are allowed.
         * It replies success even for an unknown id.
         */
        private void cancelAdvertiseService(Message msg, int advertiseId) {
            String sId = String.format("0x%08x", advertiseId);
            Log.d(TAG, "Receive the CANCEL_ADVERTISE Method: " + sId);

            mWfdsNative.p2pStopFind(false);

            if (mScanner != null) {
                mScanner.pause();
            }

            // remove advertise entry
            boolean deleted = mWfdsDiscoveryStore.removeAdvertise(advertiseId);

            boolean scanAvailable = (mWfdsDiscoveryStore.hasAdvertisement()
                    || mWfdsDiscoveryStore.hasSearch())
                    && !mSessionController.getPreventAllScan();

            if (deleted && !scanAvailable) {
                setScanOnlyChannel(0); // reset and find all channels
            }

            if (scanAvailable) {
                if (mScanner != null) {
                    mScanner.resume(mWFDS_RESCAN_INTERVAL_MS);
                }
            }

            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        /**
         * Updates a stored advertisement with the status carried by the incoming method and the
         * current scan channel, pausing the scanner around the change. A null method is only
         * logged and no reply is sent.
         */
        private void changeServiceStatus(Message msg,
                int advertiseId, WfdsDiscoveryMethod advertiseMethod, int channel) {
            if (advertiseMethod == null) {
                Log.d(TAG, "SERVICE_STATUS_CHANGE failed because method is null");
            } else {
                if (mScanner != null) {
                    mScanner.pause();
                }
                if (mWfdsDiscoveryStore.changeServiceStatus(
                        advertiseId, advertiseMethod.mAdvertiseMethod.getServiceStatus(), channel)) {
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                } else {
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, 2);
                }

                if (mScanner != null) {
                    mScanner.resume(mWFDS_RESCAN_INTERVAL_MS);
                }
            }
        }

        /**
         * Follows enableAdvertiseService with its own rules: inside a group only the owner may
         * seek, a client gets status 6, the default listen channel is 6, a set test channel leaves
         * it 0, and the first scan comes after half the rescan period, e.g. 3.5 s with the default
         * 7 s.
         */
        private void enableSeekService(Message msg,
                WfdsDiscoveryMethod seekMethod, boolean within_group) {
            if (seekMethod != null && seekMethod.mSeekMethod != null) {
                if (!within_group || mGroupInfo == null || mGroupInfo.isGroupOwner()) {
                    if (mScanner != null) {
                        mScanner.pause();
                    }

                    mWfdsNative.p2pStopFind(false);

                    int listen_channel = 0;
                    if (!mIsCertificationMode) {
                        if (getScanOnlyChannel() != 0) {
                            listen_channel = getScanOnlyChannel();
                        } else if (mListenChannelForTest != 0) {
                            listen_channel = 0;
                        } else {
                            listen_channel = PREFERRED_SCAN_CHANNEL_6;
                        }
                    }

                    int seekId = mWfdsDiscoveryStore.requestSearch(seekMethod, listen_channel);
                    if (seekId != WFDS_INVALID_SEEK_ID) {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, seekId);

                        if (mScanner != null) {
                            mScanner.resume(mWFDS_RESCAN_INTERVAL_MS/2);
                        }
                    } else {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 2);
                    }
                } else {
                    searchTerminated(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 6);
                }
            } else {
                searchTerminated(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 2);
            }
        }

        private void cancelSeekService(Message msg, int seekId) {
            mWfdsNative.p2pStopFind(false);

            // The invalid id cancels without removing anything and pauses the scanner only when no
            // entries remain; a real id follows the removal and resume rules of
            // cancelAdvertiseService. Both paths reply success.
            if (seekId == WFDS_INVALID_SEEK_ID) {
                if (!mWfdsDiscoveryStore.hasAdvertisement()
                        && !mWfdsDiscoveryStore.hasSearch()) {
                    if (mScanner != null) {
                        mScanner.pause();
                    }
                }
                replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
            } else {
                if (mScanner != null) {
                    mScanner.pause();
                }

                boolean deleted = mWfdsDiscoveryStore.removeSearch(seekId);

                boolean scanAvailable =
                        (mWfdsDiscoveryStore.hasAdvertisement() || mWfdsDiscoveryStore.hasSearch())
                        && !mSessionController.getPreventAllScan();
                if (deleted && !scanAvailable) {
                    setScanOnlyChannel(0); // reset and find all channels
                }
                if (scanAvailable) {
                    if (mScanner != null) {
                        mScanner.resume(mWFDS_RESCAN_INTERVAL_MS);
                    }
                }
                replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
            }
        }

        /**
         * Handles the user's accept of a deferred request. Without a peer config it only cancels
         * the deferred alarm. The DEFAULT setup sets the 10 s response alarm and confirms the
         * service; KEYPAD stores the PIN from msg.obj and, with a pending keypad event,
         * authenticates, broadcasts the event plus PIN and returns true so the caller moves to
         * P2pConnectingState. Other setups only close the dialogs.
         */
        private boolean procPeerConnUserAccept(Message msg) {
            boolean changeState = false;

            removeProvisionDeferredTimeout();

            if (mPeerConfigEx == null) {
                return changeState;
            }

            if (mPeerConfigEx.wps.setup == WpsInfoConstant.DEFAULT) {
                setProvisionReceivedTimeout();
                if (mWfdsNative.confirmService(true, mPeerConfigEx.deviceAddress,
                        mPeerConfigEx.wps.setup)) {
                    Log.d(TAG, "ConfirmService (User Accept) is succeeded");
                } else {
                    Log.d(TAG, "ConfirmService (User Accept) is failed");
                }
            } else if (mPeerConfigEx.wps.setup == WpsInfo.KEYPAD) {
                if (msg.obj != null) {
                    mPeerConfigEx.wps.pin = (String) msg.obj;
                }
                // Without a pending keypad event the PIN is kept in the config and the service is
                // confirmed like the DEFAULT case.
                if (mKeypadEventString != null) {
                    mWfdsNative.deviceAuth(mPeerConfigEx);
                    String eventString = mKeypadEventString + " " + mPeerConfigEx.wps.pin;
                    Log.d(TAG, "User input the pin: Event: " + mKeypadEventString);
                    sendWfdsProvisionDiscoveryChangedBroadcast(eventString);
                    mKeypadEventString = null;
                    changeState = true;
                } else {
                    setProvisionReceivedTimeout();
                    if (mWfdsNative.confirmService(true, mPeerConfigEx.deviceAddress,
                            mPeerConfigEx.wps.setup)) {
                        Log.d(TAG, "ConfirmService is succeeded");
                    } else {
                        Log.d(TAG, "ConfirmService is failed");
                    }
                }
            }
            dismissAllDialog();

            return changeState;
        }

        /**
         * Rejects the service, clears native provision info, flushes peers and restarts a find,
         * then reports status 4 for the latest session; with no peer config only the deferred
         * alarm is cancelled.
         */
        private void procPeerConnUserReject() {
            removeProvisionDeferredTimeout();

            if (mPeerConfigEx != null) {
                mWfdsNative.confirmService(false, mPeerConfigEx.deviceAddress,
                        mPeerConfigEx.wps.setup);
                mWfdsNative.clearPdInformation();
                mWfdsNative.p2pFlush();
                mWfdsNative.p2pFind(false);
                sendConnectStatus(mLatestAspSession, 4);
                dismissAllDialog();
            }
        }

        /**
         * Parses the fail event after stopping the find. A reason below 0 (wrong shape or not
         * numeric) changes nothing else. Otherwise the deferral flag and native provision info are
         * cleared; reason 11 then cancels the deferred alarm and reports status 4, reason 3
         * removes an existing group, and any other reason reports status 7.
         */
        private void handleProvDiscFailure(Message msg) {
            mWfdsNative.p2pStopFind(true);
            WfdsProvDiscFailData wfdsPdFail = new WfdsProvDiscFailData((String) msg.obj);
            if (wfdsPdFail != null && wfdsPdFail.reason >= 0) {
                Log.d(TAG, "WFDS_PROV_DISC_FAIL_EVENT: " + wfdsPdFail.peerAddr + " " + wfdsPdFail.reason);

                mPdDeferred = false;
                mWfdsNative.clearPdInformation();
                mWfdsNative.p2pFlush();

                if (wfdsPdFail.reason == 11) {
                    removeProvisionDeferredTimeout();
                    sendConnectStatus(mLatestAspSession, 4);
                } else if (wfdsPdFail.reason == 3) {
                    // if already group is formed, we need to remove group
                    if (mGroupInfo != null) {
                        removeGroup();
                    }
                } else {
                    sendConnectStatus(mLatestAspSession, 7);
                }
            }
        }

        /**
         * Acts only when a session and peer address exist. When this device is the session_mac
         * side and still in ProvisionState, native is told about the timeout; otherwise the
         * dialogs are closed. Both paths clear the deferral flag and native info, flush peers and
         * report status 5.
         */
        private void handleProvDiscTimeout() {
            IState curState = getCurrentState();

            if (mLatestAspSession != null && mPeerConfigEx != null
                    && mPeerConfigEx.deviceAddress != null) {
                if (mLatestAspSession.session_mac.equals(mThisDeviceAddress)
                        && curState == mProvisionState) {
                    mWfdsNative.provisionTimeoutOccurred(mPeerConfigEx.deviceAddress);
                } else {
                    dismissAllDialog();
                }

                mPdDeferred = false;
                mWfdsNative.clearPdInformation();
                mWfdsNative.p2pFlush();
                sendConnectStatus(mLatestAspSession, 5);
            }
        }

        private void dismissAllDialog() {
            mWfdsDialog.dismissUserInputDialog();
            mWfdsDialog.dismissShowPinDialog();
            mWfdsDialog.dismissEnterPinDialog();
        }

        private void setConnectCapa(Message msg, int jConnCapa) {
            mWfdsNative.setConnectionCapability(jConnCapa);
            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        /**
         * Replies 1 when this device owns the current group, 0 when it is a client, and failure -1
         * without group info.
         */
        private void getConnectCapa(Message msg) {
            int connStatus = 0;

            if (mGroupInfo != null) {
                connStatus = (mGroupInfo.isGroupOwner() ? 1 : 0);
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, connStatus);
            } else {
                replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, -1);
            }
        }

        private void setConfigMethod(Message msg, int jConfigMethod) {
            mWfdsNative.setConfigMethod(jConfigMethod);

            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        /**
         * Outside certification mode it records the channel and asks the platform to use it for
         * both listen and operating channels, only logging the result. The reply is success in
         * both modes.
         */
        private void setListenChannelForTest(Message msg, int jListenChn) {
            if (!mIsCertificationMode) {
                mListenChannelForTest = jListenChn;

                mWifiP2pManager.setWifiP2pChannels(mP2pChannel,
                        mListenChannelForTest, mListenChannelForTest,
                        new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                                Log.d(TAG, " setP2pChannels successful");
                            }
                            @Override
                            public void onFailure(int reason) {
                                Log.e(TAG, " setP2pChannels fail " + reason);
                            }
                        });
            }

            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        /**
         * Asks the platform peer list whether it holds mPeerDevice and answers later with
         * WFDS_P2P_KNOWN_DEVICE or WFDS_P2P_UNKNOWN_DEVICE, which ProvisionState uses to connect
         * or retry. If mPeerDevice is null by then, no message is sent.
         */
        private void checkDeviceIfP2pServiceKnow() {
            if (mWifiP2pManager != null) {
                mWifiP2pManager.requestPeers(mP2pChannel, new WifiP2pManager.PeerListListener() {
                    @Override
                    public void onPeersAvailable(WifiP2pDeviceList peers) {
                        if (mPeerDevice == null) {
                            Log.e(TAG, "CheckDeviceIfP2pServiceKnow: PeerDevice is null");
                        } else {
                            WifiP2pDevice dev = peers.get(mPeerDevice.deviceAddress);
                            if (dev != null) {
                                mWfdsStateMachine.sendMessage(WFDS_P2P_KNOWN_DEVICE);
                            } else {
                                mWfdsStateMachine.sendMessage(WFDS_P2P_UNKNOWN_DEVICE);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Sends the native service request first and issues the platform connect only if it
         * succeeds; a later connect failure arrives as WFDS_CONNECTION_FAILED. The return value
         * covers only the native request, not the asynchronous connect.
         */
        private boolean requestP2pConnection(WifiP2pConfigEx config, String peerAddr,
                int advertiseId, int sessionId, String sessionInfo, int connCapa) {

            boolean ret = false;
            boolean requestService = mWfdsNative.requestService(peerAddr,
                    advertiseId, sessionId, sessionInfo, connCapa);
            if (requestService) {
                // call the connect command of WifiP2pManager
                mWifiP2pManager.connect(mP2pChannel, config, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, " connect successful");
                    }
                    @Override
                    public void onFailure(int reason) {
                        Log.e(TAG, "connect fail " + reason);
                        mWfdsStateMachine.sendMessage(
                                mWfdsStateMachine.obtainMessage(WFDS_CONNECTION_FAILED, 0, 0));
                    }
                });
                ret = true;
            }

            return ret;
        }

        /**
         * True when the peer is already in the current group: as owner, any client whose address
         * matches ignoring case; as client, the owner. No group info or a null address gives
         * false.
         */
        private boolean isPostAssociation(String peerAddress) {
            boolean result = false;

            if (mGroupInfo == null || peerAddress == null) {
                return result;
            }
            if (mGroupInfo.isGroupOwner()) {
                for (WifiP2pDevice client : mGroupInfo.getClientList()) {
                    if (peerAddress.equalsIgnoreCase(client.deviceAddress)) {
                        return true;
                    }
                }
            } else {
                if (peerAddress.equalsIgnoreCase(mGroupInfo.getOwner().deviceAddress)) {
                    return true;
                }
            }

            return result;
        }

        /**
         * Network config 2 uses the native config method, mapping 1 to DISPLAY, 2 to KEYPAD and
         * anything else to INVALID; any other network config uses the DEFAULT setup. Example:
         * config 2 with native method 2 gives KEYPAD.
         */
        private int selectWpsConfig(int networkConfig) {
            int ret = WpsInfo.INVALID;

            Log.d(TAG, "createPeerConfigEx: Network Config value = " + networkConfig);
            if (networkConfig == 2) {
                int configMethod = mWfdsNative.getConfigMethod();
                if (configMethod == WFDS_DISPLAY_METHOD) {
                    ret = WpsInfo.DISPLAY;
                } else if (configMethod == WFDS_KEYPAD_METHOD) {
                    ret = WpsInfo.KEYPAD;
                } else {
                    Log.e(TAG, "Config Method: INVALID");
                }
            } else {
                ret = WpsInfoConstant.DEFAULT;
            }
            Log.d(TAG, "Config Method: " + ret);

            return ret;
        }

        /**
         * Starts a session toward a known WFDS peer: the peer's info gets the advertise id,
         * session info and requested role, the latest session gets a fresh id, and the peer config
         * gets the WPS setup. Outside a group it replies the id and mac and the caller enters
         * ProvisionState to connect. Inside a group an associated peer gets its IP and the session
         * opens directly; otherwise a P2P connection is requested here.
         */
        private boolean connectSession(Message msg,
                WfdsPdMethod connectMethod, boolean within_group) {

            boolean success;
            if (connectMethod == null) {
                Log.e(TAG, "connectSession Method: pdMethod is null");
                success = false;
            } else {
                // get device
                mPeerDevice = mWfdsPeerList.getPeerDevice(connectMethod.getPeerAddress());
                if (mPeerDevice == null || mPeerDevice.wfdsInfo == null) {
                    Log.e(TAG, "connectSession Method: mPeerDevice is null");
                    success = false;
                } else {
                    // Lets the next provision-request-sent event report status 1 for this session.
                    mSentServiceRequestSentEvent = false;

                    mPeerDevice.wfdsInfo.mWfdsAdvertiseId = connectMethod.getAdvertiseId();
                    mPeerDevice.wfdsInfo.mWfdsSessionInfo = connectMethod.getSessionInfo();
                    mPeerDevice.wfdsInfo.mWfdsRequestRole = connectMethod.getGoRole();

                    // The id passed here is replaced by generateSessionId on the next line, so
                    // replies carry the generated id.
                    mLatestAspSession = new AspSession(connectMethod.getPeerAddress(),
                                                       mThisDeviceAddress, -1, // not yet
                                                       connectMethod.getAdvertiseId(),
                                                       connectMethod.getSessionInfo(),
                                                       connectMethod.getNetworkConfig());
                    mLatestAspSession.generateSessionId();

                    mPeerConfigEx = new WifiP2pConfigEx();
                    mPeerConfigEx.deviceAddress = mPeerDevice.deviceAddress;

                    // An INVALID setup fails the request before any reply, and the caller replies
                    // failure 2.
                    int pdConfigMethod = selectWpsConfig(connectMethod.getNetworkConfig());
                    if (pdConfigMethod == WpsInfo.INVALID) {
                        Log.e(TAG, "connectSession Method: wpsConfig is INVALID");
                        success = false;
                    } else {
                        mPeerConfigEx.wps.setup = pdConfigMethod;

                        if (mScanner != null) {
                            mScanner.pause();
                        }

                        // Outside a group the reply goes out before any connection work; config
                        // updates are switched on for the provisioning that follows.
                        if (!within_group) {
                            replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_SUCCEEDED,
                                    mLatestAspSession.session_id, mLatestAspSession.session_mac);

                            mWfdsNative.setUpdateConfig(true);
                        } else {
                            if (isPostAssociation(connectMethod.getPeerAddress())) {
                                // add the post connection process

                                InetAddress ipAddr = null;
                                // As owner the client's IP comes from the DHCP leases, and with no
                                // lease the whole group is removed and the request fails; as
                                // client the owner address from the last connection info is used.
                                if (mGroupInfo.isGroupOwner()) {
                                    ipAddr = getIpAddrOfClient(connectMethod.getPeerAddress());
                                    if (ipAddr == null) {
                                        Log.e(TAG, "GO - Client IP : Not Available!");
                                        removeGroup();
                                        return false;
                                    } else {
                                        Log.d(TAG, "GO - Client IP : " + ipAddr.getHostAddress());
                                    }
                                } else {
                                    ipAddr = mP2pInfo.groupOwnerAddress;
                                    Log.d(TAG, "Client - GO IP : " + ipAddr.getHostAddress());
                                }

                                mLatestAspSession.setIpAddress(ipAddr.getHostAddress());
                                mSessionController.sendMessage(SessionController.EVT_REQUEST_OPEN_SESSION, mLatestAspSession);

                            } else {
                                // Capability 1 normally and 4 when this device owns the group; a
                                // failed native request returns false and the caller replies
                                // failure 2.
                                int connectionCapa = 1;
                                if (mGroupInfo != null
                                        && mGroupInfo.getOwner().deviceAddress.equals(
                                            mThisP2pDevice.deviceAddress)) {
                                    connectionCapa = 4;
                                }
                                Log.d(TAG, "Connection Capability is " + String.format("0x%02x", connectionCapa));

                                if (!requestP2pConnection(mPeerConfigEx,
                                        mPeerConfigEx.deviceAddress,
                                        mPeerDevice.wfdsInfo.mWfdsAdvertiseId,
                                        mLatestAspSession.session_id,
                                        mPeerDevice.wfdsInfo.mWfdsSessionInfo,
                                        connectionCapa)) {
                                    return false;
                                }
                            }
                            replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_SUCCEEDED,
                                    mLatestAspSession.session_id, mLatestAspSession.session_mac);
                        }
                        success = true;
                    }
                }
            }
            return success;
        }

        /**
         * Asks the platform to abort a pending connect; the outcome is only logged.
         */
        private void cancelConnect() {
            if (mWifiP2pManager != null) {
                mWifiP2pManager.cancelConnect(mP2pChannel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "Successfully cancel the connection");
                    }

                    @Override
                    public void onFailure(int reason) {
                        Log.d(TAG, "Fail: Cancel Connection " + reason);
                    }
                });
            }
        }

        /**
         * Classifies a default-PIN provision event by its GO and join flags and sets
         * mAutonomousGroup, which the calling handlers read right afterwards to choose
         * AutonomousGoState or P2pConnectingState.
         */
        private void processProvDiscDefaultPin(String defaultPinEvent) {

            IState curState = getCurrentState();
            if (curState == mWfdsEnabledState
                    || curState == mProvisionState
                    || curState == mProvisionDeferredState) {
            } else {
                // Any other state is handled like WfdsEnabledState below.
                curState = mWfdsEnabledState;
            }
            Log.d(TAG, "processProvDiscDefaultPin currentState:" + curState.getName());

            WifiP2pProvDiscEventEx provDisc = new WifiP2pProvDiscEventEx(defaultPinEvent);
            // GO flag: unless this device already owns the current group, the group counts as
            // autonomous; while idle the event is only broadcast with " ignore" appended and the
            // find keeps running, otherwise the find is stopped.
            if (provDisc.go) {
                if (mGroupInfo == null
                        || !mGroupInfo.getOwner().deviceAddress.equals(
                            mThisP2pDevice.deviceAddress)) {
                    mAutonomousGroup = true;
                    if (curState == mWfdsEnabledState) {
                        defaultPinEvent = attachIgnoreAtEventString(defaultPinEvent);
                        sendWfdsProvisionDiscoveryChangedBroadcast(defaultPinEvent);

                        return;
                    }
                }
                mWfdsNative.p2pStopFind(true);
            } else if (provDisc.join) {
                mAutonomousGroup = false;
                mWfdsNative.p2pStopFind(true);
                sendWfdsProvisionDiscoveryChangedBroadcast(defaultPinEvent);
            } else {
                // Neither flag: the peer config gets the DEFAULT setup and a fixed PIN. The event
                // is broadcast with " ignore" when idle or after a deferral in ProvisionState,
                // which clears the flag, and with device authentication when deferred or in
                // ProvisionState without a deferral.
                if (mPeerConfigEx == null) {
                    mPeerConfigEx = new WifiP2pConfigEx();
                }
                mPeerConfigEx.deviceAddress =  provDisc.device.deviceAddress;
                mPeerConfigEx.wps.setup = WpsInfoConstant.DEFAULT;
                mPeerConfigEx.wps.pin = "12345670";

                mAutonomousGroup = false;

                if (curState == mWfdsEnabledState
                        || (curState == mProvisionState && mPdDeferred)) {

                    mPdDeferred = false;
                    defaultPinEvent = attachIgnoreAtEventString(defaultPinEvent);
                    sendWfdsProvisionDiscoveryChangedBroadcast(defaultPinEvent);
                } else if (curState == mProvisionDeferredState
                        || (curState == mProvisionState && !mPdDeferred)) {
                    // send the default pin and wait until receive p2p group started event

                    mWfdsNative.p2pStopFind(true);
                    mWfdsNative.deviceAuth(mPeerConfigEx);
                    sendWfdsProvisionDiscoveryChangedBroadcast(defaultPinEvent);
                }
            }
        }

        /**
         * Inside a group the response alarm is cleared only when the waiting side gets the event:
         * the session_mac side without a deferral, or the other side after one. The find is then
         * stopped; without a latest session nothing happens.
         */
        private void processProvDiscDefaultPinWithinGroup() {

            if (mLatestAspSession != null) {
                boolean seekRole = mLatestAspSession.session_mac.equals(mThisDeviceAddress);

                if ((!mPdDeferred && seekRole)
                        || (mPdDeferred && !seekRole)) {
                    removeProvisionReceivedTimeout();
                }

                mWfdsNative.p2pStopFind(true);
            }
        }

        /**
         * Stores the peer address and display PIN from the event and sets mDisplayPin, 0 when the
         * PIN is not numeric. With needShowDialog success depends on the show-PIN dialog opening,
         * otherwise it succeeds at once; the event is broadcast only on success.
         */
        private boolean processProvDiscDisplay(String displayEvent, boolean needShowDialog) {

            boolean success = false;
            WifiP2pProvDiscEventEx provDisc = new WifiP2pProvDiscEventEx(displayEvent);

            if (mPeerConfigEx == null) {
                mPeerConfigEx = new WifiP2pConfigEx();
            }
            mPeerConfigEx.deviceAddress = provDisc.device.deviceAddress;
            mPeerConfigEx.wps.setup = WpsInfo.DISPLAY;
            mPeerConfigEx.wps.pin = provDisc.pin;

            try {
                mDisplayPin = Integer.parseInt(mPeerConfigEx.wps.pin);
                Log.d(TAG, "Display Pin Number is set");
            } catch (NumberFormatException e) {
                mDisplayPin = 0;
                Log.d(TAG, "NumberFormatException: " + e);
            }

            if (!needShowDialog) {
                success = true;
            } else if (needShowDialog
                    && mWfdsDialog.showProvDiscShowPinDialog(
                        mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.pin)) {
                success = true;
            }

            if (success) {
                sendWfdsProvisionDiscoveryChangedBroadcast(displayEvent);
            }

            return success;
        }

        /**
         * Accepts only a three-token event; without a peer config it seeds one from the second
         * token, and it broadcasts the raw event. An existing config keeps its address.
         */
        private void processPersistentUnknown(String foundEvent) {

            if (foundEvent != null) {
                String[] strTokens = foundEvent.split(" ");
                if (strTokens.length == 3) {
                    if (mPeerConfigEx == null) {
                        mPeerConfigEx = new WifiP2pConfigEx();
                        mPeerConfigEx.deviceAddress = strTokens[1];
                    }
                    sendWfdsPersistentUnknownGroupBroadcast(foundEvent);
                }
            }
        }

        private void processP2pGroupFormationFailure() {
            // clear information, if service is existed, send the connect status
            Log.d(TAG, "GO Negotiation / Group Formation Failed");

            // clearPdInformation returns the peer it was tracking; status 7 is reported only when
            // that is a MAC address equal to the latest session's service_mac.
            String peerAddr = mWfdsNative.clearPdInformation();
            if (peerAddr != null && WfdsUtility.isMacAddress(peerAddr)) {
                if (mLatestAspSession != null) {
                    Log.d(TAG, "Group Formation failure with " + peerAddr);

                    if (peerAddr.equals(mLatestAspSession.service_mac)) {
                        sendConnectStatus(mLatestAspSession, 7);
                    } else {
                        Log.e(TAG, "peerAddr is not equals with ["
                                + mLatestAspSession.service_mac + "]");
                    }
                }
            }
        }

        /**
         * Asynchronous; callers do not wait for it and the outcome is only logged.
         */
        private void removeGroup() {
            if (mWifiP2pManager != null) {
                mWifiP2pManager.removeGroup(mP2pChannel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "Successfully remove the group");
                    }

                    @Override
                    public void onFailure(int reason) {
                        Log.d(TAG, "Fail: Remove Group " + reason);
                    }
                });
            }
        }

        /**
         * Asynchronous like removeGroup; the result is only logged.
         */
        private void deletePersistentGroup(int netId) {
            if (mWifiP2pManager != null) {
                mWifiP2pManager.deletePersistentGroup(mP2pChannel, netId, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "Successfully delete the persistent group");
                    }

                    @Override
                    public void onFailure(int reason) {
                        Log.d(TAG, "Fail: Delete the persistent group " + reason);
                    }
                });
            }
        }

        /**
         * Replies the given event and status; used for seek failures.
         */
        private void searchTerminated(Message msg, int event, int status) {
            replyToMessage(msg, event, status);
        }

        /**
         * Every overload sends nothing when msg.replyTo is null, which is the case for messages
         * posted with sendMessage inside this class.
         */
        private void replyToMessage(Message msg, int what) {
            if (msg.replyTo != null) {
                Message dstMsg = obtainMessage(msg);
                dstMsg.what = what;
                mReplyChannel.replyToMessage(msg, dstMsg);
            }
        }

        private void replyToMessage(Message msg, int what, int arg1) {
            if (msg.replyTo != null) {
                Message dstMsg = obtainMessage(msg);
                dstMsg.what = what;
                dstMsg.arg1 = arg1;
                mReplyChannel.replyToMessage(msg, dstMsg);
            }
        }

        /**
         * The mac string goes under a null key in the reply's Bundle, the same key used when
         * requests are read with getParcelable(null).
         */
        private void replyToMessage(Message msg, int what, int arg1, String mac) {
            if (msg.replyTo != null) {
                Message dstMsg = obtainMessage(msg);
                dstMsg.what = what;
                dstMsg.arg1 = arg1;
                dstMsg.getData().putString(null, mac);
                mReplyChannel.replyToMessage(msg, dstMsg);
            }
        }

        private void replyToMessage(Message msg, int what, String sValue) {
            if (msg.replyTo != null) {
                Message dstMsg = obtainMessage(msg);
                dstMsg.what = what;
                dstMsg.getData().putString(null, sValue);
                mReplyChannel.replyToMessage(msg, dstMsg);
            }
        }

        // keeps the caller's arg2 in the reply
        private Message obtainMessage(Message srcMsg) {
            Message msg = Message.obtain();
            msg.arg2 = srcMsg.arg2;
            return msg;
        }

        private String attachIgnoreAtEventString(String event) {
            return event + " ignore";
        }

        /**
         * Only meaningful as owner: it looks up the client's interface address in the leases
         * through the observer, and returns null as client or when any piece is missing.
         */
        private InetAddress getIpAddrOfClient(String deviceAddress) {
            InetAddress ipAddr = null;

            if (mGroupInfo.isGroupOwner()) {
                if (mPeerDevice == null) {
                    // When mPeerDevice is already set, its interface address is used and
                    // deviceAddress is not consulted.
                    mPeerDevice = mWfdsPeerList.getPeerDevice(deviceAddress);
                }

                if (mPeerDevice != null) {
                    if (mPeerDevice.wfdsInfo != null) {
                        if (mDhcpFileObserver != null) {
                            ipAddr = mDhcpFileObserver.getPeerIpAddress(
                                    mPeerDevice.wfdsInfo.mWfdsInterfaceAddress);
                        } else {
                            Log.e(TAG, "getIpAddrOfClient : mDhcpFileObserver is null");
                        }
                    } else {
                        Log.e(TAG, "getIpAddrOfClient : mPeerDevice.wfdsInfo is null");
                    }
                } else {
                    Log.e(TAG, "getIpAddrOfClient : mPeerDevice is null");
                }
            }

            return ipAddr;
        }

        /**
         * Root state: it answers any command no state took with failure code 0, serves the
         * channel, address and certification commands in every state, and tracks supplicant
         * connectivity. It returns HANDLED for everything and only logs messages it does not know.
         */
        class DefaultState extends State {

            @Override
            public void enter() {
                Log.d(TAG, "STATE : DefaultState - enter");
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 0);
                        break;
                    case WfdsManager.CMD_SERVICE_STATUS_CHANGE:
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, 0);
                        break;
                    case WfdsManager.CMD_SEEK_SERVICE:
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 0);
                        break;
                    case WfdsManager.CMD_CONNECT_SESSION:
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, 0);
                        break;
                    case WfdsManager.CMD_DISCONNECT_SESSION:
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, 0);
                        break;
                    case WfdsManager.CMD_CANCEL_CONNECT_SESSION:
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, 0);
                        break;
                    // Also sets the rescan period to 10 s whatever bEnable is, and broadcasts the
                    // mode change.
                    case WfdsManager.CMD_TEST_SET_CERTIFICATION_MODE:
                    {
                        boolean bEnable = msg.getData().getBoolean(null);
                        Log.d(TAG, "CMD_TEST_SET_CERTIFICATION_MODE [" + bEnable + "]");

                        mIsCertificationMode = bEnable;
                        mSessionController.setCertiMode(mIsCertificationMode);
                        mWFDS_RESCAN_INTERVAL_MS = 10000;
                        sendWfdsSetCertiModeBroadcast();
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                        break;
                    }
                    case WfdsManager.CMD_GET_DEVICE_ADDRESS:
                    {
                        // Failure is signaled by the all-ff address that getDeviceAddress returns
                        // for an unusable MAC.
                        String deviceAddress = getDeviceAddress();

                        if (deviceAddress == null || "ff:ff:ff:ff:ff:ff".equals(deviceAddress)) { // invalid address
                            replyToMessage(msg, WfdsManager.CMD_STR_LISTENER_FAILED, 0);
                        } else {
                            replyToMessage(msg, WfdsManager.CMD_STR_LISTENER_SUCCEEDED, deviceAddress);
                        }

                        break;
                    }
                    // The reply can be 185, meaning both 36 and 149 are available.
                    case WfdsManager.CMD_GET_LISTEN_CHANNEL: // get preferred scan channel
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, getPreferredScanChannel());
                        break;
                    // Sets the restriction directly; a 0 after a nonzero channel also moves the
                    // native channel as setScanOnlyChannel describes.
                    case WfdsManager.CMD_SET_LISTEN_CHANNEL:
                    {
                        int channel = msg.arg1;

                        setScanOnlyChannel(channel);

                        Log.d(TAG, "SET_LISTEN_CHANNEL : mScanOnlyOneChannel = " + getScanOnlyChannel());
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);

                        break;
                    }
                    // Replies the reconciled channel, which confirmScanOnlyChannel has also stored
                    // as the scan-only channel.
                    case WfdsManager.CMD_CONFIRM_LISTEN_CHANNEL:
                    {
                        int channel = msg.arg1;

                        int scanChannel = confirmScanOnlyChannel(channel);

                        Log.d(TAG, "CONFIRM_LISTEN_CHANNEL : requested Channel = " + scanChannel);
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, scanChannel);

                        break;
                    }
                    // WfdsDisabledState takes WFDS_ENABLE and WfdsEnabledState takes WFDS_DISABLE;
                    // in other cases they end here and are only logged.
                    case WFDS_DISABLE:
                    case WFDS_ENABLE:
                    {
                        Log.d(TAG, "DefaultState - WFDS_ENABLE(DISABLE)");
                        break;
                    }
                    // Restarts the monitor only if it had stopped, and resets the
                    // terminating-event count.
                    case WIFI_SUPPLICANT_CONNECTED:
                    {
                        Log.d(TAG, "DefaultState - WIFI_SUPPLICANT_CONNECTED");
                        if (!mWfdsMonitorConnected) {
                            setWfdsMonitor(true);
                            Log.d(TAG, "WiFi: Supplicant connection re-established");
                        }
                        mSuppDisconnectCount = 0;
                        break;
                    }
                    // Forces a stop even in scan-always mode, then tells the monitor the
                    // supplicant link is gone.
                    case WIFI_SUPPLICANT_DISCONNECTED:
                    {
                        Log.d(TAG, "DefaultState - WIFI_SUPPLICANT_DISCONNECTED");
                        setWfdsMonitor(false, true);
                        if (mWfdsMonitor != null) {
                            mWfdsMonitor.lostSupplicantConnection();
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_SUPPLICANT_TERMINATING:
                    {
                        if (mWfdsMonitorConnected) {
                            // Counted only while connected; on the sixth event since the last
                            // reset the monitor is force-stopped and the count restarts.
                            if (mSuppDisconnectCount++ >= SUPPLICANT_DISCONNECT_COUNT) {
                                setWfdsMonitor(false, true);
                                mSuppDisconnectCount = 0;
                                Log.d(TAG, "DefaultState - Received WFDS_SUPPLICANT_TERMINATING Event, "
                                        + "so close the sockets related with supplicant");
                            }
                        }
                        break;
                    }
                    default:
                    {
                        Log.w(TAG, "DefaultState - msg [" + msg.what + "] is not handled");
                        break;
                    }
                }

                return HANDLED;
            }

            @Override
            public void exit() {
            }
        }

        /**
         * Waits until P2P is enabled and the monitor reaches the supplicant; most commands fall to
         * DefaultState and fail with code 0.
         */
        class WfdsDisabledState extends State {

            /**
             * Drops all connection state, pauses scanning and clears the discovery map with the
             * scan-always flag, tells the session controller P2P is off and clears the peer list
             * with notification.
             */
            @Override
            public void enter() {
                Log.d(TAG, "STATE : WfdsDisabledState - enter");
                mGroupInfo = null;
                mP2pInfo = null;
                mPeerDevice = null;
                mPeerConfigEx = null;

                mSuppDisconnectCount = 0;

                if (mScanner != null) {
                    mScanner.pause();
                }

                if (mWfdsMonitor != null) {
                    mWfdsDiscoveryStore.clearDiscoveryMap(mWfdsMonitor.getScanAlwaysAvailable());
                } else {
                    mWfdsDiscoveryStore.clearDiscoveryMap(false);
                }

                if (mSessionController != null) {
                    mSessionController.sendMessage(SessionController.EVT_P2P_DISABLED);
                }

                if (mWfdsPeerList != null) {
                    mWfdsPeerList.clearAndNotifyPeerDevice();
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    // Advertise requests wait and are replayed after the next transition, e.g.
                    // into WfdsEnabledState.
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    {
                        Log.d(TAG, "WfdsDisabledState: CMD_ADVERTISE_SERVICE");
                        deferMessage(msg);

                        break;
                    }
                    // Removes every deferred advertise request, not just one, then falls to
                    // DefaultState, which only logs the cancel, so no reply is sent.
                    case WfdsManager.CMD_CANCEL_ADVERTISE:
                    {
                        Log.d(TAG, "WfdsDisabledState: CMD_CANCEL_ADVERTISE");
                        removeDeferredMessages(WfdsManager.CMD_ADVERTISE_SERVICE);
                        return NOT_HANDLED;
                    }
                    // Seeks are deferred only while Wi-Fi is still enabling; otherwise
                    // DefaultState replies failure 0.
                    case WfdsManager.CMD_SEEK_SERVICE:
                    {
                        Log.d(TAG, "WfdsDisabledState: CMD_SEEK_SERVICE");
                        if (mWifiManager != null
                                && mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                            Log.d(TAG, "WIFI_STATE_ENABLING: defer CMD_SEEK_SERVICE");
                            deferMessage(msg);
                            return HANDLED;
                        }
                        return NOT_HANDLED;
                    }
                    // Only starts the monitor; the state change waits for
                    // WFDS_SUPPLICANT_CONNECTED.
                    case WFDS_ENABLE:
                    {
                        Log.d(TAG, "Receive the WFDS_ENABLE Method");

                        setWfdsMonitor(true);
                        break;
                    }
                    // Follows the scan-always setting: monitoring starts when it is on and stops
                    // with a normal stop when it is off.
                    case WFDS_SCAN_ALWAYS_MODE_CHANGED:
                    {
                        if (mWfdsMonitor != null) {
                            setWfdsMonitor(mWfdsMonitor.getScanAlwaysAvailable());
                        }
                        break;
                    }
                    // Moves to WfdsEnabledState only when P2P is enabled; a supplicant connection
                    // while P2P is off stays here without marking the monitor connected.
                    case WfdsMonitor.WFDS_SUPPLICANT_CONNECTED:
                    {
                        Log.d(TAG, "Connected to the supplicant for wfds");
                        if (mWifiP2pEnabled) {
                            mWfdsNative.setWfdsEnabled(true);
                            if (mIsCertificationMode) {
                                mWfdsNative.setCertiMode(true);
                            }
                            mWfdsMonitorConnected = true;
                            transitionTo(mWfdsEnabledState);
                        }
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            @Override
            public void exit() {
            }
        }

        /**
         * Ready and idle, and parent of all connection states: it handles discovery commands, peer
         * found and lost events and incoming provision events, and sends connect requests into
         * ProvisionState.
         */
        class WfdsEnabledState extends State {

            /**
             * Every transition into this state, including one from a child or from itself after a
             * failure, runs this and resets the flags, PIN and alarms.
             */
            @Override
            public void enter() {
                mPdDeferred  = false;
                mDisplayPin = 0;

                resetWfdsTimer();

                if (mThisDeviceAddress == null) {
                    mThisDeviceAddress = mWfdsNative.getP2pMacAddress();
                }

                mWfdsNative.clearPdInformation(); // clear last pd information

                // Capabilities are read only while still unknown; scanning resumes only when
                // discovery entries exist.
                selectPreferredScanChannel();
                checkDiscoveryAndExcute();

                // Unblocks native finds blocked by a connect attempt or an incoming request.
                mWfdsNative.p2pFindBlock(false);

                Log.d(TAG, "STATE : WfdsEnabledState - enter: this device mac " + mThisDeviceAddress);
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WFDS_SCAN_ALWAYS_MODE_CHANGED:
                    {
                        Log.d(TAG, "Do not process WFDS_SCAN_ALWAYS_MODE_CHANGES event in WfdsEnabledState");
                        break;
                    }
                    // In scan-always mode the monitor keeps running after the normal stop, so the
                    // find is stopped explicitly first.
                    case WFDS_DISABLE:
                    {
                        Log.d(TAG, "WfdsEnabledState: Receive the WFDS_DISABLE message");
                        if (mWfdsMonitor != null && mWfdsMonitor.getScanAlwaysAvailable()) {
                            mWfdsNative.p2pStopFind(false);
                        }
                        setWfdsMonitor(false);

                        transitionTo(mWfdsDisabledState);
                        break;
                    }
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    {
                        Log.d(TAG, "Receive the ADVERTISE_SERVICE Method");
                        // Request parcelables are read under a null key, with the class loader set
                        // so the Parcelable class can be found.
                        msg.getData().setClassLoader(
                                WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod advertiseMethod =
                                (WfdsDiscoveryMethod)msg.getData().getParcelable(null);

                        enableAdvertiseService(msg, advertiseMethod, false);
                        break;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE:
                    {
                        Log.d(TAG, "WfdsEnabledState - Receive the SEEK_SERVICE Method");
                        msg.getData().setClassLoader(
                                WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod seekMethod =
                                (WfdsDiscoveryMethod)msg.getData().getParcelable(null);

                        enableSeekService(msg, seekMethod, false);
                        break;
                    }
                    case WfdsManager.CMD_CANCEL_ADVERTISE:
                    {
                        // arg1 carries the id the client got in the advertise reply.
                        int advertiseId = msg.arg1;
                        cancelAdvertiseService(msg, advertiseId);
                        break;
                    }
                    case WfdsManager.CMD_CANCEL_SEEK_SERVICE:
                    {
                        Log.d(TAG, "Receive the CANCEL_SEEK_SERVICE");
                        int seekId = msg.arg1;
                        cancelSeekService(msg, seekId);

                        break;
                    }
                    case WfdsManager.CMD_SERVICE_STATUS_CHANGE:
                    {
                        Log.d(TAG, "Receive the SERVICE_STATUS_CHANGE");
                        // The store entry is picked by arg1 and the new status comes from the
                        // parceled method.
                        int advertiseId = msg.arg1;
                        msg.getData().setClassLoader(
                                WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod advertiseMethod =
                               (WfdsDiscoveryMethod)msg.getData().getParcelable(null);

                        changeServiceStatus(msg, advertiseId, advertiseMethod, getScanOnlyChannel());
                        break;
                    }
                    case WfdsManager.CMD_TEST_SET_CONNECT_CAPA:
                    {
                        int connectCapa = msg.arg1;
                        setConnectCapa(msg, connectCapa);
                        break;
                    }
                    case WfdsManager.CMD_TEST_GET_CONNECT_CAPA:
                    {
                        getConnectCapa(msg);
                        break;
                    }
                    case WfdsManager.CMD_TEST_SET_WSC_CONFIG_METHOD:
                    {
                        int configMethod = msg.arg1;
                        setConfigMethod(msg, configMethod);
                        break;
                    }
                    // Native finds are blocked before provisioning; WfdsEnabledState.enter
                    // unblocks them once an attempt ends with a transition back here.
                    case WfdsManager.CMD_CONNECT_SESSION:
                    {
                        Log.d(TAG, "Received the CONNECT_SESSION cmd");
                        mWfdsNative.p2pFindBlock(true);

                        msg.getData().setClassLoader(
                                WfdsPdMethod.class.getClassLoader());
                        WfdsPdMethod connectMethod =
                                (WfdsPdMethod)msg.getData().getParcelable(null);

                        if (!connectSession(msg, connectMethod, false)) {
                            replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, 2);
                        } else {
                            transitionTo(mProvisionState);
                        }
                        break;
                    }
                    // Replies the last display PIN, or a fixed default when none was parsed, and
                    // closes the show-PIN dialog.
                    case WfdsManager.CMD_TEST_GET_DISPLAY_PIN:
                    {
                        Log.d(TAG, "GET_DISPLAY_PIN");
                        if (mDisplayPin == 0) {
                            replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, 12345670);
                        } else {
                            replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, mDisplayPin);
                        }
                        mWfdsDialog.dismissShowPinDialog();

                        break;
                    }
                    // Forms an autonomous group on the channel in arg1; the latest session is
                    // dropped first and a create-group broadcast goes out before the native call.
                    case WfdsManager.CMD_TEST_CREATE_GROUP:
                    {
                        int group_channel = msg.arg1;
                        String ssid = msg.getData().getString("ssid");

                        Log.d(TAG, "CREATE_GROUP: Operating channel " + group_channel + ", ssid " + ssid);

                        mLatestAspSession = null;
                        sendWfdsCreatGroupBroadcast();

                        // The SSID is sent as lowercase hex of its UTF-8 bytes, so "ab" becomes
                        // 6162.
                        String hexSsid = toHex(ssid.getBytes(StandardCharsets.UTF_8));

                        if(mWfdsNative.wfdsGroupAdd(group_channel, hexSsid)) {
                            Log.d(TAG, "Autonomous Group is created");
                            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                            transitionTo(mAutonomousGoState);
                        } else {
                            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, 2);
                        }
                        break;
                    }
                    // Sleeps 5 s on the state machine thread, then sets channel 8 and starts the
                    // listen loop below.
                    case WFDS_CONTINUALLY_SCAN_EVENT: // for IOT
                    {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Interrupted Exception : " + e);
                        }

                        mWfdsNative.p2pSetChannel(8);
                        mWfdsStateMachine.sendMessage(WFDS_START_LISTEN);
                        break;
                    }
                    // Each message listens for 5 s and queues the next one 5 s later, so listening
                    // repeats back to back.
                    case WFDS_START_LISTEN: // for IOT
                    {
                        int listenTime = 5000;
                        mWfdsNative.p2pListen(listenTime);
                        mWfdsStateMachine.sendMessageDelayed(obtainMessage(WFDS_START_LISTEN), listenTime);
                        break;
                    }
                    case WfdsManager.CMD_TEST_SET_LISTEN_CHANNEL:
                    {
                        Log.d(TAG, "WfdsEnabledState: CMD_TEST_SET_LISTEN_CHANNEL to " + msg.arg1);
                        setListenChannelForTest(msg, msg.arg1);
                        break;
                    }
                    // Pushes the mode to native here and returns NOT_HANDLED so DefaultState also
                    // records it and replies.
                    case WfdsManager.CMD_TEST_SET_CERTIFICATION_MODE: // also handled in DefaultState
                    {
                        boolean bEnable = msg.getData().getBoolean(null);
                        Log.d(TAG, "WfdsEnabledState: CMD_TEST_SET_CERTIFICATION_MODE [" + bEnable + "]");

                        mWfdsNative.setCertiMode(bEnable);
                        return NOT_HANDLED;
                    }
                    // A group that formed while idle here was not started by a WFDS connect, so
                    // scanning stops and the machine waits in WifiP2pConnectedState until it ends.
                    case WFDS_PEER_CONNECT_COMPLETED:
                    {
                        Log.d(TAG, "It is not a connection between Wfds devices");
                        mWfdsNative.p2pFindBlock(false);
                        mWfdsNative.p2pStopFind(false);

                        if (mScanner != null) {
                            mScanner.pause();
                        }

                        transitionTo(mWifiP2pConnectedState);
                        break;
                    }
                    // Clears native provision info and re-enters this state so enter resets alarms
                    // and flags.
                    case WFDS_CONNECTION_FAILED:
                    {
                        int failureReason = msg.arg1;
                        Log.d(TAG, "Connection Failed: " + failureReason);

                        String peerAddr = mWfdsNative.clearPdInformation();
                        if (peerAddr != null) {
                            Log.d(TAG, "Connection failed with " + peerAddr);
                        }
                        mWfdsNative.p2pFindBlock(false);

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    // Ignored while idle; P2pConnectingState defers the DHCP event instead.
                    case WFDS_DHCP_FILE_MODIFIED:
                    case WfdsMonitor.WFDS_GROUP_STARTED_EVENT:
                    {
                        break;
                    }
                    // A supplicant reconnection while enabled switches WFDS on again in native and
                    // reads the device MAC if still unknown, without a state change.
                    case WfdsMonitor.WFDS_SUPPLICANT_CONNECTED:
                    {
                        Log.d(TAG, "Received the Event that WfdsMonitor is connected to supplicant");
                        mWfdsNative.setWfdsEnabled(true);
                        if (mIsCertificationMode) {
                            mWfdsNative.setCertiMode(true);
                        }
                        mWfdsMonitorConnected = true;
                        if (mThisDeviceAddress == null) {
                            mThisDeviceAddress = mWfdsNative.getP2pMacAddress();
                            Log.d(TAG, "this device mac " + mThisDeviceAddress);
                        }
                        break;
                    }
                    // A found WFDS peer is added to the peer list, broadcast and reported to
                    // listeners as search result type 1.
                    case WfdsMonitor.WFDS_DEVICE_FOUND_EVENT:
                    {
                        WfdsDevice device = (WfdsDevice)msg.obj;
                        if (device != null && device.deviceAddress != null) {
                            Log.d(TAG, "WFDS device is found " + "[" + device.deviceAddress + "]");
                            mWfdsPeerList.addPeerDevice(device);

                            sendWfdsPeersChangedBroadcast(device);
                            mWfdsEvent.notifySearchResultToService(1, device);
                        }

                        break;
                    }
                    // Incoming service request: finds are blocked and the request is passed to the
                    // application; the state stays until a provision event arrives.
                    case WfdsMonitor.WFDS_PROV_DISC_REQ_EVENT: // provision discovery request for a service
                    {
                        WfdsDevice device = (WfdsDevice)msg.obj;
                        mWfdsNative.p2pFindBlock(true);
                        procWfdsDevice(device);
                        break;
                    }
                    // Reported once per connectSession, since the flag is reset there.
                    case WfdsMonitor.WFDS_PROV_DISC_REQ_SENT_EVENT:
                    {
                        if (!mSentServiceRequestSentEvent) {
                            sendConnectStatus(mLatestAspSession, 1);
                            mSentServiceRequestSentEvent = true;
                        } else {
                            Log.d(TAG, "WFDS_PROV_DISC_REQ_SENT_EVENT is already sent");
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
                    {
                        handleProvDiscFailure(msg);
                        break;
                    }
                    // processProvDiscDefaultPin sets mAutonomousGroup, which picks the next state;
                    // the autonomous path sets the 30 s alarm here, while P2pConnectingState sets
                    // its own on entry.
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
                    {
                        String defPinEvent = (String) msg.obj;
                        processProvDiscDefaultPin(defPinEvent);

                        if (mAutonomousGroup) {
                            setConnectionTimeout();
                            transitionTo(mAutonomousGoState);
                        } else {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    // The state changes only if the show-PIN dialog opens.
                    case WfdsMonitor.WFDS_PROV_DISC_DISPLAY_EVENT:
                    {
                        boolean needShowDialog = true;
                        String displayEvent = (String) msg.obj;
                        removeProvisionReceivedTimeout();

                        if (processProvDiscDisplay(displayEvent, needShowDialog)) {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    // With mPeerDevice null no broadcast is sent, but the state still changes.
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
                    {
                        sendWfdsPersistentResultBroadcast(mPeerDevice);
                        transitionTo(mP2pConnectingState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PERSISTENT_UNKNOWN_EVENT:
                    {
                        String foundEvent = (String) msg.obj;
                        processPersistentUnknown(foundEvent);

                        break;
                    }
                    // A peer deferred toward this device: it is looked up in WFDS peers, then in
                    // plain P2P peers, and a dialog asks the user, accept or reject for DEFAULT
                    // and a PIN for KEYPAD. The state changes only if a dialog opened, and other
                    // setups do nothing.
                    case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT:
                    {
                        mPeerConfigEx = (WifiP2pConfigEx)msg.obj;
                        Log.d(TAG, "Advertiser: DEFER_EVENT: " + mPeerConfigEx.toString());

                        mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                        if (mPeerDevice == null) {
                            mPeerDevice = mWfdsPeerList.getP2pPeerDevice(mPeerConfigEx.deviceAddress);
                        }
                        if (mPeerConfigEx.wps.setup == WpsInfoConstant.DEFAULT) {
                            if (mWfdsDialog.showProvDeferUserInputDialog(mPeerConfigEx.deviceAddress)) {
                                transitionTo(mProvisionDeferredState);
                            }
                        } else if (mPeerConfigEx.wps.setup == WpsInfo.KEYPAD) {
                            // show enter pin dialog
                            if (mWfdsDialog.showProvDiscEnterPinDialog(
                                            mPeerConfigEx.deviceAddress, mPeerConfigEx.wps)) {
                                transitionTo(mProvisionDeferredState);
                            }
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT:
                    {
                        processP2pGroupFormationFailure();
                        break;
                    }
                    // The event is split on spaces: the second token is the interface address and
                    // the third, with "p2p_dev_addr=" removed, the device address. The interface
                    // address is stored only when that device is mPeerDevice.
                    case WfdsMonitor.WFDS_GET_INTERFACE_ADDRESS_EVENT:
                    {
                        String[] token = ((String)msg.obj).split(" ");
                        if (token.length >= 3) {
                            // In certification mode a minimal WfdsDevice is built from the peer
                            // config when none exists, and without a config the event is dropped.
                            token[2] = token[2].replace("p2p_dev_addr=", "");

                            if (mIsCertificationMode) {
                                if (mPeerConfigEx == null) {
                                    Log.d(TAG, "WFDS: Get Interface Address fail : mPeerConfigEx null");
                                    break;
                                } else {
                                    if (mPeerDevice == null) {
                                        mPeerDevice = new WfdsDevice();
                                        mPeerDevice.deviceAddress = mPeerConfigEx.deviceAddress;
                                    }
                                }
                            }

                            if (mPeerDevice != null) {
                                if (mPeerDevice.deviceAddress.equals(token[2])) {
                                    if (mPeerDevice.wfdsInfo == null) {
                                        mPeerDevice.wfdsInfo = new WfdsInfo();
                                    }
                                    mPeerDevice.wfdsInfo.mWfdsInterfaceAddress = token[1];
                                }
                            } else {
                                Log.e(TAG, "WFDS_GET_INTERFACE_ADDRESS_EVENT: mPeerDevice is null");
                            }
                        }
                        break;
                    }
                    // Only peers in the peer list are removed, reported with service status 2 and
                    // broadcast as lost.
                    case WfdsMonitor.WFDS_DEVICE_LOST_EVENT:
                    {
                        if ((String)msg.obj != null) {
                            String wfdsDeviceAddress = (String)msg.obj;
                            Log.d(TAG, "WFDS device is lost " + "[" + wfdsDeviceAddress + "]");
                            WfdsDevice lostDevice = mWfdsPeerList.getPeerDevice(wfdsDeviceAddress);
                            if (lostDevice != null) {
                                procLostWfdsDevice(lostDevice);
                                sendWfdsPeerLostBroadcast(wfdsDeviceAddress);
                            }
                        }

                        break;
                    }
                    // The WFDS entry is swapped for a plain P2P entry of the same device, so the
                    // peer stays listed without service info.
                    case WfdsMonitor.WFDS_DEVICE_INFO_LOST_EVENT:
                    {
                        if ((String)msg.obj != null) {
                            String wfdsDeviceAddress = (String)msg.obj;
                            Log.d(TAG, "WFDS device INFO is lost " + "[" + wfdsDeviceAddress + "]");
                            WfdsDevice lostInfoDevice = mWfdsPeerList.getPeerDevice(wfdsDeviceAddress);
                            if (lostInfoDevice != null) {
                                procLostWfdsDevice(lostInfoDevice);
                                WfdsDevice p2pDevice = new WfdsDevice(lostInfoDevice.getWifiP2pDevice());
                                mWfdsPeerList.addPeerDevice(p2pDevice);

                                sendWfdsPeerInfoLostBroadcast(p2pDevice);
                            }
                        }
                        break;
                    }
                    // Removes the peer without a lost broadcast.
                    case WfdsMonitor.P2P_DEVICE_LOST_EVENT:
                    {
                        if ((String)msg.obj != null) {
                            String wfdsDeviceAddress = (String)msg.obj;
                            Log.d(TAG, "P2P device is lost " + "[" + wfdsDeviceAddress + "]");
                            WfdsDevice lostDevice = mWfdsPeerList.getPeerDevice(wfdsDeviceAddress);
                            if (lostDevice != null) {
                                procLostWfdsDevice(lostDevice);
                            }
                        }
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            /**
             * Captures an incoming request as the latest session, built from the peer address and
             * the session mac, ids and info in its WFDS info, sets the peer config address, then
             * notifies the application; a null device or info is only logged.
             */
            private void procWfdsDevice(WfdsDevice dev) {
                if (dev == null) {
                    Log.e(TAG, "processProvDiscReq : dev is NULL");
                } else if (dev.wfdsInfo == null) {
                    Log.e(TAG, "processProvDiscReq : wfdsInfo is NULL");
                } else {
                    if (mScanner != null) {
                        mScanner.pause();
                    }

                    mLatestAspSession = new AspSession(dev.deviceAddress,
                                                       dev.wfdsInfo.mWfdsSessionMac,
                                                       dev.wfdsInfo.mWfdsSessionId,
                                                       dev.wfdsInfo.mWfdsAdvertiseId,
                                                       dev.wfdsInfo.mWfdsSessionInfo);
                    mPeerDevice = dev;
                    if (mPeerConfigEx == null) {
                        mPeerConfigEx = new WifiP2pConfigEx();
                    }
                    mPeerConfigEx.deviceAddress = dev.deviceAddress;

                    // notify into application
                    mWfdsEvent.notifyConnectSessionRequestToService(dev);
                }
            }

            /**
             * Removes the peer and, for WFDS peers, reports it through the search-result path with
             * service status 2.
             */
            private void procLostWfdsDevice(WfdsDevice lostDevice) {
                if (lostDevice != null) {
                    mWfdsPeerList.removePeerDevice(lostDevice);
                    if (lostDevice.wfdsInfo != null) {
                        lostDevice.wfdsInfo.mWfdsServiceStatus = 2;
                        mWfdsEvent.notifySearchResultToService(1, lostDevice); // device updated event
                    }
                }
            }

            @Override
            public void exit() {
            }

            /**
             * Two lowercase digits per byte; & 0xff keeps bytes above 0x7f positive, so 0xe9
             * prints as e9.
             */
            private String toHex(byte[] ba) {
                StringBuilder hex = new StringBuilder(ba.length * 2);
                for (byte b : ba) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            }
        }

        /**
         * Parses a space-separated event of exactly three tokens and keeps the text after "=" in
         * the second and third, so "EVT p=aa:bb r=11" gives peerAddr "aa:bb" and reason 11.
         */
        private class WfdsProvDiscFailData {
            String peerAddr = null;
            int reason = -1;

            public WfdsProvDiscFailData(String fail) {
                if (fail != null) {
                    String[] strTokens = fail.split(" ");
                    if (strTokens.length == 3) {
                        // A token without "=" is taken whole, since indexOf returns -1; any other
                        // shape or a non-numeric reason keeps reason -1.
                        peerAddr = strTokens[1].substring(strTokens[1].indexOf("=") + 1);
                        String reasonStr = strTokens[2].substring(strTokens[2].indexOf("=") + 1);
                        try {
                            reason = Integer.parseInt(reasonStr);
                        } catch (NumberFormatException e) {
                            Log.e(TAG, "NumberFormatException: " + e);
                        }
                    }
                }
            }
        }

        /**
         * Entered when a group forms that WFDS did not set up. Discovery requests are deferred
         * while the group is removed, and WIFI_P2P_DISCONNECTED returns to WfdsEnabledState, where
         * they replay.
         */
        class WifiP2pConnectedState extends State {

            @Override
            public void enter() {
                Log.d(TAG, "STATE : WifiP2pConnectedState - enter");
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    {
                        Log.d(TAG, "WifiP2pConnectedState : CMD_ADVERTISE_SERVICE");
                        procWfdsSvcReq(msg);
                        break;
                    }
                    // Drops every deferred advertise request and lets WfdsEnabledState handle the
                    // cancel itself.
                    case WfdsManager.CMD_CANCEL_ADVERTISE:
                    {
                        Log.d(TAG, "WifiP2pConnectedState : CMD_CANCEL_ADVERTISE");
                        removeDeferredMessages(WfdsManager.CMD_ADVERTISE_SERVICE);
                        return NOT_HANDLED;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE:
                    {
                        Log.d(TAG, "WifiP2pConnectedState : CMD_SEEK_SERVICE");
                        procWfdsSvcReq(msg);
                        break;
                    }
                    case WIFI_P2P_DISCONNECTED:
                    {
                        Log.d(TAG, "WifiP2pConnectedState : WIFI_P2P_DISCONNECTED");
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            /**
             * The request waits until the next transition; removeGroup is called for every
             * deferred request.
             */
            private void procWfdsSvcReq(Message msg) {
                // defer the request and remove the p2p group
                deferMessage(msg);
                removeGroup();
            }

            @Override
            public void exit() {
            }
        }

        /**
         * Provisioning after an outgoing connectSession: it checks that the platform knows the
         * peer, requests the connection and waits for provision responses, each leading to
         * connecting, deferral or failure. New discovery and connect commands are refused with
         * code 5.
         */
        class ProvisionState extends State {

            /**
             * Resets the retry count; missing peer, config, session or info returns to idle at
             * once, otherwise the peer check starts and the 10 s response alarm is set.
             */
            @Override
            public void enter() {
                Log.d(TAG, "STATE : ProvisionState - enter");
                mRetryConnectionCnt = 0;

                if (!checkInfoForConnection()) {
                    transitionTo(mWfdsEnabledState);
                } else {
                    checkDeviceIfP2pServiceKnow();
                    setProvisionReceivedTimeout();
                }

            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_SEEK_SERVICE:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, 5);
                        break;
                    }
                    case WFDS_PD_RECEIVED_TIMEOUT:
                    case WFDS_PD_DEFERRED_TIMEOUT:
                    {
                        Log.d(TAG, "WFDS_PD_DEFERRED/RECEIVED_TIMEOUT");
                        handleProvDiscTimeout();

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    // A rejected platform connect reports status 7 and returns to idle.
                    case WFDS_CONNECTION_FAILED:
                    {
                        Log.d(TAG, "The connection request is ignored from WifiP2pService");
                        if (mLatestAspSession != null) {
                            sendConnectStatus(mLatestAspSession, 7);
                        }
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WFDS_P2P_KNOWN_DEVICE:
                    {
                        if (!checkInfoForConnection()) {
                            transitionTo(mWfdsEnabledState);
                            break;
                        }

                        Log.d(TAG, "ProvisionState: WifiP2pService also know the peer device");

                        // send the request connect command with peer address (MAC address)
                        int connectionCapa = 1;
                        // Capability 4 when the peer asked for role 1, else 1.
                        if (mPeerDevice.wfdsInfo.mWfdsRequestRole == 1) {
                            connectionCapa = 4;
                        }

                        // If the native request fails nothing more happens here, and the 10 s
                        // response alarm ends the attempt.
                        requestP2pConnection(mPeerConfigEx, mPeerDevice.deviceAddress,
                                mPeerDevice.wfdsInfo.mWfdsAdvertiseId,
                                mLatestAspSession.session_id,
                                mPeerDevice.wfdsInfo.mWfdsSessionInfo, connectionCapa);
                        break;
                    }
                    // Retries the peer check after a 100 ms sleep on the machine thread; the fifth
                    // unknown answer, or missing connection info, reports status 7 and returns to
                    // idle.
                    case WFDS_P2P_UNKNOWN_DEVICE:
                    {
                        if (!checkInfoForConnection()
                                || (mRetryConnectionCnt++ > 3)) {
                            Log.d(TAG, "ProvisionState: WifiP2pService don't know the peer device or "
                                    + "Connection information is removed");
                            mRetryConnectionCnt = 0;
                            sendConnectStatus(mLatestAspSession, 7);
                            transitionTo(mWfdsEnabledState);
                            break;
                        }

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Interrupted Exception : " + e);
                        }

                        checkDeviceIfP2pServiceKnow();
                        break;
                    }
                    // The session in the request is only logged; the latest session is the one
                    // cancelled. Native hears about the timeout only when this device is the
                    // session_mac side; then provision info is cleared and status 9 reported.
                    case WfdsManager.CMD_CANCEL_CONNECT_SESSION:
                    {
                        msg.getData().setClassLoader(
                                AspSession.class.getClassLoader());
                        AspSession session = (AspSession)msg.getData().getParcelable(null);
                        Log.d(TAG, "Received CMD_CANCEL_CONNECT_SESSION: "
                                + session.session_mac + " / " + session.session_id);
                        if (mLatestAspSession != null
                                && mPeerConfigEx != null && mPeerConfigEx.deviceAddress != null) {
                            removeProvisionReceivedTimeout();
                            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);

                            if (mLatestAspSession.session_mac.equals(mThisDeviceAddress)) {
                                mWfdsNative.provisionTimeoutOccurred(mPeerConfigEx.deviceAddress);
                            }

                            mPdDeferred = false;
                            mWfdsNative.clearPdInformation();
                            mWfdsNative.p2pFlush();
                            sendConnectStatus(mLatestAspSession, 9);
                            transitionTo(mWfdsEnabledState);
                        } else {
                            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED, 2);
                        }

                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PBC_REQ_EVENT: // provision discovery request from peer
                    {
                        Log.d(TAG, "Received the WFDS Provision Discovery Request from peer");
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PBC_RESP_EVENT: // provision discovery response from peer
                    {
                        String resPdEvent = (String) msg.obj;
                        if (resPdEvent != null) {
                            WifiP2pProvDiscEventEx provDisc = new WifiP2pProvDiscEventEx(resPdEvent);
                            WifiP2pDevice device = provDisc.device;

                            Log.d(TAG, "Received the WFDS Provision Discovery Response from peer");

                            // Only a response from the peer being provisioned counts; others are
                            // ignored and the response alarm keeps running.
                            if (device.deviceAddress.equals(mPeerDevice.deviceAddress)) {
                                // Send the broadcast to other applications
                                sendWfdsProvisionDiscoveryChangedBroadcast(resPdEvent);
                                transitionTo(mP2pConnectingState);
                            }
                        }
                        break;
                    }
                    // The peer wants a PIN entered here: the response alarm is dropped, and if the
                    // config is KEYPAD for that peer and the dialog opens, the event is kept, the
                    // device listens 12 s and moves to ProvisionDeferredState, whose entry sets
                    // the 120 s alarm.
                    case WfdsMonitor.WFDS_PROV_DISC_KEYPAD_EVENT:
                    {
                        String keypadEvent = (String) msg.obj;
                        WifiP2pProvDiscEventEx provDisc = new WifiP2pProvDiscEventEx(keypadEvent);
                        removeProvisionReceivedTimeout();

                        Log.d(TAG, "Process the WFDS_PROV_DISC_KEYPAD_EVENT");

                        if ((mPeerConfigEx != null)
                                && (mPeerConfigEx.wps.setup == WpsInfo.KEYPAD)
                                && (mPeerConfigEx.deviceAddress.equals(provDisc.device.deviceAddress))) {
                            // show enter pin dialog
                            if (mWfdsDialog.showProvDiscEnterPinDialog(mPeerConfigEx.deviceAddress,
                                    mPeerConfigEx.wps)) {
                                mKeypadEventString = keypadEvent;
                                mWfdsNative.p2pListen(LISTEN_TIMEOUT);
                                transitionTo(mProvisionDeferredState);
                            }
                        }
                        break;
                    }
                    // The peer shows a PIN: no dialog is needed here, and the state moves on
                    // whatever processProvDiscDisplay returns.
                    case WfdsMonitor.WFDS_PROV_DISC_DISPLAY_EVENT:
                    {
                        String pdDisplayEvent = (String)  msg.obj;
                        removeProvisionDeferredTimeout();

                        boolean needShowDialog = false;
                        processProvDiscDisplay(pdDisplayEvent, needShowDialog);
                        transitionTo(mP2pConnectingState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
                    {
                        removeProvisionReceivedTimeout();
                        processProvDiscDefaultPin((String) msg.obj);

                        if (mAutonomousGroup) {
                            setConnectionTimeout();
                            transitionTo(mAutonomousGoState);
                        } else {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
                    {
                        String deviceAddress = (String) msg.obj;
                        if (mPeerConfigEx == null) {
                            mPeerConfigEx = new WifiP2pConfigEx();
                            mPeerConfigEx.deviceAddress = deviceAddress;
                        }

                        // Clears whichever alarm is running: the deferred one after a deferral,
                        // otherwise the response one.
                        if (mPdDeferred) {
                            removeProvisionDeferredTimeout();
                        } else {
                            removeProvisionReceivedTimeout();
                        }
                        sendWfdsPersistentResultBroadcast(mPeerDevice);
                        transitionTo(mP2pConnectingState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
                    {
                        handleProvDiscFailure(msg);
                        transitionTo(mWfdsEnabledState);

                        break;
                    }
                    // The peer deferred: the 10 s response alarm is swapped for the 120 s deferred
                    // one. A DISPLAY config stores and shows the peer's PIN, other setups report
                    // status 2, and events for another peer are ignored.
                    case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT:
                    {
                        WifiP2pConfigEx config = (WifiP2pConfigEx)msg.obj;
                        Log.d(TAG, "Seeker: DEFER_EVENT: " + config.toString());

                        if ((config != null)
                                && (mPeerConfigEx != null)
                                && (mPeerConfigEx.deviceAddress.equals(config.deviceAddress))) {
                            mPdDeferred = true;

                            removeProvisionReceivedTimeout();
                            setProvisionDeferredTimeout();

                            if (config.wps.setup == WpsInfo.DISPLAY) {
                                mPeerConfigEx.wps.setup = WpsInfo.DISPLAY;
                                mPeerConfigEx.wps.pin = config.pin;
                                try {
                                    mDisplayPin = Integer.parseInt(config.pin);
                                    Log.d(TAG, "Display Pin Number is set");
                                } catch (NumberFormatException e) {
                                    Log.d(TAG, "NumberFormatException: " + e);
                                    mDisplayPin = 0;
                                }

                                mWfdsDialog.showProvDiscShowPinDialog(mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.pin);
                            } else {
                                // notify peer defer
                                sendConnectStatus(mLatestAspSession, 2);
                            }
                        }
                        break;
                    }
                    // The peer accepted after a deferral: the deferred alarm is cancelled, status
                    // 3 reported and dialogs closed, and the state stays until a provision result
                    // arrives.
                    case WfdsMonitor.WFDS_PROV_DISC_ACCEPT_EVENT:
                    {
                        String address = (String) msg.obj;
                        Log.d(TAG, "Received WFDS_PROV_DISC_ACCEPT_EVENT: " + address);
                        removeProvisionDeferredTimeout();
                        sendConnectStatus(mLatestAspSession, 3);
                        dismissAllDialog();
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            /**
             * Clears the deferral flag on any exit so the next attempt starts without it.
             */
            @Override
            public void exit() {
                if (mPdDeferred) {
                    mPdDeferred = false;
                }
            }

            /**
             * All four pieces are needed by the connect request sent on WFDS_P2P_KNOWN_DEVICE.
             */
            private boolean checkInfoForConnection() {
                return (mPeerDevice != null && mPeerConfigEx != null
                        && mLatestAspSession != null && mPeerDevice.wfdsInfo != null);
            }
        }

        /**
         * Waits up to 120 s for the local user to accept or reject a deferred request, through the
         * dialogs or CMD_CONFIRM_SESSION, or for the peer's provision result.
         */
        class ProvisionDeferredState extends State {

            @Override
            public void enter() {
                Log.d(TAG, "STATE : ProvisionDeferredState - enter");

                // Setting it again restarts the 120 s countdown, since the same PendingIntent
                // replaces any earlier alarm.
                setProvisionDeferredTimeout();
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_SEEK_SERVICE:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT:
                    {
                        Log.d(TAG, "ProvisionDeferredState - P2P Group Removed..");
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    // A second deferral is ignored; the first one brought the machine here.
                    case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT:
                    {
                        Log.d(TAG, "Invaild Event (WFDS_PROV_DISC_DEFER_EVENT)");
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
                    {
                        removeProvisionReceivedTimeout();
                        processProvDiscDefaultPin((String)msg.obj);

                        if (mAutonomousGroup) {
                            setConnectionTimeout();
                            transitionTo(mAutonomousGoState);
                        } else {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    // With a PIN already entered for that keypad peer it authenticates, broadcasts
                    // the event with the PIN appended and connects; without a stored PIN nothing
                    // happens.
                    case WfdsMonitor.WFDS_PROV_DISC_KEYPAD_EVENT:
                    {
                        String keypadRescEvent = (String) msg.obj;
                        WifiP2pProvDiscEventEx provDisc
                                = new WifiP2pProvDiscEventEx(keypadRescEvent);
                        removeProvisionReceivedTimeout();

                        if ((mPeerConfigEx != null) // Advertiser
                                && (mPeerConfigEx.wps.setup == WpsInfo.KEYPAD)
                                && (mPeerConfigEx.deviceAddress.equals(provDisc.device.deviceAddress))
                                && (mPeerConfigEx.wps.pin != null)) {
                            mWfdsNative.deviceAuth(mPeerConfigEx);
                            String eventStr = keypadRescEvent + " " + mPeerConfigEx.wps.pin;

                            Log.d(TAG, "KEYPAD Event: " + keypadRescEvent);
                            sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    // Persistent result: clears the response alarm, broadcasts the peer and
                    // connects.
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
                    {
                        removeProvisionReceivedTimeout();
                        sendWfdsPersistentResultBroadcast(mPeerDevice);
                        transitionTo(mP2pConnectingState);
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
                    {
                        handleProvDiscFailure(msg);
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WFDS_PD_DEFERRED_TIMEOUT:
                    case WFDS_PD_RECEIVED_TIMEOUT:
                    {
                        Log.d(TAG, "WFDS_PD_DEFERRED/RECEIVED_TIMEOUT");
                        handleProvDiscTimeout();
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    // Accepts "true", "true <pin>" or "false"; with two tokens, e.g. "true 1234",
                    // the second becomes the WPS PIN. The answer is posted again as the dialog's
                    // accept or reject message, so both sources share one path.
                    case WfdsManager.CMD_CONFIRM_SESSION:
                    {
                        String msgStr = msg.getData().getString("confirmMsg");

                        Log.d(TAG, "CMD_CONFIRM_SESSION received");

                        if (msgStr.startsWith("true")) {
                            String[] strTokens = msgStr.split(" ");
                            // A PIN with no peer config drops the whole confirmation.
                            if (strTokens.length == 2) {
                                if (mPeerConfigEx == null) {
                                    break;
                                }
                                mPeerConfigEx.wps.pin = strTokens[1];
                            }
                            sendMessage(WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT);
                        } else if (msgStr.startsWith("false")) {
                            sendMessage(WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT);
                        } else {
                            Log.d(TAG, "Invaild confirm message");
                        }

                        break;
                    }
                    case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT:
                    {
                        Log.d(TAG, "Provision Discovery: user reject");
                        procPeerConnUserReject();
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    // Only the KEYPAD path with a pending keypad event moves on here; other
                    // accepts wait for the peer's next provision event.
                    case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT:
                    {
                        Log.d(TAG, "Provision Discovery: user accept");
                        if (procPeerConnUserAccept(msg)) {
                            transitionTo(mP2pConnectingState);
                        }
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            @Override
            public void exit() {
            }

        }

        /**
         * Waits for the platform group to form after provisioning, bounded by the 30 s connection
         * alarm, and holds a session controller wake lock for the whole stay.
         */
        class P2pConnectingState extends State {

            @Override
            public void enter() {
                Log.d(TAG, "STATE : P2pConnectingState - enter"
                        + " : connect to " + (mPeerConfigEx != null ? mPeerConfigEx.deviceAddress : null));

                setConnectionTimeout();

                // Matched by releaseWakeLock under the same tag in exit, which runs on every
                // transition out.
                if (mSessionController != null) {
                    mSessionController.acquireWakeLock(
                            P2pConnectingState.class.getSimpleName());
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    // New discovery and connect commands are refused with code 5 while connecting.
                    case WfdsManager.CMD_SEEK_SERVICE:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, 5);
                        break;
                    }
                    // Cancel: the alarm is removed, provision info cleared, the platform connect
                    // cancelled and status 9 reported before going idle.
                    case WfdsManager.CMD_CANCEL_CONNECT_SESSION:
                    {
                        msg.getData().setClassLoader(
                                AspSession.class.getClassLoader());
                        AspSession session = (AspSession)msg.getData().getParcelable(null);
                        Log.d(TAG, "Received CMD_CANCEL_CONNECT_SESSION: "
                                + session.session_mac + " / " + session.session_id);

                        removeConnectionTimeout();
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);

                        mWfdsNative.clearPdInformation();
                        cancelConnect();

                        sendConnectStatus(mLatestAspSession, 9);
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    // Moves on only once procPeerConnComp accepts the group; otherwise the alarm
                    // keeps running.
                    case WFDS_PEER_CONNECT_COMPLETED:
                    {
                        Log.d(TAG, "P2pConnectingState: WFDS_PEER_CONNECT_COMPLETED");

                        if (procPeerConnComp()) {
                            transitionTo(mIpObtainingState);
                        }
                        break;
                    }
                    // On timeout status 7 goes out only if a peer address is known; the connect is
                    // cancelled either way.
                    case WFDS_CONNECTION_TIMEOUT:
                    {
                        Log.d(TAG, "P2pConnectingState: WFDS_CONNECTION_TIMEOUT");
                        if (mPeerConfigEx != null && mPeerConfigEx.deviceAddress != null) {
                            sendConnectStatus(mLatestAspSession, 7);
                        }

                        mWfdsNative.clearPdInformation();
                        cancelConnect();

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT:
                    {
                        Log.d(TAG, "P2pConnectingState: WFDS_P2P_GROUP_REMOVED_EVENT");
                        processP2pGroupFormationFailure();
                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    // Deferred DHCP updates replay after the next transition, where
                    // IpObtainingState uses them and WfdsEnabledState ignores them.
                    case WFDS_DHCP_FILE_MODIFIED:
                    {
                        Log.d(TAG, "P2pConnectingState: WFDS_DHCP_FILE_MODIFIED: Deferred");
                        deferMessage(msg);
                        break;
                    }
                    // Reports the failure but stays; the alarm or a group-removed event ends the
                    // attempt.
                    case WfdsMonitor.WFDS_GO_NEG_FAIL_EVENT:
                    case WfdsMonitor.WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT:
                    {
                        processP2pGroupFormationFailure();
                        break;
                    }
                    // As owner, lease watching starts as soon as the group starts, before the
                    // connection completes.
                    case WfdsMonitor.WFDS_GROUP_STARTED_EVENT:
                    {
                        Log.d(TAG, "P2pConnectingState: WFDS_GROUP_STARTED_EVENT");
                        WifiP2pGroup p2pGroup = (WifiP2pGroup) msg.obj;
                        if ((p2pGroup != null) && (p2pGroup.isGroupOwner())) {
                            startDhcpFileObserver();
                        }
                        break;
                    }
                    // Late provision events are swallowed here instead of reaching
                    // WfdsEnabledState's handlers.
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
                    {
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            @Override
            public void exit() {
                if (mSessionController != null) {
                    mSessionController.releaseWakeLock(
                            P2pConnectingState.class.getSimpleName());
                }
            }

            /**
             * Rejects a missing group or an owner with no clients yet. As owner the peer config
             * takes the last client in the list, as client it takes the owner; mPeerDevice is
             * looked up from that address only if unset. A valid group also cancels the alarm.
             */
            private boolean procPeerConnComp() {
                boolean isValid = true;

                if ((mGroupInfo == null)
                        || ((mGroupInfo != null)
                        && mGroupInfo.isGroupOwner()
                        && mGroupInfo.isClientListEmpty())) {
                    isValid = false;
                } else {
                    removeConnectionTimeout();

                    if (mGroupInfo.isGroupOwner()) {
                        Collection<WifiP2pDevice> mClient = mGroupInfo.getClientList();

                        if (mClient != null) {
                            for (WifiP2pDevice client : mClient) {
                                if (mPeerConfigEx == null) {
                                    mPeerConfigEx = new WifiP2pConfigEx();
                                }
                                Log.d(TAG, "Client Address: " + client.deviceAddress);
                                mPeerConfigEx.deviceAddress = client.deviceAddress;
                            }
                        }

                        if (mPeerConfigEx != null && mPeerDevice == null) {
                            mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                        }
                    } else {
                        WifiP2pDevice go = mGroupInfo.getOwner();

                        if (mPeerConfigEx == null) {
                            mPeerConfigEx = new WifiP2pConfigEx();
                        }
                        mPeerConfigEx.deviceAddress = go.deviceAddress;

                        if (mPeerDevice == null) {
                            mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                        }
                    }
                }

                return isValid;
            }

        }

        /**
         * Parent of the four in-group states and never itself the target of a transition here; it
         * handles discovery inside the group, new connects, disconnects and group removal.
         */
        class GroupExistedState extends State {

            @Override
            public void enter() {
                Log.d(TAG, "STATE: GroupExistedState, entered");
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    // Discovery inside a group passes true so the group-specific rules of
                    // enableAdvertiseService apply.
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    {
                        Log.d(TAG, "GroupExistedState: ADVERTISE_SERVICE");
                        msg.getData().setClassLoader(
                                WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod advertiseMethod =
                                (WfdsDiscoveryMethod)msg.getData().getParcelable(null);

                        enableAdvertiseService(msg, advertiseMethod, true);
                        break;
                    }
                    case WfdsManager.CMD_SEEK_SERVICE:
                    {
                        Log.d(TAG, "GroupExistedState: SEEK_SERVICE");
                        msg.getData().setClassLoader(
                                WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsDiscoveryMethod seekMethod =
                                (WfdsDiscoveryMethod)msg.getData().getParcelable(null);

                        enableSeekService(msg, seekMethod, true);
                        break;
                    }
                    // A failed connect replies failure 2; on success connectSession has already
                    // replied and the state does not change.
                    case WfdsManager.CMD_CONNECT_SESSION:
                    {
                        Log.d(TAG, "GroupExistedState: CONNECT_SESSION");
                        msg.getData().setClassLoader(
                                WfdsDiscoveryMethod.class.getClassLoader());
                        WfdsPdMethod connectMethod =
                                (WfdsPdMethod)msg.getData().getParcelable(null);

                        if (!connectSession(msg, connectMethod, true)) {
                            replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, 2);
                        }
                        break;
                    }
                    // Replies at once and removes the group; state changes are left to later group
                    // events.
                    case WfdsManager.CMD_DISCONNECT_SESSION:
                    {
                        Log.d(TAG, "GroupExistedState: DISCONNECT_SESSION");
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                        removeGroup();
                        break;
                    }
                    case WfdsManager.CMD_CANCEL_CONNECT_SESSION:
                    {
                        msg.getData().setClassLoader(
                                AspSession.class.getClassLoader());
                        AspSession session = (AspSession)msg.getData().getParcelable(null);
                        Log.d(TAG, "Received CMD_CANCEL_CONNECT_SESSION: "
                                + session.session_mac + " / " + session.session_id);

                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);

                        removeGroup();

                        // The session from the request is used only when no latest session exists;
                        // status 9 is reported for it.
                        if (mLatestAspSession != null)   {
                            sendConnectStatus(mLatestAspSession, 9);
                        } else {
                            AspSession targetSession = mSessionController.getSession(session.session_id, session.session_mac);
                            sendConnectStatus(targetSession, 9);
                        }
                        break;
                    }
                    case WFDS_PEER_CONNECT_COMPLETED:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_PEER_CONNECT_COMPLETED");
                        if (procPeerConnComp()) {
                            transitionTo(mIpObtainingState);
                        }
                        break;
                    }
                    // Every session gets status 8 when the removed group was owned here; otherwise
                    // only sessions whose service_mac equals the previous owner get it. The
                    // controller is then told and the machine returns to idle.
                    case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_P2P_GROUP_REMOVED_EVENT");
                        WifiP2pGroup group = (WifiP2pGroup)msg.obj;
                        String previousGO = "";

                        if (mGroupInfo != null) {
                            previousGO = mGroupInfo.getOwner().deviceAddress;
                        }

                        Iterator<AspSession> i = mSessionController.getSessionList();
                        while (i.hasNext()) {
                            AspSession currentSession = i.next();
                            if (currentSession != null) {
                                if (group.isGroupOwner()) {
                                    sendConnectStatus(currentSession, 8);
                                } else {
                                    if (previousGO.length() > 0) {
                                        if (currentSession.service_mac.equalsIgnoreCase(previousGO)) {
                                            Log.d(TAG, "DISCONNECTED: Report to each service");
                                            sendConnectStatus(currentSession, 8);
                                        }
                                    } else {
                                        Log.e(TAG, "groupOwnerdeviceAddress.length() is 0");
                                    }
                                }
                            }
                        }
                        mSessionController.sendMessage(SessionController.EVT_P2P_GROUP_REMOVED);

                        try {
                            // The 300 ms sleep blocks this thread, so queued messages wait until
                            // it ends.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Interrupted Exception : " + e);
                        }

                        transitionTo(mWfdsEnabledState);
                        break;
                    }
                    // Only the owner reacts to a client leaving: that client's sessions get status
                    // 8, the controller is told, and WFDS_PEER_DEVICE_DISCONNECTED follows 100 ms
                    // later for the child states.
                    case WfdsMonitor.WFDS_P2P_DISCONNECTED_EVENT:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_P2P_DISCONNECTED_EVENT");
                        if (mGroupInfo != null && mGroupInfo.isGroupOwner()) {
                            String deviceAddress = (String)msg.obj;
                            Iterator<AspSession> i = mSessionController.getSession(deviceAddress);

                            while (i.hasNext()) {
                                AspSession currentSession = i.next();
                                if (currentSession.service_mac.equals(deviceAddress)) {
                                    sendConnectStatus(currentSession, 8);
                                }
                            }
                            mSessionController.sendMessage(SessionController.EVT_P2P_DISCONNECTED, deviceAddress);
                            sendMessageDelayed(WFDS_PEER_DEVICE_DISCONNECTED, deviceAddress, 100);
                        }
                        break;
                    }
                    // A new provision inside the group sets the 30 s alarm and moves to
                    // ConnectingWithinGroupState.
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_PERSISTENT_EVENT");
                        setConnectionTimeout();
                        transitionTo(mConnectingWithinGroupState);
                        break;
                    }
                    // The within-group variant only adjusts alarms and the find; the child state
                    // handles what follows.
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_DEF_PIN_EVENT");

                        processProvDiscDefaultPinWithinGroup();
                        transitionTo(mConnectingWithinGroupState);
                        break;
                    }
                    // With no opened session left, an autonomous group is marked for removal and
                    // the removal message posted.
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_FAIL_EVENT");
                        handleProvDiscFailure(msg);

                        if (!mSessionController.hasOpenedSession()
                                && mAutonomousGroup) {
                            mRemoveAutonomousGroup = true;
                            sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
                        }
                        break;
                    }
                    // The session_mac side only drops the response alarm; the other side takes the
                    // peer config from the event and shows the accept dialog. Both then mark the
                    // deferral, set the 120 s alarm and move to ConnectingWithinGroupState.
                    case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_DEFER_EVENT");
                        if (mLatestAspSession.session_mac.equals(mThisDeviceAddress)) {
                            // Seek role
                            removeProvisionReceivedTimeout();
                        } else { // Advertise role
                            mPeerConfigEx = (WifiP2pConfigEx)msg.obj;
                            mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                            if (mPeerDevice == null) {
                                mPeerDevice = mWfdsPeerList.getP2pPeerDevice(mPeerConfigEx.deviceAddress);
                            }

                            mWfdsDialog.showProvDeferUserInputDialog(mPeerConfigEx.deviceAddress);
                        }
                        mPdDeferred = true;
                        setProvisionDeferredTimeout();
                        transitionTo(mConnectingWithinGroupState);
                        break;
                    }
                    // Like the failure case, a timeout with no opened session left tears down an
                    // autonomous group.
                    case WFDS_PD_DEFERRED_TIMEOUT:
                    case WFDS_PD_RECEIVED_TIMEOUT:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_PD_DEFERRED(RECEIVED)_TIMEOUT");
                        handleProvDiscTimeout();

                        if (!mSessionController.hasOpenedSession()
                                && mAutonomousGroup) {
                            mRemoveAutonomousGroup = true;
                            sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
                        }
                        break;
                    }
                    // Posts WFDS_SESSION_REQUEST_DISCONNECT, which each of the four child states
                    // handles by its open sessions.
                    case WFDS_CONNECTION_TIMEOUT:
                    {
                        Log.d(TAG, "GroupExistedState: WFDS_CONNECTION_TIMEOUT");
                        if (mPeerConfigEx != null && mPeerConfigEx.deviceAddress != null) {
                            sendConnectStatus(mLatestAspSession, 7);
                        }

                        mWfdsNative.clearPdInformation();
                        cancelConnect();

                        sendMessage(WFDS_SESSION_REQUEST_DISCONNECT);
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            @Override
            public void exit() {
            }

            /**
             * Inside a group only the owner accepts a new client, and only when a latest session
             * exists; the peer config takes the last listed client.
             */
            private boolean procPeerConnComp() {
                boolean isValid = true;

                if ((mGroupInfo == null) || (mLatestAspSession == null)
                        || !mGroupInfo.isGroupOwner()
                        || mGroupInfo.isClientListEmpty()) {
                    Log.d(TAG, "Invaild parameter");
                    isValid = false;
                } else {
                    // add client information into peer list
                    Collection<WifiP2pDevice> mClient = mGroupInfo.getClientList();
                    if (mClient != null) {
                        for (WifiP2pDevice client : mClient) {
                            if (mPeerConfigEx == null) {
                                mPeerConfigEx = new WifiP2pConfigEx();
                            }
                            Log.d(TAG, "Client Address: " + client.deviceAddress);
                            mPeerConfigEx.deviceAddress = client.deviceAddress;
                        }
                    }

                    if (mPeerConfigEx != null && mPeerDevice == null) {
                        mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
                    }
                }
                return isValid;
            }
        }

        /**
         * Owner of a self-formed group waiting for peers.
         */
        class AutonomousGoState extends State {
            @Override
            public void enter() {
                Log.d(TAG, "STATE: AutonomousGoState, entered");
                // A removal asked for by another state is acted on at once by posting
                // WFDS_REMOVE_AUTONOMOUS_GROUP.
                if (mRemoveAutonomousGroup) {
                    sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    // Records the group's network id for later deletion, then lets
                    // GroupExistedState handle the completion.
                    case WFDS_PEER_CONNECT_COMPLETED:
                    {
                        // also handled by GroupExistedState
                        Log.d(TAG, "AutonomousGoState: WFDS_PEER_CONNECT_COMPLETED");
                        mAutonomousGroupId = mGroupInfo.getNetworkId();
                        return NOT_HANDLED;
                    }
                    case WFDS_SESSION_REQUEST_DISCONNECT:
                    case WFDS_REMOVE_AUTONOMOUS_GROUP:
                    {
                        Log.d(TAG, "AutonomousGoState: WFDS_SESSION_REQUEST_DISCONNECT or WFDS_REMOVE_AUTONOMOUS_GROUP");
                        // The persistent entry is deleted only for a request not marked as a
                        // removal and with a known id; all autonomous flags are then reset and the
                        // group removed.
                        if (mRemoveAutonomousGroup == false && mAutonomousGroupId != WFDS_INVALID_SEEK_ID) {
                            deletePersistentGroup(mAutonomousGroupId);
                        }
                        mRemoveAutonomousGroup = false;
                        mAutonomousGroup = false;
                        mAutonomousGroupId = WFDS_INVALID_SEEK_ID;
                        removeGroup();
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            @Override
            public void exit() {
            }

        }

        /**
         * Gets the peer's IP after the group forms and then asks the session controller to open
         * the session: the owner waits for the DHCP leases, while a client uses the owner address
         * at once.
         */
        class IpObtainingState extends State {

            /**
             * Whether status 6 has been sent, which turns later failures into status 8 instead of
             * 7.
             */
            private boolean mSentServiceRequestConnectedEvent = false;
            @Override
            public void enter() {
                Log.d(TAG, "STATE: IpObtainingState, entered");
                mSentServiceRequestConnectedEvent = false;

                // clear information
                mWfdsNative.clearPdInformation();

                if (mScanner != null) {
                    mScanner.pause();
                }

                // Without group info there is nothing to resolve, so it returns to idle.
                if (mGroupInfo == null) {
                    transitionTo(mWfdsEnabledState);
                } else {
                    if (mGroupInfo.isGroupOwner()) {
                        // If lease watching cannot start, a disconnect is requested and status 7
                        // reported, returning before the connection alarm is cleared.
                        if (!startDhcpFileObserver()) {
                            sendMessage(WFDS_SESSION_REQUEST_DISCONNECT);
                            sendConnectStatus(mLatestAspSession, 7);
                            return;
                        }
                    } else {
                        // Client: status 6 goes out first, then the session opening is posted with
                        // the owner address; without connection info no opening is posted.
                        mSentServiceRequestConnectedEvent = true;
                        sendConnectStatus(mLatestAspSession, 6);
                        if (mP2pInfo != null) {
                            InetAddress ipAddr = mP2pInfo.groupOwnerAddress;
                            Log.d(TAG, "Client - GO IP : " + ipAddr.getHostAddress());

                            mLatestAspSession.setIpAddress(ipAddr.getHostAddress());
                            sendMessage(WFDS_SESSION_OPENING_START, mLatestAspSession);
                        }
                    }
                    // The group exists, so the connection alarm is no longer needed.
                    removeConnectionTimeout();
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_SEEK_SERVICE:
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, 5);
                        break;
                    }
                    // A disconnect of any other peer is deferred for a later state. The current
                    // peer leaving moves to ConnectionCompleteState when a session is open, or
                    // tears down an autonomous group.
                    case WFDS_PEER_DEVICE_DISCONNECTED:
                    {
                        Log.d(TAG, "IpObtainingState: WFDS_PEER_DEVICE_DISCONNECTED");
                        String deviceAddress = (String)msg.obj;

                        if (deviceAddress == null || mLatestAspSession == null
                                || (!mLatestAspSession.service_mac.equals(deviceAddress))) {
                            deferMessage(msg);
                            break;
                        }

                        if (mSessionController.hasOpenedSession()) {
                            transitionTo(mConnectionCompleteState);
                        } else if (mAutonomousGroup) {
                            mRemoveAutonomousGroup = true;
                            transitionTo(mAutonomousGoState);
                        }
                        break;
                    }
                    // Deferred in the autonomous case so AutonomousGoState gets the same request
                    // after the transition.
                    case WFDS_SESSION_REQUEST_DISCONNECT:
                    {
                        Log.d(TAG, "IpObtainingState: WFDS_SESSION_REQUEST_DISCONNECT Event");
                        if (mSessionController.hasOpenedSession()) {
                            transitionTo(mConnectionCompleteState);
                        } else if (mAutonomousGroup) {
                            deferMessage(msg);
                            transitionTo(mAutonomousGoState);
                        } else {
                            removeGroup();
                        }
                        break;
                    }
                    case WFDS_DHCP_FILE_MODIFIED:
                    {
                        Log.d(TAG, "IpObtainingState: DHCP_FILE_MODIFIED Event");
                        procDhcpFileModified();
                        break;
                    }
                    // The session travels in msg.obj; the machine moves to ConnectionCompleteState
                    // right after asking the controller to open it.
                    case WFDS_SESSION_OPENING_START:
                    {
                        Log.d(TAG, "IpObtainingState: WFDS_SESSION_OPENING_START Event");

                        AspSession session = (AspSession)msg.obj;

                        mSessionController.sendMessage(SessionController.EVT_REQUEST_OPEN_SESSION, session);

                        transitionTo(mConnectionCompleteState);
                        break;
                    }
                    // Reports the failure for the current session and returns NOT_HANDLED so
                    // GroupExistedState still notifies all sessions and goes idle.
                    case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT: // also handled by GroupExistedState
                    {
                        Log.d(TAG, "IpObtainingState: WFDS_P2P_GROUP_REMOVED_EVENT");
                        WifiP2pGroup group = (WifiP2pGroup)msg.obj;
                        String previousGO = "";
                        if (mGroupInfo != null) {
                            previousGO = mGroupInfo.getOwner().deviceAddress;
                        }
                        if (mLatestAspSession != null) {
                            if (group.isGroupOwner()) {
                                sendConnectStatusFailure(mLatestAspSession);
                            } else {
                                if (previousGO.length() > 0) {
                                    if (mLatestAspSession.service_mac.equalsIgnoreCase(previousGO)) {
                                        sendConnectStatusFailure(mLatestAspSession);
                                    }
                                } else {
                                    Log.e(TAG, "groupOwnerdeviceAddress.length() is 0");
                                }
                            }
                        }
                        return NOT_HANDLED;
                    }
                    // Returns NOT_HANDLED so GroupExistedState also reports to the sessions and
                    // schedules the peer-disconnected message.
                    case WfdsMonitor.WFDS_P2P_DISCONNECTED_EVENT: // also handled by GroupExistedState
                    {
                        Log.d(TAG, "IpObtainingState: WFDS_P2P_DISCONNECTED_EVENT");
                        if (mGroupInfo != null && mGroupInfo.isGroupOwner()) {
                            String deviceAddress = (String)msg.obj;
                            if (mLatestAspSession != null && mLatestAspSession.service_mac.equals(deviceAddress)) {
                                sendConnectStatusFailure(mLatestAspSession);
                            }
                        }
                        return NOT_HANDLED;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            private void procDhcpFileModified() {
                if (mGroupInfo.isGroupOwner()) {
                    InetAddress ipAddr = getIpAddrOfClient(mPeerConfigEx.deviceAddress);
                    if (ipAddr == null) {
                        Log.e(TAG, "procDhcpFileModified : ipAddr is null");
                    }

                    if (mLatestAspSession != null) {
                        AspSession targetSession =
                                mSessionController.getSession(mLatestAspSession.session_id, mLatestAspSession.session_mac);
                        if (targetSession != null) {
                            mLatestAspSession.setIpAddress(targetSession.ip_address);
                        }
                    }
                    // Status 6 is sent on each lease change, even before an IP is found.
                    mSentServiceRequestConnectedEvent = true;
                    sendConnectStatus(mLatestAspSession, 6);

                    if (ipAddr != null && mLatestAspSession != null) {
                        Log.d(TAG, "GO - Client IP : " + ipAddr.getHostAddress());
                        if (mDhcpFileObserver != null) {
                            mDhcpFileObserver.stopObserving();
                        }
                        if (mLatestAspSession.ip_address == null
                                || !mLatestAspSession.ip_address.equals(ipAddr.getHostAddress())) {
                            mLatestAspSession.setIpAddress(ipAddr.getHostAddress());
                            sendMessageDelayed(WFDS_SESSION_OPENING_START, mLatestAspSession, 150);
                        }
                    } else {
                        Log.e(TAG, "procDhcpFileModified : mLatestAspSession is null");
                    }
                } else {
                    Log.e(TAG, "procDhcpFileModified : isGroupOwner false");
                }
            }

            /**
             * Status 8 once status 6 has been reported, 7 before.
             */
            private void sendConnectStatusFailure(AspSession session) {
                if (mSentServiceRequestConnectedEvent) {
                    sendConnectStatus(session, 8);
                } else {
                    sendConnectStatus(session, 7);
                }
            }

            @Override
            public void exit() {
            }

        }

        /**
         * Provisioning of another session inside an existing group; each way out goes through
         * changeState.
         */
        class ConnectingWithinGroupState extends State {

            @Override
            public void enter() {
                Log.d(TAG, "STATE: ConnectingWithinGroupState, entered");
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case WfdsManager.CMD_ADVERTISE_SERVICE:
                    case WfdsManager.CMD_SEEK_SERVICE:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_LISTENER_FAILED, 5);
                        break;
                    }
                    case WfdsManager.CMD_CONNECT_SESSION:
                    {
                        replyToMessage(msg, WfdsManager.CMD_INT_STR_LISTENER_FAILED, 5);
                        break;
                    }
                    // Ends the attempt through changeState like the failure paths below.
                    case WFDS_SESSION_REQUEST_DISCONNECT:
                    {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_SESSION_REQUEST_DISCONNECT");
                        changeState();
                        break;
                    }
                    // The default-PIN event inside the group restarts the 30 s connection alarm.
                    case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
                    {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_DEF_PIN_EVENT");
                        processProvDiscDefaultPinWithinGroup();
                        setConnectionTimeout();
                        break;
                    }
                    case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
                    {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_PERSISTENT_EVENT");
                        setConnectionTimeout();
                        break;
                    }
                    // The peer accepted: the deferred alarm is cancelled and status 3 reported,
                    // without a state change.
                    case WfdsMonitor.WFDS_PROV_DISC_ACCEPT_EVENT:
                    {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_ACCEPT_EVENT");

                        removeProvisionDeferredTimeout();
                        sendConnectStatus(mLatestAspSession, 3);
                        break;
                    }
                    // Acceptance does not change state here; the next provision event does.
                    case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT:
                    {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PEEF_CONNECT_USER_ACCEPT");
                        procPeerConnUserAccept(msg);
                        break;
                    }
                    case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT:
                    {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PEEF_CONNECT_USER_REJECT");

                        procPeerConnUserReject();
                        changeState();
                        break;
                    }
                    // Failures, timeouts and rejects all leave through changeState after their own
                    // cleanup.
                    case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
                    {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_FAIL_EVENT");
                        handleProvDiscFailure(msg);
                        changeState();
                        break;
                    }
                    case WFDS_PD_DEFERRED_TIMEOUT:
                    case WFDS_PD_RECEIVED_TIMEOUT:
                    {
                        Log.d(TAG, "ConnectingWithinGroupState: WFDS_PD_DEFERRED(RECEIVED)_TIMEOUT");
                        handleProvDiscTimeout();
                        changeState();
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            @Override
            public void exit() {
                if (mPdDeferred) {
                    mPdDeferred = false;
                }
            }

            /**
             * Goes to ConnectionCompleteState when a session is open, otherwise marks and removes
             * an autonomous group, otherwise returns to idle.
             */
            private void changeState() {
                if (mSessionController.hasOpenedSession()) {
                    transitionTo(mConnectionCompleteState);
                } else if (mAutonomousGroup) {
                    mRemoveAutonomousGroup = true;
                    transitionTo(mAutonomousGoState);
                } else {
                    transitionTo(mWfdsEnabledState);
                }
            }

        }

        /**
         * Steady state with sessions open: it waits for disconnects and, on exit, brings back
         * advertisement status.
         */
        class ConnectionCompleteState extends State {

            @Override
            public void enter() {
                Log.d(TAG, "STATE: ConnectionCompleteState, entered");
                // The latest session is finished, so the next provision event starts from no
                // session.
                mLatestAspSession = null;

                if (mIsCertificationMode && mGroupInfo != null) {
                    String networkName = mGroupInfo.getNetworkName();
                    if (networkName != null && networkName.contains("4.1.1.6")) {
                        sendMessage(WFDS_CONTINUALLY_SCAN_EVENT);
                    }
                }
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    // An autonomous group with no open sessions left is marked for removal.
                    case WFDS_PEER_DEVICE_DISCONNECTED:
                    {
                        Log.d(TAG, "ConnectionCompleteState: WFDS_PEER_DEVICE_DISCONNECTED");
                        if (!mSessionController.hasOpenedSession()
                                && mAutonomousGroup) {
                            mRemoveAutonomousGroup = true;
                            transitionTo(mAutonomousGoState);
                        }
                        break;
                    }
                    // As owner the group stays while sessions remain open; as client, or without
                    // group info, it is removed at once. Both removal paths return to idle.
                    case WFDS_SESSION_REQUEST_DISCONNECT:
                    {
                        Log.d(TAG, "ConnectionCompleteState: WFDS_SESSION_REQUEST_DISCONNECT");
                        if (mGroupInfo != null && mGroupInfo.isGroupOwner()) {
                            if (!mGroupInfo.isGroupOwner() || !mSessionController.hasOpenedSession()) {
                                removeGroup();
                                transitionTo(mWfdsEnabledState);
                            }
                        } else {
                            removeGroup();
                            transitionTo(mWfdsEnabledState);
                        }
                        break;
                    }
                    // Status 7 for the session the controller failed to open; the state stays.
                    case WFDS_SESSION_OPENING_FAILED:
                    {
                        Log.d(TAG, "ConnectionCompleteState: WFDS_SESSION_OPENING_FAILED");
                        sendConnectStatus((AspSession)msg.obj, 7);
                        break;
                    }
                    default:
                        return NOT_HANDLED;
                }

                return HANDLED;
            }

            /**
             * Runs on every exit, including the return to WfdsEnabledState.
             */
            @Override
            public void exit() {
                checkServiceStatusAndChange();
            }

            /**
             * Advertisements stored with status 0, as group clients store them in
             * enableAdvertiseService, are switched to status 1; scanning then resumes on the
             * normal period.
             */
            private void checkServiceStatusAndChange() {
                // when there are advertisement, check the Service Update indicator
                if (mWfdsDiscoveryStore.hasAdvertisement()) {
                    Log.d(TAG, "ConnectionCompleteState: exist: checkServiceStatusAndChange");
                    List<WfdsDiscoveryMethod> advertiseMethods = mWfdsDiscoveryStore.getConfiguredAllAdvertise();

                    for (WfdsDiscoveryMethod method : advertiseMethods) {
                        if (method.mAdvertiseMethod != null
                                && method.mAdvertiseMethod.getServiceStatus() == 0) {
                            mScanner.pause();
                            Log.d(TAG, "ConnectionCompleteState: exist: change the service status value");
                            mWfdsDiscoveryStore.changeServiceStatus(
                                    method.mAdvertiseMethod.getAdvertiseId(),
                                    1, getScanOnlyChannel());
                        }
                    }
                    mScanner.resume(mWFDS_RESCAN_INTERVAL_MS);
                }
            }
        }
    }
}
