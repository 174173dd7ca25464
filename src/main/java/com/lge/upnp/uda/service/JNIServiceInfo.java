/*
 * Static native getters for a service handle. ServiceInfo forwards each of its methods here with
 * its stored id, getting strings, arrays of action and state variable views, or a count.
 */
package com.lge.upnp.uda.service;

class JNIServiceInfo {
	public native static String GetServiceType(long pObjId);

	public native static String GetServiceId(long pObjId);

	public native static String GetSCPDURL(long pObjId);

	public native static String GetControlURL(long pObjId);

	public native static String GetEventSubURL(long pObjId);

	public native static IActionInfo[] GetActionInfoList(long pObjId);

	public native static IStateVarInfo[] GetStateVarInfoList(long pObjId);

	public native static int GetSubScriberCount(long pObjId);

}
