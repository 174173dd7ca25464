/*
 * Runs as a started, unbound foreground service that hosts floating windows and reacts to system
 * broadcasts for them. onStartCommand finds the window registered for the activity name in the
 * start intent, gives the shared FloatingWindowManager this service as its context, and attaches
 * that window. onDestroy closes the windows, unregisters the receiver and clears that context. The
 * inner receiver is registered in onCreate and sends each broadcast action to a handler that
 * closes, undocks, unfocuses or moves windows in and out of low profile through the manager. Its
 * cover, call and call-popup flags last between broadcasts and decide whether a low-profile exit
 * is carried out or only recorded.
 */
package com.lge.app.floating;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lge.internal.telephony.ITelephonyEx;
import com.lge.os.Build;
import com.lge.app.floating.res.R;

import java.util.ArrayList;
import java.util.List;

public class FloatingWindowService extends Service {
	/**
	 * Boolean extra read with the camera action below. A missing extra counts as started.
	 */
	private static final String EXTRA_CAMERA_ISSTARTED = "isStart";
	private static final String ACTION_CAMERA_STARTED = "com.lge.camera.action.LGE_CAMERA_STARTED";


	/**
	 * Cover states read from EXTRA_ACCESSORY_COVER_STATE by setActionAccessoryEvent. Half-open is
	 * treated the same as closed.
	 */
	public static final int EXTRA_ACCESSORY_STATE_FRONT_OPENED = 0;
	public static final int EXTRA_ACCESSORY_STATE_FRONT_CLOSED = 1;
	public static final int EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN = 2;

	private static final String ACTION_ACCESSORY_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
	private static final String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
	private static final String ACTION_INCOMING_CALL_POPUP = "com.lge.action.CALLALERTING_SHOW";
	private static final String ACTION_FULLSCREEN_CALL_INCOMING = "com.lge.action.INCOMING_FULLSCREEN";
	private static final String ACTION_SOFT_KEYPAD_SHOW = "com.lge.softkeypad.intent.SHOW";


	private static final String ACTION_SOFT_KEYPAD_HIDE = "com.lge.softkeypad.intent.HIDE";
	private static final String ACTION_SOFT_INPUT_SHOWN = "com.lge.intent.action.SOFT_INPUT_SHOWN";
	private static final String ACTION_SOFT_INPUT_HIDDEN = "com.lge.intent.action.SOFT_INPUT_HIDDEN";

	private static final String ACTION_REMOVEINCALLFLOATING = "com.lge.incallfloating.ACTION_REMOVEINCALLFLOATING";

	private static final String ACTION_VR_MODE = "com.lge.intent.action.VR_MODE";

	/**
	 * Key read in onStartCommand. Its value is passed unchanged to getFloatingWindowFor, so it
	 * must match the name the manager stores windows under.
	 */
	static final String EXTRA_ACTIVITY_NAME = "ActivityName";

	private final static String TAG = FloatingWindowService.class
			.getSimpleName();

	/**
	 * Cache for checkExistence. Because the fields are static, the package manager is queried at
	 * most once per process, and a negative answer is cached too.
	 */
	private static boolean isServiceExistenceConfirmed = false;
	private static boolean isServiceExist = false;

	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so there is one receiver
	 * per service instance.
	 */
	private BroadcastReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service is only ever started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		FloatingFunction.Log.d(TAG, "on create");
		super.onCreate();

		// An inner-class instance, so its handlers can reach mHandler, resources and stopSelf of
		// this service.
		mReceiver = new FloatingWindowEventReceiver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE");
		intentFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_CHANGED");
		intentFilter.addAction("android.intent.action.PHONE_STATE");
		intentFilter.addAction(ACTION_CAMERA_STARTED);
		intentFilter.addAction(ACTION_SOFT_INPUT_SHOWN);
		intentFilter.addAction(ACTION_SOFT_INPUT_HIDDEN);
		intentFilter.addAction(ACTION_SOFT_KEYPAD_SHOW);
		intentFilter.addAction(ACTION_SOFT_KEYPAD_HIDE);
		intentFilter.addAction(ACTION_INCOMING_CALL_POPUP);
		intentFilter.addAction(ACTION_FULLSCREEN_CALL_INCOMING);
		intentFilter.addAction(ACTION_REMOVEINCALLFLOATING);


