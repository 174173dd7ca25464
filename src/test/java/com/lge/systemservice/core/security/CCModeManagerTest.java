/*
 * Tests CCModeManager against a fake CC mode service and against proc files in a temporary
 * directory. The static block creates the directory, writes cc_mode as 1 and sets the
 * com.lge.cc_mode.proc property to its path; setUp rewrites cc_mode_flag to 5 before each test.
 * Service tests register the fake under the literal name CCModeService and build CCModeManager
 * directly instead of through LGContext.
 */
package com.lge.systemservice.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lge.host.FakeCCModeService;
import com.lge.systemservice.core.Services;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCModeManagerTest {
    /** The crypto proc files of this host's stand-in device, written before CCModeManager loads. */
    private static final File PROC;

    static {
        // A static block cannot throw checked exceptions, so any failure is wrapped in
        // ExceptionInInitializerError and the class fails to load.
        try {
            PROC = Files.createTempDirectory("crypto").toFile();
            Files.write(new File(PROC, "cc_mode").toPath(), "1\n".getBytes());
            System.setProperty("com.lge.cc_mode.proc", PROC.getPath());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * A new fake per test instance means each test starts with CC mode off and no key aliases
     * used.
     */
    private final FakeCCModeService fake = new FakeCCModeService();

    @Before
    public void setUp() throws Exception {
        Services.reset();
        // The flag file is rewritten for every test, so a change made in one test does not carry
        // into the next.
        Files.write(new File(PROC, "cc_mode_flag").toPath(), "5\n".getBytes());
    }

    @Test
    public void ccModeAndRestrictionsRunOnTheService() {
        Services.addRemote("CCModeService", fake);
        CCModeManager cc = new CCModeManager();

        assertEquals(CCModeManager.SUCCESS, cc.isCCModeSupported());
        assertEquals(CCModeManager.SUCCESS, cc.enableCCMode());
        // A second enable reports FAIL_ALREADY_CC_MODE_ENABLED instead of success.
        assertEquals(CCModeManager.FAIL_ALREADY_CC_MODE_ENABLED, cc.enableCCMode());
        assertEquals(CCModeManager.SUCCESS, cc.setCCRestriction(CCModeManager.FLAG_CC_AUDIT_LOGGING));
        // After enabling and adding audit logging, the status holds both the CC mode bit and the
        // audit logging bit.
        assertEquals(CCModeManager.FLAG_CC_MODE | CCModeManager.FLAG_CC_AUDIT_LOGGING, cc.getCCRestrictionStatus());
        assertEquals(CCModeManager.SUCCESS, cc.disableCCMode());
        assertEquals("CC mode is already enabled.", cc.codeToString(CCModeManager.FAIL_ALREADY_CC_MODE_ENABLED));
    }

    @Test
    public void procFlagIsReadAsBits() {
        CCModeManager cc = new CCModeManager();
        // The value 5 read from the proc file passes the mask of CC mode with forced certificate
        // validation and fails the mask of CC mode with audit logging.
        assertEquals(5, cc.getCCFlagFromProc());
        assertTrue(cc.isFlagEnabled(CCModeManager.FLAG_CC_MODE | CCModeManager.FLAG_FORCE_CERT_VALIDATION));
        assertFalse(cc.isFlagEnabled(CCModeManager.FLAG_CC_MODE | CCModeManager.FLAG_CC_AUDIT_LOGGING));
    }

    @Test
    public void fipsKeyPairIsMadeOncePerAlias() {
        Services.addRemote("CCModeService", fake);
        CCModeManager cc = new CCModeManager();
        String[] none = new String[0];
        // The first key pair for alias k succeeds and a second with the same alias fails.
        assertEquals(CCModeManager.SUCCESS,
                cc.generateFIPSKeyPair("RSA", "k", 4, 2048, none, none, none, true, false, 0));
        assertEquals(CCModeManager.FAIL,
                cc.generateFIPSKeyPair("RSA", "k", 4, 2048, none, none, none, true, false, 0));
    }

    @Test
    public void absentServiceFails() {
        CCModeManager cc = new CCModeManager();
        assertEquals(CCModeManager.FAIL, cc.enableCCMode());
        // With no service both calls return FAIL, and null arrays cause no exception.
        assertEquals(CCModeManager.FAIL, cc.generateFIPSKeyPair("RSA", "k", 4, 2048, null, null, null, true, false, 0));
    }
}
