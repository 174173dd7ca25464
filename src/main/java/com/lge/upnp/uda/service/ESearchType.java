/*
 * Plain int constants 0 to 6, one for each kind of key a search can use; the class holds no state.
 */
package com.lge.upnp.uda.service;

public class ESearchType {
	public final static int E_UPNP_DEVUUID = 0;
	public final static int E_UPNP_DEVTYPE = 1;		
	public final static int E_UPNP_SERTYPE = 2;		 
	public final static int E_UPNP_EVENTURL = 3;		
	public final static int E_UPNP_SCPDURL = 4;		
	public final static int E_UPNP_UNIQUEID = 5;		
	public final static int E_UPNP_DEV_ALL = 6;
}
