/*
 * Numbers extra ToneGenerator tone types in one consecutive run, so each tone's value is
 * FIRST_EXT_TONE plus its own offset.
 */
package com.lge.constants;

/*
 * Define ToneGenerator constants 
 * @hide
 * */
public class ToneGeneratorConstants {
    
    /**
     * Base of the extra range: all nineteen public values derive from it, so changing it shifts
     * every tone together. For example, TONE_KDDI_DIAL is 102 + 7 = 109, and the last tone,
     * TONE_H3G_CALL_RINGBACK, is 102 + 18 = 120.
     */
    private static final int FIRST_EXT_TONE = 102;
    /**
     * Every value must stay distinct, so a new tone takes offset 19 instead of reusing an existing
     * offset.
     */
    public static final int TONE_SKT_CALL_WAITING     = FIRST_EXT_TONE;
    public static final int TONE_SKT_CALL_WAITING_END = FIRST_EXT_TONE  + 1;
    public static final int TONE_VZW_FADE             = FIRST_EXT_TONE  + 2;
    public static final int TONE_VZW_CONNECTED        = FIRST_EXT_TONE  + 3;
    public static final int TONE_LGU_CALL_WAITING     = FIRST_EXT_TONE  + 4;
    public static final int TONE_LGU_CALL_HOLDING     = FIRST_EXT_TONE  + 5;
    public static final int TONE_LGU_CALL_RINGBACK    = FIRST_EXT_TONE  + 6;
    public static final int TONE_KDDI_DIAL            = FIRST_EXT_TONE  + 7;
    public static final int TONE_TCL_CALL_WAITING     = FIRST_EXT_TONE  + 8;
    public static final int TONE_ATT_CALL_WAITING     = FIRST_EXT_TONE  + 9;
    public static final int TONE_ATT_SUP_CALL_WAITING = FIRST_EXT_TONE  + 10;
    public static final int TONE_KDDI_SUP_RINGTONE    = FIRST_EXT_TONE  + 11;
    public static final int TONE_CMCC_SUPERVISORY_CH  = FIRST_EXT_TONE  + 12;
    public static final int TONE_HK_CALL_RINGBACK     = FIRST_EXT_TONE  + 13;
    public static final int TONE_KDDI_SUP_CALL_WAITING= FIRST_EXT_TONE  + 14;
    public static final int TONE_SGP_CALL_RINGBACK    = FIRST_EXT_TONE  + 15;
    public static final int TONE_KT_CALL_WAITING      = FIRST_EXT_TONE  + 16;
    public static final int TONE_KT_CALL_WAITING_END  = FIRST_EXT_TONE  + 17;
    public static final int TONE_H3G_CALL_RINGBACK    = FIRST_EXT_TONE  + 18;
}
