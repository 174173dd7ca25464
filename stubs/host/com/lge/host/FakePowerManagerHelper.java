/*
 * Fake of the phone's "lgpowermanagerhelper" system service (ILGPowerManagerHelper): keeps the
 * boosts held, the power-mode policies, and whether sleep or thermald-off was asked.
 */
package com.lge.host;

import com.lge.systemservice.core.ILGPowerManagerHelper;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FakePowerManagerHelper extends ILGPowerManagerHelper.Stub {
    public final Set<Integer> boosts = new HashSet<>();
    public final Map<Integer, Boolean> policies = new HashMap<>();
    public final Set<String> triggered = new HashSet<>();
    public boolean sleeping, thermaldOff, extendedLcd;

    public void boost(int id) { boosts.add(id); }
    public int boostCancel(int id) { return boosts.remove(id) ? 0 : -1; }
    public void changeDisplayModeForExtendedLcd(boolean state) { extendedLcd = state; }
    public boolean isThermalActionTriggered(String scenario) { return triggered.contains(scenario); }
    public void setGoToSleep() { sleeping = true; }
    public int setPowerModePolicy(int function, boolean enable) { policies.put(function, enable); return 0; }
    public void turnOffThermald() { thermaldOff = true; }
}
