/*
 * Holds auth and refresh tokens, an expiry value and the lateinit user they belong to.
 */
package com.renmeren.roseqobuz.data

class QobuzUserItem {
    var user_auth_token = ""
    var user_refresh_token = ""
    var user_expires_in = 0
    lateinit var user : QobuzUserInfoData

}
