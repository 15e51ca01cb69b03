/*
 * fades a target animation's alpha in, holds it, and fades it out, then deactivates the animation.
 * each draw measures the wall-clock time since the previous draw and passes it to computeAlpha,
 * which advances a phase along a parabola and applies a hold period in between. the result is
 * pushed into the animation with color enabled.
 */
package org.solleRia.gameEngine_nodebug.opengl.animations.effects;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;

public class FadingAnimationEffect extends GraphicEffect
{
    protected GameAnimation animation;
	protected long lastTime = 0;
    private int fadeDuration, holdDuration;

    private float holdAlpha, alpha;
    private boolean fadingIn = true;
    private long holdRemaining = 0;
    /**
     * starts at 1, the peak, so the first frames show full alpha before any fade-out.
     */
    private float phase = 1f;
	private boolean finished = false;
	
  	public FadingAnimationEffect(GameAnimation aSource, int aFadeTime, int aDwellTime) {
        animation = aSource;
        fadeDuration = aFadeTime; 
        holdDuration = aDwellTime;
    } 
     
    @Override
	public void draw(GL10 gl, long elapsedMillis) { 
						
		long elapsed = 0; 
		long now = System.currentTimeMillis();
        // the first draw uses zero elapsed time since no earlier timestamp exists.
        if (lastTime == 0)  { }
		else elapsed = (now - lastTime);
        lastTime = now;
        
		if (finished) {
			// after the fade ends, every later draw keeps the animation inactive.
			animation.setActive(false);
		}
		else {
            alpha = computeAlpha(elapsed);			
				animation.setAlpha(alpha);
				animation.enableColor();
		}
    }

	
    public float computeAlpha(long elapsedTime) {
        float result;
		holdRemaining -= elapsedTime;
        // during the hold, alpha stays at holdAlpha without advancing phase.
        if (holdRemaining > 0) {
            result = holdAlpha;
        }
        else {
            // e.g. fadeDuration 1000 and 100 ms elapsed moves phase from 1 to 1.1; passing 1
            // starts the hold, and passing 2 ends the effect.
            phase += (float) elapsedTime / fadeDuration;
						
            if (fadingIn) {
                if (phase > 1) { 
                    fadingIn = false; 
                    holdRemaining = holdDuration; 
                    holdAlpha = 1;
                } 
            }
            else {
                if (phase > 2) { 
					finished = true;
                    fadingIn = true; 
                    phase = 0;
                    holdAlpha = 0;
                }
            }
			// parabola: 0 at phase 0, 1 at phase 1, 0 again at phase 2
			result = (4f * (-0.25f * (phase * phase) + (0.5f * phase)));
        }
		return result;
	}
}
