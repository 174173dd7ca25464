/*
 * Extends LockPatternUtils with knock-code, kids-mode, guest-mode, backup-PIN and OMA DM lock
 * handling, and reports password metrics to DevicePolicyManager. Checks and saves for the extra
 * modes go to an ILockSettingsEx proxy bound lazily to the "lock_settings" service, with a
 * RemoteException turned into false or a log line. Stored quality and per-user flags use the
 * superclass's private getLong, setLong, getBoolean and setBoolean through a chain: a static
 * dispatcher in PrivateAccess, this object's instance dispatcher, PrivateAccess's interMethod, the
 * singleton aspect's around advice, then a reflective call. Most methods act on the user chosen by
 * getCurrentOrCallingUserId.
 */
package com.android.internal.widget;

import android.app.ActivityManagerNative;
import android.app.admin.DevicePolicyManager;
import android.app.admin.IDevicePolicyManager;
import android.app.admin.PasswordMetrics;
import android.app.trust.TrustManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.UserInfo;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LockPatternUtilsEx extends LockPatternUtils {
    private static final String TAG = "LockPatternUtilsEx";

    /**
     * Keys for per-user booleans written and read through the superclass's private setBoolean and
     * getBoolean; every read of these two EVER_CHOSEN keys below passes false as the default.
     */
    public static final String BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY = "lockscreen.backuppinpatterneverchosen";
    public static final String BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY = "lockscreen.backuppinknockoneverchosen";
    public static final String LOCKSCREEN_KNOCK_ON_ENABLED = "lockscreen.knockon_enabled";
    public static final String LOCKSCREEN_KNOCK_ON_LENGTH = "lockscreen.knockon_length";

    private static final String carrier = SystemProperties.get("ro.build.target_operator", "COM");

    //////////////////////////////////////////////////
    //       Constants for "PasswordQuality"        //
    //////////////////////////////////////////////////
    /** The password quality type used for knock codes. */
    private static final int PASSWORD_QUALITY_KNOCK_ON = 36864;

    public static final String PASSWORD_EXPIRE_MODE = "PASSWORD_EXPIRE";

    public static final String ACTION_LOCKSCREEN_SETTING_CHANGED = "com.lge.lockscren.intent.LOCKSCREEN_SETTING_CHANGED";

    /**
     * Filled by getLockSettingsEx on first use and reused afterwards; it stays null until a
     * service lookup yields a non-null proxy.
     */
    private ILockSettingsEx mLockSettingsServiceEx;

    private final Context mContext;
    /**
     * Fixed at construction: true only when the context held INTERACT_ACROSS_USERS_FULL then;
     * getCurrentOrCallingUserId uses it to choose the foreground user instead of the calling user.
     */
    private final boolean mMultiUserMode;

    /**
     * Lock kinds returned by getLockScreenType; the PATTERN description is the same literal that
     * saveLockPatternGuestMode sends to the service as its lock type.
     */
    public enum LockScreenType {
        NONE("unlock_set_none"),
        KNOCKCODE("unlock_set_knockcode"),
        PATTERN("unlock_set_pattern"),
        PIN("unlock_set_pin"),
        PASSWORD("unlock_set_password");
        private String description;
        private LockScreenType(String desc) {
            description = desc;
        }
        public String getDescription() {
            return description;
        }
    };

    /**
     * Per-user boolean keys: KNOCK_CODE_DUPULICATED backs the isDupulicatedKnockCode and
     * setDupulicatedKnockCode pairs and is reset by clearKnockCodeSettings, while
     * KNOCK_ON_EVER_CHOSEN_KEY is set to true by saveKnockOnPassword after a non-null knock code
     * is saved.
     */
    public static final String KNOCK_CODE_DUPULICATED = "lockscreen.knockcode_dupulicated";
    public static final String KNOCK_ON_EVER_CHOSEN_KEY = "lockscreen.knockoneverchosen";

    /**
     * Instance dispatchers: each passes this and its arguments to the matching static interMethod
     * in PrivateAccess, which fetches the singleton aspect and runs its around advice;
     * PrivateAccess's static interMethodDispatch1 helpers call back into these, closing the chain
     * used by the methods of this class.
     */
    public boolean ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$getBoolean(String secureSettingKey,
            boolean defaultValue, int userId) {
        return PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(this,
                secureSettingKey, defaultValue, userId);
    }

    /**
     * Ends in advice that returns the target's getLockSettings() result directly, without
     * reflection.
     */
    public ILockSettings ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$getLockSettings() {
        return PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLockSettings(this);
    }

    /**
     * Ends in a reflective call to the superclass's private getLong(String, long, int) with the
     * same three arguments, the result unboxed from Long.
     */
    public long ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$getLong(String secureSettingKey,
            long defaultValue, int userHandle) {
        return PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(this,
                secureSettingKey, defaultValue, userHandle);
    }

    /**
     * Ends in a reflective call to the superclass's private no-argument getTrustManager().
     */
    public TrustManager ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$getTrustManager() {
        return PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getTrustManager(this);
    }

    /**
     * Ends in advice that answers with isLockPasswordEnabled(userId) on this object.
     */
    public boolean ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$savedPasswordExists(int userId) {
        return PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$savedPasswordExists(this,
                userId);
    }

    /**
     * Ends in a reflective call to the superclass's private setBoolean(String, boolean, int).
     */
    public void ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$setBoolean(String secureSettingKey,
            boolean enabled, int userId) {
        PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(this,
                secureSettingKey, enabled, userId);
    }

    /**
     * Ends in a reflective call to the superclass's private setLong(String, long, int), with value
     * boxed as a Long on the way.
     */
    public void ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$setLong(String secureSettingKey,
            long value, int userHandle) {
        PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(this,
                secureSettingKey, value, userHandle);
    }

    /**
     * Ends in advice that returns false whatever defaultValue is passed.
     */
    public boolean ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$shouldEncryptWithCredentials(boolean defaultValue) {
        return PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$shouldEncryptWithCredentials(this,
                defaultValue);
    }

    /**
     * Ends in advice whose body is empty, so type and password stop there.
     */
    public void ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$updateEncryptionPassword(int type,
            String password) {
        PrivateAccess.ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$updateEncryptionPassword(this,
                type, password);
    }

    /**
     * @param context The current context
     */
    public LockPatternUtilsEx(Context context) {
        // The superclass must be built first; mContext is kept here because this class reads
        // Settings values and system services through it.
        super(context);
        mContext = context;
        // Evaluated once against the calling or own process at construction; a permission change
        // afterwards is not seen by this instance.
        mMultiUserMode = context.checkCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS_FULL")
                == PackageManager.PERMISSION_GRANTED;
    }

    public void setTactileFeedbackEnabled(boolean hasTactileFeedback) {
        // Writes 1 or 0 to the system haptic feedback setting for USER_CURRENT rather than for a
        // specific user id.
        Settings.System.putIntForUser(mContext.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, (hasTactileFeedback ? 1 : 0),
                UserHandle.USER_CURRENT);
    }

    public void reportFailedPasswordAttempt(int userId) {
        // Reports in a fixed order: device policy first, then a failed unlock to the trust manager
        // fetched reflectively through PrivateAccess, then a strong-auth requirement for the same
        // user; an exception in an earlier step skips the later ones.
        getDevicePolicyManager().reportFailedPasswordAttempt(userId);
        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getTrustManager(this)
                .reportUnlockAttempt(false, userId);
        requireStrongAuth(4, userId);
    }

    public void reportSuccessfulPasswordAttempt(int userId) {
        // Mirrors reportFailedPasswordAttempt without the strong-auth step: device policy first,
        // then a successful unlock report to the trust manager.
        getDevicePolicyManager().reportSuccessfulPasswordAttempt(userId);
        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getTrustManager(this)
                .reportUnlockAttempt(true, userId);
    }

    public int getCurrentFailedPasswordAttempts(int userId) {
        int attempts = 0;
        // Binds the device policy service directly and leaves attempts at 0 when the service is
        // absent or the call throws IllegalArgumentException or RemoteException, so 0 can mean
        // either no failures or no answer.
        IDevicePolicyManager dpm = IDevicePolicyManager.Stub.asInterface(
            ServiceManager.getService(Context.DEVICE_POLICY_SERVICE));
        if (dpm != null) {
            try {
                attempts = dpm.getCurrentFailedPasswordAttempts(mContext.getPackageName(), userId, false);
            } catch (IllegalArgumentException | RemoteException e) {
            }
        }

        return attempts;
    }

    public boolean checkPatternKidsMode(List<LockPatternView.Cell> pattern) {
        final int userId = getCurrentOrCallingUserId();
        try {
            // The pattern is serialized with the superclass's patternToByteArray and the bytes
            // become a String through the platform default charset before the extended service
            // compares them; a RemoteException reads as no match.
            return getLockSettingsEx().checkPatternKidsMode(
                    new String(patternToByteArray(pattern)), userId);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean checkPasswordKidsMode(String password, String savedPasswordFile) {
        final int userId = getCurrentOrCallingUserId();
        try {
            // savedPasswordFile is passed to the service unchanged along with the current or
            // calling user id; a RemoteException reads as no match.
            return getLockSettingsEx().checkPasswordKidsMode(password, userId, savedPasswordFile);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean checkPasswordGuestMode(final String password, final String savedCrendentialFile)
             throws RequestThrottledException {
        final int userId = getCurrentOrCallingUserId();
        try {
            // Three outcomes from the response code: 0 gives true, 1 throws
            // RequestThrottledException carrying the response's timeout, and any other code or a
            // RemoteException gives false.
            VerifyCredentialResponse response =
                getLockSettingsEx().checkPasswordGuestMode(password, userId, savedCrendentialFile);
            if (response.getResponseCode() == 0) { // GateKeeperResponse.RESPONSE_OK
                return true;
            } else if (response.getResponseCode() == 1) { // GateKeeperResponse.RESPONSE_RETRY
                throw new RequestThrottledException(response.getTimeout());
            }
            return false;
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean checkKnockOn(String pin) {
        // Knock codes are checked as ordinary passwords: only the first whitespace-separated token
        // of pin reaches checkCredential, through checkPasswords.
        return checkPasswords(pin);
    }

    public boolean checkPasswordsKidsMode(String passwords, String inFile) {
        final int userId = getCurrentOrCallingUserId();
        try {
            // Same shape as checkPasswordKidsMode but using the service's checkPasswordsKidsMode
            // with inFile; a RemoteException gives false.
            return getLockSettingsEx().checkPasswordsKidsMode(passwords, userId, inFile);
        } catch (RemoteException re) {
            return false;
        }
    }

    public List<UserInfo> checkPasswordsGetUsers(String password) {
        // Collects every user whose credential matches the first whitespace token of password; for
        // example "1234 rest" is checked as "1234" against each user id from
        // UserManager.getUsers().
        List<UserInfo> simpleUsers = new ArrayList<UserInfo>(0);
        StringTokenizer st = new StringTokenizer(password);
        String key = password;
        // A string with no tokens, such as "  ", keeps the whole original string as the key.
        if (st.hasMoreTokens()) {
            key = st.nextToken();
        }

        UserManager um = (UserManager) mContext.getSystemService(Context.USER_SERVICE);
        List<UserInfo> users = um.getUsers();
        // A null user list gives an empty result rather than an exception.
        if (users == null) {
           return simpleUsers;
        } else {
            for (int i = 0; i < users.size(); i++) {
                int userId = users.get(i).id;
                boolean matched = false;
                try {
                    // A fresh credential object is built for each user; a throttled check or a
                    // NullPointerException counts as no match for that user only, so the scan goes
                    // on to the rest.
                    matched = checkCredential(LockscreenCredential.createPassword(key), userId, null);
                } catch (LockPatternUtils.RequestThrottledException e) {
                } catch (NullPointerException e) {
                }
                if (matched) {
                    simpleUsers.add(users.get(i));
                }
            }
        }
        return simpleUsers;
    }

    public boolean checkBackupPin(String pin) {
        final int userId = getCurrentOrCallingUserId();
        try {
            // The backup PIN check for the current or calling user is done by the extended
            // service; a RemoteException gives false.
            return getLockSettingsEx().checkBackupPin(pin, userId);
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
    * Checks the first token of the given string against the stored password of the current user.
    * @return Whether the password matches.
    */
    public boolean checkPasswords(String passwords) {
        // Same first-token rule as checkPasswordsGetUsers but against one user; a throttled check
        // yields false instead of propagating RequestThrottledException.
        int userId = getCurrentOrCallingUserId();
        StringTokenizer st = new StringTokenizer(passwords);
        String key = passwords;
        if (st.hasMoreTokens()) {
            key = st.nextToken();
        }
        boolean match = false;
        try {
            match = checkCredential(LockscreenCredential.createPassword(key), userId, null);
        } catch (RequestThrottledException e) {
        }

        return match;
    }

    /**
     * Existence checks for the kids-mode pattern, kids-mode files and the backup PIN all ask the
     * extended service for the current or calling user and report false when the binder call
     * fails, so false can also mean the service was unreachable.
     */
    public boolean savedPatternKidsModeExists() {
        try {
            return getLockSettingsEx().havePatternKidsMode(getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * fileName is passed to the service to pick which kids-mode credential is looked for.
     */
    public boolean savedKidsModeFileExists(String fileName) {
        try {
            return getLockSettingsEx().havePasswordKidsMode(getCurrentOrCallingUserId(), fileName);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean savedBackupPinExists() {
        try {
            return getLockSettingsEx().haveBackupPin(getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            return false;
        }
    }

    public void saveLockPatternKidsMode(List<LockPatternView.Cell> pattern) {
        saveLockPatternKidsMode(pattern, false);
    }

    public void saveLockPatternKidsMode(List<LockPatternView.Cell> pattern, boolean isFallback) {
        try {
            // Uses the same patternToByteArray-to-String conversion that checkPatternKidsMode
            // applies before its check; a RemoteException is only logged.
            getLockSettingsEx().setLockPatternKidsMode(new String(patternToByteArray(pattern)), getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            Log.e(TAG, "Couldn't save lock pattern kids mode" + re);
        }
    }

    public void saveLockPatternGuestMode(List<LockPatternView.Cell> pattern, String savedCrendentialKey, int userHandle) {
        try {
            // Guest-mode patterns use the same service call as guest-mode passwords, tagged with
            // the literal lock type "unlock_set_pattern", and are saved for the userHandle given
            // rather than the current user.
            getLockSettingsEx().setLockPasswordGuestMode(
                    new String(patternToByteArray(pattern)),
                    savedCrendentialKey, "unlock_set_pattern", userHandle);
        } catch (RemoteException re) {
            Log.e(TAG, "Couldn't save lock pattern guest mode" + re);
        }
    }

    public void saveLockPasswordKidsMode(String password, String savedCrendentialKey) {
        try {
            // Saved for the current or calling user; a RemoteException is only logged, so the
            // caller gets no sign of failure.
            getLockSettingsEx().setLockPasswordKidsMode(password, getCurrentOrCallingUserId(), savedCrendentialKey);
        } catch (RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    public void saveLockPasswordGuestMode(String password, String savedCrendentialKey, String lockType, int userHandle) {
        try {
            // lockType is passed through unchanged; saveLockPatternGuestMode shows one value it
            // takes.
            getLockSettingsEx().setLockPasswordGuestMode(password, savedCrendentialKey, lockType, userHandle);
        } catch (RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    public void saveBackupPin(String pin) {
        // Resolves the current or calling user, then delegates to saveLockBackupPin.
        saveLockBackupPin(pin, getCurrentOrCallingUserId());
    }

    /**
     * Saves a knock code, or clears it with null, in the extended service, then brings the stored
     * quality and device-policy metrics in line with it. The service call runs first, so when it
     * throws RemoteException nothing else is written and the error is only logged.
     */
    private void saveLockKnockOn(String knockon, String savedPattern, int quality, int userHandle) {
        try {
            getLockSettingsEx().setLockKnockOn(knockon, savedPattern, userHandle);
            final DevicePolicyManager dpm = getDevicePolicyManager();
            if (knockon != null) { // knock code is set
                // Update the device encryption password.
                if (userHandle == UserHandle.USER_OWNER && LockPatternUtils.isDeviceEncryptionEnabled()) {
                    // This step is reached only for the owner user on an encrypted device; which
                    // branch runs is decided by the shouldEncryptWithCredentials advice in
                    // PrivateAccess, which returns false.
                    if (!PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$shouldEncryptWithCredentials(this,
                            true)) {
                        // Android 15 has no full-disk encryption password to clear.
                    } else {
                        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$updateEncryptionPassword(this,
                                4, knockon);
                    }
                }
                // Resets the KNOCKON_LOCK_SET flag to 0 for USER_CURRENT, not for userHandle,
                // before the new quality is stored.
                clearKnockCodeDB();
                int mode = PASSWORD_QUALITY_KNOCK_ON;
                // The stored quality is the larger of the caller's quality and
                // PASSWORD_QUALITY_KNOCK_ON: quality 0 stores 36864, while a higher quality is
                // kept as is; isLockKnockOnEnabled later tests for exactly
                // PASSWORD_QUALITY_KNOCK_ON.
                PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(this,
                        PASSWORD_TYPE_KEY, Math.max(quality, mode), userHandle);

                // Counts character classes for the metrics report: "1234" gives numNumbers 4 and
                // numNonLetter 4 with every letter count 0, while "a1!" gives 1 letter, 1 lower, 1
                // number, 1 symbol and 2 non-letters.
                int numLetters = 0;
                int numCaps = 0;
                int numLowers = 0;
                int numNumbers = 0;
                int numSymbols = 0;
                int numNonLetter = 0;
                for (int i = 0; i < knockon.length(); i++) {
                    char c = knockon.charAt(i);
                    // Only ASCII ranges are tested; any other character, including non-ASCII
                    // letters and digits, counts as a symbol and a non-letter.
                    if (c >= 'A' && c <= 'Z') {
                        numLetters++;
                        numCaps++;
                    } else if (c >= 'a' && c <= 'z') {
                        numLetters++;
                        numLowers++;
                    } else if (c >= '0' && c <= '9') {
                        numNumbers++;
                        numNonLetter++;
                    } else {
                        numSymbols++;
                        numNonLetter++;
                    }
                }
                // Reports the same raised quality that was stored above, together with the counted
                // length and classes.
                setActivePasswordState(dpm, Math.max(quality, mode), knockon.length(),
                        numLetters, numCaps, numLowers, numNumbers, numSymbols, numNonLetter,
                        userHandle);
            } else { // No Knock code.
                // A null knock code reports UNSPECIFIED with zero counts, which
                // setActivePasswordState turns into a CREDENTIAL_TYPE_NONE metrics object.
                setActivePasswordState(dpm, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED,
                        0, 0, 0, 0, 0, 0, 0, userHandle);
            }
        } catch (RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    public void saveLockBackupPin(String pin, int userHandle) {
        try {
            // Saved for the explicit userHandle; a RemoteException is only logged.
            getLockSettingsEx().setLockBackupPin(pin, userHandle);

        } catch (RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    public void ResetLockoutAttemptDeadline() {
          // Set the deadline as 0
          PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(this,
                  "lockscreen.lockoutattemptdeadline", 0L, getCurrentOrCallingUserId());
    }

    @Override
    public boolean isSecure(int userId) {
        // An active OMA DM lock state makes every user count as secure; otherwise the superclass
        // decides.
        if (isOMADM()){
            return true;
        }
        else {
            return super.isSecure(userId);
        }
    }

    /**
     * Resets the knock code settings to their defaults.
     */
    public void clearKnockCodeSettings(int userHandle) {
        // Set the value of KNOCKON_LOCK_SET to default.
        Log.d(TAG, "clearKnockCodeSettings(), userId : " + userHandle);
        // The three Settings.Secure values are written for USER_CURRENT while the duplicate flag
        // uses userHandle, so all four only match up when userHandle is the current user.
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "KNOCKON_LOCK_SET", 0, UserHandle.USER_CURRENT);
        // Set the value of KNOCKON_LENGTH_CHANGE to default.
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "user_knockon_length_change", 0, UserHandle.USER_CURRENT);
        // Set the value of KNOCKON_LENGTH to default.
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "KNOCKON_LENGTH_KEY", 0, UserHandle.USER_CURRENT);
        // Set the value of KNOCK_CODE_DUPULICATED to default.
        setDupulicatedKnockCode(false, userHandle);
    }

    public boolean isPermanentlyLocked(int userId) {
        // Per-user flag read through the superclass's private getBoolean, with false passed as the
        // default.
        return PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(this,
                "lockscreen.lockedoutpermanently", false, userId);
    }

    public void setPermanentlyLocked(boolean isLocked, int userId) {
        // Writes the same key that isPermanentlyLocked reads, for the given user.
        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(this,
                "lockscreen.lockedoutpermanently", isLocked, userId);
    }

    /**
     * Returns the stored password quality. If biometric weak is in use, the
     * alternate (backup) quality is returned instead.
     */
    public int getKeyguardStoredPasswordQuality(int userId) {
        // The default UNSPECIFIED is passed for a missing value, and the stored long is narrowed
        // to int.
        int quality = (int) PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(this,
                PASSWORD_TYPE_KEY, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, userId);

        // Only BIOMETRIC_WEAK triggers the second read, whose default is SOMETHING, so a missing
        // alternate yields SOMETHING rather than UNSPECIFIED.
        if (quality == DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK) {
            quality = (int) PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(this,
                    "lockscreen.password_type_alternate", DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userId);
        }
        return quality;
    }

    public boolean usingBiometricWeak(int userId) {
        // SOMETHING is the default, so a user with no stored quality is reported as not using
        // biometric weak.
        final int quality = (int) PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(this,
                PASSWORD_TYPE_KEY, DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userId);
        return (quality == DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK);
    }

    /**
     * Retrieves whether the current pattern lock credential for the given user
     * exists.
     *
     * @param userId the identifier of the user whose pattern credential is
     *               checked
     * @return whether a pattern credential exists for the given user
     */
    public boolean savedPatternExists(int userId) {
        try {
            // The ILockSettings proxy comes from the getLockSettings advice; a RemoteException
            // from getCredentialType gives false.
            ILockSettings locksettings = PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLockSettings(this);
            return locksettings.getCredentialType(userId) == CREDENTIAL_TYPE_PATTERN;
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * Maps stored quality to a type, and only when savedPasswordExists (isLockPasswordEnabled
     * through the aspect) holds: NUMERIC or NUMERIC_COMPLEX give PIN; ALPHABETIC, ALPHANUMERIC or
     * COMPLEX give PASSWORD; any other quality, such as PASSWORD_QUALITY_KNOCK_ON or UNSPECIFIED,
     * gives NONE.
     */
    private LockScreenType isLockPassword(int userId) {
        final long mode = PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(this,
                PASSWORD_TYPE_KEY, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, userId);
        LockScreenType lockType = LockScreenType.NONE;
        if (PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$savedPasswordExists(this,
                userId) && (mode == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC
                || mode == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX)) {
            lockType = LockScreenType.PIN;
        } else if (PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$savedPasswordExists(this,
                userId) && (mode == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC
                || mode == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC
                || mode == DevicePolicyManager.PASSWORD_QUALITY_COMPLEX)) {
            lockType = LockScreenType.PASSWORD;
        }
        return lockType;
    }

    // Lock screen type of the current or calling user.
    public LockScreenType getLockScreenType() {
        // The user id is resolved once here and used for every check in the one-argument form.
        return getLockScreenType(getCurrentOrCallingUserId());
    }

    public LockScreenType getLockScreenType(int userId) {
        LockScreenType lockType = LockScreenType.NONE;

        // Precedence: an enabled pattern wins, then the KNOCKON_LOCK_SET secure flag equal to 1
        // for this user, then the quality mapping in isLockPassword; for example a user with both
        // a pattern and the flag is reported as PATTERN.
        if (isLockPatternEnabled(userId)) {
            lockType = LockScreenType.PATTERN;
        } else if (Settings.Secure.getIntForUser(mContext.getContentResolver(), "KNOCKON_LOCK_SET",
                                     0, userId) == 1) {
            lockType = LockScreenType.KNOCKCODE;
        } else {
            lockType = isLockPassword(userId);
        }
        return lockType;
    }

    public boolean readBackupPinFile(String pin) {
        // Alias of checkBackupPin for the current or calling user.
        return checkBackupPin(pin);
    }

    public boolean checkBackupPinFile() {
        // Alias of savedBackupPinExists.
        return savedBackupPinExists();
    }

    /**
     * Applies the OMA DM (Open Mobile Alliance Device Management) lock code as the lock password.
     */
    public void setOMADMPolicy() {
        // The lock code comes from a system setting and is set as user 0's credential, with a none
        // credential passed as the saved-credential argument.
        Log.d(TAG, "OMADM setOMADMPolicy");
        String lock_code = Settings.System.getString(mContext.getContentResolver(),"lg_omadm_lwmo_lock_code");

              setLockCredential(LockscreenCredential.createPasswordOrNone(lock_code), LockscreenCredential.createNone(), 0);
    }

    public String getOMADMLockCode() {
        Log.d(TAG, "OMADM getOMADM LockCode");
        // Returns the raw system setting, which is null when the value has never been written.
        String lock_code = Settings.System.getString(mContext.getContentResolver(),"lg_omadm_lwmo_lock_code");

        return lock_code;
    }

    public boolean isOMADM() {
        // Only the value 1 counts as active; a missing setting reads as 0.
        if (Settings.System.getInt(mContext.getContentResolver(),"lg_omadm_lwmo_lock_state",0) == 1) {
            return true;
        }
        return false;
    }

    public void setPolicy() {
        Log.d(TAG, "OMADM setPolicy");
        // Resets only the stored password quality of the current or calling user to UNSPECIFIED;
        // no credential is written.
        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(this,
              PASSWORD_TYPE_KEY, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, getCurrentOrCallingUserId());
    }

    private ILockSettingsEx getLockSettingsEx() {
        // Binds the extended interface to the same "lock_settings" system service and caches the
        // proxy; if the lookup yields null the field stays null and the next call looks the
        // service up again.
        if (mLockSettingsServiceEx == null) {
            ILockSettingsEx service = ILockSettingsEx.Stub.asInterface(ServiceManager.getService("lock_settings"));
            mLockSettingsServiceEx = service;
        }
        return mLockSettingsServiceEx;
    }

    public void saveKnockOnPassword(String password, String savedCredentialFileName, int quality) {
          // Convenience overload that passes false as required.
          saveKnockOnPassword(password, savedCredentialFileName, quality, false);
    }

    public void saveKnockOnPassword(String knockon, String savedPattern, int quality, boolean required) {
        // Order matters: the knock code and quality are saved first and the ever-chosen flag is
        // set afterwards, only for a non-null code; a failed save is logged inside saveLockKnockOn
        // and the flag is still set, while clearing with null leaves the flag as it was.
        saveLockKnockOn(knockon, savedPattern, quality, getCurrentOrCallingUserId());
        if (knockon != null) {
            // Remember that a knock code has been chosen by the user.
            PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(this,
                    KNOCK_ON_EVER_CHOSEN_KEY, true, getCurrentOrCallingUserId());
        }
    }

    /**
     * Check to see if a knockon has been chosen by the user
     *
     * @return Whether knockon has been chosen
     */
    public boolean isKnockOnEverChosen() {
        // Reads the flag that saveKnockOnPassword sets, with false as the default.
        return PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(this,
                KNOCK_ON_EVER_CHOSEN_KEY, false, getCurrentOrCallingUserId());
    }

    public boolean isDupulicatedKnockCode(int userId) {
        // Per-user read of the duplicate flag, with false as the default; clearKnockCodeSettings
        // resets it.
        return PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(this,
                KNOCK_CODE_DUPULICATED, false, userId);
    }

    public boolean isDupulicatedKnockCode() {
        // Same read as the per-user form, for the current or calling user.
        return PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(this,
                KNOCK_CODE_DUPULICATED, false, getCurrentOrCallingUserId());
    }

    public void setDupulicatedKnockCode(boolean isDupulicated, int userId) {
        // Write counterpart of isDupulicatedKnockCode(int) for an explicit user.
        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(this,
                KNOCK_CODE_DUPULICATED, isDupulicated, userId);
    }

    public void setDupulicatedKnockCode(boolean isDupulicated) {
        // Write counterpart for the current or calling user.
        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(this,
                KNOCK_CODE_DUPULICATED, isDupulicated, getCurrentOrCallingUserId());
    }

    public boolean isBackupPinforPatternOnEverChosen() {
        // Current-user read of the backup-PIN-for-pattern flag, with false as the default.
        return PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(this,
                BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY, false, getCurrentOrCallingUserId());
    }
    public void setBackupPinforPatternOnEverChosen(boolean backupPIN) {
        setBackupPinforPatternOnEverChosen(backupPIN, getCurrentOrCallingUserId());
    }

    public void setBackupPinforPatternOnEverChosen(boolean backupPIN , int userId) {
        // Writes the key isBackupPinforPatternOnEverChosen reads, for the given user.
        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(this,
                BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY, backupPIN, userId);
    }

    /**
     * Check to see if a backup PIN has been chosen for the knock code by the user.
     *
     * @return Whether backup PIN has been chosen.
     */
    public boolean isBackupPinforKnockOnEverChosen() {
        // Reads the key the setBackupPinforKnockOnEverChosen overloads write, with false as the
        // default.
        return PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(this,
                BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY, false, getCurrentOrCallingUserId());
    }

    public void setBackupPinforKnockOnEverChosen(boolean backupPIN) {
        setBackupPinforKnockOnEverChosen(backupPIN, getCurrentOrCallingUserId());
    }

    /**
     * Set whether a backup PIN has been chosen for the knock code.
     */
    public void setBackupPinforKnockOnEverChosen(boolean knockOnEnabled, int userId) {
        // The parameter value is stored as given under the backup-PIN-for-knock-code key for
        // userId.
        PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(this,
                BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY, knockOnEnabled, userId);
    }

    /**
     * Kids mode: turns on instant lock by power button and sets the lock timeout to 0,
     * saving the previous values so they can be restored later.
     */
    public void changeLockSettingForKidsMode() {
        // -1 in "Power_button_state" marks that no state is saved, so the setup runs only once
        // until rollbackLockSettingForNormalMode resets it; a second call finds the saved value
        // and does nothing.
        int pbInstantValue = Settings.Secure.getIntForUser(mContext
                .getContentResolver(), "Power_button_state",
                -1, UserHandle.USER_CURRENT);
        if (pbInstantValue == -1) {
            // Power-button locking is read and set for USER_OWNER, while the saved 1 or 0 lives
            // under USER_CURRENT.
            int pbState = getPowerButtonInstantlyLocks(UserHandle.USER_OWNER) ? 1 : 0;
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "Power_button_state", pbState,
                    UserHandle.USER_CURRENT);

            if (pbState != 1) {
                setPowerButtonInstantlyLocks(true, UserHandle.USER_OWNER);
            }

            // The old timeout is read before being overwritten with 0 and is then saved under its
            // own key for the rollback; when no timeout is stored, 0 is saved.
            int lockAfterTimeout = Settings.Secure.getIntForUser(mContext
                    .getContentResolver(), Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT,
                    0, UserHandle.USER_CURRENT);
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, 0,
                    UserHandle.USER_CURRENT);
            // Store the previous lock timeout.
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "Lock_timeout_before_guest_mode", lockAfterTimeout,
                    UserHandle.USER_CURRENT);
        }
    }

    public void rollbackLockSettingForNormalMode() {
        // Runs only when a state was saved: restores the owner's power-button locking from the
        // saved 1 or 0, puts the marker back to -1, broadcasts the update intent, then restores
        // the lock timeout from the saved key, which reads 0 when missing.
        int pbInstantValue = Settings.Secure.getIntForUser(mContext
                .getContentResolver(), "Power_button_state",
                -1, UserHandle.USER_CURRENT);
        if (pbInstantValue != -1) {
            setPowerButtonInstantlyLocks((pbInstantValue == 1) ? true : false,UserHandle.USER_OWNER);
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    "Power_button_state", -1,
                    UserHandle.USER_CURRENT);
            mContext.sendBroadcast(new Intent("com.lge.intent.action.UPDATE_POWER_BUTTON_INSTANT_LOCK"));

            int lockAfterTimeout = Settings.Secure.getIntForUser(mContext
                    .getContentResolver(), "Lock_timeout_before_guest_mode",
                    0, UserHandle.USER_CURRENT);
            Settings.Secure.putIntForUser(mContext.getContentResolver(),
                    Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT,
                    lockAfterTimeout,
                    UserHandle.USER_CURRENT);
        }
    }

    /**
     * passwordType matters only when it equals PASSWORD_QUALITY_KNOCK_ON; otherwise the characters
     * decide: "ab1" gives ALPHANUMERIC, "abc" ALPHABETIC, "123" NUMERIC and "" UNSPECIFIED.
     * Character.isDigit accepts any Unicode digit, and everything else, spaces and symbols
     * included, counts as non-digit.
     */
    public static int computePasswordQuality(String password, int passwordType) {
        boolean hasDigit = false;
        boolean hasNonDigit = false;
        final int len = password.length();
        for(int i = 0; i < len; i++) {
            if(Character.isDigit(password.charAt(i))) {
                hasDigit = true;
            } else {
                hasNonDigit = true;
            }
        }
        switch (passwordType) {
          case PASSWORD_QUALITY_KNOCK_ON:
              return PASSWORD_QUALITY_KNOCK_ON;
          default:
              if (hasNonDigit && hasDigit) {
                   return DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
              }
              if (hasNonDigit) {
                   return DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC;
              }
              if (hasDigit) {
                   return DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
              }
              return DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
        }

    }


    /**
     * Android 15's DevicePolicyManager takes the active password's counts as PasswordMetrics.
     */
    private static void setActivePasswordState(DevicePolicyManager dpm, int quality, int length, int letters,
            int upperCase, int lowerCase, int numeric, int symbols, int nonLetter, int userHandle) {
        // Only the credential type comes from quality: UNSPECIFIED maps to CREDENTIAL_TYPE_NONE
        // and anything else, knock-code quality included, to CREDENTIAL_TYPE_PASSWORD. The
        // non-numeric count is derived as length - numeric, for example 4 - 4 = 0 for a four-digit
        // code, and the last argument is passed as 0.
        dpm.reportPasswordChanged(new PasswordMetrics(
                quality == DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED ? CREDENTIAL_TYPE_NONE : CREDENTIAL_TYPE_PASSWORD,
                length, letters, upperCase, lowerCase, numeric, symbols, nonLetter, length - numeric, 0), userHandle);
    }

    /**
     * Same KNOCKON_LOCK_SET reset as the first step of clearKnockCodeSettings, for USER_CURRENT
     * only.
     */
    void clearKnockCodeDB() {
        // Set the value of KNOCKON_LOCK_SET to default.
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "KNOCKON_LOCK_SET", 0, UserHandle.USER_CURRENT);
    }

    public boolean isLockKnockOnEnabled() {
        // True only when a password exists for the current or calling user and the stored quality
        // is exactly PASSWORD_QUALITY_KNOCK_ON; a quality raised above it by saveLockKnockOn's
        // Math.max, or a NUMERIC quality not yet migrated by migrateKnockCodeDbToKnockCodeQuality,
        // gives false.
        if (PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$savedPasswordExists(this,
                getCurrentOrCallingUserId())
            && (PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(this,
                    LockPatternUtils.PASSWORD_TYPE_KEY,
                    DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED,
                    getCurrentOrCallingUserId()) == PASSWORD_QUALITY_KNOCK_ON)) {
            return true;
        }
        return false;
    }

    /**
    * If biometric weak is in use, moves the alternate password quality into the
    * password quality key, or clears the lock when no usable alternate quality is stored.
    *
    * @param userId User for whom this change needs to be done
    */
    public void migrateAlternateKeyToPasswordKeyIfUsingBioMetric(final int userId) {
        if (usingBiometricWeak(userId)) {
            // The alternate is read with UNSPECIFIED as default, so a missing alternate falls
            // below SOMETHING and the user's credential is cleared instead of migrated.
            final long alternateKeyValue = PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(this,
                    "lockscreen.password_type_alternate", DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, userId);

            if (alternateKeyValue < DevicePolicyManager.PASSWORD_QUALITY_SOMETHING) {
                setLockCredential(LockscreenCredential.createNone(), LockscreenCredential.createNone(), userId);
                // Returns right after clearing, so the key writes and metrics report below are
                // skipped.
                return;
            }

            DevicePolicyManager dpm = getDevicePolicyManager();

            // Copies the alternate into the main key, then resets the alternate to UNSPECIFIED;
            // the main key then holds the alternate instead of BIOMETRIC_WEAK, so a second call
            // finds no biometric-weak quality and does nothing.
            PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(this,
                    PASSWORD_TYPE_KEY, alternateKeyValue, userId);
            PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(this,
                    "lockscreen.password_type_alternate", DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, userId);
            // Metrics carry the migrated quality with every count 0, because this method has no
            // credential characters to count.
            setActivePasswordState(dpm, (int) alternateKeyValue, 0, 0, 0, 0, 0, 0, 0, userId);
        }
    }

    public void migrateKnockCodeDbToKnockCodeQuality(int userId) {
        // Acts only when the KNOCKON_LOCK_SET flag is 1 and the stored quality is exactly NUMERIC;
        // flag 1 with ALPHANUMERIC, or flag 0 with NUMERIC, is left alone.
        final boolean isKnockCode = (Settings.Secure.getIntForUser(mContext.getContentResolver(),
                "KNOCKON_LOCK_SET", 0, userId) == 1);
        final boolean isNumericType = (PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(this,
                                    LockPatternUtils.PASSWORD_TYPE_KEY,
                                    DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, userId)
                                    == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
        Log.d(TAG, "migrateKnockCodeDbToKnockCodeQuality()  isKnockCode: " + isKnockCode
                + ", isNumericType: " + isNumericType);

        if (isKnockCode && isNumericType) {
            PrivateAccess.ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(this,
                    LockPatternUtils.PASSWORD_TYPE_KEY, LockPatternUtilsEx.PASSWORD_QUALITY_KNOCK_ON, userId);

            DevicePolicyManager dpm = getDevicePolicyManager();
            // The length comes from the KNOCKON_LENGTH_KEY secure setting, 0 if unset, and every
            // character is reported as numeric: length 4 gives numeric 4, non-letter 4 and
            // non-numeric 4 - 4 = 0.
            final int knockCodeLength = Settings.Secure.getIntForUser(mContext.getContentResolver(),
                    "KNOCKON_LENGTH_KEY", 0, userId);
            setActivePasswordState(dpm, LockPatternUtilsEx.PASSWORD_QUALITY_KNOCK_ON, knockCodeLength, 0, 0,
                    0, knockCodeLength, 0, knockCodeLength, userId);
        }
    }

    private int getCurrentOrCallingUserId() {
        int userId;
        // With the cross-user permission, asks the activity manager for the foreground user and
        // falls back to USER_OWNER if that call throws RemoteException; without it, uses the id of
        // the binder calling user.
        if (mMultiUserMode) {
            userId = UserHandle.USER_OWNER;
            try {
                userId = ActivityManagerNative.getDefault().getCurrentUser().id;
            } catch (RemoteException re) {
                return userId;
            }
        } else {
            userId = UserHandle.getCallingUserId();
        }
        return userId;
    }

    /**
     * Aspect that gives this class access to private members of LockPatternUtils.
     */
    @ajcPrivileged
    @Aspect
    public static class PrivateAccess {
        /**
         * Singleton aspect instance created by the static initializer; if creation throws, the
         * cause is kept in ajc$initFailureCause for aspectOf to report.
         */
        public static PrivateAccess ajc$perSingletonInstance = null;
        private static Throwable ajc$initFailureCause;

        static {
            try {
                ajc$postClinit();
            } catch (Throwable e) {
                ajc$initFailureCause = e;
            }
        }

        private static void ajc$postClinit() {
            ajc$perSingletonInstance = new PrivateAccess();
        }

        /**
         * Each interMethod entry point begins here, so a failed initialization surfaces as
         * NoAspectBoundException on the first accessor call rather than at class loading.
         */
        public static PrivateAccess aspectOf() {
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("com_android_internal_widget_LockPatternUtilsEx$PrivateAccess",
                        ajc$initFailureCause);
            }
            return ajc$perSingletonInstance;
        }

        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        /** Calls a private member of LockPatternUtils, as the privileged aspect's accessors did. */
        private static Object callPrivate(LockPatternUtils lpu, String name, Class<?>[] types, Object... args) {
            // Looks the method up on LockPatternUtils itself, so name and parameter types must
            // match its declaration exactly, with primitive class objects for primitive
            // parameters; lookup and setAccessible run on every call, nothing is cached. Any
            // ReflectiveOperationException, including an InvocationTargetException wrapping an
            // exception from the called method, becomes an IllegalStateException carrying the
            // method name.
            try {
                Method method = LockPatternUtils.class.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(lpu, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }

        public static boolean ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$savedPasswordExists(LockPatternUtilsEx lpuEx,
                int userId) {
            // Each interMethod has the same shape: fetch the aspect, box the arguments into an
            // Object[] in the order the matching closure's run unpacks them, and hand target, raw
            // arguments and the closure to the around advice, whose result is returned.
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx, Conversions.intObject(userId)};
            return access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$1$78e9cc67(lpuEx,
                    userId, new LockPatternUtilsEx$PrivateAccess$AjcClosure1(args));
        }

        /**
         * Fixed-value bodies run by the closures: false here, and null, 0L or an empty body in the
         * others below.
         */
        static final boolean savedPasswordExists_aroundBody0(LockPatternUtilsEx lpuEx, int userId) {
            return false;
        }

        public static TrustManager ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getTrustManager(LockPatternUtilsEx lpuEx) {
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx};
            return access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$2$fd0ea8a7(lpuEx,
                    new LockPatternUtilsEx$PrivateAccess$AjcClosure3(args));
        }

        static final TrustManager getTrustManager_aroundBody2(LockPatternUtilsEx lpuEx) {
            return null;
        }

        public static void ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$updateEncryptionPassword(LockPatternUtilsEx lpuEx,
                int type, String password) {
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx, Conversions.intObject(type), password};
            access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$3$9aacfb0c(lpuEx, type,
                    password, new LockPatternUtilsEx$PrivateAccess$AjcClosure5(args));
        }

        static final void updateEncryptionPassword_aroundBody4(LockPatternUtilsEx lpuEx, int type, String password) {
        }

        public static void ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(LockPatternUtilsEx lpuEx,
                String secureSettingKey, long value, int userHandle) {
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx, secureSettingKey, Conversions.longObject(value),
                    Conversions.intObject(userHandle)};
            access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$4$57175d8a(lpuEx,
                    secureSettingKey, value, userHandle, new LockPatternUtilsEx$PrivateAccess$AjcClosure7(args));
        }

        static final void setLong_aroundBody6(LockPatternUtilsEx lpuEx, String secureSettingKey, long value, int userHandle) {
        }

        public static long ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(LockPatternUtilsEx lpuEx,
                String secureSettingKey, long defaultValue, int userHandle) {
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx, secureSettingKey, Conversions.longObject(defaultValue),
                    Conversions.intObject(userHandle)};
            return access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$5$fbaaffe5(lpuEx,
                    secureSettingKey, defaultValue, userHandle, new LockPatternUtilsEx$PrivateAccess$AjcClosure9(args));
        }

        static final long getLong_aroundBody8(LockPatternUtilsEx lpuEx, String secureSettingKey, long defaultValue,
                int userHandle) {
            return 0L;
        }

        public static void ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(LockPatternUtilsEx lpuEx,
                String secureSettingKey, boolean enabled, int userId) {
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx, secureSettingKey, Conversions.booleanObject(enabled),
                    Conversions.intObject(userId)};
            access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$6$82dc453d(lpuEx,
                    secureSettingKey, enabled, userId, new LockPatternUtilsEx$PrivateAccess$AjcClosure11(args));
        }

        static final void setBoolean_aroundBody10(LockPatternUtilsEx lpuEx, String secureSettingKey, boolean enabled, int userId) {
        }

        public static boolean ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(LockPatternUtilsEx lpuEx,
                String secureSettingKey, boolean defaultValue, int userId) {
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx, secureSettingKey, Conversions.booleanObject(defaultValue),
                    Conversions.intObject(userId)};
            return access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$7$10954072(lpuEx,
                    secureSettingKey, defaultValue, userId, new LockPatternUtilsEx$PrivateAccess$AjcClosure13(args));
        }

        static final boolean getBoolean_aroundBody12(LockPatternUtilsEx lpuEx, String secureSettingKey,
                boolean defaultValue, int userId) {
            return false;
        }

        public static ILockSettings ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLockSettings(LockPatternUtilsEx lpuEx) {
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx};
            return access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$8$719fe2c0(lpuEx,
                    new LockPatternUtilsEx$PrivateAccess$AjcClosure15(args));
        }

        static final ILockSettings getLockSettings_aroundBody14(LockPatternUtilsEx lpuEx) {
            return null;
        }

        public static boolean ajc$interMethod$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$shouldEncryptWithCredentials(LockPatternUtilsEx lpuEx,
                boolean defaultValue) {
            PrivateAccess access = aspectOf();
            Object[] args = {lpuEx, Conversions.booleanObject(defaultValue)};
            return access.ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$9$b90ce4e8(lpuEx,
                    defaultValue, new LockPatternUtilsEx$PrivateAccess$AjcClosure17(args));
        }

        static final boolean shouldEncryptWithCredentials_aroundBody16(LockPatternUtilsEx lpuEx,
                boolean defaultValue) {
            return false;
        }

        static boolean ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$1$78e9cc67proceed(LockPatternUtils utils,
                int userId, AroundClosure closure) throws Throwable {
            // Proceed helpers box their arguments into a new Object[] and run the given closure,
            // unboxing the result with Conversions; they declare Throwable because
            // AroundClosure.run does.
            return Conversions.booleanValue(closure.run(new Object[]{utils, Conversions.intObject(userId)}));
        }

        @Around(argNames = "lpuEx,userId,ajc$aroundClosure", value = "(target(lpuEx) && (execution(private boolean LockPatternUtilsEx.savedPasswordExists(int)) && args(userId)))")
        public boolean ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$1$78e9cc67(LockPatternUtils lpuEx,
                int userId, AroundClosure ajc$aroundClosure) {
            // Answers from isLockPasswordEnabled(userId) on the target, so isLockPassword and
            // isLockKnockOnEnabled both rest on that check.
            return lpuEx.isLockPasswordEnabled(userId);
        }

        static TrustManager ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$2$fd0ea8a7proceed(LockPatternUtilsEx lpuEx,
                AroundClosure closure) throws Throwable {
            return (TrustManager) closure.run(new Object[]{lpuEx});
        }

        @Around(argNames = "lpuEx,ajc$aroundClosure", value = "(target(lpuEx) && execution(private TrustManager LockPatternUtilsEx.getTrustManager()))")
        public TrustManager ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$2$fd0ea8a7(LockPatternUtilsEx lpuEx,
                AroundClosure ajc$aroundClosure) {
            // Reflective call of LockPatternUtils' private no-argument getTrustManager; the Object
            // result is cast back to TrustManager.
            return (TrustManager) callPrivate(lpuEx, "getTrustManager", new Class<?>[0]);
        }

        static void ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$3$9aacfb0cproceed(LockPatternUtils utils,
                int type, String password, AroundClosure closure) throws Throwable {
            Conversions.voidValue(closure.run(new Object[]{utils, Conversions.intObject(type), password}));
        }

        @Around(argNames = "lpuEx,type,password,ajc$aroundClosure", value = "(target(lpuEx) && (execution(private void LockPatternUtilsEx.updateEncryptionPassword(int, String)) && args(type, password)))")
        public void ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$3$9aacfb0c(LockPatternUtils lpuEx,
                int type, String password, AroundClosure ajc$aroundClosure) {
            // Android 15 keeps no encryption password.
        }

        static void ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$4$57175d8aproceed(LockPatternUtils utils,
                String secureSettingKey, long value, int userHandle, AroundClosure closure) throws Throwable {
            Conversions.voidValue(closure.run(new Object[]{utils, secureSettingKey, Conversions.longObject(value),
                    Conversions.intObject(userHandle)}));
        }

        @Around(argNames = "lpuEx,secureSettingKey,value,userHandle,ajc$aroundClosure", value = "(target(lpuEx) && (execution(private void LockPatternUtilsEx.setLong(String, long, int)) && args(secureSettingKey, value, userHandle)))")
        public void ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$4$57175d8a(LockPatternUtils lpuEx,
                String secureSettingKey, long value, int userHandle, AroundClosure ajc$aroundClosure) {
            // value goes in boxed as a Long and userHandle as an Integer; the Class array must
            // stay String, long, int for getDeclaredMethod to find the private setLong.
            callPrivate(lpuEx, "setLong", new Class<?>[]{String.class, long.class, int.class}, secureSettingKey,
                    value, userHandle);
        }

        static long ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$5$fbaaffe5proceed(LockPatternUtils utils,
                String secureSettingKey, long defaultValue, int userHandle, AroundClosure closure) throws Throwable {
            return Conversions.longValue(closure.run(new Object[]{utils, secureSettingKey, Conversions.longObject(defaultValue),
                    Conversions.intObject(userHandle)}));
        }

        @Around(argNames = "lpuEx,secureSettingKey,defaultValue,userHandle,ajc$aroundClosure", value = "(target(lpuEx) && (execution(private long LockPatternUtilsEx.getLong(String, long, int)) && args(secureSettingKey, defaultValue, userHandle)))")
        public long ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$5$fbaaffe5(LockPatternUtils lpuEx,
                String secureSettingKey, long defaultValue, int userHandle, AroundClosure ajc$aroundClosure) {
            // The Object result is cast to Long and unboxed into the long return value; the
            // parameter types mirror the setLong lookup.
            return (Long) callPrivate(lpuEx, "getLong", new Class<?>[]{String.class, long.class, int.class},
                    secureSettingKey, defaultValue, userHandle);
        }

        static void ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$6$82dc453dproceed(LockPatternUtils utils,
                String secureSettingKey, boolean enabled, int userId, AroundClosure closure) throws Throwable {
            Conversions.voidValue(closure.run(new Object[]{utils, secureSettingKey, Conversions.booleanObject(enabled),
                    Conversions.intObject(userId)}));
        }

        @Around(argNames = "lpuEx,secureSettingKey,enabled,userId,ajc$aroundClosure", value = "(target(lpuEx) && (execution(private void LockPatternUtilsEx.setBoolean(String, boolean, int)) && args(secureSettingKey, enabled, userId)))")
        public void ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$6$82dc453d(LockPatternUtils lpuEx,
                String secureSettingKey, boolean enabled, int userId, AroundClosure ajc$aroundClosure) {
            // Same reflective pattern for the private setBoolean(String, boolean, int).
            callPrivate(lpuEx, "setBoolean", new Class<?>[]{String.class, boolean.class, int.class}, secureSettingKey,
                    enabled, userId);
        }

        static boolean ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$7$10954072proceed(LockPatternUtils utils,
                String secureSettingKey, boolean defaultValue, int userId, AroundClosure closure) throws Throwable {
            return Conversions.booleanValue(closure.run(new Object[]{utils, secureSettingKey, Conversions.booleanObject(defaultValue),
                    Conversions.intObject(userId)}));
        }

        @Around(argNames = "lpuEx,secureSettingKey,defaultValue,userId,ajc$aroundClosure", value = "(target(lpuEx) && (execution(private boolean LockPatternUtilsEx.getBoolean(String, boolean, int)) && args(secureSettingKey, defaultValue, userId)))")
        public boolean ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$7$10954072(LockPatternUtils lpuEx,
                String secureSettingKey, boolean defaultValue, int userId, AroundClosure ajc$aroundClosure) {
            // Reflective call of the private getBoolean(String, boolean, int); the Object result
            // is cast to Boolean and unboxed.
            return (Boolean) callPrivate(lpuEx, "getBoolean", new Class<?>[]{String.class, boolean.class, int.class},
                    secureSettingKey, defaultValue, userId);
        }

        static ILockSettings ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$8$719fe2c0proceed(LockPatternUtilsEx lpuEx,
                AroundClosure closure) throws Throwable {
            return (ILockSettings) closure.run(new Object[]{lpuEx});
        }

        @Around(argNames = "lpuEx,ajc$aroundClosure", value = "(target(lpuEx) && execution(private ILockSettings LockPatternUtilsEx.getLockSettings()))")
        public ILockSettings ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$8$719fe2c0(LockPatternUtilsEx lpuEx,
                AroundClosure ajc$aroundClosure) {
            // Calls getLockSettings() on the target directly, with no reflection.
            return lpuEx.getLockSettings();
        }

        static boolean ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$9$b90ce4e8proceed(LockPatternUtils utils,
                boolean defaultValue, AroundClosure closure) throws Throwable {
            return Conversions.booleanValue(closure.run(new Object[]{utils, Conversions.booleanObject(defaultValue)}));
        }

        @Around(argNames = "lpuEx,defaultValue,ajc$aroundClosure", value = "(target(lpuEx) && (execution(private boolean LockPatternUtilsEx.shouldEncryptWithCredentials(boolean)) && args(defaultValue)))")
        public boolean ajc$around$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$9$b90ce4e8(LockPatternUtils lpuEx,
                boolean defaultValue, AroundClosure ajc$aroundClosure) {
            return false; // Android 15 has no full-disk encryption.
        }

        public static boolean ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getBoolean(LockPatternUtilsEx lpuEx,
                String secureSettingKey, boolean defaultValue, int userId) {
            // Static entry points called from LockPatternUtilsEx's own methods; each forwards to
            // the instance's interMethodDispatch2 counterpart, which loops back into the matching
            // interMethod above.
            return lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$getBoolean(secureSettingKey,
                    defaultValue, userId);
        }

        public static ILockSettings ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLockSettings(LockPatternUtilsEx lpuEx) {
            return lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$getLockSettings();
        }

        public static long ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getLong(LockPatternUtilsEx lpuEx,
                String secureSettingKey, long defaultValue, int userHandle) {
            return lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$getLong(secureSettingKey,
                    defaultValue, userHandle);
        }

        public static TrustManager ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$getTrustManager(LockPatternUtilsEx lpuEx) {
            return lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$getTrustManager();
        }

        public static boolean ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$savedPasswordExists(LockPatternUtilsEx lpuEx,
                int userId) {
            return lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$savedPasswordExists(userId);
        }

        public static void ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setBoolean(LockPatternUtilsEx lpuEx,
                String secureSettingKey, boolean enabled, int userId) {
            lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$setBoolean(secureSettingKey,
                    enabled, userId);
        }

        public static void ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$setLong(LockPatternUtilsEx lpuEx,
                String secureSettingKey, long value, int userHandle) {
            lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$setLong(secureSettingKey,
                    value, userHandle);
        }

        public static boolean ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$shouldEncryptWithCredentials(LockPatternUtilsEx lpuEx,
                boolean defaultValue) {
            return lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$shouldEncryptWithCredentials(defaultValue);
        }

        public static void ajc$interMethodDispatch1$com_android_internal_widget_LockPatternUtilsEx$PrivateAccess$com_android_internal_widget_LockPatternUtilsEx$updateEncryptionPassword(LockPatternUtilsEx lpuEx,
                int type, String password) {
            lpuEx.ajc$interMethodDispatch2$com_android_internal_widget_LockPatternUtilsEx$updateEncryptionPassword(type,
                    password);
        }
    }
}
