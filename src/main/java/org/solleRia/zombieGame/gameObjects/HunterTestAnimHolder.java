/*
 * Drives the layered animations of a zombie-style entity and turns its state changes into visual
 * effects. The constructor builds eighteen GameAnimation layers and picks a random body color that
 * tints eight of them. setCurrent takes a state index and a value and starts the matching layer or
 * pair of layers. For state 30 with a known value, it instead queues a death effect and resets the
 * entity. Layers built with this holder as callback report back through onFrameChanged, which ends
 * a state by returning the entity to state 5, spawning a burning drone when the state was 50, or
 * firing action 10.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;
import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.DieAnimZombieOnFire;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.DieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.ZombieDieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.AnimationCallBack;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class HunterTestAnimHolder extends GameAnimationHolder implements AnimationCallBack {
	
	/**
	 * Positions 0 to 17 of the animations array built in the constructor, in the same order.
	 */
	public static final int ANIM_INDEX_0 = 0;
	public static final int ANIM_INDEX_1 = 1;
	public static final int ANIM_INDEX_2 = 2;
	public static final int ANIM_INDEX_3 = 3;
	public static final int ANIM_INDEX_4 = 4;
	public static final int ANIM_INDEX_5 = 5;
	public static final int ANIM_INDEX_6 = 6;
	public static final int ANIM_INDEX_7 = 7;
	public static final int ANIM_INDEX_8 = 8;
	public static final int ANIM_INDEX_9 = 9;
	public static final int ANIM_INDEX_10 = 10;
	public static final int ANIM_INDEX_11 = 11;
	public static final int ANIM_INDEX_12 = 12;
	public static final int ANIM_INDEX_13 = 13;
	public static final int ANIM_INDEX_14 = 14;
	public static final int ANIM_INDEX_15 = 15;
	public static final int ANIM_INDEX_16 = 16;
	public static final int ANIM_INDEX_17 = 17;

	protected static final int ANIM_DIE_SIMPLE = 33;
	protected static final int ANIM_ZOMBIE_DIE_A = 231;
	protected static final int ANIM_ZOMBIE_DIE_B = 232;
	protected static final int ANIM_DIE_PAIR_A = 227;
	protected static final int ANIM_DIE_PAIR_B = 228;
	protected static final int ANIM_DIE_PAIR_C = 229;
	protected static final int ANIM_DIE_PAIR_D = 230;
	
	
	protected static final int ANIM_EXTRA_A = 233;
	protected static final int ANIM_EXTRA_B = 234;

	/**
	 * Body color channels as fractions of 255, set by pickBodyColor. They tint the odd-numbered
	 * layers and go into ZombieDieAnimation, and ImmatureBoss reads them through the getters to
	 * pass on to a Boss.
	 */
	protected float bodyColorR;
	protected float bodyColorG;
	protected float bodyColorB;
	/**
	 * Gib tint: pickBodyColor sets each channel to 1, and spawnGib hands these to every
	 * RotatingGib.
	 */
	protected float tintR;
	protected float tintG;
	protected float tintB;
	
	public int pendingIndex = -1;
	
	/**
	 * Needed by every layer, and by all effects and entities this holder queues.
	 */
	public GameWorld world;
	
	public HunterTestAnimHolder(GameWorld world) { 
		this.world = world;
		
		
		// Entries built with this as the last argument send their frame events to onFrameChanged;
		// entries 0 to 3 have no callback.
		animations = new GameAnimation[] {
			new GameAnimation(251, world, 10),  //0
			new GameAnimation(256, world, 10),
			new GameAnimation(254, world, 10),
			new GameAnimation(255, world, 10),   //3
			new GameAnimation(238, world, 10, false, this), //4
			new GameAnimation(239, world, 10, false, this),      //5
			new GameAnimation(221, world, 10, false, this),
			new GameAnimation(222, world, 10, false, this),  //7
			new GameAnimation(249, world, 10, false, this),
			new GameAnimation(250, world, 10, false, this), //9
			new GameAnimation(245, world, 5, true, this),
			new GameAnimation(246, world, 5, true, this), //11
			new GameAnimation(252, world, 10, false, this), 
			new GameAnimation(253, world, 10, false, this), //13
			new GameAnimation(241, world, 10, false, this),
			new GameAnimation(242, world, 10, false, this), //15
			new GameAnimation(243, world, 10, false, this),
			new GameAnimation(244, world, 10, false, this) //17
		};	

		// Layers 2 and 3 start stopped and only run once setCurrent receives state 0.
		animations[2].setTriggerFrame(10);
		animations[3].setAnimating(false);
		animations[2].setAnimating(false);
		
		// Only layers 5, 6, 8, 12, 15 and 17 report their end to onFrameChanged; layer 6
		// additionally reports at frame 5.
		animations[5].enableCallBackAtEnd();
		animations[6].addCallbackFrame(5);
		animations[6].enableCallBackAtEnd();
		
		animations[8].enableCallBackAtEnd();
		animations[12].enableCallBackAtEnd();
		animations[17].enableCallBackAtEnd();
		animations[15].enableCallBackAtEnd();
		
		// Runs after the array exists, because it colors layers inside it.
		pickBodyColor();
	}
	
	@Override
	public void setCurrent(int index, int value) {
		// The base handling runs first; the branches below then start the extra layers that belong
		// to the new state.
		super.setCurrent(index, value);
		
		// Each branch activates and starts its layers. For example, state 87 runs 4 and 5, and the
		// end callback of layer 5 then returns the entity to state 5 through onFrameChanged.
		if (index == 5) {
			animations[10].setActive(true);
			animations[10].setAnimating(true);
			animations[11].setActive(true);
			animations[11].setAnimating(true);
		} else if (index == 0) {
			animations[3].setActive(true);
			animations[3].setAnimating(true);
			animations[2].setActive(true);
			animations[2].setAnimating(true);
		} else if (index == 85) {
			animations[14].setActive(true);
			animations[14].setAnimating(true);
			animations[15].setActive(true);
			animations[15].setAnimating(true);
		} else if (index == 88) {
			animations[9].setActive(true);
			animations[9].setAnimating(true);
			animations[8].setActive(true);
			animations[8].setAnimating(true);
		} else if (index == 40) {
			animations[6].setActive(true);
			animations[6].setAnimating(true);
			animations[7].setActive(true);
			animations[7].setAnimating(true);
		} else if (index == 86) {
			animations[16].setActive(true);
			animations[16].setAnimating(true);
			animations[17].setActive(true);
			animations[17].setAnimating(true);
		} else if (index == 87) {
			animations[5].setActive(true);
			animations[5].setAnimating(true);
			animations[4].setActive(true);
			animations[4].setAnimating(true);
		} else if (index == 30) {
			// State 30 is a death, and the value selects the effect. Each known value queues one
			// effect and resets the entity; any other value does nothing here and logs nothing.
			if (value == 11) {
				spawnDie(ANIM_DIE_SIMPLE);
				// The gib count comes from the director's random source; if it returns 2, gibs 0
				// and 1 are spawned.
				int count = ZombieGameDirector.nextRandomBelow(3);
				for (int i = 0; i < count; i++) {
					spawnGib(i);
				}
				world.getDirector().shuffle();
			} else if (value == 10) {
				spawnZombieDie(ANIM_ZOMBIE_DIE_A, ANIM_ZOMBIE_DIE_B);
				// Adds gib 2 only when nextRandomBelow(4) comes out 0.
				if (ZombieGameDirector.nextRandomBelow(4) == 0) {
					spawnGib(2);
				}
			} else if (value == 20) {
				spawnZombieDie(ANIM_DIE_PAIR_A, ANIM_DIE_PAIR_B);
			} else if (value == 30) {
				spawnZombieDie(ANIM_DIE_PAIR_C, ANIM_DIE_PAIR_D);
			} else if (value == 40) {
				world.queueEffect(new DieAnimZombieOnFire(entity.getCenter().x, entity.getCenter().y, getRotation(), world));
				entity.reset();
			}
		} else if (index == 60) {
			animations[0].setActive(true);
			animations[0].setAnimating(true);
		} else if (index == 50) {
			animations[13].setActive(true);
			animations[13].setAnimating(true);
			animations[12].setActive(true);
			animations[12].setAnimating(true);
		} else if (index == 70) {
			animations[1].setActive(true);
			animations[1].setAnimating(true);
		} else {
			// Unrecognized states are only logged; no layer is changed.
			Log.e("testApps","HunterTestAnimHolder : status unchecked!! :"+index+" | flag:"+value);
		}
	}
	
	@Override
	public void onFrameChanged(int frame, int index) {
		// With frame -1 the state is over. State 50 turns into a burning drone and removes this
		// entity; any other state returns to state 5.
		if (frame == -1) {
			if (currentIndex == 50) {
				world.queueEntity(new DroneOnFire(entity.getCenter().x, entity.getCenter().y, getRotation(), world));
				world.getDirector().refresh();
				entity.reset();
			} else {
				entity.setState(5,0);
			}
		} else if (6 == index) {
			entity.triggerAction(10);
		}
	}

	/**
	 * Center and rotation are read before reset, so the effect appears where the entity stood. The
	 * entity must be a ZombieGameEntity or the cast throws ClassCastException.
	 */
	public void spawnZombieDie(int index0, int index1) {
		world.queueEffect(new ZombieDieAnimation(entity.getCenter().x, entity.getCenter().y, index0, index1, getRotation(), bodyColorR, bodyColorG, bodyColorB, (ZombieGameEntity) entity, world));
		entity.reset();
	}
	
	/**
	 * Same pattern as spawnZombieDie, but with a single animation index and no body color.
	 */
	public void spawnDie(int index) {
		world.queueEffect(new DieAnimation(entity.getCenter().x, entity.getCenter().y, index, getRotation(), world));
		entity.reset();
	}

	public void pickBodyColor() {
		// Picks one of ten palettes from the director's random source; for example, case 1 gives
		// about (0.643, 0.294, 0.216).
		int type = ZombieGameDirector.nextRandomBelow(10);
		switch (type) {
			case 0:
				bodyColorR = 172 / 255f;
				bodyColorG = 179 / 255f;
				bodyColorB = 146 / 255f;
				break;
			case 1:
				bodyColorR = 164 / 255f;
				bodyColorG = 75 / 255f;
				bodyColorB = 55 / 255f;
				break;
			case 2:
				bodyColorR = 220 / 255f;
				bodyColorG = 145 / 255f;
				bodyColorB = 145 / 255f;
				break;
			case 3:
				bodyColorR = 125 / 255f;
				bodyColorG = 138 / 255f;
				bodyColorB = 50 / 255f;
				break;
			case 4:
				bodyColorR = 193 / 255f;
				bodyColorG = 108 / 255f;
				bodyColorB = 51 / 255f;
				break;
			case 5:
				bodyColorR = 187 / 255f;
				bodyColorG = 175 / 255f;
				bodyColorB = 35 / 255f;
				break;
			case 6:
				bodyColorR = 164 / 255f;
				bodyColorG = 118 / 255f;
				bodyColorB = 72 / 255f;
				break;
			case 7:
				bodyColorR = 106 / 255f;
				bodyColorG = 98 / 255f;
				bodyColorB = 53 / 255f;
				break;
			case 8:
				bodyColorR = 171 / 255f;
				bodyColorG = 142 / 255f;
				bodyColorB = 84 / 255f;
				break;
			case 9:
				bodyColorR = 182 / 255f;
				bodyColorG = 179 / 255f;
				bodyColorB = 154 / 255f;
				break;
		}

		if (true) {
			tintR = 1;
			tintG = 1;
			tintB = 1;
		}
		
		// Only the odd-numbered layers get the body color; the even ones keep their own.
		animations[3].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[5].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[7].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[9].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[11].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[13].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[17].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[15].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
	}
	
	public void spawnGib(int index) {
		// Fresh PointF objects, so the gib holds its own start point rather than the entity's
		// center object.
		PointF center = new PointF(entity.getCenter().x, entity.getCenter().y);
		// The destination is offset on each axis by the draw minus 200; a draw of 350 gives +150
		// on that axis.
		PointF dest = new PointF(entity.getCenter().x + (ZombieGameDirector.nextRandomBelow(400)-200), entity.getCenter().y + (ZombieGameDirector.nextRandomBelow(400)-200));
		world.queueEntity(new RotatingGib(center, dest, tintR, tintG, tintB, index, world));
	}

	public float getBodyColorR() {
		return bodyColorR;
	}

	public float getBodyColorG() {
		return bodyColorG;
	}

	public float getBodyColorB() {
		return bodyColorB;
	}

}
