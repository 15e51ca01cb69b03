package org.solleRia.gameEngine_nodebug.opengl.animations;

import android.graphics.PointF;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.Seppuku;
import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.effects.GraphicEffect;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;

/**
 * A sprite animation over the frames of a BitmapHelper texture, drawn as a two-triangle quad
 * around the drawable's center.
 */
public class GameAnimation {
	/**
     * The anchorPoint point of this animation (always points to the owner)
     */
    protected PointF anchorPoint;

     /**
	 * The drawable to which this animation belongs
	 */
	protected GameDrawableBase drawable;

	/**
	 * The world associated to this animation
	 */
    protected GameWorld world;

    /**
     * True if this animation should play in reverse
     */
    protected boolean reversed;

    /**
     * offsets to apply when drawing the frame.
     */
    protected float drawOffsetX = 0, drawOffsetY = 0;

    /**
     * the offsetX , offsetY applied to each frame drawn
     * the value is simply added to the
     * current position of this animation
     */
    protected float offsetX = 0, offsetY = 0;

    /**
     * the number of frames in this animation
     */
    protected int frameCount;

    /**
     * the current (0 based) frame that should be displayed
     */
    protected int frameIndex;

    /**
     * the amount of time each frame should be displayed ( 1000/fps )
     */
    protected int frameDuration = 3;

    /**
     * The accumulated time of this animation since it was started
     */
    protected long birthTime = 0;

   /**
     * Whether or not the animation is currently advancing frames
     */
    protected boolean animating = false;

    /**
     * Whether or not this animation is active and should participate in drawing procedures
     */
    protected boolean active = false;

    /**
     * 0 based rotation of this frame in degrees
     */
    protected float rotation = 0;

    /**
     * If true this animation will loop over and over
     * (applies only when animating )
     */
    protected boolean looping = true;

    /**
     * If true this animation is ready to be drawn
     * Note this animation is considered ready
     * if a drawable is attached to it
     */
    public boolean ready = false;

    /**
     * True if the rotation should be applied when this GameAnimation is drawn
     */
    public boolean visible = true;

     /**
	 * Bitmap texture for this GameAnimation
	 */
	protected BitmapHelper bitmap;

	/**
	 * Pre-initialized byte buffer that holds triangle indices info.
	 */
	protected ByteBuffer indexBuffer;

	/**
	 * Array of vertices
	 */
	protected	FloatBuffer vertexBuffer;

	/**
	 * half the width of this anim (not constant, can be changed)
	 * in world units
	 */
	protected float halfWidth;

	/**
	 * half the height of this anim (not constant, can be changed)
	 * in world units
	*/
	protected float halfHeight;

	/**
	 * x position on screen according to this anim
	 */
	protected float centerX;

	/**
	 * y position on screen according to this anim
	 */
	protected float centerY;

	/**
	 * Quad edges after camera offset and zoom; updateBounds recomputes them on every draw.
	 */
	protected float boundTop;
	protected float boundBottom;
	protected float boundLeft;
	protected float boundRight;



	/**
	 * Vertices of the quad that holds this sprite
	 */
	protected float[] vertices = new float[8]; //2dSprite because it is a 2 dimensional array (XY)

	/**
	 * Indices of the quad that holds this sprite
	 */
	protected byte[] indices = new byte[]{0 , 1 , 2, 1, 3, 2};

	/**
	 * While false, draw issues no glColor4f, so the quad uses whatever GL color is current.
	 */
	protected boolean colorEnabled;

	/**
	 * The scale factor to apply to this Animation
	 */
	protected float scale = 1;

	protected boolean flipped = false;

	/**
	 * Whats the center offset x of this frame
	 */
	protected float centerOffsetX;

	/**
	 * Whats the center offset y of this frame
	 */
	protected float centerOffsetY;

	/**
	 * Set by the size setters. While true, a texture load does not replace the explicit size, and
	 * GameInterfaceAnimation centers the quad instead of filling the rect.
	 */
	protected boolean dirty = false;

	/**
	 * lock that guards the color params
	 */
	protected Object colorLock = new Object();
	/**
	 * color params for this texture
	 */
	protected float red=1, green=1, blue=1, alpha=1;

	/**
	 * specifies what frames will trigger the callback
	 */
	protected int[] callbackFrames = new int[0];

