/*
 * Checks AirDrivePreference: asking to use mobile data sends a broadcast to AirDrive instead of
 * storing the choice, the guide dialog flag flips once when dismissed, and the connected state
 * comes from a Settings.System value.
 */
package com.lge.remote.lgairdrive.iface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AirDrivePreferenceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mobileUseIsAskedOfAirDriveByBroadcast() {
        AirDrivePreference.setUseMobile(app, true);

        // The local value stays false after the request, and the only effect is the USE_MOBILE
        // broadcast carrying the allow extra as true.
        assertFalse(AirDrivePreference.isUseMobile(app));
        Intent sent = Shadows.shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.lge.remote.lgairdrive.action.USE_MOBILE", sent.getAction());
        assertTrue(sent.getBooleanExtra("com.lge.remote.lgairdrive.extra.allow", false));
    }

    @Test
    public void guideDialogIsShownUntilDismissedAndConnectionFollowsSettings() {
        assertTrue(AirDrivePreference.isShowGuideDialog(app));
        // dontShowGuideDialog reports success, and the dialog flag reads false afterwards.
        assertTrue(AirDrivePreference.dontShowGuideDialog(app));
        assertFalse(AirDrivePreference.isShowGuideDialog(app));

        assertFalse(AirDrivePreference.isConnected(app, 0));
        // isConnected follows "lg_airdrive_connected": false while the setting is missing and true
        // once it is 1.
        Settings.System.putInt(app.getContentResolver(), "lg_airdrive_connected", 1);
        assertTrue(AirDrivePreference.isConnected(app, 0));
    }
}
