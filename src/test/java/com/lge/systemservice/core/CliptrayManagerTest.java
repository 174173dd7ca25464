/*
 * Checks that CliptrayManager copies text, char sequences and ClipData to the system clipboard
 * while asking the cliptray service for an animation or a toast. It also checks that it drives the
 * service's cue and input type. setUp resets the shared Services registry and fakes mounted
 * external storage with 1000 free blocks. Each test then adds the fake remote service or leaves it
 * out. Failing storage leaves the clipboard untouched and shows a toast.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import com.lge.host.FakeCliptrayService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class CliptrayManagerTest {
    /**
     * The fake counts animations and toasts and keeps the last input type, and the assertions read
     * these fields.
     */
    private final FakeCliptrayService service = new FakeCliptrayService();
    private ClipboardManager clipboard;

    @Before
    public void setUp() throws Exception {
        // Clears registered remotes and managers so that one test's service does not leak into the
        // next.
        Services.reset();
        shadowOf(Services.app().getPackageManager()).setSystemFeature(CliptrayManager.FEATURE_NAME, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000 blocks in total, 1000 free and 1000 available, which is enough room for a
        // copy to go ahead.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        clipboard = Services.app().getSystemService(ClipboardManager.class);
    }

    private CliptrayManager manager() {
        // The manager comes from the registry. Whether it reaches a service depends on whether
        // addRemote ran first.
        return (CliptrayManager) Services.manager(LGContext.CLIPTRAY_SERVICE);
    }

    @Test
    public void copiesTextWithTheServicesAnimation() {
        Services.addRemote(LGContext.CLIPTRAY_SERVICE, service);
        CliptrayManager cliptray = manager();

        cliptray.copyTextToCliptray("hi");
        assertEquals(1, service.animations);
        assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A plain String given as a CharSequence is copied too.
        cliptray.copyToCliptray("plain");
        assertEquals(2, service.animations);
        assertEquals("plain", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // ClipData is set on the clipboard as it is. This step asserts no animation count.
        cliptray.copyToCliptray(ClipData.newPlainText("l", "clip"));
        assertEquals("clip", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void showsAndHidesTheCue() {
        Services.addRemote(LGContext.CLIPTRAY_SERVICE, service);
        CliptrayManager cliptray = manager();

        cliptray.showCliptraycue();
        assertTrue(cliptray.isCliptraycueShowing());
        cliptray.setInputType(CliptrayManager.INPUT_TYPE_TEXT_IMAGE);
        assertEquals(CliptrayManager.INPUT_TYPE_TEXT_IMAGE, service.inputType);
        cliptray.hideCliptraycue();
        assertEquals(View.GONE, cliptray.getVisibility());
    }

    @Test
    public void noRoomCopiesNothing() {
        Services.addRemote(LGContext.CLIPTRAY_SERVICE, service);
        // Only 1 block is free and available, so the copy is refused with a toast and the
        // clipboard stays empty.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1, 1);
        manager().copyTextToCliptray("hi");
        assertEquals(1, service.toasts);
        assertNull(clipboard.getPrimaryClip());
    }

    @Test
    public void imageThatCannotBeSavedKeepsTheClipboard() {
        Services.addRemote(LGContext.CLIPTRAY_SERVICE, service);
        clipboard.setPrimaryClip(ClipData.newPlainText("l", "mine"));
        // With storage unmounted the bitmap cannot be saved, so the earlier clip survives and a
        // toast is shown.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        manager().copyImageToCliptray(Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565));
        assertEquals("mine", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, service.toasts);
    }

    @Test
    public void absentServiceGivesNoVisibility() {
        // Without a registered service, getVisibility answers -1.
        assertEquals(-1, manager().getVisibility());
    }
}
