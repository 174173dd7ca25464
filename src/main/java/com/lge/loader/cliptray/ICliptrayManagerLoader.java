/*
 * Declares the cliptray manager operations: copying text, clips and images into the tray, showing
 * and hiding the tray and its cue, and paste callbacks.
 */
package com.lge.loader.cliptray;

import android.content.ClipData;
import android.net.Uri;
import android.widget.TextView;

public interface ICliptrayManagerLoader {

    boolean isCliptraycueShowing();

    /**
     * Callback that receives the ClipData chosen for pasting; it is registered with
     * setPasteListener and dropped with removePasteListener.
     */
    public interface OnPasteListener {
        public void onPaste(ClipData clip);
    }

    void cliptrayPaste();

    void copyToCliptray(CharSequence str);

    void copyToCliptray(ClipData clip);

    void copyToCliptray(TextView text);

    void copyScreenCaptureToCliptray(Uri uri);

    void copyImageToCliptray(Uri uri);

    void hideCliptray();

    void hideCliptraycue();

    void showCliptray();

    void showCliptraycue();

    void showCliptraycueClose();

    void removePasteListener(OnPasteListener listener);

    void setPasteListener(OnPasteListener listener);

    void setInputType(int inputType);

    void orientationChanged(boolean isRotated);

    int getVisibility();

    boolean isServiceConnected();

    void finishCliptrayService();
}
