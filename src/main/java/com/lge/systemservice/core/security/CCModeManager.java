package com.lge.systemservice.core.security;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.security.ICCModeService;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Client wrapper for CCModeService plus direct reads of the crypto proc files. Results are
 * SUCCESS, FAIL or one of the FAIL_ codes, and flag values are bit masks.
 */
public class CCModeManager {
    public static final String TAG = "CCModeManager";
    public static final int SUCCESS = 1;
    public static final int FAIL = -1;
    public static final int FAIL_ALREADY_CC_MODE_ENABLED = -2; //set fail
    public static final int FAIL_DEVICE_IS_NOT_CC_MODE = -3;    // set fail
    public static final int FAIL_CC_MODE_ENABLE = -4;
    public static final int FAIL_CC_MODE_DISABLE = -12;
    public static final int FAIL_INTERNAL_DEVICE_IS_NOT_ENCRYPTED = -5; //set fail
    public static final int FAIL_SD_DEVICE_IS_NOT_ENCRYPTED = -6;  //set fail
    public static final int FAIL_FTM_READ = -7; // check fail 
    public static final int FAIL_FTM_WRITE = -8; //set fail
    public static final int FAIL_FIPS_MODE_SET = -9; //set fail
    public static final int FAIL_CC_MODE_IS_NOT_SUPPORTED= -10; //set, check fail
    public static final int FAIL_DEVICE_IS_UNLOCKED = -11;  //set fail
    public static final int FAIL_CC_FLAG_IS_NOT_SUPPORTED = -13; //check fail
    /**
     * Each flag is a single bit (1, 2, 4, 8, 16, 32), so flags combine with | and are tested with
     * &.
     */
    public static final int FLAG_CC_MODE = 1;
    public static final int FLAG_CC_AUDIT_LOGGING = 2;
    public static final int FLAG_FORCE_CERT_VALIDATION = 4;
    public static final int FLAG_FORCE_LIMIT_TLS_CIPHER_SUITES = 8;
    public static final int FLAG_FORCE_LIMIT_TLS_ECC_ALG = 16;
    public static final int FLAG_FORCE_USE_RANDOM_DEV = 32;
    private static final boolean isSupportCCMode;
    private static final boolean isSupportCCFlag;
    /**
     * The crypto proc folder; the system property "com.lge.cc_mode.proc" points it elsewhere on a
     * host without one.
     */
    private static final String PROC_CRYPTO = System.getProperty("com.lge.cc_mode.proc", "/proc/sys/crypto");
    public static final String PROC_CC_FLAG_PATH = PROC_CRYPTO + "/cc_mode_flag";
    public static final String PROC_CC_PATH = PROC_CRYPTO + "/cc_mode";
    private ICCModeService mService;
    static {
        final File ccModeProc = new File(PROC_CC_PATH);
        isSupportCCMode = ccModeProc.isFile();
        final File ccFlagProc = new File(PROC_CC_FLAG_PATH);
        isSupportCCFlag = ccFlagProc.isFile();
    }

