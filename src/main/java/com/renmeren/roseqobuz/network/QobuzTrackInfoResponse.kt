package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzAlbum
import com.renmeren.roseqobuz.data.QobuzArticle
import com.renmeren.roseqobuz.data.QobuzComposer
import com.renmeren.roseqobuz.data.QubuzAlbumImage

/**
 * Unlike its sibling responses, every field here has a public setter. duration and qobuz_id
 * default to 0, and both hires flags default to false.
 */
class QobuzTrackInfoResponse : QobuzResponse() {
    var title: String? = null
    var duration: Int = 0
    var id: String? = null
    var image: QubuzAlbumImage? = null
    var copyright: String? = null
    var hires: Boolean = false
    var composer: QobuzComposer? = null
    var qobuz_id: Int = 0
    var album: QobuzAlbum? = null
    var hires_streamable: Boolean = false
    var artist: QobuzArticle? = null
}
