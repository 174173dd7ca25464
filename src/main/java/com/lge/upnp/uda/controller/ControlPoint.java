package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.HttpRequest;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.DeviceInfo;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ResultData;
import com.lge.upnp.uda.service.ServiceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This is a Java wrapper around a native control point, identified by the handle in m_ObjId. A
 * value of 0 means there is no native object, either because there was no listener or because it
 * was destroyed. In that state every call returns an empty or default result and nothing native is
 * touched.
 */
public class ControlPoint 
{	
 
	/**
	 * This holds the native handle. Reads and the reset to 0 go through the AtomicLong.
	 */
	private AtomicLong			m_ObjId;

	static {
		// This loads the native library once, when the class is initialized. It must happen before
		// any JNICtrlPoint native is called.
		System.loadLibrary("lgupnp");
	}

    /**
	 * The ControlPoint constructor sets the ControlPoint listener interface.
	 * @param cpListner - The listener for receiving ControlPoint events
	 */
	public ControlPoint(IControlPointListener cpListner) {
	
		m_ObjId = new AtomicLong();
		
		if(cpListner != null) {
			// The native side receives the listener, and callbacks arrive through it. A 0 return
			// leaves the object unusable, the same as having no listener.
			m_ObjId.set(JNICtrlPoint.Initialize(cpListner));
		}
		
		//without a listener, the value of m_ObjId stays 0.
		//then most methods that call native JNI access will not work.
	}
	
	/**
	 * Start the control point
	 * HTTP port will be allocated automatically.
	 * @param port - The port to be used for notifying events.
	 * 					  If port is 0, then automatically allocated a port number.
	 * @param isBindLocalAddr - This value should be true always. 
	 * @return Error information.
	 * <ul>
	 * 	<li>EError.OK - Control point is started successfully.</li>
	 *  <li>EError.UNRECOGNIZED_NETWORK - Network error (not connected?)</li>
	 *  <li>EError.NOT_USED_NETWORK - ControlPoint will not be running
	 *  				if all IP addresses are filtered by 
	 *  				empty built-in or empty user defined network list</li>
	 *  <li>EError.ALREADY_RUNNING - Control point is already running</li>
	 *  <li>EError.CANCELLED - Operation is not recoverable error. 
	 * 						Not enough resources are available.</li>
	 * </ul>
	 * 
	 */
	public Result start(int port, boolean isBindLocalAddr) {
		// An unusable object returns a default Result instead of calling native code with handle
		// 0.
		return (m_ObjId.get() != 0 ? JNICtrlPoint.Start(m_ObjId.get(),port, isBindLocalAddr) : new Result());
	}

	/**
	 * Start the control point
	 * @param evtPort - The port to be used for notifying events.
	 *					If evtPort is 0, then automatically allocated a port number.
	 * @param httpPort - The port to be used for HTTP response.
	 *					If httpPort is 0, then automatically allocated a port number.
	 * @param isBindLocalAddr - This value should be true always. 
	 * @return Error information.
	 * <ul>
	 * 	<li>EError.OK - Control point is started successfully.</li>
	 *  <li>EError.UNRECOGNIZED_NETWORK - Network error (not connected?)</li>
	 *  <li>EError.NOT_USED_NETWORK - ControlPoint will not be running
	 *  				if all IP addresses are filtered by 
	 *  				empty built-in or empty user defined network list</li>
	 *  <li>EError.ALREADY_RUNNING - Control point is already running</li>
	 *  <li>EError.CANCELLED - Operation is not recoverable error. 
	 * 						Not enough resources are available.</li>
	 * </ul>
	 * 
	 */
	public Result start(int evtPort, int httpPort, boolean isBindLocalAddr){
		return (m_ObjId.get() != 0 ? JNICtrlPoint.Start(m_ObjId.get(), evtPort, httpPort, isBindLocalAddr) : new Result());
	}
	
