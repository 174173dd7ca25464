/*
 * Builds one shared NFC configuration from system properties, framework resources and a parsed
 * configuration file, and exposes the results as public fields. The private constructor reads the
 * target operator, country, device and chip vendor properties, then, only if the device reports
 * the NFC system feature, has NfcConfigParser parse its file. It then copies the entry matching
 * the target into typed fields through setDefaultConfig, logs them and clears the parser's lists.
 * When the on/off default is "open", the power state is chosen from SIM identity data through a
 * parser lookup, and resetOpenarrayPowerStatus can repeat that choice later. The static helpers at
 * the end read values through NfcAdapterAddon rather than from these fields.
 */
package com.lge.nfcconfig;

import android.content.Context;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.lge.nfcaddon.NfcAdapterAddon;

import java.util.HashMap;
import java.util.Map;

/**
 * A singleton: the constructor stores itself in INSTANCE, and callers obtain it through
 * getInstance(Context), which builds it on first use.
 */
public class NfcConfigure {
    private static final String TAG = "NfcConfigure";

    // constant
    private static final String NFC_CONFIG_TRUE = "true";
    private static final String NFC_CONFIG_FALSE = "false";
    private static final String NFC_CONFIG_BLANK = "";

    // key value
    public static final String NFC_SECUREELEMENT_TYPE = "SecureElementType";
    public static final String NFC_POPUPDIALOG_TYPE = "PopupDialogType";
    public static final String NFC_HANDOVER_AUTOAPPLAUNCH = "HandoverAutoAppLaunch";

    // lge feature
    public enum IndicatorList {
        INITVALUE,
        two_toggleN,
        three_toggleV1N,
        two_toggleN_tonedown,
        three_toggleV1N_tonedown,
        two_toggleD;
    }

    public enum SecureElementList {
        INITVALUE,
        uicc,
        ese;
    }

    public enum SoundScenarioList {
        INITVALUE,
        usevibrate,
        onlyndefdiscovered;
    }

    public enum PopupScenarioList {
        INITVALUE,
        vzw,
        gsma;
    }
    /**
     * The constructor matches the vendor property against the constant name, not the tag, so
     * "brcm" selects brcm while "Broadcom" matches nothing and leaves INITVALUE; getTag only
     * supplies a readable label.
     */
    public enum ChipSetList {
        INITVALUE("Unknown"),
        nxp("Nxp"),
        brcm("Broadcom"),
        inside("Inside"),
        sony("Sony");

        private String mTag;

        ChipSetList(String tag) {
            mTag = tag;
        }
        public String getTag() {
            return mTag;
        }
    }

    /**
     * These names are compared as strings because mDefaultOnOffType is a String; a resource value
     * outside this list is stored unchanged, and "open" is replaced by a SIM-derived value.
     */
    public enum DefaultOnOffList {
        INITVALUE,
        off,
        offp2p,
        oncardrwp2p,
        oncard,
        oncardrw,
        oncardp2p,
        onrwp2p,
        open;
    }
    public enum PowerSaveScenarioList {
        INITVALUE,
        all,
        rwp2p;
    }

    /**
     * Only the name "update" is used, to set mWCScenarioEnable; "stay" and any other text give
     * false.
     */
    public enum WirelessChargingList {
        INITVALUE,
        stay,
        update;
    }

    public enum TransactionEventScenarioList {
        INITVALUE,
        unicast,
        multicast;
    }

    /**
     * config is the fallback chosen for any screen state whose configured name is missing or
     * unknown.
     */
    public enum HCEScenarioList {
        INITVALUE,
        config,
        uicc,
        ese,
        host,
        config_uicc,
        host_uicc,
        host_ese,
        na;
    }

    /**
     * The numbers 0 to 3 are the positions of the entries in the comma-separated HCE scenario
     * string, and LENGTH must equal the count of constants other than INITVALUE for the parsing
     * loops to cover every state.
     */
    public enum HCEScreenStateList {
        INITVALUE(-1),
        screen_unlocked(0),
        screen_locked(1),
        screen_off(2),
        power_off(3);

