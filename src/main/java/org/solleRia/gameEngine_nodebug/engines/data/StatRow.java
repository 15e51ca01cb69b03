/*
 * Holds one lifetime statistic (an id, an integer value and a float flag) and moves it between the
 * life_time_statistics table, XML from a pull parser, and DOM elements. Statistic ids are the
 * STAT_ constants 0 to 13. Every constructor call refills the shared static name and icon maps, so
 * those maps stay empty until the first StatRow is built. findById never returns null, because a
 * missing id yields a zero-valued object that a later save inserts. save combines pendingInsert
 * with an existence check to choose insert or update, and insertAllDefaults seeds one zero row per
 * id.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class StatRow extends BarbaRow {

    // row type's name
    private static final String ROW_TYPE_NAME = "STAT";
    private static final String ID_ATTR = "AID";
    private static final String VALUE_ATTR = "AVALUE";
    private static final String FLAG_ATTR = "AFLAG";

    // for default icons
    public static final int NO_RESOURCE = -10;
    // table's columns indexes
    protected static final int COLUMN_ID_INDEX = 0;

    /**
     * Indexes 0, 1 and 2 follow the projection order id, value, flag used by both finders, and
     * getValue answers to the same numbers.
     */
    protected static final int COLUMN_VALUE_INDEX = 1;

    protected static final int COLUMN_FLAG_INDEX = 2;
    // table's name
    protected static final String TABLE_NAME = "life_time_statistics ";
    // column's names
    protected static final String COLUMN_STATISTIC_ID = "statistic_id ";

    protected static final String COLUMN_VALUE = "value ";
    protected static final String COLUMN_FLAG = "flag ";
    // queries' selection

    protected static final String ID_SELECTION = COLUMN_STATISTIC_ID + "=";
    // sql creation table request
    protected static final String CREATE_TABLE_SQL = "create table life_time_statistics  ( statistic_id  integer primary key, value  integer not null, flag  real not null);";

    // STATISTIC : to be increased every time the current session does the action described by the identifier.

    public static final int STAT_DEATHS = 0;
    /**
     * These values are also the primary keys written by insertAllDefaults and the keys of
     * STAT_NAMES and STAT_ICONS.
     */
    public static final int STAT_KILLS = 1;
    public static final int STAT_BURNED = 2; // enemy killed fire 
    public static final int STAT_GIBBED = 3;
    public static final int STAT_SMASHED = 4; // smashed against an obstacle 
    public static final int STAT_SAVES = 5; // number of game saved by the plaer
    public static final int STAT_LOADINGS = 6; // number of loadings
    public static final int STAT_LOSSES = 7;
    public static final int STAT_WINNINGS = 8; // number of wins
    public static final int STAT_HPREPAIRED = 9;
    public static final int STAT_EXPLOSIONS = 10; // ho many explosions 
    public static final int STAT_PLAYTIME = 11;
    public static final int STAT_UNUSED_12 = 12;
    public static final int STAT_UNUSED_13 = 13;

    // statistic names, filled by the constructor
    public static final HashMap STAT_NAMES = new HashMap();
    // statistic icons, filled by the constructor
    public static final HashMap STAT_ICONS = new HashMap();

    /**
     * save clears this flag after its first write. setStatId sets it again, so the next save
     * checks whether the new id already has a row.
     */
    protected boolean pendingInsert = true; // is true if this Object (StatRow) has never been stored into database
    private int statId;
    private int value;
    private float flag;

    // creator
    public StatRow(int id, int value, float flag) {

        // Each construction puts the same 14 entries into both static maps again, so repeated puts
        // change nothing. The only requirement is that they run before getName or getIconId, and
        // both of those already need an instance.
        STAT_NAMES.put(STAT_DEATHS, "Deaths");
        STAT_NAMES.put(STAT_KILLS, "Kills");
        STAT_NAMES.put(STAT_BURNED, "Burned");
        STAT_NAMES.put(STAT_GIBBED, "Gibbed");
        STAT_NAMES.put(STAT_SMASHED, "Smashed");
        STAT_NAMES.put(STAT_SAVES, "Saves");
        STAT_NAMES.put(STAT_LOADINGS, "Loadings");
        STAT_NAMES.put(STAT_LOSSES, "Losses");
        STAT_NAMES.put(STAT_WINNINGS, "Winnings");
        STAT_NAMES.put(STAT_HPREPAIRED, "Hprepaired");
        STAT_NAMES.put(STAT_EXPLOSIONS, "Explosions");
        STAT_NAMES.put(STAT_PLAYTIME, "Total playtime");
        STAT_NAMES.put(STAT_UNUSED_12, "unused");
        STAT_NAMES.put(STAT_UNUSED_13, "unused");

        // Ids 0 to 3 map to fixed integer values, and every other id maps to NO_RESOURCE (-10).
        STAT_ICONS.put(STAT_DEATHS, 2130838002);
        STAT_ICONS.put(STAT_KILLS, 2130838005);
        STAT_ICONS.put(STAT_BURNED, 2130838003);
        STAT_ICONS.put(STAT_GIBBED, 2130838004);

        STAT_ICONS.put(STAT_SMASHED, NO_RESOURCE);
        STAT_ICONS.put(STAT_SAVES, NO_RESOURCE);
        STAT_ICONS.put(STAT_LOADINGS, NO_RESOURCE);
        STAT_ICONS.put(STAT_LOSSES, NO_RESOURCE);
        STAT_ICONS.put(STAT_WINNINGS, NO_RESOURCE);
        STAT_ICONS.put(STAT_HPREPAIRED, NO_RESOURCE);
        STAT_ICONS.put(STAT_EXPLOSIONS, NO_RESOURCE);
        STAT_ICONS.put(STAT_PLAYTIME, NO_RESOURCE);
        STAT_ICONS.put(STAT_UNUSED_12, NO_RESOURCE);
        STAT_ICONS.put(STAT_UNUSED_13, NO_RESOURCE);

        this.statId = id;
        this.value = value;
        this.flag = flag;

        pendingInsert = true;
    }
    // static (utility) methods

    public static StatRow fromXml(XmlPullParser xmlTree) {

        StatRow returnedObject = null;

        try {
            Integer idV = Integer.parseInt(xmlTree.getAttributeValue(null, ID_ATTR));
            Integer value = Integer.parseInt(xmlTree.getAttributeValue(null, VALUE_ATTR));
            Float flag = Float.parseFloat(xmlTree.getAttributeValue(null, FLAG_ATTR));

            returnedObject = new StatRow(idV, value, flag);
        } catch (NullPointerException | NumberFormatException npe) {
            Log.e("testApps", "AchievementsRow, loadelement failed", npe);
            return returnedObject; // will be returned null
        }

        return returnedObject;
    }

    @Override
    public Element toXml(Document document) {
        Element element;
        element = document.createElement("ROW");
        element.setAttribute("ROW_TYPE", ROW_TYPE_NAME);
        element.setAttribute(ID_ATTR, String.valueOf(statId));

        element.setAttribute(VALUE_ATTR, String.valueOf(value));
        element.setAttribute(FLAG_ATTR, String.valueOf(flag));
        return element;
    }

    @Override
    public boolean isStored(SQLiteDatabase db) {
        return exists(statId, db);
    }

    // 1 - getters

    public int getStatId() {
        return statId;
    }

    public int getValue() {
        return value;
    }

    public float getFlag() {
        return flag;
    }

    /**
     * Returns null for an id that is not one of the 14 keys.
     */
    public String getName() {
        return (String) STAT_NAMES.get(statId);
    }

    /**
     * The id must be one of the keys 0 to 13. For any other id, get returns null and the unboxing
     * cast throws NullPointerException.
     */
    public int getIconId() {
        return (Integer) STAT_ICONS.get(statId);
    }

    // 2 - setters    
    public void setStatId(int statId) {
        this.statId = statId;
        // natural id changes: this may be a novel instance
        this.pendingInsert = true;

    }
    // not updating as well the row if modified as this may have never been inserted into the database

    public void setValue(int value) {
        // Changes only the object in memory; the table sees the new value at the next save.
        this.value = value;
    }

    public void setFlag(float flag) {
        this.flag = flag;
    }

    // 3 - queries

    public static StatRow findById(SQLiteDatabase db, int id) {
        // Reads the single row for the id, and zero matches leave returnedRow null. That null is
        // replaced by new StatRow(id, 0, 0), which keeps pendingInsert true and has no row in the
        // table, so save inserts it. For example, on an empty table, findById(STAT_KILLS), then
        // increment, then save inserts id 1 with value 1.
        StatRow returnedRow = null;
        Cursor returnedCursor = db.query(true, StatRow.TABLE_NAME,
                new String[]{
                    StatRow.COLUMN_STATISTIC_ID,
                    StatRow.COLUMN_VALUE,
                    StatRow.COLUMN_FLAG
                },
                StatRow.ID_SELECTION + id,// selecion
                null,// args
                null,
                null,
                null,
                null);
        if (returnedCursor != null) {
            returnedCursor.moveToFirst();
        }
        if (returnedCursor.getCount() != 0) {
            returnedRow = fromCursor(returnedCursor);
        }
        returnedCursor.close();

        // the null return is not allowed
        if (returnedRow == null) {
            // dummy
            returnedRow = new StatRow(id, 0, 0);
        }
        return returnedRow;
    }

    /**
     * Returns every stored statistic in the order the cursor yields them. An empty table gives the
     * zero-length array assigned before the count check, never null.
     */
    public static StatRow[] findAll(SQLiteDatabase db) {

        StatRow[] returnedRows;
        Cursor returnedCursor = db.query(true, StatRow.TABLE_NAME,
                new String[]{
                    StatRow.COLUMN_STATISTIC_ID,
                    StatRow.COLUMN_VALUE,
                    StatRow.COLUMN_FLAG
                },
                null,
                null,
                null,
                null,
                null,
                null);
        if (returnedCursor != null) {
            returnedCursor.moveToFirst();
        }

        returnedRows = new StatRow[0];
        if (returnedCursor.getCount() != 0) {
            returnedRows = listFromCursor(returnedCursor);

        }
        returnedCursor.close();
        return returnedRows;
    }

    /**
     * Reads the cursor's current row and turns any null column into 0.
     */
    private static final StatRow fromCursor(Cursor returnedCursor) {
        StatRow returnedRow = null;
        int id = returnedCursor.isNull(COLUMN_ID_INDEX) ? 0 : returnedCursor.getInt(COLUMN_ID_INDEX);

        int value = returnedCursor.isNull(COLUMN_VALUE_INDEX) ? 0 : returnedCursor.getInt(COLUMN_VALUE_INDEX);
        float flag = returnedCursor.isNull(COLUMN_FLAG_INDEX) ? 0 : returnedCursor.getFloat(COLUMN_FLAG_INDEX);


        returnedRow = new StatRow(id, value, flag);


        return returnedRow;
    }

    /**
     * Builds one element per cursor row, advancing with moveToNext, and reads null columns as 0
     * just like fromCursor.
     */
    private static final StatRow[] listFromCursor(Cursor returnedCursor) {
        StatRow[] returnedRows = new StatRow[returnedCursor.getCount()];
        if (returnedCursor.moveToFirst()) {
            for (int i = 0; i < returnedCursor.getCount(); i++) {
                int idV = returnedCursor.isNull(COLUMN_ID_INDEX) ? 0 : returnedCursor.getInt(COLUMN_ID_INDEX);
                int value = returnedCursor.isNull(COLUMN_VALUE_INDEX) ? 0 : returnedCursor.getInt(COLUMN_VALUE_INDEX);
                float flag = returnedCursor.isNull(COLUMN_FLAG_INDEX) ? 0 : returnedCursor.getFloat(COLUMN_FLAG_INDEX);
                returnedRows[i] = new StatRow(idV, value, flag);

                returnedCursor.moveToNext();
                Log.d("testApps", "statRow: a row is parsed");
            }
        }
        return returnedRows;
    }

    /**
     * Inserts directly, with no transaction and no existence check. When the id already exists,
     * SQLiteDatabase.insert returns -1 instead of throwing, and the stored row is left as it was.
     */
    public static void insertRow(SQLiteDatabase db, int id, int value, float flag) {
        Log.v("testApps", "StatRow  insertLifetime( " + id + " = " + value + " : " + flag + ")");
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_STATISTIC_ID, id);
        initialValues.put(COLUMN_VALUE, value);
        initialValues.put(COLUMN_FLAG, flag);

        db.insert(TABLE_NAME, null, initialValues);
    }

    public static void insertDefault(SQLiteDatabase db, int id) {
        StatRow.insertRow(db, id, 0, 0);
    }

    /**
     * Inserts value 0 and flag 0 for each of the 14 ids. The order does not matter, since each row
     * is keyed by its own id. On a filled table, each insert fails on the primary key and the
     * existing counts survive.
     */
    public static void insertAllDefaults(SQLiteDatabase db) {
        StatRow.insertDefault(db, STAT_DEATHS);
        StatRow.insertDefault(db, STAT_KILLS);
        StatRow.insertDefault(db, STAT_BURNED);
        StatRow.insertDefault(db, STAT_GIBBED);
        StatRow.insertDefault(db, STAT_SMASHED);
        StatRow.insertDefault(db, STAT_SAVES);
        StatRow.insertDefault(db, STAT_LOADINGS);
        StatRow.insertDefault(db, STAT_LOSSES);
        StatRow.insertDefault(db, STAT_WINNINGS);
        StatRow.insertDefault(db, STAT_HPREPAIRED);
        StatRow.insertDefault(db, STAT_EXPLOSIONS);
        StatRow.insertDefault(db, STAT_PLAYTIME);
        StatRow.insertDefault(db, STAT_UNUSED_13);
        StatRow.insertDefault(db, STAT_UNUSED_12);
    }

    // store: store itself in the database
    @Override
    public void save(SQLiteDatabase db) {

        // Updates when the object was saved before or the id already has a row, writing value and
        // flag matched by statId; otherwise it inserts. Either way pendingInsert ends false, so
        // later saves skip the existence query until setStatId sets the flag again.
        if (!pendingInsert || exists(statId, db)) {

            Log.v("testApps", "statRow ,update( " + statId + " = " + value + " : " + flag + ")");
            ContentValues values = new ContentValues();
            values.put(COLUMN_VALUE, value);
            values.put(COLUMN_FLAG, flag);
            db.update(
                    StatRow.TABLE_NAME,
                    values,
                    StatRow.ID_SELECTION + statId,
                    null);
        } else {
            // first save
            insertRow(db, statId, value, flag);
        }
        pendingInsert = false;
    }

    /**
     * Queries only the statistic_id column for the id and reports whether any row came back. The
     * cursor is closed whenever one was returned.
     */
    public static boolean exists(int id, SQLiteDatabase db) {
        boolean exists = true;
        Cursor returnedCursor = db.query(true, StatRow.TABLE_NAME, new String[]{StatRow.COLUMN_STATISTIC_ID},
                StatRow.ID_SELECTION + id,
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
     * Adds one in memory only. A later save writes it, so a stored value of 4 becomes 5 in the
     * table.
     */
    public void increment() {
        value++;
    }

    @Override
    public Object getValue(int columnsIndex) {
        Number requestedValue;
        switch (columnsIndex) {
            case COLUMN_ID_INDEX:
                requestedValue = statId;
                break;

            case COLUMN_VALUE_INDEX:
                requestedValue = value;
                break;

            case COLUMN_FLAG_INDEX:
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
