/*
 * Turns hotspot events into broadcasts. Each non-empty callback builds an Intent with an action
 * from MHPIntent, adds the state as an int extra where there is one, and sends it to every user
 * through sendBroadcastAsUser with UserHandle.ALL. Broadcasting to all users needs the platform's
 * cross-user permission. onConnectedRequest first records the device in mProxy and then announces
 * it. onDisabled, onDhcpEnabled and onDhcpDisabled do nothing.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

public class MHPEventLoop {
	
	private final String TAG = MHPEventLoop.class.getSimpleName();
	private MHPProxy mProxy = null;
	private Context mContext = null;
	
	public MHPEventLoop(Context context, MHPProxy proxy) {
		mProxy = proxy;
		mContext = context;
	}
	
	public void onAddAllowedDevice() {
		// Uses the action ending in DONE_ADD_ALLOWED_DEVCIE, whose string differs from
		// ADD_ALLOWED_DEVICE_DONE, so receivers must register for this one.
		Intent intentAddAllowedDevice = new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_DONE_ADD_ALLOWED_DEVCIE);
		mContext.sendBroadcastAsUser(intentAddAllowedDevice, UserHandle.ALL);
	}
	
	public void onConnectedRequest(String mac, String ipaddr) {
		//insert connected device list
		mProxy.addConnectedDevice(mac, ipaddr);
		// The device is recorded before the broadcast goes out, so a receiver that asks the proxy
		// can already find it.
		Intent intent = new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_CONNECTION_REQUEST);
		mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}
	
	public void onDisabled() {
	}
	
	public void onMobileHotspotStateChanged(int state) {
		MHPLog.w(TAG,"[MHP_GOOKY] onMobileHotspotStateChanged >> (state : " + state + ")");
		
		Intent mobilehotspotEvent = new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_STATE_CHANGED);
		// Receivers read the state with getIntExtra under EXTRA_MOBILEHOTSPOT_STATE.
		mobilehotspotEvent.putExtra(MHPIntent.EXTRA_MOBILEHOTSPOT_STATE, state);
		mContext.sendBroadcastAsUser(mobilehotspotEvent, UserHandle.ALL);
	}
	
	public void onDHCPStateChanged(int state) {
		MHPLog.w(TAG, "[MHP_GOOKY] onDHCPStateChanged >> (state : " + state + ")");
		
		Intent dhcpEvent = new Intent(MHPIntent.ACTION_DHCP_STATE_CHANGED);
		dhcpEvent.putExtra(MHPIntent.EXTRA_DHCP_STATE, state);
		mContext.sendBroadcastAsUser(dhcpEvent, UserHandle.ALL);
	}

	public void onStationStatusChanged(int state) {
		MHPLog.w(TAG, "[MHP_GOOKY] onStationStatusChanged >> (state : " + state + ")");
		
		Intent dhcpEvent = new Intent(MHPIntent.ACTION_STATION_STATE_CHANGED);
		// The variable name dhcpEvent is reused here, but the action and extra are the station
		// ones.
		dhcpEvent.putExtra(MHPIntent.EXTRA_STATION_STATE, state);
		mContext.sendBroadcastAsUser(dhcpEvent, UserHandle.ALL);
	}
	
	public void onDhcpEnabled () {
	}
	
	public void onDhcpDisabled() {
	}
	
	public void onHostapdConnected() {
		MHPLog.d(TAG,"[MHP_GOOKY] onHostapdConnected");
		// Unlike the other callbacks, this one logs at d and sends no extra.
		Intent HostapdEvent = new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_HOSTAPD_CONNECTED_EVENT);
		mContext.sendBroadcastAsUser(HostapdEvent, UserHandle.ALL);
	}
}
