/*
 * Tests the number AssistedDialUtils returns for a dialled number. The result depends on
 * Settings.System values, the country rows of the assisted-dial provider, the phone type and the
 * roaming state. AssistedDialUtils and AssistedDialPhoneStateManager each keep a static sInstance,
 * so dropSingletons clears both by reflection before every test. countries then installs
 * FakeTableProvider, fills the country rows and sets the switch, the reference country and the OTA
 * MCC.
 */
package com.lge.telephony.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.lge.host.FakeTableProvider;
import com.lge.telephony.SettingsForAssistDial;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssistedDialUtilsTest {
    @Before
    public void dropSingletons() throws Exception {
        // a parser and phone state of an earlier test would hold that test's operator and phone
        for (Class<?> c : new Class<?>[] {AssistedDialUtils.class, AssistedDialPhoneStateManager.class}) {
            Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The call-settings provider with its country rows, assisted dialling on, reference country and OTA MCC. */
    private static ContentResolver countries(String referenceCountry, int otaMcc) {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // The provider has to be registered before initAssistDialCountryDetailList writes its rows
        // into it.
        Robolectric.setupContentProvider(FakeTableProvider.class, SettingsForAssistDial.AUTHORITY);
        SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr);
        Settings.System.putInt(cr, "assist_dial", 1);
        Settings.System.putString(cr, "assist_dial_reference_country", referenceCountry);
        Settings.System.putInt(cr, "assist_dial_ota_mcc", otaMcc);
        return cr;
    }

    @Test
    public void usNumberDialledWhileRoamingInKoreaGetsKoreasIddAndUsCountryCode() {
        Application app = RuntimeEnvironment.getApplication();
        // Reference country "0", OTA MCC 450 and the from-contact flag. The roaming ServiceState
        // is set on the shadow before getAssistedDialNumber reads it.
        Settings.System.putInt(countries("0", 450), "assist_dial_from_contact", 1);
        AssistedDialUtils utils = AssistedDialUtils.getInstance(app);
        ServiceState roaming = new ServiceState();
        roaming.setVoiceRoaming(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setServiceState(roaming);

        assertEquals("0070012125551234", utils.getAssistedDialNumber("2125551234"));
    }

    @Test
    public void koreanNumberInInternationalFormIsDialledNationallyAtHome() {
        // Not roaming, so +82 is replaced by a leading 0: +821012345678 becomes 01012345678.
        countries("106", 450);
        AssistedDialUtils utils = AssistedDialUtils.getInstance(RuntimeEnvironment.getApplication());

        assertEquals("01012345678", utils.getAssistedDialNumber("+821012345678"));
        // no rule matches a national number at home
        assertEquals("01012345678", utils.getAssistedDialNumber("01012345678"));
    }

    @Test
    public void vzwRoamingInKoreaDialsUsNumberFromContactInternationally() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver cr = app.getContentResolver();
        // No country rows are written here, which checks that the first getAssistedDialNumber call
        // builds them: 224 rows.
        SystemProperties.set("ro.build.target_operator", "VZW");
        Robolectric.setupContentProvider(FakeTableProvider.class, SettingsForAssistDial.AUTHORITY);
        Settings.System.putInt(cr, "assist_dial", 1);
        Settings.System.putInt(cr, "assist_dial_from_contact", 1);
        Settings.System.putString(cr, "assist_dial_reference_country", "0");
        Settings.System.putInt(cr, "assist_dial_ota_mcc", 450);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // CDMA phone type, with the operator property set above.
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);

        AssistedDialUtils utils = AssistedDialUtils.getInstance(app);
        // the reference country table is built on first use
        assertEquals("2125551234", utils.getAssistedDialNumber("2125551234"));
        try (Cursor c = cr.query(SettingsForAssistDial.AssistDial.CONTENT_URI, null, null, null, null)) {
            assertEquals(224, c.getCount());
        }
        // Using the rows just built and MCC 450, the current country resolves to "Korea, South".
        assertEquals("Korea, South", AssistedDialUtils.getAssistedDialCurrentCountry().getCountryName());

        ServiceState roaming = new ServiceState();
        roaming.setVoiceRoaming(true);
        shadowOf(tm).setServiceState(roaming);
        // The from-contact flag is set again just before the call. The call then clears it to 0
        // and sets assist_dial_new_number_check to 1.
        Settings.System.putInt(cr, "assist_dial_from_contact", 1);

        assertEquals("0070012125551234", utils.getAssistedDialNumber("2125551234"));
        assertEquals(1, Settings.System.getInt(cr, "assist_dial_new_number_check"));
        assertEquals(0, Settings.System.getInt(cr, "assist_dial_from_contact"));
    }
}
