/*
 * Gives a process one shared client for the "glanceview" system service, sending visibility and
 * status-bar requests to it and passing its callbacks on to registered listeners. getInstance
 * looks the service up and builds the instance. The instance watches the remote binder and drops
 * itself when the service dies, so the next getInstance builds a fresh one. Listeners are wrapped
 * in Handler delegates kept in mListeners. The first registration lazily installs one binder
 * callback, whose methods post each event to every delegate under mLock, so each listener runs on
 * the looper chosen when it registered.
 */
package com.lge.systemservice.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

import com.lge.systemui.GlanceViewStatusBar;

import java.util.ArrayList;

/**
 * Provides support to change/renew GlanceView.
 *
 */
public class GlanceViewManagerGlobal {
    private static final String TAG = GlanceViewManagerGlobal.class.getSimpleName();
    /**
     * Not final, so it is read on each call; when false, the Log.d tracing it guards is skipped.
     */
    private static boolean DEBUG = true;

    /**
     * Cached singleton, guarded by the class lock; it stays null until a service lookup and death
     * link succeed, and it is reset to null when the service dies.
     */
    private static GlanceViewManagerGlobal sInstance;

    private Context mContext;
    private IGlanceViewManager mGlanceViewManager;
    private GlanceViewManagerCallback mCallback;

    /**
     * Guards mGlanceViewManager, mCallback and mListeners, which are reached from caller threads,
     * binder callback threads and the death notification.
     */
    private final Object mLock = new Object();
    private final ArrayList<GlanceViewListenerDelegate> mListeners = new ArrayList<GlanceViewListenerDelegate>();

