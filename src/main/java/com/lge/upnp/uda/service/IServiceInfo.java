/*
 * Abstract view of one service: its type, id, SCPD, control and event URLs, actions, state
 * variables and subscriber count.
 */
package com.lge.upnp.uda.service;

public abstract class IServiceInfo
{
	public abstract String getServiceType();
	public abstract String getServiceId();
	public abstract String getSCPDURL();
	public abstract String getControlURL();
	public abstract String getEventSubURL();
    public abstract IActionInfo[] getActionInfoList();
    public abstract IStateVarInfo[] getStateVarInfoList();
	public abstract int getSubScriberCount();
}
