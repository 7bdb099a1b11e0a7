/*
 * Drives sign-out through the settings tab of a signed-in app and checks its three effects. setUp
 * starts the app host, its play service and a stored login. The test clicks through the settings
 * menu, the account page and the confirm dialog, letting the main looper run after each step that
 * posts work. It reads the result from the login flag, the broadcasts the application sent and the
 * next activity it asked for.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.common.Define;
import com.renmeren.roseqobuz.ui.activity.MainActivity;
import com.renmeren.roseqobuz.ui.activity.QobuzLoginActivity;
import com.renmeren.roseqobuz.ui.fragment.QobuzUserFragment;
import com.renmeren.roseqobuz.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.start();
        AppHost.playService();
        AppHost.signIn();
    }

    @Test
    public void logoutInTheSettingsOpensTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_my_setting).performClick();
        settle();
        RecyclerView menu = main.findViewById(R.id.cus_sub_menu).findViewById(R.id.rv_list);
        // Position 3 of the sub-menu is the entry whose page the next line casts to
        // QobuzUserFragment, so reordering the menu breaks the cast.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        QobuzUserFragment user = (QobuzUserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container);
        user.getView().findViewById(R.id.rl_login_bg).performClick();
        // The confirm button belongs to the dialog that the account tap shows, so it is reached
        // through the shadow's latest dialog and not through the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_dialog).performClick();
        settle();

        assertFalse(Utils.isQobuzLogin(app));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Define.ACTION_LOGIN_STATE_CHANGE.equals(i.getAction())));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(QobuzLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs main-looper work queued for up to one simulated second, so posted and delayed UI steps
     * finish before the next click or assertion.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
