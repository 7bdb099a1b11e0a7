/*
 * Like the album item, but with a name and a list of thumbnail strings. id stays null and star
 * stays 0 when they are absent.
 */
package com.renmeren.roseqobuz.data

class RoseMemberArtistItem {
    var id: Int? = null
    var name: String? = null
    var thumbnail: List<String>? = null
    var type: String? = null
    var clientKey: String? = null
    var favorite: Boolean = false
    var star: Int = 0
}