		intentFilter.addAction(ACTION_ACCESSORY_EVENT);
		intentFilter.addAction(ACTION_VR_MODE);

		// Each of these actions is registered in two spellings. The handlers read unprefixed extra
		// keys for the first spelling and prefixed keys for the second.
		intentFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE");
		intentFilter.addAction("com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE");

		intentFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE");
		intentFilter.addAction("com.lge.android.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE");

		intentFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING");

		intentFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED");
		intentFilter.addAction("com.lge.android.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED");

		intentFilter.addAction("com.lge.lockscreen.intent.action.START_KIDSHOME");
		intentFilter.addAction("com.lge.lockscreen.intent.action.END_KIDSHOME");

		intentFilter.addAction("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE");
		intentFilter.addAction("com.lge.lockscreen.intent.action.START_STANDARD_HOME");


		intentFilter.addAction("com.lge.intent.action.FORCE_UNDOCK");

		intentFilter.addAction("com.lge.intent.action.APP_SWITCH_ACTION_DOWN");

		// A user switch takes the same path as entering kids home, which closes windows.
		intentFilter.addAction("android.intent.action.USER_SWITCHED");	// MultiUser switch event

		registerReceiver(mReceiver, intentFilter);


	}

	@Override
	public void onDestroy() {
		FloatingFunction.Log.d(TAG, "on destroy");
		super.onDestroy();

		// Each window is closed before the receiver is unregistered and before the manager's
		// service context is cleared. Null entries in the list are skipped.
		FloatingWindowManager manager = FloatingWindowManager.getDefault(this);

		FloatingFunction.Log.d(TAG, "FloatingWindowService destroyed.");

		for (FloatingWindow window : manager.getFloatingWindows()) {
			if (window != null) {
				FloatingFunction.Log.d(TAG, "Close " + window.getWindowName() + "window");
				window.closeInner();
			}
		}
		unregisterReceiver(mReceiver);
		// Clearing stops the manager from keeping this destroyed service as its context. The next
		// onStartCommand sets it again.
		FloatingWindowManager.getDefault(this).setServiceContext(null);

		// Removes the notification posted by startForeground in onStartCommand.
		stopForeground(true);
	}

	@Override
	public boolean stopService(Intent name) {
		FloatingFunction.Log.d(TAG, "stop FloatingWindowService : " + this.getPackageName());
		// The caller's intent is discarded and replaced by an explicit intent for this class, so
		// any call to this override stops this service. onTaskRemoved relies on this.
		name = new Intent(this, FloatingWindowService.class);
		return super.stopService(name);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "on ConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration to the manager, which applies it to its windows.
		FloatingWindowManager.getDefault(this).configutationChangeforWindows(newConfig);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Called before any check, so the service is in the foreground even when it returns early
		// below. It uses notification id 1 and an empty Notification.
		startForeground(1, new Notification());
		Bundle bundle = intent.getExtras();
		// With no extras there is no activity name to look up. The method returns without
		// attaching anything.
		if (bundle == null) {
			FloatingFunction.Log.w(TAG, "Cannot do onStartCommand - Fail to intent.getExtras == null");
			// Not sticky, so if the process is killed the system does not restart the service with
			// a null intent.
			return START_NOT_STICKY;
		}
		String activityName = bundle.getString(EXTRA_ACTIVITY_NAME);
		Log.i(TAG, "start requested for activity=" + activityName);
		if (activityName == null) {
			FloatingFunction.Log.w(TAG, "service is started with null activity name. do nothing!");
			// With a null name no window can be found, so the service stops itself.
			this.stopSelf();
		} else {
			FloatingWindowManager manager = FloatingWindowManager.getDefault(this);
			// The context is set before the window is looked up and attached.
			manager.setServiceContext(this);
			FloatingWindow window = manager.getFloatingWindowFor(activityName);

			if (window != null) {
				try {
					// attach may throw IllegalStateException. In that case nothing is hosted and
					// the service stops itself.
					window.attach();
				} catch (IllegalStateException ex) {
					FloatingFunction.Log.e(TAG, "cannot attach floating window to the window manager");
					this.stopSelf();
				}
			} else {
				FloatingFunction.Log.w(TAG, "floating window for activity " + activityName
						+ " cannot be found");
				this.stopSelf();
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// Defaults to an empty string so the comparison below works when the root intent has no
		// component. In that case the comparison never matches.
		String packageNameInIntent = "";
		if (rootIntent.getComponent() != null) {
			packageNameInIntent = rootIntent.getComponent().getPackageName();
		}
		String thisPackageName = getPackageName();
		FloatingFunction.Log.d(TAG, "on task removed. packageNameInIntent=" + packageNameInIntent + " thisPackageName=" + thisPackageName);
		// Only removal of a task from this app's own package closes the windows and stops the
		// service. Other removals do nothing.
		if (packageNameInIntent.equals(thisPackageName)) {
			FloatingWindowManager manager = FloatingWindowManager.getDefault(this);
			for (FloatingWindow window : manager.getFloatingWindows()) {
				window.closeInner();
			}
			Intent intent = new Intent(this, FloatingWindowService.class);
			stopService(intent);
			return;
		}
	}

	/**
	 * Asks the phone binder service for the relax ringing mode. Returns false when that service is
	 * not registered or the remote call throws.
	 */
	private boolean isInTPhoneRelaxMode() {
		ITelephonyEx telephonyEx = ITelephonyEx.Stub.asInterface(ServiceManager.checkService("phone"));
		boolean result = false;
		if (telephonyEx != null) {
			try {
				result = telephonyEx.isSKTPhone20RelaxationRingingMode();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Created when the service instance is constructed. It runs the delayed low-profile steps: 500
	 * ms after the cover opens and 1500 ms after ringing starts.
	 */
	Handler mHandler = new Handler();


	/**
	 * Reports whether this service is declared in the app manifest, caching the first answer. Both
	 * a null ServiceInfo and NameNotFoundException give false.
	 */
	static boolean checkExistence(Context context) {
		if (isServiceExistenceConfirmed) {
			return isServiceExist;
		}
		PackageManager pm = context.getPackageManager();
		try {
			ServiceInfo serviceInfo = pm.getServiceInfo(new ComponentName(context,
					FloatingWindowService.class), 0);
			if (serviceInfo != null) {
				isServiceExist = true;
				isServiceExistenceConfirmed = true;
				return isServiceExist;
			}
		} catch (PackageManager.NameNotFoundException e) {
			FloatingFunction.Log.e(TAG, "FloatingWindowService is not added in the AndroidManifest.xml file.");
			FloatingFunction.Log.e(TAG, "Add <service android:name=\"com.lge.app.floating.FloatingWindowService\"></service> under <application/> tag");
		}
		// Reached both after the exception and when getServiceInfo returns null. Either way the
		// negative result is cached.
		isServiceExist = false;
		isServiceExistenceConfirmed = true;
		return isServiceExist;
	}

	/**
	 * Holds state between broadcasts. mIsIncomingCallPopup is set by the call popup and cleared
	 * only on the idle phone state. mIsCalling is set by fullscreen incoming, ringing and offhook,
	 * and cleared by idle and the in-call removal action. mIsQuickCoverClosed follows the cover
	 * event.
	 */
	class FloatingWindowEventReceiver extends BroadcastReceiver {
		Boolean mIsIncomingCallPopup = false;
		Boolean mIsCalling = false;
		Boolean mIsQuickCoverClosed = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Sends each action to one branch by exact string comparison. An action with no
			// matching branch only produces this log line.
			Log.i(TAG, "Receive Intent : " + intent.getAction());
			FloatingWindowManager manager = FloatingWindowManager.getDefault(FloatingWindowService.this);
			if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_CHANGED")) {
				setActionFloatingWindowChanged(intent, manager);
			} else if (intent.getAction().equals(ACTION_CAMERA_STARTED)) {
				setActionCameraStarted(intent);
			} else if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
					|| intent.getAction().equals("com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")) {
				setActionFloatingWindowEnterLowprofile(intent);
			} else if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE")
					|| intent.getAction().equals("com.lge.android.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE")) {
				setActionFloatingWindowExitLowprofile(intent, manager);
			} else if (intent.getAction().equals(ACTION_SOFT_KEYPAD_SHOW) || intent.getAction().equals(ACTION_SOFT_KEYPAD_HIDE)) {
				// true for the show action and false for hide.
				manager.handleImeVisibilityChanged(intent.getAction().equals(ACTION_SOFT_KEYPAD_SHOW));
			} else if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED")
					|| intent.getAction().equals("com.lge.android.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED")) {
				setActionFloatingWindowCloseRequested(intent, manager);
			} else if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)
					|| intent.getAction().equals(ACTION_REMOVEINCALLFLOATING)
					|| intent.getAction().equals("android.intent.action.PHONE_STATE")
					|| intent.getAction().equals(ACTION_INCOMING_CALL_POPUP)) {
				setActionPhoneStateChanged(intent, manager);
			} else if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING")) {
				setFloatingWindowAlreadyRunning(intent, manager);
			} else if (intent.getAction().equals("com.lge.lockscreen.intent.action.START_KIDSHOME")
					|| intent.getAction().equals("android.intent.action.USER_SWITCHED")) {
				// Entering kids home and switching users both close windows, whatever guest state
				// was recorded before.
				setActionEnterGuestMode(true, manager);
			} else if (intent.getAction().equals("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE")) {
				// Lock screen creation closes windows only if guest mode is already recorded. It
				// then enters hidden low profile under the "lockscreen" key, repeating the call
				// once per window, so with no windows nothing is entered.
				setActionEnterGuestMode(false, manager);
				for (FloatingWindow window : manager.getFloatingWindows()) {
					handleEnterLowProfile(intent, true, "lockscreen");
				}
			} else if (intent.getAction().equals("com.lge.lockscreen.intent.action.START_STANDARD_HOME")) {
				// The "lockscreen" low profile is left in place while the cover is closed or a
				// call is active, so those low profiles are not undone by returning home.
				if (!mIsQuickCoverClosed && !mIsCalling) {
					for (FloatingWindow window : manager.getFloatingWindows()) {
						handleExitLowProfile(intent, "lockscreen");
					}
				}
			} else if (intent.getAction().equals(ACTION_ACCESSORY_EVENT)) {
				setActionAccessoryEvent(intent);
			} else if (intent.getAction().equals("com.lge.intent.action.FORCE_UNDOCK")) {
				setActionForceUndock(intent, manager);
			} else if (intent.getAction().equals("com.lge.intent.action.APP_SWITCH_ACTION_DOWN")) {
				FloatingFunction.Log.d(TAG, "APP_SWITCH key ACTION_DOWN detected.\n" + "Loose all focus about floating window");
				for (FloatingWindow window : manager.getFloatingWindows()) {
					// Each window is told to give up focus when the app-switch key is pressed.
					window.looseFocus();
				}
			} else if (intent.getAction().equals("com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE")) {
				setActionStopFloatingWindowService(intent);
			} else if (intent.getAction().equals(ACTION_VR_MODE)) {
				handleVRMode(intent);
			}
		}

		/**
		 * A missing extra defaults to true, so a bare camera broadcast hides the windows under the
		 * camera key.
		 */
		private void setActionCameraStarted(Intent intent) {
			if (intent.getBooleanExtra(EXTRA_CAMERA_ISSTARTED, true)) {
				handleEnterLowProfile(intent, true, "com.lge.camera");
			} else {
				handleExitLowProfile(intent, "com.lge.camera");
			}
		}

		/**
		 * Closes windows when entering guest mode, or when FloatableActivity.mIsInGuestMode is
		 * already set. Windows whose activity package equals the one excluded call package are
		 * kept. For example, lock screen creation passes false, so windows close only if the guest
		 * flag was set earlier.
		 */
		private void setActionEnterGuestMode(boolean isEnteringGuestMode, FloatingWindowManager manager) {
			for (FloatingWindow window : manager.getFloatingWindows()) {
				if (isEnteringGuestMode || FloatableActivity.mIsInGuestMode) {
					if (!window.getActivity().getPackageName().equals("com.lge.ltecall")) {
						FloatingFunction.Log.d(TAG, "Request Guest Mode...Finish Qslide App");
						window.closeInner();
					}
				}
			}
		}

		private void setActionFloatingWindowEnterLowprofile(Intent intent) {
			// hide defaults to false, so a request without it keeps the windows in low profile but
			// not hidden. A missing package extra yields null, which handleEnterLowProfile
			// ignores.
			boolean isHide = intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
					? intent.getBooleanExtra("hide", false)
					: intent.getBooleanExtra("com.lge.intent.extra.hide", false);

			handleEnterLowProfile(intent, isHide, intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
					? intent.getStringExtra("package")
					: intent.getStringExtra("com.lge.intent.extra.package"));
		}

		private void setActionFloatingWindowExitLowprofile(Intent intent, FloatingWindowManager manager) {
			String pkgName = intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE")
					? intent.getStringExtra("package")
					: intent.getStringExtra("com.lge.intent.extra.package");
			// While the cover is closed, the request for this package is only removed, so the
			// windows stay in low profile until the cover opens.
			if (mIsQuickCoverClosed) {
				FloatingFunction.Log.d(TAG, "QuickCover is closed.... Do not Exit LowProfile. Only lowProfileRequest updated.");
				manager.removeLowProfileRequests(pkgName);
			} else {
				handleExitLowProfile(intent, pkgName);
			}
		}

		/**
		 * Finds windows by name and undocks them at the given position. A missing position extra
		 * gives -1, and a missing name matches no window.
		 */
		private void setActionForceUndock(Intent intent, FloatingWindowManager manager) {
			FloatingFunction.Log.d(TAG, "force UnDock");
			int posX = intent.getIntExtra("posX", -1);
			int posY = intent.getIntExtra("posY", -1);
			String windowName = intent.getStringExtra("windowname");
			for (FloatingWindow window : manager.getFloatingWindows()) {
				if (window.getWindowName().equals(windowName)) {
					// Dock state is reset to 0, the undock finishes at the position, and the dock
					// window is reinitialised, in that order.
					window.mDockWindow.updateDockState(0);
					window.mDockWindow.onFinishingUndockAt(posX, posY);
					window.initFloatingDockWindow();
				}
			}

		}

		private void setActionAccessoryEvent(Intent intent) {
			// A missing state extra is read as opened.
			int state = intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE,
					FloatingWindowService.EXTRA_ACCESSORY_STATE_FRONT_OPENED);
			FloatingFunction.Log.d(TAG, "state : " + state);
			if (state == EXTRA_ACCESSORY_STATE_FRONT_OPENED) {
				FloatingFunction.Log.d(TAG, "EXTRA_ACCESSORY_STATE_FRONT_OPENED");
				// The flag is cleared before the delayed exit is posted. If the cover closes again
				// within the 500 ms, the delayed exit only removes the cover request.
				mIsQuickCoverClosed = false;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						handleExitLowProfile(null, "com.lge.coverapp");
					}
				}, 500);
				// During a call, the phone low profile is entered again without hiding, so the
				// windows stay reduced after the cover opens.
				if (mIsCalling) {
					FloatingFunction.Log.d(TAG, "Ensure enter lowprofile state when mIsCalling");
					handleEnterLowProfile(null, false, "phone");
				}
			} else if (state == EXTRA_ACCESSORY_STATE_FRONT_CLOSED || state == EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN) {
				FloatingFunction.Log.d(TAG, "EXTRA_ACCESSORY_STATE_FRONT_CLOSED || EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN");
				mIsQuickCoverClosed = true;

				// Closing the cover enters hidden low profile under the cover key. With the flag
				// set, later low-profile entries are forced to hide. Values other than 0, 1 and 2
				// change nothing.
				handleEnterLowProfile(null, true, "com.lge.coverapp");
			}

		}

		private void setActionFloatingWindowCloseRequested(Intent intent, FloatingWindowManager manager) {
			//close request for all or certain window(s)
			ArrayList<String> closeList = new ArrayList<String>();
			if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED")) {
				closeList = intent.getStringArrayListExtra("target");
			} else {
				closeList = intent.getStringArrayListExtra("com.lge.intent.extra.target");
			}
			// Without a target list every window is closed through its title view, as if its close
			// control were pressed.
			if (closeList == null) {
				for (FloatingWindow window : manager.getFloatingWindows()) {
					FloatingFunction.Log.d(TAG, "FloatingWindow closes on request : " + window.mActivity.getPackageName());
					window.getTitleViewInterface().performClose();
				}
			} else {
				// Each listed package is matched against every window, so a package listed twice
				// calls performClose twice on the same window. Windows without an activity are
				// skipped.
				for (String packageName : closeList) {
					for (FloatingWindow window : manager.getFloatingWindows()) {
						if (window.mActivity != null) {
							if (window.mActivity.getPackageName().equals(packageName)) {
								FloatingFunction.Log.d(TAG, "FloatingWindow closes on request : " + packageName);
								window.getTitleViewInterface().performClose();
							}
						}
					}
				}
			}
		}

		/**
		 * The two blocks are independent. One intent may carry both extras, and the top-window
		 * change is applied before the removal.
		 */
		private void setActionFloatingWindowChanged(Intent intent, FloatingWindowManager manager) {
			{
				String className = null;
				className = intent.getStringExtra("top-window");
				if (className != null) {
					manager.onTopWindowChanged(className);
				}
			}

			{
				String className = null;

				className = intent.getStringExtra("window-remove");
				if (className != null) {
					String removeReason = null;
					removeReason = intent.getStringExtra("remove-reason");
					// A removal is passed to the manager only with a reason other than "fullmode".
					// With a null reason or "fullmode" the removal is only logged.
					if (removeReason == null) {
						FloatingFunction.Log.d(TAG, "Removed Reason value is null");
					} else if (!removeReason.equals("fullmode")) {
						FloatingFunction.Log.d(TAG, "Removed Reason : " + removeReason);
						manager.onWindowRemoved(className);
					} else {
						FloatingFunction.Log.d(TAG, "Removed Reason is fullmode, do not handle new Top window.");
					}
				}
			}
		}

		private void setActionPhoneStateChanged(Intent intent, FloatingWindowManager manager) {
			// Keyguard state is read once per broadcast. The delayed runnable below uses these
			// values as they were when ringing arrived.
			boolean isKeyguardSet = ((KeyguardManager) FloatingWindowService.this
					.getSystemService(FloatingWindowService.this.KEYGUARD_SERVICE))
					.inKeyguardRestrictedInputMode();
			boolean isKeyguardSecure = ((KeyguardManager) FloatingWindowService.this
					.getSystemService(FloatingWindowService.this.KEYGUARD_SERVICE))
					.isKeyguardSecure();
			if (intent.getAction().equals(ACTION_INCOMING_CALL_POPUP)) {
				FloatingFunction.Log.d(TAG, "Do not action, just INCOMING_CALL_POPUP");
				// The popup flag stops the delayed ringing entry below from putting the windows
				// back into low profile while the popup is shown.
				mIsIncomingCallPopup = true;
				for (FloatingWindow window : manager.getFloatingWindows()) {
					handleExitLowProfile(null, "phone");
				}
			} else if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)) {
				mIsCalling = true;
				// With an insecure keyguard showing, the "lockscreen" low profile is exited. The
				// phone low profile hides windows only when a secure keyguard is showing. With a
				// PIN lock hide is true; with an insecure lock, "lockscreen" is exited and hide is
				// false.
				if (isKeyguardSet && !isKeyguardSecure) {
					for (FloatingWindow window : manager.getFloatingWindows()) {
						handleExitLowProfile(intent, "lockscreen");
					}
				}
				handleEnterLowProfile(intent, (isKeyguardSet && isKeyguardSecure), "phone");
			} else if (intent.getAction().equals(ACTION_REMOVEINCALLFLOATING)) {
				FloatingFunction.Log.d(TAG, "change call Flag 'false' by intent com.lge.incallfloating.ACTION_REMOVEINCALLFLOATING");
				// Only the call flag is cleared. No low-profile exit is made here.
				mIsCalling = false;
			} else {
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				FloatingFunction.Log.d(TAG, "state : "+state);
				if (state != null) {
					if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
						FloatingFunction.Log.d(TAG, "enter low profile by intent android.telephony.TelephonyManager.EXTRA_STATE_RINGING");
						mIsCalling = true;
						if (isKeyguardSet && !isKeyguardSecure) {
							for (FloatingWindow window : manager.getFloatingWindows()) {
								handleExitLowProfile(intent, "lockscreen");
							}
						}
						// Entry is delayed by 1500 ms and skipped if the popup appeared or the
						// call ended in the meantime. For example, idle arriving after 800 ms
						// clears mIsCalling, so nothing is entered.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!mIsIncomingCallPopup && mIsCalling) {
									handleEnterLowProfile(null, (isKeyguardSet && isKeyguardSecure), "phone");
								}
							}
						}, 1500);
					} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
						FloatingFunction.Log.d(TAG, "enter low profile by intent android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK");
						mIsCalling = true;
						if (isKeyguardSet && !isKeyguardSecure) {
							for (FloatingWindow window : manager.getFloatingWindows()) {
								handleExitLowProfile(intent, "lockscreen");
							}
						}
						handleEnterLowProfile(null, (isKeyguardSet && isKeyguardSecure), "phone");
					} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
						FloatingFunction.Log.d(TAG, "exit low profile by intent anandroid.telephony.TelephonyManager.EXTRA_STATE_IDLE");
						// Idle clears both call flags before exiting, so a later ringing state
						// starts again from a clean state.
						mIsCalling = false;
						mIsIncomingCallPopup = false;
						handleExitLowProfile(null, "phone");
					}
				}
			}
		}

		private void setActionStopFloatingWindowService(Intent intent) {
			Log.d(TAG, "Stop Floating Window Service");
			// Stopping leads to onDestroy, which closes every window.
			FloatingWindowService.this.stopSelf();
		}

		private void setFloatingWindowAlreadyRunning(Intent intent, FloatingWindowManager manager) {
			// Maps the target package to an activity name and then to its window. Nothing happens
			// if either lookup finds no match.
			String packageName = intent.getStringExtra("target");
			String activityName = manager.getActivityNameForPackageName(packageName);
			FloatingWindow targetWindow = manager.getFloatingWindowFor(activityName);
			if (targetWindow != null) {
				Log.d(TAG, "FloatingWindow for " + activityName + " is already running");
				if (!targetWindow.isWindowDocked()) {
					//show pre defined already running message
					Resources mResources = Res.getResources(getApplicationContext());
					CharSequence msg = mResources.getText(R.string.floating_already_running);
					PackageManager pm = getPackageManager();
					String name = null;
					Intent qslideAppSetting = new Intent();
					qslideAppSetting.addCategory("com.lge.intent.category.QSLIDE");
					qslideAppSetting.setAction(Intent.ACTION_MAIN);
					// Looks for an app label among activities in the given category. If several
					// activities in the same package match, the last one wins.
					List<ResolveInfo> tmplist = pm.queryIntentActivities(qslideAppSetting, PackageManager.GET_META_DATA);

					for (ResolveInfo info : tmplist) {
						Bundle tmpBundle = info.activityInfo.metaData;
						FloatingFunction.Log.d(TAG, String.valueOf(tmpBundle));
						if (packageName.equals(info.activityInfo.packageName)) {
							name = (String) info.activityInfo.loadLabel(pm);
						}
					}

					// Falls back to this app's own label when no matching activity is found.
					if (name == null) {
						name = getResources().getString(getApplicationContext().getApplicationInfo().labelRes);
					}
					// This dimension is the toast's offset below the top of the screen.
					int mToastMsgTopInterval = mResources.getDimensionPixelOffset(2131099659);
					// The loaded string is used as a format pattern, with the app label as its
					// single argument.
					Toast toast = Toast.makeText(getApplicationContext(), String.format(msg.toString(), name), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, mToastMsgTopInterval);
					toast.show();

					// After the toast, the package's low profile is exited once for each of its
					// windows. A docked window is released from the dock instead.
					for (FloatingWindow window : manager.getFloatingWindows()) {
						if (window.mActivity.getPackageName().equals(packageName)) {
							FloatingFunction.Log.d(TAG, "Ensure Exit Low Profile for : " + packageName);
							handleExitLowProfile(intent, packageName);
						}
					}
				} else {
					FloatingFunction.Log.d(TAG, "release dock for request");
					targetWindow.releaseDockInner(activityName, true);
				}
			}
		}

		/**
		 * A null key is ignored. On the matching operator build, the request is also ignored while
		 * relax mode reports true. A closed cover forces hiding: an offhook entry with hide false
		 * reaches the manager as true while the cover is closed.
		 */
		private void handleEnterLowProfile(Intent intent, boolean hide, String pkgName) {
			if (pkgName == null) {
				FloatingFunction.Log.w(TAG,
						"intent FLOATING_WINDOW_ENTER_LOWPROFILE with NULL package name is ignored");
				return;
			} else if ("SKT".equals(Build.CA_TARGET.OPERATOR) && isInTPhoneRelaxMode()) {
				// If SKT TPHone 2.0 Relax mode is true, just ignore this intent for QSlide
				FloatingFunction.Log.w(TAG,
						"Tphone RelaxMode is true, so that intent is ignored");
				return;
			} else {
				if (intent != null) {
					FloatingFunction.Log.d(TAG, "handleEnterLowProfile by " + intent.getAction());
				}
				FloatingFunction.Log.d(TAG, "mIsQuickCoverClosed : " + mIsQuickCoverClosed);
				boolean hideCover = false;
				if (mIsQuickCoverClosed) {
					hideCover = true;
				} else {
					hideCover = hide;
				}
				FloatingWindowManager manager = FloatingWindowManager.getDefault(FloatingWindowService.this);
				manager.handleEnterLowProfile(hideCover, pkgName);
			}
		}

		/**
		 * A null key is ignored. While the cover is closed, only the pending request for the key
		 * is removed, so the windows stay in low profile. Otherwise the manager exits low profile
		 * for that key.
		 */
		private void handleExitLowProfile(Intent intent, String pkgName) {
			if (pkgName == null) {
				FloatingFunction.Log.w(TAG,
						"intent FLOATING_WINDOW_EXIT_LOWPROFILE with NULL package name is ignored");
			} else {
				if (intent != null) {
					FloatingFunction.Log.d(TAG, "handleExitLowProfile by " + intent.getAction());
				}
				FloatingFunction.Log.d(TAG, "mIsQuickCoverClosed : " + mIsQuickCoverClosed);
				FloatingWindowManager manager = FloatingWindowManager.getDefault(FloatingWindowService.this);
				if (mIsQuickCoverClosed) {
					FloatingFunction.Log.d(TAG, "Do not ExitLowProfile, Caused by Closed QuickCover Only lowProfileRequest updated.");
					manager.removeLowProfileRequests(pkgName);
				} else {
					manager.handleExitLowProfile(pkgName);
				}
			}
		}

		private void handleVRMode(Intent intent) {
			// A missing state extra reads as 0, which exits. 1 enters hidden low profile, and
			// other values do nothing.
			int mode = intent.getIntExtra("state", 0);
			// the VR mode action itself serves as the low profile request key
			String pkgName = ACTION_VR_MODE;

			if (mode == 0) {
				handleExitLowProfile(intent, pkgName);
			} else if (mode == 1) {
				handleEnterLowProfile(intent, true, pkgName);
			}
		}
	}

}