	/**
	 * Stops the control point.
	 * @return Error information. 
	 * <ul>
	 * 	<li>EError.OK - Control point is started successfully.</li>
	 *  <li>EError.NOT_RUNNING - Control point was not running</li>
	 * </ul>
	 */
	public Result stop() {
		return (m_ObjId.get() != 0 ? JNICtrlPoint.Stop(m_ObjId.get()) : new Result());
	}
	
	/**
	 * Sets the User-Agent in the header field.
	 * @param strUA - The user-agent that is used when HTTP headers are sent.
	 */
	public void setUserAgent(String strUA) {
		if(m_ObjId.get() != 0) {
			JNICtrlPoint.SetUserAgent(m_ObjId.get(),strUA);
		}
	}
	
	/**
	 * Gets the User-Agent in the header field.
	 * @return the user-agent that is used when HTTP headers are sent.
	 */
	public String getUserAgent() {
		return (m_ObjId.get() != 0 ? JNICtrlPoint.GetUserAgent(m_ObjId.get()) : null);
	}
	
	/**
	 * Starts search
	 * @param ipAddressList - List of IP Addresses to filter.
	 * @param searchTarget - Target of SSDP M-SEARCH.
	 * @param mx - Duration in second to wait for response(1 ~ 120).
	 * @param loadDescription - Flag to load service descriptions.
	 * @param appData - The data set by user.
	 * @return List of search handles.
	 * @see #forceSearch(List, String, int, boolean, Object)
	 */
	public ArrayList<String>search(List<String> ipAddressList, String searchTarget, int mx, boolean loadDescription, Object appData){
		
		// Invalid arguments return null without a native call. These are: an empty IP list, an
		// empty target, or mx outside 1..120.
		if(m_ObjId.get() != 0 && ipAddressList != null && ipAddressList.size() > 0 && 
			searchTarget != null && searchTarget.length() > 0 && mx > 0 && mx <= 120){
			
			String[] ipList = ipAddressList.toArray(new String[ipAddressList.size()]);
			
			ipList = JNICtrlPoint.Search(m_ObjId.get(), ipList, searchTarget, mx, loadDescription, appData);
			
			if(ipList != null){
				// The native array is copied into a mutable ArrayList for the caller.
				return new ArrayList<String>(Arrays.<String>asList(ipList));
			}
		}
		
		return null;
	}
	
	/**
	 * Force a search.
	 * @param ipAddressList - List of IP Addresses to filter. If specified, the filter list is used.
	 * @param searchTarget - Target of SSDP M-SEARCH.
	 * @param mx - Duration in second to wait for response(1 ~ 120).
	 * @param loadDescription - Flag to load service descriptions.
	 * @param appData - The data set by user.
	 * @return List of search handles
	 * @see #search(List, String, int, boolean, Object)
	 */
	public ArrayList<String> forceSearch(List<String> ipAddressList, String searchTarget, int mx, boolean loadDescription, Object appData){
		
		// This applies the same argument checks as search. A failed check returns null.
		if(m_ObjId.get() != 0 && ipAddressList != null && ipAddressList.size() > 0 && 
			searchTarget != null && searchTarget.length() > 0 && mx > 0 && mx <= 120){
			
			String[] ipList = ipAddressList.toArray(new String[ipAddressList.size()]);
			
			ipList = JNICtrlPoint.ForceSearch(m_ObjId.get(), ipList, searchTarget, mx, loadDescription, appData);
			
			if(ipList != null){
				
				return new ArrayList<String>(Arrays.<String>asList(ipList));
			}
		}
		
		return null;
	}
	
	/**
	 * Loads Service Description from a URL specified in a search response. 
	 * Restriction) use device info that has not services
	 * @param partialDevInfo - Partial DeviceInfo object.
	 * 						It should be created using CreatePartialDeviceInfo.
	 * @param appData - The data set by the user.
	 * @return Error information.
	 * @see #cancelLoadServiceDescription(IDeviceInfo)
	 */
	public Result loadServiceDescription(IDeviceInfo partialDevInfo, Object appData){
	
		// The cast assumes the IDeviceInfo implementation is DeviceInfo. Any other implementation
		// throws ClassCastException.
		return (m_ObjId.get()!=0 && partialDevInfo!=null ? JNICtrlPoint.LoadServiceDescription(m_ObjId.get(), ((DeviceInfo)partialDevInfo).getObjectId(), appData) : new Result());
	}

