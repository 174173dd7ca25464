/*
 * Most methods pass calls on to the extended telephony binder services registered as "phone" and
 * "iphonesubinfo". A few build operator-specific answers from system properties and the current
 * telephony state instead. Binder-backed methods look the service up again on every call and keep
 * no connection state. They catch RemoteException and NullPointerException and return null, false,
 * -1 or an empty result instead. Several retrieval methods share one paged protocol: request page
 * 0 for a page count, fetch pages 1..count into a buffer of count*2040 bytes, send a 0xffff
 * request, then trim. moca_talk calls the other MOCA methods in a fixed order to reset modem
 * logging, load masks and events from files, and restart it.
 */
package com.lge.telephony;

import android.app.ActivityThread;
import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.RILConstants;
import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.internal.R;
import com.lge.internal.telephony.IPhoneSubInfoEx;
import com.lge.internal.telephony.ITelephonyEx;
import com.lge.internal.telephony.KNDataResponse;
import com.lge.internal.telephony.MOCADataResponse;
import com.lge.internal.telephony.MOCAMiscResponse;
import com.lge.internal.telephony.MOCARFParameterResponse;
import com.lge.internal.telephony.OEMSSADataResponse;
import com.lge.telephony.cfgparser.QualcommCFGParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

/**
 * Holds no instance state apart from the constant tag, so calls from different threads share
 * nothing in this class. Each call's behaviour depends only on the binder services and system
 * properties at that moment.
 */
public class LGTelephonyManagerImpl implements ILGTelephonyManager {

    /**
     * Log tag for most Rlog calls; the MOCA paths add a "[MOCA] " suffix so their lines can be
     * filtered separately.
     */
    private static final String TAG = "LGTelephonyManagerImpl";

    /**
     * Looks up the "phone" service on every call and wraps it. When the service is not registered,
     * getService returns null, asInterface returns null, and callers then either test for null or
     * rely on catching the NullPointerException.
     */
    private ITelephonyEx getITelephonyEx() {
        return ITelephonyEx.Stub.asInterface(ServiceManager.getService("phone"));
    }

    /**
     * Same lookup pattern as getITelephonyEx, but for the "iphonesubinfo" service; only
     * getDeviceIdForVZW uses it.
     */
    private IPhoneSubInfoEx getSubscriberInfoEx() {
        return IPhoneSubInfoEx.Stub.asInterface(ServiceManager.getService("iphonesubinfo"));
    }


