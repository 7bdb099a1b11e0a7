/*
 * Qobuz play control that sets the queue mode name, then stores a track list, opens it in the
 * queue service and broadcasts a play update, in that order.
 */
package com.renmeren.server

import android.content.Context
import android.os.RemoteException
import com.renmeren.remotecontrol.define.ControlConst
import com.renmeren.roseqobuz.data.QobuzTrack
import java.util.ArrayList

class PlayQobuzControl(context: Context) : PlayControl(context) {
    init {
        playNm = ControlConst.PLAY_TYPE.QOBUZ.toString()
    }

    @Throws(RemoteException::class)
    fun setQueue(item: ArrayList<QobuzTrack>, position: Int, playType: Int, shuffle: Int) {
        // If storing fails, neither the queue nor the update is sent. A rebind fallback still lets
        // the update go out, but any other RemoteException skips it.
        setDataStream(item)?.also { dataPath ->
            setQueueData(
                playNm
                , dataPath, position, playType, shuffle)
            setPlayUpdate(playNm)
        }
    }
}
