/*
 * Shows catalog search results for the Qobuz service and lets the user narrow them with filters.
 * On creation it launches the device's search screen and registers a broadcast receiver. The query
 * arrives by that broadcast, which runs the search. Confirming filters or resetting the top menu
 * runs it again. `init` only stores the query from the arguments and does not search. Each search
 * cancels the previous request, sends the query plus the selected filter suffixes, and turns the
 * response into titled sections. `onPostUIComplete` then puts those sections into the shared
 * `mAdapter`. A key-option broadcast opens the track options popup for the first focused track.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseFragment
import com.renmeren.roseqobuz.common.SharedPrefManager
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzAlbumlistData
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.data.QobuzArtistData
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.data.QobuzPlaylistData
import com.renmeren.roseqobuz.data.QobuzSearchFilterItem
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.data.QobuzTracklistData
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzCatalogResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.activity.MusicTrackOptionActivity
import com.renmeren.roseqobuz.ui.adapter.QobuzModeAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzSearchFilterAdapter
import com.renmeren.roseqobuz.ui.view.TopMenuView
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class SearchFragment : BaseFragment(), View.OnClickListener {
    private var mTopMenuView: TopMenuView? = null
    private var mTvTitle: TextView? = null
    private var mEmpty: TextView? = null
    /**
     * Filters confirmed in the dialog. `getFilter` appends their query strings to the search text,
     * and the dialog's confirm callback replaces this list as a whole.
     */
    var mSelectArr: ArrayList<QobuzSearchFilterItem> = ArrayList()
    /**
     * Current search text. It is set from the arguments in `init` and from the search broadcast,
     * and `getSearch` sends no request while it is empty.
     */
    protected var mQuery: String = ""
    /**
     * Subscription of the request in flight. It is disposed before each new search and in
     * `onDestroy`, so a late response from an older query cannot replace newer results or touch a
     * destroyed view.
     */
    var getDataObservable: Disposable? = null

    private var mRv: RecyclerView? = null
    private var mFilterAdapter: QobuzSearchFilterAdapter? = null
    private var mRvFilter: RecyclerView? = null
    private var mPbLoading: ProgressBar? = null
    /**
     * Assigned only in `init` when the list view is found. `getSearch`, `onPostUIComplete` and the
     * key-option branch of the receiver all read it, so they rely on `init` having run first.
     */
    lateinit var mAdapter: QobuzModeAdapter
    /**
     * Filter options read from the saved search filter data, taken from its albums items. While
     * this is null the filter dialog is never shown.
     */
    var mArr: ArrayList<QobuzSearchFilterItem>? = null

    /**
     * The receiver is registered here and unregistered in `onDestroy`, so it receives broadcasts
     * for the fragment's whole lifetime, including while its view is not shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startRoseSearchActivity()
        registerIntent()
    }

    /**
     * Targets the search screen by explicit component. The "type" extra is the same tag the
     * receiver later checks to accept only results meant for this screen.
     */
    private fun startRoseSearchActivity() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("type","QOBUZ")
        intent.component = ComponentName("com.renmeren.multiscreen.mybox", "com.renmeren.view.RoseSearchActivity")
        // Without the device's search program the query can still arrive by the broadcast.
        try {
            mContext?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun registerIntent() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.renmeren.common.ROSE_SEARCH_RESULT")
        intentFilter.addAction("com.renmeren.common.ACTION_ROSE_KEY_OPTION")
        mContext.registerReceiver(mIntentReceiver, intentFilter)
    }

    /**
     * Handles two actions. Search results set the title and start a search, or close the host
     * activity when "isBack" is true. The key-option action opens the options popup for a focused
     * track.
     */
    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                "com.renmeren.common.ROSE_SEARCH_RESULT" ->
                    if ("QOBUZ" == intent.getStringExtra("type")){
                        if(intent.getBooleanExtra("isBack",false)){
                            activity?.finish()
                        }else {
                            // A missing query changes nothing. An empty one still replaces the
                            // title and stored query but returns before searching, so the old
                            // results stay listed.
                            val query = intent.getStringExtra("query")
                            query?.let {
                                mQuery = it
                                mTvTitle?.text = it
                                if (it.isEmpty())  return
                                else getSearch()
                            }
                        }
                    }
                "com.renmeren.common.ACTION_ROSE_KEY_OPTION" ->{
                    // Key events are ignored unless the fragment is resumed, so a paused screen
                    // does not open popups.
                    if (!mIsResume) return
                    if (mAdapter.itemCount >= 0 ){
                        for (i in mAdapter.mArr.indices){
                            val info = mAdapter.mArr[i]
                            // Only the first track section whose `focusPosition` is not -1 is
                            // handled. The loop stops after it whether or not the data file was
                            // written.
                            if (info.modeType == QobuzModeItem.TYPE.TRACK && info.focusPosition!= -1){
                                // The current time in milliseconds serves as the file name. The
                                // popup gets it through the "qobuz.track.path" extra to read back
                                // the written track data, along with the focused position.
                                val timeStamp : String = System.currentTimeMillis().toString()
                                Utils.makeFileCheck(timeStamp)
                                val written = Utils.writeMusicDataFile(timeStamp, info)
                                if(written){
                                    val intentPopup = Intent(context, MusicTrackOptionActivity::class.java)
                                    intentPopup.putExtra("position", info.focusPosition)
                                    intentPopup.putExtra("qobuz.track.path", timeStamp)
                                    context.startActivity(intentPopup)
                                }
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getInflateResourceId(): Int {
        return R.layout.fragment_search
    }

    /**
     * `requireArguments` throws when the fragment has no arguments. A bundle without
     * "Search_Query_Result" closes the host activity before any view is looked up.
     */
    override fun init() {
        val query = requireArguments().getString("Search_Query_Result")
        if(query == null) {
            activity?.finish()
            return
        }
        mQuery = query

        mEmpty = mView.findViewById<TextView>(R.id.tv_empty)
        mPbLoading = mView.findViewById<ProgressBar>(R.id.pb_loading)

        mTvTitle = mView.findViewById<TextView>(R.id.tv_title)

        mTopMenuView = mView.findViewById<TopMenuView>(R.id.cus_top_menu)
        mTopMenuView?.let {
            it.setListener(topMenuListener)
        }

        mRv = mView.findViewById<RecyclerView>(R.id.rv_list)
        mRv?.let {
            mAdapter = QobuzModeAdapter(mContext, groupListener)
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mAdapter
        }

        initFilterList()

        mView.findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
        mView.findViewById<RelativeLayout>(R.id.rl_filter).setOnClickListener(this)

        mTopMenuView?.onInVisibleReset()

        // Loads the filter choices offered by `showFilterDialog`. If any level of the saved data
        // is null, `mArr` keeps its previous value.
        SharedPrefManager.getQobuzSearchFilterData()?.let {
            it.albums?.let { albums->
                albums.items?.let { items-> mArr = items }
            }
        }
    }

    /**
     * Horizontal strip that shows the confirmed filters. `filterListener` fills it, and tapping
     * any entry reopens the dialog.
     */
    private fun initFilterList() {
        mRvFilter = mView.findViewById(R.id.rv_filter_list)
        mRvFilter?.run { layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) }
        mFilterAdapter = QobuzSearchFilterAdapter(mContext, 2, adapterListener)
        mRvFilter?.adapter = mFilterAdapter
    }

    /**
     * Mirrors `onCreate`. The pending request is cancelled and the receiver removed, so no
     * callback reaches this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (getDataObservable != null) getDataObservable!!.dispose()
        mContext.unregisterReceiver(mIntentReceiver)
    }

    /**
     * Clears the old sections and shows the spinner before the empty-query check. With an empty
     * query the list stays cleared and no request is made.
     */
    private fun getSearch() {
        if (getDataObservable != null)
            getDataObservable!!.dispose()

        if (mAdapter != null && mAdapter.mArr != null)
            mAdapter.mArr?.clear()
        if(mPbLoading != null)
            mPbLoading!!.visibility = View.VISIBLE
        mAdapter.notifyDataSetChanged()

        if (mQuery.isEmpty())
            return

        val rx = QobuzServiceGenerator.createService(QobuzAPI.ClientRx::class.java)
        // The request text is `mQuery` followed by each selected filter's query in selection
        // order, built by `getFilter`.
        val searchCall = rx.requestCatalogSearch(KtUtils.getQobuzHeaderMap(), mQuery + getFilter())

        // The network call runs on the IO scheduler and both outcomes are delivered on the main
        // thread. Failures go to `onError`, which shows the empty state.
        getDataObservable = searchCall
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDataResponse(it) }, { this.onError(it) })
    }

    /**
     * Builds sections in a fixed order: "Most popular", "Artists", "Releases", "Tracks",
     * "Playlists". A section is added only when it has items. An unsuccessful response or a null
     * body yields an empty list, which `onPostUIComplete` shows as the empty text.
     */
    private fun onDataResponse(response: Response<QobuzCatalogResponse>) {
        val arrSearch: ArrayList<QobuzModeItem> = ArrayList()
        if (response.isSuccessful()) {
            val responseData = response.body()
            if (responseData != null) {
                responseData.most_popular?.let {items->
                    if (items.items != null && items.items.size > 0) {
                        // The count passed is the number of popular entries, but only the first
                        // entry's content is converted. For example, three entries whose first is
                        // "albums" give an album section holding one album with a count of 3.
                        val elemItem = QobuzModeItem(true, items.items.size)
                        // Re-serialising the untyped content to JSON lets Gson parse it again into
                        // the concrete class chosen by the entry's type.
                        val content = Gson().toJson(items.items[0].content)
                        // the first entry's type decides how it is shown; unknown or missing types are shown as a track
                        when(items.items[0].type){
                            "artists"   -> {
                                elemItem.artist = QobuzArtistData().apply {
                                    this.items = arrayListOf(Gson().fromJson(content, QobuzArtist::class.java))
                                }
                                elemItem.modeType = QobuzModeItem.TYPE.ARTIST
                                elemItem.oriention = 1
                            }
                            "playlists" -> {
                                elemItem.playlist = QobuzPlaylistData().apply{
                                    this.items = arrayListOf(Gson().fromJson(content, QobuzPlaylist::class.java))
                                }
                                elemItem.modeType = QobuzModeItem.TYPE.PLAYLIST
                                elemItem.oriention = 0
                            }
                            "albums"    -> {
                                elemItem.album = QobuzAlbumlistData().apply{
                                    this.items = arrayListOf(Gson().fromJson(content,QobuzAlbum::class.java))
                                }
                                elemItem.modeType = QobuzModeItem.TYPE.ALBUM
                                elemItem.oriention = 0
                            }

                            else        -> {
                                elemItem.track = QobuzTracklistData().apply{
                                    this.items = arrayListOf(Gson().fromJson(content,QobuzTrack::class.java))
                                }
                                elemItem.modeType = QobuzModeItem.TYPE.TRACK
                                elemItem.oriention = 1
                            }
                        }
                        // Marking this header `NON_VIEW_ALL` makes `groupListener` ignore clicks
                        // on it. No other section here sets `headerType`.
                        elemItem.headerType = QobuzModeItem.HEADER_TYPE.NON_VIEW_ALL
                        elemItem.cutback_vertical_Mode_visible = false
                        elemItem.title = "Most popular"
                        // Each section keeps the URL of the request that produced it.
                        elemItem.path = response.raw().request().url().toString()
                        if (items.items.size > 0) arrSearch.add(elemItem)
                    }
                }
                responseData.artists?.let{
                    // Sections from the typed lists use the server's total as their count rather
                    // than the number of items returned.
                    val elemItem = QobuzModeItem(true, it.total)
                    elemItem.artist = it
                    elemItem.modeType = QobuzModeItem.TYPE.ARTIST
                    elemItem.oriention = 0
                    elemItem.title = "Artists"
                    elemItem.path = response.raw().request().url().toString()
                    if (it.items!!.size > 0) arrSearch.add(elemItem)
                }
                responseData.albums?.let {
                    val elemItem = QobuzModeItem(true, it.total)
                    elemItem.album = it
                    elemItem.modeType = QobuzModeItem.TYPE.ALBUM
                    elemItem.oriention = 0
                    elemItem.title = "Releases"
                    elemItem.path = response.raw().request().url().toString()
                    if (it.items!!.size > 0) arrSearch.add(elemItem)
                }
                responseData.tracks?.let {
                    val elemItem = QobuzModeItem(true, it.total)
                    elemItem.track = it
                    elemItem.modeType = QobuzModeItem.TYPE.TRACK
                    elemItem.oriention = 1
                    elemItem.title = "Tracks"
                    elemItem.path = response.raw().request().url().toString()
                    if (it.items!!.size > 0) arrSearch.add(elemItem)
                }
                responseData.playlists?.let {
                    val elemItem = QobuzModeItem(true, it.total)
                    elemItem.playlist = it
                    elemItem.modeType = QobuzModeItem.TYPE.PLAYLIST
                    elemItem.oriention = 0
                    elemItem.title = "Playlists"
                    elemItem.path = response.raw().request().url().toString()
                    if (it.items!!.size > 0) arrSearch.add(elemItem)
                }

            }

        }
        onPostUIComplete(arrSearch);
    }

    /**
     * Hides the spinner and swaps the adapter's list for `result`. The empty text is shown exactly
     * when `result` has no sections, and the adapter is notified either way.
     */
    fun onPostUIComplete(result: ArrayList<QobuzModeItem>) {
        if(mPbLoading != null) {
            mPbLoading!!.visibility = View.GONE
        }

        mAdapter?.let {
            if(it != null){
                it.mArr.clear()

                if (result.size > 0) {
                    mEmpty?.visibility = View.GONE
                    it.mArr = result
                } else {
                    mEmpty?.visibility = View.VISIBLE
                }
                it.notifyDataSetChanged()
            }
        }

    }

    /**
     * A failed search ends like one without results: the spinner is hidden and the empty text shown.
     */
    fun onError(error: Throwable) {
        onPostUIComplete(ArrayList())
    }

    /**
     * Any tap on the filter strip opens the dialog; the tapped position is not used.
     */
    var adapterListener: QobuzSearchFilterAdapter.OnItemClickListener =
        object : QobuzSearchFilterAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                showFilterDialog()
            }
        }

    /**
     * Concatenates the selected filters' query strings, returning "" when none are selected.
     */
    private fun getFilter(): String {
        var result = ""
        if (mSelectArr!!.size > 0) {
            for (element in mSelectArr!!) result += element.query
        }
        return result
    }

    /**
     * The dialog gets every option and the current selection. Its result comes back through
     * `filterListener`.
     */
    private fun showFilterDialog() {
        if(mArr != null) {
            QobuzSearchFilterDialogFragment(
                mArr!!,
                mSelectArr,
                filterListener
            ).show(childFragmentManager, "")
        }
    }

    /**
     * On confirm, the new selection drives both the strip and the next request: it replaces
     * `mSelectArr`, refreshes the strip and runs the search again with the new filter suffix.
     */
    private var filterListener: QobuzSearchFilterDialogFragment.OnFinishListener =
        object : QobuzSearchFilterDialogFragment.OnFinishListener {
            override fun onConfirm(arr: ArrayList<QobuzSearchFilterItem>) {
                mSelectArr = arr
                mFilterAdapter?.mArr = arr
                mFilterAdapter?.notifyDataSetChanged()
                getSearch()
            }
        }

    override fun onChangeFragment() {

    }

    /**
     * The back row closes the host activity and the filter row opens the filter dialog. Clicks
     * from other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_back -> {
                activity?.let { it.finish() }
            }
            R.id.rl_filter -> {
                this.showFilterDialog()
            }
            else -> {
                return
            }
        }
    }

    /**
     * Opens the view-all screen for the clicked section. Clicks on the "Most popular" section are
     * skipped because only it is marked `NON_VIEW_ALL`.
     */
    val groupListener = object : QobuzModeAdapter.onItemGroupClickListener {
        override fun onItemClick(position: Int) {
            mAdapter?.let { adapter->
                adapter.mArr?.let { arr->
                    arr[position]?.let{ item->
                        if(item.headerType != QobuzModeItem.HEADER_TYPE.NON_VIEW_ALL) {
                            QobuzCall.sendQobuzViewAll(mContext, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a reset from the top menu has an effect: it re-runs the search with the current query
     * and filters.
     */
    var topMenuListener = object : TopMenuView.onTopMenuListener {
        override fun onShow(isShow: Boolean, length: Int) {
        }

        override fun onReset() {
            getSearch()
        }

        override fun onKeyboardFocus(isFocus: Boolean) {
        }
    }
}
