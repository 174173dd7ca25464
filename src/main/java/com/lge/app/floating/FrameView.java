/*
 * Builds and runs the frame of a floating window. The constructor inflates a layout holding a
 * title container, a content area and a resize handle, then calls update once. Touches follow
 * three paths. A drag that starts in the strip along the top is intercepted and sent to the move
 * listener. Touches on the resize handle drive a ResizeFrame through onTouch. Touches inside the
 * title rectangle pass straight to the children. Focus changes and keys keep the IME state in step
 * with the shared FloatingWindow, through flags such as mIsImeVisible and mIsResizing. On an
 * orientation change the view works out a new size and position and saves the window's centre for
 * each orientation.
 */
package com.lge.app.floating;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.vragent.R;

import java.lang.reflect.Method;

/**
 * Serves as the touch listener for the resize handle only, through onTouch. The frame's own
 * touches go to a separate FrameMoveTouchListener.
 */
class FrameView extends QslideView implements IFrameView, View.OnTouchListener {
    /**
     * Holds the floating_content container from the inflated layout. setContentView swaps the
     * child views inside it.
     */
    private final ViewGroup mContentParent;
    private final LayoutInflater mInflater;
    private final Resources mResources;
    private View mContent;
    boolean mIsFocusable = false;
    /**
     * Filled once in the constructor from the background drawable's padding. getPadding returns
     * this same Rect, and the code adds it to the frame's screen location to get the window x and
     * y.
     */
    private final Rect mPadding;
    /**
     * Non-null only from a resize-handle ACTION_DOWN until the matching up or cancel, or until
     * resetResizeFrame runs. The move and up branches check it for null before use.
     */
    private ResizeFrame mResizeFrame;
    private final View mResizeHandle;
    /**
     * Raw screen coordinates of the ACTION_DOWN on the resize handle: the x in mWidthDown and the
     * y in mHeightDown. Later move events measure their deltas from this point.
     */
    private int mWidthDown, mHeightDown;
    /**
     * The fade animator for the handle's alpha. updateResizeHandle cancels a running one before
     * replacing it.
     */
    private ObjectAnimator mResizeAnimator;
    /**
     * Holds the screen width and height from before the latest orientation change.
     * onConfigurationChanged maps the old position using these values and only then stores the new
     * size. Only the two pixel fields are ever set.
     */
    private final DisplayMetrics mDisplay = new DisplayMetrics();

    private final GestureDetector mGestureDetector;
    /**
     * Only logs. onSingleTapUp returns false, so a tap is not claimed here, and dispatchTouchEvent
     * ignores what the detector returns in any case.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Goes through this class's findFocus override, which on older API levels reports only
            // text views and web views.
            final View v = getFloatingWindow().getFrameView().findFocus();
            FloatingFunction.Log.d(TAG, "onLongPress. V=" + v);
        }
        
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            FloatingFunction.Log.d(TAG, "onDoubleTap : " + getWindowLayoutParams().useDoubleTapMinimize);
            return super.onDoubleTap(e);
        }

    }

    /**
     * Set on each ACTION_DOWN in onInterceptTouchEvent when the down lands inside the top moving
     * strip. Moves are intercepted only while it is set, and up or cancel clears it.
     */
    private boolean moveEnabled = false;
    /**
     * Raw down position, kept so the touch slop can be measured on later moves.
     */
    private float mDownX;
    private float mDownY;

    boolean mDispathchFrameViewActionDown = false;
    /**
     * Decided on each ACTION_DOWN and kept for the rest of the gesture, so the moves and the up
     * take the same route as the down.
     */
    boolean mIsTouchInTitleView = false;

    /**
     * Holds -1 until the view is attached, then the wall-clock time in milliseconds.
     * onRequestSendAccessibilityEvent reads it.
     */
    long mAttachedWhen = -1;

    /**
     * The order of steps matters. The layout must be inflated before any findViewById, the default
     * touch listener must exist before the move listener can forward to it, and update() runs last
     * because it reads the views found above.
     */
    FrameView(FloatableActivity activity, FloatingWindow window) {
        super(activity, window);
        mActivity = activity;
        mResources = Res.getResources(activity);
        mInflater = LayoutInflater.from(Res.getResPackageContext(activity));
        // Inflating with this view as root attaches the layout's views as children of the frame.
        mInflater.inflate(R.layout.vr_agent_dialog, this);
        mContentParent = (ViewGroup) findViewById(com.lge.app.floating.res.R.id.floating_content);

        // Stores the construction-time screen size as the old size for the first orientation
        // change.
        mDisplay.widthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;
        mDisplay.heightPixels = mActivity.getResources().getDisplayMetrics().heightPixels;

        mResizeHandle = findViewById(com.lge.app.floating.res.R.id.floating_resize_handle);
        // Keeps the handle's layout left-to-right, so a right-to-left locale does not mirror it.
        mResizeHandle.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        mResizeHandle.setOnTouchListener(this);
        // The handle never takes focus, so focus changes seen by ImeMonitor come from the content.
        mResizeHandle.setFocusable(false);

        mPadding = new Rect();
        mGestureDetector = new GestureDetector(mActivity, new MyGestureListener());

        mDefaultTouchListener = new FloatingWindow.DefaultTouchListener(mActivity);

        mFrameMoveTouchListener = new FrameMoveTouchListener();
        // Touches on the frame itself go to FrameMoveTouchListener. Touches on the resize handle
        // go to onTouch through the listener set above.
        this.setOnTouchListener(mFrameMoveTouchListener);
        // The background drawable's padding is copied into mPadding. Later code uses it to turn
        // the frame's screen location into window x and y.
        findViewById(com.lge.app.floating.res.R.id.floating_background).getBackground().getPadding(mPadding);
        // With fitsSystemWindows set, the system calls the fitSystemWindows override below with
        // the current insets, which it uses while the IME is visible.
        setFitsSystemWindows(true);
        // One listener sees focus moves anywhere in this view tree, which is how the IME state
        // gets noticed.
        getViewTreeObserver().addOnGlobalFocusChangeListener(new ImeMonitor());

        update();
    }

