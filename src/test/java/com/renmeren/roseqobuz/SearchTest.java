/*
 * Runs the search screen with its results delivered by broadcast, as the device's search program
 * would, and checks sections, empty results, taps and filters. search opens SearchActivity with an
 * empty query, sends the result broadcast with type and query, and waits until either the empty
 * view shows or the list has children. pickFilter drives the filter dialog that opens as a child
 * fragment of the search fragment. tap and find locate views by their exact text. The tall screen
 * qualifier gives the lists room, so more rows exist as views for find to reach.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.data.QobuzAlbum;
import com.renmeren.roseqobuz.network.QobuzCall;
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity;
import com.renmeren.roseqobuz.ui.activity.QobuzViewAllActivity;
import com.renmeren.roseqobuz.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The search screen as the device drives it: its search program answers by broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h4000dp")
public class SearchTest {
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.start();
        AppHost.signIn();
        // As on a device without the search program: starting it throws ActivityNotFoundException.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void aQueryShowsEachSectionAndATapOpensThePage() {
        SearchActivity screen = search("ar");
        List<String> texts = AppHost.visibleTexts(screen);
        // Section headers carry their counts, such as "Tracks (5)" for five matching tracks; the
        // titles are items from those sections.
        for (String t : new String[]{"Most popular", "Artists (1)", "Releases (1)", "Tracks (5)", "Playlists (2)",
                "Preludes at Dusk", "Harbor Lights", "Late Night Jazz"}) {
            assertTrue(t, texts.contains(t));
        }
        // Tapping an album item opens its page, with the album under the "qobuz_data" extra.
        tap(screen.getWindow().getDecorView(), "Preludes at Dusk");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("im01", ((QobuzAlbum) page.getParcelableExtra("qobuz_data")).getId());
        // Tapping a section header opens the view-all list, whose URL repeats the search for "ar".
        tap(screen.getWindow().getDecorView(), "Releases (1)");
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(QobuzViewAllActivity.class.getName(), all.getComponent().getClassName());
        assertTrue(all.getStringExtra("qobuz_url").contains("catalog/search?query=ar"));
    }

    @Test
    public void aQueryWithoutMatchesSaysSo() {
        SearchActivity screen = search("zzz");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
        // With no matches, the empty view shows and the list holds no rows.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.rv_list)).getChildCount());
    }

    @Test
    public void aFilterNarrowsTheSearchAndDeselectingItClearsIt() {
        // Stores the filter list in preferences, which the picker reads, so the wait must finish
        // before the search starts.
        QobuzCall.Companion.getSearchFilter(); // as the sign-in does
        AppHost.waitFor(() -> SharedPrefManager.getQobuzSearchFilterData() != null);
        SearchActivity screen = search("night");
        assertTrue(AppHost.visibleTexts(screen).contains("Night Circuit"));

        // Choosing "Hi-Res" reruns the search: the playlist count drops to 1, the filter's name
        // shows on screen, and "Night Circuit" leaves the results.
        pickFilter(screen, "Hi-Res");
        AppHost.waitFor(() -> AppHost.visibleTexts(screen).contains("Playlists (1)"));
        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.contains("Hi-Res"));
        assertFalse(texts.contains("Night Circuit"));

        // Toggling the same filter again deselects it, so the unfiltered results return and the
        // filter's name goes.
        pickFilter(screen, "Hi-Res");
        AppHost.waitFor(() -> AppHost.visibleTexts(screen).contains("Night Circuit"));
        assertFalse(AppHost.visibleTexts(screen).contains("Hi-Res"));
    }

    private SearchActivity search(String query) {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra(SearchActivity.QueryResult, "")).setup().get();
        app.sendBroadcast(new Intent("com.renmeren.common.ROSE_SEARCH_RESULT").putExtra("type", "QOBUZ").putExtra("query", query));
        // Either outcome ends the wait: the empty view for no matches, or list children for any
        // match.
        AppHost.waitFor(() -> screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE
                || ((ViewGroup) screen.findViewById(R.id.rv_list)).getChildCount() > 0);
        return screen;
    }

    /** Opens the filter picker, toggles the named filter and confirms. */
    private static void pickFilter(SearchActivity screen, String name) {
        screen.findViewById(R.id.rl_filter).performClick();
        Fragment search = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The picker is added as a child fragment after the click, so it can only be read once the
        // child list is non-empty.
        AppHost.waitFor(() -> !search.getChildFragmentManager().getFragments().isEmpty());
        View picker = ((DialogFragment) search.getChildFragmentManager().getFragments().get(0)).requireView();
        tap(picker, name);
        picker.findViewById(R.id.tv_confirm).performClick();
        // Waiting for the child list to empty makes sure the picker was dismissed before the next
        // check.
        AppHost.waitFor(() -> search.getChildFragmentManager().getFragments().isEmpty());
    }

    private static void tap(View root, String text) {
        // Climbs from the matching text to its first ancestor with a click listener, because rows
        // and headers often take the tap on a parent rather than on the TextView.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Unlike Ui.find, this ignores visibility, so a hidden view with the text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
