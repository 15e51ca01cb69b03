/*
 * Maps the soldier's states to animations and turns animation callbacks back into state changes.
 * setCurrent lets the base class switch state first, then activates an animation chosen by the
 * weapon or by a fixed slot. For death, it queues a separate effect and resets the entity.
 * onFrameChanged moves to the next state when an animation ends, and on intermediate callback
 * frames it triggers action 10 on the entity.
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

public class ArmyManAnimHolder extends GameAnimationHolder implements AnimationCallBack{
	
//animations
	public static final int ANIM_IDLE = 0;
	public static final int ANIM_MOVE = 1;
	public static final int ANIM_SHOOT = 2;
	public static final int ANIM_RELOAD = 3;
	public static final int ANIM_THROW = 4;
	public static final int ANIM_DEATH_A = 5;
	public static final int ANIM_DEATH_B = 6;
	public static final int ANIM_DEATH_C = 7;
	public static final int ANIM_HIT = 8;
	public static final int ANIM_KNEEL = 9;
	public static final int ANIM_CROUCH = 10;
	public static final int ANIM_TAUNT = 11;
	public static final int ANIM_CLIMB = 12;
	public static final int ANIM_FALL = 13;
	public static final int ANIM_SWIM = 14;
	public static final int ANIM_LAND = 15;
	public static final int ANIM_STUN = 16;
	public static final int ANIM_FLEE = 17;
	
	public static final int DEATH_FIRE_ANIM = 380;
	public static final int DEATH_BURN_ANIM = 379;
	public static final int DEATH_GAS_ANIM = 378;
	public static final int ANIM_DEATH_ALT = 37;
	private GameWorld world;

	private ArmyMan owner;
//----------------------------------------------
	public ArmyManAnimHolder(ArmyMan owner, GameWorld world){
		this.world = world;
		// Eighteen animations indexed by the ANIM_ constants. Only the first two are built without
		// this holder as their callback.
		animations = new GameAnimation[] {
				new GameAnimation(396,world, 10),
				new GameAnimation(395,world, 10),
				new GameAnimation(391,world, 10, false, this),
				new GameAnimation(392,world, 10, false, this),
				new GameAnimation(383, world, 10, false, this),
				new GameAnimation(382,world, 10, true, this),
				new GameAnimation(393,world, 10, true, this),
				new GameAnimation(394,world, 10, false, this),
				new GameAnimation(385,world, 10, false, this),
				new GameAnimation(387,world, 10, false, this),
				new GameAnimation(386,world, 10, false, this),
				new GameAnimation(384,world, 10, false, this),
				new GameAnimation(388,world, 10, false, this),
				new GameAnimation(389,world, 10, false, this),
				new GameAnimation(390,world, 10, false, this),
				new GameAnimation(376,world, 10, false, this),
				new GameAnimation(377,world, 10, false, this),
				new GameAnimation(381,world, 10, false, this)
				};
		//callback frames
		animations[ANIM_SHOOT].enableCallBackAtEnd();
		animations[ANIM_RELOAD].enableCallBackAtEnd();
		animations[ANIM_FLEE].enableCallBackAtEnd();
		
		// Reload calls back at frames 3, 5 and 7, and throw at frames 7 and 8. Each of these
		// reaches onFrameChanged and triggers action 10, while onFrameChanged treats frame -1 as
		// an animation's end.
		animations[ANIM_RELOAD].addCallbackFrame(3);
		animations[ANIM_RELOAD].addCallbackFrame(5);
		animations[ANIM_RELOAD].addCallbackFrame(7);
		animations[ANIM_THROW].addCallbackFrame(7);
		animations[ANIM_DEATH_A].addCallbackFrame(7);
		animations[ANIM_THROW].addCallbackFrame(8);
		
		animations[ANIM_FALL].enableCallBackAtEnd();
		animations[ANIM_SWIM].enableCallBackAtEnd();
		animations[ANIM_DEATH_A].enableCallBackAtEnd();
		animations[ANIM_THROW].enableCallBackAtEnd();
		animations[ANIM_HIT].enableCallBackAtEnd();
		animations[ANIM_KNEEL].enableCallBackAtEnd();
		animations[ANIM_CROUCH].enableCallBackAtEnd();
		animations[ANIM_TAUNT].enableCallBackAtEnd();
		animations[ANIM_CLIMB].enableCallBackAtEnd();
		animations[ANIM_LAND].enableCallBackAtEnd();
		animations[ANIM_STUN].enableCallBackAtEnd();
		// owner is assigned before setCurrent(5, 0) because setCurrent reads owner.getWeapon().
		// attach(owner) runs only afterwards.
		this.owner = owner;
		setCurrent(5, 0);
		attach(owner);
		
		}

	//----------------------------------------------
	@Override
	public void setCurrent(int type, int event){
		// The base class switches state first; the branches below then activate the extra
		// animation for that type.
		super.setCurrent(type, event);
		Weapon w = owner.getWeapon();
		// The weapon slots are read as HumanAnimHolder reads them (reload = move, equip = stand, move = fire).
		if(type == 0){
			animations[w.getReloadAnimation()].setActive(true);
			animations[w.getReloadAnimation()].setAnimating(true);
			}
		else if(type == 5){
			animations[w.getEquipAnimation()].setActive(true);
			animations[w.getEquipAnimation()].setAnimating(true);
			}
		else if(type == 10){
			animations[w.getMoveAnimation()].setActive(true);
			animations[w.getMoveAnimation()].setAnimating(true);
			}
		else if(type == 30){
			// Events 11 and 20 both play DEATH_GAS_ANIM, and 10 plays DEATH_FIRE_ANIM. Event 40
			// queues a DieAnimZombieOnFire effect instead, and any other event plays
			// DEATH_BURN_ANIM. Every path resets the entity.
			if(event==11)playDeathAnimation(DEATH_GAS_ANIM);
			else if(event==10)playDeathAnimation(DEATH_FIRE_ANIM);
			else if(event==20)playDeathAnimation(DEATH_GAS_ANIM);
			else if(event==40){
				world.queueEffect(new DieAnimZombieOnFire(entity.getCenter().x, entity.getCenter().y, getRotation(), world));
				entity.reset();
				}
			else playDeathAnimation(DEATH_BURN_ANIM);
			}
		else if(type == 50){
			animations[ANIM_FLEE].setActive(true);
			animations[ANIM_FLEE].setAnimating(true);
			}
		else if(type == 85||type == 86||type == 87||type == 88){
			// Picks the weapon's idle or fire animation with roughly even odds, using the
			// director's random source.
			if(ZombieGameDirector.nextRandomFloat()>0.5f){
				animations[w.getIdleAnimation()].setActive(true);
				animations[w.getIdleAnimation()].setAnimating(true);
				}
			else{
				animations[w.getFireAnimation()].setActive(true);
				animations[w.getFireAnimation()].setAnimating(true);
				}
			}
		else if(type == 90){
			animations[w.getHitAnimation()].setActive(true);
			animations[w.getHitAnimation()].setAnimating(true);
			}
		else if(type == 100){
			animations[w.getDryAnimation()].setActive(true);
			// The dry animation is restarted with the weapon's reload fps instead of only being
			// set animating.
			animations[w.getDryAnimation()].restart(true, w.getReloadFps());
			}
		else if(type == 110){
			animations[ANIM_CLIMB].setActive(true);
			animations[ANIM_CLIMB].setAnimating(true);
			}
		else if(type == 120){
			// The land or stun animation is chosen from the weapon in hand before swapWeapons
			// exchanges it, so later states use the other weapon.
			if(owner.getWeapon().isReloadable()){
				animations[ANIM_LAND].setActive(true);
				animations[ANIM_LAND].setAnimating(true);
				}
			else{
				animations[ANIM_STUN].setActive(true);
				animations[ANIM_STUN].setAnimating(true);
				}
			owner.swapWeapons();
			}
		else Log.w("testApps", "HumanAnimHolder: no event for the status = "+type);
		}
	//----------------------------------------------
	@Override
	public void onFrameChanged(int frame, int id){
	// Frame -1 marks an animation's end. At index 50 it spawns a DroneOnFire, refreshes the
	// director and resets the entity. Index 121 moves on to 122, and 122 moves on to 123. Every
	// other index returns to state 5, so an ended 123 also falls back to 5.
	if(frame == -1){
		if(currentIndex == 50){
			world.queueEntity(new DroneOnFire(entity.getCenter().x, entity.getCenter().y, getRotation(), world));
			world.getDirector().refresh();
			entity.reset();
			}
		
		else if(currentIndex ==  121){
			entity.setState(122, 0);
			}
		else if(currentIndex ==  122){
			entity.setState(123, 0);
			}
		else entity.setState(5, 0);
		}
	else entity.triggerAction(10);
	}
	@Override
	public void onPreDraw(){
		
		}
//----------------------------------------------
	public void playDeathAnimation(int animationIndex){
		// The persistent effect takes the entity's center and rotation before the entity is reset.
		world.queueEffect(new PersistentDieAnimation(entity.getCenter().x, entity.getCenter().y, animationIndex, getRotation(), world));
		entity.reset();
		}
}
