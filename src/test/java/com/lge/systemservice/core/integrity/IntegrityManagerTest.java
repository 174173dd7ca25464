/*
 * Checks IntegrityManager's fingerprint cycle against a fake integrity service: enable
 * verification, find no baseline, generate a fingerprint from a file, verify it, change the file
 * and see a mismatch, then clear. setUp turns on the integrity feature because, as LGContextTest
 * shows, getInstance gives null without it. With the feature on and no service registered, the
 * manager still exists and answers RES_SERVICE_NOT_WORK.
 */
package com.lge.systemservice.core.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lge.host.FakeIntegrityService;
import com.lge.systemservice.core.Services;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegrityManagerTest {
    @Before
    public void setUp() throws Exception {
        Services.reset();
        shadowOf(Services.app().getPackageManager()).setSystemFeature("com.lge.software.integrity", true);
    }

    @Test
    public void fingerprintVerifiesUntilTheApkChanges() throws Exception {
        FakeIntegrityService fake = new FakeIntegrityService();
        Services.addRemote(IntegrityManager.SERVICE_NAME, fake);
        IntegrityManager integrity = IntegrityManager.getInstance(Services.app());
        // A real temporary file of three bytes serves as the application package.
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});

        assertTrue(integrity.setIntegrityVerificationEnabled(IntegrityManager.SERVICE_ENABLED_APP));
        assertEquals(IntegrityManager.SERVICE_ENABLED_APP, integrity.getIntegrityVerificationEnabled());
        // Verifying before any fingerprint exists reports a missing baseline.
        assertEquals(IntegrityManager.BLOCK_NO_BASELINE_HASH, integrity.verifyIntegrityForApplication("p"));
        assertEquals(IntegrityManager.RES_SUCCESS, integrity.generateFingerprintForApplication("p", apk.getPath()));
        assertEquals(IntegrityManager.RES_SUCCESS, integrity.verifyIntegrityForApplication("p"));
        // Rewriting the file to one byte makes the next verification report a mismatch, so
        // verification depends on the file's current contents.
        Files.write(apk.toPath(), new byte[] {4});
        assertEquals(IntegrityManager.BLOCK_NOT_MATCHING, integrity.verifyIntegrityForApplication("p"));
        assertEquals(IntegrityManager.RES_SUCCESS, integrity.clearFingerprintForApplication("p"));
        // The temporary file is removed only when every assert above passes.
        apk.delete();
    }

    @Test
    public void absentServiceAnswersServiceNotWork() {
        // getInstance returns a manager even with no service registered.
        IntegrityManager integrity = IntegrityManager.getInstance(Services.app());
        assertEquals(IntegrityManager.RES_SERVICE_NOT_WORK, integrity.verifyIntegrityForApplication("p"));
        assertEquals(IntegrityManager.RES_SERVICE_NOT_WORK, integrity.generateFingerprintForApplication("p", "/x"));
    }
}
