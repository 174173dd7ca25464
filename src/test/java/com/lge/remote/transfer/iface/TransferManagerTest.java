/*
 * Drives TransferManager against a fake transfer service that Robolectric binds in place of the
 * AirDrive component. The test initialises the manager, adds a listener, lets the main looper
 * deliver the connection, then scans, transfers and terminates. Each callback appends a line to
 * events, so the final list shows both which callbacks ran and their order. A second test checks
 * that support depends on an installed and enabled AirDrive package with version code 20000000 or
 * higher.
 */
package com.lge.remote.transfer.iface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import com.lge.host.FakeTransferService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransferManagerTest {
    /**
     * Collects callback lines in arrival order. It is compared whole at the end, so an extra or
     * reordered callback fails the test.
     */
    private final List<String> events = new ArrayList<>();

    private final TransferManager.ITransferListener listener = new TransferManager.ITransferListener() {
        public void onInitialized(int resultCode, int version) {
            events.add("initialized " + resultCode + " " + version);
        }

        public void onAddDevice(int errorCode, List<TransferManager.DeviceInfo> device) {
            // Records only the first device of each add event, which is enough for the single fake
            // device.
            events.add("added " + device.get(0).getDeviceId());
        }

        public void onRemoveDevice(int errorCode, List<TransferManager.DeviceInfo> device) {
        }

        public void onUpdateDevice(int errorCode, List<TransferManager.DeviceInfo> device) {
        }

        public void onStart(String transferId, int result) {
            events.add("start " + transferId);
        }

        public void onUpdateTransferInfo(String transferId, TransferManager.TransferInfo info) {
        }

        public void onCompleted(String transferId, int errorCode) {
            events.add("completed " + transferId);
        }

        public void onTerminated() {
            events.add("terminated");
        }
    };

    @Test
    public void transferClientInitialisesScansTransfersAndIsToldOfTermination() {
        Application app = RuntimeEnvironment.getApplication();
        FakeTransferService service = new FakeTransferService(1024);
        service.devices.add(new RemoteDeviceInfo("Tab", "id1", "1", "Online"));
        // Any bindService call for this component connects to the fake in-process service.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.lge.remote.lgairdrive", "com.lge.remote.transfer.TransferService"), service);
        TransferManager manager = TransferManager.getInstance();

        assertTrue(manager.initiailize(app));
        assertTrue(manager.addListener(listener));
        // The bind and the initialisation callbacks run on the main looper, so they are delivered
        // only once it is idled. The initialised check comes after that.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.iniailized());
        assertTrue(manager.scan());
        assertEquals("id1", manager.getDevices().get(0).getDeviceId());
        // The fake reports start and completion within this call, which is why both appear in
        // events before terminate.
        assertTrue(manager.startTransfer("t1", "id1", Collections.singletonList(Uri.parse("file:///a.jpg"))));
        assertTrue(manager.terminate());

        assertEquals(List.of("initialized 0 1", "added id1", "start t1", "completed t1", "terminated"), events);
        // After terminate the manager reports that it is no longer initialised, and onTerminated
        // has already fired.
        assertFalse(manager.iniailized());
    }

    @Test
    public void supportNeedsAnEnabledAirDriveOfVersion20000000() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(TransferManager.isSupported(app));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.lge.remote.lgairdrive";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        // One below the threshold: the package is installed and enabled, yet support is still
        // refused.
        info.versionCode = 19999999;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        assertFalse(TransferManager.isSupported(app));

        info.versionCode = 20000000;
        // Reinstalling replaces the package info, and exactly 20000000 is accepted.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(TransferManager.isSupported(app));
    }
}
