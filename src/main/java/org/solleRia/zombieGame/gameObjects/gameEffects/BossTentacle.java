/*
 * Plays sprite 417 at a decal's centre while the decal is held frozen. On the first frame change
 * it starts the decal's fade and marks itself finished, so the decal stays still only while the
 * tentacle plays.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.Decal;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class BossTentacle extends GameEffect
{
	private static final int spriteId = 417;
	private static final int layer = 10;
	private Decal decal;
	
	public BossTentacle(Decal decal, float angle, GameWorld world)
	{
		super(decal.getCenter().x, decal.getCenter().y, spriteId, layer, false, world);
		this.setSize(angle);
		this.decal = decal;
		this.decal.freeze();
	}
	
	@Override
	public void onFrameChanged(int frameIndex, int animationEvent)
	{
		this.decal.startFade();
		this.finished = true;
	}
}
