/*
 * Mutable holder with public fields for a byte buffer, a start position, a total length and a
 * completed flag; the no-argument constructor leaves all of them empty.
 */
package com.lge.upnp.uda.http;

public class PayloadInfo {
	public byte[] mBuffer;
	public long mStartPos;
	public long mTotalLength;
	public boolean mIsCompleted;
	
	public PayloadInfo(byte[] buffer, long totalLength, long startPos, boolean isCompleted) {
		mBuffer = buffer;
		mTotalLength = totalLength;
		mStartPos = startPos;
		mIsCompleted = isCompleted;
	}
	
	public PayloadInfo() {
		mBuffer = null;
		mStartPos = 0;
		mTotalLength = 0;
		mIsCompleted = false;
	}
}
