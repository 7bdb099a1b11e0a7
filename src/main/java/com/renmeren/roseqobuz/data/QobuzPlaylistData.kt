/*
 * Parcelable page of playlists with limit, offset and total counts plus the nullable item list.
 * The item list is written with writeTypedList and read back through QobuzPlaylist's CREATOR. Each
 * playlist's own fields therefore pass through QobuzPlaylist.writeToParcel and its parcel
 * constructor.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class QobuzPlaylistData() : Parcelable {
    var limit : Int = 0

    var offset : Int = 0

    var total : Int = 0

    var items: ArrayList<QobuzPlaylist>? = null

    constructor(parcel: Parcel) : this() {
        limit = parcel.readInt()
        offset = parcel.readInt()
        total = parcel.readInt()
        // createTypedArrayList rebuilds each element with the QobuzPlaylist companion CREATOR. A
        // null list, written by writeTypedList as -1, comes back as null.
        items = parcel.createTypedArrayList(QobuzPlaylist)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(limit)
        parcel.writeInt(offset)
        parcel.writeInt(total)
        // Written after the three counts, matching the read order in the parcel constructor.
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzPlaylistData> {
        override fun createFromParcel(parcel: Parcel): QobuzPlaylistData {
            return QobuzPlaylistData(parcel)
        }

        override fun newArray(size: Int): Array<QobuzPlaylistData?> {
            return arrayOfNulls(size)
        }
    }
}
