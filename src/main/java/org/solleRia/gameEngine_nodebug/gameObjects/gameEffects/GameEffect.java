package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.InGameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.AnimationCallBack;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;

/**
 * Einen Effekt erzeugen.
 */
public class GameEffect extends GameEffectBase implements
		GameDrawableBase, InGameObject, AnimationCallBack {

	/**
	 * Einen Effekt erzeugen.
	 */
	public GameEffect() {
	}

	/**
	 * Einen Effekt erzeugen.
	 * 
	 * @param px X-Pos
	 * @param py Y-Pos
	 * @param pAnimationRes Animation
	 * @param delayXXmillis Zuverzögerung
	 * @param endAfterFinish	true: ohne Rückmeldung am Ende abspielen
	 * @param rotation	Drehung
	 * @param pMyGameWorld	Spielwelt
	 */
	public GameEffect(float px, float py, int pAnimationRes, int delayXXmillis,
			boolean endAfterFinish,float rotation, GameWorld pMyGameWorld) {
			// The rotation goes through setSize, which sets the animation rotation, so here size
			// and rotation are the same value.
			this(px,py,pAnimationRes,delayXXmillis, endAfterFinish, pMyGameWorld);
			setSize(rotation);
	}

	/**
	 * Einen Effekt erzeugen.
	 * 
	 * @param px X-Pos
	 * @param py Y-Pos
	 * @param pAnimationRes Animation
	 * @param delayXXmillis Zuverzögerung
	 * @param endAfterFinish	true: ohne Rückmeldung am Ende abspielen
	 * @param pMyGameWorld	Spielwelt
	 */
	public GameEffect(float px, float py, int pAnimationRes, int delayXXmillis,
			boolean endAfterFinish, GameWorld pMyGameWorld) {
		GameAnimation pAnimation;
		// With true, no callback is registered. With false, this object gets onFrameChanged at the
		// animation end.
		if (endAfterFinish) {
			pAnimation = new GameAnimation(pAnimationRes,pMyGameWorld,delayXXmillis);
		} else {
			pAnimation = new GameAnimation(pAnimationRes,pMyGameWorld,delayXXmillis, endAfterFinish,this);
			pAnimation.enableCallBackAtEnd();
		}
		// The animation and position stay null until init runs. The no-argument constructor never
		// sets them.
		this.init(px, py, pAnimation,pMyGameWorld);
	}

	/**
	 * Einen Effekt erzeugen.
	 * 
	 * @param px X-Pos
	 * @param py Y-Pos
	 * @param pAnimationBitmap Animation
	 * @param delayXXmillis Zuverzögerung
	 * @param endAfterFinish	true: ohne Rückmeldung am Ende abspielen
	 * @param pMyGameWorld	Spielwelt
	 */
	public GameEffect(float px, float py, BitmapHelper pAnimationBitmap, int delayXXmillis,
			boolean endAfterFinish, GameWorld pMyGameWorld) {
		GameAnimation pAnimation;
		if (endAfterFinish) {
			pAnimation = new GameAnimation(pAnimationBitmap, pMyGameWorld, delayXXmillis);
		} else {
			pAnimation = new GameAnimation(pAnimationBitmap, pMyGameWorld, delayXXmillis,endAfterFinish,this);
			pAnimation.enableCallBackAtEnd();
		}
		this.init(px, py, pAnimation,pMyGameWorld);		
	}
	
	
	
	/**
	 * Einen Effekt erzeugen.
	 * 
	 * @param px X-Koordinate
	 * @param py Y-Koordinate
	 * @param animation Animations Obj
	 * @param pMyGameWorld	GameWorld
	 */
	public GameEffect(float px, float py, GameAnimation animation, GameWorld pMyGameWorld) {
		// No callback is configured here; the caller sets up the given animation.
		this.init(px, py, animation, pMyGameWorld);
	}

	/**
	 * Initialisierung
	 * 
	 * Animation zuweisen
	 * @param px	anfängliche X-Koordinate
	 * @param py	anfängliche Y-Koordinate
	 * @param animation	neue GameAnimation für diesen Effect
	 * @param pMyGameWorld	Spielwelt
	 */
	protected void init(float px, float py, GameAnimation animation, GameWorld pMyGameWorld) {
		// Position and world must be set first, because the rest of init and the subclasses read
		// them.
		super.init(px, py,pMyGameWorld);
		this.animation = animation;

		// Größte Ausdehnung der Animation bestimmen
		float _height = this.animation.getHeight();
		float _width = this.animation.getWidth();
		// This keeps the larger dimension. For example, 32 wide by 48 high gives 48; equal sides
		// give the height.
		this.size = _height < _width ? _width : _height;
		// Zeichnung der Animation
		this.animation.setDrawable((GameDrawableBase) this);
	}

	/**
	 * Updaten des Spielzustands
	 * 
	 * @param pMillis verflossene Zeit seit der letzten Verarbeitung
	 */
	@Override
	public void update(long pMillis) {
		// DO NOTHING
	}

	/**
	 * Animation/Effekt ist fertig
	 * 
	 * @param pCurrentFrame	Aktuelles frame
	 * @param pTotalFrames	Gesamtanzahl der Frames
	 */
	@Override
	public void onFrameChanged(int pCurrentFrame, int pTotalFrames) {
		// By default any callback finishes the effect; subclasses override this to leave something
		// behind.
		this.finished = true;
	}

	protected GameAnimation animation;
	/**
	 * setSize does not write this field; it changes the animation rotation.
	 */
	public float size;

	/**
	 * Zeichenvorgang
	 * 
	 * @param gl32 GL Kontext
	 */
	@Override
	public void draw(GL10 gl32,long gameTime, long diffTimeMillis, PointF gameArea, float scaleFactor) {
		animation.draw(gl32,gameTime, gameArea, scaleFactor);
	}

	/**
	 * Subclasses override isPersistent directly rather than setting this flag.
	 */
	private boolean persistent = false;

	/**
	 * Permanenteffekt
	 * 
	 * @param pPersistent
	 */
	public void setPersistent(boolean pPersistent) {
		persistent = pPersistent;
	}

	public boolean isPersistent() {
		return persistent;
	}

	/**
	 * Kann dieses Objekt aus der Welt entfernt werden?
	 * 
	 */
	public boolean isRemovable() {
		// By default an effect cannot be removed.
		return false;
	}

	/**
	 * Effektgröße anpassen
	 * 
	 * @param pSize
	 */
	public void setSize(float pSize) {
		this.animation.setRotation(pSize);
	}

	/**
	 * Ein Frame-Ereignis an die Animation weitergeben.
	 * 
	 * @param pCurrentFrame Aktueller Frame
	 * @param pTotalFrames Gesamtanzahl der animations Schritte
	 */
	public void triggerAnimationEvent(int pCurrentFrame, int pTotalFrames){
		animation.setSize(pCurrentFrame, pTotalFrames);
	}
	
	/**
	 * Aufräumen nach dem Löschen.
	 * 
	 */
	@Override
	public void dispose() {
		// After dispose, any call that uses world or animation throws a NullPointerException.
		// Subclasses that need them must do their work before calling super.dispose.
		world = null;
		animation = null;
	}

	/**
	 * Position verschieben.
	 * 
	 * @param pX Koordinate
	 * @param pY Koordinate
	 */
	public void setPosition(float pX,float pY){
		// This changes the same PointF that getCenter returns, so callers holding it see the move.
		position.set(pX,pY);
	}
}
