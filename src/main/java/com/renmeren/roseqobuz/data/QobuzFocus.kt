/*
 * Holds one focus entry as nullable strings. Each setter is private and the class body assigns
 * none of them, so callers can read the fields but never change them.
 */
package com.renmeren.roseqobuz.data

class QobuzFocus {

    var accroche: String? = null
        private set

    var author: String? = null
        private set

    var date: String? = null
        private set

    var id: String? = null
        private set

    var images: String? = null
        private set

    var name: String? = null
        private set

    var title: String? = null
        private set
}
