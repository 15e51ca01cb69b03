/*
 * A placeable mine trap that arms on a collision and explodes after a short fuse. init builds its
 * payload, its sprite and a tinted radius ring, and clamps the spawn point inside the layer
 * bounds. While the world's status type is 1, the first colliding entity whose index is not 30
 * arms it. advancePosition then waits until that entity is null, interactive or out of range,
 * starts the sprite animation and counts down the fuse. When the fuse runs out it queues
 * explosions and returns to idle. Before status type 1, a mine created touchable can be dragged
 * and shows its radius.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection.CollisionDetection;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchTrapsDragNDrop;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.ExplosivePayload;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class FragMine extends Trap {

	/**
	 * Static and shared by every mine, keyed by numeric attribute ids, so changing an entry
	 * changes it for all readers.
	 */
	public static final HashMap defaultValues = new HashMap();

	static {
		defaultValues.put(5, 5.0f);
		defaultValues.put(10, 80.0f);
		defaultValues.put(15, 0.0f);
		defaultValues.put(20, 0.2f);
	}

	/**
	 * Describes the save format: init takes xPos, yPos, touchable and the world, and
	 * saveParameters must return its values in the same xPos, yPos, touchable order as its own
	 * parameter list.
	 */
	public static final MethodItem[] INITIALIZER = {
			new MethodItem("init", 0, new ParameterItem[] { new ParameterItem("xPos", 2),
					new ParameterItem("yPos", 2), new ParameterItem("touchable", 3),
					new ParameterItem("gameModule", 25), }),

			new MethodItem("saveParameters", 1, new ParameterItem[] { new ParameterItem("xPos", 2),
					new ParameterItem("yPos", 2), new ParameterItem("touchable", 3), }), };

	/**
	 * Boxes the current position, so a mine that was dragged is saved where it now lies rather
	 * than where it was spawned.
	 */
	public Object[] saveParameters() {
		return new Object[] { new Float(position.x), new Float(position.y), new Boolean(clickable), };
	}

	/**
	 * Milliseconds counted down by advancePosition only once detonating is set; the explosions
	 * fire on the first frame it drops below zero.
	 */
	private int fuseTime = 400;
	private boolean triggered = false;
	private boolean detonating = false;
	/**
	 * The entity that armed the mine; detonation waits until it is gone, interactive or out of
	 * range.
	 */
	private GameEntity target = null;
	private GameAnimation radiusAnimation;

	public FragMine(float xPos, float yPos, GameWorld gameWorld) {
		init(xPos, yPos, true, gameWorld);
	}

	public FragMine() {

	}

	private static final int BLAST_DAMAGE = 230;

	private static final int BLAST_RADIUS = 160;

	public Payload payload;

	/**
	 * The payload must exist before the radius ring at the end is sized from it. The touch helper
	 * is created only for touchable mines, so a non-touchable mine has no drag handling.
	 */
	public void init(float xPos, float yPos, Boolean touchable, GameWorld gameWorld) {
		payload = new ExplosivePayload(BLAST_DAMAGE, BLAST_RADIUS, gameWorld);

		if (touchable != null && touchable) {
			clickable = true;
			touchHelper = new TouchTrapsDragNDrop(gameWorld, this);
		} else {
			clickable = false;
		}

		// The bounds are read before super.init, so the clamped coordinates below are the ones the
		// entity starts at.
		RectF bounds = gameWorld.getLayer().getBounds();

		GameAnimationHolder animations = new GameAnimationHolder();
		GameAnimation animation = new GameAnimation(295, gameWorld, 3);
		animations.addAnimation(animation);
		animations.attach(this);
		// The sprite is turned 90 degrees and held still until detonation calls
		// setAnimating(true).
		animations.setRotationAll(90);
		animations.getAnimation(0).setAnimating(false);

		// keep the mine inside the layer bounds
		if (bounds.top > yPos - animations.getMaxHeight())
			yPos = bounds.top + animations.getMaxHeight();
		// Each clamp moves the point a full sprite height or width in from the edge: with top 0,
		// max height 20 and yPos 5, the test 0 > -15 holds and yPos becomes 20. Bottom is checked
		// after top, so on a layer shorter than two sprite heights the bottom clamp wins.
		if (bounds.bottom < yPos + animations.getMaxHeight())
			yPos = bounds.bottom - animations.getMaxHeight();

		if (bounds.left > xPos - animations.getMaxWidth())
			xPos = bounds.left + animations.getMaxWidth();
		if (bounds.right < xPos + animations.getMaxWidth())
			xPos = bounds.right - animations.getMaxWidth();

		super.init(xPos, yPos, ENTITY_LAYER, animations, gameWorld);

		this.maxHealth = 30;
		this.health = this.maxHealth;
		this.brain = null;
		marked = true;

		radiusAnimation = new GameAnimation(367, gameWorld, 0);
		radiusAnimation.setDrawable(this);
		// The ring is 2.2 times the payload radius across, a little wider than the blast diameter,
		// and is tinted dark red at alpha 0.2.
		radiusAnimation.setSize(payload.getRadius() * 2.2f, payload.getRadius() * 2.2f);
		radiusAnimation.setColor(0.2f, 0.00f, 0.00f, 0.2f);
	}

	@Override
	public void advancePosition(long timeStep) {
		// Once status type 1 is reached the mine stops being clickable, which also hides the
		// radius ring in draw.
		if (clickable && world.getStatusType() == 1) {
			clickable = false;
		}

		if (!detonating) {
			// detonate once the triggering entity is gone or has left the mine
			if (triggered && (target == null || target.isInteractive() || !CollisionDetection
					.isWithinDistance(getCenter(), getRange(), target.getCenter(), target.getRange()))) {
				// Starting the animation and sending module event 24 happen only once, because
				// setting detonating keeps later frames out of this branch.
				GameAnimation animation = animations.getAnimation(0);
				animation.setAnimating(true);
				detonating = true;
				world.sendModuleEvent(24);
			}
		} else {
			// The long time step is narrowed into the int fuse by compound assignment. At 16 ms
			// frames, 400 reaches 0 after 25 frames and goes below zero on the 26th (-16).
			fuseTime -= timeStep;
			if (fuseTime < 0) {
				reset();
				// Explosions are spawned at the mine's current position with its payload; clearing
				// both flags afterwards returns the mine to its unarmed state.
				world.queueEffects(RandomExplosion.spawnExplosions(position.x, position.y, -1, payload, world));
				triggered = false;
				detonating = false;
			}
		}
	}

	@Override
	public void onEntityCollision(GameEntity gameEntity) {
		// Base collision handling also runs only while the mine is not armed. Arming needs status
		// type 1 and an entity index other than 30, and it clears ready at the same moment.
		if (!triggered) {

			super.onEntityCollision(gameEntity);

			if (gameEntity.getIndex() != 30 && world.getStatusType() == 1) {
				triggered = true;
				this.target = gameEntity;
				this.ready = false;
			}
		}
	}

	@Override
	public void clearWorld() {
		super.clearWorld();
	}

	@Override
	public int getItemType() {
		return 10;
	}

	@Override
	public void collect() {
		// Picking the mine up credits one campaign loot item of type 10, the same value
		// getItemType returns, then resets the mine.
		world.getMastermind().addCampaignLootAmount(10, 1);
		reset();
	}

	@Override
	public void draw(GL10 gl, long deltaTime, PointF screenOffset, float screenZoom) {
		// The radius ring is drawn beneath the sprite, turned to match it, and only while the mine
		// is still clickable.
		if (clickable) {
			radiusAnimation.setRotation(animations.getRotation());
			radiusAnimation.draw(gl, deltaTime, screenOffset, screenZoom);
		}
		super.draw(gl, deltaTime, screenOffset, screenZoom);
	}

	private static final int ENTITY_LAYER = 45;

}
