/*
 * Builds a per-type loot summary for the current level by merging two sets of rows from
 * DataMastermind into a SparseArray keyed by type id. Campaign totals supply count and level rows
 * supply available; a type present in only one source gets 0 in the other field. The merged
 * entries are copied out once, and getView wraps each in a new helper.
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

public class LevelReviewListAdapter implements ListAdapter {
	private LootItem[] items ;
	private LayoutInflater inflater = null ;

	static class LootItem {
		final LevelReviewListAdapter owner ;

		public int id ;
		public int count ;
		public int available ;

		public LootItem(LevelReviewListAdapter owner,int id,int count,int available) {
			this.owner 		= owner ;

			this.id = id ;
			this.count = count ;
			this.available = available ;
		}
	}

	public LevelReviewListAdapter(DataMastermind mastermind,Context context,BarbaDialog dialog) {
		super() ;
		int levelId = mastermind.getCurrentLevelNumber() ;
		final CampaignLootRow[] totalsDigest = mastermind.getCampaignLoots() ;
		final CampaignLootRow[] levelsDigest = mastermind.getLootRowsForLevel(levelId) ;
		// Keyed by type id, so a type found in both sources ends up as one entry.
		final SparseArray<LootItem> col = new SparseArray<LootItem>() ;
		LootItem item ;

		// Objects
		for( int i=0 ; i < totalsDigest.length ; ++i ) {
			final CampaignLootRow row = totalsDigest[i] ;
			// Types with a zero campaign total are skipped here, but they can still enter below
			// from the level rows with count 0.
			if( row.getAmount() != 0 ) {
				col.put(row.getTypeId(),new LootItem(this,row.getTypeId(),row.getAmount(),0)) ;
			}
		}
		// The level rows may be null, in which case every entry keeps available at 0.
		if( levelsDigest != null ) {
			for( int i=0 ; i < levelsDigest.length ; ++i ) {
				final CampaignLootRow row = levelsDigest[i] ;
				item = col.get(row.getTypeId()) ;
				if( item == null ) {
					item = new LootItem(this,row.getTypeId(),0,row.getAmount()) ;	
					col.put(row.getTypeId(),item) ;
				} else {
					// Example: totals type 5 amount 3, level rows type 5 amount 2 and type 7
					// amount 4 give entries (5,3,2) and (7,0,4); a repeated level row overwrites
					// available rather than adding to it.
					item.available = row.getAmount() ;
				}
			}
		}

		// Finish
		this.items = new LootItem[col.size()] ;
		// SparseArray keeps keys sorted, so items come out in ascending type id order.
		for( int i=0 ; i < col.size() ; ++i ) {
			this.items[i] = col.get(col.keyAt(i)) ;	
		}

		this.inflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;
	}

	@Override public boolean areAllItemsEnabled() {
		return false ;
	}

	@Override public boolean isEnabled(int position) {
		return false ;
	}

	@Override public int getCount() {
		return this.items != null ? this.items.length : 0 ;
	}

	@Override public Object getItem(int position) {
		return null ;
	}

	@Override public long getItemId(int position) {
		return position ;
	}

	@Override public int getItemViewType(int position) {
		return -1 ;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		LootItem level = items[position] ;
		LevelReviewItemHelper item = new LevelReviewItemHelper(level.id, level.count, level.available) ;
		// A recycled view is rebound only when its id is returning_statisticsContent; otherwise a
		// fresh view is inflated.
		return convertView!=null && convertView.getId()== R.id.returning_statisticsContent ? item.bindView(convertView) : item.inflateView(inflater, parent);
	}

	@Override public int getViewTypeCount() {
		return 1 ;
	}

	@Override public boolean hasStableIds() {
		return false ;
	}

	@Override public boolean isEmpty() {
		return false ;
	}

	@Override public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	/**
	 * release leaves an empty array rather than null, so getCount returns 0 and no position is
	 * asked for.
	 */
	public void release() {
		this.inflater 	= null ;
		this.items 		= new LootItem[0] ;
	}
}
