/*
 * Robolectric tests drive an LGVideoEditorEngine through preview playback, export, view-ratio
 * selection and the UHD codec check, and they check the listener events it reports. Each test gets
 * a fresh engine from engine(), whose listener appends every callback to the shared events list as
 * a string. Assertions then compare that list's text or search it. Clips come from video(), which
 * registers a 3000 ms media file with a zero rotation in the retriever shadow. Work the engine
 * posts runs only when the main looper is idled, so tests idle it before reading events or output
 * files.
 */
package com.lge.lgvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import com.lanlaza.nexeditorsdk.nexApplicationConfig;
import com.lanlaza.nexeditorsdk.nexEngineTest;
import com.lge.lgvideoeditorinterface.LGVideoEditorEngineListenerInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class LGVideoEditorEngineTest {
    private Context context;
    private LGVideoEditorEngine engine;
    private LGVideoEditorProject project;
    /**
     * Filled by the engine's listener in the order callbacks arrive, which is why the preview test
     * can assert the whole sequence as one string.
     */
    private final List<String> events = new ArrayList<String>();

    /** An engine as an app sets it up: its listener adds each event to the list, and an empty project. */
    public static LGVideoEditorEngine engine(Context context, List<String> events) {
        LGVideoEditorEngine engine = new LGVideoEditorEngine(context);
        // The expected strings asserted in this file take the form of a callback name followed by
        // its arguments, for example onStateChange 1 2 or onEncodingDone false 0.
        engine.setEventHandler(nexEngineTest.recorder(LGVideoEditorEngineListenerInterface.class, events));
        engine.setProject(new LGVideoEditorProject(context));
        return engine;
    }

    /** A video file of the size, 3 s long, not rotated. */
    static String video(Context context, String name, int w, int h) throws Exception {
        String path = nexEngineTest.media(context, name, w, h, 3000);
        // The shadow keys metadata by path, so the zero rotation is attached only to this one
        // file.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        return path;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        engine = engine(context, events);
        // The cast relies on engine() having set an LGVideoEditorProject; add() and the tests edit
        // this same object that the engine holds.
        project = (LGVideoEditorProject) engine.getProject();
    }

    @After
    public void tearDown() {
        // This also runs after previewPlaysPausesSeeksAndStopsUntilReleased, which has already
        // stopped and released the engine, so there stop and release are called a second time.
        engine.stop();
        engine.release();
    }

    private void add(String name, int w, int h) throws Exception {
        project.addClip(LGVideoEditorClip.getSupportedClip(video(context, name, w, h)));
        // Called after every add, so the engine is refreshed one clip at a time;
        // saveMixesUhdAtThirtyFramesAgain adds its clip without this and saves directly.
        engine.updateProject();
    }

    private String save(String name) throws Exception {
        File out = new File(context.getFilesDir(), name);
        // Exports at 1280x720 and 6,000,000 bit/s; the last argument, 1L << 32, is 4,294,967,296.
        engine.save(out.getAbsolutePath(), 1280, 720, 6000000, 1L << 32);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the whole output file as text, or null when no file was written, so tests can
        // check how the content starts or whether an export wrote nothing.
        return out.exists() ? new String(Files.readAllBytes(out.toPath())) : null;
    }

    @Test
    public void previewPlaysPausesSeeksAndStopsUntilReleased() throws Exception {
        assertTrue(LGVideoEditorEngine.isEngineAlive());
        assertEquals(0, engine.setView(new LGVideoEditorEngineView(context)));
        engine.setInitListener(() -> events.add("init"));
        add("a.mp4", 1280, 720);
        assertEquals(3000, engine.getDuration());
        engine.play();
        shadowOf(Looper.getMainLooper()).idle();
        engine.seek(2000);
        shadowOf(Looper.getMainLooper()).idle();
        engine.pause();
        shadowOf(Looper.getMainLooper()).idle();
        engine.resume();
        shadowOf(Looper.getMainLooper()).idle();
        engine.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // The seek to 2000 is bracketed by onSeekStateChanged true and false before onSetTimeDone
        // 2000. Pause moves state 2 to 1, resume moves 1 to 2 and reports time 0, and stop moves 2
        // to 1 before onPlayEnd.
        assertEquals("[init, onPlayStart, onStateChange 1 2, onTimeChange 0, onSeekStateChanged true, onSeekStateChanged false,"
                + " onSetTimeDone 2000, onStateChange 2 1, onStateChange 1 2, onTimeChange 0, onStateChange 2 1, onPlayEnd]",
                events.toString());
        engine.release();
        // The engine counts as alive from construction in setUp until release.
        assertFalse(LGVideoEditorEngine.isEngineAlive());
    }

    @Test
    public void saveCopiesClipsOfOneSizeWithoutEncoding() throws Exception {
        add("a.mp4", 1280, 720);
        add("b.mp4", 1280, 720);
        String out = save("direct.mp4");
        // Passing out as the message shows the file's content if the check fails; a direct copy's
        // content starts with direct instead of a size and rate line.
        assertTrue(out, out.startsWith("direct"));
        assertTrue(events.contains("onEncodingDone false 0"));
        assertFalse(engine.isExporting());
    }

    @Test
    public void saveEncodesClipsOfOtherSizesAndRefusesPastHalfUhd() throws Exception {
        add("a.mp4", 1280, 720);
        add("b.mp4", 1920, 1080);
        // Mixing 1280x720 with 1920x1080 makes the output start with the requested size and rate,
        // 1280x720 6000000bps.
        assertTrue(save("encoded.mp4").startsWith("1280x720 6000000bps"));
        assertTrue(events.contains("onEncodingDone false 0"));
        add("c.mp4", 3840, 2160);
        // Once a 3840x2160 clip is added, save writes no file, the last event is onEncodingDone
        // true 1001 and isExporting is false again.
        assertEquals(null, save("capped.mp4"));
        assertEquals("onEncodingDone true 1001", events.get(events.size() - 1));
        assertFalse(engine.isExporting());
    }

    @Test
    public void saveStoppedBeforeTheDirectCheckAnswersWritesNothing() throws Exception {
        add("a.mp4", 1280, 720);
        File out = new File(context.getFilesDir(), "stopped.mp4");
        engine.save(out.getAbsolutePath(), 1280, 720, 6000000, 1L << 32);
        // stopAsync is called before the looper runs anything save posted, so no output file
        // appears.
        engine.stopAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(out.exists());
        assertFalse(engine.isExporting());
    }

    @Test
    public void saveMixesUhdAtThirtyFramesAgain() throws Exception {
        String path = video(context, "uhd.mp4", 3840, 2160);
        // The 30 frame capture rate set on this UHD clip leads to output containing flags 1.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, "30");
        project.addClip(LGVideoEditorClip.getSupportedClip(path));
        assertTrue(save("mixed.mp4").contains("flags 1"));
        assertTrue(events.contains("onEncodingDone false 0"));
    }

    @Test
    public void ratioFollowsTheFirstClipsShape() throws Exception {
        // computeRatioMode is static, yet its result is read from this engine and from the SDK
        // config: a 1080x1920 clip gives 9:16 and aspect mode 3.
        LGVideoEditorEngine.computeRatioMode(video(context, "portrait.mp4", 1080, 1920));
        assertEquals(LGVideoEditorEngine.LGVE_VIEW_9_16, engine.getRatioMode());
        assertEquals(3, nexApplicationConfig.getAspectMode());

        File photo = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 64x48 photo is added first and the portrait video second, so changeViewRatio picks
        // 16:9 and aspect mode 1 from the first clip's landscape shape while keeping both clips.
        project.addClip(LGVideoEditorClip.getSupportedClip(photo.getAbsolutePath()));
        add("portrait2.mp4", 1080, 1920);
        engine.changeViewRatio(project, null, LGVideoEditorEngine.LGVE_ENTERMODE_NORMAL);
        assertEquals(LGVideoEditorEngine.LGVE_VIEW_16_9, engine.getRatioMode());
        assertEquals(1, nexApplicationConfig.getAspectMode());
        assertEquals(2, project.getTotalClipCount());
    }

    @Test
    public void uhdCheckAnswersFromTheDevicesCodecs() {
        // A one-element array lets the lambda store the answer; -1 would remain if checkUHD never
        // called back.
        int[] result = {-1};
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160);
        // Registers one AVC encoder and one AVC decoder, each claiming High profile, level 5.1 at
        // 3840x2160 with flexible YUV 420 colour; with both present checkUHD answers 1.
        for (boolean encoder : new boolean[] {true, false}) {
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc" + encoder).setIsEncoder(encoder)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(encoder)
                            .setMediaFormat(format)
                            .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level}).setColorFormats(new int[] {
                                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        }
        LGVideoEditorEngine.checkUHD(r -> result[0] = r);
        assertEquals(1, result[0]);
    }
}
