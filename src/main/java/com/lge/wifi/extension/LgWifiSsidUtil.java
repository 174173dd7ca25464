/*
 * Helpers that classify SSID bytes and strings for Korean hidden networks. isUniCodeSSID and
 * setSSIDcheckingUniCode run the same UTF-8 lead and continuation byte scan, but stop at different
 * terminator bytes. The second method also decodes the bytes, either with the platform default
 * charset or as KSC5601. isHangulSsid combines a byte-length test with containsHangul. The two
 * hidden-network checks gate on LgeWifiConfig flags and then call isHangulSsid, and
 * getConfigForUtf8Hidden copies a matching config with its SSID rebuilt.
 */
package com.lge.wifi.extension;

import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.lge.wifi.config.LgeWifiConfig;

import java.io.UnsupportedEncodingException;

public class LgWifiSsidUtil {
	private static final String TAG = "LgWifiSsidUtil";

	/**
	 * Returns true only when at least one multibyte sequence completes and no malformed byte
	 * occurs before the first 0x0A. Pure ASCII gives false, because b is set only when a sequence
	 * finishes; for example, C3 A9 sets num to 1, then the A9 drops it to 0 and sets b.
	 */
	public static boolean isUniCodeSSID(byte[] ssidByte) {

		int num = 0;
		boolean b = false;

		if (ssidByte != null) {

			for (int i = 0, len = ssidByte.length; i < len; i++) {
				if (ssidByte[i] == 0x0A) break;

				// num counts the continuation bytes still owed by the last lead byte, and each of
				// them must match 10xxxxxx.
				if (num > 0) {
					if((ssidByte[i] & 0xC0) == 0x80) {
						if (--num == 0) b = true;
					} else { // invalid continuation byte
						b = false;
						break;
					}
				} else if (num < 0) {
					// normally here should be the UTF-8 10xxxxxx pattern
					if((ssidByte[i] & 0xC0) == 0x80) {
						num = 0;
					} else {
						b = false;
						break;
					}
				} else if ((ssidByte[i] & 0x80) == 0x00) {
					// ASCII pattern
				} else if ((ssidByte[i] & 0xF0) == 0xE0) {
					// Lead byte patterns set how many continuation bytes follow: 110xxxxx needs 1,
					// 1110xxxx needs 2 and 11110xxx needs 3, and the 5- and 6-byte forms are
					// accepted too.
					num = 2;
				} else if ((ssidByte[i] & 0xE0) == 0xC0) {
					num = 1;
				} else if ((ssidByte[i] & 0xF8) == 0xF0) {
					num = 3;
				} else if ((ssidByte[i] & 0xFC) == 0xF8) {
					num = 4;
				} else if ((ssidByte[i] & 0xFE) == 0xFC) {
					num = 5;
				} else {
					// Any other byte, such as a continuation byte with no lead byte before it,
					// rejects the input.
					b = false;
					break;
				}
			}
		} else {
			b = false;
		}

		// an incomplete multibyte sequence at the end is not UTF-8
		if(num != 0) {
			b = false;
			return b;
		}

		return b;
	}


	/**
	 * Runs the same scan as isUniCodeSSID but stops at a zero byte, and ssidByte must be non-null
	 * because its length is read unchecked. Returns null if the KSC5601 charset is unavailable.
	 */
	public static String setSSIDcheckingUniCode(byte[] ssidByte) {

		String strSsid = null;
		int num = 0;
		boolean isUnicode = false, b = false;

		for(int i = 0, len = ssidByte.length; i < len; i++) {

			if(ssidByte[i] == 0x00) break;

			if (num > 0) {
				if((ssidByte[i] & 0xC0) == 0x80) {
					if (--num == 0) b = true;
				} else { // invalid continuation byte
					b = false;
					break;
				}
			} else if (num < 0) {
				// normally here should be the UTF-8 10xxxxxx pattern
				if((ssidByte[i] & 0xC0) == 0x80) {
					num = 0;
				} else {
					b = false;
					break;
				}
			} else if ((ssidByte[i] & 0x80) == 0x00) {
				// ASCII pattern
			} else if ((ssidByte[i] & 0xF0) == 0xE0) {
				num = 2;
			} else if ((ssidByte[i] & 0xE0) == 0xC0) {
				num = 1;
			} else if ((ssidByte[i] & 0xF8) == 0xF0) {
				num = 3;
			} else if ((ssidByte[i] & 0xFC) == 0xF8) {
				num = 4;
			} else if ((ssidByte[i] & 0xFE) == 0xFC) {
				num = 5;
			} else {
				b = false;
				break;
			}
		}

		// an incomplete multibyte sequence at the end is not UTF-8
		if(num != 0) {
			b = false;
		}

		isUnicode = b;

		if(isUnicode) {
			// The whole array is decoded, including any bytes after a zero. For example, 22 C3 A9
			// 22 becomes quote, é, quote, and the closing quote is then swapped, giving quote, é,
			// zero-width space, quote.
			strSsid = new String(ssidByte);
			// replace the last character with a zero-width space followed by a quote
			strSsid = strSsid.substring(0, strSsid.length() - 1).concat('\u200B' + "\"");
		} else {
			try {
				// Bytes that fail the scan, including pure ASCII, land here.
				strSsid = new String(ssidByte, "KSC5601");
			} catch (UnsupportedEncodingException e) {
			}
		}

		return strSsid;
	}

