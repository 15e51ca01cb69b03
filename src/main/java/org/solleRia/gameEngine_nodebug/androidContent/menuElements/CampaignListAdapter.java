/*
 * Lists the campaigns from DataMastermind, showing each with its name and a level name, and makes
 * each row a click target that selects that campaign and then closes the owning dialog. Rows are
 * read once in the constructor. release drops every reference, after which getCount returns 0.
 */
package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.androidContent.CampaignReviewItemHelper;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.SelectCampaignTask;
import org.solleRia.gameEngine_nodebug.engines.data.CampaignRow;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;

public class CampaignListAdapter implements ListAdapter{
	private CampaignRow[] rows ;
	private DataMastermind mastermind ;
	private LayoutInflater inflater = null ;
	private BarbaDialog dialog ;

	public CampaignListAdapter(DataMastermind mastermind,Context context,BarbaDialog dialog) {
		super() ;
		this.mastermind = mastermind ;
		// Read once here; the adapter keeps no observers, so later changes in the store reach the
		// list only through a new adapter.
		this.rows = this.mastermind.getCampaigns() ;
		
		this.inflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;
		
		this.dialog = dialog ;
	}
	
	@Override public boolean areAllItemsEnabled() {
		return true ;
	}
	
	@Override public boolean isEnabled(int position) {
		return false;
	}

	@Override public int getCount() {
		return this.rows != null ? this.rows.length : 0 ;
	}
	
	@Override public Object getItem(int position) {
		return null ;
	}
	
	@Override public long getItemId(int position) {
		// Ids are the campaign ids from the rows.
		return rows[position].getCampaignId() ;
	}
	
	@Override public int getItemViewType(int position) {
		// -1 is the framework's ignore value, so the list does not hand these views back for
		// recycling.
		return -1 ;
	}
	
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		CampaignReviewItemHelper helper ;
		CampaignRow row = rows[position] ;
		// This lookup does not depend on position. Every row gets the name for the id equal to
		// getMaxLevelId().
		String levelName = mastermind.getLevelName(mastermind.getMaxLevelId()) ; 
		helper = new CampaignReviewItemHelper(row.getCampaignId(), row.getName(),levelName,"") ;
		// The convertView argument is discarded, and a new view is inflated on every call.
		convertView = helper.inflateView(inflater, parent) ;
		// The tasks are passed in this order: select the campaign by its id, then close the
		// dialog.
		convertView.setOnClickListener(dialog.createListener(new BarbaActivityTask[] { new SelectCampaignTask(row.getCampaignId()), new CloseDialogTask(dialog) })) ;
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

	/**
	 * After release getCount returns 0; getView and getItemId read rows, so the list must not ask
	 * for positions afterward.
	 */
	public void release() {
		this.mastermind	= null ;
		this.inflater 	= null ;
		this.rows 		= null ;
		this.dialog 	= null ;
	}
}
