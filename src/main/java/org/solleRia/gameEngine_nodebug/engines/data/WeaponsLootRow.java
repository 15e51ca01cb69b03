/*
 * Holds one weapon loot entry and moves it between three forms: an XML element read with a pull
 * parser and written as a DOM element, a row of the weapons_loot SQLite table, and a playable
 * Weapon built from its stats. parse and toXml use the same attribute names, so an element written
 * by toXml can be read back. The query methods all ask for the same eighteen columns in one order,
 * and fromCursor and parseRows read them back by position. save chooses between update and insert
 * using the pendingInsert flag and an existence check. pickRandom draws a loot entry filtered by
 * rarity, and createWeapon maps the type id to a concrete Weapon subclass.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.DoubleBarrelShotgun;
import org.solleRia.zombieGame.gameObjects.inventory.FlameThrower;
import org.solleRia.zombieGame.gameObjects.inventory.FlarePistol;
import org.solleRia.zombieGame.gameObjects.inventory.GrenadeLauncher;
import org.solleRia.zombieGame.gameObjects.inventory.HuntingRifle;
import org.solleRia.zombieGame.gameObjects.inventory.MachineGun;
import org.solleRia.zombieGame.gameObjects.inventory.Pistol;
import org.solleRia.zombieGame.gameObjects.inventory.Revolver;
import org.solleRia.zombieGame.gameObjects.inventory.Rifle;
import org.solleRia.zombieGame.gameObjects.inventory.Shotgun;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * table creation SQL<br>
 * database entity row
 * <p>
 * <b><u>It's a java-bean type class</u></b>
 */
public class WeaponsLootRow extends BarbaRow
{	
	// =====================================
	// database table columns
	// =====================================
	
	protected static final int COLUMN_0 = 0;
	
	/**
	 * Each COLUMN_n is the position of a field in the projection used by findById, loadAll and
	 * pickRandom, and it is also the case key in getValue. If the projection order changes, these
	 * values must change with it, or fromCursor and parseRows will read stats into the wrong
	 * fields.
	 */
	protected static final int COLUMN_1 = 1;
	
	protected static final int COLUMN_2 = 2;
	
	protected static final int COLUMN_3 = 3;
	
	protected static final int COLUMN_4 = 4;
	
	protected static final int COLUMN_5 = 5;
	
	protected static final int COLUMN_6 = 6;
	     
	protected static final int COLUMN_7 = 7;
	protected static final int COLUMN_8 = 8;

	protected static final int COLUMN_9 = 9;
	
	protected static final int COLUMN_10 = 10;
	
	protected static final int COLUMN_11 = 11;
	
	protected static final int COLUMN_12 = 12;
	
	protected static final int COLUMN_13 = 13;
	
	protected static final int COLUMN_14 = 14;
	
	protected static final int COLUMN_15 = 15;
	
	protected static final int COLUMN_16 = 16;

	protected static final int COLUMN_17 = 17;
	
	/**
	 * These names feed CREATE_TABLE_SQL, the ContentValues keys in insert and save, and every
	 * query projection, so a rename here reaches all of them at once.
	 */
	protected static final String TABLE_NAME					= "weapons_loot ";
	protected static final String COL_WEAPON_ID       			= "weapon_id ";		      // 0
	protected static final String COL_TYPE_ID         			= "type_id ";			  // 1
	protected static final String COL_RARITY          			= "rarity ";			  // 2
	protected static final String COL_NAME           			= "name ";				  // 3		
	protected static final String COL_RATE_OF_FIRE    			= "rateOfFire       ";	  // 4
	protected static final String COL_DAMAGE     				= "damage           ";	  // 5
	protected static final String COL_CRITICAL_CHANCE         = "criticalChance   ";	  // 6
	protected static final String COL_RADIUS    				= "radius           ";	  // 7
	protected static final String COL_CLIP_SIZE    		    = "clipSize         ";	  // 8
	protected static final String COL_FALL_OFF    		      	= "fallOff          ";	  // 9
	protected static final String COL_RANDOM_FACTOR           = "randomFactor     ";	  // 10
	protected static final String COL_SHOOT_IMPACT_RADIUS     = "shootInpactRadius ";   // 11
	protected static final String COL_DESCRIPTION             = "description ";         // 12
	protected static final String COL_RELOAD_FPS              = "reload_fps ";          // 13
	protected static final String COL_AMMO_PER_SHOOT          = "ammo_per_shoot ";      // 14
	protected static final String COL_UNIQUE_FLAG             = "unique_flag ";         // 15
	protected static final String COL_SPARE_AMMO              = "spare_ammo ";          // 16
	protected static final String COL_ICON                    = "icon ";                // 17
	
                                                                  
	/**
	 * The selection is built by appending a number straight onto these prefixes, with no selection
	 * arguments. For example, WHERE_WEAPON_ID + 7 gives "weapon_id =7", and WHERE_RARITY_MAX +
	 * 0.5f gives "rarity <=0.5".
	 */
	protected static final String WHERE_WEAPON_ID   		  = "weapon_id =";
	protected static final String WHERE_RARITY_MAX   		  = "rarity <=";
	                                                              
	
	/**
	 * weapon_id is the integer primary key, so the database rejects a second row with the same id.
	 * Every other column is declared not null, which is why insert and save supply a value for
	 * each one. The unique flag is kept in an integer column.
	 */
	protected static final String CREATE_TABLE_SQL 	        = "create table "+TABLE_NAME+" "
									        		        + "( "
									        		        + COL_WEAPON_ID+" "+ "integer primary key,"
									        				+ COL_TYPE_ID +" "+"\tinteger not null,"
									        				+ COL_RARITY +" "+"float not null,"
									        				+ COL_NAME +" "+"string not null,"
									        				+ COL_RATE_OF_FIRE + " "+"integer not null,"
									        				+ COL_DAMAGE + " "+"integer not null,"
									        				+ COL_CRITICAL_CHANCE +" "+ "float not null,"
									        				+ COL_RADIUS +" "+"integer not null,"
									        				+ COL_CLIP_SIZE + " "+"integer not null,"
									        				+ COL_FALL_OFF +  " "+"float not null,"
									        				+ COL_RANDOM_FACTOR +" "+"float  not null,"
									        				+ COL_SHOOT_IMPACT_RADIUS+" "+"intger not null,"
									        				+ COL_DESCRIPTION+" "+"string  not null "
                                                            + ","+COL_RELOAD_FPS+   "  "+"integer not null"
                                                            + ","+COL_AMMO_PER_SHOOT+" "+"integer not null"
                                                            + ","+COL_UNIQUE_FLAG+ " "+"integer not null"
                                                            + ","+COL_SPARE_AMMO+" "+"integer not null"
                                                            + ","+COL_ICON+" "+"integer not null"
									        		        
