/*
 * A player-controlled survivor. init wires up a click-and-drag touch helper, weapons, an animation
 * holder and an order-listening brain, then registers with the director slot given by directorId,
 * which is kept in targetId. setNeighbor and setNeighborWithWeight turn events into attacks,
 * knockback or a fixed 15-point hit, but only while the human is neither removed nor stunned.
 * setState stops or restores movement for each animation state before deferring to the base class.
 * Touch callbacks open the action spinner, a pin or a path-drawing drag depending on world status
 * type. enterWorld rebuilds the per-world parts when the human moves to another world.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;
import android.util.Log;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableAndDragableEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.InGameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.TriggeredAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.MightyPin;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerAndDragable;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameInterfaces.AttackIcon;
import org.solleRia.zombieGame.gameInterfaces.DrawPathDragable;
import org.solleRia.zombieGame.gameInterfaces.GameSpinnerInterface;
import org.solleRia.zombieGame.gameInterfaces.SwitchWeapon;
import org.solleRia.zombieGame.gameInterfaces.TossGrenadeDragable;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;
import org.solleRia.zombieGame.gameObjects.orders.OrderListenerBrain;

public class Human extends ZombieGameEntity implements ClickableAndDragableEntity {

	public static final int HP_NORMAL = 25000;

	public static final int HP_LARGE = 45000;

	public static final int TYPE_HUMAN = 27;

	/**
	 * Copied into a new map for each instance in init, so edits to one human's attributes never
	 * reach these shared defaults. Key 5 is read and written as hit points.
	 */
	public static final HashMap defaultStats = new HashMap();

	static {
		defaultStats.put(5, 150.0f);
		defaultStats.put(6, 150.0f);
		defaultStats.put(15, 0.0f);
	}

	private GameAnimation rangeAnimation;
	private Weapon secondaryWeapon;
	private OrderListenerBrain brain2;

	/**
	 * Hit points forced by enterWorld, whatever value the attributes held before.
	 */
	private static final float INTINITIAL_DEFAULT_HP = 50.0f;

	private static final int INTINITIAL_DEFAULT_RANGE = 160;

	/**
	 * saveParameters must return its values in this exact order: position, hp from attribute 5,
	 * director id, both weapons, then grenade type.
	 */
	public static final MethodItem[] INITIALIZER = {
			new MethodItem("init", 0, new ParameterItem[] { new ParameterItem("xPos", 2),
					new ParameterItem("yPos", 2),

					new ParameterItem("hp", 2),

					new ParameterItem("directorId", 1),

					new ParameterItem("primaryWeapon", 20),

					new ParameterItem("secondaryWeapon", 20),

					new ParameterItem("grenadeType", 1),

					new ParameterItem("gameModule", 25), }),

			new MethodItem("saveParameters", 1, new ParameterItem[] { new ParameterItem("xPos", 2),
					new ParameterItem("yPos", 2),

					new ParameterItem("hp", 2),

					new ParameterItem("directorId", 1),

					new ParameterItem("primaryWeapon", 20),

					new ParameterItem("secondaryWeapon", 20),

					new ParameterItem("grenadeType", 1), }), };

	public Object[] saveParameters() {
		return new Object[] { new Float(position.x), new Float(position.y),
				new Float((Float) floatAttributes.get(5)), new Integer(targetId),
				weapon,
				secondaryWeapon,
				grenadeType };
	}

	public Human() {

	}

	public Human(float xPos, float yPos, Weapon weapon, Weapon secondaryWeapon, int directorId, GameWorld gameWorld) {
		init(xPos, yPos, null, directorId, weapon, secondaryWeapon, 0, gameWorld);
	}

	/**
	 * A null hp keeps the 150 that defaultStats gives key 5. The primary weapon is set before
	 * super.init, and the secondary only when it is not null.
	 */
	public void init(float xPos, float yPos, Float hp, int directorId, Weapon weapon, Weapon secondaryWeapon,
			int grenadeType, GameWorld gameWorld) {
		this.touchHelper = new TouchClickerAndDragable(this, gameWorld);
		this.setWeapon(weapon);
		HumanAnimHolder animations = new HumanAnimHolder(directorId, gameWorld);
		super.init(xPos, yPos, TYPE_HUMAN, animations, gameWorld);
		animations.attachHuman(this);
		this.setCollisionRadius(45);

		// layer2 holds the walking speed of 160, which setState(0) restores after any stop.
		this.layer2 = INTINITIAL_DEFAULT_RANGE;
		this.movement.setLength(layer2);

		this.maxHealth = 10;
		this.health = this.maxHealth;
		this.brain2 = new HumanBrain(this, gameWorld);
		this.brain = brain2;

		this.setFloatAttributes(new HashMap(Human.defaultStats));

		if (hp != null) {
			this.setValue(5, hp);
		}

		if (secondaryWeapon != null) {
			this.secondaryWeapon = secondaryWeapon;
			this.secondaryWeapon.setOwner((InGameObject) this);
		}

		// targetId must be assigned before onStart, which uses it to register with the director;
		// -1 means no slot.
		this.targetId = directorId;
		this.onStart();

		rangeAnimation = new GameAnimation(335, gameWorld, 0);
		rangeAnimation.setDrawable(this);
		// The ring's diameter is twice the range, and it is only drawn while drawAnimation is set.
		rangeAnimation.setSize(this.getRange() * 2, this.getRange() * 2);

		this.grenadeType = grenadeType;
	}

	@Override
	public void advancePosition(long timeStep) {
		// The facing is recomputed only when the movement reports a change, not on every frame.
		if (movement.hasMovement() && movement.consumeChange()) {
			animations.setRotationAll((float) Math.atan2(movement.getY(), movement.getX()) * 57.3f);
		}

		super.advancePosition(timeStep);

		// With 16 ms frames, a 7000 ms stun leaves the timer at 8 after 437 frames and ends on the
		// 438th.
		if (stunned) {
			stunTimer -= timeStep;
			if (stunTimer < 0) {
				this.stunned = false;
			}
		}
	}

	private int grenadeType = Human.GRENADE_TYPE_GRENADE;
	public static final int GRENADE_TYPE_GRENADE = 0;
	public static final int GRENADE_TYPE_MOLOTOV = 1;
	private int stunTimer = 0;
	private boolean stunned = false;
	private boolean drawAnimation = false;

	@Override
	public void clearWorld() {
		super.clearWorld();
	}

	@Override
	public void setNeighborWithWeight(int index, InteractiveObject gameEntity, float weight) {
		// Index 5 resolves an attack and also notifies the director panel, and index 20 applies
		// knockback scaled by the weight.
		if (!removed && !stunned) {
			if (index == 5) {
				ZombieGameDirector.resolveAttack(this, gameEntity, weight, world);
				ZombieGameDirector.notifyPanel(targetId, 2);
			}
			if (index == 20)
				ZombieGameDirector.applyKnockbackScaled(this, gameEntity, weight, world);

		}
	}

	@Override
	public void setNeighbor(int index, InteractiveObject gameEntity) {
		if (!removed && !stunned) {
			if (index == 5) {
				ZombieGameDirector.resolveAttack(this, gameEntity, world);
				ZombieGameDirector.notifyPanel(targetId, 2);
			} else if (index == 20) {
				ZombieGameDirector.applyKnockback(this, gameEntity, world);
			} else if (index == 30) {
				// Index 30 costs 15 hit points. 20 becomes 5 and spawns effect 27 facing the
				// sprite, while 10 becomes -5 and enters state 50, which makes the human
				// unresponsive. The new value is stored in both cases.
				float hp = getValue(5);
				hp -= 15;
				if (hp <= 0) {
					setState(50, 0);
				} else {
					world.queueEffect(new GameEffect(position.x, position.y, 27, 10, false,
							animations.getRotation(), world));
				}
				setValue(5, hp);

			}
		}
	}

	@Override
	public void setState(int state, int state2) {
		TriggeredAction pendingAction;
		pendingAction = null;
		// An unresponsive human ignores every state change, including a repeat of state 50.
		if (!unresponsive) {
			if (state == 30) {
				getMovement().zero();
				if (targetId != -1) {
					// targetId indexes ATTACK_ANIMATIONS, so it must be -1 or 0 to 3; -1 uses the
					// last entry.
					world.sendModuleEvent(ATTACK_ANIMATIONS[targetId]);
				} else {
					world.sendModuleEvent(ATTACK_ANIMATIONS[3]);
				}
			} else if (state == 124) {
				// State 124 only stops animation 26 from looping for an automatic weapon. It
				// returns before the base setState, so the current state is kept.
				if (weapon.automatic) {
					animations.getAnimation(26).setLooping(false);
				}
				return;
			} else if (state == 10) {
				if (weapon.automatic) {
					// With an automatic weapon, state 10 is replaced by the weapon's recoil value.
					state = weapon.getRecoil();
				}
				ZombieGameDirector.notifyPanelDetailed(targetId, 3, 500);
				getMovement().zero();
			} else if (state == 122) {
				// The current action is saved before super.setState and reset and reinstalled
				// afterwards, so entering state 122 does not lose it.
				pendingAction = action;
			} else if (state == 5) {
				getMovement().zero();
			} else if (state == 90) {
				getMovement().zero();
			} else if (state == 0) {
				// State 0 restores the walking speed, while the other listed states stop movement.
				getMovement().setLength(layer2);
			} else if (state == 85) {
				getMovement().zero();
			} else if (state == 86) {
				getMovement().zero();
			} else if (state == 100) {
				getMovement().zero();
			} else if (state == 110) {
				getMovement().zero();
			} else if (state == 50) {
				// unresponsive is set before super.setState, so the base still receives state 50
				// but every later call is ignored.
				getMovement().zero();
				unresponsive = true;
			}

			super.setState(state, state2);

			if (pendingAction != null) {
				pendingAction.reset();
				setAction(pendingAction);
			}
		}
	}

	private boolean tossEnabled = false;
	public boolean unresponsive = false;

	private static final int[] ATTACK_ANIMATIONS = { 15, 16, 17, 18, };

	private MightyPin pin = null;
	private boolean pinTouched = false;

	public OrderListenerBrain getBrain() {
		return brain2;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	/**
	 * Does nothing without a secondary weapon. After a swap, canPickUp follows whether the new
	 * primary weapon is explosive.
	 */
	public void swapWeapons() {
		if (secondaryWeapon != null) {
			Weapon temp = secondaryWeapon;
			secondaryWeapon = weapon;
			weapon = temp;
			setTossEnabled(weapon.isExplosive());
		}
	}

	@Override
	public void onClick(TouchPointerHelper touchHelper) {
		Log.e("testApps", "Human: debug info : ********begin***********");
		Log.e("testApps", "hp /maxHp : " + getValue(5) + " / "
				+ getValue(6));
		Log.e("testApps", "director : " + targetId);
		Log.e("testApps", "isDying : " + knockedDown);
		Log.e("testApps", "mToBeRemovedFlag : " + removed);
		Log.e("testApps", "mUnrensponsive : " + unresponsive);
		Log.e("testApps", "Human: debug info : ********end***********");
		pin = null;
		// A pin is created only in status type 0 and only for a human that is not removed.
		// Otherwise pin stays null, so onDrag falls back to path drawing.
		if (!removed && world.getStatusType() == 0) {
			pin = new MightyPin(this, world);
			world.removeMenuElement(pin);
		}
	}

	@Override
	public TouchHelper getTouchHelper() {
		return touchHelper;
	}

	@Override
	public void onPress(TouchPointerHelper touchHelper) {
		// In status type 1 a press selects this human's director slot and opens a spinner with an
		// attack entry, a weapon-switch entry and one toss entry per grenade type.
		if (!removed && world.getStatusType() == 1) {
			world.setModuleOption(3);
			ZombieGameDirector.notifyPanel(targetId, 1);
			ZombieGameDirector.selectSlot(targetId);
			GameSpinnerInterface spinner = new GameSpinnerInterface(130, this, new InterfaceElement[] {
					new AttackIcon(0, 0, 0, null, targetId, world), new SwitchWeapon(0, 0, 0, null, targetId, world),
					new TossGrenadeDragable(0, 0, 0, null, targetId, Human.GRENADE_TYPE_GRENADE, world),
					new TossGrenadeDragable(0, 0, 0, null, targetId, Human.GRENADE_TYPE_MOLOTOV, world) }, world);
			world.removeMenuElement(spinner);
		}

	}

	@Override
	public void onRelease(TouchPointerHelper touchHelper) {
		// The pin is cancelled only if it exists and pinTouched is set, and the flag is cleared on
		// every release.
		if (pinTouched && pin != null) {

			pin.onCancel(touchHelper);
		}

		pinTouched = false;

	}

	@Override
	public void onStart() {
		if (targetId != -1) {
			((ZombieGameDirector) world.getDirector()).setHuman(targetId, this);
		}
	}

	public void setSecondaryWeapon(Weapon weapon) {
		this.secondaryWeapon = weapon;
		// A null weapon is stored as is; ownership is set only on a non-null weapon, as in
		// setWeapons below.
		if (weapon != null) {
			this.secondaryWeapon.setOwner((InGameObject) this);
		}
	}

	public void setWeapons(Weapon primary, Weapon secondary) {
		this.weapon = primary;
		if (primary != null) {
			this.weapon.setOwner((InGameObject) this);
		}
		this.secondaryWeapon = secondary;
		if (secondary != null) {
			this.secondaryWeapon.setOwner((InGameObject) this);
		}
	}

	/**
	 * Reloads whichever weapons are present; either one may be null.
	 */
	public void releaseWeapons() {
		if (weapon != null) {
			weapon.reload();
		}
		if (secondaryWeapon != null) {
			secondaryWeapon.reload();
		}
	}

	@Override
	public void enterWorld(GameWorld world) {
		// Animations and the brain are rebuilt against the new world before world is assigned, and
		// hit points are reset to 50 whatever value was stored.
		HumanAnimHolder humanAnimations = new HumanAnimHolder(this.targetId, world);
		humanAnimations.attachHuman(this);
		this.animations = humanAnimations;

		this.brain2 = new HumanBrain(this, world);
		this.brain = brain2;

		this.world = world;

		Float hp = (Float) floatAttributes.get(5);
		hp = INTINITIAL_DEFAULT_HP;

		floatAttributes.put(5, hp);

		this.removed = false;
		// unresponsive is cleared first, so state 5 goes through the normal setState path and
		// stops movement.
		this.unresponsive = false;
		this.setState(5, 0);

		// The collision radius is 50 here, compared with 45 set by init.
		this.setCollisionRadius(50);

		this.world.queueEntity(this);
	}

	public Weapon getSecondaryWeapon() {
		return secondaryWeapon;
	}

	@Override
	public void draw(GL10 gl, long timeStep, PointF shift, float zoom) {
		// The range ring is shown between onStop and onEnter, drawn beneath the body and turned to
		// match it.
		if (drawAnimation) {
			rangeAnimation.setRotation(animations.getRotation());
			rangeAnimation.draw(gl, timeStep, shift, zoom);
		}
		super.draw(gl, timeStep, shift, zoom);
	}

	@Override
	public void onStop() {
		drawAnimation = true;
	}

	@Override
	public void onEnter() {
		drawAnimation = false;
	}

	public void setTossEnabled(boolean enabled) {
		tossEnabled = enabled;
	}

	@Override
	public boolean canPickUp() {
		return tossEnabled;
	}

	/**
	 * Type 1 gets HP_LARGE and every other type gets HP_NORMAL.
	 */
	public static int getMaxHp(int type) {
		return type == 1 ? HP_LARGE : HP_NORMAL;
	}

	public void tossGrenade(PointF touchPoint, int grenadeType) {
		// Any value other than GRENADE_TYPE_MOLOTOV throws a Grenade, and a dialog names the type
		// that was thrown.
		if (grenadeType == GRENADE_TYPE_MOLOTOV) {
			world.queueEntity(new Molotov(position, touchPoint, world));
			world.showDialog("game", "tossGrenade", "molotov", 0);
		} else {
			world.queueEntity(new Grenade(position, touchPoint, world));
			world.showDialog("game", "tossGrenade", "grenade", 0);
		}
	}

	@Override
	public boolean isActive2() {
		// True for animation states 10, 121, 122 and 123.
		return animationState == 10 || animationState == 123 || animationState == 121 || animationState == 122;
	}

	public boolean isDying() {
		return this.animationState == 90;

	}

	public boolean isDead() {
		// Dead means unresponsive or removed, while isDying only checks animation state 90.
		return unresponsive || removed;
	}

	public void resetOrders() {
		brain2.clearOrders();
	}

	@Override
	public void onDrag(PointF touchPoint, int status, TouchPointerHelper touchHelper) {
		// With a pin, the drag is forwarded to it and humans are refreshed on status 30. Without
		// one, the touch is handed to a new path-drawing element for this slot.
		if (pin != null) {
			pin.onDrag(touchPoint, status);
			if (status == 30) {
				world.refreshHumans();
			}
		} else {
			if (world != null && targetId != -1) {
				ZombieGameDirector.selectSlot(targetId);
				DrawPathDragable drawPath = new DrawPathDragable(-200, -200, 100, null, targetId, world);
				world.removeMenuElement(drawPath);
				touchHelper.setTouchable(drawPath);
			}
		}
	}


	public boolean isStunned() {
		return stunned;
	}

	public void stun() {
		// Restarts the full 7000 ms countdown even if the human is already stunned.
		stunTimer = HUMAN_STUN_DURATION;
		stunned = true;
	}

	public static final int HUMAN_STUN_DURATION = 7000;
}
