/*
 * Drives an agent subclass through backup and restore against a fake remote service, which is
 * bound through the shadowed application. Each run starts the agent, drains the main looper so
 * posted work runs, and waits on a latch that the agent's callback counts down. It then inspects
 * what the fake recorded: one stream for each backup file name and the progress values. The cases
 * are a normal zip, a list ending in a missing file, a cancel before zipping, and a restore,
 * including one that refuses an entry that climbs out of its target directory.
 */
package com.lge.bnr.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.lge.host.FakeRemoteBackupService;
import com.lge.host.RemoteBinder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LGBackupAgentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records what the agent sends: streams keyed by backup file name and the sequence of progress
     * values.
     */
    private final FakeRemoteBackupService remote = new FakeRemoteBackupService();
    /**
     * JUnit builds a new test instance for each test, so every test starts with an unused latch.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private Application app;
    private List<File> sources;
    private ArrayList<String> restored;
    /**
     * The agent callbacks set this when a zip or unzip step throws, and the test thread reads it
     * after the latch is released.
     */
    private LGBackupException failure;

    /** An agent as the backup app's agents are written: backup zips two files, restore unzips them. */
    private class Agent extends LGBackupAgent {
        Agent(Intent intent) {
            super(app, intent);
        }

        @Override
        public void onBackup(IBNRFrameworkAPI bnr) {
            // The base path is the temp root with a trailing slash, and the entry names a.txt and
            // b.txt expected later show that it is stripped from each path. The last progress
            // value asserted is 100, the second of these two numbers.
            try {
                writeZipRootPath("com.example", new ArrayList<>(sources), tmp.getRoot().getPath() + "/", 0, 100);
            } catch (LGBackupException e) {
                failure = e;
            }
            // The latch is counted down even after a failure, so the failure shows up as an
            // assertion and not as a ten-second wait.
            done.countDown();
        }

        @Override
        public void onBackupCancel(IBNRFrameworkAPI bnr) {
        }

        @Override
        public void onRestore(IBNRFrameworkAPI bnr, int versionCode, String versionName, String productInfo) {
            try {
                // Unzips into out under the temp root and returns the paths of the written files,
                // which the restore test reads back.
                restored = writeUnzip("com.example", tmp.getRoot().getPath() + "/out", 0, 100);
            } catch (LGBackupException e) {
                failure = e;
            }
            done.countDown();
        }

        @Override
        public void onRestoreOld(IBNRFrameworkAPI bnr, ArrayList<String> filePathList) {
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Binding to the remote service action in package com.lge.bnr connects to a binder that
        // wraps the fake, so the agent talks to it in-process.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.lge.bnr.service.REMOTE_SERVICE").setPackage("com.lge.bnr"),
                new ComponentName("com.lge.bnr", "com.lge.bnr.RemoteService"), new RemoteBinder(remote));
        File a = tmp.newFile("a.txt");
        File b = tmp.newFile("b.txt");
        Files.write(a.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        sources = Arrays.asList(a, b);
    }

    /**
     * Mode 1 is used for backup and 2 for restore in these tests; item offset and size are both
     * given as zero longs.
     */
    private static Intent intent(String backupFile, int mode) {
        return new Intent().putExtra("LBF_PATH_AND_NAME", backupFile).putExtra("BNR_MODE", mode)
                .putExtra("ITEM_OFFSET", 0L).putExtra("ITEM_SIZE", 0L);
    }

    /**
     * start must return after only scheduling work: the looper is idled afterwards, and the
     * callback may still be running when await begins.
     */
    private void run(Runnable start) throws InterruptedException {
        start.run();
        ShadowLooper.idleMainLooper();
        // await returns false after ten seconds, so a callback that never runs fails the test
        // instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void backupStreamsAZipOfTheFilesAndReportsProgress() throws Exception {
        run(new Agent(intent("backup.lbf", 1))::startBackup);

        // If the agent never opened a stream under this name, get returns null and this line
        // fails.
        byte[] zip = remote.streams.get("backup.lbf").toByteArray();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        assertEquals("a.txt", in.getNextEntry().getName());
        assertEquals("first", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("b.txt", in.getNextEntry().getName());
        assertEquals(Integer.valueOf(100), remote.progress.get(remote.progress.size() - 1));
    }

    @Test
    public void backupOfAListEndingInAMissingFileStillReportsTheEnd() throws Exception {
        // The second file does not exist, so the last item zipped is missing; the test only
        // requires that progress still ends at 100.
        sources = Arrays.asList(sources.get(0), new File(tmp.getRoot(), "gone.txt"));
        run(new Agent(intent("missing.lbf", 1))::startBackup);

        assertEquals(Integer.valueOf(100), remote.progress.get(remote.progress.size() - 1));
    }

    @Test
    public void cancelFromTheBackupAppStopsTheRunningZip() throws Exception {
        run(new Agent(intent("cancelled.lbf", 1)) {
            @Override
            public void onBackup(IBNRFrameworkAPI bnr) {
                try {
                    // A cancel through the service callback before writeZip starts must make it
                    // throw ETC_CANCEL_ALL, and no stream may be opened for the backup file.
                    remote.callback.BackupCancle();
                    writeZip("com.example", new ArrayList<>(sources), 0, 100);
                } catch (Exception e) {
                    // Any other exception leaves failure null, which assertNotNull below then
                    // reports.
                    failure = e instanceof LGBackupException ? (LGBackupException) e : null;
                }
                done.countDown();
            }
        }::startBackup);

        assertNotNull(failure);
        assertEquals(LGBackupErrorCode.ETC_CANCEL_ALL, failure.error);
        assertFalse(remote.streams.containsKey("cancelled.lbf"));
    }

    @Test
    public void restoreUnzipsTheBackupSliceAndRefusesEntriesOutsideTheTarget() throws Exception {
        File backup = tmp.newFile("restore.lbf");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            zip.putNextEntry(new ZipEntry("c.txt"));
            zip.write("third".getBytes(StandardCharsets.UTF_8));
        }
        // A plain zip file path with mode 2: its single entry c.txt must come back as one restored
        // file that holds its bytes.
        run(new Agent(intent(backup.getPath(), 2))::startRestore);
        assertEquals(1, restored.size());
        assertEquals("third", new String(Files.readAllBytes(new File(restored.get(0)).toPath()), StandardCharsets.UTF_8));

        File evil = tmp.newFile("evil.lbf");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(evil))) {
            // The name ../evil.txt would resolve to the temp root, outside out, so the restore
            // must throw and write nothing there.
            zip.putNextEntry(new ZipEntry("../evil.txt"));
            zip.write(1);
        }
        // A second latch is needed because done was already counted down by the first restore.
        CountDownLatch second = new CountDownLatch(1);
        failure = null;
        new Agent(intent(evil.getPath(), 2)) {
            @Override
            public void onRestore(IBNRFrameworkAPI bnr, int versionCode, String versionName, String productInfo) {
                try {
                    writeUnzip("com.example", tmp.getRoot().getPath() + "/out", 0, 100);
                } catch (LGBackupException e) {
                    failure = e;
                }
                second.countDown();
            }
        }.startRestore();
        ShadowLooper.idleMainLooper();
        assertTrue(second.await(10, TimeUnit.SECONDS));
        assertNotNull(failure);
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
