/*
 * Builds an Android ColorMatrix that changes the brightness, contrast and saturation of RGB
 * colours and tints them toward a chosen colour, working in YUV space. colorMatrix scales the tint
 * colour to 0..1 channels, yuvAdjustMatrix puts an RGB-to-YUV conversion in front of
 * adjustMatrix's chain, and multiply joins 4x4 row-major matrices whose fourth column holds
 * constant offsets. Matrices act on column vectors, so in multiply(a, b) b is applied first. The
 * 4x4 result is then repacked into Android's 4x5 layout.
 */
package com.lanlaza.app.common.thememath;

import android.graphics.Color;
import android.graphics.ColorMatrix;

public class ColorMatrices {


    /**
     * Four-component value. The double constructor narrows each argument to float.
     */
    private static class Vector4 {
        float[] values;
        Vector4(float v1,float v2,float v3,float v4) {
            values = new float[4];
            values[0] = v1;
            values[1] = v2;
            values[2] = v3;
            values[3] = v4;
        }
        Vector4(double v1,double v2,double v3,double v4) {
            values = new float[4];
            values[0] = (float)v1;
            values[1] = (float)v2;
            values[2] = (float)v3;
            values[3] = (float)v4;
        }
    }

    /**
     * 4x4 matrix stored row-major as values[4*row + col]; the last column (indices 3, 7, 11)
     * carries translation, as translateMatrix shows.
     */
    private static class Matrix4 {
        float[] values;
        Matrix4(float v1,float v2,float v3,float v4,float v5,float v6,float v7,float v8,float v9,float v10,float v11,float v12,float v13,float v14,float v15,float v16) {
            values = new float[16];
            values[0] = v1;values[1] = v2;values[2] = v3;values[3] = v4;values[4] = v5;values[5] = v6;values[6] = v7;values[7] = v8;values[8] = v9;values[9] = v10;values[10] = v11;values[11] = v12;values[12] = v13;values[13] = v14;values[14] = v15;values[15] = v16;
        }
        Matrix4(double v1,double v2,double v3,double v4,double v5,double v6,double v7,double v8,double v9,double v10,double v11,double v12,double v13,double v14,double v15,double v16) {
            values = new float[16];
            values[0] = (float)v1;values[1] = (float)v2;values[2] = (float)v3;values[3] = (float)v4;values[4] = (float)v5;values[5] = (float)v6;values[6] = (float)v7;values[7] = (float)v8;values[8] = (float)v9;values[9] = (float)v10;values[10] = (float)v11;values[11] = (float)v12;values[12] = (float)v13;values[13] = (float)v14;values[14] = (float)v15;values[15] = (float)v16;
        }
    }



    static Matrix4 yuvToRgbWithOffset = new Matrix4(
                                                1.164,   0.0,   1.596, -0.871,
                                                1.164, -0.392, -0.813, 0.530,
                                                1.164, 2.017,   0.0,   -1.081,
                                                0.0,   0.0   ,  0.0,   1.0);

    static Matrix4 yuvToRgb = new Matrix4(
                                                1.164,   0.0,   1.596, 0,
                                                1.164, -0.392, -0.813, 0,
                                                1.164, 2.017,   0.0,   0,
                                                0.0,   0.0   ,  0.0,   1.0);

    static Matrix4 rgbToYuv        = new Matrix4(
                                                0.257,0.504,0.098,0.0,
                                                -0.148,-0.291,0.439,0.0,
                                                0.439,-0.368,-0.071,0.0,
                                                0.0,   0.0, 0.0,   1.0);

    /**
     * RGB to YUV with the 0.0625 luma and 0.5 chroma offsets folded into the fourth column.
     * yuvAdjustMatrix applies it before every adjustment.
     */
    static Matrix4 rgbToYuvWithOffset = new Matrix4(
                                                0.257, 0.504, 0.098, 0.0625,
                                                -0.148,-0.291, 0.439, 0.5,
                                                0.439,-0.368,-0.071,  0.5,
                                                0.0,   0.0,    0.0,   1.0);

