/*
 * Builds a list of arcade levels from the high-score rows in DataMastermind, each row carrying the
 * level id, its name and the value from getEventCount, which is stored as bestTime. The
 * constructor does all the work once. Later calls only read the items array, and getView wraps
 * each item in a new helper that binds or inflates the row. No observers are kept, so the list
 * does not refresh itself.
 */
package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.SelectArcadeLevelItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelHighScoreRow;

public class ArcadeLevelsListAdapter implements ListAdapter {
	private LevelItem[] items ;
	private Fragment fragment ;
	private LayoutInflater inflater = null ;

	/**
	 * Data for one row: id is the level id or -1 for the placeholder, and bestTime holds the
	 * getEventCount result.
	 */
	static class LevelItem {
		final ArcadeLevelsListAdapter owner ;
		
		public int id ;
		public long bestTime ;
		public String label ;
		
		public LevelItem(ArcadeLevelsListAdapter owner,int id,String label,long bestTime) {
			this.owner			= owner ;
			
			this.id 			= id ;
			this.label		 	= label ;
			this.bestTime		= bestTime ;
		}
	}

	public ArcadeLevelsListAdapter(DataMastermind mastermind,Context context,Fragment fragment) {
		super() ;
		final LevelHighScoreRow[] scores = mastermind.getAllHighScores() ;
		final LinkedList<LevelItem> list = new LinkedList<ArcadeLevelsListAdapter.LevelItem>() ;

		for( int i=0 ; i < scores.length ; ++i ) {
			final Integer cLevelId ;
			// Rows with no level id are dropped; assigning inside the test reads getLevelId only
			// once.
			if( (cLevelId = scores[i].getLevelId()) != null ) {
				// rows with level id -10 are skipped
				if( cLevelId != -10 ) {
					final long clock = mastermind.getEventCount(cLevelId, 30, 0) ;
					// addFirst reverses the order, so high-score rows for levels 1, 2, 3 end up
					// listed 3, 2, 1.
					list.addFirst(new LevelItem(this, cLevelId, mastermind.getLevelName(cLevelId),clock)) ;
				}
			}
		}
		// With no usable level the list still shows one placeholder row with id -1 and time 0,
		// which keeps getCount at least 1.
		if( list.size() == 0 ) {
			this.items = new LevelItem[] { new LevelItem(this, -1, "You have to unlock at least a level.", 0) } ;
		} else {
			this.items = new LevelItem[list.size()] ;
			// removeFirst drains the list from its head, so items keep the reversed order built
			// above.
			for( int i=0 ; !list.isEmpty() ; ++i ) {
				this.items[i] = list.removeFirst() ;
			}
			Log.v("testApps", "LevelListAdatper : there are "+items.length+" rows") ;
		}

		this.inflater 	= (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;
		this.fragment 	= fragment ;
	}
	
	@Override public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override public boolean isEnabled(int position) {
		// No row is enabled for selection by the list itself.
		return false;
	}

	@Override public int getCount() {
		return this.items != null ? this.items.length : 0 ;
	}
	
	@Override public Object getItem(int position) {
		return null ;
	}
	
	@Override public long getItemId(int position) {
		// Ids are level ids, so the placeholder row reports -1.
		return this.items[position].id ;
	}
	
	@Override public int getItemViewType(int position) {
		return 0 ;
	}
	
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		LevelItem level = items[position] ;
		SelectArcadeLevelItemHelper item = new SelectArcadeLevelItemHelper(level.id, level.label, level.bestTime, fragment) ;
		// A new helper is made on every call; a recycled view is rebound only when its id is
		// main_emptyView, otherwise a fresh view is created.
		return convertView!=null && convertView.getId()==R.id.main_emptyView ? item.bindView(convertView) : item.createView(this.inflater, parent);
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
		
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	public void release() {
	}
}
