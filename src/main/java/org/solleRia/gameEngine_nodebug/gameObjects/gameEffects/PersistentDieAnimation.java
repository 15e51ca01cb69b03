package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * Effekt, die einen Bestand haben. Die nicht
 * entfernt werden.
 * 
 * Standard ist Weiß auf durchsichtig
 */
public class PersistentDieAnimation extends GameEffect {

	/**
	 * These colours are copied to the PersistentDecal left behind. They stay white unless the
	 * colour constructor is used.
	 */
	protected float colorR = 1, colorG = 1, colorB = 1;

	/**
	 * Erzeugen
	 * 
	 * @param localX Koordinate
	 * @param localY Koordinate
	 * @param pAnimationRessource	Animation
	 * @param rotation Drehung
	 * @param pMyGameWorld	Spielwelt
	 */
	public PersistentDieAnimation(float localX, float localY, int pAnimationRessource, float rotation, GameWorld pMyGameWorld) {
		// Because endAfterFinish is false, the animation end calls onFrameChanged.
		super(localX, localY, pAnimationRessource, 10, false,rotation, pMyGameWorld);
	}

	public PersistentDieAnimation(float localX, float localY, int pAnimationRessource,
			float rotation, float red, float green, float blue, GameWorld pMyGameWorld) {
		super(localX, localY, pAnimationRessource, 10, false,rotation, pMyGameWorld);
		colorR = red;
		colorG = green;
		colorB = blue;
		animation.setColor(red, green, blue, 1);
	}

	/**
	 * Vom eigentlichen Effekt ablösen.
	 */
	@Override
	public void onFrameChanged(int frameStep, int animationFrames) {
		// There is no guard, so every callback queues another PersistentDecal.
		finished = true;
		// The decal holds the last frame. For example, 12 frames leave frame 11 with the same
		// bitmap, rotation and colour.
		PersistentDecal d =  new PersistentDecal(position.x, position.y, animation.getBitmap(),
				0, false, animation.getFrameCount()-1,  animation
						.getRotation(),colorR,colorG,colorB, world);
		world.queueEffect(d);
	}

	@Override
	public boolean isPersistent() {
		return true;
	}
}
