package com.lge.wfds;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.lge.wfds.session.AspSession;

import java.util.HashMap;

/**
 * This class provides the API for managing Wi-Fi Direct Service Discovery (WFDS)
 * connectivity. This lets an application discover available services, initiate a
 * connection to a service and query for the list of peers.
 *
 * @hide
 */
public class WfdsManager {
    /**
     * Broadcast intent action indicating that the provision discovery state has changed.
     */
    public static final String WFDS_PD_CHANGED_ACTION
            = "com.lge.wfds.PROVISION_DISCOVERY_CHANGED";

    /** The provision discovery event is passed through this extra.
     *
     * @see #WfdsManager
     */
    public static final String EXTRA_WFDS_PROV_EVENT = "wfdsPdEvent";

    /**
     * Broadcast intent action indicating that wfds service has started.
     */
    public static final String WFDS_SERVICE_STARTED_ACTION
            = "com.lge.wfds.SERVICE_STARTED";

    /**
     * Broadcast intent action indicating that the P2P device information is changed.
     */
    public static final String WFDS_DEVICE_CHANGED_ACTION
            = "com.lge.wfds.DEVICE_CHANGED";

    /** The information of WFDS DEVICE CHANGED is passed through this extra.
     *
     * @see #WfdsManager
     */
    public static final String EXTRA_WIFI_P2P_DEVICE = "wifiP2pDevice";

    /**
     * Broadcast intent action indicating that the P2P persistent group result is changed.
     */
    public static final String WFDS_PERSISTENT_RESULT_ACTION
            = "com.lge.wfds.PERSISTENT_RESULT";

    /**
     * Broadcast intent action indicating that the P2P persistent group has become unknown.
     */
    public static final String WFDS_PERSISTENT_UNKNOWN_GROUP_ACTION
            = "com.lge.wfds.PERSISTENT_UNKNOWN_GROUP";
    /** The information of the unknown group is passed through this extra.
     *
     * @see #WfdsManager
     */
    public static final String EXTRA_WFDS_PERSISTENT_UNKNOWN_GROUP = "wfdsUnknownGroupId";

    /**
     * Broadcast intent action indicating that the P2P device information is lost.
     */
    public static final String WFDS_DEVICE_LOST_ACTION
            = "com.lge.wfds.DEVICE_LOST";

    /**
     * Broadcast intent action indicating that the device information of P2P devices which
     * has registered local service is lost.
     */
    public static final String WFDS_DEVICE_INFO_LOST_ACTION
            = "com.lge.wfds.DEVICE_INFO_LOST";

    /**
     * Broadcast intent action for creating a P2P group.
     */
    public static final String WFDS_CREATE_GROUP_ACTION
            = "com.lge.wfds.CREATE_GROUP";


    /**
     * Broadcast intent action indicating that set WFDS certification mode
     */
    public static final String WFDS_SET_CERTI_MODE_ACTION
            = "com.lge.wfds.SET_CERTI_MODE";

    public static final String TAG = "WfdsManager";

    /** Name under which the WFDS service is registered. */
    public static final String SERVICE_NAME = "WfdsService";

    public static final String FEATURE_NAME = "com.lge.wfds.asp";

    private static IWfdsManager mWfdsService = null;

    private static WfdsManager mWfdsManager = null;

    /**
     * The lookup key for a string Wfds WFA bundle that is associated with broadcast intents.
     * @hide
     */
    public static final String RESET_DIALOG_LISTENER_BUNDLE_KEY="dialogResetFlag";

    /**
     * The lookup key for a string Wfds WFA bundle that is associated with get app pkg name
     * @hide
     */
    public static final String APP_PKG_BUNDLE_KEY = "appPkgName";

    /**
     * Command and reply codes are offsets from this base; the service must use the same values.
     */
    private static final int BASE_WFDS_MANAGER = 0x00900000;

    /* Commands from API methods to WfdsService */
    public static final int CMD_ADVERTISE_SERVICE = BASE_WFDS_MANAGER + 1;
    public static final int CMD_SERVICE_STATUS_CHANGE = BASE_WFDS_MANAGER + 2;
    public static final int CMD_CANCEL_ADVERTISE = BASE_WFDS_MANAGER + 3;
    public static final int CMD_SEEK_SERVICE = BASE_WFDS_MANAGER + 4;
    /**
     * Codes are not in numeric order here: cancel-seek is +10, and disconnect is +14 while
     * cancel-connect is +15.
     */
    public static final int CMD_CANCEL_SEEK_SERVICE = BASE_WFDS_MANAGER + 10;
    public static final int CMD_CONNECT_SESSION = BASE_WFDS_MANAGER + 5;
    public static final int CMD_SESSION_READY = BASE_WFDS_MANAGER + 6;
    public static final int CMD_CLOSE_SESSION = BASE_WFDS_MANAGER + 7;
    public static final int CMD_BOUND_PORT = BASE_WFDS_MANAGER + 8;
    public static final int CMD_RELEASE_PORT = BASE_WFDS_MANAGER + 9;
    public static final int CMD_REJECT_SESSION = BASE_WFDS_MANAGER + 11;
    public static final int CMD_CANCEL_CONNECT_SESSION = BASE_WFDS_MANAGER + 15;
    public static final int CMD_DISCONNECT_SESSION = BASE_WFDS_MANAGER + 14;
    public static final int CMD_GET_DEVICE_ADDRESS = BASE_WFDS_MANAGER + 0x5b;
    public static final int CMD_GET_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 0x5c;
    public static final int CMD_SET_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 0x5d;
    public static final int CMD_CONFIRM_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 0x5e;

