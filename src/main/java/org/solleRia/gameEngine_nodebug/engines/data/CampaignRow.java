/*
 * Maps one row of the campaigns SQLite table to an object holding a campaign id, a name, eight
 * weapon levels (two for each of pg1 to pg4), a connected value, a nickname and a current flag,
 * and converts that row to and from XML ROW elements. The static finders query with one fixed
 * column list whose order matches the *Index constants, and fromCursor or rowsFromCursor turn the
 * cursor rows into objects, filling null columns with defaults. save inserts or updates by
 * campaign id. setCurrentCampaign clears the current flag on every row and then sets it on one id,
 * which findCurrent later reads back.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class CampaignRow extends BarbaRow{
	
	/**
	 * Primary key value; the finders, save and existsById append it straight into the SQL filter
	 * text, e.g. id 3 gives "campaign_id=3".
	 */
	protected int campaignId;



protected String name;
/**
 * Set to true by the constructor and back to false by save, on both the insert and the update
 * path.
 */
protected boolean dirty;

private int pg1Weap1;
private int pg1Weap2;
private int pg2Weap1;
private int pg2Weap2;
private int pg3Weap1;
private int pg3Weap2;
private int pg4Weap1;
private int pg4Weap2;
/**
 * Written to the database only when save inserts a new row; the update path leaves the stored
 * current_flag alone, so setCurrentCampaign is the way to change it for an existing row.
 */
private int currentFlag;
private int connected;

private String nickname;

/**
 * These are positions in the column arrays passed to db.query by findById, findCurrent and
 * findAll, not positions in createTableSql, where current_flag is the third column. Reordering
 * either a query's column list or these constants breaks fromCursor and rowsFromCursor.
 */
protected static final int campaignIdIndex = 0;
protected static final int nameIndex = 1;
protected static final int pg1Weap1Index = 2;
protected static final int pg1Weap2Index = 3;
protected static final int pg2Weap1Index = 4;
protected static final int pg2Weap2Index = 5;
protected static final int pg3Weap1Index = 6;
protected static final int pg3Weap2Index = 7;
protected static final int pg4Weap1Index = 8;
protected static final int pg4Weap2Index = 9;
protected static final int connectedIndex = 10;

protected static final int nicknameIndex = 11;

protected static final int currentFlagIndex = 12;

protected static final String tableName = "campaigns";
protected static final String campaignIdColumn = "campaign_id";
protected static final String nameColumn = "name";
protected static final String currentFlagColumn = "current_flag";

protected static final String pg1Weap1Column = "pg1_weap1";
protected static final String pg1Weap2Column = "pg1_weap2";
protected static final String pg2Weap1Column = "pg2_weap1";
protected static final String pg2Weap2Column = "pg2_weap2";
protected static final String pg3Weap1Column = "pg3_weap1";
protected static final String pg3Weap2Column = "pg3_weap2";
protected static final String pg4Weap1Column = "pg4_weap1";
protected static final String pg4Weap2Column = "pg4_weap2";
protected static final String connectedColumn = "connected";

    protected static final String nicknameColumn = "nickname";

/**
 * Builds a filter by appending a number to the column name, with no bound arguments.
 */
protected static final String campaignIdFilter = campaignIdColumn+"=";
protected static final String campaignIdNotFilter = campaignIdColumn+"!=";
/**
 * Matches every row whose flag is 1; findCurrent keeps only the first such row.
 */
protected static final String currentFlagFilter = currentFlagColumn + "=1 ";

/**
 * Column order here is name, current_flag, then the weapon, connected and nickname columns; reads
 * do not depend on it, because each query names its columns.
 */
protected static final String createTableSql = "create table "+tableName+" ( " +
        ""+campaignIdColumn+" integer primary key, "+
        ""+nameColumn+" string not null,"+currentFlagColumn+" integer "+


        ","+pg1Weap1Column+" integer "+
        ","+pg1Weap2Column+" integer "+
        ","+pg2Weap1Column+" integer "+
        ","+pg2Weap2Column+" integer "+
        ","+pg3Weap1Column+" integer "+
        ","+pg3Weap2Column+" integer "+
        ","+pg4Weap1Column+" integer "+
        ","+pg4Weap2Column+" integer "+

        // connected flag
        ","+connectedColumn+" integer"+

         // player nickname
        ", "+nicknameColumn+" String"+

        ");";

         // clear or set the current flag on every row
    protected static final String clearCurrentFlagSql = "UPDATE "+tableName+" set "+currentFlagColumn+" =0; ";
    protected static final String setCurrentFlagSql = "UPDATE "+tableName+" set "+currentFlagColumn+" =1; ";




