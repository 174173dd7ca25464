package com.lge.lgdrm;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * DrmRight class acts as a convenience interface to share updated
 * right info.
 *
 */

public final class DrmRight {
    private HashMap<Integer, String> constraintsMap = new HashMap<Integer, String>();

    private String mid;
    private boolean unlimited, metering;

    private Context context;
    private String useLeft, validFor;
    private String filename;
    private int index;
    private int   previewContent;
    private int   permission;

    private DrmRight() {

    }

    protected DrmRight(DrmContent content, Context context) {
        this.filename = content.filename;
        this.index = content.index;
        this.previewContent = content.previewContent;
        this.permission = content.permisson;
        this.context = context;
    }

    /* Get key by content id */
    public static int getKeyByCID(String cid, byte[] encKey, byte[] authSeed)
                                             throws SecurityException, NullPointerException,
                                             IllegalArgumentException {
        // With DRM support off this returns -1 before any permission or argument check, so callers
        // must treat -1 as "no key" rather than relying on exceptions.
        if (!Drm.LGDRM) {
            return -1;
        }
        // The caller check runs before argument validation, so an unauthorized caller gets
        // SecurityException even with null or short buffers.
        if (!nativeAuthCaller()) throw new SecurityException("Need proper permission to access drm");

        if (cid == null) throw new NullPointerException("cid is null");
        if (encKey == null || authSeed == null) throw new NullPointerException("one of the key is null");
        // Both buffers must hold at least 16 bytes; longer buffers are accepted.
        if (encKey.length < 16) throw new IllegalArgumentException("encKey length is invalid");
        if (authSeed.length < 16) throw new IllegalArgumentException("authSeed length is invalid");

        return nativeGetKeyByCID(cid, encKey, authSeed);
    }
    private static native int nativeGetKeyByCID(String cid, byte[] encKey, byte[] authSeed);

    /* Preset random sample */
    public static void setRandomSample() throws SecurityException{
        if (!Drm.LGDRM) {
            return;
        }
        if (!nativeAuthCaller()) throw new SecurityException("Need proper permission to access drm");

        nativeSetRandomSample();
    }
    private static native void nativeSetRandomSample();

    /**
     *  Get registration code.
     */
    public static String getRegistrationCode() throws SecurityException{
        if (!Drm.LGDRM) {
            return null;
        }
        if (!nativeAuthCaller()) throw new SecurityException("Need proper permission to access drm");

        return nativeGetRegistrationCode();
    }
    private static native String nativeGetRegistrationCode();

