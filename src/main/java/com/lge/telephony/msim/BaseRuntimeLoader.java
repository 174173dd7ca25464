/*
 * Resolves the first loadable class from an ordered list of class names and looks up one of its
 * public constructors, so callers can build whichever implementation is present at runtime. Lookup
 * failures are logged and become a null constructor instead of being thrown.
 */
package com.lge.telephony.msim;

import android.util.Log;

import java.lang.reflect.Constructor;

public class BaseRuntimeLoader {
    private static final String TAG = "BaseRuntimeLoader";

    public static Constructor<?> getActiveDefaultConstructorFromClassList(
            String[] clsNameList) {
        // A null parameter-type array makes getConstructor look for the public no-argument
        // constructor.
        return getActiveConstructorFromClassList(null, clsNameList);
    }

    public static Class<?> getActiveClassFromClassList(String[] clsNameList)
            throws ClassNotFoundException {

        // Names are tried in array order; the first one Class.forName can load wins, and later
        // names are not checked.
        for (String msimClassName : clsNameList) {
            Class<?> myClass = null;
            try {
                myClass = Class.forName(msimClassName);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "don't search" + msimClassName + " class");
                continue;
            }
            return myClass;
        }
        throw new ClassNotFoundException("Error!! don't load any class from "
                + clsNameList);
    }

    public static Constructor<?> getActiveConstructorFromClassList(
            Class[] paramType, String[] clsNameList) {
        Constructor<?> activeConstructor = null;
        try {
            Class<?> myClass = getActiveClassFromClassList(clsNameList);
            activeConstructor = myClass.getConstructor(paramType);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "ClassNotFoundException " + e);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "NoSuchMethodException " + e);
        }
        return activeConstructor;
    }
}
