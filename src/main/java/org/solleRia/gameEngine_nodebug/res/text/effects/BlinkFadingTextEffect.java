package org.solleRia.gameEngine_nodebug.res.text.effects;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.res.text.TextRegion;

public class BlinkFadingTextEffect extends TextEffect {

	private float lastAlpha;
	private float alpha;
	private TextRegion region;
	private int holdDuration, fadeDuration;
	private boolean fadingIn = true;
	private long holdTimer = 0;//count down the hold phase before starting the fade out
	private float elapsed = 0;
	private boolean cycleDone = false;
	
	public BlinkFadingTextEffect(TextRegion region, int fadeDuration, int holdDuration){
		this.region = region;
		this.fadeDuration = fadeDuration;
		this.holdDuration = holdDuration;
	}
	
	@Override
	public void apply(GL10 gl, int lineNumber, int charNumber, long timeDelta) {
		
		// Alpha is computed only at the first glyph, so time advances once per frame and every
		// glyph in the frame shares one alpha.
		if(lineNumber == 0 && charNumber == 0)
			alpha = computeAlpha(timeDelta);
		
		
		// The region deactivates itself at the end of a cycle, so each activation blinks once.
		if(cycleDone){
			region.setActive(false);
			cycleDone = false;
		}
		region.setAlpha(alpha);
		region.enableColor();
		
	}

	/**
	 * Determines the alpha for the next render based on the elapsed time
	 */
	public float computeAlpha(long timeDelta) {
		// holdTimer counts down in the same units as timeDelta.
		holdTimer -= timeDelta;
		if(holdTimer > 0){
			//don't update time yet, we are still in hold phase
			return lastAlpha;
		}
		// elapsed is in fadeDuration units: 0 to 1 fades in, then the hold, then 1 to 2 fades out.
		elapsed += (float) timeDelta / fadeDuration;
		
		if(fadingIn && elapsed > 1){
			fadingIn = false;
			holdTimer = holdDuration;
			lastAlpha = 1;
		}else if(!fadingIn && elapsed > 2){
			cycleDone = true;
			fadingIn = true;
			elapsed = 0;
			lastAlpha = 0;
		}
		
		//parabola rising to 1 at elapsed 1 and back to 0 at elapsed 2
		float alpha = -.25f * elapsed * elapsed + .5f * elapsed;
		 // The result equals 2e - e², so e = 0.5 gives 0.75, e = 1 gives 1 and e = 2 gives 0.
		 alpha *= 4;
		return alpha;
	}

}
