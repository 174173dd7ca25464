/*
 * Fake of the phone's "smartcover" system service (ISmartCoverManager): the hall sensor's cover,
 * pen and folder states. It keeps the callbacks per event type, the cover state and types, and
 * reports a state or type change (setCoverState, setCoverType) to the callbacks of that event.
 */
package com.lge.host;

import android.os.RemoteException;
import com.lge.systemservice.core.ISmartCoverCallback;
import com.lge.systemservice.core.ISmartCoverManager;
import com.lge.systemservice.core.SmartCoverManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FakeSmartCoverService extends ISmartCoverManager.Stub {
    public final Map<Integer, List<ISmartCoverCallback>> callbacks = new HashMap<>();
    public int coverState = SmartCoverManager.COVER_OPENED;
    public int coverType = SmartCoverManager.COVER_TYPE_NONE;
    public int subCoverType = SmartCoverManager.SUBCOVER_TYPE_NONE;

    public boolean registerCallback(ISmartCoverCallback cb, int eventType) {
        callbacks.computeIfAbsent(eventType, k -> new ArrayList<>()).add(cb);
        return true;
    }
    public void unRegisterCallback(ISmartCoverCallback cb, int eventType) {
        List<ISmartCoverCallback> list = callbacks.get(eventType);
        if (list != null) list.remove(cb);
    }
    public void enforceUpdateSmartCoverOpen() throws RemoteException { setCoverState(SmartCoverManager.COVER_OPENED); }
    public int getCoverState() { return coverState; }
    public int getCoverType() { return coverType; }
    public int getSubCoverType() { return subCoverType; }

    public void setCoverState(int state) throws RemoteException {
        coverState = state;
        for (ISmartCoverCallback cb : callbacks.getOrDefault(SmartCoverManager.COVER_EVENT, new ArrayList<>())) {
            cb.onStateChanged(state);
        }
    }
    public void setCoverType(int type) throws RemoteException {
        coverType = type;
        for (ISmartCoverCallback cb : callbacks.getOrDefault(SmartCoverManager.COVER_EVENT, new ArrayList<>())) {
            cb.onTypeChanged(type);
        }
    }
}
