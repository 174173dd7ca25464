/*
 * Stand-in for the phone platform's com.lge.util.ProxyUtil (not in Android 15): reaches members that
 * the vendor added to platform classes by reflection. A member that this platform lacks gives a null
 * handle, and using that handle throws UnsupportedOperationException.
 */
package com.lge.util;

import android.os.RemoteException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProxyUtil {
    public static Object loadMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Object loadField(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public static Object invokeMethod(Object method, Object target, Object... args)
            throws RemoteException {
        if (method == null) {
            throw new UnsupportedOperationException("method not supported on this platform");
        }
        try {
            return ((Method) method).invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RemoteException) {
                throw (RemoteException) cause;
            } else if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    public static Object getField(Object field, Object target) {
        if (field == null) {
            throw new UnsupportedOperationException("field not supported on this platform");
        }
        try {
            return ((Field) field).get(target);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static void setField(Object field, Object target, Object value) {
        if (field == null) {
            throw new UnsupportedOperationException("field not supported on this platform");
        }
        try {
            ((Field) field).set(target, value);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }
}
