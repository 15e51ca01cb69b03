/*
 * A Payload that carries a damage and radius and, when used, registers itself on the target under
 * index 5. shoot does so unweighted through setNeighbor, while applyTo passes its strength through
 * setNeighborWithWeight. It reports kind 1, always answers true to isLocked, and is set to mode 1
 * right after the super constructor.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class ExplosivePayload extends Payload {
	private static final float blastRadius = (float) 0.4;
	private static final float blastDamage = (float) 0.4;
	private static final int damageRange = 336;
	private static final float fuseDelay = 0f;
	
	public ExplosivePayload(float damage, int radius, GameWorld world) {
		super(damage,radius,fuseDelay,blastRadius,blastDamage,damageRange,world);
		setMode(1);
	}
	@Override
	public Payload scaledCopy(float radiusScale,float damageScale, GameWorld world) {
		// Scales both values: damage 20 with damageScale 0.5 gives 10, and radius 30 with
		// radiusScale 1.5 gives 45 after the int cast. The copy is also put in mode 1 by its
		// constructor.
		return new ExplosivePayload(damage*damageScale,(int) (radius*radiusScale),world);
	}
	
	@Override
	public void shoot(InteractiveObject target) {
		target.setNeighbor(5, this);
		return;
	}

	@Override
	public void applyTo(InteractiveObject target, float strength) {
		target.setNeighborWithWeight(5, this,strength);
		return;
	}

	@Override
	public int getKind() {
		return 1;
	}
	@Override
	public boolean isLocked() {
		return true;
	}
}
