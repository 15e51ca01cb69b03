/*
 * Fills the score list inherited from ScoreListAdapter with stored high scores for one level,
 * score type and skin, keeping the first twenty in returned order and numbering them from 1.
 */
package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;

import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelHighScoreRow;

public class OnlineScoreListAdapter extends ScoreListAdapter {
	
	public OnlineScoreListAdapter(DataMastermind mm, Context ctx, BarbaDialog parent,
			int levelId, int scoreType, int skinId) {
		super(mm, ctx, parent, levelId, scoreType, skinId);
	}

	@Override
	public void loadScores() {
		LevelHighScoreRow[] hscores = mastermind.findHighScoresByCampaign(levelId, scoreType, skinId);
		
		// show at most 20 entries
		scoreItems = new ScoreItem[Math.min(hscores.length,20)];
		
		LevelHighScoreRow hsr;
		for(int j=0;j<scoreItems.length;j++) {
			hsr = hscores[j];
			scoreItems[j] = new ScoreItem((j+1),hsr.getType(),hsr.getName(),hsr.getScore());
		}
		
		// With no scores, one placeholder row with rank 0 is shown so the list is never blank.
		if(scoreItems.length==0) {
			scoreItems = new ScoreItem[1];
			scoreItems[0] = new ScoreItem(0,10,"no scores yet",0);
		}
	}
}