    /**
     * Passes the listener to the default touch listener, which FrameMoveTouchListener forwards to.
     */
    public void addListenerToDefaultTouchListener(OnTouchListener listener) {
        FloatingFunction.Log.d(TAG, "addListenerToDefaultTouchListener for FrameView");
        mDefaultTouchListener.setMoveTouchListener(listener);
    }

    /**
     * Adds the view to the title container at full width and its own height. Any view already
     * there is left in place.
     */
    public void setTitleView(View tv) {
        final ViewGroup vg = (ViewGroup) findViewById(com.lge.app.floating.res.R.id.floating_title_container);
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        vg.addView(tv);
    }

    /**
     * Removes only the first child of the title container. Returns null when the container is
     * empty.
     */
    public View removeTitleView() {
        final ViewGroup vg = (ViewGroup) findViewById(com.lge.app.floating.res.R.id.floating_title_container);
        final TitleView tv = (TitleView) vg.getChildAt(0);
        if (tv != null) {
            vg.removeViewAt(0);
        }
        return tv;
    }

    /**
     * When non-null, this padding is put back on the outgoing content view as it is swapped out,
     * and then cleared.
     */
    private Rect mSavedContentPadding;

    /**
     * Removes the current content before adding the new one. Passing null removes the current
     * content and adds nothing.
     */
    public void setContentView(View v) {
        if (mContent != null) {
            mContentParent.removeView(mContent);
            if (mSavedContentPadding != null) {
                mContent.setPaddingRelative(mSavedContentPadding.left, 
                        mSavedContentPadding.top, 
                        mSavedContentPadding.right, 
                        mSavedContentPadding.bottom);
                mSavedContentPadding = null;
            }
        }
        if (v != null) {
            mContentParent.addView(v);
            // bringToFront moves the handle to the end of its parent's child list, so it draws and
            // takes touches ahead of siblings added earlier.
            mResizeHandle.bringToFront();
            mContent = v;
        }
    }

    public View getContentView() {
        return mContent;
    }

    /**
     * Does nothing until the window is attached. Once attached it applies the overlapping-title
     * setting, handle visibility and title visibility. A separate title window hides the container
     * whatever titleShouldBeHidden says, and fullScreen strips the frame's first child bare.
     */
    public void update() {
        if (isWindowAttached()) {
            setOverlappingTitle(getWindowLayoutParams().useOverlappingTitle);
            updateResizeHandle();
            findViewById(com.lge.app.floating.res.R.id.floating_title_container).setVisibility(
                    !getFloatingWindow().titleShouldBeHidden() ? View.VISIBLE : View.GONE);
            if (getFloatingWindow().mUseSeparateWindow) {
                findViewById(com.lge.app.floating.res.R.id.floating_title_container).setVisibility(View.GONE);
            }
            if (getWindowLayoutParams().fullScreen) {
                final View child = this.getChildAt(0);
                if (child != null) {
                    // With its background and padding removed, the first child reaches the window
                    // edges in full-screen mode.
                    child.setBackgroundDrawable(null);
                    child.setPaddingRelative(0, 0, 0, 0);
                } else {
                    FloatingFunction.Log.w(TAG, "this.getChildAt(0) == null");
                }
            }
        }
    }

