/*
 * Holds one discovered peer like the transmitter version, but without a WifiP2pDevice field.
 */
package com.lge.wfds.send.tx;

public class SearchedData {
	
    public String uuid = "none";
    public String mac_addr = "none";
    public int device_status = -1;
    public String device_name = "none";
}
