/*
 * Tests parts of the VR agent under Robolectric. It covers copying and restoring the Cardboard
 * parameter file with a backup on external storage, and a sensor listener that posts a message
 * only when its reading changes. It also covers the store prompt's two buttons, the starting
 * popup's title on a locked phone, and switching the default home only to an installed home.
 */
package com.lge.vragent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class VRAgentAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cardboardParamsAreCopiedOverABackupAndRestored() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Cardboard");
        File current = new File(folder, "current_device_params");
        byte[] asset;
        try (InputStream in = app.getAssets().open("current_device_params")) {
            asset = in.readAllBytes();
        }
        folder.mkdirs();
        // An existing file with known content, so the copy must back it up.
        Files.write(current.toPath(), new byte[] {1, 2, 3});

        // The asset overwrites the current file, and the old content moves to the backup file.
        assertTrue(VRAgentDeviceParam.copyParamFileToExternal(app));
        assertArrayEquals(asset, Files.readAllBytes(current.toPath()));
        assertArrayEquals(new byte[] {1, 2, 3},
                Files.readAllBytes(new File(folder, "backup_current_device_params").toPath()));

        // Restoring puts the backed-up bytes back as the current file.
        assertTrue(VRAgentDeviceParam.restoreDefaultParam());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(current.toPath()));
        // No backup left: the current file is deleted and the restore fails.
        assertFalse(VRAgentDeviceParam.restoreDefaultParam());
        assertFalse(current.exists());
    }

    @Test
    public void headsetSensorReportsWornAndTakenOffOnChangeOnly() {
        final List<Integer> what = new ArrayList<>();
        // Records each message's `what`. Messages arrive only when the main looper is idled
        // further down.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what.add(msg.what);
            }
        };
        VRAgentSensorListener listener = new VRAgentSensorListener(app, handler);
        Sensor sensor = ShadowSensor.newInstance(65543);
        // Trace: the first 0 posts 1, the repeated 0 posts nothing, 5 posts 0, and the final 0
        // posts 1.
        for (float value : new float[] {0.0f, 0.0f, 5.0f, 0.0f}) {
            listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[] {value}).build());
        }
        // An event from a sensor of another type posts nothing.
        listener.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY))
                .setValues(new float[] {5.0f}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1, 0, 1]", what.toString());
    }

    @Test
    public void storePromptYesOpensTheStoreAndNoPostsTheReminder() {
        // `setup` runs the activity's lifecycle so its views exist.
        VRAgentDialog yes = Robolectric.buildActivity(VRAgentDialog.class).setup().get();
        assertEquals(app.getString(R.string.dialog_title),
                ((TextView) yes.findViewById(R.id.title)).getText().toString());
        yes.findViewById(R.id.yes).performClick();
        // The yes button starts a market intent for the package and finishes the dialog.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.kakao.talk", market.getDataString());
        assertTrue(yes.isFinishing());

        VRAgentDialog no = Robolectric.buildActivity(VRAgentDialog.class).setup().get();
        no.findViewById(R.id.no).performClick();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The no button posts exactly one notification, with id 9876.
        assertEquals(1, shadowOf(nm).size());
        assertTrue(shadowOf(nm).getNotification(9876) != null);
        assertTrue(no.isFinishing());
    }

    @Test
    public void startingPopupAsksToUnlockALockedPhone() {
        VRAgentPopup popup = Robolectric.buildActivity(VRAgentPopup.class).setup().get();
        assertEquals(app.getString(R.string.vragent_starting),
                ((TextView) popup.findViewById(R.id.startingPopupTitle)).getText().toString());

        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // With the keyguard in restricted input mode, a newly built popup asks to unlock the
        // phone.
        shadowOf(km).setinRestrictedInputMode(true);
        popup = Robolectric.buildActivity(VRAgentPopup.class).setup().get();
        assertEquals(app.getString(R.string.vragent_unlock_phone),
                ((TextView) popup.findViewById(R.id.startingPopupTitle)).getText().toString());
    }

    @Test
    public void homeIsSwitchedOnlyToAnInstalledHome() throws Exception {
        VRTestHomes.install(VRTestHomes.PHONE_HOME);
        VRAgentUIUtils ui = new VRAgentUIUtils(app);
        // Only the phone home is installed, so the request for the VR home leaves the phone home
        // current.
        ui.setDefaultHome(VRTestHomes.VR_HOME, true);
        assertEquals(VRTestHomes.PHONE_HOME, ui.getCurrentHomePackage());

        VRTestHomes.install(VRTestHomes.VR_HOME);
        ui.setDefaultHome(VRTestHomes.VR_HOME, true);
        assertEquals(VRTestHomes.VR_HOME, ui.getCurrentHomePackage());
        // Once the VR home is current, checking with an empty list gives null.
        assertNull(ui.checkChangeHome(new ArrayList<>(), VRTestHomes.VR_HOME));
    }
}
