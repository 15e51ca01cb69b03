/*
 * Supplies a list with one row per device account plus a leading row at position 0, each row drawn
 * by a helper built once in the constructor. The adapter registers itself as a listener on the
 * network service taken from the activity. When that service reports a change, the adapter
 * forwards the notice to its registered data-set observers and re-reads the service score into
 * serviceVersion. Choosing an account writes its name into the current campaign and invalidates
 * the observers.
 */
package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.accounts.Account;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import org.solleRia.gameEngine_nodebug.BarbaListener;
import org.solleRia.gameEngine_nodebug.BarbaNetService;
import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.AccountItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

public class AccountListAdapter implements ListAdapter, BarbaListener {
	final private BarbaNetService netService ;
	private Account[] accounts ;
	private LayoutInflater inflater = null ;
	private AccountItemHelper[] itemHelpers ;
	private final DataSetObservable observable = new DataSetObservable() ;
	private DataMastermind mastermind ;
	/**
	 * Score read from the net service at construction and refreshed in onDataChanged;
	 * getServiceVersion returns it.
	 */
	private int serviceVersion ;

	public AccountListAdapter(DataMastermind mastermind,Account[] accounts, Context context, Fragment fragment ) {
		super() ;
		this.netService = testActivity.getStaticNetService() ;
		// Registering in the constructor makes onDataChanged reachable as soon as the adapter
		// exists.
		this.netService.addListener(this) ;
		this.accounts = accounts ;
		this.mastermind = mastermind ;
		this.serviceVersion = netService.getScore() ;
		// A null array becomes empty so the list still has its leading row; getCount then returns
		// 1.
		if( this.accounts == null ) this.accounts = new Account[0] ;

		this.inflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;

		// Helpers are indexed by list position: index 0 is the leading row built without a name,
		// and index i+1 holds accounts[i], so two accounts give three helpers.
		this.itemHelpers = new AccountItemHelper[this.accounts.length+1] ;
		this.itemHelpers[0] = new AccountItemHelper(0,fragment,this) ;
		for( int i=0 ; i < this.accounts.length ; ++i ) {
			this.itemHelpers[i+1] = new AccountItemHelper(i+1, this.accounts[i].name, fragment,this) ;
		}
	}
	
	@Override public boolean areAllItemsEnabled() {
		return true ;
	}
	
	@Override public boolean isEnabled(int position) {
		return true ;
	}

	@Override public int getCount() {
		return accounts.length + 1 ;
	}
	
	@Override public Object getItem(int position) {
		// row 0 is the entry without an account
		if( position == 0 ) return null ;
		// Positions from 1 map to accounts[position-1], so position 1 is the first account.
		return accounts[position-1] ;
	}
	
	@Override public long getItemId(int position) {
		return position ;
	}
	
	@Override public int getItemViewType(int position) {
		return 0 ;
	}
	
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is rebound only when its id is main_emptyView; a null or other view
		// makes the helper inflate a fresh one.
		return convertView!=null && convertView.getId()==R.id.main_emptyView ? itemHelpers[position].bind(convertView) : itemHelpers[position].inflate(inflater, parent) ;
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

	public void reset() {
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataChanged() {
		observable.notifyChanged();
	}

	public void notifyDataInvalidated() {
		observable.notifyInvalidated();
	}

	private String selectedAccountName ; 
	
	/**
	 * Stores the name, pushes it into the campaign held by mastermind, then invalidates observers
	 * so attached lists redraw.
	 */
	public void setSelectedAccountName(String selectedAccountName) {
		this.selectedAccountName = selectedAccountName ;
		mastermind.getCampaign().setName(this.selectedAccountName);
		notifyDataInvalidated() ;
	}

	public String getSelectedAccountName() {
		return selectedAccountName ;
	}

	public int getServiceVersion() {
		return serviceVersion ;
	}

	/**
	 * Observers are notified before serviceVersion is refreshed, so an observer that calls
	 * getServiceVersion during the callback still sees the previous score.
	 */
	@Override public void onDataChanged() {
		this.notifyDataChanged();
		serviceVersion = netService.getScore() ;
	}
}
