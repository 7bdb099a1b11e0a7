/*
 * Mirrors the nested JSON as albums.items, and either level stays null when it is absent.
 */
package com.renmeren.roseqobuz.data

/**
 * The admin/search-filter answer, cached as JSON in the QOBUZ_SearchFilter pref.
 */
class QobuzSearchFilterData {
    var albums: Albums? = null

    class Albums {
        var items: ArrayList<QobuzSearchFilterItem>? = null
    }
}
