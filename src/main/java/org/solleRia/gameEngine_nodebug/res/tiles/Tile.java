/*
 * Holds one tile of a tile set: its grid position in the set, movement and sight flags read from
 * XML properties, and its pixels, copied from the set's bitmap on demand. Construction fixes row
 * and column from the index and sets all three flags to true. When a parser is given, it then
 * reads property elements up to the tile end tag. loadPixels and unloadPixels toggle loaded, which
 * SubLayer checks before drawing.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

import android.util.Log;

import java.io.IOException;

import org.solleRia.gameEngine_nodebug.opengl.OpenGLUtility;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Tile {
	protected boolean passable;
	protected boolean lineOfSightClear;
	protected boolean legPassable; //cleared by the not_legs property
	protected static final String ID = "id";
	protected static final String PROPERTY = "property";
	protected static final String NAME = "name";
	protected static final String VALUE = "value";
	protected static final String NOT_PASSABLE = "not_passable";
	protected static final String NOT_LOS = "not_los";
	protected static final String NOT_LEGS = "not_legs";
	protected static final String STEP_EFFECT = "step_effect";
	protected static final String TILE = "tile";
	protected static final String TRUE_VALUE = "1";
	protected boolean loaded = false;
	protected boolean subLayerTile = false;
	public boolean inLayer = false;
	protected int index;
	protected int[] pixels;
	protected int column, row;
	protected TileSetManager tileSet;
	/**
	 * Leaves the flags false and tileSet null; init() sets the flags.
	 */
	public Tile(){}
	public Tile(XmlPullParser parser, TileSetManager tileSet){
		this(Integer.parseInt(parser.getAttributeValue(null, ID)), tileSet);
		init(parser, tileSet);
	}
	/**
	 * Value "1" clears the matching flag and any other value sets it, while step_effect is parsed
	 * as an int. Parse or I/O errors are only logged, so the tile keeps what was read so far. The
	 * loop stops on the tile end tag and leaves the parser there.
	 */
	public void init(XmlPullParser parser, TileSetManager manager){
		try{
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				if (eventType == XmlPullParser.END_TAG) {
					String name = parser.getName();
					// If "tile" element is complete, exit the loop
					if (name.equals(TILE)) {
						break;
					}
				}
				else if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals(PROPERTY)) {

						String prop = parser.getAttributeValue(null, NAME);
						String value = parser.getAttributeValue(null, VALUE);
						if (prop.equals(NOT_LEGS)) {
							legPassable = !value.equals(TRUE_VALUE);
						} 
						else if (prop.equals(NOT_LOS)) {
							lineOfSightClear = !value.equals(TRUE_VALUE);
						} 
						else if(prop.equals(NOT_PASSABLE)) {
							passable = !value.equals(TRUE_VALUE);
						}  
						else if (prop.equals(STEP_EFFECT)) {
							stepEffect = Integer.parseInt(value);
						}
					}
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException e2) {
			Log.e("testApplication", "tile : XmlPullParser report a error", e2);
		} catch (IOException e2) {
			Log.e("testApplication", "tile : IOException ", e2);
		}
	}
	public void init(){
		passable = true;
		lineOfSightClear = true;
		legPassable = true;
	}
	public int getColumn(){
		return column;
	}
	public int getRow(){
		return row;
	}
	public boolean isPassable(){
		return passable;
	}
	public boolean isLineOfSightClear(){
		return lineOfSightClear;
	}
	public boolean isLegPassable(){
		return legPassable;
	}
	public void setPassable(boolean toSet){
		passable = toSet;
	}
	public void setLineOfSightClear(boolean toSet){
		lineOfSightClear = toSet;
	}
	public void setLegPassable(boolean toSet){
		legPassable = toSet;
	}
	protected int stepEffect;
	public int getIndex(){
		return index;
	}
	/**
	 * With 8 columns in the set, idx 19 gives row 2 and column 3.
	 */
	public Tile(int idx,TileSetManager tileSet){
		this.tileSet = tileSet;
		index = idx;
		row = idx/tileSet.getColumns();
		column = idx%tileSet.getColumns();
		loaded = false;
		init();
	}
	
	/**
	 * Copies the tile's rectangle from the set's bitmap, starting at column*tileWidth and
	 * row*tileHeight, into a row-major array of stride tileWidth, then converts it with
	 * OpenGLUtility.convertPixels.
	 */
	public void loadPixels(){
		pixels = new int[tileSet.getTileHeight()*tileSet.getTileWidth()];
		tileSet.bitmap.getPixels(pixels, 0, tileSet.getTileWidth(), column*tileSet.getTileWidth(), row*tileSet.getTileHeight(), tileSet.getTileWidth(), tileSet.getTileHeight());
		OpenGLUtility.convertPixels(pixels);
		loaded = true;
	}
	/**
	 * Null until loadPixels runs, and again after unloadPixels.
	 */
	public final int[] getPixels(){
		return pixels;
	}
	public void unloadPixels(){
		loaded = false;
		pixels = null;
	}
	public boolean isLoaded(){
		return loaded;
	}
	/**
	 * Calls loadTiles on every call before returning the set.
	 */
	public TileSetManager getTileSet(){
		tileSet.loadTiles();
		return tileSet;
	}
}
