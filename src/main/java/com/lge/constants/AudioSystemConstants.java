/*
 * Holds extra audio device mask values and one extra stream type as plain int constants.
 */
package com.lge.constants;

/*
 * Define AudioSystem constants
 * @hide
 **/
public class AudioSystemConstants {
    public static final int DEVICE_OUT_PROXY = 0x40000;    
    
    public static final int DEVICE_IN_ALL = 0xC10FFFFF;      

    public static final int DEVICE_IN_BLUETOOTH_A2DP = 0x80020000;

    public static final int STREAM_INCALL_MUSIC = 10;

}
