/*
 * A three-float vector whose setters change it in place and return it for chaining, plus static
 * add, subtract and dot that read two inputs and build a new result.
 */
package com.lge.settings.vr.Math3d;

/**
 * A mutable 3D vector; the static operations return new vectors and leave their arguments alone.
 */
public class Vector3f {
    public static final Vector3f Zero = new Vector3f(0.0f, 0.0f, 0.0f);
    public static final Vector3f One = new Vector3f(1.0f, 1.0f, 1.0f);

    public float x;
    public float y;
    public float z;

    public Vector3f(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3f copy() {
        return new Vector3f(x, y, z);
    }

    public Vector3f set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /**
     * Scales in place and returns this; on a shared constant such as One, call copy() first so
     * other users keep the original values.
     */
    public Vector3f scale(float f) {
        return set(x * f, y * f, z * f);
    }

    public static Vector3f sub(Vector3f a, Vector3f b) {
        return new Vector3f(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static Vector3f add(Vector3f a, Vector3f b) {
        return new Vector3f(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static float dot(Vector3f a, Vector3f b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }
}
