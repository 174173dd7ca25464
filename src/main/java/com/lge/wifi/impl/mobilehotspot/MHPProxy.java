/*
 * Wraps the remote mobile hotspot binder interface so that callers get plain return values and
 * never see a RemoteException. getMobileHotspotServiceProxy builds one shared instance on first
 * use from the service registered under "mobilehotspot". Every other method forwards to the single
 * IMobileHotspot held in mService. Each method catches remote failures and returns a fallback
 * instead: false for booleans, null for strings, arrays and sets, and -1 for most ints, with the
 * exceptions noted at those methods. Registered Callback objects run synchronously after a
 * successful addMacFilter or updateAllowedDevice, or when changedAllowedDevice is called directly.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MHPProxy {
	/**
	 * This is an instance field, so the static factory below cannot use it and logs with its own
	 * literal tag.
	 */
	public final String TAG = "MobileHotspotProxy";

	/**
	 * Hotspot states run from 10 to 15 and pass unchanged to and from the service. STATE_MHP_ERROR
	 * also serves as the local fallback when a remote state read fails.
	 */
	public static final int STATE_MHP_OFF = 10;
	public static final int STATE_MHP_TURNING_OFF = 11;
	public static final int STATE_MHP_ON = 12;
	public static final int STATE_MHP_TURNING_ON = 13;
	public static final int STATE_MHP_SUSPEND = 14;
	public static final int STATE_MHP_RESUME = 15;
	public static final int STATE_MHP_ERROR = -1;

	/**
	 * STATE_DHCP_ERROR has the same value as STATE_MHP_ERROR, so -1 on its own does not tell which
	 * group it came from.
	 */
	public static final int STATE_DHCP_ON = 20;
	public static final int STATE_DHCP_OFF = 21;
	public static final int STATE_DHCP_ERROR = -1;

	/**
	 * Station association codes use their own range in the 30s, apart from the hotspot and DHCP
	 * groups.
	 */
	public static final int STATE_STATION_ASSOC = 30;
	public static final int STATE_STATION_DISASSOC = 31;

	/**
	 * The factory passes the same text as a literal instead of this constant, so the two must
	 * change together.
	 */
	public static final String SERVICE_NAME = "mobilehotspot";

	/**
	 * Every forwarding method calls this remote interface. Only the service constructor sets it,
	 * and that constructor rejects null.
	 */
	private IMobileHotspot mService = null;

	/**
	 * The factory sets this only while it is null and never replaces it, so the first binder
	 * obtained is kept for the life of the class.
	 */
	private static MHPProxy mProxy = null;
	/**
	 * changedAllowedDevice runs these listeners in insertion order. Entries are only ever added,
	 * through registCallback.
	 */
	private ArrayList<Callback> mCallback = new ArrayList<Callback>();


	public MHPProxy(Context context) {
	}

	/**
	 * Fails fast on null so that every forwarding method can call mService without its own check.
	 */
	public MHPProxy(IMobileHotspot service) {
		if (service == null) {
			throw new IllegalArgumentException("service is null");
		}
		mService = service;
	}

	/**
	 * Looks up the binder on every call but uses it only when no instance exists yet; later calls
	 * return the cached proxy and discard the lookup. If the lookup yields null, asInterface
	 * returns null and the constructor throws IllegalArgumentException. mProxy then stays unset,
	 * so the next call tries again.
	 */
	public static MHPProxy getMobileHotspotServiceProxy() {
		IBinder b = ServiceManager.getService("mobilehotspot");

		if (mProxy == null) {
			MHPLog.w("MHPProxy", "[MHP_GOOKY] Create Proxy Object..");
			IMobileHotspot service = IMobileHotspot.Stub.asInterface(b);
			mProxy = new MHPProxy(service);
		}

		return mProxy;
	}

	/**
	 * Falls back to false and drops the exception without printing it.
	 */
	public boolean isMHPEnabled() {
		boolean ret = false;

		try {
			ret = mService.isEnabled();
		} catch (RemoteException e) {
		}

		return ret;
	}

	/**
	 * Returns the service's state code, or STATE_MHP_ERROR when the call fails. A failure
	 * therefore looks the same as a service that itself reports -1.
	 */
	public int getMobileHotspotState() {
		int status = STATE_MHP_ERROR;
		try {
			status = mService.getMobileHotspotState();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return status;
	}

	public void setMobileHotspotState(int state) {
		try {
			mService.setMobileHotspotState(state);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean isUsed() {
		boolean ret = false;

		try {
			ret = mService.isUsed();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns null, not an empty set, when any of the three remote reads fails.
	 */
	public Set<NetworkDevice> getAllowedDevicesList() {
		Set<NetworkDevice> devices = null;
		try {
			// Each allowed MAC takes the name that the same MAC has in the connected-device list,
			// or null when that device is not connected.
			String[] allowed = mService.listAllowedDevices();
			String[] connected = mService.listConnectedDevices();
			String[] connectedNames = mService.listConnectedDevicesname();
			String[] names = new String[allowed.length];
			// The nested scan compares every allowed MAC with every connected one. If a MAC
			// appears twice in the connected list, the later name wins. The inner bound stops at
			// the shorter of the two connected arrays. Example: allowed {A, B}, connected {B, C}
			// and connectedNames {"pc", "tab"} give names {null, "pc"}.
			for (int i = 0; i < allowed.length; i++) {
				for (int j = 0; j < connected.length && j < connectedNames.length; j++) {
					// A null allowed entry never matches and keeps a null name.
					if (allowed[i] != null && allowed[i].equals(connected[j])) {
						names[i] = connectedNames[j];
					}
				}
			}
			// names has the same length as allowed, so createDevice keeps every allowed MAC.
			devices = createDevice(allowed, names);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return devices;
	}

	/**
	 * Pairs MACs with names by position, so the service's two lists must line up index for index.
	 * Returns null on a remote failure.
	 */
	public Set<NetworkDevice> getAllConnectedDeviceList() {
		Set<NetworkDevice> devices = null;
		try {
			devices = createDevice(mService.listConnectedDevices(), mService.listConnectedDevicesname());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return devices;
	}

	/**
	 * Pairs the two arrays by index and stops adding once the names run out: three MACs and two
	 * names give at most two devices. The result is a HashSet, so whether equal entries collapse
	 * depends on NetworkDevice's equals and hashCode. The whole set is logged on each call.
	 */
	private Set<NetworkDevice> createDevice(String[] devicelistmac, String[] devicename) {
		Set<NetworkDevice> devices = new HashSet<NetworkDevice>();

		for (int i = 0; i < devicelistmac.length; i++) {
			if (i < devicename.length) {
				devices.add(getRemoteDevice(devicelistmac[i], devicename[i]));
			}
		}

		MHPLog.w(TAG, "[MHP_GOOKY] create device >> " + devices.toString());

		return devices;
	}

	private NetworkDevice getRemoteDevice(String macAddr, String devicename) {
		return new NetworkDevice(macAddr, devicename);
	}

	/**
	 * Forwards the address as given; nothing here checks its format.
	 */
	public void insertDeniedList(String addr) {
		try {
			mService.insertDeniedList(addr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void removeDeniedList(String addr) {
		try {
			mService.removeDeniedList(addr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void removeAlltheList() {
		try {
			mService.removeAlltheList();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false without notifying the callbacks when the remote call threw. Otherwise it
	 * notifies the callbacks and returns true.
	 */
	public boolean addMacFilter(String macAddr, String devicename, int type) {
		try {
			mService.addMacFilter(macAddr, devicename, type);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		// Listeners run on the caller's thread, after the remote call has returned.
		changedAllowedDevice();
		return true;
	}

	/**
	 * Same contract as addMacFilter: false without callbacks on a remote failure, else true.
	 */
	public boolean updateAllowedDevice(String oldMacAddr, String newMacAddr, String newName) {
		try {
			mService.updateAllowedDevice(oldMacAddr, newMacAddr, newName);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		changedAllowedDevice();
		return true;
	}

	/**
	 * Unlike addMacFilter and updateAllowedDevice, this never runs the callbacks. It returns the
	 * service's own result, or false when the call fails.
	 */
	public boolean removeAllowedDevice(String macAddr) {
		boolean ret = false;
		try {
			MHPLog.e(TAG, "[MHP_GOOKY] removeAllowedDevice >> " + macAddr);
			ret = mService.removeAllowedDevice(macAddr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns the service's result, or false on failure, and runs no callbacks;
	 * removeAllConnectedDevices works the same way.
	 */
	public boolean removeAllAllowedDevices() {
		boolean ret = false;
		try {
			ret = mService.removeAllAllowedDevices();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean removeAllConnectedDevices() {
		boolean ret = false;
		try {
			ret = mService.removeAllConnectedDevices();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the raw MAC array from the service, or null on failure. Callers that also need names
	 * use getAllConnectedDeviceList.
	 */
	public String[] getConnecteddDevicesList() {
		String[] devices = null;

		try {
			devices = mService.listConnectedDevices();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return devices;
	}

	/**
	 * Runs each registered callback on the calling thread. The size is re-read on every pass, so a
	 * callback registered from inside onChangedAllowedDevice also runs in the same pass. An
	 * exception from a callback skips the remaining ones and reaches the caller, so addMacFilter
	 * then throws instead of returning true.
	 */
	public void changedAllowedDevice() {
		for (int i = 0; i < mCallback.size(); i++) {
			mCallback.get(i).onChangedAllowedDevice();
		}
	}

	public void enableDhcpServer(boolean on) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Dhcp Power on >> " + on);
			mService.dhcpEnable(on);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void diableDhcpServer(boolean on) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Dhcp Power off >> " + on);
			mService.dhcpDisable(on);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the service's result, or false on failure.
	 */
	public boolean dchpRestart() {
		boolean ret = false;
		try {
			ret = mService.dhcpRestart();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * This setter and the three below log the value and then forward it; none of them parses or
	 * checks the address text.
	 */
	public void setDhcpServerStartIp(String ip) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Start IP >> " + ip);
			mService.setDhcpStartIp(ip);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setDhcpServerEndIp(String ip) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp End IP >> " + ip);
			mService.setDhcpEndIp(ip);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setDhcpServerMask(String ip) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Mask >> " + ip);
			mService.setDhcpMask(ip);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setDhcpServerGateway(String ip) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Gateway >> " + ip);
			mService.setDhcpGateway(ip);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on this proxy, like disableMobileHotspot, the broadcast SSID pair, the client
	 * limit setters and most MAC filter methods. Those calls cannot overlap one another on the
	 * same instance; methods without the keyword take no lock.
	 */
	public synchronized boolean enableMobileHotspot(boolean ron) {
		boolean ret = false;

		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Enable MobileHotspot >> " + ron);
			ret = mService.enable(ron);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public void doDisableNATMasq() {

		try {
			MHPLog.w(TAG, "[antonio] MobileHotspot Clear NAT Rule");
			mService.disableNatMasquerade();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void doClearNATRule() {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot Clear NAT Rule");
			mService.clearNATRule();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method and the two CDMA data methods after it only log and forward. They return
	 * nothing, so a remote failure shows only in the printed trace.
	 */
	public void enableMhsCdmaDataRestart() {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot 3GData Restart");
			mService.mhsCdmaDataRestart();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void doMhsCdmaDataDisconnect() {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot 3GData MhsCdmaDataDisconnect");
			mService.mhsCdmaDataDisconnect();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void doMhsCdmaDataConnect() {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot 3GData MhsCdmaDataConnect");
			mService.mhsCdmaDataConnect();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to false on failure.
	 */
	public boolean isMhsAvailable() {
		boolean ret = false;
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] MobileHotspot isMhsDataAvailable");
			ret = mService.isMhsDataAvailable();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Always passes true to disable. Failures are dropped without printing a trace.
	 */
	public synchronized void disableMobileHotspot() {
		try {
			mService.disable(true);
		} catch (android.os.RemoteException e) {
		}
	}

	public void setEmergencyCall(boolean ret) {
		try {
			mService.setEmergencyCall(ret);
		} catch (android.os.RemoteException e) {
		}
	}

	public void addConnectedDevice(String macAddr, String ipAddr) {

		try {
			mService.connectFromRemoteDevice(macAddr, ipAddr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean deAuthMac(String mac) {
		boolean ret = false;

		try {
			ret = mService.deAuthMac(mac);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Forwards the SSID text; a failure is dropped silently.
	 */
	public void setName(String ssid) {
		try {
			mService.setName(ssid);
		} catch (android.os.RemoteException e) {
		}
	}

	public String getName() {
		String name = null;
		try {
			name = mService.getName();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return name;
	}

	public synchronized void setBroadcastSSID(int broadcast) {
		try {
			mService.setBroadcastSSID(broadcast);
		} catch (android.os.RemoteException e) {
		}
	}

	/**
	 * Falls back to -1 on failure.
	 */
	public synchronized int getBroadcastSSID() {
		int getBroadcast = -1;
		try {
			getBroadcast = mService.getBroadcastSSID();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return getBroadcast;
	}

	/**
	 * Maps a small security choice to an authentication and encryption pair on the service: 2 is
	 * WPA2-PSK with AES, 1 is shared-key WEP128, 0 is open. Any other value does nothing, and no
	 * result is reported.
	 */
	public void setSecurity(int nSecurity) {
		switch (nSecurity) {
		case 2: // WPA2-PSK with AES
			// Authentication is set before encryption. If the first call throws, the second is
			// skipped, and the service may be left with the new authentication and the old
			// encryption.
			try {
				mService.setAuthentication(MHPCommand.BCMP2P_WPA_AUTH_WPA2PSK);
				mService.setEncryption(MHPCommand.BCMP2P_ALGO_AES);
			} catch (android.os.RemoteException e) {
			}
			break;
		case 1: // shared-key WEP128
			try {
				mService.setAuthentication(MHPCommand.BCMP2P_WPA_AUTH_SHARED);
				mService.setEncryption(MHPCommand.BCMP2P_ALGO_WEP128);
			} catch (android.os.RemoteException e) {
			}
			break;
		case 0: // open
			try {
				// Only authentication changes here; the encryption type stored on the service
				// stays as it was.
				mService.setAuthentication(MHPCommand.BCMP2P_WPA_AUTH_NONE);
			} catch (android.os.RemoteException e) {
			}
			break;
		}
	}

	/**
	 * Unlike setSecurity, this method and setAuthentication forward raw codes and return the
	 * service's result, or false on failure.
	 */
	public boolean setEncryption(int type) {
		boolean ret = false;
		try {
			ret = mService.setEncryption(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setAuthentication(int nSec) {
		boolean ret = false;
		try {
			ret = mService.setAuthentication(nSec);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Fails silently and returns nothing, so a caller cannot tell whether the key was stored.
	 */
	public void setWPAKey(String key) {
		try {
			mService.setWPAKey(key);
		} catch (android.os.RemoteException e) {
		}
	}

	/**
	 * Falls back to -1 on failure; getEncryption follows the same rule.
	 */
	public int getAuthentication() {

		int getAuth = -1;

		try {
			getAuth = mService.getAuthentication();
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}

		return getAuth;
	}

	public int getEncryption() {

		int getEnc = -1;

		try {
			getEnc = mService.getEncryption();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return getEnc;

	}

	/**
	 * Each of the four WEP key setters forwards to its own service call and returns the service's
	 * result, or false on failure.
	 */
	public boolean setWEPKey1(String key) {

		boolean ret = false;
		try {
			ret = mService.setWEPKey1(key);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setWEPKey2(String key) {
		boolean ret = false;
		try {
			ret = mService.setWEPKey2(key);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setWEPKey3(String key) {
		boolean ret = false;
		try {
			ret = mService.setWEPKey3(key);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean setWEPKey4(String key) {
		boolean ret = false;
		try {
			ret = mService.setWEPKey4(key);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The four WEP key getters and getWPAKey return null on failure.
	 */
	public String getWEPKey1() {
		String WEPKEY = null;
		try {
			WEPKEY = mService.getWEPKey1();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return WEPKEY;
	}

	public String getWEPKey2() {
		String WEPKEY = null;
		try {
			WEPKEY = mService.getWEPKey2();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return WEPKEY;
	}

	public String getWEPKey3() {
		String WEPKEY = null;
		try {
			WEPKEY = mService.getWEPKey3();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return WEPKEY;
	}

	public String getWEPKey4() {
		String WEPKEY = null;
		try {
			WEPKEY = mService.getWEPKey4();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return WEPKEY;

	}

	/**
	 * getWEPKeyIndex reads this value back and returns -1 on failure.
	 */
	public boolean setWEPKeyIndex(int index) {

		boolean ret = false;
		try {
			ret = mService.setWEPKeyIndex(index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String getWPAKey() {
		String WPAKEY = null;
		try {
			WPAKEY = mService.getWPAKey();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return WPAKEY;
	}

	public int getWEPKeyIndex() {
		int WEPKEYINDEX = -1;
		try {
			WEPKEYINDEX = mService.getWEPKeyIndex();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return WEPKEYINDEX;
	}

	/**
	 * A failure is dropped silently; getBroadcastChannel returns -1 instead.
	 */
	public void setBroadcastChannel(int ch) {
		try {
			mService.setBroadcastChannel(ch);
		} catch (android.os.RemoteException e) {
		}
	}

	public int getBroadcastChannel() {
		int getChannel = -1;
		try {
			getChannel = mService.getBroadcastChannel();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return getChannel;
	}

	/**
	 * Forwards to set802Mode under a different name and passes the value unchecked. get80211Mode
	 * returns -1 on failure.
	 */
	public void set80211Mode(int ch) {
		try {
			mService.set802Mode(ch);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int get80211Mode() {
		int get80211Mode = -1;
		try {
			get80211Mode = mService.get802Mode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return get80211Mode;
	}

	/**
	 * The DHCP and static address getters return null on failure and, unlike most getters here,
	 * print nothing.
	 */
	public String getDhcpStartIp() {
		String ip = null;

		try {
			ip = mService.getDhcpStartIp();
		} catch (android.os.RemoteException e) {
		}

		return ip;
	}

	public String getDhcpEndIp() {
		String ip = null;

		try {
			ip = mService.getDhcpEndIp();
		} catch (android.os.RemoteException e) {
		}

		return ip;

	}

	public String getDhcpMask() {
		String ip = null;

		try {
			ip = mService.getDhcpMask();
		} catch (android.os.RemoteException e) {
		}

		return ip;
	}

	public String getDhcpGateway() {
		String ip = null;

		try {
			ip = mService.getDhcpGateway();
		} catch (android.os.RemoteException e) {
		}
		return ip;
	}

	public String getDhcpDns1() {
		String ip = null;

		try {
			ip = mService.getDhcpDNS1();
		} catch (android.os.RemoteException e) {
		}

		return ip;
	}

	public String getDhcpDns2() {
		String ip = null;

		try {
			ip = mService.getDhcpDNS2();
		} catch (android.os.RemoteException e) {
		}

		return ip;
	}

	/**
	 * Returns false without printing anything when the call fails.
	 */
	public boolean setDhcpDns1(String ipaddr) {
		boolean ret = false;

		try {
			ret = mService.setDhcpDNS1(ipaddr);
		} catch (android.os.RemoteException e) {
		}

		return ret;
	}

	public String getStaticIp() {
		String ip = null;

		try {
			ip = mService.getStaticIp();
		} catch (android.os.RemoteException e) {
		}
		return ip;
	}

	/**
	 * Unlike the getter, this setter prints failures.
	 */
	public void setStaticIp(String ip) {
		try {
			mService.setStaticIp(ip);
		} catch (android.os.RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getStaticSubnet() {
		String ip = null;

		try {
			ip = mService.getStaticSubnet();
		} catch (android.os.RemoteException e) {
		}
		return ip;
	}

	public void setStaticSubnet(String ip) {
		try {
			mService.setStaticSubnet(ip);
		} catch (android.os.RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the code unchanged and returns the service's result, or false on failure.
	 */
	public boolean setMacaddracl(int nACL) {
		boolean ret = false;
		try {
			ret = mService.setMacaddracl(nACL);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * setMaxClients and setMaxAssoc forward to different service calls. getMaxClients reads back
	 * only the first and returns -1 on failure.
	 */
	public synchronized boolean setMaxClients(int nCnt) {
		boolean ret = false;
		try {
			ret = mService.setMaxClients(nCnt);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public synchronized boolean setMaxAssoc(int nCnt) {
		boolean ret = false;
		try {
			ret = mService.setMaxAssoc(nCnt);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getMaxClients() {
		int nCnt = -1;
		try {
			nCnt = mService.getMaxClients();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return nCnt;
	}

	/**
	 * addORdel passes through unchanged, so the service decides whether to add or remove. The
	 * deny-list variant below works the same way.
	 */
	public synchronized boolean addMacFilterAllowList(String mac, int addORdel) {
		boolean ret = false;
		try {
			ret = mService.addMacFilterAllowList(mac, addORdel);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public synchronized boolean addMacFilterDenyList(String mac, int addORdel) {
		boolean ret = false;
		try {
			ret = mService.addMacFilterDenyList(mac, addORdel);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Index and MacList pass through untouched. getMacFilterByIndex reads back the same slot and
	 * returns null on failure.
	 */
	public synchronized boolean setMacFilterByIndex(int Index, String MacList) {
		boolean ret = false;

		try {
			ret = mService.setMacFilterByIndex(Index, MacList);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String getMacFilterByIndex(int Index) {
		String MacList = null;

		try {
			MacList = mService.getMacFilterByIndex(Index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return MacList;
	}

	/**
	 * getMacFilterMode and getMacFilterCount return -1 on failure. The mode pair is synchronized
	 * but the count pair is not.
	 */
	public synchronized boolean setMacFilterMode(int nMode) {
		boolean ret = false;
		try {
			ret = mService.setMacFilterMode(nMode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public synchronized int getMacFilterMode() {
		int nMode = -1;

		try {
			nMode = mService.getMacFilterMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nMode;
	}

	public boolean setMacFilterCount(int nCount) {
		boolean ret = false;

		try {
			ret = mService.setMacFilterCount(nCount);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public int getMacFilterCount() {
		int nCount = -1;

		try {
			nCount = mService.getMacFilterCount();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nCount;
	}

	/**
	 * Forwards to setBatteryUsageTime under a different name and passes the int unchanged.
	 */
	public void setUsageTime(int connect) {

		try {
			mService.setBatteryUsageTime(connect);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Falls back to 0 rather than -1, so a failed call looks the same as an empty association
	 * list.
	 */
	public int getAssocListCount() {
		int AssocCount = 0;

		try {
			AssocCount = mService.getAssocListCount();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return AssocCount;
	}

	/**
	 * This lookup and getAssocIpHostname both key on the MAC and return null on failure.
	 */
	public String getAssocIPAddress(String macaddr) {
		String ipaddr = null;
		try {
			ipaddr = mService.getAssocIPAddress(macaddr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ipaddr;
	}

	public String[] getAssocIpHostname(String macaddr) {
		String[] hostnamestring = null;
		try {
			hostnamestring = mService.getAssocIpHostname(macaddr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return hostnamestring;
	}

	/**
	 * The rule-setup and rule-clearing calls here and below return nothing; a failure shows only
	 * as a printed trace.
	 */
	public void initIpTable() {
		try {
			mService.initIpTable();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void clearPortFilterRule() {
		try {
			mService.clearPortFilterRule();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The range and flags go to the service unchanged; nothing here checks that portStart is no
	 * greater than portEnd.
	 */
	public boolean setPortFiltering(int portStart, int portEnd, int mode,
			int add) {
		boolean ret = false;
		try {
			ret = mService.setPortFiltering(portStart, portEnd, mode, add);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public void clearPortForwardingrRule() {
		try {
			mService.clearPortForwardingrRule();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String[] getPortFilteringList() {
		String[] str = null;
		try {
			str = mService.getPortFilteringList();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Forwards to setAllowAll under a different name; returns false on failure.
	 */
	public boolean setAllowAllPort(boolean mode) {
		boolean ret = false;
		try {
			ret = mService.setAllowAll(mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public boolean setMasquerade() {
		boolean ret = false;
		try {
			ret = mService.setMasquerade();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public boolean setForward() {
		boolean ret = false;
		try {
			ret = mService.setForward();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Uses the same add-or-delete flag style as the MAC filter lists and returns false on failure.
	 */
	public boolean setPortforwarding(int portNum, String ip, int addORdel) {
		boolean ret = false;
		try {
			ret = mService.setPortforwarding(portNum, ip, addORdel);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public boolean setMssChange() {
		boolean ret = false;
		try {
			ret = mService.setMssChange();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public String[] getPortforwardingList() {
		String[] str = null;

		try {
			str = mService.getPortforwardingList();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * There is no duplicate check, so a callback added twice runs twice for each change.
	 */
	public void registCallback(Callback ob) {
		mCallback.add(ob);
	}

	/**
	 * Falls back to 0 rather than -1, so a failure cannot be told apart from a service result of
	 * 0.
	 */
	public int setCountryCode(int mode) {
		int ret = 0;
		try {
			ret = mService.setCountryCode(mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Falls back to false on failure; getSoftapIsolation does the same.
	 */
	public boolean setSoftapIsolation(boolean enable) {
		boolean ret = false;

		try {
			ret = mService.setSoftapIsolation(enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public boolean getSoftapIsolation() {
		boolean ret = false;
		try {
			ret = mService.getSoftapIsolation();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * A failure is dropped silently; getFrequency returns -1 instead.
	 */
	public void setFrequency(int nFreq) {

		try {
			mService.setFrequency(nFreq);
		} catch (android.os.RemoteException e) {
		}
	}

	public int getFrequency() {
		int Freq = -1;

		try {
			Freq = mService.getFrequency();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return Freq;
	}

	/**
	 * Returns the service's code, or -1 when the call fails; nothing is printed.
	 */
	public int setTxPower(int level) {
		int rc = -1;

		try {
			rc = mService.setTxPower(level);
		} catch (android.os.RemoteException e) {
		}

		return rc;
	}

	/**
	 * Listeners passed to registCallback implement this. The single method takes no arguments, so
	 * a listener must re-read the allowed list itself, for example through getAllowedDevicesList.
	 */
	public interface Callback {
		public void onChangedAllowedDevice();
	}

}
