/*
 * Lists Qobuz albums from mItem when its mode is ALBUM, and leaves other modes to
 * QobuzListItemAdapter's counting and binding. Each row shows the title, the artist, a hi-res
 * badge and a thumbnail. When isPurchases is set, a row also shows a download button. Tapping a
 * row opens GroupDetailActivity for that album. The download button asks for confirmation, then
 * fetches the album's tracks through QobuzCall, fills album details into each track, writes them
 * with KtUtils.setDataFile and broadcasts the result. Both handlers read the album from mItem by
 * the holder's current adapter position, so they act on the row as it is at click time.
 */
package com.renmeren.roseqobuz.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzAlbumWithSingle
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.ui.activity.GroupDetailActivity
import com.renmeren.roseqobuz.ui.dialog.CustomDialog
import com.renmeren.roseqobuz.utils.KtUtils
import retrofit2.Response

class QobuzAlbumListItemAdapter (override val context: Context, override val mRv: RecyclerView): QobuzListItemAdapter(context, mRv){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // isViewAllMode is read only when a holder is created, so holders that already exist keep
        // the layout they were inflated with.
        val view: View = if(isViewAllMode)
            LayoutInflater.from(context).inflate(R.layout.row_view_all_group_item, parent, false)
        else
            LayoutInflater.from(context).inflate(R.layout.row_group_item, parent, false)

        return AlbumViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are bound by the base class.
        if(holder is AlbumViewHolder) {
            val album = mItem?.album?.items?.get(position)
            holder.update(album!!)
        }
        else
            super.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        if(mItem == null) return 0
        // In ALBUM mode mItem must carry an album list with items, because the !! operators throw
        // otherwise.
        return if(mItem!!.modeType == QobuzModeItem.TYPE.ALBUM){
            mItem!!.album!!.items!!.size
        } else
            super.getItemCount()
    }

    open inner class AlbumViewHolder(itemView: View): BaseViewHolder(itemView){
        var title: TextView
        var artist: TextView
        var ivHires: ImageView
        var rlDownload: RelativeLayout

        init{
            iv = itemView.findViewById(R.id.iv_thumbnail)
            title = itemView.findViewById(R.id.tv_title)
            artist = itemView.findViewById(R.id.tv_artist)
            ivHires = itemView.findViewById(R.id.iv_hires)
            rlDownload = itemView.findViewById(R.id.rl_download)
            // After confirmation, loads the album's tracks and broadcasts them for download
            rlDownload.setOnClickListener {
                // The position is read at click time because a recycled holder may now show a
                // different album than when the listener was set.
                val pos = adapterPosition
                if(mItem == null || mItem!!.album == null) return@setOnClickListener
                val items = mItem!!.album!!.items

                // A stale or out-of-range position, including NO_POSITION (-1), makes the tap do
                // nothing.
                if(items == null || (items.size <= pos || pos < 0 )) return@setOnClickListener

                val album = items[pos]
                var customDialog = CustomDialog(context, context.getString(R.string.download),
                    context.getString(R.string.confirm_download_album),true, true, CustomDialog.CONTENT_LINE.LINE_2)
                customDialog.setListener(object : CustomDialog.onItemClikListener {
                    override fun onOk() {
                        // The dialog only starts the request, keyed by the album id captured at
                        // click time. The rest happens in the callback.
                        QobuzCall.getAlbumTrackGet(context, album.id, object : QobuzCall.Companion.onCallListener {
                            override fun onSuccess(networkResponse: Response<*>?) {
                                // The response body is cast to QobuzAlbumWithSingle; an absent
                                // body makes this cast fail.
                                val response: QobuzAlbumWithSingle = networkResponse?.body() as QobuzAlbumWithSingle
                                var tracks: ArrayList<QobuzTrack>
                                // If the response has no track list, nothing is built and no
                                // broadcast is sent.
                                if(response.tracks != null && response.tracks!!.items != null){
                                    tracks = ArrayList<QobuzTrack>()
                                    for(track in response.tracks!!.items!!){
                                        // Each track gets its own new QobuzAlbum holding the row
                                        // album's id, title, image, artist and downloadable format
                                        // ids. The written data file therefore carries album
                                        // details with every track.
                                        track.album = QobuzAlbum()
                                        track.album!!.id = album.id
                                        track.album!!.title = album.title
                                        track.album!!.image = album.image
                                        track.album!!.artist = album.artist
                                        track.album!!.downloadable_format_ids = album.downloadable_format_ids
                                        tracks.add(track)
                                    }
                                    val dataFile = KtUtils.setDataFile(tracks)
                                    // A null result from KtUtils.setDataFile means no broadcast is
                                    // sent.
                                    if (dataFile != null) {
                                        // Any receiver registered for this action gets the data
                                        // file under the extra key "Value".
                                        context.let { context ->
                                            context.sendBroadcast(
                                                Intent()
                                                    .setAction("com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_ITEMS")
                                                    .putExtra("Value", dataFile)
                                            )
                                        }
                                    }
                                }

                            }
                            // A failed request ends with no message and no broadcast.
                            override fun onFail() {

                            }
                        })
                    }

                    // Cancelling only closes the choice; no request is made.
                    override fun onCancel() {

                    }

                })
                customDialog.show()
            }
        }

        fun update(item: QobuzAlbum){
            title.text = item.title
            artist.text = item.artist?.name
            ivHires.visibility = if(item.hires) View.VISIBLE else View.GONE
            // The download button appears only in purchases mode, and it is reset on every bind so
            // recycled rows follow the current flag.
            rlDownload.visibility = if(isPurchases) View.VISIBLE else View.GONE
            // Only the small image is used, with qobuz_default_340 passed to updateImage as the
            // default drawable.
            if(item.image != null && item.image?.small != null)
                updateImage(item.image!!.small!!, R.drawable.qobuz_default_340)
        }

        /**
         * Uses the same bounds check as the download button, then opens the detail screen with the
         * mode ALBUM under "qobuz_mode" and the album under "qobuz_data".
         */
        override fun itemClick() {
            val pos = adapterPosition
            if(mItem == null || mItem!!.album == null) return
            val items = mItem!!.album!!.items

            if(items == null || (items.size <= pos || pos < 0 )) return

            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ALBUM)
            intent.putExtra("qobuz_data", items[pos])
            context.startActivity(intent)
        }
    }
}
