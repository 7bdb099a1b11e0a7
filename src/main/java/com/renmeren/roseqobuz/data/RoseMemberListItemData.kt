/*
 * Wrapper holding one nullable member playlist item.
 */
package com.renmeren.roseqobuz.data

class RoseMemberListItemData {
    var playlist : RoseMemberPlayListItem? = null
}
