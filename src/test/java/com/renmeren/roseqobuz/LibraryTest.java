/*
 * Tests the My collection tabs (playlists, favourites and purchases) and the track and playlist
 * popups against the fake API that AppHost serves. Changes are checked on the server side through
 * the user's stored state as JSON, and on screen through the lists and toasts. Shared helpers
 * chain into each other: trackOptions waits for the purchase ids and the popup menu, addToPlaylist
 * uses it to start the add from a favourite track, and ownPlaylist opens the detail screen of the
 * user's playlist. tearDown stops the API so each test starts from the catalogue's initial state.
 */
package com.renmeren.roseqobuz;

import static com.renmeren.roseqobuz.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renmeren.remotecontrol.define.ControlConst;
import com.renmeren.roseqobuz.common.RoseWareSharedProvider;
import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.data.RoseTrackItem;
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity;
import com.renmeren.roseqobuz.ui.activity.MainActivity;
import com.renmeren.roseqobuz.ui.activity.MusicGroupOptionActivity;
import com.renmeren.roseqobuz.ui.activity.MusicTrackOptionActivity;
import com.renmeren.roseqobuz.ui.activity.PlaylistAddActivity;
import com.renmeren.roseqobuz.utils.KtUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class LibraryTest {
    @Before
    public void setUp() {
        AppHost.start();
        AppHost.signIn();
        AppHost.playService();
    }

    @After
    public void tearDown() {
        AppHost.stopApi(); // the next test starts from the catalogue's state
    }

    private static JsonObject user() {
        // The fake API's stored state for the signed-in user, read directly rather than through
        // the app.
        return AppHost.api().userState(AppHost.USER_ID);
    }

    private static String playlists() {
        // Rendered as compact JSON text so tests can match exact array or field fragments.
        return user().get("playlists").toString();
    }

    /** The option popup of a track the tab lists, with its menu built. */
    private static MusicTrackOptionActivity trackOptions(MainActivity main, String track) {
        // The popup is opened only after the purchase ids are stored, since its Download entry
        // differs between purchased and other tracks.
        AppHost.waitFor(() -> SharedPrefManager.getUserPurchasesIdsData() != null);
        more(root(main), track);
        MusicTrackOptionActivity popup = next(MusicTrackOptionActivity.class);
        // The "Add to playlist" entry being shown marks the menu as built.
        waitText(root(popup), "Add to playlist");
        return popup;
    }

    /** Taps "Add to playlist" in the popup of a favourite track. */
    private static MusicTrackOptionActivity addToPlaylist() {
        MusicTrackOptionActivity popup = trackOptions(myTab("Favorites"), "Northern Lights Motel");
        tap(root(popup), "Add to playlist");
        tap(root(popup), "Confirm");
        return popup;
    }

    /** The user's own playlist, opened from the playlists tab. */
    private static GroupDetailActivity ownPlaylist(MainActivity main) {
        tap(root(main), "My Sunday Mix");
        GroupDetailActivity detail = next(GroupDetailActivity.class);
        waitText(root(detail), "Harbor Lights");
        return detail;
    }

    @Test
    public void playlistsTabListsTheUsersPlaylists() {
        MainActivity main = myTab("My playlists");
        waitText(root(main), "My Sunday Mix");
        waitText(root(main), "Late Night Jazz");
    }

    @Test
    public void aTrackGoesIntoAPlaylistOrANewOne() {
        MusicTrackOptionActivity first = addToPlaylist();
        tap(dialog(), "My Sunday Mix");
        // The playlist held 5002, 5031 and 5052; adding the favourite track 5031 appends a second
        // 5031 rather than rejecting the duplicate.
        AppHost.waitFor(() -> playlists().contains("[5002,5031,5052,5031]") && first.isFinishing());

        MusicTrackOptionActivity second = addToPlaylist();
        tap(dialog(), "Create new playlist");
        ((EditText) dialog().findViewById(R.id.et_name)).setText("Road Trip");
        tap(dialog(), "Confirm");
        AppHost.waitFor(() -> playlists().contains("\"name\":\"Road Trip\",") && second.isFinishing());
        // The new playlist holds only the track the popup was opened for.
        assertTrue(playlists().contains("\"tracks\":[5031]}"));
        assertEquals("Playlist created", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceAccountSendsAddToPlaylistToTheQueueApp() {
        ContentValues id = new ContentValues();
        id.put("value", "member-7");
        // With a device account id in the shared provider and the queue app installed, adding to a
        // playlist is handed to that app instead of the in-app dialog.
        RuntimeEnvironment.getApplication().getContentResolver().update(RoseWareSharedProvider.getUri("user_id"), id, null, null);
        PackageInfo queue = new PackageInfo();
        queue.packageName = "com.renmeren.rosequeue";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(queue);
        MusicTrackOptionActivity popup = addToPlaylist();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The popup starts the queue app's playlist screen by class name and then closes.
        assertEquals("com.renmeren.rosequeue.ui.activity.TotalPlaylistActivity", sent.getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aTrackIsDeletedFromOnesOwnPlaylist() {
        GroupDetailActivity detail = ownPlaylist(myTab("My playlists"));
        more(root(detail), "Harbor Lights");
        MusicTrackOptionActivity popup = next(MusicTrackOptionActivity.class);
        tap(root(popup), "Delete track");
        tap(root(popup), "Confirm");
        // Deleting Harbor Lights, track 5002, leaves [5031,5052] in the stored playlist.
        AppHost.waitFor(() -> playlists().contains("\"tracks\":[5031,5052]") && popup.isFinishing());
        // The detail screen refreshes too, so the deleted row disappears from it.
        AppHost.waitFor(() -> find(root(detail), "Harbor Lights") == null);
    }

    @Test
    public void aPlaylistIsDeleted() {
        MainActivity main = myTab("My playlists");
        GroupDetailActivity detail = ownPlaylist(main);
        detail.findViewById(R.id.rl_more).performClick();
        MusicGroupOptionActivity popup = next(MusicGroupOptionActivity.class);
        tap(root(popup), "Delete playlist");
        tap(root(popup), "Confirm");
        // The stored playlist array becomes empty and the detail screen closes.
        AppHost.waitFor(() -> playlists().equals("[]") && detail.isFinishing());
        AppHost.waitFor(() -> find(root(main), "My Sunday Mix") == null);
    }

    @Test
    public void favouritesTabListsAndFollowsTheTrackPopup() {
        MainActivity main = myTab("Favorites");
        waitText(root(main), "Blue Hours");
        waitText(root(main), "Kito Ray");
        more(root(main), "Northern Lights Motel");
        MusicTrackOptionActivity popup = next(MusicTrackOptionActivity.class);
        tap(root(popup), "Add to favorites");
        tap(root(popup), "Confirm");
        // On a track already in favourites, this entry removes it, leaving the stored favourite
        // tracks empty.
        AppHost.waitFor(() -> user().getAsJsonObject("favorites").get("tracks").toString().equals("[]") && popup.isFinishing());
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        // The tab only reflects the removal after this reset reload.
        main.findViewById(R.id.iv_reset).performClick();
        waitText(root(main), "Blue Hours");
        assertFalse(shown(root(main)).contains("Northern Lights Motel"));
    }

    @Test
    public void purchasesTabListsAndTheirTracksOfferDownload() {
        MainActivity main = myTab("My purchases");
        waitText(root(main), "Preludes at Dusk");
        MusicTrackOptionActivity popup = trackOptions(main, "Pulse Theory");
        waitText(root(popup), "Download");
    }

    @Test
    public void aTrackNotPurchasedOffersNoDownload() {
        MusicTrackOptionActivity popup = trackOptions(myTab("Favorites"), "Northern Lights Motel");
        assertFalse(shown(root(popup)).contains("Download"));
    }

    @Test
    public void anEmptyLibraryShowsTheEmptyText() {
        // A token for a different user whose library is empty, so the tabs have nothing to list.
        SharedPrefManager.setStringPreferences(SharedPrefManager.AccessToken, AppHost.api().issueToken("2005678"));
        MainActivity main = myTab("Favorites");
        waitText(root(main), "The list is empty");
        tap(root(main), "My purchases");
        waitText(root(main), "The list is empty");
    }

    @Test
    public void aFailedRequestShowsTheEmptyText() {
        // With the API stopped, every request fails, and each tab must fall back to the empty
        // text.
        AppHost.stopApi();
        MainActivity main = myTab("My playlists");
        waitText(root(main), "The list is empty");
        // A playlist delete broadcast arriving while requests fail must leave the screen usable;
        // the wait lets it be handled before the next tabs are opened.
        main.sendBroadcast(new Intent("com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_DELETE").putExtra("Value", "9001"));
        AppHost.waitFor(() -> true);
        tap(root(main), "Favorites");
        waitText(root(main), "The list is empty");
        tap(root(main), "My purchases");
        waitText(root(main), "The list is empty");
    }

    @Test
    public void theQueueAppsTracksGoIntoAPlaylist() {
        RoseTrackItem track = new RoseTrackItem();
        track.setPLAY_TAG(ControlConst.PLAY_TYPE.QOBUZ);
        track.setTrack("{\"id\":5001,\"title\":\"Blue Hours\"}");
        // The track list is written out and only the returned value is passed in the intent.
        String file = KtUtils.Companion.setDataFile(new ArrayList<>(List.of(track)));
        PlaylistAddActivity add = Robolectric.buildActivity(PlaylistAddActivity.class,
                new Intent().putExtra(PlaylistAddActivity.DATA, file)).setup().get();
        tap(dialog(), "My Sunday Mix");
        // Track 5001 from the queue app is appended to the end of the chosen playlist.
        AppHost.waitFor(() -> playlists().contains("[5002,5031,5052,5001]") && add.isFinishing());
    }

    @Test
    public void withoutALoginTheQueueAppsAddEnds() {
        // An empty access token means no login, so the screen ends at once with a toast.
        SharedPrefManager.setStringPreferences(SharedPrefManager.AccessToken, "");
        PlaylistAddActivity add = Robolectric.buildActivity(PlaylistAddActivity.class,
                new Intent().putExtra(PlaylistAddActivity.DATA, "0")).setup().get();
        assertTrue(add.isFinishing());
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
    }
}
