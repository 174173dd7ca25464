/*
 * Weaves extra behaviour into ViewRootImpl so its window binder also serves IWindowEx and forwards
 * navigation bar color changes to the root DecorView. Inside ViewRootImpl, construction of
 * ViewRootImpl.W is replaced by WEx, whose onTransact routes IWindowEx calls to an inner stub that
 * posts the color to the root's handler. The handleMessage advice receives only the handler, so
 * the advice after ViewRootImpl construction first records handler-to-root in sOuter. The color
 * message is then matched in that advice, its root looked up in sOuter, and the color sent through
 * PhoneWindowAO to the DecorView. A separate advice notifies the DecorView, again through
 * PhoneWindowAO, once setView's addToDisplay call finishes.
 */
package android.view;

import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.android.internal.policy.DecorView;
import com.lge.view.IWindowEx;

import java.lang.ref.WeakReference;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
@ajcPrivileged
public class ViewRootImplAO {
    /**
     * Holds whatever the static initializer caught while creating the singleton; aspectOf passes
     * it as the cause when no instance exists.
     */
    private static final Throwable sInitFailureCause;
    private final static String TAG = ViewRootImplAO.class.getSimpleName();

    private final static int MSG_LG_START  = 1000;
    /**
     * Code WEx posts for a color change: 1000 + 1 = 1001.
     */
    private static int MSG_CHANGED_NAVIGATIONBAR_COLOR = MSG_LG_START + 1;

    // Accessors for privileged access to MSG_CHANGED_NAVIGATIONBAR_COLOR
    public static int ajc$inlineAccessFieldGet$android_view_ViewRootImplAO$android_view_ViewRootImplAO$MSG_CHANGED_NAVIGATIONBAR_COLOR() {
        return MSG_CHANGED_NAVIGATIONBAR_COLOR;
    }

    public static void ajc$inlineAccessFieldSet$android_view_ViewRootImplAO$android_view_ViewRootImplAO$MSG_CHANGED_NAVIGATIONBAR_COLOR(int value) {
        MSG_CHANGED_NAVIGATIONBAR_COLOR = value;
    }

    /**
     * The window's binder object as ViewRootImpl would build it, plus an IWindowEx stub that takes
     * transactions carrying the IWindowEx interface token.
     */
    static class WEx extends ViewRootImpl.W {
        /**
         * Weak so this binder object does not keep the ViewRootImpl from being collected; once it
         * is, color callbacks are dropped at the null check.
         */
        final WeakReference<ViewRootImpl> mViewAncestor;
        private final IWindowEx.Stub mWindowEx;

        public WEx(ViewRootImpl viewAncestor) {
            super(viewAncestor);
            mViewAncestor = new WeakReference<ViewRootImpl>(viewAncestor);

            mWindowEx = new IWindowEx.Stub() {
                @Override
                public void onChangedNavigationBarColor(int color) throws RemoteException {
                    Log.d(TAG, "onChangedNavigationBarColor(), color: " + Integer.toHexString(color));
                    final ViewRootImpl viewAncestor = mViewAncestor.get();
                    if (viewAncestor != null) {
                        // Binder calls arrive on a binder thread, so the color is carried in arg1
                        // of a message to the root's handler and applied on that handler's thread.
                        Message msg = viewAncestor.mHandler.obtainMessage(MSG_CHANGED_NAVIGATIONBAR_COLOR);
                        msg.arg1 = color;
                        viewAncestor.mHandler.sendMessage(msg);
                    }
                }
            };
        }

        //Overriding methods
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            boolean ret = false;
            // The interface token (a header, then the descriptor) is checked against IWindowEx's
            // descriptor; a mismatch leaves descName null.
            String descName = null;
            try {
                data.enforceInterface(mWindowEx.getInterfaceDescriptor());
                descName = mWindowEx.getInterfaceDescriptor();
            } catch (SecurityException e) {
            }
            // Rewinds the parcel so whichever onTransact runs next reads the interface token from
            // the start; the enforce call above has already consumed it.
            data.setDataPosition(0);

