/*
 * Shows the progress of a Qobuz data sync that the dialog itself starts. Building the dialog sets
 * up the views, registers a receiver for sync-state broadcasts, broadcasts a request to start the
 * sync and queues a poll for one second later. Each poll broadcasts a request for the sync state.
 * Each state report updates the seek bar, the count and the sync type label. A report from Qobuz
 * queues the next poll, while a report naming any other app closes the dialog. Closing the dialog
 * stops the polling and unregisters the receiver.
 */
package com.renmeren.roseqobuz.ui.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.ui.view.BaseDialog

class SyncDataUpdateProcessDialog(context: Context) : BaseDialog(context, R.style.CustomDialogTheme), View.OnClickListener {

    private var mContext: Context? = context
    private var mTvSyncType: TextView? = null
    private var mTvCnt: TextView? = null
    private var mSbProgress: SeekBar? = null

    /**
     * The message code used for every queued sync-state poll.
     */
    private var SYNC_STATE_CHECK = 0


    private fun init() {
        setContentView(R.layout.dialog_sync_data_update_process)
        findViewById<TextView>(R.id.tv_title).setText(R.string.sync)
        mTvCnt = findViewById(R.id.tv_cnt)
        mTvSyncType = findViewById(R.id.tv_sync_type)
        mSbProgress = findViewById(R.id.sb_progress)

        // With the close icon hidden, the cancel text is the only button that closes the dialog.
        findViewById<ImageView>(R.id.iv_popup_close).visibility = View.GONE

        findViewById<TextView>(R.id.tv_cancel_dialog).setOnClickListener(this)
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.renmeren.common.ROSE_SYNC_STATE_VALUE")
        mContext?.registerReceiver(mIntentReceiver, filter)
    }

    /**
     * Asks for a Qobuz sync to start, then queues the first state poll for one second later.
     */
    private fun syncData() {
        mContext?.sendBroadcast(Intent().setAction("com.renmeren.common.ROSE_SYNC_APP").putExtra("sync_app_type", ControlConst.PLAY_TYPE.QOBUZ.toString()))

        removeHandler()
    }

    /**
     * A null type leaves the label as it was; an unknown type blanks it.
     */
    private fun setSyncType(pSyncType: String?) {
        if (pSyncType != null && mTvSyncType != null) {
            val title = when (pSyncType) {
                "FAVORITE_TRACK" -> mContext!!.getString(R.string.sync_type_favorite_track)
                "FAVORITE_ALBUM" -> mContext!!.getString(R.string.sync_type_favorite_album)
                "FAVORITE_VIDEO" -> mContext!!.getString(R.string.sync_type_favorite_video)
                "FAVORITE_ARTIST" -> mContext!!.getString(R.string.sync_type_favorite_artist)
                "FAVORITE_PLAYLIST" -> mContext!!.getString(R.string.sync_type_favorite_playlist)
                "MY_PLAYLIST_FAVORITE" -> mContext!!.getString(R.string.sync_type_favorite_my_playlist)
                "PLAYLIST" -> mContext!!.getString(R.string.sync_type_playlist)
                else ->""
            }

            mTvSyncType?.text  = title
        }
    }

    val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            if (action != null) {
                val curCnt = intent.getIntExtra("curCnt", 0)
                val totalCnt = intent.getIntExtra("totalCnt", 0)
                val syncType = intent.getStringExtra("syncType")
                val syncAppType = intent.getStringExtra("syncName")

                if (action == "com.renmeren.common.ROSE_SYNC_STATE_VALUE") {
                    // Max is set before progress because a SeekBar caps progress at its current
                    // max: with an earlier max of 100, a report of 180 out of 250 would otherwise
                    // stop at 100.
                    mSbProgress?.max = totalCnt
                    mSbProgress?.progress = curCnt
                    // For example, curCnt 3 and totalCnt 10 show as "3  /  10"; a missing extra
                    // reads as 0.
                    mTvCnt?.text = "$curCnt  /  $totalCnt"
                    setSyncType(syncType)

                    // A Qobuz report keeps the polling going with a single pending message; a
                    // report naming another app, or none, closes the dialog.
                    if(syncAppType == ControlConst.PLAY_TYPE.QOBUZ.toString()) {
                        removeHandler()
                    } else {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Built with the constructor thread's Looper, so the dialog must be created on a thread that
     * has one, such as the main thread. Handling a poll drops any duplicate still queued and
     * broadcasts a state request; the next poll is queued only when a Qobuz report arrives.
     */
    var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == SYNC_STATE_CHECK) {
                removeMessages(SYNC_STATE_CHECK)
                mContext?.sendBroadcast(Intent().setAction("com.renmeren.common.ROSE_SYNC_STATE").putExtra("sync_app_type", ControlConst.PLAY_TYPE.QOBUZ.toString()))
            }
        }
    }

    // Runs after the receiver and handler above are initialized.
    init {
        init()
        registerReceiver()
        syncData()
    }

    // Asks for the sync state again one second later.
    private fun removeHandler() {
        // Clearing first keeps at most one poll queued.
        mHandler.removeMessages(SYNC_STATE_CHECK)
        mHandler.sendEmptyMessageDelayed(SYNC_STATE_CHECK, 1000)
    }

    override fun dismiss() {
        val wasShowing = isShowing
        super.dismiss()
        // Clearing messages and unregistering stops polling, and no further reports reach a closed
        // dialog. Only the dismiss that closes the dialog unregisters, so a second one is harmless.
        mHandler.removeMessages(SYNC_STATE_CHECK)
        if (wasShowing) mContext?.unregisterReceiver(mIntentReceiver)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel_dialog -> {
                dismiss()
            }
        }
    }
}