    /**
     * Check if the right is in a valid state
     * @return true if conditions are met
     */
    public boolean isValidRight() {
        // A nonzero native result means the right is not valid for this file, index, preview flag
        // and permission.
        int result = nativeGetRightInfo(filename, index, previewContent,
                permission);
        if (result != 0) {
            // Reset all cached right info.
            unlimited = false;
            metering = false;
            mid = null;
            constraintsMap.clear();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Check if right is unlimited
     * @return true if there will be no limits
     */
    public boolean isUnlimited() {
        return unlimited;
    }

    /**
     * Get permission of the right
     * @return permission of the right
     */
    public int getPermission() {
        return permission;
    }

    /**
     * Get more information about the right
     * @type 1 for the validity period, 2 for the remaining uses
     * @throws IllegalArgumentException if a wrong type is passed
     * @return human readable string showing remaining considtions
     *         null - reason is unknown
     */
     public String getSummaryInfo(int type) throws IllegalArgumentException {
        if (type == 1) {
            return validFor;
        } else if (type == 2) {
            return useLeft;
        } else {
            throw new IllegalArgumentException("Invalid type");
        }
     }

     /**
      * Get list of constraint types which the right has
      * @return int[] which contains ContraintType
      *         If there is no right or right is unlimited, null will be returned.
      */
     public int[] getConstraintList() {
        // Keys are only 1 to 7 (see setRightInfo), so eight slots always suffice.
        int[] tempIndex = new int[8];
        int[] realIndex = null;
        int   indx = 0;

        // An unlimited right reports no constraints, even if the map still holds entries.
        if (unlimited) return realIndex;

        Set<Map.Entry<Integer, String>> mapSet = constraintsMap.entrySet();
        Iterator<Map.Entry<Integer, String>> mapIterator = mapSet.iterator();
        while (mapIterator.hasNext()) {
            Map.Entry<Integer, String> entry = mapIterator.next();
            String value = entry.getValue();
            // setRightInfo stores all seven keys every time, so a null value marks a constraint
            // that is not set and is left out.
            if (value != null) {
                tempIndex[indx] = ((Integer)entry.getKey()).intValue();
                indx++;
            }
        }
        // An empty result is returned as null, not as a zero-length array.
        if (indx != 0) {
            realIndex = new int[indx];
            System.arraycopy(tempIndex, 0, realIndex, 0, indx);
        }

        return realIndex;
     }

    /**
     * Get constraint information of the right.
     * @type constraint type, from 1 to 7
     * @throws IllegalArgumentException if a wrong type is passed
     * @return human readable string showing corresponding condition
     *         null - condition is not set.
     */
     public String getConstraint(int type) throws IllegalArgumentException {
        // The unlimited check comes first, so an out-of-range type is not rejected while the right
        // is unlimited.
        if (unlimited) return null;
        if (type < 1 || type > 7) {
            throw new IllegalArgumentException("Invalid type");
        }
        return constraintsMap.get(type);
    }

    /**
     * Check whether the target right is metering
     * @return true if the right is metering.
     */
    public boolean isMeteringRight() {
        return metering;
    }

    /**
     * Enable right metering
     * @return result of the called function
     */
    public int enableMetering() {
        return nativeManageMetering(mid, true);
    }

    /**
     * Disable right metering
     * @return result of the called function
     */
    public int disableMetering() {
        return nativeManageMetering(mid, false);
    }

    /**
     * Check if the target right is already enabled metering
     * return true if already enabled
     */
    public boolean isMeteringEnabled() {
        return nativeCheckMetering(mid);
    }

    protected boolean isMatched(DrmContent content)
    {
        // Compare right info and content
        if ((filename.compareTo(content.filename) != 0)
                || (index != content.index)) {
            return false;
        }

        return true;
    }

    /**
     * Replaces unit words with localized strings. For example, "2 day 3 hour" becomes "2 <day> 3
     * <hour>". A second "day" later in the same string is left as is.
     */
    private String translateSummaryInfo(String summaryInfo) {
        final int dayFlag = 1;
        final int hourFlag = 2;
        final int minFlag = 4;
        final int secFlag = 8;
        int checkFlag = 0;

        if (summaryInfo == null) return null;
        // With no context there are no resources to look up, so the text is returned unchanged.
        if (context == null) return summaryInfo;

        // Only the first occurrence of each time unit is localized
        StringBuilder target = new StringBuilder(summaryInfo.length());
        // Delimiters are returned as tokens, so in "1 day)" the word "day" is matched on its own
        // and the ")" is copied through.
        StringTokenizer st = new StringTokenizer(summaryInfo, " )", true);
        while (st.hasMoreTokens()) {
            String nextToken = st.nextToken();
            if (nextToken.equals(" ")) {
                target.append(nextToken); // Append white space which is delimiter;
            } else if ((checkFlag & dayFlag) == 0 && nextToken.equals("day")) {
                target.append(context.getString(com.lge.internal.R.string.day));
                checkFlag |= dayFlag;
            } else if ((checkFlag & hourFlag) == 0 && nextToken.equals("hour")) {
                target.append(context.getString(com.lge.internal.R.string.hour));
                checkFlag |= hourFlag;
            } else if ((checkFlag & minFlag) == 0 && nextToken.equals("min")) {
                target.append(context.getString(com.lge.internal.R.string.minute));
                checkFlag |= minFlag;
            } else if ((checkFlag & secFlag) == 0 && nextToken.equals("sec")) {
                target.append(context.getString(com.lge.internal.R.string.second));
                checkFlag |= secFlag;
            } else {
                target.append(nextToken);
            }
        }
        return target.toString();
    }

    /* Set right info into appropriate fields on Java side */
    private void setRightInfo(boolean unlimited, boolean metering, String useLeft,
            String validFor, String count,
            String dateTime, String interval, String timedCount,
            String accumulated, String individual,
            String system, String mid) {
        this.unlimited = unlimited;
        this.useLeft = translateSummaryInfo(useLeft);
        this.validFor = translateSummaryInfo(validFor);

        this.constraintsMap.put(1, count);
        this.constraintsMap.put(2, dateTime);
        this.constraintsMap.put(3, interval);
        this.constraintsMap.put(4, timedCount);
        this.constraintsMap.put(5, accumulated);
        this.constraintsMap.put(6, individual);
        this.constraintsMap.put(7, system);

        this.metering = metering;
        this.mid = mid;
    }

    /* native method */
    private native int nativeGetRightInfo(String filename, int index, int pcontent, int permisson);
    private native int nativeManageMetering(String mid, boolean enable);
    private native boolean nativeCheckMetering(String mid);
    private static native boolean nativeAuthCaller();
}
