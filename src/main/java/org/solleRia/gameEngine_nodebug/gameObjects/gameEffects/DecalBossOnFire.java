package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * Decal Effekt für ein brennendes Boss-Objekt.
 */
public class DecalBossOnFire extends Decal {

	/**
	 * Standard-Dauer des Effekts
	 */
	private static final int DURATION = 2000;
	
	/**
	 * Verbliebene Brenndauer.
	 */
	private int remainingTime = DURATION;

	/**
	 * Feuer Decal erzeugen
	 * 
	 * @param pX1	x-Position
	 * @param pY1	y-Position
	 * @param pRotation	Drehung
	 * @param pWorld	GameWorld
	 */
	public DecalBossOnFire(float pX1, float pY1, float pRotation,GameWorld pWorld) {
		// Because endAfterFinish is true, no end callback is registered. The rotation is passed in
		// as the size.
		super(pX1,pY1,
				423,10,true,0,pRotation,pWorld);
		// The animation loops, so only the timer in update ends this effect.
		animation.setLooping(true);
	}

	/**
	 * Beim Entfernen wird die Brennanimation
	 * durch eine andere ersetzt
	 */
	@Override
	public void dispose() {
		// The follow-up effect is queued before super.dispose, because super.dispose clears world
		// and animation.
		GameEffect ge =  new GameEffect(position.x,position.y,422,10,false, world);
		ge.setPersistent(true);
		ge.setSize(animation.getRotation());
		world.queueEffect(ge);
		super.dispose();
	}

	
	/**
	 * This is empty on purpose, so fading cannot finish this decal.
	 */
	@Override
	public void onFrameChanged(int frame, int animationDuration) {
		// Keine Callback
	}
	
	/**
	 * Brenndauer herunterzählen.
	 */
	@Override
	public void update(long pMillis){
		// This ignores attached and frozen. With 16 ms steps, 2000 reaches 0 after 125 updates and
		// finishes after 126.
		remainingTime -= pMillis;
		if (remainingTime < 0){
			finished = true;
		}
	}
}
