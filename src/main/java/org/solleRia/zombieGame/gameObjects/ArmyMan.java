/*
 * A soldier entity that the player selects and drags by touch. init wires the weapon pair, the
 * touch helpers, an ArmyManAnimHolder and an ArmyManBrain, and keeps the saved hp in float
 * attribute 5. Hits arrive through setNeighbor and setNeighborWithWeight, which either hand off to
 * ZombieGameDirector or lower attribute 5 and request state 50 at zero. setState zeroes or
 * restores movement for each state before passing it to the base class, while the anim holder
 * drives later states from its animation callbacks. Selecting the soldier creates a MightyPin that
 * receives its drag events.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableAndDragableEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.InGameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.TriggeredAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.MightyPin;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerAndDragable;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchDragNDrop;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.ArmyManPistol;
import org.solleRia.zombieGame.gameObjects.inventory.ArmyManRifle;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public class ArmyMan extends ZombieGameEntity implements ClickableAndDragableEntity{
	public static final int GRENADE_TIMEOUT = 25000;
	public static final int MOLOTOV_TIMEOUT = 45000;
	public static final int COLLISION_SIZE = 27;
	public static final int GRENADE_TYPE = 0;
	public static final int MOLOTOV_TYPE = 1;
	private static final int MOVE_SPEED = 120;
		private static final int DEATH_SOUND = 18;
		/**
		 * Describes init and saveParameters for the saving system. The names and order mirror the
		 * init signature and the array returned by saveParameters, so a change to either needs the
		 * same change here.
		 */
		public static final MethodItem[] INITIALIZER = new MethodItem[]{
			new MethodItem("init", 0, new ParameterItem[]{
					new ParameterItem("xPos", 2),
					new ParameterItem("yPos", 2),
					new ParameterItem("hp", 2),
					new ParameterItem("primaryWeapon", 20),
					new ParameterItem("secondaryWeapon", 20),
					new ParameterItem("gameModule", 25)}
					),
			new MethodItem("saveParameters", 1, new ParameterItem[]{
					new ParameterItem("xPos", 2),
					new ParameterItem("yPos", 2),
					new ParameterItem("hp", 2),
					new ParameterItem("primaryWeapon", 20),
					new ParameterItem("secondaryWeapon", 20)})
					
		};
	/**
	 * Returns position, attribute 5 and both weapons in the order of the saveParameters entry.
	 * Attribute 5 is read as a Float, as DEFAULT_VALUES stores it.
	 */
	public Object[] saveParameters(){
			return new Object[]{new Float(position.x), new Float(position.y),new Float(((Float)floatAttributes.get(5)).floatValue()),weapon, secondaryWeapon};
		}
		
	/**
	 * Starting float attributes. init copies this map for each soldier, so one soldier's changes
	 * never reach the shared defaults.
	 */
	public static final HashMap DEFAULT_VALUES = new HashMap();
	static{
		DEFAULT_VALUES.put(5, 150f);
		DEFAULT_VALUES.put(6, 150f);
		DEFAULT_VALUES.put(15, 0f);
		}

	protected TouchHelper clickHelper;

private Weapon secondaryWeapon;
private GameAnimation animation13;
private boolean animationActive = false;
/**
 * Set by state 50. Once it is true, setState ignores every later call.
 */
public boolean dead = false;
//----------------------------------------------
	public ArmyMan(){
		super();
	}
//----------------------------------------------
	public ArmyMan(float x, float y, GameWorld world){
		super();
		init(x, y, null, new ArmyManRifle(world), new ArmyManPistol(world), world);
	}
