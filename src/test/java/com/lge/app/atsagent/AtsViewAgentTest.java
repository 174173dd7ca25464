/*
 * Checks that AtsViewAgent.createViewAgent returns no agent for a plain view named "list" in the
 * default test environment.
 */
package com.lge.app.atsagent;

import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AtsViewAgentTest {
    @Test
    public void noAgentWhileAtsIsOff() {
        // persist.sys.ats_start is unset.
        assertNull(AtsViewAgent.createViewAgent(new View(RuntimeEnvironment.getApplication()), "list"));
    }
}
