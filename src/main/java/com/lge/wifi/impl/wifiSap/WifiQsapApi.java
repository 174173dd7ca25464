/*
 * Wraps the text command channel inherited from WifiQsapNative in typed getters and setters for a
 * soft access point. Every request becomes a "get <name>" or "set <name>=<value>" string passed to
 * QsapSendCommand, and a reply counts as success only when it contains "success", with read values
 * taken from the text after its first '='. Most getters parse and range-check that text and fall
 * back to -1, null or a default enum, while the range-limited setters send nothing for values
 * outside their range. The class also caches the SSID, the security triple, the MAC filter mode,
 * the filter list and count, and the associated-station list. SyncConfigVaules refreshes that
 * cache from the driver, SyncConfigVaulesWithDriver pushes the local filter list back, and the
 * by-index filter methods edit only the local list.
 */
package com.lge.wifi.impl.wifiSap;

import android.util.Log;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class WifiQsapApi extends WifiQsapNative
{
    private final static String TAG = "WifiQsapApi";

    /**
     * Compile-time switch for most of the logging here; Log calls not prefixed by this check, as
     * in the filter-list helpers and addMacToAssoStaMacList, print regardless.
     */
    private static final boolean LOCAL_LOGD = true;

    /**
     * Selects the first number of a modify_acl command: SetAccessControlLists writes "0" for
     * LIST_TYPE_BLACK and "1" otherwise.
     */
    private enum WifiQsapAclListType{
        LIST_TYPE_BLACK,
        LIST_TYPE_WHITE,
    }

    /**
     * Selects the second number of a modify_acl command: "0" for CMD_TYPE_ADD and "1" otherwise.
     */
    private enum WifiQsapAclCmdType{
        CMD_TYPE_ADD,
        CMD_TYPE_DELETE,
    }

    /**
     * Associated-station MACs: RetrieveAssoStaMacList clears and refills this list from the
     * driver's sta_mac_list reply, addMacToAssoStaMacList adds one entry only if it is not already
     * present, and GetAllAssocMacList copies the entries out.
     */
    private final ArrayList<String>  associatedStaMacArrayLst = new ArrayList<String>();
    /**
     * Local MAC filter list. SetMacFilterCount rebuilds it and SetMacFilterByIndex edits entries,
     * while SyncConfigVaules may replace the whole object with a list read from the driver, so a
     * reference taken before a sync can go stale.
     */
    private ArrayList<String>  macFilterLst = new ArrayList<String>();

    /**
     * Last filter mode recorded by UpdateMacFilterMode; NUM_OF_MAC_FILTER_MODE here means no mode
     * has been recorded yet, so the first update skips removing the list from a previous mode's
     * ACL.
     */
    private WifiSapMacFilterMode mMacFilterMode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
    /**
     * Bound that GetMacFilterByIndex and SetMacFilterByIndex check indexes against;
     * SetMacFilterCount and SyncConfigVaules set it together with the list, but it is a separate
     * field from macFilterLst.size().
     */
    private int mMacFilterCount = 0;
    /**
     * Cached SSID, changed only by a successful SetSsid, by UpdateSsid or by SyncConfigVaules,
     * which can set it to null when the driver's value is missing or longer than 32 bytes.
     */
    private String mSsid = new String();
    /**
     * Cached security triple returned by GetSecurityType; SetAuthMode, SetSecurityMode and
     * SetEncryptionMode update their part only after the driver accepts it, and UpdateSecurityType
     * sets all three without sending anything.
     */
    private WifiSapAuthMode mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
    private WifiSapSecurityMode mSecMode = WifiSapSecurityMode.NO_SECURITY;
    private WifiSapEncryptionMode mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION;

    /**
     * Pushes the whole local filter list to the driver twice: as an add_to_allow_list command and
     * as a modify_acl add on the white list. Each failure is only logged, so the result is true in
     * every case; an empty list makes both steps return true without sending a command.
     */
    private boolean AddMacFilterAllowList(){

        if( SendMacFilterRelatedSetCmd("add_to_allow_list=", macFilterLst) == false ){
            Log.e(TAG, "AddMacFilterAllowList : SendMacFilterRelatedSetCmd() Failed");
        }

        if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
                                  WifiQsapAclCmdType.CMD_TYPE_ADD,
                                  macFilterLst) == false ){
            Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
        }

        return true;
    }
    /**
     * Adds one MAC to, or deletes it from, the white ACL with a single modify_acl command;
     * addORdel 0 means add and any other value means delete. Unlike the private overload it skips
     * add_to_allow_list, leaves macFilterLst untouched and returns false when the command fails.
     * The MAC is not format-checked here.
     */
    public boolean AddMacFilterAllowList(String mac, int addORdel){
        boolean isSuccess = false;
        ArrayList<String> macList = new ArrayList<String>();
        macList.add(mac);

        if (addORdel == 0) {
            if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
                                      WifiQsapAclCmdType.CMD_TYPE_ADD,
                                      macList) == false ){
                Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
                return isSuccess;
            }
        } else {
            if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
                    WifiQsapAclCmdType.CMD_TYPE_DELETE,
                    macList) == false ){
               Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
               return isSuccess;
           }
        }

        return true;
    }
    /**
     * Deny-list twin of the private AddMacFilterAllowList: sends add_to_deny_list and then a
     * modify_acl add on the black list for the whole local list, logging failures and returning
     * true either way.
     */
    private boolean AddMacFilterDenyList(){

        if( SendMacFilterRelatedSetCmd("add_to_deny_list=", macFilterLst) == false ){
            Log.e(TAG, "AddMacFilterDenyList : SendMacFilterRelatedSetCmd() Failed");
        }

        if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
                                  WifiQsapAclCmdType.CMD_TYPE_ADD,
                                  macFilterLst) == false ){
            Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");
        }

        return true;
    }

    /**
     * Returns false when the send fails, else true.
     */
    public boolean AddMacFilterDenyList(String mac, int addORdel){
        // Wraps the single MAC so it can go through the list-based command builder; with addORdel
        // 0 the sent text is "set modify_acl=0 0 <mac> ", with any other value "set modify_acl=0 1
        // <mac> ".
        ArrayList<String> macList = new ArrayList<String>();
        macList.add(mac);

        if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
                                  (addORdel == 0) ? WifiQsapAclCmdType.CMD_TYPE_ADD : WifiQsapAclCmdType.CMD_TYPE_DELETE,
                                  macList) == false ){
            Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");
            return false;
        }

        return true;
    }

    /**
     * The duplicate check is a case-sensitive string comparison, so the same address written in
     * another letter case is appended as a new entry.
     */
    public void addMacToAssoStaMacList(String mac){

        int sizeOfMacLst = associatedStaMacArrayLst.size();

        for(int loop=0;loop<sizeOfMacLst;loop++){
            if(associatedStaMacArrayLst.get(loop).equals(mac)){
                Log.d(TAG, "addMacToAssoStaMacList : same Associated Mac address ["+mac+"]");
                return;
            }
        }
        associatedStaMacArrayLst.add(mac);

    }

    /**
     * Accepts exactly the ten listed values; anything else, such as 15 or a negative number, is
     * invalid. Both GetAutoShutOffTime and SetAutoShutOffTime use it, so a driver value outside
     * this set reads back as -1.
     */
    private boolean CheckAutoShutOffTimeValidity(int time){

        boolean bValid = false;
        switch(time) {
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
            bValid = true;
            break;
        default:
            break;
        }

        return bValid;
    }

    /**
     * The whole string must be six two-digit hex groups joined by colons, in either letter case;
     * '-' separators or a missing group fail. Used before disassociating a station, when editing
     * the filter list, and when parsing MAC lists from replies.
     */
    private boolean CheckMacAddressValidity(String macAdd){

        boolean bValid = true;

        boolean bIsMacAdd = Pattern.matches("(([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2})", macAdd);
        if( bIsMacAdd == false){
            if(LOCAL_LOGD) Log.e(TAG, "CheckMacAddressValidity not MAC add ["+macAdd+"]" );
            return false;
        }

        return bValid;
    }

    /**
     * Rejects three kinds of combination and accepts the rest: SHARED_KEY_AUTH with any security
     * mode other than WEP, MIXED_MODE_AUTH in every case, and NO_ENCRYPTION with a security mode
     * other than NO_SECURITY or WEP. For example OPEN_SYSTEM_AUTH, WPA2_PSK, NO_ENCRYPTION fails,
     * while OPEN_SYSTEM_AUTH, WPA2_PSK, CCMP passes; an encryption mode other than NO_ENCRYPTION
     * is not checked against the security mode.
     */
    private boolean CheckSecurityTypeValidity( WifiSapAuthMode authMode,
                                               WifiSapSecurityMode secMode,
                                               WifiSapEncryptionMode encMode ){

        boolean bValid = false;

        if                        ( WifiSapAuthMode.SHARED_KEY_AUTH == authMode ){
            if                    ( WifiSapSecurityMode.WEP != secMode ){
                if(LOCAL_LOGD) Log.e(TAG, "SHARED_KEY_AUTH does not support"+secMode);
                return bValid;
            }
        }else if                  ( WifiSapAuthMode.MIXED_MODE_AUTH == authMode ){
                if(LOCAL_LOGD) Log.e(TAG, "MIXED_MODE_AUTH is not supported");
                return bValid;
        }else {
            // OPEN_SYSTEM_AUTH
        }

        // The empty branches are the accepted pairs; only the final else rejects.
        if                        ( WifiSapEncryptionMode.NO_ENCRYPTION == encMode ){
            if                    ( WifiSapSecurityMode.NO_SECURITY == secMode ){
            }else if              ( WifiSapSecurityMode.WEP == secMode ){
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "NO_ENCRYPTION does not support"+secMode);
                return bValid;
            }
        }

        return true;
    }

    /**
     * Classifies the key by its byte count in the default charset: 5 or 13 bytes must all be
     * ASCII, 10 or 26 bytes must all be hex digits, and any other length fails. For example a
     * 10-character key containing 'g' is rejected, because a length of 10 always takes the hex
     * branch.
     */
    private boolean CheckWepKeyValidity(String wepKey)
    {
        boolean bValid = false;

        int keyLength = wepKey.getBytes().length;
        switch(keyLength)
        {
        case    5:    // ASCII 64bit
        case    13:    // ASCII 128bit
            {
                boolean bIsHexa = Pattern.matches("\\p{ASCII}++", wepKey);
                if( bIsHexa == false){
                   if(LOCAL_LOGD) Log.e(TAG, "CheckWepKeyValidity not ASCII key" );
                }else{
                    bValid = true;
                }
            }
            break;
        case    10:    // HEXA 64bit
        case    26:    // HEXA 128bit
            {
                boolean bIsHexa = Pattern.matches("\\p{XDigit}++", wepKey);
                if( bIsHexa == false){
                   if(LOCAL_LOGD) Log.e(TAG, "CheckWepKeyValidity not HEXA key" );
                }else{
                    bValid = true;
                }
            }
            break;
        default:
            if(LOCAL_LOGD) Log.e(TAG, "CheckWepKeyValidity unsupported key length ["+keyLength+"]" );
            break;
        }

        return bValid;
    }

    /**
     * Only empties the local list; nothing is sent to the driver.
     */
    public void clearAssoStaMacList(){
        associatedStaMacArrayLst.clear();
    }

    /**
     * Passes straight through to the inherited native close.
     */
    public void CloseNetlink(){
        QsapCloseNetlink();
    }

    /**
     * Escapes a value for a set command by doubling every backslash and putting a backslash before
     * every double quote; backslashes are handled first so the ones added for quotes are not
     * doubled again. For example a\b"c becomes a\\b\"c. A null input is returned unchanged.
     */
    private String convertString(String s) {
        if(s != null)
            return s.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
        return s;
    }

    /**
     * Removes the first entry equal to mac; an absent MAC leaves the list unchanged.
     */
    public void delMacFromAssoStaMacList(String mac){
        associatedStaMacArrayLst.remove(mac);
    }

    /**
     * Sends enable_softap=1 for true and =0 for false; the result is whether the reply contained
     * "success".
     */
    public boolean EnableSoftAp(boolean bEnable){

        String cmdValue;
        if( bEnable ) {
            cmdValue = "1";
        } else {
            cmdValue = "0";
        }

        return SendBasicSetCmd("enable_softap="+cmdValue);
    }

    /**
     * Returns null rather than an empty array when no station is listed, so callers must check for
     * null; otherwise it copies the entries into a new array, so later list changes do not show in
     * it.
     */
    public String[] GetAllAssocMacList(){
        String[] items = null;
        int count = GetAssoStaMacListCount();
        if (count == 0) {
            return items;
        } else {
            items = new String[count];
            for (int i = 0; i < count; i++) {
                items[i] = associatedStaMacArrayLst.get(i);
            }
        }
        return items;
    }

    /**
     * Tests the reply for "1" before "0", so any reply containing a 1 counts as on; a missing
     * reply, or one with neither digit, gives false, the same as off.
     */
    public boolean GetApIsolation(){
        boolean apIsolation = false;

        String sReturnVal = SendBasicGetCmd("ap_isolate");
        if( sReturnVal != null ){
            if( sReturnVal.contains("1") ){
                apIsolation = true;
            }else if( sReturnVal.contains("0")){
                apIsolation = false;
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "ap_isolate unknown return [" + sReturnVal + "]");
            }
        }

        return apIsolation;
    }

    /**
     * Logs the count on every call, including the call made from GetAllAssocMacList.
     */
    public int GetAssoStaMacListCount(){
        int count = associatedStaMacArrayLst.size();
        if(LOCAL_LOGD) Log.d(TAG, "GetAssoStaMacListCount : Assoc Count ["+count+"]");
        return count;
    }

    /**
     * Parses the auto_shut_off_time reply as an integer and then checks it with
     * CheckAutoShutOffTimeValidity; for example "30" gives 30, "15" gives -1 and "abc" gives -1. A
     * missing reply also gives -1 through the initial value.
     */
    public int GetAutoShutOffTime()    // returns -1 on failure
    {
        int autoShutOffTime = -1;

        String sReturnVal = SendBasicGetCmd("auto_shut_off_time");
        if( sReturnVal != null ){
            try{
                autoShutOffTime = Integer.parseInt(sReturnVal);
            }catch (NumberFormatException nfe){
                if(LOCAL_LOGD) Log.e(TAG,"GetChannel NumberFormatException ["+nfe+"]");
                return -1;
            }
            if( CheckAutoShutOffTimeValidity(autoShutOffTime) == false){
                if(LOCAL_LOGD) Log.e(TAG, "GetAutoShutOffTimel unsupported time [" + autoShutOffTime + "]");
                autoShutOffTime = -1;
            }

        }

        return autoShutOffTime;
    }

    /**
     * Returns 0 whenever the reply contains ",0", without parsing; otherwise the whole reply must
     * parse as an integer. The result is then held to 0 through 14, so "6" gives 6, "15" gives -1,
     * and "6 " with a trailing space fails parsing and gives -1.
     */
    public int GetChannel(){

        int channel = -1;    // means ERROR

        String sReturnVal = SendBasicGetCmd("channel");

        if( sReturnVal != null ){

            if( sReturnVal.contains(",0")){
                channel = 0;
            }else {
                try{
                    channel = Integer.parseInt(sReturnVal);
                }catch (NumberFormatException nfe){
                    if(LOCAL_LOGD) Log.e(TAG,"GetChannel NumberFormatException ["+nfe+"]");
                    return -1;
                }

            }

            if( channel < 0 ||  channel > 14){
                if(LOCAL_LOGD) Log.e(TAG, "GetChannel unsupported channel [" + channel + "]");
                channel = -1;
            }

        }

        return channel;
    }


    /**
     * Passes the driver's country_code value through unchecked; null means the command failed or
     * the reply had no '='.
     */
    public String GetCountryCode(){

        String sReturnVal = null;

        sReturnVal = SendBasicGetCmd("country_code");

        return sReturnVal;
    }

    /**
     * Same contains-based parsing as GetApIsolation, applied to ignore_broadcast_ssid: "1" wins,
     * and a null or unknown reply gives false.
     */
    public boolean GetHiddenSsid()
    {
        boolean bHiddenSsid = false;

        String sReturnVal = SendBasicGetCmd("ignore_broadcast_ssid");

        if( sReturnVal != null ){

            if( sReturnVal.contains("1") ){
                bHiddenSsid = true;
            }else if( sReturnVal.contains("0")){
                bHiddenSsid = false;
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "GetHiddenSsid unknown return [" + sReturnVal + "]");
            }

        }

        return bHiddenSsid;
    }

    /**
     * Reads only the local list, with no driver query. The index must be below both
     * mMacFilterCount and the list size; either failure returns null, so null means the index is
     * out of range.
     */
    public String GetMacFilterByIndex(int index){

        String sReturnVal = null;

        if( index < 0 ||  index >= GetMacFilterCount()){
            if(LOCAL_LOGD) Log.e(TAG, "getMacFilterByIndex failure : Out of index range["+index+"]" );
            return sReturnVal;
        }

        if( index < macFilterLst.size()){
            sReturnVal = macFilterLst.get(index);
        }else {
            if(LOCAL_LOGD) Log.e(TAG, "getMacFilterByIndex failure : Out of list size["+index+"]" );
        }

        return sReturnVal;
    }

    public int GetMacFilterCount(){
        return mMacFilterCount;
    }

    /**
     * Queries macaddr_acl on each call instead of reading mMacFilterMode. The "0" test comes
     * first, so a reply containing both digits maps to ACCEPT_UNLESS_IN_DENY_LIST, and a missing
     * or unknown reply also falls back to that mode.
     */
    public WifiSapMacFilterMode GetMacFilterMode(){

        WifiSapMacFilterMode iMacFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;

        String sReturnVal = SendBasicGetCmd("macaddr_acl");
        if( sReturnVal != null ){

            if( sReturnVal.contains("0") ){
                iMacFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
            }else if( sReturnVal.contains("1")){
                iMacFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "SyncMacFilterMode : unknown returned value" );
            }
        }

        return iMacFilterMode;
    }

    /**
     * Counts 0 through 10 return from inside the try; an out-of-range number falls through to the
     * log and becomes -1, so "12" gives -1, as do a parse failure and a missing reply.
     */
    public int GetMaxNumOfClients()
    {
        int maxNumOfClients = -1;
        String sReturnVal = SendBasicGetCmd("max_assoc");
        if( sReturnVal != null ){
            try{
                maxNumOfClients = Integer.parseInt(sReturnVal);
                if ((maxNumOfClients >= 0) && (maxNumOfClients <= 10)) {
                    return maxNumOfClients;
                }
            }catch (NumberFormatException nfe){
                if(LOCAL_LOGD) Log.e(TAG,"GetChannel NumberFormatException ["+nfe+"]");
                return -1;
            }
            if(LOCAL_LOGD) Log.e(TAG, "GetMaxNumOfClients unsupported num [" + maxNumOfClients + "]");
            maxNumOfClients = -1;
        }

        return maxNumOfClients;
    }

    /**
     * Uses exact string equality, unlike the contains tests in the other getters, so "n" and
     * "n_only" cannot be confused; any other reply, or none, yields IEEE802_11_MAX.
     */
    public WifiSapOperationMode GetOperationMode()
    {
        WifiSapOperationMode opMode = WifiSapOperationMode.IEEE802_11_MAX;
        String sReturnVal = SendBasicGetCmd("hw_mode");

        if( sReturnVal != null ){

            if( sReturnVal.equals("n_only") ){
                opMode = WifiSapOperationMode.IEEE802_11_n_only;
            }else if( sReturnVal.equals("g_only")){
                opMode = WifiSapOperationMode.IEEE802_11_g_only;
            }else if( sReturnVal.equals("n")){
                opMode = WifiSapOperationMode.IEEE802_11_bgn;
            }else if( sReturnVal.equals("g")){
                opMode = WifiSapOperationMode.IEEE802_11_bg;
            }else if( sReturnVal.equals("b")){
                opMode = WifiSapOperationMode.IEEE802_11_b;
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "GetOperationMode unknown return [" + sReturnVal + "]");
            }

        }

        return opMode;
    }

	/**
	 * Builds a new object from the cached fields without sending a command, so it reflects the
	 * last successful set, UpdateSecurityType or SyncConfigVaules.
	 */
	public WifiSapSecurityType GetSecurityType()
    {
        return new WifiSapSecurityType(mAuthMode, mSecMode, mEncMode);
    }

    /**
     * True only when the enable_softap reply contains "1"; a reply with neither "1" nor "0" is
     * logged and, like a missing reply, gives false.
     */
    public boolean GetSoftApStatus(){

        boolean isEnabled = false;

        String sReturnVal = SendBasicGetCmd("enable_softap");
        if( sReturnVal != null ){

            if( sReturnVal.contains("1")){
                isEnabled = true;
            }else if( sReturnVal.contains("0") == false){
                if(LOCAL_LOGD) Log.e(TAG, "GetSoftApStatus : unknown returned value" );
            }

        }

        return isEnabled;
    }

    public String GetSsid(){
        return mSsid;
    }

    /**
     * Key numbers here count from 1 while the driver parameters count from 0, so GetWepKey1 reads
     * wep_key0. A stored key that fails CheckWepKeyValidity comes back as null, the same as a
     * failed query.
     */
    public String GetWepKey1() {
        String sReturnVal = null;

        sReturnVal = SendBasicGetCmd("wep_key0");
        if( sReturnVal != null ){
            if( CheckWepKeyValidity(sReturnVal) == false ){
                if(LOCAL_LOGD) Log.e(TAG, "GetWepKey1 unsupported key" );
                sReturnVal = null;
            }
        }
        return sReturnVal;
    }

    /**
     * Reads wep_key1, with the same validation as GetWepKey1.
     */
    public String GetWepKey2() {
        String sReturnVal = null;

        sReturnVal = SendBasicGetCmd("wep_key1");
        if( sReturnVal != null ){
            if( CheckWepKeyValidity(sReturnVal) == false ){
                if(LOCAL_LOGD) Log.e(TAG, "GetWepKey2 unsupported key" );
                sReturnVal = null;
            }
        }
        return sReturnVal;
    }

    /**
     * Reads wep_key2, with the same validation as GetWepKey1.
     */
    public String GetWepKey3() {
        String sReturnVal = null;

        sReturnVal = SendBasicGetCmd("wep_key2");
        if( sReturnVal != null ){
            if( CheckWepKeyValidity(sReturnVal) == false ){
                if(LOCAL_LOGD) Log.e(TAG, "GetWepKey3 unsupported key" );
                sReturnVal = null;
            }
        }
        return sReturnVal;
    }

    /**
     * Reads wep_key3, with the same validation as GetWepKey1.
     */
    public String GetWepKey4() {
        String sReturnVal = null;

        sReturnVal = SendBasicGetCmd("wep_key3");
        if( sReturnVal != null ){
            if( CheckWepKeyValidity(sReturnVal) == false ){
                if(LOCAL_LOGD) Log.e(TAG, "GetWepKey4 unsupported key" );
                sReturnVal = null;
            }
        }
        return sReturnVal;
    }

    /**
     * Accepts 0 through 3, matching wep_key0 to wep_key3; for example "2" gives 2, while "4", a
     * parse failure or a missing reply gives -1.
     */
    public int GetWepKeyIndex(){

        int autoShutOffIndex = -1;

        String sReturnVal = SendBasicGetCmd("wep_default_key");
        if( sReturnVal != null ){

            try{
                autoShutOffIndex = Integer.parseInt(sReturnVal);
                if ((autoShutOffIndex >= 0) && (autoShutOffIndex <= 3)) {
                    return autoShutOffIndex;
                }
            }catch (NumberFormatException nfe){
                if(LOCAL_LOGD) Log.e(TAG,"GetWepKeyIndex NumberFormatException ["+nfe+"]");
                return -1;
            }
            if(LOCAL_LOGD) Log.e(TAG, "GetWepKeyIndex unsupported key index [" + autoShutOffIndex + "]");
            autoShutOffIndex = -1;


        }

        return autoShutOffIndex;
    }

    /**
     * Returns the passphrase only when its byte length is 8 through 63, the same range SetWpaKey
     * checks; for example a 7-byte value becomes null.
     */
    public String GetWpaKey() {

        String sReturnVal = null;

        sReturnVal = SendBasicGetCmd("wpa_passphrase");
        if( sReturnVal != null ){

            int keyLength = sReturnVal.getBytes().length;
            if ((    8 <= keyLength) && (keyLength <= 63)) {
            }else{
                if(LOCAL_LOGD) Log.e(TAG, "GetWpaKey unsupported key length ["+keyLength+"]" );
                sReturnVal = null;
            }
        }

        return sReturnVal;
    }

    /**
     * Returns the inherited native open result unchanged.
     */
    public boolean OpenNetlink()
    {
        return QsapOpenNetlink();
    }

    /**
     * Reads the driver's allow_list and sends it back in a remove_from_allow_list command, then
     * issues a white-list modify_acl delete for the local macFilterLst. A failed read gives null
     * and makes the remove step fail; failures are only logged and the result is true either way.
     */
    private boolean RemoveMacFilterAllowList(){
        ArrayList<String> filterLst = RetrieveMacFilterAllowList();

        if( SendMacFilterRelatedSetCmd("remove_from_allow_list=", filterLst) == false ){
            Log.e(TAG, "RemoveMacFilterAllowList : SendMacFilterRelatedSetCmd() Failed");
        }

        if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
                                  WifiQsapAclCmdType.CMD_TYPE_DELETE,
                                  macFilterLst) == false ){
            Log.e(TAG, "RemoveMacFilterAllowList : SetAccessControlLists() Failed");
        }

        return true;
    }

    /**
     * Deny-list counterpart: reads deny_list, sends it in remove_from_deny_list, then issues a
     * black-list modify_acl delete for the local list, logging failures and returning true.
     */
    private boolean RemoveMacFilterDenyList(){

        ArrayList<String> filterLst = RetrieveMacFilterDenyList();

        if( SendMacFilterRelatedSetCmd("remove_from_deny_list=", filterLst) == false ){
            Log.e(TAG, "RemoveMacFilterDenyList : SendMacFilterRelatedSetCmd() Failed");
        }

        if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
                                  WifiQsapAclCmdType.CMD_TYPE_DELETE,
                                  macFilterLst) == false ){
            Log.e(TAG, "RemoveMacFilterDenyList : SetAccessControlLists() Failed");
        }

        return true;
    }

    /**
     * Sends "set reset_to_default"; no cached field is reset here.
     */
    private boolean ResetToDefault(){

        return SendBasicSetCmd("reset_to_default");

    }

    /**
     * Clears the list first, so after a failed query it stays empty rather than holding old
     * entries; on success it holds only the valid MACs from the reply.
     */
    public boolean RetrieveAssoStaMacList(){

        associatedStaMacArrayLst.clear();

        return SendMacRelatedGetCmd("sta_mac_list", associatedStaMacArrayLst);
    }

    /**
     * Maps auth_algs 1, 2 and 3 to open, shared and mixed; the contains tests run in that order,
     * so a reply holding several digits takes the first match. A missing or unknown reply gives
     * OPEN_SYSTEM_AUTH.
     */
    private WifiSapAuthMode RetrieveAuthMode(){

        WifiSapAuthMode authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;

        String sReturnVal = SendBasicGetCmd("auth_algs");

        if( sReturnVal!= null ){
            if                    ( sReturnVal.contains("1") ){
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            }else if              ( sReturnVal.contains("2") ){
                authMode = WifiSapAuthMode.SHARED_KEY_AUTH;
            }else if              ( sReturnVal.contains("3") ){
                authMode = WifiSapAuthMode.MIXED_MODE_AUTH;
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "RetrieveAuthMode : unknown returned value ["+sReturnVal+"]" );
             }
        }

        return authMode;
    }

    /**
     * Picks the query from the security mode: wpa_pairwise for WPA_PSK, rsn_pairwise for WPA2_PSK
     * and WPA_WPA2_MIXED, and no query at all for any other mode, which leaves NO_ENCRYPTION.
     */
    private WifiSapEncryptionMode RetrieveEncryptionMode(WifiSapSecurityMode secMode){

        WifiSapEncryptionMode encMode = WifiSapEncryptionMode.NO_ENCRYPTION;

        String sReturnVal = null;

        if                       ( WifiSapSecurityMode.WPA_PSK == secMode ){
            sReturnVal = SendBasicGetCmd("wpa_pairwise");
        }else if                 ( WifiSapSecurityMode.WPA2_PSK == secMode ||
                                   WifiSapSecurityMode.WPA_WPA2_MIXED == secMode){
            sReturnVal = SendBasicGetCmd("rsn_pairwise");
        }

        if( sReturnVal != null ){

            // "TKIP CCMP" must be tested before the single names, because a reply containing it
            // also contains both "TKIP" and "CCMP".
            if( sReturnVal.contains("TKIP CCMP") ){
                encMode = WifiSapEncryptionMode.TKIP_CCMP;
            }else if( sReturnVal.contains("TKIP")){
                encMode = WifiSapEncryptionMode.TKIP;
            }else if( sReturnVal.contains("CCMP")){
                encMode = WifiSapEncryptionMode.CCMP;
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "RetrieveEncryptionMode : unknown returned value ["+sReturnVal+"]" );
            }
        }

        return encMode;
    }

    /**
     * Returns null when the query fails and a possibly empty list of valid MACs when it succeeds,
     * so callers can tell a failure from an empty list.
     */
    private ArrayList<String> RetrieveMacFilterAllowList(){

        boolean bValue = false;
        ArrayList<String> macAllowLst = new ArrayList<String>();

        bValue = SendMacRelatedGetCmd("allow_list", macAllowLst);
        if( bValue == false ){
            macAllowLst = null;
        }

        return macAllowLst;
    }

    /**
     * Deny-list counterpart, with the same null-on-failure rule.
     */
    private ArrayList<String> RetrieveMacFilterDenyList(){

        boolean bValue = false;
        ArrayList<String> macDenyLst = new ArrayList<String>();

        bValue = SendMacRelatedGetCmd("deny_list", macDenyLst);
        if( bValue == false ){
            macDenyLst = null;
        }

        return macDenyLst;
    }

    /**
     * Maps security_mode 0 to 4 onto the five modes, testing "0" first; a missing or unknown reply
     * gives NO_SECURITY.
     */
    private WifiSapSecurityMode RetrieveSecurityMode(){

        WifiSapSecurityMode secMode = WifiSapSecurityMode.NO_SECURITY;

        String sReturnVal = SendBasicGetCmd("security_mode");
        if( sReturnVal!= null ){

            if                    ( sReturnVal.contains("0") ){
                secMode = WifiSapSecurityMode.NO_SECURITY;
            }else if              ( sReturnVal.contains("1") ){
                secMode = WifiSapSecurityMode.WEP;
            }else if              ( sReturnVal.contains("2") ){
                secMode = WifiSapSecurityMode.WPA_PSK;
            }else if              ( sReturnVal.contains("3") ){
                secMode = WifiSapSecurityMode.WPA2_PSK;
            }else if              ( sReturnVal.contains("4") ){
                secMode = WifiSapSecurityMode.WPA_WPA2_MIXED;
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "RetrieveSecurityMode : unknown returned value ["+sReturnVal+"]" );
            }
        }

        return secMode;
    }

    /**
     * Values over 32 bytes in the default charset are returned as null; a missing reply also gives
     * null.
     */
    private String RetrieveSsid(){

        String sReturnVal = null;

        sReturnVal = SendBasicGetCmd("ssid");
        if( sReturnVal != null ){
            
            int keyLength = sReturnVal.getBytes().length;
            if( keyLength <= 32) {
            }else{
                if(LOCAL_LOGD) Log.e(TAG, "RetrieveSsid : not supported ssid length ["+sReturnVal+"]" );
                sReturnVal = null;
            }
        }

        return sReturnVal;
    }

    /**
     * Sends "get <name>" and returns the reply text after its first '=' when the reply contains
     * "success" anywhere, so a success reply holding "x=1=2" yields "1=2". It returns null when
     * the native call throws, when "success" is absent, or when there is no '='.
     */
    private String SendBasicGetCmd(String getCmd){

        String sCmdVal = "get ";
        String sReturnVal = null;
        String subString = null;

        sCmdVal+=getCmd;
        if(LOCAL_LOGD) Log.d(TAG, "["+sCmdVal+"]");

        try{
            sReturnVal = QsapSendCommand(sCmdVal);
        }catch(Exception e) {
            if(LOCAL_LOGD) Log.d(TAG, "Exception:"+e);
            return subString;
        }

        // the value after '=' may be a key, so it is not logged
        if(LOCAL_LOGD) Log.d(TAG, "["+sReturnVal.split("=")[0]+"]");

        if(sReturnVal.contains("success")){
            int index = sReturnVal.indexOf("=");
            if (-1 != index)
                subString = sReturnVal.substring(index + 1);
        }else {
            if(LOCAL_LOGD) Log.e(TAG, "SendBasicGetCmd : returned failure ["+sReturnVal+"]" );
        }

        return subString;
    }

    /**
     * Sends "set <setCmd>" and reports true only when the reply contains "success"; an exception
     * from the native call gives false. Callers build setCmd as name=value, and the whole reply is
     * logged after the call.
     */
    private boolean SendBasicSetCmd(String setCmd){

        boolean bSuccess = false;
        String sCmdVal = "set ";
        String sReturnVal = null;

        sCmdVal+=setCmd;
        // the value after '=' may be a key, so it is not logged
        if(LOCAL_LOGD) Log.d(TAG, "["+sCmdVal.split("=")[0]+"]");

        try{
            sReturnVal = QsapSendCommand(sCmdVal);
        }catch(Exception e) {
            if(LOCAL_LOGD) Log.d(TAG, "Exception:"+e);
            return bSuccess;
        }

        if(LOCAL_LOGD) Log.d(TAG, "["+sReturnVal+"]");

        if(sReturnVal.contains("success")){
            bSuccess = true;
        }else {
            if(LOCAL_LOGD) Log.e(TAG, "SendBasicSetCmd : returned failure ["+sReturnVal+"]" );
        }

        return bSuccess;
    }

    /**
     * A null list is an error and returns false, an empty list returns true without sending
     * anything, and otherwise every entry is appended followed by a space. For example the prefix
     * "modify_acl=1 0 " with MACs m1 and m2 sends "set modify_acl=1 0 m1 m2 ". Entries are not
     * validated here.
     */
    private boolean SendMacFilterRelatedSetCmd(String setCmd, ArrayList<String> filterLst){

        if                ( filterLst != null &&
                            filterLst.size() > 0 ){

        }else if          ( filterLst != null &&
                            filterLst.size() == 0 ){
            return true;
        }else{
            if(LOCAL_LOGD) Log.e(TAG, "SendMacFilterRelatedSetCmd : filterLst null error" );
            return false;
        }

        String sCmdVal = "set ";
        String sReturnVal = null;

        sCmdVal+=setCmd;
        for(int i=0; i<filterLst.size(); i++){
            sCmdVal+=filterLst.get(i);
            sCmdVal+=" ";
        }
        if(LOCAL_LOGD) Log.d(TAG, "["+sCmdVal+"]");

        try{
            sReturnVal = QsapSendCommand(sCmdVal);
        }catch(Exception e) {
            if(LOCAL_LOGD) Log.d(TAG, "Exception:"+e);
            return false;
        }

        if(LOCAL_LOGD) Log.d(TAG, "["+sReturnVal+"]");

        if(sReturnVal.contains("success")){
            return true;
        }else {
            if(LOCAL_LOGD) Log.e(TAG, "SendMacFilterRelatedSetCmd : returned failure ["+sReturnVal+"]" );
        }

        return false;
    }

    /**
     * Returns false for an exception, an empty reply, a reply without "success", or a success
     * reply without '='; on those paths macLst keeps its old contents. On success the text after
     * the first '=' is split into macLst, which is cleared first and keeps only valid MACs, so a
     * success reply listing no MACs gives an empty list and true.
     */
    private boolean SendMacRelatedGetCmd(String getCmd, ArrayList<String> macLst){

        boolean bSuccess = false;
        String sCmdVal = "get ";
        String sReturnVal = null;

        sCmdVal+=getCmd;
        if(LOCAL_LOGD) Log.d(TAG, "["+sCmdVal+"]");

        try{
            sReturnVal = QsapSendCommand(sCmdVal);
        }catch(Exception e) {
            if(LOCAL_LOGD) Log.d(TAG, "Exception:"+e);
            return bSuccess;
        }

        if(LOCAL_LOGD) Log.d(TAG, "["+sReturnVal+"]");

        if(sReturnVal.equals("")){
            return bSuccess;
        }

        if(sReturnVal.contains("success")){

            int index = sReturnVal.indexOf("=");
            if( -1 != index && macLst != null ){
                UpdateMacStringToArrayList(sReturnVal.substring(index+1), macLst);
            }else{
                if(LOCAL_LOGD) Log.e(TAG, "SendMacRelatedGetCmd : macLst null error" );
                return bSuccess;
            }

            bSuccess = true;
        }

        return bSuccess;
    }

    /**
     * Builds the modify_acl prefix from the two enums and hands the list to
     * SendMacFilterRelatedSetCmd; for example white list plus delete gives "modify_acl=1 1 ". An
     * empty list sends nothing and counts as success.
     */
    private boolean SetAccessControlLists( WifiQsapAclListType listType,
                                           WifiQsapAclCmdType cmdType,
                                           ArrayList<String> filterLst){

        String cmdValue      = "modify_acl=";

        if( listType == WifiQsapAclListType.LIST_TYPE_BLACK ){
            cmdValue+="0 ";
        }else{
            cmdValue+="1 ";
        }

        if( cmdType == WifiQsapAclCmdType.CMD_TYPE_ADD ){
            cmdValue+="0 ";
        }else{
            cmdValue+="1 ";
        }

        return SendMacFilterRelatedSetCmd(cmdValue, filterLst);
    }

    /**
     * Sends ap_isolate=1 for true and 0 for false.
     */
    public boolean SetApIsolation(boolean apIsolation){

        String cmdValue;
        if( apIsolation ) {
            cmdValue = "1";
        } else {
            cmdValue = "0";
        }

        return SendBasicSetCmd("ap_isolate="+cmdValue);
    }

    /**
     * Maps open to 1, shared to 2 and any other value, including null, to 3; the cached mode
     * changes only when the driver reports success.
     */
    private boolean SetAuthMode(WifiSapAuthMode authMode){

        String sCmdVal = "auth_algs=";
        if                    ( WifiSapAuthMode.OPEN_SYSTEM_AUTH == authMode ){
            sCmdVal+="1";
        }else if              ( WifiSapAuthMode.SHARED_KEY_AUTH == authMode ){
            sCmdVal+="2";
        }else{
            sCmdVal+="3";
        }

        boolean bSuccess = false;
        if( SendBasicSetCmd(sCmdVal)){
            UpdateAuthMode(authMode);
            bSuccess = true;
        }

        return bSuccess;
    }

    /**
     * Checks time against the same fixed set as the getter before sending; an unsupported value
     * sends nothing and returns false.
     */
    public boolean SetAutoShutOffTime(int time){

        boolean autoShutOffTime = false;

        if( CheckAutoShutOffTimeValidity(time) == false){
            if(LOCAL_LOGD) Log.e(TAG, "SetAutoShutOffTime : unsupported time ["+time+"]" );
        }else{

            if( SendBasicSetCmd("auto_shut_off_time="+String.valueOf(time)) )
                autoShutOffTime = true;

        }

        return autoShutOffTime;
    }

    /**
     * Sends only channels 0 through 14; for example 6 sends "set channel=6", while 15 sends
     * nothing and returns false.
     */
    public boolean SetChannel(int channel){

        boolean isSuccess = false;

        if                    ( 0 <= channel && channel <= 14){
            if( SendBasicSetCmd("channel="+String.valueOf(channel)) ) {
                isSuccess = true;
            }
        }else {
            if(LOCAL_LOGD) Log.e(TAG, "SetChannel : unsupported channel [" + channel + "]" );
        }

        return isSuccess;
    }

    /**
     * Sends "set commit" and returns whether the reply reports success.
     */
    public boolean SetCommit(){

        return SendBasicSetCmd("commit");
    }

    /**
     * Sends the code as given, with no validation and no convertString escaping.
     */
    public boolean SetCountryCode(String countryCode){
        return SendBasicSetCmd("country_code="+countryCode);
    }


	/**
	 * Sends nothing, and returns false, unless staMac passes the colon-separated MAC check.
	 */
	public boolean SetDisassociateStation( String staMac ){

        if( CheckMacAddressValidity(staMac) == false )
            return false;

        return SendBasicSetCmd("disassoc_sta="+staMac);
    }

    /**
     * secMode picks which pairwise parameters are written: WPA_PSK writes wpa_pairwise, WPA2_PSK
     * writes rsn_pairwise, WPA_WPA2_MIXED writes both, and other modes write neither. The cipher
     * text is TKIP, CCMP or "TKIP CCMP". mEncMode is updated only after every required command
     * succeeds.
     */
    private boolean SetEncryptionMode(WifiSapEncryptionMode encMode, WifiSapSecurityMode secMode){

        boolean bSuccess = false;

        WifiSapEncryptionMode encModeWpa = WifiSapEncryptionMode.NO_ENCRYPTION;
        WifiSapEncryptionMode encModeRsn = WifiSapEncryptionMode.NO_ENCRYPTION;

        if( WifiSapSecurityMode.WPA_PSK == secMode ){
            encModeWpa = encMode;
        }else if( WifiSapSecurityMode.WPA2_PSK == secMode ){
            encModeRsn = encMode;
        }else if( WifiSapSecurityMode.WPA_WPA2_MIXED == secMode ){
            encModeWpa = encMode;
            encModeRsn = encMode;
        }

        String cmd = null;
        if( WifiSapEncryptionMode.NO_ENCRYPTION != encMode ){
            if( WifiSapEncryptionMode.TKIP == encMode ){
                cmd = "TKIP";
            }else if( WifiSapEncryptionMode.CCMP == encMode ){
                cmd = "CCMP";
            }else if( WifiSapEncryptionMode.TKIP_CCMP == encMode ){
                cmd = "TKIP CCMP";
            }
        }

        // The single-pass loop lets a failed command break out before the cached mode is updated;
        // a wpa_pairwise failure also means rsn_pairwise is never tried.
        do{
            // Without a pairwise cipher nothing is sent, only the mode is stored
            if( cmd != null && WifiSapEncryptionMode.NO_ENCRYPTION != encModeWpa ){
                if( false == SendBasicSetCmd("wpa_pairwise="+cmd) ){
                    break;
                }
            }

            if( cmd != null && WifiSapEncryptionMode.NO_ENCRYPTION != encModeRsn ){
                if( false == SendBasicSetCmd("rsn_pairwise="+cmd) ){
                    break;
                }
            }

            UpdateEncryptionMode(encMode);
            bSuccess = true;

        }while(false);

        return bSuccess;
    }

    /**
     * Sends ignore_broadcast_ssid=1 for true and 0 for false.
     */
    public boolean SetHiddenSsid(boolean hiddenSsid){

        String cmdValue;
        if( hiddenSsid ) {
            cmdValue = "1";
        } else {
            cmdValue = "0";
        }

        return SendBasicSetCmd("ignore_broadcast_ssid="+cmdValue);
    }

    /**
     * Edits only the local list; the driver sees the change when a later call, such as
     * SyncConfigVaulesWithDriver or the private add helpers, sends macFilterLst. The index must be
     * below both mMacFilterCount and the list size, and bssid must pass the MAC format check.
     */
    public boolean SetMacFilterByIndex(int index, String bssid){
        if(LOCAL_LOGD) Log.d(TAG, "setMacFilterByIndex ["+index+"]["+bssid+"]" );

        if( index < 0 ||  index >= GetMacFilterCount()){
            if(LOCAL_LOGD) Log.e(TAG, "SetMacFilterByIndex failure : Out of index range["+index+"]" );
            return false;
        }

        if( index < macFilterLst.size()){
            if( CheckMacAddressValidity(bssid) == true ){
                macFilterLst.set(index, bssid);
            }else{
                return false;
            }
        }else {
            if(LOCAL_LOGD) Log.e(TAG, "SetMacFilterByIndex failure : Out of list size["+index+"]" );
            return false;
        }

        return true;

    }

    /**
     * Resets the local list to filterCount copies of "00:00:00:00:00:00", discarding earlier
     * entries, and sets the count to match; nothing is sent to the driver. A zero or negative
     * count leaves the list empty and makes every index check in the by-index methods fail.
     */
    public boolean SetMacFilterCount(int filterCount){
        if(LOCAL_LOGD) Log.d(TAG, "SetMacFilterCount ["+filterCount+"]" );

        mMacFilterCount = filterCount;
        macFilterLst.clear();
        for(int i=0; i<mMacFilterCount; i++){
            macFilterLst.add("00:00:00:00:00:00");
        }

        return true;
    }

    /**
     * Any mode other than ACCEPT_UNLESS_IN_DENY_LIST, including NUM_OF_MAC_FILTER_MODE, sends
     * macaddr_acl=1. The cached mMacFilterMode is not changed here; SyncMacFilterMode updates it
     * on the next sync.
     */
    public boolean SetMacFilterMode(WifiSapMacFilterMode filterMode){

        boolean bReturn = true;
        if(WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == filterMode){
            if( false == SendBasicSetCmd("macaddr_acl=0") )
                bReturn = false;
        }else {
            if( false == SendBasicSetCmd("macaddr_acl=1") )
                bReturn = false;
        }

        return bReturn;
    }

    /**
     * Sends max_assoc only for 0 through 10; for example 11 sends nothing and returns false.
     */
    public boolean SetMaxNumOfClients(int numClients)
    {
        boolean isSuccess = false;

        if ((numClients >= 0) && (numClients <= 10)) {
            if( SendBasicSetCmd("max_assoc="+String.valueOf(numClients)) ) {
                isSuccess = true;
            }
        } else {
            if(LOCAL_LOGD) Log.e(TAG, "SetMaxNumOfClients : unsupported num [" + numClients + "]" );
        }

        return isSuccess;
    }


	/**
	 * Same 0 through 10 check as SetMaxNumOfClients, but writes max_num_sta; GetMaxNumOfClients
	 * reads max_assoc, not this parameter.
	 */
	public boolean SetMaxNumOfStation(int numClients)
    {
        boolean isSuccess = false;

        if ((numClients >= 0) && (numClients <= 10)) {
            if( SendBasicSetCmd("max_num_sta="+String.valueOf(numClients)) ) {
                isSuccess = true;
            }
        } else {
            if(LOCAL_LOGD) Log.e(TAG, "SetMaxNumOfClients : unsupported num [" + numClients + "]" );
        }

        return isSuccess;
    }

    /**
     * Maps each supported mode to its hw_mode text, the reverse of GetOperationMode;
     * IEEE802_11_MAX and any other value reach the default branch and return false without
     * sending. A null opMode throws NullPointerException at the switch.
     */
    public boolean SetOperationMode(WifiSapOperationMode opMode)
    {
        String cmdValue = null;

        boolean isSuccess = false;

        switch(opMode)
        {
        case IEEE802_11_n_only:
            cmdValue = "n_only";
            break;
        case IEEE802_11_g_only:
            cmdValue = "g_only";
            break;
        case IEEE802_11_bgn:
            cmdValue = "n";
            break;
        case IEEE802_11_bg:
            cmdValue = "g";
            break;
        case IEEE802_11_b:
            cmdValue = "b";
            break;
        default:
            if(LOCAL_LOGD) Log.e(TAG, "SetOperationMode unknown opMode [" + opMode + "]" );
            return isSuccess;
        }

        if( SendBasicSetCmd("hw_mode="+cmdValue) ) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Maps the five security modes to security_mode 0 through 4, mirroring RetrieveSecurityMode;
     * the cached mode changes only after a successful reply.
     */
    private boolean SetSecurityMode(WifiSapSecurityMode secMode){

        String sCmdVal        = "security_mode=";
        if                    ( WifiSapSecurityMode.NO_SECURITY == secMode ){
            sCmdVal+="0";
        }else if              ( WifiSapSecurityMode.WEP == secMode ){
            sCmdVal+="1";
        }else if              ( WifiSapSecurityMode.WPA_PSK == secMode ){
            sCmdVal+="2";
        }else if              ( WifiSapSecurityMode.WPA2_PSK == secMode ){
            sCmdVal+="3";
        }else if              ( WifiSapSecurityMode.WPA_WPA2_MIXED == secMode ){
            sCmdVal+="4";
        }

        boolean bSuccess = false;
        if( SendBasicSetCmd(sCmdVal)){
            UpdateSecurityMode(secMode);
            bSuccess = true;
        }

        return bSuccess;
    }

    /**
     * Validates the triple with CheckSecurityTypeValidity, then sends auth, security and
     * encryption in that order, stopping at the first failure. Steps the driver already accepted
     * are not undone, so the cache can then hold a new auth mode next to the old security and
     * encryption modes. SetEncryptionMode takes the new secMode to choose its parameters.
     */
    public boolean SetSecurityType(WifiSapSecurityType secType){

        boolean bSuccess = false;

        WifiSapAuthMode authMode = secType.getAuthMode();
        WifiSapSecurityMode secMode = secType.getSecMode();
        WifiSapEncryptionMode encMode = secType.getEncMode();

        if( CheckSecurityTypeValidity(authMode, secMode, encMode) == false ){
            return bSuccess;
        }

        if            ( SetAuthMode(authMode) == false ){
            if(LOCAL_LOGD) Log.e(TAG, "SetAuthMode failed");
        }else if      ( SetSecurityMode(secMode) == false ){
            if(LOCAL_LOGD) Log.e(TAG, "SetSecurityMode failed");
        }else if      ( SetEncryptionMode(encMode, secMode) == false ){
            if(LOCAL_LOGD) Log.e(TAG, "SetEncryptionMode failed");
        }else {
            bSuccess = true;
        }

        return bSuccess;
    }

    /**
     * Checks the byte length of the unescaped SSID, so a 32-byte SSID passes even when escaping
     * makes the sent text longer; the escaped form is sent, but the unescaped form is cached.
     */
    public boolean SetSsid(String ssid)
    {
        boolean isSuccess = false;

        if( ssid.getBytes().length > 32) {
            if(LOCAL_LOGD) Log.e(TAG, "SetSsid : not supported ssid length ["+ssid+"]" );
        }else{
            if( SendBasicSetCmd("ssid="+convertString(ssid)) ){
                UpdateSsid(ssid);
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    /**
     * Writes key slot 1 to wep_key0 after CheckWepKeyValidity passes; the key is sent without
     * convertString escaping.
     */
    public boolean SetWepKey1(String wepKey)
    {
        boolean isSuccess = false;

        if( CheckWepKeyValidity(wepKey) == false ){
            return isSuccess;
        }

        String cmdValue = "wep_key0=" + wepKey;
        isSuccess =  SendBasicSetCmd(cmdValue);

        return isSuccess;

    }

    /**
     * Writes key slot 2 to wep_key1, with the same check as SetWepKey1.
     */
    public boolean SetWepKey2(String wepKey)
    {
        boolean isSuccess = false;

        if( CheckWepKeyValidity(wepKey) == false ){
            return isSuccess;
        }

        String cmdValue = "wep_key1=" + wepKey;
        isSuccess =  SendBasicSetCmd(cmdValue);

        return isSuccess;
    }

    /**
     * Writes key slot 3 to wep_key2, with the same check as SetWepKey1.
     */
    public boolean SetWepKey3(String wepKey)
    {
        boolean isSuccess = false;

        if( CheckWepKeyValidity(wepKey) == false ){
            return isSuccess;
        }

        String cmdValue = "wep_key2=" + wepKey;
        isSuccess =  SendBasicSetCmd(cmdValue);

        return isSuccess;
    }

    /**
     * Writes key slot 4 to wep_key3, with the same check as SetWepKey1.
     */
    public boolean SetWepKey4(String wepKey)
    {
        boolean isSuccess = false;

        if( CheckWepKeyValidity(wepKey) == false ){
            return isSuccess;
        }

        String cmdValue = "wep_key3=" + wepKey;
        isSuccess =  SendBasicSetCmd(cmdValue);

        return isSuccess;
    }

    /**
     * An out-of-range index, for example 4, sends nothing and returns false.
     */
    public boolean SetWepKeyIndex(int index){    // Index has to be in the range from 0 to 3

        boolean isSuccess = false;

        if ((index >= 0) && (index <= 3)) {
            if( SendBasicSetCmd("wep_default_key="+String.valueOf(index)) ) {
                isSuccess = true;
            }
        } else {
            if(LOCAL_LOGD) Log.e(TAG, "SetWepKeyIndex unsupported key index [" + index + "]" );
        }

        return isSuccess;
    }

    /**
     * Checks 8 to 63 bytes on the raw passphrase before convertString escapes it, so the sent text
     * can be longer; a 63-byte passphrase with one double quote is sent as 64 characters.
     */
    public boolean SetWpaKey(String phassphrase)
    {
        boolean isSuccess = false;

        int keyLength = phassphrase.getBytes().length;
        if ((8 <= keyLength) && (keyLength <= 63)) {
            if( SendBasicSetCmd("wpa_passphrase="+convertString(phassphrase)) ) {
                isSuccess = true;
            }
        } else {
            if(LOCAL_LOGD) Log.e(TAG, "SetWpaKey unsupported key length [" + keyLength + "]" );
        }

        return isSuccess;
    }

    /**
     * Refreshes the cache in a fixed order: the filter mode comes first because it decides whether
     * the deny or allow list is read, and the security mode comes before the encryption mode
     * because RetrieveEncryptionMode uses mSecMode to pick its query. The local filter list is
     * replaced only by a non-empty list from the driver, so an empty or failed read keeps the
     * current entries, and mMacFilterCount is then reset to the list size.
     */
    public void SyncConfigVaules(){

        if(LOCAL_LOGD) Log.v(TAG, "SyncConfigVaules" );

        // macFilterMode
        WifiSapMacFilterMode iMacFilterMode = SyncMacFilterMode();

        // macFilterLst
        if( WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == iMacFilterMode ){
            ArrayList<String> denyMacList = RetrieveMacFilterDenyList();
            if( denyMacList != null && denyMacList.size() > 0 ){
                macFilterLst = denyMacList;
            }
        }else {
            ArrayList<String> allowMacList = RetrieveMacFilterAllowList();
            if( allowMacList != null && allowMacList.size() > 0 ){
                macFilterLst = allowMacList;
            }
        }

        // macFilterCount
        mMacFilterCount = macFilterLst.size();

        // ssid
        mSsid = RetrieveSsid();

        // Authentication mode
        UpdateAuthMode(RetrieveAuthMode());

        // security mode
        UpdateSecurityMode(RetrieveSecurityMode());

        // Encryption mode
        UpdateEncryptionMode(RetrieveEncryptionMode(mSecMode));

        return;
    }

    /**
     * Pushes the local filter list into the driver's ACL for the mode the driver reports: a
     * modify_acl add on the black list for ACCEPT_UNLESS_IN_DENY_LIST and on the white list
     * otherwise. It does not clear the other list, and an empty local list sends nothing.
     */
    public void SyncConfigVaulesWithDriver(){

        if(LOCAL_LOGD) Log.v(TAG, "SyncConfigVaulesWithDriver" );

        // macFilterMode
        WifiSapMacFilterMode iMacFilterMode = GetMacFilterMode();
        // Upload macFilterLst

        if( WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == iMacFilterMode ){
            if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
                                      WifiQsapAclCmdType.CMD_TYPE_ADD,
                                      macFilterLst) == false ){
                Log.e(TAG, "SyncConfigVaulesWithDriver : SetAccessControlLists() Failed");
            }
        }else {
            if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
                                      WifiQsapAclCmdType.CMD_TYPE_ADD,
                                      macFilterLst) == false ){
                Log.e(TAG, "SyncConfigVaulesWithDriver : SetAccessControlLists() Failed");
            }
        }

        return ;
    }

    /**
     * Reads macaddr_acl and records the result through UpdateMacFilterMode, then queries the
     * driver again through GetMacFilterMode for the return value, so each call sends two get
     * commands.
     */
    private WifiSapMacFilterMode SyncMacFilterMode(){

        WifiSapMacFilterMode iMacFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;

        String sReturnVal = SendBasicGetCmd("macaddr_acl");
        if( sReturnVal != null ){

            if( sReturnVal.contains("0") ){
                iMacFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
            }else if( sReturnVal.contains("1")){
                iMacFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
            }else {
                if(LOCAL_LOGD) Log.e(TAG, "SyncMacFilterMode : unknown returned value" );
            }
        }

        // Recording the mode here is what removes the current list from the previous mode's ACL
        // when the mode has changed.
        UpdateMacFilterMode(iMacFilterMode);

        return GetMacFilterMode();
    }

    private void UpdateAuthMode(WifiSapAuthMode authMode){
        mAuthMode = authMode;
    }

    private void UpdateEncryptionMode(WifiSapEncryptionMode encMode){
        mEncMode = encMode;
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise, if a mode was already recorded, the
     * current macFilterLst is deleted from that mode's ACL before the new mode is stored; failures
     * are only logged and the result is true either way.
     */
    private boolean UpdateMacFilterMode(WifiSapMacFilterMode filterMode){
        if(LOCAL_LOGD) Log.d(TAG, "UpdateMacFilterMode ["+filterMode + "] <- [" +mMacFilterMode +"]");

        if( filterMode == mMacFilterMode )
            return true;

        if( WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE != mMacFilterMode ){

            // Remove the current list from the ACL of the previous mode
            if( WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == mMacFilterMode ){
                if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
                                          WifiQsapAclCmdType.CMD_TYPE_DELETE,
                                          macFilterLst) == false ){
                    Log.e(TAG, "UpdateMacFilterMode : SetAccessControlLists(BLACK) Failed");
                }
            }else{
                if( SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
                                          WifiQsapAclCmdType.CMD_TYPE_DELETE,
                                          macFilterLst) == false ){
                    Log.e(TAG, "UpdateMacFilterMode : SetAccessControlLists(WHITE) Failed");
                }
            }
        }

        mMacFilterMode = filterMode;

        return true;
    }

    /**
     * Clears arrayLst and refills it from the whitespace-separated tokens of sStringLst, keeping
     * only tokens that pass the MAC check; for example "m1 bad m2", with m1 and m2 valid, yields
     * two entries.
     */
    private void UpdateMacStringToArrayList(String sStringLst, ArrayList<String> arrayLst){

        arrayLst.clear();

        StringTokenizer sToken = new StringTokenizer(sStringLst);
        while(sToken.hasMoreTokens()){

            String sString = sToken.nextToken();
            if(LOCAL_LOGD) Log.v(TAG, "UpdateStringToArrayList : add [" + sString + "]");
            if( CheckMacAddressValidity(sString) == true ){
                arrayLst.add(sString);
            }else{
                if(LOCAL_LOGD) Log.e(TAG, "UpdateStringToArrayList : not MAC add ["+sString+"]" );
            }
        }
    }

    private void UpdateSecurityMode(WifiSapSecurityMode secMode){
        mSecMode = secMode;
    }

    /**
     * Validates the triple the same way as SetSecurityType but only updates the cached fields;
     * nothing is sent to the driver.
     */
    public boolean UpdateSecurityType(WifiSapSecurityType secType){

        boolean bSuccess = false;

        WifiSapAuthMode authMode = secType.getAuthMode();
        WifiSapSecurityMode secMode = secType.getSecMode();
        WifiSapEncryptionMode encMode = secType.getEncMode();

        if( CheckSecurityTypeValidity(authMode, secMode, encMode) == false ){
            return bSuccess;
        }

        UpdateAuthMode(authMode);
        UpdateSecurityMode(secMode);
        UpdateEncryptionMode(encMode);

        bSuccess = true;

        return bSuccess;
    }

    /**
     * Sets the cached SSID directly, with no length check and no command.
     */
    public void UpdateSsid(String ssid){
        mSsid = ssid;
    }

    /**
     * Returns the inherited native event call's result unchanged.
     */
    public String WaitForEvent()
    {
        return QsapWaitForEvent();
    }

}
