/*
 * Reads Wi-Fi feature switches and tuning values from Android system properties, mostly once when
 * the class loads into static finals, while a few methods re-read a property on every call. Most
 * checks combine the build's target operator, country and region strings into yes/no answers for
 * carrier-specific behaviour. A few mutable statics (auto-join flag, KT USIM flag, OTA and
 * Wi-Fi-only flags) are shared process-wide by every caller. SIM MCC/MNC is taken from
 * TelephonyManager through a Context, and hotspot transmit power is chosen from chip vendor, power
 * mode and band.
 */
package com.lge.wifi.config;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

public class LgeWifiConfig {

    private static final String TAG = "LgeWifiConfig";

    public static final boolean CONFIG_LGE_WLAN_PATCH =
            SystemProperties.getBoolean("wifi.lge.patch", false);

    /**
     * The three vendor flags use different defaults, so with wlan.chip.vendor unset QCOM compares
     * "brcm" to "qcom" and BRCM and MTK compare "qcom" to their names; all three end up false.
     */
    public static final boolean CONFIG_LGE_WLAN_QCOM_PATCH =
            SystemProperties.get("wlan.chip.vendor", "brcm").equals("qcom");

    public static final boolean CONFIG_LGE_WLAN_BRCM_PATCH =
            SystemProperties.get("wlan.chip.vendor", "qcom").equals("brcm");

    public static final boolean CONFIG_LGE_WLAN_MTK_PATCH =
            SystemProperties.get("wlan.chip.vendor", "qcom").equals("mtk");
                  
    public static final boolean CONFIG_LGE_WLAN_TEST =
            SystemProperties.getBoolean("wifi.lge.test", false);

    public static final boolean CONFIG_LGE_WLAN_TEST_PROFILE =
            SystemProperties.getBoolean("wifi.lge.test_profile", false);

    public static final boolean CONFIG_LGE_WLAN_DCF =
            SystemProperties.getBoolean("wlan.lge.dcf.enable", false);

    /**
     * True only when the property is exactly 3; any other value, including the default 0, gives
     * false.
     */
    public static final boolean CONFIG_CNE_WQE_ENABLED =
            SystemProperties.getInt("persist.cne.feature", 0) == 3;

    /**
     * Broadcom values are used when CONFIG_LGE_WLAN_BRCM_PATCH is set; every other case, including
     * MTK or an unset vendor, falls to the QCT values.
     */
    private static final int HOTSPOT_TX_POWER_VALUE_HIGH_BRCM = 3000;
    private static final int HOTSPOT_TX_POWER_2_4G_VALUE_LOW_BRCM = 1200;
    private static final int HOTSPOT_TX_POWER_5G_VALUE_LOW_BRCM = 1200;
    private static final int HOTSPOT_TX_POWER_VALUE_HIGH_QCT = 20;
    private static final int HOTSPOT_TX_POWER_2_4G_VALUE_LOW_QCT = 8;
    private static final int HOTSPOT_TX_POWER_5G_VALUE_LOW_QCT = 8;

    public static final int HOTSPOT_TX_POWER_MODE_LOW = 0;
    public static final int HOTSPOT_TX_POWER_MODE_HIGH = 1;
    /**
     * Compared against the defaultChannel argument of getTxPowerValue; only 0 selects the 2.4G low
     * value, and any other number selects the 5G one.
     */
    public static final int HOTSPOT_2_4G_MODE_LOW = 0;
    public static final int HOTSPOT_5G_MODE_LOW = 1;

    public static final int WPSINFO_TYPE_NFC_PWD = 11;
    public static final int WPSINFO_TYPE_NFC_CONFIG = 12;
    public static final int WPSINFO_TYPE_NFC_HANDOVER = 13;

    private static final String 
        mWlanChipVersion = SystemProperties.get("wlan.chip.version", "bcm4330");

    /**
     * Kept as a string and parsed on each getKtSpecVersion call.
     */
    private static final String 
        mKtSpecVersion = SystemProperties.get("wlan.lge.ktversion", "211");

    private static final boolean mLgeEap = true;

    private static final String
            mTargetOperator = SystemProperties.get("ro.build.target_operator", "OPEN");
                      
