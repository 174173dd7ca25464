/*
 * Extends the platform video provider with a second binder interface for extra video-call
 * controls, plus a set of extended callbacks for reporting back. Incoming extended calls arrive on
 * a VideoProviderBinderEx, which packs each one into a Message and posts it to mHandlerEx, so the
 * on* hooks and callback registration all run on one looper thread in posting order. Outgoing
 * notifications go the other way: subclasses call changeMediaDebugInfo and the handle* methods,
 * which fan out to every registered IImsVideoCallCallbackEx on the caller's thread. The nested
 * AspectJ aspect hooks this into the platform's VideoProviderBinder. It pairs each binder of an
 * LGVideoProvider with an extended binder and routes each transaction by interface descriptor, so
 * both interfaces share one IBinder.
 */
package android.telecom;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.Rlog;

import com.android.ims.LGImsCallMediaDebugInfo;
import com.android.ims.internal.IImsVideoCallCallbackEx;
import com.android.internal.telecom.IVideoProvider;
import com.android.internal.telecom.IVideoProviderEx;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

/**
 * Subclasses override the on* hooks. Each default only writes a debug log line, so a request the
 * subclass does not implement is dropped after that log.
 */
public abstract class LGVideoProvider extends Connection.VideoProvider {
    private static final String TAG = "LGVideoProvider";
    private static final boolean DBG = true;

    /**
     * Public int codes; nothing in this class reads them, and the handler passes arguments to the
     * hooks without checking them against any range.
     */
    public static final int CAMERA_REAR = 0;
    public static final int CAMERA_FRONT = 1;
    public static final int CAMERA_FRONT2 = 2;

    public static final int CAMERA_OFF = 0;
    public static final int CAMERA_ON = 1;

    public static final int DISPLAY_SIZE_NORMAL = 0;
    public static final int DISPLAY_SIZE_FULL = 1;

    public static final int DISPLAY_NEAR = 0;
    public static final int DISPLAY_FAR = 1;
    public static final int DISPLAY_NEAR_N_FAR = 2;

    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_90 = 1;
    public static final int ORIENTATION_180 = 2;
    public static final int ORIENTATION_270 = 3;

    public static final int MULTITASKING_NONE = 0;
    public static final int MULTITASKING_ACTIVATED = 1;

    /**
     * Session event: audio started.
     */
    public static final int SESSION_EVENT_AUDIO_STARTED = 101;

    /**
     * Session event: audio stopped.
     */
    public static final int SESSION_EVENT_AUDIO_STOPPED = 102;

    /**
     * Session event: media started.
     */
    public static final int SESSION_EVENT_MEDIA_STARTED = 103;

    /**
     * Session event: first video frame received from the peer.
     */
    public static final int SESSION_EVENT_PEER_FIRST_VIDEO_RECEIVED = 104;

    /**
     * Session event: the surface needs to be updated.
     */
    public static final int SESSION_EVENT_SURFACE_UPDATE_REQUIRED = 105;

    /**
     * Session event: audio paused.
     */
    public static final int SESSION_EVENT_AUDIO_PAUSED = 106;

    /**
     * Control message to indicate that QoS guaranteed is no longer available.
     */
    public static final int SESSION_EVENT_CALL_TYPE_CHANGE_REQUIRED_BY_QOS_NOT_GUARANTEED = 201;

    /**
     * Control message to indicate that Video connection is no longer available on VoLTE.
     */
    public static final int SESSION_EVENT_CALL_TYPE_CHANGE_REQUIRED_BY_NO_DATA = 202;


    /**
     * Control message for camera selection.
     */
    public static final int SESSION_EVENT_SET_CAMERA_DONE = 111;

    /**
     * Control message for zoom.
     */
    public static final int SESSION_EVENT_SET_ZOOM_DONE = 112;

    /**
     * Control message for camera brightness.
     */
    public static final int SESSION_EVENT_SET_CAMERA_BRIGHTNESS_DONE = 113;

    /**
     * Control message for background.
     */
    public static final int SESSION_EVENT_START_BACKGROUND_DONE = 114;

    /**
     * Control message for background.
     */
    public static final int SESSION_EVENT_STOP_BACKGROUND_DONE = 115;

    /**
     * Control message for capturing video.
     */
    public static final int SESSION_EVENT_CAPTURE_VIDEO_DONE = 116;

