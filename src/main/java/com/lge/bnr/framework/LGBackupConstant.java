/*
 * Holds the shared string and int constants that the backup-and-restore framework names as intent
 * keys, mode numbers and broadcast action strings. No member carries state or behaviour, so
 * callers read the values directly. Every member is a compile-time constant, so its value is
 * copied into each class that uses it, and a change here only takes effect once those classes are
 * recompiled.
 */
package com.lge.bnr.framework;

public class LGBackupConstant {

    // BNR Application Runing Mode
    public static final String INTENT_KEY_BNR_MODE                    = "BNR_MODE";
    /**
     * The string value is what gets matched, not the constant name, so each value must stay
     * exactly as written; for example the call-log key holds "bCONTACTS_CALLOG", which is spelled
     * differently from its constant name.
     */
    public static final String INTENT_KEY_B_SETTINGS_WIFI             = "bSETTINGS_WIFI";
    public static final String INTENT_KEY_B_SETTINGS_SOUND            = "bSETTINGS_SOUND";
    public static final String INTENT_KEY_B_SETTINGS_DISPLAY          = "bSETTINGS_DISPLAY";
    public static final String INTENT_KEY_B_SETTINGS_CALL             = "bSETTINGS_CALL"; 
    public static final String INTENT_KEY_B_SETTINGS_ACCESS           = "bSETTINGS_ACCESS";
    public static final String INTENT_KEY_B_CONTACTS_CONTACTS         = "bCONTACTS_CONTACTS";
    public static final String INTENT_KEY_B_CONTACTS_CALLLOG          = "bCONTACTS_CALLOG";
    public static final String INTENT_KEY_UID                         = "UID";
    public static final String INTENT_KEY_OLD_FILELIST                = "OLD_FILELIST";
    public static final String INTENT_KEY_LBF_PATH_AND_NAME           = "LBF_PATH_AND_NAME";


    public static final String INTENT_KEY_I_VERSION_CODE         = "nVersionCode"; 
    public static final String INTENT_KEY_S_VERSION_NAME         = "sVersionName"; 
    public static final String INTENT_KEY_S_EXTRA_HEADER         = "sExtraHeader"; 
    public static final String INTENT_KEY_S_PRODUCT_INFO         = "sProductInfo"; 
    
    public static final String INTENT_KEY_ITEM_SIZE            = "ITEM_SIZE";
    public static final String INTENT_KEY_ITEM_OFFSET          = "ITEM_OFFSET";

    /**
     * Three mode numbers, 1 to 3, each distinct so that a single int tells the modes apart.
     */
    public static final int BACKUP_MODE                     = 1;
    public static final int RESTROE_MODE                    = 2;
    public static final int RESTROE_MODE_OLD                = 3;
    
    // OEM Request Broadcast Action
    public static final String ACTION_REQUEST_PREFIX = "com.lge.bnr.intent.action.REQUEST_";

    public static final String ACTION_REQUEST_CONTACTS      = ACTION_REQUEST_PREFIX + "CONTACTS";
    public static final String ACTION_REQUEST_CALLLOG       = ACTION_REQUEST_PREFIX + "CALLLOG";    
    public static final String ACTION_REQUEST_SETTINGS      = ACTION_REQUEST_PREFIX + "SETTINGS";    
    public static final String ACTION_REQUEST_BOOKMARK      = ACTION_REQUEST_PREFIX + "BOOKMARK";
    public static final String ACTION_REQUEST_CALENDAR      = ACTION_REQUEST_PREFIX + "CALENDAR";
    /**
     * The suffix here is "MEMO", not "RICHNOTE", so this action ends in REQUEST_MEMO, while the
     * query constant of the same name further down uses QUERY_RICHNOTE.
     */
    public static final String ACTION_REQUEST_RICHNOTE      = ACTION_REQUEST_PREFIX + "MEMO";    
    public static final String ACTION_REQUEST_NOTEBOOK      = ACTION_REQUEST_PREFIX + "NOTEBOOK";    
    public static final String ACTION_REQUEST_VOICERECORDER = ACTION_REQUEST_PREFIX + "VOICERECORDER";
    public static final String ACTION_REQUEST_LGHOME        = ACTION_REQUEST_PREFIX + "LGHOME";    
    public static final String ACTION_REQUEST_ALARMCLOCK    = ACTION_REQUEST_PREFIX + "ALARMCLOCK";
    public static final String ACTION_REQUEST_MESSAGE       = ACTION_REQUEST_PREFIX + "MESSAGE";    
    public static final String ACTION_REQUEST_TASK          = ACTION_REQUEST_PREFIX + "TASK";    
    public static final String ACTION_REQUEST_QMEMOPLUS     = ACTION_REQUEST_PREFIX + "QMEMOPLUS";
    
    // OEM Response Broadcast Action
    public static final String ACTION_BNR_REPONSE                    = "com.lge.bnr.REPONSE";    
    public static final String INTENT_KEY_REPONSE_PACKAGENAME        = "sPackageName";  
    public static final String INTENT_KEY_REPONSE_BACKUP_SIZE        = "BackupSize";
    
    //OEM Query Broadcast Action
    public static final String ACTION_BNR_QUERY                 = "com.lge.bnr.intent.action.QUERY";
    public static final String ACTION_BNR_QUERY_ENABLE_BACKUP   = "com.lge.bnr.QUERY_EXTRA_BACKUP";
    public static final String ACTION_BNR_QUERY_ENABLE_RESTORE  = "com.lge.bnr.QUERY_EXTRA_RESTORE";
    
    public static final String ACTION_BNR_QUERY_CONTACTS        = "com.lge.bnr.QUERY_CONTACTS";
    public static final String ACTION_BNR_QUERY_CALLLOG         = "com.lge.bnr.QUERY_CALLLOG";
    public static final String ACTION_BNR_QUERY_BOOKMARK        = "com.lge.bnr.QUERY_BOOKMARK" ;
    public static final String ACTION_BNR_QUERY_CALENDAR        = "com.lge.bnr.QUERY_CALENDAR " ;
    public static final String ACTION_BNR_QUERY_RICHNOTE        = "com.lge.bnr.QUERY_RICHNOTE" ;   
    public static final String ACTION_BNR_QUERY_NOTEBOOK        = "com.lge.bnr.QUERY_NOTEBOOK";    
    public static final String ACTION_BNR_QUERY_ALARM           = "com.lge.bnr.QUERY_ALARM" ;
    
    
    public static final String ACTION_BNR_QUERY_LGHOME          = "com.lge.bnr.QUERY_LGHOME";  
    public static final String ACTION_BNR_QUERY_MEMO            = "com.lge.bnr.QUERY_MEMO";  
    public static final String ACTION_BNR_QUERY_TASK            = "com.lge.bnr.QUERY_TASK";  
    public static final String ACTION_BNR_QUERY_MESSAGE         = "com.lge.bnr.QUERY_MESSAGE";  
    
    public static final String ACTION_START_REMOTE_SERVICE = "com.lge.bnr.service.REMOTE_SERVICE";
    
}
