/*
 * Runs the session layer of a Wi-Fi Direct service link as a hierarchical state machine, from a
 * closed state through version exchange and session requests to opened sessions with bound ports.
 * Requests arrive as messages from the framework (the WfdsManager commands), from the P2P side
 * (the EVT_ codes) and from the UDP protocol layer (the ASP_ codes). The handlers turn them into
 * protocol requests through UdpDataManager, keep session records in AspSessionList and port
 * filtering in PortIsolation, and report results through WfdsEvent and the WFDS state machine.
 * Alarm-driven timeouts come back through a broadcast receiver as internal messages. A message the
 * active state does not handle falls through to its parent, ending at DefaultState.
 */
package com.lge.wfds;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.android.internal.util.State;
import com.android.internal.util.StateMachine;
import com.lge.wfds.session.AspServicePort;
import com.lge.wfds.session.AspSession;
import com.lge.wfds.session.AspSessionProtoOpcode;
import com.lge.wfds.session.AspSessionList;
import com.lge.wfds.session.PortIsolation;
import com.lge.wfds.session.UdpDataManager;

import java.util.Iterator;

/**
 * Owns one shared session list, one pending requested session and three alarm timers; every
 * handler runs on the looper passed to the constructor, so this state is read and written without
 * extra locking except around the UDP request sender.
 */
public class SessionController extends StateMachine {

    private static final String TAG = "WfdsSession:Controller";

    /**
     * Each message code is BASE plus a small offset, so CMD_REQUEST_SESSION is 9441331. These
     * codes share switches with codes from WfdsManager, WfdsService and WfdsDialog, so all of them
     * must stay distinct.
     */
    private static final int BASE = 9441330;

    /* Internal commands */
    private static final int CMD_REQUEST_SESSION                    = BASE + 1;
    /**
     * CMD_VERSION and CMD_VERSION_EXCHANGED are posted to this machine itself during
     * SessionOpeningState, and the three timeout commands are posted by SessionCtrlBroadcastRcvr
     * when an alarm fires.
     */
    private static final int CMD_VERSION                            = BASE + 2;
    private static final int CMD_VERSION_EXCHANGED                  = BASE + 3;
    private static final int CMD_SESSION_OPEN_FAILED_TIMEOUT        = BASE + 4;
    private static final int CMD_SESSION_COUNT_ZERO_TIMEOUT         = BASE + 5;
    private static final int CMD_SESSION_DEFERRED_TIMEOUT           = BASE + 6;

    /* Events */
    public static final int EVT_REQUEST_OPEN_SESSION                = BASE + 21;

    /**
     * For EVT_P2P_DISCONNECTED, msg.obj must be the peer's service MAC string; for
     * EVT_P2P_GROUP_INFO_AVLBL it must be a WifiP2pGroup.
     */
    public static final int EVT_P2P_GROUP_REMOVED                   = BASE + 22;
    public static final int EVT_P2P_DISCONNECTED                    = BASE + 23;
    public static final int EVT_P2P_GROUP_INFO_AVLBL                = BASE + 24;
    public static final int EVT_P2P_DISABLED                        = BASE + 25;

    /* Events from ASP */
    public static final int ASP_SESSION_OPEN_FAILED                 = BASE + 41;
    /**
     * For most ASP codes, the session is carried as a parcelable under a null key in the message
     * data, not in msg.obj.
     */
    public static final int ASP_VERSION_RECEIVED                    = BASE + 42;
    public static final int ASP_REQUEST_SESSION_RECEIVED            = BASE + 43;
    public static final int ASP_ADDED_SESSION_RECEIVED              = BASE + 44;
    public static final int ASP_REJECTED_SESSION_RECEIVED           = BASE + 45;
    public static final int ASP_REMOVE_SESSION_RECEIVED             = BASE + 46;
    public static final int ASP_ALLOWED_PORT_RECEIVED               = BASE + 47;
    public static final int ASP_DEFERRED_SESSION_RECEIVED           = BASE + 48;
    public static final int ASP_ACK_ADDED_SESSION_RECEIVED          = BASE + 49;
    public static final int ASP_ACK_VERSION_RECEIVED                = BASE + 50;
    public static final int ASP_ACK_UNKNOWN_RECEIVED                = BASE + 51;

    /* Session Ready TIME */
    private static final int SESSION_AFTER_OPEN_FAILED_TIME = 10000;
    private static final int SESSION_AFTER_COUNT_ZERO_TIME = 60000;
    private static final int SESSION_DEFERRED_TIME = 120000;

    /* Intent */
    private static final String SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION = "com.lge.wfds.session.OPEN_FAILED_TIMEOUT";
    private static final String SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION = "com.lge.wfds.session.COUNT_ZERO_TIMEOUT";
    private static final String SESSION_DEFERRED_TIMEOUT_ACTION = "com.lge.wfds.session.DEFERRED_TIMEOUT";

    /**
     * Target for WFDS_SESSION_ notifications; while it is null those notifications are dropped.
     */
    private StateMachine mWfdsStateMachine = null;

    private Context mContext;
    private WifiManager mWifiManager = null;
    private PowerManager mPowerManager = null;
    private WfdsNative mWfdsNative = null;
    private WfdsEvent mWfdsEvent = null;
    private WfdsDialog mWfdsDialog = null;
    private WfdsDiscoveryStore mWfdsDiscoveryStore = null;

    private AspSessionList mSessionList = null;
    private PortIsolation mPortIsolation = null;
    private UdpDataManager mUdpDataManager = null;

    private WifiManager.MulticastLock mWifiMulticastLock = null;
    private PowerManager.WakeLock mWakeLock = null;

    private AlarmManager mAlarmManager;

    /**
     * Never connected to a peer; it is used only to send replies through the replyTo messenger of
     * incoming requests.
     */
    private AsyncChannel mReplyChannel = new AsyncChannel();

    /**
     * Each field holds the pending alarm for one timer, or null when none is armed. The receiver
     * nulls a field when its alarm fires, so stopTimeout is not called again for an alarm that has
     * already fired.
     */
    private PendingIntent mSessionOpenFailedTimeoutIntent = null;
    private PendingIntent mSessionCountZeroTimeoutIntent = null;
    private PendingIntent mSessionDeferredTimeoutIntent = null;

    private BroadcastReceiver mSessionCtrlBroadcastRcvr = null;