	/**
	 * Cancels a request of Service Description from the device.
	 * @param deviceInfo - Partial Device object
	 * @return Error Information.
	 * @see #loadServiceDescription(IDeviceInfo, Object)	
	 */
	public ResultData cancelLoadServiceDescription(IDeviceInfo deviceInfo) {
		
		return ((m_ObjId.get()!= 0 && deviceInfo!=null) ? JNICtrlPoint.CancelLoadServiceDescription(m_ObjId.get(), ((DeviceInfo)deviceInfo).getObjectId()) : new ResultData());		
	}
	
	/**
	 * Subscribes for service events from the device.
	 * @param serviceInfo The ServiceInfo object that sends an event.
	 * 			The service must have the state variables that send an event
	 * @param duration Subscription time in seconds (specify 0 for infinity).
	 * @param appData The data set by the user.
	 * @return Error information
	 * @see #cancelSubscribe(IServiceInfo)	
	 */
	public Result subscribe(IServiceInfo serviceInfo, int duration, Object appData) {
		
		// A negative duration is rejected here. A duration of 0 is passed through.
		return ((m_ObjId.get() != 0 && serviceInfo != null && duration >= 0) ?
				JNICtrlPoint.Subscribe(m_ObjId.get(), ((ServiceInfo)serviceInfo).getObjectId(), duration, appData) : new Result());
	}

	/**
	 * Cancels a request to subscribe for service events from the device.	 
	 * @param serviceInfo The ServiceInfo object that sends an event.
	 * @return Error information
	 * @see #subscribe(IServiceInfo, int, Object)
	 */
	public ResultData cancelSubscribe(IServiceInfo serviceInfo) {
		
		return ((m_ObjId.get()!= 0 && serviceInfo!=null) ? JNICtrlPoint.CancelSubscribe(m_ObjId.get(), ((ServiceInfo)serviceInfo).getObjectId()) : new ResultData());
	}

	/**
	 * Unsubscribes from service events.	 
	 * @param serviceInfo ServiceInfo object that sends an event.
	 * @param appData The data set by user.
	 * @return Error information
	 * @see #cancelUnSubscribe(IServiceInfo)
	 */
	public Result unSubscribe(IServiceInfo serviceInfo, Object appData) {
		
		return (m_ObjId.get()!= 0 && serviceInfo!=null ? JNICtrlPoint.UnSubscribe(m_ObjId.get(), ((ServiceInfo)serviceInfo).getObjectId(), appData) : new Result());
	}

	/**
	 * Cancels a request to unsubscribe from service events.
	 * @param serviceInfo ServiceInfo object that sends an event.
	 * @return Error information
	 * @see #unSubscribe(IServiceInfo, Object)
	 */
	public ResultData cancelUnSubscribe(IServiceInfo serviceInfo) {
		
		return (m_ObjId.get()!= 0 && serviceInfo!=null ? JNICtrlPoint.CancelUnSubscribe(m_ObjId.get(), ((ServiceInfo)serviceInfo).getObjectId()) : new ResultData());
	}

	/**
	 * Starts an action with the given action information.
	 * @param service The ServiceInfo Object containing the action.
	 * @param actInfo The action information.
	 * @param appData The data set by user.
	 * @return Handle for HTTP request made by action, 0 if failed to create instance.
	 * @see #cancelSendAction(long)
	 */
	public long sendAction(IServiceInfo service, ActionInfo actInfo, Object appData) {

		// A new native action instance is created for every call. 0 is returned when the
		// preconditions fail.
		return (m_ObjId.get() != 0 && service != null && actInfo != null ? JNICtrlPoint.sendAction(
				m_ObjId.get(), ((ServiceInfo) service).getObjectId(), 
				actInfo.createNativeInstance(), appData) : 0);
	}

