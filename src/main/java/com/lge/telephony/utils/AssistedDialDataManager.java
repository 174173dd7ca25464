/*
 * Loads the assisted-dial data files from the system etc directory once, at construction, and
 * serves pattern lists and the area-code map to the number parser. The SID range table is read
 * first and handed to the parser, which passes it on to the phone state manager. The operator node
 * chosen from the patterns file is then kept and reused for every pattern lookup.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.Rlog;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Node;

public class AssistedDialDataManager {
    static final String PATTERNPATH = Environment.getRootDirectory() + "/etc/Patterns.xml";
    static final String AREACODEPATH = Environment.getRootDirectory() + "/etc/AreaCode.xml";
    static final String SIDPATH = Environment.getRootDirectory() + "/etc/SIDRange.xml";

    AssistedDialDataParser dataParser;
    Node mNode;

    private HashMap<String, String> mAreaCodeMap;
    private ArrayList<SIDRangeType> mSIDTable;

    public AssistedDialDataManager(Context context) {
        mAreaCodeMap = null;
        mSIDTable = null;
        // Must run before the parser is built, since the parser constructor passes mSIDTable to
        // the state manager.
        initSIDTable();
        dataParser = new AssistedDialDataParser(context, mSIDTable);
        initAreaCodeInfo();
        mNode = dataParser.parsePatternsXml(PATTERNPATH);
        Rlog.d("AssistedDial", "parseXml returned " + mNode);
    }

    public void setContext(Context context) {
        dataParser.setContext(context);
    }
    
    private void initSIDTable() {
        if (mSIDTable == null) {
            mSIDTable = AssistedDialDataParser.getSIDTable(SIDPATH);
        }
    }

    ArrayList<PatternPair> getPatternData() {
        return dataParser.getPatternMap(mNode);
    }

    ArrayList<PatternPair> getPatternDataFor(ArrayList<PatternPair> patternMap, String tech, String roaming,
            String prop, String point) {
        return dataParser.getPatternMapFor(mNode, patternMap, tech, roaming, prop, point);
    }

    void initAreaCodeInfo() {
        if (mAreaCodeMap == null) {
            mAreaCodeMap = AssistedDialDataParser.getAreaCodeMap(AREACODEPATH);
        }
    }

    HashMap<String, String> getAreaCodeMap() {
        // Returns a shallow copy so callers can add or remove entries without changing the cached
        // map.
        return (HashMap<String, String>) mAreaCodeMap.clone();
    }

}
