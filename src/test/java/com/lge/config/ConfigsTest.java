/*
 * Checks two config sources: the framework log level resource turns on only the first log flag,
 * and the 3lm flags follow build properties.
 */
package com.lge.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigsTest {
    @Test
    public void logLevelTurnsOnTheFirstFlags() {
        // config_framework_log_level is 1.
        Configs configs = Configs.getConfigs(RuntimeEnvironment.getApplication());
        assertTrue(configs.logLevel1());
        assertFalse(configs.logLevel2());
        assertFalse(configs.logLevel3());
    }

    @Test
    public void threelmFlagsFollowTheBuildProperties() {
        // Read when the class loads; ro.3lm.build.sdencryption stays unset.
        SystemProperties.set("ro.3lm.build.lg", "true");
        assertTrue(ThreelmMdmConfig.THREELM_MDM);
        assertFalse(ThreelmMdmConfig.THREELM_MDM_SDENCRYPTION);
    }
}
