/*
 * Both fields start null, and contents holds one FavoriteContentDto for each item to rate.
 */
package com.renmeren.roseqobuz.data

/**
 * Body of member/rating/{type}: mediaType is the play type ("QOBUZ"), each content's clientKey an
 * item id.
 */
class RoseRatingData {
    var mediaType: String? = null
    var contents: ArrayList<FavoriteContentDto>? = null
}
