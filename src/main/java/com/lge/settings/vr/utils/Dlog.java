/*
 * Static logger that forwards each message to the Android log and also keeps the latest lines in
 * memory for display. init must run first: it sets the level, the line limit and the time base,
 * and creates the buffer. Each level method filters the message, prefixes the milliseconds since
 * init, buffers it and logs it. get joins the buffer and clears the flag that isUpdated reports.
 */
package com.lge.settings.vr.utils;

import java.util.LinkedList;

public class Dlog {
	
	private static long logBeginTime = 0;
	private static int logLevel = android.util.Log.DEBUG;	// 2:VERBOSE 3:DEBUG 4:INFO 5:WARNING 6:ERROR
	private static int logLines = 20;						// latest(max) log lines
	private static boolean logEnable = true;
	private static boolean updatedLog = false;
	private static LinkedList<String> logbuffer = null;
	
	public static void init() {
		init( android.util.Log.DEBUG, 20);
	}
	
	public static void init( int psa_logLevel, int psa_logLines) {
		logBeginTime = System.currentTimeMillis();
		logLevel = psa_logLevel;
		logLines = psa_logLines;
		
		logbuffer = new LinkedList<String>();
	}
	
	private static String msgDeco( String msg) {
		return (System.currentTimeMillis() - logBeginTime) + " " +  msg;
	}
	
	// interface ////////////////////////////////////////////////////////////////////////////////////////////////
	public static void v(String tag, String msg) {
		// A message passes when the configured level is at or below its own. With DEBUG, v calls
		// are dropped and d through e are kept.
		if( logEnable && logLevel <= android.util.Log.VERBOSE ) {
			msg = msgDeco(msg);
			append( tag + "/V:" + msg);
			android.util.Log.v(tag, msg);
		}
	}
	public static void d(String tag, String msg) {
		if( logEnable && logLevel <= android.util.Log.DEBUG ) {
			msg = msgDeco(msg);
			append( tag + "/D:" + msg);
			android.util.Log.d(tag, msg);
		}
	}
	public static void i(String tag, String msg) {
		if( logEnable && logLevel <= android.util.Log.INFO ) {
			msg = msgDeco(msg);
			append( tag + "/I:" + msg);
			android.util.Log.i(tag, msg);
		}
	}
	public static void w(String tag, String msg) {
		if( logEnable && logLevel <= android.util.Log.WARN ) {
			msg = msgDeco(msg);
			append( tag + "/W:" + msg);
			android.util.Log.w(tag, msg);
		}
	}
	public static void e(String tag, String msg) {
		if( logEnable && logLevel <= android.util.Log.ERROR ) {
			msg = msgDeco(msg);
			append( tag + "/E:" + msg);
			android.util.Log.e(tag, msg);
		}
	}
	
	/// str buffer /////////////////////////////////////////////////////////////////////////////////////////////
	private static void append(String msg) {
		// The buffer exists only after init, so appending before init fails. Each append trims to
		// logLines by dropping the oldest lines.
		logbuffer.add(msg);
		resize( logLines);
		updatedLog = true;
	}
	
	public static int size() {
		return logbuffer.size();
	}
	
	public static void resize(int size) {
		// r is how many lines exceed the limit. When the buffer is already at or under size, r is
		// zero or negative and nothing is removed.
		int r = logbuffer.size() - size;
		for(int i=0; i < r; i++) {
			logbuffer.removeFirst();
		}
	}
	
	/**
	 * Lines come out oldest first, each followed by a newline; an empty buffer gives an empty
	 * string.
	 */
	public static String get() {
		updatedLog = false;
		StringBuilder sb =  new StringBuilder();
		for(int i=0; i < logbuffer.size(); i++) {
			sb.append(logbuffer.get(i));
			sb.append("\n");
		}
		return sb.toString();
	}
	
	public static boolean isUpdated() {
		return updatedLog;
	}
}
