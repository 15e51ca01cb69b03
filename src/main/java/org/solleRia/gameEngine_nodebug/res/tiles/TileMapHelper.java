/*
 * Parses a map XML document into tile sets, layers and spawn groups, and keeps the shared quad and
 * vertex buffers used to draw tiles in GL. The constructor walks the document once. The map
 * element sets the map and tile sizes and builds the quad buffers. Each tileset element is sorted
 * by its source prefix into the interactive, utility or plain array, layer elements go to
 * SubLayer, LayerManager or InteractiveLayerManager, and objectgroup elements build spawn groups.
 * Lookups by global id then scan these arrays by gid range, and loading progress is reported to
 * GameWorld through setModuleFlag.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

import android.graphics.PointF;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.NodeGrid;
import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.GasolineTileSetManager;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveLayerManager;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveTile;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveTileSetManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//Loads a tile map and stores all information regarding the tiles in the map.
public class TileMapHelper{
	protected static final String MAP = "map";
	protected static final String TILESET = "tileset";
	protected static final String FIRST_GID = "firstgid";
	protected static final String SOURCE = "source";
	protected static final String LAYER = "layer";
	protected static final String NAME = "name";
	//possible values for a "layer":
	protected static final String TERRAIN_SUB_LAYER = "terrain_sub_layer";
	protected static final String TERRAIN_LAYER = "terrain_layer";
	protected static final String TOP_LAYER = "top_layer";
	protected static final String TILED_OBJECTS = "tiled_objects";
	protected static final String TILE_WIDTH = "tilewidth";
	protected static final String TILE_HEIGHT = "tileheight";
	//type = objectgroup, name = spawn_points or objects
	protected static final String OBJECT_GROUP = "objectgroup";
	protected static final String DATA = "data";
	protected static final String SPAWN_POINTS = "spawn_points";
	protected static final String OBJECTS = "objects";
	protected static final String INTERACTIVE_PREFIX = "tilesets/i_";
	protected static final String UTILITY_PREFIX = "tilesets/obj_";
	protected static final String WIDTH = "width";
	protected static final String HEIGHT = "height";
	protected static final String GASOLINE_TILESET = "tilesets/i_trap_gasoline.tsx";
	//tile mapsets
	protected TileSetManager[] tileSets;
	protected InteractiveTileSetManager[] interactiveTileSets;
	protected UtilityTileSetManager[] utilityTileSets;
	//main layers, use hardcoded names
	protected LayerManager terrainLayer;
	protected boolean enabled = true;
	//game world objecter
	protected GameWorld world;
	
	protected int mapWidth, mapHeight; //map size in tiles, width, height
	//statics for tile drawing routines
	protected int tileHeight;
	protected int tileWidth;
	protected int paddedTileWidth; //tile width rounded up to a power of two
	/**
	 * Largest last gid of any tile set added, of any kind.
	 */
	protected int lastTileId;
	
	protected SpawnGroup spawnGroup;
	protected TiledSpawnGroup tiledSpawnGroup;
	protected InteractiveLayerManager interactiveLayer;
	
	protected ShortBuffer indexBuffer;
	/**
	 * Two triangles over the quad corners: 0,1,2 and 1,3,2.
	 */
	protected short[] indices = {0,1,2,1,3,2} ;	// Face definition
	protected FloatBuffer quadVertexBuffer;
	protected FloatBuffer texCoordBuffer;
	protected float[] quadCoords = new float[8];
	/**
	 * tileWidth / paddedTileWidth, the share of a padded texture a tile fills; 48 / 64 gives 0.75.
	 */
	protected float texCoordScale;
    protected FloatBuffer vertexBuffer;
    /**
     * Number of floats in sourceVertices, read by updateVertices.
     */
    private int vertexCount = 0;
    
    protected boolean interactiveTilesLoaded = false;
    public int selectedX = -1;
    public int selectedY = -1;
    public int selectedId = -1;
    public TileMapHelper(String mapIn, GameWorld worldObj){
		paddedTileWidth = 0;
		lastTileId = 0;
		// With -1 here, the first scaleQuad call with any other scale fills the vertex buffer.
		currentScale = -1.0f; world = worldObj;
        world.postMessage("preloading map"); 
		long readTime = System.currentTimeMillis();
		Log.v("testApps", "TILEMAPHELPER: init!!!!, time set at 0! " + mapIn);
		AssetsContainer assets = worldObj.getAssets();
		XmlPullParser parser = assets.loadXml(mapIn);
		SubLayer subLayer = null;
		// Starts at 1 for the progress step set just below; each handled element adds one.
		int loadSteps = 1;
		worldObj.setModuleFlag(loadSteps);
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					System.out.println("Start document");
				}  else if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals(MAP)) {
						worldObj.postMessage("preloading map");
						worldObj.setModuleFlag(1); loadSteps++;
						mapWidth = Integer.parseInt(parser.getAttributeValue(null, WIDTH)); //map width & height
						mapHeight = Integer.parseInt(parser.getAttributeValue(null, HEIGHT));
						Log.v("testApps", "TILEMAPHELPER: xml decoded!!!!, time " + (System.currentTimeMillis() - readTime) + " !");
						readTime = System.currentTimeMillis();
						tileHeight = Integer.parseInt(parser.getAttributeValue(null, TILE_HEIGHT)); //the individual tile height and width
						tileWidth = Integer.parseInt(parser.getAttributeValue(null, TILE_WIDTH));
						paddedTileWidth = tileWidth;
				        
				        // A fractional log2 means tileWidth is not a power of two: 48 gives a log2
				        // of about 5.58, which rounds up to 6, so paddedTileWidth becomes 64.
				        if(((Math.log(tileWidth)/Math.log(2))-(Math.floor(Math.log(tileWidth)/Math.log(2)))) != 0){ 
				        	paddedTileWidth = (int) Math.pow(2, Math.ceil(Math.log(tileWidth)/Math.log(2)));
				        }
				        // Needs tileWidth and paddedTileWidth set above; scaleQuad later depends
				        // on the quadVertexBuffer allocated here.
				        buildQuadBuffers();
					} else if (parser.getName().equals(TILESET)) {
						worldObj.postMessage("loading tiles");
						worldObj.setModuleFlag(1); loadSteps++;
						String firstID = parser.getAttributeValue(null, FIRST_GID);
						String source = parser.getAttributeValue(null, SOURCE);
						if(firstID == null || source == null){
							Log.w("testApps", "tilemaphelper: null attribute on a tileset!!");
							// continue skips the parser.next() at the end of the loop, so the
							// parser is advanced here.
							eventType = parser.next();
							continue;
						}
						// A source starting with tilesets/i_ is interactive, tilesets/obj_ is
						// utility and anything else is plain; only plain sets are searched by
						// getTile.
						if(source.startsWith(INTERACTIVE_PREFIX)){
							Log.v("testApps", "TileMapHelper : interactive!");
							addInteractiveTileSet(new InteractiveTileSetManager(source, Integer.parseInt(firstID), assets, this));
						}
						else if (parser.getAttributeValue(null, SOURCE).startsWith(UTILITY_PREFIX)){
							//load it as if it is a utility tile (eg an item)
							addUtilityTileSet(new UtilityTileSetManager(source, Integer.parseInt(firstID), assets));
						}
						else{
							Log.v("testApps", "TileMapHelper : simple!");
							addTileSet(new TileSetManager(source, Integer.parseInt(firstID), assets));
						}
					} else if (parser.getName().equals(LAYER)) {
						worldObj.postMessage("building layers");
						String layerName = parser.getAttributeValue(null, NAME);
						// SubLayer reads up to the layer end tag. Layers with other names still
						// count a progress step, but their content is not parsed here.
						if (layerName.equals(TERRAIN_SUB_LAYER)){
							subLayer =(new SubLayer(parser, this));
						}
						else if(layerName.equals(TERRAIN_LAYER)){
							terrainLayer = new LayerManager(parser, this, worldObj);
						}
						else if(layerName.equals(TILED_OBJECTS)){
							interactiveLayer = new InteractiveLayerManager(parser, this, worldObj);
						}
						worldObj.setModuleFlag(1); loadSteps++;
					}
					else if (parser.getName().equals(OBJECT_GROUP)){
						worldObj.postMessage("reading spawn info");
						String objectGroupName = parser.getAttributeValue(null, NAME);
						if (objectGroupName.equals(SPAWN_POINTS)){
							// Spawn positions use tileWidth, which is set only once the map
							// element has been read.
							spawnGroup = new SpawnGroup(parser, tileWidth);
						}
						else if(objectGroupName.equals(OBJECTS)){//tiled objects shares the same tilesize as the source map
							tiledSpawnGroup = new TiledSpawnGroup(parser, tileWidth, this);
						}
						worldObj.setModuleFlag(1); loadSteps++;

					}
				} 
				eventType = parser.next();
			}
			
			// Tops progress up to 40 in total. With one map, three tilesets and two layers,
			// loadSteps is 7 (counting the initial 1), so 33 is added.
			worldObj.setModuleFlag(40 - loadSteps);
			// Needs a terrain_layer in the map. subLayer stays null when the map has no
			// terrain_sub_layer.
			terrainLayer.setSubLayer(subLayer);
		}
		catch (XmlPullParserException e) {
			Log.e("testApplication", "xmlLoader : XmlPullParser report a error", e);
		} catch (IOException e) {
			Log.e("testApplication", "xmlLoader : IOException ", e);
		}
		// Maps without a tiled_objects layer, or whose parse failed before reaching one, get an
		// interactive layer from the other constructor.
		if(interactiveLayer == null)
			interactiveLayer = new InteractiveLayerManager(this, worldObj);
    }
    /**
     * Scans plain tile sets in the order they were added and returns the tile from the first set
     * whose gid range holds tileInt; ids from interactive or utility sets give null. Requires at
     * least one plain tile set.
     */
    public Tile getTile(int tileInt){
    	for(int i = 0; i < tileSets.length; i++){
    		TileSetManager tileSet = tileSets[i];
    		if(tileSet.getFirstGid() <= tileInt && tileSet.getLastGid() >= tileInt){ //tilesets stack
    			return tileSet.getTile(tileInt);
    		}
    	}
    	return null;
    }
    /**
     * The same range scan over interactive sets, resolved through getTile2; requires at least one
     * interactive set.
     */
    public InteractiveTile getInteractiveTile(int tileInt){
    	for(int i = 0; i < interactiveTileSets.length; i++){
    		InteractiveTileSetManager tileSet = interactiveTileSets[i];
    		if(tileSet.getFirstGid() <= tileInt && tileSet.getLastGid() >= tileInt){ //tilesets stack
    			return tileSet.getTile2(tileInt);
    		}
    	}
    	return null;
    }
    /**
     * Get the tile height
     * @return Tile Height
     */
    public int getTileHeight(){
    	return tileHeight;
    }
    /**
     * Get the tile width
     * @return Tile Width
     */
    public int getTileWidth(){
    	return tileWidth;
    }
    public LayerManager getTerrainLayer(){
    	return terrainLayer;
    }
    public InteractiveLayerManager getInteractiveLayer(){
    	return interactiveLayer;
    }
    /**
     * Plain sets are required here, while interactive sets are optional.
     */
    public void unloadTileSets(){
    	for(int i = 0; i < tileSets.length; i++){
    		tileSets[i].unloadTiles();
    	}
    	if(interactiveTileSets != null)
    	for(int i = 0; i < interactiveTileSets.length; i++){
    		interactiveTileSets[i].unloadTiles();
    	}
    }
    public TileSetManager[] getTileSets(){
    	return tileSets;
    }
    public InteractiveTileSetManager[] getInteractiveTileSets(){
    	return interactiveTileSets;
    }
    /**
     * Returns the first interactive set whose getType() is 1, cast to GasolineTileSetManager, or
     * null.
     */
    public GasolineTileSetManager getGasolineTileSet(){
    	if(interactiveTileSets == null)
    		return null;
    	for(int i = 0; i < interactiveTileSets.length; i++){
    		if(interactiveTileSets[i].getType() == 1)
    			return (GasolineTileSetManager) interactiveTileSets[i];
    	}
    	return null;
    }
    
    /**
     * Grows the array by one per call by copying, so sets keep the order they appear in the
     * document.
     */
    public void addInteractiveTileSet(InteractiveTileSetManager toAdd){
    	if(interactiveTileSets != null){
    		InteractiveTileSetManager[] temp = new InteractiveTileSetManager[interactiveTileSets.length + 1];
    		for(int i = 0; i < interactiveTileSets.length; i++){
    			temp[i] = interactiveTileSets[i];
    		}
    		temp[interactiveTileSets.length] = toAdd;
    		interactiveTileSets = temp;
    	}
    	else{
    		interactiveTileSets = new InteractiveTileSetManager[1];
    		interactiveTileSets[0] = toAdd;
    	}
    	lastTileId = Math.max(lastTileId, toAdd.getLastGid());
    }
    
    /**
     * Order matters: when gid ranges overlap, getTile returns the tile from the set added first.
     */
    public void addTileSet(TileSetManager toAdd){
    	if(tileSets != null){
    		TileSetManager[] temp = new TileSetManager[tileSets.length + 1];
    		for(int i = 0; i < tileSets.length; i++){
    			temp[i] = tileSets[i];
    		}
    		temp[tileSets.length] = toAdd;
    		tileSets = temp;
    	}
    	else{
    		tileSets = new TileSetManager[1];
    		tileSets[0] = toAdd;
    	}
    	
    	lastTileId = Math.max(lastTileId, toAdd.getLastGid());
    }
    public void addUtilityTileSet(UtilityTileSetManager toAdd){
    	if(utilityTileSets != null){
    		UtilityTileSetManager[] temp = new UtilityTileSetManager[utilityTileSets.length + 1];
    		for(int i = 0; i < utilityTileSets.length; i++){
    			temp[i] = utilityTileSets[i];
    		}
    		temp[utilityTileSets.length] = toAdd;
    		utilityTileSets = temp;
    	}
    	else{
    		utilityTileSets = new UtilityTileSetManager[1];
    		utilityTileSets[0] = toAdd;
    	}
    	lastTileId = Math.max(lastTileId, toAdd.getLastGid());
    }
	public SpawnGroup getSpawnGroup(){
		return spawnGroup;
	}
	public FloatBuffer getVertexBuffer(){
		return vertexBuffer;
	}
	public float[] getSourceVertices(){
		return sourceVertices;
	}
	protected float[] sourceVertices;
	protected float[] vertices;
	/**
	 * Keeps the caller's array as the source and allocates a fresh output array of the same
	 * length; must run before updateVertices.
	 */
	public void setSourceVertices(float vertices[])
	{
	    vertexCount = vertices.length;
	    sourceVertices = vertices;
	    this.vertices = new float[vertices.length];
	   
	}
	/**
	 * Source points are divided by scale and shifted by the world centre in texture units, with y
	 * flipped against viewHeight. With source (10, 20), scale 2, centre (128, 64) on a 256x256
	 * texture and viewHeight 1, x = 5 + 0.5 = 5.5 and y = 1 - 10 - 0.25 = -9.25.
	 */
	public void updateVertices(PointF worldCenter,float scale,float viewHeight){
		float centerX = worldCenter.x / terrainLayer.getTexWidth();
		float centerY = worldCenter.y / terrainLayer.getTexHeight();
	    for(int x = 0; x < vertexCount; x += 2){
	        vertices[x] = ((sourceVertices[x]/scale)+centerX);
	        vertices[x+1] = viewHeight - (sourceVertices[x+1]/scale) - centerY;
	    }
	    rebuildVertexBuffer();
	}
	public void prepareVertices() {
    }
	public void rebuildVertexBuffer(){
        // The direct buffer is sized from the first vertices array only, so a longer array later
        // makes put throw BufferOverflowException.
        if (vertexBuffer == null)
        {
            ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
            vbb.order(ByteOrder.nativeOrder());
            vertexBuffer = vbb.asFloatBuffer();
        }else{
        	vertexBuffer.clear();
        }
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
    }
	public void loadInteractiveTiles(GL10 gl) {
		if(interactiveTileSets == null)
			return; // the map has no interactive tileset
    	//each interactive tileset is loaded, its tiles set up, then unloaded again
    	for(int i = 0; i < interactiveTileSets.length; i++){
    		InteractiveTileSetManager tileSet = interactiveTileSets[i];
    		tileSet.loadTiles();
    		for(int x = tileSet.getFirstGid(); x <= tileSet.getLastGid(); x++){
    			InteractiveTile aTile = tileSet.getTile2(x);
    			// Every gid from first to last is textured, so getTile2 must return a tile for
    			// each gid in the range.
    			aTile.loadTexture(gl);
    		}
    		tileSet.unloadTiles();
    	}
    	interactiveTilesLoaded = true;
    }
    public int getPaddedTileWidth(){
    	return paddedTileWidth;
    }
    /**
     * Texture coordinates form a square from 0 to texCoordScale in both axes, so only the
     * tileWidth part of a padded texture is sampled. The index buffer is rebuilt on each call,
     * while the two float buffers are allocated once.
     */
    public void buildQuadBuffers(){
    	texCoordScale = tileWidth;
        texCoordScale /= paddedTileWidth;
        //generate a 2d quad for a texture
        int mIndexCount = indices.length;
        float w = texCoordScale;
        quadCoords[0] = 0;
        quadCoords[1] = 0;
        quadCoords[2] = 0;
        quadCoords[3] = w;
        quadCoords[4] = w;
        quadCoords[5] = 0;
        quadCoords[6] = w;
        quadCoords[7] = w;
        if(texCoordBuffer == null){
	        ByteBuffer texVbb = ByteBuffer.allocateDirect(quadCoords.length*4);
	        texVbb.order(ByteOrder.nativeOrder());
	        texCoordBuffer = texVbb.asFloatBuffer();
        }
        if(quadVertexBuffer == null)
        {
            ByteBuffer vbb = ByteBuffer.allocateDirect(quadCoords.length*4);
            vbb.order(ByteOrder.nativeOrder());
            quadVertexBuffer = vbb.asFloatBuffer();
        }

        texCoordBuffer.put(quadCoords);
        texCoordBuffer.position(0);
        ByteBuffer mIByteBuffer = ByteBuffer.allocateDirect(mIndexCount*2);
        mIByteBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = mIByteBuffer.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);
    }
    protected float currentScale;
    /**
     * Vertex corners are (0,h), (0,0), (w,h), (w,0); a 48x32 tile at scale 2 gives w 96 and h 64.
     * The buffer is refilled only when the scale changes.
     */
    public void scaleQuad(float scale, GL10 gl){
    	if(currentScale != scale){
	    	float scaledHeight = tileHeight*scale;
	    	float scaledWidth = tileWidth*scale;
	    	quadVertexBuffer.clear();
	        quadCoords[0] = 0;
	        quadCoords[1] = scaledHeight;
	        quadCoords[2] = 0;
	        quadCoords[3] = 0;
	        quadCoords[4] = scaledWidth;
	        quadCoords[5] = scaledHeight;
	        quadCoords[6] = scaledWidth;
	        quadCoords[7] = 0;
			quadVertexBuffer.put(quadCoords);
	        quadVertexBuffer.position(0);
	        currentScale = scale;
    	}
    }
    public FloatBuffer getQuadVertexBuffer(){
    	return quadVertexBuffer;
    }
    public ShortBuffer getIndexBuffer(){
    	return indexBuffer;
    }
    public FloatBuffer getTexCoordBuffer(){
    	return texCoordBuffer;
    }
    /**
     * Requires interactiveTileSets to be non-null; release checks this before calling.
     */
    public void releaseInteractiveTiles(GL10 gl){
    	for(int i = 0; i < interactiveTileSets.length; i++){
    		InteractiveTileSetManager tileSet = interactiveTileSets[i];
    		for(int x = tileSet.getFirstGid(); x <= tileSet.getLastGid(); x++){
    			InteractiveTile aTile = tileSet.getTile2(x);
    			aTile.releaseTexture(gl);
    		}
    	}
    }
    /**
     * Requires interactiveTileSets to be non-null; releaseWithoutGl checks this before calling.
     */
    public void resetInteractiveTiles(){
    	for(int i = 0; i < interactiveTileSets.length; i++){
    		InteractiveTileSetManager tileSet = interactiveTileSets[i];
    		for(int x = tileSet.getFirstGid(); x <= tileSet.getLastGid(); x++){
    			InteractiveTile aTile = tileSet.getTile2(x);
    			aTile.markTextureStale();
    		}
    	}
    }
    protected BitmapHelper getBitmapHelper(int fi){
    	return world.getBitmapHelper(fi);
    }
	public UtilityTileSetManager[] getUtilityTileSets() {
		return utilityTileSets;
	}
	/**
	 * Requires at least one utility set; returns null when no set's range holds useID.
	 */
	public UtilityTile getUtilityTile(int useID){
		int i = 0;
		for(i = 0; i < utilityTileSets.length; i++){
    		UtilityTileSetManager tileSet = utilityTileSets[i];
    		if(tileSet.getFirstGid() <= useID && tileSet.getLastGid() >= useID){ //tilesets stack
    			return tileSet.getTile(useID);
    		}
    	}
		return null;
	}
	public TiledSpawnGroup getTiledSpawnGroup(){
		return tiledSpawnGroup;
	}
	public int getMapWidth(){
		return mapWidth;
	}
	public int getMapHeight(){
		return mapHeight;
	}
	public void dispose(){
	}
	/** deletes the layer and interactive tile textures */
	public void release(GL10 gl){
		// terrainLayer must exist, which needs a terrain_layer in the map and no earlier clear().
		terrainLayer.deleteTextures(gl);
		if(interactiveTileSets != null)
			releaseInteractiveTiles(gl);
	}
	/** forgets the textures when the GL context is already gone */
	public void releaseWithoutGl(){
		terrainLayer.clearResources();
		if(interactiveTileSets != null)
			resetInteractiveTiles();
	}
	/** drops the references to the map data */
	public void clear(){
		tileSets = null;
		interactiveTileSets = null;
		utilityTileSets = null;
		terrainLayer = null;
		interactiveLayer = null;
		spawnGroup = null;
		tiledSpawnGroup = null;
	}
	/**
	 * x and y are node indices: +.5 targets the node centre, and y is flipped against the grid
	 * height. With nodes[0].length 20 and y 3, the second value converted is 16.5.
	 */
	public void spawnTileEffect(float x, float y, boolean rotation) {
		NodeGrid grid = world.getNodeGrid();
		float b1 = grid.toWorldUnits(x+.5f);
		float b2 = grid.toWorldUnits(grid.getNodes()[0].length-1 - y+.5f);
		if(rotation){
			world.queueEffect(new GameEffect(b1,b2, 38, 10, false, (float) Math.PI/2, world));
		}
		else{
			world.queueEffect(new GameEffect(b1,b2, 38, 10, false, 0f, world));
		}
	}
	/**
	 * Rebinds the already parsed map to a new world without parsing it again. Both layers must be
	 * non-null, so clear() must not have run, and progress jumps straight to 40.
	 */
	public void recycle(GameWorld worldObj) {
		world = worldObj;
		worldObj.postMessage("recycling layers");
		terrainLayer.setGameWorld(worldObj);
		interactiveLayer.setWorld(worldObj);
		interactiveLayer.rebuildTiles();
		worldObj.setModuleFlag(40);
	}
}