    static Matrix4 identity = new Matrix4(
                                                1.0,   0.0, 0.0,  0.0,
                                                0.0,   1.0, 0.0,  0.0,
                                                0.0,   0.0, 1.0,  0.0,
                                                0.0,   0.0, 0.0,  1.0);

    /**
     * Returns a new instance on each call, unlike the shared identity field, so callers can change
     * its values without affecting anyone else.
     */
    static Matrix4 identity() {
        return new Matrix4(
                1.0,   0.0, 0.0,  0.0,
                0.0,   1.0, 0.0,  0.0,
                0.0,   0.0, 1.0,  0.0,
                0.0,   0.0, 0.0,  1.0);
    }

    /**
     * Scales the three colour components independently and leaves the fourth unchanged.
     */
    static Matrix4 scaleMatrix(float x,float y,float z) {
        return new Matrix4(
                x,   0.0, 0.0, 0.0,
                0.0,   y, 0.0, 0.0,
                0.0, 0.0, z,   0.0,
                0.0, 0.0, 0.0, 1.0);

    }

    /**
     * Only the first three components of t are used; t.values[3] is ignored.
     */
    static Matrix4 translateMatrix(Vector4 t) {
        return new Matrix4(
                1.0,   0.0, 0.0, t.values[0],
                0.0,   1.0, 0.0, t.values[1],
                0.0,   0.0, 1.0, t.values[2],
                0.0,   0.0, 0.0, 1.0);
    }

