/*
 * Fade overlay whose alpha is driven by the inherited color animation. SetState(FADEIN) animates
 * alpha from 1 to 0 over 0.5, and FADEOUT animates it from 0 to 1 over 0.7. Only FADEOUT advances
 * to FINISH, once its animation stops.
 */
package com.lge.settings.vr.utils;

import android.content.Context;

import com.lge.settings.vr.GLObject;

public class GLFade extends GLObject {	
	public enum STATE{
		NONE,
		FADEIN,
		FADEOUT,
		FINISH
	}

	private float[] colorFadeIn = { 0f, 0f, 0f, 0f};
	private float[] colorFadeOut = { 0f, 0f, 0f, 1f};
	private STATE state = STATE.NONE;
	
	public GLFade(Context context) {
		super(context);
	}	
	
	public STATE getState() {
		return state;
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		if(state == STATE.FADEOUT) {
			if(this.animation.enableColor == false) {
				state = STATE.FINISH;
			}
		}
	}
	
	@Override
	public void draw() {
		// Skips drawing while the fourth color component is zero, for example after a fade-in
		// completes.
		if( this.color[3] > 0f) {
			super.draw();
		}
	}
	
	/* fade in & out*/
	public void SetState(STATE s) {
		state = s;
		switch (state) {
		case FADEIN:
			setColorAnimation(colorFadeOut, colorFadeIn, 0.5f);
			break;
		case FADEOUT:
			setColorAnimation(colorFadeIn, colorFadeOut, 0.7f);
			break;
		}
	}
}
