/*
 * Reformats a Korean phone number in an Editable in place. It strips every hyphen and then puts
 * back up to two, at positions chosen from the leading digits, the length, the operator and any P
 * or W. format works on a copy of the text. removeHyphen strips it, isValid rejects unsupported or
 * too-short input, getFirstHyphenPosition and its helpers choose the first position, and
 * getSecondHyphenPosition builds the second from it. The result goes back to the original in one
 * replace. A position of 0 means no hyphen.
 */
package com.lge.telephony;

import android.text.Editable;
import android.text.Selection;
import android.util.Log;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

class LGKoreanPhoneNumberFormatter {

    // Numeric value of the first three digits for prefixes that take a hyphen after the third digit
    static private short[] sDDD3Number = {0x0001,0x0002,0x0003,0x0004,0x0005,0x0006,
                                           0x0007,0x0008,0x0009,0x000A,0x000B,0x000C,0x000D,0x000F,0x0010,0x0011,
                                           0x0012,0x0013,0x001F,0x0020,0x0021,0x0029,0x002A,0x002B,0x002C,0x0033,0x0034,                             //070,080
                                           0x0035,0x0036,0x0037,0x003C,0x003D,0x003E,0x003F,0x0040,0x0046,0x0050};

    // Numeric value of the first five digits for prefixes that take a hyphen after the fifth digit
    static private short[] sDDD5Number={0x012C,0x0141,0x0155,0x0158,0x0159,0x016D,0x02BC,0x02D7,0x02F3,0x0304,
                                            0x02FE,0x0313,0x0184,0x0302,0x0309,0x02F1,0x02C3};

    private static final String TAG = "LGKoreanPhoneNumberFormatter";
    /**
     * While false, only log calls passing enforce as true reach the log; here those are the
     * exception paths.
     */
    private static final boolean DBG = false;

    /**
     * oritext changes only through the final replace or isValid's write-back; when the stripped
     * text is shorter than two characters it is left as it was.
     */
    public static void format(Editable oritext) {
        // Edits go to a copy so each intermediate step stays out of oritext; copying the selection
        // lets the cursor spans follow the deletes and inserts, and copying the filters applies
        // the same input filters to them.
        Editable text = Editable.Factory.getInstance().newEditable(oritext);
        Selection.setSelection(text,
                Selection.getSelectionStart(oritext),
                Selection.getSelectionEnd(oritext));
        text.setFilters(oritext.getFilters());
        int tmp1stHyphen = 0;
        int tmp2ndHyphen = 0;
        int tmpLength = 0;

        int i = 0;

        log("format input = " + text);

        tmpLength = text.length();

        // Remove hyphen for format
        removeHyphen(text);

        // tmpLength variable will be used by following action
        // So freeze tmpLength variable
        tmpLength = text.length();

        /******** CHECK NUMBER VALIDITY ********/
        if (isValid(oritext, text) == false) {
            return;
        }

        // get the position of '-' symbol,
        // Generally, length of Korean phone number is 11.
        // ex) 02-xxx-xxxx, 070-xxxx-xxxx
        // But, some numbers does not follow this rule.
        // ex) 031-xxx-xxxx, 041-xxx-xxxx, 041-xxxx-xxxx, 1588-xxxx
        // Cannot find Hyphen position using only length of the number.

        tmp1stHyphen = getFirstHyphenPosition(text, tmpLength);
        log("tmp1stHyphen="+tmp1stHyphen);

        // Must follow the first position, because getSecondHyphenPosition builds its offsets from
        // tmp1stHyphen.
        tmp2ndHyphen = getSecondHyphenPosition(text, tmpLength, tmp1stHyphen);

        /******** INSERT HYPHENS INTO TEXT ********/
        for (i = 0; i < tmpLength; i++) {
            if (i == tmp1stHyphen) {
                if (i != 0) {
                    text.insert(i, "-");
                }
            }

            // Values above 4 arise only when a first hyphen was found; the check fires one step
            // early and inserts at index tmp2ndHyphen of the current text, which already holds
            // that hyphen. E.g. 0212345678 with positions 2 and 7 becomes 02-12345678 at i=2, then
            // 02-1234-5678 at i=6.
            if (tmp2ndHyphen > 4) {
                if ((i + 1) == tmp2ndHyphen) {
                    if (i != 0) {
                        text.insert(i + 1, "-");
                    }
                }
            } else {
                if (i == tmp2ndHyphen) {
                    if (i != 0) {
                        text.insert(i, "-");
                    }
                }
            }
        }
        log("result tmp1stHyphen = " + tmp1stHyphen);
        log("result tmp2ndHyphen = " + tmp2ndHyphen);

        // Should set formated number to original EditText data.
        log("format output = " + text);
        try {
            log("last", oritext, text);
            // One replace hands oritext the whole result, then the cursor is taken from the copy,
            // whose selection followed every edit.
            oritext.replace(0, oritext.length(), text, 0, text.length());
            // Carry the cursor position over to the original text
            Selection.setSelection(oritext,
                    Selection.getSelectionStart(text),
                    Selection.getSelectionEnd(text));
        } catch (Exception e) {
            // Logged with enforce so the failure shows even while DBG is false.
            log("selection exception e="+e, true);
            log("selection exception", oritext, text, true);
        }
    }

