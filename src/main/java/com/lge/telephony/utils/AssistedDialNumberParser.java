/*
 * Rewrites a dialed number by trying the assisted-dial patterns in order and applying the format
 * of the first one whose regular expression matches the whole string. parseNumber uses the cached
 * patterns for the live phone state, while parseNumberFor builds patterns for a given state into a
 * reused list. Both share the same matching routine.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.telephony.Rlog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssistedDialNumberParser {
    protected Context mContext;
    protected AssistedDialDataManager mDataManager;
    ArrayList<PatternPair> convertPattern;
    ArrayList<PatternPair> mConditionedPattern;
    /**
     * Group tokens by group number; index 0 is a placeholder so that aGroupName[n] names group n.
     */
    static final String[] aGroupName = new String[] { "", "_G1", "_G2", "_G3", "_G4", "_G5" };

    public AssistedDialNumberParser(Context context) {
        mContext = context;
        mDataManager = new AssistedDialDataManager(context);
        mConditionedPattern = new ArrayList<PatternPair>();
        mConditionedPattern.ensureCapacity(10);
    }

    public void setContext(Context context) {
        mContext = context;
        mDataManager.setContext(context);
    }

    String parseNumber(String dialStr) {
        return parseNumber(dialStr, false);
    }

    String parseNumber(String dialStr, boolean isVoWIFI) {
        Rlog.d("AssistedDial", "Entered parseNumber : dialStr " + dialStr);
        convertPattern = mDataManager.getPatternData();
        // A null pattern list, as when no operator node was found, returns the dialed string
        // unchanged.
        if (convertPattern != null) {
            return parseNumberWithPatternData(dialStr, convertPattern);
        } else {
            return dialStr;
        }
    }
    
    String parseNumberFor(String dialStr, String tech, String roaming, String prop, String point) {
        Rlog.d("AssistedDial", "parseNumberFor : dialStr " + dialStr + ", tech : " + tech + ", roaming : " + roaming + ", prop : " + prop + ", point : " + point);
        // The same list object is passed in and returned, so it is cleared and refilled instead of
        // being reallocated on every call.
        mConditionedPattern = mDataManager.getPatternDataFor(mConditionedPattern, tech, roaming, prop, point);
        return parseNumberWithPatternData(dialStr, mConditionedPattern);
    }
    
    private String parseNumberWithPatternData(String dialStr, ArrayList<PatternPair> patternData) {
        for (int index = 0; index < patternData.size(); index++) {
            PatternPair currentPattern = patternData.get(index);

            Rlog.d("AssistedDial", "parseNumber : dialStr is " + dialStr + ", currentPattern is "
                    + currentPattern.getPattern());

            String sSearch = currentPattern.getPattern();
            // String.matches requires the whole number to match, and the break below means only
            // the first matching pattern is applied.
            if (dialStr.matches(sSearch)) {
                String sValue = currentPattern.getFormat();
                Rlog.d("AssistedDial", "dialStr : " + dialStr + ", Matched Pattern : " + sSearch);
                // A format of exactly ASIS keeps the number as dialed. Elsewhere in a format, ASIS
                // is replaced by the full dialed string, so 00ASIS on 4412345 gives 004412345.
                if (sValue.equals("ASIS"))
                    break;
                sValue = sValue.replaceAll("ASIS", dialStr);
                Pattern numberPattern = Pattern.compile(sSearch);
                Matcher numberMatcher = numberPattern.matcher(dialStr);
                // The matcher is compiled again only to read the capture groups. For search
                // 1(\d{10}) and format +1_G1, the number 12125551234 gives group 1 = 2125551234
                // and the result +12125551234.
                if (numberMatcher.matches()) {
                    int maxGroupNum = numberMatcher.groupCount();
                    for (int idx = 1; idx <= maxGroupNum; idx++) {
                        // A group that did not take part in the match returns null here, so its
                        // token is replaced with an empty string.
                        String groupValue = numberMatcher.group(idx);
                        sValue = sValue.replaceAll(aGroupName[idx], groupValue != null ? groupValue : "");
                    }
                }
                dialStr = sValue;
                break;
            }
        }
        return dialStr;
    }

}
