/*
 * Shows a paged list of artists in view-all mode and loads more pages on demand. The artist data
 * from the arguments becomes the artist of a mode item given to the adapter. Results that
 * responseData appends to that item's list therefore also grow mItem.items, which requestMore uses
 * both as the offset and as the stop test. requestMore rebuilds the next call from the URL of the
 * earlier request, picks the service method by its endpoint path and hands the call to getPaging.
 * mAdapter must already be set by init when onViewCreated runs, or the lateinit access throws.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle
import android.view.View

import com.renmeren.roseqobuz.data.QobuzArtistData
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzArtistResponse
import com.renmeren.roseqobuz.network.QobuzCatalogResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.adapter.QobuzArtistListItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzListItemAdapter
import com.renmeren.roseqobuz.utils.KtUtils

import java.net.URLDecoder

class QobuzArtistViewAllFragment: QobuzViewBaseFragment() {
    lateinit var mAdapter: QobuzListItemAdapter
    lateinit var mItem: QobuzArtistData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry a QobuzArtistData under "qobuz_data"; without it the !! throws
        // while the fragment is being created.
        mItem = arguments?.getParcelable<QobuzArtistData>("qobuz_data")!!
    }

    override fun init() {
        super.init()

        // The adapter is built only when the base class has a RecyclerView; with none, mAdapter
        // stays unassigned.
        mRv?.let {
            mAdapter = QobuzArtistListItemAdapter(mContext, mRv!!)
            mAdapter.isViewAllMode = true
            it.adapter = mAdapter
        }
    }

    override fun requestMore() {
        if(mNetworkRequesting) {
            return
        }
        // Stop once every item counted by total is already loaded.
        if(mItem.total <= mItem.items!!.size) {
            return
        }
        val service = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val headerMap = KtUtils.getQobuzHeaderMap()
        // Split the previous request URL into its endpoint path and query parameters
        val endpoint = url.substring(0,url.indexOf("?"))
        val body = url.substring(endpoint.length + 1)
        var limit = 0
        var query = ""
        var genreIds = ""
        // Each key=value pair is matched by substring: artist_id or query fills query, genre_id
        // fills genreIds, and limit is read as an Int, so a non-numeric limit throws.
        body.split("&").map {
            if(it.contains("artist_id") || it.contains("query")) {
                query = it.substring(it.indexOf("=") + 1)
            } else if(it.contains("genre_id")) {
                genreIds = it.substring(it.indexOf("=") + 1)
            } else if(it.contains("limit")) {
                limit = it.substring(it.indexOf("=") + 1).toInt()
            }
        }
        // Shrink the page to what is left, e.g. total 45 with 40 loaded and limit 20 gives 40 + 20
        // > 45, so limit becomes 5.
        if(mItem.total < mItem.items!!.size + limit) {
            limit = mItem.total - mItem.items!!.size
        }

        // Every branch uses the number of items already held as the offset, and the two search
        // branches ask for 20 instead of the parsed limit. An endpoint that matches no branch
        // sends no request.
        when(endpoint) {
            "catalog/search" -> {
                val decodedQuery = URLDecoder.decode(query,"utf-8")
                getPaging(service.requestCatalogSearch(headerMap, decodedQuery,20, mItem.items!!.size))
            }
            "favorite/getUserFavorites" -> {
                getPaging(service.requestGetUserFavoriteArtist(
                            headerMap,
                            limit = limit,
                            offset = mItem.items!!.size))
            }
            "artist/search" -> {
                val decodedQuery = URLDecoder.decode(query,"utf-8")
                getPaging(service.requestArtistSearch(
                        headerMap,
                        decodedQuery,
                        20,
                        mItem.items!!.size))
            }
            "artist/getSimilarArtists" -> {
                // For this endpoint the artist_id value was stored in query and must parse as an
                // Int.
                val artistId = query.toInt()
                getPaging(service.requestArtistGetSimilarInfo(
                        headerMap,
                        artistId,
                            limit,
                            mItem.items!!.size))
            }
        }
    }

    override fun responseData(data: Any?) {
        // Catalog search replies hold artists in a nested list that may be absent. Any other reply
        // is cast to an artist response, and its lists must be present.
        if(data is QobuzCatalogResponse) {
            data.artists?.items?.let {
                modeiItem.artist.items?.addAll(it)
            }
        } else {
            modeiItem.artist.items?.addAll((data as QobuzArtistResponse).artists!!.items!!)
        }
        mAdapter.setModeData(modeiItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        modeiItem = QobuzModeItem()
        modeiItem.artist = mItem
        modeiItem.modeType = QobuzModeItem.TYPE.ARTIST
        mAdapter.setModeData(modeiItem)
    }

    override fun onChangeFragment() {
    }

}
