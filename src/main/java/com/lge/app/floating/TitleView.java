/*
 * Builds a horizontal bar holding the title text, an opacity slider and a close button, and adds
 * it to this view. Slider progress from 0 to 100 sets the frame view's alpha. The slider's
 * tracking and touch-ignore flags are exposed so other code can see whether a drag is under way or
 * make the slider swallow touches. Touches on the bar itself go to a
 * FloatingWindow.DefaultTouchListener. update() re-reads the activity title and, once the view is
 * attached, shows or hides the bar as the window decides.
 */
package com.lge.app.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lge.app.floating.res.R;

/**
 * Title bar of a floating window, a window of its own above the frame: the activity's title,
 * an opacity slider for the frame and a close button. Dragging it moves the window.
 */
class TitleView extends QslideView implements ITitleView {
    private final TextView mTitleText;
    private final SeekBar mOpacitySlider;
    private final int mHeight;
    private final FloatingWindow.DefaultTouchListener mDefaultTouchListener;
    private boolean mIsSliderOnTracking = false;
    private boolean mTouchOnSliderIgnored = false;

    TitleView(FloatableActivity activity, FloatingWindow window) {
        super(activity, window);
        mActivity = activity;
        mHeight = Res.getResources(activity).getDimensionPixelSize(R.dimen.floating_title_height);

        final LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        mTitleText = new TextView(activity);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setSingleLine(true);
        // Zero width with weight 1 makes the title and the slider split equally the width left
        // after the close button. When the slider is GONE, the title takes all of it.
        bar.addView(mTitleText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mOpacitySlider = new SeekBar(activity);
        mOpacitySlider.setMax(100);
        // Progress is set before the listener exists, so the constructor never changes the frame's
        // alpha. 100 matches a fully opaque frame.
        mOpacitySlider.setProgress(100);
        mOpacitySlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha runs from 0.2 to 1.0, so the frame never becomes invisible: progress 0
                // gives 0.2, 50 gives 0.6 and 100 gives 1.0. fromUser is ignored, so changes made
                // in code apply too.
                getFloatingWindow().getFrameView().setAlpha(0.2f + 0.8f * progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSliderOnTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsSliderOnTracking = false;
            }
        });
        mOpacitySlider.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the SeekBar sees it. While the flag is
                // set, the slider neither moves nor starts tracking.
                return mTouchOnSliderIgnored;
            }
        });
        bar.addView(mOpacitySlider, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        final Button close = new Button(activity);
        close.setText(Res.getResources(activity).getString(R.string.floating_close));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClose();
            }
        });
        bar.addView(close);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, mHeight));
        // A title height of 48 px gives a minimum width of 192 px.
        setMinimumWidth(mHeight * 4);

        mDefaultTouchListener = new FloatingWindow.DefaultTouchListener(activity);
        setOnTouchListener(mDefaultTouchListener);
        // Runs last so the title text is filled in. Visibility is decided only if the view is
        // already attached to a window.
        update();
    }

    public View getRealView() {
        return this;
    }

    public int measureAndGetHeight() {
        // Adds padding to the fixed bar height without a measure pass: 48 px with 4 px top and
        // bottom padding gives 56.
        return mHeight + getPaddingTop() + getPaddingBottom();
    }

    public void updateDividers() {
        // Ties visibility to the enabled state, so a disabled slider also gives up its share of
        // the bar's width.
        mOpacitySlider.setVisibility(mOpacitySlider.isEnabled() ? View.VISIBLE : View.GONE);
    }

    public void update() {
        mTitleText.setText(mActivity.getTitle());
        if (isWindowAttached()) {
            setVisibility(getFloatingWindow().titleShouldBeHidden() ? View.GONE : View.VISIBLE);
        }
    }

    public void addListenerToDefaultTouchListener(OnTouchListener listener) {
        mDefaultTouchListener.setMoveTouchListener(listener);
    }

    public SeekBar getOpacitySlider() {
        return mOpacitySlider;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public void performClose() {
        getFloatingWindow().closeInner();
    }

    public boolean isSliderOnTracking() {
        return mIsSliderOnTracking;
    }

    public void setTouchOnSliderIgnored(boolean ignore) {
        mTouchOnSliderIgnored = ignore;
    }

    public void activateOpacitySlider(boolean isAttached, boolean isVisible) {
        // The slider is enabled only when both flags are true.
        activateOpacitySlider(isAttached && isVisible);
    }

    public void activateOpacitySlider(boolean mode) {
        mOpacitySlider.setEnabled(mode);
        updateDividers();
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        // The cast holds only while the view was given WindowManager.LayoutParams. Any other type
        // throws ClassCastException.
        return (WindowManager.LayoutParams) super.getLayoutParams();
    }
}
