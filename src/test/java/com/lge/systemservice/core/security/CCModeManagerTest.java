package com.lge.systemservice.core.security;

import static org.junit.Assert.assertEquals;

import com.lge.host.FakeCCModeService;
import com.lge.systemservice.core.Services;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCModeManagerTest {
    @Before
    public void setUp() throws Exception {
        Services.reset();
    }

    @Test
    public void hostWithoutCcProcFilesIsNotSupported() {
        CCModeManager cc = new CCModeManager();
        assertEquals(CCModeManager.FAIL_CC_MODE_IS_NOT_SUPPORTED, cc.isCCModeSupported());
        assertEquals(CCModeManager.FAIL_CC_MODE_IS_NOT_SUPPORTED, cc.enableCCMode());
        assertEquals(CCModeManager.FAIL_CC_MODE_IS_NOT_SUPPORTED, cc.getCCFlagFromProc());
        assertEquals("Device does not support CC mode", cc.codeToString(cc.getCCRestrictionStatus()));
        assertEquals("", cc.codeToString(CCModeManager.FAIL_CC_FLAG_IS_NOT_SUPPORTED));
    }

    @Test
    public void fipsKeyPairIsMadeByTheService() {
        Services.addRemote("CCModeService", new FakeCCModeService());
        CCModeManager cc = new CCModeManager();
        String[] none = new String[0];
        assertEquals(CCModeManager.SUCCESS,
                cc.generateFIPSKeyPair("RSA", "k", 4, 2048, none, none, none, true, false, 0));
        assertEquals(CCModeManager.FAIL,
                cc.generateFIPSKeyPair("RSA", "k", 4, 2048, none, none, none, true, false, 0));
    }

    @Test
    public void fipsKeyPairWithoutServiceFails() {
        assertEquals(CCModeManager.FAIL, new CCModeManager().generateFIPSKeyPair("RSA", "k", 4, 2048,
                null, null, null, true, false, 0));
    }
}
