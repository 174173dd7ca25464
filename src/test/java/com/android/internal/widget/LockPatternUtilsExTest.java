/*
 * Exercises LockPatternUtilsEx against fake lock settings and device policy services. It covers
 * knock code, PIN, kids mode, guest mode, backup PIN, OMADM lock code and failed attempt counting.
 * setUp registers the fakes with ServiceManager before it builds the utils object, so the calls
 * land in the fakes, and the tests inspect the stored credentials and password metrics there.
 * Credential checks run through offMain, and several assertions depend on secure or system
 * settings the test writes itself.
 */
package com.android.internal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.ServiceManager;
import android.provider.Settings;
import com.lge.host.FakeDevicePolicyService;
import com.lge.host.FakeLockSettingsService;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilsExTest {
    /**
     * Holds saved credentials in vendorCredentials, keyed by kind and user, such as knockon/0.
     */
    private final FakeLockSettingsService lockSettings = new FakeLockSettingsService();
    /**
     * Records the password metrics reported for each user, read back by user id.
     */
    private final FakeDevicePolicyService devicePolicy = new FakeDevicePolicyService();
    private Application app;
    private LockPatternUtilsEx utils;

    @Before
    public void setUp() {
        // Registered before LockPatternUtilsEx is built, so the object made next finds the fakes
        // under these names.
        ServiceManager.addService("lock_settings", lockSettings);
        ServiceManager.addService(Context.DEVICE_POLICY_SERVICE, devicePolicy);
        app = RuntimeEnvironment.getApplication();
        utils = new LockPatternUtilsEx(app);
    }

    /** Credential checks refuse the main thread, as on the phone. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // Each call starts a new single-thread executor and blocks on get, so an exception thrown
        // by the check comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void knockCodeIsSavedAsPasswordWithKnockQuality() throws Exception {
        // Saves for user 0; the lock settings fake then holds the code, and the policy fake
        // receives metrics for it.
        utils.saveKnockOnPassword("1234", "knock.key", 0);

        assertEquals("1234", lockSettings.vendorCredentials.get("knockon/0"));
        assertTrue(utils.isLockKnockOnEnabled());
        assertTrue(utils.isKnockOnEverChosen());
        // numeric counts the digits: 1234 has 4.
        assertEquals(4, devicePolicy.passwordMetrics.get(0).numeric);
        // The stored code still matches when a space-separated part follows it, while the reversed
        // code fails.
        assertTrue(offMain(() -> utils.checkKnockOn("1234 9")));
        assertFalse(offMain(() -> utils.checkKnockOn("4321")));

        // getLockScreenType is checked after this secure setting is set as well.
        Settings.Secure.putInt(app.getContentResolver(), "KNOCKON_LOCK_SET", 1);
        assertEquals(LockPatternUtilsEx.LockScreenType.KNOCKCODE, utils.getLockScreenType(0));
    }

    @Test
    public void complexPinIsReportedAsPin() throws Exception {
        // Setting a PIN credential leaves the knock code flag off.
        utils.setLockCredential(LockscreenCredential.createPin("1357"), LockscreenCredential.createNone(), 0);
        assertFalse(utils.isLockKnockOnEnabled());
        // The stored password type is overwritten through the binder interface with
        // NUMERIC_COMPLEX quality, which is still reported as PIN.
        ILockSettings.Stub.asInterface(lockSettings).setLong(LockPatternUtils.PASSWORD_TYPE_KEY,
                DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX, 0);

        assertEquals(LockPatternUtilsEx.LockScreenType.PIN, utils.getLockScreenType(0));
    }

    @Test
    public void duplicatedKnockCodeFlagIsClearedWithKnockSettings() {
        // The flag is kept per user; user 0 is used throughout.
        utils.setDupulicatedKnockCode(true, 0);
        assertTrue(utils.isDupulicatedKnockCode(0));

        // Clearing the knock code settings also resets the duplicated flag.
        utils.clearKnockCodeSettings(0);
        assertFalse(utils.isDupulicatedKnockCode(0));
    }

    @Test
    public void passwordQualityFollowsCharacterClasses() {
        // Letters with a digit give 0x50000, letters alone 0x40000 and digits alone 0x20000, the
        // DevicePolicyManager alphanumeric, alphabetic and numeric qualities; with the requested
        // quality 36864 that value comes back instead.
        assertEquals(0x50000, LockPatternUtilsEx.computePasswordQuality("ab1", 0));
        assertEquals(0x40000, LockPatternUtilsEx.computePasswordQuality("ab", 0));
        assertEquals(0x20000, LockPatternUtilsEx.computePasswordQuality("12", 0));
        assertEquals(36864, LockPatternUtilsEx.computePasswordQuality("ab1", 36864));
    }

    @Test
    public void kidsGuestAndBackupPinCredentials() throws Exception {
        // The kids mode pattern has two cells; a pattern of only its second cell must not match.
        utils.saveLockPatternKidsMode(Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1)));
        // Kids and guest passwords are saved under the given key file names, which the checks pass
        // again.
        utils.saveLockPasswordKidsMode("kids1", "kids.key");
        utils.saveLockPasswordGuestMode("guest1", "guest.key", "unlock_set_password", 0);
        utils.saveBackupPin("9999");

        assertTrue(utils.savedPatternKidsModeExists());
        assertTrue(utils.checkPatternKidsMode(Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1))));
        assertFalse(utils.checkPatternKidsMode(Arrays.asList(LockPatternView.Cell.of(1, 1))));
        assertTrue(utils.savedKidsModeFileExists("kids.key"));
        // Extra text after a space still matches the kids password, as it does for the knock code.
        assertTrue(utils.checkPasswordsKidsMode("kids1 extra", "kids.key"));
        assertTrue(utils.checkPasswordGuestMode("guest1", "guest.key"));
        assertFalse(utils.checkPasswordGuestMode("guest2", "guest.key"));
        // checkBackupPinFile reports that a backup PIN was saved, readBackupPinFile accepts the
        // saved 9999 and checkBackupPin rejects 0000.
        assertTrue(utils.checkBackupPinFile());
        assertTrue(utils.readBackupPinFile("9999"));
        assertFalse(utils.checkBackupPin("0000"));
    }

    @Test
    public void failedAttemptsAreCountedAndResetBySuccess() {
        // Two failures for user 0 raise the count to 2, and one success brings it back to 0.
        utils.reportFailedPasswordAttempt(0);
        utils.reportFailedPasswordAttempt(0);
        assertEquals(2, utils.getCurrentFailedPasswordAttempts(0));

        utils.reportSuccessfulPasswordAttempt(0);
        assertEquals(0, utils.getCurrentFailedPasswordAttempts(0));
    }

    @Test
    public void passwordCheckFindsEveryMatchingUser() throws Exception {
        utils.saveKnockOnPassword("2468", "knock.key", 0);

        // Only user 0 holds the matching code, so one entry comes back; a code with no match gives
        // an empty collection.
        assertEquals(1, offMain(() -> utils.checkPasswordsGetUsers("2468 trailing")).size());
        assertTrue(offMain(() -> utils.checkPasswordsGetUsers("1111")).isEmpty());
    }

    @Test
    public void omadmLockCodeBecomesThePasswordAndSecuresTheDevice() throws Exception {
        // The OMADM lock code is read from this system setting, and setOMADMPolicy makes it the
        // device password.
        Settings.System.putString(app.getContentResolver(), "lg_omadm_lwmo_lock_code", "5678");
        utils.setOMADMPolicy();

        assertEquals("5678", utils.getOMADMLockCode());
        assertTrue(offMain(() -> utils.checkPasswords("5678")));
        // isOMADM is checked with the lock state setting at 1, and the device then counts as
        // secure for user 0.
        Settings.System.putInt(app.getContentResolver(), "lg_omadm_lwmo_lock_state", 1);
        assertTrue(utils.isOMADM());
        assertTrue(utils.isSecure(0));
    }

    @Test
    public void kidsModeSwapsLockSettingsAndRollsBack() {
        // A timeout of 5000 ms that kids mode must set aside and later restore.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, 5000);
        // Kids mode sets the lock timeout to 0 and makes the power button lock at once.
        utils.changeLockSettingForKidsMode();
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, -1));
        assertTrue(utils.getPowerButtonInstantlyLocks(0));

        // Rollback restores the saved 5000 and writes Power_button_state as -1, since the default
        // 0 would be read otherwise. Its power button update is the first broadcast recorded.
        utils.rollbackLockSettingForNormalMode();
        assertEquals(5000, Settings.Secure.getInt(app.getContentResolver(), Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, -1));
        assertEquals(-1, Settings.Secure.getInt(app.getContentResolver(), "Power_button_state", 0));
        assertEquals("com.lge.intent.action.UPDATE_POWER_BUTTON_INSTANT_LOCK",
                Shadows.shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
