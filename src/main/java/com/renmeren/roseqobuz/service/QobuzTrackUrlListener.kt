/*
 * Handles the reply to a track file URL request when playback starts. A usable reply broadcasts
 * that playback is ready, then records the format id and gives the URL and start position to the
 * service's player. A missing URL reports error 0. A null reply or body, or a total error, starts
 * a track-info lookup, and that lookup's listener reports the error. Any restriction codes in the
 * reply are shown as toasts.
 */
package com.renmeren.roseqobuz.service

import android.content.Context
import android.content.Intent

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.data.QobuzTrack
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.QobuzTrackFileUrlResponse
import com.renmeren.roseqobuz.utils.Utils

import retrofit2.Call
import retrofit2.Response

internal class QobuzTrackUrlListener(context: Context, service: QobuzMediaPlayService, pos: Long?, item: QobuzTrack) : QobuzServiceGenerator.RequestEvent.onListener {
    private val context: Context
    private val service: QobuzMediaPlayService
    private val pos: Long?
    private val item: QobuzTrack

    override fun onResponse(networkResponse: Response<out Any?>?) {
        if (networkResponse == null || networkResponse.body() == null) {
            // No file URL: look up the track to tell a missing track apart from other failures
            QobuzCall.getTrackInfo(context, item.id.toString(), QobuzTrackInfoListener(context, service))
        } else {
            val qobuzTrackFileUrlResponse = networkResponse.body() as QobuzTrackFileUrlResponse?
            qobuzTrackFileUrlResponse?.let {
                // This is sent before the URL check, so it goes out even when the URL is null and
                // onError follows.
                context.sendBroadcast(Intent().setAction("com.renmeren.roseqobuz.state.play.ready"))
                val url = it.url
                if (url != null) {
                    service.currentformat_ID = it.format_id
                    // pos is passed through unchanged and may be null.
                    service.mPlayer!!.setAudioDataSource(url, pos)
                } else {
                    service.onError(0)
                }
                // Restrictions are checked whether or not a URL was present. Each of the two known
                // codes shows its toast, and other codes are ignored.
                it.restrictions?.let { list -> if (list.isNotEmpty()) {
                    for (restrictions in list) {
                        val error_code = restrictions.code
                        if (error_code == "UserUncredentialed") {
                            Utils.showToast(context, R.string.credite_id_error)
                        } else if (error_code == "TrackRestrictedByPurchaseCredentials") {
                            Utils.showToast(context, R.string.track_purchase_error)
                        }
                    }
                } }
            }
        }
    }

    override fun onFailure(call: Call<out Any>, throwable: Throwable) {}

    override fun onTotalError(code: Int, message: String) {
        // A total error is treated like an empty reply, so it also leads to the track-info lookup.
        onResponse(null)
    }

    init {
        this.context = context
        this.service = service
        this.pos = pos
        this.item = item
    }
}
