/*
 * Common base of the Qobuz response classes: status, numeric code, message and transaction id, all
 * read-only outside.
 */
package com.renmeren.roseqobuz.network

open class QobuzResponse {
    var status: String? = null
        private set
    var code: Int = 0
        private set
    var message: String? = null
        private set
    var transUId: String? = null
        private set
}
