/*
 * Lists loot types for the survival buy screen, pairing each type's campaign amount with the
 * amount recorded for the current level. The constructor merges both sources into a SparseArray
 * keyed by loot type id, then copies the values into items; getView hands each entry's type,
 * amount and owned count to a row helper. Rows are display only, and release empties the list.
 */
package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.androidContent.LevelReviewItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.CampaignLootRow;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;

public class SurvivalBuyListAdapter implements ListAdapter {
	
	private LayoutInflater layoutInflater = null;
	private LootItem[] items;
	
	public SurvivalBuyListAdapter(DataMastermind mastermind, Context context, BarbaDialog parent) {
		int curLevel;
		CampaignLootRow[] level;
		
		LootItem li;
		curLevel = mastermind.getCurrentLevelNumber();
		level = mastermind.getCampaignLoots();
		CampaignLootRow[] curLevelLoots = mastermind.getLootRowsForLevel(curLevel);
		SparseArray<LootItem> array = new SparseArray<LootItem>();
		
		
		// Campaign rows with amount 0 are left out; a repeated type id replaces the earlier entry.
		for(int i=0;i<level.length;i++) {
			if(level[i].getAmount()!=0) {
				li = new LootItem(this, level[i].getTypeId(), level[i].getAmount(), 0);
				array.put(li.lootId, li);
			}
		}
		
		if(curLevelLoots!=null) {
			for(int i=0;i<curLevelLoots.length;i++) {
				// A type already present gets its owned count set; a new type is added with amount
				// 0. Example: campaign type 3 amount 5 plus level type 3 amount 2 give one item
				// (3, 5, 2); a lone level row of type 7 amount 1 gives (7, 0, 1).
				li = array.get(curLevelLoots[i].getTypeId());
				if(li==null) {
					li = new LootItem(this, curLevelLoots[i].getTypeId(),0,curLevelLoots[i].getAmount());
					array.put(li.lootId, li);
				} else {
					li.owned = curLevelLoots[i].getAmount();
				}
			}
		}
		
		// SparseArray keeps keys sorted, so items is ordered by loot type id rather than by row
		// order.
		items = new LootItem[array.size()];
		for(int i=0;i<array.size();i++) {
			items[i] = array.get(array.keyAt(i));
		}
		
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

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
		LootItem lootItem = items[position];
		LevelReviewItemHelper hlp = new LevelReviewItemHelper(lootItem.lootId, lootItem.amount, lootItem.owned);
		return (convertView!=null && convertView.getId()==R.id.lootItemLayout ? hlp.bindView(convertView)
				: hlp.inflateView(layoutInflater, parent));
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
	 * Swaps in an empty array rather than null, so getCount returns 0.
	 */
	public void release() {
		layoutInflater = null;
		items = new LootItem[0];
	}

	static class LootItem {

		final SurvivalBuyListAdapter owner;
		public LootItem(SurvivalBuyListAdapter owner, int lootId, int amount, int owned) {
			super();
			this.owner=owner;
			this.lootId=lootId;
			this.amount=amount;
			this.owned=owned;
		}
		public int lootId;
		public int amount;
		public int owned;
	}
}