            // A matching token goes to the IWindowEx stub; anything else is handled by
            // ViewRootImpl.W.
            if (descName != null && mWindowEx.getInterfaceDescriptor().equals(descName)) {
                ret = mWindowEx.onTransact(code, data, reply, flags);
            } else {
                ret = super.onTransact(code, data, reply, flags);
            }
            return ret;
        }
    }

    /**
     * Runs the original W construction for viewRoot through the AspectJ closure.
     */
    static ViewRootImpl.W proceedWEx(ViewRootImpl viewRoot,
            AroundClosure ajc$aroundClosure) throws Throwable {
        return (ViewRootImpl.W) ajc$aroundClosure.run(new Object[] { viewRoot });
    }

    /**
     * Each W construction within ViewRootImpl yields a WEx for the same root; the closure is not
     * run, because WEx's super call builds the W part itself.
     */
    @Around(argNames = "viewRoot,ajc$aroundClosure",
            value = "(within(ViewRootImpl) && (this(viewRoot) && call(ViewRootImpl.W.new(..))))")
    public ViewRootImpl.W ajc$around$android_view_ViewRootImplAO$1$ae43b09d(ViewRootImpl viewRoot,
            AroundClosure ajc$aroundClosure) {
        return new WEx(viewRoot);
    }

    ///////////////////////////////
    @After(argNames = "viewRoot", value = "(this(viewRoot) && initialization(ViewRootImpl.new(..)))")
    public void ajc$after$android_view_ViewRootImplAO$2$148bc02e(ViewRootImpl viewRoot) {
        // Stores the root as the handler's mOuter; the handleMessage advice gets only the handler
        // and needs this to reach the root.
        ViewRootImpl.ViewRootHandler handler = viewRoot.mHandler;
        ajc$interFieldSetDispatch$android_view_ViewRootImplAO$android_view_ViewRootImpl$ViewRootHandler$mOuter(handler, viewRoot);
    }

    // The mOuter field this aspect adds to ViewRootHandler, per handler
    private static final java.util.Map<ViewRootImpl.ViewRootHandler, WeakReference<ViewRootImpl>> sOuter =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<ViewRootImpl.ViewRootHandler, WeakReference<ViewRootImpl>>());

    public static void ajc$interFieldInit$android_view_ViewRootImplAO$android_view_ViewRootImpl$ViewRootHandler$mOuter(ViewRootImpl.ViewRootHandler handler) {
    }
    ///////////////////////////////

    //////////////////////
    // 1. Handler
    //////////////////////
    static void proceedHandleMessage(ViewRootImpl.ViewRootHandler handler, Message msg,
            AroundClosure ajc$aroundClosure) throws Throwable {
        Conversions.voidValue(ajc$aroundClosure.run(new Object[] { handler, msg }));
    }

    /**
     * The color message is consumed here and does not reach the original handleMessage body; every
     * other code runs the original handler through the closure.
     */
    @Around(argNames = "handler,msg,ajc$aroundClosure",
            value = "(this(handler) && (args(msg) && execution(void ViewRootImpl.ViewRootHandler.handleMessage(..))))")
    public void ajc$around$android_view_ViewRootImplAO$3$dffddde(ViewRootImpl.ViewRootHandler handler, Message msg, AroundClosure ajc$aroundClosure) {
        try {
            switch (msg.what) {
            // Matches 1001 (1000 + 1), the value MSG_CHANGED_NAVIGATIONBAR_COLOR starts with; WEx
            // posts with that field, so the two must stay equal for color messages to be handled
            // here.
            case MSG_LG_START + 1: { // MSG_CHANGED_NAVIGATIONBAR_COLOR
                // A handler never recorded, or whose root has been collected, yields null here.
                ViewRootImpl mOuter = ajc$interFieldGetDispatch$android_view_ViewRootImplAO$android_view_ViewRootImpl$ViewRootHandler$mOuter(handler);
                ajc$interMethodDispatch1$android_view_ViewRootImplAO$android_view_ViewRootImpl$dispatchChangedNavigationBarColor(mOuter, msg.arg1);
            }
                break;
            default:
                proceedHandleMessage(handler, msg, ajc$aroundClosure);
                break;
            }
        } catch (Throwable t) {
            // Throwables from the closure propagate unchanged rather than wrapped; rethrow always
            // throws, so this throw only satisfies the compiler.
            throw rethrow(t);
        }
    }

    public static ViewRootImpl ajc$interFieldGetDispatch$android_view_ViewRootImplAO$android_view_ViewRootImpl$ViewRootHandler$mOuter(ViewRootImpl.ViewRootHandler handler) {
        // No entry for the handler and a cleared reference both give null.
        WeakReference<ViewRootImpl> ref = sOuter.get(handler);
        return ref != null ? ref.get() : null;
    }

    public static void ajc$interFieldSetDispatch$android_view_ViewRootImplAO$android_view_ViewRootImpl$ViewRootHandler$mOuter(ViewRootImpl.ViewRootHandler handler, ViewRootImpl outer) {
        // The value is weak because a strong root reference would keep the handler key reachable
        // through the root, and WeakHashMap could then never drop the entry.
        sOuter.put(handler, new WeakReference<ViewRootImpl>(outer));
    }

    //////////////////////////////////////////////////////////////
    // 2. dispatchNavigationBarColor
    //////////////////////////////////////////////////////////////
    public static void ajc$interMethodDispatch1$android_view_ViewRootImplAO$android_view_ViewRootImpl$dispatchChangedNavigationBarColor(ViewRootImpl viewRoot, int color) {
        ajc$interMethod$android_view_ViewRootImplAO$android_view_ViewRootImpl$dispatchChangedNavigationBarColor(viewRoot, color);
    }

    public static void ajc$interMethod$android_view_ViewRootImplAO$android_view_ViewRootImpl$dispatchChangedNavigationBarColor(ViewRootImpl viewRoot, int color) {
        // Only a DecorView root view can take the color; any other or absent view
        // ignores it.
        if (viewRoot.mView != null && viewRoot.mView instanceof DecorView) {
            PhoneWindowAO.ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$dispatchChangedNavigationBarColor((DecorView) viewRoot.mView, color);
        }
    }

    //////////////////////////////////////////////////////////////
    // 3. notifyViewAdded
    //////////////////////////////////////////////////////////////
    @After(argNames = "obj",
            value = "(withincode(public void ViewRootImpl.setView(..))) && (this(obj) && call(public int IWindowSession.addToDisplay(..)))")
    public void ajc$after$android_view_ViewRootImplAO$4$f934fc8e(ViewRootImpl obj) {
        // As after-finally advice this runs whether addToDisplay returns or throws; only a
        // DecorView root is notified, with the root's attach info.
        if (obj.mView != null && obj.mView instanceof DecorView) {
            DecorView decor = (DecorView)obj.mView;
            PhoneWindowAO.ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$notifyViewAdded(decor, obj.mAttachInfo);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
        // cast is erased at run time and the original throwable propagates.
        throw (T) thrown;
    }

    public static ViewRootImplAO ajc$perSingletonInstance;
    static {
        // A failure creating the instance is recorded instead of failing class loading, leaving
        // ajc$perSingletonInstance null.
        Throwable initFailure = null;
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            initFailure = th;
        }
        sInitFailureCause = initFailure;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ViewRootImplAO();
    }

    /**
     * Returns the single instance; if creation failed, throws NoAspectBoundException carrying the
     * recorded cause.
     */
    public static ViewRootImplAO aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("android_view_ViewRootImplAO",
                sInitFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
