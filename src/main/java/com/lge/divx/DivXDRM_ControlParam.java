/*
 * Reads DivX DRM properties of the current media (rental count, total count, rental-message flag,
 * DRM-file flag, license type) from a MediaPlayerEx and writes back one flag about the calling
 * player. Each getter asks the player for a Parcel under a fixed key, reads one int, recycles the
 * Parcel, caches the value in a field and returns it. When the player is null the getter only logs
 * and returns the cached field, which is zero or false until a successful read. The three static
 * native methods need no player instance.
 */
package com.lge.divx;

import android.os.Parcel;
import android.util.Log;

import com.lge.media.MediaPlayerEx;

public class DivXDRM_ControlParam {

	private static final String TAG = "DivXDRM_ControlParam";
	/**
	 * May be null; every instance method checks it before use and otherwise falls back to the
	 * cached fields.
	 */
	private MediaPlayerEx mMediaPlayer;
	// parameter
	private int RentalCnt;
	private int totalCnt;
	private boolean mRentalMsg;//flag
	private boolean IS_DivXDRM;//flag
	private int licenseType;
	private boolean IS_LgeVideoPlayer;//flag
	/**
	 * Possible license types; getLicenseType returns the raw int from the player without checking
	 * it against these.
	 */
	public static final int DIVXDRM_LICENSE_TYPE_IS_PURCHASE = 1;
	public static final int DIVXDRM_LICENSE_TYPE_IS_COUNT = 2;
	public static final int DIVXDRM_LICENSE_TYPE_IS_EXPIRED = 3;
	public static final int DIVXDRM_LICENSE_TYPE_IS_NOTAUTHORIZED = 4;
	/**
	 * Parameter keys passed to getParcelParameter and setParameter; each getter uses exactly one
	 * of them.
	 */
	private static final int LGE_MEDIAPLAYER_KEYPARAM_DIVX_RENTAL_COUNT 	= 0x6F000000;
	private static final int LGE_MEDIAPLAYER_KEYPARAM_DIVX_TOTAL_COUNT 	= 0x6F000001;
	private static final int LGE_MEDIAPLAYER_KEYPARAM_DIVX_RENTAL_MSG 	= 0x6F000002;
	private static final int LGE_MEDIAPLAYER_KEYPARAM_DIVX_DIVX_DRM_FILE= 0x6F000003;
	private static final int LGE_MEDIAPLAYER_KEYPARAM_DIVX_LICENSE_TYPE	= 0x6F000004;
	private static final int LGE_MEDIAPLAYER_KEYPARAM_DIVX_LGVIDEO_PLAYER=0x6F000005;
	

	public DivXDRM_ControlParam(MediaPlayerEx mp)
	{
		mMediaPlayer = mp;
		RentalCnt	= 0;	
		totalCnt	= 0;
		mRentalMsg	= false;
		IS_DivXDRM	= false;
		licenseType	= 0x0;
		IS_LgeVideoPlayer = false;
	}

	protected void finalize() throws Throwable
    {
        super.finalize();
	// Passing a new Throwable makes the log include the stack trace of the finalizer thread.
	Log.e(TAG, "[DIVX DRM][finalize]", new Throwable());
    }

	public static native String getRegCode();

	public static native String getDeRegCode();

	public static native int getActivationStatus();

	public int getRentalCount()
	{
		Log.d(TAG, "[DIVX DRM][getRentalCount] START");
		if(null != mMediaPlayer){
	 	// The Parcel is read once for a single int and then recycled, so each call makes a fresh
	 	// query rather than reusing an earlier Parcel.
	 	Parcel mParcel = mMediaPlayer.getParcelParameter(LGE_MEDIAPLAYER_KEYPARAM_DIVX_RENTAL_COUNT);
			RentalCnt = mParcel.readInt();
			mParcel.recycle();
		  }else{
		    Log.e(TAG, "[DIVX DRM][getRentalCount] mMediaPlayer is null!!!!");
		  }
		Log.d(TAG, "[DIVX DRM][getRentalCount] RentalCnt :" + RentalCnt);
		
		return RentalCnt;
	}

