/*
 * Tracks the phone state that assisted dialing depends on: the radio technology and roaming status
 * from service-state callbacks, the reference country chosen in settings, and the over-the-air
 * (OTA) country derived from the MCC or SID settings. Country rows are read from the assisted-dial
 * content provider and cached in mRefCountry and mOtaCountry. Four content observers refresh these
 * caches when their settings change, then notify handlers registered through
 * registerForReloadNecessary. One shared instance is created by getInstance, and its constructor
 * runs init to start listening and prime both caches. SID-based lookups can match nothing until
 * setSIDTable supplies a table.
 */
package com.lge.telephony.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.RegistrantList;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.Rlog;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.constants.SettingsConstants;
import com.lge.telephony.LGReferenceCountry;
import com.lge.telephony.SettingsForAssistDial;

import java.util.ArrayList;

public class AssistedDialPhoneStateManager {
    /**
     * These values are what getCurrentRadioTech, getCurrentRoamingStatus, getCurrentDialingPoint
     * and getCurrentAssistDialProperty return, since the code's literals equal them; callers save
     * a result and later pass it back to the matching is...Changed method.
     */
    public static final String RADIO_TECH_CDMA = "cdma";
    public static final String RADIO_TECH_GSM = "gsm";
    public static final String ROAMING_STATUS_HOME = "home";
    public static final String ROAMING_STATUS_ROAMING = "roaming";
    public static final String DIAL_FROM_CONTACT = "contact";
    public static final String DIAL_FROM_IDLE = "idle";
    public static final String ASSIST_ON = "assist_on";
    public static final String ASSIST_OFF = "assist_off";
    /**
     * Cached country rows are null until loaded or when no row matched; getRefCountry and
     * getOtaCountry retry the lookup on their next call while the cache is null.
     */
    private LGReferenceCountry mRefCountry = null;
    private LGReferenceCountry mOtaCountry = null;
    /**
     * Once set, this is either "cdma" or "gsm"; it stays null if reading the phone type throws
     * during init, until a service-state callback sets it.
     */
    private String mCurrentRadioTech;
    private String mCurrentRoamingStatus;
    /**
     * Inclusive SID ranges mapped to country indexes; the list is empty until setSIDTable replaces
     * it.
     */
    private ArrayList<SIDRangeType> mSIDTable;
    private Context mContext;
    private PhoneStateListener mListener;
    private TelephonyManager mTelephonyManager;
    /**
     * Handlers to tell after a watched setting changes; they are added by
     * registerForReloadNecessary.
     */
    private RegistrantList mReloadNecessaryRegistrants = new RegistrantList();
    private static AssistedDialPhoneStateManager sInstance = null;