    /**
     * Composes, in the order applied to a YUV column vector: contrast, brightness, removal of the
     * offsets, chroma scaling, conversion to RGB, then the tint and desaturation blend. full
     * selects coefficients with unit luma and a zero luma offset instead of the 1.164-scaled ones.
     */
    static Matrix4 adjustMatrix(float brightness,float contrast,float saturation, Vector4 tintColor, boolean full) {
        // Brightness and contrast are clamped to [-1, 1]; saturation is not clamped.
        if (brightness<-1.0f) brightness=-1.0f;
        if (brightness>1.0f) brightness=1.0f;

        if (contrast<-1.0f) contrast=-1.0f;
        if (contrast>1.0f) contrast=1.0f;

        Matrix4 yuvToRgbMat = full?
                                new Matrix4(
                                            1, 0.0f, 1.402, 0,
                                            1, -0.344, -0.714, 0,
                                            1, 1.772, 0.0, 0,
                                            0.0,0,0,1):
                                new Matrix4(
                                            1.164,   0.0,   1.596, 0,
                                            1.164, -0.392, -0.813, 0,
                                            1.164, 2.017,   0.0,   0,
                                            0.0,   0.0   ,  0.0,   1.0);

        // Adds brightness to the first component (luma) only.
        Matrix4 brightMat     = (translateMatrix(new Vector4(brightness,0.0f,0.0f,0.0f)));
        // Scales all three components about 0.5. With contrast 0.5 the factor is 1.5, so 0.7
        // becomes (0.7 - 0.5) * 1.5 + 0.5 = 0.8; contrast -1 flattens every value to 0.5.
        Matrix4 contrastMat   = multiply(multiply(translateMatrix(new Vector4(0.5f,0.5f,0.5f,0.0f)),scaleMatrix(1.0f+contrast,1.0f+contrast,1.0f+contrast)), translateMatrix(new Vector4(-0.5f,-0.5f,-0.5f,0.0f)));
        // Removes the offsets so chroma is centred on zero before scaling; otherwise saturation2
        // would also scale the 0.5 bias.
        Matrix4 rgbOffset     = full ? (translateMatrix(new Vector4(0.0f,-0.5f,-0.5f,0.0f))) :
                                       (translateMatrix(new Vector4(-0.0625f,-0.5f,-0.5f,0.0f)));
        // Scales the two chroma components by 1 + saturation, so saturation -1 removes chroma
        // entirely.
        Matrix4 saturation2   = scaleMatrix(1.0f,1.0f+saturation,1.0f+saturation);
        // Normalises the tint so its three weights sum to 3, which keeps a grey tint neutral: grey
        // (0.5, 0.5, 0.5) gives r = g = b = 1, and pure red gives r = 3, g = b = 0. A zero sum, as
        // from black, falls back to 1 for each weight and so avoids dividing by zero.
        float colorSum = tintColor.values[0] + tintColor.values[1] + tintColor.values[2];
        float r= (float)(colorSum==0 ? 1.0 : tintColor.values[0]/colorSum*3);
        float g= (float)(colorSum==0 ? 1.0 : tintColor.values[1]/colorSum*3);
        float b= (float)(colorSum==0 ? 1.0 : tintColor.values[2]/colorSum*3);

        // Each output row holds the luminance weights 0.241, 0.691 and 0.068, which sum to 1,
        // scaled by that row's tint factor, so a neutral tint maps grey to itself.
        final float ITUR_BT_709_LR = 0.241f*r;
        final float ITUR_BT_709_LG = 0.691f*r;
        final float ITUR_BT_709_LB = 0.068f*r;

        final float ITUR_BT_709_LR2 = 0.241f*g;
        final float ITUR_BT_709_LG2 = 0.691f*g;
        final float ITUR_BT_709_LB2 = 0.068f*g;

        final float ITUR_BT_709_LR3= 0.241f*b;
        final float ITUR_BT_709_LG3= 0.691f*b;
        final float ITUR_BT_709_LB3= 0.068f*b;
        Matrix4 saturationMat;
        if (saturation<0) {
            // Blend the tinted luminance matrix with identity according to the desaturation amount.
            saturationMat = (new Matrix4(
                    ITUR_BT_709_LR, ITUR_BT_709_LG, ITUR_BT_709_LB, 0,
                    ITUR_BT_709_LR2,ITUR_BT_709_LG2, ITUR_BT_709_LB2,0,
                    ITUR_BT_709_LR3,ITUR_BT_709_LG3, ITUR_BT_709_LB3, 0,
                    0,0,0,1));
            Matrix4 i = identity();
            // With saturation -0.25 the result is 0.25 of the tinted luminance matrix plus 0.75 of
            // identity, and with saturation -1 it is the luminance matrix alone. Saturation of
            // zero or above skips this branch, so the tint takes effect only when desaturating.
            for (int f=0;f<16;f++) {
                saturationMat.values[f] = saturationMat.values[f]*(1-(1.0f + saturation)) + i.values[f]*(1.0f + saturation);
            }
        } else {
            saturationMat = identity();
        }
        // Read the product right to left: contrastMat is applied first and saturationMat last.
        Matrix4 resultMat = multiply(saturationMat, multiply(multiply(multiply(yuvToRgbMat,multiply(saturation2,rgbOffset)),brightMat),contrastMat));

        return resultMat;
    }

    /**
     * The alpha row of the result is (0, 0, 0, 1, 0), because every composed matrix keeps 0, 0, 0,
     * 1 as its last row. Alpha therefore passes through unchanged.
     */
    public static ColorMatrix colorMatrix(float brightness, float contrast, float saturation, int color) {
        Matrix4 m;
        // Channels are scaled to 0..1 to match the matrix math; after the normalisation in
        // adjustMatrix only their ratios matter.
        float r= Color.red(color)/255.0f;
        float g= Color.green(color)/255.0f;
        float b= Color.blue(color)/255.0f;
        m = yuvAdjustMatrix(brightness, contrast, saturation, new Vector4(r,g,b,1.0f));

        // Android's translation column is in 0..255 units, while the matrix offsets were built for
        // 0..1 channels, so they are scaled by 255.
        float[] res = {m.values[0], m.values[1], m.values[2], 0, m.values[3] * 255, m.values[4],
                m.values[5], m.values[6], 0, m.values[7] * 255, m.values[8],
                m.values[9], m.values[10], 0, m.values[11] * 255, m.values[12],
                m.values[13], m.values[14], 1, 0};
        return new ColorMatrix(res);
    }