//----------------------------------------------
	public void init(float x, float y, Float hp, Weapon mainWeapon, Weapon secondaryWeapon, GameWorld world){
		// The weapon is set before the anim holder is built, because the holder's constructor
		// calls setCurrent(5, 0), and that call reads the owner's weapon.
		touchHelper = new TouchDragNDrop(world, this);
		setWeapon(mainWeapon);
		ArmyManAnimHolder anim = new ArmyManAnimHolder(this, world);
		clickHelper = new TouchClickerAndDragable(this, world);
		super.init(x,y,COLLISION_SIZE,anim, world);
		setCollisionRadius(45);
		// layer2 keeps the walking speed, so state 0 can restore the movement length after other
		// states zero it.
		layer2 = MOVE_SPEED;
		movement.setLength(layer2);
		maxHealth = 10;
		health = maxHealth;

		brain = new ArmyManBrain(this, world);
		setFloatAttributes(new HashMap(DEFAULT_VALUES));
		// A null hp keeps the default 150 from the copied DEFAULT_VALUES.
		if(hp!=null)setValue(5, hp);
		if(secondaryWeapon!=null){
			this.secondaryWeapon = secondaryWeapon;
			this.secondaryWeapon.setOwner((InGameObject)this);
			}
		onStart();
		animation13 = new GameAnimation(335, world, 0);
		animation13.setDrawable(this);
		animation13.setSize(2*getRange(), 2*getRange());
		}
	
//----------------------------------------------
	@Override
	public void advancePosition(long elapsedTime){
		// Rotation changes only when the movement reports a new direction. 57.3 converts radians
		// to degrees: a movement of (0, 1) gives atan2 = 1.5708 and a rotation of about 90.0.
		if(movement.hasMovement()&&movement.consumeChange())
			animations.setRotationAll(57.3f*(float)Math.atan2(movement.getY(), movement.getX()));
		super.advancePosition(elapsedTime);

		}
//----------------------------------------------
	@Override
	public void clearWorld(){
		super.clearWorld();
		}
//----------------------------------------------
	@Override
	public void setNeighborWithWeight(int type, InteractiveObject sender, float weight){
		// A removed soldier ignores all hits. Type 5 resolves an attack scaled by weight, and type
		// 20 applies a knockback scaled by weight. All other types are ignored.
		if(!removed){
			if(type == 5){
				ZombieGameDirector.resolveAttack(this, sender, weight, world);
				ZombieGameDirector.notifyPanel(targetId, 2);
				}
			if(type == 20){
				ZombieGameDirector.applyKnockbackScaled(this, sender, weight, world);
				}

			}
		}
	
	//--------------------------------------------
	@Override
	public void setNeighbor(int type, InteractiveObject sender){
		if(!removed){
			if(type == 5){
				ZombieGameDirector.resolveAttack(this, sender, world);
				ZombieGameDirector.notifyPanel(targetId, 2);
				}
			else if(type == 20){
				ZombieGameDirector.applyKnockback(this, sender, world);
				}
			else if(type == 30){
				// With the default 150, the tenth type 30 hit gives 150 - 10*15 = 0 and requests
				// state 50. Earlier hits only spawn a hit effect at the soldier's rotation. The
				// value is stored even when it drops below zero.
				float newHp = getValue(5)-15f;
				if(newHp<=0)setState(50, 0);
				else world.queueEffect(new GameEffect(position.x, position.y, COLLISION_SIZE, 10, false, animations.getRotation(), world));
				setValue(5, newHp);
				}

			}
		}
	
