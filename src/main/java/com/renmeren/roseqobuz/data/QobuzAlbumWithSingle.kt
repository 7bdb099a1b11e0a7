/*
 * Plain Gson target for album/get; it is not parcelable. It holds the album together with its
 * track page and a page of albums by the same artist. Missing numbers stay 0 and missing flags
 * stay false. The sampling rate, channel count and bit depth arrive as strings, not numbers.
 */
package com.renmeren.roseqobuz.data

/**
 * The album/get answer. It has QobuzAlbum's fields, but description is a single string there.
 * QobuzAlbum(QobuzAlbumWithSingle) copies it into the parcelable album.
 */
class QobuzAlbumWithSingle {
    var image: QubuzAlbumImage? = null
    var artist: QobuzArtist? = null
    var title: String? = null
    var version: String? = null
    var id: String? = null
    var tracks_count: Int = 0
    var hires: Boolean = false
    var hires_streamable: Boolean = false
    var streamable: Boolean = false

    var tracks: QobuzTracklistData? = null
    var albums_same_artist: QobuzAlbumlistData? = null
    var duration: Int = 0
    var release_date_original: String? = null
    var release_date_stream: String? = null
    var maximum_sampling_rate: String? = null
    var maximum_channel_count: String? = null
    var maximum_bit_depth: String? = null
    var copyright: String? = null

    var label: QobuzLabel? = null

    var description: String? = null
}
