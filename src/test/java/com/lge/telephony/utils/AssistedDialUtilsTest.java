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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssistedDialUtilsTest {
    @Test
    public void vzwRoamingInKoreaDialsUsNumberFromContactInternationally() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver cr = app.getContentResolver();
        SystemProperties.set("ro.build.target_operator", "VZW");
        Robolectric.setupContentProvider(FakeTableProvider.class, SettingsForAssistDial.AUTHORITY);
        Settings.System.putInt(cr, "assist_dial", 1);
        Settings.System.putInt(cr, "assist_dial_from_contact", 1);
        Settings.System.putString(cr, "assist_dial_reference_country", "0");
        Settings.System.putInt(cr, "assist_dial_ota_mcc", 450);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);

        AssistedDialUtils utils = AssistedDialUtils.getInstance(app);
        // the reference country table is built on first use
        assertEquals("2125551234", utils.getAssistedDialNumber("2125551234"));
        try (Cursor c = cr.query(SettingsForAssistDial.AssistDial.CONTENT_URI, null, null, null, null)) {
            assertEquals(224, c.getCount());
        }
        assertEquals("Korea, South", AssistedDialUtils.getAssistedDialCurrentCountry().getCountryName());

        ServiceState roaming = new ServiceState();
        roaming.setVoiceRoaming(true);
        shadowOf(tm).setServiceState(roaming);
        Settings.System.putInt(cr, "assist_dial_from_contact", 1);

        assertEquals("0070012125551234", utils.getAssistedDialNumber("2125551234"));
        assertEquals(1, Settings.System.getInt(cr, "assist_dial_new_number_check"));
        assertEquals(0, Settings.System.getInt(cr, "assist_dial_from_contact"));
    }
}
