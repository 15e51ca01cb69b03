/*
 * Pairs one SoundPool sound id with a cooldown that throttles how often that sound can be
 * replayed.
 */
package org.solleRia.gameEngine_nodebug.engines.sound;

import android.media.SoundPool;

public class SoundMap {
	protected int soundId;
	protected double lastPlayed=0;

	protected int index;
	protected int cooldown;

	public SoundMap(){
		
	}
	
	public SoundMap(int index, int soundId, int cooldown) {
		this.soundId=soundId;
		this.index=index;
		this.cooldown=cooldown;
	}

	public int getSoundId() {
		return soundId;
	}

	public double getLastPlayed() {
		return lastPlayed;
	}

	public int getCooldown() {
		return cooldown;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	public void setLastPlayed(double lastPlayed) {
		this.lastPlayed = lastPlayed;
	}

	public void setCooldown(int cooldown) {
		this.cooldown = cooldown;
	}

	public void play (SoundPool sounds, float leftVolume, float rightVolume, double now){
		// Plays only once cooldown has passed since lastPlayed, in whatever unit now uses: with
		// lastPlayed 1000 and cooldown 250, a call at 1240 is skipped and one at 1250 plays. A
		// null pool returns without updating lastPlayed.
		if ((lastPlayed+cooldown)>now||sounds==null){
			return;
		}
		// Priority 1, no loop (0) and normal playback rate (1).
		sounds.play(soundId, leftVolume, rightVolume, 1, 0, 1);
		lastPlayed=now;
	}

	public int getIndex() {
		return index;
	}
	
}
