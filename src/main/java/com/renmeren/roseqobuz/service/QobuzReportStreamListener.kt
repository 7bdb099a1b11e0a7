/*
 * Tells an optional finish listener that a stream-report request has ended. Success, error and
 * failure each call onFinish once, so the caller goes on whatever the outcome. A null listener
 * turns every callback into a no-op.
 */
package com.renmeren.roseqobuz.service

import com.renmeren.roseqobuz.network.QobuzResponse
import com.renmeren.roseqobuz.network.QobuzServiceGenerator

import retrofit2.Call
import retrofit2.Response

class QobuzReportStreamListener : QobuzServiceGenerator.RequestEvent.onListener {
    private val listener: QobuzMediaPlayService.onFinishListener?

    constructor(listener: QobuzMediaPlayService.onFinishListener?) {
        this.listener = listener
    }

    override fun onResponse(networkResponse: Response<out Any?>?) {
        networkResponse?.body()?.let { it ->
            val mQobuzResponse: QobuzResponse = it as QobuzResponse
        }
        // This sits outside the let block, so it also runs when the body is null.
        listener?.onFinish()
    }

    override fun onTotalError(code: Int, message: String) {
        listener?.onFinish()
    }

    override fun onFailure(call: Call<out Any>, throwable: Throwable) {
        listener?.onFinish()
    }
}
