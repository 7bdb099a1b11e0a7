/*
 * Shows one artist's detail page as a vertical list of sections built from two network calls. The
 * artist is identified by a parceled QobuzArtist or a plain "qobuz_id" argument. getBaseObserble
 * runs the artist-info request and the similar-artists request together and zips their responses.
 * onDataResponseComplete turns those responses into QobuzModeItem sections, and the list goes to
 * onPostUIComplete on the main thread. A broadcast receiver is registered in onCreate and removed
 * in onDestroy; it opens track options for a focused track row.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmeren.roseqobuz.data.QobuzAlbumlistData
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.data.QobuzArtistData
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.RoseRatingResponse
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzArtistResponse
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.RoseMemberCall
import com.renmeren.roseqobuz.ui.activity.MusicTrackOptionActivity
import com.renmeren.roseqobuz.ui.adapter.QobuzModeAdapter
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class QobuzArtistDetailFragment : GroupDetailFragment() {
    private var mItem: QobuzArtist? = null
    /**
     * Comes from "qobuz_id", which Bundle.getInt reads as 0 when the key is absent. It stays null
     * only when the fragment has no arguments.
     */
    private var mId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            mId = getInt("qobuz_id");
            // A parceled artist wins over "qobuz_id": its id replaces the one read just above, and
            // it seeds mItem so the title is available before any network reply.
            getParcelable<QobuzArtist>("qobuz_data")?.let {
                mItem = it
                mId = it.id
            }
        }
        // Registration here is paired with unregisterReceiver in onDestroy. Both dereference
        // mContext with !!, so it must already be set at onCreate.
        registerIntent()
    }

    override fun updateView() {
        updateImage()
    }

    override fun onDestroy() {
        super.onDestroy()
        mContext!!.unregisterReceiver(mIntentReceiver)
    }

    private fun registerIntent() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.renmeren.common.ACTION_ROSE_KEY_OPTION")
        mContext!!.registerReceiver(mIntentReceiver, intentFilter)
    }

    /**
     * Handles the ROSE key option broadcast by handing the focused track list to
     * MusicTrackOptionActivity.
     */
    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    "com.renmeren.common.ACTION_ROSE_KEY_OPTION" -> {
                        // While mIsResume is false the broadcast is ignored, so this fragment does
                        // not react when it is not the resumed one.
                        if (!mIsResume) return
                        if (mAdapter.itemCount >= 0) {
                            // open the track options for the first track list that has a focused row
                            for (item in mAdapter.mArr) {
                                if(item.modeType != QobuzModeItem.TYPE.TRACK || item.focusPosition == -1)continue;
                                // The current time in milliseconds serves as a file name. The
                                // whole track section is written to that file, and only the path
                                // and the focused index travel in the intent.
                                val path = System.currentTimeMillis().toString()
                                Utils.makeFileCheck(path)
                                if(Utils.writeMusicDataFile(path,item)) {

                                    val userIntent = Intent(context, MusicTrackOptionActivity::class.java)
                                    userIntent.putExtra("position",item.focusPosition)
                                    userIntent.putExtra("qobuz.track.path", path)
                                    context.startActivity(userIntent)
                                }
                                // Stops after the first focused track section even when the write
                                // fails, so at most one activity starts per broadcast.
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun init() {
        super.init()
        // The adapter is attached before getDataTask so the loaded sections have a target. Its
        // click listener is groupListener, declared below.
        mAdapter = QobuzModeAdapter(mContext!!,groupListener)
        mRv!!.layoutManager = LinearLayoutManager(mContext)
        mRv!!.adapter = mAdapter
        getDataTask()

        favoriteType = "artist"
        // item_id must be set here before setFavInfo runs, because that method dereferences it
        // with !!.
        item_id = mId.toString()
        mTitle.text = mItem?.name

        setGroupMore()
    }

    fun updateImage() {
        mTitle.text = mItem?.name
        // Uses the large image when present and otherwise falls back to picture.
        val url = mItem?.image?.large?:mItem?.picture
        mIvThumbnail.loadImage(url)
    }

    /**
     * Reads the artist's favorite rating and passes it to the inherited setFavInfo. The rating is
     * wrapped in a single-artist section around mItem with its favCnt updated. Only the first
     * entry's star is used; a missing body, empty contents or null star changes nothing.
     */
    private fun setFavInfo() {
        RoseMemberCall.getRoseFavGroup(mContext!!, QobuzModeItem.TYPE.ARTIST, item_id!!, object :RoseMemberCall.onCallNetworkListener{
            override fun onSuccess(response: Response<*>?) {
                val body: RoseRatingResponse? = response?.body() as RoseRatingResponse?
                body?.contents?.getOrNull(0)?.star?.let {
                    mItem?.favCnt = it
                    val item = QobuzModeItem()
                    item.artist = QobuzArtistData()
                    item.artist.items = ArrayList()
                    item.artist.items?.add(mItem!!)
                    item.modeType = QobuzModeItem.TYPE.ARTIST
                    setFavInfo(item)
                }
            }
            override fun onFail() {

            }
        })
    }

    override fun getBaseObserble(): Disposable {
       val header = KtUtils.getQobuzHeaderMap()
       // Both requests use the same header and id, mId first and mItem's id otherwise. Each
       // subscribes on the io scheduler, so they run concurrently. The Pair keeps the artist call
       // first and the similar call second.
       val list =  QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java).let {
           it.requestArtistInfo(
               header, mId?:mItem?.id!!,
               "playlists,albums_with_last_release,tracks_appears_on"
               ).subscribeOn(Schedulers.io()) to
                   it.requestArtistGetSimilarInfo(header,mId?:mItem?.id!!).subscribeOn(Schedulers.io())
       }

        // zip emits once, after both calls respond, and an error from either goes to onError
        // instead of onPostUIComplete.
        return Observable.zip(list.first!!,list.second!!,
           BiFunction<Response<QobuzArtist>, Response<QobuzArtistResponse>,ArrayList<QobuzModeItem>>
           { artistResponse, similar_artist ->
               onDataResponseComplete(artistResponse, similar_artist)
           }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
           .subscribe(this@QobuzArtistDetailFragment::onPostUIComplete, this@QobuzArtistDetailFragment::onError)
    }

    val groupListener: QobuzModeAdapter.onItemGroupClickListener =
        object : QobuzModeAdapter.onItemGroupClickListener {
            override fun onItemClick(position: Int) {
                // Passes the whole section at the clicked position to the view-all call.
                QobuzCall.sendQobuzViewAll(mContext!!, mAdapter.mArr[position])
            }
        }

    override fun getMoreIntent(intent: Intent) {
        // Sends mItem, which may already hold the refreshed artist from onDataResponseComplete.
        intent.putExtra("artistData",mItem as Parcelable?)
    }

    /**
     * Builds sections in a fixed order: Top tracks, Last release, Release, Appears on, Artist
     * suggestions. Each is added only when it has at least one item. The four artist sections need
     * a successful artist response, and suggestions need a successful similar response, so either
     * call can fail alone.
     */
    fun onDataResponseComplete(artistResponse: Response<QobuzArtist>, similar_artist: Response<QobuzArtistResponse>): ArrayList<QobuzModeItem> {
                val mList: ArrayList<QobuzModeItem> = arrayListOf()
                if (artistResponse.isSuccessful) {
                    // Replaces the argument artist with the full response body, which updateImage
                    // and getMoreIntent then use.
                    mItem = artistResponse.body()

                    val artist = mItem!!
                    // Starts the favorite request from within the zip function, which runs on an
                    // io thread, not the main thread.
                    setFavInfo()

                    if(artist.playlists != null) {
                        if(artist.playlists!!.size >0) {
                            // Only the first playlist feeds Top tracks, and only when its
                            // tracks_count is positive.
                            if(artist.playlists!![0].tracks_count > 0) {
                                val item = QobuzModeItem()
                                item.track = artist.playlists!![0].tracks!!
                                item.modeType = QobuzModeItem.TYPE.TRACK
                                item.oriention = 1
                                item.title = "Top tracks"
                                // Every artist section carries the artist request's URL as its
                                // path.
                                item.path = artistResponse.raw().request().url().toString()
                                // The limit is the playlist's tracks_count, for example 50, even
                                // when fewer tracks came back in items.
                                item.limit = artist.playlists!![0].tracks_count
                                item.cutback_vertical_Mode = true
                                item.viewAllPlay = QobuzModeItem.TRACK_TYPE.ARTIST_TRACK
                                if(item.track?.items?.size!! >0)mList.add(item)
                            }
                        }
                    }

                    if(artist.album_last_release != null) {
                        val item = QobuzModeItem()
                        item.album = QobuzAlbumlistData()
                        item.album.items = ArrayList()
                        // The single latest album is wrapped in a one-element list so it renders
                        // as a normal album row. Its header hides view-all.
                        item.album.items!!.add(artist.album_last_release!!)
                        item.modeType = QobuzModeItem.TYPE.ALBUM
                        item.oriention = 0
                        item.title = "Last release"
                        item.path = artistResponse.raw().request().url().toString()
                        item.headerType = QobuzModeItem.HEADER_TYPE.NON_VIEW_ALL
                        if(item.album?.items?.size!! >0)mList.add(item)
                    }

                    if(artist.albums_without_last_release != null) {
                        val item = QobuzModeItem()
                        item.album = artist.albums_without_last_release!!
                        item.modeType = QobuzModeItem.TYPE.ALBUM
                        item.oriention = 0
                        item.title = "Release"
                        item.path = artistResponse.raw().request().url().toString()
                        if(item.album?.items?.size!! >0)mList.add(item)
                    }

                    if(artist.tracks_appears_on != null) {
                        val item = QobuzModeItem()
                        item.track = artist.tracks_appears_on!!
                        item.modeType = QobuzModeItem.TYPE.TRACK
                        item.oriention = 1
                        item.title = "Appears on"
                        item.path = artistResponse.raw().request().url().toString()
                        // The limit is the total the server reports, not the number of items
                        // returned.
                        item.limit = artist.tracks_appears_on?.total!!
                        item.cutback_vertical_Mode = true
                        item.viewAllPlay = QobuzModeItem.TRACK_TYPE.ARTIST_TRACK
                        if(item.track?.items?.size!! >0)mList.add(item)
                    }
                }

                if (similar_artist.isSuccessful) {
                    // On success the body is assumed non-null.
                    val artist: QobuzArtistResponse =  similar_artist.body()!!
                    artist.artists?.run {
                        val item = QobuzModeItem()
                        item.artist = this
                        item.modeType = QobuzModeItem.TYPE.ARTIST
                        item.oriention = 0
                        item.title = "Artist suggestions"
                        item.path = similar_artist.raw().request().url().toString()
                        // Suggestions are skipped when the artists list is missing or empty.
                        if(item.artist.items?.size!! >0)mList.add(item)
                    }
                }
                return mList
    }
}
