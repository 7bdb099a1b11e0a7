/*
 * Shows a Qobuz track list passed in through the fragment arguments, lets the user play the whole
 * list from the top menu, and loads further pages when requestMore is called. onCreate reads the
 * arguments and registers a broadcast receiver. init builds the adapter and top menu.
 * onViewCreated wraps the track data in modeiItem and hands it to the adapter. requestMore turns
 * the stored url into an API call and sets pagingType. responseData then uses pagingType to cast
 * the reply, append its tracks to the same list and refresh the adapter.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.data.QobuzTracklistData
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzCatalogResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.QobuzTrackResponse
import com.renmeren.roseqobuz.ui.activity.MusicTrackOptionActivity
import com.renmeren.roseqobuz.ui.adapter.QobuzListItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzTrackListItemAdapter
import com.renmeren.roseqobuz.ui.view.TopMenuView
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils

import java.net.URLDecoder

class QobuzTrackViewAllFragment: QobuzViewBaseFragment() {
    private var mGroupId: Int? = null
    private var mIsUserMode = false
    /**
     * Read by responseData to pick the response class to cast to. requestMore assigns it only in
     * the catalog and playlist branches, so the other commands use whatever value it already
     * holds.
     */
    var pagingType = "track"

    lateinit var mAdapter: QobuzListItemAdapter
    lateinit var mItem: QobuzTracklistData

    /**
     * Handles the two actions registered in registerIntent. Both branches read modeiItem, so they
     * expect onViewCreated to have run.
     */
    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            when (action) {
                "com.renmeren.common.ACTION_ROSE_KEY_OPTION" -> {
                    // A focusPosition of -1 means no row is focused, and nothing opens.
                    if (modeiItem.focusPosition != -1) {
                        // The current time in milliseconds is the file name, so each press writes
                        // a new file. The option activity gets that name and the focused position.
                        val trackPath = System.currentTimeMillis().toString()
                        Utils.makeFileCheck(trackPath)
                        // The option screen opens only when the track data was written
                        // successfully.
                        if (Utils.writeMusicDataFile(
                                trackPath, mAdapter.mItem)) {
                            val optionIntent = Intent(context, MusicTrackOptionActivity::class.java)
                            optionIntent.putExtra("position", modeiItem.focusPosition)
                            optionIntent.putExtra("qobuz.track.path", trackPath)
                            context.startActivity(optionIntent)
                        }
                    }
                }
                "com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_TRACK_DELETE" ->{
                    // The default of -1 fails the bounds check below, so an intent without a
                    // position removes nothing.
                    val position = intent.getIntExtra("position", -1)
                    run {
                        if (modeiItem.isTrackInitialized()) {
                            val items = modeiItem.track!!.items
                            if (items != null) {
                                // For example, with 5 items, positions 0 to 4 are removed and
                                // position 5 is ignored.
                                if (items.size > position && position >= 0) {
                                    items.removeAt(position)
                                    mAdapter.setModeData(modeiItem)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // "qobuz_data" is required, and !! throws if it is missing. mItem is lateinit and must
            // be set here before onViewCreated or requestMore use it.
            mItem = getParcelable("qobuz_data")!!
            mIsUserMode = getBoolean("user_mode", false)
            // getInt returns 0 when the key is absent, so mGroupId stays null only when there are
            // no arguments at all.
            mGroupId = getInt("group_id")
        }

        // Paired with the unregisterReceiver call in onDestroy.
        registerIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mContext.unregisterReceiver(mIntentReceiver)
    }

    private fun registerIntent() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.renmeren.common.ACTION_ROSE_KEY_OPTION")
        intentFilter.addAction("com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_TRACK_DELETE")
        mContext.registerReceiver(mIntentReceiver, intentFilter)
    }

    override fun init() {
        super.init()
        mRv?.let {
                // This replaces the layout manager set by super.init. mAdapter is assigned only
                // when mRv exists, and later uses of mAdapter depend on that.
                mRv!!.layoutManager = LinearLayoutManager(mContext)
            mAdapter = QobuzTrackListItemAdapter(mContext, mRv!!)
            mRv!!.adapter = mAdapter
        }

        mTopMenuView = mView.findViewById(R.id.cus_top_menu)
        mTopMenuView!!.setAllPlayVisible(View.VISIBLE)
        mTopMenuView!!.setPlayListener(playListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        modeiItem = QobuzModeItem()
        // modeiItem.track holds the same object as mItem. Pages that responseData appends
        // therefore grow mItem.items, which moves requestMore's offset forward.
        modeiItem.track = mItem
        modeiItem.modeType = QobuzModeItem.TYPE.TRACK
        modeiItem.groupId = mGroupId
        modeiItem.isUserMode = mIsUserMode
        mAdapter.setModeData(modeiItem)
    }

    override fun onChangeFragment() {
    }

    override fun requestMore() {
        // No new page is requested while a request is still running.
        if (mNetworkRequesting) {
            return
        }
        // Paging stops once the loaded count reaches the total.
        if (mItem.total <= mItem.items?.size!!) {
            return
        }

        val client = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        var type = ""
        var groupId = ""
        var limit = 0
        val headerMap = KtUtils.getQobuzHeaderMap()

        // Rebuild the next page request from the command and query parameters of the original URL
        val queryString = url.substring(url.indexOf("?")+1, url.length)
        // For example, "playlist/get?playlist_id=12&limit=50" gives the command "playlist/get" and
        // the params ["playlist_id=12", "limit=50"].
        val params = queryString.split("&")

        val command = url.substring(0, url.indexOf("?"))

        params.forEach {
           // Keys are matched by substring, and the first matching branch wins. Any parameter
           // whose text contains "type" or "query" becomes the search text.
           if (it.contains("type") || it.contains("query")) {
               type = it.substring(it.indexOf("=")+1, it.length)
           } else if (it.contains("genre_id") || it.contains("playlist_id")) {
               groupId = it.substring(it.indexOf("=")+1, it.length)
           } else if (it.contains("limit")) {
               val limitValue = it.substring(it.indexOf("=")+1, it.length)
               limit = limitValue.toInt()
           }
        }

        // The last page is trimmed to what remains. For example, with a total of 120, 100 loaded
        // and a limit of 50, the limit becomes 20.
        if (mItem.total < mItem.items!!.size+limit) {
            limit = mItem.total - mItem.items!!.size
        }

        // A command not listed here sends no request.
        when (command) {
            "favorite/getUserFavorites" -> {
                getPaging(
                    client.requestGetUserFavoriteTracks(
                        headerMap,
                        limit = limit, offset = mItem.items!!.size
                    )
                )
            }

            "purchase/getUserPurchases" -> {
                getPaging(
                    client.requestGetUserPurchasesTracks(
                        headerMap,
                        limit = limit, offset = mItem.items!!.size
                    )
                )
            }

            "track/search" -> {
                // The search text is URL-decoded, and the number of items already loaded is the
                // offset.
                getPaging(client.requestTrackSearch(headerMap,
                    URLDecoder.decode(type, "utf-8"), limit, mItem.items!!.size))
            }

            "catalog/search" -> {
                pagingType = "catalog"
                getPaging(client.requestCatalogSearch(headerMap, URLDecoder.decode(type, "utf-8"),
                    limit, mItem.items!!.size))
            }

            "playlist/get" -> {
                pagingType = "playlist"
                // groupId.toInt() throws if the url had no playlist_id or genre_id value.
                getPaging(client.requestPlaylistGet(headerMap,
                        groupId.toInt(), limit, "tracks", mItem.items!!.size))
            }
        }
    }

    override fun responseData(data: Any?) {
        when (pagingType) {
            "track" -> {
                modeiItem.track!!.items?.addAll((data as QobuzTrackResponse).tracks!!.items!!)
            }

            "catalog" -> {
                val item = data as QobuzCatalogResponse
                // The catalog branch skips a reply that has no tracks. The track and playlist
                // branches use !!, so they throw if tracks or items are null.
                item.tracks?.items?.let { modeiItem.track!!.items?.addAll(it) }
            }

            "playlist" -> {
                modeiItem.track!!.items?.addAll((data as QobuzPlaylist).tracks!!.items!!)
            }
        }

        // The adapter is refreshed with the grown list after each page.
        mAdapter.setModeData(modeiItem)
    }

    var playListener: TopMenuView.onPlayListener =
        object : TopMenuView.onPlayListener {
            override fun onAllPlay(shuffle: Int) {
                setAllPlay(shuffle)
            }
        }

    /**
     * Sends every loaded track, from index 0 to the list size, with the shuffle flag from the
     * menu. Modes other than TRACK do nothing.
     */
    private fun setAllPlay(shuffle: Int) {
        val item = mAdapter.getItem()
        if (item != null) {
            when (item.modeType) {
                QobuzModeItem.TYPE.TRACK -> {
                    if (item.track == null || item.track!!.items == null) {
                        return
                    }
                    val position = 0
                    val end = item.track!!.items!!.size

                    Utils.sendTracksPlay(
                        mContext, item.track!!.items, position, end,
                        shuffle, 15
                    )
                }
                else -> { }
            }
        }
    }
}
