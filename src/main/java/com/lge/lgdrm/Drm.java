/*
 * Holds the shared DRM constants: error codes, certificate commands, agent and content type codes,
 * permission and debug bit flags, MIME strings and intent action and extra names. Its static
 * initializer loads the native "lgdrm_jni" library only when ConfigBuildFlags.CAPP_DRM is set, and
 * LGDRM starts with that same flag value. DrmCertManager reads LGDRM at the top of every method
 * and returns a failure value without calling native code when it is false. Values passed across
 * to native code, such as CERT_WRITE_*, CERT_INFO_* and CERT_MGR_*, must keep the numbers the
 * native side expects. The private constructor means the class is only ever used through its
 * static members.
 */
package com.lge.lgdrm;

import com.lge.config.ConfigBuildFlags;

/**
 * DRM constants; loads the native DRM library when DRM is built in
 */
public final class Drm {
    static {
        // The block runs once, when the class is initialized. Compile-time constants such as
        // ERR_FAILURE are inlined into callers and do not trigger that. LGDRM is a non-final
        // field, so reading it does. Because each DrmCertManager method reads Drm.LGDRM before any
        // native call, the library load happens before those native methods are reached.
        if (ConfigBuildFlags.CAPP_DRM) {
            // System.loadLibrary maps the name to the platform's file name and throws
            // UnsatisfiedLinkError if it cannot be found. That error makes Drm's initialization
            // fail, and later uses of the class then throw NoClassDefFoundError.
            System.loadLibrary("lgdrm_jni");
        }
    }

    //
    // common
    //
    protected static final String ACCESS_LGDRM_PERM = "android.permission.ACCESS_LGDRM";

    /** DRM release version */
    public static final String DRM_VERSION = "5.1.0";

    /**
     * Property for DRM ext built.
     */
    public static boolean LGDRM = ConfigBuildFlags.CAPP_DRM;

    /** Error codes */
    public static final int ERR_SUCCESS = 0;
    /**
     * Success is 0, the specific errors are small positive codes, and the generic failure is -1.
     * DrmCertManager returns ERR_FAILURE without any native call when LGDRM is false, so -1 covers
     * both that case and a native failure.
     */
    public static final int ERR_OUT_OF_STORAGE = 1;
    public static final int ERR_UNSUPPORTED_RIGHT = 2;
    public static final int ERR_CERT_VERIFY = 3;
    public static final int ERR_CERT_MISMATCH = 4;
    public static final int ERR_CERT_ALREADY_EXIST = 5;
    public static final int ERR_FAILURE = -1;
    /* Message for permission failures */
    protected static final String ERR_LGDRM_PERM =
            "Need proper permission to access drm";

    /** media type */
    public static final int MEDIA_TYPE_UNKNOWN = 0;
    /**
     * Sequential codes 0 to 6, with 0 meaning the type is not known.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;
    public static final int MEDIA_TYPE_VIDEO = 3;
    public static final int MEDIA_TYPE_GAME = 4;
    public static final int MEDIA_TYPE_FLASH = 5;
    public static final int MEDIA_TYPE_SVG = 6;


    //
    // Drm Dataware
    //
    public static final int CERT_WRITE_ROOT = 1;
    /**
     * DrmCertManager.write accepts only types 1 through 4 and throws IllegalArgumentException
     * outside that range. A new write type needs both a constant here and a wider range check
     * there.
     */
    public static final int CERT_WRITE_DEVCA = 2;
    public static final int CERT_WRITE_DEV = 3;
    public static final int CERT_WRITE_DEVPKEY = 4;

    /**
     * DrmCertManager.getInformation range-checks its type against 1 and 2, so these two values are
     * the only ones it accepts.
     */
    public static final int CERT_INFO_ISSUER_NAME = 1;
    public static final int CERT_INFO_TYPE = 2;

