/*
 * Initializing this class runs its static block, which loads the native lgruntime library.
 */
package com.lge.internal.os;

public class LoadJNILibrary {
    static {
        System.loadLibrary("lgruntime");
    }
}
