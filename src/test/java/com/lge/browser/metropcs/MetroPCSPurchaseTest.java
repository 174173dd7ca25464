/*
 * Checks that a file path is resolved to its purchase page through the content ID the file
 * carries. A fake table provider is registered at the class's authority, one row maps a content ID
 * to a page URL, and a DCF file carrying that ID is written so the lookup can find the row.
 */
package com.lge.browser.metropcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.lge.host.FakeTableProvider;
import com.lge.lgdrm.LgDrmEngine;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetroPCSPurchaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void purchasePageIsFoundByTheContentId() throws Exception {
        Robolectric.setupContentProvider(FakeTableProvider.class, MetroPCSPurchase.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MetroPCSPurchase.Purchase.Column.CID, "cid:tune@metro");
        row.put(MetroPCSPurchase.Purchase.Column.PAGE_URL, "http://127.0.0.1/buy/tune");
        resolver.insert(MetroPCSPurchase.Purchase.CONTENT_URI, row);
        File tune = tmp.newFile("tune.dcf");
        // The file must carry the same content ID as the stored row; the one-byte body is
        // arbitrary.
        Files.write(tune.toPath(), LgDrmEngine.writeDcf("audio/mpeg", "cid:tune@metro", "", new byte[] {1}));

        assertEquals("http://127.0.0.1/buy/tune", MetroPCSPurchase.getPageUrl(resolver, tune.getPath()));
        // An empty non-DCF file yields null instead of an exception.
        assertNull(MetroPCSPurchase.getPageUrl(resolver, tmp.newFile("plain.mp3").getPath()));
    }
}