    // Certificate manager commands
    protected static final int CERT_MGR_VERIFY = 1;
    /**
     * These go to nativeManageCertificate as its cmd argument. Only SET_INDEX passes a nonzero
     * second argument and only LOAD_ONDEMAND passes a path; the others send 0 and null. For
     * IS_TESTSET, isTestSet treats a native return of exactly 0 as true.
     */
    protected static final int CERT_MGR_IS_TESTSET = 2;
    protected static final int CERT_MGR_LOAD_PRESET = 3;
    protected static final int CERT_MGR_LOAD_ONDEMAND = 4;
    protected static final int CERT_MGR_RESET = 5;
    protected static final int CERT_MGR_SET_INDEX = 6;
    protected static final int CERT_MGR_GET_INDEX = 7;


    //
    // DrmAgent
    //
    public static final int AGENT_OMA_V1 = 1;
    /**
     * Agent ids are not contiguous. They are 1 and 2, then 3 and 5 through 10, then 11 through 14
     * for the OMA v1 delivery variants; 4 is not assigned.
     */
    public static final int AGENT_OMA_V2 = 2;
    public static final int AGENT_OMA_V1_FL = 11;
    public static final int AGENT_OMA_V1_FL_AUTO = 12;
    public static final int AGENT_OMA_V1_CD = 13;
    public static final int AGENT_OMA_V1_SD = 14;

    public static final int AGENT_CFM = 3;
    public static final int AGENT_DIVX = 6;
    public static final int AGENT_LGU = 9;
    public static final int AGENT_PLAYREADY = 7;
    public static final int AGENT_SKT = 10;
    public static final int AGENT_SRM = 8;
    public static final int AGENT_WM = 5;
    /**
     * 15 is one above the highest agent id listed, AGENT_OMA_V1_SD = 14.
     */
    protected static final int AGENT_MAX = 15;

    /**
     * Agent information selectors start at 0, unlike most other selector groups here, which start
     * at 1.
     */
    public static final int AGENT_INFO_VERSION = 0;
    public static final int AGENT_INFO_MODTIME = 1;
    public static final int AGENT_INFO_SYSTEM_ID = 2;


    //
    // DrmManager
    //
    protected static final int PERMISSION_NONE = 0;
    /**
     * Permission values are bit flags that can be combined with OR. For example, PLAY | DISPLAY =
     * 1 | 2 = 3, and PERMISSION_NONE = 0 has no bits set.
     */
    public static final int PERMISSION_PLAY = 1;
    public static final int PERMISSION_DISPLAY = 2;
    public static final int PERMISSION_EXECUTE = 4;
    public static final int PERMISSION_PRINT = 8;
    /**
     * 48 is 16 | 32, so this one constant spans two bits. (p & PERMISSION_EXPORT) != 0 holds when
     * either bit is set, while (p & 48) == 48 needs both.
     */
    public static final int PERMISSION_EXPORT = 48;
    public static final int PERMISSION_ACCESS = 64;
    public static final int PERMISSION_MOVE = 128;

    /**
     * Negative right states (-4 to -1) and non-negative ones (0 to 15) form one numbering. Value 2
     * is not assigned.
     */
    public static final int RIGHT_STATE_EXPIRED = -2;
    public static final int RIGHT_STATE_FAILURE = -1;
    public static final int RIGHT_STATE_VALID = 0;
    public static final int RIGHT_STATE_INVALID = 1;
    public static final int RIGHT_STATE_INVALIDSIM = 3;
    public static final int RIGHT_STATE_NOTREADY = 4;

    /**
     * RIGHT_STATE_INIT = -4 sits just below RIGHT_STATE_MEMSTOREFULL = -3, so the whole negative
     * range runs from -4 to -1.
     */
    protected static final int RIGHT_STATE_INIT = -4;
    public static final int RIGHT_STATE_MEMSTOREFULL = -3;

