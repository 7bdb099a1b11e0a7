/*
 * Genre listing result plus its query, readable but not assignable by outside code.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzGenrelistData

class QobuzGenreResponse : QobuzResponse() {
    var genres: QobuzGenrelistData? = null
        private set
    var query: String? = null
        private set
}
