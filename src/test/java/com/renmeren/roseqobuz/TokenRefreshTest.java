/*
 * Checks how MainActivity's first API calls handle an access token the API no longer accepts. With
 * a refresh token stored, the app gets a new token pair, retries, and the home content loads.
 * Without one, it drops the login and asks for the login screen.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.ui.activity.MainActivity;
import com.renmeren.roseqobuz.ui.activity.QobuzLoginActivity;
import com.renmeren.roseqobuz.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    @Before
    public void setUp() {
        AppHost.start();
        AppHost.playService();
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRetried() {
        String old = AppHost.signIn();
        // From here on the API rejects the old token, so the home page can load only after a
        // refresh.
        AppHost.api().expireToken(old);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "Late Train Home" is home-page content, so its showing proves that the retried call
        // succeeded.
        AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("Late Train Home"));
        String now = SharedPrefManager.getStringPreferences(SharedPrefManager.AccessToken, "");
        assertNotEquals(old, now);
        // The stored refresh token must be the one the API issued with the new access token, not
        // the earlier one.
        assertEquals(AppHost.api().refreshTokenOf(now), SharedPrefManager.getStringPreferences(SharedPrefManager.RefreshToken, ""));
    }

    @Test
    public void withoutARefreshTokenTheAppSignsOut() {
        AppHost.api().expireToken(AppHost.signIn());
        // An empty refresh token leaves the app nothing to refresh with.
        SharedPrefManager.setStringPreferences(SharedPrefManager.RefreshToken, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> !Utils.isQobuzLogin(main));
        assertEquals(QobuzLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
