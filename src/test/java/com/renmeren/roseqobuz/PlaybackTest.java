/*
 * Plays Qobuz tracks through the app's own screens and broadcasts, then checks the player's
 * binder, the queue and what the screens show. Each test signs in, and startPlayer starts the play
 * service and keeps its binder as a local ServiceStub that the assertions query. albumPage opens
 * an album page and waits for a list row, while tapRow and rowOf find and tap rows by their text.
 * sent and sentState scan every broadcast the application has sent so far. Playback runs
 * asynchronously, so each step is followed by a waitFor on the state it should reach.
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
import com.renmeren.roseqobuz.common.RoseApp;
import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.data.QobuzAlbum;
import com.renmeren.roseqobuz.data.QobuzModeItem;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;
import com.renmeren.roseqobuz.ui.activity.CurrentPlayActivity;
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity;
import com.renmeren.roseqobuz.ui.activity.MainActivity;
import com.renmeren.roseqobuz.ui.activity.MusicTrackOptionActivity;
import com.renmeren.roseqobuz.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private Application app;
    /**
     * Set only by startPlayer, so tests that read it must call startPlayer first, either directly
     * or through playAlbum.
     */
    private QobuzMediaPlayService.ServiceStub player;

    @Before
    public void setUp() {
        app = AppHost.start();
        AppHost.signIn();
    }

    private void startPlayer() {
        // The cast holds because the service runs in the test's own process, where its binder is
        // the stub object itself and not a proxy.
        player = (QobuzMediaPlayService.ServiceStub) AppHost.playService().getBinder();
    }

    @Test
    public void aTrackTappedOnTheAlbumPagePlaysAndShowsInTheStripAndTheTopPlayer() {
        startPlayer();
        Activity page = albumPage("nv01", "Harbor Lights");
        tapRow(page, "Harbor Lights");
        AppHost.waitFor(() -> player.isPlaying());
        assertEquals("Harbor Lights", player.currentPlayTitle());
        // The count must be exactly one, so a second play-ready broadcast for the same tap fails
        // the test.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> Define.ROSE_QOBUZ_STATE_PLAY_READY.equals(i.getAction())).count());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> main.findViewById(R.id.tv_playing_title) != null);
        assertEquals("Harbor Lights", text(main, R.id.tv_playing_title));
        // Tapping the playing strip asks for CurrentPlayActivity with PLAY_TITLE_IS_TOP set, and
        // the test then starts that activity itself from the recorded intent, as the system would.
        main.findViewById(R.id.ll_play_view).performClick();
        Intent top = shadowOf(app).getNextStartedActivity();
        assertTrue(top.getBooleanExtra(CurrentPlayActivity.PLAY_TITLE_IS_TOP, false));
        Activity screen = Robolectric.buildActivity(CurrentPlayActivity.class, top).setup().get();
        // The "Queue" label appearing marks the screen as filled before its texts are read.
        AppHost.waitFor(() -> AppHost.visibleTexts(screen).contains("Queue"));
        assertEquals("Harbor Lights", text(screen, R.id.tv_current_title));
        assertEquals("00:00", text(screen, R.id.tv_play_time));
        assertEquals("00:01", text(screen, R.id.tv_duration_time));
    }

    @Test
    public void theBinderPausesSkipsAndSeeks() {
        // playAlbum starts from the first row, "Blue Hours", so the queue engine's next URL
        // belongs to the entry after it.
        playAlbum("nv01");
        assertTrue(AppHost.audioEngine().nextUrls("QOBUZ").get(0).contains("/file/5002."));
        player.pause();
        assertFalse(player.isPlaying());
        // next and then prev move one step forward and one back: Blue Hours to Harbor Lights, then
        // back to Blue Hours.
        player.next(0);
        AppHost.waitFor(() -> player.isPlaying());
        assertEquals("Harbor Lights", player.currentPlayTitle());
        player.prev();
        AppHost.waitFor(() -> player.isPlaying());
        assertEquals("Blue Hours", player.currentPlayTitle());
        List<String> nextUrls = AppHost.audioEngine().nextUrls("QOBUZ"); // only the entry after the current one
        // After returning to the first track, the engine again holds a single next URL, naming the
        // same file as at the start.
        AppHost.waitFor(() -> nextUrls.size() == 1 && nextUrls.get(0).contains("/file/5002."));
        player.seek(600);
        AppHost.waitFor(() -> player.position() == 600);
    }

    @Test
    public void theQueuePanelDeletesAnEntry() {
        playAlbum("nv01");
        CurrentPlayActivity screen = Robolectric.buildActivity(CurrentPlayActivity.class).setup().get();
        AppHost.waitFor(() -> screen.findViewById(R.id.tv_queue) != null);
        screen.findViewById(R.id.tv_queue).performClick();
        // The queue panel lists all three album entries, and "Quiet Street" is the last of them,
        // so its showing means the panel is filled.
        AppHost.waitFor(() -> AppHost.visibleTexts(screen).contains("Quiet Street"));
        // Delete mode, then select a row, then confirm. From Blue Hours, Harbor Lights and Quiet
        // Street, removing the middle entry (not the one playing) leaves two and keeps playback
        // going.
        screen.findViewById(R.id.tv_delete).performClick();
        tapRow(screen, "Harbor Lights");
        screen.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor(() -> player.getPlayList().size() == 2);
        assertEquals(List.of("Blue Hours", "Quiet Street"), titles(player.getPlayList()));
        assertTrue(player.isPlaying());
    }

    @Test
    public void thePopupPlaysFromTheChosenTrack() {
        startPlayer();
        Activity page = albumPage("nv01", "Harbor Lights");
        View row = rowOf(page.getWindow().getDecorView(), "Harbor Lights");
        // rl_more asks for MusicTrackOptionActivity, and the test builds that activity from the
        // intent the app recorded.
        row.findViewById(R.id.rl_more).performClick();
        Activity popup = Robolectric.buildActivity(MusicTrackOptionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> AppHost.visibleTexts(popup).contains(popup.getString(R.string.add_queue_from_end)));
        // This option queues from the chosen track to the album's end, so from Harbor Lights it
        // gives Harbor Lights and Quiet Street, the list the last assertion expects.
        tapRow(popup, popup.getString(R.string.add_queue_from_end));
        popup.findViewById(R.id.tv_apply_btn).performClick();
        AppHost.waitFor(() -> player.isPlaying());
        assertEquals("Harbor Lights", player.currentPlayTitle());
        assertEquals(List.of("Harbor Lights", "Quiet Street"), titles(player.getPlayList()));
    }

    @Test
    public void thePowerOffCommandSendsTheStreamEndAndAnswers() {
        startPlayer();
        // The purchase ids must be stored before playing, because the end report is expected to
        // count the track as a purchase.
        app.sendBroadcast(new Intent("qobuzPlay_getPurchasesIds"));
        AppHost.waitFor(() -> SharedPrefManager.getUserPurchasesIdsData() != null);
        QobuzTrack bought = new QobuzTrack(); // bought by the user; not streamable, only sampleable
        bought.setId(5052);
        bought.setTitle("Pulse Theory");
        bought.setSampleable(true);
        Utils.sendTracksPlay(app, new ArrayList<>(List.of(bought)), 0, 1, 0, 12);
        AppHost.waitFor(() -> player.isPlaying());
        app.sendBroadcast(new Intent(Define.ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG));
        // The return broadcast marks the power-off handling as finished, so the last recorded
        // stream report is the end report.
        AppHost.waitFor(() -> sent(Define.ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG_RETURN));
        List<String> reports = AppHost.api().streamReports();
        String end = reports.get(reports.size() - 1);
        // The track is only sampleable, yet the report flags it as a purchase and not as a sample,
        // because the user bought it.
        assertTrue(end, end.startsWith("end") && end.contains("\"track_id\":5052")
                && end.contains("\"purchase\":true,\"sample\":false"));
    }

    @Test
    public void aRestrictedTrackShowsWhyAndDoesNotPlay() {
        startPlayer();
        tapRow(albumPage("kr01", "Circuit"), "Circuit");
        // The restricted track only raises the purchase-error toast, and the player never starts.
        AppHost.waitFor(() -> app.getString(R.string.track_purchase_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(player.isPlaying());
    }

    @Test
    public void aTrackWithoutFileUrlIsLookedUpAndStopsTheLoading() {
        startPlayer();
        QobuzTrack gone = new QobuzTrack();
        gone.setId(5999);
        gone.setTitle("Gone");
        gone.setStreamable(true);
        Utils.sendTracksPlay(app, new ArrayList<>(List.of(gone)), 0, 1, 0, 12);
        // The service sends play state "pause" once it gives up on the track, which is how the
        // test knows loading stopped before it reads the toast.
        AppHost.waitFor(() -> sentState("pause"));
        assertEquals(String.format(app.getString(R.string.track_not_found), "Qobuz"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheWholeQueueEmptiesThePlayer() {
        playAlbum("nv01");
        CurrentPlayActivity screen = Robolectric.buildActivity(CurrentPlayActivity.class).setup().get();
        AppHost.waitFor(() -> screen.findViewById(R.id.tv_queue) != null);
        screen.findViewById(R.id.tv_queue).performClick();
        AppHost.waitFor(() -> screen.findViewById(R.id.ll_all_select) != null);
        screen.findViewById(R.id.tv_delete).performClick();
        // ll_all_select marks every entry, so confirming empties the whole queue.
        screen.findViewById(R.id.ll_all_select).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor(() -> sent(Define.ACTION_QOBUZ_PLAYLIST_EMPTY));
        assertEquals(app.getString(R.string.emptyplaylist), text(screen, R.id.tv_current_title));
        assertFalse(player.isPlaying());
        // Once the queue is empty, RoseApp's current-play id is expected to be -1.
        assertEquals(-1, (int) RoseApp.getCurrentPlayId());
    }

    @Test
    public void withoutTheQueueAppAPlayAsksForItsRebind() {
        // Robolectric refuses binds to the queue app's component, so a play broadcasts the rebind
        // request instead of playing, and the title stays empty.
        shadowOf(app).declareComponentUnbindable(AppHost.QUEUE_APP);
        startPlayer();
        tapRow(albumPage("nv01", "Harbor Lights"), "Harbor Lights");
        AppHost.waitFor(() -> sent("com.renmeren.common.QUEUE_SERVICE_REBIND.QOBUZ"));
        assertEquals("", player.currentPlayTitle());
    }

    /** Starts the player and plays the album page's whole list (its play button). */
    private void playAlbum(String id) {
        startPlayer();
        // The play button plays the whole list; "Blue Hours" is only the row the page must show
        // before the tap.
        albumPage(id, "Blue Hours").findViewById(R.id.iv_play).performClick();
        AppHost.waitFor(() -> player.isPlaying());
    }

    /**
     * Opens GroupDetailActivity in album mode for an album that carries only its id. It returns
     * once the page lists a row with the given text, since the tracks arrive after setup.
     */
    private static Activity albumPage(String id, String track) {
        QobuzAlbum album = new QobuzAlbum();
        album.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra(GroupDetailActivity.MODE, QobuzModeItem.TYPE.ALBUM).putExtra(GroupDetailActivity.DATA, album);
        Activity page = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        AppHost.waitFor(() -> rowOf(page.getWindow().getDecorView(), track) != null);
        return page;
    }

    /**
     * Scans every broadcast since the test began, so an action sent earlier in the same test also
     * counts.
     */
    private boolean sent(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    /**
     * Matches only play-state broadcasts whose "state" extra equals the argument.
     */
    private boolean sentState(String state) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                Define.ROSE_QOBUZ_STATE_PLAY.equals(i.getAction()) && state.equals(i.getStringExtra("state")));
    }

    private static List<String> titles(List<QobuzTrack> tracks) {
        return tracks.stream().map(QobuzTrack::getTitle).collect(Collectors.toList());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapRow(Activity activity, String text) {
        // Waits for the row before tapping, because album and queue lists fill after setup
        // returns.
        AppHost.waitFor(() -> rowOf(activity.getWindow().getDecorView(), text) != null);
        rowOf(activity.getWindow().getDecorView(), text).performClick();
    }

    /** The list row that shows the text, or null. */
    private static View rowOf(View view, String text) {
        // A matching TextView counts only inside a RecyclerView. The climb returns the ancestor
        // whose parent is the list, which is the whole row, so the same text in a header outside
        // any list is skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof RecyclerView) return row;
            }
        }
        // Otherwise searches the children depth-first and returns the first hit in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
