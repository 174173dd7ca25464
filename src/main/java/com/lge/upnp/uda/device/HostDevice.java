package com.lge.upnp.uda.device;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ServiceInfo;
import com.lge.upnp.uda.service.StateVarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class is Instantiated to access the functionalities of a UPnP device.
 *
 */
public class HostDevice {
	
	/**
	 * Loads the native library once, when the class is first initialized, so every JNIHostDevice
	 * call below has its native code bound before any instance exists.
	 */
	static
	{
		System.loadLibrary("lgupnp");
	}
	
	/**
	 * Native handle of the device stack; zero means no native object, either because no listener
	 * was given or because destroy or finalize already ran.
	 */
	private AtomicLong m_ObjId = new AtomicLong(0) ;
	
	/**
	 * HostDevice Constructor
	 * @param hdListner - UPnP Device Listener
	 */
	public HostDevice(IHostDeviceListener hdListner){
		// With a null listener no native object is created and the handle stays zero, so every
		// later call returns a default result without reaching native code.
		if(null != hdListner) {
			m_ObjId.set(JNIHostDevice.Initialize(hdListner));
		}
	}
	
	/**
	 * This method is called to start the UPnP device stack. Most of the initialization happens as part of this method.
	 * 
	 */
	public  Result start(int httpPort, boolean reuse){
		Result result;
		// Without a native handle a default Result is returned; reuse combined with port zero is
		// the one case that still gets an error code here.
		if (0 != m_ObjId.get()){
			result = JNIHostDevice.Start(m_ObjId.get(),httpPort,reuse);
		} 
		else {
			result = new Result();
			if(reuse && httpPort == 0)
				result.setResultCode(-6);
		}
		return result;
	}

	/**
	 * This method is called to gracefully stop of the UPnP Device Stack. This method ensures that all the pending HTTP requests and responses are
	 * successfully posted before terminating all the HTTP servers (except for URL base HTTP server).
	 * 
	 */
	public Result stop(){
		// With no native handle, stopping is a no-op that returns a default Result.
		return 0 != m_ObjId.get() ? JNIHostDevice.Stop(m_ObjId.get()) :  new Result(); 
	}

	/**
	 * This method is called to announce the root of device tree (entire root device and related events) on a specified or all interfaces (all IP addresses).
	 * 
	 * @param ipAddressList - Interface IP addresses list on which the device announcement happens.
	 * @param repeatCount - No of times the device announcement should be repeated.
	 * @param repeatTimeInMilliSeconds - Duration in milliseconds after which announcement is repeated.
	 * @return - Interface IP address on which this device got the new IP address.
	 */
	public ArrayList<String> announce(List<String> ipAddressList, int repeatCount, int repeatTimeInMilliSeconds){
		// Needs a live handle, at least one address and non-negative counts; otherwise null is
		// returned, the same as a failed native call.
		if(0 != m_ObjId.get() && null != ipAddressList && ipAddressList.size()>0 && repeatCount>=0 
				&& repeatTimeInMilliSeconds>=0)
		{
			String[] arrIpList = new String[ipAddressList.size()];
			ipAddressList.toArray(arrIpList);
			// The native call returns a new array, or null, which is passed on to the caller as
			// null.
			arrIpList = JNIHostDevice.Announce(m_ObjId.get(),arrIpList,repeatCount,repeatTimeInMilliSeconds);
			if(null != arrIpList)
			{
				ArrayList<String>infoList= new ArrayList<String>();
				for(String ip:arrIpList)
				{
					infoList.add(ip);
				}
				return infoList;
			}
		}
		return null;
	}
	
