package com.lge.wifi.impl.wifiSap;

/**
 * JNI bridge to hostapd's control interface for the soft AP. List codes: getAccessControlLists and
 * setAccessControlLists take 0 for the deny list and 1 for the allow list; HostapRemoveMacInList
 * takes 0 for both, 1 for the allow list and 2 for the deny list, with a MAC or "all".
 */
public class WifiHostapdNative {
    private final String mInterfaceName;

    public WifiHostapdNative(String interfaceName) {
        mInterfaceName = interfaceName;
    }

    public static native String doStringCommandNative(String command);

    /** Blocks until hostapd reports an event and returns its text. */
    public static native String waitForEvent();

    public static native String getAllSta();

    public static native String getAccessControlLists(int list);

    public static native boolean setAccessControlLists(int list, String[] macs);

    public static native boolean HostapRemoveMacInList(int list, String mac);

    public static native int setTxPower(int txPower);

    public native boolean setApIsolation(String isolate);

    public native int setApDiassoc(String mac);

    public native int setMacaddracl(String addrAcl);

    public native int setMaxClients(String max);

    public native int setWpsPin(String pin, int expirationTime);

    public native int setWpsCancel();

    public native int setWpsPbc();

    public native int setWpsNfcPwToken(String ndef, int isEnabled, int isNDEF);

    public native String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF);

    public native String getWpsNfcHandoverSelect(int isNDEF);

    public native int setWpsNfcReportHandover(String reqNDEF, String selNDEF);
}
