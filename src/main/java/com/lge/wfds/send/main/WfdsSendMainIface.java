/*
 * Facade for the send feature, obtained through WfdsSendIfaceManager. initialize takes a Context
 * plus one listener each for lifecycle, push and beam events, as defined in this package.
 */
package com.lge.wfds.send.main;

import android.content.Context;

import java.util.ArrayList;

public interface WfdsSendMainIface {

    void            initialize(Context context,IWfdsSendMainEventListener listener, IWfdsSendPushEventListener pushListener, IWfdsSendBeamEventListener beamListener);
    void            setFileDir(String downloadDirPath);
    void            setTimeOut(int timeOutSec);
    void            setAutoAccept(boolean enable);
    void            cancelCurrentFile(String senderMacAddr);
    void            receiverCancelCurrentFile();
    boolean         isFileSending();
    long            getTotFileSize();
    /**
     * sendFiles addresses its target by IP address, while sendFilesFromMac addresses a sender by
     * MAC address; both return an int that the implementation defines.
     */
    int             sendFiles(ArrayList<String> filePaths, String destIpAddress);
    void            setUserInputResult(boolean isSelectYes);
    void            smartShareBeamOn();
    void            smartShareBeamOff();
    boolean         isPushMode();
    boolean         isBinding();

    int             sendFilesFromMac(String senderMacAddr, ArrayList<String> filePaths);
    void            startReceiver(boolean isAutoAccept, String downloadDirPath);
    void            closeSendServiceAndReStart();
    void            closeSendService();
    void            serviceUnbind();
    int             startTransmitter();
    /**
     * totalServiceSize is an int here, while getTotFileSize returns a long.
     */
    void            startFileTransferTx(String servicePort, ArrayList<String> fileNameList, String hostAddress, int totalServiceSize);
}
