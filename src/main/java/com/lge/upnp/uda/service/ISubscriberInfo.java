/*
 * Abstract view of one subscription: the service and device it concerns, its SID, headers, event
 * key and timeout.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

public abstract class ISubscriberInfo
{
    public abstract IServiceInfo getServiceInfo();

    public abstract IDeviceInfo getDeviceInfo();

    public abstract String getSid();

    public abstract String getHeaderValue(String headerName);

    public abstract int getTimeout();

    /**
     * The timeout is the only field with a setter; everything else here is read-only.
     */
    public abstract void setTimeout(int value);

    public abstract IHttpHeader[] getUserHeaderList();

    public abstract int getEventKeyValue();
}
