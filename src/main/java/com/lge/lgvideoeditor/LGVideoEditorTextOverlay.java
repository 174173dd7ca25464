/*
 * Renders a fixed text string into an ARGB bitmap that the nexeditor SDK requests through the
 * runTimeMakeBitMap callback. makeBitmap hands off to makeTextBitmap. That method first calls
 * calcDimensions, which builds a centred, wrapped StaticLayout using the paint that getPaint
 * prepares. It then allocates a bitmap sized to the layout plus shadow padding, scaled by
 * mActualScale, and draws the layout into it. The layout and its sizes are computed on the first
 * request and reused afterwards, because no shown code clears mValidDimensions.
 */
package com.lge.lgvideoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.lanlaza.nexeditorsdk.nexOverlayImage;

public class LGVideoEditorTextOverlay  implements nexOverlayImage.runTimeMakeBitMap{
    static final String TAG = "LGVideoEditorTextOverlay";
    private static boolean sVERBOSE = true;


    /**
     * One paint is reused by every getPaint call. The StaticLayout keeps a reference to it, so the
     * style changes in makeTextBitmap alter this same object.
     */
    private TextPaint    cachedTextPaint;
    private transient StaticLayout  mTextLayout;

    private   int         mTextSize = 0;
    private   int         mTextColor = Color.rgb(255,255,255);
    /**
     * Caps the layout's wrap width. The constructor overwrites it with its xpos argument.
     */
    private   int         mOverlayWidth = 1280;
    private   int         mOverlayHeight = 720;
    private   float       mActualScale = 1.0f;

    private   int         mDeviceWidth = 0;
    private   int         mDeviceHeight = 0;
    private   int         mScreenWidth = 0;
    private   int         mScreenHeight = 0;

    /**
     * These shadow, glow and outline values feed only getShadowPadding. The shadow actually drawn
     * uses literals in getPaint that equal the first three.
     */
    private float mShadowRadius = 5.0f;
    private float mShadowDx = 3.0f;
    private float mShadowDy = 3.0f;

    private float mGlowRadius = 8.0f;

    private   float       mOutlineWidth = 1.0f;
    private   Typeface    mTypeface = null;

    private  Context          mContext;
    private  String           mText;
    private  transient  int   mWidth;
    private  transient  int   mHeight;
    private int mType;
    private transient boolean mValidDimensions;

    /**
     * xpos becomes the maximum wrap width and ypos is stored as mOverlayHeight. text must be
     * non-null, because calcDimensions measures it and reads its length.
     */
    public LGVideoEditorTextOverlay(Context context, String text,
            int textSize, int textColor,
            int xpos, int ypos, float actualScale, int type) {
        if(sVERBOSE) Log.i(TAG, "LGVideoEditorTextOverlay()");
        mText = text;
        mContext = context;
        mTextSize = textSize;
        mTextColor = textColor;
        mOverlayWidth = xpos;
        mOverlayHeight = ypos;
        mActualScale = actualScale;
        mType = type;
    }

    /**
     * Also stores a typeface that getPaint applies; a null fontstyle keeps the paint's default.
     */
    public LGVideoEditorTextOverlay(Context context, String text,
            int textSize, int textColor,
            int xpos, int ypos, float actualScale, int type,
            Typeface fontstyle) {
        if(sVERBOSE) Log.i(TAG, "LGVideoEditorTextOverlay()");
        mText = text;
        mContext = context;
        mTextSize = textSize;
        mTextColor = textColor;
        mOverlayWidth = xpos;
        mOverlayHeight = ypos;
        mActualScale = actualScale;
        mType = type;
        mTypeface = fontstyle;
    }

    @Override
    public boolean isAniMate() {
        if(sVERBOSE) Log.i(TAG, "isAniMate()");
        return false;
    }

    @Override
    public int getBitmapID() {
        if(sVERBOSE) Log.i(TAG, "getBitmapID()");
        // Maps mType 0 to 2, 1 to 3, and any other value, including negatives, to 4.
        return (mType==0)?2:((mType==1)?3:4);
    }

    @Override
    public Bitmap makeBitmap() {
        if(sVERBOSE) Log.i(TAG, "makeBitmap()");
        return makeTextBitmap();
    }

    /**
     * Example: a 200x50 layout with padding 8 gives mWidth 216 and mHeight 66. At scale 1.5 the
     * bitmap is 324x99, with the casts truncating fractions. Both products must be at least 1, or
     * Bitmap.createBitmap throws.
     */
    private Bitmap makeTextBitmap() {
        calcDimensions();

        final int pad = getShadowPadding();

        Bitmap bitmap = Bitmap.createBitmap((int)(mWidth*mActualScale), (int)(mHeight*mActualScale) , Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        // Scaling before translating keeps the pad offset and the layout drawing in unscaled
        // units, matching how mWidth and mHeight were measured.
        c.scale(mActualScale, mActualScale);
        c.translate(pad, pad);

        TextPaint textPaint = mTextLayout.getPaint();

        // This overrides the FILL_AND_STROKE set in getPaint on the shared paint, so it stays FILL
        // on later draws of the cached layout.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setMaskFilter(null);
        mTextLayout.draw(c);
        return bitmap;
    }

    /**
     * Text is always painted white; mTextColor only sets the shadow, whose channels are inverted
     * at alpha 204. For example, red (255,0,0) yields a (0,255,255) shadow.
     */
    private TextPaint getPaint() {
        if (cachedTextPaint == null) {
            cachedTextPaint = new TextPaint();
        } else {
            cachedTextPaint.reset();
        }

        final TextPaint p = cachedTextPaint;
        p.setTextSize(mTextSize);
        p.setAntiAlias(true);
        p.setColor(0xFFFFFFFF);

        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setShadowLayer(5.f, 3.f, 3.f, Color.argb(204, 255-Color.red(mTextColor), 255-Color.green(mTextColor), 255-Color.blue(mTextColor)));

        if(null != mTypeface){
            p.setTypeface(mTypeface);
            if(sVERBOSE) Log.i(TAG, "setTypeface()");
        }
        return p;
    }

    private int getShadowPadding(){
        // With the defaults this is max(1, max(8, 5 + 3)) = 8, so 8 pixels are added on each side.
        float shadowPadding = Math.max(mOutlineWidth, Math.max(mGlowRadius, mShadowRadius + Math.max(Math.abs(mShadowDx), Math.abs(mShadowDy))));
        return (int) Math.ceil(shadowPadding);
    }

    private void calcDimensions() {
        if (!mValidDimensions || mTextLayout == null) {

            TextPaint textPaint = getPaint();

            // The +1 keeps the truncated int width at or above the measured width, so one line is
            // not forced to wrap. Example: 300.4 becomes 301.4, then 301 when mOverlayWidth is
            // 1280. Wider text is capped and wraps.
            final float desiredWidth = android.text.StaticLayout.getDesiredWidth(mText, textPaint)+1;
            final int w = (int)Math.min(mOverlayWidth, desiredWidth);
            mTextLayout = new StaticLayout(mText, 0, mText.length(), textPaint, w, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);

            final int pad = getShadowPadding();
            // Math.max keeps each side at least 1 before the padding is added on both sides.
            mWidth = Math.max(1, mTextLayout.getWidth()) + pad * 2;
            mHeight = Math.max(1, mTextLayout.getHeight()) + pad * 2;
            mValidDimensions = true;
        }
    }

}
