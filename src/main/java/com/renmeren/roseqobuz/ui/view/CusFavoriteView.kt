/*
 * Shows a favorite star button for one Qobuz track, album, artist or playlist, and keeps two back
 * ends in step when it is tapped. setInfo binds an item and reads its star count. It draws the
 * count and asks Qobuz whether the item is a favorite, storing the answer in mQobuzItemIsFav. For
 * playlists where KtUtils.isQobuzUserMode(owner) holds, it also reads the Rose member entry's star
 * count. Each accepted tap advances the count and redraws it, then looks the item up on the Rose
 * member server to update or create its entry, and in parallel sends a Qobuz toggle when the
 * wanted state differs from the known one. setInfo must run before a tap so mType, mId and the
 * item fields are set, and mNetworkRequesting blocks taps while a request it guards is running.
 */
package com.renmeren.roseqobuz.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.ClickTimeCheckManager
import com.renmeren.roseqobuz.common.Define
import com.renmeren.roseqobuz.common.RoseWareSharedProvider
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.data.RoseMemberAlbumItem
import com.renmeren.roseqobuz.data.RoseMemberArtistItem
import com.renmeren.roseqobuz.data.RoseMemberPlayListItem
import com.renmeren.roseqobuz.data.RoseMemberPlayListResponse
import com.renmeren.roseqobuz.data.RoseMemberRatingData
import com.renmeren.roseqobuz.data.RoseMemberRatingInfo
import com.renmeren.roseqobuz.data.RoseMemberRecentCheckData
import com.renmeren.roseqobuz.data.RoseMemberRecentCheckResponseData
import com.renmeren.roseqobuz.data.RoseMemberRecntCheckItem
import com.renmeren.roseqobuz.data.RoseMemberTrackItem
import com.renmeren.roseqobuz.data.RoseResponseState
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzPlaylistResponse
import com.renmeren.roseqobuz.network.QobuzResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.RoseMemberCall
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils
import retrofit2.Call
import retrofit2.Response

/**
 * Compound view whose only clickable child is iv_fav; the view itself implements
 * View.OnClickListener to handle taps on that button.
 */
class CusFavoriteView : RelativeLayout, View.OnClickListener {
    interface OnClickListener {
        fun onFavChange()
    }
    internal val TAG: String = CusFavoriteView::class.java.simpleName

    /**
     * Click throttle built with 1000; onClick goes ahead only when checkTime() returns false and
     * no request is running.
     */
    private val mClickTimeCheck = ClickTimeCheckManager(1000)

    /**
     * Set once in init and read with !! by the network calls, so every constructor must go through
     * init.
     */
    private var mContext: Context? = null
    private var mListener: OnClickListener? = null
    /**
     * lateinit, assigned in init from the inflated layout; every constructor runs init, so it is
     * set before setInfo or a tap reads it.
     */
    private lateinit var mIvFav: ImageView

    /**
     * setInfo assigns only the field matching mType; the others keep earlier values and are
     * ignored, because every later method switches on mType.
     */
    private var mAlbumItem: QobuzAlbum? = null
    private var mArtistItem: QobuzArtist? = null
    private var mTrackItem: QobuzTrack? = null
    private var mPlaylistItem: QobuzPlaylist? = null

    /**
     * Chosen in setInfo and null before that; with null, createRating, roseSetRatingInfo and
     * setModelFav do nothing, while recentCheck still sends a lookup with an empty path.
     */
    private var mType: QobuzModeItem.TYPE? = null
    /**
     * String form of the bound item's id, sent as clientKey in every Rose member lookup.
     */
    private var mId: String? = null
    /**
     * Set only in the playlist branch of setInfo. When true, a playlist favorite goes through
     * deleteRosePlaylist and a sync broadcast instead of setCreate.
     */
    private var mIsUserMode: Boolean = false

    /**
     * Progress bar handed in by setInfo and shown or hidden by setNetworkRequesting; until setInfo
     * runs, the ?. calls leave it alone.
     */
    private var mPbLoading: ProgressBar? = null

    /**
     * Star count from 0 to 3 drawn on mIvFav. setInfo seeds it from the item, getRosePlaylist may
     * replace it and onClick advances it.
     */
    internal var mFavCnt: Int = 0
    /**
     * Last known Qobuz favorite state. The status query in toggleFavorite sets it and each
     * successful toggle flips it. setModelFav compares against it, so a toggle is sent only on a
     * real change.
     */
    internal var mQobuzItemIsFav: Boolean = false

