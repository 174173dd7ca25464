/*
 * Read-only abstract view of an action: its name, its arguments fetched by name, as a list or as a
 * name-keyed map, its HTTP headers and an int QoS value.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class IActionInfo 
{
    public abstract String getActionName();
    public abstract IArgument getArgument(String argumentName);
	public abstract ArrayList<IArgument> getArgumentList();
	public abstract HashMap<String, IArgument> getArgumentMap();
    public abstract String getArgumentValue(String argumentName);
    public abstract ArrayList<IHttpHeader> getHeaderList();
    public abstract String getHeaderValue(String headerName);

	public abstract int getQos();

}
