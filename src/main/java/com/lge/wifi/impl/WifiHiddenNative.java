/*
 * Declares only static native entry points with no Java bodies, and holds no state. Each call
 * resolves only after a library providing it has been loaded; calling earlier throws
 * UnsatisfiedLinkError. Most methods return a boolean result from native code, while a few return
 * int values. No Java code here enforces an order between the start and stop or open and close
 * calls.
 */
package com.lge.wifi.impl;

public class WifiHiddenNative {

    /**
     * Both ints pass to native code unchanged; their meaning is defined there.
     */
    public static native boolean Channel(int cmd, int channel);

    public static native boolean Channel5G(int cmd, int channel);

    public static native boolean FrequencyAccuracy(String cmd, int channel);

    public static native boolean TxDataRate(String cmd);

    public static native boolean TxDataRate5G(String cmd);

    public static native boolean TxDataRate11n5G(int bandwidth, int shortgi,
            int index);

    public static native boolean TxDataRate11n5G40M(int bandwidth, int shortgi,
            int index);

    /**
     * Each of the four ints is forwarded as given; nothing here checks their ranges.
     */
    public static native boolean TxDataRate11ac(int bandwidth, int shortgi,
            int index1, int index2);

    public static native boolean TxDataRate11n(int stream, int ofdm, int mcs7);

    public static native boolean TxDataRate11n40M(int stream, int ofdm, int mcs7);

    public static native boolean FrequencyAccuracy5G(String cmd, int param);

    public static native boolean TxDestAddress(String cmd);
    
    public static native boolean TXBW_40M(int value);
    
    public static native boolean TXBW_80M(int value);
    
    public static native boolean TxGain(int value);
    
    public static native boolean Set11nPreamble (int value);
    
    public static native boolean SetPreamble(int value);

    /**
     * RxStart and RxStop are declared as a pair; nothing here prevents a stop without a start.
     */
    public static native boolean RxStart();

    public static native boolean RxStop();

    public static native boolean TxStart();

    public static native boolean TxStop();

    public static native boolean TxBurstFrames(int value);

    public static native boolean TxBurstInterval(int value);

    public static native boolean TxPayloadLength(int value);

    public static native boolean OtaEnable();

    public static native boolean OtaDisable();

    /**
     * Returns an int from native code rather than a success flag.
     */
    public static native int RSSI();

    public static native int RxPER(String cmd);

    /**
     * OpenDUT and CloseDUT are a pair; calling other methods before OpenDUT is not guarded here.
     */
    public static native boolean OpenDUT();

    public static native boolean CloseDUT();

    public static native boolean IsRunning();

    public static native boolean NoModTxStart();

    public static native boolean NoModTxStartBCM(int frequency);

    public static native boolean NoModTxStop();

    public static native int TxPER(String cmd);

    /**
     * FRGood, FRError and FRTotal each return a separate int straight from native code.
     */
    public static native int FRGood();

    public static native int FRError();

    public static native int FRTotal();

}
