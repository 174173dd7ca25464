/*
 * Robolectric test that MediaScannerEx takes its default ringtone file name from the
 * ro.config.ringtone property. It also checks that the scanner reports DRM as enabled once
 * drm.service.enabled reads true.
 */
package com.lge.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class MediaScannerExTest {
    @Test
    public void defaultsComeFromTheSystemProperties() throws Exception {
        ShadowSystemProperties.override("ro.config.ringtone", "Lifes_Good.ogg");
        ShadowSystemProperties.override("ro.config.notification_sound", "Tone.ogg");
        MediaScannerEx scanner = new MediaScannerEx(RuntimeEnvironment.getApplication());

        scanner.setDefaultRingtoneFileNames();
        assertFalse(scanner.isDrmEnabled());
        // The property changes after the scanner is built, and isDrmEnabled then reads true, so
        // the property is read at each call rather than at construction.
        ShadowSystemProperties.override("drm.service.enabled", "true");

        // The stored name is read directly from the field mDefaultRingtoneFilename.
        Field ringtone = MediaScannerEx.class.getDeclaredField("mDefaultRingtoneFilename");
        ringtone.setAccessible(true);
        assertEquals("Lifes_Good.ogg", ringtone.get(scanner));
        assertTrue(scanner.isDrmEnabled());
    }
}
