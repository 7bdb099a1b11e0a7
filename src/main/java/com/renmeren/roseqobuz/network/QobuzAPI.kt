/*
 * Declares the Retrofit endpoint interfaces for the Qobuz REST API, together with the constants
 * and shared state that callers use to build requests. A Retrofit instance whose base URL is
 * API_REST_URL creates implementations of Client or ClientRx; each annotated path is resolved
 * against that base. Most methods take a header map first, so callers must supply the app and user
 * headers on every request. The OAuth token calls are the exception and pass their client
 * credentials as query parameters instead. The mutable genre_ids in the companion supplies the
 * default genre filter for both featured-list calls, and that default is read each time such a
 * call is made.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.rosepremium.remote.network.data.tidal.QobuzAccessTokenData
import com.renmeren.roseqobuz.data.QobuzAlbumWithSingle
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.data.QobuzGenre
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.data.QobuzSearchFilterData
import com.renmeren.roseqobuz.data.QobuzUserInfoData
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Holds no instance state. Everything is reached through the companion and the nested types, so
 * the class is never instantiated in the code shown.
 */
class QobuzAPI {
    /**
     * Companion values are process-wide. The two vars below are shared by every caller and every
     * interface default that reads them.
     */
    companion object {
        /**
         * The trailing slash is required: Retrofit rejects a base URL without one. It also makes
         * relative paths such as "album/get" append after the version segment instead of replacing
         * it.
         */
        const val API_REST_URL = "https://www.qobuz.com/api.json/0.2/"
        /**
         * Kept separate from the REST base because the sign-in page is a different path from the
         * JSON API that the interfaces call.
         */
        const val AUTH_URL_BASE = "https://www.qobuz.com/signin/"

        const val ID = "YOUR_QOBUZ_APP_ID"

        const val CLIENT_SECRET = "YOUR_QOBUZ_CLIENT_SECRET"
        /**
         * Standard OAuth 2.0 grant type for exchanging an authorization code. It matches the
         * grant_type parameter of requestAuthLoginInfo.
         */
        const val GRANT_TYPE_AUTH_CODE = "authorization_code"
        /**
         * Standard OAuth 2.0 grant type for renewing an access token. It matches the grant_type
         * parameter of requestRefreshToken.
         */
        const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"

        const val AUTHORIZATION = "Authorization"
        /**
         * Ends in a space so it can be prefixed directly to a token: "bearer " + "abc" gives
         * "bearer abc" as an Authorization value.
         */
        const val TOKEN_TYPE = "bearer "
        /**
         * The header names below are keys for the header maps the endpoint methods receive.
         * Retrofit copies each map entry into a request header as-is.
         */
        const val X_APP_ID = "X-App-id"
        const val X_USER_AUTH_TOKEN = "X-User-Auth-Token"

        /**
         * A plain ArrayList with no synchronization of its own. Code that fills it on one thread
         * and reads it on another must coordinate access itself.
         */
        var genres: ArrayList<QobuzGenre> = ArrayList()

        /**
         * OAuth 2.0 requires that the redirect_uri sent in the token exchange be identical to the
         * one used when the authorization code was requested. Both steps should therefore use this
         * value.
         */
        const val REDIRECT_URI = "https://api.audio-vendor.example/html/qobuz/login.html"

        /**
         * Default for the genre filter of both getFeatured calls in Client and ClientRx. Kotlin
         * evaluates default arguments at each call, so reassigning this changes every later call
         * that omits the argument. The starting value "0" is sent literally.
         */
        var genre_ids = "0"
    }

    /**
     * Holds query-key names as strings. These are plain vals rather than const, so they cannot be
     * used inside annotation arguments.
     */
    class Param {
        companion object {
            val type = "type"
            /**
             * Matches the "genre_ids" key used by playlist/getFeatured. album/getFeatured sends
             * its filter under "genre_id" instead, so this name does not apply to both calls.
             */
            val genre_ids = "genre_ids"
        }
    }

