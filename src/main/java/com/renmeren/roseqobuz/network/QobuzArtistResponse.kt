/*
 * Wraps artist data on top of the shared Qobuz status fields, read-only outside.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzArtistData

class QobuzArtistResponse : QobuzResponse() {
    var artists: QobuzArtistData? = null
        private set
}
