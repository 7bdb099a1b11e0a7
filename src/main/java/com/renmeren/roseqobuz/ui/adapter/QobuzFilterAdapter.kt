/*
 * Shows Qobuz genres in one of two forms, fixed by type at construction. FILTER is a comma-joined
 * keyword list that calls the listener when tapped. VIEW_ALL is a selectable grid padded with
 * blank cells. Both forms read the public items list, so the caller must notify the adapter after
 * replacing it. In the grid, the genre with id 0 acts as an "all" choice that excludes every other
 * selection.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzGenre

import java.util.ArrayList

class QobuzFilterAdapter(
    val mContext: Context,
    val type: FILTER_TYPE,
    val mListener: OnListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class FILTER_TYPE { VIEW_ALL, FILTER }

    /**
     * Cells per grid row.
     */
    private val ROW = 4
    /**
     * Minimum number of grid rows to fill.
     */
    private val COLUMN = 5
    /**
     * Genres shown in both forms; in VIEW_ALL mode their isSelected flags hold the selection.
     */
    var items : ArrayList<QobuzGenre> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            FILTER_TYPE.FILTER -> FilterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_qobuz_filter_keyword_item, parent, false))
            else -> AllViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_filter_menu_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterViewHolder) {
            // An empty list still gets one row, which shows the "all genres" text.
            if (items.size == 0) holder.allGenre()
            else holder.update(items[position])
        } else if (holder is AllViewHolder) holder.update(position)
    }

    override fun getItemCount(): Int {
        val size = if (items.size > 0) items.size else 0
        // FILTER mode always returns at least one row, which backs the "all genres" placeholder.
        if (type == FILTER_TYPE.FILTER) return if (size == 0) 1 else size
        else {
            if (size == 0) return 0
            var add = 0
            // Rounds up to full rows and then pads to at least COLUMN rows. For example, 6 genres
            // round up to 8, which is 2 rows, so 3 more rows of 4 give 20 cells; 22 genres give
            // 24, which is already 6 rows.
            if (size % ROW != 0) add = ROW - (size % ROW)
            add += size
            add += (if (add / ROW < COLUMN) COLUMN - add / ROW else 0) * ROW
            return add
        }
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var keyword : TextView? = null

        init {
            keyword = itemView.findViewById<TextView>(R.id.tv_keyword)
            itemView.setOnClickListener {
                mListener?.onClick()
            }
        }

        fun update(item: QobuzGenre) {
            // Every keyword except the last gets a trailing comma, so the row reads as one list.
            if (itemCount - 1 != adapterPosition) keyword?.text = "${item.name}, "
            else keyword?.text = item.name
        }

        fun allGenre() { keyword?.text = mContext.getString(R.string.all_genres) }
    }

    inner class AllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var keyword: TextView? = null
        private var ivFilter: ImageView? = null
        private var ivLine: ImageView? = null

        init {
            keyword = itemView.findViewById<TextView>(R.id.tv_title)
            ivFilter = itemView.findViewById<ImageView>(R.id.iv_filter)
            ivLine = itemView.findViewById<ImageView>(R.id.iv_line)
            itemView.setOnClickListener {
                // Padding cells past the end of items ignore taps.
                if (items.size > adapterPosition) {
                    val genre = items[adapterPosition]
                    ivFilter?.isSelected = !genre.isSelected
                    genre.isSelected = !genre.isSelected
                    // Choosing id 0 clears all flags and selects index 0, then redraws everything;
                    // this assumes the id 0 genre sits at index 0.
                    if (genre.id == 0) {
                        for (item in items) item.isSelected = false
                        items[0].isSelected = true
                        notifyDataSetChanged()
                    } else {
                        // Any other choice drops the "all" selection at index 0 so both never show
                        // together.
                        if (items[0].isSelected) {
                            items[0].isSelected = false
                            notifyItemChanged(0)
                        }
                        notifyItemChanged(adapterPosition)
                    }
                }
            }
        }

        fun update(position: Int) {
            if (items.size > position) {
                val genre = items[position]
                keyword?.text = genre.name
                ivFilter?.isSelected = genre.isSelected
                keyword?.visibility = View.VISIBLE
                ivFilter?.visibility = View.VISIBLE
            } else {
                keyword?.visibility = View.GONE
                ivFilter?.visibility = View.GONE
            }

            // The divider is hidden on the last cell of each ROW-wide row.
            if ((adapterPosition + 1) % ROW == 0) ivLine?.visibility = View.GONE
            else ivLine?.visibility = View.VISIBLE
        }
    }

    /**
     * Fired when any FILTER keyword row is tapped.
     */
    interface OnListener { fun onClick() }
}
