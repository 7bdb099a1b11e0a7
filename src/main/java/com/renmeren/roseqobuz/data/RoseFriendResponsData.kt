/*
 * Paged friend-list response holding members plus page, size, last, total and offset values, which
 * can be set only inside the class.
 */
package com.renmeren.roseqobuz.data

class RoseFriendResponsData : RoseResponseState() {
    var page: Int = 0
        private set

    var members: ArrayList<RoseMemberItem>? = null
    var size: Int = 0
        private set
    var last: Boolean = false
        private set
    var totalCount: Int = 0
        private set
    var offset: Int = 0
        private set


}
