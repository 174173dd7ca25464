/*
 * Resolves hidden framework fields and methods once in a static initializer, caches them in static
 * fields, and exposes static wrappers that call them through reflection. Each wrapper checks its
 * cached member, falls back when it is null or the call throws, logs the reason, and returns
 * false, null or the given default where it has a result. The vendor window manager is reached by
 * fetching the "window" binder from ServiceManager and wrapping it with an IWindowManagerEx stub,
 * and that interface object is kept as the receiver for moveWindowTokenToTopEx. getFragmentList
 * differs by resolving its field on every call from the manager's runtime class.
 */
package com.lge.app.floating;

import android.app.Fragment;
import android.app.FragmentHostCallback;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.os.IBinder;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class FloatingFunctionReflect {
    static final String TAG = FloatingFunctionReflect.class.getSimpleName();
    private static Field sLayoutField = null;
    /**
     * Interface object returned by the stub's asInterface; it is the receiver passed to invoke in
     * moveWindowTokenToTopEx and stays null if the vendor lookup fails.
     */
    private static Object sIWindowManager = null;
    private static Method sGetServiceMethod = null;
    private static Method sIWindowManagerStubAsInterfaceMethod = null;

    /**
     * Package-private so other classes in this package can read the resolved members directly.
     */
    static Field sFragmentHost = null;
    static Field sFragmentHostCallbackMLoadersStarted = null;
    static Field sFragmentMLoadersStarted = null;
    static Field sFragmentManagerMActive = null;

    private static Method sUpdateWindowMethod = null;
    static Method sMoveWindowTokenToTopMethodEx = null;
    private static Method sFinishInputLockedMethod = null;
    static Method sGetSystemBarShownState = null;
    static Method sGetIntForUser = null;

    static {
        // The vendor window manager lookups have their own inner try block; within each block the
        // first failure leaves every later member of that block null.
        // Order therefore matters: the Fragment and SurfaceView members are resolved before the
        // vendor window manager classes, which may not exist.
        try {
            sFragmentHost = Fragment.class.getDeclaredField("mHost");
            sFragmentHost.setAccessible(true);

            sFragmentHostCallbackMLoadersStarted = FragmentHostCallback.class.getDeclaredField("mLoadersStarted");
            sFragmentHostCallbackMLoadersStarted.setAccessible(true);

            sFragmentMLoadersStarted = Fragment.class.getDeclaredField("mLoadersStarted");
            sFragmentMLoadersStarted.setAccessible(true);

            sLayoutField = SurfaceView.class.getDeclaredField("mLayout");
            if (sLayoutField != null) {
            	sLayoutField.setAccessible(true);
            }

            sUpdateWindowMethod = SurfaceView.class.getDeclaredMethod("updateWindow", boolean.class, boolean.class);
            if (sUpdateWindowMethod != null) {
                sUpdateWindowMethod.setAccessible(true);
            }

            // Failures in the vendor lookups are caught here, so the finishInputLocked and
            // getIntForUser lookups after this block still run.
            try {
            sGetServiceMethod = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService",
                    new Class[] { String.class });
            sIWindowManagerStubAsInterfaceMethod = Class.forName("com.lge.view.IWindowManagerEx$Stub")
                    .getDeclaredMethod("asInterface", new Class[] { IBinder.class });
            // getService is static, so it is invoked with a null receiver; the returned binder is
            // then converted into the vendor interface.
            Object obj = sGetServiceMethod.invoke(null, new Object[] { "window" });
            sIWindowManager = sIWindowManagerStubAsInterfaceMethod.invoke(null, new Object[] { obj });
            sMoveWindowTokenToTopMethodEx = Class.forName("com.lge.view.IWindowManagerEx")
                    .getDeclaredMethod("moveWindowTokenToTop", new Class[] { IBinder.class });
            sGetSystemBarShownState = Class.forName("com.lge.view.IWindowManagerEx").getDeclaredMethod("getSystemBarShownState");
            if( sGetSystemBarShownState != null ) {
            	sGetSystemBarShownState.setAccessible(true);
            }
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "reflection fail");
                FloatingFunction.Log.e(TAG, e.toString());
            }

            // Resolved after the vendor block, so it is set even on devices without the vendor
            // classes, provided the earlier Fragment and SurfaceView lookups succeeded.
            sFinishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            if (sFinishInputLockedMethod != null)
                sFinishInputLockedMethod.setAccessible(true);

            sGetIntForUser = Settings.System.class.getDeclaredMethod("getIntForUser", new Class[] { ContentResolver.class, String.class, int.class, int.class });

            FloatingFunction.Log.d(TAG, "reflection success");
        } catch (Exception e) {
            FloatingFunction.Log.e(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns true only when the invoke completes; a missing method or a throwing call both log
     * and return false.
     */
    public static boolean moveWindowTokenToTopEx(IBinder token) {
        if (sMoveWindowTokenToTopMethodEx != null) {
            try {
                sMoveWindowTokenToTopMethodEx.invoke(sIWindowManager, token);
                return true;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call moveWindowTokenToTop. reason=" + e.toString());
            }
        }
        FloatingFunction.Log.d(TAG, "can not find moveWindowTokenToTop method");
        return false;
    }

    /**
     * When the method exists but invoking it throws, both the error and the not-found message are
     * logged before returning.
     */
    public static void finishInputLocked(InputMethodManager imm) {
        if (sFinishInputLockedMethod != null) {
            try {
                sFinishInputLockedMethod.invoke(imm);
                return;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call finishInputLocked. reason=" + e.toString());
            }
        }
        FloatingFunction.Log.d(TAG, "can not find finishInputLocked method");
    }

    public static void updateWindow(View view, boolean force, boolean redrawNeeded) {
        if (sUpdateWindowMethod != null) {
            try {
                // The two booleans are boxed into the varargs array that invoke passes to the
                // hidden method on the given view.
                sUpdateWindowMethod.invoke(view, force, redrawNeeded);
                return;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call updateWindow. reason=" + e.toString());
            }
        }
        FloatingFunction.Log.d(TAG, "can not find updateWindow method");
    }

    /**
     * Returns null when the field was not resolved or cannot be read from this view, so callers
     * must handle a null result.
     */
    public static WindowManager.LayoutParams getSurfaceLayoutParams(View view) {
        if (sLayoutField != null) {
            try {
                return (WindowManager.LayoutParams) sLayoutField.get(view);
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call getSurfaceLayoutParams. reason=" + e.toString());
            }
        }
        FloatingFunction.Log.d(TAG, "can not find SurfaceLayoutParams field");
        return null;
    }

    public static void setFragmentHostCallbackMLoadersStarted(Fragment fragment, boolean bool) {
        if (sFragmentHost != null) {
            try {
                // Reads the fragment's host first; if it is null, setBoolean on the instance field
                // throws and the inner catch logs the failure instead of setting anything.
                FragmentHostCallback hostCallback = (FragmentHostCallback) sFragmentHost.get(fragment);
                if (sFragmentHostCallbackMLoadersStarted != null) {
                    try {
                        sFragmentHostCallbackMLoadersStarted.setBoolean(hostCallback, bool);
                        return;
                    } catch (Exception e) {
                        FloatingFunction.Log.e(TAG, "unable to call sFragmentHostCallbackMLoadersStarted. reason=" + e.toString());
                    }
                }
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call sFragmentHost. reason=" + e.toString());
            }
        }
        FloatingFunction.Log.d(TAG, "can not find sFragmentHost field");
    }

    /**
     * Sets the flag directly on the fragment, independently of the host-level flag handled by the
     * method above.
     */
    public static void setFragmentMLoadersStarted(Fragment fragment, boolean bool) {
        if (sFragmentMLoadersStarted != null) {
            try {
                sFragmentMLoadersStarted.setBoolean(fragment, bool);
                return;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call sFragmentMLoadersStarted. reason=" + e.toString());
            }
        }
        FloatingFunction.Log.d(TAG, "can not find FragmentMLoadersStarted field");
    }

    public static List<Fragment> getFragmentList(FragmentManager fm) {
        try {
            // getDeclaredField only sees fields declared on the exact runtime class, so a manager
            // subclass that inherits mActive makes this fail and return null.
            sFragmentManagerMActive = fm.getClass().getDeclaredField("mActive");
            sFragmentManagerMActive.setAccessible(true);
        } catch (Exception e) {
            FloatingFunction.Log.e(TAG, "can not find mActive(Activity) field");
            return null;
        }

        if (sFragmentManagerMActive != null) {
            try {
                // The result is the manager's own field value, not a copy, and a value that is not
                // a List fails the cast inside the try and returns null.
                return (List<Fragment>) sFragmentManagerMActive.get(fm);
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call sFragmentManagerMActive. reason=" + e.toString());
            }
        }
        FloatingFunction.Log.d(TAG, "can not find sFragmentManagerMActive field");
        return null;
    }

    /**
     * Returns def when the method is missing or the invoke throws.
     */
    static int getIntForUser(ContentResolver cr, String name, int def, int userHandle) {
        int res = def;

        if( sGetIntForUser != null ) {
            try {
                // The static method is invoked with a null receiver and the boxed result is
                // unboxed; for example, with the method unresolved and def 1, the result is 1.
                res = (Integer) sGetIntForUser.invoke(null, new Object[] { cr, name, def, userHandle });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }
}
