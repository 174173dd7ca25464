/*
 * Callbacks for beam-mode transfers, passed as the third listener to WfdsSendMainIface.initialize.
 * Every handler is abstract, so a subclass has to implement each one, even if the body is empty.
 */
package com.lge.wfds.send.main;

import java.util.ArrayList;

public abstract class IWfdsSendBeamEventListener {
    abstract public void onStartReceiver(String displayName, ArrayList<String> fileNames, long totFileSize);
    abstract public void onStartTimeOut();
    abstract public void onAllFileComplete(String senderMacAddr);
    abstract public void onEndTimeOut();
    abstract public void onSendFileComplete(String sendingFile, String displayName, String address);
    abstract public void onError(String senderMacAddr, int errorCode);
    /**
     * Reports the progress of one file from a given sender both as a percentage and as a byte
     * count.
     */
    abstract public void onProgressStatus(String senderMacAddr, String filePath, int percent, long bytesTransferred);
    abstract public void onRequestTransfer(String connectedDevice, ArrayList<String> fileNames, long totFileSize);
    abstract public void onTransferStatus(String filePath, String serviceName);
}
