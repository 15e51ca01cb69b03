/*
 * Moves a flame along a fixed heading and every 250 ms applies an incendiary payload of radius 60
 * to nearby entities whose index is 20. update drives both the damage timer and the step.
 * moveWithCollision applies the step, sliding along blocked tiles instead of crossing them.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.Point;
import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.Movement;
import org.solleRia.gameEngine_nodebug.gameObjects.Vector2D;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.inventory.IncendiaryPayload;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class FlameEffect extends GameEffect
{
	private Vector2D velocity;
	private Movement movement;
	private Payload payload;
	private PointF position3 = new PointF();
	private int timer = duration;
	private float scale;
	private Point tile = new Point(0, 0);
	
	protected static final long tickMillis = 1000;
	
	private static final int radius = 30;
	private static final int speed = 150;
	private static final int payloadRadius = 60;
	private static final int duration = 250;
	
	public FlameEffect(float x, float y, float rotation , GameWorld world)
	{
		super(x, y, world.getBitmapHelper(radius), 10, false, world);
		velocity = new Vector2D();
		animation.setSize(2 * payloadRadius, 2 * payloadRadius);
		payload = new IncendiaryPayload(payloadRadius, world);
		// Payload radius in tiles; moveWithCollision multiplies it back by tile size, so the probe
		// radius is the payload radius.
		scale = 1f * payloadRadius  / world.getNodeGrid().getTileSize();
		movement = new Movement(rotation, speed); 
		// timer reaches 750 and the update below uses 500 of it, so the flame starts 500 ms of
		// travel ahead and first burns 250 ms later.
		timer += (duration * 2);
		animation.setRotation(rotation);
		
		update(duration * 2);
	}
	
	@Override
	public void update(long dT)
	{
		this.timer = (int)(this.timer - dT);
		if (timer < 0)
		{
			GameEntity[] nearestEntities = world.findEntitiesAt(position, payload.getRadius());
			
			for (int i = 0; i < nearestEntities.length; i ++)
			{
				GameEntity obj = nearestEntities[i];
				if (obj.getIndex() == 20)
					payload.shoot((InteractiveObject) obj);
			}
			timer = duration;
		}
		
		// Scales the per-second movement to this frame: a dT of 250 gives a quarter of it.
		velocity.setXY(movement.getScaledX() * dT / tickMillis, movement.getScaledY() * dT / tickMillis);
		movement.resetOffset();
		
		// position3 holds the proposed position; position changes only inside moveWithCollision.
		position3.set(this.position);
		position3.offset(velocity.getX(), velocity.getY());
		moveWithCollision();
	}



	/**
	 * With no blocked tile near, the full step is taken. Otherwise each axis moves only if its
	 * blocked offset is zero or has the opposite sign to the motion on that axis, so a flame
	 * stopped on one axis can still slide on the other. A blocked result with offset (0, 0) leaves
	 * the flame in place.
	 */
	public void moveWithCollision()
	{
		if (world.getNodeGrid().findNearestBlockedOffset(position3, scale * world.getNodeGrid().getTileSize(), tile))
		{
			if (tile.x != 0 || tile.y != 0)
			{				
				if (tile.x == 0 || (tile.x < 0 && movement.getScaledX() > 0) || (tile.x > 0 && movement.getScaledX() < 0))
					position.x = position3.x;
				
				if (tile.y == 0 || (tile.y < 0 && movement.getScaledY() > 0) || (tile.y > 0 && movement.getScaledY() < 0))
					position.y = position3.y;
			}
		}
		else
			position.set(position3);
	}
}
