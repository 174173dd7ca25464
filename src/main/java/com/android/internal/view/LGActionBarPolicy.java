/*
 * Gives an Activity's own resources a say over two action-bar settings, whether tabs are embedded
 * and how wide stacked tabs may grow, and otherwise defers to the platform ActionBarPolicy it
 * holds. The constructor obtains the base policy through ActionBarPolicy.get, then init resolves
 * an Activity from the base policy's context and caches its Resources and package name. Each query
 * first checks that cache and, when it is empty or no matching resource exists, returns the base
 * policy's answer. The nested aspect redirects every read of this class's mContext to the base
 * policy's private context field, read by reflection.
 */
package com.android.internal.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import com.lge.internal.R;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Android 15's ActionBarPolicy has only a private constructor, so this policy wraps the platform's
 * one (mBase) and defers to it where the vendor class called super.
 */
public class LGActionBarPolicy {

    /**
     * Source of every fallback answer; it also owns the context that init inspects.
     */
    private final ActionBarPolicy mBase;
    private Context mContext;
    private Activity mActivity;

    /**
     * Resources, Activity and package name are all set together by init or all left null, so a
     * null check on mActivity and mRcs covers the three.
     */
    private Resources mRcs;

    private boolean mShowsOverflowMenuButton = true;

    private String mPackageName;



    /**
     * Any Throwable from ActionBarPolicy.get that is neither a RuntimeException nor an Error
     * reaches here wrapped in IllegalStateException by the around advice on get.
     */
    public LGActionBarPolicy(Context context) {
        mBase = ActionBarPolicy.get(context);
        // Must run after the base policy is made, because init reads the context that it stores.
        init();
    }

    /**
     * Looks for a per-Activity bool first, then an app-wide one, then falls back; for a local
     * class name "ui.MainActivity" the first name tried is
     * "ui.MainActivity_action_bar_embed_tabs".
     */
    public boolean hasEmbeddedTabs() {
        if (mActivity == null || mRcs == null) {
            return mBase.hasEmbeddedTabs();
        }

        // Resources.getIdentifier returns 0 when no resource of that name and type exists in the
        // package, which drives both fallbacks below.
        int embedTabStringId = mRcs.getIdentifier(mActivity.getLocalClassName() + "_action_bar_embed_tabs", "bool", mPackageName);
        if (embedTabStringId == 0) {
            embedTabStringId = mRcs.getIdentifier("action_bar_embed_tabs", "bool", mPackageName);
        }

        // A defined resource wins even when it is false; only a missing one defers to the base
        // policy.
        if (embedTabStringId == 0)
            return mBase.hasEmbeddedTabs();
        else {
            return mRcs.getBoolean(embedTabStringId);
        }
    }

    /*
     * Returns the max width to cap stacked tabs at when there is insufficient
     * menu space.
     */
    public int getStackedTabMaxWidth() {
        // Without a resolved Activity there is nowhere to look up the flag, so the base width is
        // used unchanged.
        if (mActivity == null || mRcs == null) {
            return mBase.getStackedTabMaxWidth();
        }

        boolean isExpandedStackTabs = false;
        int configExpandedStackTabsId = mRcs.getIdentifier("com.lge.action_bar_stacked_tabs_expanded", "bool", mPackageName);
        // If "com.lge.action_bar_stacked_tabs_expanded" was not defined, set default action bar stack value (not expanded)
        if (configExpandedStackTabsId != 0) {
            isExpandedStackTabs = mRcs.getBoolean(configExpandedStackTabsId);
        }

        // Only an explicit true selects the expanded width from this module's own dimension; false
        // or an undefined flag both give the base width.
        if (isExpandedStackTabs == true) {
            return mRcs.getDimensionPixelSize(R.dimen.action_bar_stacked_tab_expanded_max_width);
        } else {
            return mBase.getStackedTabMaxWidth();
        }
    }