        private static final int LENGTH = 4;
        private final int mNum;

        HCEScreenStateList(int num) {
            mNum = num;
        }

        public int getValue() {
            return mNum;
        }

        public static int length() {
            return LENGTH;
        }

        /**
         * Linear scan by number; -1 and any number without a constant, such as 4, both yield
         * INITVALUE.
         */
        public static HCEScreenStateList getListValue(int num) {
            HCEScreenStateList[] lists = HCEScreenStateList.values();
            for (HCEScreenStateList list : lists) {
                if (list.getValue() == num) {
                    return list;
                }
            }
            return INITVALUE;
        }
    }


    /**
     * These defaults stay in place when the device lacks NFC or when no configuration entry
     * matches the target.
     */
    public IndicatorList mIndicatorType = IndicatorList.INITVALUE;
    public SecureElementList mSecureElementType = SecureElementList.INITVALUE;
    public SoundScenarioList mRingSoundScenarioType = SoundScenarioList.INITVALUE;
    public PopupScenarioList mPopupDialogType = PopupScenarioList.INITVALUE;
    public ChipSetList mVendorType = ChipSetList.INITVALUE;
    public String mDefaultOnOffType = DefaultOnOffList.INITVALUE.name();
    public boolean mAccessControlEnable = false;
    public PowerSaveScenarioList mPowerSaveType = PowerSaveScenarioList.INITVALUE;
    public boolean mHandoverAutoAppLaunch = false;
    public boolean mWCScenarioEnable = false;
    public boolean mPermittedSeBroadcastEnable = false;
    public boolean mCoverScenarioEnable = false;
    public boolean mEmptyPopupSupport = false;
    public boolean mLockScreenPollingEnable = false;
    public boolean mNotifyonlyValidTag = false;
    public boolean mTagLongTimePopupSupport = false;
    /**
     * Set to true only when the on/off default is "open"; it decides whether the GPRI list
     * survives construction and whether resetOpenarrayPowerStatus queries the SIM again.
     */
    public boolean mMccMncSupport = false;
    public boolean mAdvancedHCEEnable = false;
    public boolean mRemoveIconWhenLockScreen = false;
    public boolean mLGSharingEnable = false;
    public TransactionEventScenarioList mTransactionEventScenario = TransactionEventScenarioList.INITVALUE;
    /**
     * Filled only by setDefaultConfig, so lookups return null for every state when no
     * configuration was applied.
     */
    public Map<HCEScreenStateList, HCEScenarioList> mHostCardEmulationScenario = new HashMap<HCEScreenStateList, HCEScenarioList>();
    public boolean mUseGpacResultValidTime = false;
    public boolean mSIMSwapEnable = false;
    public boolean mAutomaticSwitchingSupport = false;
    public String mNfcAntennaPopup = "";
    public boolean mReaderModeApiSupport = false;
    public String mTargetOperator = "";
    public String mTargetCountry = "";
    public String mTargetDevice = "";
    /**
     * Remembers that the configured on/off value was "open", because mDefaultOnOffType itself is
     * overwritten with the SIM-derived result.
     */
    private String mTargetFlag = "";
    private Context mContext;

    private static NfcConfigure INSTANCE;
    private NfcConfigParser mConfigParser = null;

    private static boolean DBG = true;

