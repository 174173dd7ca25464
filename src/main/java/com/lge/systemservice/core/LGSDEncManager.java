/*
 * Forwards SD card encryption requests to a binder service found by name: enabling and disabling
 * encryption for full, media or password-based modes, mount completion, status queries, progress
 * flags, password change and device lock and unlock. Each method fills the cached mService when it
 * is null, then calls through a local copy. On a missing service or a RemoteException it logs a
 * connection error and returns a fallback: -1 for ints, null for paths and false for booleans.
 * getSDEncSupportStatus is the one static check that needs no service.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import com.lge.internal.R;

public class LGSDEncManager {
    public static final String FEATURE_NAME = "com.lge.software.sdencryption";
    /**
     * Taken from the simple class name, so it reads "LGSDEncManager" in logcat.
     */
    private static final String TAG = LGSDEncManager.class.getSimpleName();
    /**
     * Cached proxy, nulled by the death callback or a failed link; each public method re-fetches
     * it when it is null before calling.
     */
    private ILGSDEncManager mService;

    /**
     * Stores nothing; the lookup is deferred until the first method call.
     */
    LGSDEncManager(Context context) {
    }

    private final ILGSDEncManager getService() {
        if (this.mService == null) {
            this.mService = ILGSDEncManager.Stub.asInterface(ServiceManager.getService("lgsdencryption"));
            if (this.mService != null) {
                try {
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            LGSDEncManager.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    this.mService = null;
                }
            }
        }
        return this.mService;
    }

    public int externalSDCardEnableEncryption(String password) {
        // getService already skips the lookup when the cache is filled, so this guard only avoids
        // the extra call; the result is written back to the same field.
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            // The local copy keeps one proxy for both the null check and the call, even if a death
            // callback clears mService in between.
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardEnableEncryption(password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached after a RemoteException as well as when no service was found, so the log line
        // and the -1 cover both cases.
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    /**
     * Like the single-password form, but it also sends userpath; both strings pass through without
     * any check here.
     */
    public int externalSDCardEnableEncryptionUserPassword(String password, String userpath) {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardEnableEncryptionUserPassword(password, userpath);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public int externalSDCardDisableEncryption(String password) {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardDisableEncryption(password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public int externalSDCardDeleteMetaDir() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardDeleteMetaDir();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public int externalSDCardFullEnableEncryption(String password) {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardFullEnableEncryption(password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public int externalSDCardFullDisableEncryption(String password) {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardFullDisableEncryption(password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    /**
     * Sends the caller's size as a long and returns the service's int result, or -1 when the call
     * cannot be made.
     */
    public int externalSDCardFullTotalMemory(long totalSize) {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardFullTotalMemory(totalSize);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public int externalSDCardMediaEnableEncryption() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardMediaEnableEncryption();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public int externalSDCardMediaDisableEncryption() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardMediaDisableEncryption();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    /**
     * The userId argument is ignored; this overload gives the same result as the no-argument form.
     */
    public int externalSDCardMediaEnableEncryption(String userId) {
        return externalSDCardMediaEnableEncryption();
    }

    /**
     * The userId argument is ignored here as well and the call goes to the no-argument disable.
     */
    public int externalSDCardMediaDisableEncryption(String userId) {
        return externalSDCardMediaDisableEncryption();
    }

    public int externalSDCardMountComplete(String password) {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardMountComplete(password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    /**
     * Returns the service's status code as is; -1 is also the fallback, so a caller cannot tell a
     * status of -1 apart from a failed call.
     */
    public int StorageEncryptionStatus() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.StorageEncryptionStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    /**
     * Returns null when the service is unreachable, so callers must check for null before using
     * the path; the external-path method below works the same way.
     */
    public String getInternalSDCardMountPath() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.getInternalSDCardMountPath();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return null;
    }

    public String getExternalSDCardMountPath() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.getExternalSDCardMountPath();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return null;
    }

    /**
     * false stands for both "not encrypted" and "service unreachable".
     */
    public boolean MDMStorageEncryptionStatus() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.MDMStorageEncryptionStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return false;
    }

    /**
     * Decides support without the binder: a null context gives false, a build characteristics
     * property that contains nosdcard gives false, and otherwise the boolean resource
     * config_sd_encrypt gives the answer.
     */
    public static boolean getSDEncSupportStatus(Context context) {
        boolean isSupport;
        if (context == null) {
            Log.e(TAG, "getSDEncSupportStatus context is null");
            isSupport = false;
        } else if (SystemProperties.get("ro.build.characteristics").contains("nosdcard")) {
            isSupport = false;
        } else {
            isSupport = context.getResources().getBoolean(R.bool.config_sd_encrypt);
        }
        return isSupport;
    }

    public int externalSDCardCheckMemory() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.externalSDCardCheckMemory();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    /**
     * Returns the service's int for the flag change, or -1; isProgressing reads the flag back and
     * falls back to false.
     */
    public int setProgressing(boolean status) {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.setProgressing(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public boolean isProgressing() {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.isProgressing();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return false;
    }

    public int changepw(String password) {
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            ILGSDEncManager service = this.mService;
            if (service != null) {
                return service.changepw(password);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public int lockDevice() {
        if (this.mService == null) {
            this.mService = getService();
        }
        // Here the try block wraps only the binder call, but the outcome matches the other
        // methods: a missing service or a RemoteException leads to the log line and -1.
        ILGSDEncManager service = this.mService;
        if (service != null) {
            try {
                return service.lockDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    public int unlockDevice(String password) {
        if (this.mService == null) {
            this.mService = getService();
        }
        ILGSDEncManager service = this.mService;
        if (service != null) {
            try {
                return service.unlockDevice(password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGSDEncService connection error");
        return -1;
    }

    /**
     * false here covers both a missing meta file and a failed call, since the fallback matches a
     * valid answer.
     */
    public boolean isExistSDEncMetaFile() {
        if (this.mService == null) {
            this.mService = getService();
        }
        ILGSDEncManager service = this.mService;
        if (service != null) {
            try {
                return service.isExistSDEncMetaFile();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGSDEncService connection error");
        return false;
    }
}