    /**
     * These continue the positive numbering from 5 to 15 after RIGHT_STATE_NOTREADY = 4.
     */
    public static final int RIGHT_STATE_TRUSTEDURL = 5;
    public static final int RIGHT_STATE_UNRELIABLEURL = 6;
    public static final int RIGHT_STATE_ROAMINGURL = 7;
    public static final int RIGHT_STATE_SYNCCLK = 8;
    public static final int RIGHT_STATE_METERCONSENT = 9;
    public static final int RIGHT_STATE_METERCONSENTORUSE = 10;
    public static final int RIGHT_STATE_ONEXPIREDURL = 11;
    public static final int RIGHT_STATE_UNAUTHORIZED = 12;
    public static final int RIGHT_STATE_CORRUPTED = 13;
    public static final int RIGHT_STATE_HDS_MISMATCH = 14;
    public static final int RIGHT_STATE_HDS_NOT_EXIST = 15;

    protected static final int RIGHT_UPLOAD = 4;

    // For get/setConstraint
    public static final int CONSTRAINT_NONE = 0;
    /**
     * Constraint kinds run from 0 to 7, with CONSTRAINT_NONE = 0.
     */
    public static final int CONSTRAINT_COUNT = 1;
    public static final int CONSTRAINT_DATETIME = 2;
    public static final int CONSTRAINT_INTERVAL = 3;
    public static final int CONSTRAINT_TIMEDCOUNT = 4;
    public static final int CONSTRAINT_ACCUMULATED = 5;
    public static final int CONSTRAINT_INDIVIDUAL = 6;
    public static final int CONSTRAINT_SYSTEM = 7;
    /**
     * 8 is one past CONSTRAINT_SYSTEM = 7, the highest constraint kind.
     */
    protected static final int CONSTRAINT_MAX = 8;

    // For getConstraint
    public static final int RIGHT_OBTAIN_BY_ACTIVATE_URL = 1;
    public static final int RIGHT_OBTAIN_BY_PREVIEW_URL = 2;
    public static final int RIGHT_OBTAIN_BY_ONEXPIRED_URL = 3;

    // For getProtectionInfo
    public static final int CONTENT_INFO_MIME = 1;
    public static final int CONTENT_INFO_EXTENSION = 2;
    public static final int CONTENT_INFO_CID = 3;
    public static final int CONTENT_INFO_RI_URL = 4;
    public static final int CONTENT_INFO_CONTENT_URL = 5;
    public static final int CONTENT_INFO_TTID = 6;

    // For getContentType
    public static final int CONTENT_TYPE_DM    = 0x00000010;
    public static final int CONTENT_TYPE_DCF   = 0x00000100;
    public static final int CONTENT_TYPE_ODF   = 0x00001000;
    public static final int CONTENT_TYPE_LGU   = 0x00001800;
    public static final int CONTENT_TYPE_DCFV2 = 0x00003000;
    public static final int CONTENT_TYPE_PDCF  = 0x00005000;
    public static final int CONTENT_TYPE_WMDRM = 0x00010000;
    public static final int CONTENT_TYPE_WMA   = 0x00030000;
    public static final int CONTENT_TYPE_WMV   = 0x00050000;
    public static final int CONTENT_TYPE_DIVX  = 0x00080000;
    public static final int CONTENT_TYPE_PR_PMF = 0x00100000;
    public static final int CONTENT_TYPE_PR_PYA = 0x00300000;
    public static final int CONTENT_TYPE_PR_PYV = 0x00500000;
    public static final int CONTENT_TYPE_PR_ENY = 0x00800000;
    /**
     * FL 0x31, FLLCK 0x91 and CD 0x51 each include both 0x10 (CONTENT_TYPE_DM) and 0x01, so they
     * differ only in the bits 0x20, 0x80 and 0x40.
     */
    public static final int CONTENT_TYPE_FL    = 0x00000031;
    public static final int CONTENT_TYPE_FLSD  = 0x00000301;
    public static final int CONTENT_TYPE_FLLCK = 0x00000091;
    public static final int CONTENT_TYPE_CD    = 0x00000051;
    /**
     * SD 0x300 contains DCF's 0x100 bit. FLSD 0x301 is SD | 0x01 and SDWARN 0x302 is SD | 0x02, so
     * a test for these should compare exact values.
     */
    public static final int CONTENT_TYPE_SD    = 0x00000300;
    public static final int CONTENT_TYPE_CFM   = 0x00008001;
    public static final int CONTENT_TYPE_SDWARN = 0x00000302;
    public static final int CONTENT_TYPE_SKT    = 0x00000501;

