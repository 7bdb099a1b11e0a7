/*
 * Group response carrying a single nullable member album.
 */
package com.renmeren.roseqobuz.data

class RoseMemberAlbumResponse : GroupResponseData() {
    var album: RoseMemberAlbumItem? = null
}