    private GlanceViewManagerGlobal(Context context, IGlanceViewManager glanceViewManager) {
        try {
            // Uses the application context when there is one, so the singleton does not keep a
            // shorter-lived context; otherwise it keeps the one given.
            mContext = context != null && context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            mGlanceViewManager = glanceViewManager;

            // Linking is the step that can throw RemoteException here, as when the remote process
            // is already gone; the outer catch then nulls the manager, so getInstance will not
            // cache this instance.
            mGlanceViewManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    Slog.d(TAG, "GlanceViewManager is died.");
                    synchronized (mLock) {
                        mGlanceViewManager = null;
                    }
                    // The two locks are taken one after the other, never nested. Afterwards, calls
                    // on the old instance do nothing because of their null checks, and getInstance
                    // performs a new lookup.
                    synchronized (GlanceViewManagerGlobal.class) {
                        sInstance = null;
                    }
                }
            }, 0);

            if (DEBUG && mContext != null) {
                ApplicationInfo appInfo = mContext.getApplicationInfo();
                if (appInfo != null) {
                    Log.d(TAG, "mContext: " + mContext);
                    Log.d(TAG, "mContext.processName: " + appInfo.processName);
                    Log.d(TAG, "Binder.getCallingPid(): " + Binder.getCallingPid());
                    Log.d(TAG, "Binder.getCallingUid(): " + Binder.getCallingUid());
                    Log.d(TAG, "Process.myPid(): " + android.os.Process.myPid());
                }
            }

            // A failure here is only logged; the instance still works, because requests go through
            // the system service binder rather than this component.
            try {
                mContext.startService(new Intent()
                        .setComponent(new ComponentName(
                                "com.lge.glanceview",
                                "com.lge.glanceview.GlanceViewService")));
            } catch (Exception e) {
                Slog.w(TAG, "Failed to start GlanceViewService", e);
            }
        } catch (RemoteException ex) {
            Slog.e(TAG, "Failed to connect to GlanceViewManagerService", ex);
            mGlanceViewManager = null;
        }
        Slog.i(TAG, "GlanceViewManagerGlobal created, mGlanceViewManager: " + mGlanceViewManager);
    }

    public static GlanceViewManagerGlobal getInstance(Context context) {
        synchronized (GlanceViewManagerGlobal.class) {
            // A null service or a failed death link leaves sInstance null, so callers must handle
            // a null return; a later call retries the lookup.
            if (sInstance == null) {
                IBinder service = ServiceManager.getService("glanceview");
                if (service != null) {
                    GlanceViewManagerGlobal instance = new GlanceViewManagerGlobal(context,
                            IGlanceViewManager.Stub.asInterface(service));
                    if (instance.mGlanceViewManager != null) {
                        sInstance = instance;
                    }
                }
            }
            if (sInstance == null) {
                Slog.d(TAG, "GlanceViewManagerGlobal.getInstance() is null");
            }
            return sInstance;
        }
    }

    public void registerGlanceViewListener(GlanceViewManager.GlanceViewListener listener, Handler handler) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "registerGlanceViewListener(" + listener + ", " + handler + ")");
            }

            // Listeners are matched by identity, so registering the same object twice is ignored,
            // and the handler passed on the second call is not used.
            int index = findGlanceViewListenerLocked(listener);
            if (index < 0) {
                mListeners.add(new GlanceViewListenerDelegate(listener, handler));
                // Called for every new listener, but it only does work while no callback is
                // installed.
                registerCallbackIfNeededLocked();
            }
        }
    }

    /**
     * Installs a single binder callback shared by all listeners and does nothing if the service is
     * gone. If registration fails, mCallback goes back to null, so the next listener registration
     * tries again.
     */
    private void registerCallbackIfNeededLocked() {
        if (DEBUG) {
            Log.d(TAG, "registerCallbackIfNeededLocked()");
        }

        if (mCallback == null && mGlanceViewManager != null) {
            mCallback = new GlanceViewManagerCallback();
            try {
                mGlanceViewManager.registerCallback(mCallback);
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to register callback with GlanceViewManagerService.", ex);
                mCallback = null;
            }
        }
    }

    public void unregisterGlanceViewListener(GlanceViewManager.GlanceViewListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "unregisterGlanceViewListener(" + listener + ")");
            }

            int index = findGlanceViewListenerLocked(listener);
            if (index >= 0) {
                GlanceViewListenerDelegate d = mListeners.get(index);
                // Removes messages already queued for this listener, so events posted before
                // removal are not delivered to it.
                d.clearEvents();
                mListeners.remove(index);
            }
        }
    }

    private int findGlanceViewListenerLocked(GlanceViewManager.GlanceViewListener listener) {
        final int numListeners = mListeners.size();
        for (int i = 0; i < numListeners; i++) {
            if (mListeners.get(i).mListener == listener) {
                return i;
            }
        }

        return -1;
    }

    public void setVisibility(int visibility, int transition) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "setVisibility(" + visibility + ", " + transition + ")");
            }

            try {
                // Once the service has died, this call does nothing and reports no error.
                if (mGlanceViewManager != null) mGlanceViewManager.setVisibility(visibility, transition);
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to setVisibility(" + visibility + ", " + transition + ")", ex);
            }
        }
    }

    public void updateStatusBar(GlanceViewStatusBar statusBar) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "updateStatusBar(" + statusBar + ")");
            }

            try {
                if (mGlanceViewManager != null) mGlanceViewManager.updateStatusBar(statusBar);
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to updateStatusBar(" + statusBar + ")", ex);
            }
        }
    }

    /**
     * Runs on a binder thread through the callback. It only posts messages, so the listeners run
     * on their own loopers and not here.
     */
    private void handleVisibilityChanged(int visibility, int opPriority) {
        if (DEBUG) {
            Log.d(TAG, "handleVisibilityChanged(" + visibility + ", " + opPriority + ")");
        }

        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).setVisibility(visibility, opPriority);
            }
        }
    }

    private void handleUpdateStatusBar(GlanceViewStatusBar status) {
        if (DEBUG) {
            Log.d(TAG, "handleUpdateStatusBar(" + status + ")");
        }

        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).updateStatusBar(status);
            }
        }
    }

    /**
     * A delegate used to wrap GlanceViewManager.GlanceViewListener with Handler.
     */
    private static final class GlanceViewListenerDelegate extends Handler {
        /**
         * Compared by identity in findGlanceViewListenerLocked.
         */
        public final GlanceViewManager.GlanceViewListener mListener;
        private static final int MSG_SET_VISIBILITY = 1;
        private static final int MSG_UPDATE_STATUSBAR = 2;

        public GlanceViewListenerDelegate(GlanceViewManager.GlanceViewListener listener, Handler handler) {
            // Events go to the given handler's looper, or to the registering thread's looper when
            // no handler is given. The messages are async, so sync barriers on that looper do not
            // hold them back.
            super(handler != null ? handler.getLooper() : Looper.myLooper(), null, true /*async*/);
            mListener = listener;
        }

        public void clearEvents() {
            removeCallbacksAndMessages(null);
        }

        public void setVisibility(int visibility, int opPriority) {
            // Visibility and priority travel in arg1 and arg2, so no object is allocated; for
            // example, (visibility 0, priority 2) arrives as onVisibilityChanged(0, 2).
            Message msg = obtainMessage(MSG_SET_VISIBILITY, visibility, opPriority);
            sendMessage(msg);
        }

        public void updateStatusBar(GlanceViewStatusBar status) {
            Message msg = obtainMessage(MSG_UPDATE_STATUSBAR, status);
            sendMessage(msg);
        }

        /**
         * Messages with any other code are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
               case MSG_SET_VISIBILITY:
                    mListener.onVisibilityChanged(msg.arg1, msg.arg2);
                    break;
               case MSG_UPDATE_STATUSBAR:
                    mListener.onStatusBarChanged((GlanceViewStatusBar) msg.obj);
                    break;
            }
        }
    }

    /**
     * Receives service events on binder threads and hands them to the outer instance's handle
     * methods; as an inner class, it keeps a reference to that instance.
     */
    private final class GlanceViewManagerCallback extends IGlanceViewManagerCallback.Stub {
        @Override
        public void onVisibilityChanged(int visibility, int opPriority) {
            if (DEBUG) {
                Log.d(TAG, "onVisibilityChanged(" + visibility + ", " + opPriority + ")");
            }

            handleVisibilityChanged(visibility, opPriority);
        }

        @Override
        public void onStatusBarChanged(GlanceViewStatusBar statusBar) {
            if (DEBUG) {
                Log.d(TAG, "onStatusBarChanged(" + statusBar + ")");
            }

            handleUpdateStatusBar(statusBar);
        }
    }
}