    /**
     * Advances only when nothing was deleted, because a delete moves the next character into index
     * i; e.g. 0--1 ends as 01.
     */
    private static void removeHyphen(Editable text){
        for (int i = 0; i < text.length();) {
            if (text.charAt(i) == '-') {
                text.delete(i, i + 1);
            } else {
                i++;
            }
        }
    }

    /**
     * Only digits, '*', '#', 'W' and 'P' pass. The first other character makes it copy the
     * stripped text and cursor into oritext and return false, so 02-12a becomes 0212a with no new
     * hyphens.
     */
    private static boolean isValid(Editable oritext, Editable text){
        int i = 0, tmpLength = text.length();

        for (i = 0; i < tmpLength; i++) {
            for (int k = 0; k < 1; k++) {
                if ((text.charAt(i) >= '0') && (text.charAt(i) <= '9')) {
                    continue;
                } else if ((text.charAt(i) == '*') || (text.charAt(i) == '#')) {
                    continue;
                } else if ((text.charAt(i) == 'W') || (text.charAt(i) == 'P')) {
                    continue;
                } else {
                    // Invalid character: write the unformatted text back and stop
                    try {
                        log("", oritext, text);
                        if (text != null && oritext != null)
                            oritext.replace(0, oritext.length(), text, 0, text.length());
                        log("step2", oritext, text);
                        Selection.setSelection(
                                oritext,
                                Selection.getSelectionStart(text),
                                Selection.getSelectionEnd(text));
                    } catch (Exception e) {
                        log("Selection Exception i=" + i + ", e=" + e, true);
                        log("selection exception", oritext, text, true);
                    }
                    return false;
                }
            }
        }

        // single character is not formatted
        if (tmpLength < 2) {
            return false;
        }
        if (text.equals("*") || text.equals("#"))
            return false;

        return true;
    }

    /**
     * Starts at 0, and each later rule may override it, so the last match wins: 02 gives 2, 020
     * gives 3, and from four characters the MidLength rules may replace either.
     */
    private static int getFirstHyphenPosition(Editable text, int tmpLength){
        int tmp1stHyphen = 0;

        if (text.charAt(0) == '0') {
            if (text.charAt(1) == '2') {
                tmp1stHyphen = 2;
            }
        }


        if (tmpLength >= 3)
            if ((text.charAt(0) == '0')
                    && (text.charAt(1) == '2')
                    && (text.charAt(2) == '0')) {
                tmp1stHyphen = 3;
            }

        if (tmpLength >= 4) {
            tmp1stHyphen = getFirstHyphenPositionMidLength(text, tmpLength, tmp1stHyphen);
        }
        return tmp1stHyphen;
    }

