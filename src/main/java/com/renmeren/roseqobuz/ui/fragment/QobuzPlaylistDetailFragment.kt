/*
 * Shows one Qobuz playlist: a thumbnail and title header, a track section, a similar-playlists
 * section and its rating from the member service. The playlist comes in as the "qobuz_data"
 * argument and is shown at once. onDataComplete then replaces it in mItem with the full copy that
 * getBaseObserble fetches and builds the adapter sections from it. A broadcast receiver lives from
 * onCreate to onDestroy. It removes deleted tracks, closes the screen when this playlist is
 * deleted and opens the track option screen on a key press, using item_id to match broadcasts to
 * this playlist.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.SharedPrefManager
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.data.QobuzPlaylistData
import com.renmeren.roseqobuz.data.RoseRatingResponse
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.RoseMemberCall
import com.renmeren.roseqobuz.ui.activity.MusicTrackOptionActivity
import com.renmeren.roseqobuz.ui.adapter.QobuzModeAdapter
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class QobuzPlaylistDetailFragment : GroupDetailFragment() {

    lateinit var mItem: QobuzPlaylist

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is required: a missing bundle or value throws here, before anything is
        // shown.
        this.mItem = arguments?.getParcelable<QobuzPlaylist>("qobuz_data")!!
        registerIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerIntent in onCreate, so the receiver stays registered while the
        // fragment is paused; the key handler checks mIsResume for that reason.
        this.mContext.unregisterReceiver(this.mIntentReceiver)
    }

    private fun registerIntent() {
        val filter = IntentFilter()
        filter.addAction("com.renmeren.common.ACTION_ROSE_KEY_OPTION")
        filter.addAction("com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_DELETE")
        filter.addAction("com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_TRACK_DELETE")
        mContext.registerReceiver(this.mIntentReceiver, filter)
    }

    override fun init() {
        super.init()
        this.mAdapter = QobuzModeAdapter(this.mContext, groupListener)
        this.mRv.layoutManager = LinearLayoutManager(this.mContext)
        this.mRv.adapter = this.mAdapter
        this.initThumbnail()
        this.getDataTask()
        favoriteType = "playlist"
        // Set after getDataTask but before setFavInfo, which asserts it non-null; the
        // playlist-delete broadcast is matched against it.
        item_id = mItem.id.toString()
        mTitle.text = mItem.name
        this.setGroupMore()
        this.setFavInfo()
    }

    private fun initThumbnail() {
        // Prefers the first rectangle image, then the first 150 image, else null. For example, a
        // null image_rectangle with images150 [a, b] loads a.
        val url = when {
            mItem.image_rectangle != null -> {
                mItem.image_rectangle!![0]
            }
            mItem.images150 != null -> {
                mItem.images150!![0]
            }
            else -> {
                null
            }
        }

        mIvThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER)
        mIvThumbnail.loadImage(url)
    }

    val groupListener = object : QobuzModeAdapter.onItemGroupClickListener {
        override fun onItemClick(position: Int) {
            // Opens the view-all screen for the adapter section at the clicked position.
            QobuzCall.sendQobuzViewAll(mContext, mAdapter.mArr[position])
        }
    }

    override fun updateView() {}

    private fun setFavInfo() {
        RoseMemberCall.getRoseFavGroup(mContext, QobuzModeItem.TYPE.PLAYLIST, item_id!!, object : RoseMemberCall.onCallNetworkListener {
            override fun onSuccess(networkResponse: Response<*>?) {
                // Only the first rating entry is used; a null body, null contents or an empty list
                // leaves favCnt unchanged.
                val response = networkResponse!!.body() as RoseRatingResponse?
                if (response != null) {
                    val mDtoArray = response.contents ?: return
                    val data = mDtoArray.getOrNull(0) ?: return
                    val fav = data.star
                    mItem.favCnt = fav

                    // Wraps this playlist as a one-item PLAYLIST section for the inherited
                    // setFavInfo overload.
                    val item = QobuzModeItem()
                    item.playlist = QobuzPlaylistData()
                    item.playlist.items = ArrayList()
                    item.playlist.items?.add(mItem)
                    item.modeType = QobuzModeItem.TYPE.PLAYLIST
                    setFavInfo(item)
                }
            }
            override fun onFail() {}
        })
    }

    override fun getBaseObserble(): Disposable {
        // Passes 200 and the "tracks,getSimilarPlaylists" extra, runs the request on the IO
        // scheduler and delivers the result to onDataComplete, or errors to onError, on the main
        // thread.
        return QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
                .requestPlaylistGet(KtUtils.getQobuzHeaderMap(), mItem.id.toString(), 200, "tracks,getSimilarPlaylists")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onDataComplete(result) }, this::onError)
    }

    fun onDataComplete(response: Response<QobuzPlaylist>) {
        val arr = ArrayList<QobuzModeItem>()
        // A failed response or empty body still reaches onPostUIComplete, with an empty section
        // list.
        if (response.isSuccessful) {
            val playlist = response.body()
            if (playlist != null) {
                // The fetched copy replaces the argument, so the later initThumbnail call reads
                // the fetched images.
                mItem = playlist
                val owner = playlist.owner
                if (owner != null) {
                    val id = owner.id
                    val userID = SharedPrefManager.getStringPreferences("QOBUZ_UserID", "")
                    // Marks the playlist as the user's own when the owner id, as a string, equals
                    // the stored QOBUZ_UserID; with no owner the previous mIsUserMode stays.
                    this.mIsUserMode = id.toString() == userID
                }
                var item: QobuzModeItem?
                val tracks = playlist.tracks
                if (tracks != null) {
                    item = QobuzModeItem()
                    item.track = tracks
                    item.title = getString(R.string.tracks)
                    item.modeType = QobuzModeItem.TYPE.TRACK
                    item.oriention = 1
                    item.isUserMode = this.mIsUserMode
                    item.groupId = playlist.id
                    // Both sections record the request URL as their path.
                    item.path = response.raw().request().url().toString()
                    // Empty sections are dropped, so a playlist with 0 tracks and 0 suggestions
                    // posts an empty list.
                    if ((item.track.items!!.size > 0)) {
                        arr.add(item)
                    }
                }

                val similarPlaylist = playlist.similarPlaylist
                if (similarPlaylist != null) {
                    item = QobuzModeItem()
                    item.playlist = similarPlaylist
                    item.title = "Playlist suggestions"
                    item.modeType = QobuzModeItem.TYPE.PLAYLIST
                    item.oriention = 0
                    item.path = response.raw().request().url().toString()
                    if ((item.playlist.items!!.size > 0)) {
                        arr.add(item)
                    }
                }
            }
        }
        // Run again because mItem may now hold the fetched playlist with different images.
        this.initThumbnail()
        this.onPostUIComplete(arr)
    }


    private val mIntentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            when (action) {
                "com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_TRACK_DELETE" -> {
                    // The Value extra only has to be present; its content is not checked.
                    intent.getStringExtra("Value") ?: return
                    val size = mAdapter.itemCount
                    if (size >= 0) {
                        for (item in mAdapter.mArr) {
                            if (item.modeType != QobuzModeItem.TYPE.TRACK) {
                                continue
                            }

                            // Only the first TRACK section is examined. For example, position 2 in
                            // a 5-track list removes the third track, while position 5 or the
                            // default -1 leaves it unchanged; the loop stops either way.
                            val position = intent.getIntExtra("position", -1)
                            val arr = item.track.items ?: return
                            if (arr.size > position && position >= 0) {
                                arr.removeAt(position)
                                mAdapter.notifyDataSetChanged()
                            }
                            break
                        }
                    }
                }
                "com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_DELETE" -> {
                    val playlistId = intent.getStringExtra("Value") ?: return
                    // Closes the host activity when the deleted playlist is the one shown here.
                    if (playlistId == item_id) {
                        activity?.finish()
                    }
                }
                "com.renmeren.common.ACTION_ROSE_KEY_OPTION" -> {
                    // Ignored while paused, so only a resumed detail screen reacts to the key.
                    if (!mIsResume) return
                    val size = mAdapter.itemCount
                    if (size >= 0) {
                        // Open the option screen for the first track list that has a focused row
                        for (item in mAdapter.mArr) {
                            if (item.modeType != QobuzModeItem.TYPE.TRACK || item.focusPosition == -1) {
                                continue
                            }
                            // The section is passed on through a file named by the current time in
                            // milliseconds; the option screen receives that name and the focused
                            // row.
                            val fileName = System.currentTimeMillis().toString()
                            Utils.makeFileCheck(fileName)
                            if (Utils.writeMusicDataFile(fileName, item)) {
                                val optionIntent = Intent(context, MusicTrackOptionActivity::class.java)
                                optionIntent.putExtra("position", item.focusPosition)
                                optionIntent.putExtra("qobuz.track.path", fileName)
                                context.startActivity(optionIntent)
                            }
                            // Stops after the first focused track section even when writing fails,
                            // in which case no screen opens.
                            break
                        }
                    }
                }
            }
        }
    }

    override fun getMoreIntent(intent: Intent) {}
}
