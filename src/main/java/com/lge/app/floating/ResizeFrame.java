/*
 * Draws a translucent overlay frame over a floating window while it is being resized, and snaps or
 * clamps the requested size to limits. The constructor computes min and max sizes once, from the
 * display, the window's weights, its current screen position and the title's minimum width, then
 * adds the overlay to the window manager. setSize refines each requested size and resizes the
 * overlay to match. getRefinedSize returns the last refined size, and dismiss removes the overlay,
 * so the expected order is construct, setSize one or more times, getRefinedSize, then dismiss.
 */
package com.lge.app.floating;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.lge.vragent.R;

// Magnetic frame control for window resize
// Show magnetic frame and calculate refined size
class ResizeFrame extends QslideView {
    // Size caluculation
    private final LayoutInflater mInflater;
    /**
     * Bit 1 lets the width change, bit 2 lets the height change, all three low bits together lock
     * the aspect ratio, and 0x10 snaps sizes to a grid.
     */
    private final int mResizeOption;
    private final int mMaxWidth,mMinWidth;
    private final int mMaxHeight,mMinHeight;
    /**
     * Height divided by width at construction time; it is 0 and unused unless the ratio is locked.
     */
    private final float mCurrentRatio;

    /**
     * Null until the first setSize call.
     */
    private Point mRefinedSize;

    public ResizeFrame(FloatableActivity activity, LayoutInflater inflater, FloatingWindow window) {
        super(activity, window);

        mActivity = activity;
        mInflater = inflater;

        //////////////////////////////////////////////////////////////////////////////////////////////
        // Size caluculation
        //////////////////////////////////////////////////////////////////////////////////////////////
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // All limits scale with the shorter display side, so they are the same in portrait and
        // landscape; with 1080x1920 and a weight of 0.5, the limit is 540.
        int shortPixels = Math.min(dm.heightPixels, dm.widthPixels);
        int minHeight = (int)(shortPixels * getWindowLayoutParams().minHeightWeight);
        int minWidth = (int)(shortPixels * getWindowLayoutParams().minWidthWeight);
        int maxHeight = (int)(shortPixels * getWindowLayoutParams().maxHeightWeight);
        int maxWidth = (int)(shortPixels * getWindowLayoutParams().maxWidthWeight);

        mResizeOption = getWindowLayoutParams().resizeOption;

        // With a ratio of 1.5 (600/400), minWidth 300, minHeight 400, maxWidth 800 and maxHeight
        // 1000, this gives min 300x450 and max 666x1000, so both bounds keep the ratio.
        if((mResizeOption & 7) == 7) {
            // Aspect ratio is fixed
            mCurrentRatio = getWindowLayoutParams().height / (float)getWindowLayoutParams().width;
            minHeight = Math.max(minHeight, (int)(minWidth * mCurrentRatio));
            minWidth = (int)(minHeight / mCurrentRatio);
            maxHeight = Math.min(maxHeight, (int)(maxWidth * mCurrentRatio));
            maxWidth = (int)(maxHeight / mCurrentRatio);
        } else {
            mCurrentRatio = 0;
        }

        // Consider display size and current window position
        if(getFloatingWindow().getFrameWindowX() + maxWidth > dm.widthPixels) {
            // The frame grows right and down from its current corner; at x=700 on a 1080-wide
            // display, a max width of 540 drops to 380.
            maxWidth = dm.widthPixels - getFloatingWindow().getFrameWindowX();
        }
        if(getFloatingWindow().getFrameWindowX() + minWidth > dm.widthPixels) {
            minWidth = dm.widthPixels - getFloatingWindow().getFrameWindowX();
        }
        if(getFloatingWindow().getFrameWindowY() + maxHeight > dm.heightPixels) {
            maxHeight = dm.heightPixels - getFloatingWindow().getFrameWindowY();
        }
        if(getFloatingWindow().getFrameWindowY() + minHeight > dm.heightPixels) {
            minHeight = dm.heightPixels - getFloatingWindow().getFrameWindowY();
        }

        // Edge clipping may have changed only one dimension, so the ratio is enforced again on the
        // clipped values.
        if((mResizeOption & 7) == 7) {
            // Aspect ratio is fixed
            minHeight = Math.max(minHeight, (int)(minWidth * mCurrentRatio));
            minWidth = (int)(minHeight / mCurrentRatio);
            maxHeight = Math.min(maxHeight, (int)(maxWidth * mCurrentRatio));
            maxWidth = (int)(maxHeight / mCurrentRatio);
        }

        // Consider minimum size of window empty area
        minWidth = Math.max(minWidth, getFloatingWindow().getTitleViewInterface().getMinimumWidth());
        // Raising the minimum to the title width can push it above the maximum; lifting the
        // maximum keeps the range from inverting.
        if(maxWidth < minWidth) {
            maxWidth = minWidth;
        }

        // check max and min of width, height
        if((mResizeOption & 7) == 7) {
            // Aspect ratio is fixed > must keep the current ratio
            minHeight = (int)(minWidth * mCurrentRatio);

            // reset if max values are too small values
            if(maxHeight < minHeight || maxWidth < minWidth) {
                // When clipping left no room above the minimum, the range collapses to a single
                // size and every resize yields the minimum.
                maxHeight = minHeight;
                maxWidth = minWidth;
            }
        }

        // Final fields: moving the window later does not update them, so a new ResizeFrame is
        // needed for each resize session.
        mMaxWidth = maxWidth;
        mMinWidth = minWidth;
        mMaxHeight = maxHeight;
        mMinHeight = minHeight;
        //////////////////////////////////////////////////////////////////////////////////////////////


        //////////////////////////////////////////////////////////////////////////////////////////////
        // Show magnetic frame
        //////////////////////////////////////////////////////////////////////////////////////////////
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.TOP | Gravity.START;

        Rect FrameViewPadding = getFloatingWindow().getFrameViewInterface().getPadding();
        // Overlay size is the content size plus the frame padding on each side, matching the
        // visible frame.
        lp.width = getWindowLayoutParams().width + FrameViewPadding.left + FrameViewPadding.right;
        lp.height = getWindowLayoutParams().height + FrameViewPadding.top + FrameViewPadding.bottom;

        // set position
        int[] location = new int[2];
        // Screen coordinates of the real frame view place the overlay exactly over it.
        getFloatingWindow().getFrameView().getLocationOnScreen(location);
        lp.x = location[0];
        lp.y = location[1];

        // if title is not hidden > include title size for overall layout size
        if(getWindowLayoutParams().hideTitle == false) {
            // Height grows and the top moves up by the same amount, so the bottom edge stays put
            // while the title bar is covered; with a title of 60 and left padding of 10, the
            // UI_5_0 branch adds 50.
            int titleheight = getFloatingWindow().getTitleViewInterface().measureAndGetHeight();
            if(FloatingWindow.UI_5_0) {
                // padding is included in FrameView > but title height is not included in FrameView size in L
                lp.height += titleheight - FrameViewPadding.left;
                lp.y -= titleheight - FrameViewPadding.left;
            } else {
                lp.height += titleheight;
                lp.y -= titleheight;
            }
        }

        // Not focusable and not touchable, so touches pass through to the windows below and the
        // overlay is purely visual.
        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        lp.flags =
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        lp.format = PixelFormat.TRANSLUCENT;
        lp.setTitle("Floating resize:" + getFloatingWindow().mWindowName);

        // Inflate frame layout
        mInflater.inflate(R.layout.vr_agent_popup, this);

        // The overlay appears as soon as the object is built and stays until dismiss removes it.
        getRealWindowManager().addView(this, lp);

        // pad all of the frame
        setPaddingRelative(FrameViewPadding.left, FrameViewPadding.top, FrameViewPadding.right, FrameViewPadding.bottom);
    }

