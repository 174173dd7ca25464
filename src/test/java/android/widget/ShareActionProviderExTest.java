/*
 * Checks the share provider's target list, built from the package manager's matches for a send
 * intent, and how choosing a target reorders and weights that list by history. The shadow package
 * manager supplies two exported activities of one package. Selecting one returns an intent aimed
 * at it with the original action; after that, the chosen target sorts first with weight 1 and the
 * other has 0.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActionProviderExTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * An exported activity entry in com.example with the given class name, whose applicationInfo
     * carries the same package.
     */
    private static ResolveInfo target(String name) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example";
        ri.activityInfo.name = name;
        ri.activityInfo.exported = true;
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = "com.example";
        return ri;
    }

    @Test
    public void sharedTargetsAreOrderedAndWeightedByHistory() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(send, target("com.example.Mail"));
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(send, target("com.example.Chat"));
        ShareActionProviderEx provider = new ShareActionProviderEx(mApp);
        provider.setShareIntent(send);
        // Both registered targets are listed before anything is chosen.
        assertEquals(2, provider.getSortedList().size());

        Intent chosen = provider.activitySelected("com.example.Chat");
        assertEquals("com.example.Chat", chosen.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, chosen.getAction());
        // A class name with no matching target gives null.
        assertNull(provider.activitySelected("com.example.Unknown"));

        List<ResolveInfo> sorted = provider.getSortedList();
        assertEquals("com.example.Chat", sorted.get(0).activityInfo.name);
        LinkedHashMap<ResolveInfo, Float> weights = provider.getSortedListAndWeight();
        List<Float> values = new ArrayList<Float>(weights.values());
        // The chosen target weighs 1.0 and the unchosen one 0.0, within 0.001.
        assertEquals(1.0f, values.get(0), 0.001f);
        assertEquals(0.0f, values.get(1), 0.001f);
        Map.Entry<ResolveInfo, Float> first = weights.entrySet().iterator().next();
        assertEquals("com.example.Chat", first.getKey().activityInfo.name);
    }
}
