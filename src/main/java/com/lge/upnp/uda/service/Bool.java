/*
 * Mutable box for a single boolean value that can be read and changed after construction.
 */
package com.lge.upnp.uda.service;

public class Bool{

	private boolean mBool;
	
	public Bool(boolean _boolean){
		mBool = _boolean;
	}
	public void setBoolValue(boolean _valueBoolean){
		mBool = _valueBoolean;
	}
	public boolean getBoolValue(){
		return mBool;
	}
	
}
