/*
 * Shows the level list as a fragment backed by LevelsListAdapter, with a transparent list
 * background and the selected-levels list hidden. Listeners made through createListener are
 * recorded, so onDetach can release them after dropping the game module.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.LevelsListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

public class LevelsListFragment extends BarbaFragment {
	  public static final String fragmentName = "select_level_F";

	private LevelsListAdapter adapter;
	  
	  @Override
	public String getName() {
		return fragmentName;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	 {
      View view = inflater.inflate(R.layout.test, container, false);

      DataMastermind dm = this.gameModule.getDataMastermind();
      
      ListView lv =(ListView) view.findViewById(R.id.levels_list);
      // A transparent cache color hint stops the list from painting a solid color behind rows
      // while scrolling.
      lv.setBackgroundColor(Color.TRANSPARENT);
      lv.setCacheColorHint(Color.TRANSPARENT);
      
      adapter = new LevelsListAdapter(dm,getActivity().getApplicationContext(),this);
      lv.setAdapter(adapter );
      
      // The shared test layout also holds a selected-levels list; it is hidden so only the level
      // list shows.
      view.findViewById(R.id.levels_selected_list).setVisibility(View.GONE);
      
      return view;
	 }

	@Override
	public void onShown() {
		
	}

	@Override
	public BarbaOnClickListener createListener( BarbaActivityTask[] tasks) {
		// Casts the activity to testActivity, so the fragment must be hosted by that activity;
		// each listener is queued in listeners for later release.
		BarbaOnClickListener res = new BarbaOnClickListener((testActivity) this.getActivity(), this.gameModule,
				tasks);
		listeners.add( res );
		return res;
	}
	
	protected boolean detached = false;

	@Override
	public void onDetach() {
		// Set before the rest of the teardown so other code can tell the fragment has left its
		// activity.
		detached = true;
		
		super.onDetach();
		
		gameModule = null;

		// Removes and releases each listener made through createListener until the collection is
		// empty.
		while (!listeners.isEmpty()) {
			BarbaOnClickListener lstnr = listeners.remove();
			lstnr.release();
		}
	}
	 

	public static class Builder extends BarbaFragment.BaseFragmentBuilder {
	  @Override
	  public BarbaFragment build() {
	    return newFragment();
	  }

	  public LevelsListFragment newFragment() {
	    return new LevelsListFragment();
	  }
	}
}
