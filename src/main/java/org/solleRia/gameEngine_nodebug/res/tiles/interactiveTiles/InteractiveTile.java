/*
 * Base for tiles that react to game objects and own a private GL texture. loadTexture turns the
 * tile's loaded pixels into a texture once per readiness cycle and may then drop the pixels.
 * releaseTexture deletes the texture, while markTextureStale only clears the ready flag, so a
 * later loadTexture builds a new one. bindTexture expects loadTexture to have run first.
 * Subclasses supply interact, which receives the tile index, the touching object, its layer
 * manager, the cell position and the world.
 */
package org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.Seppuku;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.OpenGLUtility;
import org.solleRia.gameEngine_nodebug.res.tiles.Tile;
import org.xmlpull.v1.XmlPullParser;

public abstract class InteractiveTile extends Tile{
    
    protected static final String GLASS = "glass";
    protected static final String OBJECT_NAME = "object_name";
    protected static final String VALUE = "value";

    
    /**
     * When true, unloadPixels keeps the pixel data after upload, so it stays available for a
     * rebuilt texture.
     */
    protected boolean keepBitmap;
    protected boolean textureReady;
    /**
     * -1 means no texture has been created yet; bindTexture treats that as a fatal state.
     */
    protected int textureId = -1;
    protected InteractiveTileSetManager tileSetManager;


    public InteractiveTile(int index, InteractiveTileSetManager tileSetManager) {
        super(index, tileSetManager);
        this.tileSetManager = tileSetManager;
    }
    
    public InteractiveTile(XmlPullParser parser, InteractiveTileSetManager tileSetManager) {
        super(parser, tileSetManager);
        this.tileSetManager = tileSetManager;
    }
    
    @Override
    public void init() {
        super.init();
        // A re-initialised tile starts without a texture, so the next loadTexture creates one.
        textureReady = false;
    }
    
    @Override
    public void unloadPixels() {
        if (keepBitmap==false)
        {
            pixels = null;
            loaded = false;
        }
    }
    
    public int loadTexture(GL10 gl)  {
        // Runs only with pixels loaded and no live texture. Both paths return -1, so callers read
        // the new id through getTextureId.
        if (!loaded || textureReady)
            return -1;
        
        textureReady = true;            
        int textureSize = tileSetManager.getPaddedWidth();
        int textureSizeSrc = tileSetManager.getTileWidth();
        
        // The texture is allocated at the padded size and only its top-left tile-sized square is
        // filled. For example, a padded width of 32 with 24-pixel tiles leaves 8 unused pixels on
        // the right and bottom.
        textureId = OpenGLUtility.createLinearTexture(gl, textureSize, textureSize);
        OpenGLUtility.updateTextureWithSharedBuffer(gl, 0, 0, pixels, textureSizeSrc, textureSizeSrc);
        unloadPixels();
        return -1;
    }
    
    public void releaseTexture(GL10 gl) 
    {
        if (textureReady ==false)
            return;

        textureReady = false;
        OpenGLUtility.deleteTexture(gl, textureId);
    }

    public void markTextureStale() 
    {
        textureReady = false;
    }

    public int getTextureId()
    {
        return textureId;
    }     
    
    public void bindTexture(GL10 gl)
    {
        if (textureId != -1)
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        else
        {
            Log.e("testApps", "interactiveTile  : wtf?! is not checked!!");
            Seppuku.crash();
        }
    }

    public abstract void interact(int index, InteractiveObject obj, InteractiveLayerManager ilm, int col, int row, GameWorld gameWorld);

}
