/*
 * Static native accessors for an action request handle: service, device and action lookups, plus a
 * SOAP error code and an error string that can each be read and set.
 */
package com.lge.upnp.uda.service;

class JNIActionReqInfo {
	public native static String get_ErrorString(long pObjId);

	public native static void set_ErrorString(long pObjId, String errorstring);

	public native static IServiceInfo GetServiceInfo(long pObjId);

	public native static IDeviceInfo GetDeviceInfo(long pObjId);

	public native static ActionInfo GetActionInfo(long pObjId);

	public native static void set_SoapErrorCode(long pObjId, int soaperrorcode);

	public native static int get_SoapErrorCode(long pObjId);
}
