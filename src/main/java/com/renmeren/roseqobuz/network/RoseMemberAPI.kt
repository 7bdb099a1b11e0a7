/*
 * Declares the Retrofit endpoints of the member service, split into a Call-based client and an
 * RxJava Observable client. Every method takes a header map from the caller, so any authorization
 * header, such as one built from TOKEN_TYPE, is supplied outside these interfaces. Param supplies
 * names, among them the path placeholder that the member/{path} style URLs fill. The Rx methods
 * wrap their bodies in Response, so the HTTP status stays visible to callers.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.ArtistRecentData
import com.renmeren.roseqobuz.data.RoseMemberAlbumItem
import com.renmeren.roseqobuz.data.RoseMemberPlayListResponse
import com.renmeren.roseqobuz.data.RoseMemberRatingData
import com.renmeren.roseqobuz.data.RoseMemberRecentCheckData
import com.renmeren.roseqobuz.data.RoseMemberRecentCheckResponseData
import com.renmeren.roseqobuz.data.RoseRatingData
import com.renmeren.roseqobuz.data.RoseRatingResponse
import com.renmeren.roseqobuz.data.RoseResponseState

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Groups constants and the two Retrofit interfaces; it holds no state and makes no calls itself.
 */
object RoseMemberAPI {

    /**
     * Scheme prefix for a bearer Authorization value; the trailing space lets a token be appended
     * directly, as in TOKEN_TYPE + token.
     */
    const val TOKEN_TYPE = "Bearer "

    /**
     * Path segment words; the interfaces below do not reference them.
     */
    object PATH {
        const val GET = "get"
        const val NEW = "new"
        const val CANCEL = "cancel"
        const val updateproperty = "updateproperty"
    }

    /**
     * Names for request fields; the interfaces below use only path from this set.
     */
    object Param{
        const val id = "id"
        const val name = "name"
        const val email = "email"
        const val password = "password"
        const val modelname = "modelname"
        const val mac = "mac"
        const val serial_number = "serial_number"
        const val accesskey = "accesskey"
        const val type = "type"
        const val keyword = "keyword"
        const val range_start = "range_start"
        const val range_end = "range_end"
        const val submenu = "submenu"
        const val no = "no"
        const val comment = "comment"
        const val favorite = "favorite"
        const val stranger = "stranger"
        const val toshare = "toshare"
        const val url = "url"
        const val star = "star"
        const val star_fav = "star_fav"
        const val local_ip = "local_ip"
        const val user_no = "user_no"
        const val tags = "tags"
        const val permission = "permission"
        const val main_profileimg = "main_profileimg"
        const val isowner = "isowner"
        const val rosetube_home = "rosetube_home"
        const val rosetube_explore = "rosetube_explore"
        /**
         * These two, and fail and success further down, are status words rather than parameter
         * names.
         */
        const val unauthorized = "Unauthorized"
        const val forbidden = "Forbidden"
        const val lang = "lang"
        const val friendname = "friendname"

        const val album_key = "album_key"

        const val playlistno = "playlistno"

        const val channel_id = "channel_id"
        const val targetId = "targetId"
        const val title = "title"
        const val memo = "memo"
        const val fail = "fail"
        const val success = "success"

        const val member = "member"
        const val playlist = "playlist"
        const val favoriteTrack = "favoriteTrack"
        const val tracks = "tracks"
        const val path = "path"
        const val playUrl = "playUrl"
        const val mac_address = "mac_address"
        const val coverimg = "coverimg"
        const val playurl = "playurl"
        const val profileimg = "profileimg"

        const val imgurl = "imgurl"
        const val macAddress = "macAddress"
        const val ids = "ids"
        const val bio = "bio"
        const val thumbup = "thumbup"
    }

    /**
     * Call-based client: each method returns a Call that the caller runs with execute or enqueue.
     */
    interface RoseClient {
        /**
         * encoded = true inserts contents without escaping, so a value with slashes, such as
         * "album/recent", yields member/album/recent.
         */
        @POST("member/{path}")
        fun requestRecentCreate(@HeaderMap headerMap: Map<String, String>,
                                @Path(value = Param.path, encoded = true) contents: String,
                                @Body albums: RoseMemberRatingData): Call<RoseMemberAlbumItem>

