/*
 * Stand-in (test only) for the FOTA update engine behind com.lge.fota.Native (native library fotajni, a
 * device's recovery updater): keeps the package it is prepared with, validates that it is there, runs an
 * update by reporting progress through Native.Progress, and keeps the result, the update status data and
 * the language and option of the last run.
 */
package com.lge.fota;

import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.lge.fota.Native", isInAndroidSdk = false)
public class ShadowNative {
    public static String preparedPackage;
    public static int lastLanguage = -1;
    public static int lastOption = -1;
    private static int result;
    private static int usd;

    @Implementation
    protected static int ValidatePackage() {
        return preparedPackage != null && new File(preparedPackage).isFile() ? 0 : -1;
    }

    @Implementation
    protected static int PrepareUpdate(String fullFilename) {
        if (!new File(fullFilename).isFile()) {
            return -1;
        }
        preparedPackage = fullFilename;
        return 0;
    }

    @Implementation
    protected static int DoUpdate(int language, int option) {
        lastLanguage = language;
        lastOption = option;
        result = ValidatePackage();
        if (result == 0) {
            for (int progress = 0; progress <= 100; progress += 50) {
                Native.Progress(progress);
            }
            usd = option | 1;
        }
        return result;
    }

    @Implementation
    protected static int ClearUsd() {
        usd = 0;
        return 0;
    }

    @Implementation
    protected static int GetResult(int dmode) {
        return result;
    }

    @Implementation
    protected static int GetUsd(int dmode, int ddecode) {
        return usd;
    }

    @Implementation
    protected static int DumpImage(int option, int mode) {
        return 0;
    }

    @Implementation
    protected static int DoAutotest(int option, int mode) {
        return 0;
    }

    @Implementation
    protected static String UpdateAgentV() {
        return "stand-in";
    }

    @Implementation
    protected static int ToDoBeforeResume() {
        return 0;
    }

    @Resetter
    public static void reset() {
        preparedPackage = null;
        lastLanguage = -1;
        lastOption = -1;
        result = 0;
        usd = 0;
    }
}
