package org.solleRia.gameEngine_nodebug.androidContent;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.AccountListAdapter;

/**
 * One row of the account list. Row 0 has no account and reads "offline"; any other row shows an
 * account name, and tapping it makes that account the selected one.
 */
public class AccountItemHelper {
	private String accountName;
	private AccountListAdapter adapter;

	public AccountItemHelper(int position, Fragment fragment, AccountListAdapter adapter) {
		this(position, null, fragment, adapter);
	}

	public AccountItemHelper(int position, String accountName, Fragment fragment, AccountListAdapter adapter) {
		this.accountName = accountName;
		this.adapter = adapter;
	}

	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		return bind(inflater.inflate(R.layout.account_item, parent, false));
	}

	public View bind(View v) {
		TextView name = (TextView) v.findViewById(R.id.textView);
		if (accountName == null) {
			name.setText(R.string.offline);
			v.setOnClickListener(null);
		} else {
			name.setText(accountName);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					adapter.setSelectedAccountName(accountName);
				}
			});
		}
		return v;
	}
}
