/*
 * Shows Qobuz playlists as a single-select list and reports which one the user taps. The selected
 * row index lives in mBeforeSelectPosition. setData, a click or setBeforeSelectPosition changes
 * it, and each of them calls notifyDataSetChanged so every visible row redraws its selected state
 * in updateView. Rows bind from arr, so a list has to be supplied through setData before any row
 * is bound.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzPlaylist

class QobuzAddPlayListAdapter(private val mContext: Context, private val listener: onClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is selected.
     */
    private var mBeforeSelectPosition = -1
    var arr: ArrayList<QobuzPlaylist>? = null

    fun getBeforeSelectPosition(): Int {
        return mBeforeSelectPosition
    }

    /**
     * The position is not range-checked; a value past the end matches no row, so nothing shows as
     * selected.
     */
    fun setBeforeSelectPosition(pos: Int){
        mBeforeSelectPosition = pos
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_select_listview_item, parent, false)
        return PlayListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlayListViewHolder).updateView(arr!![position])
    }

    override fun getItemCount(): Int {
        // With no list yet the adapter reports zero rows, so onBindViewHolder never reads a null
        // arr.
        return if (arr != null) arr!!.size else 0
    }

    fun setData(pArr: ArrayList<QobuzPlaylist>?) {
        // A null list is ignored, and the current list and selection are kept; a new list always
        // clears the selection.
        if(pArr != null) {
            arr = pArr
            mBeforeSelectPosition = -1
            notifyDataSetChanged()
        }
    }

    interface onClickListener{
        fun onClick(position: Int, item: QobuzPlaylist?)
    }

    inner class PlayListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rdBtn: ImageView
        private val tvPlayListNm: TextView

        init {
            rdBtn = itemView.findViewById<ImageView>(R.id.iv_select)
            tvPlayListNm = itemView.findViewById<TextView>(R.id.tv_title)
            itemView.setOnClickListener {
                // The selection is stored before the listener runs, so getBeforeSelectPosition
                // already returns the clicked row inside the callback. A tap while the position is
                // unknown (before the next layout) is ignored.
                if (adapterPosition < 0) return@setOnClickListener
                mBeforeSelectPosition = adapterPosition
                // The listener gets both the index and the playlist at that index in arr.
                listener?.onClick(mBeforeSelectPosition, arr!![mBeforeSelectPosition])
                notifyDataSetChanged()
            }
        }

        fun updateView(item: QobuzPlaylist) {
            // The explicit -1 check stops a holder whose position is NO_POSITION (-1) from
            // matching the "nothing selected" value. The selected row also takes focus.
            if (mBeforeSelectPosition != -1 && mBeforeSelectPosition == adapterPosition) {
                rdBtn.isSelected = true
                itemView.requestFocus()
            }
            else
                rdBtn.isSelected = false
            tvPlayListNm.text = item.name
            // Text is always white, whether or not the row is selected.
            tvPlayListNm.setTextColor(Color.WHITE)
        }
    }
}
