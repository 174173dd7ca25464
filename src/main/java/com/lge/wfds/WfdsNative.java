/*
 * Turns Wi-Fi Direct service calls into text commands and sends them through the inherited
 * doBooleanCommand, doStringCommand and doIntCommand, returning their results unchanged. The one
 * piece of state shared across calls is mIsCertificationMode, set by setCertiMode. While it is
 * false and WfdsLgP2pIface is enabled and initialized, find, stop-find and find-block go to that
 * interface instead of producing commands. Several methods send a preparatory command first:
 * requestAdvertise may set the listen channel, requestService starts listening, and confirmService
 * forces a stop-find before answering.
 */
package com.lge.wfds;

import android.content.Context;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.text.TextUtils;

import com.lge.wifi.p2p.WifiP2pExtNative;

import java.util.ArrayList;
import java.util.List;

public class WfdsNative extends WifiP2pExtNative {
    /**
     * Defaults to false, so delegation to WfdsLgP2pIface is allowed until setCertiMode(true) is
     * called.
     */
    private boolean mIsCertificationMode = false;
    /**
     * Only used to obtain the WfdsLgP2pIface instance.
     */
    private Context mContext;

    public WfdsNative(String interfaceName, Context context) {
        super(interfaceName);
        mContext = context;
    }

    public void setCertiMode(boolean isCertiMode) {
        // The flag is stored before the command is sent and the command's result is discarded, so
        // the bypass of WfdsLgP2pIface takes effect even if the command fails.
        mIsCertificationMode = isCertiMode;
        if (mIsCertificationMode)
            doBooleanCommand("WFDS_SET_CERTI_MODE 1");
        else
            doBooleanCommand("WFDS_SET_CERTI_MODE 0");
    }

    public boolean setP2pDisable(int value) {
        return doBooleanCommand("P2P_SET disabled " + value);
    }

    public boolean p2pFlush() {
        return doBooleanCommand("P2P_FLUSH");
    }

    public boolean p2pFind(boolean social) {
        // When the call is delegated, the interface's result is returned and no command is sent;
        // otherwise social limits the fallback command to type=social.
        if (!mIsCertificationMode
            && WfdsLgP2pIface.isEnabled()
                && WfdsLgP2pIface.getInstance(mContext).isInitialized()) {
            return WfdsLgP2pIface.getInstance(mContext).p2pFind(social);
        }
        return social ? doBooleanCommand("P2P_FIND type=social") : doBooleanCommand("P2P_FIND");
    }

    public boolean p2pFind(int channel) {
        if (!mIsCertificationMode
            && WfdsLgP2pIface.isEnabled()
                && WfdsLgP2pIface.getInstance(mContext).isInitialized()) {
            return WfdsLgP2pIface.getInstance(mContext).p2pFind(channel);
        }
        // Only channels 1–11 and 36–165 get a single-channel find: 6 sends type=one channel=6,
        // while 0, 14 or 200 fall back to an unrestricted P2P_FIND.
        if ((channel >= 1 && channel <= 11) || (channel >= 36 && channel <= 165 ))
            return doBooleanCommand("P2P_FIND type=one channel=" + channel);
        else
            return doBooleanCommand("P2P_FIND");
    }

    public boolean p2pStopFind(boolean bForced) {
        if (!mIsCertificationMode
            && WfdsLgP2pIface.isEnabled()
                && WfdsLgP2pIface.getInstance(mContext).isInitialized()) {
            return WfdsLgP2pIface.getInstance(mContext).p2pStopFind(bForced);
        }
        // bForced adds type=forced to the fallback command; confirmService always asks for the
        // forced form.
        return bForced ? doBooleanCommand("P2P_STOP_FIND type=forced") : doBooleanCommand("P2P_STOP_FIND");
    }

    public boolean p2pFindBlock(boolean bForced) {
        if (!mIsCertificationMode
            && WfdsLgP2pIface.isEnabled()
            && WfdsLgP2pIface.getInstance(mContext).isInitialized()) {
            // The interface's result is ignored.
            WfdsLgP2pIface.getInstance(mContext).p2pFindBlock(bForced);
        }
        // The result is true on every path, including when nothing was delegated and no command
        // was sent.
        return true;
    }

