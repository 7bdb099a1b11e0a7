/*
 * Reads and changes VU-meter settings held by a separate content provider under AUTHORITY. The
 * getters call insert with empty values and take the answer from the second path segment of the
 * returned Uri. The setters send the new value through update under VU_MODE_DATA or
 * VU_ON_OFF_DATA.
 */
package com.renmeren.roseqobuz.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class VuMeterProvider {
    public static final String AUTHORITY = "com.renmeren.rosevumeter.VuMeterProvider";

    public static final String VU_MODE_GET = "VU_MODE_GET";
    public static final String VU_MODE_SET = "VU_MODE_SET";
    public static final String VU_ON_OFF_GET = "VU_ON_OFF_GET";
    public static final String VU_ON_OFF_SET = "VU_ON_OFF_SET";
    public static final String VU_MODE_SIZE = "VU_MODE_SIZE";

    public static final String VU_MODE_DATA = "VU_MODE_DATA";
    public static final String VU_ON_OFF_DATA = "VU_ON_OFF_DATA";

    public static String getVuModeSize(Context context) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + VU_MODE_SIZE);
        ContentValues cv = new ContentValues();
        return context.getContentResolver().insert(uri, cv).getPathSegments().get(1);
    }

    public static String getVuMeter(Context context) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + VU_MODE_GET);
        ContentValues cv = new ContentValues();
        try {
            return context.getContentResolver().insert(uri, cv).getPathSegments().get(1);
        } catch (RuntimeException e) {
            // No VU-meter provider (app absent) or no answer counts as "0", meter off.
            return "0";
        }
    }

    public static void setVuMeter(Context context, int vuType) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + VU_MODE_SET);

        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        // The mode number is sent as an int under VU_MODE_DATA; no selection or selection
        // arguments are passed.
        cv.put(VU_MODE_DATA, vuType);
        cr.update(uri, cv,null, null);
    }

    public static String getVuOnOff(Context context) {
        // "0" is returned only when no resolver is available; unlike getVuMeter, this method does
        // not catch exceptions thrown by insert.
        String result = "0";
        ContentResolver cr = context.getContentResolver();

        if (cr != null) {
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + VU_ON_OFF_GET);
            ContentValues cv = new ContentValues();
            result = cr.insert(uri, cv).getPathSegments().get(1);
        }
        return result;
    }

    public static void setVuOnOff(Context context, int onOff) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + VU_ON_OFF_SET);

        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(VU_ON_OFF_DATA, onOff);
        cr.update(uri, cv, null, null);
    }
}
