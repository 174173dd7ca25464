package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;
import com.lge.upnp.uda.service.ProgressInfo;

/**
 * This interface defines UPnP ControlPoint events.
 */
public interface IControlPointListener {

	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Callback function called after an attempt to start the control point.
	 * @param error - Result of the start.
	 * @param eventPort - if successful, then this indicates the port used for eventing.
	 * @see ControlPoint#start(int, boolean)
	 */
	void onStartCompleted(EError error, int eventPort);

	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Callback function called after an attempt to start the control point.
	 * @param error - 
	 * <ul>
	 * 	<li> EError.OK: Control point is started successfully.</li>
	 * 	<li> EError.UNRECOGNIZED_NETWORK: Network is not recognized (Not connected).<br></li>
	 * 	<li> EError.NOT_USED_NETWORK: ControlPoint will not be running if all IP address are filtered by empty built-in or empty user defined network list<br></li>
	 * 	<li> EError.FAIL: Failed to create internal thread for Timer or SSDP fuctions.<br></li>
	 * 	<li> EError.ALREADY_RUNNING: ControlPoint is already running.<br></li>
	 * 	<li> EError.CANCELLED: Operation is not recoverable error.<br></li>
	 * 	<li> EError.FAIL: Servlet creation error occurs.<br></li>
	 * </ul>
	 * @param eventPort -  if successful, then this indicates the port used for eventing.<br>
	 *						port is in host byte ordering.
	 * @param httpPort -  if successful, then this indicates the port used for HTTP response.<br>
	 *						port is in host byte ordering.
	 * @see ControlPoint#start(int, int, boolean)
	 */
	void onStartCompleted(EError error, int eventPort, int httpPort);
	
	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Callback function called when ControlPoint is stopped successfully.<br> 
	 *
	 * @see ControlPoint#stop()
	 */
	void onStopCompleted();
	
	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Callback function called when search response or constant notifying is discovered.<br> 
	 * The callback function is called when a control point receives search response or notify alive message. 
	 *
	 * @param error 
	 * <ul>
	 * 	<li>EError.OK_FIRST: Device add successful with first time.</li>
	 * 	<li>EError.OK_REFRESH: Device refresh successful.</li>
	 * 	<li>EError.OK_UPDATE: Device update successful.</li>
	 * 	<li>EError.OK_REMOVED: Device removed successful.</li>
	 * 	<li>EError.FAIL_TIMEOUT: Device is timeout.</li>
	 * 	<li>Otherwise this is failed. Description for failed event is updated.</li>
	 * </ul>
	 * @param devInfo DevInfo structure contains device information if succeded to add. <br>
	 * 		Content of the structure should not be modified. If IDeviceInfo is needed use setClientData()
	 * @param rootDevHandle Root Device Handle for delivered root device information.
	 * @see ControlPoint#search(List, String, int, boolean, Object)
	 */
	void onDeviceFound(EError error, IDeviceInfo devInfo, long rootDevHandle);
	
	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Callback function called when a new device is matched with search criteria.
	 * <p>The callback function is called the first search response message was received from the device. 
	 * The first search response may not be a root device. If the responce was not for root device we do not add the device.
	 * So you may get the onDeviceAdded() with the same UDN but different USN </p>
	 * @param device - IDeviceInfo object
	 */
	void onDeviceAdded(IDeviceInfo device);

	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Callback function called when the UPnP device is removed from the ControlPoint.<br> 
	 * This occurs when BYEBYE message is received from the UPnP device or <br> 
	 *
	 * @param devUDN UDN(delivered when byebye was received or timeout is occurred) 
	 * 			when device is removed from a ControlPoint.<br>
	 * 			this function will also be called if the search response message was expired.
	 */
	void onDeviceRemoved(String devUDN);

	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Callback function called after complete service description is loaded for the requested device.<br>
	 *
	 * @param error 
	 * <ul>
	 * 	<li>EError.OK_FIRST: Device add successful with first time.</li>
	 * 	<li>EError.OK_REFRESH: Device refresh successful.</li>
	 * 	<li>EError.OK_UPDATE: Device update successful.</li>
	 * 	<li>EError.OK_REMOVED: Device removed successful.</li>
	 * 	<li>EError.FAIL_TIMEOUT: Device is timeout.</li>
	 * 	<li>Otherwise this is failed. Description for failed event is updated.</li>
	 * </ul>
	 * @param pDeviceInfo The requested IDeviceInfo.
	 * @param userData The user data set by caller.
	 * @see ControlPoint#loadServiceDescription(IDeviceInfo, Object)
	 **/
	void onServiceDescLoaded(EError error, IDeviceInfo pDeviceInfo, Object userData);
	
	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Called when a GENA subscription request is completed.
	 * <p>This function is called when a subscription request through the service subscribe 
	 * function is finished.</p>
	 * @param error - 
	 * 	<ul>
	 *  	<li>EError.OK if request is successful.</li>
	 *  	<li>Otherwise failed</li>
	 *	</ul>
	 * @param pSubInfo - The IServiceInfo object 
	 * @param userData - The user data set by caller.
	 * @see ControlPoint#subscribe(IServiceInfo, int, Object)
	 * @see ControlPoint#isSubscribed(IServiceInfo)
	 */
	void onSubscribeCompleted(EError error, ISubscriberInfo pSubInfo, Object userData);

	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * Called when a subscription request is completed.
	 *
	 * @param error 
	 * 	<ul>
	 *  	<li>EError.OK if request is successful.</li>
	 *  	<li>Otherwise failed</li>
	 *	</ul>
	 *
	 * @param pSubInfo - The IServiceInfo object 
	 * @param userData - The user data set by caller.
	 * @see ControlPoint#unSubscribe(IServiceInfo, Object)
	 * @see ControlPoint#isSubscribed(IServiceInfo)
	 */
	void onUnSubscribeCompleted(EError error, ISubscriberInfo pSubInfo, Object userData);
	
	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * This function is called for receiving an event from a service.
	 *
	 * @param service - The corresponding IServiceInfo object 
	 * @param variables - List of modified state variables.
	 * @param userData - The data set by user.
	 */
	void onEventNotified(ISubscriberInfo service, IStateVarInfo[] variables, Object userData);

