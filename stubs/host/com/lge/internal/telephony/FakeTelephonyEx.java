/*
 * Fake of the vendor "phone" service (ITelephonyEx) that lives in the phone's system server: it keeps
 * the masks, events, memory limits and settings it is sent, and serves its modem log buffer in chunks
 * of at most 2040 bytes (buffer 0 = header, 1..n = chunks, 0xffff = finish).
 */
package com.lge.internal.telephony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FakeTelephonyEx extends ITelephonyEx.Stub {
    private static final byte[] OK = {0};

    /** Every call in order, as "name" or "name:arg". */
    public final List<String> calls = new ArrayList<String>();
    /** The modem's log buffer, read by the *GetData calls. */
    public byte[] log = new byte[0];
    public final Map<String, byte[]> masks = new HashMap<String, byte[]>();
    public final Map<String, Object> settings = new HashMap<String, Object>();
    /** Every MOCA log mask set, as {startcode, mask}. */
    public final List<byte[][]> mocaLogMasks = new ArrayList<byte[][]>();

    private byte[] keep(String name, byte[] mask) {
        calls.add(name);
        masks.put(name, mask);
        return OK;
    }

    private boolean keep(String name, int value) {
        calls.add(name + ":" + value);
        settings.put(name, value);
        return true;
    }

    private <T extends DiagDataResponse> T chunk(T resp, int bufNo) {
        int chunks = (log.length + 2039) / 2040;
        if (bufNo == 0) {
            resp.send_buf_num = chunks;
        } else if (bufNo >= 1 && bufNo <= chunks) {
            int from = (bufNo - 1) * 2040;
            resp.data = Arrays.copyOfRange(log, from, Math.min(log.length, from + 2040));
            resp.data_len = resp.data.length;
        }
        return resp;
    }

    public byte[] uknightLogSet(byte[] mask) { return keep("uknightLogSet", mask); }
    public byte[] uknightEventSet(byte[] mask) { return keep("uknightEventSet", mask); }
    public boolean uknightStateChangeSet(int event) { return keep("uknightStateChangeSet", event); }
    public boolean uknightMemSet(int percent) { return keep("uknightMemSet", percent); }
    public KNDataResponse uknightGetData(int bufNo) { return chunk(new KNDataResponse(), bufNo); }
    public int[] uknightMemCheck() { return new int[] {log.length}; }
    public void startMobileQualityInformation() { settings.put("quality", true); }
    public void stopMobileQualityInformation() { settings.put("quality", false); }
    public Map getMobileQualityInformation() { return new HashMap<String, Object>(settings); }
    public Map getMobileQualityInformation2() { return new HashMap<String, Object>(settings); }
    public int setNetworkBand(String passcodeAndNetwork, int band) {
        settings.put("band", passcodeAndNetwork + ":" + band);
        return 0;
    }
    public String getMobileDebugScreen() { return String.valueOf(settings); }
    public byte[] oemSsaSetLog(byte[] startcode, byte[] mask) { masks.put("oemSsaStart", startcode); return keep("oemSsaSetLog", mask); }
    public byte[] oemSsaSetEvent(byte[] mask) { return keep("oemSsaSetEvent", mask); }
    public byte[] oemSsaHdvAlarmEvent(byte[] mask) { return keep("oemSsaHdvAlarmEvent", mask); }
    public byte[] oemSsaAlarmEvent(byte[] mask) { return keep("oemSsaAlarmEvent", mask); }
    public boolean oemSsaSetMem(int percent) { return keep("oemSsaSetMem", percent); }
    public OEMSSADataResponse oemSsaGetData(int bufNo) { return chunk(new OEMSSADataResponse(), bufNo); }
    public int[] oemSsaCheckMem() { return new int[] {log.length}; }
    public byte[] mocaSetLog(byte[] startcode, byte[] mask) {
        mocaLogMasks.add(new byte[][] {startcode, mask});
        return keep("mocaSetLog", mask);
    }
    public byte[] mocaSetEvent(byte[] mask) { return keep("mocaSetEvent", mask); }
    public byte[] mocaAlarmEvent(byte[] mask) { return keep("mocaAlarmEvent", mask); }
    public boolean mocaAlarmEventReg(int event) { return keep("mocaAlarmEventReg", event); }
    public boolean mocaSetMem(int percent) { return keep("mocaSetMem", percent); }
    public MOCADataResponse mocaGetData(int bufNo) { return chunk(new MOCADataResponse(), bufNo); }
    public MOCARFParameterResponse mocaGetRFParameter(int kind, int bufNo) { return chunk(new MOCARFParameterResponse(), bufNo); }
    public MOCAMiscResponse mocaGetMisc(int kind, int bufNo) { return chunk(new MOCAMiscResponse(), bufNo); }
    public int[] mocaCheckMem() { return new int[] {log.length}; }
    public byte[] DMRequest(byte[] req) {
        calls.add("DMRequest");
        masks.put("DMRequest", req);
        return OK;
    }
    public int setAirplaneMode(boolean enable) {
        settings.put("airplane", enable);
        return 0;
    }
    public boolean isSKTPhone20RelaxationRingingMode() { return Boolean.TRUE.equals(settings.get("relaxation")); }
}
