/*
 * Gives each context a thin front for the sign board service. Every call looks up
 * SignBoardManagerGlobal for mContext and passes its arguments through unchanged. isReady skips
 * that lookup and asks the shared class directly. Listeners registered here, together with the
 * Handler passed in, receive visibility, AOD state, redraw and wake lock events through the
 * SignBoardListener callbacks.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

/**
 * Each method fetches the shared SignBoardManagerGlobal for mContext and forwards to it. Calls are
 * dropped with a warning while the "signboard" service is absent.
 */
public class SignBoardManager {
    private static final String TAG = SignBoardManager.class.getSimpleName();

    public interface SignBoardListener {
        public void onVisibilityChanged(int visibility, int color);

        public void onAodStateChanged(boolean isAodState);

        public void onInvalidateRequested(boolean mustRedraw);

        public void onAodUpdateWakeLockAcquired(int lockLevel);

        public void onAodUpdateWakeLockReleased(int flags);
    }

    private final Context mContext;

    public SignBoardManager(Context context) {
        mContext = context;
    }

    /**
     * Nothing is cached here, so each call repeats the lookup; a null result is logged and the
     * caller skips its work.
     */
    private SignBoardManagerGlobal getGlobal() {
        SignBoardManagerGlobal global = SignBoardManagerGlobal.getInstance(mContext);
        if (global == null) {
            Log.w(TAG, "SignBoardManagerGlobal instance is null");
        }
        return global;
    }

    /**
     * Asks the shared class directly without going through getGlobal, so it never logs the null
     * warning.
     */
    public boolean isReady() {
        return SignBoardManagerGlobal.isReady();
    }

    public void registerSignBoardListener(SignBoardListener listener, Handler handler) {
        SignBoardManagerGlobal global = getGlobal();
        if (global != null) global.registerSignBoardListener(listener, handler);
    }

    public void unregisterSignBoardListener(SignBoardListener listener) {
        SignBoardManagerGlobal global = getGlobal();
        if (global != null) global.unregisterSignBoardListener(listener);
    }

    public void setVisibility(int visibility, int color) {
        SignBoardManagerGlobal global = getGlobal();
        if (global != null) global.setVisibility(visibility, color);
    }

    public void setAodState(boolean isAodState) {
        SignBoardManagerGlobal global = getGlobal();
        if (global != null) global.setAodState(isAodState);
    }

    public void requestInvalidate(boolean mustRedraw) {
        SignBoardManagerGlobal global = getGlobal();
        if (global != null) global.requestInvalidate(mustRedraw);
    }

    /**
     * If the shared object is missing, the lock is never requested, and the caller is not told
     * because the method returns void.
     */
    public void acquireWakeLock(IBinder token, int lockLevel, String tag, String packageName) {
        SignBoardManagerGlobal global = getGlobal();
        if (global != null) global.acquireWakeLock(token, lockLevel, tag, packageName);
    }

    /**
     * Likewise dropped with only the log when the shared object is missing.
     */
    public void releaseWakeLock(IBinder token, int flags) {
        SignBoardManagerGlobal global = getGlobal();
        if (global != null) global.releaseWakeLock(token, flags);
    }
}
