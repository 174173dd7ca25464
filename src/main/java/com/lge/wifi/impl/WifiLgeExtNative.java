/*
 * Provides static helpers over native driver and supplicant calls. Text commands go through
 * doBooleanCommand, which holds mLock so only one such command runs at a time. The other native
 * methods are called directly without that lock. setL2RoamingTrigger and setWifiSarPowerBackOff
 * turn numeric arguments into command strings and send them on the locked path.
 */
package com.lge.wifi.impl;

public class WifiLgeExtNative {

    /**
     * Guards only doBooleanCommandNative. The other native methods in this class are not
     * serialized by it.
     */
    static final Object mLock = new Object();

    public static boolean setWifiAutoConnectValue(int value) {
        // Example: a value of 1 sends "CONFIRM_RESULT 1".
        return doBooleanCommand("CONFIRM_RESULT " + value);
    }

    public static boolean sendDisableStaAutoConnect() {
        return doBooleanCommand("DISABLE_STA_AUTO_CONNECT");
    }

    private static boolean doBooleanCommand(String command) {
        // Holding the lock keeps concurrent text commands from running at the same time.
        synchronized (mLock) {
            return doBooleanCommandNative(command);
        }
    }

    private static native boolean doBooleanCommandNative(String command);

    public static native boolean setFastL2Roaming(int on);

    public static native int getNetworkIdCommand();

    public static native byte[] waitForEvent_byte();

    public static native byte[] scanResultsCommand_byte();

    public static native byte[] statusCommand_byte();

    public static native byte[] getNetworkVariableCommand_byte(int netId,
            String name);

    public static native boolean setNetworkVariableCommand_byte(int netId,
            String name, byte[] valueBytes);

    public static native String getGWSscanResults();

    public static native String setWPSNfcTokenEnable(int on);

    public static native String getWpsNfcHandoverNdef(int handoverType);

    public static native boolean setWpsNfcReadNDEF(String info);

    public static native String setDisConnectRssiLevel(int rssi);

    public static native boolean setWpsNfcRxHandover(String arg);

    public static native boolean setWpsNfcReportHandoverMsg(int success,
            String message, String queryEvt);

    public static native boolean selectDualbandAP(int Band);

    public static native boolean notiWifiOff(int off);

    public static native String sendAutoJoinStatus(int status);

    public static native String sendSetScanIntervalMax(int value);

    public static native boolean setPassiveScanTime(int value);

    public static native boolean setKeepAlivePacketInterval(int value);

    public static native boolean setDynamicBeaconWakeup(boolean enable);

    /**
     * Unlike the other declarations this is an instance method, so it needs a WifiLgeExtNative
     * object to call.
     */
    public native boolean setRssiBasedOperation(String ifname,
            boolean enable);

    public static native boolean setLowPowerScanGeoFence(int mFenceRssiEnter,
            int mFenceRssiLeave, int mFenceTimeToLive, String mFenceBssid);

    public static native boolean setPasspointEnable(int enable);

    public static native String setManualConnection(int range);

    public static native boolean setProhibitConnectAP(int range);

    public static native String setKTScanInterval();

    public static native boolean setMaxNumOfStation(int max_num);

    public static native String getMacAddress();

    /**
     * Each argument is sent only when it is in range, and a skipped argument counts as success.
     * With -70, 0, 10 it sends "DRIVER SETROAMTRIGGER -70" and "DRIVER SETROAMSCANPERIOD 10" but
     * skips the delta, returning true only if both sends succeed. If all three are skipped it
     * returns true.
     */
    public static boolean setL2RoamingTrigger(int roamTrigger, int roamDelta, int roamScanPeriod) {
        boolean result = true;
        // Accepts -99 through -1; -100 and 0 are skipped.
        if (roamTrigger > -100 && roamTrigger < 0) {
            // Uses &= rather than &&, so a failed command does not stop the remaining ones from
            // being sent.
            result &= WifiLgeExtNative.doBooleanCommand("DRIVER SETROAMTRIGGER " + roamTrigger);
        }
        if (roamDelta > 0) {
            result &= WifiLgeExtNative.doBooleanCommand("DRIVER SETROAMDELTA " + roamDelta);
        }
        if (roamScanPeriod > 0) {
            result &= WifiLgeExtNative.doBooleanCommand("DRIVER SETROAMSCANPERIOD " + roamScanPeriod);
        }
        return result;
    }

    public static boolean setWifiSarPowerBackOff(int solution) {
        // Any solution of 1 or more sends 0 as the argument. Zero or a negative value sends -1:
        // setWifiSarPowerBackOff(2) sends "DRIVER SET_TX_POWER_CALLING 0", and
        // setWifiSarPowerBackOff(0) sends "DRIVER SET_TX_POWER_CALLING -1".
        if (solution >= 1) {
            return doBooleanCommand("DRIVER SET_TX_POWER_CALLING 0");
        } else {
            return doBooleanCommand("DRIVER SET_TX_POWER_CALLING -1");
        }

    }

}
