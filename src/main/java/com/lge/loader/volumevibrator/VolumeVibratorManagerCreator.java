/*
 * Creates VolumeVibratorManager objects from the system service core jar loaded at run time. The
 * static block resolves the class through a PathClassLoader. newInstance then calls the class's
 * no-argument constructor and ignores init. If the class is missing, the field stays null and
 * newInstance returns null.
 */
package com.lge.loader.volumevibrator;

import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

public class VolumeVibratorManagerCreator extends InstanceCreator {

    private static String LGSYSTEM_SERVICE_CORE_LIB
                                = "/system/framework/com.lge.systemservice.core.jar";
    private static String VOL_VIBRATOR_MANAGER_CLASS
                                = "com.lge.systemservice.core.VolumeVibratorManager";

    /**
     * Holds the loaded Class, not a Constructor; it is null if loading failed.
     */
    private static Class sVolumeVibratorManagerConstructor;

    static {
        ClassLoader cloader = new PathClassLoader(LGSYSTEM_SERVICE_CORE_LIB,
                                                VolumeVibratorManagerCreator.class.getClassLoader());
        try {
            sVolumeVibratorManagerConstructor = Class.forName(VOL_VIBRATOR_MANAGER_CLASS, true, cloader);
        } catch (ClassNotFoundException e) {
            Log.e("VolumeVibratorLoader", VOL_VIBRATOR_MANAGER_CLASS + " don't exist in library");
        }
    }

    @Override
    public Object newInstance(Object init) {

        try {
            if (sVolumeVibratorManagerConstructor != null) {
                // Needs an accessible no-argument constructor; exceptions thrown by that
                // constructor itself are not caught here and propagate to the caller.
                return sVolumeVibratorManagerConstructor.newInstance();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
