/*
 * Checks four managers from the Services registry, each against a fake remote service and again
 * with no service registered. The managers cover device encryption, SD card encryption, display
 * colour conversion and the mini clock. setUp resets the registry before each test, so a manager
 * sees a service only when its test calls addRemote first. The fakes keep the values they were
 * sent in fields, such as encrypted, level, contrast, on and position, and the assertions read
 * those fields back. Without a service, calls answer -1, null, false or 0 and do not throw.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemProperties;
import com.lge.host.FakeDevEncService;
import com.lge.host.FakeLGDisplayService;
import com.lge.host.FakeMiniClockService;
import com.lge.host.FakeSDEncService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device and SD encryption, display colour convert and the mini clock, each through its manager. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionDisplayClockTest {
    @Before
    public void setUp() throws Exception {
        // Clears remotes and managers left by the previous test.
        Services.reset();
    }

    @Test
    public void deviceEncryptionRunsOnTheService() {
        FakeDevEncService fake = new FakeDevEncService();
        Services.addRemote(LGContext.LGDEVENC_SERVICE, fake);
        LGDevEncManager enc = (LGDevEncManager) Services.manager(LGContext.LGDEVENC_SERVICE);

        assertTrue(LGDevEncManager.getDevEncSupportStatus(Services.app()));
        assertEquals(0, enc.fullEncryptStorage(1, "pw"));
        assertTrue(fake.encrypted);
        // A wrong password gives -1 without changing the encrypted state, which the quick
        // unencrypt with the right password then clears.
        assertEquals(-1, enc.unencryptStorage(1, "wrong"));
        assertEquals(0, enc.quicklyunencryptStorage("pw"));
        assertFalse(fake.encrypted);
    }

    @Test
    public void deviceEncryptionWithoutServiceAnswersMinusOne() {
        LGDevEncManager enc = (LGDevEncManager) Services.manager(LGContext.LGDEVENC_SERVICE);
        assertEquals(-1, enc.fullEncryptStorage(1, "pw"));
    }

    @Test
    public void sdEncryptionRunsOnTheService() {
        // The SD manager checks this system feature, so it is granted before the manager is
        // fetched.
        shadowOf(Services.app().getPackageManager()).setSystemFeature(LGSDEncManager.FEATURE_NAME, true);
        FakeSDEncService fake = new FakeSDEncService();
        Services.addRemote(LGContext.LGSDENC_SERVICE, fake);
        LGSDEncManager sd = (LGSDEncManager) Services.manager(LGContext.LGSDENC_SERVICE);

        assertEquals(0, sd.externalSDCardEnableEncryption("pw"));
        // After encryption is enabled the status reads 1.
        assertEquals(1, sd.StorageEncryptionStatus());
        assertTrue(sd.isExistSDEncMetaFile());
        assertEquals(0, sd.lockDevice());
        assertEquals(-1, sd.unlockDevice("wrong"));
        // The mount path is whatever the fake reports.
        assertEquals("/storage/external_SD", sd.getExternalSDCardMountPath());
    }

    @Test
    public void sdEncryptionSupportFollowsTheBuild() {
        assertTrue(LGSDEncManager.getSDEncSupportStatus(Services.app()));
        // A build characteristic of "nosdcard" turns support off, and a null context also answers
        // false.
        SystemProperties.set("ro.build.characteristics", "nosdcard");
        assertFalse(LGSDEncManager.getSDEncSupportStatus(Services.app()));
        assertFalse(LGSDEncManager.getSDEncSupportStatus(null));
    }

    @Test
    public void sdEncryptionWithoutServiceFailsSoft() {
        shadowOf(Services.app().getPackageManager()).setSystemFeature(LGSDEncManager.FEATURE_NAME, true);
        LGSDEncManager sd = (LGSDEncManager) Services.manager(LGContext.LGSDENC_SERVICE);
        assertEquals(-1, sd.StorageEncryptionStatus());
        assertNull(sd.getExternalSDCardMountPath());
        assertFalse(sd.isProgressing());
    }

    @Test
    public void displayConvertsColour() {
        FakeLGDisplayService fake = new FakeLGDisplayService();
        Services.addRemote(LGContext.LGDISPLAY_SERVICE, fake);
        LGDisplayManager display = (LGDisplayManager) Services.manager(LGContext.LGDISPLAY_SERVICE);

        assertTrue(display.setColorConvert(1, 2, 0.5f, 0.25f));
        // Of setColorConvert's four arguments, the second reaches the fake as its level and the
        // fourth as its contrast.
        assertEquals(2, fake.level);
        assertEquals(0.25f, fake.contrast, 0f);
    }

    @Test
    public void displayWithoutServiceAnswersFalse() {
        assertFalse(((LGDisplayManager) Services.manager(LGContext.LGDISPLAY_SERVICE)).setColorConvert(1, 2, 0.5f, 0.25f));
    }

    @Test
    public void miniClockKeepsItsSettings() {
        FakeMiniClockService fake = new FakeMiniClockService();
        Services.addRemote(LGContext.LGMINICLOCK_SERVICE, fake);
        LGMiniClockManager clock = (LGMiniClockManager) Services.manager(LGContext.LGMINICLOCK_SERVICE);

        clock.SetTimeLocation(10, 20);
        assertEquals(10, clock.GetTimeLocationX());
        assertEquals(20, clock.GetTimeLocationY());
        assertTrue(clock.setClockOnOff(true));
        assertTrue(fake.on);
        // A default ClockInfo is accepted and handed to the fake as its position.
        assertTrue(clock.setClockPosition(new ClockInfo()));
        assertTrue(fake.position != null);
    }

    @Test
    public void miniClockWithoutServiceFailsSoft() {
        LGMiniClockManager clock = (LGMiniClockManager) Services.manager(LGContext.LGMINICLOCK_SERVICE);
        // Without a service the X location reads 0 and switching the clock on fails.
        assertEquals(0, clock.GetTimeLocationX());
        assertFalse(clock.setClockOnOff(true));
    }
}
