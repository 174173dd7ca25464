/*
 * Fake of the phone's "lgdisplay" system service (ILGDisplayManager): keeps the colour conversion
 * last set; a saturation outside 0..1 is refused.
 */
package com.lge.host;

import com.lge.systemservice.core.ILGDisplayManager;

public class FakeLGDisplayService extends ILGDisplayManager.Stub {
    public int mode, type;
    public float hue, saturation;

    public boolean setColorConvert(int m, int t, float h, float s) {
        if (s < 0f || s > 1f) return false;
        mode = m; type = t; hue = h; saturation = s;
        return true;
    }
}
