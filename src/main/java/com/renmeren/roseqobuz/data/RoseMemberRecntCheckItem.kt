/*
 * type and clientKey identify the item. rose is a nullable Boolean, so it can be absent rather
 * than false.
 */
package com.renmeren.roseqobuz.data

/**
 * One item of a member-server check request. rose stays null (and is then left out of the JSON)
 * unless a playlist check sets it.
 */
class RoseMemberRecntCheckItem {
    var type: String? = null
    var clientKey: String? = null
    var rose: Boolean? = null
}
