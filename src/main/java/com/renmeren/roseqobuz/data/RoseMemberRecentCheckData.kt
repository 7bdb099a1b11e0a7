/*
 * tracks is a list and the other parts are single items. Parts left null are omitted from the JSON
 * under Gson's default settings.
 */
package com.renmeren.roseqobuz.data

/**
 * Body of member/{type}/check: only the part matching the type is set.
 */
class RoseMemberRecentCheckData {
    var tracks: ArrayList<RoseMemberRecntCheckItem>? = null
    var album: RoseMemberRecntCheckItem? = null
    var artist: RoseMemberRecntCheckItem? = null
    var playlist: RoseMemberRecntCheckItem? = null
}
