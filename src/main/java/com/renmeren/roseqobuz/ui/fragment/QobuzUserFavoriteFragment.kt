/*
 * Shows the user's favourite albums, tracks and artists as sections of a QobuzModeAdapter.
 * onReload starts a GetFavoriteAsyncTask only when none is running: the task clears the list and
 * shows the spinner, makes the three requests one after another off the main thread, then hands
 * the sections to the adapter or shows the empty view. mAsyncTask is the one-at-a-time guard,
 * cleared when results are posted or onDestroy cancels the task; mIsAsyncStop records that cancel
 * so onResume starts the load again.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.view.View

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.AsyncTaskParallel
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.adapter.QobuzModeAdapter
import com.renmeren.roseqobuz.utils.KtUtils

import java.util.ArrayList

/**
 * Lists the user's favourite albums, tracks and artists as sections, loaded together on a
 * background task, like QobuzUserPurchasesFragment.
 */
class QobuzUserFavoriteFragment: QobuzUserBaseFragment() {
    var mAsyncTask: GetFavoriteAsyncTask? = null
    var mIsAsyncStop = false
    lateinit var mAdapter: QobuzModeAdapter

    override fun init() {
        super.init()
        // groupListener is a property set at construction, so it already exists here; mContext!!
        // throws if the context is null.
        mAdapter = QobuzModeAdapter(mContext!!, groupListener)
        mRv?.adapter = mAdapter
        onReload()
    }

    fun onReload() {
        if (mAsyncTask == null) {
            mAsyncTask = GetFavoriteAsyncTask()
            mAsyncTask!!.executeInParallelNotParam()
        }
    }

    override fun onResume() {
        super.onResume()
        // Retries a load that onDestroy cancelled.
        if (mIsAsyncStop) {
            onReload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAsyncTask?.let {
            // A cancelled task gets no onPostExecute, so the guard is cleared here instead.
            it.cancel(true)
            mAsyncTask = null
            mIsAsyncStop = true
        }
    }

    inner class GetFavoriteAsyncTask : AsyncTaskParallel<Any?, Void?, ArrayList<QobuzModeItem>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // Clearing the flag once a load starts keeps onResume from starting a second one.
            mIsAsyncStop = false
            // The list is emptied and redrawn while loading, so no stale sections show beside the
            // spinner.
            mAdapter.mArr.clear()
            mPbLoading?.visibility = View.VISIBLE
            mAdapter.notifyDataSetChanged()
        }

        override fun doInBackground(vararg params: Any?): ArrayList<QobuzModeItem> {
            val arrayList: ArrayList<QobuzModeItem> = ArrayList()
            val qobuzAPI = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
            val hashMap = KtUtils.getQobuzHeaderMap()
            // Synchronous calls on the task's thread; each section's path is its request URL,
            // which the view-all screen pages from. Empty sections, and those whose request
            // failed, are left out.
            val albumsCall = qobuzAPI.requestGetUserFavoriteAlbums(hashMap)
            // runCatching turns a thrown exception into null, so one failed request skips only its
            // section and the other two still load.
            runCatching { albumsCall.execute() }.getOrNull()?.body()?.albums?.let {
                if (!it.items.isNullOrEmpty()) arrayList.add(QobuzModeItem().apply {
                    album = it
                    modeType = QobuzModeItem.TYPE.ALBUM
                    oriention = 7
                    title = getString(R.string.albums)
                    path = albumsCall.request().url().toString()
                })
            }
            val tracksCall = qobuzAPI.requestGetUserFavoriteTracks(hashMap)
            runCatching { tracksCall.execute() }.getOrNull()?.body()?.tracks?.let {
                if (!it.items.isNullOrEmpty()) arrayList.add(QobuzModeItem().apply {
                    track = it
                    modeType = QobuzModeItem.TYPE.TRACK
                    oriention = 1
                    cutback_vertical_Mode = true
                    cutback_vertical_Mode_visible = false
                    title = getString(R.string.tracks)
                    path = tracksCall.request().url().toString()
                })
            }
            val artistsCall = qobuzAPI.requestGetUserFavoriteArtist(hashMap)
            runCatching { artistsCall.execute() }.getOrNull()?.body()?.artists?.let {
                if (!it.items.isNullOrEmpty()) arrayList.add(QobuzModeItem().apply {
                    artist = it
                    modeType = QobuzModeItem.TYPE.ARTIST
                    oriention = 0
                    title = getString(R.string.artists)
                    path = artistsCall.request().url().toString()
                })
            }
            return arrayList
        }

        override fun onPostExecute(arrayList: ArrayList<QobuzModeItem>?) {
            super.onPostExecute(arrayList)
            // An empty list, meaning every section was empty or failed, shows the empty view.
            if (arrayList != null && arrayList.isNotEmpty()) {
                setCompleteListView()
                // The list is replaced rather than filled; the old one was already cleared in
                // onPreExecute.
                mAdapter.mArr = arrayList
            } else {
                setEmptyView()
            }
            mAdapter.notifyDataSetChanged()
            // Clearing the guard lets the next onReload start a fresh task.
            mAsyncTask = null
        }
    }

    val groupListener = object : QobuzModeAdapter.onItemGroupClickListener {
        override fun onItemClick(position: Int) {
            // position indexes mArr, so it follows the order albums, tracks, artists with skipped
            // sections left out; e.g. with no favourite tracks, position 1 is the artists section.
            QobuzCall.sendQobuzViewAll(mContext!!, mAdapter.mArr[position])
        }
    }
}
