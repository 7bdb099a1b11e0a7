/*
 * Turns the reply to a playlist lookup into a broadcast. When the playlist, its updated_at and a
 * context are all present, it sends the update time as "Value" and the track count as "trackCnt".
 * Every other outcome, including onFail, sends the failure action instead.
 */
package com.renmeren.roseqobuz.service

import android.content.Intent

import com.renmeren.roseqobuz.data.QobuzPlaylist
import com.renmeren.roseqobuz.network.QobuzCall

import retrofit2.Response

class QobuzPlaylistUpdateListener(private val service: QobuzMediaPlayService) : QobuzCall.Companion.onCallListener {
    override fun onSuccess(networkResponse: Response<out Any?>?) {
        val playlist = networkResponse!!.body() as QobuzPlaylist?
        if (playlist != null) {
            val updateAt = playlist.updated_at
            if (updateAt != null) {
                // updated_at is parsed from its text form, so a value printing as 1700 becomes Int
                // 1700 and is sent as "1700".
                val updateTime = updateAt.toString().toInt()
                val context = service.mContext
                if (context != null) {
                    context.sendBroadcast(Intent().setAction("com.renmeren.common.ACTION_PLAYLIST_LAST_UPDATE_TIME_VALUE").putExtra("Value", updateTime.toString()).putExtra("trackCnt", playlist.tracks_count))
                    // Returning here skips the failure broadcast below.
                    return
                }
            }
        }
        service.mContext?.sendBroadcast(Intent().setAction("com.renmeren.common.ACTION_PLAYLIST_LAST_UPDATE_TIME_FAIL"))
    }

    override fun onFail() {
        service.mContext?.sendBroadcast(Intent().setAction("com.renmeren.common.ACTION_PLAYLIST_LAST_UPDATE_TIME_FAIL"))
    }

}
