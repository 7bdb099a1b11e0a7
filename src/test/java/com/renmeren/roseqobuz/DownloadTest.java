/*
 * Checks downloads of purchased music end to end: files are saved under a temporary folder set as
 * the download path, and the free space Robolectric reports for it is set per test. Each test
 * drives the real screens by clicking views found by their visible text, then waits on the play
 * service's download info or the download screen's texts. The queue is cleared in setUp because it
 * outlives a test, and tearDown turns the fake API's file serving back on. The helpers collection,
 * button, started and choose must run in that order: open a tab, press a row's button, build the
 * popup the app asked for, then pick an entry.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.common.Define;
import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;
import com.renmeren.roseqobuz.ui.activity.DownloadStateActivity;
import com.renmeren.roseqobuz.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Downloads of purchased items: enqueued from the option popups, listed on the download screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h4000dp")
public class DownloadTest {
    /**
     * Recreated empty for each test, so no file from an earlier test can satisfy an existence or
     * length check.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private QobuzMediaPlayService service;
    private MainActivity main;
    private File dir;

    @Before
    public void setUp() {
        app = AppHost.start();
        AppHost.signIn();
        service = AppHost.playService();
        dir = folder.getRoot();
        SharedPrefManager.setDownloadPath(dir.getPath());
        // Robolectric's stat shadow counts 4096-byte blocks, so 1,048,576 free blocks give 4 GiB.
        ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20); // 4 GiB free
        app.sendBroadcast(new Intent(Define.ACTION_QOBUZ_DOWNLOAD_STATE_CLEAR)); // the queue outlives a test
        main = Robolectric.buildActivity(MainActivity.class).setup().get(); // asks for the purchase ids
        // The purchase ids must be stored before any purchased item offers a download, so every
        // test starts after they arrive.
        AppHost.waitFor(() -> SharedPrefManager.getUserPurchasesIdsData() != null);
    }

    @After
    public void tearDown() {
        // A test that switched file serving off must not leave later tests failing their
        // downloads.
        AppHost.api().setFilesDown(false);
    }

    @Test
    public void aPurchasedAlbumsDownloadButtonFetchesItsTracksAndCovers() throws Exception {
        collection("My purchases");
        button("Preludes at Dusk", R.id.rl_download).performClick();
        // Confirms the dialog the download button opens; nothing is queued without it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_dialog).performClick();
        // info() is the whole queue as text, so counting the quoted state word tells how many
        // tasks are done; three matches the three tracks checked below.
        AppHost.waitFor(() -> count(info(), "\"FINISHED\"") == 3);

        File album = new File(dir, "Ilse Marten/Preludes at Dusk");
        for (String name : new String[]{"1. Prelude in Grey.wav", "2. Prelude in Amber.wav", "1. Nocturne for the Harbor.wav"}) {
            byte[] wav = Files.readAllBytes(new File(album, name).toPath());
            assertEquals(name, "RIFF", new String(wav, 0, 4));
            // A 44-byte WAV header plus 192,000 frames of 2 channels at 3 bytes each gives
            // 1,152,044 bytes.
            assertEquals(name, 44 + 192000 * 2 * 3, wav.length); // one second of 192 kHz 24-bit stereo
        }
        for (String cover : new String[]{"large_cover.png", "small_cover.png"}) {
            // The PNG signature starts with a non-text byte, so bytes 1 to 3 spell the format
            // name.
            assertEquals("PNG", new String(Files.readAllBytes(new File(album, cover).toPath()), 1, 3));
        }
    }

    @Test
    public void aFailedDownloadShowsAnErrorThatRetryRecovers() {
        // With file requests failing, the single track's task ends in an error state rather than
        // finishing.
        AppHost.api().setFilesDown(true);
        downloadThePurchasedTrack();

        collection("Settings");
        // The download state icon is waited for before the click because the Settings tab is built
        // asynchronously.
        AppHost.waitFor(() -> main.findViewById(R.id.iv_download_state) != null);
        main.findViewById(R.id.iv_download_state).performClick();
        Activity list = started();
        assertTrue(list instanceof DownloadStateActivity);
        AppHost.waitFor(() -> AppHost.visibleTexts(list).contains("Error"));
        List<String> texts = AppHost.visibleTexts(list);
        // The counter reads finished over total tasks, so one failed task shows zero of one.
        assertTrue(texts.toString(), texts.contains("(0 / 1)") && texts.contains("2. Pulse Theory"));
        View retry = list.findViewById(R.id.iv_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        AppHost.api().setFilesDown(false);
        retry.performClick();
        AppHost.waitFor(() -> AppHost.visibleTexts(list).contains("Finished"));
        assertTrue(AppHost.visibleTexts(list).containsAll(List.of("(1 / 1)", "Night Circuit", "Kito Ray")));
        // The retry control is shown only while the task is in error; after a successful retry it
        // is gone.
        assertEquals(View.GONE, retry.getVisibility());
        // Longer than the 44-byte header means audio data was written, not just a header.
        assertTrue(new File(dir, "Kito Ray/Night Circuit/2. Pulse Theory.wav").length() > 44);

        list.findViewById(R.id.iv_delete).performClick();
        // Deleting the only task drops the counter to zero of zero, which brings up the empty
        // text.
        AppHost.waitFor(() -> AppHost.visibleTexts(list).contains("(0 / 0)"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void withoutAFolderOrWithTooLittleStorageTheDownloadFails() {
        // With no download path, the menu's Download entry must fail with the path-and-storage
        // toast.
        SharedPrefManager.setDownloadPath(null);
        collection("My purchases");
        button("Pulse Theory", R.id.rl_more).performClick();
        choose(started(), "Download");
        AppHost.waitFor(() -> app.getString(R.string.check_download_path_and_storage).equals(ShadowToast.getTextOfLatestToast()));

        SharedPrefManager.setDownloadPath(dir.getPath());
        // 2560 blocks of 4096 bytes is 10,485,760 bytes, which fails the storage check.
        ShadowStatFs.registerStats(dir, 2560, 2560, 2560); // 10 MiB: under the 50 MiB kept free
        downloadThePurchasedTrack();
        assertEquals("Not enough storage to download", ShadowToast.getTextOfLatestToast());
        // The storage check rejects the task before any file is created.
        assertFalse(new File(dir, "Kito Ray/Night Circuit/2. Pulse Theory.wav").exists());
    }

    /** Download from the popup of the purchased track, as far as its task's error. */
    private void downloadThePurchasedTrack() {
        collection("My purchases");
        button("Pulse Theory", R.id.rl_more).performClick();
        choose(started(), "Download");
        // The wait ends on the task's error state, so callers see the failure the test set up, not
        // a task still running.
        AppHost.waitFor(() -> info().contains("\"ERROR\""));
    }

    private String info() {
        try {
            // The service's binder is cast to its own interface; checked exceptions become
            // AssertionError so lambdas passed to waitFor can call this.
            return ((IQobuzMediaPlayService) service.getBinder()).getQobuzDownloadInfo();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a sub-tab of My collection. */
    private void collection(String tab) {
        main.findViewById(R.id.ll_my_setting).performClick();
        // Tab views appear only after the collection screen loads, so the tap waits until the text
        // is shown.
        AppHost.waitFor(() -> find(main.getWindow().getDecorView(), tab) != null);
        tap(main, tab);
    }

    /** The button of the row that shows the text, once it shows. */
    private View button(String text, int id) {
        AppHost.waitFor(() -> find(main.getWindow().getDecorView(), text) != null);
        View row = find(main.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    /** Starts the activity that the app asked for last. */
    private Activity started() {
        // getNextStartedActivity pops the last recorded intent; Robolectric does not launch it, so
        // the activity is built from the intent's class name.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the last entry of an option popup (its list shows a few at a time) and confirms. */
    private static void choose(Activity popup, String entry) {
        RecyclerView list = popup.findViewById(R.id.rv_select_content_list);
        // More than six items means the option menu has been filled in.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 6); // the menu is built
        // RecyclerView only creates views for positions on screen, so the list is scrolled to the
        // end before the last entry is searched for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.waitFor(() -> find(list, entry) != null);
        tap(popup, entry);
        popup.findViewById(R.id.tv_apply_btn).performClick();
    }

    private static int count(String text, String word) {
        // A limit of -1 keeps trailing empty pieces, so pieces minus one is the number of matches;
        // two occurrences split into three pieces, giving 2.
        return text.split(word, -1).length - 1;
    }

    private static void tap(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Only text views currently shown are matched, and only on the exact full text.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