    /**
     * multiply applies rgbToYuvWithOffset first, so the combined matrix takes RGB in and gives RGB
     * out, using the 1.164-scaled coefficients because full is false.
     */
    static Matrix4 yuvAdjustMatrix(float brightness, float contrast, float saturation, Vector4 tintColor) {
        Matrix4 comp;
        comp = adjustMatrix(brightness, contrast, saturation, tintColor, false);
        return multiply(comp,rgbToYuvWithOffset);
    }

    /**
     * Standard product m1 * m2 on row-major arrays: each result element is row r of m1 dotted with
     * column c of m2, as rma shows for row 0 and column 0. Neither input is modified.
     */
    static Matrix4 multiply(Matrix4 m1, Matrix4 m2) {

        float rma;
        float rmb;
        float rmc;
        float rmd;
        float rme;
        float rmf;
        float rmg;
        float rmh;
        float rmi;
        float rmj;
        float rmk;
        float rml;
        float rmm;
        float rmn;
        float rmo;
        float rmp;
        rma = (m2.values[0]*m1.values[0]  + m2.values[4]*m1.values[1]  + m2.values[8]*m1.values[2] + m2.values[12]*m1.values[3]);
        rmb = (m2.values[1]*m1.values[0]  + m2.values[5]*m1.values[1]  + m2.values[9]*m1.values[2] + m2.values[13]*m1.values[3]);
        rmc = (m2.values[2]*m1.values[0]  + m2.values[6]*m1.values[1]  + m2.values[10]*m1.values[2] + m2.values[14]*m1.values[3]);
        rmd = (m2.values[3]*m1.values[0]  + m2.values[7]*m1.values[1]  + m2.values[11]*m1.values[2] + m2.values[15]*m1.values[3]);
        rme = (m2.values[0]*m1.values[4]  + m2.values[4]*m1.values[5]  + m2.values[8]*m1.values[6] + m2.values[12]*m1.values[7]);
        rmf = (m2.values[1]*m1.values[4]  + m2.values[5]*m1.values[5]  + m2.values[9]*m1.values[6] + m2.values[13]*m1.values[7]);
        rmg = (m2.values[2]*m1.values[4]  + m2.values[6]*m1.values[5]  + m2.values[10]*m1.values[6] + m2.values[14]*m1.values[7]);
        rmh = (m2.values[3]*m1.values[4]  + m2.values[7]*m1.values[5]  + m2.values[11]*m1.values[6] + m2.values[15]*m1.values[7]);
        rmi = (m2.values[0]*m1.values[8]  + m2.values[4]*m1.values[9]  + m2.values[8]*m1.values[10] + m2.values[12]*m1.values[11]);
        rmj = (m2.values[1]*m1.values[8]  + m2.values[5]*m1.values[9]  + m2.values[9]*m1.values[10] + m2.values[13]*m1.values[11]);
        rmk = (m2.values[2]*m1.values[8]  + m2.values[6]*m1.values[9]  + m2.values[10]*m1.values[10] + m2.values[14]*m1.values[11]);
        rml = (m2.values[3]*m1.values[8]  + m2.values[7]*m1.values[9]  + m2.values[11]*m1.values[10] + m2.values[15]*m1.values[11]);
        rmm = (m2.values[0]*m1.values[12] + m2.values[4]*m1.values[13] + m2.values[8]*m1.values[14] + m2.values[12]*m1.values[15]);
        rmn = (m2.values[1]*m1.values[12] + m2.values[5]*m1.values[13] + m2.values[9]*m1.values[14] + m2.values[13]*m1.values[15]);
        rmo = (m2.values[2]*m1.values[12] + m2.values[6]*m1.values[13] + m2.values[10]*m1.values[14] + m2.values[14]*m1.values[15]);
        rmp = (m2.values[3]*m1.values[12] + m2.values[7]*m1.values[13] + m2.values[11]*m1.values[14] + m2.values[15]*m1.values[15]);
        return new Matrix4(rma, rmb, rmc, rmd, rme, rmf, rmg, rmh, rmi, rmj, rmk, rml, rmm, rmn, rmo, rmp);
    }

}
