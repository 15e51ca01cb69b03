/*
 * Builds the loot awarded for the player's current level, grants it to the game data as it is
 * built, and then shows it as a read-only list. The constructor reads the level id from the high
 * score and expands each level loot row into LootItem entries. It applies every entry through the
 * mastermind before storing it in items, so each construction grants the loot again. getView picks
 * the weapon or the trap row helper by the same isComplete flag that chose the grant, and release
 * drops the references so getCount falls to zero.
 */
package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.androidContent.TrapItemHelper;
import org.solleRia.gameEngine_nodebug.androidContent.WeaponsItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelLootRow;
import org.solleRia.gameEngine_nodebug.engines.data.WeaponsLootRow;

public class LootListAdapter implements ListAdapter {
	
	private LayoutInflater layoutInflater = null;
	private BarbaDialog dialog;
	/**
	 * Filled once by the constructor and not changed afterwards; null only after release, which
	 * getCount treats as an empty list.
	 */
	private LevelLootRow.LootItem[] items;
	
	public LootListAdapter(DataMastermind mastermind, Context context, BarbaDialog parent) {
		LevelLootRow[] llootRow;
		Integer curLevel;
		
		curLevel = mastermind.getHighScore().getLevelId();
		llootRow = mastermind.getLevelLoot(curLevel);
		
		LinkedList<LevelLootRow.LootItem> list = new LinkedList<LevelLootRow.LootItem>();
		WeaponsLootRow weaponsLoot;
		for(int i=0;i<llootRow.length;i++) {
			LevelLootRow llr = llootRow[i];

			// Rows split by type id: 65 and 60 become weapon entries, and every other type becomes
			// one plain loot entry carrying the row's type, amount and flag.
			if(llr.getTypeId()==65) {
				// draw a random weapon once per amount
				for(int j=0;j<llr.getAmount();j++) {
					weaponsLoot = mastermind.getWeaponsLoot();
					// A draw is skipped when the mastermind returns null or the weapon is already
					// unlocked, so an amount of 3 can yield anywhere from zero to three entries.
					if(weaponsLoot!=null && !mastermind.isWeaponUnlocked(weaponsLoot.getId())) {
						list.add(new LevelLootRow.LootItem(weaponsLoot.getId(), weaponsLoot.getName(), weaponsLoot.getTypeId(), weaponsLoot.getDescription(), weaponsLoot.isUnique(), weaponsLoot.getRadius(),
								weaponsLoot.getDamage(), weaponsLoot.getClipSize(), weaponsLoot.getRateOfFire(), weaponsLoot.getReloadFps(), weaponsLoot.getSpareAmmo(), weaponsLoot.getIcon(), weaponsLoot.getCriticalChance()));
					}
				}
			} else if(llr.getTypeId()==60) {
				// the flag holds the id of a specific weapon
				weaponsLoot = mastermind.getWeaponLoot((int) llr.getFlag());
				if(!mastermind.isWeaponUnlocked(weaponsLoot.getId())) {
					list.add(new LevelLootRow.LootItem(weaponsLoot.getId(), weaponsLoot.getName(), weaponsLoot.getTypeId(), weaponsLoot.getDescription(), weaponsLoot.isUnique(), weaponsLoot.getRadius(),
							weaponsLoot.getDamage(), weaponsLoot.getClipSize(), weaponsLoot.getRateOfFire(), weaponsLoot.getReloadFps(), weaponsLoot.getSpareAmmo(), weaponsLoot.getIcon(), weaponsLoot.getCriticalChance()));
				}
			} else {
				// Any other type yields exactly one entry whatever its amount; the amount travels
				// inside the item and is added to the campaign loot later.
				list.add(new LevelLootRow.LootItem(llr.getTypeId(), llr.getAmount(), llr.getFlag(), null));
			}
		}
		
		items = new LevelLootRow.LootItem[list.size()];
		// Drains the list front to back, so items keeps the order in which rows and draws were
		// produced. Granting happens only here, after all rows are read, and each entry is applied
		// once per construction.
		for(int i=0;!(list.isEmpty());) {
			items[i] = list.remove();
			// isComplete decides both the effect here and, in getView, which row layout is used. A
			// weapon item holds the weapon id in modeId; a loot item holds its amount in id.
			if(items[i].isComplete) {
				mastermind.unlockWeapon(items[i].modeId);
			} else {
				mastermind.addCampaignLootAmount(items[i].levelId, items[i].id);
			}
			i++;
		}

		// Kept for getView, which inflates a fresh row whenever no matching reusable view is
		// supplied.
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dialog = parent;
	}
	
	
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Every row is disabled, so the list only displays the loot and taps do not select entries.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return (items!=null ? items.length : 0);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LevelLootRow.LootItem lootItem = items[position];
		
		// A recycled view is reused only when its id matches the layout of the needed row kind; a
		// weapon row offered for a trap entry, or the reverse, is ignored and a new row is
		// inflated.
		if(lootItem.isComplete) {
			return (convertView!=null && convertView.getId()==R.id.lootWeaponsItemEasy ? new WeaponsItemHelper(lootItem.modeId, lootItem.levelId, lootItem.label, lootItem.description, lootItem.enabled, lootItem.minAmount, lootItem.maxAmount, lootItem.count, lootItem.weight, lootItem.bonus, lootItem.extra, lootItem.rarity, lootItem.multiplier, dialog).bindView(convertView,false,false)
					: new WeaponsItemHelper(lootItem.modeId, lootItem.levelId, lootItem.label, lootItem.description, lootItem.enabled, lootItem.minAmount, lootItem.maxAmount, lootItem.count, lootItem.weight, lootItem.bonus, lootItem.extra, lootItem.rarity, lootItem.multiplier, dialog).createView(layoutInflater, parent,false));
		} else {
			return (convertView!=null && convertView.getId()==R.id.lootTrapItemEasy ? new TrapItemHelper(lootItem.levelId,lootItem.id,null,dialog).bindView(convertView)
					: new TrapItemHelper(lootItem.levelId,lootItem.id,null,dialog).createView(layoutInflater, parent));
		}
	}

	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
	
	
	
	/**
	 * Clears the references so the inflater, dialog and entries can be collected; afterwards
	 * getCount returns 0 and getView must not be called.
	 */
	public void release() {
		layoutInflater = null;
		items = null;
		dialog=null;
	}
}