    /**
     * Last group reported by EVT_P2P_GROUP_INFO_AVLBL; setP2pPowerSave uses it to read the
     * interface and to check whether this device is group owner.
     */
    private WifiP2pGroup mGroup = null;
    /**
     * The one session now being opened by this side or waiting for the user's decision; null means
     * nothing is pending. A second open request is refused while it is set. It is cleared on
     * entering the closed or opened state, on leaving the deferred state and after an open
     * failure.
     */
    private AspSession mRequestedSession = null;

    /**
     * Both flags are reset on each entry into SessionOpeningState. The version exchange counts as
     * complete only when the peer's VERSION has arrived and our own VERSION has been acknowledged,
     * in either order.
     */
    private boolean bVersionReceived = false;
    private boolean bVersionSent = false;

    /**
     * When set, the ready-state and open-failed timers are never armed, so idle or failed sessions
     * are not torn down automatically; the deferred timer is still armed.
     */
    private boolean mIsCertificationMode = false;
    /**
     * True only while SessionOpenedState is active; reported by getPreventAllScan.
     */
    private boolean mPreventScan = false;

    /**
     * Hierarchy built in the constructor: DefaultState is the root; SessionClosedState and
     * SessionReadyState are its children; SessionDeferredState, SessionOpeningState and
     * SessionOpenedState are children of SessionReadyState and share its handlers.
     */
    private DefaultState             mDefaultState = new DefaultState();
    private SessionClosedState       mSessionClosedState = new SessionClosedState();
    private SessionReadyState        mSessionReadyState = new SessionReadyState();
    private SessionDeferredState     mSessionDeferredState = new SessionDeferredState();
    private SessionOpeningState      mSessionOpeningState = new SessionOpeningState();
    private SessionOpenedState       mSessionOpenedState = new SessionOpenedState();

