/*
 * An AspectJ aspect woven into Scroller. It records the constructing context, builds a power
 * manager helper before Scroller creates its BoostFramework, and calls boost(9) on each perf lock
 * acquire. The boost is not cancelled on release. Instead it is cancelled when a
 * computeScrollOffset call moves the scroller from running to finished. All of this state,
 * including mFinishedInitial, lives in fields of one shared aspect instance.
 */
package android.widget;

import android.content.Context;
import android.view.animation.Interpolator;

import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.LGPowerManagerHelper;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@ajcPrivileged
@Aspect
public class ScrollerAO {
      static final String TAG_AO = "ScrollerAO";
      Context mContext;
      boolean mFinishedInitial;
      LGContext mServiceContext;
      LGPowerManagerHelper mLGPowerManagerHelper;
      @Pointcut("(initialization(android.widget.Scroller.new(android.content.Context, android.view.animation.Interpolator, boolean)) && (args(context, interpolator, flywheel) && this(sc)))")
      void init(Scroller sc, Context context, Interpolator interpolator, boolean flywheel){}

      @After("init(sc, context, interpolator, flywheel)")
      public void init_After(Scroller sc, Context context, Interpolator interpolator, boolean flywheel){
         // boostInit_Before needs this context, so construction must come before BoostFramework
         // creation.
         mContext = context;
      }
      @Pointcut("(call(android.util.BoostFramework.new(..)) && within(android.widget.Scroller))")
      void boostInit(){}

      @Before("boostInit()")
      public void boostInit_Before(){
         // On failure both fields become null, and scrollerPerflock_Before and the cancel check
         // then do nothing.
         try{
            mServiceContext = new LGContext(mContext);
            mLGPowerManagerHelper = (LGPowerManagerHelper) mServiceContext.getLGSystemService("lgpowermanagerhelper");
         } catch (Exception ex){
            mServiceContext = null;
            mLGPowerManagerHelper = null;
         }
      }

      @Pointcut("(call(int android.util.BoostFramework.perfLockAcquire(..)) && within(android.widget.Scroller))")
      void scrollerPerflock(){}

      @Before("scrollerPerflock()")
      public void scrollerPerflock_Before(){
         if (mLGPowerManagerHelper != null) {
            mLGPowerManagerHelper.boost(9);
         }
      }
      @Pointcut("target(sc) && execution(public boolean android.widget.Scroller.computeScrollOffset())")
      void scrollerBoostCancel(Scroller sc) {}
      // Cancels the boost once the scroll has just finished within this call
      @Around(value="scrollerBoostCancel(sc)")
      public boolean scrollerBoostCancel_Around(Scroller sc, ProceedingJoinPoint pjp) throws Throwable {
      boolean retval = false;
      int timePassed = 0;

      // The finished state before the real call is stored so it can be compared with the state
      // after proceed.
      mFinishedInitial = sc.isFinished();

         // Runs the real computeScrollOffset with sc as its target and returns its result
         // unchanged.
         retval = (Boolean)pjp.proceed(new Object[]{ sc });
         // Only a change from not finished to finished during this call qualifies, so a scroller
         // that was already finished never cancels again.
         if(mLGPowerManagerHelper != null && !mFinishedInitial && sc.isFinished())
         {
                timePassed = sc.timePassed();
                // For example, with duration 250 and timePassed 260 the boost is cancelled. A
                // fling that finishes at timePassed 100 is cancelled through the mode check. A
                // non-fling scroll that finishes early is not.
                if(timePassed >= sc.getDuration() || privateInt(sc, "mMode") == privateInt(sc, "FLING_MODE"))
                {
                   mLGPowerManagerHelper.boostCancel(9);
                }
         }
         return retval;
    }

      // Reads a private int of Scroller, which the privileged aspect read directly
      private static int privateInt(Scroller sc, String name) throws ReflectiveOperationException {
         // A missing field throws a ReflectiveOperationException, which propagates out of the
         // around advice to the caller of computeScrollOffset.
         java.lang.reflect.Field field = Scroller.class.getDeclaredField(name);
         field.setAccessible(true);
         return field.getInt(sc);
      }
}