    /**
     * Synchronous and callback endpoints. Each Call<T> runs once through execute() or enqueue();
     * reusing one requires clone(). The first method, album/getFeatured, requires type and
     * defaults to the first 20 results filtered by the companion's genre_ids.
     */
    interface Client {
        // Normal Response (Call<T>)
        @GET("album/getFeatured")
        fun requestAlbumGetFeatured(@HeaderMap headerMap: Map<String, String>,
                                    @Query("type") type: String,
                                    @Query("genre_id") genre_id: String = genre_ids,
                                    @Query("limit") limit: Int = 20,
                                    @Query("offset") offset: Int = 0
        ): Call<QobuzAlbumSingleResponse>

        /**
         * Same shape as album/getFeatured, but the genre value goes out under "genre_ids" and the
         * body is parsed as a playlist response.
         */
        @GET("playlist/getFeatured")
        fun requestPlaylistGetFeatured(@HeaderMap headerMap: Map<String, String>,
                                       @Query("type") type: String,
                                       @Query("genre_ids") genre_id: String = genre_ids,
                                       @Query("limit") limit: Int = 20,
                                       @Query("offset") offset: Int = 0
        ): Call<QobuzPlaylistResponse>

        @GET("article/get")
        fun requestArticleGet(@HeaderMap headerMap: Map<String, String>,
                              @Query("article_id") article_id: String
        ): Call<QobuzArticleResponse>

        /**
         * rubric_ids defaults to the literal string "0" and limit to 20. There is no offset
         * parameter, so this call cannot page past the first batch.
         */
        @GET("article/listLastArticles")
        fun requestArticleListLast(@HeaderMap headerMap: Map<String, String>,
                                   @Query("rubric_ids") rubric_ids: String = "0",
                                   @Query("limit") limit: Int = 20
        ): Call<QobuzArticleResponse>

        @GET("genre/list")
        fun requestGenreList(@HeaderMap headerMap: Map<String, String>
        ): Call<QobuzGenreResponse>

        /**
         * extra defaults to an empty string, which Retrofit still sends as "extra=" with no value.
         * Only a null query value is left out of the URL.
         */
        @GET("playlist/get")
        fun requestPlaylistGet(@HeaderMap headerMap: Map<String, String>,
                               @Query("playlist_id") playlist_id: Int,
                               @Query("limit") limit: Int = 50,
                               @Query("extra") extra: String = "",
                               @Query("offset") offset: Int = 0
        ): Call<QobuzPlaylist>

        /**
         * The default limit of 250 is far larger than the 20 used by list calls. It applies to the
         * items returned inside a single album.
         */
        @GET("album/get")
        fun requestAlbumGet(@HeaderMap headerMap: Map<String, String>,
                            @Query("album_id") album_id: String,
                            @Query("extra") extra: String = "",
                            @Query("limit") limit: Int = 250,
                            @Query("offset") offset: Int = 0
        ): Call<QobuzAlbumWithSingle>

        /**
         * The first overload parses artist/get as a bare QobuzArtist. The next overload adds limit
         * and offset and parses the same path as an album list.
         */
        @GET("artist/get")
        fun requestArtistInfo(@HeaderMap headerMap: Map<String, String>,
                              @Query("artist_id") artist_id: Int,
                              @Query("extra") extra: String = ""
        ): Call<QobuzArtist>

        /**
         * Hits the same path as the previous overload but takes limit and offset before extra.
         * Positional arguments must follow this order.
         */
        @GET("artist/get")
        fun requestArtistInfo(@HeaderMap headerMap: Map<String, String>,
                              @Query("artist_id") artist_id: Int,
                              @Query("limit") limit: Int = 20,
                              @Query("offset") offset: Int = 0,
                              @Query("extra") extra: String = ""
        ): Call<QobuzAlbumWithoutLastResponse>

        @GET("artist/search")
        fun requestArtistSearch(@HeaderMap headerMap: Map<String, String>,
                                @Query("query") query: String,
                                @Query("limit") limit: Int = 20,
                                @Query("offset") offset: Int = 0
        ): Call<QobuzArtistResponse>

        @GET("album/search")
        fun requestAlbumSearch(@HeaderMap headerMap: Map<String, String>,
                               @Query("query") query: String,
                               @Query("limit") limit: Int = 20,
                               @Query("offset") offset: Int = 0
        ): Call<QobuzAlbumResponse>

