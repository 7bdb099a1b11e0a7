/*
 * Finds, reads and taps views by their shown text, as a user would, for tests that import its
 * static methods. find searches only visible views. waitText and tap wait for a text while
 * scrolling every RecyclerView a little on each check, so rows below the fold come into view.
 * shown collects all texts over repeated scrolls. myTab, next and more build on these to open a
 * tab, start a requested activity and tap a row's more button.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** Taps and reads screens by their texts, as a user would. */
final class Ui {
    private Ui() {}

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The root of the dialog shown last, once it shows. */
    static View dialog() {
        // Waits until the latest dialog is not just created but showing before handing out its
        // window.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first shown TextView with this text, or null. */
    static TextView find(View view, String text) {
        // A hidden view hides its whole subtree, so hidden texts never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for the text, scrolling the lists on the way as a user would. */
    static void waitText(View root, String text) {
        // scroll always returns false, so the condition holds only once the text is found, and
        // every check that misses scrolls the lists once more.
        AppHost.waitFor(() -> find(root, text) != null || scroll(root));
    }

    private static boolean scroll(View view) {
        // Each call moves a list 40 pixels on both axes; at a list's end further scrolling has no
        // effect.
        if (view instanceof RecyclerView) view.scrollBy(40, 40);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
        return false;
    }

    /** All texts the screen shows while its lists are scrolled to their ends. */
    static Set<String> shown(View root) {
        Set<String> texts = new HashSet<>();
        // Texts are read after 0 to 29 scrolls of 40 pixels, so up to 1160 pixels into each list;
        // the set drops duplicates and order.
        for (int i = 0; i < 30; i++, scroll(root)) {
            AppHost.waitFor(() -> true);
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Waits for the text and taps the view that takes taps for it. */
    static void tap(View root, String text) {
        waitText(root, text);
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** Starts the app and opens a sub-tab of "My collection". */
    static MainActivity myTab(String mode) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_my_setting opens the tab whose sub-tabs are then chosen by their text, such as
        // "Settings".
        main.findViewById(R.id.ll_my_setting).performClick();
        tap(root(main), mode);
        return main;
    }

    /** Starts the next activity the app asked for, as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails here when the app asked for no activity.
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the "more" button of the list row that shows this text. */
    static void more(View root, String text) {
        waitText(root, text);
        View row = find(root, text);
        while (row.findViewById(R.id.rl_more) == null) row = (View) row.getParent();
        row.findViewById(R.id.rl_more).performClick();
    }
}
