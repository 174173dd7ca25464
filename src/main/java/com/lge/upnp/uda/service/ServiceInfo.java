/*
 * IServiceInfo backed by a native handle. Every getter passes m_ObjId to the matching
 * JNIServiceInfo call, and nothing is cached in Java. getObjectId exposes the handle so other code
 * can pass it to native calls.
 */
package com.lge.upnp.uda.service;

public class ServiceInfo extends IServiceInfo
{
	/**
	 * The getters here do not test for zero, so after this constructor every call forwards handle
	 * 0 to native code.
	 */
	public ServiceInfo()
	{
		m_ObjId = 0;
	}

	public ServiceInfo(long Id)
	{
		m_ObjId = Id;
	}

	public long getObjectId()
	{
		return m_ObjId;
	}

    public String getServiceType()
	{
		return JNIServiceInfo.GetServiceType(m_ObjId);
	}

    public String getServiceId()
	{
		return JNIServiceInfo.GetServiceId(m_ObjId);
	}

    public String getSCPDURL()
	{
		return JNIServiceInfo.GetSCPDURL(m_ObjId);
	}

    public String getControlURL()
	{
		return JNIServiceInfo.GetControlURL(m_ObjId);
	}

    public String getEventSubURL()
	{
		return JNIServiceInfo.GetEventSubURL(m_ObjId);
	}

	public int getSubScriberCount()
	{
		return JNIServiceInfo.GetSubScriberCount(m_ObjId);
	}

	public IActionInfo[] getActionInfoList()
	{
		return JNIServiceInfo.GetActionInfoList(m_ObjId);
	}

	public IStateVarInfo[] getStateVarInfoList()
	{
		return JNIServiceInfo.GetStateVarInfoList(m_ObjId);
	}

	/**
	 * The native handle for the service; it is set only in a constructor and read by every getter.
	 */
	private long m_ObjId;
}
