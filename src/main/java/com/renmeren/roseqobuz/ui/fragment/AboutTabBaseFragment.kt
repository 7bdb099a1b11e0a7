/*
 * Base fragment for an about tab that shows either a scrolling text area or a list of track credit
 * rows, and turns a QobuzTrack into the row model used by that list. init() binds the views of
 * R.layout.fragment_about and attaches CreditAdapter, which reads mArr directly on every count and
 * bind. Each outer row owns a nested list that shows that track's Credits entries. onRequestStart
 * moves the selected flag in mModeArr to the chosen mode and reports the change through
 * changeListener.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.ModeItem
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.ui.listener.OnChangeListener
import com.renmeren.roseqobuz.utils.Utils

abstract class AboutTabBaseFragment : TabMainBaseFragment() {

    /**
     * Stays null unless the hosting context implements OnChangeListener, in which case mode
     * changes go unreported.
     */
    protected var changeListener: OnChangeListener? = null
    protected var mTvTitle: TextView? = null
    protected var mTvContent: TextView? = null
    protected var mScrollView: ScrollView? = null
    protected var mRvList: RecyclerView? = null
    /**
     * Reads mArr by reference, so after mArr changes the adapter has to be notified before the
     * list shows the new rows.
     */
    protected var mAdapter = CreditAdapter()
    protected var mArr = arrayListOf<TrackDetailData>()
    protected var pbLoading: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type check avoids a ClassCastException for hosts that do not implement the listener.
        if (mContext is OnChangeListener) {
            changeListener = mContext as OnChangeListener
        }
    }

    override fun getInflateResourceId(): Int {
        return R.layout.fragment_about
    }

    override fun init() {
        super.init()
        // Runs after super.init() so that mView is available for these lookups.
        mTvContent = mView.findViewById(R.id.tv_content)
        mScrollView = mView.findViewById(R.id.scroll_view)
        mRvList = mView.findViewById(R.id.rv_list)
        mTvTitle = mView.findViewById(R.id.tv_header)

        mRvList?.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
        pbLoading = mView.findViewById(R.id.pb_loading)
    }

    /**
     * The old selection is cleared through mCurrentPosition before that field is overwritten; in
     * the reverse order the previous item would stay marked. For example, moving from 0 to 2
     * unselects mModeArr[0], selects selectItem and stores 2. The title keeps its previous text
     * when the item or its name is null.
     */
    protected open fun onRequestStart(selectItem: ModeItem?, position: Int) {
        mModeArr[mCurrentPosition]?.isSelected = false
        selectItem?.isSelected = true
        mTvTitle?.apply {
            if (selectItem != null && selectItem.name != null) {
                text = selectItem.name
            }
        }
        mCurrentPosition = position
        changeListener?.onModeChangeFg(this)
    }


    /**
     * onScrollViewVisible and onRecyclerviewVisible are opposites: each shows one of the scroll
     * view and the list and hides the other.
     */
    open fun onScrollViewVisible() {
        mScrollView?.visibility = View.VISIBLE
        mRvList?.visibility = View.GONE
    }

    open fun onRecyclerviewVisible() {
        mScrollView?.visibility = View.GONE
        mRvList?.visibility = View.VISIBLE
    }

    inner class CreditAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_credit_item, parent, false)
            return ViewHolder(view)
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates ViewHolder instances.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).update(mArr[position])
        }

        override fun getItemCount(): Int {
            return mArr.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var title: TextView? = itemView.findViewById(R.id.tv_track)
            var composer: TextView? = itemView.findViewById(R.id.tv_composer)
            var duration: TextView? = itemView.findViewById(R.id.tv_durarion)
            var copy: TextView? = itemView.findViewById(R.id.tv_copy)
            var credits: TextView? = itemView.findViewById(R.id.tv_credits)
            var creditsList: RecyclerView? = itemView.findViewById(R.id.rv_sub_list)

            /**
             * Each row builds its nested adapter once, and update() reuses it for every track
             * bound to the row.
             */
            init {
                creditsList?.apply {
                    layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                    adapter = CreditDataAdapter()
                }
            }

            fun update(item: TrackDetailData) {
                var isCredits = false
                var isCopy = false
                // A track number of 0 or below, including the default -1, drops the prefix; number
                // 3 with name "Intro" shows "3. Intro".
                title?.text =
                    if (item.trackNumber > 0) "${item.trackNumber}. ${item.trackNm}" else item.trackNm
                copy?.text = item.copyright
                duration?.text = item.duration
                composer?.text = item.composer

                // The nested adapter keeps a reference to item.credits rather than a copy, then is
                // told to redraw.
                if(item.credits.size > 0) {
                    (creditsList?.adapter as CreditDataAdapter).item = item.credits
                    (creditsList?.adapter as CreditDataAdapter).notifyDataSetChanged()
                    creditsList?.visibility = View.VISIBLE
                    isCredits = true
                } else {
                    creditsList?.visibility = View.GONE
                }

                if(item.copyright.isNotEmpty()) {
                    copy?.visibility = View.VISIBLE
                    isCopy = true
                } else {
                    copy?.visibility = View.GONE
                }

                // The credits header is shown when there is a copyright or any credit entry
                if(isCopy || isCredits) {
                    credits?.visibility = View.VISIBLE
                } else {
                    credits?.visibility = View.GONE
                }

            }

            inner class CreditDataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                /**
                 * Null until the first update(), during which time getItemCount reports 0.
                 */
                var item: ArrayList<Credits>? = null
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.row_credit_sub_item, parent, false)
                    return CreditSubViewHolder(view)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder as CreditSubViewHolder).update(item!![position])
                }

                override fun getItemCount(): Int {
                    return item?.size ?: 0
                }

                inner class CreditSubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                    var player: TextView? = itemView.findViewById(R.id.tv_player)
                    var performes: TextView? = itemView.findViewById(R.id.tv_performes)

                    fun update(item: Credits) {
                        player?.text = item.name
                        performes?.text = item.performe
                    }
                }
            }
        }
    }

    /**
     * Row model filled by onParsingTrackDetail; strings default to empty and trackNumber to -1,
     * which hides the number prefix.
     */
    inner class TrackDetailData {
        var trackNumber = -1
        var duration = ""
        var trackNm = ""
        var label = ""
        var copyright = ""
        var composer = ""
        var credits = arrayListOf<Credits>()
    }

    /**
     * name receives the text before the first comma of a performer entry, and performe receives
     * the rest.
     */
    inner class Credits(var name: String = "", var performe: String = "")

    abstract fun onModeClickResponse(item: ModeItem, position: Int)

    fun onParsingTrackDetail(track: QobuzTrack): TrackDetailData {
        val data = TrackDetailData()
        /**
         * String templates turn a null title into the text "null". A missing composer gives "".
         */
        data.trackNm = "${track.title}"
        data.composer = track.composer?.name ?: ""
        data.trackNumber = track.track_number
        data.duration = Utils.secToTime(track.duration)
        if (track.copyright != null) {
            data.copyright = track.copyright!!
        }

        // Performers come as " - " separated entries, each split at the first comma
        val performerList = track.performers?.split(" - ")
        performerList?.forEach { item ->
            val nameList = item.split(",")
            // For the entry "X, Piano, Producer", name becomes "X" and performe becomes " Piano,
            // Producer", with the leading space kept. An entry without a comma gets an empty
            // performe. An empty performers string still yields one blank Credits entry.
            val artist_role = nameList[0]
            if (nameList.size > 1) {
                val artist_name = item.substring(artist_role.length + 1, item.length)
                data.credits.add(Credits(artist_role, artist_name))
            } else {
                data.credits.add(Credits(artist_role, ""))
            }
        }

        return data
    }

}
