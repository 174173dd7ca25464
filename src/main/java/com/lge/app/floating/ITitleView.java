/*
 * Contract for a floating window's title bar: it exposes its view, height and padding for layout,
 * the title text, an opacity slider with tracking and touch-ignore control, a close action, layout
 * parameters and minimum width.
 */
package com.lge.app.floating;

import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

interface ITitleView {
    public View getRealView();
    public int measureAndGetHeight();
    public int getPaddingBottom();
    public int getPaddingTop();
    public void updateDividers();
    public void update();
    public void addListenerToDefaultTouchListener(View.OnTouchListener listener);
    public SeekBar getOpacitySlider();
    public TextView getTitleText();
    public void performClose();
    public boolean isSliderOnTracking();
    public void setTouchOnSliderIgnored(boolean ignore);
    public void activateOpacitySlider(boolean isAttached, boolean isVisible);
    public void activateOpacitySlider(boolean mode);
    WindowManager.LayoutParams getLayoutParams();
    int getMinimumWidth();
}
