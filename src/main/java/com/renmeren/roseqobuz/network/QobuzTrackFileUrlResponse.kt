/*
 * Describes a playable file for one track: its url, mime type, format id, duration and any
 * restrictions. Every field is read-only outside, and they stay 0 or null until populated.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzRestrictionsData

import java.util.ArrayList

class QobuzTrackFileUrlResponse : QobuzResponse() {
    var track_id: String? = null
        private set
    var duration: String? = null
        private set
    var url: String? = null
        private set
    var mime_type: String? = null
        private set
    var format_id: Int = 0
        private set
    var restrictions: ArrayList<QobuzRestrictionsData>? = null
        private set
}
