package com.lge.vragent;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lge.vragent.core.IVRAgentStub;
import com.lge.vragent.performance.VRPerfController;

import unnamed.LocalBroadcastManager;

// Built without several platform and support classes, so every entry point fails with an Error.
public class VRAgentService extends Service {
	private static final String TAG = "VRAgentService";
	private Context mContext;
	private VRAgentServiceUtils mVRAgentServiceUtils;

	private IVRAgentStub.Stub mBinder;
	private boolean mVRPlugged;
	private ComponentName mNotiService;
	private LocalBroadcastManager mLBM;
	private int vr_brightness; 
	/**
	 * Action string for a broadcast that tells this service to stop itself.
	 */
	private static final String mKillAction = "com.lge.vragent.intent.KILL_SELF";
	private BroadcastReceiver mLBMReceiver;
	private VRPerfController mVRPerfController;

	/**
	 * The constructor always throws an Error, so the system can never instantiate this service.
	 * Every lifecycle method below also throws, so binding, starting and destroying never run any
	 * logic. The fields above are never assigned.
	 */
	public VRAgentService() {
		throw new Error("Unresolved compilation problems: \n\tThe import android.os.SystemProperties cannot be resolved\n\tThe import android.os.UEventObserver cannot be resolved\n\tThe import android.support cannot be resolved\n\tLocalBroadcastManager cannot be resolved to a type\n\tLocalBroadcastManager cannot be resolved to a type\n\tLocalBroadcastManager cannot be resolved\n\tLocalBroadcastManager cannot be resolved to a type\n\tLocalBroadcastManager cannot be resolved to a type\n\tLocalBroadcastManager cannot be resolved to a type\n");
	}

	@Override
	public void onCreate() {
		throw new Error("Unresolved compilation problems: \n\tLocalBroadcastManager cannot be resolved to a type\n\tLocalBroadcastManager cannot be resolved\n\tLocalBroadcastManager cannot be resolved to a type\n");
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public void onDestroy() {
		throw new Error("Unresolved compilation problems: \n\tLocalBroadcastManager cannot be resolved to a type\n\tLocalBroadcastManager cannot be resolved to a type\n");
	}

}
