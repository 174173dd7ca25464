/*
 * Plain record of one parsed rule: its kind, protocol, port range and forward target IP.
 */
package com.lge.wifi.impl.mobilehotspot;

public class iptable {

	// type
	enum DType {
		FILTERING, FORWARDING;
	}

	enum PType {
		TCP, UDP;
	}

	public DType itype;
	public PType protocol;

	public String ip; // port forwarding to ip

	public int port_start;
	public int port_end;
}
