package com.lge.wifi.impl.wifiSap;

/**
 * JNI bridge to the vendor soft AP daemon (QSAP): text commands "set key=value" and "get key",
 * whose replies contain "success" ("success=value" for a get), and its event channel.
 */
public class WifiQsapNative {
    public native boolean QsapOpenNetlink();

    public native void QsapCloseNetlink();

    public native String QsapWaitForEvent();

    public native String QsapSendCommand(String command);
}
