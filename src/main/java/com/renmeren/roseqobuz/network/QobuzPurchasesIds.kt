package com.renmeren.roseqobuz.network

import java.util.ArrayList

/**
 * Ids and purchasesIds are nested classes, so Gson builds them without an enclosing
 * QobuzPurchasesIds.
 */
class QobuzPurchasesIds : QobuzResponse() {
    var tracks: purchasesIds? = null
    var albums: purchasesIds? = null

    class Ids {
        var id: String? = null
    }

    class purchasesIds {
        var total: Int = 0
            private set
        var items: ArrayList<Ids>? = null
    }
}
