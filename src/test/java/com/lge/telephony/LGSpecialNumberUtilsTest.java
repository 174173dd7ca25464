/*
 * Tests LGSpecialNumberUtils across several areas: emergency lookup from the ecc list properties,
 * special-number extraction, MDN validation, and writing operator numbers into a content provider.
 * It also covers Korean formatting, both called directly and through the
 * PhoneNumberFormattingTextWatcherAO advice, and the conversion of *611 on a CDMA phone with no
 * network. Providers come from Robolectric with FakeTableProvider. The last test clears the
 * phone-state singleton by reflection before and after it runs, so its CDMA phone type stays out
 * of other tests.
 */
package com.lge.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.Editable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.TelephonyManager;

import com.lge.host.FakeTableProvider;
import com.lge.telephony.utils.AssistedDialUtils;

import java.lang.reflect.Field;

import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGSpecialNumberUtilsTest {
    @Test
    public void koreanEmergencyNumbers() {
        SystemProperties.set("ril.ecclist", "112,119");
        // The second argument controls how strictly the number is matched. With false, "1190" is
        // accepted although only 119 is listed; with true, it is rejected.
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("119", true));
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("1190", false));
        assertFalse(LGSpecialNumberUtils.isKoreaEmergencyNumber("1190", true));
        // A number listed in persist.radio.kr_ecclist also counts, alongside those in ril.ecclist.
        SystemProperties.set("persist.radio.kr_ecclist", "122");
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("122", true));
    }

    @Test
    public void specialNumberRules() {
        // The leading 184 is dropped and the rest is kept. getValidMdnForVZW removes the +1 from
        // an eleven-digit number, and returns null for all zeros or for a six-digit number.
        assertEquals("*31#123", LGSpecialNumberUtils.extractSpecialNumberPortion("184*31#123"));
        assertEquals("3125551234", LGSpecialNumberUtils.getValidMdnForVZW("+13125551234"));
        assertNull(LGSpecialNumberUtils.getValidMdnForVZW("0000000000"));
        assertNull(LGSpecialNumberUtils.getValidMdnForVZW("555123"));
    }

    @Test
    public void operatorNumbersAreWrittenToTheNodeProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeTableProvider.class, "com.lge.node");
        // Each comma-separated part goes to the key in the same position, so "411,Info" writes
        // k1=411 and k2=Info. The second call, with one part and two keys, adds no row, which is
        // why the table holds only two.
        LGSpecialNumberUtils.setStringADC(app, "411,Info", "k1", "k2");
        LGSpecialNumberUtils.setStringADC(app, "411", "k3", "k4");

        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.lge.node/chameleon_properties"),
                new String[] {"key", "value"}, null, null, "_id")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("k1=411", c.getString(0) + "=" + c.getString(1));
            c.moveToNext();
            assertEquals("k2=Info", c.getString(0) + "=" + c.getString(1));
        }
    }

    @Test
    public void koreanFormatting() {
        String[][] cases = {{"01012345678", "010-1234-5678"}, {"0212345678", "02-1234-5678"},
                {"15881234", "1588-1234"}, {"02-12a", "0212a"}};
        for (String[] c : cases) {
            Editable e = Editable.Factory.getInstance().newEditable(c[0]);
            LGSpecialNumberUtils.formatNumber(e, LGSpecialNumberUtils.FORMAT_KOREA);
            assertEquals(c[1], e.toString());
        }
    }

    @Test
    public void koreanWatcherReplacesThePlatformFormatting() {
        SystemProperties.set("persist.lge.feature.LGE_NumberFormat", "true");
        PhoneNumberFormattingTextWatcherAO ao = PhoneNumberFormattingTextWatcherAO.aspectOf();
        // The closure fails the test if it is ever called, which proves the advice formats Korean
        // input itself.
        AroundClosure platform = new AroundClosure() {
            public Object run(Object[] args) {
                throw new AssertionError("the platform formatting must not run");
            }
        };
        // as the woven PhoneNumberFormattingTextWatcher("KR") is built and then typed into
        PhoneNumberFormattingTextWatcher watcher = new PhoneNumberFormattingTextWatcher("KR");
        // The after advice for construction with "KR" has to run before any typing, just as it
        // does when the watcher is created.
        ao.ajc$after$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$1$66035290(watcher, "KR");
        Editable e = Editable.Factory.getInstance().newEditable("01012345678");
        ao.ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$4$2f2a1182(watcher, e, platform);
        assertEquals("010-1234-5678", e.toString());
    }

    @Test
    public void cdmaPhoneWithNoNetworkConverts611ForTheOtaCountry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing sInstance keeps a phone state built by another test from being reused with the
        // wrong phone type. It is cleared again in finally.
        Field instance = Class.forName("com.lge.telephony.utils.AssistedDialPhoneStateManager").getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(FakeTableProvider.class, SettingsForAssistDial.AUTHORITY);
        SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(app.getContentResolver());
        // The OTA MCC read from Settings.System feeds getAssistedDialCurrentCountry, which has to
        // run before the conversion.
        Settings.System.putInt(app.getContentResolver(), "assist_dial_ota_mcc", 450);
        shadowOf(TelephonyManager.getDefault()).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        try {
            AssistedDialUtils.getAssistedDialCurrentCountry(app);
            // no network registered: the operator is empty, which is not a VZW network
            assertEquals("0070019085594899", LGSpecialNumberUtils.convertInternational611Number("*611"));
        } finally {
            // Resetting the phone type to GSM and dropping the singleton keep this test's CDMA
            // state out of later tests.
            shadowOf(TelephonyManager.getDefault()).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
            instance.set(null, null);
        }
    }
}
