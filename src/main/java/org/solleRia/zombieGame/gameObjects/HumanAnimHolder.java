/*
 * Builds and drives the sprite animations of a human entity. The constructor fills the inherited
 * animations array with 29 slots from one of four sprite sets chosen by weapon type. It then marks
 * which slots report back to onFrameChanged, either at their end or at given frames. setCurrent
 * maps a status code to a slot, often through the attached Human's current Weapon, while death
 * statuses queue a world effect and reset the entity. onFrameChanged closes the loop by moving the
 * entity to its next state when a slot ends, or by firing action 10 on a marked frame, and
 * attachHuman must run before any setCurrent call.
 */
package org.solleRia.zombieGame.gameObjects;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.DieAnimZombieOnFire;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.PersistentDieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.AnimationCallBack;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public class HumanAnimHolder extends GameAnimationHolder implements AnimationCallBack{
	
	/**
	 * Status codes handled by setCurrent; only EVENT_IDLE, EVENT_STAND and EVENT_HIT are matched
	 * there by name, while several of the others also serve as slot indices in the constructor.
	 */
	public static final int EVENT_IDLE =0, EVENT_ONE = 1, EVENT_TWO = 2, EVENT_THREE = 3, EVENT_FOUR = 4, EVENT_STAND = 5, EVENT_SIX = 6, EVENT_SEVEN = 7, EVENT_EIGHT = 8, EVENT_NINE = 9, EVENT_HIT = 10, EVENT_ELEVEN = 11, EVENT_TWELVE = 12, EVENT_THIRTEEN= 13, EVENT_FOURTEEN= 14; 
	public static final int EVENT_FIFTEEN = 15, EVENT_SIXTEEN = 16, EVENT_SEVENTEEN = 17, EVENT_EIGHTEEN=18, EVENT_NINETEEN = 19, EVENT_TWENTY = 20, EVENT_TWENTY_ONE = 21;
	
	/**
	 * Slot indices 22 to 28 of the animations array; setCurrent uses D, E and F (25, 26, 27) for
	 * statuses 123, 122 and 121.
	 */
	public static final int ANIM_ALT_DIE_A = 22, ANIM_ALT_DIE_B = 23, ANIM_ALT_DIE_C = 24, ANIM_ALT_DIE_D = 25, ANIM_ALT_DIE_E = 26, ANIM_ALT_DIE_F = 27, ANIM_ALT_DIE_G = 28;
	
	/**
	 * These tables are indexed by weaponType, which the constructor keeps in 0 to 3, so each needs
	 * four entries; hit, fall and burn supply the sprite id that playPersistentDie passes to the
	 * death effect.
	 */
	public static final int[] hitAnimIds = new int[]{116, 144, 171, 198};
	public static final int[] fallAnimIds = new int[]{115, 143, 170, 197};
	public static final int[] burnAnimIds = new int[]{114, 142, 169, 196};
	public static final int[] idleAnimIds = new int[]{37, 37, 37, 37};
	
	/**
	 * Used to build every GameAnimation and to queue the death effects and spawned entities.
	 */
	private GameWorld world;
	/**
	 * Set by attachHuman; setCurrent dereferences it on every call, so it must be set before the
	 * first status change.
	 */
	private Human human;
	
	/**
	 * Row into the death-sprite tables, always 0 to 3 after construction.
	 */
	private int weaponType;
	
	/**
	 * A negative weapon picks a random set; 1, 2 and 3 select their own sets, and any other value,
	 * 0 included, falls to the default set. Example: weapon -1 with a random draw of 2 gives the
	 * third set and weaponType 2, so a later burn death uses burnAnimIds[2] = 169.
	 */
	public HumanAnimHolder(int weapon, GameWorld world){
		this.world = world;
		if(weapon < 0){
			weapon = ZombieGameDirector.nextRandomBelow(4);
		}
		
		// each weapon type has its own sprite set with the same slot layout
		switch(weapon){
		case 1: 
			  // Slot order is the same in all four sets: slots 0, 1, 7 and 8 are built without
			  // this holder as callback and every other slot passes it, slot 17 takes 40 where the
			  // rest take 10 or 5, and slot 26 is the only one with true as the fourth argument.
			  animations = new GameAnimation[]{  new GameAnimation(166, world, 10),
				  new GameAnimation(165, world, 10),
				  new GameAnimation(162, world, 10, false, this),
				  new GameAnimation(160, world, 10, false, this),
				  new GameAnimation(161, world, 10, false, this),
				  new GameAnimation(147, world, 10, false, this),
				  new GameAnimation(146, world, 10, false, this),
				  new GameAnimation(163, world, 5),
				  new GameAnimation(164, world, 5),
				  new GameAnimation(149, world, 10, false, this),
				  new GameAnimation(151, world, 10, false, this),
				  new GameAnimation(150, world, 10, false, this),
				  new GameAnimation(148, world, 10, false, this),
				  new GameAnimation(152, world, 10, false, this),
				  new GameAnimation(154, world, 10, false, this),
				  new GameAnimation(155, world, 10, false, this),
				  new GameAnimation(156, world, 10, false, this),
				  new GameAnimation(157, world, 40, false, this),
				  new GameAnimation(159, world, 10, false, this),
				  new GameAnimation(158, world, 10, false, this),
				  new GameAnimation(153, world, 10, false, this),
				  new GameAnimation(140, world, 10, false, this),
				  new GameAnimation(141, world, 10, false, this),
				  new GameAnimation(348, world, 10, false, this),
				  
				  new GameAnimation(145, world, 10, false, this),
				  
				  new GameAnimation(356, world, 10, false, this),
				  new GameAnimation(357, world, 10, true  , this),
				  new GameAnimation(358, world, 10, false, this),
				  new GameAnimation(403, world, 10, false, this),

			  };
			this.weaponType = weapon;
			  
		break;
		case 2: 
			  animations = new GameAnimation[]{  new GameAnimation(193, world, 10),
				  new GameAnimation(192, world, 10),
				  new GameAnimation(189, world, 10, false, this),
				  new GameAnimation(187, world, 10, false, this),
				  new GameAnimation(188, world, 10, false, this),
				  new GameAnimation(174, world, 10, false, this),
				  new GameAnimation(173, world, 10, false, this),
				  new GameAnimation(190, world, 5),
				  new GameAnimation(191, world, 5),
				  new GameAnimation(176, world, 10, false, this),
				  new GameAnimation(178, world, 10, false, this),
				  new GameAnimation(177, world, 10, false, this),
				  new GameAnimation(175, world, 10, false, this),
				  new GameAnimation(179, world, 10, false, this),
				  new GameAnimation(181, world, 10, false, this),
				  new GameAnimation(182, world, 10, false, this),
				  new GameAnimation(183, world, 10, false, this),
				  new GameAnimation(184, world, 40, false, this),
				  new GameAnimation(186, world, 10, false, this),
				  new GameAnimation(185, world, 10, false, this),
				  new GameAnimation(180, world, 10, false, this),
				  new GameAnimation(167, world, 10, false, this),
				  new GameAnimation(168, world, 10, false, this),
				  new GameAnimation(349, world, 10, false, this),
				  
				  new GameAnimation(172, world, 10, false, this),
				  
				  new GameAnimation(359, world, 10, false, this),
				  new GameAnimation(360, world, 10, true  , this),
				  new GameAnimation(361, world, 10, false, this),
				  new GameAnimation(404, world, 10, false, this),
			  };
			  this.weaponType = weapon;
			break;
			  
			case 3: 
				  animations = new GameAnimation[]{  new GameAnimation(220, world, 10),
					  new GameAnimation(219, world, 10),
					  new GameAnimation(216, world, 10, false, this),
					  new GameAnimation(214, world, 10, false, this),
					  new GameAnimation(215, world, 10, false, this),
					  new GameAnimation(201, world, 10, false, this),
					  new GameAnimation(200, world, 10, false, this),
					  new GameAnimation(217, world, 5),
					  new GameAnimation(218, world, 5),
					  new GameAnimation(203, world, 10, false, this),
					  new GameAnimation(205, world, 10, false, this),
					  new GameAnimation(204, world, 10, false, this),
					  new GameAnimation(202, world, 10, false, this),
					  new GameAnimation(206, world, 10, false, this),
					  new GameAnimation(208, world, 10, false, this),
					  new GameAnimation(209, world, 10, false, this),
					  new GameAnimation(210, world, 10, false, this),
					  new GameAnimation(211, world, 40, false, this),
					  new GameAnimation(213, world, 10, false, this),
					  new GameAnimation(212, world, 10, false, this),
					  new GameAnimation(207, world, 10, false, this),
					  new GameAnimation(194, world, 10, false, this),
					  new GameAnimation(195, world, 10, false, this),
					  new GameAnimation(350, world, 10, false, this),
					  
					  new GameAnimation(199, world, 10, false, this),
					  
					  new GameAnimation(362, world, 10, false, this),
					  new GameAnimation(363, world, 10, true  , this),
					  new GameAnimation(364, world, 10, false, this),
					  new GameAnimation(405, world, 10, false, this),


				  };
				  this.weaponType = weapon;
				break;
			default:
				  animations = new GameAnimation[]{  new GameAnimation(138, world, 10),
					  new GameAnimation(137, world, 10),
					  new GameAnimation(134, world, 10, false, this),
					  new GameAnimation(132, world, 10, false, this),
					  new GameAnimation(133, world, 10, false, this),
					  new GameAnimation(119, world, 10, false, this),
					  new GameAnimation(118, world, 10, false, this),
					  new GameAnimation(135, world, 5),
					  new GameAnimation(136, world, 5),
					  new GameAnimation(121, world, 10, false, this),
					  new GameAnimation(123, world, 10, false, this),
					  new GameAnimation(122, world, 10, false, this),
					  new GameAnimation(120, world, 10, false, this),
					  new GameAnimation(124, world, 10, false, this),
					  new GameAnimation(126, world, 10, false, this),
					  new GameAnimation(127, world, 10, false, this),
					  new GameAnimation(128, world, 10, false, this),
					  new GameAnimation(129, world, 40, false, this),
					  new GameAnimation(131, world, 10, false, this),
					  new GameAnimation(130, world, 10, false, this),
					  new GameAnimation(125, world, 10, false, this),
					  new GameAnimation(112, world, 10, false, this),
					  new GameAnimation(113, world, 10, false, this),
					  new GameAnimation(347, world, 10, false, this),
					  
					  new GameAnimation(117, world, 10, false, this),
					  
					  new GameAnimation(353, world, 10, false, this),
					  new GameAnimation(354, world, 10, true  , this),
					  new GameAnimation(355, world, 10, false, this),
					  new GameAnimation(403, world, 10, false, this),
				  };
				// The default set always maps to row 0, even when weapon was outside 0 to 3, which
				// keeps the table lookups in range.
				this.weaponType = 0;
			break;
		}

		
		// Callback setup runs after the switch so it applies to whichever set was chosen; marked
		// slots report to onFrameChanged, which treats index -1 as the end of the current slot and
		// other indices as marked frames.
		animations[EVENT_TWO].enableCallBackAtEnd();
		animations[EVENT_THREE].enableCallBackAtEnd();
		animations[EVENT_FOUR].enableCallBackAtEnd();
		
		animations[EVENT_EIGHTEEN].enableCallBackAtEnd();
		animations[EVENT_NINETEEN].enableCallBackAtEnd();
		animations[24].enableCallBackAtEnd();

		// Frame marks make onFrameChanged fire action 10 mid-animation; slot 4 does so three
		// times, at frames 3, 5 and 7.
		animations[EVENT_EIGHTEEN].addCallbackFrame(3);

		animations[EVENT_FOUR].addCallbackFrame(3);
		animations[EVENT_FOUR].addCallbackFrame(5);
		animations[EVENT_FOUR].addCallbackFrame(7);
		
		// Slot 5 is marked at frames 7 and 8, slot 6 at frame 7.
		animations[EVENT_STAND].addCallbackFrame(7);
		animations[EVENT_SIX].addCallbackFrame(7);
		animations[EVENT_STAND].addCallbackFrame(8);
		// Slots 25 to 27 back the 121, 122, 123 chain; slot 26 also marks frame 0, so it fires
		// action 10 when that frame is reached.
		animations[25].enableCallBackAtEnd();
		animations[26].addCallbackFrame(0);
		animations[26].enableCallBackAtEnd();

		// Marking the remaining slots lets their end reach onFrameChanged, whose fallback puts the
		// entity back on EVENT_STAND.
		animations[27].enableCallBackAtEnd();
		animations[14].enableCallBackAtEnd();
		animations[23].enableCallBackAtEnd();
		animations[15].enableCallBackAtEnd();
		animations[16].enableCallBackAtEnd();
		animations[20].enableCallBackAtEnd();
		animations[6].enableCallBackAtEnd();
		animations[5].enableCallBackAtEnd();
		animations[9].enableCallBackAtEnd();
		animations[10].enableCallBackAtEnd();
		animations[11].enableCallBackAtEnd();
		animations[12].enableCallBackAtEnd();
		animations[13].enableCallBackAtEnd();
		animations[17].enableCallBackAtEnd();
		animations[21].enableCallBackAtEnd();
		animations[22].enableCallBackAtEnd();

			
	}
	

	
	/**
	 * human is assigned before setCurrent because setCurrent reads the human's weapon; the holder
	 * starts on EVENT_STAND and is then attached to the entity.
	 */
	public void attachHuman(Human human){
		this.human = human;
		setCurrent(EVENT_STAND, 0);
		attach(human);
	}
	
	/**
	 * The superclass records the status first, then the matching slot is activated and started.
	 */
	@Override
	public void setCurrent(int status, int state){
		super.setCurrent(status, state);
		// The Weapon getters below return slot indices, so they must stay within 0 to 28.
		Weapon w = human.getWeapon();
		
		switch(status){
		case EVENT_IDLE: animations[w.getReloadAnimation()].setActive(true);
		animations[w.getReloadAnimation()].setAnimating(true);
		break;
		case EVENT_STAND: 
			animations[w.getEquipAnimation()].setActive(true);
			animations[w.getEquipAnimation()].setAnimating(true);
			break;
		case EVENT_HIT: 
			animations[w.getMoveAnimation()].setActive(true);
			animations[w.getMoveAnimation()].setAnimating(true);
			break;
		// Death status, where state picks the effect: state 10 on weaponType 3 plays hitAnimIds[3]
		// = 198, states 11 and 20 both use the burn table, 40 queues a burning effect, and any
		// other state uses the fall table; every branch resets the entity.
		case 30:
			
			if(state == 11){
				playPersistentDie(burnAnimIds[weaponType]);
			}else if(state == 10){
				playPersistentDie(hitAnimIds[weaponType]);
			}else if(state == 20){
				playPersistentDie(burnAnimIds[weaponType]);
			}else if(state == 40){
				// State 40 uses no weapon table, so it queues DieAnimZombieOnFire and resets the
				// entity itself rather than going through playPersistentDie.
				this.world.queueEffect(new DieAnimZombieOnFire(
						entity.getCenter().x, entity.getCenter().y,
						getRotation(), world));
				entity.reset();
			}else{
				playPersistentDie(fallAnimIds[weaponType]);
			}

			break;
		// The end of slot 24 is caught in onFrameChanged, which then queues a DroneOnFire and
		// resets the entity.
		case 50: 
			animations[24].setActive(true);
			animations[24].setAnimating(true);
			break;
		case 85:
		case 86:
		case 87:
		case 88:

			// Statuses 85 to 88 share one outcome: a draw above 0.5 plays the weapon's idle slot,
			// anything else its fire slot.
			if(ZombieGameDirector.nextRandomFloat() > .5f ){
				animations[w.getIdleAnimation()].setActive(true);
				animations[w.getIdleAnimation()].setAnimating(true);
			}else{
				animations[w.getFireAnimation()].setActive(true);
				animations[w.getFireAnimation()].setAnimating(true);
			}
			
			break;
		case 90:

			animations[w.getHitAnimation()].setActive(true);
			animations[w.getHitAnimation()].setAnimating(true);
			break;
			
		// restart is used rather than only starting, so a repeated dry status replays from its
		// beginning at the weapon's getReloadFps value.
		case 100:
			animations[w.getDryAnimation()].setActive(true);
			animations[w.getDryAnimation()].restart(true, w.getReloadFps());
			break;
		case 110:
			animations[EVENT_THIRTEEN].setActive(true);
			animations[EVENT_THIRTEEN].setAnimating(true);
			
			break;
		// Slot 21 for a reloadable weapon, 22 otherwise; the choice is made before swapWeapons, so
		// it reflects the weapon being put away.
		case 120:
			if(human.getWeapon().isReloadable()){
				animations[21].setActive(true);
				animations[21].setAnimating(true);
			}else{
				animations[22].setActive(true);
				animations[22].setAnimating(true);
			}
			human.swapWeapons();
			break;
		case 121:
			animations[ANIM_ALT_DIE_F].setActive(true);
			animations[ANIM_ALT_DIE_F].setAnimating(true);
			break;		
		// Looping is switched on only for this status; onFrameChanged moves 121 to 122 and 122 to
		// 123 when a slot ends.
		case 122:
			animations[ANIM_ALT_DIE_E].setLooping(true);
			animations[ANIM_ALT_DIE_E].setActive(true);
			animations[ANIM_ALT_DIE_E].setAnimating(true);
			break;
		case 123:
			animations[ANIM_ALT_DIE_D].setActive(true);
			animations[ANIM_ALT_DIE_D].setAnimating(true);
			break;
		// Unknown statuses only log; no slot is started beyond whatever super.setCurrent did.
		default:
			Log.e("testApps", "HumanAnimHolder: no event for the status = " + status);
			break;
		}
		
	}

	/**
	 * On index -1 it routes by currentIndex: 50 queues a DroneOnFire, refreshes the director and
	 * resets the entity, 121 and 122 step to the next status, and anything else returns to
	 * EVENT_STAND. Any other index is a marked frame and triggers action 10 on the entity.
	 */
	@Override
	public void onFrameChanged(int index, int lastIndex) {
		if(index == -1){
			if(currentIndex == 50){	
				this.world.queueEntity(new DroneOnFire(
						entity.getCenter().x, entity.getCenter().y,
						getRotation(), world));
				world.getDirector().refresh();
				entity.reset();
			}else if(currentIndex == 121){
				entity.setState(122, 0);
			}else if(currentIndex == 122){
				entity.setState(123, 0);
			}else{
				entity.setState(EVENT_STAND,0);
			}
		}else{
			entity.triggerAction(10);
		}
		
	}

	@Override
	public void onPreDraw() {
	}

	/**
	 * Shared end of most death branches: the entity's centre and rotation are read into the queued
	 * PersistentDieAnimation before entity.reset() runs.
	 */
	public void playPersistentDie(int index) {
		
		this.world.queueEffect(new PersistentDieAnimation(
				entity.getCenter().x, entity.getCenter().y,
				index,
				getRotation(), world));
		entity.reset();
	}

}
