/*
 * Gson holder for an album. id stays null when it is absent, favorite starts false and star starts
 * 0.
 */
package com.renmeren.roseqobuz.data

class RoseMemberAlbumItem {
    var id: Int? = null
    var title: String? = null
    var thumbnail: String? = null
    var type: String? = null
    var clientKey: String? = null
    var favorite: Boolean = false
    var star: Int = 0
}
