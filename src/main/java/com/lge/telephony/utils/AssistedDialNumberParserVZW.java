/*
 * Rewrites a number dialed from contacts so it can be reached from the current country, driven by
 * the radio tech, roaming status, dialing point and assist-dial property read from
 * AssistedDialPhoneStateManager. It keeps a list of reference countries loaded from the
 * assist-dial settings table, reloading it and, if it is still empty, rebuilding that table before
 * use. CDMA roaming contact calls go through cases that compare the reference and OTA country
 * codes. CDMA home contact calls longer than 11 characters are matched against the list's IDD
 * prefixes and country codes. Anything not returned there goes to the base class's parseNumberFor,
 * with postParse choosing between "_OR" alternatives. The branches that rewrite the number set the
 * system setting assist_dial_new_number_check to 1.
 */
package com.lge.telephony.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.Rlog;
import android.text.TextUtils;

import com.lge.constants.SettingsConstants;
import com.lge.telephony.LGReferenceCountry;
import com.lge.telephony.SettingsForAssistDial;

import java.util.ArrayList;

public class AssistedDialNumberParserVZW extends AssistedDialNumberParser {
    /**
     * Singleton that supplies the current network state and the reference and OTA prefixes, codes
     * and lengths that every parse decision below reads.
     */
    private AssistedDialPhoneStateManager mStateMgr;
    /**
     * One entry per row of the assist-dial table; it is cleared and refilled by
     * loadAllCountryForAssistedDial, and an empty list makes parseNumber reload it.
     */
    private ArrayList<LGReferenceCountry> mRefCountryList;
    
    public AssistedDialNumberParserVZW(Context context) {
        super(context);
        mStateMgr = null;
        mRefCountryList = null;
        Rlog.d("AssistedDial", "Current AssistDialNumberParser is " + getClass().getName());
        mStateMgr = AssistedDialPhoneStateManager.getInstance(context);
        assert mStateMgr != null;
        mRefCountryList = new ArrayList<LGReferenceCountry>();
        // This is only a capacity hint; the list still grows if the table holds more rows.
        mRefCountryList.ensureCapacity(230);
        // If the query yields a null cursor the list stays empty, and parseNumber retries the load
        // on first use.
        loadAllCountryForAssistedDial();
    }

    /**
     * Deletes every row of the assist-dial table, then reseeds it from the "area" system setting
     * when present; callers must reload mRefCountryList afterwards, as parseNumber does right
     * after calling this.
     */
    private void reCreateReferenceCountryList(Context context) {
        ContentResolver mContentResolver = context.getContentResolver();
        mContentResolver.delete(SettingsForAssistDial.AssistDial.CONTENT_URI, null, null);
        String sAreaCode = Settings.System.getString(mContentResolver, "area");

        Rlog.d("AssistedDial", "reCreateReferenceCountryList - reCreate assist_dial DB");
        if(TextUtils.isEmpty(sAreaCode)) {
            SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(mContentResolver);
        }
        else {
            SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(mContentResolver, sAreaCode);
        }
    }
    
    @Override
    String parseNumber(String dialStr) {
        return parseNumber( dialStr, false );
    }

