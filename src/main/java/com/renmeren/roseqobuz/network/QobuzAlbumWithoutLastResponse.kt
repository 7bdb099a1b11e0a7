/*
 * Album list without the last release, plus the query; unlike query, any caller can reassign the
 * album field.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzAlbumlistData

class QobuzAlbumWithoutLastResponse : QobuzResponse() {
    var albums_without_last_release: QobuzAlbumlistData? = null
    var query: String? = null
        private set
}
