package org.solleRia.gameEngine_nodebug.res.text;

import android.graphics.PointF;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfaceObject;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.res.text.effects.TextEffect;

/**Draws a string glyph by glyph in a grid of rows and columns, applying the text effects to every glyph*/
public class TextRegion extends GameAnimation{
	/**
	 * Static, so one lock serialises effect changes across every TextRegion; addEffect and
	 * applyQueuedEffects both hold it while swapping arrays.
	 */
	private  final static Object effectsLock = new Object();
	
	protected GameAnimation animation;
	protected String text;
	protected boolean textDirty = false;
	protected int rowCount, columnCount;
	protected int[][] lines;
	protected PointF position;
	protected TextEffect[] effects2;
	protected boolean effectsPending;
	protected boolean effectsReset;
	protected TextEffect[] queuedEffects;
	/** the interface object this text is placed on (InterfaceTextRegion) */
	protected InterfaceObject owner;
	/** true once the bounds have been computed */
	protected boolean boundsDirty = false;
	/** true once the text has been laid out into lines */
	protected boolean layoutReady = false;
	
	/**
	 * Starts inactive with no lines and no effects; columns and rows fix how many glyph cells draw
	 * visits, whatever the text length.
	 */
	public TextRegion(float x, float y, int columns, int rows, GLFont bitmap, GameWorld world){
		super(bitmap, world, 1);
		lines = new int[0][0];
		effects2 = new TextEffect[0];
		effectsPending = false;
		effectsReset = false;
		queuedEffects = new TextEffect[0];
		active = false;//unlike other animations, they must be set active before use
		position = new PointF(x, y);//TODO account for pivor and layout on update bounds
		rowCount = rows;
		columnCount = columns;
	}

	/**
	 * Replaces lines with a new array one longer that shares the existing row arrays, so a reader
	 * holding the old array still sees a whole snapshot.
	 */
	public void addLine(int[] toGlyphIds) {
		synchronized(lines){
			if(lines != null){
				int[][] old = lines;
				lines = new int[lines.length + 1][];
				for(int j = 0; j < old.length; j++){
					lines[j] = old[j];//TODO optimize with fast array copy
				}
				lines[old.length] = toGlyphIds;
			}else{
				lines = new int[1][];
				lines[0] = toGlyphIds;
			}
		}
	}

	/**
	 * Converts from the chars in the string to a list of indices in the bitmap array
	 */
	public int[] toGlyphIds(int offset, int length) {
		// Every char in text[offset, offset + length) must have an entry in GLFont.charIndices.
		int[] glyphs = new int[length];
		for(int i = 0; i < glyphs.length; i++){
			glyphs[i] = (Integer) GLFont.charIndices.get(text.charAt(i + offset));
		}
		return glyphs;
	}

	public void layoutLines(){
		//simple layout, no right align still, TODO
		if(textDirty){
			// Runs only after setText. Each new line starts at the space that ended the previous
			// one, so "ab cd" gives [a,b] and [space,c,d].
			lines = new int[0][];
			int start = 0;
			for(int i = 0, j = text.length(); i < j; i++){
				if(text.charAt(i) == ' '){
					if(i > start) addLine(toGlyphIds(start, i - start));
					//TODO skip extra spaces
					start = i;
				}
			}
			// The text after the last space, if any, becomes the final line.
			if(text.length() > start) addLine(toGlyphIds(start, text.length() - start));
			textDirty = false;
			layoutReady = true;
		}
	}
	
	/**
	 * Places this text on the given interface object; the bounds are computed on the next draw.
	 */
	public void setParent(InterfaceObject parent) {
		owner = parent;
		boundsDirty = true;
	}

	/**
	 * Screen bounds are world position minus camera position, times zoom. For example, position.x
	 * 100, offsetX 0, halfWidth 8, camera x 40 and zoom 2 give left (100-8-40)*2 = 104 and right
	 * (100+8-40)*2 = 136.
	 */
	public void updateBounds(){
		PointF pos = world.getViewRect().getTopLeft();
		float cam = world.getViewRect().getZoom();
		
		boundTop = (offsetY + position.y - halfHeight - pos.y) * cam ;


		boundBottom = (offsetY + position.y + halfHeight - pos.y) * cam;

		boundLeft =  (offsetX +
					  position.x -
					  halfWidth - pos.x) * cam;
		
		boundRight = (offsetX +
					  position.x +
					  halfWidth - pos.x) * cam;
		ready = true;
	}
	
