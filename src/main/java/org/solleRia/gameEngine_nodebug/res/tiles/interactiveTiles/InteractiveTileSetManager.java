/*
 * Reads a tileset description, sizes an array of interactive tiles from the tileset image, and
 * serves those tiles by global id or by local slot. init walks the XML once. The tileset tag sets
 * the tile sizes, and the image tag measures the image without decoding its pixels and allocates
 * columns × rows slots. Each tile tag then fills its own slot, so the image tag must come before
 * the tile tags. loadTiles decodes the shared bitmap and has every tile copy its pixels, and
 * unloadTiles recycles the bitmap. Padding and touch effects are delegated to the TileMapHelper
 * passed in.
 */
package org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles;

import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.solleRia.gameEngine_nodebug.res.tiles.Tile;
import org.solleRia.gameEngine_nodebug.res.tiles.TileMapHelper;
import org.solleRia.gameEngine_nodebug.res.tiles.TileSetManager;
import org.solleRia.zombieGame.interactiveTiles.Glass;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InteractiveTileSetManager extends TileSetManager
{
    public static final String GLASS_WINDOWS    = "i_glass_windows";
    public static final String TRAP_GASOLINE    = "i_trap_gasoline";

    public static final int VALUE_NONE = 0; 
    public static final int VALUE_SET = 1; 

    protected InteractiveTile[] tiles2;
    protected TileMapHelper mapHelper;

    @Override
    public Tile getTile(int index)
    {
        return getTile2(index);
    }

    public int getFirstIndex()
    {
        return 0;
    }

    /** 0 for a plain interactive set; GasolineTileSetManager returns 1 **/
    public int getType()
    {
        return 0;
    }
    
    public InteractiveTileSetManager(String xmlConfig, int firstGid, AssetsContainer assets, TileMapHelper mapHelper)
    {
        super(xmlConfig, firstGid, assets);
        this.mapHelper=mapHelper;
    }

    public InteractiveTile getTile2(int index)
    {
        // Global ids are offset by firstGid: with firstGid 100, id 103 maps to slot 3.
        // getTileByIndex takes the slot number directly instead.
        return tiles2[index - firstGid];
    }
    
    public InteractiveTile getTileByIndex(int index)
    {
        return tiles2[index];
    }
    
    @Override
    public int getLastGid() {
        // The last global id covered; for example, firstGid 100 with 16 slots gives 115.
        return firstGid + tiles2.length - 1;
    }
    
    // loading attributes, creating tiles
    @Override
    public void init(String xmlConfig, int firstGid, AssetsContainer assets)
    {
        this.assets = assets;
        this.firstGid = firstGid;

        XmlPullParser parser = assets.loadXml(xmlConfig);
        
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {
                if(eventType == XmlPullParser.START_TAG) 
                {
                    if (parser.getName().equals("tileset")) {
                        tileHeight = Integer.parseInt( parser.getAttributeValue(null, "tileheight") );
                        tileWidth = Integer.parseInt(parser.getAttributeValue(null, "tilewidth"));
                        // Rounds a width that is not a power of two up to the next power: 24 gives
                        // log2 ≈ 4.58, ceiling 5, padded width 32. A width that is already a power
                        // of two leaves paddedWidth unchanged.
                        if (Math.log(tileWidth)/Math.log(2) - Math.floor(Math.log(tileWidth)/Math.log(2)) != 0) 
                            paddedWidth = (int) Math.pow(2, Math.ceil(Math.log(tileWidth)/Math.log(2)));
                        }
                    else if(parser.getName().equals("image"))
                    {
                        imageSource = parser.getAttributeValue(null, "source");

                        // getting the number of columns and rows
                        BitmapFactory.Options options = new BitmapFactory.Options(); 
                        // Only the image dimensions are read here; no pixel memory is allocated.
                        options.inJustDecodeBounds = true;

                        InputStream imageData = assets.open(imageSource);
                        BitmapFactory.decodeStream(imageData, null, options);
                        imageData.close();

                        // Integer division drops partial tiles: a 100×64 image with 24×32 tiles
                        // gives 4 columns and 2 rows, so 8 slots.
                        columns = options.outWidth / tileWidth;
                        rows = options.outHeight / tileHeight;

                        tiles2 = new InteractiveTile[columns * rows];
                    }
                    else if (parser.getName().equals("tile")) {
                        // Every tile tag becomes a Glass stored at the index it parsed; slots that
                        // no tag names stay null.
                        InteractiveTile it = new Glass(parser, this);
                        tiles2[it.getIndex()] = it;
                    }
                }
                eventType = parser.next();
            }
        } 
        catch (XmlPullParserException e) 
        {
            // Parse and I/O errors are only logged, so any fields set before the failure keep
            // their values.
            Log.e("testApplication", "xmlLoader : XmlPullParser report a error", e);
        } 
        catch (IOException e) {
            Log.e("testApplication", "xmlLoader : IOException ", e);
        }
    }
    
    // prepare tiles to load textures
    @Override
    public void loadTiles()
    {
        InputStream imageData = assets.open(imageSource);
        try {
            bitmap = BitmapFactory.decodeStream(imageData);
        } finally {
            try {
                imageData.close();
            } catch (IOException e) {
                Log.e("testApplication", "loadTiles : IOException ", e);
            }
        }
        // Every slot is dereferenced here, so each index from 0 to columns × rows − 1 needs its
        // own tile tag.
        for (int i = 0; i < tiles2.length; i++)
            tiles2[i].loadPixels();
    }

    @Override
    public void unloadTiles() 
    {
        bitmap.recycle();
        for (int i = 0; i < tiles2.length; i++)
            tiles2[i].unloadPixels();
    }

    @Override
    public int getPaddedWidth()
    {
        // Returns the map helper's padded width instead of the value computed in init.
        // InteractiveTile.loadTexture sizes its texture by this value.
        return mapHelper.getPaddedTileWidth();
    }

    public void handleTouch(float x, float y, boolean isLongClick)
    {
        mapHelper.spawnTileEffect(x,y,isLongClick);        
    }
}
