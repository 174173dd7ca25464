/*
 * Checks the client-side VRAgentManager against a real VRAgentService reached over a binder, with
 * the shadow headset present or absent. connect builds the service, wraps its binder so it looks
 * remote, and maps the bind intent to it. It then creates the manager and idles the looper so the
 * connection callback runs. The headset is cleared before each test, and tearDown releases the
 * manager and destroys the service, so every test must call connect because tearDown uses the
 * controller it sets.
 */
package com.lge.vragent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;


import com.lge.host.ShadowVrHidSocket;
import com.lge.vragent.VRAgentService;
import com.lge.vragent.VRTestHomes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class VRAgentManagerTest {
    private ServiceController<VRAgentService> controller;

    /** What the client sees of a service in another process: a binder without a local interface. */
    private static IBinder remote(final IBinder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    private VRAgentManager connect(VRAgentManager.OnVRAgentConnectedCb cb) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both homes are installed; the app list checked later reports the VR home package.
        VRTestHomes.install(VRTestHomes.PHONE_HOME, VRTestHomes.VR_HOME);
        controller = Robolectric.buildService(VRAgentService.class).create();
        // The manager binds by this action and package, and the shadow answers exactly this intent
        // with the wrapped binder.
        Intent bind = new Intent("com.lge.vragent.VRAgentService.SERVICE_BIND").setPackage("com.lge.vragent");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.lge.vragent", VRAgentService.class.getName()),
                remote(controller.get().onBind(bind)));
        VRAgentManager manager = VRAgentManager.getInstance(app, cb);
        // Binding completes on the main looper, so idling it delivers the connection before the
        // manager is used.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Before
    public void detachHeadset() {
        // Null stands for no headset attached; a test that needs one sets it before connecting.
        ShadowVrHidSocket.headset = null;
    }

    @After
    public void tearDown() throws Exception {
        VRAgentManager.releaseInstance(RuntimeEnvironment.getApplication());
        controller.destroy();
    }

    @Test
    public void clientSetsAndReadsBackHeadsetSettingsThroughTheService() throws Exception {
        ShadowVrHidSocket.headset = new ShadowVrHidSocket.Headset();
        final boolean[] connected = new boolean[1];
        VRAgentManager manager = connect(new VRAgentManager.OnVRAgentConnectedCb() {
            @Override
            public void OnVRAgentConnected() {
                connected[0] = true;
            }

            @Override
            public void OnVRAgentDisconnected() {
            }
        });
        assertTrue(connected[0]);

        // Each setter returns true when the headset takes the value, and afterward both the getter
        // and the shadow headset reflect it.
        assertTrue(manager.setBrightness(7));
        assertEquals(7, manager.getBrightness());
        assertEquals(7, ShadowVrHidSocket.headset.brightness);
        assertTrue(manager.setDisplayMode(2));
        assertEquals(2, manager.getDisplayMode());
        assertEquals(2, ShadowVrHidSocket.headset.mode);
        assertTrue(manager.setNotificationMode(1));
        assertEquals(1, manager.getNotificationMode());
        // Model, software version and serial number are the values the shadow headset reports.
        assertEquals("R100", manager.getModelName());
        assertEquals("R10010a", manager.getSoftwareVersion());
        assertEquals("000000000001", manager.getSNInfo());
        // GoToDload sets the shadow headset's download flag.
        manager.GoToDload();
        assertTrue(ShadowVrHidSocket.headset.download);
        assertFalse(manager.getStatus());
        assertEquals("[com.lge.home.vr]", manager.getR1AppList().toString());

        final int[] status = {-1};
        // A listener registered through the manager receives the state carried by a VR_MODE
        // broadcast once the looper drains.
        assertTrue(manager.registerListener(new IVRAgentCallBack.Stub() {
            @Override
            public void onStatusBroadcast(int s) {
                status[0] = s;
            }
        }));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.lge.intent.action.VR_MODE").putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, status[0]);
    }

    @Test
    public void withoutHeadsetSettingIsKeptButReportedFailed() throws Exception {
        // No headset and no connection callback: the setter reports failure yet the value is still
        // read back, and the model name falls back to FAIL.
        VRAgentManager manager = connect(null);

        assertFalse(manager.setBrightness(3));
        assertEquals(3, manager.getBrightness());
        assertEquals("FAIL", manager.getModelName());
    }
}
