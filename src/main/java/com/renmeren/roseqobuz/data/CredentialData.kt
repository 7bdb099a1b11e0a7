/*
 * Credential record whose lateinit parameters throws if read before being assigned.
 */
package com.renmeren.roseqobuz.data

class CredentialData {
    var id : String = ""
    var label : String = ""
    var description : String = ""
    lateinit var parameters : ParametersData
}
