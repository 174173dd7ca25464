/*
 * Simulates an FM radio in memory: power, tune, seek and auto-scan calls change local state and
 * report each result to the Messenger given to setMessenger. Each report is a Message whose what
 * is the FMRadioCommand ordinal and whose arg1 may carry a frequency. Seeking moves currentFreq
 * through the fixed virtualRadioChannel table, using searchIndex to find where the current
 * frequency falls. Auto-scan runs on a background thread that posts one channel per second and
 * shares the volatile interrupt flag and isOnAutoScan with the calling thread. setMessenger has to
 * come first, since every report is sent through toActivity.
 */
package com.lge.internal.hardware.fmradio.mock;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.lge.internal.hardware.fmradio.FMRadioCommand;

public class MockRadioCommander 
{
    private static final String T = "FMFRW_MockRadioCommander";
    
    /**
     * Inclusive bounds checked by tuneFrequency; they are public and not final, so changing them
     * changes which tunes fail.
     */
    public static int FREQ_MAX =  10700;
    public static int FREQ_MIN =  8750;
    public static int DEFAULT_FREQUENCY =  8750;
    
    Messenger toActivity;
    boolean radioPowerState = false;  // Default: OFF. OFF / ON : Boolean
    boolean isOnAutoScan = false;
    private Context mContext = null;
    
    /**
     * The auto-scan thread reads this on every loop pass while other threads write it, so volatile
     * makes a stop request visible to that thread.
     */
    private volatile boolean interrupt = false;
    private Thread autoScanThread = null;
    
    /**
     * Ascending seek table; searchIndex depends on this order to place currentFreq between two
     * neighbouring entries.
     */
    private int[] virtualRadioChannel = { 8750, 8800, 8850, 8900, 8950, 9000, 9050, 9100, 9150, 9200,
                                          9250, 9300, 9350, 9400, 9450, 9500, 9550, 9600, 9650, 9700,
                                          9750, 9800, 9900, 10000, 10100, 10200, 10300, 10400, 10500, 10600,
                                          10700, 10800 };
    private int currentFreq = DEFAULT_FREQUENCY;
    
    public MockRadioCommander(Context aContext)
    {
        mContext = aContext;
    }
    
	public void setMessenger(Messenger aClient) 
	{
        toActivity = aClient;
	}
    
    /**
     * Reports RADIO_ON_FINISHED only on an off-to-on change; a second call returns false and sends
     * nothing.
     */
    boolean turnOn()
    {
        if (radioPowerState == false)
        {
        	radioPowerState = true;
        	sendMessageToActivity(FMRadioCommand.RADIO_ON_FINISHED);
            return true;
        }
        else 
        {
           	// already turn on
        	return false;
        }
    }  
    
    /**
     * Mirror of turnOn: RADIO_OFF_FINISHED is sent only when the state actually changes to off.
     */
    public boolean turnOff()
    {    
        if (radioPowerState == true)
        { 
        	radioPowerState = false;
    		sendMessageToActivity(FMRadioCommand.RADIO_OFF_FINISHED);
            return true;
        }
        else
        {
           return false;
        }
    }
    
    public boolean tuneFrequency(int nFreq)
    {
    	Log.d(T, "tuneFrequency(" + nFreq + ")");
    	// Both bounds are inclusive: 8750 and 10700 are accepted, while 10701 sends TUNE_FAIL and
    	// leaves currentFreq unchanged.
    	if (nFreq > FREQ_MAX || nFreq < FREQ_MIN)
        {
    		sendMessageToActivity(FMRadioCommand.TUNE_FAIL);
        	return false;
        }
    	
    	currentFreq = nFreq;
    	sendMessageToActivity(FMRadioCommand.TUNE_FINISHED, nFreq);
	    return true;

    }
    
    public boolean setband()
    {
	    return true;
    }
    
    /**
     * Returns 1 for on and 0 for off; with no Context the state is forced off first, so later
     * calls also report off.
     */
    public int getRadioPowerState()
    {
        if (mContext == null) 
        {
            radioPowerState = false;
        }
        	
        return (radioPowerState ? 1 : 0);
    }
    
    /**
     * Only sets the flag, so the scan thread stops at its next loop check, which can be up to one
     * second later while it sleeps.
     */
    public void interuptAutoScanThread()
    {
        interrupt = true;
    }
    
    
    
