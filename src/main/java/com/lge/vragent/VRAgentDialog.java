/*
 * Activity shown as a two-button dialog. The yes button opens a store page for a fixed package;
 * the no button posts a status-bar notification whose tap opens the same page. Either button, or
 * any other click routed here, closes the activity.
 */
package com.lge.vragent;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class VRAgentDialog extends Activity implements View.OnClickListener {
	private final String TAG = VRAgentDialog.class.getSimpleName();
	private Button mBtnYes, mBtnNo;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application context is kept for starting the store activity; starting an activity
		// from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is set below.
		mContext = getApplicationContext();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vr_agent_dialog);
		
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.dialog_title);
		
		TextView tv_text = (TextView) findViewById(R.id.text);
		tv_text.setText(getString(R.string.dialog_text));

		mBtnYes = (Button) findViewById(R.id.yes);
		mBtnYes.setOnClickListener(this);

		mBtnNo = (Button) findViewById(R.id.no);
		mBtnNo.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.yes) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        mContext.startActivity(intent);
		} else if (v.getId() == R.id.no) {
			callNotification();
		}
		finish();
	}

	/**
	 * Uses the older Notification constructor and setLatestEventInfo, hence the suppressed
	 * deprecation warning.
	 */
	@SuppressWarnings("deprecation")
	private void callNotification() {
		
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);		
		
		// A fixed id means each new notification from here replaces the previous one instead of
		// stacking.
		int m_noti_id = 9876;
		Intent m_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
		PendingIntent m_pi = PendingIntent.getActivity(this, 0, m_intent, 0);

		String m_ticker = getString(R.string.noti_vr_manager_title);

		String m_content_title = getString(R.string.noti_vr_manager_title);
		String m_content_text = getString(R.string.noti_vr_manager_text);
		int m_icon = android.R.drawable.btn_star;

		Notification noti = new Notification(m_icon, m_ticker, System.currentTimeMillis());
		noti.setLatestEventInfo(this, m_content_title, m_content_text, m_pi);
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;

		nm.notify(m_noti_id, noti);
		
	}
}
