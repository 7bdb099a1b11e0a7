/*
 * Carries the artist list that RecentArtistAddAsyncTask sends in its final request.
 */
package com.renmeren.roseqobuz.data

class ArtistRecentData {
    var artistList: ArrayList<ArtistRecentItem>? = null
}
