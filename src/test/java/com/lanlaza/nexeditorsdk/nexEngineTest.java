/*
 * Exercises nexEngine with a nexProject built from fake media files. It covers clip facts,
 * ordering and trims, playback, seeking, export and its cancellation, and the direct export check.
 * It also covers the failures for an unsupported file and an empty project. media writes a
 * one-byte file and registers its metadata with ShadowMediaMetadataRetriever. recorder turns every
 * nexEngineListener call into a line of text in events, and each test asserts on those lines after
 * idling the main looper. Application config is created in setUp and released in tearDown around
 * each test.
 */
package com.lanlaza.nexeditorsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class nexEngineTest {
    private Context context;
    private final List<String> events = new ArrayList<String>();

    /** Makes a media file whose facts the engine reads: a video (w x h, ms long) or, with w 0, audio. */
    public static String media(Context context, String name, int w, int h, int ms) throws Exception {
        File f = new File(context.getFilesDir(), name);
        // The file must exist; its facts come from the metadata registered below, keyed by this
        // absolute path.
        Files.write(f.toPath(), new byte[] {0});
        String path = f.getAbsolutePath();
        // Null leaves the has-video key without a value, which makes the file audio only when w is
        // 0.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, w > 0 ? "yes" : null);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(w));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(h));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return path;
    }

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

    /** A listener of the interface that adds each call, its name and arguments, to the events. */
    public static <T> T recorder(Class<T> type, List<String> events) {
        // A dynamic proxy implements the listener interface without writing out each method.
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    StringBuilder sb = new StringBuilder(method.getName());
                    // Methods with no parameters get null args, so they are recorded as the bare
                    // name, such as onPlayStart.
                    for (Object a : args == null ? new Object[0] : args) {
                        sb.append(' ').append(a);
                    }
                    events.add(sb.toString());
                    return null;
                }));
    }

    private nexEngine engine() {
        nexEngine engine = new nexEngine(context);
        // Every engine made here reports into this test's events.
        engine.setEventHandler(recorder(nexEngineListener.class, events));
        return engine;
    }

    @Test
    public void projectOrdersClipsThatTheEnginePlaysAndExports() throws Exception {
        nexClip a = nexClip.getSupportedClip(media(context, "a.mp4", 1280, 720, 3000));
        nexClip b = nexClip.getSupportedClip(media(context, "b.mp4", 1280, 720, 2000));
        assertEquals(4, a.getClipType());
        assertEquals(1280, a.getWidth());
        nexProject project = new nexProject();
        project.add(a);
        project.add(b);
        // move(0, b) puts b first, so the order becomes b and then a.
        project.move(0, b);
        // Trimming b to 500–1500 leaves 1000 ms of it.
        b.getVideoClipEdit().setTrim(500, 1500);
        nexEngine engine = engine();
        engine.setProject(project);
        assertEquals(b, project.getClip(0, true));
        // a starts after b's 1000 ms, and the project lasts 1000 + 3000 = 4000 ms.
        assertEquals(1000, a.getProjectStartTime());
        assertEquals(4000, engine.getDuration());
        // 2500 ms falls inside a, the clip at position 1.
        assertEquals(1, project.getClipPosition(2500));

        engine.play();
        shadowOf(Looper.getMainLooper()).idle();
        // The whole event list serves as the failure message, to show what did arrive.
        assertTrue(events.toString(), events.contains("onPlayStart"));
        assertTrue(events.contains("onStateChange 1 2"));

        engine.seekIDROnly(2500, (result, seekTime, movedTime) -> events.add("seek " + result + " " + seekTime + " " + movedTime));
        shadowOf(Looper.getMainLooper()).idle();
        // 2500 is 1500 ms into a; the reported moved time 2000 is 1000 ms into a, earlier than the
        // time asked for.
        assertTrue(events.toString(), events.contains("seek 0 2500 2000"));

        File out = new File(context.getFilesDir(), "out.mp4");
        engine.export(out.getAbsolutePath(), 1280, 720, 6000000, Long.MAX_VALUE, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("onEncodingProgress 100"));
        assertTrue(events.contains("onEncodingDone false 0"));
        // The written file lists b with its trimmed range, which shows that the trim reached the
        // export.
        assertTrue(new String(Files.readAllBytes(out.toPath())).contains("b.mp4 500-1500"));
    }

    @Test
    public void directExportIsOfferedOnlyForVideosOfOneSize() throws Exception {
        nexProject project = new nexProject();
        project.add(nexClip.getSupportedClip(media(context, "a.mp4", 1280, 720, 3000)));
        nexEngine engine = engine();
        engine.setProject(project);
        // A single 1280x720 clip allows direct export; the answer 0 comes back at once and is also
        // reported to the listener.
        assertEquals(0, engine.checkDirectExport());
        project.add(nexClip.getSupportedClip(media(context, "c.mp4", 1920, 1080, 3000)));
        // updateProject is needed so the engine sees the clip added after setProject.
        engine.updateProject();
        engine.checkDirectExport();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onCheckDirectExport 0", events.get(0));
        // Mixing 1280x720 with 1920x1080 makes the second check report 64.
        assertEquals("onCheckDirectExport 64", events.get(1));
    }

    @Test
    public void exportStopAnswersUserCancelAndNoEncodingDone() throws Exception {
        nexProject project = new nexProject();
        project.add(nexClip.getSupportedClip(media(context, "a.mp4", 1280, 720, 3000)));
        nexEngine engine = engine();
        engine.setProject(project);
        File out = new File(context.getFilesDir(), "stopped.mp4");
        engine.export(out.getAbsolutePath(), 1280, 720, 6000000, Long.MAX_VALUE, 0);
        int[] stopped = {-1};
        // The stop is requested before the main looper runs, so the export is cut off before it
        // finishes.
        engine.exportSaveStop(code -> stopped[0] = code);
        shadowOf(Looper.getMainLooper()).idle();
        // The stop callback gets 86, no file is left behind and no onEncodingDone is reported.
        assertEquals(86, stopped[0]);
        assertFalse(out.exists());
        assertFalse(events.toString(), events.toString().contains("onEncodingDone"));
    }

    @Test
    public void unsupportedFileGivesNoClipAndEmptyProjectDoesNotPlay() throws Exception {
        File f = new File(context.getFilesDir(), "x.bin");
        // A path that was never written or registered gives null instead of a clip.
        assertNull(nexClip.getSupportedClip(f.getAbsolutePath()));
        nexEngine engine = engine();
        engine.setProject(new nexProject());
        engine.play();
        shadowOf(Looper.getMainLooper()).idle();
        // Playing an empty project fails first with onPlayFail 19 0, and the project stays set.
        assertEquals("onPlayFail 19 0", events.get(0));
        assertNotNull(engine.getProject());
    }
}
