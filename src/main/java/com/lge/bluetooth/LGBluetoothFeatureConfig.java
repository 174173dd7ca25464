/*
 * Answers Bluetooth feature questions from three sources: attributes parsed from an XML config
 * file, Android system properties, and one carrier data file. loadXml fills two shared static
 * tables, and get(), isServiceSupported() and getBluetoothSpecInfo() run it on first use. The
 * isSupport* helpers build on get() or on properties read once at class load. Several checks also
 * write their result back into system properties as a side effect. The static synchronized methods
 * and the synchronized block in getBluetoothSpecInfo all lock the class object, so loading and
 * lazy lookups never interleave.
 */
package com.lge.bluetooth;

import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class LGBluetoothFeatureConfig {

    private static final String TAG = "LGBluetoothFeatureConfig";
    private static final boolean DEBUG = false;

    private static final String PROPERTY_BTUI_PRIVACY_LOG = "persist.service.bdroid.privlog";

    private static final String BUILD_TYPE_USER = "user";

    /**
     * Read once when the class loads, so later changes to the property are not seen; the country
     * falls back to "COM" when unset.
     */
    private static String mTargetOp = SystemProperties.get("ro.build.target_operator");
    private static String mTargetCountry = SystemProperties.get("ro.build.target_country", "COM");

    private static String sCharacteristics = SystemProperties.get("ro.build.characteristics");

    /**
     * Boolean feature flags from the XML, keyed by attribute name; set() can add or override
     * entries.
     */
    private static Hashtable<String, Boolean> btFeature = new Hashtable<String, Boolean>();
    /**
     * String-valued spec attributes (the four BT_BLUETOOTH_* keys), kept apart from the boolean
     * flags.
     */
    public static Hashtable<String, String> sBtSpecFeature = new Hashtable<String, String>();
    /**
     * Built on the first load and reused by later calls to loadXml.
     */
    private static DocumentBuilder builder = null;
    /**
     * Guards the lazy load; once true, neither get() nor getBluetoothSpecInfo() calls loadXml
     * again.
     */
    private static boolean isFeatureLoaded = false;

    /**
     * Operators for which user builds turn privacy logs off by default.
     */
    private static String[] mOperatorsDisablingPrivacyLogs = {
        "SPR",
        "TMO",
        "MPCS",
        "USC",
    };

    public static synchronized void loadXml() {
        FileInputStream fis = null;
        // Set before parsing, so a missing file or parse error still counts as loaded and is not
        // retried.
        isFeatureLoaded = true;
        try {
            // A relative path, resolved against the process working directory.
            File featureXml = new File("etc/bluetooth/feature_config.xml");
            fis = new FileInputStream(featureXml);
            if (fis == null)
                throw new NullPointerException("fis == null");
            if (builder == null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    builder = factory.newDocumentBuilder();
                } catch (ParserConfigurationException e) {
                    // This should never happen: the XML parser should be configured properly.
                    throw new Error(e);
                }
                // Warnings are rethrown as well as errors, so any parser complaint aborts the
                // parse and leaves doc null.
                builder.setErrorHandler(new ErrorHandler() {
                            public void warning(SAXParseException exception) throws SAXException {
                                throw exception;
                            }

                            public void error(SAXParseException exception) throws SAXException {
                                throw exception;
                            }

                            public void fatalError(SAXParseException exception) throws SAXException {
                                throw exception;
                            }
                        });
            }

            Document doc = null;
            try {
                doc = builder.parse(fis);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            if (doc == null) {
                return;
            }

            // Processed in this order, so a later group overrides an earlier one for the same key;
            // for example COMMON with X="false" followed by the operator element with X="true"
            // leaves X true.
            NodeList[] nodeList = { doc.getElementsByTagName("COMMON"),
                    doc.getElementsByTagName(mTargetOp), doc.getElementsByTagName("SERVICE"),
                    doc.getElementsByTagName("DEBUG") };

            if (nodeList != null) {
                for (int i = 0; i < nodeList.length; i++) {
                    for (int j = 0; j < nodeList[i].getLength(); j++) {
                        NamedNodeMap attributeMap = nodeList[i].item(j).getAttributes();
                        for (int k = 0, length = attributeMap.getLength(); k < length; k++) {
                            Node attNode = attributeMap.item(k);
                            String key = attNode.getNodeName();
                            String value = attNode.getNodeValue();
                            if (key.equals("BT_BLUETOOTH_VERSION")
                                    || key.equals("BT_BLUETOOTH_STACK")
                                    || key.equals("BT_BLUETOOTH_CHIPSET")
                                    || key.equals("BT_BLUETOOTH_PROFILE")) {
                                Log.d(TAG, "BLUETOOTH KEY : " + key + " value : " + value);
                                sBtSpecFeature.put(key, new String(value));
                            } else {
                                // new Boolean(value) is true only for "true" in any letter case,
                                // so any other text stores false.
                                btFeature.put(key, new Boolean(value));
                            }
                        }
                    }
                }

            }

        } catch (IOException e) {
            Log.d(TAG, "IOException is occured when reading feature_config.xml");
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void listPrintDebug() {
    }

    public static boolean isServiceSupported(String svcName) {
        // Same lookup as get(): false when the key is absent.
        return get(svcName);
    }

    public static String getBluetoothSpecInfo(String specFeature) {
        // Throws NullPointerException when the key was not in the XML or the XML could not be
        // loaded.
        synchronized (LGBluetoothFeatureConfig.class) {
            if (!isFeatureLoaded) {
                loadXml();
            }
        }
        return new String(sBtSpecFeature.get(specFeature));
    }

// Do you use solution of BRCM ?
    public static boolean isBRCMSolution() {
        return SystemProperties.get("bluetooth.chip.vendor").equals("brcm");
    }

// Do you use solution of QCT ?
    public static boolean isQCTSolution() {
        return SystemProperties.get("bluetooth.chip.vendor").equals("qcom");
    }

// Do you use solution of MTK ?
    public static boolean isMTKSolution() {
        return SystemProperties.get("bluetooth.chip.vendor").equals("mtk");
    }

// Is SIG IOT Interoperability Testing or not?
    public static boolean isSigFeature() {
        return SystemProperties.get("persist.service.bdroid.sig").equals("1");
    }

    public static boolean isPrivacyLogsEnabled() {
        // An unset property defaults to "1", so logs count as enabled until something writes "0".
        boolean isPrivacyLogsEnabled = (SystemProperties.get(PROPERTY_BTUI_PRIVACY_LOG, "1").equals("1"));
        Log.d(TAG, "isPrivacyLogsEnabled : " + isPrivacyLogsEnabled);
        return isPrivacyLogsEnabled;
    }

    public static boolean isTargetBuildTypeUSER() {
        return BUILD_TYPE_USER.equals(Build.TYPE) ? true : false;
    }

    /**
     * If called before the first get(), the later lazy loadXml overwrites this value for any key
     * that the XML also defines.
     */
    public static void set(String svcName, boolean bYn) {
        if (btFeature.containsKey(svcName))
            btFeature.remove(svcName);

        btFeature.put(svcName, new Boolean(bYn));
    }

    public static synchronized boolean get(String svcName) {
        if (!isFeatureLoaded) {
            Log.d(TAG, " get() - isFeatureLoaded : " + isFeatureLoaded);
            loadXml();
            isFeatureLoaded = true;
        }
        // An absent key yields false rather than null.
        return btFeature.get(svcName) == null ? false : new Boolean(btFeature
                .get(svcName)).booleanValue();
    }

    /**
     * Runs only on user builds for the listed operators; an explicit "1" is kept, and any other
     * value, including unset, is replaced with "0".
     */
    public static void disablePrivacyLogsInUserBuild() {
        if (isTargetBuildTypeUSER() == true) {
            for (String targetOp : mOperatorsDisablingPrivacyLogs) {
                if (mTargetOp.equals(targetOp)) {
                    String result = SystemProperties.get(PROPERTY_BTUI_PRIVACY_LOG,"");

                    if ("1".equals(result)) {
                        Log.d(TAG, "already set to 1 via hidden menu. so, enable logs");
                        return;
                    }

                    Log.d(TAG, "disablePrivacyLogsInUserBuild(), result is : " + result + ", and property is set to 0");
                    SystemProperties.set(PROPERTY_BTUI_PRIVACY_LOG, "0");
                    return;
                }
            }
        }
    }

    public static boolean isChameleonFeaturedCarrier() {
        return ("US".equals(mTargetCountry) && (mTargetOp.equals("SPR") || mTargetOp.equals("BM")));
    }

    /**
     * Returns the first whitespace-separated token of the file's first line as an int, for example
     * "3 foo" gives 3. It falls back to ref_value when the file is missing, unreadable or empty,
     * or when the token is not an integer, for example "abc".
     */
    private static int readChameleonIntValue(String fn, int ref_value) {
        FileReader fr = null;
        String value = null;
        int ret_value;
        int x = ref_value;

        ret_value = ref_value;

        // First check if tethered data file exits
        File tdvalue = new File(fn);
        if (!tdvalue.exists()) {
            Log.e(TAG, "readChameleonIntValue() : tethered data does not exit.");
            return ref_value;
        }

        try {
            fr = new FileReader(fn);
            BufferedReader inFile = new BufferedReader(fr);
            String line;
            line = inFile.readLine();
            if (line != null && line.length() > 0) {
                StringTokenizer tokenizer = new StringTokenizer(line);
                value = tokenizer.nextToken();
            }
        } catch (IOException e) {
            // fall back to ref_value
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception e) {
            }
        }

        if (value != null) {
            try {
                x = Integer.parseInt(value);
                ret_value = x;
            } catch (Exception e) {
                ret_value = ref_value;
            }
        }
        return ret_value;
    }

    /**
     * Also publishes the answer in the bluetooth.pan property on every call.
     */
    public static boolean isSupportPan() {

        boolean ret_value = true;

        Log.d(TAG, "isSupportPan() :  mTargetOp=" + mTargetOp);

        if (isChameleonFeaturedCarrier()) {
            String cmln_data_tether = new String("/carrier/data/td");
            int ref_value = 1;

            // With the default of 1, a missing or unparsable file makes PAN unsupported.
            int tetherMode = readChameleonIntValue(cmln_data_tether, ref_value);

            // Tether modes 0 and 1 disable PAN; 2 and above enable it.
            if (tetherMode < 2) {
                ret_value = false;
            }
            else {
                ret_value = true;
            }

            Log.d(TAG, "isSupportPan() :  tetherMode=" + tetherMode + ", ret_value=" + ret_value);

        } else {

            ret_value = get("BT_COMMON_FUNCTION_PAN_ENABLE");
            if (ret_value) {
            } else {
                // TMO_COM keeps PAN enabled
                ret_value = false;
                // Reads the properties directly, without the "COM" default used for
                // mTargetCountry, so an unset country does not match here.
                if ("TMO".equals(SystemProperties.get("ro.build.target_operator")) && "COM".equals(SystemProperties.get("ro.build.target_country"))) {
                    ret_value = true;
                }
            }
        }

        // Publish the PAN support state
        if (ret_value) {
            SystemProperties.set("bluetooth.pan", "true");
        } else {
            SystemProperties.set("bluetooth.pan", "false");
        }

        return ret_value;
    }

    public static boolean isSupportSap() {
        boolean support = false;
        String region = SystemProperties.get("ro.build.target_region");
        String country = SystemProperties.get("ro.build.target_country");

        // The debug override forces support and skips publishing persist.service.bdroid.sap.
        if (SystemProperties.get("persist.service.sap.debug").equals("1")) {
            support = true;
        } else {
            Log.v(TAG, "[BTUI] region:" + region + " country:" + country);
            // Any EU build qualifies except those whose country is CIS.
            if ("EU".equals(region) && !"CIS".equals(country)) {
                support = true;
            }
            if (support) {
                SystemProperties.set("persist.service.bdroid.sap", "true");
            } else {
                SystemProperties.set("persist.service.bdroid.sap", "false");
            }
        }

        return support;
    }

    public static boolean isSupportSplitView() {
        boolean support = false;

        // Requires an exact, case-sensitive "tablet" value.
        if (sCharacteristics.equals("tablet")) {
            support = true;
        }

        return support;
    }

    public static boolean isTabletDevice() {
        // Uses the same tablet-characteristics test as split view.
        return isSupportSplitView();
    }

    public static boolean isSupportMap() {
        boolean support = true;

        // To enable/un-enable Map Feature for Map Client
        if (!get("BT_SUPPORT_MAP")) {
            support = false;
        }

        return support;
    }

    public static boolean isSupportFtp() {
        boolean support = true;
// To enable/un-enable ftp Feature for ftp server
        if (!get("BT_SUPPORT_FTP")) {
            support = false;
        }
        return support;
    }

    public static boolean isSupportSettingSearchUpdate() {
        return "VZW".equals(mTargetOp) && com.lge.os.Build.LGUI_VERSION.RELEASE != 2;
    }

    public static boolean isSupportResetPairedDevice() {
        return "VZW".equals(mTargetOp) || "ATT".equals(mTargetOp);
    }

    public static boolean isSupportBackgroundBle() {
        boolean support = true;
// To enable/un-enable background BLE Feature
        if (!get("BT_SUPPORT_BACKGROUND_BLE")) {
            support = false;
        }
        return support;
    }

    public static boolean isSupportBackgroundBleScan() {
        boolean support = true;
        // To enable/un-enable background BLE scan Feature
        if (!get("BT_COMMON_SCENARIO_BACKGROUND_BLE_SCAN")) {
            support = false;
        } else if (!get("BT_SUPPORT_BACKGROUND_BLE")) {
            Log.e(TAG, "isSupportBackgroundBleScan() : BT_SUPPORT_BACKGROUND_BLE  feature is NOT ENABLED...");
            support = false;
        }
        return support;
    }

    public static boolean isSupportVoipCallSupportHFP() {
        // Both conditions are required: a KR build and the XML flag.
        return "KR".equals(mTargetCountry) && get("BT_COMMON_BT_VOIP_CALL_SUPPORT_HFP");
    }
}
