package com.lge.upnp.uda.http;

public class HttpRequest extends IHttpRequest {
	
	private long m_ObjId ; 
	/**
	 * True only when this object created the native instance itself; wrappers around an existing
	 * id never free it.
	 */
	private boolean mInstantiated = false;

	/**
	 * Loads the native library as ControlPoint and HostDevice do, since this class may be used
	 * before either of them.
	 */
	static {
		System.loadLibrary("lgupnp");
	}

	/**
	 * To prepare HTTP request to be sent out of the device
	 *
	 */
	public HttpRequest(){
		
		// Creates and owns a native request, which destroy must free.
		m_ObjId = JNIHttpRequest.createNativeInstance();
		mInstantiated = true;
	}
	
	/**
	 * Wraps a native request owned elsewhere; destroy leaves it untouched.
	 */
	public HttpRequest(long ObjID)
	{
		m_ObjId = ObjID;
	}

	/**
	 * Destructor
	 */
	public void destroy() {
		// A wrapped id is not freed here; a second call on an owned instance frees the same id
		// again, because nothing is reset.
		if(mInstantiated){
			JNIHttpRequest.destroy(m_ObjId);
		}
	}
	
	public long getObjectId()
	{
		return m_ObjId;
	}

	/**
	 * To get HTTP protocol version
	 * @return	A string indicating HTTP version.
	 */
	@Override
	public String getHttpVersion(){
		return JNIHttpRequest.GetHttpVersion(m_ObjId);
	}

	/**
	 * Returns the URI of HTTP request
	 * @return	The Request URL
	 */
	@Override
	public String getRequestURI(){
		return JNIHttpRequest.GetRequestURI(m_ObjId);
	}

	/**
	 * Returns the array of HTTP headers
	 * @return The array HTTP headers.
	 */
	@Override
	public IHttpHeader[] getAllHeaders(){
		return JNIHttpRequest.GetAllHeaders(m_ObjId);
	}

	/**
	 * Gets the content of a HTTP request
	 * @return Content bytes
	 */
	@Override
	public byte[] getContent(){
		return JNIHttpRequest.GetContent(m_ObjId);
	}

	/**
	 * Gets the content length of a HTTP request
	 * @return	content length
	 */
	@Override
	public long getContentLength(){
		return JNIHttpRequest.GetContentLength(m_ObjId);
	}

	/**
	 * Gets the value of specified http header field
	 * @param The HTTP header.
	 * @return Value of specified http header field.
	 */
	@Override
	public String getHeaderValue(String HttpHeader){
		return JNIHttpRequest.GetHeaderValue(m_ObjId,HttpHeader);
	}

	/**
	 * Add the http header and its value to the HTTP message
	 * @param The HTTP header
	 * @param The value of specified http header field.
	 * @result None
	 */
	@Override
	public void addHeader(String header, String val){
		JNIHttpRequest.AddHeader(m_ObjId,header,val);
	}
	
	/**
	 * Set the content for HTTPRequest
	 * @param The HTTP content
	 * @result None
	 */	
	@Override
	public void setContent (byte[] contentBuffer){
		JNIHttpRequest.SetContent(m_ObjId,contentBuffer);
	}	
	
	/**
	 * Set the content for HTTPRequest
	 * @param The HTTP content
	 * @result None
	 */	
	@Override
	public void setContent (String conent){
		// Uses the platform default charset; a null string throws NullPointerException before the
		// null check is reached.
		byte[] contentBuffer = conent.getBytes();
		if(null != contentBuffer)
		{
			JNIHttpRequest.SetContent(m_ObjId,contentBuffer);
		}
	}	
	
	/**
	 * Set the content length for HTTPRequest
	 * @param The HTTP content length
	 * @result bool
	 */	
	@Override
	public boolean setContentLength(long length){
		boolean isSuccess = false;
		// Negative lengths are refused and leave the native length unchanged; the return value
		// reports that.
		if(length >= 0)
		{
			JNIHttpRequest.SetContentLength(m_ObjId,length);
			isSuccess = true;
		}
		return isSuccess;
	}

	
	/**
	 * Get the request method for HTTPRequest
	 * @return The HTTP request method
	 */
	@Override
	public String getRequestMethod(){
		return JNIHttpRequest.GetRequestMethod(m_ObjId);
	}


	/**
	 * Set the http payload listener object.  
	 * @param The payload listener object
	 * @result void
	 */
	@Override
	public
	void setHttpPayloadListner(IHttpPayloadListener payloadlistner){
		// A null listener is ignored, so an existing listener cannot be cleared through this
		// method.
		if(null != payloadlistner)
		{
			JNIHttpRequest.setHttpPayloadListner(m_ObjId, payloadlistner);
		}
	}

	/**
	 * Set the the request method for HTTPRequest
	 * @return void
	 */	
	@Override
	public void setRequestMethod(HTTP_REQUEST_METHODS req)
	{
		JNIHttpRequest.SetRequestMethod(m_ObjId,req.getVal());
	}

	/**
	 * Set the request URI for HTTPRequest
	 * @return void
	 */	
	@Override
	public void setRequestURI(String requestUri) 
	{
		JNIHttpRequest.SetRequestURI(m_ObjId,requestUri);
	}
	
	
}
