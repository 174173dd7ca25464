/*
 * Checks two configuration readers against XML. The feature reader loads a feature file from a
 * fixed relative path and lets the section named by the operator property override COMMON. The
 * device-config handler, run by a SAX parser, copies element attributes into a lookup that answers
 * null for names it never saw.
 */
package com.lge.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGBluetoothConfigTest {
    @Test
    public void featureFlagsComeFromTheFeatureFileAndOperatorRules() throws Exception {
        // With the operator set to TMO, the TMO element's PAN value of false overrides the true in
        // COMMON.
        SystemProperties.set("ro.build.target_operator", "TMO");
        SystemProperties.set("ro.build.target_country", "COM");
        // The feature file is read relative to the working directory, "/" on the phone.
        File dir = new File("etc/bluetooth");
        // mkdirs creates both etc and etc/bluetooth, so the finally block has three levels to
        // remove.
        dir.mkdirs();
        File xml = new File(dir, "feature_config.xml");
        Files.write(xml.toPath(), ("<c><COMMON BT_SUPPORT_MAP=\"true\" BT_COMMON_FUNCTION_PAN_ENABLE=\"true\""
                + " BT_BLUETOOTH_VERSION=\"5.0\"/><TMO BT_COMMON_FUNCTION_PAN_ENABLE=\"false\"/></c>")
                .getBytes(StandardCharsets.UTF_8));
        try {
            assertTrue(LGBluetoothFeatureConfig.get("BT_SUPPORT_MAP"));
            assertFalse(LGBluetoothFeatureConfig.get("BT_COMMON_FUNCTION_PAN_ENABLE"));
            // A name that no section defines reads as false instead of failing.
            assertFalse(LGBluetoothFeatureConfig.get("BT_UNKNOWN"));
            assertEquals("5.0", LGBluetoothFeatureConfig.getBluetoothSpecInfo("BT_BLUETOOTH_VERSION"));
            assertTrue(LGBluetoothFeatureConfig.isSupportPan());
            // The support check is expected to publish its answer in the bluetooth.pan system
            // property.
            assertEquals("true", SystemProperties.get("bluetooth.pan"));
        } finally {
            // File.delete removes only empty directories, so the file must go first, then
            // bluetooth, then etc.
            xml.delete();
            dir.delete();
            dir.getParentFile().delete();
        }
    }

    @Test
    public void deviceConfigHandlerCopiesAttributesAndKeepsAbsentOnesNull() throws Exception {
        String xml = "<d><OPP BT_SUPPORT_OPP_1.1=\"true\"/><VIEW SPLIT_VIEW=\"false\"/><PBAP/></d>";
        SAXParserFactory.newInstance().newSAXParser().parse(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), new LGBluetoothXmlHandler());

        assertEquals("true", LGBluetoothDeviceConfig.get("BT_SUPPORT_OPP_1.1"));
        assertEquals("false", LGBluetoothDeviceConfig.get("SPLIT_VIEW"));
        assertNull(LGBluetoothDeviceConfig.get("DISABLE_PBAP"));
    }
}
