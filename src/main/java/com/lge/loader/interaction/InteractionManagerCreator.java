/*
 * Creates InteractionManager objects from a jar loaded at run time through a PathClassLoader. The
 * constructor resolves the class into a static field. newInstance calls that class's no-argument
 * constructor and ignores init.
 */
package com.lge.loader.interaction;

import android.util.Log;

import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

public class InteractionManagerCreator extends InstanceCreator{

    private static String INTERACTION_SERVICE_LIB
                                = "/system/framework/com.lge.zdi.interaction.jar";
    private static String INTERACTION_MANAGER_CLASS
                                = "com.lge.zdi.interaction.InteractionManager";
    /**
     * Built once at class initialisation and shared by every creator object.
     */
    private static ClassLoader cloader = new PathClassLoader(INTERACTION_SERVICE_LIB,
                                                InteractionManagerCreator.class.getClassLoader());

    private static Class mClass;

    public InteractionManagerCreator() {
        try {
            // Runs on each construction and overwrites the shared static field; through
            // RuntimeLibraryLoader's Singleton this constructor is reached once.
            mClass = Class.forName(INTERACTION_MANAGER_CLASS, true, cloader);
        } catch(ClassNotFoundException e) {
            Log.e("InteractionManagerCreator", INTERACTION_MANAGER_CLASS + " don't exist in library");
        }
    }

    @Override
    public Object newInstance(Object init) {

        try {
            if (mClass != null) {
                // Needs an accessible no-argument constructor; exceptions thrown by that
                // constructor itself are not caught here.
                return mClass.newInstance();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Returned when the class was not found or instantiation failed.
        return null;
    }
}
