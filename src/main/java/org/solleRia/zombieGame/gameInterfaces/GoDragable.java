/*
 * A draggable element that issues orders through a GoOrderCaller for one team and is hit-tested as
 * a circle instead of its rectangle.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.actions.GoOrderCaller;

public class GoDragable extends DragableInterface {
	public GoDragable(int width, int height, int layer, InterfaceElement children, int team, GameWorld world) {
		super(299, width, height, layer, children, new GoOrderCaller(world, team), world);
	}

	/**
	 * Half sizes are recomputed on every setSize for containsPoint.
	 */
	private float halfWidth, halfHeight;
	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		halfWidth = width / 2.0f;
		halfHeight = height / 2.0f;
	}

	@Override
	public boolean containsPoint(PointF point) {
		// A point hits when it is nearer the centre than the larger half-side: an 80×40 element
		// accepts points within 40, so its corners miss.
		return AiUtilities.distance(getCenter(), point) < Math.max(halfWidth, halfHeight);
	}
}
