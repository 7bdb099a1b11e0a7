/*
 * Single-album listing result plus its query, readable but not assignable by outside code.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzAlbumSinglelistData

class QobuzAlbumSingleResponse : QobuzResponse() {
    var albums: QobuzAlbumSinglelistData? = null
        private set
    var query: String? = null
        private set
}
