/*
 * Exposes soft access point settings through one object: some values live in Settings.System keys
 * (isolation flag, band selector, channel, country), some in a private WifiConfiguration and in
 * fields, and MAC access lists and WPS requests are forwarded to WifiHostapdNative, partly through
 * a wlan0 instance and partly through its static methods. MAC filtering goes through
 * SetMacFilterCount, which sizes a local table with all-zero placeholders, then
 * SetMacFilterByIndex, which fills it, then SetMacFilterMode. SetMacFilterMode clears the native
 * list tied to the previous mode and pushes the whole local table to the list for the new mode.
 * The station getters refresh a cached list before reading it.
 */
package com.lge.wifi.impl.wifiSap;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class WifiHostapdApi {
	
	private static final String TAG = "WifiHostapApi";
	private static final boolean LOCAL_LOGD = true;

	
    /**
     * Created for the fixed interface wlan0 in the constructor; isolation, disassociation, ACL
     * mode, client limit and WPS calls go through this instance, while list edits, list reads and
     * tx power use static methods of the same class.
     */
    private WifiHostapdNative mWifiHostapdNative;

	//local instances of system apis
	private final Context mContext;
	private final WifiManager mWifiManager;
	/**
	 * Holds only the hidden-SSID flag and the SSID accepted by SetSsid; within this class it is
	 * read back only by GetHiddenSsid and RetrieveSsid.
	 */
	private final WifiConfiguration mWifiVZWConfig;

	/**
	 * Local MAC filter table: SetMacFilterCount sets its length, SetMacFilterByIndex replaces
	 * entries, and SetMacFilterMode sends the whole table, placeholders included, to the native
	 * list.
	 */
	private final ArrayList<String> macFilterLst;
	/**
	 * Cleared by RetrieveAssoStaMacList before every count or copy in GetAssoStaMacListCount and
	 * GetAllAssocMacList.
	 */
	private final ArrayList<String> associatedStaMacArrayLst;
	
	/**
	 * Declared table size; SetMacFilterByIndex checks indexes against it as well as against the
	 * list's real size.
	 */
	private int mMacFilterCount;
	/**
	 * UpdateMacFilterMode compares against this to decide which native list to clear;
	 * NUM_OF_MAC_FILTER_MODE as the prior value skips the clear.
	 */
	private WifiSapMacFilterMode mMacFilterMode;

	private String mSsid;
	private WifiSapAuthMode mAuthMode;
	private WifiSapSecurityMode mSecMode;
	private WifiSapEncryptionMode mEncMode;

    /**
     * Chooses the deny (BLACK) or allow (WHITE) list in SetAccessControlLists.
     */
    private enum WifiQsapAclListType{
    	LIST_TYPE_BLACK,
    	LIST_TYPE_WHITE
    };

    /**
     * ADD sends the whole array in one native setAccessControlLists call; DELETE removes entries
     * one at a time.
     */
    private enum WifiQsapAclCmdType{
    	CMD_TYPE_ADD,
    	CMD_TYPE_DELETE
    };

    //////////////////
	// C'Tor
	//////////////////
	public WifiHostapdApi(Context context){
        // Starting state is deny-unless-in-accept-list with an empty table, an empty SSID and an
        // open, unsecured, unencrypted security triple; nothing is sent to the native layer here.
        mContext = context;
    	mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
    	
        mWifiVZWConfig = new WifiConfiguration();
        
        mWifiHostapdNative = new WifiHostapdNative("wlan0");
                
	    associatedStaMacArrayLst = new ArrayList<String>();
	    macFilterLst = new ArrayList<String>();
		mMacFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
		mMacFilterCount = 0;
		

        mSsid = new String();
        mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
        mSecMode = WifiSapSecurityMode.NO_SECURITY;
        mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION;
	}

	
    //////////////////
	// Access Control List
	//////////////////
	
	private boolean AddMacFilterAllowList(){
		// Pushes all of macFilterLst, including any 00:00:00:00:00:00 placeholders left by
		// SetMacFilterCount, to the allow list; a native failure is only logged.
		if (LOCAL_LOGD) Log.e(TAG, "AddMacFilterAllowList : ");

		if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, 
											WifiQsapAclCmdType.CMD_TYPE_ADD, 
											macFilterLst)){
			if (LOCAL_LOGD) Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
		}
		
		return true;
	}

	/**
	 * Single-entry form: addORdel 0 adds and any other value deletes. The MAC is lowercased first,
	 * so AA:BB:CC:DD:EE:FF is sent as aa:bb:cc:dd:ee:ff, and unlike the private overload a native
	 * failure returns false.
	 */
	public boolean AddMacFilterAllowList(String mac, int addORdel){
		ArrayList<String> macList = new ArrayList<String>();
		String s = mac.toLowerCase();

		if (LOCAL_LOGD) Log.e(TAG, "AddMacFilterAllowList : " + s);
				
		macList.add(s);

		if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, 
											addORdel==0 ? WifiQsapAclCmdType.CMD_TYPE_ADD:WifiQsapAclCmdType.CMD_TYPE_DELETE, 
											macList)){
			if (LOCAL_LOGD) Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Deny-list counterpart of the private allow helper: sends the whole local table to the black
	 * list.
	 */
	private boolean AddMacFilterDenyList(){		
		if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, 
											WifiQsapAclCmdType.CMD_TYPE_ADD, 
											macFilterLst)){
			if (LOCAL_LOGD) Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");
		}

		return true;
	}


	
	/**
	 * Same as the public allow form except that the MAC is passed on without lowercasing.
	 */
	public boolean AddMacFilterDenyList(String mac, int addORdel){
		ArrayList<String> macList = new ArrayList<String>();

		macList.add(mac);
		

		if (LOCAL_LOGD) Log.e(TAG, "AddMacFilterDenyList : " + mac);

		if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, 
											addORdel==0 ? WifiQsapAclCmdType.CMD_TYPE_ADD:WifiQsapAclCmdType.CMD_TYPE_DELETE,
											macList)){
			if (LOCAL_LOGD) Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");
			return false;
		}

		return true;
	}
	
    /**
     * Only the listed values pass; for example 15 falls to default and yields false.
     */
    private boolean CheckAutoShutOffTimeValidity(int time){
    	boolean bResult = false;
    	
    	switch (time){
	    	case 0:
	    	case 5:
	    	case 10:
	    	case 20:
	    	case 30:
	    	case 40:
	    	case 50:
	    	case 60:
	    	case 90:
	    	case 120:
	    		bResult = true;
	    		break;
	    	default:
	    		break;
    	}
    	
		return bResult;
    }
    
    private boolean CheckMacAddressValidity(String macAdd){
        // Pattern.matches needs the whole string to match six colon-separated two-digit hex
        // groups, so aa-bb-cc-dd-ee-ff, a five-group address or trailing spaces all fail.
        boolean bIsMacAdd = Pattern.matches("(([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2})", macAdd);
        boolean bResult = false;

        if (!bIsMacAdd){
        	if (LOCAL_LOGD) Log.e(TAG, "CheckMacAddressValidity not MAC add ["+macAdd+"]");
        }else{
        	if (LOCAL_LOGD) Log.e(TAG, "CheckMacAddressValidity true ["+macAdd+"]");
        	bResult = true;
        }
        
        return bResult;
    }
    
    private boolean CheckSecurityTypeValidity(WifiSapAuthMode authMode,
    											 WifiSapSecurityMode secMode,
    											 WifiSapEncryptionMode encMode){
    	boolean bResult = true;

    	return bResult;
    }
    
    
    
	private boolean CheckWepKeyValidity(String wepKey){

		return false;
	}



	// SoftAP ON/OFF
	public boolean EnableSoftAp(boolean bEnable){

		if (LOCAL_LOGD) Log.e(TAG, "EnableSoftAp : bEnable " + bEnable);

		return true;
	}


	/**
	 * Returns null rather than an empty array when there are no stations.
	 */
	public String[] GetAllAssocMacList(){
		int assocCount = 0;
		
		RetrieveAssoStaMacList();
		
		// GetAssoStaMacListCount refreshes the list again, so the count and the copy below read
		// the same refreshed list.
		assocCount = GetAssoStaMacListCount();
		
		String[] items;

		if (assocCount == 0){
			items = null;
		}else{

	    	items = new String[assocCount];

	    	for(int loop = 0; loop < assocCount ; loop++){
	    		String macaddr = associatedStaMacArrayLst.get(loop);
	    		items[loop] = macaddr;
	    	}
		}
			
		return items;
	}


	//Settings.System
	public boolean GetApIsolation(){
		// A missing mhs_isolated key reads as 0; any nonzero value means isolation on.
		// SetApIsolation never writes this key.
		int sRet_isolation = Settings.System.getInt(mContext.getContentResolver(),	"mhs_isolated", 0);
		return (sRet_isolation==0)?false:true;
	}
	
	
	
	public int GetAssoStaMacListCount(){
		int assocCount = 0;
		
		// Refreshed before sizing, so each call reflects a fresh retrieval.
		RetrieveAssoStaMacList();

		assocCount = associatedStaMacArrayLst.size();
		
		if (LOCAL_LOGD) Log.d(TAG, "GetAssoStaMacListCount : Assoc Count ["+assocCount+"]");

		return assocCount;
	}

	public int GetAutoShutOffTime(){
		return -1;
	}


	public int GetChannel(){
		int channel = -1;

    	// Chooses the key by mhs_frequency: 0 reads mhs_2g_channel and any other value reads
    	// mhs_5g_channel. On the 2g side the result stays -1 when the stored value is 0 or outside
    	// 1..14; for example 6 returns 6 and 15 returns -1.
    	int sRet_frequency = Settings.System.getInt(mContext.getContentResolver(), "mhs_frequency", 0);

    	if (sRet_frequency==0){

        	int sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_2g_channel", 0);
    		
    		if(sReturnVal != 0){
    			if (0<= sReturnVal && sReturnVal<= 14){
    				if (LOCAL_LOGD) Log.e(TAG, "GetChannel  ["+sReturnVal+"]");
    				channel = sReturnVal;
    			}
    			else{
    				if (LOCAL_LOGD) Log.e(TAG, "GetChannel unsupported channel ["+sReturnVal+"]");
    			}
    			
    		}
    	}
    	else{
        	// The 5g value is returned unchecked, including 0 when the key is absent.
        	int sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_5g_channel", 0);
			if (LOCAL_LOGD) Log.e(TAG, "GetChannel    ["+sReturnVal+"]");	
			channel = sReturnVal;
    	}
    	
		return channel;
	}
	
	public String GetCountryCode(){

		// Settings.System.getString yields null when mhs_country has never been written.
		String sReturnVal = Settings.System.getString(mContext.getContentResolver(), "mhs_country");

		return sReturnVal;
	}

	public boolean GetHiddenSsid(){
		// Reflects only the value last given to SetHiddenSsid; false on a new WifiConfiguration.
		boolean sReturnVal = mWifiVZWConfig.hiddenSSID;
		if (LOCAL_LOGD) Log.e(TAG, "p2pGetHideSSID  ["+sReturnVal+"]");
		return sReturnVal;
	}

	public String GetMacFilterByIndex(int index){
		// An out-of-range index gives null instead of throwing.
		return (0<=index && index<macFilterLst.size()) ? macFilterLst.get(index) : null;
	}
	
	public int GetMacFilterCount(){
		// Equals macFilterLst.size() for any non-negative count given to SetMacFilterCount; a
		// negative count is stored while the list stays empty.
		return mMacFilterCount;
	}
	public WifiSapMacFilterMode GetMacFilterMode(){
		if (LOCAL_LOGD) Log.e(TAG, "GetMacFilterMode : " + mMacFilterMode);
		return mMacFilterMode;
	}


	public int GetMaxNumOfClients(){

		return -1;
	}


	public WifiSapOperationMode GetOperationMode(){

		return WifiSapOperationMode.IEEE802_11_MAX;
	}

	public WifiSapSecurityType GetSecurityType(){

		// A new object is built from the three fields on each call.
		return new WifiSapSecurityType(mAuthMode, mSecMode, mEncMode);
	}

	public boolean GetSoftApStatus(){

		boolean bResult = false;

		// Only the ENABLED state counts; enabling, disabling and failed states all give false.
		if (mWifiManager.getWifiApState() == WifiManager.WIFI_AP_STATE_ENABLED){
			if (LOCAL_LOGD) Log.e(TAG, "GetSoftApStatus : " + mWifiManager.getWifiApState());
			bResult = true;
		}

		return bResult;
	}


	public String GetSsid(){
		return mSsid;
	}


	public String GetWepKey1(){
		return null;
	}
	public String GetWepKey2(){
		return null;
	}
	public String GetWepKey3(){
		return null;
	}
	public String GetWepKey4(){
		return null;
	}

	public int GetWepKeyIndex(){

		return -1;
	}


	public String GetWpaKey(){
		return null;
	}


	public int MacFilterremoveAllowedList(String mac){

	if (LOCAL_LOGD) Log.d(TAG, "MacFilterremoveAllowedList [" + mac + "]");

		// List code 1 is the allow list for HostapRemoveMacInList; the boolean becomes 1 on
		// success and 0 on failure.
		boolean bResult = WifiHostapdNative.HostapRemoveMacInList(1, mac);
		return !bResult ? 0:1;
	}

	public int MacFilterremoveDeniedList(String mac){

	if (LOCAL_LOGD) Log.d(TAG, "MacFilterremoveDeniedList [" + mac + "]");

		// List code 2 is the deny list for HostapRemoveMacInList.
		boolean bResult = WifiHostapdNative.HostapRemoveMacInList(2, mac);
		return bResult ? 1:0;
	}

	public int removeAlltheList(){

	if (LOCAL_LOGD) Log.d(TAG, "removeAlltheList ");

		// Code 0 with "all" is the request used to clear every list. HostapRemoveMacInList uses 2
		// for deny, while getAccessControlLists and setAccessControlLists use 0 for deny.
		boolean bResult = WifiHostapdNative.HostapRemoveMacInList(0, "all");
		return bResult ? 1:0;
	}


	public int removeMacFilterAllowList(){

	if (LOCAL_LOGD) Log.d(TAG, "removeMacFilterAllowList ");

		// Same "all" request, limited to list 1, the allow list.
		boolean bResult = WifiHostapdNative.HostapRemoveMacInList(1, "all");

		return !bResult ? 0:1;
	}


	public int removeMacFilterDenyList(){
	if (LOCAL_LOGD) Log.d(TAG, "removeMacFilterDenyList ");

		boolean bResult = WifiHostapdNative.HostapRemoveMacInList(2, "all");

		return bResult ? 1:0;
	}
	


	private boolean ResetToDefault(){
		return false;
	}

	
	public boolean RetrieveAssoStaMacList(){
		associatedStaMacArrayLst.clear();
		return false;
	}

	private WifiSapAuthMode RetrieveAuthMode(){

		return WifiSapAuthMode.OPEN_SYSTEM_AUTH;
	}

	private ArrayList<String> RetrieveMacFilterAllowList(){
		ArrayList<String> macAllowLst = new ArrayList<String>();
		String[] maclists = null;
		try{
			// The native text is split into one entry per line, so "aa:..\nbb:.." gives two
			// entries. A null reply throws NullPointerException at split, which is caught and
			// leaves the list empty; an empty reply gives one empty-string entry.
			maclists = WifiHostapdNative.getAccessControlLists(1).split("\\n");
		}catch (NullPointerException e){
			if (LOCAL_LOGD) Log.e(TAG, "RetrieveMacFilterAllowList There is no client ");
		}

		if (null != maclists){
			for( String list : maclists){
				macAllowLst.add(list);
			}
		}	

		if (LOCAL_LOGD) Log.e(TAG, "RetrieveMacFilterAllowList ");

		return macAllowLst;		
	}
	
	private ArrayList<String> RetrieveMacFilterDenyList(){
		ArrayList<String> macDenyLst = new ArrayList<String>();
		String[] maclists = null;
		try{
	 		// List code 0 reads the deny list, matching setAccessControlLists.
	 		maclists = WifiHostapdNative.getAccessControlLists(0).split("\\n");
		}catch (NullPointerException e){
			if (LOCAL_LOGD) Log.e(TAG, "RetrieveMacFilterDenyList There is no client ");
		}

		if (null != maclists){
			for( String list : maclists){
				macDenyLst.add(list);
			}
		}	

		if (LOCAL_LOGD) Log.e(TAG, "RetrieveMacFilterDenyList ");
		
		return macDenyLst;
	}

	private WifiSapSecurityMode RetrieveSecurityMode(){

		return WifiSapSecurityMode.NO_SECURITY;
	}

	private String RetrieveSsid(){
		String sReturnVal = mWifiVZWConfig.SSID;
		if(sReturnVal != null) {
			// Length is counted in bytes of the default charset, UTF-8 on Android, so eleven
			// three-byte characters (33 bytes) yield null.
			if(sReturnVal.getBytes().length <= 32) {
				return sReturnVal;
			}else {
        		if (LOCAL_LOGD) Log.e(TAG, "RetrieveSsid : not supported ssid length ["+sReturnVal+"]");
				return null;
			}
		}
		
		return null;
	}
	
	
	private boolean SetAccessControlLists(WifiQsapAclListType listType, 
											 WifiQsapAclCmdType cmdType, 
											 ArrayList<String> filterLst){
		// Deletes go entry by entry and succeed only if every removal does; adds pass the whole
		// array in one call. An empty delete list returns true without any native call.
		boolean bResult = false;
		
		if (LOCAL_LOGD) Log.d(TAG, "SetAccessControlLists : [" + listType + "]" + cmdType);

		String[] filter = new String[filterLst.size()];
		filter = filterLst.toArray(filter);

		// The enum is translated to the native list code: black maps to 0 and white to 1. A
		// delete request removes each entry through HostapRemoveMacInList, where 2 is the deny
		// list and 1 the allow list.
		if (cmdType == WifiQsapAclCmdType.CMD_TYPE_DELETE){
			bResult = true;
			for (String mac : filter){
				// One failed removal sets the result to false, but the loop still tries the
				// remaining entries.
				if (!WifiHostapdNative.HostapRemoveMacInList(listType == WifiQsapAclListType.LIST_TYPE_BLACK ? 2 : 1, mac)){
					bResult = false;
				}
			}
		} else if (listType == WifiQsapAclListType.LIST_TYPE_BLACK){
			bResult = WifiHostapdNative.setAccessControlLists(0, filter);
			} else if (listType == WifiQsapAclListType.LIST_TYPE_WHITE){
			bResult = WifiHostapdNative.setAccessControlLists(1, filter);
			}
		return bResult;
	}


	
	
	public boolean SetApIsolation(boolean apIsolation){
		int ap_int=0;
		String isolate = new String();
        
		// The flag is sent as the string "1" or "0"; the mhs_isolated setting read by
		// GetApIsolation is left unchanged.
		if (apIsolation) {
			ap_int=1;
        }
		isolate=Integer.toString(ap_int);
		
		return mWifiHostapdNative.setApIsolation(isolate);
	}
	
	private boolean SetAuthMode(WifiSapAuthMode authMode){

		boolean bResult = false;

		String sCmdVal = "auth_algs=";

		if (WifiSapAuthMode.OPEN_SYSTEM_AUTH == authMode){
			sCmdVal += "1";
		}else if( WifiSapAuthMode.SHARED_KEY_AUTH == authMode){
			sCmdVal += "2";
		}else{
			sCmdVal += "3";
		}




	return bResult;
	}


	
	public boolean SetAutoShutOffTime(int time){
		if (!CheckAutoShutOffTimeValidity(time)){
			if (LOCAL_LOGD) Log.e(TAG, "SetAutoShutOffTime : unsupported time ["+time+"]");
		}
		
		return false;
	}


	public boolean SetChannel(int channel){
		boolean bResult = true;
    	// Uses the same mhs_frequency switch as GetChannel. In the 2g branch channels 0..14 are
    	// stored and anything else returns false; in the other branch the 5g key is only read into
    	// sRet_frequency, nothing is written, and true is returned.
    	int sRet_frequency = Settings.System.getInt(mContext.getContentResolver(), "mhs_frequency", 0);

		if (sRet_frequency==0){
			if(0<= channel && channel<= 14){
				// Net effect of channel 0 is that 6 is stored, so GetChannel then reports 6.
				if(channel == 0){
					// auto channel is first stored as 0, then replaced with 6
					Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", channel);
					Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", 6);
				} else {
					Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", channel);
					Log.e(TAG, "p2pSetSocialChannel : [" + channel + "]");
				}	
				
				if (LOCAL_LOGD) Log.e(TAG, "SetChannel : ["+channel+"]");
			}
			else{
				bResult = false;
				if (LOCAL_LOGD) Log.e(TAG, "SetChannel : unsupported channel ["+channel+"]");
			}
		} else {
			sRet_frequency = Settings.System.getInt(mContext.getContentResolver(), "mhs_5g_channel", 0);
				
			if (LOCAL_LOGD) Log.e(TAG, "SetChannel    ["+channel+"]");
		}

		return bResult;
	}


	public boolean SetCommit(){

		if (LOCAL_LOGD) Log.e(TAG, "SetCommit ----");

		return false;
	}

	public boolean SetCountryCode(String countryCode){
		boolean sRet_country = false;
		// Null returns false; any other string, including an empty one, is stored under
		// mhs_country.
		if(null != countryCode){
			Settings.System.putString(mContext.getContentResolver(), "mhs_country", countryCode);
			if (LOCAL_LOGD) Log.e(TAG, "p2pSetCountryCode : ["+countryCode+"]");
			sRet_country = true;
		}
	
		return sRet_country;
	}

	public boolean SetDisassociateStation(String staMac){
		// Only staMac reaches the native call; the DISASSOCIATE string is built for the log. A
		// native return of 0 means success.
		String sCmdVal = "DISASSOCIATE " + staMac;
	if (LOCAL_LOGD) Log.d(TAG, "SetDisassociateStation : [" + sCmdVal + "]");

		if (mWifiHostapdNative.setApDiassoc(staMac)==0) {
			return true;
		} else {
			return false;
		}
	}


	private boolean SetEncryptionMode(WifiSapEncryptionMode encMode, WifiSapSecurityMode secMode){
		boolean bResult = true;
	
		return bResult;
	}

	public boolean SetHiddenSsid(boolean hiddenSsid){
		Log.d(TAG, "p2pSetHideSSID: " + hiddenSsid);
		mWifiVZWConfig.hiddenSSID = hiddenSsid;
	return true;
	}


	public boolean setMacaddracl(int value){
		String addr_acl = new String();
		
		addr_acl=Integer.toString(value);
		
		if (LOCAL_LOGD) Log.e(TAG, "setMacaddracl : ["+value+"]");

		// The value goes to the native layer as a decimal string; a native 0 means success.
		return mWifiHostapdNative.setMacaddracl(addr_acl)==0;
	}



	public boolean SetMacFilterByIndex(int index, String bssid){
		if (LOCAL_LOGD) Log.d(TAG, "setMacFilterByIndex ["+index+"]["+bssid+"]");

		boolean bResult = false;
		
		// Index must be below both the declared count and the list size; for example, with count
		// 3, index 3 fails. An invalid MAC leaves the entry unchanged and returns false with no
		// failure log from this method.
		if (0<=index && index<GetMacFilterCount()){
			if (index<macFilterLst.size()){
				if (CheckMacAddressValidity(bssid)){
					macFilterLst.set(index, bssid);
					bResult = true;
				}
			}else {
				if (LOCAL_LOGD) Log.e(TAG, "SetMacFilterByIndex failure : Out of list size["+index+"]");
				bResult = false;
			}
		}else{
			if (LOCAL_LOGD) Log.e(TAG, "SetMacFilterByIndex failure : Out of index range["+index+"]");
			bResult = false;
		}
		
		
		return bResult;
	}

	public boolean SetMacFilterCount(int filterCount){
		boolean bResult = false;

		if (LOCAL_LOGD) Log.d(TAG, "SetMacFilterCount ["+filterCount+"]");

		// Rebuilds the table from scratch: earlier entries are dropped and filterCount all-zero
		// placeholders are added. A zero or negative count leaves the table empty, and true is
		// returned in every case.
		mMacFilterCount = filterCount;


		macFilterLst.clear();
		int loop=0;		
		for(loop=0; loop<mMacFilterCount; loop++){
			macFilterLst.add("00:00:00:00:00:00");
		}

		bResult = true;
		
		return bResult;
	}



	public boolean SetMacFilterMode(WifiSapMacFilterMode filterMode){
		
		boolean bResult = false;

		if (LOCAL_LOGD) Log.d(TAG, "SetMacFilterMode : ["+filterMode+"]");

		// Runs first so the previous mode's native list is cleared; then accept-unless-deny writes
		// the local table to the deny list and every other mode writes it to the allow list.
		// Setting the same mode again skips the clear but still pushes the table.
		UpdateMacFilterMode(filterMode);
		if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == filterMode){
			bResult = AddMacFilterDenyList();
		}else{		//DENY
			bResult = AddMacFilterAllowList();
		}

		// The result of the Add* call is returned, and the Add*
		// helpers themselves always return true regardless of the native result.
		return bResult;
	}


	public boolean SetMaxNumOfClients(int numClients){
		boolean bResult = false;

		// Accepts 0 through 10 as a decimal string and needs a native 0 for success; 11 or -1
		// return false without a native call.
		if (0<=numClients && numClients<=10){
			String max=Integer.toString(numClients);
			if (mWifiHostapdNative.setMaxClients(max)==0) {
				bResult=true;
			} 
		}else{
			if (LOCAL_LOGD) Log.e(TAG, "SetMaxNumOfClients : unsupported num ["+numClients+"]");
		}

		return bResult;
	}


	public boolean SetOperationMode(WifiSapOperationMode opMode){
		if (LOCAL_LOGD) Log.e(TAG, "SetOperationMode  ["+opMode+"]");
		return false;
	}

	private boolean SetSecurityMode(WifiSapSecurityMode secMode){

		return false;
	}
	

	public boolean SetSecurityType(WifiSapSecurityType secType){

		return true;
	}



	public boolean SetSsid(String ssid){
		boolean bResult = false;

		// Null returns false without logging; an SSID over 32 bytes returns false after logging. A
		// valid SSID goes both into the config object and into mSsid, which GetSsid returns.
		if(ssid != null && ssid.getBytes().length > 32) {
        	if (LOCAL_LOGD) Log.e(TAG, "SetSsid : not supported ssid length ["+ssid+"]");
		}
		else {
			if(ssid != null) {
				mWifiVZWConfig.SSID = ssid;
				bResult = true;
        		if (LOCAL_LOGD) Log.e(TAG, "SetSsid : ["+ssid+"]");
				UpdateSsid(ssid);
			}
		}

		return bResult;
	}

	public boolean SetWepKey1(String wepKey){
		return false;
	}

	public boolean SetWepKey2(String wepKey){
		return false;
	}
	public boolean SetWepKey3(String wepKey){
		return false;
	}
	public boolean SetWepKey4(String wepKey){
		return false;
	}

	public boolean SetWepKeyIndex(int index){

		return false;
	}

	public boolean SetWpaKey(String phassphrase){
		return false;
	}


	public void SyncConfigVaules(){
		if (LOCAL_LOGD) Log.v(TAG, "SyncConfigVaules");
	}
	
	
	public void SyncConfigVaulesWithDriver(){

		if (LOCAL_LOGD) Log.v(TAG, "SyncConfigVaulesWithDriver");
	}
	
	
	private WifiSapMacFilterMode SyncMacFilterMode(){
		// Forces accept-unless-deny mode, clearing the previous mode's native list if it differs,
		// then returns the mode now in effect.
		WifiSapMacFilterMode macFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;

		UpdateMacFilterMode(macFilterMode);
		
		return GetMacFilterMode();
	}

	
	private void UpdateAuthMode(WifiSapAuthMode authMode){
		mAuthMode = authMode;
	}
	
	private void UpdateEncryptionMode(WifiSapEncryptionMode encMode){
		mEncMode = encMode;
	}
	
	
	//re-init mac filter
	private boolean UpdateMacFilterMode(WifiSapMacFilterMode filterMode){
		
		// Returns true even when clearing the old native list fails, and the new mode is recorded
		// regardless; an unchanged mode does nothing.
		if (LOCAL_LOGD) Log.d(TAG, "UpdateMacFilterMode [" + filterMode + "] <- [" + mMacFilterMode + "]");

		if (filterMode != mMacFilterMode){
			
			if (WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE != mMacFilterMode){
				// Leaving accept mode clears the black list; any other previous mode clears the
				// white list, by reading the current entries back and sending them with a delete
				// command.
				if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == mMacFilterMode){
					ArrayList<String> filterLst = RetrieveMacFilterDenyList();
					if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, 
														WifiQsapAclCmdType.CMD_TYPE_DELETE, 
														filterLst)){
						if (LOCAL_LOGD) Log.e(TAG, "UpdateMacFilterMode : SetAccessControlLists(BLACK) Failed");
					}
				}
				else{
					ArrayList<String> filterLst = RetrieveMacFilterAllowList();
					if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, 
														WifiQsapAclCmdType.CMD_TYPE_DELETE, 
														filterLst)){
						if (LOCAL_LOGD) Log.e(TAG, "UpdateMacFilterMode : SetAccessControlLists(WHITE) Failed");
					}
				}
			}
		
			// Recorded only after the clear, so the branch above still sees the outgoing mode.
			mMacFilterMode = filterMode;
			
			if (LOCAL_LOGD) Log.e(TAG, "UpdateMacFilterMode : " + mMacFilterMode);
		}
		
		return true;
	}

	private void UpdateSecurityMode(WifiSapSecurityMode secMode){
		mSecMode = secMode;
	}
	
	public boolean UpdateSecurityType(WifiSapSecurityType secType){
		boolean bResult = false;

		WifiSapAuthMode authMode = secType.getAuthMode();
		WifiSapSecurityMode secMode = secType.getSecMode();
		WifiSapEncryptionMode encMode = secType.getEncMode();
		
		// CheckSecurityTypeValidity returns true for any input, so the three modes are stored and
		// true is returned.
		if(!CheckSecurityTypeValidity(authMode, secMode, encMode) ) {
		}
		else {
			UpdateAuthMode(authMode);
			UpdateSecurityMode(secMode);
			UpdateEncryptionMode(encMode);
			bResult = true;
		}
		
		return bResult;
	}
	

	public void UpdateSsid(String ssid){		
		mSsid = ssid;
	}


    public int setTxPower(int txPower){
    	// Static native call; its result is returned unchanged.
    	return WifiHostapdNative.setTxPower(txPower);
    }


    public int setWpsPin(String PinNum, int expirationTime){
    	// Logs the PIN and expiration time, then returns the native result unchanged.
    	Log.d(TAG, "WPS : setWpsPin expiretime is["+expirationTime+"] PinNum is["+PinNum+"]");            	
    	return mWifiHostapdNative.setWpsPin(PinNum, expirationTime);
    }

    public int setWpsCancel(){
    	Log.d(TAG, "WPS : setWpsCancel");            	
    	return mWifiHostapdNative.setWpsCancel();
    }
    
    public int setWpsPbc(){
    	Log.d(TAG, "WPS : setWpsPbc");            	
    	return mWifiHostapdNative.setWpsPbc();
    }
    public int setWpsNfcPwToken(String NDEF,int isEnabled,int isNDEF){
    	Log.d(TAG, "WPS : setWpsNfcPwToken");            	
    	// The NDEF payload and both int flags pass to the native layer as given.
    	return mWifiHostapdNative.setWpsNfcPwToken(NDEF,isEnabled,isNDEF);
    }
    
    public String getWpsNfcConfTokenFromAP(int isEnabled,int isNDEF){
    	Log.d(TAG, "WPS : getWpsNfcConfTokenFromAP");            	
    	return mWifiHostapdNative.getWpsNfcConfTokenFromAP(isEnabled,isNDEF);
    }

    public String getWpsNfcHandoverSelect(int isNDEF){
    	Log.d(TAG, "WPS : getWpsNfcHandoverSelect");            	
    	return mWifiHostapdNative.getWpsNfcHandoverSelect(isNDEF);
    }

    public int setWpsNfcReportHandover(String reqNDEF,String selNDEF){
    	Log.d(TAG, "WPS : setWpsNfcReportHandover");            	
    	return mWifiHostapdNative.setWpsNfcReportHandover(reqNDEF,selNDEF);
    }

}
