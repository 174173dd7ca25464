/*
 * Fake of the phone's "wfdService" (IWfdManager): a Wi-Fi Display source and sink. It keeps the
 * enable flags, the WFD state, the peers it knows (in "peers"), the saved list and the media
 * controller; a connect request to a known peer answers onSuccess, to another onFailure(reason 0).
 */
package com.lge.host;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.InputEvent;
import android.view.Surface;
import com.lge.systemservice.core.IWfdManager;
import com.lge.systemservice.core.IWfdMediaCmdListener;
import com.lge.systemservice.core.IWfdServiceListener;
import com.lge.systemservice.core.WfdManager;
import java.util.HashSet;
import java.util.Set;

public class FakeWfdService extends IWfdManager.Stub {
    public final Set<String> peers = new HashSet<>();
    public final Set<String> saved = new HashSet<>();
    public int state = WfdManager.WFD_STATE_DISABLED;
    public int rtsp = WfdManager.RTSP_STATE_NOT_RUNNING;
    public int mode = WfdManager.WFD_MODE_NONE;
    public boolean sink, uiOn;
    public int transport, rotation;
    public String connected;
    public IWfdMediaCmdListener media;

    private boolean connect(String address, IWfdServiceListener listener) throws RemoteException {
        if (state == WfdManager.WFD_STATE_DISABLED || !peers.contains(address)) {
            listener.onFailure(0);
            return false;
        }
        connected = address;
        state = WfdManager.WFD_STATE_WFD_PAIRED;
        listener.onSuccess();
        return true;
    }

    public boolean connectMiracastTo(String address, IWfdServiceListener l) throws RemoteException { return connect(address, l); }
    public boolean setWifiDisplayEnabled(boolean e) {
        state = e ? WfdManager.WFD_STATE_NOT_CONNECTED : WfdManager.WFD_STATE_DISABLED;
        return true;
    }
    public boolean setWifiDisplayEnabledWithPopUp(boolean e) { return setWifiDisplayEnabled(e); }
    public boolean setWfdSinkEnabled(boolean e) { sink = e; return true; }
    public boolean setWfdSurface(Surface s) { return sink; }
    public boolean setSurfaceProperties(int w, int h, int f) { return sink; }
    public boolean sendInputEvent(InputEvent e) { return connected != null; }
    public boolean sendRotateEvent(int r) { rotation = r; return connected != null; }
    public boolean cancelWifiDisplayConnect() {
        boolean was = connected != null;
        connected = null;
        if (state != WfdManager.WFD_STATE_DISABLED) state = WfdManager.WFD_STATE_NOT_CONNECTED;
        return was;
    }
    public void informConnectionRequstedUdn(String udn) { }
    public void discoverWfdPeers(IWfdServiceListener l) throws RemoteException {
        if (state == WfdManager.WFD_STATE_DISABLED) l.onFailure(0); else l.onSuccess();
    }
    public void requestConnect(String address, int type, IWfdServiceListener l) throws RemoteException { connect(address, l); }
    public void cancelP2pConnect(IWfdServiceListener l) throws RemoteException { cancelWifiDisplayConnect(); l.onSuccess(); }
    public int setUiStateOn() { uiOn = true; return 0; }
    public void setUiStateOff(int s) { uiOn = false; }
    public boolean checkIfInSavedList(String address) { return saved.contains(address); }
    public boolean setTransportType(int t) { transport = t; return true; }
    public int getWfdMode() { return mode; }
    public int getWfdState() { return state; }
    public Bundle getWfdSrcStatus() {
        Bundle b = new Bundle();
        b.putString("connected", connected);
        return b;
    }
    public Bundle getWfdSinkStatus() {
        Bundle b = new Bundle();
        b.putBoolean("enabled", sink);
        return b;
    }
    public int getRtspState() { return rtsp; }
    public boolean registerWfdMediaController(IWfdMediaCmdListener l) { media = l; return true; }
    public void releaseWfdMediaController() { media = null; }
}
