package com.lanlaza.nexeditorsdk;

import android.graphics.Rect;

/**
 * The part of a clip's frame shown at its start and at its end (the pan and zoom of the clip).
 */
public class nexCrop {
    public enum CropMode { FIT, FILL }

    private final nexClip mClip;
    private Rect mStart = new Rect();
    private Rect mEnd = new Rect();

    nexCrop(nexClip clip) {
        mClip = clip;
    }

    /** FIT shows the whole frame; FILL the largest centred part with the output's aspect ratio. */
    public void randomizeStartEndPosition(boolean faceDetection, CropMode mode) {
        int w = mClip.getWidth();
        int h = mClip.getHeight();
        Rect r = new Rect(0, 0, w, h);
        if (mode == CropMode.FILL && w > 0 && h > 0) {
            float ratio = nexApplicationConfig.getAspectRatio();
            if (w > h * ratio) {
                int cw = (int) (h * ratio);
                r.set((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
            } else {
                int ch = (int) (w / ratio);
                r.set(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
            }
        }
        mStart = new Rect(r);
        mEnd = new Rect(r);
    }

    public void setStartPosition(Rect rect) {
        mStart = new Rect(rect);
    }

    public void setEndPosition(Rect rect) {
        mEnd = new Rect(rect);
    }
}
