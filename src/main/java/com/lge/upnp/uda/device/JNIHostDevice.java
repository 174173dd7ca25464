/*
 * Declares the native entry points that HostDevice forwards to. Initialize builds the native
 * device around a listener and returns a handle, and every other method takes that handle as its
 * first argument. HostDevice keeps the handle and calls none of these while it is zero.
 */
package com.lge.upnp.uda.device;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.Result;

class JNIHostDevice {
	
	/**
	 * HostDevice treats a returned zero as no device, so its later methods return defaults instead
	 * of calling native code.
	 */
	public static native long Initialize(IHostDeviceListener listner);
	public static native Result Start(long m_ObjId,int httpPort, boolean reuse);
	public static native Result Start(long m_ObjId);
	
	public static native Result Stop(long m_ObjId);
	public static native String[] Announce(long m_ObjId,String[] ipList, int repeatCount, int repeatTimeInMilliSeconds);
	public static native Result ByeBye(long m_ObjId,String[] ipList);
	public static native Result SendEventNotification(long m_ObjId,long srvObjId, long[] svVarObjList, Object AppData);
	public static native Result loadDeviceDescription(long m_ObjId,String url, String descriptionXml);
	public static native Result loadServiceDescription(long m_ObjId,String serviceId, String serviceXml);
	public static native IDeviceInfo GetDeviceInfo(long m_ObjId);
	public static native void SetServerName(long m_ObjId,String strServerName);
	public static native String[] Announce(long m_ObjId,String[] ipList, IHttpHeader[] headers,int secs);
	public static native String GetServerName(long m_ObjId);
	public static native boolean IsMediaTransferInProgress(long m_ObjId);
	public static native boolean IsRunning(long m_ObjId);
	/**
	 * HostDevice zeroes its stored handle before this call, so a later destroy or finalize on the
	 * same object skips it.
	 */
	public static native void destroy(long m_ObjId);
	public static native Result setSourcePortRange(long m_ObjId, String localIpAddress, boolean isUDP, int startingPort,
			short size);
	public static native Result changePortRangeSize(long m_ObjId, String localIpAddress, boolean isUDP, short size);
}
