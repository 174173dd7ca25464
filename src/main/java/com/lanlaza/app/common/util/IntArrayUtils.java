/*
 * Copies a collection of Integers into a primitive int array in iteration order.
 */
package com.lanlaza.app.common.util;

import java.util.Collection;

public final class IntArrayUtils {

    public static final int[] toIntArray(Collection<Integer> values) {
        if (values == null)
            return new int[0];
        
        int[] result = new int[values.size()];
        int i = 0;
        for (Integer v : values)
            result[i++] = v == null ? 0 : v;
        return result;
    }
}
