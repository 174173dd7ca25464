package com.lge.settings.vr;

/**
 * Per-vertex data shared by the UI quads: six vertices, two triangles facing the viewer.
 */
public final class WorldLayoutData {

    // White and opaque for each of the six vertices (RGBA).
    public static final float[] BUTTON_COLORS = new float[] {
            1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f
    };

    // Every vertex of the flat quad faces +z, toward the camera.
    public static final float[] BUTTON_NORMALS = new float[] {
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f
    };
}