    public static final int CMD_GET_SESSION = BASE_WFDS_MANAGER + 12;
    public static final int CMD_CONFIRM_SESSION = BASE_WFDS_MANAGER + 13;

    public static final int CMD_TEST_SET_CONNECT_CAPA = BASE_WFDS_MANAGER + 0x33;
    public static final int CMD_TEST_GET_CONNECT_CAPA = BASE_WFDS_MANAGER + 0x34;
    public static final int CMD_TEST_SET_WSC_CONFIG_METHOD = BASE_WFDS_MANAGER + 0x35;
    public static final int CMD_TEST_GET_DISPLAY_PIN = BASE_WFDS_MANAGER + 0x36;
    public static final int CMD_TEST_CREATE_GROUP = BASE_WFDS_MANAGER + 0x37;
    public static final int CMD_TEST_SET_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 0x38;
    public static final int CMD_TEST_SET_CERTIFICATION_MODE = BASE_WFDS_MANAGER + 0x39;

    /**
     * No code in this class uses this value.
     */
    public static final int CMD_WFDS_SERVICE_BASE = 0x00901000;

    /**
     * Each listener type has a failed/succeeded pair one apart, with failure odd and success even;
     * WfdsHandler switches on these.
     */
    public static final int CMD_ACTION_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 0x20;
    public static final int CMD_ACTION_LISTENER_FAILED = BASE_WFDS_MANAGER + 0x1f;
    public static final int CMD_INT_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 0x22;
    public static final int CMD_INT_LISTENER_FAILED = BASE_WFDS_MANAGER + 0x21;
    public static final int CMD_STR_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 0x24;
    public static final int CMD_STR_LISTENER_FAILED = BASE_WFDS_MANAGER + 0x23;
    public static final int CMD_INT_STR_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 0x26;
    public static final int CMD_INT_STR_LISTENER_FAILED = BASE_WFDS_MANAGER + 0x25;
    public static final int CMD_ASPSESSION_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 0x28;
    public static final int CMD_ASPSESSION_LISTENER_FAILED = BASE_WFDS_MANAGER + 0x27;

    /** Device connection is requested
     * @hide
     */
    public static final int SERVICE_REQUEST_SENT = 1;
    /** Device connection is deferred
     * @hide
     */
    public static final int SERVICE_REQUEST_DEFERRED = 2;
    /** Device connection is accepted
     * @hide
     */
    public static final int SERVICE_REQUEST_ACCEPT = 3;
    /** Device connection is rejected
     * @hide
     */
    public static final int SERVICE_REQUEST_REJECT = 4;
    /** Device connection is timedout
     * @hide
     */
    public static final int SERVICE_REQUEST_TIMEOUT = 5;
    /** Device connection is Connected
     * @hide
     */
    public static final int SERVICE_REQUEST_CONNECTED = 6;
    /** Device connection is Failed
     * @hide
     */
    public static final int SERVICE_REQUEST_FAILED = 7;
    /** Device connection is Disconnected
     * @hide
     */
    public static final int SERVICE_REQUEST_DISCONNECTED = 8;
    /** Device connection is canceled
     * @hide
     */
    public static final int SERVICE_REQUEST_CANCELED = 9;

    /** The requested operation is not supported.
     * @hide
     */
    public static final int REASON_NOT_SUPPORTED = 0;
    /** The requested operation is duplicated.
     * @hide
     */
    public static final int REASON_DUPLICATED = 1;
    /** The requested operation is failed.
     * @hide
     */
    public static final int REASON_FAILURE = 2;
    /** The requested operation is timedout.
     * @hide
     */
    public static final int REASON_TIMEOUT = 3;
    /** The requested operation is canceled by User.
     * @hide
     */
    public static final int REASON_USER_REQUEST = 4;
    /** The requested operation is busy.
     * @hide
     */
    public static final int REASON_BUSY = 5;
    /** The requested operation is failed becuase generated role conflict.
     * @hide
     */
    public static final int REASON_ROLE_CONFLICT = 6;

    /** Service discovery is just started.
     * Callers must not apply service discovery at this state
     * @hide
     */
    public static final int WFDS_SESSION_STATE_OPEN = 0;
    /** Service discovery action is triggered by local.
     * @hide
     */
    public static final int WFDS_SESSION_STATE_INITIATED = 1;
    /** Service discovery action is requested by remote.
     * @hide
     */
    public static final int WFDS_SESSION_STATE_REQUESTED = 2;
    /** Service discovery action is terminated.
     * @hide
     */
    public static final int WFDS_SESSION_STATE_CLOSED = 3;


