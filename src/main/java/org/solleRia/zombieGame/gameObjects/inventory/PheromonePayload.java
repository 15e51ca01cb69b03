/*
 * Describes a zero-damage payload with power 398 that attaches itself to any object under key 50.
 * shoot uses no weight, and applyTo uses the given factor as the weight.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class PheromonePayload extends Payload {
	private static final float attractStrength = 0.4f;
	private static final float attractRadius = 0.4f;
	private static final int lifetime = 398;
	private static final int defaultOffset = 0;

	public PheromonePayload(int radius, GameWorld world) {
		// attractStrength and attractRadius go into Payload's fallOff and randomFactor slots by
		// position, and lifetime becomes power.
		super(0, radius, 0, attractStrength, attractRadius, lifetime, world);
        setFireSound(30);
	}

	@Override
	public Payload scaledCopy(float rangeFactor, float offsetFactor, GameWorld world) {
		// Only the radius is scaled and truncated. offsetFactor is not used.
		return new PheromonePayload((int) (radius * rangeFactor), world);
	}

	@Override
	public void shoot(InteractiveObject object) {
        object.setNeighbor(50, this);
	}

    @Override
    public void applyTo(InteractiveObject object, float factor) {
        // Unlike InfectivePayload, applies to every object no matter its index.
        object.setNeighborWithWeight(50, this, factor);
        Log.e("testApps", "HunterTest: TAINTED!");
    }

	@Override
	public int getKind() {
		return 0;
	}

    @Override
    public boolean isLocked() {
        return false;
    }

}
