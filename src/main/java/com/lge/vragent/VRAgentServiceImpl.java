/*
 * Serves the agent's binder interface to client apps. Brightness and display mode go to the
 * headset as text commands over VRAgentUSBConnection and are also stored through VRAgentSetting,
 * and the getters return those stored values. The notification mode touches only VRAgentSetting,
 * and the VR mode state is read from VRAgentServiceUtils. Model name, software version and serial
 * number are parsed from the headset's reply text. Registered client callbacks are kept in a
 * RemoteCallbackList and get the status field each time testCallback runs.
 */
package com.lge.vragent;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.lge.vragent.core.IVRAgentCallBack;
import com.lge.vragent.core.IVRAgentStub;

import java.util.List;
import java.util.StringTokenizer;

public class VRAgentServiceImpl extends IVRAgentStub.Stub {

    private static final String mTAG = "VRAgentServiceImpl";
    /**
     * Its constructor opens the shared socket to the headset daemon. transact itself is static, so
     * every instance talks over the same connection.
     */
    private VRAgentUSBConnection mUSBConn;
    private final Context mContext;
    /**
     * RemoteCallbackList drops a callback whose client process has died, so a stale client needs
     * no explicit unregister.
     */
    final RemoteCallbackList<IVRAgentCallBack> mCallbacks = new RemoteCallbackList<IVRAgentCallBack>();
    /**
     * Sent to clients as-is by testCallback; VRAgentService sets it when the VR mode changes.
     */
    public int status;

    public VRAgentServiceImpl(Context context) {
        mContext = context;
        Log.v(mTAG, " onCreate");
        status = 0;

        mUSBConn = new VRAgentUSBConnection();
    }

    @Override
    public void registerCallback(IVRAgentCallBack cb) {
        Log.v(mTAG, "registerCallback cb : " + cb);
        if (cb != null) {
            mCallbacks.register(cb);
        }
    }

    @Override
    public void unregisterCallback(IVRAgentCallBack cb) {
        Log.v(mTAG, "unregisterCallback cb : " + cb);
        if (cb != null) {
            mCallbacks.unregister(cb);
        }
    }

    @Override
    public boolean getStatus() throws RemoteException {
        // True only while VR mode is on (headset on the head), not merely while the headset is
        // plugged in.
        boolean resMode = VRAgentServiceUtils.getVRmode();
        Log.v(mTAG, "getStatus : " + resMode);
        return resMode;
    }

    @Override
    public boolean setBrightness(int value) {
        String result = mUSBConn.transact("Set Brightness " + value);
        Log.v(mTAG, "Set Brightness :" + value);
        // The headset answers "1" for success. Any other reply gives false, including the "ERR:-1"
        // that an unreachable daemon yields.
        boolean res = "1".equals(result);
        Log.v(mTAG, "Set Brightness result:" + res);
        // Stored whatever the headset replied, so getBrightness returns the last value asked for,
        // not the last one the headset accepted.
        VRAgentSetting.setVRBrightness(value);
        return res;
    }

    @Override
    public int getBrightness() {
        int result = VRAgentSetting.getVRBrightness();
        Log.v(mTAG, "getBrightness :" + result);
        return result;
    }

    @Override
    public boolean setDisplayMode(int value) {
        String result = mUSBConn.transact("Set Mode " + value);
        Log.v(mTAG, "setDisplayMode :" + value);
        boolean res = "1".equals(result);
        Log.v(mTAG, "setDisplayMode result:" + res);
        // As with brightness, stored even when the headset rejected it.
        VRAgentSetting.setVRDisplayMode(value);
        return res;
    }

    @Override
    public int getDisplayMode() {
        int result = VRAgentSetting.getVRDisplayMode();
        Log.v(mTAG, "getDisplayMode :" + result);
        return result;
    }

    @Override
    public boolean setNotificationMode(int value) {
        // Handled on the phone only: no headset command is sent.
        boolean res = VRAgentSetting.setVRNotiMode(value);
        Log.v(mTAG, "setNotificationMode :" + value);
        return res;
    }

    @Override
    public int getNotificationMode() {
        int result = VRAgentSetting.getVRNotiMode();
        Log.v(mTAG, "getNotificationMode :" + result);
        return result;
    }

    @Override
    public String getModelName() {
        String data = mUSBConn.transact("Get ModelName");
        Log.v(mTAG, "getModelName :");
        // Index 4 of the reply holds the status. The "ERR:-1" returned for an unreachable daemon
        // has '-' there, so it takes the FAIL branch.
        if (data.charAt(4) == '1') {
            StringTokenizer st = new StringTokenizer(data, "=");
            // Ends holding the last token, the text after the final '='. A reply with no '=' is
            // returned whole.
            while (st.hasMoreTokens()) {
                data = st.nextToken();
            }
            Log.v(mTAG, "getModelName :" + data);
            return data;
        } else {
            Log.v(mTAG, "getSoftwareVersion fail:" + data);
            return "FAIL";
        }
    }

    @Override
    public String getSoftwareVersion() {
        String data = mUSBConn.transact("Get Swversion");
        Log.v(mTAG, "getSoftwareVersion :");
        if (data.charAt(4) == '1') {
            StringTokenizer st = new StringTokenizer(data, "=");
            while (st.hasMoreTokens()) {
                data = st.nextToken();
            }
            Log.v(mTAG, "getSoftwareVersion :" + data);
            return data;
        } else {
            Log.v(mTAG, "getSoftwareVersion fail:" + data);
            return "FAIL";
        }
    }

    @Override
    public String getSNInfo() {
        String data = mUSBConn.transact("Get SerialNumber");
        Log.v(mTAG, "geterialNumber :");
        if (data.charAt(4) == '1') {
            StringTokenizer st = new StringTokenizer(data, "=");
            while (st.hasMoreTokens()) {
                data = st.nextToken();
            }
            Log.v(mTAG, "get SerialNumber :" + data);
            return data;
        } else {
            Log.v(mTAG, "getSoftwareVersion fail:" + data);
            return "FAIL";
        }

    }

    @Override
    public void GoToDload() {
        // The reply is not looked at.
        mUSBConn.transact("GoToDload");
        Log.v(mTAG, "GoToDload :");
    }

    @Override
    public List<String> getR1AppList() {
        return VRAgentServiceUtils.getR1AppList();
    }

    void testCallback() {
        // beginBroadcast must be matched by finishBroadcast before another broadcast starts. N is
        // the count of live callbacks captured at this point.
        final int N = mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                // A client that dies mid-call throws RemoteException; it is skipped so the rest
                // still get the status.
                mCallbacks.getBroadcastItem(i).onStatusBroadcast(status);
            } catch (RemoteException e) {
            }
        }
        mCallbacks.finishBroadcast();
    }

}