    /**
     * These values (0, 1, 2) do not collide with any CONTENT_TYPE_* value above, the smallest of
     * which is 0x10.
     */
    public static final int CONTENT_TYPE_NOTDRM = 0;
    public static final int CONTENT_TYPE_NOFW = 1;
    public static final int CONTENT_TYPE_WARNFW = 2;


    //
    // Content information
    //
    public static final int CONTENT_METAINFO_NONE    = 0;
    /**
     * Metadata fields run from 1 to 13, with CONTENT_METAINFO_NONE = 0 as the empty selector.
     */
    public static final int CONTENT_METAINFO_TITLE   = 1;
    public static final int CONTENT_METAINFO_DESC    = 2;
    public static final int CONTENT_METAINFO_COPYR   = 3;
    public static final int CONTENT_METAINFO_PERF    = 4;
    public static final int CONTENT_METAINFO_AUTHOR  = 5;
    public static final int CONTENT_METAINFO_GNRE    = 6;
    public static final int CONTENT_METAINFO_CLSF    = 7;
    public static final int CONTENT_METAINFO_ALBM    = 8;
    public static final int CONTENT_METAINFO_YRRC    = 9;
    public static final int CONTENT_METAINFO_COVERURI   = 10;
    public static final int CONTENT_METAINFO_LYRICS  = 11;
    public static final int CONTENT_METAINFO_TRACK   = 12;
    public static final int CONTENT_METAINFO_DURATION = 13;
    /**
     * 14 is one past CONTENT_METAINFO_DURATION = 13.
     */
    protected static final int CONTENT_METAINFO_MAX  = 14;

    // Content actions
    public static final int CONTENT_ACT_FORWARD          = 0x0001;
    public static final int CONTENT_ACT_RINGTONE         = 0x0002;
    public static final int CONTENT_ACT_WALLPAPER        = 0x0003;
    public static final int CONTENT_ACT_TV_OUT           = 0x0004;
    public static final int CONTENT_ACT_TIME_SYNC        = 0x0005;
    public static final int CONTENT_ACT_RIGHT_SELECTION = 0x0006;
    public static final int CONTENT_ACT_RIGHT_RENEWAL    = 0x0007;
    public static final int CONTENT_ACT_RIGHT_UPLOAD     = 0x0008;
    public static final int CONTENT_ACT_META_EIDT        = 0x000F;

    //
    // DrmApplication
    //
    public static final int OBJINOF_MIME     = 1;
    public static final int OBJINOF_FILENAME = 2;

    /**
     * DBG_OP_* values name a single operation (0 to 9), while the DBG_DATA_* values below are
     * flags that can be combined.
     */
    public static final int DBG_OP_CFG       = 0;
    public static final int DBG_OP_PROFILE_START = 1;
    public static final int DBG_OP_PROFILE_STOP = 2;
    public static final int DBG_OP_DB_RIGHTS_DUMP = 3;
    public static final int DBG_OP_DB_RIGHTS_RESTORE = 4;
    public static final int DBG_OP_DB_CHANGE_DBMS = 5;
    public static final int DBG_OP_DB_TR_START = 6;
    public static final int DBG_OP_DB_TR_END = 7;
    public static final int DBG_OP_CONNECT_URL = 8;
    public static final int DBG_OP_HEAP_USAGE = 9;