    /**
     * Acts only on the exact OTA MCC URI even though descendants are also observed; it recomputes
     * the OTA country before notifying, so registrants read the new value.
     */
    private ContentObserver mOtaMccObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange, Uri uri) {
            if(uri != null) {
                Rlog.d("AssistedDial", "mOtaMccObserver : onChange selfChange=" + selfChange + ", uri=" + uri);
                if(uri.equals(Settings.System.getUriFor("assist_dial_ota_mcc"))) {
                    Rlog.d("AssistedDial", "OtaMcc changed");
                    updateOtaCountry(getOtaCountryInternal());
                    notifyChangeForReload();
                }
            }
        }
    };

    /**
     * Same as the MCC observer, but for the OTA SID setting; both recompute using the lookup order
     * chosen by the current radio tech.
     */
    private ContentObserver mOtaSidObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange, Uri uri) {
            if(uri != null) {
                Rlog.d("AssistedDial", "mOtaSidObserver : onChange selfChange=" + selfChange + ", uri=" + uri);
                if(uri.equals(Settings.System.getUriFor("assist_dial_ota_sid"))) {
                    Rlog.d("AssistedDial", "OtaSid changed");
                    updateOtaCountry(getOtaCountryInternal());
                    notifyChangeForReload();
                }
            }
        }
    };

    /**
     * Fires when the assisted-dial country table itself changes, forcing the reference country row
     * to be re-queried although its index setting is unchanged; the cached OTA country is not
     * refreshed here.
     */
    private ContentObserver mRefSettingsObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange, Uri uri) {
            if(uri != null) {
                Rlog.d("AssistedDial", "mRefSettingsObserver : onChange selfChange=" + selfChange + ", uri=" + uri);
                if(uri.equals(SettingsForAssistDial.AssistDial.CONTENT_URI)) {
                    Rlog.d("AssistedDial", "Reference Country Setting changed");
                    getRefCountry(true);
                    notifyChangeForReload();
                }
            }
        }
    };

    /**
     * Fires when the chosen reference country index changes; getRefCountry(true) re-queries before
     * registrants are told.
     */
    private ContentObserver mRefCountryObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange, Uri uri) {
            if(uri != null) {
                Rlog.d("AssistedDial", "mRefCountryObserver : onChange selfChange=" + selfChange + ", uri=" + uri);
                if(uri.equals(Settings.System.getUriFor("assist_dial_reference_country"))) {
                    Rlog.d("AssistedDial", "Ref Country changed");
                    getRefCountry(true);
                    notifyChangeForReload();
                }
            }
        }
    };

    /**
     * Stores this as the shared instance, then runs init, which needs mContext to be set already.
     */
    protected AssistedDialPhoneStateManager(Context context) {
        mContext = context;
        sInstance = this;
        init();
    }

    /**
     * Only the first call with a non-null context creates the instance. Later calls ignore their
     * context and return the same object, and a null context before creation returns null. Locking
     * the class keeps two threads from creating two instances.
     */
    public static AssistedDialPhoneStateManager getInstance(Context context) {
        synchronized(AssistedDialPhoneStateManager.class) {
            if(sInstance == null && context != null) {
                sInstance = new AssistedDialPhoneStateManager(context);
            }
            return sInstance;
        }
    }

    /**
     * Later settings and provider reads use this context; the observers and the listener stay
     * registered through the first context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    private void init() {
        Rlog.d("AssistedDial", "Initializing");
        // The phone service supplies both the phone type and the service-state callbacks that
        // drive applyServiceState.
        mTelephonyManager = (TelephonyManager)mContext.getSystemService("phone");
        mListener = new PhoneStateListener() {
            public void onServiceStateChanged(ServiceState serviceState) {
                applyServiceState(serviceState);
            }
        };
        try {
            int phoneType = mTelephonyManager.getPhoneType();
            // Phone types 2 and 1 are the TelephonyManager CDMA and GSM types; any other type
            // falls back to cdma.
            if(2 == phoneType) {
                mCurrentRadioTech = "cdma";
            } else if(1 == phoneType) {
                mCurrentRadioTech = "gsm";
            } else {
                Rlog.e("AssistedDial", " mCurrentRadioTech set default, phoneType = " + phoneType);
                mCurrentRadioTech = "cdma";
            }
        } catch (Exception e) {
            Rlog.e("AssistedDial", "AssistedDialPhoneStateManager :: Exception");
        }

        // Roaming is assumed home until the first service-state callback says otherwise.
        mCurrentRoamingStatus = "home";
        mSIDTable = new ArrayList<>();
        // Event mask 1 is LISTEN_SERVICE_STATE, so the listener's onServiceStateChanged forwards
        // each service-state change to applyServiceState.
        mTelephonyManager.listen(mListener, 1);
        ContentResolver contentResolver = mContext.getContentResolver();
        contentResolver.registerContentObserver(Settings.System.getUriFor("assist_dial_ota_mcc"), true, mOtaMccObserver);
        contentResolver.registerContentObserver(Settings.System.getUriFor("assist_dial_ota_sid"), true, mOtaSidObserver);
        contentResolver.registerContentObserver(SettingsForAssistDial.AssistDial.CONTENT_URI, true, mRefSettingsObserver);
        contentResolver.registerContentObserver(Settings.System.getUriFor("assist_dial_reference_country"), true, mRefCountryObserver);
        // Both caches are primed last, after radio tech is set, because the OTA lookup order
        // depends on it; the SID table is still empty here, so only the MCC path can match.
        getRefCountry();
        getOtaCountry();
    }

    /**
     * Each registered handler receives a message with the given what and obj whenever a watched
     * setting changes.
     */
    public void registerForReloadNecessary(Handler h, int what, Object obj) {
        mReloadNecessaryRegistrants.addUnique(h, what, obj);
    }

    public void unRegisterForReloadNecessary(Handler h) {
        mReloadNecessaryRegistrants.remove(h);
    }

    private void notifyChangeForReload() {
        mReloadNecessaryRegistrants.notifyRegistrants();
    }

    /**
     * Stores the given list itself; the cached OTA country is not recomputed until the next
     * service-state or OTA setting change.
     */
    public void setSIDTable(ArrayList<SIDRangeType> sidTable) {
        mSIDTable = sidTable;
    }

    /**
     * Refreshes radio tech and roaming status, then recomputes the OTA country; unlike the
     * observers, it does not notify reload registrants. An exception, for example from a null
     * state, stops the update at that point and is ignored.
     */
    protected void applyServiceState(ServiceState state) {
        Rlog.d("AssistedDial", "Service State Changed");

        try {
            int phoneType = mTelephonyManager.getPhoneType();
            if(2 == phoneType) {
                mCurrentRadioTech = "cdma";
            } else if(1 == phoneType) {
                mCurrentRadioTech = "gsm";
            } else {
                mCurrentRadioTech = "cdma";
            }

            if(state.getRoaming()) {
                mCurrentRoamingStatus = "roaming";
            } else {
                mCurrentRoamingStatus = "home";
            }
        } catch (Exception e) {
            // ignored
        }
        // This runs even when the block above threw, so the lookup uses whatever radio tech is
        // current.
        updateOtaCountry(getOtaCountryInternal());
    }

    boolean isInitialized() {
        return true;
    }

    /**
     * Reads the OTA MCC setting, keeping 1023 when it is missing. It then returns the first
     * country row whose mcc column contains that number as a substring; for example, 31 would
     * match a row with mcc 310.
     */
    private LGReferenceCountry getOtaCountryByMcc() {
        ContentResolver contentResolver = mContext.getContentResolver();
        int otaMcc = 1023;

        try {
            otaMcc = Settings.System.getInt(contentResolver, "assist_dial_ota_mcc");
        } catch (Settings.SettingNotFoundException e) {
            // ignored
        }

        Rlog.d("AssistedDial", "OTA Country MCC: " + otaMcc);
        String sWhere = "mcc LIKE \'%" + otaMcc + "%\'";
        return getCountryWithCondition(sWhere);
    }

    /**
     * Returns null when the SID setting is missing or 0, or when no range contains it. Ranges are
     * inclusive and scanned in list order, so the first match wins: for a range 100 to 200, SID
     * 150 or 200 selects the row with that range's country index.
     */
    private LGReferenceCountry getOtaCountryBySid() {
        ContentResolver contentResolver = mContext.getContentResolver();
        int otaSid = 0;

        try {
            otaSid = Settings.System.getInt(contentResolver, "assist_dial_ota_sid");
        } catch (Settings.SettingNotFoundException e) {
            Rlog.e("AssistedDial", "assist_dial_ota_sid Setting Not Found!");
        }

        LGReferenceCountry otaCountry = null;
        if(otaSid != 0) {
            Rlog.d("AssistedDial", "OTA Country SID: " + otaSid);

            for(int index = 0; index < mSIDTable.size(); ++index) {
                if(((SIDRangeType)mSIDTable.get(index)).getStart() <= otaSid && otaSid <= ((SIDRangeType)mSIDTable.get(index)).getEnd()) {
                    int countryIndex = ((SIDRangeType)mSIDTable.get(index)).getCountryIndex();
                    String sWhere = "countryindex = " + countryIndex;
                    otaCountry = getCountryWithCondition(sWhere);
                    return otaCountry;
                }
            }

            Rlog.d("AssistedDial", "getOtaCountryBySid for sid " + otaSid + " is returning null");
        }

        return otaCountry;
    }

    /**
     * A null result empties the cache, so getOtaCountry repeats the lookup on its next call.
     */
    private LGReferenceCountry updateOtaCountry(LGReferenceCountry newCountry) {
        mOtaCountry = newCountry;
        return mOtaCountry;
    }

    LGReferenceCountry getOtaCountry() {
        Rlog.d("AssistedDial", "getOtaCountry is called");
        // Returns the cached OTA country, computing and caching it only when nothing is cached.
        return mOtaCountry != null ? mOtaCountry:updateOtaCountry(getOtaCountryInternal());
    }

    /**
     * Lookup order depends on radio tech: gsm tries MCC, then SID; cdma tries SID, then MCC; any
     * other value, including null, yields null.
     */
    private LGReferenceCountry getOtaCountryInternal() {
        LGReferenceCountry otaCountry = null;
        if("gsm".equals(getCurrentRadioTech())) {
            LGReferenceCountry otaCountryByMcc = getOtaCountryByMcc();
            if(otaCountryByMcc != null) {
                otaCountry = otaCountryByMcc;
            } else {
                otaCountry = getOtaCountryBySid();
            }
        } else if(!"cdma".equals(getCurrentRadioTech())) {
            Rlog.e("AssistedDial", "Current radio tech is " + getCurrentRadioTech());
            Rlog.e("AssistedDial", "getOtaCountry is returning null");
        } else {
            Rlog.d("AssistedDial", "tech is cdma");
            LGReferenceCountry otaCountryBySid = getOtaCountryBySid();
            if(otaCountryBySid != null) {
                otaCountry = otaCountryBySid;
            } else {
                otaCountry = getOtaCountryByMcc();
            }
        }

        return otaCountry;
    }

    LGReferenceCountry getRefCountry() {
        return this.getRefCountry(false);
    }

    /**
     * Re-queries when nothing is cached or isUpdate is true. The setting holds a country index,
     * and index 0 is used when it is missing, so a lookup is still attempted.
     */
    LGReferenceCountry getRefCountry(boolean isUpdate) {
        if(mRefCountry == null || isUpdate) {
            ContentResolver contentResolver = mContext.getContentResolver();
            String refCountryIndex = Settings.System.getString(contentResolver, "assist_dial_reference_country");
            if(refCountryIndex == null) {
                Rlog.e("AssistedDial", "Setting DB is not properly set");
                refCountryIndex = "0";
            }

            Rlog.d("AssistedDial", "getRefCountry : " + refCountryIndex);
            String where = "countryindex = " + refCountryIndex;
            Rlog.d("AssistedDial", "WHERE : " + where);
            mRefCountry = getCountryWithCondition(where);
        }

        return mRefCountry;
    }

    /**
     * Queries the country table with the given WHERE clause and builds a country from the first
     * row only, ignoring extra rows. Returns null if the query throws, the resolver returns no
     * cursor, or no row matches. Once a cursor is obtained, it is closed on every path.
     */
    private LGReferenceCountry getCountryWithCondition(String where) {
        LGReferenceCountry country = null;
        ContentResolver resolver = mContext.getContentResolver();
        Rlog.d("AssistedDial", "getCountryWithCondition WHERE : " + where);
        Cursor cursor = null;

        try {
            cursor = resolver.query(SettingsForAssistDial.AssistDial.CONTENT_URI, SettingsConstants.AssistDial.PROJECTION, where, null, null);
        } catch (Exception e) {
            Rlog.e("AssistedDial", "can not query for SettingsForAssistDial.AssistDial.CONTENT_URI");
        }

        if(cursor == null) {
            Rlog.e("AssistedDial", "Failed to query");
            return country;
        }

        try {
            if(cursor.moveToFirst()) {
                country = new LGReferenceCountry();
                fillReferenceCountry(country, cursor);
                Rlog.d("AssistedDial", "getCountryWithCondition is returning : " + country.getCountryName());
            }
        } catch (Exception e) {
            // ignored
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return country;
    }

    /**
     * Copies nine columns, looked up by name, from the cursor's current row into refCountry and
     * returns that same object.
     */
    private LGReferenceCountry fillReferenceCountry(LGReferenceCountry refCountry, Cursor cursor) {
        refCountry.setIndex(cursor.getInt(cursor.getColumnIndex("countryindex")));
        refCountry.setCountryName(cursor.getString(cursor.getColumnIndex("countryname")));
        refCountry.setMccCode(cursor.getString(cursor.getColumnIndex("mcc")));
        refCountry.setCountryCode(cursor.getString(cursor.getColumnIndex("countrycode")));
        refCountry.setIddPrefix(cursor.getString(cursor.getColumnIndex("iddprefix")));
        refCountry.setNddPrefix(cursor.getString(cursor.getColumnIndex("nddprefix")));
        refCountry.setNanp(cursor.getString(cursor.getColumnIndex("nanp")));
        refCountry.setAreaCode(cursor.getString(cursor.getColumnIndex("area")));
        refCountry.setNumLength(cursor.getString(cursor.getColumnIndex("length")));
        return refCountry;
    }

    String getCurrentRadioTech() {
        return mCurrentRadioTech;
    }

    String getCurrentRoamingStatus() {
        String roamingStatus = "";
        // For operator VZW on cdma, roaming comes from the OTA country, not the network: no OTA
        // country or a NANP value of "1" counts as home, while a value such as "0" counts as
        // roaming. All other cases return the status last set by applyServiceState.
        if(LgeAutoProfiling.isOperator("VZW") && "cdma".equals(getCurrentRadioTech())) {
            if(getOtaCountry() == null) {
                Rlog.d("AssistedDial", "getOtaCountry() == null, getCurrentRoamingStatus returning HOME");
                roamingStatus = "home";
            } else if(getOtaCountry().getNanp().equals("1")) {
                Rlog.d("AssistedDial", "OTA is NANP, getCurrentRoamingStatus returning HOME");
                roamingStatus = "home";
            } else {
                Rlog.d("AssistedDial", "OTA isn\'t NANP, getCurrentRoamingStatus returning ROAM");
                roamingStatus = "roaming";
            }
        } else {
            Rlog.d("AssistedDial", "getCurrentRoamingStatus returning " + mCurrentRoamingStatus);
            roamingStatus = mCurrentRoamingStatus;
        }

        return roamingStatus;
    }

    /**
     * Returns contact only when the setting is 1, and idle when it is missing or holds any other
     * value; AssistedDialUtils resets this setting to 0 after each assisted number.
     */
    String getCurrentDialingPoint() {
        ContentResolver contentResolver = mContext.getContentResolver();
        int isDialFromContact = 0;

        try {
            isDialFromContact = Settings.System.getInt(contentResolver, "assist_dial_from_contact");
        } catch (Settings.SettingNotFoundException e) {
            // ignored
        }

        return 1 == isDialFromContact ? DIAL_FROM_CONTACT:DIAL_FROM_IDLE;
    }

    String getCurrentAssistDialProperty() {
        ContentResolver contentResolver = mContext.getContentResolver();
        // A missing setting counts as 0, so assisted dialing reads as off unless the setting is
        // exactly 1.
        int isAssistedDialChecked = Settings.System.getInt(contentResolver, "assist_dial", 0);
        return 1 == isAssistedDialChecked ? ASSIST_ON:ASSIST_OFF;
    }

    String getOperatorName() {
        // An empty string is returned when the operator property is unset.
        return SystemProperties.get("ro.build.target_operator", "");
    }

    /**
     * This getter and the OTA and reference getters below return null, or 0 for the length
     * getters, when the country is unknown, instead of dereferencing it.
     */
    String getOtaCountryCode() {
        String otaCountryCode = null;
        if (getOtaCountry() == null) {
            Rlog.d("AssistedDial", "getOtaCountry() == null, this.getOtaCountry().getCountryCode() : " + otaCountryCode);
        } else {
            otaCountryCode = getOtaCountry().getCountryCode();
        }
        return otaCountryCode;
    }

    String getOtaIDDPrefix() {
        String otaIddPrefix = null;
        if (getOtaCountry() == null) {
            Rlog.d("AssistedDial", "getOtaCountry() == null, this.getOtaCountry().getIddPrefix() : " + otaIddPrefix);
        } else {
            otaIddPrefix = getOtaCountry().getIddPrefix();
        }
        return otaIddPrefix;
    }

    String getOtaNDDPrefix() {
        String otaNdddPrefix = null;
        if (getOtaCountry() == null) {
            Rlog.d("AssistedDial", "getOtaCountry() == null, this.getOtaCountry().getNddPrefix() : " + otaNdddPrefix);
        } else {
            otaNdddPrefix = getOtaCountry().getNddPrefix();
        }
        return otaNdddPrefix;
    }

    String getRefCountryCode() {
        String refCountryCode = null;
        if (getRefCountry() == null) {
            Rlog.d("AssistedDial", "getRefCountry() == null, this.getRefCountry().getCountryCode() : " + refCountryCode);
        } else {
            refCountryCode = getRefCountry().getCountryCode();
        }
        return refCountryCode;
    }

    String getRefIDDPrefix() {
        String refiddPrefix = null;
        if (getRefCountry() == null) {
            Rlog.d("AssistedDial", "getRefCountry() == null, this.getRefCountry().getIddPrefix() : " + refiddPrefix);
        } else {
            refiddPrefix = getRefCountry().getIddPrefix();
        }
        return refiddPrefix;
    }

    String getRefNDDPrefix() {
        String refnddPrefix = null;
        if (getRefCountry() == null) {
            Rlog.d("AssistedDial", "getRefCountry() == null, this.getRefCountry().getNddPrefix() : " + refnddPrefix);
        } else {
            refnddPrefix = getRefCountry().getNddPrefix();
        }
        return refnddPrefix;
    }

    Integer getRefNumLength() {
        Integer refNumLength = Integer.valueOf(0);
        if (getRefCountry() == null) {
            Rlog.d("AssistedDial", "getRefCountry() == null, this.getRefCountry().getNumLength() : " + refNumLength);
        } else {
            Rlog.d("AssistedDial", "temp Rlog - ref Num Length : " + getRefCountry().getNumLength());
            // Parses the stored length string; for example, "10" gives 10.
            refNumLength = Integer.valueOf(getRefCountry().getNumLength());
        }

        return refNumLength;
    }

    /**
     * Subscriber length is the total length minus the area code's length: a length of "10" with
     * area code "201" gives 7.
     */
    Integer getRefPNLength() {
        Integer refPNLength = Integer.valueOf(0);
        if (getRefCountry() == null) {
            Rlog.d("AssistedDial", "getRefCountry() == null, getRefPNLength() : " + refPNLength);
        } else {
            Rlog.d("AssistedDial", "temp Rlog - ref pn length : " + (Integer.valueOf(getRefCountry().getNumLength()).intValue() - getRefCountry().getAreaCode().length()));
            refPNLength = Integer.valueOf(getRefCountry().getNumLength()).intValue() - getRefCountry().getAreaCode().length();
        }

        return refPNLength;
    }

    String getRefAreaCode() {
        String refAreaCode = null;
        if (getRefCountry() == null) {
            Rlog.d("AssistedDial", "getRefCountry() == null, this.getRefCountry().getAreaCode() : " + refAreaCode);
        } else {
            refAreaCode = getRefCountry().getAreaCode();
        }
        return refAreaCode;
    }

    /**
     * The saved value must not be null, because equals is called on it; true means it differs from
     * the current value.
     */
    boolean isRadioTechChanged(String mLastRadioTech) {
        return !mLastRadioTech.equals(getCurrentRadioTech());
    }

    /**
     * This uses getCurrentRoamingStatus, so on VZW cdma the check can trigger an OTA country
     * lookup.
     */
    boolean isRoamingStatusChanged(String mLastRoamingStatus) {
        return !mLastRoamingStatus.equals(getCurrentRoamingStatus());
    }

    boolean isDialingPointChanged(String mLastDialingPoint) {
        return !mLastDialingPoint.equals(getCurrentDialingPoint());
    }

    boolean isAssistDialPropertyChanged(String mLastAssistDialProperty) {
        return !mLastAssistDialProperty.equals(getCurrentAssistDialProperty());
    }
}
