/*
 * Holds one touch position as mutable float x and y coordinates.
 */
package com.lge.lpwg.knockcode;

public class EasyKnockPoint {
    public float x;
    public float y;

    public EasyKnockPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
};
