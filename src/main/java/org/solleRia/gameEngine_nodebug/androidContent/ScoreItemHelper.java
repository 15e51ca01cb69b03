/*
 * Turns one ScoreListAdapter.ScoreItem into a score row: createView inflates score_item_layout and
 * passes it to bindView, which fills any view carrying the same three ids.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.ScoreListAdapter;

public class ScoreItemHelper {
    private ScoreListAdapter.ScoreItem item;

    public ScoreItemHelper(ScoreListAdapter.ScoreItem item) {
        this.item = item;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.score_item_layout, parent, false);
        return bindView(v);
    }

    public View bindView(View v) {
        TextView t = (TextView) v.findViewById(R.id.cn_item_score);
        // The stored score is shown times 100 with locale grouping, followed by a line separator
        // and a space; for example, 1234 becomes "123,400" in an English locale.
        t.setText(String.format("%,d%n ", item.score * 100));
        t = (TextView) v.findViewById(R.id.cn_item_text);
        t.setText(item.name);
        t = (TextView) v.findViewById(R.id.cn_item_rank);
        t.setText(String.format("# %d ", item.rank));
        return v;
    }
}
