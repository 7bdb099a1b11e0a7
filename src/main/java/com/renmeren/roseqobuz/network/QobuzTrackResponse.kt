/*
 * Track listing result plus its query, readable but not assignable by outside code.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzTracklistData

class QobuzTrackResponse : QobuzResponse() {
    var tracks: QobuzTracklistData? = null
        private set
    var query: String? = null
        private set
}
