/*
 * Activity that shows a full-window popup with a title and image chosen by whether the phone is
 * locked, plus a frame animation. The animation drawable comes from the animView background and is
 * started by a runnable posted to the main thread after the view is set up.
 */
package com.lge.vragent;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class VRAgentPopup extends Activity {
	private final String TAG = VRAgentPopup.class.getSimpleName();
	private TextView mTextView;
	private ImageView mImageView, mAniView;
	private Context mContext;
	private VRAgentUIUtils mVRAgentUIUtils;
	private AnimationDrawable mAniDrawable;
	private Handler mHandler;
    private Runnable mAniRunnable;

	/**
	 * Asks for the phone to be unlocked first if it is locked, else tells that VR is starting,
	 * with the headset animation running.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		// VRAgentUIUtils supplies the lock check that picks the text and image.
		mVRAgentUIUtils = new VRAgentUIUtils(mContext);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vr_agent_popup);
		mTextView = (TextView) findViewById(R.id.startingPopupTitle);
		mImageView = (ImageView) findViewById(R.id.imgView);
		mAniView = (ImageView) findViewById(R.id.animView);

		if (mVRAgentUIUtils.isLocked()) {
			mTextView.setText(R.string.vragent_unlock_phone);
			mImageView.setImageDrawable(mContext.getDrawable(R.drawable.img_360hmd_unlock));
		} else {
			mTextView.setText(R.string.vragent_starting);
			mImageView.setImageDrawable(mContext.getDrawable(R.drawable.img_360hmd_starting));
		}

		mAniView.setBackgroundResource(R.drawable.setup_anim);
		// The setup_anim resource must be an animation-list drawable, since the background is cast
		// to AnimationDrawable.
		mAniDrawable = (AnimationDrawable) mAniView.getBackground();
		// A Handler made here uses the thread running onCreate, the main thread, so the posted
		// runnable runs there once onCreate returns.
		mHandler = new Handler();
		mAniRunnable = new Runnable() {
			@Override
			public void run() {
				mAniDrawable.start();
			}
		};
		// An animation can start only once the view is attached.
		mHandler.post(mAniRunnable);
	}
}
