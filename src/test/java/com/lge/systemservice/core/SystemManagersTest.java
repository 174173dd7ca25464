/*
 * Covers the death monitor, emotional LED, FeliCa, power helper and NFC managers through fakes on
 * remote binders, plus the quick access and quick tools callback interfaces. Each fake sits behind
 * Services.remote, whose binder gives no local interface, so arguments such as
 * DeathMonitorResponse and LGLedRecord are written to a Parcel and rebuilt on the fake's side; the
 * field-by-field asserts check that round trip. Tests with no registered service check each
 * manager's fallback value.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import com.lge.host.FakeDeathMonitor;
import com.lge.host.FakeFeliCaService;
import com.lge.host.FakeLEDService;
import com.lge.host.FakeNfcLgService;
import com.lge.host.FakePowerManagerHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Death monitor, emotional LED, FeliCa, power helper and NFC factory test, each through its manager. */
@RunWith(RobolectricTestRunner.class)
public class SystemManagersTest {
    @Before
    public void setUp() throws Exception {
        // Clears the registry and cached managers so the fallback tests see no service.
        Services.reset();
    }

    @Test
    public void deathMonitorRegistersAResponse() {
        FakeDeathMonitor fake = new FakeDeathMonitor();
        Services.addRemote(LGContext.DEATHMONITOR_SERVICE, fake);
        DeathMonitor monitor = (DeathMonitor) Services.manager(LGContext.DEATHMONITOR_SERVICE);
        IBinder token = new Binder();

        // The response carries package p, a null second argument and an intent with action X.
        monitor.register(token, new DeathMonitorResponse("p", null, new Intent("X")));
        // The fake stores responses in a map; the test reads its single value back.
        DeathMonitorResponse seen = fake.responses.values().iterator().next();
        assertEquals("p", seen.getPackageName());
        assertEquals("X", seen.getIntent().getAction());
        // The first unregister of the token returns true and a second one false, since the token
        // is already gone.
        assertTrue(monitor.unregister(token));
        assertFalse(monitor.unregister(token));
    }

    @Test
    public void emotionalLedPlaysThroughTheLedService() {
        // The LED feature is switched on because, as LGContextTest shows, LED lookups give null
        // without it.
        shadowOf(Services.app().getPackageManager()).setSystemFeature("com.lge.software.led", true);
        FakeLEDService fake = new FakeLEDService();
        Services.addRemote(LGContext.LED_SERVICE, fake);
        EmotionalLedManager led = (EmotionalLedManager) Services.manager(LGContext.EMOTIONALLED_SERVICE);
        LGLedRecord rec = new LGLedRecord();
        rec.patternId = LGLedRecord.ID_CHARGING;
        rec.color = 0xff00ff00;
        rec.whichLedPlay = LGLedRecord.SET_BACK_LED;
        rec.patternFilePath = "/led/charging";

        led.start("p", 1, rec);
        // The fake keys stored patterns by the package passed to start.
        LGLedRecord seen = fake.patterns.get("p");
        assertEquals(LGLedRecord.ID_CHARGING, seen.patternId);
        assertEquals(0xff00ff00, seen.color);
        assertEquals(LGLedRecord.SET_BACK_LED, seen.whichLedPlay);
        assertEquals("/led/charging", seen.patternFilePath);
        led.setBrightness(40);
        assertEquals(40, fake.brightness);
        led.stop("p", 0);
        // Stopping package p removes its pattern from the fake.
        assertTrue(fake.patterns.isEmpty());
    }

    @Test
    public void feliCaCommandsFillTheCallersArrays() {
        FakeFeliCaService fake = new FakeFeliCaService();
        fake.rfidck = 7;
        Services.addRemote(LGContext.FELICA_SERVICE, fake);
        FeliCaManager felica = (FeliCaManager) Services.manager(LGContext.FELICA_SERVICE);

        // The fake's rfidck value 7 comes back unchanged across the binder.
        assertEquals(7, felica.cmdRFIDCK());
        String[] idm = new String[2];
        // cmdIDM returns true and writes its result into the caller's array: element 0 gets the
        // fake's idm.
        assertTrue(felica.cmdIDM(idm));
        assertEquals(fake.idm, idm[0]);
        String[] range = new String[2];
        assertTrue(felica.cmdSwitchRange(range));
        // cmdSwitchRange fills both elements of the caller's array, with 0 and 1.
        assertArrayEquals(new String[] {"0", "1"}, range);
    }

