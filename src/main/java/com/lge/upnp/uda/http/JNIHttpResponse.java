/*
 * Declares the native operations behind HttpResponse. Each takes the response handle given to
 * HttpResponse's constructor, and that handle stays zero when the no-argument constructor is used.
 */
package com.lge.upnp.uda.http;

class JNIHttpResponse {
	
	public static native byte[] GetContent (long httpResponseObj );
	public static native String GetResponseStatus (long httpResponseObj );
	public static native String GetReasonPhrase (long httpResponseObj );
	public static native String GetHeaderValue (long httpResponseObj,String httpHeader );
	public static native IHttpHeader[] GetAllHeaders (long httpResponseObj );
	public static native void AddHeader (long httpResponseObj,String httpHeader, String value );
	public static native void RemoveHeader (long httpResponseObj,String httpHeader );
	/**
	 * HttpResponse's setPartialContent calls this and then SetContentLength rather than
	 * SetPartialContent.
	 */
	public static native void SetContent (long httpResponseObj,byte[]content );
	public static native void SetPartialContent (long httpResponseObj,byte[]content,long len );
	public static native void SetContentType (long httpResponseObj,String content );
	public static native void SetContentLength (long httpResponseObj,long len );
	/**
	 * Receives the HTTP_RESPONSES index, not the status number: HTTP_200_OK sends 1 and
	 * HTTP_404_Page_Not_Found sends 29.
	 */
	public static native void SetResponseCode (long httpResponseObj,int responseCode );
	public static native void SetQos (long httpResponseObj,int qos );
	public static native int GetQos (long httpResponseObj );
	public static native void SetContentFilePath (long httpResponseObj,String filepath );
	public static native String GetContentFilePath (long httpResponseObj );
	/**
	 * HttpResponse skips this call when the listener is null.
	 */
	public static native void setHttpPayloadListner(long httpResponseObj,IHttpPayloadListener listner );
	public static native long GetContentLength (long httpResponseObj );
	
	
	
}
