/*
 * Tracks whether a bubble popup is showing for a TextView and decides, from the view's kind and
 * fullscreen state, whether that popup may be shown or hidden. The instance last passed to
 * setTargetHelper is kept in the static sHelper, which the static methods read and write, so other
 * code can query or set the flag without holding the helper. isFullscreenMode feeds both check
 * methods: an ExtractEditText counts as fullscreen when it and its ancestors are visible, any
 * other view by orientation, IME options, window type, build properties and InputMethodManager
 * state.
 */
package android.widget;

import android.content.res.Configuration;
import android.inputmethodservice.ExtractEditText;
import android.os.SystemProperties;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

public class BubblePopupHelper {
    private static final String TAG = "BubblePopupHelper";

    TextView mView;
    boolean mIsShowingBubblePopup;
    /**
     * Read once when the class loads; isFullscreenMode compares these to fixed strings.
     */
    private static final String TARGET_OPERATOR =
                SystemProperties.get("ro.build.target_operator");
    private static final String CHARACTERISTICS =
                SystemProperties.get("ro.build.characteristics");

    /**
     * Only one helper is reachable statically; each setTargetHelper call replaces it.
     */
    private static BubblePopupHelper sHelper;

    public BubblePopupHelper(TextView v) {
        mView = v;
    }

    public void setTargetHelper() {
        sHelper = this;
    }

    public static void setShowingAnyBubblePopup(boolean show) {
        if (sHelper != null) {
            sHelper.setShowingBubblePopup(show);
        } else {
            Log.d(TAG, "BubblePopupHelper has no instance. Hence we cannot call " +
                    "setShowingBubblePopup : " + show);
        }
    }

    /**
     * With no target helper this returns false, the same as a helper that is not showing.
     */
    public static boolean isShowingAnyBubblePopup() {
        if (sHelper != null) {
            return sHelper.mIsShowingBubblePopup;
        }
        Log.d(TAG, "BubblePopupHelper has no instance. " +
                "we don't ready to call isShowingBubblePopup and just return false");
        return false;
    }

    public void setShowingBubblePopup(boolean show) {
        mIsShowingBubblePopup = show;
    }

    public boolean isShowingBubblePopup() {
        Log.d(TAG, "isShowingBubblePopup : "+ mIsShowingBubblePopup);
        return mIsShowingBubblePopup;
    }

    public boolean checkIsPossibleHideBubblePopup() {
        // True unless all three hold: popup showing, view is an ExtractEditText, and fullscreen
        // mode. isShowingBubblePopup is evaluated first, so it logs on every call.
        return !isShowingBubblePopup()
               || !(mView instanceof ExtractEditText)
               || !isFullscreenMode();
    }

    public boolean checkIsPossibleShowBubblePopup() {
        // False when the view kind disagrees with fullscreen mode (an ExtractEditText not
        // fullscreen, or another view fullscreen); otherwise the showing flag. Example:
        // ExtractEditText, fullscreen, flag true gives true.
        return ((mView instanceof ExtractEditText) && !isFullscreenMode())
            || (!(mView instanceof ExtractEditText) && isFullscreenMode())
            ? false : isShowingBubblePopup();
    }

    public boolean isFullscreenMode() {
        boolean isFullscreenMode = false;
        if (mView instanceof ExtractEditText) {
            isFullscreenMode = checkParentVisibility(mView);
        } else if(!isFloatingWindow()){
            Configuration config = mView.getResources().getConfiguration();
                // Requires landscape, IME options allowing both fullscreen and extract UI, and
                // text that is not selectable-but-not-editable.
                if(config.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                            (mView.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN) == 0 &&
                            (mView.getImeOptions() & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0 &&
                            !(mView.isTextSelectable() && !mView.isTextEditable())) {
                    // For this operator value, an existing InputMethodManager that is not in
                    // fullscreen rules fullscreen out at once.
                    if(TARGET_OPERATOR.equals("DCM")) {
                    if (InputMethodManager.peekInstance() != null
                        && !InputMethodManager.peekInstance().isFullscreenMode()) {
                        return false;
                    }
                }
                // A missing InputMethodManager passes this check and the next one, so fullscreen
                // is then assumed.
                if(InputMethodManager.peekInstance() == null
                        || InputMethodManager.peekInstance().isActive(mView)){
                    // Non-tablet builds take fullscreen from the conditions above; tablets also
                    // need the input method to report fullscreen.
                    if(!"tablet".equals(CHARACTERISTICS)
                            || InputMethodManager.peekInstance() == null
                            || InputMethodManager.peekInstance().isFullscreenMode()){
                        isFullscreenMode = true;
                    }
                }
            }
        }
        return isFullscreenMode;
    }

    // Checks that the view and its ancestors up to the parent panel are visible
    private boolean checkParentVisibility (View view) {
        // Recursion stops at the parentPanel id, which must itself be visible; if the chain runs
        // out of View parents first, every view met must have been visible.
        if(view.getId() == com.android.internal.R.id.parentPanel) {
            return ( view.getVisibility() == View.VISIBLE ) ? true : false;
        } else {
            View parent = null;
            if (view.getParent() instanceof View) {
                parent = (View)view.getParent();
            }
            return ( view.getVisibility() == View.VISIBLE && (parent == null || checkParentVisibility(parent)) ) ? true : false;
        }
    }

    private boolean isFloatingWindow() {
        boolean isFloatingWindow = false;
        View rootWnd = mView.getRootView();
        ViewGroup.LayoutParams lp = rootWnd.getLayoutParams();
        if (lp instanceof WindowManager.LayoutParams) {
            // Floating only for a TYPE_PHONE window whose root view's class simple name starts
            // with FrameView.
            if (((WindowManager.LayoutParams)lp).type == WindowManager.LayoutParams.TYPE_PHONE &&
                rootWnd.getClass().getSimpleName().startsWith("FrameView")) {
                isFloatingWindow = true;
            }
        }
        return isFloatingWindow;
    }
}