    /**
     * Each DBG_DATA_* value sets one bit, from bit 0 to bit 21, so they combine with OR. For
     * example, LOG_LOW | PERF_API = 2 | 16 = 18. The highest, 1 << 21, stays well within a
     * positive int.
     */
    public static final int DBG_DATA_CLEAR = (1 << 0);
    public static final int DBG_DATA_LOG_LOW = (1 << 1);
    public static final int DBG_DATA_LOG_MID = (1 << 2);
    public static final int DBG_DATA_LOG_HIGH = (1 << 3);
    public static final int DBG_DATA_PERF_API = (1 << 4);
    public static final int DBG_DATA_PERF_SEC = (1 << 5);
    public static final int DBG_DATA_PERF_DBMS = (1 << 6);
    public static final int DBG_DATA_PERF_XML = (1 << 7);
    public static final int DBG_DATA_PERF_XMLWR = (1 << 8);
    public static final int DBG_DATA_PERF_WBXML = (1 << 9);
    public static final int DBG_DATA_DUMP_ROAP = (1 << 10);
    public static final int DBG_DATA_DUMP_RELV1 = (1 << 11);
    public static final int DBG_DATA_DUMP_DM = (1 << 12);
    public static final int DBG_DATA_DUMP_SEED = (1 << 13);
    public static final int DBG_DATA_DUMP_IMSI = (1 << 14);
    public static final int DBG_DATA_DUMP_SRM = (1 << 15);
    public static final int DBG_DATA_MKROAMING = (1 << 16);
    public static final int DBG_DATA_LEAVEMETDB = (1 << 17);

    /**
     * These continue the same bit sequence at bits 18 to 21.
     */
    public static final int DBG_DATA_MULTI_OCSP = (1 << 18);
    public static final int DBG_DATA_TRTRACKING = (1 << 19);
    public static final int DBG_DATA_FETCH_SILENT = (1 << 20);
    public static final int DBG_DATA_FSCOUNT = (1 << 21);

    // For get/set ProcAttr
    public static final int PROC_ATTR_NONE      = 0;
    /**
     * Process attributes are single-bit flags in bits 0 to 6, combined with OR; PROC_ATTR_NONE = 0
     * means none are set.
     */
    public static final int PROC_ATTR_NO_FW     = ((1 << 0));
    public static final int PROC_ATTR_NO_RINGTONE = ((1 << 1));
    public static final int PROC_ATTR_NO_SCREEN = ((1 << 2));
    public static final int PROC_ATTR_SOAP      = ((1 << 3));
    public static final int PROC_ATTR_CLKSYNCPET = ((1 << 4));
    public static final int PROC_ATTR_CLKSYNCRESP = ((1 << 5));
    public static final int PROC_ATTR_PRELOAD = ((1 << 6));

    // Status code
    public static final int PROC_STATUS_SUCCESS = 0;
    public static final int PROC_STATUS_WAIT = 1;
    public static final int PROC_STATUS_CONFIRM = 2;
    public static final int PROC_STATUS_CONFIRM_WAIT = 3;
    public static final int PROC_STATUS_ERROR = -1;

    // Request error
    public static final int PROC_REQERR_NONE = 0;
    public static final int PROC_REQERR_HTTP_404 = 1;
    public static final int PROC_REQERR_CONNECT = 2;
    public static final int PROC_REQERR_INTERNAL = 3;

    // Fail reason
    public static final int PROC_FAIL_UNKNOWN = 0;
    public static final int PROC_FAIL_DOMAIN_FULL = 1;
    public static final int PROC_FAIL_ROAP = 2;
    public static final int PROC_FAIL_RO_CORRUPTED = 3;
    public static final int PROC_FAIL_SOAPFAULT = 4;
    public static final int PROC_FAIL_OUT_OF_STORAGE = 5;

    // Return 'info' in case of fail
    public static final int PROC_FAIL_INFO_MESSAGE = 1;
    public static final int PROC_FAIL_INFO_REDIRECT_URL = 2;

    // Response
    public static final int PROC_RESP_CANCEL = 1;
    public static final int PROC_RESP_AGREE = 2;
    public static final int PROC_RESP_DISAGREE = 3;

    // Result code
    public static final int PROC_RESULT_ERROR = -1;
    public static final int PROC_RESULT_SUCCESS = 0;
    public static final int PROC_RESULT_ROAP = 1;
    public static final int PROC_RESULT_NOT_DOMAIN_MEMBER = 2;
    public static final int PROC_RESULT_RECV_RO = 3;
    public static final int PROC_RESULT_WAIT_NEXT_REQ = 4;

