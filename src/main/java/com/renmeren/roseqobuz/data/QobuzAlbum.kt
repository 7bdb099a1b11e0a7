/*
 * Models a Qobuz album with Gson annotations for JSON names, and lets it pass between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must stay in step field by
 * field, since the Parcel keeps only order, not names. Two further constructors build an album
 * from another QobuzAlbum or from a QobuzAlbumWithSingle by copying field references.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class QobuzAlbum() : Parcelable{

    var image: QubuzAlbumImage? = null
    var artist: QobuzArtist? = null
    var title :String? = null
    var version :String? = null
    var id :String? = null
    var tracks_count :Int = 0
    var hires :Boolean = false
    var hires_streamable :Boolean = false
    var streamable :Boolean = false

    var tracks: QobuzTracklistData? = null
    var albums_same_artist: QobuzAlbumlistData? = null
    var duration :Int = 0
    var release_date_original :String? = null
    var release_date_stream :String? = null
    var maximum_sampling_rate :String? = null
    var maximum_channel_count :String? = null
    var maximum_bit_depth :String? = null
    var copyright :String? = null

    var label: QobuzLabel? = null

    var favCnt: Int = 0

    @Transient
    @SerializedName("description")
    var description: ArrayList<String>? = null
    @Transient
    @SerializedName("description")
    var descriptionSingle:String? = null
    var downloadable_format_ids : ArrayList<Int>? = null

    constructor(parcel: Parcel) : this() {
        image = parcel.readParcelable(QubuzAlbumImage::class.java.classLoader)
        artist = parcel.readParcelable(QobuzArtist::class.java.classLoader)
        title = parcel.readString()
        version = parcel.readString()
        id = parcel.readString()
        tracks_count = parcel.readInt()
        // Booleans travel as one byte each: 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        hires = parcel.readByte() != 0.toByte()
        hires_streamable = parcel.readByte() != 0.toByte()
        streamable = parcel.readByte() != 0.toByte()
        tracks = parcel.readParcelable(QobuzTracklistData::class.java.classLoader)
        albums_same_artist = parcel.readParcelable(QobuzAlbumlistData::class.java.classLoader)
        duration = parcel.readInt()
        release_date_original = parcel.readString()
        release_date_stream = parcel.readString()
        maximum_sampling_rate = parcel.readString()
        maximum_channel_count = parcel.readString()
        maximum_bit_depth = parcel.readString()
        copyright = parcel.readString()
        label = parcel.readParcelable(QobuzLabel::class.java.classLoader)
        // readArrayList returns an untyped list, so these casts rely on writeList having stored a
        // string list and then an integer list at these positions.
        description = parcel.readArrayList(String::class.java.classLoader) as ArrayList<String>?
        downloadable_format_ids = parcel.readArrayList(Int::class.java.classLoader) as ArrayList<Int>?
    }

    /**
     * Copies references, not contents: nested objects such as tracks, label and the description
     * list are shared with the source. downloadable_format_ids, favCnt and descriptionSingle are
     * not copied and keep their defaults.
     */
    constructor(album: QobuzAlbum) : this() {
        image = album.image
        artist = album.artist
        title = album.title
        version = album.version
        id = album.id
        tracks_count = album.tracks_count
        hires = album.hires
        hires_streamable = album.hires_streamable
        streamable = album.streamable
        tracks = album.tracks
        albums_same_artist = album.albums_same_artist
        duration = album.duration
        release_date_original = album.release_date_original
        release_date_stream = album.release_date_stream
        maximum_sampling_rate = album.maximum_sampling_rate
        maximum_channel_count = album.maximum_channel_count
        maximum_bit_depth = album.maximum_bit_depth
        copyright = album.copyright
        label = album.label
        description = album.description
    }

    /**
     * Takes the same fields as the QobuzAlbum copy, except that description,
     * downloadable_format_ids, favCnt and descriptionSingle keep their defaults.
     */
    constructor(album: QobuzAlbumWithSingle) : this() {
        image = album.image
        artist = album.artist
        title = album.title
        version = album.version
        id = album.id
        tracks_count = album.tracks_count
        hires = album.hires
        hires_streamable = album.hires_streamable
        streamable = album.streamable
        tracks = album.tracks
        albums_same_artist = album.albums_same_artist
        duration = album.duration
        release_date_original = album.release_date_original
        release_date_stream = album.release_date_stream
        maximum_sampling_rate = album.maximum_sampling_rate
        maximum_channel_count = album.maximum_channel_count
        maximum_bit_depth = album.maximum_bit_depth
        copyright = album.copyright
        label = album.label
    }

    /**
     * favCnt and descriptionSingle are not written, so an album rebuilt from the parcel has favCnt
     * 0 and descriptionSingle null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
        parcel.writeParcelable(artist, flags)
        parcel.writeString(title)
        parcel.writeString(version)
        parcel.writeString(id)
        parcel.writeInt(tracks_count)
        parcel.writeByte(if (hires) 1 else 0)
        parcel.writeByte(if (hires_streamable) 1 else 0)
        parcel.writeByte(if (streamable) 1 else 0)
        parcel.writeParcelable(tracks, flags)
        parcel.writeParcelable(albums_same_artist, flags)
        parcel.writeInt(duration)
        parcel.writeString(release_date_original)
        parcel.writeString(release_date_stream)
        parcel.writeString(maximum_sampling_rate)
        parcel.writeString(maximum_channel_count)
        parcel.writeString(maximum_bit_depth)
        parcel.writeString(copyright)
        parcel.writeParcelable(label, flags)
        // writeList records a null list as null, so readArrayList gives null back for it.
        parcel.writeList(description)
        parcel.writeList(downloadable_format_ids)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Android runtime can find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<QobuzAlbum> {
        override fun createFromParcel(parcel: Parcel): QobuzAlbum {
            return QobuzAlbum(parcel)
        }

        override fun newArray(size: Int): Array<QobuzAlbum?> {
            return arrayOfNulls(size)
        }
    }
}