        @GET("track/search")
        fun requestTrackSearch(@HeaderMap headerMap: Map<String, String>,
                               @Query("query") query: String,
                               @Query("limit") limit: Int = 20,
                               @Query("offset") offset: Int = 0
        ): Call<QobuzTrackResponse>

        @GET("playlist/search")
        fun requestPlaylistSearch(@HeaderMap headerMap: Map<String, String>,
                                  @Query("query") query: String,
                                  @Query("limit") limit: Int = 20,
                                  @Query("offset") offset: Int = 0
        ): Call<QobuzPlaylistResponse>

        /**
         * Like the per-type searches above, this forwards the query string unchanged. Retrofit
         * URL-encodes it when it builds the query.
         */
        @GET("catalog/search")
        fun requestCatalogSearch(@HeaderMap headerMap: Map<String, String>,
                                 @Query("query") query: String,
                                 @Query("limit") limit: Int = 20,
                                 @Query("offset") offset: Int = 0
        ): Call<QobuzCatalogResponse>

        @GET("artist/getSimilarArtists")
        fun requestArtistGetSimilarInfo(@HeaderMap headerMap: Map<String, String>,
                                        @Query("artist_id") artist_id: Int,
                                        @Query("limit") limit: Int = 20,
                                        @Query("offset") offset: Int = 0
        ): Call<QobuzArtistResponse>

        /**
         * Takes only headers, so the user is identified solely by the values in the header map.
         */
        @GET("user/get")
        fun requestUserInfo(@HeaderMap headerMap: Map<String, String>
        ): Call<QobuzUserInfoData>

        /**
         * The three favorite calls share one path and differ only in the default type value
         * ("albums", "tracks", "artists") and in the response class. Passing a different type
         * without changing the method leaves the body parsed into the wrong class.
         */
        @GET("favorite/getUserFavorites")
        fun requestGetUserFavoriteAlbums(@HeaderMap headerMap: Map<String, String>,
                                         @Query("type") type: String = "albums",
                                         @Query("limit") limit: Int = 20,
                                         @Query("offset") offset: Int = 0
        ): Call<QobuzAlbumResponse>

        @GET("favorite/getUserFavorites")
        fun requestGetUserFavoriteTracks(@HeaderMap headerMap: Map<String, String>,
                                         @Query("type") type: String = "tracks",
                                         @Query("limit") limit: Int = 20,
                                         @Query("offset") offset: Int = 0
        ): Call<QobuzTrackResponse>

        @GET("favorite/getUserFavorites")
        fun requestGetUserFavoriteArtist(@HeaderMap headerMap: Map<String, String>,
                                         @Query("type") type: String = "artists",
                                         @Query("limit") limit: Int = 20,
                                         @Query("offset") offset: Int = 0
        ): Call<QobuzArtistResponse>

        // return user Playlist
        @GET("playlist/getUserPlaylists")
        fun requestGetUserPlaylist(@HeaderMap headerMap: Map<String, String>,
                                   @Query("limit") limit: Int = 20,
                                   @Query("offset") offset: Int = 0,
                                   @Query("sort") sort: String = "updated_at",
                                   @Query("order") order: String = "desc"
        ): Call<QobuzPlaylistResponse>

        // return Purchases
        @GET("purchase/getUserPurchases")
        fun requestGetUserPurchasesAlbums(@HeaderMap headerMap: Map<String, String>,
                                          @Query("type") type: String = "albums",
                                          @Query("limit") limit: Int = 20,
                                          @Query("offset") offset: Int = 0
        ): Call<QobuzAlbumResponse>

        @GET("purchase/getUserPurchases")
        fun requestGetUserPurchasesTracks(@HeaderMap headerMap: Map<String, String>,
                                          @Query("type") type: String = "tracks",
                                          @Query("limit") limit: Int = 20,
                                          @Query("offset") offset: Int = 0
        ): Call<QobuzTrackResponse>

        /**
         * Both item_id and type are required here and in the toggle call below, with no defaults.
         */
        @GET("favorite/status")
        fun requestGetFavoriteStatus(@HeaderMap headerMap: Map<String, String>,
                                     @Query("item_id") item_id: String,
                                     @Query("type") type: String
        ): Call<QobuzResponse>

