package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.actions.DestroyObstacle;

// DestroyObstacleButton is an GameButton class that performs the DestroyObstacle action
public class DestroyObstacleButton extends GameButton {
	
	// Stored half values of the width an height of the button to avoid having to perform
	// these operations during real-time
	private float halfWidth;
	private float halfHeight;

	public DestroyObstacleButton(final int width, final int height, final int padding, 
			final InterfaceElement targetInterface, TiledObject tiledObject, final GameWorld world) {
		// The size argument is fixed here rather than taken from the caller.
		super(344, width, height, padding, targetInterface, 
				new DestroyObstacle(world, tiledObject), world);
	}

	@Override
	public void onRelease(TouchPointerHelper touch) {
		
		super.onRelease(touch);
		
	}
	
	@Override
	public void setSize(final int width, final int height) {
		super.setSize(width, height);
		
		// The halves are only set here, so until setSize runs both stay 0 and no point passes
		// containsPoint.
		halfWidth = width / (float) 2;
		halfHeight = height / (float) 2;
	}
	
	@Override
	public boolean containsPoint (final PointF position) {
		
		// The hit area is a circle whose radius is the larger half-extent. For example, an 80x40
		// button accepts points up to 40 away in any direction.
		return AiUtilities.distance(getCenter(), position) < Math.max(halfWidth, halfHeight);
	}
}
