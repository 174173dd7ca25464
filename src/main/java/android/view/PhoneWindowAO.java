/*
 * Extends Android's PhoneWindow and DecorView through a singleton AspectJ aspect that adds
 * per-object fields, themed system bar colors and split-window focus messages. Around advice on
 * generateLayout lets the layout build first. It then reads extra theme attributes to set the
 * status and navigation bar colors, and falls back to a default navigation color taken from the
 * window manager extension service. After advice links each new DecorView to its window, and it
 * reacts to explicit navigation color changes by clearing the default-color flag and notifying the
 * service. Touch and focus advice report focus changes to the service while the split-window build
 * flag is on.
 */
package android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.android.internal.policy.DecorView;
import com.android.internal.policy.PhoneWindow;
import com.lge.config.ConfigBuildFlags;
import com.lge.internal.R;
import com.lge.view.IWindowManagerEx;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@ajcPrivileged
@Aspect
public class PhoneWindowAO {
    /**
     * Only the inline accessors near the end read or write this tag; the inter-type methods log
     * under PhoneWindow's own static TAG, which they read by reflection.
     */
    private static String TAG = "PhoneWindowEx";

    /*******************************************************************
     * Initializer for the PhoneWindow.mWindowManagerService field
     *******************************************************************/
    public static void ajc$interFieldInit$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(PhoneWindow obj) {
    }

    /*******************************************************************
     * Initializer for the DecorView.mPhoneWindow field
     *******************************************************************/
    public static void ajc$interFieldInit$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(DecorView decor) {
    }

    /*******************************************************************
     * Initialize PhoneWindow when created
     *******************************************************************/
    // For PhoneWindow.mIsFocused
    public static void ajc$interFieldInit$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(PhoneWindow obj) {
        // Each window starts as unfocused, so in split-window mode the first ACTION_DOWN reports a
        // focus gain.
        ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(obj, false);
    }

    // For PhoneWindow.mUseDefaultNaviColor
    public static void ajc$interFieldInit$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mUseDefaultNaviColor(PhoneWindow obj) {
        // Each window starts off the default navigation color; the fallback in generateLayout and
        // setLGNavigationBarColor are what set it to true.
        ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mUseDefaultNaviColor(obj, false);
    }

    /*******************************************************************
     * new DecorView is created
     *******************************************************************/
    @After(argNames = "pw,decor,context,i", value = "initialization(DecorView.new(..)) && " +
            "args(pw, context, i) && target(decor)")
    public void ajc$after$android_view_PhoneWindowAO$1$84b37b12(PhoneWindow pw, DecorView decor, Context context, int i) {
        // Records the owning window, taken from the constructor's first argument, so later
        // DecorView advice and inter-type methods can reach it; the map holds the window only
        // weakly.
        ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(decor, pw);
    }

    /*******************************************************************
     * Navigation bar color is set on the window
     *******************************************************************/
    @After(argNames = "obj,color", value = "this(obj) && args(color) && " +
            "execution(public void PhoneWindow.setNavigationBarColor(int))")
    public void ajc$after$android_view_PhoneWindowAO$2$2ca24d3b(PhoneWindow obj, int color) {
        // An explicitly set color replaces the default navigation bar color
        ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mUseDefaultNaviColor(obj, false);
        // Passes the new color on at once; if the decor has no window token yet, the
        // three-argument overload only logs it and returns.
        ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(obj, color);
    }

