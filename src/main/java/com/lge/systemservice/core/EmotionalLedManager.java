/*
 * Deprecated facade over LEDManager that keeps older method names. Each method forwards to the
 * matching LEDManager method and adds no logic of its own.
 */
package com.lge.systemservice.core;

@Deprecated
public final class EmotionalLedManager extends LEDManager {

    EmotionalLedManager() {
        super();
    }

    @Deprecated
    public void start(String pkgName, int apk_version, LGLedRecord rec) {
        super.startPattern(pkgName, apk_version, rec);
    }

    @Deprecated
    public void stop(String pkgName, int pid) {
        super.stopPattern(pkgName, pid);
    }

    @Deprecated
    public void update(String pkgName, int pid, LGLedRecord rec) {
        super.updatePattern(pkgName, pid, rec);
    }

    @Deprecated
    public void clearAllLeds() {
        super.clearAllPatterns();
    }

    @Deprecated
    public void restart() {
        super.restartPatterns();
    }

    @Deprecated
    public void updateLightList(int colorIndex, int color, int priority, int start, int end,
            int cycle, String pkgName) {
        super.updatePatternList(colorIndex, color, priority, start, end, cycle, pkgName);
    }

    @Deprecated
    public void setBrightness(int dim) {
        // Always passes 0 as the second argument of setBrightnessLed, so callers of this method
        // cannot choose that value.
        super.setBrightnessLed(dim, 0);
    }
}
