/*
 * INetworkInfo with two modes chosen by the handle. With a zero handle, each getter returns fields
 * held in Java, which the setters can change. With a nonzero handle, every getter forwards to
 * JNINetworkInfo and ignores the Java fields.
 */
package com.lge.upnp.uda.service;

public class NetworkInfo extends INetworkInfo {
	/**
	 * Zero-handle mode, with ports at 0 and both IP addresses set to the string "0".
	 */
	public NetworkInfo() {
		mLocalPort = 0;
		mRemotePort = 0;
		mLocalIPAddr = "0"; 
		mRemoteIPAddr = "0"; 
		m_ObjId = 0;
	}
	
	/**
	 * Handle 0 gives the same defaults as the no-argument constructor. Any other handle leaves the
	 * Java fields at null and 0, which is harmless because the getters then never read them.
	 */
	public NetworkInfo(long ObjId) {
		if (ObjId == 0) {
			mLocalPort = 0;
			mRemotePort = 0;
			mLocalIPAddr = "0"; 
			mRemoteIPAddr = "0"; 
			m_ObjId = 0;
		} else {
			m_ObjId = ObjId;
		}
	}

	/**
	 * Each getter checks the handle, not the fields. A nonzero handle always goes to native code,
	 * even after a setter has run.
	 */
	public String getLocalIPAddress() {
		if (m_ObjId == 0) {
			return mLocalIPAddr;
		} else  {
			return JNINetworkInfo.GetLocalIPAddress(m_ObjId);
		}
	}

	public int getLocalPort() {
		if (m_ObjId == 0) {
			return mLocalPort;
		} else {
			return JNINetworkInfo.GetLocalPort(m_ObjId);
		}
	}

	public String getRemoteIPAddress() {
		if (m_ObjId == 0) {
			return mRemoteIPAddr;
		} else {
			return JNINetworkInfo.GetRemoteIPAddress(m_ObjId);
		}
	}
	/**
	 * With no handle there is no Java field for MAC address or interface name, so null is returned
	 * instead of a default.
	 */
	public String getRemoteMACAddress(){
		if (m_ObjId == 0)
			return null;
		else
			return JNINetworkInfo.GetRemoteMACAddress(m_ObjId);
	}
	
	public String getInterfaceName(){
		if (m_ObjId == 0)
			return null;
		else
			return JNINetworkInfo.GetInterfaceName(m_ObjId);
	}
	
	public int getRemotePort() {
		if (m_ObjId == 0) {
			return mRemotePort;
		} else {
			return JNINetworkInfo.GetRemotePort(m_ObjId);
		}
	}
	
	/**
	 * The setters only change what the getters return in zero-handle mode; with a nonzero handle
	 * the stored values are never read.
	 */
	public void setRemoteIPAddress(String remoteIP) {
		mRemoteIPAddr = remoteIP;
	}
	
	public void setRemotePort(int port) {
		mRemotePort = port;
	}	
	
	public void setLocalIPAddress(String localIP) {
		mLocalIPAddr = localIP;
	}	
	
	public void setLocalPort(int port) {
		mLocalPort = port;
	}
		
	private String mLocalIPAddr;
	private String mRemoteIPAddr;
	private int mLocalPort;
	private int mRemotePort;
	

	/**
	 * Zero means there is no native object; any other value is passed to every JNINetworkInfo
	 * call.
	 */
	private long m_ObjId;
}
