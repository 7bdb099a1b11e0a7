/*
 * Checks the Settings sub-tab of a signed-in app on a landscape screen: account display, sound
 * quality, download folder and sync. setUp stores a login and an account e-mail, starts the play
 * service and opens the tab with Ui.myTab. The tests then drive the tab by its visible texts
 * through the Ui helpers, answering dialogs through dialog().
 */
package com.renmeren.roseqobuz;

import static com.renmeren.roseqobuz.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renmeren.roseqobuz.common.RoseWareSharedProvider;
import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class SettingsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.signIn();
        // This stored e-mail is the text the first test waits for on the account row.
        SharedPrefManager.setStringPreferences(SharedPrefManager.UserEmail, "listener@example.com");
        AppHost.playService();
        main = myTab("Settings");
    }

    @Test
    public void theAccountShowsAndTheSoundQualityIsChosen() {
        waitText(root(main), "listener@example.com");
        tap(root(main), "Streaming quality");
        // Picking the CD entry in the quality dialog and confirming is expected to store quality 2
        // and show the choice on the settings row.
        tap(dialog(), "CD 16-bit / 44.1 kHz");
        tap(dialog(), "OK");
        waitText(root(main), "CD 16-bit / 44.1 kHz");
        assertEquals(2, SharedPrefManager.getSoundQuality());
    }

    @Test
    public void theDownloadFolderComesFromTheDevicesPicker() {
        tap(root(main), "Choose folder");
        // Another app's activity picks the folder, so the test only checks that it was requested.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.renmeren.view.home.FolderActivity", picker.getComponent().getClassName());
        // a folder on the device's storage volume, whose root holds the app's Android/data folder
        String folder = main.getExternalFilesDir(null).getPath().replaceFirst("/Android/.*", "") + "/Music";
        main.sendBroadcast(new Intent("com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_PATH").putExtra("Value", folder));
        // The app appends "/QobuzDownload" to the picked folder, then shows and stores that path.
        waitText(root(main), folder + "/QobuzDownload");
        assertEquals(folder + "/QobuzDownload", SharedPrefManager.getDownloadPath());
    }

    @Test
    public void syncModeIsSwitchedOnAndASyncRuns() {
        ContentValues device = new ContentValues();
        device.put("value", "true");
        // Sets "login_state" to "true" in the shared provider before the sync mode switch is
        // tapped.
        main.getContentResolver().update(RoseWareSharedProvider.getUri("login_state"), device, null, null);
        tap(root(main), "Sync mode");
        tap(dialog(), "OK");
        assertTrue(RoseWareSharedProvider.getAppSyncMode(main));
        tap(root(main), "Sync now");
        tap(dialog(), "OK");
        Dialog sync = ShadowDialog.getLatestDialog();
        // Runs the main looper one simulated second at a time, at most ten times, until the
        // progress dialog closes.
        for (int i = 0; i < 10 && sync.isShowing(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(sync.isShowing());
        // The counter shows done and total items with this spacing, reading 5 of 5 once the sync
        // ends.
        assertEquals("5  /  5", ((TextView) sync.findViewById(R.id.tv_cnt)).getText().toString());
    }
}