    /*******************************************************************
     * Add custom window attributes
     * Applies LG theme attributes after generateLayout(...) has run.
     *******************************************************************/
    @Around(argNames = "obj,decor,ajc$aroundClosure", value = "target(obj) && args(decor) && " +
            "execution(protected ViewGroup PhoneWindow.generateLayout(DecorView))")
    public ViewGroup ajc$around$android_view_PhoneWindowAO$3$73b7c3d1(PhoneWindow obj, DecorView decor,
                                          AroundClosure ajc$aroundClosure) {
        ViewGroup viewGroup;
        try {
            // The original generateLayout runs first, so every flag and color set below is applied
            // after it has finished.
            viewGroup = proceedGenerateLayout(obj, decor, ajc$aroundClosure);
        } catch (Throwable t) {
            // Any Throwable from the original method, checked or not, reaches the caller
            // unchanged.
            throw rethrow(t);
        }

        // The window's own styled attributes, used below only to read the stock
        // navigationBarColor.
        TypedArray windowStyle = obj.getWindowStyle();
        // Reads the extra attributes from the context's theme; this array must be recycled, which
        // happens after both color branches.
        TypedArray exStyle = obj.getContext().obtainStyledAttributes(R.styleable.Theme);

        // hasValue tells an attribute set in the theme apart from one that is absent, so a themed
        // color of 0 still counts as set.
        boolean hasStatusBarColor =
                exStyle.hasValue(com.lge.R.styleable.Theme_windowStatusBarBackground);
        boolean hasNavigationBarColor =
                exStyle.hasValue(com.lge.R.styleable.Theme_windowNavigationBarBackground);

        /*******************************************************************
         * Ask the window to draw the system bar backgrounds.
         *******************************************************************/
        if (hasStatusBarColor || hasNavigationBarColor) {
            // Either themed color puts the window in charge of drawing its bar backgrounds; the
            // flags are changed in place on the attributes object returned by getAttributes.
            WindowManager.LayoutParams attrs = obj.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;

            // Clear translucent status flag
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        /*******************************************************************
         * Set status bar color
         *******************************************************************/
        if (hasStatusBarColor) {
            // The default of 0 passed to getColor never applies here, since hasValue has already
            // confirmed that the attribute exists.
            obj.setStatusBarColor(exStyle.getColor(
                    com.lge.R.styleable.Theme_windowStatusBarBackground, 0));
        }

        /*******************************************************************
         * Set navigation bar color
         *******************************************************************/
        if (hasNavigationBarColor) {
            // This call is itself advised, so it also clears the default-color flag and notifies
            // the service with the decor's token, if there is one.
            obj.setNavigationBarColor(exStyle.getColor(
                    com.lge.R.styleable.Theme_windowNavigationBarBackground, 0));
            Log.d(TAG, "Ex1. hasNavigationBarColor true ");
        } else { // fall back to the default navigation bar color of the window manager
            try {
                // The service proxy is looked up once per window and cached in the side map;
                // notifyNavigationBarColor uses the same lazy lookup.
                if (ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(obj) == null) {
                    ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(obj, IWindowManagerEx.Stub.asInterface(
                            ServiceManager.getService(Context.WINDOW_SERVICE)));
                }

                // Any failure here, including a missing service, is absorbed by the catch below.
                int colors = ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(obj).getDefaultNavigationBarColor();
                // A transparent default (0) means there is no default color to apply, so the
                // theme's own color is left alone.
                if (colors != Color.TRANSPARENT) {
                    int normalNaviBarColor =
                            obj.getContext().getResources().getColor(R.color.lgblack);
                    // Falls back to the service default when the theme sets no navigationBarColor;
                    // for example, with no theme value and a default of 0xFF112233 the result is
                    // 0xFF112233, and it matches only if the R.color.lgblack resource has that
                    // same value.
                    int mNavigationBarColor = windowStyle.getColor(
                            com.android.internal.R.styleable.Window_navigationBarColor, colors);
                    // Only a window still showing that stock color gets the default; any other
                    // theme color is kept.
                    if (mNavigationBarColor == normalNaviBarColor) {
                        Log.d(TAG,
                                "[PWEx][generateLayout] setLGNavigationBarColor : colors=0x"
                                        + Integer.toHexString(colors));
                        ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mUseDefaultNaviColor(obj, true);
                        ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setLGNavigationBarColor(obj, colors);
                    }
                }
            } catch (Exception e) {
                // Lookup and binder failures are printed and skipped, so generateLayout still
                // returns the group it built.
                e.printStackTrace();
            }
        }
        // Reached on every path through the color branches, because the fallback branch catches
        // its own exceptions.
        exStyle.recycle();

        return viewGroup;
    }

    /*******************************************************************
     * Update navigation bar color of DecorView
     *******************************************************************/
    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$dispatchChangedNavigationBarColor(DecorView obj, int color) {
        // Applies a changed default only to a window that uses the default color and whose current
        // color is not transparent; a decor with no recorded window reads as false here, and the
        // short-circuit then skips the reflective read.
        if (ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mUseDefaultNaviColor(ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(obj))
                && mNavigationBarColor(ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(obj)) != Color.TRANSPARENT) {
            // Stores the color and redraws the color views first, then reports the color to the
            // service.
            ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setLGNavigationBarColor(ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(obj), color);
            ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(obj), color);
        }
    }

