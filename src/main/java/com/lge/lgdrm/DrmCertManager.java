package com.lge.lgdrm;

/**
 * This class provides functions to manage DRM certificates
 */
public final class DrmCertManager {

    /**
     * This class only offers static methods, so it is never instantiated.
     */
    private DrmCertManager() {}

    /**
     * Write certificate
     * @param type CERT_WRITE_ROOT, CERT_WRITE_DEVCA, CERT_WRITE_DEV.
     *             CERT_WRITE_DEVPKEY
     * @param buf  Certificate binary buffer
     * @return Error code
     * @throws SecurityException, IllegalArgumentException, NullPointerException
     */
    public static int write(int type, byte[] buf)
                                      throws SecurityException,
                                             IllegalArgumentException,
                                             NullPointerException {
        // Every method follows the same order: on non-DRM builds it returns the failure value
        // quietly, then it checks the caller with the native library, and only after that does it
        // validate arguments. So even an argument error is reported as a SecurityException to a
        // caller that is not authorised.
        int result = Drm.ERR_FAILURE;

        // This check must come before any native call, because the library is not loaded when
        // LGDRM is false.
        if (Drm.LGDRM == false) {
            return result;
        }

        if (nativeAuthCaller() == false)
            throw new java.lang.SecurityException(Drm.ERR_LGDRM_PERM);

        // The accepted range is CERT_WRITE_ROOT 1 through CERT_WRITE_DEVPKEY 4.
        if ((type < 1) || (type > 4))
            throw new java.lang.IllegalArgumentException("Invalid type");

        if (buf == null)
            throw new java.lang.NullPointerException("Parameter buf is null");

        result = nativeWriteCertificate(type, buf);

        return result;
    }

    /**
     * Verify the stored certificate
     * @return Error code
     * @throws SecurityException
     */
    public static int verify() throws SecurityException {
        int result = Drm.ERR_FAILURE;

        if (Drm.LGDRM == false) {
            return result;
        }

        if (nativeAuthCaller() == false)
            throw new java.lang.SecurityException(Drm.ERR_LGDRM_PERM);

        // The index and path arguments are unused for this command, so 0 and null are passed.
        result = nativeManageCertificate(Drm.CERT_MGR_VERIFY, 0, null);

        return result;
    }

    /**
     * Set certificate index.
     * @param int index Certificate index
     * @return Result of the native call
     * @throws SecurityException
     */
    public static int setIndex(int index) throws SecurityException {
        int result = Drm.ERR_FAILURE;

        if (Drm.LGDRM == false) {
            return result;
        }

        if (nativeAuthCaller() == false)
            throw new java.lang.SecurityException(Drm.ERR_LGDRM_PERM);

        result = nativeManageCertificate(Drm.CERT_MGR_SET_INDEX,
                                                    index, null);

        return result;
    }

    /**
     * Get certificate index
     * @return Certificate index
     * @throws SecurityException
     */
    public static int getIndex() throws SecurityException {
        int result = Drm.ERR_FAILURE;

        if (Drm.LGDRM == false) {
            return result;
        }

        if (nativeAuthCaller() == false)
            throw new java.lang.SecurityException(Drm.ERR_LGDRM_PERM);

        result = nativeManageCertificate(Drm.CERT_MGR_GET_INDEX, 0, null);

        return result;
    }

    /**
     * Reset certificate
     * @return Error code
     * @throws SecurityException
     */
    public static int reset() throws SecurityException {
        int result = Drm.ERR_FAILURE;

        if (Drm.LGDRM == false) {
            return result;
        }

        if (nativeAuthCaller() == false)
            throw new java.lang.SecurityException(Drm.ERR_LGDRM_PERM);

        result = nativeManageCertificate(Drm.CERT_MGR_RESET, 0, null);

        return result;
    }

    /**
     * Returns the certificate information
     * @param int type CERT_INFO_ISSUER_NAME or CERT_INFO_TYPE
     * @return String Issuer name or Certificate type
     * @throws SecurityException, IllegalArgumentException
     */
    public static String getInformation(int type)
            throws SecurityException, IllegalArgumentException {
        String name = null;

        if (Drm.LGDRM == false) {
            return name;
        }

        if (nativeAuthCaller() == false)
            throw new java.lang.SecurityException(Drm.ERR_LGDRM_PERM);

        // The accepted range is CERT_INFO_ISSUER_NAME 1 through CERT_INFO_TYPE 2.
        if ((type < 1) || (type > 2))
            throw new java.lang.IllegalArgumentException("Invalid type");

        name = nativeGetCertificateInformation(type);

        return name;
    }

    /**
     * Check if device certificate is test certificate
     * @return Boolean True only if it's test certificate
     * @throws SecurityException
     */
    public static boolean isTestSet() throws SecurityException {
        boolean result = false;

        if (Drm.LGDRM == false) {
            return result;
        }

        if (nativeAuthCaller() == false)
            throw new java.lang.SecurityException(Drm.ERR_LGDRM_PERM);

        int ret = nativeManageCertificate(Drm.CERT_MGR_IS_TESTSET, 0, null);

        // A zero native result means it is a test set; any other value, including an error, reads
        // as false.
        if (ret == 0)
            result = true;

        return result;
    }

    /**
     * Loads certificate on demand from the given path, or the preset certificate
     * @param boolean loadOnDemand True to load on demand from path
     * @param String path Certificate location, used only on demand
     * @return Error code
     * @throws SecurityException
     */
    public static int load(boolean loadOnDemand, String path) throws SecurityException {
        int result = Drm.ERR_FAILURE;

        if (Drm.LGDRM == false) {
            return result;
        }

        if (nativeAuthCaller() == false)
            throw new java.lang.SecurityException(Drm.ERR_LGDRM_PERM);

        if (loadOnDemand == true) {
            // The path is passed without a null check, so a null path goes straight to the native
            // side.
            result = nativeManageCertificate(Drm.CERT_MGR_LOAD_ONDEMAND, 0, path);
        } else {
            result = nativeManageCertificate(Drm.CERT_MGR_LOAD_PRESET, 0, null);
        }
        return result;
    }

    // Native
    private static native int nativeWriteCertificate(int type, byte[] buf);
    private static native int nativeManageCertificate(int cmd, int what, String path);
    private static native String nativeGetCertificateInformation(int type);
    private static native boolean nativeAuthCaller();
}
