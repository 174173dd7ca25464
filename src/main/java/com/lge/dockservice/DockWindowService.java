/*
 * Draws small dock icons as overlay windows on behalf of remote clients, one per client window,
 * keyed by the name the client passes in. Clients call the IDockWindowService binder, and the
 * service calls them back through IBaseDockWindow. Binder calls hop onto a main-looper Handler,
 * where each DockView is created, shown (awake), hidden (sleep), dragged, snapped to a side edge,
 * slid or removed. Docks on one edge are pushed apart and rescaled on rotation. Call, lock screen,
 * cover and VR broadcasts add or drop named low-profile requesters that fade all docks, and a
 * polling thread kills docks whose client is gone.
 */
package com.lge.dockservice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lge.app.floating.FloatingFunction;
import com.lge.app.floating.res.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DockWindowService extends Service {

	private static final String TAG = DockWindowService.class
			.getSimpleName();

	/**
	 * Broadcast actions and extras handled by DockWindowEventReceiver. The enter and exit
	 * low-profile pair carries the requester name in a "package" extra, and
	 * FLOATING_WINDOW_CHANGED may name a removed window under EXTRA_REMOVED_WINDOW.
	 */
	static final String ACTION_DOCK_WINDOW_ENTER_LOWPROFILE = "com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
	static final String ACTION_DOCK_WINDOW_EXIT_LOWPROFILE = "com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";
	static final String ACTION_FLOATING_WINDOW_CHANGED = "com.lge.intent.action.FLOATING_WINDOW_CHANGED";
	static final String EXTRA_REMOVED_WINDOW = "window-remove";
	static final String ACTION_FULLSCREEN_CALL_INCOMING = "com.lge.action.INCOMING_FULLSCREEN";

	/**
	 * Cover state values read by setActionAccessoryEvent: opened exits the cover requester's low
	 * profile, while closed or half-open enters it.
	 */
	static final String ACTION_ACCESSORY_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
	static final String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
	/* Constant for EXTRA_ACCESSORY_COVER_STATE */
	public static final int EXTRA_ACCESSORY_STATE_FRONT_OPENED = 0;
	public static final int EXTRA_ACCESSORY_STATE_FRONT_CLOSED = 1;
	public static final int EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN = 2;
	static final String ACTION_VR_MODE = "com.lge.intent.action.VR_MODE";

	/**
	 * Reflection handles resolved once in the static block below. A handle stays null when its
	 * lookup, or any earlier one, fails, and moveToTop checks sMoveWindowTokenToTopMethodEx for
	 * null to choose its fallback path.
	 */
	private static Method sIWindowManagerStubAsInterfaceMethod;
	private static Method sMoveWindowTokenToTopMethodEx;
	private static Object sIWindowManager;
	private static Method sGetServiceMethod;
	private static Method sIsKeyguardSecure;


	static {
		// All steps share one try block and run in order, so a failure at any step leaves that
		// handle and every later one null. For example, if the extended window manager stub class
		// cannot be loaded, sIWindowManager, sMoveWindowTokenToTopMethodEx and sIsKeyguardSecure
		// all stay null.
		try {
			sGetServiceMethod = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService",
					String.class);

			sIWindowManagerStubAsInterfaceMethod = Class.forName(
					"com.lge.view.IWindowManagerEx$Stub").getDeclaredMethod(
					"asInterface", IBinder.class);

			// Fetches the window service binder through the hidden ServiceManager.getService and
			// wraps it in the extended interface; that object is the receiver later passed to
			// moveWindowTokenToTop.
			Object binder = sGetServiceMethod.invoke(null, Context.WINDOW_SERVICE);

			sIWindowManager = sIWindowManagerStubAsInterfaceMethod.invoke(null,
					binder);

			sMoveWindowTokenToTopMethodEx = Class.forName(
					"com.lge.view.IWindowManagerEx").getDeclaredMethod(
					"moveWindowTokenToTop", IBinder.class);

			// setActionPhoneStateChanged invokes this handle only on API levels above
			// ICE_CREAM_SANDWICH_MR1, and falls back to treating the keyguard as secure when the
			// invocation throws.
			sIsKeyguardSecure = KeyguardManager.class.getDeclaredMethod("isKeyguardSecure");
			if (sIsKeyguardSecure != null)
				sIsKeyguardSecure.setAccessible(true);

			FloatingFunction.Log.d(TAG, "reflection success");
		} catch (Exception e) {
			FloatingFunction.Log.e(TAG, "reflection fail");
			FloatingFunction.Log.e(TAG, e.toString());
		}
	}

	/**
	 * Int extra on a start intent. A positive value makes onStartCommand vibrate for that many
	 * milliseconds and return without going into the foreground.
	 */
	public static final String EXTRA_SERVICE_VIBRATE = "com.lge.app.floating.ExtraService.VIBRATE";
	private Resources mResources;

	private WindowManager mWindowManager = null;

	/**
	 * Live dock views keyed by client name. Entries are added on the main thread but read and
	 * removed from binder threads and the watcher thread too, which the concurrent map tolerates
	 * during iteration.
	 */
	private final ConcurrentMap<String, DockView> mDockViewList = new ConcurrentHashMap<String, DockView>();

	// This map is used to monitor if a certain dockView loses its client.
	private final ConcurrentMap<String, Integer> mDockViewPidList = new ConcurrentHashMap<String, Integer>();
	private BroadcastReceiver mReceiver;

	/**
	 * Last configuration seen. onConfigurationChanged compares its orientation with the new one
	 * and divides screenHeightDp values to get the rescale ratio.
	 */
	private final Configuration mCurrentConfig = new Configuration();

	/**
	 * Set when a dock is created or raised by moveToTop; killdock and undock clear it only when it
	 * points at the dock they act on.
	 */
	private DockView mTopDockView;

	// requesters currently holding the dock views in low profile
	// (phone call, key-guard, VRMode, CoverClosed and other events triggering low profile).
	private Set<String> mLowProfileRequests = new HashSet<String>();

	// horizontal margin of the dock area, used to compute the undock area
	public int mDockAreaBerth;

	/**
	 * Main-looper handler created in onCreate. Binder methods post onto it so that view and window
	 * work they request runs on the UI thread.
	 */
	private Handler mHandler;

	/**
	 * Binder handed out by onBind. Its methods run on binder threads of this process, so most of
	 * them defer view work to mHandler.
	 */
	private final IDockWindowService.Stub mDockWindowService = new IDockWindowService.Stub() {

		@Override
		public void undock(final String activityName, final int undock_posX,
				final int undock_posY) throws RemoteException {
			FloatingFunction.Log.d(TAG, "handle request for undock : ( "
					+ undock_posX + " , " + undock_posY + " ) ");
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// Runs on the UI thread. An unknown name is only logged, so undocking a name
					// that was never docked, or was already killed, does nothing.
					DockView dv = mDockViewList.get(activityName);
					if (dv == null) {
						FloatingFunction.Log.d(TAG, "DockView for "
								+ activityName + " doesn't exist");
					} else {
						// A fade still in progress is jumped to its end, so its end listener,
						// which may hide the view, runs now rather than after the undock begins.
						if ((dv.mAlphaAnimator != null)
								&& (dv.mAlphaAnimator.isRunning() || dv.mAlphaAnimator
										.isStarted())) {
							try {
								dv.mAlphaAnimator.end();
							} catch (Exception e) {
								FloatingFunction.Log.e(TAG, "" + e.getStackTrace());
							}
						}

						// A negative Y is the sentinel used by undockAtCenter (-1, -1): the icon
						// slides so the client would be centered horizontally, then undocks. Any
						// other Y undocks straight at (x, y).
						if (undock_posY < 0) {
							dv.undockBySingleTabUp();
						} else {
							dv.undock(undock_posX, undock_posY);
						}
					}
				}
			});
		}

		@Override
		public void undockAtCenter(final String activityName)
				throws RemoteException {
			FloatingFunction.Log.d(TAG, "handle request for undockAtCenter");

			// Undocking from the lock screen drops the LOCKSCREEN requester so docks can fade back
			// in. While the quick cover is closed, the lock state is kept instead.
			if (mIsLockScreen && !mIsQuickCoverClosed) {
				exitLowProfile("LOCKSCREEN");
				mIsLockScreen = false;
			}

			// This runnable calls undock, which posts once more, so the actual undock runs after
			// the exitLowProfile runnable queued just above on the same main looper.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					try {
						undock(activityName, -1, -1);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void killdockIfExists(final String packageName)
				throws RemoteException {
			// Runs on the binder thread. killdock posts the window removal and clears the map
			// entries at once; removeViewInUiThread then posts a second removal, whose failure on
			// an already removed view is caught and logged.
			FloatingFunction.Log.d(TAG, "killdock If Exists about " + packageName);
			DockView targetView = mDockViewList.get(packageName);
			// This loop only logs the current keys, to help diagnose names that do not match.
			Iterator<Map.Entry<String, DockView>> it = mDockViewList.entrySet().iterator();
			FloatingFunction.Log.d(TAG, "----- Current DockViewList -----");
			while (it.hasNext()) {
				Map.Entry<String, DockView> pairs = it.next();
				FloatingFunction.Log.d(TAG, pairs.getKey());
			}
			FloatingFunction.Log.d(TAG, "----- End Current DockViewList -----");
			if (targetView != null) {
				FloatingFunction.Log.d(TAG, "kill dockview for "
						+ targetView.mPackageName);
				targetView.killdock();
				removeViewInUiThread(targetView);
			} else {
				FloatingFunction.Log.d(TAG, "can't find dockview for "
						+ packageName);
			}
		}

		@Override
		public int[] getDockPosition(final String packageName)
				throws RemoteException {
			// Read directly on the binder thread. While a slide runs, the stored position is its
			// start point, since slideTo updates it again only when the slide ends or is
			// cancelled. Returns null when no dock exists for the name.
			DockView targetView = mDockViewList.get(packageName);
			int[] pos = new int[2];
			if (targetView != null) {
				pos[0] = targetView.mCurrentDockPosX;
				pos[1] = targetView.mCurrentDockPosY;
				FloatingFunction.Log.d(TAG, "getDockPosition : ( "
						+ pos[0] + " , " + pos[1] + " ) about packageName : "
						+ packageName);
			} else {
				pos = null;
			}
			return pos;
		}

		@Override
		public void updateIconImage(final String packageName, final Bitmap icon) throws RemoteException {
			// Rescales the bitmap to the dock-sign size on the UI thread and leaves the window
			// size alone. A missing dock is ignored.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					DockView targetView = mDockViewList.get(packageName);
					if (targetView != null) {
						targetView.updateDockIconImage(icon);
						targetView.postInvalidate();
					}
				}
			});
		}

		@Override
		public void handleDockTouchEvent(final String packageName, final IBinder token,
				final Bitmap icon, final MotionEvent event)
						throws RemoteException {
			// Lets a client hand over a touch stream that began in its own window. The first call
			// creates the dock, or wakes an existing one with finger offset, and each event is
			// then replayed into the view. initDockWindow posts first, so the dock exists when the
			// second runnable runs, unless creation failed or overlay drawing is off.
			FloatingFunction.Log.d(TAG,
					"handleDockTouchEvent :" + packageName + " ( "
							+ event.getRawX() + " , " + event.getRawY() + " )");
			initDockWindow(packageName, token, icon, (int) event.getRawX(),
					(int) event.getRawY(), true, true, false);

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					DockView targetView = mDockViewList.get(packageName);
					if (targetView == null) {
						FloatingFunction.Log.w(TAG, "TargetView for packageName : " + packageName
								+ " does not exists. Do not handle toucheEvent.");
					} else {
						// Marks the gesture as started, so that onTouchEvent does not drop later
						// MOVE and UP events for lack of a touch-down.
						targetView.mHasTouchDownConfirmed = true;
						// An asleep dock (state UNDOCK) is told it is docked and woken under the
						// finger. With adjustFingerOffset true, the icon is centered horizontally
						// on the finger and placed fully above it.
						if (targetView.mState != DIRECTION_DOCK) {
							FloatingFunction.Log.d(TAG, "state changed to DOCK");
							targetView.mState = DIRECTION_DOCK;
							try {
								IBaseDockWindow.Stub.asInterface(token)
								.updateDockState(targetView.mState);
								targetView.awake((int) event.getRawX(),
										(int) event.getRawY(), true, false);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						targetView.onTouchEvent(event);
					}
				}
			});
		}

		private void initDockWindow(final String packageName, final IBinder token, final Bitmap icon,
				final int initPointX, final int initPointY, final boolean initToShow, final boolean fromHandleTouch,
				final boolean forceDock) {
			// Shared by both binder entry points. fromHandleTouch makes an existing dock wake with
			// finger-relative placement, and forceDock snaps it to the nearer side edge instead of
			// asking the client about dock areas.
			FloatingFunction.Log.d(TAG, "initDockWindow. ( " + initPointX + " , " + initPointY + " ) initToShow : " + initToShow
					+ " fromHandleTouch : " + fromHandleTouch);

			// isDrawOverlayEnabled is refreshed only by canDrawOverlaysForShared, which runs from
			// onBind and moveToTop, so a permission granted later takes effect on the next such
			// call.
			if (!isDrawOverlayEnabled) {
				FloatingFunction.Log.d(TAG, "cannot initDockWindow before enabled draw over other apps");
				return;
			}

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// Locks the map so that the containsKey check and the put below happen as one
					// step relative to other code that locks it.
					synchronized (mDockViewList) {
						IBaseDockWindow dockWindow = IBaseDockWindow.Stub.asInterface(token);
						// New name: the constructor adds the window and shows or hides it, and on
						// RemoteException nothing is stored. Existing name: the dock is only woken
						// at the point, or put to sleep.
						if (!mDockViewList.containsKey(packageName)) {
							FloatingFunction.Log.d(TAG, packageName + " added to DockViewList");
							DockView dv;
							try {
								dv = new DockView(dockWindow, packageName, icon, initPointX, initPointY, initToShow);
							} catch (RemoteException e) {

								FloatingFunction.Log.e(TAG, "Exception occured : " + e.getMessage());
								e.printStackTrace();
								return;
							}
							// Both maps get the same key. The pid entry is what the watcher checks
							// first.
							mDockViewList.put(packageName, dv);
							mDockViewPidList.put(packageName, dv.myPid);

							// The new dock is raised above other overlays and recorded as the top
							// dock.
							dv.moveToTop();
							mTopDockView = dv;
						} else {
							FloatingFunction.Log.d(TAG, packageName + " has already added to DockViewList");
							try {
								if (initToShow)
									mDockViewList
									.get(packageName)
									.awake(initPointX, initPointY,
											fromHandleTouch, forceDock);
								else
									mDockViewList.get(packageName).sleep();
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}

		@Override
		public void initDockWindow(String packageName, IBinder token, Bitmap icon, int initPointX,
				int initPointY, boolean initToShow, boolean forceDock) throws RemoteException {
			// fromHandleTouch is false here, so a woken dock lands exactly at the given point,
			// without finger offset.
			initDockWindow(packageName, token, icon, initPointX, initPointY, initToShow, false, forceDock);
		}
	};

	/**
	 * Starts at most one watcher. Both methods are synchronized on the service, so a start and a
	 * stop cannot interleave.
	 */
	synchronized void startClientWatcherThread() {
		if (mClientWatcherThread == null) {
			FloatingFunction.Log.d(TAG, "ClientProcessWatcherThread start");
			mClientWatcherThread = new ClientWatcherThread();
			mClientWatcherThread.start();
		}
	}

	/**
	 * Only signals the thread. It leaves at its next loop check, which follows the current pass
	 * and its 1.5 second sleep.
	 */
	synchronized void stopClientWatcherThread() {
		if (mClientWatcherThread != null) {
			FloatingFunction.Log.d(TAG, "ClientWatcherThread stop");
			mClientWatcherThread.requestStop();
			mClientWatcherThread = null;
		}
	}

	private ClientWatcherThread mClientWatcherThread = null;

	/**
	 * Every 1.5 seconds, checks each dock key against the running processes and tasks, and kills
	 * docks whose client seems gone.
	 */
	private class ClientWatcherThread extends Thread {
		private boolean stopWatching = false;
		@Override
		public void run() {
			while (!stopWatching) {
				// Collects process names and pids, then the top activity class and package of up
				// to 100 tasks. A dock key counts as alive if it contains any of these names.
				List<String> runningAppList = new ArrayList<String>();
				List<Integer> runningAppPidList = new ArrayList<Integer>();
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				if (am != null) {
					List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
					List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
					// When either list is unavailable, the pass is skipped and retried after the
					// same 1.5 second pause.
					if (processes == null || tasks == null) {
						FloatingFunction.Log.w(TAG, "Cannot get  RunningAppProcessInfo or RunningTaskInfo.");
						android.os.SystemClock.sleep(1500);
						continue;
					}
					for (ActivityManager.RunningAppProcessInfo pid : processes) {
						runningAppList.add(pid.processName);
						runningAppPidList.add(pid.pid);
					}
					for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
						if (taskInfo.topActivity != null) {
							runningAppList.add(taskInfo.topActivity.getClassName());
							runningAppList.add(taskInfo.topActivity.getPackageName());
						} else {
							FloatingFunction.Log.w(TAG,"Exception : taskInfo.topActivity == null");
						}
					}

					ArrayList<String> orphanList = new ArrayList<String>();
					// Iterates the live concurrent map, so entries removed meanwhile by killdock
					// on another thread do not break the loop.
					Map<String, DockView> tempDockViewList = mDockViewList;
					for (String clientName : tempDockViewList.keySet()) {

						// Pid check first: a recorded pid missing from the running list marks the
						// dock orphaned at once and drops its pid entry, skipping the name test.
						Integer check_id = mDockViewPidList.get(clientName);
						if (check_id != null && !runningAppPidList.contains(check_id)) {
							orphanList.add(clientName);
							mDockViewPidList.remove(clientName);
							continue;
						}

						// The name test is a substring match of the key against each running name.
						// For example, the key a.b.MainActivity survives while a process named a.b
						// runs, because the key contains it; the reverse containment does not
						// count.
						boolean i_am_orphan = true;
						for (String taskActivityName : runningAppList) {
							if (clientName.contains(taskActivityName)) {
								i_am_orphan = false;
								break;
							}
						}
						if (i_am_orphan && !orphanList.contains(clientName)) {
							orphanList.add(clientName);
						}
					}
					if (orphanList.size() != 0) {
						for (String orphanClientName : orphanList) {
							DockView targetView = mDockViewList.get(orphanClientName);
							if (targetView != null) {
								FloatingFunction.Log.d(TAG, "ClientWatcher found that "
										+ orphanClientName + " is lost in running process list.. "
										+ "remove it from dock view list accordingly.");

								// Before each kill, the current task stack is logged.
								int taskCount = 0;
								List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(100);
								if (runningTasks != null) {
									for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
										FloatingFunction.Log.d(TAG, "#" + taskCount
												+ ": taskInfo.baseActivity = "
												+ taskInfo.baseActivity);
										FloatingFunction.Log.d(TAG, "#" + taskCount
												+ ": taskInfo.topActivity = "
												+ taskInfo.topActivity);
										taskCount++;
									}
								}
								// killdock runs on this watcher thread. It posts the window
								// removal to the UI thread, clears both map entries and tells the
								// client its state is UNDOCK.
								targetView.killdock();
							}
						}
					}

					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public synchronized void requestStop() {
			stopWatching = true;
		}
	}

	/**
	 * DIRECTION_LEFT and DIRECTION_RIGHT are compared with what the client's isInDockArea returns
	 * for the two side edges, and DIRECTION_INACTIVED (-1) means outside any dock area.
	 * DIRECTION_DOCK and DIRECTION_UNDOCK are values of DockView.mState.
	 */
	private static final int DIRECTION_LEFT = 2;
	private static final int DIRECTION_RIGHT = 3;
	private static final int DIRECTION_DOCK = 2;

	private static final int DIRECTION_UNDOCK = 0;
	private static final int DIRECTION_INACTIVED = -1;

	/**
	 * Results of isInSystemArea: the icon would overlap the status bar, or its bottom would pass
	 * the display bottom.
	 */
	private static final int DIRECTION_IN_STATUS_AREA = 1;
	private static final int DIRECTION_IN_NAVI_AREA = 2;

	/**
	 * One overlay ImageView per client, added to the window manager in its constructor. It tracks
	 * its top-left position, the edge it is docked to, whether it is shown, and positions saved
	 * per orientation, and it drives the drags, slides and fades of its own window.
	 */
	private class DockView extends ImageView {

		private String mPackageName = null;
		int myPid = -1;

		/**
		 * Edge from the client's isInDockArea answer. It is updated on awake, on every drag move
		 * and on release, and attachToWall and the stacking code read it.
		 */
		private int mDockDirection = DIRECTION_INACTIVED;

		/**
		 * Top-left window position. The stacking code also writes target values here before
		 * updateDockPosition slides each window to them, so for a moment these can differ from the
		 * real layout position.
		 */
		public int mCurrentDockPosX = -1;
		public int mCurrentDockPosY = -1;

		/**
		 * Positions saved by updateDockAxis when a slide ends, one pair per orientation. They are
		 * restored on rotation when refreshDockAxis is false.
		 */
		int mX_Portrate = -1;
		int mY_Portrate = -1;
		int mX_Landscape = -1;
		int mY_Landscape = -1;

		/**
		 * DIRECTION_DOCK while shown and touchable, DIRECTION_UNDOCK while asleep or killed. It is
		 * -1 only until the constructor calls awake or sleep.
		 */
		private int mState = -1;
		private TransitionAnimator mSlidingAnimator = null;
		private ValueAnimator mAlphaAnimator = null;

		private boolean mIsInLowProfile = false;

		private static final float ALPHA_OPAQUE = 1.0f;
		private static final float ALPHA_TRANSPARENT = 0.0f;

		private int mFingerOffsetX = 0;
		private int mFingerOffsetY = 0;

		/**
		 * mHasTouchDownConfirmed gates MOVE and UP handling. mStartedAsDock keeps the finger's
		 * grab point during drags that began on a docked icon, instead of re-centering the icon
		 * over the finger.
		 */
		private boolean mHasTouchDownConfirmed = false;
		private boolean mStartedAsDock = false;

		// to figure out where on dockview is touched by finger
		private int mDockViewTouchOffsetX = 0;
		private int mDockViewTouchOffsetY = 0;

		/**
		 * Raw position of the last DOWN. Later events farther than the slop from it are kept away
		 * from the gesture detector, so drags are not read as taps.
		 */
		private int mDownX = -1;
		private int mDownY = -1;

		private final GestureDetector mGestureDetector;
		private IBaseDockWindow mClient;
		private final int[] mIconSize;
		private Bitmap mRawDockIcon;

		DockView(IBaseDockWindow token, final String packagename,
				Bitmap dockIcon, final int x, final int y,
				final boolean initToShow) throws RemoteException {
			// Order matters: the icon sizes are read before setDockImageToWindow adds the window
			// at that size, and the window must exist before awake or sleep update its layout. If
			// showing or hiding fails remotely, the window and map entries are removed and the
			// exception reaches initDockWindow.
			super(DockWindowService.this);
			FloatingFunction.Log.d(TAG, "init DockView");
			mGestureDetector = new GestureDetector(
					DockWindowService.this, new MyGestureListener(),
					new Handler());
			mPackageName = packagename;
			mClient = token;
			mIconSize = new int[2];
			mIconSize[0] = mResources
					.getDimensionPixelSize(R.dimen.floating_handlebar_width);
			mIconSize[1] = mResources
					.getDimensionPixelSize(R.dimen.floating_handlebar_height);

			mFingerOffsetX = (int) mIconSize[0] * 0;
			mFingerOffsetY = (int) mIconSize[1] * 0;

			mRawDockIcon = dockIcon;
			setDockImageToWindow(x, y);

			mSlidingAnimator = new TransitionAnimator();
			mSlidingAnimator.setInterpolator(new DecelerateInterpolator());
			mSlidingAnimator.setDuration(mResources.getInteger(
					R.integer.floating_slide_duration));

			// The accessibility label is the dock title followed by the app name the client
			// reports.
			CharSequence talkbackName = (CharSequence) mResources.getString(
					R.string.talkback_dock_title);
			String appName = null;
			try {
				appName = mClient.getAppName();
				myPid = mClient.getmyPid();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			setContentDescription(talkbackName + " " + appName);
			// show DockView in init state if requested
			try {
				if (initToShow) {
					awake();
				} else {
					sleep();
				}
			} catch (RemoteException e) {
				FloatingFunction.Log.e(TAG, "Exception occured : " + e.getMessage());
				e.printStackTrace();
				removeDockViewWindow();
				throw e;
			}
		}

		private void removeDockViewWindow() {
			// Map entries go first, so they are dropped even when removeViewImmediate throws,
			// which is caught and logged.
			FloatingFunction.Log.d(TAG, "removeDockViewWindow");
			try {
				mDockViewList.remove(mPackageName);
				mDockViewPidList.remove(mPackageName);
				mWindowManager.removeViewImmediate(DockView.this);
			} catch (Exception e) {
				FloatingFunction.Log.e(TAG, "Exception occured in removeDockViewWindow : "
						+ e.getMessage());
				e.printStackTrace();
			}
		}

		private void setDockImageToWindow(final int touchX, final int touchY) {
			// Adds the window at the given point, fully transparent. Y is kept out of system
			// areas: if the icon centered on touchY would overlap the status bar, Y becomes the
			// status bar height, and if its bottom would pass the display, Y becomes the display
			// height.
			FloatingFunction.Log.d(TAG, "set Dock Image To Window");
			setImageBitmap(
					Bitmap.createScaledBitmap(
							mRawDockIcon,
							mResources
							.getDimensionPixelSize(R.dimen.floating_docksign_width),
							mResources
							.getDimensionPixelSize(R.dimen.floating_docksign_height),
							true));
			setScaleType(ScaleType.CENTER);

			mCurrentDockPosX = touchX;
			mCurrentDockPosY = touchY;

			// The background is chosen only after the position is stored, because the client is
			// asked about that rectangle.
			handleDockBackGround();

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.setTitle("DockView: for " + mPackageName);
			lp.type = WindowManager.LayoutParams.TYPE_PHONE;
			lp.width = mIconSize[0];
			lp.height = mIconSize[1];
			lp.x = touchX;

			// start transparent; awake() makes the dock view opaque
			lp.alpha = ALPHA_TRANSPARENT;

			// Example with status bar 75 and icon height 100: touchY 100 tests 100 - 50 = 50,
			// which is below 75, so the window is placed at Y 75.
			int mIsInSystemArea = isInSystemArea(touchY - lp.height / 2);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			if (mIsInSystemArea == DIRECTION_IN_STATUS_AREA) {
				lp.y = mResources
						.getDimensionPixelSize(R.dimen.floating_statusbarsize);
			} else if (mIsInSystemArea == DIRECTION_IN_NAVI_AREA) {
				lp.y = dm.heightPixels;
			} else {
				lp.y = touchY;
			}

			lp.format = PixelFormat.TRANSLUCENT;
			lp.gravity = Gravity.TOP | Gravity.START;
			lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
			lp.flags &= ~WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			// A fresh token per dock gives moveToTop a handle that raises this window alone.
			lp.token = new Binder();
			// The stored position is the final, clamped one, which can differ from the touch point
			// passed in.
			mCurrentDockPosX = lp.x;
			mCurrentDockPosY = lp.y;
			mWindowManager.addView(this, lp);
		}

		void updateDockIconImage(Bitmap icon) {
			setImageBitmap(
					Bitmap.createScaledBitmap(
							icon,
							mResources
							.getDimensionPixelSize(R.dimen.floating_docksign_width),
							mResources
							.getDimensionPixelSize(R.dimen.floating_docksign_height),
							true));
		}

		/**
		 * entering or exiting low profile for this dock view.
		 *
		 * @param isEntering
		 *            this value can be true or false. If this value is true, the
		 *            dock view is faded out and hidden.
		 *
		 */
		public void applyLowProfile(final boolean isEntering) {
			FloatingFunction.Log.d(TAG, "applyLowProfile... isEntering : " + isEntering);
			// A repeated request in the same direction is dropped, so a second enter does not
			// restart a fade that is already running.
			if (mIsInLowProfile && isEntering) {
				FloatingFunction.Log.d(TAG, "dock views are already in low profile");
				return;
			} else if (!mIsInLowProfile && !isEntering) {
				FloatingFunction.Log.d(TAG, "dock views are already not in low profile");
				return;
			}

			// A drag in progress is ended as if cancelled: the icon snaps to its edge now and the
			// gesture flag is cleared, so the rest of that gesture is ignored.
			if (isEntering && mHasTouchDownConfirmed) {
				FloatingFunction.Log.d(TAG, "entering low profile while dockview is being touched... do like touch cancel");
				attachToWall(true);
				mHasTouchDownConfirmed = false;
			}

			// Only shown docks fade. An asleep dock keeps its flag unchanged, so a later exit
			// request for it is also dropped by the first check.
			if (mState != DIRECTION_DOCK) {
				FloatingFunction.Log.d(TAG, "ignore applyLowProfile(" + isEntering
						+ ") when dock view is not in dock state ");
				return;
			}

			// Cancelling also fires the old fade's end listener, so a fade-out that is cut short
			// sets the view invisible just before the new fade's start listener makes it visible
			// again. The new fade always starts from fully opaque or fully transparent.
			if (mAlphaAnimator != null
					&& (mAlphaAnimator.isStarted() || mAlphaAnimator.isRunning())) {
				try {
					mAlphaAnimator.cancel();
				} catch (Exception e) {
					FloatingFunction.Log.e(TAG, "" + e.getStackTrace());
				}
				FloatingFunction.Log.d(TAG, "on anim cancel by "
						+ (isEntering ? "enter" : "exit"));
			}

			FloatingFunction.Log.d(TAG, (isEntering ? "enter" : "exit")
					+ " low profile for dockview " + mPackageName);
			final float startAlpha = isEntering ? ALPHA_OPAQUE
					: ALPHA_TRANSPARENT;
			final float endAlpha = isEntering ? ALPHA_TRANSPARENT
					: ALPHA_OPAQUE;
			// Entering fades window alpha linearly from 1 to 0 over floating_alpha_duration
			// milliseconds, then hides the view. Exiting makes the view visible at the start and
			// fades from 0 to 1.
			mAlphaAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha);
			mAlphaAnimator.setDuration(mResources.getInteger(
					R.integer.floating_alpha_duration));
			mAlphaAnimator.setInterpolator(new LinearInterpolator());

			final DockView view = DockView.this;
			mAlphaAnimator
			.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (animation != null) {
						LayoutParams lp =
								(LayoutParams) view.getLayoutParams();
						Object value = animation.getAnimatedValue();
						if (value == null) {
							FloatingFunction.Log.w(TAG,"Cannot onAnimationUpdate - Fail to getAnimatedValue == null");
						} else {
							// Window alpha, not view alpha, is animated, so each frame goes
							// through updateViewLayout. If the window is gone, that call throws
							// and the fade is cancelled.
							lp.alpha = (float) value;
							try {
								mWindowManager.updateViewLayout(
										view, lp);
							} catch (Exception e) {
								try {
									mAlphaAnimator.cancel();
								} catch (Exception en) {
									FloatingFunction.Log.e(TAG, "" + en.getStackTrace());
								}
							}
						}
					}
				}
			});
			mAlphaAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (endAlpha <= ALPHA_TRANSPARENT) {
						view.setVisibility(View.INVISIBLE);
					}
				}
			});
			mAlphaAnimator.start();
			// The flag flips when the fade starts, not when it ends, so the low-profile touch gate
			// in onTouchEvent applies at once.
			mIsInLowProfile = isEntering;
			FloatingFunction.Log.d(TAG, "onAnimationStart / mIsInLowProfile : " + mIsInLowProfile);
		}

		private void handleDockBackGround(int mIsInDockArea) {
			 // Shows a left or right edge drawable for the given direction and clears the
			 // background outside any dock area. Any other value is only logged.
			 if (mIsInDockArea == DIRECTION_LEFT) {
				 setBackgroundResource(com.lge.vragent.R.drawable.anim_01);
			 } else if (mIsInDockArea == DIRECTION_RIGHT) {
				setBackgroundResource(com.lge.vragent.R.drawable.anim_02);
			 }else if (mIsInDockArea == DIRECTION_INACTIVED) {
				 setBackground(null);
			 }else {
				 FloatingFunction.Log.w(TAG, "Exceptional case occured in handleDockBackGround.");
			 }
			
		}

		private void handleDockBackGround() {
			// Uses the rectangle at the stored position with the icon size.
			handleDockBackGround(isInDockArea());
		}

		@Override
		protected void onAttachedToWindow() {

			// If a position is stored, the window X is shifted right by half the icon width before
			// the same-edge docks are restacked around this one. Setting refreshDockAxis makes the
			// next rotation rescale positions instead of restoring saved ones.
			FloatingFunction.Log.d(TAG, "onAttachedToWindow DockView : "
					+ mPackageName);
			if (mCurrentDockPosX != -1 || mCurrentDockPosY != -1) {
				LayoutParams params = (LayoutParams) getLayoutParams();
				params.x = mCurrentDockPosX + mIconSize[0]/2 ;
				updateViewLayoutInSafety(this, params);
			}
					updateDockByLocation(this, true);
			refreshDockAxis = true;
			super.onAttachedToWindow();
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			FloatingFunction.Log.d(TAG, "onDetachedFromWindow DockView : "
					+ mPackageName);
		}

		public void killdock() {
			// Safe to call off the UI thread, since the window removal is posted, while map
			// entries and mTopDockView are cleared at once. The client is told UNDOCK, and a
			// RemoteException there is only logged.
			FloatingFunction.Log.d(TAG, "execute killdock for " + mPackageName);
			removeViewInUiThread(this);
			if (mTopDockView != null && mTopDockView == this) {
				mTopDockView = null;
			}
			mDockViewList.remove(mPackageName);
			mDockViewPidList.remove(mPackageName);
			mState =  DIRECTION_UNDOCK;
			try {
				mClient.updateDockState(mState);
			} catch (RemoteException e) {
				FloatingFunction.Log.e(TAG, "killdock : " + e.toString());
			}
		}

		public void undock(final int requestedUndockPositionX,
				final int requestedUndockPositionY) {
			// Hides the window first, then tells the client its state and where to reappear. If
			// the client cannot be reached, a FORCE_UNDOCK broadcast with the window name and
			// position is sent and the whole service stops itself.
			FloatingFunction.Log.d(TAG, "execute undock at "
					+ requestedUndockPositionX + ", "
					+ requestedUndockPositionY);

			try {
				sleep();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}

			if (mTopDockView != null && mTopDockView == this) {
				mTopDockView = null;
			}
			mState =  DIRECTION_UNDOCK;
			try {
				mClient.updateDockState(mState);

				mClient.onFinishingUndockAt(requestedUndockPositionX,
						requestedUndockPositionY);
			} catch (RemoteException e) {
				FloatingFunction.Log.e(TAG, "Exception occured in undock : "
						+ e.getMessage());
				FloatingFunction.Log.e(TAG,
						"SendBroadCast to force unDock and stop DockWindowService.");
				Intent intent = new Intent("com.lge.intent.action.FORCE_UNDOCK");
				intent.putExtra("windowname", mPackageName);
				intent.putExtra("posX", requestedUndockPositionX);
				intent.putExtra("posY", requestedUndockPositionY);
				getApplicationContext().sendBroadcast(intent);
				stopSelf();
			}
		}

		private void sleep() throws RemoteException {
			// Hides the dock with window alpha 0 and FLAG_NOT_TOUCHABLE while keeping the window
			// attached, so awake can show it again at once. The client is told first, and if that
			// remote call throws, the window is left unchanged.
			FloatingFunction.Log.d(TAG, "sleep dock");
			LayoutParams lp = (LayoutParams) getLayoutParams();
			FloatingFunction.Log.d(TAG, "Dock ( " + mPackageName + " ) go to sleep");
			mState =  DIRECTION_UNDOCK;
			mClient.updateDockState(mState);
			lp.alpha = 0f;
			lp.flags |= LayoutParams.FLAG_NOT_TOUCHABLE;
			updateViewLayoutInSafety(DockView.this, lp);
		}

		private void awake() throws RemoteException {
			// Wakes the dock at its stored position, with no finger offset and no forced snap.
			FloatingFunction.Log.d(TAG, "awake dock");
			awake(mCurrentDockPosX, mCurrentDockPosY, false, false);
		}

		private void awake(int x, int y, boolean adjustFingerOffset, boolean forceDock) throws RemoteException {
			// Normally the client is asked which edge the icon rectangle at (x, y) touches. With
			// adjustFingerOffset, (x, y) is a finger position and is turned into the icon's
			// top-left. forceDock skips the client and snaps X to the nearer side.
			FloatingFunction.Log.d(TAG, "awake dock to ( " + x + " , " + y + " ) ");
			mState =  DIRECTION_DOCK;
			try {
				mClient.updateDockState(mState);
			} catch (RemoteException e) {
				FloatingFunction.Log.e(TAG, "RemoteException in awake: "
						+ e.getMessage());
			}

			LayoutParams lp = (LayoutParams) getLayoutParams();

			if (!forceDock) {
				mDockDirection = isInDockArea(x, y, mIconSize[0] + x, mIconSize[1] + y);

				if (adjustFingerOffset) {
					// Example: an icon 120 by 80 with the finger at (500, 900) gives top-left
					// (440, 820), so the icon sits centered just above the finger.
					x = x - (mIconSize[0] / 2) - mFingerOffsetX;
					y = y - mIconSize[1] - mFingerOffsetY;
				}
			} else {
				// to set proper x and y on forcedock state.
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// Example on a screen 1080 wide with an icon 120 wide: X 600 is at least 540, so
				// it snaps right to 960, while X 300 snaps left to 0.
				if (dm.widthPixels/2 <= x) {
					x = dm.widthPixels - mIconSize[0];
					mDockDirection = DIRECTION_RIGHT;
				} else {
					x = 0;
					mDockDirection = DIRECTION_LEFT;
				}
				handleDockBackGround(mDockDirection);
			}

			lp.x = x;
			lp.y = y;

			mCurrentDockPosX = x;
			mCurrentDockPosY = y;

			FloatingFunction.Log.d(TAG, "Dock ( " + mPackageName + " ) awaken");
			// Unlike a low-profile fade, waking sets alpha straight to 1 and makes the window
			// touchable again.
			lp.alpha = 1f;
			lp.flags &= ~LayoutParams.FLAG_NOT_TOUCHABLE;
			updateViewLayoutInSafety(DockView.this, lp);
		}

		public void undockBySingleTabUp() {
			// Slides horizontally to where the client window would be centered, keeping Y, then
			// undocks there. For example, a screen 1080 wide and a client 600 wide give X 240.
			// Touches are blocked during the slide, and if the client rect cannot be read, nothing
			// happens.
			FloatingFunction.Log.d(TAG, "undockBySingleTabUp");
			Rect clientRect;
			try {
				clientRect = mClient.getClientRect();
			} catch (RemoteException e) {
				FloatingFunction.Log.e(TAG, "Exception occured in undockBySingTapUp : "
						+ e.getMessage());
				e.printStackTrace();
				return;
			}
			DisplayMetrics displaymetrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);
			int screenwidth  = displaymetrics.widthPixels;
			int clientWidth    = clientRect.width();

			final int  newPosX = (screenwidth-clientWidth)/2;

			FloatingFunction.Log.d(TAG,"Start slideTo animation (" + mCurrentDockPosX + " , " + mCurrentDockPosY + ") to ("
					+ newPosX + " , " + mCurrentDockPosY + ")");

			slideTo(newPosX, mCurrentDockPosY, new TransitionAnimator.UpdateListener() {

				@Override
				public void onAnimationUpdate(int currentX, int currentY) {
				}

				@Override
				public void onAnimationStart() {
					LayoutParams params = (LayoutParams) getLayoutParams();
					params.flags |= LayoutParams.FLAG_NOT_TOUCHABLE;
					setLayoutParams(params);
				}

				@Override
				public void onAnimationEnd() {
					FloatingFunction.Log.d(TAG,"slideTo animation End. Requesty unDock");
					// Runs after the inner slide listener has stored the final position. undock
					// then sleeps the dock and reports this point to the client.
					undock(newPosX, mCurrentDockPosY);
				}

				@Override
				public void onAnimationCancel() {
				}
			});

		}

		private int isInDockArea() {
			return isInDockArea(mCurrentDockPosX, mCurrentDockPosY,
					mCurrentDockPosX + mIconSize[0],
					mCurrentDockPosY + mIconSize[1]);
		}

		private int isInDockArea(int left, int top, int right, int bottom) {
			// The client decides which dock area a rectangle falls in. A RemoteException counts as
			// outside (DIRECTION_INACTIVED), which on release in onTouchEvent leads to an undock.
			int isInDockArea = DIRECTION_INACTIVED;
			try {
				isInDockArea = mClient.isInDockArea(new Rect(left, top, right, bottom));
			} catch (RemoteException exception) {
				FloatingFunction.Log.e(TAG, "Exception occured in isInDockArea : "
						+ exception.getMessage());
			}
			return isInDockArea;
		}

		/**
		 * Handles drags on the icon. DOWN records the grab point and raises the window, and MOVE
		 * follows the finger outside system areas while updating the edge background. UP or CANCEL
		 * keeps the dock snapped to its edge, or undocks it when released outside any dock area.
		 * Events within the slop also reach the gesture detector, whose single tap undocks.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent e) {
			FloatingFunction.Log.d(TAG, "onTouchEvent : " + e);

			// Low profile swallows every event, so a hidden dock can be neither dragged nor
			// tapped.
			if (mIsInLowProfile) {
				FloatingFunction.Log.d(TAG, "ignore touch event " + e.getAction() + " while in low profile");
				return true;
			}

			// prevent multi touch event from affecting floating window
			if (e.getPointerCount() >= 2) {
				// Returning false leaves multi-finger events unhandled here.
				return false;
			}

			// treat a non-primary pointer (finger id > 0) as a touch up
			if (e.getPointerId(0) != 0) {
				e.setAction(MotionEvent.ACTION_UP);
			}

			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				mDownX = (int) e.getRawX();
				mDownY = (int) e.getRawY();

				mGestureDetector.onTouchEvent(e);
			} else {
				int xMove = Math.abs((int) e.getRawX() - mDownX);
				int yMove = Math.abs((int) e.getRawY() - mDownY);
				int slop = mResources.getDimensionPixelSize(R.dimen.floating_path_view_slop);
				// Example with slop 20: an UP 12 pixels right of the DOWN reaches the detector,
				// may count as a tap that undocks, and returns here. At 30 pixels it skips the
				// detector and is handled as a drag release.
				if (xMove <= slop && yMove <= slop) {
					if (mGestureDetector.onTouchEvent(e)) {
						FloatingFunction.Log.d(TAG, "mGestureDetector consumed touch event");
						return true;
					}
				} else {
					FloatingFunction.Log.d(TAG, "prevent send touch event to guestureDetector");
				}
			}

			switch (e.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!mHasTouchDownConfirmed) {
					FloatingFunction.Log.d(TAG, "ignore touch up without preceding touch down");
					break;
				}

				FloatingFunction.Log.d(TAG, "DockView ACTION_UP");
				// On release, the dock area is tested with the finger point as a zero-size
				// rectangle, not with the icon rectangle.
				mDockDirection = isInDockArea((int) e.getRawX(),
						(int) e.getRawY(), (int) e.getRawX(),
						(int) e.getRawY());
				handleDockBackGround(mDockDirection);
				if (mDockDirection == DIRECTION_INACTIVED) {
					FloatingFunction.Log.d(TAG, "Request Undock");
					undock(mCurrentDockPosX, mCurrentDockPosY);
				} else {
					FloatingFunction.Log.d(TAG, "Keep dock state");
					// The stored X is set to the edge without moving the window; the stacking pass
					// then slides every shown dock on this edge, this one included, to its
					// resolved spot.
					attachToWall(false);
					updateDockByLocation(this, true);
				}

				mHasTouchDownConfirmed = false;
				mStartedAsDock = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mHasTouchDownConfirmed) {
					FloatingFunction.Log.d(TAG, "ignore touch move without preceding touch down");
					break;
				}

				// The bounds test uses the icon top after the move, which is finger Y minus the
				// grab offset. A move that would enter the status bar or pass the bottom is
				// skipped, so the icon stays at the last allowed point.
				if (isInSystemArea((int) e.getRawY() - mDockViewTouchOffsetY) > 0) {
					FloatingFunction.Log.d(TAG, "In system Area. Do not handle move.");
				} else {

					mDockDirection = isInDockArea((int) e.getRawX(),
							(int) e.getRawY(), (int) e.getRawX(),
							(int) e.getRawY());
					handleDockBackGround(mDockDirection);
					// A drag that began on a docked icon keeps the finger's original grab point.
					// Otherwise the icon is centered above the finger, as in awake.
					if (mStartedAsDock) {
						moveTo((int) e.getRawX() - mDockViewTouchOffsetX, (int) e.getRawY()
								- mDockViewTouchOffsetY);
					} else {
						moveTo((int) e.getRawX() - (int) mIconSize[0] / 2 - mFingerOffsetX,
								(int) e.getRawY() - (int) mIconSize[1] - mFingerOffsetY);
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				FloatingFunction.Log.d(TAG, "ACTION_DOWN - " + mPackageName
						+ " mDockDirection : " + mDockDirection);
				mHasTouchDownConfirmed = true;
				if (mDockDirection != DIRECTION_INACTIVED) {
					mStartedAsDock = true;
				}
				// getX and getY are relative to this view, so they record where on the icon the
				// finger landed.
				mDockViewTouchOffsetX = (int) e.getX();
				mDockViewTouchOffsetY = (int) e.getY();
				moveToTop();
				refreshDockAxis = true;
				break;
			default:
				break;
			}
			return true;
		}

		private int isInSystemArea(int currentY) {
			// Example with status bar 75, display height 2000 and icon height 80: Y 50 is in the
			// status area, Y 1950 is in the navigation area because 1950 + 80 exceeds 2000, and Y
			// 1000 is in neither.
			int statusBarHeight = mResources.getDimensionPixelSize(R.dimen.floating_statusbarsize);
			int mIsInSystemArea = DIRECTION_INACTIVED;
			DisplayMetrics displaymetrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);

			if (currentY >= statusBarHeight) {
				mIsInSystemArea = (mIconSize[1] + currentY > displaymetrics.heightPixels) ? DIRECTION_IN_NAVI_AREA : DIRECTION_INACTIVED;
			} else { // y < statusbar size
				mIsInSystemArea = DIRECTION_IN_STATUS_AREA;
			}
			return mIsInSystemArea;
		}

		private void moveTo(final int x, final int y) {

			FloatingFunction.Log.d(TAG, "move to " + x + ", " + y);

			// A running slide is cancelled first so that its frames do not fight this immediate
			// position change.
			if (mSlidingAnimator.isStarted() || mSlidingAnimator.isRunning()) {
				FloatingFunction.Log.d(TAG, "Ensure slideTo animation ends before moveTo");
				mSlidingAnimator.cancel();
			}
			LayoutParams dockviewlp = (LayoutParams) getLayoutParams();
			dockviewlp.x = x;
			dockviewlp.y = y;

			updateViewLayoutInSafety(DockView.this, dockviewlp);

			mCurrentDockPosX = x;
			mCurrentDockPosY = y;

		}

		private void slideTo(int x, int y) {
			slideTo(x, y, null);
		}

		private void slideTo(final int x, final int y,
				final TransitionAnimator.UpdateListener listener) {

			// Animates the window from its current layout position to (x, y), updating it on every
			// frame. On end or cancel, the stored position is read back from the layout, saved for
			// the current orientation and refreshDockAxis is set; then the caller's listener, if
			// any, is told. A slide already running is ended first so its bookkeeping finishes
			// before this one starts.
			FloatingFunction.Log.d(TAG, "slideTo ( " + mCurrentDockPosX + " , " + mCurrentDockPosY
					+ " ) to (" + x + ", " + y + ")");

			if (mSlidingAnimator.isStarted() || mSlidingAnimator.isRunning()) {
				FloatingFunction.Log.d(TAG, "preceding slideTo animation ends");
				mSlidingAnimator.end();
			}

			final TransitionAnimator.UpdateListener animatorListener = listener;
			final TransitionAnimator.UpdateListener listner = new TransitionAnimator.UpdateListener() {
				@Override
				public void onAnimationUpdate(int currentX, int currentY) {
					LayoutParams params = (LayoutParams) getLayoutParams();
					params.x = currentX;
					params.y = currentY;

					try {
						mWindowManager.updateViewLayout(DockView.this, params);
					} catch (Exception ignored) {
						try {
							mSlidingAnimator.cancel();
						} catch (Exception e) {
							FloatingFunction.Log.e(TAG, "" + e.getStackTrace());
						}
					}

					if(animatorListener != null) {
						animatorListener.onAnimationUpdate(currentY, currentY);
					}
				}

				@Override
				public void onAnimationStart() {
					FloatingFunction.Log.d(TAG, "slideTo animation started");
					if(animatorListener != null) {
						animatorListener.onAnimationStart();
					}
				}

				@Override
				public void onAnimationEnd() {
					FloatingFunction.Log.d(TAG, "slideTo animation ended");
					LayoutParams params = (LayoutParams) getLayoutParams();
					mCurrentDockPosX = params.x;
					mCurrentDockPosY = params.y;

					updateDockAxis(DockView.this);
					refreshDockAxis = true;
					if(animatorListener != null) {
						animatorListener.onAnimationEnd();
					}
				}

				@Override
				public void onAnimationCancel() {
					FloatingFunction.Log.d(TAG, "slideTo animation cancelled");
					onAnimationEnd();
				}
			};

			// The start point comes from the live layout, not the stored position, because the
			// stacking code may already have written the target into the stored position; starting
			// from that would make a zero-length slide.
			LayoutParams params = (LayoutParams) getLayoutParams();
			mCurrentDockPosX = params.x;
			mCurrentDockPosY = params.y;
			mSlidingAnimator.setRangeX(mCurrentDockPosX, x);
			mSlidingAnimator.setRangeY(mCurrentDockPosY, y);
			mSlidingAnimator.setUpdateListener(listner);
			mSlidingAnimator.start();
		}

		private void attachToWall(boolean realMoving) {
			// Snaps to the docked edge, keeping Y. With realMoving, the window moves now;
			// otherwise only the stored X changes, and a later moveTo or slide applies it.
			// Example: a screen 1080 wide and a window 120 wide give X 960 for the right edge.
			FloatingFunction.Log.d(TAG, "attachToWall for " + DockView.this);

			DisplayMetrics dm = getResources().getDisplayMetrics();
			LayoutParams params = (LayoutParams) getLayoutParams();
			FloatingFunction.Log.d(TAG, "dock view x = " + params.x
					+ ", y = " + params.y + " for " + DockView.this);

			if (mDockDirection == DIRECTION_RIGHT) {
				if (realMoving) {
					moveTo(dm.widthPixels - params.width, params.y);
				} else {
					mCurrentDockPosX = dm.widthPixels - params.width;
				}
			} else if (mDockDirection == DIRECTION_LEFT) {
				if (realMoving) {
					moveTo(0, params.y);
				} else {
					mCurrentDockPosX = 0;
				}
			} else {
				FloatingFunction.Log.d(TAG, "dock to invalid direction: " + mDockDirection
						+ "(this means undock)");
			}
		}

		public void moveToTop() {
			// Raises this dock above other overlays, but only while overlay drawing is allowed.
			// With the reflective moveWindowTokenToTop, the window token is moved up and a
			// zero-size view with the same params is briefly added and removed. Without it, the
			// dock view is removed and added again. Either way it becomes mTopDockView.
			if (canDrawOverlaysForShared()){
				FloatingFunction.Log.d(TAG, "move " + mPackageName + " DockView to top");
				LayoutParams params = (LayoutParams) getLayoutParams();
				if (sMoveWindowTokenToTopMethodEx != null) {
					try {
						sMoveWindowTokenToTopMethodEx.invoke(sIWindowManager,
								params.token);
						FloatingFunction.Log.d(TAG, "sMoveWindowTokenToTopMethodEx called!");

						View v = new View(this.getContext());
						LayoutParams p = new LayoutParams();
						p.copyFrom(params);
						p.width = 0;
						p.height = 0;
						mWindowManager.addView(v, p);
						mWindowManager.removeView(v);
					} catch (Exception e) {
						FloatingFunction.Log.d(TAG, "cannot move to top using "
								+ "moveWindowTokenToTop" + "Method.");
					}
				} else {
					mWindowManager.removeViewImmediate(DockView.this);
					mWindowManager.addView(this, this.getLayoutParams());
				}

				mTopDockView = this;
			}
		}

		private void updateViewLayoutInSafety(View view,
				WindowManager.LayoutParams params) {
			// Failed window updates, for example on a view that is not attached, are logged
			// instead of thrown, so callers need not check attachment first.
			if (mWindowManager == null) {
				FloatingFunction.Log.w(TAG,
						"Exception in updateViewLayoutInSafety - mWindowManager : "
								+ mWindowManager);
			} else {
				try {
					mWindowManager.updateViewLayout(view, params);
				} catch (Exception e) {
					FloatingFunction.Log.e(TAG,
							"Exception in updateViewLayout - view : " + view);
					FloatingFunction.Log.e(TAG, e.getMessage());
				}
			}
		}

		/**
		 * Only a single tap acts; a long press does nothing and a double tap keeps the default
		 * behavior.
		 */
		private class MyGestureListener extends
		GestureDetector.SimpleOnGestureListener {

			// undock the dock view on a single tap
			@Override
			public boolean onSingleTapUp(MotionEvent event) {
				FloatingFunction.Log.d(TAG, "onSingleTapUp - undockBySingleTabUp");
				undockBySingleTabUp();
				return true;
			}


			@Override
			public void onLongPress(MotionEvent event) {
			}





			@Override
			public boolean onDoubleTap(MotionEvent events) {
				return super.onDoubleTap(events);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The watcher starts only when overlays are allowed; otherwise canDrawOverlaysForShared
		// schedules the permission screen. The binder is returned either way.
		Log.i(TAG, "on bind");
		if (canDrawOverlaysForShared()) {
			startClientWatcherThread();
		}
		return mDockWindowService;
	}

	private boolean isDrawOverlayEnabled = false;
	private final static long CALL_ALERT_POPUP_DELAY = 500;

	public boolean canDrawOverlaysForShared(){
		// Refreshes isDrawOverlayEnabled from the system overlay permission. When it is missing,
		// after CALL_ALERT_POPUP_DELAY milliseconds this broadcasts ENTER_LOWPROFILE with hide set
		// and this package as requester, then opens DrawOverlayPermissionActivity as a new task.
		// If a dock exists, this service's own receiver takes that broadcast as a low-profile
		// request. Each call while the permission is denied schedules the pair again.
		if (!Settings.canDrawOverlays(this)) {
			isDrawOverlayEnabled = false;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent i = new Intent(
							DockWindowService.ACTION_DOCK_WINDOW_ENTER_LOWPROFILE);
					i.putExtra("hide", true);
					i.putExtra("package",
							DockWindowService.this.getPackageName());
					sendBroadcast(i);
					Intent intent = new Intent(
							DockWindowService.this,
							DrawOverlayPermissionActivity.class);
					intent.setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					DockWindowService.this
					.startActivity(intent);
				}
			},CALL_ALERT_POPUP_DELAY);
		}else {
			isDrawOverlayEnabled = true;
		}
		return isDrawOverlayEnabled;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "on unbind");
		// Kills every dock whose client binder has died, then kills this whole process, which
		// takes the remaining overlay windows down with it.
		Iterator<Map.Entry<String, DockView>> it = mDockViewList.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, DockView> pairs = it.next();
			DockView temp = pairs.getValue();
			if (temp.mClient != null) {
				if (!temp.mClient.asBinder().isBinderAlive()) {
					FloatingFunction.Log.d(TAG, "Client " + temp.mPackageName
							+ " seems to died. Let's killdock");
					temp.killdock();
				}
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		FloatingFunction.Log.d(TAG, "on rebind");
	}

	@Override
	public void onCreate() {
		// Sets up shared state before any bind: resources, the receiver for every action
		// DockWindowEventReceiver handles, the window manager, the main handler and the berth.
		// mHandler must exist before onBind, because canDrawOverlaysForShared posts on it.
		Log.i(TAG, "on create");
		super.onCreate();
		mResources = Res.getResources(this);
		mReceiver = new DockWindowEventReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_FLOATING_WINDOW_CHANGED);
		filter.addAction(ACTION_DOCK_WINDOW_ENTER_LOWPROFILE);
		filter.addAction(ACTION_DOCK_WINDOW_EXIT_LOWPROFILE);
		filter.addAction(ACTION_FULLSCREEN_CALL_INCOMING);
		filter.addAction(ACTION_ACCESSORY_EVENT);
		filter.addAction(DockWindowService.ACTION_VR_MODE);
		filter.addAction("com.lge.lockscreen.intent.action.START_KIDSHOME");
		filter.addAction("com.lge.lockscreen.intent.action.END_KIDSHOME");
		filter.addAction("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE");
		filter.addAction("com.lge.lockscreen.intent.action.START_STANDARD_HOME");

		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

		filter.addAction("android.intent.action.USER_SWITCHED");
		registerReceiver(mReceiver, filter);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mDockViewList.clear();
		mLowProfileRequests.clear();
		mCurrentConfig.updateFrom(getResources().getConfiguration());

		mHandler = new Handler(Looper.getMainLooper());

		mDockAreaBerth = mResources
				.getDimensionPixelOffset(R.dimen.floating_dockarea_berth);
	}

	@Override
	public void onDestroy() {
		FloatingFunction.Log.d(TAG, "on destroy");
		super.onDestroy();

		FloatingFunction.Log.d(TAG, "Execute killDock to ensure all dock views are removed.");
		// Each killdock posts its window removal to the main handler, and the concurrent map
		// allows entries to be removed while this loop iterates.
		Iterator<Map.Entry<String, DockView>> it = mDockViewList.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, DockView> pairs = it.next();
			DockView temp = pairs.getValue();
			temp.killdock();
		}
		try {
			// The watcher is signalled only after a two second pause on this thread; after that
			// the receiver is unregistered and both collections are cleared.
			Thread.sleep(2000);
			stopClientWatcherThread();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		unregisterReceiver(mReceiver);
		mDockViewList.clear();
		mLowProfileRequests.clear();
		stopForeground(true);
	}


	/**
	 * Set true on attach, on touch-down and at the end of each slide. When true, a rotation
	 * rescales positions and clears the flag; when false, a rotation restores the positions saved
	 * per orientation.
	 */
	boolean refreshDockAxis = true;

	private void updateDockByLocation(DockView baseDock, boolean updateLayout) {
		// Resolves overlaps among shown docks on baseDock's edge. baseDock goes into both groups,
		// docks above it into the upper group and docks below it into the lower group. Each group
		// is sorted outward from baseDock and spread by the icon height, docks outside the screen
		// are pulled back, and with updateLayout every shown dock slides to its result.
		FloatingFunction.Log.d(TAG, "update Dock position by Location...BaseDock : " + baseDock.mPackageName);
		ArrayList<DockView> upperDockList = new ArrayList<DockView>();
		ArrayList<DockView> lowerDockList = new ArrayList<DockView>();

		//1. divide Dock with upper and lower group.
		FloatingFunction.Log.d(TAG, "1. divide Dock with upper and lower group.");
		// Example with icon height 80: base at Y 500 and others at 460 and 530. Upper [500, 460]
		// pushes 460 up to 420, and lower [500, 530] pushes 530 down to 580.
		for (DockView dv : mDockViewList.values()) {
			if ((dv.mState == DIRECTION_DOCK) && (baseDock.mDockDirection == dv.mDockDirection)) {
				if (dv.mPackageName.equals(baseDock.mPackageName)) {
					upperDockList.add(dv);
					lowerDockList.add(dv);
				} else if (baseDock.mCurrentDockPosY < dv.mCurrentDockPosY) {
					lowerDockList.add(dv);
				} else if (baseDock.mCurrentDockPosY > dv.mCurrentDockPosY) {
					upperDockList.add(dv);
				} else if (baseDock.mCurrentDockPosY == dv.mCurrentDockPosY) { // case for same position DockView
					// A dock at exactly the base Y is nudged one pixel down but still goes into
					// the upper group, which avoidDock then spreads.
					dv.mCurrentDockPosY++;
					upperDockList.add(dv);
				}
			}
		}
		for(int i = 0; i < upperDockList.size(); i++){
			FloatingFunction.Log.d(TAG, "upperDockList : " + upperDockList.get(i).mPackageName);
		}
		for(int i = 0; i < lowerDockList.size(); i++){
			FloatingFunction.Log.d(TAG, "lowerDockList : " + lowerDockList.get(i).mPackageName);
		}
		// 2. sort each group
		FloatingFunction.Log.d(TAG, "2. sort each group");
		sortDockList(upperDockList, false);
		sortDockList(lowerDockList, true);

		//3. relocate all DockViews
		FloatingFunction.Log.d(TAG, "3. relocate all DockViews (push)");
		avoidDock(upperDockList, true);
		avoidDock(lowerDockList, false);

		//4. check stick out DockView & relocate
		FloatingFunction.Log.d(TAG, "4. check stick out DockView & relocate");
		// For each dock it corrects, this step calls updateDockByLocation again, without relayout.
		reloateIfStickOut();

		//5. update all position of DockView.
		FloatingFunction.Log.d(TAG, "5. update all position of DockView.");
		if (updateLayout) updateDockPosition();
	}

	private void sortDockList(ArrayList<DockView> list, boolean acending) {
		// In-place swap sort by stored Y, ascending or descending; for example, descending turns
		// [500, 460, 520] into [520, 500, 460].
		for(int i = 0; i < list.size(); i ++) {
			for (int j = i + 1; j < list.size(); j++) {
				// sort by Y position
				if (acending) {
					if( list.get(i).mCurrentDockPosY > list.get(j).mCurrentDockPosY ) {
						DockView temp = list.get( i );
						list.set( i , list.get( j ) );
						list.set( j , temp );
					}
				} else {
					if( list.get( i ).mCurrentDockPosY < list.get( j ).mCurrentDockPosY ) {
						DockView temp = list.get( i );
						list.set( i , list.get( j ) );
						list.set( j , temp );
					}
				}
			}
		}
	}

	private void avoidDock(ArrayList<DockView> list, boolean direction){

		// Walks the sorted list from index 1. A dock closer than the icon height to the dock
		// before it, whose Y may already be adjusted, is placed exactly one icon height above it
		// (direction true) or below it. A list of 0 or 1 docks is left alone.
		int iconHeight = Res.getResources(this).getDimensionPixelSize(R.dimen.floating_handlebar_height);
		// 겹치는 도킹이 있다면 안겹칠때까지 위치를 조절한다.
		if (list.size() != 1) {
			for (int i = 1; i < list.size(); i++) {
				if (Math.abs(list.get(i-1).mCurrentDockPosY - list.get(i).mCurrentDockPosY) < iconHeight) {
					// Dock 아이콘 높이 만큼 위 아래로 간격조절
					if (direction)
						list.get(i).mCurrentDockPosY = list.get(i-1).mCurrentDockPosY - iconHeight;
					else
						list.get(i).mCurrentDockPosY = list.get(i-1).mCurrentDockPosY + iconHeight;
				}
			}
		}
	}

	private void updateDockPosition() {
		FloatingFunction.Log.d(TAG, "updateDockPosition ");
		// Iterates a snapshot of the map. Each shown dock slides from its live layout position to
		// the target stored in its position fields.
		Map<String, DockView> dockViewSet =  new HashMap<String, DockView>();
		dockViewSet.putAll(mDockViewList);
		// Update x,y axis in Landscape and Protrate mode
		for (DockView dv : dockViewSet.values()) {
			if (dv.mState == DIRECTION_DOCK) {
				FloatingFunction.Log.d(TAG, "Update x,y axis in Landscape and Protrate mode");
				mDockViewList.get(dv.mPackageName).slideTo(dv.mCurrentDockPosX, dv.mCurrentDockPosY);
			}
		}
	}

	private void updateDockAxis(DockView dv) {
		// Saves the stored position into the slot for the current orientation, for shown docks
		// only.
		if (dv.mState == DIRECTION_DOCK) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				dv.mX_Landscape = dv.mCurrentDockPosX;
				dv.mY_Landscape = dv.mCurrentDockPosY;
			} else {
				dv.mX_Portrate = dv.mCurrentDockPosX;
				dv.mY_Portrate = dv.mCurrentDockPosY;
			}
		}
	}

	private void updateDock(ArrayList<DockView> list) {

		// Copies stored positions from the list entries onto the map's docks that have the same
		// name.
		for (int i = 0; i < list.size(); i++) {
			for (DockView dv : mDockViewList.values()) {
				if (dv.mPackageName.compareTo(list.get(i).mPackageName) == 0) {
					dv.mCurrentDockPosX = list.get(i).mCurrentDockPosX;
					dv.mCurrentDockPosY = list.get(i).mCurrentDockPosY;
				}

			}
		}
	}

	private void reloateIfStickOut() {
		// Keeps shown docks between the status bar and the display bottom, restacking that edge
		// without relayout after each correction. Y above minH becomes minH + 1, and a bottom past
		// maxH moves up to fit. Example: display 2000 and icon 80 turn Y 1950 into 1920.
		FloatingFunction.Log.d(TAG, "reloateIfStickOut ");
		int iconHeight = Res.getResources(this).getDimensionPixelSize(R.dimen.floating_handlebar_height);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);
		int minH = mResources.getDimensionPixelSize(R.dimen.floating_statusbarsize);
		int maxH = displaymetrics.heightPixels;

		for (DockView dv : mDockViewList.values()) {
			if (dv.mState == DIRECTION_DOCK) {
				if (dv.mCurrentDockPosY < minH) {
					dv.mCurrentDockPosY = minH + 1;
					FloatingFunction.Log.d(TAG, "reloateIfStickOut 1: " + dv.mCurrentDockPosY);
					updateDockByLocation(dv, false);
				} else if (dv.mCurrentDockPosY + iconHeight > maxH) {
					dv.mCurrentDockPosY = maxH - iconHeight;
					FloatingFunction.Log.d(TAG, "reloateIfStickOut 2: " + dv.mCurrentDockPosY);
					updateDockByLocation(dv, false);
				} else {
					FloatingFunction.Log.d(TAG, "reloateIfStickOut 3: Do nothing");
				}
			}
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Handles only an orientation change while at least one dock is shown. With
		// refreshDockAxis, each Y is scaled by new over old screenHeightDp, snapped to its edge
		// and moved, and per edge the dock nearest the vertical center becomes the base for
		// restacking. Otherwise docks jump to the positions saved for the new orientation.
		FloatingFunction.Log.d(TAG, "on ConfigurationChanged : mCurrentConfig = " + mCurrentConfig);
		FloatingFunction.Log.d(TAG, "on ConfigurationChanged : newConfig = " + newConfig);

		boolean isDockExists = false;
		for (DockView dv : mDockViewList.values()) {
			if (dv.mState == DIRECTION_DOCK) {
				isDockExists = true;
			}
		}

		if (!isDockExists) {
			FloatingFunction.Log.d(TAG, "No dock view to handle configuration changes");
			mCurrentConfig.updateFrom(newConfig);
			return;
		}

		if (mDockViewList.size() == 0) {
			FloatingFunction.Log.d(TAG, "no dock view to handle configuration changes");
			mCurrentConfig.updateFrom(newConfig);
			return;
		}

		if (newConfig.orientation != mCurrentConfig.orientation) {
			FloatingFunction.Log.d(TAG, "number of dockviews = " + mDockViewList.size());

			ArrayList<DockView> tempDockList = new ArrayList<DockView>();

			for (DockView dv : mDockViewList.values()) {
				if (dv.mState == DIRECTION_DOCK) {
					tempDockList.add(dv);
				}
			}

			sortDockList(tempDockList, true);	// up -> down

			DisplayMetrics displaymetrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);
			int size = tempDockList.size();

			if (refreshDockAxis) {
				FloatingFunction.Log.d(TAG, "Update Dock x,y axis ");
				// Example: going from 640 dp to 360 dp tall gives 0.5625, so Y 800 becomes 450.
				// The product is truncated back into the int field.
				float ratio = (float) newConfig.screenHeightDp / mCurrentConfig.screenHeightDp;
				int centerVertical = 0;
				int offset = 0;
				DockView right_baseDock = null;
				DockView left_baseDock = null;

				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					centerVertical = displaymetrics.heightPixels / 2;
				} else {
					centerVertical = displaymetrics.heightPixels / 2;
				}

				for(int i = 0; i < size; i++){
					if(tempDockList.get(i).mDockDirection == DIRECTION_RIGHT){
						FloatingFunction.Log.d(TAG, "DIRECTION_RIGHT - before : " + tempDockList.get(i).mCurrentDockPosY);
						tempDockList.get(i).mCurrentDockPosY *= ratio;
						FloatingFunction.Log.d(TAG, "DIRECTION_RIGHT - after : " + tempDockList.get(i).mCurrentDockPosY);

						// offset is shared by the right and left loops, but it is reset when each
						// side picks its first dock, so the search for the dock nearest the center
						// is per side.
						if(right_baseDock == null){
							right_baseDock = tempDockList.get(i);
							offset = Math.abs(right_baseDock.mCurrentDockPosY - centerVertical);
						} else {
							if(Math.abs(tempDockList.get(i).mCurrentDockPosY - centerVertical) < offset){
								right_baseDock = tempDockList.get(i);
								offset = Math.abs(right_baseDock.mCurrentDockPosY - centerVertical);
							}
						}
						// attachToWall(false) sets only the edge X, and moveTo then places the
						// window at once at that X and the scaled Y.
						tempDockList.get(i).attachToWall(false);
						tempDockList.get(i).moveTo(tempDockList.get(i).mCurrentDockPosX,
								tempDockList.get(i).mCurrentDockPosY);
					}
				}
				for(int i = 0; i < size; i++){
					if(tempDockList.get(i).mDockDirection == DIRECTION_LEFT){
						FloatingFunction.Log.d(TAG, "DIRECTION_LEFT - before : " + tempDockList.get(i).mCurrentDockPosY);
						tempDockList.get(i).mCurrentDockPosY *= ratio;
						FloatingFunction.Log.d(TAG, "DIRECTION_LEFT - after : " + tempDockList.get(i).mCurrentDockPosY);

						if(left_baseDock == null){
							left_baseDock = tempDockList.get(i);
							offset = Math.abs(left_baseDock.mCurrentDockPosY - centerVertical);
						} else {
							if(Math.abs(tempDockList.get(i).mCurrentDockPosY - centerVertical) < offset){
								left_baseDock = tempDockList.get(i);
								offset = Math.abs(left_baseDock.mCurrentDockPosY - centerVertical);
							}
						}
						tempDockList.get(i).attachToWall(false);
						tempDockList.get(i).moveTo(tempDockList.get(i).mCurrentDockPosX,
								tempDockList.get(i).mCurrentDockPosY);
					}
				}

				updateDock(tempDockList);

				if(left_baseDock != null) {
					FloatingFunction.Log.d(TAG, "left_baseDock  : " + left_baseDock.mPackageName);
					updateDockByLocation(left_baseDock, true);
				}
				if(right_baseDock != null) {
					FloatingFunction.Log.d(TAG, "right_baseDock  : " + right_baseDock.mPackageName);
					updateDockByLocation(right_baseDock, true);
				}
				// Cleared here, but each slide started by the restacking sets it again when it
				// ends.
				refreshDockAxis = false;

			} else {
				FloatingFunction.Log.d(TAG, "Use saved Dock x,y axis ");
				Map<String, DockView> dockSet =  new HashMap<String, DockView>();
				dockSet.putAll(mDockViewList);

				// Update x,y axis in Landscape and Protrate mode
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					for (DockView dv : dockSet.values()) {
						if (dv.mState == DIRECTION_DOCK) {
							mDockViewList.get(dv.mPackageName).moveTo(
									dv.mX_Landscape, dv.mY_Landscape);
						}
					}
				} else {
					for (DockView dv : dockSet.values()) {
						if (dv.mState == DIRECTION_DOCK) {
							mDockViewList.get(dv.mPackageName).moveTo(
									dv.mX_Portrate, dv.mY_Portrate);
						}
					}
				}
			}

			mCurrentConfig.updateFrom(newConfig);
			super.onConfigurationChanged(newConfig);
		} else {
			FloatingFunction.Log.d(TAG, "Screen orientation has not changed. Return.");
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A positive vibrate extra is a one-off request: vibrate and return without going into the
		// foreground. Every other start, including one with a null intent, puts the service in the
		// foreground with notification id 1 and an empty Notification, and START_NOT_STICKY keeps
		// it from being restarted after being killed.
		if (intent != null) {
			int extraServiceVibrate = intent.getIntExtra(EXTRA_SERVICE_VIBRATE,
					0);
			if (extraServiceVibrate > 0) {
				FloatingFunction.Log.d(TAG,"received extra service request for " + EXTRA_SERVICE_VIBRATE + " " + extraServiceVibrate);
				Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibe.vibrate(extraServiceVibrate);
				return Service.START_NOT_STICKY;
			} else {
				FloatingFunction.Log.d(TAG, "service started by " + intent.getPackage());
			}
		}
		startForeground(1, new Notification());
		return Service.START_NOT_STICKY;
	}

	Rect getUndockArea() {
		// Example: width 1080 and berth 60 give (60, 0, 1020, height), the full screen minus a
		// berth-wide strip on each side.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return new Rect(mDockAreaBerth, 0, dm.widthPixels - mDockAreaBerth, dm.heightPixels);
	}

	/**
	 * Routes the broadcasts registered in onCreate. Every action is ignored while no dock exists,
	 * so a low-profile request or lock-screen event sent then is not recorded. The requester name
	 * comes from the "package" extra, with a second package extra as fallback.
	 */
	class DockWindowEventReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (this) {
				String packageName = intent
						.getStringExtra("package");
				if (packageName == null) {
					packageName = intent
							.getStringExtra("com.lge.intent.extra.package");
				}

				FloatingFunction.Log.d(TAG, "Intent Action : " + intent.getAction() + " from " + packageName);

				if (mDockViewList.size() == 0) {
					FloatingFunction.Log.d(TAG, "no dock view to handle received intent");
					return;
				}
				if (intent.getAction().equals(ACTION_FLOATING_WINDOW_CHANGED)) {
					String removedWindow = intent
							.getStringExtra(EXTRA_REMOVED_WINDOW);
					FloatingFunction.Log.d(TAG, "Removed Window  : "
							+ removedWindow);
					// With no removed window named, every dock is raised to the top again.
					if (removedWindow == null) {
						for (DockView dv : mDockViewList.values()) {
							dv.moveToTop();
						}
					} else {
						FloatingFunction.Log
						.d(TAG, "terminate Dock - cause of floating window removed");
						DockView targetView = mDockViewList
								.get(removedWindow);
						if (targetView != null) {
							FloatingFunction.Log.d(TAG, "kill dockview for "
									+ targetView.mPackageName);
							targetView.killdock();
							removeViewInUiThread(targetView);
						} else {
							FloatingFunction.Log.d(TAG, "can't find dockview for "
									+ removedWindow);
						}
					}
				} else if (intent
						.getAction()
						.equals(ACTION_DOCK_WINDOW_ENTER_LOWPROFILE)) {
					// Low-profile requests need a non-empty requester name, because the name is
					// what exitLowProfile later removes.
					if (packageName == null || packageName.length() == 0) {
						FloatingFunction.Log.w(TAG, "low profile intent with NULL package name is ignored");
						return;
					}
					FloatingFunction.Log.d(TAG, "on enterLowProfile by "
							+ packageName);
					enterLowProfile(packageName);
				} else if (intent
						.getAction()
						.equals(ACTION_DOCK_WINDOW_EXIT_LOWPROFILE)) {
					if (packageName == null || packageName.length() == 0) {
						FloatingFunction.Log.w(TAG, "low profile intent with NULL package name is ignored");
						return;
					}
					FloatingFunction.Log.d(TAG, "on exitLowProfile by "
							+ packageName);
					exitLowProfile(packageName);
				} else if (intent.getAction().equals(
						"com.lge.lockscreen.intent.action.START_KIDSHOME")) {
					FloatingFunction.Log.d(TAG, "dock ENTER_GUEST_MODE");
				} else if (intent.getAction().equals(
						"com.lge.lockscreen.intent.action.END_KIDSHOME")) {
					FloatingFunction.Log.d(TAG, "dock EXIT_GUEST_MODE");
				} else if (intent.getAction().equals(
						"com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE")) {
					FloatingFunction.Log.d(TAG, "dock LockScreen");
					// The lock flag keeps the LOCKSCREEN requester alive through exitLowProfile's
					// pruning. START_STANDARD_HOME or undockAtCenter clears it, but only while the
					// cover is open.
					mIsLockScreen = true;
					enterLowProfile("LOCKSCREEN");
				} else if (intent.getAction().equals(
						"com.lge.lockscreen.intent.action.START_STANDARD_HOME")) {
					FloatingFunction.Log.d(TAG, "dock StandardHome");

					if (mIsLockScreen && !mIsQuickCoverClosed) {
						mIsLockScreen = false;
						exitLowProfile("LOCKSCREEN");
					}
				} else if (intent.getAction().equals(ACTION_ACCESSORY_EVENT)) {
					setActionAccessoryEvent(intent);
				} else if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)
						|| intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
					setActionPhoneStateChanged(intent, packageName);
				} else if(intent.getAction().equals(ACTION_VR_MODE)) {
					setActionVRMode(intent);
				}
			}
		}

		private void setActionPhoneStateChanged(Intent intent, String packageName) {
			// A full-screen incoming call enters low profile only over a keyguard, under the
			// sender's name. Phone-state changes use the telephony service name: OFFHOOK enters
			// only with a keyguard that is shown and secure, and otherwise exits; IDLE exits; any
			// other state does nothing.
			if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)) {
				KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				boolean isKeyguardOn = keyguard.inKeyguardRestrictedInputMode();
				FloatingFunction.Log.d(TAG, "check low profile condition: isKeyguardOn = " + isKeyguardOn);

				if (isKeyguardOn) {
					FloatingFunction.Log.d(TAG, "on enterLowProfile with INCOMING_FULLSCREEN by "
							+ packageName);
					enterLowProfile(packageName);
				}
			} else {
				// A fixed requester name lets exitLowProfile keep this request while the call
				// state is not idle.
				packageName = Context.TELEPHONY_SERVICE;
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				if (state != null) {
					if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
						KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
						boolean isKeyguardOn = keyguard.inKeyguardRestrictedInputMode();
						boolean isKeyguardSecure = true;

						// On older releases, or when the reflective call fails, the keyguard is
						// treated as secure.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							try {
								isKeyguardSecure = (Boolean)sIsKeyguardSecure.invoke((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE));
								FloatingFunction.Log.d(TAG, "success to invoke isKeyguardSecure");
							} catch (Exception e) {
								FloatingFunction.Log.e(TAG, "fail to invoke isKeyguardSecure");
								FloatingFunction.Log.e(TAG, e.toString());
							}
						}

						FloatingFunction.Log.d(TAG, "check low profile condition: isKeyguardOn = " + isKeyguardOn + ", isKeyguardSecure = " + isKeyguardSecure);
						if (isKeyguardOn) {
							if (isKeyguardSecure) {
								FloatingFunction.Log.d(TAG, "on enterLowProfile with phone state OFFHOOK by " + packageName);
								enterLowProfile(packageName);
							} else {
								FloatingFunction.Log.d(TAG, "exit low profile on STATE_OFFHOOK with non-secure keyquard");
								exitLowProfile(packageName);
							}
						} else {
							FloatingFunction.Log.d(TAG, "exit low profile on STATE_OFFHOOK with no keyquard");
							exitLowProfile(packageName);
						}
					} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
						FloatingFunction.Log.d(TAG, "on exitLowProfile with phone state IDLE by "
								+ packageName);
						exitLowProfile(packageName);
					}
				}
			}
		}

		private void setActionAccessoryEvent(Intent intent) {
			// A missing extra reads as opened. exitLowProfile runs in a posted runnable, so it
			// sees mIsQuickCoverClosed already cleared by the next line. While the cover is closed
			// or half-open, exitLowProfile never fades the docks back in, even with no requester
			// left.
			int state = intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE, 0);
			FloatingFunction.Log.d(TAG, "state : " + state);
			if (state == EXTRA_ACCESSORY_STATE_FRONT_OPENED) {
				FloatingFunction.Log.d(TAG, "EXTRA_ACCESSORY_STATE_FRONT_OPENED");
				exitLowProfile("com.lge.coverapp");
				mIsQuickCoverClosed = false;
			} else if (state == EXTRA_ACCESSORY_STATE_FRONT_CLOSED
					|| state == EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN) {
				FloatingFunction.Log.d(TAG, "EXTRA_ACCESSORY_STATE_FRONT_CLOSED || EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN ");
				enterLowProfile("com.lge.coverapp");
				mIsQuickCoverClosed = true;
			}
		}

		private void setActionVRMode(Intent intent) {
			// State 1 enters and state 0, also the default when the extra is missing, exits.
			// exitLowProfile always counts ACTION_VR_MODE as active, so only an explicit exit
			// removes this requester.
			int state = intent.getIntExtra("state", 0 /*VRMode Disable*/);
			String requestIntentPkgName = ACTION_VR_MODE;
			if (state == 0) {
				exitLowProfile(requestIntentPkgName);
			} else if(state == 1) {
				enterLowProfile(requestIntentPkgName);
			}
		}
	}

	private void removeViewInUiThread(final View v) {
		// Posts the removal to the main looper. Removing a view that is already gone throws, which
		// is caught and logged, so removing the same view twice is harmless.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					mWindowManager.removeViewImmediate(v);
				} catch (WindowManager.BadTokenException e) {
					FloatingFunction.Log.d(TAG, "BadTokenException");
				} catch (Exception e) {
					FloatingFunction.Log.d(TAG, "Exception in removing view : "+e.getMessage());
				}
			}
		});
	}

	private void enterLowProfile(final String requester) {
		// Records the requester, then fades every dock out on the main looper; applyLowProfile
		// skips docks that are already hidden or asleep. Nothing is recorded when no dock exists.
		if (mDockViewList.size() == 0)
			return;
		synchronized (mLowProfileRequests) {
			mLowProfileRequests.add(requester);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FloatingFunction.Log.d(TAG, "enter low profile for " + mDockViewList.keySet());
				for (DockView dv : mDockViewList.values()) {
					FloatingFunction.Log.d(TAG, "entering low profile for " + dv.mPackageName
							+ " by " + requester);
					dv.applyLowProfile(true);
				}
			}
		});
	}

	private void exitLowProfile(final String requester) {
		// On the main looper, removes the requester and then prunes the rest. A remaining
		// requester stays only if it names a running package, the telephony service during a call,
		// LOCKSCREEN while locked, or ACTION_VR_MODE. Docks fade in only when none remain and the
		// cover is open; otherwise they are faded out again. If the process list cannot be read,
		// no fade happens.
		if (mDockViewList.size() == 0)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FloatingFunction.Log.d(TAG, "exit low profile for " + mDockViewList.keySet());
				synchronized (mLowProfileRequests) {
					mLowProfileRequests.remove(requester);
					Context context = DockWindowService.this;
					if (!mLowProfileRequests.isEmpty()) {
						ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
						if (am == null) {
							return;
						}
						List<ActivityManager.RunningAppProcessInfo> processes = am .getRunningAppProcesses();
						if (processes == null) {
							return;
						}
						Set<String> activePackages = new HashSet<String>();
						for (ActivityManager.RunningAppProcessInfo info : processes) {
							for (String pkg : info.pkgList) {
								activePackages.add(pkg);
							}
						}

						TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						int callState = tm.getCallState();
						if (callState != TelephonyManager.CALL_STATE_IDLE) {
							activePackages.add(Context.TELEPHONY_SERVICE);
						}
						if (mIsLockScreen) {
							activePackages.add("LOCKSCREEN");
						}
						activePackages.add(ACTION_VR_MODE);

						Set<String> removeSet = new HashSet<String>();
						removeSet.addAll(mLowProfileRequests);
						// Example: requests {telephony, a.b} when the call goes idle; telephony is
						// removed first, and a.b is pruned if no running process lists it, so the
						// docks fade in.
						for (String lpr : mLowProfileRequests) {
							if (!activePackages.contains(lpr)) {
								FloatingFunction.Log.d(TAG, "package " + lpr
										+ " seems to died. removing it from "
										+ "mLowProfileRequests");
								removeSet.remove(lpr);
							}
						}
						mLowProfileRequests = removeSet;
					}

					if (mLowProfileRequests.isEmpty()) {
						if (mIsQuickCoverClosed) {
							// keep low profile while the quick cover is closed
							FloatingFunction.Log.d(TAG, "no low profile requester left.. But Quick cover closed. Do not apply Low Profile.");
						} else {
							FloatingFunction.Log.d(TAG, "no low profile requester left.. exit low profile");
							for (DockView dv : mDockViewList.values()) {
								dv.applyLowProfile(false);
							}
						}
					} else {
						FloatingFunction.Log.d(TAG, "we have low profile requester yet.. re-enter low profile");
						for (DockView dv : mDockViewList.values()) {
							dv.applyLowProfile(true);
						}
					}
				}
			}
		});
	}

	/**
	 * Set by the cover events; while true, docks are never faded back in and lock-screen exits are
	 * held back.
	 */
	boolean mIsQuickCoverClosed = false;
	/**
	 * Set on LOCKSCREEN_CREATE and cleared by START_STANDARD_HOME or undockAtCenter while the
	 * cover is open.
	 */
	boolean mIsLockScreen = false;

}
