/*
 * Static native getters for a network info handle; NetworkInfo calls them only when its stored
 * handle is nonzero.
 */
package com.lge.upnp.uda.service;

class JNINetworkInfo {
	public native static String GetLocalIPAddress(long pObjId);

	public native static int GetLocalPort(long pObjId);

	public native static String GetRemoteIPAddress(long pObjId);

	public native static String GetRemoteMACAddress(long pObjId);

	public native static String GetInterfaceName(long pObjId);

	public native static int GetRemotePort(long pObjId);

}
