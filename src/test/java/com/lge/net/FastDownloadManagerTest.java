/*
 * Robolectric tests of FastDownloadManager, a client of the service registered as fast_download.
 * from() returns null while no such service exists. Once FakeFastDownloadService is added, it
 * returns a manager whose calls reach the fake's fields. A binder whose every transaction throws
 * makes getWifiBandwidth return -1.0.
 */
package com.lge.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.RemoteException;
import android.os.ServiceManager;
import com.lge.host.FakeFastDownloadService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FastDownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void managerReachesTheFastDownloadService() {
        // Checked first, before any service named fast_download has been added.
        assertNull(FastDownloadManager.from(app));

        FakeFastDownloadService service = new FakeFastDownloadService();
        service.wifiBandwidth = 12.5;
        ServiceManager.addService("fast_download", service);
        FastDownloadManager manager = FastDownloadManager.from(app);

        assertEquals(12.5, manager.getWifiBandwidth(), 0);
        assertTrue(manager.startFDS(42));
        assertEquals(1, manager.getFDSEnabled(1000, "http://example.com/a"));
        manager.addFailedUrlHistory("http://example.com/b");
        assertEquals("http://example.com/b", service.failedUrls.get(0));
    }

    @Test
    public void remoteFailureReadsAsNoBandwidth() {
        // Built directly on a stub proxy, so no service registration is involved.
        FastDownloadManager manager = new FastDownloadManager(app, IFastDownloadManager.Stub.asInterface(new FailingBinder()));

        assertEquals(-1.0, manager.getWifiBandwidth(), 0);
    }

    /** A remote side that is gone: every transaction fails. */
    private static class FailingBinder extends android.os.Binder {
        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws RemoteException {
            // Every call fails with RemoteException, which the manager reports as a bandwidth of
            // -1.0.
            throw new RemoteException("gone");
        }

        @Override
        public android.os.IInterface queryLocalInterface(String descriptor) {
            // Returning null makes asInterface wrap this binder in a proxy that goes through
            // onTransact instead of using a local object.
            return null;
        }
    }
}
