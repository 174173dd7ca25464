/*
 * Watches Wi-Fi scan, supplicant-state and network-state broadcasts plus its own action intents,
 * and posts or cancels an ongoing notification that offers a connection to the aggregation access
 * point. init() fetches the system managers and enable() registers mReceiver, and every broadcast
 * that receiver gets goes through handleEvent. Scan results drive updateAPState, which matches
 * saved networks and scan results against getAggregationAP() and turns the notification on through
 * wifiaggregationaddOnOffNotification. Tapping the notification disables every saved network and
 * connects to that SSID, and a later connection to it sends the start broadcast for the
 * aggregation step. mWifiaggregationaddOn is the shared flag saying whether the notification
 * counts as shown.
 */
package com.lge.wifi.impl.aggregation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.lge.internal.R;
import com.lge.wifi.config.LgeWifiConfig;

import java.util.List;

/**
 * Binder-side service object: enable() overrides the IWiFiAggregation.Stub method, so it can be
 * called remotely, while every other method here runs from the broadcast receiver.
 */
public class WiFiAggregationService extends IWiFiAggregation.Stub {
	private final String TAG = "WiFiAggregation";
	private static final String WIFI_AGGREGATION_START = "android.wifi.intent.action.WIFI_AGGREGATION_START";
	private static final String WIFI_AGGREGATION_STOP = "android.wifi.intent.action.WIFI_AGGREGATION_STOP";
	/**
	 * Both UI actions are received by handleEvent; the click action is also the broadcast the
	 * notification fires when tapped.
	 */
	public static final String ACTION_AGGREGATION_CLICK = "com.android.settings.wifi.action.ClickAP";
	public static final String ACTION_AGGREGATION_CLEAR = "com.android.settings.wifi.action.Clear";

	/**
	 * Shared scale for the two getSecurity overloads, so a saved network and a scan result can be
	 * compared by value.
	 */
	static final int SECURITY_NONE = 0;
	static final int SECURITY_WEP = 1;
	static final int SECURITY_PSK = 2;
	static final int SECURITY_EAP = 3;

	/**
	 * Signal level stored by update() from the last scan result whose SSID and security matched a
	 * saved network; it starts at 0.
	 */
	private int mRssi;
	private WifiManager.ActionListener mConnectListener;
	private final Context mContext;
	private NotificationManager mNotificationManager = null;
	private WifiManager mWifiManager;
	private ConnectivityManager mConnectivityManager;

	/**
	 * True while the notification is posted or a tap-to-connect is underway;
	 * wifiaggregationaddOnOffNotification uses it to avoid posting twice, and every cancel path
	 * resets it.
	 */
	private boolean mWifiaggregationaddOn = false;
	private IntentFilter mFilter;
	private final VZWAggregation mVZWAggregation = new VZWAggregation();

	private static final String WIFI_AGGREGATION_VZWAP_FOR_WISPR = "VerizonWiFi";
	private static final String WIFI_AGGREGATION_VZWAP_FOR_EAPAKA = "VerizonWiFiAccess";


	public WiFiAggregationService(Context context) {
		mContext = context;
	}

