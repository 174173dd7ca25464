/*
 * Client wrapper for the "smartcover" system service: it queries cover state, cover type and
 * sub-cover type, falling back to fixed defaults when the service cannot be reached. Callback
 * registration goes through CallbackRegister, a main-looper Handler that registers directly when
 * the service is up and otherwise queues the callback and retries. The retries run every 3000 ms,
 * up to 20 times. getService caches the proxy and links CallbackRegister as its death recipient,
 * so a service death moves every registered callback back into the queue for re-registration
 * against the new binder. The event type sent to the service is chosen from which callback
 * subclass the caller passed.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SmartCoverManager {
	private static final String TAG = SmartCoverManager.class.getSimpleName();

	public static final String FEATURE_NAME = "com.lge.software.smartcover";
	public static final int COVER_OPENED = 0;
	public static final int COVER_CLOSED = 1;
	public static final int COVER_HALF_OPENED = 2;
	public static final int COVER_UPPER_CLOSED = 3;
	public static final int COVER_LOWER_CLOSED = 4;

	// folder state
	public static final int FOLDER_OPENED = 0;
	public static final int FOLDER_CLOSED = 1;

	public static final int PEN_DETACHED = 0;
	public static final int PEN_DOCKED = 1;

	// smartcover type
	public static final int FIRST_COVER_TYPE = 0;

	public static final int COVER_TYPE_COVER = FIRST_COVER_TYPE + 0;
	public static final int COVER_TYPE_VIEW = FIRST_COVER_TYPE + 1;
	public static final int COVER_TYPE_LOLLIPOP = FIRST_COVER_TYPE + 2;
	public static final int COVER_TYPE_CIRCLE = FIRST_COVER_TYPE + 3;
	public static final int COVER_TYPE_SLIDE = FIRST_COVER_TYPE + 4;
	public static final int COVER_TYPE_NONE = FIRST_COVER_TYPE + 5;
	public static final int COVER_TYPE_DISNEY = FIRST_COVER_TYPE + 6;
	public static final int COVER_TYPE_HALF_LOLLIPOP = FIRST_COVER_TYPE + 7;
	public static final int COVER_TYPE_TRANSLUCENCE = FIRST_COVER_TYPE + 8;
	public static final int COVER_TYPE_CORNER = FIRST_COVER_TYPE + 9;
	public static final int COVER_TYPE_MESH = FIRST_COVER_TYPE + 10;

	public static final int LAST_COVER_TYPE = COVER_TYPE_MESH;

	// sub cover type
	public static final int SUBCOVER_TYPE_NONE = 0;

	/**
	 * Event codes sent with each registration and unregistration; their values come from
	 * CallbackRegister.
	 */
	public static final int COVER_EVENT = CallbackRegister.COVER_EVENT;
	public static final int PEN_EVENT = CallbackRegister.PEN_EVENT;
	public static final int SUBCOVER_EVENT = CallbackRegister.SUBCOVER_EVENT;
	public static final int FOLDER_EVENT = CallbackRegister.FOLDER_EVENT;

	/**
	 * Cached proxy; getService replaces it when it is null or its binder is no longer alive.
	 */
	private ISmartCoverManager mService;

	/**
	 * Created on the main looper, so every retry and every handleMessage call runs on the main
	 * thread, whichever thread registered.
	 */
	private CallbackRegister mCallbackRegister = new CallbackRegister(Looper.getMainLooper());

	SmartCoverManager(Context context) {
	}

	/**
	 * Returns the cached proxy while its binder is alive; otherwise it fetches a fresh one.
	 * asInterface yields null when getService returns null, and then this method returns null.
	 */
	private final ISmartCoverManager getService() {
		if (mService == null || !mService.asBinder().isBinderAlive()) {
			mService = ISmartCoverManager.Stub.asInterface(ServiceManager.getService("smartcover"));

			// Every fresh proxy gets the death link, so binderDied fires for the currently used
			// binder.
			if (mCallbackRegister != null && mService != null) {
				try {
					mService.asBinder().linkToDeath(mCallbackRegister, 0);
				} catch (RemoteException e) {
					Log.w(TAG, e);
				}
			}
		}

		return mService;
	}

	/**
	 * register callback for receiving cover close/open and cover type events.
	 * If the service is not available yet, the callback is queued and
	 * registered later, and true is returned.
	 * False is returned if the callback is null or the service rejects it.
	 *
	 * @param clbk
	 *            The Callback interface you want to register
	 */
	public boolean registerCallback(ISmartCoverCallback clbk) {
		// Forwards to CallbackRegister.register. A true result can mean either registered now or
		// queued for retry.
		return (mCallbackRegister != null) ? mCallbackRegister.register(clbk) : false;
	}

	/**
	 * unregister callback. callback's operation will be stopped.
	 */
	public void unRegisterCallback(ISmartCoverCallback clbk) {
		if (mCallbackRegister != null) {
			mCallbackRegister.unRegister(clbk);
		}
	}

	/**
	 * Try to update Smart Cover open state in SmartCoverService.
	 */
	public void enforceUpdateSmartCoverOpen() {
		// Fire-and-forget: a missing service or a RemoteException is only logged.
		ISmartCoverManager service = getService();
		if (service != null) {
			try {
				Log.i(TAG, "enforceUpdateSmartCoverOpen()");
				service.enforceUpdateSmartCoverOpen();
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		} else {
			Log.i(TAG, "Can't enforceUpdateSmartCoverOpen()!!");
		}
	}

	/**
	 * get cover state from SmartCoverService. if cannot get, return
	 * COVER_OPENED.
	 */
	public int getCoverState() {
		ISmartCoverManager service = getService();
		if (service != null) {
			try {
				return service.getCoverState();
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}

		Log.i(TAG, "Can't get cover type!!");
		// Fallback reached both when no service exists and when the remote call throws; it returns
		// COVER_OPENED (0).
		return COVER_OPENED;
	}

	/**
	 * get cover type from SmartCoverService. if cannot get, return COVER_TYPE_NONE.
	 */
	public int getCoverType() {
		ISmartCoverManager service = getService();
		if (service != null) {
			try {
				return service.getCoverType();
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}

		Log.i(TAG, "Can't get cover type!!");
		// Fallback value is COVER_TYPE_NONE (5).
		return COVER_TYPE_NONE;
	}

	/**
	 * get sub cover type from SmartCoverService. if cannot get, return SUBCOVER_TYPE_NONE.
	 */
	public int getSubCoverType() {
		ISmartCoverManager service = getService();
		if (service != null) {
			try {
				return service.getSubCoverType();
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}

		Log.i(TAG, "Can't get sub cover type!!");
		return SUBCOVER_TYPE_NONE;
	}

	/**
	 * Keeps callbacks in two lists, registrant for those the service accepted and awaiter for
	 * those waiting for it. The awaiter object serves as the lock for both lists and for tryCount,
	 * while register and unRegister also synchronize on this handler.
	 */
	private class CallbackRegister extends Handler implements IBinder.DeathRecipient {
		private static final int MSG_REGISTER = 0;
		/**
		 * Together with WAIT_SERVICE_MILLIS this bounds retries: 20 attempts × 3000 ms is about 60
		 * s before the register log gives up.
		 */
		private final int MAX_REGISTER_COUNT = 20;
		private final int WAIT_SERVICE_MILLIS = 3000;

		// registered listeners
		private List<ISmartCoverCallback> registrant;
		// listeners that are waiting for Service
		private List<ISmartCoverCallback> awaiter;
		/**
		 * Counts retries scheduled since the last reset by a successful flush, a new registration
		 * after exhaustion, or binderDied.
		 */
		private int tryCount;

		public static final int COVER_EVENT = 1;
		public static final int PEN_EVENT = 2;
		public static final int SUBCOVER_EVENT = 3;
		public static final int FOLDER_EVENT = 4;

		public CallbackRegister(Looper looper) {
			super(looper);
			registrant = new ArrayList<ISmartCoverCallback>();
			awaiter = new ArrayList<ISmartCoverCallback>();
			tryCount = 0;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REGISTER:
				registerAwaiter();
				break;
			}
		}

		/**
		 * Flushes queued callbacks. It stops at the first rejected one and schedules another try;
		 * callbacks that succeeded earlier in the loop stay queued and are sent to the service
		 * again on that next try.
		 */
		private void registerAwaiter() {
			ISmartCoverManager service = getService();
			synchronized (awaiter) {
				if (!awaiter.isEmpty()) {
					if (service != null) {
						for (ISmartCoverCallback clbk : awaiter) {
							if (!registerCallback(service, clbk)) {
								registerDelayedLocked();
								return;
							}
						}
						Log.d(TAG, "register " + awaiter.size() + "callbacks successfully");
						onCompletedRegistrationLocked();
					} else {
						registerDelayedLocked();
					}
				}
			}
		}

		/**
		 * Picks the event type from the callback's subclass; a callback that is none of the four
		 * types is logged and returns false.
		 */
		private boolean registerCallback(ISmartCoverManager service, ISmartCoverCallback clbk) {
			int eventType;

			if (clbk instanceof CoverCallback) {
				eventType = COVER_EVENT;
			} else if (clbk instanceof PenCallback) {
				eventType = PEN_EVENT;
			} else if (clbk instanceof SubCoverCallback) {
				eventType = SUBCOVER_EVENT;
			} else if (clbk instanceof FolderCallback) {
				eventType = FOLDER_EVENT;
			} else {
				Log.e(TAG, "Is this proper callback?", new IllegalArgumentException());
				return false;
			}

			try {
				return service.registerCallback(clbk, eventType);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}

			return false;
		}

		/**
		 * Null returns false. With a service, the callback is registered immediately, added to
		 * registrant once, and any queued callbacks are flushed; without one, the callback is
		 * queued and a retry is scheduled, and true is returned even though nothing has reached
		 * the service yet.
		 */
		private synchronized boolean register(ISmartCoverCallback clbk) {
			if (clbk == null) {
				Log.e(TAG, "Callback must be not null", new IllegalArgumentException());
				return false;
			}

			Log.d(TAG, "calling registerCallback()");

			ISmartCoverManager service = getService();

			if (service != null) {
				if (!registerCallback(service, clbk)) {
					Log.e(TAG, "register(), Can't register callback");
					return false;
				}

				synchronized (awaiter) {
					if (!registrant.contains(clbk)) {
						registrant.add(clbk);
					}
				}

				Log.d(TAG, "register callback successfully");

				registerAwaiter();
			} else {
				synchronized (awaiter) {
					if (!awaiter.contains(clbk)) {
						awaiter.add(clbk);
					}

					// When an earlier wait has used up all 20 tries, a new registration restarts
					// the count so retries resume.
					if (tryCount >= MAX_REGISTER_COUNT) {
						tryCount = 0;
					}

					registerDelayedLocked();
				}
			}
			return true;
		}

		/**
		 * Caller holds the awaiter lock. The hasMessages check keeps at most one retry pending.
		 * For example, with tryCount at 19 one more retry is sent and the count becomes 20, after
		 * which further calls only log.
		 */
		private void registerDelayedLocked() {
			Log.d(TAG, "SmartCoverService is null or has some problem.. please waiting..");
			if (!hasMessages(MSG_REGISTER)) {
				if (tryCount < MAX_REGISTER_COUNT) {
					sendEmptyMessageDelayed(MSG_REGISTER, WAIT_SERVICE_MILLIS);
					tryCount++;
				} else {
					Log.e(TAG, "Get tired of waiting SmartCoverService... Please register later");
				}
			}
		}

		/**
		 * Moves every queued callback into registrant without duplicates, then empties the queue
		 * and resets the retry count.
		 */
		private void onCompletedRegistrationLocked() {
			for (ISmartCoverCallback clbk : awaiter) {
				if (!registrant.contains(clbk)) {
					registrant.add(clbk);
				}
			}

			awaiter.clear();
			tryCount = 0;
		}

		/**
		 * Removes the callback from both lists before telling the service, so a pending retry will
		 * not re-register it. Any callback that is not a pen, sub-cover or folder callback is sent
		 * with COVER_EVENT.
		 */
		private synchronized void unRegister(ISmartCoverCallback clbk) {
			synchronized (awaiter) {
				awaiter.remove(clbk);
				registrant.remove(clbk);
			}

			ISmartCoverManager service = getService();
			if (service != null) {
				try {
					int eventType = COVER_EVENT;

					if (clbk instanceof PenCallback) {
						eventType = PEN_EVENT;
					} else if (clbk instanceof SubCoverCallback) {
						eventType = SUBCOVER_EVENT;
					} else if (clbk instanceof FolderCallback) {
						eventType = FOLDER_EVENT;
					}

					service.unRegisterCallback(clbk, eventType);
				} catch (RemoteException e) {
					Log.e(TAG, e.toString());
				}
			}
		}

		/**
		 * Runs on a binder thread. Moving all registered callbacks into the queue and scheduling a
		 * retry makes registerAwaiter call getService, which fetches the restarted service and
		 * links this recipient again.
		 */
		@Override
		public void binderDied() {
			Log.d(TAG, "SmartCoverService has been died. Tring to recover, please wait..");
			synchronized (awaiter) {
				awaiter.addAll(registrant);
				registrant.clear();

				tryCount = 0;

				registerDelayedLocked();
			}
		}
	}

	/**
	 * interface class for receiving cover state information when cover is
	 * opened / closed. see the definitions above about
	 * COVER_OPENED/COVER_CLOSED
	 */
	public static abstract class CoverCallback extends ISmartCoverCallback.Stub {
		/**
		 * Empty default so cover callbacks may override type changes or ignore them.
		 */
		@Override
		public void onTypeChanged(int type) {
		}
	}

	/**
	 * interface class for receiving cover state information when pen is docked
	 * / detached. see the definitions above about
	 * PEN_DOCKED/PEN_DETACHED
	 */
	public static abstract class PenCallback extends ISmartCoverCallback.Stub {
		/**
		 * Final, so pen callbacks cannot receive type changes; a call only logs a warning with a
		 * stack trace.
		 */
		@Override
		public final void onTypeChanged(int type) {
			Log.w(TAG, "Type callback is not supported for pen event", new RuntimeException());
		}
	}

	/**
	 * interface class for receiving cover type information when another cover
	 * that is different from current cover is attached or detached. see the
	 * definitions above about COVER_TYPE_COVER, COVER_TYPE_VIEW,
	 * COVER_TYPE_LOLLIPOP...
	 */
	public static abstract class SubCoverCallback extends ISmartCoverCallback.Stub {
		/**
		 * Empty default; subclasses override it to receive cover type values such as
		 * COVER_TYPE_VIEW.
		 */
		@Override
		public void onTypeChanged(int type) {
		}
	}

	/**
	 * interface class for receiving cover state information when folder is
	 * opened / closed. see the definitions above about
	 * FOLDER_OPENED/FOLDER_CLOSED
	 */
	public static abstract class FolderCallback extends ISmartCoverCallback.Stub {
		/**
		 * Empty default so folder callbacks only need the remaining callback methods.
		 */
		@Override
		public void onTypeChanged(int type) {
		}
	}
}
