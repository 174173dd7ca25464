/*
 * Turns supplicant event lines into messages for a WFDS state machine. dispatchEvent routes each
 * line by prefix to the WFDS handler, the P2P handler, the AP station handler, or the termination
 * branch. Each handler then matches a narrower prefix and sends one message code. Its payload is
 * the raw line, one token cut from it, or an object parsed from it. Lines that match nothing are
 * dropped, and dispatchEvent always returns false. The scan-always-available setting is read at
 * construction and read again by handleWifiScanAlwaysAvailable.
 */
package com.lge.wfds;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.net.wifi.p2p.WifiP2pGroup;
import android.provider.Settings;
import android.util.Log;

import com.android.internal.util.StateMachine;
import com.lge.wifi.p2p.WifiP2pExtMonitor;

public class WfdsMonitor extends WifiP2pExtMonitor {
    private static final String TAG = "WfdsMonitor";

    private Context mContext;
    private StateMachine mWfdsStateMachine;

    /**
     * Cached copy of the global setting; only the constructor and handleWifiScanAlwaysAvailable
     * change it.
     */
    private boolean mScanAlwaysAvailable;

    /**
     * The message codes are BASE plus 1 through 24, one contiguous block of what values for the
     * state machine.
     */
    private static final int BASE = 9445376;

    public static final int WFDS_SUPPLICANT_CONNECTED    = BASE + 1;
    public static final int WFDS_SUPPLICANT_TERMINATING  = BASE + 2;
    public static final int WFDS_DEVICE_FOUND_EVENT      = BASE + 3;

    public static final int WFDS_PROV_DISC_REQ_EVENT      = BASE + 4;
    public static final int WFDS_PROV_DISC_REQ_SENT_EVENT = BASE + 5;
    public static final int WFDS_PROV_DISC_ACCEPT_EVENT   = BASE + 6;
    public static final int WFDS_PROV_DISC_FAIL_EVENT     = BASE + 7;
    public static final int WFDS_PROV_DISC_PBC_REQ_EVENT  = BASE + 8;
    public static final int WFDS_PROV_DISC_PBC_RESP_EVENT = BASE + 9;
    public static final int WFDS_PROV_DISC_DEF_PIN_EVENT  = BASE + 10;
    public static final int WFDS_PROV_DISC_DISPLAY_EVENT  = BASE + 11;
    public static final int WFDS_PROV_DISC_KEYPAD_EVENT   = BASE + 12;
    public static final int WFDS_PROV_DISC_PERSISTENT_EVENT = BASE + 13;
    public static final int WFDS_PERSISTENT_UNKNOWN_EVENT   = BASE + 14;
    public static final int WFDS_GO_NEG_FAIL_EVENT          = BASE + 15;
    public static final int WFDS_PROV_DISC_DEFER_EVENT      = BASE + 16;
    public static final int WFDS_GROUP_STARTED_EVENT        = BASE + 17;
    public static final int WFDS_P2P_GROUP_REMOVED_EVENT    = BASE + 18;
    public static final int WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT  = BASE + 19;
    public static final int WFDS_GET_INTERFACE_ADDRESS_EVENT        = BASE + 20;
    public static final int WFDS_P2P_DISCONNECTED_EVENT             = BASE + 21;
    public static final int WFDS_DEVICE_LOST_EVENT                  = BASE + 22;
    public static final int WFDS_DEVICE_INFO_LOST_EVENT             = BASE + 23;
    public static final int P2P_DEVICE_LOST_EVENT                   = BASE + 24;

    private static final String WFDS_GROUP_STARTED_STR      = "P2P-GROUP-STARTED";

    private static final String WFDS_EVENT_PREFIX_STR = "WFDS";
    private static final String P2P_EVENT_PREFIX_STR = "P2P";
    private static final String AP_STA_CONNECTED_STR = "AP-STA-CONNECTED";
    private static final String AP_STA_DISCONNECTED_STR = "AP-STA-DISCONNECTED";
    private static final String P2P_EVENT_DEVICE_LOST_STR = "P2P-DEVICE-LOST";
    private static final String WFDS_EVENT_PROV_DISC_FAIL_STR = "P2P-PROV-DISC-FAILURE";

