/*
 * Serves the catalogue API, the sign-in redirect and generated media over HTTP. The constructor
 * loads the catalogue, numbers tracks that lack a track_number within their media_number, gives
 * each track without a performer its album's artist, and maps every track to its album. handle
 * merges query and form fields into a Req, then runs api, signIn or file under this object's
 * monitor. api picks the route by path and, except for the two token paths, sets the user from the
 * token. Routes reply through album, track, artist, playlist and page. A Fail becomes a JSON error
 * with its status, and any other RuntimeException becomes a 500.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A stand-in for the catalogue web API (the {@code api.json/0.2/} paths that network/QobuzAPI.kt
 * declares) and for its OAuth2 sign-in service, for tests and local runs. It serves a small
 * invented catalogue from {@code /catalogue.json} (stubs/data) and keeps per-user state in memory:
 * favourites, playlists, subscriptions, tokens and stream reports.
 *
 * <ul>
 * <li>API: {@code http://127.0.0.1:<port>/api.json/0.2/<path>}; query parameters and
 *     form fields are both read. Every API path needs {@code Authorization: bearer <token>} or
 *     {@code X-User-Auth-Token} (401 otherwise), except oauth2/token and user/login. Unknown
 *     paths answer 404.</li>
 * <li>Sign-in: {@code GET /signin/oauth2?client_id&redirect_uri&response_type=code} answers a
 *     302 to redirect_uri with {@code code=}; optional {@code user} (id, email or login) picks
 *     the user, default the first one.</li>
 * <li>Tokens last an hour. oauth2/token takes a code once, only with the redirect_uri it was
 *     issued for; a refresh_token grant revokes the old access and refresh tokens.</li>
 * <li>track/getFileUrl answers a url on this server, except for tracks marked
 *     {@code "streamable": false} in the data that the user has not bought (nor their album):
 *     those get restrictions [{code: TrackRestrictedByPurchaseCredentials}] and no url.</li>
 * <li>Files: {@code /file/<trackId>.<formatId>?key=...} is a one-second sine WAV made here;
 *     {@code /img/<name>.png} is a small generated PNG.</li>
 * <li>Search filters: words {@code hires:true}, {@code since:<year>} and
 *     {@code genre:<id>[,<id>]} anywhere in a search query (the app appends the filter
 *     {@code query} strings of admin/search-filter to the text, no separator needed) are taken
 *     out of the text and narrow the results: albums by their own fields, tracks by their album
 *     (and their own hires flag), artists and playlists by having a matching album or track.</li>
 * <li>Search text: every word must occur, case-insensitively, in the artist name; the album
 *     title or its artist's name; the track title, version or performer name; the playlist name
 *     or description. most_popular (catalog/search) lists up to five hits whose name or title
 *     equals, starts with or contains the whole text, in that order.</li>
 * </ul>
 * Run it alone with {@code java -cp gson.jar:classes standin.ApiServer [port]}.
 */
public final class ApiServer {
    public static final String API_PREFIX = "/api.json/0.2/";
    static final String[] CLIENT_IDS = {"YOUR_QOBUZ_APP_ID", "YOUR_QOBUZ_CLIENT_ID"};
    static final String[] CLIENT_SECRETS = {"YOUR_QOBUZ_CLIENT_SECRET", "YOUR_QOBUZ_APP_SECRET", "YOUR_APP_SECRET"};
    static final int TOKEN_SECONDS = 3600;
    static final Set<String> FORMATS = Set.of("5", "6", "7", "27");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private ExecutorService pool;
    private final String host;

    // catalogue (read-only after load)
    private final Map<Integer, JsonObject> genres = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> artists = new LinkedHashMap<>();
    private final Map<String, JsonObject> albums = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tracks = new LinkedHashMap<>();
    private final Map<Integer, String> trackAlbum = new HashMap<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final JsonObject featured;
    private final JsonObject searchFilter;

    // mutable state; every handler runs under the monitor of this object
    private final Map<Integer, Playlist> playlists = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Integer> fileKeys = new HashMap<>();
    private final Map<Integer, Integer> plays = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    private String lastCode;
    private int nextPlaylistId = 9500, nextEntryId = 1;
    private long clock;
    private boolean filesDown;

    static final class Playlist {
        int id; String name, description = ""; int ownerId; String ownerName;
        boolean isPublic; long createdAt, updatedAt;
        final List<int[]> entries = new ArrayList<>(); // {trackId, playlist_track_id}
    }

    static final class User {
        String id, email, login, password; JsonObject info;
        final LinkedList<String> favAlbums = new LinkedList<>();
        final LinkedList<Integer> favTracks = new LinkedList<>(), favArtists = new LinkedList<>();
        final List<String> boughtAlbums = new ArrayList<>();
        final List<Integer> boughtTracks = new ArrayList<>();
        final LinkedHashSet<Integer> subscriptions = new LinkedHashSet<>();
    }

    static final class Token { String user, access, refresh; long expiresAt; }
    static final class Code { String user, redirect; }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    static final class Req {
        String method, path; Map<String, String> p = new HashMap<>(); Headers h; User user;
        interface Headers { String get(String name); }

