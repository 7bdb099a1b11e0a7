/*
 * Sets up what the app's tests run against: an ApiServer reached through the qobuz.api.base system
 * property, a MemberServer for the device account, the device settings provider and sync
 * registration, bound queue and audio services, and the playback service binding. start() must
 * come first in each test; signIn(), deviceLogin() and playService() then add a login or a binding
 * on top of it. Servers live in static fields and survive across tests in one JVM, while start()
 * resets the bus and the bindings for each fresh application. waitFor() is how tests let the main
 * looper and the network threads catch up.
 */
package com.renmeren.roseqobuz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeren.roseaudio.AudioPlaybackService;
import com.renmeren.rosequeue.service.QueueService;
import com.renmeren.rosesystem.SharedSettingsProvider;
import com.renmeren.rosesystem.SyncService;
import com.renmeren.roseqobuz.common.RoseWareSharedProvider;
import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.eventbus.BusProvider;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ApiServer;
import standin.MemberServer;

/**
 * What the device gives the app in tests and runs: the catalogue API stand-in (started once per
 * JVM, the app pointed at it through the qobuz.api.base setting), the device system's settings
 * provider and sync service, and the playback service bound the way MainActivity binds it.
 */
public final class AppHost {
    /**
     * Serves both as the user whose token signIn() requests and as the id stored in the
     * preferences, so tests can compare owners and server state against it.
     */
    public static final String USER_ID = "2001234";
    public static final ComponentName QUEUE_APP = new ComponentName("com.renmeren.rosequeue", "com.renmeren.rosequeue.service.QueueService");
    private static ApiServer api;
    private static MemberServer member;
    private static AudioPlaybackService audioEngine;
    /**
     * Zero until stopApi() runs; after that it holds the port that api() must reuse.
     */
    private static int stoppedPort;

    private AppHost() {}

    /** Starts the API stand-in on the first free port from 8081 and points the app at it. */
    public static synchronized ApiServer api() {
        // Reusing the old port keeps valid the base address the app already read.
        if (api == null && stoppedPort != 0) api = ApiServer.start(stoppedPort);
        // Each RuntimeException from start is taken as a busy port, and the next port is tried. At
        // 8099 the error is rethrown, so at most 19 ports are tried.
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
        // Registers the settings provider under its authority, so content-resolver reads and the
        // updates in deviceLogin() reach it.
        Robolectric.setupContentProvider(SharedSettingsProvider.class, "com.renmeren.rosesystem.SharedProvider");
        Application app = RuntimeEnvironment.getApplication();
        // An exception that reaches the main thread's handler ends the app on the device; here it fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("uncaught on the main thread", e);
        });
        // Each test has a fresh application: the bus drops the screens of earlier tests.
        ReflectionHelpers.<Map<?, ?>>getField(BusProvider.getInstance(), "handlersByType").clear();
        SyncService.register(app);
        // The queue app and the audio engine are stand-ins, bound as the playback service binds
        // the real ones; MediaPlayer plays what the API stand-in serves.
        bindStandIn(QUEUE_APP, Robolectric.setupService(QueueService.class));
        audioEngine = bindStandIn(new ComponentName("com.renmeren.roseaudio", "com.renmeren.roseaudio.AudioPlaybackService"),
                Robolectric.setupService(AudioPlaybackService.class));
        ShadowMediaPlayer.setMediaInfoProvider(AppHost::mediaInfo);
        // Retrofit answers on the main thread, as on the device; it tells Android by the VM name,
        // read once when it is first used.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        return app;
    }

    /** The audio engine stand-in of the current test. */
    public static AudioPlaybackService audioEngine() {
        return audioEngine;
    }

    /**
     * Registers the binder from service.onBind for intents naming this component, so a bindService
     * with that intent connects to this instance. The service is returned so callers can keep it,
     * as audioEngine does.
     */
    private static <T extends Service> T bindStandIn(ComponentName name, T service) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(name), name, service.onBind(new Intent()));
        return service;
    }

    /** A URL the API stand-in answers is its one-second file; any other fails to load. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            // DataSource keeps the address in a private field named dataSource, which is read here
            // by reflection.
            URL url = new URL(ReflectionHelpers.<String>getField(source, "dataSource"));
            // A 200 answer gives media of 1000 ms with zero preparation delay; any other code
            // returns null, as does an I/O error below.
            return ((HttpURLConnection) url.openConnection()).getResponseCode() == 200 ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores a login for the catalogue user, as the sign-in would. */
    public static String signIn() {
        // Calling api() first starts the server if needed and sets the api field read below.
        String token = api().issueToken(USER_ID);
        SharedPrefManager.setStringPreferences(SharedPrefManager.AccessToken, token);
        SharedPrefManager.setStringPreferences(SharedPrefManager.RefreshToken, api.refreshTokenOf(token));
        SharedPrefManager.setStringPreferences(SharedPrefManager.UserID, USER_ID);
        return token;
    }

    /** The member-server stand-in, started once per JVM on a free port. */
    public static synchronized MemberServer member() {
        if (member == null) member = MemberServer.start(0);
        return member;
    }

    /** Logs the device account in: a new member-server account, whose key and address go into the device settings. */
    public static String deviceLogin() {
        String key = member().newAccount();
        // The three keys mark the device as logged in and give the member server's base URL and
        // the new account's key.
        String[][] settings = {{RoseWareSharedProvider.KEY_LOGIN_STATE, "true"},
                {RoseWareSharedProvider.KEY_API_URL, member.baseUrl()}, {RoseWareSharedProvider.KEY_ACCESS_KEY, key}};
        for (String[] kv : settings) {
            ContentValues cv = new ContentValues();
            cv.put(RoseWareSharedProvider.COLUMN_VALUE, kv[1]);
            // Each setting is written through the content resolver as its own update, addressed by
            // the URI RoseWareSharedProvider builds for its key.
            RuntimeEnvironment.getApplication().getContentResolver().update(RoseWareSharedProvider.getUri(kv[0]), cv, null, null);
        }
        return key;
    }

    /** Creates the playback service and answers MainActivity's bindService with its binder. */
    public static QobuzMediaPlayService playService() {
        QobuzMediaPlayService service = Robolectric.buildService(QobuzMediaPlayService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // Only the QobuzMediaPlayService component is answered, so MainActivity's bind gets this
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, QobuzMediaPlayService.class), service.onBind(new Intent()));
        return service;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first runs the tasks posted by network threads, so the condition sees their
            // results. The deadline is wall-clock time, and the 20 ms sleep between checks lets
            // those threads work.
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
        // A hidden or gone view ends the walk for its whole subtree, so children of a hidden
        // parent are never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped. A parent's own text comes before its children's, giving
        // depth-first layout order.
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
