/*
 * Tests WifiManagerProxy against the Robolectric WifiManager: the VZW soft-AP call is refused, and
 * each Wi-Fi enable or disable request changes the state that WifiManager reports.
 */
package android.net.wifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiManagerProxyTest {
    @Test
    public void switchesWifiAndRefusesTheVzwApCallThatAndroid15Lacks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiManagerProxy proxy = new WifiManagerProxy(context);

        // The VZW soft-AP call gives false here, even though it is handed a real configuration.
        assertFalse(proxy.setVZWWifiApEnabled(new WifiConfiguration(), true));
        proxy.setWifiEnabled(false);
        // Each setWifiEnabled call is checked through WifiManager, so the state the proxy sets
        // must be visible there.
        assertFalse(wifi.isWifiEnabled());
        proxy.setWifiEnabled(true);
        assertTrue(wifi.isWifiEnabled());
    }
}
