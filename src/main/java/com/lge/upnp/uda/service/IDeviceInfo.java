/*
 * Abstract read-only model of a device and its place in a device tree. Descriptive fields come
 * back as strings, and icons and services can be read by index or as arrays. Parent and child
 * links let a caller walk up to the root or down to embedded devices. Expiry time, unique name and
 * id, network info, extra tags and server name complete the view.
 */
package com.lge.upnp.uda.service;

import java.util.ArrayList;

public abstract class IDeviceInfo 
{
	public abstract String getSchemaName();
	public abstract String getDeviceType();
	public abstract String getFriendlyName();
	public abstract String getManfacturer();
	public abstract String getManfacutrerURL();
	public abstract String getModelDescription();
	public abstract String getModelName();
	public abstract String getModelNumber();
	public abstract String getModelURL();
	public abstract String getSerialNum();
	public abstract String getUPC();
	public abstract String[] getDlnaDeviceNameList();
	public abstract String getPresentationURL();
	public abstract INetworkInfo getNetworkInfo();

	public abstract IIconInfo getIcon(int index);
	public abstract IIconInfo[] getIconList();
	public abstract boolean hasIcon();
	public abstract String getURLBase();

	/**
	 * Services can be found by position or by service id string; getNumServices gives the bound
	 * for index-based access.
	 */
	public abstract IServiceInfo getService(int index);
	public abstract IServiceInfo getService(String serviceId);
	public abstract IServiceInfo[] getServices();
	public abstract boolean hasServices();
	public abstract int getNumServices();

	/**
	 * Together with isRootDevice, the parent and child accessors let code walk the device tree in
	 * either direction.
	 */
	public abstract IDeviceInfo getParentDevice();
	public abstract IDeviceInfo[] getChildren();
	public abstract boolean hasChildren();
	public abstract boolean isRootDevice();
	public abstract String getAbsPath();
	public abstract String getRelativeName();
	public abstract long getDevExpTime();
	public abstract String getUniqueDeviceName();
	public abstract String getUniqueDeviceId();
	public abstract ArrayList<String> getExtraTagList();
	public abstract String getServerName();
}
