/*
 * Playlist entry. id stays null when it is absent, favorite starts false, star starts 0, and rose
 * stays false unless the answer sets it.
 */
package com.renmeren.roseqobuz.data

/**
 * rose marks the member server's own copy of a user playlist.
 */
class RoseMemberPlayListItem {
    var id: Int? = null
    var title: String? = null
    var thumbnail: String? = null
    var rose: Boolean = false
    var type: String? = null
    var clientKey: String? = null
    var favorite: Boolean = false
    var star: Int = 0
}
