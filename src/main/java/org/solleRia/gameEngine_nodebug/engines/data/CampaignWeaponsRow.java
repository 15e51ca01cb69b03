/*
 * Maps rows of the campaign_weapons table, where each row links one campaign id to one weapon id
 * and the pair is the primary key. Rows go to and from XML ROW elements. findAll and
 * findByCampaign build arrays from cursors and then attach each row's WeaponsLootRow by weapon id
 * through loadLoot. save only inserts, when the pair is absent, because a stored row holds nothing
 * but its two key columns.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class CampaignWeaponsRow extends BarbaRow {

    /**
     * Together with campaignId, this forms the row's identity; save and isStored look the row up
     * by both.
     */
    protected int weaponId;
    protected int campaignId;

    /**
     * Kept in memory only; no column or XML attribute holds it, so it is 0 on every row built by
     * the finders or by fromXml.
     */
    protected int quantity=0;
    protected boolean dirty;
    
    /**
     * Positions in findAll's column array {weapon_id, campaign_id}. findByCampaign selects only
     * weapon_id, which is also at index 0.
     */
    protected static final int weaponIdIndex = 0;
    protected static final int campaignIdIndex = 1;


    protected static final String tableName = "campaign_weapons";
    protected static final String campaignIdColumn = "campaign_id";
    protected static final String weaponIdColumn = "weapon_id";
    /**
     * Uses a ? placeholder, with the campaign id bound as a string argument.
     */
    protected static final String campaignIdWhereClause = campaignIdColumn+" = ?";

    /**
     * The composite primary key allows one row for each campaign and weapon pair.
     */
    protected static final String createTableSql = "create table "+tableName+" ( " +
            ""+campaignIdColumn+" integer , "+weaponIdColumn+"  integer not null," +
            "primary key ("+weaponIdColumn+","+campaignIdColumn+")" +
            ");";

    /**
     * Stays null until loadLoot runs; both finders call it on every row they return.
     */
    protected WeaponsLootRow loot;


    //xml
    private static final String xmlRowTypeValue = "CAMP_WEAPON";
    private static final String xmlCampaignIdAttr= "AID";
    /**
     * The weapon id is stored under the AFLAG attribute name, which fromXml reads back.
     */
    private static final String xmlWeaponIdAttr= "AFLAG";






    /**
     * Takes campaignId first and weaponId second.
     */
    public CampaignWeaponsRow(int campaignId,int weaponId)
    {
        this.weaponId=weaponId;
        this.campaignId=campaignId;
        this.dirty=true;
    }


    /**
     * A missing attribute makes parseInt throw NumberFormatException; it and NullPointerException
     * are caught, and that path yields null.
     */
    public static CampaignWeaponsRow fromXml(XmlPullParser parser)
    {
        CampaignWeaponsRow newRow = null;
        int uid=0;
        try {
            uid = Integer.parseInt(parser.getAttributeValue(null, xmlCampaignIdAttr));
            int flagId = Integer.parseInt(parser.getAttributeValue(null, xmlWeaponIdAttr) );
            newRow = new CampaignWeaponsRow(uid, flagId);
        }
        catch(NullPointerException | NumberFormatException ex)
        {
            Log.e("testApps", "AchievementsRow, loadelement failed", ex );
        }

        return newRow;
    }

    /**
     * Writes only the two ids; quantity and loot are not part of the element.
     */
    @Override
    public Element toXml(Document doc) {
        //build an xml element for this row
        Element rowElement = doc.createElement("ROW");
        rowElement.setAttribute("ROW_TYPE", xmlRowTypeValue);
        rowElement.setAttribute(xmlCampaignIdAttr, String.valueOf(this.campaignId));
        rowElement.setAttribute(xmlWeaponIdAttr, String.valueOf(this.weaponId));

        return rowElement;
    }


    @Override
    public boolean isStored(SQLiteDatabase db)
    {
        return existsPair(campaignId,weaponId,db);
    }


    public int getWeaponId() {
        return weaponId;
    }
    /**
     * Changing either id on a stored row does not move it: the next save finds the new pair absent
     * and inserts it, leaving the old row in place.
     */
    public void setWeaponId(int weaponId) {
        this.weaponId = weaponId;
    }
    
    public int getCampaignId() {
        return campaignId;
    }
    public void setCampaignId(int campaignId) {
    this.campaignId = campaignId;
    }
    
    public int getQuantity() {
    return quantity;
    }
    public void setQuantity(int quantity) {
    this.quantity = quantity;
    }
    

    /**
     * Inserts one pair without checking first; save calls it only after existsPair returns false.
     */
    public static  void insertRow(SQLiteDatabase db,int campaignId, int weaponId)
	  {
        ContentValues args = new ContentValues();
        args.put(campaignIdColumn, campaignId);
        args.put(weaponIdColumn, weaponId);

        db.insert(tableName, null, args);
	  }

    public static void clearTable(SQLiteDatabase db){}
	  	
		
		 
		/**
		 * Returns null, not an empty array, when the table has no rows. The cursor is closed
		 * before the loot loop, since the rows are already built; each loadLoot then runs its own
		 * query.
		 */
		public static CampaignWeaponsRow[] findAll(SQLiteDatabase db) {
			CampaignWeaponsRow[] result = null;
			Cursor cursor = db.query(true, tableName, new String[] {weaponIdColumn,campaignIdColumn
				     }, null, null, null, null, null, null
				     );

             if (cursor != null) {
              cursor.moveToFirst();
              if (cursor.getCount() != 0)
            	{
            	  result = rowsFromCursor(cursor);
            	  cursor.close();
				  for(int i=0;i<result.length;i++)
				  {
					  result[i].loadLoot(db);
				  }
           	      return result;
            	}
              cursor.close(); 
            }
             
           return null;
		}

    /**
     * Selects only weapon_id, filtered by the bound campaign id, and gives the known campaignId to
     * rowsForCampaign. Returns null when the campaign has no weapons.
     */
    public static CampaignWeaponsRow[] findByCampaign(SQLiteDatabase db,int campaignId) {
        CampaignWeaponsRow[] result = null;
        Cursor cursor = db.query(true, tableName, new String[] {weaponIdColumn
                }, campaignIdWhereClause, new String[]{Integer.toString(campaignId)}, null, null, null, null
        );

        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() != 0)
            {
                result = rowsForCampaign(campaignId,cursor);
                cursor.close();
                for(int i=0;i<result.length;i++)
                {
                    result[i].loadLoot(db);
                }
                return result;
            }
            cursor.close();
        }

        return null;
    }

	  
	 
	/**
	 * Every row built here gets the campaignId passed in rather than one read from the cursor,
	 * whose only column is weapon_id.
	 */
	private final static CampaignWeaponsRow[] rowsForCampaign(int campaignId,Cursor c) {
   	 
		CampaignWeaponsRow[] result = new CampaignWeaponsRow [c.getCount()];

    if (c.moveToFirst()) {
		for(int i=0;i<c.getCount();i++) {
			int weaponId = c.getInt(weaponIdIndex);
			
			result[i]= new CampaignWeaponsRow(campaignId,weaponId);
			
			c.moveToNext();
			Log.d("testApps", "CampaignWeaponsRow: a row is parsed");
	   	    }
	   	 
	   }
   
   return result;
			
	}

	  /**
	   * Reads both ids by position, so the cursor must carry weapon_id then campaign_id, as
	   * findAll asks for.
	   */
	  private final static CampaignWeaponsRow[] rowsFromCursor(Cursor c) {

       CampaignWeaponsRow[] result = new CampaignWeaponsRow [c.getCount()];

       if (c.moveToFirst()) {
         for(int i=0;i<c.getCount();i++) {
            int weaponId = c.getInt(weaponIdIndex);
            int campaignId = c.getInt(campaignIdIndex);

            result[i]= new CampaignWeaponsRow(campaignId,weaponId);

            c.moveToNext();
            Log.d("testApps", "CampaignWeaponRow: a row is parsed");
            }

        }

        return result;

    }

	/**
	 * Saving a pair that already exists does nothing.
	 */
	@Override
	public void save(SQLiteDatabase db) {
        if (!existsPair(campaignId,weaponId, db))
	         insertRow( 
					db,
	                campaignId,
                    weaponId);

		
	}


    /**
     * Binds both ids as arguments and reports whether any row matches the pair.
     */
    public static boolean existsPair(int campaignId,int weaponId,SQLiteDatabase db)
	{
		boolean result=false;
		Cursor c=db.query(true, tableName, new String[] {campaignIdColumn },
                campaignIdColumn +" = ? and "+weaponIdColumn+" = ?", new String[]{Integer.toString(campaignId), Integer.toString(weaponId)}, null, null, null, null);
		
		if (c != null) { 
	   	   	if (c.getCount()>0)
	   	   	   result = true;
	   	    
	   	   c.close();
		}
		 
		return result;
	}

    /**
     * Replaces loot with whatever WeaponsLootRow.findById returns for this weaponId.
     */
    public void loadLoot(SQLiteDatabase db)
    {
        this.loot=WeaponsLootRow.findById(db,weaponId);
    }

    public WeaponsLootRow getLoot(){return loot;}



/**
 * Handles only the two id indexes; any other index returns null.
 */
@Override
public Object getValue(int columnIdx) {
    Object result = null;
    switch (columnIdx) {
      case weaponIdIndex:
          result = weaponId;
          break;
     case campaignIdIndex:
          result = campaignId;
          break;

     }

   return result;
}
    @Override
    public String getRowType() {
        return xmlRowTypeValue;
    }
}
