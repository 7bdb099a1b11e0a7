/*
 * info nests a QobuzFilterInfoItem under enUs. When the JSON lacks a field it stays null, or 0 for
 * order.
 */
package com.renmeren.roseqobuz.data

/**
 * One search filter: type is "multiple" or "unique", query is the text appended to the search.
 */
class QobuzSearchFilterItem {
    var type: String? = null
    var order: Int = 0
    var query: String? = null
    var info: Info? = null

    class Info {
        var enUs: QobuzFilterInfoItem? = null
    }
}
