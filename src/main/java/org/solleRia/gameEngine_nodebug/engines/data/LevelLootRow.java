/*
 * Keeps per-level loot entries in the SQLite table levels_loot and converts them to and from XML
 * ROW elements. Each entry is identified by level, type and flag and carries an amount. save acts
 * as an upsert: hasLoot looks the key up, then either insertLoot adds a row or an update rewrites
 * only the amount. The two readers fill arrays from cursors with different column orders, and both
 * return null rather than an empty array when nothing matches. LootItem is a separate plain
 * holder, and its second constructor marks an item as fully filled through isComplete.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class LevelLootRow extends BarbaRow {


	/**
	 * The ROW_TYPE value that toXml writes and getRowType returns.
	 */
	private static final String ROW_TYPE_LEVEL_LOOT = "LEVEL_LOOT";
	/**
	 * XML attribute names; AID carries levelId, and fromXml reads the same names toXml writes.
	 */
	private static final String ATTR_ID = "AID";
	private static final String ATTR_TYPE = "ATYPE";
	private static final String ATTR_AMOUNT = "AAMOUNT";
	private static final String ATTR_FLAG = "AFLAG";
	public static final int INVALID_ID = -15;
	
	
	protected boolean newRow = true;

	protected int levelId;
	protected int typeId;
	protected int amount;
	protected float flag;

	/**
	 * Positions used by getValue; readRowsForLevel shifts them down by one because its projection
	 * has no level_id column.
	 */
	protected static final int LEVEL_ID_INDEX = 0;
	protected static final int TYPE_ID_INDEX = 1;
	protected static final int AMOUNT_INDEX = 2;
	protected static final int FLAG_INDEX = 3;
	
	protected static final String TABLE_NAME = "levels_loot";
	protected static final String COLUMN_LEVEL_ID = "level_id";
	protected static final String COLUMN_TYPE_ID = "type_id";
	protected static final String COLUMN_AMOUNT = "amount";
	protected static final String COLUMN_FLAG = "flag";
	protected static final String WHERE_LEVEL_ID = COLUMN_LEVEL_ID+"=";
	
	/**
	 * level_id is the only column without a not-null constraint, and flag is stored as a float
	 * that forms part of the lookup key.
	 */
	protected static final String CREATE_TABLE_SQL = 
			"create table "+TABLE_NAME+" ( "+
					COLUMN_LEVEL_ID+" integer , "+
					COLUMN_TYPE_ID+"  integer not null,"+
					COLUMN_AMOUNT+"  integer not null,"+
					COLUMN_FLAG+"  float not null"+
					");";



	
	
	public LevelLootRow(int levelId,
			int typeId, int amount, float flag) {
		super();
		this.levelId = levelId;
		this.typeId = typeId;
		this.amount = amount;
		this.flag = flag;
	}

	/**
	 * Builds an entry from the current element's attributes, all four of which are required. A
	 * missing or malformed one is logged and makes the result null.
	 */
	public static LevelLootRow fromXml(XmlPullParser parser) {
		LevelLootRow lar = null;

			try {
				int id = Integer.parseInt(parser.getAttributeValue(null,ATTR_ID));
				int type = Integer.parseInt(parser.getAttributeValue(null,ATTR_TYPE));
				int amount = Integer.parseInt(parser.getAttributeValue(null,ATTR_AMOUNT));
				float flag = Float.parseFloat(parser.getAttributeValue(null,ATTR_FLAG));
				lar = new LevelLootRow(id, type, amount, flag);
			} catch (NullPointerException | NumberFormatException e){
				Log.e("testApps","AchievementsRow, loadelement failed", e);
			}
		return lar;
	}

	/**
	 * Writes each field as text; flag uses Java's float form, e.g. 3.0, which parseFloat in
	 * fromXml reads back.
	 */
	@Override
	public Element toXml(Document doc) {
		Element element = doc.createElement("ROW");
		element.setAttribute("ROW_TYPE", ROW_TYPE_LEVEL_LOOT);
		element.setAttribute(ATTR_ID, String.valueOf(levelId));
		element.setAttribute(ATTR_TYPE, String.valueOf(typeId));
		element.setAttribute(ATTR_AMOUNT, String.valueOf(amount));
		element.setAttribute(ATTR_FLAG, String.valueOf(flag));
		return element;
	}

	/**
	 * Stored means a row with the same level, type and flag exists, whatever its amount.
	 */
	@Override
	public boolean isStored(SQLiteDatabase db) {
		return hasLoot(this.levelId, this.typeId, this.flag, db);
	}

	public int getLevelId() {
		return levelId;
	}


	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	/**
	 * Raises the in-memory amount only; save writes the resulting total over the stored amount.
	 */
	public void addAmount(int amount) {
		this.amount += amount;
	}
	
	public float getFlag() {
		return flag;
	}
	public void setFlag(float flag) {
		this.flag = flag;
	}


	/**
	 * Seeds level 0 with nine entries and does not check for existing rows, so a second call
	 * inserts them again. The four type-60 entries differ only in flag, so hasLoot and save treat
	 * them as separate keys.
	 */
	public static void insertDefaultLoot(SQLiteDatabase db) {
		
		insertLoot(db,0,10,6,0);
		insertLoot(db,0,15,3,0);
		insertLoot(db,0,20,2,0);
		insertLoot(db,0,25,1,0);
		insertLoot(db,0,60,0,5);
		insertLoot(db,0,60,0,3);
		insertLoot(db,0,60,0,6);
		insertLoot(db,0,60,0,13);
		insertLoot(db,0,65,5,0);
		
	}

	/**
	 * Plain insert without a transaction or an existence check; save calls it only after hasLoot
	 * finds no match.
	 */
	public static void insertLoot(SQLiteDatabase db, int levId, int typeId, int amount, float flag) {
		
		Log.v("testApps","LevelLootRow ,insert( "+levId+" =("+typeId+"): "+amount+" )");
		ContentValues values = new ContentValues();
		values.put(COLUMN_LEVEL_ID, levId);
		values.put(COLUMN_TYPE_ID, typeId);
		values.put(COLUMN_AMOUNT, amount);
		values.put(COLUMN_FLAG, flag);

		db.insert(TABLE_NAME, null, values);

		
	}

	
	/**
	 * The projection order type_id, amount, flag, level_id is exactly what readRows reads by
	 * positions 0 to 3.
	 */
	public static LevelLootRow[] getAllLoot(SQLiteDatabase db) {
		
		LevelLootRow[] loots = null;
		
		Cursor cursor =  db.query(true, TABLE_NAME,
				new String[] {
				COLUMN_TYPE_ID,
				COLUMN_AMOUNT,
				COLUMN_FLAG,
				COLUMN_LEVEL_ID
						}, 
				null, 
				null, null, null, 
				null,null);		
		
		if (cursor != null){
			cursor.moveToFirst();
			if (cursor.getCount() != 0) {
				loots = readRows(cursor);
				cursor.close();
			} else {
				cursor.close();
			}
		}

		return loots;
	}
	
	/**
	 * The level id is concatenated into the filter and left out of the projection;
	 * readRowsForLevel fills each entry's level from levId instead.
	 */
	public static LevelLootRow[] getLootForLevel(SQLiteDatabase db, int levId) {
		
		LevelLootRow[] loots = null;
		
		Cursor cursor =  db.query(true, TABLE_NAME,
				new String[] {
				COLUMN_TYPE_ID,
				COLUMN_AMOUNT,
				COLUMN_FLAG
						}, 
				COLUMN_LEVEL_ID + "=" + levId, 
				null, null, null, 
				null,null);		
		
		if (cursor != null){
			cursor.moveToFirst();
			if (cursor.getCount() != 0) {
				loots = readRowsForLevel(levId,cursor);
				cursor.close();
			} else {
				cursor.close();
			}
		}

		return loots;
	}

	
	
	private final static LevelLootRow[] readRows(Cursor cursor) {
		LevelLootRow[] loots = new LevelLootRow[cursor.getCount()];
			
		if(cursor.moveToFirst()) {
			for (int i=0; i<cursor.getCount(); i++) {
				
				// columns: type_id, amount, flag, level_id
				int type = cursor.getInt(0);
				int amount = cursor.getInt(1);
				float flag = cursor.getFloat(2);
				int levId = cursor.getInt(3);
				loots[i] = new LevelLootRow(levId,type, amount, flag);
				cursor.moveToNext();
				Log.d("testApps","levelLootRow: a row is parsed");
			}
		} 
		return loots;
	}
	
	private final static LevelLootRow[] readRowsForLevel(int levId, Cursor cursor) {
		LevelLootRow[] loots = new LevelLootRow[cursor.getCount()];
			
		if(cursor.moveToFirst()) {
			for (int i=0; i<cursor.getCount(); i++) {
				
				// Subtracting one maps the index constants onto the three-column projection: type
				// 1 to 0, amount 2 to 1, flag 3 to 2.
				int type = cursor.getInt(TYPE_ID_INDEX - 1);
				int amount = cursor.getInt(AMOUNT_INDEX - 1);
				float flag = cursor.getFloat(FLAG_INDEX - 1);
				loots[i] = new LevelLootRow(levId,type, amount, flag);
				cursor.moveToNext();
				Log.d("testApps","LevelLoot: a row is parsed");
			}
		} 
		return loots;
	}

	/**
	 * The update matches flag by its Java text, e.g. 5f becomes "flag =5.0", which SQLite compares
	 * numerically with the stored float. Only the amount column changes.
	 */
	@Override
	public void save(SQLiteDatabase db) {
		if (!hasLoot(this.levelId, this.typeId, this.flag, db)){
			insertLoot(db,this.levelId, this.typeId, this.amount, this.flag);
		} else {
			ContentValues values = new ContentValues();
			values.put(COLUMN_AMOUNT, this.amount);
			db.update(TABLE_NAME, values, 
					COLUMN_LEVEL_ID +"="+this.levelId+ " and "+COLUMN_TYPE_ID+" ="+this.typeId+
					" and "+COLUMN_FLAG+" ="+this.flag,
					null);
			
		}
		newRow = false;
	}

	/**
	 * Builds the same level, type and flag filter as save by concatenation; the level_id
	 * projection under that filter returns at most one distinct row.
	 */
	public static boolean hasLoot(int levId, int typeId, float flag, SQLiteDatabase db) {
		Cursor cursor =  db.query(true, TABLE_NAME,
				new String[] {
				COLUMN_LEVEL_ID
						}, 
						COLUMN_LEVEL_ID + "=" + levId + " and "+
						COLUMN_TYPE_ID + " = " + typeId + " and "+
						COLUMN_FLAG + " ="+ flag,
				null, null, null, 
				null,null);
		
		boolean exists = false;
		if (cursor != null && cursor.getCount() > 0){
			exists = true;
		} 
		if (cursor != null){
			cursor.close();
		}
		return exists;

	}

	/**
	 * Returns the field boxed, with flag as a Float; an index outside 0 to 3 gives null.
	 */
	@Override
	public Object getValue(int index) {
		
		switch (index) {
		case LEVEL_ID_INDEX:
			return this.levelId;
		case TYPE_ID_INDEX:
			return this.typeId;
		case AMOUNT_INDEX:
			return this.amount;
		case FLAG_INDEX:
			return this.flag;
		}
		return null;
	}

	@Override
	public String getRowType() {
		return ROW_TYPE_LEVEL_LOOT;
	}


	
	
	/**
	 * Public-field holder that no method of LevelLootRow fills. The first constructor sets level,
	 * id, chance and description, leaving label null, extra and multiplier at 0 and isComplete
	 * false. The second sets everything except chance, fixes id at 0 and sets isComplete true.
	 */
	public static class LootItem{ 

		public boolean isComplete = false;
		public int id;
		public String label;
		public int levelId;
		public String description;
		public int modeId;
		public boolean enabled;
		public int minAmount;
		public int maxAmount;
		public int count;
		public int weight;
		public int bonus;
		public int extra;
		public int rarity;
		public float multiplier;
		public float chance;
	
		public LootItem(int levId,
				int id,
				float chance,
				String stuff) {
			this.levelId = levId;
			this.id = id;
			this.chance = chance;
			this.modeId = 0;
			this.enabled = false;
			this.description = stuff;

			this.minAmount = 0;
			this.maxAmount = 0;
			this.count = 0;
			this.weight = 0;
			this.bonus = 0;
			this.rarity = 0;
		}

		public LootItem(int modeId,
				String label,
				int levId,
				String stuff, 
				boolean enabled, 
				int minAmount, 
				int maxAmount, 
				int count, 
				int weight, 
				int bonus, 
				int extra, 
				int rarity, float multiplier) {
			this.isComplete = true;
			this.modeId = modeId;
			this.label = label;
			this.levelId = levId;
			this.description = stuff;
			this.id = 0;
			this.enabled = enabled;

			this.minAmount = minAmount;
			this.maxAmount = maxAmount;
			this.count = count;
			this.weight = weight;
			this.bonus = bonus;
			this.extra = extra;
			this.rarity = rarity;
			this.multiplier = multiplier;
		}
	}

}
