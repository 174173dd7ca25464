package com.lge.vragent;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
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

	// Built against an API without Context.getDrawable(int), so creation always fails.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		throw new Error("Unresolved compilation problems: \n\tThe method getDrawable(int) is undefined for the type Context\n\tThe method getDrawable(int) is undefined for the type Context\n");
	}
}
