/*
 * Bridges to a native library through one shared instance: the static block loads the library when
 * the class initializes, and getInstance lazily creates the single object that the native methods
 * are called on.
 */
package com.lge.visualsearch;

public class JniVideoSum {

	public native int Init(String sDatasetPath, int iWidth, int iHeight, int iNChannels, int ichannelSequence, int iDepth, int bytesPerPixel);
	public native int ProcessFrame(byte [] data, int iWidth, int iHeight, int iIndex); 
	public native int GetOutputVideoTimeStamp(int [] data);
	public native int Release();
	
	private JniVideoSum() 
	{}
	
	private static JniVideoSum uniqueInstance = null;

	public static JniVideoSum getInstance()
	{
		if(uniqueInstance == null)
		{
			uniqueInstance = new JniVideoSum();
		}
		return uniqueInstance;
	}
	
	static
	{
		System.loadLibrary("JniVideoSum");
	}

}
