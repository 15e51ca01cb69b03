/*
 * An element with no animation of its own that acts only as a holder for children. Its position is
 * a zero-size rect at the origin, and drawing it draws its children only while it is visible.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfacePositionBase;

public class InterfaceContainer extends InterfaceElement {

	public InterfaceContainer(GameWorld world) {
		super();

		this.world = world;

		position = new InterfacePositionBase(new RectF(0, 0, 0, 0), this);

		visible = true;

	}

	@Override
	public void draw(GL10 gl, long time) {
		if (visible) {
			drawChildren(gl, time);
		}
	}

}
