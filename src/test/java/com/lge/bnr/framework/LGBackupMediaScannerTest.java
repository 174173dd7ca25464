/*
 * Tests the media scanner helper. One test gives it two restored paths, polls until it reports
 * completion and expects one URI mapping per path. The other expects a rescan request to go out as
 * a media-mounted broadcast whose data is a file URI for the given path.
 */
package com.lge.bnr.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LGBackupMediaScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyRestoredFileGetsAScanResultThenScanningCompletes() {
        LGBackupMediaScanner scanner = new LGBackupMediaScanner(app,
                new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.mp3")));
        scanner.runMediaScan();

        // A ten-second uptime deadline gives the scan callbacks time to arrive. Idling the main
        // looper runs whatever they post, and the loop ends early once scanning reports complete.
        long end = SystemClock.uptimeMillis() + 10000;
        while (!scanner.IsCompleteScanning() && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        assertTrue(scanner.IsCompleteScanning());
        assertEquals(2, scanner.getMediaFileToUriMapper().size());
    }

    @Test
    public void rescanIsAskedByMediaMountedBroadcast() {
        LGBackupMediaScanner.sendMediaScan(app, "/sdcard/restored");

        // The helper must send exactly this broadcast first; nothing else was broadcast by this
        // application.
        Intent sent = Shadows.shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_MOUNTED, sent.getAction());
        assertEquals("file:///sdcard/restored", sent.getDataString());
    }
}
