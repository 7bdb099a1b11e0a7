/*
 * contents stays null when the answer lacks the list.
 */
package com.renmeren.roseqobuz.data

/**
 * One entry per requested content, carrying its star count.
 */
class RoseRatingResponse {
    var contents: ArrayList<FavoriteContentDto>? = null
}