    // set size of magnetic frame
    void setSize(int width, int height) {
        // These are the params set by addView in the constructor, so setSize is only valid before
        // dismiss.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams)getLayoutParams();

        // Stored so getRefinedSize reports exactly the size last drawn.
        mRefinedSize = refineSize(width, height);

        Rect FrameViewPadding = getFloatingWindow().getFrameViewInterface().getPadding();
        lp.width = mRefinedSize.x + FrameViewPadding.left + FrameViewPadding.right;
        lp.height = mRefinedSize.y + FrameViewPadding.top + FrameViewPadding.bottom;

        // if title is not hidden > include title size for overall layout size
        if(getWindowLayoutParams().hideTitle == false) {
            // Same title adjustment as the constructor, but y is not moved because the top-left
            // position was fixed at creation.
            if(FloatingWindow.UI_5_0) {
                // padding is included in FrameView > but title height is not included in FrameView size in L
                lp.height += getFloatingWindow().getTitleViewInterface().measureAndGetHeight() - FrameViewPadding.left;
            } else {
                lp.height += getFloatingWindow().getTitleViewInterface().measureAndGetHeight();
            }
        }

        getFloatingWindow().updateViewLayoutInSafety(this, lp);
    }

    // destroy
    void dismiss() {
        // remove frame view
        getRealWindowManager().removeViewImmediate(this);
    }

    // Stop resize
    // return resized value
    Point getRefinedSize() {
        // Null if setSize was never called.
        return mRefinedSize;
    }

    // Check window resize option
    // refine window size by option
    private Point refineSize(int width, int height) {
        // Starts from the current window size, so a dimension whose resize bit is clear keeps its
        // present value.
        Point ret = new Point(getWindowLayoutParams().width, getWindowLayoutParams().height);

        if((mResizeOption & 0x10) !=0 ) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            // The grid unit is a quarter of 90% of the display: on 1080x1920 it is 243 by 432, and
            // a width of 500 rounds to 2 units, or 486.
            int unitWidth = (int)(dm.widthPixels * 0.9f) / 4;
            int unitHeight = (int)(dm.heightPixels * 0.9f) / 4;

            width = unitWidth * (Math.round(width / (float)unitWidth));
            height = unitHeight * (Math.round(height / (float)unitHeight));

            // A request under half a unit rounds to 0, so it is raised to one unit; a height of
            // 100 becomes 432.
            if(width == 0) {
                width = unitWidth;
            }
            if(height == 0) {
                height = unitHeight;
            }
        }

        // The dimension that is too short for the locked ratio is grown: at ratio 1.5, 400x500 has
        // a target of 1.25, so the height becomes 600.
        if((mResizeOption & 7) == 7) {
            float targetRatio = height / (float)width;

            if(targetRatio < mCurrentRatio) {
                height = (int)(width * mCurrentRatio);
            } else {
                width = (int)(height / mCurrentRatio);
            }
        }

        // The else-if is enough because the constructor leaves min no greater than max.
        if((mResizeOption & 1) != 0) {
            if(width > mMaxWidth) {
                width = mMaxWidth;
            } else if(width < mMinWidth) {
                width = mMinWidth;
            }
            ret.x = width;
        }

        if((mResizeOption & 2) != 0) {
            if(height > mMaxHeight) {
                height = mMaxHeight;
            } else if(height < mMinHeight) {
                height = mMinHeight;
            }
            ret.y = height;
        }

        if(ret.x < mMaxWidth) {
        }

        if(ret.y < mMaxHeight) {
        }

        // The result may differ from the request in both snapping and clamping, and it is the
        // value setSize draws.
        return ret;
    }
}