    /**
     * On attach, reports the window's current color using the token from the attach info rather
     * than asking the decor for it.
     */
    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$notifyViewAdded(DecorView decor, View.AttachInfo info) {
        ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(decor),
                mNavigationBarColor(ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(decor)), info.mWindowToken);
    }

    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setLGNavigationBarColor(PhoneWindow obj, int color) {
        // A forced color wins: the method returns before touching the flag, the field or the
        // views.
        if (mForcedNavigationBarColor(obj)) {
            // Field.get with a null target reads PhoneWindow's static TAG.
            Log.i((String) phoneWindowField(null, "TAG"), "mForcedNavigationBarColor is true.");
            return;
        }

        Log.i((String) phoneWindowField(null, "TAG"), "[setLGNavigationBarColor] color=0x "
                + Integer.toHexString(color));
        ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mUseDefaultNaviColor(obj, true);
        // Writes the private field directly instead of calling setNavigationBarColor, so the
        // advice that clears the default flag does not run.
        setPhoneWindowField(obj, "mNavigationBarColor", color);

        // Before the decor exists, only the field is set.
        if (mDecor(obj) != null) {
            updateColorViews(mDecor(obj));
        }
    }

    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(PhoneWindow obj, int color) {
        // Without a decor the token is null, so the call reduces to a log line.
        ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(obj, color,
                mDecor(obj) != null ? mDecor(obj).getWindowToken() : null);
    }

    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(PhoneWindow obj, int color, IBinder token) {
        Log.d((String) phoneWindowField(null, "TAG"), "notifyNavigationBarColor, color=0x: "
                + Integer.toHexString(color)
                + ", token: "
                + token);
        // With no token nothing is sent; the color is only logged.
        if (token == null) {
            return;
        }
        // Lookup and binder failures are printed and swallowed, so callers in layout and advice
        // code never see them.
        try {
            if (ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(obj) == null) {
                ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(obj, IWindowManagerEx.Stub.asInterface(
                        ServiceManager.getService(Context.WINDOW_SERVICE)));
            }
            ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(obj).notifyNavigationBarColor(token, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports split-window focus before the original touch dispatch runs, and returns that
     * dispatch's result unchanged.
     */
    @Around(argNames = "obj,event,ajc$aroundClosure", value = "execution(boolean PhoneWindow.superDispatchTouchEvent(MotionEvent)) && " +
            "args(event) && target(obj)")
    public boolean ajc$around$android_view_PhoneWindowAO$4$99ce526b(PhoneWindow obj, MotionEvent event,
                                                 AroundClosure ajc$aroundClosure) {
        try {
            ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$sendTouchEvtToChangeFocusWhenSplit(obj, event);
            return proceedSuperDispatchTouchEvent(obj, event, ajc$aroundClosure);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Lets DecorView handle the focus change first, then records the new focus state for its
     * owning window.
     */
    @Around(argNames = "obj,hasWindowFocus,ajc$aroundClosure", value = "execution(void DecorView.onWindowFocusChanged(boolean)) && " +
            "args(hasWindowFocus) && target(obj)")
    public void ajc$around$android_view_PhoneWindowAO$5$3f9764a4(DecorView obj, boolean hasWindowFocus,
                                           AroundClosure ajc$aroundClosure) {
        try {
            proceedOnWindowFocusChanged(obj, hasWindowFocus, ajc$aroundClosure);
            ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$updateFocusChangedState(ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(obj), hasWindowFocus);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * In split-window builds, an ACTION_DOWN on an unfocused window asks the window manager
     * extension for focus, and an ACTION_OUTSIDE on a focused window gives focus up; other actions
     * do nothing.
     */
    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$sendTouchEvtToChangeFocusWhenSplit(PhoneWindow obj, MotionEvent event) {
        if (ConfigBuildFlags.USE_SPLITWINDOW) {
            final WindowManager.LayoutParams attrs = obj.getAttributes();
            // Windows that cannot take focus never report it.
            if (attrs != null && (attrs.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                return;
            }

            IBinder token = null;
            if (mDecor(obj) != null) {
                token = mDecor(obj).getWindowToken();
            }

            IWindowManagerEx mWindowManagerEx = null;
            try {
                // Fetched fresh on each event rather than taken from the per-window cache.
                mWindowManagerEx = IWindowManagerEx.Stub
                        .asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
            } catch (NullPointerException e) {
                Log.e((String) phoneWindowField(null, "TAG"), "IWindowManagerEx is null now.. return false");
                return;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // With a token, focus is requested only if the window is not already marked
                    // focused; mIsFocused is updated later by the focus-change advice, not here.
                    if (token != null) {
                        if (!ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(obj)) {
                            try {
                                mWindowManagerEx.sendSplitWindowFocusChanged(token, true);
                            } catch (RemoteException e) {
                                Log.e("SplitWindow", "RemoteException on WindowManagerService");
                            } catch (NullPointerException e) {
                                Log.w("SplitWindow",
                                        "NullPointerException on WindowManagerService but " +
                                                "its not critical.. skip this");
                            }
                        }
                    } else {
                        // Without a token, the request is sent with a null token whatever the
                        // current focus state.
                        try {
                            mWindowManagerEx.sendSplitWindowFocusChanged(null, true);
                        } catch (RemoteException e) {
                            Log.e("SplitWindow", "RemoteException on WindowManagerService");
                        } catch (NullPointerException e) {
                            Log.w("SplitWindow",
                                    "NullPointerException on WindowManagerService but " +
                                            "its not critical.. skip this");
                        }
                    }
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    // Giving up focus requires both a token and a window that is currently marked
                    // focused.
                    if (token != null && ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(obj)) {
                        try {
                            mWindowManagerEx.sendSplitWindowFocusChanged(token, false);
                        } catch (RemoteException e) {
                            Log.e("SplitWindow", "RemoteException on WindowManagerService");
                        } catch (NullPointerException e) {
                            Log.w("SplitWindow",
                                    "NullPointerException on WindowManagerService but " +
                                            "its not critical.. skip this");
                        }
                    }
                    break;
            }
        }
    }

    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$updateFocusChangedState(PhoneWindow obj, boolean hasWindowFocus) {
        // Outside split-window builds, mIsFocused keeps its initial value of false.
        if (ConfigBuildFlags.USE_SPLITWINDOW) {
            ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(obj, hasWindowFocus);
        }
    }

    // DecorView variable
    public static PhoneWindow ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(DecorView decorView) {
        // Returns null both when no window was recorded and when the recorded window has been
        // collected.
        java.lang.ref.WeakReference<PhoneWindow> ref = sPhoneWindow.get(decorView);
        return ref == null ? null : ref.get();
    }

    // PhoneWindow variable
    public static boolean ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(PhoneWindow window) {
        // Boolean.TRUE.equals turns a missing entry (null) into false instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(sIsFocused.get(window));
    }

    public static boolean ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mUseDefaultNaviColor(PhoneWindow window) {
        return Boolean.TRUE.equals(sUseDefaultNaviColor.get(window));
    }

    public static IWindowManagerEx ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(PhoneWindow window) {
        // Null until the first lookup; callers fetch the service and store it themselves.
        return sWindowManagerService.get(window);
    }

    public static void ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(DecorView decor, PhoneWindow window) {
        // A later call for the same decor replaces the window recorded earlier.
        sPhoneWindow.put(decor, new java.lang.ref.WeakReference<PhoneWindow>(window));
    }

    public static void ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(PhoneWindow window, boolean bl) {
        sIsFocused.put(window, bl);
    }

    public static void ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mUseDefaultNaviColor(PhoneWindow window, boolean bl) {
        sUseDefaultNaviColor.put(window, bl);
    }

    public static void ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(PhoneWindow window, IWindowManagerEx iWindowManagerEx) {
        sWindowManagerService.put(window, iWindowManagerEx);
    }

    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setLGNavigationBarColor(PhoneWindow window, int color) {
        // This and the other dispatch methods forward unchanged to the matching inter-type bodies,
        // and callers go through them.
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setLGNavigationBarColor(window, color);
    }

    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$dispatchChangedNavigationBarColor(DecorView decor, int color) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$dispatchChangedNavigationBarColor(decor, color);
    }

    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$notifyViewAdded(DecorView decor, View.AttachInfo info) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$notifyViewAdded(decor, info);
    }

    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(PhoneWindow window, int color, IBinder token) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(window, color, token);
    }

    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(PhoneWindow window, int color) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$notifyNavigationBarColor(window, color);
    }

    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$sendTouchEvtToChangeFocusWhenSplit(PhoneWindow window, MotionEvent event) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$sendTouchEvtToChangeFocusWhenSplit(window, event);
    }

    static ViewGroup proceedGenerateLayout(PhoneWindow obj, DecorView decor, AroundClosure ajc$aroundClosure) throws Throwable {
        // Runs the original method with the target and argument in the order the advice bound
        // them, then casts its Object result back.
        return (ViewGroup) ajc$aroundClosure.run(new Object[]{obj, decor});
    }

    static boolean proceedSuperDispatchTouchEvent(PhoneWindow obj, MotionEvent event, AroundClosure ajc$aroundClosure) throws Throwable {
        // The original boolean comes back boxed and is unboxed here.
        return Conversions.booleanValue(ajc$aroundClosure.run(new Object[]{obj, event}));
    }

    static void proceedOnWindowFocusChanged(DecorView obj, boolean hasWindowFocus, AroundClosure ajc$aroundClosure) throws Throwable {
        // The boolean argument is boxed to fit the Object array, and the void result is discarded.
        Conversions.voidValue(ajc$aroundClosure.run(new Object[]{obj, Conversions.booleanObject(hasWindowFocus)}));
    }

    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$updateFocusChangedState(PhoneWindow window, boolean hasWindowFocus) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$updateFocusChangedState(window, hasWindowFocus);
    }

    public static PhoneWindowAO aspectOf() {
        // A null instance means the static initializer failed; the stored cause is attached to the
        // exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("android_view_PhoneWindowAO", initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Accessor pair for the private TAG, used from outside this class's normal access.
     */
    public static String ajc$inlineAccessFieldGet$android_view_PhoneWindowAO$android_view_PhoneWindowAO$TAG() {
        return TAG;
    }

    public static void ajc$inlineAccessFieldSet$android_view_PhoneWindowAO$android_view_PhoneWindowAO$TAG(String s) {
        TAG = s;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call and the cast is erased, so the original Throwable propagates
        // as it is; the RuntimeException return type lets callers write throw rethrow(t), so the
        // compiler sees that the path ends there.
        throw (T) thrown;
    }

    /**
     * Stays null unless creating the singleton fails.
     */
    private static Throwable initFailureCause;

    // The fields this aspect adds to PhoneWindow and DecorView, per object
    // The window is held weakly, since it references its DecorView key
    private static final java.util.Map<DecorView, java.lang.ref.WeakReference<PhoneWindow>> sPhoneWindow = newFieldMap();
    /**
     * The getters above map missing entries to false or null, and an entry disappears once its key
     * object has been collected.
     */
    private static final java.util.Map<PhoneWindow, Boolean> sIsFocused = newFieldMap();
    private static final java.util.Map<PhoneWindow, Boolean> sUseDefaultNaviColor = newFieldMap();
    private static final java.util.Map<PhoneWindow, IWindowManagerEx> sWindowManagerService = newFieldMap();

    private static <K, V> java.util.Map<K, V> newFieldMap() {
        // The synchronized view makes each single get or put atomic, and the weak keys let windows
        // and decors be collected while they are still in a map.
        return java.util.Collections.synchronizedMap(new java.util.WeakHashMap<K, V>());
    }

    // PhoneWindow's and DecorView's own members, which the privileged aspect reached directly
    private static Object phoneWindowField(PhoneWindow obj, String name) {
        try {
            // getDeclaredField finds only fields declared on PhoneWindow itself; a missing name
            // surfaces as an IllegalStateException.
            java.lang.reflect.Field field = PhoneWindow.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setPhoneWindowField(PhoneWindow obj, String name, Object value) {
        try {
            java.lang.reflect.Field field = PhoneWindow.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int mNavigationBarColor(PhoneWindow obj) {
        // Unboxes the field's Integer value into an int.
        return (Integer) phoneWindowField(obj, "mNavigationBarColor");
    }

    private static boolean mForcedNavigationBarColor(PhoneWindow obj) {
        return (Boolean) phoneWindowField(obj, "mForcedNavigationBarColor");
    }

    private static DecorView mDecor(PhoneWindow obj) {
        return (DecorView) phoneWindowField(obj, "mDecor");
    }

    private static void updateColorViews(DecorView decor) {
        try {
            // Looks up DecorView's private updateColorViews by its exact (WindowInsets, boolean)
            // signature and calls it with null insets and false.
            java.lang.reflect.Method method = DecorView.class.getDeclaredMethod("updateColorViews", WindowInsets.class, boolean.class);
            method.setAccessible(true);
            method.invoke(decor, null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Set once by the static block below and read by aspectOf and hasAspect.
     */
    public static PhoneWindowAO ajc$perSingletonInstance;

    static {
        // Runs after every static field initializer above it in textual order, so the maps already
        // exist; a failure is stored rather than thrown, which leaves the class loadable.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new PhoneWindowAO();
    }

}
