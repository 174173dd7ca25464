/*
 * Builds the three NFC configuration list parsers and gives callers one place to load, query and
 * release them. The constructor stores the operator, country and device in static fields of
 * NfcConfigParserUtil, so every instance shares them. parseConfigFile loads the GPRI list, the
 * target list and the config list, in that order. Lookups delegate to the matching sub-parser.
 * Each clear method empties its list and drops the parser reference, after which that lookup
 * returns a blank string or null.
 */
package com.lge.nfcconfig;

import android.util.Log;

/* NFC Configuration file parser */
public final class NfcConfigParser {
    private static final String TAG = "NfcConfigParser";
    private static final boolean DBG = true;

    private NfcConfigGpriListParser mGpriListParser = null;
    private NfcConfigTargetListParser mTargetListParser = null;
    private NfcConfigListParser mListParser = null;
    private static final String NFC_CONFIG_BLANK = "";

    public NfcConfigParser(String operator, String country, String device){
        // These setters write static fields, so the values from the most recently constructed
        // instance apply to all instances.
        NfcConfigParserUtil.setCurrentDevice(device);
        NfcConfigParserUtil.setCurrentCountry(country);
        NfcConfigParserUtil.setCurrentOperator(operator);

        mGpriListParser = new NfcConfigGpriListParser();
        mTargetListParser = new NfcConfigTargetListParser();
        mListParser = new NfcConfigListParser();
    }

    public boolean parseConfigFile(){
        if(DBG)Log.d(TAG, "====================================");

        // 1. Parse the GPRI list
        if(mGpriListParser != null){
            if(mGpriListParser.getGpriListFile()){
                if(DBG)Log.d(TAG, "NfcConfigGpriListParser complete");
            }       
        }

        if(DBG)Log.d(TAG, "====================================");

        // 2. Parse target_list.xml        
        if(mTargetListParser != null){
            // The target list is loaded through a static method into a class-wide list, so the
            // instance field only decides whether this step runs.
            if(NfcConfigTargetListParser.getTargetListFile()){
                if(DBG)Log.d(TAG, "NfcConfigTargetListParser complete");
            }
        }

        if(DBG)Log.d(TAG, "====================================");

        // 3. Parse the config list
        if(mListParser != null){
            if(mListParser.getConfigListFile()){
                if(DBG)Log.d(TAG, "NfcConfigListParser complete");
            }
        }

        if(DBG)Log.d(TAG, "====================================");

        // Returns true even when a file is missing or cannot be parsed; a failed step only skips
        // its "complete" log line.
        return true;
    }
    
    public String getDefaultConfig(String tagname){
        return mListParser != null?  mListParser.getDefaultConfig(tagname) : NFC_CONFIG_BLANK;
    }

    public NfcConfigListParser.Config searchConfig(String operator, String country, String device){
        return mListParser != null? mListParser.searchConfig(operator, country, device) : null;
    }

    public String searchGPRI(String mcc, String mnc, 
            String gid, String imsi, String spn) {
        // A null gid, imsi or spn becomes a blank string before the lookup, while mcc and mnc are
        // passed through unchanged.
        return mGpriListParser != null? mGpriListParser.searchGPRI(
                mcc, mnc, 
                gid != null ? gid : NFC_CONFIG_BLANK,
                imsi != null ? imsi : NFC_CONFIG_BLANK,
                spn != null ? spn:NFC_CONFIG_BLANK) 
            : null;
    }

    public void clearConfigList() {
        if(mListParser != null){
            mListParser.clearConfigList();
        }
        // With the field set to null, later lookups return a blank or null result and
        // parseConfigFile skips step 3, until a new instance is built.
        mListParser = null;
    }

    public void clearTargetList() {
        if(mTargetListParser != null){
            // This static call empties the one shared target list, so it affects every instance,
            // not only this one.
            NfcConfigTargetListParser.clearTargetList();
        }
        mTargetListParser = null;
    }

    public void clearGpriList() {
        if(mGpriListParser != null) {
            mGpriListParser.clearGpriList();
        }
        mGpriListParser = null;
    }
}
