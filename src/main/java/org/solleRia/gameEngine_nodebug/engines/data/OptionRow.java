/*
 * Stores numbered integer settings, one row per option id, in the SQLite table options and as
 * OPTION ROW elements in XML. insertDefaults seeds ids 0 to 10 from DEFAULT_VALUES. findById and
 * findAll read rows back through fromCursor and fromCursorAll, and save inserts a new row once and
 * updates it afterwards. The XML form keeps the id in AID and the value in AVALUE.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class OptionRow extends BarbaRow
{

	protected static final int COL_OPTION_ID_INDEX = 0;
	protected static final int COL_VALUE_INDEX = 1;
	
	protected static final String TABLE_NAME="options";

	protected static final String COLUMN_OPTION_ID="option_id";
	protected static final String COLUMN_VALUE="value";
	
	/**
	 * The id is appended as an integer literal, for example option_id=6, so no selection arguments
	 * are passed.
	 */
	protected static final String WHERE_OPTION_ID = COLUMN_OPTION_ID+"=";
	
	/**
	 * option_id is the integer primary key, so a second insert for the same id fails and the
	 * stored value is kept.
	 */
	protected static final String CREATE_TABLE_SQL = 
		"create table "+TABLE_NAME+" ("
		+" "+COLUMN_OPTION_ID+" integer primary key,"
		+" "+COLUMN_VALUE+"  integer not null"
		+");";
	
	public static final int OPTION_0 = 0;
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_3 = 3;
	public static final int OPTION_4 = 4;
	public static final int OPTION_5 = 5;
	public static final int OPTION_6 = 6;
	public static final int OPTION_7 = 7;
	public static final int OPTION_8 = 8;
	public static final int OPTION_9 = 9;
	public static final int OPTION_10 = 10;
	
	private static final String XML_ROW_TYPE = "OPTION";
	private static final String XML_ID_ATTR = "AID";
	private static final String XML_VALUE_ATTR = "AVALUE";
	
	/** default value of each option, indexed by option id */
	public static final int[] DEFAULT_VALUES = 
	{
		1, 
		20, 
		1, 
		0,
		0,
		1, 
		100, 
		1, 
		100,
		1,
		1

	};
	
	protected int id;
	protected int value;
	
	/** true until this row has been saved once */
	protected boolean needsInsert = true;

	
	/**
	 * needsInsert starts true, so the first save checks the table before choosing between insert
	 * and update.
	 */
	public OptionRow ( int id, int value )
	{
		this.id = id;
		this.value = value;
		this.needsInsert = true;
	}
	
	

	public static OptionRow fromXml ( XmlPullParser parser ) 
	{
		OptionRow retval = null;
		
		try
		{
			int id = Integer.parseInt ( parser.getAttributeValue( null, XML_ID_ATTR ) );
			int value = Integer.parseInt ( parser.getAttributeValue( null, XML_VALUE_ATTR ) );
			retval = new OptionRow ( id, value );	
			
		} catch (NullPointerException npe )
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
		retval.setAttribute( XML_VALUE_ATTR, String.valueOf( value ) );
		return retval;
	}
	
	
	@Override
	public boolean isStored ( SQLiteDatabase db )
	{
		return existsById ( id ,db );
	}
	
	public int getId (){
		return id;
	}
	
	
	public int getValue (){
		return value;
	}
	
	public void setValue ( int value )
	{
		this.value = value;
	}
	


	public static void insertOption ( SQLiteDatabase db, int id, int value )
	{
		Log.v("testApps", "OptionRow ,updateoption( "+id+" = "+value+" )");
		ContentValues values = new ContentValues ();
		values.put( COLUMN_OPTION_ID ,id );
		values.put( COLUMN_VALUE, value );
		db.insert(TABLE_NAME, null, values);
	}
	
	public static void insertDefaults ( SQLiteDatabase db )
	{
		// Each of the 11 option ids is paired with the DEFAULT_VALUES entry at the same index, for
		// example OPTION_6 with 100; a new option needs both a constant and an array entry, or
		// this lookup runs past the end of the array.
		insertOption ( db, OPTION_1, DEFAULT_VALUES[OPTION_1] );
		insertOption ( db, OPTION_0, DEFAULT_VALUES[OPTION_0] );
		insertOption ( db, OPTION_2, DEFAULT_VALUES[OPTION_2] );
		insertOption ( db, OPTION_3, DEFAULT_VALUES[OPTION_3] );
		insertOption ( db, OPTION_4, DEFAULT_VALUES[OPTION_4] );
		insertOption ( db, OPTION_5, DEFAULT_VALUES[OPTION_5] );
		insertOption ( db, OPTION_6, DEFAULT_VALUES[OPTION_6] );
		insertOption ( db, OPTION_7, DEFAULT_VALUES[OPTION_7] );
		insertOption ( db, OPTION_8, DEFAULT_VALUES[OPTION_8] );
		insertOption ( db, OPTION_9, DEFAULT_VALUES[OPTION_9] );
		insertOption ( db, OPTION_10, DEFAULT_VALUES[OPTION_10] );
	}
	
	
	
	public static OptionRow findById( SQLiteDatabase db, int id )
	{
		OptionRow retval = null;

		Cursor cursor = db.query(true, 
			TABLE_NAME, 
			new String[] { COLUMN_OPTION_ID, COLUMN_VALUE } , 
			WHERE_OPTION_ID + id , 
			null,
			null,
			null,
			null,
			null);

		if ( cursor != null )
		{
			cursor.moveToFirst();
		}
		
		// An id with no row gives null, not an OptionRow holding a default value.
		retval = cursor.getCount() != 0 ? fromCursor( cursor ) : null;
		
		cursor.close();

		return retval;
	}
	
	
	/** returns all OptionRows in db */
	public static OptionRow[] findAll( SQLiteDatabase db )
	{

		Cursor cursor = db.query( true,
			TABLE_NAME,
			new String[] { COLUMN_OPTION_ID, COLUMN_VALUE },
			null , 
			null ,
			null,
			null,
			null,
			null );

		if ( cursor != null )
		{
			cursor.moveToFirst();
		}
		
		// An empty table yields an empty array.
		OptionRow retval[] = fromCursorAll ( cursor );
		
		
		cursor.close();
		
		return retval;
	}

	
	/** converts a cursor pointing to one row, into an instance of OptionRow. */
	private final static OptionRow fromCursor( Cursor cursor )
	{


		//* cursor columns: COL_OPTION_ID_INDEX = 0; COL_VALUE_INDEX = 1 */

		int id = cursor.isNull(COL_OPTION_ID_INDEX) ? 0 : cursor.getInt( COL_OPTION_ID_INDEX );
		// A NULL value reads as 0 even though the column is declared not null; a NULL id also
		// reads as 0.
		int value = !cursor.isNull(COL_VALUE_INDEX) ? cursor.getInt( COL_VALUE_INDEX ) : 0;


		return new OptionRow ( id, value );

	}
	
	/** converts a cursor pointing to multiple rows, into an array of OptionRow. */
	private final static OptionRow[] fromCursorAll( Cursor cursor )
	{
		OptionRow retval[] = null;

		//* cursor columns: COL_OPTION_ID_INDEX = 0; COL_VALUE_INDEX = 1 */

		retval= new OptionRow[ cursor.getCount() ];

		// The loop runs getCount times, reading both columns as plain ints and advancing one row
		// per pass.
		if ( cursor.moveToFirst() )
		{
			int     id = 0; 
			int value = 0; 
			
			for (int i = 0 ; i < cursor.getCount() ; i++ )
			{
				id  = cursor.getInt( COL_OPTION_ID_INDEX );
				value = cursor.getInt( COL_VALUE_INDEX );
				retval[i] = new OptionRow ( id, value );

				cursor.moveToNext();
				Log.d("testApps", "optionRow: a row is parsed" );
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
		
		// Only the first save of an instance can insert. When its id is already in the table, as
		// for a row returned by findById, it updates the value instead. Both paths clear
		// needsInsert, so every later save is a direct update.
		if ( needsInsert && !existsById( id, db ) )
		{
			insertOption ( db, id, value);
			this.needsInsert = false;
		} else 
		{
			Log.v("testApps", "OptionRow ,updateoption( "+id+" = "+value+" )");
			ContentValues values = new ContentValues ();
			values.put( COLUMN_VALUE , value );

			// Only value is written; the id stays as the key.
			db.update( TABLE_NAME , values , WHERE_OPTION_ID + id , null );
		}
		this.needsInsert = false;
		
	}
	
	public static boolean existsById( int id, SQLiteDatabase db )
	{
		boolean exists = true;
		
		Cursor cursor = db.query( true, 
			TABLE_NAME,
			new String[] { COLUMN_OPTION_ID },
			WHERE_OPTION_ID + id, 
			null,
			null,
			null,
			null,
			null );
		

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
		Integer retval = null;
		// Boxes id or value for the matching column index and gives null for any other index.
		switch ( column )
		{
		case COL_OPTION_ID_INDEX :
			retval = id;
			break;

		case COL_VALUE_INDEX :
			retval = value;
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
