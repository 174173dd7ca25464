/*
 * Holds the fixed coordination protocol port number as a shared constant.
 */
package com.lge.wfds.session;

public class AspSessionProtoPort {

	// Coordination Port
	public static final int COORDINATION_PROTOCOL_PORT = 7235;
}
