/*
 * Keeps user credentials and profile data in one SQLite table that maps each unique key to one
 * text value. A caller builds the object, then calls open so the helper can create or upgrade the
 * file and store a writable handle in db. After that it uses getCredential,
 * insertOrUpdateCredential or deleteAllCredentials, and finally close. Every read and write goes
 * through that shared db field, so nothing works until open has succeeded. Flags and numbers are
 * stored as text, such as "false" or "0", and this class never applies the *_DEFAULT constants
 * itself.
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
 * CredentialsDatabase stores credentials and user data as key-value pairs
 */

public class CredentialsDatabase {
    public static final String BUNNY_URL_TOKEN_AUTHENTICATION_KEY = "butak";

    public static final String KEY_ARE_USER_DOCS_VERIFIED = "KEY_ARE_USER_DOCS_VERIFIED";
    public static final String KEY_SUBSCRIPTION_END_DATE = "KEY_SUBSCRIPTION_END_DATE";
    public static final String KEY_IS_THERE_VALID_SUBSCRIPTION = "KEY_IS_THERE_VALID_SUBSCRIPTION";
    public static final String KEY_SUBSCRIPTION_PLAN_NAME = "KEY_SUBSCRIPTION_PLAN_NAME";
    public static final String KEY_USER_NATIONAL_ID = "KEY_USER_NATIONAL_ID";
    public static final String KEY_USER_DRIVING_LICENSE = "KEY_USER_DRIVING_LICENSE";
    public static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    public static final String KEY_USER_PHONE = "KEY_USER_PHONE";
    public static final String KEY_USER_COUNTRY = "KEY_USER_COUNTRY";
    public static final String KEY_USER_PROFILE_PIC = "KEY_USER_PROFILE_PIC";
    public static final String KEY_USER_IMG = "KEY_USER_IMG";

    public static final String PLAN_NAME_TEST = "test";
    public static final String PLAN_NAME_DAILY = "daily";
    public static final String PLAN_NAME_WEEKLY = "weekly";
    public static final String PLAN_NAME_MONTHLY = "monthly";
    public static final String PLAN_NAME_SIX_MONTHS = "six_months";
    public static final String PLAN_NAME_THREE_MONTHS = "three_months";
    public static final String PLAN_NAME_YEAR = "year";
    public static final String KEY_USER_PROFILE_PIC_DEFAULT = "KEY_USER_PROFILE_PIC_DEFAULT";

    public static final String BUNNY_URL_TOKEN_AUTHENTICATION_KEY_DEFAULT = "";

    /**
     * Defaults are text as well, so any boolean or numeric meaning comes from parsing the string
     * after it is read.
     */
    public static final String KEY_ARE_USER_DOCS_VERIFIED_DEFAULT = "0";
    public static final String KEY_SUBSCRIPTION_END_DATE_DEFAULT = "";
    public static final String KEY_IS_THERE_VALID_SUBSCRIPTION_DEFAULT = "false";
    public static final String KEY_SUBSCRIPTION_PLAN_NAME_DEFAULT = "-";
    public static final String KEY_USER_FULL_NAME_DEFAULT = "";
    public static final String KEY_USER_EMAIL_DEFAULT = "";
    public static final String KEY_USER_PHONE_DEFAULT = "-1";

    public static final String KEY_POINTS = "KEY_POINTS";
    public static final String KEY_POINTS_DEFAULT = "0";

    public static final String KEY_USER_TYPE_ID = "KEY_USER_TYPE_ID";
    public static final String KEY_USER_TYPE_ID_DEFAULT = "-1";

    public static final int DB_OPEN_SUCCESSFUL = 0;
    public static final int FAILED = 1;
    public static final String DATABASE_NAME = "credentials_database";
    private final String KEY_ROW_ID = "_id";
    private final String CREDENTIAL_KEY = "credential";
    private final String CREDENTIAL_VALUE = "value";
    private final String DATABASE_TABLE = "credentials_table";
    /**
     * Raising this number makes the next open run onUpgrade, which drops the table and every
     * stored credential.
     */
    private final int DATABASE_VERSION = 3;
    private final DatabaseHelper DBHelper;
    private final String TAG = ">>>CredentialsDatabase";
    /**
     * Stays null until open succeeds; every query and write below dereferences it.
     */
    private SQLiteDatabase db;

    public CredentialsDatabase(Context ctx) {
        DBHelper = new DatabaseHelper(ctx);
    }

    /**
     * Returns the stored text for the key, or null when no row matches. For example, reading
     * KEY_POINTS before it was ever written gives null, not KEY_POINTS_DEFAULT.
     */
    public String getCredential(String credential) throws SQLException {
        String value = null;

        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[]{KEY_ROW_ID, CREDENTIAL_KEY, CREDENTIAL_VALUE},
                        CREDENTIAL_KEY + "=?", new String[]{credential},
                        null, null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
            // The UNIQUE credential column allows at most one match, so the loop reads column 2,
            // the value, only once; with a count of zero the value stays null.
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
            // On first use this creates the file through onCreate, and on a version change it runs
            // onUpgrade; a failure is printed and reported as FAILED rather than thrown.
            db = DBHelper.getWritableDatabase();
            return DB_OPEN_SUCCESSFUL;
        } catch (NullPointerException | SQLException sqle) {
            sqle.printStackTrace();
        }
        return FAILED;
    }

    public void close() {
        try {
            // If open never ran, db is null, and the resulting exception is caught and logged
            // below.
            db.close();
            DBHelper.close();
        } catch (Exception exception) {
            Log.e(TAG, "Error in closing database: " + exception.toString());
            exception.printStackTrace();
        }
    }


    public int insertOrUpdateCredential(String credential, String value) {
        int rowId;
        ContentValues initialValues = new ContentValues();
        initialValues.put(CREDENTIAL_KEY, credential);
        initialValues.put(CREDENTIAL_VALUE, value);
        // Because credential is UNIQUE, REPLACE deletes any row with the same key and inserts a
        // new one, so the value is overwritten and the row gets a fresh _id; the call returns that
        // id, or -1 on error.
        rowId = (int) db.insertWithOnConflict(DATABASE_TABLE, null,
                initialValues, SQLiteDatabase.CONFLICT_REPLACE);


        // The update's result is a count of changed rows, so the returned int is a row id on the
        // insert path but a row count here.
        if (rowId == -1) {
            rowId = db.update(DATABASE_TABLE, initialValues, CREDENTIAL_KEY + "=?", new String[]{credential});
        }

        return rowId;
    }

    public void deleteAllCredentials() {
        // Removes every row but keeps the table, so later inserts need no new open.
        db.execSQL("delete from credentials_table");
    }

    private class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // The UNIQUE constraint on the credential column is what lets the REPLACE conflict
                // overwrite a key instead of adding a duplicate.
                db.execSQL("create table credentials_table ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "credential VARCHAR UNIQUE,"
                        + "value VARCHAR DEFAULT '' );");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // No migration is attempted: the old rows are discarded and an empty table is rebuilt.
            db.execSQL("DROP TABLE IF EXISTS credentials_table");
            onCreate(db);
        }
    }

}
