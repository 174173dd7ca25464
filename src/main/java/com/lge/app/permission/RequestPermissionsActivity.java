/*
 * Asks for runtime permissions on behalf of an activity, service, broadcast receiver, app widget
 * or bound-service client that lacks them, then replays the original work once they are granted.
 * The static start and intent-building helpers put the permission list, UI provider and the
 * caller's intent or binders into extras. Each arriving intent becomes a Request, queued unless an
 * equal one is already waiting, and handleNextRequest works on the head of that queue. Decisions
 * are posted to a Handler, and permission results are held in mMessage until onResume.
 * tryFinishWithNoAni removes the head, tells binder clients about a denial, and either finishes
 * the activity or moves to the next request. The queue is saved and restored as Parcelable
 * Requests when the activity is recreated.
 */
package com.lge.app.permission;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManagerEx;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.content.LocalBroadcastManager;
import com.lge.internal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

public class RequestPermissionsActivity extends Activity {

    private static final String TAG = RequestPermissionsActivity.class.getSimpleName();
    private static final boolean DEBUG = true;
    /**
     * Request code passed to the platform permission dialog. onRequestPermissionsResult does not
     * inspect it, so any result is treated as belonging to the current request.
     */
    private static final int PERMISSIONS_REQUEST_ALL_PERMISSIONS = 1;

    private static final String PREFIX = "com.lge.app.permission.";

    /**
     * All extra keys share PREFIX, and Request's constructor reads them back from the launching
     * intent.
     */
    private static final String EXTRA_PERMISSIONS = PREFIX + "permissions";
    private static final String EXTRA_UIPROVIDER = PREFIX + "ui_provider";
    private static final String EXTRA_PREVIOUS_ACTIVITY_INTENT = PREFIX + "previous_activity_intent";
    private static final String EXTRA_PREVIOUS_SERVICE_INTENT = PREFIX + "previous_service_intent";
    private static final String EXTRA_PREVIOUS_BROADCAST_INTENT = PREFIX + "previous_broadcast_intent";
    private static final String EXTRA_WIDGET_UPDATE_INTENT = PREFIX + "appwidget_update_intent";
    /**
     * An Intent cannot hold a binder directly, so startForBindService wraps the client and service
     * binders in a Bundle under these two keys.
     */
    private static final String EXTRA_BINDERS = PREFIX + "binder";
    private static final String KEY_CLIENT_BINDER = PREFIX + "client_binder";
    private static final String KEY_SERVICE_BINDER = PREFIX + "service_binder";
    /**
     * Set only by startForActivity, from whether the calling activity was the root of its task.
     * Request copies it into mIsFullScreenUiRequested.
     */
    private static final String EXTRA_FULL_SCREEN_UI = PREFIX + "full_screen";
    private static final String EXTRA_SHOW_DISCLOSURE_UI = PREFIX + "disclosure_ui";
    /**
     * These colors come from the calling activity's window and action bar so the full-screen page
     * can use them; see setupFullScreenWindowsProperties.
     */
    private static final String EXTRA_STATUSBAR_COLOR = PREFIX + "statusbar_color";
    private static final String EXTRA_TITLEBAR_COLOR = PREFIX + "titlebar_color";
    /**
     * Message codes for mMyHandler. handleNextRequest and onRequestPermissionsResult choose among
     * them.
     */
    private static final int MSG_ALL_GRANTED = 1;
    private static final int MSG_SOME_DENIED = 2;
    private static final int MSG_SHOW_DISCLOSURE = 3;

    /**
     * Group rows for the disclosure list. loadPackageInfoForDisclosureUI refills this list and
     * ListviewAdapter reads the same list object, so it must be filled before the adapter is
     * attached.
     */
    private ArrayList<PermissionsItem> mPermissionsData = new ArrayList<PermissionsItem>();
    private TextView mHeader;
    private TextView mFooter;
    private PackageInfo mPackageInfo;
    private String mPackageName;
    private PackageManager mPm;

