/*
 * Shows Qobuz artists as rows or as "view all" cells, built on the shared list adapter, which
 * supplies the current mode item mItem and the view-all flag. The artists come from mItem's artist
 * list. The row count depends on the mode being ARTIST. Each holder binds a name and a circular
 * thumbnail. A click opens GroupDetailActivity with the chosen artist passed as an extra.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzArtist
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity

class QobuzArtistListItemAdapter(
    override val context: Context,
    override val mRv: RecyclerView
) : QobuzListItemAdapter(context, mRv) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view-all flag picks the layout, and the view type is kept on the holder so it can
        // change how the title is laid out.
        val layout = if (isViewAllMode) R.layout.row_view_all_artist_item else
            R.layout.row_artist_item
        return ArtistViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArtistViewHolder) {
            // Rows only exist for indexes below the artist list size from getItemCount, so the
            // non-null assertion expects that list to still be set when binding.
            val artist = mItem?.artist?.items?.get(position)
            holder.update(artist!!)
        } else
            super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        mItem?.let {
            // In ARTIST mode the row count is the artist list size, which must not be null; when
            // mItem is null the count is 0.
            if (mItem?.modeType == QobuzModeItem.TYPE.ARTIST) mItem?.let { item -> return item.artist.items?.size!! }
            else super.getItemCount()
        }
        return 0
    }

    inner class ArtistViewHolder(
        itemView: View,
        val viewType: Int
    ) : BaseViewHolder(itemView) {
        var title: TextView
        fun update(item: QobuzArtist) {
            // Only the ARTIST_RELEATED view type centres the title.
            if (viewType == ARTIST_RELEATED) title.gravity = Gravity.CENTER_HORIZONTAL
            title.text = item.name
            (if (item.image?.large == null) item.picture else item.image?.large)?.
            let {
                Glide.with(itemView.context)
                    .load(it)
                    .apply(RequestOptions.placeholderOf(R.drawable.tidal_artist_def).circleCrop())
                    .into(iv!!)
            } ?: apply {
                // With no image at all, a new request is still made on iv, so a recycled row does
                // not keep the previous artist's picture behind the placeholder.
                Glide.with(itemView.context)
                    .load("")
                    .apply(RequestOptions.placeholderOf(R.drawable.tidal_artist_def).circleCrop())
                    .into(iv!!)
            }
        }

        init {
            // Assigns the base class's iv, which update later dereferences with !!.
            iv = itemView.findViewById(R.id.iv_thumbnail)
            title = itemView.findViewById<TextView>(R.id.tv_title)
        }

        override fun itemClick() {
            // Looks the artist up again by adapterPosition at click time, so it matches the
            // current row rather than the row at creation.
            val item = mItem?.artist?.items?.get(adapterPosition)
            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ARTIST)
            intent.putExtra("qobuz_data", item)
            context.startActivity(intent)
        }
    }
}
