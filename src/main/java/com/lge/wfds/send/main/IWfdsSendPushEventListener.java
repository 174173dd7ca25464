/*
 * Callbacks for push-mode discovery and connection, passed as the second listener to
 * WfdsSendMainIface.initialize.
 */
package com.lge.wfds.send.main;

import com.lge.wfds.send.tx.SearchedData;

import java.util.ArrayList;

public abstract class IWfdsSendPushEventListener {
    /**
     * Wi-Fi search results and general search results arrive through separate handlers that carry
     * the same SearchedData type.
     */
    public abstract void onWIFISearchResult(SearchedData data);
    public abstract void onSearchResult(SearchedData data);
    public abstract void onFinishConnect(String displayName, ArrayList<String> filePaths, String ipAddress, int portNum);
    
    public abstract void onWFDSDeviceRemoved(String senderMacAddr);
    public abstract void onUPnPDeviceRemoved(String deviceName);
    public abstract void onError(String senderMacAddr, int errorCode);

}
