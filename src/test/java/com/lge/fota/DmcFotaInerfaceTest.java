/*
 * Tests the FOTA interface against a native shadow that records the language and option values it
 * is passed. A prepared package runs through preparation, validation and update, reports progress
 * 0, 50 and 100 to the callback, and passes a language taken from the default locale. Target
 * validation passes a different option from the update. With no package path set, preparation and
 * update both return -1. Each test changes the default locale and restores it afterwards.
 */
package com.lge.fota;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DmcFotaInerfaceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The default locale is saved when the test object is built and restored after each test,
     * because the tests change it for the whole JVM.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void updateRunsOnThePreparedPackageInTheUserLanguageAndReportsProgress() throws Exception {
        File pkg = tmp.newFile("dlpkgfile");
        List<Integer> progress = new ArrayList<>();
        DmcFotaInerface fota = new DmcFotaInerface();
        // The callback appends each progress value in order, so the list shows the whole sequence.
        fota.SetCallback(progress::add);
        fota.SetPackagePath(pkg.getPath());
        Locale.setDefault(Locale.KOREA);

        assertEquals(0, fota.PrepareUpdate());
        assertEquals(0, fota.Validation());
        assertEquals(0, fota.DoUpdate());
        // The language value recorded by the shadow follows the Korean default locale set before
        // the update; the Nepali test expects another value.
        assertEquals(49, ShadowNative.lastLanguage);
        assertEquals(0, ShadowNative.lastOption);
        assertEquals(List.of(0, 50, 100), progress);

        assertEquals(0, fota.DoTargetValidation());
        assertEquals(0x10000, ShadowNative.lastOption);
    }

    @Test
    public void nepaliUsersGetTheNepaliUpdateScreen() throws Exception {
        DmcFotaInerface fota = new DmcFotaInerface();
        fota.SetPackagePath(tmp.newFile("dlpkgfile").getPath());
        Locale.setDefault(new Locale("ne"));

        assertEquals(0, fota.PrepareUpdate());
        assertEquals(0, fota.DoUpdate());
        assertEquals(67, ShadowNative.lastLanguage);
    }

    @Test
    public void missingDefaultPackageFailsThePreparation() {
        DmcFotaInerface fota = new DmcFotaInerface();

        // No package path is set, so preparation fails with -1 and the update also returns -1.
        assertEquals(-1, fota.PrepareUpdate());
        assertEquals(-1, fota.DoUpdate());
    }
}
