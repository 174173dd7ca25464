/*
 * Tests ConnectivityManagerEx against fake connectivity and telephony services. The connectivity
 * fake is reached through a binder interface, and the phone fake is registered in ServiceManager.
 * Each answer checked here comes from one of those fakes.
 */
package android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.ServiceManager;
import android.telephony.SubscriptionManager;
import com.lge.host.FakeConnectivityEx;
import com.lge.host.FakeTelephony;
import com.lge.host.RemoteBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityManagerExTest {
    @Test
    public void answersLteRssiMobileDataAndRoamingFromThePhone() throws Exception {
        FakeConnectivityEx connectivity = new FakeConnectivityEx();
        // The fake reports an LTE RSSI of -95, and getLteRssi must return that value unchanged.
        connectivity.onLteRssi(-95);
        FakeTelephony phone = new FakeTelephony();
        // Registers the phone fake under phone and enables data for the default data subscription,
        // which is what getMobileDataEnabled then reports.
        ServiceManager.addService("phone", phone.binder);
        phone.service.setDataEnabledForReason(SubscriptionManager.getDefaultDataSubscriptionId(), 0, true, "test");

        ConnectivityManagerEx cm = new ConnectivityManagerEx(RuntimeEnvironment.getApplication(),
                IConnectivityManager.Stub.asInterface(new RemoteBinder(connectivity)));

        assertEquals(-95, cm.getLteRssi());
        assertTrue(cm.getMobileDataEnabled());
        // Nothing here sets a roaming capability, and the manager answers NOT_SUPPORT.
        assertEquals(ConnectivityManagerEx.Roaming.NOT_SUPPORT, cm.getGlobalRoamingCapability());
    }
}