    /**
     * The operator rule runs first, then the four-digit rules, then the five-digit table, each
     * able to override the one before. The four digits are read as one number, so 0505 gives 505:
     * a four-character text then gets no first hyphen, and a longer one such as 0505123 gets 4.
     */
    private static int getFirstHyphenPositionMidLength(Editable text, int tmpLength, int tmp1stHyphenTemp){
        int tmp1stHyphen = tmp1stHyphenTemp;
        int tmpDDDNumber = 0;

        // KT uses its own rules for the first hyphen
        if (LgeAutoProfiling.isOperatorCountry("KR", "KT")) {
            tmp1stHyphen = getFirstHyphenPositionKT(text, tmpLength, tmp1stHyphen);
        } else {
            tmp1stHyphen = getFirstHyphenPositionSKT(text, tmpLength, tmp1stHyphen);
        }

        if (tmpLength == 4) {
            tmpDDDNumber = (text.charAt(0) - '0') * 1000
                    + (text.charAt(1) - '0') * 100
                    + (text.charAt(2) - '0') * 10
                    + (text.charAt(3) - '0');
            if (((tmpDDDNumber >= 500) && (tmpDDDNumber <= 509))
                    || (tmpDDDNumber == 130)) {
                tmp1stHyphen = 0;
            }
        }

        if (tmpLength > 4) {
            tmpDDDNumber = (text.charAt(0) - '0') * 1000
                    + (text.charAt(1) - '0') * 100
                    + (text.charAt(2) - '0') * 10
                    + (text.charAt(3) - '0');
            if (((tmpDDDNumber >= 500) && (tmpDDDNumber <= 509))
                    || (tmpDDDNumber == 130)) {
                tmp1stHyphen = 4;
            }
        }

        tmp1stHyphen = getFirstHyphenPositionLongLength(text, tmpLength, tmp1stHyphen);
        return  tmp1stHyphen ;
    }

    /**
     * Unlike the SKT rule, a four-character 2004 clears the position, and the three-digit table is
     * checked only from five characters up.
     */
    private static int getFirstHyphenPositionKT(Editable text, int tmpLength, int tmp1stHyphenTemp){

        int tmp1stHyphen = tmp1stHyphenTemp;
        int tmpDDDNumber = 0;
        if (tmpLength == 4) {
            tmpDDDNumber = (text.charAt(0) - '0') * 1000
                    + (text.charAt(1) - '0') * 100
                    + (text.charAt(2) - '0') * 10
                    + (text.charAt(3) - '0');
            if (tmpDDDNumber == 2004) {
                tmp1stHyphen = 0;
            }
        } else if (tmpLength > 4) {
            int tmpDDDNumber_E = (text.charAt(0) - '0') * 100 + (text.charAt(1) - '0') * 10
                    + (text.charAt(2) - '0');
            for (int i = 0; i < sDDD3Number.length; i++) {
                if (tmpDDDNumber_E == sDDD3Number[i]) {
                    tmp1stHyphen = 3;
                }
            }
        }
        return tmp1stHyphen;
    }

    /**
     * From four characters up, a table match sets 3; otherwise the incoming position is kept.
     */
    private static int getFirstHyphenPositionSKT(Editable text, int tmpLength, int tmp1stHyphenTemp){
        int tmp1stHyphen = tmp1stHyphenTemp;
        int tmpDDDNumber = 0;
        //if count is more than 3.
        if (tmpLength >= 4) {
            tmpDDDNumber = (text.charAt(0) - '0') * 100 + (text.charAt(1) - '0') * 10
                    + (text.charAt(2) - '0');
            for (int i = 0; i < sDDD3Number.length; i++) {
                if (tmpDDDNumber == sDDD3Number[i]) {
                    tmp1stHyphen = 3;
                }
            }
        }
        return tmp1stHyphen;
    }

    /**
     * Runs last, so a five-digit match setting 5 overrides every earlier rule; it needs six or
     * more characters.
     */
    private static int getFirstHyphenPositionLongLength (Editable text, int tmpLength, int tmp1stHyphenTemp){
        int tmp1stHyphen = tmp1stHyphenTemp;
        if (tmpLength >= 6) {
            if (tmpLength >= 6) {

                if (text.charAt(1) == '0') {
                    int tmpDDDNumber_E = (text.charAt(0) - '0') * 10000
                            + (text.charAt(1) - '0') * 1000
                            + (text.charAt(2) - '0') * 100
                            + (text.charAt(3) - '0') * 10
                            + (text.charAt(4) - '0');
                    for (int i = 0; i < sDDD5Number.length; i++) {
                        if (tmpDDDNumber_E == sDDD5Number[i]) {
                            tmp1stHyphen = 5;
                        }
                    }
                }
            }
        }
        return tmp1stHyphen;
    }

