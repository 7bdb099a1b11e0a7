// Stand-in for the device maker's member server (the member/... paths of network/RoseMemberAPI.kt), for tests.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * A stand-in for the device maker's member server (the {@code member/...} paths that
 * network/RoseMemberAPI.kt declares), for tests and local runs. It keeps, per device account, the
 * registered items of each kind (track, album, artist, playlist) with their ratings, and the
 * recently played artists, in memory.
 *
 * <ul>
 * <li>Base: {@code http://127.0.0.1:<port>/} (the device setting api_url). Every path needs
 *     {@code Authorization: Bearer <access key>} of an account ({@link #newAccount()}), 401
 *     otherwise; unknown paths answer 404, errors carry {code, message}.</li>
 * <li>An item is keyed by kind, type (the media type, e.g. QOBUZ), clientKey (the catalogue id)
 *     and, for playlists, rose: true for the member's own copy of an external playlist, false
 *     for a rated external playlist.</li>
 * <li>POST member/{kind}: registers the item(s) of the body ({@code tracks[]}, {@code album},
 *     {@code artist} or {@code playlist}), or updates the one with the same key; answers the
 *     (first) item with its id. POST member/{kind}/check: {id, thumbnail, thumbnailUrl} of the
 *     item with that key, {} when it is not registered.</li>
 * <li>POST member/rating/{KIND} {mediaType, contents[{clientKey}]}: the star of each content (0
 *     when not registered). POST member/rating/star?type=KIND {ratingInfo{favorite, star},
 *     {kind}{id}}: sets the rating of a registered item (star 0 to 3).</li>
 * <li>POST member/artist/play {artistList[{id}]}: puts the artists first in the played list.
 *     DELETE member/playlist/external?playlistId: removes a rated external playlist. GET
 *     member/playlist/{id}: {playlist: item}. PUT member/album/{id}/thumbnail?thumbnailUrl.</li>
 * </ul>
 */
public final class MemberServer {
    static final List<String> KINDS = List.of("track", "album", "artist", "playlist");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    // every handler runs under the monitor of this object
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextId = 1;

    static final class Item {
        int id; String kind, type, clientKey, title, thumbnail = ""; boolean rose, favorite; int star;
    }

    static final class Account {
        final List<Item> items = new ArrayList<>();
        final LinkedList<Integer> played = new LinkedList<>();
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    // ------------------------------------------------------------------ life cycle and hooks

    /** Starts a server on 127.0.0.1:port (0 for a free port). */
    public static MemberServer start(int port) {
        try {
            MemberServer s = new MemberServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the member-server stand-in on port " + port, e);
        }
    }

    private MemberServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "member-standin");
            t.setDaemon(true);
            return t;
        }));
    }

    /** The base URL, ending in "/". */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /** Opens a new device account; returns its access key. */
    public synchronized String newAccount() {
        String key = new BigInteger(130, random).toString(32);
        accounts.put(key, new Account());
        return key;
    }

    /** Registers an item for the account as the device's other programs would; returns its id. */
    public synchronized int add(String key, String kind, String clientKey, boolean rose, int star) {
        Item i = register(accounts.get(key), kind, "QOBUZ", clientKey, rose);
        i.star = star;
        i.favorite = star > 0;
        return i.id;
    }

    /** The account's items by kind ({kind: [item]}) and its played artist ids ({played: [id]}). */
    public synchronized JsonObject state(String key) {
        Account a = accounts.get(key);
        JsonObject o = new JsonObject();
        for (String kind : KINDS) o.add(kind, new JsonArray());
        for (Item i : a.items) o.getAsJsonArray(i.kind).add(json(i));
        o.add("played", gson.toJsonTree(a.played));
        return o;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/member/")) throw new Fail(404, "No such path: " + path);
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JsonElement out;
            synchronized (this) {
                Account a = auth != null && auth.startsWith("Bearer ") ? accounts.get(auth.substring(7)) : null;
                if (a == null) throw new Fail(401, "Unauthorized");
                out = route(ex.getRequestMethod(), path.substring(8).split("/"), q, in, a);
            }
            send(ex, 200, gson.toJson(out));
        } catch (Fail f) {
            JsonObject err = new JsonObject();
            err.addProperty("code", f.status);
            err.addProperty("message", f.getMessage());
            send(ex, f.status, gson.toJson(err));
        } catch (RuntimeException e) {
            send(ex, 500, "{\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private JsonElement route(String method, String[] s, Map<String, String> q, JsonObject in, Account a) {
        String p = String.join("/", s);
        boolean post = method.equals("POST");
        if (post && p.equals("artist/play")) return played(a, in);
        if (post && p.equals("rating/star")) return rate(a, kind(q.get("type")), in);
        if (post && s.length == 2 && s[0].equals("rating")) return stars(a, kind(s[1]), in);
        if (post && s.length == 1) return create(a, kind(s[0]), in);
        if (post && s.length == 2 && s[1].equals("check")) return check(a, kind(s[0]), in);
        if (method.equals("DELETE") && p.equals("playlist/external")) {
            Item i = byId(a, "playlist", number(q.get("playlistId")));
            if (i.rose) throw new Fail(400, "Not an external playlist: " + i.id);
            a.items.remove(i);
            return new JsonObject();
        }
        if (method.equals("GET") && s.length == 2 && s[0].equals("playlist")) {
            JsonObject o = new JsonObject();
            o.add("playlist", json(byId(a, "playlist", number(s[1]))));
            return o;
        }
        if (method.equals("PUT") && s.length == 3 && s[0].equals("album") && s[2].equals("thumbnail")) {
            byId(a, "album", number(s[1])).thumbnail = q.getOrDefault("thumbnailUrl", "");
            return new JsonObject();
        }
        throw new Fail(404, "No such path: " + method + " member/" + p);
    }

    // ------------------------------------------------------------------ routes

    private JsonElement create(Account a, String kind, JsonObject in) {
        List<JsonObject> list = new ArrayList<>();
        if (kind.equals("track") && in.has("tracks")) in.getAsJsonArray("tracks").forEach(e -> list.add(e.getAsJsonObject()));
        else if (in.has(kind)) list.add(in.getAsJsonObject(kind));
        if (list.isEmpty()) throw new Fail(400, "Missing " + kind);
        Item first = null;
        for (JsonObject o : list) {
            Item i = register(a, kind, str(o, "type"), str(o, "clientKey"), flag(o, "rose"));
            i.title = str(o, kind.equals("artist") ? "name" : "title");
            JsonElement t = o.has("thumbnailUrl") ? o.get("thumbnailUrl") : o.get("thumbnail");
            if (t != null && t.isJsonArray()) t = t.getAsJsonArray().isEmpty() ? null : t.getAsJsonArray().get(0);
            i.thumbnail = t == null || t.isJsonNull() ? "" : t.getAsString();
            i.favorite = flag(o, "favorite");
            i.star = star(o);
            if (first == null) first = i;
        }
        return json(first);
    }

    private JsonElement check(Account a, String kind, JsonObject in) {
        JsonObject o = kind.equals("track") && in.has("tracks") ? in.getAsJsonArray("tracks").get(0).getAsJsonObject() : in.getAsJsonObject(kind);
        if (o == null) throw new Fail(400, "Missing " + kind);
        Item i = find(a, kind, str(o, "type"), str(o, "clientKey"), flag(o, "rose"));
        JsonObject out = new JsonObject();
        if (i != null) {
            out.addProperty("id", i.id);
            out.addProperty("thumbnail", i.thumbnail);
            out.addProperty("thumbnailUrl", i.thumbnail);
        }
        return out;
    }

    private JsonElement stars(Account a, String kind, JsonObject in) {
        JsonArray out = new JsonArray();
        if (in.has("contents")) for (JsonElement e : in.getAsJsonArray("contents")) {
            String key = str(e.getAsJsonObject(), "clientKey");
            Item i = find(a, kind, str(in, "mediaType"), key, null);
            JsonObject c = new JsonObject();
            if (i != null) c.addProperty("id", i.id);
            c.addProperty("clientKey", key);
            c.addProperty("star", i == null ? 0 : i.star);
            out.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("contents", out);
        return o;
    }

    private JsonElement rate(Account a, String kind, JsonObject in) {
        JsonObject info = in.getAsJsonObject("ratingInfo"), item = in.getAsJsonObject(kind);
        if (info == null || item == null || !item.has("id")) throw new Fail(400, "Missing ratingInfo or " + kind + " id");
        Item i = byId(a, kind, item.get("id").getAsInt());
        i.favorite = flag(info, "favorite");
        i.star = star(info);
        return new JsonObject();
    }

    private JsonElement played(Account a, JsonObject in) {
        if (!in.has("artistList")) throw new Fail(400, "Missing artistList");
        for (JsonElement e : in.getAsJsonArray("artistList")) {
            Integer id = byId(a, "artist", e.getAsJsonObject().get("id").getAsInt()).id;
            a.played.remove(id);
            a.played.addFirst(id);
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ helpers

    private Item register(Account a, String kind, String type, String clientKey, boolean rose) {
        if (clientKey.isEmpty()) throw new Fail(400, "Missing clientKey");
        Item i = find(a, kind, type, clientKey, rose);
        if (i == null) {
            i = new Item();
            i.id = nextId++;
            i.kind = kind; i.type = type; i.clientKey = clientKey; i.rose = rose;
            a.items.add(i);
        }
        return i;
    }

    /** The item with this key; rose null matches either. */
    private static Item find(Account a, String kind, String type, String clientKey, Boolean rose) {
        for (Item i : a.items)
            if (i.kind.equals(kind) && i.type.equals(type) && i.clientKey.equals(clientKey) && (rose == null || i.rose == rose)) return i;
        return null;
    }

    private static Item byId(Account a, String kind, int id) {
        for (Item i : a.items) if (i.kind.equals(kind) && i.id == id) return i;
        throw new Fail(404, "No such " + kind + ": " + id);
    }

    private static String kind(String name) {
        String k = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (!KINDS.contains(k)) throw new Fail(400, "Invalid type: " + name);
        return k;
    }

    private static int number(String v) {
        try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new Fail(400, "Invalid id: " + v); }
    }

    private static int star(JsonObject o) {
        int star = o.has("star") ? o.get("star").getAsInt() : 0;
        if (star < 0 || star > 3) throw new Fail(400, "Invalid star: " + star);
        return star;
    }

    private static boolean flag(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    private static JsonObject json(Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("type", i.type);
        o.addProperty("clientKey", i.clientKey);
        o.addProperty(i.kind.equals("artist") ? "name" : "title", i.title);
        o.addProperty("thumbnail", i.thumbnail);
        o.addProperty("rose", i.rose);
        o.addProperty("favorite", i.favorite);
        o.addProperty("star", i.star);
        return o;
    }
}
