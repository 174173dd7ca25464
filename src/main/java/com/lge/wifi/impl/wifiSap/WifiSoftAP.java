/*
 * Forwards soft access point requests (configuration, transmit power, WPS including NFC tokens,
 * MAC filter lists and modes, station disconnects and client limits) to a WifiSapManager, and
 * turns a missing manager into a fixed fallback result. Some methods look the manager up through
 * WifiSapManager.getInstance() on every call, while the MAC filter and station methods from
 * setMacaddracl onward mostly use the one cached at construction. The fallbacks differ by method:
 * null, false, 0 or -1. setMacFilterMode and getMacFilterMode translate between integer codes and
 * filter-mode enums. syncMacFilter writes a whole filter list through count, entry and mode steps,
 * in that order.
 */
package com.lge.wifi.impl.wifiSap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.lge.wifi.extension.IWifiSoftAP;

import java.util.List;

public class WifiSoftAP implements IWifiSoftAP {

    /**
     * Set once in the constructor and never reassigned. If it is null, every method that reads it
     * returns its fallback for the life of this object.
     */
    private final WifiSapManager mWifiSapManager;
    private static final String TAG = "WifiSoftAP";

    public WifiSoftAP() {
        mWifiSapManager = WifiSapManager.getInstance();
    }

    /**
     * Returns null rather than an empty list when no manager is available, so callers must check
     * for null.
     */
    public List<ScanResult> getAllAssocMacListATT() {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().getAllAssocMacListATT();
        } else {
            return null;
        }
    }

    public boolean setNstartMonitoring(boolean bEnable, WifiConfiguration config, int channel, int maxSCB) {
            if (WifiSapManager.getInstance() != null) {
                return WifiSapManager.getInstance().setNstartMonitoring(bEnable, config, channel, maxSCB);
            } else {
                return false;
            }
        }
    
    /**
     * The fourth argument is always true, so callers cannot choose that flag through this method.
     */
    public boolean setSoftApWifiCfg(WifiConfiguration config, int channel, int maxSCB) {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().setSoftApWifiCfg(config, channel, maxSCB, true);
        } else {
            return false;
        }
    }

    /**
     * A missing manager gives 0, so a 0 result cannot be told apart from a 0 returned by the
     * manager itself. The same holds for the WPS methods below that return int.
     */
    public int setTxPower(int power) {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().setTxPower(power);
        } else {
            return 0;
        }
    }

    public int setWpsPin(String wpsPin,int overlapTime) {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().setWpsPin(wpsPin, overlapTime);
        } else {
            return 0;
        }
    }

    public int setWpsCancel() {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().setWpsCancel();
        } else {
            return 0;
        }
    }

    public int setWpsPbc() {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().setWpsPbc();
        } else {
            return 0;
        }
    }

    public int setWpsNfcPwToken(String config, int isEnabled, int isNDEF) {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().setWpsNfcPwToken(config, isEnabled, isNDEF);
        } else {
            return 0;
        }
    }

    public String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF) {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().getWpsNfcConfTokenFromAP(isEnabled, isNDEF);
        } else {
            return null;
        }
    }

    public String getWpsNfcHandoverSelect(int isNDEF) {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().getWpsNfcHandoverSelect(isNDEF);
        } else {
            return null;
        }
    }

    public int setWpsNfcReportHandover(String req, String sel) {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().setWpsNfcReportHandover(req, sel);
        } else {
            return 0;
        }
    }

    /**
     * Uses the cached manager instead of getInstance(), as do the later methods except
     * removeAlltheList and removeMacFilterAllowList.
     */
    public boolean setMacaddracl(int maccontrol_enable) {
        if (mWifiSapManager != null) {
            return mWifiSapManager.setMacaddracl(maccontrol_enable);
        } else {
            return false;
        }
    }

    public String getAssocIPAddress(String bssid) {
        if (mWifiSapManager != null) {
            return mWifiSapManager.getAssocIPAddress(bssid);
        } else {
            return null;
        }
    }

    public boolean addMacFilterAllowList(String macAddr, int isEnabled) {
        if (mWifiSapManager != null) {
            return mWifiSapManager.addMacFilterAllowList(macAddr, isEnabled);
        } else {
            return false;
        }
    }

    public boolean addMacFilterDenyList(String macAddr, int isEnabled) {
        if (mWifiSapManager != null) {
            return mWifiSapManager.addMacFilterDenyList(macAddr, isEnabled);
        } else {
            return false;
        }
    }

    public int removeAlltheList() {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().removeAlltheList();
        } else {
            return 0;
        }
    }
    
    public int removeMacFilterAllowList() {
        if (WifiSapManager.getInstance() != null) {
            return WifiSapManager.getInstance().removeMacFilterAllowList();
        } else {
            return 0;
        }
    }

    public boolean setMacFilterByIndex(int value, String bssid) {
        if (mWifiSapManager != null) {
            return mWifiSapManager.setMacFilterByIndex(value, bssid);
        } else {
            return false;
        }
    }

    public boolean setMacFilterCount(int value) {
        if (mWifiSapManager != null) {
            return mWifiSapManager.setMacFilterCount(value);
        } else {
            return false;
        }
    }

    /**
     * Maps the code to a filter mode. Codes 0 and 2 both give ACCEPT_UNLESS_IN_DENY_LIST, 1 gives
     * DENY_UNLESS_IN_ACCEPT_LIST and 3 gives NUM_OF_MAC_FILTER_MODE. Any other value is logged and
     * returns false without calling the manager.
     */
    public boolean setMacFilterMode(int value) {
        WifiSapMacFilterMode defaultFilterMode = null;
        boolean res = false;
        switch (value) {
            case 0:
                defaultFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
                break;

            case 1:
                defaultFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
                break;

            case 2:
                defaultFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
                break;

            case 3:
                defaultFilterMode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
                break;
            default:
                Log.d(TAG,"setMacFilterMode unknown param ["+value+"]");
                return res;
        }

        // res stays false when the manager is missing or rejects the wrapped mode.
        if(mWifiSapManager != null) {
            if(mWifiSapManager.setMacFilterMode(new WifiSapMacFilterModeP(defaultFilterMode))) {
                res = true;
            }
        }

        return res;
    }

    public String getMacFilterByIndex(int value) {
        
        if(mWifiSapManager != null) {
            return mWifiSapManager.getMacFilterByIndex(value);
        }
        return null;
    }

    /**
     * A missing manager gives -1, which the read-back loop in syncMacFilter treats as zero
     * entries.
     */
    public int getMacFilterCount() {
        if(mWifiSapManager != null) {
            return mWifiSapManager.getMacFilterCount();
        }
        return -1;
    }

    /**
     * Reverses the codes of setMacFilterMode. DENY_UNLESS_IN_ACCEPT_LIST gives 1.
     * ACCEPT_UNLESS_IN_DENY_LIST gives 0 when the filter list is empty and 2 when it holds
     * entries, because codes 0 and 2 store the same mode and only the count tells them apart. Any
     * other mode, a null mode object or a missing manager gives -1.
     */
    public int getMacFilterMode() {
        WifiSapMacFilterModeP  macfiltermode = null;
        if(mWifiSapManager != null) {
            macfiltermode = mWifiSapManager.getMacFilterMode();
        }

        Log.d(TAG, "getMacFilterMode ()");
        if(macfiltermode != null) {
            WifiSapMacFilterMode macfiltermode1 = macfiltermode.getFilterMode();
            Log.d(TAG, "getMacFilterMode ():"+macfiltermode1);
            switch(macfiltermode1)
            {
            
            case ACCEPT_UNLESS_IN_DENY_LIST:
                // For example, a stored count of 3 returns 2 and a count of 0 returns 0.
                int checkFilterRegister = getMacFilterCount();
                if(checkFilterRegister== 0) {
                    return 0;
                } else {
                    Log.d(TAG, "getMacFilterMode : ACCEPT_UNLESS_IN_DENY_LIST ["+macfiltermode1+"]");
                    return 2;
                }

            case DENY_UNLESS_IN_ACCEPT_LIST:
                Log.d(TAG, "getMacFilterMode : DENY_LIST ["+macfiltermode1+"]");
                return 1;


            default:
                Log.d(TAG,"getMacFilterMode not supported ["+macfiltermode1+"]");
                break;
            }
        } else {
            Log.d(TAG,"getMacFilterMode macFilterModeP is null");
        }
        Log.d(TAG,"getMacFilterMode (): return -1");
        return -1;
    }

    /**
     * Writes the whole list in this order: count, then each entry by index, then mode. Each step
     * runs only if the previous one succeeded. The loop stops at the first entry that fails, so
     * the mode step runs only if every entry was written. An empty array sets count 0, skips the loop
     * and still sets the mode. A null array throws.
     */
    public boolean syncMacFilter(String[] macSet, int mac_filter_mode){
        int mMacFilteredDeviceCount = macSet.length;
        // mMacFilterOnOff carries the result of each step, so a failure at any step skips all
        // later writes and becomes the return value.
        boolean mMacFilterOnOff = true;

        mMacFilterOnOff = setMacFilterCount(mMacFilteredDeviceCount);
        Log.w(TAG,"setMacFilterCount Result : " + mMacFilterOnOff);
        Log.w(TAG,"Mac Filtered Device Count : " + mMacFilteredDeviceCount);

        if(mMacFilterOnOff){
            // For example, with three addresses where index 1 fails, the count is set to 3,
            // indexes 0 and 1 are attempted, the loop stops and the mode is not set, so the method
            // returns false.
            for(int nDevice=0; mMacFilterOnOff && nDevice<mMacFilteredDeviceCount; nDevice++)
            {
                mMacFilterOnOff = setMacFilterByIndex(nDevice, macSet[nDevice]);
                Log.w(TAG,"setMacFilterByIndex Result : " + mMacFilterOnOff
                                + " : Index ==> " + nDevice + " Mac addr ==> " + macSet[nDevice]);
            }
        }

        if(mMacFilterOnOff){
            mMacFilterOnOff = setMacFilterMode(mac_filter_mode);
            Log.w(TAG,"setMacFilterMode Result : "+mMacFilterOnOff);
        }

        // Reads the stored list back only for logging. It does not change the result, and a count
        // of -1 runs no iterations.
        int temp = getMacFilterCount();
        Log.w(TAG,"MAC count : " + temp);
        for(int i =0; i<temp; i++){
            String macAddr = getMacFilterByIndex(i);
            Log.w(TAG,"[MAC List : " + macAddr);
        }
        return mMacFilterOnOff;
    }

    /**
     * Only a manager result of 1 counts as success and returns 0. Any other result, or a missing
     * manager, returns -1.
     */
    public int macFilterremoveAllowedList(String macaddr) {
            if(mWifiSapManager != null) {
                if(1 == mWifiSapManager.MacFilterremoveAllowedList(macaddr)){
                    return 0;
                }
            }
        return -1;
    }

    /**
     * Uses the same convention as the allowed-list removal: a manager result of 1 gives 0, and
     * anything else gives -1.
     */
    public int macFilterremoveDeniedList(String macaddr) {

            if(mWifiSapManager != null) {
                if(1 == mWifiSapManager.MacFilterremoveDeniedList(macaddr)){
                    return 0;
                }
            }
        return -1;
    }

    /**
     * Returns 0 when the manager reports success and -1 otherwise, which is the 0/-1 convention of
     * the methods near it.
     */
    public int deAuthMac(String macaddr) {

        if(mWifiSapManager != null) {
            if(mWifiSapManager.setDisassociateStation(macaddr)){
                return 0;
            }
        }
        return -1;
    }

    /**
     * Passes the manager's count through unchanged. -1 signals that no manager is available.
     */
    public int getAssocListCount() {

            if(mWifiSapManager != null) {
                return mWifiSapManager.getAssoStaMacListCount();
        }
        return -1;
    }

    /**
     * Returns 0 only when the manager accepts the limit.
     */
    public int setMaxAssoc(int max_assoc_num) {
        if(mWifiSapManager != null){
            if(mWifiSapManager.setMaxNumOfClients(max_assoc_num))
                return 0;
        }
        return -1;
    }
}
