/*
 * Checks that the clipboard proxy around the platform clipboard manager falls back to defaults
 * when the history methods it looks for are absent: a count of zero, null clips and descriptions,
 * and false for both removals.
 */
package com.lge.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerProxyTest {
    @Test
    public void clipHistoryWithoutTheVendorMethodsGivesDefaults() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A primary clip is set, so the zero count shows the proxy does not report the ordinary
        // single clip as history.
        cm.setPrimaryClip(ClipData.newPlainText("l", "t"));
        ClipboardManagerProxy proxy = new ClipboardManagerProxy(cm);

        assertEquals(0, proxy.getPrimaryClipCount());
        assertNull(proxy.getPrimaryClipAt(0));
        assertNull(proxy.getPrimaryClipDescriptionAt(0));
        assertFalse(proxy.removePrimaryClipAt(0));
        assertFalse(proxy.removeAllPrimaryClips());
    }
}
