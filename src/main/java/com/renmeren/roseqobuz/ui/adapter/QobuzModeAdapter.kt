/*
 * Lays out a vertical list of sections from mArr, using one of two row kinds per position: a genre
 * filter header or a mode section. A filter row shows a horizontal strip of QobuzAPI.genres, and
 * tapping the strip or its container opens QobuzGenreFilterFragment. A mode row passes its
 * QobuzModeItem to a QobuzModeListView, which is built once per holder. Holders read mIsAlbumView
 * and isPurchases only when they are created, so set these flags before the first layout. isSearch
 * is read on every bind.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.ui.fragment.QobuzGenreFilterFragment
import com.renmeren.roseqobuz.ui.view.QobuzModeListView

class QobuzModeAdapter(val mContext: Context, val groupListener: onItemGroupClickListener?): androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    var isSearch = false
    var isPurchases = false
    var mIsAlbumView: Boolean = false
    /**
     * View type for header rows. Every other row uses 0, so only these two holder kinds exist.
     */
    val FILTER_HEADER = 1

    /**
     * Optional hook. It receives the inner RecyclerView of a mode row each time that row is bound.
     */
    var recyclerListener: onRecyclerRegisterListener? = null

    /**
     * The adapter never notifies itself, so the caller must call a notify method after replacing
     * or changing this list.
     */
    var mArr: ArrayList<QobuzModeItem> = arrayListOf()
    var orientation = -1

    interface onItemGroupClickListener{
        fun onItemClick(position: Int)
    }

    interface onRecyclerRegisterListener{
        fun register(rv:androidx.recyclerview.widget.RecyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder?

        if (viewType == FILTER_HEADER) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.cus_qobuz_filter_view, parent, false)
            holder = FilterViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.row_mode_item, parent, false)
            holder = ModeViewHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is ModeViewHolder) {
            holder.update(mArr[position])
        } else if (holder is FilterViewHolder) {
            holder.update()
        }
    }

    override fun getItemCount(): Int {
        return mArr.size
    }

    /**
     * The choice follows the item's filter flag. An item with filter true returns 1 and is
     * inflated from cus_qobuz_filter_view; any other item returns 0 and gets row_mode_item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mArr[position].filter) FILTER_HEADER
        else 0

    }

    inner class FilterViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        var filterRvlist: androidx.recyclerview.widget.RecyclerView? = null
        lateinit var adapter: QobuzFilterAdapter

        val listener = object : QobuzFilterAdapter.OnListener {
            override fun onClick() {
                val fragment = QobuzGenreFilterFragment()
                // The cast requires mContext to be an AppCompatActivity, or the tap throws
                // ClassCastException.
                fragment.show((mContext as AppCompatActivity).supportFragmentManager, fragment.tag)
            }
        }

        init {
            filterRvlist = itemView.findViewById(R.id.rv_list)

            // update() reads adapter unconditionally, so the filter layout must contain rv_list or
            // binding throws UninitializedPropertyAccessException.
            if (filterRvlist != null) {
                adapter = QobuzFilterAdapter(mContext, QobuzFilterAdapter.FILTER_TYPE.FILTER, listener)
                filterRvlist!!.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                filterRvlist!!.adapter = adapter
            }

            itemView.findViewById<RelativeLayout>(R.id.rl_filter).setOnClickListener {
                val fragment = QobuzGenreFilterFragment()
                fragment.show((mContext as AppCompatActivity).supportFragmentManager, fragment.tag)
            }
        }

        fun update() {
            // Reassigns the current global genre list on every bind, so a rebind shows genres that
            // changed since the holder was made.
            adapter.items = QobuzAPI.genres
            adapter.notifyDataSetChanged()
        }
    }

    inner class ModeViewHolder(itemView: View):androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        lateinit var listView: QobuzModeListView

        /**
         * The flags are copied once here, and a recycled holder keeps the values from when it was
         * inflated.
         */
        init {
            listView = itemView.findViewById(R.id.cus_mode)
            listView.mIsAlbumView = mIsAlbumView
            listView.mIsPurchases = isPurchases
            groupListener?.let {
                listView.setGroupListener(it)
            }
        }

        fun update(item: QobuzModeItem) {
            listView.setData(item, adapterPosition, item.oriention, isSearch)
            // This runs on every bind, so the listener can receive the same inner RecyclerView
            // several times as rows are recycled.
            recyclerListener?.let {
                it.register(listView.mRv)
            }
        }
    }

}
