/*
 * Lists the user's Qobuz playlists and lets one be picked, or creates a new one, for the audio id
 * given through setAudioId. onCreate fills a RecyclerView from a playlist request, and the
 * progress bar shows while that request runs. Tapping a row passes its position and item to the
 * listener and closes the dialog. The create button opens CreateNewPlayListDialog, and the name
 * typed there goes to a create-playlist request carrying mAudioId. A success reports position -1
 * to the listener and closes this dialog. setAudioId and the listener should be set before the
 * dialog is shown, since onCreate and the clicks read them.
 */
package com.renmeren.roseqobuz.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.network.QobuzAPI
import com.renmeren.roseqobuz.network.QobuzPlaylistResponse
import com.renmeren.roseqobuz.network.QobuzResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.ui.adapter.QobuzAddPlayListAdapter
import com.renmeren.roseqobuz.ui.view.BaseDialog
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils
import retrofit2.Call
import retrofit2.Response

class QobuzAddPlayListDialog(context: Context) : BaseDialog(context, R.style.CustomDialogTheme), View.OnClickListener {

    private var mRv: RecyclerView? = null
    internal var mAdapter: QobuzAddPlayListAdapter? = null
    var listener: onAddPlayListListener? = null
    private var mAudioId: String? = null
    protected var mPbLoading: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_playlist)

        mAdapter = QobuzAddPlayListAdapter(mContext, object : QobuzAddPlayListAdapter.onClickListener {
            override fun onClick(position: Int, item: QobuzPlaylist?) {
                // The tapped row goes out with its adapter position and the dialog closes;
                // listener must be set before any row is tapped.
                listener!!.onAddPlayList(position, item)
                dismiss()
            }
        })

        mRv = findViewById<RecyclerView>(R.id.rv_list)
        mRv?.also {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mAdapter
        }

        mPbLoading = findViewById<ProgressBar>(R.id.pb_loading)

        findViewById<TextView>(R.id.tv_title).text = mContext.getString(R.string.button_playlist_add)
        findViewById<View>(R.id.iv_popup_close).setOnClickListener(this)
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_create_playlist).setOnClickListener(this)

        // Requests a single page of up to 999 playlists from offset 0, so at most 999 are ever
        // listed here.
        getPlaylistInfo(999, 0)
    }

    fun setAudioId(id: String?) {
        mAudioId = id
    }

    fun setAddPlayListListener(listener: onAddPlayListListener?) {
        this.listener = listener
    }

    interface onAddPlayListListener {
        fun onAddPlayList(pos: Int, item: QobuzPlaylist?)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_cancel, R.id.iv_popup_close -> {
                dismiss()
            }
            R.id.tv_create_playlist -> {
                // The child dialog's name becomes a new playlist with mAudioId as its track ids;
                // this dialog stays open until that request ends.
                val dialog = CreateNewPlayListDialog(mContext, mContext.resources.getString(R.string.create_new_playlist))
                dialog.setListener(object : CreateNewPlayListDialog.onFinishListener {
                    override fun onWorkFinish(title: String, description: String) {
                        createPlaylist(title, description, null, mAudioId)
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * The spinner shows until the request ends. Only a response for offset 0 replaces the
     * adapter's data and selects position 0. Errors and failures only hide the spinner and leave
     * the list as it was.
     */
    private fun getPlaylistInfo(limit: Int, offset: Int) {
        val client = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java)
        val map = KtUtils.getQobuzHeaderMap()
        val call = client.requestGetUserPlaylist(map, limit, offset)

        mPbLoading!!.visibility = View.VISIBLE

        QobuzServiceGenerator.request(call, mContext, QobuzServiceGenerator.RequestEvent(object : QobuzServiceGenerator.RequestEvent.onListener {
            override fun onResponse(networkResponse: Response<*>?) {
                val response: QobuzPlaylistResponse = networkResponse?.body() as QobuzPlaylistResponse
                if(offset == 0) {
                    mAdapter!!.setData(response.playlists?.items)
                    mAdapter!!.setBeforeSelectPosition(0)

                }

                mPbLoading!!.visibility = View.GONE
            }

            override fun onTotalError(code: Int, message: String?) {
                mPbLoading!!.visibility = View.GONE
            }

            override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                mPbLoading!!.visibility = View.GONE
            }
        }))
    }

    /**
     * As called from this dialog, album_id is always null. On success a toast is shown and the
     * listener gets position -1 with a null item, a pair that no tapped row produces. Errors and
     * failures close the dialog without notifying the listener.
     */
    private fun createPlaylist(title: String, description: String, album_id: String?, track_ids: String?) {
        val callCreatePlaylist: Call<QobuzResponse> = QobuzServiceGenerator.createService(QobuzAPI.Client::class.java).requestCreatePlaylist(KtUtils.getQobuzHeaderMap(), title, description, album_id, track_ids)

        mPbLoading!!.visibility = View.VISIBLE

        QobuzServiceGenerator.request(callCreatePlaylist, mContext, QobuzServiceGenerator.RequestEvent(object : QobuzServiceGenerator.RequestEvent.onListener {
            override fun onResponse(networkResponse: Response<*>?) {
                val response: QobuzResponse = networkResponse?.body() as QobuzResponse
                Utils.showToast(mContext, R.string.sucess_playlist_create)
                mPbLoading!!.visibility = View.GONE

                listener?.onAddPlayList(-1, null)
                dismiss()
            }

            override fun onTotalError(code: Int, message: String?) {
                mPbLoading!!.visibility = View.GONE
                dismiss()
            }

            override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                mPbLoading!!.visibility = View.GONE
                dismiss()
            }
        }))

    }
}
