package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.AnimationCallBack;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;

/**
 * Ein Objekt was sich nicht bewegt (Einschusslöcher usw)
 */
public class Decal extends GameEffect {

	/**
	 * Standardlänge in ms, die bleibt.
	 */
	private static final int DEFAULT_LIFETIME = 5000;
	
	/**
	 * Der nächste Fleck in einer Reihe
	 */
	private Decal nextDecal;

	/**
	 * Auf einem anderen Objekt angebracht?
	 * 
	 */
	private boolean attached = false;

	/**
	 * Das Objekt auf dem der Fleck  klebt
	 */
	private ZombieGameEntity attachedEntity;

	/**
	 * Gerade am ausbleichen?
	 */
	private boolean fading = false;

	/**
	 * Beim Erzeugen übergebene Drehung/Größe.
	 */
	private float size2;

	/**
	 * Wie lange ist dieses Objekt erkennbar?
	 */
	private int lifetime = DEFAULT_LIFETIME;

	/**
	 * Eingefroren?
	 */
	private boolean frozen = false;

	/**
	 * Einen Decal erzeugen. Der bleibt
	 * an einer Stelle für eine bestimmte Zeit.
	 * 
	 * @param posX	x-Pos
	 * @param posY	y-Pos
	 * @param pAnimationRessource 	Animation
	 * @param delayMillis Verzögerung
	 * @param endAfterFinish true: ohne Rückmeldung am Ende abspielen
	 * @param frame Start-Frame
	 * @param size2	Größe
	 * @param myGameWorld Spielwelt
	 */
	public Decal(float posX, float posY,int pAnimationRessource, int delayMillis,boolean endAfterFinish,int frame,float size2, GameWorld myGameWorld) {
		// The size2 value is applied as the animation rotation. Only this constructor also stores
		// it in the field.
		super(posX, posY, pAnimationRessource, delayMillis,endAfterFinish, myGameWorld);
		animation.setFrame(frame);
		animation.setRotation(size2);
		this.size2 = size2;
	}

	/**
	 * Einen Decal erzeugen. Der bleibt
	 * an einer Stelle für eine bestimmte Zeit.
	 * 
	 * @param posX	x-Pos
	 * @param posY	y-Pos
	 * @param pAnimationRessource 	Bitmap
	 * @param delayMillis Verzögerung
	 * @param endAfterFinish true: ohne Rückmeldung am Ende abspielen
	 * @param frame Start-Frame
	 * @param size	Größe
	 * @param myGameWorld Spielwelt
	 */
	public Decal(float posX, float posY, BitmapHelper pAnimationRessource,
			int delayMillis,boolean endAfterFinish,int frame,float size, GameWorld myGameWorld) {
		// The start frame and rotation are set after the superclass has built the animation.
		super(posX, posY, pAnimationRessource, delayMillis,endAfterFinish, myGameWorld);
		animation.setFrame(frame);
		animation.setRotation(size);
	}

	/**
	 * Für eine Reihe mehrerer Flecken gedacht
	 * 
	 * @param posX	Position 
	 * @param posY	Position
	 * @param pAnimationRessource 	Bitmap
	 * @param delayMillis Verzögerung
	 * @param endAfterFinish	true: ohne Rückmeldung am Ende abspielen
	 * @param frame Start-Frame
	 * @param size Größe
	 * @param colorR Rot
	 * @param colorG Grün
	 * @param colorB Blau
	 * @param myGameWorld Spielwelt 
	 */
	public Decal(float posX, float posY, BitmapHelper pAnimationRessource,
			int delayMillis,boolean endAfterFinish, int frame, float size,
			float colorR,float colorG, float colorB, GameWorld myGameWorld) {
		// The chained constructor already applies the frame and rotation. The colour is the only
		// setting it does not apply.
		this(posX,posY,pAnimationRessource,delayMillis,endAfterFinish,frame,size,myGameWorld);
		animation.setFrame(frame);
		animation.setColor(colorR,colorG,colorB,1f);
		
		animation.setRotation(size);		
	}

