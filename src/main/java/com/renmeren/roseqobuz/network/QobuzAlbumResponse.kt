/*
 * Album listing result: an album list plus its query, readable but not assignable by outside code.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzAlbumlistData

class QobuzAlbumResponse : QobuzResponse() {
    var albums: QobuzAlbumlistData? = null
        private set
    var query: String? = null
        private set
}
