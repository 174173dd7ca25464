/*
 * Client-side singleton that forwards calls to the "signboard" system service and hands that
 * service's callbacks to listeners registered in this process. getInstance looks the service up,
 * builds an instance that links a death recipient to its binder, and caches it only when the
 * interface is non-null; when the binder dies, both the interface and the cached singleton are
 * cleared so the next getInstance rebinds. Outgoing calls for visibility, AOD state, invalidation
 * and wake locks run under mLock and do nothing while the interface is null. Incoming events go
 * from SignBoardManagerCallback to the handle methods, which post one message per listener to its
 * SignBoardListenerDelegate so each listener runs on its chosen looper.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.util.Slog;
import android.view.View;

import java.util.ArrayList;

/** @hide */
public class SignBoardManagerGlobal {

    private static final String TAG = SignBoardManagerGlobal.class.getSimpleName();
    /**
     * Not final; gates every verbose Log.d call in this class, including the delegate-free
     * callback logs.
     */
    private static boolean DEBUG = true;

    /**
     * Reset to null when the service binder dies, so the next getInstance() builds a fresh
     * instance bound to the restarted service. binderDied() clears it under the class lock.
     */
    private static SignBoardManagerGlobal sInstance; // guarded by SignBoardManagerGlobal.class

    /**
     * Binder proxy to the service. It is set once in the constructor and becomes null on binder
     * death or when linkToDeath fails, so every forwarding method re-checks it under mLock.
     */
    private ISignBoardManager mSignBoardManager;

    /**
     * Guards mSignBoardManager, mListeners and mCallback. The death recipient also takes it before
     * clearing the interface.
     */
    private final Object mLock = new Object();

    /**
     * Holds one delegate per distinct listener object, matched by reference in
     * findSignBoardListenerLocked.
     */
    private final ArrayList<SignBoardListenerDelegate> mListeners =
            new ArrayList<SignBoardListenerDelegate>();

    private Context mContext;

    /**
     * Created when the first listener is added and kept afterwards, so later registrations reuse
     * it. It is reset to null only when the service's registerCallback throws, which lets the next
     * new listener retry.
     */
    private SignBoardManagerCallback mCallback;