	/**
	 * Checks each char on its own and returns at the first one found in the Hangul Syllables,
	 * Compatibility Jamo or Jamo blocks. An empty string gives false.
	 */
	public static boolean containsHangul(String str) {
		if (str == null)
			return false;

		Character.UnicodeBlock unicodeBlock;
		char chr;
		for (int i = 0; i < str.length(); i++) {
			chr = str.charAt(i);
			unicodeBlock = Character.UnicodeBlock.of(chr);

			if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(unicodeBlock)
					|| Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
							.equals(unicodeBlock)
					|| Character.UnicodeBlock.HANGUL_JAMO.equals(unicodeBlock)) {
				return true;
			}
		}

		return false;
	}


	/**
	 * Under UTF-8, a Hangul syllable takes 3 bytes, so equal char and byte counts rule Hangul out
	 * before the block scan; for example, "home" has 4 chars and 4 bytes and is rejected.
	 */
	public static boolean isHangulSsid(String ssid) {
		int maxLen = 0;
		int bytelen = 0;
		if(ssid==null){
			return false;
		}
		maxLen = ssid.length();
		bytelen = ssid.getBytes().length;
		if (maxLen == 0 || bytelen == maxLen) {
			return false;
		}

		if (containsHangul(ssid)) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * Returns a copy whose SSID is rebuilt from the bytes of the current SSID, leaving the input
     * unchanged. It returns null when the config does not qualify or decoding yields null; for
     * example, "한" in quotes gives 22 ED 95 9C 22, which passes the scan.
     */
    public static WifiConfiguration getConfigForUtf8Hidden(WifiConfiguration newConfig) {
        WifiConfiguration config = null;
        if (isConfigForUtf8Hidden(newConfig)) {
            config = new WifiConfiguration(newConfig);
            config.SSID = setSSIDcheckingUniCode(newConfig.SSID.getBytes());
            if (config.SSID == null) {
                Log.d(TAG, "getConfigForUtf8Hidden: UTF8 SSID is null");
                config = null;
            }
        }
        return config;
    }

    public static boolean isConfigForUtf8Hidden(WifiConfiguration newConfig) {
        // When networkId is set but SSID is null, this outer test passes, yet the inner networkId
        // == -1 test then fails, so isHangulSsid never receives that null.
        if (LgeWifiConfig.useLgeKtCm() && LgeWifiConfig.useKoreanSsid() && newConfig != null && (newConfig.networkId != -1 || newConfig.SSID != null)) {
            if (newConfig.hiddenSSID && (newConfig.networkId == -1) && isHangulSsid(newConfig.SSID)) {
                Log.e(TAG, "isConfigForUtf8Hidden [" + newConfig.SSID + "] is UTF8 Hidden");
                return true;
            }
        }
        return false;
    }

    public static boolean isSsidForUtf8Hidden(WifiConfiguration wifiConfig) {
        if (LgeWifiConfig.useLgeKtCm() && LgeWifiConfig.useKoreanSsid() && wifiConfig != null && wifiConfig.SSID != null) {
            // Unlike isConfigForUtf8Hidden there is no networkId test here, so saved hidden Hangul
            // networks also match.
            if (wifiConfig.hiddenSSID && isHangulSsid(wifiConfig.SSID)) {
                Log.e(TAG, "isSsidForUtf8Hidden [" + wifiConfig.SSID + "] is Hangul Hidden");
                return true;
            }
        }
        return false;
    }

}
