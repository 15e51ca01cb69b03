/*
 * Places a door on the tile grid: init sizes its bounds in tiles from the texture, computes health
 * from its area, and blocks the path-finding nodes under it. The door is always built in
 * orientation 1. Any other orientation is reached through toggleOrientation, which releases the
 * nodes, swaps and shifts the bounds, recenters the position and blocks the nodes again. A type-5
 * hit through setNeighbor applies damage and plays a hit animation, which hides itself when it
 * ends. draw adds a damage frame chosen by comparing current health with maximum health, and
 * clicks open a menu holding an open-door button.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.tiledObject;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchDragableTiledObject;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.AnimationCallBack;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameInterfaces.GameSpinnerInterfaceTiledV1;
import org.solleRia.zombieGame.gameInterfaces.ObstacleOverlay;
import org.solleRia.zombieGame.gameInterfaces.OpenDoorButton;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.ObstacleGib;
import org.solleRia.zombieGame.gameObjects.gameEffects.WoodBlood;

public class Door extends TiledObject implements AnimationCallBack {
	/**
	 * Shared defaults: init copies this map into each door's properties, so a change to one door
	 * does not reach the map.
	 */
	public static final HashMap scaleByType;
	/**
	 * The five values saveParameters returns line up with init's first five parameters, hp
	 * included.
	 */
	public static final MethodItem[] INITIALIZER;
	/**
	 * Reused by each containsPoint call instead of allocating a new Rect.
	 */
	private Rect touchBounds = new Rect();
	protected GameAnimation handleAnimation;
	protected GameAnimation doorAnimation;
	/**
	 * Maximum health is the tile area of the bounds times the variant's factor, and it fills both
	 * key 5 (current) and key 6 (maximum), which draw compares. Example: variant 42 reads
	 * hitPoints[0] = 15, so a 1x3 footprint gives 45.
	 */
	@Override
	public void initHealth() {
		// variant must be 42 to 47, because both tables have six entries indexed from 42.
		final float f = hitPoints[variant - 42];
		final float maxHealth = bounds.width() * bounds.height() * f;
		setValue(5, Float.valueOf(maxHealth));
		setValue(6, Float.valueOf(maxHealth));
	}
	static {
		scaleByType = new HashMap();
		final HashMap scaleByType2 = Door.scaleByType;
		final Integer key = 15;
		final Float value = 20.0f;
		scaleByType2.put(key, value);
		INITIALIZER = new MethodItem[] { new MethodItem("init", 0, new ParameterItem[] { new ParameterItem("xPos", 1), new ParameterItem("yPos", 1), new ParameterItem("resId", 1), new ParameterItem("orientation", 1), new ParameterItem("hp", 2), new ParameterItem("gameWorld", 25) }), new MethodItem("saveParameters", 1, new ParameterItem[] { new ParameterItem("xPos", 1), new ParameterItem("yPos", 1), new ParameterItem("resId", 1), new ParameterItem("orientation", 1), new ParameterItem("hp", 2) }) };
	}
	public Door() {}
	public Door(final int xPos, final int yPos, final int variant, final int orientation, final GameWorld gameWorld) {
		this.init(xPos, yPos, variant, orientation, null, gameWorld);
	}
	/**
	 * When hp is not null it replaces only the current health after initHealth, so a saved door
	 * keeps its damage while its maximum stays area-based.
	 */
	public void init(final int xPos, final int yPos, final int variant, final int startOrientation, final Float hp, final GameWorld world) {
		this.world = world;
		final int tileSize = world.getNodeGrid().getTileSize();
		this.active = true;
		this.visible = true;
		this.variant = variant;
		this.animationId = Door.tileIds[variant - 42];
		animation = new GameAnimation(this.animationId, world, 0);
		// Integer division of texture pixels by tile size, e.g. a 64x192 texture on 64-pixel tiles
		// gives a footprint of 1 by 3.
		this.heightTiles = animation.getTextureHeight() / tileSize;
		this.widthTiles = animation.getTextureWidth() / tileSize;
		this.bounds = new Rect(xPos, yPos, this.widthTiles + xPos, this.heightTiles + yPos);
		this.properties = new HashMap(Door.scaleByType);
		this.initHealth();
		if (hp != null) {
			setValue(5, hp);
		}
		animation.setRotation(-90.0f);
		this.orientation = 1;
		// The center of the footprint in tile units, shifted by half a tile and then converted to
		// world space; bounds (5,5,6,8) give (5.0, 6.0).
		this.position = new PointF((this.bounds.right + this.bounds.left) / 2.0f - 0.5f, (this.bounds.bottom + this.bounds.top) / 2.0f - 0.5f);
		world.getNodeGrid().toWorldSpace(this.position);
		this.occupyNodes();
		this.handleAnimation = new GameAnimation(19, world, 0);
		this.handleAnimation.setRotation(180.0f);
		this.doorAnimation = new GameAnimation(21, world, 10, false, this);
		// The end callback lets onFrameChanged hide the hit animation once it has played.
		this.doorAnimation.enableCallBackAtEnd();
		this.doorAnimation.setRotation(180.0f);
		// The hit animation stays hidden until setNeighbor starts it.
		this.doorAnimation.setActive(false);
		this.hitCount = 0;
		this.settled = true;
		this.touchHelper = new TouchDragableTiledObject(world, this);
		this.touchHelper2 = new TouchClickerEntity(this);
		// moveBy(-1, 1) runs before the toggle, whose orientation-0 branch then offsets the
		// swapped bounds by (1, -1).
		if (startOrientation != this.orientation) {
			this.moveBy(-1, 1);
			this.toggleOrientation();
		}
		else {
			this.occupyNodes();
		}
		this.handleAnimation.setDrawable(this);
		animation.setDrawable(this);
		this.doorAnimation.setDrawable(this);
		this.draggable = false;
	}
	/**
	 * After the base occupation, also closes the nodes of a rect anchored at the bounds' top-left
	 * corner with width and height swapped, skipping cells outside the grid.
	 */
	@Override
	public void occupyNodes() {
		super.occupyNodes();
		// blocks the nodes under the door's footprint with width and height swapped
		final Rect rect = new Rect(this.bounds.left, this.bounds.top, this.bounds.left + this.bounds.height(), this.bounds.top + this.bounds.width());
		final Node[][] nodes = this.world.getNodeGrid().getNodes();
		for (int i = rect.left; i < rect.right; ++i) {
			for (int j = rect.top; j < rect.bottom; ++j) {
				if (i >= 0 && i < nodes.length && j >= 0 && j < nodes[0].length) {
					nodes[i][j].closed = true;
				}
			}
		}
	}
	/**
	 * Acts only on a real change and treats any value other than 0 like 1. Example: bounds
	 * (5,5,6,8) going to 0 become (5,5,8,6), then (6,4,9,5); going back gives (6,4,7,7), then
	 * (5,5,6,8). It leaves nodes and position alone.
	 */
	@Override
	public void setOrientation(final int newOrientation) {
		if (newOrientation != this.orientation) {
			this.orientation = newOrientation;
			this.bounds.set(this.bounds.left, this.bounds.top, this.bounds.left + this.bounds.height(), this.bounds.top + this.bounds.width());
			if (newOrientation == 0) {
				animation.setRotation(180.0f);
				this.handleAnimation.setRotation(-90.0f);
				this.doorAnimation.setRotation(-90.0f);
				this.bounds.offset(1, -1);
			}
			else {
				animation.setRotation(-90.0f);
				this.handleAnimation.setRotation(180.0f);
				this.doorAnimation.setRotation(180.0f);
				this.bounds.offset(-1, 1);
			}
		}
	}
	@Override
	public TouchHelper getTouchHelper() {
		return this.touchHelper2;
	}
	/**
	 * releaseNodes runs while the bounds still hold the old footprint; occupyNodes runs after the
	 * position has been recomputed for the new one.
	 */
	public void toggleOrientation() {
		this.releaseNodes();
		this.setOrientation((this.orientation == 0) ? 1 : 0);
		this.position.set((this.bounds.right + this.bounds.left) / 2.0f - 0.5f, (this.bounds.bottom + this.bounds.top) / 2.0f - 0.5f);
		this.world.getNodeGrid().toWorldSpace(this.position);
		this.occupyNodes();
	}
	/**
	 * Only type 5 on a living door counts: it restarts the hit animation, lets the director apply
	 * damage from the source, and queues an effect at the door's center.
	 */
	@Override
	public void setNeighbor(final int type, final InteractiveObject source) {
		if (type == 5 && !this.dead) {
			this.doorAnimation.setActive(true);
			this.doorAnimation.setAnimating(true);
			ZombieGameDirector.applyCollisionDamage(this, source, this.world);
			this.world.queueEffect(new WoodBlood(this.position.x, this.position.y, this.world));
		}
	}
	@Override
	public boolean isNeighbor(final InteractiveObject source, final int direction) {
		return true;
	}
	@Override
	public int getId() {
		return 0;
	}
	/**
	 * Reached through the end callback of the hit animation, so the animation stays hidden until
	 * the next hit.
	 */
	@Override
	public void onFrameChanged(final int animationId, final int frame) {
		this.doorAnimation.setActive(false);
	}
	@Override
	public boolean isLocked() {
		return false;
	}
	public void spawnDebris() {
		this.world.queueEffect(new ObstacleGib(this.position.x, this.position.y, this.world));
	}
	public int getTargetTileX() {
		return -1;
	}
	public int getTargetTileY() {
		return -1;
	}
	@Override
	public boolean isSelected() {
		return false;
	}
	@Override
	public void draw(final GL10 gl, final long time, final PointF offset, final float alpha) {
		super.draw(gl, time, offset, alpha);
		final float floatValue = (Float) this.properties.get(5);
		final float floatValue2 = (Float) this.properties.get(6);
		if (this.doorAnimation.isActive()) {
			this.doorAnimation.draw(gl, time, offset, alpha);
		}
		// With a maximum of 45: health 30 gives ceil(1) = 1, health 10 gives ceil(2.33) = 3, and
		// health 44 gives ceil(0.07) = 1.
		if (floatValue != floatValue2) {
			// damage overlay frame grows as health drops
			final int ceil = (int)Math.ceil(3.0f - floatValue * 3.0f / floatValue2);
			this.handleAnimation.setFrame(ceil);
			this.handleAnimation.draw(gl, time, offset, alpha);
		}
	}
	/**
	 * Tests the world point against a rect centered on the position, reaching a full texture width
	 * to each side and half the height up and down in orientation 1, with the dimensions swapped
	 * otherwise. Example: a 64x192 texture at (100,200) gives (36,104,164,296).
	 */
	@Override
	public boolean containsPoint(final PointF pointF) {
		final PointF worldPoint = this.world.getViewRect().screenToWorld(pointF);
		if (this.orientation == 1) {
			this.touchBounds.set((int)this.position.x - this.animation.getTextureWidth(), (int)this.position.y - this.animation.getTextureHeight() / 2, (int)this.position.x + this.animation.getTextureWidth(), (int)this.position.y + this.animation.getTextureHeight() / 2);
		}
		else {
			this.touchBounds.set((int)this.position.x - this.animation.getTextureHeight(), (int)this.position.y - this.animation.getTextureWidth() / 2, (int)this.position.x + this.animation.getTextureHeight(), (int)this.position.y + this.animation.getTextureWidth() / 2);
		}
		return this.touchBounds.contains((int)worldPoint.x, (int)worldPoint.y);
	}
	/**
	 * Both branches offer the same open-door button; status type 1 uses the overlay and any other
	 * status uses the spinner.
	 */
	@Override
	public void onClick(final TouchPointerHelper touchPointerHelper) {
		if (this.world.getStatusType() == 1) {
			this.world.showMenuFor(new ObstacleOverlay(145, this, 100, new InterfaceElement[] { new OpenDoorButton(0, 0, 0, null, this, this.world) }, this.world, false), this);
		}
		else {
			this.world.showMenuFor(new GameSpinnerInterfaceTiledV1(145, this, new InterfaceElement[] { new OpenDoorButton(0, 0, 0, null, this, this.world) }, this.world, false), this);
		}
	}
	@Override
	public void onRelease(final TouchPointerHelper touchPointerHelper) {
	}
	@Override
	public boolean isInteractive() {
		return this.dead;
	}
	@Override
	public void setState(final int type, final int value) {
		if (type == 30) {
			this.reset();
		}
	}
	@Override
	public Object[] saveParameters() {
		return new Object[] { new Integer(this.bounds.left), new Integer(this.bounds.top), new Integer(this.variant), new Integer(this.orientation), this.getValue(5) };
	}
	/**
	 * Returned by getTouchHelper, while the inherited touchHelper holds the drag helper.
	 */
	protected TouchHelper touchHelper2;
	protected int variant;
	private static final int[] tileIds;
	private static final int[] hitPoints;
	static {
		tileIds = new int[] { 262, 257, 260, 258, 261, 259 };
		hitPoints = new int[] { 15, 15, 25, 10, 6, 10 };
	}
}
