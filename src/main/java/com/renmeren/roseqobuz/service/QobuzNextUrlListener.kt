/*
 * Handles the reply to a next-track file URL request. A non-null body is cast to
 * QobuzTrackFileUrlResponse, and its format id is stored on the service. Its URL then goes to the
 * service's audio playback binder, which replaces the current URL or queues it as the next one,
 * depending on isReplace. If no binder is connected, the service is asked to bind, and this
 * reply's URL is not handed over. Error and failure callbacks do nothing.
 */
package com.renmeren.roseqobuz.service

import android.os.RemoteException

import com.renmeren.roseqobuz.network.QobuzServiceGenerator
import com.renmeren.roseqobuz.network.QobuzTrackFileUrlResponse
import com.renmeren.roseqobuz.utils.LogUtil

import retrofit2.Call
import retrofit2.Response

class QobuzNextUrlListener internal constructor(private val service: QobuzMediaPlayService, private val isReplace: Boolean) : QobuzServiceGenerator.RequestEvent.onListener {
    override fun onResponse(networkResponse: Response<out Any?>?) {
        networkResponse?.body()?.let { body ->
            body as QobuzTrackFileUrlResponse
            if (service.audioPlaybackService != null) {
                try {
                    LogUtil.logD("QobuzMediaPlayService", "[QobuzMediaPlayService] nextformat_ID = " + body.format_id)
                    // This is stored before the remote call, so the format id stays set even if
                    // that call throws RemoteException.
                    service.nextformat_ID = body.format_id
                    if (isReplace) {
                        service.audioPlaybackService!!.replacePlayUrl(service.QOBUZ, body.url)
                    } else {
                        service.audioPlaybackService!!.addPlayNextUrl(service.QOBUZ, body.url)
                    }
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            } else {
                service.initAudioBinder()
            }
        }
    }

    override fun onTotalError(code: Int, message: String) {}
    override fun onFailure(call: Call<out Any>, throwable: Throwable) {}
}
