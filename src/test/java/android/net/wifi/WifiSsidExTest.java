package android.net.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiSsidExTest {
    @Test
    public void decodesEscapesIntoTheSsidBytes() {
        WifiSsid ssid = WifiSsidEx.createFromAsciiEncoded("\\x41B\\101\\\"\\n\\xA");

        assertArrayEquals(new byte[] {'A', 'B', 'A', '"', '\n', 0x0A}, ssid.getBytes());
    }

    @Test
    public void octalEscapeAtTheEndIsKept() {
        assertEquals("\"AB\u0001\"", WifiSsidEx.createFromAsciiEncoded("AB\\1").toString());
    }
}
