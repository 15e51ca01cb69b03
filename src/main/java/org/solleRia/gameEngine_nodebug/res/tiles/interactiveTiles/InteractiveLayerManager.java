/*
 * Keeps one map layer of interactive tiles as a column-major grid of tile objects beside a raw gid
 * grid, and draws the visible part with OpenGL ES 1.x. The parser constructor reads a layer
 * element and decodes its compressed data into both grids. The second constructor makes an empty
 * map-sized grid for tiles placed at run time. setTile marks the layer modified, and drawVisible
 * renders only when there is data and that flag is set, loading textures through the TileMapHelper
 * when a tile has none ready. rebuildTiles refills tiles from the stored gids.
 */
package org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles;

import codec.stream.DecodingInputStream;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.Seppuku;
import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.res.tiles.TileMapHelper;
import org.solleRia.zombieGame.interactiveTiles.Gasoline;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Holds the info about all the tiles in a layer (info about draw almost)
 *  - the InteractiveTile[][] represent the tiles contained into that layers
 *  - int[][] gids represent only the gid of each tile
 * **/

public class InteractiveLayerManager {
    
    //------------------------------------------------------------------------------
    //                              MAP TAGS
    //------------------------------------------------------------------------------
    protected static final String ATTR_WIDTH  = "width";    
    protected static final String ATTR_HEIGHT = "height";
    protected static final String TAG_DATA    = "data"; 
    protected static final String ATTR_GID    = "gid"; 
    protected static final String TAG_LAYER = "layer";
    
    protected LinkedList tileQueue;
    
    //------------------------------------------------------------------------------
    protected InteractiveTile[][] tiles;
    /**
     * Raw gid per cell, indexed [column][row], with 0 for an empty cell; kept so rebuildTiles can
     * fetch fresh tile objects.
     */
    protected int[][] gids;
    
    //------------------------------------------------------------------------------
    //                          OPTIONAL VALS 
    //------------------------------------------------------------------------------
    protected int width, height, lastGid, firstGid;
    /**
     * hasData becomes true once a grid exists. modified becomes true on the first setTile and is
     * not reset in this class, and it gates drawVisible.
     */
    protected boolean hasData, modified;
    protected TileMapHelper helper;
    protected GameWorld world;
    