	/**
	 * Cancels a request to send an action to the service.
	 * @param hAction The handle of an action.
	 * @return Error information
	 * @see #sendAction(IServiceInfo, ActionInfo, Object)
	 */
	public ResultData cancelSendAction(long hAction) {
		
		// Only positive handles are forwarded. Other cancel methods only reject 0.
		return (m_ObjId.get()!= 0 && hAction>0 ? JNICtrlPoint.cancelSendAction(m_ObjId.get(), hAction) : new ResultData());
	}

	/**
	 * This function starts a search of devices that are specified in the searchType argument. 
	 * This function must only be called by the same thread that invoked the EventListener.
	 * @param searchStr  For the search string, see {@link #search(List, String, int, boolean, Object)}. 
	 * 				This parameter is used only if 
	 * 				the searchType if set to 0 (SEARCH_BY_USN), 
	 * 				or the deviceType if set to 1 (SEARCH_BY_DEVICE_TYPE), 
	 * 				or base if set to 2 (SEARCH_BY_SERVICE_TYPE).										
	 * @param searchType - The search criteria (SEARCH_BY_ALL(4): All devices, 
	 * 										   SEARCH_BY_DEVICE_TYPE(1): device type, 
	 * 										   SEARCH_BY_SERVICE_TYPE(2): service type, 
	 * 										   SEARCH_BY_DIRECTCHILD(5): all direct childs, 
	 * 										   SEARCH_BY_STRINGMATCH(6): a search string,
	 * 										   SEARCH_BY_USN(0): UDN::usn,
	 * 										   SEARCH_BY_HANDLE(3): IDeviceInfo object 
	 * @return List of the IDeviceInfo objects that meet the status above.
	 * <br>IDeviceInfo is a read-only interface.
	 */
	public IDeviceInfo[] getDevices(String searchStr, int searchType) {
		// searchType must be in 0..6, matching the listed SEARCH_BY codes. Otherwise null is
		// returned.
		return ((m_ObjId.get()!= 0 && searchType>=0 && searchType<=6) ? JNICtrlPoint.getDevices(m_ObjId.get(), searchStr, searchType) : null); 
	}

	/**
	 * Releases devices.
	 * This does not dispose  of devices, 
	 * however if a device is not in use it will release the memory used by the device.
	 * @param devInfoList Device list to release
	 * @see #releaseDevice(String)
	 */
	public void releaseDevices(List<IDeviceInfo> devInfoList) {

		if (m_ObjId.get() != 0 && devInfoList != null && devInfoList.size() > 0) {
			
			// Each device contributes its native object id, in list order. Every element must be a
			// DeviceInfo.
			long[] deviceInfoList = new long[devInfoList.size()];
			int idx = 0;
			
			for (IDeviceInfo devInfo: devInfoList){
				deviceInfoList[idx++] = ((DeviceInfo)devInfo).getObjectId();
			}
			
			JNICtrlPoint.releaseDevices(m_ObjId.get(), deviceInfoList);
		}
	}
	/**
	 * Releases devices
	 * This does not dispose  of devices, 
	 * however if a device is not in use it will release the memory used by the device.
	 * @param uuid IDeviceInfo's UUID
	 * @see #releaseDevices(List)
	 */
	public void releaseDevice(String uuid) {
		if (m_ObjId.get() != 0 && uuid != null) {
			JNICtrlPoint.ReleaseDevice(m_ObjId.get(), uuid);
		}
	}
	
	
	
	/**
	 * Sends an HTTP request.
	 * @param HttpReq HttpRequest instance
	 * @param nwInfo A Network object to send the request.
	 * @param appData The data set by user.
	 * @return Handle for HTTP request made by the application (0: failed to create handle instance)
	 * @see #cancelHttpReq(long)
	 */
	public long sendHttpReq(HttpRequest HttpReq, NetworkInfo nwInfo, Object appData) {

		return (m_ObjId.get() != 0 && HttpReq != null && nwInfo != null ? JNICtrlPoint
				.SendHttpReq(m_ObjId.get(), HttpReq.getObjectId(), nwInfo, appData) : 0);
	}
	
