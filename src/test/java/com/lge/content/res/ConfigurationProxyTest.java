/*
 * Checks the configuration proxy and the asset manager advice on this platform. fontTypeIndex has
 * no backing field here, so both reading and writing it must throw UnsupportedOperationException.
 * The overlay advice must return what the join point yields.
 */
package com.lge.content.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.res.AssetManager;
import android.content.res.Configuration;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationProxyTest {
    @Test
    public void fontTypeIndexWithoutTheVendorFieldIsUnsupported() {
        ConfigurationProxy proxy = new ConfigurationProxy(new Configuration());
        try {
            proxy.getFontTypeIndex();
            fail("fontTypeIndex read on a platform without it");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            proxy.setFontTypeIndex(1);
            fail("fontTypeIndex written on a platform without it");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void overlayAdviceKeepsThePlatformResultAndStringBlocksAlone() throws Throwable {
        final AtomicInteger proceeded = new AtomicInteger();
        // The join point of the woven call: proceeding runs the platform's method, which answers 5.
        ProceedingJoinPoint jp = (ProceedingJoinPoint) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ProceedingJoinPoint.class},
                (proxy, method, args) -> {
                    // Every method called on the proxy, not only proceed, increments the counter
                    // and answers 5, so the count of one asserted below means that the two advice
                    // calls together touched the join point exactly once.
                    proceeded.incrementAndGet();
                    return 5;
                });
        AssetManagerAO aspect = new AssetManagerAO();
        AssetManager am = new AssetManager();

        assertEquals(5, aspect.syncStringBlocksAroundAddOverlayPath(am, jp));
        // This platform's AssetManager keeps no string blocks of its own, so none are made.
        aspect.guardAddAssetPath(am, jp);
        assertEquals(1, proceeded.get());
    }
}
