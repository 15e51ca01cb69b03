/*
 * A weapon-switch button that runs ActionSwitchWeapon for its slot index. setSize records half
 * extents, and containsPoint uses them to hit-test a circle around the button's centre.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionSwitchWeapon;

public class SwitchWeapon extends GameButton{

	private float halfWidth, halfHeight;
		
	public SwitchWeapon(int x, int y, int handle, InterfaceElement parent, int index, GameWorld world) {
		super(334, x, y, handle, parent, new ActionSwitchWeapon(world, index), world);
		
	}

	private RectF bounds = new RectF(0, 0, 0, 0);

	
@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
	
		// Integer halves of the arguments: setSize(81, 60) gives 40 and 30. Both stay 0 until
		// this runs, so nothing hits.
		halfWidth = width/2;
		halfHeight = height/2;
		bounds.set(0f, 0f, width, height );
	
	}
	
	@Override
	public boolean containsPoint(PointF point)
	{
		// The hit area is a circle whose radius is the larger half extent: for 81x60 the radius is
		// 40. The test uses strict less-than, so a point exactly 40 away misses.
		return (AiUtilities.distance(getCenter(), point) < (Math.max(halfWidth, halfHeight)));
	}
	
	
}
