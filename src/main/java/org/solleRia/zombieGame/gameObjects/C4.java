/*
 * Defines a placeable explosive trap. It can be dragged while clickable and is kept inside the
 * level bounds. Once the world's status type becomes 1, dragging ends and a press arms it. After
 * the fuse runs out, advancePosition queues explosions from its ExplosivePayload and resets the
 * trap. collect turns the trap into one unit of campaign loot of type 30.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchTrapsDragNDrop;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.ExplosivePayload;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class C4 extends Trap implements ClickableEntity{
	private static final int PAYLOAD_TIMER = 270;
	private static final int PAYLOAD_POWER = 400;
	/**
	 * Touch handler used once the world status type is 1; touchHelper handles dragging before
	 * that.
	 */
	private TouchClickerEntity clicker;
	private GameAnimation fuseAnimation;
	/**
	 * Milliseconds from arming to explosion. It is set only here, so pressing again does not
	 * restart the countdown.
	 */
	private int fuseTimer = 3000;
	private boolean armed = false;
	public static final HashMap defaultStats = new HashMap();
	static{
		defaultStats.put(5, 5F);
		defaultStats.put(10, 80F);
		defaultStats.put(15, 0F);
		defaultStats.put(20, 0.2F);
	}
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init", 0, new ParameterItem[]{new ParameterItem("xPos", 2), new ParameterItem("yPos", 2), new ParameterItem("touchable", 3), new ParameterItem("gameModule", 25)}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{new ParameterItem("xPos", 2), new ParameterItem("yPos", 2), new ParameterItem("touchable", 3)}),
	};
	public C4(){};
	public Payload payload;
	
	public C4(float xPos, float yPos, GameWorld gameWorld){
		init(xPos,yPos, true, gameWorld);
	}
	public Object[] saveParameters(){
		return  new Object[]{new Float(position.x), new Float(position.y), new Boolean(clickable)};
	}
	public void init(float xPos, float yPos, Boolean clickableOverRide, GameWorld gameWorld) {
		payload = new ExplosivePayload(PAYLOAD_POWER, PAYLOAD_TIMER, gameWorld);
		payload.setFireSound(23);
		// Both null and false leave the trap fixed in place with no drag helper.
		if(clickableOverRide !=null && clickableOverRide){
			clickable = true;
			touchHelper = new TouchTrapsDragNDrop(gameWorld, this);
		}else{
			clickable = false;
		}
		clicker = new TouchClickerEntity(this);
		RectF levelBounds = gameWorld.getLayer().getBounds();
		GameAnimationHolder trapAnimHolder = new GameAnimationHolder();
		trapAnimHolder.addAnimation(new GameAnimation(294, gameWorld, 3));
		trapAnimHolder.attach(this);
		// The sprite is turned 90 degrees and holds its first frame until the trap is armed.
		trapAnimHolder.setRotationAll(90);
		trapAnimHolder.getAnimation(0).setAnimating(false);
		// keep the trap inside the level bounds
		if(levelBounds.top > yPos-trapAnimHolder.getMaxHeight()){
			yPos = levelBounds.top+trapAnimHolder.getMaxHeight();
		}
		if(levelBounds.bottom < yPos + trapAnimHolder.getMaxHeight()){
			yPos = levelBounds.bottom - trapAnimHolder.getMaxHeight();
		}
		if(levelBounds.left > xPos-trapAnimHolder.getMaxWidth()){
			xPos = levelBounds.left+trapAnimHolder.getMaxWidth();
		}
		if(levelBounds.right < xPos + trapAnimHolder.getMaxWidth()){
			xPos = levelBounds.right - trapAnimHolder.getMaxWidth();
		}
		// The clamped position must be computed before this call, because super.init places the
		// trap there.
		super.init(
				xPos,
				yPos,
				25,
				trapAnimHolder,
				gameWorld);
		maxHealth = 30;
		health = maxHealth;
		brain = null;
		marked = false;
		fuseAnimation = new GameAnimation(367, gameWorld, 0);
		fuseAnimation.setDrawable(this);
		// The radius indicator spans 2.2 times the payload radius, which is the blast diameter
		// plus 10%.
		fuseAnimation.setSize(payload.getRadius()*2.2F, payload.getRadius()*2.2F);
		fuseAnimation.setColor(0.2F, 0.0F, 0.0F,0.2F);
	}
	public void advancePosition(long elapsedTime) {
		// Once status type 1 is reached, dragging is turned off for good, and this also hides the
		// radius indicator in draw.
		if(clickable && world.getStatusType() == 1){
			clickable = false;
		}
		if(armed){
			fuseTimer = (int) (fuseTimer - elapsedTime);
			// The fuse fires on the first tick after it drops below zero. Reset then removes the
			// trap, so the explosion is queued only once.
			if(fuseTimer < 0){
				world.queueEffects(RandomExplosion.spawnExplosions(position.x, position.y, (int)-1, payload, world));
				reset();
			}
		}
	}
	public int getItemType() {
		return 30;
	}
	public void collect() {
		world.getMastermind().addCampaignLootAmount(30, 1);
		reset();
	}
	public TouchHelper getTouchHelper() {
		// In status type 1 a touch arms the trap; otherwise touches go to the drag helper, which
		// is null if the trap was never clickable.
		if(world.getStatusType() == 1){
			return clicker;
		}else{
			return touchHelper;
		}
	}
	public boolean isSelectable(){
		if(world.getStatusType() == 1 || clickable){
			return true;
		}else{
			return false;
		}
	}
	public void onClick(TouchPointerHelper pointerHelper) {
	}
	public void onPress(TouchPointerHelper pointerHelper) {
		// Starts the frozen sprite animating as a visible armed cue and notifies the module with
		// event 26.
		armed = true;
		animations.getAnimation(0).setAnimating(true);
		world.sendModuleEvent(26);
	}
	public void onRelease(TouchPointerHelper pointerHelper) {
	}
	public void draw(GL10 gl, long elapsedTime, PointF correctPoint,
			float scale) {
		// The translucent radius indicator is drawn under the trap only while it can still be
		// placed, and it follows the trap's rotation.
		if(clickable){
			fuseAnimation.setRotation(animations.getRotation());
			fuseAnimation.draw(gl, elapsedTime, correctPoint, scale);
		}
		super.draw(gl, elapsedTime, correctPoint, scale);
	}
}
