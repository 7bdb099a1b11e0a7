/*
 * Base for playback controls that write a play list to a data file and hand its name to a remote
 * queue service. setDataStream stores the data under a millisecond timestamp and returns that
 * name. setQueueData passes the name to setOpenPlaylist and falls back to a rebind broadcast.
 * setPlayUpdate then announces the change.
 */
package com.renmeren.server

import android.content.Context
import android.content.Intent
import android.os.DeadObjectException
import android.os.RemoteException
import android.util.Log
import com.renmeren.roseqobuz.service.QobuzMediaPlayService
import com.renmeren.roseqobuz.utils.Utils
import com.renmeren.rosequeue.IQueueService
import java.io.File

abstract class PlayControl(val context: Context) {
    /**
     * Subclasses must assign this in init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var playNm: String

    /**
     * The context is cast to QobuzMediaPlayService, so building a PlayControl with any other
     * Context makes this throw ClassCastException.
     */
    fun getQueueService(): IQueueService? = (context as QobuzMediaPlayService).getMQueueService()

    @Throws(RemoteException::class)
    fun setQueueData(mode: String, data: String?, position: Int, playType: Int, shuffle: Int) {
        // A null data does nothing at all.
        data?.also {
            try {
                getQueueService()?.let {
                    it.setOpenPlaylist(mode, data, null, position, playType, shuffle)
                }?: run {
                    Log.d("PlayControl", "rebind command :${playNm}")
                    context.sendBroadcast(Intent().setAction("com.renmeren.common.QUEUE_SERVICE_REBIND.QOBUZ"))
                }
            }catch (e: DeadObjectException) {
                // On a dead service the file data.json under Utils.DataPath() is removed and a
                // rebind is requested; the queue call is not retried.
                File(Utils.DataPath(), "${data}.json").also {
                    if (it.exists()) it.delete()
                }
                Log.d("PlayControl", "rebind command :${playNm}")
                context.sendBroadcast(Intent().setAction("com.renmeren.common.QUEUE_SERVICE_REBIND.QOBUZ"))
            }
        }
    }

    open fun setDataStream(data: Any): String? {
        val time = System.currentTimeMillis().toString()
        Utils.makeFileCheck(time)
        // Returns the timestamp name only when the write reports success, otherwise null.
        return if(Utils.writeMusicDataFile(time, data))
            time
        else {
            null
        }
    }

    open fun setPlayUpdate(play: String) {
        // For example, play X sends the action X_play_update.
        context.sendBroadcast(Intent("${play}_play_update"))
    }
}
