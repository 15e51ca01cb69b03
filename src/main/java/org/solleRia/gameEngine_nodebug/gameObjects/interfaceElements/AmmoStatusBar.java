/*
 * Shows how full the clip of one player's weapon is, as a horizontal or vertical status bar. The
 * constructor builds the bar animation, hands it to the base element, then sets its colour and
 * tint. Each update looks the player up again by index and sets the bar's progress to the loaded
 * fraction of the clip.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.StatusBarInterfaceAnimation;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public final class AmmoStatusBar extends InterfaceElement {

	private StatusBarInterfaceAnimation animation4;
	private final int playerIndex;
			
	public AmmoStatusBar(float x, float y, int height, int width,
			InterfaceElement parent,
			GameWorld world,
			int playerIndex, boolean vertical) {
		super();
		
		animation4 = new StatusBarInterfaceAnimation(world, height, width, vertical);
		
		init(animation4, world, x, y, height, width, parent, false);
		
		animation4.setColor(0f, 0f, 0f, 1f);
		animation4.setTint(241f / 255f, 76f / 255f, 1f, 1f);
		
		this.playerIndex = playerIndex;
		
	}
	
	
	@Override
	public void update(long time) {

		super.update(time);
		
		// The player is fetched again on every update, so if none is found for this index the bar
		// drops to zero.
		Human player = ZombieGameDirector.getHuman2(playerIndex);
		
		// Ammo is only shown while the player is not interactive; with no player, or an
		// interactive one, the progress is 0.
		if(player != null && !player.isInteractive()){
			
			Weapon weapon = player.getWeapon();
			if(weapon == null){
				animation4.setProgress(0f);
				return;
			}
			
			// Both counts are cast before dividing so integer division does not truncate; for
			// example, 6 rounds left of 12 gives 0.5.
			float progress = (float)weapon.getActualClipSize() / (float)weapon.getClipSize();
			
			animation4.setProgress(progress);
			
		}else{
			animation4.setProgress(0f);
		}
		
	}
	
}
