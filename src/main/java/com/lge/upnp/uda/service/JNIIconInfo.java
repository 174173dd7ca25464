/*
 * Static native getters that read icon fields from a handle; IconInfo forwards to them, and each
 * returns a String.
 */
package com.lge.upnp.uda.service;

class JNIIconInfo
{
    public native static String GetDepth(long pObjId);

    public native static String GetUrl(long pObjId);

    public native static String GetWidth(long pObjId);

    public native static String GetHeight(long pObjId);

    public native static String GetMimeType(long pObjId);
}
