/*
 * Backs a list of search filter options in one of three modes fixed by the constructor, so every
 * row in one adapter instance uses the same layout and click behaviour. Multiple mode toggles
 * items in mMultipleMap keyed by their order. Unique mode holds a single order in mUnique. Filter
 * mode only reports the clicked position to mListener. Each selection click calls
 * notifyDataSetChanged, so every visible row rebinds and refreshes its selected state. Callers
 * read the result through getSelectMultiple, getSelectUnique or getFilter once the user has
 * picked.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzSearchFilterItem

class QobuzSearchFilterAdapter(val mContext: Context, val mViewType: Int, val mListener: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val MULTIPLE_VIEW_TYPE = 0
        const val UNIQUE_VIEW_TYPE = 1
        const val FILTER_VIEW_TYPE = 2
    }

    /**
     * The adapter has no setter for this list, so whoever fills or replaces it must also notify
     * the adapter.
     */
    var mArr = ArrayList<QobuzSearchFilterItem>()
    /**
     * Selected items are keyed by order, so two items sharing an order count as one selection:
     * clicking either toggles the same entry, and both rows show as selected.
     */
    var mMultipleMap = HashMap<Int, QobuzSearchFilterItem>()
    /**
     * Holds the order of the chosen item in unique mode, or -1 when nothing is chosen.
     */
    var mUnique = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Picks the layout from mViewType, not from the viewType argument, and both
        // FILTER_VIEW_TYPE and any unknown value fall to the plain filter row.
        return when(mViewType) {
            MULTIPLE_VIEW_TYPE -> { val v = LayoutInflater.from(mContext).inflate(R.layout.row_qobuz_search_filter_multiple_item, parent, false)
                MultipleViewHolder(v)
            }

            UNIQUE_VIEW_TYPE -> {
                val v = LayoutInflater.from(mContext).inflate(R.layout.row_qobuz_search_filter_unique_item, parent, false)
                UniqueViewHolder(v)
            }

            else -> {
                val v = LayoutInflater.from(mContext).inflate(R.layout.row_qobuz_search_filter_item, parent, false)
                FilterViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MultipleViewHolder) {
            holder.update(mArr[position])

        } else if(holder is UniqueViewHolder) {
            holder.update(mArr[position])

        } else if(holder is FilterViewHolder) {
            holder.update(mArr[position])

        }
    }

    override fun getItemCount(): Int {
        return mArr.size
    }

    /**
     * Copies the map's values, so the order follows HashMap iteration rather than click order; the
     * list is empty when nothing is selected.
     */
    fun getSelectMultiple(): ArrayList<QobuzSearchFilterItem> {
        val arr = ArrayList<QobuzSearchFilterItem>()
        if(mMultipleMap.size != 0) {
            for(i in mMultipleMap) {
                arr.add(i.value)
            }
        }

        return arr
    }

    /**
     * Returns at most one item: the first in mArr whose order equals mUnique, whatever its type.
     */
    fun getSelectUnique(): ArrayList<QobuzSearchFilterItem> {
        val arr = ArrayList<QobuzSearchFilterItem>()
        if(mUnique != -1) {
            for(i in mArr) {
                if(i.order == mUnique) {
                    arr.add(i)
                    break
                }
            }
        }

        return arr
    }

    /**
     * Joins each multiple selection's query, then the query of the matching "unique"-type
     * item; gives an empty string when nothing is selected.
     */
    fun getFilter(): String {
        var filter = ""
        if(mMultipleMap.size != 0) {
            // Multiple queries come first, in HashMap order, so selections with queries "a" and
            // "b" may join as "ba".
            for(i in mMultipleMap) {
                filter += i.value.query
            }
        }

        if(mUnique != -1) {
            for(i in mArr) {
                // Unlike getSelectUnique, this also requires type "unique" and does not stop at
                // the first match, so two unique items with the same order both add their query.
                if(i.type == "unique" && i.order == mUnique) {
                    filter += i.query
                }
            }
        }

        return filter
    }

    inner class MultipleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvTitle: TextView? = null

        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            // Toggles the clicked item in the multiple selection
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is -1 while the holder has no current position, such as during
                // removal, so such clicks are ignored.
                if(mArr.size > position && position >= 0) {
                    val item = mArr[position]
                    if(mMultipleMap.containsKey(item.order)) {
                        mMultipleMap.remove(item.order)

                    } else {
                        mMultipleMap[item.order] = item
                    }

                    notifyDataSetChanged()
                }
            }
        }

        fun update(pItem: QobuzSearchFilterItem) {
            // The highlight is looked up by order on every bind, so it stays correct when views
            // are recycled.
            itemView.isSelected = mMultipleMap.containsKey(pItem.order)

            tvTitle?.text = pItem.info?.enUs?.name
        }
    }

    inner class UniqueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvTitle: TextView? = null

        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            // Selects the clicked item, or clears the selection when it is already selected
            itemView.setOnClickListener {
                val position = adapterPosition
                if(mArr.size > position && position >= 0) {
                    val item = mArr[position]
                    mUnique = if(item.order == mUnique) -1 else item.order

                    // A full rebind is needed because the previously selected row, wherever it is,
                    // must lose its highlight.
                    notifyDataSetChanged()
                }
            }
        }

        fun update(pItem: QobuzSearchFilterItem) {
            itemView.isSelected = pItem.order == mUnique
            tvTitle?.text = pItem.info?.enUs?.name
        }
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvTitle: TextView? = null

        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            itemView.setOnClickListener {
                val position = adapterPosition
                // The listener gets the raw adapter position and decides what the click means;
                // this mode keeps no selection state.
                mListener?.onClick(position)
            }
        }

        fun update(pItem: QobuzSearchFilterItem) {
            tvTitle?.text = pItem.info?.enUs?.name
        }
    }

    /**
     * Only FilterViewHolder calls this; the other two modes handle clicks inside the adapter.
     */
    interface OnItemClickListener {
        fun onClick(position: Int)
    }
}
