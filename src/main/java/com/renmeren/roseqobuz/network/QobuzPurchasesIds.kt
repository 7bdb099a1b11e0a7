package com.renmeren.roseqobuz.network

import java.util.ArrayList

/**
 * Ids and purchasesIds are inner classes, so each of their instances needs an enclosing
 * QobuzPurchasesIds.
 */
class QobuzPurchasesIds : QobuzResponse() {
    var tracks: purchasesIds? = null
    var albums: purchasesIds? = null

    inner class Ids {
        var id: String? = null
    }

    inner class purchasesIds {
        var total: Int = 0
            private set
        var items: ArrayList<Ids>? = null
    }
}