    /**
     * Runs the chosen outcome later on the main looper, after the lifecycle callback that posted
     * the message has returned.
     */
    private Handler mMyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALL_GRANTED:
                    handleAllPermissionsGranted();
                    break;
                case MSG_SOME_DENIED:
                    // arg1 is 1 when handleNextRequest posts for a fresh request or when the
                    // system dialog was cancelled. It is 0 after a real denial.
                    // handleSomePermissionsNotGranted uses this flag to choose the transparent
                    // path's behaviour.
                    boolean firstTime = (msg.arg1 == 1) ? true : false;
                    handleSomePermissionsNotGranted(firstTime);
                    // falls through
                case MSG_SHOW_DISCLOSURE:
                    // Both MSG_SOME_DENIED and MSG_SHOW_DISCLOSURE reach this call, but it does
                    // nothing unless the current request asked for the disclosure screen.
                    handleShowDislcoureUI();
                default:
                    break;
            }
        }
    };

    /**
     * FIFO of pending requests. The head is the request being handled, and only tryFinishWithNoAni
     * removes it. onSaveInstanceState persists the whole queue, head included.
     */
    private Queue<Request> mRequestQueue = new LinkedList<Request>();
    /**
     * The request last taken from the head. After tryFinishWithNoAni polls, mCur still points at
     * the removed request until handleNextRequest runs again; this is how onResume notices that a
     * new head is waiting.
     */
    private Request mCur = null;
    /**
     * Set once finish() has been called. onStop turns it into mIsFinishedRequestedAndStopped,
     * which onResume and onTouchEvent check.
     */
    private boolean mIsFinishRequested = false;
    private boolean mIsFinishedRequestedAndStopped = false;
    /**
     * Outcome of the last permission dialog, kept until onResume so it is handled only once the
     * activity is resumed.
     */
    private Message mMessage = null;

    /**
     * Builds the common launch intent. It sets an explicit class only when a UI provider is given
     * (startForBindService sets the component itself), adds the permission array, and sets task
     * flags depending on whether the caller is an activity.
     */
    private static Intent makeIntent(Context context, String[] permissions, GuideUiProvider uiProvider) {
        Intent intent = new Intent();
        if (uiProvider != null) {
            intent.setClass(context, uiProvider.getRequestPermissionsActivity());
            intent.putExtra(EXTRA_UIPROVIDER, uiProvider);
        }
        // Checked only when assertions are enabled; otherwise the array is passed through
        // unchanged.
        assert (permissions != null && permissions.length != 0);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // Re-use task on this activity when it is called from activity. 
        // Otherwise, use new task.
        if (context instanceof Activity == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Together with SINGLE_TOP below, this makes a running instance of this activity on top of
        // the task receive the intent through onNewIntent instead of a second instance being
        // created. That is what lets several requests share one queue.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    /**
     * Starts the intent, and suppresses the transition animation only when the caller is an
     * activity.
     */
    private static void startWithoutAni(Context context, Intent intent) {
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Gives the launched intent the same URI access the caller's intent carried, so the replayed
     * intent can still reach that content. Only the four grant flags are kept; for example a
     * source with NEW_TASK and GRANT_READ passes on just GRANT_READ. Data and ClipData are copied
     * only when present.
     */
    private static void copyUriPermissionInfo(Intent dst, Intent src) {
        int flags = src.getFlags();
        flags = flags & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        dst.addFlags(flags);

        Uri data = src.getData();
        if (data != null) {
            dst.setData(data);
        }

        ClipData clipData = src.getClipData();
        if (clipData != null) {
            dst.setClipData(clipData);
        }
    }

    // package internal API
    static void startForActivity(Activity activity, String[] permissions, GuideUiProvider uiProvider, boolean showDisclosure) {
        // Launches the permission screen in place of the calling activity. The caller is finished
        // here and restarted from its saved intent once everything is granted. FORWARD_RESULT
        // passes on any result the caller was expected to return to whoever started it. A warning
        // is logged when the caller already has a content view.
        if (activity.getWindow().peekDecorView() != null) {
            Log.w(TAG, "Activity " + activity.getComponentName()
                    + " already has a content view.");
            Log.w(TAG, "requestPermissionsIfNeeded() must be called before calling setContentView()");
        }

        Intent intent = makeIntent(activity, permissions, uiProvider);
        intent.putExtra(EXTRA_PREVIOUS_ACTIVITY_INTENT, activity.getIntent());
        copyUriPermissionInfo(intent, activity.getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        // Custom layout status bar & title bar color
        TypedArray ta = activity.getWindow().getWindowStyle();
        // Falls back to the window's current status bar color when the window style supplies none.
        int statusColor = ta.getColor(35,
                activity.getWindow().getStatusBarColor());
        intent.putExtra(EXTRA_STATUSBAR_COLOR, statusColor);

        // Takes the title bar color from the action bar background only when that background is a
        // ColorDrawable. Any other drawable, or no styled attributes, falls back to the status bar
        // color.
        TypedArray tar = activity.obtainStyledAttributes(null, com.android.internal.R.styleable.ActionBar,
                android.R.attr.actionBarStyle, 0);
        if (tar == null) {
            intent.putExtra(EXTRA_TITLEBAR_COLOR, statusColor);
        } else {
            Drawable titleBarBg = tar.getDrawable(2);
            if (titleBarBg == null || (titleBarBg instanceof ColorDrawable) == false) {
                intent.putExtra(EXTRA_TITLEBAR_COLOR, statusColor);
            } else {
                ColorDrawable cd = (ColorDrawable) titleBarBg;
                intent.putExtra(EXTRA_TITLEBAR_COLOR, cd.getColor());
            }
        }
        tar.recycle();

        // When the caller is the root of its task, the request is marked for the full-screen page
        // instead of the transparent one; see needFullScreenUi.
        boolean isTaskRoot = activity.isTaskRoot();
        intent.putExtra(EXTRA_FULL_SCREEN_UI, isTaskRoot);
        intent.putExtra(EXTRA_SHOW_DISCLOSURE_UI, showDisclosure);

        if (DEBUG) {
            Log.d(TAG, "Launched for activity: " + activity.getComponentName());
        }
        // If the launch throws a SecurityException whose message says the caller lacks permission
        // to a URI, the launch is retried with all four grant flags cleared. Any other
        // SecurityException is logged and returns early, so the caller is not finished.
        try {
            startWithoutAni(activity, intent);
        } catch (SecurityException e) {
            if (e.getMessage().contains("does not have permission to uri")) {
                // Failed to copy Uri permissions. Try again without that.
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                startWithoutAni(activity, intent);
            } else {
                Log.e(TAG, "Cannot start activity using " + intent, e);
                return;
            }
        }
        // Reached only after a successful launch, so a failed launch leaves the caller on screen.
        activity.finish();
    }

    // package internal API
    static void startForService(Service service, String[] permissions, Intent serviceIntent,
            GuideUiProvider uiProvider, boolean showDisclosure) {
        // Launches the permission screen for a service and then stops that service.
        // handleAllPermissionsGranted later restarts it with startService using the saved intent.
        // The new-task flags come from makeIntent, because a Service is not an Activity.
        Intent intent = makeIntent(service, permissions, uiProvider);
        intent.putExtra(EXTRA_PREVIOUS_SERVICE_INTENT, serviceIntent);
        intent.putExtra(EXTRA_SHOW_DISCLOSURE_UI, showDisclosure);

        if (DEBUG) {
            Log.d(TAG, "Launched for service: " + new ComponentName(service, service.getClass()));
        }
        startWithoutAni(service, intent);
        service.stopSelf();
    }

    // package internal API
    static void startForReceiver(Context context, String[] permissions, Intent broadcastIntent,
            GuideUiProvider uiProvider, boolean showDisclosure) {
        // For a broadcast receiver, the page always opens in a separate document task that is kept
        // out of recents. Once permissions are granted, the saved broadcast intent is re-sent
        // through LocalBroadcastManager.
        Intent intent = makeIntent(context, permissions, uiProvider);
        intent.putExtra(EXTRA_PREVIOUS_BROADCAST_INTENT, broadcastIntent);
        intent.putExtra(EXTRA_SHOW_DISCLOSURE_UI, showDisclosure);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        if (DEBUG) {
            Log.d(TAG, "Launched for broadcast receiver: " + new ComponentName(context, context.getClass()));
        }
        startWithoutAni(context, intent);
    }

    // package internal API
    static Intent getIntentForAppWidget(Context context, String[] permissions, Intent broadcastIntent,
            GuideUiProvider uiProvider) {
        // Uses the same extras and flags as the receiver path, but returns the intent to the
        // caller instead of starting it. When it later arrives here, the widget update intent is
        // re-sent with sendBroadcast after copyForOwnPackage limits it to this package.
        Intent intent = makeIntent(context, permissions, uiProvider);
        intent.putExtra(EXTRA_WIDGET_UPDATE_INTENT, broadcastIntent);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        if (DEBUG) {
            Log.d(TAG, "Preparing intent for appwidget: " + intent.toString());
        }
        return intent;
    }

    // package internal API
    static void startForBindService(Context context, ComponentName requestPermissionsActivity, String[] permissions,
            IClient.Stub binder, IBinder reserved, boolean showDisclosure) {
        // Launches an explicit component for a bound-service client with a null UI provider;
        // Request later fetches the provider through the service binder. The client binder
        // receives onPermissionGranted or onPermissionDenied when this request ends.
        Intent intent = makeIntent(context, permissions, null);
        intent.setComponent(requestPermissionsActivity);
        Bundle binderBundle = new Bundle();
        binderBundle.putBinder(KEY_CLIENT_BINDER, binder);
        binderBundle.putBinder(KEY_SERVICE_BINDER, reserved);
        intent.putExtra(EXTRA_BINDERS, binderBundle);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_SHOW_DISCLOSURE_UI, showDisclosure);

        if (DEBUG) {
            Log.d(TAG, "Launched for bind service: " + new ComponentName(context, context.getClass()));
        }       
        startWithoutAni(context, intent);
    }

    /**
     * setTheme must run before super.onCreate for the theme to apply. The theme is switched only
     * when the platform UI release constant is below 4.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPm = getPackageManager();
        mPackageName = getPackageName();

        // Must be set before the saved array below is unparcelled, because Request(Parcel) reads
        // its intents and UI provider with this loader.
        Request.setClassLoader(this.getApplicationContext().getClassLoader());

        if (com.lge.os.Build.LGUI_VERSION.RELEASE < 4) {
        	setTheme(com.lge.internal.R.style.Theme_RuntimePermissionsActivity);
        }
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // A fresh start turns the launching intent into the first request. A recreation restores
        // the saved queue instead, so getIntent() is not queued twice.
        if (savedInstanceState == null) {
            mRequestQueue.add(new Request(getIntent(), this));
        } else {
            Parcelable[] requests = savedInstanceState.getParcelableArray("requests");
            for (Parcelable p : requests) {
                mRequestQueue.add((Request) p);
            }
        }

        // Starts the head request, or finishes at once if the restored queue is empty.
        handleNextRequest();
    }

    /**
     * Saves every queued Request in order, head included. onCreate restores them under the same
     * "requests" key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Request[] requests = new Request[mRequestQueue.size()];
        requests = mRequestQueue.toArray(requests);
        outState.putParcelableArray("requests", requests);
    }

    /**
     * A second launch arrives here while this instance is on top. The request is only queued, not
     * started, and waits until the head is removed. Requests count as equal when their origin
     * intents match by filterEquals and their binders are equal, so a repeated launch from the
     * same caller is dropped even if its permission list differs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Request request = new Request(intent, this);
        if (!mRequestQueue.contains(request)) {
            mRequestQueue.add(request);
        }
    }

    /**
     * Chooses what to do for the head. Missing permissions post MSG_SOME_DENIED with arg1 set to
     * 1; if all are held but disclosure is wanted, it posts MSG_SHOW_DISCLOSURE; otherwise it
     * posts MSG_ALL_GRANTED. The remaining list is recomputed here, so the UI names only the
     * permissions still missing. Returns true only when the queue was empty and the activity was
     * told to finish.
     */
    private boolean handleNextRequest() {
        boolean finished = false;

        mCur = mRequestQueue.peek();
        if (mCur != null) {
            if (DEBUG) {
                Log.d(TAG, "Handle next request. Request=" + mCur);
                mCur.dump();
            }
            if (!RequestPermissionsHelper.hasPermissions(this, mCur.mPermissions)) {
                mCur.mRemainingPermissions = RequestPermissionsHelper.filterOutGrantedPermissions(this, mCur.mPermissions);
                mMyHandler.sendMessage(mMyHandler.obtainMessage(MSG_SOME_DENIED, 1, 0));
            } else if (mCur.mIsDisclosureUiRequested) {
                mMyHandler.sendMessage(mMyHandler.obtainMessage(MSG_SHOW_DISCLOSURE));
            } else {
                mMyHandler.sendMessage(mMyHandler.obtainMessage(MSG_ALL_GRANTED));
            }
        } else {
            if (DEBUG) {
                Log.d(TAG, "No remaining request. Finishing.");
            }
            finished = tryFinishWithNoAni();
        }

        return finished;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
        if (DEBUG && mCur != null) {
            mCur.dump();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if (DEBUG && mCur != null) {
            mCur.dump();
        }
    }

    /**
     * Only a stop that follows a call to finish() sets the flag that onResume and onTouchEvent
     * check.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mIsFinishRequested) {
            mIsFinishedRequestedAndStopped = true;
        }
    }

    /**
     * First posts any result held by onRequestPermissionsResult. If the head has changed since
     * mCur was taken (a request was removed without the next one being started), the next request
     * starts now. If the head is unchanged, all its permissions are held and no disclosure is due,
     * the grant path runs directly; this covers the user granting them in Settings and coming
     * back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
        if (DEBUG && mCur != null) {
            mCur.dump();
        }

        if (mMessage != null) {
            mMyHandler.sendMessage(mMessage);
            mMessage = null;
        }

        if (mCur != mRequestQueue.peek()) {
            Log.d(TAG, "Visible again. Proceed to next request");
            handleNextRequest();
        } else if (mCur != null
                && RequestPermissionsHelper.hasPermissions(this, mCur.mPermissions) && !mCur.mIsDisclosureUiRequested) {
            // Also removes the message posted just above, so a pending MSG_SOME_DENIED cannot run
            // after the grant path has been handled.
            mMyHandler.removeCallbacksAndMessages(null);
            handleAllPermissionsGranted();
        }

        // Finished but still visible in a locked task: dim the window.
        if (mIsFinishedRequestedAndStopped) {
            // The zero-size dimmed window is applied only while some lock task mode is active.
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
                makeSemiTransparent();
            }
        }
    }

    /**
     * Records each asked permission in private preferences as requested at least once, then holds
     * the outcome in mMessage for onResume. An empty permissions array means the dialog was
     * cancelled. That case counts as not all granted and is sent as first time, so the transparent
     * path asks again instead of finishing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
            int[] grantResults) {
        if (mCur != null) {
            mCur.mIsRequestingPermissions = false;
        }

        if (DEBUG) {
            Log.d(TAG, "onRequestPermissionsResult: permissions=" + Arrays.toString(permissions)
                    + " grantResults=" + Arrays.toString(grantResults));
        }

        boolean canceled = (permissions.length == 0);

        if (canceled == false) {
            SharedPreferences.Editor prefs = getSharedPreferences("com.lge.app.permission.request_history",
                    Context.MODE_PRIVATE).edit();
            for (String p : permissions) {
                prefs.putBoolean(p, true);
            }
            prefs.commit();
        }

        if (isAllGranted(permissions, grantResults)) {
            mMessage = mMyHandler.obtainMessage(MSG_ALL_GRANTED);

            // The explanation page is swapped for an empty view while the grant message waits for
            // onResume.
            if (needFullScreenUi()) {
                View mainView = new View(this);
                setContentView(mainView);
            }
        } else {
            boolean firstTime = canceled;
            mCur.mRemainingPermissions = RequestPermissionsHelper.filterOutGrantedPermissions(this, mCur.mPermissions);

            // When the current-home system property reads "kids", the activity calls finish()
            // directly instead of tryFinishWithNoAni. The head stays in the queue, no binder
            // client is told of the denial, and no denied path or popup follows.
            String profile = SystemProperties.get("service.plushome.currenthome");
            if ("kids".equals(profile)) {
                Log.d(TAG, "ignore request GrantPermissionActivity in guest mode");
                finish(); // just close the activity
            } else {
                mMessage = mMyHandler.obtainMessage(MSG_SOME_DENIED, firstTime ? 1 : 0, 0);
            }
        }
    }

    /**
     * Replays at most one origin, checked in the order activity, service, broadcast, widget,
     * binder client, and then ends the request. The activity intent is started with FORWARD_RESULT
     * and no animation. NEW_TASK is cleared so the activity starts in this task.
     */
    private void handleAllPermissionsGranted() {
        if (DEBUG) {
            Log.d(TAG, "All permissions granted");
        }
        assert (RequestPermissionsHelper.hasPermissions(this, mCur.mPermissions));
        if (mCur.mPreviousActivityIntent != null) {
            Intent intent = copyForOwnPackage(mCur.mPreviousActivityIntent);
            if (intent == null) {
                Log.e(TAG, "Cannot re-start intent targeting another package: " + mCur.mPreviousActivityIntent);
                tryFinishWithNoAni();
                return;
            }
            int flags = intent.getFlags();
            flags = flags | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_FORWARD_RESULT;
            flags = flags & ~Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.setFlags(flags);
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                // Same URI-grant retry as in startForActivity. Here any other SecurityException is
                // only logged, and the request still ends below.
                if (e.getMessage().contains("does not have permission to uri")) {
                    // Failed to copy Uri permissions. Try again without that.
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    startActivity(intent);
                } else {
                    Log.e(TAG, "Cannot re-start " + intent, e);
                }
            }
        } else if (mCur.mPreviousServiceIntent != null) {
            Intent serviceIntent = copyForOwnPackage(mCur.mPreviousServiceIntent);
            if (serviceIntent != null) {
                startService(serviceIntent);
            } else {
                Log.e(TAG, "Cannot re-start service intent targeting another package: "
                        + mCur.mPreviousServiceIntent);
            }
        } else if (mCur.mPreviousBroadcastIntent != null) {
            // The broadcast is re-sent through the LocalBroadcastManager instance for the
            // application context, not through sendBroadcast.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
            manager.sendBroadcast(mCur.mPreviousBroadcastIntent);
        } else if (mCur.mWidgetUpdateIntent != null) {
            Intent widgetIntent = copyForOwnPackage(mCur.mWidgetUpdateIntent);
            if (widgetIntent != null) {
                sendBroadcast(widgetIntent);
                if(DEBUG) Log.d(TAG, "update widget broadcast");
            } else {
                Log.e(TAG, "Cannot send widget intent targeting another package: "
                        + mCur.mWidgetUpdateIntent);
            }
        } else if (mCur.mBindClient != null) {
            try {
                mCur.mBindClient.onPermissionGranted();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to notify client application that all permissions are granted.", e);
            }
        }

        // Every path except the foreign-package activity intent ends here; that path has already
        // ended the request.
        tryFinishWithNoAni();
    }

    /**
     * Allows replay only inside this package. An explicit component in another package returns
     * null, and an explicit component in this package is copied as is. An implicit intent is
     * copied with its selector removed and its package pinned; for example, an action-only intent
     * becomes the same action limited to mPackageName.
     */
    private Intent copyForOwnPackage(Intent src) {
        ComponentName component = src.getComponent();
        if (component != null && !mPackageName.equals(component.getPackageName())) {
            return null;
        }
        Intent intent = new Intent(src);
        if (component == null) {
            intent.setSelector(null);
            intent.setPackage(mPackageName);
        }
        return intent;
    }

    /**
     * The full-screen page ignores firstTime and waits for the user's button. On the transparent
     * path, a false firstTime (a real denial) ends the request first, and returns if that finished
     * the activity. Otherwise the window is made transparent and the system dialog is shown again,
     * unless RequestPermissionsHelper reports a force-denied permission; then a popup points to
     * Settings and ends the request when it is dismissed.
     */
    private void handleSomePermissionsNotGranted(boolean firstTime) {
        if (DEBUG) {
            Log.d(TAG, "Some permissions not granted. firstTime=" + firstTime);
        }
        assert (!RequestPermissionsHelper.hasPermissions(this, mCur.mPermissions));

        if (needFullScreenUi()) {
            setupFullScreenUi();
        } else {
            Log.d(TAG, "Make transparent UI");

            if (!firstTime) {
                boolean finished = tryFinishWithNoAni();
                if (finished) {
                    return;
                }
            }
            makeTransparent();

            if (!RequestPermissionsHelper.hasForceDeniedPermission(this, mCur.mPermissions)) {
                requestPermissions();
            } else {
                showPopup(this, mCur.mRemainingPermissions, mCur.mUiProvider,
                        new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        tryFinishWithNoAni();
                    }
                });
            }
        }
    }
    private void handleShowDislcoureUI() {
        Log.d(TAG, "Show Disclosure UI Screen!");
        if (mCur.mIsDisclosureUiRequested) {
            setupDisclosureScreenUi();
        }
    }

    /**
     * Order matters here: the header and footer views must exist before
     * loadPackageInfoForDisclosureUI writes their text, and the list must be filled before
     * setAdapter. The accept button records the package through
     * PackageManagerEx.setDisclosureAppList and then runs the grant path, which ends the request.
     */
    private void setupDisclosureScreenUi() {
        setContentView(com.lge.internal.R.layout.disclosure_activity);
        setupFullScreenWindowsProperties(); // Resize Activity size to Full
        ListView listview = (ListView) findViewById(R.id.permissions_listview);

        ListviewAdapter adapter = new ListviewAdapter(this, com.lge.internal.R.layout.permissions_item, mPermissionsData);

        listview.setDivider(null);

        // header
        mHeader = new TextView(this);
        mHeader.setTextSize(16);
        // Padding is 24dp above and 18dp below, converted to pixels for the current display; at
        // density 2.0 that gives 48px and 36px. The int cast drops any fraction.
        mHeader.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
        mHeader.setIncludeFontPadding(false);
        listview.addHeaderView(mHeader);

        // footer
        mFooter = new TextView(this);
        mFooter.setTextSize(16);
        // Padding is 18dp above and 16dp below; at density 2.0 that gives 36px and 32px.
        mFooter.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        mFooter.setIncludeFontPadding(false);
        listview.addFooterView(mFooter);

        Button button_settings = (Button) findViewById(R.id.button_settings);
        button_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(RequestPermissionsHelper.intentForPermissionSettings(RequestPermissionsActivity.this));
            }
        });

        Button button_accept = (Button) findViewById(R.id.button_accept);
        button_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.i(TAG, "User has accepted permissions for package " + mPackageName + ".");
                PackageManagerEx.setDisclosureAppList(getUserId(), mPackageName, true);

                handleAllPermissionsGranted();
            }
        });

        loadPackageInfoForDisclosureUI();

        listview.setAdapter(adapter);

        Log.i(TAG, "Disclosure UI for package " + mPackageName + " is started.");
    }

    /**
     * Only binder clients are told; other origins are simply dropped. tryFinishWithNoAni calls
     * this on every exit, so the permissions are checked again here, and a request whose
     * permissions are all held is not reported as denied.
     */
    private void notifyPermissionDenialIfNeeded() {
        if (mCur != null
                && RequestPermissionsHelper.hasPermissions(this, mCur.mPermissions) == false) {
            // To perform additional actions when user denies some permissions.
            if (mCur != null && mCur.mBindClient != null) {
                try {
                    mCur.mBindClient.onPermissionDenied();
                } catch (RemoteException e) {
                    Log.e(TAG, "Failed to notify client application that some permissions are not granted.", e);
                }
            }
        }
    }

    /**
     * True only when every entry was granted or was not part of the current request. Example: if
     * the request is {CAMERA} and the result has CAMERA granted and LOCATION denied, the answer is
     * true, because LOCATION is not required. An empty array, the cancelled case, gives false.
     * grantResult is indexed in step with permissions.
     */
    private boolean isAllGranted(String[] permissions, int[] grantResult) {
        if (permissions.length == 0) {
            return false;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResult[i] == PackageManager.PERMISSION_GRANTED
                    || isPermissionRequired(permissions[i]) == false) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    private String[] getRequiredPermissions() {
        return mCur.mPermissions;
    }

    private boolean isPermissionRequired(String p) {
        return Arrays.asList(getRequiredPermissions()).contains(p);
    }

    /**
     * Asks the platform dialog for the missing permissions only. mIsRequestingPermissions blocks a
     * second dialog while one is open, for example on a repeated button tap, and
     * onRequestPermissionsResult clears it. The flag is also parcelled, so a recreated activity
     * does not ask again. Calling this when nothing is missing throws.
     */
    private void requestPermissions() {
        if (mCur == null) {
            Log.w(TAG, "mCur is null. Is task pinned?? Do nothing.");
        } else if (mCur.mIsRequestingPermissions) {
            Log.d(TAG, "requestPermissions() ignored during permission request process.");
        } else {
            ArrayList<String> unsatisfiedPermissions = new ArrayList<String>();
            for (String permission : getRequiredPermissions()) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    unsatisfiedPermissions.add(permission);
                    Log.d(TAG, "Permission " + permission + " unsatisfied. Adding.");
                }
            }

            if (unsatisfiedPermissions.size() == 0) {
                throw new RuntimeException(
                        "Request permission activity was called even though all permissions are satisfied.");
            }

            Log.d(TAG, "Open GrantPermissions dialog.");
            requestPermissions(
                    unsatisfiedPermissions.toArray(new String[unsatisfiedPermissions.size()]), PERMISSIONS_REQUEST_ALL_PERMISSIONS);
            mCur.mIsRequestingPermissions = true;
        }
    }

    /**
     * True when the caller asked for the full page, or whenever more than one request is queued; a
     * queue of two always gets the full page.
     */
    private boolean needFullScreenUi() {
        return mCur.mIsFullScreenUiRequested || mRequestQueue.size() > 1;
    }

    /**
     * Shows one of two variants. If RequestPermissionsHelper reports a force-denied permission,
     * the message lists the group names of the remaining permissions and the button opens
     * Settings. Otherwise the provider's full message is shown, or else the reason_for_permission
     * string built from the app name and reason, and the button opens the system dialog.
     */
    private void setupFullScreenUi() {
        Log.d(TAG, "Setup full screen ui");
        setContentView(com.lge.internal.R.layout.activity_no_permission);

        ImageView mAppIcon = (ImageView) findViewById(com.lge.internal.R.id.activity_no_permission_appicon);

        mAppIcon.setImageDrawable(mCur.mUiProvider.getAppIcon(this));

        TextView messageView = (TextView) findViewById(com.lge.internal.R.id.activity_no_permission_message);
        Button button = (Button) findViewById(com.lge.internal.R.id.activity_no_permission_button);

        CharSequence appName = mCur.mUiProvider.getAppName(this, mCur.mPermissions);

        if (RequestPermissionsHelper.hasForceDeniedPermission(this, mCur.mPermissions)) {
            StringBuilder sb = new StringBuilder();

            sb.append(getString(com.lge.internal.R.string.allow_app_to, appName));

            // The TreeSet sorts the names and merges duplicates, so two permissions in one group
            // give one bullet. A permission whose group lookup throws IllegalArgumentException is
            // left out.
            Set<String> groupNames = new TreeSet<String>();
            // Get group names of each permissions
            if (mCur.mRemainingPermissions.length > 0) {
                for (String p : mCur.mRemainingPermissions) {
                    try {
                        groupNames.add((String) RequestPermissionsHelper.getPermissionGroupName(this, p));
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                }
            }

            // Bullets
            for (String g : groupNames) {
                sb.append("\n");
                sb.append(getString(com.lge.internal.R.string.bullet) + " ");
                sb.append(g);
            }

            messageView.setText(sb.toString());

            TextView subMessageView = (TextView) findViewById(com.lge.internal.R.id.activity_no_permission_sub_message);
            CharSequence subMessage = getGoToSettingsInstruction(this, appName,
                    com.lge.internal.R.string.instructions_to_go_permission);
            subMessageView.setText(subMessage);
            subMessageView.setVisibility(View.VISIBLE);

            button.setText(com.lge.internal.R.string.settings);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(RequestPermissionsHelper.intentForPermissionSettings(RequestPermissionsActivity.this));
                }
            });
        } else {

            // A null full message from the provider means the text is built from the app name and
            // the provider's reason instead.
            CharSequence fullMessage = mCur.mUiProvider.getFullMessageForRequestingPermissions(this,
                    mCur.mPermissions);

            if (fullMessage != null) {
                messageView.setText(fullMessage);
            } else {

                CharSequence reason = mCur.mUiProvider.getReasonForRequestingPermissions(this,
                        mCur.mPermissions);

                String message = getString(com.lge.internal.R.string.reason_for_permission, appName, reason);
                messageView.setText(message);
            }

            button.setText(com.lge.internal.R.string.allow_access);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissions();
                }
            });
        }

        setupFullScreenWindowsProperties();
        assert (getWindow().isFloating() == false);
    }

    /**
     * Applies only colors that are non-zero and not white. The status bar color defaults to the
     * title bar color, and also falls back to it when not fully opaque: 0x80112233 has alpha 128,
     * so the title bar color is used. With neither extra present, both values are 0 and nothing
     * changes.
     */
    private void setupFullScreenWindowsProperties() {
        // White background
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        // Resize Activity size to Full
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Custom title bar color
        int titleBarColor = getIntent().getIntExtra(EXTRA_TITLEBAR_COLOR, 0);
        if (titleBarColor != 0 &&
            titleBarColor != Color.WHITE) {
            ActionBar ab = getActionBar();
            if (ab != null) {
                ab.setBackgroundDrawable(new ColorDrawable(titleBarColor));
            }
        }

        // Custom layout status bar color
        int statusBarColor = getIntent().getIntExtra(EXTRA_STATUSBAR_COLOR, titleBarColor);
        if (Color.alpha(statusBarColor) < 255) {
            statusBarColor = titleBarColor;
        }
        if (statusBarColor != 0 &&
            statusBarColor != Color.WHITE) {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    // Should be called before activity becomes visible.
    private void makeTransparent() {
        // Shrinks the window to its content, lets content draw under a translucent status bar,
        // follows the orientation of the activity below, and blanks the action bar and title.
        // Mostly the system dialog or the popup is then visible.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);

        // Make titlebar transparent and remove title
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getWindow().setTitle("");
    }

    private void makeSemiTransparent() {
        makeTransparent();

        // A zero-size window, centered, with an 80% dim behind it. The next ACTION_DOWN in
        // onTouchEvent retries the finish.
        getWindow().setLayout(0, 0);

        // Dim amount is 80%
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
    }

    /**
     * Static, and takes the activity as a parameter. The message is the "cannot" string, then one
     * "- " line per distinct group in sorted order, then a blank line and the Settings
     * instructions. Cancel only dismisses, and Settings opens the permission settings screen. The
     * optional listener runs on any dismissal; in this activity it ends the request.
     */
    static void showPopup(final Activity activity, String[] permissions, GuideUiProvider uiProvider,  DialogInterface.OnDismissListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.lge.R.style.Theme_LGE_White_Dialog_Alert);
        CharSequence appName = uiProvider.getAppName(activity, permissions);
        StringBuilder sb = new StringBuilder();

        sb.append(activity.getString(com.lge.internal.R.string.cannot));

        Set<String> groupNames = new TreeSet<String>();
        if (permissions.length > 0) {
            for (String p : permissions) {
                groupNames.add((String) RequestPermissionsHelper.getPermissionGroupName(activity, p));
            }

            for (String g : groupNames) {
                sb.append("\n");
                sb.append("- ");
                sb.append(g);
            }
        }

        // Go to settings
        sb.append("\n");
        CharSequence instructions = getGoToSettingsInstruction(activity, appName,
                        com.lge.internal.R.string.instructions_to_go_permission);

        sb.append("\n");
        sb.append(instructions);

        builder.setTitle(appName)
        .setMessage(sb.toString())
        .setNegativeButton(com.lge.internal.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setPositiveButton(com.lge.internal.R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                activity.startActivity(RequestPermissionsHelper.intentForPermissionSettings(activity));
            }
        });
        AlertDialog dialog = builder.create();
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        dialog.show();
    }

    /**
     * Ends the head request and returns true only when the queue became empty and finish() was
     * called. With more requests waiting, a service, broadcast, widget or binder origin starts the
     * next one immediately. An activity origin leaves the next one for onResume, which notices
     * that mCur no longer matches the head.
     */
    private boolean tryFinishWithNoAni() {
        boolean redirected = true;
        Log.d(TAG, "Finish current request");

        notifyPermissionDenialIfNeeded();
        mRequestQueue.poll();

        if (mRequestQueue.isEmpty()) {
            Log.d(TAG, "Really finish");
            finish();
            mIsFinishRequested = true;

            // Called right after finish() so the exit has no animation.
            overridePendingTransition(0, 0);
        } else if ((mCur.mPreviousServiceIntent != null
                || mCur.mPreviousBroadcastIntent != null
                || mCur.mWidgetUpdateIntent != null
                || mCur.mBindClient != null)) {
            // Keep this activity if redirection is needed.
            redirected = handleNextRequest();
        } else {
            redirected = false;
        }
        return redirected;
    }

    /**
     * Acts only after a stop that followed finish(): the first touch-down tries to end the request
     * again. Every event still goes to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsFinishedRequestedAndStopped && (event.getAction() == MotionEvent.ACTION_DOWN)) {
            tryFinishWithNoAni();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds the "go to Settings" text. It looks up three labels by resource name in the Settings
     * app package and formats the given string with the settings label, apps label, app name and
     * permissions label, in that order. It returns null if the package is missing or a label is
     * not found (getIdentifier yields 0 and getString then throws).
     */
    private static String getGoToSettingsInstruction(Context context, CharSequence appName, int id) {
        String ins = null;
        String resName = "applications_settings";

        // For one operator build constant, the apps label is read from a different resource name.
        if ("VZW".equals(com.lge.os.Build.CA_TARGET.OPERATOR)) {
            resName = "applications_settings_title";
        }

        try {
            Resources res = context.getPackageManager().getResourcesForApplication(
                    "com.android.settings");
            String settings_title = res.getString(res.getIdentifier("settings_label", "string",
                    "com.android.settings"));
            String apps_title = res.getString(res.getIdentifier(resName, "string",
                    "com.android.settings"));
            String permissions_title = res.getString(res.getIdentifier("permissions_label",
                    "string", "com.android.settings"));

            ins = context.getString(id, settings_title, apps_title, appName,
                    permissions_title);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Settings Package not found." + e);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Resource not found : string name = " + resName);
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to get resources");
        }
        return ins;
    }

    /**
     * Reads the app's requested permissions and label, sets the title, header and footer, then
     * refills mPermissionsData. The core list comes from a system string array named after the
     * package with dots turned into underscores; com.example.app becomes
     * core_permissions_of_com_example_app. When no such array exists, the list stays empty.
     */
    private void loadPackageInfoForDisclosureUI() {
        try {
            mPackageInfo = mPm.getPackageInfo(mPackageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
        }

        String[] requestedAllPermissions = mPackageInfo.requestedPermissions;
        ApplicationInfo appInfo = mPackageInfo.applicationInfo;
        CharSequence appName = appInfo.loadLabel(mPm);
        setTitle(appName);

        // Listview
        mHeader.setText(getString(R.string.disclosure_description, appName));
        String goTo = getGoToSettingsInstruction(this, appName, R.string.disclosure_go_to_settings);
        if (goTo != null)
            mFooter.setText(goTo);
        String arrayName = "core_permissions_of_" + mPackageName.replace(".", "_");
        int arrayId = Resources.getSystem().getIdentifier(arrayName, "array", "com.lge.internal");
        mPermissionsData.clear();
        if (arrayId != 0) {

            ArrayList<String> requestedPermissions = new ArrayList<String>();

            Collections.addAll(requestedPermissions, Resources.getSystem().getStringArray(arrayId));

            ArrayList<CharSequence> permissionGroup = new ArrayList<CharSequence>();
            CharSequence groupName = null;
            Drawable groupIcon = null;

            // Keeps the order of the manifest's requested permissions. Only permissions in the
            // core list whose protectionLevel equals PROTECTION_DANGEROUS exactly add a row. A
            // permission or group that is not found is skipped.
            for (int i = 0; i < requestedAllPermissions.length; i++) {
                if (requestedPermissions.contains(requestedAllPermissions[i])) {
                    groupName = null;
                    groupIcon = null;
                    try {
                        PermissionInfo pi = mPm.getPermissionInfo(requestedAllPermissions[i], PackageManager.GET_META_DATA);
                        if (pi.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
                            PermissionGroupInfo gi = mPm.getPermissionGroupInfo(pi.group, PackageManager.GET_META_DATA);
                            groupName = gi.loadLabel(mPm);
                            groupIcon = gi.loadIcon(mPm);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }

                    // Rows are de-duplicated by group label, so several permissions in one group
                    // give a single row with that group's icon.
                    if (groupName != null && !permissionGroup.contains(groupName)) {
                        permissionGroup.add(groupName);
                        PermissionsItem permission = new PermissionsItem(groupIcon, groupName.toString());
                        mPermissionsData.add(permission);
                    }
                }
            }
        }
    }

    /**
     * Binds each PermissionsItem to a row of the given layout, reusing the recycled view when one
     * is passed in.
     */
    class ListviewAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private ArrayList<PermissionsItem> data;
        private int layout = 0;

        public ListviewAdapter(Context context, int layout, ArrayList<PermissionsItem> arrayList) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.data = arrayList;
            this.layout = layout;

        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {
            View view = arg1;
            if (view == null)
                view = inflater.inflate(layout, arg2, false);

            PermissionsItem listviewitem = data.get(position);

            ImageView icon = (ImageView) view.findViewById(com.lge.internal.R.id.imageview);
            icon.setImageDrawable(listviewitem.getIcon());

            TextView name = (TextView) view.findViewById(com.lge.internal.R.id.textview);
            name.setText(listviewitem.getName());

            return view;
    }
    }
    /**
     * Icon and label for one permission-group row in the disclosure list.
     */
    public class PermissionsItem {

        private Drawable icon;
        private String name;

        public Drawable getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public PermissionsItem(Drawable icon, String name) {
            this.icon = icon;
            this.name = name;
    }
    }

    /**
     * One queued permission request: the permissions, the UI provider, the page options and at
     * most one origin to replay.
     */
    private static class Request implements Parcelable {
        /**
         * Set from onCreate because createFromParcel gets no class loader, and the nested intents
         * and the serializable UI provider are read with this one.
         */
        private static ClassLoader sClassLoader;

        // Intent from other app (WidgetProvider, etc.)
        private Intent mPreviousActivityIntent;
        private Intent mPreviousServiceIntent;
        private Intent mPreviousBroadcastIntent;
        private Intent mWidgetUpdateIntent;
        private IClient mBindClient;
        private IService mBindService;

        private String[] mPermissions;
        /**
         * Refreshed in handleNextRequest and after each denied result. The popup and the
         * force-denied page list these permissions.
         */
        private String[] mRemainingPermissions; // permissions not granted yet
        private GuideUiProvider mUiProvider;
        /**
         * True between asking the platform dialog and receiving its result; parcelled with the
         * request.
         */
        private boolean mIsRequestingPermissions = false;
        private boolean mIsFullScreenUiRequested = false;
        private boolean mIsDisclosureUiRequested = false;

        /**
         * The first matching origin extra wins, in the order activity, service, broadcast, widget,
         * binders. For binder requests the UI provider is fetched from the service over IPC, and a
         * RemoteException falls back to DefaultUiProvider.
         */
        private Request(Intent intent, Activity activity) {
            if(DEBUG) {
                Log.d(TAG, "New Request. intent=" + intent.toString() + ", package=" + activity.getPackageName());
            }

            mPermissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
            mRemainingPermissions = RequestPermissionsHelper.filterOutGrantedPermissions(activity, mPermissions);

            mUiProvider = (GuideUiProvider) intent.getSerializableExtra(EXTRA_UIPROVIDER);
            // A missing boolean extra reads as false, so only startForActivity can request the
            // full-screen page.
            mIsFullScreenUiRequested = intent.getExtras().getBoolean(EXTRA_FULL_SCREEN_UI);
            mIsDisclosureUiRequested = intent.getExtras().getBoolean(EXTRA_SHOW_DISCLOSURE_UI);

            if (intent.hasExtra(EXTRA_PREVIOUS_ACTIVITY_INTENT)) {
                mPreviousActivityIntent = (Intent) intent.getExtras().get(EXTRA_PREVIOUS_ACTIVITY_INTENT);
            } else if (intent.hasExtra(EXTRA_PREVIOUS_SERVICE_INTENT)) {
                mPreviousServiceIntent = (Intent) intent.getExtras().get(EXTRA_PREVIOUS_SERVICE_INTENT);
            } else if (intent.hasExtra(EXTRA_PREVIOUS_BROADCAST_INTENT)) {
                mPreviousBroadcastIntent = (Intent) intent.getExtras()
                    .get(EXTRA_PREVIOUS_BROADCAST_INTENT);
            } else if (intent.hasExtra(EXTRA_WIDGET_UPDATE_INTENT)) {
                mWidgetUpdateIntent = (Intent) intent.getExtras()
                    .get(EXTRA_WIDGET_UPDATE_INTENT);
            } else if (intent.hasExtra(EXTRA_BINDERS)) {
                mBindClient = IClient.Stub.asInterface(intent.getBundleExtra(EXTRA_BINDERS)
                        .getBinder(KEY_CLIENT_BINDER));
                mBindService = IService.Stub.asInterface(intent.getBundleExtra(EXTRA_BINDERS)
                        .getBinder(KEY_SERVICE_BINDER));

                try {
                    mUiProvider = (GuideUiProvider) mBindService.getUiProviderAsBundle().getSerializable("ui_provider");
                } catch (RemoteException e) {
                    mUiProvider = new DefaultUiProvider();
                    Log.e(TAG, "Failed to get GuideUiProvider: " + e.toString());
                    Log.e(TAG, "Fall back to DefaultUiProvider.");
                }
            }

            assert (mUiProvider != null);

            if (DEBUG) {
                dump();
            }
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
         * mirrored in the other. A binder written as null is restored as null.
         */
        private Request(Parcel in) {
            ClassLoader cl = sClassLoader;
            mPreviousActivityIntent = (Intent) in.readParcelable(cl);
            mPreviousServiceIntent = (Intent) in.readParcelable(cl);
            mPreviousBroadcastIntent = (Intent) in.readParcelable(cl);
            mWidgetUpdateIntent = (Intent) in.readParcelable(cl);
            IBinder binder = in.readStrongBinder();
            mBindClient = (binder != null) ? IClient.Stub.asInterface(binder) : null;
            binder = in.readStrongBinder();
            mBindService = (binder != null) ? IService.Stub.asInterface(binder) : null;
            mPermissions = in.readStringArray();
            mRemainingPermissions = in.readStringArray();
            mUiProvider = (GuideUiProvider) in.readValue(cl);
            mIsRequestingPermissions = (in.readInt() == 1) ? true : false;
            mIsFullScreenUiRequested = (in.readInt() == 1) ? true : false;
            mIsDisclosureUiRequested = (in.readInt() == 1) ? true : false;
        }

        private static void setClassLoader(ClassLoader cl) {
            sClassLoader = cl;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(mPreviousActivityIntent, 0);
            out.writeParcelable(mPreviousServiceIntent, 0);
            out.writeParcelable(mPreviousBroadcastIntent, 0);
            out.writeParcelable(mWidgetUpdateIntent, 0);
            out.writeStrongBinder(mBindClient != null ? mBindClient.asBinder() : null);
            out.writeStrongBinder(mBindService != null ? mBindService.asBinder() : null);
            out.writeStringArray(mPermissions);
            out.writeStringArray(mRemainingPermissions);
            out.writeValue(mUiProvider);
            out.writeInt(mIsRequestingPermissions ? 1 : 0);
            out.writeInt(mIsFullScreenUiRequested ? 1 : 0);
            out.writeInt(mIsDisclosureUiRequested ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Request> CREATOR
                = new Parcelable.Creator<Request>() {
            @Override
            public Request createFromParcel(Parcel in) {
                return new Request(in);
            }

            @Override
            public Request[] newArray(int size) {
                return new Request[size];
            }
        };

        private void dump() {
            Log.d(TAG, "Dump of request " + this);
            Log.d(TAG, "mPermissions=" + Arrays.toString(mPermissions));
            Log.d(TAG, "mUiProvider=" + mUiProvider);

            if (mPreviousActivityIntent != null) {
                Log.d(TAG, "mPreviousActivityIntent=" + mPreviousActivityIntent);
            }
            if (mPreviousServiceIntent != null) {
                Log.d(TAG, "mPreviousServiceIntent=" + mPreviousServiceIntent);
            }
            if (mPreviousBroadcastIntent != null) {
                Log.d(TAG, "mPreviousBroadcastIntent=" + mPreviousBroadcastIntent);
            }
            if (mWidgetUpdateIntent != null) {
                Log.d(TAG, "mWidgetUpdateIntent=" + mWidgetUpdateIntent);
            }
            if (mBindClient != null) {
                Log.d(TAG, "mBindClient=" + mBindClient);
            }
            if (mBindService != null) {
                Log.d(TAG, "mBindService=" + mBindService);
            }
            Log.d(TAG, "mIsFullScreenUiRequested=" + mIsFullScreenUiRequested);
        }

        /**
         * Compares only the origins. Intents use filterEquals, which checks action, data, type,
         * class, package and categories but not extras, and binders use equals. Permissions,
         * provider and flags are ignored. A null or non-Request argument falls back to
         * Object.equals.
         */
        @Override
        public boolean equals(Object obj) {
            boolean same = false;
            if (obj == null || obj instanceof Request == false) {
                return super.equals(obj);
            }
            Request other = (Request) obj;

            same = isSame(mPreviousActivityIntent, other.mPreviousActivityIntent)
                    && isSame(mPreviousBroadcastIntent, other.mPreviousBroadcastIntent)
                    && isSame(mPreviousServiceIntent, other.mPreviousServiceIntent)
                    && isSame(mWidgetUpdateIntent, other.mWidgetUpdateIntent)
                    && isSame(mBindClient, other.mBindClient)
                    && isSame(mBindService, other.mBindService);
            return same;
        }

        /**
         * A null first value matches only a null second value. Two intents are compared by
         * filterEquals, and anything else by equals.
         */
        private boolean isSame(Object x, Object y) {
            if (x != null) {
                if (x instanceof Intent
                        && y instanceof Intent) {
                    return ((Intent) x).filterEquals((Intent) y);
                } else {
                    return x.equals(y);
                }
            } else {
                return (x == null && y == null);
            }
        }
    }
}
