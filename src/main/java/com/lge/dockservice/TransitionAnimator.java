/*
 * Moves a point between two positions by running a 0-to-1 float animator and mapping each fraction
 * onto the configured X and Y ranges. Callers set the ranges, duration, interpolator and listener,
 * then call start. The animator's start, end and cancel events, and each computed position, go to
 * the single UpdateListener. The remaining methods pass straight through to the wrapped animator.
 */
package com.lge.dockservice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.lge.app.floating.FloatingFunction;

public class TransitionAnimator {
    private static final String TAG = DockWindowService.class.getSimpleName();
    
    /**
     * Created once in the constructor and reused, so ranges set between runs take effect on the
     * next start.
     */
    private ValueAnimator mProxyAnimator = null;
    private UpdateListener mUpdateListener = null;
    private int mStartX = 0;
    private int mEndX = 0;
    private int mStartY = 0;
    private int mEndY = 0;
    /**
     * False when the axis has no distance to cover; the reported coordinate then stays at its
     * start value.
     */
    private boolean mIsMovingX = false;
    private boolean mIsMovingY = false;
    
    public TransitionAnimator() {
        FloatingFunction.Log.d(TAG, "create TransitionAnimator");
        
        mProxyAnimator = ValueAnimator.ofFloat(0f, 1f);
        FloatingFunction.Log.d(TAG, "mProxyAnimator = " + mProxyAnimator);
        mProxyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Events are dropped while no listener is set, so a listener attached after start
                // only sees later events.
                if (animation != null && mUpdateListener != null)
                    mUpdateListener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation != null && mUpdateListener != null)
                    mUpdateListener.onAnimationEnd();
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
                if (animation != null && mUpdateListener != null)
                    mUpdateListener.onAnimationCancel();
            }

        });
        mProxyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null && mUpdateListener != null) {
                	Object value = animation.getAnimatedValue();
                	if (value == null) {
                		FloatingFunction.Log.w(TAG, "Cannot onAnimationUpdate - Fail to getAnimatedValue == null");
                		return;
                	}
                    // The animator was built with ofFloat, so the value is a Float fraction,
                    // already shaped by any interpolator that was set.
                    float value_float = (Float) value;
                    
                    int newX = mStartX;
                    int newY = mStartY;
                    if (mIsMovingX) {
                        // Example: start 100, end 300 and fraction 0.5 give 100 + (int)(200 * 0.5)
                        // = 200. The cast truncates toward zero, so a range of -7 at 0.3 moves by
                        // -2, not -3.
                        newX += (int) ((mEndX - mStartX) * value_float);
                    }
                    if (mIsMovingY) {
                        newY += (int) ((mEndY - mStartY) * value_float);
                    }
                    
                    mUpdateListener.onAnimationUpdate(newX, newY);
                }
            }
        });
    }
    
    public void setRangeX(int startPos, int endPos) {
        mStartX = startPos;
        mEndX = endPos;
        // Equal start and end mark the axis as still, which also skips the log line.
        if (endPos - startPos != 0) {
            FloatingFunction.Log.d(TAG, "transition animation x from " + startPos + " to " + endPos);
            mIsMovingX = true;
        } else {
            mIsMovingX = false;
        }
    }

    public void setRangeY(int startPos, int endPos) {
        mStartY = startPos;
        mEndY = endPos;
        if (endPos - startPos != 0) {
            FloatingFunction.Log.d(TAG, "transition animation y from " + startPos + " to " + endPos);
            mIsMovingY = true;
        } else {
            mIsMovingY = false;
        }
    }
    
    public void setUpdateListener(UpdateListener listener) {
        mUpdateListener = listener;
    }
    
    public void setInterpolator(DecelerateInterpolator decelerateInterpolator) {
        mProxyAnimator.setInterpolator(decelerateInterpolator);
    }
    
    public void setDuration(int duration) {
        mProxyAnimator.setDuration(duration);
    }
    
    public boolean isStarted() {
        return mProxyAnimator.isStarted();
    }
    
    public boolean isRunning() {
        return mProxyAnimator.isRunning();
    }
    
    public void cancel() {
        mProxyAnimator.cancel();
    }
    
    public void start() {
        mProxyAnimator.start();
    }

    public void end() {
        mProxyAnimator.end();
    }

    /**
     * Receives the animator's lifecycle events and, for each frame, the interpolated integer
     * position.
     */
    public interface UpdateListener {
        public void onAnimationStart();
        public void onAnimationEnd();
        public void onAnimationCancel();
        public void onAnimationUpdate(int newX, int newY);
    }
}
