/*
 * A rotating pin drawn for a MightyDrawer parent. Its sprite frame is picked from the parent's
 * direction, and a progress value sets its angle. Selecting the pin reports the parent through
 * self().
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.ButtonGameAnimation;

public class DragablePin extends InterfaceElement {

	protected static final int frames[] = new int[] { 330, 331, 332, 333 };

	public DragablePin(float x, float y, float height, MightyDrawer parent,
			GameWorld world) {
		// The parent's getDirection() must return 0 to 3 to index frames; a null parent fails
		// here.
		super(new ButtonGameAnimation(frames[parent.getDirection()], world,
				parent), world, x, y, height, parent);

		animation3.setVisible(true);
		clickable = true;
		
	}

	@Override
	public InterfaceElement self() {
		return parent;
	}

	@Override
	public boolean isSelectable() {
		return clickable && parent != null;
	}

	private float range = 180, offset = 90;

	public void setProgress(float progress) {
		// Maps progress linearly onto the rotation: 0 gives 90, 0.5 gives 180 and 1 gives 270.
		// Values outside 0 to 1 are not clamped.
		animation3.setRotation(offset + range * progress);
	}

}
