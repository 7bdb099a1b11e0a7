/*
 * Loads featured Qobuz albums or playlists for the selected tab mode and pages in more of them as
 * the inner list is scrolled to its end. getData clears the adapter and starts an RxJava request
 * on the io scheduler, with results delivered on the main thread to completeGetData.
 * completeGetData stores the request path in url and prepends a header item, so the loaded mode
 * item sits at index 1. subRvList attaches onScrollListener to the adapter's inner RecyclerView
 * once, and reaching its last item calls requestMore, which parses url for getPaging; responseData
 * appends each page. getDataObservable holds the one live subscription, disposed before every new
 * request.
 */
package com.renmeren.roseqobuz.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzAlbumlistData
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzAlbumResponse
import com.renmeren.roseqobuz.network.QobuzAlbumSingleResponse
import com.renmeren.roseqobuz.network.QobuzPlaylistResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.adapter.QobuzModeAdapter
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.LogUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

abstract class TabMenuBaseFragment : TabBaseFragment() {
    /**
     * Inner list registered through subRvList; while it is non-null further registrations are
     * ignored, and onModeClickResponse sets it back to null.
     */
    protected var mRvSubList: RecyclerView? = null

    /**
     * Created lazily in getData or replaced on each mode click; once data arrives its mArr holds
     * the header at index 0 and the loaded mode item at index 1.
     */
    lateinit var mAdapter: QobuzModeAdapter

    /**
     * Path of the last loaded request with its first 35 characters removed; requestMore parses it,
     * so it must contain "?" followed by &-separated key=value pairs.
     */
    var url: String = ""

    var getDataObservable: Disposable? = null

    override fun requestTabMode() {
        // Requests the first mode, so mModeArr must hold at least one entry.
        val item = mModeArr[0]
        onModeResponse(item, 0)
    }

    override fun onModeResponse(item: ModeItem?, position: Int) {
        onRequestStart(item, position)
        getData(item)
    }

    override fun onModeClickResponse(item: ModeItem?, position: Int) {
        // A fresh adapter and a null mRvSubList let the new inner list register its scroll
        // listener again, because subRvList ignores calls while mRvSubList is set.
        mAdapter = QobuzModeAdapter(mContext, null)
        mAdapter.recyclerListener = subRvList
        mRv.adapter = mAdapter
        mRvSubList = null
        onModeResponse(item, position)
    }

