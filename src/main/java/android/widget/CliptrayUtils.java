/*
 * Ties a TextView's editing UI to a clip tray through broadcast intents for show, hide, paste and
 * input type, all sent through the text view's context. It also adds an entry to the text
 * selection popup that opens the tray. The static flag sCliptrayAvailable gates every broadcast
 * and the popup entry. initCliptrayPopupWindow has to run before showCliptrayPopupWindow and
 * showCliptrayfromPopupWindow can act on the entry. If the user check fails, the entry stays null:
 * showing the popup then only sends the input type reset, and clicks never open the tray.
 */
package android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lge.cappuccino.Mdm;

public class CliptrayUtils {
    private static final String CLIPTRAY_SHOW = "com.lge.systemservice.core.cliptray.SHOW_CLIPTRAY";
    private static final String CLIPTRAY_HIDE = "com.lge.systemservice.core.cliptray.HIDE_CLIPTRAY";
    private static final String CLIPTRAY_PASTE = "com.lge.systemservice.core.cliptray.PASTE_CLIPTRAY";
    private static final String CLIPTRAY_INPUTTYPE = "com.lge.systemservice.core.cliptray.INPUTTYPE_CLIPTRAY";
    /**
     * initCliptrayPopupWindow overwrites this with a layout resource id on every call.
     */
    private static int POPUP_TEXT_LAYOUT = 17367272;

    private  static final String TAG = "CliptrayUtils";

    private static final int INPUT_TYPE_TEXT_ONLY = 0;
    private static final int INPUT_TYPE_TEXT_IMAGE = 2;
    private static final int INIT_CLIPTRAY = 10;

    /**
     * Every broadcast and the popup entry check this flag, and no method shown assigns it after
     * this initializer.
     */
    private static boolean sCliptrayAvailable = true;

    /**
     * Supplies the context for every broadcast and the focus and editability checks, so it must be
     * non-null before any of those methods run.
     */
    private TextView mTextView;
    /**
     * Stays null unless initCliptrayPopupWindow ran while the feature was available and
     * isOwnerforClipTray returned true.
     */
    private  TextView mCliptrayTextView;

    public CliptrayUtils(TextView textView) {
        mTextView = textView;
    }

    static public void setFeatureAvailable(Context c){
        Log.d(TAG, "sCliptrayAvailable is set to "+sCliptrayAvailable);
    }

    static public boolean getFeatureAvailable() {
        Log.d(TAG, "getFeatureAvailable() : sCliptrayAvailable = " + sCliptrayAvailable);
        return sCliptrayAvailable;
    }
    void setTextView(TextView textView) {
        mTextView = textView;
    }
    void notifyPaste(){
        if (sCliptrayAvailable) {
            Intent intent = new Intent(CLIPTRAY_PASTE);
            mTextView.getContext().sendBroadcast(intent);
        }
    }

    void hideClipTrayIfNeeded() {
        // A text view without focus sends nothing, even when the feature is available.
        if (sCliptrayAvailable && mTextView.isFocused()) {
            Log.e(TAG, "hideClipTrayIfNeeded() TextView is focused!! hideClipTray()");
            hideClipTray();
        }
    }

    void hideClipTray() {
        if (sCliptrayAvailable) {
            Intent intent = new Intent(CLIPTRAY_HIDE);
            mTextView.getContext().sendBroadcast(intent);
        }
    }

    private void showClipTray() {
        if (sCliptrayAvailable) {
            Intent intent = new Intent(CLIPTRAY_SHOW);
            mTextView.getContext().sendBroadcast(intent);
        }
    }

    /**
     * With init true only a reset is sent; with false a reset is followed by the actual input
     * type.
     */
    void setInputTypeIfNeeded(Editor.InputContentType mInputContentType, boolean init) {
        if (sCliptrayAvailable) {
            setInputTypeforClipTray(mInputContentType, init);
        }
    }

