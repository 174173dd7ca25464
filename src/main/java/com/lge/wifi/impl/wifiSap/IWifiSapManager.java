/*
 * Declares a Binder interface for soft access point settings, together with both ends of its wire
 * protocol. IWifiSapManager lists the calls. Stub is the service-side base class: it unpacks each
 * incoming Parcel in onTransact and calls the matching abstract method. Proxy is the client side:
 * it packs arguments, sends them through mRemote.transact and unpacks the reply. Callers get an
 * instance from Stub.asInterface, which returns the local Stub itself for an in-process binder and
 * a Proxy otherwise. For each call, the order in which Proxy writes fields must match the order in
 * which Stub reads them, in both the request and the reply.
 */
package com.lge.wifi.impl.wifiSap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method declares RemoteException because Proxy forwards it across processes. When
 * asInterface returns a local Stub, calls are plain Java calls on the implementation, with no
 * Parcel involved.
 */
public interface IWifiSapManager extends IInterface {
	/**
	 * The argument travels as one int, 1 for true and 0 for false. The boolean result comes back
	 * as an int that Proxy reads as true for any nonzero value.
	 */
	boolean enableSoftAp(boolean enable) throws RemoteException;
	/**
	 * Wire order follows the declaration: enable flag int, then a presence int, then the
	 * WifiConfiguration body only when it is non-null, then the two strings. A null wifiConfig
	 * reaches the implementation as null.
	 */
	boolean enableSoftApWifiCfg(boolean enable, WifiConfiguration wifiConfig, String salInferface, String ipAddress)
			throws RemoteException;
	/**
	 * The request has the same layout as setDhcpStartMonitoring and differs only in its
	 * transaction code. The two trailing ints are passed through as raw values in the order
	 * declared here.
	 */
	boolean setNstartMonitoring(boolean enable, WifiConfiguration wifiConfig, int powersave, int dhcppacket)
			throws RemoteException;
	/**
	 * Stub unpacks the same five fields as for setNstartMonitoring and passes them on in the same
	 * order.
	 */
	boolean setDhcpStartMonitoring(boolean enable, WifiConfiguration wifiConfig, int hostpd, int dhcp)
			throws RemoteException;

	/**
	 * Takes no arguments beyond the interface token. The reply int maps to a boolean, where zero
	 * means false.
	 */
	boolean getSoftApStatus() throws RemoteException;

	/**
	 * The int goes out unchanged and neither side checks its range. Success comes back as a
	 * nonzero reply int.
	 */
	boolean setAutoShutOffTime(int value) throws RemoteException;

	int getAutoShutOffTime() throws RemoteException;

	/**
	 * Parcel.writeString and readString carry null through, so a null ssid arrives at the
	 * implementation as null, and getSsid can likewise return null.
	 */
	boolean setSsid(String ssid) throws RemoteException;

	String getSsid() throws RemoteException;

	boolean setChannel(int channel) throws RemoteException;

	int getChannel() throws RemoteException;

	/**
	 * The type is sent as a nullable Parcelable: a 0 presence int stands for null, and a 1 is
	 * followed by the body rebuilt through WifiSapOperationModeP.CREATOR. getOperationMode returns
	 * null when the service does.
	 */
	boolean setOperationMode(WifiSapOperationModeP opMode) throws RemoteException;

	WifiSapOperationModeP getOperationMode() throws RemoteException;

	boolean setCountryCode(String countryCode) throws RemoteException;

	String getCountryCode() throws RemoteException;

	boolean setHiddenSsid(boolean hiddenSsie) throws RemoteException;

	boolean getHiddenSsid() throws RemoteException;

	boolean setPrivacySeparator(boolean privacySep) throws RemoteException;

	boolean getPrivacySeparator() throws RemoteException;

	boolean setDisassociateStation(String staMacAddress) throws RemoteException;

	/**
	 * Returns the raw int from the service. The count is not derived from getAllAssocMacList on
	 * the client side.
	 */
	int getAssoStaMacListCount() throws RemoteException;

	/**
	 * A null array from the service comes back as null, not as an empty array, because
	 * writeStringArray marks null with a negative length.
	 */
	String[] getAllAssocMacList() throws RemoteException;

	/**
	 * This method and the next use separate transaction codes but the same encoding: a typed list
	 * of ScanResult entries rebuilt with ScanResult.CREATOR. Either may return null.
	 */
	List<ScanResult> getAllAssocMacListVZW() throws RemoteException;

	List<ScanResult> getAllAssocMacListATT() throws RemoteException;

	/**
	 * The String is written before the int, and Stub reads them in that order. The int is passed
	 * through unchanged, whatever its value.
	 */
	boolean addMacFilterDenyList(String MacAddress, int mac) throws RemoteException;

	boolean addMacFilterAllowList(String MacAddress, int mac) throws RemoteException;

	boolean setMacFilterMode(WifiSapMacFilterModeP filterMode) throws RemoteException;

	WifiSapMacFilterModeP getMacFilterMode() throws RemoteException;

	boolean setMacFilterCount(int count) throws RemoteException;

	/**
	 * The removal calls from here through getMacFilterCount return the service's int as is. Proxy
	 * gives it no boolean meaning.
	 */
	int MacFilterremoveDeniedList(String MacAddress) throws RemoteException;

	int MacFilterremoveAllowedList(String MacAddress) throws RemoteException;

	int removeAlltheList() throws RemoteException;

	int removeMacFilterAllowList() throws RemoteException;

	int getMacFilterCount() throws RemoteException;

	/**
	 * The index int precedes the string on the wire. getMacFilterByIndex sends only the index and
	 * returns a string that may be null.
	 */
	boolean setMacFilterByIndex(int index, String bssid) throws RemoteException;

	String getMacFilterByIndex(int index) throws RemoteException;

	/**
	 * Unlike the other calls that carry a WifiConfiguration, this one has no leading enable int.
	 * The presence int comes first, then the config body, two ints, and the boolean encoded as a
	 * fourth int.
	 */
	boolean setSoftApWifiCfg(WifiConfiguration wificonfig, int hostpd, int dhcp, boolean bWoNmService)
			throws RemoteException;

	/**
	 * Encoded as a nullable Parcelable through WifiSapSecurityTypeP.CREATOR, in the same way as
	 * the operation and filter modes.
	 */
	boolean setSecurityType(WifiSapSecurityTypeP secType) throws RemoteException;

	WifiSapSecurityTypeP getSecurityType() throws RemoteException;

	boolean setWpaKey(String phassphrase) throws RemoteException;

	String getWpaKey() throws RemoteException;

	/**
	 * The index is a raw int in both directions. The key setters and getters that follow each have
	 * their own transaction code, 44 to 51, all sharing one of two shapes: string in and boolean
	 * out, or nothing in and string out.
	 */
	boolean setWepKeyIndex(int keyIndex) throws RemoteException;