	/**
	 * This method is called to announce the root of device tree (entire root device and related events) on a specified or all interfaces (all IP addresses).
	 * 
	 * @param ipAddressList - Interface IP addresses list on which the device announcement happens.
	 * @param httpheaders - HTTP Header list
	 * @param repeatTimeInMilliSeconds - Duration in milliseconds after which announcement is repeated.
	 * @return - Interface IP address on which this device got the new IP address.
	 */
	public ArrayList<String> announce(List<String> ipAddressList, IHttpHeader[] httpheaders, int repeatTimeInMilliSeconds){
		// Same rules as the other overload, plus a non-null header array; the header form takes no
		// repeat count.
		if(0 != m_ObjId.get() && null != ipAddressList && ipAddressList.size()>0 && repeatTimeInMilliSeconds>=0 && httpheaders != null)
		{
			String[] arrIpList = new String[ipAddressList.size()];
			ipAddressList.toArray(arrIpList);
			arrIpList = JNIHostDevice.Announce(m_ObjId.get(),arrIpList, httpheaders,repeatTimeInMilliSeconds);
			if(null != arrIpList)
			{
				ArrayList<String>infoList= new ArrayList<String>();
				for(String ip:arrIpList)
				{
					infoList.add(ip);
				}
				return infoList;
			}
		}
		return null;
	}

	/**
	 * This method is called to issue multicast byebye from all registered devices and sub-devices.
	 * 
	 * @param ipAddressList - Target interfaces ip address on which byebye from registered devices and sub-devices has to be done. 
	 * @return Result
	 */
	public Result byebye(List<String> ipAddressList){
		Result result;
		// An empty or null address list sends nothing and yields a default Result.
		if (0 != m_ObjId.get() && null != ipAddressList && ipAddressList.size()>0)
		{
			String[] arrIpList = new String[ipAddressList.size()];
			ipAddressList.toArray(arrIpList);
		    result = JNIHostDevice.ByeBye(m_ObjId.get(),arrIpList);
		} 
		else {
			result =  new Result(); 
		}
		return result;
	}

	/**
	 * This method sends event notification (GENA) on behalf of the devices to various subscribers subscribed to the service to which the state
	 * variables belong to.
	 * 
	 * @param serviceInfo - Service information.
	 * @param stateVarInfoList - State Variable List.
	 * @param AppData - Application data to be passed.
	 * @return Result
	 */
	public Result sendEventNotification(IServiceInfo serviceInfo, IStateVarInfo[] stateVarInfoList, Object AppData){
		// Each element must be a StateVarInfo and the service a ServiceInfo, or the casts throw
		// ClassCastException; an empty array still reaches native code with zero ids.
		if(0 != m_ObjId.get() && null != serviceInfo && null != stateVarInfoList)
		{
			 int length = stateVarInfoList.length;
			 long stVarInfoListObjId[] = new long[length];
			 for(int idx = 0; idx < length; idx++)
				{
					// Only native object ids cross to native code, in the same order as the given
					// array.
					stVarInfoListObjId[idx] = ((StateVarInfo)stateVarInfoList[idx]).GetObjectId(); 
				}
			return JNIHostDevice.SendEventNotification(m_ObjId.get(),((ServiceInfo)serviceInfo).getObjectId(),stVarInfoListObjId,AppData);
		}
		return new Result(); 
	}

	/**
	 * This method loads a device description.
	 * 
	 * @param url - Description URL.
	 * @param descriptionXml - Actual Device Description XML.
	 * @return Result
	 */
	public Result loadDeviceDescription(String url, String descriptionXml ){
		// Both the URL and the XML must be non-empty; otherwise nothing is loaded and a default
		// Result is returned.
		return 0 != m_ObjId.get() && null != url && url.length()>0 && (null != descriptionXml && descriptionXml.length()>0)  ? 
				JNIHostDevice.loadDeviceDescription(m_ObjId.get(),url,descriptionXml ) : new Result();
	}

	/**
	 * This method adds a service description to the device
	 * 
	 * @param serviceId - Service ID.
	 * @param serviceXml - Actual Service XML.
	 * @return Result
	 */
	public Result loadServiceDescription(String serviceId, String  serviceXml){
		return 0 != m_ObjId.get() && null != serviceId && serviceId.length()>0  && (null != serviceXml && serviceXml.length()>0) ?
				JNIHostDevice.loadServiceDescription(m_ObjId.get(),serviceId,serviceXml) : new Result(); 
	}
	
