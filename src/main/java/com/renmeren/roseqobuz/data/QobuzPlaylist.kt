/*
 * Parcelable playlist with image URL lists, text, counts, a nested track page, similar playlists
 * and an owner. writeToParcel and the parcel constructor must visit fields in the same order.
 * Nested objects go through their own Parcelable code.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class QobuzPlaylist() : Parcelable {

    var image_rectangle : ArrayList<String>? = null

    var images150 : ArrayList<String>? = null

    var images300 : ArrayList<String>? = null

    var images : ArrayList<String>? = null

    var description: String? = null

    var name: String? = null

    /**
     * id is nullable, so it is written with writeValue, which can carry null, rather than
     * writeInt.
     */
    var id: Int? = 0

    /**
     * favCnt and updated_at are not parcelled. A copy rebuilt from a parcel has favCnt 0 and
     * updated_at null.
     */
    var favCnt : Int = 0

    var tracks_count : Int = 0

    var tracks : QobuzTracklistData? = null

    var updated_at : Int? = null

    var similarPlaylist : QobuzPlaylistData? = null

    var owner : QobuzOwnerData? = null


    constructor(parcel: Parcel) : this() {
        // Each line reads the field written at the same position in writeToParcel. The first four
        // read the string lists in order: image_rectangle, images150, images300, images.
        image_rectangle = parcel.readArrayList(String::class.java.classLoader) as ArrayList<String>?
        images150 = parcel.readArrayList(String::class.java.classLoader) as ArrayList<String>?
        images300 = parcel.readArrayList(String::class.java.classLoader) as ArrayList<String>?
        images = parcel.readArrayList(String::class.java.classLoader) as ArrayList<String>?
        description = parcel.readString()
        name = parcel.readString()
        // The safe cast turns a null written by writeValue into a null id instead of throwing.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        tracks_count = parcel.readInt()
        // The three nested objects can each come back null if null was written.
        tracks = parcel.readParcelable(QobuzTracklistData::class.java.classLoader)
        similarPlaylist = parcel.readParcelable(QobuzPlaylistData::class.java.classLoader)
        owner = parcel.readParcelable(QobuzOwnerData::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(image_rectangle)
        parcel.writeList(images150)
        parcel.writeList(images300)
        parcel.writeList(images)
        parcel.writeString(description)
        parcel.writeString(name)
        parcel.writeValue(id)
        parcel.writeInt(tracks_count)
        parcel.writeParcelable(tracks, flags)
        parcel.writeParcelable(similarPlaylist, flags)
        parcel.writeParcelable(owner, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzPlaylist> {
        override fun createFromParcel(parcel: Parcel): QobuzPlaylist {
            return QobuzPlaylist(parcel)
        }

        override fun newArray(size: Int): Array<QobuzPlaylist?> {
            return arrayOfNulls(size)
        }
    }
}
