/*
 * Fake of the phone's "integrity" system service (IIntegrityManager): keeps whether verification is
 * on and a SHA-256 fingerprint of each package's file; verifying re-hashes the file and compares.
 */
package com.lge.host;

import com.lge.systemservice.core.integrity.IIntegrityManager;
import com.lge.systemservice.core.integrity.IntegrityManager;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FakeIntegrityService extends IIntegrityManager.Stub {
    public final Map<String, String> paths = new HashMap<>();
    public final Map<String, byte[]> fingerprints = new HashMap<>();
    public int enabled = IntegrityManager.SERVICE_DISABLED;

    private static byte[] hash(String path) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(Paths.get(path)));
    }

    public boolean setIntegrityVerificationEnabled(int enable) { enabled = enable; return true; }
    public int getIntegrityVerificationEnabled() { return enabled; }
    public int generateFingerprintForApplication(String pkg, String path) {
        try {
            fingerprints.put(pkg, hash(path));
            paths.put(pkg, path);
            return IntegrityManager.RES_SUCCESS;
        } catch (Exception e) {
            return IntegrityManager.RES_FAILURE;
        }
    }
    public int verifyIntegrityForApplication(String pkg) {
        if (enabled == IntegrityManager.SERVICE_DISABLED) return IntegrityManager.RES_DISABLED;
        if (!fingerprints.containsKey(pkg)) return IntegrityManager.BLOCK_NO_BASELINE_HASH;
        try {
            return Arrays.equals(fingerprints.get(pkg), hash(paths.get(pkg)))
                    ? IntegrityManager.RES_SUCCESS : IntegrityManager.BLOCK_NOT_MATCHING;
        } catch (Exception e) {
            return IntegrityManager.RES_FAILURE;
        }
    }
    public int clearFingerprintForApplication(String pkg) {
        paths.remove(pkg);
        return fingerprints.remove(pkg) != null ? IntegrityManager.RES_SUCCESS : IntegrityManager.RES_FAILURE;
    }
}