    private void setInputTypeforClipTray(Editor.InputContentType mInputContentType, boolean init) {
        Intent intent = new Intent(CLIPTRAY_INPUTTYPE);

        if (init) {
            // The reset carries INIT_CLIPTRAY (10) under the "Inputtype" key.
            intent.putExtra("Inputtype", INIT_CLIPTRAY);
        } else {
            // The recursive call with init true broadcasts the reset first, so the receiver gets
            // two intents in order: the reset, then this one.
            setInputTypeforClipTray(null, true);
            int inputTypeforClipTray = INPUT_TYPE_TEXT_ONLY;

            // With a null content type no "Inputtype" extra is added, so this second intent has no
            // type even though the log reports 0.
            if (mInputContentType != null) {
                String options = mInputContentType.privateImeOptions;

                // Options containing the image marker string give 2 (text and image); null options
                // or other text give 0 (text only).
                if (options != null && options.contains("com.lge.cliptray.image")) {
                    inputTypeforClipTray = INPUT_TYPE_TEXT_IMAGE;
                    Log.d(TAG, "inputTypeforClipTray = INPUT_TYPE_TEXT_IMAGE");
                }
                intent.putExtra("Inputtype", inputTypeforClipTray);
            }
            Log.d(TAG, "setInputTypeforClipTray(): " + inputTypeforClipTray);
        }
        mTextView.getContext().sendBroadcast(intent);
    }
    /**
     * Returns false if the home property reads "kids" or the process runs as a user other than the
     * owner. Both checks always run, and the log shows the combined result.
     */
    boolean isOwnerforClipTray() {
        //check disabling clip-tray by kids mode
        boolean mIsOwner = true;
        if ("kids".equals(SystemProperties.get("service.plushome.currenthome"))) {
            mIsOwner = false;
        }
        // disable clip-tray for every user other than the owner
        if(UserHandle.myUserId() != UserHandle.USER_OWNER) {
            mIsOwner = false;
        }
        Log.d(TAG, "isOwnerforClipTray():mIsOwner :  " + mIsOwner);
        return mIsOwner;
    }

    void initCliptrayPopupWindow(LayoutInflater inflater, ViewGroup.LayoutParams wrapContent, ViewGroup mContentView, View.OnClickListener originalListener) {
        // The id is assigned before the availability check, so the static holds it even when
        // nothing is inflated.
        POPUP_TEXT_LAYOUT = com.lge.internal.R.layout.bubble_item;

        if (sCliptrayAvailable && isOwnerforClipTray()) {
            // Inflated with no parent, so the layout params come from wrapContent before the view
            // is added to the content view.
            mCliptrayTextView = (TextView) inflater.inflate(POPUP_TEXT_LAYOUT, null);
            mCliptrayTextView.setLayoutParams(wrapContent);
            mContentView.addView(mCliptrayTextView);
            mCliptrayTextView.setText(com.lge.internal.R.string.cliptray);
            // showCliptrayfromPopupWindow picks out clicks on this entry by comparing the clicked
            // view with it by identity.
            mCliptrayTextView.setOnClickListener(originalListener);
        }
    }

    void showCliptrayPopupWindow(boolean canPaste, boolean isPassword, boolean isLockScreen) {
        if (sCliptrayAvailable) {
            // Cliptray is not available on the lock screen, for passwords or when MDM disables the clipboard
            boolean isMDMEnable = Mdm.getInstance() != null && Mdm.getInstance().checkDisabledClipboard(false);
            // For example, canPaste true, not a password, not the lock screen and clipboard not
            // disabled gives VISIBLE; any one failing gives GONE.
            boolean canClipTray = !isMDMEnable && canPaste && !isPassword && !isLockScreen;

            if (mCliptrayTextView != null) {
                mCliptrayTextView.setVisibility(canClipTray? View.VISIBLE : View.GONE);
            }
            // Each time the popup is shown, the receiver gets the reset input type.
            setInputTypeforClipTray(null, true);
        }
    }

    void showCliptrayfromPopupWindow(View view, boolean mShowSoftInputOnFocus) {
        if (sCliptrayAvailable) {
            // Other popup entries that share the listener fail this identity check and are ignored
            // here.
            if(mCliptrayTextView == view) {
                // The keyboard is raised only when show-on-focus is on and the text is editable
                // and not selectable-only. The tray is shown either way.
                if (!mTextView.isTextSelectable() && mShowSoftInputOnFocus) {
                    InputMethodManager imm = InputMethodManager.peekInstance();

                    if (imm != null && mTextView.isTextEditable()) {
                        imm.showSoftInput(mTextView, 0, null);
                    }
                }
                showClipTray();
            }
        }
    }
}
