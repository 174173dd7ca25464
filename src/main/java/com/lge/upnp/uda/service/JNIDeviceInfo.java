/*
 * Static native bindings for device objects, each keyed by a long handle. Most calls read one
 * descriptive string or a lookup result: services, icons, the parent, children, network info or
 * tags. Only SetUUID and SetFriendlyName write, changing the native object behind the handle.
 * Results that are devices, services or icons come back as Java wrapper objects, not as handles.
 */
package com.lge.upnp.uda.service;

class JNIDeviceInfo {
	public native static boolean HasIcon(long pObjId);

	/**
	 * The two GetService overloads select a service by index or by service id string;
	 * GetNumServices gives the count.
	 */
	public native static IServiceInfo GetService(long pObjId, int index);

	public native static IServiceInfo GetService(long pObjId, String targetserviceid);

	public native static int GetNumServices(long pObjId);

	public native static IDeviceInfo GetParentDevice(long pObjId);

	public native static IDeviceInfo[] GetChildren(long pObjId);

	public native static boolean HasChildren(long pObjId);

	public native static boolean IsRootDevice(long pObjId);

	/**
	 * The friendly name is read as raw bytes, yet SetFriendlyName takes a String, so callers must
	 * decode the bytes themselves.
	 */
	public native static byte[] GetFriendlyName(long pObjId);

	public native static IIconInfo[] GetIconList(long pObjId);

	public native static IIconInfo GetIcon(long pObjId, int index);

	public native static String GetAbsPath(long pObjId);

	public native static String GetRelativeName(long pObjId);

	public native static String GetUniqueDeviceName(long pObjId);

	/**
	 * Expiry time is returned as a long, unlike the string-valued fields around it.
	 */
	public native static long GetDevExpTime(long pObjId);

	public native static String GetUniqueDeviceId(long pObjId);

	public native static String GetModelDescription(long pObjId);

	public native static String GetModelURL(long pObjId);

	public native static String GetSerialNum(long pObjId);

	public native static String GetUPC(long pObjId);

	public native static String GetPresentationURL(long pObjId);

	public native static String[] GetDlnaDeviceNameList(long pObjId);

	public native static INetworkInfo GetNetworkInfo(long pObjId);

	public native static String[] GetExtraTagList(long pObjId);

	public native static IServiceInfo[] GetServiceList(long pObjId);

	public native static String GetDeviceType(long pObjId);

	public native static String GetSchemaName(long pObjId);

	public native static String GetManfacturer(long pObjId);

	public native static String GetManfacutrerURL(long pObjId);

	public native static String GetModelNumber(long pObjId);

	public native static String GetModelName(long pObjId);

	public native static String GetURLBase(long pObjId);

	public native static boolean HasServices(long pObjId);

	public native static String GetServerName(long pObjId);

	/**
	 * Along with SetFriendlyName, this is one of the two calls here that change the device instead
	 * of reading it.
	 */
	public native static void SetUUID(long pObjId, String newuuid);

	public native static void SetFriendlyName(long pObjId, String friendlyname);
}
