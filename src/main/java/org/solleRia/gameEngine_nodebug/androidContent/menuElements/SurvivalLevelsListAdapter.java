/*
 * Builds the list of levels the player can pick on the survival level screen, one row per stored
 * high score. The constructor skips rows with a null id or id -10. It pairs each level with its
 * name and an event count from the mastermind and prepends it, so the final order is the reverse
 * of the high-score order. getView passes the level id, title and count to a row helper together
 * with the fragment, and getItemId reports the level id as the row id.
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
import org.solleRia.gameEngine_nodebug.androidContent.SelectSurvivalLevelItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelHighScoreRow;

public class SurvivalLevelsListAdapter implements ListAdapter {
	private Fragment fragment;
	private LayoutInflater layoutInflater = null;
	private LevelItem[] levelItems;
	
	public SurvivalLevelsListAdapter(DataMastermind mastermind, Context context, Fragment fragment) {
		int i;
		LevelHighScoreRow[] highScores = mastermind.getAllHighScores();
		LinkedList<LevelItem> list = new LinkedList<LevelItem>();
		for(i=0;i<highScores.length;i++) {
			Integer levelid = highScores[i].getLevelId();
			// level id -10 is never listed
			if(levelid!= null && levelid.intValue() != -10) {
				long highestScore = mastermind.getEventCount(levelid.intValue(), 20, 4);
				// addFirst here and removeFirst below reverse the source order: high scores for
				// levels A, B, C show as C, B, A. A level present in two high-score rows is listed
				// twice.
				list.addFirst(new LevelItem(this,levelid,mastermind.getLevelName(levelid.intValue()),highestScore));
			}
		}
		
		if(list.size()==0) {
			levelItems = new LevelItem[1];
			// The placeholder's level id -1 is also what getItemId reports for that row.
			levelItems[0] = new LevelItem(this,-1,"You have to unlock at least a level.",0);
		} else {
			levelItems = new LevelItem[list.size()];
			for(i=0;!(list.isEmpty());i++) {
				levelItems[i] = list.removeFirst();
			}
			
			Log.v("testApps","LevelListAdatper : there are "+levelItems.length+" rows");
		}
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragment = fragment;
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
		return (levelItems!=null ? levelItems.length : 0);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return levelItems[position].levelId;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LevelItem item = levelItems[position];
		SelectSurvivalLevelItemHelper hlp = new SelectSurvivalLevelItemHelper(item.levelId,item.title,item.score,fragment);
		// A recycled view is rebound only if it carries the campaign item layout id; anything else
		// causes a new row to be inflated.
		return (convertView!=null && convertView.getId()==R.id.gameCampaignItem ? hlp.bindView(convertView) : hlp.createView(layoutInflater,parent)); 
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
		return false;
	}
	
	/**
	 * Does nothing; the inflater, fragment and level items stay referenced after it is called.
	 */
	public void release() {
	}

	static class LevelItem {

		final SurvivalLevelsListAdapter owner;
		public LevelItem(SurvivalLevelsListAdapter owner, int levelId, String title, long highestScore) {
			super();
			this.owner=owner;
			this.levelId=levelId;
			this.title=title;
			this.score=highestScore;
		}
		public String title;
		public int levelId;
		public long score;
	}
}
