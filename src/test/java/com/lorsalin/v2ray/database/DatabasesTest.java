/*
 * Checks the three key-value stores SettingsDatabase, CredentialsDatabase and ResponsesDatabase
 * against the application context. Each store is opened, written twice under one key, closed, and
 * then reopened through a fresh instance to read the key back. The later write must win, so an
 * insert-or-update replaces the value rather than adding a second one. The value must also outlive
 * the object that wrote it. Each instance is opened before any read or write and closed at the
 * end. Credentials and responses also check that their delete-all call empties every key at once.
 */
package com.lorsalin.v2ray.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    /**
     * Each test expects empty stores at its start: the first read of a key is asserted null before
     * anything is written.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsAreReplacedAndKeptAcrossReopening() {
        SettingsDatabase settings = new SettingsDatabase(context);
        // open reports success through DB_OPEN_SUCCESSFUL; the other tests ignore what open
        // returns.
        assertEquals(SettingsDatabase.DB_OPEN_SUCCESSFUL, settings.open());
        assertNull(settings.getSetting(SettingsDatabase.KEY_ABOUT));
        settings.insertOrUpdateSetting(SettingsDatabase.KEY_ABOUT, "first");
        settings.insertOrUpdateSetting(SettingsDatabase.KEY_ABOUT, "second");
        settings.close();

        // A new instance over the same context must see "second", not "first", so the replacement
        // was stored and kept after close.
        settings = new SettingsDatabase(context);
        settings.open();
        assertEquals("second", settings.getSetting(SettingsDatabase.KEY_ABOUT));
        settings.close();
    }

    @Test
    public void credentialsAreReplacedKeptAndDeleted() {
        CredentialsDatabase credentials = new CredentialsDatabase(context);
        credentials.open();
        assertNull(credentials.getCredential(CredentialsDatabase.KEY_USER_EMAIL));
        credentials.insertOrUpdateCredential(CredentialsDatabase.KEY_USER_EMAIL, "a@example.com");
        credentials.insertOrUpdateCredential(CredentialsDatabase.KEY_USER_EMAIL, "b@example.com");
        // A second key is written so that the delete-all call is seen to clear more than the one
        // key read back.
        credentials.insertOrUpdateCredential(CredentialsDatabase.KEY_POINTS, "3");
        credentials.close();

        credentials = new CredentialsDatabase(context);
        credentials.open();
        assertEquals("b@example.com", credentials.getCredential(CredentialsDatabase.KEY_USER_EMAIL));
        // The delete works on the open instance, and both keys read null right afterwards without
        // reopening.
        credentials.deleteAllCredentials();
        assertNull(credentials.getCredential(CredentialsDatabase.KEY_USER_EMAIL));
        assertNull(credentials.getCredential(CredentialsDatabase.KEY_POINTS));
        credentials.close();
    }

    @Test
    public void responsesAreReplacedKeptAndDeleted() {
        ResponsesDatabase responses = new ResponsesDatabase(context);
        responses.open();
        // Response keys can end in an id appended to a prefix, here the movie-details prefix plus
        // 7. The same prefix plus 8 must stay unset, so keys differ by their suffix.
        String key = ResponsesDatabase.RESPONSE_KEY_MOVIE_DETAILS + 7;
        assertNull(responses.getResponse(context, key));
        // Unlike the other two stores, reads and writes here take the context as an argument.
        responses.insertOrUpdateResponse(context, key, "{\"v\":1}");
        responses.insertOrUpdateResponse(context, key, "{\"v\":2}");
        responses.insertOrUpdateResponse(context, ResponsesDatabase.RESPONSE_KEY_SERIES, "[]");
        responses.close();

        responses = new ResponsesDatabase(context);
        responses.open();
        assertEquals("{\"v\":2}", responses.getResponse(context, key));
        assertNull(responses.getResponse(context, ResponsesDatabase.RESPONSE_KEY_MOVIE_DETAILS + 8));
        responses.deleteAllData();
        assertNull(responses.getResponse(context, key));
        assertNull(responses.getResponse(context, ResponsesDatabase.RESPONSE_KEY_SERIES));
        responses.close();
    }
}
