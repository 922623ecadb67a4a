/*
 * Keeps app settings, such as download rules, ad state, contact links and an open count, as unique
 * keys mapped to text values in SQLite. open must run first so that db holds a writable handle.
 * After that, getSetting reads a value, or null if the key is absent, and insertOrUpdateSetting
 * overwrites it, and close releases both the handle and the helper. Boolean and numeric settings
 * are kept as strings such as "true" or "0", and this class never substitutes the *_DEFAULT values
 * on its own.
 */
package com.lorsalin.v2ray.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SettingsDatabase stores app settings like download settings
 */
public class SettingsDatabase {

    private final static String KEY_ROW_ID = "_id";
    private final static String KEY_SETTING_KEY = "setting";
    private final static String KEY_SETTING_VALUE = "value";
    private final static String DATABASE_NAME = "settings_database";
    private final static String DATABASE_TABLE = "settings_table";
    private final static int DATABASE_VERSION = 5;
    public static final String HAS_ACCEPTED_PRIVACY_POLICY = "HAS_ACCEPTED_PRIVACY_POLICY";
    public static final String HAS_ACCEPTED_PRIVACY_POLICY_DEFAULT = "no";
    public static final int DB_OPEN_SUCCESSFUL = 0;
    public static final int FAILED = 1;
    /**
     * The key actually stored is "CAN_DOWNLOAD_ON_WIFI", not the constant's name, so any lookup
     * has to use this field rather than a typed literal.
     */
    public static String ONLY_DOWNLOAD_ON_UN_METERED_NETWORK = "CAN_DOWNLOAD_ON_WIFI";
    public static String ONLY_DOWNLOAD_ON_UN_METERED_NETWORK_DEFAULT = "true";

    /**
     * This field is not final, so whatever string it holds at the time of a call is the key that
     * gets read or written.
     */
    public static String CAN_DOWNLOAD_ON_MOBILE = "CAN_DOWNLOAD_ON_MOBILE";
    public static final String DONT_SHOW_AGAIN_INCOMPLT_DWN_DIALOG = "DONT_SHOW_AGAIN_INCOMPLT_DWN_DIALOG";

    public static final String DOWNLOADS_ARE_PAUSED = "DOWNLOADS_ARE_PAUSED";
    public static final String DOWNLOADS_ARE_PAUSED_DEFAULT = "false";

    public static String CAN_DOWNLOAD_ON_MOBILE_DEFAULT = "false";

    public static final String KEY_REMOVE_ADS_PERIOD_MILLI_SECONDS = "KEY_REMOVE_ADS_MILLI_SECONDS";
    public static final String KEY_SHOW_ADS = "KEY_SHOW_ADS";
    /**
     * The time, in milliseconds, until which a rewarded ad removed the ads.
     */
    public static final String KEY_ADS_REMOVED_UNTIL = "KEY_ADS_REMOVED_UNTIL";
    private static final String TAG = ">>>SettingsDatabase";

    public static final String KEY_REMOVE_ADS_MESSAGE = "KEY_REMOVE_ADS_MESSAGE";

    public static final String KEY_HELP = "KEY_HELP";
    public static final String KEY_HELP_TITLE = "KEY_HELP_TITLE";
    public static final String KEY_EMAIL_CONTACT_LINK = "KEY_EMAIL_CONTACT_LINK";
    /**
     * This default is the four-letter text "null", not a Java null, so a check for it has to
     * compare strings.
     */
    public static final String KEY_EMAIL_CONTACT_LINK_DEFAULT = "null";
    public static final String KEY_WHATSAPP_CONTACT_LINK_DEFAULT = "null";
    public static final String KEY_PHONE_CONTACT_LINK = "KEY_PHONE_CONTACT_LINK";
    public static final String KEY_PHONE_CONTACT_LINK_DEFAULT = "null";
    public static final String KEY_JOIN_TELEGRAM_LINK = "KEY_JOIN_TELEGRAM_LINK";
    public static final String KEY_ABOUT = "KEY_ABOUT";
    public static final String KEY_OPEN_COUNT = "KEY_OPEN_COUNT";
    /**
     * The count is kept as text; increasing it means reading, parsing, adding one and writing the
     * result back.
     */
    public static final String KEY_OPEN_COUNT_DEFAULT = "0";

    private final DatabaseHelper DBHelper;
    /**
     * Stays null until open; every method below dereferences it directly.
     */
    private SQLiteDatabase db;

    public SettingsDatabase(Context ctx) {
        DBHelper = new DatabaseHelper(ctx);
    }

    /**
     * For a key that was never written this returns null, e.g. DOWNLOADS_ARE_PAUSED gives null,
     * not "false".
     */
    public String getSetting(String setting) throws SQLException {
        String value = null;

        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[]{KEY_ROW_ID, KEY_SETTING_KEY, KEY_SETTING_VALUE},
                        KEY_SETTING_KEY + "=?", new String[]{setting},
                        null, null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
            // The UNIQUE setting column allows only zero or one matching row, so the value in
            // column 2 is read at most once.
            if (mCursor.getCount() == 1) {
                do {
                    value = mCursor.getString(2);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return value;
    }

    public int open() throws SQLException {

        try {
            // Creates the table on first use, or rebuilds it on a version change; an error is
            // printed and signalled by FAILED.
            db = DBHelper.getWritableDatabase();
            return DB_OPEN_SUCCESSFUL;
        } catch (NullPointerException | SQLException sqle) {
            sqle.printStackTrace();
        }
        return FAILED;
    }

    public void close() {
        try {
            // The database is closed before its helper; if open never ran, the null db throws here
            // and the exception is only logged.
            db.close();
            DBHelper.close();
        } catch (Exception exception) {
            Log.e(TAG, "Error in closing database: " + exception.toString());
            exception.printStackTrace();
        }
    }

    public int insertOrUpdateSetting(String setting, String value) {
        int rowId;
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SETTING_KEY, setting);
        initialValues.put(KEY_SETTING_VALUE, value);
        // REPLACE on the UNIQUE setting column deletes an older row with the same key and inserts
        // a new one, so the returned value is a fresh row id, or -1 on error.
        rowId = (int) db.insertWithOnConflict(DATABASE_TABLE, null,
                initialValues, SQLiteDatabase.CONFLICT_REPLACE);
        // On this path the result becomes a count of updated rows, 0 or 1, not a row id.
        if (rowId == -1) {
            rowId = db.update(DATABASE_TABLE, initialValues, KEY_SETTING_KEY + "=?", new String[]{setting});
        }
        return rowId;
    }


    private class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // An empty string is the column default, but inserts here always supply a value.
                db.execSQL("create table " + DATABASE_TABLE + " ("
                        + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + KEY_SETTING_KEY + " VARCHAR UNIQUE,"
                        + KEY_SETTING_VALUE + " VARCHAR DEFAULT '' );");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Every saved setting, including accepted-policy and ad-removal state, is lost on
            // upgrade because the table is dropped and recreated empty.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }

}
