/*
 * Static native bindings for argument objects keyed by a long handle. CreateNativeInstance takes
 * the state variable as a handle in its last parameter.
 */
package com.lge.upnp.uda.service;

class JNIArgument
{
    public native static long CreateNativeInstance(String argumentName, String direction, String relatedStateVariable, String argumentValue, long stateVarInfo);

    public native static String GetArgumentName(long pObjId);

    public native static void SetArgumentName(long pObjId, String argumentName);

    /**
     * Returns the value as raw bytes, while the setter takes a String, so a caller must choose a
     * charset to decode it.
     */
    public native static byte[] GetArgumentValue(long pObjId);

    public native static void SetArgumentValue(long pObjId, String argumentValue);

    public native static String GetDirection(long pObjId);

    public native static String GetRelatedStateVariable(long pObjId);

    public native static IStateVarInfo GetRelatedStateVarInfo(long pObjId);
}