    /**
     * Control message for alternative image.
     */
    public static final int SESSION_EVENT_SET_ALTERNATIVE_IMAGE_DONE = 117;

    /**
     * Control message for alternative image.
     */
    public static final int SESSION_EVENT_CLEAR_ALTERNATIVE_IMAGE_DONE = 118;

    /**
     * Control message for video display.
     */
    public static final int SESSION_EVENT_SWAP_DISPLAY_DONE = 119;

    /**
     * Control message for video display.
     */
    public static final int SESSION_EVENT_UPDATE_DISPLAY_DONE = 120;

    /**
     * Control message for video display.
     */
    public static final int SESSION_EVENT_SET_DISPLAY_SIZE_DONE = 121;

    /**
     * Control message for video display.
     */
    public static final int SESSION_EVENT_SET_DISPLAY_ORIENTATION_DONE = 122;

    /**
     * Control message for camera control
     */
    public static final int SESSION_EVENT_SET_CAMERA_ONOFF_DONE = 123;

    /**
     * Like the other SESSION_EVENT codes, it is not read in this class; the handle* methods
     * forward any int event unchanged to the callbacks.
     */
    public static final int SESSION_EVENT_SET_MULTITASKING_STATE_DONE = 124;

    /**
     * Session modify request declined.
     */
    public static final int SESSION_MODIFY_REQUEST_DECLINED = 603;

    /**
     * Message codes private to mHandlerEx. Values such as 101 also appear among the SESSION_EVENT
     * codes, but the two sets never meet in one switch in this class.
     */
    private static final int MSG_ADD_VIDEO_CALLBACK_EX = 101;
    private static final int MSG_START_BACKGROUND = 102;
    private static final int MSG_STOP_BACKGROUND = 103;
    private static final int MSG_CAPTURE_VIDEO = 104;
    private static final int MSG_SET_CAMERA_BRIGHTNESS = 105;
    private static final int MSG_SWAP_DISPLAY = 106;
    private static final int MSG_UPDATE_DISPLAY = 107;
    private static final int MSG_SET_DISPLAY_SIZE = 108;
    private static final int MSG_SET_DISPLAY_ORIENTATION = 109;
    private static final int MSG_SET_CAMERA_ONOFF = 110;
    private static final int MSG_SET_MULTITASKING_STATE = 111;
    private static final int MSG_REMOVE_VIDEO_CALLBACK_EX = 112;