	public int getTotalCount()
	{
		Log.d(TAG, "[DIVX DRM][getTotalCount] START");
		if(null != mMediaPlayer){
	 	 Parcel mParcel = mMediaPlayer.getParcelParameter(LGE_MEDIAPLAYER_KEYPARAM_DIVX_TOTAL_COUNT);
	 	 totalCnt = mParcel.readInt();
	 	 mParcel.recycle();
		 }else{
				Log.e(TAG, "[DIVX DRM][getTotalCount] mMediaPlayer is null!!!!");
		 }
		Log.d(TAG, "[DIVX DRM][getTotalCount] totalCnt :" + totalCnt);
		
		return totalCnt;
	}
	
	public boolean getRentalMsg()
	{
		Log.d(TAG, "[DIVX DRM][getRentalMsg] START");
		 int mRentalMsgFlag = 0;
		 if(null != mMediaPlayer){
		  Parcel mParcel = mMediaPlayer.getParcelParameter(LGE_MEDIAPLAYER_KEYPARAM_DIVX_RENTAL_MSG);
			mRentalMsgFlag = mParcel.readInt();
			mParcel.recycle();
		}else{
			Log.e(TAG, "[DIVX DRM][getRentalMsg] mMediaPlayer is null!!!!");
		}
		Log.d(TAG, "[DIVX DRM][getRentalMsg] mRentalMsgFlag :" + mRentalMsg);
		// Any nonzero int counts as true, for example 1 or -1, and only 0 gives false.
		if(mRentalMsgFlag != 0 ) {
			mRentalMsg = true;
		} else {
			mRentalMsg = false;
		}
		return mRentalMsg;
	}
	
	public boolean getIs_DivXDRM()
	{
		Log.d(TAG, "[DIVX DRM][getIs_DivXDRM] START");
		int IS_DivXDRM_value = 0;
		if(null !=  mMediaPlayer){
    	Parcel mParcel = mMediaPlayer.getParcelParameter(LGE_MEDIAPLAYER_KEYPARAM_DIVX_DIVX_DRM_FILE);
	    IS_DivXDRM_value = mParcel.readInt();
	    mParcel.recycle();
		}else{
			Log.e(TAG, "[DIVX DRM][getIs_DivXDRM] mMediaPlayer is null!!!!");
		}
		Log.d(TAG, "[DIVX DRM][getIs_DivXDRM] IS_DivXDRM :" + IS_DivXDRM_value);
		if(IS_DivXDRM_value != 0) {
			IS_DivXDRM = true;
		} else {
			IS_DivXDRM = false;
		}
		return IS_DivXDRM;
	}
	
	public int getLicenseType()
	{
		Log.d(TAG, "[DIVX DRM][getLicenseType] START");
	  if(null != mMediaPlayer){
		Parcel mParcel = mMediaPlayer.getParcelParameter(LGE_MEDIAPLAYER_KEYPARAM_DIVX_LICENSE_TYPE);	 	 
		licenseType = mParcel.readInt();
	 	 mParcel.recycle();
		}else{
			Log.e(TAG, "[DIVX DRM][getLicenseType] mMediaPlayer is null!!!!");
		}
		Log.d(TAG, "[DIVX DRM][getLicenseType] licenseType :" + licenseType);
		
		return licenseType;
	}
	
	public void setLgeVideoPlayer(boolean flag)
	{
		// The field is updated even when the player is null, but in that case the player never
		// receives the flag.
		IS_LgeVideoPlayer = flag;
		Log.d(TAG, "[DIVX DRM][setLgeVideoPlayer] setLgeVideoPlayer :" + IS_LgeVideoPlayer);

		if(null != mMediaPlayer){
		  // The boolean is sent as the int 1 for true and 0 for false.
		  mMediaPlayer.setParameter(LGE_MEDIAPLAYER_KEYPARAM_DIVX_LGVIDEO_PLAYER, flag?1:0);
		}else{
			Log.e(TAG, "[DIVX DRM][setLgeVideoPlayer] mMediaPlayer is null!!!!");
		}		
		Log.v(TAG, "[DIVX DRM][setLgeVideoPlayer] END");
	}

}