    /* Supplicant events reported to a state machine */
    private static final String WFDS_EVENT_SUPP_CONNECTED_STR        = "WFDS-SUPPLICANT-CONNECTED";
    /**
     * The trailing space is part of the prefix, so a bare terminating line without it never
     * matches. This line does not start with WFDS or P2P, so it is reached only through the last
     * branch of dispatchEvent.
     */
    private static final String WFDS_EVENT_SUPP_TERMINATING_STR      = "CTRL-EVENT-TERMINATING ";
    /**
     * Although named WFDS_, this prefix and the go-negotiation, formation-failure and
     * provision-failure ones begin with P2P, so they are matched in handleP2pEvent.
     */
    private static final String WFDS_EVENT_GROUP_REMOVED_STR         = "P2P-GROUP-REMOVED";
    private static final String WFDS_EVENT_DEVICE_FOUND_STR          = "WFDS-DEVICE-FOUND";
    private static final String WFDS_EVENT_DEVICE_LOST_STR           = "WFDS-DEVICE-LOST";
    private static final String WFDS_EVENT_DEVICE_INFO_LOST_STR      = "WFDS-DEVICE-INFO-LOST";
    private static final String WFDS_EVENT_PROV_DISC_REQ_STR         = "WFDS-PROV-DISC-REQ";
    private static final String WFDS_EVENT_PROV_DISC_REQ_SENT_STR    = "WFDS-PROV-DISC-SENT";
    private static final String WFDS_EVENT_PROV_DISC_ACCEPT_STR      = "WFDS-PROV-DISC-ACCEPT";
    private static final String WFDS_EVENT_PROV_DISC_PBC_REQ_STR     = "WFDS-PROV-DISC-PBC-REQ";
    private static final String WFDS_EVENT_PROV_DISC_PBC_RESP_STR    = "WFDS-PROV-DISC-PBC-RESP";
    private static final String WFDS_EVENT_PROV_DISC_DEF_PIN_STR     = "WFDS-PROV-DISC-DEF-PIN";
    private static final String WFDS_EVENT_PROV_DISC_DISPLAY_STR     = "WFDS-PROV-DISC-SHOW-PIN";
    private static final String WFDS_EVENT_PROV_DISC_KEYPAD_STR      = "WFDS-PROV-DISC-ENTER-PIN";
    private static final String WFDS_EVENT_PROV_DISC_PERSISTENT_RESULT_STR = "WFDS-PROV-DISC-PERSISTENT-RESULT";
    private static final String WFDS_EVENT_PERSISTENT_UNKNOWN_GROUP_STR    = "WFDS-PERSISTENT-UNKNOWN-GROUP";
    private static final String WFDS_EVENT_GO_NEG_FAIL_STR           = "P2P-GO-NEG-FAILURE";
    private static final String WFDS_EVENT_PROV_DISC_DEFER_STR       = "WFDS-PROV-DISC-DEFER";
    private static final String WFDS_EVENT_GROUP_FORMATION_FAIL_STR  = "P2P-GROUP-FORMATION-FAILURE";

    public WfdsMonitor(Context context, StateMachine wfdsStateMachine, WfdsNative iface) {
        super(iface, TAG);
        mContext = context;
        mWfdsStateMachine = wfdsStateMachine;
        mScanAlwaysAvailable = getScanAlwaysAvailable();
    }

    /**
     * Synchronized so that a refresh and other synchronized callers never overlap while the cached
     * flag is updated.
     */
    synchronized void handleWifiScanAlwaysAvailable() {
        mScanAlwaysAvailable = getScanAlwaysAvailable();
        Log.d(TAG, "Set ScanAlwaysAvailable to " + mScanAlwaysAvailable);
    }

    /**
     * Only a stored value of 1 counts as enabled; a missing setting defaults to 0 and reads as
     * false.
     */
    public boolean getScanAlwaysAvailable() {
        return Settings.Global.getInt(mContext.getContentResolver(),
                Settings.Global.WIFI_SCAN_ALWAYS_AVAILABLE, 0) == 1;
    }

