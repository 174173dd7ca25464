/*
 * Fake of the phone's "CCModeService" (android.security.ICCModeService): keeps the Common Criteria
 * mode and restriction flags, and the key aliases it has generated; a second key under one alias
 * fails.
 */
package com.lge.host;

import android.security.ICCModeService;
import com.lge.systemservice.core.security.CCModeManager;
import java.util.HashSet;
import java.util.Set;

public class FakeCCModeService extends ICCModeService.Stub {
    public final Set<String> keys = new HashSet<>();
    public int flags;

    public int getCCRestrictionStatus() { return flags; }
    public int setCCRestriction(int flag) { flags = flag | (flags & CCModeManager.FLAG_CC_MODE); return CCModeManager.SUCCESS; }
    public int cc_mode_enable() {
        if ((flags & CCModeManager.FLAG_CC_MODE) != 0) return CCModeManager.FAIL_ALREADY_CC_MODE_ENABLED;
        flags |= CCModeManager.FLAG_CC_MODE;
        return CCModeManager.SUCCESS;
    }
    public int cc_mode_disable() {
        if ((flags & CCModeManager.FLAG_CC_MODE) == 0) return CCModeManager.FAIL_DEVICE_IS_NOT_CC_MODE;
        flags = 0;
        return CCModeManager.SUCCESS;
    }
    public int generateFIPSKeyPair(String keyAlgorithm, String keystoreAlias, int purposes, int keySize,
            String[] digests, String[] encryptionPaddings, String[] signaturePaddings,
            boolean randomizedEncryptionRequired, boolean userAuthenticationRequired, int validity) {
        return keys.add(keystoreAlias) ? CCModeManager.SUCCESS : CCModeManager.FAIL;
    }
}
