/*
 * Checks what MainActivity shows at start, with and without a stored login. Both tests start the
 * app host and play service. Without a login the activity asks for QobuzLoginActivity. With one it
 * puts QobuzMainFragment in its container, starts no other activity and shows the chart, genre and
 * settings tabs.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.renmeren.roseqobuz.ui.activity.MainActivity;
import com.renmeren.roseqobuz.ui.activity.QobuzLoginActivity;
import com.renmeren.roseqobuz.ui.fragment.QobuzMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        AppHost.start();
        AppHost.playService();
    }

    @Test
    public void withoutLoginTheLoginScreenOpens() {
        // This test stores no login, so setup alone must start the login screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(QobuzLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredTokenShowsTheTabs() {
        AppHost.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QobuzMainFragment);
        // A null intent means MainActivity asked for no other activity, the login screen included.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (int tab : new int[]{R.id.ll_chart, R.id.ll_genres, R.id.ll_my_setting}) {
            assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        }
    }
}
