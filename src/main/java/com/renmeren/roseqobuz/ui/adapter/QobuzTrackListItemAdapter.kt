/*
 * Shows the tracks held in mItem.track.items, and the row count and header rows depend on mItem's
 * mode fields. getItemCount caps the list at five rows in cutback mode. getItemViewType asks for a
 * CD header row wherever an album info list reaches a track numbered 1, and onCreateViewHolder
 * inflates the matching layout. Header holders also record the focused row in mItem.focusPosition
 * for track modes.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.utils.Utils

class QobuzTrackListItemAdapter(override val context: Context, override val mRv: RecyclerView) : QobuzListItemAdapter(context, mRv) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == TRACK_HEADER) {
            val v = LayoutInflater.from(context).inflate(R.layout.row_header_track_item, parent, false)
            TrackCDCombinViewHolder(v)

        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.row_track_item, parent, false)
            TrackViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder extends TrackViewHolder, so this branch binds both row kinds and its
        // overridden update fills the CD header too; the !! throws when the list holds null at
        // this position.
        if(holder is TrackViewHolder) {
            mItem?.track?.let {
                holder.update(it.items?.get(position)!!)
            }

        }
    }

    override fun getItemCount(): Int {
        if(mItem != null) {
            // Only track modes have rows, and any other mode or a null mItem gives zero. For
            // example, 12 tracks with cutback_vertical_Mode on give 5, while 8 tracks give 8
            // either way.
            when (mItem?.modeType) {
                // Cutback mode shows only five rows of a list with ten or more tracks
                QobuzModeItem.TYPE.TRACK,
                QobuzModeItem.TYPE.ALBUM_TRACK -> if(mItem != null) return if ((mItem!!.track.items?.size ?: 0) >= 10 && mItem!!.cutback_vertical_Mode) 5 else (mItem!!.track.items?.size ?: 0)
                else -> {}
            }
        }

        return 0
    }

    override fun getItemViewType(position: Int): Int {

        // In album info lists the first track of each CD carries a header
        if(mItem?.viewAllPlay == QobuzModeItem.TRACK_TYPE.ALBUM_INFO) {
            // Without a track list every row falls back to TRACK. Positions index items directly,
            // so they must stay below the list size.
            return if(mItem != null && mItem?.track != null && mItem?.track!!.items != null) {
                val item = mItem?.track!!.items!![position]
                // Only track_number 1 yields a header: track 1 of any CD gets one, while track 2
                // or a null number does not.
                if(item?.track_number != null && item?.track_number.let {
                        return@let if(it == 1) true
                        else false
                    } == true) {
                    TRACK_HEADER
                } else {
                    TRACK
                }
            }  else {
                TRACK
            }

        }

        return TRACK
    }

    inner class TrackCDCombinViewHolder(itemView: View) : TrackViewHolder(itemView) {
        var header: TextView = itemView.findViewById(R.id.tv_header)
        var rlHeader: RelativeLayout = itemView.findViewById(R.id.rl_header)

        init {
            // Stores the adapter position when focus arrives and -1 when it leaves, only in TRACK
            // and ALBUM_TRACK modes; mItem must be non-null by then.
            itemView.findViewById<RelativeLayout>(R.id.rl_list_item).setOnFocusChangeListener { view, b ->
                var position = -1
                if(b) {
                    position = adapterPosition
                }
                if(mItem!!.modeType == QobuzModeItem.TYPE.TRACK || mItem!!.modeType == QobuzModeItem.TYPE.ALBUM_TRACK) {
                    mItem!!.focusPosition = position
                }
            }


        }

        override fun update(item: QobuzTrack) {
            super.update(item)
            // For media_number 2 the header reads "CD 2".
            header.text = "CD ${item.media_number}"
            // The header is shown on every bind rather than relying on the layout's default
            // visibility.
            rlHeader.visibility = View.VISIBLE


            // Only the second and later CDs get a top margin, which separates them from the
            // previous CD's tracks. A recycled header of a later CD loses it again for CD 1.
            // This cast requires rlHeader's parent to be a LinearLayout.
            val layoutParams = rlHeader.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = if(item.media_number > 1) Utils.getDimension(R.dimen.subject_list_magin_left) else 0

            rlHeader.layoutParams = layoutParams
        }
    }
}
