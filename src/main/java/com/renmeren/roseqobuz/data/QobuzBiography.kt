/*
 * Holds only the HTML text, which stays null when the answer has none.
 */
package com.renmeren.roseqobuz.data

/**
 * The biography object of an artist/get answer (QobuzArtist.biography); Gson fills it. content is
 * HTML.
 */
class QobuzBiography {
    var content: String? = null
}