    /**
     * Runs once from the constructor; the fields are reset first so that a context matching
     * neither branch leaves all three null.
     */
    private void init() {
        mRcs = null;
        mActivity = null;
        mPackageName = null;

        // Reads of mContext are redirected by the aspect to the base class context. An Activity is
        // itself a ContextThemeWrapper, so it is told apart first to reach its own branch below.
        if (mContext_aroundBody1$advice(this, this, ActionBarPolicyAO.aspectOf(), this, null) instanceof ContextThemeWrapper
                && !(mContext_aroundBody1$advice(this, this, ActionBarPolicyAO.aspectOf(), this, null) instanceof Activity)) {
            final ContextThemeWrapper mWrapperContext = (ContextThemeWrapper) mContext_aroundBody3$advice(this, this,
                    ActionBarPolicyAO.aspectOf(), this, null);
            // A ContextThemeWrapper that does not wrap an Activity directly yields no cache, so
            // both queries then use the base policy.
            if (mWrapperContext.getBaseContext() instanceof Activity) {
                mRcs = mWrapperContext.getBaseContext().getResources();
                mActivity = (Activity) mWrapperContext.getBaseContext();
                mPackageName = mWrapperContext.getBaseContext().getPackageName();
            }
        } else if (mContext_aroundBody5$advice(this, this, ActionBarPolicyAO.aspectOf(), this, null) instanceof Activity) {
            // Reads go through the aspect each time, so each call re-reads the base policy's
            // context by reflection rather than this class's own mContext.
            mRcs = mContext_aroundBody7$advice(this, this, ActionBarPolicyAO.aspectOf(), this, null).getResources();
            mActivity = (Activity) mContext_aroundBody9$advice(this, this, ActionBarPolicyAO.aspectOf(), this, null);
            mPackageName = mContext_aroundBody11$advice(this, this, ActionBarPolicyAO.aspectOf(), this, null)
                    .getPackageName();
        }
    }

    /**
     * Return this class's raw mContext field; the $advice variants below replace such reads with
     * the base policy's context.
     */
    private static final Context mContext_aroundBody0(LGActionBarPolicy policy, LGActionBarPolicy policy1) {
        return policy1.mContext;
    }

    private static final Context mContext_aroundBody2(LGActionBarPolicy policy, LGActionBarPolicy policy1) {
        return policy1.mContext;
    }

    private static final Context mContext_aroundBody4(LGActionBarPolicy policy, LGActionBarPolicy policy1) {
        return policy1.mContext;
    }

    private static final Context mContext_aroundBody6(LGActionBarPolicy policy, LGActionBarPolicy policy1) {
        return policy1.mContext;
    }

    private static final Context mContext_aroundBody8(LGActionBarPolicy policy, LGActionBarPolicy policy1) {
        return policy1.mContext;
    }

    private static final Context mContext_aroundBody10(LGActionBarPolicy policy, LGActionBarPolicy policy1) {
        return policy1.mContext;
    }

    /**
     * Each $advice variant ignores the closure and returns the context held by obj's base policy.
     */
    private static final Context mContext_aroundBody1$advice(LGActionBarPolicy ajc$this, LGActionBarPolicy target,
            ActionBarPolicyAO ajc$aspectInstance, LGActionBarPolicy obj, AroundClosure ajc$aroundClosure) {
        return ActionBarPolicyAO.baseContext(obj);
    }

    private static final Context mContext_aroundBody11$advice(LGActionBarPolicy ajc$this, LGActionBarPolicy target,
            ActionBarPolicyAO ajc$aspectInstance, LGActionBarPolicy obj, AroundClosure ajc$aroundClosure) {
        return ActionBarPolicyAO.baseContext(obj);
    }

    private static final Context mContext_aroundBody3$advice(LGActionBarPolicy ajc$this, LGActionBarPolicy target,
            ActionBarPolicyAO ajc$aspectInstance, LGActionBarPolicy obj, AroundClosure ajc$aroundClosure) {
        return ActionBarPolicyAO.baseContext(obj);
    }

    private static final Context mContext_aroundBody5$advice(LGActionBarPolicy ajc$this, LGActionBarPolicy target,
            ActionBarPolicyAO ajc$aspectInstance, LGActionBarPolicy obj, AroundClosure ajc$aroundClosure) {
        return ActionBarPolicyAO.baseContext(obj);
    }

    private static final Context mContext_aroundBody7$advice(LGActionBarPolicy ajc$this, LGActionBarPolicy target,
            ActionBarPolicyAO ajc$aspectInstance, LGActionBarPolicy obj, AroundClosure ajc$aroundClosure) {
        return ActionBarPolicyAO.baseContext(obj);
    }

    private static final Context mContext_aroundBody9$advice(LGActionBarPolicy ajc$this, LGActionBarPolicy target,
            ActionBarPolicyAO ajc$aspectInstance, LGActionBarPolicy obj, AroundClosure ajc$aroundClosure) {
        return ActionBarPolicyAO.baseContext(obj);
    }

