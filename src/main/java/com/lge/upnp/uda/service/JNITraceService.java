package com.lge.upnp.uda.service;

/**
 * Native trace switches. Each takes a log level.
 */
public class JNITraceService {
	public native static void EnableTrace(int logLevel);

	public native static void DisableTrace(int logLevel);

	public native static String GetCompileDateTime();
}