									        				+ ");";
	
	// =====================================
	// weapon types
	// =====================================
	
	public static final int TYPE_SHOTGUN          = 10;
	
	/**
	 * createWeapon switches on these type ids; a typeId that matches none of them produces no
	 * weapon.
	 */
	public static final int TYPE_DOUBLE_BARREL_SHOTGUN = 11;
	
	public static final int TYPE_HUNTING_RIFLE    = 15;
	
	public static final int TYPE_RIFLE            = 20;
	
	public static final int TYPE_MACHINE_GUN      = 22;
	
	public static final int TYPE_FLAME_THROWER    = 25;
	
    public static final int TYPE_PISTOL           = 30;

	public static final int TYPE_REVOLVER         = 35;
	
	public static final int TYPE_FLARE_PISTOL     = 40;
	
	public static final int TYPE_GRENADE_LAUNCHER = 50;

	
	// =====================================
	// rarity weights
	// =====================================
	
	public static final float RARITY_WEIGHT_1 = 0.9f;
	public static final float RARITY_WEIGHT_2 = 0.8f;
	public static final float RARITY_WEIGHT_3 = 0.7f;
	public static final float RARITY_WEIGHT_4 = 0.65f;
	public static final float RARITY_WEIGHT_5 = 0.55f;
	public static final float RARITY_WEIGHT_6 = 0.4f;
	public static final float RARITY_WEIGHT_7 = 0.25f;
	
	// =====================================
	// xml element attributes
	// =====================================
	
	private static final String ROW_TYPE_WEAPON_LOOT = "WEAPON_LOOT";
	/**
	 * parse reads these attribute names and toXml writes them, so both sides must keep the same
	 * spelling for an exported element to load back.
	 */
	private static final String ATTR_ATYPE            = "ATYPE";
	private static final String ATTR_ARARITY          = "ARARITY";
	private static final String ATTR_AID              = "AID";
	private static final String ATTR_ANAME            = "ANAME";
	private static final String ATTR_ARATEOFFIRE      = "ARATEOFFIRE";
	private static final String ATTR_ADAMAGE          = "ADAMAGE";
	private static final String ATTR_ACRITICALCHANCE  = "ACRITICALCHANCE";
	private static final String ATTR_ARADIUS          = "ARADIUS";
	private static final String ATTR_ACLIPSIZE        = "ACLIPSIZE";
	private static final String ATTR_AFALLOFF         = "AFALLOFF";
	private static final String ATTR_ARANDOMFACTOR    = "ARANDOMFACTOR";
	private static final String ATTR_ASHOOTINPACTRADIUS = "ASHOOTINPACTRADIUS";
	private static final String ATTR_ADESCRIPTION       = "ADESCRIPTION";
	private static final String ATTR_ARELOADFPS     = "ARELOADFPS";
	private static final String ATTR_AAMMOPERSHOOT      = "AAMMOPERSHOOT";
	private static final String ATTR_AUNIQUE      = "AUNIQUE";
	private static final String ATTR_ASPAREAMMO      = "ASPAREAMMO";
	private static final String ATTR_AICON    = "AICON";
	    
	// =====================================
	// instance fields
	// =====================================
	