        /**
         * Sent as POST with all arguments in the query string and no request body.
         */
        @POST("favorite/toggle")
        fun requestGetFavoriteToggle(@HeaderMap headerMap: Map<String, String>,
                                     @Query("item_id") item_id: String,
                                     @Query("type") type: String
        ): Call<QobuzResponse>

        /**
         * Has no header map, so none of the header constants are sent. The code, client
         * credentials, grant type and redirect URI all travel as query parameters.
         */
        @POST("oauth2/token")
        fun requestAuthLoginInfo(@Query("client_id") client_id: String, @Query("client_secret") client_secret: String, @Query("code") code: String,
                                 @Query("grant_type") grant_type: String, @Query("redirect_uri") redirect_uri: String): Call<QobuzAccessTokenData>

        /**
         * Renewal counterpart of the exchange above. It uses the same path but sends refresh_token
         * in place of code and redirect_uri.
         */
        @POST("oauth2/token")
        fun requestRefreshToken(@Query("client_id") client_id: String, @Query("client_secret") client_secret: String,
                                @Query("refresh_token") refresh_token: String, @Query("grant_type") grant_type: String): Call<QobuzAccessTokenData>

        @FormUrlEncoded
        @POST("user/login")
        fun requestLogin(@HeaderMap headerMap: Map<String, String>,
                         @Field("username") username: String,
                         @Field("password") password: String,
                         @Field("device_manufacturer_id") device_manufacturer_id: String
        ): Call<QobuzLoginResponse>

        /**
         * POSTs to the same path that requestUserInfo reads with GET. It passes user_id as a query
         * and parses the reply as a login response.
         */
        @POST("user/get")
        fun requestGetUserInfo(@HeaderMap headerMap: Map<String, String>,
                               @Query("user_id") user_id: String
        ): Call<QobuzLoginResponse>

        @POST("purchase/getUserPurchasesIds")
        fun requestUserPurchasesIds(@HeaderMap headerMap: Map<String, String>
        ): Call<QobuzPurchasesIds>

        /**
         * The track id goes in the query string, and the body is parsed as track information.
         */
        @POST("track/get")
        fun requestGetTrackFileInfo(@HeaderMap headerMap: Map<String, String>,
                                    @Query("track_id") track_id: String
        ): Call<QobuzTrackInfoResponse>

        /**
         * request_ts and request_sig are passed through unchanged. Whatever signing scheme the
         * server expects must be applied by the caller before the call.
         */
        @POST("track/getFileUrl")
        fun requestGetTrackFileUrl(@HeaderMap headerMap: Map<String, String>?,
                                   @Query("track_id") track_id: String,
                                   @Query("format_id") format_id: String,
                                   @Query("request_ts") request_ts: String,
                                   @Query("request_sig") request_sig: String
        ): Call<QobuzTrackFileUrlResponse>

        /**
         * A suspend overload with an extra intent parameter. It returns Response<T> directly, so
         * non-2xx statuses come back as a Response to inspect, and only transport failures throw.
         */
        @POST("track/getFileUrl")
        suspend fun requestGetTrackFileUrl(@HeaderMap headerMap: Map<String, String>?,
                                           @Query("track_id") track_id: String,
                                           @Query("intent") intent: String,
                                           @Query("format_id") format_id: String,
                                           @Query("request_ts") request_ts: String,
                                           @Query("request_sig") request_sig: String
        ): Response<QobuzTrackFileUrlResponse>

        /**
         * A null track_ids drops that parameter from the URL, because Retrofit leaves out null
         * query values.
         */
        @POST("playlist/addTracks")
        fun requestAddTreackToPlaylist(@HeaderMap headerMap: Map<String, String>,
                                       @Query("playlist_id") playlist_id: String,
                                       @Query("track_ids") track_ids: String?
        ): Call<QobuzResponse>

        /**
         * album_id and track_ids are nullable, and any that is null is left out of the query. Name
         * and description are always sent.
         */
        @POST("playlist/create")
        fun requestCreatePlaylist(@HeaderMap headerMap: Map<String, String>,
                                  @Query("name") name: String,
                                  @Query("description") description: String,
                                  @Query("album_id") album_id: String?,
                                  @Query("track_ids") track_ids: String?
        ): Call<QobuzResponse>

