/*
 * Fake of the phone's "cliptray" system service (ICliptrayService): keeps the cue's visibility, the
 * input type, and counts the copy animations and toasts it is asked to show.
 */
package com.lge.host;

import android.view.View;
import com.lge.systemservice.core.ICliptrayService;

public class FakeCliptrayService extends ICliptrayService.Stub {
    public int visibility = View.GONE;
    public int inputType = -1;
    public int animations;
    public int toasts;
    public int cleaned;

    public void showCliptraycueClose() { visibility = View.VISIBLE; }
    public void hideCliptraycue() { visibility = View.GONE; }
    public void hideCliptrayIfNeeded() { visibility = View.GONE; }
    public int getVisibility() { return visibility; }
    public void showCliptraycue() { visibility = View.VISIBLE; }
    public boolean isCliptraycueShowing() { return visibility == View.VISIBLE; }
    public void setInputType(int type) { inputType = type; }
    public boolean isAvailable(boolean isOwner) { return isOwner; }
    public void doCopyAnimation() { animations++; }
    public void cleanClipTrayItems() { cleaned++; }
    public void showImageLimitReachedToast() { toasts++; }
    public void showCliptrayCopiedToast() { toasts++; }
    public void showCopyFailedToast() { toasts++; }
    public void showDecodeErrorToast() { toasts++; }
}
