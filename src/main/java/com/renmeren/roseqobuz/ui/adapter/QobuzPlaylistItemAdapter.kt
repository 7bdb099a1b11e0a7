/*
 * Shows one row for each playlist in mItem.playlist.items, where mItem comes from the
 * QobuzListItemAdapter base. isViewAllMode chooses the row layout when a holder is created.
 * Binding fills the title and a cover image. A tap opens GroupDetailActivity for the playlist at
 * the tapped position. Holders that are not playlist holders fall back to the base class binding.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity

class QobuzPlaylistItemAdapter(override val context: Context, override val mRv:androidx.recyclerview.widget.RecyclerView): QobuzListItemAdapter(context, mRv) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // The layout is fixed when the holder is created; isViewAllMode is not consulted again
        // on rebind.
        val view = if (isViewAllMode) {
            LayoutInflater.from(context).inflate(R.layout.row_view_all_playlist_item, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.row_playlist_item, parent, false)
        }
        return PlaylistViewHolder(view)
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is PlaylistViewHolder -> {
                // getItemCount returns 0 when playlist is null, so binding only happens once a
                // playlist exists. Its items list must then be non-null for the !! to pass.
                holder.update(mItem?.playlist?.items?.get(position)!!)
            }
            else -> {super.onBindViewHolder(holder, position)}
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 with no playlist. A playlist whose items is null throws here from the !!.
        return if (mItem?.playlist != null) mItem?.playlist?.items?.size!! else 0
    }

    inner class PlaylistViewHolder(itemView: View) : BaseViewHolder(itemView) {
        lateinit var title: TextView
        lateinit var artist: TextView

        init {
            iv = itemView.findViewById(R.id.iv_thumbnail)
            title = itemView.findViewById(R.id.tv_title)
            artist = itemView.findViewById(R.id.tv_artist)
        }

        fun update(item: QobuzPlaylist) {
            title.text = item.name

            // Each source gives its first entry or an empty string. For example, an empty
            // rectangle list and images300 of ["a"] select "a". If all three are empty, the
            // qobuz_default_210 drawable is used.
            val imageRectangle = if (item.image_rectangle?.isNotEmpty() == true) item.image_rectangle?.get(0) else ""
            val image300 = if (item.images300?.isNotEmpty() == true) item.images300?.get(0) else ""
            var images = if (item.images?.isNotEmpty() == true) item.images?.get(0) else ""

            // Fall back from the rectangle image to the 300px image, then to the first generic image
            updateImage(imageRectangle.orEmpty().ifEmpty { image300.orEmpty() }.ifEmpty { images.orEmpty() },
                    R.drawable.qobuz_default_210)
        }

        override fun itemClick() {
            // The item is looked up by the position at tap time instead of a captured reference,
            // so a click follows list changes made after binding.
            val item = mItem?.playlist?.items?.get(adapterPosition)

            with(context) {
                val intent = Intent(this, GroupDetailActivity::class.java)
                // GroupDetailActivity receives the mode PLAYLIST and the playlist itself under
                // these keys. The playlist is null when mItem or its playlist is null.
                intent.putExtra("qobuz_mode", QobuzModeItem.TYPE.PLAYLIST)
                intent.putExtra("qobuz_data", item)
                this.startActivity(intent)
            }
        }
    }
}
