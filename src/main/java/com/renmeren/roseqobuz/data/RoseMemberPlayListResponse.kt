/*
 * Wraps a single playlist entry; playlist is null when the answer carries none.
 */
package com.renmeren.roseqobuz.data

class RoseMemberPlayListResponse {
    var playlist: RoseMemberPlayListItem? = null
}
