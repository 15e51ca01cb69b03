/*
 * Maps time to progress as 6t² up to 0.408, reaching about 1.0, then jumps to about 0.12 and falls
 * to 0 at 0.547 before rising to about 1.23 at time 1.
 */
package org.solleRia.gameEngine_nodebug.androidContent.anims;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CustomBounceInterpolator implements Interpolator {
	
	public CustomBounceInterpolator(){
		
	}
	
	public CustomBounceInterpolator(Context aContext, AttributeSet theAttribut) {
		
	}

	private static float applyCurve(float aTime) {
		return aTime * aTime * 6;
	}
	
	@Override
	public float getInterpolation(float time) {
		return (time < 0.408f)?applyCurve(time):applyCurve(time - 0.54719f);
	}

}
