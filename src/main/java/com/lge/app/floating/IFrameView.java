/*
 * Contract for the frame that wraps a floating window's content: it exposes the real view, swaps
 * content and title views, and handles configuration, focus, touch listeners, padding and the
 * resize frame.
 */
package com.lge.app.floating;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

interface IFrameView {
    public View getRealView();
    public void setContentView(View view);
    public View getContentView();
    public void setTitleView(View view);
    public View removeTitleView();
    public long getAttachedTime();
    public void update();
    public void doOnConfigurationChanged(Configuration c);
    public View findFocus();
    public void addListenerToDefaultTouchListener(View.OnTouchListener listener);
    public boolean resetResizeFrame();
    public void updateResizeHandle();
    public void setAsFocusable(boolean isFocusable);
    public Rect getPadding();
}
