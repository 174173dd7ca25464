/*
 * Highlight that reports when a point enters its bounds. checkHover tests against a box of
 * half-extents boundingBox around position and starts a 0.01 color animation from Alpha0 to Alpha1
 * on entry and back on exit. It returns true only when hover begins.
 */
package com.lge.settings.vr.utils;

import android.content.Context;

import com.lge.settings.vr.GLObject;
import com.lge.settings.vr.Math3d.Vector3f;

public class GLFocus extends GLObject {

	public GLFocus(Context context) {
		super(context);
	}
	
	@Override
	public boolean checkHover(float tx, float ty) {
		boolean ret = true;
		prevHover = hover;
		
		// check bounding box
		Vector3f diff = Vector3f.sub(position, new Vector3f(tx, ty, 0.0f));
		if (Math.abs(diff.x) < boundingBox.x && Math.abs(diff.y) < boundingBox.y) {
			hover = true;	
		}
		else {
			hover = false;
		}
		
		if(hover && !prevHover) {
			setColorAnimation(Alpha0, Alpha1, 0.01f);
		}
		else if(!hover && prevHover) {
			setColorAnimation(Alpha1, Alpha0, 0.01f);
		}
		
		if ((!hover) || (prevHover)) {
			ret = false;
		}
			
		return ret;
	}
	
}
