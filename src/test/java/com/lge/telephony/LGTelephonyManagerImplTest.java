/*
 * Tests LGTelephonyManagerImpl against a FakeTelephonyEx that is registered as "phone" before each
 * test and removed after it by resetting the shadow service manager. The fake records masks,
 * settings, the log it returns and the order of calls. The tests can therefore check both return
 * codes and what reached the phone service. They cover DM requests guarded by an operator-derived
 * key, uknight logging, band and airplane settings, and moca logging set up from an HDLC-framed
 * mask file and an event list.
 */
package com.lge.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.ServiceManager;
import android.os.SystemProperties;

import com.lge.host.ShadowLGServiceManager;
import com.lge.internal.telephony.FakeTelephonyEx;
import com.lge.telephony.hdlc.HDLCProcessingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGTelephonyManagerImplTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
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

    /**
     * Builds the key the DM check expects: each byte of "MBSP" is XORed with the operator's bytes,
     * cycling through the operator when it is shorter. An empty operator would make op.length
     * zero, and i % op.length would then throw an ArithmeticException.
     */
    private static byte[] key(String operator) {
        byte[] magic = "MBSP".getBytes();
        byte[] op = operator.getBytes();
        for (int i = 0; i < magic.length; i++) magic[i] ^= op[i % op.length];
        return magic;
    }

    @Test
    public void dmRequestIsForwardedOnlyWithTheOperatorKey() {
        SystemProperties.set("ro.build.target_operator", "VZW");
        // A matching key returns {0} and passes req to the phone unchanged under "DMRequest".
        assertArrayEquals(new byte[] {0}, tm.DMRequest(key("VZW"), req));
        assertArrayEquals(req, phone.masks.get("DMRequest"));

        // A key for another operator is refused with the code 4, three zero bytes, and then the
        // request itself. The fake still holds only the earlier call.
        byte[] refused = tm.DMRequest(key("ATT"), req);
        assertArrayEquals(new byte[] {4, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8}, refused);
        assertEquals(1, phone.calls.size());
    }

    @Test
    public void dmRequestErrorCodes() {
        // The error code sits in the first of four bytes: a missing key gives 2, a missing request
        // gives 3, and a four-byte all-zero request gives 6.
        assertArrayEquals(new byte[] {2, 0, 0, 0}, tm.DMRequest(null, req));
        assertArrayEquals(new byte[] {3, 0, 0, 0}, tm.DMRequest(key("VZW"), null));
        assertArrayEquals(new byte[] {6, 0, 0, 0}, tm.DMRequest(key("VZW"), new byte[4]));
        // no target operator: the key can't be checked, so it is refused rather than crashing
        SystemProperties.set("ro.build.target_operator", "");
        assertEquals(4, tm.DMRequest(key("VZW"), req)[0]);
    }

    @Test
    public void uknightLoggingSetsMasksAndReadsTheLogInChunks() {
        // A null argument still sets the uknight mask, here to the single byte 0xff.
        assertArrayEquals(new byte[] {0}, tm.uknight_log_set(null));
        assertArrayEquals(new byte[] {(byte) 0xff}, phone.masks.get("uknightLogSet"));
        assertTrue(tm.uknight_mem_set(50));

        // The 3000 bytes follow a changing pattern, so any dropped or reordered chunk fails the
        // comparison. uknight_mem_check then reports the full length in its first entry.
        phone.log = new byte[3000];
        for (int i = 0; i < phone.log.length; i++) phone.log[i] = (byte) i;
        assertArrayEquals(phone.log, tm.uknight_get_data());
        assertEquals(3000, tm.uknight_mem_check()[0]);
    }

    @Test
    public void bandLockAndAirplaneModeReachThePhoneService() {
        // The band reaches the phone as "1234,LTE:4", with the band class after a colon, unlike
        // the string that LGNetworkMonitor joins with commas.
        assertEquals(0, tm.setNetworkBand("1234", "LTE", 4));
        assertEquals("1234,LTE:4", phone.settings.get("band"));
        assertEquals(0, tm.setAirplaneMode(true));
        assertEquals(true, phone.settings.get("airplane"));
    }

    @Test
    public void mocaLoggingIsSetFromTheMaskAndEventFiles() throws Exception {
        File dir = tmp.getRoot();
        HDLCProcessingUtil hdlc = new HDLCProcessingUtil();
        // Equipment 1 with 16 items and mask bytes 7e 7d 01, both of which are escaped in the
        // frame, followed by a message mask whose IDs parse as 5 to 7.
        byte[] log = {0x73, 0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 0x10, 0, 0, 0, 0x7e, 0x7d, 0x01};
        byte[] msg = {0x7d, 0x04, 0x05, 0x00, 0x07, 0x00, 0x00, 0x00};
        try (FileOutputStream out = new FileOutputStream(new File(dir, "m.cfg"))) {
            out.write(hdlc.EncodeMessage(log, log.length));
            out.write(hdlc.EncodeMessage(msg, msg.length));
        }
        try (FileWriter events = new FileWriter(new File(dir, "ev.txt"))) {
            // Event IDs 7 and 9, one per line, are registered only after the masks.
            events.write("7\n9\n");
        }
        SystemProperties.set("ril.modem.uuid_info", "uuid-1");
        phone.log = new byte[] {1, 2, 3};

        String path = dir.getPath() + "/";
        // One directory holds both inputs. moca_talk also writes uuid_info.txt from
        // ril.modem.uuid_info and qsr.bin from the phone's log there.
        assertTrue(tm.moca_talk(1, path, "m.cfg", path, "ev.txt"));

        assertEquals("uuid-1", new String(Files.readAllBytes(new File(dir, "uuid_info.txt").toPath())));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(dir, "qsr.bin").toPath()));
        byte[][] logMask = phone.mocaLogMasks.get(0);
        // The log mask arrives as {1, 0} followed by the unescaped mask bytes. For the message
        // mask, IDs 5, 6 and 7 set bits 5 to 7 of the first byte: 0x20 + 0x40 + 0x80 = 0xe0.
        assertArrayEquals(new byte[] {1, 0}, logMask[0]);
        assertArrayEquals(new byte[] {0x7e, 0x7d, 0x01, 0}, Arrays.copyOf(logMask[1], 4));
        byte[][] msgMask = phone.mocaLogMasks.get(1);
        assertArrayEquals(new byte[] {16, 0}, msgMask[0]);
        assertEquals((byte) 0xe0, msgMask[1][0]);
        // The call order is fixed: the file's events are registered after every mask is set,
        // between a registration of 0 and a final one of 1.
        assertEquals(List.of("mocaAlarmEventReg:5", "mocaSetMem:-1", "mocaAlarmEventReg:0", "mocaSetLog", "mocaSetLog",
                "mocaSetLog", "mocaSetLog", "mocaAlarmEventReg:7", "mocaAlarmEventReg:9", "mocaAlarmEventReg:1"), phone.calls);
    }

    @Test
    public void mocaMaskSentTwiceKeepsItsBitsAndABlankEventLineIsSkipped() throws Exception {
        File dir = tmp.getRoot();
        byte[] log = {0x73, 0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 8, 0, 0, 0, 0x01};
        byte[] frame = new HDLCProcessingUtil().EncodeMessage(log, log.length);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "m.cfg"))) {
            // The same frame goes in twice, and the second copy must not clear the bit the first
            // one set, so the first mask byte stays 1.
            out.write(frame);
            out.write(frame);
        }
        try (FileWriter events = new FileWriter(new File(dir, "ev.txt"))) {
            // The empty second line is skipped rather than ending the run, so the final
            // registration of 1 still happens.
            events.write("7\n\n");
        }
        phone.log = new byte[] {1};

        String path = dir.getPath() + "/";
        assertTrue(tm.moca_talk(1, path, "m.cfg", path, "ev.txt"));
        assertEquals(1, phone.mocaLogMasks.get(0)[1][0]);
        assertTrue(phone.calls.contains("mocaAlarmEventReg:1"));
    }
}
