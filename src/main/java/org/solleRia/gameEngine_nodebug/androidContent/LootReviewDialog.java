/*
 * Shows the loot review: a non-cancelable dialog that lists loot through LootListAdapter over
 * DataMastermind data. Its close button closes this dialog and opens the score board. The adapter
 * made in onCreateView is released in onDestroy.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.LootListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

public class LootReviewDialog extends BarbaDialog {
    public LootReviewDialog() {
		super();
		this.setCancelable(false);
	}

	public static final String	dialogName	= "loot_review";

	private static final int theme = 1;

	private static final int secondStyleRes = R.style.pin_selector;

    
    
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dialog_loot_review, container, false);
      
      DataMastermind dm = this.gameModule.getDataMastermind();
	 
      // The list id is level_review_list, the same id the level review uses, looked up here inside
      // dialog_loot_review.
      ListView lv =(ListView) view.findViewById(R.id.level_review_list);
      // A transparent background and cache hint let the dialog background show behind the rows,
      // also while scrolling.
      lv.setBackgroundColor(Color.TRANSPARENT);
      lv.setCacheColorHint(Color.TRANSPARENT);
      
      adapter = new LootListAdapter(dm,getActivity().getApplicationContext(),this);
      lv.setAdapter(adapter );

      Button close = (Button) view.findViewById(R.id.closeButton);
      // The listener is built directly rather than through createListener; its tasks are listed as
      // close this dialog, then show ScoreBoardDialog.
      close.setOnClickListener(new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
    		  new BarbaActivityTask[]{
    		  new CloseDialogTask(this)
    		  ,new ShowDialogTask(new ScoreBoardDialog.Builder() )
    		  }) );
      
      return view;
	 }

    /**
     * Set in onCreateView and released in onDestroy.
     */
    private LootListAdapter adapter;

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.release() ;
	}
	 

	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new LootReviewDialog();
		}
	}
	}
