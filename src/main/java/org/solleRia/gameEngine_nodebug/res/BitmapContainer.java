package org.solleRia.gameEngine_nodebug.res;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.gameObjects.layers.GameLayer;
import org.solleRia.gameEngine_nodebug.res.text.GLFont;

/**
 * Registry of every GL texture source: the sprites, addressed by small ids, the fonts and the
 * map layer. A sprite is a horizontal strip of frames in a drawable; ids that need the same
 * kind of strip share one drawable and one BitmapHelper.
 */
public class BitmapContainer {

	// sprite groups (indices into GROUPS)
	protected static final int HUMAN = 0, ZOMBIE = 1, BOSS = 2, ARMY = 3, EFFECT = 4, GIB = 5,
			OBJECT = 6, ITEM = 7, HUD = 8, BLOOD = 9;

	/** per group: drawable, frame count, keepPixels (1: pixels are kept for pasting, no texture) */
	protected static final int[][] GROUPS = {
		{ R.drawable.sprite_human, 9, 0 },
		{ R.drawable.sprite_zombie, 9, 0 },
		{ R.drawable.sprite_boss, 9, 0 },
		{ R.drawable.sprite_army, 9, 0 },
		{ R.drawable.sprite_effect, 9, 0 },
		{ R.drawable.sprite_gib, 9, 0 },
		{ R.drawable.sprite_object, 9, 0 },
		{ R.drawable.sprite_item, 9, 0 },
		{ R.drawable.sprite_hud, 9, 0 },
		{ R.drawable.sprite_blood, 3, 1 }
	};

	/** sprite id ranges: first id, last id, group */
	protected static final int[][] SPRITES = {
		{ 0, 10, EFFECT },
		{ 11, 11, HUD },		// led
		{ 12, 18, GIB },		// blood splat, wood blood
		{ 19, 21, OBJECT },		// doors
		{ 22, 22, BLOOD },		// pasted into the map
		{ 23, 23, EFFECT },		// fire
		{ 24, 24, BLOOD },		// pasted into the map
		{ 25, 29, EFFECT },		// fire, burnt ground
		{ 30, 37, GIB },		// gibs
		{ 38, 38, EFFECT },		// glass shatter
		{ 39, 46, GIB },		// flying blood
		{ 47, 49, EFFECT },		// blasts, blade sparks
		{ 50, 52, ITEM },		// grenade, launcher shell, molotov
		{ 53, 58, OBJECT },		// rotating blade, water pump
		{ 59, 111, EFFECT },
		{ 112, 220, HUMAN },
		{ 221, 293, ZOMBIE },
		{ 294, 296, ITEM },		// mines, C4
		{ 297, 303, HUD },		// ammo, order icons
		{ 304, 307, OBJECT },	// obstacles, cracks
		{ 308, 308, BLOOD },	// pasted into the map
		{ 309, 344, HUD },		// buttons, pins, spinners
		{ 345, 346, EFFECT },	// flares
		{ 347, 366, HUMAN },
		{ 367, 368, HUD },		// markers
		{ 369, 369, EFFECT },	// selection
		{ 370, 371, OBJECT },	// ployable objects
		{ 372, 375, HUD },
		{ 376, 396, ARMY },
		{ 397, 399, EFFECT },	// smoke
		{ 400, 402, HUD },
		{ 403, 410, HUMAN },
		{ 411, 412, ITEM },		// pheromone mine, seed
		{ 413, 427, BOSS },
		{ 428, 430, HUD },		// arrows
		{ 431, 454, ITEM }		// bonus loot
	};

	protected Resources resources;
	protected BitmapHelper[] helpers = new BitmapHelper[GROUPS.length];
	protected ArrayList fonts = new ArrayList();
	protected GameLayer layer;
	/** the next group loadStep uploads; GROUPS.length when every group is loaded */
	protected int loadIndex = 0;

	public BitmapContainer(Resources res) {
		resources = res;
	}

	protected int getGroup(int id) {
		for (int i = 0; i < SPRITES.length; i++) {
			if (id >= SPRITES[i][0] && id <= SPRITES[i][1]) {
				return SPRITES[i][2];
			}
		}
		Log.w("testApps", "BitmapContainer: no sprite for id " + id + ", using an effect placeholder");
		return EFFECT;
	}

	protected BitmapHelper getGroupHelper(int group) {
		if (helpers[group] == null) {
			helpers[group] = new BitmapHelper(resources, GROUPS[group][0], GROUPS[group][1],
					true, GROUPS[group][2] == 1);
		}
		return helpers[group];
	}

	/** the helper of sprite id, created on first use */
	public BitmapHelper get(int id) {
		return getGroupHelper(getGroup(id));
	}

	/** the frame size of sprite id */
	public void getSize(int id, Point size) {
		BitmapHelper helper = get(id);
		size.set(helper.getImageWidth(), helper.getImageHeight());
	}

	/**
	 * uploads the pending sprite textures for at most about one frame's time
	 * @return true if anything was uploaded
	 */
	public boolean loadStep(long frameDelay, GL10 gl) {
		long start = System.currentTimeMillis();
		boolean progress = false;
		while (loadIndex < GROUPS.length && System.currentTimeMillis() - start < 20) {
			BitmapHelper helper = getGroupHelper(loadIndex);
			if (!helper.isLoaded()) {
				helper.tryAutoLoad(gl);
			}
			if (!helper.isLoaded()) {
				// failed: retried on the next step
				break;
			}
			loadIndex++;
			progress = true;
		}
		return progress;
	}

	/** loading progress in percent */
	public float getProgress() {
		return loadIndex * 100f / GROUPS.length;
	}

	public boolean isLoadComplete() {
		return loadIndex >= GROUPS.length;
	}

	/** no loading while the resources are gone (after recycleAll) */
	public boolean isLoadingDeferred() {
		return resources == null;
	}

	/** deletes every texture and queues it for loading again (after the GL context was lost) */
	public void reloadAll(GL10 gl) {
		releaseTextures(gl);
		loadIndex = 0;
	}

	/** deletes every GL texture: sprites, fonts and the map layer */
	public void releaseTextures(GL10 gl) {
		for (int i = 0; i < helpers.length; i++) {
			if (helpers[i] != null) {
				helpers[i].deleteTextures(gl);
				helpers[i].setResources(resources);
			}
		}
		for (int i = 0; i < fonts.size(); i++) {
			GLFont font = (GLFont) fonts.get(i);
			font.deleteTextures(gl);
			font.setResources(resources);
		}
		if (layer != null && layer.getTileMap() != null) {
			layer.getTileMap().release(gl);
		}
	}

	/** drops every helper, font and pixel array */
	public void recycleAll() {
		for (int i = 0; i < helpers.length; i++) {
			helpers[i] = null;
		}
		fonts.clear();
		layer = null;
		loadIndex = 0;
	}

	public void setResources(Resources res) {
		resources = res;
		for (int i = 0; i < helpers.length; i++) {
			if (helpers[i] != null) {
				helpers[i].setResources(res);
			}
		}
	}

	public void setLayer(GameLayer layer) {
		this.layer = layer;
	}

	/** the font registered under id, or null */
	public GLFont getFont(int id) {
		if (id < 0 || id >= fonts.size()) {
			return null;
		}
		return (GLFont) fonts.get(id);
	}

	/** registers font if it is new; returns its id */
	public int getFontId(GLFont font) {
		int id = fonts.indexOf(font);
		if (id == -1) {
			fonts.add(font);
			id = fonts.size() - 1;
		}
		return id;
	}
}