        /**
         * Fixed URL; the artist record is sent only in the body.
         */
        @POST("member/artist/play")
        fun requestRecentArtist(@HeaderMap headerMap: Map<String, String>,
                                @Body data: ArtistRecentData): Call<RoseMemberAlbumItem>

        /**
         * contents is inserted between member/ and /check, so "track" gives member/track/check.
         */
        @POST("member/{path}/check")
        fun requestRecentCheck(@HeaderMap headerMap: Map<String, String>,
                               @Path(value = Param.path, encoded = true) contents: String,
                               @Body album: RoseMemberRecentCheckData): Call<RoseMemberRecentCheckResponseData>

        /**
         * The path is not marked encoded, so Retrofit percent-encodes contents; a slash becomes
         * %2F and the value stays one segment.
         */
        @POST("member/rating/{path}")
        fun requestPostRating(@HeaderMap headerMap: Map<String, String>,
                              @Path(value = "path") contents: String?,
                              @Body contents2: RoseRatingData): Call<RoseRatingResponse?>?
    }

    /**
     * Observable variants; Retrofit needs an RxJava 2 call adapter factory to create them. Because
     * each result is wrapped in Response, non-2xx replies arrive as values with isSuccessful
     * false, while I/O failures go to onError.
     */
    interface RoseClientRx {
        /**
         * Same URL and body as requestRecentCreate in RoseClient, but delivered as an Observable.
         */
        @POST("member/{path}")
        fun requestCreate(@HeaderMap headerMap: Map<String, String>,
                                @Path(value = Param.path, encoded = true) contents: String,
                                @Body albums: RoseMemberRatingData): Observable<Response<RoseMemberAlbumItem>>

        /**
         * Same URL shape as the Call version: contents fills member/{path}/check without escaping.
         */
        @POST("member/{path}/check")
        fun requestRecentCheck(@HeaderMap headerMap: Map<String, String>,
                               @Path(value = Param.path, encoded = true) contents: String,
                               @Body album: RoseMemberRecentCheckData): Observable<Response<RoseMemberRecentCheckResponseData>>

        /**
         * Despite its name this is a POST with a body; contents fills member/rating/{path} and is
         * percent-encoded.
         */
        @POST("member/rating/{path}")
        fun requestGetRatingList(@HeaderMap headerMap: MutableMap<String, String>,
                              @Path(value = "path") contents: String,
                              @Body contents2: RoseRatingData
        ): Observable<Response<RoseRatingResponse>>

        /**
         * When type is null Retrofit leaves out the query parameter, so the request goes to
         * member/rating/star with no type.
         */
        @POST("member/rating/star")
        fun requestSetRating(@HeaderMap headerMap: MutableMap<String, String>,
                                 @Query(value = "type") type: String?,
                                 @Body rating: RoseMemberRatingData
        ): Observable<Response<RoseResponseState>>

        /**
         * DELETE with no body; the Int argument is sent as the playlistId query, so 42 gives
         * ?playlistId=42.
         */
        @DELETE("member/playlist/external")
        fun requestDeleteExternalPlaylist(@HeaderMap headerMap: Map<String, String>,
                             @Query("playlistId") albums: Int): Observable<Response<RoseResponseState>>

        /**
         * Kotlin callers that omit page and size request page=0&size=20; contents is inserted
         * without escaping.
         */
        @GET("member/playlist/{path}")
        fun requestGetPlaylistTrack(@HeaderMap headerMap: MutableMap<String, String>,
                                    @Path(value = "path", encoded = true) contents: String,
                                    @Query("page") page: Int = 0,
                                    @Query("size") size: Int = 20): Observable<Response<RoseMemberPlayListResponse>>

        /**
         * PUT with no body; the new thumbnail goes only in the thumbnailUrl query, which is always
         * sent because url is non-null.
         */
        @PUT("member/album/{path}/thumbnail")
        fun requestAlbumUpdate(@HeaderMap headerMap: MutableMap<String, String>,
                                    @Path(value = "path", encoded = true) contents: String,
                                    @Query("thumbnailUrl") url: String = ""): Observable<Response<RoseResponseState>>
    }
}
