/*
 * Gson fills id and name, and isSelected starts false for every parsed genre.
 */
package com.renmeren.roseqobuz.data

/**
 * A genre from genre/list. id 0 marks the local "All genres" entry; isSelected is local only.
 */
class QobuzGenre {
    var id: Int = 0
    var name: String? = null
    var isSelected: Boolean = false
}