	/**
	 * Called when an action request is completed.
	 * @param error - 
	 * 	<ul>
	 * 		<li>EError.OK: Request is successful.</li>
	 * 		<li>EError.INVALID_HTTP_REQUEST_HANDLE: Invalid httpReqId.</li>
	 * 		<li>EError.CANCELLED: Action request is cancelled but callback is delivered.</li>
	 * 		<li>Otherwise: refer to EError</li>
	 * 	</ul>
	 * @param actReqInfo actReqInfo containing actionName and input list.
	 * @param userData userData delivered when app called sendAction()
	 * @see ControlPoint#sendAction(IServiceInfo, ActionInfo, Object)
	 * @see ControlPoint#cancelSendAction(long)
	 */
	void onActionSent(EError error, ActionReqInfo actReqInfo, Object userData);
	
	/**
	 * &lt;HTTP Client EVENT&gt;<br>
	 * Reports when an HTTP response is received with data.
	 * @param httpReq - HttpRequest instance
	 * @param httpRsp - HttpResponse instance
	 * @param userData - The user data set by caller.
	 */
	void onHttpResponse(IHttpRequest httpReq, IHttpResponse httpRsp, Object userData);

	/**
	 * &lt;HTTP Server EVENT&gt;<br>
	 * Reports when a server receives an HTTP request and prepare an HTTP response.
	 * <p>This function is called when a server receives an HTTP request. If the user is 
	 * interested in receiving an HTTP request and preparing a response all at once
	 * without waiting for the request to be completely received,
	 * he can override this function to perform the above operations.</p>
	 * <p>If response handle of this callback is used to make a response,
	 * request is not required.</p>
	 * @note If a server receives the response command asynchronously before received actual http request,
	 * 		that means ALL data is delivered,
	 * 		the http response handle is valid.
	 * @param httpReq - HttpRequest instance
	 * @param httpRsp - HttpResponse instance.
	 * @param networkInfo - NetworkInfo instance.
	 */
	void onPrepareHttpResponse(IHttpRequest httpReq, IHttpResponse httpRsp, INetworkInfo networkInfo);
	
	
	/**
	 * &lt;HTTP Client EVENT&gt;<br>
	 * Reports the HTTP transfer progress to the user. 
	 * If an error occurs while downloading, this is commonly called before onHttpResponse() is called.
	 *
	 * @param httpRsp HttpResponse instance
	 * @param info progress information
	 */
	void onHttpTransferProgress(IHttpResponse httpRsp, ProgressInfo info);
	
	
	/**
	 * &lt;Control Point EVENT&gt;<br>
	 * This function is called when a ControlPoint found new target or some control point event occurs.
	 * This function is commonly called without Initialize, Start API functions.
	 * Addtionally, if there is newly occurred event after callback occurs, this function wouldn't be called.
	 * So, applications should handle these events and process it by themselves. 
	 * If they missed important events, then devices may be loaded slowly after time out at least.
	 * @param error - Code for error or event.
	 * <ul>
	 * 	<li>EError.WIN32_WSASTARTUP_FAIL - Indicates that fail is occured since WIN32_WSASTARTUP is failed.</li>
	 * 	<li>EError.FAIL_START_SSDP_THREAD(19) - Indicates that fail is occured since starting SSDP thread is failed.</li>
	 * 	<li>EError.FAIL_START_TIMER_THREAD - Indicates that fail is occured since starting timer thread is failed.</li>
	 * 	<li>EError.FAIL_START_HTTP_THREAD - Indicates that fail is occured since starting HTTP thread is failed.</li>
	 * 	<li>EError.FAIL_STARTS_SERVLET_MGR - Indicates that fail is occured since starting servlet manager is failed.</li>
	 * 	<li>EError.NOT_USED_NETWORK - Indicates that ControlPoint will not be running since all network are not used.</li>
	 * 	<li>EError.FAIL_MEMORY_ALLOC - Indicates that fail is occured since allocating memory is failed.</li>
	 * 	<li>Otherwise this is failed. This error is description for failed event.</li>
	 * </ul>
	 * @param appData  Application data delivered, when callback occured.
	 * @see ControlPoint#start(int, boolean)
	 */
	void onError(EError error, Object appData);
	
	/**
	 * This is a callback function, This function delivers the result of search
	 * The callback is called when the search duration has elapsed.
	 * @param error "eOK" means the search request was sento all enabled network devices. 
	 * @param appData appData delivered when the search was started.
	 * @see ControlPoint#search(List, String, int, boolean, Object)
	 */
	void onSearchCompleted(EError error, Object appData);
}
