/*
 * Models glass panes on an interactive tile layer and how they shatter. Each tile reads
 * passability flags, subtype, orientation, side and border from its XML properties. Gib and
 * broken-border tiles register their indices in two static tables shared by all Glass instances,
 * and interact looks replacement tiles up there. A side hit (actions 0 to 3) turns an intact pane
 * into that side's broken-border tile. Action 5 clears the pane and passes side hits to Glass
 * neighbours along its line, so a row of panes breaks in a chain.
 */
package org.solleRia.zombieGame.interactiveTiles;

import android.util.Log;

import java.io.IOException;
import java.util.Random;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.res.tiles.TileSetManager;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveLayerManager;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveTile;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveTileSetManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Glass extends InteractiveTile {
	protected static final String NAME_ATTR="name";
	protected static final String VALUE_ATTR="value";
	protected static final String BORDER_ATTR="border";
	
	protected static final String ORIENTATION_ATTR="orientation";
	protected static final String HORIZONTAL="horizontal";
	protected static final String VERTICAL="vertical";
	
	protected static final String SIDE_ATTR="side";
	protected static final String TOP="top";
	protected static final String BOTTOM="bottom";
	protected static final String LEFT="left";
	protected static final String RIGHT="right";
	
	protected static final String SUBTYPE_ATTR="subtype";
	protected static final String GIB_SUBTYPE="gib";
	protected static final String BROKEN_BORDER_SUBTYPE="broken_border";
	protected static final String TRUE_VALUE="1";
	
	protected static final int SIDE_TOP=0;
	protected static final int SIDE_BOTTOM=1;
	protected static final int SIDE_LEFT=2;
	protected static final int SIDE_RIGHT=3;
	
	// tile indices of gib tiles, picked at random when the glass breaks
	protected static int[] randomValues;
	// tile indices of broken border tiles, one per side
	protected static int[] sideValues;

	public static final int STATE_OFF=0;
	public static final int STATE_ON=1;
	
	public static final int ORIENTATION_NONE=0;
	public static final int ORIENTATION_HORIZONTAL=1;
	public static final int ORIENTATION_VERTICAL=2;
	
	public static final int GIB_SUBTYPE_VALUE=5;
	public static final int BROKEN_BORDER_SUBTYPE_VALUE=10;
	
	public static final int SIDE_TOP_VALUE=0;
	public static final int SIDE_BOTTOM_VALUE=1;
	public static final int SIDE_LEFT_VALUE=2;
	public static final int SIDE_RIGHT_VALUE=3;
	
	protected static Random random=new Random();
	
	protected boolean intact;
	protected int side;
	protected int subtype;
	protected int orientation;
	protected int border;
	
	public Glass(XmlPullParser tileParser, InteractiveTileSetManager parent) {
		super(tileParser, parent);
		keepBitmap=true;
		// Registration uses subtype and side as they stand once the superclass constructor
		// returns. A gib tile joins the random pool, and a broken-border tile fills the slot for
		// its side.
		if (this.getSubtype()==GIB_SUBTYPE_VALUE){
			this.addRandomValue(index);
		} else if (this.getSubtype()==BROKEN_BORDER_SUBTYPE_VALUE){
			this.setSideValue(side, index);
		}
	}
	
	
	@Override
	public void init(XmlPullParser tileParser, TileSetManager parent) {
		// Defaults are reset first, so a tile without these properties is an intact, non-border
		// pane with no orientation, side 0 and subtype 0.
		border=0;
		orientation=0;
		subtype=0;
		side=0;
		intact=true;
		try {
			int eventType=tileParser.getEventType();
			while(eventType!=XmlPullParser.END_DOCUMENT){
				switch(eventType){
					case XmlPullParser.END_TAG:
						if (tileParser.getName().equals("tile")) {
							return;
						}
						break;
					case XmlPullParser.START_TAG:
						if (tileParser.getName().equals("property")) {
							String name=tileParser.getAttributeValue(null, NAME_ATTR);
							String value=tileParser.getAttributeValue(null, VALUE_ATTR);
							// Each not_ flag is inverted: a value of 1 makes the matching
							// capability false, and any other value makes it true.
							if (name.equals("not_legs")){
								legPassable=!value.equals(TRUE_VALUE);
							} else 
								if (name.equals("not_los")){
								lineOfSightClear=!value.equals(TRUE_VALUE);
							} else
								if (name.equals("not_passable")){
									passable=!value.equals(TRUE_VALUE);
							} else
								if (name.equals("step_effect")){
									stepEffect=Integer.parseInt(value);
							} else
								if (name.equals(SUBTYPE_ATTR)){
									if (value.equals(BROKEN_BORDER_SUBTYPE)){
										subtype=BROKEN_BORDER_SUBTYPE_VALUE;
										keepBitmap=true;
									} else 
										if(value.equals(GIB_SUBTYPE)){
											subtype=GIB_SUBTYPE_VALUE;
											keepBitmap=true;
											intact=false;
									}
							} else 
								if (name.equals(ORIENTATION_ATTR)){
									if (value.equals(HORIZONTAL)){
										orientation=ORIENTATION_HORIZONTAL;
									} else if (value.equals(VERTICAL)) {
										orientation=ORIENTATION_VERTICAL;
									}
							} else 
								if (name.equals(SIDE_ATTR)){
									if (value.equals(TOP)){
										side=SIDE_TOP;
									} else if (value.equals(BOTTOM)) {
										side=SIDE_BOTTOM;
									} else if (value.equals(LEFT)){
										side=SIDE_LEFT;
									} else if (value.equals(RIGHT)) {
										side=SIDE_RIGHT;
									}
							} else
								if (name.equals(BORDER_ATTR)){
									if (value.equals(TRUE_VALUE)){
										border=1;
									}
							} 
						}
						break;
				}
				eventType=tileParser.next();
			}
		}catch (XmlPullParserException e) {
			Log.e("testApplication","tile : XmlPullParser report a error",e);
			return;
		} catch (IOException e) {
			Log.e("testApplication","tile : IOException ",e);
			return;
		}
	}
	
	@Override
	public void interact(int action, InteractiveObject actor, InteractiveLayerManager layerManager, int x, int y, GameWorld world){
		// Only intact panes (subtype 0) and broken-border pieces respond; gib tiles, subtype 5,
		// ignore every action.
		if (this.subtype==0||this.subtype==BROKEN_BORDER_SUBTYPE_VALUE) {
			switch (action) {
			// Actions 0 to 3 carry the side that was struck, using the same numbers as SIDE_TOP to
			// SIDE_RIGHT, so the action selects the broken-border tile directly.
			case 0: case 1: case 2: case 3:
				if (this.getSubtype()==BROKEN_BORDER_SUBTYPE_VALUE){
					int offsetX=x;
					int offsetY=y;
					// A broken-border piece struck from a side becomes a full shatter by sending
					// action 5 to the tile held at its own cell.
					layerManager.getTile(offsetX,offsetY).interact(5,actor,layerManager,x,y, world);
				} else {
					// An intact pane becomes the broken-border tile for the struck side; action 2,
					// for example, places the tile registered for the left side.
					layerManager.setTile(x, y, tileSetManager.getTileByIndex(Glass.getSideValue(action)));
					// Debris lands on the two cells across the pane: y±1 for a horizontal pane,
					// x±1 for a vertical one.
					switch(orientation){
						case ORIENTATION_NONE:
							//nothing
							break;
						case ORIENTATION_HORIZONTAL:
							layerManager.setTile(x, y+1, tileSetManager.getTileByIndex(Glass.pickRandomValue()));
							layerManager.setTile(x, y-1, tileSetManager.getTileByIndex(Glass.pickRandomValue()));
							break;
						case ORIENTATION_VERTICAL:
							layerManager.setTile(x+1, y, tileSetManager.getTileByIndex(Glass.pickRandomValue()));
							layerManager.setTile(x-1, y, tileSetManager.getTileByIndex(Glass.pickRandomValue()));
							break;
					}
				}
				break;
			case 5:
				switch(orientation){
				case ORIENTATION_NONE:
					//Nothing
					break;
				case ORIENTATION_HORIZONTAL:
					tileSetManager.handleTouch(x, y,false);
					// The cell is cleared before the neighbours are visited, so a chain they start
					// does not come back to this pane.
					layerManager.clearTile(x, y);
					InteractiveTile tile;
					tile=layerManager.getTile(x+1, y);
					if (tile!=null){
						if (tile instanceof Glass){
							// The neighbour at x+1 was struck on its left side (2) and the one at
							// x-1 on its right side (3). Each becomes the matching broken edge, or
							// shatters in turn if it is already a border piece.
							tile.interact(2,actor,layerManager,x+1,y, world);
						}
					}
					tile=layerManager.getTile(x-1, y);
					if (tile!=null){
						if (tile instanceof Glass){
							tile.interact(3,actor,layerManager,x-1,y, world);
						}
					}
					layerManager.setTile(x, y+1, tileSetManager.getTileByIndex(Glass.pickRandomValue()));
					layerManager.setTile(x, y-1, tileSetManager.getTileByIndex(Glass.pickRandomValue()));
					break;
				case ORIENTATION_VERTICAL:
					tileSetManager.handleTouch(x, y,true);
					layerManager.clearTile(x, y);
					tile=layerManager.getTile(x, y-1);
					if (tile!=null){
						if (tile instanceof Glass){
							// For a vertical pane the cell at y-1 gets action 1 (bottom) and the
							// cell at y+1 gets action 0 (top), mirroring the horizontal case.
							tile.interact(1,actor,layerManager,x,y-1, world);
						}
					}
					tile=layerManager.getTile(x, y+1);
					if (tile!=null){
						if (tile instanceof Glass){
							tile.interact(0,actor,layerManager,x,y+1,world);
						}
					}
					layerManager.setTile(x-1, y, tileSetManager.getTileByIndex(Glass.pickRandomValue()));
					layerManager.setTile(x+1, y, tileSetManager.getTileByIndex(Glass.pickRandomValue()));
					break;
				}
				break;
			}
		}
	}
	
	// static method to pick a random gib tile index
	public static int pickRandomValue(){
		// Needs at least one registered gib. With pool {12,13,14}, a draw of nextInt(3)=1 returns
		// 13.
		return randomValues[random.nextInt(randomValues.length)];
	}
	
	public int getBorder(){
		return border;
	}
	
	public int getOrientation() {
		return orientation;
	}
	
	public int getSubtype(){
		return subtype;
	}
	
	public int getSide(){
		return side;
	}
	
	public static void addRandomValue(int value){
		if (randomValues!=null){
			int[] old=randomValues;
			int length=old.length;
			// The array grows by one on each call, copying the old entries. Duplicates are kept
			// and raise that index's chance of being picked.
			randomValues=new int[length+1];
			for (int i=0; i<length; i++){
				randomValues[i]=old[i];
			}
			randomValues[length]=value;
		} else {
			randomValues=new int[1];
			randomValues[0]=value;
		}
	}
	
	public static void setSideValue(int side, int value){
		if (sideValues==null){
			// The four slots are allocated on first use and indexed by side 0 to 3. Unset slots
			// read as 0, and a later tile for the same side overwrites the earlier one.
			sideValues=new int[4];
			sideValues[side]=value;
		} else {
			sideValues[side]=value;
		}
	}
	
	public static int getSideValue(int side){
		// Requires a broken-border tile to have been registered, since only setSideValue creates
		// the table.
		return sideValues[side];
	}
}