	protected boolean pendingInsert = true;

	/**
	 * This is the weapon_id primary key value. findById, exists and the update in save all locate
	 * the row by this value.
	 */
	protected int id;

	protected int typeId;

	/**
	 * pickRandom compares this value against a random threshold, and the row is a candidate only
	 * when its rarity is at or below that threshold. A lower rarity is therefore a candidate in
	 * every draw where a higher one is.
	 */
	protected float rarity;
	
	protected String name;
	
	protected int rateOfFire;
	
	protected  int damage;
	
	protected  float criticalChance;
	
	protected int radius;
	
	/**
	 * This field is filled from the constructor's bulletsCount argument, the ACLIPSIZE attribute
	 * or the clipSize column.
	 */
	protected int clipSize   ;
	
	protected float fallOff  ;
	
	protected float randomFactor;
	
	protected int shootImpactRadius;
	
	protected String description;

	protected int reloadFps;

	protected int ammoPerShoot;

	/**
	 * This is a boolean in memory but stored as 1 or 0 in XML and by insert. On reading, only the
	 * value 1 counts as true.
	 */
	protected boolean unique;

	protected int spareAmmo;

	protected int icon;

	
	/**
	 * Constructor
	 * <p>
	 * for more info {@link WeaponsLootRow}
	 * 
	 * @param id (int)
	 * @param typeId (int)
	 * @param rarity (float)
	 * @param name (String)
	 * @param rateOfFire (int)
	 * @param damage (int)
	 * @param criticalChance (float)
	 * @param radius (int)
	 * @param bulletsCount (int)
	 * @param fallOff (float)
	 * @param randomFactor (float)
	 * @param shootImpactRadius (int)
	 * @param description (String)
	 * @param reloadFps (int)
	 * @param ammoPerShoot (int)
	 * @param isUnique (boolean)
	 * @param spareAmmo (int)
	 * @param iconId (int)
	 */
	public WeaponsLootRow(int id, int typeId, float  rarity, String name, int rateOfFire, int damage, float  criticalChance, 
	                      int radius, int bulletsCount, float  fallOff,  float randomFactor, int shootImpactRadius, 
	                      String description, int reloadFps, int ammoPerShoot, boolean isUnique, int spareAmmo, int iconId)
	{
		// Each argument is copied into its field. pendingInsert keeps its initial true, so the
		// first save on any new object runs the existence check before choosing insert or update.
		this.id 			  = id;
		this.typeId 		  = typeId;
		this.rarity 		  = rarity;
		this.name             = name;
		this.rateOfFire       = rateOfFire;
		this.damage           = damage;
		this.criticalChance   = criticalChance;
		this.radius           = radius;
		this.clipSize         = bulletsCount;
		this.fallOff          = fallOff;
		this.randomFactor     = randomFactor;
		this.shootImpactRadius= shootImpactRadius;
		this.description      = description;
	    this.reloadFps        = reloadFps;
	    this.ammoPerShoot     = ammoPerShoot;
	    this.unique           = isUnique;
	    this.spareAmmo        = spareAmmo;
	    this.icon             = iconId;
	}


