/*
 * Builds and shows system-alert dialogs for Wi-Fi Direct service connection requests and reports
 * the user's answer to a StateMachine. Each show method inflates the wifi_p2p_dialog layout and
 * adds name/value rows through addRowToDialog, with the peer label taken from getDeviceName and
 * the optional WfdsPeerList. It keeps the dialog in its own field so the matching dismiss method
 * can close it later. In the deferred-accept and PIN-entry dialogs, accept sends
 * WFDS_PEER_CONNECT_USER_ACCEPT, while decline and a user cancel both send
 * WFDS_PEER_CONNECT_USER_REJECT. The PIN display dialog only has an OK button, and that button
 * sends nothing.
 */
package com.lge.wfds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.wifi.WpsInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lge.internal.R;
import com.android.internal.util.StateMachine;

public class WfdsDialog {
    private static final String TAG               = "WfdsDialog";

    private Context mContext;

    /**
     * Each show method overwrites its own field, so the matching dismiss method only reaches the
     * dialog that method showed most recently.
     */
    private AlertDialog mProvDialog;
    private AlertDialog mProvShowPinDialog; // Service Discovery
    private AlertDialog mProvEnterPinDialog; // Service Discovery

    /**
     * Receives the accept and reject codes from the button and cancel listeners as messages whose
     * what value is one of the two public constants below.
     */
    private StateMachine mWfdsStateMachine;

    /**
     * The two public codes are BASE + 1 and BASE + 2, and the state machine must handle these
     * exact what values.
     */
    private static final int         BASE = 9441320; // 0x00901028
    public static final int WFDS_PEER_CONNECT_USER_ACCEPT   = BASE + 1; // 0x00901029
    public static final int WFDS_PEER_CONNECT_USER_REJECT   = BASE + 2; // 0x0090102A

    /**
     * Optional; when null, getDeviceName returns the raw device address instead of a name.
     */
    private WfdsPeerList mWfdsPeerList;


    /**
     * The two-argument form leaves the peer list null, so every dialog labels the peer by its
     * address.
     */
    public WfdsDialog (Context mContext, StateMachine wfdsStateMachine) {
        this.mContext = mContext;
        this.mWfdsStateMachine = wfdsStateMachine;
        mWfdsPeerList = null;
    }

    public WfdsDialog (Context mContext, StateMachine wfdsStateMachine, WfdsPeerList wfdsPeerList) {
        this.mContext = mContext;
        this.mWfdsStateMachine = wfdsStateMachine;
        this.mWfdsPeerList = wfdsPeerList;
    }


