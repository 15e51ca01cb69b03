/*
 * Places a fixed obstacle on the tile grid: the constructors turn a tile index into a texture id,
 * and init builds the base state through the parent and adds a flash highlight and a crack
 * overlay. A type-5 hit through setNeighbor applies damage, and draw adds cracks once health drops
 * below its maximum. reset, also reached through state 30, releases the tiles and marks the
 * obstacle dead. Touch handling depends on the world's status type. In status 0 a press opens a
 * pin that receives later drags and releases, and a click from pointer id 1 rotates through four
 * orientations. In status 1 a click opens a destroy menu.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.tiledObject;

import android.graphics.PointF;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.MightyPinTiledV1;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchObstacleHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameInterfaces.DestroyObstacleButton;
import org.solleRia.zombieGame.gameInterfaces.ObstacleOverlay;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.ObstacleGib;
import org.solleRia.zombieGame.gameObjects.gameEffects.WoodBlood;

public class Obstacle extends TiledObject {
    /**
     * Addressed by the constructors' tile index, which must be 0 to 30.
     */
    private static final int[] tileIds = new int[]{287, 284, 288, 285, 290, 279, 291, 286, 289, 278, 277, 282, 281, 280, 292, 293, 274, 275, 276, 283, 263, 264, 267, 265, 266, 268, 272, 271, 273, 269, 270};
    public static final HashMap scaleByType = new HashMap();
    public static final MethodItem[] INITIALIZER;
    /**
     * Overlay whose frame draw picks from the ratio of current to maximum health.
     */
    protected GameAnimation crackAnimation;
    /**
     * Drawn only while flashing is set by highlight.
     */
    protected GameAnimation flashAnimation;
    protected boolean flashing = false;
    /**
     * Set to null on every press and created only in status 0.
     */
    private MightyPinTiledV1 pin = null;
    /**
     * Set by onDrag and cleared by onRelease, so a release reaches the pin only after a drag.
     */
    private boolean pinPressed = false;

    static {
        scaleByType.put(15, Float.valueOf(20.0f));
        INITIALIZER = new MethodItem[]{new MethodItem("init", 0, new ParameterItem[]{new ParameterItem("xPos", 1), new ParameterItem("yPos", 1), new ParameterItem("resId", 1), new ParameterItem("orientation", 1), new ParameterItem("gameModule", 25)}), new MethodItem("saveParameters", 1, new ParameterItem[]{new ParameterItem("xPos", 1), new ParameterItem("yPos", 1), new ParameterItem("resId", 1), new ParameterItem("orientation", 1)})};
    }

    /**
     * Saves the texture id, which init takes directly, rather than the constructors' tile index.
     */
    @Override
    public Object[] saveParameters() {
        return new Object[]{new Integer(this.bounds.right), new Integer(this.bounds.bottom), new Integer(this.animationId), new Integer(this.orientation), getValue(5)};
    }

    public Obstacle() {
    }

    public Obstacle(int xPos, int yPos, int tileIndex, int orientation, GameWorld world) {
        init(xPos, yPos, tileIds[tileIndex], orientation, world);
    }

    public Obstacle(int xPos, int yPos, int tileIndex, GameWorld world) {
        // Uses whatever value the orientation field holds when this runs.
        init(xPos, yPos, tileIds[tileIndex], this.orientation, world);
    }

    public void init(int xPos, int yPos, int tileId, int orientation, GameWorld world) {
        super.init(xPos, yPos, true, world, tileId, orientation);

        flashAnimation = new GameAnimation(335, world, 0);
        flashAnimation.setDrawable(this);

        // Example: a 64x128 texture gives a flash of 80 by 147.2.
        flashAnimation.setSize((float) animation.getTextureWidth() * 1.25f, (float) animation.getTextureHeight() * 1.15f);
        crackAnimation = new GameAnimation(305, world, 0);
        crackAnimation.setDrawable(this);

        settled = true;
        touchEnabled = true;

        touchHelper = new TouchObstacleHelper(this, world);
        // Each obstacle works on its own copy of the shared defaults.
        properties = new HashMap(scaleByType);
        initHealth();
        hitCount = 0;
        updateCenterPosition();
        // Runs after the parent init has set the bounds: a 2x3 footprint gives a floor of 3 * 16 =
        // 48.
        health = Math.max(health, Math.max(bounds.width(), bounds.height()) * 16);
    }

    /**
     * The flash is drawn before the obstacle, so the sprite is painted over it. Both overlays copy
     * the sprite's rotation.
     */
    @Override
    public void draw(GL10 gl, long time, PointF offset, float alpha) {
        if (flashing) {
            flashAnimation.setRotation(animation.getRotation());
            flashAnimation.draw(gl, time, offset, alpha);
        }
        super.draw(gl, time, offset, alpha);
        float hp = ((Float) properties.get(5)).floatValue();
        float maxHp = ((Float) properties.get(6)).floatValue();
        if (hp != maxHp) {
            // With a maximum of 48, health 24 gives ceil(1.5) = 2, and health just below 48 gives
            // frame 1.
            int crackCount = (int) Math.ceil(3.0f - ((3.0f * hp) / maxHp));
            crackAnimation.setRotation(animation.getRotation());
            crackAnimation.setFrame(crackCount);
            crackAnimation.draw(gl, time, offset, alpha);
        }
    }

    @Override
    public TouchHelper getTouchHelper() {
        return this.touchHelper;
    }

    @Override
    public void setNeighbor(int type, InteractiveObject who) {
        if (type == 5 && !this.dead) {
            ZombieGameDirector.applyCollisionDamage(this, who, this.world);
            this.world.queueEffect(new WoodBlood(this.position.x, this.position.y, this.world));
        }
    }

    /**
     * Frees the occupied nodes, marks the obstacle dead, flags the world's tiled data as dirty,
     * and sends module event 19.
     */
    @Override
    public void reset() {
        releaseNodes();
        this.dead = true;
        this.world.markTiledDirty();
        this.world.sendModuleEvent(19);
    }

    @Override
    public boolean isInteractive() {
        return this.dead;
    }

    @Override
    public void setState(int type, int count) {
        if (type == 30) {
            reset();
        }
    }

    @Override
    public boolean isNeighbor(InteractiveObject who, int direction) {
        return true;
    }

    @Override
    public int getId() {
        return 0;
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

    /**
     * Drops any earlier pin first, so drags and releases only reach a pin made by this press.
     */
    @Override
    public void onPress(TouchPointerHelper pointerHelper) {
        this.pin = null;
        if (!this.dead && this.world.getStatusType() == 0) {
            this.pin = new MightyPinTiledV1(this, this.world);
            this.world.showMenuFor(this.pin, this);
        }
    }

    @Override
    public void onClick(TouchPointerHelper pointerHelper) {
        // Status 1 always records module option 4, but shows the menu only when the pointer id is
        // not 1.
        if (this.world.getStatusType() == 1) {
            this.world.setModuleOption(4);
            if (pointerHelper.getPointerId() != 1) {
                this.world.showMenuFor(new ObstacleOverlay(145, this, this.health, new InterfaceElement[]{new DestroyObstacleButton(0, 0, 0, null, this, this.world)}, this.world, true), this);
            }
        } else if (this.world.getStatusType() == 0 && pointerHelper.getPointerId() == 1) {
            // Cycles 0, 1, 2, 3 and back to 0; 3, or any value above it, wraps to 0.
            int i;
            int i2 = this.orientation;
            if (i2 < 3) {
                i = i2 + 1;
            } else {
                i = 0;
            }
            setOrientation(i);
        }
    }

    @Override
    public void onRelease(TouchPointerHelper pointerHelper) {
        if (this.pinPressed && this.pin != null) {
            this.pin.onRelease(pointerHelper);
        }
        this.pinPressed = false;
    }

    public void highlight() {
        this.flashing = true;
    }

    public void unhighlight() {
        this.flashing = false;
    }

    @Override
    public void onDrag(PointF position, int touchType, TouchPointerHelper pointerHelper) {
        if (this.pin != null) {
            this.pin.onDrag(position, touchType);
        }
        // Set even with no pin; onRelease checks both flags.
        this.pinPressed = true;
        // A touch of type 30 with a pin present also asks the world to refresh its humans.
        if (touchType == 30 && this.pin != null) {
            this.world.refreshHumans();
        }
    }
}
