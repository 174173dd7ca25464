/*
 * Chooses and loads the NFC feature settings for the device from XML and answers lookups by
 * operator, country and device. getConfigListFile first reads config.xml into the static default
 * Config. It then picks the most specific existing config_<operator>_<country>_<device>.xml,
 * falling back to config_COM.xml, and turns each Config element in it into a Config that starts as
 * a copy of the defaults. Child elements are written into fields by reflection, matching the
 * element name to the field name without its leading "m". The public searchConfig then returns the
 * closest entry, widening the match step by step, and clearConfigList ends use of the list.
 */
package com.lge.nfcconfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigListParser {
    private static final String TAG = "NfcConfigListParser";
    private static final boolean DBG = false;

    private static final String FILE_PATH_DEFAULT_PROFILE = NfcConfigParserUtil.NFC_CONFIG_PATH + "config.xml";
    private static final String FILE_PATH_COMMON_PROFILE = NfcConfigParserUtil.NFC_CONFIG_PATH + "config_COM.xml";
    private static final String NFC_CONFIG_TRUE = "true";
    private static final String NFC_CONFIG_FALSE = "false";
    private static final String NFC_CONFIG_FILE_PREFIX = "config";
    private static final String NFC_CONFIG_FILE_POSTFIX = ".xml";
    private static final String NFC_CONFIG_BLANK = "";
    private static final String NFC_CONFIG_INITVALUE = "INITVALUE";
    private static final String TAG_NAME_CONFIG = "Config";
    private static final String ATTR_NAME_OPERATOR = "operator";
    private static final String ATTR_NAME_COUNTRY = "country";
    private static final String ATTR_NAME_DEVICE = "device";
    private static final String ATTR_NAME_TARGETMODEL = "targetdevice";

    /**
     * Static, so shared by every instance. Each getConfigListFile call appends to it without
     * clearing. clearConfigList nulls it, after which parsing is skipped and searches return null.
     */
    private static List<Config> configList = new ArrayList<Config>();
    /**
     * Template cloned for every parsed Config element. While it is null, parsed entries start from
     * the constructor values instead.
     */
    private static Config sDefaultConfig = null;

    /**
     * All settings are kept as raw strings exactly as read from XML. Field names drive
     * setConfigValue and getDefaultConfig(String), so renaming a field changes which element or
     * tag name reaches it.
     */
    public class Config implements Cloneable {
        String mOperator;
        String mCountry;
        String mDevice;
        String mIndicatorType;
        String mRingSoundScenarioType;
        String mWCScenarioEnable;
        String mSecureElementType;
        String mDefaultOnOffType;
        String mPopupDialogType;
        String mAccessControlEnable;
        String mPowerSaveType;
        String mPermittedSeBroadcastEnable;
        String mEmptyPopupSupport;
        String mLockScreenPollingEnable;
        String mNotifyonlyValidTag;
        String mTagLongTimePopupSupport;
        String mMccMncSupport;
        String mAdvancedHCEEnable;
        String mTransactionEventScenario;
        String mRemoveIconWhenLockScreen;
        String mLGSharingEnable;
        String mHostCardEmulationScenario;
        String mUseGpacResultValidTime;
        String mSIMSwapEnable;
        String mAutomaticSwitchingSupport;
        String mNfcAntennaPopup;
        String mReaderModeApiSupport;

        /**
         * Built-in values, used when config.xml is absent or names no element for a field.
         * mOperator, mCountry and mDevice stay null here and are filled from attributes in
         * parseConfigFile.
         */
        public Config() {
            mIndicatorType = "two_toggleN";
            mRingSoundScenarioType = NFC_CONFIG_INITVALUE;
            mWCScenarioEnable = NFC_CONFIG_INITVALUE;
            mSecureElementType = "uicc";
            mDefaultOnOffType = "oncardrwp2p";
            mPopupDialogType = "gsma";
            mAccessControlEnable = NFC_CONFIG_TRUE;
            mPowerSaveType = NFC_CONFIG_INITVALUE;
            mPermittedSeBroadcastEnable = NFC_CONFIG_TRUE;
            mEmptyPopupSupport = NFC_CONFIG_TRUE;
            mLockScreenPollingEnable = NFC_CONFIG_FALSE;
            mNotifyonlyValidTag = NFC_CONFIG_TRUE;
            mTagLongTimePopupSupport = NFC_CONFIG_FALSE;
            mMccMncSupport = NFC_CONFIG_FALSE;
            mAdvancedHCEEnable = NFC_CONFIG_FALSE;
            mTransactionEventScenario = NFC_CONFIG_INITVALUE;
            mRemoveIconWhenLockScreen = NFC_CONFIG_FALSE;
            mLGSharingEnable = NFC_CONFIG_FALSE;
            mHostCardEmulationScenario = "config, config, config, config";
            mUseGpacResultValidTime = NFC_CONFIG_FALSE;
            mSIMSwapEnable = NFC_CONFIG_FALSE;
            mAutomaticSwitchingSupport = NFC_CONFIG_FALSE;
            mNfcAntennaPopup = NFC_CONFIG_BLANK;
            mReaderModeApiSupport = NFC_CONFIG_FALSE;
        }

        /**
         * A shallow copy is enough because every field is an immutable String. Config implements
         * Cloneable, so super.clone succeeds.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public String toString() {
            return  "operator : " + mOperator + " country : " + mCountry + " device : " + mDevice + " \n" +
                    "IndicatorType : " + mIndicatorType + "\n"  +
                    "RingSoundScenarioType : " + mRingSoundScenarioType + "\n" +
                    "WCScenarioEnable : " + mWCScenarioEnable + "\n" +
                    "SecureElementType : " + mSecureElementType + "\n" +
                    "DefaultOnOffType : " + mDefaultOnOffType + "\n" +
                    "PopupDialogType : " + mPopupDialogType + "\n" +
                    "AccessControlEnable : " + mAccessControlEnable + "\n" +
                    "PowerSaveType : " + mPowerSaveType + "\n" +
                    "PermittedSeBroadcastEnable : " + mPermittedSeBroadcastEnable + "\n" +
                    "EmptyPopupSupport : " + mEmptyPopupSupport + "\n" +
                    "LockScreenPollingEnable : " + mLockScreenPollingEnable + "\n" +
                    "NotifyonlyValidTag : " + mNotifyonlyValidTag + "\n" +
                    "TagLongTimePopupSupport : " + mTagLongTimePopupSupport + "\n" +
                    "MccMncSupport : " + mMccMncSupport + "\n" +
                    "AdvancedHCEEnable : " + mAdvancedHCEEnable + "\n" +
                    "RemoveIconWhenLockScreen : " + mRemoveIconWhenLockScreen + "\n" +
                    "LGSharingEnable : " + mLGSharingEnable + "\n" +
                    "HostCardEmulationScenario : " + mHostCardEmulationScenario + "\n" +
                    "UseGpacResultValidTime : " + mUseGpacResultValidTime + "\n" +
                    "SIMSwapEnable : " + mSIMSwapEnable + "\n" +
                    "AutomaticSwitchingSupport : " + mAutomaticSwitchingSupport + "\n" +
                    "NfcAntennaPopup : " + mNfcAntennaPopup + "\n" +
                    "ReaderModeApiSupport : " + mReaderModeApiSupport + "\n";
        }
    };

    /**
     * Builds the path from whichever parts are non-null, in operator, country, device order. For
     * example, operator "AA", country "BB" and device null give NFC_CONFIG_PATH +
     * "config_AA_BB.xml".
     */
    private String makeConfigFileName(String operator, String country, String device) {
        String fileName = NFC_CONFIG_FILE_PREFIX;

        if(operator != null) fileName += "_" + operator;
        if(country != null) fileName += "_" + country;
        if(device != null) fileName += "_" + device;

        fileName += NFC_CONFIG_FILE_POSTFIX;
        fileName = NfcConfigParserUtil.NFC_CONFIG_PATH + fileName;

        return fileName;
    }

    /**
     * Checks existence from most to least specific: operator_country_device, operator_country,
     * operator, then country alone. It returns the first existing path, or config_COM.xml when
     * none exists; there is no operator_device or country_device candidate.
     */
    private String getConfigFileName() {
        String fileName = FILE_PATH_COMMON_PROFILE;
        String currentOperator = NfcConfigParserUtil.getCurrentOperator();
        String currentCountry = NfcConfigParserUtil.getCurrentCountry();
        String currentDevice = NfcConfigParserUtil.getCurrentDevice();

        if(new File(makeConfigFileName(currentOperator, currentCountry, currentDevice)).exists()){
            fileName = makeConfigFileName(currentOperator, currentCountry, currentDevice);
        }else if(new File(makeConfigFileName(currentOperator, currentCountry, null)).exists()){
            fileName = makeConfigFileName(currentOperator, currentCountry, null);
        }else if(new File(makeConfigFileName(currentOperator, null, null)).exists()){
            fileName = makeConfigFileName(currentOperator, null, null);
        }else if(new File(makeConfigFileName(null, currentCountry, null)).exists()){
            fileName = makeConfigFileName(null, currentCountry, null);
        }

        return fileName;
    }

    /**
     * Writes the element's text into the first Config field whose name, minus a leading "m",
     * equals the element name exactly and case-sensitively. For example,
     * <SecureElementType>x</SecureElementType> sets mSecureElementType to "x". The write happens
     * only when NfcConfigTargetListParser.isTargetModel accepts the current device for the
     * element's targetdevice attribute; otherwise the element is ignored. Non-element nodes such
     * as whitespace text are skipped, and exceptions from the reflective set are swallowed.
     */
    private void setConfigValue(Config config, Node childNode) {
        if(config == null || childNode == null || !(childNode instanceof Element)) {
            return;
        }
        String value = NfcConfigParserUtil.getNodeValue(childNode);
        String targetModelName = NfcConfigParserUtil.getAttributeValue(childNode, ATTR_NAME_TARGETMODEL);
        
        for(Field f : config.getClass().getDeclaredFields()) {
            try {
                String valueString = f.getName();
                if(valueString != null && valueString.length() > 0 && valueString.startsWith("m")) {
                    valueString = valueString.substring(1);
                }
                if(valueString.equals(childNode.getNodeName())) {
                    if(NfcConfigTargetListParser.isTargetModel(NfcConfigParserUtil.getCurrentDevice(), targetModelName)) {
                        f.set(config, value);
                        return;
                    }
                }
            } catch(Exception e) {
            }
        }
    }

    /**
     * Returns true once the file yields a Config node list, even an empty one. It returns false
     * when configList is null or the file gives no list. Each Config element becomes one appended
     * entry.
     */
    private boolean parseConfigFile(List<Config> configList, File file) {
        boolean result = false;
        if (configList != null) {
            NodeList headNodeList = NfcConfigParserUtil.getNodeList(file, TAG_NAME_CONFIG);
            if (headNodeList != null) {
                result = true;
                for (int i = 0; i < headNodeList.getLength(); i++) {
                    Node headNode = headNodeList.item(i);
                    if (headNode != null && headNode instanceof Element) {
                        Config config = null;
                        
                        try {
                             // Starting from a copy of the defaults means an entry only has to
                             // list the settings it changes.
                             if (sDefaultConfig != null) {
                                 config = (Config)sDefaultConfig.clone();
                             } else {
                                 config = new Config();
                             }
                        } catch(CloneNotSupportedException e) {
                             config = new Config();
                        }

                        // Attributes are set before the children, and mOperator, mCountry and
                        // mDevice are ordinary fields, so child elements named Operator, Country
                        // or Device override these attribute values through setConfigValue.
                        config.mOperator = NfcConfigParserUtil.getAttributeValue(headNode, ATTR_NAME_OPERATOR);
                        config.mCountry = NfcConfigParserUtil.getAttributeValue(headNode, ATTR_NAME_COUNTRY);
                        config.mDevice = NfcConfigParserUtil.getAttributeValue(headNode, ATTR_NAME_DEVICE);
                        NodeList childNodes = headNode.getChildNodes();
                        if (childNodes != null) {
                            for (int j = 0; j < childNodes.getLength(); j++) {
                                Node childNode = childNodes.item(j);
                                if (childNode != null){
                                    setConfigValue(config, childNode);
                                }
                            }
                            configList.add(config);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Applies every Config element of config.xml in document order onto the given object, so a
     * later element naming the same setting wins. Unlike parseConfigFile, it does not check that
     * head nodes are elements and it ignores their attributes. Returns true when the file yields a
     * node list.
     */
    private boolean getDefaultConfig(Config config) {
        boolean result = false;

        NodeList headNodeList = NfcConfigParserUtil.getNodeList(new File(FILE_PATH_DEFAULT_PROFILE), TAG_NAME_CONFIG);

        if (headNodeList != null) {
            result = true;
            for (int i = 0; i < headNodeList.getLength(); i++) {
                Node headNode = headNodeList.item(i);
                NodeList childNodes = headNode.getChildNodes();
                if (childNodes != null) {
                    for (int j = 0; j < childNodes.getLength(); j++) {
                        Node childNode = childNodes.item(j);
                        if (childNode != null){
                            setConfigValue(config, childNode);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a default setting by name by reading the field "m" + tagname of the static defaults;
     * for example, "PopupDialogType" reads mPopupDialogType. It gives "" when no defaults are
     * loaded, when the name matches no field (getDeclaredField throws and the exception is
     * caught), or when the field holds null (toString throws, also caught).
     */
    public String getDefaultConfig(String tagname) {
        String resultValue = NFC_CONFIG_BLANK;
        Config sDefaultConfig = NfcConfigListParser.sDefaultConfig;

        try {

            if (sDefaultConfig != null) {
                Field f = NfcConfigListParser.sDefaultConfig.getClass().getDeclaredField("m"+tagname);

                if(f != null){
                    resultValue = f.get(NfcConfigListParser.sDefaultConfig).toString();
                } else {
                        resultValue = NFC_CONFIG_BLANK;
                }
            }
        } catch (Exception e) {
        }

        return resultValue;
    }

    /**
     * Order matters: the defaults must be loaded before parseConfigFile, which clones
     * sDefaultConfig into each entry. When config.xml is missing, sDefaultConfig keeps whatever it
     * held before. The returned value is the config-file parse result when that file exists and
     * the list is present; otherwise it is the default-file result.
     */
    public boolean getConfigListFile() {
        boolean result = false;
        File confFile = new File(FILE_PATH_DEFAULT_PROFILE);
        if (confFile.exists()) {
            sDefaultConfig = new Config();
            result = getDefaultConfig(sDefaultConfig);
        }

        // getConfigFileName falls back to config_COM.xml, which may itself be missing, in which
        // case nothing is parsed.
        confFile = new File(getConfigFileName());

        if (confFile.exists() && configList != null) {
            result = parseConfigFile(configList, confFile);
        }

        return result;
    }

    /**
     * Catch-all lookup that returns the first entry with operator, country and device all blank.
     * equals is called on each field, so entries must carry non-null operator, country and device
     * values.
     */
    private Config searchConfig() {
        if (configList != null) {
            for (Config config : configList) {
                if (config.mOperator.equals(NFC_CONFIG_BLANK) &&
                    config.mCountry.equals(NFC_CONFIG_BLANK) &&
                    config.mDevice.equals(NFC_CONFIG_BLANK)) {
                    return config;
                }
            }
        }
        return null;
    }

    private Config searchConfigByOperator(String operator) {
        if (configList != null) {
            for (Config config : configList) {
                if (config.mOperator.equals(operator) &&
                    config.mCountry.equals(NFC_CONFIG_BLANK) &&
                    config.mDevice.equals(NFC_CONFIG_BLANK)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * With no country-only entry it returns the all-blank entry, so the chain in
     * searchConfig(operator, country) ends at the catch-all here.
     */
    private Config searchConfigByCounty(String country) {
        if (configList != null) {
            for (Config config : configList) {
                if (config.mOperator.equals(NFC_CONFIG_BLANK) &&
                    config.mCountry.equals(country) &&
                    config.mDevice.equals(NFC_CONFIG_BLANK)) {
                    return config;
                }
            }
            return searchConfig();
        }
        return null;
    }

    /**
     * Covers the later steps of the lookup: operator plus country with a blank device, then
     * operator only, then country only, which itself falls back to the all-blank entry. Null means
     * there is no list or no step matched.
     */
    private Config searchConfig(String operator, String country) {
        Config tmpConfig = null;

        if (configList != null) {
            for (Config config : configList) {
                if (config.mOperator.equals(operator) && config.mCountry.equals(country) && config.mDevice.equals(NFC_CONFIG_BLANK)) {
                    return config;
                }
            }

            tmpConfig = searchConfigByOperator(operator);
            if (tmpConfig != null) {
                return tmpConfig;
            }

            tmpConfig = searchConfigByCounty(country);
            if (tmpConfig != null) {
                return tmpConfig;
            }
        }
        return null;
    }

    /**
     * Runs the full lookup chain, taking the first match in list order at each step. For
     * ("AA","BB","CC") it tries (AA,BB,CC), (AA,BB,""), (AA,"",""), ("",BB,""), then ("","","").
     * It returns the entry object from the shared list, so changes made to it are seen by later
     * lookups.
     */
    public Config searchConfig(String operator, String country, String device) {
        if (configList != null) {
            for (Config config : configList) {
                if (config.mOperator.equals(operator) && config.mCountry.equals(country) && config.mDevice.equals(device)) {
                    return config;
                }
            }
            return searchConfig(operator, country);
        }
        return null;
    }

    /**
     * Only the list is dropped; sDefaultConfig stays loaded, so getDefaultConfig(String) keeps
     * answering.
     */
    public void clearConfigList() {
        if (configList != null) {
            configList.clear();
            configList = null;
        }
    }
};
