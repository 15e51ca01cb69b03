/*
 * Abstract base for placeable traps. Subclasses report their item type and define what collecting
 * them does, while the placement panel is fetched from the world the trap belongs to.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.zombieGame.gameInterfaces.PlacementPanel;

public abstract class Trap extends GameEntity {
	public PlacementPanel getPlacementPanel() {
		return this.world.getPlacementPanel();
	}
	
	public abstract int getItemType();
	
	public abstract void collect();
	
	@Override
	protected void init(float x, float y, int layer, GameAnimationHolder animations, GameWorld world) {
		super.init(x, y, layer, animations, world);
	}
}
