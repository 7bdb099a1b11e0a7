/*
 * Gson holder whose id stays null when the entry lacks one.
 */
package com.renmeren.roseqobuz.data

/**
 * One entry of member/artist/play: the member server's artist id.
 */
class ArtistRecentItem {
    var id: Int? = null
}
