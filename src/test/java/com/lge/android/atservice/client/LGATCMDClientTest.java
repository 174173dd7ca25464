/*
 * Binds LGATCMDClient to a fake AT command service, which Robolectric returns for the service's
 * component name. The factory version reads as an empty string before binding and after unbinding,
 * and as the fake's value while bound.
 */
package com.lge.android.atservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import com.lge.host.FakeATCMDService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LGATCMDClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void factoryVersionComesFromTheAtCommandService() {
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.lge.android.atservice", "com.lge.android.atservice.LGATCMDService"),
                new FakeATCMDService("V10a0"));
        LGATCMDClient client = new LGATCMDClient(app);
        assertEquals("", client.getFactoryVersion());

        client.bindService();
        // The connection callback only arrives once the main looper runs, so the version is read
        // after idling it.
        ShadowLooper.idleMainLooper();

        assertEquals("V10a0", client.getFactoryVersion());
        // With this fake service, request with an empty payload returns null.
        assertNull(client.request(1, new byte[0]));
        client.unbindService();
        assertEquals("", client.getFactoryVersion());
    }
}