    @Override
    String parseNumber(String dialStr, boolean isVoWIFI ) {
        // State is read once per call; the VoWIFI override below changes only these locals, not
        // the manager.
        String curRT = mStateMgr.getCurrentRadioTech();
        String curRS = mStateMgr.getCurrentRoamingStatus();
        final String curDP = mStateMgr.getCurrentDialingPoint();
        final String curADP = mStateMgr.getCurrentAssistDialProperty();
        // VoWIFI calls are handled as CDMA home
        if (isVoWIFI) {
            curRT = "cdma";
            curRS = "home";
        }
        Rlog.d("AssistedDial", "parseNumber in AssistDialNumberParserVZW");

        // Lazy recovery: reload first, and rebuild the table only when the reload still finds no
        // rows.
        if (mRefCountryList.size() == 0) {
            loadAllCountryForAssistedDial();

            if (mRefCountryList.size() == 0) {
                Rlog.d("AssistedDial", "Setting DB needs to be recreated!");
                reCreateReferenceCountryList(mContext);
                loadAllCountryForAssistedDial();
            }
        }

        // Without an OTA country nothing is rewritten, not even by the base-class path.
        if (mStateMgr.getOtaCountry() == null) {
            Rlog.d("AssistedDial", "parseNumber() Return entering dialStr  when Otacountry is null");
            return dialStr;
        }
        else {
            if ("cdma".equals(curRT)  && "roaming".equals(curRS) && "contact".equals(curDP)    // NW : CDMA  Roaming  dialing from contact
                    && "assist_on".equals(curADP)) {
                
                // For example, with a reference NDD prefix "1" and reference number length 10, an
                // 11-character string starting with "1" qualifies; the length check uses the
                // reference prefix length even when the OTA NDD prefix is the one that matched.
                if (((dialStr.startsWith(mStateMgr.getRefNDDPrefix())   // number starts with reference or OTA NDD prefix
                     || dialStr.startsWith(mStateMgr.getOtaNDDPrefix()))
                        && dialStr.length() == (mStateMgr.getRefNDDPrefix().length() + mStateMgr.getRefNumLength())    
                )) {
                    if (mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode())) { // case3-1.    reference and OTA country codes match
                        Rlog.d("AssistedDial", "Case 3-1");
                        return dialStr;
                    }
                    else {    // case3-2.    reference and OTA country codes differ
                        String newStr;
                        if (dialStr.startsWith(mStateMgr.getRefNDDPrefix())) { // use origin ndd prefix
                            newStr = dialStr.replaceFirst(mStateMgr.getRefNDDPrefix(), (mStateMgr.getOtaIDDPrefix() + mStateMgr.getRefCountryCode()));
                        }
                        else { // use otaNDDPrefix
                            newStr = dialStr.replaceFirst(mStateMgr.getOtaNDDPrefix(), (mStateMgr.getOtaIDDPrefix() + mStateMgr.getRefCountryCode()));
                        }
                        Rlog.d("AssistedDial", "Case 3-2");
                        // Marks that the dialed number was changed by assisted dialing.
                        Settings.System.putInt(mContext.getContentResolver(), "assist_dial_new_number_check", 1);
                        return newStr;
                    }
                }
                else if (dialStr.length() == mStateMgr.getRefNumLength()
                            && (mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode()) == false)) {    // case4.   full national number exists in contact
                    Rlog.d("AssistedDial", "Case 4");
                    Settings.System.putInt(mContext.getContentResolver(), "assist_dial_new_number_check", 1);
                    return   (mStateMgr.getOtaIDDPrefix() + mStateMgr.getRefCountryCode()) + dialStr;
                }
                else if (dialStr.length() == (mStateMgr.getRefNumLength() - mStateMgr.getRefAreaCode().length())
                            && (mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode()) == false)) {    // case5.   number without area code exists in contact
                    Rlog.d("AssistedDial", "Case 5");
                    Settings.System.putInt(mContext.getContentResolver(), "assist_dial_new_number_check", 1);
                    return   mStateMgr.getOtaIDDPrefix() + mStateMgr.getRefCountryCode() + mStateMgr.getRefAreaCode() + dialStr;
                }
            }
            // Numbers of 11 characters or fewer skip this block and go straight to the base-class
            // parse.
            if ("cdma".equals(curRT) && "home".equals(curRS) && "contact".equals(curDP) // NW : CDMA  Home  dialing from contact
                    && "assist_on".equals(curADP) && (dialStr.length() > 11)) {
                if (mRefCountryList.size() == 0) {
                    loadAllCountryForAssistedDial();
                }
                // Already in OTA IDD form, so it is returned unchanged and without setting the
                // flag.
                if (dialStr.startsWith(mStateMgr.getOtaIDDPrefix())) { //for Contact including "IDD prefix + Country Code"
                    return dialStr;
                }
                else if (dialStr.startsWith(mStateMgr.getRefIDDPrefix())) { // from contact including "IDD + Country Code"
                    // The reference IDD is stripped, and the loop only checks whether the
                    // remainder begins with any non-empty country code in the list; which country
                    // matched is not used. With no match, execution falls through to the
                    // base-class parse.
                    String secondPart = dialStr.substring(mStateMgr.getRefIDDPrefix().length());
                    boolean bFound = false;
                    LGReferenceCountry refCountry;
                    for (int i = 0; i < mRefCountryList.size(); i++) {
                        refCountry = mRefCountryList.get(i);
                        if (refCountry.getCountryCode().length() > 0) {
                            if (secondPart.startsWith(refCountry.getCountryCode()) == true) {
                                bFound = true;
                                break;
                            }
                        }
                    }
                    if (bFound) {
                        Settings.System.putInt(mContext.getContentResolver(), "assist_dial_new_number_check", 1);
                        return mStateMgr.getOtaIDDPrefix() + secondPart;
                    }
                }
                else {
                    // Each country's IDD prefix is tried in list order. The first prefix that
                    // matches and whose remainder starts with some country code is replaced by the
                    // OTA IDD prefix. A matching prefix with no country-code hit simply moves on
                    // to the next entry.
                    Rlog.d("AssistedDial", "exhaustive matching");

                    boolean bFound = false;
                    LGReferenceCountry refCountry;
                    for (int i = 0; i < mRefCountryList.size(); i++) {
                        refCountry = mRefCountryList.get(i);
                        if (refCountry.getIddPrefix().length() > 0) {
                            if(dialStr.startsWith(refCountry.getIddPrefix())) {
                                String secondPart = dialStr.substring(refCountry.getIddPrefix().length());
                                for (int j = 0; j < mRefCountryList.size(); j++) {
                                    refCountry = mRefCountryList.get(j);
                                    if (refCountry.getCountryCode().length() > 0) {
                                        if (secondPart.startsWith(refCountry.getCountryCode()) == true) {
                                            bFound = true;
                                            break;
                                        }
                                    }
                                }
                                if (bFound) {
                                    Settings.System.putInt(mContext.getContentResolver(), "assist_dial_new_number_check", 1);
                                    return mStateMgr.getOtaIDDPrefix() + secondPart;
                                }
                            }   
                        }
                    }
                }
            }
            // The normal path runs the base-class parse with the real assist property, then
            // resolves any "_OR" alternatives.
            String onStr = postParse(super.parseNumberFor(dialStr, curRT, curRS, curADP, curDP));
            if ("assist_off" == curADP) {
                return onStr;
            }
            else {
                // The number is parsed again as if assist were off. A differing result means the
                // assisted rewrite changed the number, so the flag is set; the assisted result is
                // returned either way.
                final String offStr = postParse(super.parseNumberFor(dialStr, curRT, curRS, "assist_off", curDP));
                Rlog.d("AssistedDial", "onStr : " + onStr + ", offStr : " + offStr);
                if (onStr.equals(offStr) == false) {
                    Settings.System.putInt(mContext.getContentResolver(), "assist_dial_new_number_check", 1);
                }
                return onStr;
            }
        }
    }
    
    /**
     * The base class may return "_OR<first>|<second>". Splitting on "_OR" or "|" leaves tokens[0]
     * empty, tokens[1] the first choice and tokens[2] the second.
     */
    private String postParse(String parsedStr) {
        String newStr;
        if (parsedStr.startsWith("_OR")) {
            String tokens[] = parsedStr.split("_OR" + "|\\|");
            final String firstPart = tokens[1];  // chosen when its area code is in the area code map
            // The three characters just before the last seven are taken as the area code; for
            // example, "15551234567" (length 11) gives substring(1, 4) = "555". firstPart must be
            // at least 10 characters long.
            String areaCode = firstPart.substring(firstPart.length() - 10, firstPart.length() - 7);
            if (mDataManager.getAreaCodeMap().containsKey(areaCode)) {
                newStr = firstPart;
            }
            else {
                newStr = tokens[2];
            }
        }
        else {
            newStr = parsedStr;
        }
        return newStr;
    }
    
    /**
     * Reads the whole assist-dial table into mRefCountryList, one LGReferenceCountry per row, in
     * cursor order.
     */
    private void loadAllCountryForAssistedDial() {
        ContentResolver mContentResolver = mContext.getContentResolver();
        LGReferenceCountry refCountry = null;

        Cursor cursor = mContentResolver.query(
                SettingsForAssistDial.AssistDial.CONTENT_URI,
                SettingsConstants.AssistDial.PROJECTION,
                null,
                null,
                null);

        if (cursor == null) {
            Rlog.e("AssisstedDial", "cursor is null");
            return;
        }
        // Clearing happens only after a non-null cursor, so a failed query keeps the previous
        // list.
        mRefCountryList.clear();
        try {
            if (cursor.moveToFirst()) {
                // Iterates by count and advances manually with moveToNext, so each row is read
                // exactly once after moveToFirst.
                for (int i = 0; i < cursor.getCount(); i++) {
                    refCountry = new LGReferenceCountry();
                    refCountry.setIndex(cursor.getInt(cursor.getColumnIndex("countryindex")));
                    refCountry.setCountryName(cursor.getString(cursor.getColumnIndex("countryname")));
                    refCountry.setMccCode(cursor.getString(cursor.getColumnIndex("mcc")));
                    refCountry.setCountryCode(cursor.getString(cursor.getColumnIndex("countrycode")));
                    refCountry.setIddPrefix(cursor.getString(cursor.getColumnIndex("iddprefix")));
                    refCountry.setNddPrefix(cursor.getString(cursor.getColumnIndex("nddprefix")));
                    refCountry.setNanp(cursor.getString(cursor.getColumnIndex("nanp")));
                    refCountry.setAreaCode(cursor.getString(cursor.getColumnIndex("area")));
                    refCountry.setNumLength(cursor.getString(cursor.getColumnIndex("length")));

                    mRefCountryList.add(refCountry);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e) {
            // An exception partway through leaves the rows added so far in the list; the cursor is
            // still closed in finally.
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
