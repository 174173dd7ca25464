/*
 * Keeps a floating window's content geometry in its LayoutParams and derives from it the positions
 * of two WindowManager windows, the frame and the title. The constructor sizes and clamps the
 * params, fills the window params and registers with the manager; attach then adds both views,
 * raises them, takes focus and creates the dock window. Every change to position or size goes
 * through updateRealPositionAndSize and then updateViewLayoutInSafety, which does nothing until
 * attach has run. Dragging comes from DefaultTouchListener through moveInner, and releasing the
 * finger calls bounceFloatingWindow to bring the window back on screen. When the keyboard appears,
 * setLayoutLimit remembers the window's bounds, and when it goes away they are restored.
 */
package com.lge.app.floating;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lge.app.floating.res.R;
import com.lge.dockservice.DockableWindow;

/**
 * The window a floatable activity is moved into: the activity's content in a FrameView and a
 * TitleView above it, each a window of its own on the real WindowManager. The window registers
 * with the process's FloatingWindowManager and is attached by FloatingWindowService.
 *
 * Geometry: LayoutParams x, y, width and height describe the content area; the frame window adds
 * the frame padding around it, and the title window sits on top of the frame window.
 */
public class FloatingWindow {
    private static final String TAG = FloatingWindow.class.getSimpleName();

    /** true once a rotation has saved the window centres of both orientations. */
    static boolean sSavedLocation = false;
    /** The title overlaps the frame's padding (frame padding is taken off the title height). */
    static boolean UI_5_0 = true;

    /** Callbacks of a resize made through the frame's resize handle. */
    public interface OnUpdateListener {
        void onResizeStarted(FloatingWindow window);
        void onResizing(FloatingWindow window, int x, int y);
        void onResizeFinished(FloatingWindow window, int width, int height);
        void onResizeCanceled(FloatingWindow window);
    }

    /** Position, size and behaviour of a floating window. */
    public static class LayoutParams {
        public int x;
        public int y;
        public int width;
        public int height;
        /** bit 1 width, bit 2 height, 7 keeps the ratio, 0x10 snaps to quarters of the screen */
        public int resizeOption = 3;
        /** 3 moves freely */
        public int moveOption = 3;
        public boolean useDoubleTapMinimize = false;
        public boolean useOverlappingTitle = false;
        public boolean fullScreen = false;
        public boolean hideTitle = false;
        public boolean dontUseIme = false;
        public float minWidthWeight = 0.3f;
        public float maxWidthWeight = 1.0f;
        public float minHeightWeight = 0.3f;
        public float maxHeightWeight = 1.0f;

        @Override
        public String toString() {
            return "FloatingWindow.LayoutParams{(" + x + "," + y + ") " + width + "x" + height
                    + " resize=" + resizeOption + " move=" + moveOption + "}";
        }
    }

    /**
     * Drags the window while the finger moves on the frame or title, and hands every event on
     * to the listener set by setMoveTouchListener (the dock window).
     */
    public static class DefaultTouchListener implements View.OnTouchListener {
        private final FloatableActivity mActivity;
        private View.OnTouchListener mMoveTouchListener;
        private float mDownRawX, mDownRawY;
        private int mDownX, mDownY;

        public DefaultTouchListener(FloatableActivity activity) {
            mActivity = activity;
        }

