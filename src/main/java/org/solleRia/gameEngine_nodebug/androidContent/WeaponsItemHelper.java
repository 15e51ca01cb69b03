/*
 * Turns a weapon's raw stats into display values in the constructor and then fills one of three
 * row layouts with them. The constructor scales damage, range and accuracy, clamps fire rate and
 * reload time, then rewrites them per weapon type so larger numbers read as better on the progress
 * bars. bindView sets the name, the icon and, in compact rows, a small type image; in full rows it
 * also fills the description and stat bars. The compact flag of the latest bindView is kept for
 * isCompact.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;

public class WeaponsItemHelper {
	private boolean compact = false;
					 
	private int id;
	private int type;
	private String name;
	private String description;
	private boolean upgraded;
	private int iconType;
	private int maxCount;
	private int damage;
	private int range;
	private int reloadTime;
	private int ammo;
	private int accuracy;
	private int fireRate;

	public WeaponsItemHelper(int aId, int aType, String aName, String aDesc,
			boolean isUpgraded, int aRange,
			int aDamage, int aAmmo, int aFireRate, int aReloadTime, int maxCount, int anIconType, float aAccuracy, BarbaDialog aDialog) {
		id =aId;
		type = aType;
		name = aName;
		description = aDesc;
		upgraded = isUpgraded;
		// Multiplying before dividing keeps integer precision: raw damage 800 becomes 800*100/1600
		// = 50.
		damage = aDamage * 100 / 1600;
		ammo = aAmmo;
		// Clamped to at least 1 because the type switch below divides by both values.
		fireRate = Math.max(aFireRate,1);
		// Raw range 70 becomes 70*100/140 = 50.
		range = aRange * 100 / 140;
		reloadTime = Math.max(aReloadTime, 1);
		this.maxCount = maxCount;
		this.iconType = anIconType;
		// Accuracy 0.75 becomes 75, and the cast truncates, so 0.759 also gives 75.
		accuracy = (int)(aAccuracy * 100);
		
		// Fire rate becomes a speed: type 10 with raw rate 52 gives 2600/52/5 = 10. Reload becomes
		// 26000/time, so a raw 260 shows as 100; type 20 first divides time by 3, so raw 780 also
		// shows 100. Types 25 and 40 replace several stats with fixed values, and unlisted types
		// keep the scaled values from above.
		switch (type) {
		case 10 :
			fireRate = 2600 / fireRate / 5;
			reloadTime = 26000 / reloadTime;
			break;
		case 11 :
			fireRate = 1400 / fireRate / 5;
			reloadTime = 26000 / reloadTime;
			break;
		case 15 :
			fireRate = 1200 / fireRate / 5;
			reloadTime = 26000 / reloadTime;
			break;
		case 20 :
			fireRate = 1200 / fireRate / 5;
			reloadTime = 26000 / Math.max(reloadTime / 3, 1);
			break;
		case 22 :
			fireRate = 1200 / fireRate / 5;
			reloadTime = 100;
			break;
		case 25 :
			fireRate = 100;
			range = 100;
			damage = 20;
			ammo = 999;
			reloadTime = 100;
			accuracy = 0;
			break;
		case 30 :
			fireRate = 1200 / fireRate / 5;
			reloadTime = 26000 / reloadTime;
			break;
		case 40 :
			fireRate = 1200 / fireRate / 5;
			range = 100;
			ammo = 999;
			reloadTime = 0;
			accuracy = 0;
			break;
		case 50 :
			fireRate = 1400 / fireRate / 5;
			reloadTime = 26000 / reloadTime;
			accuracy = 0;
			break;
		}
	}
	
	/**
	 * Keyed on the icon code, not the weapon type; any code not listed gets the default icon,
	 * wherever default sits in the switch.
	 */
	private static int getIconResource(int iconType) {
		switch (iconType) {
		case 60 :
			return 2130837938;
		case 50 :
			return 2130837936;
		default :
			return 2130837934;
		case 35 :
			return 2130837942;
		case 120 :
			return 2130837932;
		case 40 :
			return 2130837935;
		case 10 :
			return 2130837943;
		case 15 :
			return 2130837937;
		case 30 :
			return 2130837939;
		case 20 :
			return 2130837931;
		case 110 :
			return 2130837946;
		case 90 :
			return 2130837941;
		case 70 :
			return 2130837944;
		case 100 :
			return 2130837949;
		case 80 :
			return 2130837945;
		case 11 :
			return 2130837933;
		case 31 :
			return 2130837940;
		}
	}

	public boolean isCompact() { 
		return compact;
	}

	/**
	 * The full layout is bound with compact off and aCompact passed on as aDummy, which, when
	 * true, gives the detail section zero height while still filling it.
	 */
	public View createView(LayoutInflater inflater, ViewGroup container, boolean aCompact) {
		return bindView(inflater.inflate(2130903088, container, false), false, aCompact);
	}

	/**
	 * Compact and summary rows use their own layouts with compact on, so the stat details are not
	 * filled.
	 */
	public View createCompactView(LayoutInflater inflater, ViewGroup container) {
		return bindView(inflater.inflate(2130903090, container, false), true, false);
	}
	
	public View createSummaryView(LayoutInflater inflater, ViewGroup container) {
		return bindView(inflater.inflate(2130903089, container, false), true, false);
	}
	
	public View bindView(View convertView, boolean aCompact, boolean aDummy) { 
		compact = aCompact;
		
		TextView title = (TextView)convertView.findViewById(R.id.WeaponItemTitle);
		 
		if (upgraded) { 
			title.setText("(U)" + name);
		} else {
			title.setText(name);
		}
		
		convertView.setMinimumWidth(1000);
		
		ImageView image = (ImageView)convertView.findViewById(R.id.WeaponItemImage); 
		image.setImageResource(getIconResource(iconType));
		
		LinearLayout detailLayout = (LinearLayout)convertView.findViewById(2131296357);
		if (!compact){
			if (aDummy) {
				detailLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
			} else {
				detailLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		} 
		
		// The type image is set only for compact binds; types 30 and 35 share a picture, and other
		// types set none.
		switch (type) {
		case 10 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837915);
			break;
		case 11 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837908);
			break;
		case 15 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837916);
			break;
		case 20 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837914);
			break;
		case 22 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837912);
			break;
		case 25 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837909);
			break;
		case 30 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837913);
			break;
		case 35 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837913);
			break;
		case 40 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837910);
			break;
		case 50 : 
			if (aCompact)
				((ImageView)convertView.findViewById(R.id.WeaponItemCompactType)).setImageResource(2130837911);
			break;
		}
		// Full rows only. The reload text is maxCount divided by ammo, so 120 and 30 show 4, and
		// types 25 and 40 show ammo as 999.
		if (!compact) {
			((TextView)convertView.findViewById(R.id.WeaponItemDesc)).setText(description);
			((ProgressBar)convertView.findViewById(R.id.WeaponItemDetailsDamage)).setProgress(damage);
			((TextView)convertView.findViewById(R.id.WeaponItemDetailsAmmo)).setText(String.valueOf(ammo));
			((TextView)convertView.findViewById(R.id.WeaponItemDetailsAmmoReload)).setText(String.valueOf(maxCount / ammo));
			((ProgressBar)convertView.findViewById(R.id.WeaponItemDetailsReloadSpeed)).setProgress(reloadTime);
			((ProgressBar)convertView.findViewById(R.id.WeaponItemDetailsAccuracy)).setProgress(accuracy);
			((ProgressBar)convertView.findViewById(R.id.WeaponItemDetailsRate)).setProgress(fireRate);
			((ProgressBar)convertView.findViewById(R.id.WeaponItemDetailsRange)).setProgress(range);
		}

		return convertView;
	}
	

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the upgraded
	 */
	public boolean isUpgraded() {
		return upgraded;
	}

	
}
