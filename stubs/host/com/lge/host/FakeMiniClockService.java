/*
 * Fake of the phone's "lgminiclockservice" (ILGMiniClockService): a small always-on clock. It keeps
 * its location, string, time, on/off and display settings, and answers the location from them.
 */
package com.lge.host;

import com.lge.systemservice.core.ClockInfo;
import com.lge.systemservice.core.ILGMiniClockService;

public class FakeMiniClockService extends ILGMiniClockService.Stub {
    public int x, y, mode;
    public String clock;
    public int[] time;
    public boolean on, hour24, zeroPad, invert, midnightZero;
    public ClockInfo position;

    public void SetTimeLocation(int nx, int ny) { x = nx; y = ny; }
    public void SetClockString(String str) { clock = str; }
    public int GetTimeLocationX() { return x; }
    public int GetTimeLocationY() { return y; }
    public boolean setClockTime(int h, int m, int s, int ampm) { time = new int[] { h, m, s, ampm }; return true; }
    public boolean setClockOnOff(boolean o) { on = o; return true; }
    public boolean setClockXPosition(int x1, int x2, int x3, int x4, int x5, int x6) { x = x1; return true; }
    public boolean setClockEnable24hour(boolean e) { hour24 = e; return true; }
    public boolean setClockEnableZeroPad(boolean e) { zeroPad = e; return true; }
    public boolean setClockDisplayMode(int m) { mode = m; return true; }
    public boolean setFontData(String font, String path) { return font != null; }
    public boolean setClockTimeSyncWithSystem() { time = null; return true; }
    public boolean restoreClockSetting() { x = y = mode = 0; return true; }
    public boolean setFontColor(int r, int g, int b, boolean inv) { invert = inv; return true; }
    public boolean setInvertColor(boolean inv) { invert = inv; return true; }
    public boolean setMidnightHourZero(boolean z) { midnightZero = z; return true; }
    public boolean setClockPosition(ClockInfo info) { position = info; return info != null; }
}
