/*
 * Thin wrapper over a native action request handle: each getter and setter, including the SOAP
 * error code and string, passes the stored handle to JNIActionReqInfo, and the action, device and
 * service objects come back from native.
 */
package com.lge.upnp.uda.service;

public class ActionReqInfo  {
	private long m_ObjId;
	
	public ActionReqInfo(long ObjId) {
		m_ObjId = ObjId;
	}	
		
	public String get_ErrorString() {
		return JNIActionReqInfo.get_ErrorString(m_ObjId);
	}

	public void set_ErrorString(String _ErrorString) {
		JNIActionReqInfo.set_ErrorString(m_ObjId, _ErrorString);
	} 
		
	public int get_SoapErrorCode() {
		return JNIActionReqInfo.get_SoapErrorCode(m_ObjId);
	}
	
	public void set_SoapErrorCode(int _SoapErrorCode) {
		JNIActionReqInfo.set_SoapErrorCode(m_ObjId, _SoapErrorCode);
	}
		
	public ActionInfo getActionInfo() {
		return JNIActionReqInfo.GetActionInfo(m_ObjId);
	}
	
	public IDeviceInfo getDeviceInfo() {
		return JNIActionReqInfo.GetDeviceInfo(m_ObjId);
	}

	public IServiceInfo getServiceInfo() {
		return JNIActionReqInfo.GetServiceInfo(m_ObjId);
	}	
}