	/**
	 * this method parses the attributes of the current xml element<br>
	 * it returns null when a required attribute is missing<br>
	 * <br>
	 * 
	 * @param xml (XmlPullParser)
	 * @return {@link WeaponsLootRow}
	 */
	public static WeaponsLootRow parse(XmlPullParser xml)
	{
		// This stays null unless every numeric attribute parses and the constructor is reached.
		WeaponsLootRow retVal = null;
		
		// NullPointerException and NumberFormatException are caught. A missing or malformed
		// numeric attribute ends up here and the method returns null.
		try
		{
			// getAttributeValue with a null namespace returns null for an absent attribute.
			// Integer.parseInt(null) then throws NumberFormatException, while
			// Float.parseFloat(null) throws NullPointerException, which is why both handlers below
			// are needed.
			int id              = Integer.parseInt(xml.getAttributeValue(null, ATTR_AID));
		    
			int typeId          = Integer.parseInt(xml.getAttributeValue(null, ATTR_ATYPE));
		    
			float rarity        = Float.parseFloat(xml.getAttributeValue(null, ATTR_ARARITY));
			
			// Name and description are taken as they are, without parsing, so a missing one leaves
			// the field null and does not fail the parse.
			String name = xml.getAttributeValue(null, ATTR_ANAME);
			    
			int rateOfFire      = Integer.parseInt(xml.getAttributeValue(null, ATTR_ARATEOFFIRE));
			    
			int damage          = Integer.parseInt(xml.getAttributeValue(null, ATTR_ADAMAGE));
			
			float criticalChance = Float.parseFloat(xml.getAttributeValue(null, ATTR_ACRITICALCHANCE));
			
			int radius          = Integer.parseInt(xml.getAttributeValue(null, ATTR_ARADIUS));
			
			int bulletsCount    = Integer.parseInt(xml.getAttributeValue(null, ATTR_ACLIPSIZE));
			
			float fallOff       = Float.parseFloat(xml.getAttributeValue(null, ATTR_AFALLOFF));
			
			float randomFactor  = Float.parseFloat(xml.getAttributeValue(null, ATTR_ARANDOMFACTOR));
			
			int shootImpactRadius = Integer.parseInt(xml.getAttributeValue(null, ATTR_ASHOOTINPACTRADIUS));
			
			String description = xml.getAttributeValue(null, ATTR_ADESCRIPTION);

			int reloadFps = Integer.parseInt(xml.getAttributeValue(null, ATTR_ARELOADFPS));

			int ammoPerShoot = Integer.parseInt(xml.getAttributeValue(null, ATTR_AAMMOPERSHOOT));

			// Only the integer 1 sets unique to true; 0, 2 or any other integer gives false. A
			// value that is not an integer fails the whole parse.
			boolean isUnique = Integer.parseInt(xml.getAttributeValue(null, ATTR_AUNIQUE)) == 1 ? true : false;

			int spareAmmo = Integer.parseInt(xml.getAttributeValue(null, ATTR_ASPAREAMMO));

			int iconId = Integer.parseInt(xml.getAttributeValue(null, ATTR_AICON));

			// The row is built only after all eighteen attributes have been read, so a failure
			// part way through never returns a half-filled row.
			retVal = new WeaponsLootRow(id, typeId, rarity, name, rateOfFire, damage, criticalChance, radius, bulletsCount,
			        fallOff, randomFactor, shootImpactRadius, description, reloadFps, ammoPerShoot, isUnique, spareAmmo, iconId);			
		}
		
		catch (NullPointerException e)
		{
           Log.e("testApps", "AchievementsRow, loadelement failed", e);		   	
		}
		
		catch (NumberFormatException e)
		{
           Log.e("testApps", "AchievementsRow, loadelement failed", e);
		}
		
		// The result is either a complete row or null; the cause of a failure is only logged.
		return retVal;
	}
	
	
	@Override
	public Element toXml(Document d)
	{
	  // The element is named ROW and tagged with the WEAPON_LOOT row type. Numbers go through
	  // String.valueOf, so a rarity of 0.25f becomes "0.25", and Float.parseFloat in parse turns
	  // it back into the same float.
	  Element e = d.createElement("ROW");
	  e.setAttribute("ROW_TYPE", ROW_TYPE_WEAPON_LOOT);
	  e.setAttribute(ATTR_AID, String.valueOf(id));
	  e.setAttribute(ATTR_ATYPE, String.valueOf(typeId));
	  e.setAttribute(ATTR_ARARITY, String.valueOf(rarity));
	  e.setAttribute(ATTR_ANAME, name);
	  e.setAttribute(ATTR_ARATEOFFIRE, String.valueOf(rateOfFire)); 
	  e.setAttribute(ATTR_ADAMAGE, String.valueOf(damage));
	  e.setAttribute(ATTR_ACRITICALCHANCE, String.valueOf(criticalChance));
	  e.setAttribute(ATTR_ARADIUS, String.valueOf(radius));
	  e.setAttribute(ATTR_ACLIPSIZE, String.valueOf(clipSize));
	  e.setAttribute(ATTR_AFALLOFF, String.valueOf(fallOff));
	  e.setAttribute(ATTR_ARANDOMFACTOR, String.valueOf(randomFactor));
	  e.setAttribute(ATTR_ASHOOTINPACTRADIUS, String.valueOf(shootImpactRadius));
      e.setAttribute(ATTR_ADESCRIPTION, description);
      e.setAttribute(ATTR_ARELOADFPS, String.valueOf(reloadFps));
      e.setAttribute(ATTR_AAMMOPERSHOOT, String.valueOf(ammoPerShoot));
      // unique is written as 1 or 0, the integer form that parse expects.
      e.setAttribute(ATTR_AUNIQUE, String.valueOf(unique ? 1 : 0));
      e.setAttribute(ATTR_ASPAREAMMO, String.valueOf(spareAmmo));
      e.setAttribute(ATTR_AICON, String.valueOf(icon ));
	  return e;
	}


	@Override
	public boolean isStored(SQLiteDatabase db)
	{
		// The answer comes from a query for a row carrying this object's id.
		return exists(id, typeId, db);
	}
	
	
	
	
	// ==========================================================
	// getters and setters
	// ==========================================================
	
	
	public int getId()
	{
		return id;
	}

