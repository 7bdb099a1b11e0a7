/*
 * Base for group detail screens that load a list of QobuzModeItem through a Disposable supplied by
 * the subclass, then play it or open an options screen for it. getDataTask clears the adapter and
 * shows the request state, cancels any earlier request and starts a new one from
 * getBaseObserble(). onPostUIComplete and onError are the result hooks, and both hide mPbLoading.
 * The click handlers act only on the first list item, whose track list holds the tracks to play or
 * pass on.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.Intent
import android.view.View

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzTracklistData
import com.renmeren.roseqobuz.ui.activity.MusicGroupOptionActivity
import com.renmeren.roseqobuz.ui.adapter.QobuzModeAdapter
import com.renmeren.roseqobuz.utils.Utils

import io.reactivex.disposables.Disposable

abstract class GroupDetailFragment : GroupFragment() {
    /**
     * Holds the running request so that it can be cancelled when a new one starts and in
     * onDestroy.
     */
    protected var getDataObservable: Disposable? = null
    protected var item_id: String? = null
    protected var mIsUserMode: Boolean = false
    lateinit var mAdapter: QobuzModeAdapter
    protected var favoriteType = "album"

    override fun pagingMore() { }

    override fun onDestroy() {
        super.onDestroy()
        getDataObservable?.dispose()
    }

    override fun init() {
        super.init()
    }

    abstract fun getBaseObserble(): Disposable

    /**
     * onPreUiData touches the lateinit mAdapter, so the adapter must be assigned before the first
     * call.
     */
    fun getDataTask() {
        onPreUiData()
        getDataObservable?.dispose()
        getDataObservable = getBaseObserble()
    }

    /**
     * A non-empty result replaces the adapter's list. An empty one shows the empty view and leaves
     * the list that onPreUiData cleared.
     */
    open fun onPostUIComplete(result: ArrayList<QobuzModeItem>) {
        mPbLoading.visibility = View.GONE
        if (result.size > 0) {
            setCompleteListView()
            mAdapter.mArr = result
        } else {
            setEmptyView()
        }
        updateView()
        mAdapter.notifyDataSetChanged()
    }

    abstract fun updateView()

    open fun onPreUiData() {
        mAdapter.mArr.clear()
        setRequestListView()
        mAdapter.notifyDataSetChanged()
    }

    open fun onError(exception: Throwable) {
        mPbLoading.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Nothing to play or show options for while the list is empty
        if (mAdapter.mArr.size == 0) return

        val item = mAdapter.mArr[0] as QobuzModeItem
        when (v?.id) {
            R.id.iv_play, R.id.iv_play_shuffle -> {
                if (item.isTrackInitialized()) {
                    // The shuffle button sends 1 and the plain play button sends 0, and the range
                    // always covers the whole track list from index 0.
                    val isShuffle = if (v?.id == R.id.iv_play_shuffle) 1 else 0
                    Utils.sendTracksPlay(context, item.track.items, 0, item.track.items?.size!!, isShuffle, 15)
                }
            }
            R.id.rl_more -> {
                val selectItem = QobuzModeItem()
                val trackList = QobuzTracklistData()
                if (item.isTrackInitialized()) {
                    trackList.items = item.track.items
                }
                selectItem.track = trackList
                // The current time in milliseconds names the data file. The activity starts only
                // if the write succeeds, and getMoreIntent lets subclasses add extras before the
                // start.
                val fileName = System.currentTimeMillis().toString()
                Utils.makeFileCheck(fileName)
                if (Utils.writeMusicDataFile(fileName, selectItem)) {
                    val i = Intent(mContext, MusicGroupOptionActivity::class.java)
                    i.putExtra("qobuz.track.path", fileName)
                    i.putExtra("group_id", item_id)
                    i.putExtra("isUserMode", mIsUserMode)
                    getMoreIntent(i)
                    mContext.startActivity(i)
                }
            }
        }
    }

    abstract fun getMoreIntent(intent: Intent)

}
