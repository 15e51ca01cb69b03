/*
 * A draggable button that places one kind of trap through DragableTrapSpawn and shows how many
 * remain. The count comes from the campaign loot row that the mastermind holds for the trap id.
 * The button is hidden when there is no such row. One constructor takes a ready animation, and the
 * other picks the image with resourceIdForCost. update polls the row each frame, refreshes the
 * counter, and greys out and disables the button when the count reaches zero.
 */
package org.solleRia.zombieGame.gameInterfaces;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.engines.data.CampaignLootRow;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.DragableInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TrapTouchDragableInterface;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.gameEngine_nodebug.res.text.CustomGLFont;
import org.solleRia.gameEngine_nodebug.res.text.GLFont;
import org.solleRia.gameEngine_nodebug.res.text.InterfaceTextRegion;
import org.solleRia.zombieGame.gameInterfaces.actions.DragableTrapSpawn;

public class TrapButtonBase extends DragableInterface{

	/**
	 * Each constant is the resource that resourceIdForCost returns for the id matching its suffix.
	 */
	private static final int trapId10 = 323;
	private static final int trapId15 = 324;
	private static final int trapId20 = 325;
	private static final int trapId25 = 327;
	private static final int trapId30 = 320;
	private static final int trapId40 = 371;
	private static final int trapId45 = 370;
	private static final int trapId47 = 428;
	private static final int trapId50 = 410;
	
	private static final int trapIdDefault = 337;
	
	protected CampaignLootRow lootRow;
	
	protected int count;
	
	protected int trapType;
	
	protected PlacementPanel panel;
	protected InterfaceTextRegion countText;
	
	@Override
	public boolean isVisible() {
		// A button without a loot row stays hidden even when the visible flag is set.
		return visible && lootRow != null;
	}

	
	public TrapButtonBase(GameInterfaceAnimation animation,
			float x, float y,  float scaler,
			PlacementPanel panel,
			InterfaceElement parentLayer, GameWorld world, int id) {
		
		super(animation, x, y,  scaler,
				parentLayer, new DragableTrapSpawn(id, panel, world), world);
		
		setTouchHelper(new TrapTouchDragableInterface(this, world));
		
		// A null row leaves count at 0, and the other members then read lootRow only behind a null
		// check, except for the loot accessors at the end.
		lootRow = world.getMastermind().getCampaignLoot(id);
		
		if(lootRow != null)
			count = lootRow.getAmount();
		else
			count = 0;
		
		this.panel = panel;
		trapType = id; 
		
		GLFont font;
		
		// The count text sits near the top-right corner relative to the button: for scaler 64 the
		// padding is 32 - 8 = 24, placed at (24, -24).
		float paddings = ((float)scaler/2) - ((float)scaler/8) ;
		// fontId is static and shared by all trap buttons, so the font is created and registered
		// only when the world cannot resolve the current id.
		if(world.getFont(fontId) == null)
		{
			fontSize = (int)(24);
			font = new CustomGLFont(1, world.getAssets().getAssetManager());
			fontId = world.getFontId(font);
		}
		else
			font = world.getFont(fontId);
		
		countText = new InterfaceTextRegion(paddings, -paddings, 3, 1, font, world);
		countText.setParent(this);
		countText.setText(String.valueOf(count));
		countText.setActive(true);
	}
	
	public TrapButtonBase(float x, float y,  float scaler, PlacementPanel panel,
			InterfaceElement parentLayer, GameWorld world, int id) {
		
		// The image comes from the id through resourceIdForCost, and an unlisted id gets the
		// default resource.
		super(resourceIdForCost(id), x, y,  scaler,
				parentLayer, new DragableTrapSpawn(id, panel, world), world);
		
		setTouchHelper(new TrapTouchDragableInterface(this, world));
		
		lootRow = world.getMastermind().getCampaignLoot(id);
		
		if(lootRow != null)
			count = lootRow.getAmount();
		else
			count = 0;
		
		// Rounded up before the integer halving below: a height of 37.2 gives 38, so paddingy = 19
		// - 4 = 15.
		final int lootBGHeight = (int) Math.ceil(animation3.getHeight());
		
		this.panel = panel;
		trapType = id; 
		
		GLFont font;
				
		float paddingx = ((float)scaler/2) - ((float)scaler/8) ;
		float paddingy = (int)(lootBGHeight/2 - (lootBGHeight/8) );

		if(world.getFont(fontId) == null)
		{
			fontSize = (int)(24);
			font = new CustomGLFont(1, world.getAssets().getAssetManager());
			fontId = world.getFontId(font);
		}
		else
			font = world.getFont(fontId);
		
		countText = new InterfaceTextRegion(paddingx, -paddingy, 3, 1, font, world);
		countText.setParent(this);
		countText.setText(String.valueOf(count));
		countText.setActive(true);
	}
	
	@Override
	public void update(long frameTime) {
		
		super.update(frameTime);
		
		// The amount is compared with the cached count, so the text and enabled state change only
		// when the amount changes.
		if(lootRow != null && lootRow.getAmount() != count) {
			// the amount of loot available for a particular trap has changed
			// refresh the counter
			count = lootRow.getAmount();
			countText.setText(String.valueOf(count));
			
			// apply fading effect if no traps are left
			// remove it if there are
			if(count == 0) {
				// Zero remaining gives half alpha and disables the button. Any other amount calls
				// restart() and enables it again.
				setTint(1, 1, 1, 0.5f);
				enabled = false;
			}
			else {
				restart();
				enabled = true;
			}
		}
			
	}
	
	protected static int resourceIdForCost(int cost) {
		// Example: id 47 maps to trapId47, and an id such as 35 falls through to trapIdDefault.
		switch(cost) {
		case 50 : return (trapId50);
		case 10 : return (trapId10);
		case 45 : return (trapId45);
		case 30 : return (trapId30);
		case 40 : return (trapId40);
		case 47 : return (trapId47);
		case 25 : return (trapId25);
		case 20 : return (trapId20);
		case 15 : return (trapId15);
		default : return (trapIdDefault);
		}
	}

	public static int fontId = -1;
	protected static int fontSize;
	
	@Override
	public void draw(GL10 gl, long dt) {
		// Nothing is drawn unless animation3 is active and isVisible() holds. When drawn, the
		// count text is painted after the background and before the children.
		if(animation3.isActive() && isVisible()) {
			
			animation3.draw(gl, dt, null, 0f);
			
			countText.draw(gl, dt);
			
			drawChildren(gl, dt);
		}
	}
	
	@Override
	public void onRelease(TouchPointerHelper touchHelper) {
		super.onRelease(touchHelper);
	}
	
	public static void resetFontId() {
		fontId = -1;
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Visibility requests are ignored while the touch helper is active, so a drag in progress
		// keeps its current visibility.
		if(!touchHelper.isActive())
		this.visible = visible;
	}

	public void removeLoot(int amount) {
		// These three loot methods dereference lootRow without a check, so they need a button
		// built with a loot row. Changes they make reach the counter on the next update.
		lootRow.addAmount(amount);
	}
	
	public void addLoot(int amount) {
		lootRow.setAmount(amount);
	}
	
	public int getLootCount() {
		return lootRow.getAmount();
	}
	
}
