/*
 * Fake of the phone's "logcatcher" system service (ILogCatcherManager): keeps whether a quick dump
 * or a log copy runs; starting one that already runs answers -1, cancelling one that does not, -1.
 */
package com.lge.host;

import com.lge.systemservice.core.ILogCatcherManager;

public class FakeLogCatcherService extends ILogCatcherManager.Stub {
    public boolean dumping, copying;
    public int storage, level;

    public int startQuickDump() { if (dumping) return -1; dumping = true; return 0; }
    public int cancelQuickDump() { if (!dumping) return -1; dumping = false; return 0; }
    public int copyLogsToStorage(int idStorage, int logLevel) {
        if (copying) return -1;
        copying = true; storage = idStorage; level = logLevel;
        return 0;
    }
    public int cancelCopyLogs() { if (!copying) return -1; copying = false; return 0; }
}
