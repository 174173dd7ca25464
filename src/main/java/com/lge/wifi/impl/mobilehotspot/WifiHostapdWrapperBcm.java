/*
 * Adapts a numeric-code soft AP control interface onto the platform WifiManager, a WifiSapManager
 * singleton and Settings.System keys. Start and stop go through WifiManager with an in-memory
 * WifiConfiguration, and use WifiSapManager alone when no WifiManager was obtained; MAC filtering,
 * client limits, isolation and TX power are forwarded to WifiSapManager. Band, channel, country,
 * hardware mode and security choices are stored as Settings.System values, and the getters read
 * those keys back and turn them into numeric codes. SSID, hidden flag and keys live only in the
 * WifiConfiguration field. Encryption must be set after authentication, which records a pending
 * mode in instance state, and a receiver registered at construction relays soft AP intents as
 * numeric codes.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.lge.wifi.impl.wifiSap.WifiSapAuthMode;
import com.lge.wifi.impl.wifiSap.WifiSapEncryptionMode;
import com.lge.wifi.impl.wifiSap.WifiSapMHPCmd;
import com.lge.wifi.impl.wifiSap.WifiSapMacFilterMode;
import com.lge.wifi.impl.wifiSap.WifiSapMacFilterModeP;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapSecurityMode;

import java.util.List;

/**
 * Each instance registers its receiver in the constructor and unregisters it only from finalize,
 * so the receiver stays registered with the Context for as long as the object is alive.
 */
public class WifiHostapdWrapperBcm {
  private static final String TAG = "WifiHostapdWrapperBcm";
  private static final boolean LOCAL_LOGD = true;
  /**
   * These paths are written to the mhs_accept_file and mhs_deny_file settings by every accepted
   * p2pSetMacFilterMode call; nothing in this class opens the files.
   */
  private static final String HOSTAPD_ACCEPT_MAC_FILE = "/data/misc/wifi/hostapd.accept";
  private static final String HOSTAPD_DENY_MAC_FILE = "/data/misc/wifi/hostapd.deny";
  private final Context mContext;
  private final WifiSapManager mWifiSapManager;
  private final WifiManager mWifiManager;
  /**
   * Target of every relayed soft AP notification; may be null, in which case the receiver only
   * logs.
   */
  private final IMHPNotificationReceiver mMhpManager;
  /**
   * Configuration handed to startSoftAp. It starts as a network with key management NONE and the
   * quoted SSID "AndroidAP"; the SSID, hidden flag, WEP key, WEP index and pre-shared key setters
   * change only this object, while security and encryption choices go to Settings.System.
   */
  private final WifiConfiguration mWifiVZWConfig;
  /**
   * Authentication code (1, 2, 3, 4 or 128) recorded by p2pSetAuthentication and read by
   * p2pSetEncryption to pick the security combination.
   */
  private int mAuthenticationMode;
  /**
   * Set by a successful p2pSetAuthentication and cleared at the start of each p2pSetEncryption
   * that finds it set, so each authentication choice allows one encryption attempt, whether or not
   * that attempt succeeds.
   */
  private boolean mIsSetAuthenticationCalled;

