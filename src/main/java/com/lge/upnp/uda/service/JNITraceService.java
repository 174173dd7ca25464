package com.lge.upnp.uda.service;

/**
 * Native trace switches. Each takes a log level.
 */
public class JNITraceService {

	/**
	 * Loads the native library as ControlPoint and HostDevice do, since this class may be used
	 * before either of them.
	 */
	static {
		System.loadLibrary("lgupnp");
	}
	public native static void EnableTrace(int logLevel);

	public native static void DisableTrace(int logLevel);

	public native static String GetCompileDateTime();
}
