package com.lge.upnp.uda.http;

/**
 * This class notifies the application when HTTP body is received.
 *
 */
public interface IHttpPayloadListener {
	
	/**
	 * This method trigger the callback when HTTP body is received
	 * @param payloadInfo Payload info.
	 */
   public abstract boolean nextPayloadBufferInfo(PayloadInfo payloadInfo);
}
