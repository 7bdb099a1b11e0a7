// Stand-in for the device system's shared settings provider (authority com.renmeren.rosesystem.SharedProvider), for tests and local runs.
package com.renmeren.rosesystem;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;

/**
 * Keeps the settings in memory, one text value per key (the Uri's path). It answers the protocol
 * of com.renmeren.roseqobuz.common.RoseWareSharedProvider:
 * <ul>
 * <li>query(content://AUTHORITY/&lt;key&gt;): one row, column "value", or no row when unset;</li>
 * <li>update(content://AUTHORITY/&lt;key&gt;, {value: text}, null, null): stores the value (a null
 * value unsets the key). A run sets its values the same way, e.g. login_state "true", user_id,
 * access_key, api_url, play_info_mode "2", app_sync_mode "true".</li>
 * </ul>
 * Register it with Robolectric.setupContentProvider(SharedSettingsProvider.class, AUTHORITY).
 */
public class SharedSettingsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.renmeren.rosesystem.SharedProvider";
    public static final String COLUMN_VALUE = "value";

    private final HashMap<String, String> mValues = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_VALUE});
        String key = uri.getLastPathSegment();
        synchronized (mValues) {
            if (mValues.containsKey(key)) {
                cursor.addRow(new Object[]{mValues.get(key)});
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String value = values == null ? null : values.getAsString(COLUMN_VALUE);
        synchronized (mValues) {
            if (value == null) {
                mValues.remove(uri.getLastPathSegment());
            } else {
                mValues.put(uri.getLastPathSegment(), value);
            }
        }
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (mValues) {
            return mValues.remove(uri.getLastPathSegment()) == null ? 0 : 1;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
