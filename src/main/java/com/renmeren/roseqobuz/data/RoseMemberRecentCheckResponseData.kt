/*
 * Both thumbnail fields are nullable strings and stay null when the answer leaves them out.
 */
package com.renmeren.roseqobuz.data

/**
 * Answer of member/{type}/check: id is null when the item is not registered yet.
 */
class RoseMemberRecentCheckResponseData {
    var id: Int? = null
    var thumbnail: String? = null
    var thumbnailUrl: String? = null
}
