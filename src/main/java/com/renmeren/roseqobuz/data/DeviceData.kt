/*
 * Holds a device's id, manufacturer id, model, OS version and platform as strings.
 */
package com.renmeren.roseqobuz.data

class DeviceData {
    var id : String = ""
    var device_manufacturer_id : String = ""
    var device_model : String = ""
    var device_os_version : String = ""
    var device_platform : String = ""
}
