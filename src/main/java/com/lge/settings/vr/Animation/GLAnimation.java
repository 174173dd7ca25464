/*
 * Runs two independent tweens for a rendered object: a scale vector and an RGBA color. A setter
 * records start, end and duration, resets the elapsed time and raises the matching enable flag.
 * Each frame, the caller passes the elapsed time to update for scale and to updateColor for color,
 * and these write the result into currentScale or currentColor. A tween clears its own flag once
 * elapsed time reaches its duration, so later updates leave the final value alone.
 */
package com.lge.settings.vr.Animation;

import com.lge.settings.vr.Math3d.Vector3f;

public class GLAnimation {
	public enum EASE{
		LINEAR,	
		BOUNCE,
	}
	
	//common
	public float durationScale = 1.0f;
	public float durationColor = 1.0f;
	
	public float timeScale = 0.0f;
	public float timeColor = 0.0f;
	
	public boolean enableScale = false;
	public boolean enableColor = false;
	
	public EASE ease = EASE.LINEAR;	
	
	
	//scale
	public Vector3f startScale = Vector3f.One.copy();
	public Vector3f endScale = Vector3f.One.copy();
	public Vector3f currentScale = Vector3f.One.copy();
	
	//color
	public float[] startColor = new float[4]; 
	public float[] endColor = new float[4];
	public float[] currentColor = new float[4];
	
	public GLAnimation() {
		
	}
	
	public void setScale(final Vector3f startValue, final Vector3f endValue, float duration) {
		// The caller's vectors are stored themselves, not copied, so later changes the caller
		// makes to them reach this tween.
		currentScale = startValue;
		startScale = startValue;
		endScale = endValue;
		durationScale = duration;
		timeScale = 0;	
		enableScale = true;
		ease = EASE.LINEAR;
	}
	
	public void setScaleBounce(final Vector3f startValue, final Vector3f endValue, float duration) {
		currentScale = startValue;
		startScale = startValue;
		endScale = endValue;
		durationScale = duration;
		timeScale = 0;	
		enableScale = true;
		ease = EASE.BOUNCE;
	}
	
	/**
	 * Sets the shown scale directly without touching the tween, so a running tween overwrites it
	 * on its next update.
	 */
	public void setScale(float x, float y, float z) {
		currentScale = new Vector3f(x, y, z);
	}
	
	/**
	 * Copies exactly four entries from each array, so both arrays must hold at least four values;
	 * the caller may reuse its own arrays afterward.
	 */
	public void setColor(final float[] startValue, final float[] endValue, float duration) {
		System.arraycopy(startValue, 0, currentColor, 0, 4);
		System.arraycopy(startValue, 0, startColor, 0, 4);
		System.arraycopy(endValue, 0, endColor, 0, 4);
		durationColor = duration;
		timeColor = 0;	
		enableColor = true;
	}
	
	public void update(float deltaTime) {
		
		if (enableScale) {
			
			switch (ease) {
			case LINEAR:
				update_scale(deltaTime);
				break;
			
			case BOUNCE:
				update_scale_bounce(deltaTime);
				break;
			}
		}
		
	}
	
	public void updateColor(float deltaTime) {
		if (enableColor) {
			update_color(deltaTime);
		}
	}
	
	/* update scale */
	protected void update_scale(float deltaTime) {
		timeScale += deltaTime;
		// Linear progress: with duration 0.5 and 0.3 elapsed, t is 0.6 and the scale sits 60% of
		// the way from start to end; once t reaches 1, the value snaps to endScale.
		float t = timeScale / durationScale;				
		if( t < 1.0f) {
			Vector3f diff = Vector3f.sub(endScale, startScale);
			diff.scale(t);
			currentScale = Vector3f.add(startScale, diff);
		}
		else {
			enableScale = false;
			currentScale = endScale;
		}
	}
	
	protected void update_scale_bounce(float deltaTime) {
		timeScale += deltaTime;
		float t = timeScale / durationScale;
		float ratio = 0;
		if( t < 1.0f) {
			Vector3f diff = Vector3f.sub(endScale, startScale);
			// sin(pi*t) rises from 0 to 1 at t 0.5 and falls back to 0, so the scale reaches
			// endScale halfway and returns; at t 0.25 the ratio is about 0.71.
			ratio = (float)Math.sin(Math.PI * t);
			diff.scale(ratio);
			currentScale = Vector3f.add(startScale, diff);
		}
		else {
			enableScale = false;
			// A bounce ends where it began, so the final value is startScale rather than endScale.
			currentScale = startScale;
		}
	}
	
	
	/*update color */
	protected void update_color(float deltaTime) {
		timeColor += deltaTime;
		float t = timeColor / durationColor;				
		if( t < 1.0f) {
			float df = 0;
			for(int i=0; i < currentColor.length; i++) {
				df = endColor[i] - startColor[i];
				currentColor[i] = startColor[i] + (df * t);
			}
		}
		else {
			enableColor = false;
			System.arraycopy(endColor, 0, currentColor, 0, 4);
		}
	}
}
