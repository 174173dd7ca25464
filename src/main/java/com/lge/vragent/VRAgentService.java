/*
 * Bound service that keeps VR support running for as long as it lives. onCreate saves the phone's
 * settings, creates the binder that clients use, enables the notification listener component,
 * registers one receiver with both the local broadcast manager and the system, starts watching
 * headset uevents and sets a system property to 1. onDestroy undoes each of these and sets the
 * property to 0. Broadcasts of the VR mode state are passed on to binder clients, and headset
 * brightness uevents update VRAgentSetting.
 */
package com.lge.vragent;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.SystemProperties;
import android.os.UEventObserver;

import com.lge.content.LocalBroadcastManager;
import com.lge.vragent.core.IVRAgentStub;
import com.lge.vragent.performance.VRPerfController;

public class VRAgentService extends Service {
	private static final String TAG = "VRAgentService";
	private Context mContext;
	private VRAgentServiceUtils mVRAgentServiceUtils;

	private IVRAgentStub.Stub mBinder;
	private boolean mVRPlugged;
	private ComponentName mNotiService;
	private LocalBroadcastManager mLBM;
	private int vr_brightness; 
	private static final String mKillAction = "com.lge.vragent.intent.KILL_SELF";
	private BroadcastReceiver mLBMReceiver;
	private VRPerfController mVRPerfController;

	private static final String ACTION_VR_MODE = "com.lge.intent.action.VR_MODE";
	/**
	 * The headset's HID driver reports its own brightness key presses as uevents with this value.
	 */
	private static final String HMD_UEVENT_MATCH = "DEVPATH=/devices/virtual/vrhid";
	private static final String PROPERTY_AGENT_RUNNING = "sys.lge.vragent.running";

	private final UEventObserver mHmdObserver = new UEventObserver() {
		@Override
		public void onUEvent(UEventObserver.UEvent event) {
			// The value must be a decimal integer, since Integer.parseInt throws on anything else;
			// events without the key are ignored.
			String value = event.get("VR_BRIGHTNESS");
			if (value != null) {
				vr_brightness = Integer.parseInt(value);
				VRAgentSetting.setVRBrightness(vr_brightness);
			}
		}
	};

	public VRAgentService() {
		mVRPlugged = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		VRAgentSetting.savePhoneSettings(this);
		// mBinder always holds a VRAgentServiceImpl, which lets the receiver cast it back to reach
		// status and testCallback.
		mBinder = new VRAgentServiceImpl(this);
		mVRAgentServiceUtils = new VRAgentServiceUtils(this);
		mVRPerfController = new VRPerfController(this);

		mNotiService = new ComponentName(this, VRAgentNotiService.class);
		// Enabling the listener component lets VRAgentNotiService receive notifications while this
		// service runs; DONT_KILL_APP keeps the app's process alive across the change.
		getPackageManager().setComponentEnabledSetting(mNotiService,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		VRAgentSetting.saveEnabledListeners(true);

		mLBMReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (mKillAction.equals(intent.getAction())) {
					stopSelf();
				} else if (ACTION_VR_MODE.equals(intent.getAction())) {
					// Tells the registered clients that the headset is worn (1) or not (0).
					VRAgentServiceImpl impl = (VRAgentServiceImpl) mBinder;
					impl.status = intent.getIntExtra("state", 0);
					impl.testCallback();
				}
			}
		};
		mLBM = LocalBroadcastManager.getInstance(this);
		// The same receiver object serves both sources, and each filter names one action: the kill
		// action arrives only through the local manager, and the VR mode action only through the
		// system.
		mLBM.registerReceiver(mLBMReceiver, new IntentFilter(mKillAction));
		// Registered as not exported, so broadcasts from other apps are not delivered to it.
		registerReceiver(mLBMReceiver, new IntentFilter(ACTION_VR_MODE), RECEIVER_NOT_EXPORTED);

		mHmdObserver.startObserving(HMD_UEVENT_MATCH);
		SystemProperties.set(PROPERTY_AGENT_RUNNING, "1");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mVRPlugged = true;
		VRAgentSetting.sendVRSettings();
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mVRPlugged = false;
		mHmdObserver.stopObserving();
		// Both registrations must be removed, each from the manager it was made with.
		mLBM.unregisterReceiver(mLBMReceiver);
		unregisterReceiver(mLBMReceiver);
		mVRAgentServiceUtils.destroyUtils();
		mVRPerfController.endPerf();
		VRAgentSetting.saveEnabledListeners(false);
		getPackageManager().setComponentEnabledSetting(mNotiService,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		SystemProperties.set(PROPERTY_AGENT_RUNNING, "0");
		super.onDestroy();
	}

}
