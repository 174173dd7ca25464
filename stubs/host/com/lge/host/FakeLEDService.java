/*
 * Fake of the phone's LED system service ("emotionled", ILEDManager): keeps the pattern record of
 * each package and the brightness it was last given.
 */
package com.lge.host;

import com.lge.systemservice.core.ILEDManager;
import com.lge.systemservice.core.LGLedRecord;
import java.util.HashMap;
import java.util.Map;

public class FakeLEDService extends ILEDManager.Stub {
    public final Map<String, LGLedRecord> patterns = new HashMap<>();
    public int brightness = -1;

    public void startPattern(String pkgName, int apkVersion, LGLedRecord rec) { patterns.put(pkgName, rec); }
    public void stopPattern(String pkgName, int pid) { patterns.remove(pkgName); }
    public void updatePattern(String pkgName, int pid, LGLedRecord rec) { patterns.put(pkgName, rec); }
    public void clearAllPatterns() { patterns.clear(); }
    public void restartPatterns() { }
    public void updatePatternList(int colorIndex, int color, int priority, int start, int end, int cycle,
            String pkgName) { }
    public void setBrightnessLed(int dim, int type) { brightness = dim; }
}
