/*
 * Holds one credits entry and moves it between three forms: an XML element read through a pull
 * parser, a DOM element for writing, and a row of the SQLite credits table keyed by credits_id.
 * The static finders query that table and turn cursor rows into objects by column position. The
 * instance method save uses existsById to choose between an insert and an update. The index
 * constants tie the column order of the queries to both cursor reading and getValue.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class CreditsRow extends BarbaRow {

	private static final String ROW_TYPE = "CREDITS";

	/**
	 * These positions must match the order of the columns arrays built in findById and findAll,
	 * since cursor values are read by position. getValue also takes them as column numbers, so
	 * reordering either side misreads fields.
	 */
	protected static final int ID_INDEX = 0;
	protected static final int CATEGORY_INDEX = 1;
	protected static final int NAME_INDEX = 2;
	protected static final int DESCRIPTION_INDEX = 3;
	protected static final int LINK_INDEX = 4;

	
	protected static final String TABLE_NAME = "credits ";
	protected static final String COLUMN_ID = "credits_id ";
	protected static final String COLUMN_CATEGORY_ID = "category_id ";
	protected static final String COLUMN_NAME = "name ";
	protected static final String COLUMN_DESCRIPTION = "description ";
	protected static final String COLUMN_LINK = "link ";

	/**
	 * The id is bound as a string argument rather than pasted into the SQL, so id 7 is passed as
	 * "7".
	 */
	protected static final String WHERE_ID = COLUMN_ID + "= ?";

	/**
	 * The primary key on credits_id allows at most one row per id, so findById and existsById
	 * match zero or one row.
	 */
	protected static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ( " + COLUMN_ID + " integer not null, " + COLUMN_CATEGORY_ID + " integer not null,  " + COLUMN_NAME + " string not null, "
			+ COLUMN_DESCRIPTION + "  string not null," + COLUMN_LINK + " string  " + ", primary key (" + COLUMN_ID + "));";
	
	// attributes used to read/write to/from xml
	protected static final String XML_ID_ATTR = "AID";
	protected static final String XML_CATEGORY_ATTR = "ACATEGORY";
	protected static final String XML_NAME_ATTR = "ANAME";
	protected static final String XML_DESCRIPTION_ATTR = "ADESCRIPTION";
	protected static final String XML_LINK_ATTR = "ALINK";
	
	/**
	 * Set to true for every new object, including those built from cursor rows, and cleared only
	 * by save.
	 */
	protected boolean isNew = true;

	private String name;
	/**
	 * Reused by save for each update call, with its single slot overwritten with the current id
	 * each time.
	 */
	private String[] whereArgs = new String[1];

	private int id;
	private int categoryId;
	private String description;
	private String link;
	private boolean pendingFlag;
	private static String lastLabel;
	
	public CreditsRow(int id, int categoryId, String name, String description, String link) {
		this.id = id;
		this.categoryId = categoryId;
		this.name = name;
		this.description = description;
		this.link = link;
		isNew = true;
	}

	/**
	 * Returns null if a NullPointerException or NumberFormatException is raised while reading the
	 * attributes. Name, description and link are taken as the parser gives them.
	 */
	public static CreditsRow fromXml(XmlPullParser parser) {
		CreditsRow result = null;
		try {
			// Integer.parseInt throws NumberFormatException on a missing (null) or non-numeric
			// value, so an element lacking AID or ACATEGORY makes this method return null instead
			// of a row.
			int id = Integer.parseInt(parser.getAttributeValue(null, XML_ID_ATTR));
			int categoryId = Integer.parseInt(parser.getAttributeValue(null, XML_CATEGORY_ATTR));
			String name = parser.getAttributeValue(null, XML_NAME_ATTR);
			String description = parser.getAttributeValue(null, XML_DESCRIPTION_ATTR);
			String link = parser.getAttributeValue(null, XML_LINK_ATTR);
			result = new CreditsRow(id, categoryId, name, description, link);
		} catch (NullPointerException | NumberFormatException e) {
			Log.e("testApps", "AchievementsRow, loadelement failed", e);
		}
		return result;
	}

	@Override
	public Element toXml(Document doc) {
		// Writes the same attribute names that fromXml reads, plus a ROW_TYPE tag, so an element
		// written here can be parsed back into an equal row.
		Element rowEl = doc.createElement("ROW");
		rowEl.setAttribute("ROW_TYPE", ROW_TYPE);
		rowEl.setAttribute(XML_ID_ATTR, String.valueOf(this.id));
		rowEl.setAttribute(XML_CATEGORY_ATTR, String.valueOf(this.categoryId));
		rowEl.setAttribute(XML_NAME_ATTR, this.name);
		rowEl.setAttribute(XML_DESCRIPTION_ATTR, this.description);
		rowEl.setAttribute(XML_LINK_ATTR, this.link);
		return rowEl;
	}
	
	@Override
	public boolean isStored(SQLiteDatabase db) {
		return existsById(this.id, db);
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategoryId() {
		return categoryId;
	}
	
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public static void insert(SQLiteDatabase db, int id, int categoryId, String name, String description, String link) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, id);
		values.put(COLUMN_CATEGORY_ID, categoryId);
		values.put(COLUMN_NAME, name);
		values.put(COLUMN_DESCRIPTION, description);
		values.put(COLUMN_LINK, link);
		db.insert(TABLE_NAME, null, values);
	}

	public static CreditsRow findById(SQLiteDatabase db, int id) {
		CreditsRow result = null;

		String[] columns = new String[]{COLUMN_ID, COLUMN_CATEGORY_ID, COLUMN_NAME, COLUMN_DESCRIPTION, COLUMN_LINK};

		// A distinct query restricted to the requested id, returning the five columns in index
		// order.
		Cursor c = db.query(true, TABLE_NAME, columns, WHERE_ID, new String[] {String.valueOf(id)}, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}

		// A count of zero means no row has this id, and the result stays null. readRow moves the
		// cursor back to the first row itself.
		if (c.getCount() != 0) {
			result = readRow(c);
		}

		c.close();
		return result;
	}
	
	public static CreditsRow[] findAll(SQLiteDatabase db) {
		CreditsRow[] result = null;

		String[] columns = new String[] {COLUMN_ID, COLUMN_CATEGORY_ID, COLUMN_NAME, COLUMN_DESCRIPTION, COLUMN_LINK};

		// Ordered by category_id, so credits of one category come out next to each other in the
		// array.
		Cursor c = db.query(true, TABLE_NAME, columns, null, null, null, null, COLUMN_CATEGORY_ID, null);
		if (c != null) {
			c.moveToFirst();
		}

		result = readRows(c);

		c.close();
		return result;
	}
	
	private static final CreditsRow[] readRows(Cursor c) {
		// The array is sized to the row count. On an empty table moveToFirst fails and a
		// zero-length array is returned, not null.
		CreditsRow[] result = new CreditsRow[c.getCount()];
		if (c.moveToFirst()) {
			// Each pass reads the current position and then advances. With three rows, slots 0, 1
			// and 2 are filled in cursor order.
			for (int i = 0; i < c.getCount(); i++) {
				int id = c.getInt(ID_INDEX);
				int categoryId = c.getInt(CATEGORY_INDEX);
				String name = c.getString(NAME_INDEX);
				String description = c.getString(DESCRIPTION_INDEX);
				String link = c.getString(LINK_INDEX);
				
				result[i] = new CreditsRow(id, categoryId, name, description, link);
				c.moveToNext();
				Log.d("testApps", "TextRow: a row is parsed");
			}
		}

		return result;
	}
	
	private static final CreditsRow readRow(Cursor c) {
		CreditsRow result = null;
		if (c.moveToFirst()) {
			final int id = c.getInt(ID_INDEX);
			final int catId = c.getInt(CATEGORY_INDEX);
			final String name = c.getString(NAME_INDEX);
			final String desc = c.getString(DESCRIPTION_INDEX);
			final String linkUrl = c.getString(LINK_INDEX);			

			result = new CreditsRow(id, catId, name, desc, linkUrl);
		}

		return result;	
	}

	@Override
	public void save(SQLiteDatabase db) {
		// The existence check is a separate query made before the insert or update, so each save
		// runs two statements.
		if (!existsById(this.id, db)) {
			insert(db, this.id, this.categoryId, this.name, this.description, this.link);
		} else {
			ContentValues values = new ContentValues();
			// The id column is left out of the update values because it is the key that selects
			// the row through WHERE_ID.
			values.put(COLUMN_CATEGORY_ID, this.categoryId);
			values.put(COLUMN_NAME, this.name);
			values.put(COLUMN_DESCRIPTION, this.description);
			values.put(COLUMN_LINK, this.link);

			this.whereArgs[0] = String.valueOf(this.id);

			db.update(TABLE_NAME, values, WHERE_ID, whereArgs);
		}
		isNew = false;
	}
	
	/**
	 * check if the credits table contains a row with the specified id
	 * @param id: the id of the row we want to check if exists
	 * @param db: database where find the row with the specified id
	 * @return: true if the row is contained in the table otherwise it return false
	 */
	public static boolean existsById(int id, SQLiteDatabase db) {
		// Starts as true and is cleared when the cursor is null or empty, so only a matching row
		// leaves it true.
		boolean result = true;

		String[] columns = new String[]{COLUMN_ID};

		Cursor c = db.query(true, TABLE_NAME, columns, WHERE_ID, new String[] {String.valueOf(id)}, null, null, null, null);

		if (c == null || c.getCount() <= 0) {
			result = false;
		}

		if (c != null) {
			c.close();
		}

		return result;
	}

	@Override
	public Object getValue(int columnIndex) {
		Object result = null;

		switch (columnIndex) {
		case ID_INDEX:
			result = this.id;
			break;
		case CATEGORY_INDEX:
			result = this.categoryId;
			break;
		case NAME_INDEX:
			result = this.name;
			break;
		case DESCRIPTION_INDEX:
			result = this.description;
			break;
		case LINK_INDEX:
			result = this.link;
			break;
		}

		return result;
	}

	@Override
	public String getRowType() {
		// The same constant that toXml writes into the ROW_TYPE attribute.
		return ROW_TYPE;
	}

}
