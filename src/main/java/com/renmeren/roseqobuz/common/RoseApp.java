/*
 * Keeps two process-wide statics: the application context, set in onCreate, and the current play
 * id. The play service sets that id in playAt and puts it back to -1 when its queue empties.
 */
package com.renmeren.roseqobuz.common;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the application context for code without one, and the id of the
 * track that the play service is playing (-1 until the service sets one).
 */
public class RoseApp extends Application {
    private static Context sContext;
    /**
     * Boxed as an Integer, so getCurrentPlayId hands out an object, and setCurrentPlayId autoboxes
     * the int it is given.
     */
    private static Integer sCurrentPlayId = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Never null, so callers can compare it with .equals.
     */
    public static Integer getCurrentPlayId() {
        return sCurrentPlayId;
    }

    public static void setCurrentPlayId(int id) {
        sCurrentPlayId = id;
    }
}
