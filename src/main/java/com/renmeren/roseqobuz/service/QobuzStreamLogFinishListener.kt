/*
 * Finish callback for a stream-log report; it broadcasts the off-command return action through the
 * service's context.
 */
package com.renmeren.roseqobuz.service

import android.content.Intent

class QobuzStreamLogFinishListener(private val service: QobuzMediaPlayService) : QobuzMediaPlayService.onFinishListener {
    override fun onFinish() {
        (service.mContext as QobuzMediaPlayService).sendBroadcast(Intent().setAction("com.renmeren.common.ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG_RETURN "))
    }
}
