/*
 * Shows the full, pageable album list passed in through the fragment arguments, and loads further
 * pages when the base fragment asks for more. onCreate reads the list and purchase flag, init
 * builds the adapter, and onViewCreated wraps the list in a mode item for the adapter to render.
 * requestMore splits the stored url into endpoint and query parameters, then calls the matching
 * API with an offset equal to the albums already held. responseData appends each returned page to
 * that same list and hands the mode item back to the adapter.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle
import android.view.View

import com.renmeren.roseqobuz.data.QobuzAlbumlistData
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzAlbumResponse
import com.renmeren.roseqobuz.network.QobuzAlbumSingleResponse
import com.renmeren.roseqobuz.network.QobuzAlbumWithoutLastResponse
import com.renmeren.roseqobuz.network.QobuzCatalogResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.adapter.QobuzAlbumListItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzListItemAdapter
import com.renmeren.roseqobuz.utils.KtUtils

import java.net.URLDecoder

class QobuzAlbumViewAllFragment : QobuzViewBaseFragment() {

    lateinit var mItem: QobuzAlbumlistData
    lateinit var mAdapter: QobuzListItemAdapter

    var mIsPurchases = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "qobuz_data" argument must be present; the !! throws when it is missing or when
        // there are no arguments at all.
        mItem = arguments?.getParcelable<QobuzAlbumlistData>("qobuz_data")!!
        // Falls back to false when there are no arguments or the key is absent.
        mIsPurchases = arguments?.getBoolean("is_purchases")?:false
    }

    override fun init() {
        super.init()

        mAdapter = QobuzAlbumListItemAdapter(mContext, mRv!!)
        // Both flags are set before the adapter is attached, so the first bind already uses the
        // view-all layout and purchase mode.
        mAdapter.isViewAllMode = true
        mAdapter.isPurchases = mIsPurchases
        mRv?.adapter = mAdapter
    }

    override fun requestMore() {
        // Skips the call while a request is still in flight, so the same offset is not fetched
        // twice.
        if (mNetworkRequesting) return

        // Stops paging once the albums held reach the reported total.
        if(mItem.total <= mItem.items!!.size)
            return

        val service = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val qobuzHeaderMap = KtUtils.getQobuzHeaderMap()
        /**
         * url : catalog/search?type=albums&query=example&offset=0&limit=10
         */
        val endpoint = url.substring(0, url.indexOf("?"))
        val params = url.substring(endpoint.length+1)

        // "type" and "query" share one value; "genre_id" keeps the featured list's genre filter
        var query = ""
        var genreId = QobuzAPI.genre_ids
        var limit = 0

        for (item in params.split("&")){
            when {
                // Matching uses contains, and the value from the later parameter wins. For
                // "type=albums&query=example", query ends up as "example".
                item.contains("type") || item.contains("query") -> query = item.substring(item.indexOf("=")+1)
                item.contains("genre_id") -> genreId = item.substring(item.indexOf("=")+1)
                item.contains("limit") ->  limit = item.substring(item.indexOf("=")+1).toInt()
                else -> {

                }
            }
        }

        // Clamps the page size so it does not run past the total. For example, a total of 25 with
        // 20 held and a limit of 10 gives a limit of 5.
        if(mItem.total < mItem.items!!.size+limit){
            limit = mItem.total - mItem.items!!.size
        }

        when(endpoint){
            "favorite/getUserFavorites" -> {
                // The offset is the current item count, so the next page starts right after the
                // last album held.
                getPaging(service.requestGetUserFavoriteAlbums(qobuzHeaderMap, limit = limit, offset = mItem.items!!.size))
            }

            "purchase/getUserPurchases" -> {
                getPaging(service.requestGetUserPurchasesAlbums(qobuzHeaderMap, limit = limit, offset = mItem.items!!.size))
            }

            "album/search" -> {
                val decodedQuery = URLDecoder.decode(query, "utf-8")

                getPaging(service.requestAlbumSearch(qobuzHeaderMap, decodedQuery, limit, mItem.items!!.size))
            }

            "album/getFeatured" -> {
                // Only the genre value is URL-decoded here; query is passed as it was parsed.
                getPaging(service.requestAlbumGetFeatured(qobuzHeaderMap, query, URLDecoder.decode(genreId, "utf-8"), limit, mItem.items!!.size))
            }

            "catalog/search" -> {
                val decodedQuery = URLDecoder.decode(query, "utf-8")
                getPaging(service.requestCatalogSearch(qobuzHeaderMap, decodedQuery, limit, mItem.items!!.size))
            }

            "artist/get" -> {
                // The artist id is read from the first held album. When it is null, no request is
                // made.
                val id = mItem.items!![0].artist?.id?.toInt()
                if (id != null) {
                    getPaging(service.requestArtistInfo(qobuzHeaderMap, id, limit, mItem.items!!.size, "albums_with_last_release"))
                }
            }
        }
    }

    override fun responseData(response: Any?) {
        when(response) {
            is QobuzAlbumWithoutLastResponse -> modeiItem.album.items?.addAll(response.albums_without_last_release?.items!!)
            is QobuzAlbumSingleResponse -> modeiItem.album.items?.addAll(KtUtils.getAlbumData(response.albums!!).items!!)
            is QobuzCatalogResponse -> {
                // A catalog response without albums appends nothing.
                response.albums?.items?.let {
                    modeiItem.album.items?.addAll(it)
                }
            }
            else -> modeiItem.album.items?.addAll((response as QobuzAlbumResponse).albums?.items!!)

        }
        // Re-sends the same mode item so the adapter picks up the grown list.
        mAdapter.setModeData(modeiItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        modeiItem = QobuzModeItem()
        // The mode item shares mItem, so albums appended in responseData also raise the count that
        // requestMore uses for its offset and total check.
        modeiItem.album = mItem
        modeiItem.modeType = QobuzModeItem.TYPE.ALBUM
        modeiItem.oriention = 9
        mAdapter.setModeData(modeiItem)
    }

    override fun onChangeFragment() {

    }

}