//xml
protected static final String xmlPg1Weap1Attr= "APG1WEAP1";
    protected static final String xmlPg1Weap2Attr= "APG1WEAP2";
    protected static final String xmlPg2Weap1Attr= "APG2WEAP1";
    protected static final String xmlPg2Weap2Attr= "APG2WEAP2";
    protected static final String xmlPg3Weap1Attr= "APG3WEAP1";
    protected static final String xmlPg3Weap2Attr= "APG3WEAP2";
    protected static final String xmlPg4Weap1Attr= "APG4WEAP1";
    protected static final String xmlPg4Weap2Attr= "APG4WEAP2";


    protected static final String xmlConnectedAttr= "ACONNECTED";
    protected static final String xmlNicknameAttr= "ANICKNAME";

    /**
     * Fallback levels used when a cursor column is null and by the two-argument constructor: weap1
     * falls back to 7, weap2 to 1.
     */
    private static final int defaultWeapon2Level =1;
    private static final int defaultWeapon1Level =7;
    /**
     * createDefault passes this value in the connected position and defaultConnectedFlag in the
     * currentFlag position; both are 1, so the default row is connected and current.
     */
    private static final int defaultPlayerWeapon2Level =1;
    private static final int defaultConnectedFlag =1;



    private static final String xmlRowTypeValue = "CAMPAIGN";
    private static final String xmlCampaignIdAttr= "AID";
    private static final String xmlNameAttr= "ANAME";



    /**
     * Builds campaign 0 named "Default" with all default levels and a null nickname, saves it and
     * marks it current. If row 0 already exists, save overwrites its name, levels, connected value
     * and nickname. The null nickname reads back as "Unnamable" through getNickname on this
     * object, but a row reloaded by fromCursor gets "".
     */
    public static CampaignRow createDefault(SQLiteDatabase db)
    {
        CampaignRow row = new CampaignRow(0,defaultConnectedFlag, "Default", defaultWeapon1Level, defaultWeapon2Level, defaultWeapon1Level, defaultWeapon2Level, defaultWeapon1Level, defaultWeapon2Level, defaultWeapon1Level, defaultWeapon2Level, defaultPlayerWeapon2Level,null);
        row.save(db);
        setCurrentCampaign(db, 0);

        return row;
    }


    /**
     * A missing weapon attribute falls back to 7 for weap1 and 1 for weap2, matching the default
     * constants. A missing connected attribute gives 0, while fromCursor gives 1. currentFlag is
     * always 0, so an imported row is never current. A NullPointerException or NumberFormatException
     * is caught, and that path returns null.
     */
    public static CampaignRow fromXml(XmlPullParser parser)
    {
        CampaignRow newRow = null;
        int uid=0;
        try {
            uid = Integer.parseInt(parser.getAttributeValue(null, xmlCampaignIdAttr));
            String name = parser.getAttributeValue(null, xmlNameAttr);

            // pg1
            int pg1w1 = parser.getAttributeValue(null, xmlPg1Weap1Attr) ==null?7:Integer.parseInt(parser.getAttributeValue(null, xmlPg1Weap1Attr));
            int pg1w2 = parser.getAttributeValue(null, xmlPg1Weap2Attr) ==null?1:Integer.parseInt(parser.getAttributeValue(null, xmlPg1Weap2Attr));

            // pg2
            int pg2w1 = parser.getAttributeValue(null, xmlPg2Weap1Attr) ==null?7:Integer.parseInt(parser.getAttributeValue(null, xmlPg2Weap1Attr));
            int pg2w2 = parser.getAttributeValue(null, xmlPg2Weap2Attr) ==null?1:Integer.parseInt(parser.getAttributeValue(null, xmlPg2Weap2Attr));

            // pg3
            int pg3w1 = parser.getAttributeValue(null, xmlPg3Weap1Attr) ==null?7:Integer.parseInt(parser.getAttributeValue(null, xmlPg3Weap1Attr));
            int pg3w2 = parser.getAttributeValue(null, xmlPg3Weap2Attr) ==null?1:Integer.parseInt(parser.getAttributeValue(null, xmlPg3Weap2Attr));

            // pg4
            int pg4w1 = parser.getAttributeValue(null, xmlPg4Weap1Attr) !=null?Integer.parseInt(parser.getAttributeValue(null, xmlPg4Weap1Attr)):7;
            int pg4w2 = parser.getAttributeValue(null, xmlPg4Weap2Attr) !=null?Integer.parseInt(parser.getAttributeValue(null, xmlPg4Weap2Attr)):1;

            int connectedFlag = parser.getAttributeValue(null, xmlConnectedAttr) !=null?Integer.parseInt(parser.getAttributeValue(null, xmlConnectedAttr)):0;

            // A missing nickname becomes "", while the two-argument constructor uses a single
            // space.
            String nickname = parser.getAttributeValue(null, xmlNicknameAttr) ==null?"":parser.getAttributeValue(null, xmlNicknameAttr);

            newRow = new CampaignRow(uid,0, name, pg1w1, pg1w2, pg2w1, pg2w2, pg3w1, pg3w2, pg4w1, pg4w2, connectedFlag,nickname);
        }
        catch(NullPointerException | NumberFormatException ex)
        {
            Log.e("testApps", "AchievementsRow, loadelement failed", ex );
        }

        return newRow;
    }

    /**
     * The current flag is not written. Reading the element back through fromXml therefore
     * yields currentFlag 0 whatever this row held.
     */
    @Override
    public Element toXml(Document doc) {
        //build an xml element for this row
        Element rowElement = doc.createElement("ROW");
        rowElement.setAttribute("ROW_TYPE", xmlRowTypeValue);
        rowElement.setAttribute(xmlCampaignIdAttr, String.valueOf(this.campaignId));

        // Each number is written as a decimal string, the form fromXml reads back with
        // Integer.parseInt.
        rowElement.setAttribute(xmlPg1Weap1Attr, String.valueOf(this.pg1Weap1));
        rowElement.setAttribute(xmlPg1Weap2Attr, String.valueOf(this.pg1Weap2));
        rowElement.setAttribute(xmlPg2Weap1Attr, String.valueOf(this.pg2Weap1));
        rowElement.setAttribute(xmlPg2Weap2Attr, String.valueOf(this.pg2Weap2));
        rowElement.setAttribute(xmlPg3Weap1Attr, String.valueOf(this.pg3Weap1));
        rowElement.setAttribute(xmlPg3Weap2Attr, String.valueOf(this.pg3Weap2));
        rowElement.setAttribute(xmlPg4Weap1Attr, String.valueOf(this.pg4Weap1));
        rowElement.setAttribute(xmlPg4Weap2Attr, String.valueOf(this.pg4Weap2));
        rowElement.setAttribute(xmlConnectedAttr, String.valueOf(this.connected));


        rowElement.setAttribute(xmlNameAttr, name);
        rowElement.setAttribute(xmlNicknameAttr, this.nickname);
        return rowElement;
    }


     /**
      * True when any row has this campaign id; the other fields are not compared.
      */
     @Override
    public boolean isStored(SQLiteDatabase db)
    {
        return existsById(campaignId,  db);
    }
	
	/**
	 * Uses currentFlag 0, weap1 levels 7, weap2 levels 1, connected 1 and a nickname of one space.
	 */
	public CampaignRow(int uid, String name)
	{
        this(uid,0,name,defaultWeapon1Level,defaultWeapon2Level,defaultWeapon1Level,defaultWeapon2Level,defaultWeapon1Level,defaultWeapon2Level,defaultWeapon1Level,defaultWeapon2Level,defaultConnectedFlag," ");
    }
    /**
     * currentFlag comes second, before name, and connected comes just before nickname; insertRow
     * takes connected, then currentFlag, then nickname, so the two orders differ when passing
     * values through.
     */
    public CampaignRow(int uid, int currentFlag, String name, int pg1w1, int pg1w2, int pg2w1, int pg2w2, int pg3w1, int pg3w2, int pg4w1, int pg4w2, int connected,String nickname)
	{
		this.campaignId = uid;
		this.name = name;
		this.dirty=true;

        this.pg1Weap1 = pg1w1;
        this.pg1Weap2 = pg1w2;

        this.pg2Weap1 = pg2w1;
        this.pg2Weap2 = pg2w2;

        this.pg3Weap1 = pg3w1;
        this.pg3Weap2 = pg3w2;

        this.pg4Weap1 = pg4w1;
        this.pg4Weap2 = pg4w2;

        this.currentFlag = currentFlag;

        this.connected = connected;

        this.nickname = nickname;

	}



	public int getCampaignId() {
		return campaignId;
	}


	public String getName() {
		return name;
	}


	/**
	 * Like every setter here, this changes only the field and leaves dirty alone; nothing reaches
	 * the database until save is called.
	 */
	public void setName(String name) {
		this.name = name;
	}


    public int getPg1Weap1() {
        return pg1Weap1;
    }

    public void setPg1Weap1(int pg1Weap1) {
        this.pg1Weap1 = pg1Weap1;
    }

    public int getPg1Weap2() {
        return pg1Weap2;
    }

    public void setPg1Weap2(int pg1Weap2) {
        this.pg1Weap2 = pg1Weap2;
    }

    public int getPg2Weap1() {
        return pg2Weap1;
    }

    public void setPg2Weap1(int pg2Weap1) {
        this.pg2Weap1 = pg2Weap1;
    }

    public int getPg2Weap2() {
        return pg2Weap2;
    }

    public void setPg2Weap2(int pg2Weap2) {
        this.pg2Weap2 = pg2Weap2;
    }

    public int getPg3Weap1() {
        return pg3Weap1;
    }

    public void setPg3Weap1(int pg3Weap1) {
        this.pg3Weap1 = pg3Weap1;
    }

    public int getPg3Weap2() {
        return pg3Weap2;
    }

    public void setPg3Weap2(int pg3Weap2) {
        this.pg3Weap2 = pg3Weap2;
    }

    public int getPg4Weap1() {
        return pg4Weap1;
    }

    public void setPg4Weap1(int pg4Weap1) {
        this.pg4Weap1 = pg4Weap1;
    }

    public int getPg4Weap2() {
        return pg4Weap2;
    }

    public void setPg4Weap2(int pg4Weap2) {
        this.pg4Weap2 = pg4Weap2;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public int getConnected()
    {
        return this.connected;
    }

    /**
     * The online mode that BarbaNetService keeps as its score: the connected column.
     */
    public int getNetScore()
    {
        return this.connected;
    }


    public void setNickname(String nickname){this.nickname = nickname;}
    /**
     * Only a null nickname gives "Unnamable"; an empty string or a single space is returned as it
     * is.
     */
    public String getNickname()
    {
        return this.nickname==null?"Unnamable":this.nickname;
    }

    /**
     * Writes all thirteen columns, current_flag included, as one new row. campaign_id is the
     * primary key, so inserting an id that already exists does not add a second row.
     */
    public static  void insertRow(
            SQLiteDatabase db,
            int uid,
            String name,
            int pg1w1,
            int pg1w2,
            int pg2w1,
            int pg2w2,
            int pg3w1,
            int pg3w2,
            int pg4w1,
            int pg4w2,
            int connected,
            int currentFlag,
            String nickname)
	  {
        ContentValues args = new ContentValues();
        args.put(campaignIdColumn, uid);
        args.put(nameColumn, name);

        // pg1
        args.put(pg1Weap1Column, pg1w1);
        args.put(pg1Weap2Column, pg1w2);

        // pg2
        args.put(pg2Weap1Column, pg2w1);
        args.put(pg2Weap2Column, pg2w2);

        // pg3
        args.put(pg3Weap1Column, pg3w1);
        args.put(pg3Weap2Column, pg3w2);

        // pg4
        args.put(pg4Weap1Column, pg4w1);
        args.put(pg4Weap2Column, pg4w2);

        // connected flag
        args.put(connectedColumn, connected);
        args.put(currentFlagColumn, currentFlag);

// player's nickname
        args.put(nicknameColumn, nickname);

        db.insert(tableName, null, args);
    }
	
	/**
	 * Because the filter is on the primary key, the cursor holds zero or one row. The result is
	 * null when no row matches, or when the row's id column is null.
	 */
	public static CampaignRow findById(SQLiteDatabase db, int campaignId)
	{
		CampaignRow result=null;
		Cursor cursor=
				db.query(true, tableName, new String[] {campaignIdColumn, 
			    nameColumn,
                pg1Weap1Column,pg1Weap2Column, // pg1
                pg2Weap1Column,pg2Weap2Column, // pg2
                pg3Weap1Column,pg3Weap2Column, // pg3
                pg4Weap1Column,pg4Weap2Column, // pg4
                connectedColumn,nicknameColumn,
                currentFlagColumn
			    }, 
                campaignIdFilter+campaignId,
			    null, null, null, null, null
			    );
		 
		
		// moveToFirst places the cursor on the single row before fromCursor reads it by index; the
		// getCount check keeps fromCursor off an empty cursor.
		if (cursor != null) {
        cursor.moveToFirst();

        if (cursor.getCount() != 0)
        	result = fromCursor(cursor);

        
        cursor.close();
		}
		 
		return result;
		
	}


    /**
     * Returns the first row whose current_flag is 1, or null when none is. If several rows hold 1,
     * as setCurrentFlagSql would leave them, the query sets no order, so which row comes back is
     * not fixed.
     */
    public static CampaignRow findCurrent(SQLiteDatabase db)
    {
        CampaignRow result=null;
        Cursor cursor=
                db.query(true, tableName, new String[] {campaignIdColumn,
                        nameColumn,

                        pg1Weap1Column,pg1Weap2Column, // pg1
                        pg2Weap1Column,pg2Weap2Column, // pg2
                        pg3Weap1Column,pg3Weap2Column, // pg3
                        pg4Weap1Column,pg4Weap2Column, // pg4
                        connectedColumn,nicknameColumn, // connected flag, nickname
                        currentFlagColumn
                },
                        currentFlagFilter,
                        null, null, null, null, null
                );


        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() != 0)
                result = fromCursor(cursor);


            cursor.close();
        }

        return result;

    }

    /**
     * Returns an empty array rather than null when the table has no rows.
     */
    public static CampaignRow[] findAll(SQLiteDatabase db)
    {
        CampaignRow[] result=null;
        Cursor cursor=
                db.query(true, tableName, new String[] {campaignIdColumn,
                                nameColumn,

                                pg1Weap1Column,pg1Weap2Column, // pg1
                                pg2Weap1Column,pg2Weap2Column, // pg2
                                pg3Weap1Column,pg3Weap2Column, // pg3
                                pg4Weap1Column,pg4Weap2Column, // pg4
                                connectedColumn,nicknameColumn, // connected flag, nickname
                                currentFlagColumn
                        },
                        null,
                        null, null, null, null, null
                );


        if (cursor != null) {
            cursor.moveToFirst();
        }

        // The empty array is the result unless the cursor holds rows; rowsFromCursor moves to the
        // first row itself.
        result=new CampaignRow[0];
        if (cursor.getCount() != 0)
            result = rowsFromCursor(cursor);


        cursor.close();

        return result;

    }

    /**
     * Returns the largest stored id plus one, so gaps are not reused: with ids 0, 1 and 4 the
     * result is 5.
     */
    public static int  nextCampaignId(SQLiteDatabase db)
    {
        int result=0;
        Cursor cursor=
                db.query(true, tableName, new String[] {"max("+campaignIdColumn+")"},

                        null,
                        null, null, null, null, null
                );


        if (cursor != null) {
            cursor.moveToFirst();
        }


        // An aggregate with no GROUP BY yields one row even on an empty table, so this branch is
        // taken there too, and the result then rests on what getInt returns for a NULL maximum.
        if (cursor.getCount() != 0)
            result = cursor.getInt(0)+1;


        cursor.close();

        return result;
    }
	
	
	
	
	/**
	 * Reads the row at the cursor's current position without moving it. A null id gives null. A
	 * null current_flag gives 0, null weapon columns give 7 or 1, a null connected value gives 1
	 * and a null nickname gives "". The name is passed on as it is, so a null name stays null.
	 */
	private final static CampaignRow fromCursor(Cursor c) {

        CampaignRow row= null;
		if (!c.isNull(campaignIdIndex))
			row = new CampaignRow(
					c.getInt(campaignIdIndex),


					c.isNull(currentFlagIndex)?0:c.getInt(currentFlagIndex),
					c.getString(nameIndex),
					// pg1
					c.isNull(pg1Weap1Index)?defaultWeapon1Level:c.getInt(pg1Weap1Index),
					c.isNull(pg1Weap2Index)?defaultWeapon2Level:c.getInt(pg1Weap2Index),
					// pg2
					c.isNull(pg2Weap1Index)?defaultWeapon1Level:c.getInt(pg2Weap1Index),
					c.isNull(pg2Weap2Index)?defaultWeapon2Level:c.getInt(pg2Weap2Index),
					// pg3
					c.isNull(pg3Weap1Index)?defaultWeapon1Level:c.getInt(pg3Weap1Index),
					c.isNull(pg3Weap2Index)?defaultWeapon2Level:c.getInt(pg3Weap2Index),
					// pg4
					c.isNull(pg4Weap1Index)?defaultWeapon1Level:c.getInt(pg4Weap1Index),
					c.isNull(pg4Weap2Index)?defaultWeapon2Level:c.getInt(pg4Weap2Index),

					// connected flag
					c.isNull(connectedIndex)?defaultConnectedFlag:c.getInt(connectedIndex),


                    // nickname
                    c.isNull(nicknameIndex)?"":c.getString(nicknameIndex)


                );
		

		return row;
	}
	
