/*
 * Keeps the latest RDS program service name, program type number and radio text, updated through
 * the listener callbacks, which trim text and return true only when a stored value actually
 * changes. onRdsInitialize clears all three fields. clone and equals let callers snapshot and
 * compare states. toBundle and fromBundle carry the values across a Bundle under the keys
 * programService, programType and radioText.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Bundle;

/**
 * class RdsData
 * 
 * @hide
 */
public class RdsData implements OnRdsReportedListener, Cloneable {
    //
    // Constants
    //
    
    static final int PROGRAM_TYPE_UNDEFINED = 0;
    /**
     * Valid types 1 to 31 match the non-empty indexes of FM_RDS_PTY_INFOS, whose 32 entries keep
     * index 0 as the empty label for undefined.
     */
    static final int MIN_PROGRAM_TYPE = 1;
    static final int MAX_PROGRAM_TYPE = 31;
    
    public static final String[] FM_RDS_PTY_INFOS = {
        "",
        "News",
        "Current affairs",
        "Information",
        "Sport",
        "Education",
        "Drama",
        "Culture",
        "Science",
        "Varied",
        "Pop Music",
        "Rock Music",
        "M.O.R. Music",
        "Light classical",
        "Serious classical",
        "Other Music",
        "Weather",
        "Finance",
        "Children's Programs",
        "Social Affairs",
        "Religion",
        "Phone In",
        "Travel",
        "Leisure",
        "Jazz Music",
        "Country Music",
        "National Music",
        "Oldies Music",
        "Folk Music",
        "Documentary",
        "Alarm Test",
        "Alarm"
    };

    //
    // Variables
    //
    String programService = "";
    int programType = PROGRAM_TYPE_UNDEFINED;
    String radioText = "";
    
    public boolean onRdsProgramServiceReported(String ps) {
        if (ps != null) {
            ps = ps.trim();
            // Null is ignored and returns false; trimming first means "  ABC " reported after
            // "ABC" counts as no change.
            if (!ps.equals(programService)) {
                programService = ps;
                return true;
            }
        }
        
        return false;
    }
    
    public boolean onRdsProgramTypeReported(int programType) {
        final boolean result;
        // An out-of-range type resets the type to undefined; a repeat of the current type keeps
        // it and reports no change.
        if (MIN_PROGRAM_TYPE <= programType && 
                MAX_PROGRAM_TYPE >= programType) {
            // For example, with 10 stored, reporting 10 gives false, while reporting 11 gives true
            // and stores 11.
            result = this.programType != programType;
            this.programType = programType;
        } else {
            this.programType = PROGRAM_TYPE_UNDEFINED;
            result = false;
        }
        return result;
    }
    
    public boolean onRdsRadioTextReported(String rt) {
        boolean result = false;
        
        if (rt != null) {
            rt = rt.trim();
            if (!rt.equals(radioText)) {
                radioText = rt;
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Resets to the same values as a new instance, so the cleared object equals a fresh RdsData.
     */
    public void onRdsInitialize() {
        this.programService = "";
        this.programType = PROGRAM_TYPE_UNDEFINED;
        this.radioText = "";
    }
    
    public boolean equals(Object another) {
        boolean result = false;
        
        if (another != null) {
            if (this == another) {
                result = true;
            } else if (another instanceof RdsData) {
                RdsData rds = (RdsData) another;
                if (
                        this.programType == rds.programType &&
                        this.programService.equals(rds.programService) && 
                        this.radioText.equals(rds.radioText)) {
                    result = true;
                }
            }
        }
        
        return result;
    }

    /**
     * A field-by-field copy, used as the snapshot taken before an update.
     */
    public RdsData clone() {
        RdsData data = null;
        try {
            // The shallow copy is enough because every field is an int or an immutable String; the
            // catch only yields an empty instance.
            data = (RdsData) super.clone();
        } catch (CloneNotSupportedException x) {
            data = new RdsData();
        }

        return data;
    }
    
    public String toString() {
        // Adds " | " only when output already exists, so service ABC, type 10 and text Hi give
        // "ABC | Pop Music | Hi".
        StringBuffer sb = new StringBuffer();
        
        if (programService != null) sb.append(programService);
        if (programType != PROGRAM_TYPE_UNDEFINED) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(getProgramTypeString(programType));
        }
        if (radioText != null) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(radioText);
        }
        
        return sb.toString();
    }
    
    public String getProgramService() { return programService; }
    public String getRadioText() { return radioText; }
    public String getProgramType() { return FM_RDS_PTY_INFOS[programType]; }
    /**
     * Indexes the table directly, so a value outside 0 to 31 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getProgramTypeString(int programType) { return FM_RDS_PTY_INFOS[programType]; }
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (programService != null) bundle.putString("programService", programService);
        // The type keys are left out when the type is undefined, and fromBundle then falls back to
        // 0.
        if (programType != PROGRAM_TYPE_UNDEFINED) {
            bundle.putInt("programType", programType);
            bundle.putString("programTypeString", getProgramTypeString(programType));
        }
        if (radioText != null) bundle.putString("radioText", radioText);
        // rdsText holds the toString summary for display and is not read back by fromBundle.
        bundle.putString("rdsText", toString());
        return bundle;
    }
    
    public static RdsData fromBundle(Bundle b) {
        RdsData data = new RdsData();
        // Missing keys fall back to empty text and an undefined type; b itself must not be null.
        data.programService = b.getString("programService", "");
        data.programType = b.getInt("programType", PROGRAM_TYPE_UNDEFINED);
        data.radioText = b.getString("radioText", "");
        return data;
    }
}