    /**
     * Sends a log mask to the modem and returns its reply bytes. A null mask is replaced by a
     * one-byte array holding 0xff rather than being sent as null. A missing service or a remote
     * failure yields null after printing the stack trace.
     */
    @Override
    public byte[] uknight_log_set(byte[] mask) {
        try {
            if (mask == null) {
                // The substitute array is built fresh on each call, so the remote side never
                // receives a shared buffer.
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                return getITelephonyEx().uknightLogSet(unset);
            } else {
                Rlog.d(TAG, "uknight_log_set:: mask.length=" + mask.length);
                return getITelephonyEx().uknightLogSet(mask);
            }
        } catch ( RemoteException ex ) {
            ex.printStackTrace();
        } catch ( NullPointerException ex ) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same null-mask substitution and error handling as uknight_log_set, but routed to
     * uknightEventSet and without logging the mask length.
     */
    @Override
    public byte[] uknight_event_set(byte[] mask) {
        try {
            if (mask == null) {
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                return getITelephonyEx().uknightEventSet(unset);
            } else {
                return getITelephonyEx().uknightEventSet(mask);
            }
        } catch ( RemoteException ex ) {
            ex.printStackTrace();
        } catch ( NullPointerException ex ) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false both when the remote call reports failure and when the service is missing or
     * throws, so callers cannot tell those cases apart.
     */
    @Override
    public boolean uknight_state_change_set(int event) {
        try {
            return getITelephonyEx().uknightStateChangeSet(event);
        } catch ( RemoteException ex ) {
            ex.printStackTrace();
        } catch ( NullPointerException ex ) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The percentage is passed through unchecked; any range limits are left to the remote side.
     * Failure of any kind yields false.
     */
    @Override
    public boolean uknight_mem_set(int persent) {
        try {
            return getITelephonyEx().uknightMemSet(persent);
        } catch ( RemoteException ex ) {
            ex.printStackTrace();
        } catch ( NullPointerException ex ) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Collects a multi-page log dump from the modem. Page 0 only reports how many pages follow
     * (send_buf_num). Pages 1..count are appended into a buffer sized for 2040 bytes per page, and
     * uknight_get_data_result sends the closing request and trims the array. Returns null on a
     * null page, on overflow, when no bytes arrive, or on any caught exception.
     */
    @Override
    public byte[] uknight_get_data() {
        byte[] logData = null;
        byte[] logDataResult = null;
        KNDataResponse resp = null;

        int cur_buf_num = 0;                 // Receiving buffer number from RIL
        int tot_buf_num;                     // Total buffer number

        int cur_data_size = 0;               // Size of received buffer data from RIL
        int tot_data_size;                   // Total data size
        int local_buf_alloc_size;            // Local buffer size

        Rlog.d(TAG, "uknightGetData()++");

        try {
            // Page 0 is requested first; its reply is read only for send_buf_num, and any data it
            // carries is not copied.
            resp = getITelephonyEx().uknightGetData(cur_buf_num);
            if (resp == null)
            {
                Rlog.d(TAG, "Internal Start ERROR : KNDataResponse is NULL");
                return null;
            }

            tot_buf_num = resp.send_buf_num;

            // Only counts from 1 to 4095 are accepted. The upper bound keeps the allocation at
            // most 4095*2040 = 8,353,800 bytes.
            if (0 < tot_buf_num && tot_buf_num < 4096) {
                // Example: a count of 3 gives 3*2040 = 6120 bytes of space for the following
                // pages.
                tot_data_size = tot_buf_num * 2040; // 2040 bytes per response buffer
                local_buf_alloc_size = tot_data_size;
                logData = new byte[local_buf_alloc_size];

                Rlog.d(TAG, "totBufNum=" + tot_buf_num +", local buffer size=" + logData.length);

            } else {
                Rlog.d(TAG, "totBufNum=" + tot_buf_num +" is Invalid");

                // Forcing the count to 0 skips the loop, which leaves logData null and
                // cur_data_size 0. uknight_get_data_result then returns null before it
                // dereferences the buffer.
                tot_buf_num = 0;
            }


            // Pages are requested in order 1, 2, …, count, and each reply's data_len bytes are
            // written right after the previous ones.
            while (cur_buf_num < tot_buf_num)
            {
                cur_buf_num++;
                resp = getITelephonyEx().uknightGetData(cur_buf_num);
                // A null page aborts the whole dump with null, discarding pages already copied.
                // The next check stops a page whose data_len would run past the allocated buffer.
                if (resp==null)
                {
                    Rlog.d(TAG, "Internal Loop ERROR  : KNDataResponse is NULL");
                    return null;
                }
                else if (cur_data_size + resp.data_len > logData.length)
                {
                    Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                    return null;
                } else {
                    // Example: with 6120 bytes of space and pages of 2040, 2040 and 100 bytes, the
                    // offsets are 0, 2040 and 4080, and cur_data_size ends at 4180.
                    System.arraycopy(resp.data, 0, logData, cur_data_size, resp.data_len);
                    cur_data_size += resp.data_len;
                }
            }
            // The helper takes the byte count actually received and the full-size buffer, and does
            // both the closing request and the trimming.
            logDataResult = uknight_get_data_result(cur_data_size, logData);

        } catch ( RemoteException ex ) {
            ex.printStackTrace();
        } catch ( NullPointerException ex )  {
            ex.printStackTrace();
        }
        return logDataResult;
    }

    /**
     * Finishes a uknight dump: returns null when nothing was received. Otherwise it sends the
     * 0xffff request and returns either an exact-length copy or the buffer itself when it was
     * filled exactly.
     */
    private byte[] uknight_get_data_result(int cur_data_size, byte[] logData)
    {
        KNDataResponse resp = null;
        byte[] resultData = null;

        // The zero case returns before the 0xffff request is made, so an empty dump never sends
        // the closing call; the oem_ssa and moca variants send it first.
        if (cur_data_size == 0 ) {
            //This is failure case as returning NULL
            Rlog.d(TAG, "uknightGetData()-- cumuDataSize=" + cur_data_size);
            return resultData;
        } else {
            try {
                // The reply is only checked for null; a null reply discards the collected data and
                // returns null.
                resp = getITelephonyEx().uknightGetData(0xffff);
                if (resp==null)
                {
                    Rlog.d(TAG, "Internal Start ERROR : KNDataResponse is NULL");
                    return null;
                }

                // Example: 4180 bytes in a 6120-byte buffer returns a new 4180-byte array. If 6120
                // bytes had arrived, the original buffer is returned without copying.
                if (cur_data_size < logData.length) {
                    // Latter adjusting data size
                    resultData= new byte[cur_data_size];
                    System.arraycopy(logData, 0, resultData, 0, cur_data_size);

                    Rlog.d(TAG, "uknightGetData()-- logDataResult.length=" + resultData.length);
                    return resultData;
                } else {
                    Rlog.d(TAG, "uknightGetData()-- logData.length=" + logData.length);
                    return logData;
                }

            } catch ( RemoteException ex ) {
                ex.printStackTrace();
            } catch ( NullPointerException ex ) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the remote int array unchanged, or null if the service is missing or the call fails.
     */
    @Override
    public int[] uknight_mem_check(){
        try {
            return getITelephonyEx().uknightMemCheck();
        } catch ( RemoteException ex ) {
            ex.printStackTrace();
        } catch ( NullPointerException ex ) {
            ex.printStackTrace();
        }
        return null;
    }


  /**
   * Fire-and-forget: failures are only printed, and nothing tells the caller whether collection
   * started.
   */
  @Override
  public void startMobileQualityInformation() {
    try {
        getITelephonyEx().startMobileQualityInformation();
    } catch ( RemoteException ex ) {
        ex.printStackTrace();
          }catch ( NullPointerException ex ) {
          ex.printStackTrace();
    }
  }

  /**
   * Counterpart to startMobileQualityInformation with the same silent error handling.
   */
  @Override
  public void stopMobileQualityInformation() {
    try {
        getITelephonyEx().stopMobileQualityInformation();
    } catch ( RemoteException ex ) {
        ex.printStackTrace();
          }catch ( NullPointerException ex ) {
          ex.printStackTrace();
    }
  }

    /**
     * The remote result is cast to HashMap. Remote and null-pointer failures are swallowed without
     * logging, leaving null.
     */
    @Override
    public HashMap getMobileQualityInformation() {
        HashMap map = null;
        try {
            map = (HashMap) getITelephonyEx().getMobileQualityInformation();
        } catch (RemoteException e) {
        }
        catch (NullPointerException ex) {
        }
        return map;
    }

  /**
   * Joins passcode and network with a comma into one string, e.g. "1234" and "LTE" become
   * "1234,LTE", and sends it with the band. Returns -1 when the call cannot be made; otherwise it
   * returns whatever the remote side returns.
   */
  @Override
  public int setNetworkBand(String passcode, String network, int band) {
    int result = -1;
    String temp = passcode + "," + network;
    try {
        result = getITelephonyEx().setNetworkBand((String)temp, (int)band);
    } catch ( RemoteException ex ) {
    } catch ( NullPointerException ex ) {
    }
    return result;
}

  /**
   * Returns the remote debug text, or null when the service is missing or the call fails; errors
   * are not logged.
   */
  @Override
  public String getMobileDebugScreen() {
    String res = null;
    try {
        res = getITelephonyEx().getMobileDebugScreen();
    } catch ( RemoteException ex ) {
    } catch ( NullPointerException ex ) {
    }
    return res;
  }

  /**
   * Uses the subscriber-info service rather than "phone". Returns null on any caught failure.
   */
  @Override
  public String getDeviceIdForVZW(int subId) {
    String res = null;
    try {
        res = getSubscriberInfoEx().getDeviceIdForVZW(subId);
    } catch ( RemoteException ex ) {
    } catch ( NullPointerException ex ) {
    }
    return res;
  }

  /**
   * Answered locally without a binder call. For the KDDI operator profile, a compile-time
   * preferred network mode of 9, 10, 11 or 12 reports GSM. Every other mode and every other
   * operator reports CDMA.
   */
  @Override
  public int getLteOnCdmaPhoneType() {
    if(LgeAutoProfiling.isOperator("KDDI")) {
        // Each of the four listed cases returns GSM; any unlisted mode falls out of the switch to
        // the CDMA return.
        switch (RILConstants.PREFERRED_NETWORK_MODE) {
            case 9:
                return TelephonyManager.PHONE_TYPE_GSM;
            case 10:
                return TelephonyManager.PHONE_TYPE_GSM;
            case 11:
                return TelephonyManager.PHONE_TYPE_GSM;
            case 12:
                return TelephonyManager.PHONE_TYPE_GSM;
        }
    }
    return TelephonyManager.PHONE_TYPE_CDMA;
  }

  /**
   * For the SPR profile only, returns the CDMA home operator alpha property in two situations. The
   * first is when the current phone type is CDMA. The second is when the data network is LTE, the
   * card operator property is "SPR" and the device is not roaming. Every other case returns an
   * empty string. subId is not used.
   */
  @Override
  public String getNetworkOperatorName(int subId) {
    if(LgeAutoProfiling.isOperator("SPR")) {
        // The CDMA test comes first, so a CDMA phone gets the property whatever its network type
        // or roaming state.
        if ( android.telephony.TelephonyManager.getDefault().getCurrentPhoneType()
            == TelephonyManager.PHONE_TYPE_CDMA ) {
            // SystemProperties.get returns an empty string for an unset property, so this can also
            // return empty.
            return SystemProperties.get("ro.cdma.home.operator.alpha");
        } else if ( TelephonyManager.NETWORK_TYPE_LTE == android.telephony.TelephonyManager.getDefault().getNetworkType()
                        && SystemProperties.get("ril.card_operator").equals("SPR")
                        && android.telephony.TelephonyManager.getDefault().isNetworkRoaming() == false ) {
            return SystemProperties.get("ro.cdma.home.operator.alpha");
        }
    }
    return "";
  }

  /**
   * Same decision as getNetworkOperatorName, but it returns the numeric home operator property.
   * The CDMA branch also requires gsm.operator.numeric to be non-empty; without it, a CDMA phone
   * falls through to the LTE, SPR-card, non-roaming test.
   */
  @Override
  public String getNetworkOperator(int subId) {
    if(LgeAutoProfiling.isOperator("SPR")) {
        if ( android.telephony.TelephonyManager.getDefault().getCurrentPhoneType()
            == TelephonyManager.PHONE_TYPE_CDMA
            && !"".equals(SystemProperties.get("gsm.operator.numeric"))) {
            return SystemProperties.get("ro.cdma.home.operator.numeric");
        } else if ( TelephonyManager.NETWORK_TYPE_LTE == android.telephony.TelephonyManager.getDefault().getNetworkType()
                        && SystemProperties.get("ril.card_operator").equals("SPR")
                        && android.telephony.TelephonyManager.getDefault().isNetworkRoaming() == false ) {
            return SystemProperties.get("ro.cdma.home.operator.numeric");
        }
    }
    return "";
  }

  /**
   * Uses the same two conditions as the other SPR network getters but returns the fixed country
   * code "us" instead of a property. Every other case returns an empty string, and subId is
   * ignored.
   */
  @Override
  public String getNetworkCountryIso(int subId) {
    if(LgeAutoProfiling.isOperator("SPR")) {
        if ( android.telephony.TelephonyManager.getDefault().getCurrentPhoneType()
            == TelephonyManager.PHONE_TYPE_CDMA ) {
            return "us";
        }
        else if (TelephonyManager.NETWORK_TYPE_LTE == android.telephony.TelephonyManager.getDefault().getNetworkType()
                    && SystemProperties.get("ril.card_operator").equals("SPR")
                    && android.telephony.TelephonyManager.getDefault().isNetworkRoaming() == false ) {
            return "us";
        }
    }
    return "";
  }

  /**
   * For the SPR profile, returns the numeric home operator property when the card operator is
   * "SPR". Otherwise it returns it only when the config_uicc_simnotsupported resource is true. All
   * other cases, and all non-SPR profiles, return an empty string.
   */
  @Override
  public String getSimOperator(int subId) {
    if(LgeAutoProfiling.isOperator("SPR")) {
        if (SystemProperties.get("ril.card_operator").equals("SPR")) {
            return SystemProperties.get("ro.cdma.home.operator.numeric");
        }
        else {
            Context context;
            boolean isSimNotSupported = false;
            // ActivityThread.currentApplication() can be null outside an app process; the
            // resulting NullPointerException is caught and isSimNotSupported stays false.
            try {
                context = ActivityThread.currentApplication().getApplicationContext();
                isSimNotSupported = context.getResources().getBoolean(R.bool.config_uicc_simnotsupported);
            } catch ( NullPointerException e ) {
                Rlog.d(TAG, "Failed to get 'config_uicc_simnotsupported'!");
            }

            // Reached only when the card operator is not "SPR", so the resource flag is the only
            // way a non-SPR card gets the home operator numeric value.
            if (isSimNotSupported == true)  {
                return SystemProperties.get("ro.cdma.home.operator.numeric");
            }
        }
    }
    return "";
  }

  /**
   * Mirror of getSimOperator that returns the alpha name property instead of the numeric one, with
   * the same resource lookup and the same false default when no context is available.
   */
  @Override
  public String getSimOperatorName(int subId) {
    if(LgeAutoProfiling.isOperator("SPR")) {
        if (SystemProperties.get("ril.card_operator").equals("SPR")) {
            return SystemProperties.get("ro.cdma.home.operator.alpha");
        }
        else {
            Context context;
            boolean isSimNotSupported = false;
            try {
                context = ActivityThread.currentApplication().getApplicationContext();
                isSimNotSupported = context.getResources().getBoolean(R.bool.config_uicc_simnotsupported);
            } catch ( NullPointerException e ) {
                Rlog.d(TAG, "Failed to get 'config_uicc_simnotsupported'!");
            }

            if (isSimNotSupported == true) {
                return SystemProperties.get("ro.cdma.home.operator.alpha");
            }
        }
    }
    return "";
  }

  /**
   * For the SPR profile, reports "us" when the card operator is "SPR" or when the SIM in slot 0 is
   * absent or in an unknown state. Everything else returns an empty string.
   */
  @Override
  public String getSimCountryIso(int subId) {
    if(LgeAutoProfiling.isOperator("SPR")) {
        // Slot 0 is queried regardless of subId, so on multi-SIM devices only the first slot's
        // state matters here.
        int simState = android.telephony.TelephonyManager.getDefault().getSimState(0);

        String ril_card_operator = SystemProperties.get("ril.card_operator");
        if ( ril_card_operator.equals("SPR") == true ||
             simState == android.telephony.TelephonyManager.SIM_STATE_ABSENT     ||
             simState == android.telephony.TelephonyManager.SIM_STATE_UNKNOWN ) {
          return "us";
        }
    }
    return "";
  }

    /**
     * Sends a start code and a log mask to the modem's SSA interface. A null mask becomes a
     * one-byte 0xff array. A missing service returns null through an explicit check rather than a
     * caught exception, and the start code is passed on unchecked.
     */
    @Override
    public byte[] oem_ssa_set_log(byte[] startcode, byte[] mask) {
        byte[] re = null;
        try {
            if (mask == null) {
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                ITelephonyEx tex = getITelephonyEx();
                // Both branches return null when the service is absent; this branch does so by
                // returning early, and the other by skipping the call.
                if(tex == null) {
                    return re;
                }
                re = tex.oemSsaSetLog(startcode, unset);
            } else {
                Rlog.d(TAG, "oem_ssa_set_log:: mask.length=" + mask.length);
                ITelephonyEx tex = getITelephonyEx();
                if(tex != null) {
                    re = tex.oemSsaSetLog(startcode, mask);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return re;
    }


    /**
     * Same null-mask substitution and explicit null-service check as oem_ssa_set_log, without a
     * start code.
     */
    @Override
    public byte[] oem_ssa_set_event(byte[] mask) {
        byte[] re = null;
        try {
            if (mask == null) {
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                ITelephonyEx tex = getITelephonyEx();
                if(tex == null) {
                    return re;
                }
                re = tex.oemSsaSetEvent(unset);
            } else {
                Rlog.d(TAG, "oem_ssa_set_event:: mask.length=" + mask.length);
                ITelephonyEx tex = getITelephonyEx();
                if(tex != null) {
                    re = tex.oemSsaSetEvent(mask);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return re;
    }

    /**
     * Same structure as oem_ssa_set_event, routed to oemSsaHdvAlarmEvent.
     */
    @Override
    public byte[] oem_ssa_hdv_alarm_event(byte[] mask) {
        byte[] re = null;
        try {
            if (mask == null) {
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                ITelephonyEx tex = getITelephonyEx();
                if(tex == null) {
                    return re;
                }
                re = tex.oemSsaHdvAlarmEvent(unset);
            } else {
                Rlog.d(TAG, "oem_ssa_hdv_alarm_event:: mask.length=" + mask.length);
                ITelephonyEx tex = getITelephonyEx();
                if(tex != null) {
                    re = tex.oemSsaHdvAlarmEvent(mask);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return re;
    }

    /**
     * Same structure as oem_ssa_set_event, routed to oemSsaAlarmEvent.
     */
    @Override
    public byte[] oem_ssa_alarm_event(byte[] mask) {
        byte[] re = null;
        try {
            if (mask == null) {
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                ITelephonyEx tex = getITelephonyEx();
                if(tex == null) {
                    return re;
                }
                re = tex.oemSsaAlarmEvent(unset);
            } else {
                Rlog.d(TAG, "oem_ssa_alarm_event:: mask.length=" + mask.length);
                ITelephonyEx tex = getITelephonyEx();
                if(tex != null) {
                    re = tex.oemSsaAlarmEvent(mask);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return re;
    }

    /**
     * Paged SSA dump, using the same page-0 count, 2040-byte pages and trimming as
     * uknight_get_data, but all in one method. Unlike the uknight path, the 0xffff request is sent
     * before checking whether any data arrived. A missing service or null first reply returns
     * null.
     */
    @Override
    public byte[] oem_ssa_get_data() {
        byte[] logData = null;

        OEMSSADataResponse resp = null;

        int cur_buf_num = 0;                    // Receiving buffer number from RIL
        int tot_buf_num;                        // Total buffer number

        int cur_data_size = 0;                  // Size of received buffer data from RIL
        int tot_data_size;                      // Total data size
        int local_buf_alloc_size;               // Local buffer size

        Rlog.d(TAG, "oemSsaGetData()++");

        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex != null) {
                resp = tex.oemSsaGetData(cur_buf_num);
                if (resp != null) {
                    tot_buf_num = resp.send_buf_num;

                    // The count must be 1 to 4095; otherwise the loop is skipped and the method
                    // reaches the closing request with a null buffer and zero bytes.
                    if (0 < tot_buf_num && tot_buf_num < 4096) {
                        tot_data_size = tot_buf_num * 2040; // 2040 bytes per response buffer
                        local_buf_alloc_size = tot_data_size;
                        logData = new byte[local_buf_alloc_size];

                        Rlog.d(TAG, "totBufNum=" + tot_buf_num +", local buffer size = " + logData.length);
                    } else {
                        Rlog.d(TAG, "totBufNum=" + tot_buf_num + " is Invalid");

                        tot_buf_num = 0;
                    }

                    // Each page's reply is checked for null and for fitting the remaining space
                    // before its data_len bytes are appended at the running offset.
                    while ( cur_buf_num < tot_buf_num )
                    {
                        cur_buf_num++;

                        resp = tex.oemSsaGetData(cur_buf_num);
                        if (resp == null)
                        {
                            Rlog.d(TAG, "Internal Loop ERROR  : OEMSSADataResponse is NULL");
                            return null;
                        }
                        else if( cur_data_size + resp.data_len > logData.length )
                        {
                            Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                            return null;
                        }
                        else
                        {
                            System.arraycopy(resp.data, 0, logData, cur_data_size, resp.data_len);
                            cur_data_size += resp.data_len;
                        }
                    }

                    //-------------------------------------------
                    // Finalize
                    //-------------------------------------------
                    resp = tex.oemSsaGetData(0xffff);
                    if (resp == null)
                    {
                        Rlog.d(TAG, "Internal Start ERROR : OEMSSADataResponse is NULL");
                        return null;
                    }

                    // With zero bytes received the method returns null here, after the 0xffff
                    // request. This also covers the out-of-range count case, so the null buffer is
                    // never dereferenced.
                    if (cur_data_size == 0 )
                    {
                        //This is failure case as returning NULL
                        Rlog.d(TAG, "oemSsaGetData()-- cumuDataSize=" + cur_data_size);
                        return null;
                    }
                    else
                    {
                        // Example: 2 pages give a 4080-byte buffer; receiving 2040 + 500 bytes
                        // returns a 2540-byte copy.
                        if (cur_data_size < logData.length)
                        {
                            // Latter adjusting data size
                            byte[] logDataResult = new byte[cur_data_size];
                            System.arraycopy(logData, 0, logDataResult, 0, cur_data_size);

                            Rlog.d(TAG, "oemSsaGetData()-- logDataResult.length=" + logDataResult.length);
                            return logDataResult;
                        }
                        else
                        {
                            Rlog.d(TAG, "oemSsaGetData()-- logData.length=" + logData.length);
                            return logData;
                        }
                    }
                } else {
                    Rlog.d(TAG, "Internal Start ERROR : OEMSSADataResponse is NULL");
                    // logData is still null at this point, so a null first reply returns null.
                    return logData;
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Sets an SSA memory percentage. -1 takes its own branch, which differs only in skipping the
     * log line: the same value is sent either way. A missing service returns false.
     */
    @Override
    public boolean oem_ssa_set_mem(int percent) {
        boolean re = false;
        try {
            // Any value other than -1, including other negatives, goes through the logging branch
            // unchanged.
            if (percent == -1) {
                int unset = percent;
                ITelephonyEx tex = getITelephonyEx();
                if(tex == null) {
                    return re;
                }
                re = tex.oemSsaSetMem(unset);
            } else {
                Rlog.d(TAG, "oem_ssa_set_mem:: percent=" + percent);
                ITelephonyEx tex = getITelephonyEx();
                if(tex != null) {
                    re = tex.oemSsaSetMem(percent);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }

  /**
   * Returns the remote memory report, or null when the service is absent or the call fails.
   */
  @Override
  public int[] oem_ssa_check_mem() {
        int[] re = null;
        Rlog.d(TAG, "oem_ssa_check_mem");
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex != null) {
                re = tex.oemSsaCheckMem();
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }

  /**
   * talk_mode 0 disables modem logging and talk_mode 1 configures and starts it; any other value
   * returns false. Mode 1 writes the modem UUID and qsr.bin into bp_path and resets logging. It
   * applies masks parsed from bp_path+mask_name, registers events listed in event_path+event_name,
   * and starts logging. The paths are concatenated directly, so bp_path needs its trailing
   * separator.
   */
  @Override
  public boolean moca_talk(int talk_mode, String bp_path, String mask_name, String event_path, String event_name) {
        boolean result = false;
        try {
            Rlog.d("LGTelephonyManagerImpl[MOCA] ", "Enter moca_talk!!!, enable = " + talk_mode);

            // Each step runs only if the previous one succeeded, and the first failing step is
            // logged by its number.
            if (talk_mode == 0)
            {
                // 5: boot log disable, 0: clear all, 2: stop logging
                if (moca_alarm_event_reg(5)) {
                    if (moca_alarm_event_reg(0)) {
                        if (moca_alarm_event_reg(2)) {
                            result = true;
                            Rlog.d("LGTelephonyManagerImpl[MOCA] ", "MOCA disable Success!!");
                        } else {
                            result = false;
                            Rlog.d("LGTelephonyManagerImpl[MOCA] ", "Stop Logging(2) fail!");
                        }
                    } else {
                        result = false;
                        Rlog.d("LGTelephonyManagerImpl[MOCA] ", "All clear(0) fail!");
                    }
                } else {
                    result = false;
                    Rlog.d("LGTelephonyManagerImpl[MOCA] ", "Bootlog disable(5) fail!");
                }
            }
            else if (talk_mode == 1)
            {
                // These stream variables are reused for the UUID file, qsr.bin and the event file;
                // each use closes its streams before the next begins.
                FileOutputStream fos = null;
                FileReader fr = null;
                BufferedReader br = null;
                FileWriter fw = null;
                BufferedWriter bw = null;

                String old_uuid = "";
                // The current modem UUID is compared with the copy saved in bp_path to decide
                // whether qsr.bin must be regenerated.
                String new_uuid = SystemProperties.get("ril.modem.uuid_info");
                boolean modem_bin_changed = true;
                boolean debug_mode = false;

                byte[][] byte_array;
                byte[][] startcode;
                int[] logmask;
                int log_count;
                int[] msgmask;
                int msg_count;

                byte[] result_byte;
                
                com.lge.telephony.cfgparser.QualcommCFGParser m_QualcommCFGParser = new com.lge.telephony.cfgparser.QualcommCFGParser();

                Rlog.d(TAG+"[MOCA] ", "new_uuid = " + new_uuid);
                Rlog.d(TAG+"[MOCA] ", "maskPath = " + bp_path + mask_name + ", eventPath = " + event_path + event_name);

                // Only FileNotFoundException and IOException are caught here, and both make the
                // method return false. A NullPointerException inside this block reaches the outer
                // catch and also yields false.
                try {
                    File file;
                    file = new File(bp_path + "uuid_info.txt");
                    if(file.exists()){
                        Rlog.d(TAG+"[MOCA] ", "uuid_file is exist!");
                        fr = new FileReader(bp_path + "uuid_info.txt");
                        br = new BufferedReader(fr);
                        old_uuid = br.readLine();
                        br.close();
                        fr.close();

                        Rlog.d(TAG+"[MOCA] ", "new_uuid = " + new_uuid);
                        Rlog.d(TAG+"[MOCA] ", "old_uuid = " + old_uuid);

                        // Only a non-null stored UUID that differs from the current one counts as
                        // a change. An empty file (readLine returns null) or an identical UUID
                        // clears modem_bin_changed.
                        if ((old_uuid != null) && !old_uuid.equals(new_uuid)) {
                        }
                        else {
                            Rlog.d(TAG+"[MOCA] ", "Modem binary is not changed.");
                            modem_bin_changed = false;
                        }
                    } else {
                        Rlog.d(TAG+"[MOCA] ", "uuid_file(" + bp_path + "uuid_info.txt" + ") is not exist.");
                        // When no UUID file exists, modem_bin_changed stays true and the directory
                        // tree is created so the UUID and qsr.bin writes below can succeed.
                        file = new File(bp_path);
                        file.mkdirs();
                    }

                    // A file named "debug" in bp_path turns on per-entry logging inside the mask
                    // loops.
                    file = new File(bp_path+"debug");
                    if (file.exists()) {
                        Rlog.d(TAG+"[MOCA] ", "Debug enable!!");
                        debug_mode = true;
                    }

                    // The new UUID is written only on change, so the next call with the same modem
                    // finds the files current and skips regenerating qsr.bin.
                    if (modem_bin_changed)
                    {
                        Rlog.d(TAG+"[MOCA] ", "Modem binary is changed.");

                        fw = new FileWriter(bp_path + "uuid_info.txt");
                        bw = new BufferedWriter(fw, 1024);
                        bw.write(new_uuid);
                        bw.close();
                        fw.close();

                        Rlog.d(TAG+"[MOCA] ", "Old uuid(" + old_uuid + ")");
                        Rlog.d(TAG+"[MOCA] ", "Write new uuid(" + new_uuid + ") in uuid_info.txt.");
                    }

                    // qsr.bin is fetched when it is missing or when the modem UUID changed.
                    // Otherwise the existing file is kept.
                    file = new File(bp_path+"qsr.bin");
                    if(file.exists() && modem_bin_changed == false){
                        Rlog.d(TAG+"[MOCA] ", "Already latest qsr.bin.");
                        //do nothing
                    } else {
                        // Fetches misc data of kind 1 through the paged protocol. A null return
                        // makes temp.length throw, and the outer catch turns that into a false
                        // result. An empty array leaves the file untouched.
                        byte[] temp = moca_get_misc(1);
                        if(0 < temp.length) {
                            fos = new FileOutputStream(bp_path+"qsr.bin");
                            fos.write(temp);
                            fos.flush();
                            fos.close();

                            Rlog.d(TAG+"[MOCA] ", "Changed qsr.bin file. ");
                        }
                    }

                    // The required order is: register event 5, reset memory with -1, register
                    // event 0, then program masks. Any of these three failing returns false before
                    // a mask is sent.
                    if (moca_alarm_event_reg(5)) {
                        if (moca_set_mem(-1)) {
                            if (moca_alarm_event_reg(0)) {
                                file = new File(bp_path+mask_name);
                                if (file.exists()) {
                                    // Log masks use up to 16 start-code rows of 512 bytes each.
                                    // That gives 512*8 = 4096 bits per row, matching the division
                                    // by 4096 below.
                                    byte_array = new byte[16][512];
                                    startcode = new byte[16][2];
                                    m_QualcommCFGParser.parseQualcommCFG(bp_path+mask_name);
                                    logmask = m_QualcommCFGParser.getLogmask();
                                    log_count = m_QualcommCFGParser.getLogCnt();

                                    Rlog.d(TAG+"[MOCA] ", "logmask.length = " + logmask.length + ", log_count = " + log_count);

                                    // Each log ID sets one bit. The row is ID / 4096 and the bit
                                    // is ID % 4096, stored at byte bit/8 with shift bit%8.
                                    // Example: ID 4101 gives row 1, bit 5, so byte_array[1][0] |=
                                    // 0x20.
                                    for (int i=0;i<log_count; i++)
                                    {
                                        // The row number itself is stored as the start code's
                                        // first byte, and the second byte stays 0.
                                        int log_startcode = (int)(logmask[i] / 4096);
                                        startcode[log_startcode][0] = (byte)(log_startcode & 0xff);
                                        if (debug_mode)
                                        {
                                            Rlog.d(TAG+"[MOCA] ", "log_startcode = " + log_startcode +
                                                ", logmask[" + i + "] = " + logmask[i] +
                                                ", startcode[" + log_startcode + "][0] = " + startcode[log_startcode][0]);
                                        }
                                        int byte_seq = logmask[i] - (log_startcode * 4096);
                                        byte_array[log_startcode][byte_seq/8] |= (byte)(1<<(byte_seq%8));
                                    }

                                    // Only rows whose start-code byte is nonzero are sent. The
                                    // modem gets a 100 ms pause after each send, and the first
                                    // reply byte is logged.
                                    for (int i=0; i<startcode.length; i++)
                                    {
                                        if (startcode[i][0] != 0)
                                        {
                                            Rlog.d(TAG+"[MOCA] ", "set log mask, startcode = " + startcode[i][1] + startcode[i][0]);
                                            result_byte = moca_set_log(startcode[i], byte_array[i]);
                                            Rlog.d(TAG+"[MOCA] ", "result_byte = " + result_byte[0] + ", i = " + i);
                                            SystemClock.sleep(100);
                                        }
                                    }

                                    // Message masks use three rows, filled for ID ranges 0-4095,
                                    // 4096-8191 and 8192-12287 with start-code bytes 16, 17 and
                                    // 18.
                                    byte_array = new byte[3][512];
                                    startcode = new byte[3][2];
                                    msgmask = m_QualcommCFGParser.getMsgmask();
                                    msg_count = m_QualcommCFGParser.getMsgCnt();

                                    Rlog.d(TAG+"[MOCA] ", "msgmask.length = " + msgmask.length + ", msg_count = " + msg_count);

                                    for (int i=0;i<msg_count;i++)
                                    {
                                        if (debug_mode)
                                        {
                                            Rlog.d(TAG+"[MOCA] ", "msgmask[" + i + "] = " + msgmask[i]);
                                        }

                                        // Example: ID 5000 falls in the second range, so byte_seq
                                        // = 904 and byte_array[1][113] gets bit 0. IDs outside all
                                        // three ranges are logged and skipped.
                                        if (msgmask[i] >= 0 && msgmask[i] < 4096) {
                                            startcode[0][0] = (byte)16;
                                            int byte_seq = msgmask[i];
                                            byte_array[0][byte_seq/8] |= (byte)(1<<(byte_seq%8));
                                        }
                                        else if (msgmask[i] >= 4096 && msgmask[i] < 8192) {
                                            startcode[1][0] = (byte)17;
                                            int byte_seq = msgmask[i] - 4096;
                                            byte_array[1][byte_seq/8] |= (byte)(1<<(byte_seq%8));
                                        }
                                        else if (msgmask[i] >= 8192 && msgmask[i] < 12288) {
                                            startcode[2][0] = (byte)18;
                                            int byte_seq = msgmask[i] - 8192;
                                            byte_array[2][byte_seq/8] |= (byte)(1<<(byte_seq%8));
                                        }
                                        else {
                                            Rlog.d(TAG+"[MOCA] ", "msg parsing error, msgmask[index] = \n" + msgmask[i]);
                                        }
                                    }
                                    // All three message rows are sent even when unused; an unused
                                    // row goes out with a zero start code and an all-zero mask.
                                    for (int i=0;i<startcode.length; i++)
                                    {
                                        result_byte = moca_set_log(startcode[i], byte_array[i]);
                                        Rlog.d(TAG+"[MOCA] ", "result_byte = " + result_byte +  ", i = " + i);
                                        SystemClock.sleep(100);
                                    }
                                } else {
                                    Rlog.d(TAG +"[MOCA] ", "Can not find mask file.");
                                    return false;
                                }

                                // A missing event file is only logged; configuration continues and
                                // logging still starts.
                                file = new File(event_path+event_name);
                                if (file.exists()) {
                                    fr = new FileReader(event_path+event_name);
                                    br = new BufferedReader(fr);

                                    try {
                                        while(true) {
                                            String event = br.readLine();
                                            if (event == null) {
                                                break;
                                            }
                                            try {
                                                // Each line is parsed as a decimal event number and
                                                // registered. Blank or non-numeric lines, and
                                                // registrations that fail, are logged and skipped
                                                // without stopping the loop.
                                                if (!moca_alarm_event_reg(Integer.parseInt(event))) {
                                                    Rlog.d(TAG +"[MOCA] ", "event(" + event + ") setting fail!!");
                                                }
                                            } catch (NumberFormatException nfe) {
                                                Rlog.d(TAG +"[MOCA] ", "event(" + event + ") is not valid!!");
                                            }
                                        }
                                    } finally {
                                        br.close();
                                        fr.close();
                                    }
                                } else {
                                    Rlog.d(TAG +"[MOCA] ", "Can not find event file.");
                                }

                                // Event 1 starts logging. Its failure is logged, but the method
                                // still returns true.
                                if (!moca_alarm_event_reg(1)) {
                                    Rlog.d(TAG +"[MOCA] ", "Start logging fail!!");
                                }
                                Rlog.d(TAG +"[MOCA] ", "MOCA enable Success!!");

                            } else {
                                Rlog.d(TAG +"[MOCA] ", "All clear (0) fail!!");
                                return false;
                            }
                        } else {
                            Rlog.d(TAG +"[MOCA] ", "Mem set(-1) fail!!");
                            return false;
                        }
                    } else {
                        Rlog.d(TAG +"[MOCA] ", "Bootlog disable(5) fail!!");
                        return false;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                // Reached only when every mandatory step passed; optional steps such as the event
                // file or the start-logging call may still have failed.
                result = true;
            }
            else
            {
                // Modes other than 0 and 1 do nothing.
                Rlog.d("LGTelephonyManagerImpl[MOCA] ", "MOCA enable code(" + talk_mode + ") is not valid!");
                result = false;
            }
        } catch (NullPointerException ex) {
            result = false;
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Sends one start code and mask to the MOCA log interface; moca_talk calls this for each mask
     * row. A null mask becomes a one-byte 0xff array. A missing service is logged and returns
     * null.
     */
    @Override
    public byte[] moca_set_log(byte[] startcode, byte[] mask) {
        byte[] re = null;
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
                Rlog.d(TAG, "telephony is null");
            } else
            if (mask == null) {
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                re = tex.mocaSetLog(startcode, unset);
            } else
            {
                Rlog.d(TAG, "moca_set_log:: mask.length=" + mask.length);
                re = tex.mocaSetLog(startcode, mask);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }
    /**
     * Same null-service logging and null-mask substitution as moca_set_log, without a start code.
     */
    @Override
    public byte[] moca_set_event(byte[] mask) {
        byte[] re = null;
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
                Rlog.d(TAG, "telephony is null");
            } else
            if (mask == null) {
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                re = tex.mocaSetEvent(unset);
            } else
            {
                Rlog.d(TAG, "moca_set_event:: mask.length=" + mask.length);
                re = tex.mocaSetEvent(mask);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }
    /**
     * Registers one numeric event with the modem. moca_talk uses it for the control steps it names
     * (5, 0, 2, 1) and for each line of the event file. Returns false when the service is missing
     * or the call fails.
     */
    @Override
    public boolean moca_alarm_event_reg(int event) {
        boolean re = false;
        Rlog.d(TAG, "moca_alarm_event_reg event = " + event);
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
                Rlog.d(TAG, "telephony is null");
            } else
            {
                re = tex.mocaAlarmEventReg(event);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }
    /**
     * A null mask is logged as a reset and sent as a one-byte 0xff array; otherwise the mask is
     * sent unchanged.
     */
    @Override
    public byte[] moca_alarm_event(byte[] mask) {
        byte[] re = null;
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
                Rlog.d(TAG, "telephony is null");
            } else
            if (mask == null) {
                Rlog.d(TAG, "moca_alarm_event:: reset");
                byte[] unset = new byte[1];
                unset[0] = (byte) 0xff;
                re = tex.mocaAlarmEvent(unset);
            } else
            {
                Rlog.d(TAG, "moca_alarm_event:: mask.length=" + mask.length);
                re = tex.mocaAlarmEvent(mask);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }

    /**
     * Paged MOCA log dump, following the same page-0 count, 2040-byte page, closing 0xffff request
     * and trimming steps as oem_ssa_get_data. Returns null when the service is missing, a reply is
     * null, a page would overflow, or no bytes arrived.
     */
    @Override
    public byte[] moca_get_data() {
        byte[] re = null;
        byte[] mocaLogData = null;
        MOCADataResponse mocaGetDataResp = null;

        int getDataCurBufNum = 0;       // Receiving buffer number from RIL
        int getDataTotBufNum;           // Total buffer number

        int getDataCurDataSize = 0;     // Size of received buffer data from RIL
        int getDataTotDataSize;         // Total data size
        int getDataLocalBufAllocSize;   // Local buffer size

        Rlog.d(TAG, "moca_get_data()");
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
                Rlog.d(TAG, "telephony is null");
            } else
            {
                mocaGetDataResp = tex.mocaGetData(getDataCurBufNum);

                if (mocaGetDataResp != null)
                {
                    getDataTotBufNum = mocaGetDataResp.send_buf_num;

                    Rlog.d(TAG,"getDataTotBufNum = " + getDataTotBufNum);

                    // Counts outside 1..4095 are replaced by 0, so no pages are fetched and the
                    // zero-size check below returns null.
                    if (0 < getDataTotBufNum && getDataTotBufNum < 4096) {
                        getDataTotDataSize = getDataTotBufNum * 2040;
                        getDataLocalBufAllocSize = getDataTotDataSize;
                        mocaLogData = new byte[getDataLocalBufAllocSize];
                        Rlog.d(TAG, "local buffer size = " + mocaLogData.length);
                    } else {
                        getDataTotBufNum = 0;
                        Rlog.d(TAG, "getDataTotBufNum is Invalid");
                    }

                    // Pages are fetched in order, and each appends its data_len bytes at the
                    // running offset getDataCurDataSize.
                    while (getDataCurBufNum < getDataTotBufNum)
                    {
                        getDataCurBufNum++;

                        mocaGetDataResp = tex.mocaGetData(getDataCurBufNum);
                        if(mocaGetDataResp==null)
                        {
                            Rlog.d(TAG,"mocaGetDataResp = (MOCADataResponse)telephony.mocaGetData(" + getDataCurBufNum + ");");
                            Rlog.d(TAG,"Internal Loop ERROR  : mocaGetDataResp is NULL");
                            return re;
                        }
                        else if( ((mocaGetDataResp.data_len  + getDataCurDataSize)) > mocaLogData.length )
                        {
                            Rlog.d(TAG,"[getRFParam] mocaLogData.length = " + mocaLogData.length);
                            Rlog.d(TAG,"Internal Loop ERROR  : TOO Large data");
                            return re;
                        }
                        else
                        {
                            System.arraycopy(mocaGetDataResp.data, 0, mocaLogData, getDataCurDataSize,mocaGetDataResp.data_len);
                            getDataCurDataSize = getDataCurDataSize + mocaGetDataResp.data_len;

                        }

                        // Logs the running totals after the last page only.
                        if(getDataCurBufNum == getDataTotBufNum)
                        {
                            Rlog.d(TAG,"[getData] CurBufNum=" +getDataCurBufNum+ ", CurDataSize="+getDataCurDataSize+ ", Resp.data_len="+mocaGetDataResp.data_len);
                        }
                    }

                    // The closing request is sent even when no bytes were collected; its reply is
                    // only checked for null.
                    mocaGetDataResp = tex.mocaGetData(0xffff);
                    if(mocaGetDataResp==null)
                    {
                        Rlog.d(TAG,"Internal Start ERROR : mocaGetDataResp is NULL");
                        return re;
                    }

                    // Zero collected bytes returns null after the closing request, whether the
                    // count was invalid or the pages were empty.
                    if(getDataCurDataSize ==0 )
                    {   //This is failure case
                        Rlog.d(TAG, "moca_get_data()-- getDataCurDataSize=" + getDataCurDataSize);
                        Rlog.d(TAG, "moca_get_data()-- getDataTotBufNum=" + getDataTotBufNum);
                        return re;
                    }
                    else
                    {
                        // Returns an exact-length copy when the buffer was not filled, e.g. 3
                        // pages (6120 bytes) holding 5000 bytes give a 5000-byte array. A full
                        // buffer is returned as is.
                        if(getDataCurDataSize < mocaLogData.length)
                        {   // Latter adjusting data size
                            byte[] mocaGetDataResult = new byte[getDataCurDataSize];
                            System.arraycopy(mocaLogData, 0, mocaGetDataResult, 0, getDataCurDataSize);

                            Rlog.d(TAG, "moca_get_data()-- mocaGetDataResult.length=" + mocaGetDataResult.length);
                            return mocaGetDataResult;
                        }
                        else
                        {

                            Rlog.d(TAG, "moca_get_data()-- mocaLogData.length=" + mocaLogData.length);
                            return mocaLogData;
                        }
                    }
                } else {
                    Rlog.d(TAG, "mocaGetDataResp = telephony.mocaGetData(getDataCurBufNum)");
                    Rlog.d(TAG,"Internal Start ERROR : mocaGetDataResp is NULL");
                    return re;
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }

    /**
     * Paged retrieval like moca_get_data, but each request also carries kindOfRFParameter, so the
     * count, every page and the closing 0xffff request all refer to the same parameter kind.
     * Returns null on the same failures.
     */
    @Override
    public byte[] moca_get_RFParameter(int kindOfRFParameter) {
        byte[] re = null;

        MOCARFParameterResponse mocaRFParamResp = null;
        byte[] mocaRFParamTemp = null;

        int getRFParamCurBufNum = 0;                // Receiving buffer number from RIL
        int getRFParamTotBufNum;                    // Total buffer number

        int getRFParamCurDataSize = 0;              // Size of received buffer data from RIL
        int getRFParamTotDataSize;                  // Total data size
        int getRFParamLocalBufAllocSize;            // Local buffer size

        Rlog.d(TAG, "moca_get_RFParameter(), kindOfRFParameter = " + kindOfRFParameter);
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
                Rlog.d(TAG, "telephony is null");
            } else
            {
                // Page 0 for the chosen kind supplies only the page count; its data is not kept.
                mocaRFParamResp = tex.mocaGetRFParameter(kindOfRFParameter, getRFParamCurBufNum);
                if (mocaRFParamResp != null) {
                    getRFParamTotBufNum = mocaRFParamResp.send_buf_num;



                    if (0 < getRFParamTotBufNum && getRFParamTotBufNum < 4096) {
                        Rlog.d(TAG,"getRFParamTotBufNum="+getRFParamTotBufNum);
                        getRFParamTotDataSize = getRFParamTotBufNum * 2040;
                        getRFParamLocalBufAllocSize = getRFParamTotDataSize;
                        mocaRFParamTemp = new byte[getRFParamLocalBufAllocSize];

                        Rlog.d(TAG, "local buffer size = " + mocaRFParamTemp.length);
                    } else {
                        Rlog.d(TAG,"getRFParamTotBufNum=" + getRFParamTotBufNum + " is Invalid");
                        getRFParamTotBufNum = 0;
                    }

                    while (getRFParamCurBufNum < getRFParamTotBufNum)
                    {
                        getRFParamCurBufNum++;

                        mocaRFParamResp = tex.mocaGetRFParameter(kindOfRFParameter, getRFParamCurBufNum);
                        if(mocaRFParamResp==null)
                        {
                            Rlog.d(TAG,"Internal Loop ERROR  : MOCARFParameterResponse is NULL");
                            Rlog.d(TAG,"mocaRFParamResp = (MOCARFParameterResponse)telephony.mocaGetRFParameter(" + kindOfRFParameter +", " + getRFParamCurBufNum+")");
                            return re;
                        }
                        else if( ((mocaRFParamResp.data_len  + getRFParamCurDataSize)) > mocaRFParamTemp.length )
                        {
                            Rlog.d(TAG,"Internal Loop ERROR  : TOO Large data");
                            Rlog.d(TAG,"[getRFParam] mocaRFParamTemp.length = " + mocaRFParamTemp.length);
                            return re;
                        }
                        else
                        {
                            System.arraycopy(mocaRFParamResp.data, 0, mocaRFParamTemp, getRFParamCurDataSize, mocaRFParamResp.data_len);
                            getRFParamCurDataSize = getRFParamCurDataSize + mocaRFParamResp.data_len;

                        }

                        if (getRFParamCurBufNum == getRFParamTotBufNum) {
                            Rlog.d(TAG,"[getRFParam] CurBufNum=" +getRFParamCurBufNum+ ", CurDataSize="+getRFParamCurDataSize+ ", Resp.data_len="+mocaRFParamResp.data_len);
                        }
                    }

                    // The closing request also carries the parameter kind, with 0xffff in the page
                    // position.
                    mocaRFParamResp = tex.mocaGetRFParameter(kindOfRFParameter, 0xffff);
                    if(mocaRFParamResp==null)
                    {
                        Rlog.d(TAG,"mocaGetRFParameter(kindOfRFParameter, 0xffff) is NULL");
                        Rlog.d(TAG,"Internal Start ERROR : MOCARFParameterResponse is NULL");
                        return re;
                    }

                    if(getRFParamCurDataSize == 0 )
                    {   //This is failure case
                        Rlog.d(TAG, "moca_get_RFParameter()-- getRFParamTotBufNum = " + getRFParamTotBufNum);
                        Rlog.d(TAG, "moca_get_RFParameter()-- kindOfRFParameter = " + kindOfRFParameter + "getRFParamCurDataSize=" + getRFParamCurDataSize);
                        return re;
                    }
                    else
                    {
                        if(getRFParamCurDataSize < mocaRFParamTemp.length)
                        {   // Latter adjusting data size
                            byte[] mocaRFParamResult = new byte[getRFParamCurDataSize];
                            System.arraycopy(mocaRFParamTemp, 0, mocaRFParamResult, 0, getRFParamCurDataSize);

                            Rlog.d(TAG, "[moca_get_RFParameter] kindOfRFParameter = " + kindOfRFParameter);
                            Rlog.d(TAG, "[moca_get_RFParameter] mocaRFParamResult.length=" + mocaRFParamResult.length);

                            return mocaRFParamResult;
                        }
                        else
                        {
                            Rlog.d(TAG, "[moca_get_RFParameter] kindOfRFParameter = " + kindOfRFParameter);
                            Rlog.d(TAG, "[moca_get_RFParameter] mocaRFParamTemp.length=" + mocaRFParamTemp.length);
                            return mocaRFParamTemp;
                        }
                    }
                } else {
                    // A null first reply is logged here and the method falls through to return
                    // null.
                    Rlog.d(TAG,"Internal Start ERROR : MOCARFParameterResponse is NULL");
                    Rlog.d(TAG,"mocaRFParamResp = telephony.mocaGetRFParameter("+kindOfRFParameter+", "+getRFParamCurBufNum+");");
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }

    /**
     * Same paged retrieval as moca_get_RFParameter, keyed by kindOfData. moca_talk uses kind 1 to
     * fetch the bytes it writes to qsr.bin.
     */
    @Override
    public byte[] moca_get_misc(int kindOfData) {
        byte[] re = null;
        MOCAMiscResponse mocaMiscResp = null;
        byte[] mocaMiscTemp = null;

        int getMiscCurBufNum = 0;                   // Receiving buffer number from RIL
        int getMiscTotBufNum;                       // Total buffer number

        int getMiscCurDataSize = 0;                 // Size of received buffer data from RIL
        int getMiscTotDataSize;                     // Total data size
        int getMiscLocalBufAllocSize;               // Local buffer size

        Rlog.d(TAG, "moca_get_misc()++, kindOfData = " + kindOfData);
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
                Rlog.d(TAG, "telephony is null");
            } else
            {
                mocaMiscResp = tex.mocaGetMisc(kindOfData, getMiscCurBufNum);

                if (mocaMiscResp != null) {
                    getMiscTotBufNum = mocaMiscResp.send_buf_num;

                    if (0 < getMiscTotBufNum && getMiscTotBufNum < 4096) {
                        getMiscTotDataSize = getMiscTotBufNum * 2040;
                        getMiscLocalBufAllocSize = getMiscTotDataSize;
                        mocaMiscTemp = new byte[getMiscLocalBufAllocSize];
                        Rlog.d(TAG, "local buffer size = " + mocaMiscTemp.length);
                        Rlog.d(TAG, "getMiscTotBufNum = " + getMiscTotBufNum);
                    } else {
                        Rlog.d(TAG, "getMiscTotBufNum = " + getMiscTotBufNum + " is Invalid");
                        getMiscTotBufNum = 0;
                    }

                    while (getMiscCurBufNum < getMiscTotBufNum)
                    {
                        getMiscCurBufNum++;

                        mocaMiscResp = tex.mocaGetMisc(kindOfData, getMiscCurBufNum);
                        if(mocaMiscResp==null)
                        {
                            Rlog.d(TAG,"mocaMiscResp = (MOCAMiscResponse)telephony.mocaGetMisc(" + kindOfData + ", " + getMiscCurBufNum + ");");
                            Rlog.d(TAG,"Internal Loop ERROR  : MOCAMiscResponse is NULL");
                            return re;
                        }
                        else if( ((mocaMiscResp.data_len  + getMiscCurDataSize)) > mocaMiscTemp.length )
                        {
                            Rlog.d(TAG,"[getRFParam] mocaMiscTemp.length = " + mocaMiscTemp.length);
                            Rlog.d(TAG,"Internal Loop ERROR  : TOO Large data");
                            return re;
                        }
                        else
                        {
                            System.arraycopy(mocaMiscResp.data, 0, mocaMiscTemp, getMiscCurDataSize, mocaMiscResp.data_len);
                            getMiscCurDataSize = getMiscCurDataSize + mocaMiscResp.data_len;
                        }

                        if(getMiscCurBufNum == getMiscTotBufNum)
                        {
                            Rlog.d(TAG,"[getMisc] CurBufNum=" +getMiscCurBufNum+ ", CurDataSize="+getMiscCurDataSize+ ", Resp.data_len="+mocaMiscResp.data_len);
                        }
                    }


                    // Sent after the page loop, even when no bytes arrived; a null reply discards
                    // the collected data.
                    mocaMiscResp = tex.mocaGetMisc(kindOfData, 0xffff);
                    if(mocaMiscResp==null)
                    {
                        Rlog.d(TAG,"Internal Start ERROR : MOCAMiscResponse is NULL");
                        return re;
                    }

                    if( getMiscCurDataSize ==0 )
                    {   //This is failure case
                        Rlog.d(TAG, "getMiscCurDataSize = " + getMiscCurDataSize);
                        Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData);
                        Rlog.d(TAG, "[moca_get_misc] getMiscTotBufNum = " + getMiscTotBufNum);
                        return re;
                    }
                    else
                    {
                        if(getMiscCurDataSize < mocaMiscTemp.length)
                        {   // Latter adjusting data size
                            byte[] mocaMiscResult = new byte[getMiscCurDataSize];
                            System.arraycopy(mocaMiscTemp, 0, mocaMiscResult, 0, getMiscCurDataSize);

                            Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData + ", mocaMiscResult.length=" + mocaMiscResult.length);
                            return mocaMiscResult;
                        }
                        else
                        {
                            Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData + ", logData.length=" + mocaMiscTemp.length);
                            return mocaMiscTemp;
                        }
                    }
                } else {
                    Rlog.d(TAG,"mocaMiscResp = telephony.mocaGetMisc(kindOfData, getMiscCurBufNum);");
                    Rlog.d(TAG,"kindOfData = " + kindOfData + ", getMiscCurBufNum = " + getMiscCurBufNum + ");");
                    Rlog.d(TAG,"Internal Start ERROR : MOCAMiscResponse is NULL");
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }

    /**
     * Sets the MOCA memory percentage; -1 goes through its own branch without logging, and both
     * branches send the value unchanged. moca_talk sends -1 as its memory reset step. Returns
     * false when the service is missing.
     */
    @Override
    public boolean moca_set_mem(int percent) {
        boolean re = false;
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex != null) {
                if (percent == -1) {
                    int unset = percent;
                    re = tex.mocaSetMem(unset);
                } else {
                    Rlog.d(TAG, "moca_set_mem:: percent=" + percent);
                    re = tex.mocaSetMem(percent);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }

    /**
     * Returns the remote memory report, or null with a log line when the service is missing or the
     * call fails.
     */
    @Override
    public int[] moca_check_mem() {
        int[] re = null;
        Rlog.d(TAG, "moca_check_mem");
        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
                Rlog.d(TAG, "telephony is null");
            } else
            {
                re = tex.mocaCheckMem();
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return re;
    }

    /**
     * Passes a request to the remote DMRequest only when inputKey, XOR-decoded with the target
     * operator name, equals the magic code. Local failures come back as a 4-byte little-endian
     * error code: 2 null key, 3 null request, 6 request shorter than 8 bytes, 4 key mismatch. A
     * missing service or remote failure returns null.
     */
    @Override
    public byte[] DMRequest(byte[] inputKey, byte[] req) {
        byte[] re = null;
        // The operator name's bytes form the repeating XOR pattern for the key; they are read on
        // every call.
        byte[] s_cDMUSAT = SystemProperties.get("ro.build.target_operator").getBytes();
        byte[] decKey;
        String MagicCode = "MBSP";// 0x4d, 0x42, 0x53, 0x50;
        String Key;
        byte errorCode = 0;

        Rlog.d(TAG, "[LGTelephonyManagerImpl.java] DMRequest");

        // The checks run in order and each overwrites errorCode, so the request checks win. A null
        // key with a 5-byte request reports 6, not 2.
        if (inputKey == null) {
          Rlog.d(TAG, "[DMRequest] inputKey is null");
          errorCode = 2;
        }

        // A request of at least 8 bytes is required before anything is sent.
        if (req == null) {
          Rlog.d(TAG, "[DMRequest] req is null");
          errorCode = 3;
        } else {
          if (req.length < 8) {
            Rlog.d(TAG, "[DMRequest] req.length is short. req.length = " + req.length);
            errorCode = 6;
          }
        }

        // errorCode holds only 2, 3 or 6 here, so bytes 1 to 3 of the result are 0; code 6
        // produces {6, 0, 0, 0}.
        if ( errorCode > 0 ) {
          // The four-byte result is returned before the binder lookup, so argument errors never
          // reach the remote side.
          re = new byte[4];
          re[0] = (byte) (errorCode & 0xFF);
          re[1] = (byte) ((errorCode & 0xFF00) >> 8);
          re[2] = (byte) ((errorCode & 0xFF0000) >> 16);
          re[3] = (byte) ((errorCode & 0xFF000000) >> 24);
          return re;
        }

        try {
            ITelephonyEx tex = getITelephonyEx();
            if (tex == null) {
              Rlog.d(TAG, "[DMRequest] telephony is null");
            }  else if ( inputKey != null && req != null && req.length >= 8) {
              Rlog.d(TAG, "[DMRequest] inputKey.length = " + inputKey.length);
              // Reserves four leading bytes for a status code in front of a copy of the request.
              // This array is returned only when the key check fails, and the remote reply
              // replaces it on success.
              re = new byte[req.length + 4];
              System.arraycopy(req, 0, re, 4, req.length);

              // The key is XOR-masked with the target operator name
              decKey = new byte[inputKey.length];
              int DMUSAT_index = 0;

              // Key bytes are XORed with operator bytes, wrapping the operator index. With a
              // 3-byte operator name and a 4-byte key, the indices used are 0, 1, 2, 0. The loop
              // is skipped when the property is empty.
              for ( int i=0; i < inputKey.length && s_cDMUSAT.length > 0; ++i ) {
                decKey[i] = (byte)(inputKey[i] ^ s_cDMUSAT[DMUSAT_index]);

                DMUSAT_index++;

                if ( DMUSAT_index >= s_cDMUSAT.length ) {
                  DMUSAT_index = 0;
                }
              }

              Key = new String(decKey);
              Rlog.d(TAG, "[DMRequest] checking key");

              // The decoded bytes, turned into a String with the platform charset, must equal the
              // four-character magic code exactly, so a key of any other decoded length fails.
              if( MagicCode.equals( Key ) == false ) {
                Rlog.d(TAG, "[DMRequest] Auth Fail.");

                // Status 4 is written over the reserved prefix, and the copied request follows it
                // in the returned array.
                re[0] = (byte) 4;
                re[1] = (byte) 0;
                re[2] = (byte) 0;
                re[3] = (byte) 0;

                return re;
              } else {
                Rlog.d(TAG, "[DMRequest] Auth Success.");
              }

              Rlog.d(TAG, "[DMRequest] req.length = " + req.length);
              // The original request, not the prefixed copy, is sent; the remote reply becomes the
              // result as is.
              re = tex.DMRequest(req);

            }
        } catch (RemoteException ex) {
            // Remote and null-pointer failures clear the result, so the caller receives null
            // rather than the prefixed copy.
            ex.printStackTrace();
            re = null;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            re = null;
        }
        return re;
    }

    /**
     * Same silent-failure pattern as getMobileQualityInformation, using the second remote query.
     */
    @Override
    public HashMap getMobileQualityInformation2() {
      HashMap map = null;
        try {
            map = (HashMap) getITelephonyEx().getMobileQualityInformation2();
        } catch (RemoteException e) {
        }
        catch (NullPointerException ex) {
        }
        return map;
    }

  /**
   * Returns the remote status code, or -1 when the service is missing or the call throws; nothing
   * is logged.
   */
  @Override
  public int setAirplaneMode(boolean enable) {
    int res = -1;
    try {
        res = getITelephonyEx().setAirplaneMode(enable);
    } catch ( RemoteException ex ) {
    } catch ( NullPointerException ex ) {
    }
    return res;
  }
}
