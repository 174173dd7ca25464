/*
 * Static native bindings for state variable objects keyed by a long handle. Name and current value
 * can be both set and read. Data type, default value, event flag and allowed values are read-only
 * here.
 */
package com.lge.upnp.uda.service;

class JNIStateVarInfo {
	/**
	 * The one call here that takes no handle; it returns a long.
	 */
	public native static long CreateNativeMethod();

	public native static String GetStateVariableName(long pObjId);

	public native static void SetStateVariableName(long pObjId, String name);

	public native static String GetStateVariableValue(long pObjId);

	public native static void SetStateVariableValue(long pObjId, String value);

	public native static String GetDataType(long pObjId);

	public native static String GetDefaultValue(long pObjId);

	public native static boolean GetSendEvents(long pObjId);

	public native static IAllowedValueRange GetAllowedValueRange(long pObjId);

	public native static String[] GetAllowedValueList(long pObjId);

}