//----------------------------------------------
	@Override
	public void setState(int neoStatus, int event){
		// Holds the current action when state 122 is requested; after the base class applies the
		// state, that action is reset and set again.
		TriggeredAction act = null;
		if(!dead){
			if(neoStatus == 30){
				getMovement().zero();
				if(targetId!=-1)
				world.sendModuleEvent(DEATH_SOUND);
				else world.sendModuleEvent(DEATH_SOUND);
				}
			else if(neoStatus == 124){
				// State 124 only stops animation 26 from looping for automatic weapons. It returns
				// without changing the state.
				if(weapon.automatic)animations.getAnimation(26).setLooping(false);
				return;
				}
			else if(neoStatus == 10){
				// An automatic weapon replaces state 10 with its recoil code before it reaches the
				// base class.
				if(weapon.automatic)neoStatus = weapon.getRecoil();
				getMovement().zero();
				}
			else if(neoStatus == 122)act = action;
			else if(neoStatus == 5){
				getMovement().zero();
				}
			else if(neoStatus == 90){
				getMovement().zero();
				}
			else if(neoStatus == 0)getMovement().setLength(layer2);
			else if(neoStatus == 85){
				getMovement().zero();
				}
			else if(neoStatus == 86){
				getMovement().zero();
				}
			else if(neoStatus == 100){
				getMovement().zero();
				}
			else if(neoStatus == 110){
				getMovement().zero();
				}
			else if(neoStatus == 50){
				getMovement().zero();
				// The flag is set after the check at the top, so this call still reaches
				// super.setState; every later call is dropped.
				dead = true;
				}
			
			super.setState(neoStatus, event);
			if(act!=null){
				act.reset();
				setAction(act);
				}
			}
		
		
		}
	private boolean blocked = false;
	@Override
	public boolean isSelectable(){
		return true;
		}
	@Override
	public void onClick(TouchPointerHelper pointer) {
		
		pin = null;
		// A pin is made only while the soldier is not removed and the world's status type is 0.
		// Otherwise pin stays null and onDrag forwards nothing.
		if(!removed&&world.getStatusType()==0){
			pin = new MightyPin(this, world);
			world.removeMenuElement(pin);
			}
		}

	@Override
	public TouchHelper getTouchHelper(){
		// Input goes through the click-and-drag helper, not the drag-and-drop touchHelper created
		// in init.
		return clickHelper;
		}
	private MightyPin pin = null;
	private boolean pinPending = false;
	@Override
	public void onRelease(TouchPointerHelper pointer) {
		if(pinPending){
			if(pin!=null)pin.onRelease(pointer);
			}
		pinPending = false;
		}

	public void setWeapons(Weapon mainWeapon, Weapon secondaryWeapon) {
		this.weapon = mainWeapon;
		if(weapon!=null)weapon.setOwner((InGameObject)this);
		this.secondaryWeapon = secondaryWeapon;
		if(secondaryWeapon!=null)secondaryWeapon.setOwner((InGameObject)this);
		}
	
	public void reloadWeapons(){
		if(weapon!=null)weapon.reload();
		if(secondaryWeapon!=null)secondaryWeapon.reload();

		}
	
	public Weapon getSecondaryWeapon() {
		return secondaryWeapon;
		}

	public void swapWeapons(){
		Weapon temp = secondaryWeapon;
		// With no secondary weapon nothing changes. Otherwise blocked follows whether the new main
		// weapon is explosive, and canPickUp reports that flag.
		if(temp!=null){
			secondaryWeapon = weapon;
			weapon = temp;
			setBlocked(weapon.isExplosive());
			}
		}
	@Override
	public void draw(GL10 gl, long time, PointF ambientLight, float alpha){
		// The overlay is drawn first so the body is drawn on top of it, and it copies the body's
		// rotation every frame.
		if(animationActive){
			animation13.setRotation(animations.getRotation());
			animation13.draw(gl, time, ambientLight, alpha);
			}
		super.draw(gl, time, ambientLight, alpha);
		}

	@Override
	public void onStop() {
		
		
		animationActive = true;
		}

	@Override
	public void onEnter() {
		animationActive = false;
		}
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
		}

	@Override
	public boolean canPickUp() {
		return blocked;
		}
	//--------------------------------------------------------------
	public static int getThrowTimeout(int type){
		// Any type other than MOLOTOV_TYPE gets the grenade timeout: type 1 gives 45000, while
		// type 0 or 7 gives 25000.
		return (type==MOLOTOV_TYPE?MOLOTOV_TIMEOUT:GRENADE_TIMEOUT);
		}
	//--------------------------------------------------------------
	public void tossGrenade(PointF target, int type){
		// As in getThrowTimeout, every non-molotov type throws a Grenade. The projectile starts
		// from the soldier's current position.
		if(type==MOLOTOV_TYPE){
			world.queueEntity(new Molotov(position, target, world));
			world.showDialog("game", "tossGrenade", "molotov", 0);
			}
		else {
			world.queueEntity(new Grenade(position, target, world));
			world.showDialog("game", "tossGrenade", "grenade", 0);

			}
		}
	@Override
	public boolean isActive2() {
		return animationState==10||animationState==123
		||animationState==121||animationState==122;
		}
	public boolean isThrowing(){
		return (animationState == 90);
		}
	@Override
	public void onDrag(PointF target, int eventType, TouchPointerHelper pointer){
		if(pin!=null){
			pin.onDrag(target, eventType);
			}
		// When the drag event type is 30 and a pin exists, the world's humans are also refreshed
		// after the pin has handled the drag.
		if(eventType==30&&pin!=null){
			world.refreshHumans();
			}
		}
	@Override
	public void onPress(TouchPointerHelper pointer){}
	
	}