    private NfcConfigure(Context context) {
        mContext = context;
        INSTANCE = this;

        // SystemProperties.get returns an empty string for an unset key, and that empty value is
        // passed on to the parser unchanged.
        mTargetOperator = SystemProperties.get("ro.build.target_operator");
        mTargetCountry = SystemProperties.get("ro.build.target_country");
        mTargetDevice = SystemProperties.get("ro.product.device");

        // Gates all file parsing: without the NFC feature only the target strings, vendor and
        // cover flag are set.
        boolean mIsNfcCapable = mContext.getPackageManager().hasSystemFeature("android.hardware.nfc");

        mVendorType = ChipSetList.INITVALUE;

        // Exact, case-sensitive comparison of the property with each constant name; with no match,
        // mVendorType keeps INITVALUE.
        for (ChipSetList list: ChipSetList.values()) {
            String vendorType = SystemProperties.get("lge.nfc.vendor");

            if (vendorType != null && vendorType.equals(list.toString())) {
                mVendorType = list;
            }
        }

        if (mTargetOperator != null && mTargetCountry != null) {
            // Enabled if any of the three framework cover flags is set, whether or not the device
            // supports NFC.
            mCoverScenarioEnable = mContext.getResources().getBoolean(com.lge.internal.R.bool.config_using_lollipop_cover)
                    || mContext.getResources().getBoolean(com.lge.internal.R.bool.config_using_window_cover)
                    || mContext.getResources().getBoolean(com.lge.internal.R.bool.config_using_circle_cover);
            Log.d(TAG, "NFC support or Not, mIsNfcCapable : "
                    + mIsNfcCapable);

            if (mIsNfcCapable) {
                mConfigParser = new NfcConfigParser(mTargetOperator, mTargetCountry, mTargetDevice);

                if (mConfigParser != null) {
                    // The order matters: setDefaultConfig needs the parsed lists, the log runs
                    // before the parser's lists are cleared, and the GPRI list is kept only when
                    // mMccMncSupport is set, because resetOpenarrayPowerStatus needs it for
                    // searchGPRI later.
                    mConfigParser.parseConfigFile();

                    setDefaultConfig();
                    printDefaultConfig();
                    mConfigParser.clearConfigList();
                    mConfigParser.clearTargetList();
                    if (!mMccMncSupport) {
                        mConfigParser.clearGpriList();
                    }
                }
            }
        } else {
            Log.e(TAG, "Invalid Target Operator and Country");
        }
        return;
    }

