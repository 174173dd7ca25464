/*
 * Asks a native library whether a package file is protected and, for .apk files, reads its license
 * status and URL into a holder object. isProtected tells the native side whether the name ends in
 * .odex. getProtectionInfo creates an empty DrmApkInfo, lets native code fill it through
 * setDexInfo, and hands it back only when the native result reports protection.
 */
package com.lge.almond;

public final class DrmApkManager {

    public static final String ALMOND_VERSION = "1.0.1";
    public static final boolean LGDRM_ALMOND = true;

    // Class to store information
    public static final class DrmApkInfo {
        public static final int APKLIC_STATUS_VALID = 0;
        public static final int APKLIC_STATUS_INVALID = 1;
        public static final int APKLIC_STATUS_INVALID_PRELOAD = 2;

        /**
         * Stays 0, which equals APKLIC_STATUS_VALID, until native code calls setDexInfo.
         */
        private int licStatus = 0;
        private String url = null;

        public int getLicenseStatus() {
            return licStatus;
        }

        public String getLicenseUrl() {
            return url;
        }

        public DrmApkInfo() {
        }

        // Filled in from native code
        private void setDexInfo( int licStatus, String url ) {
            this.licStatus = licStatus;
            this.url = url;
        }
    }

 
    static {
        System.loadLibrary( "lgalmond" );
    }

    public static boolean isProtected( String filename ) throws NullPointerException {
        if ( filename == null ) {
            throw new NullPointerException( "Parameter filename is null" );
        }

        // The flag only reflects the file suffix: "app.odex" passes true, "app.apk" or "app.jar"
        // passes false.
        if ( filename.endsWith( ".odex" ) ) {
            return nativeIsProtected( filename, true );
        } else {
            return nativeIsProtected( filename, false );
        }
    }

    public static DrmApkInfo getProtectionInfo( String filename )
            throws NullPointerException, SecurityException {

        if ( filename == null ) {
            throw new NullPointerException( "Parameter filename is null" );
        }

        // Names without the .apk suffix return null without any native call, the same value
        // returned for errors and unprotected files.
        if ( !filename.endsWith( ".apk" ) ) {
            return null;
        }

        DrmApkInfo dexInfo = new DrmApkInfo();

        int retVal = nativeGetProtectionInfo( filename, dexInfo );

        // Both -1 and 0 give null, so callers cannot tell an error from an unprotected file; any
        // other result, such as 1, returns the filled object.
        if ( retVal == -1 ) {
            // error
            return null;
        } else if ( retVal == 0 ) {
            // not protected
            return null;
        }

        return dexInfo;
    }

    
    private static native boolean nativeIsProtected( String filename, boolean odex );

    // return value
    // -1 : error
    // 0 : not protected
    // otherwise : protected, dexInfo filled in
    private static native int nativeGetProtectionInfo( String filename, DrmApkInfo dexInfo );
}
