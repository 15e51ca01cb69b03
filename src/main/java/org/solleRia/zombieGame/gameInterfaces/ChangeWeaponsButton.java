/*
 * A button that runs the weapon dialog action and highlights itself for 1500 ms after use.
 * onRelease accepts a release only while no earlier one is waiting. The next draw turns that
 * request into a highlight with an end time, and a later draw clears the highlight once that time
 * passes.
 */
package org.solleRia.zombieGame.gameInterfaces;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionInvokeWeaponDialog;

public class ChangeWeaponsButton extends GameButton {

	private static final long COOLDOWN_MS = 1500;
	
	private boolean requested = false;
	private long cooldownEndTime;

	public ChangeWeaponsButton(float x, float y, float width, float height, InterfaceElement parent, GameWorld world) {
		super(322, x, y, width, parent, new ActionInvokeWeaponDialog(world), world);
		
	}

	@Override
	public void onRelease(TouchPointerHelper pointer) {
		if (! requested) {
			requested = true;
			super.onRelease(pointer);
		}
	}

	@Override
	public void draw(GL10 gl, long timeSinceLastFrame) {
		super.draw(gl, timeSinceLastFrame);
		
		// A release accepted at T and picked up by a draw at T+16 sets the end to T+1516, and the
		// first draw after that clears the highlight. A new release is accepted as soon as that
		// draw has cleared requested.
		if (cooldownEndTime > 0 && (System.currentTimeMillis() > cooldownEndTime)) {
			setHighlighted(false);
		}

		if (requested) {
			requested = false;
			cooldownEndTime = System.currentTimeMillis() + COOLDOWN_MS;
			setHighlighted(true);
		}
		
	}

}
