/*
 * Connects a FloatingWindow to the dock service by extending BaseDockWindow. The constructor hooks
 * a listener onto the frame and title views that forwards their touches to handleTouch, and the
 * dock callbacks then move the window. Entering the dock area marks the window docked and enters
 * low profile; onDockCompleted pushes the window past the display width, and onFinishingUndockAt
 * moves it back to the drop point, raises it and exits low profile. Window moves and low-profile
 * changes that are posted go through a Handler bound to the main looper. getClientRect and
 * isCleanView supply the geometry the undock path depends on, and getDockIconBitmap builds the
 * translucent icon shown while docked.
 */
package com.lge.app.floating;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lge.dockservice.BaseDockWindow;
import com.lge.vragent.R;

class FloatingDockWindow extends BaseDockWindow {

	private static final String TAG = "FloatingDockWindow";
	private static final String RES_PACKAGE_NAME = "com.lge.app.floating.res";

	private Handler mHandler = null;
	/**
	 * Default window manager instance, used in this class only inside posted runnables to enter or
	 * exit low profile under RES_PACKAGE_NAME.
	 */
	private FloatingWindowManager mFwm = FloatingWindowManager.getDefault(null);

	final private FloatingWindow mFloatingWindow;
    final private Context mContext;

	/**
	 * Set at each undock from isCleanView; when true the drop target was shifted up by the hidden
	 * title's content height.
	 */
	private boolean mIsTitleHidden = false;

	/**
	 * Process id captured once in the constructor and handed to the dock service through getmyPid.
	 */
	private int myPid;
	public String appName;