  // Forwards soft AP events to the MHP notification receiver
  private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("com.lge.wifi.sap.ENABLED")) {
        if (LOCAL_LOGD) {
          Log.e(TAG, "BroadcastReceiver : " + "WIFI_SAP_ENABLED_ACTION");
        }
        if (mMhpManager != null) {
          // The code comes from the enum's getVal; a value of 0 is treated as no notification and
          // nothing is sent, a check repeated in every branch.
          int notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal();
          if (0 != notivalue) {
            try {
              // A RemoteException from the receiver is printed and swallowed, so a failed delivery
              // never propagates out of onReceive.
              mMhpManager.sendP2PNotificaiton(notivalue);
            } catch (RemoteException e) {
              e.printStackTrace();
            }
          }
        }
      } else if (action.equals("com.lge.wifi.sap.DISABLED")) {
        if (LOCAL_LOGD) {
          Log.e(TAG, "BroadcastReceiver : " + "WIFI_SAP_DISABLED_ACTION");
        }
        if (mMhpManager != null) {
          int notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal();
          if (0 != notivalue) {
            try {
              mMhpManager.sendP2PNotificaiton(notivalue);
            } catch (RemoteException e) {
              e.printStackTrace();
            }
          }
        }
      } else if (action.equals("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC")) {
        // Association is only logged; unlike disassociation it sends no notification.
        if (LOCAL_LOGD) {
          Log.e(TAG, "BroadcastReceiver : " + "WIFI_SAP_STATION_ASSOC_ACTION");
        }
      } else if (action.equals("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC")) {
        if (LOCAL_LOGD) {
          Log.e(TAG, "BroadcastReceiver : " + "WIFI_SAP_STATION_DISASSOC_ACTION");
        }
        if (mMhpManager != null) {
          int notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC
              .getVal();
          if (0 != notivalue) {
            try {
              mMhpManager.sendP2PNotificaiton(notivalue);
            } catch (RemoteException e) {
              e.printStackTrace();
            }
          }
        }
      } else if (action.equals("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED")) {
        if (LOCAL_LOGD) {
          Log.e(TAG, "BroadcastReceiver : " + "WIFI_SAP_DHCP_INFO_CHANGED_ACTION");
        }
        if (mMhpManager != null) {
          int notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_CREATE_LINK_COMPLETE
              .getVal();
          if (0 != notivalue) {
            try {
              mMhpManager.sendP2PNotificaiton(notivalue);
            } catch (RemoteException e) {
              e.printStackTrace();
            }
          }
        }
      } else if (action.equals("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED")) {
        if (LOCAL_LOGD) {
          Log.e(TAG, "BroadcastReceiver : " + "WIFI_SAP_HOSTAPD_CONNECTED_ACTION");
        }
        if (mMhpManager != null) {
          int notivalue =
              WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED
                  .getVal();
          if (0 != notivalue) {
            try {
              mMhpManager.sendP2PNotificaiton(notivalue);
            } catch (RemoteException e) {
              e.printStackTrace();
            }
          }
        }
      } else if (action.equals("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED")) {
        // Reaching the client limit is reported with the same disassociation code as a station
        // leaving, so the receiver gets the same value for both events.
        if (LOCAL_LOGD) {
          Log.e(TAG, "BroadcastReceiver : " + "WIFI_SAP_MAX_REACHED_ACTION");
        }
        if (mMhpManager != null) {
          int notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC
              .getVal();
          if (0 != notivalue) {
            try {
              mMhpManager.sendP2PNotificaiton(notivalue);
            } catch (RemoteException e) {
              e.printStackTrace();
            }
          }
        }
      } else {
        // Only reachable for an action outside the seven registered in registerBroadcastReceiver.
        if (LOCAL_LOGD) {
          Log.e(TAG, "BroadcastReceiver : unknown Intent [" + action + "]");
        }
      }
    }
  };

  /**
   * mMhpManager is assigned before registerBroadcastReceiver runs at the end, so any intent
   * delivered after registration already sees the receiver set.
   */
  public WifiHostapdWrapperBcm(Context context, IMHPNotificationReceiver mhpNotiReceiver) {
    mContext = context;
    mMhpManager = mhpNotiReceiver;
    mIsSetAuthenticationCalled = false;
    mWifiSapManager = WifiSapManager.getInstance();
    mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    mWifiVZWConfig = new WifiConfiguration();
    // The SSID is stored with surrounding quotes, so the default is 11 characters including both
    // quote marks; p2pSetSSID later stores values without adding quotes.
    mWifiVZWConfig.SSID = convertToQuotedString("AndroidAP");
    Log.e(TAG, "WifiHostapdWrapperBcm " + mWifiVZWConfig.SSID);
    mWifiVZWConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    registerBroadcastReceiver();
  }

  /**
   * Performs no work and always reports success (0), as do openSoftAP, loadP2PDriver and
   * unloadP2PDriver.
   */
  public int closeSoftAP() {
    if (true == LOCAL_LOGD) {
      Log.v(TAG, "closeSoftAP : nothing to do...");
    }
    return 0;
  }

  /**
   * Wraps without escaping, so a string that already contains quotes gets a second pair.
   */
  private String convertToQuotedString(String string) {
    return "\"" + string + "\"";
  }

  /**
   * Returns the key unchanged when it is 10 or 26 hex digits, wraps it in quotes when it is 5 or
   * 13 characters, and returns null for every other length or for 10 or 26 characters that are not
   * all hex. Example: "abcde" becomes "\"abcde\"", "0A1B2C3D4E" stays as is, and "abcdefghij"
   * becomes null. wepKey must not be null because length() is called first.
   */
  private String convertToWifiCfgWepKey(String wepKey) {
    String retVal = null;
    int length = wepKey.length();

    // hex keys for WEP-40 and WEP-104
    if ((length == 10 || length == 26) && wepKey.matches("[0-9A-Fa-f]*")) {
      retVal = wepKey;
    }
    // ASCII keys for WEP-40 and WEP-104
    else if (length == 5 || length == 13) {
      retVal = convertToQuotedString(wepKey);
    }
    return retVal;
  }

  /**
   * SOFTAPStart
   * 
   * 
   * @return 0 on success, -1 on failure
   */
  public int createSoftAP() {
    if (LOCAL_LOGD) {
      Log.d(TAG, "createSoftAP");
    }

    int ret = 0;
    // With a WifiManager the AP starts from mWifiVZWConfig, so SSID, hidden flag and key changes
    // made through the setters apply here; WifiSapManager is used only when getSystemService
    // returned no WifiManager.
    if (mWifiManager != null) {
      Log.i(TAG, "mWifiManager setWifiAPEnabledr");
      try {
        // A false result and a SecurityException both become -1.
        if (!mWifiManager.startSoftAp(mWifiVZWConfig)) {
          ret = -1;
        }
      } catch (SecurityException se) {
        Log.e(TAG, "SecurityException : " + se.toString());
        ret = -1;
      }
    } else {
      if (mWifiSapManager != null) {
        if (!mWifiSapManager.enableSoftAp(true)) {
          ret = -1;
        }
      } else {
        ret = -1;
      }
    }
    return ret;
  }

  /**
   * destroySoftAP
   * 
   * 
   * @return 0 on success, -1 on failure
   */
  public int destroySoftAP() {
    if (LOCAL_LOGD) {
      Log.d(TAG, "destroySoftAP");
    }

    int ret = 0;
    // When a WifiManager exists the result is always 0: a SecurityException from stopSoftAp is
    // only logged and the enableSoftAp(false) result is ignored. Without one, -1 comes from a
    // missing manager or a false enableSoftAp(false).
    if (mWifiManager != null) {
      Log.i(TAG, "mWifiManager setWifiApEnabledr");
      try {
        mWifiManager.stopSoftAp();
      } catch (SecurityException se) {
        Log.e(TAG, "SecurityException : " + se.toString());
      }
      // WifiSapManager is disabled as well after stopSoftAp, whether or not stopSoftAp threw.
      if (mWifiSapManager != null) {
        mWifiSapManager.enableSoftAp(false);
      }
    } else {
      if (mWifiSapManager == null || !mWifiSapManager.enableSoftAp(false)) {
        ret = -1;
      }
    }
    return ret;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      unregisterBroadcastReceiver();
    } finally {
      super.finalize();
    }
  }

  /**
   * false when no WifiSapManager instance exists, otherwise the manager's own status.
   */
  public boolean isEnabledSoftAp() {
    boolean ret = false;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.getSoftApStatus();
    }
    return ret;
  }

  public int loadP2PDriver() {
    if (true == LOCAL_LOGD) {
      Log.v(TAG, "loadP2PDriver : nothing to do...");
    }
    return 0;
  }

  public int openSoftAP() {
    if (true == LOCAL_LOGD) {
      Log.d(TAG, "openSoftAP : nothing to do...");
    }
    return 0;
  }

  /**
   * addORdel is passed through untouched and its meaning is decided by WifiSapManager; false
   * without a manager, as in p2pAddMacFilterDenyList.
   */
  public boolean p2pAddMacFilterAllowList(String mac, int addORdel) {
    boolean ret = false;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.addMacFilterAllowList(mac, addORdel);
    }
    return ret;
  }

  public boolean p2pAddMacFilterDenyList(String mac, int addORdel) {
    boolean ret = false;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.addMacFilterDenyList(mac, addORdel);
    }
    return ret;
  }

  /**
   * 0 only when the manager reports the station was disassociated; -1 for a missing manager or a
   * false result.
   */
  public int p2pDeAuthMac(String mac) {
    int ret = 0;
    if (mWifiSapManager == null || !mWifiSapManager.setDisassociateStation(mac)) {
      ret = -1;
    }
    return ret;
  }

  /**
   * Returns null, not an empty array, when there is no manager; p2pGetAllAssocMacVZW does the same
   * with null in place of a list.
   */
  public String[] p2pGetAllAssocMac() {
    String[] ret = null;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.getAllAssocMacList();
    }
    return ret;
  }

  public List<ScanResult> p2pGetAllAssocMacVZW() {
    List<ScanResult> ret = null;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.getAllAssocMacListVZW();
    }
    return ret;
  }

  /**
   * Derives the code from two settings: mhs_hw_mode "b" gives 0, "g" with mhs_ieee_80211n 0 gives
   * 1, "g" with 1 gives 2. Any other pair, including the "a" mode written when frequency is not 0,
   * a missing mode, or "g" with another flag value, gives -1. This is the inverse of
   * p2pSetAllow11B when frequency is 0.
   */
  public int p2pGetAllow11B() {
    int ret = -1;
    String sReturnVal = null;
    int ieee_mode = 0;
    sReturnVal =
        Settings.System.getString(mContext.getContentResolver(), "mhs_hw_mode");
    ieee_mode =
        Settings.System.getInt(mContext.getContentResolver(), "mhs_ieee_80211n", 0);
    if ("b".equals(sReturnVal)) {
      ret = 0;
    } else if ("g".equals(sReturnVal) && (ieee_mode == 0)) {
      ret = 1;
    } else if ("g".equals(sReturnVal) && (ieee_mode == 1)) {
      ret = 2;
    }
    return ret;
  }

  /**
   * -1 marks a missing manager, separate from an empty list (0); the manager is queried once for
   * the log and again for the returned value.
   */
  public int p2pGetAssocListCount() {
    int nRet = -1;
    if (mWifiSapManager != null) {
      Log.d(TAG, "p2pGetAssocListCount: " + mWifiSapManager.getAssoStaMacListCount());
      nRet = mWifiSapManager.getAssoStaMacListCount();
    }
    return nRet;
  }

  /**
   * Rebuilds the authentication code from the stored settings rather than from
   * mAuthenticationMode, so it reflects the last successful p2pSetEncryption. Example:
   * p2pSetAuthentication(128) then p2pSetEncryption(4) store "wpa_psk2" and "WPA2_PSK", which read
   * back as SHARED_KEY_AUTH and WPA2_PSK and return 128. The encryption mode is read only for
   * logging.
   */
  public int p2pGetAuthentication() {
    int nRet = -1; // failure
    WifiSapAuthMode mAuthMode = WifiVZWConfigCovertToSapAuthMode();
    WifiSapSecurityMode mSecMode = WifiVZWConfigCovertToSapSecurityMode();
    WifiSapEncryptionMode mEncMode = WifiVZWConfigCovertToSapEncryptionMode();

    Log.e(TAG, "p2pGetAuthentication authMode : " + mAuthMode);
    Log.e(TAG, "p2pGetAuthentication secMode : " + mSecMode);
    Log.e(TAG, "p2pGetAuthentication encMode : " + mEncMode);

    // Open authentication maps to 1 both with no security and with WEP. setWifiCfgSecurity stores
    // "OPEN" for no security, which the security reader does not match and reads as NO_SECURITY
    // through its fallback.
    if (WifiSapAuthMode.OPEN_SYSTEM_AUTH == mAuthMode) {
      if (WifiSapSecurityMode.NO_SECURITY == mSecMode) {
        nRet = 1; // WEP_KEY_OPEN
      }
      else if (WifiSapSecurityMode.WEP == mSecMode) {
        nRet = 1; // WEP_KEY_OPEN
      }
      else {
        if (LOCAL_LOGD) {
          Log.e(TAG, "p2pGetAuthentication : unkown sec mode [" + mSecMode + "]");
        }
      }
    } else if (WifiSapAuthMode.SHARED_KEY_AUTH == mAuthMode) {
      if (WifiSapSecurityMode.WPA_PSK == mSecMode) {
        nRet = 4; // WPA_PSK
      } else if (WifiSapSecurityMode.WPA2_PSK == mSecMode) {
        nRet = 128; // WPA2PSK
      }
      else if (WifiSapSecurityMode.WEP == mSecMode) {
        nRet = 2; // WEP_KEY_SHARED
      }
      else {
        if (LOCAL_LOGD) {
          Log.e(TAG, "p2pGetAuthentication : unkown sec mode [" + mSecMode + "]");
        }
      }
    } else {
      // Reached for MIXED_MODE_AUTH, which "wpa_wpa2_mixed" produces, so after
      // p2pSetAuthentication(3) and p2pSetEncryption(5) this method returns -1.
      if (LOCAL_LOGD) {
        Log.e(TAG, "p2pGetAuthentication : unkown auth mode [" + mAuthMode + "]");
      }
    }
    return nRet;
  }

  /**
   * Returns 1 only for "FR"; "US", any other value and a missing setting all return 0.
   */
  public int p2pGetCountryCode() {
    int ret = 0;
    String sReturnVal = null;
    sReturnVal =
        Settings.System.getString(mContext.getContentResolver(), "mhs_country");
    if (sReturnVal != null) {
      Log.e(TAG, "GetCountryCode  [" + sReturnVal + "]");
      if (sReturnVal.equals("US") == true) {
        ret = 0;
      } else if (sReturnVal.equals("FR") == true) {
        ret = 1;
      }
    }

    return ret;
  }

  /**
   * Security mode is tested before the stored cipher, so WEP always reports 3 and no security 0,
   * whatever mhs_encryption holds. For WPA modes the cipher decides: TKIP gives 2, CCMP gives 4,
   * and "TKIP CCMP", stored for mixed mode, matches neither and gives -1.
   */
  public int p2pGetEncryption() {
    int nRet = -1; // failure
    WifiSapAuthMode mAuthMode = WifiVZWConfigCovertToSapAuthMode();
    WifiSapSecurityMode mSecMode = WifiVZWConfigCovertToSapSecurityMode();
    WifiSapEncryptionMode mEncMode = WifiVZWConfigCovertToSapEncryptionMode();

    Log.e(TAG, "p2pGetEncryption authMode : " + mAuthMode);
    Log.e(TAG, "p2pGetEncryption secMode : " + mSecMode);
    Log.e(TAG, "p2pGetEncryption encMode : " + mEncMode);

    if (WifiSapSecurityMode.NO_SECURITY == mSecMode) {
      Log.e(TAG, "p2pGetEncryption WifiSapSecurityMode.NO_SECURITY:0");
      nRet = 0; // ALGO_OFF
    } else if (WifiSapSecurityMode.WEP == mSecMode) {
      Log.e(TAG, "p2pGetEncryption WifiSapSecurityMode.WEP:3");
      nRet = 3; // ALGO_WEP128
    } else if (WifiSapEncryptionMode.TKIP == mEncMode) {
      Log.e(TAG, "p2pGetEncryption WifiSapEncryptionMode.TKIP:2");
      nRet = 2; // ALGO_TKIP
    } else if (WifiSapEncryptionMode.CCMP == mEncMode) {
      Log.e(TAG, "p2pGetEncryption WifiSapEncryptionMode.CCMP:4");
      nRet = 4; // ALGO_AES
    }
    else {
      if (LOCAL_LOGD) {
        Log.e(TAG, "p2pGetEncryption : unkown enc mode [" + mEncMode + "]");
      }
    }

    return nRet;
  }

  /**
   * Read from the in-memory configuration rather than a setting, so it reflects only
   * p2pSetHideSSID calls on this instance; false returns 0 and true returns 1.
   */
  public int p2pGetHideSSID() {
    int ret = -1;
    boolean sReturnVal = false;
    sReturnVal = mWifiVZWConfig.hiddenSSID;
    ret = sReturnVal ? 1 : 0;

    Log.e(TAG, "p2pGetHideSSID  [" + sReturnVal + "]");

    return ret;
  }

  /**
   * null when no manager exists; p2pGetMacFilterCount likewise returns -1 in that case.
   */
  public String p2pGetMacFilterByIndex(int iIndex) {
    String ret = null;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.getMacFilterByIndex(iIndex);
    }
    return ret;
  }

  public int p2pGetMacFilterCount() {
    int ret = -1;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.getMacFilterCount();
    }
    return ret;
  }

  /**
   * Maps the filter mode to 0 (disabled), 1 (deny list) or 2 (allow list), as in MHPCommand. The
   * "disable" setting is stored as deny-list mode with a count of 0, so an empty deny list also
   * reads back as 0.
   */
  public int p2pGetMacFilterMode() {
    int ret = -1;
    WifiSapMacFilterModeP macFilterModeP = null;
    if (mWifiSapManager != null) {
      macFilterModeP = mWifiSapManager.getMacFilterMode();
    }
    Log.e(TAG, "p2pGetMacFilterMode ()");
    if (macFilterModeP != null) {
      WifiSapMacFilterMode macFilterMode = macFilterModeP.getFilterMode();
      Log.e(TAG, "p2pGetMacFilterMode ():" + macFilterMode);
      switch (macFilterMode) {
        case ACCEPT_UNLESS_IN_DENY_LIST:
          // p2pGetMacFilterCount returns -1 only without a manager, and a manager is present here
          // because macFilterModeP came from it, so only a real count of 0 reports disabled.
          if (p2pGetMacFilterCount() == 0) {
            return 0; // disable
          }
          Log.e(TAG, "p2pGetMacFilterMode : ACCEPT_UNLESS_IN_DENY_LIST [" + macFilterMode + "]");
          return MHPCommand.BCMP2P_MAC_FILTER_DENY;
        case DENY_UNLESS_IN_ACCEPT_LIST:
          Log.e(TAG, "p2pGetMacFilterMode : DENY_LIST [" + macFilterMode + "]");
          return MHPCommand.BCMP2P_MAC_FILTER_ALLOW;
        // NUM_OF_MAC_FILTER_MODE, which p2pSetMacFilterMode stores for input 3, falls through to
        // the log and ends with -1.
        case NUM_OF_MAC_FILTER_MODE:
        default:
          Log.e(TAG, "p2pGetMacFilterMode not supported [" + macFilterMode + "]");
      }
    } else {
      Log.e(TAG, "p2pGetMacFilterMode macFilterModeP is null");
    }
    Log.e(TAG, "p2pGetMacFilterMode (): return " + ret);
    return ret;
  }

  /**
   * Only the stored setting is read, default 0; WifiSapManager is not asked, so a limit whose
   * manager call failed still shows here.
   */
  public int p2pGetMaxClients() {
    int ret = 0;
    int sReturnVal = 0;
    sReturnVal =
        Settings.System.getInt(mContext.getContentResolver(), "mhs_max_client", 0);

    Log.e(TAG, "p2pGetMaxClients  [" + sReturnVal + "]");
    ret = sReturnVal;
    return ret;
  }

  /**
   * The band decides the key: frequency 0 reads mhs_2g_channel (default 0), any other value reads
   * mhs_5g_channel (default 149).
   */
  public int p2pGetSocialChannel() {
    int ret = -1;
    if (p2pGetFrequency() == 0) {
      ret =
          Settings.System.getInt(mContext.getContentResolver(), "mhs_2g_channel", 0);
    } else {
      ret =
          Settings.System.getInt(mContext.getContentResolver(), "mhs_5g_channel", 149);
    }
    Log.d(TAG, "p2pGetSocialChannel  [" + ret + "]");
    return ret;
  }

  /**
   * Any non-zero stored value counts as isolated.
   */
  public boolean p2pGetSoftapIsolation() {
    boolean ret = false;
    int sReturnVal = 0;
    sReturnVal =
        Settings.System.getInt(mContext.getContentResolver(), "mhs_isolated", 0);
    if (sReturnVal != 0) {
      Log.e(TAG, "p2pGetSoftapIsolation isolated [" + sReturnVal + "]");
      ret = true;
    } else {
      ret = false;
      Log.e(TAG, "p2pGetSoftapIsolation not isolated [" + sReturnVal + "]");
    }
    return ret;
  }

  /**
   * A missing setting reads as 0; 0 selects the mhs_2g_channel and b/g keys in the channel and
   * hardware-mode methods, and any other value selects mhs_5g_channel and mode "a".
   */
  public int p2pGetFrequency() {
    int ret = -1;
    ret = Settings.System.getInt(mContext.getContentResolver(), "mhs_frequency", 0);
    return ret;
  }

  /**
   * Returns the SSID as stored, including the quotes on the constructor default; a value longer
   * than 32 bytes in the platform default charset is replaced by null. Example: the default quoted
   * "AndroidAP" is 11 bytes and is returned with its quotes.
   */
  public String p2pGetSSID() {
    String sReturnVal = null;

    sReturnVal = mWifiVZWConfig.SSID;
    if (sReturnVal != null) {
      if (sReturnVal.getBytes().length <= 32) {
        Log.e(TAG, "p2pGetSSID :  [" + sReturnVal + "]");
      } else {
        Log.e(TAG, "p2pGetSSID : not supported ssid length [" + sReturnVal + "]");
        sReturnVal = null;
      }
    }
    return sReturnVal;
  }

  /**
   * Returns wepTxKeyIndex as last set through p2pSetWEPIndex; the field is final and assigned in
   * the constructor, so the null check passes.
   */
  public int p2pGetWEPIndex() {
    int ret = -1;
    if (mWifiVZWConfig != null) {
      Log.e(TAG, "p2pGetWEPIndex  [" + mWifiVZWConfig.wepTxKeyIndex + "]");
      ret = mWifiVZWConfig.wepTxKeyIndex;
    }
    return ret;
  }

  /**
   * Returns slot 0 of wepKeys in the form setWifiCfgWepKey stored: hex keys bare, ASCII keys
   * quoted, unsupported lengths null; p2pGetWEPKey2 to 4 read slots 1 to 3 the same way.
   */
  public String p2pGetWEPKey1() {
    String ret = null;
    if (mWifiVZWConfig != null) {
      Log.e(TAG, "p2pGetWEPKey  [" + 0 + "]");
      ret = mWifiVZWConfig.wepKeys[0];
    }
    return ret;
  }

  public String p2pGetWEPKey2() {
    String ret = null;
    if (mWifiVZWConfig != null) {
      Log.e(TAG, "p2pGetWEPKey  [" + 1 + "]");
      ret = mWifiVZWConfig.wepKeys[1];
    }
    return ret;
  }

  public String p2pGetWEPKey3() {
    String ret = null;
    if (mWifiVZWConfig != null) {
      Log.e(TAG, "p2pGetWEPKey  [" + 2 + "]");
      ret = mWifiVZWConfig.wepKeys[2];
    }
    return ret;
  }

  public String p2pGetWEPKey4() {
    String ret = null;
    if (mWifiVZWConfig != null) {
      Log.e(TAG, "p2pGetWEPKey  [" + 3 + "]");
      ret = mWifiVZWConfig.wepKeys[3];
    }
    return ret;
  }

  /**
   * Returns the pre-shared key exactly as p2pSetWPAKey stored it, or null after an open
   * p2pSetEncryption(0).
   */
  public String p2pGetWPAKey() {
    String ret = null;
    if (mWifiVZWConfig != null) {
      Log.e(TAG, "p2pGetWPAKey");
      ret = mWifiVZWConfig.preSharedKey;
    }
    return ret;
  }

  /**
   * The setting is written before the manager call and is kept even when the manager is missing or
   * returns false.
   */
  public boolean p2pMacaddracl(int value) {
    Log.d(TAG, "p2pMacaddracl: " + value);

    Settings.System.putInt(mContext.getContentResolver(), "mhs_mac_acl", value);

    boolean ret = false;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.setMacaddracl(value);
    }
    return ret;
  }

  /**
   * WifiSapManager signals success with 1; any other value, or a missing manager, becomes -1.
   * p2pMacFilterremoveDeniedList follows the same rule.
   */
  public int p2pMacFilterremoveAllowedList(String mac) {
    Log.d(TAG, "p2pMacFilterremoveAllowedList: " + mac);

    int ret = -1;
    if (mWifiSapManager != null) {
      if (1 == mWifiSapManager.MacFilterremoveAllowedList(mac)) {
        ret = 0;
      }
    }
    return ret;
  }

  public int p2pMacFilterremoveDeniedList(String mac) {
    Log.d(TAG, "p2pMacFilterremoveDeniedList: " + mac);

    int ret = -1;
    if (mWifiSapManager != null) {
      if (1 == mWifiSapManager.MacFilterremoveDeniedList(mac)) {
        ret = 0;
      }
    }
    return ret;
  }

  /**
   * Passes the manager's own return value through; -1 only when there is no manager.
   */
  public int p2premoveAlltheList() {
    int ret = -1;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.removeAlltheList();
    }
    return ret;
  }

  /**
   * With frequency 0, 0 stores "b", 1 stores "g" with mhs_ieee_80211n 0, 2 stores "g" with 1, and
   * other values return -1 and change nothing. With any other frequency iCommand is ignored: the
   * mode is forced to "a" with mhs_ieee_80211n 1 and the call returns 0.
   */
  public int p2pSetAllow11B(int iCommand) {
    Log.d(TAG, "p2pSetAllow11B: " + iCommand);

    int ret = 0;
    if (p2pGetFrequency() == 0) {
      switch (iCommand) {
        case 0:
          Settings.System.putString(mContext.getContentResolver(), "mhs_hw_mode", "b");
          Settings.System.putInt(mContext.getContentResolver(), "mhs_ieee_80211n", 0);
          break;
        case 1:
          Settings.System.putString(mContext.getContentResolver(), "mhs_hw_mode", "g");
          Settings.System.putInt(mContext.getContentResolver(), "mhs_ieee_80211n", 0);
          break;
        case 2:
          Settings.System.putString(mContext.getContentResolver(), "mhs_hw_mode", "g");
          Settings.System.putInt(mContext.getContentResolver(), "mhs_ieee_80211n", 1);
          break;
        default:
          Log.e(TAG, "p2pSetAllow11B unknown param [" + iCommand + "]");
          ret = -1;
          break;
      }
    } else {
      Settings.System.putString(mContext.getContentResolver(), "mhs_hw_mode", "a");
      Settings.System.putInt(mContext.getContentResolver(), "mhs_ieee_80211n", 1);
    }
    return ret;
  }

  /**
   * SetAuthMode
   * 
   * 
   * @param iCommand
   *          : Auth Mode
   * @return 0 on success, -1 for an unknown auth mode
   */
  public int p2pSetAuthentication(int iCommand) {
    int ret = -1;

    // Only the five known codes pass; each success overwrites an earlier pending mode, so the last
    // p2pSetAuthentication before p2pSetEncryption decides.
    if ((1 == iCommand)
        || (2 == iCommand)
        || (4 == iCommand)
        || (128 == iCommand)
        || (3 == iCommand)) {
      mIsSetAuthenticationCalled = true;
      mAuthenticationMode = iCommand;
      ret = 0;
    } else {
      Log.e(TAG, "p2pSetAuthentication unknown auth mode [" + iCommand + "]");
      return -1;
    }

    // Example: 4 stores "wpa_psk" and 3 stores "wpa_wpa2_mixed"; the check above has already
    // returned for every other code, so the default branch is not reached.
    switch (iCommand) {
      case 1: // WEP_KEY_OPEN
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_authentication", "auth_none");
        break;
      case 2: // WEP_KEY_SHARED
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_authentication", "auth_shared");
        break;
      case 4: // WPA_PSK
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_authentication", "wpa_psk");
        break;
      case 128: // WPA2PSK
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_authentication", "wpa_psk2");
        break;
      case 3: // WPA_AUTO
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_authentication", "wpa_wpa2_mixed");
        break;
      default:
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_authentication", "wpa_wpa2_mixed");
        break;
    }

    return ret;
  }

  /**
   * 0 stores "US" and 1 stores "FR"; any other code returns -1 without touching the setting.
   */
  public int p2pSetCountryCode(int iCommand) {
    String sValue = null;

    int ret = -1;
    switch (iCommand) {
      case 0:
        sValue = "US";
        break;
      case 1:
        sValue = "FR";
        break;
    }

    if (sValue != null) {
      Settings.System.putString(mContext.getContentResolver(), "mhs_country", sValue);
      Log.e(TAG, "p2pSetCountryCode : [" + sValue + "]");
      ret = 0;
    }
    return ret;
  }

  /**
   * Combines the encryption code with the pending authentication code to pick auth, security and
   * cipher, then writes them to Settings.System through setWifiCfgSecurity and SetEncryptionMode.
   * Valid pairs: 0 with 1 (open), 2 or 4 with 4 or 128 (TKIP or CCMP under WPA or WPA2), 3 with 1
   * or 2 (WEP), 5 with 3 (mixed). Every other pair, or a call without a pending authentication,
   * returns -1 and writes nothing.
   */
  public int p2pSetEncryption(int iCommand) {
    int ret = -1; // failure

    if (!mIsSetAuthenticationCalled) {
      Log.e(TAG, "p2pSetEncryption : call p2pSetAuthentication() first");
    } else {
      // Cleared before the pair is checked, so a rejected pair still uses up the pending
      // authentication and p2pSetAuthentication must be called again.
      mIsSetAuthenticationCalled = false;
      WifiSapAuthMode mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
      WifiSapSecurityMode mSecMode = WifiSapSecurityMode.NO_SECURITY;
      WifiSapEncryptionMode mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION;

      switch (iCommand) {
        case 0: // ALGO_OFF
          if (1 == mAuthenticationMode) { // WEP_KEY_OPEN
            mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            mSecMode = WifiSapSecurityMode.NO_SECURITY;
            mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION;
            // Switching to open clears all four WEP key slots and the pre-shared key in the
            // configuration, so the key getters return null afterwards.
            if (mWifiVZWConfig.wepKeys != null) {
              for (int i = 0; i < 4; i++) {
                mWifiVZWConfig.wepKeys[i] = null;
              }
            }
            mWifiVZWConfig.preSharedKey = null;
          } else {
            Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode
                + "] [ALGO_OFF]");
            return ret;
          }
          break;
        case 2: // ALGO_TKIP
          if (128 == mAuthenticationMode) { // WPA2PSK
            mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            mSecMode = WifiSapSecurityMode.WPA2_PSK;
            mEncMode = WifiSapEncryptionMode.TKIP;
          } else if (4 == mAuthenticationMode) { // WPA_PSK
            mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            mSecMode = WifiSapSecurityMode.WPA_PSK;
            mEncMode = WifiSapEncryptionMode.TKIP;
          } else {
            Log.e(
                TAG,
                ("p2pSetEncryption : unkown auth mode [" + mAuthenticationMode
                    + "] [ALGO_TKIP]"));
            return ret;
          }
          break;
        case 3: // ALGO_WEP128
          if (1 == mAuthenticationMode) { // WEP_KEY_OPEN
            mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            mSecMode = WifiSapSecurityMode.WEP;
            mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION;
          } else if (2 == mAuthenticationMode) { // WEP_KEY_SHARED
            mAuthMode = WifiSapAuthMode.SHARED_KEY_AUTH;
            mSecMode = WifiSapSecurityMode.WEP;
            mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION;
          } else {
            Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode
                + "] [ALGO_WEP128]");
            return ret;
          }
          break;
        case 4: // ALGO_AES
          if (128 == mAuthenticationMode) { // WPA2PSK
            mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            mSecMode = WifiSapSecurityMode.WPA2_PSK;
            mEncMode = WifiSapEncryptionMode.CCMP;
          } else if (4 == mAuthenticationMode) { // WPA_PSK
            mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            mSecMode = WifiSapSecurityMode.WPA_PSK;
            mEncMode = WifiSapEncryptionMode.CCMP;
          } else {
            Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode
                + "] [ALGO_AES]");
            return ret;
          }
          break;
        case 5: // ALGO_TKIP_AND_AES
          // Only this pair produces WPA_WPA2_MIXED with TKIP_CCMP, which SetEncryptionMode stores
          // as "TKIP CCMP" with protocol "WPA RSN".
          if (3 == mAuthenticationMode) { // WPA_AUTO
            mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            mSecMode = WifiSapSecurityMode.WPA_WPA2_MIXED;
            mEncMode = WifiSapEncryptionMode.TKIP_CCMP;
          } else {
            Log.e(TAG, "p2pSetEncryption : unkown auth mode [" + mAuthenticationMode
                + "] [ALGO_AES]");
            return ret;
          }
          break;
        default:
          Log.e(TAG, "p2pSetEncryption : unkown enc mode [" + iCommand + "]");
          return ret;
      }

      Log.e(TAG, "p2pSetEncryption authMode : " + mAuthMode);
      Log.e(TAG, "p2pSetEncryption secMode : " + mSecMode);
      Log.e(TAG, "p2pSetEncryption encMode : " + mEncMode);

      // The field is final and set in the constructor, so every valid pair reaches here and
      // returns 0; both helpers write settings only and leave mWifiVZWConfig unchanged.
      if (mWifiVZWConfig != null) {
        setWifiCfgSecurity(mAuthMode, mSecMode, mEncMode);
        SetEncryptionMode(mEncMode, mSecMode);

        ret = 0;
      }
    }

    return ret;
  }

  /**
   * Only 1 hides the SSID; every other value, such as 2 or -1, shows it. Always returns 0, and the
   * flag takes effect through mWifiVZWConfig when createSoftAP next calls startSoftAp.
   */
  public int p2pSetHideSSID(int iCommand) {
    Log.d(TAG, "p2pSetHideSSID: " + iCommand);

    boolean bHidden = 1 == iCommand ? true : false;

    mWifiVZWConfig.hiddenSSID = bHidden;
    Log.e(TAG, "p2pSetHideSSID : [" + bHidden + "]");
    return 0;
  }

  /**
   * -1 for a missing manager or a false result, the same rule as p2pSetMacFilterCount.
   */
  public int p2pSetMacFilterByIndex(int iIndex, String bssid) {
    Log.d(TAG, "p2pSetMacFilterByIndex: " + iIndex + " bssid: " + bssid);

    int ret = -1;
    if (mWifiSapManager != null) {
      if (mWifiSapManager.setMacFilterByIndex(iIndex, bssid)) {
        ret = 0;
      }
    }
    return ret;
  }

  public int p2pSetMacFilterCount(int iCount) {
    Log.d(TAG, "p2pSetMacFilterCount: " + iCount);

    int ret = -1;
    if (mWifiSapManager != null) {
      if (mWifiSapManager.setMacFilterCount(iCount)) {
        ret = 0;
      }
    }
    return ret;
  }

  /**
   * Maps 0 to 3 onto the filter modes. 0 and 1 both map to deny-list mode; 0 also resets the
   * filter count to 0 so the getter can tell them apart. Every valid mode writes both list file
   * paths. Values outside 0 to 3 return -1 and change nothing.
   */
  public int p2pSetMacFilterMode(int iMode) {
    int ret = -1;
    WifiSapMacFilterMode macFilterMode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
    WifiSapMacFilterModeP macFIlterModeP = null;

    Log.d(TAG, "p2pSetMacFilterMode: " + iMode);
    switch (iMode) {
      case 0: // MHSMACFILTER_DISABLE_MODE,
        macFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
        // set mac filter count= 0
        p2pSetMacFilterCount(0);
        // point the settings at the mac filter list files
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_accept_file", HOSTAPD_ACCEPT_MAC_FILE);
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_deny_file", HOSTAPD_DENY_MAC_FILE);
        break;
      case 1: // MHSMACFILTER_DENY_MODE (MHPCommand.BCMP2P_MAC_FILTER_DENY)
        macFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_accept_file", HOSTAPD_ACCEPT_MAC_FILE);
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_deny_file", HOSTAPD_DENY_MAC_FILE);
        break;
      case 2: // MHSMACFILTER_ALLOW_MODE (MHPCommand.BCMP2P_MAC_FILTER_ALLOW)
        macFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_accept_file", HOSTAPD_ACCEPT_MAC_FILE);
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_deny_file", HOSTAPD_DENY_MAC_FILE);
        break;
      case 3: // MHSMACFILTER_NUM_OF_MAC_FILTER_MODE
        macFilterMode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_accept_file", HOSTAPD_ACCEPT_MAC_FILE);
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_deny_file", HOSTAPD_DENY_MAC_FILE);
        break;
      default:
        Log.e(TAG, "p2pSetMacFilterMode unknown param [" + iMode + "]");
        return ret;
    }
    if (mWifiSapManager != null) {
      // The file path settings were already written above, so with no manager or a false result
      // they stay stored while -1 is returned.
      macFIlterModeP = new WifiSapMacFilterModeP(macFilterMode);
      if (mWifiSapManager.setMacFilterMode(macFIlterModeP)) {
        ret = 0;
      }
    }
    return ret;
  }

  /**
   * Stores the limit before applying it through WifiSapManager, so the setting changes even when
   * the manager call fails; returns 0 or -1.
   */
  public int p2pSetMaxAssoc(int max_assoc_num) {
    Settings.System.putInt(mContext.getContentResolver(), "mhs_max_client",
        max_assoc_num);

    Log.d(TAG, "p2pSetMaxAssoc: " + max_assoc_num);
    int ret = -1;
    if (mWifiSapManager != null) {
      if (mWifiSapManager.setMaxNumOfClients(max_assoc_num)) {
        ret = 0;
      }
    }
    return ret;
  }

  /**
   * Same steps as p2pSetMaxAssoc with a boolean result; false for a missing manager.
   */
  public boolean p2pSetMaxClients(int num) {
    Settings.System.putInt(mContext.getContentResolver(), "mhs_max_client", num);

    Log.d(TAG, "p2pSetMaxClients: " + num);
    boolean ret = false;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.setMaxNumOfClients(num);
    }
    return ret;
  }

  /**
   * The band from p2pGetFrequency decides the key. With frequency 0 the channel is stored as
   * given; otherwise 0 stores 149 and any other value is stored as given. Always returns 0.
   * Example: with frequency 1, p2pSetSocialChannel(0) then p2pGetSocialChannel() gives 149.
   */
  public int p2pSetSocialChannel(int iCommand) {
    Log.d(TAG, "p2pSetSocialChannel: " + iCommand);

    if (p2pGetFrequency() == 0) {

      Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", iCommand);

      Log.e(TAG, "p2pSetSocialChannel : [" + iCommand + "]");
    } else {
      switch (iCommand) {
        case 0: // auto: default 5 GHz channel
          Settings.System.putInt(mContext.getContentResolver(), "mhs_5g_channel", 149);
          Log.e(TAG, "p2pSetSocialChannel : [" + iCommand + "]");
          break;
        default:
          Settings.System.putInt(mContext.getContentResolver(), "mhs_5g_channel",
              iCommand);
          Log.e(TAG, "p2pSetSocialChannel : [" + iCommand + "]");
          break;
      }
    }
    return 0;
  }

  /**
   * The setting is stored as 1 or 0 before the manager call; the result is true only if a manager
   * exists and setPrivacySeparator succeeds.
   */
  public boolean p2pSetSoftapIsolation(boolean enabled) {
    Log.d(TAG, "p2pSetSoftapIsolation: " + enabled);

    boolean ret = false;

    if (enabled == true) {
      Settings.System.putInt(mContext.getContentResolver(), "mhs_isolated", 1);
    } else {
      Settings.System.putInt(mContext.getContentResolver(), "mhs_isolated", 0);
    }


    if (mWifiSapManager != null) {
      if (mWifiSapManager.setPrivacySeparator(enabled)) {
        ret = true;
      }
    }

    return ret;
  }

  /**
   * Only stores the value; p2pSetAllow11B, p2pSetSocialChannel and p2pGetSocialChannel read it at
   * call time, so it must be set before them for their writes to land on the intended keys.
   */
  public void p2pSetFrequency(int value) {
    Log.d(TAG, "p2pSetFrequency: " + value);

    Settings.System.putInt(mContext.getContentResolver(), "mhs_frequency", value);
    return;
  }

  /**
   * The setting is stored first; returns the manager's int result, or 0 when no manager exists.
   */
  public int p2pSetTxPower(int txpower) {
    Log.d(TAG, "p2pSetTxPower: " + txpower);

    Settings.System.putInt(mContext.getContentResolver(), "transmit_power_mode", txpower);

    int ret = 0;
    if (mWifiSapManager != null) {
      ret = mWifiSapManager.setTxPower(txpower);
    }
    return ret;
  }

  /**
   * Rejects null and SSIDs longer than 32 bytes in the platform default charset, both with -1 and
   * leaving the previous SSID. Accepted values are stored without adding quotes, unlike the
   * constructor default. Example: a 33-byte name returns -1.
   */
  public int p2pSetSSID(String val) {
    int ret = -1;

    Log.d(TAG, "p2pSetSSID: " + val);
    if (val != null && val.getBytes().length > 32) {
      Log.e(TAG, "p2pSetSSID : not supported ssid length [" + val + "]");

    } else {
      if (val != null) {
        mWifiVZWConfig.SSID = val;
        Log.e(TAG, "p2pSetSSID : [" + val + "]");
        ret = 0;
      }
    }
    return ret;
  }

  public int p2pSetWEPIndex(int iCommand) {
    Log.d(TAG, "p2pSetWEPIndex: " + iCommand);

    // The index is stored without a range check; the guard tests mWifiManager, so -1 comes only
    // when no WifiManager was obtained.
    if (mWifiManager != null) {
      setWifiCfgWepKeyIndex(iCommand);
      return 0;
    }
    return -1;
  }

  /**
   * Stores into slot 0 after convertToWifiCfgWepKey; a key of an unsupported length sets the slot
   * to null but still returns 0. p2pSetWEPKey2 to 4 fill slots 1 to 3. val must be non-null.
   */
  public int p2pSetWEPKey1(String val) {
    Log.d(TAG, "p2pSetWEPKey1");

    int ret = 0;
    if (mWifiVZWConfig != null) {
      setWifiCfgWepKey(0, val);
    } else {
      ret = -1;
    }
    return ret;
  }

  public int p2pSetWEPKey2(String val) {
    Log.d(TAG, "p2pSetWEPKey1");

    int ret = 0;
    if (mWifiVZWConfig != null) {
      setWifiCfgWepKey(1, val);
    } else {
      ret = -1;
    }
    return ret;
  }

  public int p2pSetWEPKey3(String val) {
    Log.d(TAG, "p2pSetWEPKey1");

    int ret = 0;
    if (mWifiVZWConfig != null) {
      setWifiCfgWepKey(2, val);
    } else {
      ret = -1;
    }
    return ret;
  }

  public int p2pSetWEPKey4(String val) {
    Log.d(TAG, "p2pSetWEPKey1");

    int ret = 0;
    if (mWifiVZWConfig != null) {
      setWifiCfgWepKey(3, val);
    } else {
      ret = -1;
    }
    return ret;
  }

  /**
   * Stored unchanged with no length or format check; returns 0 since the configuration field is
   * final and set in the constructor.
   */
  public int p2pSetWPAKey(String val) {
    Log.d(TAG, "p2pSetWPAKey");
    int ret = 0;
    if (mWifiVZWConfig != null) {
      setWifiCfgWpaKey(val);
    } else {
      ret = -1;
    }
    return ret;
  }

  private void registerBroadcastReceiver() {

    // These seven actions match the branches in mBroadcastReceiver; an action added on only one
    // side is either never received or only logged as unknown.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.lge.wifi.sap.ENABLED");
    intentFilter.addAction("com.lge.wifi.sap.DISABLED");
    intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC");
    intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC");
    intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
    intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED");
    intentFilter.addAction("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED");
    mContext.registerReceiver(mBroadcastReceiver, intentFilter);

  }

  /**
   * Writes the cipher and protocol settings. keyWpa and keyRsn take the cipher for WPA only, RSN
   * only, or both for any other security mode; mhs_protocol then becomes "WPA", "RSN" or "WPA
   * RSN", the last write winning. When both stay NO_ENCRYPTION, as for WEP or open, mhs_protocol
   * is not written and keeps its previous value. Always returns true.
   */
  private boolean SetEncryptionMode(WifiSapEncryptionMode encMode, WifiSapSecurityMode secMode) {
    WifiSapEncryptionMode keyWpa = WifiSapEncryptionMode.NO_ENCRYPTION;
    WifiSapEncryptionMode keyRsn = WifiSapEncryptionMode.NO_ENCRYPTION;

    if (WifiSapSecurityMode.WPA_PSK == secMode) {
      keyWpa = encMode;
    } else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
      keyRsn = encMode;
    } else{
      keyWpa = encMode;
      keyRsn = encMode;
    }

    String sPairwise = null;
    // Example: TKIP_CCMP reaches the last branch and becomes "TKIP CCMP", which
    // WifiVZWConfigCovertToSapEncryptionMode reads back as TKIP_CCMP. Every branch assigns a
    // string, so the check below always passes.
    if (WifiSapEncryptionMode.NO_ENCRYPTION == encMode) {
      sPairwise = "NO_ENCRYPTION";
    } else if (WifiSapEncryptionMode.TKIP == encMode) {
      sPairwise = "TKIP";
    } else if (WifiSapEncryptionMode.CCMP == encMode) {
      sPairwise = "CCMP";
    } else{
      sPairwise = "TKIP CCMP";
    }
    Settings.System.putString(mContext.getContentResolver(),
        "mhs_encryption", sPairwise);

    if (sPairwise != null) {
      String sProto1 = null;
      String sProto2 = null;

      if (WifiSapEncryptionMode.NO_ENCRYPTION != keyWpa) {
        sProto1 = "WPA";
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_protocol", "WPA");
      }
      if (WifiSapEncryptionMode.NO_ENCRYPTION != keyRsn) {
        sProto2 = "RSN";
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_protocol", "RSN");
      }
      // When both protocols apply, the single-protocol values written above are overwritten.
      // Example: mixed security with TKIP_CCMP writes "WPA", then "RSN", then "WPA RSN".
      if (!(sProto1 == null || sProto2 == null)) {
        Settings.System.putString(mContext.getContentResolver(),
            "mhs_protocol", "WPA RSN");
      }
    }

    Log.e(TAG, "SetEncryptionMode:encModeWpa : " + keyWpa);
    Log.e(TAG, "SetEncryptionMode:encModeRsn : " + keyRsn);

    return true;
  }

  private void setWifiCfgHidden(boolean bHidden) {
    mWifiVZWConfig.hiddenSSID = bHidden;
  }

  private boolean setWifiCfgSecurity(WifiSapAuthMode authMode, WifiSapSecurityMode secMode,
      WifiSapEncryptionMode encMode) {

    // Writes only mhs_security. NO_SECURITY is stored as "OPEN", which the reader maps to
    // NO_SECURITY through its fallback, and any mode not listed, such as WPA_WPA2_MIXED, stores
    // "WPA_WPA2_MIXED".
    if (WifiSapSecurityMode.NO_SECURITY == secMode) {
      Settings.System.putString(mContext.getContentResolver(),
          "mhs_security", "OPEN");
    } else if (WifiSapSecurityMode.WEP == secMode) {
      Settings.System.putString(mContext.getContentResolver(),
          "mhs_security", "WEP");
    } else if (WifiSapSecurityMode.WPA_PSK == secMode) {
      Settings.System.putString(mContext.getContentResolver(),
          "mhs_security", "WPA_PSK");
    } else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
      Settings.System.putString(mContext.getContentResolver(),
          "mhs_security", "WPA2_PSK");
    } else {
      Settings.System.putString(mContext.getContentResolver(),
          "mhs_security", "WPA_WPA2_MIXED");
    }

    Log.e(TAG, "WifiSapSecurityMode secMode : " + secMode);

    return true;
  }

  private void setWifiCfgSsid(String ssid) {
    mWifiVZWConfig.SSID = ssid;
  }

  /**
   * index must be 0 to 3 to stay inside wepKeys; the converted value, possibly null, replaces that
   * slot.
   */
  private boolean setWifiCfgWepKey(int index, String wepKey) {
    String pKey = convertToWifiCfgWepKey(wepKey);
    mWifiVZWConfig.wepKeys[index] = pKey;

    return true;
  }

  private void setWifiCfgWepKeyIndex(int index) {
    mWifiVZWConfig.wepTxKeyIndex = index;
  }

  private void setWifiCfgWpaKey(String wpaKey) {
    mWifiVZWConfig.preSharedKey = wpaKey;
  }

  public int unloadP2PDriver() {
    if (true == LOCAL_LOGD) {
      Log.v(TAG, "unloadP2PDriver : nothing to do...");
    }
    return 0;
  }

  private void unregisterBroadcastReceiver() {
    // Called only from finalize, pairing with the single registration in the constructor.
    mContext.unregisterReceiver(mBroadcastReceiver);
  }

  /**
   * Maps open to 0, shared to 1 and mixed to 2; null or any other mode also yields 0, the same as
   * open.
   */
  public int WifiSapAutModeCovertToVZWConfig(WifiSapAuthMode authMode) {
    int ret = 0;

    if (authMode == WifiSapAuthMode.OPEN_SYSTEM_AUTH) {
      // stays 0
    } else if (authMode == WifiSapAuthMode.SHARED_KEY_AUTH) {
      ret = 1;
    } else if (authMode == WifiSapAuthMode.MIXED_MODE_AUTH) {
      ret = 2;
    }
    return ret;
  }

  /**
   * NO_ENCRYPTION, TKIP, CCMP and TKIP_CCMP map to 0 to 3; null or any other mode also yields 0.
   */
  public int WifiSapEncryptionModeCovertToVZWConfig(WifiSapEncryptionMode encMode) {
    int ret = 0;

    if (encMode == WifiSapEncryptionMode.NO_ENCRYPTION) {
      // stays 0
    } else if (encMode == WifiSapEncryptionMode.TKIP) {
      ret = 1;
    } else if (encMode == WifiSapEncryptionMode.CCMP) {
      ret = 2;
    } else if (encMode == WifiSapEncryptionMode.TKIP_CCMP) {
      ret = 3;
    }

    return ret;
  }

  /**
   * NO_SECURITY through WPA_WPA2_MIXED map to 0 to 4 in order; null or any other mode also yields
   * 0.
   */
  public int WifiSapSecurityModeCovertToVZWConfig(WifiSapSecurityMode secMode) {
    int ret = 0;

    if (secMode == WifiSapSecurityMode.NO_SECURITY) {
      // stays 0
    } else if (secMode == WifiSapSecurityMode.WEP) {
      ret = 1;
    } else if (secMode == WifiSapSecurityMode.WPA_PSK) {
      ret = 2;
    } else if (secMode == WifiSapSecurityMode.WPA2_PSK) {
      ret = 3;
    } else if (secMode == WifiSapSecurityMode.WPA_WPA2_MIXED) {
      ret = 4;
    }

    return ret;
  }

  /**
   * Reads mhs_authentication: "auth_shared", "wpa_psk" and "wpa_psk2" all map to SHARED_KEY_AUTH,
   * "wpa_wpa2_mixed" to MIXED_MODE_AUTH, and a missing or unknown value leaves OPEN_SYSTEM_AUTH.
   */
  public WifiSapAuthMode WifiVZWConfigCovertToSapAuthMode() {

    WifiSapAuthMode mSapAuthMode;
    mSapAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;

    String auth = null;
    auth =
        Settings.System.getString(mContext.getContentResolver(),
            "mhs_authentication");

    if (auth != null) {
      if (auth.equals("auth_none") == true) {
        mSapAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
      } else if (auth.equals("auth_shared") == true) {
        mSapAuthMode = WifiSapAuthMode.SHARED_KEY_AUTH;
      } else if (auth.equals("wpa_psk") == true) {
        mSapAuthMode = WifiSapAuthMode.SHARED_KEY_AUTH;
      } else if (auth.equals("wpa_psk2") == true) {
        mSapAuthMode = WifiSapAuthMode.SHARED_KEY_AUTH;
      } else if(auth.equals("wpa_wpa2_mixed") == true){
        mSapAuthMode = WifiSapAuthMode.MIXED_MODE_AUTH;
      }
    }
    return mSapAuthMode;
  }

  /**
   * Reads mhs_encryption, written by SetEncryptionMode; a missing or unknown value gives
   * NO_ENCRYPTION, the same as an explicit "NO_ENCRYPTION".
   */
  public WifiSapEncryptionMode WifiVZWConfigCovertToSapEncryptionMode() {

    WifiSapEncryptionMode mSapEncryptionMode;
    mSapEncryptionMode = WifiSapEncryptionMode.NO_ENCRYPTION;

    String enc = null;
    enc =
        Settings.System.getString(mContext.getContentResolver(), "mhs_encryption");

    if (enc != null) {
      if (enc.equals("NO_ENCRYPTION") == true) {
        mSapEncryptionMode = WifiSapEncryptionMode.NO_ENCRYPTION;
      } else if (enc.equals("TKIP") == true) {
        mSapEncryptionMode = WifiSapEncryptionMode.TKIP;
      } else if (enc.equals("CCMP") == true) {
        mSapEncryptionMode = WifiSapEncryptionMode.CCMP;
      } else if (enc.equals("TKIP CCMP") == true) {
        mSapEncryptionMode = WifiSapEncryptionMode.TKIP_CCMP;
      } else {
        mSapEncryptionMode = WifiSapEncryptionMode.NO_ENCRYPTION;
      }
    }
    return mSapEncryptionMode;
  }

  /**
   * Reads mhs_security; a missing or unknown value, including the "OPEN" string setWifiCfgSecurity
   * stores, gives NO_SECURITY.
   */
  public WifiSapSecurityMode WifiVZWConfigCovertToSapSecurityMode() {

    WifiSapSecurityMode mSapSecurityMode;
    mSapSecurityMode = WifiSapSecurityMode.NO_SECURITY;

    String sec = null;
    sec = Settings.System.getString(mContext.getContentResolver(), "mhs_security");

    if (sec != null) {
      if (sec.equals("NO_SECURITY") == true) {
        mSapSecurityMode = WifiSapSecurityMode.NO_SECURITY;
      } else if (sec.equals("WEP") == true) {
        mSapSecurityMode = WifiSapSecurityMode.WEP;
      } else if (sec.equals("WPA_PSK") == true) {
        mSapSecurityMode = WifiSapSecurityMode.WPA_PSK;
      } else if (sec.equals("WPA2_PSK") == true) {
        mSapSecurityMode = WifiSapSecurityMode.WPA2_PSK;
      } else if (sec.equals("WPA_WPA2_MIXED") == true) {
        mSapSecurityMode = WifiSapSecurityMode.WPA_WPA2_MIXED;
      } else {
        mSapSecurityMode = WifiSapSecurityMode.NO_SECURITY;
      }
    }
    return mSapSecurityMode;
  }
}
