/*
 * Holds one page of QobuzFocus items with its limit, offset and total counts, all read-only to
 * callers.
 */
package com.renmeren.roseqobuz.data

import java.util.ArrayList

class QobuzFocusData {

    var items: ArrayList<QobuzFocus>? = null
        private set

    var limit: Int = 0
        private set

    var offset: Int = 0
        private set

    var total: Int = 0
        private set
}
