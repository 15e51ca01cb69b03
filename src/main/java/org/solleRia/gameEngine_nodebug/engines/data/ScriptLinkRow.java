/*
 * Maps each row of the script_links SQLite table to a ScriptLinkRow and moves it between the
 * table, XML read through a pull parser, and DOM elements. The static finders query a fixed
 * eight-column projection, and fromCursor or listFromCursor copy each cursor row into a new
 * object. Their index constants follow that projection's column order. save picks insert or update
 * by combining the pendingInsert flag with an existence check on the link id. The static
 * SELECTION_ARGS array is shared by every call of findByLevelScriptType, and insertDefaults seeds
 * three starting rows.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class ScriptLinkRow extends BarbaRow {

    // data index 

    protected static final int TEXT_COLUMN = 5;
    protected static final int DESTINATION_COLUMN = 6;
    protected static final int FLAG_COLUMN = 7;

    // xml attributes' names
    protected static final String LINK_ID_ATTR = "ALINKID";
    /**
     * fromXml reads exactly these attribute names and toXml writes them, together with a ROW_TYPE
     * attribute; the trigger attribute is the only one toXml may leave out.
     */
    protected static final String LEVEL_ID_ATTR = "ALEVELID";
    protected static final String TYPE_ID_ATTR = "ATYPEID";
    protected static final String SCRIPT_ID_ATTR = "ASCRIPTID";
    protected static final String TRIGGER_ID_ATTR = "ATRIGGERID";
    protected static final String TEXT_ID_ATTR = "ATEXTID";
    protected static final String DESTINATION_ATTR = "ADESTINATION";
    protected static final String FLAG_ATTR = "AFLAG";
    // row type's name
    private static final String ROW_TYPE_NAME = "SCIPT_LINK";

    // table's name
    protected static final String TABLE_NAME = "script_links";
    // column's names
    protected static final String COLUMN_LINK_ID = "link_id ";
    /**
     * These strings serve as the ContentValues keys in save, insert and insertRow, as the
     * projection entries of every query, and inside the selection strings below.
     */
    protected static final String COLUMN_LEVEL_ID = "level_id      ";
    protected static final String COLUMN_TYPE_ID = "type_id      ";
    protected static final String COLUMN_SCRIPT_ID = "script_id      ";
    protected static final String COLUMN_TRIGGER_ID = "trigger_id ";
    protected static final String COLUMN_TEXT_ID = "text_id ";
    protected static final String COLUMN_DESTINATION = "destination ";
    protected static final String COLUMN_FLAG = "flag ";
    // queries' selection

    protected static final String LINK_ID_SELECTION = COLUMN_LINK_ID + "=";
    /**
     * LINK_ID_SELECTION is completed by appending the id, so linkId 7 gives the where clause
     * "link_id =7". This selection instead uses three ? placeholders, which are bound in the order
     * level, script, type from SELECTION_ARGS.
     */
    protected static final String LEVEL_SCRIPT_TYPE_SELECTION = COLUMN_LEVEL_ID + "=? and " + COLUMN_SCRIPT_ID + "=? and " + COLUMN_TYPE_ID + "=?";

    // sql creation table request
    protected static final String CREATE_TABLE_SQL = "create table script_links (link_id integer not null primary key,        level_id      integer not null,  type_id      integer not null,  script_id      integer not null,  trigger_id integer , text_id string, destination integer not null,            flag integer );";
    // table's columns indexes
    protected static final int INDEX_LINK_ID = 0;
    /**
     * Indexes 0 to 4 here, plus TEXT_COLUMN (5), DESTINATION_COLUMN (6) and FLAG_COLUMN (7) above,
     * follow the column order of the projection arrays in the finders. fromCursor, listFromCursor
     * and getValue all rely on that layout, so reordering a projection means renumbering these
     * constants.
     */
    protected static final int INDEX_LEVEL_ID = 1;
    protected static final int INDEX_TYPE_ID = 2;
    protected static final int INDEX_SCRIPT_ID = 3;
    protected static final int INDEX_TRIGGER_ID = 4;
    // qury's result binder 
    private static String[] SELECTION_ARGS = new String[3];

    /**
     * save reads this flag to choose between insert and update. Objects built from cursors or from
     * XML also start as true, so their first save still checks the table before inserting.
     */
    protected boolean pendingInsert = true; // is true if this Object (ScriptRow) has never been stored into database
    protected int linkId;
    protected int levelId;
    protected int typeId;
    protected int scriptId;
    /**
     * Boxed because the trigger_id column allows NULL. toXml omits the attribute when it is null,
     * and fromXml maps a missing or non-numeric attribute back to null.
     */
    protected Integer triggerId;
    protected String text;
    protected int destination;
    protected int flag;

    /**
     * Stores the values unchanged and marks the row as not yet inserted. Every finder and fromXml
     * build their objects through this constructor, so loaded rows also start with pendingInsert
     * true.
     */
    public ScriptLinkRow(int linkId, int levelId, int typeId, int scriptId, Integer triggerId, String text, int destination, int flag) {

        this.linkId = linkId;
        this.levelId = levelId;
        this.typeId = typeId;
        this.scriptId = scriptId;
        this.triggerId = triggerId;
        this.text = text;
        this.destination = destination;
        this.flag = flag;
        pendingInsert = true;

    }

    /**
     * Reads the attributes written by toXml from the parser's current tag. The ATYPEID value
     * becomes typeId and ASCRIPTID becomes scriptId, passing through the locals scriptId and
     * stretegyId. A missing or non-numeric required attribute makes Integer.valueOf throw
     * NumberFormatException, which is logged and yields null. A missing ATEXTID only leaves text
     * null.
     */
    public static ScriptLinkRow fromXml(XmlPullParser xmlTree) {

        ScriptLinkRow returnedObject = null;
        try {

            Integer linkId = Integer.valueOf(xmlTree.getAttributeValue(null, LINK_ID_ATTR));
            Integer levelId = Integer.valueOf(xmlTree.getAttributeValue(null, LEVEL_ID_ATTR));
            Integer scriptId = Integer.valueOf(xmlTree.getAttributeValue(null, TYPE_ID_ATTR));
            Integer stretegyId = Integer.valueOf(xmlTree.getAttributeValue(null, SCRIPT_ID_ATTR));
            Integer triggId;
            // The trigger has its own catch, so an unparsable ATRIGGERID gives a null trigger
            // instead of discarding the whole row.
            try {
                if (xmlTree.getAttributeValue(null, TRIGGER_ID_ATTR) == null) {
                    triggId = null;
                } else {
                    triggId = Integer.valueOf(xmlTree.getAttributeValue(null, TRIGGER_ID_ATTR));
                }
            } catch (NumberFormatException e) {
                triggId = null;
            }

            String textId = xmlTree.getAttributeValue(null, TEXT_ID_ATTR);
            Integer destination = Integer.valueOf(xmlTree.getAttributeValue(null, DESTINATION_ATTR));
            Integer flag = Integer.valueOf(xmlTree.getAttributeValue(null, FLAG_ATTR));
            returnedObject = new ScriptLinkRow(linkId, levelId, scriptId, stretegyId, triggId, textId, destination, flag);

        } catch (NullPointerException | NumberFormatException npe) {
            Log.e("testApps", "AchievementsRow, loadelement failed", npe);
            return returnedObject; // will be returned null
        }

        return returnedObject;
    }

    @Override
    public Element toXml(Document document) {
        Element element;
        try {
            element = document.createElement("ROW");
            element.setAttribute("ROW_TYPE", ROW_TYPE_NAME);
            element.setAttribute(LINK_ID_ATTR, String.valueOf(linkId));
            element.setAttribute(LEVEL_ID_ATTR, String.valueOf(levelId));
            element.setAttribute(TYPE_ID_ATTR, String.valueOf(typeId));
            element.setAttribute(SCRIPT_ID_ATTR, String.valueOf(scriptId));
            // Left out when null, so fromXml finds no attribute and restores null.
            if (triggerId != null) {
                element.setAttribute(TRIGGER_ID_ATTR, String.valueOf(triggerId));
            }
            element.setAttribute(TEXT_ID_ATTR, text);
            element.setAttribute(DESTINATION_ATTR, String.valueOf(destination));
            element.setAttribute(FLAG_ATTR, String.valueOf(flag));

        } catch (DOMException e) {
            element = null;
            Log.e("testApps", "ScriptLinkRow: exception", e);
            Log.e("testApps", e.getMessage());
        }
        return element;
    }

    @Override
    public boolean isStored(SQLiteDatabase db) {
        return exists(linkId, db);
    }

    public int getLinkId() {
        return linkId;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getScriptId() {
        return scriptId;
    }

    public Integer getTriggerId() {
        return triggerId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDestination() {
        return destination;
    }

    // 1 - queries

    public static ScriptLinkRow findByLinkId(SQLiteDatabase db, int linkId) {
        ScriptLinkRow returnedRow = null;

        Cursor returnedCursor = db.query(true, ScriptLinkRow.TABLE_NAME,
                new String[]{
                    ScriptLinkRow.COLUMN_LINK_ID,
                    ScriptLinkRow.COLUMN_LEVEL_ID,
                    ScriptLinkRow.COLUMN_TYPE_ID,
                    ScriptLinkRow.COLUMN_SCRIPT_ID,
                    ScriptLinkRow.COLUMN_TRIGGER_ID,
                    ScriptLinkRow.COLUMN_TEXT_ID,
                    ScriptLinkRow.COLUMN_DESTINATION,
                    ScriptLinkRow.COLUMN_FLAG
                },
                ScriptLinkRow.LINK_ID_SELECTION +linkId,// selecion
                null,// args
                null,
                null,
                null,
                null);
        if (returnedCursor != null) {
            returnedCursor.moveToFirst();
        }
        if (returnedCursor.getCount() != 0) {
            returnedRow = ScriptLinkRow.fromCursor(returnedCursor);
        }
        returnedCursor.close();
        return returnedRow;
    }

    /**
     * Writes the three ids into the static SELECTION_ARGS array, which every call shares, in the
     * level, script, type order the selection's placeholders expect. The parameters here come as
     * level, script, type, while the constructor takes type before script. Results are sorted by
     * level_id descending, and no match gives an empty array rather than null.
     */
    public static ScriptLinkRow[] findByLevelScriptType(SQLiteDatabase db, int levelId, int scripdId, int typeId) {
        ScriptLinkRow[] returnedRows = null;
        SELECTION_ARGS[0] = Integer.toString(levelId);
        SELECTION_ARGS[1] = Integer.toString(scripdId);
        SELECTION_ARGS[2] = Integer.toString(typeId);

        Cursor returnedCursor = db.query(true, ScriptLinkRow.TABLE_NAME,
                new String[]{
                    ScriptLinkRow.COLUMN_LINK_ID,
                    ScriptLinkRow.COLUMN_LEVEL_ID,
                    ScriptLinkRow.COLUMN_TYPE_ID,
                    ScriptLinkRow.COLUMN_SCRIPT_ID,
                    ScriptLinkRow.COLUMN_TRIGGER_ID,
                    ScriptLinkRow.COLUMN_TEXT_ID,
                    ScriptLinkRow.COLUMN_DESTINATION,
                    ScriptLinkRow.COLUMN_FLAG
                },
                ScriptLinkRow.LEVEL_SCRIPT_TYPE_SELECTION,// selecion
                SELECTION_ARGS,// args (3)
                null,
                null,
                "level_id       DESC",
                null);
        if (returnedCursor != null) {
            returnedCursor.moveToFirst();
        }

        
        // listFromCursor calls moveToFirst again itself before its loop, so it does not depend on
        // where the cursor was left above.
        returnedRows = ScriptLinkRow.listFromCursor(returnedCursor);
        returnedCursor.close();

        return returnedRows;
    }


    /**
     * Uses the same projection and ordering as findByLevelScriptType but no selection, so it
     * returns every row with the highest level_id first. An empty table gives a zero-length array.
     */
    public static ScriptLinkRow[] findAll(SQLiteDatabase db) {
        ScriptLinkRow[] returnedRows;

        Cursor returnedCursor = db.query(true, ScriptLinkRow.TABLE_NAME,
                new String[]{
                    ScriptLinkRow.COLUMN_LINK_ID,
                    ScriptLinkRow.COLUMN_LEVEL_ID,
                    ScriptLinkRow.COLUMN_TYPE_ID,
                    ScriptLinkRow.COLUMN_SCRIPT_ID,
                    ScriptLinkRow.COLUMN_TRIGGER_ID,
                    ScriptLinkRow.COLUMN_TEXT_ID,
                    ScriptLinkRow.COLUMN_DESTINATION,
                    ScriptLinkRow.COLUMN_FLAG
                },
                null,
                null,
                null,
                null,
                "level_id       DESC",
                null);
        if (returnedCursor != null) {
            returnedCursor.moveToFirst();
        }

        returnedRows = ScriptLinkRow.listFromCursor(returnedCursor);
        returnedCursor.close();

        return returnedRows;
    }

    /**
     * Reads only the cursor's current row, and a null link_id yields null. Null trigger and text
     * columns become Java null.
     */
    private static final ScriptLinkRow fromCursor(Cursor returnedCursor) {
        ScriptLinkRow returnedRow = null;

        if (!returnedCursor.isNull(INDEX_LINK_ID)) {
            int linkId = returnedCursor.getInt(INDEX_LINK_ID);
            int levelId = returnedCursor.getInt(INDEX_LEVEL_ID);
            int typeId = returnedCursor.getInt(INDEX_TYPE_ID);
            int scriptId = returnedCursor.getInt(INDEX_SCRIPT_ID);
            Integer triggerId = returnedCursor.isNull(INDEX_TRIGGER_ID) ? null : returnedCursor.getInt(INDEX_TRIGGER_ID);
            String text = returnedCursor.isNull(TEXT_COLUMN) ? null : returnedCursor.getString(TEXT_COLUMN);
            int destination = returnedCursor.getInt(DESTINATION_COLUMN);
            Integer flag = (returnedCursor.isNull(FLAG_COLUMN)) ? null : returnedCursor.getInt(FLAG_COLUMN);


            returnedRow = new ScriptLinkRow(linkId, levelId, typeId, scriptId, triggerId, text, destination, flag);
        }
         
        return returnedRow;
    }

    /**
     * Sizes the array from getCount, then walks from the first row, filling one element per row
     * and advancing with moveToNext. For example, three matching rows give a three-element array
     * in cursor order. With zero rows, moveToFirst returns false and the empty array is returned.
     */
    private static final ScriptLinkRow[] listFromCursor(Cursor returnedCursor) {
        ScriptLinkRow[] returnedRows = new ScriptLinkRow[returnedCursor.getCount()];

        if (returnedCursor.moveToFirst()) {
            int index = 0;
            while (index < returnedCursor.getCount()) {
                int linkId = returnedCursor.getInt(INDEX_LINK_ID);
                int levelId = returnedCursor.getInt(INDEX_LEVEL_ID);
                int typeId = returnedCursor.getInt(INDEX_TYPE_ID);
                int scriptId = returnedCursor.getInt(INDEX_SCRIPT_ID);
                Integer triggerId = returnedCursor.isNull(INDEX_TRIGGER_ID) ? null : returnedCursor.getInt(INDEX_TRIGGER_ID);
                String text = returnedCursor.isNull(TEXT_COLUMN) ? null : returnedCursor.getString(TEXT_COLUMN);
                int destination = returnedCursor.getInt(DESTINATION_COLUMN);
                Integer flag = returnedCursor.isNull(FLAG_COLUMN) ? null : returnedCursor.getInt(FLAG_COLUMN);

                returnedRows[index] = new ScriptLinkRow(linkId, levelId, typeId, scriptId, triggerId, text, destination, flag);

                returnedCursor.moveToNext();
                index++;
                Log.d("testApps", "ScriptLinkRow: a row is parsed");
            }
        }
        return returnedRows;
    }

    // store: store itself in the database
    @Override
    public void save(SQLiteDatabase db) {

        // When pendingInsert is set and no row has this link id, the row is inserted and the flag
        // is cleared, so later saves go straight to the update branch without querying. If the row
        // already exists, even with pendingInsert still true, the update branch rewrites every
        // column except link_id, matched by link id.
        if (pendingInsert && !exists(linkId, db)) {
            insert(db);
            pendingInsert = false;

        } else {
            ContentValues values = new ContentValues();
            values.put(COLUMN_LEVEL_ID, levelId);
            values.put(COLUMN_TYPE_ID, typeId);
            values.put(COLUMN_SCRIPT_ID, scriptId);
            values.put(COLUMN_TRIGGER_ID, triggerId);
            values.put(COLUMN_TEXT_ID, text);
            values.put(COLUMN_DESTINATION, destination);
            values.put(COLUMN_FLAG, flag);

            db.update(
                    ScriptLinkRow.TABLE_NAME,
                    values,
                    ScriptLinkRow.LINK_ID_SELECTION + linkId,
                    null);
        }
    }

    /**
     * Queries only the link_id column for the given id and reports whether any row came back. The
     * cursor is closed in both outcomes.
     */
    public static boolean exists(int linkId, SQLiteDatabase db) {
        boolean exists = true;
        Cursor returnedCursor = db.query(true, ScriptLinkRow.TABLE_NAME, new String[]{ScriptLinkRow.COLUMN_LINK_ID},
                ScriptLinkRow.LINK_ID_SELECTION + linkId,
                null,
                null,
                null,
                null,
                null);

        exists = returnedCursor != null && returnedCursor.getCount() > 0;
        if (returnedCursor != null) {
            returnedCursor.close();
        }
        return exists;
    }

    /**
     * Writes all eight columns, including link_id, inside a transaction that is always marked
     * successful. An existing link_id makes SQLiteDatabase.insert fail on the primary key; it
     * returns -1 instead of throwing, and the stored row stays as it was.
     */
    public void insert(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LINK_ID, linkId);
        values.put(COLUMN_LEVEL_ID, levelId);
        values.put(COLUMN_TYPE_ID, typeId);
        values.put(COLUMN_SCRIPT_ID, scriptId);
        values.put(COLUMN_TRIGGER_ID, triggerId);
        values.put(COLUMN_TEXT_ID, text);
        values.put(COLUMN_DESTINATION, destination);
        values.put(COLUMN_FLAG, flag);
        db.beginTransaction();
        db.insert(TABLE_NAME, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Static counterpart of insert, used to write a row without building an object first. It
     * writes the same columns with the same transaction pattern.
     */
    public static void insertRow(SQLiteDatabase db, int linkId, int levelId, int typeId, int scriptId, Integer triggerId, String text, int destination, int flag) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LINK_ID, linkId);
        values.put(COLUMN_LEVEL_ID, levelId);
        values.put(COLUMN_TYPE_ID, typeId);
        values.put(COLUMN_SCRIPT_ID, scriptId);
        values.put(COLUMN_TRIGGER_ID, triggerId);
        values.put(COLUMN_TEXT_ID, text);
        values.put(COLUMN_DESTINATION, destination);
        values.put(COLUMN_FLAG, flag);
        db.beginTransaction();
        db.insert(TABLE_NAME, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Seeds link ids 1 to 3, all with level, type and script 0, no trigger and flag 0. They differ
     * only in text and destination (50, 2 and 3). On a table that already holds these ids, each
     * insert fails on the primary key and the existing rows stay unchanged.
     */
    public static void insertDefaults(SQLiteDatabase db) {
        insertRow(db, 1, 0, 0, 0, null, "quit the crapp!!", 50, 0);
        insertRow(db, 2, 0, 0, 0, null, "skip one!!", 2, 0);
        insertRow(db, 3, 0, 0, 0, null, "skip two!!", 3, 0);
    }

    @Override
    public Object getValue(int columnsIndex) {
        Object requestedValue;
        switch (columnsIndex) {
            case INDEX_LINK_ID:
                requestedValue = linkId;
                break;

            case INDEX_LEVEL_ID:
                requestedValue = levelId;
                break;

            case INDEX_TYPE_ID:
                requestedValue = typeId;
                break;

            case INDEX_SCRIPT_ID:
                requestedValue = scriptId;
                break;

            case INDEX_TRIGGER_ID:
                requestedValue = triggerId;
                break;

            case TEXT_COLUMN:
                requestedValue = text;
                break;

            case DESTINATION_COLUMN:
                requestedValue = destination;
                break;
            case FLAG_COLUMN:
                requestedValue = flag;
                break;

            default:
                requestedValue = null;
                break;
        }
        return requestedValue;
    }

    @Override
    public String getRowType() {
        return ROW_TYPE_NAME;
    }
}
