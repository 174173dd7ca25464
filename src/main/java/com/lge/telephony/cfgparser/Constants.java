/*
 * Holds numeric codes for equipment IDs, logging operations, command codes and message
 * sub-commands, plus the default input file location and the per-frame buffer size used by the
 * parser.
 */
package com.lge.telephony.cfgparser;

public class Constants {
    /**
     * The log-mask handler multiplies the equipment ID read from a frame by 0x1000, so ID 1 gives
     * log codes starting at 0x1000.
     */
    public static final short EQUIP_ID_1X = 1;
    public static final short EQUIP_ID_WCDMA = 4;
    public static final short EQUIP_ID_GSM = 5;
    public static final short EQUIP_ID_MSP = 6;
    public static final short EQUIP_ID_UMTS = 7;
    public static final short EQUIP_ID_TDMA = 8;
    public static final short EQUIP_ID_BOA = 9;
    public static final short EQUIP_ID_DTV = 10;
    public static final short EQUIP_ID_APPS = 11;
    public static final short EQUIP_ID_DSP = 12;
    public static final short EQUIP_ID_TD_SCDMA = 13;
    public static final short EQUIP_ID_OEM = 0;

    public static final short OPERATION_GET_LOG_MASK = 4;
    public static final short OPERATION_DISABLE_LOGGING_SERVICE = 0;
    public static final short OPERATION_RETRIEVE_ID_RANGES = 1;
    public static final short OPERATION_SET_LOG_MASK = 3;

    /**
     * Matched against the first raw byte of each frame to pick a handler from the parser's
     * dispatch table.
     */
    public static final byte CONFIGRATION_CODE_LOGGING_CONF = 115;
    public static final byte CONFIGRATION_CODE_EVENT_SET_MASK = -126;
    public static final byte CONFIGRATION_CODE_EXTENDED_MSG_CONF = 125;

    public static final short MSG_SUB_COMMAND_GET_ID_RANGE = 1;
    public static final short MSG_SUB_COMMAND_GET_SUBSYSTEM_BUILD_MASK = 2;
    public static final short MSG_SUB_COMMAND_GET_SUBSYSTEM_RUNTIME_MASK = 3;
    public static final short MSG_SUB_COMMAND_SET_SUBSYSTEM_RUNTIME_MASK = 4;
    public static final short MSG_SUB_COMMAND_SET_ALL_SUBSYSTEM_RUNTIME_MASK = 5;


    /**
     * main concatenates this with CFG_FILE_NAME, so it needs its trailing separator.
     */
    public static final String CFG_FILE_PATH = "D:\\01_devuser\\01_MC_work\\01_Project\\02_MOCA\\04_Doc\\06_QCT\\cfg_files\\";

    public static final String CFG_FILE_NAME = "cfg_call_drop.cfg";

    /**
     * Size of the parser's per-frame buffer; each input frame, end flag included, must fit in this
     * many bytes.
     */
    public static final int HDLC_BUF_SIZE = 2048;
}
