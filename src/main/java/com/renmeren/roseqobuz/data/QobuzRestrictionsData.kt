/*
 * Only the code string is read, and it stays null when the entry has none.
 */
package com.renmeren.roseqobuz.data

/**
 * One restriction of a getFileUrl answer, e.g. code "UserUncredentialed" or
 * "TrackRestrictedByPurchaseCredentials".
 */
class QobuzRestrictionsData {
    var code: String? = null
}