	/**
	 * if set to true the callback will be triggered right
	 * after the animation ends
	 */
	protected boolean callbackAtEnd = false;

	/**
	 * The callback that will receive notifications of
	 * animation events
	 */
	protected AnimationCallBack callBack;

   /**
	 * if you want to identify this callback
	 * from the animation event you can set
	 * the callback id.
	 */
	protected int callbackId = 0;

	/**
	 * Graphic effects that are being applied to this GameAnimation
	 */
	protected GraphicEffect[] effects = new GraphicEffect[0];

	/**
	 * the module event sent to the world each time a looping
	 * animation wraps around while its drawable is visible (0 disables it)
	 */
	protected int triggerFrame = 0;

	protected boolean debugDumped = false;

   /**
	 * Sets the height to use for this animation
	 * @param height
	 */
	public void setHeight(float height) {
		this.halfHeight = height * 0.5f;
		this.fixedHeight = height;
		dirty = true;
	}

	/**
	 * Sets the width to use for this animation
	 * @param width
	 */
	public void setWidth(float width) {
		this.halfWidth = width * 0.5f;
		this.fixedWidth = width;
		dirty = true;
	}

	/**
	 * Full sizes last set explicitly; the drawn size comes from halfWidth and halfHeight.
	 */
	protected float fixedWidth=0, fixedHeight=0;

	/**
	 * Copied to the live color only once fixedColorSet is true.
	 */
	protected float fixedRed = 0, fixedGreen=0, fixedBlue=0, fixedAlpha=1;


	/** true once fixed color params are set for this texture.
	 * restoreFixedColor copies the fixed color params back to the
	 * color params; calls to setColor of the animation do not change them
	 */
	protected boolean fixedColorSet = false;

	/**
	 * Sets the size for this animation
	 *
	 * @param width
	 * @param height
	 */
	public void setSize(float width, float height) {
		this.halfWidth = width * 0.5f;
		this.halfHeight = height * 0.5f;
		this.fixedWidth = width;
		this.fixedHeight = height;
		dirty = true;
	}


	/**
	 * Note this constructor will also initialize and set
	 * all the data related to the bitmap that is being loaded
	 *
	 * @param world
	 * @param looping
	 * @param callBack
	 */
	public GameAnimation(int resID, GameWorld world, int fps, boolean looping, AnimationCallBack callBack) {
		this(resID, world, fps);
		this.looping = looping;
		this.callBack = callBack;
	}
	
	/**
	 * Note this constructor will also initialize and set
	 * all the data related to the bitmap that is being loaded
	 *
	 * @param world
	 * @param looping
	 * @param callBack
	 */
	public GameAnimation(BitmapHelper bitmapHelper, GameWorld world, int fps, boolean looping, AnimationCallBack callBack) {
		this(bitmapHelper, world, fps);
		this.looping = looping;
		this.callBack = callBack;
	}

	/**
	 * will attach a drawable to this gameAnimation
	 *
	 * @param drawable
	 */
	public void setDrawable(GameDrawableBase drawable) {
		this.drawable = drawable;
		// updateBounds reads anchorPoint on every draw, and advance reads drawable when a trigger
		// is set, so a drawable must be attached before drawing.
		this.anchorPoint = drawable.getCenter();
		this.ready = true;
	}

