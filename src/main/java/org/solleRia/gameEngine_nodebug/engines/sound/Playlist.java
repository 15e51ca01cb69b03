/*
 * Picks the next track id from a fixed array through first() and next(), either in order or at
 * random without repeats. played marks the indexes used since the last first(). Once every track
 * has been used, a looping list restarts via first(), and otherwise NO_TRACK is returned.
 */
package org.solleRia.gameEngine_nodebug.engines.sound;

import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class Playlist {

	public final static int NO_TRACK = -1;
	private int[] tracks;
	private boolean[] played;
	private boolean looping = false;
	private boolean singleTrackLoop;
	private boolean shuffle = false;
	/**
	 * Holds NO_TRACK before first() and after a shuffled list ends, and tracks.length after an
	 * ordered list ends, so each later next() computes an index past the end and returns NO_TRACK
	 * again.
	 */
	private int currentIndex = NO_TRACK;
	
	public Playlist(int[] tracks, boolean isLooping, boolean isShuffle) {
		this.tracks = tracks;
		this.looping = isLooping;
		this.shuffle = isShuffle;
		this.played = new boolean[this.tracks.length];
		this.singleTrackLoop = (this.played.length == 1 && this.looping);
	}

	public void clearPlayed() {
		for (int i = 0; i < played.length; i++) {
			played[i] = false;
		}
	}
	
	public boolean isShuffle() {
		return shuffle;
	}

	public boolean isLooping() {
		return looping;
	}

	public int first() {
		this.clearPlayed();
		if (shuffle) {
			currentIndex = ZombieGameDirector.nextRandomBelow(tracks.length);
			played[currentIndex] = true;
		} else {
			currentIndex = 0;
			played[currentIndex] = true;
		}
		return tracks[currentIndex];
	}

	public int next() {
		if (shuffle) {
			int next = ZombieGameDirector.nextRandomBelow(tracks.length);
			if (played[next]) {
				boolean found = false;
				// A random pick that was already played is replaced by the first unplayed index
				// found scanning forward with wraparound: with 4 tracks, 0 and 2 played and a pick
				// of 2, the scan tries 2 and then 3, and takes 3.
				int start = next;
				for (int i = 0; i < this.played.length; i++) {
					next = (start + i) % this.played.length;
					if (!played[next]) {
						found = true;
						break;
					}
				}
				if (found) {
					currentIndex = next;
					played[currentIndex] = true;
				} else {
					if (looping) {
						return first();
					} else {
						currentIndex = NO_TRACK;
						return NO_TRACK;
					}
				}
			} else {
				currentIndex = next;
				played[currentIndex] = true;
			}
		} else {
			int next = currentIndex + 1;
			if (next >= tracks.length) {
				if (looping) {
					return first();
				} else {
					currentIndex = tracks.length;
					return NO_TRACK;
				}
			} else {
				currentIndex = next;
			}
		}
		return tracks[currentIndex];
	}

	public boolean isSingleTrackLoop() {
		return singleTrackLoop;
	}

}
