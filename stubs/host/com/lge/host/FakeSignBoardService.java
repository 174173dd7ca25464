/*
 * Fake of the phone's "signboard" system service (ISignBoardManager): keeps the callback, the
 * visibility, the AOD state and the wake-lock tokens held, and reports each change to the callback.
 */
package com.lge.host;

import android.os.IBinder;
import android.os.RemoteException;
import com.lge.systemservice.core.ISignBoardManager;
import com.lge.systemservice.core.ISignBoardManagerCallback;
import java.util.HashSet;
import java.util.Set;

public class FakeSignBoardService extends ISignBoardManager.Stub {
    public ISignBoardManagerCallback callback;
    public final Set<IBinder> wakeLocks = new HashSet<>();
    public int visibility;
    public boolean aod;

    public void registerCallback(ISignBoardManagerCallback cb) { callback = cb; }
    public void setVisibility(int v, int color) throws RemoteException {
        visibility = v;
        callback.onSetVisibilityChanged(v, color);
    }
    public void setAodState(boolean isAodState) throws RemoteException {
        aod = isAodState;
        callback.onSetAodStateChanged(isAodState);
    }
    public void requestInvalidate(boolean mustRedraw) throws RemoteException {
        callback.onInvalidateRequested(mustRedraw);
    }
    public void acquireWakeLock(IBinder token, int lockLevel, String tag, String packageName)
            throws RemoteException {
        wakeLocks.add(token);
        callback.onAodUpdateWakeLockAcquired(wakeLocks.size());
    }
    public void releaseWakeLock(IBinder token, int flags) throws RemoteException {
        wakeLocks.remove(token);
        callback.onAodUpdateWakeLockReleased(wakeLocks.size());
    }
}
