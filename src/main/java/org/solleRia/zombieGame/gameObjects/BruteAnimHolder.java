/*
 * Reuses HunterTest's animation holder but gives the body one fixed colour and passes that colour
 * to the death effect. This makes the corpse match the living brute.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.ZombieDieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class BruteAnimHolder extends HunterTestAnimHolder{
	public BruteAnimHolder(GameWorld gameWorld){
		super(gameWorld);
	}
	public void pickBodyColor() {
		// The parent picks a colour first; this override then replaces it with (1.0, 116/255 ≈
		// 0.455, 90/255 ≈ 0.353).
		super.pickBodyColor();
		bodyColorR = 1.0F;
		bodyColorG = 0x74/255.0F;
		bodyColorB = 0x5A/255.0F;
		// Only the even-indexed layers from 2 to 16 receive the body colour.
		animations[2].setColor(bodyColorR, bodyColorG, bodyColorB, 1.0F);
		animations[4].setColor(bodyColorR, bodyColorG, bodyColorB, 1.0F);
		animations[6].setColor(bodyColorR, bodyColorG, bodyColorB, 1.0F);
		animations[8].setColor(bodyColorR, bodyColorG, bodyColorB, 1.0F);
		animations[10].setColor(bodyColorR, bodyColorG, bodyColorB, 1.0F);
		animations[12].setColor(bodyColorR, bodyColorG, bodyColorB, 1.0F);
		animations[16].setColor(bodyColorR, bodyColorG, bodyColorB, 1.0F);
		animations[14].setColor(bodyColorR, bodyColorG, bodyColorB, 1.0F);
	}
		
	public void spawnZombieDie(int frontAnim, int backAnim){
		// Passes both the tint and the body colour, so the death animation is drawn in the brute's
		// colours before the entity is reset.
		world.queueEffect( new ZombieDieAnimation(entity.getCenter().x, entity.getCenter().y, frontAnim, backAnim, getRotation(), tintR, tintG, tintB, bodyColorR, bodyColorG, bodyColorB, (ZombieGameEntity)entity, world));
		entity.reset();
	}
}
