/*
 * Wraps another program's content provider as typed getters and a single setter for device-wide
 * settings. Every read goes through getValue, which turns an unset key, an absent provider and any
 * runtime failure alike into null. getString then maps null to "", and the boolean and int getters
 * map it to false and to 1. Callers therefore cannot tell an unset key from a missing provider.
 */
package com.renmeren.roseqobuz.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and writes the device system's shared settings through that program's content provider at
 * AUTHORITY. One value per key, always as text:
 * <ul>
 * <li>read: query(content://AUTHORITY/&lt;key&gt;) gives a cursor whose first row, first column
 * (COLUMN_VALUE) holds the value; no row means the key is unset;</li>
 * <li>write: update(content://AUTHORITY/&lt;key&gt;, {COLUMN_VALUE: text}, null, null).</li>
 * </ul>
 * Booleans travel as "true"/"false" and numbers as decimal text. Without the provider (no device
 * system), or with the key unset, every getter answers its default: false, "", or 1 for the play
 * info mode; setAppSyncMode then does nothing.
 */
public class RoseWareSharedProvider {
    public static final String AUTHORITY = "com.renmeren.rosesystem.SharedProvider";
    public static final String COLUMN_VALUE = "value";

    /** Device account logged in. */
    public static final String KEY_LOGIN_STATE = "login_state";
    /** Device account's member id. */
    public static final String KEY_USER_ID = "user_id";
    /** Bearer key for the member server. */
    public static final String KEY_ACCESS_KEY = "access_key";
    /** Member-server base URL, ending in "/". */
    public static final String KEY_API_URL = "api_url";
    /** Now-playing layout: 1 default, 2 big, other values the plain view. */
    public static final String KEY_PLAY_INFO_MODE = "play_info_mode";
    /** Whether this app takes part in the device sync. */
    public static final String KEY_APP_SYNC_MODE = "app_sync_mode";

    public static Uri getUri(String key) {
        return Uri.parse("content://" + AUTHORITY + "/" + key);
    }

    public static boolean isLoginState(Context context) {
        // equals is case sensitive, so only the exact text "true" counts; null, "" or "TRUE" all
        // read as logged out.
        return "true".equals(getValue(context, KEY_LOGIN_STATE));
    }

    public static String getUserId(Context context) {
        return getString(context, KEY_USER_ID);
    }

    public static String getRoseAccessKey(Context context) {
        return getString(context, KEY_ACCESS_KEY);
    }

    public static String getRoseApiUrl(Context context) {
        return getString(context, KEY_API_URL);
    }

    public static int getPlayInfoMode(Context context) {
        String value = getValue(context, KEY_PLAY_INFO_MODE);
        // Only a missing value falls back to 1. A stored "2" gives 2, the big layout.
        return value == null ? 1 : Integer.parseInt(value);
    }

    public static boolean getAppSyncMode(Context context) {
        return "true".equals(getValue(context, KEY_APP_SYNC_MODE));
    }

    public static void setAppSyncMode(Context context, boolean syncMode) {
        ContentValues cv = new ContentValues();
        // String.valueOf gives "true" or "false", the same text that getAppSyncMode compares
        // against.
        cv.put(COLUMN_VALUE, String.valueOf(syncMode));
        try {
            context.getContentResolver().update(getUri(KEY_APP_SYNC_MODE), cv, null, null);
        } catch (RuntimeException e) {
            // No such provider: the setting is not kept.
        }
    }

    private static String getString(Context context, String key) {
        String value = getValue(context, key);
        // An unset key and a stored empty string both come back as "".
        return value == null ? "" : value;
    }

    /**
     * The stored text, or null when the key is unset or the provider is absent (query answers null
     * for an unknown authority; a refused or failing provider throws).
     */
    private static String getValue(Context context, String key) {
        // try-with-resources closes the cursor on every path, including the early return. A null
        // cursor is simply not closed.
        try (Cursor cursor = context.getContentResolver().query(getUri(key), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first column of the first row is read, and any further rows are
                // ignored.
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Treated like an absent provider.
        }
        return null;
    }
}
