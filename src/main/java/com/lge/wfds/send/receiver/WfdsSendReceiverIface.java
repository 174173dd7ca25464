/*
 * Receiver-side contract held by WfdsSendReceiverFactory. initialize registers the
 * IReceiverEventListener and the starting auto-accept value, which setAutoAccept can change later.
 */
package com.lge.wfds.send.receiver;

import android.content.Context;

import com.lge.wfds.send.ThumbnailSize;

public interface WfdsSendReceiverIface {
    void initialize(Context context,IReceiverEventListener listener, boolean isAutoAccept);
    int setThumbnailRxListener(IThumbnailEventListener listener, ThumbnailSize size);
    void setFileDir(String downloadDirPath);
    void setAutoAccept(boolean bAutoAccept);
    void setTimeOut(int second);
    void cancelCurrentFileRx();
    long getTotalFileSize();
    void confirmReceive(boolean accept);
    boolean isBinding();
    boolean isServiceAvailable();
    String getLocalUUID(Context context);

    /**
     * Advertising comes in three groups: send device, Wfds device and service. Each group has
     * start and stop calls, and the first two also have a query.
     */
    boolean isAdvertisingSendDevice();
    int advertiseSendDevice(String displayName, boolean deviceType);
    int stopAdvertiseSendDevice();

    boolean isAdvertisingWfdsDevice();
    int advertiseWfdsDevice(String displayName, boolean deviceType);
    int stopAdvertiseWfdsDevice();

    int serviceUnbind(boolean closeSocket);
    int advertiseService(boolean start_stop, String displayName);
    int stopAdvertiseService();

}
