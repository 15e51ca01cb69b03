package org.solleRia.gameEngine_nodebug.androidContent.menuElements;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.androidContent.StatItemHelper;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.StatRow;

/**
 * Lists the lifetime stats, one row per stat with its value, icon and name. The two unused stat
 * slots are left out.
 */
public class StatsListAdapter implements ListAdapter {

	private LayoutInflater layoutInflater = null;
	private StatItem[] items;

	public StatsListAdapter(DataMastermind mastermind, Context context, BarbaDialog parent) {
		StatRow[] stats = mastermind.getAllStats();
		LinkedList<StatItem> list = new LinkedList<StatItem>();
		for(int i=0;i<stats.length;i++) {
			if(stats[i].getStatId() < StatRow.STAT_UNUSED_12) {
				// A stat without an icon gets 0, which leaves its image empty.
				int icon = stats[i].getIconId();
				list.add(new StatItem(stats[i].getValue(), icon == StatRow.NO_RESOURCE ? 0 : icon, stats[i].getName()));
			}
		}
		items = list.toArray(new StatItem[list.size()]);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return (items!=null ? items.length : 0);
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatItemHelper hlp = new StatItemHelper(items[position]);
		// Every row uses the same layout, so any recycled row can be rebound.
		return (convertView!=null ? hlp.bindView(convertView) : hlp.createView(layoutInflater, parent));
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * After destroy getCount returns 0.
	 */
	public void destroy() {
		layoutInflater = null;
		items = null;
	}

	/**
	 * One stat row: level is the stat's value, icon a drawable id (0 for none), label its name.
	 */
	public static class StatItem {
		public int level;
		public int icon;
		public String label;

		public StatItem(int level, int icon, String label) {
			this.level = level;
			this.icon = icon;
			this.label = label;
		}
	}
}