    @Test
    public void feliCaWithoutServiceFailsSoft() {
        FeliCaManager felica = (FeliCaManager) Services.manager(LGContext.FELICA_SERVICE);
        // With no service the FeliCa calls answer 0 and false rather than throwing.
        assertEquals(0, felica.cmdRFIDCK());
        assertFalse(felica.cmdIDM(new String[1]));
    }

    @Test
    public void powerHelperBoostsAndCancels() {
        FakePowerManagerHelper fake = new FakePowerManagerHelper();
        Services.addRemote(LGContext.LGPOWERMANAGER_HELPER_SERVICE, fake);
        LGPowerManagerHelper helper = (LGPowerManagerHelper) Services.manager(LGContext.LGPOWERMANAGER_HELPER_SERVICE);

        // boost returns 0 and the fake records the value 9; with no service the same calls return
        // -1.
        assertEquals(0, helper.boost(9));
        assertTrue(fake.boosts.contains(9));
        assertEquals(0, helper.boostCancel(9));
        helper.setGoToSleep();
        helper.turnOffThermald();
        // Both void calls reach the fake and set its flags.
        assertTrue(fake.sleeping && fake.thermaldOff);
    }

    @Test
    public void powerHelperWithoutServiceAnswersMinusOne() {
        LGPowerManagerHelper helper = (LGPowerManagerHelper) Services.manager(LGContext.LGPOWERMANAGER_HELPER_SERVICE);
        assertEquals(-1, helper.boost(9));
        assertEquals(-1, helper.boostCancel(9));
    }

    @Test
    public void nfcFactoryTestAnswersThroughTheArray() {
        FakeNfcLgService fake = new FakeNfcLgService();
        Services.addRemote(LGContext.NFC_SERVICE, fake);
        NfcLgManager nfc = (NfcLgManager) Services.manager(LGContext.NFC_SERVICE);
        // The buffer is five bytes long; the next test shows a shorter one throws.
        byte[] data = new byte[5];

        // Before createNfcFactoryObj the test command answers Fail; after it, OK, and data[0]
        // comes back as 3.
        assertEquals("Fail", nfc.handleNfcTest(3, data));
        assertTrue(nfc.createNfcFactoryObj());
        assertEquals("OK", nfc.handleNfcTest(3, data));
        assertEquals(3, data[0]);
    }

    /**
     * A one-byte array raises ArrayIndexOutOfBoundsException even though no NFC service is
     * registered.
     */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void nfcFactoryTestNeedsFiveBytes() {
        ((NfcLgManager) Services.manager(LGContext.NFC_SERVICE)).handleNfcTest(1, new byte[1]);
    }

    @Test
    public void quickCallbacksCrossTheBinder() throws Exception {
        // Two slots per callback: indexes 0 and 1 for quick access, 2 and 3 for quick tools.
        final int[] seen = new int[4];
        // asInterface on the remote binder gives a proxy, so each call is written to a Parcel and
        // dispatched through transact to the stub.
        IQuickAccessManagerCallback access = IQuickAccessManagerCallback.Stub.asInterface(
                Services.remote(new IQuickAccessManagerCallback.Stub() {
                    public void onSetVisibilityChanged(int v, int m) { seen[0] = v; seen[1] = m; }
                }));
        IQuickToolsManagerCallback tools = IQuickToolsManagerCallback.Stub.asInterface(
                Services.remote(new IQuickToolsManagerCallback.Stub() {
                    public void onSetVisibilityChanged(int v, int m) { seen[2] = v; seen[3] = m; }
                }));
        access.onSetVisibilityChanged(1, 2);
        tools.onSetVisibilityChanged(3, 4);
        assertArrayEquals(new int[] {1, 2, 3, 4}, seen);
        // The quick access manager is cached like the others.
        assertSame(Services.manager(LGContext.QUICKACCESS_SERVICE), Services.manager(LGContext.QUICKACCESS_SERVICE));
    }
}
