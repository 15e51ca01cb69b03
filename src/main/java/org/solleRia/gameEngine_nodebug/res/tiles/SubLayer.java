/*
 * Builds a sparse grid of tiles for one map layer from XML and draws it to GL a few tiles per
 * call. The constructor scans the layer element and passes the text of its data element to
 * loadData. loadData decompresses cell ids, resolves each non-zero one through
 * TileMapHelper.getTile and stores it with setTile. drawLayer then walks that grid over repeated
 * calls, keeping its place in columnIndex and rowIndex. It sets finished once every cell has been
 * visited and unloads the tile sets it loaded on the way.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

import codec.stream.DecodingInputStream;

import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.Seppuku;
import org.solleRia.gameEngine_nodebug.opengl.OpenGLUtility;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SubLayer{
	//tile laayout constants
	protected int width; //width
	protected int height; //height
	protected int tileHeight; //tile height
	protected int tileWidth;//tile width
	protected TileMapHelper tileMap;
	/**
	 * Outer keys are x cell indices, and each value is an inner SparseArray from y cell index to
	 * Tile; null until the first setTile.
	 */
	protected SparseArray columns; 
	protected static final String WIDTH = "width";
	protected static final String HEIGHT = "height";
	protected static final String DATA = "data";
	protected static final String GID = "gid";
	protected static final String LAYER = "layer";
	protected boolean finished = false;
	private LinkedList pendingTileSets = new LinkedList();
	/**
	 * Resume cursor for drawLayer: positions in the key order of columns and of the current
	 * column, kept between calls and reset to 0 when a pass ends.
	 */
	private int columnIndex = 0;
	private int rowIndex = 0;
	private boolean tileDrawn = false;
	/**
	 * One-element scratch array reused for every pixel drawTile sends.
	 */
	private int[] pixelBuffer = new int[1];
	protected boolean partiallyFilled = false;
	/**
	 * Reads from the parser's current position up to the closing "layer" tag and leaves the parser
	 * there. Only text inside a "data" element is loaded. An I/O or parse error ends in
	 * Seppuku.crash().
	 */
	public SubLayer(XmlPullParser parser, TileMapHelper tileMap){
		//decode the prefix tags...
		width = Integer.parseInt(parser.getAttributeValue(null, WIDTH));
		height = Integer.parseInt(parser.getAttributeValue(null, HEIGHT));
		tileHeight = tileMap.getTileHeight();
		tileWidth = tileMap.getTileWidth();
		this.tileMap = tileMap;
		try{
			String text = "";
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				if(event == XmlPullParser.START_TAG){
					// text holds the latest start tag name and is cleared on any end tag, so only
					// text directly after the data start tag is decoded.
					text = parser.getName();
				}
				else if(event == XmlPullParser.TEXT){
					if(text.equals(DATA))
						loadData(parser.getText().trim());
						
				}
				else if(event == XmlPullParser.END_TAG){
					text = "";
					if(parser.getName().equals(LAYER)){
						//we have reached the last of the layer here! yaay!
						break;
					}
				}
				event = parser.next();
			}
		}
		catch (IOException e){
			Log.e("testApps", "subLayer_init_error = ", e);
			Seppuku.crash();
		}
		catch (XmlPullParserException e){
			Log.e("testApps", "subLayer_init_error = ", e);
			Seppuku.crash();
		}
	}
	public SparseArray getColumns(){
		return columns;
	}
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	/**
	 * A later call for the same cell replaces the earlier tile; the first call creates both the
	 * outer and the inner map.
	 */
	public void setTile(int x, int y, Tile toSet){
		if(columns == null){
			columns = new SparseArray();
			SparseArray newColumn = new SparseArray();
			newColumn.put(y, toSet);
			columns.put(x, newColumn);
			return;
		}
		SparseArray column = (SparseArray)columns.get(x);
		if(column == null){
			column = new SparseArray();
			columns.put(x, column);
		}
		column.put(y, toSet);
	}
	
	public boolean isFinished(){
		return finished;
	}
	/**
	 * Each call draws at most two tiles: the first sets tileDrawn, and after the second the cursor
	 * moves past it and the method returns. SparseArray keeps its keys sorted, so tiles go by
	 * ascending x, then ascending y. Once a pass ends, finished stays true and later calls return
	 * at once.
	 */
	public void drawLayer(GL10 gl){
		tileDrawn = false;
		if(finished)
			return;
		int size = columns == null ? 0 : columns.size();
		for(; columnIndex < size; columnIndex++){
			int loadColumn = columns.keyAt(columnIndex);
			SparseArray column = (SparseArray)columns.get(loadColumn);
			int ySize = column.size();
			Log.v("testApps", "SubLayer: ySize!:"+ ySize);
			for(; rowIndex < ySize; rowIndex++){
				int loadRow = column.keyAt(rowIndex);
				Tile tile = (Tile)column.get(loadRow);
				if(tile == null){
					Log.v("testApps", "SubLayer: is fuccing null!!!");
					continue;
				}
				// getTileSet loads the tile's set as a side effect, and the set is queued for
				// unloading when the pass ends; one set can be queued once for each unloaded tile
				// met.
				if(!tile.isLoaded())
					pendingTileSets.add(tile.getTileSet());
				// Blocks until all earlier GL commands have finished before this tile's pixel
				// draws are issued.
				gl.glFinish();
				// Cell indices scale to pixel offsets: cell (3, 2) with 32x32 tiles starts at (96,
				// 64).
				drawTile(gl, (tileWidth*loadColumn), (tileHeight*loadRow), tile.getPixels());
				if(tileDrawn){
					rowIndex++;
					return; //end it here
				}
				else
					tileDrawn = true; //one done at a time
			}
			rowIndex = 0;//reset to finish it off later
		}
		columnIndex = 0; //recycle count to finish the draw job
		Log.v("testApps", "SubLayer: sperseFinissheddd!!!");
		finished = true;
		while(!pendingTileSets.isEmpty()){
			TileSetManager manager = (TileSetManager)pendingTileSets.remove();
			manager.unloadTiles();
		}
	}
	
	/**
	 * Little-endian: the first byte is the lowest, so bytes 05 01 00 00 give 5 + 256 = 261.
	 */
	private int readInt(DataInputStream in) throws IOException {
		return in.read() | (in.read() << 8) | (in.read() << 16) | (in.read() << 24);
	}
	
	/**
	 * The text goes through UTF-8 bytes, DecodingInputStream and GZIP, then width*height ids are
	 * read row by row with x varying fastest. Id 0 and ids that getTile cannot resolve leave the
	 * cell empty. The stream is closed even when reading throws.
	 */
	protected void loadData(String fi) throws IOException{
		DataInputStream dis = null;
	 	try{
	 		InputStream av = new ByteArrayInputStream(fi.getBytes("UTF-8"));
			InputStream base64 = new DecodingInputStream(av);
			InputStream gzip = new GZIPInputStream(base64);
			dis = new DataInputStream(gzip);
			int x;
			int y;
			for(y = 0; y < height; y++){
				for(x = 0; x < width; x++){
					int tileTrue = readInt(dis);
					
					if(tileTrue == 0)
						continue; //null tile
					Tile tile = tileMap.getTile(tileTrue);
					if(tile == null)
						continue;
					tile.subLayerTile = true;
					tile.tileSet.usedBySubLayer = true;
					setTile(x, y, tile);
				}
			}
		}
		finally{
			if(dis != null)
				dis.close();
		}
	 	Log.v("testApps", "SubLayer: loaded!");
	}
	/**
	 * row receives the x pixel offset and column the y offset. pixels is row-major with stride
	 * tileWidth, so i=3, x=2 with tileWidth 32 reads index 67; each kept pixel is its own 1x1
	 * drawPixels call.
	 */
	public void drawTile(GL10 gl, int row, int column, int[] pixels){
		for(int i = 0; i < tileWidth; i++){
			for(int x = 0; x < tileHeight; x++){
				pixelBuffer[0] = pixels[(tileWidth*x)+(i)];
				//skip transparent pixels
				if(pixelBuffer[0] == 0)
					continue;
				OpenGLUtility.drawPixels(gl, row + i, column + x, pixelBuffer, 1, 1);
			}
		}
	}
	/**
	 * Returns null for any cell never set, or when no tile has been stored at all.
	 */
	public Tile getTile(int x, int y){
		if(columns == null)
			return null;
		SparseArray column = (SparseArray) columns.get(x);
		if(column == null)
			return null;
		return (Tile)column.get(y);
	}
}