        @POST("playlist/subscribe")
        fun requestSubscribePlaylist(@HeaderMap headerMap: Map<String, String>,
                                     @Query("playlist_id") playlist_id: String
        ): Call<QobuzResponse>

        @POST("playlist/unsubscribe")
        fun requestUnSubscribePlaylist(@HeaderMap headerMap: Map<String, String>,
                                       @Query("playlist_id") playlist_id: String
        ): Call<QobuzResponse>

        /**
         * Mixes query and form parameters: the timestamp and signature go in the URL, while the
         * events string is form-encoded into the body under the key "events".
         */
        @FormUrlEncoded
        @POST("track/reportStreamingEnd")
        fun requestReportStreamEnd(@HeaderMap headerMap: Map<String, String>,
                                   @Query("request_ts") request_ts: String,
                                   @Query("request_sig") request_sig: String,
                                   @Field("events") map: String
        ): Call<QobuzResponse>

        /**
         * Same layout as reportStreamingEnd: signed query parameters plus a single form-encoded
         * events field.
         */
        @FormUrlEncoded
        @POST("track/reportStreamingStart")
        fun requestReportStreamStart(@HeaderMap headerMap: Map<String, String>,
                                     @Query("request_ts") request_ts: String,
                                     @Query("request_sig") request_sig: String,
                                     @Field("events") map: String
        ): Call<QobuzResponse>

    }