	/**
	 * Changing the id redirects later saves: save then updates or inserts the row under the new
	 * id, and any row under the old id stays as it was.
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	public int getTypeId()
	{
		return typeId;
	}

	public void setTypeId(int typeId)
	{
		this.typeId = typeId;
	}

	public float getRarity()
	{
		return rarity;
	}

	public void setRarity(float rarity)
	{
		this.rarity = rarity;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getRateOfFire()
	{
		return rateOfFire;
	}

	public void setRateOfFire(int rateOfFire)
	{
		this.rateOfFire = rateOfFire;
	}

	public int getDamage()
	{
		return damage;
	}

	public void setDamage(int damage)
	{
		this.damage = damage;
	}

	public float getCriticalChance()
	{
		return criticalChance;
	}

	public void setCriticalChance(float criticalChance)
	{
		this.criticalChance = criticalChance;
	}

	public int getRadius()
	{
		return radius;
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}

	public int getClipSize()
	{
		return clipSize;
	}

	public void setClipSize(int clipSize)
	{
		this.clipSize = clipSize;
	}

	public float getFallOff()
	{
		return fallOff;
	}

	public void setFallOff(float fallOff)
	{
		this.fallOff = fallOff;
	}

	public float getRandomFactor()
	{
		return randomFactor;
	}

	public void setRandomFactor(float randomFactor)
	{
		this.randomFactor = randomFactor;
	}

	public int getShootImpactRadius()
	{
		return shootImpactRadius;
	}

	public void setShootImpactRadius(int shootImpactRadius)
	{
		this.shootImpactRadius = shootImpactRadius;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

    public int getAmmoPerShoot() {
        return ammoPerShoot;
    }

    public void setAmmoPerShoot(int ammoPerShoot) {
        this.ammoPerShoot = ammoPerShoot;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean isUnique) {
        this.unique = isUnique;
    }

    public int getSpareAmmo() {
        return spareAmmo;
    }

    public void setSpareAmmo(int spareAmmo) {
        this.spareAmmo = spareAmmo;
    }

    public int getReloadFps() {
        return reloadFps;
    }

    public void setReloadFps(int reloadFps) {
        this.reloadFps = reloadFps;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int iconId) {
        this.icon = iconId;
    }



    // ==========================================================
	// database operations
	// ==========================================================

	
	/**
	 * creates a row and inserts it to the database
	 * <p>
	 * 
	 * @param db (SQLiteDatabase)
	 * @param id (int)
	 * @param typeId (int)
	 * @param rarity (float)
	 * @param name (String)
	 * @param rateOfFire (int)
	 * @param damage (int)
	 * @param criticalChance (float)
	 * @param radius (int)
	 * @param clipSize (int)
	 * @param fallOff (float)
	 * @param randomFactor  (foat)
	 * @param shootImpactRadius (int)
	 */
	public static void insert(SQLiteDatabase db, int id, int typeId, float rarity, String name, int rateOfFire, int damage, float criticalChance, int radius, int clipSize, float fallOff,float randomFactor, int shootImpactRadius, String description, int reloadFps, int ammoPerShoot, boolean isUnique, int spareAmmo, int iconId)
	{
		
		// The column set includes weapon_id as well as every stat, and the unique flag is turned
		// into 1 or 0 to fit the integer column.
		ContentValues cv = new ContentValues();
		cv.put(COL_WEAPON_ID, id);
		cv.put(COL_TYPE_ID, typeId);
		cv.put(COL_RARITY, rarity);
        cv.put(COL_NAME, name);
        cv.put(COL_RATE_OF_FIRE, rateOfFire);
        cv.put(COL_DAMAGE, damage);
        cv.put(COL_CRITICAL_CHANCE, criticalChance);
        cv.put(COL_RADIUS, radius);
        cv.put(COL_CLIP_SIZE, clipSize);
        cv.put(COL_FALL_OFF, fallOff);
        cv.put(COL_RANDOM_FACTOR, randomFactor);
        cv.put(COL_SHOOT_IMPACT_RADIUS, shootImpactRadius);
        cv.put(COL_DESCRIPTION, description);
        cv.put(COL_RELOAD_FPS, reloadFps);
        cv.put(COL_AMMO_PER_SHOOT, ammoPerShoot);
        cv.put(COL_UNIQUE_FLAG, isUnique ? 1 : 0);
        cv.put(COL_SPARE_AMMO, spareAmmo);
        cv.put(COL_ICON, iconId);
		
		// This method is static and works without any instance, so it never changes an object's
		// pendingInsert flag.
		db.insert(TABLE_NAME, null, cv);
	}