    public boolean p2pListen() {
        return doBooleanCommand("P2P_LISTEN");
    }

    /**
     * The timeout is appended as given, with no range check.
     */
    public boolean p2pListen(int timeout) {
        return doBooleanCommand("P2P_LISTEN " + timeout);
    }

    public boolean setUpdateConfig(boolean enable) {
        return enable ? doBooleanCommand("SET update_config 1") : doBooleanCommand("SET update_config 0");
    }

    public String getP2pMacAddress() {
        return doStringCommand("WFDS_GET_MAC_ADDRESS");
    }

    /**
     * Upper bound and fallback for the group-owner intent sent by deviceAuth.
     */
    private static final int DEFAULT_GROUP_OWNER_INTENT = 5;
    /**
     * Returns the string reply to a P2P_CONNECT command built from the device address, a WPS
     * method token, auth, then go_intent. A space follows each token, including the last.
     */
    public String deviceAuth(WifiP2pConfigEx config) {
        List<String> args = new ArrayList<String>();
        WpsInfo wps = config.wps;
        args.add(config.deviceAddress);

        switch (wps.setup) {
        case WpsInfo.LABEL:
            args.add(wps.pin);
            args.add("label");
            break;
        case WpsInfo.DISPLAY:
            // An empty or null PIN sends the word pin in its place.
            if (TextUtils.isEmpty(wps.pin)) {
                args.add("pin");
            } else {
                args.add(wps.pin);
            }
            args.add("display");
            break;
        case WpsInfo.KEYPAD:
            args.add(wps.pin);
            args.add("keypad");
            break;
        case WpsInfo.PBC:
            args.add("pbc");
            break;
        case 5:
            // default persistent setup
            args.add("default");
            args.add("persistent");
            break;
        // An unlisted setup value adds no method token, so auth follows the address directly.
        default:
            break;
        }
        args.add("auth");

        int groupOwnerIntent = config.groupOwnerIntent;
        // Only values 0–5 survive and anything else becomes 5: intent 3 sends go_intent=3, while
        // 10 or -1 send go_intent=5.
        if (groupOwnerIntent < 0 || groupOwnerIntent > 15
                || groupOwnerIntent > DEFAULT_GROUP_OWNER_INTENT) {
            groupOwnerIntent = DEFAULT_GROUP_OWNER_INTENT;
        }
        args.add("go_intent=" + groupOwnerIntent);

        String command = "P2P_CONNECT ";
        for (String s : args) {
            command += s + " ";
        }
        return doStringCommand(command);
    }

    public boolean setWfdsEnabled(boolean enable) {
        return doBooleanCommand("WFDS_SET " + (enable ? "TRUE" : "FLASE"));
    }

    public int requestAdvertise(String serviceName, int autoAccept, int status, int networkRole, int networkConfig, String serviceInfo, int forceChannel) {
        // Outside certification mode, an advertisement without a forced channel first sets the
        // listen channel to 6; the result of p2pSetChannel is ignored.
        if (!mIsCertificationMode && forceChannel == 0)
            p2pSetChannel(6);
        // Each value is inserted as given, in a fixed key=value order with service_information
        // last, and the integer reply is returned as is.
        return doIntCommand("WFDS_ADVERTISE forced_channel=" + forceChannel + " service_status=" + status + " auto_accept=" + autoAccept  + " network_role=" + networkRole + " network_config=" + networkConfig  + " service_name=" + serviceName  + " service_information=" + serviceInfo);
    }

    public boolean cancelAdvertise(int id) {
        return doBooleanCommand("WFDS_CANCEL_ADVERTISE adv_id=" + id);
    }

    public boolean changeServiceStatus(int id, int status, int forceChannel) {
        return doBooleanCommand("WFDS_CHANGE_SERVICE_STATUS forced_channel=" + forceChannel + " adv_id=" + id + " status=" + status);
    }