    /**
     * 16 is one above the highest operation code, DBOP_RESET_LGURIGHTS = 15. Codes 11 to 14 are
     * not assigned.
     */
    public static final int DBOP_MAX = 16;
    public static final int DBOP_RESET_FACTORY  = 0;
    public static final int DBOP_RESET_DOMAIN = 1;
    public static final int DBOP_RESET_RI = 2;
    public static final int DBOP_RESET_RIGHTS = 3;
    public static final int DBOP_RESET_METER  = 4;
    public static final int DBOP_RESET_BCAST  = 5;
    public static final int DBOP_CLEAN_BCAST  = 6;
    public static final int DBOP_INIT_HDS     = 7;
    public static final int DBOP_CLOSE_HDS    = 8;
    public static final int DBOP_PRELOAD_RIGHT  = 9;
    public static final int DBOP_CLOSE_DBMS  = 10;
    public static final int DBOP_RESET_LGURIGHTS = 15;

    // Application run reason
    public static final int APP_DLD_BROWSER = 1;
    public static final int APP_DLD_WAPPUSH = 2;
    public static final int APP_DLD_ROAP_CLIENT = 3;
    public static final int APP_DLD_DLA_CLIENT = 4;
    public static final int APP_DLD_BCAST_CLIENT = 5;
    public static final int APP_DLD_OTHERS = 6;

    // Broadcast keys
    public static final int BCAST_KEY_LEN = 16;


    //
    // DrmProtection content information
    //
    // MIME Types used for DRM
    public static final String MIME_MP = "multipart/related";
    /**
     * MIME values are full type/subtype strings with no parameters appended.
     */
    public static final String MIME_DM  = "application/vnd.oma.drm.message";
    public static final String MIME_DR  = "application/vnd.oma.drm.rights+xml";
    public static final String MIME_DRC = "application/vnd.oma.drm.rights+wbxml";
    public static final String MIME_ODF = "application/vnd.oma.drm.dcf";
    public static final String MIME_ORT = "application/vnd.oma.drm.roap-trigger+xml";
    public static final String MIME_ORO = "application/vnd.oma.drm.ro+xml";
    public static final String MIME_WBORT = "application/vnd.oma.drm.roap-trigger+wbxml";
    public static final String MIME_ORU = "application/vnd.oma.drm.roap-pdu+xml";
    public static final String MIME_DCF = "application/vnd.oma.drm.content";
    public static final String MIME_SRM = "application/vnd.oma.drm.srm-pdu";
    public static final String MIME_URL_ENCODED = "application/x-www-form-urlencoded";
    public static final String MIME_PR_TEXTXML = "text/xml";
    public static final String MIME_PR_PYA = "audio/vnd.ms-playrready.media.pya";
    public static final String MIME_PR_PYV = "video/vnd.ms-playrready.media.pyv";
    public static final String MIME_PR_INITIATOR = "application/vnd.ms-playready.initiator+xml";

    // Format types
    public static final int FORMAT_NOTDRM = 0;
    /**
     * Format codes 0 to 10 cover recognised formats, with 0 for non-DRM content. -1 lies outside
     * that range, so an unrecognised input can be told apart from plain content.
     */
    public static final int FORMAT_FL = 1;
    public static final int FORMAT_FLSD = 2;
    public static final int FORMAT_CD = 3;
    public static final int FORMAT_DCF = 4;
    public static final int FORMAT_DR = 5;
    public static final int FORMAT_DRC = 6;
    public static final int FORMAT_ODF = 7;
    public static final int FORMAT_ORO = 8;
    public static final int FORMAT_ROAP = 9;
    public static final int FORMAT_DRM2 = 10;
    public static final int FORMAT_UNKOWN = -1;

    /**
     * Wait types run from 0 to 5.
     */
    public static final int WAIT_TYPE_ROPUSH   = 0;
    public static final int WAIT_TYPE_ROAP     = 1;
    public static final int WAIT_TYPE_PREVIEW  = 2;
    public static final int WAIT_TYPE_ROUPLOAD = 3;
    public static final int WAIT_TYPE_TIMESYNC = 4;
    public static final int WAIT_TYPE_ONEXPIRED = 5;

