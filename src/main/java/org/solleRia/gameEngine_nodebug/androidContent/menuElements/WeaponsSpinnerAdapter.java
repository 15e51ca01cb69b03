/*
 * Builds the weapon list once in the constructor from the campaign rows, keeping only the kind
 * picked by primary. The spinner shows each row through a WeaponsItemHelper: compact while closed,
 * full in the drop-down. Item ids are weapon ids, so onItemSelected stores the id as it comes.
 * getSelectedPosition maps the stored id back to a row so the spinner can be preset.
 */
package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.androidContent.WeaponsItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.CampaignWeaponsRow;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.WeaponsLootRow;

/**
 * Lists the campaign's weapons for one character slot (0..3): with primary true the main weapons
 * (counter Weap1, by default the rifle), otherwise the pistols (Weap2, by default the pistol). The
 * item id is the weapon id, and selecting a row stores it as the slot's weapon through
 * setCampaignCounter.
 */
public class WeaponsSpinnerAdapter implements SpinnerAdapter, AdapterView.OnItemSelectedListener {

	private DataMastermind mastermind;
	private LayoutInflater layoutInflater = null;
	private BarbaDialog dialog;
	private boolean primary;
	private int slot;
	private WeaponsLootRow[] weapons;

	public WeaponsSpinnerAdapter(DataMastermind dm, Context ctx, BarbaDialog dlg, boolean primary, int slot) {
		this.mastermind = dm;
		this.dialog = dlg;
		this.primary = primary;
		this.slot = slot;
		CampaignWeaponsRow[] rows = dm.getCampaignWeapons();
		LinkedList<WeaponsLootRow> list = new LinkedList<WeaponsLootRow>();
		for(int i=0;i<rows.length;i++) {
			WeaponsLootRow w = rows[i].getLoot();
			// Rows without loot are skipped. The test keeps non-pistols when primary is true and
			// pistols when it is false; a revolver with primary true gives true != true, so it is
			// left out.
			if(w!=null && isPistol(w.getTypeId())!=primary) {
				list.add(w);
			}
		}
		weapons = list.toArray(new WeaponsLootRow[list.size()]);
		layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Pistol, revolver and flare pistol types count as pistols; every other type goes to the main
	 * list.
	 */
	private static boolean isPistol(int type) {
		return type==WeaponsLootRow.TYPE_PISTOL || type==WeaponsLootRow.TYPE_REVOLVER || type==WeaponsLootRow.TYPE_FLARE_PISTOL;
	}

	/**
	 * Position of the slot's stored weapon, 0 when it is not in the list.
	 */
	public int getSelectedPosition() {
		int weaponId = mastermind.getCampaignCounter(slot, primary);
		// Linear scan, and the first row with a matching id wins; an empty list also ends at 0.
		for(int i=0;i<weapons.length;i++) {
			if(weapons[i].getId()==weaponId) {
				return i;
			}
		}
		return 0;
	}

	public int getCurrentPosition() {
		return getSelectedPosition();
	}

	/**
	 * Moves the adapter to another character slot.
	 */
	public void setIncreaseIndex(int slot) {
		// Only the slot changes. The list depends on primary alone, so it stays valid, and later
		// reads and selections use the new slot's counter.
		this.slot = slot;
	}

	private WeaponsItemHelper createHelper(int position) {
		WeaponsLootRow w = weapons[position];
		// Each call copies every weapon attribute into a new helper and passes the dialog along.
		return new WeaponsItemHelper(w.getId(), w.getTypeId(), w.getName(), w.getDescription(), w.isUnique(), w.getRadius(),
				w.getDamage(), w.getClipSize(), w.getRateOfFire(), w.getReloadFps(), w.getSpareAmmo(), w.getIcon(), w.getCriticalChance(), dialog);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a new compact view.
		return createHelper(position).createCompactView(layoutInflater, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createHelper(position).createView(layoutInflater, parent, false);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// id is the weapon id returned by getItemId, not the row position.
		mastermind.setCampaignCounter(slot, primary, (int) id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {}

	@Override
	public int getCount() {
		return (weapons!=null ? weapons.length : 0);
	}

	@Override
	public Object getItem(int position) {
		return weapons[position];
	}

	@Override
	public long getItemId(int position) {
		return weapons[position].getId();
	}

	@Override
	public boolean hasStableIds() {
		// The ids are the weapon ids, which stay tied to their rows.
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return getCount()==0;
	}

	/**
	 * After destroy getCount returns 0.
	 */
	public void destroy() {
		weapons = null;
		layoutInflater = null;
		mastermind = null;
		dialog = null;
	}
}
