/*
 * Tests LGVideoEditorClip: opening a supported media file, editing its trim, speed and effect, and
 * extracting detail thumbnails through a callback. It also covers the result code for a file that
 * cannot be read, and how a text overlay is drawn. Each test gets its engine from
 * LGVideoEditorEngineTest.engine, which shares the events list, and tearDown releases it.
 */
package com.lge.lgvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;
import com.lanlaza.nexeditorsdk.nexEngineTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LGVideoEditorClipTest {
    private Context context;
    private LGVideoEditorEngine engine;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        engine = LGVideoEditorEngineTest.engine(context, events);
    }

    @After
    public void tearDown() {
        // The engine is released after every test, so each test starts with one created in setUp.
        engine.release();
    }

    @Test
    public void clipIsOpenedEditedAndGivesDetailThumbnails() throws Exception {
        LGVideoEditorClip clip = LGVideoEditorClip.getSupportedClip(nexEngineTest.media(context, "a.mp4", 640, 360, 4000));
        assertEquals(LGVideoEditorClip.LG_CLIP_TYPE_VIDEO, clip.getClipType());
        assertEquals(640, clip.getWidth());
        assertEquals(4000, clip.getTotalTime());
        clip.setTrim(500, 3500);
        clip.setSpeed(200);
        clip.setEffect("com.lge.effect.warm");
        assertEquals(200, clip.getSpeed());
        // A duplicate keeps the trim start of the clip it was copied from.
        assertEquals(500, ((LGVideoEditorClip) clip.duplicateClip()).getTrimStartTime());
        assertEquals("com.lge.effect.warm", clip.getEffect());

        // Four thumbnails between 0 and 3000 ms are taken at (3000 - 0) / (4 - 1) = 1000 ms apart,
        // giving times 0, 1000, 2000 and 3000.
        clip.getVideoClipDetailThumbnails(64, 36, 0, 3000, 4, false, (event, bitmap, index, total, time) ->
                events.add(event + " " + index + "@" + time + " " + LGVideoEditorClip.isThumbnailExtracting()));
        // Each pass idles the main looper so that posted callbacks run. The loop stops once five
        // events have arrived, or after about 400 × 25 ms = 10 seconds.
        for (int i = 0; i < 400 && events.size() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Each of the four thumbnails arrives as event 0 while extraction is still flagged as
        // running. A final event 1 follows, after the flag has been cleared.
        assertEquals("[0 0@0 true, 0 1@1000 true, 0 2@2000 true, 0 3@3000 true, 1 0@0 false]", events.toString());
    }

    @Test
    public void unsupportedFileGivesNoClipAndItsReason() {
        String path = context.getFilesDir() + "/missing.mp4";
        assertNull(LGVideoEditorClip.getSupportedClip(path));
        // A missing file gives no clip, and getSupportedResult reports why, with the file-reader
        // creation error code.
        assertEquals(NexEditor.ErrorCode.FILEREADER_CREATE_FAIL.getValue(), new LGVideoEditorClip().getSupportedResult(path));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textOverlayIsDrawnWhiteOnAClearPaddedBitmap() {
        // Red is passed as the color, yet the test expects white pixels in the drawn text.
        LGVideoEditorTextOverlay overlay = new LGVideoEditorTextOverlay(context, "Hello", 40, Color.RED, 1280, 720, 1f, 0);
        assertEquals(2, overlay.getBitmapID());
        Bitmap bitmap = overlay.makeBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // The corner pixel is fully transparent, so the text is drawn on a clear background with
        // padding around it.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        boolean white = false;
        // Every pixel is scanned, because the exact position of the glyphs is not fixed.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                white |= bitmap.getPixel(x, y) == Color.WHITE;
            }
        }
        assertTrue(white);
    }
}
