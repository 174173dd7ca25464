/*
 * Turns the mobile hotspot off after a user-chosen number of minutes. setUsageTime turns the
 * minutes into a wall-clock deadline and runs a check at once; each check that finds time left
 * re-posts itself on mHandler one second later. When a check finds the current time past the
 * deadline, it stops re-posting and asks mProxy to disable the hotspot. A duration of zero cancels
 * any pending check.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.Handler;

public class MHPBatteryUsageEnabler {
	
	private final String TAG = MHPBatteryUsageEnabler.class.getSimpleName();
	
	static final String SHARED_PREFERENCES_KEY_BATTERY_USE_TIME = "battery_use_time_stamp";
	
    private final Handler mHandler;
    private MHPProxy mProxy;
    private long mUsageTime;  // minutes
    /**
     * Deadline in epoch milliseconds, compared with System.currentTimeMillis() on every check.
     */
    private long mEndTimestamp;
    
    private final Runnable mUpdateBatteryUsageTimeRunnable = new Runnable() {
    	
    	@Override
    	public void run() {
    		MHPLog.w(TAG, "[MHP_GOOKY] updateTimerCountdownSummary");
    		updateTimerCountdownSummary();   
    	}
    };
    
    public MHPBatteryUsageEnabler(Context context, MHPProxy proxy) {
    	// The no-argument Handler binds to the Looper of the constructing thread, so the posted
    	// checks run on that thread, which must have a Looper.
    	mHandler = new Handler();
    	mProxy = proxy;
    }
    
    /**
     * @param time minutes
     */
    public void setUsageTime(int time) {
    	mUsageTime = time;
    	
    	// Zero only cancels the pending check and leaves mEndTimestamp as it was.
    	if (mUsageTime == 0) {
    		mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable); 		
    	} else {
    		 // msec
        	long endTime = System.currentTimeMillis() + (mUsageTime * 1000 * 60);
        	
        	MHPLog.w(TAG, "[MHP_GOOKY] Next Turn off time >> " + endTime);
        	
        	// endTime is now plus mUsageTime * 60,000 ms, computed in long because mUsageTime is a
        	// long; for example, 30 minutes adds 30 * 1000 * 60 = 1,800,000 ms.
        	registBatteryUseEndTimestamp(endTime);    	
        	// Calling the check directly starts the countdown at once instead of waiting for the
        	// first posted run.
        	updateTimerCountdownSummary();
    	}    	
    }
    
    private void registBatteryUseEndTimestamp(long time) {
    	mEndTimestamp = time;
    }
    
    private void updateTimerCountdownSummary() {
    	long currentTimestamp = System.currentTimeMillis();
    	
    	// The comparison is strict, so a check that lands exactly on the deadline schedules one
    	// more check.
    	if (currentTimestamp > mEndTimestamp) {
        	mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable);
        	
    		MHPLog.w(TAG, "[MHP_GOOKY] turning off mobilehotspot by power mode");
    		mProxy.disableMobileHotspot();            		
    	} else {
        	MHPLog.w(TAG, "[MHP_GOOKY] Current Time >> " + currentTimestamp  + ", Turn Off time >> " + mEndTimestamp);

        	synchronized(this) {
        		// Removing before posting means repeated setUsageTime calls during a countdown
        		// leave one pending check rather than several.
        		mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable);
        		mHandler.postDelayed(mUpdateBatteryUsageTimeRunnable, 1000);
        	}
    	}
    }
}
