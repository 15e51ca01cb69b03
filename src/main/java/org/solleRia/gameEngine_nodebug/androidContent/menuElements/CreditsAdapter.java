/*
 * Turns the credit rows from DataMastermind into a flat list of entries and section headers, with
 * a header inserted each time the category id changes between consecutive rows. Items are built
 * once in the constructor. getView passes each item and the dialog to a new helper that produces
 * the row view. release drops the items, inflater and dialog, leaving getCount at 0.
 */
package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.androidContent.CreditsItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.CreditsRow;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;

public class CreditsAdapter implements ListAdapter {

	/**
	 * One list entry: either a header with only a title (id and section 0, isHeader true) or a
	 * credit row carrying the row's id, category, name, description and link.
	 */
	static class CreditItem {
		final CreditsAdapter owner ;

		public int id ;
		public int section ;
		public String title ;
		public String subtitle ;
		public String detail ;
		public boolean isHeader ;

		public CreditItem(CreditsAdapter owner,String title) {
			this.owner 		= owner ;

			this.id 		= 0 ;
			this.section 	= 0 ;
			this.title 		= title ;
			this.subtitle 	= null ;
			this.detail 	= null ;

			this.isHeader	= true ;
		}

		public CreditItem(CreditsAdapter owner,int id, int section, String title, String subtitle, String detail) {
			this.owner 		= owner ;

			this.id 		= id ;
			this.section 	= section ;
			this.title 		= title ;
			this.subtitle 	= subtitle ;
			this.detail 	= detail ;

			this.isHeader	= false ;
		}
	}

	private CreditItem[] items ;
	private LayoutInflater inflater = null ;
	private BarbaDialog dialog ;

	public CreditsAdapter(DataMastermind mastermind,Context context,BarbaDialog dialog) {
		super() ;
		final CreditsRow[] rows = mastermind.getCredits() ;
		final LinkedList<CreditItem> list = new LinkedList<CreditsAdapter.CreditItem>() ;
		final CreditItem[] headers ;
		{
			int tmpSection = 0 ;
			// Only two header strings exist, used in order: the first category change inserts the
			// special-thanks header, the second the play header.
			headers = new CreditItem[] { new CreditItem(this,context.getString(R.string.credits_role_special_thanks)),new CreditItem(this,context.getString(R.string.credits_article_play)), } ;
			int h = 0 ;
			for( int i=0 ; i < rows.length ; ++i ) {
				CreditsRow row = rows[i] ;
				// tmpSection 0 means no category seen yet, so the first row opens its section
				// without a header; a category id of 0 in the data is treated the same way.
				if( tmpSection == 0 ) { tmpSection = row.getCategoryId() ; }
				else if( tmpSection != row.getCategoryId() ) { tmpSection = row.getCategoryId() ; list.add(headers[h++]) ; }
				list.add(new CreditItem(this,row.getId(), row.getCategoryId(), row.getName(), row.getDescription(), row.getLink())) ;
			}
		}
		this.items = new CreditItem[list.size()] ;
		for( int i=0 ; !list.isEmpty() ; ++i ) {
			// remove takes from the head, so items keep insertion order.
			this.items[i] = list.remove() ;
		}

		this.inflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;

		this.dialog = dialog ;
	}

	@Override public boolean areAllItemsEnabled() {
		return false ;
	}

	@Override public boolean isEnabled(int position) {
		return false ;
	}

	@Override public int getCount() {
		return this.items != null ? this.items.length : 0 ;
	}

	@Override public Object getItem(int position) {
		return null ;
	}

	@Override public long getItemId(int position) {
		// Ids are positions, so they shift if the rows change.
		return position ;
	}

	@Override public int getItemViewType(int position) {
		// -1 is the framework's ignore value, so these views are not recycled by the list.
		return -1 ;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		final CreditItem row = items[position] ;
		// convertView is passed on, so any reuse is up to the helper.
		return new CreditsItemHelper(row.id, row.section, row.title, row.subtitle, row.detail, row.isHeader, dialog).inflateView(inflater, parent, convertView) ;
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
		this.inflater 	= null ;
		this.items 		= null ;

		this.dialog 	= null ;
	}
}
