/*
 * Group response carrying a nullable list of member albums.
 */
package com.renmeren.roseqobuz.data

class RoseMemberAlbumsResponse : GroupResponseData() {
    var albums : ArrayList<RoseMemberAlbumItem>? = null
}
