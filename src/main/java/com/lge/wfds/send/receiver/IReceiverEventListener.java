/*
 * Callbacks that a WfdsSendReceiverIface reports to; the listener is registered through initialize
 * together with the starting auto-accept setting.
 */
package com.lge.wfds.send.receiver;

import java.util.ArrayList;

public abstract class IReceiverEventListener{

    abstract public void onStartReceiver(String displayName, ArrayList<String> filePath, long totFileSize);
    abstract public void onRequestTransfer(String displayName, ArrayList<String> filePath, long totFileSize);
    abstract public void onSingleFileTransfered(String filePath, String remoteAddr, String fileName);
    abstract public void onAllFileTransfered(String remoteAddr);
    abstract public void onInitialized(boolean isReady);
    abstract public void onTerminated();
    abstract public void onTimerExpired();
    /**
     * Progress here is given as a received-file count and a size, not as the percentage used by
     * IWfdsSendBeamEventListener.onProgressStatus.
     */
    abstract public void onProgressEvent(String senderMacAddr, String fileName, int receiveFileNum, long size);
    abstract public void onProgressUIStatus(boolean isConnected);
    abstract public void onError(String senderMacAddr, int errorCode);
    abstract public void onTransferStatus(String fileName, String serviceName);
}
