/*
 * Tests `VideoSummarizer.processFast` on generated videos. The shadow media retriever serves a
 * high-contrast frame at chosen seconds, and all other frames are black. A recording listener
 * collects progress and completion, and `settle` pumps the main looper until completion. The tests
 * then check the clips placed into the engine's project and the written output file.
 */
package com.lge.visualsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import com.lanlaza.nexeditorsdk.nexEngineTest;
import com.lge.lgvideoeditor.LGVideoEditorClip;
import com.lge.lgvideoeditor.LGVideoEditorEngine;
import com.lge.lgvideoeditor.LGVideoEditorEngineTest;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoSummarizerTest {
    private Context context;
    private LGVideoEditorEngine engine;
    private final List<String> events = new ArrayList<String>();

    /** A video of the length whose sync frames at the given seconds have contrast; the others are black. */
    public static LGVideoEditorClip video(Context context, String name, int ms, int... contrastSeconds) throws Exception {
        // Creates a media file of the given size and length in milliseconds and returns its path.
        String path = nexEngineTest.media(context, name, 1280, 720, ms);
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        // The left 8 of 16 columns are white and the rest stays black, giving a half-and-half
        // contrast.
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 9; y++) {
                frame.setPixel(x, y, Color.WHITE);
            }
        }
        for (int s : contrastSeconds) {
            // Frame times are in microseconds, so second 10 is registered at 10000000.
            ShadowMediaMetadataRetriever.addFrame(path, s * 1000000L, frame);
        }
        return LGVideoEditorClip.getSupportedClip(path);
    }

    /** Runs the main looper until the listener is told the summary is done. */
    public static void settle(List<String> events) throws InterruptedException {
        // At most 400 rounds of about 25 ms each, roughly 10 s. The check matches "processDone"
        // anywhere in the recorded events.
        for (int i = 0; i < 400 && !events.toString().contains("processDone"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs anything posted with or after the completion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test gets a fresh engine, released in `tearDown`.
        engine = LGVideoEditorEngineTest.engine(context, new ArrayList<String>());
    }

    @After
    public void tearDown() {
        engine.release();
    }

    private int summarize(LGVideoEditorClip clip, String out) {
        VideoSummarizer vs = new VideoSummarizer(context, engine);
        vs.setListener(nexEngineTest.recorder(LGVSListenerInterface.class, events));
        return vs.processFast(clip, 16, 9, 5, new File(context.getFilesDir(), out).getAbsolutePath(), 1280, 720, 6000000, 1L << 32);
    }

    @Test
    public void highlightKeepsTheFramesWithContrastAndSavesThem() throws Exception {
        // A 40 s video with contrast at 10–12 s and 30–32 s. The return value 1 is checked before
        // the asynchronous work finishes.
        assertEquals(1, summarize(video(context, "a.mp4", 40000, 10, 11, 12, 30, 31, 32), "a-out.mp4"));
        settle(events);
        assertEquals("processDone false 0", events.get(events.size() - 1));
        assertTrue(events.contains("progressUpdate 40"));
        assertEquals(2, engine.getProject().getTotalClipCount());
        assertEquals(10000, engine.getProject().getClip(0).getTrimStartTime());
        // Three contrast seconds starting at 10 s become a clip trimmed from 10000 to 12999 ms.
        assertEquals(12999, engine.getProject().getClip(0).getTrimEndTime());
        assertEquals(30000, engine.getProject().getClip(1).getTrimStartTime());
        File out = new File(context.getFilesDir(), "a-out.mp4");
        // The output file names the source and the trimmed range of each clip.
        assertTrue(new String(Files.readAllBytes(out.toPath())).contains("a.mp4 30000-32999"));
    }

    @Test
    public void thumbnailsCancelledInTheEngineFallBackToUniformCuts() throws Exception {
        // A video with no contrast frames at all.
        summarize(video(context, "b.mp4", 40000), "b-out.mp4");
        // Cancelling the thumbnails after `processFast` makes the summarizer fall back to uniform
        // cuts.
        assertTrue(LGVideoEditorClip.cancelThumbnails());
        settle(events);
        // Without thumbnails, only the final progress and the completion are reported.
        assertEquals("[progressUpdate 100, processDone false 0]", events.toString());
        assertEquals(0, engine.getProject().getClip(0).getTrimStartTime());
        assertEquals(3100, engine.getProject().getClip(0).getTrimEndTime());
        assertEquals(21000, engine.getProject().getClip(1).getTrimStartTime());
    }
}
