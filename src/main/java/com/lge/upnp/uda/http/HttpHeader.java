package com.lge.upnp.uda.http;

/**
 * The HTTP header field name and value pair.
 *
 */
public class HttpHeader extends IHttpHeader {
	/**
	 * Public fields as well as accessors, so the getters and setters are not the only way to read
	 * or change them.
	 */
	public String 	m_header;
	public String 	m_value;
	
	/**
	 * Constructor
	 * @param n HTTP protocol header name
	 * @param v Header value
	 */
	public HttpHeader(String n, String v) { 
		m_header 	= n;
		m_value 	= v;
	}

	/**
	 * Get the HTTP request header fields from the request
	 * @return HTTP protocol header name
	 */
	public String getHeader() {
		return m_header;
	}

	/**
	 * Get the value of the HTTP request header fields from the request
	 * @return Value of the HTTP request header fields
	 */
	public String getValue() {
		return m_value;
	}

	/**
	 * Sets the HTTP header field name - UPnP HTTP's
	 * 
	 * @param header
	 */
	public void setHeader(String header) {
		m_header = header;
	}

	/**
	 * Sets the HTTP header field value
	 * @param value
	 */
	public void setValue(String value) {
		m_value = value;
	}

}
