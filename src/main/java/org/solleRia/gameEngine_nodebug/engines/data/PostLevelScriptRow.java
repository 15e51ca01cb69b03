/*
 * Keeps one post-level dialog script entry, identified by a level id and script id pair, in the
 * SQLite table post_level_scripts and as a POST_LEVEL_SCRIPT ROW element in XML. Finders read rows
 * by key, by level or all at once through fromCursor and fromCursorAll. save inserts a new pair
 * through insertRow and otherwise updates the dialog type and portrait. Through LevelScript the
 * class exposes the ids, the dialog type and text keys built from both ids; the table itself holds
 * no text.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class PostLevelScriptRow 
	extends BarbaRow 
	implements LevelScript
{
	
	protected static final String TABLE_NAME="post_level_scripts";

	protected static final String COLUMN_LEVEL_ID="level_id ";
	protected static final String COLUMN_SCRIPT_ID="script_id      ";
	protected static final String COLUMN_DIALOG_TYPE = "dialog_type ";
	protected static final String COLUMN_PORTRAIT_ID= "portrait_id ";
	
	protected static final String SCRIPT_TYPE= "POST";
	
	/**
	 * Both keys are bound as ? arguments, level id first, which is the order every caller uses to
	 * fill its argument array.
	 */
	protected static final String WHERE_LEVEL_AND_SCRIPT = 
		COLUMN_LEVEL_ID+"=? and "+COLUMN_SCRIPT_ID+"=? ";

	protected static final String WHERE_LEVEL_ID = COLUMN_LEVEL_ID+"=?";
	
	/**
	 * The primary key is the pair of script id and level id, so a script id may repeat across
	 * levels but not within one level.
	 */
	protected static final String CREATE_TABLE_SQL = 
		"create table "+TABLE_NAME+" ("
		+ COLUMN_LEVEL_ID + " integer not null,        "
		+ COLUMN_SCRIPT_ID + " integer not null,  "
		+ COLUMN_DIALOG_TYPE + " string not null, "
		+ COLUMN_PORTRAIT_ID + " integer "
		
		+", primary key ("+ COLUMN_SCRIPT_ID+ ", "+ COLUMN_LEVEL_ID+"));";
	
	/**
	 * Positions in the projection level id, script id, dialog type, portrait id, the order used by
	 * every query here, SELECT_BY_LEVEL_SQL included.
	 */
	protected static final int COL_LEVEL_ID_INDEX = 0;
	protected static final int COL_SCRIPT_ID_INDEX = 1;
	protected static final int COL_DIALOG_TYPE_INDEX = 2;
	protected static final int COL_PORTRAIT_ID_INDEX = 3;
	

	/**
	 * Selects the four columns in index order from the table under the alias text, with the level
	 * id bound as the only argument; there is no ORDER BY, so SQLite decides the row order.
	 */
	private static final String SELECT_BY_LEVEL_SQL = 
			"  select \t"
			+"     text.level_id                   "
			+",text.script_id               "
			+",text.dialog_type             "
			+",text.portrait_id       "
			+"from "
			+" "+TABLE_NAME+" text "
			+" where level_id =? ";
	
	private static final String XML_ROW_TYPE = "POST_LEVEL_SCRIPT";
	private static final String XML_LEVEL_ID_ATTR = "ALEVELID";
	private static final String XML_SCRIPT_ID_ATTR = "ASCRIPTID";
	private static final String XML_DIALOG_TYPE_ATTR = "ADIALOGTYPE";
	private static final String XML_PORTRAIT_ID_ATTR = "APORTRAITID";
	
	/**
	 * One static array reused by every existsByLevelAndScript call; each call overwrites both
	 * slots before it queries.
	 */
	private static String[] sharedWhereArgs = new String[2];

	
	protected int levelId;

	protected int scriptId;

	protected String dialogType;

	protected Integer portraitId;
	
	/** true if this row has never been inserted, will me reset to false by the insert */
	protected boolean needsInsert = true;
	
	/**
	 * Per-instance argument array that save refills with this row's keys before each update.
	 */
	private String[] whereArgs = new String[2];
	

	
	
	/**
	 * full fledged constructor. No validation is implemented: additional code
	 * may be able to perform further validation of input parameters. */
	public PostLevelScriptRow ( int levelId, int scriptId, String dialogType, Integer portraitId )
	{
		this.levelId = levelId;
		this.scriptId = scriptId;
		this.dialogType = dialogType;
		this.portraitId = portraitId;
		this.needsInsert = true;
		
	}
	
	
	/**
	 * Reads one ROW element. A missing or non-numeric APORTRAITID gives a null portrait. Returns
	 * null when reading raises a NullPointerException or NumberFormatException.
	 */
	public static PostLevelScriptRow fromXml ( XmlPullParser parser ) 
	{
		PostLevelScriptRow retval = null;
		
		try
		{
			int levelId = Integer.parseInt ( parser.getAttributeValue( null, XML_LEVEL_ID_ATTR ) );
			int scriptId = Integer.parseInt ( parser.getAttributeValue( null, XML_SCRIPT_ID_ATTR ) );
			String dialogueType = parser.getAttributeValue( null, XML_DIALOG_TYPE_ATTR );
			Integer portraitId = null;
			try{
				portraitId = parser.getAttributeValue( null, XML_PORTRAIT_ID_ATTR ) == null ? 
					null : Integer.parseInt ( parser.getAttributeValue( null, XML_PORTRAIT_ID_ATTR ) );
			}catch (NumberFormatException nfe){
				portraitId = null;
			}
			retval = new PostLevelScriptRow ( levelId, scriptId, dialogueType, portraitId );	
			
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
		retval.setAttribute( XML_LEVEL_ID_ATTR, String.valueOf( levelId ) );
		retval.setAttribute( XML_SCRIPT_ID_ATTR, String.valueOf( scriptId ) );
		retval.setAttribute( XML_DIALOG_TYPE_ATTR, dialogType );
		// The attribute is left out for a null portrait, and fromXml reads that back as null.
		if ( portraitId != null )
		{
			retval.setAttribute( XML_PORTRAIT_ID_ATTR, String.valueOf( portraitId ) );
		}
		return retval;
	}
	
	
	@Override
	public boolean isStored ( SQLiteDatabase db )
	{
		return existsByLevelAndScript ( levelId, scriptId, db);
	}
	
	
	@Override
	public int getLevelId()
	{
		return levelId;
	}

	@Override
	public int getScriptId()
	{
		return this.scriptId;
	}

	
	@Override
	public String getDialogType()
	{
		return dialogType;
	}
	
	public void setDialogType ( String type )
	{
		dialogType = type;
	}
	
	@Override
	public Integer getPortraitId ()
	{
		return portraitId;
	}
	
	public void setPortraitId ( Integer portraitId )
	{
		this.portraitId = portraitId;
	}

	/** finds the script by level id and script id, returns null if not found. */
	public static PostLevelScriptRow findByLevelAndScript( SQLiteDatabase db, int levelId, int scriptId )
	{
		PostLevelScriptRow retval = null;

		// The key values go in a fresh argument array here, not the shared one.
		Cursor cursor = db.query(true, 
			TABLE_NAME, 
			new String[] {COLUMN_LEVEL_ID, COLUMN_SCRIPT_ID, COLUMN_DIALOG_TYPE, COLUMN_PORTRAIT_ID  } , 
			WHERE_LEVEL_AND_SCRIPT  , 
			new String[]{Integer.toString( levelId ), Integer.toString( scriptId )},
			null,
			null,
			null,
			null);

		if ( cursor != null )
		{
			cursor.moveToFirst();
		}
		
		// An unmatched pair gives null, and so does a matched row whose key columns are NULL,
		// through fromCursor.
		retval = cursor.getCount() != 0 ? fromCursor( cursor ) : null;
		
		cursor.close();

		return retval;
	}
	
	
	/** finds the Scripts for one level. */
	public static PostLevelScriptRow[] findByLevel( SQLiteDatabase db, int levelId )
	{
		

		Cursor cursor = db.rawQuery( SELECT_BY_LEVEL_SQL, new String[] {  String.valueOf ( levelId ) } );

		if ( cursor != null )
		{
			cursor.moveToFirst();
		}
		
		PostLevelScriptRow retval[] = fromCursorAll ( cursor );
	
		cursor.close();
		
		return retval;
	}

	public static PostLevelScriptRow[] findAll( SQLiteDatabase db )
	{


		// Unlike findByLevel, this returns rows from all levels ordered by script id, highest
		// first.
		Cursor cursor = db.query( true, 
			TABLE_NAME,
			new String[] {COLUMN_LEVEL_ID, COLUMN_SCRIPT_ID, COLUMN_DIALOG_TYPE, COLUMN_PORTRAIT_ID },
			null, 
			null,
			null,
			null,
			"script_id       DESC",
			null );

		if ( cursor != null )
		{
			cursor.moveToFirst();
		}
		
		PostLevelScriptRow retval[] = fromCursorAll ( cursor );
		
		cursor.close();
		
		return retval;
	}


	/** converts a cursor pointing to one row, into an instance of PostLevelScriptRow. */
	private final static PostLevelScriptRow fromCursor( Cursor cursor )
	{
		PostLevelScriptRow retval = null;

		//* cursor columns: COL_LEVEL_ID_INDEX = 0; COL_SCRIPT_ID_INDEX = 1; COL_DIALOG_TYPE_INDEX = 2; COL_PORTRAIT_ID_INDEX = 3 */

		int levelId = cursor.isNull( COL_LEVEL_ID_INDEX ) ? -1 : cursor.getInt( COL_LEVEL_ID_INDEX );
		int scriptId = cursor.isNull( COL_SCRIPT_ID_INDEX ) ? -1 : cursor.getInt( COL_SCRIPT_ID_INDEX );
		String dialogType = cursor.isNull( COL_DIALOG_TYPE_INDEX ) ? null : cursor.getString( COL_DIALOG_TYPE_INDEX );
		Integer portraitId = cursor.isNull( COL_PORTRAIT_ID_INDEX ) ? null : cursor.getInt( COL_PORTRAIT_ID_INDEX );

		// -1 marks a NULL key column, and no object is built for such a row.
		if ( levelId != -1 && scriptId != -1 )
		{
			retval = new PostLevelScriptRow ( levelId, scriptId, dialogType, portraitId );
		}

		return retval;

	}

	private final static PostLevelScriptRow[] fromCursorAll( Cursor cursor )
	{

		PostLevelScriptRow retval[] = null;

		//* cursor columns: COL_LEVEL_ID_INDEX = 0; COL_SCRIPT_ID_INDEX = 1; COL_DIALOG_TYPE_INDEX = 2; COL_PORTRAIT_ID_INDEX = 3 */

		retval= new PostLevelScriptRow[ cursor.getCount() ];

		if ( cursor.moveToFirst() )
		{

			int     levelId  = -1; 
			int     scriptId = -1;
			String  dialogType  = null;
			Integer portraitId = null;


			// Builds one object per row over getCount passes; unlike fromCursor, a NULL key is
			// kept as -1 instead of dropping the row.
			for (int i = 0 ; i < cursor.getCount() ; i++ )
			{
				levelId  = cursor.isNull( COL_LEVEL_ID_INDEX ) ? -1 : cursor.getInt( COL_LEVEL_ID_INDEX );
				scriptId = cursor.isNull( COL_SCRIPT_ID_INDEX ) ? -1 : cursor.getInt( COL_SCRIPT_ID_INDEX );
				dialogType = cursor.isNull( COL_DIALOG_TYPE_INDEX ) ? null : cursor.getString( COL_DIALOG_TYPE_INDEX );
				portraitId = cursor.isNull( COL_PORTRAIT_ID_INDEX ) ? null : cursor.getInt( COL_PORTRAIT_ID_INDEX );

				retval[i] = new PostLevelScriptRow ( levelId, scriptId, dialogType, portraitId );

				cursor.moveToNext();
				Log.d("testApps", "postLevelScriptRow: a row is parsed" );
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
		// Only the insert branch clears needsInsert, so an instance whose pair was already stored
		// repeats the existence check on every save before it updates.
		if ( needsInsert && !existsByLevelAndScript( levelId, scriptId, db ) )
		{
			insertRow ( db );
			needsInsert = false;

		} else 
		{
			// Only the dialog type and portrait are written; the level and script ids are the
			// row's key and select it through whereArgs.
			ContentValues values = new ContentValues ();
			values.put( COLUMN_DIALOG_TYPE , dialogType );
			values.put( COLUMN_PORTRAIT_ID , portraitId );

			whereArgs[0] = Integer.toString ( levelId );
			whereArgs[1] = Integer.toString ( scriptId );
			db.update( TABLE_NAME , values , WHERE_LEVEL_AND_SCRIPT , whereArgs );
		}

	}
	
	public static boolean existsByLevelAndScript( int levelId, int scriptId, SQLiteDatabase db )
	{
		boolean exists = true;

		sharedWhereArgs[0] = Integer.toString ( levelId );
		sharedWhereArgs[1] = Integer.toString ( scriptId );
		
		Cursor cursor = db.query( true, 
			TABLE_NAME,
			new String[] { COLUMN_LEVEL_ID },
			WHERE_LEVEL_AND_SCRIPT, 
			sharedWhereArgs,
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
	
	public void insertRow ( SQLiteDatabase db )
	{
		ContentValues values = new ContentValues ();
		values.put( COLUMN_LEVEL_ID , levelId );
		values.put( COLUMN_SCRIPT_ID, scriptId );
		values.put( COLUMN_DIALOG_TYPE , dialogType );
		values.put( COLUMN_PORTRAIT_ID , portraitId );
		// The insert runs in its own transaction, which is marked successful before endTransaction
		// so that it commits.
		db.beginTransaction();
		db.insert(TABLE_NAME, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	

	/** inserts a script row; only level id, script id, dialog type and portrait id are stored. */
	public static void insertScript (SQLiteDatabase db
			,int  perhapsnotshared
			,int  scriptId
			,String keyword
			,String dialogType
			,Integer portraitId
			,String scriptText1
			,String scriptText2
			,Integer blockerDuration1
			,Integer blockerDuration2
			,String scriptText3
			,String scriptText4
			,String scriptText5
			,String scriptText6
			,String scriptText7 )
	{
		ContentValues values = new ContentValues ();
		// The first int parameter fills the level id column.
		values.put( COLUMN_LEVEL_ID , perhapsnotshared );
		values.put( COLUMN_SCRIPT_ID, scriptId );
		values.put( COLUMN_DIALOG_TYPE , dialogType );
		values.put( COLUMN_PORTRAIT_ID , portraitId );
		db.beginTransaction();
		db.insert(TABLE_NAME, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	} 

	
	/* override of BarbaRow: getValue */
	@Override
	public Object getValue ( int column )
	{
		Object retval = null;
		// Maps each column index constant to its field; any other index gives null.
		switch ( column )
		{
		case COL_LEVEL_ID_INDEX : 
			retval = levelId;
			break;
		case COL_SCRIPT_ID_INDEX : 
			retval = scriptId;
			break;
		case COL_DIALOG_TYPE_INDEX : 
			retval = dialogType;
			break;
		case COL_PORTRAIT_ID_INDEX :
			retval = portraitId;
			break;
		}
		

		return retval;
	}
	
	/* overriding BarbaRow, specifying type of this row*/
	@Override
	public String getRowType()
	{
		return XML_ROW_TYPE;
	}
	
	@Override
	public String getScriptType()
	{
		return SCRIPT_TYPE;
	}


	@Override
	public String getBodyKey()
	{
		
		
		// Pads the level id to at least 3 digits and the script id to at least 5, so level 2 with
		// script 15 gives PSBD00200015. Wider numbers are not cut, so level 1234 makes a longer
		// key.
		return "PSBD"+String.format("%03d", levelId)+String.format("%05d", scriptId);
	}


	@Override
	public String getTitleKey()
	{
		// Uses the same layout with the PSTT prefix, so level 2 with script 15 gives PSTT00200015
		// beside its body key.
		return "PSTT"+String.format("%03d", levelId)+String.format("%05d", scriptId);
	}
	
}