	/**
	 * Cancels a request to send an HTTP request to the service.
	 * @param httpReqHandle Handle of an HTTP request.
	 * @return Error information
	 * @see #sendHttpReq(HttpRequest, NetworkInfo, Object)
	 */
	public ResultData cancelHttpReq(long httpReqHandle) {
		return (m_ObjId.get()!= 0 && httpReqHandle != 0? JNICtrlPoint.CancelHttpReq(m_ObjId.get(), httpReqHandle) : new ResultData());
	}

	/**
	 * Searches network devices using the given IP address or URL.
	 * @param strDevUrl IP address(IPV4,IPV6) or any URL listed in the device description.
	 * @param nwInfo Network object to send the requests
	 * @param loadDeviceDescription Flag to load device description(TRUE/FALSE)		  
	 * @return Handle of the request made by application (0: Handle creation failed)
	 * @see #cancelFindDevice(long)
	 */
	public long findDevice(String strDevUrl, NetworkInfo nwInfo, boolean loadDeviceDescription) {
		
		return (m_ObjId.get() != 0 && strDevUrl != null && strDevUrl.length() != 0 && nwInfo != null ? JNICtrlPoint
				.FindDevice(m_ObjId.get(), strDevUrl, nwInfo, loadDeviceDescription) : 0);
	}

	/**
	 * Cancels a request to find a new device
	 * @param iHandle Handle of the request
	 * @see #findDevice(String, NetworkInfo, boolean)
	 */
	public ResultData cancelFindDevice(long iHandle) {
		
		return (m_ObjId.get()!= 0 && iHandle != 0? JNICtrlPoint.CancelFindDevice(m_ObjId.get(), iHandle) : new ResultData());
	}

	/**
	 * Destroys the ControlPoint object. Make sure you call stop before doing this.
	 * Do not use the ControlPoint object afterwards.
	 */
	public synchronized void destroy() {
		if(m_ObjId.get() != 0) {
			// The handle is cleared before the native destroy runs. A repeated destroy or a later
			// finalize then sees 0 and does nothing.
			long oldId = m_ObjId.get();
			m_ObjId.set(0);
			
			JNICtrlPoint.destroy(oldId);
		}
	}

	/** 
	 * Checks if a subscription request is completed successfully.
	 * @param service ServiceInfo object to check
	 * @return "true" if subscribe() is succeeded successfully, "false" if not.
	 */
	public boolean isSubscribed(IServiceInfo service) {
		
		return (m_ObjId.get() == 0 || service == null) ? false : JNICtrlPoint.IsSubscribed(m_ObjId.get(), ((ServiceInfo)service).getObjectId());
	}

	/**
	 * Checks if the control point is running.
	 * @return "true" if it is running, "false" if not.
	 * @see #stop()
	 */
	public boolean isRunning(){
		
		return (m_ObjId.get() != 0 ? JNICtrlPoint.IsRunning(m_ObjId.get()) : false);
	}
	
	/**
	 * Add loopback IP Address to search filter to search devices of other processes
	 * @param strIPAddr IP address to add to search filter
	 * @return flag of adding successfully
	 */
	public boolean addToSearchIPFilter(String strIPAddr){
		return (m_ObjId.get() != 0 && strIPAddr != null ? JNICtrlPoint.AddToSearchIPFilter(m_ObjId.get(), strIPAddr) : false);
	}

