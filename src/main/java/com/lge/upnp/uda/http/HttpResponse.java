package com.lge.upnp.uda.http;

/**
 * This class prepares the HTTP Response.
 *
 */

class HttpResponse extends IHttpResponse {
	
	/**
	 * Zero when built with the no-argument constructor; every native call then receives handle
	 * zero.
	 */
	long m_ObjId;
	
	/**
	 * To prepare HTTP response to be sent out of the device
	 *
	 */

	public HttpResponse()
	{
	 
	}
	
	
	public HttpResponse(long ObjId)
	{
		m_ObjId = ObjId;
		
	}
	
	
	
	/**
	 * Add the http header and its value to the HTTP message
	 * @param The HTTP header
	 * @param The value of specified http header field
	 * @return void
	 */	
	@Override
	public void addHeader(String httpHeader, String value){
		JNIHttpResponse.AddHeader(m_ObjId,httpHeader,value);
	}
	
	/**
	 * Removes the Http header that is incompatible with the http response
	 * @return void
	 */
	@Override 
	public void removeHeader(String httpHeader){
		JNIHttpResponse.RemoveHeader(m_ObjId,httpHeader);
	}
	
	/**
	 * Sets the http response content to the http message
	 * @return void
	 */
	@Override 
	public void setContent (byte[] contentBuffer){
		JNIHttpResponse.SetContent(m_ObjId,contentBuffer);
	}
	   
	/**
	 * Sets the http response content to the http message
	 * @return void
	 */
    @Override
    public void setContent (String content){
    	// Null content is ignored; bytes use the platform default charset, so with multi-byte text
    	// the byte count can exceed the string length.
    	if (null != content) {
    	byte[] contentBuffer = content.getBytes();
			if(null != contentBuffer)
			{
				JNIHttpResponse.SetContent(m_ObjId,contentBuffer);
			}
    	}
    }
    
    /**
     * Sets the http response content to the http message for a specified length of bytes.
     * @return void
     */
    @Override 
    public void setPartialContent (String content, long length){	
    	if (null != content) {
    		byte[] contentBuffer = content.getBytes();
    		if(null != contentBuffer)
    		{
    			// The whole buffer is set first, then the length is overridden. The length is not
    			// checked, so it may be larger than the buffer or negative.
    			JNIHttpResponse.SetContent(m_ObjId,contentBuffer);
    			JNIHttpResponse.SetContentLength(m_ObjId,length);
    		}
    	}
    }
    
    
    /**
     * Sets the http response content to the http message for a specified length of bytes.
     * @return void
     */
    @Override 
    public void setPartialContent (byte[] contentBuffer, long length){
    	  // Same order as the String form: content first, then the unchecked length.
    	  if (null != contentBuffer) {
    			JNIHttpResponse.SetContent(m_ObjId,contentBuffer);
    			JNIHttpResponse.SetContentLength(m_ObjId, length);
    	  }
    }
    
    /**
     * Sets the content type of http message
     * @return void
     */
    @Override 
    public void setContentType (String contentType){
    	// A null type is ignored, so an existing content type cannot be cleared this way.
    	if (null != contentType) {
    			JNIHttpResponse.SetContentType(m_ObjId,contentType);
    	}
    }
    
    /**
     * Sets the response code
     * @return void
     */
    @Override 
    public void setResponseCode (HTTP_RESPONSES response){
    	// Sends the enum's ordinal-style code, not the HTTP status number.
    	JNIHttpResponse.SetResponseCode(m_ObjId,response.GetVal());
    }    
 
    /**
     * Sets Quality of Service of the response
     * @return void
     */
    @Override 
    public void setQos (int qos){    	
    	JNIHttpResponse.SetQos(m_ObjId,qos);    	
    }
    
    /**
     * Get Quality of Service of the response
     * @return int qos value
     */
    @Override 
    public int getQos(){
    	return JNIHttpResponse.GetQos(m_ObjId);
    }
    
    /**
     * Sets the file path in case content needs to be updated via file
     * @return void
     */
    @Override 
    public void setContentFilePath (String filePath){
    	JNIHttpResponse.SetContentFilePath(m_ObjId,filePath);
    }
    
    /**
     * Gets the file path in case content needs to be updated via file
     * @return String containing file path
     */
    @Override 
    public String getContentFilePath (){
   	    return JNIHttpResponse.GetContentFilePath(m_ObjId);    
    }

    /**
     * Set the http payload listener object.  
     * @param The payload listener object
     * @return void
     */
    @Override 
    public
    void setHttpPayloadListner(IHttpPayloadListener payloadlistner){ 
    	if(null != payloadlistner)
    	{
    		JNIHttpResponse.setHttpPayloadListner(m_ObjId,payloadlistner);
    	}
 	}
    
    /**
     * Gets the content length  
     * @return long object
     */  
    @Override
    public long getContentLength()
    {
    	return JNIHttpResponse.GetContentLength(m_ObjId);
    }
    
    /**
     * Gets the content  
     * @return byte array
     */  
    @Override
    public byte[] getContent(){
    	return JNIHttpResponse.GetContent(m_ObjId);
    }
    /**
     * Gets the response status  
     * @return String
     */  
    @Override
    public String getResponseStatus(){
    	return JNIHttpResponse.GetResponseStatus(m_ObjId);
    }
    /**
     * Gets the reason phrase  
     * @return String object
     */  
    @Override
    public String getReasonPhrase()
    {
    	return JNIHttpResponse.GetReasonPhrase(m_ObjId);
    }
    
    /**
     * Gets the http header value  
     * @param The HTTP header
     * @return String
     */  
    @Override
    public String getHeaderValue(String httpHeader){
    	return JNIHttpResponse.GetHeaderValue(m_ObjId,httpHeader);
    }
    
    /**
     * Gets the all http headers  
     * @return Array
     */   
    @Override
    public IHttpHeader[] getAllHeaders(){
    	return JNIHttpResponse.GetAllHeaders(m_ObjId);
    }
    
	/**
	 * Set the content length for HTTPResponse
	 * @param The HTTP content length
	 * @result bool
	 */	
	@Override
	public boolean setContentLength(long length){
		boolean isSuccess = false;
		// Like HttpRequest, negative lengths are refused and false is returned.
		if(length >= 0)
		{
			JNIHttpResponse.SetContentLength(m_ObjId,length);
			isSuccess = true;
		}
		return isSuccess;
	}
}