    public int getAvailableSearchId() {
        return doIntCommand("WFDS_GET_SEARCHID");
    }

    public int requestSearch(String serviceName, int exactSearch, String devMacAddress, String serviceInfoReq, int forceChannel) {
        // The null branch sends an empty value because concatenating null would insert the text
        // null.
        if (serviceInfoReq != null) {
            return doIntCommand("WFDS_SEEK forced_channel=" + forceChannel + " exact_search=" + exactSearch + " service_name=" + serviceName + " service_information_request=" + serviceInfoReq);
        } else {
            return doIntCommand("WFDS_SEEK forced_channel=" + forceChannel + " exact_search=" + exactSearch + " service_name=" + serviceName + " service_information_request=");
        }
    }

    public boolean cancelSearch(int id) {
        return doBooleanCommand("WFDS_CANCEL_SEEK search_id=" + id);
    }

    public boolean requestService(String devMacAddress, int advId, int sessionId, String sessionInfo, int connectCapa) {
        // Listening is started first and its result ignored; only the request command's result is
        // returned.
        p2pListen();
        return doBooleanCommand("WFDS_REQUEST_SERVICE " + devMacAddress + " adv_id=" + advId + " connect_capa=" + connectCapa + " session_id=" + sessionId + " session_info=" + sessionInfo);
    }

    public boolean confirmService(boolean bAccept, String devMacAddress, int connectCapa) {
        // A forced stop-find runs before the reply, delegated to WfdsLgP2pIface under the same
        // conditions as p2pStopFind.
        p2pStopFind(true);
        return bAccept ? doBooleanCommand("WFDS_ACCEPT_REQUESTED_SERVICE " + devMacAddress + " config_method=" + connectCapa)
               : doBooleanCommand("WFDS_REJECT_REQUESTED_SERVICE " + devMacAddress + " config_method=" + connectCapa);
    }

    public boolean wfdsGroupAdd(int networkid, String ssid) {
        return doBooleanCommand("P2P_GROUP_ADD persistent ssid="+ssid+" channel="+networkid);
    }

    public boolean p2pSetChannel(int channel) {
        // Same channel ranges as p2pFind(int); an out-of-range channel returns false without
        // sending anything.
        if ( (channel >= 1 && channel <= 11) || (channel >= 36 && channel <= 165)) {
            return doBooleanCommand("WFDS_SET listen_channel " + channel);
        } else {
            return false;
        }
    }

    public String clearPdInformation() {
        return doStringCommand("WFDS_CLEAR_PD_INFO");
    }

    public boolean cancelConnect() {
        return doBooleanCommand("P2P_CANCEL");
    }

    public boolean provisionTimeoutOccurred(String devMacAddress) {
        return doBooleanCommand("WFDS_PD_TIMEOUT " + devMacAddress);
    }

    public String getConnectInformation(String devMacAddress) {
        return doStringCommand("WFDS_GET_CONNECT_INFO " + devMacAddress);
    }

    public boolean setConnectionCapability(int capa) {
        return doBooleanCommand("WFDS_SET_CAPA " + capa);
    }

    public int getConfigMethod() {
        return doIntCommand("WFDS_GET_CONFIG_METHOD");
    }

    public String p2pPeer(String devMacAddress) {
        return doStringCommand("P2P_PEER " + devMacAddress);
    }

    public boolean setP2pPowerSave(String iface, boolean enable) {
        if( enable ){
            // The IFNAME= prefix names the target interface for this one command.
            return doBooleanCommand("IFNAME="+iface+" P2P_SET ps 1");
        }else{
            return doBooleanCommand("IFNAME="+iface+" P2P_SET ps 0");
        }
    }

    public boolean setConfigMethod(int config_methods) {
        return doBooleanCommand("WFDS_SET_CONFIG_METHOD " + config_methods);
    }

    public String getCapabilies(String field) {
        return doStringCommand("GET_CAPABILITY " + field);
    }

}
