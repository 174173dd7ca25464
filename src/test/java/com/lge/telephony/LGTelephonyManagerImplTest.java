package com.lge.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.ServiceManager;
import android.os.SystemProperties;

import com.lge.host.ShadowLGServiceManager;
import com.lge.internal.telephony.FakeTelephonyEx;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGTelephonyManagerImplTest {
    private final FakeTelephonyEx phone = new FakeTelephonyEx();
    private final LGTelephonyManagerImpl tm = new LGTelephonyManagerImpl();
    private final byte[] req = {1, 2, 3, 4, 5, 6, 7, 8};

    /** The service manager's shadow keeps its services across tests unless reset. */
    @After
    public void tearDown() {
        ShadowLGServiceManager.reset();
    }

    @Before
    public void setUp() {
        ServiceManager.addService("phone", phone);
    }

    private static byte[] key(String operator) {
        byte[] magic = "MBSP".getBytes();
        byte[] op = operator.getBytes();
        for (int i = 0; i < magic.length; i++) magic[i] ^= op[i % op.length];
        return magic;
    }

    @Test
    public void dmRequestIsForwardedOnlyWithTheOperatorKey() {
        SystemProperties.set("ro.build.target_operator", "VZW");
        assertArrayEquals(new byte[] {0}, tm.DMRequest(key("VZW"), req));
        assertArrayEquals(req, phone.masks.get("DMRequest"));

        byte[] refused = tm.DMRequest(key("ATT"), req);
        assertArrayEquals(new byte[] {4, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8}, refused);
        assertEquals(1, phone.calls.size());
    }

    @Test
    public void dmRequestErrorCodes() {
        assertArrayEquals(new byte[] {2, 0, 0, 0}, tm.DMRequest(null, req));
        assertArrayEquals(new byte[] {3, 0, 0, 0}, tm.DMRequest(key("VZW"), null));
        assertArrayEquals(new byte[] {6, 0, 0, 0}, tm.DMRequest(key("VZW"), new byte[4]));
        // no target operator: the key can't be checked, so it is refused rather than crashing
        SystemProperties.set("ro.build.target_operator", "");
        assertEquals(4, tm.DMRequest(key("VZW"), req)[0]);
    }

    @Test
    public void uknightLoggingSetsMasksAndReadsTheLogInChunks() {
        assertArrayEquals(new byte[] {0}, tm.uknight_log_set(null));
        assertArrayEquals(new byte[] {(byte) 0xff}, phone.masks.get("uknightLogSet"));
        assertTrue(tm.uknight_mem_set(50));

        phone.log = new byte[3000];
        for (int i = 0; i < phone.log.length; i++) phone.log[i] = (byte) i;
        assertArrayEquals(phone.log, tm.uknight_get_data());
        assertEquals(3000, tm.uknight_mem_check()[0]);
    }

    @Test
    public void bandLockAndAirplaneModeReachThePhoneService() {
        assertEquals(0, tm.setNetworkBand("1234", "LTE", 4));
        assertEquals("1234,LTE:4", phone.settings.get("band"));
        assertEquals(0, tm.setAirplaneMode(true));
        assertEquals(true, phone.settings.get("airplane"));
    }
}
