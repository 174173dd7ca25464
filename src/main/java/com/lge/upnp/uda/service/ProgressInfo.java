/*
 * Public-field snapshot of a transfer's progress: total length, bytes sent and received,
 * completion flag, error and URL.
 */
package com.lge.upnp.uda.service;

public class ProgressInfo {
	public long mTotalLength;
	public long mTotalSentBytes;
	public long mTotalReceivedBytes;
	public boolean mIsCompleted;
	public EError merror;
	public String mUrl;
	
	
	/**
	 * Parameter order differs from field order: the error comes fourth, received bytes fifth and
	 * the URL last.
	 */
	public ProgressInfo(long totlen, long sentbytes, boolean iscompleted, EError merror1, long rxbytes, String url) {
		mTotalLength = totlen;
		mTotalSentBytes = sentbytes;
		mIsCompleted = iscompleted;
		merror = merror1;
		mTotalReceivedBytes = rxbytes;
		mUrl = url;
	}
}