    private static final String
            mTargetCountry = SystemProperties.get("ro.build.target_country", "COM");

    private static final String
            mTargetRegion = SystemProperties.get("ro.build.target_region", "NA");

    private static final String
            mModelName = SystemProperties.get("ro.product.model", "UNKNOWN");

    private static final String
            mCommonHotspot = SystemProperties.get("wifi.lge.common_hotspot", "false");

    private static final boolean mWifiOffdelayAfter15alarm =
            SystemProperties.getBoolean("wifi.lge.offdelay", false);

    private static final boolean mMobileHotspot =
            SystemProperties.getBoolean("wifi.lge.mhp", false);

    private static final boolean mUnifiedSettings =
            SystemProperties.getBoolean("wifi.lge.unified_settings", false);

    /**
     * Built once from region and country; those fields are declared above so they are already
     * initialized here, since a static read before its initializer runs would see null and every
     * equals would fail.
     */
    private static final boolean mUseFccCountry = "EU".equals(mTargetRegion)
                || "SCA".equals(mTargetRegion)
                || "US".equals(mTargetCountry) || "CA".equals(mTargetCountry)
                || "JP".equals(mTargetCountry) || "AU".equals(mTargetCountry)
                || "IL".equals(mTargetCountry) || "ZA".equals(mTargetCountry);
    /**
     * Public and writable, read by useFccCerti at each call, so a change here alters its later
     * results.
     */
    public static boolean mIsOtaDisabled = true;
    public static boolean swifiOnly =  SystemProperties.getBoolean("ro.radio.noril", false);
    /**
     * Starts false and is cleared by setLgeKtUsimRemoved; checkLgeKtCmProfileAccess reports it.
     */
    private static boolean mIsAvailableKtUsim = false;
    private static boolean sEnableAutoJoin = false;

    // return target Operator information
    public static String getOperator() {
        return mTargetOperator;
    }

    public static String getCountry() {
        return mTargetCountry;
    }
    
    public static boolean usePrioritySelectionPolicy() {
            // With ro.build.target_country unset the default "COM" matches, so this returns true.
            return mTargetCountry.equals("COM") || mTargetCountry.equals("EU")
                || mTargetCountry.equals("FR") || mTargetCountry.equals("UK")
                || getOperator().equals("CMCC") || getOperator().equals("CMO");
    }

    public static boolean useLgeKtCm() {
        return (mTargetOperator.equals("KT"));
    }

    public static boolean checkMccMnc(Context context, String mcc, String mnc) {
        // getMccMncInfo yields null for a null context or an unusable SIM operator string, which
        // makes this false; otherwise both parts must match exactly, e.g. SIM "45008" gives "450"
        // and "08", so an mnc of "8" does not match.
        String[] myMccMnc = getMccMncInfo(context);
        if (myMccMnc == null) return false;
        if (myMccMnc[0].equals(mcc) && myMccMnc[1].equals(mnc)) {
            return true;
        }
        return false;
    }
    
    public static boolean	useDefaultWifiOn() {
        return (getOperator().equals("VZW") || getOperator().equals("ATT"));
    }

    public static int	useDefaultWifiSleepPolicy() {
        // Only 0, 1 and 2 pass through; any other value, e.g. 5, is logged and replaced by 0.
        int wifiSleepPolicy = SystemProperties.getInt("wifi.lge.sleeppolicy", 0);

        switch (wifiSleepPolicy) {
          case 0:
            /* Falls through */
          case 1:
            /* Falls through */
          case 2:
            break;
          default:
            Log.e(TAG, "unknown wifiSleepPolicy : [" + wifiSleepPolicy + "]");
            wifiSleepPolicy = 0;
        }
        return wifiSleepPolicy;
    }

    public static boolean	useWifiActivationWhileCharging() {
        return (getOperator().equals("VZW"));
    }

    public static boolean useChangeSsid() {
        return true;
    }

    public static boolean useOpProfile() {
        return true;
    }

    public static boolean useKoreanSsid() {
        return false;
    }

    public static boolean useKoreanSsid(String SSID) {
        return false;
    }

