/*
 * Declares, with no behaviour, a set of modem and telephony calls: log, event and memory control
 * for the uknight, oem_ssa and moca groups, quality data, band setting, DM requests,
 * per-subscription operator and SIM values, and airplane mode. Byte arrays pass in and out as they
 * are, because the interface fixes no layout for them.
 */
package com.lge.telephony;

import java.util.HashMap;

/**
 * The vendor TelephonyManager extension: modem diagnostic logging, quality information, band lock, DM
 * requests and operator overrides. LGTelephonyManagerImpl implements it over the "phone" service.
 */
public interface ILGTelephonyManager {
    byte[] uknight_log_set(byte[] mask);

    byte[] uknight_event_set(byte[] mask);

    boolean uknight_state_change_set(int event);

    boolean uknight_mem_set(int persent);

    byte[] uknight_get_data();

    int[] uknight_mem_check();

    void startMobileQualityInformation();

    void stopMobileQualityInformation();

    /**
     * A raw HashMap with no type arguments, so callers must cast keys and values themselves.
     */
    HashMap getMobileQualityInformation();

    /**
     * Takes the band as an int, whereas ILGNetworkMonitor.setNetworkBand takes a long.
     */
    int setNetworkBand(String passcode, String network, int band);

    String getMobileDebugScreen();

    String getDeviceIdForVZW(int subId);

    int getLteOnCdmaPhoneType();

    /**
     * These methods take a subscription id, so each answer covers one subscription rather than the
     * whole device.
     */
    String getNetworkOperatorName(int subId);

    String getNetworkOperator(int subId);

    String getNetworkCountryIso(int subId);

    String getSimOperator(int subId);

    String getSimOperatorName(int subId);

    String getSimCountryIso(int subId);

    byte[] oem_ssa_set_log(byte[] startcode, byte[] mask);

    byte[] oem_ssa_set_event(byte[] mask);

    byte[] oem_ssa_hdv_alarm_event(byte[] mask);

    byte[] oem_ssa_alarm_event(byte[] mask);

    byte[] oem_ssa_get_data();

    boolean oem_ssa_set_mem(int percent);

    int[] oem_ssa_check_mem();

    boolean moca_talk(int talk_mode, String bp_path, String mask_name, String event_path, String event_name);

    byte[] moca_set_log(byte[] startcode, byte[] mask);

    byte[] moca_set_event(byte[] mask);

    boolean moca_alarm_event_reg(int event);

    byte[] moca_alarm_event(byte[] mask);

    byte[] moca_get_data();

    byte[] moca_get_RFParameter(int kindOfRFParameter);

    byte[] moca_get_misc(int kindOfData);

    boolean moca_set_mem(int percent);

    int[] moca_check_mem();

    byte[] DMRequest(byte[] inputKey, byte[] req);

    HashMap getMobileQualityInformation2();

    int setAirplaneMode(boolean enable);
}
