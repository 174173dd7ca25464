/*
 * Plain holder for an icon's MIME type, width, height, depth and URL; the numeric fields can be
 * set from an int or from a string.
 */
package com.lge.upnp.uda.service;

public class DeviceIcon {

	/*-----------------------------------------------------------
	Private Data
	-----------------------------------------------------------*/
	private String mMimeType;
	private int mWidth;
	private int mHeight;
	private int mDepth;
	private String mUrl;

	/*Public Memeber Functions	*/
	/*MimeType */
	public String getMimeType() {
		return mMimeType;
	} 

	public void setMimeType(String mimeType) {
		mMimeType = mimeType;
	} 

	public int getWidth() {
		return mWidth;
	} 

	public void setWidth(int width) {
		mWidth = width;
	} 

	/**
	 * A string that does not parse as a decimal int, including null, sets the width to 0; for
	 * example, "48" gives 48 but "48px" gives 0.
	 */
	public void setWidth(String width) {
		try {
			mWidth = Integer.parseInt(width);
		}
		catch(NumberFormatException e) {
			mWidth = 0;
		}
	} 

	public int getHeight() {
		return mHeight;
	} 

	public void setHeight(int height) {
		mHeight = height;
	} 

	/**
	 * Same parse-or-0 rule as setWidth, applied to the height.
	 */
	public void setHeight(String height) {
		try {
			mHeight = Integer.parseInt(height);
		}
		catch(NumberFormatException e) {
			mHeight = 0;
		}
	} 

	public int getDepth() {
		return mDepth;
	} 

	public void setDepth(int depth) {
		mDepth = depth;
	} 
	
	/**
	 * Same parse-or-0 rule as setWidth, applied to the depth.
	 */
	public void setDepth(String depth) {
		try {
			mDepth = Integer.parseInt(depth);
		}
		catch(NumberFormatException e) {
			mDepth = 0;
		}
	}
	
	public String getUrl() {
		return mUrl;
	} 

	public void setUrl(String url) {
		mUrl = url;
	} 
}
