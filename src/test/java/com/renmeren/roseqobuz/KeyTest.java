/*
 * Checks the app's common key handling on screens and dialogs built directly with Robolectric. One
 * test times D-pad presses against the wall clock, one checks which function keys are broadcast as
 * key-code intents and on which key action, and one checks which screens close on Back. Broadcast
 * keys are read back from the application's recorded broadcast history, which keeps growing across
 * dispatches within a test.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import com.renmeren.roseqobuz.common.Define;
import com.renmeren.roseqobuz.ui.activity.DownloadStateActivity;
import com.renmeren.roseqobuz.ui.activity.MainActivity;
import com.renmeren.roseqobuz.ui.activity.QobuzLoginActivity;
import com.renmeren.roseqobuz.ui.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class KeyTest {
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.start();
        AppHost.playService();
    }

    @Test
    public void dpadPressesWithin150msOfTheLastAcceptedAreDropped() throws InterruptedException {
        // The app reads the wall clock (System.currentTimeMillis), so the test waits in real time.
        Activity screen = Robolectric.buildActivity(DownloadStateActivity.class).setup().get();
        // The first press is accepted and passed on, so the handler returns false.
        assertFalse(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        Thread.sleep(50);
        // Only 50 ms after the accepted press, this one is consumed and dropped, so the handler
        // returns true.
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        Thread.sleep(120);
        // The dropped press did not restart the window: 50 + 120 = 170 ms since the last accepted
        // press is over 150, so this one is accepted.
        assertFalse(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
    }

    @Test
    public void screensAndDialogsBroadcastKeysF10AndF11OnKeyDown() {
        Activity screen = Robolectric.buildActivity(DownloadStateActivity.class).setup().get();
        // The same key sequence is run through a dialog as well, since dialogs must broadcast keys
        // just as screens do.
        CustomDialog dialog = new CustomDialog(screen, "", "", true, true);
        dialog.show();
        for (Predicate<KeyEvent> target : List.<Predicate<KeyEvent>>of(screen::dispatchKeyEvent, dialog::dispatchKeyEvent)) {
            // The broadcast history is cumulative, so only entries added after this index are
            // compared.
            int before = sentKeys().size();
            target.test(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F4));
            // F4 is not broadcast on key down; the expected list below shows it is sent on key up
            // instead.
            assertEquals(before, sentKeys().size());
            target.test(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F4));
            target.test(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F10));
            // F10 is dispatched on both down and up, yet the expected list holds it once.
            target.test(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F10));
            target.test(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F11));
            assertEquals(List.of(KeyEvent.KEYCODE_F4, KeyEvent.KEYCODE_F10, KeyEvent.KEYCODE_F11),
                    sentKeys().subList(before, sentKeys().size()));
        }
    }

    @Test
    public void backClosesScreensButTheMainAndLoginScreens() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(QobuzLoginActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(DownloadStateActivity.class).setup().get();
        for (Activity screen : List.of(main, login, other)) {
            // The device reports the screen that has the key as the top of the app's task.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // The back handling looks at the task's top activity, so each screen in turn is
            // reported as that top.
            task.topActivity = screen.getComponentName();
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertFalse(main.isFinishing());
        assertFalse(login.isFinishing());
        // Only the screen that is neither main nor login finishes on Back.
        assertTrue(other.isFinishing());
    }

    private List<Integer> sentKeys() {
        // Intents without the value extra map to -1, so they cannot match an expected key code.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> Define.ACTION_ROSE_KEY_CODE.equals(i.getAction()))
                .map(i -> i.getIntExtra(Define.VALUE, -1)).collect(Collectors.toList());
    }
}
