/*
 * Scrolls content horizontally and shows left and right arrow images marking more content past
 * each edge, fading them in and out. Arrow state is computed from the scroll position in
 * drawArrow, which runs on each draw while mSkipCheckArrow is false and on the ArrowHandler's show
 * message. The hide message fades the arrows out after a delay, and touch events keep pushing that
 * delay back. The same handler also steps a programmatic fling started by moveScroll, one message
 * per step. registerImageView must supply both arrow views before arrows are shown or hidden.
 */
package android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lge.internal.R;

public class BubblePopupHorizontalScrollView extends HorizontalScrollView {

    private static final String TAG = "BubblePopupHorizontalScrollView";


    private Context mContext;

    private boolean mLeftVisible = false;
    private boolean mRightVisible = false;
    private ArrowHandler mHandler;

    /**
     * Last state applied to the arrow views; drawArrow animates only when the new state differs,
     * and the hide message fades out only arrows marked visible here.
     */
    private boolean mOldLeftVisible = false;
    private boolean mOldRightVisible = false;

    /**
     * Separate from the parent's own scroller; driven only by moveScroll and the update messages,
     * and aborted on touch.
     */
    private OverScroller mScroller2;

    private ImageView mLeftVisibleArrowView;
    private ImageView mRightVisibleArrowView;

    private boolean mFirstDrowArrow = false;
    /**
     * Starts true, so draw does not evaluate arrows until a show message or touch enables it; the
     * hide message sets it back.
     */
    private boolean mSkipCheckArrow = true;
    private static final int MSG_SHOW = 1;
    private static final int MSG_HIDE = 2;
    private static final int MSG_UPDATE = 3;

    /**
     * Starting x of the fling in moveScroll.
     */
    private static final int SCROLL_POS = 400;

