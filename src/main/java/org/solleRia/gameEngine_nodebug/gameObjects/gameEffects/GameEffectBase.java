package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * Wirklich grundlegendes Objekt in einem Spiel.
 * Z.B. wenn etwas zu animieren ist, das 
 * keine Kollisionsabfrage usw braucht.
 */
public abstract class GameEffectBase {
	/**
	 * Ist das Objekt fertig?
	 */
	protected boolean finished;

	/**
	 * Gameworld handle
	 */
	protected GameWorld world;

	/**
	 * Bezugspunkt für Platzierungen
	 */
	protected PointF position;

	/**
	 * Hinweis, ob der Effekt pausiert ist
	 */
	protected boolean paused;

	/**
	 * Einen basic Eintrag erzeugen.
	 */
	public GameEffectBase() {
		// The position and world stay null until init.
		this.finished = false;
		this.paused = false;
	}

	/**
	 * Einen basic Eintrag erzeugen.
	 * 
	 * @param px X-Koordinate
	 * @param py Y-Koordinate
	 * @param pMyGameWorld GameWorld
	 */
	public GameEffectBase(float px, float py, GameWorld pMyGameWorld) {
		// The finished and paused flags keep Java's default of false.
		this.init(px, py, pMyGameWorld);		
	}

	/**
	 * Initialisierung
	 * 
	 * @param px	x-Koordinate
	 * @param py	y-Koordinate
	 * @param pMyGameWorld GameWorld
	 */
	protected void init(float px, float py, GameWorld pMyGameWorld) {
		// Each init creates a new PointF. Any reference obtained earlier from getCenter keeps the
		// old object.
		position = new PointF(px, py);
		this.world = pMyGameWorld;
	}

	/**
	 * Zeichnen etwaiger Artefakte.
	 * 
	 * @param gl32
	 * @param scaleFactor 
	 * @param gameArea 
	 * @param gameTime 
	 */
	public abstract void draw(GL10 gl32,long gameTime, long diffTimeMillis, PointF gameArea, float scaleFactor);

	/**
	 * Updaten der Verarbeitung
	 * 
	 * @param pMillis Verflossene Millisekunden
	 */
	public void update(long pMillis) {
		// DO NOTHING
	}

	public PointF getCenter(){
		// This returns the live field, so changing it moves the effect.
		return position;
	}

	
	/**
	 * Ist der Effekt sichtbar.
	 * 
	 * @return
	 */
	public boolean isVisible(){
		return true;
	}

	/**
	 * Ist das Objekt fertig?
	 * 
	 * @return finished
	 */
	public boolean isInteractive() {
		// This reports the finished flag, whatever the name says.
		return this.finished;
	}

	/**
	 * Aufräumen.
	 * 
	 */
	public void dispose() {
	}

	/**
	 * Pausieren des Effekts.
	 * 
	 * @param pPaused
	 */
	public void setPaused(boolean pPaused){
		this.paused = pPaused;
	}
}
