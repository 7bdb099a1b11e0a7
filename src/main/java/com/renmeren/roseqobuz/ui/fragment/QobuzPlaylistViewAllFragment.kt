/*
 * Shows every playlist of one Qobuz section in a list and loads further pages as the user scrolls.
 * The playlist data arrives through the fragment arguments and is wrapped in a QobuzModeItem in
 * onViewCreated, which is then handed to the adapter. requestMore rebuilds the next paged request
 * from the section's url, and responseData appends the returned playlists to that same object and
 * refreshes the adapter. Because modeiItem.playlist is the same instance as mItem, each appended
 * page also grows mItem.items, and requestMore uses that count as the offset and to detect the end
 * of the data.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle
import android.view.View

import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylistData
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzCatalogResponse
import com.renmeren.roseqobuz.network.QobuzPlaylistResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.adapter.QobuzListItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzPlaylistItemAdapter
import com.renmeren.roseqobuz.utils.KtUtils

import java.net.URLDecoder

class QobuzPlaylistViewAllFragment : QobuzViewBaseFragment() {
    lateinit var mItem : QobuzPlaylistData
    lateinit var mAdapter : QobuzListItemAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument must be present, because the non-null assertion throws if it is missing.
        mItem = arguments?.getParcelable<QobuzPlaylistData>("qobuz_data")!!
    }
    override fun init() {
        super.init()
        mRv?.let {rv ->
            mAdapter = QobuzPlaylistItemAdapter(mContext, mRv!!)
            mAdapter.isViewAllMode = true
            rv.adapter = mAdapter
        }
    }

    override fun requestMore() {
        // Skips while a page is still loading, so repeated scroll callbacks cannot request the
        // same page twice.
        if (mNetworkRequesting){
            return
        }
        // Stops once every playlist counted in the server's total has been loaded.
        if (mItem.total <= mItem.items!!.size){
            return
        }
        val client = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val headerMap = KtUtils.getQobuzHeaderMap()
        // Rebuild the next page request from the path and query parameters of the original URL
        val modeId = url.substring(0, url.indexOf("?"))
        // Expects url to contain '?'. For example, 'playlist/search?query=jazz&limit=20' gives
        // modeId 'playlist/search' and the pairs query=jazz and limit=20.
        val param = url.substring(modeId.length+1).split("&")
        var query = ""
        var genreId = QobuzAPI.genre_ids
        var nowLimit = 0
        for (key in param){
            when {
                // Keys are matched by substring, so a 'type' key and a 'query' key both fill
                // query, and the later one wins; genreId keeps its default when there is no
                // genre_id pair.
                key.contains("type") || key.contains("query") -> {
                    query = key.substring(key.indexOf("=")+1)
                }
                key.contains("genre_id") -> {
                    genreId = key.substring(key.indexOf("=")+1)
                }
                key.contains("limit") -> {
                    nowLimit = key.substring(key.indexOf("=")+1).toInt()
                }
            }
        }
        // Shrinks the last page to what remains: with total 50, 40 items loaded and limit 20,
        // nowLimit becomes 10.
        if (mItem.total < (mItem.items!!.size + nowLimit)){
            nowLimit = mItem.total - mItem.items!!.size
        }
        // The number of items already loaded is the offset for the next page; a modeId matching
        // none of these paths sends no request.
        when (modeId) {
            "playlist/search" ->{
                getPaging(client.requestPlaylistSearch(headerMap, URLDecoder.decode(query, "utf-8"), nowLimit, mItem.items!!.size))
            }
            "playlist/getFeatured" ->{
                getPaging(client.requestPlaylistGetFeatured(headerMap, query, URLDecoder.decode(genreId, "utf-8"), nowLimit, mItem.items!!.size))

            }
            "catalog/search" ->{
                getPaging(client.requestCatalogSearch(headerMap, URLDecoder.decode(query, "utf-8"), nowLimit, mItem.items!!.size))
            }
        }
    }

    override fun responseData(item: Any?) {
        // Catalog search responses may lack playlists, and then nothing is added. Any other
        // response is treated as a QobuzPlaylistResponse and must contain items.
        if (item is QobuzCatalogResponse){
            item.playlists?.let {playlist ->
                playlist.items?.let {itemArr ->
                    modeiItem.playlist.items?.addAll(itemArr)
                }
            }
        } else {
            modeiItem.playlist.items?.addAll(((item as QobuzPlaylistResponse).playlists?.items!!))
        }
        mAdapter.setModeData(modeiItem)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mAdapter must already have been created in init(), or this lateinit access throws.
        modeiItem = QobuzModeItem()
        modeiItem.playlist = mItem
        modeiItem.modeType = QobuzModeItem.TYPE.PLAYLIST
        modeiItem.oriention = 9
        mAdapter.setModeData(modeiItem)
    }
    override fun onChangeFragment() {

    }


}
