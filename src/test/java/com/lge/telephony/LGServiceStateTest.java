/*
 * Tests the vendor extras attached to a ServiceState and the roaming type derived from its CDMA
 * roaming indicator. The ServiceStateAO hooks write the extras into a notifier Bundle and read
 * them back. Every state is built through newServiceState, so its vendor state exists before
 * LGServiceState reads or writes it.
 */
package com.lge.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.telephony.ServiceState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGServiceStateTest {
    private static ServiceState newServiceState() {
        ServiceState ss = new ServiceState();
        // what the woven ServiceState constructor does
        ServiceStateAO.initLGServiceStateImpl(ss);
        return ss;
    }

    @Test
    public void vendorExtrasTravelWithTheServiceState() {
        ServiceState ss = newServiceState();
        LGServiceState.setVoiceSearching(ss, true);
        LGServiceState.getDefault(ss).setDataNetworkName("Data net");

        Bundle m = new Bundle();
        // The fill hook stores each vendor field under its own key, here "voiceSearching" and
        // "dataNetworkName".
        new ServiceStateAO().afterFillInNotifierBundle(ss, m);
        assertTrue(m.getBoolean("voiceSearching"));
        assertEquals("Data net", m.getString("dataNetworkName"));

        ServiceState copy = newServiceState();
        // The copy starts with fresh vendor state, so a true flag here can only have come through
        // the Bundle. Data searching was never set and so stays false.
        new ServiceStateAO().afterSetFromNotifierBundle(copy, m);
        assertTrue(LGServiceState.isVoiceSearching(copy));
        assertFalse(LGServiceState.isDataSearching(copy));
        assertEquals("Data net", LGServiceState.getDefault(copy).getDataNetworkName());
    }

    @Test
    public void roamingTypeFromCdmaIndicator() {
        ServiceState ss = newServiceState();
        // One state is reused, and each setCdmaRoamingIndicator call replaces the indicator before
        // getRoamingType reads it again.
        ss.setCdmaRoamingIndicator(74);
        assertEquals(LGServiceState.INTERNATIONAL_ROAMING, LGServiceState.getRoamingType(ss));
        ss.setCdmaRoamingIndicator(1);
        assertEquals(LGServiceState.HOME, LGServiceState.getRoamingType(ss));
        ss.setCdmaRoamingIndicator(0);
        assertEquals(LGServiceState.DOMESTIC_ROAMING, LGServiceState.getRoamingType(ss));
        // These format checks take a radio technology value directly rather than a ServiceState.
        assertTrue(LGServiceState.isCdmaFormat(ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_A));
        assertTrue(LGServiceState.isEhrpd(ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD));
    }
}
