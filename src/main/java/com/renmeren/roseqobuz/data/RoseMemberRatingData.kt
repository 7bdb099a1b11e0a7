/*
 * Every part starts null, and tracks takes a list while the others take one item each. Gson leaves
 * null parts out of the JSON by default, so the body carries only what the caller set.
 */
package com.renmeren.roseqobuz.data

/**
 * Body of the member-server create and rating calls: only the part matching the item type is set,
 * plus ratingInfo for a rating change.
 */
class RoseMemberRatingData {
    var tracks: ArrayList<RoseMemberTrackItem>? = null
    var track: RoseMemberTrackItem? = null
    var album: RoseMemberAlbumItem? = null
    var artist: RoseMemberArtistItem? = null
    var playlist: RoseMemberPlayListItem? = null
    var ratingInfo: RoseMemberRatingInfo? = null
}
