/*
 * Pairs a Result, starting as E_UPNP_FAILURE, with an untyped payload that starts as null.
 */
package com.lge.upnp.uda.service;

public class ResultData {
	public Result res;
	public Object appdata;
	
	public ResultData() {
		res = new Result(Result.E_UPNP_FAILURE);
		appdata = null;
	}
}
