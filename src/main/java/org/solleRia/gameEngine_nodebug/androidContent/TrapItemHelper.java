/*
 * Fills one row showing a trap type and how many the player has, using the same layout resource
 * that WeaponsItemHelper.createView inflates, with the weapon details section hidden. createView
 * inflates and binds, while bindView can also refill a row passed back for reuse.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;

public class TrapItemHelper {
	private int itemType;
	private int count;
	
	public TrapItemHelper(int trapType, int trapCount, String caption, BarbaDialog aDialog) {
		itemType = trapType;
		count= trapCount;
	}
	
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return bindView(inflater.inflate(2130903088, container, false));
	}
	
	public View bindView(View convertView) {
		
		convertView.findViewById(R.id.WeaponItemDetails).setVisibility(View.GONE);
		
		TextView title = (TextView)convertView.findViewById(R.id.WeaponItemTitle);
		ImageView image = (ImageView)convertView.findViewById(R.id.WeaponItemImage);
		
		// Only codes 10, 15, 20, 25 and 30 set the icon and title, so type 10 with count 3 shows
		// "x 3 : Mines"; any other code leaves both as the layout had them.
		switch(itemType) {
		case 30 : 
			image.setImageResource(2130837986);
			title.setText("x "+count+" : " + "C4");
			break;
		case 10 : 
			image.setImageResource(2130837989);
			title.setText("x "+count+" : " + "Mines");
			break;
		case 15 : 
			image.setImageResource(2130837992);
			title.setText("x "+count+" : " + "Incendiary mines");
			break;
		case 20 : 
			image.setImageResource(2130837994);
			title.setText("x "+count+" : " + "Rotating blade");
			break;
		case 25 : 
			image.setImageResource(2130837997);
			title.setText("x "+count+" : " + "Water sprinkler");
			break;
		}
		
		return convertView;
	}

}
