/*
 * Carries one track through Gson parsing, the play queue and the service binder. writeToParcel and
 * the Parcel constructor walk all 21 fields in one fixed order, so a field added to one must be
 * added at the same spot in the other, or every later read shifts. Nested album, artist, performer
 * and composer objects go through their own Parcelable code, which decides what they keep after a
 * round trip; QobuzArtist, for example, keeps only four fields.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One track as the API sends it (Gson keys = property names). It crosses the play service's
 * binder, so the companion CREATOR is the static field Java reads as QobuzTrack.CREATOR.
 */
class QobuzTrack() : Parcelable {
    /**
     * The play service uses it as the play id in RoseApp and as track_id in the file-URL request
     * and the stream reports.
     */
    var id: Int = 0
    var title: String? = null
    var version: String? = null
    var work: String? = null
    var album: QobuzAlbum? = null
    var artist: QobuzArtist? = null
    var performer: QubuzArtist? = null
    var composer: QobuzComposer? = null
    /**
     * Credits as " - " separated "role, name" entries.
     */
    var performers: String? = null
    var track_number: Int = 0
    var media_number: Int = 0
    /**
     * Seconds. Long, because Utils.secToTime takes a long.
     */
    var duration: Long = 0
    var copyright: String? = null
    var hires: Boolean = false
    var hires_streamable: Boolean = false
    var sampleable: Boolean = false
    var streamable: Boolean = false
    var parental_warning: Boolean = false
    var downloadable_format_ids: ArrayList<Int>? = null
    var playlist_track_id: Long = 0
    /**
     * Local star count (0..3), not part of the API answer.
     */
    var favCnt: Int = 0

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString()
        version = parcel.readString()
        work = parcel.readString()
        // readParcelable needs a class loader that can see the nested class. A null written by
        // writeParcelable comes back as null.
        album = parcel.readParcelable(QobuzAlbum::class.java.classLoader)
        artist = parcel.readParcelable(QobuzArtist::class.java.classLoader)
        performer = parcel.readParcelable(QubuzArtist::class.java.classLoader)
        composer = parcel.readParcelable(QobuzComposer::class.java.classLoader)
        performers = parcel.readString()
        track_number = parcel.readInt()
        media_number = parcel.readInt()
        duration = parcel.readLong()
        copyright = parcel.readString()
        // Each boolean travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        hires = parcel.readByte() != 0.toByte()
        hires_streamable = parcel.readByte() != 0.toByte()
        sampleable = parcel.readByte() != 0.toByte()
        streamable = parcel.readByte() != 0.toByte()
        parental_warning = parcel.readByte() != 0.toByte()
        // writeList boxes each id as an Integer and readArrayList returns an untyped list, hence
        // the cast. A null list reads back as null.
        downloadable_format_ids = parcel.readArrayList(Int::class.java.classLoader) as ArrayList<Int>?
        playlist_track_id = parcel.readLong()
        // favCnt is parcelled here, unlike QobuzArtist.favCnt, so the local star count survives
        // the binder.
        favCnt = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(version)
        parcel.writeString(work)
        parcel.writeParcelable(album, flags)
        parcel.writeParcelable(artist, flags)
        parcel.writeParcelable(performer, flags)
        parcel.writeParcelable(composer, flags)
        parcel.writeString(performers)
        parcel.writeInt(track_number)
        parcel.writeInt(media_number)
        parcel.writeLong(duration)
        parcel.writeString(copyright)
        parcel.writeByte(if (hires) 1 else 0)
        parcel.writeByte(if (hires_streamable) 1 else 0)
        parcel.writeByte(if (sampleable) 1 else 0)
        parcel.writeByte(if (streamable) 1 else 0)
        parcel.writeByte(if (parental_warning) 1 else 0)
        parcel.writeList(downloadable_format_ids)
        parcel.writeLong(playlist_track_id)
        parcel.writeInt(favCnt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzTrack> {
        override fun createFromParcel(parcel: Parcel): QobuzTrack {
            return QobuzTrack(parcel)
        }

        override fun newArray(size: Int): Array<QobuzTrack?> {
            return arrayOfNulls(size)
        }
    }
}
