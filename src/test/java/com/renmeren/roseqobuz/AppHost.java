package com.renmeren.roseqobuz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeren.rosesystem.SharedSettingsProvider;
import com.renmeren.rosesystem.SyncService;
import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * What the device gives the app in tests and runs: the catalogue API stand-in (started once per
 * JVM, the app pointed at it through the qobuz.api.base setting), the device system's settings
 * provider and sync service, and the playback service bound the way MainActivity binds it.
 */
public final class AppHost {
    public static final String USER_ID = "2001234";
    private static ApiServer api;
    private static int stoppedPort;

    static {
        // Retrofit hands its callbacks to the main thread, as on the device, only when it sees
        // Android's VM as it first loads.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private AppHost() {}

    /** Starts the API stand-in on the first free port from 8081 and points the app at it. */
    public static synchronized ApiServer api() {
        if (api == null && stoppedPort != 0) api = ApiServer.start(stoppedPort);
        for (int port = 8081; api == null; port++) {
            try {
                api = ApiServer.start(port);
            } catch (RuntimeException e) {
                if (port == 8099) throw e;
            }
        }
        System.setProperty("qobuz.api.base", api.apiBase());
        return api;
    }

    /**
     * Stops the API stand-in: requests fail to connect until the next api() call starts it afresh
     * (the catalogue's state, no tokens) on the same port, which the app keeps using.
     */
    public static synchronized void stopApi() {
        if (api == null) return;
        stoppedPort = api.port();
        api.stop();
        api = null;
    }

    /** Starts the stand-ins for a fresh application; call first in a test's setup. */
    public static Application start() {
        api();
        Robolectric.setupContentProvider(SharedSettingsProvider.class, "com.renmeren.rosesystem.SharedProvider");
        Application app = RuntimeEnvironment.getApplication();
        SyncService.register(app);
        // Programs of the device that a run doesn't stand in for can't be bound, as on a device
        // without them.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.renmeren.roseaudio", "com.renmeren.roseaudio.AudioPlaybackService"));
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.renmeren.rosequeue", "com.renmeren.rosequeue.service.QueueService"));
        return app;
    }

    /** Stores a login for the catalogue user, as the sign-in would. */
    public static String signIn() {
        String token = api().issueToken(USER_ID);
        SharedPrefManager.setStringPreferences(SharedPrefManager.AccessToken, token);
        SharedPrefManager.setStringPreferences(SharedPrefManager.RefreshToken, api.refreshTokenOf(token));
        SharedPrefManager.setStringPreferences(SharedPrefManager.UserID, USER_ID);
        return token;
    }

    /** Creates the playback service and answers MainActivity's bindService with its binder. */
    public static QobuzMediaPlayService playService() {
        QobuzMediaPlayService service = Robolectric.buildService(QobuzMediaPlayService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, QobuzMediaPlayService.class), service.onBind(new Intent()));
        return service;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews of an activity, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
