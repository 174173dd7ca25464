/*
 * Checks that NfcConfigure merges a base XML file, an operator/country file and a SIM profile file
 * into typed fields, and that NfcStaticConfig and the static query methods return the same values.
 * setUpPhone writes the three files under target/nfc-config, points the parser and the rootdir
 * property at them and fakes an NFC-capable phone with a ready SIM. It runs before every test
 * because the singleton is built by whichever test first calls getInstance. The second test
 * answers through a fake service registered as "nfcaddon" instead of through the instance.
 */
package com.lge.nfcconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.lge.host.FakeNfcAddonService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * NfcConfigure is built once a process, by whichever test runs first, from the same files and SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcConfigureTest {
    /**
     * Absolute, so the path handed to the parser and the system property stays valid whatever the
     * working directory is.
     */
    private static final File DIR = new File("target/nfc-config").getAbsoluteFile();
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Writes UTF-8 text under DIR, creating parent folders first so that the nested
     * config/config_nfc.xml can be written.
     */
    private static void write(String name, String xml) throws Exception {
        File file = new File(DIR, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUpPhone() throws Exception {
        // Base settings shared by every operator: the indicator type and reader-mode support.
        write("config.xml", "<r><Config><IndicatorType>three_toggleV1N</IndicatorType>"
                + "<ReaderModeApiSupport>true</ReaderModeApiSupport></Config></r>");
        // The operator and country attributes match the OPEN/COM build properties set below, which
        // is how this block is chosen. Its device attribute is empty, although the device property
        // is set to judy.
        write("config_OPEN_COM.xml", "<r><Config operator=\"OPEN\" country=\"COM\" device=\"\">"
                + "<SecureElementType>ese</SecureElementType>"
                + "<HostCardEmulationScenario>host,host_uicc,uicc,na</HostCardEmulationScenario>"
                + "<DefaultOnOffType>open</DefaultOnOffType></Config></r>");
        // A SIM profile for MCC 450 and MNC 05, the same pair as the "45005" operator set on the
        // SIM below.
        write("config/config_nfc.xml", "<p><profile><siminfo mcc=\"450\" mnc=\"05\"/>"
                + "<item name=\"nfc_default\">no</item></profile></p>");
        // Redirects the parser's static base path. The trailing slash is needed because file names
        // are appended to it.
        NfcConfigParserUtil.NFC_CONFIG_PATH = DIR + "/";
        SystemProperties.set("ro.lge.capp_cupss.rootdir", DIR.getPath());
        SystemProperties.set("ro.build.target_operator", "OPEN");
        SystemProperties.set("ro.build.target_country", "COM");
        SystemProperties.set("ro.product.device", "judy");
        SystemProperties.set("lge.nfc.vendor", "nxp");
        // The NFC system feature and READ_PHONE_STATE let the configuration read the SIM.
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.nfc", true);
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // SIM slot 0 is ready with operator 45005, which splits into MCC 450 and MNC 05 and so
        // matches the profile file.
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("45005");
    }

    @Test
    public void operatorConfigIsReadAndOpenDefaultFollowsTheSim() {
        NfcConfigure config = NfcConfigure.getInstance(context);

        assertEquals(NfcConfigure.IndicatorList.three_toggleV1N, config.mIndicatorType);
        assertEquals(NfcConfigure.SecureElementList.ese, config.mSecureElementType);
        assertEquals(NfcConfigure.ChipSetList.nxp, config.mVendorType);
        // The four comma-separated HCE entries map to screen states in order: the second,
        // host_uicc, belongs to screen_locked and the fourth, na, to power_off.
        assertEquals(NfcConfigure.HCEScenarioList.host_uicc,
                config.mHostCardEmulationScenario.get(NfcConfigure.HCEScreenStateList.screen_locked));
        assertEquals(NfcConfigure.HCEScenarioList.na,
                config.mHostCardEmulationScenario.get(NfcConfigure.HCEScreenStateList.power_off));
        // Set because the SIM's 450/05 matched a siminfo entry.
        assertTrue(config.mMccMncSupport);
        assertTrue(config.mReaderModeApiSupport);
        // The file's "open" on/off type resolves through the matched profile, whose nfc_default is
        // "no", to "offp2p".
        assertEquals("offp2p", config.mDefaultOnOffType);

        shadowOf(context.getSystemService(TelephonyManager.class)).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        // With the SIM absent no profile applies, and resetting the open power status gives
        // "oncardrwp2p".
        assertEquals("oncardrwp2p", config.resetOpenarrayPowerStatus());

        // NfcStaticConfig gives the raw strings of the same merged files, keyed by element name.
        NfcStaticConfig values = NfcStaticConfig.getInstance(context);
        assertEquals("ese", values.getConfigValue("SecureElementType"));
        assertEquals("true", values.getConfigValue("ReaderModeApiSupport"));
    }

    @Test
    public void appsQueryTheNfcServiceConfiguration() {
        // The static query methods look up "nfcaddon" in ServiceManager, so the fake must be
        // registered before they are called.
        ServiceManager.addService("nfcaddon", new FakeNfcAddonService(context));

        assertEquals("ese", NfcConfigure.getNfcConfigureValue(NfcConfigure.NFC_SECUREELEMENT_TYPE));
        assertTrue(NfcConfigure.IsNfcConfigureValue("ReaderModeApiSupport", true));
    }
}
