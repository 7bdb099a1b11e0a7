/*
 * Track entry that carries the full QobuzTrack in data. id starts null, favorite false and star 0.
 */
package com.renmeren.roseqobuz.data

class RoseMemberTrackItem {
    var id: Int? = null
    var title: String? = null
    var thumbnailUrl: String? = null
    var type: String? = null
    var clientKey: String? = null
    var favorite: Boolean = false
    var star: Int = 0
    var data: QobuzTrack? = null
}
