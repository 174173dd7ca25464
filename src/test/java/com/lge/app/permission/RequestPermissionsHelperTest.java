/*
 * Exercises RequestPermissionsHelper and RequestPermissionsActivity for CAMERA with each kind of
 * caller: an activity, a broadcast receiver, a service by start and by bind, and an app widget. In
 * each flow the helper starts the request activity, and the test builds that activity from the
 * started intent. answer then simulates the system dialog result. The test then checks what the
 * activity restarts, replays or broadcasts. setUp marks the disclosure as accepted, so only the
 * two disclosure tests see that screen. Shadow grants last for the rest of the test and decide the
 * status queries.
 */
package com.lge.app.permission;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.PackageManagerEx;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListView;

import com.lge.app.permission.RequestPermissionsHelper.PermissionStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsHelperTest {
    /**
     * The single permission used throughout; answer checks that the request carried exactly this
     * array.
     */
    private static final String[] PERMS = {CAMERA};
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // The user of this package has already accepted the install-time disclosure.
        PackageManagerEx.setDisclosureAppList(0, mApp.getPackageName(), true);
    }

    /**
     * The distinct action lets tests compare a restarted intent with this caller's intent using
     * filterEquals.
     */
    private Activity startCaller() {
        Intent intent = new Intent(mApp, Activity.class).setAction("com.lge.test.CALLER");
        return Robolectric.buildActivity(Activity.class, intent).create().get();
    }

    /** The caller asks; the intent it started is what Android hands to RequestPermissionsActivity. */
    private ActivityController<RequestPermissionsActivity> request(Activity caller) {
        // The helper returns true when it has to ask and finishes the caller; the intent it
        // started must target RequestPermissionsActivity.
        assertTrue(RequestPermissionsHelper.requestPermissionsIfNeeded(caller, PERMS));
        assertTrue(caller.isFinishing());
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RequestPermissionsActivity.class, started).setup();
    }

    private static void answer(ActivityController<RequestPermissionsActivity> c, int result) {
        RequestPermissionsActivity activity = c.get();
        // The button is only present on some screens; when shown, it is clicked before the request
        // is checked.
        Button allow = activity.findViewById(com.lge.internal.R.id.activity_no_permission_button);
        if (allow != null) {
            allow.performClick();
        }
        assertArrayEquals(PERMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granted before the result callback, so any status check from then on sees CAMERA as
            // held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        }
        activity.onRequestPermissionsResult(1, PERMS, new int[] {result});
        // Pausing and resuming, then idling the main looper, runs anything queued before the test
        // inspects what was started.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusQueries() {
        assertFalse(RequestPermissionsHelper.hasPermissions(mApp, PERMS));
        // An empty list counts as not having permissions.
        assertFalse(RequestPermissionsHelper.hasPermissions(mApp, new String[0]));
        assertEquals(PermissionStatus.NOT_GRANTED, RequestPermissionsHelper.getPermissionStatus(mApp, CAMERA));
        assertArrayEquals(PERMS, RequestPermissionsHelper.filterOutGrantedPermissions(mApp, PERMS));

        Intent settings = RequestPermissionsHelper.intentForPermissionSettings(mApp);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" followed by the app's package name.
        assertEquals("package:com.lge", settings.getDataString());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        shadowOf(mApp).grantPermissions(CAMERA);
        assertTrue(RequestPermissionsHelper.hasPermissions(mApp, PERMS));
        assertEquals(PermissionStatus.GRANTED, RequestPermissionsHelper.getPermissionStatus(mApp, CAMERA));
        assertEquals(0, RequestPermissionsHelper.filterOutGrantedPermissions(mApp, PERMS).length);
        // With CAMERA held, no request is made and false is returned.
        assertFalse(RequestPermissionsHelper.requestPermissionsIfNeeded(startCaller(), PERMS));

        // Holding this permission switches the settings intent to the proxy action.
        shadowOf(mApp).grantPermissions("com.lge.permission.MANAGE_PERMISSIONS");
        assertEquals("com.lge.android.intent.action.MANAGE_APP_PERMISSIONS_PROXY",
                RequestPermissionsHelper.intentForPermissionSettings(mApp).getAction());
    }

    @Test
    public void askedBeforeAndNoRationaleIsForceDenied() {
        Activity caller = startCaller();
        // The denial is recorded; no rationale is due, so the system will not ask again.
        assertTrue(RequestPermissionsHelper.handlePermissionRequestResult(caller, PERMS, false,
                new DefaultUiProvider()));
        // The status becomes NOT_GRANTED_FIXED, and a toast naming CAMERA is shown.
        assertEquals(PermissionStatus.NOT_GRANTED_FIXED, RequestPermissionsHelper.getPermissionStatus(mApp, CAMERA));
        assertTrue(RequestPermissionsHelper.hasForceDeniedPermission(mApp, PERMS));
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains(CAMERA));

        // Once a rationale would be shown, the status goes back to NOT_GRANTED, so the fixed state
        // depends on the rationale flag and not only on the recorded denial.
        shadowOf(mApp.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        assertEquals(PermissionStatus.NOT_GRANTED, RequestPermissionsHelper.getPermissionStatus(mApp, CAMERA));
    }

    @Test
    public void grantRestartsTheCallingActivity() {
        Activity caller = startCaller();
        ActivityController<RequestPermissionsActivity> c = request(caller);
        answer(c, PackageManager.PERMISSION_GRANTED);

        // After the grant, the request screen starts the caller's own intent again and then
        // finishes.
        Intent restarted = shadowOf(c.get()).getNextStartedActivity();
        assertTrue(restarted.filterEquals(caller.getIntent()));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void denyLeavesTheCallerStoppedAndOffersSettings() {
        Activity caller = startCaller();
        ActivityController<RequestPermissionsActivity> c = request(caller);
        answer(c, PackageManager.PERMISSION_DENIED);

        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // After a denial, any activity started must not match the caller's intent.
        assertTrue(next == null || !next.filterEquals(caller.getIntent()));
        assertEquals(PermissionStatus.NOT_GRANTED_FIXED, RequestPermissionsHelper.getPermissionStatus(mApp, CAMERA));
    }

    @Test
    public void grantReplaysTheBroadcastToTheReceiver() {
        final List<Intent> received = new ArrayList<Intent>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        Intent original = new Intent("com.lge.test.SOMETHING");
        // With a receiver as caller, the helper keeps the original intent and starts the request
        // activity from the application context.
        assertTrue(RequestPermissionsHelper.requestPermissionsIfNeeded(mApp, receiver, original, PERMS));
        Intent started = shadowOf(mApp).getNextStartedActivity();
        ActivityController<RequestPermissionsActivity> c =
                Robolectric.buildActivity(RequestPermissionsActivity.class, started).setup();
        answer(c, PackageManager.PERMISSION_GRANTED);

        assertEquals(1, received.size());
        // After the grant, the same Intent object reaches the receiver exactly once.
        assertSame(original, received.get(0));
    }

    @Test
    public void grantRestartsTheStoppedService() {
        GuardedService service = Robolectric.buildService(GuardedService.class).create().get();
        Intent serviceIntent = new Intent(mApp, GuardedService.class).setAction("com.lge.test.WORK");
        // The service stops itself while the request is pending; after a grant its start intent is
        // sent again.
        assertTrue(RequestPermissionsHelper.requestPermissionsIfNeeded(service, PERMS, serviceIntent));
        assertTrue(shadowOf(service).isStoppedBySelf());
        ActivityController<RequestPermissionsActivity> c = Robolectric.buildActivity(
                RequestPermissionsActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
        answer(c, PackageManager.PERMISSION_GRANTED);

        assertTrue(shadowOf(mApp).getNextStartedService().filterEquals(serviceIntent));
    }

    /**
     * A minimal provider; the flow below checks the update broadcast sent for it.
     */
    public static class Widget extends AppWidgetProvider {
    }

    @Test
    public void widgetGuideThenUpdateAfterGrant() {
        int[] ids = {7};
        assertTrue(RequestPermissionsHelper.requestPermissionsIfNeeded(mApp, new Widget(),
                AppWidgetManager.getInstance(mApp), ids, PERMS));
        // The widget's button holds the request; a tap starts it.
        PendingIntent pi = PendingIntent.getActivity(mApp, 0,
                new Intent(mApp, RequestPermissionsActivity.class), PendingIntent.FLAG_NO_CREATE);
        // FLAG_NO_CREATE only finds a pending intent the helper already registered; its saved
        // intent starts the request activity as a tap would.
        ActivityController<RequestPermissionsActivity> c = Robolectric.buildActivity(
                RequestPermissionsActivity.class, shadowOf(pi).getSavedIntent()).setup();
        answer(c, PackageManager.PERMISSION_GRANTED);

        // After the grant, the widget gets an update broadcast for the same ids.
        Intent update = shadowOf(mApp).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertArrayEquals(ids, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
    }

    @Test
    public void disclosureScreenAcceptedThenCallerResumes() {
        // The disclosure is not accepted while CAMERA is already granted, so the request screen is
        // the disclosure screen.
        PackageManagerEx.setDisclosureAppList(0, mApp.getPackageName(), false);
        shadowOf(mApp).grantPermissions(CAMERA);
        // The platform's CAMERA: a dangerous permission in its group.
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = "android.permission-group.CAMERA";
        group.nonLocalizedLabel = "Camera";
        // The group and the permission are registered with the shadow package manager so the
        // disclosure list can resolve CAMERA's group label.
        shadowOf(mApp.getPackageManager()).addPermissionGroupInfo(group);
        PermissionInfo camera = new PermissionInfo();
        camera.name = CAMERA;
        camera.group = group.name;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(mApp.getPackageManager()).addPermissionInfo(camera);
        Activity caller = startCaller();
        ActivityController<RequestPermissionsActivity> c = request(caller);

        Button accept = c.get().findViewById(com.lge.internal.R.id.button_accept);
        // The package's core_permissions_of_com_lge array names CAMERA: its group is the one row.
        ListView list = c.get().findViewById(com.lge.internal.R.id.permissions_listview);
        // Header and footer rows are subtracted so only the permission group rows are counted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("Camera", list.getAdapter().getItem(list.getHeaderViewsCount()));
        // Accepting records the disclosure, restarts the caller and finishes the screen; a new
        // request then returns false.
        accept.performClick();

        assertTrue(PackageManagerEx.isInDisclosureAppList(0, mApp.getPackageName()));
        assertTrue(shadowOf(c.get()).getNextStartedActivity().filterEquals(caller.getIntent()));
        assertTrue(c.get().isFinishing());
        assertFalse(RequestPermissionsHelper.requestPermissionsIfNeeded(startCaller(), PERMS));
    }

    @Test
    public void disclosureRequestSurvivesRecreation() {
        PackageManagerEx.setDisclosureAppList(0, mApp.getPackageName(), false);
        shadowOf(mApp).grantPermissions(CAMERA);
        ActivityController<RequestPermissionsActivity> c = request(startCaller());
        Bundle saved = new Bundle();
        // State is saved while the disclosure screen is showing.
        c.saveInstanceState(saved);

        // The bundle goes through a Parcel so only what survives marshalling reaches the new
        // activity; the class loader must be set before its contents are read back.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        restored.setClassLoader(RequestPermissionsActivity.class.getClassLoader());
        parcel.recycle();

        // Rebuilt from the same intent with the restored state, the activity shows the accept
        // button again and does not finish.
        ActivityController<RequestPermissionsActivity> again = Robolectric.buildActivity(
                RequestPermissionsActivity.class, c.getIntent()).setup(restored);
        assertNotNull(again.get().findViewById(com.lge.internal.R.id.button_accept));
        assertFalse(again.get().isFinishing());
    }

    /** A service whose onBind hands out RequestPermissionsHelper's binder while permissions are missing. */
    public static class GuardedService extends Service {
        /**
         * The binder handed out once permissions are held; the attached descriptor tells it apart
         * from the helper's binder.
         */
        static final Binder REAL = new Binder();
        static {
            REAL.attachInterface(null, "com.lge.test.IReal");
        }

        @Override
        public IBinder onBind(Intent intent) {
            // While CAMERA is missing the helper returns its own binder; otherwise it returns null
            // and REAL is handed out.
            IBinder temp = RequestPermissionsHelper.requestPermissionsIfNeeded(this, PERMS);
            return temp != null ? temp : REAL;
        }
    }

    private static class Conn implements ServiceConnection {
        /**
         * Null until a connection callback arrives.
         */
        IBinder connected;
        /**
         * The component names from each disconnect callback, in order.
         */
        final List<ComponentName> disconnected = new ArrayList<ComponentName>();

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            disconnected.add(name);
        }
    }

    /** The bind probe reaches the service's TempService and starts the request screen. */
    private ActivityController<RequestPermissionsActivity> bindGuarded(Conn conn) {
        ComponentName cn = new ComponentName(mApp, GuardedService.class);
        Intent real = new Intent().setComponent(cn);
        // The extra category makes the probe a distinct intent in the shadow's bind map, so the
        // probe and the real intent resolve to different binders.
        Intent probe = new Intent(real).addCategory(RequestPermissionsHelper.BindClient.class.getName());
        GuardedService service = Robolectric.buildService(GuardedService.class).create().get();
        // The probe binds to what onBind returns while CAMERA is missing, which is the helper's
        // binder; the real intent binds to REAL.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(probe, cn, service.onBind(probe));
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(real, cn, GuardedService.REAL);

        assertTrue(RequestPermissionsHelper.bindService(mApp, real, conn, Context.BIND_AUTO_CREATE));
        shadowOf(Looper.getMainLooper()).idle();
        // The connection gets no binder yet; instead the request activity is started with the
        // helper's binder in a bundle extra.
        assertNull(conn.connected);
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(started.getBundleExtra("com.lge.app.permission.binder"));
        return Robolectric.buildActivity(RequestPermissionsActivity.class, started).setup();
    }

    @Test
    public void bindAfterGrantReachesTheRealService() {
        Conn conn = new Conn();
        answer(bindGuarded(conn), PackageManager.PERMISSION_GRANTED);
        // After the grant the connection receives REAL, the real service's binder.
        assertSame(GuardedService.REAL, conn.connected);
    }

    @Test
    public void bindDeniedTellsTheConnection() {
        Conn conn = new Conn();
        answer(bindGuarded(conn), PackageManager.PERMISSION_DENIED);
        // After a denial the connection never gets a binder, and its first disconnect names the
        // request activity's class.
        assertNull(conn.connected);
        // (Robolectric also tells of the probe's unbind; Android would not.)
        assertEquals(RequestPermissionsActivity.class.getName(), conn.disconnected.get(0).getClassName());
    }
}
