/*
 * Checks how LGContext maps service names to managers: which names give a cached manager, which
 * give null, and which depend on a system feature. Every lookup goes through Services.manager,
 * which builds a new LGContext each time, so assertSame across two lookups shows the cached
 * manager outlives a single LGContext.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lge.systemservice.core.integrity.IntegrityManager;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGContextTest {
    @Before
    public void setUp() throws Exception {
        Services.reset();
    }

    @Test
    public void nameGivesItsCachedManager() {
        Object first = Services.manager(LGContext.DEATHMONITOR_SERVICE);
        assertTrue(first instanceof DeathMonitor);
        // A second lookup of the same name returns the very same object, not an equal copy.
        assertSame(first, Services.manager(LGContext.DEATHMONITOR_SERVICE));
        // A literal name string resolves the same way as the constants.
        assertTrue(Services.manager("SecureSettingsService") instanceof SecureSettingsManager);
        assertTrue(Services.manager(LGContext.LGMINICLOCK_SERVICE) instanceof LGMiniClockManager);
        assertTrue(Services.manager(LGContext.SOFTPHONE_SERVICE) instanceof SoftPhoneManager);
    }

    @Test
    public void unknownOrUnfetchedNameGivesNull() {
        assertNull(Services.manager("nosuchservice"));
        // Names defined on LGContext can still answer null, so a constant existing does not
        // promise a manager.
        assertNull(Services.manager(LGContext.LGTELEPHONY_SERVICE));
        assertNull(Services.manager(LGContext.LGDATAUI_SERVICE));
        // The service list is read from a fresh LGContext and must contain both the literal name
        // integrity and the WFD constant.
        List<String> names = Arrays.asList(new LGContext(Services.app()).getServiceList());
        assertTrue(names.contains("integrity") && names.contains(LGContext.WFD_SERVICE));
    }

    @Test
    public void featureGatedManagerNeedsItsFeature() {
        assertNull(Services.manager(LGContext.CLIPTRAY_SERVICE));
        assertNull(Services.manager(LGContext.LED_SERVICE));
        // Without the integrity feature its getInstance also gives null.
        assertNull(IntegrityManager.getInstance(Services.app()));

        // Once the LED feature is on, LED_SERVICE and EMOTIONALLED_SERVICE give the same
        // EmotionalLedManager, so the two names share one cached instance.
        shadowOf(Services.app().getPackageManager()).setSystemFeature("com.lge.software.led", true);
        Object led = Services.manager(LGContext.LED_SERVICE);
        assertTrue(led instanceof EmotionalLedManager);
        assertSame(led, Services.manager(LGContext.EMOTIONALLED_SERVICE));
        // The volume vibrator is built anew on each call, with no feature check.
        Object vibrator = Services.manager(LGContext.VOLUMEVIBRATOR_SERVICE);
        assertNotNull(vibrator);
        assertTrue(vibrator != Services.manager(LGContext.VOLUMEVIBRATOR_SERVICE));
    }
}
