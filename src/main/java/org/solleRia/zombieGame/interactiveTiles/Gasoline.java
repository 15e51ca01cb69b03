/*
 * Turns a tile into a fire source. Construction reads a numeric subtype from the tile's XML
 * properties. An interaction removes the tile from its layer and queues a BurningFire effect at
 * the centre of that cell, in world coordinates. All Gasoline tiles share one lazily created
 * IncendiaryPayload held in a static field, built with the world passed to the first interaction.
 * Texture loading and binding defer to the superclass and only add log lines.
 */
package org.solleRia.zombieGame.interactiveTiles;

import android.util.Log;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.NodeGrid;
import org.solleRia.gameEngine_nodebug.res.tiles.TileSetManager;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveLayerManager;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveTile;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveTileSetManager;
import org.solleRia.zombieGame.gameObjects.gameEffects.BurningFire;
import org.solleRia.zombieGame.gameObjects.inventory.IncendiaryPayload;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Gasoline extends InteractiveTile {
	protected static final String NAME_ATTR="name";
	protected static final String VALUE_ATTR="value";
	protected static final String SUBTYPE_ATTR="subtype";
	protected static final String GIB_SUBTYPE="gib";
	protected static final String BROKEN_BORDER_SUBTYPE="broken_border";
	public static final int PAYLOAD_SIZE=50;
	public static final int FIRE_DURATION=7500;
	protected static final String TRUE_VALUE="1";
	
	/**
	 * Created on the first interact, then reused by every Gasoline tile and every fire they start;
	 * it stays tied to the world given at creation.
	 */
	public static IncendiaryPayload sharedPayload=null;
	
	protected boolean initialized;
	protected int subtype;
	
	
	public Gasoline(XmlPullParser tileParser, InteractiveTileSetManager parent) {
		super(tileParser, parent);
		keepBitmap=true;
	}
	
	
	@Override
	public void init(XmlPullParser tileParser, TileSetManager parent) {
		// Set before parsing, so it stays true even when the parse below fails and returns early.
		initialized=true;
		try {
			int eventType=tileParser.getEventType();
			while(eventType!=XmlPullParser.END_DOCUMENT){
				switch(eventType){
					case XmlPullParser.END_TAG:
						// The parser sits inside one tile element, and stopping at its closing tag
						// keeps later tiles' properties out of this one.
						if (tileParser.getName().equals("tile")) {
							return;
						}
						break;
					case XmlPullParser.START_TAG:
						if (tileParser.getName().equals("property")) {
							String name=tileParser.getAttributeValue(null, NAME_ATTR);
							if (name.equals(SUBTYPE_ATTR)) {
								// Only a property named subtype is read here. Its value must be an
								// integer string, since parseInt is not guarded.
								subtype=Integer.parseInt(tileParser.getAttributeValue(null, VALUE_ATTR));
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
		layerManager.clearTile(x, y);
		NodeGrid nodeGrid=world.getNodeGrid();
		float originX=nodeGrid.toWorldUnits(x+0.5f);
		// Tile rows count downward while world y counts upward, so the row is flipped and moved to
		// the cell centre. With 20 rows and y=3 this gives 20-1-3+0.5=16.5 grid units before
		// conversion.
		float originY=nodeGrid.toWorldUnits(nodeGrid.getNodes()[0].length-1-y+0.5f);
		if (sharedPayload==null){
			sharedPayload=new IncendiaryPayload(PAYLOAD_SIZE,world);
		}
		world.queueEffect(new BurningFire(originX,originY,subtype==5?0:1,sharedPayload,FIRE_DURATION,world));
	}
	public int getSubtype() {
		return subtype;
	}
	
	@Override
	public int loadTexture(GL10 gl){
		int result=super.loadTexture(gl);
		Log.e("testApps", "Gasoline : loading on hardware");
		return result;
	}
	
	@Override
	public void bindTexture(GL10 gl){
		super.bindTexture(gl);
		Log.e("testApps", "Gasoline : binded");
	}
	
	
}