    private final ICCModeService getService() {
        if (mService == null) {
            mService = ICCModeService.Stub.asInterface(ServiceManager
                    .getService("CCModeService"));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    mService = null;
                }
            }
        }
        return mService;
    }
    
    /**
     * 
     * @return Current CC flag. If failed, must check by condition of CC_Mode or CC_Flag
     */
    public int getCCFlagFromProc() {
        // CC mode support is checked first, so a device lacking both proc files reports
        // FAIL_CC_MODE_IS_NOT_SUPPORTED rather than the flag error.
        if (isSupportCCMode == false) return FAIL_CC_MODE_IS_NOT_SUPPORTED;
        
        if (isSupportCCFlag == false) return FAIL_CC_FLAG_IS_NOT_SUPPORTED;
        
        // Stays FAIL if opening or reading the file throws an IOException.
        int ret = FAIL;
        BufferedReader reader = null;
        try {
            String data = null;
            // Only the first line is used, parsed as a decimal integer.
            reader = new BufferedReader(new FileReader(PROC_CC_FLAG_PATH));
            data = reader.readLine();
            ret = Integer.parseInt(data);  
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public boolean isFlagEnabled(int flag) {
        if (isSupportCCMode && isSupportCCFlag) {
            int ccFlag = getCCFlagFromProc();
            // Every requested bit must be set. With flag = FLAG_CC_MODE | FLAG_CC_AUDIT_LOGGING =
            // 3, a proc value of 7 gives 7 & 3 = 3, which is true. A proc value of 5 gives 5 & 3 =
            // 1, which is false.
            return ccFlag >= 0 && (ccFlag & flag) == flag;
        }
        return false;
    }
    
    /**
     * Get CC_RestrictionFlags status. Each bit of return value represent respectively
     * </p> * 1'st bit : CC_MODE status
     * </p> * 2'nd bit : Audit logging
     * </p> * 3'rd bit : Force certification validation
     * </p> * 4'th bit : Limit TLS cipher suites
     * </p> * 5'th bit : Limit ECC algorithms
     * </p> * 6'th bit : Force using /dev/random device
     * </p>
     * @return currently set flag. To decide about enable or disable things, use bitwise operation with some this constant flags.
     */
    public int getCCRestrictionStatus() {
        if (isSupportCCMode == false) return FAIL_CC_MODE_IS_NOT_SUPPORTED;
        if (isSupportCCFlag == false) return FAIL_CC_FLAG_IS_NOT_SUPPORTED;
        // getService already checks the cache, so this guard only skips a method call.
        if (mService == null)
            mService = getService();
        try {
            ICCModeService service = mService;
            if (service != null)
                return service.getCCRestrictionStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached both when no binder was found and when the remote call threw.
        Log.e(TAG, "Failed to connect CCModeService");
        return FAIL;
    }
    
    /**
     * Set CC Mode flags.
     * </p> * 2'nd bit : Audit logging
     * </p> * 3'rd bit : Force certification validation
     * </p> * 4'th bit : Limit TLS cipher suites
     * </p> * 5'th bit : Limit ECC algorithms
     * </p> * 6'th bit : Force using /dev/random device
     * </p>
     * @param flag bits to set, each wanted bit set to 1.
     * @return SUCCESS if flags set completely. FAIL if flags not set. You can check all of flags whether SUCCESS set or not with getCCRestrictionStatus.
     */
    public int setCCRestriction(int flag) {
        // Setting restrictions needs both proc files, the same as reading them.
        if (isSupportCCMode == false) return FAIL_CC_MODE_IS_NOT_SUPPORTED;
        if (isSupportCCFlag == false) return FAIL_CC_FLAG_IS_NOT_SUPPORTED;
        if (mService == null)
            mService = getService();
        try {
            ICCModeService service = mService;
            if (service != null)
                return service.setCCRestriction(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "Failed to connect CCModeService");
        return FAIL;
    }
    
    /**
     * Set CC mode which means Limiting communication for server, certification and etc.
     * @return one of possible status.
     */
    public int enableCCMode() {
        // Enabling and disabling need only the cc_mode file. The flag file is not required here.
        if (isSupportCCMode == false) return FAIL_CC_MODE_IS_NOT_SUPPORTED;

        if (mService == null)
            mService = getService();
        try {
            ICCModeService service = mService;
            if (service != null)
                return service.cc_mode_enable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "Failed to connect CCModeService");
        return FAIL;
    }
    
    /**
     * Unset CC mode which means Recover All applied restrictions for server, certification and etc 
     * @return one of possible status.
     */
    public int disableCCMode() {
        if (isSupportCCMode == false) return FAIL_CC_MODE_IS_NOT_SUPPORTED;

        if (mService == null)
            mService = getService();
        try {
            ICCModeService service = mService;
            if (service != null)
                return service.cc_mode_disable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "Failed to connect CCModeService");
        return FAIL;
    }

    public int generateFIPSKeyPair(String keyAlgorithm, String keystoreAlias, int purposes,
            int keySize, String[] digests, String[] encryptionPaddings,
            String[] signaturePaddings, boolean randomizedEncryptionRequired,
            boolean userAuthenticationRequired,
            int userAuthenticationValidityDurationSecond) {
        // Unlike the other calls, this one has no proc-file support check before going to the
        // service.
        if (mService == null)
            mService = getService();
        try {
            ICCModeService service = mService;
            if (service != null)
                return service.generateFIPSKeyPair(keyAlgorithm, keystoreAlias, purposes,
                        keySize, digests, encryptionPaddings, signaturePaddings,
                        randomizedEncryptionRequired,
                        userAuthenticationRequired,
                        userAuthenticationValidityDurationSecond);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "Failed to connect CCModeService");
        return FAIL;
    }
    
    /**
     * this function check availability for CC_MODE itself
     * @return error code if failed or SUCCESS if supported
     */
    public int isCCModeSupported() {
        return isSupportCCMode ? SUCCESS : FAIL_CC_MODE_IS_NOT_SUPPORTED;
    }
    
    /**
     * this function check availability for CC_MODE flags (feature list) itself
     * @return error code if failed or SUCCESS if supported
     */
    
    public int isCCFlagSupported() {
        return isSupportCCFlag ? SUCCESS : FAIL_CC_FLAG_IS_NOT_SUPPORTED;
    }
    
    /**
     * This can use when translate error code to readable message.
     * @param code return code from all methods on this class
     * @return string message about the error code.
     */
    public String codeToString(int code) {
        // Codes not listed, such as FAIL_CC_FLAG_IS_NOT_SUPPORTED (-13), return an empty string.
        String res = "";
        if (code == SUCCESS) res = "Operation succeed.";
        else if (code == FAIL) res = "Operation failed.";
        else if (code == FAIL_ALREADY_CC_MODE_ENABLED) res = "CC mode is already enabled.";
        else if (code == FAIL_CC_MODE_DISABLE) res = "Failed to disable CC mode.";
        else if (code == FAIL_CC_MODE_ENABLE) res = "Failed to enable CC mode.";
        else if (code == FAIL_CC_MODE_IS_NOT_SUPPORTED) res = "Device does not support CC mode";
        else if (code == FAIL_DEVICE_IS_NOT_CC_MODE) res = "Device is not in the CC mode.";
        else if (code == FAIL_DEVICE_IS_UNLOCKED) res = "Device bootloader is unlocked.";
        else if (code == FAIL_FIPS_MODE_SET) res =  "Failed to enable FIPS mode of OpenSSL.";
        else if (code == FAIL_FTM_READ) res = "Failed to read flag from misc,";
        else if (code == FAIL_FTM_WRITE) res = "Failed to write flag to misc.";
        else if (code == FAIL_INTERNAL_DEVICE_IS_NOT_ENCRYPTED) res = "Pre-condition failed. Phone encryption is not enabled";
        else if (code == FAIL_SD_DEVICE_IS_NOT_ENCRYPTED) res = "Pre-condition failed. SD card encryption is not enabled.";
        return res;
    }
}
