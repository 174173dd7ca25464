package com.lge.upnp.uda.device;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.Bool;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;
import com.lge.upnp.uda.service.ProgressInfo;

import java.util.ArrayList;

/**
 * This class provides virtual functions, which the application can override by
 * deriving from this class, for device level operations.
 *
 */
public interface IHostDeviceListener {
	
    /*
     * This method notifies the application that an error has occurred while starting
     * Device stack. 
     * @param errorCode - Error code
     * @param appData - user data
     * @return none
     */	
	public void onError( EError errorCode, Object appData);

    /*
     * This method notifies the application that device stack is properly started.
     * @param eError - Error code
     * @param port - the port number of URL Base HTTP Server listener thread
     * @return none
     */	
	public void onStartCompleted( EError eError, int port);
	
    /*
     * This method notifies the application that device stack is properly stopped.
     * @param none
     * @return none
     */	
	public void onStopCompleted();
	
    /*
     * This method notifies the application that one of the client has send an UPnP Action request.
     * @param actionReqInfo - Action information
     * @param networkInfo - Network information
     * @return none
     */	
	public void onActionRequested( ActionReqInfo  actionReqInfo, INetworkInfo networkInfo);
	
	
    /*
     * This method notifies the application that one of the client has subscribed to one of the event state variables belonging to one of the services.
     * @param eError - Error code
     * @param subInfo - Subscription Information
     * @param networkInfo - Interface information
     * @param stVar - State variable information
     * @return none
     */	
	public void onSubscriptionRequested( EError eError,  ISubscriberInfo subInfo,   INetworkInfo networkInfo,   ArrayList<IStateVarInfo> stVar);
	
    /*
     * This method notifies the application that one of the client has unsubscribed to one of the event state variables belonging to one of the services.
     * @param eError - Error code
     * @param subInfo - Subscription Information
     * @param networkInfo - Interface information
     * @return none
     */	
	public void onUnSubscriptionRequested( EError eError,  ISubscriberInfo subInfo,  INetworkInfo networkInfo);
	
    /*
     * This method notifies the application regarding HTTP data transfer progress. Mostly the application can ignore this call back.
     * @param response - Response data
     * @param progressInfo - Progress information
     * @return none
     */	
	public void onHttpTransferProgress( IHttpResponse response,  ProgressInfo progressInfo);
	
	
    /*
     * This method notifies the application about M-Search request. 
     * @param target - search target
     * @param networkInfo - interface information
     * @param <OUT> httpHeaders - Array of extension header fields, application specific non UPnP M-SEARCH extension fields along with the final CRLF
     * @param accept - Does the application accept the search request
     * @return none
     */	
	public void onSearchRequested(String target,INetworkInfo networkInfo,
			IHttpHeader[] httpHeaders,Bool accept);
	
	/*
     * This method notifies the application about the HTTP Response. It should be used by the application to fill response
     * if the application wants to reply without using Actions for any HTTP request. This method is "notified" by Device stack
     * @param request - http request 
     * @param response - http response
     * @param networkInfo - INetwork Information
     * @return none
     */	
	public void onPrepareHttpResponse( IHttpRequest request,   IHttpResponse response,  INetworkInfo networkInfo);
}
