/*
 * Describes a fire payload with no damage and a fixed power of 39 and its own sprite. shoot and
 * applyTo both attach it to the hit object under key 30, and scaled copies change only the radius.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class IncendiaryPayload extends Payload {
	private static final int burnDuration = 39;
	private static final float baseSpread = 0f;
	private static final int[] spriteIds = {27};

	public IncendiaryPayload(int radius, GameWorld world) {
		// baseSpread (0) goes into Payload's damage slot, and burnDuration becomes power.
		super(baseSpread, radius, 0, 0, 0, burnDuration, spriteIds, world);
		setFireSound(12);
	}


	@Override
	public Payload scaledCopy(float rangeFactor, float forceFactor, GameWorld world) {
		// Only the radius is scaled and then truncated, so radius 100 with rangeFactor 1.5 gives
		// 150; forceFactor has no effect.
		return new IncendiaryPayload((int) (radius * rangeFactor), world);
	}

	@Override
	public void shoot(InteractiveObject object) {
        object.setNeighbor(30, this);
	}

	@Override
	public int getKind() {
		return 2;
	}

    @Override
    public void applyTo(InteractiveObject object, float factor) {
        // factor is not used, so a weighted application acts the same as shoot.
        object.setNeighbor(30, this);
    }

	@Override
	public boolean isLocked() {
		return true;
	}
}