    public boolean startForwardScan()
    {
    	Log.d(T, "startForwardScan()");
    	int tempFreq;
    	// Example: at 9850 searchIndex gives 21.5 and the cast picks index 22, which is 9900; at
    	// the exact channel 9800 (index 21) it also picks 22.
    	float position = searchIndex();
    	Log.d(T, "searchIndex()=" + position);
    	
    	
    	// search next Juke Channel to tune. If tuned to the
    	// last Juke Channel, return the first Jukechannel
        if (position < virtualRadioChannel.length -1 )
        {
        	tempFreq = virtualRadioChannel[(int)(position + 1 )];
        	sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, tempFreq);
        	
        }
        else
        {
        	// Reached when currentFreq is the last table entry (position 31), so the seek wraps
        	// around to the first channel.
        	tempFreq = virtualRadioChannel[0];
        	sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, tempFreq);

        }
        currentFreq = tempFreq;
        return true;

    }
    
    
    public boolean startBackwardScan()
    {        
        
        // search previous Juke Channel to tune. If tuned to the
    	// first Juke Channel, return the last Jukechannel
    	int tempFreq;
    	float position = searchIndex();
    	
        
    	// For 2.5 the ceiling less one gives 2, the channel just below currentFreq.
    	if (position > 0 )
        {
    		tempFreq = virtualRadioChannel[(int)Math.ceil(position) - 1];
            sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, tempFreq);
        }
        else
        {
        	// Position 0 means currentFreq is the first channel, so the backward seek wraps around
        	// to the last table entry.
        	tempFreq = virtualRadioChannel[virtualRadioChannel.length -1];
        	sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, tempFreq);

        }
        currentFreq = tempFreq;
        return true;

    } 
    
    
    /*
     * - Returns the index of the current frequency in virtualRadioChannel,
     *   or i + 0.5 when it lies between channel i and channel i + 1.
     */
    public float searchIndex() 
    { 
    	
    	// i is declared outside the loop so that its final value, the last index, can be returned
    	// when currentFreq is at or past the last entry.
    	int i = 0;
    	
		for (i= 0; i < virtualRadioChannel.length -1; i++)
		{
			if (currentFreq == virtualRadioChannel[i])
			{
				return i;
			}
			else if (currentFreq < virtualRadioChannel[i+1])
			{
				return i + 0.5f;
			}
			
		}
    	
		return i;
    	
    }
        
    public boolean startAutoScan()
    {
    	// Stopping and joining any running scan first keeps its final resets of interrupt and
    	// isOnAutoScan from overwriting the flags set below for the new scan.
    	if (autoScanThread != null && autoScanThread.isAlive())
    	{
    		interrupt = true;
    		autoScanThread.interrupt();
    		try {
    			autoScanThread.join();
    		} catch (InterruptedException e) {
    			// Restores the caller's interrupt status, which is cleared when the exception is
    			// caught.
    			Thread.currentThread().interrupt();
    		}
    	}
    	isOnAutoScan = true;
    	interrupt = false;
    	
    	// Every scan starts by retuning to DEFAULT_FREQUENCY, so TUNE_FINISHED is reported before
    	// any SCAN_ONGOING; with the shown constants this tune succeeds.
    	if(tuneFrequency(DEFAULT_FREQUENCY) == true)
		{
			autoScanThread = new Thread(new Runnable() {
			    public void run() {
			        int index = 0;
			        try {
			        	while(interrupt == false ) {
			        		int channel = virtualRadioChannel[index++];
			        		sendMessageToActivity(FMRadioCommand.SCAN_ONGOING, channel);
			        		// After the thirtieth channel the flag ends the loop, so the last two
			        		// table entries are never reported; that channel is sent as
			        		// SCAN_ONGOING and then as SCAN_FINISHED.
			        		if (index == 30) {
			        			interrupt = true;
			        			sendMessageToActivity(FMRadioCommand.SCAN_FINISHED, channel);
			        		}
			            
			        		Thread.sleep(1000);	
			        	}
			        }
			        catch (InterruptedException e) {
			        	
			        	// A stop caused by startAutoScan interrupting the thread ends the scan
			        	// without sending SCAN_FINISHED.
			        	interrupt = true;
			
			        }

			        // These are reset on every exit path, so readers of isOnAutoScan and the next
			        // scan see an idle state.
			        interrupt = false;
			        isOnAutoScan = false;
			    }
			});
			autoScanThread.start();
			return true;
		}
		else 
		{
			return false;
		}
    }
	   
	public void sendMessageToActivity(FMRadioCommand response)
	{
	   	// The receiver must decode what using the same FMRadioCommand order; a RemoteException is
	   	// dropped, so the caller is not told when a send fails.
	   	Message msg = Message.obtain(null, response.ordinal(), 0, 0);   
	   	try {
	   		toActivity.send(msg);
	   	} catch (RemoteException e) {}
	}
	
	public void sendMessageToActivity(FMRadioCommand response, int arg1)
	{
	   	// Same as the one-argument form, but arg1 carries the tuned or scanned frequency.
	   	Message msg = Message.obtain(null, response.ordinal(), arg1, 0);   
	   	try {
	   		toActivity.send(msg);
	   	} catch (RemoteException e) {}
	}
}
