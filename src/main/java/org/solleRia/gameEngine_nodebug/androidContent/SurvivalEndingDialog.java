/*
 * Shows the end-of-run screen for a survival game, and the dialog cannot be cancelled. When its
 * view is created, it calls finish on the director, takes the director's name rows as text lines
 * and its level index as the final result, checks that result against a stored event count for the
 * high-score level before submitting it, and sends two tracking events through the activity. Its
 * two buttons either close it and show the main menu, or start a survival level again and close
 * every dialog. The picture is picked at random from four, or from a second four on a new high
 * score.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseAllDialogsTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartSurvivalLevelTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.gameObjects.director.Director;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SurvivalEndingDialog extends BarbaDialog {
	public static final String DIALOG_TAG = "survival_ending_dialog";
	private static final int DIALOG_STYLE = 1;
	private static final int DIALOG_THEME = 2131165193;

	@Override
	public String getName() {
		return DIALOG_TAG;
	}
	
	public SurvivalEndingDialog() {
		super();
		this.setCancelable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		super.applyStyle(DIALOG_STYLE, DIALOG_THEME);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DataMastermind data = (gameModule.getDataMastermind());
		Director director = gameModule.getDirector();
		// finish is called first, so the rows and index read next are read after it.
		director.finish();
		String[] finalScoreRows = director.getNames();
		int finalResult = director.getLevelIndex();
		
		String textResult = new String();
		// The test is strictly greater: with a stored count of 12, a result of 12 is not a new
		// high score but 13 is. The flag is taken before submitScore runs, so the comparison uses
		// the count read before this score is submitted.
		boolean isNewHighScore = finalResult > data.getEventCount(data.getHighScore().getLevelId(), data.getHighScore().getLevelVariant(), data.getHighScore().getLevelMode());
		data.getHighScore().submitScore(finalResult);
		if (isNewHighScore) {
			textResult += "Woot! this is a new high score!\n";
		}
		
		Log.e("testApps", "final dialog : received rows ? " + finalScoreRows.length);
		
		((testActivity)this.getActivity()).trackEvent("game", "Survival -endWave", data.getLevelDescription(), gameModule.getDirector().getLimit());
		((testActivity)this.getActivity()).trackEvent("game", "Survival -endScore", data.getLevelDescription(), finalResult);

		// Null rows are skipped, and every other row becomes one line after the optional
		// high-score line.
		for (int i = 0; i < finalScoreRows.length; i++) {
			if (finalScoreRows[i] != null) {
				Log.e("testApps", "final dialog : received = " + finalScoreRows[i]);
				textResult +=  finalScoreRows[i]+ "\n";
			}
		}
		
		// Inflate the layout for this fragment
		View v = inflater.inflate(2130903071, container, false);

		v.findViewById(R.id.SurvivalFinalToMenu).setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(),gameModule,
				new BarbaActivityTask[] {
				new CloseDialogTask(this),
				new ShowDialogTask(new MainMenuDialog.Builder())
				}
		));
		
		TextView tvFinal = (TextView) v.findViewById(R.id.SurvivalFinalTextResult);
		tvFinal.setText(textResult);
		
		// Retry starts a survival level using the level id of the high-score record, not a value
		// read from the director.
		v.findViewById(R.id.SurvivalFinalRetry).setOnClickListener(new BarbaOnClickListener((testActivity)getActivity(),gameModule,
				new BarbaActivityTask[] {
				new StartSurvivalLevelTask(data.getHighScore().getLevelId()),
				new CloseAllDialogsTask()
				}
		));
		
		// randomize a picture
		Random rand = new Random();
		// nextInt(4) gives 0 to 3, and adding 4 on a new high score gives 4 to 7, so each value
		// lands on one of the eight cases below.
		int rand_int = rand.nextInt(4);
		
		// high score pictures come after the four regular ones
		if (isNewHighScore) {
			rand_int += 4;
		}
		
		ImageView crying = (ImageView) v.findViewById(R.id.SurvivalEndingcryingPlayer);
		switch (rand_int) {
		case 0 :
		{
			crying.setImageResource(2130837862);
			break;
		}
		case 1 :
		{
			crying.setImageResource(2130837868);
			break;
		}
		case 2 :
		{
			crying.setImageResource(2130837874);
			break;
		}
		case 3 :
		{
			crying.setImageResource(2130837880);
			break;
		}
		case 4 :
		{
			crying.setImageResource(2130837866);
			break;
		}
		case 5 :
		{
			crying.setImageResource(2130837872);
			break;
		}
		case 6 :
		{
			crying.setImageResource(2130837878);
			break;
		}
		case 7 :
		{
			crying.setImageResource(2130837884);
			break;
		}
		}
		
		return v;
	}

	/**
	 * createDialog returns a new SurvivalEndingDialog on each call.
	 */
	public static class Builder extends DialogBuilder {
	
		public Builder() {
			super();
		}

		@Override
		public BarbaDialog createDialog() {
			return new SurvivalEndingDialog();
		}
	}
}
