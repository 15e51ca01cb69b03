package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

/**
 * One level row. score holds the value passed as highestScore, and levelId -1 marks the
 * placeholder.
 */
class SurvivalLevelsListAdapter$LevelItem {

	final SurvivalLevelsListAdapter owner;
	public SurvivalLevelsListAdapter$LevelItem(SurvivalLevelsListAdapter owner, int levelId, String title, long highestScore) {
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
