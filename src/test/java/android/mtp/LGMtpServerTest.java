/*
 * Tests LGMtpServer and MtpStorageEx with a database subclass that records the server it is given
 * and counts down a latch when finalized. The first test builds the server, adds one internal
 * storage and starts it. It then waits for the database to be finalized, which happens on another
 * thread. The second test checks that an SD card volume gets a storage id different from the
 * internal one.
 */
package android.mtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.UserHandle;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGMtpServerTest {
    /** The MTP host service's database, handed to the server. */
    static class HostDatabase extends LGMtpDatabase {
        /**
         * Released once by callFinalize; the test waits on it because finalization happens away
         * from the test thread.
         */
        final CountDownLatch finalized = new CountDownLatch(1);
        LGMtpServer server;

        @Override
        public void setServer(LGMtpServer server) {
            // Calls super first so the base database keeps its own link to the server before the
            // test records it.
            super.setServer(server);
            this.server = server;
        }

        @Override
        public void callFinalize() {
            // The base finalization runs before the countdown, so a released latch means that work
            // has already happened.
            super.callFinalize();
            finalized.countDown();
        }
    }

    @Test
    public void serverSessionRunsOnItsThreadAndFinalizesTheDatabase() throws Exception {
        HostDatabase db = new HostDatabase();
        // Only the constructor runs before the check, so the server must hand itself to the
        // database through setServer while it is being built.
        LGMtpServer server = new LGMtpServer(db, false);
        assertSame(server, db.server);
        // A mounted internal volume at /sdcard, backed by /data/media/0 and owned by the system
        // user.
        StorageVolume volume = new StorageVolume("primary", new File("/sdcard"), new File("/data/media/0"), "Internal storage",
                true, false, true, false, true, 0, UserHandle.SYSTEM, null, null, "mounted");
        MtpStorageEx storage = new MtpStorageEx(volume, RuntimeEnvironment.getApplication());
        server.addStorage(storage);
        // The volume named primary gets STORAGE_ID_PRIMARY, and the storage path is the volume's
        // /sdcard path rather than the backing /data/media/0.
        assertEquals(StorageVolume.STORAGE_ID_PRIMARY, storage.getStorageId());
        assertEquals("/sdcard", storage.getPath());
        server.start();

        // Times out, and so fails, if callFinalize is not reached within 5 seconds of start.
        assertTrue(db.finalized.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aCardBesideTheInternalStorageGetsAnIdOfItsOwn() {
        StorageVolume internal = new StorageVolume("primary", new File("/sdcard"), new File("/data/media/0"), "Internal storage",
                true, false, true, false, true, 0, UserHandle.SYSTEM, null, null, "mounted");
        // A removable card volume with UUID 1234-ABCD, mounted beside the internal one.
        StorageVolume card = new StorageVolume("public:8,1", new File("/storage/1234-ABCD"), new File("/mnt/media_rw/1234-ABCD"),
                "SD card", false, true, true, false, false, 0, UserHandle.SYSTEM, null, "1234-ABCD", "mounted");
        int internalId = new MtpStorageEx(internal, RuntimeEnvironment.getApplication()).getStorageId();
        assertNotEquals(internalId, new MtpStorageEx(card, RuntimeEnvironment.getApplication()).getStorageId());
    }
}
