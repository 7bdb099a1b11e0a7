/*
 * Playlist listing result plus its query, readable but not assignable by outside code.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzPlaylistData

class QobuzPlaylistResponse : QobuzResponse() {
    var playlists: QobuzPlaylistData? = null
        private set
    var query: String? = null
        private set
}
