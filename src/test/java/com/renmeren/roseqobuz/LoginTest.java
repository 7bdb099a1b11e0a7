/*
 * Drives sign-in without a browser: the auth screen's WebView records the sign-in URL, the test
 * fetches it over HTTP and reads the redirect target from the 302 response. That target is handed
 * to the WebView client's onPageStarted, which is where the app picks up the code and exchanges it
 * for a login. The first test follows the whole chain from the main screen to the tabs; the second
 * checks that a reused redirect is ignored and an unknown code stores no login.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.network.QobuzAPI;
import com.renmeren.roseqobuz.ui.activity.MainActivity;
import com.renmeren.roseqobuz.ui.activity.QobuzLoginActivity;
import com.renmeren.roseqobuz.ui.activity.QobuzLoginAuthActivity;
import com.renmeren.roseqobuz.ui.fragment.QobuzMainFragment;
import com.renmeren.roseqobuz.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        AppHost.start();
        AppHost.playService();
    }

    @Test
    public void signInFromTheLoginScreenShowsTheTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored login, the main screen starts the login screen, which is built here from
        // its intent.
        QobuzLoginActivity login = (QobuzLoginActivity) startNext();
        login.findViewById(R.id.tv_login).performClick();
        QobuzLoginAuthActivity auth = (QobuzLoginAuthActivity) startNext();

        redirect(auth, signInPage(auth));
        AppHost.waitFor(auth::isFinishing);
        // The stored user id is the one the fake API issued for the exchanged code.
        assertEquals(AppHost.USER_ID, SharedPrefManager.getStringPreferences(SharedPrefManager.UserID, ""));
        assertTrue(login.isFinishing());
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QobuzMainFragment);
    }

    @Test
    public void aReusedOrWrongCodeStoresNoLogin() throws Exception {
        QobuzLoginAuthActivity first = Robolectric.buildActivity(QobuzLoginAuthActivity.class).setup().get();
        String location = signInPage(first);
        redirect(first, location);
        AppHost.waitFor(first::isFinishing);
        // The stored login is cleared so the checks below see only what the second screen does.
        SharedPrefManager.setQobuzAccessDataClear();

        // The redirect page seen again: its code is not sent a second time.
        QobuzLoginAuthActivity again = Robolectric.buildActivity(QobuzLoginAuthActivity.class).setup().get();
        redirect(again, location);
        // The exchange runs off the test thread, so real time is allowed to pass before checking
        // that nothing happened.
        long later = System.currentTimeMillis() + 500;
        AppHost.waitFor(() -> System.currentTimeMillis() > later);
        // The reused code was not sent again, so the screen stays open.
        assertFalse(again.isFinishing());
        // A code the sign-in service never gave is refused by the exchange.
        redirect(again, QobuzAPI.REDIRECT_URI + "?code=nope");
        AppHost.waitFor(again::isFinishing);
        // The screen closes after the refused exchange, yet no login was stored.
        assertFalse(Utils.isQobuzLogin(again));
    }

    private static Activity startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Pops the last started intent and builds that activity, since Robolectric does not start
        // it by itself.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Acts as the browser: fetches the page the WebView loads and answers its redirect target. */
    private static String signInPage(Activity auth) throws Exception {
        WebView web = auth.findViewById(R.id.webView);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the code is read from the Location header instead of
        // loading the redirect target.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    private static void redirect(Activity auth, String url) {
        WebView web = auth.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }
}