    /**
     * Logs nothing on "user" builds; otherwise each line pairs the applied value with the parser's
     * default for the same key, and it calls into mConfigParser, which the constructor creates
     * only on NFC-capable devices.
     */
    public void printDefaultConfig() {
        if (!SystemProperties.get("ro.build.type").equals("user")) {
            Log.d(TAG, "====================== LGE NFC Configure START =============================");
            Log.d(TAG, " Feature Name : Current Value(config_xxx.xml) / Default Value(config.xml)");
            Log.d(TAG, "====================================================================");
            Log.d(TAG, "mTargetOperator : " + mTargetOperator);
            Log.d(TAG, "mTargetCountry : " + mTargetCountry);
            Log.d(TAG, "mTargetDevice : " + mTargetDevice);
            Log.d(TAG, "lge.nfc.vendor : " + SystemProperties.get("lge.nfc.vendor") + "/ VendorType : " + mVendorType);
            Log.d(TAG, "SecureElementType : " + mSecureElementType + " / " + mConfigParser.getDefaultConfig("SecureElementType"));
            Log.d(TAG, "DefaultOnOffType : " + mDefaultOnOffType + " / " + mConfigParser.getDefaultConfig("DefaultOnOffType"));
            Log.d(TAG, "AccessControlEnable : " + mAccessControlEnable + " / " + mConfigParser.getDefaultConfig("AccessControlEnable"));
            Log.d(TAG, "IndicatorType : " + mIndicatorType + " / " + mConfigParser.getDefaultConfig("IndicatorType"));
            Log.d(TAG, "RingSoundScenarioType : " + mRingSoundScenarioType + " / " + mConfigParser.getDefaultConfig("RingSoundScenarioType"));
            Log.d(TAG, "PowerSaveType : " + mPowerSaveType + " / " + mConfigParser.getDefaultConfig("PowerSaveType"));
            Log.d(TAG, "PopupDialogType : " + mPopupDialogType + " / " + mConfigParser.getDefaultConfig("PopupDialogType"));
            Log.d(TAG, "WCScenarioEnable : " + mWCScenarioEnable + " / " + mConfigParser.getDefaultConfig("WCScenarioEnable"));
            Log.d(TAG, "PermittedSeBroadcastEnable : " + mPermittedSeBroadcastEnable + " / " + mConfigParser.getDefaultConfig("PermittedSeBroadcastEnable"));
            Log.d(TAG, "EmptyPopupSupport : " + mEmptyPopupSupport + " / " + mConfigParser.getDefaultConfig("EmptyPopupSupport"));
            Log.d(TAG, "LockScreenPollingEnable : " + mLockScreenPollingEnable + " / " + mConfigParser.getDefaultConfig("LockScreenPollingEnable"));
            Log.d(TAG, "NotifyonlyValidTag : " + mNotifyonlyValidTag + " / " + mConfigParser.getDefaultConfig("NotifyonlyValidTag"));
            Log.d(TAG, "TagLongTimePopupSupport : " + mTagLongTimePopupSupport + " / " + mConfigParser.getDefaultConfig("TagLongTimePopupSupport"));
            Log.d(TAG, "MccMncSupport : " + mMccMncSupport + " / " + mConfigParser.getDefaultConfig("MccMncSupport"));
            Log.d(TAG, "AdvancedHCEEnable : " + mAdvancedHCEEnable + " / " + mConfigParser.getDefaultConfig("AdvancedHCEEnable"));
            Log.d(TAG, "TransactionEventScenario : " + mTransactionEventScenario + " / " + mConfigParser.getDefaultConfig("TransactionEventScenario"));
            Log.d(TAG, "RemoveIconWhenLockScreen : " + mRemoveIconWhenLockScreen + " / " + mConfigParser.getDefaultConfig("RemoveIconWhenLockScreen"));
            Log.d(TAG, "LGSharingEnable : " + mLGSharingEnable + " / " + mConfigParser.getDefaultConfig("LGSharingEnable"));
            // Only the screen_unlocked line carries the parser default, which is the whole unsplit
            // scenario string; the other three states are logged without one.
            Log.d(TAG, "HostCardEmulationScenario : screen_unlocked - " + String.valueOf(mHostCardEmulationScenario.get(HCEScreenStateList.screen_unlocked)) + " / " + mConfigParser.getDefaultConfig("HostCardEmulationScenario"));
            Log.d(TAG, "--------------------------------------------screen_locked - " + String.valueOf(mHostCardEmulationScenario.get(HCEScreenStateList.screen_locked)));
            Log.d(TAG, "--------------------------------------------screen_off - " + String.valueOf(mHostCardEmulationScenario.get(HCEScreenStateList.screen_off)));
            Log.d(TAG, "--------------------------------------------power_off - " + String.valueOf(mHostCardEmulationScenario.get(HCEScreenStateList.power_off)));
            Log.d(TAG, "UseGpacResultValidTime : " + mUseGpacResultValidTime + " / " + mConfigParser.getDefaultConfig("UseGpacResultValidTime"));
            Log.d(TAG, "SIMSwapEnable : " + mSIMSwapEnable + " / " + mConfigParser.getDefaultConfig("SIMSwapEnable"));
            Log.d(TAG, "AutomaticSwitchingSupport : " + mAutomaticSwitchingSupport + " / " + mConfigParser.getDefaultConfig("AutomaticSwitchingSupport"));
            Log.d(TAG, "NfcAntennaPopup : " + mNfcAntennaPopup + " / " + mConfigParser.getDefaultConfig("NfcAntennaPopup"));
            Log.d(TAG, "ReaderModeApiSupport : " + mReaderModeApiSupport + " / " + mConfigParser.getDefaultConfig("ReaderModeApiSupport"));
            Log.d(TAG, "====================== LGE NFC Configure END =============================");
        }
    }

