/*
 * Describes a payload with power 40 and the default Payload sprite that attaches itself under key
 * 5 only to objects whose index is 20 or 10. Objects with index 20 always get half the weight of
 * objects with index 10.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class InfectivePayload extends Payload {
	private static final int infectDuration = 40;
	private static final float baseSpread = 0.0f;


	public InfectivePayload(int damage, int radius, GameWorld world) {
		super(damage, radius, 0, 0, 0, infectDuration, world);
	}

	@Override
	public Payload scaledCopy(float rangeFactor, float forceFactor, GameWorld world) {
		// Damage follows forceFactor and radius follows rangeFactor, and both are truncated:
		// damage 10 with forceFactor 1.25 gives 12.
		return new InfectivePayload((int) (damage * forceFactor), (int) (radius * rangeFactor),  world);
	}

	@Override
	public void shoot(InteractiveObject object) {
		// Any other index is left untouched.
		if (object.getIndex() == 20)
			object.setNeighborWithWeight(5, this, 0.5f);
		else if (object.getIndex() == 10)
			object.setNeighbor(5, this);
	}

    @Override
    public void applyTo(InteractiveObject object, float factor) {
        // With factor 0.8, index 20 gets weight 0.4 and index 10 gets 0.8.
        if (object.getIndex() == 20)
            object.setNeighborWithWeight(5, this, 0.5f*factor);
        if (object.getIndex() == 10)
            object.setNeighborWithWeight(5, this, factor);
    }

	@Override
	public int getKind() {
		return 0;
	}
}
