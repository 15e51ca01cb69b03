/*
 * Fills one stat row view from a StatsListAdapter.StatItem. createView inflates a fresh row and
 * hands it to bindView, which sets the level text, the icon resource and the label. bindView can
 * also rebind an existing row view to this helper's item.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.androidContent.menuElements.StatsListAdapter;

public class StatItemHelper {
    
    private StatsListAdapter.StatItem item;
    
    public StatItemHelper(StatsListAdapter.StatItem item) {
        this.item = item;
    }
    
    /**
     * Crea una vista con el item
     */
    public View createView(LayoutInflater inflater, ViewGroup parent){
        
        return this.bindView(inflater.inflate(2130903081, parent, false));
    }
    
    public View bindView(View rootView){
        TextView level = (TextView)rootView.findViewById(2131296276);
        // The level is turned into a String, so setText shows it as text.
        level.setText(String.valueOf(item.level));
        
        TextView label = (TextView)rootView.findViewById(2131296275);
        ImageView icon = (ImageView) rootView.findViewById(2131296274);
        icon.setImageResource(item.icon);
        // set the label for this StatItem item:
        label.setText(item.label);
        
        return rootView;
    }
    
}
