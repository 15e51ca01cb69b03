/*
 * Loads a tileset whose tiles are gasoline interactive tiles. It replaces the inherited init so
 * each tile element becomes a Gasoline stored in the inherited tiles2 array at its own index. It
 * reads the tile size and a power-of-two padded width from the tileset tag, and measures the
 * tileset image without decoding its pixels to size the grid. getGasolineTile gives typed lookup,
 * and a set of fixed integer constants and a trap name are published for other code.
 */
package org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles;

import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.solleRia.gameEngine_nodebug.res.tiles.TileMapHelper;
import org.solleRia.zombieGame.interactiveTiles.Gasoline;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GasolineTileSetManager extends InteractiveTileSetManager {

    public static final int VARIANT_3 = 3;
    public static final int VARIANT_4 = 4;
    public static final int VARIANT_5 = 5;
    public static final int VARIANT_6 = 6;
    public static final int VARIANT_7 = 7;
    public static final int VARIANT_8 = 8;
    
    /**
     * These share their values with VARIANT_7 and VARIANT_8, so code that compares by value cannot
     * tell them apart.
     */
    public static final int ALT_VARIANT_7 = 7;
    public static final int ALT_VARIANT_8 = 8;
    
    public static final int LAST_VARIANT_8 = 8;
    
    public static final int MID_VARIANT_4 = 4;
    public static final int MID_VARIANT_5 = 5;
    public static final int MID_VARIANT_6 = 6;
    
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    
    public static final String GASOLINE_TRAP_NAME = "i_trap_gasoline";
   
    public static final int FRAME_0 = 0;
    public static final int FRAME_1 = 1;
    public static final int FRAME_2 = 2;
    
    private int[] rotationMap = { 7, 8, 9,
                                  4, 5, 6,
                                  1, 2, 3 };

    /**
     * getFirstIndex and getType both report the constant 1 for this tileset kind.
     */
    @Override
    public int getFirstIndex() {
        return 1;
    }

    @Override
    public int getType() {
        return 1;
    }

    public GasolineTileSetManager(String name, int firstGid, AssetsContainer assets, TileMapHelper helper) {
        // Runs after the base constructor, so whatever Gasoline.sharedPayload holds at that point
        // is reset to null.
        super(name, firstGid, assets, helper);
        Gasoline.sharedPayload = null;
    }
    
    @Override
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
                        this.tileHeight = Integer.parseInt(parser.getAttributeValue(null, TAG_TILE_HEIGHT));
                        this.tileWidth = Integer.parseInt(parser.getAttributeValue(null, TAG_TILE_WIDTH));

                        //-- control if tileWidth is power 2 or not --
                        if ((Math.log(this.tileWidth)/Math.log(2)) - (Math.floor(Math.log(this.tileWidth)/Math.log(2))) != 0) {
                            // Applied only when log2 of tileWidth has a fractional part. For
                            // example, 48 gives about 5.58, rounded up to 6, so paddedWidth
                            // becomes 64; a 32-pixel width leaves paddedWidth as it was.
                            this.paddedWidth = (int)Math.pow(2, Math.ceil((Math.log(this.tileWidth) / Math.log(2))));
                        }

                    } else if (parser.getName().equals(TAG_IMAGE)) {
                        this.imageSource = parser.getAttributeValue(null, ATTR_SOURCE);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        //-- Setup BitmapFactory class getting only the dimention of the bitmap without load the actual bitmap --
                        options.inJustDecodeBounds = true;
                        // With inJustDecodeBounds set, decodeStream fills only outWidth and
                        // outHeight and allocates no pixels; the stream is closed right after.
                        InputStream bitmapStream = this.assets.open(this.imageSource);
                        BitmapFactory.decodeStream(bitmapStream, null, options);
                        bitmapStream.close();

                        //-- Now with the dimention of the bitmap height and width i'll calcolate the number of row and column --
                        this.columns = options.outWidth/this.tileWidth;
                        // Integer division drops partial tiles: a 100 by 64 image of 32-pixel
                        // tiles gives 3 columns, 2 rows and a six-slot array.
                        this.rows = options.outHeight/this.tileHeight;

                        //-- now i'm creating a tiles array in wich will be stored the tiles when a tmx file exist for that tileSet --
                        this.tiles2 = new InteractiveTile[this.columns*this.rows];
                    }

                    else if (parser.getName().equals(TAG_TILE)) {
                         InteractiveTile tile = new Gasoline(parser, this);
                         // The Gasoline constructor consumes this tile's property elements. Slots
                         // with no tile element stay null, and the index must fall inside the
                         // array sized from the image.
                         this.tiles2[tile.getIndex()] = tile;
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
    
    public Gasoline getGasolineTile(int index) {
        // The cast holds for the tiles this init stores, all of them Gasoline; any other
        // InteractiveTile at that index makes it throw ClassCastException.
        return (Gasoline)this.getTileByIndex(index);
    }

}