    /** Session can be opened.
     * @hide
     */
    public static final int WFDS_SESSION_STATUS_OK = 0;

    /** The station part of the Wfds Certified AP is disassociated.
     * @hide
     */
    public static final int WFDS_SESSION_STATUS_DISASSOCIATED = 1;
    /** Session is closed locally.
     * @hide
     */
    public static final int WFDS_SESSION_STATUS_LOCAL_CLOSED = 2;
    /** Session is closed from remote device.
     * @hide
     */
    public static final int WFDS_SESSION_STATUS_REMOTE_CLOSED = 3;
    /** The session cannot be established because of the failure of local device.
     * @hide
     */
    public static final int WFDS_SESSION_STATUS_SYSTEM_FAILURE = 4;
    /** No response is arrived from peer device.
     * @hide
     */
    public static final int WFDS_SESSION_STATUS_NO_RESPONSE_FROM_REMOTE = 5;

    /**
     * P2P connection is active. Callers can make the negotiation regardless of GO/CLI.
     * A group formation of the interface is not in progress at the moment.
     *
     * @hide
     */
    public static final int WFDS_CONNECTION_CAPABILITY_NEW = 1;
    /**
     * P2P GO connection is required.
     * A group formation of the interface is not in progress at the moment.
     * Callers must make the negotiation to let the group client become GO.
     *
     * @hide
     */
    public static final int WFDS_CONNECTION_CAPABILITY_NEW_GO = 5;
    /**
     * P2P group connection (of this interface) is established and the device is CLI.
     * One more connection can be accepted as CLI and cannot be accepted as GO.
     *
     * @hide
     */
    public static final int WFDS_CONNECTION_CAPABILITY_CLI = 2;
    /**
     * P2P group connection (of this interface) is established and the device is CLI.
     * But, this CLI can request GO connection. So, two more connections can be accepted;
     * one is as a GO, the other is as a CLI.
     *
     * @hide
     */
    public static final int WFDS_CONNECTION_CAPABILITY_CLI_GO = 6;

    /**
     * P2P group connection (of this interface) is established and the device is GO.
     * One more connection can be accepted as GO and cannot be accepted as CLI.
     * @hide
     */
    public static final int WFDS_CONNECTION_CAPABILITY_GO = 4;

    /**
     * Initially WFDS port status is set as LOCAL_PORT_BLOCKED,
     * When Remote device is roled as GO, WFDS port status is set as LOCAL_PORT_ALLOWED.
     */
    public static final int WFDS_PORT_STATUS_LOCAL_PORT_ALLOWED  = 0x0;

    /**
     * Local device can receives packets using the Well-known port(1-1023)
     * It is set by the local device & GO is selected by local device.
     */
    public static final int WFDS_PORT_STATUS_LOCAL_PORT_BLOCKED  = 0x1;
    /**
     * The port is failed to receive packet because of the failure of local device.
     */
    public static final int WFDS_PORT_STATUS_FAILURE  = 0x2;

    /**
     * The port is not blocked.
     * It is set by the local device when remote device is selected as GO.
     */
    public static final int WFDS_PORT_STATUS_REMOTE_PORT_ALLOWED  = 0x3;

    /**
     * Interface that notifies the application that the {@link AsyncChannel}
     * is disconnected.
     *
     */
    public interface WfdsChannelListener {
        /**
         * Indicates that the channel to the wfds framework is lost.
         */
        void onChannelDisconnected();
    }


    /**
     * Interface for callbacks that return an integer result.
     */
    public interface  WfdsIntListener {
        /** The action encountered failure condition
         * @param reason indicates the error details
         */
        void onFailure(int reason);

        void onSuccess(int retVal);
    }

    /**
     * Interface for callbacks that return a string result.
     */
    public interface  WfdsStrListener {
        /** The action encountered failure condition
         * @param reason indicates the error details
         */
        void onFailure(int reason);

        /** The device behavior is successful
         * @param StringValue the returned string
         */
        void onSuccess(String StringValue);
    }

    /**
     * Interface for callbacks that return an integer and a string result.
     */
    public interface  WfdsIntStrListener {
        /** The action encountered failure condition
         * @param reason indicates the error details
         */
        void onFailure(int reason);

        /** The device behavior is successful
         * @param retVal the returned integer
         * @param macAddress the returned device address
         */
        void onSuccess(int retVal, String macAddress);
    }

    /**
     * Interface for callbacks that only report success or failure.
     */
    public interface  WfdsActionListener {
        /**
         * The operation failed, interface should handles errors
         *
         * @param reason indicates the error details
         */
        void onFailure(int reason);

        /**
         * The operation succeeded.
         */
        void onSuccess();
    }

    /**
     * Interface that notifies the application that a request has been processed for an
     * {@link Channel} operation.
     *
     */
    public interface WfdsAspSessionListener {
        /**
         * The operation failed, interface should handles errors
         *
         * @param reason indicates the error details
         */
        void onFailure(int reason);

