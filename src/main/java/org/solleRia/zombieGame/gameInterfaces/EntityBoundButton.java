package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.GameBoundInterfacePosition;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

/**
 * A GameButton placed through a GameBoundInterfacePosition tied to boundDrawable, with a circular
 * hit area.
 */
public class EntityBoundButton extends GameButton {
	
	// The object to which this button is bound
	protected GameDrawableBase boundDrawable;
	
	// Stored half values of the width an height of the button to avoid having to perform
	// these operations during real-time
	private float halfWidth;
	private float halfHeight;
	
	protected GameBoundInterfacePosition boundPosition;
	

	public EntityBoundButton(final int size, final int width, final int height, final int padding, 
			final GameDrawableBase boundDrawable, final InterfaceElement targetInterface, final InterfaceGameAction action, 
			final GameWorld world) {
		super(size, width, height, padding, targetInterface, action, world);
		
		// Seeds the halves from the animation size so containsPoint works before setSize.
		// setSize overwrites them later.
		halfWidth = animation3.getWidth() / 2.0F;
		halfHeight = animation3.getHeight() / 2.0F;
		this.boundDrawable = boundDrawable;
		// The bound position starts from the current rect and then replaces the default position,
		// so the button's position is tied to boundDrawable.
		this.boundPosition = new GameBoundInterfacePosition(getPosition().getRect(), this.boundDrawable, this.world) {
		};
		this.setPosition(boundPosition);
	}

	protected static final int BASE_SIZE = 100;
	protected float scale;
	
	@Override
	public void onRelease(TouchPointerHelper touch) {
		
		super.onRelease(touch);
		
		// The menu is hidden only after the inherited release handling has run.
		world.hideMenu();
	}
	
	/**
	 * Left empty, so GameButton's per-frame update never runs for this button.
	 */
	@Override
	public void update(final long elapsedMillis) {
		
	}
		
	@Override
	public void setSize(final int width, final int height) {
		super.setSize(width, height);
		
		halfWidth = width / (float) 2;
		halfHeight = height / (float) 2;
	}
		
	@Override
	public boolean containsPoint (final PointF position) {
		
		return AiUtilities.distance(getCenter(), position) < Math.max(halfWidth, halfHeight);
	}
}