    /**
     * Without a first hyphen, a leading '*' or '#' gets none. Otherwise eight or more characters
     * get 4 and shorter texts 3, so 1234567 becomes 123-4567.
     */
    private static int getSecondHyphenPosition(Editable text, int tmpLength, int tmp1stHyphen){
        // tmpSecondFirst is used for format like 02-123PP4567
        int tmp2ndHyphen = 0;
        // Second Hyphen has relation with first Hyphen.
        if (tmp1stHyphen > 0) {
            // check P or W like 02-123PP6666 case.
            // PP should not be removed
            int tmpSecondFirst = 0;
            for (int i = 0; i < tmpLength; i++) {
                if ((text.charAt(i) == 'P') || (text.charAt(i) == 'W')) {
                    tmpSecondFirst = i;
                    break;
                }
            }

            // Index 0 is also the not-found value, so a P or W there counts as none. E.g. 0212P345
            // with first position 2 gives 5, and the loop turns it into 02-12-P345.
            if (tmpSecondFirst != 0) {
                tmp2ndHyphen = tmpSecondFirst + 1;
            } else {
                tmp2ndHyphen = getSecondHyphenPosition2(text, tmpLength, tmp1stHyphen, tmp2ndHyphen);
            }
        } else {
            if ((text.charAt(0) == '*') || (text.charAt(0) == '#')) {
                tmp2ndHyphen = 0;
            } else {
                if (tmpLength >= 8) {
                    tmp2ndHyphen = 4;
                } else {
                    tmp2ndHyphen = 3;
                }

                // to support the FAX or related service number.
                if ((tmpLength == 4)
                        && ((text.subSequence(0, 3).toString().equals("050")) || (text.subSequence(0, 4).toString().equals("0130")))) {
                    tmp2ndHyphen = 0;
                }
            }
        }
        return tmp2ndHyphen;
    }

    /**
     * The result is first+5 when the text is long enough and first+4 otherwise, counted with the
     * first hyphen in place, which leaves four or three digits between the hyphens. E.g. 010 with
     * first 3 and 11 digits gives 8, that is 010-1234-5678. A trailing '#' counts in the length,
     * so its threshold is first+9. Otherwise first 2 with 9 digits gives 6, that is 02-123-4567.
     */
    private static int getSecondHyphenPosition2(Editable text, int tmpLength, int tmp1stHyphen, int tmp2ndHyhphen){
        int tmp2ndHyphen = tmp2ndHyhphen;
        if (text.charAt(0) == '0' && text.charAt(1) == '1' && text.charAt(2) == '0') {
            if (tmpLength >= tmp1stHyphen + 8) {
                tmp2ndHyphen = tmp1stHyphen + 5;
                log("case 1 tmp2ndHyphen = "+tmp2ndHyphen);
            }
            else{
                tmp2ndHyphen = tmp1stHyphen + 4;
                log("case 2 tmp2ndHyphen = "+tmp2ndHyphen);
            }
        }
        else{
            if (text.charAt(tmpLength - 1) == '#') {
                // check total length.
                // and also check DDD pos
                if (tmpLength >= tmp1stHyphen + 9) {
                    tmp2ndHyphen = tmp1stHyphen + 5;
                    log("case 3 tmp2ndHyphen = "+tmp2ndHyphen);
                } else {
                    tmp2ndHyphen = tmp1stHyphen + 4;
                    log("case 4 tmp2ndHyphen = "+tmp2ndHyphen);
                }
            } else {
                // check total length.
                // and also check DDD pos
                if (tmpLength >= tmp1stHyphen + 8) {
                    tmp2ndHyphen = tmp1stHyphen + 5;
                    log("case 5 tmp2ndHyphen = "+tmp2ndHyphen);
                } else {
                    tmp2ndHyphen = tmp1stHyphen + 4;
                    log("case 6 tmp2ndHyphen = "+tmp2ndHyphen);
                }
            }
        }
        return tmp2ndHyphen;
        }




    private static void log(String msg){
        log(msg, false);
    }

    private static void log(String msg, boolean enforce){
        if(DBG || enforce)
            Log.d(TAG, msg);
    }

    private static void log(String msg, Editable oritext, Editable text){
        log(msg, oritext, text, false);
    }

    /**
     * Also logs each text's string and length, skipping a null one.
     */
    private static void log(String msg, Editable oritext, Editable text, boolean enforce){
        if(DBG || enforce) {
            Log.d(TAG, msg + " oritext=" + oritext + ", text=" + text);
            if(oritext != null)
                Log.d(TAG, "oritext.toString=" + oritext.toString() + ", oritext.length=" + oritext.length());
            if(text != null)
                Log.d(TAG, "text.toString=" + text.toString() + ", text.length=" + text.length());
        }
    }
}