    /**
     * Aspect that intercepts reads of mContext, returning ActionBarPolicy's context,
     * and makes ActionBarPolicy.get(Context) return an LGActionBarPolicy.
     */
    @ajcPrivileged
    @Aspect
    public static class ActionBarPolicyAO {
        /**
         * Holds the single aspect instance made in the static initializer; it stays null if
         * creation threw.
         */
        public static ActionBarPolicyAO ajc$perSingletonInstance = null;
        /**
         * Kept so that aspectOf can report why no instance exists.
         */
        private static Throwable ajc$initFailureCause;

        static {
            // Any Throwable here is stored rather than thrown, so class loading still succeeds and
            // the failure surfaces later from aspectOf.
            try {
                ajc$postClinit();
            } catch (Throwable e) {
                ajc$initFailureCause = e;
            }
        }

        private static void ajc$postClinit() {
            ajc$perSingletonInstance = new ActionBarPolicyAO();
        }

        public static final Object[] ajc$preInterConstructor$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$com_android_internal_view_ActionBarPolicy(Context context,
                int x) {
            return new Object[]{context, context, Conversions.intObject(x)};
        }

        /**
         * Throws NoAspectBoundException, carrying the stored cause, when the static initializer
         * failed to create the instance.
         */
        public static ActionBarPolicyAO aspectOf() {
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO",
                        ajc$initFailureCause);
            }
            return ajc$perSingletonInstance;
        }

        /**
         * Lets callers test for the instance without triggering the exception from aspectOf.
         */
        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        // The context that the base policy keeps in its private mContext
        static Context baseContext(LGActionBarPolicy obj) {
            // Reflection is needed because the field is private to ActionBarPolicy; setAccessible
            // must precede get or get throws IllegalAccessException.
            try {
                java.lang.reflect.Field context = ActionBarPolicy.class.getDeclaredField("mContext");
                context.setAccessible(true);
                // Reads from obj.mBase, so obj must be fully constructed; a null mBase here would
                // throw NullPointerException rather than be wrapped.
                return (Context) context.get(obj.mBase);
            } catch (ReflectiveOperationException e) {
                // Any lookup or access failure, such as a missing field, becomes an unchecked
                // IllegalStateException, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Runs the intercepted field read with the policy as its sole argument and casts the
         * result back to Context.
         */
        static Context ajc$around$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$1$c4d1659dproceed(LGActionBarPolicy policy,
                AroundClosure closure) throws Throwable {
            return (Context) closure.run(new Object[]{policy});
        }

        /**
         * Matches every read of mContext whose target is an LGActionBarPolicy and answers with the
         * base policy's context instead.
         */
        @Around(argNames = "obj,ajc$aroundClosure", value = "(target(obj) && get(private Context LGActionBarPolicy.mContext))")
        public Context ajc$around$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$1$c4d1659d(LGActionBarPolicy obj,
                AroundClosure ajc$aroundClosure) {
            return ActionBarPolicyAO.baseContext(obj);
        }

        public static void ajc$postInterConstructor$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$com_android_internal_view_ActionBarPolicy(ActionBarPolicy obj,
                Context context, int i) {
        }

        /**
         * Continues the intercepted ActionBarPolicy.get call with the original context and returns
         * its result as an ActionBarPolicy.
         */
        static ActionBarPolicy ajc$around$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$2$ea3cd104proceed(Context context,
                AroundClosure closure) throws Throwable {
            return (ActionBarPolicy) closure.run(new Object[]{context});
        }

        /**
         * Matches execution of ActionBarPolicy.get(Context) and binds its argument as context.
         */
        @Around(argNames = "context,ajc$aroundClosure", value = "(args(context) && execution(public static ActionBarPolicy ActionBarPolicy.get(Context)))")
        public ActionBarPolicy ajc$around$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$2$ea3cd104(Context context,
                AroundClosure ajc$aroundClosure) {
            // Android 15's ActionBarPolicy can't be subclassed, so an LGActionBarPolicy is no
            // ActionBarPolicy: get() runs the platform's own, which LGActionBarPolicy wraps.
            try {
                return ajc$around$com_android_internal_view_LGActionBarPolicy$ActionBarPolicyAO$2$ea3cd104proceed(context, ajc$aroundClosure);
            } catch (RuntimeException | Error e) {
                // Unchecked exceptions and errors pass through unchanged; only checked Throwables
                // from the closure are wrapped below.
                throw e;
            } catch (Throwable t) {
                throw new IllegalStateException(t);
            }
        }

    }

}