    public BubblePopupHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubblePopupHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mHandler = new ArrowHandler();
        mScroller2 = new OverScroller(getContext());
        initScrollPos();
    }

    public void initScrollPos(){
        scrollTo(0,0);
    }

    public void moveScroll(){
        // Starts at x 400 moving left at 2100 px/s, bounded to 0..scroll range; the first update
        // message begins stepping it.
        mScroller2.fling(SCROLL_POS,0,-2100,0,0,getScrollRange(),0,0);
        Message msg = mHandler.obtainMessage(MSG_UPDATE);
        mHandler.sendMessage(msg);
        Log.d(TAG, "moveScroll() : velocityX = "+-2100);
    }

    private class ArrowHandler extends Handler {
        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
            case MSG_SHOW:
                // Shows arrows now and schedules the fade 2000 ms later, dropping any earlier
                // pending hide so only the latest counts.
                mSkipCheckArrow = false;
                drawArrow();
                mHandler.removeMessages(MSG_HIDE);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE, 2000);
                break;
            case MSG_HIDE:
                // Stops per-frame arrow checks so draw does not bring the arrows straight back
                // after they fade.
                mSkipCheckArrow = true;
                if (mOldLeftVisible) {
                    hideLeftArrow();
                    mOldLeftVisible = false;
                }
                if (mOldRightVisible) {
                    hideRightArrow();
                    mOldRightVisible = false;
                }
                break;
            case MSG_UPDATE :
                // Each step applies the scroller's current x and reposts at once, so the fling
                // advances one message at a time until the scroller finishes or a touch aborts it.
                if(!mScroller2.isFinished()){
                    mScroller2.computeScrollOffset();
                    scrollTo(mScroller2.getCurrX(),0);
                    invalidate();
                    Message msg = mHandler.obtainMessage(MSG_UPDATE);
                    mHandler.sendMessage(msg);
                }
                break;
            }
        }
    }

    public void registerImageView (ImageView left, ImageView right) {
        mLeftVisibleArrowView = left;
        mRightVisibleArrowView = right;
    }

    @Override
    public void draw(Canvas canvas) {
        // Keeps the arrows in step with the scroll position on each frame while checks are
        // enabled.
        if(!mSkipCheckArrow) {
            drawArrow();
        }
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent (MotionEvent ev) {
        mSkipCheckArrow = false;
        // Every touch event pushes the hide back, so arrows stay while touching and fade 1800 ms
        // after the last event.
        mHandler.removeMessages(MSG_HIDE);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE, 1800);
        // Stops the programmatic fling so it does not compete with the user's scroll.
        mScroller2.abortAnimation();
        return super.onTouchEvent(ev);
    }

    public void hideArrow () {
        // Hides at once without animation and resets the last-applied state, so the next drawArrow
        // fades the needed arrows in again.
        mLeftVisibleArrowView.setVisibility(View.INVISIBLE);
        mRightVisibleArrowView.setVisibility(View.INVISIBLE);
        mLeftVisible = false;
        mRightVisible = false;
        mOldLeftVisible = false;
        mOldRightVisible = false;
        mSkipCheckArrow = true;
        mHandler.removeMessages(MSG_SHOW);
    }

    public void enableDrawArrow() {
        // Coalesces requests: a new call cancels the pending show, so one show message follows 100
        // ms after the last call.
        mHandler.removeMessages(MSG_SHOW);
        mHandler.sendEmptyMessageDelayed(MSG_SHOW, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the first onDraw schedules the initial arrow check, by which time the child has
        // been laid out with its width.
        if (!mFirstDrowArrow) {
            enableDrawArrow();
            mFirstDrowArrow = true;
        }
    }

    @Override
    protected void onConfigurationChanged (Configuration newConfig) {
        // A configuration change can alter the widths, so arrows are evaluated again.
        enableDrawArrow();
    }

    public void drawArrow() {
        int range = getScrollRange();
        // A range of 0 or 1 pixel counts as not scrollable. Example with range 300: scrollX 0
        // shows only the right arrow, 300 only the left, 150 both.
        if (range == 0 || range == 1) {
            mLeftVisible = false;
            mRightVisible = false;
        } else {
            if (mScrollX == 0) {
                mLeftVisible = false;
                mRightVisible = true;
            } else if (mScrollX == range) {
                mLeftVisible = true;
                mRightVisible = false;
            } else {
                mLeftVisible = true;
                mRightVisible = true;
            }
        }

        // Animates only on a change from the last applied state, so repeated draws do not restart
        // the fade.
        if(mOldLeftVisible != mLeftVisible) {
            if(mLeftVisible) {
                showLeftArrow();
            } else {
                hideLeftArrow();
            }
            mOldLeftVisible = mLeftVisible;
        }

        if(mOldRightVisible != mRightVisible) {
            if(mRightVisible) {
                showRightArrow();
            } else {
                hideRightArrow();
            }
            mOldRightVisible = mRightVisible;
        }

    }


    private void hideLeftArrow() {
        // The view becomes INVISIBLE only when the fade-out ends; if the animation cannot be
        // loaded or started, the catch logs and visibility stays as it was.
        Animation.AnimationListener l = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation a) {
                mLeftVisibleArrowView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        };
        try {
            mLeftVisibleArrowView.startAnimation(loadAnim(R.anim.bubble_popup_arrow_fade_out, l));
        } catch(Exception e) {
            Log.d(TAG,"Can't start animation. Because Fail to load it.");
        }

    }

    /**
     * Mirror of hideLeftArrow with the fade-in, setting VISIBLE when it ends.
     */
    private void showLeftArrow() {
        Animation.AnimationListener l = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation a) {
                mLeftVisibleArrowView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        };
        try {
            mLeftVisibleArrowView.startAnimation(loadAnim(R.anim.bubble_popup_arrow_fade_in, l));
        } catch(Exception e) {
            Log.d(TAG,"Can't start animation. Because Fail to load it.");
        }
    }

    /**
     * Same pattern as the left-arrow methods, applied to the right arrow view.
     */
    private void hideRightArrow() {
        Animation.AnimationListener l = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation a) {
                mRightVisibleArrowView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        try {
            mRightVisibleArrowView.startAnimation(loadAnim(R.anim.bubble_popup_arrow_fade_out, l));
        } catch(Exception e) {
            Log.d(TAG,"Can't start animation. Because Fail to load it.");
        }

    }

    private void showRightArrow() {
        Animation.AnimationListener l = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation a) {
                mRightVisibleArrowView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        try {
             mRightVisibleArrowView.startAnimation(loadAnim(R.anim.bubble_popup_arrow_fade_in, l));
        } catch(Exception e) {
            Log.d(TAG,"Can't start animation. Because Fail to load it.");
        }
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child != null) {
                // Child width minus the width inside the padding, never below 0. Example: child
                // 900, width 500, padding 20 each side gives 900 - 460 = 440; no child gives 0.
                scrollRange = Math.max(0,
                        child.getWidth() - (getWidth() - mPaddingLeft - mPaddingRight));
            }
        }
        return scrollRange;
    }

    private Animation loadAnim (int res, final Animation.AnimationListener endListener) {
        Animation a = AnimationUtils.loadAnimation(mContext, res);
        // The listener is attached only when both it and the loaded animation are non-null.
        if(endListener != null
                && a != null) {
            a.setAnimationListener (endListener);
        }
        return a;
    }


}
