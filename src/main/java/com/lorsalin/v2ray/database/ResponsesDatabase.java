/*
 * Caches response strings in SQLite, one row per response key, so a stored response can be read
 * back later by the same key. The caller must call open first, which fills the public db field
 * through the helper. After that, insertOrUpdateResponse overwrites the row for a key, getResponse
 * returns it or null, and deleteAllData clears the cache. The constants below are the keys
 * themselves; a stored row is found only by the exact string value, not by the constant's name.
 */
package com.lorsalin.v2ray.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ResponsesDatabase stores responses under a response key
 */
public class ResponsesDatabase {
    public static final String RESPONSE_KEY_HOME_SECTIONS = "RESPONSE_KEY_HOME_SECTIONS";
    /**
     * The stored key is this string value, which is spelled differently from the constant name;
     * rows already cached under it are found only if the value stays exactly the same.
     */
    public static final String RESPONSE_KEY_POPULAR_MOVIES = "RESPONSE_KEY_PUPULAR_MOVIES";
    public static final String RESPONSE_KEY_LATEST_MOVIES = "RESPONSE_KEY_LATEST_MOVIES";
    public static final String RESPONSE_KEY_LATEST_MOVIES_PAGINATED = "RESPONSE_KEY_LATEST_MOVIES_PAGINATED";
    public static final String RESPONSE_KEY_MY_MOVIES_PAGINATED = "RESPONSE_KEY_MY_MOVIES_PAGINATED";
    public static final String RESPONSE_KEY_POPULAR_MOVIES_PAGED = "RESPONSE_KEY_POPULAR_MOVIES_PAGED";
    public static final String RESPONSE_SLIDER_SERIES = "RESPONSE_SLIDER_SERIES";
    public static final String RESPONSE_KEY_SERIES = "RESPONSE_KEY_SERIES";
    /**
     * Unlike most of its neighbours this field is not final, so the text it holds at the moment of
     * a call is the key that gets used.
     */
    public static String RESPONSE_KEY_SERIES_IN_CATEGORY = "RESPONSE_KEY_SERIES_IN_CATEGORY_";
    public static final String RESPONSE_KEY_MOVIE_DETAILS = "RESPONSE_KEY_MOVIE_DETAILS_";
    public static final String RESPONSE_KEY_SERIE_DETAILS = "RESPONSE_KEY_SERIE_DETAILS_";
    public static final String RESPONSE_KEY_LATEST_SERIES = "RESPONSE_KEY_LATEST_SERIES";
    public static final String RESPONSE_KEY_FREE_MOVIES = "RESPONSE_KEY_FREE_MOVIES";
    public static final String RESPONSE_KEY_POPULAR_SERIES = "RESPONSE_KEY_POPULAR_SERIES";
    public static final String RESPONSE_KEY_MY_SERIES = "RESPONSE_KEY_MY_SERIES";
    public static final String RESPONSE_KEY_MY_MOVIES = "RESPONSE_KEY_MY_MOVIES";
    public static String RESPONSE_KEY_MOVIES_IN_CATEGORY = "RESPONSE_KEY_MOVIES_IN_CATEGORY_";
    public static final String RESPONSE_KEY_SIMILAR_MOVIES_FOR_SERIE = "RESPONSE_KEY_SIMILAR_MOVIES_FOR_SERIE_V2";
    public static final String RESPONSE_KEY_LATEST_SERIES_PAGINATED = "RESPONSE_KEY_LATEST_SERIES_PAGINATED";
    public static final String RESPONSE_KEY_POPULAR_SERIES_PAGED = "RESPONSE_KEY_POPULAR_SERIES_PAGED";
    public static final String RESPONSE_KEY_MY_SERIES_PAGINATED = "RESPONSE_KEY_MY_SERIES_PAGINATED";