	/**
	 * method searches the database for a row with given <b>id</b><br>
	 * if a row found, it instanciates it and returns it<br>
	 * <br>
	 * @param db (SQLiteDatabase)
	 * @param id (int)
	 * @return {@link WeaponsLootRow}
	 */
	public static WeaponsLootRow findById(SQLiteDatabase db, int id)
	{
		WeaponsLootRow retVal = null;
		
		// distinct is true, and the selection is the id appended to WHERE_WEAPON_ID. The
		// projection order must match COLUMN_0 to COLUMN_17, because fromCursor reads by position.
		Cursor c = db.query(true, TABLE_NAME, new String[]{COL_WEAPON_ID, COL_TYPE_ID, COL_RARITY, COL_NAME, 
                                                    COL_RATE_OF_FIRE, COL_DAMAGE, COL_CRITICAL_CHANCE, COL_RADIUS, 
                                                    COL_CLIP_SIZE, COL_FALL_OFF, COL_RANDOM_FACTOR, 
                                                    COL_SHOOT_IMPACT_RADIUS, COL_DESCRIPTION, COL_RELOAD_FPS, 
                                                    COL_AMMO_PER_SHOOT, COL_UNIQUE_FLAG, COL_SPARE_AMMO, COL_ICON},
				WHERE_WEAPON_ID + id, null, null, null, null, null);
		
			if (c != null)
			{
				// The cursor must be on a row before fromCursor reads it. With zero rows the move
				// fails, and the count check below leaves the result null.
				c.moveToFirst();
				int count = c.getCount();
			    
			    if (count != 0) 
			    { 
			        retVal = fromCursor(c);
			        c.close();
			    
			    } else c.close();
			}
		
		// The result is null when no row has this id.
		return retVal;
	}

	
	/**
	 * loads all weapon loot rows from the database
	 * <p>
	 * 
	 * @param db
	 * @return {@link WeaponsLootRow}[]
	 */
	public static WeaponsLootRow[] loadAll(SQLiteDatabase db)
	{
		// This returns null, not an empty array, when the table has no rows, so callers must check
		// for null before using the length.
		WeaponsLootRow[] retVal = null;
		
		// With no selection, every row of the table is returned in the shared column order.
		Cursor c = db.query(true, TABLE_NAME, new String[]{COL_WEAPON_ID, COL_TYPE_ID, COL_RARITY, COL_NAME, 
                                                    COL_RATE_OF_FIRE, COL_DAMAGE, COL_CRITICAL_CHANCE, COL_RADIUS, 
                                                    COL_CLIP_SIZE, COL_FALL_OFF, COL_RANDOM_FACTOR, 
                                                    COL_SHOOT_IMPACT_RADIUS, COL_DESCRIPTION, COL_RELOAD_FPS, 
                                                    COL_AMMO_PER_SHOOT, COL_UNIQUE_FLAG, COL_SPARE_AMMO, COL_ICON},
				null, null, null, null, null, null);
		
		if (c != null)
		{
			int count = c.getCount();
			
			if (count != 0) 
			{ 
				// parseRows moves to the first row again itself, so this call only confirms the
				// position.
				c.moveToFirst();
				retVal = parseRows(c);
			
				c.close();
			
			} else c.close();
		}
		
		return retVal;
	}
	
	/**
	 * picks a random row among those whose rarity is not above a random value
	 * <p>
	 * 
	 * @param db
	 * @return {@link WeaponsLootRow}, or null if no row matches
	 */
	public static WeaponsLootRow pickRandom(SQLiteDatabase db)
	{
		WeaponsLootRow retVal = null;
		
		// This draw is the threshold for the rarity filter. For example, with rows of rarity 0.3
		// and 0.7, a draw of 0.5 builds "rarity <=0.5", so only the 0.3 row is a candidate.
		float rarity = ZombieGameDirector.nextRandomFloat();
		
		Cursor c = db.query(true, TABLE_NAME, new String[]{COL_WEAPON_ID, COL_TYPE_ID, COL_RARITY, COL_NAME, 
                                                    COL_RATE_OF_FIRE, COL_DAMAGE, COL_CRITICAL_CHANCE, COL_RADIUS, 
                                                    COL_CLIP_SIZE, COL_FALL_OFF, COL_RANDOM_FACTOR, 
                                                    COL_SHOOT_IMPACT_RADIUS, COL_DESCRIPTION, COL_RELOAD_FPS, 
                                                    COL_AMMO_PER_SHOOT, COL_UNIQUE_FLAG, COL_SPARE_AMMO, COL_ICON},
                                                    WHERE_RARITY_MAX + rarity, null, null, null, null, null);
		
		if (c != null)
		{
			int count = c.getCount();
			
			if (count != 0) 
			{ 
				c.moveToFirst();
				WeaponsLootRow[] parsed = parseRows(c);
			
				// The cursor can be closed here because parseRows has already copied every
				// candidate into new row objects.
				c.close();
			
				// A second draw, bounded by the number of candidates, chooses which matching row
				// is returned.
				int index = ZombieGameDirector.nextRandomBelow(parsed.length);
				
				retVal = parsed[index];
			}
			
			else c.close();
		}
		
		// The result is null when no row's rarity is at or below the drawn threshold.
		return retVal;
	}

