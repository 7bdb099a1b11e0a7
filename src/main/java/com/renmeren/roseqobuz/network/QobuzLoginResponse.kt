/*
 * Login result holding the user auth token and user info, both publicly settable.
 */
package com.renmeren.roseqobuz.network

import com.renmeren.roseqobuz.data.QobuzUserInfoData

class QobuzLoginResponse : QobuzResponse() {
    var user_auth_token: String? = null
    var user: QobuzUserInfoData? = null
}
