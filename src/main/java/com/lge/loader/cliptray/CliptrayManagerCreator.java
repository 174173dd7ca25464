/*
 * Creates CliptrayManager objects from a jar loaded at run time. The static block loads the class
 * through a PathClassLoader whose parent is this class's loader, then looks up its single-argument
 * Context constructor. newInstance calls that constructor with the init value. If loading or
 * lookup fails, the constructor stays null and each newInstance call returns null.
 */
package com.lge.loader.cliptray;

import android.content.Context;
import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CliptrayManagerCreator extends InstanceCreator {

    private static String LGSYSTEM_SERVICE_CORE_LIB
                                = "/system/framework/com.lge.systemservice.core.jar";
    private static String CLITRAY_MANAGER_CLASS
                                = "com.lge.systemservice.core.CliptrayManager";

    /**
     * Null when the class or its Context constructor could not be found; newInstance checks it
     * before use.
     */
    private static Constructor sCliptrayManagerConstructor;

    static {
        ClassLoader cloader = new PathClassLoader(LGSYSTEM_SERVICE_CORE_LIB,
                CliptrayManagerCreator.class.getClassLoader());
        try {
            // Passing true runs the loaded class's static initializers now, inside this static
            // block.
            Class<?> cliptrayManagerClass = Class.forName(CLITRAY_MANAGER_CLASS, true, cloader);
            Class[] paramType = {
                    Context.class
            };
            sCliptrayManagerConstructor = cliptrayManagerClass.getConstructor(paramType);
        } catch (ClassNotFoundException e) {
            Log.e("CliptrayManagerLoader",
                    CLITRAY_MANAGER_CLASS + "don't exist in library: " + e);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e("CliptrayManagerLoader",
                    CLITRAY_MANAGER_CLASS + "don't exist Constructor in library: " + e);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object newInstance(Object init) {
        // init becomes the Context argument; getDefaultInstance() with no argument passes null,
        // and a non-Context value makes the call throw IllegalArgumentException, which is caught
        // below.
        Object[] paramType = {
                init
        };

        try {
            if (sCliptrayManagerConstructor != null) {
                return sCliptrayManagerConstructor.newInstance(paramType);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Reached when the constructor is missing or a reflective call fails; the failure is only
        // printed.
        return null;
    }
}
