/*
 * Contract for a send-side transmitter. Initialize it with a context and the
 * ITransmitterEventListener whose callbacks report searches, connections and transfers. It then
 * searches for services or devices, connects by uuid or MAC, starts or cancels file transfers, and
 * unbinds. Most operations return an int status, and isBinding and isServiceAvailable report
 * state.
 */
package com.lge.wfds.send.transmitter;

import android.content.Context;

import java.util.ArrayList;

public interface WfdsSendTransmitterIface {
	
	/**
	 * Interface fields are implicitly static and final; these two values are meant for the
	 * device_id_type argument of connect and cancelConnect.
	 */
	public int UUID_DEVICE_ID = 1;
	public int MAC_DEVICE_ID = 2;
	
	public void initialize(Context context, ITransmitterEventListener eventListener, boolean progressVisible);
	public boolean isServiceAvailable();
	
	// WFDS Service Sharing
	public int findService();
	public int stopFindService();
	
	// WFD Device Searching
	public int findWfdsDevice();
	public int stopFindWfdsDevice();
	
	// Connection to WFD Device
	public int connect(ArrayList<String> uuidList, int device_id_type, String fileType);
	public int cancelConnect(int device_id_type, String uuid);
	
	// File Transfer Information Sending through WFDS
	public int startFileTransfer(ArrayList<String> filePathList, String uuid, String ipAddress, int width);
	public int cancelCurrentFileTx(String uuid);
	
	public int connectIndLGP2p(String mac_addr, String device_name);
	
	// Service Unbinding
	public int serviceUnbind(boolean restart);
		
	public boolean isBinding();
	
	public int findSendDevice();
    public int stopFindSendDevice();
}
