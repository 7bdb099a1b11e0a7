/*
 * Queue snapshot holding a play type, the current position, the tracks and a fixed shuffle value.
 */
package com.renmeren.roseqobuz.data

class RemoteQobuzQueueData() {

    var playType: Int = 0
        private set

    var currentPosition: Int = 0
    var tracks: ArrayList<QobuzTrack>? = null

    val shuffle : Int = -1
}