	/**
	 * This reads whatever row the cursor is currently on, so the caller must have moved it onto a
	 * row first. Values are taken by column position in the shared projection order.
	 */
	private static final WeaponsLootRow fromCursor(Cursor c)
	{
		WeaponsLootRow retVal = null;
	    
	    if (c != null && c.getCount() != 0) 
	    { 
	    
	      int id 				= c.getInt(COLUMN_0);
	      int typeId 			= c.getInt(COLUMN_1);
	      float rarity 			= c.getFloat(COLUMN_2);
	      String name      		= c.getString(COLUMN_3);
	      int rateOfFire		= c.getInt(COLUMN_4);
	      int damage			= c.getInt(COLUMN_5);
	      float criticalChance	= c.getFloat(COLUMN_6);
	      int radius			= c.getInt(COLUMN_7);
	      int clipSize			= c.getInt(COLUMN_8);
	      float fallOff			= c.getFloat(COLUMN_9);
	      float randomFactor	= c.getFloat(COLUMN_10);
	      int shootImpactRadius	= c.getInt(COLUMN_11);
	      
	      String description    = c.getString(COLUMN_12);
	      int reloadFps         = c.getInt(COLUMN_13);
	      int ammoPerShoot      = c.getInt(COLUMN_14);
	      // As in parse, only the stored value 1 becomes true.
	      boolean isUnique      = c.getInt(COLUMN_15) == 1 ? true : false;
	      int spareAmmo         = c.getInt(COLUMN_16);
	      int icon              = c.getInt(COLUMN_17);
	        
	      retVal = new WeaponsLootRow(id, typeId, rarity, name, rateOfFire, 
	              damage, criticalChance, radius, clipSize, fallOff, 
	              randomFactor, shootImpactRadius, description, reloadFps, ammoPerShoot, isUnique, spareAmmo, icon);
	    
	    } 
		
		return retVal;
	}
	
	
	
	/**
	 * This turns every row of the cursor into an array of the same length, starting at the first
	 * row and stepping with moveToNext after each one.
	 */
	private static final  WeaponsLootRow[] parseRows(Cursor c)
	{
		// The array is sized from the row count. If moveToFirst fails, the array is returned with
		// every slot still null.
		WeaponsLootRow[] retVal = new WeaponsLootRow[c.getCount()];
		
		// Rewinding here makes the result independent of where the caller left the cursor.
		if (c.moveToFirst())
		{
			for (int i = 0; i < c.getCount(); i++)
			{
				int id 					= c.getInt(COLUMN_0);
				int typeId 				= c.getInt(COLUMN_1);
				float rarity 			= c.getFloat(COLUMN_2);
				String name      		= c.getString(COLUMN_3);
				int rateOfFire			= c.getInt(COLUMN_4);
				int damage				= c.getInt(COLUMN_5);
				float criticalChance	= c.getFloat(COLUMN_6);
				int radius				= c.getInt(COLUMN_7);
				int clipSize			= c.getInt(COLUMN_8);
				float fallOff			= c.getFloat(COLUMN_9);
				float randomFactor		= c.getFloat(COLUMN_10);
				int shootImpactRadius	= c.getInt(COLUMN_11);
				
				String description    = c.getString(COLUMN_12);
				int reloadFps         = c.getInt(COLUMN_13);
				int ammoPerShoot      = c.getInt(COLUMN_14);
				boolean isUnique      = c.getInt(COLUMN_15) == 1 ? true : false;
				int spareAmmo         = c.getInt(COLUMN_16);
				int icon              = c.getInt(COLUMN_17);
				
				WeaponsLootRow row = new WeaponsLootRow(id, typeId, rarity, name, rateOfFire,
				        damage, criticalChance, radius, clipSize, fallOff, 
				        randomFactor, shootImpactRadius, description, reloadFps, ammoPerShoot, isUnique, spareAmmo, icon);
				retVal[i] = row;
				
				// The cursor must advance before the next pass, or the same row would be read into
				// every slot.
				c.moveToNext();
				
				// One debug line is logged for each row read.
				Log.d("testApps", "WeaponsLootRow: a row is parsed");
			}
		}
		
		return retVal;
	}

	
	 
	@Override
	public void save(SQLiteDatabase db)
	{
		// pendingInsert is true until the first save, and after that this condition skips the
		// existence query and always updates. On the first save, an existing row with the same id
		// is updated; otherwise a new row is inserted. For example, a row built by findById starts
		// with pendingInsert true, finds its own id in the table, and is therefore updated.
		if (!pendingInsert || exists(id, typeId, db))
		{
			// weapon_id is left out of the update values because it is the key the update selects
			// by.
			ContentValues cv = new ContentValues();
	        cv.put(COL_TYPE_ID, typeId);
	        cv.put(COL_RARITY, rarity);
	        cv.put(COL_NAME, name);
	        cv.put(COL_RATE_OF_FIRE, rateOfFire);
	        cv.put(COL_DAMAGE, damage);
	        cv.put(COL_CRITICAL_CHANCE, criticalChance);
	        cv.put(COL_RADIUS, radius);
	        cv.put(COL_CLIP_SIZE, clipSize);
	        cv.put(COL_FALL_OFF, fallOff);
	        cv.put(COL_RANDOM_FACTOR, randomFactor);
	        cv.put(COL_SHOOT_IMPACT_RADIUS, shootImpactRadius);
	        cv.put(COL_DESCRIPTION, description);
	        cv.put(COL_RELOAD_FPS, reloadFps);
	        cv.put(COL_AMMO_PER_SHOOT, ammoPerShoot);
	        cv.put(COL_UNIQUE_FLAG, unique);
	        cv.put(COL_SPARE_AMMO, spareAmmo);
	        cv.put(COL_ICON, icon);
	        
	        
	        // Only the row whose weapon_id equals this object's id is changed. If no row matches,
	        // nothing is changed.
	        db.update(TABLE_NAME, cv, WHERE_WEAPON_ID + id, null);
		}else insert(db, id, typeId, rarity, name, rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, shootImpactRadius, description, reloadFps, ammoPerShoot, unique, spareAmmo, icon);
		
		// This flag is set after either path, so every later save on this object goes straight to
		// the update branch.
		pendingInsert = false;
	}