    public static final String RESPONSE_KEY_SIMILAR_SERIES_FOR_SERIE = "RESPONSE_KEY_SIMILAR_SERIES_FOR_SERIE_V2_";
    public static final String RESPONSE_KEY_SIMILAR_SERIES_FOR_MOVIE = "RESPONSE_KEY_SIMILAR_SERIES_FOR_MOVIE_V2_";
    public static final String RESPONSE_KEY_SIMILAR_MOVIES = "RESPONSE_KEY_SIMILAR_MOVIES_V2_";
    public static final String RESPONSE_KEY_MOVIES_IN_VJ = "RESPONSE_KEY_MOVIES_IN_VJ_";

    public static final int DB_OPEN_SUCCESSFUL = 0;
    public static final int FAILED = 1;
    /**
     * The row id column here is "row_id", unlike "_id" in the other two databases, and the query
     * in getResponse selects it by this name.
     */
    private static final String KEY_ROW_ID = "row_id";
    private static final String KEY_RESPONSE_KEY = "response_key";
    private static final String KEY_RESPONSE = "response";
    private final String DATABASE_NAME = "responses_database";
    public static final String DATABASE_TABLE = "responses_table";
    /**
     * Changing the version makes the next open drop the table and with it the whole cache, through
     * onUpgrade.
     */
    private final int DATABASE_VERSION = 11;
    private final DatabaseHelper mDBHelper;
    /**
     * Public and null until open succeeds; calling any method below before that ends in a
     * NullPointerException.
     */
    public SQLiteDatabase db;
    private final String TAG = ">>>ResponsesDatabase";

    public ResponsesDatabase(Context ctx) {
        this.mDBHelper = new DatabaseHelper(ctx);
    }

    public int open() throws SQLException {
        try {
            db = mDBHelper.getWritableDatabase();
            return DB_OPEN_SUCCESSFUL;
        } catch (NullPointerException | SQLException sqle) {
            sqle.printStackTrace();
        }
        return FAILED;
    }

    public void close() {
        // Closing the helper also closes the handle it gave out, so db must not be used afterwards
        // without calling open again.
        mDBHelper.close();
    }

    public int insertOrUpdateResponse(Context ctx, String responseKey, String response) {
        int rowId;
        ContentValues values = new ContentValues();
        values.put(KEY_RESPONSE, response);
        values.put(KEY_RESPONSE_KEY, responseKey);
        // With the UNIQUE response_key column, REPLACE swaps out any row with the same key, so
        // each key holds only its latest response; the call returns the new row id, or -1 on
        // error.
        rowId = (int) db.insertWithOnConflict(DATABASE_TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // The fallback returns the number of rows the update changed, not a row id.
        if (rowId == -1) {
            rowId = db.update(DATABASE_TABLE, values, KEY_RESPONSE_KEY + "=?", new String[]{responseKey});
        }
        return rowId;
    }

    public String getResponse(Context ctx, String responseKey) throws SQLException {
        String value = null;
        Cursor mCursor;

            mCursor = db.query(true, DATABASE_TABLE, new String[]{KEY_ROW_ID, KEY_RESPONSE_KEY, KEY_RESPONSE}, KEY_RESPONSE_KEY + "=?", new String[]{responseKey},
                    null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
            // The key is unique, so there is either one row, whose response text is column 2, or
            // none, in which case null is returned.
            if (mCursor.getCount() == 1) {
                do {
                    value = mCursor.getString(2);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return value;
    }

    public void deleteAllData() {
        // A null where-clause deletes every row while keeping the table.
        db.delete(DATABASE_TABLE, null, null);
    }

    private class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // The UNIQUE key column is what makes insertOrUpdateResponse overwrite a key
                // rather than pile up copies of it.
                db.execSQL("create table " + DATABASE_TABLE + " ("
                        + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + KEY_RESPONSE_KEY + " VARCHAR UNIQUE,"
                        + KEY_RESPONSE + " VARCHAR);");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Unlike the other two databases, this upgrade logs nothing before discarding every
            // cached response.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }
}
