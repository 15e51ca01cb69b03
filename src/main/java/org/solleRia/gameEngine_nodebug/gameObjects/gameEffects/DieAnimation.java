package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * Vorlage für einen Effekt, der mit einem kleinen
 * Nachwirken endet. Also z.B. ein Einschussloch.
 * 
 * Der Standard ist weiß auf durchsichtig.
 */
public class DieAnimation extends GameEffect {

	/**
	 * These colours are copied to the decal left behind. The constructor without colours keeps
	 * them white.
	 */
	protected float colorR = 1, colorG = 1, colorB = 1;

	/**
	 * Einen Effekt erzeugen.
	 * 
	 * @param localX	x-Position
	 * @param localY	y-Position
	 * @param pAnimRes	Animation
	 * @param rotation	Drehung
	 * @param myGameWorld	Spielwelt
	 */
	public DieAnimation(float localX, float localY, int pAnimRes, float rotation, GameWorld myGameWorld) {
		
		// Because endAfterFinish is false, the end of the animation calls onFrameChanged.
		super(localX, localY, pAnimRes, 10, false, rotation, myGameWorld);
	}

	/**
	 * Einen Effekt erzeugen.
	 * 
	 * @param localX	x-Position
	 * @param localY	y-Position
	 * @param pAnimRes	Animation
	 * @param rotation	Drehung
	 * @param red	rot
	 * @param green	 grün
	 * @param blue	blau
	 * @param myGameWorld	Spielwelt
	 */
	public DieAnimation(float localX, float localY, int pAnimRes, float rotation,float red, float green, float blue, GameWorld myGameWorld) {
		super(localX, localY, pAnimRes, 10, false,rotation, myGameWorld);
		colorR = red;
		colorG = green;
		colorB = blue;
		animation.setColor(red, green, blue, 1);
	}
	
	/**
	 * Vom eigentlichen Effekt ablösen.
	 * 
	 */
	@Override
	public void onFrameChanged(int frame, int animationDuration) {
		// There is no guard, so every callback queues another decal.
		finished = true;
		// The decal holds the last frame. For example, an 8-frame animation leaves frame 7 with
		// the same bitmap, rotation and colour.
		Decal d =  new Decal(position.x, position.y, animation.getBitmap(),
				0, false, animation.getFrameCount()-1,  animation
						.getRotation(),colorR,colorG,colorB, world);
		world.queueEffect(d);
	}
	
	@Override
	public boolean isPersistent() {
		return true;
	}
}
