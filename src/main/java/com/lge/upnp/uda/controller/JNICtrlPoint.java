/*
 * Declares the static native entry points through which ControlPoint reaches the library that its
 * static initializer loads as "lgupnp". Initialize returns a long object id, which ControlPoint
 * stores and passes as the first argument of every other call. ControlPoint skips these calls
 * while that id is 0. Devices, services, actions and HTTP requests cross the boundary as long ids
 * taken from their Java wrappers.
 */
package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ResultData;

/**
 * Package-private, so only code in this package, such as ControlPoint, can reach these methods.
 */
class JNICtrlPoint {
	 
	 /**
	  * ControlPoint calls this only with a non-null listener, and keeps the returned id for all
	  * later calls.
	  */
	 public static native long 	Initialize (IControlPointListener listener);
	 
	 public static native Result 	Start(long objId,int port, boolean isBindLocalAddress);
	 public static native Result 	Start(long objId,int evtPort, int httpPort, boolean isBindLocalAddress);
	 public static native Result 	Stop(long objId);
	 /**
	  * ControlPoint sets its stored id to 0 before calling this, so a later destroy() or
	  * finalize() sees 0 and does not pass the same id twice.
	  */
	 public static native void 	destroy(long objId);
	 public static native boolean 	IsRunning(long objId);
	
	
	 /**
	  * ControlPoint calls this only with a non-empty address list, a non-empty target and mx from
	  * 1 to 120. It returns null when this method returns null, and otherwise copies the array
	  * into an ArrayList.
	  */
	 public static native String[] Search(long objId, String[] ipAddressList, String searchTarget, int mx, boolean loadDescription, Object appData);
	 public static native String[] ForceSearch(long objId, String[] arrivedIpAddressList, String searchTarget, int mx, boolean loadDescription, Object appData);
	 public static native Result 	LoadServiceDescription(long objId, long partialDev, Object appData);
	 public static native ResultData 	CancelLoadServiceDescription(long objId, long partialDev);
	 public static native Result 	Subscribe(long objId, long service, int duration, Object appData);
	 public static native ResultData 	CancelSubscribe(long objId, long service); 
	 public static native Result 	UnSubscribe(long objId, long service, Object appData);
	 public static native ResultData 	CancelUnSubscribe(long objId, long service);
	 /**
	  * actInfo is the handle from ActionInfo.createNativeInstance(). The returned handle is what
	  * cancelSendAction takes, and ControlPoint returns 0 when it skips this call.
	  */
	 public static native long 	sendAction(long objId, long service, long actInfo, Object appData);  
	 public static native ResultData 	cancelSendAction(long objId, long pActionHandle);  
	 public static native boolean 	IsSubscribed(long objId, long service);
	 /**
	  * ControlPoint forwards only searchType values from 0 to 6, and returns null otherwise.
	  */
	 public static native IDeviceInfo[] 	getDevices(long objId, String searchStr, int searchType);
	 public static native void 	releaseDevices(long objId, long[] deviceInfoList);
	 public static native void 	ReleaseDevice(long objId, String uuid);
	 public static native void FilterUUID(long objId, String[] uudisFilter);
	 public static native void RemoveFilterUUID(long objId, String[] uudisFilter);
	 
	 public static native long 	SendHttpReq(long objId, long req_objId, NetworkInfo nwInfo, Object appData);
	 public static native ResultData 	CancelHttpReq(long objId, long httpReqHandle);
	 public static native long 	FindDevice(long objId, String devURL, NetworkInfo nwInfo, boolean loadServiceDescription);
	 public static native ResultData 	CancelFindDevice(long objId, long iHandle);
	 public static native boolean FindDeviceByUuid(long objId, String udn, IDeviceInfo target);
	 public static native boolean AddToSearchIPFilter(long objId, String strIPAddr);
	 public static native boolean RemoveFromSearchIPFilter(long objId, String strIPAddr);
	 
	 public static native boolean SetUserHeaderList(long objId, IHttpHeader[] userHeaderList);
	 public static native IHttpHeader[] GetUserHeaderList(long objId);
	 public static native void SetUserAgent(long objId, String strUA);
	 public static native String GetUserAgent(long objId);
	 
	 public static native void RefreshNetworks(long objId);
	 
	 /**
	  * ControlPoint first limits size to 1..255, so the short cast keeps the value; for example,
	  * 255 stays 255.
	  */
	 public static native Result setSourcePortRange(long objId, String localIPAddress, boolean isUDP, int startingPort, short size);
	 public static native Result changePortRangeSize(long objId, String localIPAddress, boolean isUDP, short size);

}
