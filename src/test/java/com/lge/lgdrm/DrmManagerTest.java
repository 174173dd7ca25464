/*
 * Tests how DrmManager reads DRM content: detecting a protected file, opening a content session,
 * checking rights, streaming the decrypted bytes and using up a counted right. Each test builds
 * encrypted content with DrmFiles and installs its rights the way a download would. It also covers
 * the permission check, the Drm.LGDRM switch, and the checks DrmFwExt makes on ringtones and media
 * files. Drm.LGDRM is static, so tearDown sets it back to true.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Drm.ACCESS_LGDRM_PERM);
    }

    @After
    public void tearDown() {
        // The second test turns the DRM build switch off, and leaving it off would make later
        // tests see no DRM at all.
        Drm.LGDRM = true;
    }

    @Test
    public void contentIsReadAndCountedAgainstItsRights() throws Exception {
        File song = DrmFiles.content(tmp.getRoot(), "song.dcf", "audio/mpeg", "cid:song@ri", "la la la");
        DrmFiles.install(app, DrmFiles.rights("cid:song@ri", 2));

        assertEquals(Drm.CONTENT_TYPE_SD, DrmManager.isDRM(song.getPath()));
        DrmContentSession session = DrmManager.createContentSession(song.getPath(), app);
        DrmContent content = session.getSelectedContent(false);
        assertEquals(Drm.MEDIA_TYPE_AUDIO, content.getContentType());
        assertEquals("cid:song@ri", content.getContentInfo(Drm.CONTENT_INFO_CID));
        // A stream cannot be opened before judgeRight has been called on the session.
        assertThrows(IllegalStateException.class, session::openDrmStream);

        assertEquals(Drm.RIGHT_STATE_VALID, session.judgeRight(Drm.PERMISSION_PLAY, false));
        // The count from the rights object comes back as the string "2".
        assertEquals("2", session.getSelectedRight(false).getConstraint(Drm.CONSTRAINT_COUNT));
        DrmStream stream = session.openDrmStream();
        assertEquals("la la la", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        stream.close();
        assertEquals(0, session.consumeRight(session.getDrmTime(), 0));
        // Each consumeRight uses up one play, so after two calls the count of 2 is exhausted.
        assertEquals(0, session.consumeRight(session.getDrmTime(), 0));

        assertEquals(Drm.RIGHT_STATE_EXPIRED, session.judgeRight(Drm.PERMISSION_PLAY, false));
        // Once the right has expired, openDrmStream returns null instead of throwing.
        assertNull(session.openDrmStream());
        // The rights object grants only play, so display is invalid rather than expired.
        assertEquals(Drm.RIGHT_STATE_INVALID, session.judgeRight(Drm.PERMISSION_DISPLAY, false));
    }

    @Test
    public void callersNeedThePermissionAndTheDrmBuild() throws Exception {
        File song = DrmFiles.content(tmp.getRoot(), "song.dcf", "audio/mpeg", "cid:song@ri", "la");
        DrmFiles.install(app, DrmFiles.rights("cid:song@ri", -1));
        shadowOf(app).denyPermissions(Drm.ACCESS_LGDRM_PERM);
        DrmContentSession session = DrmManager.createContentSession(song.getPath(), app);
        // Judging the right still works without the permission. The SecurityException is thrown
        // only when the stream is opened.
        session.judgeRight(Drm.PERMISSION_PLAY, false);
        assertThrows(SecurityException.class, session::openDrmStream);

        Drm.LGDRM = false;
        // With the switch off, the file is not reported as DRM, no session is created and the
        // ringtone check returns 0.
        assertEquals(0, DrmManager.isDRM(song.getPath()));
        assertNull(DrmManager.createContentSession(song.getPath(), app));
        assertEquals(0, DrmFwExt.checkDRMRingtone(app, song.getPath(), true, false, false));
    }

    @Test
    public void ringtoneNeedsRightsWithoutACount() throws Exception {
        File plain = tmp.newFile("plain.dcf");
        // Three ID3 bytes with a .dcf name are not DRM content, which gives 0 below.
        Files.write(plain.toPath(), new byte[] {'I', 'D', '3'});
        File tone = DrmFiles.content(tmp.getRoot(), "tone.dcf", "audio/mpeg", "cid:tone@ri", "ring");
        File counted = DrmFiles.content(tmp.getRoot(), "counted.dcf", "audio/mpeg", "cid:counted@ri", "ring");
        DrmFiles.install(app, DrmFiles.rights("cid:tone@ri", -1));
        DrmFiles.install(app, DrmFiles.rights("cid:counted@ri", 5));

        assertEquals(tone.getPath(), DrmFwExt.getActualRingtoneUri(app, Uri.fromFile(tone)));
        // Rights with no count give 2 and counted rights give 1. A plain file gives 0.
        assertEquals(2, DrmFwExt.checkDRMRingtone(app, tone.getPath(), true, false, false));
        assertEquals(1, DrmFwExt.checkDRMRingtone(app, counted.getPath(), true, false, false));
        assertEquals(0, DrmFwExt.checkDRMRingtone(app, plain.getPath(), true, false, false));
        // The media-file check gives 2 for the same counted content that the ringtone check scores
        // as 1.
        assertEquals(2, DrmFwExt.checkDRMMediaFile(app, counted.getPath(), false));
    }
}