    // return Mcc Mnc Info
    private static String [] getMccMncInfo(Context context) {
        String[] simMccMnc = new String[2];

        if (context == null) {
            return null;
        }

        try {
            // The operator string is split after three characters, e.g. "310260" gives MCC "310"
            // and MNC "260"; a string shorter than three characters throws
            // StringIndexOutOfBoundsException and a null one throws NullPointerException, and each
            // catch returns null instead of a half-filled array.
            simMccMnc[0] = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator().substring(0, 3);
            simMccMnc[1] = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator().substring(3);

            Log.d(TAG, "getMccMncInfo: MCC [" + simMccMnc[0] + "] MNC [" + simMccMnc[1] + "]");
        } catch (StringIndexOutOfBoundsException e) {
            Log.e(TAG, "getMccMncInfo : " + e);
            return null;
        } catch (NullPointerException e) {
            Log.e(TAG, "getMccMncInfo : " + e);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "getMccMncInfo : " + e);
            return null;
        }

        return simMccMnc;
    }

    public static boolean useWifiOffDelayAfter15alarm() {
        // Needs both the global patch flag and the offdelay property, each read once at class
        // load.
        return (CONFIG_LGE_WLAN_PATCH && mWifiOffdelayAfter15alarm);
    }

    public static boolean useWiFiOffloading() {
        // Read at each call, so a change to the property is seen without a restart.
        return SystemProperties.getBoolean("wifi.lge.offloading", false);
    }

    public static boolean useMobileHotspot() {
        Log.e(TAG, "useMobileHotspot" + mMobileHotspot);
        return mMobileHotspot;
    }

    public static boolean useWifiDLNA() {
        return SystemProperties.getBoolean("dhcp.dlna.using", false);
    }

    public static boolean doesSupportHotspotList() {
        // By operator precedence any "CA" country is enough alone, US needs TMO, ATT, MPCS or a
        // Chameleon carrier, and VZW needs US; the Chameleon check already requires US itself.
        return (("TMO".equals(mTargetOperator)
                || "ATT".equals(mTargetOperator)
                || "MPCS".equals(mTargetOperator)
                || isWifiChameleonFeaturedCarrier())
                && "US".equals(mTargetCountry))
                || "CA".equals(mTargetCountry)
                || ("VZW".equals(mTargetOperator) && "US".equals(mTargetCountry));
    }

    public static boolean useCommonHotspotAPI() {
        // Only the exact lowercase string "true" enables this; "TRUE" or "1" do not.
        boolean ret = ("true".equals(mCommonHotspot)) ? true : false;
        return ret;
    }

    public static boolean isWifiChameleonFeaturedCarrier() {
        return "US".equals(mTargetCountry)
                && (getOperator().equals("SPR") || getOperator().equals("BM"));
    }

    public static boolean isWifiACGFeaturedCarrier() {
        return "US".equals(mTargetCountry)
                && (getOperator().equals("ACG") || getOperator().equals("LRA"));
    }

    public static boolean useHotspotHidden() {
        // Hidden SSID applies to ATT in the US and to TLS, BELL or RGS in Canada.
        boolean hiddenSsid = ("US".equals(mTargetCountry) && "ATT".equals(mTargetOperator))
                || ("CA".equals(mTargetCountry) && ("TLS".equals(mTargetOperator)
                || "BELL".equals(mTargetOperator)
                || "RGS".equals(mTargetOperator)));
        return hiddenSsid;
    }

    public static boolean useWiFiAggregation() {
        return SystemProperties.getBoolean("wifi.lge.aggregation", false);
    }

    public static boolean useEAPAKAWiFiAggregation() {
        return SystemProperties.getBoolean("wifi.lge.eapaka.aggregation", false);
    }
    
    public static int useWiFiAutoChannel() {
        // Read live at each call; setWiFiAutoChannel writes this same property, so a later call
        // here sees the new value.
        int value = SystemProperties.getInt("wifi.lge.autochannel", 0);
        return value;
    }

    public static void setWiFiAutoChannel(String value) {
    	SystemProperties.set("wifi.lge.autochannel", value);
    }

    public static boolean useLgeEap() {
        return mLgeEap;
    }

    public static boolean setLgeKtUsimRemoved() {
        Log.e(TAG, "setLgeKtUsimRemoved");
        mIsAvailableKtUsim = false;
        return true;
    }

    public static boolean checkLgeKtCmProfileAccess() {
        return mIsAvailableKtUsim;
    }

    public static boolean setDefaultMobileHotspotUS() {
        // True for MPCS or USC in the US, or for any Chameleon carrier, which is itself US-only.
        return (("MPCS".equals(mTargetOperator) || "USC".equals(mTargetOperator)) && "US".equals(mTargetCountry)) || isWifiChameleonFeaturedCarrier();
    }

    // Hotspot tx power value for broadcom or qct, by power mode and band.
    public static int getTxPowerValue(int txPowerMode, int defaultChannel) {
        int txPowerValue;
        Log.d(TAG, "getTxPowerValue : txPowerMode " + txPowerMode);

        // Trace: Broadcom, mode 0, channel 0 gives 1200 and mode 1 gives 3000; otherwise mode 0
        // with channel 1 gives 8 and mode 1 gives 20. Any mode other than 0 counts as high.
        if (CONFIG_LGE_WLAN_BRCM_PATCH) {
            if (txPowerMode == HOTSPOT_TX_POWER_MODE_LOW) {
                txPowerValue = (defaultChannel == HOTSPOT_2_4G_MODE_LOW) ? 
                        HOTSPOT_TX_POWER_2_4G_VALUE_LOW_BRCM : HOTSPOT_TX_POWER_5G_VALUE_LOW_BRCM;
            } else {
                txPowerValue = HOTSPOT_TX_POWER_VALUE_HIGH_BRCM ;
            }
        } else {
            if (txPowerMode == HOTSPOT_TX_POWER_MODE_LOW) {
                txPowerValue = (defaultChannel == HOTSPOT_2_4G_MODE_LOW) ? 
                        HOTSPOT_TX_POWER_2_4G_VALUE_LOW_QCT : HOTSPOT_TX_POWER_5G_VALUE_LOW_QCT;
            } else {
                txPowerValue = HOTSPOT_TX_POWER_VALUE_HIGH_QCT ;
            }
        }
        return txPowerValue;
    }

    public static boolean useStatefullDHCPV6() {
        // Stateful DHCPv6 for China
        return "CN".equals(mTargetCountry);
    }

    public static boolean supportStaticIPv6() {
        return false;
    }
    
    public static void setAutoJoinStatus(boolean value) {
        // Stores the argument as the shared auto-join flag read by getAutoJoinStatus.
        if (value) {
            sEnableAutoJoin = true;
        } else {
            sEnableAutoJoin = false;
        }
    }

    public static boolean getAutoJoinStatus() {
	    return sEnableAutoJoin;
    }

    public static String getWlanChipsetVersion() {
        return mWlanChipVersion;
    }

    public static int getKtSpecVersion() {
        // The default "211" yields 211; a property value that is not an integer makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(mKtSpecVersion);
    }

    public static boolean isDualBandSupported(Context context) {
        // Needs a non-null context, since the WifiManager lookup is made on it directly.
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).is5GHzBandSupported();
    }
    
    public static boolean availableDCFRunTimeChange() {
        // Requires both the DCF property and the VZW operator.
        return CONFIG_LGE_WLAN_DCF && getOperator().equals("VZW");
    }

    public static boolean useFccCerti() {
        // Example: country "US", mIsOtaDisabled at its initial true and ro.radio.noril unset give
        // true; a Wi-Fi-only build gives false.
        return mUseFccCountry && mIsOtaDisabled && !swifiOnly;
    }

    public static boolean isInBandRoamingProfile() {
        // With the default chip version "bcm4330" this is false.
        return "bcm4339".equals(mWlanChipVersion) || "bcm43455".equals(mWlanChipVersion);
    }

    public static int getAllAssocMacListSize() {
        // Read live at each call, with 0 when the property is unset.
        int value = SystemProperties.getInt("wifi.lge.assoclistsize", 0);
        return value;
    }

    public static boolean useUnifiedSettings () {
        return mUnifiedSettings;
    }
}
