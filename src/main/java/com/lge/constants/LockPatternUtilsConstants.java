/*
 * Holds one string key that names the password expire mode.
 */
package com.lge.constants;

public class LockPatternUtilsConstants {
    public static final String PASSWORD_EXPIRE_MODE = "PASSWORD_EXPIRE";
}