        public void setMoveTouchListener(View.OnTouchListener listener) {
            mMoveTouchListener = listener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final FloatingWindow window = mActivity.mFloatingWindow;
            // The drag only runs for windows that move freely and are not being resized; the event
            // still reaches the move listener below either way.
            if (window != null && window.mLayoutParams.moveOption == 3 && !window.mIsResizing) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops any bounce that is still running so that it does not fight the new
                    // drag.
                    window.getBounceAnimator().cancel();
                    mDownRawX = event.getRawX();
                    mDownRawY = event.getRawY();
                    mDownX = window.mLayoutParams.x;
                    mDownY = window.mLayoutParams.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because the window moves under the finger,
                    // so view-relative ones would shift; for example, a down at raw x 300 with
                    // window x 100 followed by a move to raw x 350 gives x 150.
                    window.moveInner(mDownX + (int) (event.getRawX() - mDownRawX),
                            mDownY + (int) (event.getRawY() - mDownRawY));
                    break;
                case MotionEvent.ACTION_UP:
                    // moveInner does not clamp, so a window dragged partly off screen is pulled
                    // back here unless it sits in the dock.
                    if (!window.isWindowDocked()) {
                        window.bounceFloatingWindow();
                    }
                    break;
                }
            }
            if (mMoveTouchListener != null) {
                mMoveTouchListener.onTouch(v, event);
            }
            // Returning false leaves the event for the view's own handling as well.
            return false;
        }
    }

    FloatingDockWindow mDockWindow;
    FloatableActivity mActivity;
    String mAppName;
    String mWindowName;
    boolean mIsImeVisible = false;
    boolean mIsInOverlayMode = false;
    boolean mIsResizing = false;
    boolean mIsPortrait;
    boolean mUseSeparateWindow = true;
    boolean mIsTitleInSeparateWindow = true;
    boolean mImeShouldBeReShown = false;
    Configuration mSavedConfig;
    InputMethodManager mInputMethodManager;
    int mSavedPortraitX, mSavedPortraitY, mSavedLandscapeX, mSavedLandscapeY;
    OnUpdateListener mUpdateListener;

    private final FloatingWindowManager mManager;
    private LayoutParams mLayoutParams;
    private final FrameView mFrameView;
    private final TitleView mTitleView;
    private final WindowManager.LayoutParams mFrameParams;
    private final WindowManager.LayoutParams mTitleParams;
    private final ValueAnimator mBounceAnimator = new ValueAnimator();
    private boolean mIsAttached = false;
    private boolean mIsInLowProfile = false;
    private int mTouchOffsetX, mTouchOffsetY;
    /** the content area before the layout was limited for the keyboard */
    private Rect mUnlimitedBounds;

    /**
     * Order matters here: the views are built before the size is computed because sizing reads the
     * frame padding and title height, and the size is set before the position because
     * calculateCorrectPosition reads width and height from mLayoutParams.
     */
    FloatingWindow(FloatableActivity activity, LayoutParams params) {
        mActivity = activity;
        mWindowName = activity.getComponentName().getClassName();
        mAppName = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        mManager = FloatingWindowManager.getDefault(activity);
        mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSavedConfig = new Configuration(activity.getResources().getConfiguration());
        // Any orientation other than landscape, undefined included, counts as portrait.
        mIsPortrait = mSavedConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        mLayoutParams = params;
        // Makes this window reachable from the activity, which DefaultTouchListener and
        // getFloatingWindow rely on.
        activity.mFloatingWindow = this;

        mFrameParams = newWindowParams("Floating:" + mWindowName);
        mTitleParams = newWindowParams("Floating title:" + mWindowName);
        mFrameView = new FrameView(activity, this);
        mTitleView = new TitleView(activity, this);

        final int[] size = calculateFloatingWindowSize(params);
        params.width = size[0];
        params.height = size[1];
        final Rect r = calculateCorrectPosition(params.x, params.y);
        params.x = r.left;
        params.y = r.top;
        updateRealPositionAndSize();
        mManager.addFloatingWindowFor(mWindowName, this);
    }

    private static WindowManager.LayoutParams newWindowParams(String title) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // With TOP|START gravity, x and y are offsets from the screen's top-left corner.
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it,
        // WATCH_OUTSIDE_TOUCH still reports them as ACTION_OUTSIDE, and LAYOUT_NO_LIMITS lets the
        // window lie partly off screen until it is bounced back; NOT_FOCUSABLE holds until
        // gainFocus clears it on attach.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.setTitle(title);
        return lp;
    }

    public String getWindowName() {
        return mWindowName;
    }

    IFrameView getFrameViewInterface() {
        return mFrameView;
    }

    ITitleView getTitleViewInterface() {
        return mTitleView;
    }

    public View getFrameView() {
        return mFrameView;
    }

    public View getTitleView() {
        return mTitleView;
    }

    public LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    LayoutParams getLayoutParam() {
        return mLayoutParams;
    }

    public FloatableActivity getActivity() {
        return mActivity;
    }

    WindowManager getRealWindowManager() {
        return mManager.getRealWindowManager();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mUpdateListener = listener;
    }

    // ---- geometry

    private DisplayMetrics getDisplay() {
        return mActivity.getResources().getDisplayMetrics();
    }

    private int getStatusBarHeight() {
        return Res.getResources(mActivity).getDimensionPixelSize(R.dimen.floating_statusbarsize);
    }

    int getTitleWindowH() {
        if (titleShouldBeHidden()) {
            return 0;
        }
        final int h = mTitleView.measureAndGetHeight();
        // With UI_5_0 on, the title window is placed higher by the frame's top padding less than
        // its full height; for example, a title of 60 with a padding of 10 gives 50, so the title
        // covers the frame's top padding.
        return UI_5_0 ? h - mFrameView.getPadding().top : h;
    }

    int getTitleWindowW() {
        final Rect p = mFrameView.getPadding();
        return mLayoutParams.width + p.left + p.right;
    }

    int getTitleWindowY() {
        return getFrameWindowY() - getTitleWindowH();
    }

    int getFrameWindowX() {
        // Frame windows start at the content origin minus the padding; for example, content x 100
        // with a left padding of 10 gives a frame x of 90.
        return mLayoutParams.x - mFrameView.getPadding().left;
    }

    int getFrameWindowY() {
        return mLayoutParams.y - mFrameView.getPadding().top;
    }

    int getFrameWindowH() {
        final Rect p = mFrameView.getPadding();
        return mLayoutParams.height + p.top + p.bottom;
    }

    /** The content size of the params, kept within the screen and above the title's width. */
    int[] calculateFloatingWindowSize(LayoutParams lp) {
        final DisplayMetrics dm = getDisplay();
        final Rect p = mFrameView.getPadding();
        // The maximum height leaves room for the status bar, the title and the frame padding; for
        // example, on a 1080x1920 display with 10 px padding on every side, a status bar of 50 and
        // a title of 60, maxW is 1060 and maxH is 1790.
        final int maxW = dm.widthPixels - p.left - p.right;
        final int maxH = dm.heightPixels - getStatusBarHeight() - getTitleWindowH() - p.top - p.bottom;
        // A width or height of 0 or less picks a default, three quarters of the width or half of
        // the height, which on that display gives 810x960.
        int w = lp.width > 0 ? lp.width : dm.widthPixels * 3 / 4;
        int h = lp.height > 0 ? lp.height : dm.heightPixels / 2;
        // The width is raised to at least the title's minimum width, though never past maxW; the
        // height has no lower bound.
        w = Math.max(Math.min(w, maxW), Math.min(mTitleView.getMinimumWidth(), maxW));
        h = Math.min(h, maxH);
        return new int[] { w, h };
    }

    /** Maps a coordinate along an axis of length from to the same share of length to. */
    int calculateLocationRatio(int from, int to, int position) {
        // Widening to long keeps position*to from overflowing int; for example, 540 mapped from
        // 1080 to 1920 gives 960, and a from of 0 returns the position unchanged.
        return from == 0 ? position : (int) ((long) position * to / from);
    }

    /** Keeps the title below the status bar. */
    int calculateFloatingWindowLocationY(int y) {
        return Math.max(y, getStatusBarHeight() + getTitleWindowH() + mFrameView.getPadding().top);
    }

    /** The content rectangle at (x, y) moved, if need be, so that the whole window is on screen. */
    Rect calculateCorrectPosition(int x, int y) {
        final DisplayMetrics dm = getDisplay();
        final Rect p = mFrameView.getPadding();
        final int w = mLayoutParams.width, h = mLayoutParams.height;
        // Keeps the content within the padding on both sides; for example, on a screen 1080 wide
        // with w 500 and a right padding of 10, an x of 700 becomes 570. When the window is wider
        // than the screen, the outer max wins and x ends at p.left.
        x = Math.max(p.left, Math.min(x, dm.widthPixels - w - p.right));
        // The top limit is the same one calculateFloatingWindowLocationY uses, so the title is
        // never drawn under the status bar.
        y = Math.max(getStatusBarHeight() + getTitleWindowH() + p.top,
                Math.min(y, dm.heightPixels - h - p.bottom));
        return new Rect(x, y, x + w, y + h);
    }

    // ---- movement and size

    void moveInner(int x, int y) {
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        updateRealPositionAndSize();
        updateViewLayoutInSafety(mFrameView, mFrameParams);
        updateViewLayoutInSafety(mTitleView, mTitleParams);
    }

    void moveToTop() {
        if (!mIsAttached) {
            return;
        }
        // Returns early above while unattached, because the frame has no window token before
        // addView.
        FloatingFunctionReflect.moveWindowTokenToTopEx(mFrameView.getWindowToken());
        // The manager is told only when the top window actually changes, so raising the window
        // that is already on top notifies nobody.
        if (!mManager.isTopWindow(this)) {
            mManager.onTopWindowChanged(mWindowName);
            mManager.notifyNewTopWindow(this);
        }
    }

    /** Brings a window that lies partly off screen back onto it; true if it had to move. */
    boolean bounceFloatingWindow() {
        final Rect r = calculateCorrectPosition(mLayoutParams.x, mLayoutParams.y);
        if (r.left == mLayoutParams.x && r.top == mLayoutParams.y) {
            return false;
        }
        final int fromX = mLayoutParams.x, fromY = mLayoutParams.y;
        mBounceAnimator.cancel();
        // Removes the listener of an earlier bounce so that only this one drives moveInner.
        mBounceAnimator.removeAllUpdateListeners();
        mBounceAnimator.setFloatValues(0f, 1f);
        mBounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float f = animation.getAnimatedFraction();
                // Interpolates between the captured start and the corrected rectangle; for
                // example, going from x 700 to 570, a fraction of 0.5 gives 635.
                moveInner(fromX + Math.round((r.left - fromX) * f), fromY + Math.round((r.top - fromY) * f));
            }
        });
        mBounceAnimator.start();
        return true;
    }

    ValueAnimator getBounceAnimator() {
        return mBounceAnimator;
    }

    int getTouchOffsetX() {
        return mTouchOffsetX;
    }

    int getTouchOffsetY() {
        return mTouchOffsetY;
    }

    void setTouchOffsetX(float x) {
        // The cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
        mTouchOffsetX = (int) x;
    }

    void setTouchOffsetY(float y) {
        mTouchOffsetY = (int) y;
    }

    void setSize(int width, int height) {
        // The new size is not clamped to the screen here; callers supply a size that is already
        // limited.
        mLayoutParams.width = width;
        mLayoutParams.height = height;
        updateLayoutParamsInner(mLayoutParams);
    }

    void updateLayoutParamsInner(LayoutParams lp) {
        // Replaces the params object itself; the window params are recomputed before the views
        // refresh their own state.
        mLayoutParams = lp;
        updateRealPositionAndSize();
        updateViewLayoutInSafety(mFrameView, mFrameParams);
        updateViewLayoutInSafety(mTitleView, mTitleParams);
        mFrameView.update();
        mTitleView.update();
    }

    void updateViewLayoutInSafety(View view, WindowManager.LayoutParams lp) {
        // Unattached windows and views without a parent are skipped, so geometry can change before
        // attach and only reach the screen then.
        if (!mIsAttached || view == null || view.getParent() == null) {
            return;
        }
        try {
            getRealWindowManager().updateViewLayout(view, lp);
        } catch (IllegalArgumentException e) {
            FloatingFunction.Log.w(TAG, "view is not attached to the window manager: " + e.getMessage());
        }
    }

    /** Puts the content geometry into the frame and title windows' params. */
    void updateRealPositionAndSize() {
        final Rect p = mFrameView.getPadding();
        mFrameParams.x = getFrameWindowX();
        mFrameParams.y = getFrameWindowY();
        // Matches getTitleWindowW: content width plus left and right padding.
        mFrameParams.width = mLayoutParams.width + p.left + p.right;
        mFrameParams.height = getFrameWindowH();
        // The title shares the frame's x and width and sits directly above it.
        mTitleParams.x = mFrameParams.x;
        mTitleParams.y = getTitleWindowY();
        mTitleParams.width = mFrameParams.width;
        // Uses the full measured height, while getTitleWindowY subtracts the shorter
        // getTitleWindowH, so under UI_5_0 the two windows overlap by the frame's top padding.
        mTitleParams.height = titleShouldBeHidden() ? 0 : mTitleView.measureAndGetHeight();
    }

    // ---- lifecycle

    /** Adds the frame and title windows to the real WindowManager. */
    void attach() {
        if (mIsAttached) {
            return;
        }
        try {
            // Computes the window params before addView so that both windows open at the current
            // geometry.
            updateRealPositionAndSize();
            getRealWindowManager().addView(mFrameView, mFrameParams);
            getRealWindowManager().addView(mTitleView, mTitleParams);
        } catch (RuntimeException e) {
            // When either addView fails, mIsAttached stays false, so a later attach call tries
            // again.
            throw new IllegalStateException("cannot add the floating window: " + e.getMessage(), e);
        }
        // Must be set before the steps below, since moveToTop and updateViewLayoutInSafety do
        // nothing while it is false.
        mIsAttached = true;
        mFrameView.update();
        mTitleView.update();
        moveToTop();
        gainFocus();
        // The dock window exists only from here on, so isWindowDocked is false and
        // releaseDockInner does nothing before attach.
        initFloatingDockWindow();
    }

    /** Removes the window from the screen and the registry and finishes its activity. */
    void closeInner() {
        if (mIsAttached) {
            // Cleared first so that layout updates coming in during removal are skipped.
            mIsAttached = false;
            mFrameView.resetResizeFrame();
            // The title is removed before the frame, the reverse of the order in which attach
            // added them.
            getRealWindowManager().removeViewImmediate(mTitleView);
            getRealWindowManager().removeViewImmediate(mFrameView);
        }
        // Keeps a local reference to the activity while the window is unregistered, then finishes
        // that activity.
        final FloatableActivity activity = mActivity;
        mManager.removeFloatingWindow(this, FloatingWindowManager.REASON_FORCE_CLOSE);
        activity.finish();
    }

    public boolean isAttached() {
        return mIsAttached;
    }

    void configurationChangeforWindow(Configuration newConfig) {
        mFrameView.doOnConfigurationChanged(newConfig);
        // Stored as a copy, so later changes to newConfig do not alter the saved configuration.
        mSavedConfig = new Configuration(newConfig);
    }

    void configurationChangeForActivity(Configuration newConfig) {
        mActivity.onConfigurationChanged(newConfig);
    }

    boolean isPortrait() {
        return mIsPortrait;
    }

    boolean isInOverlay() {
        return mIsInOverlayMode;
    }

    boolean titleShouldBeHidden() {
        return mLayoutParams.hideTitle || mLayoutParams.fullScreen;
    }

    void onAttachedToWindowFrameView() {
        // Shows the keyboard again on the focused view once the frame is back in its window, and
        // does so only once per request.
        if (mImeShouldBeReShown) {
            mImeShouldBeReShown = false;
            requestFocusAndShowKeyboard(mFrameView.findFocus());
        }
    }

    // ---- focus, keyboard, low profile and dock

    void looseFocus() {
        setFocusable(false);
    }

    void gainFocus() {
        setFocusable(true);
    }

    private void setFocusable(boolean focusable) {
        mFrameView.setAsFocusable(focusable);
        if (focusable) {
            // Removing NOT_FOCUSABLE lets the frame take key input and the keyboard; setting it
            // sends both to the window underneath.
            mFrameParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            mFrameParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        updateViewLayoutInSafety(mFrameView, mFrameParams);
    }

    /** Hides the window (hide) or leaves it shown but out of the user's way. */
    void enterLowProfile(boolean hide) {
        FloatingFunction.Log.d(TAG, "enterLowProfile " + mWindowName + " hide=" + hide);
        mIsInLowProfile = true;
        looseFocus();
        // When hide is false the window stays visible and only loses focus.
        final int visibility = hide ? View.GONE : View.VISIBLE;
        mFrameView.setVisibility(visibility);
        mTitleView.setVisibility(visibility);
    }

    void exitLowProfile() {
        FloatingFunction.Log.d(TAG, "exitLowProfile " + mWindowName);
        mIsInLowProfile = false;
        mFrameView.setVisibility(View.VISIBLE);
        // The title stays hidden if hideTitle or fullScreen is set in the params.
        mTitleView.setVisibility(titleShouldBeHidden() ? View.GONE : View.VISIBLE);
    }

    void callBackOnExitingLowProfileMode() {
        if (mIsInLowProfile) {
            exitLowProfile();
        }
    }

    public boolean isInLowProfile() {
        return mIsInLowProfile;
    }

    void onDocked() {
        looseFocus();
        hideIme();
    }

    /** A picture of the frame for the dock, or null before it has been laid out. */
    Bitmap getDockViewBitmap() {
        if (mFrameView.getWidth() <= 0 || mFrameView.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps the frame's translucency in the picture; each call creates a new bitmap.
        final Bitmap b = Bitmap.createBitmap(mFrameView.getWidth(), mFrameView.getHeight(),
                Bitmap.Config.ARGB_8888);
        mFrameView.draw(new Canvas(b));
        return b;
    }

    public boolean isWindowDocked() {
        // False before attach, since mDockWindow is created only then.
        return mDockWindow != null && mDockWindow.getDockState() == DockableWindow.STATE_DOCK;
    }

    void initFloatingDockWindow() {
        mDockWindow = new FloatingDockWindow(mActivity, this);
    }

    /** Takes the window out of the dock, with an animation towards the centre if animate. */
    void releaseDockInner(String activityName, boolean animate) {
        FloatingFunction.Log.d(TAG, "releaseDockInner " + activityName);
        if (mDockWindow != null) {
            mDockWindow.requestUndock(animate);
        }
    }

    void handleImeVisibilityChanged(boolean visible) {
        mIsImeVisible = visible;
        if (!visible) {
            // Hiding the keyboard lifts the limit and puts the window back where it was before.
            setLayoutLimit(false);
        }
    }

    void setLayoutLimit(boolean limit) {
        setLayoutLimit(limit, true);
    }

    /**
     * limit keeps the frame within the screen while the keyboard is up, remembering where the
     * window was; lifting it puts the window back there, on screen at once if update.
     */
    void setLayoutLimit(boolean limit, boolean update) {
        if (limit) {
            // The bounds are saved only on the first limit, so repeated limits keep the original
            // position.
            if (mUnlimitedBounds == null) {
                mUnlimitedBounds = new Rect(mLayoutParams.x, mLayoutParams.y,
                        mLayoutParams.x + mLayoutParams.width, mLayoutParams.y + mLayoutParams.height);
            }
            // Without LAYOUT_NO_LIMITS the WindowManager keeps the frame on screen, and
            // ADJUST_RESIZE shrinks it to fit above the keyboard.
            mFrameParams.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            mFrameParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        } else {
            if (mUnlimitedBounds != null) {
                mLayoutParams.x = mUnlimitedBounds.left;
                mLayoutParams.y = mUnlimitedBounds.top;
                mLayoutParams.width = mUnlimitedBounds.width();
                mLayoutParams.height = mUnlimitedBounds.height();
            }
            clearLayoutLimit();
        }
        // With update false, the caller must call updateLayoutParamsInner later for the change to
        // reach the screen.
        if (update) {
            updateLayoutParamsInner(mLayoutParams);
        }
    }

    /** Forgets the remembered position and lets the frame leave the screen again. */
    void clearLayoutLimit() {
        mUnlimitedBounds = null;
        mFrameParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mFrameParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
    }

    void hideIme() {
        mInputMethodManager.hideSoftInputFromWindow(mFrameView.getWindowToken(), 0);
        mIsImeVisible = false;
    }

    void requestFocusAndShowKeyboard(View view) {
        if (view == null || mLayoutParams.dontUseIme) {
            return;
        }
        // Focus is taken first because a window that is not focusable cannot receive the keyboard.
        gainFocus();
        view.requestFocus();
        mInputMethodManager.showSoftInput(view, 0);
    }
}
