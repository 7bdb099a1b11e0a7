/*
 * Shows an album's detail page in the GroupDetailFragment layout: thumbnail, title, favourite
 * rating, a track group and a group of other albums by the same artist. onCreate takes the album
 * from the "qobuz_data" argument and registers a receiver for the option-key broadcast, which
 * onDestroy unregisters. init wires a QobuzModeAdapter to the recycler view and calls getDataTask;
 * getBaseObserble builds the album request whose reply goes to onDataComplete. That method merges
 * the reply into mItem and hands the groups to onPostUIComplete, and clicks on a group go to
 * QobuzCall.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzAlbumWithSingle
import com.renmeren.roseqobuz.data.QobuzAlbumlistData
import com.renmeren.roseqobuz.data.QobuzModeItem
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

class QobuzAlbumDetailFragment: GroupDetailFragment() {
    lateinit var mItem : QobuzAlbum
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "!!" makes a missing argument throw here, so mItem is set before init reads it.
        mItem = arguments?.getParcelable("qobuz_data")!!
        registerIntent()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; the receiver is registered once and
        // unregistered once.
        mContext.unregisterReceiver(mIntentReceiver)
    }

    private fun registerIntent() {
        val filter = IntentFilter()
        filter.addAction("com.renmeren.common.ACTION_ROSE_KEY_OPTION")
        mContext.registerReceiver(mIntentReceiver, filter)
    }
    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            when (action) {
                "com.renmeren.common.ACTION_ROSE_KEY_OPTION" -> {
                    // The option key is handled only while this fragment is resumed.
                    if (!mIsResume) return
                    if (mAdapter.itemCount < 0) return
                    // Only the first track group holding a focus is used: its data is written to a
                    // file named by the current time in milliseconds, and the activity receives
                    // that path and the focus position. A failed write stops the loop without
                    // opening the activity.
                    for (item in mAdapter.mArr) {
                        if(item.modeType == QobuzModeItem.TYPE.ALBUM_TRACK && item.focusPosition != -1) {
                            val path :String = System.currentTimeMillis().toString()
                            Utils.makeFileCheck(path)
                            if(!Utils.writeMusicDataFile(path, item)) break
                            val trackOption = Intent(context, MusicTrackOptionActivity::class.java)
                            trackOption.putExtra("position", item.focusPosition)
                            trackOption.putExtra("qobuz.track.path", path)
                            context.startActivity(trackOption)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun init() {
        super.init()
        // The adapter is built here with mIsAlbumView set before it is attached to the recycler
        // view.
        mAdapter = QobuzModeAdapter(mContext, groupListener)
        mAdapter.mIsAlbumView = true
        mRv.layoutManager = LinearLayoutManager(mContext)
        mRv.adapter = mAdapter
        initThumbnail()
        getDataTask()
        // item_id must be set before setGroupMore and setFavInfo, which read it.
        item_id = mItem.id.toString()
        mTitle.text = mItem.title
        setGroupMore()
        setFavInfo()
    }

    private fun initThumbnail(){
        mItem.image?.let {
            mIvThumbnail.loadImage(it.large)
        }
        mIvThumbnail.setHires(mItem.hires)
    }

    private fun setFavInfo(){
        // Only the first entry's star value is used as the rating; a failed call leaves the rating
        // unchanged.
        RoseMemberCall.getRoseFavGroup(mContext, QobuzModeItem.TYPE.ALBUM, item_id!!, object : RoseMemberCall.onCallNetworkListener{
            override fun onSuccess(networkResponse: Response<*>?) {
                val response = networkResponse!!.body() as RoseRatingResponse?
                response?.let { resbody->
                    resbody.contents?.let{ contents ->
                        contents.getOrNull(0)?.let {
                            val rank = it.star
                            mItem.favCnt = rank
                            // mItem is wrapped in a one-album ALBUM group so the setFavInfo
                            // overload taking a QobuzModeItem can show it.
                            setFavInfo(QobuzModeItem().apply {
                                album = QobuzAlbumlistData()
                                album?.items = ArrayList()
                                album?.items?.add(mItem)
                                modeType = QobuzModeItem.TYPE.ALBUM
                            })
                        }
                    }
                }
            }

            override fun onFail() {

            }

        })
    }

    override fun getBaseObserble(): Disposable {
        val rxService = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
        val headerMap = KtUtils.getQobuzHeaderMap()
        // The "albumsFromSameArtist" extra asks for albums_same_artist in the reply; errors go to
        // onError.
        return rxService.requestAlbumGet(headerMap, mItem.id!!, "albumsFromSameArtist")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onDataComplete(it)
            }, this::onError)

    }

    override fun getMoreIntent(intent: Intent) {
        // The album built from mItem is sent under "albumData" with its track items cleared.
        val intentData = QobuzAlbum(mItem)
        intentData.tracks?.items?.clear()
        intent.putExtra("albumData", intentData)
    }

    override fun updateView() {}

    fun onDataComplete(response : Response<QobuzAlbumWithSingle>) {
        var mOrderObj: QobuzModeItem?
        val modifiedArr = ArrayList<QobuzModeItem>()
        // An unsuccessful reply still reaches onPostUIComplete, with an empty list.
        if(response.isSuccessful) {
            response.body()?.let { albumSingle ->
                mItem.tracks_count = albumSingle.tracks_count
                mItem.duration = albumSingle.duration
                mItem.release_date_original = albumSingle.release_date_original
                mItem.artist = albumSingle.artist
                mItem.image = albumSingle.image
                mItem.hires = albumSingle.hires
                initThumbnail()
                // The description is stored as a one-entry list, the form the about fragment reads
                // through description[0].
                val albumDescription = albumSingle.description
                if(albumDescription != null) {
                    mItem.description = ArrayList()
                    mItem.description?.add(albumDescription)
                }
                albumSingle.tracks?.let{ tracks -> // Tracks
                    var secondTrack = 0
                    mOrderObj = QobuzModeItem().apply {
                        // Each track gets a small album copy and the album artist, so a single
                        // track still carries its album's image, id, title, formats and artist.
                        tracks.items!!.forEach {
                            it.album = QobuzAlbum().apply {
                                image = mItem.image
                                id = mItem.id
                                title = mItem.title
                                downloadable_format_ids = mItem.downloadable_format_ids
                                artist = mItem.artist
                            }
                            it.artist = albumSingle.artist
                            // Counts tracks numbered 1: tracks numbered 1,2,1,2 give secondTrack
                            // 2, which sets viewAllPlay to ALBUM_INFO below.
                            if(it.track_number == 1) secondTrack++
                        }
                        track = tracks
                        title = getString(R.string.release_track)
                        modeType = QobuzModeItem.TYPE.ALBUM_TRACK
                        oriention = 1
                        // The group's path is the URL of the request that produced this reply.
                        path = response.raw().request().url().toString()
                        image_visible = false
                        titlevisible = true
                        left_margin = true
                        if(secondTrack > 1) viewAllPlay = QobuzModeItem.TRACK_TYPE.ALBUM_INFO
                    }
                    // Only a track group that has tracks is added.
                    if(mOrderObj?.track?.items?.size!! > 0) modifiedArr.add(mOrderObj!!)
                }

                albumSingle.albums_same_artist?.let {ablum -> // album
                    mOrderObj = QobuzModeItem().apply {
                        album = ablum
                        modeType = QobuzModeItem.TYPE.ALBUM
                        oriention = 0
                        title = "By the same artist"
                        path = response.raw().request().url().toString()
                    }
                    // The same-artist group is added only when it holds albums, and always after
                    // the track group.
                    if(mOrderObj!!.album?.items?.size!! > 0) modifiedArr.add(mOrderObj!!)
                }
            }
        }
        onPostUIComplete(modifiedArr)

    }

    val groupListener = object : QobuzModeAdapter.onItemGroupClickListener{
        override fun onItemClick(position: Int) {
            // A click passes the group at that position to QobuzCall.sendQobuzViewAll.
            QobuzCall.sendQobuzViewAll(mContext, mAdapter.mArr[position])
        }

    }

}
