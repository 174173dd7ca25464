/*
 * Adds two configuration flag constants to the platform ActivityInfo type.
 */
package com.lge.content.pm;

import android.content.pm.ActivityInfo;

public class ActivityInfoEx extends ActivityInfo {
    public static final int CONFIG_FONT_TYPE_INDEX = 0x20000000;
    public static final int CONFIG_THEME_PACKAGE    = 0x10000000;
}
