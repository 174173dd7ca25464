/*
 * Checks DrmApkManager's static lookups against paths registered through its shadow. A registered
 * .apk path reports protection and hands back the licence status and URL it was registered with.
 * An unregistered path gives no info, and so does a registered .jar path.
 */
package com.lge.almond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrmApkManagerTest {
    @Test
    public void protectedApkReportsItsLicence() {
        ShadowDrmApkManager.protect("/data/app/a.apk", DrmApkManager.DrmApkInfo.APKLIC_STATUS_INVALID, "http://u");

        assertTrue(DrmApkManager.isProtected("/data/app/a.apk"));
        DrmApkManager.DrmApkInfo info = DrmApkManager.getProtectionInfo("/data/app/a.apk");
        assertEquals(DrmApkManager.DrmApkInfo.APKLIC_STATUS_INVALID, info.getLicenseStatus());
        assertEquals("http://u", info.getLicenseUrl());
    }

    @Test
    public void unprotectedOrNonApkFilesHaveNoInfo() {
        assertFalse(DrmApkManager.isProtected("/data/app/b.odex"));
        assertNull(DrmApkManager.getProtectionInfo("/data/app/b.apk"));
        // Registration alone is not enough: a .jar path registered here still gets null info.
        ShadowDrmApkManager.protect("/data/app/c.jar", 0, null);
        assertNull(DrmApkManager.getProtectionInfo("/data/app/c.jar"));
    }
}
