/*
 * Group response carrying a nullable list of member playlists.
 */
package com.renmeren.roseqobuz.data

class RoseMemberPlayListArrResponse : GroupResponseData() {
    var playlists : ArrayList<RoseMemberPlayListItem>? = null
}
