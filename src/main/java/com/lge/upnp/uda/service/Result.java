/*
 * Mutable holder for one int result code, with named codes that are either non-negative (0 to 5)
 * or failures (-1 to -7). The default constructor starts at E_UPNP_FAILURE. The other constructor
 * and setResultCode store any int given.
 */
package com.lge.upnp.uda.service;

public class Result
{

	/**
	 * All twelve constants have distinct values, so a stored code matches at most one name.
	 */
	public static final int E_UPNP_SUCCESS = 0;	
	public static final int E_UPNP_ALREADY_STARTED = 1;	
    public static final int E_UPNP_INPROGRESS = 2;	
    public static final int E_UPNP_HD_RUNNING = 3;	        
    public static final int E_UPNP_ALREADY_LOADED = 4;	       
    public static final int E_UPNP_SUBSCRIBED_ALREADY = 5;	       
    public static final int E_UPNP_FAILURE = -1;	
    public static final int E_UPNP_XML_ERROR = -2;	        
    public static final int E_UPNP_SUBSCRIBER_NOT_FOUND = -3;	        
    public static final int E_UPNP_DEVINFO_NOT_LOADED = -4;    
    public static final int E_UPNP_INVALID_SERVICE = -5;   
    public static final int E_UPNP_INVALID_PORT = -6;   
    public static final int E_UPNP_INVALID_STATE = -7;   
  
	// for zero parameter constructor, the default is fail
	public Result()
	{		
		mResCode = E_UPNP_FAILURE;	
	}
	// overloaded constructor
	public Result(int resCode)
	{		
		mResCode = resCode;
	}
	
	public int getResultCode()
	{
		return mResCode;
	}
	
	/**
	 * No validation, so a value outside the named constants is stored as is.
	 */
	public void setResultCode(int resCode)
	{
		mResCode = resCode;
	}	
	//error code
	private int mResCode;
	

    	
}