	@Override
	public void draw(GL10 gl, long timeDelta) {
		
		// draw only calls updateBounds after ready is set, so updateBounds must run once before
		// the first frame draws anything.
		if(!ready){
			checkGlError(gl);
			return;
		}
		layoutLines();
		
		if(bitmap.isReleased()){
			bitmap.deleteTextures(gl);
		}
		
		if(!bitmap.isLoaded()){
			if(!bitmap.load(gl)) return;
			if(!dirty){
				halfWidth = bitmap.getImageWidth() *.5f;
				halfHeight = bitmap.getImageHeight() *.5f;
			}
		}
		
		// Queued effects are merged here on the draw thread, before any glyph reads effects2.
		if(effectsPending){
			applyQueuedEffects();
		}
		if(lines.length == 0) return;//quick exit
		
		updateBounds();
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// One quad of the bounds' size is uploaded once, and each glyph is placed by translating
		// it.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0,
				fillVertices(boundTop,
						boundLeft,
						boundBottom,
						boundRight));

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, bitmap.getTexCoordBuffer());
		gl.glPushMatrix();
		float camera = world.getViewRect().getZoom();
		float xFactor = bitmap.getImageWidth() * camera;
		float yFactor = bitmap.getImageHeight() * camera;
		// The cursor walks glyphs row-major across the grid. A new line does not start a new row;
		// its glyphs go on in the next free cell.
		int lineStart = 0;//the number to take from the lines
		int charStart = 0;//the number to start the line from
		int currentGlyph = lines[lineStart][charStart];
		int lastXs = 0, lastYs = 0;
		glyphs:
		for(int yLoop = 0; yLoop < rowCount; yLoop++){
			for(int xLoop = 0; xLoop < columnCount; xLoop++){
				bitmap.bindTexture(gl, currentGlyph);
				// Effects get the line and char index, so an effect can act once per frame by
				// checking for (0, 0).
				for(int i = 0; i < effects2.length; i++){
					
					effects2[i].apply(gl, lineStart, charStart, timeDelta);
				}
				
				synchronized (colorLock){
					if(colorEnabled){
						gl.glColor4f(red, green, blue, alpha);
					}
					// Translation accumulates, so only the step from the previous cell is applied.
					// Wrapping from cell (columnCount-1, 0) to (0, 1) moves by
					// -(columnCount-1)*xFactor and -yFactor; y is negated so rows go down.
					gl.glTranslatef((xLoop - lastXs) * xFactor, -(yLoop - lastYs) * yFactor, 0);
					gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
					if(colorEnabled){
						// Resets to white so later draws sharing the GL colour are not tinted.
						gl.glColor4f(1f, 1f, 1f, 1f);
					}
				}
				
				charStart++;
				if(charStart < lines[lineStart].length){
					currentGlyph = lines[lineStart][charStart];
				}else{
					charStart = 0;
					lineStart++;
					if(lines.length <= lineStart) break glyphs;//no lines left
					currentGlyph = lines[lineStart][charStart];
				}
				lastXs = xLoop;
			}
			lastYs = yLoop;
		}

		gl.glPopMatrix();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
		checkGlError(gl);
	}
	
	/**Converts the queued changes to actual changes that can be applied to the given region*/
	public void applyQueuedEffects(){
		synchronized(effectsLock){
			// The active list is emptied before the queue is appended, so a reset plus the queue
			// rebuilds effects2 from scratch.
			if(effectsReset){
				effects2 = new TextEffect[0];
				effectsReset = false;
			}
			if(queuedEffects.length != 0){
				Log.i("testApps","textRegion Loading a text effect ");
				TextEffect[] newEffects = new TextEffect[effects2.length + queuedEffects.length];
				int i = 0;
				for(; i < effects2.length; i++){
					newEffects[i] = effects2[i];
				}
				for(int j = 0; i < newEffects.length; j++, i++){
					newEffects[i] = queuedEffects[j];
				}
				effects2 = newEffects;
				Log.i("testApps","textRegion we have  " + effects2.length + " effects now");
			}
			effectsPending = false;
		}
	}

	public void addEffect(TextEffect effect) {
		synchronized(effectsLock){
			Log.i("testApps","textRegion effect in queue");
			TextEffect[] newQueuedEffects = new TextEffect[queuedEffects.length + 1];
			int i = 0;
			for(; i < queuedEffects.length; i++){
				newQueuedEffects[i] = queuedEffects[i];
			}
			
			newQueuedEffects[queuedEffects.length] = effect;
			queuedEffects = newQueuedEffects;
			effectsReset = true;
			effectsPending = true;
		}
	}

	/**
	 * Layout is deferred to the next draw through textDirty.
	 */
	public void setText(String string) {
		//TODO intercept for loc file problems
		text = string;
		textDirty = true;
	}

	/**
	 * On the next draw the active effects are discarded and rebuilt from the whole queue.
	 */
	public void markEffectsChanged() {
		effectsReset = true;
		effectsPending = true;
	}

}