    @Override
    public void supplicantConnection(boolean OK) {
        Log.d(TAG, "supplicantConnection("+OK+")");
        if (OK) {
            mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_CONNECTED);
        }
    }

    @Override
    public boolean dispatchEvent(String eventStr) {
        // WFDS is tested before P2P. Because no WFDS prefix starts with P2P, or the reverse, the
        // order only decides which handler sees a line.
        if (eventStr.startsWith(WFDS_EVENT_PREFIX_STR)) {
            handleWfdsEvent(eventStr);
        } else if (eventStr.startsWith(P2P_EVENT_PREFIX_STR)) {
            handleP2pEvent(eventStr);
        } else if (eventStr.startsWith(AP_STA_CONNECTED_STR) ||
                eventStr.startsWith(AP_STA_DISCONNECTED_STR)) {
            handleConnectionEvent(eventStr);
        } else if (eventStr.startsWith(WFDS_EVENT_SUPP_TERMINATING_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_TERMINATING);
        }

        return false;
    }

    private void handleWfdsEvent(String eventStr) {
        String[] tokens = null;

        if (eventStr.startsWith(WFDS_EVENT_SUPP_CONNECTED_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_CONNECTED);
        } else if (eventStr.startsWith(WFDS_EVENT_DEVICE_FOUND_STR)) {
            // WfdsDevice parses the whole line, so the state machine receives a device object
            // rather than text.
            WfdsDevice device = new WfdsDevice(eventStr);
            mWfdsStateMachine.sendMessage(WFDS_DEVICE_FOUND_EVENT, device);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_REQ_STR)) {
            WfdsDevice device = new WfdsDevice(eventStr);
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_REQ_EVENT, device);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_REQ_SENT_STR)) {
            // Sends the first token after the event name. For example, "WFDS-PROV-DISC-SENT X Y"
            // sends X.
            tokens = eventStr.split(" ");
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_REQ_SENT_EVENT, tokens[1]);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_ACCEPT_STR)) {
            tokens = eventStr.split(" ");
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_ACCEPT_EVENT, tokens[1]);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_PBC_REQ_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PBC_REQ_EVENT);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_PBC_RESP_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PBC_RESP_EVENT, eventStr);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_DEF_PIN_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DEF_PIN_EVENT, eventStr);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_DISPLAY_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DISPLAY_EVENT, eventStr);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_KEYPAD_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_KEYPAD_EVENT, eventStr);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_PERSISTENT_RESULT_STR)) {
           // Requires exactly two tokens. "WFDS-PROV-DISC-PERSISTENT-RESULT X" sends X, while a
           // line with one or three tokens is logged and dropped.
           tokens = eventStr.split(" ");
            if (tokens.length != 2) {
                Log.d(TAG, "Invailed Arguments Length");
            } else {
                mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PERSISTENT_EVENT, tokens[1]);
            }
        } else if (eventStr.startsWith(WFDS_EVENT_PERSISTENT_UNKNOWN_GROUP_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PERSISTENT_UNKNOWN_EVENT, eventStr);
        } else if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_DEFER_STR)) {
            // The deferred request is parsed into a WifiP2pConfigEx from the whole line.
            WifiP2pConfigEx config = new WifiP2pConfigEx(eventStr);
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DEFER_EVENT, config);
        } else if (eventStr.startsWith(WFDS_EVENT_DEVICE_LOST_STR)) {
           tokens = eventStr.split(" ");
            // Takes the value after '=' in the second token. For example, "WFDS-DEVICE-LOST key=X"
            // sends X.
            String deviceAddr = tokens[1].split("=")[1];
            mWfdsStateMachine.sendMessage(WFDS_DEVICE_LOST_EVENT, deviceAddr);
        } else if (eventStr.startsWith(WFDS_EVENT_DEVICE_INFO_LOST_STR)) {
           tokens = eventStr.split(" ");
            String deviceAddr = tokens[1].split("=")[1];
            mWfdsStateMachine.sendMessage(WFDS_DEVICE_INFO_LOST_EVENT, deviceAddr);
        }
    }

    private void handleP2pEvent(String eventStr) {
      if (eventStr.startsWith(WFDS_EVENT_PROV_DISC_FAIL_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_FAIL_EVENT, eventStr);
        } else if (eventStr.startsWith(WFDS_EVENT_GROUP_REMOVED_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_P2P_GROUP_REMOVED_EVENT, new WifiP2pGroup(eventStr));
        } else if (eventStr.startsWith(WFDS_EVENT_GO_NEG_FAIL_STR)) {
            // The parsed error code travels as arg1 and arg2 is 0, so the state machine reads a
            // number, not the line.
            mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(WFDS_GO_NEG_FAIL_EVENT,
                    getError(eventStr),0));
        } else if (eventStr.startsWith(WFDS_EVENT_GROUP_FORMATION_FAIL_STR)) {
            mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT,
                        getError(eventStr),0));
        } else if (eventStr.startsWith(WFDS_GROUP_STARTED_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_GROUP_STARTED_EVENT, new WifiP2pGroup(eventStr));
        } else if (eventStr.startsWith(P2P_EVENT_DEVICE_LOST_STR)) {
            // Uses the same extraction as the WFDS lost events. "P2P-DEVICE-LOST key=X more" sends
            // X.
            String deviceAddr = eventStr.split(" ")[1].split("=")[1];
            mWfdsStateMachine.sendMessage(P2P_DEVICE_LOST_EVENT, deviceAddr);
        }
    }

    private void handleConnectionEvent(String eventStr) {
        if (eventStr.startsWith(AP_STA_CONNECTED_STR)) {
            // The whole connect line is forwarded, and the state machine extracts the interface
            // address from it.
            mWfdsStateMachine.sendMessage(WFDS_GET_INTERFACE_ADDRESS_EVENT, eventStr);
        } else if (eventStr.startsWith(AP_STA_DISCONNECTED_STR)) {
            String[] tokens = eventStr.split(" ");
            // The address is the value in the third token. "AP-STA-DISCONNECTED A key=X" sends X,
            // and lines with two or fewer tokens send nothing.
            if ( tokens.length > 2 ) {
                String deviceAddr = tokens[2].split("=")[1];
                mWfdsStateMachine.sendMessage(WFDS_P2P_DISCONNECTED_EVENT, deviceAddr);
            }
        }
    }

    // Returns 12 when the status field is missing, 7 when its value is not a number
    private int getError(String data) {
        // Reads the value after '=' in the second space-separated token. "P2P-GO-NEG-FAILURE
        // status=1" gives 1, "status=x" gives 7, and "status" alone or no second token gives 12.
        String[] tokens = data.split(" ");
        if (tokens.length >= 2) {
            String[] nameValue = tokens[1].split("=");
            if (nameValue.length != 2)
                return 12;

            try {
                return Integer.parseInt(nameValue[1]);
            } catch (NumberFormatException e) {}
            return 7;
        }
        return 12;
    }

}
