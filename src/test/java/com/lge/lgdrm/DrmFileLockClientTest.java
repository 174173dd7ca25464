/*
 * Tests DrmFileLockClient, which turns a plain media file into a locked DRM copy and turns that
 * copy back into plain data. A session is opened with a source path and a target path, run with
 * fileLock or fileUnlock, and then closed or aborted. The listener set in setUp records each event
 * code, so the event list shows the order in which operations finished. Calls that use an unknown
 * or aborted handle return -1.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmFileLockClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Integer> events = new ArrayList<>();
    private final DrmFileLockClient client = new DrmFileLockClient();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Drm.ACCESS_LGDRM_PERM);
        // The listener adds every event to one list, so the tests can check the exact sequence of
        // completions and errors.
        client.setOnEventListener((c, event) -> events.add(event));
    }

    @Test
    public void fileIsLockedToACopyAndUnlockedBack() throws Exception {
        byte[] video = "ftyp-mp4-frames".getBytes();
        File src = tmp.newFile("clip.mp4");
        Files.write(src.toPath(), video);
        String locked = new File(tmp.getRoot(), "clip.dcf").getPath();
        String back = new File(tmp.getRoot(), "back.mp4").getPath();

        assertTrue(DrmFileLockClient.isFileLockAllowed(src.getPath(), "video/mp4", Drm.MEDIA_TYPE_VIDEO));
        long lock = client.openFileLockSession(src.getPath(), locked, "video/mp4", Drm.MEDIA_TYPE_VIDEO);
        // The lock writes the target file. Closing the session afterwards still returns 0.
        assertEquals(0, client.fileLock(lock));
        assertEquals(0, client.closeFileLockSession(lock));
        assertEquals(Drm.CONTENT_TYPE_SD, DrmManager.isDRM(locked));
        // The locked copy is recognised as DRM content and is not a plain copy of the source
        // bytes.
        assertFalse(Arrays.equals(video, Files.readAllBytes(new File(locked).toPath())));

        assertTrue(DrmFileLockClient.isFileUnlockAllowed(locked));
        long unlock = client.openFileUnlockSession(locked, back);
        assertEquals(0, client.fileUnlock(unlock));

        assertArrayEquals(video, Files.readAllBytes(new File(back).toPath()));
        // One completion event is sent for each operation: the lock first, then the unlock.
        assertEquals(Arrays.asList(DrmFileLockClient.LOCK_FILE_COMPLETE, DrmFileLockClient.UNLOCK_FILE_COMPLETE), events);
    }

    @Test
    public void abortedOrUnknownSessionsFail() throws Exception {
        File src = tmp.newFile("clip.mp4");
        long lock = client.openFileLockSession(src.getPath(), new File(tmp.getRoot(), "clip.dcf").getPath(), "video/mp4", Drm.MEDIA_TYPE_VIDEO);
        // No session has the handle lock + 1, so the call fails with -1.
        assertEquals(-1, client.fileLock(lock + 1));
        assertEquals(0, client.abortFileLockSession(lock));
        // Once a session is aborted, its handle no longer works.
        assertEquals(-1, client.fileLock(lock));
        assertEquals(Arrays.asList(DrmFileLockClient.LOCK_FILE_ERROR), events);
        // A plain file that was never locked cannot be unlocked.
        assertFalse(DrmFileLockClient.isFileUnlockAllowed(src.getPath()));
        // The game media type gets 0 instead of a session handle, even with an explicit I/O unit.
        assertEquals(0, client.openFileLockSession(src.getPath(), "x", "video/mp4", Drm.MEDIA_TYPE_GAME, DrmFileLockClient.FILE_IO_UNIT_1KB, 0));
    }
}