    fun getData(selectItem: ModeItem?) {
        mGenreArr.clear()
        mGenreArr.addAll(QobuzAPI.genres)
        // Disposing the previous subscription keeps a late response for an earlier mode from
        // replacing this one's list.
        if (getDataObservable != null) {
            getDataObservable?.dispose()
        }

        // mAdapter is lateinit, so the first call must create it here before mArr is touched.
        if (!::mAdapter.isInitialized) {
            mAdapter = QobuzModeAdapter(mContext, null)
            mRv.adapter = mAdapter
            mAdapter.recyclerListener = subRvList
        }
        mAdapter.mArr.clear()
        setRequestListView()

        mAdapter.notifyDataSetChanged()

        if (selectItem != null) {
            val qobuzService = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
            val headerMap = KtUtils.getQobuzHeaderMap()

            LogUtil.logD("QobuzMainFragment", "GetQobuzAyncTask type :" + selectItem.type)
            var modeItemArr = ArrayList<QobuzModeItem>()
            var modeItem: QobuzModeItem
            // Types other than ALBUM and PLAYLIST start no request and leave the cleared list in
            // place.
            when (selectItem.type) {
                QobuzModeItem.TYPE.ALBUM -> {
                    setRequestListView()

                    getDataObservable = qobuzService.requestAlbumGetFeatured(headerMap, selectItem.path)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe ({
                                            response ->
                                            val albumResponse = response.body()
                                            if (albumResponse != null) {
                                                modeItem = QobuzModeItem(false, false)
                                                modeItem.album = KtUtils.getAlbumData(albumResponse.albums!!)
                                                modeItem.modeType = QobuzModeItem.TYPE.ALBUM
                                                modeItem.oriention = 7
                                                modeItem.title = selectItem.name
                                                // The full request URL is kept so completeGetData
                                                // can derive url for later paging.
                                                modeItem.path = response.raw().request().url().toString()
                                                val albumDataLength = modeItem.album?.items?.size
                                                // Only a non-empty album list is added; with
                                                // zero items completeGetData shows the empty view.
                                                if (albumDataLength!! > 0) {
                                                    modeItemArr.add(modeItem)
                                                }
                                                completeGetData(modeItemArr)
                                            }
                                            // A failed request shows the empty view, not the spinner.
                                            else completeGetData(modeItemArr)
                                        } ,
                                        { onError(it)})
                }

                QobuzModeItem.TYPE.PLAYLIST -> {
                    getDataObservable = qobuzService.requestPlaylistGetFeatured(headerMap, selectItem.path)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        response ->
                                        val playListResponse = response.body()
                                        if (playListResponse != null) {
                                            modeItem = QobuzModeItem(false, false)
                                            // Playlists are stored as returned, while albums go
                                            // through KtUtils.getAlbumData.
                                            modeItem.playlist = playListResponse.playlists!!
                                            modeItem.modeType = QobuzModeItem.TYPE.PLAYLIST
                                            modeItem.oriention = 7
                                            modeItem.title = selectItem.name
                                            modeItem.path = response.raw().request().url().toString()
                                            val playListDataLength = modeItem.playlist!!.items!!.size
                                            if (playListDataLength > 0) {
                                                modeItemArr.add(modeItem)
                                            }
                                            completeGetData(modeItemArr)
                                        }
                                        else completeGetData(modeItemArr)
                                    } ,
                                    { onError(it)})
                }
                else -> {}
            }

        }
    }

    /**
     * A null list leaves the adapter untouched. Example: one album item in gives url from its
     * path, the header inserted at 0, mArr becoming [header, album], and the complete view shown.
     */
    fun completeGetData(modeItemArr: ArrayList<QobuzModeItem>?) {
        if (modeItemArr != null) {
            if (modeItemArr.size > 0) {
                // url must be read before the header is inserted, because index 0 holds the data
                // item only until then.
                url = modeItemArr[0].path!!.substring(35)
                modeItemArr.add(0, QobuzModeItem(true))
            }
            // An empty result shows the empty view.
            if (modeItemArr.size == 0) {
                setEmptyView()
            } else {
                setCompleteListView()
            }
            // mArr is replaced by this list, so index 1 is the mode item that responseData and
            // getPaging later read.
            mAdapter.mArr = modeItemArr
            mAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Returns at once while a request is running. Example: url
     * "album/getFeatured?type=new-releases&limit=20" gives requestUrl "album/getFeatured", type
     * "new-releases" and limit 20.
     */
    fun requestMore() {
        var requestUrl: String
        var type = ""
        var limit = 0
        val params: List<String>
        if (mNetworkRequesting) {
            return
        }

        val qobuzService = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        requestUrl = url.substring(0, url.indexOf("?"))

        val curUrl = url.substring(requestUrl.length + 1)
        params = curUrl.split("&")
        for (param in params) {
            // Any parameter whose text contains "type" or "query" sets type, a later match
            // overwriting an earlier one; without a limit parameter limit stays 0.
            if (param.contains("type") || param.contains("query")) {
                type = param.substring(param.indexOf("=") + 1)
            } else if (param.contains("limit")) {
                val limitValue = param.substring(param.indexOf("=") + 1)
                limit = Integer.parseInt(limitValue)
            }
        }
        getPaging(requestUrl, type, limit)
    }

    /**
     * Appends a page to the items of the mode item at mArr[1] and refreshes only the inner list;
     * any other data type is ignored.
     */
    fun responseData(data: Any?) {
        if(data is QobuzAlbumSingleResponse) {
            val albumData = data
            val album :QobuzAlbumlistData? = (mAdapter.mArr[1] as QobuzModeItem).album
            val items = album?.items
            if (items != null) {
                // Album pages go through KtUtils.getAlbumData before appending, the same
                // conversion as the first load.
                items.addAll(KtUtils.getAlbumData(albumData.albums!!).items!!)
            }
            mRvSubList?.adapter?.notifyDataSetChanged()
        }else if (data is QobuzAlbumResponse) {
            val albumData = data
            (mAdapter.mArr[1] as QobuzModeItem).album?.items?.addAll(albumData.albums?.items!!)
            mRvSubList?.adapter?.notifyDataSetChanged()
        }else if (data is QobuzPlaylistResponse) {
            val playListData = data
            (mAdapter.mArr[1] as QobuzModeItem).playlist?.items?.addAll(playListData.playlists?.items!!)
            mRvSubList?.adapter?.notifyDataSetChanged()
        }

    }


    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checked both when scrolling stops and when a drag begins.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (recyclerView.adapter != null) {
                    val lm = recyclerView.layoutManager as LinearLayoutManager?
                    val size = recyclerView.adapter!!.itemCount - 1
                    // size is the last adapter position: with 20 items it is 19, and paging starts
                    // when findLastVisibleItemPosition returns 19, so a list of one item never
                    // pages.
                    if (size > 0 && size == lm!!.findLastVisibleItemPosition() && !mNetworkRequesting) {
                        requestMore()
                    }
                }
            }
        }
    }

    /**
     * Registers only the first inner RecyclerView reported, then clears the adapter's listener so
     * it stops reporting.
     */
    val subRvList = object : QobuzModeAdapter.onRecyclerRegisterListener {
        override fun register(rv: RecyclerView) {
            if (mRvSubList == null) {
                rv.addOnScrollListener(onScrollListener)
                mRvSubList = rv
                mAdapter.recyclerListener = null
            }
        }
    }
    /**
     * Only the two featured paths are handled; any other requestUrl starts no request.
     */
    private fun getPaging(requestUrl: String, type: String, limit:Int) {
        if (getDataObservable != null) {
            getDataObservable?.dispose()
        }
        val qobuzService = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
        val headerMap = KtUtils.getQobuzHeaderMap()

        when{
            requestUrl == "album/getFeatured" -> {
                setRequestListView()
                val album = (mAdapter.mArr[1] as QobuzModeItem).album
                // The offset is the number of items already held: with 20 loaded and limit 20 the
                // request asks for items 20 to 39.
                getDataObservable = qobuzService.requestAlbumGetFeatured(headerMap, type, limit = limit, offset = album?.items!!.size)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    onAlbumDataComplete(it)
                                } ,
                                { onError(it)})
            }
            requestUrl == "playlist/getFeatured" -> {
                setRequestListView()
                val playlist = (mAdapter.mArr[1] as QobuzModeItem).playlist
                getDataObservable = qobuzService.requestPlaylistGetFeatured(headerMap, type, limit = limit, offset = playlist?.items!!.size)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    onPlaylistDataComplete(it)
                                } ,
                                { onError(it)})
            }
        }
    }


    /**
     * The list view is reset even for an unsuccessful response; only a non-null body from a
     * successful one is appended.
     */
    fun onAlbumDataComplete(response: Response<QobuzAlbumSingleResponse>) {
        setCompleteListView()
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                responseData(data)
            }
        }
    }

    fun onPlaylistDataComplete(response: Response<QobuzPlaylistResponse>) {
        setCompleteListView()
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                responseData(data)
            }
        }
    }


    /**
     * An error only ends the loading state and keeps the items already shown.
     */
    fun onError(exception: Throwable) {
        setCompleteListView()
    }

}
