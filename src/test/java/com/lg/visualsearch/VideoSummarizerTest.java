/*
 * Drives VideoSummarizer's fast summary path against an engine from a test helper and checks the
 * listener events and the clips left in the engine's project. Each test builds a synthetic video
 * with helpers of another test class and calls summarize. It then waits with settle until the work
 * finishes and reads the recorded events and clip trim times. The listener is a recorder that
 * appends one string per callback to the shared events list, so assertions compare exact event
 * strings in call order.
 */
package com.lg.visualsearch;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.lanlaza.nexeditorsdk.nexEngineTest;
import com.lge.lgvideoeditor.LGVideoEditorClip;
import com.lge.lgvideoeditor.LGVideoEditorEngine;
import com.lge.lgvideoeditor.LGVideoEditorEngineTest;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoSummarizerTest {
    private Context context;
    private LGVideoEditorEngine engine;
    private VideoSummarizer summarizer;
    /**
     * Filled by the recorder set in setUp with one formatted string per listener callback, e.g.
     * "processDone false 0"; it is never cleared within a test, so later events follow earlier
     * ones.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        engine = LGVideoEditorEngineTest.engine(context, new ArrayList<String>());
        summarizer = new VideoSummarizer(context, engine);
        summarizer.setListener(nexEngineTest.recorder(LGVSListenerInterface.class, events));
    }

    @After
    public void tearDown() {
        // Releases the engine built for this test so its project does not carry into the next one.
        engine.release();
    }

    /**
     * Calls processFast with fixed numeric arguments and an output file in the app's files
     * directory; the returned int is only checked where the call is refused, as -1.
     */
    private int summarize(LGVideoEditorClip clip, int seconds) {
        return summarizer.processFast(clip, 16, 9, seconds, new File(context.getFilesDir(), "out.mp4").getAbsolutePath(),
                1280, 720, 6000000, 1L << 32);
    }

    /**
     * Returns the trim start of the project's clip at index clip when end is false, and its trim
     * end when end is true; the cast expects every project clip to be the editor clip type.
     */
    private int trim(int clip, boolean end) {
        LGVideoEditorClip c = (LGVideoEditorClip) engine.getProject().getClip(clip);
        return end ? c.getTrimEndTime() : c.getTrimStartTime();
    }

    @Test
    public void highlightKeepsTheFramesWithContrast() throws Exception {
        summarize(com.lge.visualsearch.VideoSummarizerTest.video(context, "a.mp4", 40000, 5, 6, 20, 21, 22, 23), 5);
        com.lge.visualsearch.VideoSummarizerTest.settle(events);
        // Only the final event is checked here; the done event must come last, with false and 0.
        assertEquals("processDone false 0", events.get(events.size() - 1));
        assertEquals(2, engine.getProject().getTotalClipCount());
        assertEquals(5000, trim(0, false));
        assertEquals(20000, trim(1, false));
        assertEquals(23999, trim(1, true));
    }

    @Test
    public void shortVideoIsCutUniformlyAndTooShortOneRefused() throws Exception {
        summarize(com.lge.visualsearch.VideoSummarizerTest.video(context, "b.mp4", 20000), 15);
        com.lge.visualsearch.VideoSummarizerTest.settle(events);
        assertEquals("[progressUpdate 100, processDone false 0]", events.toString());
        assertEquals(7, engine.getProject().getTotalClipCount());
        assertEquals(3100, trim(0, true));
        assertEquals(4000, trim(1, false));
        assertEquals(17000, trim(6, false));
        // The events list still holds the first run's two events, so the done event from this
        // refused call lands at index 2.
        assertEquals(-1, summarize(com.lge.visualsearch.VideoSummarizerTest.video(context, "c.mp4", 15000), 15));
        assertEquals("processDone true 2000", events.get(2));
    }

    @Test
    public void userCancelDuringAnalysisStopsTheThumbnails() throws Exception {
        summarize(com.lge.visualsearch.VideoSummarizerTest.video(context, "d.mp4", 40000), 5);
        // Processing is turned off right after processFast returns and before settle, so the
        // recorded events are the cancel callback followed by done.
        summarizer.setProcess(false);
        com.lge.visualsearch.VideoSummarizerTest.settle(events);
        assertEquals("[processCancel, processDone true 2001]", events.toString());
    }
}
