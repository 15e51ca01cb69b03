/*
 * Shared numeric ids and settings for the game: screens, statuses, layers, attributes, item and
 * unit types, sounds and the level file table. Most groups step in tens, so their values keep an
 * order. STATUSES and LEVEL_FILES turn small ids into a status object or a level path.
 */
package org.solleRia.zombieGame.gameObjects;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.ActiveStatus;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.ArcadeStatus;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.DemoStatus;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.LevelReviewStatus;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.PlacementStatus;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.PostLevelStatus;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.PreLevelStatus;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.Status;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.SurvivalStatus;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.WeaponSelectionStatus;

public class ZombieGameConstants {
	public static final int HUD_ALPHA = 170;
	public static final int NO_INDEX = -1;
	public static final int DIALOG_YES = 10;
	public static final int DIALOG_NO = 11;
	
	public static final int BUTTON_SIZE_SMALL = 20;
	public static final int BUTTON_SIZE_MEDIUM = 30;
	public static final int BUTTON_SIZE_LARGE = 40;
	
	public static final int BORDER_SMALL = 10;
	public static final int PADDING_SMALL = 10;
	public static final int PADDING_MEDIUM = 20;
	public static final int PADDING_LARGE = 30;
	public static final float FONT_SIZE = 15;
	public static final int SCREEN_NONE = 0;

	/**
	 * Screen ids step in tens, and the shop's three sub-screens take 86 to 88, right after
	 * SCREEN_SHOP.
	 */
	public static final int SCREEN_SPLASH = 5;
	public static final int SCREEN_MAIN_MENU = 10;
	public static final int SCREEN_LEVEL_SELECTION = 30;
	public static final int SCREEN_GAME = 40;
	public static final int SCREEN_OPTIONS = 50;
	public static final int SCREEN_CREDITS = 60;
	public static final int SCREEN_HELP = 70;
	public static final int SCREEN_ACHIEVEMENTS = 80;
	
	public static final int SCREEN_SHOP = 85;
	public static final int SCREEN_SHOP_WEAPONS = 86;
	public static final int SCREEN_SHOP_TRAPS = 87;
	public static final int SCREEN_SHOP_UPGRADES = 88;
	public static final int SCREEN_EXIT = 90;
	
	/**
	 * The difficulty levels are spread through the class but run 0 to 3 in order: EASY, NORMAL,
	 * HARD, INSANE.
	 */
	public static final int DIFFICULTY_EASY = 0;
	public static final int MUSIC_VOLUME = 50;
	public static final int EFFECTS_VOLUME = 40;
	
	public static final int SPEED_VERY_SLOW = 5;
	public static final int SPEED_SLOW = 10;
	public static final int SPEED_NORMAL = 20;
	public static final int SPEED_FAST = 30;
	public static final int SPEED_VERY_FAST = 40;
	public static final int SPEED_MAX = 50;
	
	/**
	 * Status ids run 0 to 8 with no gaps, and each equals the index of its object in STATUSES; for
	 * example, STATUSES[STATUS_ACTIVE] is the ActiveStatus.
	 */
	public static final int STATUS_PLACEMENT = 0;
	public static final int STATUS_ACTIVE = 1;
	public static final int STATUS_DEMO = 2;
	public static final int STATUS_PRE_LEVEL = 3;
	public static final int STATUS_POST_LEVEL = 4;
	public static final int STATUS_WEAPON_SELECTION = 5;
	public static final int STATUS_LEVEL_REVIEW = 6;
	public static final int STATUS_SURVIVAL = 7;
	public static final int STATUS_ARCADE = 8;
	
	/**
	 * Level ids start at 1 while LEVEL_FILES keys start at 0. LEVEL_FARM (1) maps to key 0, and so
	 * on down to LEVEL_NEWNLIFE_ENTRANCE (7) at key 6.
	 */
	public static final int LEVEL_FARM = 1;
	public static final int LEVEL_GARAGE = 2;
	public static final int LEVEL_SCHOOL = 3;
	public static final int LEVEL_AUTOGRILL = 4;
	public static final int LEVEL_LONE_DEPOSIT = 5;
	public static final int LEVEL_SWAMP_PLACE = 6;
	public static final int LEVEL_NEWNLIFE_ENTRANCE = 7;
	
	public static final int MAX_LEVELS = 42;
	
	/**
	 * Layer numbers grow in steps of ten; WaterPump places itself on 130, which is the LAYER_TRAPS
	 * value.
	 */
	public static final int LAYER_BACKGROUND = 100;
	public static final int LAYER_DECALS = 110;
	public static final int LAYER_UNITS = 120;
	public static final int LAYER_TRAPS = 130;
	
	/**
	 * Unit sub-layers 121 to 124 sit between units (120) and traps (130), ordering shadow, body,
	 * weapon and effect.
	 */
	public static final int LAYER_UNIT_SHADOW = 121;
	public static final int LAYER_UNIT_BODY = 122;
	public static final int LAYER_UNIT_WEAPON = 123;
	public static final int LAYER_UNIT_EFFECT = 124;
	
	/**
	 * Keys into an entity's float attributes. ZombieGameEntity.enterWorld copies key 6 into key 5,
	 * and WaterPump's MODIFIERS uses key 5 along with the modifier keys below.
	 */
	public static final int ATTRIBUTE_HEALTH = 1;
	public static final int ATTRIBUTE_SPEED = 5;
	public static final int ATTRIBUTE_BASE_SPEED = 6;
		
	public static final int MODIFIER_ARMOR = 10;
	public static final int MODIFIER_DAMAGE = 15;
	public static final int MODIFIER_SLOWDOWN = 20;
	public static final int MODIFIER_RANGE = 30;
	public static final int MODIFIER_RATE = 40;
	public static final int MODIFIER_ACCURACY = 50;
	public static final int MODIFIER_CRITICAL = 60;
	public static final int MODIFIER_KNOCKBACK = 70;