    /**
     * Wait results start at 1, so 0 matches none of them.
     */
    public static final int WAIT_RESULT_SUCCESS = 1;
    public static final int WAIT_RESULT_CONNERR = 2;
    public static final int WAIT_RESULT_ERROR   = 3;

    /**
     * 0 means no error; the nonzero values give the reason a wait ended without a result.
     */
    public static final int WAIT_ERR_CODE_NONE = 0;
    public static final int WAIT_ERR_CODE_CANCELED = 1;
    public static final int WAIT_ERR_CODE_AIRPLANE = 2;

    /**
     * Action names are plain strings, so a sender and a receiver match only when the text is
     * identical.
     */
    public static final String ACTION_DRM_SYNC_TIME = "com.lge.lgdrm.action.DRM_SYNC_TIME";
    public static final String ACTION_DRM_UPDATE_STATE = "com.lge.lgdrm.action.UPDATE_DRM_STATE";
    public static final String ACTION_DRM_UPDATE_WAIT_RESULT = "com.lge.lgdrm.action.DRM_PROCESS_RESULT";
    public static final String ACTION_DRM_NOTIFICATION_SELECTED = "com.lge.lgdrm.action.NOTIFICATION_SELECTED";
    public static final String ACTION_DRM_NOTIFICATION_DELETED = "com.lge.lgdrm.action.NOTIFICATION_DELETED";
    public static final String ACTION_DRM_LGU_UPDATE_WAIT_RESULT = "com.lge.lgdrm.action.DRM_LGU_PROCESS_RESULT";
    public static final String ACTION_DRM_ACTIVATE_CONTENT = "com.lge.lgdrm.action.DRM_ACTIVATION";
    public static final String ACTION_DRM_LGU_ACTIVATE_CONTENT = "com.lge.lgdrm.action.DRM_LGU_ACTIVATION";
    public static final String ACTION_DRM_RIGHTS_RECEIVED = "com.lge.lgdrm.action.RIGHTS_RECEIVED";

    /**
     * Extra keys share the "com.lge.lgdrm.extra." prefix and must match exactly between the code
     * that puts a value and the code that reads it.
     */
    public static final String EXTRA_CONTENT_TYPE = "com.lge.lgdrm.extra.CONTENT_TYPE";
    public static final String EXTRA_CONTENT_ACTION = "com.lge.lgdrm.extra.ACTION";
    public static final String EXTRA_WAIT_TYPE = "com.lge.lgdrm.extra.WAIT_TYPE";
    public static final String EXTRA_CID = "com.lge.lgdrm.extra.CID";
    public static final String EXTRA_WAIT_RESULT = "com.lge.lgdrm.extra.WAIT_RESULT";
    public static final String EXTRA_WAIT_ERR_CODE = "com.lge.lgdrm.extra.WAIT_ERR_CODE";
    public static final String EXTRA_ACTIVATION_URL = "com.lge.lgdrm.extra.ACTIVATION_URL";
    public static final String EXTRA_DRM_TYPE = "com.lge.lgdrm.extra.DRM_TYPE";
    public static final String EXTRA_RECEIVER_NAME = "com.lge.lgdrm.extra.RECEIVER_NAME";
    public static final String EXTRA_FILE_NAME = "com.lge.lgdrm.extra.FILE_NAME";

    /**
     * Category strings are compared as exact text, just like the action names above.
     */
    public static final String DRM_CATEGORY_AUDIO = "com.lge.lgdrm.AUDIO_CATEGORY";
    public static final String DRM_CATEGORY_VIDEO = "com.lge.lgdrm.VIDEO_CATEGORY";
    public static final String DRM_CATEGORY_GAME  = "com.lge.lgdrm.GAME_CATEGORY";
    public static final String DRM_CATEGORY_IMAGE = "com.lge.lgdrm.IMAGE_CATEGORY";

    /**
     * The private constructor blocks instantiation, so every member here is reached statically.
     */
    private Drm() {
    }
}
