/*
 * Converts track items passed in an intent extra into QobuzTrack objects and hands them to
 * KtUtils.showQobuzPlaylist, closing itself when there is nothing to show. onCreate checks the
 * login, parses the extra into mTrackArr and calls showPlaylist, and the listener's onFinish
 * closes the activity.
 */
package com.renmeren.roseqobuz.ui.activity

import android.os.Bundle
import android.widget.RelativeLayout
import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.common.BaseActivity
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.data.RoseTrackItem
import com.renmeren.roseqobuz.utils.KtUtils
import com.renmeren.roseqobuz.utils.Utils
import com.google.gson.reflect.TypeToken

class PlaylistAddActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key; its string is passed to KtUtils.readTextFile with a type token for a
         * RoseTrackItem list.
         */
        const val DATA = "track_data"
    }

    var mTrackArr = ArrayList<RoseTrackItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playlist_add)

        if (!Utils.isQobuzLogin(mContext)) {
            Utils.showToast(mContext, getString(R.string.login_content))
            finish()
            return
        }

        val trackData = intent.getStringExtra(DATA)
        // The elvis branch runs only when the extra is null, because let returns Unit otherwise.
        trackData?.let {
            mTrackArr = KtUtils.readTextFile(trackData, ArrayList<RoseTrackItem>(),
                object : TypeToken<ArrayList<RoseTrackItem>>() {}.type
            )
            showPlaylist()
        } ?: finish()
    }

    private fun showPlaylist() {
        val trackArr = ArrayList<QobuzTrack>()

        for (item in mTrackArr) {
            // Items without track data, or that fail to convert, are skipped
            val data = item.track?.let { KtUtils.setTransfromClass(it, QobuzTrack::class.java) }
            if (data != null) {
                trackArr.add(data)
            }
        }

        // If no item converts, the activity closes at once rather than showing an empty list.
        if (trackArr.size != 0) {
            KtUtils.showQobuzPlaylist(mContext, trackArr, object : KtUtils.Companion.OnListener {
                override fun onFinish() {
                    finish()
                }
            })
        } else finish()
    }

    override fun init() {
        findViewById<RelativeLayout>(R.id.rl_body).setOnClickListener {
            finish()
        }
    }
}
