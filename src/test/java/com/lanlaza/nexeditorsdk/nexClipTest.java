/*
 * Tests nexClip thumbnail work against fake media files from nexEngineTest.media. It covers
 * timeline thumbnails, per-frame detail thumbnails, Y-only thumbnails at seek points and
 * cancelling. The work runs on background threads and reports through the main looper, so each
 * test calls settle with the number of listener events it expects before asserting. setUp creates
 * and initialises the application config and tearDown releases it, so no test sees config left by
 * the one before.
 */
package com.lanlaza.nexeditorsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class nexClipTest {
    private Context context;
    /**
     * Filled by callbacks delivered on the main looper; settle waits on its size.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        nexApplicationConfig.createApp(context);
        nexApplicationConfig.init(context, null, "test", null, null);
    }

    @After
    public void tearDown() {
        nexApplicationConfig.releaseApp();
    }

    /** Runs the main looper until the given number of events arrived; files are converted on AsyncTask threads. */
    private void settle(int count) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds, before giving up; the last idle delivers
        // anything posted during the final sleep.
        for (int i = 0; i < 400 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timelineThumbnailsAreMadeByTheEngineThenReadFromTheCache() throws Exception {
        nexClip clip = nexClip.getSupportedClip(nexEngineTest.media(context, "a.mp4", 1280, 720, 2900));
        clip.loadVideoClipThumbnails(event -> events.add("load " + event));
        settle(1);
        // Event 0 is the load's success.
        assertEquals("[load 0]", events.toString());
        int[] times = clip.getVideoClipTimeLineOfThumbnail();
        assertEquals(0, times[0]);
        assertEquals(2900, times[times.length - 1]);
        // The 30 thumbnail times run from 0 to the clip's 2900 ms length.
        assertEquals(30, times.length);
        assertNotNull(clip.getVideoClipTimeLineThumbnail(0, 1000, false, false));

        // The duplicate has its thumbnail field cleared so that it must load again; the second
        // load comes from the cache and yields the same times.
        nexClip again = nexClip.dup(clip);
        again.mThumbnails = null;
        again.loadVideoClipThumbnails(event -> events.add("again " + event));
        settle(2);
        assertEquals("[load 0, again 0]", events.toString());
        assertArrayEquals(times, again.getVideoClipTimeLineOfThumbnail());
    }

    @Test
    public void detailThumbnailsArriveFrameByFrameThenComplete() throws Exception {
        nexClip clip = nexClip.getSupportedClip(nexEngineTest.media(context, "b.mp4", 640, 360, 4000));
        // Four 64x36 frames from 0 to 3000 ms come out 1000 ms apart.
        clip.getVideoClipDetailThumbnails(64, 36, 0, 3000, 4, 0,
                (event, bitmap, index, total, time) -> events.add(event + " " + index + "/" + total + " @" + time
                        + (bitmap != null ? " " + bitmap.getWidth() + "x" + bitmap.getHeight() : "")));
        settle(5);
        // Each frame arrives as event 0 with its index, and then one event 1 with index and total
        // 0 and no bitmap ends the run.
        assertEquals("[0 0/4 @0 64x36, 0 1/4 @1000 64x36, 0 2/4 @2000 64x36, 0 3/4 @3000 64x36, 1 0/0 @0]", events.toString());
    }

    @Test
    public void yOnlyThumbnailTimesSnapForwardToSeekPoints() throws Exception {
        nexClip clip = nexClip.getSupportedClip(nexEngineTest.media(context, "c.mp4", 640, 360, 3000));
        // This 3000 ms clip has a seek point every 1000 ms.
        assertArrayEquals(new int[] {0, 1000, 2000, 3000}, clip.getSeekPointsSync());
        // Each Y plane is 8 by 4, so 32 bytes, and the call itself returns 0 at once.
        int ret = clip.getVideoClipIDR2YOnlyThumbnails(8, 4, 0, 0, 3,
                (event, y, index, total, time) -> events.add(event + " " + index + " @" + time + (y != null ? " " + y.length : "")));
        settle(4);
        assertEquals(0, ret);
        // an end of 0 is the clip's end; the first three sync frames keep their seek points, each used once
        assertEquals("[0 0 @0 32, 0 1 @1000 32, 0 2 @2000 32, 1 0 @0]", events.toString());
    }

    @Test
    public void cancelledThumbnailsReportUserCancel() throws Exception {
        nexClip clip = nexClip.getSupportedClip(nexEngineTest.media(context, "d.mp4", 640, 360, 3000));
        // The second request waits behind the first.
        clip.getVideoClipDetailThumbnails(64, 36, 0, 3000, 4, 0, (event, bitmap, index, total, time) -> events.add("first " + event));
        clip.getVideoClipDetailThumbnails(64, 36, 0, 3000, 4, 0, (event, bitmap, index, total, time) -> events.add("queued " + event));
        // Cancelling reports true when there was work to cancel, and both requests then report -3,
        // the queued one first.
        assertTrue(nexClip.cancelThumbnails());
        settle(2);
        assertEquals("[queued -3, first -3]", events.toString());
        // Nothing is pending any more, so a second cancel gives false.
        assertFalse(nexClip.cancelThumbnails());
    }
}
