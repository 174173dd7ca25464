/*
 * Checks how LGActionBarPolicy chooses embedded tabs and the stacked tab width from bool resources
 * an app defines, and that it falls back to the platform ActionBarPolicy when none are defined.
 * AppActivity fakes those resources. define stores a value under a package, type and name key. The
 * overridden Resources turns that key into an id in getIdentifier and turns the id back into the
 * value in getBoolean. Any other lookup goes to the activity's real resources.
 */
package com.android.internal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Per-app action bar policy: the bools an app defines decide the tab layout. */
@RunWith(RobolectricTestRunner.class)
public class LGActionBarPolicyTest {
    /** An app whose package defines the given bools. */
    public static class AppActivity extends Activity {
        /**
         * Keys have the form package:bool/name, the same shape getIdentifier builds from its
         * arguments, so only lookups by that exact package, type and name hit the map.
         */
        final Map<String, Boolean> bools = new HashMap<String, Boolean>();
        private Resources mResources;

        @Override
        @SuppressWarnings("deprecation")
        public Resources getResources() {
            // Built once and reused, so every caller, including wrapping contexts, sees the same
            // overriding instance.
            if (mResources == null) {
                Resources base = super.getResources();
                mResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String defType, String defPackage) {
                        String key = defPackage + ":" + defType + "/" + name;
                        // The fake id is a fixed base plus the key length; for the 8-character key
                        // p:bool/x the id is 0x7f990000 + 8, and getBoolean recomputes the same
                        // sum to find the entry.
                        return bools.containsKey(key) ? 0x7f990000 + key.length() : base.getIdentifier(name, defType, defPackage);
                    }

                    @Override
                    public boolean getBoolean(int id) {
                        for (Map.Entry<String, Boolean> e : bools.entrySet()) {
                            if (0x7f990000 + e.getKey().length() == id) {
                                return e.getValue();
                            }
                        }
                        // Ids not made from a defined key are resolved by the real resources, so
                        // platform and vendor values stay reachable.
                        return base.getBoolean(id);
                    }
                };
            }
            return mResources;
        }

        void define(String name, boolean value) {
            // The map is read on every lookup, so a value defined later is seen by any policy made
            // afterwards, as the tests rely on.
            bools.put(getPackageName() + ":bool/" + name, value);
        }
    }

    private static AppActivity app() {
        // create() runs onCreate so the activity has a package name and base resources before
        // define is used.
        return Robolectric.buildActivity(AppActivity.class).create().get();
    }

    @Test
    public void embeddedTabsFollowTheActivityThenTheAppFlag() {
        AppActivity activity = app();
        activity.define("action_bar_embed_tabs", true);
        assertTrue(new LGActionBarPolicy(activity).hasEmbeddedTabs());
        // A ContextThemeWrapper around the activity still reaches the app flag through the wrapped
        // context.
        assertTrue(new LGActionBarPolicy(new ContextThemeWrapper(activity, 0)).hasEmbeddedTabs());

        // A flag named after the activity's local class name takes precedence over the app-wide
        // flag and turns embedded tabs off for this activity.
        activity.define(activity.getLocalClassName() + "_action_bar_embed_tabs", false);
        assertFalse(new LGActionBarPolicy(activity).hasEmbeddedTabs());
    }

    @Test
    public void withoutFlagsThePlatformPolicyDecides() {
        AppActivity activity = app();
        // With no flag defined, the platform policy for the same context gives the expected
        // answers.
        ActionBarPolicy platform = ActionBarPolicy.get(activity);
        assertEquals(platform.hasEmbeddedTabs(), new LGActionBarPolicy(activity).hasEmbeddedTabs());
        assertEquals(platform.getStackedTabMaxWidth(), new LGActionBarPolicy(activity).getStackedTabMaxWidth());
        assertEquals(platform.hasEmbeddedTabs(),
                new LGActionBarPolicy(RuntimeEnvironment.getApplication()).hasEmbeddedTabs());
    }

    @Test
    public void expandedStackedTabsTakeTheVendorWidth() {
        AppActivity activity = app();
        // The flag name itself contains dots; it is still stored under the app's package and the
        // bool type.
        activity.define("com.lge.action_bar_stacked_tabs_expanded", true);
        // The expected width is the vendor dimen read from the same resources and converted to
        // pixels by getDimensionPixelSize.
        assertEquals(activity.getResources().getDimensionPixelSize(
                com.lge.internal.R.dimen.action_bar_stacked_tab_expanded_max_width),
                new LGActionBarPolicy(activity).getStackedTabMaxWidth());
    }
}