	/**
	 * Remove loopback IP Address from search filter
	 * @param strIPAddr IP address that you want to remove from filter list.
	 * @return flag of removing successfully
	 */
	public boolean removeFromSearchIPFilter(String strIPAddr){
		return (m_ObjId.get() != 0 && strIPAddr != null?JNICtrlPoint.RemoveFromSearchIPFilter(m_ObjId.get(), strIPAddr) : false);
	}
	
	
	/**
	 * Set HTTP headers that will add into ALL out going HTTP packet 
	 * headers.
	 * The 'usrHdrList' list of HTTP headers that you want to add to 
	 * ALL HTTP headers. 
	 * To remove all header fields, just pass NULL to the method.
	 * @param  usrHdrList : HTTP header list to be added.
	 * @return whether the headers were set
	 */
	public boolean setUserHeaderList(List<IHttpHeader> usrHdrList){
		boolean rc = false;
		if (m_ObjId.get() != 0){
			// A null list is sent to native as a null array, which clears all user headers.
			IHttpHeader[] hdrArray = null;
			if (usrHdrList != null){
				hdrArray = new IHttpHeader[usrHdrList.size()];
				usrHdrList.toArray(hdrArray);
			}
			rc = JNICtrlPoint.SetUserHeaderList(m_ObjId.get(), hdrArray);
		}
		return rc;
	}
	
	/**
	 * Get HTTP headers that will add into ALL out going HTTP packet headers.
	 * 
	 * @return HTTP header list that will add into all out going HTTP packet headers
	 */
	public ArrayList<IHttpHeader> getUserHeaderList(){
		ArrayList<IHttpHeader> rv = null;
		if (m_ObjId.get() != 0){
			IHttpHeader[] hdrArray = JNICtrlPoint.GetUserHeaderList(m_ObjId.get());
			if (hdrArray != null){
				rv = new ArrayList<IHttpHeader>();
				for (IHttpHeader hdr : hdrArray){
					// Null entries returned by native are dropped from the list.
					if (hdr != null){
						rv.add(hdr);
					}
				}
			}
		}
		return rv;
	}
	
	/**
	 * Refreshes Networks.
	 */
	public void refreshNetworks(){
		if (m_ObjId.get() != 0){
			JNICtrlPoint.RefreshNetworks(m_ObjId.get());
		}
	}
	
	/**
	 * Sets the source port range used on the given local address.
	 * @param localIPAddress local IP address
	 * @param isUDP whether the range is for UDP
	 * @param startingPort first port of the range (0 ~ 65535)
	 * @param size number of ports in the range (1 ~ 255)
	 * @return Error information, -1 for invalid parameters
	 */
	public Result setSourcePortRange(String localIPAddress, boolean isUDP, int startingPort, int size) {
		// Out-of-range values return Result(-1): a port outside 0..65535 or a size outside 1..255.
		// The size then fits the native short.
		return (m_ObjId.get() != 0 && localIPAddress != null 
				&& startingPort >= 0 && startingPort <= 0xFFFF && size >= 1 && size <= 0xFF)
				? JNICtrlPoint.setSourcePortRange(m_ObjId.get(), localIPAddress, isUDP, startingPort, (short)size) 
				: new Result(-1);
	}

	/**
	 * Changes the size of the source port range used on the given local address.
	 * @param localIPAddress local IP address
	 * @param isUDP whether the range is for UDP
	 * @param size number of ports in the range (1 ~ 255)
	 * @return Error information, -1 for invalid parameters
	 */
	public Result changePortRangeSize(String localIPAddress, boolean isUDP, int size) {
		return (m_ObjId.get() != 0 && localIPAddress != null 
				&& size >= 1 && size <= 0xFF)
				? JNICtrlPoint.changePortRangeSize(m_ObjId.get(), localIPAddress, isUDP, (short)size) 
				: new Result(-1);
	}
	
	/**
	 * This is a fallback for objects that were never destroyed. It uses the same
	 * clear-then-destroy order as destroy().
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if(m_ObjId.get() != 0) {
				long oldId = m_ObjId.get();
				m_ObjId.set(0);
				
				JNICtrlPoint.destroy(oldId);
			}
		} finally {
			// The superclass finalize runs even if the native destroy throws.
			super.finalize();
		}
	}
}