	int getWepKeyIndex() throws RemoteException;

	boolean setWepKey1(String value) throws RemoteException;

	boolean setWepKey2(String value) throws RemoteException;

	boolean setWepKey3(String value) throws RemoteException;

	boolean setWepKey4(String value) throws RemoteException;

	String getWepKey1() throws RemoteException;

	String getWepKey2() throws RemoteException;

	String getWepKey3() throws RemoteException;

	String getWepKey4() throws RemoteException;

	/**
	 * The client limit goes out as a raw int. Its getter returns the service's int unchanged.
	 */
	boolean setMaxNumOfClients(int numClient) throws RemoteException;

	int getMaxNumOfClients() throws RemoteException;

	boolean setMacaddracl(int value) throws RemoteException;

	/**
	 * Unlike most setters, this returns the service's int result rather than a boolean. The same
	 * holds for the four WPS calls after it.
	 */
	int setTxPower(int txPower) throws RemoteException;

	int setWpsPin(String PinNum, int expirationTime) throws RemoteException;

	int setWpsCancel() throws RemoteException;

	int setWpsPbc() throws RemoteException;

	/**
	 * Argument order on the wire is the string, then isEnabled, then isNDEF. Stub reads them in
	 * that order.
	 */
	int setWpsNfcPwToken(String NDEF, int isEnabled, int isNDEF) throws RemoteException;

