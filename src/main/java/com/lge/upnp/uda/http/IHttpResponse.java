package com.lge.upnp.uda.http;

/**
 * The HTTP Response object to be sent to the device.
 *
 */

public abstract class IHttpResponse {

	/**
	 * Enum defining different Http responses
	 */
	public enum HTTP_RESPONSES {
		/**
		 * The value in parentheses is the code sent to native code, not the HTTP status; it must
		 * stay in step with the native table, so new entries need new codes rather than
		 * reordering.
		 */
		HTTP_100_Continue(0),
		HTTP_200_OK(1),
		HTTP_206_Partial_Content(2),
		HTTP_400_Bad_Request(3),
		HTTP_401_Invalid_Action(4),
		HTTP_402_Invalid_Args(5),
		HTTP_405_Method_Not_Allowed(6),
		HTTP_406_Not_Acceptable(7),
		HTTP_408_Request_Timeout(8),
		HTTP_411_Length_Required(9),
		HTTP_412_Precondition_Failed(10),
		HTTP_415_Unsupported_Media_Type(11),
		HTTP_416_Req_Range_Not_Satisfiable(12),
		/**
		 * 404 Invalid_Var comes after the 416 entry and Page_Not_Found comes last, so the codes do
		 * not rise with the status number.
		 */
		HTTP_404_Invalid_Var(13),
		HTTP_500_Internal_Server_Error(14), 
		HTTP_501_Action_Failed(15),
		/**
		 * The 6xx entries are UPnP control error codes, not standard HTTP statuses.
		 */
		HTTP_600_Argument_Value_Invalid(16),
		HTTP_601_Argument_Value_Out_of_Range(17),
		HTTP_602_Optional_Action_Not_Implemented(18),
		HTTP_603_Out_of_Memory(19),
		HTTP_604_Human_Intervention_Required(20),
		HTTP_605_String_Argument_Too_Long(21),
		HTTP_606_Action_not_authorized(22),
		HTTP_607_Signature_failure(23),
		HTTP_608_Signature_missing(24),
		HTTP_609_Not_encrypted(25),
		HTTP_610_Invalid_sequence(26),
		HTTP_611_Invalid_control_URL(27),
		HTTP_612_No_such_session(28),
		/**
		 * Takes code 29 even though it is also a 404; callers choose it over HTTP_404_Invalid_Var
		 * to get a different native meaning.
		 */
		HTTP_404_Page_Not_Found(29);

		private int m_val;
		
		HTTP_RESPONSES(int val) { 
			m_val= val;
		}
		
		/**
		 * Protected, so only code in this package or subclasses can read the native code.
		 */
		protected int GetVal() {
			return m_val;
		}
	};
	
	/**
	 * Enum defining Http header fields
	 */
	public enum HTTP_CONTENT_HEADERS{ 
		/**
		 * These constants carry no explicit value; if they go to native code, their ordinal
		 * position is what counts, so the order must not change.
		 */
		E_HTTP_CONTENT_ENCODING,
		E_HTTP_CONTENT_LANGUAGE,
		E_HTTP_CONTENT_LENGTH,
		E_HTTP_CONTENT_LOCATION,
		E_HTTP_CONTENT_TYPE,
		E_HTTP_LAST_MODIFIED,
		E_HTTP_CONTENT_TRANSFER_ENCODING
	};
	
	/**
	 * Enum defining Http versions
	 */
	public enum HTTP_VERSION{
		HTTP_VERSION_1_0,
		HTTP_VERSION_1_1
	};
	
	/**
	 * Enum defining Http response headers
	 */
	public enum HTTP_RESPONSE_HEADERS {
		/**
		 * Holds the literal header name text, as written on the wire.
		 */
		HTTP_RESPONSE_SERVER("Server"), 
		HTTP_RESPONSE_TRANSFER_ENCODING("Transfer-Encoding");

		String	m_val;

		HTTP_RESPONSE_HEADERS(String val) {
			m_val = val;
		}

		protected String GetValue() {
			return m_val;
		}
	};
	
	/** Constructor */
	public IHttpResponse() { 
	}
	
	/**
	 * Sets the content length of the http message
	 * 
	 * @param length The content length
	 * @return true if the length was accepted
	 */
    public abstract boolean setContentLength(long length);
	
	
	/**
     * Add the http header and its value to the HTTP message
     * 
     * @param The HTTP header
     * @param The value of specified http header field
     */    
	public abstract void addHeader(String httpHeader, String value);
	
	/**
     * Removes the Http header that is incompatible with the http response
     * 
     * @param The HTTP header
     */
    public abstract void removeHeader(String httpHeader);

    /**
     * Sets the http response content to the http message
     * 
     * @param The content
     */
    public abstract void setContent (byte[] content);
    
    /**
     * Sets the http response content to the http message
     * 
     * @param The content
     */
    public abstract void setContent (String content);
    
    /**
     * Sets the http response content to the http message for a specified length of bytes.
     *
     * @param The content
     * @param The length
     */
    public abstract void setPartialContent (String content, long length);
    
    /**
     * Sets the http response content to the http message for a specified length of bytes.
     *
     * @param The content
     * @param The length
     */
    public abstract void setPartialContent (byte[] content, long length);
    
    /**
     * Sets the content type of http message
     * 
     * @param The content type
     */
    public abstract void setContentType (String contentType);
    
    /**
     * Sets the response code
     * 
     * @param The response code
     */
    public abstract void setResponseCode (HTTP_RESPONSES responses);
    
    /**
     * Sets Quality of Service of the response
     * 
     * @param The qos value
     */
    public abstract void setQos (int qos);
    
    /**
     * Get Quality of Service of the response
     * 
     * @return The qos value
     */
    public abstract int getQos();
   
    /**
     * Sets the file path in case content needs to be updated via file
     * 
     * @param The file path 
     */
    public abstract void setContentFilePath (String filePath);
 
    /**
     * Gets the file path in case content needs to be updated via file
     * 
     * @return The file path
     */
    public abstract String getContentFilePath(); 
     
    /**
     * Set the http payload listener object.  
     * @param The payload listener
     */
    public abstract void setHttpPayloadListner(IHttpPayloadListener payloadListener);
    
    
    /**
     * Gets the content length  
     * @return The content length
     */  
   public abstract long getContentLength();
    
    /**
     * Gets the content  
     * @return byte array
     */  
    public abstract byte[] getContent();
    
    /**
     * Gets the response status  
     * @return The response status
     */  
    public abstract String getResponseStatus();
    
    /**
     * Gets the reason phrase  
     * @return The reason phrase
     */  
    public abstract String getReasonPhrase();    
   
    /**
     * Gets the http header value  
     * @param The HTTP header
     * @return The header value
     */  
    public abstract String getHeaderValue(String httpHeader);
  
    /**
     * Gets the all http headers  
     * @return Array
     */   
   public abstract IHttpHeader[] getAllHeaders();

   

}
