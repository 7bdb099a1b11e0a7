/*
 * Drives MainActivity and the screens it starts through taps on shown texts, against the catalogue
 * served by ApiServer. Each test's setup starts the host, binds the playback service, signs in and
 * waits for the chart's first album. next() rebuilds a screen the app opened from the intent it
 * started, so each tap that starts an activity is followed by one next(). Lookups and taps go
 * through find(), which searches the view tree for visible text, and each step idles the main
 * looper so posted work and network answers land before the next assertion.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.data.QobuzAlbum;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.network.QobuzAPI;
import com.renmeren.roseqobuz.ui.activity.MainActivity;
import com.renmeren.roseqobuz.ui.activity.MusicTrackInfoActivity;
import com.renmeren.roseqobuz.ui.activity.QobuzAboutActivity;
import com.renmeren.roseqobuz.ui.fragment.GroupDetailFragment;
import com.renmeren.roseqobuz.ui.fragment.QobuzGenreFilterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Browsing the catalogue from the tabs: lists, genre filter, view all, pages and their popups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class BrowseTest {
    private String token;
    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.playService();
        token = AppHost.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showing(main, "Late Train Home");
    }

    @After
    public void tearDown() {
        // QobuzAPI keeps the genre filter in companion state that outlives the test. This restores
        // the default id and an empty genre list, along with the server's page limit.
        AppHost.api().maxPage(500);
        QobuzAPI.Companion.setGenre_ids("0");
        QobuzAPI.Companion.getGenres().clear();
    }

    @Test
    public void chartTabListsFeaturedAlbumsAndPlaylistsByMode() {
        assertTrue(texts(main).containsAll(List.of("New releases", "Playlists", "Northern Lights Motel", "Preludes at Dusk")));
        assertFalse(texts(main).contains("View all")); // the rows' headers are hidden
        tap(main, "Playlists");
        showing(main, "Late Night Jazz");
        assertFalse(texts(main).contains("Late Train Home"));
        View menu = main.findViewById(R.id.cus_sub_menu);
        // The sub-menu has width once a mode is chosen; tapping the chart tab again must collapse
        // it to zero.
        assertTrue(menu.getWidth() > 0);
        main.findViewById(R.id.ll_chart).performClick();
        idle();
        assertEquals(0, menu.getWidth());
    }

    @Test
    public void genreFilterReloadsTheListsForTheChosenGenre() {
        main.findViewById(R.id.ll_genres).performClick();
        showing(main, "Blue Hours");
        tap(main, "All genres");
        DialogFragment filter = filterDialog();
        showing(filter.requireView(), "Pop/Rock");
        tap(filter.requireView(), "Pop/Rock");
        filter.requireView().findViewById(R.id.tv_confirm).performClick();
        // The reload runs on network threads, so the test waits for the old genre's album to
        // disappear before checking the new lists.
        AppHost.waitFor(() -> !texts(main).contains("Blue Hours"));
        assertTrue(texts(main).containsAll(List.of("Pop/Rock", "Rust & Rain")));
        // no press award in that genre
        tap(main, "Press awards");
        showing(main, "The list is empty");
        // The empty state must come with the spinner gone, not left running.
        assertEquals(View.GONE, main.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void viewAllLoadsFurtherPagesOnScrollUntilTheEnd() {
        // The server's maxPage is lowered to 2 for this test only; tearDown restores 500.
        AppHost.api().maxPage(2);
        Activity album = albumPage();
        assertFalse(texts(album).contains("Rain on Copper"));
        tap(album, "Release");
        Activity all = next();
        showing(all, "Paper Moon Waltz");
        // Each short scroll lets the list's paging run, and the first one brings in a further page
        // with Rain on Copper.
        scroll(all);
        showing(all, "Rain on Copper");
        scroll(all);
        // The second scroll must not append a page again: the title stays exactly once, and no
        // spinner is left.
        assertEquals(1, Collections.frequency(texts(all), "Rain on Copper"));
        assertEquals(View.GONE, all.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void tilesOpenAlbumAndPlaylistPages() {
        Activity album = albumPage();
        assertTrue(texts(album).containsAll(List.of("Paper Moon Waltz", "Rain on Copper", "By the same artist", "View all"))); // titled rows keep their link
        tap(album, "Blue Hours");
        showing(next(), "Harbor Lights");
        tap(main, "Playlists");
        showing(main, "Late Night Jazz");
        tap(main, "Late Night Jazz");
        Activity playlist = next();
        showing(playlist, "Nocturne for the Harbor");
        assertTrue(texts(playlist).containsAll(List.of("Late Night Jazz", "Playlist suggestions", "Focus Piano")));
    }

    @Test
    public void albumOptionsGoToTheArtistPageAndItsBiography() {
        // more() opens the album's option popup, and pick() confirms Go to artist, returning the
        // artist page.
        Activity artist = pick(more(albumPage()), "Go to artist");
        showing(artist, "Artist suggestions");
        assertTrue(texts(artist).containsAll(List.of("Nora Vale", "Top tracks (6)", "Last release", "Blue Hours")));
        tap(artist, "Ilse Marten");
        showing(next(), "Preludes at Dusk");
        Activity bio = pick(more(artist), "Biography");
        showing(bio, "Nora Vale is a harbour-town jazz singer known for late-night ballads.");
    }

    @Test
    public void aboutShowsTheAlbumTextAndTheCreditsOfAlbumAndTrack() {
        Activity album = albumPage();
        Activity about = pick(more(album), "About");
        showing(about, "Credit");
        // The album text is matched by its end, since the shown line may carry more before it.
        assertTrue(texts(about).stream().anyMatch(t -> t.endsWith("Songs about night trains and the people on them.")));
        tap(about, "Credit");
        showing(about, "3. Rain on Copper");
        Activity track = pick(trackOptions(album, "Paper Moon Waltz"), "Track details");
        showing(track, "2. Paper Moon Waltz");
        // Track details show only that track's credit, not those of the album's other tracks.
        assertFalse(texts(track).contains("3. Rain on Copper"));
        assertEquals("Nora Vale", ((TextView) track.findViewById(R.id.tv_composer)).getText().toString());
    }

    @Test
    public void trackPopupsOpenTheAlbumAndArtistPages() {
        Activity album = albumPage();
        showing(pick(trackOptions(album, "Paper Moon Waltz"), "Go to album"), "By the same artist");
        showing(pick(trackOptions(album, "Paper Moon Waltz"), "Go to artist"), "Artist suggestions");
        // the now-playing info popup, as the player's info button opens it
        GroupDetailFragment page = (GroupDetailFragment) ((androidx.fragment.app.FragmentActivity) album)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Takes the second item of the first row's track list, which the test hands to the info
        // popup as the playing track.
        QobuzTrack playing = page.mAdapter.getMArr().get(0).track.getItems().get(1);
        Intent info = new Intent(main, MusicTrackInfoActivity.class).putExtra("qobuz.track", playing);
        Activity popup = Robolectric.buildActivity(MusicTrackInfoActivity.class, info).setup().get();
        showing(pick(popup, "Go to album"), "By the same artist");
        // A fresh popup is built because pick() used up the first one by confirming it.
        popup = Robolectric.buildActivity(MusicTrackInfoActivity.class, info).setup().get();
        showing(pick(popup, "Go to artist"), "Artist suggestions");
    }

    @Test
    public void aFailedRequestShowsTheEmptyStateNotASpinner() {
        // An empty refresh token plus an expired access token make every later request fail, and
        // each list must show that as its empty state.
        SharedPrefManager.setStringPreferences(SharedPrefManager.RefreshToken, "");
        AppHost.api().expireToken(token);
        tap(main, "Late Train Home");
        showing(next(), "The list is empty");
        tap(main, "All genres");
        DialogFragment filter = filterDialog();
        showing(filter.requireView(), "The list is empty");
        assertEquals(View.GONE, filter.requireView().findViewById(R.id.pb_loading).getVisibility());
        tap(main, "Playlists");
        showing(main, "The list is empty");
        assertEquals(View.GONE, main.findViewById(R.id.pb_loading).getVisibility());
        // an album's credits fetched without a connection
        AppHost.stopApi();
        QobuzAlbum album = new QobuzAlbum();
        album.setId("nv01");
        Activity about = Robolectric.buildActivity(QobuzAboutActivity.class, new Intent(main, QobuzAboutActivity.class)
                .putExtra("qobuz_data", album).putExtra("type", QobuzAboutActivity.TYPE.ALBUM)).setup().get();
        showing(about, "Credit");
        AppHost.waitFor(() -> about.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
    }

    // ---------------------------------------------------------------- helpers

    private Activity albumPage() {
        tap(main, "Late Train Home");
        Activity album = next();
        showing(album, "By the same artist");
        return album;
    }

    private static Activity more(Activity page) {
        page.findViewById(R.id.rl_more).performClick();
        return next();
    }

    private static Activity trackOptions(Activity page, String title) {
        // Climbs from the title's view to the RecyclerView's direct child, its row, so rl_more is
        // looked up in that row and not in another.
        View row = find(page.getWindow().getDecorView(), title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.rl_more).performClick();
        return next();
    }

    /** Picks an entry of an option popup and confirms; returns the screen it opens. */
    private static Activity pick(Activity popup, String entry) {
        RecyclerView list = popup.findViewById(R.id.rv_select_content_list);
        AppHost.waitFor(() -> {
            // Scrolling to the last item each round makes the list bind entries below the fold,
            // which otherwise have no views to find.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
            return texts(popup).contains(entry);
        });
        tap(popup, entry);
        // A tap only marks the entry; tv_apply_btn confirms it and starts the next screen.
        popup.findViewById(R.id.tv_apply_btn).performClick();
        return next();
    }

    private DialogFragment filterDialog() {
        idle();
        // Idling first lets the dialog fragment be added; get() fails the test if no
        // QobuzGenreFilterFragment is present.
        return (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QobuzGenreFilterFragment).findFirst().get();
    }

    private static void scroll(Activity a) {
        ((RecyclerView) a.findViewById(R.id.rv_list)).smoothScrollBy(0, 10);
        idle();
    }

    private static void idle() {
        // idleFor advances the looper's clock by 600 ms, so tasks posted with delays up to that
        // also run, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static List<String> texts(Activity a) {
        return AppHost.visibleTexts(a);
    }

    private static void showing(Activity a, String text) {
        showing(a.getWindow().getDecorView(), text);
    }

    private static void showing(View root, String text) {
        AppHost.waitFor(() -> {
            idle();
            return find(root, text) != null;
        });
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps the shown text as a user would: the nearest view that takes clicks gets it. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The last shown TextView whose text, trimmed, is this one (in layout order). */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        // Children are searched from last to first, so the last match in layout order wins. A
        // plain view starts at -1 and skips the loop.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Builds the screen the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    private static Activity next() {
        // The intent is removed as it is returned, so the same start is never built twice.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // setup() runs create, start, post-create and resume, so the layout is inflated before
            // tests search it.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
