/*
 * Describes an incendiary payload tied to one in-game object. It stores two extra attributes,
 * reports that object's center as its own, and is not locked, unlike its parent.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.InGameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class PushCapableFirePayload extends IncendiaryPayload {
	private InGameObject target;

	public PushCapableFirePayload(int radius, GameWorld world, InGameObject target) {
		super(radius, world);
		this.target = target;
		// Sets attribute 20 to 1.0 and attribute 30 to 25.0 on top of what the parent constructor
		// sets up.
		attributes.put(20, 1.0f);
        attributes.put(30, 25.0f);
	}

	@Override
	public PointF getCenter() {
		// Follows the target, so target must not be null whenever the center is read.
		return target.getCenter();
	}

	@Override
	public int getKind() {
		return 2;
	}

	@Override
	public boolean isLocked() {
		// Overrides IncendiaryPayload, which returns true. The inherited scaledCopy builds a plain
		// IncendiaryPayload that carries neither the target nor these attributes.
		return false;
	}
}
