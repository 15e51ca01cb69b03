package org.solleRia.gameEngine_nodebug.res.tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads one tileset description through the assets parser and keeps a Tile for every cell of its
 * sheet, with array index = gid - firstGid.
 */
public class TileSetManager {

    //=== TAGS =======================================================================================
    protected static final String TAG_TILESET       = "tileset";
    protected static final String TAG_TILE          = "tile";

    protected static final String TAG_TILE_WIDTH    = "tilewidth";
    protected static final String TAG_TILE_HEIGHT   = "tileheight";

    protected static final String ATTR_NAME         = "name";
    protected static final String ATTR_VALUE        = "value";

    /** tilesheet marker used in the .tmx files. **/
    protected static final String TAG_IMAGE         = "image";

    //=== TAG TILE TAGS ============================================================================
    protected static final String TAG_PROPERTY      = "property";

    //=== IMAGE TAG ================================================================================
    protected static final String ATTR_SOURCE       = "source";
    protected static final String ATTR_WIDTH        = "width";
    protected static final String ATTR_HEIGHT       = "height";

    //=== NEEDED VAR ================================================================================
    protected String    name;
    /** image used by Tiled to create the tilesheet. **/
    protected String imageSource;
    protected int        columns;
    protected int        rows;
    protected int        tileWidth;
    protected int        tileHeight;
    /** first gid of the associated tileset. **/
    protected int        firstGid;
    /** the array of Tiles that compongs a TileSet. **/
    protected Tile[]     tiles;

    //=== OPTIONAL VALS ============================================================================
    protected AssetsContainer    assets;
    protected boolean                   loaded = false;
    /** set when the sub-layer uses a tile of this set **/
    public boolean                      usedBySubLayer = false;
    /**
     * Stays 0 when tileWidth is already a power of two; otherwise holds the next larger power of
     * two.
     */
    protected int                       paddedWidth = 0;
    /** this is used always by create tiles. **/
    protected Bitmap                    bitmap;

    //=== CONSTRUCTOR ==============================================================================
    public TileSetManager(){} // constructor for inheritance

    public TileSetManager(String name, int firstGid, AssetsContainer assets) {
        this.init(name, firstGid, assets);
    }

    //=== INIT =====================================================================================
    public void init(String name, int firstGid, AssetsContainer assets) {
        this.assets = assets;
        this.firstGid = firstGid;

        XmlPullParser parser = assets.loadXml(name);

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                //==== HANDLE OPEN TAGS ================================================================
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals(TAG_TILESET)) {
                        this.name = parser.getAttributeValue(null, ATTR_NAME);
                        this.tileHeight = Integer.parseInt(parser.getAttributeValue(null, TAG_TILE_HEIGHT));
                        this.tileWidth = Integer.parseInt(parser.getAttributeValue(null, TAG_TILE_WIDTH));

                        //-- control if tileWidth is power 2 or not --
                        if ((Math.log(this.tileWidth)/Math.log(2)) - (Math.floor(Math.log(this.tileWidth)/Math.log(2))) != 0) {
                            this.paddedWidth = (int)Math.pow(2, Math.ceil((Math.log(this.tileWidth) / Math.log(2))));
                        }                        
                    
                    } else if (parser.getName().equals(TAG_IMAGE)) {
                        this.imageSource = parser.getAttributeValue(null, ATTR_SOURCE);
                        
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        //-- Setup BitmapFactory class getting only the dimention of the bitmap without load the actual bitmap --
                        options.inJustDecodeBounds = true;
                        InputStream bitmapStream = this.assets.open(this.imageSource);
                        BitmapFactory.decodeStream(bitmapStream, null, options);
                        // An IOException here jumps to the catch below and ends parsing for this
                        // tileset.
                        bitmapStream.close();

                        //-- Now with the dimention of the bitmap height and width i'll calcolate the number of row and column --
                        this.columns = options.outWidth/this.tileWidth;
                        this.rows = options.outHeight/this.tileHeight;
                        
                        //-- now i'm creating a tiles array in wich will be stored the tiles when a tmx file exist for that tileSet --
                        this.tiles = new Tile[this.columns*this.rows];
                    }

                    else if (parser.getName().equals(TAG_TILE)) {
                         Tile tile = new Tile(parser, this);
                         // The warning logs and the tile is skipped; in-range tiles are stored.
                         if(tile.getIndex()>=tiles.length)Log.w("testApps","tilesetManager ("+name+") trying to register "+tile.getIndex()+" while max is "+tiles.length);
                        // a tile without custom attributes is never listed here... so an empty tile is created for it after parsing
                         else this.tiles[tile.getIndex()] = tile;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            //catchs for xml error
            Log.e("testApplication", "xmlLoader : XmlPullParser report a error", e);
        } catch (IOException e) {
            //catchs for xml error
            Log.e("testApplication", "xmlLoader : IOException ", e);
        }

        // Every slot without a tile tag gets a plain Tile, so the pixel load and unload loops can
        // call each element without null checks.
        for(int i=0; i<tiles.length; i++){
            if(tiles[i]==null){
                tiles[i] = new Tile(i, this);
            }
        }

        Log.v("testApps","TilesetManager creation completed");
    }

    //=== GETTERS ==================================================================================
    public int getFirstGid() {
        return this.firstGid;
    }

    public int getLastGid() {
        // Example: firstGid 1 with 32 tiles gives a last gid of 32.
        return this.firstGid + this.tiles.length - 1;
    }

    public Tile getTile(int gid) {
        // gid must lie between getFirstGid and getLastGid; any other value indexes outside the
        // array.
        return this.tiles[gid - this.firstGid];
    }

    public int getTileWidth(){
        return tileWidth;
    }

    public int getTileHeight(){
        return tileHeight;
    }

    public int getColumns(){
        return columns;
    }

    public int getRows(){
        return rows;
    }

    //-- unload tiles pixels --
    public void unloadTiles(){
        // Relies on the fill pass in init, which leaves no null slot.
        for(int i=0; i<tiles.length; i++){
            tiles[i].unloadPixels();
        }
    }

    //-- decode the tileset image once and let the tiles take their pixels from it --
    public void loadTiles() {
        
        // Decodes in full the same imageSource that init only measured.
        InputStream bitmapStream = this.assets.open(this.imageSource);

        /** load the whole tileset image into a single bitmap **/
        bitmap = BitmapFactory.decodeStream(bitmapStream, null, BITMAP_OPTIONS);

        //-- for each tile extract the coordinates from where the texture is saved --
        for(int i=0; i<tiles.length; i++){
            //-- only tiles used by the layer or the sub-layer load their pixels --
            if(tiles[i].inLayer || tiles[i].subLayerTile){
                //-- get the relative tile pixels --
                tiles[i].loadPixels();
            }
        }
        
        //-- close the stream --
        try {
            bitmapStream.close();
        } catch (IOException e) {
            Log.e("testApps","tilesetManager = ioexception ", e);
        }

        //-- recycle the bitmap --
        bitmap.recycle();

    }

    public int getPaddedWidth(){
        return this.paddedWidth;
    }

    public void setLoaded(){
        this.loaded = true;
    }

    public boolean isLoaded(){
        return this.loaded;
    }

    //=== DECODE OPTION =============================================================================
    private static final BitmapFactory.Options BITMAP_OPTIONS = new BitmapFactory.Options();
    static {
        // ARGB_8888 keeps alpha, and inScaled false keeps the stored pixel size. Tile offsets in
        // image pixels then match tileWidth and tileHeight whatever the screen density.
        BITMAP_OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BITMAP_OPTIONS.inScaled = false;
    }
}
