/*
 * Robolectric tests of NfcAdapterAddon, its card emulation addon and its GSMA controller, run
 * against FakeNfcAddonService registered under NfcAdapterAddon.SERVICE_NAME. Each test starts a
 * fresh fake and kills it afterwards. restartNfcService kills and re-registers one mid-test to
 * model a service that died. Card emulation sets and reads the default route and lists services by
 * category. After a restart, its first call throws IOException and the next answers from the new
 * service, while addon calls recover and retry within the same call. GSMA card calls succeed only
 * while the fake allows the package.
 */
package com.lge.nfcaddon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.nfc.cardemulation.AidGroup;
import android.nfc.cardemulation.ApduServiceInfo;
import android.os.ServiceManager;

import com.lge.host.FakeNfcAddonService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NfcAdapterAddonTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FakeNfcAddonService nfcService;

    @Before
    public void startNfcService() {
        nfcService = new FakeNfcAddonService(context);
        // Each test gets a new fake under the same name, and the addon finds it through
        // ServiceManager.
        ServiceManager.addService(NfcAdapterAddon.SERVICE_NAME, nfcService);
    }

    @After
    public void stopNfcService() {
        nfcService.kill();
    }

    private void restartNfcService() {
        stopNfcService();
        startNfcService();
    }

    @Test
    public void cardEmulationSetsDefaultRouteAndListsServicesOfCategory() throws Exception {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.x";
        resolveInfo.serviceInfo.name = "com.x.Pay";
        resolveInfo.serviceInfo.applicationInfo = new ApplicationInfo();
        ArrayList<AidGroup> groups = new ArrayList<>();
        groups.add(new AidGroup(Arrays.asList("A0000000041010"), "payment"));
        // Registers one service, com.x.Pay, in the payment group with a single AID.
        nfcService.cardEmulation.services.add(new ApduServiceInfo(resolveInfo, true, "Pay", groups,
                new ArrayList<AidGroup>(), false, 0, 10001, null, null, null));
        ComponentName other = new ComponentName("com.y", "com.y.Loyalty");

        CardEmulationAddon cardEmulation = NfcAdapterAddon.getNfcAdapterAddon().getCardEmulationAddon();

        assertTrue(cardEmulation.setDefaultRoute(CardEmulationAddon.SECURE_ELEMENT_ROUTE_UICC));
        assertEquals(CardEmulationAddon.SECURE_ELEMENT_ROUTE_UICC, cardEmulation.getDefaultRoute());
        assertEquals(new ComponentName("com.x", "com.x.Pay"),
                cardEmulation.getServices("payment").get(0).getComponent());
        // No service was registered under other, so that list is empty.
        assertEquals(0, cardEmulation.getServices("other").size());
        // com.y.Loyalty is not among the registered services, yet it can still be marked and read
        // back as disabled.
        assertTrue(cardEmulation.setDisableOtherCategoryService(other, true));
        assertTrue(cardEmulation.isDisableOtherCategoryService(other));
    }

    @Test
    public void deadCardEmulationServiceFailsOnceThenAnswersFromTheRestartedService() throws Exception {
        CardEmulationAddon cardEmulation = NfcAdapterAddon.getNfcAdapterAddon().getCardEmulationAddon();
        // The card emulation addon was fetched before the restart, so its first call goes to the
        // killed service.
        restartNfcService();
        nfcService.cardEmulation.route = CardEmulationAddon.SECURE_ELEMENT_ROUTE_ESE;

        // The first call throws IOException; the second reaches the restarted fake and reads the
        // ESE route set on it.
        try {
            cardEmulation.getDefaultRoute();
            fail();
        } catch (IOException expected) {
        }
        assertEquals(CardEmulationAddon.SECURE_ELEMENT_ROUTE_ESE, cardEmulation.getDefaultRoute());
    }

    @Test
    public void addonCallOnDeadServiceIsRecoveredAndRetried() {
        NfcAdapterAddon addon = NfcAdapterAddon.getNfcAdapterAddon();
        // The GSMA interface is obtained before the restart, so the next call starts on a dead
        // binder and still returns SIM1 from the new fake.
        addon.getGsmaNfcControllerServiceInterface();
        restartNfcService();
        nfcService.gsma.activeSecureElement = "SIM1";

        assertEquals("SIM1", addon.getGsmaNfcController(context).getActiveSecureElement());
    }

    @Test
    public void gsmaCardIsEnabledOnlyForPackageWithCertificate() {
        nfcService.gsma.allowedPackages.add(context.getPackageName());
        GsmaNfcController gsma = NfcAdapterAddon.getNfcAdapterAddon().getGsmaNfcController(context);

        assertTrue(gsma.enableNfcController(null));
        assertTrue(gsma.enableNfcCard(null));
        assertTrue(nfcService.gsma.controllerEnabled && nfcService.gsma.cardEnabled);

        nfcService.gsma.allowedPackages.clear();
        // With the package no longer allowed, disabling the card throws SecurityException and the
        // fake's card stays enabled.
        try {
            gsma.disableNfcCard(null);
            fail();
        } catch (SecurityException expected) {
        }
        assertTrue(nfcService.gsma.cardEnabled);
    }
}
