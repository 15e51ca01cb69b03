package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.androidContent.ScoreItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelHighScoreRow;

/**
 * Shows the local high scores for one level, game mode and difficulty. OnlineScoreListAdapter
 * overrides loadScores to show the fetched online rows instead.
 */
public class ScoreListAdapter implements ListAdapter {

	protected DataMastermind mastermind;
	protected int levelId;
	protected int scoreType;
	protected int skinId;
	protected ScoreItem[] scoreItems;
	private LayoutInflater layoutInflater = null;
	private final DataSetObservable observable = new DataSetObservable();

	/**
	 * The fields are set before loadScores runs, since a subclass override reads them.
	 */
	public ScoreListAdapter(DataMastermind mm, Context ctx, BarbaDialog parent,
			int levelId, int scoreType, int skinId) {
		this.mastermind = mm;
		this.levelId = levelId;
		this.scoreType = scoreType;
		this.skinId = skinId;
		layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadScores();
	}

	public void loadScores() {
		LevelHighScoreRow[] hscores = mastermind.findHighScoresByLevel(levelId, scoreType, skinId);

		// show at most 20 entries
		scoreItems = new ScoreItem[Math.min(hscores.length,20)];

		LevelHighScoreRow hsr;
		for(int j=0;j<scoreItems.length;j++) {
			hsr = hscores[j];
			scoreItems[j] = new ScoreItem((j+1),hsr.getType(),hsr.getName(),hsr.getScore());
		}

		if(scoreItems.length==0) {
			scoreItems = new ScoreItem[1];
			scoreItems[0] = new ScoreItem(0,0,"no scores yet",0);
		}
	}

	/**
	 * Reloads the rows and tells the list to redraw them.
	 */
	public void refresh() {
		loadScores();
		observable.notifyChanged();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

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
		return (scoreItems!=null ? scoreItems.length : 0);
	}

	@Override
	public Object getItem(int position) {
		return scoreItems[position];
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
		ScoreItemHelper hlp = new ScoreItemHelper(scoreItems[position]);
		// Every row uses the same layout, so any recycled row can be rebound.
		return (convertView!=null ? hlp.bindView(convertView) : hlp.createView(layoutInflater, parent));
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
	 * After release getCount returns 0.
	 */
	public void release() {
		layoutInflater = null;
		scoreItems = null;
		mastermind = null;
	}

	/**
	 * One score row: rank (0 for the placeholder), player name and score; the callers' row type is not kept.
	 */
	public static class ScoreItem {
		public int rank;
		public String name;
		public int score;

		public ScoreItem(int rank, int type, String name, int score) {
			this.rank = rank;
			this.name = name;
			this.score = score;
		}
	}
}
