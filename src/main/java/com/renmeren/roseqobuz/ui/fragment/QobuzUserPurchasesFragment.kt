/*
 * Shows the user's purchased albums and tracks as up to two sections in a vertical list. An inner
 * background task fetches both lists synchronously, one after the other, builds a mode item for
 * each non-empty list, and hands the result to the adapter on the main thread. Tapping a section
 * sends it on as a view-all request. mAsyncTask is non-null only while a load is pending, so init
 * and onReload start at most one task. onDestroy cancels a running task and sets mIsAsyncStop, so
 * that the next onResume loads again.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.AsyncTaskParallel
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzAlbumResponse
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.QobuzTrackResponse
import com.renmeren.roseqobuz.ui.adapter.QobuzModeAdapter
import com.renmeren.roseqobuz.utils.KtUtils

import java.util.ArrayList

class QobuzUserPurchasesFragment: QobuzUserBaseFragment() {
    var mAsyncTask: GetQobuzAyncTask? = null
    var mIsAsyncStop = false
    lateinit var mAdapter: QobuzModeAdapter

    override fun init() {
        super.init()
        // The purchases flag is set on the adapter as well as on each section built below.
        mAdapter = QobuzModeAdapter(mContext!!, groupListener).apply {
            isPurchases = true
        }
        mRv?.let {rv ->
            rv.layoutManager = LinearLayoutManager(mContext)
            rv.adapter = mAdapter
        }
        if (mAsyncTask == null) {
            mAsyncTask = GetQobuzAyncTask()
            mAsyncTask!!.executeInParallelNotParam()
        }
    }

    fun onReload() {
        if (mAsyncTask == null) {
            mAsyncTask = GetQobuzAyncTask()
            mAsyncTask!!.executeInParallelNotParam()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when onDestroy cancelled a task before it finished.
        if (mIsAsyncStop) {
            onReload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mIsAsyncStop is set only when a task was still pending at destruction.
        mAsyncTask?.let {
            it.cancel(true)
            mAsyncTask = null
            mIsAsyncStop = true
        }
    }

    // Loads the purchased albums and tracks, each as its own section
    inner class GetQobuzAyncTask : AsyncTaskParallel<Any?, Void?, ArrayList<QobuzModeItem>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            mIsAsyncStop = false
            // Old sections are cleared and the spinner is shown before the background work starts,
            // so a reload begins from an empty list.
            mAdapter.mArr.clear()
            mPbLoading?.visibility = View.VISIBLE
            mAdapter.notifyDataSetChanged()
        }

        /**
         * Exceptions from each call are caught by runCatching and treated like a missing response,
         * so a failed album request still lets the track request run. The result holds zero, one
         * or two sections, with albums first.
         */
        override fun doInBackground(vararg params: Any?): ArrayList<QobuzModeItem> {
            val arrayList: ArrayList<QobuzModeItem> = ArrayList()
            val qobuzAPI: QobuzAPI.Client =
                QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
            val hashMap: HashMap<String, String> = KtUtils.getQobuzHeaderMap()
            val albumsCall = qobuzAPI.requestGetUserPurchasesAlbums(hashMap)
            val albumsResult = runCatching { albumsCall?.execute() }.getOrNull()
            if (albumsResult != null) {
                val albumsResponse = albumsResult.body() as QobuzAlbumResponse?
                if (albumsResponse != null) {
                    val modeItem: QobuzModeItem = QobuzModeItem().apply {
                        album = albumsResponse.albums!!
                        modeType = QobuzModeItem.TYPE.ALBUM
                        oriention = 7
                        title = getString(R.string.albums)
                        // The section keeps the URL of the request that produced it.
                        path = albumsCall.request().url().toString()
                        isPurchases = true
                    }
                    // Empty lists are dropped, so a section appears only when it has at least one
                    // item.
                    if (modeItem.album.items!!.isNotEmpty()) arrayList.add(modeItem)
                }
            }
            val trackCall = qobuzAPI.requestGetUserPurchasesTracks(hashMap)
            val tracksResult = runCatching { trackCall?.execute() }.getOrNull()
            if (tracksResult != null) {
                val tracksResponse = tracksResult.body() as QobuzTrackResponse?
                if (tracksResponse != null) {
                    val modeItem: QobuzModeItem = QobuzModeItem().apply {
                        track = tracksResponse.tracks!!
                        modeType = QobuzModeItem.TYPE.TRACK
                        oriention = 1
                        cutback_vertical_Mode = true
                        cutback_vertical_Mode_visible = false
                        title = getString(R.string.tracks)
                        path = trackCall.request().url().toString()
                        isPurchases = true
                    }
                    // Same rule as for albums: a track section needs at least one track.
                    if (modeItem.track.items!!.isNotEmpty()) arrayList.add(modeItem)
                }
            }
            return arrayList
        }

        override fun onPostExecute(arrayList: ArrayList<QobuzModeItem>?) {
            super.onPostExecute(arrayList)
            // With no sections, the empty view is shown instead of the list.
            if (arrayList != null && arrayList.isNotEmpty()) {
                setCompleteListView()
                mAdapter.mArr = arrayList
            } else {
                setEmptyView()
            }
            mAdapter.notifyDataSetChanged()
            // Clearing the reference lets onReload and init start a new task.
            mAsyncTask = null
        }
    }

    val groupListener = object : QobuzModeAdapter.onItemGroupClickListener {
        override fun onItemClick(index: Int) {
            // index is the section's position in mArr, whose mode item is passed on whole.
            QobuzCall.sendQobuzViewAll(mContext!!, mAdapter.mArr[index])
        }
    }
}