	public FloatingDockWindow(Context context, FloatingWindow floatingWindow) {
		super(context, floatingWindow.getWindowName());


		this.mContext = context;
		this.mFloatingWindow = floatingWindow;

		// Shared by the frame and title views so a drag started on either part reaches the dock
		// logic; returning false reports the event as not consumed.
		View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(event);
                return false;
            }
        };

		mFloatingWindow.getFrameViewInterface().addListenerToDefaultTouchListener(touchListener);
        mFloatingWindow.getTitleViewInterface().addListenerToDefaultTouchListener(touchListener);



		// Bound to the main looper so posted moves and low-profile changes run on the UI thread
		// whichever thread delivers the dock callback.
		mHandler = new Handler(Looper.getMainLooper());
		appName = mFloatingWindow.mAppName;
		myPid = android.os.Process.myPid();
	}

	@Override
	public Rect getClientRect() {
		View frameView = mFloatingWindow.getFrameView();
		View titleView = mFloatingWindow.getTitleView();

		WindowManager.LayoutParams flp = (WindowManager.LayoutParams) frameView.getLayoutParams();
		WindowManager.LayoutParams tlp = (WindowManager.LayoutParams) titleView.getLayoutParams();
		int clientWidth = tlp.width;
		int clientHeight = flp.height + tlp.height;

		int[] titleViewLoc = new int[2];
		titleView.getLocationOnScreen(titleViewLoc);

		int[] frameViewLoc = new int[2];
		frameView.getLocationOnScreen(frameViewLoc);

		// Example: frame at x 100, title at y 240 with width 400 and height 60, frame height 500
		// gives Rect(100, 240, 500, 800).
		Rect rect = new Rect(frameViewLoc[0],
				             titleViewLoc[1],
				             frameViewLoc[0] + clientWidth,
				             titleViewLoc[1] + clientHeight);

		FloatingFunction.Log.d(TAG, "getClientRect : ( " + rect.left + " , " + rect.top
							+ " , " + rect.right + " , " + rect.bottom + " )");

		return rect;
	}

	@Override
	public void onEnterDockArea() {
		Log.i(TAG, "onEnterDockArea..  enterLowProfile");
		 // onDocked runs synchronously on the calling thread, while entering low profile is
		 // deferred to the main looper.
		 mFloatingWindow.onDocked();
		mHandler.post(new Runnable() {
            @Override
            public void run() {
            	mFwm.handleEnterLowProfile(true, RES_PACKAGE_NAME);
            }
        });

	}

	@Override
	public void onLeaveDockArea() {
		Log.d(TAG, "onLeaveDockArea.. exitLowProfile");

	}

	@Override
	public void onUndockCompleted() {
	 Log.i(TAG, "onUndockCompleted");
		// The base class handling runs before low profile is exited, and the exit itself is posted
		// rather than done inline.
		super.onUndockCompleted();
		mHandler.post(new Runnable() {
            @Override
            public void run() {
            	mFwm.handleExitLowProfile(RES_PACKAGE_NAME);
            }
        });
	}

	@Override
	public void onFinishingUndockAt(int x, int y) {
		Log.i(TAG, "onFinishingUndockAt.. " + x + ", " + y);
		final Rect r = getClientRect();
		if (r == null) {
			FloatingFunction.Log.e(TAG, "Cannot onFinishingUndockAt - Fail to getClientRect == null");
			return;
		} else
			FloatingFunction.Log.d(TAG, "client rect is " + r);

		final FloatingWindow.LayoutParams fParams = mFloatingWindow.getLayoutParams();
		if (fParams == null) {
			FloatingFunction.Log.e(TAG, "Cannot onFinishingUndockAt - Fail to getLayoutParams() == null");
			return;
		}

		// The dock service's point is shifted right by the frame's left padding and down by the
		// title's current height to get the inner window position.
		final int destX = x + getClientPadding().left;
		int destY = y + mFloatingWindow.getTitleView().getHeight();

		FloatingFunction.Log.d(TAG, "isCleanView() : "+(isCleanView() > 0));
		mIsTitleHidden = isCleanView() > 0;
		// When isCleanView reports a hidden title, its content height is taken back off; e.g.
		// layout height 60 with paddings 5 and 5 moves destY up by 50.
		if (mIsTitleHidden) {
			ITitleView mTitleView = mFloatingWindow.getTitleViewInterface();
			destY -= mTitleView.getLayoutParams().height - mTitleView.getPaddingBottom() - mTitleView.getPaddingTop();
		}

		final int destX2 = destX;
		final int destY2 = destY;
		// The move is posted first and the raise, low-profile exit and bounce follow 100 ms later,
		// so the window is repositioned before it is brought to the top.
		mHandler.post(new Runnable() {
			public void run() {
				FloatingFunction.Log.d(TAG, "FloatingWindow moves to " + destX2 + ", " + destY2);
				mFloatingWindow.moveInner(destX2, destY2);
			}
		});
    	mHandler.postDelayed(new Runnable() {
    		public void run() {
    			FloatingFunction.Log.d(TAG, "FloatingWindow move to top and exit low profile");
    	    	mFloatingWindow.moveToTop();
    	    	mFwm.handleExitLowProfile(RES_PACKAGE_NAME);
    	    	mFloatingWindow.bounceFloatingWindow();
    		}
    	}, 100);

		// Cleared on every undock that reaches this point, after both runnables have been posted.
		FloatingWindow.sSavedLocation = false;
	}

    public Rect getClientPadding() {
    	// Only the left value is read by onFinishingUndockAt; the other sides are filled from
    	// different sources and are not symmetric paddings.
    	Rect pFrame = mFloatingWindow.getFrameViewInterface().getPadding();
    	int l = pFrame.left;
    	int t = pFrame.right;
    	int r = mFloatingWindow.getTitleView().getPaddingTop();
    	int b = pFrame.bottom;
    	return new Rect(l,t,r,b);
    }

    @Override
    public String getAppName(){
    	FloatingFunction.Log.d(TAG, "getAppName : "+appName);
		return appName;
	}

    @Override
    public int getmyPid(){
    	FloatingFunction.Log.d(TAG, "myPid : "+myPid);
    	return myPid;
	}

	public void updateDockIcon() {
		// Rebuilds the icon through getDockIconBitmap each time, so the current dock view bitmap
		// or app icon is picked up.
		Bitmap newIcon = getDockIconBitmap();
		updateDockIcon(newIcon);
	}

	@Override
	public void onDockCompleted(int direction) {
		Log.i(TAG, "onDockCompleted. Direction : " + direction);
		final Rect r = getClientRect();
		if (r == null)
			FloatingFunction.Log.e(TAG, "Exception in onDockCompleted : getClientRect == null");
		else {
			WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics mDisplaymetrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(mDisplaymetrics);

			// Example: display width 1080 and client width 400 give w 1480; direction 3 moves the
			// window to x 1480, direction 2 to x -1480, keeping r.top; any other direction leaves
			// it in place.
			int w = mDisplaymetrics.widthPixels+r.width();
			if (direction == 3) {
				mFloatingWindow.moveInner(w, r.top);
			} else if (direction == 2) {
				mFloatingWindow.moveInner(-w, r.top);
			}

		}

	}

	@Override
	public int isCleanView() {
		int mIsCleanView = 0;

		ITitleView mTitleView = mFloatingWindow.getTitleViewInterface();

		 WindowManager.LayoutParams tlp = mTitleView.getLayoutParams();
         int titleHeight = tlp.height - mTitleView.getPaddingBottom() - mTitleView.getPaddingTop();
         FloatingFunction.Log.d(TAG, "titleViewHeight : " + titleHeight);

        FloatingWindow.LayoutParams inLp = mFloatingWindow.getLayoutParams();
          // Returns the title's content height only when the layout hides the title and the window
          // is not in overlay; every other case returns 0, so callers treat a positive result as a
          // hidden title.
          if (inLp.hideTitle) {
        	  if(mFloatingWindow.isInOverlay()) {
                  mIsCleanView = 0;
              } else {
            	  mIsCleanView = titleHeight;
              }
          }

		return mIsCleanView;
	}



	@SuppressWarnings("deprecation")
	@Override
	public Bitmap getDockIconBitmap() {

		Resources res = Res.getResources(mContext);
		Bitmap dIcon = null;
		// Source order: the window's own dock view bitmap, then the application icon, then a solid
		// placeholder; all are scaled to the same two dimension resources.
		Bitmap dockIcon =  mFloatingWindow.getDockViewBitmap();


		if (dockIcon == null) {        //App icon of floating window

			ApplicationInfo ai = mContext.getApplicationInfo();
			Drawable icon = mContext.getPackageManager().getApplicationIcon(ai);
			BitmapDrawable appIcon = null;
			// A non-bitmap icon is rasterized onto an ARGB bitmap of the target size so it can be
			// handled as a BitmapDrawable below.
			if (icon instanceof BitmapDrawable) {
				appIcon = (BitmapDrawable) icon;
			} else if (icon != null) {
				Bitmap iconBitmap = Bitmap.createBitmap(
						res.getDimensionPixelSize(2131099663),
						res.getDimensionPixelSize(2131099664),
						Bitmap.Config.ARGB_8888);
				Canvas iconCanvas = new Canvas(iconBitmap);
				icon.setBounds(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
				icon.draw(iconCanvas);
				appIcon = new BitmapDrawable(res, iconBitmap);
			}

			// Reached only when the package manager returned no drawable; the placeholder is
			// filled with a fixed opaque color.
			if (appIcon == null) {
				FloatingFunction.Log.v(TAG, "generate dummy dock preview");
				dIcon = Bitmap.createBitmap(
						res.getDimensionPixelSize(2131099663),
						res.getDimensionPixelSize(2131099664),
						Bitmap.Config.ARGB_8888);
				dIcon.eraseColor(0xffccccff);

			} else {
				dIcon = Bitmap.createScaledBitmap(appIcon.getBitmap(),
						res.getDimensionPixelSize(2131099663),
						res.getDimensionPixelSize(2131099664),
						true);
			}



		} else {

			dIcon = Bitmap.createScaledBitmap(dockIcon, res.getDimensionPixelSize(2131099663),res.getDimensionPixelSize(2131099664),true);
		}


		// The icon is drawn with the preview alpha into the bitmap that is returned.
		Paint paint = new Paint();
		// The fraction from resources scales 255 into a paint alpha; a fraction of 0.5 gives alpha
		// 127 after truncation.
		float dockPreviewAlpha = res.getFraction(R.id.startingPopupView, 1, 1);
		FloatingFunction.Log.v(TAG, "dockPreviewAlpha: " + dockPreviewAlpha);
		paint.setAlpha((int) (255 * dockPreviewAlpha));
		// Drawing through the paint into a fresh bitmap bakes the alpha into the returned pixels
		// rather than leaving it to the caller.
		Bitmap preview = Bitmap.createBitmap(dIcon.getWidth(), dIcon.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mcanvas = new Canvas(preview);
		mcanvas.drawBitmap(dIcon, 0, 0, paint);
		FloatingFunction.Log.v(TAG, "dock preview: " + preview);
		return preview;

	}

	@Override
	public String getClientPackageName() {
		return mContext.getPackageName();
	}

	@Override
	public void handleTouch(MotionEvent event) {
		super.handleTouch(event);
	}

	@Override
	public int getTouchOffsetX() {
		return mFloatingWindow.getTouchOffsetX();
	}

	@Override
	public int getTouchOffsetY() {
		return mFloatingWindow.getTouchOffsetY();
	}

}