    /**
     * Returns false without showing anything when deviceAddress is null; otherwise it creates and
     * shows the dialog and returns true. The user's answer reaches the state machine later, from
     * the listeners, not through this return value.
     */
    public boolean showProvDeferUserInputDialog(final String deviceAddress) {
        Resources r = Resources.getSystem();
        boolean ret = false;

        if(deviceAddress != null) {
            View textEntryView = LayoutInflater.from(mContext).inflate(
                        R.layout.wifi_p2p_dialog, null);

            ViewGroup group = (ViewGroup) textEntryView.findViewById(R.id.info);
            addRowToDialog(group, R.string.wifi_p2p_from_message,
                    getDeviceName(deviceAddress));
            mProvDialog = new AlertDialog.Builder(mContext)
                    .setTitle(r.getString(R.string.wifi_p2p_from_title))
                    .setView(textEntryView)
                    .setPositiveButton(
                            r.getString(com.android.internal.R.string.accept),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d(TAG, "Provision Defer Dialog is clicked: accept");
                                    mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_ACCEPT);
                                }
                            }
                            )
                    .setNegativeButton(
                            r.getString(com.android.internal.R.string.decline),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d(TAG, "Provision Defer Dialog is clicked: reject");
                                    mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                                }
                            }
                            ).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                // Back key or a touch outside cancels the dialog and is reported
                                // as a rejection. A programmatic dismiss through
                                // dismissUserInputDialog does not call this listener.
                                public void onCancel(DialogInterface arg0) {
                                    Log.d(TAG, "Provision Defer Dialog is canceled");
                                    mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                                }
                            }).create();
            // The window type must be set before show(); a system alert window can appear above
            // other apps without an activity hosting it.
            mProvDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mProvDialog.show();
            if(mProvDialog != null){
                ret = true;
            }
            return ret;

        } else {
            return false;
        }
    }

    /**
     * Does nothing when no prompt was created or it is already closed. It uses dismiss rather than
     * cancel, so no reject message is sent.
     */
    public void dismissUserInputDialog(){
        if((mProvDialog != null) && (mProvDialog.isShowing() == true)){
            mProvDialog.dismiss();
        }
    }

    /**************** Service Discovery *******************/
    public boolean showProvDiscShowPinDialog(final String deviceAddress, String pin) {
        // Shows the given pin next to the peer name under an invitation-sent title. The OK button
        // has a null listener and no cancel listener is set, so closing this dialog sends no
        // message.
        Resources r = Resources.getSystem();

        View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.wifi_p2p_dialog, null);
        ViewGroup group = (ViewGroup) textEntryView.findViewById(R.id.info);

        addRowToDialog(group, R.string.wifi_p2p_to_message,
                getDeviceName(deviceAddress));
        addRowToDialog(group, R.string.wifi_p2p_show_pin_message, pin);

        mProvShowPinDialog = new AlertDialog.Builder(mContext)
                .setTitle(r.getString(R.string.wifi_p2p_invitation_sent_title))
                .setView(textEntryView)
                .setPositiveButton(r.getString(android.R.string.ok), null)
                .create();
        mProvShowPinDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mProvShowPinDialog.show();

        return (mProvShowPinDialog != null)? true: false;
    }

    public void dismissShowPinDialog(){
        if((mProvShowPinDialog != null) && (mProvShowPinDialog.isShowing() == true)){
            mProvShowPinDialog.dismiss();
        }
    }

    /**
     * wpsInfo must be non-null, because the accept listener reads its setup field when the button
     * is pressed.
     */
    public boolean showProvDiscEnterPinDialog(final String deviceAddress, final WpsInfo wpsInfo) {

        Resources r = Resources.getSystem();

        final WpsInfo wpsInfoValue = wpsInfo;
        View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.wifi_p2p_dialog, null);

        ViewGroup group = (ViewGroup) textEntryView.findViewById(R.id.info);
        addRowToDialog(group, R.string.wifi_p2p_from_message,
                getDeviceName(deviceAddress));

        final EditText pin = (EditText) textEntryView.findViewById(R.id.wifi_p2p_wps_pin);
        pin.setPrivateImeOptions("DISABLE_BUBBLE_POPUP");

        mProvEnterPinDialog = new AlertDialog.Builder(mContext)
            .setTitle(r.getString(R.string.wifi_p2p_from_title))
            .setView(textEntryView)
            .setPositiveButton(
                    r.getString(com.android.internal.R.string.accept),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String msgStr = null;

                            // only keypad setup passes the entered PIN on
                            if (wpsInfoValue.setup == WpsInfo.KEYPAD) {
                                // Example: with setup KEYPAD and "12345670" typed, the ACCEPT
                                // message carries that string as its obj; with any other setup,
                                // obj is null.
                                msgStr = pin.getText().toString();
                                Log.d(TAG, "Accept Invitation");
                            }
                            else {
                                Log.d(TAG, "Accept Invitation");
                            }
                            mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_ACCEPT, msgStr);

                        }
                    }
            )
            .setNegativeButton(
                    r.getString(com.android.internal.R.string.decline),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "Ignore Invitation");
                            mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                        }
                    }
            ).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Log.d(TAG, "Ignore Invitation");
                    mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                }
            })
            .create();

        // The keypad help row is made visible for every setup value, not only KEYPAD, and the soft
        // keyboard is requested so the PIN field can be typed into at once.
        View keypadGroup = textEntryView.findViewById(R.id.keypad_help);
        keypadGroup.setVisibility(View.VISIBLE);
        mProvEnterPinDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mProvEnterPinDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        mProvEnterPinDialog.show();

        return (mProvEnterPinDialog != null)? true: false;
    }

    /**
     * Closing through dismiss sends no message; only the buttons and a user cancel report an
     * answer.
     */
    public void dismissEnterPinDialog(){
        if((mProvEnterPinDialog != null) && (mProvEnterPinDialog.isShowing() == true)){
            mProvEnterPinDialog.dismiss();
        }
    }

    /**
     * Inflating with group as parent but attachToRoot false gives the row the group's layout
     * params, and addView then appends it, so rows appear in call order. stringId is resolved
     * through Resources.getSystem().
     */
    private void addRowToDialog(ViewGroup group, int stringId, String value) {
        Resources r = Resources.getSystem();
        View row = LayoutInflater.from(mContext).inflate(R.layout.wifi_p2p_dialog_row, group, false);
        ((TextView) row.findViewById(R.id.p2p_dialog_name)).setText(r.getString(stringId));
        ((TextView) row.findViewById(R.id.p2p_dialog_value)).setText(value);
        group.addView(row);
    }

    // falls back to the address when the peer is unknown
    private String getDeviceName(String deviceAddress) {
        String deviceName = deviceAddress;
        // When the dialog was built without a peer list, the address is returned unchanged.
        if (mWfdsPeerList != null) {
        WfdsDevice wfdsDevice = mWfdsPeerList.getPeerDevice(deviceAddress);

            if (wfdsDevice != null) {
                deviceName = wfdsDevice.deviceName;
            }
        }
        return deviceName;
    }

}
