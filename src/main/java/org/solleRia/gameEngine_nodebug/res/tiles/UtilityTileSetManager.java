/*
 * Loads a tileset description file to learn its tile size, its grid and the per-tile property
 * records, and maps global tile ids onto those records. init reads the tileset tag for tile width
 * and height, derives rows, columns and tile count from the image tag's declared pixel size, and
 * stores a UtilityTile for each tile element in a sparse array keyed by local id. getTile and
 * getLastGid then translate gids through firstGid.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

import android.util.Log;
import android.util.SparseArray;

import java.io.IOException;

import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UtilityTileSetManager {
    
    protected static final String TAG_TILESET       = "tileset";
    protected static final String TAG_TILE          = "tile";

    protected static final String TAG_TILE_WIDTH    = "tilewidth";
    protected static final String TAG_TILE_HEIGHT   = "tileheight";
    protected static final String TAG_IMAGE         = "image";
    
    protected static final String ATTR_WIDTH        = "width";
    protected static final String ATTR_HEIGHT       = "height";

    protected int        columns;
    protected int        rows;
    protected int        tileWidth;
    protected int        tileHeight;
    protected int        firstGid;

    //------------------------------------------------------------------------------
    //                         OPTIONAL VALS
    //------------------------------------------------------------------------------
    protected int noTileIndex = -1;
    protected int tileCount;
    /**
     * Holds only tiles that have a tile element, so lookups for any other id return null rather
     * than an empty tile.
     */
    protected SparseArray tiles;
    
    //------------------------------------------------------------------------------
    //                            CONSTRUCTOR
    //------------------------------------------------------------------------------
    public UtilityTileSetManager() {} // constructor for inheritance

    public UtilityTileSetManager(String name, int firstGid, AssetsContainer assets) {
        this.init(name,firstGid,assets);
    }
    
    //------------------------------------------------------------------------------
    //                               INIT
    //------------------------------------------------------------------------------
    public void init(String name, int firstGid, AssetsContainer assets) {
        
        this.firstGid = firstGid;
        // A fresh array is made on each init, so calling init again discards the tiles from an
        // earlier file.
        this.tiles = new SparseArray();

        XmlPullParser parser = assets.loadXml(name);

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    System.out.println("Start document");
                }
                //==== HANDLE OPEN TAGS ================================================================
                else if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals(TAG_TILESET)) {
                        this.tileHeight = Integer.parseInt(parser.getAttributeValue(null, TAG_TILE_HEIGHT));
                        this.tileWidth = Integer.parseInt(parser.getAttributeValue(null, TAG_TILE_WIDTH));

                    } else if (parser.getName().equals(TAG_IMAGE)) {
                        
                        // Divides by the tile size read from the tileset tag, so that tag must
                        // come first, and a zero size throws ArithmeticException. Example: a 256
                        // by 128 image of 32-pixel tiles gives 8 columns, 4 rows and 32 tiles, and
                        // integer division drops leftover pixels.
                        this.rows = Integer.parseInt(parser.getAttributeValue(null, ATTR_HEIGHT))/this.tileHeight;
                        this.columns = Integer.parseInt(parser.getAttributeValue(null, ATTR_WIDTH))/this.tileWidth;
                        
                        this.tileCount = this.rows*this.columns;
                    }

                    else if (parser.getName().equals(TAG_TILE)) {
                         UtilityTile tile = new UtilityTile(parser, this);
                         // Keyed by the tile's local id, not its gid.
                         tiles.put(tile.getId(), tile);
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

    }

    //------------------------------------------------------------------------------
    //                               GETTERS
    //------------------------------------------------------------------------------
    public int getFirstGid(){ return this.firstGid; }

    /**
     * Example: firstGid 1 and 32 tiles give 32. Before an image tag is read, tileCount is 0 and
     * the result is firstGid minus one.
     */
    public int getLastGid() {
        return this.firstGid + this.tileCount - 1;
    }

    public UtilityTile getTile(int gid) {
        // Subtracts firstGid to get the local id, so gid 5 with firstGid 1 looks up id 4. An id
        // with no entry yields null, which spawn parsing uses to drop the object.
        return (UtilityTile) this.tiles.get(gid - this.firstGid);
    }

    public int getRows(){ return this.rows; }
    public int getColumns(){ return this.columns; }
    
}
