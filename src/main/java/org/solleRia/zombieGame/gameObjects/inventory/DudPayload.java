/*
 * A Payload with no effect: shoot and applyTo return at once, getKind reports 0, and the super
 * call passes zeros except for radius and one fixed constant.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class DudPayload extends Payload {
	public DudPayload(int radius, GameWorld world) {
		super(0, radius, 0, 0, 0, 336, world);
	}

	@Override
	public Payload scaledCopy(float radiusScale,float damageScale, GameWorld world) {
		// Only the radius scales, truncated by the int cast: radius 10 with radiusScale 0.25 gives
		// 2. damageScale is ignored.
		return new DudPayload((int) (radius*radiusScale),world);
	}
	
	@Override
	public void shoot(InteractiveObject target) {
		return;
	}

	@Override
	public void applyTo(InteractiveObject target, float strength) {
		return;
	}

	@Override
	public int getKind() {
		return 0;
	}
}