        String str(String name) { String v = p.get(name); return v == null || v.isEmpty() ? null : v; }
        String need(String name) {
            String v = str(name);
            if (v == null) throw new Fail(400, "Missing parameter: " + name);
            return v;
        }
        int num(String name, int def) {
            String v = str(name);
            if (v == null) return def;
            try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new Fail(400, "Invalid " + name + ": " + v); }
        }
        int needNum(String name) { need(name); return num(name, 0); }
    }

    // ------------------------------------------------------------------ life cycle and hooks

    /** Starts a server on 127.0.0.1:port (8081 is the port the app's qobuz.api.base names). */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in on port " + port, e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("API stand-in at " + s.apiBase() + "  token for user 2001234: " + s.issueToken("2001234"));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The API base, e.g. http://127.0.0.1:8081/api.json/0.2/ (35 characters for a 4-digit port). */
    public String apiBase() { return host + API_PREFIX; }

    /** Creates an access/refresh pair for the user without the web flow; returns the access token. */
    public synchronized String issueToken(String userId) {
        if (!users.containsKey(userId)) throw new IllegalArgumentException("unknown user " + userId);
        return newToken(userId).access;
    }

    /** The refresh token that was issued together with the access token (null if unknown). */
    public synchronized String refreshTokenOf(String accessToken) {
        Token t = accessTokens.get(accessToken);
        return t == null ? null : t.refresh;
    }

    /** Makes the access token answer 401 from now on; its refresh token stays usable. */
    public synchronized void expireToken(String token) {
        Token t = accessTokens.get(token);
        if (t != null) t.expiresAt = 0;
    }

    /** The code of the last sign-in redirect (null before any). */
    public synchronized String lastCode() { return lastCode; }

    /** track/reportStreamingStart and End calls, in order, as "start <events>" / "end <events>". */
    public synchronized List<String> streamReports() { return new ArrayList<>(reports); }

    /** Answers at most n items a list page from now on (500, the default, as the real API). */
    public synchronized void maxPage(int n) { maxPage = n; }

    /** While down, every {@code /file/} request answers 503, as when the file host fails. */
    public synchronized void setFilesDown(boolean down) { filesDown = down; }

    /** The user's favourites, purchases, subscriptions and own playlists (with their track ids). */
    public synchronized JsonObject userState(String userId) {
        User u = users.get(userId);
        if (u == null) return null;
        JsonObject o = new JsonObject();
        JsonObject fav = new JsonObject();
        fav.add("albums", gson.toJsonTree(u.favAlbums));
        fav.add("tracks", gson.toJsonTree(u.favTracks));
        fav.add("artists", gson.toJsonTree(u.favArtists));
        o.add("favorites", fav);
        JsonObject bought = new JsonObject();
        bought.add("albums", gson.toJsonTree(u.boughtAlbums));
        bought.add("tracks", gson.toJsonTree(u.boughtTracks));
        o.add("purchases", bought);
        o.add("subscriptions", gson.toJsonTree(u.subscriptions));
        JsonArray own = new JsonArray();
        for (Playlist p : playlists.values()) {
            if (!String.valueOf(p.ownerId).equals(userId)) continue;
            JsonObject j = new JsonObject();
            j.addProperty("id", p.id);
            j.addProperty("name", p.name);
            j.addProperty("updated_at", p.updatedAt);
            j.add("tracks", gson.toJsonTree(p.entries.stream().map(e -> e[0]).collect(Collectors.toList())));
            own.add(j);
        }
        o.add("playlists", own);
        return o;
    }

    // ------------------------------------------------------------------ loading

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        JsonObject data = JsonParser.parseString(readCatalogue().replace("${host}", host)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("genres")) genres.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("artists")) artists.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            String id = a.get("id").getAsString();
            albums.put(id, a);
            Map<Integer, Integer> perMedia = new HashMap<>();
            for (JsonElement te : a.getAsJsonArray("tracks")) {
                JsonObject t = te.getAsJsonObject();
                int media = t.has("media_number") ? t.get("media_number").getAsInt() : 1;
                t.addProperty("media_number", media);
                if (!t.has("track_number")) t.addProperty("track_number", perMedia.merge(media, 1, Integer::sum));
                if (!t.has("performer")) t.add("performer", a.get("artist"));
                tracks.put(t.get("id").getAsInt(), t);
                trackAlbum.put(t.get("id").getAsInt(), id);
            }
        }
        for (JsonElement e : data.getAsJsonArray("articles")) articles.add(e.getAsJsonObject());
        featured = data.getAsJsonObject("featured");
        searchFilter = data.getAsJsonObject("search_filter");
        for (JsonElement e : data.getAsJsonArray("playlists")) {
            JsonObject j = e.getAsJsonObject();
            Playlist p = new Playlist();
            p.id = j.get("id").getAsInt();
            p.name = j.get("name").getAsString();
            p.description = j.get("description").getAsString();
            p.ownerId = j.getAsJsonObject("owner").get("id").getAsInt();
            p.ownerName = j.getAsJsonObject("owner").get("name").getAsString();
            p.isPublic = j.get("is_public").getAsBoolean();
            p.createdAt = j.get("created_at").getAsLong();
            p.updatedAt = j.get("updated_at").getAsLong();
            for (JsonElement t : j.getAsJsonArray("tracks")) p.entries.add(new int[]{t.getAsInt(), nextEntryId++});
            playlists.put(p.id, p);
            clock = Math.max(clock, p.updatedAt);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            User u = new User();
            u.id = j.get("id").getAsString();
            u.email = j.get("email").getAsString();
            u.login = j.get("login").getAsString();
            u.password = j.get("password").getAsString();
            u.info = new JsonObject();
            for (String k : List.of("id", "email", "device", "credential")) u.info.add(k, j.get(k));
            j.getAsJsonObject("favorites").getAsJsonArray("albums").forEach(x -> u.favAlbums.add(x.getAsString()));
            j.getAsJsonObject("favorites").getAsJsonArray("tracks").forEach(x -> u.favTracks.add(x.getAsInt()));
            j.getAsJsonObject("favorites").getAsJsonArray("artists").forEach(x -> u.favArtists.add(x.getAsInt()));
            j.getAsJsonObject("purchases").getAsJsonArray("albums").forEach(x -> u.boughtAlbums.add(x.getAsString()));
            j.getAsJsonObject("purchases").getAsJsonArray("tracks").forEach(x -> u.boughtTracks.add(x.getAsInt()));
            j.getAsJsonArray("subscriptions").forEach(x -> u.subscriptions.add(x.getAsInt()));
            users.put(u.id, u);
        }
        registerRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-standin");
            t.setDaemon(true);
            return t;
        }));
    }

    private static String readCatalogue() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/catalogue.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of("stubs/data/catalogue.json"));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.h = name -> ex.getRequestHeaders().getFirst(name);
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded")))
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            if (path.startsWith(API_PREFIX)) {
                r.path = path.substring(API_PREFIX.length());
                JsonElement out;
                synchronized (this) { out = api(r); }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/signin/oauth2")) {
                String location;
                synchronized (this) { location = signIn(r); }
                ex.getResponseHeaders().set("Location", location);
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("/file/")) {
                byte[] wav;
                synchronized (this) { wav = file(path.substring(6), r); }
                send(ex, 200, "audio/wav", wav);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else {
                throw new Fail(404, "No such path: " + path);
            }
        } catch (Fail f) {
            JsonObject err = new JsonObject();
            err.addProperty("status", "error");
            err.addProperty("code", f.status);
            err.addProperty("message", f.getMessage());
            send(ex, f.status, "application/json; charset=utf-8", gson.toJson(err).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private JsonElement api(Req r) {
        Function<Req, JsonElement> route = routes.get(r.path);
        if (route == null) throw new Fail(404, "No such path: " + r.path);
        if (!r.path.equals("oauth2/token") && !r.path.equals("user/login")) r.user = authenticate(r);
        return route.apply(r);
    }

    private User authenticate(Req r) {
        String token = r.h.get("X-User-Auth-Token");
        String auth = r.h.get("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7)) token = auth.substring(7).trim();
        Token t = token == null ? null : accessTokens.get(token);
        if (t == null) throw new Fail(401, "User authentication is required");
        if (t.expiresAt <= System.currentTimeMillis()) throw new Fail(401, "Token expired");
        return users.get(t.user);
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        routes.put("oauth2/token", this::oauthToken);
        routes.put("user/login", this::userLogin);
        routes.put("user/get", r -> {
            if (r.method.equals("GET")) return r.user.info;
            String id = r.str("user_id");
            if (id != null && !id.equals(r.user.id)) throw new Fail(403, "Not your account");
            JsonObject o = ok();
            o.add("user", r.user.info);
            return o;
        });
        routes.put("genre/list", r -> wrap("genres", page(new ArrayList<>(genres.values()), r, 50)));
        routes.put("album/getFeatured", r -> {
            JsonArray ids = featuredList("albums", r.need("type"));
            Set<Integer> g = genreSet(r.str("genre_id") != null ? r.str("genre_id") : r.str("genre_ids"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : ids) if (g == null || g.contains(albumGenre(id.getAsString()))) list.add(album(id.getAsString(), false));
            return wrap("albums", page(list, r, 20));
        });
        routes.put("playlist/getFeatured", r -> {
            JsonArray ids = featuredList("playlists", r.need("type"));
            Set<Integer> g = genreSet(r.str("genre_ids") != null ? r.str("genre_ids") : r.str("genre_id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : ids) {
                Playlist p = playlists.get(id.getAsInt());
                if (p != null && (g == null || p.entries.stream().anyMatch(e -> g.contains(albumGenre(trackAlbum.get(e[0]))))))
                    list.add(playlist(p, null, r));
            }
            return wrap("playlists", page(list, r, 20));
        });
        routes.put("article/get", r -> {
            int id = r.needNum("article_id");
            JsonObject a = articles.stream().filter(x -> x.get("id").getAsInt() == id).findFirst()
                    .orElseThrow(() -> new Fail(404, "No such article: " + id));
            return wrap("articles", page(List.of(a), r, 1));
        });
        routes.put("article/listLastArticles", r -> {
            Set<Integer> rubrics = genreSet(r.str("rubric_ids"));
            List<JsonObject> list = articles.stream()
                    .filter(a -> rubrics == null || rubrics.contains(a.get("rubric_id").getAsInt()))
                    .sorted(Comparator.comparing((JsonObject a) -> a.get("date").getAsString()).reversed())
                    .collect(Collectors.toList());
            return wrap("articles", page(list, r, 20));
        });
        routes.put("album/get", r -> {
            String id = r.need("album_id");
            if (!albums.containsKey(id)) throw new Fail(404, "No such album: " + id);
            JsonObject a = album(id, true);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement t : albums.get(id).getAsJsonArray("tracks")) list.add(track(t.getAsJsonObject().get("id").getAsInt()));
            a.add("tracks", page(list, r, 250));
            if (extra(r, "albumsFromSameArtist")) {
                int artist = albums.get(id).get("artist").getAsInt();
                a.add("albums_same_artist", page(albumsOf(artist).stream().filter(x -> !x.equals(id))
                        .map(x -> album(x, false)).collect(Collectors.toList()), new Req(), 20));
            }
            return a;
        });
        routes.put("artist/get", this::artistGet);
        routes.put("artist/getSimilarArtists", r -> {
            JsonObject a = artistData(r.needNum("artist_id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : a.getAsJsonArray("similar")) list.add(artist(id.getAsInt()));
            return wrap("artists", page(list, r, 20));
        });
        routes.put("catalog/search", r -> search(r, "artists", "albums", "tracks", "playlists"));
        for (String kind : List.of("albums", "tracks", "artists", "playlists"))
            routes.put(kind.substring(0, kind.length() - 1) + "/search", r -> search(r, kind));
        routes.put("admin/search-filter", r -> searchFilter);
        routes.put("track/get", r -> {
            int id = r.needNum("track_id");
            if (!tracks.containsKey(id)) throw new Fail(404, "No such track: " + id);
            JsonObject t = track(id);
            JsonObject a = t.getAsJsonObject("album");
            t.add("image", a.get("image"));
            t.add("artist", a.get("artist"));
            t.addProperty("qobuz_id", id);
            return t;
        });
        routes.put("track/getFileUrl", this::fileUrl);
        routes.put("track/reportStreamingStart", r -> report(r, "start"));
        routes.put("track/reportStreamingEnd", r -> report(r, "end"));
        routes.put("favorite/status", r -> {
            List<?> set = favorites(r.user, r.need("type"));
            JsonObject o = new JsonObject();
            o.addProperty("status", String.valueOf(set.contains(favoriteKey(r.need("type"), r.need("item_id")))));
            return o;
        });
        routes.put("favorite/toggle", r -> {
            String type = r.need("type");
            @SuppressWarnings("unchecked") LinkedList<Object> set = (LinkedList<Object>) favorites(r.user, type);
            Object key = favoriteKey(type, r.need("item_id"));
            boolean now = !set.remove(key);
            if (now) set.addFirst(key);
            JsonObject o = new JsonObject();
            o.addProperty("status", String.valueOf(now));
            return o;
        });
        routes.put("favorite/getUserFavorites", r -> {
            String type = r.str("type") == null ? "albums" : r.need("type");
            List<JsonObject> list = new ArrayList<>();
            for (Object k : favorites(r.user, type)) list.add(itemJson(type, k));
            return wrap(type, page(list, r, 20));
        });
        routes.put("purchase/getUserPurchases", r -> {
            String type = r.str("type") == null ? "albums" : r.need("type");
            List<JsonObject> list = new ArrayList<>();
            if (type.equals("albums")) r.user.boughtAlbums.forEach(id -> list.add(album(id, false)));
            else if (type.equals("tracks")) r.user.boughtTracks.forEach(id -> list.add(track(id)));
            else throw new Fail(400, "Invalid type: " + type);
            return wrap(type, page(list, r, 20));
        });
        routes.put("purchase/getUserPurchasesIds", r -> {
            JsonObject o = ok();
            o.add("albums", idList(r.user.boughtAlbums));
            o.add("tracks", idList(r.user.boughtTracks));
            return o;
        });
        routes.put("playlist/get", r -> {
            Playlist p = visiblePlaylist(r);
            return playlist(p, extra(r, "tracks") ? r : null, extra(r, "getSimilarPlaylists") ? r : null);
        });
        routes.put("playlist/getUserPlaylists", r -> {
            String sort = r.str("sort") == null ? "updated_at" : r.str("sort");
            Comparator<Playlist> c = switch (sort) {
                case "updated_at" -> Comparator.comparingLong(p -> p.updatedAt);
                case "created_at" -> Comparator.comparingLong(p -> p.createdAt);
                case "name" -> Comparator.comparing(p -> p.name.toLowerCase(Locale.ROOT));
                default -> throw new Fail(400, "Invalid sort: " + sort);
            };
            if (!"asc".equals(r.str("order"))) c = c.reversed();
            return wrap("playlists", page(playlists.values().stream()
                    .filter(p -> String.valueOf(p.ownerId).equals(r.user.id) || r.user.subscriptions.contains(p.id))
                    .sorted(c).map(p -> playlist(p, null, null)).collect(Collectors.toList()), r, 20));
        });
        routes.put("playlist/create", r -> {
            Playlist p = new Playlist();
            p.id = nextPlaylistId++;
            p.name = r.need("name");
            p.description = r.str("description") == null ? "" : r.str("description");
            p.ownerId = Integer.parseInt(r.user.id);
            p.ownerName = r.user.login;
            p.isPublic = "1".equals(r.str("is_public")) || "true".equals(r.str("is_public"));
            List<Integer> add = new ArrayList<>();
            if (r.str("album_id") != null) {
                JsonObject a = albums.get(r.str("album_id"));
                if (a == null) throw new Fail(400, "No such album: " + r.str("album_id"));
                a.getAsJsonArray("tracks").forEach(t -> add.add(t.getAsJsonObject().get("id").getAsInt()));
            }
            add.addAll(trackIds(r.str("track_ids")));
            add.forEach(t -> p.entries.add(new int[]{t, nextEntryId++}));
            p.createdAt = p.updatedAt = tick();
            playlists.put(p.id, p);
            return merge(ok(), playlist(p, null, null));
        });
        routes.put("playlist/delete", r -> {
            Playlist p = ownPlaylist(r);
            playlists.remove(p.id);
            users.values().forEach(u -> u.subscriptions.remove(p.id));
            return ok();
        });
        routes.put("playlist/addTracks", r -> {
            Playlist p = ownPlaylist(r);
            List<Integer> add = trackIds(r.need("track_ids"));
            add.forEach(t -> p.entries.add(new int[]{t, nextEntryId++}));
            p.updatedAt = tick();
            return merge(ok(), playlist(p, null, null));
        });
        routes.put("playlist/deleteTracks", r -> {
            Playlist p = ownPlaylist(r);
            Set<Integer> gone = new HashSet<>();
            for (String s : r.need("playlist_track_ids").split(",")) {
                int id;
                try { id = Integer.parseInt(s.trim()); } catch (NumberFormatException e) { throw new Fail(400, "Invalid playlist_track_ids"); }
                if (p.entries.stream().noneMatch(e -> e[1] == id)) throw new Fail(400, "Not in this playlist: " + id);
                gone.add(id);
            }
            p.entries.removeIf(e -> gone.contains(e[1]));
            p.updatedAt = tick();
            return merge(ok(), playlist(p, null, null));
        });
        routes.put("playlist/subscribe", r -> {
            Playlist p = visiblePlaylist(r);
            if (String.valueOf(p.ownerId).equals(r.user.id)) throw new Fail(400, "Cannot subscribe to your own playlist");
            r.user.subscriptions.add(p.id);
            return ok();
        });
        routes.put("playlist/unsubscribe", r -> {
            Playlist p = visiblePlaylist(r);
            if (!r.user.subscriptions.remove(p.id)) throw new Fail(400, "Not subscribed: " + p.id);
            return ok();
        });
    }

    // ------------------------------------------------------------------ sign-in and tokens

    private String signIn(Req r) {
        if (!"code".equals(r.str("response_type"))) throw new Fail(400, "response_type must be code");
        checkClient(r.need("client_id"), null);
        String redirect = r.need("redirect_uri");
        if (!redirect.matches("https?://.+")) throw new Fail(400, "Invalid redirect_uri");
        String who = r.str("user");
        User u = who == null ? users.values().iterator().next()
                : users.values().stream().filter(x -> who.equals(x.id) || who.equals(x.email) || who.equals(x.login))
                        .findFirst().orElseThrow(() -> new Fail(400, "No such user: " + who));
        Code c = new Code();
        c.user = u.id;
        c.redirect = redirect;
        lastCode = secret(16);
        codes.put(lastCode, c);
        String state = r.str("state");
        return redirect + (redirect.contains("?") ? "&" : "?") + "code=" + lastCode
                + (state == null ? "" : "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8));
    }

    private JsonElement oauthToken(Req r) {
        checkClient(r.need("client_id"), r.need("client_secret"));
        Token t;
        switch (r.need("grant_type")) {
            case "authorization_code" -> {
                Code c = codes.get(r.need("code"));
                if (c == null) throw new Fail(400, "invalid_grant: unknown or used code");
                if (!c.redirect.equals(r.str("redirect_uri"))) throw new Fail(400, "invalid_grant: redirect_uri does not match");
                codes.remove(r.need("code"));
                t = newToken(c.user);
            }
            case "refresh_token" -> {
                Token old = refreshTokens.remove(r.need("refresh_token"));
                if (old == null) throw new Fail(401, "invalid_grant: unknown refresh token");
                accessTokens.remove(old.access);
                t = newToken(old.user);
            }
            default -> throw new Fail(400, "unsupported_grant_type");
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.access);
        o.addProperty("refresh_token", t.refresh);
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("token_type", "bearer");
        o.addProperty("user_id", t.user);
        return o;
    }

    private void checkClient(String id, String secret) {
        if (!Arrays.asList(CLIENT_IDS).contains(id)) throw new Fail(401, "invalid_client: " + id);
        if (secret != null && !Arrays.asList(CLIENT_SECRETS).contains(secret)) throw new Fail(401, "invalid_client secret");
    }

    private JsonElement userLogin(Req r) {
        String name = r.need("username"), pw = r.need("password");
        User u = users.values().stream().filter(x -> (name.equals(x.email) || name.equals(x.login)) && pw.equals(x.password))
                .findFirst().orElseThrow(() -> new Fail(401, "Invalid username or password"));
        JsonObject o = ok();
        o.addProperty("user_auth_token", newToken(u.id).access);
        o.add("user", u.info);
        return o;
    }

    private Token newToken(String user) {
        Token t = new Token();
        t.user = user;
        t.access = secret(24);
        t.refresh = secret(24);
        t.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
        accessTokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return t;
    }

    private String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ streaming

    private JsonElement fileUrl(Req r) {
        // Unlike the real API, this stub reads and checks no request_ts or request_sig signature
        // for this call.
        int id = r.needNum("track_id");
        String fmt = r.need("format_id");
        if (!FORMATS.contains(fmt)) throw new Fail(400, "Invalid format_id: " + fmt);
        JsonObject t = tracks.get(id);
        if (t == null) throw new Fail(404, "No such track: " + id);
        JsonObject o = new JsonObject();
        o.addProperty("track_id", id);
        o.addProperty("duration", t.get("duration").getAsInt());
        o.addProperty("format_id", Integer.parseInt(fmt));
        JsonArray restrictions = new JsonArray();
        boolean owned = r.user.boughtTracks.contains(id) || r.user.boughtAlbums.contains(trackAlbum.get(id));
        if (!flag(t, "streamable", true) && !owned) {
            JsonObject code = new JsonObject();
            code.addProperty("code", "TrackRestrictedByPurchaseCredentials");
            restrictions.add(code);
        } else {
            String key = secret(8);
            fileKeys.put(key, id);
            // Every format_id gets a WAV from this stub (mime_type audio/wav), while the real
            // service streams encoded FLAC or MP3 files.
            o.addProperty("url", host + "/file/" + id + "." + fmt + "?key=" + key);
            o.addProperty("mime_type", "audio/wav");
            o.addProperty("sampling_rate", rate(fmt) / 1000.0);
            o.addProperty("bit_depth", fmt.equals("7") || fmt.equals("27") ? 24 : 16);
        }
        o.add("restrictions", restrictions);
        return o;
    }

    private byte[] file(String name, Req r) {
        if (filesDown) throw new Fail(503, "File service unavailable");
        Matcher m = Pattern.compile("(\\d+)\\.(\\d+)").matcher(name);
        if (!m.matches() || !FORMATS.contains(m.group(2))) throw new Fail(404, "No such file: " + name);
        int id = Integer.parseInt(m.group(1));
        Integer granted = r.str("key") == null ? null : fileKeys.get(r.str("key"));
        if (granted == null || granted != id) throw new Fail(403, "Invalid file key");
        String fmt = m.group(2);
        return wav(rate(fmt), fmt.equals("7") || fmt.equals("27") ? 24 : 16, 220.0 + (id % 24) * 20.0);
    }

    private static int rate(String fmt) { return fmt.equals("27") ? 192000 : fmt.equals("7") ? 96000 : 44100; }

    /** One second of a stereo sine tone as a PCM WAV. */
    static byte[] wav(int rate, int bits, double freq) {
        int bytes = bits / 8, len = rate * 2 * bytes;
        ByteBuffer b = ByteBuffer.allocate(44 + len).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + len).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 2).putInt(rate).putInt(rate * 2 * bytes)
                .putShort((short) (2 * bytes)).putShort((short) bits).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(len);
        double amp = ((1 << (bits - 1)) - 1) * 0.5;
        for (int i = 0; i < rate; i++) {
            int v = (int) Math.round(Math.sin(2 * Math.PI * freq * i / rate) * amp);
            for (int ch = 0; ch < 2; ch++) for (int k = 0; k < bytes; k++) b.put((byte) (v >> (8 * k)));
        }
        return b.array();
    }

    /** A 16x16 PNG of one colour taken from the name. */
    static byte[] png(String name) {
        int rgb = name.hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < 16; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        Deflater z = new Deflater();
        z.setInput(raw.toByteArray());
        z.finish();
        byte[] buf = new byte[4096];
        int n = z.deflate(buf);
        z.end();
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private JsonElement report(Req r, String kind) {
        String events = r.need("events");
        JsonArray list;
        try {
            JsonElement e = JsonParser.parseString(events);
            list = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            if (e.isJsonObject()) list.add(e);
        } catch (RuntimeException e) {
            throw new Fail(400, "events is not JSON");
        }
        if (kind.equals("start"))
            for (JsonElement e : list)
                if (e.isJsonObject() && e.getAsJsonObject().has("track_id") && !e.getAsJsonObject().get("track_id").isJsonNull())
                    plays.merge(e.getAsJsonObject().get("track_id").getAsInt(), 1, Integer::sum);
        reports.add(kind + " " + events);
        return ok();
    }

    // ------------------------------------------------------------------ artist

    private JsonElement artistGet(Req r) {
        int id = r.needNum("artist_id");
        JsonObject a = artist(id);
        a.add("biography", artists.get(id).get("biography"));
        List<String> own = albumsOf(id); // newest first
        if (extra(r, "albums_with_last_release") && !own.isEmpty()) {
            a.add("album_last_release", album(own.get(0), false));
            a.add("albums_without_last_release", page(own.subList(1, own.size()).stream()
                    .map(x -> album(x, false)).collect(Collectors.toList()), r, 25));
        } else if (extra(r, "albums")) {
            a.add("albums", page(own.stream().map(x -> album(x, false)).collect(Collectors.toList()), r, 25));
        }
        if (extra(r, "playlists")) {
            // first entry: the artist's top tracks (most reported streams first)
            List<Integer> top = tracks.keySet().stream().filter(t -> tracks.get(t).get("performer").getAsInt() == id
                            || albums.get(trackAlbum.get(t)).get("artist").getAsInt() == id)
                    .sorted(Comparator.comparing((Integer t) -> -plays.getOrDefault(t, 0))
                            .thenComparing(t -> albums.get(trackAlbum.get(t)).get("release_date_original").getAsString(), Comparator.reverseOrder())
                            .thenComparing(t -> t))
                    .collect(Collectors.toList());
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("name", artists.get(id).get("name").getAsString() + " top tracks");
            p.addProperty("tracks_count", top.size());
            p.add("tracks", page(top.stream().map(this::track).collect(Collectors.toList()), new Req(), 25));
            JsonArray list = new JsonArray();
            list.add(p);
            a.add("playlists", list);
        }
        if (extra(r, "tracks_appears_on")) {
            a.add("tracks_appears_on", page(tracks.keySet().stream()
                    .filter(t -> tracks.get(t).get("performer").getAsInt() == id && albums.get(trackAlbum.get(t)).get("artist").getAsInt() != id)
                    .map(this::track).collect(Collectors.toList()), new Req(), 25));
        }
        return a;
    }

    // ------------------------------------------------------------------ search

    private static final Pattern FILTER = Pattern.compile("(?i)(hires|since|genre):([\\w,.-]+)");

    private JsonElement search(Req r, String... kinds) {
        String raw = r.p.get("query");
        if (raw == null) throw new Fail(400, "Missing parameter: query");
        Predicate<String> albumOk = a -> true;
        boolean hiresOnly = false;
        Matcher m = FILTER.matcher(raw);
        while (m.find()) {
            String key = m.group(1).toLowerCase(Locale.ROOT), v = m.group(2);
            Predicate<String> f;
            switch (key) {
                case "hires" -> { hiresOnly = v.equalsIgnoreCase("true") || v.equals("1"); f = a -> true; }
                case "since" -> {
                    String year = v;
                    f = a -> albums.get(a).get("release_date_original").getAsString().compareTo(year) >= 0;
                }
                default -> { Set<Integer> g = genreSet(v); f = a -> g == null || g.contains(albumGenre(a)); }
            }
            albumOk = albumOk.and(f);
        }
        if (hiresOnly) albumOk = albumOk.and(a -> flag(albums.get(a), "hires", false));
        final Predicate<String> aOk = albumOk;
        final boolean hires = hiresOnly;
        Predicate<Integer> trackOk = t -> aOk.test(trackAlbum.get(t)) && (!hires || flag(tracks.get(t), "hires", true));
        String text = FILTER.matcher(raw).replaceAll(" ").trim().toLowerCase(Locale.ROOT);
        String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
        boolean any = words.length > 0 || !raw.trim().isEmpty();

        JsonObject out = new JsonObject();
        out.addProperty("query", raw);
        List<Object[]> popular = new ArrayList<>(); // {score, kind order, type, json}
        for (String kind : kinds) {
            List<JsonObject> found = new ArrayList<>();
            Map<Object, String> names = new LinkedHashMap<>(); // id -> primary name
            Map<Object, String> hay = new LinkedHashMap<>();
            switch (kind) {
                case "artists" -> artists.forEach((id, a) -> {
                    if (albumsOf(id).stream().anyMatch(aOk) || tracks.keySet().stream().anyMatch(t -> tracks.get(t).get("performer").getAsInt() == id && trackOk.test(t))) {
                        names.put(id, a.get("name").getAsString());
                        hay.put(id, a.get("name").getAsString());
                    }
                });
                case "albums" -> albums.forEach((id, a) -> {
                    if (!aOk.test(id)) return;
                    names.put(id, a.get("title").getAsString());
                    hay.put(id, a.get("title").getAsString() + " " + artistName(a.get("artist").getAsInt()));
                });
                case "tracks" -> tracks.forEach((id, t) -> {
                    if (!trackOk.test(id)) return;
                    names.put(id, t.get("title").getAsString());
                    hay.put(id, t.get("title").getAsString() + " " + str(t, "version") + " " + artistName(t.get("performer").getAsInt()));
                });
                default -> playlists.forEach((id, p) -> {
                    if (!p.isPublic && !String.valueOf(p.ownerId).equals(r.user.id)) return;
                    if (p.entries.stream().noneMatch(e -> trackOk.test(e[0]))) return;
                    names.put(id, p.name);
                    hay.put(id, p.name + " " + p.description);
                });
            }
            for (Map.Entry<Object, String> e : hay.entrySet()) {
                String h = e.getValue().toLowerCase(Locale.ROOT);
                if (!any || !Arrays.stream(words).allMatch(h::contains)) continue;
                JsonObject j = itemJson(kind, e.getKey());
                found.add(j);
                String n = names.get(e.getKey()).toLowerCase(Locale.ROOT);
                int score = text.isEmpty() ? 0 : n.equals(text) ? 3 : n.startsWith(text) ? 2 : n.contains(text) ? 1 : 0;
                if (score > 0) popular.add(new Object[]{score, List.of(kinds).indexOf(kind), kind, j});
            }
            out.add(kind, page(found, r, 20));
        }
        if (kinds.length > 1) {
            popular.sort(Comparator.comparing((Object[] x) -> -(Integer) x[0]).thenComparing(x -> (Integer) x[1]));
            JsonArray items = new JsonArray();
            for (Object[] x : popular.subList(0, Math.min(5, popular.size()))) {
                JsonObject i = new JsonObject();
                i.addProperty("type", (String) x[2]);
                i.add("content", (JsonObject) x[3]);
                items.add(i);
            }
            JsonObject mp = new JsonObject();
            mp.add("items", items);
            out.add("most_popular", mp);
        }
        return out;
    }

    // ------------------------------------------------------------------ JSON builders

    private JsonObject album(String id, boolean full) {
        JsonObject d = albums.get(id), o = new JsonObject();
        for (String k : List.of("id", "title", "version", "image", "release_date_original", "release_date_stream", "hires",
                "maximum_bit_depth", "maximum_sampling_rate", "maximum_channel_count", "copyright", "downloadable_format_ids", "description"))
            if (d.has(k)) o.add(k, d.get(k));
        o.addProperty("hires_streamable", flag(d, "hires", false));
        JsonArray ts = d.getAsJsonArray("tracks");
        boolean anyStreamable = false;
        int duration = 0;
        for (JsonElement t : ts) {
            anyStreamable |= flag(t.getAsJsonObject(), "streamable", true);
            duration += t.getAsJsonObject().get("duration").getAsInt();
        }
        o.addProperty("streamable", anyStreamable);
        o.addProperty("tracks_count", ts.size());
        o.addProperty("media_count", ts.get(ts.size() - 1).getAsJsonObject().get("media_number").getAsInt());
        o.addProperty("duration", duration);
        o.add("artist", artist(d.get("artist").getAsInt()));
        o.add("genre", genres.get(d.get("genre").getAsInt()));
        JsonObject label = d.getAsJsonObject("label").deepCopy();
        label.addProperty("albums_count", albums.values().stream().filter(a -> a.getAsJsonObject("label").get("id").equals(label.get("id"))).count());
        o.add("label", label);
        if (!full) o.remove("description");
        return o;
    }

    private JsonObject track(int id) {
        JsonObject d = tracks.get(id), a = albums.get(trackAlbum.get(id)), o = new JsonObject();
        for (String k : List.of("id", "title", "version", "duration", "track_number", "media_number", "performers"))
            if (d.has(k)) o.add(k, d.get(k));
        JsonObject performer = new JsonObject();
        performer.addProperty("id", d.get("performer").getAsInt());
        performer.addProperty("name", artistName(d.get("performer").getAsInt()));
        o.add("performer", performer);
        JsonObject composer = new JsonObject();
        composer.addProperty("name", str(d, "composer"));
        artists.values().stream().filter(x -> x.get("name").getAsString().equals(str(d, "composer")))
                .findFirst().ifPresent(x -> composer.add("id", x.get("id")));
        o.add("composer", composer);
        boolean streamable = flag(d, "streamable", true);
        o.addProperty("hires", flag(d, "hires", flag(a, "hires", false)));
        o.addProperty("hires_streamable", streamable && o.get("hires").getAsBoolean());
        o.addProperty("streamable", streamable);
        o.addProperty("sampleable", flag(d, "sampleable", streamable));
        o.addProperty("parental_warning", flag(d, "parental_warning", false));
        o.add("downloadable_format_ids", a.get("downloadable_format_ids"));
        o.add("maximum_bit_depth", a.get("maximum_bit_depth"));
        o.add("maximum_sampling_rate", a.get("maximum_sampling_rate"));
        o.add("copyright", a.get("copyright"));
        o.add("release_date_original", a.get("release_date_original"));
        o.add("album", album(trackAlbum.get(id), false));
        return o;
    }

    private JsonObject artist(int id) {
        JsonObject d = artistData(id), o = new JsonObject();
        for (String k : List.of("id", "name", "picture", "image")) o.add(k, d.get(k));
        o.addProperty("albums_count", albumsOf(id).size());
        return o;
    }

    private JsonObject playlist(Playlist p, Req tracksPage, Req similar) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("description", p.description);
        o.addProperty("is_public", p.isPublic);
        o.addProperty("created_at", p.createdAt);
        o.addProperty("updated_at", p.updatedAt);
        o.addProperty("tracks_count", p.entries.size());
        o.addProperty("duration", p.entries.stream().mapToInt(e -> tracks.get(e[0]).get("duration").getAsInt()).sum());
        JsonObject owner = new JsonObject();
        owner.addProperty("id", p.ownerId);
        owner.addProperty("name", p.ownerName);
        o.add("owner", owner);
        JsonArray covers = new JsonArray(), covers150 = new JsonArray(), covers300 = new JsonArray();
        p.entries.stream().map(e -> trackAlbum.get(e[0])).distinct().limit(4).forEach(a -> {
            JsonObject img = albums.get(a).getAsJsonObject("image");
            covers.add(img.get("small"));
            covers150.add(img.get("small"));
            covers300.add(img.get("large"));
        });
        o.add("images", covers);
        o.add("images150", covers150);
        o.add("images300", covers300);
        JsonArray rect = new JsonArray();
        rect.add(host + "/img/playlist-" + p.id + "-rect.png");
        o.add("image_rectangle", rect);
        if (tracksPage != null) {
            List<JsonObject> list = new ArrayList<>();
            for (int[] e : p.entries) {
                JsonObject t = track(e[0]);
                t.addProperty("playlist_track_id", e[1]);
                list.add(t);
            }
            o.add("tracks", page(list, tracksPage, 50));
        }
        if (similar != null) {
            Set<String> mine = p.entries.stream().map(e -> trackAlbum.get(e[0])).collect(Collectors.toSet());
            Set<Integer> myGenres = mine.stream().map(this::albumGenre).collect(Collectors.toSet());
            List<JsonObject> list = playlists.values().stream().filter(q -> q != p && q.isPublic
                            && q.entries.stream().anyMatch(e -> myGenres.contains(albumGenre(trackAlbum.get(e[0])))))
                    .map(q -> playlist(q, null, null)).collect(Collectors.toList());
            o.add("similarPlaylist", page(list, new Req(), 20));
        }
        return o;
    }

    private JsonObject itemJson(String kind, Object id) {
        return switch (kind) {
            case "albums", "album" -> album((String) id, false);
            case "tracks", "track" -> track((Integer) id);
            case "artists", "artist" -> artist((Integer) id);
            default -> playlist(playlists.get((Integer) id), null, null);
        };
    }

    private static int maxPage = 500;

    /** {limit, offset, total, items} from the limit/offset parameters of r (defaults: def, 0). */
    private static JsonObject page(List<? extends JsonElement> all, Req r, int def) {
        int limit = r.num("limit", def), offset = r.num("offset", 0);
        if (limit < 0 || offset < 0) throw new Fail(400, "limit and offset must not be negative");
        limit = Math.min(limit, maxPage);
        JsonObject o = new JsonObject();
        o.addProperty("limit", limit);
        o.addProperty("offset", offset);
        o.addProperty("total", all.size());
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) items.add(all.get(i));
        o.add("items", items);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject artistData(int id) {
        JsonObject a = artists.get(id);
        if (a == null) throw new Fail(404, "No such artist: " + id);
        return a;
    }

    private String artistName(int id) { return artists.containsKey(id) ? artists.get(id).get("name").getAsString() : ""; }

    private int albumGenre(String albumId) { return albums.containsKey(albumId) ? albums.get(albumId).get("genre").getAsInt() : -1; }

    /** Album ids of the artist, newest release first. */
    private List<String> albumsOf(int artist) {
        return albums.values().stream().filter(a -> a.get("artist").getAsInt() == artist)
                .sorted(Comparator.comparing((JsonObject a) -> a.get("release_date_original").getAsString()).reversed())
                .map(a -> a.get("id").getAsString()).collect(Collectors.toList());
    }

    /** A comma list of ids; null for absent, empty or containing "0" (= all). */
    private static Set<Integer> genreSet(String list) {
        if (list == null || list.isBlank()) return null;
        Set<Integer> s = new HashSet<>();
        for (String x : list.split(",")) {
            if (x.isBlank()) continue;
            try { s.add(Integer.parseInt(x.trim())); } catch (NumberFormatException e) { throw new Fail(400, "Invalid id list: " + list); }
        }
        return s.isEmpty() || s.contains(0) ? null : s;
    }

    private JsonArray featuredList(String group, String type) {
        JsonElement ids = featured.getAsJsonObject(group).get(type);
        if (ids == null) throw new Fail(400, "Invalid type: " + type);
        return ids.getAsJsonArray();
    }

    private static boolean extra(Req r, String name) {
        String e = r.str("extra");
        return e != null && Arrays.stream(e.split(",")).anyMatch(x -> x.trim().equalsIgnoreCase(name));
    }

    private static boolean flag(JsonObject o, String k, boolean def) { return o.has(k) ? o.get(k).getAsBoolean() : def; }

    private static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    private List<?> favorites(User u, String type) {
        return switch (type) {
            case "albums", "album" -> u.favAlbums;
            case "tracks", "track" -> u.favTracks;
            case "artists", "artist" -> u.favArtists;
            default -> throw new Fail(400, "Invalid type: " + type);
        };
    }

    private Object favoriteKey(String type, String itemId) {
        if (type.startsWith("album")) {
            if (!albums.containsKey(itemId)) throw new Fail(404, "No such album: " + itemId);
            return itemId;
        }
        int id;
        try { id = Integer.parseInt(itemId.trim()); } catch (NumberFormatException e) { throw new Fail(400, "Invalid item_id: " + itemId); }
        if (!(type.startsWith("track") ? tracks : artists).containsKey(id)) throw new Fail(404, "No such " + type + ": " + id);
        return id;
    }

    private List<Integer> trackIds(String list) {
        List<Integer> ids = new ArrayList<>();
        if (list == null) return ids;
        for (String s : list.split(",")) {
            if (s.isBlank()) continue;
            int id;
            try { id = Integer.parseInt(s.trim()); } catch (NumberFormatException e) { throw new Fail(400, "Invalid track id: " + s); }
            if (!tracks.containsKey(id)) throw new Fail(400, "No such track: " + id);
            ids.add(id);
        }
        return ids;
    }

    private Playlist visiblePlaylist(Req r) {
        int id = r.needNum("playlist_id");
        Playlist p = playlists.get(id);
        if (p == null || (!p.isPublic && !String.valueOf(p.ownerId).equals(r.user.id))) throw new Fail(404, "No such playlist: " + id);
        return p;
    }

    private Playlist ownPlaylist(Req r) {
        Playlist p = visiblePlaylist(r);
        if (!String.valueOf(p.ownerId).equals(r.user.id)) throw new Fail(403, "Not your playlist: " + p.id);
        return p;
    }

    /** Epoch seconds that always move forward, so every edit gets a later updated_at. */
    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    private static JsonObject idList(List<?> ids) {
        JsonObject o = new JsonObject();
        o.addProperty("total", ids.size());
        JsonArray items = new JsonArray();
        for (Object id : ids) {
            JsonObject i = new JsonObject();
            i.addProperty("id", String.valueOf(id));
            items.add(i);
        }
        o.add("items", items);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }
}
