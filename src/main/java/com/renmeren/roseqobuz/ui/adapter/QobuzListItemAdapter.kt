/*
 * Shows Qobuz tracks as RecyclerView rows built from one QobuzModeItem, which setModeData stores
 * and clear drops, each change refreshing the whole list. Every row is a TrackViewHolder over
 * row_track_item, whose update fills the row from a QobuzTrack using flags on mItem and on the
 * adapter. A row click hands tracks to Utils.sendTracksPlay, and the row's "more" button writes
 * mItem to a file and opens MusicTrackOptionActivity with that file's path. Focus changes on a row
 * record its position back into mItem. mBeforeText is shared by all rows, so which work headers
 * appear depends on the order rows are bound.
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
import com.bumptech.glide.Glide
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.ui.activity.MusicTrackOptionActivity
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils

open class QobuzListItemAdapter(protected open val context: Context, protected open val mRv: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val TAG = QobuzListItemAdapter::class.java.simpleName
    /**
     * Only when true does update consider showing a track's work header.
     */
    var mIsAlbumView = false

    /**
     * Last work header text shown by any row; a row shows its header only when its work differs
     * from this.
     */
    var mBeforeText = ""

    companion object {
        const val horizontal_orientation = 7
        const val search_orientation = 5

        /**
         * Compared with mItem's oriention in getItemViewType to pick the GRID view type.
         */
        const val grid_orientation = 9
    }

    /**
     * Read by every holder; the focus listener and update dereference it with !!, so rows bound or
     * focused need it non-null.
     */
    var mItem: QobuzModeItem? = null

    var isPurchases = false

    var isSearchMode = false

    var isViewAllMode = false

    var orientation = RecyclerView.VERTICAL
    /**
     * Only TRACK and GRID are returned by getItemViewType here.
     */
    val TRACK = 2
    val TRACK_HEADER = 3
    val ALBUM = 4
    val ALBUM_VERTICAL = 5
    val ARTIST = 6
    val ARTIST_RELEATED = 7
    val ARTICLE = 8

    val PLAYLIST = 9

    val GRID = 10


    /**
     * Ignores position: a null mItem or any oriention other than 9 gives TRACK.
     */
    override fun getItemViewType(position: Int): Int {
        var result = TRACK

        if (mItem?.oriention == grid_orientation) {
            result = GRID
        }

        return result
    }

    /**
     * viewType is not consulted, so GRID rows also use the track layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TrackViewHolder(LayoutInflater.from(context).inflate(R.layout.row_track_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 0
    }

    fun clear() {
        mItem = null
        notifyDataSetChanged()
    }

    fun setModeData(item: QobuzModeItem) {
        mItem = item
        notifyDataSetChanged()
    }

    fun getItem() : QobuzModeItem? {
        return mItem
    }


    /**
     * Routes a click anywhere on the row to itemClick; iv must be set by the subclass before
     * updateImage, because of the !!.
     */
    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        protected var iv: ImageView? = null

        /**
         * Glide shows defaultImg if loading url fails.
         */
        fun updateImage(url: String, defaultImg: Int) {
            Glide.with(itemView.context)
                .load(url)
                .error(defaultImg)
                .into(iv!!)
        }

        init {
            itemView.setOnClickListener(View.OnClickListener {
                itemClick()
            })
        }

        abstract fun itemClick()
    }

    open inner class TrackViewHolder(itemView: View) : BaseViewHolder(itemView) {
        lateinit var title: TextView
        lateinit var artist: TextView
        lateinit var ivHires: ImageView
        /**
         * Nullable ones are checked before use in update.
         */
        var ivSample: ImageView? = null
        lateinit var trackNm : TextView
        var ivStream: ImageView? = null
        var ivAdult: ImageView? = null
        lateinit var work_header: TextView

        init {
            iv = itemView.findViewById(R.id.iv_thumbnail)
            title = itemView.findViewById(R.id.tv_title)
            artist = itemView.findViewById(R.id.tv_artist)
            ivHires = itemView.findViewById(R.id.iv_hires)
            ivSample = itemView.findViewById(R.id.iv_sample)
            trackNm = itemView.findViewById(R.id.tv_rank)
            ivStream = itemView.findViewById(R.id.iv_stream)
            ivAdult = itemView.findViewById(R.id.iv_adult)
            work_header = itemView.findViewById(R.id.tv_work_header)

            // Stores the adapter position on gaining focus and -1 on losing it, but only for TRACK
            // or ALBUM_TRACK mode items.
            itemView.onFocusChangeListener = View.OnFocusChangeListener {
                    _, focus ->
                var position = -1
                if(focus) {
                    position = adapterPosition
                }

                if(mItem!!.modeType == QobuzModeItem.TYPE.TRACK ||
                        mItem!!.modeType == QobuzModeItem.TYPE.ALBUM_TRACK) {
                    mItem!!.focusPosition = position
                }
            }

            itemView.nextFocusRightId = R.id.iv_queue

            // The timestamp string names the file; the activity starts only if writeMusicDataFile
            // returns true, and gets that path plus the row position.
            itemView.findViewById<RelativeLayout>(R.id.rl_more).setOnClickListener {
                val path = System.currentTimeMillis().toString()
                Utils.makeFileCheck(path)
                if(Utils.writeMusicDataFile(path, mItem)) {
                    val intent = Intent(context, MusicTrackOptionActivity::class.java)
                    intent.putExtra("position", adapterPosition)
                    intent.putExtra("qobuz.track.path", path)
                    context.startActivity(intent)
                }
            }
        }

        /**
         * Work header example with album view on and works "A", "A", "B" bound in order: rows show
         * A, nothing, B; an empty work also hides it.
         */
        open fun update(item: QobuzTrack) {
            title.setText(item.title)
            if(item.work != null && mIsAlbumView) {
                work_header.visibility = View.VISIBLE;
                if(mBeforeText != item.work) {
                    if(item.work!!.length > 0) {
                        work_header.setText(item.work)
                        mBeforeText = work_header.text.toString()
                    } else {
                        work_header.visibility = View.GONE
                    }
                } else {
                    work_header.visibility = View.GONE
                }
            } else {
                work_header.visibility = View.GONE;
            }

            artist.setText(KtUtils.getArtistNm(item))
            // Needs mItem and image_visible non-null; the thumbnail loads only when a small image
            // URL exists.
            if(item.album != null && mItem?.image_visible!!) {
                iv?.visibility = View.VISIBLE
                ivHires.visibility = if(item.hires) View.VISIBLE else View.GONE
                if(item.album?.image != null && item.album?.image!!.small != null) {
                    updateImage(item.album?.image!!.small!!, R.drawable.qobuz_default_70)
                }
            } else {
                iv?.visibility = View.GONE
                ivHires.visibility = View.GONE
            }

            // Track numbers appear only in the ALBUM_INFO play mode.
            if(mItem?.viewAllPlay == QobuzModeItem.TRACK_TYPE.ALBUM_INFO) {
                trackNm.visibility = View.VISIBLE
                trackNm.setText(item.track_number.toString())
            } else {
                trackNm.visibility = View.GONE
            }

            // The sample badge marks tracks that can be sampled but not streamed.
            if(ivSample != null) {
                ivSample!!.visibility = if(item.sampleable && !item.streamable) View.VISIBLE else View.GONE
            }

            // Colours are set in both branches because recycled holders keep the previous row's
            // colours.
            if(ivStream != null) {
                if(!item.sampleable && !item.streamable) {
                    ivStream!!.visibility = View.VISIBLE
                    title.setTextColor(context.resources.getColor(R.color.color_LightGray))
                    artist.setTextColor(context.resources.getColor(R.color.color_LightGray))
                    trackNm.setTextColor(context.resources.getColor(R.color.color_LightGray))

                } else {
                    ivStream!!.visibility = View.GONE
                    title.setTextColor(context.resources.getColor(R.color.white))
                    artist.setTextColor(context.resources.getColor(R.color.gold))
                    trackNm.setTextColor(context.resources.getColor(R.color.white))
                }
            }

            if(ivAdult != null) {
                // Shown only for tracks with a parental warning.
                ivAdult!!.visibility = if(item.parental_warning) View.VISIBLE else View.GONE
            }
        }

        /**
         * With play type above 16, all 10 tracks go out with start index 3 for a click on row 3;
         * otherwise only that track is sent, at index 0.
         */
        override fun itemClick() {
            val playType = Utils.getPlayTypeProperty()

            val tracks = ArrayList<QobuzTrack>()
            var pos = 0

            // The play type has already been read when this returns with no mode item.
            if(mItem == null) return

            if(playType > 16) {
                tracks.addAll(mItem?.track?.items as List<QobuzTrack>)
                pos = adapterPosition
            } else {
                tracks.add((mItem?.track?.items as List<QobuzTrack>).get(adapterPosition))
                pos = 0
            }

            Utils.sendTracksPlay(context, tracks, pos, tracks.size, -1, Utils.getRealType(playType))
        }
    }
}
