/*
 * Keeps the floating windows of one process in a map keyed by window name, plus a z-order list
 * whose last entry is the top window. Windows are registered and removed through this manager.
 * Each removal tears down the window's dock, unlinks it from its activity and broadcasts a change
 * intent. When the last window goes, the shared state is reset and the service is stopped through
 * the saved service context. Low-profile requests from other packages are kept per requester as
 * hide flags and combined to decide what every window does. A snapshot taken before a
 * configuration change is reapplied afterwards by handleLowProfileConf. Static checks read system
 * config and the running services to decide whether the mode is enabled and whether another
 * floating service may start.
 */
package com.lge.app.floating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FloatingWindowManager {
    private static final String TAG = FloatingWindowManager.class.getSimpleName();
    static final String ACTION_FLOATING_WINDOW_CHANGED = "com.lge.intent.action.FLOATING_WINDOW_CHANGED";
    public static final String EXTRA_FLOATING_PACKAGE_OLD = "package";
    public static final String EXTRA_FLOATING_PACKAGE = "com.lge.intent.extra.package";
    public static final String EXTRA_FLOATING_CLOSE_PACKAGE_OLD = "target";
    public static final String EXTRA_FLOATING_CLOSE_PACKAGE = "com.lge.intent.extra.target";
    public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED_OLD = "com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED";
    public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED = "com.lge.android.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED";
    public static final String ACTION_FLOATING_WINDOW_ALREADY_RUNNING = "com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING";
    public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE_OLD = "com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE = "com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE_OLD = "com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE = "com.lge.android.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";
    public static final String ACTION_APP_SWITCH_ACTION_DOWN = "com.lge.intent.action.APP_SWITCH_ACTION_DOWN";
    public static final String EXTRA_FLOATING_HIDE_OLD = "hide";
    public static final String EXTRA_FLOATING_HIDE = "com.lge.intent.extra.hide";
    public static final String EXTRA_FORCE_EXITLOWPROFILE = "exit-lowprofile";
    public static final String ACTION_LOCKSCREEN_CREATE = "com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE";
    public static final String ACTION_ENTER_GUEST_MODE = "com.lge.lockscreen.intent.action.START_KIDSHOME";
    public static final String ACTION_EXIT_GUEST_MODE = "com.lge.lockscreen.intent.action.END_KIDSHOME";
    public static final String ACTION_STOP_FLOATING_WINDOW_SERVICE = "com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE";
    public static final String ACTION_START_STANDARD_HOME = "com.lge.lockscreen.intent.action.START_STANDARD_HOME";
    public static final String ACTION_USER_SWITCHED = "android.intent.action.USER_SWITCHED";
    public static final String ACTION_FORCE_UNDOCK = "com.lge.intent.action.FORCE_UNDOCK";

    private static final String ACTION_PREFIX = "com.lge.android.intent.action.";
    private static final String EXTRA_PREFIX = "com.lge.intent.extra.";

    static final String REASON_FORCE_CLOSE = "close";
    static final String REASON_SWITCH_TO_FULLMODE = "fullmode";
    private static final String FLOATING_WINDOW_SERVICE_CLASSNAME = "com.lge.app.floating.FloatingWindowService";

    static final String EXTRA_REMOVED_WINDOW = "window-remove";
    static final String EXTRA_REMOVED_REASON = "remove-reason";
    static final String EXTRA_TOP_WINDOW = "top-window";
    /*package*/ String mLastLowProfileRequester = "";
    /*package*/ boolean mLastLowProfileIsHidden = false;

    private final Context mContext;
    private final WindowManager mRealWindowManager;
    private Context mServiceContext;
    /**
     * Windows keyed by window name. addFloatingWindowFor keeps the first window registered under a
     * name and ignores later ones.
     */
    private final Map<String, FloatingWindow> mWindows = new HashMap<String, FloatingWindow>();
    /**
     * Window names in z-order, bottom first. onTopWindowChanged moves a name to the end, so the
     * last element is the top, and onWindowRemoved reads it to choose the next top.
     */
    private final List<String> mZList = new ArrayList<String>();
    /**
     * Name of the current top window. It is set from any name passed to onTopWindowChanged, so it
     * can name a window that has no entry in mWindows.
     */
    private String mGlobalTopWindowName;
    private View mDummyView = null;
    /**
     * Default limit on counted floating services, replaced by the system config value in the
     * static block below.
     */
    private static int sMaxFloating = 2;
    /**
     * Requester package mapped to the hide flag of its latest low-profile request. An empty map
     * means no low profile is requested.
     */
    private Map<String, Boolean> mLowProfileRequests = new HashMap<String, Boolean>();
    /**
     * Snapshot of mLowProfileRequests taken by saveLowProfileRequest and consumed by
     * handleLowProfileConf around a configuration change.
     */
    private Map<String, Boolean> mLowProfileRequestsConf = new HashMap<String, Boolean>();

    static {
        // Runs once when the class loads, so this process does not see later changes to the system
        // value.
        Resources r = Resources.getSystem();
        int mResourceFloating = r.getInteger(R.integer.config_qslide_maximum);
        if (sMaxFloating != mResourceFloating) {
            FloatingFunction.Log.d(TAG, "read R.integer.config_qslide_maximum = " + mResourceFloating);
            sMaxFloating = mResourceFloating;
        }
    }

    private static FloatingWindowManager sDefault = null;

    private FloatingWindowManager(Context context) {
        mContext = context;
        mRealWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Creates the instance lazily. The context from the first call is kept, and contexts passed
     * later are ignored.
     */
    public static FloatingWindowManager getDefault(Context context) {
        if (sDefault != null) {
            return sDefault;
        }
        sDefault = new FloatingWindowManager(context);
        return sDefault;
    }

    WindowManager getRealWindowManager() {
        return mRealWindowManager;
    }

    Context getServiceContext() {
        return mServiceContext;
    }

    /**
     * removeFloatingWindow uses this context to stop the service after the last window is removed,
     * and skips stopping when it is null.
     */
    void setServiceContext(Context c) {
        mServiceContext = c;
    }

    public FloatingWindow getFloatingWindowFor(String activityName) {
        return mWindows.get(activityName);
    }

    void addFloatingWindowFor(String activityName, FloatingWindow window) {
        if (getFloatingWindowFor(activityName) == null) {
            FloatingFunction.Log.d(TAG, "addFloatingWindowFor : " + activityName);
            mWindows.put(activityName, window);
        } else {
            FloatingFunction.Log.d(TAG, "Already Floating exists : " + activityName);
        }
    }

    /**
     * Returns the first key that contains packageName as a substring, so "com.a" matches both
     * "com.a.Main" and "com.ab.X". HashMap iteration order is unspecified, so with several matches
     * the one returned is not fixed.
     */
    String getActivityNameForPackageName(String packageName) {
        for (String activityName : mWindows.keySet()) {
            if (activityName.contains(packageName)) {
                return activityName;
            }
        }
        return null;
    }

    List<FloatingWindow> getFloatingWindows() {
        FloatingFunction.Log.d(TAG, "number of current floating windows = " + mWindows.size());
        // A new list is returned, so windows can be removed from the map while a caller iterates
        // over the result.
        return new ArrayList<FloatingWindow>(mWindows.values());
    }

    public boolean isTooManyFloatingWindows() {
        return isTooManyFloatingWindows(mContext, false);
    }

    public boolean isTooManyFloatingWindows(boolean showToast) {
        return isTooManyFloatingWindows(mContext, showToast);
    }

    boolean isQSlideModeEnabled(boolean showToast) {
        return isQSlideModeEnabled(mContext, showToast);
    }

    void configutationChangeforWindows(Configuration newConfig) {
        for (FloatingWindow w : mWindows.values()) {
            // The window-level handler runs before the activity-level one for each window.
            w.configurationChangeforWindow(newConfig);
            w.configurationChangeForActivity(newConfig);
        }
    }

    /**
     * Replaces any earlier snapshot with the current requests. Call it before a configuration
     * change and follow it with handleLowProfileConf.
     */
    void saveLowProfileRequest() {
        Log.d(TAG, "Save Lowprofile Requests for ConfigurationChange");
        mLowProfileRequestsConf.clear();
        mLowProfileRequestsConf.putAll(mLowProfileRequests);
    }

    private void restoreLowProfileRequest() {
        Log.d(TAG, "Restore Lowprofile Requests for ConfigurationChange");
        mLowProfileRequests.clear();
        mLowProfileRequests.putAll(mLowProfileRequestsConf);
        // Emptying the snapshot stops a second handleLowProfileConf call from reapplying it.
        mLowProfileRequestsConf.clear();
    }

    void removeFloatingWindow(FloatingWindow window) {
        removeFloatingWindow(window, "");
    }

    /**
     * A null window is ignored. extra_removed_reason must not be null because equals is called on
     * it, and an empty reason leaves the reason extra out of the broadcast.
     */
    void removeFloatingWindow(FloatingWindow window, String extra_removed_reason) {
        if (window == null) {
            FloatingFunction.Log.w(TAG, "do not operation, remove FloatingWindow caused by window == null");
            return;
        }

        Log.d(TAG, "remove FloatingWindow of " + window.getWindowName() + ", reason : " + extra_removed_reason);
        // The name is removed from both the map and the z-order before the dock is ended and
        // listeners are told.
        mWindows.remove(window.getWindowName());
        mZList.remove(window.getWindowName());

        FloatingFunction.Log.d(TAG, "Ensure terminate dock before removing floating window " + window.getWindowName());
        if (window.mDockWindow != null) {
            window.mDockWindow.terminate();
        } else {
            FloatingFunction.Log.d(TAG, "mDockWindow of " + window.getWindowName() + " is null");
        }
        // Unlinks the activity so it no longer refers to the removed window.
        window.getActivity().mFloatingWindow = null;

        Intent intent = new Intent(ACTION_FLOATING_WINDOW_CHANGED);
        intent.putExtra(EXTRA_REMOVED_WINDOW, window.getWindowName());
        if (!extra_removed_reason.equals("")) {
            intent.putExtra(EXTRA_REMOVED_REASON, extra_removed_reason);
        }
        mContext.sendBroadcast(intent);

        // Once no windows remain, the z-order and low-profile requests are cleared, so the next
        // first window starts with no inherited state.
        if (mWindows.size() == 0) {
            mZList.clear();
            mLowProfileRequests.clear();
            FloatingFunction.Log.d(TAG, "no floating window left in this process");
            FloatingFunction.Log.d(TAG, "stop FloatingWindowService!!");
            if (getServiceContext() != null) {
                getServiceContext().stopService(null);
            } else {
                FloatingFunction.Log.d(TAG, "service context is null. Do not try stopService.");
            }
        }
    }

    /**
     * Every other window loses focus, while the new top's own focus is not touched here. The name
     * then moves to the end of mZList and is added if it was absent: B on [A, B, C] gives [A, C,
     * B].
     */
    void onTopWindowChanged(String topWindowActivityName) {
        FloatingFunction.Log.d(TAG, "top window is changed to " + topWindowActivityName);

        for (FloatingWindow w : mWindows.values()) {
            if (!w.getWindowName().equals(topWindowActivityName)) {
                w.looseFocus();
            }
        }

        mGlobalTopWindowName = topWindowActivityName;
        if (mZList.contains(topWindowActivityName)) {
            mZList.remove(topWindowActivityName);
        }
        mZList.add(topWindowActivityName);
    }

    boolean isTopWindow(FloatingWindow window) {
        FloatingFunction.Log.d(TAG, "top window is " + mGlobalTopWindowName);
        // Returns false while no top name has been set, because equals on a null argument returns
        // false.
        return window.getWindowName().equals(mGlobalTopWindowName);
    }

    void notifyNewTopWindow(FloatingWindow newTop) {
        FloatingFunction.Log.d(TAG, "window " + newTop.getWindowName() + " is moved to top");
        // Broadcasts the new top name so that other processes can update their own state.
        Intent intent = new Intent(ACTION_FLOATING_WINDOW_CHANGED);
        intent.putExtra(EXTRA_TOP_WINDOW, newTop.getWindowName());
        mContext.sendBroadcast(intent);
    }

    void onWindowRemoved(String windowName) {
        FloatingFunction.Log.d(TAG, "window " + windowName + " is removed");

        // The remaining last entry becomes the top. If the list is now empty, the previous top
        // name is kept, and the raise step runs only if that name still maps to a window here.
        if (mZList.contains(windowName)) {
            mZList.remove(windowName);
        }
        if (!mZList.isEmpty()) {
            mGlobalTopWindowName = mZList.get(mZList.size() - 1);
        }

        FloatingWindow w = getFloatingWindowFor(mGlobalTopWindowName);
        // Only a window owned by this process is raised, focused and announced. A top window in
        // another process is left to that process.
        if (w != null) {
            FloatingFunction.Log.d(TAG, "the next top window is in this process. " + w + " for " + w.getWindowName());
            w.moveToTop();
            w.gainFocus();
            notifyNewTopWindow(w);
        }
    }

    void handleEnterLowProfile(boolean hide, String packageName) {
        // Without windows, the request is not recorded at all.
        if (mWindows.isEmpty()) {
            return;
        }
        Log.d(TAG, "entering low profile for package " + mContext.getPackageName() + ", hide=" + hide + " by " + packageName);

        // States derived from the request map: empty is NOT_LOW_PROFILE, no true flag is
        // LOW_PROFILE_FALSE, and any true flag is LOW_PROFILE_TRUE.
        int NOT_LOW_PROFILE = 1;
        int LOW_PROFILE_TRUE = 2;
        int LOW_PROFILE_FALSE = 3;

        // check previous LowProfileRequets list
        int mOldLowProfileState = NOT_LOW_PROFILE;
        if (mLowProfileRequests.isEmpty()) {
            mOldLowProfileState = NOT_LOW_PROFILE;
        } else if (!mLowProfileRequests.values().contains(true)) {
            mOldLowProfileState = LOW_PROFILE_FALSE;
        } else {
            mOldLowProfileState = LOW_PROFILE_TRUE;
        }

        // add current hide value for package to mLowProfileRequests list
        mLowProfileRequests.put(packageName, hide);
        // The latest requester and its flag are kept even when the windows end up not applying
        // this request.
        mLastLowProfileRequester = packageName;
        mLastLowProfileIsHidden = hide;
        // check current LowProfileRequets list
        int mNewLowProfileState = NOT_LOW_PROFILE;
        if (mLowProfileRequests.isEmpty()) {
            mNewLowProfileState = NOT_LOW_PROFILE;
        } else if (!mLowProfileRequests.values().contains(true)) {
            mNewLowProfileState = LOW_PROFILE_FALSE;
        } else {
            mNewLowProfileState = LOW_PROFILE_TRUE;
        }

        FloatingFunction.Log.d(TAG, "Updated LowProfileRequet list");
        FloatingFunction.Log.d(TAG, "-----List-----");
        for (String p : mLowProfileRequests.keySet()) {
            FloatingFunction.Log.d(TAG, p + " : " + mLowProfileRequests.get(p));
        }
        FloatingFunction.Log.d(TAG, "-----End-----");

        // Windows apply the new flag when there were no earlier requests, when the state goes from
        // all-false to some-true, or when this requester is the only entry. With {A:false}, B
        // asking hide=true takes FALSE to TRUE and every window enters with true. With {A:true}, B
        // asking false gives size 2 and leaves the windows unchanged.
        if (mOldLowProfileState == NOT_LOW_PROFILE) {
            for (FloatingWindow w : mWindows.values()) {
                w.enterLowProfile(hide);
            }
        } else if (mOldLowProfileState == LOW_PROFILE_FALSE
                && mNewLowProfileState == LOW_PROFILE_TRUE) {
            // check current LowProfileRequets list and set low profile if changed.
            for (FloatingWindow w : mWindows.values()) {
                w.enterLowProfile(hide);
            }
        } else if (mLowProfileRequests.size() == 1) {
            for (FloatingWindow w : mWindows.values()) {
                w.enterLowProfile(hide);
            }
        }

        return;
    }

    /**
     * Each window gets the exit callback and then every request is dropped, but exitLowProfile is
     * not called here.
     */
    void clearLowProfileRequestList() {
        FloatingFunction.Log.d(TAG, "clearLowProfileList");
        for (FloatingWindow w : mWindows.values()) {
            w.callBackOnExitingLowProfileMode();
        }
        mLowProfileRequests.clear();
    }

    void handleExitLowProfile(String packageName) {
        Log.d(TAG, "exiting low profile for package " + packageName);
        // Returns early when there are no requests, or when there are no windows; in the second
        // case the request stays in the map.
        if (!mLowProfileRequests.isEmpty()) {
            FloatingFunction.Log.d(TAG, "Current LowProfileRequets list (Before remove)");
            FloatingFunction.Log.d(TAG, "----- LowProfileRequets list -----");
            for (String p : mLowProfileRequests.keySet()) {
                FloatingFunction.Log.d(TAG, p + " : " + mLowProfileRequests.get(p));
            }
            FloatingFunction.Log.d(TAG, "----- LowProfileRequets list End -----");
        } else {
            FloatingFunction.Log.d(TAG, "LowProfileRequets list is empty. Do not handleExitLowProfile for : " + packageName);
            return;
        }

        if (mWindows.isEmpty()) {
            FloatingFunction.Log.d(TAG, "FloatingWindow list is empty. Do not handleExitLowProfile for : " + packageName);
            return;
        }
        Log.d(TAG, "exiting from low profile for " + mContext.getPackageName() + ", by " + packageName);
        // remove low profile request by package name
        mLowProfileRequests.remove(packageName);
        // When other requests remain, requesters with no running process are pruned. The literal
        // "phone" counts as active while a call is not idle, so a request filed under that name
        // survives the call. A request is dropped only when at least one window is not docked.
        if (!mLowProfileRequests.isEmpty()) {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            Set<String> activePackages = new HashSet<String>();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    for (String pkg : info.pkgList) {
                        activePackages.add(pkg);
                    }
                }
            }
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = tm.getCallState();
            if (callState != TelephonyManager.CALL_STATE_IDLE) {
                activePackages.add("phone");
            }

            // drop requests of packages that are no longer running
            Map<String, Boolean> removeSet = new HashMap<String, Boolean>();
            // Removals go into a copy so the key set being iterated is not modified.
            removeSet.putAll(mLowProfileRequests);
            for (String p : mLowProfileRequests.keySet()) {
                if (!activePackages.contains(p)) {
                    for (FloatingWindow w : mWindows.values()) {
                        if (!w.isWindowDocked()) {
                            FloatingFunction.Log.d(TAG, "package " + p + " seems to died. removing it from mLowProfileRequests");
                            removeSet.remove(p);
                        }
                    }
                }
            }
            mLowProfileRequests = removeSet;
        }
        // With no requests left every window exits. Otherwise all-false flags enter without
        // hiding, all-true flags enter hidden, and mixed flags leave the windows as they are.
        if (mLowProfileRequests.isEmpty()) {
            for (FloatingWindow w : mWindows.values()) {
                w.exitLowProfile();
            }
        } else {
            FloatingFunction.Log.d(TAG, "----- After LowProfileRequets list -----");
            for (String p : mLowProfileRequests.keySet()) {
                FloatingFunction.Log.d(TAG, p + " : " + mLowProfileRequests.get(p));
            }
            FloatingFunction.Log.d(TAG, "----- LowProfileRequets list End -----");

            if (!mLowProfileRequests.values().contains(true)) {
                for (FloatingWindow window : mWindows.values()) {
                    window.enterLowProfile(false);
                }
            } else if (!mLowProfileRequests.values().contains(false)) {
                for (FloatingWindow w : mWindows.values()) {
                    w.enterLowProfile(true);
                }
            }
        }
    }

    /**
     * Used after a configuration change. If both maps are empty, windows exit. If only the live
     * map has entries, nothing is done.
     */
    void handleLowProfileConf() {
        Log.d(TAG, "handleLowProfileConf");
        if (mLowProfileRequestsConf.isEmpty() && mLowProfileRequests.isEmpty()) {
            for (FloatingWindow w : mWindows.values()) {
                w.exitLowProfile();
            }
            return;
        }
        if (!mLowProfileRequestsConf.isEmpty()) {
            FloatingFunction.Log.d(TAG, "----- Current mLowProfileRequests[Conf] list -----");
            for (String p : mLowProfileRequestsConf.keySet()) {
                FloatingFunction.Log.d(TAG, p + " : " + mLowProfileRequestsConf.get(p));
            }
            FloatingFunction.Log.d(TAG, "----- mLowProfileRequests[Conf] list End -----");

            // All-false flags enter without hiding. Any true flag, including a mix, enters hidden,
            // and then the snapshot replaces the live requests.
            if (!mLowProfileRequestsConf.values().contains(true)) {
                for (FloatingWindow window : mWindows.values()) {
                    window.enterLowProfile(false);
                }
            } else if (!mLowProfileRequestsConf.values().contains(false)) {
                for (FloatingWindow w : mWindows.values()) {
                    w.enterLowProfile(true);
                }
            } else {
                for (FloatingWindow w : mWindows.values()) {
                    w.enterLowProfile(true);
                }
            }
            restoreLowProfileRequest();
        }
        return;
    }

    void removeLowProfileRequests(String packageName) {
        Log.d(TAG, "removeLowProfileRequests");
        // The request is only forgotten while windows exist, and the windows' current low-profile
        // state is not changed.
        if (!mWindows.isEmpty()) {
            FloatingFunction.Log.d(TAG, "removeLowProfileRequests :" + packageName);
            mLowProfileRequests.remove(packageName);
        }
    }

    void handleImeVisibilityChanged(boolean visible) {
        for (FloatingWindow w : mWindows.values()) {
            // Windows whose layout params set dontUseIme only record the visibility; the others
            // run their own handling.
            if (w.getLayoutParams() != null && w.getLayoutParams().dontUseIme) {
                w.mIsImeVisible = visible;
            }  else {
                w.handleImeVisibilityChanged(visible);
            }
        }
    }

    /**
     * Counts running services of the floating service class across all packages. A package whose
     * metadata sets ignoreMaxFloating is skipped. A package whose info cannot be read, or that has
     * no metadata, is counted through the caught exception. A null context reports true, which
     * callers treat as full.
     */
    public static boolean isTooManyFloatingWindows (Context context, boolean showToast) {
        FloatingFunction.Log.d(TAG, "isTooManyFloatingWindows showToast = " + showToast);
        if (context == null) {
            FloatingFunction.Log.w(TAG, "null context");
            return true;
        }

        boolean retVal = false;
        ActivityManager amgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = amgr.getRunningServices(Integer.MAX_VALUE);

        if (services != null) {
            int nFloatingService = 0;
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).service.getClassName().equals(FLOATING_WINDOW_SERVICE_CLASSNAME)) {
                    String floatingPackageName  = services.get(i).service.getPackageName();
                    try {
                        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(floatingPackageName, PackageManager.GET_META_DATA);
                        if (!ai.metaData.getBoolean("ignoreMaxFloating", false)) {
                            ++nFloatingService;
                        } else {
                            FloatingFunction.Log.d(TAG, "Ignore " + floatingPackageName + " in counting current floating services");
                        }
                    } catch (Exception e) {
                        FloatingFunction.Log.d(TAG,"Failed to get ApplicationInfo of " + floatingPackageName);
                        ++nFloatingService;
                    }
                }
            }

            // Reaching the limit already counts as too many: with a limit of 2 and two counted
            // services, this returns true.
            if (nFloatingService >= sMaxFloating) {
                retVal = true;

                if (showToast) {
                    FloatingFunction.Log.d(TAG, "show toast that we have maximum number of floating windows");
                    // The toast text and its top offset come from this library's resources through
                    // Res.
                    CharSequence msg = Res.getResources(context).getText(2131361815);
                    int yOffset = Res.getResources(context).getDimensionPixelOffset(2131099659);
                    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, yOffset);
                    toast.show();
                }
            }
        }
        return retVal;
    }

    /**
     * Returns false only when the system config disables the mode. A failure to read the config
     * falls through to true. A null context with a toast requested returns false without showing
     * anything.
     */
    public static boolean isQSlideModeEnabled(Context context, boolean showToast) {
        FloatingFunction.Log.d(TAG, "isQSlideModeEnabled showToast = " + showToast);
        try {
            Resources r = Resources.getSystem();
            boolean isQSlideModeEnabled = r.getBoolean(R.bool.config_qslide_enable);
            if (!isQSlideModeEnabled) {
                FloatingFunction.Log.d(TAG, "config_qslide_enable is FALSE!!");

                if (showToast) {
                    if (context == null) {
                        FloatingFunction.Log.d(TAG, "no toast for null context");
                        return false;
                    }
                    CharSequence msg = "QSlide mode is currently not available";
                    int yOffset = Res.getResources(context).getDimensionPixelOffset(2131099659);
                    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, yOffset);
                    toast.show();
                }
                return false;
            }
        } catch (Exception e) {
            FloatingFunction.Log.e(TAG, "failed to get config_qslide_enable");
            e.printStackTrace();
        }
        return true;
    }

}
