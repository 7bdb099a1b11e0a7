/*
 * Checks the heart button on album and playlist pages, and the broadcasts the app answers, against
 * the state the member and catalogue servers record. Each test starts the host and signs in. Tests
 * that need a device account call deviceLogin() first, and the one without it checks the refusal.
 * Pages are built straight from an intent carrying the mode and the item, and results are awaited
 * with AppHost.waitFor because the requests run off the main thread.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renmeren.roseqobuz.common.Define;
import com.renmeren.roseqobuz.common.RoseApp;
import com.renmeren.roseqobuz.data.QobuzAlbum;
import com.renmeren.roseqobuz.data.QobuzModeItem;
import com.renmeren.roseqobuz.data.QobuzOwnerData;
import com.renmeren.roseqobuz.data.QobuzPlaylist;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.data.QubuzArtist;
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceAccountTest {
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.start();
        AppHost.signIn();
    }

    @Test
    public void theHeartCyclesTheStarsAndTogglesTheFavouriteOnlyOnOnOff() {
        String key = AppHost.deviceLogin();
        QobuzAlbum album = new QobuzAlbum();
        album.setId("nv02");
        GroupDetailActivity page = open(QobuzModeItem.TYPE.ALBUM, album);
        View heart = page.findViewById(R.id.iv_fav);
        // setInfo, run with the stars the member server answered, points the heart's focus at the list.
        AppHost.waitFor(() -> heart.getNextFocusRightId() == R.id.rv_list);
        // Each tap moves the star one step: 1, 2, 3, then back to 0. The catalogue favourite is
        // set while the star is above 0 and cleared at 0.
        for (int star : new int[]{1, 2, 3, 0}) {
            tap(page);
            AppHost.waitFor(() -> stars(key, "album", "nv02") == star && favourite("nv02") == (star > 0));
        }
    }

    @Test
    public void anOwnPlaylistShowsItsStarsAndATapHandsItToTheSyncInsteadOfRatingIt() {
        String key = AppHost.deviceLogin();
        // Registers playlist 9101 for this account before the page opens, so the page has stars to
        // show.
        AppHost.member().add(key, "playlist", "9101", false, 2);
        QobuzPlaylist own = new QobuzPlaylist();
        own.setId(9101);
        own.setOwner(new QobuzOwnerData());
        // An owner id equal to the signed-in user makes this the user's own playlist.
        own.getOwner().setId(Integer.parseInt(AppHost.USER_ID));
        GroupDetailActivity page = open(QobuzModeItem.TYPE.PLAYLIST, own);
        View heart = page.findViewById(R.id.iv_fav);
        AppHost.waitFor(() -> shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.heart_ico_2);
        tap(page);
        // After the tap, the playlist is gone from the member server rather than given another
        // star.
        AppHost.waitFor(() -> stars(key, "playlist", "9101") == -1);
        Intent sync = waitForBroadcast("com.renmeren.common.ROSE_SYNC_SINGLE");
        // The sync broadcast names the playlist and a track position of 3.
        assertEquals(11, sync.getIntExtra("sync_type", 0));
        assertEquals("9101", sync.getStringExtra("app_playlist_id"));
        assertEquals("3", sync.getStringExtra("track_position"));
        tap(page); // the heart takes the next tap
        // The second tap sends another sync broadcast, this one with track position 0. The first
        // broadcast is still recorded, hence the match on position.
        AppHost.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.renmeren.common.ROSE_SYNC_SINGLE".equals(i.getAction()) && "0".equals(i.getStringExtra("track_position"))));
    }

    @Test
    public void withoutADeviceLoginTheHeartOnlySaysSo() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // an error of the recent-artist task reaches the test
        AppHost.playService();
        // The broadcast is sent before the page opens, so its task has already run by the time of
        // the click.
        app.sendBroadcast(new Intent(Define.ACTION_ROSE_QOBUZ_RECENT_ARTIST_ADD));
        QobuzAlbum album = new QobuzAlbum();
        album.setId("nv02");
        open(QobuzModeItem.TYPE.ALBUM, album).findViewById(R.id.iv_fav).performClick();
        // The toast is the only result checked; no server state is read.
        assertEquals(app.getString(R.string.rose_logout_function_not_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecentArtistBroadcastRecordsThePlayingTracksArtist() throws Exception {
        String key = AppHost.deviceLogin();
        QobuzTrack track = new QobuzTrack();
        track.setId(5001);
        track.setPerformer(new QubuzArtist());
        track.getPerformer().setId(101);
        // Stub.asInterface turns the service's binder into the AIDL interface, the way a bound
        // client would call it.
        IQobuzMediaPlayService binder = IQobuzMediaPlayService.Stub.asInterface(AppHost.playService().getBinder());
        binder.setOpenPlayList(List.of(track), 0, 0, 0);
        binder.setOpenPlayPosition(0, 0);
        // Playback has started once the app's current play id is the track's id.
        AppHost.waitFor(() -> RoseApp.getCurrentPlayId() == 5001);
        app.sendBroadcast(new Intent(Define.ACTION_ROSE_QOBUZ_RECENT_ARTIST_ADD));
        // One played entry on the member server shows the broadcast was handled; its id must equal
        // the recorded artist's.
        AppHost.waitFor(() -> AppHost.member().state(key).getAsJsonArray("played").size() == 1);
        JsonObject artist = AppHost.member().state(key).getAsJsonArray("artist").get(0).getAsJsonObject();
        assertEquals("Nora Vale", artist.get("name").getAsString());
        assertTrue(artist.get("thumbnail").getAsString().endsWith("/img/artist-101-600.png"));
        assertEquals(artist.get("id"), AppHost.member().state(key).getAsJsonArray("played").get(0));
    }

    @Test
    public void thePlaylistUpdateTimeIsAnsweredByBroadcast() {
        AppHost.playService();
        app.sendBroadcast(new Intent(Define.ACTION_PLAYLIST_LAST_UPDATE_TIME_GET).putExtra(Define.VALUE, "9001"));
        Intent answer = waitForBroadcast(Define.ACTION_PLAYLIST_LAST_UPDATE_TIME_VALUE);
        // Playlist 9001 is known to the server and answers with its update value and track count.
        // 9999 is not, so FAIL is broadcast instead.
        assertEquals("1700000000", answer.getStringExtra(Define.VALUE));
        assertEquals(4, answer.getIntExtra("trackCnt", 0));
        app.sendBroadcast(new Intent(Define.ACTION_PLAYLIST_LAST_UPDATE_TIME_GET).putExtra(Define.VALUE, "9999"));
        waitForBroadcast(Define.ACTION_PLAYLIST_LAST_UPDATE_TIME_FAIL);
    }

    private Intent waitForBroadcast(String action) {
        // A one-slot array lets the lambda hand out the intent it found.
        Intent[] found = new Intent[1];
        // Broadcast intents accumulate during a test, so the first one with the action is returned
        // even when later ones follow.
        AppHost.waitFor(() -> (found[0] = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).findFirst().orElse(null)) != null);
        return found[0];
    }

    private GroupDetailActivity open(QobuzModeItem.TYPE mode, Parcelable item) {
        Intent intent = new Intent(app, GroupDetailActivity.class)
                .putExtra(GroupDetailActivity.MODE, mode).putExtra(GroupDetailActivity.DATA, item);
        return Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
    }

    /** Taps the heart once the earlier requests are answered and the click guard (1 s) has passed. */
    private static void tap(GroupDetailActivity page) {
        // 1100 ms clears the one-second guard with a margin. Waiting for the spinner to go also
        // keeps the tap from landing on a page that is still loading.
        long at = System.currentTimeMillis() + 1100;
        AppHost.waitFor(() -> System.currentTimeMillis() > at && page.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        page.findViewById(R.id.iv_fav).performClick();
    }

    /** The star of the item on the member server, -1 when it is not registered. */
    private static int stars(String key, String kind, String clientKey) {
        // Items of the given kind are matched by clientKey, and the first match's star is
        // returned.
        for (JsonElement e : AppHost.member().state(key).getAsJsonArray(kind)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("clientKey").getAsString().equals(clientKey)) return item.get("star").getAsInt();
        }
        return -1;
    }

    private static boolean favourite(String albumId) {
        // Reads whether the album id is among the user's favourite albums on the catalogue server.
        return AppHost.api().userState(AppHost.USER_ID).getAsJsonObject("favorites").getAsJsonArray("albums").contains(new JsonPrimitive(albumId));
    }
}
