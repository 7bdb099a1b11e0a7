/*
 * Artist model that Gson fills and that is parcelled in a reduced form. writeToParcel writes id,
 * name, image and picture, and the Parcel constructor reads those four back in the same order.
 * image travels as a nested Parcelable and is read with QubuzAlbumImage's class loader, so that
 * the reader can rebuild it. An artist without an id from the answer keeps 0.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

/**
 * An artist from artist/get, the search answers and album.artist. Only id, name, image and picture
 * are parcelled; favCnt, biography and the artist/get extras (playlists, releases, appears-on) come
 * back as 0 and null after a Parcel round trip.
 */
class QobuzArtist() : Parcelable {
    var id: Int = 0
    var name: String? = null
    var image: QubuzAlbumImage? = null
    var picture: String? = null

    /**
     * Local star count (0..3), not part of the API answer.
     */
    var favCnt: Int = 0

    var biography: QobuzBiography? = null

    var playlists: ArrayList<QobuzPlaylist>? = null
    var album_last_release: QobuzAlbum? = null
    var albums_without_last_release: QobuzAlbumlistData? = null
    var tracks_appears_on: QobuzTracklistData? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        // A null image written by writeParcelable comes back as null here.
        image = parcel.readParcelable(QubuzAlbumImage::class.java.classLoader)
        picture = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeParcelable(image, flags)
        parcel.writeString(picture)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzArtist> {
        override fun createFromParcel(parcel: Parcel): QobuzArtist {
            return QobuzArtist(parcel)
        }

        override fun newArray(size: Int): Array<QobuzArtist?> {
            return arrayOfNulls(size)
        }
    }
}
