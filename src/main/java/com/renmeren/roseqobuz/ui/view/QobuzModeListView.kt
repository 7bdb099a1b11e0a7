/*
 * Provides a titled row whose inner RecyclerView shows one group of Qobuz items from a
 * QobuzModeItem. onFinishInflate looks up the child views after the constructor inflates the
 * layout. setData then picks or reuses a type-specific QobuzListItemAdapter, sets the layout
 * orientation and header state, and passes the item to the adapter. mIsPurchases and mIsAlbumView
 * must be set before the setData call that creates the adapter, because they are copied only at
 * that point.
 */
package com.renmeren.roseqobuz.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.ui.adapter.QobuzAlbumListItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzArtistListItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzListItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzModeAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzPlaylistItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzTrackListItemAdapter

class QobuzModeListView : RelativeLayout {
    val TAG = "QobuzModeListView"
    lateinit var mRv: RecyclerView
    lateinit var title: TextView
    var tvViewAll: TextView? = null
    /**
     * Adapter position of this row, updated on each setData and reported by both header click
     * handlers.
     */
    var position = 0
    var mAdapter: QobuzListItemAdapter? = null
    lateinit var listener: QobuzModeAdapter.onItemGroupClickListener
    var mIsPurchases = false
    var mIsAlbumView = false
    lateinit var progressBar: ProgressBar

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.cus_qobuz_mode_list_item, this, true)
    }

    fun setGroupListener(pListener: QobuzModeAdapter.onItemGroupClickListener) {
        listener = pListener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mRv = findViewById<RecyclerView>(R.id.rv_list)
        title = findViewById<TextView>(R.id.tv_nm)
        // Starts as a vertical layout manager; setData replaces it through setLayoutManager.
        mRv.layoutManager = LinearLayoutManager(context)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mRv.setFocusable(View.NOT_FOCUSABLE)
        } else {
            mRv.isFocusable = false
        }
        tvViewAll = findViewById(R.id.tv_all)
        findViewById<RelativeLayout>(R.id.rl_all).setOnClickListener(OnClickListener {
            // Clicks that come before setGroupListener are ignored rather than throwing on the
            // uninitialized lateinit.
            if (::listener.isInitialized) {
                listener.onItemClick(position)
            }
        })
        findViewById<RelativeLayout>(R.id.rl_header).setOnClickListener(OnClickListener {
            if (::listener.isInitialized) {
                listener.onItemClick(position)
            }
        })

    }

    fun setData(item: QobuzModeItem, adapterPosition: Int, orientation: Int, search: Boolean) {
        this.position = adapterPosition
        // The adapter is rebuilt only when the mode type changes. A recycled row that shows the
        // same type keeps its adapter and gets the new data through setModeData.
        if (mAdapter == null || item.modeType !== mAdapter?.mItem?.modeType) {
            when (item.modeType) {
                QobuzModeItem.TYPE.ALBUM -> {
                    mAdapter = QobuzAlbumListItemAdapter(context, mRv)
                    (mAdapter as QobuzAlbumListItemAdapter?)!!.isPurchases = mIsPurchases
                }
                QobuzModeItem.TYPE.PLAYLIST -> mAdapter = QobuzPlaylistItemAdapter(context, mRv)
                QobuzModeItem.TYPE.ARTIST -> mAdapter = QobuzArtistListItemAdapter(context, mRv)
                else -> {
                    mAdapter = QobuzTrackListItemAdapter(context, mRv)
                    (mAdapter as QobuzTrackListItemAdapter?)!!.mIsAlbumView = mIsAlbumView
                }
            }
            mRv.adapter = mAdapter
        }
        // Must follow adapter creation, because setLayoutManager does nothing while mAdapter is
        // null.
        setLayoutManager(orientation)
        if (item.headerType === QobuzModeItem.HEADER_TYPE.NON_VIEW_ALL) {
            if (tvViewAll != null) {
                tvViewAll!!.visibility = View.GONE
            }
        } else {
            if (tvViewAll != null) {
                tvViewAll!!.visibility = View.VISIBLE
            }
        }

        if(item.titlevisible) {
            // A recycled row may come from an item whose header was hidden.
            findViewById<RelativeLayout>(R.id.rl_header).visibility = View.VISIBLE
            // For example, title "Albums" with limit 20 shows "Albums (20)".
            if(item.cutback_vertical_Mode && item.cutback_vertical_Mode_visible) {
                title.setText(item.title + " (" + item.limit + ")")
            } else {
                title.text = item.title
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_header).visibility = View.GONE
        }

        // Adds a 10 px left margin when left_margin is set or the header is hidden.
        if(item.left_margin || !item.titlevisible) {
            val params = mRv.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(10, 0, 0, 0)
            mRv.layoutParams = params
        }

        // The search flag is set before the item is passed to the adapter.
        mAdapter?.isSearchMode = search
        mAdapter?.setModeData(item)

    }

    private fun setLayoutManager(orientation: Int) {
        if (mAdapter != null) {
            mAdapter!!.orientation = orientation
            if (mAdapter!!.orientation == 7) { // orientation 7 is laid out horizontally
                mRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            } else {
                mRv.layoutManager = LinearLayoutManager(context, mAdapter!!.orientation, false)
            }
        }
    }
}
