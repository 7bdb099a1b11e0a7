/*
 * Ends a failed track start after the track-info lookup. A 404 reply shows a track-not-found toast
 * naming Qobuz. In every case, including onFail, the service's onError(0) is called.
 */
package com.renmeren.roseqobuz.service

import android.content.Context

import com.renmeren.roseqobuz.R
import com.renmeren.roseqobuz.network.QobuzCall
import com.renmeren.roseqobuz.utils.Utils

import retrofit2.Response

internal class QobuzTrackInfoListener(private val context: Context, private val service: QobuzMediaPlayService) : QobuzCall.Companion.onCallListener {
    override fun onSuccess(networkResponse: Response<out Any?>?) {
        if (networkResponse != null && networkResponse.code() == 404) {
            val str = String.format(context.getString(R.string.track_not_found), "Qobuz")
            Utils.showToast(context, str)
        }
        // This is called even for non-404 replies, because the lookup only runs after no file URL
        // was obtained.
        service.onError(0)
    }

    override fun onFail() {
        service.onError(0)
    }

}
