package com.android.ims;

/**
 * Holds only the string keys for call profile extras, so the producer and reader of an extra must
 * use the same constant. Changing a value breaks any reader still looking up the old key.
 */
public class LGImsCallProfile {

    /**
     * Key for extra data in ImsCallProfile,
     * UHD(Ultra HD) voice call
     * @hide
     */
    public static final String EXTRA_UHD_VOICE = "uhd_voice";

    /**
     * Key for extra data in ImsCallProfile,
     * HD voice call.
     * @hide
     */
    public static final String EXTRA_HD_VOICE = "hd_voice";

    /** Key for extra data in ImsCallProfile, Conference Event Package */
    public static final String EXTRA_CONFERENCE_EVENT = "conference_event";

    /**
     * Key for extra information of an ImsCallProfile, GTT
     */
    public static final String EXTRA_GTT = "gtt";

    /**
     * Key for extra information of an ImsCallProfile, MCID
     */
    public static final String EXTRA_MCID = "mcid";

    /** Key for extra data in ImsCallProfile, CDIV history */
    public static final String EXTRA_CDIV_HISTORY = "cdiv_history";

    /** Key for extra data in ImsCallProfile, header CDIV cause */
    public static final String EXTRA_CDIV_CAUSE = "cdiv_cause";

    /** Key for extra data in ImsCallProfile, value of cna-ext */
    public static final String EXTRA_CNA_EXT = "cna_ext";

    /** Key for extra data in ImsCallProfile, value of dialog id */
    public static final String EXTRA_DIALOG_ID = "dialog_id";

    /** Key for extra data in ImsCallProfile, Wi-Fi call */
    public static final String EXTRA_WIFI_CALL = "wifi_call";
}
