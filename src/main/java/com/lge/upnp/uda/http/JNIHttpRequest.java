/*
 * Declares the native operations behind HttpRequest, each keyed by a request handle passed as its
 * first argument.
 */
package com.lge.upnp.uda.http;

class JNIHttpRequest {
	
	/**
	 * Returns a new handle. HttpRequest passes to destroy only handles obtained here, not ones
	 * handed to its other constructor.
	 */
	public static native long createNativeInstance();
	public static native long GetContentLength(long requestObj);
	public static native String GetHeaderValue(long requestObj,String HttpHeader);
	public static native void AddHeader(long requestObj,String Header,String val);
	public static native void SetContent(long requestObj,byte[] content);
	public static native void SetContentLength(long requestObj,long length);
	public static native String GetHttpVersion(long requestObj);
	public static native String GetRequestURI (long requestObj);
	/**
	 * HttpRequest passes the number from the request method enum's getVal() here.
	 */
	public static native void SetRequestMethod (long requestObj,int method);
	public static native void SetRequestMethod (long requestObj, String method);
	public static native byte[] GetContent(long requestObj);
	public static native IHttpHeader[] GetAllHeaders(long requestObj);
	public static native String GetRequestMethod(long requestObj);	
	public static native void setHttpPayloadListner(long requestObj, IHttpPayloadListener listner);
	public static native void SetRequestURI(long requestObj, String method);
	public static native void destroy(long m_ObjId);
}
