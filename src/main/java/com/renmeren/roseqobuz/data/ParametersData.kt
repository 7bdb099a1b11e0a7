/*
 * Groups seven streaming and purchase flags, each false until set, and is held by CredentialData.
 */
package com.renmeren.roseqobuz.data

class ParametersData {
    var lossless_streaming : Boolean = false
    var hires_streaming : Boolean = false
    var hires_purchases_streaming : Boolean = false
    var mobile_streaming : Boolean = false
    var offline_streaming : Boolean = false
    var hfp_purchase : Boolean = false
    var lossy_streaming : Boolean = false
}
