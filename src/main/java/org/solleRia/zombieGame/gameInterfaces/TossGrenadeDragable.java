/*
 * A grenade button that refills, takes a drag, and throws via GrenadeSpamCaller. Each update sets
 * its fill level from the director value for its grenade type, and it is selectable only at fill
 * 0. onPress builds line-of-sight lines from humans to the touch point in world coordinates and
 * starts aiming. onDrag updates those lines, draw renders them with a range circle while aiming,
 * and release or cancel stops the aiming.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableRefillingInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.LosLineAnimation;
import org.solleRia.gameEngine_nodebug.res.text.CustomGLFont;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.actions.GrenadeSpamCaller;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class TossGrenadeDragable extends DragableRefillingInterface {

	private float halfWidth, halfHeight;
	
	protected int slot = 0;

	private boolean aiming = false;
	private PointF touchPoint = new PointF();
	
	public GameInterfaceAnimation animation12;
	
	protected LosLineAnimation[] lines;
	
	private float zoom;
	
	/**
	 * Passed to each LosLineAnimation as its range.
	 */
	private static final float LOS_RANGE = 435f;

	private RectF bounds; 
	
	private int grenadeType;

	private Object linesLock = new Object();
	
	public TossGrenadeDragable(int x, int y, int handle, InterfaceElement parent, int team, int type, GameWorld world) {
		// Grenade type 0 uses resource 300, and any other type uses 352.
		super(type == 0 ? 300 : 352, 
			  x, y, handle,
			  parent,	new GrenadeSpamCaller(world, team, type), world
		);
		
		grenadeType = type;
		
		animation12 = new GameInterfaceAnimation(367, world, 0);
		animation12.setDrawable(this);	
				
		animation12.setColor(0.4f, 0f, 0f, 0.4f);
		
		refillAnimation.setColor(1f, 1, 1, 1);
		refillAnimation.setFillColor(1, 0f, 0f, 1);
		
		// fontHandle is static and shared by all instances. If the world no longer resolves it, it
		// is recreated and registered once at size 24.
		if(world.getFont(fontHandle) == null)
			fontHandle = -1;
		
		if(fontHandle == -1)
		{
			fontSize = (int)(24);
			fontHandle = world.getFontId(new CustomGLFont(1, world.getAssets().getAssetManager()));
		}
	
		bounds = new RectF(0, 0, 0, 0);
	}
	
	public static int fontHandle = -1;
	protected static int fontSize;
	
	@Override
	public void update(long dt) {
		setFillLevel(world.getDirectorValue(grenadeType));
	}
	
	public static void resetFontCache() {
		fontHandle = -1;
	}
	
	@Override
	public boolean isSelectable() {
		return fillLevel == 0.0f;
	}
	
	@Override
	public void draw(GL10 gl, long dt) {
		if(aiming) {
			// Draw only reaches the lines while aiming is true, and onPress sets aiming only after
			// it has allocated the lines array.
			for(int i = 0;i < lines.length;i++) {
				synchronized(linesLock) {
					if(lines[i] != null)
						lines[i].draw(gl, dt, null, 0f);
				}
			}
			
			// zoom == 0 means no size has been computed for this aim. The else branch resets it,
			// so each new aim picks up the current view zoom. Example: zoom 1 with type 0 gives 1
			// * 95 * 2.2 = 209.
			if(zoom == 0) {
				zoom = world.getViewRect().getZoom();
				int size = (grenadeType == 0) ? 95 : 65;
				animation12.setSize(zoom * size * 2.2f, zoom * size * 2.2f);
			}
			
			animation12.draw(gl, dt, null, 0f);
		}
		else
			zoom =0;
		
			super.draw(gl, dt);
	}
	
	@Override
	public void onPress(TouchPointerHelper touchPointerHelper)
	{
		super.onPress(touchPointerHelper);
		
		Human[] humans = ZombieGameDirector.getActiveHumans();
		
		// touchPoint is one reused PointF, converted in place from screen to world coordinates.
		touchPoint.set(touchPointerHelper.getCurrentPosition());
		
		// don't forget to pad touch co-ordinates
		world.getViewRect().screenToWorldInPlace(touchPoint);
		
		// A fresh array is made on every press, with one slot per active human.
		lines = new LosLineAnimation[humans.length];
		
		// Only humans whose isInteractive() is false get a line. The other slots stay null, and
		// draw and onDrag skip them.
		for(int i = 0;i < humans.length;i++){
			// initialise a Line-of-Sight animation for the specified player
			if(!humans[i].isInteractive())
				lines[i] = new LosLineAnimation(world, humans[i].getCenter(), touchPoint, LOS_RANGE);
		}
		
		aiming = true;

		for(int i = 0;i < lines.length;i++) {
			if(lines[i] != null)
				lines[i].updateColor();
		}
	}
	
	@Override
	public void onRelease(TouchPointerHelper touchPointerHelper)
	{
		super.onRelease(touchPointerHelper);
		aiming = false;
	}
	
	@Override
	public void onCancel(TouchPointerHelper touchPointerHelper)
	{
		super.onCancel(touchPointerHelper);
		aiming = false;
	}
	

	@Override
	public void onDrag(PointF pos)
	{	
		// The local zoom here hides the field that draw uses to cache the circle size.
		PointF offsets = world.getViewRect().getTopLeft();
		float zoom = world.getViewRect().getZoom();
		
		touchPoint.set(pos);
		world.getViewRect().screenToWorldInPlace(touchPoint);

		// onDrag expects onPress to have allocated lines already, because it iterates without
		// checking aiming or null.
		for(int i = 0;i < lines.length;i++) {
			if(lines[i] != null) {
				lines[i].updateColor();
				lines[i].update(offsets, zoom);
			}
		}
		
		super.onDrag(pos);
	}
	
@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
	
		halfWidth = width/2;
		halfHeight = height/2;
		bounds.set(0f, 0f, width, height );
	
	}
	
@Override
	public boolean containsPoint(PointF point)
	{
		// Same circle hit test as SwitchWeapon: the radius is the larger integer half extent from
		// setSize.
		return AiUtilities.distance(getCenter(), point) < (Math.max(halfWidth, halfHeight));
	}
}
