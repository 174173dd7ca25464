/*
 * Temporarily blocks a hotspot client by MAC address. Each insertBlockDevice call starts its own
 * JobThread. In allow mode the thread removes the address from the allowed list; in deny mode it
 * adds the address to the denied list. It then pushes the filter through mProxy and
 * deauthenticates the device. It polls once a second until five minutes pass or the hotspot stops
 * being enabled, then undoes the change for whichever filter mode is current. With the filter off,
 * only the deauthentication happens.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;

public class MHPBlockDeviceManager {

	private final String TAG = MHPBlockDeviceManager.class.getSimpleName();
	private final MHPProxy mProxy;
	
	public MHPBlockDeviceManager(Context context, MHPProxy proxy){
		mProxy = proxy;
	}
	
	public void insertBlockDevice(String macAddr){
		startJobThread(macAddr);		
	}
	
	private void startJobThread(String mac){

		JobThread newJobThread = new JobThread(mac);
		newJobThread.start();
	}
	
	/*
	 * Blocks the given device for five minutes, then restores the MAC filter.
	 */
	class JobThread extends Thread{
		
		/**
		 * 1000 * 60 * 5 = 300,000 ms.
		 */
		static final long TIMETOKILL = 1000 * 60 * 5;
		long dueDayToKill;
		long currentTime;
		String assignedMAC;
		
		JobThread(String mac){
			assignedMAC = mac;
		}
		
		String getMacAddr(){
			return assignedMAC;
		}
		
		public void run(){
			// The deadline is fixed when the thread begins running, not when insertBlockDevice was
			// called.
			dueDayToKill = System.currentTimeMillis() + TIMETOKILL;
			
			MHPLog.w(TAG, "[MHP_GOOKY] Current filter mode (0:OFF, 1: DENY, 2:ALLOW)," + mProxy.getMacFilterMode());
			
			if(mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_ALLOW){
				MHPLog.w(TAG, "[MHP_GOOKY] Get out allowed list during 5 minutes " + assignedMAC);
				
				mProxy.removeAllowedDevice(assignedMAC);
				// In allow mode the filter is pushed with a null address after the removal,
				// whereas deny mode passes the blocked address.
				mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
			} else if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_DENY){
				MHPLog.w(TAG, "[MHP_GOOKY] Get in denied list during 5 minutes " + assignedMAC);
				
				mProxy.insertDeniedList(assignedMAC);
				mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
			}
			
			mProxy.deAuthMac(assignedMAC);
			
			// The do-while sleeps at least one second before its first exit test. An interrupt
			// only cuts that sleep short, and the loop goes on until the deadline passes or
			// isMHPEnabled returns false.
			do{
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					MHPLog.w(TAG, "[MHP_GOOKY] Wake up!! so tired!!");
					ie.printStackTrace();
				}
				currentTime = System.currentTimeMillis();
				
				MHPLog.w(TAG, "[MHP_GOOKY] Block countdown " + (dueDayToKill - currentTime));
				
			} while((currentTime < dueDayToKill) && (mProxy.isMHPEnabled() == true));
			
			// The mode is read again here, so if it changed during the wait, the restore follows
			// the new mode rather than the one used to block.
			if(mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_ALLOW){
				MHPLog.w(TAG, "[MHP_GOOKY] Wellcom to comeback allowed list " + assignedMAC);
				
				mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
			} else if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_DENY){
				MHPLog.w(TAG, "[MHP_GOOKY] Wellcom to escape denied list " + assignedMAC);
				
				mProxy.removeDeniedList(assignedMAC);
				mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
			}
			
			MHPLog.w(TAG, "[MHP_GOOKY] Thread die(" + this.getId() +"), " + assignedMAC);
		}
	}
}
