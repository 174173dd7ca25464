package com.lge.gles;

/**
 * The values of one animation step, handed to {@link GLESAnimatorCallback#onAnimation}.
 */
public class GLESVector
{
	public float[] values;
}