	String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF) throws RemoteException;

	String getWpsNfcHandoverSelect(int isNDEF) throws RemoteException;

	String getAssocIPAddress(String staMacAddress) throws RemoteException;

	/**
	 * The two strings are sent request first, then select. Swapping them on one side only would
	 * swap their meaning on the other.
	 */
	int setWpsNfcReportHandover(String reqNDEF, String selNDEF) throws RemoteException;
	
	boolean setWifiSharingAssocMacList(String setWifiSharingAssocMacList) throws RemoteException;
	
	boolean updateApClientList()  throws RemoteException;

	/**
	 * A service extends this class and implements the interface methods. Binder hands each
	 * incoming call to onTransact, which dispatches on the code. Since asBinder returns this, the
	 * same object serves as both the implementation and the binder given to clients.
	 */
	public static abstract class Stub extends Binder implements IWifiSapManager {
		/**
		 * This interface token is written at the front of every Proxy request and checked by every
		 * dispatched case. attachInterface also registers it as the key that queryLocalInterface
		 * looks up, so both ends must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.lge.wifi.impl.wifiSap.IWifiSapManager";
		/**
		 * The codes run consecutively from 1 to 65, one per interface method. Proxy sends the
		 * constant and Stub switches on it, so changing a value here changes dispatch on both
		 * ends. Two methods sharing a value would not compile, because the codes are case labels.
		 */
		static final int TRANSACTION_enableSoftAp = 1;
		static final int TRANSACTION_enableSoftApWifiCfg = 2;
		static final int TRANSACTION_setNstartMonitoring = 3;
		static final int TRANSACTION_setDhcpStartMonitoring = 4;
		static final int TRANSACTION_getSoftApStatus = 5;
		static final int TRANSACTION_setAutoShutOffTime = 6;
		static final int TRANSACTION_getAutoShutOffTime = 7;
		static final int TRANSACTION_setSsid = 8;
		static final int TRANSACTION_getSsid = 9;
		static final int TRANSACTION_setChannel = 10;
		static final int TRANSACTION_getChannel = 11;
		static final int TRANSACTION_setOperationMode = 12;
		static final int TRANSACTION_getOperationMode = 13;
		static final int TRANSACTION_setCountryCode = 14;
		static final int TRANSACTION_getCountryCode = 15;
		static final int TRANSACTION_setHiddenSsid = 16;
		static final int TRANSACTION_getHiddenSsid = 17;
		static final int TRANSACTION_setPrivacySeparator = 18;
		static final int TRANSACTION_getPrivacySeparator = 19;
		static final int TRANSACTION_setDisassociateStation = 20;
		static final int TRANSACTION_getAssoStaMacListCount = 21;
		static final int TRANSACTION_getAllAssocMacList = 22;
		static final int TRANSACTION_getAllAssocMacListVZW = 23;
		static final int TRANSACTION_getAllAssocMacListATT = 24;
		static final int TRANSACTION_addMacFilterDenyList = 25;
		static final int TRANSACTION_addMacFilterAllowList = 26;
		static final int TRANSACTION_setMacFilterMode = 27;
		static final int TRANSACTION_getMacFilterMode = 28;
		static final int TRANSACTION_setMacFilterCount = 29;
		static final int TRANSACTION_MacFilterremoveDeniedList = 30;
		static final int TRANSACTION_MacFilterremoveAllowedList = 31;
		static final int TRANSACTION_removeAlltheList = 32;
		static final int TRANSACTION_removeMacFilterAllowList = 33;
		static final int TRANSACTION_getMacFilterCount = 34;
		static final int TRANSACTION_setMacFilterByIndex = 35;
		static final int TRANSACTION_getMacFilterByIndex = 36;
		static final int TRANSACTION_setSoftApWifiCfg = 37;
		static final int TRANSACTION_setSecurityType = 38;
		static final int TRANSACTION_getSecurityType = 39;
		static final int TRANSACTION_setWpaKey = 40;
		static final int TRANSACTION_getWpaKey = 41;
		static final int TRANSACTION_setWepKeyIndex = 42;
		static final int TRANSACTION_getWepKeyIndex = 43;
		static final int TRANSACTION_setWepKey1 = 44;
		static final int TRANSACTION_setWepKey2 = 45;
		static final int TRANSACTION_setWepKey3 = 46;
		static final int TRANSACTION_setWepKey4 = 47;
		static final int TRANSACTION_getWepKey1 = 48;
		static final int TRANSACTION_getWepKey2 = 49;
		static final int TRANSACTION_getWepKey3 = 50;
		static final int TRANSACTION_getWepKey4 = 51;
		static final int TRANSACTION_setMaxNumOfClients = 52;
		static final int TRANSACTION_getMaxNumOfClients = 53;
		static final int TRANSACTION_setMacaddracl = 54;
		static final int TRANSACTION_setTxPower = 55;
		static final int TRANSACTION_setWpsPin = 56;
		static final int TRANSACTION_setWpsCancel = 57;
		static final int TRANSACTION_setWpsPbc = 58;
		static final int TRANSACTION_setWpsNfcPwToken = 59;
		static final int TRANSACTION_getWpsNfcConfTokenFromAP = 60;
		static final int TRANSACTION_getWpsNfcHandoverSelect = 61;
		static final int TRANSACTION_getAssocIPAddress = 62;
		static final int TRANSACTION_setWpsNfcReportHandover = 63;
		static final int TRANSACTION_setWifiSharingAssocMacList = 64;
		static final int TRANSACTION_updateApClientList = 65;

		public Stub() {
			// Registering this object under DESCRIPTOR makes queryLocalInterface on this binder
			// return it, which is how asInterface recognises an in-process service.
			this.attachInterface(this, DESCRIPTOR);
		}

        /**
         * Cast a Binder object to {@link IWifiSapManager}. If the binder
         * holds a local implementation of the interface, that implementation
         * is returned; otherwise a proxy wrapping the binder is returned.
         *
         * @param obj
         *            Binder object containing the implementation.
         * @return The local IWifiSapManager implementation, a new
         *         IWifiSapManager.Stub.Proxy otherwise, or null if obj is null.
         */
		static public IWifiSapManager asInterface(IBinder obj) {
			// A null binder yields null rather than a Proxy wrapping nothing.
			if (obj == null) {
				return null;
			} else {
				// queryLocalInterface returns non-null only for a binder registered locally
				// through attachInterface, so in-process callers skip parceling entirely. A remote
				// binder gets a new Proxy on every call, so repeated calls produce distinct
				// wrappers around the same binder.
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				return iin != null && iin instanceof IWifiSapManager ? (IWifiSapManager) iin : new Stub.Proxy(obj);
			}
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case follows one sequence: check the token, read arguments in exactly the order
		 * Proxy wrote them, call the implementation, write the no-exception header, then write the
		 * result. Returning true tells Binder the code was handled.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// This code is answered without enforceInterface and replies with the descriptor
			// string, whatever the request holds.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_enableSoftAp: {
				// enforceInterface throws SecurityException when the token at the front of data
				// differs from DESCRIPTOR, so a request with the wrong token never reaches the
				// implementation.
				data.enforceInterface(DESCRIPTOR);
				boolean bEnable;
				// Any nonzero int decodes as true. For example, enableSoftAp(true) on Proxy writes
				// 1, so bEnable becomes true here.
				if (data.readInt() != 0) {
					bEnable = true;
				}
				else {
					bEnable = false;
				}
				boolean _result2 = this.enableSoftAp(bEnable);
				// writeNoException must come before the result, because Proxy calls readException
				// first and that call consumes this header before readInt reads the result.
				reply.writeNoException();
				reply.writeInt(_result2 ? 1 : 0);
				return true;
			}

			case TRANSACTION_enableSoftApWifiCfg: {
				data.enforceInterface(DESCRIPTOR);
				boolean bEnable;
				WifiConfiguration wificonfig;
				String salInferface;
				String ipAddress;
				// The reads mirror the Proxy write order. The WifiConfiguration body is read only
				// when the presence int is nonzero, which keeps the two following readString calls
				// aligned with what was written.
				if (data.readInt() != 0) {
					bEnable = true;
				}
				else {
					bEnable = false;
				}
				if (data.readInt() != 0) {
					wificonfig = WifiConfiguration.CREATOR.createFromParcel(data);
				}
				else {
					wificonfig = null;
				}
				salInferface = data.readString();
				ipAddress = data.readString();
				boolean _result10 = this.enableSoftApWifiCfg(bEnable, wificonfig, salInferface, ipAddress);
				reply.writeNoException();
				reply.writeInt(_result10 ? 1 : 0);
				return true;
			}

			case TRANSACTION_setNstartMonitoring: {
				data.enforceInterface(DESCRIPTOR);
				boolean bEnable;
				WifiConfiguration wificonfig;
				int hostpd;
				int dhcp;
				// Same layout as enableSoftApWifiCfg, except that the fields after the config are
				// two ints instead of two strings.
				if (data.readInt() != 0) {
					bEnable = true;
				}
				else {
					bEnable = false;
				}
				if (data.readInt() != 0) {
					wificonfig = WifiConfiguration.CREATOR.createFromParcel(data);
				}
				else {
					wificonfig = null;
				}
				hostpd = data.readInt();
				dhcp = data.readInt();
				boolean _result12 = this.setNstartMonitoring(bEnable, wificonfig, hostpd, dhcp);
				reply.writeNoException();
				reply.writeInt(_result12 ? 1 : 0);
				return true;
			}

			case TRANSACTION_setDhcpStartMonitoring: {
				data.enforceInterface(DESCRIPTOR);
				boolean bEnable;
				WifiConfiguration wificonfig;
				int hostpd;
				int dhcp;
				if (data.readInt() != 0) {
					bEnable = true;
				}
				else {
					bEnable = false;
				}
				if (data.readInt() != 0) {
					wificonfig = WifiConfiguration.CREATOR.createFromParcel(data);
				}
				else {
					wificonfig = null;
				}
				hostpd = data.readInt();
				dhcp = data.readInt();
				boolean _result14 = setDhcpStartMonitoring(bEnable, wificonfig, hostpd, dhcp);
				reply.writeNoException();
				reply.writeInt(_result14 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getSoftApStatus: {
				data.enforceInterface(DESCRIPTOR);
				// No arguments follow the token. The boolean result goes back as 1 or 0.
				boolean _result6 = this.getSoftApStatus();
				reply.writeNoException();
				reply.writeInt(_result6 ? 1 : 0);
				return true;
			}

			case TRANSACTION_setAutoShutOffTime: {
				data.enforceInterface(DESCRIPTOR);
				int nValue = data.readInt();
				boolean _result8 = this.setAutoShutOffTime(nValue);
				reply.writeNoException();
				reply.writeInt(_result8 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getAutoShutOffTime: {
				data.enforceInterface(DESCRIPTOR);
				int _result0 = this.getAutoShutOffTime();
				reply.writeNoException();
				reply.writeInt(_result0);
				return true;
			}

			case TRANSACTION_setSsid: {
				data.enforceInterface(DESCRIPTOR);
				// A null string written by Proxy comes back from readString as null and reaches
				// setSsid unchanged.
				String ssid = data.readString();
				boolean _result = setSsid(ssid);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			case TRANSACTION_getSsid: {
				data.enforceInterface(DESCRIPTOR);
				String _result1 = this.getSsid();
				reply.writeNoException();
				reply.writeString(_result1);
				return true;
			}

			case TRANSACTION_setChannel: {
				data.enforceInterface(DESCRIPTOR);
				int channel = data.readInt();
				boolean _result3 = setChannel(channel);
				reply.writeNoException();
				reply.writeInt(_result3 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getChannel: {
				data.enforceInterface(DESCRIPTOR);
				int _result4 = getChannel();
				reply.writeNoException();
				reply.writeInt(_result4);
				return true;
			}

			case TRANSACTION_setOperationMode: {
				data.enforceInterface(DESCRIPTOR);
				WifiSapOperationModeP op;
				// The presence int decides whether a WifiSapOperationModeP body follows. When it
				// is 0, the implementation receives null and nothing more is read.
				if (0 != data.readInt()) {
					op = WifiSapOperationModeP.CREATOR.createFromParcel(data);
				}
				else {
					op = null;
				}
				boolean _result5 = setOperationMode(op);
				reply.writeNoException();
				reply.writeInt(_result5 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getOperationMode: {
				data.enforceInterface(DESCRIPTOR);
				WifiSapOperationModeP _result = getOperationMode();
				reply.writeNoException();
				// A non-null result is sent as a 1 followed by its body, written with flag 1,
				// which is Parcelable.PARCELABLE_WRITE_RETURN_VALUE because this is a return
				// value. Proxy checks the same int before calling CREATOR, and a null result sends
				// only 0.
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 1);
				}
				else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_setCountryCode: {
				data.enforceInterface(DESCRIPTOR);
				String countrycode = data.readString();
				boolean _result9 = setCountryCode(countrycode);
				reply.writeNoException();
				reply.writeInt(_result9 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getCountryCode: {
				data.enforceInterface(DESCRIPTOR);
				String _result7 = getCountryCode();
				reply.writeNoException();
				reply.writeString(_result7);
				return true;
			}

			case TRANSACTION_setHiddenSsid: {
				data.enforceInterface(DESCRIPTOR);
				boolean nAble;
				if (data.readInt() != 0) {
					nAble = true;
				}
				else {
					nAble = false;
				}
				boolean _result11 = this.setHiddenSsid(nAble);
				reply.writeNoException();
				reply.writeInt(_result11 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getHiddenSsid: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result13 = this.getHiddenSsid();
				reply.writeNoException();
				reply.writeInt(_result13 ? 1 : 0);
				return true;
			}

			case TRANSACTION_setPrivacySeparator: {
				data.enforceInterface(DESCRIPTOR);
				// Decodes the flag in one expression, giving the same result as the if/else form
				// used in the other cases.
				boolean bEnable = data.readInt() != 0;
				boolean _result2 = this.setPrivacySeparator(bEnable);
				reply.writeNoException();
				reply.writeInt(_result2 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getPrivacySeparator: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result1 = this.getPrivacySeparator();
				reply.writeNoException();
				reply.writeInt(_result1 ? 1 : 0);
				return true;
			}

			case TRANSACTION_setDisassociateStation: {
				data.enforceInterface(DESCRIPTOR);
				String stamacaddr = data.readString();
				boolean _result = setDisassociateStation(stamacaddr);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			case TRANSACTION_getAssoStaMacListCount: {
				data.enforceInterface(DESCRIPTOR);
				int _result0 = this.getAssoStaMacListCount();
				reply.writeNoException();
				reply.writeInt(_result0);
				return true;
			}

			case TRANSACTION_getAllAssocMacList: {
				data.enforceInterface(DESCRIPTOR);
				String[] _result1 = this.getAllAssocMacList();
				reply.writeNoException();
				// writeStringArray marks a null array with a negative length, and
				// createStringArray on Proxy turns that back into null.
				reply.writeStringArray(_result1);
				return true;
			}

			case TRANSACTION_getAllAssocMacListVZW: {
				data.enforceInterface(DESCRIPTOR);
				List<ScanResult> _result1 = this.getAllAssocMacListVZW();
				reply.writeNoException();
				// writeTypedList writes the list size, then each ScanResult behind its own
				// presence int. Proxy rebuilds the list with ScanResult.CREATOR.
				reply.writeTypedList(_result1);
				return true;
			}

			case TRANSACTION_getAllAssocMacListATT: {
				data.enforceInterface(DESCRIPTOR);
				List<ScanResult> _result1 = this.getAllAssocMacListATT();
				reply.writeNoException();
				reply.writeTypedList(_result1);
				return true;
			}

			case TRANSACTION_addMacFilterDenyList: {
				data.enforceInterface(DESCRIPTOR);
				String macAddress = data.readString();
				// The int after the address is passed to the implementation unchanged. Its meaning
				// is left to the implementing method.
				int addordel = data.readInt();
				boolean _result2 = this.addMacFilterDenyList(macAddress, addordel);
				reply.writeNoException();
				reply.writeInt(_result2 ? 1 : 0);
				return true;
			}

			case TRANSACTION_addMacFilterAllowList: {
				data.enforceInterface(DESCRIPTOR);
				String macAddress = data.readString();
				int addordel = data.readInt();
				boolean _result2 = this.addMacFilterAllowList(macAddress, addordel);
				reply.writeNoException();
				reply.writeInt(_result2 ? 1 : 0);
				return true;
			}

			case TRANSACTION_setMacFilterMode: {
				data.enforceInterface(DESCRIPTOR);
				WifiSapMacFilterModeP mode;
				if (data.readInt() != 0) {
					mode = WifiSapMacFilterModeP.CREATOR.createFromParcel(data);
				}
				else {
					mode = null;
				}
				boolean _result3 = this.setMacFilterMode(mode);
				reply.writeNoException();
				reply.writeInt(_result3 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getMacFilterMode: {
				data.enforceInterface(DESCRIPTOR);
				WifiSapMacFilterModeP _result3 = this.getMacFilterMode();
				reply.writeNoException();
				// Uses the same presence-int convention as getOperationMode, so a null mode is
				// sent as just 0.
				if (_result3 != null) {
					reply.writeInt(1);
					_result3.writeToParcel(reply, 1);
				}
				else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_setMacFilterCount: {
				data.enforceInterface(DESCRIPTOR);
				int count = data.readInt();
				boolean _result = this.setMacFilterCount(count);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}

			case TRANSACTION_MacFilterremoveDeniedList: {
				data.enforceInterface(DESCRIPTOR);
				String macAddress = data.readString();
				// The int from the implementation is written raw. Stub attaches no meaning to it.
				int _result4 = this.MacFilterremoveDeniedList(macAddress);
				reply.writeNoException();
				reply.writeInt(_result4);
				return true;
			}

			case TRANSACTION_MacFilterremoveAllowedList: {
				data.enforceInterface(DESCRIPTOR);
				String macAddress = data.readString();
				int _result5 = this.MacFilterremoveAllowedList(macAddress);
				reply.writeNoException();
				reply.writeInt(_result5);
				return true;
			}

			case TRANSACTION_removeAlltheList: {
				data.enforceInterface(DESCRIPTOR);
				int _result6 = this.removeAlltheList();
				reply.writeNoException();
				reply.writeInt(_result6);
				return true;
			}

			case TRANSACTION_removeMacFilterAllowList: {
				data.enforceInterface(DESCRIPTOR);
				int _result7 = this.removeMacFilterAllowList();
				reply.writeNoException();
				reply.writeInt(_result7);
				return true;
			}

			case TRANSACTION_getMacFilterCount: {
				data.enforceInterface(DESCRIPTOR);
				int _result8 = this.getMacFilterCount();
				reply.writeNoException();
				reply.writeInt(_result8);
				return true;
			}

			case TRANSACTION_setMacFilterByIndex: {
				data.enforceInterface(DESCRIPTOR);
				// The index is read before the string because Proxy writes it first. Reversing
				// either side would read the string's length as the index.
				int index = data.readInt();
				String macAddress = data.readString();
				boolean _result4 = this.setMacFilterByIndex(index, macAddress);
				reply.writeNoException();
				reply.writeInt(_result4 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getMacFilterByIndex: {
				data.enforceInterface(DESCRIPTOR);
				int index = data.readInt();
				String _result9 = this.getMacFilterByIndex(index);
				reply.writeNoException();
				reply.writeString(_result9);
				return true;
			}

			case TRANSACTION_setSoftApWifiCfg: {
				data.enforceInterface(DESCRIPTOR);
				WifiConfiguration wificonfig;
				int hostpd;
				int dhcp;
				boolean bWoNmService;
				// For this call the config presence int comes first, with no enable flag before
				// it. It is followed by two ints and then a boolean decoded from a fourth int.
				if (data.readInt() != 0) {
					wificonfig = WifiConfiguration.CREATOR.createFromParcel(data);
				}
				else {
					wificonfig = null;
				}
				hostpd = data.readInt();
				dhcp = data.readInt();
				bWoNmService = data.readInt() != 0;
				// The boolean result is converted to 1 or 0 before writeNoException, but it still
				// goes into the reply after the header.
				int _result = this.setSoftApWifiCfg(wificonfig, hostpd, dhcp, bWoNmService) ? 1 : 0;
				reply.writeNoException();
				reply.writeInt(_result);
				return true;

			}

			case TRANSACTION_setSecurityType: {
				data.enforceInterface(DESCRIPTOR);
				WifiSapSecurityTypeP secType;
				if (0 != data.readInt()) {
					secType = WifiSapSecurityTypeP.CREATOR.createFromParcel(data);
				}
				else {
					secType = null;
				}
				boolean _result1 = this.setSecurityType(secType);
				reply.writeNoException();
				reply.writeInt(_result1 ? 1 : 0);
				return true;

			}
			case TRANSACTION_getSecurityType: {
				data.enforceInterface(DESCRIPTOR);
				WifiSapSecurityTypeP _result4 = this.getSecurityType();
				reply.writeNoException();
				// A null security type is returned as just a 0. Otherwise a 1 is followed by the
				// body written with the return-value flag.
				if (_result4 != null) {
					reply.writeInt(1);
					_result4.writeToParcel(reply, 1);
				}
				else {
					reply.writeInt(0);
				}
				return true;

			}

			case TRANSACTION_setWpaKey: {
				data.enforceInterface(DESCRIPTOR);
				// The passphrase travels as a plain string in the Parcel, and getWpaKey returns it
				// the same way.
				String phassphrase = data.readString();
				boolean _result0 = setWpaKey(phassphrase);
				reply.writeNoException();
				reply.writeInt(_result0 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getWpaKey: {
				data.enforceInterface(DESCRIPTOR);
				String _result1 = this.getWpaKey();
				reply.writeNoException();
				reply.writeString(_result1);
				return true;
			}

			case TRANSACTION_setWepKeyIndex: {
				data.enforceInterface(DESCRIPTOR);
				// The index is passed through unchanged. Neither Stub nor Proxy limits it to the
				// four key slots.
				int keyIndex = data.readInt();
				boolean _result7 = this.setWepKeyIndex(keyIndex);
				reply.writeNoException();
				reply.writeInt(_result7 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getWepKeyIndex: {
				data.enforceInterface(DESCRIPTOR);
				int _result8 = this.getWepKeyIndex();
				reply.writeNoException();
				reply.writeInt(_result8);
				return true;
			}

			// Each key slot has its own code. A string written for slot 1 reaches only setWepKey1,
			// with no shared index argument.
			case TRANSACTION_setWepKey1: {
				data.enforceInterface(DESCRIPTOR);
				String value = data.readString();
				boolean _result9 = this.setWepKey1(value);
				reply.writeNoException();
				reply.writeInt(_result9 ? 1 : 0);
				return true;
			}

			case TRANSACTION_setWepKey2: {
				data.enforceInterface(DESCRIPTOR);
				String value = data.readString();
				boolean _result10 = this.setWepKey2(value);
				reply.writeNoException();
				reply.writeInt(_result10 ? 1 : 0);
				return true;
			}

			case TRANSACTION_setWepKey3: {
				data.enforceInterface(DESCRIPTOR);
				String value = data.readString();
				boolean _result11 = this.setWepKey3(value);
				reply.writeNoException();
				reply.writeInt(_result11 ? 1 : 0);
				return true;
			}
			case TRANSACTION_setWepKey4: {
				data.enforceInterface(DESCRIPTOR);
				String value = data.readString();
				boolean _result12 = this.setWepKey4(value);
				reply.writeNoException();
				reply.writeInt(_result12 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getWepKey1: {
				data.enforceInterface(DESCRIPTOR);
				String _result13 = this.getWepKey1();
				reply.writeNoException();
				reply.writeString(_result13);
				return true;
			}

			case TRANSACTION_getWepKey2: {
				data.enforceInterface(DESCRIPTOR);
				String _result14 = this.getWepKey2();
				reply.writeNoException();
				reply.writeString(_result14);
				return true;
			}

			case TRANSACTION_getWepKey3: {
				data.enforceInterface(DESCRIPTOR);
				String _result15 = this.getWepKey3();
				reply.writeNoException();
				reply.writeString(_result15);
				return true;
			}

			case TRANSACTION_getWepKey4: {
				data.enforceInterface(DESCRIPTOR);
				String _result16 = this.getWepKey4();
				reply.writeNoException();
				reply.writeString(_result16);
				return true;
			}

			case TRANSACTION_setMaxNumOfClients: {
				data.enforceInterface(DESCRIPTOR);
				int numClient = data.readInt();
				boolean _result16 = this.setMaxNumOfClients(numClient);
				reply.writeNoException();
				reply.writeInt(_result16 ? 1 : 0);
				return true;
			}

			case TRANSACTION_getMaxNumOfClients: {
				data.enforceInterface(DESCRIPTOR);
				int _result16 = this.getMaxNumOfClients();
				reply.writeNoException();
				reply.writeInt(_result16);
				return true;
			}

			case TRANSACTION_setMacaddracl: {
				data.enforceInterface(DESCRIPTOR);
				// The int is passed through unchanged, and the boolean result is encoded as 1 or
				// 0.
				int nValue = data.readInt();
				boolean _result14 = this.setMacaddracl(nValue);
				reply.writeNoException();
				reply.writeInt(_result14 ? 1 : 0);
				return true;

			}

			case TRANSACTION_setTxPower: {
				data.enforceInterface(DESCRIPTOR);
				int txPower = data.readInt();
				// The implementation's int is returned as is rather than mapped to a boolean.
				int _result8 = this.setTxPower(txPower);
				reply.writeNoException();
				reply.writeInt(_result8);
				return true;
			}
			case TRANSACTION_setWpsPin: {
				data.enforceInterface(DESCRIPTOR);
				String PinNum = data.readString();
				// The PIN string is read before the expiration int, matching the Proxy write
				// order.
				int expirationTime = data.readInt();
				int _result9 = this.setWpsPin(PinNum, expirationTime);
				reply.writeNoException();
				reply.writeInt(_result9);
				return true;
			}
			case TRANSACTION_setWpsCancel: {
				data.enforceInterface(DESCRIPTOR);
				int _result10 = this.setWpsCancel();
				reply.writeNoException();
				reply.writeInt(_result10);
				return true;
			}
			case TRANSACTION_setWpsPbc: {
				data.enforceInterface(DESCRIPTOR);
				int _result11 = this.setWpsPbc();
				reply.writeNoException();
				reply.writeInt(_result11);
				return true;
			}
			case TRANSACTION_setWpsNfcPwToken: {
				data.enforceInterface(DESCRIPTOR);
				// The string comes first, followed by isEnabled and isNDEF as raw ints.
				String NDEF = data.readString();
				int isEnabled = data.readInt();
				int isNDEF = data.readInt();
				int _result12 = this.setWpsNfcPwToken(NDEF, isEnabled, isNDEF);
				reply.writeNoException();
				reply.writeInt(_result12);
				return true;
			}
			case TRANSACTION_getWpsNfcConfTokenFromAP: {
				data.enforceInterface(DESCRIPTOR);
				// The two ints are read in the order isEnabled, isNDEF. The string result may be
				// null.
				int isEnabled = data.readInt();
				int isNDEF = data.readInt();
				String _result13 = this.getWpsNfcConfTokenFromAP(isEnabled, isNDEF);
				reply.writeNoException();
				reply.writeString(_result13);
				return true;
			}
			case TRANSACTION_getWpsNfcHandoverSelect: {
				data.enforceInterface(DESCRIPTOR);
				int isNDEF = data.readInt();
				String _result14 = this.getWpsNfcHandoverSelect(isNDEF);
				reply.writeNoException();
				reply.writeString(_result14);
				return true;
			}

			case TRANSACTION_getAssocIPAddress: {
				data.enforceInterface(DESCRIPTOR);
				String staMacAddress = data.readString();
				String _result15 = this.getAssocIPAddress(staMacAddress);
				reply.writeNoException();
				reply.writeString(_result15);
				return true;
			}
			case TRANSACTION_setWpsNfcReportHandover: {
				data.enforceInterface(DESCRIPTOR);
				String reqNDEF = data.readString();
				// The two strings are read request first, then select, as Proxy writes them.
				String selNDEF = data.readString();
				int _result15 = this.setWpsNfcReportHandover(reqNDEF, selNDEF);
				reply.writeNoException();
				reply.writeInt(_result15);
				return true;
			}
			  // The single string argument is handed over unchanged, and the boolean result is
			  // returned as 1 or 0.
			  case  TRANSACTION_setWifiSharingAssocMacList: {
				  data.enforceInterface(DESCRIPTOR);
				  String list =data.readString();
				  boolean _result15 = this.setWifiSharingAssocMacList(list);
				  reply.writeNoException();
				  reply.writeInt(_result15 ? 1: 0 );
				  return true;
			  }  

			  case  TRANSACTION_updateApClientList: {
				  data.enforceInterface(DESCRIPTOR);
				  // Takes no arguments beyond the token and returns only a boolean status.
				  boolean _result15 = this.updateApClientList();
				  reply.writeNoException();
				  reply.writeInt(_result15 ? 1: 0 );
				  return true;
			  }
			}

			// Codes not matched above go to Binder.onTransact, which handles the framework's own
			// codes and returns false for anything else, so the caller's transact also returns
			// false.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client side, holding only the remote binder. Every method obtains two pooled Parcels,
		 * writes the token and arguments, blocks in transact until the service replies, reads the
		 * result, and recycles both Parcels in finally, even when an exception is thrown.
		 */
		private static class Proxy implements IWifiSapManager {
			/**
			 * The binder passed to asInterface. Each call goes through it.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				// Returns the wrapped remote binder rather than this. Passing it back to
				// asInterface therefore yields a new Proxy around the same binder.
				return this.mRemote;
			}

			/**
			 * Not part of IWifiSapManager. It simply returns the same token that every request
			 * begins with.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean enableSoftAp(boolean bEnable) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					int nArg = bEnable ? 1 : 0;
					_data.writeInt(nArg);
					// Passing 0 as the flags makes the call synchronous, so this thread waits
					// until the service has filled _reply.
					mRemote.transact(TRANSACTION_enableSoftAp, _data, _reply, 0);
					// readException rethrows any exception the service side recorded in the reply.
					// The result int is read only after it returns normally.
					_reply.readException();
					_result = ((_reply.readInt()) != 0);
				}
				finally {
					// Recycling returns both Parcels to the pool, and _result has already been
					// copied out, so neither Parcel is read afterwards. If transact or
					// readException throws, finally still recycles them and the exception
					// propagates without a return value.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean enableSoftApWifiCfg(boolean bEnable, WifiConfiguration config, String inferface,
					String ipAddress) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					int nArg = bEnable ? 1 : 0;
					_data.writeInt(nArg);
					// A null config is encoded as a single 0, and Stub then reads no body. This
					// keeps the two strings after it at the offsets Stub expects.
					if (null != config) {
						_data.writeInt(1);
						config.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					_data.writeString(inferface);
					_data.writeString(ipAddress);

					mRemote.transact(TRANSACTION_enableSoftApWifiCfg, _data, _reply, 0);
					_reply.readException();
					_result = ((_reply.readInt()) != 0);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setNstartMonitoring(boolean bEnable, WifiConfiguration wificonfig, int hostpd, int dhcp)
					throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					int nArg = bEnable ? 1 : 0;
					_data.writeInt(nArg);
					if (null != wificonfig) {
						_data.writeInt(1);
						wificonfig.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					// The two ints are written after the optional config body and in the same
					// order Stub reads them: hostpd, then dhcp.
					_data.writeInt(hostpd);
					_data.writeInt(dhcp);
					mRemote.transact(TRANSACTION_setNstartMonitoring, _data, _reply, 0);
					_reply.readException();
					_result = ((_reply.readInt()) != 0);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setDhcpStartMonitoring(boolean bEnable, WifiConfiguration wificonfig, int hostpd, int dhcp)
					throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					int nArg = bEnable ? 1 : 0;
					_data.writeInt(nArg);
					if (null != wificonfig) {
						_data.writeInt(1);
						wificonfig.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					_data.writeInt(hostpd);
					_data.writeInt(dhcp);
					mRemote.transact(TRANSACTION_setDhcpStartMonitoring, _data, _reply, 0);
					_reply.readException();
					_result = ((_reply.readInt()) != 0);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean getSoftApStatus() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				// The initial false is never returned as a fallback. Any exception leaves the
				// method before the return, so the returned value always comes from the reply int.
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					int nValue = 0;
					mRemote.transact(TRANSACTION_getSoftApStatus, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setAutoShutOffTime(int nValue) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nValue);
					mRemote.transact(TRANSACTION_setAutoShutOffTime, _data, _reply, 0);
					_reply.readException();
					// nValue first carries the argument and is then overwritten with the reply
					// int. The argument has already been written to _data by this point.
					nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getAutoShutOffTime() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAutoShutOffTime, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public boolean setSsid(String ssid) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(ssid);
					mRemote.transact(TRANSACTION_setSsid, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String getSsid() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				// The initial null is replaced by readString whenever the call completes. A null
				// here means the service itself returned null.
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getSsid, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public boolean setChannel(int channel) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(channel);
					mRemote.transact(TRANSACTION_setChannel, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getChannel() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				// The starting value of 1 never reaches the caller. The method either returns the
				// int read from the reply or exits through an exception.
				int channel = 1;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getChannel, _data, _reply, 0);
					_reply.readException();
					channel = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return channel;
			}

			@Override
			public boolean setOperationMode(WifiSapOperationModeP OpMode) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null OpMode is sent as a 0 with no body, and the service implementation
					// then receives null.
					if (null != OpMode) {
						_data.writeInt(1);
						OpMode.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setOperationMode, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					_result = nValue != 0;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public WifiSapOperationModeP getOperationMode() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				WifiSapOperationModeP _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getOperationMode, _data, _reply, 0);
					_reply.readException();
					// Proxy reads the presence int that Stub wrote. CREATOR consumes the body only
					// when that int is nonzero.
					if (0 != _reply.readInt()) {
						_result = WifiSapOperationModeP.CREATOR.createFromParcel(_reply);
					}
					else {
						_result = null;
					}
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setCountryCode(String countrycode) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(countrycode);
					mRemote.transact(TRANSACTION_setCountryCode, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String getCountryCode() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getCountryCode, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public boolean setHiddenSsid(boolean nAble) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt((nAble ? 1 : 0));
					mRemote.transact(TRANSACTION_setHiddenSsid, _data, _reply, 0);
					_reply.readException();
					_result = ((_reply.readInt()) != 0);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
 
			@Override
			public boolean getHiddenSsid() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					int nValue = 0;
					mRemote.transact(TRANSACTION_getHiddenSsid, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setPrivacySeparator(boolean bEnable) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt((bEnable ? 1 : 0));
					mRemote.transact(TRANSACTION_setPrivacySeparator, _data, _reply, 0);
					_reply.readException();
					_result = ((_reply.readInt()) != 0);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean getPrivacySeparator() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					int nValue = 0;
					mRemote.transact(TRANSACTION_getPrivacySeparator, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setDisassociateStation(String staMacAddress) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(staMacAddress);
					mRemote.transact(TRANSACTION_setDisassociateStation, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getAssoStaMacListCount() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAssoStaMacListCount, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public String[] getAllAssocMacList() throws RemoteException {
				// Here _reply is obtained before _data. The order does not matter, because both
				// are recycled together in finally.
				Parcel _reply = Parcel.obtain();
				Parcel _data = Parcel.obtain();
				String[] result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAllAssocMacList, _data, _reply, 0);
					_reply.readException();
					// createStringArray returns null when the service sent a null array, so
					// callers must handle null as well as an empty array.
					result = _reply.createStringArray();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			@Override
			public List<ScanResult> getAllAssocMacListVZW() throws RemoteException {
				Parcel _reply = Parcel.obtain();
				Parcel _data = Parcel.obtain();
				List<ScanResult> result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAllAssocMacListVZW, _data, _reply, 0);
					_reply.readException();
					// The list is rebuilt entry by entry through ScanResult.CREATOR, and a null
					// list from the service yields null.
					result = _reply.createTypedArrayList(ScanResult.CREATOR);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;

			}
			@Override
			public List<ScanResult> getAllAssocMacListATT() throws RemoteException {
				Parcel _reply = Parcel.obtain();
				Parcel _data = Parcel.obtain();
				List<ScanResult> result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAllAssocMacListATT, _data, _reply, 0);
					_reply.readException();
					result = _reply.createTypedArrayList(ScanResult.CREATOR);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;

			}
			
			@Override
			public boolean addMacFilterDenyList(String MacAddress, int addordel) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The address string must be written before the int, because Stub reads a
					// string first and then an int.
					_data.writeString(MacAddress);
					_data.writeInt(addordel);
					mRemote.transact(TRANSACTION_addMacFilterDenyList, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean addMacFilterAllowList(String MacAddress, int addordel) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(MacAddress);
					_data.writeInt(addordel);
					mRemote.transact(TRANSACTION_addMacFilterAllowList, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setMacFilterMode(WifiSapMacFilterModeP mode) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (null != mode) {
						_data.writeInt(1);
						mode.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setMacFilterMode, _data, _reply, 0);
					_reply.readException();
					// Any nonzero reply int counts as success.
					_result = _reply.readInt() != 0;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public WifiSapMacFilterModeP getMacFilterMode() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				WifiSapMacFilterModeP _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getMacFilterMode, _data, _reply, 0);
					_reply.readException();
					// The mode comes back as null when the service returned null, signalled by a 0
					// presence int.
					if (0 != _reply.readInt()) {
						_result = WifiSapMacFilterModeP.CREATOR.createFromParcel(_reply);
					}
					else {
						_result = null;
					}
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setMacFilterCount(int count) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(count);
					mRemote.transact(TRANSACTION_setMacFilterCount, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int MacFilterremoveDeniedList(String macAddress) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(macAddress);
					mRemote.transact(TRANSACTION_MacFilterremoveDeniedList, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public int MacFilterremoveAllowedList(String macAddress) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(macAddress);
					mRemote.transact(TRANSACTION_MacFilterremoveAllowedList, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public int removeAlltheList() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_removeAlltheList, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public int removeMacFilterAllowList() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_removeMacFilterAllowList, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public int getMacFilterCount() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getMacFilterCount, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public boolean setMacFilterByIndex(int index, String bssid) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The index goes first and the bssid string second, matching the reads in
					// Stub.
					_data.writeInt(index);
					_data.writeString(bssid);
					mRemote.transact(TRANSACTION_setMacFilterByIndex, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String getMacFilterByIndex(int index) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(index);
					mRemote.transact(TRANSACTION_getMacFilterByIndex, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public boolean setSoftApWifiCfg(WifiConfiguration wificonfig, int hostpd, int dhcp, boolean bWoNmService)
					throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// This request has no leading enable int, so the presence int is the first
					// field after the token.
					if (null != wificonfig) {
						_data.writeInt(1);
						wificonfig.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					_data.writeInt(hostpd);
					_data.writeInt(dhcp);
					// The boolean is encoded as a fourth int, 1 or 0. Stub treats any nonzero
					// value as true.
					_data.writeInt(bWoNmService ? 1 : 0);
					mRemote.transact(TRANSACTION_setSoftApWifiCfg, _data, _reply, 0);
					_reply.readException();
					_result = ((_reply.readInt()) != 0);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setSecurityType(WifiSapSecurityTypeP secType) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null secType is written as a single 0, and the service receives null.
					if (null != secType) {
						_data.writeInt(1);
						secType.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setSecurityType, _data, _reply, 0);
					_reply.readException();
					_result = ((_reply.readInt()) != 0);
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public WifiSapSecurityTypeP getSecurityType() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				WifiSapSecurityTypeP _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getSecurityType, _data, _reply, 0);
					_reply.readException();
					if (0 != _reply.readInt()) {
						_result = WifiSapSecurityTypeP.CREATOR.createFromParcel(_reply);
					}
					else {
						_result = null;
					}
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean setWpaKey(String wpakey) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The key is written as an ordinary Parcel string.
					_data.writeString(wpakey);
					mRemote.transact(TRANSACTION_setWpaKey, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;

			}

			@Override
			public String getWpaKey() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getWpaKey, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;

			}

			@Override
			public boolean setWepKeyIndex(int keyIndex) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(keyIndex);
					mRemote.transact(TRANSACTION_setWepKeyIndex, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getWepKeyIndex() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				// As in getChannel, the initial 1 is always replaced by the reply int before the
				// method returns normally.
				int keyIndex = 1;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getWepKeyIndex, _data, _reply, 0);
					_reply.readException();
					keyIndex = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return keyIndex;
			}

			@Override
			public boolean setWepKey1(String value) throws RemoteException {
				// Here result is declared before the Parcels are obtained, which has no effect on
				// behaviour. The result is still set only from the reply int.
				boolean result = false;
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(value);
					mRemote.transact(TRANSACTION_setWepKey1, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						result = true;

				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public boolean setWepKey2(String value) throws RemoteException {
				boolean result = false;

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(value);
					mRemote.transact(TRANSACTION_setWepKey2, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						result = true;

				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public boolean setWepKey3(String value) throws RemoteException {
				boolean result = false;

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(value);
					mRemote.transact(TRANSACTION_setWepKey3, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						result = true;

				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public boolean setWepKey4(String value) throws RemoteException {
				boolean result = false;

				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(value);
					mRemote.transact(TRANSACTION_setWepKey4, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						result = true;

				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public String getWepKey1() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getWepKey1, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}

				return result;
			}

			@Override
			public String getWepKey2() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getWepKey2, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}

				return result;
			}

			@Override
			public String getWepKey3() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getWepKey3, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}

				return result;
			}

			@Override
			public String getWepKey4() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getWepKey4, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}

				return result;
			}

			@Override
			public boolean setMaxNumOfClients(int numClient) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(numClient);
					mRemote.transact(TRANSACTION_setMaxNumOfClients, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getMaxNumOfClients() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				// The returned count is whatever int the service wrote. The client applies no
				// default or bounds.
				int numClient = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getMaxNumOfClients, _data, _reply, 0);
					_reply.readException();
					numClient = _reply.readInt();

				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return numClient;
			}

			@Override
			public boolean setMacaddracl(int value) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(value);
					mRemote.transact(TRANSACTION_setMacaddracl, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int setTxPower(int txPower) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				// Returns the service's int directly, unlike the boolean-returning setters that
				// compare the reply to zero.
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(txPower);
					mRemote.transact(TRANSACTION_setTxPower, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public int setWpsPin(String PinNum, int expirationTime) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The PIN string is written before the expiration int, the order Stub reads
					// them in.
					_data.writeString(PinNum);
					_data.writeInt(expirationTime);
					mRemote.transact(TRANSACTION_setWpsPin, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public int setWpsCancel() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_setWpsCancel, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public int setWpsPbc() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_setWpsPbc, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public int setWpsNfcPwToken(String NDEF, int isEnabled, int isNDEF) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the string, then isEnabled, then isNDEF, matching the three reads in
					// Stub.
					_data.writeString(NDEF);
					_data.writeInt(isEnabled);
					_data.writeInt(isNDEF);
					mRemote.transact(TRANSACTION_setWpsNfcPwToken, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Only the two ints are sent. The token string comes back and may be null.
					_data.writeInt(isEnabled);
					_data.writeInt(isNDEF);
					mRemote.transact(TRANSACTION_getWpsNfcConfTokenFromAP, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;

			}

			@Override
			public String getWpsNfcHandoverSelect(int isNDEF) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(isNDEF);
					mRemote.transact(TRANSACTION_getWpsNfcHandoverSelect, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;

			}

			@Override
			public String getAssocIPAddress(String staMacAddress) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				String result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(staMacAddress);
					mRemote.transact(TRANSACTION_getAssocIPAddress, _data, _reply, 0);
					_reply.readException();
					result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public int setWpsNfcReportHandover(String reqNDEF, String selNDEF) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int nValue = 0;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The request string is written before the select string, the order Stub
					// expects.
					_data.writeString(reqNDEF);
					_data.writeString(selNDEF);
					mRemote.transact(TRANSACTION_setWpsNfcReportHandover, _data, _reply, 0);
					_reply.readException();
					nValue = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return nValue;
			}

			@Override
			public boolean setWifiSharingAssocMacList(String macList) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The list is sent as a single string. No parsing or splitting happens in
					// Proxy.
					_data.writeString(macList);
					mRemote.transact(TRANSACTION_setWifiSharingAssocMacList, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean updateApClientList() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// No arguments follow the token. A nonzero reply int becomes true.
					mRemote.transact(TRANSACTION_updateApClientList, _data, _reply, 0);
					_reply.readException();
					int nValue = _reply.readInt();
					if (nValue != 0)
						_result = true;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

       }
	}
}
