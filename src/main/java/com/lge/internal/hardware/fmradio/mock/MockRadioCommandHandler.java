/*
 * Runs FM radio commands against a simulated chipset. Each incoming Message's what is mapped to an
 * FMRadioCommand, a toast shows the command, and the work goes to a MockRadioCommander that
 * INITIALIZE creates. Commands that expect results first pass the sender's replyTo Messenger to
 * the commander so it can report back. Scan and seek failures, and scan stop, are answered here
 * with SCAN_FAIL, SEEK_FAIL or SCAN_FINISHED. INITIALIZE must come before the other radio
 * commands, because the commander field starts null.
 */
package com.lge.internal.hardware.fmradio.mock;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.lge.internal.hardware.fmradio.DefaultCommandHandler;
import com.lge.internal.hardware.fmradio.FMRadioCommand;

public class MockRadioCommandHandler extends DefaultCommandHandler {
	private static final String T = "FMFRW_MockRadioCommandHandler";
	private Context mContext = null;
	private MockRadioCommander radioCommander = null;
	
	/**
	 * Each call builds a new handler, not a shared one, and stores the context used for toasts and
	 * for creating the commander.
	 */
	public static DefaultCommandHandler getInstance(Context ctx) {
		MockRadioCommandHandler handler = new MockRadioCommandHandler();
		handler.mContext = ctx;
		return handler;
	}
	
	public MockRadioCommandHandler(){
	}
	
	public void setMessenger(Messenger messenger) {
		// Does nothing until INITIALIZE has created the commander.
		if(radioCommander != null)
			radioCommander.setMessenger(messenger);
	}
	
	@Override
	public void handleMessage(final Message msg) {
		// A RemoteException from any reply send is caught and ignored, which ends handling of that
		// message.
		try{
			Log.d(T, "MockRadioCommandHandler received: "+FMRadioCommand.toStringFromMessage(msg));
			// Commands arrive as FMRadioCommand values in what, and replies are built from
			// ordinal(), so both sides rely on the enum's order.
			FMRadioCommand fmRadioCommand = FMRadioCommand.getFMRadioCommand(msg.what);
			switch (fmRadioCommand) {
			case INITIALIZE:
				// A repeated INITIALIZE replaces the commander with a new one, so the messenger
				// set on the old one is dropped.
				this.radioCommander = new MockRadioCommander(mContext);
				break;
			case TERMINATE:
				Toast.makeText(mContext.getApplicationContext(), "Mock : chipset terminate OK!", Toast.LENGTH_SHORT).show();
				break;
			case RADIO_ON:
				Toast.makeText(mContext.getApplicationContext(), "Mock : RADIO_ON", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				// - create dedicated thread to perform radio on
				(new Thread(new Runnable() {
					public void run(){
						// turnOn runs on its own thread, so handleMessage returns without waiting
						// for it.
						radioCommander.turnOn();
					}
				})).start();
				break;
			case RADIO_OFF:
			{
				Toast.makeText(mContext.getApplicationContext(), "Mock : RADIO_OFF", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				radioCommander.turnOff();
				break;
			}
			case TUNE:
			{
				Toast.makeText(mContext.getApplicationContext(), "Mock : TUNE", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				radioCommander.tuneFrequency(msg.arg1);
				break;
			}
			case SCAN:
			{
				Toast.makeText(mContext.getApplicationContext(), "Mock : SCAN", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				if(!radioCommander.startAutoScan()){
					// - failed
					Message scanFailed = Message.obtain(null, FMRadioCommand.SCAN_FAIL.ordinal(), 0, 0);
					// When startAutoScan returns false, the failure goes straight to the sender
					// instead of through the commander.
					msg.replyTo.send(scanFailed);
				}
				break;
			}
			case SCAN_STOP:{
				Toast.makeText(mContext.getApplicationContext(), "Mock : SCAN_STOP", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				// - stop scan in progress
				this.radioCommander.interuptAutoScanThread();
	            // SCAN_FINISHED is sent right after the interrupt, without waiting for the scan
	            // thread to end.
	            Message scanFinished = Message.obtain(null, FMRadioCommand.SCAN_FINISHED.ordinal(), 0, 0);
	            msg.replyTo.send(scanFinished);
	            break;
			}
			case SEEK_BACKWARD:{
				Toast.makeText(mContext.getApplicationContext(), "Mock : SEEK_BACKWARD", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				if(!radioCommander.startBackwardScan()){
					//failed
					Message seekFailed = Message.obtain(null, FMRadioCommand.SEEK_FAIL.ordinal(), 0, 0);
					msg.replyTo.send(seekFailed);
				}
				break;
			}
			case SEEK_FORWARD:{
				Toast.makeText(mContext.getApplicationContext(), "Mock : SEEK_FORWARD", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				if(!radioCommander.startForwardScan()){
					// - failed
					Message seekFailed = Message.obtain(null, FMRadioCommand.SEEK_FAIL.ordinal(), 0, 0);
					msg.replyTo.send(seekFailed);
				}
				break;
			}
			default: super.handleMessage(msg); break;
			}// end switch
		}
		catch(RemoteException e){}
	}

	/**
	 * Always true, marking this handler as the simulated one.
	 */
	public boolean isMock() {
		return true;
	}
}
