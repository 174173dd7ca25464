/*
 * Uploads images into OpenGL ES 2.0 textures and compiles shaders from raw text resources. It also
 * holds the view, projection and light arrays that the drawing code shares through static fields.
 * Shader text flows from readRawTextFile into loadGLShader, and checkGLError turns a pending GL
 * error into an exception.
 */
package com.lge.settings.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Camera matrices of the eye being drawn, and texture and shader loading for the UI objects. All
 * calls must run on the GL thread.
 */
public class GLHelper {
    private static final String TAG = GLHelper.class.getSimpleName();

    /**
     * Sixteen floats, room for one 4x4 matrix, shared through this static array rather than passed
     * as an argument.
     */
    public static float[] view = new float[16];
    public static float[] perspective = new float[16];
    /**
     * Four floats, a homogeneous x, y, z, w position; being static, readers see whatever was
     * written last.
     */
    public static float[] lightPosInEyeSpace = new float[4];

    public static int loadTexture(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turns off density scaling, so the texture keeps the resource's own pixel size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        int texture = loadTexture(bitmap);
        // The bitmap can be freed here because texImage2D has already copied its pixels into the
        // GL texture.
        bitmap.recycle();
        return texture;
    }

    public static int loadTexture(Bitmap bitmap) {
        final int[] handle = new int[1];
        GLES20.glGenTextures(1, handle, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
        // Using linear filtering for minification as well as magnification means no mipmaps are
        // needed; the GL default minification filter uses mipmaps and would leave this texture
        // incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return handle[0];
    }

    /**
     * Compiles the shader source held in a raw resource; a failed compile is logged and deleted,
     * which leaves 0.
     */
    public static int loadGLShader(Context context, int type, int resId) {
        String code = readRawTextFile(context, resId);
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);

        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (shader != 0 && compileStatus[0] == 0) {
            Log.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    public static void checkGLError(String label) {
        int error;
        // Logs and throws on the first pending error, so each call reports at most one error code.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, label + ": glError " + error);
            throw new RuntimeException(label + ": glError " + error);
        }
    }

    private static String readRawTextFile(Context context, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line endings, so each line gets a newline back; without it a //
            // comment in shader code would swallow every following line.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            // On an IOException the stack trace is printed and the method falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }
}
