/*
 * Stores editor text entries in a single SQLite table and provides create, read, update and delete
 * calls over it. SQLiteOpenHelper calls onCreate the first time the database is opened and
 * onUpgrade when DB_VERSION rises; the table and column names come from the Editor constants. Each
 * read method opens a readable database, maps rows into Editor objects by column position, then
 * closes the cursor and the database. saveData and updateData stamp each row with getDateTime, and
 * the list and count queries order by that timestamp.
 */
package bralevia.kannad.editor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import bralevia.kannad.editor.object.Editor;

public class DatabaseHelper extends SQLiteOpenHelper {
    private String TAG = "DB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and recreates the
     * table.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "editor_db";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //Create tbl_saved_data
        StringBuffer CREATE_EDITOR = new StringBuffer();
        // Columns are created in the order id, data, date_time; the read methods depend on this
        // order, reading them from SELECT * as cursor positions 0, 1 and 2.
        CREATE_EDITOR.append("CREATE TABLE " + Editor.TABLE_NAME + "(")
                .append(Editor.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(Editor.DATA + " TEXT, ")
                .append(Editor.DATE_TIME + " DATETIME ")
                .append(")");
        Log.d(TAG, Editor.TABLE_NAME + " => " + CREATE_EDITOR.toString());
        db.execSQL(CREATE_EDITOR.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored entry is discarded on a version change; nothing is migrated before onCreate
        // rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + Editor.TABLE_NAME);
        onCreate(db);
    }

    /**
     * Builds a timestamp from Time fields without zero padding, so minute 7 is written as 7, not
     * 07; Time months are 0-based, hence the +1. The result is not the pattern that
     * Editor.getRelativeDateTime parses.
     */
    public String getCurrentDateTime() {
        Time timeDate = new Time();
        timeDate.setToNow();

        return timeDate.year + "/"
                + (timeDate.month + 1) + "/"
                + timeDate.monthDay + " "
                + timeDate.hour + ":"
                + timeDate.minute + ":"
                + timeDate.second;
    }

    /**
     * Produces the yyyy-MM-dd HH:mm:ss form stored in DATE_TIME; every field is zero-padded and
     * hours are 24-hour, so sorting these strings as text gives chronological order, which the
     * DESC queries rely on.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Get saved data list, newest first
     */
    public ArrayList<Editor> getAllSavedData() {
        SQLiteDatabase db = this.getReadableDatabase();
        String table = Editor.TABLE_NAME;
        ArrayList<Editor> dataList = new ArrayList<Editor>();

        String selectQuery = "SELECT * FROM " + table + " ORDER BY " + Editor.DATE_TIME + " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                Editor data = new Editor();
                // The id column holds integers; it is read as a string and parsed back to int.
                data.setId(Integer.parseInt(cursor.getString(0)));
                data.setData(cursor.getString(1));
                data.setDateTime(cursor.getString(2));
                // Adding entry to dataList
                dataList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return dataList;
    }

    /**
     * Get saved data
     *
     * @return the saved entry, or null if there is none with this id
     */
    public Editor getSavedData(int dataId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String table = Editor.TABLE_NAME;

        String selectQuery = "SELECT * FROM " + table + " WHERE " + Editor.ID + "=" + dataId;
        Cursor cursor = db.rawQuery(selectQuery, null);

        Editor data = new Editor();
        // Ids are unique, so at most one row matches; when none does, the prepared Editor is
        // dropped and null is returned.
        if (cursor.moveToFirst()) {
            data.setId(Integer.parseInt(cursor.getString(0)));
            data.setData(cursor.getString(1));
            data.setDateTime(cursor.getString(2));
        } else {
            data = null;
        }
        cursor.close();
        db.close();

        return data;
    }

    /**
     * Get saved data count
     */
    public int getSavedDataCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        String table = Editor.TABLE_NAME;

        // Counts by fetching every row and taking the cursor's row count; the ORDER BY has no
        // effect on the result.
        String selectQuery = "SELECT * FROM " + table + " ORDER BY " + Editor.DATE_TIME + " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        int countSavedData = cursor.getCount();
        cursor.close();
        db.close();

        return countSavedData;
    }

    /**
     * Get the id of the saved entry with the given data
     *
     * @param data
     * @return the id, or 0 if there is none
     */
    public int getSavedDataFromData(String data) {
        SQLiteDatabase db = this.getReadableDatabase();
        String table = Editor.TABLE_NAME;
        String[] selectionArgs = {data};
        // 0 signals no match, because SQLite hands out AUTOINCREMENT ids starting at 1.
        int dataId = 0;

        // The text is bound through the ? placeholder, so quotes in it need no escaping; if
        // several entries hold identical text, only the first row's id is returned.
        String selectQuery = "SELECT " + Editor.ID + " FROM " + table + " WHERE " + Editor.DATA + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            dataId = Integer.parseInt(cursor.getString(0));
        }
        cursor.close();
        db.close();

        return dataId;
    }

    /**
     * To save new data
     *
     * @param data
     */
    public int saveData(Editor data) {
        // Create db object for writing
        SQLiteDatabase db = this.getWritableDatabase();
        String table = Editor.TABLE_NAME;

        // Define new data to insert
        ContentValues values = new ContentValues();
        values.put(Editor.DATA, data.getData());
        // The row's timestamp is the moment of saving, not any date already set on the Editor.
        values.put(Editor.DATE_TIME, getDateTime());

        // Insert the new row; insert returns its id, or -1 when it fails.
        return (int) db.insert(table, null, values);
    }

    /**
     * To update saved data
     *
     * @param data
     */
    public int updateData(Editor data) {
        // Create db object for writing
        SQLiteDatabase db = this.getWritableDatabase();
        String table = Editor.TABLE_NAME;

        // Define new values for the row
        ContentValues values = new ContentValues();
        // The id is written back unchanged; the WHERE clause below selects the row by the same id.
        values.put(Editor.ID, data.getId());
        values.put(Editor.DATA, data.getData());
        // Updating refreshes the timestamp, which moves the entry to the top of getAllSavedData's
        // newest-first list.
        values.put(Editor.DATE_TIME, getDateTime());

        String selection = Editor.ID + " = ?";
        String[] selectionArgs = {String.valueOf(data.getId())};

        // Returns the number of rows changed, which is 0 when no row has this id.
        return db.update(table, values, selection, selectionArgs);
    }

    /**
     * To delete saved data
     *
     * @param dataId
     */
    public void deleteData(int dataId) {
        // Create db object for writing
        SQLiteDatabase db = this.getWritableDatabase();
        String table = Editor.TABLE_NAME;

        // An id with no row deletes nothing and raises no error.
        String selection = Editor.ID + " = ?";
        String[] selectionArgs = {String.valueOf(dataId)};

        // deleting row
        db.delete(table, selection, selectionArgs);
    }
}
