/*
 * Robolectric tests of RingtoneManagerEx's per-SIM and vendor ringtone types. A URI set as the
 * second SIM's ringtone reads back under that type but not under the second SIM's notification
 * type. Vendor types map to their LGSettings default URIs, and a SIM 2 notification type plays on
 * the notification stream. The last test checks which subscription a numbered default ringtone URI
 * names.
 */
package com.lge.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;

import com.lge.provider.LGSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RingtoneManagerExTest {
    @Test
    public void secondSimRingtoneIsKeptUnderItsOwnSetting() {
        Context context = RuntimeEnvironment.getApplication();
        Uri tone = Uri.parse("content://media/internal/audio/media/7");

        // Robolectric's settings provider keeps the value, so the getter below reads it back
        // within the same test.
        RingtoneManagerEx.setActualDefaultRingtoneUri(context, RingtoneManagerEx.TYPE_RINGTONE_SIM2, tone);

        assertEquals(tone, RingtoneManagerEx.getActualDefaultRingtoneUri(context, RingtoneManagerEx.TYPE_RINGTONE_SIM2));
        // Nothing was set for the SIM 2 notification type, so it reads null rather than the
        // ringtone just stored.
        assertNull(RingtoneManagerEx.getActualDefaultRingtoneUri(context, RingtoneManagerEx.TYPE_NOTIFICATION_SIM2));
    }

    @Test
    public void vendorTypesMapToTheirDefaultsAndStreams() {
        assertEquals(RingtoneManagerEx.TYPE_NOTIFICATION_SIM3, RingtoneManagerEx.getDefaultType(LGSettings.DEFAULT_NOTIFICATION_SIM3_URI));
        assertEquals(LGSettings.DEFAULT_TIMER_ALERT_URI, RingtoneManagerEx.getDefaultUri(RingtoneManagerEx.TYPE_ALRAM_TIMER));

        RingtoneManagerEx manager = new RingtoneManagerEx(RuntimeEnvironment.getApplication());
        manager.setType(RingtoneManagerEx.TYPE_NOTIFICATION_SIM2);
        assertEquals(AudioManager.STREAM_NOTIFICATION, manager.inferStreamType());
    }

    @Test
    public void defaultRingtoneUriNamesItsSubscription() {
        // The default ringtone URI with suffix _2 maps to subscription 1, while suffix _4 has no
        // mapping and gives -1.
        assertEquals(1, RingtoneManagerEx.InterTypeDeclaration
                .ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(
                        Uri.parse(Settings.System.DEFAULT_RINGTONE_URI + "_2")));
        assertEquals(-1, RingtoneManagerEx.InterTypeDeclaration
                .ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(
                        Uri.parse(Settings.System.DEFAULT_RINGTONE_URI + "_4")));
    }
}
