/*
 * Fake of the phone's "FeliCaService" (IFeliCaManager): a FeliCa chip's factory registers. It keeps
 * the IDm, switch, frequency and range values, answers reads from them into the caller's arrays.
 */
package com.lge.host;

import com.lge.systemservice.core.IFeliCaManager;

public class FakeFeliCaService extends IFeliCaManager.Stub {
    public String idm = "0123456789ABCDEF";
    public int rfidck;
    public int sw;
    public float freq = 13.56f;

    public boolean cmdEXTIDM(byte[] cIDm) { return cIDm != null; }
    public boolean cmdIDM(String[] strIDm) { strIDm[0] = idm; return true; }
    public int cmdRFIDCK() { return rfidck; }
    public boolean cmdSwitchRange(String[] strSnss) { strSnss[0] = "0"; strSnss[1] = "1"; return true; }
    public boolean cmdSwitchWrite(int dwSwitch) { sw = dwSwitch; return true; }
    public boolean cmdSwitchRead(String[] strSwitch) { strSwitch[0] = String.valueOf(sw); return true; }
    public boolean cmdFreqCalWrite(float f) { freq = f; return true; }
    public boolean cmdFreqCalRead(String[] strFreq) { strFreq[0] = String.valueOf(freq); return true; }
    public boolean cmdFreqCalRange(String[] strRange) { strRange[0] = "13.0"; strRange[1] = "14.0"; return true; }
    public boolean cmdRFRegCalLoad() { return true; }
    public boolean cmdRFRegCalCheck() { return true; }
}
