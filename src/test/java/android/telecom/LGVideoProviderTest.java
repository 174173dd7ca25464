/*
 * Tests LGVideoProvider: its binder's onTransact as supplied by the aspect, its extended request
 * interface and its extended callbacks. The provider, the IMS callback and the woven binder all
 * append to one shared list. Each test then compares that whole list, in order. Requests and
 * events reach the test through the main looper, which the test idles at set points.
 */
package android.telecom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.Surface;

import com.android.ims.internal.IImsVideoCallCallbackEx;
import com.android.ims.LGImsCallMediaDebugInfo;
import com.android.internal.telecom.IVideoProvider;
import com.android.internal.telecom.IVideoProviderEx;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGVideoProviderTest {
    /**
     * Shared by the provider hooks, the callback and the woven binder, so one list shows the order
     * in which all of them ran.
     */
    private final List<String> seen = new ArrayList<String>();

    private class Provider extends LGVideoProvider {
        Provider() {
            // Built on the main looper, which the test drives by hand with shadowOf(...).idle().
            super(Looper.getMainLooper());
        }

        /**
         * Only brightness, display size and capture record a line; the other hooks are empty, so
         * they add nothing to the list.
         */
        @Override public void onSetCameraBrightness(int adj) { seen.add("brightness " + adj); }
        @Override public void onSetDisplaySize(int display, int size) { seen.add("size " + display + "," + size); }
        @Override public void onCaptureVideo(String path, int display) { seen.add("capture " + path + "," + display); }
        @Override public void onSetCamera(String cameraId) {}
        @Override public void onSetPreviewSurface(Surface surface) {}
        @Override public void onSetDisplaySurface(Surface surface) {}
        @Override public void onSetDeviceOrientation(int rotation) {}
        @Override public void onSetZoom(float value) {}
        @Override public void onSendSessionModifyRequest(VideoProfile fromProfile, VideoProfile toProfile) {}
        @Override public void onSendSessionModifyResponse(VideoProfile responseProfile) {}
        @Override public void onRequestCameraCapabilities() {}
        @Override public void onRequestConnectionDataUsage() {}
        @Override public void onSetPauseImage(Uri uri) {}
    }

    private class Callback extends IImsVideoCallCallbackEx.Stub {
        /**
         * Each callback method records its arguments, so the final list shows which events reached
         * the callback and in which order.
         */
        public void changeMediaDebugInfo(LGImsCallMediaDebugInfo info) { seen.add("debug"); }
        public void changePeerDisplayOrientation(int orientation) { seen.add("peer " + orientation); }
        public void handleCallSessionEventEx(int event) { seen.add("event " + event); }
        public void handleCallSessionResultEvent(int event, int result) { seen.add("result " + event + "," + result); }
    }

    /** VideoProviderBinder as the woven platform has it: its onTransact is the aspect's. */
    private class WovenBinder extends IVideoProvider.Stub {
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Hands this binder and the raw transaction to the aspect's inter-type onTransact,
            // exactly as the woven VideoProviderBinder would.
            return LGVideoProvider.MethodOverride.ajc$interMethod$android_telecom_LGVideoProvider$MethodOverride$android_telecom_Connection$VideoProvider$VideoProviderBinder$onTransact(
                    this, code, data, reply, flags);
        }

        /**
         * The only stub method that records, so the first test can see which method the dispatch
         * reached.
         */
        @Override public void setZoom(float value) { seen.add("zoom " + value); }
        @Override public void addVideoCallback(IBinder b) {}
        @Override public void removeVideoCallback(IBinder b) {}
        @Override public void setCamera(String id, String pkg, int sdk) {}
        @Override public void setPreviewSurface(Surface s) {}
        @Override public void setDisplaySurface(Surface s) {}
        @Override public void setDeviceOrientation(int r) {}
        @Override public void sendSessionModifyRequest(VideoProfile from, VideoProfile to) {}
        @Override public void sendSessionModifyResponse(VideoProfile p) {}
        @Override public void requestCameraCapabilities() {}
        @Override public void requestCallDataUsage() {}
        @Override public void setPauseImage(Uri uri) {}
    }

    @Test
    public void standardTransactionOnWovenBinderReachesStubDispatch() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(IVideoProvider.Stub.DESCRIPTOR);
        data.writeFloat(2f);
        // With the interface token written first and a null reply, offset 6 must still reach the
        // Stub's own dispatch; the float 2f shows up as zoom 2.0.
        new WovenBinder().transact(IBinder.FIRST_CALL_TRANSACTION + 6, data, null, 0); // setZoom
        assertEquals(List.of("zoom 2.0"), seen);
    }

    @Test
    public void extendedRequestsReachHooksAndEventsReachCallbacks() throws Exception {
        Provider provider = new Provider();
        // Requests made through this extended interface end up in the Provider's on* hooks.
        IVideoProviderEx ex = provider.getInterfaceEx();
        ex.setCameraBrightness(7);
        ex.setDisplaySize(1, 0);
        // DISPLAY_FAR is recorded as display 1 in the capture line.
        ex.captureVideo("/sdcard/v.jpg", LGVideoProvider.DISPLAY_FAR);
        Callback callback = new Callback();
        ex.addVideoCallbackEx(callback.asBinder());
        // Idles the main looper, so any work posted by the requests and by the callback
        // registration has run before events are sent.
        shadowOf(Looper.getMainLooper()).idle();

        provider.handleCallSessionEventEx(104);
        // ORIENTATION_90 reaches the callback as peer 1.
        provider.changePeerDisplayOrientation(LGVideoProvider.ORIENTATION_90);
        ex.removeVideoCallbackEx(callback.asBinder());
        shadowOf(Looper.getMainLooper()).idle();
        // Sent after the callback was removed and the looper idled, so no result line may appear
        // in the list.
        provider.handleCallSessionResultEvent(111, 0);

        // The three requests come first, then the two events raised while the callback was
        // registered, in the order they were sent.
        assertEquals(List.of("brightness 7", "size 1,0", "capture /sdcard/v.jpg,1", "event 104", "peer 1"), seen);
    }
}