    //------------------------------------------------------------------------------
    //                           CONSTRUCTOR
    //------------------------------------------------------------------------------
    public InteractiveLayerManager(XmlPullParser parser, TileMapHelper helper, GameWorld world) {
        this.modified = false;
        this.tileQueue = new LinkedList();
        this.world = world;
        
        hasData = false;
        this.width = Integer.parseInt(parser.getAttributeValue(null, ATTR_WIDTH));
        this.height = Integer.parseInt(parser.getAttributeValue(null, ATTR_HEIGHT));
        
        // firstGid receives the helper's tile height and lastGid its tile width; drawVisible uses
        // them as row and column sizes in pixels.
        this.firstGid = helper.getTileHeight();
        this.lastGid = helper.getTileWidth();
        this.helper = helper;
        
        // Starts as an empty string so a text event before any start tag can still be compared.
        String text = ""; // name of the tag currently open
        
        try {
            //=== READING DOCUMENT ==============================================
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    System.out.println("Start document");
                    //==== HANDLE START TAGS ============================================
                } else if (eventType == XmlPullParser.START_TAG) {
                    text = parser.getName();

                    //==== HANDLE TEXT ==================================================
                } else if (eventType == XmlPullParser.TEXT) {
                    // Only text directly under data is decoded, and the grid loops use the width
                    // and height attributes read above.
                    if (text.equals(TAG_DATA)) {
                        hasData = decodeData(parser.getText().trim());

                    }

                    //==== HANDLE END TAG ===============================================
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Reset so that whitespace text after the closing data tag is not decoded
                    // again. The loop ends at the closing layer tag, leaving the parser there.
                    text = "";
                    if(parser.getName().equals(TAG_LAYER))break;
                }
                eventType = parser.next();
            }
        } catch (IOException e) {
            Log.e("testApps", "LayerManager_init_error = ", e);
            // Any read error is logged and handed to Seppuku.crash rather than returned to the
            // caller.
            Seppuku.crash();
        } catch (XmlPullParserException e) {
            Log.e("testApps", "LayerManager_init_error = ", e);
            Seppuku.crash();
        }
    }
    
    public InteractiveLayerManager(TileMapHelper helper, GameWorld world) {
        this.modified = false;
        this.tileQueue = new LinkedList();
        this.world = world;
        
        hasData = false;
        this.firstGid = helper.getTileHeight();
        this.lastGid = helper.getTileWidth();
        this.helper = helper;
        
        // Sized from the helper's map dimensions. hasData is set but modified stays false, so
        // nothing draws until the first setTile.
        tiles = new InteractiveTile[helper.getMapWidth()][helper.getMapHeight()];
        gids = new int[helper.getMapWidth()][helper.getMapHeight()];
        width = helper.getMapWidth();
        height = helper.getMapHeight();
        hasData = true;
    }
    
    //------------------------------------------------------------------------------
    //                           GETTERS / SETTERS
    //------------------------------------------------------------------------------  
    public void setWorld(GameWorld world){
        this.world = world;
    }
    
    public InteractiveTile[][] getTiles() { return tiles; }
    
    public int getWidth(){ return width; }
    public int getHeight(){ return height; }
    
    public void setTile(int x, int y, InteractiveTile tile){
        // Marks the layer drawable. Coordinates are not range-checked here, so out-of-grid values
        // throw ArrayIndexOutOfBoundsException.
        if(!this.modified)this.modified = true;
        tiles[x][y] = tile;
    }
    
    public InteractiveTile getTile(int x, int y){
        // Returns null both outside the grid and for an empty cell.
        if( x<0 || x>=width || y<0 || y>=height)return null;
        return tiles[x][y];
    }
    
    public void clearTile(int x, int y){
        // Leaves gids and the modified flag untouched, so a later rebuildTiles puts the tile back
        // if its gid is nonzero.
        tiles[x][y] = null;
    }
    
    public void loadTextures(GL10 gl){
        helper.loadInteractiveTiles(gl);
    }
    
    private int readLittleEndianInt(DataInputStream dis) throws IOException {
        // Java evaluates the operands left to right, so the first byte read is the lowest: bytes
        // 1, 2, 0, 0 give 1 + 2 times 256 = 513.
        return (dis.read() | (dis.read() << 8) | (dis.read() << 16) | (dis.read() << 24));
    }
    
    //--------------------------------------------------------------------------
    //                               DECODE DATA
    //--------------------------------------------------------------------------
    protected boolean decodeData(String data) throws IOException{
        boolean addObstacle = false;
        DecodingInputStream decodingStream = null;
        GZIPInputStream gzipInputStream = null;
        DataInputStream dataStream = null;
        // Both grids are sized from the helper's map size, while the loops below run over this
        // layer's own width and height.
        tiles = new InteractiveTile[helper.getMapWidth()][helper.getMapHeight()];
        gids = new int[helper.getMapWidth()][helper.getMapHeight()];
        try{
            // The text passes through DecodingInputStream and is then gunzipped. The result is
            // four bytes per cell in row order: every column of row 0, then row 1, and so on.
            decodingStream = new DecodingInputStream(new ByteArrayInputStream(data.getBytes("UTF-8")));
            gzipInputStream = new GZIPInputStream(decodingStream);
            dataStream = new DataInputStream(gzipInputStream);
            
            for(int j=0; j <height; j++){
                for(int i=0; i<width; i++){
                    
                    int gid = readLittleEndianInt(dataStream);
                    gids[i][j] = gid;
                    
                    
                    // gid 0 leaves the cell null. Any other gid gets the helper's tile, which also
                    // sets modified and makes the method return true.
                    if(gid!=0){
                        //-- put the tile inside the grid --
                        setTile(i,j,helper.getInteractiveTile(gid));
                        addObstacle = true;
                    }
                }
            }
        }finally {
            // Closing the outermost stream also closes the streams it wraps.
            if(dataStream != null)dataStream.close();
        }        
        return addObstacle;
    }
    
    public void rebuildTiles(){
        // Cells with gid 0 are left as they are, so tiles placed through setTile on empty cells
        // survive. Each nonzero cell is replaced with whatever the helper now returns for its gid.
        for(int j=0; j <height; j++){
            for(int i=0; i<width; i++){

                int gid = gids[i][j];
                if(gid!=0){
                    setTile(i,j,helper.getInteractiveTile(gid));
                }
            }
        }
    }
    
    //-------------------------------------------------------------------------
    //                               RENDER
    //-------------------------------------------------------------------------
    public void drawVisible(GL10 gl, PointF position, float scale) {
        
        if(hasData && modified){
            
            // Example: 32-pixel tiles at scale 2 give 64, and a 640 by 480 view then spans 10
            // columns and ceil(7.5) = 8 rows.
            float tileSize = lastGid*scale;
            
            ViewRect view = this.world.getViewRect();
            RectF rect = view.getBounds();
            
            int tilesAcross = (int) Math.ceil(rect.width()/tileSize);
            int tilesDown = (int) Math.ceil(rect.height()/tileSize);
            
            // Grid rows count down from the top while position.y counts up, so startRow is height
            // minus the row under the camera and endRow lies tilesDown rows below it. All four
            // bounds are clamped into the grid, which needs at least one column for tiles[0].
            int startCol = Math.min((int) Math.floor(position.x/(lastGid)), tiles.length);
            int startRow = Math.max(Math.min(this.height - ((int) Math.floor(position.y/firstGid)), tiles[0].length),0);
            int endCol = Math.min(startCol + tilesAcross, tiles.length);
            int endRow = Math.max(0 ,Math.min(startRow - tilesDown, tiles[0].length));
            // Sub-tile scroll offset: position.x 100 with 32-pixel tiles leaves 4, scaled to 8,
            // and the whole layer is shifted back by that amount.
            float resi = (position.x%lastGid)*scale; 
            float resj = (position.y%firstGid)*scale;

            helper.scaleQuad(scale, gl);
            FloatBuffer scaledQuadVert = helper.getQuadVertexBuffer();
            FloatBuffer quadText = helper.getTexCoordBuffer();
            ShortBuffer indices = helper.getIndexBuffer();

            // Every translation inside the loop is undone by the matching glPopMatrix.
            gl.glPushMatrix();
            gl.glTranslatef(-resi, -resj, 0);
            // tmpx and tmpy remember the last drawn tile, because each glTranslatef is relative to
            // it. They move only when a tile is drawn, so skipped empty cells add no offset.
            int tmpx=startCol;
            
            int tmpy=this.height - startRow+1;

            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, scaledQuadVert);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, quadText);

            for (int i = startCol; i < endCol; i++) {
                for (int j = endRow; j < startRow; j++) {
                    //-- Get the correct tile --
                    InteractiveTile tile = this.tiles[i][j];
                    
                    if(tile != null){
                        
                        if(tile instanceof Gasoline){
                            Log.e("testApps","interactive layer: gasoline found while drawing");
                        }
                        
                        // Textures are loaded lazily, the first time a visible tile has none
                        // ready.
                        if(!tile.textureReady){
                            this.loadTextures(gl);
                        }
                        
                        //-- Move the reference point to the actual tile position --
                        gl.glTranslatef((i-tmpx)*tileSize, (this.height-j-tmpy)*tileSize, 0);
                        tmpx=i;
                        tmpy=this.height-j;
                        
                        // Binds this tile's texture before drawing the shared scaled quad with the
                        // helper's index buffer.
                        tile.bindTexture(gl);
                        // draw the bitmap selected
                        gl.glDrawElements(GL10.GL_TRIANGLES, indices.limit(), GL10.GL_UNSIGNED_SHORT, indices);
                    }
                }
            }

            // Undoes the texture and client-state enabling done before the loop, in reverse order.
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

            gl.glPopMatrix();
        }
    }
    
    
}
