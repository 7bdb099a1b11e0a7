/*
 * When the answer leaves them out, limit, offset and total stay 0 and items stays null.
 */
package com.renmeren.roseqobuz.data

/**
 * One page of album/getFeatured; KtUtils.getAlbumData turns it into a QobuzAlbumlistData.
 */
class QobuzAlbumSinglelistData {
    var limit: Int = 0
    var offset: Int = 0
    var total: Int = 0

    var items: ArrayList<QobuzAlbumWithSingle>? = null
}
