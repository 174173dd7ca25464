/*
 * Keeps one process-wide list of filter and receiver pairs. sendBroadcast matches an intent
 * against each filter while holding the list lock and copies the receivers that match. It then
 * posts one task to the main looper that calls onReceive on each of them in registration order. A
 * sender on any thread therefore returns before delivery, and receivers always run on the main
 * thread.
 */
package com.lge.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Broadcasts within one process: a sent intent goes to each receiver registered here whose filter
 * matches it, on the main looper, and never leaves the process.
 */
public class LocalBroadcastManager {
    private static final String TAG = "LocalBroadcastManager";
    /**
     * Guards creation of the single instance; the receiver list has its own lock.
     */
    private static final Object mLock = new Object();
    private static LocalBroadcastManager mInstance;

    private final Context mAppContext;
    private final Handler mHandler;
    private final ArrayList<Record> mReceivers = new ArrayList<Record>();

    private static final class Record {
        final IntentFilter filter;
        final BroadcastReceiver receiver;

        Record(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (mLock) {
            if (mInstance == null) {
                // Keeps the application context, so the shared instance never holds on to the
                // caller's activity or service context.
                mInstance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return mInstance;
        }
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mReceivers) {
            // There is no duplicate check, so a receiver added twice is called twice for each
            // matching broadcast.
            mReceivers.add(new Record(filter, receiver));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            // Walking from the end keeps the indices of records not yet checked valid after a
            // remove, so every record for the receiver goes. For example, with records [A,B,A],
            // removing A checks index 2, then 1, then 0.
            for (int i = mReceivers.size() - 1; i >= 0; i--) {
                if (mReceivers.get(i).receiver == receiver) {
                    mReceivers.remove(i);
                }
            }
        }
    }

    /**
     * Returns whether any receiver matched; delivery follows on the main looper.
     */
    public boolean sendBroadcast(final Intent intent) {
        // Targets are fixed here, so a receiver unregistered after this send but before the posted
        // task runs is still called.
        final ArrayList<BroadcastReceiver> targets = new ArrayList<BroadcastReceiver>();
        synchronized (mReceivers) {
            for (Record r : mReceivers) {
                // match returns a negative value when the action, type, scheme, data or categories
                // fail; the content resolver supplies the MIME type when the intent's data is a
                // content URI.
                if (r.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(
                        mAppContext.getContentResolver()), intent.getScheme(), intent.getData(),
                        intent.getCategories(), TAG) >= 0) {
                    targets.add(r.receiver);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(mAppContext, intent);
                }
            }
        });
        return true;
    }
}