    /**
     * When enabled, the content is aligned to the parent top so the title lies over it. When
     * disabled, the content sits below the title container. A rule value of 0 removes that rule.
     * The title is brought to front either way so it draws above the content when they overlap.
     */
    private void setOverlappingTitle(boolean enable) {
        final RelativeLayout.LayoutParams params = 
            (RelativeLayout.LayoutParams) this.findViewById(com.lge.app.floating.res.R.id.floating_content).getLayoutParams();
        
        if(null == params){
            FloatingFunction.Log.w(TAG ,
                    "Cannot setOverlappingTitle - Fail to findViewById");
        }
        else {
            if (enable) {
                params.addRule(RelativeLayout.BELOW, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            }
            else {
                params.addRule(RelativeLayout.BELOW, com.lge.app.floating.res.R.id.floating_title_container);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            }
    
            // Setting the params again makes the RelativeLayout resolve the changed rules on the
            // next layout.
            this.findViewById(com.lge.app.floating.res.R.id.floating_content).setLayoutParams(params);
            this.findViewById(com.lge.app.floating.res.R.id.floating_title_container).bringToFront();
        }
    }

    /**
     * Works out the handle's target visibility and fades toward it. Nothing happens when the
     * visibility already matches and no fade is running. For example, with a low resizeOption bit
     * set, no overlay mode and a GONE handle, the handle becomes VISIBLE and its alpha goes from 0
     * to 1.
     */
    public void updateResizeHandle() {
        final int oldVis = mResizeHandle.getVisibility();
        boolean animRunning = mResizeAnimator != null && 
            (mResizeAnimator.isStarted() || mResizeAnimator.isRunning());
        final int newVis;
        // The handle can show only if either of the two lowest bits of resizeOption is set.
        if ((getWindowLayoutParams().resizeOption & 3) != 0) {
            newVis = getFloatingWindow().mIsInOverlayMode ? View.GONE : View.VISIBLE;
        }
        else {
            newVis = View.GONE;
        }
        // A running fade is restarted toward the new target even when the visibility already
        // matches, so a half-finished fade still ends in the right state.
        if (oldVis != newVis || animRunning) {
            if (animRunning) {
                mResizeAnimator.cancel();
            }
            if (newVis == View.VISIBLE) {
                // The handle is made visible before fading in so it draws during the fade. On
                // fade-out it stays visible until onAnimationEnd applies GONE.
                mResizeHandle.setVisibility(newVis);
                mResizeAnimator = 
                    ObjectAnimator.ofFloat(mResizeHandle, "alpha", 0f, 1f);
                mResizeAnimator.setInterpolator(new DecelerateInterpolator());
            } else {
                mResizeAnimator = 
                    ObjectAnimator.ofFloat(mResizeHandle, "alpha", 1f, 0f);
                mResizeAnimator.setInterpolator(new AccelerateInterpolator());
            }
            mResizeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Animator.cancel also delivers onAnimationEnd. A cancelled fade therefore
                    // applies its own target before the replacement animator's onAnimationStart
                    // makes the handle visible again.
                    mResizeHandle.setVisibility(newVis);
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visible at the start so a fade-out can be seen.
                    mResizeHandle.setVisibility(View.VISIBLE);
                }
            });
            mResizeAnimator.setDuration(mResources.getInteger(android.R.integer.config_longAnimTime));
            mResizeAnimator.start();
        }
    }

    public Rect getPadding() {
        return mPadding;
    }

    /**
     * Counts ACTION_MOVE events on the resize handle, cycling 0, 1, 2. Only the event seen at 0
     * resizes the frame.
     */
    private int mActionMoveCount;

    private FrameMoveTouchListener mFrameMoveTouchListener;
    private FloatingWindow.DefaultTouchListener mDefaultTouchListener;

    /**
     * Reacts when focus lands on an enabled text view that is not a button. If the IME is allowed
     * and the window is neither low-profile nor in overlay, it marks the IME visible and sets the
     * layout limit. It shows the keyboard at once only if the window can already take focus.
     */
    private class ImeMonitor implements ViewTreeObserver.OnGlobalFocusChangeListener {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            Log.d(TAG, "focus changed from " + oldFocus + " to " + newFocus);
            // Button extends TextView, so buttons must be left out by name.
            if (newFocus != null && newFocus instanceof TextView && !(newFocus instanceof Button)) {
                final TextView tv = (TextView) newFocus;
                final InputMethodManager im = (InputMethodManager)
                        mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                FloatingFunction.Log.d(TAG, "tv.isEnabled=" + tv.isEnabled()
                        + " tv.isIputMethodTarget=" + tv.isInputMethodTarget()
                        + " im.isActive=" + im.isActive()
                        + " mIsImeVisible=" + getFloatingWindow().mIsImeVisible);
                if (tv.isEnabled() && 
                		!getWindowLayoutParams().dontUseIme &&
                        !getFloatingWindow().isInLowProfile() &&
                        !getFloatingWindow().isInOverlay()) {
                    FloatingFunction.Log.d(TAG, "focus is given to text view");
                    // The flag makes setLayoutLimit(true, true) run once per keyboard session.
                    // Back-key handling and touches outside the window clear it again.
                    if (!getFloatingWindow().mIsImeVisible) {
                        getFloatingWindow().setLayoutLimit(true, true);
                        getFloatingWindow().mIsImeVisible = true;
                    }
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                    // While FLAG_NOT_FOCUSABLE is set the keyboard is not forced here.
                    // onWindowFocusChanged calls requestFocusAndShowKeyboard once the window gains
                    // focus.
                    if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        FloatingFunction.Log.d(TAG, "window already has FOCUSABLE state. Force show IME");
                        getFloatingWindow().requestFocusAndShowKeyboard(newFocus);
                    }
                }
            }        
            if(newFocus instanceof EditText)
            {
            	
            	// Reads getShowSoftInputOnFocus by reflection and only logs it. Any exception,
            	// such as a missing method, is caught and logged.
            	try {

					Method getShowSoftInputOnFocus = newFocus.getClass().getMethod("getShowSoftInputOnFocus");
					boolean isShowSoftInputOnFocus = (boolean) getShowSoftInputOnFocus.invoke(newFocus);
					FloatingFunction.Log.d(TAG, "isShowSoftInputOnFocus : " + isShowSoftInputOnFocus);
				} catch (Exception e) {
					FloatingFunction.Log.e(TAG, "getShowSoftInputOnFocus() - reflection fail, " + e);
				}
            
            }
            
        }
    }

    /**
     * Forwards to the default move listener only when moveOption is 3, double-tap minimize is on,
     * or the title is hidden. Both paths return false, so this listener never claims the event.
     */
    private class FrameMoveTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (getFloatingWindow().getLayoutParam().moveOption != 3 &&
                    !getFloatingWindow().getLayoutParam().useDoubleTapMinimize &&
                    !getFloatingWindow().getLayoutParam().hideTitle) {
                return false;
            }

            mDefaultTouchListener.onTouch(v, event);
            return false;
        }
    }

    /**
     * Listener for the resize handle. When the title view is not visible, it dismisses any open
     * resize frame and returns false. Otherwise a down on the handle opens a ResizeFrame, moves
     * size it, up applies the refined size and cancel drops it. Events from other views go to the
     * title view, and the method returns true.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean bResult = false;

        if (getFloatingWindow().getTitleView().getVisibility() != View.VISIBLE) {
            this.resetResizeFrame();
        } else {
            if (v == mResizeHandle) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // If all three low bits of resizeOption are set while the IME is showing and
                    // in use, the down lifts the layout limit and is consumed without starting a
                    // resize.
                    if (((getWindowLayoutParams().resizeOption & 7) == 7)
                            && getFloatingWindow().mIsImeVisible && !getWindowLayoutParams().dontUseIme) {
                        FloatingFunction.Log.d(TAG, "Resize Option is PROPORTIONAL. Do not show & resize.");
                        getFloatingWindow().setLayoutLimit(false, false);
                        return true;
                    }
                    // Raw coordinates are used, so the window moving under the finger does not
                    // skew the deltas.
                    mWidthDown = (int) event.getRawX();
                    mHeightDown = (int) event.getRawY();
                    mResizeFrame = new ResizeFrame(mActivity, mInflater, getFloatingWindow());
                    // The handle is hidden while the ResizeFrame shows the new size.
                    mResizeHandle.setVisibility(View.INVISIBLE);
                    if (getFloatingWindow().mUpdateListener != null) {
                        getFloatingWindow().mUpdateListener.onResizeStarted(getFloatingWindow());
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mResizeFrame != null) {
                        if (mResizeHandle.getVisibility() == View.VISIBLE) {
                            mResizeHandle.setVisibility(View.INVISIBLE);
                        }
                        // Only every third move event updates the resize frame.
                        if (mActionMoveCount++ == 0) {
                            // New size = window size + finger delta. For example, width 600 with
                            // the down at raw x 1000 and the finger now at 1080 gives a frame
                            // width of 680. Height works the same way.
                            mResizeFrame.setSize((int) getWindowLayoutParams().width + (int) event.getRawX() - mWidthDown,
                                    (int) getWindowLayoutParams().height + (int) event.getRawY() - mHeightDown);
                            if (getFloatingWindow().mUpdateListener != null) {
                                getFloatingWindow().mUpdateListener.onResizing(getFloatingWindow(), getWindowLayoutParams().x, getWindowLayoutParams().y);
                            }
                        }
                        if (mActionMoveCount == 3) {
                            mActionMoveCount = 0;
                        }
                    }
                    // Set on every move, even when no frame is open.
                    getFloatingWindow().mIsResizing = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mResizeFrame != null) {
                        // getRefinedSize may return null. The window size then stays as it was,
                        // but the frame is still dismissed below.
                        final Point newSize = mResizeFrame.getRefinedSize();
                        if (newSize != null) {
                            getFloatingWindow().setSize(newSize.x, newSize.y);
                            if (getFloatingWindow().mUpdateListener != null) {
                                getFloatingWindow().mUpdateListener.onResizeFinished(getFloatingWindow(),
                                        getWindowLayoutParams().width, getWindowLayoutParams().height);
                            }
                        }
                        this.resetResizeFrame();
                    }
                    // Clears the flag, pushes the current params and checks the handle again. The
                    // handle was made INVISIBLE on down, so updateResizeHandle fades it back in.
                    getFloatingWindow().mIsResizing = false;
                    getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());
                    updateResizeHandle();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Cancel puts the handle and frame back without changing the size, then tells
                    // the listener the resize was canceled.
                    updateResizeHandle();
                    this.resetResizeFrame();
                    if (getFloatingWindow().mUpdateListener != null) {
                        getFloatingWindow().mUpdateListener.onResizeCanceled(getFloatingWindow());
                    }
                    getFloatingWindow().mIsResizing = false;
                    getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());
                }
            } else {
                // Touches on views other than the handle are passed to the title view.
                getFloatingWindow().getTitleView().dispatchTouchEvent(event);
            }
            bResult = true;
        }
        return bResult;
    }

    // for handling key event
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // HOME, on any action, and a MENU down both drop window focus, and MENU also lifts the
        // layout limit. These two keys are not passed to children, and the method reports false
        // for them.
        boolean bResult = false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            getFloatingWindow().looseFocus();
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            FloatingFunction.Log.d(TAG, "Get event ACTION_DOWN - KEYCODE_MENU");
            getFloatingWindow().setLayoutLimit(false);
            getFloatingWindow().looseFocus();
        } else {
            bResult = super.dispatchKeyEvent(event);
        }

        return bResult;
    }

    // to handle key event for IME
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back-key up always lifts the layout limit. Focus is dropped only when no keyboard was
        // showing, so with the keyboard up, one back closes it and a second back drops focus. The
        // event still goes on to super.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FloatingFunction.Log.d(TAG, "dispatchKeyEventPreIme");
            FloatingFunction.Log.d(TAG, "Get event ACTION_UP - KEYCODE_BACK");

            if (!getFloatingWindow().mIsImeVisible) {
                getFloatingWindow().setLayoutLimit(false);
                getFloatingWindow().looseFocus();
            }
            else {
                getFloatingWindow().setLayoutLimit(false);
            }
            getFloatingWindow().mIsImeVisible = false;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo attr) {
        // Overwrites imeOptions, dropping any earlier flags, so the keyboard never uses extract or
        // full-screen mode over the floating window.
        attr.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN;
        return super.onCreateInputConnection(attr);
    }

    /**
     * Treats the title as a rectangle of getTitleWindowW by getTitleWindowH lying directly above
     * the frame, with edges inclusive. For example, with the frame top at y 500 and a title height
     * of 80, the title spans 420 to 500, so raw y 450 is inside.
     */
    boolean checkPointInsideTitleView(FrameView view, float x, float y) {
    	int frameViewLocation[] = new int[2];
    	int titleViewLocation[] = new int[2];

        view.getLocationOnScreen(frameViewLocation);
        
        // The title view sits directly above the frame view.
        titleViewLocation[0] = frameViewLocation[0];
        titleViewLocation[1] = frameViewLocation[1] - getFloatingWindow().getTitleWindowH();
        
        boolean bInTitleView = false;
        if (x >= titleViewLocation[0] && 
                x <= titleViewLocation[0]+ getFloatingWindow().getTitleWindowW() && 
                y >= titleViewLocation[1] &&
                y <= titleViewLocation[1]+getFloatingWindow().getTitleWindowH()) {
        	bInTitleView = true;
        }
        
        return bInTitleView;
        
    }
    
    /**
     * A down is intercepted only inside a full-width strip floating_moving_area_height tall along
     * the frame top. For example, with the top at 300 and a strip of 48, a down at y 320 is taken
     * and one at 360 is not. Moves are taken once past the slop, and up or cancel end a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getRawX();
            mDownY = event.getRawY();
            
            // Stores the down's position local to the view for the window's move logic.
            getFloatingWindow().setTouchOffsetX(event.getX());
            getFloatingWindow().setTouchOffsetY(event.getY());
            
            final int frameViewLocation[] = new int[2];
            final Rect moveEnabledLocation = new Rect();
            boolean result = true;
            final int moving_area_height = 
                Math.round(mResources.getDimensionPixelSize(com.lge.app.floating.res.R.dimen.floating_moving_area_height));
            this.getLocationOnScreen(frameViewLocation);
            moveEnabledLocation.left = frameViewLocation[0];
            moveEnabledLocation.top =  frameViewLocation[1];
            moveEnabledLocation.right = frameViewLocation[0] + getWidth();
            moveEnabledLocation.bottom = frameViewLocation[1] + moving_area_height;
            if (moveEnabledLocation.contains((int) event.getRawX(), (int) event.getRawY())) {
                moveEnabled = true;
            } else {
                moveEnabled = false;
                result = false;
            }
            return result;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final int xMove = (int) Math.abs(event.getRawX() - mDownX);
            final int yMove = (int) Math.abs(event.getRawY() - mDownY);
            final int xyTouchSlop = mResources.getDimensionPixelSize(com.lge.app.floating.res.R.dimen.floating_touch_slop);
            // With a slop of 10, a move of (8, 6) stays with the children. A move of (12, 0) is
            // intercepted, but only if the down started in the strip.
            if ((xMove <= xyTouchSlop && yMove <= xyTouchSlop) || moveEnabled == false) {
                return false;
            }
            return true;
        }
           else if (event.getAction() == MotionEvent.ACTION_UP ||
                       event.getAction() == MotionEvent.ACTION_CANCEL ) {
               
               // The up or cancel of a drag is consumed, so children do not see it as a click.
               if (moveEnabled == true) {
                   moveEnabled = false;
                   return true;
               }
           }
        return false;
    }
    
    /**
     * Outside touches are dropped while the window is not focusable. On a down the window is
     * brought to top and the title route is fixed for the gesture. Non-title events feed the
     * gesture detector, may close the IME and change focus, and return true. Title events reach
     * the children, but the method returns false for them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
        boolean result = false;

        FloatingFunction.Log.d(TAG, "dispatch at frame. " + mActivity.getPackageName() + " " + event.toString());

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            FloatingFunction.Log.d(TAG, "dispatchTouchEvent ACTION_OUTSIDE");
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                return result;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingFunction.Log.d(TAG, "dispatchTouchEvent ACTION_DOWN - moveToTop");
            getFloatingWindow().moveToTop();
            // The point is tested in raw screen coordinates against the title rectangle.
            mIsTouchInTitleView = checkPointInsideTitleView(this, event.getRawX(), event.getRawY());
        }

        if (mIsTouchInTitleView) {
            super.dispatchTouchEvent(event);
        }
        else {
            mGestureDetector.onTouchEvent(event);
            if (getFloatingWindow().mIsImeVisible) {
                // The only outside-touch case is ACTION_OUTSIDE, so any outside touch closes the
                // keyboard.
                if (this.checkImeWillBeClosed(event)) {
                    FloatingFunction.Log.d(TAG, "user has touched outside of the window and keyboard will be dismissed.");
                    // Same resizeOption and IME condition as in onTouch. The layout limit is
                    // lifted before being cleared.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE &&
                            ((getWindowLayoutParams().resizeOption & 7) == 7) &&
                            !getWindowLayoutParams().dontUseIme) {
                        FloatingFunction.Log.d(TAG, "Resize Option is PROPORTIONAL. " +
                                "Thus, restore original size");
                        getFloatingWindow().setLayoutLimit(false, false);
                    }
                    getFloatingWindow().clearLayoutLimit();
                    getFloatingWindow().hideIme();
            
                } else {
                    FloatingFunction.Log.d(TAG, "user has touched inside of the window and keyboard will remain.");
                }
            }
    
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                boolean isResizeHandleTouched = false;
                if(mResizeHandle != null) {                    
                    int resizeHandleLocation[] = new int[2];
                    this.mResizeHandle.getLocationOnScreen(resizeHandleLocation);
                    
                    Rect resizeHandleRect = new Rect(
                            resizeHandleLocation[0], 
                            resizeHandleLocation[1],
                            resizeHandleLocation[0] + this.mResizeHandle.getWidth(),
                            resizeHandleLocation[1] + this.mResizeHandle.getHeight());
                    
                    // The hit test runs in screen coordinates, so a down on the resize handle does
                    // not bring the window to top or give it focus.
                    if (resizeHandleRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        isResizeHandleTouched = true;
                    }
                }
    
                if (!isResizeHandleTouched) {
                    getFloatingWindow().moveToTop();
                    getFloatingWindow().gainFocus();
                }
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                // Touching outside gives up window focus.
                getFloatingWindow().looseFocus();
            }
            super.dispatchTouchEvent(event);
            result = true;
        }
        return result;
    }

    // for IME focus problem
    @Override
    public View findFocus() {
        // onLongPress, onConfigurationChanged and onWindowFocusChanged all go through this filter.
        View v = super.findFocus();
        
        // On releases up to 4.1.2 (API 16), focus is reported only for text views and web views,
        // and any other focused view reads as null.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)if (v!=null && !((v instanceof TextView) || (v instanceof WebView)))v=null;

        return v;
    }

    /**
     * The opacity slider's width from the first time it was shrunk. Null means it was never
     * shrunk, and the stored value is restored once the title fits again.
     */
    private Integer mOpacitySliderWidth;

    /**
     * Only touches outside the window count as closing the keyboard.
     */
    private boolean checkImeWillBeClosed(final MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }

    /**
     * Reacts when the orientation differs from what the window last recorded. It works out a new
     * size, moves the window using either the centre saved for that orientation or the centre
     * mapped from the old screen, clamps the result, adjusts the title slider and pushes the
     * params. It then bounces the window or lays it out again.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
                
        // The bounce is stopped first. bounceFloatingWindow runs again at the end with the new
        // position.
        if(getFloatingWindow().getBounceAnimator().isRunning()) {
            Log.d(TAG, "configuration changed : cancel bounceAnimator");
            getFloatingWindow().getBounceAnimator().cancel();
        }
        
        if (isWindowAttached()) {
            final View view = findFocus();

            // When the focused EditText belongs to a window that does not use the IME, the current
            // params are applied again.
            if (view != null
                    && getWindowLayoutParams().dontUseIme
                    && view instanceof EditText) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                getFloatingWindow().updateViewLayoutInSafety(this, params);
            }

            if (view instanceof EditText) {
                adjustSoftInputOnConfigurationChange(newConfig);

                // Compares against mSavedConfig, so the broadcast goes out only when the
                // orientation really changed from that saved state.
                if(getFloatingWindow().mSavedConfig.orientation != newConfig.orientation){
                	Intent orientationIntent = new Intent("com.lge.systemservice.core.cliptray.INPUTTYPE_CLIPTRAY");  
                	orientationIntent.putExtra("Inputtype", 10);

                	try{
                		if (Res.getResPackageContext() != null) {
                			Res.getResPackageContext().sendBroadcast(orientationIntent);
                		}
                	}catch(Exception ex){
                		FloatingFunction.Log.e(TAG, "Exception occured in send Broadcast CLIPTRAY_INPUTTYPE : " +ex.getMessage());
                	}
                }
            }
        }

        boolean _bPortrait = false;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            _bPortrait = true;
        }
        
        final DisplayMetrics _displayMetrics = mActivity.getResources().getDisplayMetrics();
                
        // mIsPortrait is updated only at the end, so a later call with the same orientation skips
        // all of this.
        if (_bPortrait != getFloatingWindow().isPortrait()) {
        	Log.d(TAG, "onConfigurationChanged");
            Log.d(TAG, "getWindowLayoutParams=" +  getWindowLayoutParams().toString());
            // size holds the new width and height. The listener is told only when they differ from
            // the current params.
            final int[] size = getFloatingWindow().calculateFloatingWindowSize(getWindowLayoutParams());
            if ((size[0] != getWindowLayoutParams().width
                    || size[1] != getWindowLayoutParams().height )
                    && getFloatingWindow().mUpdateListener != null) {
                getFloatingWindow().mUpdateListener.onResizeFinished(
                        getFloatingWindow(), size[0], size[1]);
            }
            
            // While the keyboard is up, the frame's real screen position plus padding replaces the
            // params, which fitSystemWindows may have shifted.
            if(getFloatingWindow().mIsImeVisible) {
                final Rect padding = getPadding();
                final int[] frameLocation = new int[2];
                getFloatingWindow().getFrameView().getLocationOnScreen(frameLocation);
                getWindowLayoutParams().x = frameLocation[0] + padding.left;
                getWindowLayoutParams().y = frameLocation[1] + padding.top;
            }
            
            // Maps the window centre, not its corner. With x 100 and width 400, the centre 300 is
            // mapped using the old screen size, and subtracting half the new width gives the new
            // left edge.
            int x = getFloatingWindow().calculateLocationRatio(mDisplay.widthPixels, mDisplay.heightPixels,
                    getWindowLayoutParams().x + getWindowLayoutParams().width/2);

            x = x - size[0]/2;
            int y = getFloatingWindow().calculateLocationRatio(mDisplay.heightPixels, mDisplay.widthPixels, 
                    getWindowLayoutParams().y + getWindowLayoutParams().height/2);

            y = y - size[1]/2;
            y = getFloatingWindow().calculateFloatingWindowLocationY(y);

            final Rect rect = getFloatingWindow().calculateCorrectPosition(x, y);
            x = rect.left;
            y = rect.top;

            // The current params still hold the old position, so going to landscape saves the
            // portrait centre and going to portrait saves the landscape centre.
            if(!_bPortrait){
                getFloatingWindow().mSavedPortraitX = getWindowLayoutParams().x + getWindowLayoutParams().width/2;
                getFloatingWindow().mSavedPortraitY = getWindowLayoutParams().y + getWindowLayoutParams().height/2;
            }
            else{
                getFloatingWindow().mSavedLandscapeX = getWindowLayoutParams().x + getWindowLayoutParams().width/2;
                getFloatingWindow().mSavedLandscapeY = getWindowLayoutParams().y + getWindowLayoutParams().height/2;
            }
            
	        // sSavedLocation is a static of FloatingWindow, shared by every window in the process.
	        // Once set and with no keyboard up, the saved centre of the target orientation is
	        // restored and clamped instead of the mapped one.
	        if(FloatingWindow.sSavedLocation && !getFloatingWindow().mIsImeVisible){
	            if(_bPortrait) {
	                getWindowLayoutParams().x = getFloatingWindow().mSavedPortraitX - size[0]/2;
	                getWindowLayoutParams().y = getFloatingWindow().mSavedPortraitY - size[1]/2;
	            }
	            else{
	                getWindowLayoutParams().x = getFloatingWindow().mSavedLandscapeX - size[0]/2;
	                getWindowLayoutParams().y = getFloatingWindow().mSavedLandscapeY - size[1]/2;
	            }
	            
	            getWindowLayoutParams().y = getFloatingWindow().calculateFloatingWindowLocationY(getWindowLayoutParams().y);

	            Rect _rect = getFloatingWindow().calculateCorrectPosition(getWindowLayoutParams().x, 
	                    getWindowLayoutParams().y);
	
	            getWindowLayoutParams().x = _rect.left;
	            getWindowLayoutParams().y = _rect.top;
	            
	        }
	        else{
	            getWindowLayoutParams().x = x;
                if(getFloatingWindow().mIsImeVisible && _bPortrait){
                    getWindowLayoutParams().y = mResources.getDimensionPixelSize(R.style.Type_D03_dialog_sp);
                }else{
                    getWindowLayoutParams().y = y;
                }
	        }

            getWindowLayoutParams().width = size[0];
            getWindowLayoutParams().height = size[1];

            // When the title needs more width than the window has, the slider shrinks by the
            // difference but never below 0. For example, a minimum of 500 and a width of 420 give
            // a margin of 80, so a 200 slider becomes 120.
            if (getFloatingWindow().getTitleViewInterface().getMinimumWidth() 
                    > getWindowLayoutParams().width) 
            {
                int _margin = 
                    getFloatingWindow().getTitleViewInterface().getMinimumWidth() -
                    getWindowLayoutParams().width;
                ViewGroup.LayoutParams _params = 
                    getFloatingWindow().getTitleViewInterface().getOpacitySlider().getLayoutParams();
                if (mOpacitySliderWidth == null) {
                    mOpacitySliderWidth = _params.width;
                }
                _params.width = Math.max(mOpacitySliderWidth - _margin, 0);
                getFloatingWindow().getTitleViewInterface().getOpacitySlider().setLayoutParams(_params);
            } else if (mOpacitySliderWidth != null) {
                ViewGroup.LayoutParams _params = 
                    getFloatingWindow().getTitleViewInterface().getOpacitySlider().getLayoutParams();
                _params.width = mOpacitySliderWidth;
                getFloatingWindow().getTitleViewInterface().getOpacitySlider().setLayoutParams(_params);
            }

            // After the params are pushed, sSavedLocation is set, so the next rotation uses the
            // saved centres.
            getFloatingWindow().clearLayoutLimit();
            FloatingFunction.Log.d(TAG, "getWindowLayoutParams=" +  getWindowLayoutParams().toString());
            getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());
            
            FloatingWindow.sSavedLocation = true;

            // A resize frame left open during rotation is dismissed, and the handle is checked
            // again only when one was open.
            if (resetResizeFrame()) {
                updateResizeHandle();
            }
            
            // Overwritten only after use, so these values always describe the screen before the
            // change.
            mDisplay.widthPixels = _displayMetrics.widthPixels;
            mDisplay.heightPixels = _displayMetrics.heightPixels;
            
        }
        getFloatingWindow().mIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        // When the bounce changes nothing, the frame and title params are applied again directly
        // and the view is redrawn.
        boolean changed = getFloatingWindow().bounceFloatingWindow();
        if (!changed) {
            getFloatingWindow().updateViewLayoutInSafety(this, (WindowManager.LayoutParams)this.getLayoutParams());
            getFloatingWindow().updateViewLayoutInSafety(getFloatingWindow().getTitleView(), (WindowManager.LayoutParams)getFloatingWindow().getTitleView().getLayoutParams());
            
            this.postInvalidate();
        } 
                
    }
    
    private void adjustSoftInputOnConfigurationChange(Configuration newConfig) {
        /* just decide whether IME should be show or hide */
        if (getFloatingWindow().mSavedConfig.orientation != newConfig.orientation) {
            getFloatingWindow().hideIme();
            getFloatingWindow().mImeShouldBeReShown = true;
        }
    }

    /**
     * Both branches redraw the title and content. On gaining focus, the keyboard is shown for the
     * focused view, which ImeMonitor skips while the window is not focusable.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d(TAG, "[" + mActivity.getPackageName() + "]" + "onWindowFocusChanged : " + hasWindowFocus);
    
        if( !hasWindowFocus ) {
            FloatingFunction.Log.d(TAG, "onWindowFocusChanged hasWindowFocus: " + hasWindowFocus);
            this.findViewById(com.lge.app.floating.res.R.id.floating_title_container).postInvalidate();
            this.findViewById(com.lge.app.floating.res.R.id.floating_content).postInvalidate();
        } else {
            this.findViewById(com.lge.app.floating.res.R.id.floating_title_container).postInvalidate();
            this.findViewById(com.lge.app.floating.res.R.id.floating_content).postInvalidate();
            
            getFloatingWindow().requestFocusAndShowKeyboard(this.findFocus());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();

        // The window is told first, then the decor description and state-change event are set, and
        // the attach time is stored last.
        getFloatingWindow().onAttachedToWindowFrameView();
        
        mActivity.getWindow().getDecorView().setContentDescription("Qwindow");
        
        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        
        mAttachedWhen = System.currentTimeMillis();
    }

    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key callbacks go to the activity, so keys in the floating window act as they would in
        // the activity.
        return mActivity.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mActivity.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mActivity.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return mActivity.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
    	
        FloatingFunction.Log.d(TAG, "fitSystemWindows insets="+insets);
        final Rect receiveRect = new Rect(
        		insets.left, insets.top, insets.right, insets.bottom);
        final boolean result = super.fitSystemWindows(insets);
        
        // super may have used up the bottom inset, so it is put back for the caller.
        if (receiveRect.bottom != insets.bottom) {
            FloatingFunction.Log.d(TAG, "fitSystemWindows bottom changed : " + insets.bottom);
            insets.bottom = receiveRect.bottom;
        }
        	
        if (mResources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return result;
        }
                
        if (!getFloatingWindow().mIsImeVisible) {
            FloatingFunction.Log.d(TAG, "fitSystemWindows mIsImeVisible : " + getFloatingWindow().mIsImeVisible);
            return result;
        }
        
        if (getWindowLayoutParams().dontUseIme) {
            FloatingFunction.Log.d(TAG, "getWindowLayoutParams().dontUseIme");
            return result;
        }
        
        if (getWindowLayoutParams().fullScreen) {
            FloatingFunction.Log.e(TAG, "cannot happen.");
            return result;
        }
        
        /* skip voice input mode*/
        final InputMethodSubtype subType = getFloatingWindow().mInputMethodManager.getCurrentInputMethodSubtype();
        if (subType != null) {
            String type = subType.getMode();
            if (type.equals("voice")) {
                FloatingFunction.Log.d(TAG, type);
                return result;
            }
        }

        if (!isWindowAttached()) {
            return result;
        }

        final int screenHeight = mResources.getDisplayMetrics().heightPixels;
        // Read as a pixel offset from a resource referenced by raw id.
        final int statusBarHeight = mResources.getDimensionPixelOffset(2131099657);
        final int windowBottom = getFloatingWindow().getFrameWindowY() + getFloatingWindow().getFrameWindowH();
        
        // Example: screen height 1920, window bottom 2000 and keyboard inset 700 give overlaps of
        // 700 and 80, so offsetY is 780.
        final int overlapWithIME = Math.max(insets.bottom, 0); // IME
        final int overlapWithScreenBottom = Math.max(windowBottom - screenHeight, 0);

        final int totalOffsetY = overlapWithIME + overlapWithScreenBottom;
        
        FloatingFunction.Log.d(TAG, "fitSystemWindows windowBottom=" + windowBottom 
                + " overlapIME=" + overlapWithIME
                + " overlapScreenBottom=" + overlapWithScreenBottom);
        
        int windowTop = getFloatingWindow().getTitleWindowY() - totalOffsetY;
        // Continuing the example, a title y of 800 gives windowTop 20. With a statusBarHeight of
        // 75 that is an overlap of 55, so y moves by -780 + 55 = -725 and the height shrinks by
        // 55.
        int overlapWithStatusBar = Math.max(statusBarHeight - windowTop, 0);
        int totalOffsetH = overlapWithStatusBar;
        FloatingFunction.Log.d(TAG, "fitSystemWindows windowTop=" + windowTop 
                + " overlapStatusBar=" + overlapWithStatusBar);
        
        int y = getWindowLayoutParams().y - totalOffsetY + totalOffsetH;
        int h = getWindowLayoutParams().height - totalOffsetH;
        
        FloatingFunction.Log.d(TAG, "fitSystemWindows offsetY=" + totalOffsetY 
                + " offsetH=" + totalOffsetH);
        
        getWindowLayoutParams().y = y;
        // y is already stored, but when the title's window y is at or above 0 the height is left
        // alone.
        if (getFloatingWindow().getTitleWindowY() <= 0) {
            FloatingFunction.Log.d(TAG, "fitSystemWindows getFloatingWindow().getTitleWindowY() <= 0");
            return result;
        }
        getWindowLayoutParams().height = h;
        
        final Rect padding = getPadding();
        final int[] frameLocation = new int[2];
        
        this.getLocationOnScreen(frameLocation);
        // x is taken again from the frame's real screen position plus the background padding.
        getWindowLayoutParams().x = frameLocation[0] + padding.left;
        getFloatingWindow().updateRealPositionAndSize();
       
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.getLayoutParams();
        // With fitsSystemWindows set, super.fitSystemWindows applies the insets as padding.
        // Zeroing it keeps the content in place, since the window was moved instead.
        this.setPaddingRelative(0, 0, 0, 0);
        // updateViewLayoutInSafety runs only when y or height actually changed.
        if (params.y != getFloatingWindow().getFrameWindowY() || params.height != getFloatingWindow().getFrameWindowH()) {
            params.y = getFloatingWindow().getFrameWindowY();
            params.height = getFloatingWindow().getFrameWindowH();
            getFloatingWindow().updateViewLayoutInSafety(this, params);
        FloatingFunction.Log.d(TAG, "fitSystemWindows update frame view");
        }
        
        // A title in its own window needs its own y set to match.
        if (getFloatingWindow().mIsTitleInSeparateWindow) {
            WindowManager.LayoutParams titleParams = 
                (WindowManager.LayoutParams) getFloatingWindow().getTitleView().getLayoutParams();
            if (titleParams.y != getFloatingWindow().getTitleWindowY()) {
                titleParams.y = getFloatingWindow().getTitleWindowY();
                getFloatingWindow().updateViewLayoutInSafety(getFloatingWindow().getTitleView(), titleParams);
            FloatingFunction.Log.d(TAG, "fitSystemWindows update title view");
            }
        }
        this.invalidate();
        getFloatingWindow().getTitleView().invalidate();
        return result;
    }
    
    /**
     * Parent of the action-mode bar while it sits in the decor view. onDetachedFromWindow adds the
     * bar back to it.
     */
    private ViewGroup mActionModeBarParent = null;
    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        if (!this.isWindowAttached()) return super.startActionModeForChild(originalView, callback);
        ViewGroup decorView = (ViewGroup)mActivity.getWindow().getDecorView();
        
        if (decorView != null) {
            int idActionModeBar = mActivity.getResources().getIdentifier("action_mode_bar_stub", "id", "android");
            View actionModeBar = this.findViewById(idActionModeBar);
            if (actionModeBar != null && actionModeBar.getParent() != null) {
                mActionModeBarParent = (ViewGroup)actionModeBar.getParent();
                mActionModeBarParent.removeView(actionModeBar);
                decorView.addView(actionModeBar);
            }
            return decorView.startActionModeForChild(originalView, callback);
        }        
        return super.startActionModeForChild(originalView, callback);
    }

    
    /**
     * Searches the decor children for the first ActionBarContextView, takes it out and re-adds it
     * to the saved parent when one was recorded. The search stops at the first match.
     */
    @Override
    protected void onDetachedFromWindow() {
        final ViewGroup decorView = (ViewGroup)mActivity.getWindow().getDecorView();
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View child = decorView.getChildAt(i);
            if (child != null) {
                String childName = child.getClass().getSimpleName();
                if(null == childName){
                    FloatingFunction.Log.w(TAG ,
                            "Cannot onDetachedFromWindow - Fail to getSimpleName");
                    return;
                }
                
                if (childName.equals("ActionBarContextView")) {
                    decorView.removeView(child);
                    if (mActionModeBarParent != null) {
                        mActionModeBarParent.addView(child);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        FloatingFunction.Log.d(TAG, "on populate accessibility event. event=" + event.toString());        
    }
    
    @Override
    public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        FloatingFunction.Log.d(TAG, 
                "on request send accessibility. child=" + child.toString()
                + " event=" + event.toString());
        // Events within one second of attaching are dropped.
        if (mAttachedWhen + 1000 > System.currentTimeMillis()) {
            return false;
        } else {
            return super.onRequestSendAccessibilityEvent(child, event);
        }
    }

    int getResizeHandleVisibility() {
        return mResizeHandle.getVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if( changed ) {
            FloatingFunction.Log.d(TAG, "FrameView onLayout changed : " + changed);
        }
    }
    

    /**
     * A public entry point that runs the protected onConfigurationChanged with the given
     * configuration.
     */
    public void doOnConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }
    
    public View getRealView() {
        return this;
    }
    
    public void setAsFocusable(boolean getFocus) {
        mIsFocusable = getFocus;
    }

    
    public long getAttachedTime() {
        return mAttachedWhen;
    }

    /**
     * Dismisses and drops the open ResizeFrame. Returns true only if one was open, so a second
     * call returns false.
     */
    public boolean resetResizeFrame() {
        boolean frameReset = false;
        if (mResizeFrame != null) {
            mResizeFrame.dismiss();
            mResizeFrame = null;
            frameReset = true;
        }
        return frameReset;
    }
}
