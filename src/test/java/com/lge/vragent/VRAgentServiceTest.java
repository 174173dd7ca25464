/*
 * Drives the VR agent service end to end under Robolectric, checking the side effects it leaves on
 * the system. A plug broadcast starts the service, and sensor events from a fake headset sensor
 * stand for putting the headset on or taking it off. setUp gives every test a fresh shadow
 * headset, registers the sensor and installs two home apps. Each test calls plugIn first, because
 * it sends the plug intent through the receiver and builds the service from the intent that was
 * started. wear then feeds proximity readings and drains the main looper so posted work runs
 * before the assertions.
 */
package com.lge.vragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.lge.host.ShadowVrHidSocket;
import com.lge.vragent.core.IVRAgentCallBack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class VRAgentServiceTest {
    private Application app;
    /**
     * Registered with the shadow SensorManager in setUp; wear tags every event it sends with this
     * sensor.
     */
    private Sensor headsetSensor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new headset object for each test, so values written in one test, such as brightness,
        // do not carry into the next.
        ShadowVrHidSocket.headset = new ShadowVrHidSocket.Headset();
        headsetSensor = ShadowSensor.newInstance(65543);
        // Adding the sensor to the shadow manager is what makes it visible to the service when it
        // looks sensors up.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(headsetSensor);
        // Both homes are installed so the service has a VR home to switch to and a phone home to
        // switch back to.
        VRTestHomes.install(VRTestHomes.PHONE_HOME, VRTestHomes.VR_HOME);
    }

    /**
     * Sends one proximity reading from the headset sensor, then idles the main looper so handlers
     * posted by the listener run before the caller asserts; these tests use 0.0 for worn and 5.0
     * for removed.
     */
    private void wear(float proximity) {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(headsetSensor).setValues(new float[] {proximity}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the state extra of the last VR_MODE broadcast sent so far, so the result is the latest
     * change; -1 means no such broadcast was sent or it had no state extra.
     */
    private int lastVRModeState() {
        int state = -1;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.lge.intent.action.VR_MODE".equals(i.getAction())) {
                state = i.getIntExtra("state", -1);
            }
        }
        return state;
    }

    /**
     * Sends VR_PLUGGED with state 1 to the receiver and checks that the receiver started
     * VRAgentService. The service is then built from that same intent and run through onCreate and
     * onStartCommand with flags 0 and start id 1.
     */
    private ServiceController<VRAgentService> plugIn() {
        new VRAgentServiceReceiver().onReceive(app,
                new Intent("com.lge.intent.action.VR_PLUGGED").putExtra("state", 1));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VRAgentService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(VRAgentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void plugWearAndUnplugSwitchHomeVRModeAndZenMode() throws Exception {
        // Zen mode starts at 0 so the assertions can see it become 2 while the headset is worn and
        // return to 0 when it is taken off.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ZEN_MODE, 0);
        Settings.System.putInt(app.getContentResolver(), "vr_notification_mode", 2);
        // A stored brightness of 5, which must reach the shadow headset as soon as the headset is
        // plugged in.
        Settings.System.putInt(app.getContentResolver(), "vr_brightness", 5);
        VRAgentUIUtils ui = new VRAgentUIUtils(app);
        ServiceController<VRAgentService> service = plugIn();

        // Plugging in alone already makes the VR home the current home and opens the popup
        // activity.
        assertEquals(VRTestHomes.VR_HOME, ui.getCurrentHomePackage());
        assertEquals(VRAgentPopup.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, ShadowVrHidSocket.headset.brightness);

        // Collects, in order, each status the service reports; the binder from onBind is cast to
        // the impl so the callback is registered in-process.
        final List<Integer> status = new ArrayList<>();
        ((VRAgentServiceImpl) service.get().onBind(new Intent())).registerCallback(
                new IVRAgentCallBack.Stub() {
                    @Override
                    public void onStatusBroadcast(int s) {
                        status.add(s);
                    }
                });
        // Proximity 0 counts as worn. VR mode turns on, a VR_MODE broadcast with state 1 goes out
        // and zen mode becomes 2. The callback gets exactly one status, 1, and the VR home is
        // launched.
        wear(0.0f);
        assertTrue(VRAgentServiceUtils.getVRmode());
        assertEquals(1, lastVRModeState());
        assertEquals(2, Settings.Global.getInt(app.getContentResolver(), Settings.Global.ZEN_MODE));
        assertEquals("[1]", status.toString());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(VRTestHomes.VR_HOME, home.getPackage());

        // Proximity 5 counts as removed: VR mode turns off, the broadcast state is 0 and zen mode
        // is back to 0.
        wear(5.0f);
        assertFalse(VRAgentServiceUtils.getVRmode());
        assertEquals(0, lastVRModeState());
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), Settings.Global.ZEN_MODE));

        // Worn again before unplugging, so the unplug path runs while VR mode is on.
        wear(0.0f);
        // The unplug broadcast only makes the receiver ask for a stop; onDestroy is run through
        // the controller, after which the phone launcher is home again and the last VR_MODE state
        // is 0.
        new VRAgentServiceReceiver().onReceive(app,
                new Intent("com.lge.intent.action.VR_PLUGGED").putExtra("state", 0));
        assertEquals(VRAgentService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(VRTestHomes.PHONE_HOME, ui.getCurrentHomePackage());
        assertEquals(0, lastVRModeState());
    }

    @Test
    public void postedNotificationIsShownOnTheHeadsetWhileWorn() throws Exception {
        // Plugged in but not yet worn.
        ServiceController<VRAgentService> service = plugIn();
        VRAgentNotiService listener = Robolectric.buildService(VRAgentNotiService.class).create().get();
        Notification n = new Notification.Builder(app, "c").setContentTitle("Mail")
                .setContentText("Hello").build();
        StatusBarNotification sbn = new StatusBarNotification("com.mail", "com.mail", 1, null,
                Process.myUid(), 0, n, UserHandle.CURRENT, null, 0L);

        // While the headset is not worn, a posted notification opens no dialog.
        listener.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Once worn, the same notification appears as a dialog card showing its title and text.
        wear(0.0f);
        listener.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Mail", ((TextView) card.findViewById(R.id.notificationTitle)).getText().toString());
        assertEquals("Hello", ((TextView) card.findViewById(R.id.notificationText)).getText().toString());
        // Three seconds of simulated main-looper time are enough for the card to dismiss itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(card.isShowing());
        service.destroy();
    }

    @Test
    public void thermalShutdownWarnsThenEndsTheAgent() throws Exception {
        ServiceController<VRAgentService> service = plugIn();

        // check_hot only warns: the card shows the high-temperature text and the service keeps
        // running.
        app.sendBroadcast(new Intent("com.lge.vragent.intent.action.check_hot"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.vragent_noti_temperature_high),
                ((TextView) card.findViewById(R.id.notificationText)).getText().toString());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // check_shutdown reuses the same card with the turning-off text, and three seconds of
        // looper time later the service has stopped itself.
        app.sendBroadcast(new Intent("com.lge.vragent.intent.action.check_shutdown"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.vragent_temperature_turning_off),
                ((TextView) card.findViewById(R.id.notificationText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
