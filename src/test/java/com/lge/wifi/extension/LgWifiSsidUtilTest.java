/*
 * Checks how LgWifiSsidUtil tells UTF-8 SSID bytes from KSC5601 bytes, how it decodes each, and
 * how it spots Hangul in a decoded SSID.
 */
package com.lge.wifi.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LgWifiSsidUtilTest {
    @Test
    public void tellsUtf8FromKsc5601Ssids() {
        byte[] utf8 = "\"\uAC00\"".getBytes(StandardCharsets.UTF_8);
        // The test expects these two KSC5601 bytes to decode to the same syllable as the UTF-8
        // input above.
        byte[] ksc5601 = {(byte) 0xB0, (byte) 0xA1};

        assertTrue(LgWifiSsidUtil.isUniCodeSSID(utf8));
        // A lone ASCII byte does not count as Unicode.
        assertFalse(LgWifiSsidUtil.isUniCodeSSID(new byte[] {0x41}));
        // An E3 lead byte followed by only one continuation byte is an incomplete three-byte
        // sequence, so it is rejected.
        assertFalse(LgWifiSsidUtil.isUniCodeSSID(new byte[] {(byte) 0xE3, (byte) 0x81}));
        // A UTF-8 SSID keeps its quotes and gains a zero-width space (U+200B) before the closing
        // quote. The KSC5601 result below has neither.
        assertEquals("\"\uAC00\u200B\"", LgWifiSsidUtil.setSSIDcheckingUniCode(utf8));
        assertEquals("\uAC00", LgWifiSsidUtil.setSSIDcheckingUniCode(ksc5601));
        assertTrue(LgWifiSsidUtil.isHangulSsid("\uAC00AP"));
        assertFalse(LgWifiSsidUtil.isHangulSsid("AP"));
    }
}
