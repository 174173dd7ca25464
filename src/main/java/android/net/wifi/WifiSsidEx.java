/*
 * Builds a WifiSsid from an escaped ASCII string by turning backslash escapes into raw bytes.
 * createFromAsciiEncoded starts from an empty SSID, lets convertToBytes append decoded bytes to
 * its octets, then builds the result from those bytes. A null input gives an SSID with no bytes.
 * Decoding handles single-letter escapes, hex escapes of one or two digits, and octal escapes of
 * up to three digits; every other character is written as it stands.
 */
package android.net.wifi;

import android.util.Log;

public class WifiSsidEx {

    private static final String TAG = "WifiSsidEx";

    /**
     * radix for converting hex string to Integer
     */
    private static final int HEX_RADIX = 16;
    
    /**
     * Create WifiSsid
     * @param asciiEncoded String_Ascii
     * @return WifiSsid
     */
    public static WifiSsid createFromAsciiEncoded(String asciiEncoded) {
        // An empty string gives an SSID with no octets yet, which convertToBytes then fills.
        WifiSsid wifiSsid = WifiSsid.createFromAsciiEncoded("");
        if (null != asciiEncoded) {
            convertToBytes(wifiSsid, asciiEncoded);
        }
        // The platform reads an SSID from its own bytes, not from octets, so one is built from them.
        return WifiSsid.fromBytes(wifiSsid.octets.toByteArray());
    }

   /**
    * Decodes an escaped ASCII string into the SSID's octets.
    */
    private static void convertToBytes(WifiSsid wifiSsid, String asciiEncoded) {
        // Holds the value of the current hex or octal escape; -1 marks a hex parse that failed.
        int bval = -1;
        int i = 0;
        while (i < asciiEncoded.length()) {
            char c = asciiEncoded.charAt(i);
            switch (c) {
                case '\\':
                    // Steps past the backslash; if it was the last character, the charAt below
                    // throws and the catch ends this escape.
                    i++;
                    try {
                        switch (asciiEncoded.charAt(i)) {
                            case '\\':
                                wifiSsid.octets.write('\\');
                                i++;
                                break;
                            case '"':
                                wifiSsid.octets.write('"');
                                i++;
                                break;
                            case 'n':
                                wifiSsid.octets.write('\n');
                                i++;
                                break;
                            case 'r':
                                wifiSsid.octets.write('\r');
                                i++;
                                break;
                            case 't':
                                wifiSsid.octets.write('\t');
                                i++;
                                break;
                            case 'e':
                                wifiSsid.octets.write('\033');
                                i++;
                                break;
                            case 'x':
                                i++;
                                bval = -1;
                                try {
                                    // Tries two hex digits first: for example "\x41" writes 65 and
                                    // moves on by 2. A short or non-hex pair leaves bval at -1.
                                    bval = Integer.parseInt(
                                            asciiEncoded.substring(i,
                                                    i + 2),
                                            HEX_RADIX);
                                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                                }
                                if (bval < 0) {
                                    // Falls back to one hex digit: "\x4g" writes 4 and moves on by
                                    // 1. If that character is not hex either, nothing is written
                                    // and the outer loop then treats it as a plain character.
                                    bval = Character
                                            .digit(
                                                    asciiEncoded
                                                            .charAt(i),
                                                    HEX_RADIX);
                                    if (bval >= 0) {
                                        wifiSsid.octets.write(bval);
                                        i++;
                                    }
                                } else {
                                    wifiSsid.octets.write(bval);
                                    i += 2;
                                }
                                break;
                            default:
                                // Combines up to three octal digits: "\101" gives 1*64 + 0*8 + 1 =
                                // 65. A backslash before any other character is dropped, and that
                                // character is then written as it stands.
                                if (asciiEncoded.charAt(i) >= '0'
                                        && asciiEncoded.charAt(i) <= '7') {
                                    bval = asciiEncoded.charAt(i)
                                            - '0';
                                    i++;
                                    // An octal escape may end the string, so each further digit
                                    // is read only while one remains.
                                    if (i < asciiEncoded.length()
                                            && asciiEncoded.charAt(i) >= '0'
                                            && asciiEncoded
                                                    .charAt(i) <= '7') {
                                        bval = (bval * 8)
                                                + asciiEncoded
                                                        .charAt(i)
                                                - '0';
                                        i++;
                                    }
                                    if (i < asciiEncoded.length()
                                            && asciiEncoded.charAt(i) >= '0'
                                            && asciiEncoded
                                                    .charAt(i) <= '7') {
                                        bval = (bval * 8)
                                                + asciiEncoded
                                                        .charAt(i)
                                                - '0';
                                        i++;
                                    }
                                    wifiSsid.octets.write(bval);
                                }
                                break;
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // Reached only when an escape is cut off by the end of the string; i is
                        // then at or past the end, so the loop stops.
                        Log.e(TAG, "convertToBytes error = "
                                + asciiEncoded + ", length = "
                                + asciiEncoded.length());
                    }
                    break;
                default:
                    wifiSsid.octets.write(c);
                    i++;
                    break;
            }
        }
    } 
}
