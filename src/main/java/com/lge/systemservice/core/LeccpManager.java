/*
 * Client-side proxy to a system binder service published as "leccp", plus helpers for that
 * service's broadcasts and its transfer-history content provider. Outgoing calls go through
 * getService(), which caches the binder and drops the cache when the service dies. Each wrapper
 * turns a remote failure into a log line and a default return value. Callbacks flow the other way:
 * the service calls the mILeccpManagerListener stub on a binder thread, which packs the arguments
 * into a Message for a private looper thread, and that thread hands each event to every
 * LeccpListener in the static sListenerTable. The listener table and the registration flag are
 * static and shared by every instance in the process, while the handler, the early-message queue
 * and the cached binder belong to each instance.
 */
package com.lge.systemservice.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import com.lge.systemservice.core.LeccpInfo.Action;
import com.lge.systemservice.core.LeccpInfo.ActionRequest;
import com.lge.systemservice.core.LeccpInfo.Card;
import com.lge.systemservice.core.LeccpInfo.Status;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LeccpManager {

	public static final String TAG = LeccpManager.class.getSimpleName();
	/**
	 * Prefix put in front of every log message, so lines read like "[LeccpManager] register: ...".
	 */
	public static final String SUB_TAG = "[" + TAG + "] ";

	public static final String ACTION_STOP_PLAY = "com.lge.leccp.intent.action.ACTION_STOP_PLAY";

	public static final String ACTION_START_SERVICE = "com.lge.leccp.intent.action.ACTION_START_SERVICE";

	public static final String ACTION_BEAM_APMODE_STATE_CHANGED = "com.lge.leccp.beam.apmode.STATE_CHANGED";

	public static final String ACTION_BLE_SERVER_STATE_CHANGED = "com.lge.leccp.ble.server.STATE_CHANGED";
	/**
	 * Broadcast intent action indicating that when service discover complete.
	 */
	public static final String ACTION_DISCOVER_SERVICE_COMPLETE = "com.lge.leccp.intent.action.DISCOVER_SERVICE_COMPLETE";

	/**
	 * The TRANSFER_* actions and the EXTRA_* keys below are only declared here; nothing in this
	 * class sends or reads them.
	 */
	public static final String ACTION_TRANSFER_START = "com.lge.leccp.intent.action.TRANSFER_START";

	public static final String ACTION_TRANSFER_COMPLETE = "com.lge.leccp.intent.action.TRANSFER_COMPLETE";

	public static final String ACTION_TRANSFER_EXPIRED_REQUEST = "com.lge.leccp.intent.action.TRANSFER_EXPIRED_REQUEST";

	public static final String ACTION_TRANSFER_EXPIRED_RESPONSE = "com.lge.leccp.intent.action.TRANSFER_EXPIRED_RESPONSE";

	public static final String ACTION_TRANSFER_RECEIVE_REQUEST = "com.lge.leccp.intent.action.TRANSFER_RECEIVE_REQUEST";

	public static final String ACTION_TRANSFER_RECEIVE_RESPONSE = "com.lge.leccp.intent.action.TRANSFER_RECEIVE_RESPONSE";

	/**
	 * Intent type string of transfer direction.
	 */
	public static final String EXTRA_DIRECTION = "com.lge.leccp.extra.DIRECTION";

	/**
	 * Intent type string of result of transfer.
	 */
	public static final String EXTRA_RESULT = "com.lge.leccp.extra.RESULT";

	/**
	 * Intent type string of state in transfer.
	 */
	public static final String EXTRA_STATE = "com.lge.leccp.extra.STATE";

	/**
	 * Intent type string of total size of bytes.
	 */
	public static final String EXTRA_TOTAL_BYTES = "com.lge.leccp.extra.TOTAL_BYTES";

	/**
	 * Intent type string of timeout of transfer.
	 */
	public static final String EXTRA_TIMEOUT = "com.lge.leccp.extra.TIMEOUT";

	/**
	 * Intent type string of request ids.
	 */
	public static final String EXTRA_REQUEST_ID = "com.lge.leccp.extra.REQUEST_ID";

	/**
	 * Intent type string of previous state in transfer.
	 */
	public static final String EXTRA_PREVIOUS_STATE = "com.lge.leccp.extra.PREVIOUS_STATE";

	public static final String EXTRA_SERVICE_TYPE = "com.lge.leccp.extra.SERVICE_TYPE";
	
	public static final String EXTRA_THUMBNAIL_URI = "com.lge.leccp.extra.THUMBNAIL_URI";

	public static final String EXTRA_CARD_ID = "com.lge.leccp.extra.CARD_ID";

	public static final int DIRECTION_SEND = 0;

	public static final int DIRECTION_RECEIVE = 1;

	/**
	 * Intent type string of ids.
	 */
	public static final String EXTRA_IDS = "com.lge.leccp.extra.IDS";

	/**
	 * responseGetServiceInfo broadcasts the SET action and sendUsedServiceInfo the USE action; the
	 * GET action is not used in this class.
	 */
	public static final String LECCP_SET_SERVICE_INFO_ACTION = "com.lge.leccp.SET_SERVICE_INFO_ACTION";

	public static final String LECCP_GET_SERVICE_INFO_ACTION = "com.lge.leccp.GET_SERVICE_INFO_ACTION";

	public static final String LECCP_USE_SERVICE_INFO_ACTION = "com.lge.leccp.use.USE_SERVICE_INFO_ACTION";

	/**
	 * Extra keys shared by both service-info broadcasts; receivers must read exactly these literal
	 * strings, including "packagName" as spelled.
	 */
	public static final String EXTRA_SERVICE_INFO_PACKAGE_NAME = "packagName";

	public static final String EXTRA_SERVICE_INFO_TYPE = "type";

	public static final String EXTRA_SERVICE_INFO_ID = "id";

	public static final String EXTRA_SERVICE_INFO_IS_ON = "isOn";

	/**
	 * DEVICE_TYPE_* codes are only declared here; no method in this class reads them.
	 */
	public static final int DEVICE_TYPE_UNKNOWN = 0;

	public static final int DEVICE_TYPE_PHONE = 1;

	public static final int DEVICE_TYPE_TABLET = 2;

	public static final int DEVICE_TYPE_WATCH = 3;

	public static final int DEVICE_TYPE_GLASS = 4;

	public static final int DEVICE_TYPE_COMPUTER = 5;

	public static final int DEVICE_TYPE_KEYBOARD = 6;

	public static final int DEVICE_TYPE_MOUSE = 7;

	public static final int DEVICE_TYPE_INPUT_DEVICE = 8;

	public static final int DEVICE_TYPE_PRINTER = 9;

	public static final int DEVICE_TYPE_CAMERA = 10;

	public static final int DEVICE_TYPE_STORAGE = 11;

	public static final int DEVICE_TYPE_NETWORK_INFRASTRUCTURE = 12;

	public static final int DEVICE_TYPE_TV = 13;

	public static final int DEVICE_TYPE_MONITOR = 14;

	public static final int DEVICE_TYPE_DISPLAY = 15;

	public static final int DEVICE_TYPE_MULTIMEDIA_DEVICE = 16;

	public static final int DEVICE_TYPE_HEADSET = 17;

	public static final int DEVICE_TYPE_SPEAKER = 18;

	/**
	 * Cached remote proxy: null until getService() first succeeds, and reset to null by the death
	 * recipient or by a failed linkToDeath. The public constructor presets it, and in that case
	 * getService() never does its own lookup or links a death recipient.
	 */
	private ILeccpManager mILeccpManager = null;
	/**
	 * Keyed by listener.hashCode() and static, so every LeccpManager in the process shares one
	 * set. Two listeners with equal hash codes take one slot, and the later one replaces the
	 * earlier.
	 */
	private static Hashtable<Integer, LeccpListener> sListenerTable = new Hashtable<Integer, LeccpListener>();
	// Guarded by sListenerTable; true while this process holds a remote registration.
	private static boolean sIsRegistered = false;
	/**
	 * Created on the background thread started by the constructor, so it stays null until that
	 * thread runs; onLeccpListener checks it under mMessageLock for that reason.
	 */
	private ListenerHandler mHandler = null;
	/**
	 * Holds callbacks that arrive before mHandler exists; the looper thread drains it once, in
	 * arrival order, right after creating the handler.
	 */
	private BlockingQueue<Message> mTempMessageQueue = new LinkedBlockingQueue<Message>();
	/**
	 * Guards the handoff between creating mHandler and draining mTempMessageQueue, so no callback
	 * can be queued after the drain and then lost.
	 */
	private Object mMessageLock = new Object();
	/**
	 * Read once at class load; when it is false, all debug-level logging in this class is skipped.
	 * It is public and non-final, so other code can change it at run time.
	 */
	public static boolean sIsLogServiceEnable = false;
	private static final int VERSION_CODE = 200008;
	public static final String FEATURE_NAME = "com.lge.software.leccp";

	static {
		// getInt returns the default 0 when the property is unset, so debug logging stays off
		// unless the property holds a nonzero value.
		sIsLogServiceEnable = SystemProperties.getInt("persist.service.main.enable", 0) != 0;
		Log.i(TAG, SUB_TAG + "LeccpManager version: " + VERSION_CODE);
	}

	/**
	 * Leaves mILeccpManager null, so the first wrapper call looks up the service. The context
	 * argument is not referenced. The thread started here becomes the only thread on which this
	 * instance delivers listener callbacks.
	 */
	LeccpManager(Context context) {
		Thread t = new Thread() {
			public void run() {
				// Must run before new ListenerHandler(): Handler's no-argument constructor binds
				// to the current thread's Looper and throws if none is prepared.
				Looper.prepare();
				// Deliver callbacks that arrived before the handler existed.
				synchronized (mMessageLock) {
					mHandler = new ListenerHandler();
					// Queued messages are re-sent in FIFO order. For example, if a status change
					// and then a card-added event came in first, they reach listeners in that
					// order, before any later event.
					while (mTempMessageQueue.isEmpty() == false) {
						Message msg = mTempMessageQueue.poll();
						mHandler.sendMessage(msg);
					}
					mTempMessageQueue.clear();
				}
				// Blocks for the life of the thread and runs ListenerHandler.handleMessage here;
				// nothing in this class quits the looper.
				Looper.loop();
			}
		};
		t.setName(TAG + "Thread");
		t.start();
	}

	/**
	 * Takes an already obtained proxy, so getService() returns it directly. Otherwise it starts
	 * the same callback thread as the package-private constructor.
	 */
	public LeccpManager(ILeccpManager iLeccpManager) {
		mILeccpManager = iLeccpManager;
		Thread t = new Thread() {
			public void run() {
				Looper.prepare();
				// Deliver callbacks that arrived before the handler existed.
				synchronized (mMessageLock) {
					mHandler = new ListenerHandler();
					while (mTempMessageQueue.isEmpty() == false) {
						Message msg = mTempMessageQueue.poll();
						mHandler.sendMessage(msg);
					}
					mTempMessageQueue.clear();
				}
				Looper.loop();
			}
		};
		t.setName(TAG + "Thread");
		t.start();
	}

	/**
	 * Lazy lookup used by every remote wrapper. It returns null when the service is not published
	 * or already dead, and each caller then logs and returns its default.
	 */
	private final ILeccpManager getService() {
		if (mILeccpManager == null) {
			// ServiceManager.getService returns null for an unpublished name, and
			// asInterface(null) returns null, so the branch below is skipped.
			mILeccpManager = ILeccpManager.Stub.asInterface(ServiceManager.getService("leccp"));
			if (mILeccpManager != null) {
				try {
					mILeccpManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
						@Override
						public void binderDied() {
							// Clearing the proxy makes the next call look the service up again.
							// Clearing sIsRegistered makes the next register() register this
							// process with the new service instance.
							mILeccpManager = null;
							synchronized (sListenerTable) {
								sIsRegistered = false;
							}
						}
					}, 0);
				} catch (RemoteException e) {
					// linkToDeath throws when the binder has already died; the proxy is dropped so
					// this call returns null instead of a dead reference.
					mILeccpManager = null;
				}
			}
		}
		return mILeccpManager;
	}

	/**
	 * Adds a listener for callbacks. A null service or a null listener only logs and returns; in
	 * those cases the listener is not stored.
	 */
	public void register(LeccpListener listener) {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "register get service fail");
		} else if (listener == null) {
			Log.e(TAG, SUB_TAG + "register null parameter");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "register listener: " 
						+ listener.hashCode() + ", size: " + sListenerTable.size());
			}
			synchronized (sListenerTable) {
				// The process registers with the service when no remote registration is held (the
				// first listener, a failed earlier attempt, or a restarted service); later listeners
				// reuse that single remote registration, identified by this process's pid.
				if (sIsRegistered == false) {
					try {
						// The pid is the key the service uses for this process; unregister() and
						// stopActiveWifiDiscovery() pass the same value.
						service.register(mILeccpManagerListener, android.os.Process.myPid());
						sIsRegistered = true;
					} catch (Exception ex) {
						Log.e(TAG, SUB_TAG + "register: " + ex.getMessage());
					}
				}
				// The listener is stored even if the remote register threw. The flag then stays
				// false, so the next register() call tries the remote registration again.
				sListenerTable.put(listener.hashCode(), listener);
			}
		}
	}

	/**
	 * Removes a listener by its hash code. The remote registration is dropped only when the table
	 * becomes empty, so other listeners in the process keep receiving events.
	 */
	public void unregister(LeccpListener listener) {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "unregister get service fail");
		} else if (listener == null) {
			Log.e(TAG, SUB_TAG + "unregister listener is null");
		} else {
			synchronized (sListenerTable) {
				LeccpListener listener_ = sListenerTable.remove(listener.hashCode());
				if (listener_ != null) {
					if (sIsLogServiceEnable) {
						Log.d(TAG, SUB_TAG + "unregister listener: " 
								+ listener.hashCode() + ", size: " + sListenerTable.size());
					}
				} else {
					Log.w(TAG, SUB_TAG + "unregister listener not in sListenerTable: " 
							+ listener.hashCode());
				}
				// Debug aid: lists the hash codes still registered, e.g. " 12345 67890".
				if (sListenerTable.isEmpty() == false) {
					StringBuilder sb = new StringBuilder();
					Set<Integer> keySet = sListenerTable.keySet();
					for (Integer key : keySet) {
						sb.append(" " + key.toString());
					}
					if (sIsLogServiceEnable) {
						Log.d(TAG, SUB_TAG + "unregister remain listener: " 
								+ sb);
					}
				} else {
					// The flag is cleared before the remote call, so even if unregister throws,
					// the next register() will attempt a fresh remote registration.
					sIsRegistered = false;
					try {
						service.unregister(android.os.Process.myPid());
					} catch (Exception ex) {
						Log.e(TAG, SUB_TAG + "unregister: " + ex.getMessage());
					}
				}
			}
		}
	}

	/**
	 * LeccpService onXXX() callbacks are given here.
	 *
	 * @param id
	 *           argument is a id of callback which is defined as LeccpListenerId.
	 * @param objs
	 *           arguments are parameters which is needed for each callback.
	 */
	private void onLeccpListener(int id, Object ... objs) {
		// Runs on binder threads. If the looper thread has not built its handler yet, the event is
		// queued under the same lock the drain uses, so it is either queued before the drain or
		// sent through the handler.
		synchronized (mMessageLock) {
			if (mHandler == null) {
				Message msg = new Message();
				msg.what = id;
				msg.obj = objs;
				mTempMessageQueue.add(msg);
				return;
			}
		}
		// Sending outside the lock is possible because mHandler is only assigned once and never
		// reset to null.
		mHandler.sendMessage(mHandler.obtainMessage(id, objs));
	}

	/**
	 * Runs on the manager's looper thread. It unpacks the Object[] built by the stub in the same
	 * order, e.g. ON_RESPONSE_ACTION carries {requestId, cardId, Boolean success, Integer state},
	 * and calls the matching method on each listener in turn.
	 */
	private static void onLeccpListenerMessage(int id, Object msgObj) {
		Object[] objs = (Object[]) msgObj;
		Enumeration<LeccpListener> enumer = sListenerTable.elements();
		while (enumer.hasMoreElements()) {
			LeccpListener listener;
			try {
				// If the enumeration throws, the loop stops, and the remaining listeners do not
				// get this event.
				listener = enumer.nextElement();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "onDlnaListenerMessage exceptional case: " + ex.getMessage());
				break;
			}

			// An id with no case here is ignored for every listener.
			switch (id) {
			case LeccpListenerId.ON_STATUS_CHANGED:
				listener.onStatusChanged((Status) objs[0]);
				break;
			case LeccpListenerId.ON_BLE_SERVER_STATUS_CHANGED:
				// The stub boxed the primitive into a Boolean; it is unboxed here for the boolean
				// parameter.
				listener.onBLEServerStatusChanged((Boolean) objs[0]);
				break;
			case LeccpListenerId.ON_RESPONSE_ACTION:
				listener.onResponseAction((String) objs[0], (String) objs[1], (Boolean) objs[2], (Integer) objs[3]);
				break;
			case LeccpListenerId.ON_MY_CARD_ADDED:
				listener.onMyCardAdded((Card) objs[0]);
				break;
			case LeccpListenerId.ON_MY_CARD_REMOVED:
				listener.onMyCardRemoved((String) objs[0]);
				break;
			case LeccpListenerId.ON_CARD_ADDED:
				listener.onCardAdded((Card) objs[0]);
				break;
			case LeccpListenerId.ON_CARD_REMOVED:
				listener.onCardRemoved((String) objs[0]);
				break;
			case LeccpListenerId.ON_CARD_UPDATED:
				listener.onCardUpdated((Card) objs[0]);
				break;
			case LeccpListenerId.ON_CARD_ACTION_UPDATED:
				listener.onCardActionUpdated((String) objs[0], (Action) objs[1]);
				break;
			case LeccpListenerId.ON_DEAD_LISTENER_CHECK:
				listener.onDeadListenerCheck();
				break;
			}
		}
	}

	/**
	 * Message.what codes that connect the stub to the dispatcher; each value must stay unique and
	 * match a case in onLeccpListenerMessage.
	 */
	private static class LeccpListenerId {
		static final int ON_STATUS_CHANGED = 0;
		static final int ON_BLE_SERVER_STATUS_CHANGED = 1;
		static final int ON_RESPONSE_ACTION = 2;
		static final int ON_MY_CARD_ADDED = 3;
		static final int ON_MY_CARD_REMOVED = 4;
		static final int ON_CARD_ADDED = 5;
		static final int ON_CARD_REMOVED = 6;
		static final int ON_CARD_UPDATED = 7;
		static final int ON_CARD_ACTION_UPDATED = 8;
		static final int ON_DEAD_LISTENER_CHECK = 9;
	}

	/**
	 * Every callback has an empty body, so a subclass overrides only what it needs. Callbacks run
	 * one after another on the manager's looper thread, so a slow callback delays all later events
	 * for every listener.
	 */
	public static abstract class LeccpListener {

		/**
		 * Callback to notify information about Leccp.
		 */
		public void onStatusChanged(Status status) {}

		/**
		 * Callback to notify information about BLE server is enabled or disabled.
		 */
		public void onBLEServerStatusChanged(boolean isOn) {}

		/**
		 * Callback to respond request.
		 * 
		 * @param uuidRequest request id returned by requestAction()
		 * @param uuidAction id of the card the request was made to
		 * @param success is successful task of requesting
		 * @param state the reason code of the response
		 */
		public void onResponseAction(
				String uuidRequest, String uuidAction, boolean success, int state) { }

		/**
		 * A card was added to my cards.
		 */
		public void onMyCardAdded(Card card) {}

		/**
		 * Remove a card in myCards
		 */
		public void onMyCardRemoved(String uuid) {}

		/**
		 * New Card Added.
		 * @param card Card
		 */
		public void onCardAdded(Card card) {}

		/**
		 * The service is changed for some reason.
		 * @param card Card
		 */
		public void onCardUpdated(Card card) {}

		public void onCardActionUpdated(String uuid, Action action) {}

		/** 
		 * A card was removed.
		 * @param uuid card uuid
		 */
		public void onCardRemoved(String uuid) {}

		/**
		 * Called when the service checks for dead listeners.
		 */
		public void onDeadListenerCheck() { }

	}

	/**
	 * Static, and it forwards to the static dispatcher, so the events reach the shared listener
	 * table no matter which instance's stub the service is calling.
	 */
	private static class ListenerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			onLeccpListenerMessage(msg.what, msg.obj);
		}
	}

	/**
	 * Returns null when the service is missing or the call throws, so callers must handle null.
	 */
	public Status getStatus() {
		ILeccpManager service = getService();
		Status ret = null;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "unregister get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "getStatus");
			}
			try {
				ret = service.getStatus();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "getStatus: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Return BLE server is enabled.
	 *
	 * @return true means BLE server is enabled. false means BLE server is disabled.
	 */
	public boolean isBLEServerEnabled() {
		ILeccpManager service = getService();
		boolean ret = false;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "isBLEServerEnabled get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "isBLEServerEnabled");
			}
			try {
				ret = service.isBLEServerEnabled();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "isBLEServerEnabled: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Falls back to STATE_OFF (10) when the service is missing or the call fails, so a failure
	 * reads as the server being off.
	 */
	public int getBLEServerState() {
		ILeccpManager service = getService();
		int ret = STATE_OFF;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "getBLEServerState get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "getBLEServerState");
			}
			try {
				ret = service.getBLEServerState();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "getBLEServerState: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Enables or disables BLE Server. After Call this API, after check onBLEServerStatusChanged() callback.
	 *
	 * @param isEnabled True means BLE server task will be enabled. false means BLE server task will be disabled.
	 */
	public void setBLEServerEnabled(boolean isEnabled) {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "setBLEServerEnabled get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "setBLEServerEnabled isEnabled: " + isEnabled);
			}
			try {
				service.setBLEServerEnabled(isEnabled);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "setBLEServerEnabled: " + ex.getMessage());
			}
		}
	}

	/**
	 * Unfiltered discovery; also used by the list overload when that list is null or empty.
	 */
	public void startDiscovery() {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "startDiscovery get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "startDiscovery");
			}
			try {
				service.startDiscovery();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "startDiscovery: " + ex.getMessage());
			}
		}
	}

	/**
	 * Starts discovery limited to the given service types.
	 * A null or empty list discovers all service types.
	 *
	 * @param serviceTypes It is ServiceType, select a range to discover.
	 */
	public void startDiscovery(List<Integer> serviceTypes) {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "startDiscovery get service fail");
		} else if (serviceTypes == null || serviceTypes.isEmpty()) {
			startDiscovery();
		} else {
			StringBuilder sb = new StringBuilder();
			int[] arr = new int[serviceTypes.size()];
			for (int i = 0 ; i < serviceTypes.size(); i++) {
				sb.append(" " + String.valueOf(serviceTypes.get(i)));
				arr[i] = serviceTypes.get(i);
			}
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "startDiscovery serviceTypes: " + sb);
			}
			try {
				service.startDiscoveryWithServices(arr);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "startDiscovery: " + ex.getMessage());
			}
		}
	}

	public void stopDiscovery() {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "stopDiscovery get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "stopDiscovery");
			}
			try {
				service.stopDiscovery();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "stopDiscovery: " + ex.getMessage());
			}
		}
	}

	public void discoverService(int serviceType) {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "discoverService get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "discoverService serviceType: " + serviceType);
			}
			try {
				service.discoverService(serviceType);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "discoverService: " + ex.getMessage());
			}
		}
	}

	/**
	 * Passes the same stub and pid that register() uses, so the service can tie this request to
	 * this process.
	 */
	public void startActiveWifiDiscovery() {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "startActiveWifiDiscovery get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "startActiveWifiDiscovery");
			}
			try {
				service.startActiveWifiDiscovery(mILeccpManagerListener, android.os.Process.myPid());
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "startActiveWifiDiscovery: " + ex.getMessage());
			}
		}
	}

	/**
	 * The null check only catches an explicit null array. A call with no arguments resolves to the
	 * no-argument overload, because Java prefers a non-varargs match.
	 */
	public void startActiveWifiDiscovery(int ... serviceTypes) {
		if (serviceTypes == null) {
			Log.e(TAG, SUB_TAG + "startActiveWifiDiscovery serviceTypes null parameter");
		} else {
			ILeccpManager service = getService();
			if (service == null) {
				Log.e(TAG, SUB_TAG + "startActiveWifiDiscovery serviceTypes get service fail");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "startActiveWifiDiscovery serviceTypes: " + serviceTypes);
				}
				try {
					service.startActiveWifiDiscoveryWithServices(
							mILeccpManagerListener, android.os.Process.myPid(), serviceTypes);
				} catch (Exception ex) {
					Log.e(TAG, SUB_TAG + "startActiveWifiDiscovery: " + ex.getMessage());
				}
			}
		}
	}

	public void stopActiveWifiDiscovery() {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "stopActiveWifiDiscovery get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "stopActiveWifiDiscovery");
			}
			try {
				service.stopActiveWifiDiscovery(android.os.Process.myPid());
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "stopActiveWifiDiscovery: " + ex.getMessage());
			}
		}
	}

	public List<Card> getCards() {
		ILeccpManager service = getService();
		List<Card> ret = null;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "getCards get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "getCards");
			}
			try {
				ret = service.getCards();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "getCards: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Fetches all cards and filters locally by Card.serviceType instead of asking the service for
	 * a filtered list.
	 */
	public List<Card> getCards(int ... serviceTypes) {
		List<Card> ret = null;
		if (serviceTypes == null) {
			Log.e(TAG, SUB_TAG + "getCards serviceTypes null parameter");
		} else {
			ILeccpManager service = getService();
			if (service == null) {
				Log.e(TAG, SUB_TAG + "getCards serviceTypes get service fail");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "getCards serviceTypes: " + serviceTypes);
				}
				List<Card> list = null;
				try {
					list = service.getCards();
				} catch (Exception ex) {
					Log.e(TAG, SUB_TAG + "getCards serviceTypes: " + serviceTypes + ", err: " + ex.getMessage());
				}
				List<Card> retList = new ArrayList<Card>();
				if (list != null) {
					for (Card card : list) {
						// The break stops a card from being added twice when serviceTypes repeats
						// a value, e.g. {1, 1}.
						for (int requestType : serviceTypes) {
							if (card.serviceType == requestType) {
								retList.add(card);
								break;
							}
						}
					}
				}
				// When the remote call fails, list stays null and an empty list is returned. Null
				// is returned only for a null serviceTypes array or a missing service.
				ret = retList;
			}
		}
		return ret;
	}

	public Card getCard(String id) {
		ILeccpManager service = getService();
		Card ret = null;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "getCards get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "getCard cardId: " + id);
			}
			try {
				ret = service.getCard(id);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "getCard: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * The remote method takes the types first and the flag second, the reverse of this method's
	 * parameters.
	 */
	public List<String> getRecentUsedCardIds(boolean useCurrentLocation, int ... serviceTypes) {
		List<String> ret = null;
		if (serviceTypes == null) {
			Log.e(TAG, SUB_TAG + "getRecentUsedCardIds serviceTypes null parameter");
		} else {
			ILeccpManager service = getService();
			if (service == null) {
				Log.e(TAG, SUB_TAG + "getRecentUsedCardIds get service fail");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "getRecentUsedCardIds serviceTypes: " + serviceTypes
										+ ", useCurrentLocation: " + useCurrentLocation);
				}
				try {
					// Returns null on failure, which callers cannot tell apart from a null
					// returned by the service.
					ret = service.getRecentUsedCardIds(serviceTypes, useCurrentLocation);
				} catch (Exception ex) {
					Log.e(TAG, SUB_TAG + "getRecentUsedCardIds: " + ex.getMessage());
				}
			}
		}
		return ret;
	}

	public List<Card> getMyCards() {
		ILeccpManager service = getService();
		List<Card> ret = null;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "getMyCards get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "getMyCards");
			}
			try {
				ret = service.getMyCards();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "getMyCards: " + ex.getMessage());
			}
		}
		return ret;
	}

	public Card getMyCard(String cardId) {
		ILeccpManager service = getService();
		Card ret = null;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "getMyCard get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "getMyCard cardId: " + cardId);
			}
			try {
				ret = service.getMyCard(cardId);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "getMyCard: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Returns false both when the service is unreachable and when it refuses, so false alone does
	 * not tell why.
	 */
	public boolean addMyCard(String cardId) {
		ILeccpManager service = getService();
		boolean ret = false;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "addMyCard get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "addMyCard cardId: " + cardId);
			}
			try {
				ret = service.addMyCard(cardId);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "addMyCard: " + ex.getMessage());
			}
		}
		return ret;
	}

	public boolean removeMyCard(String uuid) {
		ILeccpManager service = getService();
		boolean ret = false;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "removeMyCard get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "removeMyCard cardId: " + uuid);
			}
			try {
				ret = service.removeMyCard(uuid);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "removeMyCard: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Same false-on-failure rule as addMyCard and removeMyCard.
	 */
	public boolean clearMyCard() {
		ILeccpManager service = getService();
		boolean ret = false;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "clearMyCard get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "clearMyCard");
			}
			try {
				ret = service.clearMyCard();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "clearMyCard: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * The returned id is the uuidRequest later passed to onResponseAction. A null return means
	 * there is no request id to match against callback responses.
	 */
	public String requestAction(String cardId, ActionRequest request) {
		ILeccpManager service = getService();
		String ret = null;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "requestAction get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "requestAction cardId: " + cardId);
			}
			try {
				ret = service.requestAction(cardId, request);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "requestAction: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Fire-and-forget setter. isFriendCheck reads the value back and returns false on failure.
	 */
	public void setFriendCheck(boolean isEnabled) {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "setFriendCheck get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "setFriendCheck enabled: " + isEnabled);
			}
			try {
				service.setFriendCheck(isEnabled);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "setFriendCheck: " + ex.getMessage());
			}
		}
	}

	public boolean isFriendCheck() {
		ILeccpManager service = getService();
		boolean ret = false;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "isFriendCheck get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "isFriendCheck");
			}
			try {
				ret = service.isFriendCheck();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "isFriendCheck: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * @hide
	 *
	 * @return true means Phone Speaker is enabled. False means Phone Speaker is disabled.
	 */
	public boolean isPhoneSpeakerEnabled() {
		ILeccpManager service = getService();
		boolean ret = false;
		if (service == null) {
			Log.e(TAG, SUB_TAG + "isPhoneSpeakerEnabled get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "isPhoneSpeakerEnabled");
			}
			try {
				ret = service.isPhoneSpeakerEnabled();
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "isPhoneSpeakerEnabled: " + ex.getMessage());
			}
		}
		return ret;
	}

	/**
	 * @hide
	 *
	 * @param isEnabled True means Phone Speaker service will be enabled. False means Phone Speaker service will be disabled.
	 */
	public void setPhoneSpeakerEnabled(boolean isEnabled) {
		ILeccpManager service = getService();
		if (service == null) {
			Log.e(TAG, SUB_TAG + "setPhoneSpeakerEnabled get service fail");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "setPhoneSpeakerEnabled isEnabled: " + isEnabled);
			}
			try {
				service.setPhoneSpeakerEnabled(isEnabled);
			} catch (Exception ex) {
				Log.e(TAG, SUB_TAG + "setPhoneSpeakerEnabled: " + ex.getMessage());
			}
		}
	}

	/**
	 * Static, so it can be called without a manager instance. A null context or package name only
	 * logs. The id may be null and is put as-is.
	 */
	public static void responseGetServiceInfo(Context context, String packageName, int serviceType, String id, boolean isOn) {
		if (context == null || packageName == null) {
			Log.e(TAG, SUB_TAG + "responseGetServiceInfo has null context");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "responseGetServiceInfo packageName: " 
						+ packageName + ", serviceType: " + serviceType + ", serviceId: " + id + ", isOn: " + isOn);
			}
			Intent intent = new Intent(LECCP_SET_SERVICE_INFO_ACTION);
			// Restricts delivery to receivers in that package.
			intent.setPackage("com.lge.leccp");
			intent.putExtra(EXTRA_SERVICE_INFO_PACKAGE_NAME, packageName);
			intent.putExtra(EXTRA_SERVICE_INFO_TYPE, serviceType);
			intent.putExtra(EXTRA_SERVICE_INFO_ID, id);
			intent.putExtra(EXTRA_SERVICE_INFO_IS_ON, isOn);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Unlike responseGetServiceInfo, no package is set on this intent, and no isOn extra is added.
	 */
	public static void sendUsedServiceInfo(Context context, String packageName, int serviceType, String id) {
		if (context == null || packageName == null) {
			Log.e(TAG, SUB_TAG + "sendUsedServiceInfo has null context");
		} else {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "sendUsedServiceInfo packageName: " 
						+ packageName + ", serviceType: " + serviceType + ", serviceId: " + id);
			}
			Intent intent = new Intent(LECCP_USE_SERVICE_INFO_ACTION);
			intent.putExtra(EXTRA_SERVICE_INFO_PACKAGE_NAME, packageName);
			intent.putExtra(EXTRA_SERVICE_INFO_TYPE, serviceType);
			intent.putExtra(EXTRA_SERVICE_INFO_ID, id);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Delegates to QueryTransfer.query. Null arguments give a null cursor, and so do the failures
	 * handled inside that method.
	 */
	public Cursor query(Context context, QueryTransfer query) {
		Cursor ret = null;
		if (context == null || query == null) {
			Log.e(TAG, SUB_TAG + "query has null context");
		} else {
			ret = query.query(context);
		}
		return ret;
	}

	/**
	 * Deletes history rows by _id. It returns -1 for a null context, -2 for null ids, -3 for a
	 * null resolver, -4 if the delete throws, and otherwise the resolver's delete count. For
	 * example, ids {4, 9} give the selection "(_id = '4' OR _id = '9' )".
	 */
	public int remove(Context context, long ... ids) {
		int result = -1;
		if (context == null) {
			Log.e(TAG, SUB_TAG + "remove has null context");
			result = -1;
		} else if (ids == null) {
			Log.e(TAG, SUB_TAG + "remove has null ids");
			result = -2;
		} else {
			ContentResolver cr = context.getContentResolver();
			if (cr == null) {
				result = -3;
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "remove ids: " + ids);
				}
				try {
					String where = QueryTransfer.getWhereClause(QueryTransfer.COLUMN_ID, ids);
					result = cr.delete(QueryTransfer.CONTENT_URI, where, null);
				} catch (Exception e) {
					e.printStackTrace();
					result = -4;
				}
			}
		}
		return result;
	}

	/**
	 * Builder for history queries. Each setter stores one filter and returns this, so calls can be
	 * chained; query() ANDs together every filter that was set.
	 */
	public static class QueryTransfer {

		/**
		 * Package-private, so code outside this package reaches the provider only through query()
		 * and remove().
		 */
		static final Uri CONTENT_URI = Uri.parse("content://com.lge.leccp/default/history");
		public static final String COLUMN_ID = "_id";

		// common
		public static final String COLUMN_STATUS = "status";
		public static final String COLUMN_SERVICE_TYPE = "service_type";
		public static final String COLUMN_DIRECTION = "direction";
		public static final String COLUMN_DEVICE_ID = "device_id";
		public static final String COLUMN_REASON = "reason";
		public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";
		public static final String COLUMN_TITLE = "title";
		public static final String COLUMN_DESCRIPTION = "description";
		public static final String COLUMN_BYTES_SO_FAR = "bytes_so_far";
		public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";
		public static final String COLUMN_DEVICE_NAME = "device_name";

		// CP 
		public static final String COLUMN_URI = "uri";
		public static final String COLUMN_MEDIA_TYPE = "media_type"; 

		// Filesharing
		public static final String COLUMN_LOCAL_FILE_URI = "local_file_uri";

		/**
		 * Status codes 0 to 4 with no gap: STATUS_PAUSED is written as 1 << 1, which is 2.
		 */
		public static final int STATUS_PENDING = 0;
		public static final int STATUS_RUNNING = 1;
		public static final int STATUS_PAUSED = 1 << 1;
		public static final int STATUS_SUCCESSFUL = 3;
		public static final int STATUS_FAILED = 4;

		public static final int REASON_UNKNOWN = 1000;
		public static final int REASON_INVALID_FILE = 1001;
		public static final int REASON_NETWORK = 1002;
		public static final int REASON_INSUFFICIENT_SPACE = 1003;
		public static final int REASON_CANCELED = 1004;
		public static final int REASON_DEVICE_NOT_FOUND = 1005;

		/**
		 * A null array means no filter on that column. An empty array still produces a clause,
		 * "()".
		 */
		private long[] mIds = null;
		private int[] mStatus = null;
		private int[] mServiceTypes = null;
		private String[] mDeviceIds = null;
		/**
		 * By default the newest rows come first: "last_modified_timestamp DESC".
		 */
		private String mOrderByColumn = QueryTransfer.COLUMN_LAST_MODIFIED_TIMESTAMP;
		private boolean mIsDescending = true;

		/**
		 * Stores the caller's array itself. If the caller passed an array and later changes it,
		 * later queries see the change.
		 */
		public QueryTransfer setFilterById(long ... ids) {
			mIds = ids;
			return this;
		}

		public QueryTransfer setFilterByStatus(int ... status) {
			mStatus = status;
			return this;
		}

		public QueryTransfer setFilterByServiceType(int ... serviceTypes) {
			mServiceTypes = serviceTypes;
			return this;
		}

		public QueryTransfer setFilterByDeviceId(String ... deviceIds) {
			mDeviceIds = deviceIds;
			return this;
		}
		/**
		 * Order result.
		 *
		 * <b>example</b>
		 * <code>setOrder(COLUMN_LAST_MODIFIED_TIMESTAMP, true)</code>
		 * <code>setOrder(COLUMN_STATUS, false)</code>
		 *
		 * @param column which to order.
		 * @param isDescending means descending.
		 */
		public QueryTransfer setOrder(String column, boolean isDescending) {
			mOrderByColumn = column;
			mIsDescending = isDescending;
			return this;
		}

		/**
		 * Builds the selection and sort strings from the stored filters, then queries the
		 * provider. A null context, a null resolver or any exception gives a null cursor.
		 */
		Cursor query(Context context) {
			Cursor cursor = null;
			if (context == null) {
				cursor = null;
			} else {
				ContentResolver cr = context.getContentResolver();
				if (cr == null) {
					cursor = null;
				} else {
					try {
						String whereByIds = QueryTransfer.getWhereClause(COLUMN_ID, mIds);
						String whereByServiceIds = QueryTransfer.getWhereClause(COLUMN_SERVICE_TYPE, mServiceTypes);
						String whereByStatus = QueryTransfer.getWhereClause(QueryTransfer.COLUMN_STATUS, mStatus);
						String whereByDeviceId = QueryTransfer.getWhereClause(QueryTransfer.COLUMN_DEVICE_ID, mDeviceIds);
	 
						// Clauses are joined with " AND " in a fixed order: ids, service types,
						// status, device ids. For example, ids {5} with status {3} gives "(_id =
						// '5' ) AND (status = '3' )".
						String where = "";
						if (whereByIds != null) {
							where += whereByIds;
						}
						if (whereByServiceIds != null) {
							if (where.isEmpty() == false) {
								where += " AND ";
							}
							where += whereByServiceIds;
						}
						if (whereByStatus != null) {
							if (where.isEmpty() == false) {
								where += " AND ";
							}
							where += whereByStatus;
						}
						if (whereByDeviceId != null) {
							if (where.isEmpty() == false) {
								where += " AND ";
							}
							where += whereByDeviceId;
						}

						// A null order column gives a null sort string, which leaves row order to
						// the provider.
						String orderBy = QueryTransfer.getOrderClause(mOrderByColumn, mIsDescending);

						if (sIsLogServiceEnable) {
							Log.d(TAG, SUB_TAG + "query where: " + where + ", order: " + orderBy);
						}
						// A null projection returns all columns. Selection arguments are null
						// because the values are written into the selection text.
						cursor = cr.query(CONTENT_URI, null, where, null, orderBy);
					} catch (Exception e) {
						e.printStackTrace();
						cursor = null;
					}
				}
			}
			return cursor;
		}

		/**
		 * Appends the direction to the column, e.g. ("status", false) gives "status ASC".
		 */
		static String getOrderClause(String column, boolean isDescending) {
			if (column == null) {
				return null;
			} else {
				return column + (isDescending ? " DESC" : " ASC");
			}
		}

		/**
		 * Builds an OR group of equality tests with each value quoted. For example, ("_id", {3,
		 * 7}) gives "(_id = '3' OR _id = '7' )", and a single value gives "(_id = '3' )".
		 */
		static String getWhereClause(String column, long[] colValues) {
			if (colValues != null) {
				StringBuilder whereClause = new StringBuilder();
				whereClause.append("(");
				for (int i = 0; i < colValues.length; ++i) {
					if (i > 0) {
						whereClause.append("OR ");
					}
					whereClause.append(column);
					whereClause.append(" = '" + colValues[i] + "' ");
				}
				whereClause.append(")");
				return whereClause.toString();
			}
			return null;
		}

		/**
		 * Same format as the long overload; used for the status and service-type filters.
		 */
		static String getWhereClause(String column, int[] colValues) {
			if (colValues != null) {
				StringBuilder whereClause = new StringBuilder();
				whereClause.append("(");
				for (int i = 0; i < colValues.length; ++i) {
					if (i > 0) {
						whereClause.append("OR ");
					}
					whereClause.append(column);
					whereClause.append(" = '" + colValues[i] + "' ");
				}
				whereClause.append(")");
				return whereClause.toString();
			}
			return null;
		}

		/**
		 * Same format for text values. A null element becomes the text "null" through
		 * String.valueOf, and a value such as a'b is written as 'a''b'.
		 */
		static String getWhereClause(String column, String[] colValues) {
			if (colValues != null) {
				StringBuilder whereClause = new StringBuilder();
				whereClause.append("(");
				for (int i = 0; i < colValues.length; ++i) {
					if (i > 0) {
						whereClause.append("OR ");
					}
					whereClause.append(column);
					// Quotes are doubled so a value cannot end the SQL string literal.
					whereClause.append(" = '" + String.valueOf(colValues[i]).replace("'", "''") + "' ");
				}
				whereClause.append(")");
				return whereClause.toString();
			}
			return null;
		}

	}

	/**
	 * Values returned by getBLEServerState, whose fallback is STATE_OFF.
	 */
	public static final int STATE_OFF = 10;
	public static final int STATE_TURNING_ON = 11;
	public static final int STATE_ON = 12;
	public static final int STATE_TURNING_OFF = 13;

	/**
	 * Service type codes compared against Card.serviceType in getCards(int...) and passed to the
	 * discovery and recent-card calls.
	 */
	public static final int SERVICE_TYPE_BLUETOOTH = 0;
	public static final int SERVICE_TYPE_SMARTSHARE_BEAM = 1;
	public static final int SERVICE_TYPE_MIRACAST = 2;
	public static final int SERVICE_TYPE_QPAIR = 3;
	public static final int SERVICE_TYPE_QREMOTE = 4;
	public static final int SERVICE_TYPE_WATCH_MANAGER = 5;
	public static final int SERVICE_TYPE_CROMECAST = 6;
	public static final int SERVICE_TYPE_MUSIC_SHARE = 7;
	public static final int SERVICE_TYPE_DLNA = 8;
	public static final int SERVICE_TYPE_ANDROID_WEAR = 9;
	public static final int SERVICE_TYPE_CASTPLAY = 10;
	public static final int SERVICE_TYPE_LGP2P = 11;
	public static final int SERVICE_TYPE_DLNA_UDO = 12;
	public static final int SERVICE_TYPE_SMARTSHARE_BEAM_RECEIVER = 13;
	public static final int SERVICE_TYPE_AIR_DRIVE = 14;
	public static final int SERVICE_TYPE_LECCP = 15;

	/**
	 * RESULT_* values are only declared here; nothing in this class reads them.
	 */
	public static final int RESULT_POSITIVE = 0;
	public static final int RESULT_NEGATIVE = 1;

	/**
	 * Negative failure codes, with ACTION_REASON_SUCCESS as 0; no method in this class reads them.
	 */
	public static final int ACTION_REASON_UNKNOWN = -1;
	public static final int ACTION_REASON_NOT_FOUND = -2;
	public static final int ACTION_REASON_REGISTRATION_FAIL = -3;
	public static final int ACTION_REASON_CONNECTION_FAIL = -4;
	public static final int ACTION_REASON_INVALID_CONTENT = -5;
	public static final int ACTION_REASON_ACCESS_DENIED = -6;

	public static final int ACTION_REASON_NOT_SUPPORTED_ACTION = -7;
	/** Request has been canceled. */
	public static final int ACTION_REASON_REQUEST_CANCELED = -8;
	public static final int ACTION_REASON_SERVICE_FAIL = -9;
	public static final int ACTION_REASON_EXPIRED = -10;
	public static final int ACTION_REASON_DEVICE_NOT_RESPONSE = -11;
	public static final int ACTION_REASON_DEVICE_DISCONNECTED = -12;
	/** The space of device is insufficient. */
	public static final int ACTION_REASON_INSUFFICIENT_SPACE = -13;

	public static final int ACTION_REASON_SUCCESS = 0;

	/**
	 * One binder callback object per instance, handed to the service by register() and the active
	 * Wi-Fi discovery calls. Each method runs on a binder thread, drops events with missing
	 * required arguments after logging, and forwards the rest through onLeccpListener to the
	 * looper thread.
	 */
	private ILeccpManagerListener mILeccpManagerListener = new ILeccpManagerListener.Stub() {
		@Override
		public void onStatusChanged(Status status) throws RemoteException {
			// A null status is dropped here, so listeners' onStatusChanged never receives null.
			if (status == null) {
				Log.e(TAG, SUB_TAG + "onStatusChanged null parameter");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "onStatusChanged status: " + status);
				}
				onLeccpListener(LeccpListenerId.ON_STATUS_CHANGED, status);
			}
		}

		@Override
		public void onResponseAction(String uuidRequest, String uuidAction, boolean success, int state) throws RemoteException {
			if (uuidRequest == null) {
				Log.e(TAG, SUB_TAG + "onResponseAction null parameter");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "onResponseAction requestId: " + uuidRequest + ", cardId: " + uuidAction
										+ " ,result: " + success + " ,reason: " + state);
				}
				// success and state are boxed into Boolean and Integer here; the dispatcher casts
				// them back in this same order.
				onLeccpListener(LeccpListenerId.ON_RESPONSE_ACTION, uuidRequest, uuidAction, success, state);
			}
		}

		@Override
		public void onMyCardRemoved(String uuid) throws RemoteException {
			if (uuid == null) {
				Log.e(TAG, SUB_TAG + "onMyCardRemoved null parameter");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "onMyCardRemoved: " + uuid);
				}
				onLeccpListener(LeccpListenerId.ON_MY_CARD_REMOVED, uuid);
			}
		}

		@Override
		public void onMyCardAdded(Card uuid) throws RemoteException {
			if (uuid == null) {
				Log.e(TAG, SUB_TAG + "onMyCardAdded null parameter");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "onMyCardAdded card: " + uuid);
				}
				onLeccpListener(LeccpListenerId.ON_MY_CARD_ADDED, uuid);
			}
		}

		@Override
		public void onCardRemoved(String uuid) throws RemoteException {
			if (uuid == null) {
				Log.e(TAG, SUB_TAG + "onCardRemoved null parameter");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "onCardRemoved cardId: " + uuid);
				}
				onLeccpListener(LeccpListenerId.ON_CARD_REMOVED, uuid);
			}
		}

		@Override
		public void onCardAdded(Card uuid) throws RemoteException {
			if (uuid == null) {
				Log.e(TAG, SUB_TAG + "onCardAdded null parameter");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "onCardAdded card: " + uuid);
				}
				onLeccpListener(LeccpListenerId.ON_CARD_ADDED, uuid);
			}
		}

		@Override
		public void onCardUpdated(Card uuid) throws RemoteException {
			if (uuid == null) {
				Log.e(TAG, SUB_TAG + "onCardUpdated null parameter");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "onCardUpdated card: " + uuid);
				}
				onLeccpListener(LeccpListenerId.ON_CARD_UPDATED, uuid);
			}
		}

		@Override
		public void onCardActionUpdated(String uuidCard, Action action) throws RemoteException {
			// Both the card id and the action are required, since the debug line reads action.id.
			if (uuidCard == null || action == null) {
				Log.e(TAG, SUB_TAG + "onCardActionUpdated null parameter");
			} else {
				if (sIsLogServiceEnable) {
					Log.d(TAG, SUB_TAG + "onCardActionUpdated card: " + uuidCard + ", action: " + action.id);
				}
				onLeccpListener(LeccpListenerId.ON_CARD_ACTION_UPDATED, uuidCard, action);
			}
		}

		@Override
		public void onBLEServerStatusChanged(boolean isOn) throws RemoteException {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "onBLEServerStatusChanged: " + isOn);
			}
			// The boolean parameter cannot be null, so this event is always forwarded.
			onLeccpListener(LeccpListenerId.ON_BLE_SERVER_STATUS_CHANGED, isOn);
		}

		@Override
		public void onDeadListenerCheck() throws RemoteException {
			if (sIsLogServiceEnable) {
				Log.d(TAG, SUB_TAG + "onDeadListenerCheck");
			}
			// Sends an empty argument array, which the dispatcher's ON_DEAD_LISTENER_CHECK case
			// never reads from.
			onLeccpListener(LeccpListenerId.ON_DEAD_LISTENER_CHECK);
		}
	};

}
