/*
 * Tests that BaseRuntimeLoader skips class names that can't be loaded and uses the first one that
 * loads. It returns null when no class loads, or when the loaded class has no constructor with the
 * requested parameter types.
 */
package com.lge.telephony.msim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRuntimeLoaderTest {
    @Test
    public void loadsFirstClassOnTheClassPath() throws Exception {
        String[] list = {"no.Such", "java.lang.StringBuilder"};
        assertEquals(StringBuilder.class, BaseRuntimeLoader.getActiveClassFromClassList(list));
        assertEquals(StringBuilder.class,
                BaseRuntimeLoader.getActiveDefaultConstructorFromClassList(list).getDeclaringClass());
    }

    @Test
    public void noLoadableClassGivesNullConstructor() {
        assertNull(BaseRuntimeLoader.getActiveDefaultConstructorFromClassList(new String[] {"no.Such"}));
        // StringBuilder loads, but it has no constructor taking a Thread, so the result is null.
        assertNull(BaseRuntimeLoader.getActiveConstructorFromClassList(
                new Class[] {Thread.class}, new String[] {"java.lang.StringBuilder"}));
    }
}
