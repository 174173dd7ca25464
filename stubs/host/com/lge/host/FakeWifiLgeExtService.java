/*
 * Fake of the phone's "wifiLgeExtService" (IWifiLgeExtManager): the Wi-Fi RF test mode of the
 * hidden menu. It keeps each setting it is given under the call's name, whether the DUT is open,
 * and answers the counters and per-interface values from what the test puts in "counters".
 */
package com.lge.host;

import com.lge.systemservice.core.IWifiLgeExtManager;
import java.util.HashMap;
import java.util.Map;

public class FakeWifiLgeExtService extends IWifiLgeExtManager.Stub {
    public final Map<String, String> settings = new HashMap<>();
    public final Map<String, Integer> counters = new HashMap<>();
    public boolean dutOpen;

    private boolean set(String name, Object... args) {
        settings.put(name, java.util.Arrays.toString(args));
        return dutOpen;
    }

    private int get(String name) {
        Integer v = counters.get(name);
        return v != null ? v : -1;
    }

    public boolean OpenDUT_HiddenMenu(boolean enabled) { dutOpen = true; return true; }
    public boolean CloseDUT_HiddenMenu(boolean enabled) { dutOpen = false; return true; }
    public boolean TxStart_HiddenMenu(boolean enabled) { return set("TxStart_HiddenMenu", enabled); }
    public boolean TxStop_HiddenMenu(boolean enabled) { return set("TxStop_HiddenMenu", enabled); }
    public boolean RxStart_HiddenMenu(boolean enabled) { return set("RxStart_HiddenMenu", enabled); }
    public boolean RxStop_HiddenMenu(boolean enabled) { return set("RxStop_HiddenMenu", enabled); }
    public boolean TxDataRate_HiddenMenu(String Datarate) { return set("TxDataRate_HiddenMenu", Datarate); }
    public boolean TxDataRate5G_HiddenMenu(String Datarate) { return set("TxDataRate5G_HiddenMenu", Datarate); }
    public boolean TxDataRate11n_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) { return set("TxDataRate11n_HiddenMenu", nDataRate, nFrameFormat, nGI); }
    public boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) { return set("TxDataRate11n40M_HiddenMenu", nDataRate, nFrameFormat, nGI); }
    public boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) { return set("TxDataRate11n5G_HiddenMenu", nDataRate, nFrameFormat, nGI); }
    public boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) { return set("TxDataRate11n5G40M_HiddenMenu", nDataRate, nFrameFormat, nGI); }
    public boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nBandWidth, int nChannel, int nGI) { return set("TxDataRate11ac_HiddenMenu", nDataRate, nBandWidth, nChannel, nGI); }
    public boolean Channel_HiddenMenu(int Channel, int BondingInfo) { return set("Channel_HiddenMenu", Channel, BondingInfo); }
    public boolean Channel5G_HiddenMenu(int Channel, int BondingInfo) { return set("Channel5G_HiddenMenu", Channel, BondingInfo); }
    public boolean TxGain_HiddenMenu(int TxGain) { return set("TxGain_HiddenMenu", TxGain); }
    public boolean TxBurstInterval_HiddenMenu(int SIFS) { return set("TxBurstInterval_HiddenMenu", SIFS); }
    public boolean TxPayloadLength_HiddenMenu(int payLength) { return set("TxPayloadLength_HiddenMenu", payLength); }
    public boolean TxBurstFrames_HiddenMenu(int FrameNumber) { return set("TxBurstFrames_HiddenMenu", FrameNumber); }
    public boolean TxDestAddress_HiddenMenu(String dstMacAddr) { return set("TxDestAddress_HiddenMenu", dstMacAddr); }
    public boolean SetPreamble_HiddenMenu(int Preamble) { return set("SetPreamble_HiddenMenu", Preamble); }
    public boolean Set11nPreamble_HiddenMenu(int Preamble) { return set("Set11nPreamble_HiddenMenu", Preamble); }
    public int FRTotal_HiddenMenu() { return get("FRTotal_HiddenMenu"); }
    public int FRGood_HiddenMenu() { return get("FRGood_HiddenMenu"); }
    public int FRError_HiddenMenu() { return get("FRError_HiddenMenu"); }
    public int RSSI_HiddenMenu() { return get("RSSI_HiddenMenu"); }
    public boolean FrequencyAccuracy_HiddenMenu(String band, int ChannelNo) { return set("FrequencyAccuracy_HiddenMenu", band, ChannelNo); }
    public boolean FrequencyAccuracy5G_HiddenMenu(String band, int ChannelNo) { return set("FrequencyAccuracy5G_HiddenMenu", band, ChannelNo); }
    public boolean TXBW_40M_HiddenMenu(int ChannelNo) { return set("TXBW_40M_HiddenMenu", ChannelNo); }
    public boolean TXBW_80M_HiddenMenu(int ChannelNo) { return set("TXBW_80M_HiddenMenu", ChannelNo); }
    public boolean OtaEnable_HiddenMenu() { return set("OtaEnable_HiddenMenu"); }
    public boolean OtaDisable_HiddenMenu() { return set("OtaDisable_HiddenMenu"); }
    public boolean NoModTxStart_HiddenMenu() { return set("NoModTxStart_HiddenMenu"); }
    public boolean NoModTxStart_BCM_HiddenMenu(int channel) { return set("NoModTxStart_BCM_HiddenMenu", channel); }
    public boolean NoModTxStop_HiddenMenu() { return set("NoModTxStop_HiddenMenu"); }
    public boolean IsRunning_HiddenMenu() { return dutOpen; }
    public int TxPER_HiddenMenu(String ifname) { return get("TxPER_HiddenMenu" + ":" + ifname); }
    public int RxPER_HiddenMenu(String ifname) { return get("RxPER_HiddenMenu" + ":" + ifname); }
    public int OpMode_HiddenMenu(String ifname) { return get("OpMode_HiddenMenu" + ":" + ifname); }
    public int CodeRate_HiddenMenu(String ifname) { return get("CodeRate_HiddenMenu" + ":" + ifname); }
    public boolean SetChain_HiddenMenu(int chainValue) { return set("SetChain_HiddenMenu", chainValue); }
    public boolean SetChainExt_HiddenMenu(int chainValue) { return set("SetChainExt_HiddenMenu", chainValue); }
    public boolean SetTxBF_HiddenMenu(int Value) { return set("SetTxBF_HiddenMenu", Value); }
    public boolean SetSarMode_HiddenMenu(int Value) { return set("SetSarMode_HiddenMenu", Value); }
    public int Get_ChanSpec_HiddenMenu(String ifname) { return get("Get_ChanSpec_HiddenMenu" + ":" + ifname); }
}