    /**
     * If linkToDeath() throws because the binder is already dead, mSignBoardManager becomes null
     * and getInstance() does not cache the instance.
     */
    private SignBoardManagerGlobal(Context context, ISignBoardManager signboardManager) {
        try {
            mContext = context;
            mSignBoardManager = signboardManager;

            if (mSignBoardManager != null) {
                // The recipient runs on a binder thread when the service process dies. Flags 0 is
                // the only value the link call is given here.
                mSignBoardManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        Slog.d(TAG, "SignBoardManager is died.");

                        // The two locks are taken one after the other, never nested, so this
                        // cannot hold mLock while waiting for the class lock.
                        synchronized (mLock) {
                            mSignBoardManager = null;
                        }
                        // Clearing the singleton makes the next getInstance build a new object;
                        // listeners registered on this instance stay with this instance.
                        synchronized (SignBoardManagerGlobal.class) {
                            sInstance = null;
                        }
                    }
                }, 0);
            }

            // Diagnostics only: logs the context, its process name and the current pid/uid values.
            // It is skipped when DEBUG is false or no context was given.
            if (DEBUG && mContext != null) {
                ApplicationInfo ai = mContext.getApplicationInfo();
                if (ai != null) {
                    Log.d(TAG, "mContext: " + mContext);
                    Log.d(TAG, "mContext.processName: " + ai.processName);
                    Log.d(TAG, "Binder.getCallingPid(): " + Binder.getCallingPid());
                    Log.d(TAG, "Binder.getCallingUid(): " + Binder.getCallingUid());
                    Log.d(TAG, "Process.myPid(): " + android.os.Process.myPid());
                }
            }
        } catch (RemoteException ex) {
            Slog.e(TAG, "Failed to connect to SignBoardManagerService", ex);
            // A null interface here tells getInstance not to cache this instance.
            mSignBoardManager = null;
        }

        Slog.i(TAG, "SignBoardManagerGlobal created, mSignBoardManager: " + mSignBoardManager);
    }

    public static SignBoardManagerGlobal getInstance(Context context) {
        synchronized (SignBoardManagerGlobal.class) {
            if (sInstance == null) {
                // checkService returns null when the service is not registered. getInstance then
                // returns null, and the next call tries the lookup again.
                IBinder binder = ServiceManager.checkService("signboard");
                if (binder != null) {
                    SignBoardManagerGlobal instance = new SignBoardManagerGlobal(context,
                            ISignBoardManager.Stub.asInterface(binder));
                    // An instance whose linkToDeath failed is dropped, so callers never receive
                    // one that is already disconnected.
                    if (instance.mSignBoardManager != null) {
                        sInstance = instance;
                    }
                }
            }

            if (sInstance == null) {
                Slog.d(TAG, "SignBoardManagerGlobal.getInstance() is null");
            }

            return sInstance;
        }
    }

    /**
     * @return true if the signboard service is registered with the service manager.
     */
    public static boolean isReady() {
        // Only checks registration; it neither creates nor refreshes the singleton.
        IBinder binder = ServiceManager.checkService("signboard");
        return (binder != null);
    }

    public void registerSignBoardListener(SignBoardManager.SignBoardListener listener, Handler handler) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "registerSignBoardListener(" + listener + ", " + handler + ")");
            }

            // A listener that is already present is ignored, even when a different handler is
            // passed, so the first handler's looper keeps delivering its events.
            int index = findSignBoardListenerLocked(listener);
            if (index < 0) {
                mListeners.add(new SignBoardListenerDelegate(listener, handler));
                // Runs after the add so the service callback exists once at least one listener can
                // receive events.
                registerCallbackIfNeededLocked();
            }
        }
    }

    /**
     * Caller must hold mLock. The service callback is registered at most once per successful
     * creation of mCallback.
     */
    private void registerCallbackIfNeededLocked() {
        if (DEBUG) {
            Log.d(TAG, "registerCallbackIfNeededLocked()");
        }

        if (mCallback == null) {
            mCallback = new SignBoardManagerCallback();
            try {
                if (mSignBoardManager != null) {
                    mSignBoardManager.registerCallback(mCallback);
                }
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to register callback with SignBoardManagerService.", ex);
                mCallback = null;
            }
        }
    }

    public void unregisterSignBoardListener(SignBoardManager.SignBoardListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "unregisterSignBoardListener(" + listener + ")");
            }

            int index = findSignBoardListenerLocked(listener);
            if (index >= 0) {
                SignBoardListenerDelegate d = mListeners.get(index);
                // Drops messages already queued for this listener, so it gets no further events
                // after unregistering, even ones the service sent earlier.
                d.clearEvents();
                mListeners.remove(index);
            }
        }
    }

    /**
     * Linear scan by reference (==, not equals). It returns the index of the match, or -1 when the
     * listener is absent or the list is empty.
     */
    private int findSignBoardListenerLocked(SignBoardManager.SignBoardListener listener) {
        final int numListeners = mListeners.size();
        for (int i = 0; i < numListeners; i++) {
            if (mListeners.get(i).mListener == listener) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sent to the service as given. The int is logged through visibilityToString; for example,
     * View.GONE logs as "GONE".
     */
    public void setVisibility(int visibility, int color) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "setVisibility(" + visibilityToString(visibility) + ", " + color + ")");
            }

            try {
                if (mSignBoardManager != null) {
                    mSignBoardManager.setVisibility(visibility, color);
                }
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to setVisibility(" + visibilityToString(visibility)
                        + ", " + color + ")", ex);
            }
        }
    }

    public void setAodState(boolean isAodState) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "setAodState(" + isAodState + ")");
            }

            try {
                if (mSignBoardManager != null) {
                    mSignBoardManager.setAodState(isAodState);
                }
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to setAodState(" + isAodState + ")", ex);
            }
        }
    }

    public void requestInvalidate(boolean mustRedraw) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "requestInvalidate(" + mustRedraw + ")");
            }

            try {
                if (mSignBoardManager != null) {
                    mSignBoardManager.requestInvalidate(mustRedraw);
                }
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to requestInvalidate(" + mustRedraw + ")", ex);
            }
        }
    }

    /**
     * Maps the three View visibility constants to their names and anything else to a descriptive
     * string. For example, 5 becomes "Unknown(5) visibility".
     */
    private String visibilityToString(int visibility) {
        String str = null;
        switch (visibility) {
            case View.VISIBLE:
                str = "VISIBLE";
                break;

            case View.INVISIBLE:
                str = "INVISIBLE";
                break;

            case View.GONE:
                str = "GONE";
                break;

            default:
                str = "Unknown(" + visibility + ") visibility";
                break;
        }

        return str;
    }

    /**
     * The token, level, tag and package name are passed through unchanged. Failures are only
     * logged, so the caller cannot tell whether the lock was taken.
     */
    public void acquireWakeLock(IBinder token, int lockLevel, String tag, String packageName) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "acquireWakeLock(" + token + ", " + lockLevel + ", " + tag + ", "
                        + packageName + ")");
            }

            try {
                if (mSignBoardManager != null) {
                    mSignBoardManager.acquireWakeLock(token, lockLevel, tag, packageName);
                }
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to acquireWakeLock(" + token + ", " + lockLevel + ", " + tag
                        + ", " + packageName + ")", ex);
            }
        }
    }

    public void releaseWakeLock(IBinder token, int flags) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "releaseWakeLock(" + token + ", " + flags + ")");
            }

            try {
                if (mSignBoardManager != null) {
                    mSignBoardManager.releaseWakeLock(token, flags);
                }
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to releaseWakeLock(" + token + ", " + flags + ")", ex);
            }
        }
    }

    /**
     * Called on a binder thread from the callback. Holding mLock only covers posting the messages;
     * the listeners themselves run later on their delegates' loopers, outside this lock.
     */
    private void handleVisibilityChanged(int visibility, int color) {
        if (DEBUG) {
            Log.d(TAG, "handleVisibilityChanged(" + visibility + ", " + color + ")");
        }

        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).setVisibility(visibility, color);
            }
        }
    }

    private void handleAodStateChanged(boolean isAodState) {
        if (DEBUG) {
            Log.d(TAG, "handleAodStateChanged(" + isAodState + ")");
        }

        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).setAodState(isAodState);
            }
        }
    }


    /**
     * Same fan-out as the other handlers: each delegate receives its own message carrying the
     * flag.
     */
    private void handleInvalidateRequested(boolean mustRedraw) {
        if (DEBUG) {
            Log.d(TAG, "handleInvalidateRequested(" + mustRedraw + ")");
        }

        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).requestInvalidate(mustRedraw);
            }
        }
    }

    /**
     * The timeout int reaches each listener unchanged, carried in the message's arg1.
     */
    private void handleAodUpdateWakeLockAcquired(int timeout) {
        if (DEBUG) {
            Log.d(TAG, "handleAodUpdateWakeLockAcquired(" + timeout + ")");
        }

        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).acquireWakeLock(timeout);
            }
        }
    }

    private void handleAodUpdateWakeLockReleased(int timeout) {
        if (DEBUG) {
            Log.d(TAG, "handleAodUpdateWakeLockReleased(" + timeout + ")");
        }

        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).releaseWakeLock(timeout);
            }
        }
    }

    /**
     * Registered with the service as this process's single callback. Each method logs, then hands
     * off to the matching handle method of the enclosing instance.
     */
    private final class SignBoardManagerCallback extends ISignBoardManagerCallback.Stub {
        @Override
        public void onSetVisibilityChanged(int visibility, int color) {
            if (DEBUG) {
                Log.d(TAG, "onSetVisibilityChanged(" + visibility + ", " + color + ")");
            }

            handleVisibilityChanged(visibility, color);
        }

        @Override
        public void onSetAodStateChanged(boolean isAodState) {
            if (DEBUG) {
                Log.d(TAG, "onSetAodStateChanged(" + isAodState + ")");
            }

            handleAodStateChanged(isAodState);
        }

        @Override
        public void onInvalidateRequested(boolean mustRedraw) {
            if (DEBUG) {
                Log.d(TAG, "onInvalidateRequested(" + mustRedraw + ")");
            }

            handleInvalidateRequested(mustRedraw);
        }

        @Override
        public void onAodUpdateWakeLockAcquired(int timeout) {
            if (DEBUG) {
                Log.d(TAG, "onAodUpdateWakeLockAcquired(" + timeout + ")");
            }

            handleAodUpdateWakeLockAcquired(timeout);
        }

        @Override
        public void onAodUpdateWakeLockReleased(int timeout) {
            if (DEBUG) {
                Log.d(TAG, "onAodUpdateWakeLockReleased(" + timeout + ")");
            }

            handleAodUpdateWakeLockReleased(timeout);
        }
    }

    /**
     * Handler bound to one listener. Each event becomes a Message whose what selects the listener
     * method and whose arg1/arg2 carry the values, so delivery happens on this handler's looper.
     */
    private static final class SignBoardListenerDelegate extends Handler {
        private static final int MSG_SET_VISIBILITY = 1;
        private static final int MSG_AOD_STATE_CHANGED = 2;
        private static final int MSG_REQUEST_INVALIDATE = 3;
        private static final int MSG_AOD_UPDATE_WAKE_LOCK_ACQUIRED = 4;
        private static final int MSG_AOD_UPDATE_WAKE_LOCK_RELEASED = 5;

        public final SignBoardManager.SignBoardListener mListener;

        public SignBoardListenerDelegate(SignBoardManager.SignBoardListener listener, Handler handler) {
            // Uses the given handler's looper, or the registering thread's own looper when none is
            // given. The third argument makes the messages asynchronous.
            super((handler != null) ? handler.getLooper() : Looper.myLooper(), null, true);
            mListener = listener;
        }

        public void clearEvents() {
            removeCallbacksAndMessages(null);
        }

        public void setVisibility(int visibility, int color) {
            Message msg = obtainMessage(MSG_SET_VISIBILITY, visibility, color);
            sendMessage(msg);
        }

        public void setAodState(boolean isAodState) {
            // Booleans travel as 1 or 0 in arg1; handleMessage maps only 1 back to true.
            Message msg = obtainMessage(MSG_AOD_STATE_CHANGED, isAodState ? 1 : 0, 0);
            sendMessage(msg);
        }

        public void requestInvalidate(boolean mustRedraw) {
            Message msg = obtainMessage(MSG_REQUEST_INVALIDATE, mustRedraw ? 1 : 0, 0);
            sendMessage(msg);
        }

        public void acquireWakeLock(int timeout) {
            // The timeout is carried in arg1; arg2 is unused for wake-lock events.
            Message msg = obtainMessage(MSG_AOD_UPDATE_WAKE_LOCK_ACQUIRED, timeout, 0);
            sendMessage(msg);
        }

        public void releaseWakeLock(int timeout) {
            Message msg = obtainMessage(MSG_AOD_UPDATE_WAKE_LOCK_RELEASED, timeout, 0);
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes outside 1..5 fall through the switch and are ignored.
            switch (msg.what) {
                case MSG_SET_VISIBILITY:
                    if (mListener != null) {
                        mListener.onVisibilityChanged(msg.arg1, msg.arg2);
                    }
                    break;

                case MSG_AOD_STATE_CHANGED:
                    if (mListener != null) {
                        mListener.onAodStateChanged((msg.arg1 == 1) ? true : false);
                    }
                    break;

                case MSG_REQUEST_INVALIDATE:
                    if (mListener != null) {
                        mListener.onInvalidateRequested((msg.arg1 == 1) ? true : false);
                    }
                    break;

                case MSG_AOD_UPDATE_WAKE_LOCK_ACQUIRED:
                    if (mListener != null) {
                        mListener.onAodUpdateWakeLockAcquired(msg.arg1);
                    }
                    break;

                case MSG_AOD_UPDATE_WAKE_LOCK_RELEASED:
                    if (mListener != null) {
                        mListener.onAodUpdateWakeLockReleased(msg.arg1);
                    }
                    break;
            }
        }
    }
}
