/*
 * Shows the end-of-level review: a non-cancelable dialog whose loot list comes from
 * LevelReviewListAdapter and whose buttons depend on the next level index from DataMastermind.
 * With no next level it offers only an end-game button; otherwise it offers continuing, saving and
 * exiting, and going back to the main menu. Each button gets, through createListener, an ordered
 * array of BarbaActivityTask objects. The adapter built in onCreateView is released in onDestroy.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.LevelReviewListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseAllDialogsTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.SaveLootTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartLevelTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;

public class LevelResumeDialog extends BarbaDialog {
    public LevelResumeDialog() {
		super();
		// Not cancelable, so back or a touch outside cannot close it; its buttons are the only way
		// out.
		this.setCancelable(false);
	}

	public static final String	dialogName	= "level_resume";

	private static final int theme = R.style.null_dialog;

	private static final int secondStyleRes = R.style.tab_selector;

	public static final String countSeparator = ": X ";

	private LevelReviewListAdapter adapter;
    
    
    @Override
    public String getName() {
        return dialogName ;
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.applyStyle(theme,secondStyleRes);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	 {
      View view = inflater.inflate(R.layout.dialog_level_review, container, false);
      
      DataMastermind dm = this.gameModule.getDataMastermind();
	 
      // May be null; the test below checks null first because comparing with -10 unboxes the
      // Integer and would throw on null.
      Integer nextLevelId = dm.getLevelIndexOrNull();
      
      // -10 marks the end of the game
      if (nextLevelId == null || nextLevelId == -10) {
    	// EOG
    	  
    	  Button nextLevelButton = (Button) view.findViewById(R.id.nextLevel);
          // At the end of the game the next-level button is reused: it opens EndGameDialog, then
          // closes this dialog, and its label becomes the endgame string.
          nextLevelButton.setVisibility(View.VISIBLE);
          nextLevelButton.setOnClickListener(createListener(new BarbaActivityTask[]{
            		new ShowDialogTask(new EndGameDialog.Builder())
            		,new CloseDialogTask(this)
              		}) );
          nextLevelButton.setText(R.string.endgame);    	  
          
	        // Save-and-exit and main-menu are set to GONE here, so they leave no gap in the
	        // layout.
	        Button b3 = (Button) view.findViewById(R.id.saveAndExit);
	        b3.setVisibility(View.GONE);
	        Button b2 = (Button) view.findViewById(R.id.backToMainMenu);
	        b2.setVisibility(View.GONE);
    	  
	      } else {
	        
	        // The campaign id passed to StartLevelTask below comes from the high score record.
	        int campaign = dm.getHighScore().getCampaignId();
	      
	        Button b = (Button) view.findViewById(R.id.nextLevel);
	        // In this branch nextLevelId is non-null, so the button is always visible.
	        b.setVisibility(nextLevelId != null ? View.VISIBLE : View.GONE);
	        // Listed in order: save loot, start the next level with 3 and the campaign id as
	        // arguments, then close every dialog.
	        b.setOnClickListener(createListener(new BarbaActivityTask[]{
	        		new SaveLootTask()
	        		,new StartLevelTask(nextLevelId,3,campaign)
	        		,new CloseAllDialogsTask()
	        		}) );
	        
	        
	        Button b2 = (Button) view.findViewById(R.id.saveAndExit);
	        // Offered only when saveLootForCurrentLevel returns true. Its confirmation carries
	        // StartLevelTask and CloseAllDialogsTask but no SaveLootTask, which matches its
	        // discard warning.
	        if (dm.saveLootForCurrentLevel() ) {
	        	b2.setOnClickListener(createListener(new BarbaActivityTask[]{
	            			new ShowDialogTask(new ConfirmationDialog.Builder(new BarbaActivityTask[]{
	            					new StartLevelTask(nextLevelId,3,campaign)
	            					,new CloseAllDialogsTask()
	            					}
	            					, "this way any unsaved data will be discarded..." ,true))
	            			}));
	            b2.setVisibility(View.VISIBLE);
	        } else {
	        	// INVISIBLE, unlike GONE, keeps the button's space in the layout.
	        	b2.setVisibility(View.INVISIBLE);
	        	
	        }
	        
	        Button b3 = (Button) view.findViewById(R.id.backToMainMenu);
	        // Listed in order: close this dialog, show the main menu, then save loot.
	        b3.setOnClickListener(createListener(new BarbaActivityTask[]{	new CloseDialogTask(this)
	        										,new ShowDialogTask(new MainMenuDialog.Builder())
	        										,new SaveLootTask()
	        										}) );
      }
      
      ListView lv =(ListView) view.findViewById(R.id.level_review_list);
      
      // Gets the application context and this dialog; the adapter is kept in a field so onDestroy
      // can release it.
      adapter = new LevelReviewListAdapter(dm,getActivity().getApplicationContext(),this);
      lv.setAdapter(adapter );

      return view;
	 }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the adapter created in onCreateView.
		adapter.release();
	}
	 

	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new LevelResumeDialog();
		}
	}
	}
