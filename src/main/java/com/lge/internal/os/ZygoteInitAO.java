/*
 * An AspectJ aspect that runs after ZygoteInit.preloadClasses finishes. It rewrites the resource
 * ids held in the com.lge and com.lge.internal R classes so their top byte becomes 2, then
 * initializes LoadJNILibrary to load its native library. The single instance is built in the
 * static initializer, and aspectOf hands it out or throws NoAspectBoundException carrying the
 * failure. Rewriting walks from the R class to each nested class and then to each field, and any
 * unsuitable field aborts the whole pass with IllegalArgumentException.
 */
package com.lge.internal.os;

import android.util.Log;

import com.android.internal.os.ZygoteInit;

import java.lang.reflect.Field;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@ajcPrivileged
@Aspect
public class ZygoteInitAO {
    public static ZygoteInitAO singletonInstance = null;
    private static Throwable initFailureCause;

    static {
        try {
            // Any throwable is stored instead of thrown, so loading this class still succeeds and
            // aspectOf can report the cause later.
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        singletonInstance = new ZygoteInitAO();
    }

    public static ZygoteInitAO aspectOf() {
        ZygoteInitAO zygoteInitAO = singletonInstance;
        if (zygoteInitAO != null) {
            return zygoteInitAO;
        }
        throw new NoAspectBoundException("com_lge_internal_os_ZygoteInitAO", initFailureCause);
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    ZygoteInitAO() {}

    @After("execution(private static void ZygoteInit.preloadClasses())")
    public void afterPreloadClasses() {
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        // The two packages are handled separately; a missing R class for one package is only
        // logged and does not stop the other.
        rewriteRValues(cl, "com.lge", 2);
        rewriteRValues(cl, "com.lge.internal", 2);
        try {
            // A null loader means the bootstrap loader, and initialize set to true runs
            // LoadJNILibrary's static block; a missing class or a failed native load is only
            // logged.
            Class.forName("com.lge.internal.os.LoadJNILibrary", true, null);
        } catch (ClassNotFoundException e) {
            Log.w("Zygote", "Class not found for preloading: liblgruntime");
        } catch (UnsatisfiedLinkError ule) {
            Log.w("Zygote", "Problem preloading liblgruntime :" + ule);
        }
    }

    private static void rewriteRValues(ClassLoader cl, String packageName, int id) {
        Class r;
        try {
            r = cl.loadClass(packageName + ".R");
        } catch (ClassNotFoundException e) {
            Log.i("Zygote", "Could not find R class for package '" + packageName + "'");
            return;
        }
        try {
            Class[] innerClasses = r.getDeclaredClasses();
            int count = innerClasses.length;
            int index = 0;
            while (index < count) {
                Class<?> inner = innerClasses[index];
                try {
                    Field[] fields = inner.getDeclaredFields();
                    // In styleable only the int[] fields are rewritten; its plain int fields keep
                    // their values.
                    if (inner.getSimpleName().equals("styleable")) {
                        for (Field field : fields) {
                            if (field.getType() == int[].class) {
                                rewriteIntArrayField(field, id);
                            }
                        }
                    } else {
                        for (Field field2 : fields) {
                            rewriteIntField(field2, id);
                        }
                    }
                    index++;
                } catch (Exception e2) {
                    // This message names the failing nested class, and the outer catch wraps it
                    // once more.
                    throw new IllegalArgumentException("Failed to rewrite R values for " + inner.getName(), e2);
                }
            }
        } catch (Exception e3) {
            throw new IllegalArgumentException("Failed to rewrite R values", e3);
        }
    }

    // Field must be public static (9) and not final (16)
    private static void rewriteIntField(Field field, int packageId) throws IllegalAccessException {
        int mod = field.getModifiers();
        if ((mod & 9) != 9 || (mod & 16) != 0) {
            throw new IllegalArgumentException("Field " + field.getName() + " is not rewritable");
        }
        if (field.getType() != Integer.TYPE && field.getType() != Integer.class) {
            throw new IllegalArgumentException("Field " + field.getName() + " is not an integer");
        }
        try {
            // Keeps the low 24 bits and puts packageId in the top byte: with packageId 2,
            // 0x7f010005 becomes 0x02010005.
            int v = (16777215 & field.getInt(null)) | (packageId << 24);
            field.setInt(null, v);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void rewriteIntArrayField(Field field, int packageId) {
        // Unlike rewriteIntField, final is allowed here, because only the array's elements change
        // and the field itself is never reassigned.
        if ((field.getModifiers() & 9) != 9) {
            throw new IllegalArgumentException("Field " + field.getName() + " is not rewritable");
        }
        if (field.getType() != int[].class) {
            throw new IllegalArgumentException("Field " + field.getName() + " is not an integer array");
        }
        try {
            // Elements are rewritten in place, so every holder of this array sees the new ids.
            int[] a = (int[]) field.get(null);
            for (int i = 0; i < a.length; i++) {
                a[i] = (16777215 & a[i]) | (packageId << 24);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
