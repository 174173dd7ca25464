/*
 * An AspectJ aspect woven into OverScroller that pairs its performance-lock calls with a power
 * manager helper boost. After an OverScroller constructor finishes, it records the context. Just
 * before OverScroller creates its BoostFramework, it builds the helper from that context. Perf
 * lock acquire and release calls then trigger boost(9) and boostCancel(9). By default one aspect
 * instance serves every OverScroller, so the context and helper fields hold whatever the latest
 * scroller set.
 */
package android.widget;

import android.content.Context;
import android.view.animation.Interpolator;

import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.LGPowerManagerHelper;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@ajcPrivileged
@Aspect
public class OverScrollerAO {
      static final String TAG_AO = "OverScrollerAO";
      Context mContext;
      LGContext mServiceContext;
      LGPowerManagerHelper mLGPowerManagerHelper;
      @Pointcut("(initialization(android.widget.OverScroller.new(android.content.Context, android.view.animation.Interpolator, boolean)) && (args(context, interpolator, flywheel) && this(sc)))")
      void init(OverScroller sc, Context context, Interpolator interpolator, boolean flywheel){}

      @After("init(sc, context, interpolator, flywheel)")
      public void init_After(OverScroller sc, Context context, Interpolator interpolator, boolean flywheel){
         // Overwritten by every new OverScroller, and boostInit_Before reads it later.
         mContext = context;
      }
      @Pointcut("(call(android.util.BoostFramework.new(..)) && within(android.widget.OverScroller))")
      void boostInit(){}

      @Before("boostInit()")
      public void boostInit_Before(){
         // Any exception leaves both fields null, which turns the boost advices into no-ops.
         try{
            mServiceContext = new LGContext(mContext);
            mLGPowerManagerHelper = (LGPowerManagerHelper) mServiceContext.getLGSystemService("lgpowermanagerhelper");
         } catch (Exception ex){
            mServiceContext = null;
            mLGPowerManagerHelper = null;
         }
      }

      @Pointcut("(call(int android.util.BoostFramework.perfLockAcquire(..)) && within(android.widget.OverScroller))")
      void overscrollerPerflock(){}

      @Before("overscrollerPerflock()")
      public void overscrollerPerflock_Before(){
         // The helper is null if it could not be obtained or if no BoostFramework was created
         // inside OverScroller.
         if (mLGPowerManagerHelper != null) {
            mLGPowerManagerHelper.boost(9);
         }
      }
      @Pointcut("(call(int android.util.BoostFramework.perfLockRelease()) && within(android.widget.OverScroller))")
      void overscrollerPerflockRel(){}

      @Before("overscrollerPerflockRel()")
      public void overscrollerPerflockRel_Before(){
         if (mLGPowerManagerHelper != null) {
            // The argument matches the one passed to boost, so the release cancels the boost the
            // acquire started.
            mLGPowerManagerHelper.boostCancel(9);
         }
      }
}
