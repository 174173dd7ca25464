/*
 * Static native bindings for a subscriber handle: service and device lookups, SID, header lookup
 * by name, the user header list, an event key, and a timeout that is the one value with a setter.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

class JNISubscriberInfo {
	public native static IServiceInfo GetServiceInfo(long pObjId);

	public native static IDeviceInfo GetDeviceInfo(long pObjId);

	public native static String GetSid(long pObjId);

	public native static String GetHeaderValue(long pObjId, String headerName);

	public native static int GetTimeout(long pObjId);

	public native static void SetTimeout(long pObjId, int timeout);

	public native static IHttpHeader[] GetUserHeaderList(long pObjId);

	public native static int GetEventKeyValue(long pObjId);

}
