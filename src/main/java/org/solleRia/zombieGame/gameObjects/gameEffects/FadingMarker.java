/*
 * Shows sprite 337 at 100 x 100 with a fade effect attached, and reports interactive once its
 * animation goes inactive.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.effects.FadingAnimationEffect;

public class FadingMarker extends GameEffect
{
	private static final int spriteId = 337;
	private static final int unusedValue = 50;
	private static final int layer = 0;
	
	public FadingMarker(float x, float y, GameWorld world)
	{									
		super(x, y, spriteId, layer, true, world);
		// The two 250 values are passed to the fade effect as given; draw only renders, so any
		// fading comes from the attached effect.
		FadingAnimationEffect fade = new FadingAnimationEffect(animation, 250, 250);
		animation.addEffect(fade);
		animation.setSize(100.0f, 100.0f);
		animation.setActive(true);
	}
	
	@Override
	public boolean isInteractive() 
	{
		return !animation.isActive();
	}
	
	@Override
	public void draw(GL10 gl, long gameTime, long dT, PointF cameraPosition, float scale)
	{
		animation.draw(gl, dT, cameraPosition, scale);
	}
	
	@Override
	public void dispose() { super.dispose(); }
}