	public static boolean exists(int id, int harvestType, SQLiteDatabase db)
	{
		// contains starts true and is cleared when the cursor is null or has no rows, so the
		// result is true only when a row with this id was found.
		boolean contains = true;
		
		Cursor c = db.query(true, TABLE_NAME, new String[]{COL_WEAPON_ID}, 
				WHERE_WEAPON_ID + id, null, null, null, null, null);
		
		if (c == null) contains = false;
		
		else
		{
			if (c.getCount() <= 0) contains = false;	
		}
		
		// The cursor is closed on every path where one was returned.
		if (c != null) c.close();

		return contains;
	}
	
	public Weapon createWeapon(GameWorld gw)
	{
	    // Each case passes only the stats its constructor takes. The two shotguns also get
	    // shootImpactRadius, Pistol and Revolver get neither ammoPerShoot nor spareAmmo,
	    // FlarePistol gets only radius and reloadFps, and FlameThrower and GrenadeLauncher take no
	    // damage. An unmatched typeId falls to default, and null is returned.
	    Weapon w = null;
	    
	    switch (typeId)
        {
            case TYPE_FLAME_THROWER : w = new FlameThrower(rateOfFire, radius, clipSize, reloadFps, ammoPerShoot, gw); 
                break;
            case TYPE_SHOTGUN : w = new Shotgun(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, ammoPerShoot, shootImpactRadius, spareAmmo, gw); 
                break;
            case TYPE_DOUBLE_BARREL_SHOTGUN : w = new DoubleBarrelShotgun(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, ammoPerShoot, shootImpactRadius, spareAmmo, gw); 
                break;
            case TYPE_HUNTING_RIFLE : w = new HuntingRifle(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, ammoPerShoot, spareAmmo, gw); 
                break;
            case TYPE_RIFLE : w = new Rifle(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, ammoPerShoot, spareAmmo, gw); 
                break;
            case TYPE_MACHINE_GUN : w = new MachineGun(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, ammoPerShoot, spareAmmo, gw); 
                break;
            case TYPE_PISTOL : w = new Pistol(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, gw); 
                break;
            case TYPE_REVOLVER : w = new Revolver(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, gw); 
                break;
            case TYPE_FLARE_PISTOL : w = new FlarePistol(radius, reloadFps, gw); 
                break;
            case TYPE_GRENADE_LAUNCHER : w = new GrenadeLauncher(rateOfFire, radius, clipSize, reloadFps, ammoPerShoot, spareAmmo, gw); 
                break;
            default:
        }
	    
	    return w;
	}

	@Override
	public Object getValue(int i)
	{
        // Fields are returned by the same column index the cursor readers use, boxed as Integer,
        // Float, String or Boolean. unique comes back as a Boolean rather than as 1 or 0, and an
        // index outside 0 to 17 returns null.
        Object retVal = null;
        
        switch(i)
        {
            case COLUMN_0 : retVal = id;
        	break;
        	
            case COLUMN_1 : retVal = typeId;
            break; 
            
        	case COLUMN_2 : retVal = rarity;
        	break;         
        	
        	case COLUMN_3 : retVal = name;
        	break; 
        
        	case COLUMN_4 : retVal = rateOfFire;
        	break;     
        
        	case COLUMN_5 : retVal = damage;
        	break;   
        
        	case COLUMN_6 : retVal = criticalChance;
        	break;
        	
        	case COLUMN_7 : retVal = radius;
        	break;            
        
        	case COLUMN_8 : retVal = clipSize;
        	break;  
        
        	case COLUMN_9 : retVal = fallOff;
        	break;
        
        	case COLUMN_10 : retVal = randomFactor;
        	break;
        	
        	case COLUMN_11 : retVal = shootImpactRadius;
        	break;
        
        	case COLUMN_12 : retVal = description;
        	break;
        	
        	case COLUMN_13 : retVal = reloadFps;
        	break;
        	
        	case COLUMN_14 : retVal = ammoPerShoot;
        	break;
        	
        	case COLUMN_15 : retVal = unique;
        	break;
        	
        	case COLUMN_16 : retVal = spareAmmo;
        	break;
        	
        	case COLUMN_17 : retVal = icon;
        	break;
        }
        
        return retVal;
	}

    @Override
    public String getRowType()
    {
        // This is the same tag that toXml writes into the ROW_TYPE attribute.
        return ROW_TYPE_WEAPON_LOOT;
    }
}
