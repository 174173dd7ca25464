/*
 * Bridges a subscription callback: the listener gets an empty list to fill with state variables,
 * and the result is copied into the public array stVarArr.
 */
package com.lge.upnp.uda.device;

import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;

import java.util.ArrayList;

class JNIHostDeviceListener {
	
	public IStateVarInfo[] stVarArr = null ;
	
	public void onSubscriptionRequested( IHostDeviceListener listner,EError eError,  ISubscriberInfo subInfo,   INetworkInfo networkInfo)
	{
		ArrayList<IStateVarInfo> stVarList = new ArrayList<IStateVarInfo>();
		listner.onSubscriptionRequested(eError, subInfo, networkInfo, stVarList);
		 // This array is replaced on each call, so it holds only the latest list.
		 stVarArr = new IStateVarInfo[stVarList.size()];
		stVarList.toArray(stVarArr);
		
	}
}
