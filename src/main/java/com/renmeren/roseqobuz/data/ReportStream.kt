/*
 * Builds a stream report and signs it by hashing its fields in a fixed order.
 */
package com.renmeren.roseqobuz.data

import com.renmeren.roseqobuz.utils.Utils

class ReportStream {

    var credential_id :Int? = null
    var date :Long= 0
    var device_id :String= "RoseHiFi-RS201"
    var duration :Int= 0
    var format_id :Int? = 0
    val intent :String= "streaming"
    val local :Boolean= false
    val online :Boolean= true
    var purchase :Boolean? = false
    var sample :Boolean= false
    var track_id :Int?= null
    var user_id :Int? = null

    fun getRequest_sig(form:String, request_ts:String):String{
        // Keys are appended in alphabetical order with no separators, so a null field becomes the
        // text null; for example, a null credential_id gives credential_idnull, and changing the
        // order or spelling changes the signature.
        var message = form

        message += "credential_id" + credential_id
        message += "date" + date
        message += "device_id" + device_id
        message += "duration" + duration
        message += "format_id" + format_id
        message += "intent" + intent
        message += "local" + local
        message += "online" + online
        message += "purchase" + purchase
        message += "sample" + sample
        message += "track_id" + track_id
        message += "user_id" + user_id
        // The timestamp comes after all fields and before the fixed secret.
        message += request_ts
        // app secret
        message += "YOUR_APP_SECRET"

        return Utils.getEncMD5(message)
    }
}
