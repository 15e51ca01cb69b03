package org.solleRia.gameEngine_nodebug.res.tiles;

import codec.base64.DecodingInputStream;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.zip.GZIPInputStream;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.Seppuku;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.OpenGLUtility;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 
 *  Manages the visual layers in a *.tmx map
 */
public class LayerManager extends BitmapHelper {
	/* tile map xml tags*/
	protected static final String WIDTH_ATTR = "width";
	protected static final String HEIGHT_ATTR = "height";
	protected static final String DATA_TAG = "data";
	protected static final String GID_ATTR = "gid";
	protected static final String LAYER_TAG = "layer";
	/*object locking*/
	protected static final Object layerLock = new Object();
	
	protected int mapHeight, mapWidth;//just the number of tiles
	protected int tileHeight, tileWidth;//each tiles px height and width
	protected Tile[][] tiles;

	protected TileMapHelper tileMap;
	/**users of this should synchronize on layerLock*/
	protected PasteRequest[] pasteRequests = new PasteRequest[0];
	protected GameWorld gameWorld;
	protected SubLayer subLayer;
	
	/* scratch buffer for uploading a single pixel*/
	private int[] singleTexel = new int[1];
	
	public LayerManager(){

	}

	/**
	 * Reads the layer size in tiles, then uses the parser up to </layer>. An I/O or parse error
	 * crashes.
	 */
	public LayerManager(XmlPullParser layerTag, TileMapHelper tileMap, GameWorld world){
		this.gameWorld = world;
		mapWidth = Integer.parseInt(layerTag.getAttributeValue(null, WIDTH_ATTR));
		mapHeight = Integer.parseInt(layerTag.getAttributeValue(null, HEIGHT_ATTR));
		tileHeight = tileMap.getTileHeight();
		tileWidth = tileMap.getTileWidth();

		texWidth = mapWidth * tileWidth;//TODO test with iso map
		texHeight = mapHeight * tileHeight;

		imageHeight = texHeight;
		imageWidth = texWidth;
		
		// The texture is rounded up to powers of two. For example, 20 tiles of 32px is 640px,
		// which gives a 1024 texture and an xFactor of 0.625.
		setTextureSize(texWidth,texHeight);

		this.tileMap = tileMap;
		super.textureIds = new int[1];

		//TODO save references to tiles then destroy
		tiles = new Tile[mapWidth][mapHeight];
		
		String lastTag = "";
		// One blank tile-sized buffer is cached; load uses it to clear empty cells.
		OpenGLUtility.cachePixelBuffer(Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_4444));//only 1 tile is needed
		try {
			int type = layerTag.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					lastTag = layerTag.getName();
					break;
				case XmlPullParser.END_TAG:
					lastTag = "";
					// Returns at </layer> with the parser left on that end tag, so the caller goes
					// on from there.
					if(layerTag.getName().equals(LAYER_TAG)){
						return;
					}
					break;
				case XmlPullParser.COMMENT:
				case XmlPullParser.ENTITY_REF:
				case XmlPullParser.IGNORABLE_WHITESPACE:
				case XmlPullParser.PROCESSING_INSTRUCTION:
				case XmlPullParser.END_DOCUMENT:
					break;
				case XmlPullParser.TEXT:
					// lastTag is cleared on every end tag, so only text directly inside <data> is
					// decoded.
					if(lastTag.equals(DATA_TAG)){
						decodeTiles(layerTag.getText().trim());
					}

					break;
				default:
					break;
				}
				type = layerTag.next();
			}

		} catch (IOException e) {
			Log.e("testApps", "LayerManager_init_error = ", e);
			Seppuku.crash();
		} catch (XmlPullParserException e) {
			Log.e("testApps", "LayerManager_init_error = ", e);
			Seppuku.crash();
		}
	}
	
	
	public Tile[][] getTiles(){
		return tiles;
	}
	/**
	 * Loads the textures required for the tiles to draw, only if needed
	 */
	@Override
	public boolean tryAutoLoad(GL10 gl) {
		// Returns true whenever a load was attempted, even if it failed.
		if(loaded)return false;
		
		load(gl);
		return true;
	}
	
	
	public void setGameWorld(GameWorld world){
		this.gameWorld = world;
	}

	/**
	 * Loads the layer if needed, then paints the sub-layer into it a few tiles per call.
	 * Returns true once the sub-layer is finished (or there is none).
	 */
	public boolean preload(GL10 gl){
		if(!loaded && !load(gl))
			return false;
		if(subLayer == null)
			return true;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		subLayer.drawLayer(gl);
		return subLayer.isFinished();
	}

	/**This method uploads the tiles to the tiled texture one at a time
	 * TODO speed this up per tile
	 */
	@Override
	public boolean load(GL10 gl) {
		long start = System.currentTimeMillis();
		
		if(loaded) return loaded;
		
		// Set before the work so a repeat call returns at once. It is reset to false on a GL error
		// so a later call retries.
		loaded = true;

		gameWorld.postMessage("loading map");
		
		if(subLayer != null)
			subLayer.finished = false;


		setTextureSize(tileWidth * mapWidth, tileHeight * mapHeight);
		textureIds[0] = OpenGLUtility.createLinearTexture(gl, texWidth, texHeight);

		textureReady = true;
		Log.v("testApps","layerManager, loading on HW!");
		TileSetManager[] tileSets = tileMap.getTileSets();
		for(int i = 0; i < tileSets.length; i++){
			TileSetManager tileSet = tileSets[i];
			// Only tile sets flagged by decodeTiles, meaning those used by this layer, are loaded
			// here and unloaded after the upload.
			if(tileSet.loaded){
				gameWorld.setModuleFlag(1);
				tileSet.loadTiles();
			}
		}
		for(int x = 0; x < tiles.length ; x++){
			for(int y = 0; y < tiles[x].length; y++){
				
				if(tiles[x][y] != null){
					int[] tilemapPixels = tiles[x][y].getPixels();
					
					Tile subTile = null;
					if(subLayer != null)
						subTile = subLayer.getTile(x, y);
						
					// The sublayer's tile at the same cell is combined into the pixels before
					// upload.
					if(subTile != null){
						tilemapPixels = OpenGLUtility.blendPixels(tilemapPixels, subTile.pixels);
					}
					
					OpenGLUtility.updateTextureWithSharedBuffer(gl, x * tileWidth, y * tileHeight, tilemapPixels,			
							tileWidth, tileHeight); //TODO make this array a mem cache
				}else{
					// Empty cells are overwritten from the cached blank buffer so no earlier
					// texture contents stay.
					OpenGLUtility.updateTextureFromPixelBuffer(gl, x * tileWidth, y * tileHeight, 
							tileWidth, tileHeight);//just clears everying
				}
			}
		}
		
		for(int i = 0; i < tileSets.length; i++){//only the caller can unload the tiles, it might be reusing them
			TileSetManager tileSet = tileSets[i];
			//unload only the tiles that this tiled just borrowed, they might be reused elsewhere
			if(tileSet.loaded)
				tileSet.unloadTiles();
		}
		
		// One error check covers every upload above; any error marks the layer unloaded.
		int loadResult = gl.glGetError();
		if(loadResult != 0){
			loaded = false;
			gl.glDeleteTextures(1, textureIds, 0);
			textureIds[0] = 0;
			Log.e("testApps", "layerManagere: loadOnHardware fail : "  + loadResult);
			return false;
		}
		
		prepared = true;
		
		if(tileSets.length < 25)
			gameWorld.setModuleFlag(25 - tileSets.length);
		
		Log.e("testApps", "layerManager time:end in :" + (System.currentTimeMillis() - start));
			
		return loaded;
	}


	/**Sets the true (volatile) image size*/
	public void setTextureSize(int width, int height) {
		// Keeps the true size in imageWidth and imageHeight and raises texWidth and texHeight to
		// the next power of two. For example, 640 becomes 1024 and 512 stays 512.
		texWidth = width;
		texHeight = height;
		imageHeight = texHeight;
		imageWidth = texWidth;
		//power check
		double res = Math.log(width)/Math.log(2);//the log to the base of the exponent
		double power = res - Math.floor(res);
		if(power != 0){
			texWidth = (int) Math.pow(2, Math.ceil(Math.log(width) / Math.log(2)));
		}

		res = Math.log(height)/Math.log(2);//the log to the base of the exponent
		power = res - Math.floor(res);
		if(power != 0)
			texHeight = (int) Math.pow(2, Math.ceil(Math.log(height) / Math.log(2)));

		// The fraction of the texture the image fills, used for texture coordinates.
		xFactor = width / (float) texWidth;//TODO account for non square images
		yFactor = height / (float) texHeight;
	}


	public int getMapWidth() {
		return mapWidth;
	}

	public int getMapHeight() {
		return mapHeight;
	}


	@Override
	public FloatBuffer getTexCoordBuffer() {
		return tileMap.getVertexBuffer();
	}

	public void drawTiles(GL10 gl) {
		for(int x = 0; x < tiles.length; x++){
			for(int y = 0; y < tiles[x].length; y++){
				if(tiles[x][y] != null && tiles[x][y].isLoaded()){
					OpenGLUtility.updateTextureFromArray(gl, x * tileWidth,y * tileHeight, tiles[x][y].getPixels(), tileWidth, tileHeight);
				}
			}
		}
	}

	public void markDirty() {
		prepared = true;
	}
	
	/**
	 * The low byte comes first. DataInputStream.readInt is big endian, so it is not used here.
	 */
	private int readLittleEndianInt(DataInputStream dis) throws IOException {
		return dis.read()
		| (dis.read() << 8)
		| (dis.read() << 16)
		| (dis.read() << 24);
	}
	
	/**
	 * This method decodes a gzipped, base64 encoded string of little endian tile gids
	 * TODO speed this up
	 */
	protected void decodeTiles(String tileStr) throws IOException{
		// Input is base64, then gzip, then one 4-byte little-endian gid per cell. For example,
		// bytes 05 01 00 00 give gid 261.
		DataInputStream dataIn = null;
		try{
			/* String to InputStream */			
			ByteArrayInputStream bytes = new ByteArrayInputStream(tileStr.getBytes("UTF-8"));
			/* InputStream to DecodingInputStream (base 64)*/			
			DecodingInputStream base64In = new DecodingInputStream(bytes);
			/* DecodingInputStream to ZIPInputStream (gzip) */
			GZIPInputStream zipIn = new GZIPInputStream(base64In);
			/* DataInputStream to handle ints more leniently*/
			dataIn = new DataInputStream(zipIn);
			
			for(int y = 0; y < mapHeight; y++){
				for(int x = 0; x < mapWidth; x++){
					int gid = readLittleEndianInt(dataIn);
					
					// Gid 0 is an empty cell and stays null.
					if(gid != 0){//skip blank tiles
						tiles[x][y] = tileMap.getTile(gid);//super inefficient here
						try{
						tiles[x][y].inLayer = true;
						// Flags the tile set so load() fetches its tiles.
						tiles[x][y].tileSet.loaded = true;//make sure all tile sets do not get removed
						} catch(NullPointerException e){
							Log.e("testApps", " gid = " + gid, e);
							throw(e);
						}
					}
				}
			}
		}
		finally{
			// Closing the outermost stream closes the whole chain.
			if (dataIn != null) dataIn.close();
		}
	}

	/**Queues a bitmap to be pasted onto the layer texture*/
	public void addPasteRequest(PasteRequest pr) {
		// Copy-on-write: each add makes a new array, so processPasteRequests can take the current
		// one and put an empty one in its place under the lock.
		synchronized (layerLock) {			
			PasteRequest[] newOrder = pasteRequests;//old arr
			
			pasteRequests = new PasteRequest[pasteRequests.length + 1];//new arr
			for(int i = 0; i < newOrder.length; i++){
				pasteRequests[i] = newOrder[i];
			}
			pasteRequests[newOrder.length] = pr;
		}
	}
	
	/**copies the queued bitmaps onto the layer texture one pixel at a time,
	 * simple paste request work without flipping etc
	 */
	public void processPasteRequests(GL10 gl) {
		// This check is outside the lock; a request added meanwhile is handled on the next call.
		if(pasteRequests.length>0){
			PasteRequest[] active;

			synchronized (layerLock) {
				active = pasteRequests;
				pasteRequests = new PasteRequest[0];
			}

			//TODO ensure the bitmap is loaded still
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);

			for(int i = 0; i < active.length; i++){
				PasteRequest current  = active[i];
				BitmapHelper gun = tileMap.getBitmapHelper(current.gid);
				if(!gun.isLoaded()){
					// If a bitmap cannot load, the rest of this batch is not pasted, because the
					// batch has already left the queue.
					if(!gun.load(gl))
						return;
				}


				int[] pixels = gun.getCurrentPixels();
				if(pixels != null){
					int gunWidth = gun.getImageWidth();//make no assumptions about the gun size
					int gunHeight = gun.getImageHeight();

					// The bitmap is centred on (x, y) with y flipped. For example, imageHeight
					// 640, y 100 and height 32 give ys 556, and rows are written from 556 down to
					// 525.
					int xs = current.x - gunWidth/2;
					int ys = getImageHeight() -  (current.y-gunHeight/2);
					for(int xLoop = 0; xLoop < gunWidth; xLoop++){
						for(int yLoop = 0; yLoop < gunHeight; yLoop++){
							singleTexel[0] = pixels[yLoop*gunWidth+xLoop];
							// Pixels outside the layer image are clipped. Only the exact value 0
							// is skipped.
							if(	xs+xLoop>=0 &&//only pixels inside the layer texture
									xs+xLoop<getImageWidth() &&
									ys-yLoop>=0 &&
									ys-yLoop<getImageHeight() &&
									singleTexel[0]!=0)//any pixel with no alpha is not required to be uploaded
								OpenGLUtility.updateTextureFromArray(gl, xs+xLoop , ys-yLoop,  singleTexel, 1, 1);
						}
					}
				}
			}
		}
	}

	public void setSubLayer(SubLayer subLayer2) {
		this.subLayer = subLayer2;
	}
	
	public SubLayer getSubLayer(){
		return subLayer;
	}

}