	/**
	 * This method fetches the Device information.
	 * 
	 * @return IDeviceInfo - Device information object.
	 */
	public IDeviceInfo getDeviceInfo(){
		return 0 != m_ObjId.get() ?  JNIHostDevice.GetDeviceInfo(m_ObjId.get()) : null;
	}
	
	/**
	 * This method fetches details about whether there's an ongoing media transfer.
	 * 
	 * @return IsMediaTransferInProgress - Whether there's an ongoing media transfer
	 */
	public boolean isMediaTransferInProgress(){
		return 0 != m_ObjId.get() ?  JNIHostDevice.IsMediaTransferInProgress(m_ObjId.get()) : false;
	}
	
	/**
	 * This method fetches details about whether UPnP device is running state.
	 * 
	 * @return Whether UPnP device is running state.
	 */
	public boolean isRunning(){
		// With no native handle, reports not running instead of calling native code.
		return 0 != m_ObjId.get() ?  JNIHostDevice.IsRunning(m_ObjId.get()) : false;
	}
	
	/**
	 * This method sets the UPnP Server name to the device stack.
	 * 
	 * @param strServerName - Server Name.
	 */
	public void setServerName(String strServerName) {
		// The name is passed on unchecked, null included, whenever a handle exists.
		if(0 != m_ObjId.get()){
			JNIHostDevice.SetServerName(m_ObjId.get(),strServerName);
		}
	}	
	
	/**
	 * This method returns the server name as part of the UPnP HTTP server name.
	 * 
	 * @return Server Name as part of the UPnP HTTP server name.
	 */
	public String getServerName() {
		return 0 != m_ObjId.get() ?  JNIHostDevice.GetServerName(m_ObjId.get()) : null ;
	}

	/**
	 * Destroys the native library resources associated with the object.
	 * Call this so that native resources are immediately released
	 * when this object is no longer used.
	 */
	public synchronized void destroy() {
		if(0 != m_ObjId.get()){
			long objId = m_ObjId.get();
		    m_ObjId.set(0) ;
			JNIHostDevice.destroy(objId);
		}
	}
	
	/**
	 * Starts the UPnP device stack with default settings.
	 * 
	 */
	public Result start() {
		// Unlike start(int, boolean), a missing handle here gives a Result built with -1.
		return 0 != m_ObjId.get() ?
				JNIHostDevice.Start(m_ObjId.get()) :
					new Result(-1);
	}
	
	
	/**
	 * The start port must be 0..65535 and the size 1..255, so the narrowing cast to short never
	 * changes the value; 255 stays 255.
	 */
	public Result setSourcePortRange(String localIPAddress, boolean isUDP, int startingPort, int size) {
		return 0 != m_ObjId.get() && null != localIPAddress && startingPort >= 0 && startingPort <= 65535 
				&& size >= 1 && size <= 255 ? 
				JNIHostDevice.setSourcePortRange(m_ObjId.get(), localIPAddress, isUDP, startingPort,(short)size)
				: new Result(-1);
	}
	
	/**
	 * The size is bounded to 1..255 before the short cast, as in setSourcePortRange.
	 */
	public Result changePortRangeSize(String localIPAddress, boolean isUDP, int size) {
		return 0 != m_ObjId.get() && null != localIPAddress && size >= 1 && size <= 255 ? 
				JNIHostDevice.changePortRangeSize(m_ObjId.get(), localIPAddress, isUDP, (short)size) 
				: new Result(-1);
	}
	
	/**
	 * Last-resort release if destroy was never called; it clears the handle first, as destroy
	 * does, and always calls super.finalize.
	 */
	protected void finalize() throws Throwable {
		try {
			if(0 != m_ObjId.get()){
			    
				long objId = m_ObjId.get();
		        m_ObjId.set(0);
				JNIHostDevice.destroy(objId);
			   }
		} finally {
			super.finalize();
		}
	}
}
