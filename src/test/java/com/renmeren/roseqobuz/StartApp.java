/*
 * Shows which screen the app opens at start and prints that screen's texts, without asserting
 * anything. It starts the app host and play service, with an optional stored login, and builds
 * MainActivity. If MainActivity asked for another activity, such as the login screen when no login
 * is stored, the test builds that one from its intent and prints it instead.
 */
package com.renmeren.roseqobuz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renmeren.roseqobuz.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the device would and prints the screen that shows and its
 * texts. Run by the README's start command; -Dstart.signin=true starts with a stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppHost.start();
        // Boolean.getBoolean reads the system property, so the login is stored only when the
        // property is set to "true".
        if (Boolean.getBoolean("start.signin")) AppHost.signIn();
        AppHost.playService();
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> true);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component names no activity class to build, so MainActivity stays
        // the screen that is printed.
        if (next != null && next.getComponent() != null) {
            shown = Robolectric.buildActivity(loadActivity(next), next).setup().get();
        }
        AppHost.waitFor(() -> true);
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (String text : AppHost.visibleTexts(shown)) System.out.println("  " + text);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
