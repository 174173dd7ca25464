package com.lge.upnp.uda.http;

/**
 * The HTTP Request object sent to or received from a device.
 *
 */

public abstract class IHttpRequest {

	/**
	 * Enum defining the HTTP request methods; the value in parentheses is the code sent to native
	 * code.
	 */
	public enum HTTP_REQUEST_METHODS {
		GET(0),
		HEAD(1),
		POST(2),
		M_POST(3),
		SUBSCRIBE(4),
		UNSUBSCRIBE(5),
		NOTIFY(6),
		M_SEARCH(7);

		private int m_val;

		HTTP_REQUEST_METHODS(int val) {
			m_val = val;
		}

		protected int getVal() {
			return m_val;
		}
	};

	public IHttpRequest() {
	}

	public abstract String getHttpVersion();

	public abstract String getRequestURI();

	public abstract IHttpHeader[] getAllHeaders();

	public abstract byte[] getContent();

	public abstract long getContentLength();

	public abstract String getHeaderValue(String httpHeader);

	public abstract void addHeader(String header, String value);

	public abstract void setContent(byte[] content);

	public abstract void setContent(String content);

	public abstract boolean setContentLength(long length);

	public abstract String getRequestMethod();

	public abstract void setHttpPayloadListner(IHttpPayloadListener payloadListener);

	public abstract void setRequestMethod(HTTP_REQUEST_METHODS method);

	public abstract void setRequestURI(String requestUri);
}
