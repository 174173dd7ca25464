package com.lge.internal.os;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZygoteInitAOTest {
    @Test
    public void zygoteHookMovesPlatformResourceIdsToPackageTwo() throws Exception {
        // The zygote's R classes are those of the system class loader, as the advice reads them.
        Class<?> bools = Class.forName("com.lge.internal.R$bool", true, ClassLoader.getSystemClassLoader());
        Field field = bools.getDeclaredFields()[0];
        int before = field.getInt(null);

        ZygoteInitAO.aspectOf().afterPreloadClasses();

        assertEquals(0x02000000 | (before & 0xFFFFFF), field.getInt(null));
    }
}