	/**
	 * Each manager is fetched only while still null, so repeated calls are harmless. It must run
	 * before any broadcast arrives, because handleEvent and the notification code use these fields
	 * without null checks. It always returns true.
	 */
	public boolean init() {
		Log.d(TAG, "[Aggregation] WiFiAggregationService Init!!");
		if (mWifiManager == null) {
			mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			Log.d(TAG, "[Aggregation init ] mWifiManager.initialize!!");
		}

		if (mConnectivityManager == null) {
			mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			Log.d(TAG, "[Aggregation init] mConnectivityManager!!");
		}

		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Log.d(TAG, "[Aggregation init] mNotificationManager!!");
		}
		return true;
	}

	private class WifiServiceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	}

	/**
	 * Registered three times in enable() with different filters and permissions; all of them end
	 * in handleEvent.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleEvent(intent);
		}
	};

	/**
	 * Dispatches on the intent action. The notification setting is checked first and overrides
	 * every action.
	 */
	private void handleEvent(Intent intent) {
		String action = intent.getAction();
		Log.d(TAG, "handleEvent :" + action);

		// With the global "wi_fi_notifications" setting at 0 (also the default when unset), every
		// action only cancels the notification and clears the flag. The branches below run only
		// when the setting is nonzero.
		int noti = Settings.Global.getInt(mContext.getContentResolver(), "wi_fi_notifications", 0);
		if (noti == 0) {
			Log.d(TAG, "notification is :" + noti);
			mNotificationManager.cancel("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			if (isAutoDetectionAvailable()) {
				updateAPState();
			}
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			Log.d(TAG, "SUPPLICANT_STATE_CHANGED_ACTION");
			SupplicantState new_supplicant_state = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			if (null != new_supplicant_state) {
				// GROUP_HANDSHAKE and COMPLETED are skipped. Every other supplicant state is
				// mapped to a DetailedState and passed on.
				if (SupplicantState.GROUP_HANDSHAKE != new_supplicant_state && SupplicantState.COMPLETED != new_supplicant_state) {
					updateConnectionState(WifiInfo.getDetailedStateOf(new_supplicant_state));
				}
			} else {
				Log.d(TAG, "[AggregationService],SUPPLICANT_STATE_CHANGED_ACTION null");
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			Log.d(TAG, "NETWORK_STATE_CHANGED_ACTION");
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo != null) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					Log.d(TAG, "NetworkInfo.State.CONNECTED");
					WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
					if (wifiInfo != null) {
						Log.d(TAG, "null != wifiInfo");
						String connectedSsid = wifiInfo.getSSID();
						Log.d(TAG, "connectedSsid " + connectedSsid);
						if (connectedSsid != null) {
							// WifiInfo reports the SSID wrapped in double quotes, so they are
							// stripped before it is compared with the bare aggregation SSID.
							if (WifiInfo.removeDoubleQuotes(connectedSsid).equals(getAggregationAP())) {
								Intent in = new Intent("com.lge.wifi.impl.aggregation.start");
								// Removes any sticky copy of the start intent before sending a
								// fresh broadcast to all users.
								mContext.removeStickyBroadcastAsUser(in, UserHandle.ALL);
								mContext.sendBroadcastAsUser(in, UserHandle.ALL);
								Log.d(TAG, "sendBroadcast WIFI_AGGREGATION_SERVER_START");
							}
						}
					}
				}
				// Runs for every non-null NetworkInfo, connected or not. A CONNECTED state here
				// also clears the notification.
				updateConnectionState(networkInfo.getDetailedState());
			} else {
				Log.d(TAG, "[AggregationService],NETWORK_STATE_CHANGED_ACTION null");
			}
		} else if (WIFI_AGGREGATION_START.equals(action)) {
			Log.d(TAG, "WIFI_AGGREGATION_START");
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo != null) {
				updateConnectionState(networkInfo.getDetailedState());
			}
		} else if (WIFI_AGGREGATION_STOP.equals(action)) {
			Log.d(TAG, "WIFI_AGGREGATION_STOP");
			mNotificationManager.cancel("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if (ACTION_AGGREGATION_CLICK.equals(action)) {
			Log.d(TAG, "ACTION_AGGREGATION_CLICK");
			// Disables all saved networks first so none competes with the aggregation SSID. The
			// flag is set to true so a scan during the connect attempt does not post the
			// notification again.
			disconnectAP();
			connectToWifi(getAggregationAP());
			mNotificationManager.cancel("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = true;
		} else if (ACTION_AGGREGATION_CLEAR.equals(action)) {
			Log.d(TAG, "ACTION_AGGREGATION_CLEAR");
			mNotificationManager.cancel("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if (VZWAggregation.WIFI_AGGREGATION_SERVER_START.equals(action)) {
			// Delegates to VZWAggregation with the service context. This action is only accepted
			// from this app's own broadcasts (see enable()).
			mVZWAggregation.startAggregation(mContext);
		} else if ("com.lge.wifi.impl.aggregation.end".equals(action)) {
			Log.d(TAG, "WIFI_AGGREGATION_SERVER_END");
			try {
				// Cancels the notification first, then shows a toast chosen by the
				// "aggregation_result" extra.
				wifiaggregationaddOnOffNotification(false);
				wifiaggregationShowResult(intent);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only CONNECTED and CAPTIVE_PORTAL_CHECK change state: they cancel the notification and clear
	 * the flag. Every other state is only logged.
	 */
	private void updateConnectionState(NetworkInfo.DetailedState state) {
		Log.d(TAG, "updateConnectionState " + state);
		if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) /* DHCP */{
			Log.d(TAG, "OBTAINING_IPADDR PAUSE");
		} else {
			Log.d(TAG, "ELSE RESUME");
		}

		if (state == NetworkInfo.DetailedState.IDLE) {
			Log.d(TAG, "updateConnectionState IDLE");
		} else if (state == NetworkInfo.DetailedState.SCANNING) {
			Log.d(TAG, "updateConnectionState SCANNING");
		} else if (state == NetworkInfo.DetailedState.CONNECTING) {
			Log.d(TAG, "updateConnectionState CONNECTING");
		} else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
			Log.d(TAG, "updateConnectionState AUTHENTICATING");
		} else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
			Log.d(TAG, "updateConnectionState OBTAINING_IPADDR");
		} else if (state == NetworkInfo.DetailedState.CONNECTED) {
			Log.d(TAG, "updateConnectionState CONNECTED");
			mNotificationManager.cancel("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if (state == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK) {
			Log.d(TAG, "updateConnectionState CAPTIVE_PORTAL_CHECK");
			mNotificationManager.cancel("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
			mWifiaggregationaddOn = false;
		} else if (state == NetworkInfo.DetailedState.SUSPENDED) {
			Log.d(TAG, "updateConnectionState SUSPENDED");
		} else if (state == NetworkInfo.DetailedState.DISCONNECTING) {
			Log.d(TAG, "updateConnectionState DISCONNECTING");
		} else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
			Log.d(TAG, "updateConnectionState DISCONNECTED");
		} else if (state == NetworkInfo.DetailedState.FAILED) {
			Log.d(TAG, "updateConnectionState FAILED");
		}
	}

	private void updateWifiState(int state) {
		Log.d(TAG, "updateWifiState" + state);
	}

	/**
	 * Two passes. The first looks for a saved network that is in the scan results and equals the
	 * aggregation SSID. The second looks for that SSID among all scan results, saved or not. The
	 * first hit posts the notification and returns.
	 */
	private void updateAPState() {

		Log.d(TAG, "[NEZZIMOM], updateAPState");

		List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
		List<ScanResult> results = mWifiManager.getScanResults();

		if (configs != null) {
			Log.d(TAG, "Profiled AP exists" + configs.size());

			if (configs.size() > 0) {

				for (WifiConfiguration config : configs) {
					Log.d(TAG, "[NEZZIMOM], WifiConfiguration :" + config.SSID);
					// Rewrites status on the returned config objects: CURRENT becomes ENABLED and
					// DISABLED becomes CURRENT. A config that was DISABLED is therefore not
					// rejected by the DISABLED check in update().
					if (config.status == WifiConfiguration.Status.CURRENT) {
						config.status = WifiConfiguration.Status.ENABLED;
					} else if (config.status == WifiConfiguration.Status.DISABLED) {
						config.status = WifiConfiguration.Status.CURRENT;
					}

					if (results != null) {
						for (ScanResult result : results) {

							if (config != null && config.SSID != null) {
								// All three tests must pass: update() accepts the pair, the
								// unquoted saved SSID equals the scanned SSID, and that SSID is
								// the aggregation SSID.
								if (update(config, result)) {
									if (WifiInfo.removeDoubleQuotes(config.SSID).equals(result.SSID)) {
										if (result.SSID.equals(getAggregationAP())) {
											try {
												wifiaggregationaddOnOffNotification(true);
												// Returning here skips the second pass, so at most
												// one notification request is made per scan.
												return;
											} catch (RemoteException e) {
												e.printStackTrace();
											}
										}
									}
								} else {
									Log.d(TAG, "---------result ssid 2: " + result.SSID);
								}
							} else {
								if (config == null) {
									Log.d(TAG, "[NEZZIMOM], config is null");
								} else if (config.SSID == null) {
									Log.d(TAG, "[NEZZIMOM], config.ssid is null");
								} else {
									Log.d(TAG, "[NEZZIMOM], config:" + config);
								}
								Log.d(TAG, "--------- config or config.SSID is null");
							}
						}
						Log.d(TAG, "[NEZZIMOM], not find any configured APs in for-loop ");

					} else {
						Log.d(TAG, "[NEZZIMOM], scan result is null ");
					}
				}
			}
		}

		/*
		 * check if there is broadcasted AP.
		 */

		if (results != null) {
			// Skips scan entries with no SSID and ad-hoc networks whose capabilities contain
			// "[IBSS]". This pass also finds the aggregation SSID when it was never saved.
			for (ScanResult result : results) {
				if (result.SSID == null || result.SSID.length() == 0 || result.capabilities.contains("[IBSS]")) {
					continue;
				}

				if (result.SSID.equals(getAggregationAP())) {
					Log.d(TAG, "---------result ssid 3: " + result.SSID);
					try {
						wifiaggregationaddOnOffNotification(true);
						return;
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Stores the scan level only when the unquoted SSID and the security type both match. Because
	 * mRssi is a field, a non-matching pair is checked against the level from an earlier match. It
	 * returns false when that level is Integer.MAX_VALUE or the config status is DISABLED.
	 */
	boolean update(WifiConfiguration config, ScanResult result) {
		if (WifiInfo.removeDoubleQuotes(config.SSID).equals(result.SSID) && getSecurity(config) == getSecurity(result)) {
			mRssi = result.level;
		}

		if (mRssi == Integer.MAX_VALUE) {
			Log.d(TAG, "out of range");
			return false;
		}

		if (config != null && config.status == WifiConfiguration.Status.DISABLED) {
			Log.d(TAG, "wificonfiguration disabled");
			return false;
		}
		return true;
	}

	/**
	 * Substring tests in the order WEP, PSK, EAP. For example "[WPA2-PSK-CCMP][ESS]" gives
	 * SECURITY_PSK, "[WPA2-EAP-CCMP]" gives SECURITY_EAP, and "[ESS]" gives SECURITY_NONE.
	 */
	private static int getSecurity(ScanResult result) {
		if (result.capabilities.contains("WEP")) {
			return SECURITY_WEP;
		} else if (result.capabilities.contains("PSK")) {
			return SECURITY_PSK;
		} else if (result.capabilities.contains("EAP")) {
			return SECURITY_EAP;
		}
		return SECURITY_NONE;
	}

	/**
	 * WPA_PSK wins over the EAP key types. Without either, a non-null first WEP key means
	 * SECURITY_WEP; otherwise the network counts as open.
	 */
	private static int getSecurity(WifiConfiguration config) {
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return SECURITY_PSK;
		}
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			return SECURITY_EAP;
		}
		return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
	}
	
	/**
	 * Unregisters the receiver through destroy() when the object is collected, then runs the
	 * superclass finalizer.
	 */
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	private void destroy() {
		Log.d(TAG, "destroy destroy");
		mContext.unregisterReceiver(mReceiver);

	}

	/**
	 * System Wi-Fi actions are registered without a sender restriction. The end and server-start
	 * actions use RECEIVER_NOT_EXPORTED, so only this app's own broadcasts reach them. The start,
	 * stop, click and clear actions require the sender to hold WRITE_SECURE_SETTINGS.
	 */
	@Override
	public void enable() throws RemoteException {
		mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mContext.registerReceiver(mReceiver, mFilter);
		IntentFilter ownFilter = new IntentFilter("com.lge.wifi.impl.aggregation.end");
		ownFilter.addAction(VZWAggregation.WIFI_AGGREGATION_SERVER_START);
		mContext.registerReceiver(mReceiver, ownFilter, Context.RECEIVER_NOT_EXPORTED);
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction(WIFI_AGGREGATION_START);
		actionFilter.addAction(WIFI_AGGREGATION_STOP);
		actionFilter.addAction(ACTION_AGGREGATION_CLICK);
		actionFilter.addAction(ACTION_AGGREGATION_CLEAR);
		mContext.registerReceiver(mReceiver, actionFilter, android.Manifest.permission.WRITE_SECURE_SETTINGS, null);
		Log.d(TAG, "enable enable ");
		// The return value is discarded; this call only writes the log line when the setting is
		// on.
		isAutoDetectionAvailable();
	}

	/**
	 * The "wifi_auto_connect_vzw_ap" system setting defaults to 1, so auto-detection counts as on
	 * until that setting is set to another value.
	 */
	private boolean isAutoDetectionAvailable() {
		boolean bResult = false;

		if (android.provider.Settings.System.getInt(mContext.getContentResolver(), "wifi_auto_connect_vzw_ap", 1) == 1) {
			Log.d(TAG, "isAutoDetectionAvailable true");
			bResult = true;
		}

		return bResult;
	}

	/**
	 * "SUCCESS" shows the aggregation SSID followed by " connected", and "FAIL" shows a failure
	 * text. A null or any other value shows nothing. The duration argument passed is 4 * 1000.
	 */
	private void wifiaggregationShowResult(Intent intent) {
		String sExtra = intent.getStringExtra("aggregation_result");
		Log.d(TAG, "wifiaggregationShowResult" + sExtra);
		if (sExtra != null) {
			if (sExtra.equals("SUCCESS")) {
				String ap_name = getAggregationAP();

				Toast.makeText(mContext, ap_name + " connected", 4 * 1000).show();
			} else if (sExtra.equals("FAIL")) {
				Toast.makeText(mContext, "Failed to connect to Wi-Fi", 4 * 1000).show();
			}
		}
	}

	/**
	 * Does nothing while auto-detection is off. It also returns early when the active network is
	 * Wi-Fi, CONNECTED and already on the aggregation SSID. Otherwise it posts the notification
	 * when isOn is true and Wi-Fi is enabled, and cancels it in every other case, including isOn
	 * being true while Wi-Fi is off.
	 */
	private void wifiaggregationaddOnOffNotification(boolean isOn) throws RemoteException {
		if (isAutoDetectionAvailable()) {
			NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();

			if (info != null) {
				if (info.getTypeName().equals("WIFI") && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
					Log.d(TAG, "AP is connected");

					WifiInfo winfo = mWifiManager.getConnectionInfo();
					if (winfo != null) {
						if (WifiInfo.removeDoubleQuotes(winfo.getSSID()).equals(getAggregationAP())) {
							Log.d(TAG, "AP ssid" + winfo.getSSID());
							return;
						}
					}

				}
			}

			if (isOn == true && mWifiaggregationaddOn == true) {
				Log.d(TAG, "mWifiaggregationaddOn ==true");
				return;
			}

			if (isOn == true && mWifiManager != null && mWifiManager.isWifiEnabled() == true) {
				mWifiaggregationaddOn = true;
				Notification notification = new Notification();
				int audioOption = Settings.System.getInt(mContext.getContentResolver(), "wifi_aggregation_audio", 1);
				int vibrationOptioin = Settings.System.getInt(mContext.getContentResolver(), "wifi_aggregation_vibration", 1);
				// A one-shot broadcast of the click action, which handleEvent turns into the
				// disconnect-and-connect sequence.
				PendingIntent contentintentclick = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_AGGREGATION_CLICK),
						PendingIntent.FLAG_ONE_SHOT);

				notification.when = System.currentTimeMillis();
				notification.icon = R.drawable.stat_notify_vzw_ap;
				// Marked as ongoing. It is removed only through the cancel calls, which use the
				// same "WIFI_AGGREGATION" tag and id as the notifyAsUser call below.
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				notification.contentIntent = contentintentclick;

				notification.setLatestEventInfo(mContext, mContext.getString(R.string.sp_vzw_network_avail_NORMAL),
						mContext.getString(R.string.sp_tapto_connectto_wifi_NOTMAL), notification.contentIntent);

				mNotificationManager.notifyAsUser("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap, notification, UserHandle.ALL);

			} else {
				mNotificationManager.cancel("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
				mWifiaggregationaddOn = false;
				Log.d(TAG, "wifiaggregationaddOnOffNotification cancel");
			}
		}
	}

	/**
	 * Builds a new config holding the bare SSID. When the LgeWifiConfig flag is set it uses EAP
	 * method 5 with WPA_EAP and IEEE8021X key management; otherwise it sets key management NONE
	 * (open).
	 */
	private boolean connectToWifi(String knownSSID) {
		Log.d(TAG, "connectToWifi :" + knownSSID);
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = knownSSID;
		if (LgeWifiConfig.useEAPAKAWiFiAggregation()) {
			config.enterpriseConfig.setEapMethod(5);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		return connectToWifiWithConfiguration(config);
	}
	/**
	 * Quotes the SSID in place before connecting. If Wi-Fi is off, it turns Wi-Fi on and returns
	 * false without connecting. The click branch in handleEvent ignores this result, so nothing
	 * there retries the connect.
	 */
	private boolean connectToWifiWithConfiguration(WifiConfiguration config) {
	    String ssid = config.SSID;
	    config.SSID = convertToQuotedString(ssid);
	    Log.d(TAG, "connectToWifiWithConfiguration " + config.SSID);

	    if (!mWifiManager.isWifiEnabled()) {
	        /* WiFi should be on state when this function is called. */
	        Log.d(TAG, "Wifi is not enabled, return false");
	        mWifiManager.setWifiEnabled(true);
	        return false;
	    } else {
	        /* connect now */
	        mWifiManager.connect(config, mConnectListener);
	    }
	    return true;
	}

	/**
	 * Disables, rather than deletes, each saved network by its id. It returns true whenever the
	 * list is non-null, even if empty, and false when the list is null.
	 */
	public boolean disconnectAP() {
		List<WifiConfiguration> wifiConfigList = null;

		wifiConfigList = mWifiManager.getConfiguredNetworks();

		if (wifiConfigList != null) {
			Log.d(TAG, "size of wifiConfigList: " + wifiConfigList.size());

			for (WifiConfiguration wifiConfig : wifiConfigList) {
				Log.d(TAG, "remove wifi configuration: " + wifiConfig.networkId);

				int netId = wifiConfig.networkId;
				mWifiManager.disable(netId, mConnectListener);
			}
			return true;
		}

		return false;
	}

	/**
	 * Wraps the string in double quotes, for example abc becomes "abc". This matches how
	 * WifiConfiguration SSIDs are compared after removeDoubleQuotes elsewhere.
	 */
	protected static String convertToQuotedString(String string) {
		return "\"" + string + "\"";
	}
	/**
	 * Chooses between the two SSID constants using LgeWifiConfig.useEAPAKAWiFiAggregation(); the
	 * same flag chooses the EAP or open config in connectToWifi.
	 */
	private String getAggregationAP() {
		return LgeWifiConfig.useEAPAKAWiFiAggregation() ? WIFI_AGGREGATION_VZWAP_FOR_EAPAKA : WIFI_AGGREGATION_VZWAP_FOR_WISPR;
	}
}
