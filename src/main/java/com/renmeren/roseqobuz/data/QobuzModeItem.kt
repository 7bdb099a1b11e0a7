/*
 * Describes how one section of a screen is built: the kind of content, one of several lateinit
 * data payloads, and flags for title, image, orientation, header and filter display. Only one
 * payload is normally set, so callers must check the matching one before reading it. Reading an
 * unset lateinit throws UninitializedPropertyAccessException.
 */
package com.renmeren.roseqobuz.data

class QobuzModeItem {

    var modeType: TYPE = TYPE.TRACK
    lateinit var track: QobuzTracklistData
    /**
     * Only track and album have an initialization check. The other lateinit payloads and path have
     * none, so they must be known to be set before they are read.
     */
    fun isTrackInitialized(): Boolean {
        return ::track.isInitialized
    }
    lateinit var album: QobuzAlbumlistData
    fun isAlbumInitialized(): Boolean {
        return ::album.isInitialized
    }
    lateinit var mostPopular: QobuzMostPopularData

    lateinit var playlist: QobuzPlaylistData

    lateinit var artist: QobuzArtistData

    lateinit var article: QobuzArticleData

    var title: String = ""

    lateinit var path: String

    var left_margin: Boolean = false
    lateinit var genres : QobuzGenrelistData
    var focusPosition: Int = -1
    var oriention : Int = 1
    var cutback_vertical_Mode : Boolean = false
    var cutback_vertical_Mode_visible : Boolean = true
    var titlevisible : Boolean = true
    var image_visible : Boolean = true
    var isPurchases: Boolean = false

    var groupId: Int? = null
    var viewAllPlay: TRACK_TYPE = TRACK_TYPE.NONE
    var isUserMode: Boolean = false
    var headerType: HEADER_TYPE = HEADER_TYPE.NONE
    var filter = false
    var limit = 0

    constructor() : super()

    /**
     * A call with no arguments resolves to the explicit no-argument constructor, not to this one
     * with its default.
     */
    constructor(filter: Boolean = false) : super() {
        this.filter = filter
    }

    /**
     * The default here leaves titlevisible false when omitted, unlike the field's own default of
     * true.
     */
    constructor(filter: Boolean = false, titlevisible: Boolean = false) {
        this.filter = filter
        this.titlevisible = titlevisible
    }

    /**
     * searchMode is stored in cutback_vertical_Mode, and limit sets how many items the section
     * uses.
     */
    constructor(searchMode: Boolean = false, limit: Int) : super() {
        this.cutback_vertical_Mode = searchMode
        this.limit = limit
    }

    enum class TYPE {
        TRACK, ALBUM_TRACK, ALBUM, PLAYLIST, ARTIST, ARTICLE, SETTING, ABOUT
    }

    enum class HEADER_TYPE {
        NONE, FILTER, BIO, NON_VIEW_ALL
    }

    enum class TRACK_TYPE {
        NONE, HEADER, ALBUM_INFO, ARTIST_TRACK
    }

}
