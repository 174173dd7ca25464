/*
 * Fake (test only) of the "lock_settings" service of the phone's system server: one binder serving
 * Android 15's ILockSettings and the vendor's ILockSettingsEx. It keeps the settings, credentials,
 * knock codes, kids/guest credentials and backup PINs that it is told, per user, and checks against
 * them.
 */
package com.lge.host;

import android.os.IInterface;
import com.android.internal.widget.ILockSettings;
import com.android.internal.widget.ILockSettingsEx;
import com.android.internal.widget.LockPatternUtils;
import com.android.internal.widget.LockscreenCredential;
import com.android.internal.widget.VerifyCredentialResponse;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FakeLockSettingsService extends ILockSettingsEx.Stub {
    private static final String LOCK_SETTINGS = "com.android.internal.widget.ILockSettings";

    private final Map<String, Object> settings = new HashMap<>();
    private final Map<Integer, LockscreenCredential> credentials = new HashMap<>();
    /** Vendor credentials by kind and user ("knockon/0", "kidspattern/0", "kids/0/file", ...). */
    public final Map<String, String> vendorCredentials = new HashMap<>();

    private final ILockSettings lockSettings = new ILockSettings.Default() {
        @Override
        public void setBoolean(String key, boolean value, int userId) {
            settings.put(key + "/" + userId, value);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue, int userId) {
            Object value = settings.get(key + "/" + userId);
            return value != null ? (Boolean) value : defaultValue;
        }

        @Override
        public void setLong(String key, long value, int userId) {
            settings.put(key + "/" + userId, value);
        }

        @Override
        public long getLong(String key, long defaultValue, int userId) {
            Object value = settings.get(key + "/" + userId);
            return value != null ? (Long) value : defaultValue;
        }

        @Override
        public boolean setLockCredential(LockscreenCredential credential, LockscreenCredential saved, int userId) {
            LockscreenCredential current = credentials.get(userId);
            if (current != null && !current.equals(saved)) {
                return false;
            }
            credentials.put(userId, credential);
            return true;
        }

        @Override
        public VerifyCredentialResponse checkCredential(LockscreenCredential credential, int userId,
                com.android.internal.widget.ICheckCredentialProgressCallback callback) {
            // The progress callback is ignored and nothing throttles repeated wrong guesses; the
            // platform lock settings service can instead answer with a retry timeout after several
            // failures.
            LockscreenCredential current = credentials.get(userId);
            return current != null && !current.isNone()
                    && Arrays.equals(current.getCredential(), credential.getCredential())
                    ? VerifyCredentialResponse.OK : VerifyCredentialResponse.ERROR;
        }

        /** The phone has a secure lock screen. */
        @Override
        public boolean hasSecureLockScreen() {
            // The platform service answers from whether the device supports a secure lock screen;
            // this stub gives true on every device.
            return true;
        }

        @Override
        public int getCredentialType(int userId) {
            LockscreenCredential current = credentials.get(userId);
            return current != null ? current.getType() : LockPatternUtils.CREDENTIAL_TYPE_NONE;
        }
    };

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        // Binder's own queryLocalInterface returns only the interface attached under its single
        // descriptor; this override also hands out the ILockSettings object, so one binder serves
        // both interfaces to callers in the same process.
        return LOCK_SETTINGS.equals(descriptor) ? lockSettings : super.queryLocalInterface(descriptor);
    }

    private boolean matches(String key, String value) {
        return value != null && value.equals(vendorCredentials.get(key));
    }

    @Override
    public boolean checkPatternKidsMode(String pattern, int userId) {
        return matches("kidspattern/" + userId, pattern);
    }

    @Override
    public boolean checkPasswordKidsMode(String password, int userId, String savedPasswordFile) {
        return matches("kids/" + userId + "/" + savedPasswordFile, password);
    }

    @Override
    public VerifyCredentialResponse checkPasswordGuestMode(String password, int userId, String savedCredentialFile) {
        return matches("guest/" + userId + "/" + savedCredentialFile, password)
                ? VerifyCredentialResponse.OK : VerifyCredentialResponse.ERROR;
    }

    @Override
    public boolean checkPasswordsKidsMode(String passwords, int userId, String inFile) {
        return checkPasswordKidsMode(passwords.trim().split("\\s+")[0], userId, inFile);
    }

    @Override
    public boolean checkBackupPin(String pin, int userId) {
        return matches("backuppin/" + userId, pin);
    }

    @Override
    public boolean havePatternKidsMode(int userId) {
        return vendorCredentials.containsKey("kidspattern/" + userId);
    }

    @Override
    public boolean havePasswordKidsMode(int userId, String fileName) {
        return vendorCredentials.containsKey("kids/" + userId + "/" + fileName);
    }

    @Override
    public boolean haveBackupPin(int userId) {
        return vendorCredentials.containsKey("backuppin/" + userId);
    }

    @Override
    public void setLockPatternKidsMode(String pattern, int userId) {
        vendorCredentials.put("kidspattern/" + userId, pattern);
    }

    @Override
    public void setLockPasswordGuestMode(String password, String savedCredentialKey, String lockType, int userId) {
        vendorCredentials.put("guest/" + userId + "/" + savedCredentialKey, password);
    }

    @Override
    public void setLockPasswordKidsMode(String password, int userId, String savedCredentialKey) {
        vendorCredentials.put("kids/" + userId + "/" + savedCredentialKey, password);
    }

    /** A knock code is the user's password credential; a null one clears it. */
    @Override
    public void setLockKnockOn(String knockOn, String savedPattern, int userId) {
        credentials.put(userId, LockscreenCredential.createPasswordOrNone(knockOn));
        vendorCredentials.put("knockon/" + userId, knockOn);
    }

    @Override
    public void setLockBackupPin(String pin, int userId) {
        vendorCredentials.put("backuppin/" + userId, pin);
    }
}