    /**
     * Creates the locks, session list, port isolation and UDP manager, registers the timeout
     * receiver, and builds the state tree. The machine still needs start() from the StateMachine
     * base class before it processes messages.
     */
    SessionController(Context context, WfdsNative wfdsNative, WfdsEvent wfdsEvent,
            WfdsDiscoveryStore wfdsDiscoveryStore, Looper looper) {
        super(TAG, looper);

        mContext = context;
        mWfdsNative = wfdsNative;
        mWfdsEvent = wfdsEvent;
        mWfdsDiscoveryStore = wfdsDiscoveryStore;

        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            mWifiMulticastLock = mWifiManager.createMulticastLock("WfdsAsp");
            if (mWifiMulticastLock != null) {
                Log.d(TAG, "Wifi Multicast Lock is created");
            }
        }

        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WfdsAsp");
            if (mWakeLock != null) {
                Log.d(TAG, "Wake Lock is created");
            }
        }

        mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        // PortIsolation and UdpDataManager both share this list, so session state written here is
        // seen by them.
        mSessionList = new AspSessionList("WfdsSession:List", true);
        mPortIsolation = new PortIsolation(mSessionList);
        mUdpDataManager = new UdpDataManager(this, mSessionList);

        mWfdsDialog = new WfdsDialog(mContext, this);

        // Registered here, before any state is entered, so an alarm armed by the first
        // SessionReadyState entry always has a receiver.
        registerSessionCtrlBroadcastRcvr();

        addState(mDefaultState);
            addState(mSessionClosedState, mDefaultState);
            addState(mSessionReadyState, mDefaultState);
                addState(mSessionDeferredState, mSessionReadyState);
                addState(mSessionOpeningState, mSessionReadyState);
                addState(mSessionOpenedState, mSessionReadyState);

        // The machine starts closed; the first EVT_REQUEST_OPEN_SESSION or the arrival of a peer
        // request moves it on.
        setInitialState(mSessionClosedState);
    }

    public void setWfdsStateMachine(StateMachine wfdsStateMacine) {
        mWfdsStateMachine = wfdsStateMacine;
    }

    /**
     * Looks sessions up by the peer's service MAC and may return several matches.
     */
    public Iterator<AspSession> getSession(String service_mac) {
        return mSessionList.getSession(service_mac);
    }

    /**
     * Note the parameter order: the id comes first here, while the list lookup takes the MAC
     * first.
     */
    public AspSession getSession(Integer session_id, String session_mac) {
        return mSessionList.getSession(session_mac, session_id);
    }

    public Iterator<AspSession> getSessionList() {
        return mSessionList.getSessionList();
    }

    /**
     * Scans every stored session, so the answer reflects the list at the moment of the call; an
     * empty or missing list gives false.
     */
    public boolean hasOpenedSession() {
        if (mSessionList != null && mSessionList.getSessionSize() > 0) {
            Iterator<AspSession> it = mSessionList.getSessionList();
            AspSession session;

            while (it.hasNext()) {
                session = it.next();
                // state 0 is the opened state
                if (session.state == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCertiMode(boolean isCertiMode) {
        mIsCertificationMode = isCertiMode;
    }

    /**
     * Seeker side: queues a REQUEST_SESSION for the pending session through this machine's own
     * queue and arms a 5 s ASP_SESSION_OPEN_FAILED message. Entering SessionOpenedState or
     * receiving a deferral removes that message; otherwise it reaches procSessionOpenFailed.
     */
    private void sendRequestSession() {
        if (mRequestedSession != null) {
            AspSession sSession = mSessionList.getSession(mRequestedSession.session_mac,
                    mRequestedSession.session_id);
            // Sends only when the stored copy exists and its session MAC differs from its service
            // MAC, ignoring case; when the two MACs are equal nothing is sent and no failure timer
            // is armed.
            if (sSession != null && sSession.session_mac != null
                    && !sSession.session_mac.equalsIgnoreCase(sSession.service_mac)) {

                Log.d(TAG, "SEEKER : Send REQUEST_SESSION");
                Log.d(TAG, sessionToString(sSession));

                Message msg = Message.obtain();
                msg.what = SessionController.CMD_REQUEST_SESSION;
                msg.getData().putParcelable(null, sSession);

                sendMessage(msg);
                sendMessageDelayed(SessionController.ASP_SESSION_OPEN_FAILED, 5000);
            }
        }
    }

    /**
     * Copies only arg2 from the request; callers set what and any data themselves.
     */
    private Message obtainDstMessage(Message srcMsg) {
        Message msg = Message.obtain();

        msg.arg2 = srcMsg.arg2;

        return msg;
    }

    /**
     * Replies go only to requests that carry a replyTo messenger; messages posted internally get
     * no answer.
     */
    private void replyToMessage(Message msg, int what) {
        if (msg.replyTo != null) {
            Message dstMsg = obtainDstMessage(msg);
            dstMsg.what = what;
            mReplyChannel.replyToMessage(msg, dstMsg);
        }
    }

    /**
     * Same as the reply above, but also puts the session as a parcelable under a null key, the
     * layout the requesters read back.
     */
    private void replyToMessage(Message msg, int what, AspSession aspSession) {
        if (msg.replyTo != null) {
            Message dstMsg = obtainDstMessage(msg);
            dstMsg.what = what;
            dstMsg.getData().putParcelable(null, aspSession);
            mReplyChannel.replyToMessage(msg, dstMsg);
        }
    }

    /**
     * Returns whether UdpDataManager accepted the request. Callers update session state and notify
     * listeners only on true. The lock serializes this with any other code that locks the same
     * manager.
     */
    private boolean startAspSessionRequest(int req_type, AspSession session) {
        synchronized (mUdpDataManager) {
            if (mUdpDataManager.startRequest(req_type, session)) {
                return true;
            }
        }
        return false;
    }

    private void stopAspSessionRequest() {
        synchronized (mUdpDataManager) {
            mUdpDataManager.stopRequest();
        }
    }

    /**
     * Writes the new state on the caller's session object, not on the list entry, then notifies
     * the service with the session's MAC and id; a null session or missing WfdsEvent makes it a
     * no-op.
     */
    private void sendSessionStatus(AspSession session, int state, int status) {
        if (session != null && mWfdsEvent != null) {
            int sessionId = session.session_id;
            String sessionMac = session.session_mac;

            session.setState(state);
            mWfdsEvent.notifySessionStatusToService(sessionMac, sessionId, state, status);
        }
    }

    /**
     * A service counts as known when the list holds at least one session for its MAC.
     */
    private boolean isKnownService(String service_mac) {
        Iterator<AspSession> it = mSessionList.getSession(service_mac);
        if (it.hasNext()) {
            return true;
        }
        return false;
    }

    private void printSessionListInfo() {
        if (mSessionList != null) {
            Log.d(TAG, "========================");
            Log.d(TAG, "SessionMap Size :" + mSessionList.getSessionSize());
            Log.d(TAG, "------------------------");

            int idx = 1;
            Iterator<AspSession> it = mSessionList.getSessionList();
            while (it.hasNext()) {
                AspSession session = (AspSession)it.next();
                Log.d(TAG, "[" + (idx++) + "]");
                Log.d(TAG, sessionToString(session));
            }

            Log.d(TAG, "========================");
        } else {
            Log.e(TAG, "mSessionList is not created yet !!");
        }
    }

    private String sessionToString(AspSession session) {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("------------------------");
        if (session != null) {
            sbuf.append("\n").append(session.toString());
        }
        sbuf.append("\n").append("------------------------");
        return sbuf.toString();
    }

    /**
     * Applies only when this device is a client in a known group; as group owner, or before any
     * group info arrives, nothing is changed.
     */
    private void setP2pPowerSave(boolean enable) {
        if (mGroup != null && !mGroup.isGroupOwner()) {
            if (mWfdsNative != null) {
                mWfdsNative.setP2pPowerSave(mGroup.getInterface(), enable);
            }
        }
    }

    /**
     * Both overloads silently drop the message until setWfdsStateMachine has been called.
     */
    private void sendMessageToWfdsSM(int what) {
        if (mWfdsStateMachine != null) {
            mWfdsStateMachine.sendMessage(what);
        }
    }

    private void sendMessageToWfdsSM(int what, Object obj) {
        if (mWfdsStateMachine != null) {
            mWfdsStateMachine.sendMessage(what, obj);
        }
    }

    /**
     * Removes filtering for one session; disablePortIsolation in SessionReadyState instead works
     * by IP address.
     */
    private void removePortIsolation(String session_mac, Integer session_id) {
        mPortIsolation.disable(session_mac, session_id);
    }

    /**
     * Arms a one-shot wall-clock alarm that wakes the device. For example, SessionReadyState
     * passes 60000, so the broadcast fires about a minute later and SessionCtrlBroadcastRcvr turns
     * it into CMD_SESSION_COUNT_ZERO_TIMEOUT.
     */
    private PendingIntent startTimeout(String timeoutAction, int timeout) {
        Intent timeoutIntent = new Intent(timeoutAction);
        // The intent names only an action; since the receiver is registered not exported, only
        // broadcasts of these actions reach it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                0, timeoutIntent, PendingIntent.FLAG_IMMUTABLE);

        if (pendingIntent != null) {
            Log.d(TAG, "startTimeout : " + pendingIntent.toString() + "[" + timeoutAction + "]");
            long triggerTime = System.currentTimeMillis() + timeout;
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }
        return pendingIntent;
    }

    /**
     * Cancelling a PendingIntent that never fired or already fired is harmless to AlarmManager;
     * the null check only avoids logging and an NPE.
     */
    private void stopTimeout(PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            Log.d(TAG, "stopTimeout : " + pendingIntent.toString());
            mAlarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Stops the open-failed and count-zero timers and clears their fields; the deferred timer is
     * managed separately by stopDeferredTimeout.
     */
    private void stopSessionReadyTimeouts() {
        if (mSessionOpenFailedTimeoutIntent != null) {
            stopTimeout(mSessionOpenFailedTimeoutIntent);
            mSessionOpenFailedTimeoutIntent = null;
        }
        if (mSessionCountZeroTimeoutIntent != null) {
            stopTimeout(mSessionCountZeroTimeoutIntent);
            mSessionCountZeroTimeoutIntent = null;
        }
    }

    private void stopDeferredTimeout() {
        if (mSessionDeferredTimeoutIntent != null) {
            stopTimeout(mSessionDeferredTimeoutIntent);
            mSessionDeferredTimeoutIntent = null;
        }
    }

    /**
     * Guarded by the field so a second call does not register a duplicate receiver.
     */
    private void registerSessionCtrlBroadcastRcvr() {
        if (mSessionCtrlBroadcastRcvr == null) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION);
            mIntentFilter.addAction(SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION);
            mIntentFilter.addAction(SESSION_DEFERRED_TIMEOUT_ACTION);

            mSessionCtrlBroadcastRcvr = new SessionCtrlBroadcastRcvr();
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to this
            // receiver.
            mContext.registerReceiver(mSessionCtrlBroadcastRcvr, mIntentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            Log.e(TAG, "registerSessionCtrlBroadcastRcvr: already registered");
        }
    }

    private void unregisterSessionCtrlBroadcastRcvr() {
        if (mSessionCtrlBroadcastRcvr != null) {
            mContext.unregisterReceiver(mSessionCtrlBroadcastRcvr);
            mSessionCtrlBroadcastRcvr = null;
        } else {
            Log.e(TAG, "unregisterSessionCtrlBroadcastRcvr: already unregistered");
        }
    }

    /**
     * Returns true only when this call newly acquired the lock, so callers can tell whether it was
     * already held.
     */
    public boolean acquireWakeLock(String currentState) {
        if (mWakeLock != null) {
            if (!mWakeLock.isHeld()) {
                Log.d(TAG, currentState + ": WakeLock acquire");
                mWakeLock.acquire();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when this call released a held lock.
     */
    public boolean releaseWakeLock(String currentState) {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                Log.d(TAG, currentState + ": WakeLock release");
                mWakeLock.release();
                return true;
            }
        }
        return false;
    }

    /**
     * Read by other components to decide whether peer scanning is allowed; true while sessions are
     * open.
     */
    public boolean getPreventAllScan() {
        return mPreventScan;
    }

    /**
     * Root fallback state: every message reaches it when the active states do not handle it, and
     * it always reports HANDLED, so no message is left unhandled.
     */
    class DefaultState extends State {
        @Override
        public void enter() {
            Log.d(TAG, "STATE : DefaultState - enter");
        }

        @Override
        public boolean processMessage(Message msg) {
            // Framework commands reaching here were not valid in the current state, for example
            // CMD_CLOSE_SESSION while nothing is open, so the caller gets a failure reply instead
            // of silence.
            switch (msg.what) {
                case WfdsManager.CMD_SESSION_READY:
                    Log.w(TAG, "DefaultState - SESSION_READY is not handled");
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                case WfdsManager.CMD_CLOSE_SESSION:
                    Log.w(TAG, "DefaultState - CLOSE_SESSION is not handled");
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                case WfdsManager.CMD_BOUND_PORT:
                    Log.w(TAG, "DefaultState - BOUND_PORT is not handled");
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                case WfdsManager.CMD_RELEASE_PORT:
                    Log.w(TAG, "DefaultState - RELEASE_PORT is not handled");
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                case WfdsManager.CMD_REJECT_SESSION:
                    Log.w(TAG, "DefaultState - REJECT_SESSION is not handled");
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                // No child state handles this message, so group info is stored here whatever the
                // current state is.
                case EVT_P2P_GROUP_INFO_AVLBL:
                    Log.d(TAG, "EVT_P2P_GROUP_INFO_AVLBL");
                    mGroup = (WifiP2pGroup)msg.obj;
                    break;
                // Any acknowledgement ends the current UDP request, even in states that do not
                // expect it, so retransmission stops.
                case ASP_ACK_ADDED_SESSION_RECEIVED:
                case ASP_ACK_VERSION_RECEIVED:
                case ASP_ACK_UNKNOWN_RECEIVED:
                    Log.d(TAG, "ASP_ACK_RECEIVED");
                    stopAspSessionRequest();
                    break;
                default:
                    Log.w(TAG, "DefaultState - msg [" + msg.what + "] is not handled");
                    break;
            }
            return HANDLED;
        }

        @Override
        public void exit() {
        }
    }

    /**
     * Idle state: entering it discards all session data and pending work. From here only an
     * explicit open request moves the machine on.
     */
    class SessionClosedState extends State {
        @Override
        public void enter() {
            Log.d(TAG, "STATE : SessionClosedState - enter");
            // Ordering here matters: timers are stopped before the list is reset so that no alarm
            // fires for a session that no longer exists.
            mRequestedSession = null;

            stopSessionReadyTimeouts();
            stopDeferredTimeout();
            // All port filtering is dropped before the session list is reinitialized.
            mPortIsolation.disableAll();

            if (mSessionList != null) {
                Log.d(TAG, "remained session is [" + mSessionList.getSessionSize() + "]");
                if (mSessionList.getSessionSize() > 0) {
                    printSessionListInfo();
                }
                // Remaining sessions are logged first so their last state is visible, then the
                // list is emptied.
                mSessionList.initSession();
            }

            if (mUdpDataManager != null) {
                mUdpDataManager.stopReceiver();
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            boolean retValue = HANDLED;
            switch (msg.what) {
            // A non-null session is added to the list before the transition, because
            // SessionOpeningState.enter reads it back by MAC and id.
            case EVT_REQUEST_OPEN_SESSION:
                Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
                mRequestedSession = (AspSession)msg.obj;

                if (mRequestedSession != null) {
                    mSessionList.addSession(mRequestedSession);
                    transitionTo(mSessionOpeningState);
                } else {
                    Log.e(TAG, "EVT_REQUEST_OPEN_SESSION : mRequestedSession is null");
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED);
                }
                break;
            default:
                // Everything else goes to DefaultState, which fails framework commands and logs
                // the rest.
                retValue = NOT_HANDLED;
                break;
            }
            return retValue;
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionClosedState - exit");
        }
    }

    /**
     * Parent of the active-link states. Its enter arms the 60 s count-zero timer, and when that
     * fires with no other state handling it the link is torn down. Because transitionTo on this
     * state from itself or a child exits and re-enters it, each return here restarts that timer.
     */
    class SessionReadyState extends State {
        @Override
        public void enter() {
            Log.d(TAG, "STATE : SessionReadyState - enter");

            // Child states entered through this one stop this timer in their own enter, which runs
            // after this one.
            if (!mIsCertificationMode) {
                mSessionCountZeroTimeoutIntent = startTimeout(
                        SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION,
                        SESSION_AFTER_COUNT_ZERO_TIME);
            }
        }

        /**
         * Handlers here also serve the three child states, which pass NOT_HANDLED for anything
         * they do not process themselves.
         */
        @Override
        public boolean processMessage(Message msg) {
            boolean retValue = HANDLED;
            switch (msg.what) {
                /* ASP msg */
                case CMD_REQUEST_SESSION:
                {
                    // Sends the request built by sendRequestSession; this is a separate message so
                    // the send happens on this machine's thread in queue order.
                    Log.d(TAG, "REQUEST_SESSION");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);

                    startAspSessionRequest(AspSessionProtoOpcode.REQUEST_SESSION, session);
                    break;
                }
                /* FRWK msg */
                case WfdsManager.CMD_SESSION_READY:
                {
                    // Only a session already in the list is accepted; an unknown session is
                    // ignored and gets no reply at all.
                    Log.d(TAG, "ADDED_SESSION");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);
                    if (session != null
                            && mSessionList.getSession(session.session_mac, session.session_id) != null) {
                        procSessionReady(msg, session);
                    }
                    break;
                }
                case WfdsManager.CMD_REJECT_SESSION:
                {
                    Log.d(TAG, "REJECT_SESSION");
                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);

                    // A rejection sent successfully marks the session with state 3, the value this
                    // class uses for closed or rejected sessions. The machine then re-enters
                    // ready, which restarts the count-zero timer, or goes to opened if another
                    // session is still open.
                    if (startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, session)) {
                        removePortIsolation(session.session_mac, session.session_id);
                        mSessionList.setSessionState(session.session_mac, session.session_id, 3);
                        sendSessionStatus(session, 3, 0);

                        // Rule used after every close or reject: stay up in SessionOpenedState
                        // while any session still has state 0, otherwise fall back to
                        // SessionReadyState.
                        if (!hasOpenedSession()) {
                            transitionTo(mSessionReadyState);
                        } else {
                            transitionTo(mSessionOpenedState);
                        }
                    }
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                    break;
                }
                // Replies with the stored list entry, not the caller's copy, so the reply carries
                // the current state and ports.
                case WfdsManager.CMD_GET_SESSION:
                {
                    Log.d(TAG, "GET_SESSION");
                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);

                    if (session != null) {
                        AspSession throwSession = mSessionList.getSession(session.session_mac, session.session_id);
                        if (throwSession != null) {
                            replyToMessage(msg, WfdsManager.CMD_ASPSESSION_LISTENER_SUCCEEDED, throwSession);
                            break;
                        }
                    }
                    replyToMessage(msg, WfdsManager.CMD_ASPSESSION_LISTENER_FAILED);
                    break;
                }
                /* SESSION CONTROLER inner msg */
                case CMD_SESSION_OPEN_FAILED_TIMEOUT:
                    // Both ready timeouts end the same way: the WFDS machine is asked to
                    // disconnect and this machine resets itself through SessionClosedState.
                    Log.d(TAG, "CMD_SESSION_OPEN_FAILED_TIMEOUT");
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_REQUEST_DISCONNECT);
                    transitionTo(mSessionClosedState);
                    break;
                case CMD_SESSION_COUNT_ZERO_TIMEOUT:
                    Log.d(TAG, "CMD_SESSION_COUNT_ZERO_TIMEOUT");
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_REQUEST_DISCONNECT);
                    transitionTo(mSessionClosedState);
                    break;
                /* RECEIVE ASP RESPONSE */
                case ASP_SESSION_OPEN_FAILED:
                    Log.d(TAG, "SESSION_OPEN_FAILED");
                    procSessionOpenFailed();
                    break;
                // Advertiser side: the peer asked for a session.
                case ASP_REQUEST_SESSION_RECEIVED:
                {
                    Log.d(TAG, "REQUEST_SESSION_RECEIVED");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    procReqSessionReceived((AspSession)msg.getData().getParcelable(null));
                    break;
                }
                // Duplicate ADDED_SESSION for a session already at state 0 is ignored; sessions
                // not in the list are ignored too.
                case ASP_ADDED_SESSION_RECEIVED:
                {
                    Log.d(TAG, "ADDED_SESSION_RECEIVED");
                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);

                    if (session != null) {
                        Log.d(TAG, sessionToString(session));

                        AspSession throwSession = mSessionList.getSession(session.session_mac, session.session_id);
                        if (throwSession != null) {
                            if (throwSession.state == 0) {
                                Log.w(TAG, "ADDED_SESSION_RECEIVED : Already Opened State");
                                Log.w(TAG, sessionToString(throwSession));
                            } else {
                                procAddedSession(session);
                            }
                        }
                    }
                    break;
                }
                // Peer rejected our request: same cleanup as a local reject, without sending
                // anything.
                case ASP_REJECTED_SESSION_RECEIVED:
                {
                    Log.d(TAG, "REJECTED_SESSION_RECEIVED");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);

                    removePortIsolation(session.session_mac, session.session_id);
                    mSessionList.setSessionState(session.session_mac, session.session_id, 3);
                    sendSessionStatus(session, 3, 0);

                    if (!hasOpenedSession()) {
                        transitionTo(mSessionReadyState);
                    } else {
                        transitionTo(mSessionOpenedState);
                    }
                    break;
                }
                // ASP_ACK_VERSION_RECEIVED is not caught here; it reaches SessionOpeningState or
                // else DefaultState.
                case ASP_ACK_ADDED_SESSION_RECEIVED:
                    Log.d(TAG, "ACK_ADDED_SESSION_RECEIVED");
                    stopAspSessionRequest();
                    break;
                case ASP_ACK_UNKNOWN_RECEIVED :
                    Log.d(TAG, "ASP_ACK_UNKNOWN_RECEIVED");
                    stopAspSessionRequest();
                    break;
                // Peer deferred our request to its user, so the 5 s open-failed message is
                // cancelled and we wait in SessionDeferredState, whose 120 s timer replaces it;
                // without a pending request the message is ignored.
                case ASP_DEFERRED_SESSION_RECEIVED:
                {
                    Log.d(TAG, "DEFERRED_SESSION_RECEIVED");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);

                    if (mRequestedSession != null) {
                        removeMessages(ASP_SESSION_OPEN_FAILED);
                        transitionTo(mSessionDeferredState);
                    }
                    break;
                }
                /* Events From Wi-Fi Direct */
                case EVT_REQUEST_OPEN_SESSION:
                    Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
                    // A second open request while one is pending, or one with no session, is
                    // refused at once and the original obj is returned to the WFDS machine.
                    if (mRequestedSession != null || (AspSession)msg.obj == null) {
                        Log.e(TAG, "EVT_REQUEST_OPEN_SESSION : mRequestedSession is not null");
                        sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED, msg.obj);
                    } else {
                        // The count-zero and open-failed timers are stopped first so the link is
                        // not torn down while this request runs.
                        stopSessionReadyTimeouts();

                        mRequestedSession = (AspSession)msg.obj;
                        mSessionList.addSession(mRequestedSession);

                        // The check runs after the new session is added. For a service not known,
                        // the VERSION exchange in SessionOpeningState runs first; otherwise
                        // REQUEST_SESSION is sent straight away.
                        if (!isKnownService(mRequestedSession.service_mac)) {
                            transitionTo(mSessionOpeningState);
                        } else {
                            sendRequestSession();
                        }
                    }
                    break;
                // Losing the group or turning P2P off ends all sessions at once.
                case EVT_P2P_GROUP_REMOVED:
                case EVT_P2P_DISABLED:
                    Log.d(TAG, "EVT_P2P_GROUP_REMOVED");
                    transitionTo(mSessionClosedState);
                    break;
                // Drops filtering and records for every session with this peer.
                case EVT_P2P_DISCONNECTED:
                    Log.d(TAG, "EVT_P2P_DISCONNECTED");

                    disablePortIsolation((String)msg.obj);
                    mSessionList.removeSession((String)msg.obj);

                    // Re-enters the ready state only when the count-zero timer is not already
                    // pending, so a running idle countdown is not restarted.
                    if (!hasOpenedSession()
                            && mSessionCountZeroTimeoutIntent == null) {
                        transitionTo(mSessionReadyState);
                    }
                    break;
                default:
                    retValue = NOT_HANDLED;
                    break;
            }
            return retValue;
        }

        /**
         * Sends ADDED_SESSION; only when that is accepted is the session marked open (state 0) and
         * the machine moved to SessionOpenedState. The caller gets a success reply even when the
         * send fails.
         */
        private void procSessionReady(Message msg, AspSession session) {
            if (session != null) {
                if (startAspSessionRequest(AspSessionProtoOpcode.ADDED_SESSION, session)) {
                    mSessionList.setSessionState(session.session_mac, session.session_id,
                            0);
                    sendSessionStatus(session, 0,
                            0);
                    transitionTo(mSessionOpenedState);
                }
            }
            replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        /**
         * Accepts only requests whose service is known and whose advertise_id matches a configured
         * advertisement; anything else is answered with REJECTED_SESSION. A service MAC that is
         * not a valid MAC address is replaced by the session MAC before the check.
         */
        private void procReqSessionReceived(AspSession session) {
            if (session != null) {
                WfdsDiscoveryMethod.AdvertiseMethod advMethod = mWfdsDiscoveryStore.getConfiguredAllAdvertise(session.advertise_id);

                if (!WfdsUtility.isMacAddress(session.service_mac)) {
                    session.service_mac = session.session_mac;
                }

                if (!isKnownService(session.service_mac) || advMethod == null) {
                    Log.e(TAG, "REQUEST_SESSION_RECEIVED : session is Unknown Service or Unknown advertise_id");
                    Log.e(TAG, sessionToString(session));
                    startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, session);
                } else {
                    // Accepted requests are stored before either path below, so later
                    // ADDED_SESSION or reject handlers can find them.
                    mSessionList.addSession(session);

                    // accept method 0 is the user deferred accept method
                    if (mRequestedSession == null
                            && advMethod.getAcceptMethod() == 0) {
                        Log.d(TAG, "REQUEST_SESSION_RECEIVED : AcceptMethod[WFDS_USER_DEFERRED_ACCEPT_METHOD]");

                        // Deferred accept is used only when no other request is pending. It needs
                        // both the DEFERRED_SESSION send and the dialog to succeed; if either
                        // fails, the code falls through to notifying the service directly.
                        mRequestedSession = session;

                        if (startAspSessionRequest(AspSessionProtoOpcode.DEFERRED_SESSION, session)) {
                            if (mWfdsDialog.showProvDeferUserInputDialog(
                                    session.service_mac)) {
                                transitionTo(mSessionDeferredState);
                                return;
                            }
                        }
                    }
                    // The timers are stopped so the link stays up while the service decides; its
                    // answer comes back as CMD_SESSION_READY or CMD_REJECT_SESSION.
                    stopSessionReadyTimeouts();
                    mWfdsEvent.notifySessionRequestToService(
                            session.advertise_id, session.session_mac, null,
                            session.session_id, session.session_information, false, 0);
                }
            } else {
                Log.e(TAG, "REQUEST_SESSION_RECEIVED : session is null");
            }
        }

        /**
         * The peer accepted our request, so the session becomes open (state 0) without sending
         * anything back here.
         */
        private void procAddedSession(AspSession session) {
            if (session != null) {
                mSessionList.setSessionState(session.session_mac, session.session_id,
                        0);
                sendSessionStatus(session, 0,
                        0);
                transitionTo(mSessionOpenedState);
            }
        }

        /**
         * Fired by the 5 s message from sendRequestSession. The pending session is reported failed
         * to the WFDS machine and removed from the list, then the request slot is cleared. With no
         * open sessions the machine re-enters ready, restarting the count-zero timer; otherwise it
         * stays in the current state.
         */
        private void procSessionOpenFailed() {
            if (mRequestedSession != null) {
                AspSession throwSession = mSessionList.getSession(
                        mRequestedSession.session_mac, mRequestedSession.session_id);
                if (throwSession != null) {
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED,
                            throwSession);
                    mSessionList.removeSession(throwSession.session_mac, throwSession.session_id);
                }
            }
            mRequestedSession = null;

            if (!hasOpenedSession()) {
                Log.d(TAG, "Session open fail");
                transitionTo(mSessionReadyState);
            } else {
                Log.d(TAG, "size of mSessionList is [" + mSessionList.getSessionSize() + "]");
            }
        }

        /**
         * Only the first session for the MAC is used to find the IP whose filtering is removed.
         */
        private void disablePortIsolation(String service_mac) {
            Iterator<AspSession> sessionList = mSessionList.getSession(service_mac);
            if (sessionList.hasNext()) {
                AspSession session = sessionList.next();
                mPortIsolation.disable(session.ip_address);
            }
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionReadyState - exit");
        }
    }

    /**
     * Waits for a user decision on a peer request, or for the peer user to answer ours. One of
     * three messages ends the wait: accept, reject or the 120 s timeout.
     */
    class SessionDeferredState extends State {
        @Override
        public void enter() {
            // Parent enter has just armed the count-zero timer; it is cancelled here so only the
            // deferred timer runs.
            Log.d(TAG, "STATE : SessionDeferredState - enter");

            stopSessionReadyTimeouts();
            mSessionDeferredTimeoutIntent = startTimeout(
                    SESSION_DEFERRED_TIMEOUT_ACTION,
                    SESSION_DEFERRED_TIME);
        }

        @Override
        public boolean processMessage(Message msg) {
            boolean retValue = HANDLED;
            switch (msg.what) {
                // Accept hands the pending request to the service as a normal session request; the
                // reply arrives later through the ready-state handlers.
                case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT:
                {
                    stopDeferredTimeout();
                    if (mRequestedSession != null) {
                        mWfdsEvent.notifySessionRequestToService(
                                mRequestedSession.advertise_id,
                                mRequestedSession.session_mac, null,
                                mRequestedSession.session_id,
                                mRequestedSession.session_information, false, 0);
                    } else {
                        startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
                    }
                    transitionState();
                    break;
                }
                case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT:
                {
                    stopDeferredTimeout();
                    startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
                    transitionState();
                    break;
                }
                // The timer already fired, so there is no alarm to cancel; the request is rejected
                // as if the user had refused.
                case CMD_SESSION_DEFERRED_TIMEOUT:
                {
                    startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
                    transitionState();
                    break;
                }
                default:
                    retValue = NOT_HANDLED;
                    break;
            }
            return retValue;
        }

        /**
         * Leaving to ready re-enters it and restarts the count-zero timer; leaving to opened keeps
         * open sessions running.
         */
        private void transitionState() {
            if (!hasOpenedSession()) {
                transitionTo(mSessionReadyState);
            } else {
                transitionTo(mSessionOpenedState);
            }
        }

        /**
         * Dialog dismissal and request clearing run on every exit path, including teardown to
         * SessionClosedState.
         */
        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionDeferredState - exit");
            mWfdsDialog.dismissUserInputDialog();
            mRequestedSession = null;
        }
    }

    /**
     * Prepares the link and performs the VERSION exchange for mRequestedSession, then hands off to
     * sendRequestSession. The ready-state handlers above process the reply.
     */
    class SessionOpeningState extends State {
        @Override
        public void enter() {
            // Without a pending session nothing is prepared and no VERSION is sent, so the machine
            // stays here until another event moves it.
            if (mRequestedSession == null) {
                Log.d(TAG, "STATE : SessionOpeningState - enter - Error !! Peer Device is null");
                return;
            } else {
                Log.d(TAG, "STATE : SessionOpeningState - enter - Peer Device Address : " +
                        mRequestedSession.service_mac);
            }

            // Cancels the count-zero timer that the parent enter armed moments earlier; power save
            // is turned off for the duration of the opening.
            stopSessionReadyTimeouts();
            setP2pPowerSave(false);

            // The multicast and wake locks are taken before the UDP receiver starts. The 100 ms
            // sleeps run only when a lock was newly acquired and block this machine's thread.
            if (!mWifiMulticastLock.isHeld()) {
                Log.d(TAG, "SessionOpeningState - enter : WifiMulticastLock acquire");
                mWifiMulticastLock.acquire();
                try { Thread.sleep(100); }
                catch (InterruptedException ie) {
                    Log.d(TAG, "Interrupted Exception : " + ie);
                }
            }

            if (acquireWakeLock("SessionOpeningState")) {
                try { Thread.sleep(100); }
                catch (InterruptedException ie) {
                    Log.d(TAG, "Interrupted Exception : " + ie);
                }
            }

            //--Enable Isolation
            mPortIsolation.enable(mRequestedSession.session_mac, mRequestedSession.session_id);

            // Filtering is enabled for the session first; then the stored copy supplies the peer
            // IP for the UDP sender and receiver.
            AspSession session = mSessionList.getSession(
                    mRequestedSession.session_mac, mRequestedSession.session_id);

            if (session != null) {
                Log.d(TAG, "Enter SessionOpeningState - Peer Device IP : " + session.ip_address);
                mUdpDataManager.initUdpDataSender(session.ip_address);
                mUdpDataManager.startReceiver();
            }
            // Flags reset before the first VERSION goes out so results from an earlier attempt
            // cannot complete this exchange.
            bVersionReceived = false;
            bVersionSent = false;

            // Posted rather than sent inline so enter finishes before the request goes out.
            sendMessage(CMD_VERSION);
        }

        /**
         * Version exchange example: ASP_VERSION_RECEIVED sets received=true while sent is still
         * false, so nothing happens; ASP_ACK_VERSION_RECEIVED then sets sent=true, both flags hold
         * and CMD_VERSION_EXCHANGED is posted. The reverse order gives the same result.
         */
        @Override
        public boolean processMessage(Message msg) {
            boolean retValue = HANDLED;

            switch (msg.what) {
                // Only one session can be opened at a time, so any new open request is refused
                // while this one runs.
                case EVT_REQUEST_OPEN_SESSION:
                    Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED, msg.obj);
                    break;
                case CMD_VERSION:
                    Log.d(TAG, "VERSION");

                    AspSession session = mSessionList.getSession(
                            mRequestedSession.session_mac, mRequestedSession.session_id);

                    startAspSessionRequest(AspSessionProtoOpcode.VERSION, session);
                    break;
                case CMD_VERSION_EXCHANGED:

                    Log.d(TAG, "VERSION_EXCHANGED");
                    sendRequestSession();
                    break;
                case ASP_VERSION_RECEIVED:
                    Log.d(TAG, "VERSION_RECEIVED");
                    bVersionReceived = true;

                    if (bVersionReceived && bVersionSent) {
                        Log.d(TAG, "VERSION exchange is completed");
                        sendMessage(CMD_VERSION_EXCHANGED);
                    } else {
                        Log.d(TAG, "VERSION exchange is not completed");
                    }
                    break;
                // The acknowledgement of our VERSION also stops the UDP request so it is not sent
                // again.
                case ASP_ACK_VERSION_RECEIVED:
                    Log.d(TAG, "ACK_VERSION_RECEIVED");
                    stopAspSessionRequest();

                    bVersionSent = true;

                    if (bVersionReceived && bVersionSent) {
                        Log.d(TAG, "VERSION exchange is completed");
                        sendMessage(CMD_VERSION_EXCHANGED);
                    } else {
                        Log.d(TAG, "VERSION exchange is not completed");
                    }
                    break;
                default:
                    retValue = NOT_HANDLED;
                    break;
            }
            return retValue;
        }

        /**
         * Undoes what enter set up, whichever state comes next.
         */
        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionOpeningState - exit");

            setP2pPowerSave(true);

            if (mWifiMulticastLock.isHeld()) {
                Log.d(TAG, "SessionOpeningState - exit : WifiMulticastLock release");
                mWifiMulticastLock.release();
            }

            releaseWakeLock("SessionOpeningState");

            // Arms the 10 s open-failed timer on every exit; SessionOpenedState.enter cancels it,
            // so it only fires when opening ended somewhere else.
            if (!mIsCertificationMode) {
                mSessionOpenFailedTimeoutIntent = startTimeout(
                        SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION,
                        SESSION_AFTER_OPEN_FAILED_TIME);
            }
        }
    }

    /**
     * Active while at least one session has state 0. It handles closing, port binding and release,
     * and the peer's remove and allowed-port messages; session requests still go to the parent.
     */
    class SessionOpenedState extends State {
        @Override
        public void enter() {
            Log.d(TAG, "STATE : SessionOpenedState - enter");

            // Clearing the request slot lets new open requests be accepted while sessions are
            // open.
            mRequestedSession = null;
            // Peer discovery mode change
            mPreventScan = true;
            stopSessionReadyTimeouts();
            // Cancels the 5 s failure message from sendRequestSession now that the session is
            // open.
            removeMessages(ASP_SESSION_OPEN_FAILED);

            printSessionListInfo();
        }

        @Override
        public boolean processMessage(Message msg) {
            boolean retValue = HANDLED;
            switch (msg.what) {
                // Sends REMOVE_SESSION; on success the session is marked 3 and, if no other
                // session is open, the machine falls back to ready, restarting the count-zero
                // timer. The caller gets success even if the send fails.
                case WfdsManager.CMD_CLOSE_SESSION:
                {
                    Log.d(TAG, "REMOVE_SESSION");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);

                    if (startAspSessionRequest(AspSessionProtoOpcode.REMOVE_SESSION, session)) {
                        removePortIsolation(session.session_mac, session.session_id);
                        mSessionList.setSessionState(session.session_mac, session.session_id, 3);
                        sendSessionStatus(session, 3, 0);
                        printSessionListInfo();
                        if (!hasOpenedSession()) {
                            transitionTo(mSessionReadyState);
                        }
                    }
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                    break;
                }
                // Binds only the first port in the request. It is stored in the list and added to
                // port isolation before ALLOWED_PORT is sent, and reported to the service with
                // status 0 when the send is accepted.
                case WfdsManager.CMD_BOUND_PORT:
                {
                    Log.d(TAG, "BOUND_PORT");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);

                    if (session == null) {
                        Log.e(TAG, "BOUNT_PORT fail : AspSession is null");
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                        break;
                    }
                    AspSession throwSession = mSessionList.getSession(
                            session.session_mac, session.session_id);

                    // A session missing from the list or without ports is refused with a failure
                    // reply.
                    if (throwSession == null || session.ports == null) {
                        Log.e(TAG, "BOUNT_PORT fail : ports is null");
                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                        break;
                    }

                    // An empty but non-null ports list fails at this line.
                    AspServicePort port_ = (AspServicePort)session.ports.get(0);

                    Log.d(TAG, "BOUND_PORT [Port:" + port_.port + ", proto:"
                            + port_.proto + "]");

                    mSessionList.addSessionPort(session.session_mac, session.session_id, port_);

                    mPortIsolation.addPort(session.session_mac, session.session_id, port_);

                    if (startAspSessionRequest(AspSessionProtoOpcode.ALLOWED_PORT, session)) {
                        sendPortStatus(session, 0);
                    }
                    replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                    break;
                }
                // Releases only the first port from isolation; the session list keeps the port
                // entry.
                case WfdsManager.CMD_RELEASE_PORT:
                {
                    Log.d(TAG, "RELEASE_PORT");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = msg.getData().getParcelable(null);
                    // An unknown or null session ends the handling without any reply; so does a
                    // missing ports list below.
                    if (session == null || mSessionList.getSession(session.session_mac,
                                    session.session_id) == null) {
                        break;
                    }

                    if (session.ports != null) {
                        AspServicePort port_ = (AspServicePort) session.ports.get(0);
                        Log.d(TAG, "RELEASE_PORT [Port:" + port_.port + ", proto:"
                                + port_.proto + "]");

                        mPortIsolation.removePort(session.session_mac, session.session_id, port_);

                        replyToMessage(msg, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                    }
                    break;
                }
                // Peer closed a session: same cleanup as a local close, without sending anything
                // back.
                case ASP_REMOVE_SESSION_RECEIVED:
                {
                    Log.d(TAG, "REMOVE_SESSION_RECEIVED");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = (AspSession)msg.getData().getParcelable(null);

                    if (session != null) {
                        Log.d(TAG, sessionToString(session));

                        removePortIsolation(session.session_mac, session.session_id);
                        mSessionList.setSessionState(session.session_mac,
                                session.session_id, 3);
                        sendSessionStatus(session, 3,
                                0);

                        printSessionListInfo();

                        if (!hasOpenedSession()) {
                            transitionTo(mSessionReadyState);
                        }
                    }
                    break;
                }
                // The peer allowed a port on its side; reported to the service with status 3,
                // unlike the status 0 used for our own bind.
                case ASP_ALLOWED_PORT_RECEIVED:
                {
                    Log.d(TAG, "ALLOWED_PORT_RECEIVED");

                    msg.getData().setClassLoader(AspSession.class.getClassLoader());
                    AspSession session = (AspSession)msg.getData().getParcelable(null);

                    if (session != null) {
                        Log.d(TAG, sessionToString(session));
                        sendPortStatus(session, 3);
                    }
                    break;
                }
                default:
                    retValue = NOT_HANDLED;
                    break;
            }
            return retValue;
        }

        /**
         * Reports the first port only, together with the IP the session list holds for the
         * session; a session without ports produces no event.
         */
        private void sendPortStatus(AspSession session, int status) {
            if (session != null && session.ports != null && mWfdsEvent != null) {
                int sessionId = session.session_id;
                String sessionMac = session.session_mac;

                String ip = mSessionList.getSessionIpAddress(session);
                int port = session.ports.get(0).port;
                int proto = session.ports.get(0).proto;

                mWfdsEvent.notifyPortStatusToService(sessionMac, sessionId, ip, port, proto, status);
            }
        }

        /**
         * Scanning is allowed again once no session is open, whichever state comes next.
         */
        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionOpenedState - exit");
             // Peer discovery mode change
             mPreventScan = false;
        }
    }

    /**
     * Turns alarm broadcasts into messages on this machine's queue so timeouts are processed on
     * its thread in order with other events.
     */
    private class SessionCtrlBroadcastRcvr extends BroadcastReceiver {
        public SessionCtrlBroadcastRcvr() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION");
                // The field is nulled before posting so later stop calls skip an alarm that has
                // already fired.
                mSessionOpenFailedTimeoutIntent = null;
                sendMessage(CMD_SESSION_OPEN_FAILED_TIMEOUT);
            } else if (SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION");
                mSessionCountZeroTimeoutIntent = null;
                sendMessage(CMD_SESSION_COUNT_ZERO_TIMEOUT);
            } else if (SESSION_DEFERRED_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "SESSION_DEFERRED_TIMEOUT_ACTION");
                mSessionDeferredTimeoutIntent = null;
                sendMessage(CMD_SESSION_DEFERRED_TIMEOUT);
            } else {
                Log.e(TAG, "Invaild intent");
            }
        }
    }
}
