/*
 * Calls two add-ons directly. The first is FragmentAO's around advice for getResources, given a
 * closure that returns fixed host resources. The second is WallpaperManagerProxy, which must throw
 * UnsupportedOperationException from isFixedWallpaper when the context gives no wallpaper manager.
 * The advice picks between the proceeded host resources and the fragment's package context
 * resources depending on the fragment's type and its package context.
 */
package com.lge.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Fragment;
import android.app.LGFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkAddOnsTest {
    /** Fragment.getResources() as the platform answers it. */
    private static AroundClosure platform(final Resources res) {
        // Ignores its arguments and always returns res, so the advice's result shows whether it
        // kept the proceeded value or replaced it.
        return new AroundClosure() {
            @Override
            public Object run(Object[] args) {
                return res;
            }
        };
    }

    /**
     * Returns whatever context the test stores in mPackageContext; it stays null until the test
     * sets it.
     */
    private static class PluginFragment extends LGFragment {
        Context mPackageContext;

        @Override
        public Context getPackageContext() {
            return mPackageContext;
        }
    }

    @Test
    public void lgFragmentTakesItsPackageResources() {
        Context app = RuntimeEnvironment.getApplication();
        Context packageContext = app.createConfigurationContext(new Configuration());
        Resources hostRes = app.getResources();
        FragmentAO aspect = new FragmentAO();
        PluginFragment fragment = new PluginFragment();

        // With a null package context the advice returns the proceeded host resources.
        assertSame(hostRes, aspect.getResourcesAround(fragment, platform(hostRes)));
        fragment.mPackageContext = packageContext;
        // Once a package context is set, the advice returns that context's resources in place of
        // the host's.
        assertSame(packageContext.getResources(), aspect.getResourcesAround(fragment, platform(hostRes)));
        // A plain Fragment, not an LGFragment, always gets the proceeded host resources.
        assertSame(hostRes, aspect.getResourcesAround(new Fragment(), platform(hostRes)));
    }

    @Test
    public void wallpaperProxyWithoutTheVendorMethodIsUnsupported() {
        // Robolectric 4.18.1 cannot make a WallpaperManager on SDK 35 (its shadow names an SDK 36
        // class), so the context answers none.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                // Only the wallpaper service lookup is hidden; every other name goes to the
                // application.
                return "wallpaper".equals(name) ? null : super.getSystemService(name);
            }
        };
        try {
            new WallpaperManagerProxy(context).isFixedWallpaper();
            fail("isFixedWallpaper answered on a platform without it");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
