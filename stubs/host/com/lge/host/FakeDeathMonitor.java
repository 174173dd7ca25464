/*
 * Fake of the phone's "deathmonitor" system service (IDeathMonitor): keeps the response registered
 * for each token; unregister answers whether the token was known.
 */
package com.lge.host;

import android.os.IBinder;
import com.lge.systemservice.core.DeathMonitorResponse;
import com.lge.systemservice.core.IDeathMonitor;
import java.util.HashMap;
import java.util.Map;

public class FakeDeathMonitor extends IDeathMonitor.Stub {
    public final Map<IBinder, DeathMonitorResponse> responses = new HashMap<>();

    public void register(IBinder token, DeathMonitorResponse resp) { responses.put(token, resp); }
    public boolean unregister(IBinder token) { return responses.remove(token) != null; }
}
