/*
 * Holds a user id, an email and lateinit device and credential records; reading either lateinit
 * field before it is set throws.
 */
package com.renmeren.roseqobuz.data

class QobuzUserInfoData {
    var id = ""
    var email = ""
    lateinit var device : DeviceData
    lateinit var credential : CredentialData

}
