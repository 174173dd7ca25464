/*
 * Fake of the phone's "lgdisplay" system service (ILGDisplayManager): keeps the colour conversion
 * last set (demo on/off, level, weight, contrast).
 */
package com.lge.host;

import com.lge.systemservice.core.ILGDisplayManager;

public class FakeLGDisplayService extends ILGDisplayManager.Stub {
    public int demoOn, level;
    public float weight, contrast;

    public boolean setColorConvert(int d, int l, float w, float c) {
        demoOn = d; level = l; weight = w; contrast = c;
        return true;
    }
}
