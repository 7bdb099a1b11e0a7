/*
 * Shows all tracks of a Qobuz album in a vertical list, loads more pages of tracks on demand, and
 * opens a track option screen when the option-key broadcast arrives. onCreate reads the tracklist
 * from the arguments and registers the receiver, init builds the list and top menu, and
 * onViewCreated wraps the tracklist in a QobuzModeItem for the adapter. requestMore fetches the
 * next page of the album, and responseData appends those tracks to the mode item's list and
 * refreshes the adapter. The all-play button sends the adapter's whole track list to playback.
 */
package com.renmeren.roseqobuz.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzAlbumWithSingle
import com.renmeren.roseqobuz.data.QobuzModeItem
import com.renmeren.roseqobuz.data.QobuzTracklistData
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.activity.MusicTrackOptionActivity
import com.renmeren.roseqobuz.ui.adapter.QobuzListItemAdapter
import com.renmeren.roseqobuz.ui.adapter.QobuzTrackListItemAdapter
import com.renmeren.roseqobuz.ui.view.TopMenuView
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils

class QobuzAlbumTrackViewAllFragment : QobuzViewBaseFragment() {
    lateinit var mAdapter: QobuzListItemAdapter
    lateinit var mItem: QobuzTracklistData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must be created with a "qobuz_data" argument; without it the !! throws
        // here.
        mItem = arguments?.getParcelable<QobuzTracklistData>("qobuz_data")!!

        registerIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerIntent in onCreate, so each fragment instance registers the receiver
        // once and releases it here.
        mContext.unregisterReceiver(mIntentReceiver)
    }

    private fun registerIntent() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.renmeren.common.ACTION_ROSE_KEY_OPTION")
        mContext.registerReceiver(mIntentReceiver, intentFilter)
    }

    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.renmeren.common.ACTION_ROSE_KEY_OPTION" -> {
                    // Only the resumed fragment reacts, so fragments in the background do not also
                    // open the option screen.
                    if (!mIsResume)
                        return
                    // -1 means no row has focus, so there is no track to open options for.
                    if (modeiItem!!.focusPosition != -1) {
                        // the adapter's track list is handed to the option screen through a temp file
                        val filePath = System.currentTimeMillis().toString()
                        Utils.makeFileCheck(filePath)
                        // The option screen starts only if the list was written; it gets the
                        // focused position and the file name to read the tracks from.
                        if (Utils.writeMusicDataFile(filePath, mAdapter.mItem)) {
                            val intent = Intent(context, MusicTrackOptionActivity::class.java)
                            intent.putExtra("position", modeiItem!!.focusPosition)
                            intent.putExtra("qobuz.track.path", filePath)

                            context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }


    override fun init() {
        super.init()

        if(mRv != null){
            mRv!!.layoutManager = LinearLayoutManager(mContext)

            // apply stores the adapter in mAdapter. onViewCreated uses mAdapter right after super,
            // so init must have run by then or the lateinit access throws.
            mRv!!.adapter = QobuzTrackListItemAdapter(mContext, mRv!!).apply { mAdapter = this }

            val params = mRv!!.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(10,0,0,0)
            mRv!!.layoutParams = params
        }

        mTopMenuView = mView.findViewById(R.id.cus_top_menu)
        mTopMenuView!!.setAllPlayVisible(View.VISIBLE)
        mTopMenuView!!.setPlayListener(playListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        modeiItem = QobuzModeItem()
        modeiItem!!.track = mItem
        modeiItem!!.modeType = QobuzModeItem.TYPE.TRACK
        modeiItem!!.viewAllPlay = QobuzModeItem.TRACK_TYPE.ALBUM_INFO
        modeiItem!!.image_visible = false

        mAdapter.setModeData(modeiItem)
    }


    override fun requestMore() {
        // Skips the call while a page request is still running, so the same page is not fetched
        // twice.
        if(mNetworkRequesting) return

        // Stops once the loaded count reaches the album's total.
        if( mItem.total <= mItem.items?.size!!) return

        // Caps a page at 250 tracks. For example, with total 300 and 100 loaded, 350 exceeds 300,
        // so 200 are asked for; with total 1000 and 100 loaded, 250 are asked for.
        val item_count = if(mItem.total < mItem.items?.size!! + 250){
            mItem.total - mItem.items?.size!!
        }else{
            250 //max
        }

        mItem.items?.let {
            val qobuzAPIClient = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
            // The album id comes from the first loaded track, and the offset is the number already
            // loaded, so the page continues where the list ends.
            getPaging(qobuzAPIClient.requestAlbumGet(
                KtUtils.getQobuzHeaderMap(),
                it[0].album?.id!!,
                "albumsFromSameArtist",
                item_count,
                mItem.items?.size!!
            ))
        }
    }

    override fun responseData(data: Any?) {
        val modeItem = modeiItem!!.track.items
        modeItem?.apply {
            // The response is cast to QobuzAlbumWithSingle, and its tracks are appended to the end
            // of the current list.
            modeItem.addAll((data as QobuzAlbumWithSingle).tracks?.items!!)
        }

        mAdapter.setModeData(modeiItem)
    }


    override fun onChangeFragment() {

    }


    var playListener = object : TopMenuView.onPlayListener {
        override fun onAllPlay(pShuffleMode: Int) {
            setAllPlay(pShuffleMode)
        }
    }

    private fun setAllPlay(pShuffleMode: Int) {
        mAdapter.getItem()?.let {
            when (it.modeType) {
                // Only track mode starts playback, from index 0 over the whole list with the
                // chosen shuffle mode; other modes do nothing.
                QobuzModeItem.TYPE.TRACK -> {
                    if (it.track?.items != null) {
                        Utils.sendTracksPlay(
                            mContext, it.track?.items!!, 0, it.track?.items!!.size, pShuffleMode,
                            15
                        )
                    }
                }

                else -> {

                }
            }
        }
    }

}
