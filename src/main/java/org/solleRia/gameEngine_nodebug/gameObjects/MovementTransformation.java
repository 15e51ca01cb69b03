/*
 * Vector2D with an enabled flag that starts true and can only be switched off.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

public class MovementTransformation extends Vector2D {
	protected boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public void disable() {
		enabled = false;
	}
}