    /**
     * While true, onClick ignores taps. One flag serves every request of this view, so it holds
     * whatever the most recent set or clear left.
     */
    private var mNetworkRequesting: Boolean = false

    /**
     * All three constructors call init, so the view works both when built in code and when
     * inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Inflates cus_favorite_view with attachToRoot true, which adds its views as children of this
     * layout, and makes this view the click handler of iv_fav.
     */
    private fun init(pContext: Context) {
        mContext = pContext
        LayoutInflater.from(pContext).inflate(R.layout.cus_favorite_view, this, true)

        mIvFav = findViewById(R.id.iv_fav)
        mIvFav.setOnClickListener(this)
    }

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }

    /**
     * The order of steps matters: the image is redrawn first, then recentCheck starts the Rose
     * member update, then setQobuzFavInfo starts the Qobuz update. Both requests run at once and
     * neither waits for the other. Example: mFavCnt 3 becomes 0, so isFavorite is false and both
     * back ends are asked to unfavorite.
     */
    override fun onClick(v: View?) {
        if(v != null) {
            when(v.id) {
                R.id.iv_fav -> {
                    // Taps are dropped while mNetworkRequesting is set or when checkTime() returns
                    // true.
                    if(!mNetworkRequesting && !mClickTimeCheck.checkTime()) {
                        // A logged-out user gets a toast, and the count and image stay unchanged.
                        if (RoseWareSharedProvider.isLoginState(mContext)) {
                            // Star count cycles 0..3; any star means favorite
                            mFavCnt = if (mFavCnt < 3)
                                mFavCnt + 1
                            else
                                0
                            setFavCntImg(mFavCnt)
                            val isFavorite = mFavCnt > 0
                            recentCheck(mFavCnt, isFavorite)
                            setQobuzFavInfo(isFavorite)
                        } else {
                            Utils.showToast(mContext, R.string.rose_logout_function_not_support)
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the entry at position in the list that matches item.modeType. A null entry leaves the
     * earlier id, item and count in place, and setFavCntImg below still redraws whatever mFavCnt
     * holds.
     */
    fun setInfo(item: QobuzModeItem, pbLoading: ProgressBar, position: Int) {
        mType = item.modeType
        mPbLoading = pbLoading
        when (mType) {
            QobuzModeItem.TYPE.TRACK, QobuzModeItem.TYPE.ALBUM_TRACK -> {
                val track = item.track.items?.get(position)
                track?.let {
                    mTrackItem = it
                    mId = it.id.toString()
                    mFavCnt = it.favCnt
                    // Tracks get 0 here, while the other types send right focus to rv_list.
                    mIvFav.nextFocusRightId = 0
                    // With status true this only reads the Qobuz favorite state, so a later tap
                    // knows whether a toggle is needed. The answer arrives asynchronously.
                    toggleFavorite(true, "track", mId.toString())
                }
            }
            QobuzModeItem.TYPE.ALBUM -> {
                val album = item.album.items?.get(position)
                album?.let {
                    mAlbumItem = it
                    mId = it.id
                    mFavCnt = it.favCnt
                    mIvFav.nextFocusRightId = R.id.rv_list
                    toggleFavorite(true, "album", mId.toString())
                }
            }
            QobuzModeItem.TYPE.ARTIST -> {
                val artist = item.artist.items?.get(position)
                artist?.let {
                    mArtistItem = it
                    mId = it.id.toString()
                    mFavCnt = it.favCnt
                    mIvFav.nextFocusRightId = R.id.rv_list
                    toggleFavorite(true, "artist", mId.toString())
                }
            }
            QobuzModeItem.TYPE.PLAYLIST -> {
                val playlist = item.playlist.items?.get(position)
                playlist?.let {
                    mPlaylistItem = it
                    mId = it.id.toString()
                    mFavCnt = it.favCnt
                    mIvFav.nextFocusRightId = R.id.rv_list
                    toggleFavorite(true, "playlist", mId.toString())
                    // Only playlists for which isQobuzUserMode holds also read their star count
                    // from the Rose member entry; getRosePlaylist may overwrite mFavCnt after the
                    // redraw below.
                    mIsUserMode = KtUtils.isQobuzUserMode(it.owner)
                    if(mIsUserMode)
                        getRosePlaylist()
                }
            }
            else -> {
            }
        }
        // Draws the count taken from the item; the asynchronous replies started above can change
        // it later.
        setFavCntImg(mFavCnt)
    }

    /**
     * Asks the Rose member server whether this item already has an entry, keyed by play type QOBUZ
     * and mId. Tracks go in a list, while album, artist and playlist go in single fields.
     * Playlists also carry mIsUserMode as the rose flag.
     */
    private fun recentCheck(star: Int?, isFavorite: Boolean) {
        val item = RoseMemberRecntCheckItem()
        val path: String
        val data = RoseMemberRecentCheckData()
        item.type = ControlConst.PLAY_TYPE.QOBUZ.toString()
        item.clientKey = mId
        when (mType) {
            QobuzModeItem.TYPE.TRACK, QobuzModeItem.TYPE.ALBUM_TRACK -> {
                path = "track"
                data.tracks = ArrayList()
                data.tracks?.add(item)
            }
            QobuzModeItem.TYPE.ALBUM -> {
                path = "album"
                data.album = item
            }
            QobuzModeItem.TYPE.ARTIST -> {
                path = "artist"
                data.artist = item
            }
            QobuzModeItem.TYPE.PLAYLIST -> {
                path = "playlist"
                data.playlist = item
                item.rose = mIsUserMode
            }
            else -> {
                path = ""
            }
        }
        // Set directly rather than through setNetworkRequesting, so the progress bar stays as it
        // is for this lookup. onFail clears the flag; on success setCreate or setRating take over
        // and clear it when they finish.
        mNetworkRequesting = true
        RoseMemberCall.getRecentCheck(mContext!!, path, data, object : RoseMemberCall.onCallNetworkListener {
            override fun onSuccess(networkResponse: Response<*>?) {
                // A non-null id means an entry exists and can be updated. A missing body or a
                // missing id falls through to createRating below.
                val recentCheckResponseData = networkResponse?.body() as RoseMemberRecentCheckResponseData?
                if (recentCheckResponseData != null) {
                    val id = recentCheckResponseData.id
                    if (id != null) {
                        var check = false
                        when (mType) {
                            // An artist whose current large image differs from the stored
                            // thumbnail is created again instead of updated. For example, large
                            // x.jpg against stored y.jpg sets check. An empty or null large image
                            // never sets it.
                            QobuzModeItem.TYPE.ARTIST -> {
                                val largeImage = mArtistItem?.image?.large
                                if (!largeImage.isNullOrEmpty() && largeImage != recentCheckResponseData.thumbnail)
                                    check = true
                            }
                            // Albums are always updated, but when the album has a small image and
                            // the stored thumbnailUrl is empty, that image is first written as the
                            // thumbnail.
                            QobuzModeItem.TYPE.ALBUM -> {
                                val smallImage = mAlbumItem?.image?.small
                                if (!smallImage.isNullOrEmpty()) {
                                    val thumbnailUrl = recentCheckResponseData.thumbnailUrl
                                    if (thumbnailUrl.isNullOrEmpty()) RoseMemberCall.updateAlbumThumbnail(mContext!!, id, smallImage)
                                }
                            }
                            else -> {
                            }
                        }

                        // check selects createRating; otherwise roseSetRatingInfo updates the
                        // entry with the found id. The return keeps the fallback below from also
                        // creating an entry.
                        if (check) createRating(star, isFavorite)
                        else  roseSetRatingInfo(id, star, isFavorite)
                        return
                    }
                }
                // Not registered yet: create the rating entry
                createRating(star, isFavorite)
            }

            override fun onFail() {
                mNetworkRequesting = false
            }
        })
    }

    /**
     * Builds a new Rose member entry from the bound Qobuz item, with the given star and favorite
     * flag, and sends it with setCreate. Titles get the version appended in parentheses, so title
     * Song with version Live becomes Song (Live). Nothing is sent when the item field for mType is
     * null.
     */
    private fun createRating(star: Int?, isFavorite: Boolean) {
        val path: String
        var item: Any?
        val ratingData = RoseMemberRatingData()
        val type = ControlConst.PLAY_TYPE.QOBUZ.toString()
        when (mType) {
            QobuzModeItem.TYPE.TRACK, QobuzModeItem.TYPE.ALBUM_TRACK -> {
                path = "track"
                mTrackItem?.let {
                    val clientKey = it.id.toString()
                    item = RoseMemberTrackItem()
                    if (it.version != null) (item as?RoseMemberTrackItem)?.title = "${it.title} (${it.version})"
                    else (item as?RoseMemberTrackItem)?.title = it.title
                    (item as?RoseMemberTrackItem)?.thumbnailUrl = it.album?.image?.small
                    (item as?RoseMemberTrackItem)?.type = type
                    (item as?RoseMemberTrackItem)?.clientKey = clientKey
                    (item as?RoseMemberTrackItem)?.favorite = isFavorite
                    // Unlike the other types, the track entry also carries the whole Qobuz track
                    // object as data.
                    if (star != null) (item as?RoseMemberTrackItem)?.star = star
                    (item as?RoseMemberTrackItem)?.data = it
                    ratingData.tracks = ArrayList()
                    ratingData.tracks?.add(item as RoseMemberTrackItem)
                    setCreate(path, ratingData)
                }
            }
            QobuzModeItem.TYPE.ALBUM -> {
                path = "album"
                mAlbumItem?.let {
                    val clientKey = it.id.toString()
                    item = RoseMemberAlbumItem()
                    if (it.version != null) (item as?RoseMemberAlbumItem)?.title = "${it.title} (${it.version})"
                    else (item as?RoseMemberAlbumItem)?.title = it.title
                    (item as?RoseMemberAlbumItem)?.thumbnail = it.image?.small
                    (item as?RoseMemberAlbumItem)?.type = type
                    (item as?RoseMemberAlbumItem)?.clientKey = clientKey
                    (item as?RoseMemberAlbumItem)?.favorite = isFavorite
                    if (star != null) (item as?RoseMemberAlbumItem)?.star = star
                    ratingData.album = item as RoseMemberAlbumItem
                    setCreate(path, ratingData)
                }
            }
            QobuzModeItem.TYPE.ARTIST -> {
                path = "artist"
                mArtistItem?.let {
                    val clientKey = it.id.toString()
                    item = RoseMemberArtistItem()
                    (item as?RoseMemberArtistItem)?.name= it.name
                    (item as?RoseMemberArtistItem)?.thumbnail = listOf(it.image?.large?: it.picture?: "")
                    (item as?RoseMemberArtistItem)?.type = type
                    (item as?RoseMemberArtistItem)?.clientKey = clientKey
                    if (star != null) (item as?RoseMemberArtistItem)?.star = star
                    (item as?RoseMemberArtistItem)?.favorite = isFavorite
                    ratingData.artist = item as RoseMemberArtistItem
                    setCreate(path, ratingData)
                }
            }
            QobuzModeItem.TYPE.PLAYLIST -> {
                // For a playlist where mIsUserMode holds, no entry is created here. The flag stays
                // set until deleteRosePlaylist answers, the existing entry is looked up and
                // removed, and a ROSE_SYNC_SINGLE broadcast carries the playlist id, with the star
                // count as track_position. The broadcast goes out at once, without waiting for the
                // deletion.
                if(mIsUserMode) {
                    mNetworkRequesting = true
                    deleteRosePlaylist()
                    val intent = Intent()
                    intent.action = "com.renmeren.common.ROSE_SYNC_SINGLE"
                    intent.putExtra("sync_app_type", ControlConst.PLAY_TYPE.QOBUZ.toString())
                    intent.putExtra("sync_type", Define.PLAYLIST_FAVORITE_CREATE_APP_TO_ROSE)
                    intent.putExtra("app_playlist_id", mPlaylistItem?.id.toString())
                    intent.putExtra("track_position", star.toString())
                    mContext?.sendBroadcast(intent)
                } else {
                    path = "playlist"
                    mPlaylistItem?.let {
                        val clientKey = it.id.toString()
                        item = RoseMemberPlayListItem()
                        (item as?RoseMemberPlayListItem)?.title = it.name
                        (item as?RoseMemberPlayListItem)?.thumbnail = getThumbnail(it)
                        (item as?RoseMemberPlayListItem)?.rose = false
                        (item as?RoseMemberPlayListItem)?.type = type
                        (item as?RoseMemberPlayListItem)?.clientKey = clientKey
                        (item as?RoseMemberPlayListItem)?.favorite = isFavorite
                        if (star != null) (item as?RoseMemberPlayListItem)?.star = star
                        ratingData.playlist = item as RoseMemberPlayListItem
                        setCreate(path, ratingData)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Updates an existing Rose member entry by its server id. The item object carries only the id
     * and type, and the rating info carries the favorite flag and star. Paths are upper-case here,
     * unlike the lower-case ones in recentCheck and createRating. The local named clientKey holds
     * the play type string and is written to the type fields.
     */
    private fun roseSetRatingInfo(id: Int, star: Int?, isFavorite: Boolean) {
        val path: String
        val ratingData = RoseMemberRatingData()
        val clientKey = ControlConst.PLAY_TYPE.QOBUZ.toString()
        when (mType) {
            QobuzModeItem.TYPE.TRACK, QobuzModeItem.TYPE.ALBUM_TRACK -> {
                path = "TRACK"
                if(mTrackItem != null) {
                    val trackItem = RoseMemberTrackItem()
                    trackItem.id = id
                    trackItem.type = clientKey
                    val track = RoseMemberRatingInfo()
                    track.type = clientKey
                    track.favorite = isFavorite
                    if (star != null) track.star = star
                    ratingData.ratingInfo = track
                    ratingData.track = trackItem
                    setRating(path, ratingData)
                }
            }
            QobuzModeItem.TYPE.ALBUM -> {
                path = "ALBUM"
                if(mAlbumItem != null) {
                    val albumItem = RoseMemberAlbumItem()
                    albumItem.id = id
                    albumItem.type = clientKey
                    val album = RoseMemberRatingInfo()
                    album.type = clientKey
                    album.favorite = isFavorite
                    if (star != null) album.star = star
                    ratingData.ratingInfo = album
                    ratingData.album = albumItem
                    setRating(path, ratingData)
                }
            }
            // The artist branch sets no type on either object, unlike the other three branches.
            QobuzModeItem.TYPE.ARTIST -> {
                path = "ARTIST"
                if(mArtistItem != null) {
                    val artistItem = RoseMemberArtistItem()
                    artistItem.id = id
                    val artist = RoseMemberRatingInfo()
                    artist.favorite = isFavorite
                    if (star != null) artist.star = star
                    ratingData.ratingInfo = artist
                    ratingData.artist = artistItem
                    setRating(path, ratingData)
                }
            }
            QobuzModeItem.TYPE.PLAYLIST -> {
                path = "PLAYLIST"
                if(mPlaylistItem != null) {
                    val playlistItem = RoseMemberPlayListItem()
                    playlistItem.id = id
                    playlistItem.type = clientKey
                    val playlist = RoseMemberRatingInfo()
                    playlist.type = clientKey
                    playlist.favorite = isFavorite
                    if (star != null) playlist.star = star
                    ratingData.ratingInfo = playlist
                    ratingData.playlist = playlistItem
                    setRating(path, ratingData)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Sends a new entry, showing the progress bar while it runs; either outcome clears the request
     * flag and hides the bar. The reply body is not read.
     */
    private fun setCreate(path: String, item: RoseMemberRatingData) {
        setNetworkRequesting(true)
        RoseMemberCall.setCreate(mContext!!, path, item, object : RoseMemberCall.onCallNetworkListener {
            override fun onSuccess(networkResponse: Response<*>?) {
                setNetworkRequesting(false)
            }

            override fun onFail() {
                setNetworkRequesting(false)
            }
        })
    }

    /**
     * Same flag and progress-bar handling as setCreate, here for updating an existing entry.
     */
    private fun setRating(path: String, albumRating: RoseMemberRatingData) {
        setNetworkRequesting(true)
        RoseMemberCall.setRating(mContext!!, path, albumRating, object : RoseMemberCall.onCallNetworkListener {

            override fun onSuccess(networkResponse: Response<*>?) {
                setNetworkRequesting(false)
                val roseMemberRatingResponse = networkResponse!!.body() as RoseResponseState?
            }

            override fun onFail() {
                setNetworkRequesting(false)
            }
        })
    }

    /**
     * Passes the wanted state to setModelFav, which sends a Qobuz toggle only when it differs from
     * mQobuzItemIsFav.
     */
    private fun setQobuzFavInfo(isFavorite: Boolean) {
        setModelFav(isFavorite)
    }

    /**
     * Returns the first element of the first list, in the order image_rectangle, images300,
     * images, whose first element is non-empty. Null or empty lists are skipped, and the result is
     * an empty string when none qualify. Example: with image_rectangle empty and images300 [a, b],
     * the result is a.
     */
    private fun getThumbnail(mItem: QobuzPlaylist): String {
        var thumbnail = mItem.image_rectangle?.let { if(it.size > 0) it[0] else "" } ?: ""
        if (thumbnail.isEmpty()) {
            thumbnail = mItem.images300?.let { if(it.size > 0) it[0] else "" } ?: ""
            if (thumbnail.isEmpty()) {
                thumbnail = mItem.images?.let { if(it.size > 0) it[0] else "" } ?: ""
            }
        }
        return thumbnail
    }

    /**
     * Pushes the wanted favorite state to Qobuz only when it differs from mQobuzItemIsFav.
     * Album tracks are tracks to Qobuz, as in setInfo.
     */
    fun setModelFav(favorite: Boolean) {
        when (mType) {
            QobuzModeItem.TYPE.TRACK, QobuzModeItem.TYPE.ALBUM_TRACK -> {
                mTrackItem?.let {
                    val id = it.id.toString()
                    // Example: favorite true with mQobuzItemIsFav false sends a toggle; true with
                    // true returns without a request.
                    if(favorite != mQobuzItemIsFav)
                        toggleFavorite(false, "track", id)
                    else
                        return
                }
            }
            QobuzModeItem.TYPE.ALBUM -> {
                mAlbumItem?.let {
                    val id = it.id.toString()
                    if(favorite != mQobuzItemIsFav)
                        toggleFavorite(false, "album", id)
                    else
                        return
                }
            }
            QobuzModeItem.TYPE.ARTIST -> {
                mArtistItem?.let {
                    val id = it.id.toString()
                    if(favorite != mQobuzItemIsFav)
                        toggleFavorite(false, "artist", id)
                    else
                        return
                }
            }
            QobuzModeItem.TYPE.PLAYLIST -> {
                // Playlists are toggled through toggleFavoriteGroup, which uses the playlist call
                // rather than toggleFavorite.
                if(favorite != mQobuzItemIsFav) toggleFavoriteGroup(false)
                else return
            }
            else -> {
            }
        }
    }

    /**
     * With status true, reads the favorite state by scanning the playlists returned by
     * getPlaylistInfo for this id. With status false, asks Qobuz for the opposite of
     * mQobuzItemIsFav and stores it only on success. Returns at once when no playlist is bound or
     * context is null. Neither branch touches mNetworkRequesting, and failures leave
     * mQobuzItemIsFav as it was.
     */
    private fun toggleFavoriteGroup(status: Boolean) {
        val id = mPlaylistItem?.id ?: return
        val context = context?: return
        if (status) {
            QobuzCall.getPlaylistInfo(context, 999, 0, mPbLoading, object : QobuzCall.Companion.onCallListener {
                override fun onSuccess(networkResponse: Response<*>?) {
                    // The first matching id sets the flag and ends the scan; no match stores
                    // false.
                    for (playlist in (networkResponse?.body() as QobuzPlaylistResponse).playlists?.items!!) {
                        if (playlist.id != null && playlist.id == id) {
                            mQobuzItemIsFav = true
                            return
                        }
                    }
                    mQobuzItemIsFav = false
                }
                override fun onFail() {}
            })
        } else {
            // Taken before the call, so the stored value is exactly the state that was requested.
            val isFav = !mQobuzItemIsFav
            QobuzCall.toggleFavoritePlaylist(isFav, id, mPbLoading, object : QobuzCall.Companion.onCallListener {
                override fun onSuccess(networkResponse: Response<*>?) {
                    mQobuzItemIsFav = isFav
                }
                override fun onFail() {}
            })
        }
    }

    /**
     * With status true, asks Qobuz for the item's current favorite state; with status false,
     * toggles it. Both send the header map from KtUtils and show the progress bar while running. A
     * failure clears the request flag but leaves mQobuzItemIsFav unchanged.
     */
    fun toggleFavorite(status: Boolean, item_type: String, id: String) {
        val call: Call<QobuzResponse>
        val client = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val map = KtUtils.getQobuzHeaderMap()
        call = if (status) {
            client.requestGetFavoriteStatus(map, id, item_type)
        } else {
            client.requestGetFavoriteToggle(map, id, item_type)
        }
        setNetworkRequesting(true)
        QobuzCall.getInfoBase(mContext!!, call, mPbLoading, object : QobuzCall.Companion.InfoListener {
            override fun requestData(data: Any?) {
                val response = data as QobuzResponse
                if(status) {
                    // The comparison is case-sensitive: only the exact lowercase string true
                    // counts, so True or a null status both give false.
                    mQobuzItemIsFav = response.status.equals("true", ignoreCase = false)
                } else
                    mQobuzItemIsFav = !mQobuzItemIsFav
                setNetworkRequesting(false)
            }

            override fun onfailed() {
                setNetworkRequesting(false)
            }
        })
    }

    /**
     * Finds the Rose entry of this playlist without the rose flag and deletes it by id. Failures
     * are ignored. Either answer lets the button take clicks again.
     */
    private fun deleteRosePlaylist() {
        val context = mContext
        if(context != null) {
            val item = RoseMemberRecntCheckItem()
            item.type = ControlConst.PLAY_TYPE.QOBUZ.toString()
            item.clientKey = mId
            val data = RoseMemberRecentCheckData()
            data.playlist = item
            RoseMemberCall.getRecentCheck(context, "playlist", data, object : RoseMemberCall.onCallNetworkListener {
                override fun onSuccess(networkResponse: Response<*>?) {
                    mNetworkRequesting = false
                    val recentCheckResponseData = networkResponse?.body() as RoseMemberRecentCheckResponseData?
                    if (recentCheckResponseData != null) {
                        val id = recentCheckResponseData.id
                        if (id != null) RoseMemberCall.deleteExternalPlaylist(context, id, null)
                    }
                }

                override fun onFail() {
                    mNetworkRequesting = false
                }
            })
        }
    }

    /**
     * Two-step read for playlists where mIsUserMode holds. A lookup with rose true yields the Rose
     * member id, then getPlaylistInfo yields favorite and star. Only a favorite entry replaces
     * mFavCnt and redraws; otherwise the count from setInfo stays. Failures are only logged, and
     * mNetworkRequesting is not touched.
     */
    private fun getRosePlaylist() {
        val context = mContext
        if(context != null) {
            Log.d(TAG, "[$TAG] RosePlaylist Check Start")
            val item = RoseMemberRecntCheckItem()
            item.type = ControlConst.PLAY_TYPE.QOBUZ.toString()
            item.clientKey = mId
            item.rose = true
            val data = RoseMemberRecentCheckData()
            data.playlist = item
            RoseMemberCall.getRecentCheck(context, "playlist", data, object : RoseMemberCall.onCallNetworkListener {
                override fun onSuccess(networkResponse: Response<*>?) {
                    Log.d(TAG, "[$TAG] RosePlaylist Check success")
                    val recentCheckResponseData = networkResponse?.body() as RoseMemberRecentCheckResponseData?
                    if (recentCheckResponseData != null) {
                        val id = recentCheckResponseData.id
                        if (id != null) {
                            Log.d(TAG, "[$TAG] RosePlaylist info start")
                            RoseMemberCall.getPlaylistInfo(context, id.toString(), object : RoseMemberCall.onCallNetworkListener {
                                override fun onSuccess(networkResponse: Response<*>?) {
                                    val ratingResponse = networkResponse!!.body() as RoseMemberPlayListResponse?
                                    if (ratingResponse != null) {
                                        val info = ratingResponse.playlist
                                        if (info != null) {
                                            Log.d(TAG, "[$TAG] RosePlaylist info favorite = ${info.favorite} / star = ${info.star}")
                                            if (info.favorite) {
                                                mFavCnt = info.star
                                                setFavCntImg(mFavCnt)
                                            }
                                            return
                                        }
                                    }
                                    Log.d(TAG, "[$TAG] RosePlaylist info data null")
                                }
                                override fun onFail() {
                                    Log.d(TAG, "[$TAG] RosePlaylist info fail")
                                }
                            })
                            return
                        }
                    }
                    Log.d(TAG, "[$TAG] RosePlaylist id null")
                }

                override fun onFail() {
                    Log.d(TAG, "[$TAG] RosePlaylist Check fail")
                }
            })
        }
    }

    /**
     * Drawing the count is left to Utils.setFavCnt. It is called from setInfo, onClick and
     * getRosePlaylist.
     */
    internal fun setFavCntImg(favCnt: Int) {
        Utils.setFavCnt(mIvFav, favCnt)
    }

    /**
     * Public, so callers can drive the same flag. true also shows the progress bar, and false
     * hides it with GONE.
     */
    fun setNetworkRequesting(isNetwork: Boolean) {
        mNetworkRequesting = isNetwork
        mPbLoading?.visibility = if(isNetwork) View.VISIBLE else View.GONE
    }
}