	public static final int WAVE_INTERVAL = 10;
	public static final int WAVE_COUNT = 3;

	/**
	 * ITEM_TRAP equals the 25 that WaterPump returns from getItemType and credits in collect.
	 */
	public static final int ITEM_WEAPON = 10;
	public static final int ITEM_AMMO = 20;
	public static final int ITEM_TRAP = 25;
	public static final int ITEM_UPGRADE = 30;
	public static final int ITEM_BONUS = 40;
	
	public static final int DIFFICULTY_NORMAL = 1;
	public static final int SCORE_MIN = 0;
	public static final int SCORE_STEP = 10;

	/**
	 * Orientation is stored as a string under this key, with "0" and "1" as its values.
	 */
	public static final String ORIENTATION_KEY = "orientation";
	public static final String ORIENTATION_VALUE_ZERO = "0";
	public static final String ORIENTATION_VALUE_ONE = "1";

	public static final int MODE_STORY = 0;
	public static final int MODE_SURVIVAL = 1;
	/**
	 * Unit type ids; Seed's PAYLOAD_ID has the same value as UNIT_SEED.
	 */
	public static final int UNIT_HUMAN = 10;
	public static final int UNIT_SOLDIER = 15;
	public static final int UNIT_ZOMBIE = 20;
	public static final int UNIT_FAST_ZOMBIE = 25;
	public static final int UNIT_PLANT = 30;
	public static final int UNIT_TRAP = 40;
	public static final int UNIT_SEED = 45;
	public static final int UNIT_GIB = 47;
	public static final int UNIT_BUILDING = 50;
	public static final int UNIT_VEHICLE = 60;
	public static final int UNIT_BOSS = 65;

	public static final int RANK_BRONZE = 10;
	public static final int RANK_SILVER = 20;
	public static final int RANK_GOLD = 30;
	public static final int RANK_PLATINUM = 40;
	
	public static final int ONE_STAR = 1;
	public static final int TWO_STARS = 2;
	public static final int THREE_STARS = 3;
	
	/**
	 * A rounded 180/π (57.2958), so conversions are off by about 0.007%; for example, π/2 radians
	 * gives 90.006 degrees.
	 */
	public static final float DEGREES_PER_RADIAN = 57.3f;
		
	public static final int FRAME_DELAY = 15;
		
	public static final int DIFFICULTY_HARD = 2;
	public static final int DIFFICULTY_INSANE = 3;
	
	/**
	 * Directions go clockwise from up, 0 to 3, so (d + 1) % 4 is a right turn.
	 */
	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_RIGHT = 1;
	public static final int DIRECTION_DOWN = 2;
	public static final int DIRECTION_LEFT = 3;
	
	public static final int SIDE_LEFT = 0;
	public static final int SIDE_RIGHT = 1;
	
	/**
	 * Sound ids step in tens from 10 to 160.
	 */
	public static final int SOUND_CLICK = 10;
	public static final int SOUND_SHOT = 20;
	public static final int SOUND_EXPLOSION = 30;
	public static final int SOUND_SPLASH = 40;
	public static final int SOUND_GROAN = 50;
	public static final int SOUND_SCREAM = 60;
	public static final int SOUND_RELOAD = 70;
	public static final int SOUND_PICKUP = 80;
	public static final int SOUND_COIN = 90;
	public static final int SOUND_LEVEL_UP = 100;
	public static final int SOUND_WIN = 110;
	public static final int SOUND_LOSE = 120;
	public static final int SOUND_ALARM = 130;
	public static final int SOUND_DOOR = 140;
	public static final int SOUND_ENGINE = 150;
	public static final int SOUND_MUSIC = 160;
	
	/**
	 * One shared instance per status, built once when the class loads; the array order must follow
	 * the STATUS_* values.
	 */
	public static final Status[] STATUSES;
	static {
		STATUSES = new Status[] {
				new PlacementStatus(),
				new ActiveStatus(), 
				new DemoStatus(), 
				new PreLevelStatus(), 
				new PostLevelStatus(), 
				new WeaponSelectionStatus(), 
				new LevelReviewStatus(), 
				new SurvivalStatus(), 
				new ArcadeStatus()};
	}
	/**
	 * Raw map from a 0-based level key to a .tmx path. It holds eight entries, keys 0 to 7, and
	 * key 7 has no matching LEVEL_ constant. get returns Object, so callers cast the result to
	 * String.
	 */
	public static final HashMap LEVEL_FILES;
	static {
		LEVEL_FILES = new HashMap();
		ZombieGameConstants.LEVEL_FILES.put(Integer.valueOf(0), "levels/lvl03_farm_a.tmx");
		ZombieGameConstants.LEVEL_FILES.put(Integer.valueOf(1), "levels/lvl05_garage.tmx");
		ZombieGameConstants.LEVEL_FILES.put(Integer.valueOf(2), "levels/lvl08_school.tmx");
		ZombieGameConstants.LEVEL_FILES.put(Integer.valueOf(3), "levels/lvl09_autogrill.tmx");
		ZombieGameConstants.LEVEL_FILES.put(Integer.valueOf(4), "levels/lvl10_lone_deposit.tmx");
		ZombieGameConstants.LEVEL_FILES.put(Integer.valueOf(5), "levels/lvl12_the_swamp_place.tmx");
		ZombieGameConstants.LEVEL_FILES.put(Integer.valueOf(6), "levels/lvl14_newnlife_entrance.tmx");
		ZombieGameConstants.LEVEL_FILES.put(Integer.valueOf(7), "levels/lvl18_lab_a.tmx");
	}
}
