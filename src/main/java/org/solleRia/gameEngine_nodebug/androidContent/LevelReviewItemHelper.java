/*
 * Holds one loot line of a level review, made of an item type and two counts, and fills a row view
 * from it. A row can be built fresh with inflateView or refilled with bindView, and setValues lets
 * one helper be reused for several rows.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;

public class LevelReviewItemHelper {
		/**
		 * itemType picks the icon and name in bindView; count and secondaryCount become the two
		 * quantity texts.
		 */
		private int itemType, count, secondaryCount;

		public LevelReviewItemHelper() {
		}

		public LevelReviewItemHelper(int type, int count, int secondaryCount) {
			super();
			setValues(type, count, secondaryCount);
		}

		public void setValues(int type, int count, int secondaryCount) {
			this.itemType = type;
			this.count = count;
			this.secondaryCount = secondaryCount;
		}

		
		public View inflateView(LayoutInflater inflater, ViewGroup parent) {
			View v = inflater.inflate(R.layout.level_review_row_inline, parent, false);
			return this.bindView(v);
		}
		
		/**
		 * Looks up four child views by id, so the row must come from level_review_row_inline or a
		 * layout with the same ids.
		 */
		public View bindView (View row) {
            TextView quantityView = (TextView) row.findViewById(R.id.level_review_quantity);
            // A count of 3 shows as "x 3"; zero still shows as "x 0".
            quantityView.setText("x " + this.count );
            
            TextView secondaryQuantityView = (TextView) row.findViewById(R.id.level_review_secondary_quantity);
            // Unlike the main count, a secondary count of 0 clears the text, so the second
            // quantity appears only when non-zero.
            if (this.secondaryCount != 0) {
            secondaryQuantityView.setText("x " + this.secondaryCount );
            } else {
            	secondaryQuantityView.setText(null);
            }
            
            
            TextView lootName =(TextView) row.findViewById(R.id.level_review_loot_name);
            ImageView lootIcon = (ImageView) row.findViewById(R.id.level_review_loot_icon);
            
            // Types 10, 15, 20, 25 and 30 each set an icon and a fixed English name. Any other
            // type leaves whatever icon and name the row already showed.
            switch (this.itemType) {
            case 10:
            	lootIcon.setImageResource(R.drawable.icon_landmines_80);
            	lootName.setText("Mines");
            	break;
            case 15:
            	lootIcon.setImageResource(R.drawable.icon_incendiaries_80);
            	lootName.setText("Incendiary mines");
            	break;
            case 25:
            	lootIcon.setImageResource(R.drawable.icon_sprinkler_80);
            	lootName.setText("Water sprinklers");
            	break;
            case 30:
            	lootIcon.setImageResource(R.drawable.icon_c4_80);
            	lootName.setText("C4");
            	break;
            case 20:
            	lootIcon.setImageResource(R.drawable.icon_blades_80);
            	lootName.setText("Rotating blades");
            	break;
            default:
            	break;
            }
			
            
			
			return row;
		}
	}
