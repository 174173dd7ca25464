/*
 * Static native bindings for action objects, keyed by a long handle that CreateNativeInstance
 * returns. Arguments are attached by handle through AddActnInfoArgument. Headers can be added one
 * at a time or set as an array.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

class JNIActionInfo
{
    /**
     * argList holds argument handles and serviceInfo a service handle, both as longs rather than
     * Java objects; the returned long is the pObjId for later calls.
     */
    public native static long CreateNativeInstance(String actionName, long[] argList, long serviceInfo, int qos, IHttpHeader[] httpHeaderList);

    public native static void AddUserHttpHeader(long pObjId, String headerName, String headerValue);

    public native static boolean SetUserHeaderList(long pObjId, IHttpHeader[] httpheader);

    public native static String GetActionName(long pObjId);

    public native static void SetActionName(long pObjId, String actionName);

    public native static IArgument[] GetArgumentList(long pObjId);

    public native static String GetHeaderValue(long pObjId, String headerName);

    public native static IHttpHeader[] GetHeaderList(long pObjId);

    public native static int GetQos(long pObjId);

    public native static void SetQos(long pObjId, int qos);

    public native static void AddActnInfoArgument(long pActionInfoObjId, long pArgumentInfoObjId);
}
