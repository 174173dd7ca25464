/*
 * Abstract callbacks that a send-side transmitter calls to report initialization, peer discovery
 * and removal, connection and cancel results, progress visibility and file progress, per-file and
 * all-file transfer completion, errors and termination. Every method is abstract, so a concrete
 * listener has to implement all of them.
 */
package com.lge.wfds.send.transmitter;

public abstract class ITransmitterEventListener {

	public abstract void onInitialized(boolean result);

	public abstract void onWFDSSearchResult(SearchedData data);

	public abstract void onWFDSDeviceRemoved(String uuid);

	public abstract void onConnectCompleted(String uuid, String ipAddress, int width);

	public abstract void onCancelConnectCompleted(boolean result);

	public abstract void onProgressUIStatus(boolean visible);

	public abstract void onProgressEvent(String uuid, String fileName, int length, long read);

	public abstract void onAllFileTransfered(String uuid);
	
	public abstract void onSingleFileTransfered(String uuid, String fileName, String fileType);

	public abstract void onTransferStatus(String uuid, String type);

	public abstract void onError(String uuid, int error);

	public abstract void onTerminated();

    public abstract void onAPModeSearchResult(SearchedData data);
    public abstract void onAPModeDeviceRemoved(String uuid);
}
