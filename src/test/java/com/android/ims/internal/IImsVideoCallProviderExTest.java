/*
 * Drives the IImsVideoCallProviderEx and IImsVideoCallCallbackEx AIDL interfaces through their
 * Proxy classes, so every argument is written to a Parcel and unmarshalled again by the Stub. Each
 * Stub subclass appends a line to seen for the calls the test checks. The provider keeps the
 * callback it is handed in received, and the test then calls back through it. A second test turns
 * on a system feature and checks that LGImsProfile reports the stack as supported after init.
 */
package com.android.ims.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.ims.LGImsCallMediaDebugInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IImsVideoCallProviderExTest {
    /**
     * Both stubs write here, so its order is the order in which calls reached them;
     * Binder.transact on an in-process Binder runs onTransact on the calling thread, which keeps
     * that order fixed.
     */
    private final List<String> seen = new ArrayList<String>();
    /**
     * Set by the provider stub from the unmarshalled callback; it is a Proxy, because the wrapped
     * binder offers no local interface.
     */
    private IImsVideoCallCallbackEx received;

    /**
     * Methods the test does not check are left empty; the Stub only needs each interface method to
     * exist.
     */
    private class Provider extends IImsVideoCallProviderEx.Stub {
        public void setCallbackEx(IImsVideoCallCallbackEx callback) { received = callback; }
        public void captureVideo(String location, int pixels) { seen.add("capture " + location + "," + pixels); }
        public void setMultitaskingState(int multiDisplay) {}
        public void startBackground() { seen.add("background"); }
        public void stopBackground() {}
        public void setCameraBrightness(int brightness) {}
        public void setCameraOnOff(int state) {}
        public void swapDisplay() {}
        public void updateDisplay(int delayMsecs) {}
        public void setDisplaySize(int id, int size) { seen.add("size " + id + "," + size); }
        public void setDisplayOrientation(int id, int orientation) {}
    }

    private class Callback extends IImsVideoCallCallbackEx.Stub {
        public void changeMediaDebugInfo(LGImsCallMediaDebugInfo info) { seen.add("debug " + info.getValues().getInt("fps")); }
        public void changePeerDisplayOrientation(int orientation) {}
        public void handleCallSessionEventEx(int event) {}
        public void handleCallSessionResultEvent(int event, int result) { seen.add("result " + event + "," + result); }
    }

    /** A binder of another process: only transact reaches the Stub, so asInterface gives the Proxy. */
    private static Binder remote(final Binder stub) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwarding through transact, instead of handing out the stub, hides the stub's
                // local interface, so asInterface cannot skip the Parcel.
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void oneWayCallsArriveUnmarshalledAtTheStubs() throws Exception {
        // The wrapper binder has no attached interface, so asInterface returns the Proxy and every
        // call below is marshalled.
        IImsVideoCallProviderEx proxy = IImsVideoCallProviderEx.Stub.asInterface(remote(new Provider()));
        proxy.setDisplaySize(3, 4);
        proxy.captureVideo("/tmp/c.jpg", 640);
        proxy.startBackground();
        // The callback is wrapped the same way, so it crosses the provider's Parcel as a plain
        // binder and arrives in received as a Proxy.
        proxy.setCallbackEx(IImsVideoCallCallbackEx.Stub.asInterface(remote(new Callback())));

        received.handleCallSessionResultEvent(111, 0);
        android.os.Bundle stats = new android.os.Bundle();
        stats.putInt("fps", 15);
        // The Bundle inside LGImsCallMediaDebugInfo must survive the Parcel; the callback reads
        // fps back as 15.
        received.changeMediaDebugInfo(new LGImsCallMediaDebugInfo(stats));

        // Provider calls come first in the order they were made, then the two callback calls in
        // theirs.
        assertEquals(List.of("size 3,4", "capture /tmp/c.jpg,640", "background", "result 111,0", "debug 15"), seen);
    }

    @Test
    public void imsProfileFollowsTheSystemFeature() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature("com.lge.server.ims", true);
        // init reads the feature set just above, so it must run after setSystemFeature.
        LGImsProfile.init(RuntimeEnvironment.getApplication());
        assertTrue(LGImsProfile.isInitialized());
        assertTrue(LGImsProfile.isLGImsStackSupported());
    }
}
