/*
 * Maps one game level, with its id, display name, .tmx source path and the id of the level it
 * unlocks, to a row of the SQLite table levels and to a ROW element of an XML document. Static
 * finders query the table through a Cursor and turn rows into LevelRow objects with fromCursor or
 * fromCursorAll, while save inserts or updates the current instance. insertDefaults seeds eight
 * levels chained by their unlock ids. fromXml and toXml keep the source in AVALUE and the name in
 * AFLAG. The column index constants follow the projection order of the queries here, not the
 * column order of CREATE_TABLE_SQL.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class LevelRow extends BarbaRow
{
	
	
	/**
	 * Level ids 0 to 7 are split between this group and the FARM, GARAGE and SCHOOL group below,
	 * and insertDefaults links them in id order through the unlock column.
	 */
	public static final int AUTOGRILL_ID = 3;
	public static final String AUTOGRILL_SOURCE = "levels/lvl09_autogrill.tmx";
	public static final String AUTOGRILL_NAME = "an autogrill.";
	
	public static final int LONE_DEPOSIT_ID = 4;
	public static final String LONE_DEPOSIT_SOURCE = "levels/lvl10_lone_deposit.tmx";
	public static final String LONE_DEPOSIT_NAME = "a lone deposit.";
	
	public static final int SWAMP_ID = 5;
	public static final String SWAMP_SOURCE = "levels/lvl12_the_swamp_place.tmx";
	public static final String SWAMP_NAME = "the swamp place.";
	public static final int NEWNLIFE_ID = 6;
	public static final String NEWNLIFE_SOURCE = "levels/lvl14_newnlife_entrance.tmx";
	public static final String NEWNLIFE_NAME = "newnlife entrance";
	public static final int LAB_ID = 7;
	public static final String LAB_SOURCE = "levels/lvl18_lab_a.tmx";
	public static final String LAB_NAME = "lab a";
	
	
	/**
	 * Equal to FARM_ID, the first level in the chain seeded by insertDefaults.
	 */
	public static final int DEFAULT_LEVEL_ID = 0;
	
	private static final String XML_ROW_TYPE = "LEVEL";
	private static final String XML_ID_ATTR = "AID";
	private static final String XML_VALUE_ATTR = "AVALUE";
	private static final String XML_FLAG_ATTR = "AFLAG";
	private static final String XML_UNLOCK_ATTR = "AUNLOCK";
	
	/**
	 * fromCursor and fromCursorAll store this in unlock when the unlock column is SQL NULL, so a
	 * level read back from the table never has a null unlock; for example the seeded lab row,
	 * inserted with null, reads back as -10.
	 */
	public static final int NO_UNLOCK = -10;
	
	/**
	 * Positions in the projection id, source, name, unlock used by findById, findAll and getValue;
	 * CREATE_TABLE_SQL lists name before source, so these are not the table's column order.
	 */
	protected static final int COL_LEVEL_ID_INDEX = 0;
	protected static final int COL_SOURCE_INDEX = 1;
	protected static final int COL_NAME_INDEX = 2;
	protected static final int COL_UNLOCK_INDEX = 3;
	
	protected static final String TABLE_NAME="levels";

	protected static final String COLUMN_LEVEL_ID="level_id";
	protected static final String COLUMN_NAME="name";
	protected static final String COLUMN_SOURCE="source";
	protected static final String COLUMN_UNLOCK = "unlock";
	
	/**
	 * The id is appended directly, giving for example level_id=3, so queries built with this pass
	 * no selection arguments.
	 */
	protected static final String WHERE_LEVEL_ID = COLUMN_LEVEL_ID+"=";
	
	
	/**
	 * level_id is the integer primary key, so inserting an id that is already present fails; name
	 * and source reject NULL while unlock accepts it.
	 */
	protected static final String CREATE_TABLE_SQL = 
		"create table "+TABLE_NAME+" ("
		+" "+COLUMN_LEVEL_ID+" integer primary key,"
		+" "+COLUMN_NAME+"  string not null"
		+","+COLUMN_SOURCE+"  string not null"
		+","+COLUMN_UNLOCK+"  integer"
		+");";
	
	public static final int FARM_ID = 0;
	public static final String FARM_SOURCE = "levels/lvl03_farm_a.tmx";
	public static final String FARM_NAME = "a farm.";
	public static final int GARAGE_ID = 1;
	public static final String GARAGE_SOURCE = "levels/lvl05_garage.tmx";
	public static final String GARAGE_NAME = "a garage.";
	public static final int SCHOOL_ID = 2;
	public static final String SCHOOL_SOURCE = "levels/lvl08_school.tmx";
	public static final String SCHOOL_NAME = "the school.";

	/** the id of the level. */
	protected int id;

	/** the name of the level. */
	protected String name;

	/** the source of the level, its .tmx path. */
	protected String source;

	/** the id of the level that is unlocked if this level, is completed. */
	protected Integer unlock;
	
	/** true until this row has been saved once */
	protected boolean needsInsert = true;

	/**
	 * New instances start with needsInsert true, so their first save checks the table before
	 * choosing between insert and update.
	 */
	public LevelRow( int id, String source, String name, Integer unlock )
	{
		this.id = id;
		this.name = name;
		this.source = source;
		this.unlock = unlock;
	}
	
	
	/**
	 * Reads one ROW element, where AVALUE holds the source and AFLAG the name. Returns null when
	 * reading raises a NullPointerException or NumberFormatException.
	 */
	public static LevelRow fromXml ( XmlPullParser parser ) 
	{
		LevelRow retval = null;
		
		try
		{
			Integer id = Integer.parseInt ( parser.getAttributeValue( null, XML_ID_ATTR ) );
			String source = parser.getAttributeValue( null, XML_VALUE_ATTR );
			String flag = parser.getAttributeValue( null, XML_FLAG_ATTR );
			Integer unlock = null;
			// A missing AUNLOCK leaves unlock null, and a non-numeric one is caught here, so the
			// row is still built with a null unlock instead of the whole read failing.
			try{
				unlock = parser.getAttributeValue( null, XML_UNLOCK_ATTR ) == null ? 
					null : Integer.parseInt ( parser.getAttributeValue( null, XML_UNLOCK_ATTR ) );
			}catch (NumberFormatException nfe){
				unlock = null;
			}
			retval = new LevelRow ( id , source, flag, unlock );	
			
		} catch (NullPointerException | NumberFormatException npe )
		{
			Log.e("testApps", "AchievementsRow, loadelement failed", npe);
		}
		
		
		return retval;
	}
	
	@Override
	public Element toXml ( Document document )
	{
		Element retval = document.createElement( "ROW" );
		retval.setAttribute( "ROW_TYPE", XML_ROW_TYPE );
		retval.setAttribute( XML_ID_ATTR, String.valueOf( id ) );
		retval.setAttribute( XML_VALUE_ATTR, source );
		retval.setAttribute( XML_FLAG_ATTR, name );
		// A null unlock is written as the text null, which fromXml cannot parse and so reads back
		// as a null unlock; NO_UNLOCK is written as -10 and read back as -10.
		retval.setAttribute( XML_UNLOCK_ATTR, String.valueOf( unlock ) );
		return retval;
	}
	
	
	@Override
	public boolean isStored ( SQLiteDatabase db )
	{
		// True when any row has this id, whatever its other values.
		return existsById ( id , db);	
	}
	
	public int getId (){
		return id;
	}
	
	public String getName (){
		return name;
	}
	
	public void setName ( String name )
	{
		this.name = name;
	}
	
	
	public String getSource (){
		return source;
	}
	
	public Integer getUnlock (){
		return unlock;
	}
	/**
	 * The level unlocked by this one (null: end of the campaign).
	 */
	public Integer getScore (){
		return unlock;
	}
	
	public void setSource ( String source )
	{
		this.source = source;
	}

	public static void insertLevel ( SQLiteDatabase db, int id, String source, String name, Integer unlock )
	{
		Log.v("testApps", "LevelRow ,insertlevel( "+id+" =("+name+"): "+source+" )");
		ContentValues values = new ContentValues ();
		values.put( COLUMN_LEVEL_ID , id );
		values.put( COLUMN_NAME, name );
		values.put( COLUMN_SOURCE , source );
		values.put( COLUMN_UNLOCK , unlock );
		db.insert( TABLE_NAME, null, values);
	}
	
	public static void insertDefaults ( SQLiteDatabase db )
	{
		// Each level unlocks the next id, 0 to 1 and so on up to 6 to 7, and the lab (7) unlocks
		// nothing. On a table that already holds these ids each insert fails and the existing rows
		// stay as they are.
		insertLevel ( db , FARM_ID , FARM_SOURCE, FARM_NAME , Integer.valueOf(GARAGE_ID) );
		insertLevel ( db , GARAGE_ID , GARAGE_SOURCE, GARAGE_NAME, Integer.valueOf(SCHOOL_ID) );
		insertLevel ( db , SCHOOL_ID , SCHOOL_SOURCE, SCHOOL_NAME, Integer.valueOf(AUTOGRILL_ID));
		insertLevel ( db , AUTOGRILL_ID , AUTOGRILL_SOURCE, AUTOGRILL_NAME, Integer.valueOf(LONE_DEPOSIT_ID));
		insertLevel ( db , LONE_DEPOSIT_ID , LONE_DEPOSIT_SOURCE, LONE_DEPOSIT_NAME, Integer.valueOf(SWAMP_ID));
		insertLevel ( db , SWAMP_ID , SWAMP_SOURCE, SWAMP_NAME, Integer.valueOf(NEWNLIFE_ID));
		insertLevel ( db , NEWNLIFE_ID , NEWNLIFE_SOURCE, NEWNLIFE_NAME, Integer.valueOf(LAB_ID));
		insertLevel ( db , LAB_ID , LAB_SOURCE, LAB_NAME, null);
	}
	
	
	
	
	public static String getNameById ( SQLiteDatabase db, int id )
	{
		// Returned when no row has this id or its name is NULL.
		String name = "???";
		Cursor cursor = db.query(true, 
			TABLE_NAME, 
			new String[] { COLUMN_NAME } , 
			WHERE_LEVEL_ID + id , 
			null,
			null,
			null,
			null,
			null);
		
		if ( cursor != null )
		{
			cursor.moveToFirst();
			// getCount guards the empty result, where moveToFirst finds no row and column 0 cannot
			// be read.
			if ( cursor.getCount() > 0 && !cursor.isNull(0) )
			{
				name = cursor.getString(0);
			}	
			cursor.close();
		}
		
		return name;
	}
	
	
	/**finds the level by id, returns null if not found . */
	public static LevelRow findById( SQLiteDatabase db, int id )
	{
		LevelRow retval = null;

		Cursor cursor = db.query(true, 
			TABLE_NAME, 
			new String[] { COLUMN_LEVEL_ID, COLUMN_SOURCE, COLUMN_NAME, COLUMN_UNLOCK } , 
			WHERE_LEVEL_ID + id , 
			null,
			null,
			null,
			null,
			null);

		if ( cursor != null )
		{
			cursor.moveToFirst();
			if ( cursor.getCount() != 0 )
			{
				// fromCursor returns null when the source column is NULL, so a row can exist and
				// still give null here.
				retval = fromCursor( cursor );
				cursor.close();
			} else
			{
				cursor.close();
			}
		}

		return retval;
	}
	
	
	/** returns all LevelRows in db */
	public static LevelRow[] findAll( SQLiteDatabase db )
	{
		LevelRow[] retval = null;

		Cursor cursor = db.query( true,
			TABLE_NAME,
			new String[] { COLUMN_LEVEL_ID, COLUMN_SOURCE, COLUMN_NAME, COLUMN_UNLOCK },
			null , 
			null ,
			null,
			null,
			null,
			null );

		if ( cursor != null )
		{
			cursor.moveToFirst();
			// An empty table gives an empty array; the method returns null only when the cursor is
			// null.
			retval = fromCursorAll ( cursor );
			cursor.close();
		}
		
		return retval;
	}

	
	/** converts a cursor pointing to one row, into an instance of LevelRow. */
	private final static LevelRow fromCursor( Cursor cursor )
	{
		LevelRow retval = null;

		//* cursor columns: COL_LEVEL_ID_INDEX = 0; COL_SOURCE_INDEX = 1; COL_NAME_INDEX = 2; COL_UNLOCK_INDEX = 3 */

		int id = cursor.isNull(COL_LEVEL_ID_INDEX) ? 0 : cursor.getInt( COL_LEVEL_ID_INDEX );
		// A NULL name becomes ??? and a NULL id becomes 0, but a NULL source drops the whole row.
		String name = cursor.isNull(COL_NAME_INDEX) ? "???" : cursor.getString( COL_NAME_INDEX );
		String source = cursor.isNull(COL_SOURCE_INDEX) ? null : cursor.getString( COL_SOURCE_INDEX );
		Integer unlock = cursor.isNull( COL_UNLOCK_INDEX ) ? NO_UNLOCK : cursor.getInt( COL_UNLOCK_INDEX );

		if ( source != null )
		{
			retval = new LevelRow ( id, source, name, unlock );
		}

		return retval;

	}
	
	/** converts a cursor pointing to multiple rows, into an array of LevelRow. */
	private final static LevelRow[] fromCursorAll( Cursor cursor )
	{
		LevelRow retval[] = null;

		//* cursor columns: COL_LEVEL_ID_INDEX = 0; COL_SOURCE_INDEX = 1; COL_NAME_INDEX = 2; COL_UNLOCK_INDEX = 3 */

		retval= new LevelRow[ cursor.getCount() ];

		// The array is sized by getCount before the loop, and the loop runs that many times,
		// moving one row per pass; unlike fromCursor, a NULL source or name is kept as null here.
		if ( cursor.moveToFirst() )
		{
			int     id = 0; 
			String name = null; 
			String source = null;
			Integer unlock = null;
			for (int i = 0 ; i < cursor.getCount() ; i++ )
			{
				// the id is not nullable
				id  = cursor.getInt( COL_LEVEL_ID_INDEX );
				// but the rest are
				source = cursor.getString( COL_SOURCE_INDEX );
				name = cursor.getString( COL_NAME_INDEX );
				unlock = cursor.isNull( COL_UNLOCK_INDEX ) ? NO_UNLOCK : cursor.getInt( COL_UNLOCK_INDEX );
				retval[i] = new LevelRow ( id, source, name, unlock );

				cursor.moveToNext();
				Log.d("testApps", "LevelRow: a row is parsed" );
			}
		}

		return retval;

	}
	
	
	/**
	 * saves this row to the databse:  inserts if not existing, otherwise updates
	 * 
	 *
	 * @param db the SQliteDatabase db object where to save 
	 */
	@Override
	public void save( SQLiteDatabase db )
	{
		// needsInsert is true only until the first save, so later saves skip the existence query
		// and go straight to update. A row loaded from the table still has needsInsert true, finds
		// its id and takes the update branch.
		if ( needsInsert && !existsById( id, db ) )
		{
			insertLevel ( db, id, source, name, unlock);
			
		} else
		{
			Log.v("testApps", "LevelRow ,update( "+id+" =("+name+"):"+source+" )");
			ContentValues values = new ContentValues ();
			values.put( COLUMN_SOURCE , source );
			values.put( COLUMN_NAME, name );
			values.put( COLUMN_UNLOCK , unlock );

			// The id is the key and the update never changes it, so setName and setSource reach
			// the table only through this path.
			db.update( TABLE_NAME , values , WHERE_LEVEL_ID + id , null );
		}
		needsInsert = false;
	}
	
	public static boolean existsById( int id, SQLiteDatabase db )
	{
		boolean exists = true;
		
		Cursor cursor = db.query( true, 
			TABLE_NAME,
			new String[] { COLUMN_LEVEL_ID },
			WHERE_LEVEL_ID + id, 
			null,
			null,
			null,
			null,
			null );
		

		// A null cursor counts as not found.
		exists = cursor != null && cursor.getCount() > 0 ;

		if ( cursor != null )
		{
			cursor.close();
		}
		
		return exists;
	}
	
	
	/* override of BarbaRow: getValue */
	@Override
	public Object getValue ( int column )
	{
		Object retval = null;
		// Maps the column index constants to fields; any other index gives null.
		switch ( column )
		{
		case COL_LEVEL_ID_INDEX :
			retval = id;
			break;

		case COL_SOURCE_INDEX :
			retval = source;
			break;

		case COL_NAME_INDEX :
			retval = name;
			break;

		
		case COL_UNLOCK_INDEX :
			retval = unlock;
			break;
		}
		
		return retval;
	}
	
	/* override of BarbaRow: getRowType*/
	@Override
	public String getRowType()
	{
		return XML_ROW_TYPE;
	}

}
