/*
 * Fake (test only) of the "device_policy" service of the phone's system server: keeps the failed
 * password attempts and the last reported password metrics per user.
 */
package com.lge.host;

import android.app.admin.IDevicePolicyManager;
import android.app.admin.PasswordMetrics;
import android.os.Binder;
import android.os.IInterface;
import java.util.HashMap;
import java.util.Map;

public class FakeDevicePolicyService extends Binder {
    public final Map<Integer, PasswordMetrics> passwordMetrics = new HashMap<>();
    private final Map<Integer, Integer> failedAttempts = new HashMap<>();

    private final IDevicePolicyManager service = new IDevicePolicyManager.Default() {
        @Override
        public void reportFailedPasswordAttempt(int userId, boolean parent) {
            failedAttempts.merge(userId, 1, Integer::sum);
        }

        @Override
        public void reportSuccessfulPasswordAttempt(int userId) {
            failedAttempts.remove(userId);
        }

        @Override
        public int getCurrentFailedPasswordAttempts(String callerPackage, int userId, boolean parent) {
            return failedAttempts.getOrDefault(userId, 0);
        }

        @Override
        public void reportPasswordChanged(PasswordMetrics metrics, int userId) {
            passwordMetrics.put(userId, metrics);
        }
    };

    /**
     * Answers any descriptor with the fake service, unlike Binder, which gives its local interface
     * only for the descriptor attached to it.
     */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return service;
    }
}
