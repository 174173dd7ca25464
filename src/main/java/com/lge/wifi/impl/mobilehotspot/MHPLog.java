/*
 * Static logging helpers: d, e and w each pass the tag and message to android.util.Log.d whenever
 * isLogging returns true, and setLogging stores its argument in mIsLoging.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.util.Log;

public class MHPLog {
	public static boolean mIsLoging; 
		
	static public void d(String TAG, String msg) {
		if(isLogging()) {
			Log.d(TAG, msg);
		}
	}
	
	static public void e(String TAG, String msg) {
		if(isLogging()) {
			Log.d(TAG, msg);
		}
	}
	
	static public void w(String TAG, String msg) {
		if(isLogging()) {
			Log.d(TAG, msg);
		}
	}
	
	static private boolean isLogging() {
		return true;
	}
	
	static public void setLogging(boolean logging) {
		mIsLoging = logging;
	}
}
