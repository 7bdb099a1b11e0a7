/*
 * Gson holder for the genre list; items stays null when the list is absent.
 */
package com.renmeren.roseqobuz.data

class QobuzGenrelistData {
    var items: ArrayList<QobuzGenre>? = null
}
