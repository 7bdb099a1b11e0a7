/*
 * The play service's playQueueFile reads it back and drops the request when tracks is null. It
 * passes currendPosition, playType and shuffle to the queue app unchanged.
 */
package com.renmeren.roseqobuz.data

/**
 * The play request that Utils.sendTracksPlay writes as JSON for the play service. The property
 * names, including the misspelt currendPosition, are the file's keys.
 */
class QobuzQueueData {
    var tracks: ArrayList<QobuzTrack>? = null
    var currendPosition: Int = 0
    var playType: Int = 0
    var shuffle: Int = 0
}
