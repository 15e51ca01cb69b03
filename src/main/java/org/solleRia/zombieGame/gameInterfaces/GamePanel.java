package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceContainer;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.MightyDrawer;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.PanelInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.WaveStatusBar;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

// The game panel GUI. It consists of a drawer holding four page buttons and a select-all button,
// a pause button, a button that hides the drawer, a contextual menu and a wave status bar
public class GamePanel extends InterfaceContainer implements SubInterfaceManager{
	
	/**
	 * Only this page id makes select and setLevel change the drawer state; other ids are ignored.
	 */
	public static final int FIRST_BUTTON_INDEX = 0;

	private static final int PADDING_X = 5;
	private static final int PADDING_Y = 5;
	
	// Properties that get recalculated during the layoutCell() method
	private float offsetX = 0;
	private float offsetY = 0;
	private float cellWidth = 0;
	private float cellHeight = 0;
	
	// References to the four page buttons and the drawer that holds them
	protected SelectPgButtonBase[] pageButtons = new SelectPgButtonBase[4];
	public PanelInterface drawer;
	

	public GamePanel(final GameWorld world) {
		super(world);
		
		// First the drawer is layouted at cell (7, 8) of a 15x10 grid, spanning 1x2 cells
		layoutCell(world, 7, 8, 15, 10, 1, 2);
		final MightyDrawer drawer_ = new MightyDrawer(offsetX, offsetY, cellWidth, cellHeight, 2, null, world);
		this.drawer = drawer_;
		addChild(drawer_);
		
		// Now the four SelectPgButtons get layouted in a 34x20 grid, each one starting
		// six columns after the previous one
		for(int i = 0; i < 4; ++i){
			// With 34 columns, button i starts at column 6+6i and spans 4. For example, i=0 covers
			// 6..9 and i=3 covers 24..27, leaving a 2-column gap between buttons.
			layoutCell(world, 6 + 6 * i, 16, 34, 20, 4, 1);
			// Page buttons and the pause button receive only cellWidth, not cellHeight.
			pageButtons[i] = new SelectPgButtonBase(offsetX, offsetY, cellWidth, this, 
					drawer_, world, i);
			drawer_.addChild(pageButtons[i]);
		}
		// The select-all button takes the fifth slot of the same grid
		layoutCell(world, 30, 16, 34, 20, 4, 1);
		drawer_.addChild(new SelectAllButton(offsetX, offsetY, cellWidth, this, world));
		
		// Now the PauseButton gets layouted on the top right region of the screen
		layoutCell(world, 48, 1, 54, 6, 4, 1);
		addChild(new PauseButton(offsetX, offsetY, cellWidth, 
				this, world));
		// The hide button sits left of the pause button and shows or hides the drawer
		layoutCell(world, 44, 1, 54, 6, 4, 1);
		addChild(new HideButton(offsetX, offsetY, cellWidth, this, drawer_, true, world));
		
		// Next the ContextualMenu gets a cell spanning 20 columns of a 54x6 grid
		layoutCell(world, 0, 2, 54, 6, 20, 1);
		final ContextualMenu menu = new ContextualMenu(offsetX, offsetY, cellWidth, 
				cellHeight, world);
		addChild(menu);
		// The world keeps the menu so other elements can reach it.
		world.setContextualMenu(menu);
		
		// The GamePanel is registered at the director
		ZombieGameDirector.setGamePanel(this);
		
		// The wave bar is placed without layoutCell: full view width, 7 high, at the top-left
		// corner.
		final int width = (int) world.getViewRect().getBounds().width();
		WaveStatusBar waveBar = new WaveStatusBar(0, 0, width, 7, null, world);
		addChild(waveBar);
	}
	
	// Splits the view rect into a grid with the columns and rows supplied and then layouts
	// a cell at the position specified
	private void layoutCell(final GameWorld world, final int cellX, final int cellY, 
			final int columns, final int rows, final int spanX, final int spanY){
		
		// Worked example for a 1080x600 view with 54x6 cells at (48, 1) spanning 4x1. The cell is
		// 20x100, the offset is (965, 105) and the final size is 70x90.
		final RectF viewRect = world.getViewRect().getBounds();
		
		cellWidth = viewRect.width() / columns;
		cellHeight = viewRect.height() / rows;
		
		// Padding is added once to the offset and subtracted twice from the size, leaving a 5-unit
		// gap on each side.
		offsetX = cellX * cellWidth + PADDING_X;
		offsetY = cellY * cellHeight + PADDING_Y;
		
		cellWidth *= spanX;
		cellHeight *= spanY;
		
		cellWidth -= PADDING_X * 2;
		cellHeight -= PADDING_Y * 2;
	}
	
	@Override
	public void select(final int pageId) {
		if(pageId == FIRST_BUTTON_INDEX){
			this.drawer.setState(1);
		}
	}
	
	@Override
	public void setLevel(final int levelId) {
		if(levelId == FIRST_BUTTON_INDEX){
			this.drawer.setState(2);
		}
	}
	
	// Starts a refill on the given page button, or on all of them when the index is -1
	public void updatePageButtons(final int developmentState, final int resourceNbr)
	{
		// -1 refills all four buttons. Any other value is an index that must be within 0..3.
		if (developmentState == -1) {
			for(int i = 0; i< 4; ++i){
				pageButtons[i].startRefill(resourceNbr);
			}
		} else {
			this.pageButtons[developmentState].startRefill(resourceNbr);
		}
	}
	
	// Starts a timed refill on the given page button
	public void updatePageButton(final int devState, final int value, final int time)
	{
		// devState indexes pageButtons directly, so it must be within 0..3.
		this.pageButtons[devState].startTimedRefill(value, time);
	}

	@Override
	public void refresh() {
		
		
	}
}
