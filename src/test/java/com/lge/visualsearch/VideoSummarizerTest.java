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
import com.lge.lgvideoeditor.LGVideoEditorProject;
import com.lge.lgvideoeditorinterface.LGVideoEditorEngineListenerInterface;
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

    /** An engine with a project, its listener recording nothing the summary needs. */
    public static LGVideoEditorEngine engine(Context context) {
        LGVideoEditorEngine engine = new LGVideoEditorEngine(context);
        engine.setEventHandler((LGVideoEditorEngineListenerInterface) java.lang.reflect.Proxy.newProxyInstance(
                LGVideoEditorEngineListenerInterface.class.getClassLoader(),
                new Class<?>[] {LGVideoEditorEngineListenerInterface.class}, (proxy, method, args) -> null));
        engine.setProject(new LGVideoEditorProject(context));
        return engine;
    }

    /** A 40 s 1280x720 video whose frames at the given seconds have contrast; the others are black. */
    public static LGVideoEditorClip video(Context context, String name, int... contrastSeconds) throws Exception {
        String path = nexEngineTest.media(context, name, 1280, 720, 40000);
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 9; y++) {
                frame.setPixel(x, y, Color.WHITE);
            }
        }
        for (int s : contrastSeconds) {
            ShadowMediaMetadataRetriever.addFrame(path, s * 1000000L, frame);
        }
        return LGVideoEditorClip.getSupportedClip(path);
    }

    /** Runs the main looper until the listener is told the summary is done. */
    public static void settle(List<String> events) throws InterruptedException {
        for (int i = 0; i < 400 && !events.toString().contains("done"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private VideoSummarizer summarizer() {
        VideoSummarizer vs = new VideoSummarizer(context, engine);
        vs.setListener(new LGVSListenerInterface() {
            public void progressUpdate(int progress) {
                events.add("progress " + progress);
            }

            public void processDone(boolean error, int code) {
                events.add("done " + error + " " + code);
            }

            public void processCancel() {
                events.add("cancel");
            }
        });
        return vs;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        engine = engine(context);
    }

    @After
    public void tearDown() {
        engine.release();
    }

    @Test
    public void highlightKeepsTheFramesWithContrastAndSavesThem() throws Exception {
        LGVideoEditorClip clip = video(context, "a.mp4", 10, 11, 12, 30, 31, 32);
        File out = new File(context.getFilesDir(), "highlight.mp4");
        assertEquals(1, summarizer().processFast(clip, 16, 9, 5, out.getAbsolutePath(), 1280, 720, 6000000, 1L << 32));
        settle(events);
        assertEquals("done false 0", events.get(events.size() - 1));
        assertTrue(events.contains("progress 40"));
        assertEquals(2, engine.getProject().getTotalClipCount());
        assertEquals(10000, engine.getProject().getClip(0).getTrimStartTime());
        assertEquals(12999, engine.getProject().getClip(0).getTrimEndTime());
        assertEquals(30000, engine.getProject().getClip(1).getTrimStartTime());
        assertTrue(new String(Files.readAllBytes(out.toPath())).contains("a.mp4 30000-32999"));
    }
}
