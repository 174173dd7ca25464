/*
 * Renders a string into a bitmap with Android's Canvas, uploads it as the texture of the inherited
 * quad and sizes the quad from the text's pixel size at 48 pixels per world unit. setText rebuilds
 * everything at once, choosing a single-line or multiline layout from the multiline flag, so
 * setAlignment and setEnableMultiline take effect only on the next setText. In multiline mode
 * splitString first breaks the text into lines, and buildTextMultiline stacks them below a fixed
 * top edge.
 */
package com.lge.settings.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class GLText extends GLObject {

    private static final String TAG = GLText.class.getSimpleName();

    public enum ALIGN {
        CENTER, LEFT, RIGHT
    }

    private int width;
    private int height;
    private int tex_width;
    private int tex_height;
    /**
     * Radius of the normal blur mask applied to the glyphs, softening their edges.
     */
    private float blurRadius = 1.0f;
    private float[] positions;
    private float[] texCoords;

    private String text = "text";
    private ALIGN align = ALIGN.CENTER;

    private boolean enableLimitWidth = false;
    private int limitedWidth = 0;

    public GLText(Context context) {
        super(context);

        setName("GLText");

        positions = new float[18];
        texCoords = new float[12];
    }

    public void setText(String text) {
        this.text = text;

        if (enableLimitWidth) {
            splitString();
            buildTextMultiline();
        } else {
            buildText();
        }
    }

    public void setAlignment(ALIGN align) {
        this.align = align;
    }

    public void setEnableMultiline(boolean value) {
        enableLimitWidth = value;
    }

    /**
     * Only texts longer than 10 characters change: every space becomes a line break and any word
     * of 15 or more characters is cut at three quarters of its length. Example: a 16-character
     * word is cut after 12 characters, giving lines of 12 and 4. The text field itself is
     * overwritten with the result.
     */
    private void splitString() {
        if (text.length() > 10) {
            String[] words = text.split(" ");
            text = "";

            for (int i=0; i<words.length; i++) {
                String word = words[i];

                if (word.length() >= 15) {
                    int pos = word.length() * 3 / 4;
                    text += word.substring(0, pos) + "\n";
                    text += word.substring(pos);
                    if (i < words.length-1) text += "\n";
                } else {
                    text += word;
                    if (i < words.length-1) text += "\n";
                }
            }
        }
    }

    private void buildText() {
        final float fontSize = 48.0f;
        final float scale = 1.0f;

        Rect rect = new Rect();

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        BlurMaskFilter blue = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);

        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setMaskFilter(blue);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setARGB(0xff, 0xff, 0xff, 0xff);

        paint.getTextBounds(text, 0, text.length(), rect);

        // 16 pixels of padding on the width; the height is the font size plus 16 whatever the
        // text.
        width = rect.width() + 16;
        height = (int) fontSize + 16;

        // Doubles from 8 to the first power of two at or above each size. Example: bounds width
        // 200 gives width 216 and texture width 256; height 64 stays 64.
        tex_width = 8;
        tex_height = 8;

        while (width > tex_width) tex_width *= 2;
        while (height > tex_height) tex_height *= 2;

        Bitmap bitmap = Bitmap.createBitmap(tex_width, tex_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Centered horizontally on the padded width with the baseline 16 pixels above the bottom
        // of the used area.
        canvas.drawText(text, width / 2, height - 16, paint);

        loadTexture(bitmap);

        // The bitmap is recycled only after loadTexture has taken it.
        bitmap.recycle();

        // Half extents in world units; for the 216 by 64 example, sx is 2.25 and sy about 0.67.
        float sx = 0.5f * scale * width / fontSize;
        float sy = 0.5f * scale * height / fontSize;

        float px0 = -sx;
        float px1 = sx;
        float py0 = sy;
        float py1 = -sy;

        // LEFT puts the quad's left edge at x 0 and RIGHT its right edge, instead of centering on
        // 0.
        if (align == ALIGN.LEFT) {
            px0 = 0.0f;
            px1 = sx * 2;
        } else if (align == ALIGN.RIGHT) {
            px0 = -sx * 2;
            px1 = 0.0f;
        }


        // Two triangles with top edge py0 and bottom edge py1, matching the six-vertex draw.
        positions[ 0] = px0; positions[ 1] = py0; positions[ 2] = 0.0f;
        positions[ 3] = px0; positions[ 4] = py1; positions[ 5] = 0.0f;
        positions[ 6] = px1; positions[ 7] = py0; positions[ 8] = 0.0f;

        positions[ 9] = px0; positions[10] = py1; positions[11] = 0.0f;
        positions[12] = px1; positions[13] = py1; positions[14] = 0.0f;
        positions[15] = px1; positions[16] = py0; positions[17] = 0.0f;

        // Only the used part of the power-of-two texture is sampled, with v 0 on the top vertices.
        // Example: 216/256 gives pw 0.84375.
        float pw = (float) width / tex_width;
        float ph = (float) height / tex_height;

        texCoords[ 0] = 0.0f; texCoords[ 1] = 0.0f;
        texCoords[ 2] = 0.0f; texCoords[ 3] = ph;
        texCoords[ 4] = pw; texCoords[ 5] = 0.0f;

        texCoords[ 6] = 0.0f; texCoords[ 7] = ph;
        texCoords[ 8] = pw; texCoords[ 9] = ph;
        texCoords[10] = pw; texCoords[11] = 0.0f;

        setVertices(positions);
        setVertexColors(WorldLayoutData.BUTTON_COLORS);
        setNormals(WorldLayoutData.BUTTON_NORMALS);
        setTexCoords(texCoords);

        // Builds a new shader program on every text change.
        setProgram(R.raw.ui_vertex_shader, R.raw.ui_fragment_shader);
    }

    private void buildTextMultiline() {
        final float fontSize = 48.0f;
        final float scale = 1.0f;
        final int margin = 16;

        String[] lines = text.split("\n");

        Rect rect = new Rect();

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        BlurMaskFilter blue = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);

        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setMaskFilter(blue);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setARGB(0xff, 0xff, 0xff, 0xff);

        int heightOfLines = 0;
        int widthOfLines = 0;

        for (int i = 0; i < lines.length; i++) {
            paint.getTextBounds(lines[i], 0, lines[i].length(), rect);
            // Each line adds the font size plus margin, 64 pixels, whatever its own bounds; the
            // width is that of the widest line.
            heightOfLines += (margin + fontSize);
            widthOfLines = Math.max(rect.width(), widthOfLines);
        }

        // Example: three lines, widest 180, give width 212 and height 224, both rounded up to 256
        // textures.
        width = widthOfLines + 32;
        height = heightOfLines + 32;

        tex_width = 8;
        tex_height = 8;

        while (width > tex_width) tex_width *= 2;
        while (height > tex_height) tex_height *= 2;

        Bitmap bitmap = Bitmap.createBitmap(tex_width, tex_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Evenly spaced baselines, at 64, 128 and 192 for three lines.
        final int heightOfOneLine = heightOfLines / lines.length;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], width / 2, heightOfOneLine * (i + 1), paint);
        }

        loadTexture(bitmap);

        bitmap.recycle();

        float sx = 0.5f * scale * width / fontSize;
        float sy = 0.5f * scale * height / fontSize;

        float px0 = -sx;
        float px1 = sx;
        // Top edge fixed at y 0.5 and the quad grows downward with more lines, so the first line
        // stays put. For height 224 the bottom is at 0.5 minus 224/48, about -4.17.
        float py0 = 0.5f;
        float py1 = -sy * 2 + 0.5f;

        if (align == ALIGN.LEFT) {
            px0 = 0.0f;
            px1 = sx * 2;
        } else if (align == ALIGN.RIGHT) {
            px0 = -sx * 2;
            px1 = 0.0f;
        }


        positions[ 0] = px0; positions[ 1] = py0; positions[ 2] = 0.0f;
        positions[ 3] = px0; positions[ 4] = py1; positions[ 5] = 0.0f;
        positions[ 6] = px1; positions[ 7] = py0; positions[ 8] = 0.0f;

        positions[ 9] = px0; positions[10] = py1; positions[11] = 0.0f;
        positions[12] = px1; positions[13] = py1; positions[14] = 0.0f;
        positions[15] = px1; positions[16] = py0; positions[17] = 0.0f;

        float pw = (float) width / tex_width;
        float ph = (float) height / tex_height;

        texCoords[ 0] = 0.0f; texCoords[ 1] = 0.0f;
        texCoords[ 2] = 0.0f; texCoords[ 3] = ph;
        texCoords[ 4] = pw; texCoords[ 5] = 0.0f;

        texCoords[ 6] = 0.0f; texCoords[ 7] = ph;
        texCoords[ 8] = pw; texCoords[ 9] = ph;
        texCoords[10] = pw; texCoords[11] = 0.0f;

        setVertices(positions);
        setVertexColors(WorldLayoutData.BUTTON_COLORS);
        setNormals(WorldLayoutData.BUTTON_NORMALS);
        setTexCoords(texCoords);

        setProgram(R.raw.ui_vertex_shader, R.raw.ui_fragment_shader);
    }

}