    /**
     * RxJava variants of a subset of Client, each returning Observable<Response<T>>. This requires
     * an RxJava call adapter on the Retrofit instance. The Response wrapper means HTTP error
     * statuses arrive as normal emissions, and only transport failures reach onError.
     * album/getFeatured follows, with the same defaults as in Client.
     */
    interface ClientRx {
        // RxJava (Observable<Response<T>>)
        @GET("album/getFeatured")
        fun requestAlbumGetFeatured(@HeaderMap headerMap: Map<String, String>,
                                    @Query("type") type: String,
                                    @Query("genre_id") genre_id: String = genre_ids,
                                    @Query("limit") limit: Int = 20,
                                    @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzAlbumSingleResponse>>

        @GET("playlist/getFeatured")
        fun requestPlaylistGetFeatured(@HeaderMap headerMap: Map<String, String>,
                                       @Query("type") type: String,
                                       @Query("genre_ids") genre_id: String = genre_ids,
                                       @Query("limit") limit: Int = 20,
                                       @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzPlaylistResponse>>

        /**
         * Same parameters and defaults as Client.requestAlbumGet, including the limit of 250.
         */
        @GET("album/get")
        fun requestAlbumGet(@HeaderMap headerMap: Map<String, String>,
                            @Query("album_id") album_id: String,
                            @Query("extra") extra: String = "",
                            @Query("limit") limit: Int = 250,
                            @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzAlbumWithSingle>>

        /**
         * Unlike both Client overloads, this one puts extra before limit and defaults limit to 25.
         */
        @GET("artist/get")
        fun requestArtistInfo(@HeaderMap headerMap: Map<String, String>,
                              @Query("artist_id") artist_id: Int,
                              @Query("extra") extra: String = "",
                              @Query("limit") limit: Int = 25,
                              @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzArtist>>

        /**
         * Defaults limit to 30, where Client.requestCatalogSearch defaults to 20.
         */
        @GET("catalog/search")
        fun requestCatalogSearch(@HeaderMap headerMap: Map<String, String>,
                                 @Query("query") query: String,
                                 @Query("limit") limit: Int = 30,
                                 @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzCatalogResponse>>

        @GET("artist/getSimilarArtists")
        fun requestArtistGetSimilarInfo(@HeaderMap headerMap: Map<String, String>,
                                        @Query("artist_id") artist_id: Int,
                                        @Query("limit") limit: Int = 20,
                                        @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzArtistResponse>>

        @POST("favorite/getUserFavorites")
        fun requestGetUserFavoriteAlbums(@HeaderMap headerMap: Map<String, String>,
                                         @Query("type") type: String = "albums",
                                         @Query("limit") limit: Int = 20,
                                         @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzAlbumResponse>>

        @GET("favorite/getUserFavorites")
        fun requestGetUserFavoriteArtist(@HeaderMap headerMap: Map<String, String>,
                                         @Query("type") type: String = "artists",
                                         @Query("limit") limit: Int = 20,
                                         @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzArtistResponse>>

        @GET("favorite/getUserFavorites")
        fun requestGetUserFavoriteTracks(@HeaderMap headerMap: Map<String, String>,
                                         @Query("type") type: String = "tracks",
                                         @Query("limit") limit: Int = 20,
                                         @Query("offset") offset: Int = 0
        ): Observable<Response<QobuzTrackResponse>>

        /**
         * zone defaults to the string "US" when the caller omits it.
         */
        @POST("admin/search-filter")
        fun requestGetSearchFilter(@HeaderMap headerMap: Map<String, String>,
                                   @Query("zone") zone: String = "US"
        ): Observable<Response<QobuzSearchFilterData>>

        @FormUrlEncoded
        @POST("user/login")
        fun requestLogin(@HeaderMap headerMap: Map<String, String>,
                         @Field("username") username: String,
                         @Field("password") password: String,
                         @Field("device_manufacturer_id") device_manufacturer_id: String
        ): Observable<Response<QobuzLoginResponse>>

        /**
         * Takes playlist_id as a String, while Client.requestPlaylistGet takes an Int. It also has
         * no offset parameter.
         */
        @GET("playlist/get")
        fun requestPlaylistGet(@HeaderMap headerMap: Map<String, String>,
                               @Query("playlist_id") playlist_id: String,
                               @Query("limit") limit: Int = 50,
                               @Query("extra") extra: String = ""
        ): Observable<Response<QobuzPlaylist>>

        @GET("favorite/status")
        fun requestGetFavoriteStatus(@HeaderMap headerMap: Map<String, String>,
                                     @Query("item_id") item_id: String,
                                     @Query("type") type: String
        ): Observable<Response<QobuzResponse>>

        @POST("favorite/toggle")
        fun requestGetFavoriteToggle(@HeaderMap headerMap: Map<String, String>,
                                     @Query("item_id") item_id: String,
                                     @Query("type") type: String
        ): Observable<Response<QobuzResponse>>

        /**
         * playlist_track_ids is a separate parameter from the track_ids used when adding tracks.
         */
        @POST("playlist/deleteTracks")
        fun requestDeleteTreackToPlaylist(@HeaderMap headerMap: Map<String, String>,
                                          @Query("playlist_id") playlist_id: String,
                                          @Query("playlist_track_ids") playlist_track_ids: String
        ): Observable<Response<QobuzResponse>>

        /**
         * The only parameter besides headers is the playlist id, sent in the query string.
         */
        @POST("playlist/delete")
        fun requestPlaylistDelete(@HeaderMap headerMap: Map<String, String>,
                                  @Query("playlist_id") playlist_id: String
        ): Observable<Response<QobuzResponse>>

        /**
         * The Rx subscribe and unsubscribe calls take an Int playlist_id, while the Client
         * versions take a String. Callers must convert accordingly.
         */
        @POST("playlist/subscribe")
        fun requestSubscribePlaylist(@HeaderMap headerMap: Map<String, String>,
                                     @Query("playlist_id") playlist_id: Int
        ): Observable<Response<QobuzResponse>>

        @POST("playlist/unsubscribe")
        fun requestUnSubscribePlaylist(@HeaderMap headerMap: Map<String, String>,
                                       @Query("playlist_id") playlist_id: Int
        ): Observable<Response<QobuzResponse>>

    }

    /**
     * Callback with one method that hands two strings to the implementer.
     */
    interface onFinishListener {
        fun onLoginDialogFinish(id: String, pw: String)
    }

    /**
     * Used only as a holder for its companion's three constants; nothing in the code shown applies
     * it as an annotation.
     */
    annotation class Shuffle {
        companion object {
            /**
             * The values run from -1 to 1 in the order SHUFFLE_NONE, SHUFFLE_OFF, SHUFFLE_ON. Code
             * that compares or stores them as plain Ints depends on these exact numbers.
             */
            const val SHUFFLE_NONE = -1;
            const val SHUFFLE_OFF = 0;
            const val SHUFFLE_ON = 1;
        }
    }
}
