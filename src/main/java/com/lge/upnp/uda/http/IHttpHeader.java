package com.lge.upnp.uda.http;

/**
 * The information about the HTTP header field name and it's value.
 *
 */
public abstract class IHttpHeader {
	
	/** Constructor	*/
	public IHttpHeader() { 
	}

	/**
	 * Get the HTTP request header fields from the request
	 * @return HTTP protocol header name
	 */
	public abstract String getHeader(); 

	/**
	 * Get the value of the HTTP request header fields from the request
	 * @return Value of the HTTP request header fields
	 */
	public abstract String getValue(); 

	/**
	 * Sets the HTTP header field name - UPnP HTTP's
	 * 
	 * @param header
	 */
	public abstract void setHeader(String header); 

	/**
	 * Sets the HTTP header field value
	 * @param value
	 */
	public abstract void setValue(String value);

}
