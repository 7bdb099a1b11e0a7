/*
 * Carries a mixed catalog result for one query: most-popular entries plus separate album, track,
 * artist and playlist lists. Each section is nullable and independent of the others, so callers
 * must check each one before use. Outside code can read these properties but cannot assign any of
 * them.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzAlbumlistData
import com.renmeren.roseqobuz.data.QobuzArtistData
import com.renmeren.roseqobuz.data.QobuzMostPopularData
import com.renmeren.roseqobuz.data.QobuzPlaylistData
import com.renmeren.roseqobuz.data.QobuzTracklistData

class QobuzCatalogResponse : QobuzResponse() {
    var query: String? = null
        private set
    var most_popular: QobuzMostPopularData? = null
        private set
    var albums: QobuzAlbumlistData? = null
        private set
    var tracks: QobuzTracklistData? = null
        private set
    var artists: QobuzArtistData? = null
        private set
    var playlists: QobuzPlaylistData? = null
        private set
}
