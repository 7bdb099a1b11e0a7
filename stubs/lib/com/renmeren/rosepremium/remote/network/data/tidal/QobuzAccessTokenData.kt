package com.renmeren.rosepremium.remote.network.data.tidal

/**
 * Stand-in, under the package the app imports it from, for the token answer of oauth2/token
 * (QobuzAPI/QobuzCall); Gson fills it.
 */
class QobuzAccessTokenData {
    var access_token: String? = null
    var refresh_token: String? = null
    var expires_in: Int = 0
}