	/**
	 * Den nächsten Fleck anhängen.
	 * 
	 * @param pNextDecal
	 */
	public void setNextDecal(Decal pNextDecal) {
		// The chain must not form a cycle, because draw and startFade follow it recursively.
		nextDecal = pNextDecal;
	}

	/**
	 * Kann dieses Objekt aus der Welt entfernt werden.
	 * 
	 */
	@Override
	public boolean isRemovable() {
		// The decal cannot be removed while it holds an entity.
		return !attached;
	}

	/**
	 * Ist das Objekt fertig?
	 * 
	 */
	@Override
	public boolean isInteractive() {
		// This reports the finished flag.
		return finished;
	}

	/**
	 * Zeichnen
	 * @param gl32
	 * @param gameTime 
	 * @param diffTimeMillis 
	 */
	@Override
	public void draw(GL10 gl32,long gameTime, long diffTimeMillis, PointF gameArea, float scaleFactor) {
			
		super.draw(gl32,gameTime, diffTimeMillis, gameArea, scaleFactor);
		// The next decal in the chain is drawn after this one, with the same parameters.
		if (nextDecal != null) {
			nextDecal.draw(gl32,gameTime, diffTimeMillis, gameArea, scaleFactor);
		}
	}

	/**
	 * Decal ausblenden.
	 */
	public void startFade() {
		// Setting fading stops the lifetime countdown in update and lets onFrameChanged finish the
		// decal.
		this.fading = true;
		animation.setLooping(false);
		animation.setFrame(0);
		animation.setReversed(true);
		// The animation replays backwards without looping, and its end callback comes back to this
		// decal.
		animation.restart(true, 10);
		animation.enableCallBackAtEnd();
		animation.setCallBack((AnimationCallBack) this);
		// Every decal in the chain fades along with this one.
		if (nextDecal != null) {
			nextDecal.startFade();
		}
	}

	/**
	 * Wenn das Animationsende erreicht wurde.
	 * 
	 */
	@Override
	public void onFrameChanged(int frame, int animationDuration) {
		// End reports are ignored unless the decal is fading. A decal that is not fading never
		// finishes from its animation.
		if (fading) {
			if (attached) {
				// The entity goes back into the world before the attachment is cleared. After
				// attachTo, attachedEntity must be non-null.
				attachedEntity.enterWorld(world);
				attached = false;
			}
			finished = true;
			
		}
	}

	/**
	 * Auf ein Objekt haften.
	 * 
	 * @param pAttachedEntity
	 */
	public void attachTo(ZombieGameEntity pAttachedEntity) {
		attachedEntity = pAttachedEntity;
		this.attached = true;
	}

	/**
	 * Updaten des Spielzustands
	 * 
	 * @param millis
	 */
	@Override
	public void update(long millis) {
		// Lifetime counts down only while the decal is attached, not fading and not frozen. An
		// unattached decal never expires here.
		if (attached) {
			if (!fading && !frozen) {
				// The compound assignment narrows the long to int. With 16 ms steps, 5000 first
				// drops below 0 after 313 updates (5008 ms).
				lifetime -= millis;
				if (lifetime < 0) {
					// On timeout the attachment is cleared without calling enterWorld. Only the
					// fade path calls it.
					finished = true;
					attached = false;
				}
			}
		}
	}

	/**
	 * Aktuelle Lebenszeit einfrieren.
	 */
	public void freeze() {
		// Nothing in this class resets frozen, so freezing is permanent.
		this.frozen = true;
	}

	/**
	 * Ist das Leben des Decals eingefroren.
	 * 
	 * @return
	 */
	public boolean isFrozen() {
		return frozen;
	}

	/**
	 * An einem Entity festgemacht?
	 * @return
	 */
	public boolean isAttached() {
		return attached;
	}
}
