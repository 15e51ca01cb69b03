/*
 * A timed pickup. The constructor maps a bonus code to an animation, a quantity and a lifetime.
 * Update triggers the code's effect once a non-interactive human comes within reach, and draw
 * counts the lifetime down, pulses the icon and blinks it before it expires. The shared finished
 * flag ends both paths: once it is set, update does nothing and draw stops counting. Some codes
 * are also added to the campaign loot tally through the mastermind, while others only change
 * humans, weapons or entities.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.util.Log;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.engines.data.WeaponsLootRow;
import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.CustomZoomableAnimation;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public class Bonus extends GameEffect{
	
	//Lifetimes
	private static final int LIFETIME_LONG = 25000;
	private static final int LIFETIME_MEDIUM = 20000;
	private static final int LIFETIME_SHORT = 15000;

	protected static int bonusCount= 0;
	
	// bonus codes
	
	public static final int CODE_10 = 10;
	public static final int CODE_15 = 15;
	public static final int CODE_20 = 20;
	public static final int CODE_30 = 30;
	public static final int CODE_47 = 47;
	public static final int CODE_50 = 50;
	public static final int CODE_60 = 60;
	public static final int CODE_70 = 70;
	public static final int CODE_80 = 80;
	public static final int CODE_90 = 90;
	public static final int CODE_45 = 45;
	public static final int CODE_110 = 110;
	public static final int CODE_115 = 115;
	public static final int CODE_120 = 120;
	
	// animation to show for each loot row code
	public static final HashMap animationByCode = new HashMap<Integer, Integer>();
	static{
		animationByCode.put(CODE_10, 449);
		animationByCode.put(11, 438);
		animationByCode.put(CODE_15, 442);
		animationByCode.put(CODE_20, 437);
		animationByCode.put(25, 439);
		animationByCode.put(CODE_30, 446);
		animationByCode.put(31, 444);
		animationByCode.put(35, 447);
		animationByCode.put(40, 440);
		animationByCode.put(CODE_50, 441);
		animationByCode.put(CODE_60, 443);
		animationByCode.put(CODE_70, 448);
		animationByCode.put(CODE_80, 450);
		animationByCode.put(CODE_90, 445);
		animationByCode.put(100, 454);
		animationByCode.put(CODE_110, 451);
		animationByCode.put(CODE_120, 436);

	}
	

	private int bonusCode;
	private int lifetime;
	private int animationTime;
	private int pulsePeriod = 100;
	private int blinkPeriod = 50;
	private float pulseScale = 0;
	private boolean visible = true;
	private int quantity;
	private WeaponsLootRow lootRow;
	private boolean permanent;

	private CustomZoomableAnimation animation9;
	
	public Bonus(float x, float y, GameWorld world, int bonusCode) {
		super.init(x, y, world);
		quantity = 1;
		// Quantity is one more than nextRandomBelow(4) for codes 10 and 15, one more than
		// nextRandomBelow(2) for codes 20, 30 and 50, and 1 otherwise; CODE_120 is permanent and
		// leaves lifetime at 0. The local animation shadows the inherited field, so the field is
		// reached through this.animation below.
		int animation = -1;
		switch (bonusCode) {
		case CODE_10:
			animation = 323;
			quantity = ZombieGameDirector.nextRandomBelow(4) + 1;
			lifetime = LIFETIME_LONG;
			break;
		case CODE_15:
			animation = 324;
			quantity = ZombieGameDirector.nextRandomBelow(4) + 1;
			lifetime = LIFETIME_LONG;
			break;
		case CODE_20:
			animation = 325;
			quantity = ZombieGameDirector.nextRandomBelow(2) + 1;
			lifetime = LIFETIME_LONG;
			break;
		case CODE_30:
			animation = 320;
			quantity = ZombieGameDirector.nextRandomBelow(2) + 1;
			lifetime = LIFETIME_LONG;
			break;
		case CODE_45:
			animation = 370;
			lifetime = LIFETIME_MEDIUM;
			break;
		case CODE_47:
			animation = 428;
			quantity = 1;
			lifetime = LIFETIME_MEDIUM;
			break;
		case CODE_50:
			animation = 410;
			quantity = ZombieGameDirector .nextRandomBelow(2)+1;
			lifetime = LIFETIME_LONG;
			break;
		case CODE_60:
			WeaponsLootRow weaponsLootRow = null;
			// Retries until getWeaponsLoot returns a row. It must do so eventually, or the constructor
			// never returns.
			while (weaponsLootRow == null) {
				weaponsLootRow = this.world.getMastermind().getWeaponsLoot();
			}
			// A loot type id with no entry in animationByCode makes get return null, and unboxing
			// that into the int animation throws NullPointerException.
			animation = (Integer) animationByCode.get(weaponsLootRow.getTypeId());
			lootRow = weaponsLootRow;
			lifetime = LIFETIME_MEDIUM;
	
			break;

		case CODE_70:
			animation = 431;
			lifetime = LIFETIME_MEDIUM;
			break;
		case CODE_80:
			animation = 432;
			lifetime = LIFETIME_LONG;
			break;
		case CODE_90:
			animation = 455;
			lifetime = LIFETIME_SHORT;
			break;
		case CODE_110:
			animation = 433;
			lifetime = LIFETIME_SHORT;
			break;
		case CODE_115:
			animation = 434;
			lifetime = LIFETIME_SHORT;
			break;
		case CODE_120:
			permanent = true;
			animation = 435;
			break;
		// An unknown code ends the bonus at once, but construction still continues with animation
		// id -1.
		default :
			Log.e("testApps", "Bonus: WTF?!?!?!?!?! invalid bonus code!! seriously....WTF?");
			finished = true;
			break;
		}

		animation9 = new CustomZoomableAnimation(animation, world, 0);
		this.animation = animation9;
		
		size = 25f;
		this.animation.setDrawable(this);
		this.animation.setSize(50, 50);
		this.animation.setVisible(false);
		
		this.bonusCode = bonusCode;
		
	}

	@Override
	public void update(long tick) {
		if(! finished){
			Human[] humans = ZombieGameDirector.getHumans();
			for(int i = 0; i < humans.length && ! finished; i++){
				// Only non-null humans whose isInteractive() is false can collect it. Reach is
				// size plus 27, so a center within 52 of the position counts.
				if( humans[i] != null && ! humans[i].isInteractive()){
					if( AiUtilities.distance(position, humans[i].getCenter()) < size + 27 ){
						this.world.sendModuleEvent(31);
						finished = true;
						// finished is already set before this switch. continue skips the report
						// below, and the loop then ends because finished is set.
						switch (bonusCode){
						case CODE_10:
						case CODE_15:
						case CODE_20:
						case CODE_30:
						case CODE_45:
						case CODE_47:
						case CODE_50:
							break;
						case CODE_90:
							for(int i2 = 0; i2 < humans.length; i2++){
								if( humans[i2] != null && ! humans[i2].isInteractive()){
									humans[i2].stun();
								}
							}
							continue;

						case CODE_70:
							// Unlike the pickup check, this reloads both weapons of every non-null
							// human, interactive or not.
							for(int i2 = 0; i2 < humans.length; i2++){
								if( humans[i2] == null) continue;
								(humans[i2].getWeapon()).reload();
								(humans[i2].getSecondaryWeapon()).reload();
							}
							continue;
						case CODE_60:
					
							// A reloadable new weapon replaces the primary if the primary is
							// reloadable and otherwise becomes the secondary. A non-reloadable one
							// becomes the secondary if the primary is reloadable and otherwise
							// replaces the primary. Only the collecting human gets it.
							Weapon newWeapon = lootRow.createWeapon(world);
							if(newWeapon.isReloadable()){
								if((humans[i].getWeapon()).isReloadable()){
									humans[i].setWeapon(newWeapon);
							
								}else{
									humans[i].setSecondaryWeapon(newWeapon);
								}
							}else{
								if((humans[i].getWeapon()).isReloadable()){
									humans[i].setSecondaryWeapon(newWeapon);
									
								}else{
									humans[i].setWeapon(newWeapon);
								}
							}
								
							break;	
						case CODE_110:

							GameEntity[] cages = world.getEntities();
							int cagesCount = world.getEntityCount();
							for(int counter =0;counter< cagesCount; counter++){
								// Only entities whose max health is 20 change state. CODE_115 and
								// CODE_120 make the same state call, and CODE_120 also sets the
								// world's pending status.
								if(cages[counter].getMaxHealth() == 20)
									cages[counter].setState(50, 0);
								
							}
							continue;	
						case CODE_115:
							cages = world.getEntities();
							cagesCount = world.getEntityCount();
							for(int counter =0;counter< cagesCount; counter++){
								if(cages[counter].getMaxHealth() == 20)
									cages[counter].setState(30, 11);
								
							}
							continue;
						case CODE_120:
							cages = world.getEntities();
							cagesCount = world.getEntityCount();
							for(int counter =0;counter< cagesCount; counter++){
								if(cages[counter].getMaxHealth() == 20)
									cages[counter].setState(30, 11);
								
							}
							world.setPendingStatus(0);
							continue;
						case CODE_80:
							for(int i2 = 0; i2 < humans.length; i2++){
								if( humans[i2] == null) continue;
								humans[i2].setValue(5, humans[i2].getValue(6));
							}
							continue;

						default:
							continue;
						}
						// only the bonuses that leave the switch with break are reported
						world.getMastermind().addCampaignLootAmount(bonusCode, quantity);
					}
				}
			}
				
		}
	}

			
	@Override
	public void draw(GL10 gl, long timeSinceLastFrame, long timeSinceStart, PointF viewportOrigin, float currentZoom) {

		if(!finished){
			// A permanent bonus keeps lifetime 0, so it enters the blink branch but never finishes
			// there, and since sin(0) is 0 it stays visible.
			if (! permanent) lifetime -= timeSinceLastFrame;
			
			// pulse size
			animationTime += timeSinceStart;
			// animationTime / pulsePeriod is integer division, so the zoom moves in whole sine
			// steps and stays between 0.5 and 1.5.
			pulseScale = (float) (.5 * Math.sin(animationTime / pulsePeriod));
			animation9.setZoom(1 + pulseScale);
			
			//blink!
			if(lifetime < 5000){
				// Below 5000 the bonus shows only while sin(lifetime / 50) is at most 0, and it
				// finishes once lifetime goes negative. After that this block is skipped and
				// visible keeps its last value.
				visible = (float) Math.sin(lifetime / blinkPeriod) <= 0;
				finished = (lifetime < 0);
			}
		}
		
		if(visible)
	        super.draw(gl, timeSinceLastFrame, timeSinceStart, viewportOrigin, currentZoom);
		
	}

}
