/*
 * Abstract icon description; mime type, width, height, depth and URL are all returned as strings.
 */
package com.lge.upnp.uda.service;

public abstract class IIconInfo 
{
    public abstract String getMimeType();

    public abstract String getWidth();

    public abstract String getHeight();
    
    public abstract String getDepth();
    
    public abstract String getUrl();
}
