package com.lge.app.permission;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManagerEx;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Trace;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lge.content.LocalBroadcastManager;
import com.lge.internal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helper for requesting runtime permissions and showing the related guide UI.
 */
public class RequestPermissionsHelper {
    static final String TAG = RequestPermissionsHelper.class.getSimpleName();
    private static final boolean DEBUG = true;

    private static final String ACTION_BROADCAST_AGAIN =
            "com.lge.app.permission.action.BROADCAST_AGAIN";

    static final String PERMISSION_REQUEST_HISTORY_PREF =
            "com.lge.app.permission.request_history";

    /**
     * Determines whether the caller has been granted all of the given permissions.
     * Each permission is checked with android.content.Context.checkSelfPermission().
     *
     * @param context A Context.
     * @param permissions An array of the name of the permission to check.
     * @return Return true if the caller has been granted all of the given permissions.
     * Return false if any of the given permissions has not been granted or the array is empty.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // endSection in finally runs on every return path, which keeps the trace sections
        // balanced.
        Trace.beginSection("hasPermission");
        try {
            // An empty array gives false, so callers treat an empty list as not granted and go on
            // to request.
            if (permissions.length > 0) {
                for (String permission : permissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        } finally {
            Trace.endSection();
        }

        return false;
    }

    public enum PermissionStatus {
        GRANTED,
        NOT_GRANTED,
        NOT_GRANTED_FIXED
    }

    /**
     * Determine the status of the given permission.
     *
     * @param context A Context.
     * @param permission The name of the permission to check.
     * @return Return {@link PermissionStatus.#GRANTED} if the {@param #permission} has been granted.
     * Return {@link PermissionStatus.#NOT_GRANTED_FIXED} if the {@param #permission}
     * has not been granted, was requested before and no rationale should be shown.
     * Return {@link PermissionStatus.#NOT_GRANTED} otherwise.
     */
    public static PermissionStatus getPermissionStatus(Context context, String permission) {
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return PermissionStatus.GRANTED;
        } else {
            SharedPreferences pref = context.getSharedPreferences(
                    PERMISSION_REQUEST_HISTORY_PREF, Context.MODE_PRIVATE);
            // Without a recorded request, shouldShowRequestPermissionRationale returns false both
            // for a never-asked and a "don't ask again" permission. The history is what tells
            // these two apart.
            boolean requestedBefore = pref.getBoolean(permission, false);
            if (!requestedBefore) {
                // if you haven't requested this permission till now.
                return PermissionStatus.NOT_GRANTED;
            }

            // A permission requested before and still denied is treated as force denied
            // unless a rationale should still be shown for it.
            boolean isForceDenied = requestedBefore;

            // After a request, a rationale flag of false means the system will no longer show the
            // dialog, so the status becomes NOT_GRANTED_FIXED.
            isForceDenied = isForceDenied &&
                            !context.getPackageManager()
                            .shouldShowRequestPermissionRationale(permission);

            return isForceDenied ? PermissionStatus.NOT_GRANTED_FIXED
                    : PermissionStatus.NOT_GRANTED;
        }
    }

    /**
     * Filter out already granted permissions. so resultant permissions array consists of
     * unrequested permissions or disabled permissions.
     *
     * @hide
     */
    public static String[] filterOutGrantedPermissions(Context context, String[] permissions) {
        ArrayList<String> notGrantedPermissions = new ArrayList<String>();

        if (permissions.length > 0) {
            for (String p : permissions) {
                // Only PERMISSION_DENIED results are kept. The order of the input is preserved,
                // and an empty input gives an empty array.
                if (context.checkSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
                    notGrantedPermissions.add(p);
                }
            }
        }

        String[] filteredPermissions = new String[notGrantedPermissions.size()];
        notGrantedPermissions.toArray(filteredPermissions);

        return filteredPermissions;
    }


    /**
     * Check whether one of the given permissions has the status
     * {@link PermissionStatus#NOT_GRANTED_FIXED}.
     *
     * @param context A Context
     * @param permissions An array of the name of the permissions to check.
     *
     * @return Return true if any of the permissions is force denied.
     * Return false otherwise.
     */
    public static boolean hasForceDeniedPermission(Context context, String[] permissions) {
        if (permissions.length > 0) {
            for (String p : permissions) {
                PermissionStatus status = getPermissionStatus(context, p);
                // The first force-denied permission ends the scan. Each check reads the request
                // history again through getPermissionStatus.
                if (status == PermissionStatus.NOT_GRANTED_FIXED) {
                    if (DEBUG) Log.d(TAG, p + " is force denied.");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the name of permission group that the given permission belongs.
     *
     * @param context A Context
     * @param permission The name of the permission to check.
     * @return Return the name of permission group about the given permission belongs.
     */
    public static CharSequence getPermissionGroupName(Context context, String permission) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PermissionInfo pi = packageManager.getPermissionInfo(permission,
                    PackageManager.GET_META_DATA);
            // A permission with no group passes pi.group as null to getPermissionGroupInfo. Any
            // lookup failure surfaces as an IllegalArgumentException that wraps the
            // NameNotFoundException.
            PermissionGroupInfo pgInfo = packageManager.getPermissionGroupInfo(
                    pi.group, PackageManager.GET_META_DATA);

            CharSequence label = pgInfo.loadLabel(packageManager);
            return label;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Get Intent for launching application permissions setting Activity.
     *
     * @param context A Context
     * @return Return Intent to launch specific activity.
     * If this Intent is passing via startActivity(),
     * it will launch the permission settings of this application.
     *
     */
    public static Intent intentForPermissionSettings(Context context) {
        Intent intent;

        // Holding MANAGE_PERMISSIONS selects the platform's proxy screen, with the info button
        // hidden. Otherwise the standard app-details settings screen for this package is used.
        if (context.checkSelfPermission("com.lge.permission.MANAGE_PERMISSIONS")
                == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent("com.lge.android.intent.action.MANAGE_APP_PERMISSIONS_PROXY");
            intent.putExtra("com.lge.intent.extra.PACKAGE_NAME", context.getPackageName());
            intent.putExtra("hideInfoButton", true);
            // A context that is not an Activity has no task to launch into, so
            // FLAG_ACTIVITY_NEW_TASK is needed.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return intent;
    }

    /**
     * Requests permissions if need.
     *
     * @param activity A Activity.
     * @param permissions An array of the name of the permission to check.
     * @return Return true if {@param activity} needs permissions specified by {@permissions}.
     * Return false if {@param activity} dont't need permissions.
     */
    public static boolean requestPermissionsIfNeeded(Activity activity, String[] permissions) {
        return requestPermissionsIfNeeded(activity, permissions, new DefaultUiProvider());
    }

    /**
     * Requests permissions if need.
     * @param permissions An array of the name of the permission to check.
     * @param activity A Activity.
     * @param uiProvider A {@link GuideUiProvider} for UI describing the usage of permissions.
     * @return Return true if {@param activity} needs permissions specified by {@permissions}.
     * Return false if {@param activity} dont't need permissions.
     */
    public static boolean requestPermissionsIfNeeded(Activity activity, String[] permissions,
            GuideUiProvider uiProvider) {
        boolean result = true;

        // The disclosure UI takes priority. The request activity is started with the disclosure
        // flag set even when every permission is already granted.
        if (isNeedToShowDisclosureUI(activity)) {
            RequestPermissionsActivity.startForActivity(activity, permissions, uiProvider, true);
        } else if (!hasPermissions(activity, permissions)) {
            RequestPermissionsActivity.startForActivity(activity, permissions, uiProvider, false);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Requests permissions if need.
     *
     * @param service A Service.
     * @param permissions An array of the name of the permission to check.
     * @param serviceIntent An Intent for Service.
     * @return Return true if {@param service} needs permissions specified by {@permissions}.
     * Return false if {@param service} dont't need permissions.
     */
    public static boolean requestPermissionsIfNeeded(Service service, String[] permissions,
            Intent serviceIntent) {
        return requestPermissionsIfNeeded(service, permissions, serviceIntent, new DefaultUiProvider());
    }

    /**
     * Requests permissions if need.
     *
     * @param service A Service.
     * @param permissions An array of the name of the permission to check.
     * @param serviceIntent An Intent for Service.
     * @param uiProvider A {@link GuideUiProvider} for UI describing the usage of permissions.
     * @return Return true if {@param service} needs permissions specified by {@permissions}.
     * Return false if {@param service} dont't need permissions.
     */
    public static boolean requestPermissionsIfNeeded(Service service, String[] permissions,
            Intent serviceIntent, GuideUiProvider uiProvider) {

        // if still need to show disclosure UI, service should be started although permissions are
        // already granted.
        boolean result = true;

        if (isNeedToShowDisclosureUI(service)) {
            // With a null serviceIntent nothing is started and true is still returned, so the
            // caller is told to hold off without any UI being shown.
            if (serviceIntent != null) {
                RequestPermissionsActivity.startForService(service, permissions, serviceIntent, uiProvider, true);
            }
        } else if (!hasPermissions(service, permissions)) {
            if (serviceIntent != null) {
                RequestPermissionsActivity.startForService(service, permissions, serviceIntent, uiProvider, false);
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Requests permissions if need.
     *
     * @param context A Context.
     * @param receiver A BroadcastReceiver.
     * @param intent An Intent.
     * @param permissions An array of the name of the permission to check.
     * @return Return true if {@param context} needs permissions specified by {@permissions}.
     * Return false if {@param context} dont't need permissions.
     * If this method returns true,
     * {@param receiver} is called again with {@param intent} once the request flow broadcasts back.
     */
    public static boolean requestPermissionsIfNeeded(Context context,
            final BroadcastReceiver receiver, final Intent intent,
            String[] permissions) {
        return requestPermissionsIfNeeded(context, receiver, intent, permissions, new DefaultUiProvider());
    }

    /**
     * Requests permissions if need.
     *
     * @param context A Context.
     * @param receiver A BroadcastReceiver.
     * @param intent An Intent.
     * @param permissions An array of the name of the permission to check.
     * @param uiProvider A {@link GuideUiProvider} for UI describing the usage of permissions.
     * @return Return true if {@param context} needs permissions specified by {@permissions}.
     * Return false if {@param context} dont't need permissions.
     * If this method returns true,
     * {@param receiver} is called again with {@param intent} once the request flow broadcasts back.
     */
    public static boolean requestPermissionsIfNeeded(final Context context,
            final BroadcastReceiver receiver, final Intent intent,
            String[] permissions, GuideUiProvider uiProvider) {
        boolean result = false;

        // The receiver path checks only hasPermissions and never the disclosure UI, unlike the
        // Activity and Service paths.
        if (!hasPermissions(context, permissions)) {
            final LocalBroadcastManager lbm =
                    LocalBroadcastManager.getInstance(context.getApplicationContext());
            // The local receiver is registered before the request activity is started, so the
            // ACTION_BROADCAST_AGAIN sent back cannot arrive before anyone listens. It replays the
            // original intent once and then unregisters itself. If no broadcast ever comes, it
            // stays registered on the application context.
            lbm.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent localIntent) {
                    if (localIntent.getAction().equals(ACTION_BROADCAST_AGAIN)) {
                        // broadcast again!
                        receiver.onReceive(context, intent);
                        lbm.unregisterReceiver(this);
                    }
                }
            }, new IntentFilter(ACTION_BROADCAST_AGAIN));

            RequestPermissionsActivity.startForReceiver(
                    context, permissions, new Intent(ACTION_BROADCAST_AGAIN),
                    uiProvider, false);

            result = true;
        }

        return result;
    }

    /**
     * Requests permissions if need.
     *
     * @param context A Context.
     * @param widgetProvider A AppWidgetProvider.
     * @param appWidgetManager A AppWidgetManager.
     * @param appWidgetIds An array of appWidgetIds.
     * @param permissions An array of the name of the permission to check.
     * @return Return true if {@param context} needs permissions specified by {@permissions}.
     * Return false if {@param context} dont't need permissions..
     */
    public static boolean requestPermissionsIfNeeded(Context context,
            AppWidgetProvider widgetProvider, AppWidgetManager appWidgetManager, int[] appWidgetIds,
            String[] permissions) {
        return requestPermissionsIfNeeded(context, widgetProvider, appWidgetManager, appWidgetIds,
                permissions, new DefaultUiProvider());
    }

    /**
     * Requests permissions if need.
     *
     * @param context A Context.
     * @param widgetProvider A AppWidgetProvider.
     * @param appWidgetManager A AppWidgetManager.
     * @param appWidgetIds An array of appWidgetIds.
     * @param permissions An array of the name of the permission to check.
     * @param uiProvider A {@link AppWidgetUiProvider} for UI describing the usage of permissions
     * for Widget.
     * @return Return true if {@param context} needs permissions specified by {@permissions}.
     * Return false if {@param context} dont't need permissions.
     */
    public static boolean requestPermissionsIfNeeded(Context context,
            AppWidgetProvider widgetProvider, AppWidgetManager appWidgetManager, int[] appWidgetIds,
            String[] permissions, AppWidgetUiProvider uiProvider) {
        boolean result = false;

        if (!hasPermissions(context, permissions)) {
            Intent broadcastIntent = new Intent(context, widgetProvider.getClass());
            broadcastIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            broadcastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

            Intent requestPermissionIntent;

            // A permission that is force denied cannot be asked for again, so the widget opens the
            // app's permission settings instead of the request activity.
            if (!hasForceDeniedPermission(context, permissions)) {
                requestPermissionIntent = RequestPermissionsActivity.getIntentForAppWidget(context,
                        permissions, broadcastIntent, uiProvider);
            } else {
                requestPermissionIntent = intentForPermissionSettings(context);
            }

            // Request code 0 together with FLAG_UPDATE_CURRENT means every call from this package
            // replaces the extras of the same PendingIntent. The newest widget request is the one
            // that wins.
            PendingIntent pi = PendingIntent.getActivity(context, 0, requestPermissionIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Only permissions still denied go into the guide text and the views. The assert holds
            // because hasPermissions already returned false for a non-empty array.
            String[] required = RequestPermissionsHelper.filterOutGrantedPermissions(context, permissions);
            assert required.length > 0 : "no required permissions.";
            CharSequence guide = uiProvider.getGuideMessageForAppWidget(context, required);
            final RemoteViews views = uiProvider.getRemoteViews(context, required, pi, guide);
            // The views replace every instance of this provider through its ComponentName, not
            // only the ids passed in. Those ids are used only by the update broadcast after the
            // grant.
            ComponentName appWidget = new ComponentName(context, widgetProvider.getClass());
            appWidgetManager.updateAppWidget(appWidget, views);
            result = true;
        }

        return result;
    }

    /**
     * Requests permissions if need. This mehod is for {@link Service}
     *
     * @param service A Service.
     * @param permissions An array of the name of the permission to check.
     * @return Return IService instance instead of Onbinder of original Service,
     * or null if no request is needed.
     */
    public static IBinder requestPermissionsIfNeeded(Service service, String[] permissions) {
        return requestPermissionsIfNeeded(service, permissions, new DefaultUiProvider());
    }

    /**
     * Requests permissions if need. This mehod is for {@link Service}
     *
     * @param service A Service.
     * @param permissions An array of the name of the permission to check.
     * @param uiProvider A {@link GuideUiProvider} for UI describing the usage of permissions.
     * @return Return IService instance instead of Onbinder of original Service,
     * or null if no request is needed.
     */
    public static IBinder requestPermissionsIfNeeded(Service service, String[] permissions,
            GuideUiProvider uiProvider) {
        // The TempService binder is handed out even when every permission is granted, as long as
        // the disclosure UI is still pending. Its getPermissions() then reports the full list, not
        // a filtered one.
        if (!hasPermissions(service, permissions) || isNeedToShowDisclosureUI(service)) {
            return new TempService(service, permissions, uiProvider);
        }
        return null;
    }

    /**
     * Bind to a specific service like android.content.Context.bindService()
     *
     * @param context A Context.
     * @param service An Intent to bind to service.
     * @param conn A ServiceConnection
     * @param flags Operation flags.
     * @return Same return value with android.content.Context.bindService()
     *
     */
    public static boolean bindService(Context context, Intent service, ServiceConnection conn,
            int flags) {
        // A PermissionSafeServiceConnection is given the context, intent and flags before binding,
        // so it can take over the flow itself. Every other connection is routed through a
        // BindClient probe.
        if (conn instanceof PermissionSafeServiceConnection) {
            ((PermissionSafeServiceConnection) conn).setContext(context, service, flags);
            return context.bindService(service, conn, flags);
        } else {
            return new BindClient(context, service, conn, flags).bind();
        }
    }

    /**
     * Records the requested permissions and notifies the user about force denied ones.
     *
     * @return Return true if any of the given permissions is still not granted.
     */
    public static boolean handlePermissionRequestResult(Activity activity, String[] permissions,
            boolean hasUserInteraction, GuideUiProvider guideProvider) {

        SharedPreferences pref =
                activity.getSharedPreferences(PERMISSION_REQUEST_HISTORY_PREF,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (permissions.length > 0) {
            for (String p : permissions) {
                // Every permission in the request is marked as asked, granted or not.
                // getPermissionStatus treats this mark as the condition for NOT_GRANTED_FIXED.
                editor.putBoolean(p, true);
            }
            // commit() writes synchronously, so the history is on disk before
            // hasForceDeniedPermission reads it back just below.
            editor.commit();
        }

        boolean isAllGranted = hasPermissions(activity, permissions);

        if (!isAllGranted) {
            // If there is permission force denied, provide a message to user here.
            if (hasForceDeniedPermission(activity, permissions)) {
                // With user interaction a popup is shown. Without it only a short toast names the
                // disabled features, built from the guide provider's text.
                if (hasUserInteraction) {
                    RequestPermissionsActivity.showPopup(activity, permissions,
                            guideProvider, null);
                } else {
                    CharSequence disabledFeatures = guideProvider.getDisabledFeatures(activity, permissions);
                    Toast.makeText(activity,
                            activity.getString(R.string.no_permissions_toast, disabledFeatures),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        return !isAllGranted;
    }


    private static boolean isNeedToShowDisclosureUI(Context context) {
        int userId = context.getUserId();
        String pkgName = context.getPackageName();
        Log.i(TAG, "isNeedToShowDisclosureUI : " + pkgName);

        Resources res = Resources.getSystem();

        ArrayList<String> packagesWithInstallTimePermissions = new ArrayList<String>();
        // Each entry is split on a literal '|'; the brackets make the bar a character class
        // instead of regex alternation. For example, "com.example.app|x" yields "com.example.app".
        String[] packageItems = res.getStringArray(R.array.packages_with_installtime_permissions_grant);

        // each item is "<package name>|...", only the package name is used
        for (String packageItem : packageItems) {
            String[] packageInfo = packageItem.split("[|]");
            packagesWithInstallTimePermissions.add(packageInfo[0]);
        }

        // Only packages in the system's install-time grant list can need the disclosure UI. They
        // need it while they are not yet in the disclosure app list for this user.
        if (packagesWithInstallTimePermissions.contains(pkgName)) {
            return !PackageManagerEx.isInDisclosureAppList(userId, pkgName);
        } else {
            return false;
        }
    }

    static class BindClient {

        Context mContext;
        Intent mIntent;
        ServiceConnection mConn;
        int mFlags;

        private BindClient(Context context, Intent service, ServiceConnection conn, int flags) {
            mContext = context;
            mIntent = service;
            mConn = conn;
            mFlags = flags;
        }

        private boolean bind() {
            // BIND_AUTO_CREATE is always forced on for the probe, even when the caller's flags
            // leave it out.
            int bindFlags = mFlags | Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT;
            Intent serviceIntent = new Intent(mIntent);

            // The component is checked on the copy, which has the same component as mIntent. An
            // implicit intent throws before any bind is attempted.
            if (serviceIntent.getComponent() == null) {
                throw new IllegalArgumentException("Intent " + mIntent + " is not explicit. "
                        + "Must be explicit.");
            }
            // The category is added only to the copy, so mIntent keeps the caller's original
            // categories for the later real bind.
            serviceIntent.addCategory(this.getClass().getName());

            return mContext.bindService(serviceIntent, new ServiceConnection() {
                // This wrapper is bound with the caller's flags plus BIND_AUTO_CREATE and
                // BIND_ABOVE_CLIENT, and with an extra category, so the service can tell this
                // probe bind apart from a real one. The caller's ServiceConnection only ever sees
                // the real bind or a disconnect.
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mConn.onServiceDisconnected(name);
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        // A binder whose descriptor names IService means the target service
                        // answered with a TempService because permissions or disclosure are still
                        // pending. Any other binder means the real service was reached, so the
                        // probe is swapped for a real bind.
                        if (service.getInterfaceDescriptor().equals(IService.class.getName())) {
                            Log.d(TAG, "Some permissions are not granted. "
                                    + "Connected to " + name.toString());

                            IService iService = IService.Stub.asInterface(service);
                            final ComponentName activityName =
                                    iService.getRequestPermissionActivityName();
                            List<String> perms = iService.getPermissions();

                            String[] permissions = new String[perms.size()];
                            perms.toArray(permissions);

                            Log.d(TAG, "Starting permission request activity");

                            RequestPermissionsActivity.startForBindService(
                                    mContext, activityName,
                                    permissions,
                                    new IClient.Stub() {
                                        @Override
                                        public void onPermissionGranted() throws RemoteException {
                                            Log.d(TAG, "permission granted. binding to real service");
                                            bindToRealService();
                                        }

                                        @Override
                                        public void onPermissionDenied() throws RemoteException {
                                            Log.d(TAG, "Some permissions are NOT granted.");
                                            // On denial the caller's connection gets a disconnect
                                            // for the activity's component name, because it never
                                            // received a connect. The probe bind is then released.
                                            mConn.onServiceDisconnected(activityName);
                                            unbindFromTemporaryService();
                                        }
                                    }, service, iService.isNeedToShowDisclosureUIForBindService());
                        } else {
                            Log.d(TAG, "All permissions granted.");
                            bindToRealService();
                        }
                    } catch (RemoteException re) {} // ignored.
                }

                // The real bind is made with the caller's original intent, connection and flags
                // before the probe is unbound. Doing it in that order keeps the service from being
                // destroyed and recreated between the two binds when it was started by
                // BIND_AUTO_CREATE.
                final void bindToRealService() {
                    mContext.bindService(mIntent, mConn, mFlags);
                    unbindFromTemporaryService();
                }

                final void unbindFromTemporaryService() {
                    mContext.unbindService(this);
                }

            }, bindFlags);
        }
    }

    private static class TempService extends IService.Stub {
        private Context mContext;
        private String[] mPermissions;
        private Class<? extends RequestPermissionsActivity> mRequestPermissionActivity;
        private GuideUiProvider mUiProvider;

        private TempService(Context context, String[] permissions, GuideUiProvider uiProvider) {
            mContext = context;
            mPermissions = permissions;
            mRequestPermissionActivity = uiProvider.getRequestPermissionsActivity();
            mUiProvider = uiProvider;
        }

        @Override
        public List<String> getPermissions() throws RemoteException {
            // The list is a fixed-size view backed by mPermissions, not a copy.
            return Arrays.asList(mPermissions);
        }

        @Override
        public ComponentName getRequestPermissionActivityName() throws RemoteException {
            return new ComponentName(mContext, mRequestPermissionActivity);
        }

        @Override
        public Bundle getUiProviderAsBundle() throws RemoteException {
            Bundle b = new Bundle();
            // The provider travels as a Serializable, so GuideUiProvider implementations must be
            // serializable.
            b.putSerializable("ui_provider", mUiProvider);
            return b;
        }

        @Override
        public boolean isNeedToShowDisclosureUIForBindService() throws RemoteException {
            // The check is made when the remote client asks, not when the TempService is built, so
            // it reflects the current disclosure state.
            return isNeedToShowDisclosureUI(mContext);
        }
    }
}
