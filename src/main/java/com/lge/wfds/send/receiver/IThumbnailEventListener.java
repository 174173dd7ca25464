/*
 * Single callback, registered through WfdsSendReceiverIface.setThumbnailRxListener together with a
 * ThumbnailSize.
 */
package com.lge.wfds.send.receiver;

public abstract class IThumbnailEventListener{

    abstract public void onThumbnailReceived(String senderMacAddr, String fileName, String type);
}