    /**
     * Runs on the looper given to the provider's constructor, so each hook call and each change to
     * the callback map happens on that single thread, one message at a time.
     */
    private final class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (DBG) log("[tc >> ims] handleMessage :: msg="+ msg.what);
            switch (msg.what) {
                case MSG_ADD_VIDEO_CALLBACK_EX:
                    // obj carries the remote callback's IBinder, which becomes the map key, so
                    // adding the same binder a second time is ignored.
                    IBinder binderEx = (IBinder) msg.obj;
                    addCallback(binderEx);
                    break;
                case MSG_REMOVE_VIDEO_CALLBACK_EX:
                    IBinder removeBinderEx = (IBinder) msg.obj;
                    removeCallback(removeBinderEx);
                    break;
                case MSG_START_BACKGROUND:
                    onStartBackground();
                    break;
                case MSG_STOP_BACKGROUND:
                    onStopBackground();
                    break;
                case MSG_CAPTURE_VIDEO:
                    // The path travels in obj and the display in arg1, the slots that captureVideo
                    // fills.
                    String path = (String) msg.obj;
                    int display = msg.arg1;
                    onCaptureVideo(path, display);
                    break;
                case MSG_SET_CAMERA_BRIGHTNESS:
                    int adj = msg.arg1;
                    onSetCameraBrightness(adj);
                    break;
                case MSG_SET_CAMERA_ONOFF:
                    int controlOnOff = msg.arg1;
                    onSetCameraOnOff(controlOnOff);
                    break;
                case MSG_SWAP_DISPLAY:
                    onSwapDisplay();
                    break;
                case MSG_UPDATE_DISPLAY:
                    int displayForUpdate = msg.arg1;
                    onUpdateDisplay(displayForUpdate);
                    break;
                case MSG_SET_DISPLAY_SIZE:
                    // arg1 is the display and arg2 the size, matching the packing in
                    // setDisplaySize; swapping either side alone would swap the hook's arguments.
                    int displayForSize = msg.arg1;
                    int size = msg.arg2;
                    onSetDisplaySize(displayForSize, size);
                    break;
                case MSG_SET_DISPLAY_ORIENTATION:
                    int displayForOrientation = msg.arg1;
                    int orientation = msg.arg2;
                    onSetDisplayOrientation(displayForOrientation, orientation);
                    break;
                case MSG_SET_MULTITASKING_STATE:
                    int state = msg.arg1;
                    onSetMultitaskingState(state);
                    break;
                // Unknown codes are dropped with no log beyond the debug line above.
                default:
                    break;
            }
        }
    }

    /**
     * Assigned in both constructors and never replaced, so postMessageForVideoProviderEx always
     * has a handler to send to.
     */
    private MessageHandler mHandlerEx;

    /**
     * Binder methods run on binder threads. Each method here only builds a Message and posts it,
     * so the provider's hooks never run on the binder thread itself.
     */
    private static class VideoProviderBinderEx extends IVideoProviderEx.Stub {
        private final LGVideoProvider mProvider;

        public VideoProviderBinderEx(LGVideoProvider provider) {
            mProvider = provider;
        }

        @Override
        public void addVideoCallbackEx(IBinder videoCallbackBinder) {
            // Message.obtain takes a pooled Message; once sent, it belongs to the handler's queue
            // and is not touched again here.
            Message msg = Message.obtain();
            msg.what = MSG_ADD_VIDEO_CALLBACK_EX;
            msg.obj = videoCallbackBinder;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void removeVideoCallbackEx(IBinder videoCallbackBinder) {
            Message msg = Message.obtain();
            msg.what = MSG_REMOVE_VIDEO_CALLBACK_EX;
            msg.obj = videoCallbackBinder;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void startBackground() {
            Message msg = Message.obtain();
            msg.what = MSG_START_BACKGROUND;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void stopBackground() {
            Message msg = Message.obtain();
            msg.what = MSG_STOP_BACKGROUND;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void captureVideo(String path, int display) {
            Message msg = Message.obtain();
            msg.what = MSG_CAPTURE_VIDEO;
            // Display goes in arg1 and path in obj, the same slots the MSG_CAPTURE_VIDEO case
            // reads back.
            msg.arg1 = display;
            msg.obj = path;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void setCameraBrightness(int adj) {
            Message msg = Message.obtain();
            msg.what = MSG_SET_CAMERA_BRIGHTNESS;
            msg.arg1 = adj;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void setCameraOnOff(int onOff) {
            Message msg = Message.obtain();
            msg.what = MSG_SET_CAMERA_ONOFF;
            msg.arg1 = onOff;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void swapDisplay() {
            Message msg = Message.obtain();
            msg.what = MSG_SWAP_DISPLAY;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void updateDisplay(int display) {
            Message msg = Message.obtain();
            msg.what = MSG_UPDATE_DISPLAY;
            msg.arg1 = display;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void setDisplaySize(int display, int size) {
            Message msg = Message.obtain();
            msg.what = MSG_SET_DISPLAY_SIZE;
            msg.arg1 = display;
            msg.arg2 = size;
            mProvider.postMessageForVideoProviderEx(msg);
        }
        @Override
        public void setDisplayOrientation(int display, int orientation) {
            Message msg = Message.obtain();
            msg.what = MSG_SET_DISPLAY_ORIENTATION;
            msg.arg1 = display;
            msg.arg2 = orientation;
            mProvider.postMessageForVideoProviderEx(msg);
        }

        @Override
        public void setMultitaskingState(int state) {
            Message msg = Message.obtain();
            msg.what = MSG_SET_MULTITASKING_STATE;
            msg.arg1 = state;
            mProvider.postMessageForVideoProviderEx(msg);
        }
    }

    /**
     * This works only where the provider's binder also answers the extended descriptor through
     * the onTransact routing of the woven platform. The same IBinder is viewed through the
     * extended interface.
     */
    public static IVideoProviderEx fromVideoProvider(IVideoProvider videoProvider) {
        // A null videoProvider throws NullPointerException at asBinder. For a binder in another
        // process, asInterface returns a proxy whose calls carry the extended descriptor, which
        // the aspect's onTransact then matches.
        return IVideoProviderEx.Stub.asInterface(videoProvider.asBinder());
    }

    /** The provider's own extended binder, which posts every request to the extended handler. */
    private final VideoProviderBinderEx mBinderEx = new VideoProviderBinderEx(this);

    public final IVideoProviderEx getInterfaceEx() {
        // mBinderEx is a local Stub, so asInterface finds it through queryLocalInterface and
        // returns that same object rather than a proxy. It is a separate instance from the ones
        // the aspect creates, but all of them post to this provider's handler.
        return IVideoProviderEx.Stub.asInterface(mBinderEx);
    }

    /**
     * Initial capacity 8, load factor 0.9 and concurrency level 1. Writes come only from the
     * handler thread, while the notify methods may iterate from any thread without a
     * ConcurrentModificationException.
     */
    private ConcurrentHashMap<IBinder, IImsVideoCallCallbackEx> mVideoCallbacks =
            new ConcurrentHashMap<>(8, 0.9f, 1);

    public LGVideoProvider() {
        super();
        // Extended messages are handled on the main looper when no looper is supplied.
        mHandlerEx = new MessageHandler(Looper.getMainLooper());
    }

    public LGVideoProvider(Looper looper) {
        super(looper);
        // The same looper serves the base class and mHandlerEx, so both kinds of request are
        // processed on one thread.
        mHandlerEx = new MessageHandler(looper);
    }

    /**
     * Like each hook below, receives the raw arg1 from the message and only logs until a subclass
     * overrides it.
     */
    public void onSetMultitaskingState(int state){
        logImplRequired("onSetMultitaskingState");
    }

    public void onStartBackground() {
        logImplRequired("onStartBackground");
    }

    public void onStopBackground() {
        logImplRequired("onStopBackground");
    }

    public void onCaptureVideo(String path, int display) {
        logImplRequired("onCaptureVideo");
    }

    public void onSetCameraBrightness(int adj) {
        logImplRequired("onSetCameraBrightness");
    }

    public void onSetCameraOnOff(int onOff) {
        logImplRequired("onSetCameraOnOff");
    }

    public void onSwapDisplay() {
        logImplRequired("onSwapDisplay");
    }

    public void onUpdateDisplay(int display) {
        logImplRequired("onUpdateDisplay");
    }

    public void onSetDisplaySize(int display, int size) {
        logImplRequired("onSetDisplaySize");
    }

    public void onSetDisplayOrientation(int display, int orientation) {
        logImplRequired("onSetDisplayOrientation");
    }

    /**
     * Notify changed media debug info.
     * Passing through to provider callbacks
     *
     * @param mediaDebugInfo to be notified to the callbacks
     */
    public void changeMediaDebugInfo(LGImsCallMediaDebugInfo mediaDebugInfo) {
        // Iteration over a ConcurrentHashMap's values is weakly consistent, so a callback added or
        // removed on the handler thread meanwhile may or may not be called.
        if (mVideoCallbacks != null) {
            for (IImsVideoCallCallbackEx callback : mVideoCallbacks.values()) {
                try {
                    // A RemoteException from one callback, for example when its process has died,
                    // is logged and the loop goes on to the next one; nothing here removes that
                    // entry.
                    callback.changeMediaDebugInfo(mediaDebugInfo);
                } catch (RemoteException ignored) {
                    loge("changeMediaDebugInfo :: "+ ignored);
                }
            }
        } else {
            loge("No callback on changeMediaDebugInfo");
        }
    }

    /**
     * Invoke call session change peer display orientation.
     * Passing through to provider callbacks
     *
     * @param orientation to be notified to the callbacks
     */
    public void changePeerDisplayOrientation(int orientation) {
        if (mVideoCallbacks != null) {
            for (IImsVideoCallCallbackEx callback : mVideoCallbacks.values()) {
                try {
                    // Same fan-out as changeMediaDebugInfo: each callback is called in turn, and a
                    // failure in one does not stop the rest.
                    callback.changePeerDisplayOrientation(orientation);
                } catch (RemoteException ignored) {
                    loge("changePeerDisplayOrientation :: "+ ignored);
                }
            }
        } else {
            loge("No callback on changePeerDisplayOrientation");
        }
    }

    /**
     * Invoke extended call session event
     *
     * @param event to be notified to the callbacks
     */
    public void handleCallSessionEventEx(int event) {
        if (mVideoCallbacks != null) {
            for (IImsVideoCallCallbackEx callback : mVideoCallbacks.values()) {
                try {
                    // The event int is passed through unchanged, so any code, listed above or not,
                    // reaches the callbacks.
                    callback.handleCallSessionEventEx(event);
                } catch (RemoteException ignored) {
                    loge("handleCallSessionEventEx :: event=" + event + ", exception=" + ignored);
                }
            }
        } else {
            loge("No callback on handleCallSessionEventEx; event=" + event);
        }
    }

    /**
     * Invoke call session event with a result.
     *
     * @param event to be notified to the callbacks
     * @param result to be notified to the callbacks
     */
    public void handleCallSessionResultEvent(int event, int result) {
        if (mVideoCallbacks != null) {
            for (IImsVideoCallCallbackEx callback : mVideoCallbacks.values()) {
                try {
                    // event and result are forwarded as given; a RemoteException is logged with
                    // both values so the failed notification can be identified.
                    callback.handleCallSessionResultEvent(event, result);
                } catch (RemoteException ignored) {
                    loge("handleCallSessionResultEvent :: event=" + event + ", result=" + result + ", exception=" + ignored);
                }
            }
        } else {
            loge("No callback on handleCallSessionResultEvent; event=" + event + ", result=" + result);
        }
    }

    /**
     * Public so the binder objects and the aspect can post to it. sendMessage returns false if the
     * looper has quit, and that result is not checked here.
     */
    public void postMessageForVideoProviderEx(Message msg) {
        mHandlerEx.sendMessage(msg);
    }

    private void addCallback(IBinder videoCallbackBinder) {
        // asInterface returns null for a null binder, which is the case caught just below.
        // Otherwise it yields a proxy or a local stub for the callback.
        IImsVideoCallCallbackEx callback = IImsVideoCallCallbackEx.Stub
                .asInterface(videoCallbackBinder);
        if (callback == null) {
            log("VideoCall callback is null");
            return;
        }
        // Keyed by binder identity: if a binder is registered twice, the second call returns here
        // and the first proxy is kept.
        if (mVideoCallbacks.containsKey(videoCallbackBinder)) {
            log("VideoCall callback is already present");
            return;
        }
        mVideoCallbacks.put(videoCallbackBinder, callback);

    }

    private void removeCallback(IBinder videoCallbackBinder) {
        // The check and the remove cannot interleave with addCallback, because both run only on
        // the handler thread.
        if (!mVideoCallbacks.containsKey(videoCallbackBinder)) {
            log("VideoCall callback is not present");
            return;
        }
        mVideoCallbacks.remove(videoCallbackBinder);
    }

    private static void log(String s) {
        // DBG is a compile-time constant, so with it false the debug calls vanish and only loge
        // output remains.
        if (DBG) Rlog.d(TAG, s);
    }

    private static void loge(String s) {
        Rlog.e(TAG, s);
    }

    private static void logImplRequired(String s) {
        // Goes through log, so this reminder is a debug message, not an error.
        log("Subclass MUST implement this method; " + s);
    }

    /**
     * Aspect that attaches an extended binder to every VideoProviderBinder and
     * routes transactions for the extended interface to it.
     */
    @ajcPrivileged
    @Aspect
    public static class MethodOverride {
        /**
         * Created in the static initializer; it stays null only if ajc$postClinit threw.
         */
        public static MethodOverride ajc$perSingletonInstance = null;
        private static Throwable ajc$initFailureCause;

        static {
            // Any Throwable during creation is kept so that aspectOf can report it as the cause,
            // instead of class loading failing.
            try {
                ajc$postClinit();
            } catch (Throwable e) {
                ajc$initFailureCause = e;
            }
        }

        private static void ajc$postClinit() {
            ajc$perSingletonInstance = new MethodOverride();
        }

        public static MethodOverride aspectOf() {
            // A null singleton means initialization failed; the stored cause goes into
            // NoAspectBoundException.
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("android_telecom_LGVideoProvider$MethodOverride", ajc$initFailureCause);
            }
            return ajc$perSingletonInstance;
        }

        public static boolean hasAspect() {
            // Lets a caller test for the singleton without triggering the exception from aspectOf.
            return ajc$perSingletonInstance != null;
        }

        /**
         * The mBinderEx field that the weaver added to VideoProviderBinder (private in Android 15),
         * kept per binder here.
         */
        private static final Map<IBinder, VideoProviderBinderEx> sBinderEx =
                Collections.synchronizedMap(new WeakHashMap<IBinder, VideoProviderBinderEx>());

        // Base providers ignore extended messages; LGVideoProvider overrides this.
        public static void ajc$interMethod$android_telecom_LGVideoProvider$MethodOverride$android_telecom_Connection$VideoProvider$postMessageForVideoProviderEx(
                Connection.VideoProvider provider, Message message) {
        }

        /**
         * Runs after every VideoProviderBinder constructor. It gives each binder of an LGVideoProvider
         * its own VideoProviderBinderEx wrapping the same provider, so onTransact can route extended
         * calls without a second binder object.
         */
        @After(argNames = "provider,obj", value = "(execution(Connection.VideoProvider.VideoProviderBinder.new(..)) && (this(obj) && args(provider, ..)))")
        public void ajc$after$android_telecom_LGVideoProvider$MethodOverride$1$8dd80247(
                Connection.VideoProvider provider, IVideoProvider.Stub obj) {
            // Binders of other VideoProvider types get no entry, so onTransact finds null for them
            // and falls through to the standard dispatch.
            if (provider instanceof LGVideoProvider) {
                // Keyed by the newly built binder object; each construction adds a fresh
                // VideoProviderBinderEx wrapping the same provider.
                sBinderEx.put(obj, new VideoProviderBinderEx((LGVideoProvider) provider));
            }
        }

        /**
         * Stands in for VideoProviderBinder.onTransact through an AspectJ inter-type method;
         * binder is the receiving VideoProviderBinder, and the other arguments are the usual
         * transaction arguments.
         */
        public static boolean ajc$interMethod$android_telecom_LGVideoProvider$MethodOverride$android_telecom_Connection$VideoProvider$VideoProviderBinder$onTransact(
                IVideoProvider.Stub binder, int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Peek at the interface token to decide which binder handles the transaction.
            data.readInt();
            // After one leading int is skipped, the next string is read as the interface name to
            // compare with the extended descriptor.
            String ifaceName = data.readString();
            // Rewinding is required because either handler re-reads the header itself through
            // enforceInterface; without it, that check would start mid-parcel.
            data.setDataPosition(0);
            // A lookup in a synchronized map, since transactions arrive on several binder threads.
            VideoProviderBinderEx binderEx = sBinderEx.get(binder);
            // For example, a call made through the proxy from fromVideoProvider carries the
            // extended descriptor, matches here, and reaches the provider's handler through
            // binderEx. A call with the standard descriptor, a null name, or on a binder without
            // an entry falls through.
            if (ifaceName != null && binderEx != null && binderEx.getInterfaceDescriptor().equals(ifaceName)) {
                return binderEx.onTransact(code, data, reply, flags);
            }
            // super.onTransact: IVideoProvider.Stub's own, called non-virtually, since the woven
            // VideoProviderBinder.onTransact is this method.
            try {
                // privateLookupIn grants access inside the binder's class, and findSpecial with
                // that class as the caller binds IVideoProvider.Stub.onTransact non-virtually. The
                // call therefore runs the stub's own dispatch and does not re-enter this method.
                return (boolean) MethodHandles.privateLookupIn(binder.getClass(), MethodHandles.lookup())
                        .findSpecial(IVideoProvider.Stub.class, "onTransact", MethodType.methodType(boolean.class,
                                int.class, Parcel.class, Parcel.class, int.class), binder.getClass())
                        .invoke(binder, code, data, reply, flags);
            } catch (RemoteException | RuntimeException | Error e) {
                // RemoteException, runtime exceptions and errors pass through unchanged, so the
                // caller sees the same failure the stub raised.
                throw e;
            } catch (Throwable e) {
                // Any other checked Throwable, such as an IllegalAccessException from the lookup,
                // is wrapped so that the method still declares only RemoteException.
                throw new IllegalStateException(e);
            }
        }
    }

}
