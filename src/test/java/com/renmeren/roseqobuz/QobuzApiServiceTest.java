/*
 * Calls the QobuzApiService binder as the queue app would, through the IApiQobuzService proxy, so
 * every call and answer passes through parcels. The search test parses the JSON string the service
 * answers and reads counts, titles and paging fields from each section. getMoveInApp is checked
 * through the activity it starts. The second test shows that without a stored login both calls do
 * nothing.
 */
package com.renmeren.roseqobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmeren.roseqobuz.service.QobuzApiService;
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity;
import com.renmeren.rosequeue.IApiQobuzService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The queue app's calls, made from another process: through a proxy over the service's binder. */
@RunWith(RobolectricTestRunner.class)
public class QobuzApiServiceTest {
    private IApiQobuzService service;

    @Before
    public void setUp() {
        AppHost.start();
        // onBind on the created service gives its real binder, which the wrapper below forwards
        // to.
        IBinder binder = Robolectric.buildService(QobuzApiService.class).create().get().onBind(new Intent());
        // A binder of another process: no local interface, so asInterface gives the proxy.
        service = IApiQobuzService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Each proxy transaction goes unchanged to the service's binder, so the service
                // unmarshals the same parcel a remote caller would send.
                return binder.transact(code, data, reply, flags);
            }
        });
    }

    @Test
    public void theQueueAppSearchesAndOpensAPage() throws RemoteException {
        // Only this test stores a login, because the other one checks the signed-out answers.
        AppHost.signIn();
        JsonObject tracks = search("TRACKS", "night+circuit", 0, 20).getAsJsonObject("tracks");
        assertEquals(1, tracks.get("total").getAsInt());
        assertEquals("Night Circuit", tracks.getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("Kito Ray", first(search("ARTIST", "kito", 0, 20), "artists").get("name").getAsString());
        assertEquals("Focus Piano", first(search("PLAYLIST", "piano", 0, 20), "playlists").get("name").getAsString());
        // start and end are indexes: items 2 and 3 of all albums
        JsonObject albums = search("ALBUM", "a", 2, 4).getAsJsonObject("albums");
        // With start 2 and end 4, the answer's offset is 2 and it holds end minus start, which is
        // 2 items.
        assertEquals(2, albums.get("offset").getAsInt());
        assertEquals(2, albums.getAsJsonArray("items").size());

        // The second argument is the item to open, as JSON; the service starts its page.
        service.getMoveInApp("ALBUM", "{\"id\":\"im01\",\"title\":\"Preludes at Dusk\"}");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), page.getComponent().getClassName());
        // The page is started from the service and not from an activity, so the intent carries
        // FLAG_ACTIVITY_NEW_TASK; the mask isolates that flag from any others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void withoutALoginItAnswersNothing() throws RemoteException {
        // Without a login the answer is an empty string and not JSON, so search() could not parse
        // it here.
        assertEquals("", service.getSearchApi("ALBUM", "a", 0, 20));
        service.getMoveInApp("ALBUM", "{\"id\":\"im01\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private JsonObject search(String type, String query, int start, int end) throws RemoteException {
        return JsonParser.parseString(service.getSearchApi(type, query, start, end)).getAsJsonObject();
    }

    /**
     * Returns the first item of one section, such as the first entry of "artists" and then
     * "items".
     */
    private static JsonObject first(JsonObject answer, String kind) {
        return answer.getAsJsonObject(kind).getAsJsonArray("items").get(0).getAsJsonObject();
    }
}
