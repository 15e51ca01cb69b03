/*
 * A draggable circular icon that turns its drop point into an attack order. On release it converts
 * the pointer's screen position to world coordinates, queues an AttackOrder with its radius under
 * orderSlot in ZombieGameDirector, spawns a fading marker at that point and then resets its
 * position. Hit testing uses a circle derived from the size.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableAreaInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.FadingMarker;
import org.solleRia.zombieGame.gameObjects.orders.AttackOrder;

public class AttackIcon extends DragableAreaInterface {
	
	public int orderSlot;

	private static final float PRESSED_SCALE = 1.0f;
	private static final float MIN_OFFSET_X = 0;
	private static final float MIN_OFFSET_Y = 0;
	private static final float ACTIVE_ALPHA = 0.4f;


	private float halfWidth;
	private float halfHeight;
	
	private RectF bounds = new RectF(0, 0, 0, 0);

	
	public AttackIcon(int x, int y, int radius, InterfaceElement parent, int orderSlot, GameWorld world) {
		super(new GameInterfaceAnimation(298, world, 0), new GameInterfaceAnimation(338, world, 0), world, x, y, radius, PRESSED_SCALE, MIN_OFFSET_X, MIN_OFFSET_Y, ACTIVE_ALPHA, parent);
		
		this.orderSlot = orderSlot;
		
	}
	
	@Override
	public void onRelease(TouchPointerHelper pointer) {
		PointF releaseLocation = world.getViewRect().screenToWorld(new PointF(pointer.getCurrentPosition()));
		ZombieGameDirector.queueOrder(orderSlot, new AttackOrder(releaseLocation, radius) );
		world.queueEffect( new FadingMarker(releaseLocation.x, releaseLocation.y, world) );
		
		position.resetPosition();
	}
	
	@Override
	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		
		// width / 2 is integer division before widening to float, so an odd width such as 45 gives
		// 22.0.
		halfWidth = width / 2;
		halfHeight = height / 2;
		
		bounds.set(0, 0, width, height);
	}

	@Override
	public boolean containsPoint(PointF pointer) {
		// Circular test: a 60x40 icon accepts points closer than 30 to its center. Until setSize
		// runs, both halves are 0 and no point counts as inside.
		return(AiUtilities.distance(getCenter(), pointer) < Math.max(halfWidth, halfHeight));
	}


}
