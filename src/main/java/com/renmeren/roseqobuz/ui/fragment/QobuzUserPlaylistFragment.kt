/*
 * Shows the user's playlists in a horizontal list that loads page by page from the user-playlist
 * endpoint. init builds the adapter and fetches the first 20 playlists at offset 0. When the last
 * row becomes visible, the scroll listener calls requestMore, which reads the page size back from
 * the first request's URL and asks for the next offset. A first page replaces mItem and modeiItem,
 * which are both set from the same playlists object, and later pages append to its item list. A
 * broadcast receiver registered in onCreate removes a deleted playlist from that list, and every
 * change is pushed to the adapter through setModeData.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylistData
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzPlaylistResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.adapter.QobuzPlaylistItemAdapter
import com.renmeren.roseqobuz.utils.KtUtils

import retrofit2.Call
import retrofit2.Response

class QobuzUserPlaylistFragment: QobuzUserBaseFragment() {
    /**
     * mItem is the playlists object from the last offset-0 response; its total and item count
     * decide whether requestMore fetches another page.
     */
    lateinit var mAdapter: QobuzPlaylistItemAdapter
    lateinit var mItem: QobuzPlaylistData
    /**
     * Wraps the same playlists object for the adapter, and keeps in path the URL of the offset-0
     * request, from which requestMore takes the page size.
     */
    lateinit var modeiItem: QobuzModeItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment and unregistered in onDestroy; mContext must already be set
        // here because of the non-null assertion.
        registerIntent()
    }

    override fun init() {
        super.init()
        mRv?.let {rv ->
            mAdapter = QobuzPlaylistItemAdapter(mContext!!, rv)
            mAdapter.isViewAllMode = true
            rv.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.HORIZONTAL, false)
            rv.adapter = mAdapter
            rv.addOnScrollListener(onScrollListener)
        }
        // Offset 0 makes the response replace any data shown before rather than append to it.
        getPlaylistInfo(20, 0)
    }

    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                "com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_DELETE" -> {
                    // The "Value" extra must parse as an Int, because it is compared with playlist
                    // ids. Before the first page has loaded there is no list to remove it from.
                    intent.getStringExtra("Value")?.takeIf { ::modeiItem.isInitialized }?.let { value ->
                        modeiItem.playlist.items?.let { items ->
                            for(item in items) {
                                if(item.id == value.toInt()) {
                                    // Stopping right after the removal keeps the loop from
                                    // stepping its iterator over the list it has just changed.
                                    items.remove(item)
                                    break
                                }
                            }
                            // The adapter is refreshed even when no id matched.
                            mAdapter.setModeData(modeiItem)
                        }
                    }
                }
            }
        }
    }

    private fun registerIntent() {
        IntentFilter().let {
            it.addAction("com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_DELETE")
            mContext!!.registerReceiver(mIntentReceiver, it)
        }
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checked when a drag starts and when scrolling stops. For example, with 25 rows
            // lastItem is 24, and a request goes out once position 24 is the last visible one.
            // Lists of zero or one row never trigger it.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                newState == RecyclerView.SCROLL_STATE_IDLE) {
                if(recyclerView.adapter != null) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastItem = recyclerView.adapter!!.itemCount - 1
                    if(lastItem > 0) {
                        if(lastItem == layoutManager.findLastVisibleItemPosition()) {
                            if(!mNetworkRequesting) {
                                requestMore()
                            }
                        }
                    }
                }
            }
        }
    }

    fun onReload() {
        // The fetch at offset 0 rebuilds mItem and modeiItem, so the list restarts from the first
        // page.
        mAdapter.clear()
        getPlaylistInfo(20, 0)
    }

    /**
     * Expects the first page to have loaded, since mItem and modeiItem are lateinit. For example,
     * with total 45 and 40 loaded it fetches more, and with 45 loaded it stops.
     */
    fun requestMore() {
        if(mNetworkRequesting) {
            return
        }
        if(mItem.total <= mItem.items!!.size) {
            return
        }
        modeiItem.path?.let { url ->
            // Page size is taken from the "limit" query parameter of the previous request
            var limit = 0
            // For a path like host?limit=20&offset=0, the query splits on "&", "limit=20" yields
            // 20, and with 40 items loaded the next call is getPlaylistInfo(20, 40). Without a
            // limit parameter, limit stays 0.
            url.substring(0, url.indexOf("?")).let { host ->
                url.substring(host.length + 1).split("&").forEach {
                    if(it.contains("limit")) {
                        limit = it.substring(it.indexOf("=") + 1).toInt()
                    }
                }
            }
            getPlaylistInfo(limit, mItem.items!!.size)
        }
    }

    /**
     * Does nothing while a request is in flight. Otherwise it shows the requesting state, calls
     * the endpoint, and on a playlist response either replaces the data (offset 0) or appends the
     * page. Bodies of other types are ignored, and failures or error codes show the empty view.
     */
    private fun getPlaylistInfo(limit: Int, offset: Int) {
        if(mNetworkRequesting) {
            return
        }
        val qobuzAPI = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val callback = qobuzAPI.requestGetUserPlaylist(
            KtUtils.getQobuzHeaderMap(), limit, offset
        )
        setRequestListView()
        QobuzServiceGenerator.request(callback, mContext!!, QobuzServiceGenerator.RequestEvent(
            object : QobuzServiceGenerator.RequestEvent.onListener {
                override fun onResponse(response: Response<*>?) {
                    response?.let {
                        it.body()?.let { body ->
                            if (body is QobuzPlaylistResponse) {
                                setCompleteListView()
                                if (offset == 0) {
                                    mItem = body.playlists!!
                                    modeiItem = QobuzModeItem().apply {
                                        playlist = body.playlists!!
                                        modeType = QobuzModeItem.TYPE.PLAYLIST
                                        oriention = 7
                                        // Stores the URL actually sent, including its limit and
                                        // offset query parameters.
                                        path = callback.request().url().toString()
                                    }
                                    mAdapter.setModeData(modeiItem)
                                } else {
                                    modeiItem.playlist.items?.let { items ->
                                        items.addAll(body.playlists?.items!!)
                                    }
                                    mAdapter.setModeData(modeiItem)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<*>?, t: Throwable?) {
                    setEmptyView()
                }

                override fun onTotalError(code: Int, message: String?) {
                    setEmptyView()
                }
            }
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreate.
        if (mIntentReceiver != null) mContext!!.unregisterReceiver(mIntentReceiver)
    }
}
