/*
 * Callback that receives each animation step as a vector, then finish or cancel.
 */
package com.lge.gles;

public interface GLESAnimatorCallback
{

	public void onAnimation(final  GLESVector v);
	
	public void onFinished();
	
	public void onCancel();
	
}
