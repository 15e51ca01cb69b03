/*
 * Builds the level-selection list: a fixed first row for level 0, followed by one row per
 * high-score entry that passes the filter, in reverse order of the high-score rows. Each row holds
 * an id, a name and the row's difficulty as score, and getView wraps it in a new helper that binds
 * or inflates the view. The items are built once and no observers are kept.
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

import org.solleRia.gameEngine_nodebug.androidContent.SelectLevelItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelHighScoreRow;

public class LevelsListAdapter implements ListAdapter {
	private LevelItem[] items ;
	private Fragment fragment ;
	private LayoutInflater inflater = null ;

	static class LevelItem {
		final LevelsListAdapter owner ;
		
		public int id ;
		public int score ;
		public String name ;
		
		public LevelItem(LevelsListAdapter owner,int id,String name,int score) {
			this.owner		= owner ;
			
			this.id 		= id ;
			this.name 		= name ;
			this.score 		= score ;
		}
	}

	public LevelsListAdapter(DataMastermind mastermind,Context context,Fragment fragment) {
		super() ;
		final LevelHighScoreRow[] scores = mastermind.getAllHighScores() ;
		final LinkedList<LevelItem> list = new LinkedList<LevelsListAdapter.LevelItem>() ;

		for( int i=0 ; i < scores.length ; ++i ) {
			final Integer cLevelId ;
			
			// The row id is the value getScore returns for the level looked up by the high-score
			// row's level id, and a null value drops the row; getLevel must return a level for
			// every such id.
			if( (cLevelId=mastermind.getLevel(scores[i].getLevelId()).getScore()) != null ) {
				// rows with level id -10 are skipped
				if( cLevelId != -10 ) {
					// The high-score row's difficulty becomes the score field shown for the level.
					final int score = scores[i].getDifficulty() ;
					// addFirst reverses the order of the collected rows.
					list.addFirst(new LevelItem(this, cLevelId,mastermind.getLevelName(cLevelId),score)) ;
				}
			}
		}
		
		// One extra slot: index 0 always holds level 0 with score 3, and collected rows fill
		// positions 1 onward, so even with no rows the list has one entry.
		this.items = new LevelItem[list.size()+1] ;
		this.items[0] = new LevelItem(this,0,mastermind.getLevelName(0),3) ;
		for( int i=0 ; !list.isEmpty() ; ++i ) {
			this.items[i+1] = list.removeFirst() ;
		}
		
		Log.v("testApps", "LevelListAdatper : there are "+items.length+" rows") ;
		this.inflater 	= (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;
		this.fragment 	= fragment ;
	}
	
	@Override public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override public boolean isEnabled(int position) {
		return false;
	}

	@Override public int getCount() {
		return this.items == null ? 0 : this.items.length ;
	}
	
	@Override public Object getItem(int position) {
		return null ;
	}
	
	@Override public long getItemId(int position) {
		// Ids are the level ids, so position 0 reports 0.
		return this.items[position].id ;
	}
	
	@Override public int getItemViewType(int position) {
		return 0 ;
	}
	
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		LevelItem level = items[position] ;
		SelectLevelItemHelper item = new SelectLevelItemHelper(level.id, level.name, level.score, fragment) ;
		// A recycled view is rebound only when its id equals the constant shown; otherwise the
		// helper creates a fresh view.
		convertView =  convertView!=null && convertView.getId()==2131296457 ? item.bindView(convertView) : item.createView(this.inflater, parent);
		fragment.getActivity() ;
		return convertView ;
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

	public void release() {
	}
}
