/*
 * Wraps a native subscription handle; each getter or setter passes that handle to a
 * JNISubscriberInfo call, so nothing is cached on the Java side.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

/**
 * A GENA subscription behind a native handle, as the stack hands it to the listeners.
 */
public class SubscriberInfo extends ISubscriberInfo {
	/**
	 * Native handle, set once at construction; this class never frees it.
	 */
	private long m_ObjId;

	public SubscriberInfo(long ObjId) {
		m_ObjId = ObjId;
	}

	public IServiceInfo getServiceInfo() {
		return JNISubscriberInfo.GetServiceInfo(m_ObjId);
	}

	public IDeviceInfo getDeviceInfo() {
		return JNISubscriberInfo.GetDeviceInfo(m_ObjId);
	}

	public String getSid() {
		return JNISubscriberInfo.GetSid(m_ObjId);
	}

	public String getHeaderValue(String headerName) {
		return JNISubscriberInfo.GetHeaderValue(m_ObjId, headerName);
	}

	public int getTimeout() {
		return JNISubscriberInfo.GetTimeout(m_ObjId);
	}

	/**
	 * Writes straight through to the native object.
	 */
	public void setTimeout(int value) {
		JNISubscriberInfo.SetTimeout(m_ObjId, value);
	}

	public IHttpHeader[] getUserHeaderList() {
		return JNISubscriberInfo.GetUserHeaderList(m_ObjId);
	}

	public int getEventKeyValue() {
		return JNISubscriberInfo.GetEventKeyValue(m_ObjId);
	}
}