	public void setCallBack(AnimationCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Basic constructor for GameAnimation
	 *
	 * @param world
	 */
	public GameAnimation(int resID, GameWorld world, int fps) {
		// The world must supply a BitmapHelper for resID, because its image size is read right
		// away.
		this(world.getBitmapHelper(resID), world, fps);
	}

	/**
	 * Leaves bitmap and both buffers null, so subclasses built this way must provide them before
	 * draw.
	 */
	public GameAnimation(){}

	public GameAnimation(BitmapHelper bitmapHelper, GameWorld world, int fps){
		this.world = world;
		bitmap = bitmapHelper;
		halfWidth = bitmap.getImageWidth() * 0.5f;
		halfHeight = bitmap.getImageHeight() * 0.5f;
		// A positive fps gives frameDuration = 1000 / fps using integer division, so 30 fps gives
		// 33. Zero or negative fps gives a static frame.
		if (fps > 0) {
			animating = true;
			frameDuration = 1000 / fps;
		} else {
			animating = false;
			frameDuration = 0;
		}

		// 8 floats of 4 bytes each make a 32-byte direct buffer in native order, as GL reads it.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();

		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb;
		// The six quad indices are written once and rewound to 0 so glDrawElements reads them from
		// the start.
		indexBuffer.put(indices);
		indexBuffer.position(0);
		colorEnabled = false;
		// Used as the modulus and end index in advance, so it must be positive for timed playback.
		frameCount = bitmap.getAnimCount();
	}

	/**
	 * This method will put into the vertex array buffer
	 * the vertices that will make up the sprite
	 *
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 *
	 * @return a FloatBuffer that contains the vertices of this quad
	 */
	public FloatBuffer fillVertices(float top, float left, float bottom, float right) {
		// The vertex order bottom-left, top-left, bottom-right, top-right matches indices (0,1,2)
		// and (1,3,2). The buffer is shared and overwritten on each call.
		vertexBuffer.clear();

        //bottom-left
	    vertices[0] = left;
	    vertices[1] = bottom;

	   //top-left
        vertices[2] = left;
        vertices[3] = top;

        //bottom-right
        vertices[4] = right;
  	    vertices[5] = bottom;

        //top-right
  	    vertices[6] = right;
        vertices[7] = top;

		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		return vertexBuffer;
	}

	/**
	 *
	 * @return the frames in this sprite
	 */
	public int getFrameCount(){
		return frameCount;
	}

	/**
	 * For any animation the advance method will advance an animation
	 * by the specified amount of elapsed time (generally that last amount
	 * of time it took to render the last frame).
	 *
	 * @param gameTime the elapsed time to advance this animation by
	 */
	public void advance(long gameTime) {
		// gameTime is the elapsed time since the last call and is added to birthTime. The first
		// call only seeds birthTime and shows frame 0. If gameTime is 0, birthTime stays 0 and the
		// next call seeds it again.
		int curAnimIdx, lastAnimIdx;
		synchronized (this) {
			if (animating) {
				if (birthTime == 0) {
					birthTime = gameTime;
					frameIndex = curAnimIdx = lastAnimIdx = 0;
				} else {
					birthTime += gameTime;
					if (looping) {
						// With frameDuration 33, frameCount 4 and birthTime 140: 140 / 33 = 4, and
						// 4 % 4 = 0, so the animation has wrapped to frame 0.
						curAnimIdx = (int) (birthTime / frameDuration % frameCount);

						if (triggerFrame != 0) {
							// A wrap shows up as the new index being below the previous one. The
							// event goes to the world only while the drawable is visible.
							if (frameIndex > curAnimIdx) {
								if (drawable.isVisible()) {
									world.sendModuleEvent(triggerFrame);
								}
							}
						}

					} else {
						// The index grows without a bound here. Once past the last frame it is
						// clamped there and animating turns off, so the end callback fires once.
						curAnimIdx = lastAnimIdx = (int) (birthTime / frameDuration);
						if (lastAnimIdx > (frameCount - 1)) {
							animating = false;
							curAnimIdx = frameCount - 1;

							if (callbackAtEnd && callBack != null) {
								callBack.onFrameChanged(AnimationCallBack.NO_ANIMATION_INDEX, callbackId);
							}
						}
					}

					// The previous frame is kept so that the callback check below can compare the
					// old index with the new one.
					lastAnimIdx = frameIndex;
					frameIndex = curAnimIdx;

					// A negative index resets to 0, and birthTime is folded back into one loop
					// cycle.
					if (frameIndex < 0) {
						Log.e("testApps", "a big cup of wtf in the calcAnimIdx?");
						Log.e("testApps", " !!!!!!!!!!!!!!  mBirthDay =" + birthTime + " ;lastAnimIdx=" +
							lastAnimIdx + ";mAnimIdx=" + frameIndex);
						frameIndex = 0;
						birthTime = birthTime % (frameDuration * frameCount);
					}
					if (callBack != null) {
						for (int i = 0; i < callbackFrames.length; i++) {
							// A registered frame fires if it lies in (previous, current], or if it
							// is 0 and the frame changed, which covers a wrap. For example, going
							// from 2 to 4 fires frames 3 and 4. Each firing passes the current
							// frameIndex, and a frame registered twice fires twice.
							if ((callbackFrames[i] > lastAnimIdx ||
								callbackFrames[i] == 0 && frameIndex != lastAnimIdx) &&
								callbackFrames[i] <= frameIndex) {
								callBack.onFrameChanged(frameIndex, callbackId);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the rotation that this sprite will have
	 * when drawn
	 *
	 * @param rotation
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	/**
	 *
	 * @return the 0 based rotation of this sprite
	 */
	public float getRotation() {
		return rotation;
	}

	/**
	 * Sets whether or not this GameAnimation is active or not
	 * @param active
	 */
	public void setActive(boolean active) {
		synchronized (this) {
			// Activating restarts timing, because a zero birthTime makes the next advance seed it
			// again.
			this.active = active;
			if (active) {
				birthTime = 0;
			}
		}
	}

	/**
	 * @return true if this GameAnimation is currently active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 *
	 * @return the width of the bitmap the this GameAnimation is using
	 */
	public int getTextureWidth() {
		return (bitmap == null) ? 0 : bitmap.getImageWidth();
	}

	/**
	 *
	 * @return the height of the bitmap that this GameAnimation is using
	 */
	public int getTextureHeight() {
		return (bitmap == null) ? 0 : bitmap.getImageHeight();
	}

	/**
	 *
	 * @return the width of this GameAnimation in world units
	 */
	public float getWidth() {
		return halfWidth * 2;
	}

	/**
	 *
	 * @return the height of this GameAnimation in world units
	 */
	public float getHeight() {
		return halfHeight * 2;
	}

    public void draw(GL10 gl, long gameTime, PointF camera, float gameZoom) {
		// Time advances before the ready and visibility checks, so hidden animations keep running.
		advance(gameTime);

       if (ready){

           if (!drawable.isVisible()) {
               return;
           }

           // A released bitmap has its GL textures deleted before the load check.
           if (bitmap.isReleased()) {
               bitmap.deleteTextures(gl);
           }

           if (!bitmap.isLoaded()) {
               // If the load fails, nothing is drawn this frame and it is retried on the next
               // draw.
               if (!bitmap.load(gl)) {
                   return;
               }
               // The image size is used only when no explicit size has been set.
               if (!dirty) {
                   halfWidth = bitmap.getImageWidth() * 0.5f;
                   halfHeight = bitmap.getImageHeight() * 0.5f;
               }
           }

           update(camera, gameZoom);

           gl.glPushMatrix();

           // Rotates about the quad center by translating there, rotating and translating back.
           // The -90 offset means a rotation of 90 draws the texture upright. visible affects only
           // the rotation.
           if ( visible ) {
               gl.glTranslatef(centerX + drawOffsetX , centerY + drawOffsetY , 0);
               gl.glRotatef(getRotation() - 90 , 0 ,0, 1);
               gl.glTranslatef(-(centerX + drawOffsetX) , -(centerY + drawOffsetY) , 0);
           }

           gl.glNormal3f(0f, 0f, 1f);

           // Sets the texture for this animation frame. Only the bound frame is mirrored, so
           // callbacks and triggers see the forward index; with frameCount 5, frame 1 is drawn as 3.
           bitmap.bindTexture(gl, reversed ? frameCount - (frameIndex + 1) : frameIndex);

           gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
           gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
           gl.glEnable(GL10.GL_TEXTURE_2D);

           //set array of vertices for this texture
           gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices(boundTop , boundLeft, boundBottom , boundRight));

           // apply all the effects attached to this animation
           for (int i = 0; i < effects.length; i++) {
               // Effects run in the order they were added, after the vertex pointer is set and
               // before the color and the draw call.
               effects[i].draw(gl, gameTime);
           }

           if (colorEnabled){
               gl.glColor4f(red, green, blue, alpha);
           }

           gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, bitmap.getTexCoordBuffer());
           gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);

           // Resets the color to white and restores alpha blending so later draws are not tinted.
           if (colorEnabled || frameIndex != 0){
               gl.glColor4f(1, 1, 1, 1);
               gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
           }

           gl.glDisable(GL10.GL_TEXTURE_2D);

           gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
           gl.glPopMatrix();

       }

		// Runs only on the path that reaches this line; the invisible and failed-load paths return
		// before it.
		checkGlError(gl);
	}

	/**
	 * Draws without a camera, as interface animations and texts are drawn.
	 */
	public void draw(GL10 gl, long gameTime) {
		draw(gl, gameTime, null, 0);
	}

	protected void checkGlError(GL10 gl) {
		int error = gl.glGetError();

		if (error != GL10.GL_NO_ERROR) {
			Log.e("testApps", "GameAnimation: OPENGLERROR!!!! = " + error + " in the class : GameAnimation");
			// An error crashes the app only when the mastermind is marked; otherwise it is only
			// logged.
			if(world.getMastermind().isMarked()){
				Seppuku.crash();
			}
		}
	}

	public void dumpDebugState() {
		Log.d("testapps", "*********************");
		Log.d("testapps", "GameAnimation :debug ");
		Log.d("testapps", "mAnimIdx " + frameIndex);
		Log.d("testapps", "mAnimated " + animating);
		Log.d("testapps", "mActiveFlag " + active);
		Log.d("testapps", "mReady " + ready);
		Log.d("testapps", "mCallBackAtEnd " + callbackAtEnd);
		Log.d("testapps", "mLooping " + looping);
		Log.d("testapps", "mAnimCount " + frameCount);
		Log.d("testapps", "*********************");
		bitmap.dumpDebugInfo();
		debugDumped = true;
	}


	/**
	 * Starts or stops this animation. if true then this
	 * animation will continue playing, otherwise it will finish
	 * on the current frame.
	 *
	 * @param animating
	 */
	public void setAnimating(boolean animating) {
		synchronized (this) {
			this.animating = animating;
		}
	}

	/**
	 * Sets whether this animation is animating and its frame rate
	 *
	 * @param animating
	 * @param fps
	 */
	public void restart(boolean animating, int fps) {
		synchronized (this) {
			this.animating = animating;
			// fps must be non-zero, because integer division by zero throws ArithmeticException.
			frameDuration = 1000 / fps;
		}
	}

	/**
	 * Plays this animation again from its first frame.
	 */
	public void restart() {
		synchronized (this) {
			animating = frameDuration > 0;
			birthTime = 0;
			frameIndex = 0;
		}
	}

	/**
	 * Returns true if this animation is still animating
	 * frames.
	 *
	 * @return
	 */
	public boolean isAnimating() {
		return animating;
	}

	public void setVisible(boolean value) {
		visible = value;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Called by draw before drawing; subclasses that build their own geometry override it.
	 */
	public void update(PointF camera, float gameZoom) {
		updateBounds(camera, gameZoom);
	}

	/**
	 * Calculates the center and the bounds of this animation
	 * relative to the camera, scaled by the zoom.
	 */
	public void updateBounds(PointF camera, float gameZoom) {
		centerX = offsetX + anchorPoint.x - camera.x;
		centerY = offsetY + anchorPoint.y - camera.y;

		boundTop = (centerY - halfHeight) * gameZoom;
		boundBottom = (centerY + halfHeight) * gameZoom;
		boundLeft = (centerX - halfWidth) * gameZoom;
		boundRight = (centerX + halfWidth) * gameZoom;

		centerX = centerX * gameZoom;
		centerY = centerY * gameZoom;
	}

	/**
	 * If color is not yet enabled, the live color takes the fixed values. Otherwise the current
	 * color stays until restoreFixedColor is called.
	 */
	public void setFixedColor(float red, float green, float blue, float alpha){
		synchronized (colorLock) {
			fixedRed = red;
			fixedGreen = green;
			fixedBlue = blue;
			fixedAlpha = alpha;

			if (!colorEnabled){
				this.red = fixedRed;
				this.green = fixedGreen;
				this.blue = fixedBlue;
				this.alpha = fixedAlpha;
			}

			colorEnabled = true;
			fixedColorSet = true;
		}
	}

	public void setColor(float red, float green, float blue, float alpha){
		synchronized (colorLock) {
			this.red = red;
			this.green = green;
			this.blue = blue;
			this.alpha =alpha;
			colorEnabled = true;
		}
	}

	/**
	 * The single-channel setters do not enable color, so they show only after colorEnabled is set.
	 */
	public void setRed(float red){
		synchronized (colorLock) {
			this.red = red;
		}
	}

	public void setGreen(float green){
		synchronized (colorLock) {
			this.green = green;
		}
	}

	public void setBlue(float blue){
		synchronized (colorLock) {
			this.blue = blue;
		}
	}

	public void setAlpha(float alpha){
		synchronized (colorLock) {
			this.alpha = alpha;
		}
	}

	public void enableColor() {
		synchronized (colorLock) {
			colorEnabled = true;
		}
	}

	/**
	 * This method will restore to the values of the
	 * fixed colors to the color params of the animation.
	 * If the animation has no fixed colors then it will set
	 * the colorEnable flag to false;
	 */
	public void restoreFixedColor(){
		synchronized (colorLock) {
			// With a fixed color, colorEnabled stays true and the fixed values return. Without
			// one, tinting is switched off.
			if (fixedColorSet){
				red = fixedRed;
				green = fixedGreen;
				blue = fixedBlue;
				alpha = fixedAlpha;
			}else{
				colorEnabled = false;
			}
		}
	}

	public void onRelease() {

	}

	/**
	 * this callback id will be passed to the animation
	 * callback every time it is triggered
	 * @param id
	 */
	public void setCallbackId(int id) {
		 callbackId = id;
	}

		/**
	 * will add a new frame to trigger the
	 * callback
	 * @param frame
	 */
	public void addCallbackFrame(int frame){
		// The array is replaced under the same lock that advance holds, so advance never sees a
		// partial copy.
		synchronized (this) {
			int[] currentArray = callbackFrames;
			callbackFrames = new int[callbackFrames.length +1];
			for (int i = 0; i  < currentArray.length ; i++) {
				callbackFrames[i] = currentArray[i];
			}
			//set new frame
			callbackFrames[currentArray.length] = frame;
		}
	}

	/**
	 * sets this animation to trigger the callback
	 * right after the animation has ended.
	 * Note this only applies to non-looping animations
	 */
	public void enableCallBackAtEnd(){
		callbackAtEnd = true;
	}

	public void setOffset(float offsetX, float offsetY){
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * passes the BitmapHelper this animation is using to the world.
	 */
	public void releaseBitmap(){
		world.registerBitmap(bitmap);
	}

	public void setFrame(int frameIdx){
		this.frameIndex = frameIdx;
	}

	public int getFrame(){
		return frameIndex;
	}

	/**
	 *
	 * @return the BitmapHelper object that belongs to this animation
	 */
	public BitmapHelper getBitmap() {
		return bitmap;
	}

	/**
	 * Will force the load of the texture. To be used only on context restoration (Android OpenGl)
	 * @param gl
	 */
	public void loadTexture(GL10 gl) {
		// This only deletes the GL textures; draw loads the bitmap again when it reports not
		// loaded.
		if (bitmap != null){
			bitmap.deleteTextures(gl);
		}
	}

	/**
	 * The array is replaced rather than resized.
	 */
	public void addEffect(GraphicEffect pEffect){
		GraphicEffect[] tempEffects = effects;
		effects = new GraphicEffect[tempEffects.length + 1];
		for (int i = 0; i < tempEffects.length; i++) {
			effects[i] = tempEffects[i];
		}

		effects[tempEffects.length] = pEffect;
	}

	/**
	 * will set the module event that is sent to the world
	 * each time a looping animation wraps around
	 *
	 * @param frame
	 */
	public void setTriggerFrame(int frame){
		// The value is a module event id passed to the world, and 0 turns it off.
		triggerFrame = frame;
	}


	/**
	 * Will set whether or not this animation will loop the frames
	 * if the last frame is reached. If this is false then the animation
	 * will stop at the last frame (and stop animating)
	 *
	 *
	 * @param looping
	 */
	public void setLooping(boolean looping){
		this.looping = looping;
	}

	/**
	 * Clears the resources held by the bitmap of this animation
	 */
	public void reloadBitmap() {
		if (bitmap != null){
			bitmap.clearResources();
		}
	}

	public void setDrawOffset(float offsetX, float offsetY) {
		drawOffsetX =  offsetX;
		drawOffsetY = offsetY;
	}

	/**
	 * @param reversed the reversed to set
	 */
	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public boolean isReady() {
		return ready;
	}
}
