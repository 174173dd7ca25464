/*
 * Turns a list of touch positions into one knock code string through EasyKnockPassword, using
 * settings held in static fields. setDisplay, setOrientation and setRotatedVariantPasswordChecking
 * take effect only for later convertPositionToPassword calls, which pass mDpi, mOrientations and
 * mRotationFixed as they stand. The result is the first candidate's digits followed by a newline,
 * "0" and a newline when no candidate is found, or an empty string for unusable input.
 */
package com.lge.lpwg.knockcode;

import android.graphics.Point;
import android.os.Build;
import android.util.Slog;
import android.view.Surface;

import java.util.ArrayList;

public class PasswordConverter {
    private static final String TAG = "PasswordConverter";
    /**
     * Logging is on for every build type except user.
     */
    private static final boolean DEBUG = !Build.TYPE.equals("user");
    /**
     * Stays 0 until setDisplay is called, in which case EasyKnockPassword derives a neighbor
     * radius of 0.
     */
    private static int  mDpi = 0;
    /**
     * The same array is passed to EasyKnockPassword, which keeps it because its length is 4; index
     * k stands for rotation k.
     */
    private static boolean[] mOrientations = { true, false, false, false };
    private static boolean mRotationFixed = false;

    public static void setRotatedVariantPasswordChecking(boolean value) {
        mRotationFixed = value;
    }

    public static void setDisplay(int dpi) {
        mDpi = dpi;
    }

    public static void setOrientation(int rotation) {
        // Clears all four entries so that exactly one orientation is enabled afterwards.
        resetOrientation();
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_90:
            case Surface.ROTATION_180:
            case Surface.ROTATION_270:
                if (mOrientations != null) {
                    // Surface rotation constants are 0 to 3, so the value indexes the array
                    // directly.
                    mOrientations[rotation] = true;
                }
                break;
            default:
                Slog.w(TAG, "not  supported rotation : " + rotation);
                if (mOrientations != null) {
                    mOrientations[0] = true;
                }
                break;
        }
    }

    public static void resetOrientation() {
        mOrientations[0] = false;
        mOrientations[1] = false;
        mOrientations[2] = false;
        mOrientations[3] = false;
    }

    public static String convertPositionToPassword(ArrayList<Point> mPointArray) {
        ArrayList<EasyKnockPoint> points = new ArrayList<EasyKnockPoint>();
        StringBuilder password = new StringBuilder();
        int pwSize = mPointArray.size();
        Point p = null;
        boolean isvalid = false;

        // A point counts as valid when both coordinates are positive; one valid point is enough
        // for the whole list to be converted, and invalid points are still passed on below.
        for (int i = 0; i < pwSize; i++) {
            if (mPointArray != null) {
                p = mPointArray.get(i);
            }
            if (p != null && p.x > 0 && p.y > 0) {
                isvalid |= true;
            }
        }

        if (pwSize == 0 || isvalid == false) {
            Slog.w(TAG, "invalid touch points!");
            return "";
        }

        for (int i = 0; i < pwSize; i++) {
            points.add(new EasyKnockPoint(mPointArray.get(i).x, mPointArray.get(i).y));
        }
        int dpi = mDpi;

        if (DEBUG) Slog.d(TAG, "mOrientations : " + mOrientations[0] + mOrientations[1] + mOrientations[2] + mOrientations[3]);
        int[] answers = EasyKnockPassword.getAnswers(points, mOrientations, dpi, mRotationFixed);

        int[] tmp = answers;
        for (int j = 1; j < tmp.length; j++){
            password.append(tmp[j]);
            // Stops after the first pwSize digits, which form the first candidate. Example:
            // answers {2, 1,1,2,2, 3,3,4,4} with four points give "1122" and a newline.
            if (j % pwSize == 0) {
                password.append('\n');
                break;
            }
        }
        // A bare {0} means no candidate matched.
        if ((tmp.length == 1) && (tmp[0] == 0)) {
            password.append(0);
            password.append('\n');
        }
        if (DEBUG) {
            Slog.d(TAG, "Array[" + mPointArray + "] string[" + password + "]");
        }
        return password.toString();
    }
}