/**
 * Builds one object per cursor row. Unlike fromCursor, it maps a null name to "" and does not
 * check the id for null. The array is sized from getCount first, so every slot is filled only when
 * moveToFirst succeeds.
 */
private final static CampaignRow[] rowsFromCursor(Cursor c) {
    	
    CampaignRow[] result = new CampaignRow [c.getCount()];
    // moveToFirst resets the position whatever the caller left it at. Each pass reads the current
    // row, then moveToNext advances for the next pass.
    if (c.moveToFirst()) {
    for(int i=0;i<c.getCount();i++)
    {
               int uid = c.getInt(campaignIdIndex);
                String name = c.isNull(nameIndex)?"":c.getString(nameIndex);

                // pg1
                int pg1Weap1 = c.isNull(pg1Weap1Index)?defaultWeapon1Level:c.getInt(pg1Weap1Index);
                int pg1Weap2 = c.isNull(pg1Weap2Index)?defaultWeapon2Level:c.getInt(pg1Weap2Index);

                // pg2
                int pg2Weap1 = c.isNull(pg2Weap1Index)?defaultWeapon1Level:c.getInt(pg2Weap1Index);
                int pg2Weap2 = c.isNull(pg2Weap2Index)?defaultWeapon2Level:c.getInt(pg2Weap2Index);

                // pg3
                int pg3Weap1 = c.isNull(pg3Weap1Index)?defaultWeapon1Level:c.getInt(pg3Weap1Index);
                int pg3Weap2 = c.isNull(pg3Weap2Index)?defaultWeapon2Level:c.getInt(pg3Weap2Index);

                // pg4
                int pg4Weap1 = c.isNull(pg4Weap1Index)?defaultWeapon1Level:c.getInt(pg4Weap1Index);
                int pg4Weap2 = c.isNull(pg4Weap2Index)?defaultWeapon2Level:c.getInt(pg4Weap2Index);

				// connected flag
                int connected = c.isNull(connectedIndex)?defaultConnectedFlag:c.getInt(connectedIndex);

                // nickname
                String nickname = c.isNull(nicknameIndex)?"":c.getString(nicknameIndex);

                int currentFlag = c.isNull(currentFlagIndex)?0:c.getInt(currentFlagIndex);

                result[i]= new CampaignRow(
                        uid,
                        currentFlag,
                        name,

                        // pg1
                        pg1Weap1, pg1Weap2,
                        // pg2
                        pg2Weap1, pg2Weap2,
			// pg3
                        pg3Weap1, pg3Weap2,
			// pg4
                        pg4Weap1, pg4Weap2,
			// connected flag
                        connected,nickname);

		
        c.moveToNext();
		Log.d("testApps", "campaignRow: a row is parsed");
    	 
    	}
    }
    
    return result;
    
    }
	
	/**
	 * Inserts when no row has this id; otherwise it updates every column except campaign_id and
	 * current_flag. dirty is cleared either way, even if the update matched no row.
	 */
	@Override
	public void save(SQLiteDatabase db) {
		if (!existsById(campaignId, db))
			insertRow( 
					db,
	                campaignId,
	                name,
	                // pg1
	                pg1Weap1,pg1Weap2,
	                // pg2
	                pg2Weap1,pg2Weap2,
	                // pg3
	                pg3Weap1,pg3Weap2,
	                // pg4
	                pg4Weap1,pg4Weap2, connected,currentFlag,nickname);
	                
		else
		{
		ContentValues args = new ContentValues();

        args.put(nameColumn, name);
        // pg1
        args.put(pg1Weap1Column, pg1Weap1);
        args.put(pg1Weap2Column, pg1Weap2);
	// pg2
        args.put(pg2Weap1Column, pg2Weap1);
        args.put(pg2Weap2Column, pg2Weap2);
	// pg3
        args.put(pg3Weap1Column, pg3Weap1);
        args.put(pg3Weap2Column, pg3Weap2);
	// pg4
        args.put(pg4Weap1Column, pg4Weap1);
        args.put(pg4Weap2Column, pg4Weap2);
	// connected flag
        args.put(connectedColumn, connected);
        args.put(nicknameColumn, nickname);
		
		// The update is limited to this id's row; its count is logged and not checked.
		int updatedCount = db.update(tableName, args, campaignIdFilter+campaignId, null);
		 
		 // update OK if updatedCount=1
		 
		 Log.e("testApps", "updated rows: "+updatedCount);
		}
		dirty = false;
		
		
	}
	
	
	

    /**
     * Runs a distinct query on the id column alone and reports whether any row came back.
     */
    public static boolean existsById(int id, SQLiteDatabase db)
	{
		boolean result=false;
		Cursor c=db.query(true, tableName, new String[] {campaignIdColumn },
                campaignIdFilter+id, null, null, null, null, null);
		
		if (c != null) { 
	   	   	if (c.getCount()>0)
	   	   	   result = true;
	   	    
	   	   c.close();
		}
		 
		return result;
	}


    /**
     * Runs two separate updates, with no transaction: the first sets current_flag to 0 on every
     * row, the second sets 1 on the row matching the id. If no row has that id, for example
     * setCurrentCampaign(db, 9) with only ids 0 and 1 stored, no row is current afterwards and
     * findCurrent returns null.
     */
    public  static void setCurrentCampaign(SQLiteDatabase db, int campaignId)
    {
        ContentValues args = new ContentValues();
       args.put(currentFlagColumn, 0);
        db.update(tableName, args, null, null);

       args.clear();
        args.put(currentFlagColumn, 1);
        db.update(tableName, args, campaignIdFilter+campaignId, null);
    }

    /**
     * Only the id and name indexes are handled; any other index, such as pg1Weap1Index (2),
     * returns null.
     */
    @Override
	public Object getValue(int columnIdx)  {
		Object result = null;

		switch (columnIdx) {
		  case campaignIdIndex:
			  result = campaignId;
			  break;
		  case nameIndex:
			  result = name;
              break;

		 }

		return result;
	}

    /**
     * The same value that toXml writes as ROW_TYPE, which lets a reader pick this class's fromXml.
     */
    @Override
    public String getRowType() {
        return xmlRowTypeValue;
    }
}
