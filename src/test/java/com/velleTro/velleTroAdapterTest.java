/*
 * Robolectric tests of the velleTroAdapter singleton against a fake "nfcoperator" service. Each
 * test starts with a cleared instance, the NFC feature on and the fake registered. The tests then
 * check the states the adapter reports through the reader and card mode switches, what happens
 * without the reader-mode permission, and that a device without NFC is refused.
 */
package com.velleTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.ServiceManager;
import com.lge.host.FakeNfcOperatorService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class velleTroAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FakeNfcOperatorService service = new FakeNfcOperatorService();

    @Before
    public void setUp() {
        // The adapter is held in a static field, so it is cleared here; otherwise a test's
        // getpublicNfcAdapter call could return the previous test's instance.
        velleTroAdapter.instance = null;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The tests keep this same fake and read its state directly, so they can check what
        // actually reached the service, not only what the adapter reports.
        ServiceManager.addService("nfcoperator", service);
    }

    private void grantReaderPermission() {
        // Marks the reader-mode permission as requested and granted in the app's own package info,
        // which Robolectric's package manager then reports; it is called before the adapter is
        // obtained.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[] {"com.korea.nfc.permission.READER_MODE"};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
    }

    @Test
    public void enablesReaderModeAndReportsStateFromService() {
        grantReaderPermission();
        velleTroAdapter adapter = velleTroAdapter.getpublicNfcAdapter(app);

        assertEquals(velleTroAdapter.STATE_OFF, adapter.getState());
        assertTrue(adapter.enable());
        assertEquals(velleTroAdapter.STATE_ON, adapter.getState());
        // Turning reader mode off leaves card mode on, so the state becomes STATE_CARD_MODE_ON
        // rather than STATE_OFF.
        assertTrue(adapter.readerDisable());
        assertEquals(velleTroAdapter.STATE_CARD_MODE_ON, adapter.getState());
        assertTrue(adapter.readerEnable());
        assertEquals(velleTroAdapter.STATE_ON, adapter.getState());
        assertTrue(adapter.disable());
        // Checked on the fake itself, so the disable must have reached the service.
        assertEquals(velleTroAdapter.STATE_OFF, service.getState());
    }

    @Test
    public void withoutReaderPermissionNothingReachesService() {
        velleTroAdapter adapter = velleTroAdapter.getpublicNfcAdapter(app);

        // Without the granted permission, enable fails and getState gives STATE_UNKNOWN, while the
        // fake stays OFF.
        assertFalse(adapter.enable());
        assertEquals(velleTroAdapter.STATE_UNKNOWN, adapter.getState());
        assertEquals(velleTroAdapter.STATE_OFF, service.getState());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void deviceWithoutNfcIsRefused() {
        // Overrides the feature set in setUp, so the adapter lookup itself is expected to throw.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        velleTroAdapter.getpublicNfcAdapter(app);
    }
}