    /**
     * Looks up the entry for the target operator, country and device; if none is found, every
     * field keeps its previous value. Each enum match scans all constants without breaking, which
     * gives the same result because the names are distinct.
     */
    private void setDefaultConfig() {
        NfcConfigListParser.Config config = mConfigParser.searchConfig(mTargetOperator, mTargetCountry, mTargetDevice);

        if (config != null) {
            mIndicatorType = IndicatorList.INITVALUE;
            for (IndicatorList list : IndicatorList.values()) {
                if (config.mIndicatorType.equals(list.toString())) {
                    mIndicatorType = list;
                }
            }

            mRingSoundScenarioType = SoundScenarioList.INITVALUE;
            for (SoundScenarioList list : SoundScenarioList.values()) {
                if (config.mRingSoundScenarioType.equals(list.toString())) {
                    mRingSoundScenarioType = list;
                }
            }

            // Example: "update" gives true, while "stay", an empty string or any other text gives
            // false.
            mWCScenarioEnable = config.mWCScenarioEnable.equals(WirelessChargingList.update.name());

            mSecureElementType = SecureElementList.INITVALUE;
            for (SecureElementList list : SecureElementList.values()) {
                if (config.mSecureElementType.equals(list.toString())) {
                    mSecureElementType = list;
                }
            }

            // The framework resource takes precedence: if it reads, for example, "oncard", that
            // value is used whatever the file says. The file's value is used only when the
            // resource equals "INITVALUE" or the lookup throws, for instance when the resource is
            // missing.
            String defaultonoff = DefaultOnOffList.INITVALUE.name();

            try {
                defaultonoff = mContext.getResources().getString(com.lge.internal.R.string.config_nfc_defaultonoff);
            } catch (Exception e) {
            }

            if (!defaultonoff.equals(DefaultOnOffList.INITVALUE.name())) {
                mDefaultOnOffType = defaultonoff;
            } else {
                mDefaultOnOffType = config.mDefaultOnOffType;
            }

            // mMccMncSupport must be set before setOpenarrayPowerStatus runs, because that method
            // returns oncardrwp2p without consulting the SIM when the flag is false.
            if (mDefaultOnOffType.equals(DefaultOnOffList.open.name())) {
                mMccMncSupport = true;
                mTargetFlag = mDefaultOnOffType;
                mDefaultOnOffType = setOpenarrayPowerStatus();
            }

            mPopupDialogType = PopupScenarioList.INITVALUE;
            for (PopupScenarioList list : PopupScenarioList.values()) {
                if (config.mPopupDialogType.equals(list.toString())) {
                    mPopupDialogType = list;
                }
            }

            mPowerSaveType = PowerSaveScenarioList.INITVALUE;
            for (PowerSaveScenarioList list : PowerSaveScenarioList.values()) {
                if (config.mPowerSaveType.equals(list.toString())) {
                    mPowerSaveType = list;
                }
            }

            mTransactionEventScenario = TransactionEventScenarioList.INITVALUE;
            for (TransactionEventScenarioList list : TransactionEventScenarioList.values()) {
                if (config.mTransactionEventScenario.equals(list.toString())) {
                    mTransactionEventScenario = list;
                }
            }

            // Expects exactly four comma-separated names in screen-state order; for example,
            // "host, host_uicc, uicc, config" maps screen_unlocked to host, screen_locked to
            // host_uicc, screen_off to uicc and power_off to config.
            String[] hceScenarioArray = config.mHostCardEmulationScenario.split(",");

            // With the wrong count, such as "host,uicc", all four states fall back to config, and
            // the log and toast run inside the loop, once per state.
            if (hceScenarioArray == null || hceScenarioArray.length != HCEScreenStateList.length()) {
                for (int i = 0; i < HCEScreenStateList.length(); i++) {
                    mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(i), HCEScenarioList.config);
                    Log.e(TAG, "Invalid NFC HCE Scenario List");
                    if (!SystemProperties.get("ro.build.type").equals("user")) {
                        Toast.makeText(mContext, "Invalid NFC HCE Scenario List : " + config.mHostCardEmulationScenario, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Each entry is trimmed before matching, so spaces after commas are allowed; an
                // unknown name falls back to config for that one state only, and the other states
                // keep their parsed values.
                for (int i = 0; i < HCEScreenStateList.length(); i++) {
                    boolean isParsing = false;
                    for (HCEScenarioList list : HCEScenarioList.values()) {
                        if (hceScenarioArray[i].trim().equals(list.toString())) {
                            mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(i), list);
                            isParsing = true;
                            break;
                        }
                    }
                    if (!isParsing) {
                        mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(i), HCEScenarioList.config);
                        Log.e(TAG, "Invalid NFC HCE Scenario name");
                        if (!SystemProperties.get("ro.build.type").equals("user")) {
                            Toast.makeText(mContext, "Invalid NFC HCE Scenario name : " + hceScenarioArray[i].trim() + " - default setting (config)", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            // Each of these flags needs the exact text "true", as described above.
            mAccessControlEnable = config.mAccessControlEnable.equals(NFC_CONFIG_TRUE);
            mPermittedSeBroadcastEnable = config.mPermittedSeBroadcastEnable.equals(NFC_CONFIG_TRUE);
            mEmptyPopupSupport = config.mEmptyPopupSupport.equals(NFC_CONFIG_TRUE);
            mLockScreenPollingEnable = config.mLockScreenPollingEnable.equals(NFC_CONFIG_TRUE);
            mNotifyonlyValidTag = config.mNotifyonlyValidTag.equals(NFC_CONFIG_TRUE);
            mTagLongTimePopupSupport = config.mTagLongTimePopupSupport.equals(NFC_CONFIG_TRUE);
            mAdvancedHCEEnable = config.mAdvancedHCEEnable.equals(NFC_CONFIG_TRUE);
            mRemoveIconWhenLockScreen = config.mRemoveIconWhenLockScreen.equals(NFC_CONFIG_TRUE);
            mLGSharingEnable = config.mLGSharingEnable.equals(NFC_CONFIG_TRUE);
            mUseGpacResultValidTime = config.mUseGpacResultValidTime.equals(NFC_CONFIG_TRUE);
            mSIMSwapEnable = config.mSIMSwapEnable.equals(NFC_CONFIG_TRUE);
            mAutomaticSwitchingSupport = config.mAutomaticSwitchingSupport.equals(NFC_CONFIG_TRUE);
            // Stored as raw text with no validation, unlike the flags around it.
            mNfcAntennaPopup = config.mNfcAntennaPopup;
            mReaderModeApiSupport = config.mReaderModeApiSupport.equals(NFC_CONFIG_TRUE);
        }
    }

    /**
     * Maps SIM identity data to an on/off type. A null code or one shorter than five characters
     * gives oncardrwp2p without a lookup. The first three characters form mcc and the rest, up to
     * the first comma, form mnc: "12345" gives mcc "123" and mnc "45", and "12345,67890" gives the
     * same pair. Null gid, imsi or spn are sent to the parser as empty strings. A lookup answer of
     * "yes" gives oncardrwp2p, any other non-null answer gives offp2p, and a null answer or a
     * missing parser gives oncardrwp2p.
     */
    private String getDefaultType(String mccmnc, String gid, String imsi, String spn) {
        if (mccmnc == null || mccmnc.length() < 5) {
            Log.d(TAG, "numeric is invalid, numeric : " + mccmnc);
            return DefaultOnOffList.oncardrwp2p.name();
        }

        String mcc;
        String mnc;

        // numeric may hold several entries separated by ','; only the first one is used
        int mccMncSeparator = mccmnc.indexOf(",");
        if (mccMncSeparator != -1) {
            mcc = mccmnc.substring(0, 3);
            mnc = mccmnc.substring(3, mccMncSeparator);
        }
        else {
            mcc = mccmnc.substring(0, 3);
            mnc = mccmnc.substring(3);
        }

        Log.d(TAG, "mcc : " + mcc + " / mnc : " + mnc);
        Log.d(TAG, "gid : " + gid + " / imsi : " + imsi + " / spn : " + spn);

        gid = gid != null ? gid : "";
        imsi = imsi != null ? imsi : "";
        spn = spn != null ? spn : "";
        String setCfg;
        if (mConfigParser != null) {
            setCfg = mConfigParser.searchGPRI(mcc, mnc, gid, imsi, spn);
            if (setCfg != null) {
                return setCfg.equals("yes") ? DefaultOnOffList.oncardrwp2p.name() : DefaultOnOffList.offp2p.name();
            }
        }

        return DefaultOnOffList.oncardrwp2p.name();
    }

    /**
     * Starts from offp2p and keeps it unless a rule below replaces it. With mMccMncSupport set, a
     * READY SIM in slot 0 is resolved through getDefaultType, an ABSENT SIM gives oncardrwp2p, and
     * any other state, such as locked or the 0 used when the telephony service is unavailable,
     * keeps offp2p. Without mMccMncSupport the result is oncardrwp2p.
     */
    private String setOpenarrayPowerStatus() {
        String defaulttype = DefaultOnOffList.offp2p.name();
        int simState;
        if (mMccMncSupport) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            simState = telephonyManager != null ? telephonyManager.getSimState(0) : 0;
            Log.d(TAG, "telephonyManager.getSimState(0) ABSENT-1 READY-5 : " + simState);

            if (TelephonyManager.SIM_STATE_READY == simState) {
                if (telephonyManager != null) {
                    Log.d(TAG, "telephonyManager.getSimOperator() : " + telephonyManager.getSimOperator());
                    Log.d(TAG, "telephonyManager.getGroupIdLevel1() : " + telephonyManager.getGroupIdLevel1());
                    Log.d(TAG, "telephonyManager.getSubscriberId() : " + telephonyManager.getSubscriberId());
                    Log.d(TAG, "telephonyManager.getSimOperatorName() : " + telephonyManager.getSimOperatorName());
                }

                defaulttype = getDefaultType(telephonyManager != null ? telephonyManager.getSimOperator() : "",
                        telephonyManager != null ? telephonyManager.getGroupIdLevel1(): "",
                        telephonyManager != null ? telephonyManager.getSubscriberId(): "",
                        telephonyManager != null ? telephonyManager.getSimOperatorName(): "");
            } else if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                defaulttype = DefaultOnOffList.oncardrwp2p.name();
            }
        } else {
            defaulttype = DefaultOnOffList.oncardrwp2p.name();
        }

        Log.d(TAG, "setOpenarrayPowerStatus defaulttype : " + defaulttype);

        return defaulttype;
    }

    /**
     * Recomputes the on/off type only when mMccMncSupport is set and the configured value was
     * "open"; otherwise it returns the current value unchanged. The GPRI list is cleared after
     * each recomputation, so any later call queries the parser after that clear.
     */
    public String resetOpenarrayPowerStatus() {
        if (mMccMncSupport) {
            if (mTargetFlag.equals(DefaultOnOffList.open.name())) {
                mDefaultOnOffType = setOpenarrayPowerStatus();
            }
            if (mConfigParser != null) {
                mConfigParser.clearGpriList();
            }
        }
        
        Log.d(TAG, "DefaultOnOffType : " + mDefaultOnOffType);

        return mDefaultOnOffType;
    }

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    public static NfcConfigure getInstance() {
        return INSTANCE;
    }

    /**
     * With no instance and a null context, nothing is created and null is returned; once an
     * instance exists, the context argument is ignored.
     */
    public static NfcConfigure getInstance(Context context) {
        if (INSTANCE == null && context != null) {
            INSTANCE = new NfcConfigure(context);
        }

        return INSTANCE;
    }

    /**
     * Reads the value through NfcAdapterAddon rather than this object's fields, and returns false
     * when the addon is unavailable or either argument is null.
     */
    public static boolean IsNfcConfigureValue(String featureName, Object obj) {
        NfcAdapterAddon mNfcAdapterAddon = NfcAdapterAddon.getNfcAdapterAddon();

        if (mNfcAdapterAddon != null && featureName != null && obj != null) {
            return mNfcAdapterAddon.getNfcConfigureMap(featureName, obj);
        }

        return false;
    }

    /**
     * Same delegation as above; returns an empty string when the addon is unavailable or
     * featureName is null.
     */
    public static String getNfcConfigureValue(String featureName) {
        NfcAdapterAddon mNfcAdapterAddon = NfcAdapterAddon.getNfcAdapterAddon();
        if (mNfcAdapterAddon != null && featureName != null) {
            return mNfcAdapterAddon.getNfcConfigureMap(featureName);
        }

        return "";
    }
}