        /**
         * The operation succeeded. Callers should use returned value to apply other operations
         *
         * @param Session is the session information returned by the framework
         */
        void onSuccess(AspSession Session);
    }

    /**
     * Create a new WfdsManager instance. Applications use
     * {@link #getInstance()} to retrieve it.
     * @param wfdsService is the binder associated with the Wfds service
     * @hide
     */
    private WfdsManager(IWfdsManager wfdsService) {
        mWfdsService = wfdsService;
    }

    /**
     * @hide
     */
    public static synchronized WfdsManager getInstance() {
        // The instance is created lazily under the class lock, so only one is built at a time.
        if (mWfdsManager == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWfdsManager service = IWfdsManager.Stub.asInterface(b);
            mWfdsManager = new WfdsManager(service);

            // mWfdsService is a static field set by the constructor just above, so this tests
            // whether the service lookup found a binder.
            if (mWfdsService != null) {
                try {
                    // When the service process dies both statics are cleared, so the next
                    // getInstance looks the service up again.
                    mWfdsService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            Log.e(TAG, "binderDied()");
                            synchronized (WfdsManager.class) {
                                mWfdsService = null;
                                mWfdsManager = null;
                            }
                        }
                    }, 0);
                } catch (RemoteException e) {

                    // If the binder is already dead, both statics are cleared and this call
                    // returns null.
                    mWfdsService = null;
                    mWfdsManager = null;
                }
            }
        }
        // Returns null when death linking fails; otherwise a manager is returned even when the
        // service was not found, and its calls then act as no-ops or return null or -1.
        return mWfdsManager;
    }

    /**
     * A channel that connects the application to the WFDS framework. An instance is
     * obtained by calling
     * {@link WfdsManager#initialize(Context, Looper, WfdsChannelListener)}.
     *
     */

    public static class Channel {

        private WfdsHandler mHandler;
        private WfdsChannelListener mChannelListener;
        /**
         * Stays 0 until setEventListenerId is called; requests send it as arg1.
         */
        private int mEventListenerId;
        private static final int INVALID_LISTENER_KEY = 0;
        /**
         * The next key to try; it starts at the invalid key 0, which putListener skips.
         */
        private int mListenerKey = 0;
        private Object mListenerMapLock = new Object();
        private HashMap<Integer, Object> mListenerMap = new HashMap<Integer, Object>();
        AsyncChannel mAsyncChannel = new AsyncChannel();
        AsyncChannel mAsyncChannelSession = new AsyncChannel();
        Context mContext;

        Channel(Context context, Looper looper, WfdsChannelListener l) {
            mHandler = new WfdsHandler(looper);
            mChannelListener = l;
            mContext = context;
        }

        public int getEventListenerId() {
            return mEventListenerId;
        }

        public void setEventListenerId(int listenerId) {
            mEventListenerId = listenerId;
        }

        /**
         * Runs on the Looper passed to initialize, so every listener callback runs on that thread.
         */
        class WfdsHandler extends Handler {
            WfdsHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message message) {
                // The listener is looked up by arg2 and removed from the map before the switch, so
                // each registered callback fires at most once; a reply carrying key 0 or an
                // unknown key gets a null listener and the callback is skipped.
                Object listener = getListener(message.arg2);
                switch (message.what) {
                    // The disconnect listener is cleared after its first call, so it fires only
                    // once per Channel.
                    case AsyncChannel.CMD_CHANNEL_DISCONNECTED:
                        if (mChannelListener != null) {
                            mChannelListener.onChannelDisconnected();
                            mChannelListener = null;
                        }
                        break;
                    case CMD_ACTION_LISTENER_FAILED:
                        // The logged number is the offset from BASE_WFDS_MANAGER, for example 0x1f
                        // for this failure code.
                        Log.e(TAG, "WfdsHandler : " + "WfdsActionListener.onFailure for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsActionListener)listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_ACTION_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : " + "WfdsActionListener.onSuccess for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsActionListener)listener).onSuccess();
                        }
                        break;
                    case CMD_INT_LISTENER_FAILED:
                        Log.e(TAG, "WfdsHandler : " + "WfdsIntListener.onFailure for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsIntListener)listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_INT_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : " + "WfdsIntListener.onSuccess for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsIntListener)listener).onSuccess(message.arg1);
                        }
                        break;
                    case CMD_STR_LISTENER_FAILED:
                        Log.e(TAG, "WfdsHandler : " + "WfdsStrListener.onFailure for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsStrListener)listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_STR_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : " + "WfdsStrListener.onSuccess for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            // The string result is read from the reply Bundle under a null key.
                            String sValue = message.getData().getString(null);
                            ((WfdsStrListener)listener).onSuccess(sValue);
                        }
                        break;
                    case CMD_INT_STR_LISTENER_FAILED:
                        Log.e(TAG, "WfdsHandler : " + "WfdsIntStrListener.onFailure for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsIntStrListener)listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_INT_STR_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : " + "WfdsIntStrListener.onSuccess for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            String sValue = message.getData().getString(null);
                            ((WfdsIntStrListener)listener).onSuccess(message.arg1, sValue);
                        }
                        break;
                    case CMD_ASPSESSION_LISTENER_FAILED:
                        Log.e(TAG, "WfdsHandler : " + "WfdsAspSessionListener.onFailure for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            ((WfdsAspSessionListener)listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_ASPSESSION_LISTENER_SUCCEEDED:
                        Log.d(TAG, "WfdsHandler : " + "WfdsAspSessionListener.onSuccess for [" + (message.what - BASE_WFDS_MANAGER) + "]");
                        if (listener != null) {
                            // The class loader is set before reading so the Bundle can unparcel
                            // the AspSession type.
                            message.getData().setClassLoader(AspSession.class.getClassLoader());
                            AspSession Session = (AspSession)message.getData().getParcelable(null);
                            ((WfdsAspSessionListener)listener).onSuccess(Session);
                        }
                        break;
                    default:
                        // Messages with any other code are logged by their offset and dropped.
                        Log.w(TAG, "WfdsHandler : " +"Ignored " + (message.what - BASE_WFDS_MANAGER));
                        break;
                }
            }
        }

        private int putListener(Object listener) {
            // A null listener is stored under no key and yields 0, so the reply for that request
            // reaches no callback.
            if (listener == null)
                return INVALID_LISTENER_KEY;
            int key;
            // The map is reached from calling threads through putListener and from the handler's
            // looper through getListener, so both paths lock on the same object.
            synchronized (mListenerMapLock) {
                do {
                    // Keys are handed out by post-increment and 0 is skipped because 0 means "no
                    // listener"; after the int counter wraps past Integer.MAX_VALUE it goes
                    // negative and passes 0 again, and the loop takes the next value.
                    key = mListenerKey++;
                } while (key == INVALID_LISTENER_KEY);
                mListenerMap.put(key, listener);
            }
            return key;
        }

        private Object getListener(int key) {
            if (key == INVALID_LISTENER_KEY)
                return null;
            synchronized (mListenerMapLock) {
                // Removal on lookup keeps the map from growing; a listener whose reply never
                // arrives stays in the map for the life of the Channel.
                Object listener = mListenerMap.remove(key);
                return listener;
            }
        }
    }

    /**
     * Throws rather than return so a missing Channel fails at the call site.
     */
    private static void checkChannel(Channel c) {
        if (c == null) throw new IllegalArgumentException(
                "[WFDS] Channel needs to be initialized");
    }

    private static void checkMethod(WfdsDiscoveryMethod method) {
        if (method == null) throw new IllegalArgumentException(
                "[WFDS] method info is null");
    }

    /**
     * Allow applications to retrieve Wfds primitives by initializing wfds state among other
     * things. \n
     * This needs to be called before starting WFDS service using other WfdsManager APIs.
     * In addition when the WFDS framework is disabled or crashes the application will be
     * notified through the channel and they should re-initialize again.\n
     * @param srcContext is the context of the application
     * @param srcLooper is the Looper on which the callbacks are receivied
     * @param listener for callback when channel is lost
     */
    public Channel initialize(Context srcContext, Looper srcLooper, WfdsChannelListener listener) {
        // Without a service binder or with a failed remote call, no Channel is built and null is
        // returned instead of an exception.
        Messenger messenger = getMessenger();
        if (messenger == null) return null;
        Messenger messenger_session = getSessionMessenger();
        if (messenger_session == null) return null;

        Channel c = new Channel(srcContext, srcLooper, listener);
        // Both connections must succeed for the Channel to be returned; if the first connects and
        // the second fails, the first connection is disconnected and null is returned.
        if (c.mAsyncChannel.connectSync(srcContext, c.mHandler, messenger) == AsyncChannel.STATUS_SUCCESSFUL) {
            if (c.mAsyncChannelSession.connectSync(srcContext, c.mHandler, messenger_session) == AsyncChannel.STATUS_SUCCESSFUL) {
                return c;
            }
            c.mAsyncChannel.disconnect();
        }
        return null;
    }

    /**
     * @hide
     */
    public int initEventListener(IWfdsEventListener wfdsListener) {
        // -1 is returned when the listener or the service is missing or the remote call fails.
        int listenerId = -1;
        try {
            if (wfdsListener != null) {
                if (mWfdsService != null) {
                    listenerId = mWfdsService.initEventListener(wfdsListener);
                } else {
                    Log.e(TAG, "initEventListener mWfdsService is null");
                }
            } else {
                Log.e(TAG, "initEventListener listener is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "initEventListener RemoteException");
        }
        return listenerId;
    }

    /**
     * @hide
     */
    public void deinitEventListener(int Id) {
        // Remote failures are swallowed; there is no result to report.
        try {
            if (mWfdsService != null) {
                mWfdsService.deinitEventListener(Id);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Set WFDS connection capability describe network connectivity
     * This API is only used for certification (Test APIs)
     */
    public void setConnectCapability(Channel c, int capability, WfdsActionListener listener) {
        Log.d(TAG, "setConnectCapability method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_CONNECT_CAPA,
                capability, c.putListener(listener));
    }

    /**
     * This API is used for certification.
     */
    public void getConnectCapability(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "getConnectCapability method called");
        // The channel fields are read before checkChannel runs, so a null Channel throws
        // NullPointerException here rather than the IllegalArgumentException from checkChannel.
        Message msg = Message.obtain();
        msg.what = CMD_TEST_GET_CONNECT_CAPA;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * This API is used for certification.
     * Sets the WPS config method.
     */
    public void setConfigMethod(Channel c, int method, WfdsActionListener listener) {
        Log.d(TAG, "setConfigMethod is called: method (" + method + ")");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_WSC_CONFIG_METHOD,
                method, c.putListener(listener));
    }

    /**
     * This is used for certification.
     */
    public void getDisplayPin(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "get Display PIN: method called");
        Message msg = Message.obtain();
        msg.what = CMD_TEST_GET_DISPLAY_PIN;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Advertise for local services
     */
    public void advertiseService(
            Channel c, String serviceName, int advertiseMethod, String serviceInfo, int serviceStatus,
            int networkRole, int networkConfig, String deferredSessionResponse, WfdsIntListener listener){
        Log.d(TAG, "AdvertiseService method called");
        // A null service name returns silently, so the listener never hears back.
        if (serviceName == null) return;
        // 1: advertisement
        WfdsDiscoveryMethod method
                = new WfdsDiscoveryMethod(serviceName, 1);
        // A constructor call never yields null, so only the mAdvertiseMethod check can take this
        // branch.
        if (method == null || method.mAdvertiseMethod == null) {
            Log.d(TAG, "AdvertiseService is failed");
            return;
        }
        method.mAdvertiseMethod.setAcceptMethod(advertiseMethod);
        method.mAdvertiseMethod.setServiceStatus(serviceStatus);
        method.mAdvertiseMethod.setServiceInfo(serviceInfo);
        method.mAdvertiseMethod.setNetworkRole(networkRole);
        method.mAdvertiseMethod.setNetworkConfig(networkConfig);

        Message msg = Message.obtain();
        msg.what = CMD_ADVERTISE_SERVICE;
        // arg1 carries the event listener id and arg2 the callback key; the service is expected to
        // echo arg2 back so WfdsHandler can find the callback.
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        // The method object rides in the message Bundle under a null key; the reply handler reads
        // its payloads with the same null key.
        msg.getData().putParcelable(null, method);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Cancel advertisement for local services
     */
    public void cancelAdvertiseService(Channel c, int advertiseId, WfdsActionListener listener) {
        Log.d(TAG, "cancelAdvertiseService method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CANCEL_ADVERTISE, advertiseId, c.putListener(listener));
    }

    /**
     * Set the service status of an advertised service
     * @param advertiseId is the advertiseId setted by advertiseService call
     * @param status is the setted service status
     */
    public void serviceStatusChange(
            Channel c, int advertiseId, int status, WfdsActionListener listener) {
        Log.d(TAG, "ServiceStatusChange method called");
        // 1: advertisement
        WfdsDiscoveryMethod method
                = new WfdsDiscoveryMethod(advertiseId, 1);
        if (method == null || method.mAdvertiseMethod == null) {
            Log.d(TAG, "ServiceStatusChange is failed");
            return;
        }
        method.mAdvertiseMethod.setServiceStatus(status);

        Message msg = Message.obtain();
        msg.what = CMD_SERVICE_STATUS_CHANGE;
        // Unlike advertiseService, arg1 here carries the advertise id rather than the event
        // listener id.
        msg.arg1 = advertiseId;
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, method);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Search for remote related services
     */
    public void  seekService(Channel c, String serviceName, int seekMethod,
        String destAddress, String serviceRequest, WfdsIntListener listener) {
        Log.d(TAG, "SeekService method called");
        if (serviceName == null) return;
        // 2: seek
        WfdsDiscoveryMethod method
                = new WfdsDiscoveryMethod(serviceName, 2);
        if (method == null || method.mSeekMethod == null) {
            Log.d(TAG, "SeekService is failed");
            return;
        }
        method.mSeekMethod.setSearchMethod(seekMethod);
        method.mSeekMethod.setP2pAddress(destAddress);
        method.mSeekMethod.setServiceInfoRequest(serviceRequest);

        Message msg = Message.obtain();
        msg.what = CMD_SEEK_SERVICE;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, method);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Cancel searching remote related services
     * @param seekId is the response of seekService()
     */
    public void  cancelSeekService(Channel c, int seekId, WfdsActionListener listener) {
        Log.d(TAG, "cancelSeekService method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CANCEL_SEEK_SERVICE, seekId, c.putListener(listener));
    }

    /**
     * Send Provision Discovery request
     * @param p2pAddress is the address of the remote device
     * @param advertiseId is the id for service
     */
    public void connectSessions(Channel c, String p2pAddress, int advertiseId,
            String sessionInfo, int goRole, int networkConfig, WfdsIntStrListener listener) {
        if (p2pAddress == null) return;
        // The id is formatted for the log only as eight lowercase hex digits, so 255 prints as
        // "0x000000ff".
        String _advertiseId = String.format("0x%08x", advertiseId);
        Log.d(TAG, "ConnectSessions method called " + p2pAddress + " " + _advertiseId + " " + sessionInfo + " " + goRole + " " + networkConfig);
        WfdsPdMethod method = new WfdsPdMethod(
                p2pAddress, advertiseId, sessionInfo, goRole, networkConfig);

        Message msg = Message.obtain();
        msg.what = CMD_CONNECT_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, method);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Send Cancel Session request
     * @param advertiseId is the id for service
     * @param listener to get the callback from the frameworks
     */
    public void cancelConnectSessions(Channel c, String p2pAddress, int advertiseId, WfdsActionListener listener) {
        // A null address or an advertiseId of -1 drops the request without notifying the listener.
        if (p2pAddress == null || advertiseId == -1) return;
        Log.d(TAG, "cancelConnectSessions method called " + p2pAddress + " " + advertiseId);
        AspSession sessionInfo = new AspSession(p2pAddress, advertiseId);

        Message msg = Message.obtain();
        msg.what = CMD_CANCEL_CONNECT_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, sessionInfo);

        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Confirm or reject a session request
     * @param isConfirmed is whether the remote request is accepted
     * @param wscPinNumber is the WPS PIN, or null
     */
    public void confirmSessions( Channel c, String p2pAddress, int advertiseId,
            boolean isConfirmed, String wscPinNumber, WfdsActionListener listener) {
        // A null address or an advertiseId of -1 returns silently, with no callback to the
        // listener.
        if (p2pAddress == null || advertiseId == -1) return;
        Log.d(TAG, "ConfirmSessions method called " + p2pAddress + " " + advertiseId + " " + isConfirmed + " " + wscPinNumber);
        Message msg = Message.obtain();

        // An advertiseId of 0 takes the string-confirmation path; any other id other than -1 is
        // sent as a session-ready or session-reject request.
        if (advertiseId == 0) {
            msg.what = CMD_CONFIRM_SESSION;
            // The confirm message is "true", "true <pin>" when a PIN is given, or "false"; for
            // example, confirming with PIN 12345670 sends "true 12345670".
            String strMsg = "";
            if (isConfirmed) {
                strMsg = "true";
                if (wscPinNumber != null) {
                    strMsg = strMsg + " " + wscPinNumber;
                }
            } else {
                strMsg = "false";
            }
            msg.getData().putString("confirmMsg", strMsg);
        } else {
            AspSession sessionInfo = new AspSession(p2pAddress, advertiseId);
            if (isConfirmed) {
                msg.what = CMD_SESSION_READY;
            } else {
                msg.what = CMD_REJECT_SESSION;
            }
            msg.getData().putParcelable(null, sessionInfo);
        }
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);

        checkChannel(c);
        // Only the string-form confirmation goes over the main channel; ready and reject messages
        // carry an AspSession and go over the session channel, matching setSesstionReady.
        if (msg.what == CMD_CONFIRM_SESSION) {
            c.mAsyncChannel.sendMessage(msg);
        } else {
            c.mAsyncChannelSession.sendMessage(msg);
        }
    }

    /**
     * Create P2P group on the given channel with the given ssid.
     */
    public void createGroup(Channel c, int channel, String ssid, WfdsActionListener listener) {
        Log.d(TAG, "createGroup method is called");
        Message msg = Message.obtain();
        msg.what = CMD_TEST_CREATE_GROUP;
        msg.arg1 = channel;
        msg.arg2 = c.putListener(listener);
        // arg1 holds the channel number and the SSID goes in the Bundle under "ssid".
        msg.getData().putString("ssid", ssid);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * To get session info while session connection process.
     * @param advertiseId is the advertiseId
     */
    public void getSession(Channel c, String p2pAddress, int advertiseId, WfdsAspSessionListener listener) {
        // Same guard as the other session calls; nothing is sent and no callback fires.
        if (p2pAddress == null || advertiseId == -1) return;
        Log.d(TAG, "GetSession method called " + p2pAddress + " " + advertiseId);
        AspSession sessionInfo = new AspSession(p2pAddress, advertiseId);

        Message msg = Message.obtain();
        msg.what = CMD_GET_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, sessionInfo); //send parcelable class through message

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }

    /**
     * Set Session status is ready to use session
     * @param advertiseId is the id for service
     */
    public void setSesstionReady(Channel c, String p2pAddress, int advertiseId, WfdsActionListener listener) {
        if (p2pAddress == null || advertiseId == -1) return;
        Log.d(TAG, "SetSesstionReady method called " + p2pAddress + " " + advertiseId);
        AspSession sessionInfo = new AspSession(p2pAddress, advertiseId);

        Message msg = Message.obtain();
        msg.what = CMD_SESSION_READY;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, sessionInfo);

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }

    /**
     * Close Session status after the session configuration is success
     * @param advertiseId is the id for service
     * @param listener to get the callback from the frameworks
     */
    public void closeSession(Channel c, String p2pAddress, int advertiseId, WfdsActionListener listener) {
        if (p2pAddress == null || advertiseId == -1) return;
        Log.d(TAG, "closeSession method called " + p2pAddress + " " + advertiseId);
        AspSession sessionInfo = new AspSession(p2pAddress, advertiseId);

        Message msg = Message.obtain();
        msg.what = CMD_CLOSE_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, sessionInfo);

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }

    /**
     * Bind a port to be used for Session
     * @param advertiseId is the id for service
     * @param listener to get the callback from the frameworks
     */
    public void boundPort(
            Channel c, String p2pAddress, int advertiseId, String mdnsServiceName,
            int port, int protocol, WfdsActionListener listener) {
        if (p2pAddress == null || advertiseId == -1) return;
        Log.d(TAG, "BoundPort method called " + p2pAddress + " " + advertiseId + " " + mdnsServiceName + " " + port + " " + protocol);
        AspSession sessionInfo = new AspSession(p2pAddress, advertiseId);
        // The session carries just the one port given in this call.
        sessionInfo.addPort(port, protocol);

        Message msg = Message.obtain();
        msg.what = CMD_BOUND_PORT;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, sessionInfo);

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }

    /**
     * Release port to be used for Session
     * @param advertiseId is the id for service
     * @param listener to get the callback from the frameworks
     */
    public void releasePort(
            Channel c, String p2pAddress, int advertiseId, String mdnsServiceName,
            int port, int protocol, WfdsActionListener listener) {
        if (p2pAddress == null || advertiseId == -1) return;
        Log.d(TAG, "ReleasePort method called " + p2pAddress + " " + advertiseId + " " + mdnsServiceName + " " + port + " " + protocol);
        // Only the release path builds the session with the mDNS service name; boundPort logs the
        // name but leaves it out of the session.
        AspSession sessionInfo = new AspSession(p2pAddress, advertiseId, mdnsServiceName);
        sessionInfo.addPort(port, protocol);

        Message msg = Message.obtain();
        msg.what = CMD_RELEASE_PORT;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, sessionInfo);

        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }

    /**
     * Disconnect all connected devices.
     * listener to get the callback from the frameworks
     */
    public void disconnectSession(Channel c, WfdsActionListener listener) {
        Log.d(TAG, "disconnectSession method called");

        Message msg = Message.obtain();
        msg.what = CMD_DISCONNECT_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);

        checkChannel(c);
        c.mAsyncChannel.sendMessage( msg);
    }

    /**
     * Get P2P device address.
     * listener to get the callback from the frameworks
     */
    public void getDeviceAddress(Channel c, WfdsStrListener listener) {
        Log.d(TAG, "getDeviceAddress method called");

        Message msg = Message.obtain();
        msg.what = CMD_GET_DEVICE_ADDRESS;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);

        checkChannel(c);
        c.mAsyncChannel.sendMessage( msg);
    }

    /**
     * Get P2P device address listen channel.
     * listener to get the callback from the frameworks
     */
    public void getListenChannel(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "getListenChannel method called");

        Message msg = Message.obtain();
        msg.what = CMD_GET_LISTEN_CHANNEL;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage( msg);
    }

    /**
     * Set P2P device address listen channel.
     * listener to get the callback from the frameworks
     */
    public void setListenChannel(Channel c, int channel, WfdsActionListener listener) {
        Log.d(TAG, "setListenChannel method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_SET_LISTEN_CHANNEL, channel, c.putListener(listener));
    }

    /**
     * Set P2P device listen channel.
     * listener to get the callback from the frameworks
     */
    public void confirmListenChannel(Channel c, int confirmChannel, WfdsIntListener listener) {
        Log.d(TAG, "confirmListenChannel method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CONFIRM_LISTEN_CHANNEL, confirmChannel, c.putListener(listener));
    }

    /**
     * @hide
     */
    public void setWfdsListenChannel(Channel c, int listenChn, WfdsActionListener listener) {
        Log.d(TAG, "setWfdsListenChannel method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_LISTEN_CHANNEL, listenChn, c.putListener(listener));
    }

    /**
     * @hide
     */
    public void setWfdsCertificationMode(Channel c, boolean isCertiMode, WfdsActionListener listener) {
        Log.d(TAG, "setWfdsCertificationMode method called [" + isCertiMode + "]");
        Message msg = Message.obtain();
        msg.what = CMD_TEST_SET_CERTIFICATION_MODE;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        // The boolean is stored under a null key, as the other payloads are.
        msg.getData().putBoolean(null, isCertiMode);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    private Messenger getMessenger() {
        try {
            // Null is returned both when no service is bound and when the remote call fails.
            return mWfdsService != null ? mWfdsService.getMessenger() : null;
        } catch (RemoteException e) {
        }
        return null;
    }

    private Messenger getSessionMessenger() {
         try {
             // Same contract as getMessenger, for the session channel used by the session-level
             // commands.
             return mWfdsService != null ? mWfdsService.getSessionMessenger() : null;
         } catch (RemoteException e) {
         }
         return null;
     }
}
