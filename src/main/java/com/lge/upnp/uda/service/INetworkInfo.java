/*
 * Abstract endpoint details of a connection: local and remote IP and port, remote MAC address and
 * interface name.
 */
package com.lge.upnp.uda.service;

public abstract class INetworkInfo {
	public abstract String getLocalIPAddress();
	public abstract int getLocalPort();
	public abstract String getRemoteIPAddress();
	public abstract String getRemoteMACAddress();
	public abstract String getInterfaceName();
	public abstract int getRemotePort();
	
}
