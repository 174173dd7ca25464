/*
 * Defines the Binder contract of the mobile hotspot service and both of its ends. Stub's
 * onTransact checks the descriptor token, unmarshals arguments in declaration order, calls the
 * matching method and writes a reply; Stub.Proxy marshals each call for a service in another
 * process and blocks on the reply. asInterface returns the local object in-process and a Proxy
 * otherwise. Every reply starts with the exception header. Booleans travel as 1 or 0, strings and
 * string arrays keep null, and void calls reply with the header alone. The 110 transaction codes
 * are fixed offsets from FIRST_CALL_TRANSACTION, so both ends must agree on them.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMobileHotspot extends IInterface {
    /**
     * Token-only request; the boolean result crosses as a 1/0 int.
     */
    public boolean init() throws RemoteException;
    public boolean isUsed() throws RemoteException;
    /**
     * Void and argument-less, so the reply holds only the exception header, yet the caller still
     * blocks until the service returns.
     */
    public void clearNATRule() throws RemoteException;
    /**
     * persistSetting is the one argument and is sent as 1 or 0 after the token; disable,
     * dhcpDisable, dhcpEnable and setAllowAll carry it the same way.
     */
    public boolean enable(boolean persistSetting) throws RemoteException;
    public boolean dhcpRestart() throws RemoteException;
    public boolean disable(boolean persistSetting) throws RemoteException;
    public boolean dhcpDisable(boolean persistSetting) throws RemoteException;
    public boolean dhcpEnable(boolean persistSetting) throws RemoteException;
    /**
     * The int is passed through unchanged; this contract fixes no unit or range for it.
     */
    public int getDataUsageTime() throws RemoteException;
    /**
     * The String reply may be null, since Parcel strings carry null.
     */
    public String getIPAddress() throws RemoteException;
    public String getMacAddress() throws RemoteException;
    public boolean setName(String name) throws RemoteException;
    public String getName() throws RemoteException;
    public boolean isDhcpEnabled() throws RemoteException;
    public boolean isEnabled() throws RemoteException;
    /**
     * The state travels as a raw int whose values are defined by the service, not by this
     * interface.
     */
    public int getMobileHotspotState() throws RemoteException;
    public void setMobileHotspotState(int state) throws RemoteException;
    /**
     * A null array survives the trip: writeStringArray writes length -1 for it, and
     * createStringArray reads that back as null.
     */
    public String[] listAllowedDevices() throws RemoteException;
    public String[] listConnectedDevices() throws RemoteException;
    /**
     * Returned separately from listConnectedDevices; nothing in this contract ties the two arrays'
     * lengths or order together.
     */
    public String[] listConnectedDevicesname() throws RemoteException;
    public boolean removeAllAllowedDevices() throws RemoteException;
    public boolean removeAllConnectedDevices() throws RemoteException;
    public boolean insertDeniedList(String mac) throws RemoteException;
    public boolean removeDeniedList(String mac) throws RemoteException;
    public boolean removeAlltheList() throws RemoteException;
    /**
     * Three arguments that must be written and read in this order: macAddr, name, then mode.
     */
    public boolean addMacFilter(String macAddr, String name, int mode) throws RemoteException;
    /**
     * Three Strings in the order old address, new address, new name; because they share one type,
     * swapping two writes on one side would silently swap the values.
     */
    public boolean updateAllowedDevice(String oldMacAddr, String newMacAddr, String newName) throws RemoteException;
    public boolean removeAllowedDevice(String macAddr) throws RemoteException;
    public boolean disconnectDevice(String macAddr) throws RemoteException;
    /**
     * mode is an int whose values this interface does not define.
     */
    public boolean set802Mode(int mode) throws RemoteException;
    public int get802Mode() throws RemoteException;
    public boolean setBatteryUsageTime(int time) throws RemoteException;
    public boolean setBroadcastChannel(int channel) throws RemoteException;
    public int getBroadcastChannel() throws RemoteException;
    /**
     * Unlike most setters here, returns the service's int result rather than a boolean.
     */
    public int setBroadcastSSID(int command) throws RemoteException;
    public int getBroadcastSSID() throws RemoteException;
    public boolean setWPAKey(String key) throws RemoteException;
    public String getWPAKey() throws RemoteException;
    /**
     * Each of the four WEP key slots has its own getter, setter and transaction code, rather than
     * one call that takes a slot index.
     */
    public int getWEPKeyIndex() throws RemoteException;
    public boolean setWEPKeyIndex(int index) throws RemoteException;
    public String getWEPKey1() throws RemoteException;
    public String getWEPKey2() throws RemoteException;
    public String getWEPKey3() throws RemoteException;
    public String getWEPKey4() throws RemoteException;
    public boolean setWEPKey1(String key) throws RemoteException;
    public boolean setWEPKey2(String key) throws RemoteException;
    public boolean setWEPKey3(String key) throws RemoteException;
    public boolean setWEPKey4(String key) throws RemoteException;
    public boolean setAuthentication(int option) throws RemoteException;
    public boolean setEncryption(int command) throws RemoteException;
    public int getEncryption() throws RemoteException;
    public int getAuthentication() throws RemoteException;
    public boolean setMacaddracl(int value) throws RemoteException;
    public boolean setMaxClients(int value) throws RemoteException;
    public boolean setMaxAssoc(int value) throws RemoteException;
    public int getMaxClients() throws RemoteException;
    /**
     * index is sent as an int; a caller walking the filter typically bounds it with
     * getMacFilterCount.
     */
    public String getMacFilterByIndex(int index) throws RemoteException;
    public int getMacFilterCount() throws RemoteException;
    public int getMacFilterMode() throws RemoteException;
    /**
     * The int index precedes the String on the wire.
     */
    public boolean setMacFilterByIndex(int index, String bssid) throws RemoteException;
    public boolean setMacFilterCount(int count) throws RemoteException;
    /**
     * mac then addORdel; the deny-list variant below uses the same layout under its own code.
     */
    public boolean addMacFilterAllowList(String mac, int addORdel) throws RemoteException;
    public boolean addMacFilterDenyList(String mac, int addORdel) throws RemoteException;
    public boolean setMacFilterMode(int mode) throws RemoteException;
    public boolean deAuthMac(String mac) throws RemoteException;
    /**
     * persistSetting crosses as 1 or 0, the same encoding as enable.
     */
    public boolean setAllowAll(boolean persistSetting) throws RemoteException;
    /**
     * Two Strings whose order alone tells them apart on the receiving side.
     */
    public boolean connectFromRemoteDevice(String macAddr, String ipAddr) throws RemoteException;
    /**
     * The DHCP setters each take one String and return a boolean, and each has a matching getter
     * further down.
     */
    public boolean setDhcpStartIp(String ipaddr) throws RemoteException;
    public boolean setDhcpEndIp(String ipaddr) throws RemoteException;
    public boolean setDhcpGateway(String gateway) throws RemoteException;
    public boolean setDhcpMask(String mask) throws RemoteException;
    public boolean setDhcpDNS1(String dns1) throws RemoteException;
    public boolean setDhcpDNS2(String dns2) throws RemoteException;
    public String getDhcpStartIp() throws RemoteException;
    public String getDhcpEndIp() throws RemoteException;
    public String getDhcpGateway() throws RemoteException;
    public String getDhcpMask() throws RemoteException;
    public String getDhcpDNS1() throws RemoteException;
    public String getDhcpDNS2() throws RemoteException;
    /**
     * Void setter: the String goes out and only the header comes back.
     */
    public void setNetInterface(String ifs) throws RemoteException;
    public String getNetInterface() throws RemoteException;
    public void setStaticIp(String ip) throws RemoteException;
    public void setStaticSubnet(String netmask) throws RemoteException;
    public String getStaticIp() throws RemoteException;
    public String getStaticSubnet() throws RemoteException;
    public int getAssocListCount() throws RemoteException;
    public String getAssocIPAddress(String mac) throws RemoteException;
    /**
     * Returns a String array that may be null, keyed by one MAC String.
     */
    public String[] getAssocIpHostname(String mac) throws RemoteException;
    public void initIpTable() throws RemoteException;
    public String[] getPortFilteringList() throws RemoteException;
    public String[] getPortforwardingList() throws RemoteException;
    public void clearPortFilterRule() throws RemoteException;
    /**
     * Four ints, read back in exactly this order: start, end, portType, addORdel.
     */
    public boolean setPortFiltering(int start, int end, int portType, int addORdel) throws RemoteException;
    public void clearPortForwardingrRule() throws RemoteException;
    public boolean setMasquerade() throws RemoteException;
    public boolean disableNatMasquerade() throws RemoteException;
    public boolean setForward() throws RemoteException;
    public boolean setMssChange() throws RemoteException;
    /**
     * Mixed argument types, written in the order int, String, int.
     */
    public boolean setPortforwarding(int port, String addr, int addORdel) throws RemoteException;
    public boolean setSoftapIsolation(boolean enabled) throws RemoteException;
    public boolean getSoftapIsolation() throws RemoteException;
    /**
     * Void call whose boolean argument crosses as 1 or 0.
     */
    public void setEmergencyCall(boolean enabled) throws RemoteException;
    public boolean mhsCdmaDataRestart() throws RemoteException;
    public boolean mhsCdmaDataDisconnect() throws RemoteException;
    public boolean mhsCdmaDataConnect() throws RemoteException;
    public boolean isMhsDataAvailable() throws RemoteException;
    /**
     * Void setter taking one int; getFrequency reads the value back.
     */
    public void setFrequency(int frequency) throws RemoteException;
    public int getFrequency() throws RemoteException;
    /**
     * setTxPower and setCountryCode return the service's int result as is, not reduced to a
     * boolean.
     */
    public int setTxPower(int power) throws RemoteException;
    public int setCountryCode(int code) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IMobileHotspot {
        /**
         * Token written at the head of every request and checked by each case's enforceInterface;
         * changing it breaks every peer that still uses the old string.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.mobilehotspot.IMobileHotspot";

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface finds it in-process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a same-process binder that implements IMobileHotspot is
         * returned directly, and anything else is wrapped in a new Proxy.
         */
        public static IMobileHotspot asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMobileHotspot) {
                return (IMobileHotspot) iin;
            }
            return new IMobileHotspot.Stub.Proxy(obj);
        }

        /**
         * The stub is its own binder, so this instance is what other processes reach.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case below checks the token, reads its arguments in declaration order, calls the
         * method and writes the header before any result; an exception from the method propagates
         * out of onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without reading a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Token-only request: checks the token, calls init, then writes the header and the
                // boolean as 1 or 0.
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.init();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Same handling as init, for isUsed; the reply is the header followed by one int.
                case TRANSACTION_isUsed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isUsed();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // No arguments and no result: after enforceInterface and clearNATRule only the
                // header is written, which still tells the caller that the call finished without
                // an exception.
                case TRANSACTION_clearNATRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearNATRule();
                    reply.writeNoException();
                    return true;
                }
                // Reads one int and treats any nonzero value as persistSetting true, so the
                // proxy's 1, or any other nonzero value, means true.
                case TRANSACTION_enable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _persistSetting = data.readInt() != 0;
                    boolean _result = this.enable(_persistSetting);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Calls dhcpRestart with no arguments and returns its boolean as 1 or 0 after the
                // header.
                case TRANSACTION_dhcpRestart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.dhcpRestart();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Decodes persistSetting exactly as the enable case does, then replies with
                // disable's boolean.
                case TRANSACTION_disable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _persistSetting = data.readInt() != 0;
                    boolean _result = this.disable(_persistSetting);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // One int in, read as a boolean, and one 1/0 int out.
                case TRANSACTION_dhcpDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _persistSetting = data.readInt() != 0;
                    boolean _result = this.dhcpDisable(_persistSetting);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Same argument decoding as dhcpDisable; only the method called differs.
                case TRANSACTION_dhcpEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _persistSetting = data.readInt() != 0;
                    boolean _result = this.dhcpEnable(_persistSetting);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes getDataUsageTime's int unchanged after the header; no conversion happens
                // here.
                case TRANSACTION_getDataUsageTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getDataUsageTime();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // The String result is written as is, so a null address reaches the proxy as null.
                case TRANSACTION_getIPAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getIPAddress();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Mirrors the getIPAddress case, for getMacAddress.
                case TRANSACTION_getMacAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMacAddress();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Reads name as a String, which may be null, and replies with setName's boolean.
                case TRANSACTION_setName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _name = data.readString();
                    boolean _result = this.setName(_name);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes getName's String after the header.
                case TRANSACTION_getName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Replies with isDhcpEnabled as 1 or 0.
                case TRANSACTION_isDhcpEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isDhcpEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Replies with isEnabled as 1 or 0; the request carries only the token.
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes the state int untouched; interpreting it is left to the caller.
                case TRANSACTION_getMobileHotspotState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMobileHotspotState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads the state int and calls the void setter; the reply holds only the
                // no-exception header.
                case TRANSACTION_setMobileHotspotState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _state = data.readInt();
                    this.setMobileHotspotState(_state);
                    reply.writeNoException();
                    return true;
                }
                // writeStringArray records the length first, or -1 for a null array, and then each
                // element.
                case TRANSACTION_listAllowedDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.listAllowedDevices();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Writes the array from listConnectedDevices in the same length-prefixed form.
                case TRANSACTION_listConnectedDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.listConnectedDevices();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Sends the array from listConnectedDevicesname independently of the previous
                // case; the stub does not align the two lists.
                case TRANSACTION_listConnectedDevicesname: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.listConnectedDevicesname();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Argument-less; replies with removeAllAllowedDevices as 1 or 0.
                case TRANSACTION_removeAllAllowedDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeAllAllowedDevices();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Argument-less; replies with removeAllConnectedDevices as 1 or 0.
                case TRANSACTION_removeAllConnectedDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeAllConnectedDevices();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads one String, mac, and replies with insertDeniedList's boolean.
                case TRANSACTION_insertDeniedList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _mac = data.readString();
                    boolean _result = this.insertDeniedList(_mac);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads mac the same way and replies with removeDeniedList's boolean.
                case TRANSACTION_removeDeniedList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _mac = data.readString();
                    boolean _result = this.removeDeniedList(_mac);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Takes nothing beyond the token and replies with removeAlltheList's boolean.
                case TRANSACTION_removeAlltheList: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeAlltheList();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads macAddr, name and mode in exactly the order the proxy wrote them; reading
                // mode first would take the start of the macAddr data as an int.
                case TRANSACTION_addMacFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    String _macAddr = data.readString();
                    String _name = data.readString();
                    int _mode = data.readInt();
                    boolean _result = this.addMacFilter(_macAddr, _name, _mode);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads the old address, the new address and the new name in proxy order; since
                // all three are Strings, a swapped read would go unnoticed rather than fail.
                case TRANSACTION_updateAllowedDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _oldMacAddr = data.readString();
                    String _newMacAddr = data.readString();
                    String _newName = data.readString();
                    boolean _result = this.updateAllowedDevice(_oldMacAddr, _newMacAddr, _newName);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads one String and replies with removeAllowedDevice as 1 or 0.
                case TRANSACTION_removeAllowedDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _macAddr = data.readString();
                    boolean _result = this.removeAllowedDevice(_macAddr);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads one String and replies with disconnectDevice as 1 or 0.
                case TRANSACTION_disconnectDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _macAddr = data.readString();
                    boolean _result = this.disconnectDevice(_macAddr);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads mode as an int and replies with set802Mode's boolean.
                case TRANSACTION_set802Mode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _mode = data.readInt();
                    boolean _result = this.set802Mode(_mode);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes get802Mode's int after the header.
                case TRANSACTION_get802Mode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.get802Mode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads time as an int and passes it on unchanged.
                case TRANSACTION_setBatteryUsageTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _time = data.readInt();
                    boolean _result = this.setBatteryUsageTime(_time);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads channel as an int; no range check happens at this layer, so any int
                // reaches setBroadcastChannel.
                case TRANSACTION_setBroadcastChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _channel = data.readInt();
                    boolean _result = this.setBroadcastChannel(_channel);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes the channel int returned by getBroadcastChannel.
                case TRANSACTION_getBroadcastChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getBroadcastChannel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // One int in and one int out: setBroadcastSSID's result is written as a plain int,
                // not reduced to 1 or 0.
                case TRANSACTION_setBroadcastSSID: {
                    data.enforceInterface(DESCRIPTOR);
                    int _command = data.readInt();
                    int _result = this.setBroadcastSSID(_command);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Writes getBroadcastSSID's int after the header.
                case TRANSACTION_getBroadcastSSID: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getBroadcastSSID();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads the key String and replies with setWPAKey's boolean.
                case TRANSACTION_setWPAKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    boolean _result = this.setWPAKey(_key);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes getWPAKey's String after the header.
                case TRANSACTION_getWPAKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWPAKey();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes the WEP key index as an int.
                case TRANSACTION_getWEPKeyIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getWEPKeyIndex();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads index as an int; out-of-range values are not rejected here.
                case TRANSACTION_setWEPKeyIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _index = data.readInt();
                    boolean _result = this.setWEPKeyIndex(_index);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // The four WEP getter cases differ only in the method they call; this one serves
                // slot 1.
                case TRANSACTION_getWEPKey1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWEPKey1();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Serves getWEPKey2 with the same String reply.
                case TRANSACTION_getWEPKey2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWEPKey2();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Serves getWEPKey3 with the same String reply.
                case TRANSACTION_getWEPKey3: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWEPKey3();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Serves getWEPKey4 with the same String reply.
                case TRANSACTION_getWEPKey4: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getWEPKey4();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Reads one String for slot 1 and replies with the boolean from setWEPKey1.
                case TRANSACTION_setWEPKey1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    boolean _result = this.setWEPKey1(_key);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Slot 2 counterpart of the setWEPKey1 case.
                case TRANSACTION_setWEPKey2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    boolean _result = this.setWEPKey2(_key);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Slot 3 counterpart of the setWEPKey1 case.
                case TRANSACTION_setWEPKey3: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    boolean _result = this.setWEPKey3(_key);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Slot 4 counterpart of the setWEPKey1 case.
                case TRANSACTION_setWEPKey4: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    boolean _result = this.setWEPKey4(_key);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads option as an int and replies with setAuthentication's boolean.
                case TRANSACTION_setAuthentication: {
                    data.enforceInterface(DESCRIPTOR);
                    int _option = data.readInt();
                    boolean _result = this.setAuthentication(_option);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads command as an int and replies with setEncryption's boolean.
                case TRANSACTION_setEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _command = data.readInt();
                    boolean _result = this.setEncryption(_command);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes getEncryption's int unchanged.
                case TRANSACTION_getEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getEncryption();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Writes getAuthentication's int unchanged.
                case TRANSACTION_getAuthentication: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAuthentication();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads value as an int and replies with setMacaddracl's boolean.
                case TRANSACTION_setMacaddracl: {
                    data.enforceInterface(DESCRIPTOR);
                    int _value = data.readInt();
                    boolean _result = this.setMacaddracl(_value);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads value as an int for setMaxClients and replies with its boolean.
                case TRANSACTION_setMaxClients: {
                    data.enforceInterface(DESCRIPTOR);
                    int _value = data.readInt();
                    boolean _result = this.setMaxClients(_value);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads value as an int for setMaxAssoc, a separate transaction from setMaxClients
                // even though both take one int.
                case TRANSACTION_setMaxAssoc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _value = data.readInt();
                    boolean _result = this.setMaxAssoc(_value);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes the int from getMaxClients after the header.
                case TRANSACTION_getMaxClients: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMaxClients();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads index as an int and writes back the String for that index, or null if the
                // service returns null.
                case TRANSACTION_getMacFilterByIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _index = data.readInt();
                    String _result = this.getMacFilterByIndex(_index);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes the count of filter entries as an int.
                case TRANSACTION_getMacFilterCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMacFilterCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Writes getMacFilterMode's int.
                case TRANSACTION_getMacFilterMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMacFilterMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads index before bssid, the int-then-String order the proxy writes.
                case TRANSACTION_setMacFilterByIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _index = data.readInt();
                    String _bssid = data.readString();
                    boolean _result = this.setMacFilterByIndex(_index, _bssid);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads count as an int and replies with setMacFilterCount's boolean.
                case TRANSACTION_setMacFilterCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _count = data.readInt();
                    boolean _result = this.setMacFilterCount(_count);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads mac and then addORdel and passes both to addMacFilterAllowList.
                case TRANSACTION_addMacFilterAllowList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _mac = data.readString();
                    int _addORdel = data.readInt();
                    boolean _result = this.addMacFilterAllowList(_mac, _addORdel);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Same two-field layout as the allow-list case, routed to addMacFilterDenyList.
                case TRANSACTION_addMacFilterDenyList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _mac = data.readString();
                    int _addORdel = data.readInt();
                    boolean _result = this.addMacFilterDenyList(_mac, _addORdel);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads mode as an int and replies with setMacFilterMode's boolean.
                case TRANSACTION_setMacFilterMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _mode = data.readInt();
                    boolean _result = this.setMacFilterMode(_mode);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads mac and replies with deAuthMac's boolean.
                case TRANSACTION_deAuthMac: {
                    data.enforceInterface(DESCRIPTOR);
                    String _mac = data.readString();
                    boolean _result = this.deAuthMac(_mac);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads persistSetting as a nonzero test on one int, as in the enable case, and
                // replies with setAllowAll's boolean.
                case TRANSACTION_setAllowAll: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _persistSetting = data.readInt() != 0;
                    boolean _result = this.setAllowAll(_persistSetting);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads macAddr and then ipAddr; both are Strings, so only their order tells them
                // apart.
                case TRANSACTION_connectFromRemoteDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _macAddr = data.readString();
                    String _ipAddr = data.readString();
                    boolean _result = this.connectFromRemoteDevice(_macAddr, _ipAddr);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads the start address String and replies with setDhcpStartIp's boolean; the
                // stub does no address validation.
                case TRANSACTION_setDhcpStartIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ipaddr = data.readString();
                    boolean _result = this.setDhcpStartIp(_ipaddr);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // End-address counterpart of the setDhcpStartIp case.
                case TRANSACTION_setDhcpEndIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ipaddr = data.readString();
                    boolean _result = this.setDhcpEndIp(_ipaddr);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads the gateway String and replies with setDhcpGateway's boolean.
                case TRANSACTION_setDhcpGateway: {
                    data.enforceInterface(DESCRIPTOR);
                    String _gateway = data.readString();
                    boolean _result = this.setDhcpGateway(_gateway);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads the mask String and replies with setDhcpMask's boolean.
                case TRANSACTION_setDhcpMask: {
                    data.enforceInterface(DESCRIPTOR);
                    String _mask = data.readString();
                    boolean _result = this.setDhcpMask(_mask);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads dns1 and replies with setDhcpDNS1's boolean.
                case TRANSACTION_setDhcpDNS1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _dns1 = data.readString();
                    boolean _result = this.setDhcpDNS1(_dns1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads dns2 and replies with setDhcpDNS2's boolean.
                case TRANSACTION_setDhcpDNS2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _dns2 = data.readString();
                    boolean _result = this.setDhcpDNS2(_dns2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Writes getDhcpStartIp's String after the header.
                case TRANSACTION_getDhcpStartIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpStartIp();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes getDhcpEndIp's String after the header.
                case TRANSACTION_getDhcpEndIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpEndIp();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes getDhcpGateway's String after the header.
                case TRANSACTION_getDhcpGateway: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpGateway();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes getDhcpMask's String after the header.
                case TRANSACTION_getDhcpMask: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpMask();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes getDhcpDNS1's String after the header.
                case TRANSACTION_getDhcpDNS1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpDNS1();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes getDhcpDNS2's String after the header.
                case TRANSACTION_getDhcpDNS2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDhcpDNS2();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Void setter: reads ifs and answers with the header alone.
                case TRANSACTION_setNetInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ifs = data.readString();
                    this.setNetInterface(_ifs);
                    reply.writeNoException();
                    return true;
                }
                // Writes getNetInterface's String, which may be null.
                case TRANSACTION_getNetInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getNetInterface();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Void setter for the static address; the reply is the header only.
                case TRANSACTION_setStaticIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ip = data.readString();
                    this.setStaticIp(_ip);
                    reply.writeNoException();
                    return true;
                }
                // Void setter for the static netmask; the reply is the header only.
                case TRANSACTION_setStaticSubnet: {
                    data.enforceInterface(DESCRIPTOR);
                    String _netmask = data.readString();
                    this.setStaticSubnet(_netmask);
                    reply.writeNoException();
                    return true;
                }
                // Writes getStaticIp's String.
                case TRANSACTION_getStaticIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getStaticIp();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes getStaticSubnet's String.
                case TRANSACTION_getStaticSubnet: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getStaticSubnet();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Writes the association count as an int.
                case TRANSACTION_getAssocListCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAssocListCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads mac and writes the matching String result, which may be null.
                case TRANSACTION_getAssocIPAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String _mac = data.readString();
                    String _result = this.getAssocIPAddress(_mac);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Reads mac and writes a length-prefixed String array, or -1 when the service
                // returns null.
                case TRANSACTION_getAssocIpHostname: {
                    data.enforceInterface(DESCRIPTOR);
                    String _mac = data.readString();
                    String[] _result = this.getAssocIpHostname(_mac);
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Argument-less void call; the header-only reply still makes the caller wait until
                // initIpTable finishes.
                case TRANSACTION_initIpTable: {
                    data.enforceInterface(DESCRIPTOR);
                    this.initIpTable();
                    reply.writeNoException();
                    return true;
                }
                // Writes getPortFilteringList's array, length first.
                case TRANSACTION_getPortFilteringList: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.getPortFilteringList();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Writes getPortforwardingList's array, length first.
                case TRANSACTION_getPortforwardingList: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.getPortforwardingList();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                // Argument-less void call for clearPortFilterRule.
                case TRANSACTION_clearPortFilterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearPortFilterRule();
                    reply.writeNoException();
                    return true;
                }
                // Reads four ints in the order start, end, portType, addORdel; e.g. a proxy call
                // with (8000, 8080, 1, 1) arrives as _start 8000 and _end 8080 only because both
                // sides keep this order.
                case TRANSACTION_setPortFiltering: {
                    data.enforceInterface(DESCRIPTOR);
                    int _start = data.readInt();
                    int _end = data.readInt();
                    int _portType = data.readInt();
                    int _addORdel = data.readInt();
                    boolean _result = this.setPortFiltering(_start, _end, _portType, _addORdel);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Argument-less void call for clearPortForwardingrRule.
                case TRANSACTION_clearPortForwardingrRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearPortForwardingrRule();
                    reply.writeNoException();
                    return true;
                }
                // Replies with setMasquerade as 1 or 0.
                case TRANSACTION_setMasquerade: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setMasquerade();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Replies with disableNatMasquerade as 1 or 0.
                case TRANSACTION_disableNatMasquerade: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.disableNatMasquerade();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Replies with setForward as 1 or 0.
                case TRANSACTION_setForward: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setForward();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Replies with setMssChange as 1 or 0.
                case TRANSACTION_setMssChange: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setMssChange();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads port, addr and addORdel, an int, a String and an int, in the order the
                // proxy writes them.
                case TRANSACTION_setPortforwarding: {
                    data.enforceInterface(DESCRIPTOR);
                    int _port = data.readInt();
                    String _addr = data.readString();
                    int _addORdel = data.readInt();
                    boolean _result = this.setPortforwarding(_port, _addr, _addORdel);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads enabled as a nonzero test on one int and replies with setSoftapIsolation's
                // boolean.
                case TRANSACTION_setSoftapIsolation: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.setSoftapIsolation(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Replies with getSoftapIsolation as 1 or 0.
                case TRANSACTION_getSoftapIsolation: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getSoftapIsolation();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads enabled as a nonzero int; the void call answers with the header only.
                case TRANSACTION_setEmergencyCall: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    this.setEmergencyCall(_enabled);
                    reply.writeNoException();
                    return true;
                }
                // Token-only request; replies with mhsCdmaDataRestart as 1 or 0.
                case TRANSACTION_mhsCdmaDataRestart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.mhsCdmaDataRestart();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Token-only request; replies with mhsCdmaDataDisconnect as 1 or 0.
                case TRANSACTION_mhsCdmaDataDisconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.mhsCdmaDataDisconnect();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Token-only request; replies with mhsCdmaDataConnect as 1 or 0.
                case TRANSACTION_mhsCdmaDataConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.mhsCdmaDataConnect();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Token-only request; replies with isMhsDataAvailable as 1 or 0.
                case TRANSACTION_isMhsDataAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isMhsDataAvailable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads frequency as an int and calls the void setter.
                case TRANSACTION_setFrequency: {
                    data.enforceInterface(DESCRIPTOR);
                    int _frequency = data.readInt();
                    this.setFrequency(_frequency);
                    reply.writeNoException();
                    return true;
                }
                // Writes getFrequency's int.
                case TRANSACTION_getFrequency: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getFrequency();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads power and writes setTxPower's int result as is.
                case TRANSACTION_setTxPower: {
                    data.enforceInterface(DESCRIPTOR);
                    int _power = data.readInt();
                    int _result = this.setTxPower(_power);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads code and writes setCountryCode's int result; this is the highest code,
                // FIRST_CALL_TRANSACTION + 109.
                case TRANSACTION_setCountryCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _code = data.readInt();
                    int _result = this.setCountryCode(_code);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not listed above, including any a newer peer might send, are handed to
            // Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a service in another process; every method obtains a fresh request and
         * reply parcel and holds no state besides the remote binder.
         */
        private static class Proxy implements IMobileHotspot {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder, so passing this proxy on hands over the service's binder,
             * not the proxy object.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends code FIRST_CALL_TRANSACTION + 0 with only the token and returns true for any
             * nonzero reply int.
             */
            public boolean init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, since the stub's enforceInterface reads it before
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: this thread waits until the service has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // Rethrows an exception that the Binder framework wrote into the reply when
                    // the service method threw, before any result is read.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool on every path, including when transact or
                    // readException throws; neither may be used after recycle.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 1, token only; a nonzero reply int means true.
             */
            public boolean isUsed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isUsed, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 2; waits for the header-only reply so that a service-side exception is still
             * raised here.
             */
            public void clearNATRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearNATRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 3; writes persistSetting as 1 or 0 after the token, e.g. enable(true) sends
             * 1.
             */
            public boolean enable(boolean persistSetting) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(persistSetting ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_enable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 4, token only, boolean reply.
             */
            public boolean dhcpRestart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_dhcpRestart, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 5; same flag encoding as enable.
             */
            public boolean disable(boolean persistSetting) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(persistSetting ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_disable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 6; persistSetting as 1 or 0, boolean reply.
             */
            public boolean dhcpDisable(boolean persistSetting) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(persistSetting ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_dhcpDisable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 7; persistSetting as 1 or 0, boolean reply.
             */
            public boolean dhcpEnable(boolean persistSetting) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(persistSetting ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_dhcpEnable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 8; returns the reply int without conversion.
             */
            public int getDataUsageTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDataUsageTime, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 9; readString returns null when the service sent null.
             */
            public String getIPAddress() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getIPAddress, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 10; the String reply is read the same way as in getIPAddress.
             */
            public String getMacAddress() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMacAddress, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 11; writes name, possibly null, then returns the boolean reply.
             */
            public boolean setName(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_setName, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 12; returns the String reply.
             */
            public String getName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getName, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 13; a nonzero reply means true.
             */
            public boolean isDhcpEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isDhcpEnabled, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 14; a nonzero reply means true.
             */
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isEnabled, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 15; returns the state int as sent.
             */
            public int getMobileHotspotState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMobileHotspotState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 16; writes state and waits for a header-only reply.
             */
            public void setMobileHotspotState(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_setMobileHotspotState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 17; createStringArray turns a -1 length back into null, so callers must allow
             * for a null array.
             */
            public String[] listAllowedDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_listAllowedDevices, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 18; the same null-capable array reply.
             */
            public String[] listConnectedDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_listConnectedDevices, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 19; an array reply independent of listConnectedDevices.
             */
            public String[] listConnectedDevicesname() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_listConnectedDevicesname, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 20, token only, boolean reply.
             */
            public boolean removeAllAllowedDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_removeAllAllowedDevices, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 21, token only, boolean reply.
             */
            public boolean removeAllConnectedDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_removeAllConnectedDevices, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 22; writes mac and reads a boolean reply.
             */
            public boolean insertDeniedList(String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    mRemote.transact(Stub.TRANSACTION_insertDeniedList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 23; writes mac and reads a boolean reply.
             */
            public boolean removeDeniedList(String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    mRemote.transact(Stub.TRANSACTION_removeDeniedList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 24, token only, boolean reply.
             */
            public boolean removeAlltheList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_removeAlltheList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 25; writes macAddr, name and mode in the order the stub reads them.
             */
            public boolean addMacFilter(String macAddr, String name, int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(macAddr);
                    _data.writeString(name);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_addMacFilter, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 26; three Strings, old address first.
             */
            public boolean updateAllowedDevice(String oldMacAddr, String newMacAddr, String newName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(oldMacAddr);
                    _data.writeString(newMacAddr);
                    _data.writeString(newName);
                    mRemote.transact(Stub.TRANSACTION_updateAllowedDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 27; one String argument, boolean reply.
             */
            public boolean removeAllowedDevice(String macAddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(macAddr);
                    mRemote.transact(Stub.TRANSACTION_removeAllowedDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 28; one String argument, boolean reply.
             */
            public boolean disconnectDevice(String macAddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(macAddr);
                    mRemote.transact(Stub.TRANSACTION_disconnectDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 29; mode as an int.
             */
            public boolean set802Mode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_set802Mode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 30; the int reply is returned unchanged.
             */
            public int get802Mode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_get802Mode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 31; time as an int.
             */
            public boolean setBatteryUsageTime(int time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(time);
                    mRemote.transact(Stub.TRANSACTION_setBatteryUsageTime, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 32; channel as an int, unchecked on this side.
             */
            public boolean setBroadcastChannel(int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(channel);
                    mRemote.transact(Stub.TRANSACTION_setBroadcastChannel, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 33; int reply.
             */
            public int getBroadcastChannel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBroadcastChannel, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 34; returns the reply int itself, e.g. a reply of 2 comes back as 2, not as
             * true.
             */
            public int setBroadcastSSID(int command) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(command);
                    mRemote.transact(Stub.TRANSACTION_setBroadcastSSID, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 35; int reply.
             */
            public int getBroadcastSSID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBroadcastSSID, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 36; key as one String.
             */
            public boolean setWPAKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWPAKey, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 37; String reply.
             */
            public String getWPAKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWPAKey, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 38; the index comes back as an int.
             */
            public int getWEPKeyIndex() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKeyIndex, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 39; index as an int, boolean reply.
             */
            public boolean setWEPKeyIndex(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_setWEPKeyIndex, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 40; the four WEP getters use consecutive codes 40 to 43.
             */
            public String getWEPKey1() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKey1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 41; String reply for slot 2.
             */
            public String getWEPKey2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKey2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 42; String reply for slot 3.
             */
            public String getWEPKey3() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKey3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 43; String reply for slot 4.
             */
            public String getWEPKey4() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWEPKey4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 44; the setters for slots 1 to 4 use codes 44 to 47, each taking one String.
             */
            public boolean setWEPKey1(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWEPKey1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 45; slot 2 setter.
             */
            public boolean setWEPKey2(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWEPKey2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 46; slot 3 setter.
             */
            public boolean setWEPKey3(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWEPKey3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 47; slot 4 setter.
             */
            public boolean setWEPKey4(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_setWEPKey4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 48; option as an int, boolean reply.
             */
            public boolean setAuthentication(int option) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(option);
                    mRemote.transact(Stub.TRANSACTION_setAuthentication, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 49; command as an int, boolean reply.
             */
            public boolean setEncryption(int command) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(command);
                    mRemote.transact(Stub.TRANSACTION_setEncryption, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 50; int reply.
             */
            public int getEncryption() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEncryption, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 51; int reply.
             */
            public int getAuthentication() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAuthentication, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 52; value as an int, boolean reply.
             */
            public boolean setMacaddracl(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setMacaddracl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 53; value as an int, boolean reply.
             */
            public boolean setMaxClients(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setMaxClients, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 54; same layout as setMaxClients under a different code.
             */
            public boolean setMaxAssoc(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setMaxAssoc, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 55; int reply.
             */
            public int getMaxClients() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMaxClients, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 56; index out, String back, which may be null.
             */
            public String getMacFilterByIndex(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_getMacFilterByIndex, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 57; int reply.
             */
            public int getMacFilterCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMacFilterCount, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 58; int reply.
             */
            public int getMacFilterMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMacFilterMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 59; index is written before bssid, the order the stub reads.
             */
            public boolean setMacFilterByIndex(int index, String bssid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(bssid);
                    mRemote.transact(Stub.TRANSACTION_setMacFilterByIndex, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 60; count as an int.
             */
            public boolean setMacFilterCount(int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(count);
                    mRemote.transact(Stub.TRANSACTION_setMacFilterCount, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 61; mac then addORdel.
             */
            public boolean addMacFilterAllowList(String mac, int addORdel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    _data.writeInt(addORdel);
                    mRemote.transact(Stub.TRANSACTION_addMacFilterAllowList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 62; mac then addORdel, as for the allow list.
             */
            public boolean addMacFilterDenyList(String mac, int addORdel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    _data.writeInt(addORdel);
                    mRemote.transact(Stub.TRANSACTION_addMacFilterDenyList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 63; mode as an int.
             */
            public boolean setMacFilterMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_setMacFilterMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 64; one String, boolean reply.
             */
            public boolean deAuthMac(String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    mRemote.transact(Stub.TRANSACTION_deAuthMac, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 65; persistSetting as 1 or 0.
             */
            public boolean setAllowAll(boolean persistSetting) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(persistSetting ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setAllowAll, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 66; macAddr is written before ipAddr.
             */
            public boolean connectFromRemoteDevice(String macAddr, String ipAddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(macAddr);
                    _data.writeString(ipAddr);
                    mRemote.transact(Stub.TRANSACTION_connectFromRemoteDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 67; start address as one String.
             */
            public boolean setDhcpStartIp(String ipaddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ipaddr);
                    mRemote.transact(Stub.TRANSACTION_setDhcpStartIp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 68; end address as one String.
             */
            public boolean setDhcpEndIp(String ipaddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ipaddr);
                    mRemote.transact(Stub.TRANSACTION_setDhcpEndIp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 69; gateway as one String.
             */
            public boolean setDhcpGateway(String gateway) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(gateway);
                    mRemote.transact(Stub.TRANSACTION_setDhcpGateway, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 70; mask as one String.
             */
            public boolean setDhcpMask(String mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mask);
                    mRemote.transact(Stub.TRANSACTION_setDhcpMask, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 71; dns1 as one String.
             */
            public boolean setDhcpDNS1(String dns1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dns1);
                    mRemote.transact(Stub.TRANSACTION_setDhcpDNS1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 72; dns2 as one String.
             */
            public boolean setDhcpDNS2(String dns2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dns2);
                    mRemote.transact(Stub.TRANSACTION_setDhcpDNS2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 73; String reply.
             */
            public String getDhcpStartIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpStartIp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 74; String reply.
             */
            public String getDhcpEndIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpEndIp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 75; String reply.
             */
            public String getDhcpGateway() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpGateway, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 76; String reply.
             */
            public String getDhcpMask() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpMask, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 77; String reply.
             */
            public String getDhcpDNS1() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpDNS1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 78; String reply.
             */
            public String getDhcpDNS2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDhcpDNS2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 79; void, so it only checks the header after the call returns.
             */
            public void setNetInterface(String ifs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ifs);
                    mRemote.transact(Stub.TRANSACTION_setNetInterface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 80; String reply.
             */
            public String getNetInterface() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNetInterface, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 81; void setter taking one String.
             */
            public void setStaticIp(String ip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ip);
                    mRemote.transact(Stub.TRANSACTION_setStaticIp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 82; void setter taking one String.
             */
            public void setStaticSubnet(String netmask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(netmask);
                    mRemote.transact(Stub.TRANSACTION_setStaticSubnet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 83; String reply.
             */
            public String getStaticIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStaticIp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 84; String reply.
             */
            public String getStaticSubnet() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStaticSubnet, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 85; int reply.
             */
            public int getAssocListCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAssocListCount, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 86; one String out, one String back.
             */
            public String getAssocIPAddress(String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    mRemote.transact(Stub.TRANSACTION_getAssocIPAddress, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 87; one String out, a possibly null String array back.
             */
            public String[] getAssocIpHostname(String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    mRemote.transact(Stub.TRANSACTION_getAssocIpHostname, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 88; token only, header-only reply.
             */
            public void initIpTable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_initIpTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 89; array reply, possibly null.
             */
            public String[] getPortFilteringList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPortFilteringList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 90; array reply, possibly null.
             */
            public String[] getPortforwardingList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPortforwardingList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 91; token only, header-only reply.
             */
            public void clearPortFilterRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearPortFilterRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 92; writes start, end, portType and addORdel as four ints in that order.
             */
            public boolean setPortFiltering(int start, int end, int portType, int addORdel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(start);
                    _data.writeInt(end);
                    _data.writeInt(portType);
                    _data.writeInt(addORdel);
                    mRemote.transact(Stub.TRANSACTION_setPortFiltering, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 93; token only, header-only reply.
             */
            public void clearPortForwardingrRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearPortForwardingrRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 94; token only, boolean reply.
             */
            public boolean setMasquerade() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setMasquerade, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 95; token only, boolean reply.
             */
            public boolean disableNatMasquerade() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disableNatMasquerade, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 96; token only, boolean reply.
             */
            public boolean setForward() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setForward, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 97; token only, boolean reply.
             */
            public boolean setMssChange() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setMssChange, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 98; writes port, addr and addORdel as int, String, int.
             */
            public boolean setPortforwarding(int port, String addr, int addORdel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(port);
                    _data.writeString(addr);
                    _data.writeInt(addORdel);
                    mRemote.transact(Stub.TRANSACTION_setPortforwarding, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 99; enabled as 1 or 0, boolean reply.
             */
            public boolean setSoftapIsolation(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setSoftapIsolation, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 100; boolean reply.
             */
            public boolean getSoftapIsolation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSoftapIsolation, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 101; enabled as 1 or 0, header-only reply.
             */
            public void setEmergencyCall(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setEmergencyCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 102; token only, boolean reply.
             */
            public boolean mhsCdmaDataRestart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_mhsCdmaDataRestart, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 103; token only, boolean reply.
             */
            public boolean mhsCdmaDataDisconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_mhsCdmaDataDisconnect, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 104; token only, boolean reply.
             */
            public boolean mhsCdmaDataConnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_mhsCdmaDataConnect, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 105; token only, boolean reply.
             */
            public boolean isMhsDataAvailable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isMhsDataAvailable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 106; frequency as an int, header-only reply.
             */
            public void setFrequency(int frequency) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(frequency);
                    mRemote.transact(Stub.TRANSACTION_setFrequency, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 107; int reply.
             */
            public int getFrequency() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getFrequency, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 108; power out, the service's int result back unchanged.
             */
            public int setTxPower(int power) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(power);
                    mRemote.transact(Stub.TRANSACTION_setTxPower, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code + 109, the last code; returns the service's int result unchanged.
             */
            public int setCountryCode(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    mRemote.transact(Stub.TRANSACTION_setCountryCode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Offsets 0 to 109, consecutive and unique. Both ends compile against these values, so
         * inserting a call in the middle shifts every later code and breaks peers built with the
         * old numbering.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isUsed = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_clearNATRule = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_enable = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_dhcpRestart = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_disable = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_dhcpDisable = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_dhcpEnable = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getDataUsageTime = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getIPAddress = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getMacAddress = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setName = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getName = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_isDhcpEnabled = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getMobileHotspotState = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setMobileHotspotState = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_listAllowedDevices = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_listConnectedDevices = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_listConnectedDevicesname = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_removeAllAllowedDevices = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_removeAllConnectedDevices = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_insertDeniedList = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_removeDeniedList = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_removeAlltheList = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_addMacFilter = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_updateAllowedDevice = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_removeAllowedDevice = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_disconnectDevice = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_set802Mode = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_get802Mode = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_setBatteryUsageTime = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_setBroadcastChannel = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_getBroadcastChannel = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_setBroadcastSSID = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_getBroadcastSSID = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_setWPAKey = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_getWPAKey = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_getWEPKeyIndex = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_setWEPKeyIndex = IBinder.FIRST_CALL_TRANSACTION + 39;
        /**
         * The WEP getters occupy offsets 40 to 43 and the setters 44 to 47.
         */
        static final int TRANSACTION_getWEPKey1 = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_getWEPKey2 = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_getWEPKey3 = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_getWEPKey4 = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_setWEPKey1 = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_setWEPKey2 = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_setWEPKey3 = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_setWEPKey4 = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_setAuthentication = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_setEncryption = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_getEncryption = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_getAuthentication = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_setMacaddracl = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_setMaxClients = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_setMaxAssoc = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_getMaxClients = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_getMacFilterByIndex = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_getMacFilterCount = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_getMacFilterMode = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_setMacFilterByIndex = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_setMacFilterCount = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_addMacFilterAllowList = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_addMacFilterDenyList = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_setMacFilterMode = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_deAuthMac = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_setAllowAll = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_connectFromRemoteDevice = IBinder.FIRST_CALL_TRANSACTION + 66;
        /**
         * The DHCP setters take offsets 67 to 72 and their getters 73 to 78, in the same field
         * order.
         */
        static final int TRANSACTION_setDhcpStartIp = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_setDhcpEndIp = IBinder.FIRST_CALL_TRANSACTION + 68;
        static final int TRANSACTION_setDhcpGateway = IBinder.FIRST_CALL_TRANSACTION + 69;
        static final int TRANSACTION_setDhcpMask = IBinder.FIRST_CALL_TRANSACTION + 70;
        static final int TRANSACTION_setDhcpDNS1 = IBinder.FIRST_CALL_TRANSACTION + 71;
        static final int TRANSACTION_setDhcpDNS2 = IBinder.FIRST_CALL_TRANSACTION + 72;
        static final int TRANSACTION_getDhcpStartIp = IBinder.FIRST_CALL_TRANSACTION + 73;
        static final int TRANSACTION_getDhcpEndIp = IBinder.FIRST_CALL_TRANSACTION + 74;
        static final int TRANSACTION_getDhcpGateway = IBinder.FIRST_CALL_TRANSACTION + 75;
        static final int TRANSACTION_getDhcpMask = IBinder.FIRST_CALL_TRANSACTION + 76;
        static final int TRANSACTION_getDhcpDNS1 = IBinder.FIRST_CALL_TRANSACTION + 77;
        static final int TRANSACTION_getDhcpDNS2 = IBinder.FIRST_CALL_TRANSACTION + 78;
        static final int TRANSACTION_setNetInterface = IBinder.FIRST_CALL_TRANSACTION + 79;
        static final int TRANSACTION_getNetInterface = IBinder.FIRST_CALL_TRANSACTION + 80;
        static final int TRANSACTION_setStaticIp = IBinder.FIRST_CALL_TRANSACTION + 81;
        static final int TRANSACTION_setStaticSubnet = IBinder.FIRST_CALL_TRANSACTION + 82;
        static final int TRANSACTION_getStaticIp = IBinder.FIRST_CALL_TRANSACTION + 83;
        static final int TRANSACTION_getStaticSubnet = IBinder.FIRST_CALL_TRANSACTION + 84;
        static final int TRANSACTION_getAssocListCount = IBinder.FIRST_CALL_TRANSACTION + 85;
        static final int TRANSACTION_getAssocIPAddress = IBinder.FIRST_CALL_TRANSACTION + 86;
        static final int TRANSACTION_getAssocIpHostname = IBinder.FIRST_CALL_TRANSACTION + 87;
        static final int TRANSACTION_initIpTable = IBinder.FIRST_CALL_TRANSACTION + 88;
        static final int TRANSACTION_getPortFilteringList = IBinder.FIRST_CALL_TRANSACTION + 89;
        static final int TRANSACTION_getPortforwardingList = IBinder.FIRST_CALL_TRANSACTION + 90;
        static final int TRANSACTION_clearPortFilterRule = IBinder.FIRST_CALL_TRANSACTION + 91;
        static final int TRANSACTION_setPortFiltering = IBinder.FIRST_CALL_TRANSACTION + 92;
        static final int TRANSACTION_clearPortForwardingrRule = IBinder.FIRST_CALL_TRANSACTION + 93;
        static final int TRANSACTION_setMasquerade = IBinder.FIRST_CALL_TRANSACTION + 94;
        static final int TRANSACTION_disableNatMasquerade = IBinder.FIRST_CALL_TRANSACTION + 95;
        static final int TRANSACTION_setForward = IBinder.FIRST_CALL_TRANSACTION + 96;
        static final int TRANSACTION_setMssChange = IBinder.FIRST_CALL_TRANSACTION + 97;
        static final int TRANSACTION_setPortforwarding = IBinder.FIRST_CALL_TRANSACTION + 98;
        static final int TRANSACTION_setSoftapIsolation = IBinder.FIRST_CALL_TRANSACTION + 99;
        static final int TRANSACTION_getSoftapIsolation = IBinder.FIRST_CALL_TRANSACTION + 100;
        static final int TRANSACTION_setEmergencyCall = IBinder.FIRST_CALL_TRANSACTION + 101;
        static final int TRANSACTION_mhsCdmaDataRestart = IBinder.FIRST_CALL_TRANSACTION + 102;
        static final int TRANSACTION_mhsCdmaDataDisconnect = IBinder.FIRST_CALL_TRANSACTION + 103;
        static final int TRANSACTION_mhsCdmaDataConnect = IBinder.FIRST_CALL_TRANSACTION + 104;
        static final int TRANSACTION_isMhsDataAvailable = IBinder.FIRST_CALL_TRANSACTION + 105;
        static final int TRANSACTION_setFrequency = IBinder.FIRST_CALL_TRANSACTION + 106;
        static final int TRANSACTION_getFrequency = IBinder.FIRST_CALL_TRANSACTION + 107;
        static final int TRANSACTION_setTxPower = IBinder.FIRST_CALL_TRANSACTION + 108;
        /**
         * Highest code; the stub's switch handles every value from 0 to 109.
         */
        static final int TRANSACTION_setCountryCode = IBinder.FIRST_CALL_TRANSACTION + 109;
    }
}
